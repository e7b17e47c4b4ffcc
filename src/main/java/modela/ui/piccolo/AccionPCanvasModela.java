/*
 * Defines the canvas actions as shared static instances, each built once with its own integer code
 * from 4 to 14, which the constructor passes to the AccionPCanvas superclass.
 */
package modela.ui.piccolo;

import lordeno.ui.piccolo.AccionPCanvas;

public class AccionPCanvasModela extends AccionPCanvas
{
    /**
     * Protected, so code outside this package and its subclasses uses the constants below rather
     * than creating new actions.
     */
    protected AccionPCanvasModela(int nNuevaAccion)
    {
        super(nNuevaAccion);
    }    
    
    /**
     * Codes rise by one per constant, from 4 here to 14 for ACCION_CREAR_POST_IT.
     */
    public final static AccionPCanvas ACCION_FASE = new AccionPCanvasModela(4);
    public final static AccionPCanvas ACCION_TRANSICION = new AccionPCanvasModela(5);
    public final static AccionPCanvas ACCION_TRANSICION_UNION = new AccionPCanvasModela(6);
    public final static AccionPCanvas ACCION_TRANSICION_DIVISION = new AccionPCanvasModela(7);
    public final static AccionPCanvas ACCION_EVENTO_SALIDA = new AccionPCanvasModela(8);
    public final static AccionPCanvas ACCION_EVENTO_SIN_SALIDA = new AccionPCanvasModela(9);
    public final static AccionPCanvas ACCION_EVENTO_INICIO = new AccionPCanvasModela(10);
    public final static AccionPCanvas ACCION_EVENTO_FIN = new AccionPCanvasModela(11);
    public final static AccionPCanvas ACCION_SELEC_TRANSICION = new AccionPCanvasModela(12);
    public final static AccionPCanvas ACCION_CREAR_FASES = new AccionPCanvasModela(13);
    public final static AccionPCanvas ACCION_CREAR_POST_IT = new AccionPCanvasModela(14);
    
}
