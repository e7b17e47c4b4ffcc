package modela.graf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import modela.bd.RepositorioModela;
import modela.bd.obj.TrFase;
import modela.bd.obj.TrTareaEnFase;
import modela.conf.ModelaConf;
import modela.ui.piccolo.PCanvasModela;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * J5: al cerrar la definición (XML cerrado) se escriben los tipos de acto que usan las tareas en
 * fase, de modo que el archivo cerrado se vuelve a abrir con ellos.
 */
public class DDPGraficoTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Before
	public void vaciarRepositorio() {
		ModelaConf.cargar();
		RepositorioModela.limpiarRepositorio();
	}

	@After
	public void vaciarRepositorioAlAcabar() {
		RepositorioModela.limpiarRepositorio();
	}

	private DDPGrafico abrir(File fichero) {
		PCanvasModela canvas = new PCanvasModela();
		DDPGrafico grafico = CreadorDiagrama.crearDiagrama(CreadorDiagrama.ABRIR_DIAGRAMA_CON_RUTA,
				null, canvas, fichero.getAbsolutePath());
		assertNotNull("no se abre " + fichero.getName(), grafico);
		canvas.setDiagrama(grafico);
		return grafico;
	}

	@Test
	public void cerrarConservaElTipoDeActoDeUnaTareaEnFase() throws Exception {
		File original = carpeta.newFile("definicion.xml");
		InputStream in = getClass().getResourceAsStream("/modela/bd/defproc_fase_tarea.xml");
		Files.copy(in, original.toPath(), StandardCopyOption.REPLACE_EXISTING);
		in.close();

		File cerrada = new File(carpeta.getRoot(), "cerrada.xml");
		assertTrue(abrir(original).cerrar(cerrada.getPath(), null));
		String xml = new String(Files.readAllBytes(cerrada.toPath()), StandardCharsets.UTF_8);
		assertTrue(xml.contains("<DEF_PROCEDIMIENTO "));
		assertTrue(xml.contains("<TIPOS_ACTO>"));

		RepositorioModela.limpiarRepositorio();
		TrFase fase = (TrFase) abrir(cerrada).getFasesInvolucradas().obtenerDato(0);
		TrTareaEnFase tarea = (TrTareaEnFase) fase.getConjuntoTareasEnFase().obtenerDato(0);
		assertNotNull(tarea.getTipoActo());
		assertEquals("RES", tarea.getTipoActo().getABREVIATURA());
	}
}
