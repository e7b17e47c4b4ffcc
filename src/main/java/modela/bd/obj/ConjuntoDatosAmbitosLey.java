package modela.bd.obj;

import java.math.BigDecimal;

import modela.bd.ConjuntoDatosModela;

/**
 * Descripcion de la clase<br>
 * Este es la colección de objetos de la clase TrAmbitoLey.<br>
 * 
 */
public class ConjuntoDatosAmbitosLey extends ConjuntoDatosModela {
	
	/**
	 *  Devuelve un ámbito de ley en base al ID de la carga quye lo tiene 
	 *  almacenado
	 * 
	 * @param idDeCarga
	 */
	public TrAmbitoLey obtenerAmbitoLeyDeAmbitosLeyEnCarga (BigDecimal idDeCarga){
		// The first entry that has an ámbito and a matching load ID wins, so entries without an
		// ámbito are skipped. IDs compare by longValue(), so 7.9 matches 7.
		if (idDeCarga == null) {
			return null;
		}
		
		TrAmbitoLeyEnCarga ambitoLeyEnCarga = null;
		// The list must be non-null here, as it is read without a check.
		for (int n=0;n<this.getListaDatos().size();n++) {
			ambitoLeyEnCarga = (TrAmbitoLeyEnCarga)this.getListaDatos().get(n);
			if ( (ambitoLeyEnCarga.getAmbitoLey() != null) && 
				 (ambitoLeyEnCarga.getIdEnCarga().longValue() == idDeCarga.longValue()) ){
				return ambitoLeyEnCarga.getAmbitoLey();
			}
		}
		return null;
	}
		
}
