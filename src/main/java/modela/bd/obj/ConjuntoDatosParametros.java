package modela.bd.obj;

import java.math.BigDecimal;

import modela.bd.ConjuntoDatosModela;

/**
 * Descripcion de la clase<br>
 * Este es la colección de objetos de la clase TrParametro.<br>
 * 
 */
public class ConjuntoDatosParametros extends ConjuntoDatosModela {

	/**
	 *  Devuelve un parametro en base al ID de la carga quye lo tiene almacenado
	 * 
	 * @param idDeCarga
	 */
	public TrParametro obtenerParametroDeParametrosEnCarga (BigDecimal idDeCarga){
		// The first entry that has a parámetro and a matching load ID wins, so entries without one
		// are skipped. IDs compare by longValue(), so 7.9 matches 7.
		if (idDeCarga == null) {
			return null;
		}
		
		TrParametroEnCarga parametroEnCarga = null;
		// The list must be non-null here, as it is read without a check.
		for (int n=0;n<this.getListaDatos().size();n++) {
			parametroEnCarga = (TrParametroEnCarga)this.getListaDatos().get(n);
			if ( (parametroEnCarga.getParametro() != null) && 
				 (parametroEnCarga.getIdEnCarga().longValue() == idDeCarga.longValue()) ){
				return parametroEnCarga.getParametro();
			}
		}
		return null;
	}
}
