/*
 * Models a compound deadline definition carrying an abbreviation, description, type code, unit
 * code, unit count, validity flag and two sets of TrTransicion objects. Comparison, ordering and
 * getClave all use the abbreviation, not the id. toXML turns it into a PLAZO_COMPUESTO element
 * with nested transition-id lists. As a side effect, toXML records in bConTransicionesFin whether
 * an end list was written. getDescripcionTipoPlazo and getDescripcionUnidad map single-letter
 * codes to texts matching the public constants.
 */
package modela.bd.obj;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;

import java.math.BigDecimal;
import java.util.ArrayList;

import modela.graf.CodificadorAtributosXML;
import modela.graf.CreadorXMLDefProc;
import modela.graf.Referencia;

public class TrPlazoCompuestoDefProc extends Referencia implements Cloneable,IAsignable,Comparable{

  private String C_ABREVIATURA; 
  private String D_DESCRIPCION;
  /**
   * Hold TrTransicion objects; toXML requires at least one start transition but treats the end
   * list as optional.
   */
  ConjuntoDatos TransicionesIni;
  ConjuntoDatos TransicionesFin;  
  /**
   * Package-private. The description methods recognise P or O in strTIPO and D, M or A in
   * strUNIDAD. intUNIDADES is written as numero_uds.
   */
  boolean bVigente;  String strTIPO; String strUNIDAD; Integer intUNIDADES;

  private BigDecimal X_ID;

  /**
   * The code compares against literals, not these constants, so changing one does not change
   * getDescripcionUnidad or getDescripcionTipoPlazo.
   */
  public static final String _DIAS="D\u00cdAS";
  public static final String _MESES="MESES";
  public static final String _AÑOS="A\u00d1OS";

  public static final String _PLAZOEJE="PLAZO DE EJECUCI\u00d3N";
  public static final String _OTROS="OTROS";
  
  /**
   * Starts true and changes only when toXML passes its null check. It therefore reflects the end
   * list at that last call, not its current contents.
   */
  protected boolean bConTransicionesFin = true;
 
  
  /**
   * Gives each instance a fresh id and empty transition sets, and marks it vigente. The text and
   * code fields stay null, so toXML returns null until they are set and a start transition is
   * added.
   */
  public TrPlazoCompuestoDefProc(){
    X_ID=BigDecimal.valueOf(GeneradorID.getID());
    C_ABREVIATURA=null;
    D_DESCRIPCION=null;   
    TransicionesFin=new ConjuntoDatos();
    TransicionesIni=new ConjuntoDatos();
    bVigente = true;
    strTIPO = null; strUNIDAD = null; intUNIDADES = null;
    bConTransicionesFin = true;
  }
  
  public boolean getConTransicionesFin(){
	  return bConTransicionesFin;
  }

  public BigDecimal getXID() {return X_ID;}
  public void setXID(BigDecimal _X_ID){X_ID=_X_ID;}

  public String getABREVIATURA() {return C_ABREVIATURA;}
  public void setABREVIATURA(String _C_ABREVIATURA){C_ABREVIATURA=_C_ABREVIATURA;}

  public String getDESCRIPCION(){return D_DESCRIPCION;}
  public void setDESCRIPCION(String _D_DESCRIPCION){D_DESCRIPCION=_D_DESCRIPCION;}
  public void setTIPO(String tip){this.strTIPO=tip;}
  public String getTIPO(){return strTIPO;}
  public void setUNIDAD(String uni){this.strUNIDAD=uni;}
  public String getUNIDAD(){return strUNIDAD;}

  public void setUNIDADES(Integer uddes){this.intUNIDADES=uddes;}
  public Integer getUNIDADES(){return intUNIDADES;}
  public ConjuntoDatos getTransicionesIni(){
	  return this.TransicionesIni;
  }
  public ConjuntoDatos getTransicionesFin(){
	  return this.TransicionesFin;
  }

  public void setTransicionesIni(ConjuntoDatos nuevasTransicionesIni){
	  this.TransicionesIni=nuevasTransicionesIni;
  }
  public void setTransicionesFin(ConjuntoDatos nuevasTransicionesFin){
	  this.TransicionesFin=nuevasTransicionesFin;
  }
  
  public void setVigente(boolean bVig){
	  bVigente=bVig;
  }

  public boolean isVigente(){
	  return bVigente;
  }
  
  /**
   * Yields S or N, the form written in the vigente XML attribute.
   */
  public String isVigenteToString(){
	  if(isVigente())return "S"; else return "N";
  }

  public String getNombre(){
    return getABREVIATURA();
  }
  public String getDescripcion(){
    return getDESCRIPCION();
  }

  public String toString(){ 
    return getABREVIATURA();
  }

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
   * Compares only the abbreviations with String.equals, ignoring id, description and transitions.
   * A null abbreviation on this object throws NullPointerException.
   */
  public boolean equals(TrPlazoCompuestoDefProc plazo){
	if(plazo==null) return false;
	if(!getABREVIATURA().equals(plazo.getABREVIATURA())) 	return false;
	return true;
  }

  /**
   * Orders by abbreviation, with the same null and type exceptions as equals and a cast.
   */
  public int compareTo(Object o) {
	TrPlazoCompuestoDefProc plazoN = (TrPlazoCompuestoDefProc) o;
	int cmp = getABREVIATURA().compareTo(plazoN.getABREVIATURA());
	return cmp;
  }

