/*
 * Contract for an editing panel that is set up for a mode, reads and clears its fields, and
 * exchanges its values as an IAsignable.
 */
package lordeno.ui;

public interface IAtributable
{

	/**
	 * Mode codes passed as nAtributo to inicializarCampos and getTitulo.
	 */
	public final static int ATT_NUEVO = 1;
	public final static int ATT_PROPIEDADES = 2;
	public final static int ATT_MODIFICAR = 3;
	public final static int ATT_ELIMINAR = 4;
	public final static int ATT_CANCELAR = 5;
	public final static int ATT_APLICAR = 6;
	public final static int ATT_SIN_ELEMENTOS = 7;
	public final static int ATT_SOLO_CONSULTA = 8;


	public abstract void inicializarCampos(int nAtributo);

	public abstract boolean obtenerValoresCampos();

	public abstract String getTitulo(int nAtributo);

	public abstract void setValoresAsignables(IAsignable objAsignable);

	public abstract IAsignable getValoresAsignables();

	public abstract void limpiarCampos();
}
