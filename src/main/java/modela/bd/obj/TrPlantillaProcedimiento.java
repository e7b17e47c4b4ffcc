/*
 * Describes a procedure template: generated id, name, description, file name and format, plus a
 * full path that equals and toPrintln ignore. It orders by name and renders a self-closing
 * PLANTILLA_PROCEDIMIENTO element. Which optional attributes appear depends on the filled fields
 * and on the bCerrando flag passed to toXML.
 */
package modela.bd.obj;

import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;
import lordeno.util.UtilObj;

import java.math.BigDecimal;

import modela.graf.CodificadorAtributosXML;
import modela.graf.CreadorXMLDefProc;

public class TrPlantillaProcedimiento  implements Cloneable,IAsignable,Comparable{

  private BigDecimal X_ID 				= BigDecimal.valueOf(GeneradorID.getID());
  private String T_NOMBRE 				= null;
  private String T_DESCRIPCION			= null;
  private String T_NOMB_FICHERO		 	= null;
  private String T_FORMATO			 	= null;
  
  /**
   * toXML writes this only alongside a non-empty file name and only when bCerrando is false.
   */
  private String sRutaCompleta			= null;
  
  public String getNOMBRE() {return T_NOMBRE;}
  public void setNOMBRE(String _T_NOMBRE){T_NOMBRE=_T_NOMBRE;}

  public String getNOMB_FICHERO() {return T_NOMB_FICHERO;}
  public void setNOMB_FICHERO(String _T_NOMB_FICHERO){T_NOMB_FICHERO=_T_NOMB_FICHERO;}

  public String getFORMATO() {return T_FORMATO;}
  public void setFORMATO(String _T_FORMATO){T_FORMATO=_T_FORMATO;}

  public String getDESCRIPCION(){return T_DESCRIPCION;}
  public void setDESCRIPCION(String _T_DESCRIPCION){T_DESCRIPCION=_T_DESCRIPCION;}

  public BigDecimal getXID() {return X_ID;}
  public void setXID(BigDecimal _X_ID){X_ID=_X_ID;}
  public double getID(){
    if(getXID()==null) return 0;
    return getXID().doubleValue(); 
  }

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

  public String toString(){ 
    return getNOMBRE();
  }

  /**
   * Prints id, name, file name and format, but not description or path; null fields appear as the
   * text null.
   */
  public void toPrintln(){
    System.out.println(X_ID   + " - "+ T_NOMBRE + " - "+ T_NOMB_FICHERO  + " - "+T_FORMATO );    
  }

  /**
   * Object.clone makes a shallow copy sharing the same immutable BigDecimal and String references.
   * Because the class implements Cloneable, the null-returning catch branch is not reached.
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
	 * Compares the id with compareTo, then name, description, file name and format with
	 * String.equals; the full path is not compared. Any pair flagged by UtilObj.isAnyNull ends the
	 * check with false.
	 */
	public boolean equals(TrPlantillaProcedimiento c){
		if(c==null) return false;
		if(UtilObj.isAnyNull(getXID(), c.getXID())) 					return false;
		if(!UtilObj.areBothNull(getXID(), c.getXID())) 					if(c.getXID().compareTo(getXID())!=0) return false;
		if(UtilObj.isAnyNull(c.getNombre(), getNombre())) 				return false;
		if(!UtilObj.areBothNull(c.getNombre(), getNombre())) 			if(!c.getNombre().equals(getNombre())) return false;
		if(UtilObj.isAnyNull(c.getDescripcion(), getDescripcion())) 	return false;
		if(!UtilObj.areBothNull(c.getDescripcion(), getDescripcion()))	if(!c.getDescripcion().equals(getDescripcion())) return false;
		//Codigo equals() propio
		
		if(UtilObj.isAnyNull(c.getNOMB_FICHERO(), getNOMB_FICHERO())) return false;
		if(!UtilObj.areBothNull(c.getNOMB_FICHERO(), getNOMB_FICHERO())) if(!c.getNOMB_FICHERO().equals(getNOMB_FICHERO())) return false;

		if(UtilObj.isAnyNull(c.getFORMATO(), getFORMATO())) return false;
		if(!UtilObj.areBothNull(c.getFORMATO(), getFORMATO())) if(!c.getFORMATO().equals(getFORMATO())) return false;
		
		return true;  // Ha dado todas las comprobaciones OK.
	}

	/**
	 * @param sRutaCompleta the sRutaCompleta to set
	 */
	public void setRutaCompleta(String sRutaCompleta) {
		this.sRutaCompleta = sRutaCompleta;
	}
	/**
	 * @return the sRutaCompleta
	 */
	public String getRutaCompleta() {
		return sRutaCompleta;
	}

	/**
	 * Orders by name; a null name here throws NullPointerException, a foreign type
	 * ClassCastException.
	 */
	public int compareTo(Object o) {
		TrPlantillaProcedimiento plantillaN = (TrPlantillaProcedimiento) o;
		int cmp = getNombre().compareTo(plantillaN.getNombre());
		return cmp;
	}
	
	
	/**
	 * Returns null if id, name or description is null. Attributes follow a fixed order: id
	 * (longValue, fraction dropped), name, description, nombre_fichero, ruta_completa, then
	 * formato.
	 */
	public String toXML(boolean bCerrando){
		String strXML = null;
		if(X_ID == null || T_NOMBRE == null || T_DESCRIPCION == null){
			  return null;
		}
		strXML = "<PLANTILLA_PROCEDIMIENTO id=" + CreadorXMLDefProc.COMILLAS_DOBLES + X_ID.longValue()  + CreadorXMLDefProc.COMILLAS_DOBLES;
			
		strXML = strXML + " nombre=" + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar(T_NOMBRE)  + CreadorXMLDefProc.COMILLAS_DOBLES;
			
		strXML = strXML + " descripcion=" + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar(T_DESCRIPCION)  + CreadorXMLDefProc.COMILLAS_DOBLES;
			
		// A null or empty file name suppresses both nombre_fichero and ruta_completa. For example,
		// file "a.pdf" with path "/d/a.pdf" gets ruta_completa only when bCerrando is false.
		if(T_NOMB_FICHERO != null && !T_NOMB_FICHERO.equals("")){
			strXML = strXML + " nombre_fichero=" + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar(T_NOMB_FICHERO) + CreadorXMLDefProc.COMILLAS_DOBLES;
				
			if(!bCerrando){
				if(sRutaCompleta != null && !sRutaCompleta.equals("")){
					strXML = strXML + " ruta_completa=" + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar(sRutaCompleta) + CreadorXMLDefProc.COMILLAS_DOBLES;
				}
			}
		}
		// Independent of the file name, so formato can appear without nombre_fichero.
		if(T_FORMATO != null && !T_FORMATO.equals("")){
			strXML = strXML + " formato=" + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar(T_FORMATO) + CreadorXMLDefProc.COMILLAS_DOBLES;
		}
			
		strXML = strXML + "/>" ;
		return strXML;		
	}
}
