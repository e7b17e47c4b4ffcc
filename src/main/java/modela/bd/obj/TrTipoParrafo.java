/*
 * Holds one paragraph type as a mutable bean. It carries text fields for abbreviation,
 * description, content, alignment, label, styles, placement, file name, format and full path, plus
 * an editable flag and a BigDecimal id taken from GeneradorID at construction. List and selection
 * code reads it through getNombre, getClave and getID, which fall back to the abbreviation, an
 * empty key or zero. toXML turns the fields into a single self-closing XML element, equals
 * compares them field by field, and compareTo orders instances by abbreviation.
 */
package modela.bd.obj;

import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;
import lordeno.util.UtilObj;

import java.math.BigDecimal;

import modela.conf.ModelaConf;
import modela.graf.CodificadorAtributosXML;
import modela.graf.CreadorXMLDefProc;
import modela.graf.Referencia;

public class TrTipoParrafo  extends Referencia implements Cloneable,IAsignable, Comparable
{
	/**
	 * Identifier read by getID, getClave, toXML and equals; setXID may replace it with any value,
	 * including null.
	 */
	private BigDecimal X_ID;
	
	private String m_strAbreviatura;

	private String m_strDescripcion;

	private String m_strContenido;

	private String m_strAlineacion;
	
	private String m_strEtiqueta;
	
	private String m_strEstilo;

	private String m_strEstiloEtiq;

	private String m_strUbicacion;

	private boolean m_bEditable;

	/**
	 * Placement values defined alongside ubicacion; setUbicacion stores any string, and toXML
	 * writes whatever is held.
	 */
	public static final String UBICACION_A = "CABECERA";
	public static final String UBICACION_C = "CUERPO";
	public static final String UBICACION_P = "PIE";
	public static final String UBICACION_O = "OTRO";


	/**
	 * Unlike the other text fields, file name, format and full path are never compared in equals,
	 * and the full path reaches the XML only together with a file name.
	 */
	private String m_strNombreFichero;
	
	private String m_strFormato;
	
	private String m_strRutaCompleta;
	
	public TrTipoParrafo()
	{
		super();

		// A new instance gets an id from GeneradorID rather than staying null, so toXML and
		// getClave work without a call to setXID.
		X_ID = BigDecimal.valueOf(GeneradorID.getID());
		m_strAbreviatura=null;

		m_strDescripcion=null;

		m_strEtiqueta=null;

		m_strEstilo=null;

		m_strEstiloEtiq=null;
		
		m_strUbicacion=null;


		m_bEditable=false;
		
		m_strNombreFichero=null;
	}

	public String getAbreviatura()
	{
		return m_strAbreviatura;
	}

	/**
	 * The name is the abbreviation, so compareTo and toString both follow it.
	 */
	public String getNombre()
	{
		return getAbreviatura();
	}

	public void setAbreviatura(String strAbreviatura)
	{
		m_strAbreviatura=strAbreviatura;
	}

	public String getDescripcion()
	{
		return m_strDescripcion;
	}

	public void setDescripcion(String strDescripcion)
	{
		m_strDescripcion=strDescripcion;
	}

	public String getContenido()
	{
		return m_strContenido;
	}

	public void setContenido(String strContenido)
	{
		m_strContenido=strContenido;
	}

	public String getAlineacion()
	{
		return m_strAlineacion;
	}

	public void setAlineacion(String strAlineacion)
	{
		m_strAlineacion=strAlineacion;
	}

	public String getEtiqueta()
	{
		return m_strEtiqueta;
	}

	public void setEtiqueta(String strEtiqueta)
	{
		m_strEtiqueta=strEtiqueta;
	}

	public String getEstilo()
	{
		return m_strEstilo;
	}

	public void setEstilo(String strEstilo)
	{
		m_strEstilo=strEstilo;
	}

	public String getEstiloEtiq()
	{
		return m_strEstiloEtiq;
	}

	public void setEstiloEtiq(String strEstiloEtiq)
	{
		m_strEstiloEtiq=strEstiloEtiq;
	}
	
	public String getUbicacion()
	{
		return m_strUbicacion;
	}

