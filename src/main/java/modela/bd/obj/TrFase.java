/*
 * Models one phase of a process definition: name, description, order, report flag, auxiliary text,
 * links to a metaphase and an evolution type, and the set of tasks placed in it. The constructor
 * gives each new phase an id from GeneradorID and an empty task set, so tasks can be added at
 * once. toXML and toXMLFASEID serialise the phase, equals compares it field by field, compareTo
 * orders phases by name, and mostrarPropiedades opens a properties dialog bound to this object.
 */
package modela.bd.obj;

import lordeno.ui.IAsignable;
import lordeno.ui.swing.PropiedadesJDialog;
import lordeno.util.GeneradorID;
import lordeno.util.UtilObj;

import java.math.BigDecimal;

import modela.graf.CodificadorAtributosXML;
import modela.graf.CreadorXMLDefProc;
import modela.graf.Referencia;
import modela.ui.swing.PropFaseJPanel;

public class TrFase extends Referencia implements IAsignable, Cloneable, Comparable {

    private String C_NOMBRE;
    private BigDecimal X_FASE;
    private String D_DESCRIPCION;
    private Integer N_ORDEN;
    private String L_INFORMAR;
    private String textoAuxiliar;

    protected TrMetafase trMetafase;
    protected TrTipoEvol trTipoEvol;
    private ConjuntoDatosTareaEnFase conjuntoTareasEnFase;
    
    private BigDecimal idEvolucionCarga=null;
    
    public void setIdEvolucionCarga(BigDecimal id){
    	this.idEvolucionCarga=id;
    }
    
    public BigDecimal getIdEvolucionCarga(){
    	return this.idEvolucionCarga;
    }

    public TrFase() {
        C_NOMBRE = null;
        X_FASE = BigDecimal.valueOf(GeneradorID.getID());
        D_DESCRIPCION = null;
        N_ORDEN = null;
        // Defaults to not informing; isInformar reads this value and would fail if it were left
        // null.
        L_INFORMAR = "N";
        textoAuxiliar = null;
        trMetafase = null;
        trTipoEvol = null;
        // Created here so the task methods below never meet a null set unless
        // setConjuntoTareasEnFase later passes one.
        conjuntoTareasEnFase = new ConjuntoDatosTareaEnFase();
        idEvolucionCarga=null;
    }

    public String getNOMBRE() {
        return C_NOMBRE;
    }

    public void setNOMBRE(String _C_NOMBRE) {
        C_NOMBRE = _C_NOMBRE;
    }

    public String getDESCRIPCION() {
        return D_DESCRIPCION;
    }

    public void setDESCRIPCION(String _D_DESCRIPCION) {
        D_DESCRIPCION = _D_DESCRIPCION;
    }
    
    public String getTextoAuxiliar() {
        return textoAuxiliar;
    }
    
    public void setTextoAuxiliar(String pTexto) {
        textoAuxiliar = pTexto;
    }

    public Integer getORDEN() {
        return N_ORDEN;
    }

    public void setORDEN(Integer _N_ORDEN) {
        N_ORDEN = _N_ORDEN;
    }

    public String getINFORMAR() {
        return L_INFORMAR;
    }

    public boolean isInformar() {
        // True only for exactly "S"; any other stored string, such as "s" or "Y" set through
        // setINFORMAR(String), reads as false.
        if (L_INFORMAR.compareTo("S") == 0) {
            return true;
        }
        return false;
    }

    public void setINFORMAR(String _L_INFORMAR) {
        L_INFORMAR = _L_INFORMAR;
    }

    public void setINFORMAR(boolean bInformar) {
        if (bInformar == true) {
            L_INFORMAR = "S";
        } else {
            L_INFORMAR = "N";
        }
    }

    public BigDecimal getFASEID() {
        return X_FASE;
    }

    public void setFASEID(BigDecimal _X_FASE) {
        X_FASE = _X_FASE;
    }

    public void setMETAFASE(TrMetafase nuevaMetafase) {
        trMetafase = nuevaMetafase;
    }

    public TrMetafase getMETAFASE() {
        return trMetafase;
    }

