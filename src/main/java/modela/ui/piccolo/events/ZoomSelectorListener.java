/*
 * Callback that receives a ZoomSelectorEvent and applies its zoom value.
 */
package modela.ui.piccolo.events;

import java.util.EventListener;

public interface ZoomSelectorListener extends EventListener {

	public void aplicarZoom(ZoomSelectorEvent e);

}
