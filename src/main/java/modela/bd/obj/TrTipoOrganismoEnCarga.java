/*
 * Pairs a BigDecimal idEnCarga with a TrTipoOrganismo reference. Both start null, and the
 * accessors set and return them without any checks.
 */
package modela.bd.obj;

import java.math.BigDecimal;

public class TrTipoOrganismoEnCarga
{
	BigDecimal idEnCarga=null;
	
	protected TrTipoOrganismo tipoOrganismo=null;
	
	public void setIdEnCarga(BigDecimal idEnCarga)
	{
		this.idEnCarga = idEnCarga;
	}
	
	public BigDecimal getIdEnCarga()
	{
		return idEnCarga;
	}
	
	public void setTipoOrganismo(TrTipoOrganismo param)
	{
		this.tipoOrganismo = param;
	}
	
	public TrTipoOrganismo getTipoOrganismo()
	{
		return tipoOrganismo;
	}
}