  /**
   * May return null because it is keyed by abbreviation, not by X_ID; getID below always returns
   * 0.
   */
  public String getClave(){
	  return C_ABREVIATURA;
  }
  public double getID() {
	  return 0;
  }  
 
	/**
	 * Returns null if id, description, abbreviation, type, unit or unit count is null. It also
	 * returns null if the start set is null, its inner list is null, or it is empty.
	 */
	public String toXML(){
		boolean bTransicionesIni = true;
		boolean bTransicionesFin = true;
		String strXML 			 = null;
		if(getTransicionesIni() == null){
			bTransicionesIni = false;
		}
		else if(getTransicionesIni().getListaDatos() == null){
			bTransicionesIni = false;
		}
		else if(getTransicionesIni().getListaDatos().size() < 1){
			bTransicionesIni = false;				
		}
		if(getTransicionesFin() == null){
			bTransicionesFin = false;
		}
		else if(getTransicionesFin().getListaDatos() == null){
			bTransicionesFin = false;
		}
		else if(getTransicionesFin().getListaDatos().size() < 1){
			bTransicionesFin = false;				
		}
		if(X_ID == null || D_DESCRIPCION == null || C_ABREVIATURA == null || bTransicionesIni == false || strTIPO == null || strUNIDAD == null || intUNIDADES == null){
			return null;
		}
		
		TrTransicion transiAux = null;
		ArrayList arrTransiIni = getTransicionesIni().getListaDatos();
		// Fetched only when found non-empty; otherwise left null and never read.
		ArrayList arrTransiFin = bTransicionesFin ? getTransicionesFin().getListaDatos() : null;
		
		strXML = "<PLAZO_COMPUESTO id=" + CreadorXMLDefProc.COMILLAS_DOBLES + X_ID.longValue()  + CreadorXMLDefProc.COMILLAS_DOBLES;
		strXML = strXML + " abreviatura=" + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar(C_ABREVIATURA)  + CreadorXMLDefProc.COMILLAS_DOBLES;
		strXML = strXML + " descripcion=" + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar(D_DESCRIPCION)  + CreadorXMLDefProc.COMILLAS_DOBLES;
		strXML = strXML + " unidad=" + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar(strUNIDAD)  + CreadorXMLDefProc.COMILLAS_DOBLES;
		// Concatenated directly without codificar, e.g. 30 is written as the digits 30 between the
		// quote constants.
		strXML = strXML + " numero_uds=" + CreadorXMLDefProc.COMILLAS_DOBLES + intUNIDADES  + CreadorXMLDefProc.COMILLAS_DOBLES;
		strXML = strXML + " vigente=" + CreadorXMLDefProc.COMILLAS_DOBLES + isVigenteToString()  + CreadorXMLDefProc.COMILLAS_DOBLES;
		strXML = strXML + " tipo=" + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar(strTIPO)  + CreadorXMLDefProc.COMILLAS_DOBLES  + ">";
		strXML = strXML + "<TRANSICIONES_INI>";
		for(int n = 0; n < arrTransiIni.size(); n++){
			// Each element must be a TrTransicion with a non-null TRANID. Otherwise a
			// ClassCastException or NullPointerException aborts the whole serialisation. longValue
			// truncates the id.
			transiAux = (TrTransicion) arrTransiIni.get(n);
			strXML = strXML + "<TRANSICION_ID id=" + CreadorXMLDefProc.COMILLAS_DOBLES + transiAux.getTRANID().longValue()  + CreadorXMLDefProc.COMILLAS_DOBLES + "/>";
		}
		strXML = strXML + "</TRANSICIONES_INI>";
		
		// An absent or empty end list omits TRANSICIONES_FIN entirely rather than writing an empty
		// element.
		bConTransicionesFin = bTransicionesFin;
		if(bTransicionesFin){
			strXML = strXML + "<TRANSICIONES_FIN>";
			for(int n = 0; n < arrTransiFin.size(); n++){
				transiAux = (TrTransicion) arrTransiFin.get(n);
				strXML = strXML + "<TRANSICION_ID id=" + CreadorXMLDefProc.COMILLAS_DOBLES + transiAux.getTRANID().longValue()  + CreadorXMLDefProc.COMILLAS_DOBLES + "/>";
			}
			strXML = strXML + "</TRANSICIONES_FIN>";
		}
		strXML = strXML + "</PLAZO_COMPUESTO>";
		
		return strXML;
	}

	/**
	 * Maps P and O to texts matching _PLAZOEJE and _OTROS. Null, empty or any other code gives "",
	 * e.g. a lower-case p, since equals is case-sensitive.
	 */
	public String getDescripcionTipoPlazo(){
		if(strTIPO == null){
			return "";
		}
		else if(strTIPO.equals("")){
			return "";
		}
		else if(strTIPO.equals("P")){
			return "PLAZO DE EJECUCI\u00d3N";
		}
		else if(strTIPO.equals("O")){
			return "OTROS";
		}
		
		return "";
	}
	
	/**
	 * Maps D, M and A to texts matching _DIAS, _MESES and _AÑOS; null, empty or any other code
	 * gives "".
	 */
	public String getDescripcionUnidad(){
		if(strUNIDAD == null){
			return "";
		}
		else if(strUNIDAD.equals("")){
			return "";
		}
		else if(strUNIDAD.equals("D")){
			return "D\u00cdAS";
		}
		else if(strUNIDAD.equals("M")){
			return "MESES";
		}
		else if(strUNIDAD.equals("A")){
			return "A\u00d1OS";
		}
		
		return "";
	}

}
