package modela;

import javax.swing.SwingUtilities;

import modela.ui.swing.TramaGrFrame;

/**
 * Clase de arranque de Model@: crea la ventana principal en el hilo de eventos y la muestra.
 * La ventana se dimensiona y se coloca a sí misma al construirse.
 */
public class Modela {

	public static void main(String[] args) {
		// Swing components must be created and shown on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new TramaGrFrame().setVisible(true);
			}
		});
	}
}
