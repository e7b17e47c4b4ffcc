/*
 * Turns a rubber-band drag into a zoom. Every drag draws a marquee and selected nodes get no
 * handles. On release, a box wider and taller than 10 is padded by 10 on each side and handed to
 * the canvas as a zoom-to-object view.
 */
package modela.ui.piccolo.handlers;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.util.PBounds;
import edu.umd.cs.piccolox.event.PSelectionEventHandler;

import lordeno.ui.piccolo.PCanvasEx;

import java.awt.geom.Rectangle2D;
import java.util.List;

import modela.ui.piccolo.PCanvasModela;

public class PZoomVentanaEventHandler extends PSelectionEventHandler {
	
	private PCanvasEx canvas = null;
	PBounds rectVista = null;
	Rectangle2D enfocarExtension = null;

	public PZoomVentanaEventHandler(PNode nodoMarquesina, PNode nodoSeleccionable, PCanvasEx pCanvas) {
		super(nodoMarquesina, nodoSeleccionable);
		canvas = pCanvas;
	}
	public PZoomVentanaEventHandler(PNode nodoMarquesina, List listaNodos, PCanvasEx pCanvas) {
		super(nodoMarquesina, listaNodos);
		canvas = pCanvas;
	}
	public void decorateSelectedNode(PNode n) {}
    protected boolean isMarqueeSelection(PInputEvent e) {
        return true;
    }	
	protected void endDrag(PInputEvent evento) {
		// Read before super.endDrag, which ends the marquee drag.
		rectVista = super.getMarqueeBounds();
		super.endDrag(evento);
		
    	// Example: a 100 by 50 box at (200, 300) becomes (190, 290, 120, 70); a box of 10 or less
    	// on either side is ignored.
    	if (rectVista.getWidth() > 10 && rectVista.getHeight() > 10) {
    		enfocarExtension = new Rectangle2D.Double();
    		enfocarExtension.setRect(rectVista.getX() - 10 , rectVista.getY() - 10,
    			rectVista.getWidth() + 20, rectVista.getHeight() + 20);    		
        		
    		((PCanvasModela)canvas).aplicarVista(PCanvasModela.VISTA_ZOOM_OBJETO, 1000, enfocarExtension);

    	}
	}		
}
