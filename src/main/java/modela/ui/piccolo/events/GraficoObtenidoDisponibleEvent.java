/*
 * Carries one obtained graphic, as a plain Object, to GraficoObtenidoDisponibleListener
 * implementations; it has no kind code.
 */
package modela.ui.piccolo.events;

import java.util.EventObject;

public class GraficoObtenidoDisponibleEvent extends EventObject {

	private static final long serialVersionUID = 3759150659158715707L;

	Object graficoObtenido = null;

	public GraficoObtenidoDisponibleEvent(Object source) {
		super(source);
	}

	public void setGraficoObtenido(Object nuevoGrafico) {
		graficoObtenido = nuevoGrafico;
	}

	public Object getGraficoObtenido() {
		return graficoObtenido;
	}

}