    public void setTIPOEVOL(TrTipoEvol nuevoTipo) {
        trTipoEvol = nuevoTipo;
    }

    public TrTipoEvol getTIPOEVOL() {
        return trTipoEvol;
    }

    /**
     * Converts the BigDecimal id to double, while getClave truncates it to a long, so an id of 42
     * gives 42.0 here and "42" there.
     */
    public double getID() {
        return getFASEID().doubleValue();
    }

    public String getClave() {
        return String.valueOf(getFASEID().longValue());
    }

    public String getNombre() {
        return getNOMBRE();
    }

    public String getDescripcion() {
        return getDESCRIPCION();
    }

    /**
     * Devuelve el nombre de la Fase
     */
    public String toString() {
        return getNOMBRE();
    }

    /**
     * Delegates to the inherited clone; if it throws CloneNotSupportedException the trace is
     * printed and null is returned, so callers get null rather than an exception.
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
     * Mostrar las propiedades de la fase.
     */
    public void mostrarPropiedades() {
        // Builds the dialog around a PropFaseJPanel and hands it this phase through
        // setValoresAsignables before showing it.
        PropiedadesJDialog p = new PropiedadesJDialog(new PropFaseJPanel(), 
        		1);
        p.setTitle("Propiedades de la fase");
        p.setValoresAsignables(this);
        p.setVisible(true);
    }

    public void finalize() throws Throwable {
        super.finalize();
    }

    public String toXML() {
        String strXML = null;
        // Name, id and description are required; if any is null no XML is produced and null is
        // returned.
        if ((C_NOMBRE == null) ||
            (X_FASE == null) ||
            (D_DESCRIPCION == null)) {
            return null;
        }
        // Attributes are written in a fixed order with values wrapped in COMILLAS_DOBLES; name,
        // description and auxiliary text pass through CodificadorAtributosXML.codificar, while id,
        // order, type id and the report flag are written as they are.
        strXML = "<FASE id=" + CreadorXMLDefProc.COMILLAS_DOBLES +
            String.valueOf(X_FASE.longValue()) +
            CreadorXMLDefProc.COMILLAS_DOBLES + " nombre=" +
            CreadorXMLDefProc.COMILLAS_DOBLES +
            CodificadorAtributosXML.codificar(C_NOMBRE) +
            CreadorXMLDefProc.COMILLAS_DOBLES;

        strXML += " descripcion=" + CreadorXMLDefProc.COMILLAS_DOBLES +
            CodificadorAtributosXML.codificar(D_DESCRIPCION) +
            CreadorXMLDefProc.COMILLAS_DOBLES;
        // For a phase with id 42, order 3, no evolution type and no auxiliary text, the element
        // carries id, nombre, descripcion, orden and informar in that order and closes with an
        // empty FASE end tag.
        if (N_ORDEN != null) {
            strXML += " orden=" + CreadorXMLDefProc.COMILLAS_DOBLES +
                N_ORDEN + CreadorXMLDefProc.COMILLAS_DOBLES;
        }

        // The evolution type's id is written only when both the type and its id are set; otherwise
        // the attribute is left out.
        if (trTipoEvol != null) {
            if (trTipoEvol.getTIEVID() != null) {
                strXML += " defproc_r_id=" +
                    CreadorXMLDefProc.COMILLAS_DOBLES +
                    String.valueOf(trTipoEvol.getTIEVID().longValue()) +
                    CreadorXMLDefProc.COMILLAS_DOBLES;
            }
        }
        strXML += " informar=" + CreadorXMLDefProc.COMILLAS_DOBLES +
            getINFORMAR() + CreadorXMLDefProc.COMILLAS_DOBLES;
        if ((textoAuxiliar != null) && (!textoAuxiliar.equals(""))) {
            strXML += " texto_aux=" + CreadorXMLDefProc.COMILLAS_DOBLES + 
                CodificadorAtributosXML.codificar(textoAuxiliar) + 
                CreadorXMLDefProc.COMILLAS_DOBLES;
        }
        strXML += ">";
        strXML += "</FASE>";
        return strXML;
    }

