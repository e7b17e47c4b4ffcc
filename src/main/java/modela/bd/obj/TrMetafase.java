package modela.bd.obj;

import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;

import java.math.BigDecimal;

import modela.graf.CodificadorAtributosXML;
import modela.graf.CreadorXMLDefProc;
import modela.graf.Referencia;

/**
 * Tabla relacional que define las metafases (Estados intermedios).
 */
public class TrMetafase extends Referencia implements java.lang.Cloneable, IAsignable, Comparable{

	// atributos
	
	/**
	* Identificador del registro.
	*/
	private BigDecimal X_META =BigDecimal.valueOf(GeneradorID.getID());
	/**
	* Nombre descriptivo de la metafase.
	*/
	private String C_NOMBRE;
	/**
	* Otros datos de la metafase.
	*/
	private String D_DESCRIPCION;
	/**
	* Indica si la medida de los tiempos del proceso se rellena cuando una metafase se cierre, es decir, cuando termine el cómputo de la metafase.
	*/
	private String L_INFORMAR;
	/**
	* Orden en que se producen las metafases dentro del proceso.
	*/
	private Integer N_ORDEN;
	private TrMetafaseGr propiedadesGraficas;
	//Indica si esta metafase es la default. No se guarda en bd. Sólo tiene sentido en la interfaz.
	private boolean bDefaultMetafase;

	// constructor
	public TrMetafase(){
		C_NOMBRE=null;
		D_DESCRIPCION=null;
		// Defaults to "N" so that isInformar works on a new instance.
		L_INFORMAR="N";
		N_ORDEN=null;
		// Starts with its own graphic record, so getPropiedadesGraficas is not null until a caller
		// sets it.
		propiedadesGraficas = new TrMetafaseGr();
		bDefaultMetafase = false;
	}

	// métodos de acceso para atributos

	public Integer getORDEN(){
		return N_ORDEN;
	}

	public void setORDEN(Integer _N_ORDEN){
		N_ORDEN=_N_ORDEN;
	}

	public String getNOMBRE(){
		return C_NOMBRE;
	}

	public void setNOMBRE(String _C_NOMBRE){
		C_NOMBRE=_C_NOMBRE;
	}

	public String getDESCRIPCION(){
		return D_DESCRIPCION;
	}

	public void setDESCRIPCION(String _D_DESCRIPCION){
		D_DESCRIPCION=_D_DESCRIPCION;
	}

	public String getINFORMAR(){
		return L_INFORMAR;
	}

	public boolean isInformar()
	{
		// L_INFORMAR must be non-null here. Only the exact value "S" gives true, so "s" or "SI"
		// read as false.
		if (L_INFORMAR.compareTo("S")==0)
			return true;
		else
			return false;
	}

	public void setINFORMAR(String _L_INFORMAR){
		L_INFORMAR=_L_INFORMAR;
	}

	public void setINFORMAR(boolean bInformar){
		if (bInformar)
			L_INFORMAR="S";
		else
			L_INFORMAR="N";
	}

	public BigDecimal getMETAID(){
		return X_META;
	}

	public void setMETAID(BigDecimal _X_META){
		X_META=_X_META;
	}

	/**
	 * Obtiene el identificador del registro.
	 * @return Double
     */
	public double getID(){
        // A missing id reads as 0. doubleValue may round ids above 2^53.
        if (getMETAID()==null) return 0;
        return getMETAID().doubleValue();
    }

	/**
	 * Obtiene la clave del registro.
	 * @return String
     */
	public String getClave(){
        if (getMETAID()==null) return "";
        return getMETAID().toString();
    }

	/**
	 * Obtiene el nombre del registro.
	 * @return String
     */
	public String getNombre(){
        return getNOMBRE();
    }

	/**
	 * Obtiene la descripción del registro.
	 * @return String
     */
	public String getDescripcion(){
        return getDESCRIPCION();
    }

    public String toString(){
		return getNOMBRE();
	}

	/*
	 * Visualiza todos los datos del objeto
	 */
	public void toPrintln(){
		String strID, strNombre, strDescr, strOrden;
		if(X_META==null)
			strID="null";
		else
			strID = X_META.toString();

		if(N_ORDEN==null)
			strOrden = "null";
		else
			strOrden = N_ORDEN.toString();

		if(D_DESCRIPCION==null)
			strDescr = "null";
		else
			strDescr = D_DESCRIPCION.toString();

		if(C_NOMBRE==null)
			strNombre = "null";
		else
			strNombre = C_NOMBRE;

		System.out.println(strID + " - " +  strNombre + " - " + strDescr + " - " + strOrden);
	}

