package modela.bd.obj;

import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;
import lordeno.util.UtilObj;

import java.math.BigDecimal;

import modela.graf.CodificadorAtributosXML;
import modela.graf.CreadorXMLDefProc;
import modela.graf.Referencia;

/**
 * Tarea asignable y ordenable por nombre; subclases como TrDocumentoPermitido y TrBloquePermitido
 * reutilizan su serializacion XML.
 */
public class TrTarea
    extends Referencia
    implements IAsignable, Cloneable, Comparable
{

	/**
	 * Cada instancia recibe un ID nuevo de GeneradorID al crearse; setID_TAREA lo sustituye, por
	 * ejemplo al cargar una tarea ya existente.
	 */
	private BigDecimal X_ID           = BigDecimal.valueOf(GeneradorID.getID());

    private String C_NOMBRE ;
    private String D_DESCRIPCION ;
	
	/**
	 * @param ID_TAREA The ID_TAREA to set.
	 */
	public void setID_TAREA(BigDecimal ID_TAREA) {
		X_ID = ID_TAREA;
	}
	/**
	 * @return Returns the ID_TAREA.
	 */
	public BigDecimal getID_TAREA() {
		return X_ID;
	}
	/**
	 * @param NOMBRE The NOMBRE to set.
	 */
	public void setNOMBRE(String NOMBRE) {
		C_NOMBRE = NOMBRE;
	}
	/**
	 * @return Returns the NOMBRE.
	 */
	public String getNOMBRE() {
		return C_NOMBRE;
	}
	/**
	 * @param DESCRIPCION The DESCRIPCION to set.
	 */
	public void setDESCRIPCION(String DESCRIPCION) {
		D_DESCRIPCION = DESCRIPCION;
	}
	/**
	 * @return Returns the DESCRIPCION.
	 */
	public String getDESCRIPCION() {
		return D_DESCRIPCION;
	}
	/**
	 * Sin efecto: el tipo de tarea no se almacena en esta clase.
	 * @param newTipoTarea Tipo de tarea (se ignora).
	 */
	public void setTrTipoTarea(TrTipoTarea newTipoTarea) {
	}
	/**
	 * @return Siempre null en esta clase.
	 */
	public TrTipoTarea getTrTipoTarea() {
        // Como devuelve null aqui, toXML_v0 y toXML_v1 solo producen resultado util en
        // subclases que sobrescriban este metodo.
        return null;
	}
    ////////////////////////////////////////////////////////////////
    //
    // METODOS IMPLEMENTADOS DE LA INTERFACE IAsignable
    //
    ////////////////////////////////////////////////////////////////
    /**
     * Nombre de la tarea.
     * @return String.
     */
    public String getNombre()
    {
        return getNOMBRE();
    }
    /**
     * Descripcion de la tarea.
     * @return String.
     */
    public String getDescripcion()
    {
        return getDESCRIPCION();
    }
    /**
     * Devuelve una clave que permite identificar unicamente esta tarea.
     * @return String.
     */
    public String getClave()
    {
        // Lanza NullPointerException si el ID se ha puesto a null con setID_TAREA.
        return getID_TAREA().toString();
    }
    /**
     * Devuelve un identificador comun a todos los elementos imprimibles
     * o sea con los que el Interprete puede trabajar.
     * @return double
     */
    public double getID()
    {
        // Un ID con mas digitos de los que representa un double se redondea, asi que dos claves
        // distintas pueden dar el mismo valor.
        return getID_TAREA().doubleValue();
    }
    
    
    
    ////////////////////////////////////////////////////////////////
    //
    // FIN DE LOS METODOS IMPLEMENTADOS DE LA INTERFACE IAsignable
    //
    ////////////////////////////////////////////////////////////////
    
    /**
     * Este metodo concatena la descripcion de este DataObject formateado en XML sin definir
     * etiquetas de definicion ni nada por el estilo.
     * @return String - Este String ya codifica los caracteres especiales para que puedan
     * viajar o reflejarse directamente en un XML. La unica limitaci?n es que hay que ser cuidadoso
     * con las cadenas de String muy muy largas, no s? si el parser acepta eso.
     */
    public String toXML_v0()
    {
        String XML = null;
        // Cualquier campo obligatorio a null hace que no se genere XML; el llamador debe tratar el
        // null devuelto.
        if ((X_ID == null) || (C_NOMBRE == null)  || (D_DESCRIPCION  == null) || (this.getTrTipoTarea() == null) )
        {
            return null;
        }
        
        XML = "<TAREA id="+
            CreadorXMLDefProc.COMILLAS_DOBLES+this.getID_TAREA().toString()+CreadorXMLDefProc.COMILLAS_DOBLES+
            " nombre="+CreadorXMLDefProc.COMILLAS_DOBLES+
            CodificadorAtributosXML.codificar(getNOMBRE())+CreadorXMLDefProc.COMILLAS_DOBLES;


        XML = XML+
            " descripcion="+CreadorXMLDefProc.COMILLAS_DOBLES+
            CodificadorAtributosXML.codificar(getDESCRIPCION())+CreadorXMLDefProc.COMILLAS_DOBLES;

        XML = XML+
            " tipo="+CreadorXMLDefProc.COMILLAS_DOBLES+
            CodificadorAtributosXML.codificar(this.getTrTipoTarea().toString())+CreadorXMLDefProc.COMILLAS_DOBLES;
        
        XML = XML + ">";
        
        // Se evalua tras cerrar la etiqueta de apertura, por eso DATOS_DOCUMENTO queda como hijo
        // de TAREA.
        if (this instanceof TrDocumentoPermitido)
        {
            TrDocumentoPermitido dp = (TrDocumentoPermitido)this;
            XML = XML + 
            "<DATOS_DOCUMENTO documento_id="+
            CreadorXMLDefProc.COMILLAS_DOBLES+dp.getTipoDocumento().getClave().toString()+CreadorXMLDefProc.COMILLAS_DOBLES+
            "/>";
        }
        if (this instanceof TrBloquePermitido)
        {
            // Los bloques no aportan datos adicionales en este formato
        }
        XML = XML + "</TAREA>";

        return XML;
    }

    /**
     * @see java.lang.Object#clone()
     */
    public Object clone() 
    {
        Object clone = null;
        try
        {
        // Copia superficial: los campos se comparten con el original, y al ser Cloneable no se
        // espera la excepcion.
        clone = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
        ex.printStackTrace();
        }
        return clone;
    }
    public String toString()
    {
    	return C_NOMBRE;	
    }
    /**
     * Compara si 2 tareas son iguales.
     * @param t Tarea con la cual comparar.
     * @return boolean.
     */
    public boolean equals( TrTarea t )
    {
        if (t == null)
        {
            return false;
        }
        // Si solo uno de los dos tipos es null devuelve false; si lo son los dos (como en esta
        // clase base) se siguen comparando nombre, ID y descripcion.
        if ( UtilObj.isAnyNull(t.getTrTipoTarea(), this.getTrTipoTarea()))
        {
            return false;
        }
        if ((UtilObj.areBothNull(t.getTrTipoTarea(), this.getTrTipoTarea()) == false) &&
             (t.getTrTipoTarea().equals(this.getTrTipoTarea()) == false)
           )
        {
            return false;
        }
        if ( UtilObj.isAnyNull(t.getNombre(), this.getNombre()))
        {
            return false;
        }
        if ((UtilObj.areBothNull(t.getNombre(), this.getNombre()) == false) &&
                (t.getNombre().equals(this.getNombre()) == false)
        )
        {
            return false;
        }
        if ( UtilObj.isAnyNull(t.getID_TAREA(), this.getID_TAREA()))
        {
            return false;
        }
        // El ID se compara con compareTo para ignorar la escala: 1.0 y 1.00 cuentan como iguales.
        if ((UtilObj.areBothNull(t.getID_TAREA(), this.getID_TAREA()) == false) &&
                (t.getID_TAREA().compareTo(this.getID_TAREA()) != 0)
        )
        {
            return false;
        }
        if ( UtilObj.isAnyNull(t.getDescripcion(), this.getDescripcion()))
        {
            return false;
        }
        if ((UtilObj.areBothNull(t.getDescripcion(), this.getDescripcion()) == false) &&
                (t.getDescripcion().equals(this.getDescripcion()) == false)
        )
        {
            return false;
        }
        return true;
        
    }
    /**
     * Ordena solo por nombre; lanza ClassCastException si o no es TrTarea y NullPointerException
     * si algun nombre es null.
     */
    public int compareTo(Object o)
    {
        TrTarea tareaN = (TrTarea)o;
        int cmp = this.getNombre().compareTo(tareaN.getNombre());
        return cmp;
    }
    
    
    
    public String toXML_v1()
    {
        String XML = null;
        if ((X_ID == null) || (C_NOMBRE == null)  || (D_DESCRIPCION  == null) || (this.getTrTipoTarea() == null) )
        {
            return null;
        }
        
        // A diferencia de toXML_v0, la etiqueta no se cierra con ">" y el identificador de
        // documento o bloque va como atributo.
        XML = "<TAREA id="+
            CreadorXMLDefProc.COMILLAS_DOBLES+this.getID_TAREA().toString()+CreadorXMLDefProc.COMILLAS_DOBLES+
            " nombre="+CreadorXMLDefProc.COMILLAS_DOBLES+
            CodificadorAtributosXML.codificar(getNOMBRE())+CreadorXMLDefProc.COMILLAS_DOBLES;


        XML = XML+
            " descripcion="+CreadorXMLDefProc.COMILLAS_DOBLES+
            CodificadorAtributosXML.codificar(getDESCRIPCION())+CreadorXMLDefProc.COMILLAS_DOBLES;

        XML = XML+
            " tipo="+CreadorXMLDefProc.COMILLAS_DOBLES+
            CodificadorAtributosXML.codificar(this.getTrTipoTarea().toString())+CreadorXMLDefProc.COMILLAS_DOBLES;
        
        // El "/>" se anade solo aqui o en la rama de bloque; una tarea de otro tipo devuelve la
        // etiqueta sin cerrar.
        if (this instanceof TrDocumentoPermitido)
        {
            TrDocumentoPermitido dp = (TrDocumentoPermitido)this;
            XML = XML + 
            " tipodoc_bloque_id="+
            CreadorXMLDefProc.COMILLAS_DOBLES+dp.getTipoDocumento().getClave().toString()+CreadorXMLDefProc.COMILLAS_DOBLES+
            "/>";
        }
        if (this instanceof TrBloquePermitido)
        {
            TrBloquePermitido dp = (TrBloquePermitido)this;
            XML = XML + 
            " tipodoc_bloque_id="+
            CreadorXMLDefProc.COMILLAS_DOBLES+dp.getBloqueFin().getBloqueId().toString()+CreadorXMLDefProc.COMILLAS_DOBLES+
            "/>";
        }

        return XML;
    }


}