	public void setUbicacion(String strUbicacion)
	{
		m_strUbicacion=strUbicacion;
	}
	
	public void setEditable(boolean bEditable)
	{
		m_bEditable=bEditable;
	}

	public boolean isEditable()
	{
		return m_bEditable;
	}

	/**
	 * Renders the flag as S or N, the form toXML writes in the editable attribute.
	 */
	public String isEditableToString()
	{
		if (isEditable())
			return "S";
		else return "N";
	}


	public BigDecimal getXID()
	{
		return X_ID;
	}

	public void setXID(BigDecimal _X_ID)
	{
		X_ID=_X_ID;
	}

	public String getNombreFichero()
	{
		return m_strNombreFichero;
	}
	public void setNombreFichero(String strNombreFichero)
	{
		m_strNombreFichero = strNombreFichero;
	}
	
	public String getFormato()
	{
		return m_strFormato;
	}
	public void setFormato(String strFormato)
	{
		m_strFormato = strFormato;
	}
	
	public String getRutaCompleta()
	{
		return m_strRutaCompleta;
	}
	public void setRutaCompleta(String strRuta)
	{
		m_strRutaCompleta = strRuta;
	}
	
	/**
	 * Returns 0 when no id is set; otherwise returns the BigDecimal converted to double, which can
	 * lose precision for very large ids.
	 */
	public double getID()
	{
		if(this.getXID()==null)
			return 0;
		return this.getXID().doubleValue();
	}
	
	/**
	 * The key is the id's BigDecimal text, so 5 and 5.0 give different keys; it is the empty
	 * string when the id is null.
	 */
	public String getClave()
	{
		if(this.getXID()==null)
			return "";
		return this.getXID().toString();
	}

	public String toString()
	{
		return getAbreviatura();
	}

	/**
	 * Prints id, abbreviation and description to standard output separated by dashes, writing null
	 * for any missing one, e.g. 7 - CAB - null.
	 */
	public void toPrintln()
	{
		String strID;
		if (X_ID == null)
			strID = "null";
		else
			strID = X_ID.toString();

		String strAbreviatura;
		if (m_strAbreviatura == null)
			strAbreviatura = "null";
		else
			strAbreviatura=m_strAbreviatura.toString();

		String strDescripcion;
		if (m_strDescripcion == null)
			strDescripcion = "null";
		else
			strDescripcion=m_strDescripcion;

		System.out.println(strID+" - "+strAbreviatura+" - "+strDescripcion);
	}

	/**
	 * Delegates to Referencia's clone; if that throws CloneNotSupportedException, the trace is
	 * printed and null is returned, so callers must handle a null copy.
	 */
	public Object clone()
	{
		Object obj = null;
		
		try
		{
			obj = super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
			ex.printStackTrace();
		}
		
		return obj;
	}

	public void finalize() throws Throwable
	{
		super.finalize();
	}

