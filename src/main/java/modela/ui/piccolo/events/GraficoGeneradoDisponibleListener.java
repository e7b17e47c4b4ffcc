/*
 * Callback that receives a GraficoGeneradoDisponibleEvent carrying an available generated graphic.
 */
package modela.ui.piccolo.events;

import java.util.EventListener;

public interface GraficoGeneradoDisponibleListener extends EventListener {
	public void obtenerGraficoGeneradoDisponible(GraficoGeneradoDisponibleEvent e);

}
