/*
 * Pairs a TrNormativa with a separate BigDecimal identifier; both start null and are set only
 * through the setters or direct field access.
 */
package modela.bd.obj;

import java.math.BigDecimal;

  public class TrNormativaEnCarga {

	  /**
	   * Package-private, so other classes in modela.bd.obj can read or write it directly without
	   * going through the setter.
	   */
	  BigDecimal idEnCarga = null;

	  protected TrNormativa normativa = null;

	public TrNormativaEnCarga() {
	}

	public void setIdEnCarga(BigDecimal idEnCarga){
		this.idEnCarga=idEnCarga;
	}

	public BigDecimal getIdEnCarga(){
		return idEnCarga;
	}

	public void setNormativa(TrNormativa param){
		this.normativa=param;
	}

	public TrNormativa getNormativa(){
		return normativa;
	}
}
