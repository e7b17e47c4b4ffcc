package modela.bd.obj;

import java.math.BigDecimal;

import modela.bd.ConjuntoDatosModela;

/**
 * Descripcion de la clase<br>
 * Este es la colección de objetos de la clase TrTipoActo.<br>
 * 
 */
public class ConjuntoDatosTipoActo extends ConjuntoDatosModela {
		
	/**
	 * Always an empty string, whatever the set holds.
	 */
	public String toXML () {
		return "";
	}
	
	/**
	 *  Devuelve un tipo de acto en base al ID de la carga quye lo tiene almacenado
	 * 
	 * @param idDeCarga
	 */
	public TrTipoActo obtenerTipoActoDeTiposActoEnCarga (BigDecimal idDeCarga){
		// The first entry that has a tipo de acto and a matching load ID wins, so entries without
		// one are skipped. IDs compare by longValue(), so 7.9 matches 7.
		if (idDeCarga == null) {
			return null;
		}
		
		TrTipoActoEnCarga tipoActoEnCarga = null;
		for (int n=0;n<this.getListaDatos().size();n++) {
			tipoActoEnCarga = (TrTipoActoEnCarga)this.getListaDatos().get(n);
			if ( (tipoActoEnCarga.getTipoActo() != null) && 
				 (tipoActoEnCarga.getIdEnCarga().longValue() == idDeCarga.longValue()) ){
				return tipoActoEnCarga.getTipoActo();
			}
		}
		return null;
	}

}
