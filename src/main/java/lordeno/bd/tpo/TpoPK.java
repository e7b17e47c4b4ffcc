/*
 * Holds a single BigDecimal key value and delegates equality and hashing to it.
 */
package lordeno.bd.tpo;

import java.math.BigDecimal;

public class TpoPK {
	private BigDecimal pkVal;
    
    public TpoPK()
    {
        pkVal = null;
    }
    
    public TpoPK(BigDecimal _pkVal)
    {
    	pkVal = _pkVal;
    }
    
    public void setPkVal(BigDecimal  _pkVal)
    {
    	pkVal = _pkVal;
    }
    
    public BigDecimal getPkVal()
    {
    	return pkVal;
    }
    
    /**
     * BigDecimal.equals also compares scale, so keys 1.0 and 1.00 differ; a null pkVal throws
     * NullPointerException when compared with another TpoPK.
     */
    public boolean equals(Object x)
    {
		if (x instanceof TpoPK)
		{
		    BigDecimal aux = ((TpoPK)x).getPkVal();
		    boolean ret = pkVal.equals(aux);
		    return ret;
		}
		else
		{
		    return false;
		}
    }
    
    public int hashCode()
    {
    	if (pkVal==null) return 0;
		return pkVal.hashCode();
    }
    
    public String toString()
    {
    	if (pkVal==null) return null;
		return pkVal.toString();
    }
}
