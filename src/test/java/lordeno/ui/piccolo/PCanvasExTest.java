package lordeno.ui.piccolo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.Test;

import edu.umd.cs.piccolo.event.PBasicInputEventHandler;

/** El lienzo del panel de Piccolo vuelve a su estado inicial sin modo activo. */
public class PCanvasExTest {

	/** Reiniciar el lienzo en modo selección suelta el manejador y el foco del teclado. */
	@Test
	public void inicializarCanvasQuitaElManejadorDelModoActivo() throws Exception {
		PCanvasEx canvas = (PCanvasEx) new PiccoloJPanel().getCanvas();
		PBasicInputEventHandler[] seleccion = new PBasicInputEventHandler[1];
		SwingUtilities.invokeAndWait(() -> {
			canvas.controlarEvent(AccionPCanvas.ACCION_SEL);
			seleccion[0] = canvas.getSelectionEventHandler();
			canvas.inicializarCanvas();
		});

		assertFalse(Arrays.asList(canvas.getCamera().getInputEventListeners()).contains(seleccion[0]));
		assertNull(canvas.getRoot().getDefaultInputManager().getKeyboardFocus());
	}
}
