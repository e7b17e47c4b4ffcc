package modela.bd.obj;

import java.math.BigDecimal;

/**
 * Clase que asocia un parametro a un identificador de carga.
 */
public class TrParametroEnCarga {
	/**
	 * Both fields start null, and nothing here ties idEnCarga to the parameter's own PARAMID.
	 */
	BigDecimal idEnCarga = null;

	protected TrParametro parametro = null;

	public void setIdEnCarga(BigDecimal idEnCarga) {
		this.idEnCarga = idEnCarga;
	}

	public BigDecimal getIdEnCarga() {
		return idEnCarga;
	}

	public void setParametro(TrParametro param) {
		parametro = param;
	}

	public TrParametro getParametro() {
		return parametro;
	}
}
