package modela.bd.obj;

import java.math.BigDecimal;

import modela.bd.ConjuntoDatosModela;

/**
 * Descripcion de la clase<br>
 * Este es la colección de objetos de la clase TrTareaEnFase.<br>
 * 
 */
public class ConjuntoDatosTareaEnFase extends ConjuntoDatosModela {
	
	public boolean contains (TrTareaEnFase tef) {				
	   
		// Uses TrTareaEnFase.equals, and the first match returns true. The list must be non-null.
		for (int j=0;j<this.getListaDatos().size();j++) {
			TrTareaEnFase aux = (TrTareaEnFase)this.getListaDatos().get(j);
			if (aux.equals(tef)) {
				return true;
			}
		}
		return false;
	}
	
	public boolean equals(ConjuntoDatosFase conj) {		
		int n = 0;
		// Counts matching pairs across both lists. The result is true only when the sizes agree
		// and the pair count equals this size.
		if (this.getListaDatos().size() != conj.getListaDatos().size()) {
			return false;
		}
		
		for (int k=0;k<this.getListaDatos().size();k++) {
			for (int j=0;j<conj.getListaDatos().size();j++) {
				if ( ((TrTareaEnFase)this.getListaDatos().get(k)).equals((TrTareaEnFase)conj.getListaDatos().get(j)) ) {
					n++;
				}
			}
		}
		if (n == this.getListaDatos().size()) {
			return true;
		}
		return false;
	}
	
	/*
	 * Método que imprime el conjunto de tareas en fase que contiene, en formato XML de definición de procedimiento
	 */
	public String toXML (ConjuntoDatosTareaFaseDefProcedimiento tareasEnFaseDefProc) {
		// There is no wrapper tag and no separator, so item fragments are joined as they are.
		// Returns null when no item yields output, including for an empty set.
		String strXML = null;
		String strAuxXML = null;
		
		TrTareaEnFase tFase = null;
		for (int k=0;k<obtenerNumRegistros();k++) {
			tFase = (TrTareaEnFase)this.getListaDatos().get(k);
			strAuxXML = tFase.toXML_v1(tareasEnFaseDefProc);
			if (strAuxXML != null) {
				if (strXML != null) {
					strXML += strAuxXML;
				} else {
					strXML = strAuxXML;
				}
			}			
		}
		return strXML;		
	}
	
	/*
	 *  Obtiene la TareaEnFase asociada al ID de la Tarea seleccionada
	 * 
	 *  @param tareaID -> ID de la tarea
	 */
	public TrTareaEnFase obtenerTenFaseAsociadaATareaID(BigDecimal tareaID) {
		// Entries without a task are skipped. Task IDs compare by longValue(), and the first match
		// wins.
		if (tareaID == null) {
			return null;
		}
		TrTareaEnFase tEnFaseAux = null;
		for (int n=0;n<this.getListaDatos().size();n++) {
			tEnFaseAux = (TrTareaEnFase)this.getListaDatos().get(n);
			if ( (tEnFaseAux.getTarea() != null) && 
				 (tEnFaseAux.getTarea().getID_TAREA().longValue() == tareaID.longValue()) ) {
				return tEnFaseAux;
			}
		}
		return null;
	}
	
	/**
	 *  Devuelve una TareaEnFase en base al ID de la carga quye lo tiene almacenado
	 * 
	 *  @param idDeCarga
	 */
	public TrTareaEnFaseDefProcedimiento obtenerTareaEnFaseDeTareaEnFaseEnCarga (BigDecimal idDeCarga){
		// Here the list entries are read as TrTareaEnFaseEnCarga. The first one with a non-null
		// TareaEnFase and a matching load ID is returned, with IDs compared by longValue().
		if (idDeCarga == null) {
			return null;
		}
		
		TrTareaEnFaseEnCarga tareaFaseEnCarga = null;
		for (int n=0;n<this.getListaDatos().size();n++) {
			tareaFaseEnCarga = (TrTareaEnFaseEnCarga)this.getListaDatos().get(n);
			if ( (tareaFaseEnCarga.getTareaEnFase() != null) && 
				 (tareaFaseEnCarga.getIdEnCarga().longValue() == idDeCarga.longValue()) ){
				return tareaFaseEnCarga.getTareaEnFase();
			}
		}
		return null;
	}
}
