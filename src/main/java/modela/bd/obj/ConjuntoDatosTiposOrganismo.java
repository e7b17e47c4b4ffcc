package modela.bd.obj;

import java.math.BigDecimal;

import modela.bd.ConjuntoDatosModela;

public class ConjuntoDatosTiposOrganismo extends ConjuntoDatosModela{

  /**
   * Returns the first tipo de organismo whose id in carga matches idDeCarga by longValue, or null
   * if there is no match or idDeCarga is null.
   */
  public TrTipoOrganismo obtenerTipoOrganismoDeTiposOrganismoEnCarga(BigDecimal idDeCarga){
     //devuelve el tipo de organismo para cierta carga
     TrTipoOrganismoEnCarga tipoOrganismoEnCarga=null;
     if (idDeCarga==null) return null;
     for (int n = 0; n < this.getListaDatos().size(); n++) {
          tipoOrganismoEnCarga=(TrTipoOrganismoEnCarga) this.getListaDatos().get(n);
          // Entries without a tipo de organismo are skipped.
          if (tipoOrganismoEnCarga.getTipoOrganismo()!=null) {
              if (tipoOrganismoEnCarga.getIdEnCarga().longValue()==idDeCarga.longValue()) {
                  return tipoOrganismoEnCarga.getTipoOrganismo();
              }//Fin si coincide con idDeCarga
          }//Fin si el objeto no tiene nulo el tipoOrganismo
     }//Fin recorrido lista
     return null;
   }

}
