/*
 * Carries a newly generated graphic, as a plain Object, with an integer kind code to
 * GraficoGeneradoListener implementations. The two creation handlers in this document fire it. The
 * kind can only be set through setTipo, because the sole constructor takes just the source.
 */
package modela.ui.piccolo.events;

import java.util.EventObject;

public class GraficoGeneradoEvent extends EventObject {

	private static final long serialVersionUID = 2747859705906261356L;

	public static final int GRAFICO_FASE = 1;
	public static final int GRAFICO_TRANSICION = 2;
	public static final int GRAFICO_TRANSICION_DIVISION = 3;
	public static final int GRAFICO_TRANSICION_UNION = 4;
	public static final int GRAFICO_EVENTO_ES = 5;
	public static final int GRAFICO_EVENTO_EN = 6;
	public static final int GRAFICO_EVENTO_INICIO_PROCEDIMIENTO = 7;
	public static final int GRAFICO_EVENTO_FIN_PROCEDIMIENTO = 8;

	/**
	 * Code 9 is accepted only by this event's setTipo; the other kind-coded events stop at 8.
	 */
	public static final int GRAFICO_POST_IT = 9;

	int nTipoGrafico = 0;

	Object graficoGenerado = null;

	public GraficoGeneradoEvent(Object source) {
		super(source);
	}

	/**
	 * Codes 1 to 9 are kept; anything else, for example 10, leaves the kind at 0.
	 */
	public void setTipo(int nNuevoTipo) {
		switch (nNuevoTipo) {
		case GRAFICO_FASE:
		case GRAFICO_TRANSICION:
		case GRAFICO_TRANSICION_DIVISION:
		case GRAFICO_TRANSICION_UNION:
		case GRAFICO_EVENTO_ES:
		case GRAFICO_EVENTO_EN:
		case GRAFICO_EVENTO_INICIO_PROCEDIMIENTO:
		case GRAFICO_EVENTO_FIN_PROCEDIMIENTO:
		case GRAFICO_POST_IT:
			nTipoGrafico = nNuevoTipo;
			break;
		default:
			nTipoGrafico = 0;
			break;
		}

	}

	public int getTipo() {
		return nTipoGrafico;
	}

	public void setGraficoGenerado(Object nuevoGrafico) {
		graficoGenerado = nuevoGrafico;
	}

	public Object getGraficoGenerado() {
		return graficoGenerado;
	}
}
