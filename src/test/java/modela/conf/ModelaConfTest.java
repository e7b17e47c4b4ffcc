/*
 * Saves settings through the static ModelaConf setters and reloads them. It checks that the values
 * come back from the file rather than from memory. A second test checks that a file missing the
 * Encoding key loads as UTF-8. The real config.properties is backed up before each test and
 * restored afterwards, or deleted if it did not exist.
 */
package modela.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import modela.ui.ModelaUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Los ajustes se guardan en config.properties (carpeta de trabajo) y se recuperan al cargar.
 */
public class ModelaConfTest {

	/**
	 * The relative path resolves against the working directory, the same file the tests save to
	 * and load from.
	 */
	private final File fichero = new File("config.properties");
	/**
	 * null means no file existed before the test, so the After step deletes the one the test
	 * created.
	 */
	private byte[] ficheroPrevio;

	@Before
	public void guardarFicheroPrevio() throws Exception {
		ficheroPrevio = fichero.exists() ? Files.readAllBytes(fichero.toPath()) : null;
		// Each test starts from the settings on disk.
		ModelaConf.cargar();
	}

	@After
	public void restaurarFicheroPrevio() throws Exception {
		// Static values are reset first because, when no file existed, nothing is reloaded and the
		// test's values would otherwise stay in memory.
		ModelaConf.mostrarToolTip(true);
		ModelaConf.mostrarPostIt(true);
		ModelaConf.setColorFondoCanvas(Color.white);
		ModelaConf.setFuenteGrFase(ModelaUI.fuenteDefaultGrFase);
		ModelaConf.setArrayHistorico(new ArrayList());
		if (ficheroPrevio != null) {
			// The original bytes are written back and reloaded so memory matches the restored
			// file.
			Files.write(fichero.toPath(), ficheroPrevio);
			ModelaConf.cargar();
		} else
			fichero.delete();
	}

	@Test
	public void losAjustesGuardadosSeRecuperanAlCargar() {
		Font fuente = new Font("Dialog", Font.BOLD, 14);
		ModelaConf.mostrarToolTip(false);
		ModelaConf.mostrarPostIt(false);
		ModelaConf.setColorFondoCanvas(new Color(10, 20, 30));
		ModelaConf.setFuenteGrFase(fuente);
		History historia = new History();
		historia.setRuta("C:\\modelos\\proc.xmd");
		ModelaConf.addHistory(historia);
		assertTrue(ModelaConf.salvar());

		// Otros valores en memoria: cargar debe devolver los del fichero
		ModelaConf.mostrarToolTip(true);
		// Different values are put in memory after saving, so the checks below can only pass if
		// cargar reads them from the file.
		ModelaConf.mostrarPostIt(true);
		ModelaConf.setColorFondoCanvas(Color.white);
		ModelaConf.setFuenteGrFase(new Font("Serif", Font.PLAIN, 8));
		assertTrue(ModelaConf.cargar());

		assertFalse(ModelaConf.getMostrarToolTip());
		assertFalse(ModelaConf.getMostrarPostIt());
		assertEquals(new Color(10, 20, 30), ModelaConf.getColorFondoCanvas());
		assertEquals(fuente, ModelaConf.getFuenteGrFase());
		// Las rutas del histórico vuelven con separador '/'
		assertEquals("C:/modelos/proc.xmd", ((History) ModelaConf.getArrayHistorico().get(0)).getRuta());
	}

	@Test
	public void unFicheroSinEncodingSeCargaConUTF8() throws Exception {
		assertTrue(ModelaConf.salvar());
		// Un config.properties sin la clave Encoding
		List<String> lineas = new ArrayList<String>();
		// Lines are read and written in ISO-8859-1, which maps each byte to one char, so every
		// other line is written back byte for byte.
		for (String linea : Files.readAllLines(fichero.toPath(), StandardCharsets.ISO_8859_1))
			if (!linea.startsWith("Encoding="))
				lineas.add(linea);
		Files.write(fichero.toPath(), lineas, StandardCharsets.ISO_8859_1);

		assertTrue(ModelaConf.cargar());
		// With the key missing, getEncoding falls back to the UTF-8 constant.
		assertEquals(ModelaConf.ATRIBUTO_ENCONDING_UTF8, ModelaConf.getEncoding());
	}
}
