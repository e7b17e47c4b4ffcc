/*
 * Starts the application through its main entry point and looks for a showing main window among
 * all frames. It then checks the window title, that the menu bar has four menus and that
 * config.properties exists in the working directory.
 */
package modela;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;

import javax.swing.SwingUtilities;

import modela.ui.swing.TramaGrFrame;

import org.junit.Test;

public class ModelaTest {

	/** El arranque abre la ventana principal con sus menús y crea la configuración. */
	@Test
	public void elArranqueAbreLaVentanaPrincipal() throws Exception {
		Modela.main(new String[0]);
		// The empty task waits until events queued on the dispatch thread before it have run, so
		// frames shown from those events are visible to the search below.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		TramaGrFrame ventana = null;
		for (Frame f : Frame.getFrames())
			if (f instanceof TramaGrFrame && f.isShowing())
				ventana = (TramaGrFrame) f;
		assertNotNull(ventana);
		try {
			assertEquals("Model@", ventana.getTitle());
			assertEquals(4, ventana.getJMenuBar().getMenuCount());
			assertTrue(new File("config.properties").exists());
		} finally {
			ventana.dispose();
		}
	}
}
