package modela.bd.obj;

import java.math.BigDecimal;

/**
 * Pairs a publication type with a separate BigDecimal id, idEnCarga; both fields start null, and
 * each setter replaces one without touching the other.
 */
public class TrTipoPublicacionEnCarga {
	
	BigDecimal idEnCarga = null;
	protected TrTipoPublicacion tipoPublicacion = null;
	
	
	public void setIdEnCarga(BigDecimal idEnCarga) {
		this.idEnCarga = idEnCarga;
	}
	public BigDecimal getIdEnCarga() {
		return idEnCarga;
	}
	
	public void setTipoPublicacion(TrTipoPublicacion param) {
		this.tipoPublicacion = param;
	}
	public TrTipoPublicacion getTipoPublicacion() {
		return tipoPublicacion;
	}
	

}
