/*
 * Links a user profile to a transition (TRAN_ID) of an evolution type (TIPOEVOL_ID) with a
 * one-letter permission code, and supports display, equality and ordering by name.
 * getPermisoToString decodes the code into one of the label constants, while toString and equals
 * use the raw code. toString, getNombre, getDescripcion and compareTo read through PERFIL without
 * a null check, so the profile must be set first.
 */
package modela.bd.obj;

import lordeno.ui.IAsignable;
import lordeno.util.UtilObj;

import java.math.BigDecimal;

import modela.graf.Referencia;

/**
 * Describe la actividad de un perfil en una transicion
 * y el permisos sobre ella tramitar,deshacer o ambos
 * 
 */
public class TrPerfilTransEvol extends Referencia implements Cloneable, IAsignable,Comparable {

    private TrPerfilUsuario PERFIL = null;

    private BigDecimal TIPOEVOL_ID = null;

    private BigDecimal TRAN_ID = null;

    /**
     * Holds T, D or A as read by getPermisoToString; the constants below are the labels, not
     * stored values.
     */
    private String PERMISO = null;
    // Referente a la tramitación
    public static final String PERMISO_TRAMITAR = "TRAMITAR";
    
    // Referente a la enmienda
    public static final String PERMISO_DESHACER = "DESHACER";
    
    // Referente a la tramitación y enmienda
    public static final String PERMISO_TRAMITAR_DESHACER = "TRAMITAR Y "+PERMISO_DESHACER;

    public void setPERFIL(TrPerfilUsuario perfil) {
        this.PERFIL = perfil;
    }

    public TrPerfilUsuario getPERFIL() {
        return PERFIL;
    }

    public void setTIPOEVOL_ID(BigDecimal TIPOEVOL_ID) {
        this.TIPOEVOL_ID = TIPOEVOL_ID;
    }

    public BigDecimal getTIPOEVOL_ID() {
        return TIPOEVOL_ID;
    }

    public void setTRAN_ID(BigDecimal TRAN_ID) {
        this.TRAN_ID = TRAN_ID;
    }

    public BigDecimal getTRAN_ID() {
        return TRAN_ID;
    }

    public void setPERMISO(String PERMISO) {
        this.PERMISO = PERMISO;
    }

    public String getPERMISO() {
        return PERMISO;
    }

    /**
     * Expects PERMISO to be set; A gives TRAMITAR Y DESHACER, and a letter other than T, D or A
     * gives null.
     */
    public String getPermisoToString() {
        if (this.PERMISO.equals("T")) return PERMISO_TRAMITAR;
        else if (this.PERMISO.equals("D")) return PERMISO_DESHACER;
        else if (this.PERMISO.equals("A")) return PERMISO_TRAMITAR_DESHACER;
        else return null;
    }

    /**
     * Shows the raw code rather than its label: profile ADMIN with PERMISO D gives "ADMIN  -  D".
     */
    public String toString() {
        return this.PERFIL.getNOMBRE() + "  -  " + this.getPERMISO();
    }

    public String getNombre() {
        return this.PERFIL.getNOMBRE();
    }

    public String getDescripcion() {
        return this.PERFIL.getDESCRIPCION();
    }

    /**
     * Every instance reports the same empty key and, below, a zero ID.
     */
    public String getClave() {
        return "";
    }

    public double getID() {
        return 0;
    }

    /**
     * Delegates to super.clone; on CloneNotSupportedException the stack trace is printed and null
     * is returned.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    public boolean equals(TrPerfilTransEvol pte) {
        // TRAN_ID is compared with BigDecimal.compareTo, so 7 and 7.0 match; TIPOEVOL_ID is not
        // compared.
        if (pte == null) return false;
        //CAMPOS OBLIGATORIOS
        if (UtilObj.isAnyNull(pte.getTRAN_ID(), this.getTRAN_ID())) return false;
        else if (!UtilObj.areBothNull(pte.getTRAN_ID(), this.getTRAN_ID())
                && pte.getTRAN_ID().compareTo(this.getTRAN_ID()) != 0) return false;
        
        if (UtilObj.isAnyNull(pte.getPERMISO(),this.getPERMISO())) return false;
        else if (!UtilObj.areBothNull(pte.getPERMISO(), this.getPERMISO())
        		&& !pte.getPERMISO().equals(this.getPERMISO())) return false;
        
        // Calls TrPerfilUsuario's equals overload, which checks the profile's ID, name and
        // description.
        if (UtilObj.isAnyNull(pte.getPERFIL(), this.getPERFIL())) return false;
        else if (!UtilObj.areBothNull(pte.getPERFIL(), this.getPERFIL())
        		&& !pte.getPERFIL().equals(this.getPERFIL())) return false;

        if (UtilObj.isAnyNull(pte.getNombre(), this.getNombre())) return false;
        else if (!UtilObj.areBothNull(pte.getNombre(), this.getNombre())
        		&& !pte.getNombre().equals(this.getNombre())) return false;
        
        if (UtilObj.isAnyNull(pte.getDescripcion(), this.getDescripcion())) return false;
        else if (!UtilObj.areBothNull(pte.getDescripcion(), this.getDescripcion())
        		&& !pte.getDescripcion().equals(this.getDescripcion())) return false;
       
        return true;
    }
	/**
	 * Case-sensitive order by profile name via String.compareTo; o must be a TrPerfilTransEvol and
	 * both names non-null.
	 */
	public int compareTo(Object o) {
		TrPerfilTransEvol perfilN = (TrPerfilTransEvol)o;
		int cmp = getNombre().compareTo(perfilN.getNombre());
		return cmp;
	}

}
