package modela.bd.obj;

import java.math.BigDecimal;

/**
 * Asocia un tipo de acto con el identificador que tiene durante una carga.
 */
public class TrTipoActoEnCarga
{
	/**
	 * Id del tipo de acto en el fichero leído; es independiente del TIPOID del tipo de acto.
	 */
	BigDecimal idEnCarga = null;

	/**
	 * Null until setTipoActo is called, so callers must check before using it.
	 */
	protected TrTipoActo tipoActo = null;

	public void setIdEnCarga(BigDecimal idEnCarga)
	{
		this.idEnCarga = idEnCarga;
	}

	public BigDecimal getIdEnCarga()
	{
		return idEnCarga;
	}

	public void setTipoActo(TrTipoActo tipoActo)
	{
		this.tipoActo = tipoActo;
	}

	public TrTipoActo getTipoActo()
	{
		return tipoActo;
	}
}