    /**
     * Builds the element only when id, abbreviation, description, alignment, style, label style
     * and placement are all non-null; otherwise it returns null. The tag is PARRAFO when
     * ModelaConf.isCompatibleTrewa0() is true and TIPO_PARRAFO otherwise, and every text value
     * passes through CodificadorAtributosXML.codificar. bCerrando only decides whether
     * ruta_completa is written.
     */
    public String toXML(boolean bCerrando){
       String strXML=null;
          if(m_strAbreviatura!=null && X_ID!=null && m_strDescripcion!=null && m_strAlineacion!=null && m_strEstilo!=null && m_strEstiloEtiq!=null && m_strUbicacion!=null){
             if(!ModelaConf.isCompatibleTrewa0()){
                // The id is written from longValue, so any fraction is dropped: an id of 12.7
                // appears as 12.
                strXML="<TIPO_PARRAFO id="+CreadorXMLDefProc.COMILLAS_DOBLES+String.valueOf(
                            X_ID.longValue())+CreadorXMLDefProc.COMILLAS_DOBLES+" abreviatura="+
                            CreadorXMLDefProc.COMILLAS_DOBLES+
                            CodificadorAtributosXML.codificar(m_strAbreviatura)+CreadorXMLDefProc.COMILLAS_DOBLES+
                            " descripcion="+CreadorXMLDefProc.COMILLAS_DOBLES+
                            CodificadorAtributosXML.codificar(m_strDescripcion)+CreadorXMLDefProc.COMILLAS_DOBLES;
             }else{
                strXML="<PARRAFO id="+CreadorXMLDefProc.COMILLAS_DOBLES+String.valueOf(
                            X_ID.longValue())+CreadorXMLDefProc.COMILLAS_DOBLES+" abreviatura="+
                            CreadorXMLDefProc.COMILLAS_DOBLES+
                            CodificadorAtributosXML.codificar(m_strAbreviatura)+CreadorXMLDefProc.COMILLAS_DOBLES+
                            " descripcion="+CreadorXMLDefProc.COMILLAS_DOBLES+
                            CodificadorAtributosXML.codificar(m_strDescripcion)+CreadorXMLDefProc.COMILLAS_DOBLES;
             }
             // Optional attributes are added only when non-null and non-empty; alignment, styles
             // and placement already passed the null check above, but an empty string still drops
             // their attribute.
             if(m_strEtiqueta!=null && !m_strEtiqueta.equals("")){
                strXML+=" etiqueta="+CreadorXMLDefProc.COMILLAS_DOBLES+
                            CodificadorAtributosXML.codificar(m_strEtiqueta)+CreadorXMLDefProc.COMILLAS_DOBLES;    
             }
             if(m_strContenido!=null && !m_strContenido.equals("")){
                strXML+=" contenido="+
                         CreadorXMLDefProc.COMILLAS_DOBLES+
                         CodificadorAtributosXML.codificar(m_strContenido)+CreadorXMLDefProc.COMILLAS_DOBLES;
             }

             if(m_strAlineacion!=null && !m_strAlineacion.equals("")){
                strXML+=" alineacion="+CreadorXMLDefProc.COMILLAS_DOBLES+
                          CodificadorAtributosXML.codificar(m_strAlineacion)+CreadorXMLDefProc.COMILLAS_DOBLES;
             }

             if(m_strEstilo!=null && !m_strEstilo.equals("")){
                strXML+=" estilo="+CreadorXMLDefProc.COMILLAS_DOBLES+
                         CodificadorAtributosXML.codificar(m_strEstilo)+CreadorXMLDefProc.COMILLAS_DOBLES;
             }

             if(m_strEstiloEtiq!=null && !m_strEstiloEtiq.equals("")){
                strXML+=" estilo_etiq="+CreadorXMLDefProc.COMILLAS_DOBLES+
                         CodificadorAtributosXML.codificar(m_strEstiloEtiq)+CreadorXMLDefProc.COMILLAS_DOBLES;
             }
             
             if(m_strUbicacion!=null && !m_strUbicacion.equals("")){
                strXML+=" ubicacion="+CreadorXMLDefProc.COMILLAS_DOBLES+
                         CodificadorAtributosXML.codificar(m_strUbicacion)+CreadorXMLDefProc.COMILLAS_DOBLES;
             }
             
             // editable is always emitted, as S or N, whatever the other fields hold.
             strXML+=" editable="+CreadorXMLDefProc.COMILLAS_DOBLES+isEditableToString()+CreadorXMLDefProc.COMILLAS_DOBLES;
             if(m_strNombreFichero != null && !m_strNombreFichero.equals("")) {
                 strXML+=" nombre_fichero="+CreadorXMLDefProc.COMILLAS_DOBLES+
                         CodificadorAtributosXML.codificar(m_strNombreFichero)+CreadorXMLDefProc.COMILLAS_DOBLES;
                 
                 // ruta_completa needs both a non-empty file name and bCerrando false; with
                 // bCerrando true, only nombre_fichero is written.
                 if (!bCerrando){
                     if(m_strRutaCompleta!=null && !m_strRutaCompleta.equals("")){
                         strXML+=" ruta_completa="+CreadorXMLDefProc.COMILLAS_DOBLES+
                         CodificadorAtributosXML.codificar(m_strRutaCompleta)+CreadorXMLDefProc.COMILLAS_DOBLES;
                     }
                 }    
             }
             
             if(m_strFormato != null && !m_strFormato.equals("")) {
            	                      strXML+=" formato="+CreadorXMLDefProc.COMILLAS_DOBLES+
                                               CodificadorAtributosXML.codificar(m_strFormato)+CreadorXMLDefProc.COMILLAS_DOBLES;
             }
             // Closes as an empty element, so the output never has child elements.
             strXML+="/>";
             
          }else{
             strXML=null;
          }
           return strXML;
    }

