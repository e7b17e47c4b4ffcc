package modela.bd.obj;

import java.util.ArrayList;

import modela.bd.ConjuntoDatosModela;

/**
 * Descripcion de la clase<br>
 * Este es la colección de objetos de la clase TrAccion.<br>
 * 
 */
public class ConjuntoDatosAccion extends ConjuntoDatosModela {

	/**
	 * Returns null when there is no list. An empty list gives the ACCIONES open and close tags on
	 * two lines. Items whose toXML() is null are left out.
	 */
	public String toXML () {
		String strXML = null;
		String strAuxXML = null;
		TrAccion accion = null;
		ArrayList aDatos = null;
				
		if (this.getListaDatos() == null) {
			return null;
		}
		
		aDatos = getListaDatos();
		strXML ="<ACCIONES>";
		for (int i=0;i<aDatos.size();i++) {
			accion = (TrAccion)aDatos.get(i);
			strAuxXML = accion.toXML();
			if (strAuxXML != null) {
				strXML += "\n" + strAuxXML;
			}
		}
		strXML += "\n</ACCIONES>";		
		return strXML;
	}
}
