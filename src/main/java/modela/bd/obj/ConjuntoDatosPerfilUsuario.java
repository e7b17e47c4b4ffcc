/*
 * Serializes the inherited list of TrPerfilUsuario entries into one PERFILES_USUARIO XML block,
 * with each entry's fragment on its own line.
 */
package modela.bd.obj;

import java.util.ArrayList;

import modela.bd.ConjuntoDatosModela;

/**
 * Descripcion de la clase<br>
 * Este es la colección de objetos de la clase TrPerfilUsuario.<br>
 * 
 */
public class ConjuntoDatosPerfilUsuario extends ConjuntoDatosModela {
	
	public String toXML () {
		String strXML = null;
		String strAuxXML = null;
		TrPerfilUsuario perfil = null;
		ArrayList aDatos = null;
				
		// A null list gives null, but an empty list gives
		// "<PERFILES_USUARIO>\n</PERFILES_USUARIO>".
		if (this.getListaDatos() == null) {
			return null;
		}
		
		aDatos = getListaDatos();
		strXML ="<PERFILES_USUARIO>";
		for (int i=0;i<aDatos.size();i++) {
			perfil = (TrPerfilUsuario)aDatos.get(i);
			strAuxXML = perfil.toXML();
			// Entries whose toXML returns null are skipped and leave no blank line.
			if (strAuxXML != null) {
				strXML += "\n" + strAuxXML;
			}
		}
		strXML += "\n</PERFILES_USUARIO>";
		return strXML;
	}
}
