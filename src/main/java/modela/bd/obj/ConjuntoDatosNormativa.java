package modela.bd.obj;

import java.math.BigDecimal;

import modela.bd.ConjuntoDatosModela;

/**
 * Descripcion de la clase<br>
 * Este es la colección de objetos de la clase TrNormativa.<br>
 * 
 */
public class ConjuntoDatosNormativa extends ConjuntoDatosModela {
	
	/*
	 *  Identifica el objeto a buscar en el conjunto de datos mediante su ID.
	 */
	public Object obtenerDato (BigDecimal objID) {
		// Reads the listaDatos field directly. A null or empty list gives null, and objID must be
		// non-null. IDs compare by longValue(), and the first match wins.
		TrNormativa normativaAux = null;
		if (listaDatos == null) {
			return null;
		}
		if (listaDatos.size()<1) {
			return null;
		}
		for (int n=0;n<listaDatos.size();n++) {
			normativaAux = (TrNormativa)listaDatos.get(n);
			if (normativaAux.getX_ID().longValue() == objID.longValue()) {
				return normativaAux;
			}
		}
		return null;
	}
	
	/**
	 *  Devuelve una normativa en base al ID de la carga quye lo tiene       
	 *  almacenado
	 * 
	 *  @param idDeCarga
	 */
	public TrNormativa obtenerNormativaDeNormativasEnCarga (BigDecimal idDeCarga){
		// Entries without a normativa are skipped even when the load ID matches. IDs compare by
		// longValue(), so 7.9 matches 7, and the first match is returned.
		if (idDeCarga == null) {
			return null;
		}
		
		TrNormativaEnCarga normativaEnCarga = null;
		for (int n=0;n<this.getListaDatos().size();n++) {
			normativaEnCarga = (TrNormativaEnCarga)this.getListaDatos().get(n);
			if ( (normativaEnCarga.getNormativa() != null) && 
				 (normativaEnCarga.getIdEnCarga().longValue() == idDeCarga.longValue()) ){
				return normativaEnCarga.getNormativa();
			}
		}
		return null;
	}
}
