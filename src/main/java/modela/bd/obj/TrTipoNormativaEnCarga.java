/*
 * Pairs a BigDecimal idEnCarga with a TrTipoNormativa reference. Both start null, and the
 * accessors store and return them unchanged.
 */
package modela.bd.obj;

import java.math.BigDecimal;

public class TrTipoNormativaEnCarga
{
	BigDecimal idEnCarga=null;
	
	protected TrTipoNormativa tipoNormativa=null;
	
	public void setIdEnCarga(BigDecimal idEnCarga)
	{
		this.idEnCarga = idEnCarga;
	}
	
	public BigDecimal getIdEnCarga()
	{
		return idEnCarga;
	}
	
	public void setTipoNormativa(TrTipoNormativa param)
	{
		this.tipoNormativa = param;
	}
	
	public TrTipoNormativa getTipoNormativa()
	{
		return tipoNormativa;
	}
}
