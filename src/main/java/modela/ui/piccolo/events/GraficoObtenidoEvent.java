/*
 * Carries one obtained graphic, as a plain Object, to GraficoObtenidoListener implementations,
 * without any kind code.
 */
package modela.ui.piccolo.events;

import java.util.EventObject;

public class GraficoObtenidoEvent extends EventObject {

	private static final long serialVersionUID = -9104668714455831753L;

	Object graficoObtenido = null;

	public GraficoObtenidoEvent(Object source) {
		super(source);
	}

	public void setGraficoObtenido(Object nuevoGrafico) {
		graficoObtenido = nuevoGrafico;
	}

	public Object getGraficoObtenido() {
		return graficoObtenido;
	}

}
