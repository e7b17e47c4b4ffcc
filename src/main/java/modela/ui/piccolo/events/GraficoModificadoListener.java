/*
 * Callback that receives a GraficoModificadoEvent when a graphic is modified.
 */
package modela.ui.piccolo.events;

import java.util.EventListener;

public interface GraficoModificadoListener extends EventListener {
	public void obtenerGraficoModificado(GraficoModificadoEvent e);
}
