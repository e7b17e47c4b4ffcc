/*
 * Base for handlers that build relations: it holds a temporary PLayer added to the camera and a
 * PPath guide line inside it running from a press point to a drag point. crearLayer has to run
 * before crearPath, since crearPath does nothing without a layer. On teardown, eliminarPath has to
 * run before eliminarLayer so the guide line is removed from the layer while it is still known.
 */
package modela.ui.piccolo.handlers;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.nodes.PPath;
import edu.umd.cs.piccolo.util.PPaintContext;

import lordeno.ui.graf.grafobjects.FlechaShp;

import java.awt.BasicStroke;
import java.awt.geom.Point2D;

import modela.ui.piccolo.PCanvasModela;

/**
 * PGrTransicionEventHandler es una versión del manejador de PNode utilizado en la etapa de construcción  
 * de objetos relaciones.
 */
public class PGrTransicionEventHandler extends PSelectionEventHandlerEx {
	
	protected Point2D pressPoint;
	protected Point2D dragPoint;
	protected PPath rectangle;
	protected PLayer layer = null;
	protected PCanvasModela canvas = null;
	
	public PGrTransicionEventHandler(PNode marqueeParent, PNode selectableParent, PCanvasModela pCanvas) {
		super(marqueeParent, selectableParent);
		canvas = pCanvas;
		dragPoint = null;
	    pressPoint = null;
	    rectangle = null;
	    layer = null;
	}
	
	public PCanvasModela getCanvas() {
		return canvas;
	}
	
    /**
     * Actualiza el rectangulo que esta siendo utilizado para mostrar los limites seleccionados. 
     */
    public void updateRectangle() {
     
    	// Nothing is drawn until a path exists and both points are set.
    	if ((pressPoint!= null) && (rectangle != null) && (dragPoint != null)) {
			Point2D[] arrPt= new Point2D[2]; 
			arrPt[0]=pressPoint;
			arrPt[1]=dragPoint;
			// The path becomes a two-point polyline from the press point to the drag point.
			rectangle.setPathToPolyline(arrPt);
    		PPaintContext pPaint = PPaintContext.CURRENT_PAINT_CONTEXT;
			FlechaShp flecha = new FlechaShp();
			flecha.setTipo(FlechaShp.FLECHA_CERRADA);
			// The closed arrow is painted straight onto the current paint context's graphics
			// rather than added as a node.
			flecha.dibujar (pressPoint, dragPoint, pPaint.getGraphics());
    	}
    }

    /**
     * Crea un nuevo rectangulo
     * @return false si no hay capa donde añadirlo
     */
    public boolean crearPath(PInputEvent e) {
    	if (layer == null) return false;
    	rectangle = new PPath();    	
    	// The width is the inverse of the view scale, so the line stays about one screen pixel: at
    	// scale 2 the stroke is 0.5.
    	rectangle.setStroke(new BasicStroke((float)(1/e.getCamera().getViewScale())));
     	layer.addChild(rectangle);
    	return true;
    }

    public void eliminarPath() {
    	// Clearing both points as well keeps updateRectangle from drawing until a new press sets
    	// them.
    	if (layer!=null && rectangle != null) layer.removeChild(rectangle);
    	rectangle = null;
	    dragPoint = null;
	    pressPoint = null;    	
    }
    
    public boolean crearLayer(PInputEvent e) {
		// Each call makes a fresh layer and adds it to the event's camera; it returns true in
		// every case.
		layer = new PLayer();
		e.getCamera().addLayer(layer);
    	return true;
    }

    public void eliminarLayer(PInputEvent e) {
     	if (layer!=null) {
     		e.getCamera().removeLayer(layer);
    		layer  = null;
     	} 
    }

}
