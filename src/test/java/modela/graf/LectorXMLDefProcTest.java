/*
 * Reads an inline definition with one reusable module and checks how the module and main graphics
 * are linked. It saves them with CreadorXMLDefProc, confirms the module group is written, and
 * reads the copy back under the same checks. The shared repository is cleared before each read and
 * after the test.
 */
package modela.graf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import modela.bd.RepositorioModela;
import modela.bd.obj.TrFase;
import modela.bd.obj.TrTransicion;
import modela.ui.piccolo.PCanvasModela;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Con módulos reutilizables: el grupo DEF_PROCEDIMIENTOS_R se lee en un diagrama propio,
 * unido al principal y a la fase que lo usa; al guardar se vuelve a escribir y al reabrir queda igual.
 */
public class LectorXMLDefProcTest {

	/**
	 * Main procedure 300 has phases 31 and 32, and phase 32 points through defproc_r_id to module
	 * 2000. The module has phase 710 and one transition, REQUERIR, ending there. The main
	 * procedure has one transition, A_SUBSANAR, from 31 to 32.
	 */
	static final String XML = "<?xml version='1.0' encoding='UTF-8' ?>\n"
			+ "<DEF_PROCEDIMIENTO_MODELA id='300' nombre='SUBVEN' descripcion='Subvencion' sistema='REUTILIZA'"
			+ " version='1.0.0' informar='N' vigente='S'>\n"
			+ "<DEF_PROCEDIMIENTOS_R><DEF_PROCEDIMIENTO id='2000' nombre='REUTI' descripcion='Modulo'"
			+ " sistema='REUTILIZA' version='1.0.0' informar='N' vigente='S'>\n"
			+ "<METAFASES><METAFASE id='610' nombre='SUBSANACION' descripcion='Subsanacion' orden='1' informar='N'><FASES>"
			+ "<FASE id='710' nombre='REQUERIDA' descripcion='Requerida' orden='1' informar='N'/>"
			+ "</FASES></METAFASE></METAFASES>\n"
			+ "<TRANSICIONES>"
			+ "<TRANSICION id='810' etiqueta='REQUERIR' descripcion='Requerir' tipo='I' orden='1' valida='S' informar='N'>"
			+ "<FASES_FIN><FASE_ID id='710'/></FASES_FIN></TRANSICION>"
			+ "</TRANSICIONES>\n"
			+ "</DEF_PROCEDIMIENTO></DEF_PROCEDIMIENTOS_R>\n"
			+ "<METAFASES><METAFASE id='30' nombre='TRAMITACION' descripcion='Tramitacion' orden='1' informar='N'><FASES>"
			+ "<FASE id='31' nombre='SOLICITADA' descripcion='Solicitada' orden='1' informar='N'/>"
			+ "<FASE id='32' nombre='SUBSANAR' descripcion='Subsanar' orden='2' informar='N' defproc_r_id='2000'/>"
			+ "</FASES></METAFASE></METAFASES>\n"
			+ "<TRANSICIONES>"
			+ "<TRANSICION id='41' etiqueta='A_SUBSANAR' descripcion='A subsanar' tipo='N' orden='1' valida='S' informar='N'>"
			+ "<FASE_INI><FASE_ID id='31'/></FASE_INI><FASES_FIN><FASE_ID id='32'/></FASES_FIN></TRANSICION>"
			+ "</TRANSICIONES>\n"
			+ "</DEF_PROCEDIMIENTO_MODELA>\n";

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@After
	public void vaciarRepositorio() {
		RepositorioModela.limpiarRepositorio();
	}

	/**
	 * Links a new graphic and canvas in both directions before reading. The reader fills the
	 * graphic given through setGrafico, and the test fails unless leerArchivo returns true.
	 */
	private DDPGrafico leer(File fichero) {
		// Clearing first means the entities checked after reading the copy cannot be left over
		// from the first read.
		RepositorioModela.limpiarRepositorio();
		PCanvasModela canvas = new PCanvasModela();
		DDPGrafico grafico = new DDPGrafico();
		grafico.setCanvas(canvas);
		canvas.setDiagrama(grafico);
		LectorXMLDefProc lector = new LectorXMLDefProc();
		lector.setGrafico(grafico);
		assertTrue(lector.leerArchivo(fichero));
		return grafico;
	}

	private void comprobarModulo(DDPGrafico grafico) {
		// The nombre attribute of the root element ends up as the abbreviation of the procedure's
		// TIPOEVOL.
		assertEquals("SUBVEN", grafico.getDDP().getTIPOEVOL().getABREVIATURA());
		assertEquals(1, grafico.getListaDDPs().size());
		DDPGrafico modulo = (DDPGrafico) grafico.getListaDDPs().get(0);
		// The module graphic keeps a reference to the main graphic as its parent.
		assertSame(grafico, modulo.getDDPPadre());
		assertEquals("REUTI", modulo.getDDP().getTIPOEVOL().getABREVIATURA());
		// La fase que usa el módulo apunta a su tipo de evolución
		TrFase faseReutilizable = grafico.obtenerFase(new java.math.BigDecimal(32));
		// assertSame requires the phase to hold the module's own TIPOEVOL object, not an equal
		// one.
		assertSame(modulo.getDDP().getTIPOEVOL(), faseReutilizable.getTIPOEVOL());
		// Cada diagrama guarda sus propias transiciones del procedimiento
		assertEquals(1, modulo.getTransicionesDelProcInvolucradas().obtenerNumRegistros());
		assertEquals("REQUERIR", ((TrTransicion) modulo.getTransicionesInvolucradasGr().obtenerDato(0)).getETIQUETA());
		assertEquals(1, grafico.getTransicionesDelProcInvolucradas().obtenerNumRegistros());
		assertEquals("A_SUBSANAR", ((TrTransicion) grafico.getTransicionesInvolucradasGr().obtenerDato(0)).getETIQUETA());
	}

	@Test
	public void unModuloReutilizableSeLeeSeGuardaYSeReabre() throws Exception {
		File fichero = carpeta.newFile("reutilizable.xml");
		Files.write(fichero.toPath(), XML.getBytes(StandardCharsets.UTF_8));
		DDPGrafico grafico = leer(fichero);
		comprobarModulo(grafico);

		File copia = new File(carpeta.getRoot(), "copia.xmd");
		assertTrue(new CreadorXMLDefProc().generarArchivo(copia.getPath(), grafico, false));
		String xml = new String(Files.readAllBytes(copia.toPath()), StandardCharsets.UTF_8);
		// Only the presence of the module group tag is checked here; the reread below checks the
		// content.
		assertTrue(xml.contains("<DEF_PROCEDIMIENTOS_R>"));

		// The copy must pass the same checks as the original, which proves the round trip.
		comprobarModulo(leer(copia));
	}
}
