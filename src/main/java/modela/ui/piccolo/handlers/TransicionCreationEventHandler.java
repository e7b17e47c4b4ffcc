/*
 * Builds a transition by mouse. A single left press on a phase or division graphic starts an
 * unpickable TransicionPNode in a layer. Later single presses off graphics, or on a post-it,
 * append vertices. A multi-click press on a phase or union graphic validates the endpoints,
 * finishes the transition and sends it to listeners as a GRAFICO_TRANSICION event. A right press
 * discards the work; trNew, faseGIni and pInicial carry state between presses.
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
import modela.ui.piccolo.nodes.InicioPNode;
import modela.ui.piccolo.nodes.PNodoGrafico;
import modela.ui.piccolo.nodes.PostItPNode;
import modela.ui.piccolo.nodes.TransicionPNode;
import modela.ui.piccolo.nodes.UnionPNode;

public class TransicionCreationEventHandler extends PGrTransicionEventHandler {
	
	protected TransicionPNode tr;
	protected PNodoGrafico faseGIni;
	protected PNodoGrafico faseGFin;
	/**
	 * Transition under construction; null while none is in progress.
	 */
	private TransicionPNode trNew = null;
	protected Point2D pInicial;
	protected Point2D pFinal;
	
	
	public TransicionCreationEventHandler(final PNode nodoMarquesina, final PNode nodoSeleccionable, PCanvasModela pCanvas) {
		super(nodoMarquesina, nodoSeleccionable, pCanvas);
		faseGIni = null;
		faseGFin = null;
		tr = null;
		trNew = null;
		pInicial = null;
		pFinal = null;
	}
	
	/**
	 * Resets the in-progress state; faseGIni and faseGFin are left as they are and get overwritten
	 * when the next transition starts or ends.
	 */
	public void cancelarProceso(final PInputEvent e) {
		eliminarPath();
		eliminarLayer(e);
		pInicial = null;
		pFinal = null;
		trNew = null;
	}	
    
    public void mouseMoved(PInputEvent e) {
    	// Outside construction the cursor is ignored; otherwise dragPoint follows it for
    	// updateRectangle.
    	if (trNew == null) return;
        dragPoint = e.getPosition();
        updateRectangle();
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
    	
        // AWT counts consecutive clicks, so a count above one marks a closing press; a single
        // press either starts the transition or adds a vertex below.
        if (e.getClickCount() > 1) {
        	
        	// Only a non-post-it graphic can end the transition; a multi-click anywhere else
        	// cancels it.
        	if (e.getPickedNode() instanceof PNodoGrafico && !(e.getPickedNode() instanceof PostItPNode) ){
    	    	if (trNew == null) 
    	    	{
    	    		return;
    	    	}    	    	
    	    	
    	    	faseGFin = (PNodoGrafico) e.getPickedNode();
    
    	    	// The end must be a phase or a union; any other graphic cancels with a console
    	    	// alert.
    	    	if ( (!(faseGFin instanceof FasePNode)) && (!(faseGFin instanceof UnionPNode)) ) {
    	    		System.out.println("- [ Alerta ] La transición no finalizó en un elemento gráfico correcto");
    	    		cancelarProceso(e);
    	    		return;
    	    	}

    	    	// From a division, the end must be a phase whose getTrFaseGrAsociada differs from
    	    	// the division's; from an inicio node, any phase; from anything else, the start
    	    	// must be a phase, and a union end must not share that phase's
    	    	// getTrFaseGrAsociada.
    	    	if (faseGIni instanceof DivisionPNode) 
    	    	{
    	    		if (! (faseGFin instanceof FasePNode) ) 
    	    		{
    	    			System.out.println("- [ Alerta ] Una transición de división tiene que terminar en un gráfico de fase");
    	    			cancelarProceso(e);
    	    			return;    	    		
    	    		} else 
    	    		{
    	    			FasePNode pFaseFin = (FasePNode) faseGFin;
    	    			DivisionPNode pDivIni = (DivisionPNode) faseGIni;
    	    			if (pFaseFin.getTrFaseGrAsociada().equals(pDivIni.getTrFaseGrAsociada())) 
    	    			{
    	    				System.out.println("- [ Alerta ] Una transición de división no puede terminar en la fase de origen");
        	    			cancelarProceso(e);
        	    			return;        	    				
    	    			}
    	    		}
    	    	} 
    	    	else if (faseGIni instanceof InicioPNode) 
    	    	{
    	    		if (! (faseGFin instanceof FasePNode) ) 
    	    		{
    	    			System.out.println("- [ Alerta ] Una transición de inicio tiene que terminar en un gráfico de fase");
    	    			cancelarProceso(e);
    	    			return;    	    		
    	    		}
    	    	} 
    	    	else 
    	    	{
    	    		if (! (faseGIni instanceof FasePNode) ) 
    	    		{
    	    			System.out.println("- [ Alerta ] Una transición de división tiene que terminar en un gráfico de fase");
    	    			cancelarProceso(e);
    	    			return;
    	    		} else 
    	    		{
    	    			if (faseGFin instanceof UnionPNode) {
    	    				FasePNode pFaseIni = (FasePNode) faseGIni;
        	    			UnionPNode pUnionFin = (UnionPNode) faseGFin;
        	    			if (pFaseIni.getTrFaseGrAsociada().equals(pUnionFin.getTrFaseGrAsociada())) 
        	    			{
        	    				System.out.println("- [ Alerta ] Una transición de unión no puede provenir de la fase de unión");
            	    			cancelarProceso(e);
            	    			return;        	    				
        	    			}
    	    			}
    	    		}
    	    	}

    	    	pFinal = e.getPosition();
    	    	trNew.setPNodoGraficoFaseFin(faseGFin);
    	        
    	        System.out.println("- [ Info ] Transición creada: " + trNew);

    	        
                // Made pickable only now, after staying unpickable during construction.
                trNew.setPickable(true);
                
                // Quick creation is switched off after each transition, unless Ctrl is held on the
                // closing press.
                ModelaConf.setCreacionRapidaTransiciones(false);
                
                // Con Ctrl pulsado se mantiene la creación rápida de transiciones
                if ((e.getModifiers() & MouseEvent.CTRL_MASK) != 0) {	
                	ModelaConf.setCreacionRapidaTransiciones(true);
    			}	
                
				
                // The event fires before cancelarProceso clears trNew, so listeners receive the
                // finished transition; afterwards this handler holds no reference to it.
                GraficoGeneradoEvent ggE = new GraficoGeneradoEvent(this);
                ggE.setTipo(GraficoGeneradoEvent.GRAFICO_TRANSICION);
                ggE.setGraficoGenerado(this.trNew);
                fireGraficoGenerado(ggE);
                cancelarProceso(e);                       	        
                return;                   
        	} else { 
        		cancelarProceso(e);
        		return;
        	}    	    	    
        }
        else {
        	pActual = e.getPosition();
        }
        
        crearPath(e);        
        
        // A press on a graphic while a transition is running cancels it instead of starting a
        // second one.
        if (e.getPickedNode() instanceof PNodoGrafico && !(e.getPickedNode() instanceof PostItPNode) ) {
        	if (trNew != null)
        	{
        		cancelarProceso(e);
        		return;
        	}
        	
        	faseGIni = (PNodoGrafico) e.getPickedNode();
        	
			// Only phases and divisions can start a transition; other graphics reset the endpoints
			// and leave trNew null.
			if ( (!(faseGIni instanceof FasePNode)) && (!(faseGIni instanceof DivisionPNode)) ) {
	    		pFinal = null;
				faseGFin = null;
				faseGIni = null;	    			
	    		return;
	    	}     	
        	
        	// Unpickable while being built, so later presses pick the graphics beneath it rather
        	// than the transition itself.
        	trNew = new TransicionPNode ("N", getCanvas());
        	trNew.setPickable(false);
        	crearLayer(e);
        	crearPath(e);

        	trNew.setPNodoGraficoFaseIni(faseGIni);
        	
        	pInicial = pActual;
        	pFinal = null;
        	faseGFin = null;
        	layer.addChild(trNew);
        	// Vertices are stored as copies of the event's point rather than the point itself.
        	trNew.getPoints2D().addElement(pInicial.clone());
        	trNew.updateBounds();
        } else {        	        
        	// A vertex press with nothing started is treated as a cancel.
        	if (trNew == null) {
        		cancelarProceso(e);
        		return;
        	}
        	
        	trNew.getPoints2D().addElement(pActual.clone());
        	trNew.updateBounds();
        	trNew.repaint();
        }
    }	

    private transient ArrayList GraficoGeneradoListeners = new ArrayList(2);
    
	public synchronized void
	addGraficoGeneradoListener(GraficoGeneradoListener l) {
		// Registering the same listener twice has no effect.
		if (!GraficoGeneradoListeners.contains(l)) {
			GraficoGeneradoListeners.add(l);
		}
	}

	public synchronized void
	removeGraficoGeneradoListener(GraficoGeneradoListener l) {
    	GraficoGeneradoListeners.remove(l);
	}
	
	protected void fireGraficoGenerado(GraficoGeneradoEvent e) {
		// Listeners are notified from a snapshot, so they may unregister themselves while handling
		// the event.
		List listeners = (List)GraficoGeneradoListeners.clone();
		int count = listeners.size();
		for (int i = 0; i < count; i++) {
			((GraficoGeneradoListener)listeners.get(i)).obtenerGraficoGenerado(e);
		}
	}	

}
