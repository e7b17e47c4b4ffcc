package modela.bd.obj;

import java.math.BigDecimal;

import modela.bd.ConjuntoDatosModela;

public class ConjuntoDatosTiposNormativa extends ConjuntoDatosModela{

  /**
   * Returns the first tipo de normativa whose id in carga matches idDeCarga, comparing longValue
   * only, or null when nothing matches or idDeCarga is null.
   */
  public TrTipoNormativa obtenerTipoNormativaDeTiposNormativaEnCarga(BigDecimal idDeCarga){
     //devuelve el tipo de normativa para cierta carga
     TrTipoNormativaEnCarga tipoNormativaEnCarga=null;
     if (idDeCarga==null) return null;
     for (int n = 0; n < this.getListaDatos().size(); n++) {
          tipoNormativaEnCarga=(TrTipoNormativaEnCarga) this.getListaDatos().get(n);
          // Entries with a null tipo de normativa never match.
          if (tipoNormativaEnCarga.getTipoNormativa()!=null) {
              if (tipoNormativaEnCarga.getIdEnCarga().longValue()==idDeCarga.longValue()) {
                  return tipoNormativaEnCarga.getTipoNormativa();
              }//Fin si coincide con idDeCarga
          }//Fin si el objeto no tiene nulo el tipoNormativa
     }//Fin recorrido lista
     return null;
   }

}
