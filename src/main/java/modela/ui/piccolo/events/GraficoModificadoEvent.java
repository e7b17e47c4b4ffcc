/*
 * Carries a modified graphic, as a plain Object, and an integer code for its kind to
 * GraficoModificadoListener implementations, with the raising object as source. Codes 1 to 8 name
 * kinds, and 0 means unset or unrecognised.
 */
package modela.ui.piccolo.events;

import java.util.EventObject;

public class GraficoModificadoEvent extends EventObject {

	private static final long serialVersionUID = -3253420207080101728L;

	public static final int GRAFICO_FASE = 1;

	public static final int GRAFICO_TRANSICION = 2;

	public static final int GRAFICO_TRANSICION_DIVISION = 3;

	public static final int GRAFICO_TRANSICION_UNION = 4;

	public static final int GRAFICO_EVENTO_ES = 5;

	public static final int GRAFICO_EVENTO_EN = 6;

	public static final int GRAFICO_EVENTO_INICIO_PROCEDIMIENTO = 7;

	public static final int GRAFICO_EVENTO_FIN_PROCEDIMIENTO = 8;

	int nTipoGrafico = 0;

	Object graficoModificado = null;

	public GraficoModificadoEvent(Object source) {
		super(source);
	}

	/**
	 * Takes nuevoTipo as is; only setTipo filters values to the range 1 to 8.
	 */
	public GraficoModificadoEvent(Object source, int nuevoTipo) {
		super(source);
		nTipoGrafico = nuevoTipo;
	}

	/**
	 * Out-of-range input such as 0 or 42 leaves getTipo returning 0.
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

	public void setGraficoModificado(Object nuevoGrafico) {
		graficoModificado = nuevoGrafico;
	}

	public Object getGraficoModificado() {
		return graficoModificado;
	}

}
