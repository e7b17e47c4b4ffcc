package modela.bd.obj;

import java.math.BigDecimal;

import modela.graf.CreadorXMLDefProc;

/*
Clase que representa la relación Aviso-TareaFase, y por tanto la relación entre
las fases(tareas) (TrFase) y los avisos(TrAviso).
*/
public class TrAvisoTareaFase  extends modela.graf.Referencia implements Cloneable,lordeno.ui.IAsignable,java.lang.Comparable
{
  //ID
  private BigDecimal X_ID = BigDecimal.valueOf(lordeno.util.GeneradorID.getID());
  //Objeto TrAviso
  private modela.bd.obj.TrAviso m_trAviso = null;
  //Mensaje si se cumple o si no se cumple la condicion
  private String m_strMenajeOk = null; //Mensaje si se cumple
  //Campo comprobar
  private String m_strComprobar;
  /**
   * Display texts returned by getComprobarToString for the one-letter codes held in
   * m_strComprobar; the field stores the code, not these texts.
   */
  public final static String COMPROBAR_GENERAR = "GENERAR";
  public final static String COMPROBAR_INCORPORAR = "INCORPORAR";
  public final static String COMPROBAR_GENERAR_INCORPORAR = "GENERAR E INCORPORAR";
  public final static String COMPROBAR_VISUALIZAR = "VISUALIZAR";
  public final static String COMPROBAR_INICIAR = "INICIAR";
  //Integridad de la validez
  private boolean m_bValida = true;
  /**
   * Each new instance takes a fresh key from GeneradorID and starts valid, with no aviso and no
   * comprobar code.
   */
  public TrAvisoTareaFase(){
    super();
  }
  //Métodos móviles
  public java.math.BigDecimal getXID(){
    return X_ID;
  }
  public void setXID(java.math.BigDecimal _X_ID){
    X_ID = _X_ID;
  }

  public void setValida(boolean bValida)
  {
	m_bValida = bValida;
  }
	
  public boolean isValida()
  {
	return m_bValida;
  }

  //Implementar la interfaz IAsignable
  public double getID()
  {
    if (getXID()==null)
      return 0;
    return getXID().doubleValue();
  }
  public String getClave(){
    if (getXID()==null)
      return "";
    return getXID().toString();
  }
  public TrAviso getAviso(){
    return m_trAviso;
  }
  public void setAviso(TrAviso trAviso){
    m_trAviso = trAviso;
  }
  public String getMensajeOk(){
    return m_strMenajeOk;
  }
  public void setMensajeOk(String strMensajeOk){
    m_strMenajeOk = strMensajeOk;
  }
  public String getMensajeNoOk(){
    return m_strMenajeOk;
  }
  public String getNombre(){
    // Without an aviso the name is an empty string rather than null, so toString and compareTo
    // still work; an aviso with no name still gives null.
    if (m_trAviso==null) return "";
    return m_trAviso.getNOMBRE();
  }
  public String getDescripcion(){
    if (m_trAviso==null) return "";
    return m_trAviso.getDESCRIPCION();
  }
  public void toPrintln(){
    // Nothing is printed when there is no aviso.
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

  /**
   * This overloads rather than overrides equals(Object), so it is chosen only when the argument's
   * static type is TrAvisoTareaFase.
   */
  public boolean equals(TrAvisoTareaFase c) {
    if (c==null) return false;
    // A value that is null on one side only returns false; null on both sides counts as equal. The
    // avisos are compared with TrAviso.equals(TrAviso), so their id, name and description must match.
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
  
  //Construir el codigo XML correspondiente a este objeto
  //<AVISO_TAREA id="1" aviso_id="1" tareafase_id="2" 
  //mensaje_ok="texto de la ayuda en linea cuando se cumpla la correcion" 
  //comprobar="X" valida="S" />
  public String toXML(BigDecimal tareaFaseID)
  {
  	String strXML = null;
  	// The aviso, this key and the phase key are required; otherwise null is returned. The aviso's
  	// own key is read without a check, so it must be set.
  	if ((m_trAviso==null)||(X_ID==null)||(tareaFaseID==null))
  		return null;
  	strXML = "<AVISO_TAREA id=" + CreadorXMLDefProc.COMILLAS_DOBLES + String.valueOf(X_ID.longValue()) + CreadorXMLDefProc.COMILLAS_DOBLES;
  	strXML += " aviso_id=" + CreadorXMLDefProc.COMILLAS_DOBLES + String.valueOf(m_trAviso.getXID().longValue()) + CreadorXMLDefProc.COMILLAS_DOBLES;
  	strXML += " tareafase_id=" + CreadorXMLDefProc.COMILLAS_DOBLES + String.valueOf(tareaFaseID.longValue()) + CreadorXMLDefProc.COMILLAS_DOBLES;
  	// mensaje_ok and comprobar are left out when null or empty; valida is always written, as S or
  	// N.
  	if ((m_strMenajeOk!=null)&&(!m_strMenajeOk.equals("")))
  		 strXML += " mensaje_ok=" + CreadorXMLDefProc.COMILLAS_DOBLES + modela.graf.CodificadorAtributosXML.codificar(m_strMenajeOk) + CreadorXMLDefProc.COMILLAS_DOBLES;
  	// The code is written without the attribute encoder, so it must only hold characters allowed
  	// inside a quoted attribute.
  	if ((m_strComprobar!=null)&&(!m_strComprobar.equals("")))
  		 strXML += " comprobar=" + CreadorXMLDefProc.COMILLAS_DOBLES + m_strComprobar + CreadorXMLDefProc.COMILLAS_DOBLES;
  	strXML += " valida=" + CreadorXMLDefProc.COMILLAS_DOBLES + isValidaToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
  	strXML += "/>"; 
  	return strXML;
  }
  
  /**
	 * Indica si la referencia es válida o no en la tarea
	 * @return String - "S" / "N"
	 */
	public String isValidaToString()
	{
		if (isValida())
			return "S";
		else
			return "N";
	}

	/**
	 * Indica si la referencia es válida o no en la tarea para visualizar en la ui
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
	 * @return String - GENERAR / INCORPORAR / GENERAR E INCORPORAR / VISUALIZAR
	 */
	public String getComprobarToString()
	{
		// Codes G, I, T and V map to their texts by an exact, case-sensitive match; null or any
		// other code gives an empty string.
		if (m_strComprobar==null)
			return "";
		if (m_strComprobar.equals("G"))
  			return COMPROBAR_GENERAR;
			
    if (m_strComprobar.equals("I"))
      return COMPROBAR_INCORPORAR;
		
    if (m_strComprobar.equals("T"))
      return COMPROBAR_GENERAR_INCORPORAR;

		if (m_strComprobar.equals("V"))
    	return COMPROBAR_VISUALIZAR;

		return "";
	}
	
  /**
   * Orders by aviso name; a missing aviso counts as an empty name and so sorts first. The argument
   * must be a TrAvisoTareaFase.
   */
  public int compareTo(Object o) {
		 		
		TrAvisoTareaFase avisoTenF = (TrAvisoTareaFase) o;
		int cmp = this.getNombre().compareTo(avisoTenF.getNombre());
		return cmp;
		
	}

}
