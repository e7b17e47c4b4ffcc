/*
 * Creates a post-it note where a mouse button is pressed and announces it to registered listeners
 * as a GRAFICO_POST_IT event. A left press on a non-post-it graphic ties the note to that graphic,
 * and a left press on empty canvas creates a free note. The right button, or a left press on
 * anything else, creates nothing. Every path through mousePressed ends in cancelarProceso, so no
 * note is held between presses.
 */
package modela.ui.piccolo.handlers;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PInputEvent;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import modela.ui.piccolo.PCanvasModela;
import modela.ui.piccolo.events.GraficoGeneradoEvent;
import modela.ui.piccolo.events.GraficoGeneradoListener;
import modela.ui.piccolo.nodes.PNodoGrafico;
import modela.ui.piccolo.nodes.PostItPNode;

public class PostItCreationEventHandler extends PSelectionEventHandlerEx {

	/**
	 * Note being built during a single press; cleared again before mousePressed returns.
	 */
	private PostItPNode graficoPostIt = null;
	private PCanvasModela canvas = null;
	
	public PostItCreationEventHandler(final PNode nodoMarquesina, final PNode nodoSeleccionable, PCanvasModela pCanvas) {
		super(nodoMarquesina, nodoSeleccionable);
		canvas = pCanvas;
		graficoPostIt = null;
	}
	
	public void cancelarProceso(final PInputEvent e) {
		graficoPostIt = null;
	}	
	
    public void mousePressed(final PInputEvent e) {
    	
    	PNodoGrafico nodoAsociadoAlaNota = null;
    	
        if (e.getButton() == MouseEvent.BUTTON3) {
        	cancelarProceso(e);
            return;
        } else {
        	if (e.getButton() == MouseEvent.BUTTON1) {
        		// Any button other than 1 or 3 skips this check and creates an unattached note.
        		if (((e.getPickedNode() instanceof PNodoGrafico) && (! (e.getPickedNode() instanceof PostItPNode)) )) {
        			nodoAsociadoAlaNota = (PNodoGrafico)e.getPickedNode();
        		} else {
        			if (!(e.getPickedNode() instanceof PCamera)) {
    					cancelarProceso(e);
    					return;
    				}        			
        		}
        	}
        }
        
        if ( canvas == null) {
        	cancelarProceso(e);
            return;
        }

        graficoPostIt = new PostItPNode(canvas);
        // Centers the note on the click: a width of 120 at x = 400 gives x = 340.
        graficoPostIt.setX(e.getPosition().getX() - graficoPostIt.getGlobalBounds().getWidth() / 2 );
    	graficoPostIt.setY(e.getPosition().getY() - graficoPostIt.getGlobalBounds().getHeight() / 2 );
    	
    	if (nodoAsociadoAlaNota != null) {
    		graficoPostIt.setPNodoGraficoAsociado(nodoAsociadoAlaNota);
    		graficoPostIt.posicionarInicialmente();
    		graficoPostIt.readaptarBounds();    		
    		nodoAsociadoAlaNota.addPostIt(graficoPostIt);
    	}

        // Without a diagram no event is fired, even when a graphic was linked above.
        if (canvas.getDiagrama() == null) {
        	cancelarProceso(e);
            return;
        }
        GraficoGeneradoEvent ggE = new GraficoGeneradoEvent(this);
        graficoPostIt.setPickable(true);
        ggE.setTipo(GraficoGeneradoEvent.GRAFICO_POST_IT);
        ggE.setGraficoGenerado(graficoPostIt);
        fireGraficoGenerado(ggE);
        
        cancelarProceso(e);
    }	

    private transient ArrayList GraficoGeneradoListeners = new ArrayList(2);
    
	public synchronized void
	addGraficoGeneradoListener(GraficoGeneradoListener l) {
		// Duplicate registrations are ignored, so each listener is notified once per event.
		if (!GraficoGeneradoListeners.contains(l)) {
			GraficoGeneradoListeners.add(l);
		}
	}

	public synchronized void
	removeGraficoGeneradoListener(GraficoGeneradoListener l) {
    	GraficoGeneradoListeners.remove(l);
	}
	
	protected void fireGraficoGenerado(GraficoGeneradoEvent e) {
		// Iterating a copy lets a listener add or remove listeners during notification without
		// disturbing this loop.
		List listeners = (List)GraficoGeneradoListeners.clone();
		int count = listeners.size();
		for (int i = 0; i < count; i++) {
			((GraficoGeneradoListener)listeners.get(i)).obtenerGraficoGenerado(e);
		}
	}	
}
