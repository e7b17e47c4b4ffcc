/*
 * Links an organism to a procedure with an association type, observations and a validity period,
 * under a generated numeric id. getNombre and toString borrow the linked organism's name, and
 * compareTo orders by that name. Two comparisons are offered: the equals overload checks
 * observations, dates, id and organism, while esDuplicidadAtributos checks only the organism and
 * the association type. toXML emits one self-closing ORGANISMO_PROC element, with the organism
 * reduced to its id.
 */
package modela.bd.obj;

import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import modela.graf.CodificadorAtributosXML;
import modela.graf.CreadorXMLDefProc;
import modela.graf.Referencia;

/**
 * Asociación de un organismo con un procedimiento.
 */
public class TrOrganismoProc extends Referencia implements Cloneable,
		IAsignable, Comparable {

	/**
	 * Taken from GeneradorID at construction. setXOrganismoProc may replace it, even with null,
	 * and getID and getClave handle that case.
	 */
	private BigDecimal xOrganismoProc = BigDecimal.valueOf(GeneradorID.getID());

	private String observaciones = null;

	private TrOrganismo trOrganismoAsociado;

	private String tipoAsociacion = null;

	private Date fechaInicioVigencia;

	private Date fechaFinVigencia;

	/* Tipo asociacion... */
	public static final String TIPO_ASOCIACION_PERTENECE = "PERTENECE";

	/* Tipo asociacion... */
	public static final String TIPO_ASOCIACION_COMPETE = "COMPETENTE";

	/* Tipo asociacion... */
	public static final String TIPO_ASOCIACION_RESUELVE = "RESUELVE";

	/* Tipo asociacion... */
	public static final String TIPO_ASOCIACION_TRAMITA = "TRAMITA";

	public TrOrganismoProc() {
		trOrganismoAsociado = null;
		fechaInicioVigencia = null;
		fechaFinVigencia = null;
	}

	public BigDecimal getXOrganismoProc() {
		return xOrganismoProc;
	}

	public void setXOrganismoProc(BigDecimal pId) {
		xOrganismoProc = pId;
	}

	public String getObservaciones() {
		return observaciones;
	}

	public void setObservaciones(String pObserva) {
		observaciones = pObserva;
	}

	public String getTipoAsociacion() {
		return tipoAsociacion;
	}

	public void setTipoAsociacion(String strTipo) {
		tipoAsociacion = strTipo;
	}

	public TrOrganismo getOrganismoAsociado() {
		return trOrganismoAsociado;
	}

	public void setOrganismoAsociado(TrOrganismo pOrganismo) {
		trOrganismoAsociado = pOrganismo;
	}

	public Date getFechaInicioVigencia() {
		return fechaInicioVigencia;
	}

	public void setFechaInicioVigencia(Date pFechaIni) {
		fechaInicioVigencia = pFechaIni;
	}

	public Date getFechaFinVigencia() {
		return fechaFinVigencia;
	}

	public void setFechaFinVigencia(Date pFechaFin) {
		fechaFinVigencia = pFechaFin;
	}

	/**
	 * A missing id reads as 0.0 here and as an empty string in getClave, so neither method throws
	 * on null.
	 */
	public double getID() {
		if (getXOrganismoProc() == null) {
			return 0.0;
		} else {
			return getXOrganismoProc().doubleValue();
		}
	}

	public String getClave() {
		if (getXOrganismoProc() == null) {
			return "";
		} else {
			return getXOrganismoProc().toString();
		}
	}

	public String getDescripcion() {
		return getObservaciones();
	}

	/**
	 * Returns an empty string when no organism is linked, which keeps toString and compareTo from
	 * receiving null in that case.
	 */
	public String getNombre() {
		if (getOrganismoAsociado() != null) {
			return getOrganismoAsociado().getNombre();
		} else {
			return "";
		}
	}

	public String toString() {
		return getNombre();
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
	 * Compara descripción, fechas de vigencia, id y organismo asociado.
	 */
	public boolean equals(TrOrganismoProc trOrganismoComparar) {
		if (trOrganismoComparar == null) {
			return false;
		}

		// Each field follows the same rule: two nulls are equal, a single null is not, and
		// otherwise equals or compareTo decides. tipoAsociacion is not part of this check.
		if (getDescripcion() == null) {
			if ((trOrganismoComparar.getDescripcion() != null)) {
				return false;
			}
		}
		else if (!getDescripcion().equals(trOrganismoComparar.getDescripcion())) {
			return false;
				}

		if (getFechaInicioVigencia() == null) {
			if ((trOrganismoComparar.getFechaInicioVigencia() != null)) {
				return false;
			}
		}
		else if (!getFechaInicioVigencia().equals(trOrganismoComparar.getFechaInicioVigencia())) {
			return false;
					}

		if (getFechaFinVigencia() == null) {
			if ((trOrganismoComparar.getFechaFinVigencia() != null)) {
				return false;
			}
		}
		else if (!getFechaFinVigencia().equals(trOrganismoComparar.getFechaFinVigencia())) {
			return false;
					}

		// The id is compared with BigDecimal.compareTo, so values that differ only in scale, such
		// as 5 and 5.0, count as equal.
		if (getXOrganismoProc() == null) {
			if ((trOrganismoComparar.getXOrganismoProc() != null)) {
				return false;
			}
		}
		else if (trOrganismoComparar.getXOrganismoProc() == null
				|| !(getXOrganismoProc().compareTo(trOrganismoComparar.getXOrganismoProc()) == 0)) {
			return false;
					}

		// The argument's static type is TrOrganismo, so TrOrganismo.equals(TrOrganismo) runs. It
		// compares the organisms' descriptive fields and parent chains rather than object
		// identity.
		if (getOrganismoAsociado() == null) {
			if ((trOrganismoComparar.getOrganismoAsociado() != null)) {
				return false;
			}
		}
		else if (!getOrganismoAsociado().equals(trOrganismoComparar.getOrganismoAsociado())) {
			return false;
					}

		return true;
	}

	/**
	 * Reports whether two associations repeat the same organism in the same role. Only the
	 * organism and tipoAsociacion are compared, so id, dates and observations are ignored.
	 * Example: two links of the same organism, both TRAMITA, with different dates are duplicates,
	 * while one TRAMITA and one RESUELVE are not.
	 */
	public boolean esDuplicidadAtributos(
			TrOrganismoProc trOrganismoComparar) {
		if (trOrganismoComparar == null) {
			return false;
		}
		if (getOrganismoAsociado() == null) {
			if ((trOrganismoComparar.getOrganismoAsociado() != null)) {
				return false;
			}
		}
		else if (!getOrganismoAsociado().equals(trOrganismoComparar.getOrganismoAsociado())) {
			return false;
					}

		if (getTipoAsociacion() == null) {
			if ((trOrganismoComparar.getTipoAsociacion() != null)) {
				return false;
			}
		}
		else if (!getTipoAsociacion().equals(trOrganismoComparar.getTipoAsociacion())) {
			return false;
					}

		return true;
	}

	/**
	 * Ordena por el nombre del organismo asociado.
	 */
	public int compareTo(Object o) {
		// The cast requires a TrOrganismoProc argument. Unlinked entries compare as the empty
		// string, so they sort before any non-empty name.
		TrOrganismoProc organismoProcN = (TrOrganismoProc) o;
		int cmp = this.getNombre().compareTo(organismoProcN.getNombre());
		return cmp;
	}

	public String toXML() {
		String strXML = null;

		// Both an id and a linked organism are needed, otherwise null is returned. The organism
		// appears only as organismo_id, which is the longValue of its UORGID.
		if ((this.xOrganismoProc != null) && (this.getOrganismoAsociado() != null)) {
			// A new formatter is built on each call. It writes dates as two-digit day, two-digit
			// month and four-digit year separated by slashes, and its default time zone decides
			// which day a Date falls on.
			SimpleDateFormat formatoDeFecha = new SimpleDateFormat(
					"dd/MM/yyyy");
			strXML = "<ORGANISMO_PROC";
			strXML = strXML + " id=" + CreadorXMLDefProc.COMILLAS_DOBLES
					+ String.valueOf(this.xOrganismoProc.longValue())
					+ CreadorXMLDefProc.COMILLAS_DOBLES;
			strXML = strXML + " organismo_id=" + CreadorXMLDefProc.COMILLAS_DOBLES
					+ String.valueOf(this.trOrganismoAsociado.getUORGID().longValue())
					+ CreadorXMLDefProc.COMILLAS_DOBLES;

			// Observations and association type are skipped when null or empty. The date
			// attributes are skipped when null.
			if ((this.observaciones != null) && (!this.observaciones.equals(""))) {
				strXML = strXML + " observaciones=" + CreadorXMLDefProc.COMILLAS_DOBLES
						+ CodificadorAtributosXML.codificar(this.observaciones)
						+ CreadorXMLDefProc.COMILLAS_DOBLES;
			}
			if ((this.tipoAsociacion != null) && (!this.tipoAsociacion.equals(""))) {
				strXML = strXML + " tipo_asociacion=" + CreadorXMLDefProc.COMILLAS_DOBLES
						+ CodificadorAtributosXML.codificar(this.tipoAsociacion)
						+ CreadorXMLDefProc.COMILLAS_DOBLES;
			}
			if ((this.fechaInicioVigencia != null) && (!this.fechaInicioVigencia.equals(""))) {
				strXML = strXML + " fecha_ini_vigencia=" + CreadorXMLDefProc.COMILLAS_DOBLES
						+ CodificadorAtributosXML.codificar(formatoDeFecha.format(this.fechaInicioVigencia))
						+ CreadorXMLDefProc.COMILLAS_DOBLES;
			}
			if ((this.fechaFinVigencia != null) && (!this.fechaFinVigencia.equals(""))) {
				strXML = strXML + " fecha_fin_vigencia=" + CreadorXMLDefProc.COMILLAS_DOBLES
						+ CodificadorAtributosXML.codificar(formatoDeFecha.format(this.fechaFinVigencia))
						+ CreadorXMLDefProc.COMILLAS_DOBLES;
			}

			strXML = strXML + "/>";

			return strXML;
		}
		return null;
	}

}
