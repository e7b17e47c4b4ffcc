package modela.bd.obj;

import java.math.BigDecimal;

/**
 * Clase que asocia un organismo a un identificador de carga.
 */
public class TrOrganismoEnCarga {
	/**
	 * Both fields start null, and nothing here ties idEnCarga to the organism's own UORGID.
	 */
	BigDecimal idEnCarga = null;

	protected TrOrganismo organismo = null;

	public void setIdEnCarga(BigDecimal idEnCarga) {
		this.idEnCarga = idEnCarga;
	}

	public BigDecimal getIdEnCarga() {
		return idEnCarga;
	}

	public void setOrganismo(TrOrganismo param) {
		organismo = param;
	}

	public TrOrganismo getOrganismo() {
		return organismo;
	}
}
