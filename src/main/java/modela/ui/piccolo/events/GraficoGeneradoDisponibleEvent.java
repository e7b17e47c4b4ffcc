/*
 * Carries a generated graphic that has become available, as a plain Object, with an integer kind
 * code to GraficoGeneradoDisponibleListener implementations. Codes 1 to 8 are recognised, and 0
 * stands for unset or unknown.
 */
package modela.ui.piccolo.events;

import java.util.EventObject;

public class GraficoGeneradoDisponibleEvent extends EventObject {

	private static final long serialVersionUID = 8011830153682158282L;

	public static final int GRAFICO_FASE = 1;

	public static final int GRAFICO_TRANSICION = 2;

	public static final int GRAFICO_TRANSICION_DIVISION = 3;

	public static final int GRAFICO_TRANSICION_UNION = 4;

	public static final int GRAFICO_EVENTO_ES = 5;

	public static final int GRAFICO_EVENTO_EN = 6;

	public static final int GRAFICO_EVENTO_INICIO_PROCEDIMIENTO = 7;

	public static final int GRAFICO_EVENTO_FIN_PROCEDIMIENTO = 8;

	int nTipoGrafico = 0;

	Object graficoGenerado = null;

	public GraficoGeneradoDisponibleEvent(Object source) {
		super(source);
	}

	/**
	 * Stores nuevoTipo unchecked, unlike setTipo, so values outside 1 to 8 survive here.
	 */
	public GraficoGeneradoDisponibleEvent(Object source, int nuevoTipo) {
		super(source);
		nTipoGrafico = nuevoTipo;
	}

	/**
	 * Any value outside 1 to 8, such as 12, makes getTipo return 0 afterwards.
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

	public void setGraficoGenerado(Object nuevoGrafico) {
		graficoGenerado = nuevoGrafico;
	}

	public Object getGraficoGenerado() {
		return graficoGenerado;
	}

}
