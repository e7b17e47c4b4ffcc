/*
 * Models a condition as a Referencia, with an identifier, a name, a description, implementation
 * details and nine boolean parameter flags. The implementation details are an implementation type,
 * a package, a function, an optional complex expression and free text. A new instance takes its ID
 * from GeneradorID, gets a fresh TrTipoImplementacion and starts with every flag false. The S/N
 * helper methods turn each flag into the letter that toXML writes as an attribute of a CONDICION
 * element. equals compares identity fields and six flags, while compareTo orders instances by name
 * alone.
 */
package modela.bd.obj;

import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;
import lordeno.util.UtilObj;

import java.math.BigDecimal;

import modela.graf.CodificadorAtributosXML;
import modela.graf.CreadorXMLDefProc;
import modela.graf.Referencia;

public class TrCondicion extends Referencia implements Cloneable, IAsignable, Comparable {
    
    private BigDecimal xID;//La referencia encuentra su identificador
    private String strNombre;
    /**
     * Created in the constructor, but the setter accepts null, which is why toXML checks it before
     * reading the implementation value.
     */
    private TrTipoImplementacion m_TipoImplementacion = null;
    private String strPaquete;
    private String strFuncion;
    private boolean bExpCompleja;
    private String strExpCompleja;
    private String strDescripcion;
    //COMIENZO VARIABLES DE PARAMETROS
    private boolean bExp = false;//Si esta referencia finaliza una expresion
    private boolean bTrans = false;//Si esta referencia inicia o es la de menor orden dentro de un flujo normal
    private boolean bDocPermitido = false;//Si esta referencia define un documento en permiso de modificacion
    private boolean bExpEnFase = false;//Si esta referencia inicia o es la de menor orden en un flujo de expediente por fase
    private boolean bTipoEvol = false;
    private boolean bFecha = false;//Si esta referencia grafica fecha de transformacion
    private boolean bUsuario = false;//Si esta referencia grafica usuario que la ejecuta
    private boolean bFase = false;//Si esta referencia grafica fase que la ejecuta
    private boolean bTipo_Documento = false;//Si esta referencia grafica el tipo de documento
    /**
     * Optional free text; toXML writes it as texto_libre only when it is neither null nor empty.
     */
    private String strTextoLibre;
    
    public TrCondicion(){
        super();
        // The generated value is wrapped as a BigDecimal; toXML later writes it through longValue,
        // so only its integer part reaches the XML.
        xID = BigDecimal.valueOf(GeneradorID.getID());
        strNombre = null;
        m_TipoImplementacion = new TrTipoImplementacion();
        strPaquete = null;
        strFuncion = null;
        bExpCompleja = false;
        strExpCompleja = null;
        strDescripcion = null;
        bDocPermitido = false;
        //COMIENZO VARIABLES DE PARAMETROS
        bExp = false;
        bTrans = false;
        bExpEnFase = false;
        bTipoEvol = false;
        bFecha = false;
        //COMIENZO PARAMETROS DE TRANSFORMACIONES
        bUsuario = false;
        bFase = false;
        bTipo_Documento = false;
        strTextoLibre = null;
    }
    
    public BigDecimal getXID() { return xID;}
    
    /**
     * Accepts null; getID, getClave and toXML each handle a null ID without throwing.
     */
    public void setXID(BigDecimal pXID) { xID = pXID;}
    
    /**
     * Returns 0 when no ID is set, for example after setXID(null); otherwise returns the
     * BigDecimal converted to double.
     */
    public double getID() { 
        if(getXID() == null)
            return 0;
        return getXID().doubleValue();
    }
    
    @Override
    public String getClave() { 
        if(getXID() == null)
            return "";
        return getXID().toString();
    }
    
    @Override
    public String getNombre() { return strNombre;}
    
    public void setNombre(String pNuevoNombre){ strNombre = pNuevoNombre;}
    
    public final TrTipoImplementacion getTipoImplementacion() { return m_TipoImplementacion;}
    
    public final void setTipoImplementacion(TrTipoImplementacion trTipoImplementacion) { m_TipoImplementacion = trTipoImplementacion;}
    
    public String getPaquete() { return strPaquete;}
    
    public void setPaquete(String pNuevoPaquete){ strPaquete = pNuevoPaquete;}
    
    public String getFuncion() { return strFuncion;}
    
    public void setFuncion(String pNuevaFuncion){ strFuncion = pNuevaFuncion;}
    
    public boolean isExpresionCompleja(){ return bExpCompleja;}
    
    public void setExpresionCompleja( boolean bValor){ bExpCompleja = bValor;}
    
    /**
     * Uses the same S/N encoding as every is...ToString method below; toXML writes these letters
     * as attribute values.
     */
    public String isExpresionComplejaToString(){
        if(isExpresionCompleja())
            return "S";
        return "N";
    }
    
    public String getValorExpresionCompleja() { return strExpCompleja;}
    
    public void setValorExpresionCompleja(String pNuevaExpresion){ strExpCompleja = pNuevaExpresion;}
    
    public String getDescripcion(){ return strDescripcion;}
    