    /**
     * Writes a self-closing element holding only the id, or returns null when the id is unset.
     */
    public String toXMLFASEID() {
        String strXML = null;
        if (X_FASE == null) {
            return null;
        }
        strXML = "<FASE_ID id=" + CreadorXMLDefProc.COMILLAS_DOBLES +
            String.valueOf(X_FASE.longValue()) +
            CreadorXMLDefProc.COMILLAS_DOBLES;
        strXML += "/>";
        return strXML;
    }
    
    public ConjuntoDatosTareaEnFase getConjuntoTareasEnFase() {
        return conjuntoTareasEnFase;
    }
    
    /**
     * Null tasks are ignored; this method does not check for duplicates, so the same task can be
     * added twice.
     */
    public void addTareaEnFase(TrTareaEnFase tef) {
        if (tef != null) {
            conjuntoTareasEnFase.getListaDatos().add(tef);
        }
    }
    
    /**
     * An index outside 0 to size minus 1 is ignored rather than thrown; with three tasks, index 3
     * does nothing.
     */
    public void removeTareaEnFase(int index) {
        if (index >= 0 && 
        	index < conjuntoTareasEnFase.getListaDatos().size()) {
            conjuntoTareasEnFase.getListaDatos().remove(index);
        }
    }
    
    /**
     * Overloads rather than overrides Object.equals, so it runs only when the argument is typed as
     * TrFase. It checks evolution type, order, name, metaphase, id, description and task set in
     * that order, returning false at the first pair rejected; the report flag, auxiliary text and
     * idEvolucionCarga are not compared.
     */
    public boolean equals(TrFase f){
    	if(f==null)return false;
    	if(UtilObj.isAnyNull(f.getTIPOEVOL(), this.getTIPOEVOL()))return false;
    	if(!UtilObj.areBothNull(f.getTIPOEVOL(), this.getTIPOEVOL())&&
    		!f.getTIPOEVOL().equals(this.getTIPOEVOL()))return false;
    	if(UtilObj.isAnyNull(f.getORDEN(), this.getORDEN()))return false;
    	if(!UtilObj.areBothNull(f.getORDEN(), this.getORDEN())&&
    		f.getORDEN().compareTo(this.getORDEN())!=0)return false;
    	if(UtilObj.isAnyNull(f.getNombre(), this.getNombre()))return false;
    	if(!UtilObj.areBothNull(f.getNombre(), this.getNombre())&&
    			!f.getNombre().equals(this.getNombre()))return false;
    	if(UtilObj.isAnyNull(f.getMETAFASE(), this.getMETAFASE()))return false;
    	if(!UtilObj.areBothNull(f.getMETAFASE(), this.getMETAFASE())&&
    			!f.getMETAFASE().equals(this.getMETAFASE()))return false;
    	if(UtilObj.isAnyNull(f.getFASEID(), this.getFASEID()))return false;
    	if(!UtilObj.areBothNull(f.getFASEID()	, this.getFASEID())&&
    			f.getFASEID().compareTo(this.getFASEID())!=0)return false;
    	if(UtilObj.isAnyNull(f.getDescripcion(), this.getDescripcion()))return false;
    	if(!UtilObj.areBothNull(f.getDescripcion(), this.getDescripcion())&&
    			!f.getDescripcion().equals(this.getDescripcion()))return false;

    	if(UtilObj.isAnyNull(f.getConjuntoTareasEnFase(), this.getConjuntoTareasEnFase()))return false;
    	if(!UtilObj.areBothNull(f.getConjuntoTareasEnFase(), this.getConjuntoTareasEnFase())&&
    			!f.getConjuntoTareasEnFase().equals(this.getConjuntoTareasEnFase()))return false;
    	return true;
    }

    public void setConjuntoTareasEnFase(
    		ConjuntoDatosTareaEnFase conjuntoTareasEnFase) {
        this.conjuntoTareasEnFase = conjuntoTareasEnFase;
    }

	/**
	 * Orders phases by name alone; a non-TrFase argument throws ClassCastException and a null name
	 * on either side throws NullPointerException.
	 */
	public int compareTo(Object o) {
		TrFase faseN=(TrFase)o;
		int cmp=this.getNombre().compareTo(faseN.getNombre());
		return cmp;
	}
}
