package modela.bd;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.IAsignable;

/**
 * Descripcion de la clase<br>
 * Conjunto de datos base de todas las colecciones de objetos de Modela.<br>
 * Añade a {@link ConjuntoDatos} la búsqueda de elementos por su nombre, que es la que usan los
 * mantenimientos para no repetir nombres y la lectura de XML cuando controla la duplicidad por
 * atributos.
 */
public class ConjuntoDatosModela extends ConjuntoDatos {

	public ConjuntoDatosModela() {
		super();
	}

	/**
	 * Busca en el conjunto un elemento con el mismo nombre que el recibido.
	 *
	 * @param objBuscado elemento (IAsignable) cuyo nombre se busca
	 * @param bExcluirMismoID si es true no se tienen en cuenta los elementos del conjunto con el
	 *        mismo ID que el buscado (el propio elemento que se está modificando); si es false el
	 *        ID no interviene en la comparación
	 * @return el primer elemento del conjunto con el mismo nombre, o null si no hay ninguno
	 */
	public Object existeElemento(Object objBuscado, boolean bExcluirMismoID) {
		// Only IAsignable objects have a name to compare; anything else is never found. Elements
		// without a name never match, and names are compared exactly (case-sensitive).
		if (!(objBuscado instanceof IAsignable)) {
			return null;
		}
		// A set without a list holds nothing, so nothing can clash.
		if (getListaDatos() == null) {
			return null;
		}
		IAsignable asigBuscado = (IAsignable) objBuscado;
		String strNombre = asigBuscado.getNombre();
		if (strNombre == null) {
			return null;
		}

		Object objAux = null;
		IAsignable asigAux = null;
		// Returns the first match in list order; if duplicate names are already stored, the
		// earlier one is returned.
		for (int n = 0; n < getListaDatos().size(); n++) {
			objAux = getListaDatos().get(n);
			// Elements that are not IAsignable are skipped, so they never clash.
			if (!(objAux instanceof IAsignable)) {
				continue;
			}
			asigAux = (IAsignable) objAux;
			// With bExcluirMismoID the element that carries the same ID is the one being edited,
			// so its own name is not a clash.
			if (bExcluirMismoID && (asigAux.getID() == asigBuscado.getID())) {
				continue;
			}
			// strNombre is known to be non-null here, so an element with a null name simply does
			// not match.
			if (strNombre.equals(asigAux.getNombre())) {
				return objAux;
			}
		}
		return null;
	}
}
