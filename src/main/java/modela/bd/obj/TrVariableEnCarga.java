/*
 * Pairs a TrVariable with a BigDecimal load identifier; both start null and are set independently,
 * with no link checked between them.
 */
package modela.bd.obj;

import java.math.BigDecimal;

public class TrVariableEnCarga {
    BigDecimal idEnCarga = null;
    protected TrVariable variable = null;

    public void setIdEnCarga(BigDecimal idEnCarga) {
        this.idEnCarga = idEnCarga;
    }

    public BigDecimal getIdEnCarga() {
        return idEnCarga;
    }

    public void setVariable(TrVariable param) {
        variable = param;
    }

    public TrVariable getVariable() {
        return variable;
    }

}
