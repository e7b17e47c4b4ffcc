/*
 * Models a user profile with a generated numeric key, a name and a description, and serialises it
 * either as an XML element or as its bare ID. The key is filled from GeneradorID when the object
 * is built, and the setter keeps it when given null. getClave and getID expose the key as text and
 * as a double; equality checks key, name and description, while sorting uses the name alone.
 */
package modela.bd.obj;

import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;
import lordeno.util.UtilObj;

import java.math.BigDecimal;

import modela.graf.CodificadorAtributosXML;
import modela.graf.CreadorXMLDefProc;
import modela.graf.Referencia;

/**
 * Perfil de usuario: identificador, nombre y descripción
 * 
 */

public class TrPerfilUsuario extends Referencia implements IAsignable, Cloneable ,Comparable {

    // PK
    BigDecimal X_PEUS = BigDecimal.valueOf(GeneradorID.getID());

    // NOMBRE
    String C_NOMBRE = null;

    String D_DESCRIPCION = null;

    public BigDecimal getX_PEUS() {
        return X_PEUS;
    }

    /**
     * Null is ignored, so the generated key is kept.
     */
    public void setX_PEUS(BigDecimal b) {
        if (b != null)
            this.X_PEUS = b;
    }

    public void setNOMBRE(String C_NOMBRE) {
        this.C_NOMBRE = C_NOMBRE;
    }

    public String getNOMBRE() {
        return C_NOMBRE;
    }

    public void setDESCRIPCION(String D_DESCRIPCION) {
        this.D_DESCRIPCION = D_DESCRIPCION;
    }

    public String getDESCRIPCION() {
        return D_DESCRIPCION;
    }

    public String getNombre() {
        return this.getNOMBRE();
    }

    public String getDescripcion() {
        return this.getDESCRIPCION();
    }

    public String getClave() {
        return String.valueOf(this.getX_PEUS());
    }

    /**
     * A double holds integers exactly only up to 2^53, so larger keys lose their last digits here.
     */
    public double getID() {
        return X_PEUS.doubleValue();// devuelve la clave primaria
    }

    public String toString() {
        String str = this.C_NOMBRE;
        return str;
    }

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
     * Yields null unless name, key and description are all set; the id is written via longValue,
     * so a key of 42.7 appears as 42, and name and description pass through
     * CodificadorAtributosXML.codificar.
     */
    public String toXML() {
        String strXML = null;

        if (C_NOMBRE == null || X_PEUS == null || D_DESCRIPCION == null) { return null; }

        strXML = "<PERFIL_USUARIO id=" + CreadorXMLDefProc.COMILLAS_DOBLES + String.valueOf(X_PEUS.longValue())
                + CreadorXMLDefProc.COMILLAS_DOBLES + " nombre=" + CreadorXMLDefProc.COMILLAS_DOBLES
                + CodificadorAtributosXML.codificar(C_NOMBRE) + CreadorXMLDefProc.COMILLAS_DOBLES;

        strXML += " descripcion=" + CreadorXMLDefProc.COMILLAS_DOBLES
                + CodificadorAtributosXML.codificar(D_DESCRIPCION) + CreadorXMLDefProc.COMILLAS_DOBLES;

        strXML += "/>";

        return strXML;
    }

    /**
     * Uses the same truncated long form as the id attribute of toXML, or returns null without a
     * key.
     */
    public String toXML_Id() {
        if (X_PEUS == null) return null;
        String xml = String.valueOf(X_PEUS.longValue());
        return xml;
    }

    /**
	 * Indica si p es igual al objeto.
	 * Si algún campo es nulo en cualquiera de los dos, se consideran distintos.
	 */
    public boolean equals(TrPerfilUsuario p) {
        // The key is matched with BigDecimal.compareTo, so 5 and 5.00 are equal; name and
        // description use case-sensitive String.equals.
        if (p == null) return false;
        //IDENTIFICADOR
        if (UtilObj.isAnyNull(p.getX_PEUS(),this.getX_PEUS())) return false;
        else if (!UtilObj.areBothNull(p.getX_PEUS(),this.getX_PEUS())
        		&& p.getX_PEUS().compareTo(this.getX_PEUS()) != 0) return false;

        //OBLIGATORIOS
        if (UtilObj.isAnyNull(p.getNombre(),this.getNombre())) return false;
        else if (!UtilObj.areBothNull(p.getNombre(),this.getNombre())
        		&& !p.getNombre().equals(this.getNombre())) return false;
        
        if (UtilObj.isAnyNull(p.getDescripcion(),this.getDescripcion())) return false;
        else if (!UtilObj.areBothNull(p.getDescripcion(),this.getDescripcion())
        		&& !p.getDescripcion().equals(this.getDescripcion())) return false;
       
        return true;
    }

	/**
	 * Orders by name with String.compareTo; needs both names non-null and o to be a
	 * TrPerfilUsuario.
	 */
	public int compareTo(Object o) {
		TrPerfilUsuario perfilUsuarioN = (TrPerfilUsuario)o;
		int cmp = getNombre().compareTo(perfilUsuarioN.getNombre());
		return cmp;
	}
    
}
