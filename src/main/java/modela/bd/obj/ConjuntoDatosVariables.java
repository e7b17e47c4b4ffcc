package modela.bd.obj;

import java.math.BigDecimal;

import modela.bd.ConjuntoDatosModela;

public class ConjuntoDatosVariables extends ConjuntoDatosModela{

    public TrVariable obtenerVariableDeVariablesEnCarga(BigDecimal idDeCarga){
         //devuelve la variable para cierta carga
         TrVariableEnCarga variableEnCarga=null;
         if (idDeCarga==null) return null;
         for (int n = 0; n < this.getListaDatos().size(); n++) {
              variableEnCarga = (TrVariableEnCarga) this.getListaDatos().get(n);
              if (variableEnCarga.getVariable()!=null) {
                  if (variableEnCarga.getIdEnCarga().longValue()==idDeCarga.longValue()) {
                      return variableEnCarga.getVariable();
                  }//Fin si coincide con idDeCarga
              }//Fin si el objeto no tiene nula la variable
         }//Fin recorrido lista
         return null;
    }

}
