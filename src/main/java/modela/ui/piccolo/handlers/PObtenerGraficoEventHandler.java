/*
 * Selection handler used to pick one graphic, not to edit a selection. Marquee, dragging and
 * selection decoration are switched off, and select only records the node. When a standard
 * selection ends, the recorded node is sent once to the registered listeners and then cleared. A
 * right press while the canvas is changing a transition's start or end phase ends that change and
 * removes the highlight from the pressed phase or union node, before normal press handling goes
 * on.
 */
package modela.ui.piccolo.handlers;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolox.event.PSelectionEventHandler;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import modela.ui.piccolo.PCanvasModela;
import modela.ui.piccolo.events.GraficoObtenidoEvent;
import modela.ui.piccolo.events.GraficoObtenidoListener;
import modela.ui.piccolo.nodes.FasePNode;
import modela.ui.piccolo.nodes.UnionPNode;

public class PObtenerGraficoEventHandler extends PSelectionEventHandler {

	  	/** 
		 * Control de los posibles listeners 
		 */
		private transient ArrayList graficoObtenidoListeners = new ArrayList(2);
	PNode nodoSeleccionado;

	public PObtenerGraficoEventHandler(PNode marqueeParent, PNode selectableParent) {
		super(marqueeParent, selectableParent);
	}

	public PObtenerGraficoEventHandler(PNode marqueeParent, List selectableNodes) {
		super(marqueeParent, selectableNodes);
	}

	/**
	 * Nothing is added to the selection; only the most recent node is kept for the next
	 * notification.
	 */
	public void select(PNode node) {
		nodoSeleccionado = node;
	}
	
	/**
	 * Returning false keeps a marquee from ever starting.
	 */
	protected boolean isMarqueeSelection(PInputEvent pinputevent) {
		return false;
	}

	protected void endStandardSelection(PInputEvent e) {
        // The superclass finishes its selection work before the recorded node is reported.
        super.endStandardSelection(e);
        if(nodoSeleccionado!=null){
        	GraficoObtenidoEvent graficoObtenidoEvent = new GraficoObtenidoEvent(this);
        	graficoObtenidoEvent.setGraficoObtenido(nodoSeleccionado);
        	fireGraficoObtenido(graficoObtenidoEvent);
        	// Cleared so a later release with no new node fires nothing.
        	nodoSeleccionado=null;
        }
    }
	
	/**
	 * Left empty so picked nodes get no selection handles.
	 */
	public void decorateSelectedNode(PNode node) {
		
	}
	
	/**
	 * Left empty so pressing and moving never moves nodes.
	 */
	protected void drag(PInputEvent e) {
	}

	

	//Propiedades de Escucha del Modelado
	public synchronized void addGraficoObtenidoListener(GraficoObtenidoListener l) {
		//encolar GraficoObtenidoListener
		if (!graficoObtenidoListeners.contains(l)) {
			// Duplicate listeners are kept out.
			graficoObtenidoListeners.add(l);
		}
	}
	
	public synchronized void removeGraficoObtenidoListener(GraficoObtenidoListener l) {
		//desencolar GraficoObtenidoListener
		graficoObtenidoListeners.remove(l);
	}
	
	protected void fireGraficoObtenido(GraficoObtenidoEvent e) {	    	
		List listeners;
		// Listeners are called on a copy, so registering or removing one during dispatch leaves
		// this loop unchanged.
		listeners = (List)graficoObtenidoListeners.clone();
		int count = listeners.size();
        for (int i=0; i<count; i++) {
        	GraficoObtenidoListener statusL = (GraficoObtenidoListener)listeners.get(i);
            statusL.obtenerGraficoObtenido(e);                    
        }
    }
	
    /**
	 * Con el click derecho termina la modificación en curso de la fase inicial 
	 * o final de una transición y quita el resaltado del nodo pulsado.
     */
    public void mousePressed(PInputEvent e) {
    	
    	// The checks run in order, so the cast to PCanvasModela only happens once the source is
    	// known to be one with a modifier active on either end.
    	if (e.getButton() == MouseEvent.BUTTON3 &&
    			(e.getSourceSwingEvent() != null 
    			 && e.getSourceSwingEvent().getSource() != null 
    			 && e.getSourceSwingEvent().getSource() instanceof PCanvasModela 
    			 && ((PCanvasModela)e.getSourceSwingEvent().getSource()).getModificaTransiciones() != null 
    			 && ((((PCanvasModela)e.getSourceSwingEvent().getSource()).getModificaTransiciones().isModificandoFaseFinal()) ||
    			 (((PCanvasModela)e.getSourceSwingEvent().getSource()).getModificaTransiciones().isModificandoFaseInicial())))) {
    		((PCanvasModela)e.getSourceSwingEvent().getSource()).getModificaTransiciones().terminarModificacion(); 
   			// Only phase and union nodes lose their highlight; other picked nodes are left as they
   			// are.
   			if (e.getPickedNode() != null && e.getPickedNode() instanceof FasePNode) {
   				((FasePNode)e.getPickedNode()).aplicarResaltado(false);
    		}  else if (e.getPickedNode() != null && e.getPickedNode() instanceof UnionPNode) {
    				((UnionPNode)e.getPickedNode()).aplicarResaltado(false);
    		}
    		
    	}
    	
        // Normal press handling runs in every case, including after a right press ends a change.
        super.mousePressed(e);
		
	}

}
