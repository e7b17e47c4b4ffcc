/*
 * Carries a removed diagram graphic, as a plain Object, and an integer code for its kind to
 * GraficoEliminadoListener implementations, with the raising object as source. Codes 1 to 8 name
 * the kinds, and 0 means unset or unrecognised.
 */
package modela.ui.piccolo.events;

import java.util.EventObject;

public class GraficoEliminadoEvent extends EventObject {
	private static final long serialVersionUID = -5244959530677000662L;

	public static final int GRAFICO_FASE = 1;

	public static final int GRAFICO_TRANSICION = 2;

	public static final int GRAFICO_TRANSICION_DIVISION = 3;

	public static final int GRAFICO_TRANSICION_UNION = 4;

	public static final int GRAFICO_EVENTO_ES = 5;

	public static final int GRAFICO_EVENTO_EN = 6;

	public static final int GRAFICO_EVENTO_INICIO_PROCEDIMIENTO = 7;

	public static final int GRAFICO_EVENTO_FIN_PROCEDIMIENTO = 8;

	int nTipoGrafico = 0;

	Object graficoEliminado = null;

	public GraficoEliminadoEvent(Object source) {
		super(source);
	}

	/**
	 * Stores nuevoTipo exactly as given, without the range check that setTipo applies.
	 */
	public GraficoEliminadoEvent(Object source, int nuevoTipo) {
		super(source);
		nTipoGrafico = nuevoTipo;
	}

	/**
	 * Keeps only the codes 1 to 8 declared above; any other value, for example 9 or -1, resets the
	 * kind to 0.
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

	public void setGraficoEliminado(Object nuevoGrafico) {
		graficoEliminado = nuevoGrafico;
	}

	public Object getGraficoEliminado() {
		return graficoEliminado;
	}

}
