/*
 * Builds a division transition by mouse. A single left press on a phase starts a TransicionPNode
 * and a new DivisionPNode together in a layer. The division then trails just right of the cursor
 * on every move and press, and presses off phases add vertices. A multi-click press ends the
 * transition at the division wherever it stands, ties the division to the source phase's trFase
 * and sends the transition to listeners as a GRAFICO_TRANSICION_DIVISION event.
 */
package modela.ui.piccolo.handlers;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PInputEvent;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import modela.conf.ModelaConf;
import modela.ui.piccolo.PCanvasModela;
import modela.ui.piccolo.events.GraficoGeneradoEvent;
import modela.ui.piccolo.events.GraficoGeneradoListener;
import modela.ui.piccolo.nodes.DivisionPNode;
import modela.ui.piccolo.nodes.FasePNode;
import modela.ui.piccolo.nodes.TransicionPNode;

public class TransicionDivisionCreationEventHandler extends PGrTransicionEventHandler {
	
	protected TransicionPNode tr;
	protected FasePNode faseGIni;
	/**
	 * Created by this handler rather than picked, and carried along with the cursor until the
	 * closing press.
	 */
	protected DivisionPNode faseGFin;
	private TransicionPNode trNew = null;
	private Point2D pInicial;
	
	
	public TransicionDivisionCreationEventHandler(final PNode nodoMarquesina, final PNode nodoSeleccionable, PCanvasModela pCanvas) {
		super(nodoMarquesina, nodoSeleccionable, pCanvas);
		faseGIni = null;
		faseGFin = null;
		tr = null;
		trNew = null;
		pInicial = null;
	}
	
	/**
	 * Clears the in-progress transition; faseGFin is kept and replaced at the next start.
	 */
	public void cancelarProceso(final PInputEvent e) {
		eliminarPath();
		eliminarLayer(e);
		pInicial = null;
		trNew = null;
	}	
    
    public void mouseMoved(PInputEvent e) {
    	if (trNew == null) return;
    	
		Point2D pActual = e.getPosition();
        // Places the division's left edge 1 unit right of the cursor: at (300, 200) with width 10
        // the center goes to (306, 200), so the left edge is at 301.
        faseGFin.centerBoundsOnPoint(	(pActual.getX() + 
        								(faseGFin.getBounds().getWidth()/2)) + 1,
        								pActual.getY());
        dragPoint = e.getPosition();
        updateRectangle();
		trNew.updateBounds();

        trNew.repaint();
        faseGFin.repaint();        
    }    	    
    
    public void mousePressed(final PInputEvent e) {
    	
    	Point2D pActual = null;
    	
        if (e.getButton() == MouseEvent.BUTTON3) {
        	cancelarProceso(e);
            return;
        } else if (e.getButton() != MouseEvent.BUTTON1) {
        	return;        	
        }
        
        eliminarPath();
        pressPoint = e.getPosition(); 
    	
        if (e.getClickCount() > 1) {
        	
        	// The end is always the trailing division, so no end-type checks apply; a transition
        	// only has to have been started.
        	if (trNew == null) {
    	    	return;
    	    }    	    

    	    trNew.setPNodoGraficoFaseFin(faseGFin);
    	    
    	    // Copies the source phase's trFase into the division's associated object; skipped when
    	    // either side has none.
    	    if (faseGIni.getTrFaseGrAsociada() != null && faseGFin.getTrFaseGrAsociada() != null) 
    	    {
    	    	faseGFin.getTrFaseGrAsociada().setTrFase(faseGIni.getTrFaseGrAsociada().getTrFase());
    	    }
    	    
	        System.out.println("- [ Info ] Transición creada: " + trNew);
	        // Ctrl held on the closing press keeps quick creation on; otherwise it is switched
	        // off.
	        ModelaConf.setCreacionRapidaTransiciones(false);
            
            // Con Ctrl pulsado se mantiene la creación rápida de transiciones
            if ((e.getModifiers() & MouseEvent.CTRL_MASK) != 0) {	
            	ModelaConf.setCreacionRapidaTransiciones(true);
			}	
	        
            GraficoGeneradoEvent ggE = new GraficoGeneradoEvent(this);
            ggE.setTipo(GraficoGeneradoEvent.GRAFICO_TRANSICION_DIVISION);
            ggE.setGraficoGenerado(this.trNew);
            fireGraficoGenerado(ggE);
            cancelarProceso(e);

            return;                   
        }
        else {
        	pActual = e.getPosition();
        }
        
        crearPath(e);        
        
        // Pressing a phase mid-construction is ignored: no vertex is added and nothing is
        // cancelled.
        if (e.getPickedNode() instanceof FasePNode) {
        	if (trNew != null) 
        	{
        		return;        		
        	}
        	trNew = new TransicionPNode ("D", getCanvas());
        	crearLayer(e);
        	crearPath(e);
        	
        	faseGIni = (FasePNode) e.getPickedNode();
        	trNew.setPNodoGraficoFaseIni(faseGIni);
        	
        	pInicial = pActual;
        	// The division is the fixed end of this transition and shares its layer.
        	faseGFin = new DivisionPNode(getCanvas());
            trNew.setPickable(true);
        	layer.addChild(trNew);
            layer.addChild(faseGFin);
        	faseGFin.centerBoundsOnPoint(	(pActual.getX() + 
        									(faseGFin.getBounds().getWidth()/2)) + 1,
        									pActual.getY());        			        	
        	trNew.getPoints2D().addElement(pInicial.clone());
        	trNew.updateBounds();

            faseGFin.repaint(); 
            
        } else {        	        
        	if (trNew == null) {
        		cancelarProceso(e);
        		return;
        	}
        	
        	// Each vertex press also repositions the division, so it sits beside the latest
        	// vertex.
        	trNew.getPoints2D().addElement(pActual.clone());
            faseGFin.centerBoundsOnPoint(	(pActual.getX() + 
											(faseGFin.getBounds().getWidth()/2)) + 1,
											pActual.getY());        			        	
			trNew.updateBounds();

            trNew.repaint(); 
            faseGFin.repaint();
        }
    }	

    private transient ArrayList GraficoGeneradoListeners = new ArrayList(2);
    
	public synchronized void
	addGraficoGeneradoListener(GraficoGeneradoListener l) {
		// Duplicate registrations are ignored.
		if (!GraficoGeneradoListeners.contains(l)) {
			GraficoGeneradoListeners.add(l);
		}
	}

	public synchronized void
	removeGraficoGeneradoListener(GraficoGeneradoListener l) {
    	GraficoGeneradoListeners.remove(l);
	}
	
	protected void fireGraficoGenerado(GraficoGeneradoEvent e) {
		// A snapshot lets listeners change their registration while being notified.
		List listeners = (List)GraficoGeneradoListeners.clone();
		int count = listeners.size();
		for (int i = 0; i < count; i++) {
			((GraficoGeneradoListener)listeners.get(i)).obtenerGraficoGenerado(e);
		}
	}	

}
