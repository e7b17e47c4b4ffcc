package modela.bd.obj;

import java.math.BigDecimal;

import modela.bd.ConjuntoDatosModela;

/**
 * Descripcion de la clase<br>
 * Este es la colección de objetos de la clase TrOrganismo.<br>
 * 
 */
public class ConjuntoDatosOrganismo extends ConjuntoDatosModela {
	
	/**
	 *  Devuelve un organismo en base al ID de la carga que lo tiene almacenado
	 * 
	 *  @param idDeCarga
	 */
	public TrOrganismo obtenerOrganismoDeOrganismosEnCarga (BigDecimal idDeCarga){
		// The first entry that has an organismo and a matching load ID wins, so entries without
		// one are skipped. IDs compare by longValue(), so 7.9 matches 7.
		if (idDeCarga == null) {
			return null;
		}
		
		TrOrganismoEnCarga organismoEnCarga = null;
		// The list must be non-null here, as it is read without a check.
		for (int n=0;n<this.getListaDatos().size();n++) {
			organismoEnCarga = (TrOrganismoEnCarga)this.getListaDatos().get(n);
			if ( (organismoEnCarga.getOrganismo() != null) && 
				 (organismoEnCarga.getIdEnCarga().longValue() == idDeCarga.longValue()) ){
				return organismoEnCarga.getOrganismo();
			}
		}
		return null;
	}

}
