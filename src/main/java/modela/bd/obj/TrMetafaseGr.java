package modela.bd.obj;

import lordeno.util.GeneradorID;

import java.awt.Color;
import java.math.BigDecimal;

import modela.graf.CreadorXMLDefProc;
import modela.graf.Referencia;

public class TrMetafaseGr extends Referencia implements java.lang.Cloneable {

	/**
	* Coordenada x del borde izquierdo.
	*/      
	private long n_XIZQ = 0;
	/**
	* Coordenada y del borde superior.
	*/      
	private long n_YARR = 0;
	/**
	* Ancho de la metafase.
	*/      
	private long N_ANCHO = 50;
	/**
	* Alto de la metafase.
	*/      
	private long N_ALTO = 50;
	/**
	* Identificador de la metafase.
	*/      
	private BigDecimal X_METAG = BigDecimal.valueOf(GeneradorID.getID());
	/** 
	 *  Coleccion que contiene las caracterisiticas del proceso
	 *  que repercuten en su representacion grafica.
	 */   	
	protected DefProcGr dDPGr = null;
	/**
	 * Color de fondo de la metafase.
	 */      
	private Color colorFondo = Color.WHITE;
	/**
	 * Color del texto de la metafase.
	 */
	private Color colorTexto = Color.BLACK;
	
	public long getXIZQ()
	{return n_XIZQ;}
	public void setXIZQ(long _n_XIZQ)
	{n_XIZQ=_n_XIZQ;}

	public long getYARR()
	{return n_YARR;}
	public void setYARR(long _n_YARR)
	{n_YARR=_n_YARR;}
	
	public long getANCHO()
	{return N_ANCHO;}
	public void setANCHO(long _N_ANCHO){
		N_ANCHO=_N_ANCHO;
	}

	public long getALTO(){return N_ALTO;}
	public void setALTO(long _N_ALTO)
	{N_ALTO=_N_ALTO;}

	public BigDecimal getMETAGID(){
		return X_METAG;
	}
	public void setMETAGID(BigDecimal _X_METAG){
		X_METAG=_X_METAG;
	}
	
	public Object clone(){
		Object obj=null;
		// hace una copia del objeto actual en memoria
		try
		{
			// Color is immutable, so sharing colours with the copy is harmless. dDPGr stays shared
			// with the original.
			obj=super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
			ex.printStackTrace();
		}
		return obj;
	}
			
	/** Para establecer el valor de DefProcGr 
     * @param nuevoDefProc Nuevo Tipo de DefProcGr.
     */
	public void setDefProcGr(DefProcGr nuevoDefProc){
		dDPGr=nuevoDefProc;
	}
	
	/**
	 * Obtiene el DefProcGr que incluye la metafase.
	 * @return DefProcGr
	 */
	public DefProcGr getDefProcGr(){
		return dDPGr;
	}

	public void setColorFondo(Color cColor){
        colorFondo = cColor;
		
    }
	public void setColorTexto(Color cColor){
		colorTexto = cColor;
    }

 	public Color getColorFondo(){
        return colorFondo;
    }
	public Color getColorTexto(){
		return colorTexto;
    }

	/**
	 * metafaseID and both colours must be non-null. The element is opened and closed with no body.
	 * dDPGr is not written.
	 */
	public String toXML(BigDecimal metafaseID){
		String strXML=null;
			strXML="<METAFASE_GR id=" + CreadorXMLDefProc.COMILLAS_DOBLES;
			strXML+=this.getMETAGID().longValue();
			strXML+=CreadorXMLDefProc.COMILLAS_DOBLES;
			strXML+=" metafase_id="+CreadorXMLDefProc.COMILLAS_DOBLES;
			strXML+=String.valueOf(metafaseID.longValue()) + CreadorXMLDefProc.COMILLAS_DOBLES;
			
			strXML+=" xizq=" + CreadorXMLDefProc.COMILLAS_DOBLES;
			strXML+=String.valueOf(this.getXIZQ()) + CreadorXMLDefProc.COMILLAS_DOBLES;
			
			strXML+=" yarr=" + CreadorXMLDefProc.COMILLAS_DOBLES;
			strXML+=String.valueOf(this.getYARR()) + CreadorXMLDefProc.COMILLAS_DOBLES;
			
			strXML+=" ancho=" + CreadorXMLDefProc.COMILLAS_DOBLES;
			strXML+=String.valueOf(this.getANCHO()) + CreadorXMLDefProc.COMILLAS_DOBLES;
			
			strXML+=" alto=" + CreadorXMLDefProc.COMILLAS_DOBLES;
			strXML+=String.valueOf(this.getALTO()) + CreadorXMLDefProc.COMILLAS_DOBLES;
			
			// los colores se guardan como el entero RGB
			strXML+=" color_fondo=" + CreadorXMLDefProc.COMILLAS_DOBLES;
			// getRGB packs alpha into the top byte, so opaque white is written as -1 and opaque
			// black as -16777216.
			strXML+=String.valueOf((this.getColorFondo()).getRGB())+CreadorXMLDefProc.COMILLAS_DOBLES;
			strXML+=" color_texto=" + CreadorXMLDefProc.COMILLAS_DOBLES;
			strXML+=String.valueOf((this.getColorTexto()).getRGB())+CreadorXMLDefProc.COMILLAS_DOBLES;
			strXML+=">";
			
		strXML+="</METAFASE_GR>";
		return strXML;
	}
}
