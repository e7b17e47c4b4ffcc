package modela.bd.obj;

import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;

import java.math.BigDecimal;

import modela.graf.CodificadorAtributosXML;
import modela.graf.CreadorXMLDefProc;
import modela.graf.Referencia;

public class TrNormativa extends Referencia implements java.lang.Cloneable, IAsignable, Comparable{

	protected TrTipoPublicacion trTipoPublicacion0=null;
	protected TrTipoNormativa trTipoNormativa0=null;
	protected TrAmbitoLey ambitoLey0 = null;

	String FECHA_VIGOR=null;
	String DESCRIPCION=null;
	String TITULO=null;
	Integer NUMERO=null;
	Integer ANIO=null;
	String FECHA_PUBLICACION=null;
	Integer NUM_PUBLICACION=null;
	/**
	 * Each new instance draws an id from GeneradorID even if setX_ID later replaces it.
	 */
	BigDecimal X_ID=BigDecimal.valueOf(GeneradorID.getID());

	/**
	 * Obtiene X_ID
	 * @return
	 */
	public BigDecimal getX_ID() {
		return X_ID;
	}
	/**
	 * Asigna el PK
	 * @param nuevaID nuevo PK.
	 */
	public void setX_ID(BigDecimal nuevaID) {
		X_ID=nuevaID;
	}

	/**
	 * Constructor.
	 */
	public TrNormativa(){
	}

	/**
	 * Asigna tipo publicación
	 * @param trTipoPublicacion0
	 */
	  public void     setTrTipoPublicacion0(TrTipoPublicacion trTipoPublicacion0){
	    this.trTipoPublicacion0=trTipoPublicacion0;
	  }

	  /**
	   * Obtiene tipo publicación
	   * @return
	   */
	public TrTipoPublicacion  getTrTipoPublicacion0(){
	    return this.trTipoPublicacion0;
	  }

	  /**
	   * Asigna tipo de normativa
	   * @param trTipoNormativa0
	   */
	  public void     setTrTipoNormativa0(TrTipoNormativa trTipoNormativa0){
	    this.trTipoNormativa0=trTipoNormativa0;
	  }

	  /**
	   * Obtiene tipo de normativa
	   * @return
	   */
	  public TrTipoNormativa  getTrTipoNormativa0(){
	    return this.trTipoNormativa0;
	  }

	  /**
	   * Asigna el ambito de la ley.
	   * @param ambitoLey0
	   */
	  public void setAmbitoLey0(TrAmbitoLey ambitoLey0){
		  this.ambitoLey0=ambitoLey0;
	  }

	  /**
	   * Obtiene el ambito de la ley.
	   * @return
	   */
	  public TrAmbitoLey  getAmbitoLey0(){
		  return this.ambitoLey0;
	  }

	  /**
	   * Asigna el título de la normativa
	   * @param strTitulo
	   */
	  public void   setTitulo(String strTitulo){
	    TITULO=strTitulo;
	  }

	  /**
	   * Obtiene el título de la normativa
	   * @return título de la normativa
	   */
	  public String getTitulo(){
	    return TITULO;
	  }

	  /**
	   * Fija el número de la normativa
	   * @param intNumero
	   */
	public void setNumero(Integer intNumero){
	    NUMERO=intNumero;
	  }

	  /**
	   * Obtiene número de la normativa
	   * @return
	   */
	public Integer getNumero(){
	    return NUMERO;
	  }

	  /**
	   * Fija el año de la normativa
	   * @param intAnio
	   */
	public void setAnio(Integer intAnio){
	    ANIO=intAnio;
	  }

	  /**
	   * Recupera el año de la normativa
	   * @return
	   */
	public Integer getAnio(){
	    return ANIO;
	  }

	  /**
	   * Fija el número de la publicación.
	   * @param intNumero_Publi número de la publicación.
	   */
	public void setNumero_Publicacion(Integer intNumero_Publi){
	    NUM_PUBLICACION=intNumero_Publi;
	  }

	  /**
	   * Recupera el número de la publicación.
	   * @return
	   */
	public Integer getNumero_Publicacion(){
	    return NUM_PUBLICACION;
	 }

	  /**
	   * @param strDescripcion
	   */
	public void setDescripcion(String strDescripcion){
	    DESCRIPCION=strDescripcion;
	  }

	   /**
	   * @return devuelve la descripción del objeto
	   */
	public String getDescripcion(){
	    return DESCRIPCION;
	 }

	  /**
	   * Fija la fecha de publicación de la normativa.
	   * @param tmFecha_publi
	   */
	public void setFECHA_PUBLICACION(String tmFecha_publi){
	    FECHA_PUBLICACION=tmFecha_publi;
	  }

	  /**
	   * Recupera la fecha de publicación de la normativa.
	   * @return Fecha de publicación de la normativa.
	   */
	public String getFECHA_PUBLICACION(){
		return FECHA_PUBLICACION;
	}