    /**
     * Overload taking TrTipoParrafo, not Object. It returns false for a null argument. For each of
     * id, abbreviation, description, content, alignment, label, style, label style and placement,
     * it first checks the pair with UtilObj's null helpers and then compares the values. File
     * name, format and full path are not compared.
     */
    public boolean equals(TrTipoParrafo c){
        if(c==null)return false;
        if(UtilObj.isAnyNull(getXID(),c.getXID())){
            return false;
         }
         // The id is compared with compareTo, so scale is ignored: 5 and 5.00 count as the same
         // id.
         if(!UtilObj.areBothNull(getXID(),c.getXID())&&c.getXID().compareTo(getXID())!=0){
            return false;
         }
         if(UtilObj.isAnyNull(c.getAbreviatura(),getAbreviatura())){
            return false;
         }
         if(!UtilObj.areBothNull(c.getAbreviatura(),getAbreviatura())&&!c.getAbreviatura().equals(getAbreviatura())){
            return false;
         }
         if(UtilObj.isAnyNull(c.getDescripcion(),getDescripcion())){
            return false;
         }
         if(!UtilObj.areBothNull(c.getDescripcion(),getDescripcion())&&!c.getDescripcion().equals(getDescripcion())){
            return false;
         }
         if(UtilObj.isAnyNull(c.getContenido(),getContenido())){
            return false;
         }
         if(!UtilObj.areBothNull(c.getContenido(),getContenido())&&!c.getContenido().equals(getContenido())){
            return false;
         }
         if(UtilObj.isAnyNull(c.getAlineacion(),getAlineacion())){
            return false;
         }
         if(!UtilObj.areBothNull(c.getAlineacion(),getAlineacion())&&!c.getAlineacion().equals(getAlineacion())){
            return false;
         }
         if(UtilObj.isAnyNull(c.getEtiqueta(),getEtiqueta())){
            return false;
         }
         if(!UtilObj.areBothNull(c.getEtiqueta(),getEtiqueta())&&!c.getEtiqueta().equals(getEtiqueta())){
            return false;
         }
         if(UtilObj.isAnyNull(c.getEstilo(),getEstilo())){
            return false;
         }
         if(!UtilObj.areBothNull(c.getEstilo(),getEstilo())&&!c.getEstilo().equals(getEstilo())){
            return false;
         }
         if(UtilObj.isAnyNull(c.getEstiloEtiq(),getEstiloEtiq())){
            return false;
         }
         if(!UtilObj.areBothNull(c.getEstiloEtiq(),getEstiloEtiq())&&!c.getEstiloEtiq().equals(getEstiloEtiq())){
            return false;
         }
         if(UtilObj.isAnyNull(c.getUbicacion(),getUbicacion())){
            return false;
         }
         if(!UtilObj.areBothNull(c.getUbicacion(),getUbicacion())&&!c.getUbicacion().equals(getUbicacion())){
            return false;
         }
         // The editable flag is the last check; once all text fields have matched, an equal flag
         // makes the objects equal.
         if(c.isEditable()!=isEditable()){
            return false;
         }
         return true;
    }
    
    /**
     * Orders by getNombre, the abbreviation, using case-sensitive String order, so B sorts before
     * a; the argument is cast to TrTipoParrafo.
     */
    public int compareTo(Object o)
	{
    	TrTipoParrafo tipoparrafoN=(TrTipoParrafo)o;
    	
    	int cmp=this.getNombre().compareTo(tipoparrafoN.getNombre());
		
		return cmp;
	}

}
