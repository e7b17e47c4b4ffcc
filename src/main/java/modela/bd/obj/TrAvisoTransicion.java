package modela.bd.obj;

import java.math.BigDecimal;

import modela.graf.CreadorXMLDefProc;

/**
 * Clase que representa la relación Aviso-Transición.
 */
public class TrAvisoTransicion  extends modela.graf.Referencia implements Cloneable,lordeno.ui.IAsignable,java.lang.Comparable
{
  //ID
  private BigDecimal X_ID = BigDecimal.valueOf(lordeno.util.GeneradorID.getID());
  //Objeto aviso
  private modela.bd.obj.TrAviso m_trAviso = null;
  //Integridad de la validez
  private boolean m_bValida;
  //Mensaje si se cumple o si no se cumple la condicion
  private String m_strMenajeOk = null; //Mensaje si se cumple
  //Campo comprobar
  private String m_strComprobar;
  /**
   * Display texts for the codes T, D, A and V kept in m_strComprobar; T means TRAMITAR here,
   * unlike in TrAvisoTareaFase.
   */
  public final static String COMPROBAR_TRAMITAR = "TRAMITAR";
  public final static String COMPROBAR_DESHACER = "DESHACER";
  public final static String COMPROBAR_TRAMITAR_DESHACER = "TRAMITAR Y DESHACER";
  public final static String COMPROBAR_VISUALIZAR = "VISUALIZAR";

  public TrAvisoTransicion(){
    super();
    // A new transition link starts valid and with no comprobar code; the key comes from
    // GeneradorID at creation.
    m_bValida = true;
    m_strComprobar = null;
  }

  //Métodos móviles
  public java.math.BigDecimal getXID(){
    return X_ID;
  }
  public void setXID(java.math.BigDecimal _X_ID){
    X_ID = _X_ID;
  }

  //Implementar la interfaz IAsignable
  public double getID()
  {
    if (getXID()==null)
      return 0;
    return getXID().doubleValue();
  }
  public String getClave()
  {
    if (getXID()==null)
      return "";
    return getXID().toString();
  }
  public TrAviso getAviso()
  {
    return m_trAviso;
  }
  public void setAviso(TrAviso trAviso)
  {
    m_trAviso = trAviso;
  }
  public String getMensajeOk()
  {
    return m_strMenajeOk;
  }
  public void setMensajeOk(String strMensajeOk)
  {
    m_strMenajeOk = strMensajeOk;
  }
  public String getMensajeNoOk()
  {
    return m_strMenajeOk;
  }
  public String getNombre()
  {
    // With no aviso, name and description fall back to empty strings, which keeps toString and
    // compareTo from failing.
    if (m_trAviso==null) return "";
    return m_trAviso.getNOMBRE();
  }
  public String getDescripcion()
  {
    if (m_trAviso==null) return "";
    return m_trAviso.getDESCRIPCION();
  }
  public void toPrintln(){
    // Printing is skipped entirely when no aviso is set.
    if (m_trAviso==null)
      return;
    String strID = null;
    if (X_ID==null)
      strID = "null";
  	else
      strID = X_ID.toString();
  	String strDescr = null;
    if (m_trAviso.getDESCRIPCION()==null)
      strDescr = "null";
  	else
      strDescr = m_trAviso.getDESCRIPCION();
  	String strNombre = null;
    if (m_trAviso.getNOMBRE()==null)
      strNombre = "null";
  	else
      strNombre = m_trAviso.getNOMBRE();

    System.out.println(strID + " - " + strNombre + " - " + strDescr);
  }
  public Object clone(){
    Object obj = null;
    try{
      obj = super.clone();
    }catch(CloneNotSupportedException ex){
      ex.printStackTrace();
    }
    return obj;
  }
  public void finalize() throws Throwable {
    super.finalize();
  }

