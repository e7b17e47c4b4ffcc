/*
 * Callback that receives a GraficoEliminadoEvent when a graphic is removed.
 */
package modela.ui.piccolo.events;

import java.util.EventListener;

public interface GraficoEliminadoListener extends EventListener {
	public void obtenerGraficoEliminado(GraficoEliminadoEvent e);

}
