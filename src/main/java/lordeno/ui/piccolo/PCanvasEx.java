/*
 * Extends the Piccolo canvas with switchable interaction modes. The constructor calls
 * inicializarCanvas, which removes the canvas's default pan and zoom handlers and resets to no
 * mode. controlarEvent then detaches whichever mode handler is attached and builds a fresh one for
 * the requested AccionPCanvas. getSelectionEventHandler reports the handler that is currently
 * attached.
 */
package lordeno.ui.piccolo;

import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PDragEventHandler;
import edu.umd.cs.piccolo.event.PPanEventHandler;
import edu.umd.cs.piccolo.event.PZoomEventHandler;
import edu.umd.cs.piccolox.event.PSelectionEventHandler;
import edu.umd.cs.piccolox.event.PZoomToEventHandler;

import java.awt.event.InputEvent;

import modela.ui.piccolo.handlers.PSelectionEventHandlerEx;
import modela.ui.piccolo.handlers.PZoomVentanaEventHandler;

public class PCanvasEx extends PCanvas {

	private static final long serialVersionUID = -8718895972241092791L;
	protected AccionPCanvas nAccion; 
	
	protected PPanEventHandler panEvent;
	protected PSelectionEventHandler selEvent;
	protected PZoomEventHandler zoomEvent;
	protected PZoomVentanaEventHandler zoomVentanaEvent;
	protected PZoomToEventHandler zoomToEvent;
	protected PDragEventHandler dragEvent;
	protected PSelectionEventHandlerEx selectionEventHandler;
	
	
	public PCanvasEx() {
		super();
		try {
			jbInit();
		}
        catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception {
		inicializarCanvas();
	}
	/*
	   Esta funcion hace todo lo necesario para inicializar una instancia de la clase
	 */
	public void inicializarCanvas(){
		// Resets to no mode: controlarEvent detaches the handler of the current mode, clearing its
		// selection and keyboard focus, before every handler reference is dropped.
		nAccion=AccionPCanvas.SIN_ACCION;
		// These are the pan and zoom handlers PCanvas installs by default; removing them leaves
		// input to the mode handlers alone.
		this.removeInputEventListener(getPanEventHandler());
		this.removeInputEventListener(getZoomEventHandler());
		controlarEvent(nAccion);
		panEvent=null;
		selEvent=null;
		zoomEvent=null;
		zoomVentanaEvent=null;
		dragEvent=null;
		selectionEventHandler=null;
		getCamera().setTransparency((float)0.5);
		
		
	}
	
	/*
	 	esta accion activa o desactiva los EvenHandler de Piccolo dependieno de la accion sea diferente 
	 	al actual seteado 
	 */
	
	public boolean controlarEvent(AccionPCanvas pAccion){
		 // Every mode handler is detached first, so repeated calls never stack handlers.
		 if (zoomEvent!=null) {
		 	removeInputEventListener(zoomEvent);
		 	zoomEvent=null;
		 }

		if (zoomVentanaEvent!=null) {
			  removeInputEventListener(zoomVentanaEvent);
			  zoomVentanaEvent=null;
		 }

		if (panEvent!=null) {
			 removeInputEventListener(panEvent);
			 panEvent=null;
		 }
		 
		if (selectionEventHandler!=null) {
			 removeInputEventListener(selectionEventHandler);
			 // Releasing keyboard focus stops the detached selection handler from still receiving
			 // key events.
			 super.getRoot().getDefaultInputManager().setKeyboardFocus(null);
			 selectionEventHandler.unselectAll();
			 selectionEventHandler=null;
		}
		if (pAccion==AccionPCanvas.SIN_ACCION){
			return true ; 
		}
		// Both selection modes build the same handler on the canvas layer and give it keyboard
		// focus.
		if (pAccion==AccionPCanvas.ACCION_SEL || pAccion==AccionPCanvas.ACCION_SEL_LIMITADA){
			selectionEventHandler=new PSelectionEventHandlerEx(getLayer(), getLayer());
			addInputEventListener(selectionEventHandler);
			super.getRoot().getDefaultInputManager().setKeyboardFocus(selectionEventHandler);
			return true;			
		}
		if (pAccion==AccionPCanvas.ACCION_ZOOM){
			zoomEvent=new PZoomEventHandler();
			// Zooming is limited to scale factors between 0.025 and 4, and only drags with the
			// first mouse button zoom.
			zoomEvent.setMaxScale(4);
			zoomEvent.setMinScale(0.025);
			zoomEvent.getEventFilter().setAndMask( InputEvent.BUTTON1_MASK);
			addInputEventListener(zoomEvent);
			return true;
		}
		if (pAccion==AccionPCanvas.ACCION_ZOOM_VENTANA){
			zoomVentanaEvent=new PZoomVentanaEventHandler(this.getLayer(),this.getLayer(),this);
			addInputEventListener(zoomVentanaEvent);
		}
		else if (pAccion==AccionPCanvas.ACCION_DESPLAZAR){
			panEvent=new PPanEventHandler();
			addInputEventListener(panEvent);
			return true;				
		}
		// ACCION_OBTENER_GRAFICO and other actions without a branch end here with no handler
		// attached.
		return false;
	}

	public void limpiarDiagrama() {
		//borra todos los graficos existentes en el layer del canvas
		this.getLayer().removeAllChildren();
	}
	
	/**
	 * Returns the first set field in this order; as controlarEvent leaves at most one set, that is
	 * the current mode's handler, or null if there is none.
	 */
	public PBasicInputEventHandler getSelectionEventHandler(){
		if(zoomEvent!=null)
			return zoomEvent;
		if(panEvent!=null)
			return panEvent;
		if(selectionEventHandler!=null)
			return selectionEventHandler;
		if(zoomVentanaEvent!=null)
			return zoomVentanaEvent;
		
		return null;
	}


}
