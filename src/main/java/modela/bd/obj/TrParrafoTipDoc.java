package modela.bd.obj;

import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;
import lordeno.util.UtilObj;

import java.math.BigDecimal;

import modela.graf.Referencia;

public class TrParrafoTipDoc extends Referencia implements Cloneable, IAsignable, Comparable
{
	private BigDecimal     X_ID;
	private String     m_strAlineacion;
	private String     m_strEtiqueta;
	private String     m_strEstilo;
	private String     m_strEstiloEtiq;
	private boolean     m_bEditable;
	private String     m_strParrafo;
	private TrTipoParrafo  m_tipoParrafo;
	private int		   m_nOrden;
	private boolean		m_bFusionar=false;
	
	private String T_NOMB_FICHERO;
	private String T_FORMATO;
	private String sRutaCompleta;
	
    public TrParrafoTipDoc(){
        // Each new instance takes a fresh ID from GeneradorID, so two default-built objects never
        // start with the same X_ID unless setXID overwrites one.
        X_ID=BigDecimal.valueOf(GeneradorID.getID());
    	m_strAlineacion=null;
		m_strParrafo=null;
		m_strEtiqueta=null;
		m_strEstilo=null;
		m_strEstiloEtiq=null;
		m_bEditable=false;
		m_nOrden=0;
		m_bFusionar=false;
		// Never left null here, so getNombre, getDescripcion and toString work on a fresh object;
		// setTipoParrafo(null) would make them throw.
		m_tipoParrafo=new TrTipoParrafo();
		T_NOMB_FICHERO = null;
		T_FORMATO = null;
		sRutaCompleta = null;
   }

/**
 * Devuelve ID del parrafo
 */
	public BigDecimal getXID(){
   	return X_ID;
   }

/**
 * Establece ID del parrafo
 */
	public void setXID(BigDecimal _X_ID){
      X_ID=_X_ID;
   }

/**
 * Devuelve el ID del objeto en formato double, lo utiliza IAsignable
 */
   public double getID(){
	   // A null ID maps to 0 rather than throwing.
	   if (getXID()==null) return 0;
   	return getXID().doubleValue();
   }

/**
 * Devuelve el ID del objeto como String
 */
   public String getClave(){
	   // A null ID maps to the empty string rather than "null".
	   if (getXID()==null) return "";
	   return getXID().toString();
   }

/**
 * Devuelve el nombre del párrafo del tipo de documento
 */
   public String getNombre(){
   	return m_tipoParrafo.getNombre();
   }
   public String getDescripcion(){
  	return m_tipoParrafo.getDescripcion();
  }

/**
 * Devuelve el valor de la alineación
 */
   public String getAlineacion(){
   	 return m_strAlineacion;
   }

/**
 * Cambia el valor de la alineación
 */
   public void setAlineacion(String strAlineacion){
       m_strAlineacion=strAlineacion;
   }

/**
 * Devuelve la etiqueta
 */
   public String getEtiqueta(){
   	return m_strEtiqueta;
   }

/**
 * Cambia la etiqueta
 */
   public void setEtiqueta(String strEtiqueta){
		 m_strEtiqueta=strEtiqueta;
   }

/**
 * Devuelve el estilo del párrafo
 */
   public String getEstilo(){
    return m_strEstilo;
}

/**
 * Cambia el estilo del párrafo
 */
   public void setEstilo(String strEstilo){
	   m_strEstilo=strEstilo;
}

/**
 * Devuelve el estilo de la etiqueta
 */
   public String getEstiloEtiq(){
    return m_strEstiloEtiq;
}

/**
 * Cambia el estilo de la etiqueta
 */
   public void setEstiloEtiq(String strEstiloEtiq){
	   m_strEstiloEtiq=strEstiloEtiq;
}


/**
 * Define si el párrafo es editable o no.
 */
public void setEditable(boolean bEditable){
    m_bEditable=bEditable;
}

/**
 * Devuelve si el párrafo es editable o no.
 */
	 public boolean isEditable(){
	  return m_bEditable;
 }

/**
 * Devuelve si el párrafo es editable o no ("S" o "N").
 */
	 public String isEditableToString(){
	  if(isEditable()) return "S";
	  return "N";
	 }
	
	/**
	 * Devuelve el valor del parrafo
	 */
   public String getParrafo(){
    return m_strParrafo;
   }

/**
 * Cambia el texto del parrafo
 */
   public void setParrafo(String strParrafo){
     m_strParrafo=strParrafo;
   }

/**
 * Coloca la posición relativa en el documento del parrafo
 */
   public void setOrden(int nOrden){
     m_nOrden=nOrden;
   }

/**
 * Devuelve la posición dentro del tipo de documento del parrafo
 */
	 public int getOrden(){
   	return m_nOrden;
   }

