/*
 * Creates a phase on a single press. It centres a new FasePNode on the click, creates a TrFase
 * through CreadorRapidoGraficos for the diagram's active TrMetafase, links the two through a
 * TrFaseGr, and announces the node to GraficoGeneradoListener implementations. A missing canvas,
 * diagram, TrMetafase or TrFase abandons the press without firing.
 */
package modela.ui.piccolo.handlers;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PInputEvent;

import java.util.ArrayList;
import java.util.List;

import modela.bd.obj.ConjuntoDatosFase;
import modela.bd.obj.CreadorRapidoGraficos;
import modela.bd.obj.TrFase;
import modela.bd.obj.TrFaseGr;
import modela.bd.obj.TrMetafase;
import modela.ui.piccolo.PCanvasModela;
import modela.ui.piccolo.events.GraficoGeneradoEvent;
import modela.ui.piccolo.events.GraficoGeneradoListener;
import modela.ui.piccolo.nodes.FasePNode;

@SuppressWarnings("rawtypes")
public class FaseCreationEventHandler extends PSelectionEventHandlerEx {

	private FasePNode graficoDeFase = null;

	private TrFase fase = null;

	private PCanvasModela canvas = null;

	private transient ArrayList GraficoGeneradoListeners = new ArrayList(2);

	public FaseCreationEventHandler(PNode layer, PNode nodoOrigen, PCanvasModela pCanvas) {
		super(layer, nodoOrigen);
		this.canvas = pCanvas;
		this.graficoDeFase = null;
		this.fase = null;
	}

	/**
	 * Resets only the two references; this handler has no layer or path to remove.
	 */
	public void cancelarProceso(PInputEvent e) {
		this.fase = null;
		this.graficoDeFase = null;
	}

	public void mousePressed(PInputEvent e) {

		// A right press, or a left press on anything other than the PCamera (empty canvas),
		// creates nothing; presses with other buttons skip the camera check.
		if (e.getButton() == 3) {
			this.cancelarProceso(e);
			return;
		}
		if (e.getButton() == 1) {
			PNode p = e.getPickedNode();
			if (!(p instanceof PCamera)) {
				this.cancelarProceso(e);
				return;
			}
		}

		if (this.canvas == null) {
			this.cancelarProceso(e);
			return;
		}

		graficoDeFase = new FasePNode(this.canvas);
		// Centres the node on the click: a press at (200, 100) with an 80 by 40 node gives x 160
		// and y 80.
		graficoDeFase.setX(e.getPosition().getX() - graficoDeFase.getGlobalBounds().getWidth() / 2);
		graficoDeFase.setY(e.getPosition().getY() - graficoDeFase.getGlobalBounds().getHeight() / 2);

		if (this.canvas.getDiagrama() == null) {
			this.cancelarProceso(e);
			return;
		}

		TrMetafase metaActiva = null;
		metaActiva = this.canvas.getDiagrama().obtenerMetafaseActiva();

		if (metaActiva == null) {
			this.cancelarProceso(e);
			return;
		}

		// A null TrFase from the creator abandons the press; a non-null one is added to the
		// diagram's set of involved phases.
		this.fase = CreadorRapidoGraficos.crearFase((ConjuntoDatosFase) this.canvas.getDiagrama().getFasesInvolucradas(), metaActiva);

		if (this.fase == null) {
			this.cancelarProceso(e);
			return;
		}

		this.canvas.getDiagrama().getFasesInvolucradas().add(this.fase);

		TrFaseGr faseGr = new TrFaseGr();
		faseGr.setTrFase(fase);
		graficoDeFase.setFaseGraficaAsociada(faseGr);

		GraficoGeneradoEvent ggE = new GraficoGeneradoEvent(this);
		graficoDeFase.setPickable(true);
		ggE.setTipo(GraficoGeneradoEvent.GRAFICO_FASE);
		ggE.setGraficoGenerado(graficoDeFase);
		fireGraficoGenerado(ggE);

		// Clears the references so that each press builds a fresh node.
		this.cancelarProceso(e);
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
	 * Dispatches over a copy of the list, so listener changes made during dispatch do not affect
	 * this loop.
	 */
	protected void fireGraficoGenerado(GraficoGeneradoEvent e) {

		List listeners;

		listeners = (List) GraficoGeneradoListeners.clone();

		int count = listeners.size();
		for (int i = 0; i < count; i++)
			((GraficoGeneradoListener) listeners.get(i)).obtenerGraficoGenerado(e);

	}

}
