/*
 * Callback that receives a GraficoGeneradoEvent whenever a handler announces a new graphic.
 */
package modela.ui.piccolo.events;

import java.util.EventListener;

public interface GraficoGeneradoListener extends EventListener {

	public void obtenerGraficoGenerado(GraficoGeneradoEvent e);
}
