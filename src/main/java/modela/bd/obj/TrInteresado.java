/*
 * Holds the data of one interested party as plain string fields and turns them into label/value
 * pairs for display through the Etiquetable contract. Every field starts as null and is reached
 * only through its getter and setter; toEtiquetaValor reads them all and builds the list only once
 * the NIF, name, reason code and relation are set.
 */
package modela.bd.obj;

import java.util.ArrayList;

import modela.ui.EtiquetaValor;
import modela.ui.Etiquetable;

public class TrInteresado implements Etiquetable {

    private String m_NIF = null;
    private String m_NOMBRE = null;
    private String codigoRazonInteres = null;
    /**
     * Shown under the label for the description of the reason of interest, next to
     * codigoRazonInteres, in toEtiquetaValor.
     */
    private String m_RELACIONEXP = null;
    private String comentariosAlInteresado = null;
	private String anagramaFiscal = null;
    private String observaciones = null;
    
    public TrInteresado() {
        m_NIF = null;
        m_NOMBRE = null;
        codigoRazonInteres = null;
        m_RELACIONEXP = null;
        comentariosAlInteresado = null;
        anagramaFiscal = null;
        observaciones = null;
    }

    /**
     *  Get de m_NIF
     */
    public String getNIF() {
        return m_NIF;
    }
    
    /**
     * Set de m_NIF
     */
    public void setNIF(String the_m_NIF) {
        m_NIF = the_m_NIF;
    }
    
    /**
     *  Get de m_NOMBRE en String
     */
    public String getNOMBRE() {
        return m_NOMBRE;
    }
    
    /**
     * Set de m_NOMBRE
     */
    public void setNOMBRE(String the_m_NOMBRE) {
        m_NOMBRE = the_m_NOMBRE;
    }
    
    public String getRELACIONEXP() {
        return m_RELACIONEXP;
    }

    public void setRELACIONEXP(String the_m_RELACIONEXP) {
        m_RELACIONEXP = the_m_RELACIONEXP;
    }
    
    public void setAnagramaFiscal(String anagramaFiscal) {
        this.anagramaFiscal = anagramaFiscal;
    }
    
    public String getAnagramaFiscal() {
        return anagramaFiscal;
    }

    public void setComentariosAlInteresado(String comentariosAlInteresado) {
        this.comentariosAlInteresado = comentariosAlInteresado;
    }
    
    public String getComentariosAlInteresado() {
        return comentariosAlInteresado;
    }
    
    public void setCodigoRazonInteres(String codigoRazonInteres) {
        this.codigoRazonInteres = codigoRazonInteres;
    }
    
    public String getCodigoRazonInteres() {
        return codigoRazonInteres;
    }

    
    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }
    
    public String getObservaciones() {
        return observaciones;
    }    
    
    /**
     * Falls back to a fixed text when no NIF is set, so a party without one still has a non-null
     * display string; the name is never used here.
     */
    public String toString() {
        if (getNIF() != null) {
            return getNIF();
        } else {
            return "Interesado sin NIF";
        }
    }
    
    /**
     * Returns null unless all four required fields are set, so callers must handle a missing list;
     * a party with NIF, name and reason code but no relation gets null, not a partial list.
     * Otherwise the list always holds seven entries in a fixed order.
     */
    public ArrayList toEtiquetaValor() {
        if (getNIF() == null || 
            getNOMBRE() == null || 
            getCodigoRazonInteres() == null || 
            getRELACIONEXP() == null) return null;
        // The four required entries come first, each built with its label and value together.
        ArrayList arrEtiquetasValor = new ArrayList();
        EtiquetaValor etiquetaValor = null;
        
        etiquetaValor = new EtiquetaValor("NIF/CIF", getNIF());
        arrEtiquetasValor.add(etiquetaValor);
        etiquetaValor = new EtiquetaValor("Nombre", getNOMBRE());
        arrEtiquetasValor.add(etiquetaValor);
        etiquetaValor = new EtiquetaValor("Razón de interés", getCodigoRazonInteres());
        arrEtiquetasValor.add(etiquetaValor);
        etiquetaValor = new EtiquetaValor("Descripción razón interés", getRELACIONEXP());
        arrEtiquetasValor.add(etiquetaValor);

        // The last three entries are always added with their label; the value is set only when
        // present, so an absent optional field still appears as a labelled row holding whatever
        // value a fresh EtiquetaValor has.
        etiquetaValor = new EtiquetaValor();
        etiquetaValor.setEtiqueta("Anagrama fiscal");
        if (getAnagramaFiscal() != null) {
            etiquetaValor.setValor(getAnagramaFiscal());
        }
        arrEtiquetasValor.add(etiquetaValor);

        etiquetaValor = new EtiquetaValor();
        etiquetaValor.setEtiqueta("Comentarios");
        if (getComentariosAlInteresado() != null) {
            etiquetaValor.setValor(getComentariosAlInteresado());
        }
        arrEtiquetasValor.add(etiquetaValor);

        etiquetaValor = new EtiquetaValor();
        etiquetaValor.setEtiqueta("Observaciones");
        if (getObservaciones() != null) {
            etiquetaValor.setValor(getObservaciones());
        }
        arrEtiquetasValor.add(etiquetaValor);
        
        return arrEtiquetasValor;
    }        
}
