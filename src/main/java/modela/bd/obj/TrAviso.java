package modela.bd.obj;

import java.math.BigDecimal;

import modela.graf.CreadorXMLDefProc;

/**
 * Clase que representa un aviso.
 * Contiene los dos campos básicos de un aviso : nombre y descripción
 */
public  class TrAviso extends modela.graf.Referencia implements Cloneable,lordeno.ui.IAsignable,java.lang.Comparable{

  //CAMPOS
  private BigDecimal X_ID = BigDecimal.valueOf(lordeno.util.GeneradorID.getID());
  private String C_NOMBRE = null;
  private String D_DESCRIPCION = null;


  //Métodos móviles
  public String getNOMBRE(){
    return C_NOMBRE;
  }
  public void setNOMBRE(String _C_NOMBRE){
    C_NOMBRE = _C_NOMBRE;
  }
  public String getDESCRIPCION(){
    return D_DESCRIPCION;
  }
  public void setDESCRIPCION(String _D_DESCRIPCION){
    D_DESCRIPCION = _D_DESCRIPCION;
  }
  public BigDecimal getXID(){
    return X_ID;
  }
  public void setXID(BigDecimal _X_ID){
    X_ID = _X_ID;
  }


  //Implementar la interfaz IAsignable
  public double getID(){
    // A null key reads as 0 here and as an empty string in getClave, so only getClave tells a zero
    // key apart from a missing one.
    if (getXID()==null)
      return 0;
    // Keys above 2^53 lose precision once turned into a double.
    return getXID().doubleValue();
  }
  public String getClave(){
    if (getXID()==null)
      return "";
    return getXID().toString();
  }
  public String getNombre(){
    return getNOMBRE();
  }
  public String getDescripcion(){
    return getDESCRIPCION();
  }

  //Implementar los métodos de utilidad
  public String toString(){
    return getNOMBRE();
  }

	public void toPrintln(){
    String strID = null;
    if (X_ID==null)
  		strID = "null";
  	else
  		strID = X_ID.toString();
  	String strDescr = null;
  	if (D_DESCRIPCION==null)
  		strDescr = "null";
  	else
  		strDescr = D_DESCRIPCION.toString();
  	String strNombre = null;
  	if (C_NOMBRE==null)
  		strNombre = "null";
  	else
  		strNombre = C_NOMBRE;

    System.out.println(strID + " - " + strNombre + " - " + strDescr);
  }


  public Object clone(){
    Object obj = null;
    try{
      // If super.clone fails, the trace is printed and null is returned, so callers must handle a
      // null copy.
      obj = super.clone();
    }catch(CloneNotSupportedException ex){
      ex.printStackTrace();
    }
    return obj;
  }
  public void finalize() throws Throwable {
    super.finalize();
  }



  /*Método que retorna el codigo XML correspondiente a este objeto
   <AVISO id="x" nombre="nom" descripcion="descr" />
  */
  public String toXML(){
    String strXML = null;
    // All three fields are required; if any is null, no element is built and null comes back.
    // Empty strings still pass.
    if ((C_NOMBRE==null)||(X_ID==null)||(D_DESCRIPCION==null))
      return null;
    // The id is written through longValue, so any fraction is dropped; only the text fields go
    // through the attribute encoder.
    strXML = "<AVISO id=" + CreadorXMLDefProc.COMILLAS_DOBLES + String.valueOf(X_ID.longValue()) + CreadorXMLDefProc.COMILLAS_DOBLES + " nombre=" + CreadorXMLDefProc.COMILLAS_DOBLES + modela.graf.CodificadorAtributosXML.codificar(C_NOMBRE) + CreadorXMLDefProc.COMILLAS_DOBLES;
    strXML += " descripcion=" + CreadorXMLDefProc.COMILLAS_DOBLES + modela.graf.CodificadorAtributosXML.codificar(D_DESCRIPCION) + CreadorXMLDefProc.COMILLAS_DOBLES;
    strXML += "/>"; 
    return strXML;
  } 
  
  /**
	 * Comprueba si los datos de dos objetos TrAviso son iguales.
	 * @param TrAviso c - otro objeto TrAviso al que se quiere comparar.
	 * @return boolean - true : son iguales ; false : no son iguales
	 */
	public boolean equals(TrAviso c){
		if (c==null) return false;
		
		// A field that is null on one side only returns false; null on both sides counts as equal.
		if (lordeno.util.UtilObj.isAnyNull(getXID(), c.getXID()))
 			return false;
 		if (!lordeno.util.UtilObj.areBothNull(getXID(), c.getXID()))
 			if (c.getXID().compareTo(getXID())!=0) 
 				return false;
 
 		if (lordeno.util.UtilObj.isAnyNull(c.getNombre(), getNombre()))
 			return false;
 		if (!lordeno.util.UtilObj.areBothNull(c.getNombre(), getNombre()))
 			if (!(c.getNombre().equals(getNombre())))
 				return false;
 
 		if (lordeno.util.UtilObj.isAnyNull(c.getDescripcion(), getDescripcion()))
 			return false;
 		if (!lordeno.util.UtilObj.areBothNull(c.getDescripcion(), getDescripcion()))
 			if (!(c.getDescripcion().equals(getDescripcion())))
 				return false; 	
 		
 		return true;
 	}
 	
 	/**
 	 * Orders by name only. The argument must be a TrAviso and both names must be non-null, or the
 	 * cast or compareTo throws.
 	 */
 	public int compareTo(Object o) {
 		 		
 		TrAviso avisoN = (TrAviso) o;
 		int cmp = this.getNombre().compareTo(avisoN.getNombre());
 		return cmp;
 		
 	}
}