	public Object clone(){
		// hace una copia del objeto actual en memoria
		Object obj=null;
		try{
			// No field is copied here, so the clone holds whatever propiedadesGraficas super.clone
			// leaves. With Object.clone that is the same shared instance.
			obj=super.clone();
		}catch(CloneNotSupportedException ex){
			ex.printStackTrace();
		}
		return obj;
	}

	public void finalize() throws Throwable{
		super.finalize();
	}

	/**
	 * Método que cierra la etiqueta en xml (>)
	 * @return devuelve el xml con el inicio del Node
	 */
	public String toXMLCabecera(){
		String strXML=null;
		// Returns null unless name, id and description are all set, so callers must check before
		// appending. The id is written with longValue, so any fraction is dropped (12.7 becomes
		// 12). Only the opening tag is produced; it must be closed with toXMLFinMetafase.
		if((C_NOMBRE==null)||( X_META==null)||( D_DESCRIPCION==null)){
			return null;
		}else{
			strXML = "<METAFASE id=" + CreadorXMLDefProc.COMILLAS_DOBLES;
			strXML += String.valueOf(X_META.longValue()) + CreadorXMLDefProc.COMILLAS_DOBLES + " nombre=" + CreadorXMLDefProc.COMILLAS_DOBLES ;
			strXML += CodificadorAtributosXML.codificar(C_NOMBRE) + CreadorXMLDefProc.COMILLAS_DOBLES;

			strXML += " descripcion=" + CreadorXMLDefProc.COMILLAS_DOBLES;
			strXML +=  CodificadorAtributosXML.codificar(D_DESCRIPCION) +  CreadorXMLDefProc.COMILLAS_DOBLES;

			// The order attribute is left out when N_ORDEN is null.
			if (N_ORDEN!=null){
				strXML += " orden=" + CreadorXMLDefProc.COMILLAS_DOBLES;
				strXML+= String.valueOf(N_ORDEN) + CreadorXMLDefProc.COMILLAS_DOBLES;
			}

			strXML += " informar=" + CreadorXMLDefProc.COMILLAS_DOBLES;
			strXML+= getINFORMAR() + CreadorXMLDefProc.COMILLAS_DOBLES;

			strXML+=">";
		}
		return strXML;
	}

	/**
	 * Método que cierra la etiqueta de la METAFASE
	 * @return devuelve el xml del cierre del Node
	 */
	public String toXMLFinMetafase(){
		return "</METAFASE>";
	}


	/**
	 * Método que devuelve true si el objeto pasado como atributo tiene los mismos datos que (this)
	 * @param trMetafaseCompara
	 * @return boolean
	 */
	public boolean equals(TrMetafase trMetafaseCompara){

		if (trMetafaseCompara == null) return false;

		// Id, name, description and order are compared; two nulls count as equal, one null as
		// different. BigDecimal.compareTo ignores scale, so ids 5.0 and 5.00 match. Graphic
		// properties and the default flag are not compared.
		if (X_META != null && trMetafaseCompara.getMETAID() != null) {
			if (!(X_META.compareTo(trMetafaseCompara.getMETAID())==0)) return false;
		}else if (X_META != null || trMetafaseCompara.getMETAID() != null) return false;

		if (C_NOMBRE != null && trMetafaseCompara.getNOMBRE() != null) {
			if (!C_NOMBRE.equals(trMetafaseCompara.getNOMBRE())) return false;
		}else if (C_NOMBRE != null || trMetafaseCompara.getNOMBRE() != null) return false;

		if (D_DESCRIPCION != null && trMetafaseCompara.getDESCRIPCION() != null) {
			if (!D_DESCRIPCION.equals(trMetafaseCompara.getDESCRIPCION())) return false;
		}else if (D_DESCRIPCION != null || trMetafaseCompara.getDESCRIPCION() != null) return false;

		if (N_ORDEN != null && trMetafaseCompara.getORDEN() != null) {
			if (!(N_ORDEN.compareTo(trMetafaseCompara.getORDEN())==0)) return false;
		}else if (N_ORDEN != null || trMetafaseCompara.getORDEN() != null) return false;

		return true;
	}




	public void setPropiedadesGraficas(TrMetafaseGr pPropiedades)
	{
		propiedadesGraficas = pPropiedades;
	}

	public TrMetafaseGr getPropiedadesGraficas()
	{
		return propiedadesGraficas;
	}

	public int compareTo(Object o) {
        TrMetafase metafaseN = (TrMetafase) o;
        // Sorts by name with String.compareTo, which is case-sensitive. Both names must be
        // non-null.
        int cmp = getNombre().compareTo(metafaseN.getNombre());
        return cmp;
    }


	public void setDefaultMetafase(boolean pValor)
	{
		bDefaultMetafase = pValor;
	}

	public boolean isDefaultMetafase()
	{
		return bDefaultMetafase;
	}

}
