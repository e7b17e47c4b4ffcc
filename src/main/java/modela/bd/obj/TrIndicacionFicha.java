package modela.bd.obj;

import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;

import java.math.BigDecimal;

import modela.graf.CodificadorAtributosXML;
import modela.graf.CreadorXMLDefProc;
import modela.graf.Referencia;

public class TrIndicacionFicha extends Referencia implements Cloneable, IAsignable, Comparable {

    /**
     * Initialised from GeneradorID. A null id is handled differently in each place: getClave gives
     * an empty key, getID gives 0, toXML gives null and toPrintln prints the text "null".
     */
    private BigDecimal X_INFI;
    private String D_DESCRIPCION;
    private TrTipoIndicacionFicha trTipoIndicacionFicha;

    public TrIndicacionFicha() {
        X_INFI = BigDecimal.valueOf(GeneradorID.getID());
        D_DESCRIPCION = null;
        trTipoIndicacionFicha = null;
    }
    
    public BigDecimal getINFIID() {
        return X_INFI;
    }
    
    public void setINFIID(BigDecimal _X_INFI) {
        this.X_INFI = _X_INFI;
    }
    
    public String getDESCRIPCION() {
        return D_DESCRIPCION;
    }
    
    public void setDESCRIPCION(String pDescripcion) {
        this.D_DESCRIPCION = pDescripcion;
    }
    
    /**
     * Devuelve el nombre de la indicación, que es su descripción.
     * @return String Descripción de la indicación
     */
    public String getNombre() {
        // Null when no description is set, and compareTo then throws.
        return getDESCRIPCION();
    }

    public String getDescripcion() {
        return getDESCRIPCION();
    }

    public String toString() {
        return getDESCRIPCION();
    }
    
    /**
     * Uses BigDecimal.toString, so the scale is kept: 12.50 gives "12.50". TrFase.getClave instead
     * truncates to a whole number.
     */
    public String getClave() {
        if (getINFIID() == null) return "";
        return getINFIID().toString();
    }

    public double getID() {
        if (getINFIID() == null) return 0;
        return getINFIID().doubleValue();
    }

    /**
     * If cloning fails the stack trace is printed and null is returned, so callers must check for
     * null.
     */
    public Object clone() {
        Object obj = null;
        try {
            // Llamada al metodo clone heredado
            obj = super.clone();
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        return obj;
    }
    
    /**
     * Esta función permite imprimir por la salida estándar la información del objeto.
     * La información es una simple línea de texto de la forma id - descripción
     */
    public void toPrintln() {
        // An id of 15 with description "Alta" prints "15 - Alta".
        String strID;
        if (X_INFI == null) {
            strID = "null"; 
        } else {
            strID = X_INFI.toString();
        }
        String strDescr;
        if (D_DESCRIPCION == null) {
            strDescr = "null"; 
        } else {
            strDescr = D_DESCRIPCION.toString();
        }
        System.out.println(strID + " - " + strDescr);        
    }
    
    /**
     * Función booleana que compara este objeto con una instancia dada de este
     * mismo tipo, de forma que retonará true si es el mismo, aunque esté en otra 
     * instancia distinta (otro cursor. p.e), y false en otro caso.
     * @param pArgIIndicacionFicha Instancia a comparar
     * @return si son el mismo objeto true, en otro caso false
     */
    public boolean equals(TrIndicacionFicha pArgIIndicacionFicha) {
        // Two nulls in the same field count as equal here, unlike TrFase.equals. The id uses
        // compareTo, so 7 and 7.0 match. The type uses its own equals.
        if (pArgIIndicacionFicha == null)                                                                           return(false);
        if (getDESCRIPCION()            == null) { if (pArgIIndicacionFicha.getDESCRIPCION()            != null) return(false); }
        else                                     { if (!getDESCRIPCION().equals(pArgIIndicacionFicha.getDESCRIPCION()))           return(false); }
        if (getINFIID()                 == null) { if (pArgIIndicacionFicha.getINFIID()                 != null) return(false); }
        else                                     { if (getINFIID().compareTo(pArgIIndicacionFicha.getINFIID())!=0)               return(false); }
        if (getTipoIndicacionFicha()          == null) { if (pArgIIndicacionFicha.getTipoIndicacionFicha()          != null) return(false); }
        else                                     { if (!getTipoIndicacionFicha().equals(pArgIIndicacionFicha.getTipoIndicacionFicha()))          return(false); }
        return(true);
    }


    /**
     * Cadena XML que devuelve la cavcecera del parámetro
     * @return String Cadena inicial XML del parámetro
     */
    public String toXMLCabecera() {
        String strXML = null;
        return strXML;
    }
    
    /**
     * Cadena XML que devuelve el final del parámetro
     * @return String Cadena final XML del parámetro
     */
    public String toXMLFinParametro() {
        String strXML = "</>";
        return strXML;
    }
    
    public TrTipoIndicacionFicha getTipoIndicacionFicha() {
        return trTipoIndicacionFicha;
    }
    
    public void setTipoIndicacionFicha(TrTipoIndicacionFicha _trTipoIndicacionFicha) {
        this.trTipoIndicacionFicha = _trTipoIndicacionFicha;
    }
    
    /**
     * Devuelve la cadena identificativa del tipo de parámetro.
     * @return String Cadena del tipo este parametro
     */
    public String tipoParametroToString() {
        // Requires the type to be set; a null type throws NullPointerException.
        String strID = trTipoIndicacionFicha.toString();
        return strID ;  
    }

	public int compareTo(Object o) {
		TrIndicacionFicha indN=(TrIndicacionFicha)o;
		int cmp=this.getNombre().compareTo(indN.getNombre());
		return cmp;
	}

	public String toXML() {
	    String strXML = null;
	    // Returns null without an id or a type, and the type's TIIN id must also be non-null. The
	    // id is written through longValue, so 7.9 becomes 7. descripcion is left out when null or
	    // empty, and the element is self-closed.
	    if ((X_INFI == null) || (trTipoIndicacionFicha == null)) {
	        return null;
	    }
	    strXML = "<INDICACION_FICHA id=" + CreadorXMLDefProc.COMILLAS_DOBLES + 
	    	String.valueOf(X_INFI.longValue()) + CreadorXMLDefProc.COMILLAS_DOBLES + 
	    	" tipo_indicacion_id=" + CreadorXMLDefProc.COMILLAS_DOBLES + 
	    	String.valueOf(trTipoIndicacionFicha.getTIINID().longValue()) 
	    	+ CreadorXMLDefProc.COMILLAS_DOBLES;
	    if ((D_DESCRIPCION != null) && (!D_DESCRIPCION.equals(""))) {
	        strXML += " descripcion=" + CreadorXMLDefProc.COMILLAS_DOBLES + 
	        	CodificadorAtributosXML.codificar(D_DESCRIPCION) + 
	        	CreadorXMLDefProc.COMILLAS_DOBLES;
	    }
	    strXML += "/>";
	    return strXML;
	}	
}