    public void setDescripcion(String pNuevaDesc){ strDescripcion = pNuevaDesc;}

    public void setExp(boolean bExp)
    {
    			this.bExp= bExp;
    }
    
    public boolean isExp()
    {
    			return bExp;
    }

    public void setDocPermitido(boolean bDocPermitido)
    {
    			this.bDocPermitido= bDocPermitido;
    }
    
    public boolean isDocPermitido()
    {
    			return bDocPermitido;
    }

    public void setTipoEvol(boolean bTipoEvol)
    {
    			this.bTipoEvol= bTipoEvol;
    }
    
    public boolean isTipoEvol()
    {
    			return bTipoEvol;
    }

    public void setTrans(boolean bTrans)
    {
    			this.bTrans= bTrans;
    }
    
    public boolean isTrans()
    {
    			return bTrans;
    }

    public void setExpEnFase(boolean bExpEnFase)
    {
    			this.bExpEnFase= bExpEnFase;
    }
    
    public boolean isExpEnFase()
    {
    			return bExpEnFase;
    }
    //		COMIENZO PARAMETROS DE TRANSFORMACIONES
    public void setFecha(boolean bFecha)
    {
    			this.bFecha= bFecha;
    }
    
    public boolean isFecha()
    {
    			return bFecha;
    }

    public void setUsuario(boolean bUsuario)
    {
    			this.bUsuario= bUsuario;
    }
    
    public boolean isUsuario()
    {
    			return bUsuario;
    }
    
    public String isUsuarioToString(){
        if(isUsuario())
            return "S";
        return "N";
    }

    public void setFase(boolean bFase)
    {
    			this.bFase= bFase;
    }
    
    public boolean isFase()
    {
    			return bFase;
    }
    
    public String isFaseToString(){
        if(isFase())
            return "S";
        return "N";
    }

    public void setTipo_Documento(boolean bTipo_Documento)
    {
    			this.bTipo_Documento= bTipo_Documento;
    }
    
    public boolean isTipo_Documento()
    {
    			return bTipo_Documento;
    }
    
    public String isTipo_DocumentoToString(){
        if(isTipo_Documento())
            return "S";
        return "N";
    }

    public String isExpToString(){
        if(isExp())
            return "S";
        return "N";
    }
    
    public String isTransToString(){
        if(isTrans())
            return "S";
        return "N";
    }
    
    public String isDocPermitidoToString(){
        if(isDocPermitido())
            return "S";
        return "N";
    }
    
    public String isExpEnFaseToString(){
        if(isExpEnFase())
            return "S";
        return "N";
    }
    
    public String isTipoEvolToString(){
        if(isTipoEvol())
            return "S";
        return "N";
    }
    
    public String isFechaToString(){
        if(isFecha())
            return "S";
        return "N";
    }
    
    public void setTextoLibre(String pNuevoTexto){ strTextoLibre = pNuevoTexto;}
    
    public String getTextoLibre(){ return strTextoLibre;}
    
    @Override
    public String toString(){ return getNombre();}
    
    /**
     * Debug output to standard out in the form id - name - description, with the word null printed
     * for each part that is missing.
     */
    public void toPrintln() {
        String strID, strDescr, strNombre;
        
        if(xID == null)
            strID = "null";
        else
            strID = xID.toString();
        
        if(strDescripcion == null)
            strDescr = "null";
        else
            strDescr = strDescripcion.toString();
        
        if(this.strNombre == null)
            strNombre = "null";
        else
            strNombre = this.strNombre;
        
        System.out.println(strID + " - " + strNombre + " - " + strDescr);
    }
    
    @Override
    public Object clone() {
        // Delegates to the superclass clone; if that throws CloneNotSupportedException the trace
        // is printed and null is returned, so callers should check the result.
        Object obj = null;
        try{
            obj = super.clone();
        } catch(CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        return obj;
    }
    
    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }
    