	  /**
	   * Fija la fecha de vigor.
	   * @param tmFecha_vigor
	   */
	  public void setFECHA_VIGOR(String tmFecha_vigor){
	    FECHA_VIGOR=tmFecha_vigor;
	  }

	  /**
	   * Recupera la fecha de vigor.
	   * @return Fecha de vigor.
	   */
	  public String getFECHA_VIGOR(){
	        return FECHA_VIGOR;
	  }

	  public Object clone(){
	        Object obj=null;
	        // hace una copia del objeto actual en memoria
	        try{
	               // The referenced publication type, normativa type and scope objects are shared
	               // with the copy.
	               obj=super.clone();
	        }
	        catch(CloneNotSupportedException ex){
	               ex.printStackTrace();
	        }
	        return obj;
	  }

	  public String toString(){
	        // Returns null when no description has been set.
	        return getDescripcion();
	  }

	  public String getNombre(){
		  	return DESCRIPCION;
	  }

	  /**
	   * Every normativa reports the same clave and id, so these cannot tell two instances apart.
	   */
	  public String getClave(){
		  return "";
	  }

	  public double getID(){
	        return 0;
	  }

	 public int compareTo(Object o) {
		 TrNormativa normativaN = (TrNormativa) o;
		 // Orders by descripcion through getNombre; both descriptions must be non-null.
		 int cmp = getNombre().compareTo(normativaN.getNombre());
		 return cmp;
	 }

	 /**
	  * Recupera la normativa en formato XML.
	  * @return String con la normativa en formato xml.
	  */
	 public String toXML(){
		 	String strXML = null;
			// Returns null unless id, normativa type, scope, title, number and year are all set.
			// Description, dates, publication type and publication number are optional and left
			// out when null. The text fields are also left out when empty.
			if( (X_ID==null) || (trTipoNormativa0==null) || (ambitoLey0 == null) || (TITULO==null) || (NUMERO==null) || (ANIO==null) ){
				return null;
			}else{
				strXML= "<NORMATIVA id="+CreadorXMLDefProc.COMILLAS_DOBLES+String.valueOf(X_ID.longValue())+CreadorXMLDefProc.COMILLAS_DOBLES;
				// The referenced type and scope must carry non-null ids. Every id is written
				// through longValue, so any fraction is dropped.
				strXML+= " tipo_normativa_id=" + CreadorXMLDefProc.COMILLAS_DOBLES + String.valueOf(trTipoNormativa0.getX_ID().longValue())+ CreadorXMLDefProc.COMILLAS_DOBLES;

				strXML+= " ambito_ley_id=" + CreadorXMLDefProc.COMILLAS_DOBLES + String.valueOf(ambitoLey0.getX_ID().longValue())+ CreadorXMLDefProc.COMILLAS_DOBLES;

				if (DESCRIPCION!= null && !DESCRIPCION.equals("")){
					strXML+= " descripcion=" + CreadorXMLDefProc.COMILLAS_DOBLES+CodificadorAtributosXML.codificar(DESCRIPCION) + CreadorXMLDefProc.COMILLAS_DOBLES;
				}

				if (FECHA_VIGOR != null && !FECHA_VIGOR.equals("")){
					strXML+= " fecha_vigor=" + CreadorXMLDefProc.COMILLAS_DOBLES+CodificadorAtributosXML.codificar(FECHA_VIGOR) + CreadorXMLDefProc.COMILLAS_DOBLES;
				}

				strXML+= " titulo=" + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar(TITULO) + CreadorXMLDefProc.COMILLAS_DOBLES;
				strXML+= " numero=" + CreadorXMLDefProc.COMILLAS_DOBLES + String.valueOf(NUMERO.intValue())+ CreadorXMLDefProc.COMILLAS_DOBLES;
				strXML+= " anio=" + CreadorXMLDefProc.COMILLAS_DOBLES + String.valueOf(ANIO.intValue())+ CreadorXMLDefProc.COMILLAS_DOBLES;

				if(trTipoPublicacion0!=null){
					strXML+= " tipo_publicacion_id=" + CreadorXMLDefProc.COMILLAS_DOBLES + String.valueOf(trTipoPublicacion0.getX_ID().longValue())+ CreadorXMLDefProc.COMILLAS_DOBLES;
				}
				if (FECHA_PUBLICACION != null && !FECHA_PUBLICACION.equals("")){
					// Unlike fecha_vigor, this date is written as stored, without codificar.
					strXML+= " fecha_publicacion=" +CreadorXMLDefProc.COMILLAS_DOBLES + FECHA_PUBLICACION + CreadorXMLDefProc.COMILLAS_DOBLES;
				}
				if (NUM_PUBLICACION != null){
					strXML+= " num_publicacion=" +CreadorXMLDefProc.COMILLAS_DOBLES+ String.valueOf(NUM_PUBLICACION.intValue()) + CreadorXMLDefProc.COMILLAS_DOBLES;
				}
				// Self-closing element: a normativa has no child nodes.
				strXML+="/>";
			}
			return strXML;

	 }
}
