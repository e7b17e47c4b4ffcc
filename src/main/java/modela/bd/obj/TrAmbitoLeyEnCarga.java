package modela.bd.obj;

import java.math.BigDecimal;

/**
 * Esta clase representa la relación existente entre una carga y su ley.
 * Más concretamente, la relación existente entre una carga y su ámbito. En
 * resumen, identificamos la carga mediante la clave 'idEnCarga' y la propia
 * carga porta la referencia hasta su ley y se vincula al ámbito que se
 * representa mediante la clave.
 */
public class TrAmbitoLeyEnCarga {
	/**
	 * Clave de la carga a la que sirve el ámbito.
	 */
	BigDecimal idEnCarga = null;
	/**
	 * Ámbito de la ley.
	 */
	protected TrAmbitoLey ambitoLey = null;
/**
 * Establece la clave de la carga a la que se adscribe el ámbito
 * @param idEnCarga BigDecimal - Clave de la carga a la que se adscribe el ámbito
 */
	public void setIdEnCarga(BigDecimal idEnCarga) {
	// No check is made here; null is accepted and is also the value before any call.
	this.idEnCarga = idEnCarga;
}
/**
 * Retorna la clave de la carga a la que se adscribe el ámbito
 * @return BigDecimal - Clave de la carga a la que se adscribe el ámbito
 */
public BigDecimal getIdEnCarga() {
	return idEnCarga;
}
/**
 * Establece el ámbito al que sirve la carga.
 * @param param modela.bd.obj.TrAmbitoLey
 */
public void setAmbitoLey(TrAmbitoLey param) {
	// The reference is kept as given, so later changes to that TrAmbitoLey object are seen through
	// this carga.
	ambitoLey = param;
}
/**
 * Retorna el ámbito al que sirve la carga.
 * @return modela.bd.obj.TrAmbitoLey - ámbito al que sirve la carga
 */
public TrAmbitoLey getAmbitoLey() {
	return ambitoLey;
}
}