    /**
     * Returns null unless the name, ID and description are all set; otherwise builds a single
     * self-closing CONDICION element as one string.
     */
    public String toXML() {
        String strXML = null;
        
        if( strNombre == null || xID == null || strDescripcion == null )
            return null;
        
        // longValue drops any fraction, so an ID of 12.7 is written as 12.
        strXML = "<CONDICION " + "id=" + CreadorXMLDefProc.COMILLAS_DOBLES + String.valueOf(xID.longValue()) + CreadorXMLDefProc.COMILLAS_DOBLES;
        // Text values are passed through CodificadorAtributosXML.codificar before they are placed
        // between the quote constants.
        strXML = strXML + " nombre=" + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar(strNombre) + CreadorXMLDefProc.COMILLAS_DOBLES;
        strXML = strXML + " descripcion=" + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar(strDescripcion) + CreadorXMLDefProc.COMILLAS_DOBLES;
        
        // All nine parameter flags are always written, each as S or N, in this fixed attribute
        // order.
        strXML = strXML + " param_ref_exp=" + CreadorXMLDefProc.COMILLAS_DOBLES + isExpToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
        strXML = strXML + " param_ref_tran=" + CreadorXMLDefProc.COMILLAS_DOBLES + isTransToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
        strXML = strXML + " param_ref_docper=" + CreadorXMLDefProc.COMILLAS_DOBLES + isDocPermitidoToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
        strXML = strXML + " param_ref_expxfas=" + CreadorXMLDefProc.COMILLAS_DOBLES + isExpEnFaseToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
        strXML = strXML + " param_ref_tipevo=" + CreadorXMLDefProc.COMILLAS_DOBLES + isTipoEvolToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
        strXML = strXML + " param_ref_fecha=" + CreadorXMLDefProc.COMILLAS_DOBLES + isFechaToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
        strXML = strXML + " param_ref_usuario=" + CreadorXMLDefProc.COMILLAS_DOBLES + isUsuarioToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
        strXML = strXML + " param_ref_fase=" + CreadorXMLDefProc.COMILLAS_DOBLES + isFaseToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
        strXML = strXML + " param_ref_tipdoc=" + CreadorXMLDefProc.COMILLAS_DOBLES + isTipo_DocumentoToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
        
        // Added only when both the holder and its value are non-null; unlike the text attributes,
        // this value does not go through the encoder.
        if(this.getTipoImplementacion() != null && this.getTipoImplementacion().getTipoImplementacion() != null)
            strXML = strXML + " implementacion=" + CreadorXMLDefProc.COMILLAS_DOBLES + this.getTipoImplementacion().getTipoImplementacion() + CreadorXMLDefProc.COMILLAS_DOBLES;
        
        // paquete, nombre_funcion, expresion and texto_libre are omitted when null or empty, while
        // compleja is always written.
        if(getPaquete() != null && !getPaquete().equals(""))
            strXML = strXML + " paquete=" + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar(getPaquete()) + CreadorXMLDefProc.COMILLAS_DOBLES;
        if(getFuncion() != null && !getFuncion().equals(""))
            strXML = strXML + " nombre_funcion=" + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar(getFuncion()) + CreadorXMLDefProc.COMILLAS_DOBLES;
        strXML = strXML + " compleja=" + CreadorXMLDefProc.COMILLAS_DOBLES + isExpresionComplejaToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
        if(getValorExpresionCompleja() != null && !getValorExpresionCompleja().equals(""))
            strXML = strXML + " expresion=" + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar(getValorExpresionCompleja())+ CreadorXMLDefProc.COMILLAS_DOBLES;
        if(getTextoLibre() != null && !getTextoLibre().equals(""))
            strXML = strXML + " texto_libre=" + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar(getTextoLibre())+ CreadorXMLDefProc.COMILLAS_DOBLES;
        strXML = strXML + "/>";
        
        return strXML;
        
    }
    
    /**
     * Overloads rather than overrides Object.equals, so it is chosen only when the argument's
     * static type is TrCondicion. It checks the ID, name and description first, then the boolean
     * flags.
     */
    public boolean equals(TrCondicion c){
        if(c == null)
            return false;
        
        // A null ID, name or description on one side only gives false; null on both sides counts
        // as equal.
        if(UtilObj.isAnyNull(this.getXID(), c.getXID()))
            return false;
        // When both IDs are set, compareTo makes values that differ only in scale, such as 5 and
        // 5.0, count as equal.
        if(!UtilObj.areBothNull(this.getXID(), c.getXID()))
            if(c.getXID().compareTo(this.getXID()) != 0)
                return false;
        if(UtilObj.isAnyNull(c.getNombre(), this.getNombre()))
            return false;
        if(!UtilObj.areBothNull(c.getNombre(), this.getNombre()))
            if(!c.getNombre().equals(this.getNombre()))
                return false;
        if(UtilObj.isAnyNull(c.getDescripcion(), this.getDescripcion()))
            return false;
        if(!UtilObj.areBothNull(c.getDescripcion(), this.getDescripcion()))
            if(!c.getDescripcion().equals(this.getDescripcion()))
                return false;
        
        // Only bDocPermitido, bExp, bExpEnFase, bFecha, bTipoEvol and bTrans are compared; the
        // other flags, package, function, expression, free text and implementation type do not
        // affect the result.
        if(c.isDocPermitido() != this.isDocPermitido())
            return false;
        if(c.isExp() != this.isExp())
            return false;
        if(c.isExpEnFase() != this.isExpEnFase())
            return false;
        if(c.isFecha() != this.isFecha())
            return false;
        if(c.isTipoEvol() != this.isTipoEvol())
            return false;
        if(c.isTrans() != this.isTrans())
            return false;
        
        return true;
    }
    
    @Override
    public int compareTo( Object o ){
        int cmp;
        // The cast throws ClassCastException for any argument that is not a TrCondicion.
        TrCondicion condicionN = (TrCondicion)o;
        
        // Orders by name only, using String.compareTo, so both names must be non-null or a
        // NullPointerException follows. For example, Alta sorts before baja because uppercase
        // letters come first. Two conditions with the same name compare as 0 even when equals
        // returns false for them.
        cmp = getNombre().compareTo(condicionN.getNombre());
        
        return cmp;
    }  
}
