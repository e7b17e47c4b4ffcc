package modela.bd.obj;

import java.math.BigDecimal;

import modela.bd.ConjuntoDatosModela;

public class ConjuntoDatosTiposParrafo extends ConjuntoDatosModela{

  /**
   * Returns the first tipo de parrafo whose id in carga matches idDeCarga by longValue, or null
   * for no match or a null idDeCarga.
   */
  public TrTipoParrafo obtenerTipoParrafoDeTiposParrafoEnCarga(BigDecimal idDeCarga){
     //devuelve el tipo de parrafo para cierta carga
     TrTipoParrafoEnCarga tipoParrafoEnCarga=null;
     if (idDeCarga==null) return null;
     for (int n = 0; n < this.getListaDatos().size(); n++) {
          tipoParrafoEnCarga=(TrTipoParrafoEnCarga) this.getListaDatos().get(n);
          // Entries without a tipo de parrafo are skipped.
          if (tipoParrafoEnCarga.getTipoParrafo()!=null) {
              if (tipoParrafoEnCarga.getIdEnCarga().longValue()==idDeCarga.longValue()) {
                  return tipoParrafoEnCarga.getTipoParrafo();
              }//Fin si coincide con idDeCarga
          }//Fin si el objeto no tiene nulo el tipoParrafo
     }//Fin recorrido lista
     return null;
   }

}
