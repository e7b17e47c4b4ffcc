/*
 * Drives a mouse gesture that draws a transition from a picked FasePNode to a FinPNode created for
 * it. The first left press on a phase creates a temporary layer holding a new TransicionPNode and
 * FinPNode and records the start point. Later single presses off a phase append bend points, and
 * mouse moves keep the end node and guide line under the cursor. A double click links the two
 * nodes, notifies listeners and resets; a right click cancels. trNew, faseGIni, faseGFin and
 * pInicial are shared across calls together with the inherited layer and guide path.
 */
package modela.ui.piccolo.handlers;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PInputEvent;

import java.awt.event.InputEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import modela.conf.ModelaConf;
import modela.ui.piccolo.PCanvasModela;
import modela.ui.piccolo.events.GraficoGeneradoEvent;
import modela.ui.piccolo.events.GraficoGeneradoListener;
import modela.ui.piccolo.nodes.FasePNode;
import modela.ui.piccolo.nodes.FinPNode;
import modela.ui.piccolo.nodes.TransicionPNode;

public class FinProcedimientoCreationEventHandler extends PGrTransicionEventHandler {

	protected TransicionPNode tr;
	protected FasePNode faseGIni;
	protected FinPNode faseGFin;
	/**
	 * A non-null trNew marks a gesture in progress; mouseMoved and mousePressed test it to tell
	 * idle from drawing.
	 */
	private TransicionPNode trNew = null;
	private Point2D pInicial;
	/** 
	 * Control de los posibles listeners 
	 */
	private transient ArrayList GraficoGeneradoListeners = new ArrayList(2);
	
	public FinProcedimientoCreationEventHandler(PNode marqueeParent, PNode selectableParent, PCanvasModela pCanvas) {
		super(marqueeParent, selectableParent, pCanvas);
		faseGIni = null;
		faseGFin = null;
		tr = null;
		trNew = null;
		pInicial = null;
	}
	
	/**
	 * Borrar lo que estaba previsto para ser creado
	 * @param e evento que origina la cancelación
	 */
	public void cancelarProceso(PInputEvent e) {
		// The path goes first because eliminarPath removes the guide line from the layer, and
		// eliminarLayer then sets layer to null.
		eliminarPath();
		eliminarLayer(e);
		pInicial = null;
		trNew = null;
	}

	 public void mouseMoved(PInputEvent e) {

		if (trNew==null) return;
		if (faseGFin==null)  return;
		
		Point2D pActual = e.getPosition();
		// Puts the end node's left edge just right of the cursor: with width 20 and the cursor at
		// (100,50), the center is at x 111 and the left edge at 101.
		faseGFin.centerBoundsOnPoint (pActual.getX() +  faseGFin.getBounds().getWidth()/2 + 1, pActual.getY());
		trNew.updateBounds();
		trNew.repaint();
		faseGFin.repaint();
		// dragPoint and the last press point are the two ends that updateRectangle draws the guide
		// line between.
		dragPoint = e.getPosition();
		updateRectangle(); 
	 }

	 	public void mousePressed(PInputEvent e) {
		Point2D pActual = null;
		
		/* Boton derecho cancela la creacion */
		if (e.getButton()==3) {
			cancelarProceso(e);
			return;
		}
		
		if (e.getButton()==1) { 
			// Drops the previous guide line and its points before the new press point is recorded.
			eliminarPath();
			pressPoint = e.getPosition();
			// The first press of a double click has a click count of 1, so it has already gone
			// through the single-press path below.
			if (e.getClickCount() > 1) {
				// Doble click 
				ModelaConf.setCreacionRapidaTransiciones(false);
				// The rapid-creation setting is turned off on every double click and back on only
				// while Ctrl is held.
				if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
					ModelaConf.setCreacionRapidaTransiciones(true);
				}
				// A double click with no gesture in progress only updates the setting.
				if (trNew==null) return;
				trNew.setPNodoGraficoFaseFin(faseGFin);
				// The phase association is copied only when both nodes have one.
				if((faseGIni.getTrFaseGrAsociada() != null) && (faseGFin.getTrFaseGrAsociada() != null)){
						faseGFin.getTrFaseGrAsociada().setTrFase(faseGIni.getTrFaseGrAsociada().getTrFase());	
						System.out.println("- [ Info ] Transición creada: " + trNew);
					}
				//notificar evento de Creaciòn de la Transición
				GraficoGeneradoEvent ggE = new GraficoGeneradoEvent(this);
				ggE.setTipo(GraficoGeneradoEvent.GRAFICO_EVENTO_FIN_PROCEDIMIENTO);
				ggE.setGraficoGenerado((TransicionPNode)trNew);
				// Listeners get trNew before cancelarProceso removes the layer holding it and the
				// end node from the camera.
				fireGraficoGenerado(ggE);
					
				// Se ha concluido de una 
				cancelarProceso(e);
				return;
			}
			pActual = (Point2D)e.getPosition();
			
			// On the first press there may be no layer yet, so this returns false and the path is
			// created again after crearLayer.
			crearPath(e);
			
			if (e.getPickedNode() instanceof FasePNode) { 
				// Pressing another phase while a transition is being drawn is ignored.
				if (trNew!=null) return;
				trNew = new TransicionPNode ("F", getCanvas());
				
				crearLayer(e);
				crearPath(e);
				faseGIni = (FasePNode) e.getPickedNode();
				
				trNew.setPNodoGraficoFaseIni(faseGIni);
				pInicial = (Point2D) pActual;
				faseGFin = new FinPNode (getCanvas());
				trNew.setPickable(true);
				layer.addChild(trNew);
				 
				layer.addChild(faseGFin);
				faseGFin.centerBoundsOnPoint (pActual.getX() +  faseGFin.getBounds().getWidth()/2 + 1, pActual.getY());
				
				// The start point becomes the first entry of the point list; later presses append
				// to it.
				trNew.getPoints2D().addElement(pInicial.clone());
				trNew.updateBounds();
				
				faseGFin.repaint();
			} else {
				// A press off any phase with nothing in progress just clears leftovers.
				if (trNew==null) {
					cancelarProceso(e); 
					return;
				}

				// Each bend point is a clone, so the list never shares the event's point object.
				trNew.getPoints2D().addElement(pActual.clone());
				
				faseGFin.centerBoundsOnPoint (pActual.getX() +  faseGFin.getBounds().getWidth()/2 + 1, pActual.getY());
				trNew.updateBounds();
				
				trNew.repaint();
				faseGFin.repaint();
				 
			}
		}
	 }
	 
	//Propiedades de Escucha del Modelado
		public synchronized void addGraficoGeneradoListener(GraficoGeneradoListener l) {
			//encolar GraficoGeneradoListener
			if (!GraficoGeneradoListeners.contains(l)) {
				// Adding the same listener twice leaves one entry.
				GraficoGeneradoListeners.add(l);
			}
		}
		
		public synchronized void removeGraficoGeneradoListener(GraficoGeneradoListener l) {
			//desencolar GraficoGeneradoListener
			GraficoGeneradoListeners.remove(l);
		}
		
		protected void fireGraficoGenerado(GraficoGeneradoEvent e) {	    	
			List listeners;
			// Dispatch runs over a copy, so listeners added or removed during a notification do
			// not change this loop.
			listeners = (List)GraficoGeneradoListeners.clone();
			int count = listeners.size();
	        for (int i=0; i<count; i++) {
	        	GraficoGeneradoListener statusL = (GraficoGeneradoListener)listeners.get(i);
	            statusL.obtenerGraficoGenerado(e);                    
	        }
	    }
	   

}
