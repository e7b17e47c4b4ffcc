/*
 * Callback that receives a GraficoObtenidoDisponibleEvent with the obtained graphic.
 */
package modela.ui.piccolo.events;

import java.util.EventListener;


public interface GraficoObtenidoDisponibleListener extends EventListener {

	public void obtenerGraficoObtenidoDisponible(GraficoObtenidoDisponibleEvent e);
}
