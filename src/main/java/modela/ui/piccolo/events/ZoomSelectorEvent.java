/*
 * Carries an integer zoom value from its source to ZoomSelectorListener implementations; the value
 * can be changed after construction.
 */
package modela.ui.piccolo.events;

import java.util.EventObject;

public class ZoomSelectorEvent extends EventObject {
	private static final long serialVersionUID = -1796686688284193856L;

	private int nZoomVal;

	public ZoomSelectorEvent(Object source, int n) {
		super(source);
		nZoomVal = n;
	}

	public int getZoomVal() {
		return nZoomVal;
	}

	public void setZoomVal(int n) {
		nZoomVal = n;
	}
}
