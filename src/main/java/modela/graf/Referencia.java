package modela.graf;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Holds a list of BigDecimal identifiers with no duplicates, as long as they are added through
 * addReferencia.
 */
public class Referencia {
	// Clase que permite almacenar temporalmente una lista de referencias
	ArrayList listaReferencias = null;
	
	// constructor
	public Referencia(){
		listaReferencias = new ArrayList();
	}
	
	// verifica la existencia de dicha referencia en la lista
	public boolean existeReferencia(BigDecimal idDDP){
		for (int n=0;n<this.listaReferencias.size();n++){
			// Objects.equals also matches null, and BigDecimal equality depends on scale, so 1.0
			// and 1.00 are kept as different references.
			if (Objects.equals(listaReferencias.get(n), idDDP)){
				return true;
			}
		}
		return false;
	}
	
	// agrega la referencia a la lista si es que no est&aacute; duplicada
	public void addReferencia(BigDecimal idDDP){
		if (this.existeReferencia(idDDP)){
			return;
		}else{
			listaReferencias.add(idDDP);
		}
	}
	
	// elimina una referencia existente
	public void eliminarReferencia(BigDecimal idDDP){
		if (!this.existeReferencia(idDDP)){
			return;
		}else{
			// Removing while the index moves forward can skip the element right after a removed
			// one; because addReferencia avoids duplicates, only one match is expected.
			for (int n=0;n<this.listaReferencias.size();n++){
				if (Objects.equals(listaReferencias.get(n), idDDP)){
					listaReferencias.remove(n);
				}
			}
		}		
	}
	
	// elimina todas las referencias
	public void eliminarTodas(){
		listaReferencias.clear();
	}

	// getter para la lista de referencias
	public ArrayList getListaReferencias() {
		// The internal list itself is returned, so changes made by callers affect this object.
		return listaReferencias;
	}

	
}
