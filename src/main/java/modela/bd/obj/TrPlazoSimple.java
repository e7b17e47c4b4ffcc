package modela.bd.obj;

import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;

import java.math.BigDecimal;

import modela.graf.CodificadorAtributosXML;
import modela.graf.CreadorXMLDefProc;
import modela.graf.Referencia;

/**
 * Plazo simple asociado a una transicion o a una tarea.
 */

public class TrPlazoSimple extends Referencia
	       implements Cloneable, IAsignable
{
	/** Clave del plazo simple. */
	private BigDecimal X_ID = BigDecimal.valueOf(GeneradorID.getID());
	/** Clave de la transicion que lo provoca */
	private BigDecimal TRANSICION_ID = null;
	/** Descripcion del plazo simple */
	private String D_DESCRIPCION = null;
	/** Unidad del plazo simple */
	private String m_strUnidad = null;

	/** Numero de unidades del plazo */
	private int m_nNumUnidades = 0;

	/** Transicion que provoca la condicion */
	private TrTransicion transicionQueProvoca = null;
	/** Fase a la que pertenece el plazo */
	private TrFase faseAsociada = null;
	
	public static final String UNIDADES_DIA = "DIAS";
	public static final String UNIDADES_MES = "MESES";
	public static final String UNIDADES_ANO = "AÑOS";
	
	public static final int TIPO_ORIGEN_TRANSICION = 1;
	public static final int TIPO_ORIGEN_TAREA = 2;
	
	/**
	 * Constructor por defecto.
	 */
    public TrPlazoSimple()
    {
              // X_ID has already been given a fresh key from GeneradorID at field initialisation,
              // so a new plazo always starts with a non-null key.
              this.TRANSICION_ID = null; 
              this.transicionQueProvoca = null;
              this.faseAsociada = null;
    }

	/**
	 * Metodo de acceso a la clave del plazo simple.
	 */
    public BigDecimal getXID()
    {
            return this.X_ID;
    }

	/**
	 * Permite establecer la clave del plazo simple.
	 * @param _X_ID Clave del plazo
	 */
    public void setXID( java.math.BigDecimal _X_ID )
    {
            this.X_ID = _X_ID;
    }

	/**
	 * Metodo de acceso a la clave de la transicion.
	 */
    public BigDecimal getTransicionID()
    {
            return this.TRANSICION_ID;
    }
	/**
	 * Permite establecer la clave de la clave de la transicion.
	 * @param _X_ID Clave de la transicion
	 */
    public void setTransicionID( java.math.BigDecimal _X_ID )
    {
            this.TRANSICION_ID = _X_ID;
    }

	/**
	 * Metodo de acceso a la transicion que provoca el plazo.
	 */
    public TrTransicion getTransicionQueProvoca()
    {
            return this.transicionQueProvoca;
    }
	/**
	 * Permite establecer la transicion que provoca el plazo.
	 * @param transi Transicion
	 */
    public void setTransicionQueProvoca( TrTransicion transi)
    {
            this.transicionQueProvoca = transi;
            // The transition and its key are kept in step, so passing null clears both. Calling
            // setTransicionID directly afterwards can leave them out of step.
            if (transi != null)
            	this.setTransicionID(transi.getTRANID());
            else
            	this.setTransicionID(null);
    }

	/**
	 * Metodo de acceso a la fase a la que está asociado el plazo.
	 */
    public TrFase getFaseAsociada()
    {
            return this.faseAsociada;
    }
	/**
	 * Permite establecer la fase a la que está asociado el plazo.
	 * @param pFase Fase a la que está asociado
	 */
    public void setFaseAsociada( TrFase pFase)
    {
            this.faseAsociada = pFase;
    }

	/**
	 * Representacion numerica de la clave del plazo.
	 */
    public double getID()
    {
            // A null key maps to 0 rather than failing. Callers cannot tell a missing key from a
            // key of zero.
            if (getXID() == null)
                    return 0;
            // doubleValue() can lose precision for keys above 2^53, e.g. 9007199254740993 becomes
            // 9007199254740992.
            return getXID().doubleValue();
    }

	/**
	 * Acceso a la clave del plazo
	 */
    public String getClave()
    {
            // A null key gives an empty string, matching the 0 returned by getID().
            if (getXID() == null)
                    return "";
            return getXID().toString();
    }

	/**
	 * Acceso a la descripcion del plazo.
	 */
    public String getDescripcion()
    {
            return this.D_DESCRIPCION;
    }

	/**
	 * Permite establecer la descripcion del plazo.
	 * @param strDescripcion Descripcion del plazo
	 */
	public void setDESCRIPCION(String strDescripcion)
    {
            this.D_DESCRIPCION = strDescripcion;
    }
	/**
	 * Devuelve el nombre
	 */
    public String getNombre()
    {
 		// The name is always empty, so anything showing this plazo by name gets a blank label.
 		return "";	
    }
	/**
	 * Representacion textual del objeto.
	 */
    public String toString()
    {
            // toString always returns an empty string, so this object shows blank wherever it is
            // rendered as text.
            return "";
    }
    
	/**
	 * Metodo que devuelve la unidad del plazo (Dias, meses, años)
	 * @return String de la unidad
	 */
    public String getUnidad()
    {
        return this.m_strUnidad;
    }
    
    /**
     * Establece la unidad del plazo
     * @param strUnidad String con la unidad
     */
    public void setUnidad(String strUnidad)
    {
        this.m_strUnidad=strUnidad;
    }
    
    /**
     * Devuelve el numero de unidades
     * @return Número de unidades
     */
    public int getNumUnidades()
    {
        return this.m_nNumUnidades;
    }
    
    /**
     * Establece el numero de unidades
     * @param nUnidades Numero de unidades
     */
    public void setNumUnidades(int nUnidades)
    {
        this.m_nNumUnidades=nUnidades;
    }
    
	/**
	 * Devuelve el XML que define el plazo.
	 * @param nTipoOrigenPlazo Puede ser del tipo TIPO_ORIGEN_TRANSICION o TIPO_ORIGEN_TAREA
	 * @param idOrigenPlazo Clave de la transicion o tarea de donde se origina. Si es nula se devuelve null.
	 */
	public String toXML(int nTipoOrigenPlazo, BigDecimal idOrigenPlazo)
	        {                        
	    	        // Null is returned when any required data is missing. Callers must check for
	    	        // it before appending the fragment.
	    	        String strXML=null;   
	    	        
	    	        //Para que esté completo necesitamos una clave del origen.
	    	        if (idOrigenPlazo==null)
	    	        	return null;
	    	        
	    	        //Sin clave, descripcion, fase o unidad el plazo esta incompleto
	    	        if ((X_ID==null)||(D_DESCRIPCION==null)||(faseAsociada==null)||(m_strUnidad==null))
	    	                return null;
	    	        
	    	        // Each value is written with String.valueOf(longValue()), so any fractional
	    	        // part of X_ID is dropped. Free text such as the description and unit goes
	    	        // through CodificadorAtributosXML instead.
	    	        strXML="<PLAZO_SIMPLE id=" + (CreadorXMLDefProc.COMILLAS_DOBLES+String.valueOf(X_ID.longValue())+CreadorXMLDefProc.COMILLAS_DOBLES);
	    	        strXML=strXML+" descripcion="+ CreadorXMLDefProc.COMILLAS_DOBLES+CodificadorAtributosXML.codificar(D_DESCRIPCION)+CreadorXMLDefProc.COMILLAS_DOBLES;
 
	    	        // The null check above covers faseAsociada but not its key, so a fase whose
	    	        // getFASEID() is null throws a NullPointerException.
	    	        strXML=strXML+" fase_id="+ CreadorXMLDefProc.COMILLAS_DOBLES+String.valueOf(faseAsociada.getFASEID().longValue())+CreadorXMLDefProc.COMILLAS_DOBLES;
	    	        strXML=strXML+" unidad="+ CreadorXMLDefProc.COMILLAS_DOBLES+CodificadorAtributosXML.codificar(m_strUnidad)+CreadorXMLDefProc.COMILLAS_DOBLES;
	    	        // A zero count is written as "0". Nothing here rejects zero or negative
	    	        // counts.
	    	        strXML=strXML+" numero_uds="+ CreadorXMLDefProc.COMILLAS_DOBLES+String.valueOf(m_nNumUnidades)+CreadorXMLDefProc.COMILLAS_DOBLES;
	    	        
	    	        if (nTipoOrigenPlazo==TIPO_ORIGEN_TRANSICION)
	    	        {
	    	        	// The origin key is written as transfase_id here and as tareafase_id for a
	    	        	// task. Any other value of nTipoOrigenPlazo adds neither attribute, yet
	    	        	// the element is still produced.
	    	        	strXML=strXML+" transfase_id="+ CreadorXMLDefProc.COMILLAS_DOBLES+String.valueOf(idOrigenPlazo.longValue())+CreadorXMLDefProc.COMILLAS_DOBLES;
  		        	    // transicion_id is written only when a provoking transition is set. A
  		        	    // transition whose getTRANID() is null would throw here.
  		        	    if (transicionQueProvoca != null) 
    	        			strXML=strXML+" transicion_id="+ CreadorXMLDefProc.COMILLAS_DOBLES+String.valueOf(transicionQueProvoca.getTRANID().longValue())+CreadorXMLDefProc.COMILLAS_DOBLES;
	    	        }
	    	        else
		    	        if (nTipoOrigenPlazo == TIPO_ORIGEN_TAREA)
		    	        {
		    	        	strXML=strXML+" tareafase_id="+ CreadorXMLDefProc.COMILLAS_DOBLES+String.valueOf(idOrigenPlazo.longValue())+CreadorXMLDefProc.COMILLAS_DOBLES;
		    	        } 
		    	        	
	    	        // The element is self-closing, with no child elements.
	    	        strXML=strXML+"/>";
	    	        
                    return strXML;
	        }
	
	/**
	 * Devuelve el numero de unidades con el String que debe aparecer en el flujo
	 */
	public String getUnidadesToString()
	{
	    if (m_strUnidad == null)
	        return "";
	    
	    // Stored units are the one-letter codes D, M and A. Any other value, including a full word
	    // like "DIAS", gives an empty string.
	    if (m_strUnidad.equals("D"))
	        return UNIDADES_DIA;
	    if (m_strUnidad.equals("M"))
	        return UNIDADES_MES;
	    if (m_strUnidad.equals("A"))
	        return UNIDADES_ANO;
	    
	   return "";
	    
	    
	}

}
