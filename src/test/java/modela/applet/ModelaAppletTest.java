/*
 * Runs an applet's init with a stub that gives no parameters, then checks the error text shown in
 * a modal option dialog. init runs on its own thread because the dialog blocks until it is closed.
 * Meanwhile the test thread polls open windows for the option pane and reads its message. It then
 * closes the dialog by setting OK on the event thread and joins the init thread.
 */
package modela.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import modela.bean.exception.BeanModelaException;

import org.junit.Test;

public class ModelaAppletTest {

	@Test
	public void sinUrlDDPMuestraElErrorDeParametros() throws Exception {
		final ModelaApplet applet = new ModelaApplet();
		// Every parameter, base URL and the applet context come back null, so init finds no
		// procedure URL.
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter(String name) { return null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		// init() muestra el error en un diálogo modal: se lanza aparte y se cierra el diálogo.
		Thread hilo = new Thread(new Runnable() {
			public void run() { applet.init(); }
		});
		hilo.start();
		JOptionPane mensaje = esperarMensaje(10000);
		assertNotNull("No se mostró el error del applet", mensaje);
		String texto = String.valueOf(mensaje.getMessage());
		// The final copy lets the anonymous Runnable capture the pane.
		final JOptionPane aceptar = mensaje;
		SwingUtilities.invokeAndWait(new Runnable() {
			// Setting a value on the option pane closes its dialog, which lets init return.
			public void run() { aceptar.setValue(Integer.valueOf(JOptionPane.OK_OPTION)); }
		});
		// Waits at most ten seconds; the assertion uses the text captured before the dialog was
		// closed.
		hilo.join(10000);

		assertEquals("Error catalogado:\n" + BeanModelaException.ERR_NO_PARAMETROS, texto);
	}

	/**
	 * Scans all windows every 100 ms until a showing JDialog contains an option pane or msMaximo
	 * runs out, returning null on timeout.
	 */
	private static JOptionPane esperarMensaje(long msMaximo) throws InterruptedException {
		long fin = System.currentTimeMillis() + msMaximo;
		while (System.currentTimeMillis() < fin) {
			for (Window ventana : Window.getWindows())
				if (ventana instanceof JDialog && ventana.isShowing()) {
					JOptionPane panel = buscarOptionPane(((JDialog) ventana).getContentPane());
					if (panel != null)
						return panel;
				}
			Thread.sleep(100);
		}
		return null;
	}

	/**
	 * Depth-first search through nested containers; returns the first JOptionPane found, or null
	 * if there is none.
	 */
	private static JOptionPane buscarOptionPane(Container contenedor) {
		for (Component c : contenedor.getComponents()) {
			if (c instanceof JOptionPane)
				return (JOptionPane) c;
			if (c instanceof Container) {
				JOptionPane panel = buscarOptionPane((Container) c);
				if (panel != null)
					return panel;
			}
		}
		return null;
	}
}
