package modela.bd.obj;

import java.math.BigDecimal;

import modela.bd.ConjuntoDatosModela;

/**
 * Descripcion de la clase<br>
 * Este es la colección de objetos de la clase TrPlantilla.<br>
 * 
 */
public class ConjuntoDatosPlantillas extends ConjuntoDatosModela {
	
	/**
	 *  Devuelve una plantilla en base al ID de la carga quye lo tiene almacenado
	 * 
	 * @param idDeCarga
	 */
	public TrPlantilla obtenerPlantillaDePlantillasEnCarga (BigDecimal idDeCarga){
		// The first entry that has a plantilla and a matching load ID wins, so entries without one
		// are skipped. IDs compare by longValue(), so 7.9 matches 7.
		if (idDeCarga == null) {
			return null;
		}
		
		TrPlantillaEnCarga plantillaEnCarga = null;
		// The list must be non-null here, as it is read without a check.
		for (int n=0;n<this.getListaDatos().size();n++) {
			plantillaEnCarga = (TrPlantillaEnCarga)this.getListaDatos().get(n);
			if ( (plantillaEnCarga.getPlantilla() != null) && 
				 (plantillaEnCarga.getIdEnCarga().longValue() == idDeCarga.longValue()) ){
				return plantillaEnCarga.getPlantilla();
			}
		}
		return null;
	}
}
