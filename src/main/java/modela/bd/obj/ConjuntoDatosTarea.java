package modela.bd.obj;

import java.math.BigDecimal;
import java.util.ArrayList;

import modela.bd.ConjuntoDatosModela;

/**
 * Descripcion de la clase<br>
 * Este es la colección de objetos de la clase TrTarea.<br>
 * 
 */
public class ConjuntoDatosTarea extends ConjuntoDatosModela {
		
	public boolean contains (TrTarea tarea) {				
	   
		// Membership uses TrTarea.equals, and the first match returns true. The list must be
		// non-null, as it is read without a check.
		for (int j=0;j<this.getListaDatos().size();j++) {
			TrTarea aux = (TrTarea)this.getListaDatos().get(j);
			if (aux.equals(tarea)) {
				return true;
			}
		}
		return false;
	}
	
	public boolean equals(ConjuntoDatosFase conj) {		
		int n = 0;
		// True when the sizes agree and the number of matching element pairs across both lists
		// equals this size. Every pair is counted, so repeated elements add more than one.
		if (this.getListaDatos().size() != conj.getListaDatos().size()) {
			return false;
		}
		
		for (int k=0;k<this.getListaDatos().size();k++) {
			for (int j=0;j<conj.getListaDatos().size();j++) {
				if ( ((TrTarea)this.getListaDatos().get(k)).equals((TrTarea)conj.getListaDatos().get(j)) ) {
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
	 * Método que imprime el conjunto de tareas que contiene, en formato XML Definición de Procedimiento
	 */
	public String toXML () {
		String strXML = null;
		String strAuxXML = null;
		ArrayList vDatos = null;
		TrTarea tarea = null;
		
		if (this.getListaDatos() == null) {
			return null;
		}
		vDatos = this.getListaDatos();
		
		// Here the opening tag carries the newline and each item is followed by one. An empty list
		// gives the two tags on separate lines, and null results from toXML_v1() are skipped.
		strXML = "<TAREAS>\n";
		for (int j=0;j<vDatos.size();j++) {
			tarea = (TrTarea)vDatos.get(j);			
			strAuxXML = tarea.toXML_v1();
			if (strAuxXML != null) {
				strXML += strAuxXML;
				strXML += "\n";
			}
		}
		strXML += "</TAREAS>";
		return strXML;
	}
	
	/*
	 *  Comprueba si en el conjunto de datos hay una Tarea Bloque con el mismo
	 *  Bloque de Fin que el que tiene la Tarea Bloque
	 */
	public TrBloquePermitido obtenerTareaBloque (TrBloquePermitido tareaBloque) {
		
		// Only TrBloquePermitido entries whose final block name equals the argument's final block
		// name are matched, and the first wins. An argument without a final block returns null.
		if (tareaBloque == null) {
			return null;
		}
		if (this.getListaDatos() == null) {
			return null;
		}
		if (this.getListaDatos().size()<1) {
			return null;
		}
		TrBloquePermitido bloqueAux = null;
		for (int n=0;n<this.getListaDatos().size();n++) {
			if ( !(this.getListaDatos().get(n) instanceof TrBloquePermitido) ) {
				continue;
			}
			bloqueAux = (TrBloquePermitido)this.getListaDatos().get(n);
			if ( (bloqueAux.getBloqueFin() != null) &&
				 (tareaBloque.getBloqueFin() != null) ) {				
				if (bloqueAux.getBloqueFin().getNombre().equals(tareaBloque.getBloqueFin().getNombre())) {
					return bloqueAux;
				}				
			}
		}
		return null;
	}
	
	/*
	 *  Comprueba si en el conjunto de datos hay una Tarea Documento con el mismo
	 *  Tipo de documento que el que tiene la Tarea Documento
	 */
	public TrDocumentoPermitido obtenerTareaDocumento (TrDocumentoPermitido tareaDocumento) {
		
		// Only TrDocumentoPermitido entries whose document type name equals the argument's are
		// matched, and the first wins. An argument without a document type returns null.
		if (tareaDocumento == null) {
			return null;
		}
		if (this.getListaDatos() == null) {
			return null;
		}
		if (this.getListaDatos().size()<1) {
			return null;
		}
		TrDocumentoPermitido documentoAux = null;
		for (int n=0;n<this.getListaDatos().size();n++) {
			if ( !(this.getListaDatos().get(n) instanceof TrDocumentoPermitido) ) {
				continue;
			}
			documentoAux = (TrDocumentoPermitido)this.getListaDatos().get(n);
			if ( (documentoAux.getTipoDocumento() != null) &&
				 (tareaDocumento.getTipoDocumento() != null) ) {				
				if (documentoAux.getTipoDocumento().getNombre().equals(
										tareaDocumento.getTipoDocumento().getNombre()
										)) {
					return documentoAux;
				}				
			}
		}
		return null;
	}
	
	/*
	 * Busca el objeto Tarea asociado al identificador de la carga
	 */
	public TrTarea obtenerTareaDeTareaEnCarga (BigDecimal idTareaEnCarga) {
		// This lookup reads the list as TrTareaEnCarga, whereas contains and toXML read it as
		// TrTarea. The id is compared by longValue() and must be non-null.
		if (this.getListaDatos() == null) {
			return null;
		}
		if (this.getListaDatos().size()<1) {
			return null;
		}
		TrTareaEnCarga tareaEnCarga = null;
		for (int n=0;n<this.getListaDatos().size();n++) {			
			tareaEnCarga = (TrTareaEnCarga)this.getListaDatos().get(n);
			if (tareaEnCarga.getIdEnCarga().longValue() == idTareaEnCarga.longValue()) {
				return tareaEnCarga.getTarea();
			}
		}
		return null;
	}
	
	/*
	 *  Comprueba si en el conjunto de datos hay una Tarea Bloque con el mismo
	 *  Bloque de Fin que el ID recibido como argumento.
	 *  El formato de entrada de las tareas se encuentra en este mismo objeto.
	 */
	public TrTarea obtenerTareaDeTareaEnCargaConBloqueFinalID (BigDecimal idBloqueFinal) {
				
		// Entries are read as TrTareaEnCarga. Only those whose task is a TrBloquePermitido with a
		// final block are compared, using that block's primary key as a long.
		if (this.getListaDatos() == null) {
			return null;
		}
		if (this.getListaDatos().size()<1) {
			return null;
		}						
		
		TrBloquePermitido bloqueAux = null;
		TrTareaEnCarga tareaEnCarga = null;
		for (int n=0;n<this.getListaDatos().size();n++) {
			
			tareaEnCarga = (TrTareaEnCarga)this.getListaDatos().get(n);
			if (!(tareaEnCarga.getTarea() instanceof TrBloquePermitido)) {
				continue;
			}
			
			bloqueAux = (TrBloquePermitido)tareaEnCarga.getTarea();
			if ( (bloqueAux.getBloqueFin() != null) ) {				
				if (bloqueAux.getBloqueFin().getBloqueId().getPkVal().longValue() == idBloqueFinal.longValue()) {
					return bloqueAux;
				}				
			}
		}
		return null;
	}
}
