/*
 * Fixed set of canvas interaction modes, each a shared constant holding a numeric code.
 */
package lordeno.ui.piccolo;

public class AccionPCanvas {
	protected int nAccion=0; 
	
	/**
	 * The protected constructor limits new instances to this package and subclasses, so PCanvasEx
	 * can compare modes by identity with ==.
	 */
	protected AccionPCanvas(int nNuevaAccion) {
		nAccion=nNuevaAccion;
	}
	
	public final static AccionPCanvas SIN_ACCION = new AccionPCanvas(0);
	public final static AccionPCanvas ACCION_ZOOM = new AccionPCanvas(1);
	public final static AccionPCanvas ACCION_DESPLAZAR = new AccionPCanvas(2);
	public final static AccionPCanvas ACCION_SEL = new AccionPCanvas(3);
	public final static AccionPCanvas ACCION_ZOOM_VENTANA = new AccionPCanvas(4);
	public final static AccionPCanvas ACCION_OBTENER_GRAFICO = new AccionPCanvas(5);
	public final static AccionPCanvas ACCION_SEL_LIMITADA = new AccionPCanvas(6);
}