  /*Construir el codigo XML correspondiente a este objeto
	<AVISO_TRANSICION  id="2" aviso_id="1" transicion_id="3" 
	mensaje_ok="texto de la ayuda en linea cuando se cumpla la correcion" 
	comprobar="X" valida="S" />
  */
  public String toXML(BigDecimal TransicionID)
  {
  	String strXML = null;
  	// Null is returned unless the aviso, this key and the transition key are all set. The aviso's
  	// key must be set too, since it is read without a check.
  	if ((m_trAviso==null)||(X_ID==null)||(TransicionID==null))
  		return null;

  	// Ids go out through longValue, so a fractional part would be dropped.
  	strXML = "<AVISO_TRANSICION  id=" + CreadorXMLDefProc.COMILLAS_DOBLES + String.valueOf(X_ID.longValue()) + CreadorXMLDefProc.COMILLAS_DOBLES;
  	strXML += " aviso_id=" + CreadorXMLDefProc.COMILLAS_DOBLES + String.valueOf(m_trAviso.getXID().longValue()) + CreadorXMLDefProc.COMILLAS_DOBLES;
  	strXML += " transicion_id=" + CreadorXMLDefProc.COMILLAS_DOBLES + String.valueOf(TransicionID.longValue()) + CreadorXMLDefProc.COMILLAS_DOBLES;
  	// Optional attributes are omitted when null or empty; valida is always present, as S or N from
  	// isValidaToString.
  	if ((m_strMenajeOk!=null)&&(!m_strMenajeOk.equals("")))
  		 strXML += " mensaje_ok=" + CreadorXMLDefProc.COMILLAS_DOBLES + modela.graf.CodificadorAtributosXML.codificar(m_strMenajeOk) + CreadorXMLDefProc.COMILLAS_DOBLES;
  	// comprobar is not passed through the attribute encoder, so it must not contain quotes or
  	// markup characters.
  	if ((m_strComprobar!=null)&&(!m_strComprobar.equals("")))
  		 strXML += " comprobar=" + CreadorXMLDefProc.COMILLAS_DOBLES + m_strComprobar + CreadorXMLDefProc.COMILLAS_DOBLES;
  	strXML += " valida=" + CreadorXMLDefProc.COMILLAS_DOBLES + isValidaToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
  	strXML += "/>"; 
  	return strXML;
  }	
	
  /**
   * This is an overload, not an override of equals(Object); a value that is null on one side only
   * makes it return false, and null on both sides counts as equal.
   */
  public boolean equals(TrAvisoTransicion c) {
    if (c==null) return false;
    if(lordeno.util.UtilObj.isAnyNull(getXID(), c.getXID()))
      return false;
    if (!lordeno.util.UtilObj.areBothNull(getXID(), c.getXID()))
      if (c.getXID().compareTo(getXID())!=0) return false;
    if (lordeno.util.UtilObj.isAnyNull(c.getAviso(), getAviso()))
      return false;
    if (!lordeno.util.UtilObj.areBothNull(c.getAviso(), getAviso()))
      if (!(c.getAviso().equals(getAviso()))) return false;
    if (lordeno.util.UtilObj.isAnyNull(c.getMensajeOk(), getMensajeOk()))
      return false;
    if (!lordeno.util.UtilObj.areBothNull(c.getMensajeOk(), getMensajeOk()))
      if (!(c.getMensajeOk().equals(getMensajeOk()))) return false;
    if (lordeno.util.UtilObj.isAnyNull(c.getMensajeNoOk(), getMensajeNoOk()))
      return false;
    if (!lordeno.util.UtilObj.areBothNull(c.getMensajeNoOk(), getMensajeNoOk()))
      if (!(c.getMensajeNoOk().equals(getMensajeNoOk()))) return false;
	return true;
  }
	
	
  public void setValida(boolean bValida)
  {
	m_bValida = bValida;
  }
	
  public boolean isValida()
  {
	return m_bValida;
  }
  
	/**
	 * Indica si la referencia es válida o no en la transicion
	 * @return String - "S" / "N"
	 */
	public String isValidaToString()
	{
		if (isValida())
			return "S";
		else
			return "N";
	}
  
  
  public String getComprobar()
  {
  	return m_strComprobar;
  }
  
  public void setComprobar(String strComprobar)
  {
  	m_strComprobar = strComprobar;
  }
  
  public String toString()
  {
    if (m_trAviso==null) return "";
    return m_trAviso.getNOMBRE();
  }
  
  /**
	 * Indica si la referencia es válida o no en la transicion para visualizar en la ui
	 * @return String - SÍ/NO
	 */
	public String getValidaToString()
	{
		if (isValida())
			return "SÍ";
		else
			return "NO";
	}

  
	/**
	 * Retorna un string con lo que se pide en comprobar.
	 * @return String - TRAMITAR / DESHACER / TRAMITAR Y DESHACER / VISUALIZAR
	 */
	public String getComprobarToString()
	{
		if (m_strComprobar==null)
			return "";
		// The stored code is matched exactly and case-sensitively; null or an unknown code yields
		// an empty string.
		if (m_strComprobar.equals("T"))
  			return COMPROBAR_TRAMITAR;
			
    if (m_strComprobar.equals("D"))
      return COMPROBAR_DESHACER;
		
    if (m_strComprobar.equals("A"))
      return COMPROBAR_TRAMITAR_DESHACER;

		if (m_strComprobar.equals("V"))
     	return COMPROBAR_VISUALIZAR;

		return "";
	}
	/**
	 * Sorted by aviso name, where a missing aviso counts as an empty name; the argument must be a
	 * TrAvisoTransicion.
	 */
	public int compareTo(Object o) {
 		
		TrAvisoTransicion avisoTran = (TrAvisoTransicion) o;
		/**Ordenamos por nombre de aviso en la transicion*/
		int cmp = this.getNombre().compareTo(avisoTran.getNombre());
		return cmp;
		
	}
  
}
