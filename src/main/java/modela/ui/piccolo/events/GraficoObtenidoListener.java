/*
 * Callback that receives a GraficoObtenidoEvent holding the obtained graphic.
 */
package modela.ui.piccolo.events;

import java.util.EventListener;

public interface GraficoObtenidoListener extends EventListener {
	public void obtenerGraficoObtenido(GraficoObtenidoEvent e);

}
