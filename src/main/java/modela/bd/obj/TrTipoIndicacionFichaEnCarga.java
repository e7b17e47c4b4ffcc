/*
 * Pairs a BigDecimal idEnCarga with a TrTipoIndicacionFicha reference. Both start null, and the
 * setters store exactly what they are given, with no checks.
 */
package modela.bd.obj;

import java.math.BigDecimal;

public class TrTipoIndicacionFichaEnCarga
{
	BigDecimal idEnCarga=null;
	
	protected TrTipoIndicacionFicha tipoIndicacionFicha=null;
	
	public void setIdEnCarga(BigDecimal idEnCarga)
	{
		this.idEnCarga = idEnCarga;
	}
	
	public BigDecimal getIdEnCarga()
	{
		return idEnCarga;
	}
		
	public void setTipoIndicacionFicha(TrTipoIndicacionFicha param)
	{
		this.tipoIndicacionFicha = param;
	}
	
	public TrTipoIndicacionFicha getTipoIndicacionFicha()
	{
		return tipoIndicacionFicha;
	}
}
