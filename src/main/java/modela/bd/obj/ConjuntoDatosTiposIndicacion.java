package modela.bd.obj;

import java.math.BigDecimal;

import modela.bd.ConjuntoDatosModela;

public class ConjuntoDatosTiposIndicacion extends ConjuntoDatosModela{

  /**
   * Returns the first element whose id in carga matches idDeCarga, comparing by longValue so the
   * fractional parts are ignored; returns null if there is no match or idDeCarga is null.
   */
  public TrTipoIndicacionFicha obtenerTipoIndicacionFichaDeTiposIndicacionFichaEnCarga(BigDecimal idDeCarga){
     //devuelve el tipo de indicacion de ficha para cierta carga
     TrTipoIndicacionFichaEnCarga tipoIndicacionFichaEnCarga=null;
     if (idDeCarga==null) return null;
     for (int n = 0; n < this.getListaDatos().size(); n++) {
          tipoIndicacionFichaEnCarga=(TrTipoIndicacionFichaEnCarga) this.getListaDatos().get(n);
          // Elements with no tipo de indicacion are skipped, even when their id matches.
          if (tipoIndicacionFichaEnCarga.getTipoIndicacionFicha()!=null) {
              if (tipoIndicacionFichaEnCarga.getIdEnCarga().longValue()==idDeCarga.longValue()) {
                  return tipoIndicacionFichaEnCarga.getTipoIndicacionFicha();
              }//Fin si coincide con idDeCarga
          }//Fin si el objeto no tiene nulo el tipoIndicacionFicha
     }//Fin recorrido lista
     return null;
   }
}
