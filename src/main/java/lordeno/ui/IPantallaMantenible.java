/*
 * Contract for a maintenance screen that loads, filters and reloads its elements, inserts, deletes
 * or shows one, and applies or cancels edits. It works with an attached IAtributable panel in a
 * chosen mode.
 */
package lordeno.ui;

public interface IPantallaMantenible
{

	public abstract boolean cargarElementos();

	public abstract boolean filtrarElementos();

	public abstract boolean recargarElementos();

	public abstract void limpiar();

	public abstract boolean eliminarElemento();

	public abstract boolean insertarElemento();

	public abstract boolean consultarElemento();

	public abstract boolean cancelar();

	public abstract boolean aplicar();

	public abstract void cerrar();

	public abstract boolean setPanelAtributable(IAtributable objAtributable);

	public abstract void establecerModoTrabajo(int nModoTrabajo);
}
