package modela.bd.obj;

import java.math.BigDecimal;

import modela.bd.ConjuntoDatosModela;

public class ConjuntoDatosTiposPublicacion extends ConjuntoDatosModela{

  /**
   * Returns the first tipo de publicacion whose id in carga matches idDeCarga by longValue, or
   * null if there is no match or idDeCarga is null.
   */
  public TrTipoPublicacion obtenerTipoPublicacionDeTiposPublicacionEnCarga(BigDecimal idDeCarga){
     //devuelve el tipo de publicacion para cierta carga
     TrTipoPublicacionEnCarga tipoPublicacionEnCarga=null;
     if (idDeCarga==null) return null;
     for (int n = 0; n < this.getListaDatos().size(); n++) {
          tipoPublicacionEnCarga=(TrTipoPublicacionEnCarga) this.getListaDatos().get(n);
          // Entries without a tipo de publicacion are skipped.
          if (tipoPublicacionEnCarga.getTipoPublicacion()!=null) {
              if (tipoPublicacionEnCarga.getIdEnCarga().longValue()==idDeCarga.longValue()) {
                  return tipoPublicacionEnCarga.getTipoPublicacion();
              }//Fin si coincide con idDeCarga
          }//Fin si el objeto no tiene nulo el tipoPublicacion
     }//Fin recorrido lista
     return null;
   }

}
