package modela.bd.obj;

import modela.bd.ConjuntoDatosModela;

/**
 * Descripcion de la clase<br>
 * Este es la colección de objetos de la clase TrMetafase.<br>
 * 
 */
public class ConjuntoDatosMetafase extends ConjuntoDatosModela {
		
}
