/*
 * Pairs a TrPlantilla with a BigDecimal load id; both start null and change only through plain
 * accessors, with no checks.
 */
package modela.bd.obj;

import java.math.BigDecimal;

/**
 * Clase que contiene un objeto TrPlantilla:
 *
 */
public class TrPlantillaEnCarga {
	BigDecimal idEnCarga 			= null;

	protected TrPlantilla plantilla = null;
	
	public TrPlantillaEnCarga() {
		super();
	}

	public void setIdEnCarga(BigDecimal idEnCarga) {
		this.idEnCarga = idEnCarga;
	}

	public BigDecimal getIdEnCarga() {
		return idEnCarga;
	}
	
	public void setPlantilla(TrPlantilla param){
		this.plantilla = param;
	}
	
	public TrPlantilla getPlantilla(){		
		return this.plantilla;
	}

}
