/*
 * Callback interface through which an InfoResultadoEvent is delivered to receivers.
 */
package modela.ui.event;

import java.util.EventListener;

public interface InfoResultadoListener extends EventListener {
	public void obtenerResultado( InfoResultadoEvent evt );
}