    public String toString(){
 	 return m_tipoParrafo.getNombre();
 }

// Muestra por consola el ID, nombre y descripción del párrafo
    public void toPrintln(){
    	String strID="";
    	if(X_ID==null) strID="null";
    	else strID=X_ID.toString();
    	
    	String strNombre="";
    	if(m_tipoParrafo.getNombre()==null) strNombre="null";
    	else strNombre=m_tipoParrafo.getNombre().toString();
    	
    	String strDescripcion="";
    	if(m_tipoParrafo.getDescripcion()==null) strDescripcion="null";
    	else strDescripcion=m_tipoParrafo.getDescripcion();
        System.out.println(strID+" - "+strNombre+" - "+strDescripcion);
    }
    
    public Object clone()
    {
      Object obj = null;

      try
      {
          // Shallow copy: the clone shares the same TrTipoParrafo and BigDecimal instances as the
          // original.
          obj = super.clone();
      }
      catch ( CloneNotSupportedException ex )
      {
        // On failure the exception is only printed and null is returned.
        ex.printStackTrace();
      }

      return obj;
    }

    public void finalize() throws Throwable {
         super.finalize();
    }

    public String toXML(){
	    String strXML=null;
       
       return strXML;
    }

    /**
     * Indica si el c param tiene los mismos valores que el objeto
     */
    public boolean equals(TrParrafoTipDoc c){
    	if(c==null) return false;
    	
    	//getXID=OBLIGATORIO
	   	if(UtilObj.isAnyNull(getXID(),c.getXID())) return false;
	   	else if(!UtilObj.areBothNull(getXID(),c.getXID())
	   			&& c.getXID().compareTo(getXID())!=0 ) return false;
    	//Alineacion=OBLIGATORIO
    	if(UtilObj.isAnyNull(c.getAlineacion(),getAlineacion())) return false;
        else if(!UtilObj.areBothNull(c.getAlineacion(),getAlineacion())
        		&& !c.getAlineacion().equals(getAlineacion())) return false;
        //Etiqueta=OBLIGATORIO
    	if(UtilObj.isAnyNull(c.getEtiqueta(),getEtiqueta())) return false;
        else if(!UtilObj.areBothNull(c.getEtiqueta(),getEtiqueta())
        		&& !c.getEtiqueta().equals(getEtiqueta())) return false;
        //Estilo=OBLIGATORIO
    	if(UtilObj.isAnyNull(c.getEstilo(),getEstilo())) return false;
        else if(!UtilObj.areBothNull(c.getEstilo(),getEstilo())
        		&& !c.getEstilo().equals(getEstilo())) return false;
		//Estilo de la etiqueta=OBLIGATORIO
       	if(UtilObj.isAnyNull(c.getEstiloEtiq(),getEstiloEtiq())) return false;
        else if(!UtilObj.areBothNull(c.getEstiloEtiq(),getEstiloEtiq())
        		&& !c.getEstiloEtiq().equals(getEstiloEtiq())) return false;
        //Editable=OBLIGATORIO
       	if(c.isEditable()!=isEditable()) return false;
       	//Parrafo=OBLIGATORIO
       	if(UtilObj.isAnyNull(c.getParrafo(),getParrafo())) return false;
        else if(!UtilObj.areBothNull(c.getParrafo(),getParrafo())
        		&& !c.getParrafo().equals(getParrafo())) return false;
       	//Orden=OBLIGATORIO
        if(m_nOrden!=0 && c.getOrden()!=0) {
        	if(m_nOrden!=c.getOrden()) return false;
        }else if(!(m_nOrden==0 && c.getOrden()==0)) return false;
        
    	return true;
    }
    public void setTipoParrafo(TrTipoParrafo tipoParrafo){
    	m_tipoParrafo=tipoParrafo;
    }
    public TrTipoParrafo getTipoParrafo(){
    	return m_tipoParrafo;
    }
   
    /**
     * Orders by Orden only, so equal orders give 0 even when equals is false. Throws
     * ClassCastException for other types.
     */
    public int compareTo(Object o) {
		TrParrafoTipDoc parrafo = (TrParrafoTipDoc) o;
		if (this.getOrden() == parrafo.getOrden()) return 0;
		else if (this.getOrden() < parrafo.getOrden()) return -1;
		else return 1;
	}

	public void setFusionar(boolean m_bFusionar) {
		this.m_bFusionar = m_bFusionar;
	}

	public boolean isFusionar() {
		return m_bFusionar;
	}
	 /**
	  * Same "S"/"N" encoding as isEditableToString.
	  */
	 public String isFusionarToString(){
		  if(isFusionar()) return "S";
		  return "N";
		 }

	public void setNOMB_FICHERO(String t_NOMB_FICHERO) {
		T_NOMB_FICHERO = t_NOMB_FICHERO;
	}

	public String getNOMB_FICHERO() {
		return T_NOMB_FICHERO;
	}

	public void setFORMATO(String t_FORMATO) {
		T_FORMATO = t_FORMATO;
	}

	public String getFORMATO() {
		return T_FORMATO;
	}
	public void setRutaCompleta(String rutaCompleta) {
		this.sRutaCompleta = rutaCompleta;
	}
	public String getRutaCompleta() {
		return sRutaCompleta;
	}

}
