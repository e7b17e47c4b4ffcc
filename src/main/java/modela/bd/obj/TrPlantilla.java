/*
 * Holds a template record with a generated BigDecimal id, a name, a description and a report name.
 * It writes itself out as one self-closing PLANTILLA XML element. Each of getID, getClave and
 * toXML checks the id for null, since setXID may clear it. The name drives toString and the
 * ordering used by compareTo, while equals checks all four fields.
 */
package modela.bd.obj;

import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;
import lordeno.util.UtilObj;

import java.math.BigDecimal;

import modela.graf.CodificadorAtributosXML;
import modela.graf.CreadorXMLDefProc;
import modela.graf.Referencia;

public class TrPlantilla extends Referencia implements Cloneable,IAsignable,Comparable{

  /**
   * Filled from GeneradorID.getID() when the instance is built; setXID may later replace it or set
   * it to null.
   */
  private BigDecimal X_ID 					= BigDecimal.valueOf(GeneradorID.getID());
  private String C_NOMBRE 					= null;
  private String D_DESCRIPCION				= null;
  private String C_NOMBRE_INFORME			= null;
  
  public String getNOMBRE() {return C_NOMBRE;}
  public void setNOMBRE(String _C_NOMBRE){C_NOMBRE=_C_NOMBRE;}

  public String getNOMBRE_INFORME(){return C_NOMBRE_INFORME;}
  public void setNOMBRE_INFORME(String _C_NOMBRE_INFORME){C_NOMBRE_INFORME=_C_NOMBRE_INFORME;}

  public String getDESCRIPCION(){return D_DESCRIPCION;}
  public void setDESCRIPCION(String _D_DESCRIPCION){D_DESCRIPCION=_D_DESCRIPCION;}

  public BigDecimal getXID() {return X_ID;}
  public void setXID(BigDecimal _X_ID){X_ID=_X_ID;}
  /**
   * Returns 0 for a null id, otherwise the id as a double, which cannot hold every integer above
   * 2^53 exactly.
   */
  public double getID(){
    if(getXID()==null) return 0;
    return getXID().doubleValue(); 
  }

  /**
   * Returns an empty string for a null id, otherwise BigDecimal.toString, so a scaled id keeps its
   * decimals, e.g. 7.0 gives "7.0".
   */
  public String getClave(){ 
	  if(getXID()==null){
		  return "";
	  }
	  return getXID().toString();
  } 

  public String getNombre(){
    return getNOMBRE();
  }
  public String getDescripcion(){
    return getDESCRIPCION();
  }
  public String getNombreInforme(){
    return getNOMBRE_INFORME();
  }

  public String toString(){ 
    return getNOMBRE();
  }

  public void toPrintln(){
    String strID 			= null;
    String strDescr		= null;
    String strNombre 	= null;
    String strNombreInforme = null;
    if(X_ID==null) 					strID  			 = "null"; else strID				= X_ID.toString();
    if(D_DESCRIPCION==null) 		strDescr  		 = "null"; else strDescr			= D_DESCRIPCION.toString();
    if(C_NOMBRE==null) 				strNombre        = "null"; else strNombre  		= C_NOMBRE;
    if(C_NOMBRE_INFORME==null) 		strNombreInforme = "null"; else strNombreInforme 	= C_NOMBRE_INFORME;
    System.out.println(strID   + " - "+ strNombre + " - "+ strDescr  + " - "+strNombreInforme );    
  }

  /**
   * On CloneNotSupportedException the trace is printed and null is returned instead of an
   * exception.
   */
  public Object clone(){
    Object obj=null;
    try{obj=super.clone();
    }catch(CloneNotSupportedException ex){ex.printStackTrace();}
    return obj;
  }
  public void finalize() throws Throwable{
    super.finalize();   
  }


  /**
   * Returns null unless all four fields are set. longValue() drops any fraction from the id, so
   * 12.9 becomes 12. The three texts pass through CodificadorAtributosXML.codificar, each wrapped
   * in CreadorXMLDefProc.COMILLAS_DOBLES.
   */
  public String toXML(){
	  String strXML = null;
	  if(C_NOMBRE == null || X_ID == null || D_DESCRIPCION == null || C_NOMBRE_INFORME ==null){
		  return null;
	  }
	  strXML = "<PLANTILLA " ;
	  strXML = strXML + " id=" + CreadorXMLDefProc.COMILLAS_DOBLES + X_ID.longValue()  + CreadorXMLDefProc.COMILLAS_DOBLES;
	  strXML = strXML + " nombre=" + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar(C_NOMBRE)  + CreadorXMLDefProc.COMILLAS_DOBLES;
	  strXML = strXML + " descripcion=" + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar(D_DESCRIPCION)  + CreadorXMLDefProc.COMILLAS_DOBLES;
	  strXML = strXML + " nombre_informe=" + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar(C_NOMBRE_INFORME) + CreadorXMLDefProc.COMILLAS_DOBLES;
	  strXML = strXML + "/>" ;
	  return strXML;
  }

	/**
	 * Ids are compared with compareTo, so 5 and 5.00 count as equal. Name, description and report
	 * name use String.equals. Any pair flagged by UtilObj.isAnyNull ends the check with false.
	 */
	public boolean equals(TrPlantilla c){
		if(c==null) return false;
		if(UtilObj.isAnyNull(getXID(), c.getXID())) 					return false;
		if(!UtilObj.areBothNull(getXID(), c.getXID())) 					if(c.getXID().compareTo(getXID())!=0) return false;
		if(UtilObj.isAnyNull(c.getNombre(), getNombre())) 				return false;
		if(!UtilObj.areBothNull(c.getNombre(), getNombre())) 			if(!c.getNombre().equals(getNombre())) return false;
		if(UtilObj.isAnyNull(c.getDescripcion(), getDescripcion())) 	return false;
		if(!UtilObj.areBothNull(c.getDescripcion(), getDescripcion())) 	if(!c.getDescripcion().equals(getDescripcion())) return false;
		//Codigo equals() propio

		if(UtilObj.isAnyNull(c.getNombreInforme(), getNombreInforme())) return false;
		if(!UtilObj.areBothNull(c.getNombreInforme(), getNombreInforme())) if(!c.getNombreInforme().equals(getNombreInforme())) return false;

		return true;  // Ha dado todas las comprobaciones OK.
	}


	/**
	 * Orders by name with String.compareTo. A null name on this object throws
	 * NullPointerException, and a non-TrPlantilla argument throws ClassCastException.
	 */
	public int compareTo(Object o) {
		TrPlantilla plantillaN = (TrPlantilla) o;
		int cmp = getNombre().compareTo(plantillaN.getNombre());
		return cmp;
	}
}
