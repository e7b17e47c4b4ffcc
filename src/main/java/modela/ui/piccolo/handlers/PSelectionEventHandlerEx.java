/*
 * Extends Piccolo's selection handler for diagram graphics. Selecting or deselecting a
 * TransicionPNode adds or removes vertex handles instead of the library's bounds decoration, and a
 * PostItPNode also marks or unmarks its associated graphic. Drags reach the library only after a
 * chain of guards, so nodes being edited, nodes on a blocked diagram and every non-camera node
 * while a transition is selected stay put. Camera drags always go through.
 */
package modela.ui.piccolo.handlers;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolox.event.PSelectionEventHandler;

import java.util.List;

import modela.ui.piccolo.nodes.DivisionPNode;
import modela.ui.piccolo.nodes.EventoSalidaPNode;
import modela.ui.piccolo.nodes.EventoSinSalidaPNode;
import modela.ui.piccolo.nodes.FasePNode;
import modela.ui.piccolo.nodes.FinPNode;
import modela.ui.piccolo.nodes.InicioPNode;
import modela.ui.piccolo.nodes.PostItPNode;
import modela.ui.piccolo.nodes.TransicionPNode;
import modela.ui.piccolo.nodes.UnionPNode;

public class PSelectionEventHandlerEx extends PSelectionEventHandler {

	/**
	 * The marquee is drawn under nodoMarquesina, and the children of nodoSeleccionable are the
	 * selectable nodes.
	 */
	public PSelectionEventHandlerEx(final PNode nodoMarquesina, final PNode nodoSeleccionable) {
		super(nodoMarquesina, nodoSeleccionable);
	}

	public PSelectionEventHandlerEx(final PNode nodoMarquesina, final List listaNodos) {
		super(nodoMarquesina, listaNodos);
	}
	
	/**
	 * Transitions get only vertex handles and skip super, so they never receive the bounds handles
	 * other nodes get.
	 */
	public void decorateSelectedNode(PNode node) {
		if (node instanceof TransicionPNode) {
			TransicionPNode laTransicionPNode = (TransicionPNode) node;
			laTransicionPNode.addHandlesVertices();
		}	else {
			super.decorateSelectedNode(node);
			if (node instanceof PostItPNode) ((PostItPNode) node).marcarNodoGraficoAsociado(true);			
		}
	}
	
	/**
	 * Mirror of decorateSelectedNode; both branches must stay in step, or handles added on select
	 * remain after deselect.
	 */
	public void undecorateSelectedNode(PNode node) {
		if (node instanceof TransicionPNode) {
			TransicionPNode laTransicionPNode = (TransicionPNode) node;
			laTransicionPNode.eliminarHandlesVertices();
		}	else {
			super.undecorateSelectedNode(node);
			if (node instanceof PostItPNode) ((PostItPNode) node).marcarNodoGraficoAsociado(false);			
		}		
	}	
	
	/**
	 * Each guard returns without calling super.drag, which leaves the picked node where it is;
	 * reaching the end moves the selection as usual.
	 */
	public void drag(PInputEvent evento) {
		if (evento.getPickedNode() instanceof TransicionPNode) return;
		// A picked camera means the press was on empty canvas, so this is a marquee drag; it skips
		// every remaining guard, including the transition flag below.
		if ((evento.getPickedNode() instanceof PCamera)) {
			super.drag(evento);
			return;
		}
		
		// Static flag on the class, not on the picked node: while it reports true, no node drag
		// proceeds.
		if (modela.ui.piccolo.nodes.TransicionPNode.isSeleccionada()) return;
		
		// A phase being edited never drags; a missing canvas or diagram lets the drag continue
		// rather than block it.
		if (evento.getPickedNode() instanceof FasePNode) {
			if (((FasePNode) evento.getPickedNode()).isEditando()) return;
			if (((FasePNode) evento.getPickedNode()).getCanvas() != null) {
				if ( ((FasePNode) evento.getPickedNode()).getCanvas().getDiagrama() != null) {				
					if (((FasePNode) evento.getPickedNode()).getCanvas().getDiagrama().isBloqueado()) return;
				}
			}
		}
		// The same blocked-diagram check repeats per node type; a new draggable type needs its own
		// block here, or it will move on a blocked diagram.
		if (evento.getPickedNode() instanceof InicioPNode) {
			if (((InicioPNode) evento.getPickedNode()).getCanvas() != null) {
				if ( ((InicioPNode) evento.getPickedNode()).getCanvas().getDiagrama() != null) {				
					if (((InicioPNode) evento.getPickedNode()).getCanvas().getDiagrama().isBloqueado()) return;
				}
			}
		}
		if (evento.getPickedNode() instanceof FinPNode) {
			if (((FinPNode) evento.getPickedNode()).getCanvas() != null) {
				if ( ((FinPNode) evento.getPickedNode()).getCanvas().getDiagrama() != null) {				
					if (((FinPNode) evento.getPickedNode()).getCanvas().getDiagrama().isBloqueado()) return;
				}
			}
		}
		if (evento.getPickedNode() instanceof UnionPNode) {
			if (((UnionPNode) evento.getPickedNode()).getCanvas() != null) {
				if ( ((UnionPNode) evento.getPickedNode()).getCanvas().getDiagrama() != null) {				
					if (((UnionPNode) evento.getPickedNode()).getCanvas().getDiagrama().isBloqueado()) return;
				}
			}
		}
		if (evento.getPickedNode() instanceof DivisionPNode) {
			if (((DivisionPNode) evento.getPickedNode()).getCanvas() != null) {
				if ( ((DivisionPNode) evento.getPickedNode()).getCanvas().getDiagrama() != null) {				
					if (((DivisionPNode) evento.getPickedNode()).getCanvas().getDiagrama().isBloqueado()) return;
				}
			}
		}
		if (evento.getPickedNode() instanceof EventoSalidaPNode) {
			if (((EventoSalidaPNode) evento.getPickedNode()).getCanvas() != null) {
				if ( ((EventoSalidaPNode) evento.getPickedNode()).getCanvas().getDiagrama() != null) {				
					if (((EventoSalidaPNode) evento.getPickedNode()).getCanvas().getDiagrama().isBloqueado()) return;
				}
			}
		}		
		if (evento.getPickedNode() instanceof EventoSinSalidaPNode) {
			if (((EventoSinSalidaPNode) evento.getPickedNode()).getCanvas() != null) {
				if ( ((EventoSinSalidaPNode) evento.getPickedNode()).getCanvas().getDiagrama() != null) {				
					if (((EventoSinSalidaPNode) evento.getPickedNode()).getCanvas().getDiagrama().isBloqueado()) return;
				}
			}
		}
		// Post-its are checked only for editing, not for a blocked diagram.
		if (evento.getPickedNode() instanceof PostItPNode) {
			if (((PostItPNode) evento.getPickedNode()).isEditando()) return;
		}
		
		super.drag(evento);
	}	
	
}
