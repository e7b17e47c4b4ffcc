package modela.bd.obj;

import java.util.ArrayList;

import modela.bd.ConjuntoDatosModela;

/**
 * Descripcion de la clase<br>
 * Este es la colección de objetos de la clase TrCondicion.<br>
 * 
 */
public class ConjuntoDatosCondicion extends ConjuntoDatosModela {
		
	public String toXML () {
		String strXML = null;
		String strAuxXML = null;
		TrCondicion condicion = null;
		ArrayList vDatos = null;		
		// Returns null when there is no list. An empty list gives the CONDICIONES open and close
		// tags on two lines. Items whose toXML() is null are left out.
		if (this.getListaDatos() == null) {
			return null;
		}
		vDatos = this.getListaDatos();
		
		strXML = "<CONDICIONES>";
		for (int i=0;i<vDatos.size();i++) {
			condicion = (TrCondicion)vDatos.get(i);
			strAuxXML = condicion.toXML();
			if (strAuxXML != null) {
				strXML += "\n" + strAuxXML;
			}
		}
		strXML += "\n</CONDICIONES>";
		return strXML;
	}	
}
