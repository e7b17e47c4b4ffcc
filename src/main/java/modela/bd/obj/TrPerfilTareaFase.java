/*
 * Links a user profile to a phase (FASE_ID) of an evolution type (TIPOEVOL_ID) with a one-letter
 * permission code, for display, comparison and sorting. getPermisoToString turns the code into one
 * of the label constants, while toString and equals use the raw code. getNombre, getDescripcion
 * and compareTo read through PERFIL without a null check, so the profile must be set before they
 * are called.
 */
package modela.bd.obj;

import lordeno.ui.IAsignable;
import lordeno.util.UtilObj;

import java.math.BigDecimal;

import modela.graf.Referencia;

public class TrPerfilTareaFase extends Referencia implements Cloneable, IAsignable, Comparable {

    private TrPerfilUsuario PERFIL = null;

    private BigDecimal TIPOEVOL_ID = null;

    private BigDecimal FASE_ID = null;

    /**
     * Holds the one-letter code that getPermisoToString decodes, not one of the label constants
     * below.
     */
    private String PERMISO = null;
    public static final String PERMISO_GENERAR = "GENERAR";
    public static final String PERMISO_INCORPORAR = "INCORPORAR";
    public static final String PERMISO_EDITAR = "EDITAR";
    public static final String PERMISO_FIRMAR = "FIRMAR";
    public static final String PERMISO_TODO = "TODO";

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

    public void setFASE_ID(BigDecimal FASE_ID) {
        this.FASE_ID = FASE_ID;
    }

    public BigDecimal getFASE_ID() {
        return FASE_ID;
    }

    public void setPERMISO(String PERMISO) {
        this.PERMISO = PERMISO;
    }

    public String getPERMISO() {
        return PERMISO;
    }

    /**
     * Shows the raw code, not its label: profile ADMIN with PERMISO G gives "ADMIN  -  G"; no
     * profile or no name gives an empty string.
     */
    public String toString() {
        if (this.PERFIL == null) return "";
        if (this.PERFIL.getNOMBRE() == null) return "";

        if (this.getPERMISO() != null)
            return this.PERFIL.getNOMBRE() + "  -  " + this.getPERMISO();
        else return this.PERFIL.getNOMBRE();
    }

    /**
     * Dereferences PERFIL directly, so the profile must be set; getDescripcion below has the same
     * need.
     */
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

    /**
     * Indica si pte es igual al objeto.
     * Si algún campo es nulo en cualquiera de los dos, se consideran distintos.
     */
    public boolean equals(TrPerfilTareaFase pte) {
        // FASE_ID is compared with BigDecimal.compareTo, so 3 and 3.00 count as equal; TIPOEVOL_ID
        // is not among the compared fields.
        if (pte == null) return false;
        //CAMPOS OBLIGATORIOS
        if (UtilObj.isAnyNull(pte.getFASE_ID(), this.getFASE_ID())) return false;
        else if (!UtilObj.areBothNull(pte.getFASE_ID(), this.getFASE_ID())
                && pte.getFASE_ID().compareTo(this.getFASE_ID()) != 0) return false;
        
        if (UtilObj.isAnyNull(pte.getPERMISO(),this.getPERMISO())) return false;
        else if (!UtilObj.areBothNull(pte.getPERMISO(), this.getPERMISO())
        		&& !pte.getPERMISO().equals(this.getPERMISO())) return false;
        
        // getPERFIL is typed TrPerfilUsuario, so this calls that class's equals overload, which
        // checks the profile's ID, name and description.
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
     * Maps the stored letter to its label, e.g. E gives EDITAR; null or any other letter gives an
     * empty string.
     */
    public String getPermisoToString() {
        if(PERMISO == null) return "";
        if (PERMISO.equals("G")) return PERMISO_GENERAR;
        else if (PERMISO.equals("I")) return PERMISO_INCORPORAR;
        else if (PERMISO.equals("E")) return PERMISO_EDITAR;
        else if (PERMISO.equals("F")) return PERMISO_FIRMAR;
        else if (PERMISO.equals("T")) return PERMISO_TODO;
        else return "";
    }
    
    

	/**
	 * Orders by profile name with String.compareTo, so the order is case-sensitive and needs both
	 * names non-null; o must be a TrPerfilTareaFase or the cast throws ClassCastException.
	 */
	public int compareTo(Object o) {
		TrPerfilTareaFase perfilTenF = (TrPerfilTareaFase)o;
		int cmp = getNombre().compareTo(perfilTenF.getNombre());
		return cmp;
	}

 
}
