package modela.bd;

import modela.bd.obj.ConjuntoDatosSistema;
import modela.bd.obj.TrSistema;

/**
 * Descripcion de la clase<br>
 * Repositorio único de los sistemas con los que se trabaja en la aplicación.<br>
 * Cada sistema guarda (en su objeto TrSistema) los conjuntos de datos globales del sistema, de
 * forma que todas las definiciones de procedimiento de un mismo sistema comparten esos conjuntos.
 */
public class RepositorioModela {

	/** Instancia única del repositorio */
	private static RepositorioModela repositorio = null;

	/** Sistemas registrados en el repositorio */
	private ConjuntoDatosSistema sistemas = null;

	private RepositorioModela() {
		sistemas = new ConjuntoDatosSistema();
	}

	/**
	 * Obtiene el repositorio de la aplicación; se crea en la primera llamada.
	 */
	public static synchronized RepositorioModela obtenerRepositorio() {
		if (repositorio == null) {
			repositorio = new RepositorioModela();
		}
		return repositorio;
	}

	/**
	 * Añade el sistema al repositorio si todavía no estaba y devuelve la referencia al sistema
	 * del repositorio, que es la que comparten todas las definiciones de ese sistema.
	 *
	 * @param strSistema nombre (identificativo) del sistema
	 * @return TrSistema del repositorio con ese nombre
	 */
	public TrSistema addSistema(String strSistema) {
		// obtenerSistema gives the stored system when the name is known and a new, unstored one
		// otherwise; only the new one is added, so each name is held once.
		TrSistema sistema = sistemas.obtenerSistema(strSistema, null);
		// A non-null result from contains means a system with this name is already held, so it is
		// not added a second time.
		if (sistemas.contains(strSistema) == null) {
			sistemas.add(sistema);
		}
		return sistema;
	}

	/**
	 * Vacía el repositorio: los conjuntos de datos de todos los sistemas y la lista de sistemas.
	 * La siguiente definición que se abra o cree empieza con su sistema vacío.
	 */
	public static synchronized void limpiarRepositorio() {
		if (repositorio == null) {
			return;
		}
		TrSistema sistema = null;
		for (int n = 0; n < repositorio.sistemas.obtenerNumRegistros(); n++) {
			sistema = (TrSistema) repositorio.sistemas.obtenerDato(n);
			// inicializar leaves every collection empty but not null, so a diagram that still
			// holds this system can go on working with it.
			sistema.inicializar();
		}
		// The systems are emptied first and then dropped from the list. Objects still referenced
		// elsewhere stay usable but empty.
		repositorio.sistemas.removeAllElements();
	}
}
