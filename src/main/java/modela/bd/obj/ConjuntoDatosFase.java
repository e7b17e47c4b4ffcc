package modela.bd.obj;

import modela.bd.ConjuntoDatosModela;

/**
 * Descripcion de la clase<br>
 * Este es la colección de objetos de la clase TrFase.<br>
 * 
 */
public class ConjuntoDatosFase extends ConjuntoDatosModela {
		
}
