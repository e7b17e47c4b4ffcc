/*
 * Pairs a paragraph type with a separate BigDecimal id, idEnCarga; both start null and are set
 * independently, with no check that they belong together.
 */
package modela.bd.obj;

import java.math.BigDecimal;

public class TrTipoParrafoEnCarga {
	
	BigDecimal idEnCarga = null;
	protected TrTipoParrafo tipoParrafo = null;
	
	
	public void setIdEnCarga(BigDecimal idEnCarga) {
		this.idEnCarga = idEnCarga;
	}
	public BigDecimal getIdEnCarga() {
		return idEnCarga;
	}
	
	public void setTipoParrafo(TrTipoParrafo param) {
		this.tipoParrafo = param;
	}
	public TrTipoParrafo getTipoParrafo() {
		return tipoParrafo;
	}
	

}
