/*
 * Holds one organism's code, names, type and links to its type record and parent organism, under a
 * generated numeric id that acts as its key. getID and getClave read that id, toString shows the
 * name (or the code when there is no name), and compareTo orders by name. The equals overload
 * compares the descriptive fields and walks up the parent chain. toXML turns the object into one
 * self-closing ORGANISMO element, where the parent and the type appear only as their ids.
 */
package modela.bd.obj;

import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;

import java.math.BigDecimal;

import modela.graf.CodificadorAtributosXML;
import modela.graf.CreadorXMLDefProc;
import modela.graf.Referencia;

/**
 * Clase que encapsula los datos de un organismo.
 */
public class TrOrganismo extends Referencia implements Cloneable, IAsignable,
		Comparable {
	private String codigo;

	private String nombre;

	private String nombreLargo;

	private String tipo;

	/**
	 * Filled from GeneradorID when the object is built, so a new instance has an id before any
	 * setter runs. setUORGID replaces it, for example with a stored value. getID, getClave and
	 * toXML all read this field.
	 */
	private BigDecimal X_UORG = BigDecimal.valueOf(GeneradorID.getID());

	/**
	 * Kept apart from trOrganismoPadre, because the setters do not keep the two in step. toXML
	 * writes the parent id taken from trOrganismoPadre, not this value.
	 */
	private BigDecimal idOrganismoPadre;

	protected TrTipoOrganismo trTipoOrganismo;

	protected TrOrganismo trOrganismoPadre;

	/**
	 * These are codes for the tipo field. setTipo stores any string without checking it against
	 * them.
	 */
	public static final String TIPO_DP = "DP";

	public static final String TIPO_SC = "SC";

	public static final String TIPO_CE = "CE";

	public static final String TIPO_EE = "EE";

	public TrOrganismo() {

		codigo = null;
		nombre = null;
		nombreLargo = null;
		tipo = null;
		trTipoOrganismo = null;
		trOrganismoPadre = null;
		idOrganismoPadre = null;
	}

	public void setIDPadre(BigDecimal idPadre) {
		idOrganismoPadre = idPadre;
	}

	public BigDecimal getIDPadre() {
		return idOrganismoPadre;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombreLargo(String nombreLargo) {
		this.nombreLargo = nombreLargo;
	}

	public String getNombreLargo() {
		return nombreLargo;
	}

	public void setTipo(String sTipo) {

		tipo = sTipo;
	}

	public String getTipo() {
		return tipo;
	}

	public String getDescripcion() {
		return nombreLargo;
	}

	public void setTrTipoOrganismo(TrTipoOrganismo trTipoOrganismo) {
		this.trTipoOrganismo = trTipoOrganismo;
	}

	public TrTipoOrganismo getTrTipoOrganismo() {
		return trTipoOrganismo;
	}

	public void setTrOrganismoPadre(TrOrganismo trOrganismoPadre) {
		this.trOrganismoPadre = trOrganismoPadre;
	}

	public TrOrganismo getTrOrganismoPadre() {
		return trOrganismoPadre;
	}

	public String toString() {
		if (getNombre() != null) {
			return getNombre();
		} else {
			return getCodigo();
		}
	}

	public BigDecimal getUORGID() {
		return X_UORG;
	}

	public void setUORGID(BigDecimal _X_UORG) {
		X_UORG = _X_UORG;
	}

	public double getID() {
		return this.getUORGID().doubleValue();
	}

	public String getClave() {
		return this.getUORGID().toString();
	}

	/**
	 * Delegates to super.clone(). If that throws CloneNotSupportedException, the trace is printed
	 * and null is returned, so callers get null rather than an exception.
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
	 * Orders by nombre only. The argument must be a TrOrganismo, or the cast throws
	 * ClassCastException.
	 */
	public int compareTo(Object o) {
		TrOrganismo orgN = (TrOrganismo) o;
		int cmp = this.getNombre().compareTo(orgN.getNombre());
		return cmp;
	}

	/**
	 * Compara los atributos de este organismo con los de otro, sin usar el
	 * hash del organismo.
	 */
	public boolean equals(TrOrganismo trOrganismo) {
		if (trOrganismo == null) {
			return false;
		}

		// Each block below applies the same rule: two nulls match, a single null does not, and
		// otherwise the values must be equal. nombre, tipo and the id are not compared, so two
		// organisms with different ids can still be equal.
		if (getDescripcion() == null) {
			if ((trOrganismo.getDescripcion() != null)) {
				return false;
			}
		}
		else if (!getDescripcion().equals(trOrganismo.getDescripcion())) {
			return false;
			}

		if (getCodigo() == null) {
			if ((trOrganismo.getCodigo() != null)) {
				return false;
			}
		}
		else if (trOrganismo.getCodigo() == null
				|| !(getCodigo().compareTo(trOrganismo.getCodigo()) == 0)) {
			return false;
			}

		if (getNombreLargo() == null) {
			if ((trOrganismo.getNombreLargo() != null)) {
				return false;
			}
		}
		else if (!getNombreLargo().equals(trOrganismo.getNombreLargo())) {
			return false;
			}

		// The argument's static type is TrOrganismo, so this calls this same overload on the
		// parent. That repeats the comparison for each parent up the chain.
		if (getTrOrganismoPadre() == null) {
			if ((trOrganismo.getTrOrganismoPadre() != null)) {
				return false;
			}
		}
		else if (!getTrOrganismoPadre().equals(trOrganismo.getTrOrganismoPadre())) {
			return false;
			}

		if (getTrTipoOrganismo() == null) {
			if ((trOrganismo.getTrTipoOrganismo() != null)) {
				return false;
			}
		}
		else if (!getTrTipoOrganismo().equals(trOrganismo.getTrTipoOrganismo())) {
			return false;
			}

		return true;
	}

	/**
	 * Genera el elemento XML del organismo. Los atributos opcionales sólo se
	 * incluyen si tienen valor; devuelve null si faltan el id o el código.
	 */
	public String toXML() {
		String strXML = null;

		// Without an id or a code no element is produced, and the method returns null. Example: id
		// 42, code A1, nombre set to an empty string and nothing else gives an element with only
		// the id and codigo attributes, because empty strings are skipped like nulls.
		if ((this.X_UORG != null) && (this.codigo != null)) {
			strXML = "<ORGANISMO";
			// The id is written through longValue, so any fractional part is dropped. Text
			// attributes go through CodificadorAtributosXML.codificar, but ids do not.
			strXML = strXML + " id=" + CreadorXMLDefProc.COMILLAS_DOBLES
					+ String.valueOf(this.X_UORG.longValue())
					+ CreadorXMLDefProc.COMILLAS_DOBLES;
			strXML = strXML + " codigo=" + CreadorXMLDefProc.COMILLAS_DOBLES
					+ CodificadorAtributosXML.codificar(this.codigo)
					+ CreadorXMLDefProc.COMILLAS_DOBLES;

			if ((this.nombre != null) && (!this.nombre.equals(""))) {
				strXML = strXML + " nombre=" + CreadorXMLDefProc.COMILLAS_DOBLES
						+ CodificadorAtributosXML.codificar(this.nombre)
						+ CreadorXMLDefProc.COMILLAS_DOBLES;
			}
			if ((this.nombreLargo != null) && (!this.nombreLargo.equals(""))) {
				strXML = strXML + " nombre_largo=" + CreadorXMLDefProc.COMILLAS_DOBLES
						+ CodificadorAtributosXML.codificar(this.nombreLargo)
						+ CreadorXMLDefProc.COMILLAS_DOBLES;
			}
			if ((this.tipo != null) && (!this.tipo.equals(""))) {
				strXML = strXML + " tipo=" + CreadorXMLDefProc.COMILLAS_DOBLES
						+ CodificadorAtributosXML.codificar(this.tipo)
						+ CreadorXMLDefProc.COMILLAS_DOBLES;
			}

			if (this.trTipoOrganismo != null) {
				strXML = strXML + " tipoorg_id=" + CreadorXMLDefProc.COMILLAS_DOBLES
						+ String.valueOf(this.trTipoOrganismo.getTIORID().longValue())
						+ CreadorXMLDefProc.COMILLAS_DOBLES;
			}

			if (this.trOrganismoPadre != null) {
				strXML = strXML + " orgpadre_id=" + CreadorXMLDefProc.COMILLAS_DOBLES
						+ String.valueOf(this.trOrganismoPadre.getUORGID().longValue())
						+ CreadorXMLDefProc.COMILLAS_DOBLES;
			}
			strXML = strXML + "/>";
			return strXML;
		}
		return null;
	}
}
