/*
 * Builds an event-kind TransicionPNode through mouse presses. A first left press on empty canvas
 * creates the start node and the transition on a temporary layer. Further single presses add bend
 * points. A double click on a suitable end node completes the transition and announces it to
 * GraficoGeneradoListener implementations. A right press or an invalid target abandons the
 * construction. trNew and faseGIni hold the construction state between presses, and
 * cancelarProceso resets that state after both completion and abandonment.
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
import modela.ui.piccolo.nodes.EventoSalidaPNode;
import modela.ui.piccolo.nodes.EventoSinSalidaPNode;
import modela.ui.piccolo.nodes.FasePNode;
import modela.ui.piccolo.nodes.InicioPNode;
import modela.ui.piccolo.nodes.PNodoGrafico;
import modela.ui.piccolo.nodes.PostItPNode;
import modela.ui.piccolo.nodes.TransicionPNode;

@SuppressWarnings("rawtypes")
public class EventoCreationEventHandler extends PGrTransicionEventHandler {

	/**
	 * Handler-local kind codes that mousePressed maps onto GraficoGeneradoEvent codes; for
	 * example, TIPO_EVENTO_EN (2) becomes GRAFICO_EVENTO_EN (6).
	 */
	public static final int TIPO_EVENTO_ES = 1;

	public static final int TIPO_EVENTO_EN = 2;

	public static final int TIPO_EVENTO_INICIO = 3;

	private int nTipoEvento;

	protected TransicionPNode tr;

	/**
	 * Start node created on the first press; its class is EventoSalidaPNode, EventoSinSalidaPNode
	 * or InicioPNode, depending on nTipoEvento.
	 */
	protected PNodoGrafico faseGIni;

	protected FasePNode faseGFin;

	/**
	 * Transition under construction; null means no construction is in progress, and both mouse
	 * methods test this first.
	 */
	private TransicionPNode trNew = null;

	/**
	 * Position of the first press; a clone of it becomes the transition's first point.
	 */
	private Point2D pInicial;

	/**
	 * Registered listeners, kept free of duplicates; adding and removing are synchronized.
	 */
	private transient ArrayList GraficoGeneradoListeners = new ArrayList(2);

	public EventoCreationEventHandler(int nuevaTipo, PNode layer, PNode nodoOrigen, PCanvasModela pCanvas) {
		super(layer, nodoOrigen, pCanvas);
		setTipoEvento(nuevaTipo);
		this.faseGIni = null;
		this.faseGFin = null;
		this.tr = null;
		trNew = null;
		pInicial = null;
	}

	/**
	 * Unknown codes fall back to TIPO_EVENTO_ES instead of being rejected.
	 */
	public void setTipoEvento(int nNuevoTipo) {
		switch (nNuevoTipo) {
		case TIPO_EVENTO_ES:
		case TIPO_EVENTO_EN:
		case TIPO_EVENTO_INICIO:
			nTipoEvento = nNuevoTipo;
			break;
		default:
			nTipoEvento = TIPO_EVENTO_ES;
			break;
		}
	}

	public int getTipoEvento() {
		return nTipoEvento;
	}

	/**
	 * Removes the path and the temporary layer through the inherited helpers and forgets the
	 * construction, so the next press starts over.
	 */
	public void cancelarProceso(PInputEvent e) {
		eliminarPath();
		eliminarLayer(e);
		pInicial = null;
		trNew = null;
	}

	/**
	 * Acts only while a transition is being built: it refreshes the start node and the transition,
	 * then passes the pointer position to the inherited rectangle update.
	 */
	public void mouseMoved(PInputEvent e) {
		if (trNew == null) {
			return;
		}
		faseGIni.repaint();
		trNew.updateBounds();
		trNew.repaint();
		dragPoint = e.getPosition();
		updateRectangle();
	}

	public void mousePressed(PInputEvent e) {
		Point2D pActual = null;

		// Button 3, the right button in AWT numbering, abandons the construction.
		if (e.getButton() == 3) {
			this.cancelarProceso(e);
			return;
		}
		if (e.getButton() == 1) {
			eliminarPath();
			pressPoint = e.getPosition();
			// A double click finishes the transition, so the target must be a PNodoGrafico other
			// than a PostItPNode.
			if (e.getClickCount() > 1) {
				if (!(e.getPickedNode() instanceof PNodoGrafico) || (e.getPickedNode() instanceof PostItPNode)) {
					cancelarProceso(e);
					return;
				}
				if (trNew == null) {
					return;
				}
				if (trNew.getTrTransicion() != null) {
					PNode evaluarFinal = e.getPickedNode();
					// For I, EN and ES transitions the end must be a FasePNode; otherwise the
					// construction is abandoned.
					if (trNew.getTrTransicion().getTIPO().equals("I")
							|| trNew.getTrTransicion().getTIPO().equals("EN")
							|| trNew.getTrTransicion().getTIPO().equals("ES")) {
						if (!(evaluarFinal instanceof FasePNode)) {
							cancelarProceso(e);
							return;

						}
					}
				}
				faseGFin = (FasePNode) e.getPickedNode();
				trNew.setPNodoGraficoFaseFin(faseGFin);
				// When both ends carry a TrFaseGr, the start's TrFase is set to the end's TrFase.
				if ((faseGIni.getTrFaseGrAsociada() != null) && (faseGFin.getTrFaseGrAsociada() != null)) {
					faseGIni.getTrFaseGrAsociada().setTrFase(faseGFin.getTrFaseGrAsociada().getTrFase());
				}
				System.out.println("- [ Info ] Transición creada: " + trNew);
				trNew.setPickable(true);
				// Quick transition creation is switched off unless Ctrl was held on the finishing
				// click.
				ModelaConf.setCreacionRapidaTransiciones(false);
				if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
					ModelaConf.setCreacionRapidaTransiciones(true);
				}
				GraficoGeneradoEvent ggE = new GraficoGeneradoEvent(this);
				switch (nTipoEvento) {
				case TIPO_EVENTO_ES:
					ggE.setTipo(GraficoGeneradoEvent.GRAFICO_EVENTO_ES);
					break;
				case TIPO_EVENTO_EN:
					ggE.setTipo(GraficoGeneradoEvent.GRAFICO_EVENTO_EN);
					break;
				case TIPO_EVENTO_INICIO:
					ggE.setTipo(GraficoGeneradoEvent.GRAFICO_EVENTO_INICIO_PROCEDIMIENTO);
					break;
				default:
					ggE.setTipo(GraficoGeneradoEvent.GRAFICO_EVENTO_ES);
				}

				ggE.setGraficoGenerado(trNew);
				fireGraficoGenerado(ggE);

				// The finished transition has been handed to the listeners, so the handler clears
				// its own references.
				cancelarProceso(e);
				return;
			}
			pActual = e.getPosition();
			crearPath(e);
			if (trNew == null) {
				// A construction starts only on empty canvas; pressing on an existing PNodoGrafico
				// does nothing.
				if ((e.getPickedNode() instanceof PNodoGrafico)) {
					return;
				}
				String nom = "";
				switch (nTipoEvento) {
				case TIPO_EVENTO_ES:
					nom = "ES";
					trNew = new TransicionPNode(nom, this.getCanvas());
					trNew.setPickable(false);
					faseGIni = new EventoSalidaPNode(this.getCanvas());
					break;
				case TIPO_EVENTO_EN:
					nom = "EN";
					trNew = new TransicionPNode(nom, this.getCanvas());
					trNew.setPickable(false);
					faseGIni = new EventoSinSalidaPNode(this.getCanvas());
					break;
				case TIPO_EVENTO_INICIO:
					nom = "I";
					trNew = new TransicionPNode(nom, this.getCanvas());
					trNew.setPickable(false);
					faseGIni = new InicioPNode(this.getCanvas());
					break;
				default:
					nom = "ES";
					trNew = new TransicionPNode(nom, this.getCanvas());
					trNew.setPickable(false);
					faseGIni = new EventoSalidaPNode(this.getCanvas());
				}

				crearLayer(e);
				crearPath(e);

				pInicial = pActual;

				(trNew).setPNodoGraficoFaseIni(faseGIni);
				layer.addChild(trNew);
				layer.addChild(faseGIni);
				// Puts the start node just right of the click. A press at (100, 50) with a node 20
				// wide centres it at (111, 50), so the node spans 101 to 121, while the first
				// point stays at 100.
				faseGIni.centerBoundsOnPoint(pActual.getX() + faseGIni.getBounds().getWidth() / 2 + 1, pActual.getY());
				trNew.getPoints2D().addElement(pInicial.clone());

				trNew.updateBounds();
				faseGIni.repaint();

			} else {
				if (trNew == null) {
					cancelarProceso(e);
					return;
				}
				// Later single presses append a bend point at the click position.
				trNew.getPoints2D().addElement(pActual.clone());

				trNew.updateBounds();
				trNew.repaint();
			}

		}
	}

	public synchronized void addGraficoGeneradoListener(GraficoGeneradoListener l) {
		if (!GraficoGeneradoListeners.contains(l)) {
			GraficoGeneradoListeners.add(l);
		}
	}

	public synchronized void removeGraficoGeneradoListener(GraficoGeneradoListener l) {
		GraficoGeneradoListeners.remove(l);
	}

	/**
	 * Loops over a copy of the list, so a listener that adds or removes listeners during dispatch
	 * does not change this loop.
	 */
	protected void fireGraficoGenerado(GraficoGeneradoEvent e) {

		List listeners;

		listeners = (List) GraficoGeneradoListeners.clone();

		int count = listeners.size();
		for (int i = 0; i < count; i++)
			((GraficoGeneradoListener) listeners.get(i)).obtenerGraficoGenerado(e);

	}

}
