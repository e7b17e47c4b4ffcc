package modela.ui.swing;

import static modela.ui.swing.TramaGrFrameTest.enEdt;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import modela.bd.RepositorioModela;
import modela.conf.ModelaConf;
import modela.ui.Portapapeles;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Base de las pruebas sobre la ventana principal: la abre antes de cada prueba, sin la pregunta
 * de transiciones sin dibujar, y al terminar la cierra y deja el repositorio, el portapapeles y
 * la configuración como estaban.
 */
public abstract class VentanaPrueba {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	TramaGrFrame ventana;
	boolean avisoAntes;

	@Before
	public void abrirVentana() throws Exception {
		avisoAntes = ModelaConf.getMostrarAvisoTransiNoPintadas();
		// Turned off before the window opens, so that question does not appear as a dialog no test
		// answers.
		ModelaConf.mostrarAvisoTransiNoPintadas(false);
		enEdt(() -> {
			ventana = new TramaGrFrame();
			ventana.setVisible(true);
		});
	}

	@After
	public void cerrarVentana() throws Exception {
		enEdt(() -> ventana.dispose());
		RepositorioModela.limpiarRepositorio();
		Portapapeles.limpiarListaEnPortapapeles();
		// Restored before salvar(), which writes the settings, so the stored value stays the
		// earlier one.
		ModelaConf.mostrarAvisoTransiNoPintadas(avisoAntes);
		ModelaConf.salvar();
	}

	/** Copia a la carpeta temporal el recurso de /modela/ui/swing con ese nombre. */
	File copiar(String recurso) throws Exception {
		File destino = new File(carpeta.getRoot(), recurso);
		// A missing resource gives a null stream, and Files.copy fails with NullPointerException.
		Files.copy(getClass().getResourceAsStream("/modela/ui/swing/" + recurso), destino.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		return destino;
	}

	void abrir(File definicion) throws Exception {
		enEdt(() -> ventana.buttonOpenHistorico_actionPerformed(definicion.getPath()));
	}
}
