/*
 * Swing panel that shows a PCanvasEx inside a Piccolo scroll pane. Each constructor creates its
 * own bordered PCanvasEx, wraps it in the scroll pane and turns the scroll bar listeners on.
 * getCanvas and getScrollPane expose both parts to callers.
 */
package lordeno.ui.piccolo;

import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolox.swing.PScrollPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class PiccoloJPanel extends JPanel {
	private static final long serialVersionUID = 156263860130145204L;
	private PCanvasEx canvas;
	private PScrollPane scrollPane;
	private AdjustmentListener adjustmentListener = null;
	
	public PiccoloJPanel(){
	    super();  
	    canvas = new PCanvasEx();
	    canvas.setBorder(BorderFactory.createLineBorder(Color.black)); //pone un borde negro
	    setLayout(new BorderLayout());
	    this.add( canvas, BorderLayout.CENTER );

	    // Wrapping the canvas moves it into the scroll pane's viewport, since a Swing component
	    // has only one parent. The later add without a constraint puts the scroll pane in the
	    // BorderLayout centre, so the panel ends up showing the scroll pane.
	    scrollPane = new PScrollPane(canvas);		
	    habilitarScroll(true);
	    super.add(scrollPane);
	}
	
	public PiccoloJPanel(final PCanvas aCanvas){
	    super();
	    
	    canvas = new PCanvasEx();
	    canvas.setBorder(BorderFactory.createLineBorder(Color.black)); //pone un borde negro
	    setLayout(new BorderLayout());
	    this.add( canvas, BorderLayout.CENTER );

	    scrollPane = new PScrollPane(canvas);		
	    habilitarScroll(true);
	    super.add(scrollPane);
	}
	
	public PCanvas getCanvas(){
	    return canvas;
	}
	
	public PScrollPane getScrollPane(){
	    return scrollPane;
	}
	
	/**
	 * Passing true creates one listener and registers it on both scroll bars; passing false
	 * removes that stored listener from both and clears the field.
	 */
	public void habilitarScroll(boolean bOn){
	    if (!bOn) {
		scrollPane.getHorizontalScrollBar().removeAdjustmentListener(adjustmentListener);
		scrollPane.getVerticalScrollBar().removeAdjustmentListener(adjustmentListener);
		adjustmentListener = null;
	    } else {
		   adjustmentListener = new AdjustmentListener() {
			   public void adjustmentValueChanged(final AdjustmentEvent evt) {
			   	evt.getAdjustable();
			   }
		   };   	
		   scrollPane.getHorizontalScrollBar().addAdjustmentListener(adjustmentListener);
		   scrollPane.getVerticalScrollBar().addAdjustmentListener(adjustmentListener);
	    }
	}

}
