package modela.bd.obj;

import modela.bd.ConjuntoDatosModela;

/**
 * Descripcion de la clase<br>
 * Este es la colección de objetos de la clase TrSistema.<br>
 * 
 */
public class ConjuntoDatosSistema extends ConjuntoDatosModela {
		
	/*
	 *  Según el nombre del sistema, se obtiene la referencia al objeto real.
	 */
	public TrSistema obtenerSistema (String sNombreSistema, String sDescripcion) {
		TrSistema sistemaDevuelto = null;
		
		// A name that is not found yields a new TrSistema that is not added to this set, so each
		// such call returns a distinct instance.
		sistemaDevuelto = contains(sNombreSistema);
		if (sistemaDevuelto == null) {
			// El sistema no esta insertado; se crea uno nuevo
			sistemaDevuelto = new TrSistema (sNombreSistema,sDescripcion);
		}
		return sistemaDevuelto;
	}
	
	
	public TrSistema contains (String sSistema) {
		TrSistema aux;
		// The match is decided by each TrSistema's equals given the name, and the first match
		// wins.
		for (int j=0;j<this.getListaDatos().size();j++) {
			aux = (TrSistema)this.getListaDatos().get(j);
			if (aux.equals(sSistema)) {
				return aux;
			}
		}
		return null;
	}
	
}
