package modela.bd.obj;

import modela.bd.ConjuntoDatosModela;

/**
 * Descripcion de la clase<br>
 * Este es la colección de objetos de la clase TrIndicacionesFicha.<br>
 * 
 */
public class ConjuntoDatosIndicacionesFicha extends ConjuntoDatosModela {
		

}
