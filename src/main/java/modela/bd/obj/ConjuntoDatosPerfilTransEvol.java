package modela.bd.obj;

import lordeno.bd.ConjuntoDatos;

/**
 * Descripcion de la clase<br>
 * Este es la colección de objetos de la clase TrPerfilTransEvol.<br>
 * 
 */
public class ConjuntoDatosPerfilTransEvol extends ConjuntoDatos{
	
	public String toXML () {
		// Always returns an empty string, and the contents are never serialised.
		String strXML = "";
		
		return strXML;
	}
	
}
