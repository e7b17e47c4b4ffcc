/*
 * Reads an inline definition with a reusable module and a layout block into a linked graphic and
 * canvas. It then runs the validator with a listener that records every result. It checks the
 * filtered error list, the error and warning counters, the summary message, and that one end
 * marker is gone from the canvas.
 */
package modela.graf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import modela.bd.RepositorioModela;
import modela.ui.event.InfoResultado;
import modela.ui.event.InfoResultadoEvent;
import modela.ui.event.InfoResultadoListener;
import modela.ui.piccolo.PCanvasModela;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * La validación encuentra los fallos de una definición leída de XML: una división sin fases
 * finales (error, una sola vez aunque haya un módulo reutilizable que también se valida) y un
 * extremo de fin sin transición (se elimina con un aviso).
 */
public class ValidadorDefProcedimientoTest {

	/**
	 * Transition 41, REPARTIR, has tipo D and starting phase 31 but no FASES_FIN; it is the
	 * division the validator reports. The layout has four end points. Of these, 363 is the only
	 * one of tipo F, and no TRANSICION_GR uses it. The module has one phase and no transitions.
	 */
	static final String XML = "<?xml version='1.0' encoding='UTF-8' ?>\n"
			+ "<DEF_PROCEDIMIENTO_MODELA id='300' nombre='SUBVEN' descripcion='Subvencion' sistema='VALIDA'"
			+ " version='1.0.0' informar='N' vigente='S'>\n"
			+ "<DEF_PROCEDIMIENTOS_R><DEF_PROCEDIMIENTO id='2000' nombre='REUTI' descripcion='Modulo'"
			+ " sistema='VALIDA' version='1.0.0' informar='N' vigente='S'>\n"
			+ "<METAFASES><METAFASE id='610' nombre='SUBSANACION' descripcion='Subsanacion' orden='1' informar='N'><FASES>"
			+ "<FASE id='710' nombre='REQUERIDA' descripcion='Requerida' orden='1' informar='N'/>"
			+ "</FASES></METAFASE></METAFASES>\n"
			+ "</DEF_PROCEDIMIENTO></DEF_PROCEDIMIENTOS_R>\n"
			+ "<METAFASES><METAFASE id='30' nombre='TRAMITACION' descripcion='Tramitacion' orden='1' informar='N'><FASES>"
			+ "<FASE id='31' nombre='SOLICITADA' descripcion='Solicitada' orden='1' informar='N'/>"
			+ "<FASE id='32' nombre='SUBSANAR' descripcion='Subsanar' orden='2' informar='N' defproc_r_id='2000'/>"
			+ "</FASES></METAFASE></METAFASES>\n"
			+ "<TRANSICIONES>"
			+ "<TRANSICION id='40' etiqueta='SOLICITAR' descripcion='Solicitar' tipo='I' orden='1' valida='S' informar='N'>"
			+ "<FASES_FIN><FASE_ID id='31'/></FASES_FIN></TRANSICION>"
			+ "<TRANSICION id='41' etiqueta='REPARTIR' descripcion='Division' tipo='D' orden='2' valida='S' informar='N'>"
			+ "<FASE_INI><FASE_ID id='31'/></FASE_INI></TRANSICION>"
			+ "</TRANSICIONES>\n"
			+ "<DEFPROC_GR id='350' titulo='Subvencion'>"
			+ "<GRAFICOS_METAFASE><METAFASE_GR id='351' metafase_id='30' color_fondo='16777164' color_texto='0'/></GRAFICOS_METAFASE>"
			+ "<GRAFICOS_EXTREMOS_TRANSICION>"
			+ "<EXTREMOTRAN_GR id='360' tipo='I' fase_id='31' xizq='20' yarr='80' ancho='50' alto='50'/>"
			+ "<EXTREMOTRAN_GR id='361' tipo='FA' fase_id='31' xizq='130' yarr='90' ancho='100' alto='30'/>"
			+ "<EXTREMOTRAN_GR id='362' tipo='FA' fase_id='32' xizq='330' yarr='90' ancho='100' alto='30'/>"
			+ "<EXTREMOTRAN_GR id='363' tipo='F' fase_id='31' xizq='510' yarr='80' ancho='50' alto='50'/>"
			+ "</GRAFICOS_EXTREMOS_TRANSICION>"
			+ "<GRAFICOS_TRANSICION><TRANSICION_GR id='370' transicion_id='40' extremotran_ini='360' extremotran_fin='361'"
			+ " color_linea='0' color_texto='0'><NODOS_TRANSICION><NODO_TRANGR id='380' x='70' y='105' orden='0'/>"
			+ "<NODO_TRANGR id='381' x='130' y='105' orden='1'/></NODOS_TRANSICION></TRANSICION_GR></GRAFICOS_TRANSICION>"
			+ "</DEFPROC_GR>\n"
			+ "</DEF_PROCEDIMIENTO_MODELA>\n";

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@After
	public void vaciarRepositorio() {
		RepositorioModela.limpiarRepositorio();
	}

	@Test
	public void validarEncuentraLaDivisionSinFasesFinalesYElFinSinTransicion() throws Exception {
		File fichero = carpeta.newFile("fallos.xml");
		Files.write(fichero.toPath(), XML.getBytes(StandardCharsets.UTF_8));
		// The graphic and canvas are linked both ways before reading, as in LectorXMLDefProcTest.
		PCanvasModela canvas = new PCanvasModela();
		DDPGrafico grafico = new DDPGrafico();
		grafico.setCanvas(canvas);
		canvas.setDiagrama(grafico);
		LectorXMLDefProc lector = new LectorXMLDefProc();
		lector.setGrafico(grafico);
		assertTrue(lector.leerArchivo(fichero));
		assertEquals(1, grafico.getListaDDPs().size());
		// One graphic is counted under code 8 before validation; the same count is expected to
		// drop to zero afterwards.
		assertEquals(1, canvas.obtenerNumGraficos(8));

		final List<InfoResultado> resultados = new ArrayList<InfoResultado>();
		ValidadorDefProcedimiento validador = new ValidadorDefProcedimiento();
		// Results are kept in the order they are emitted; the index used in the last assertion
		// depends on that order.
		validador.addInfoResultadoListener(new InfoResultadoListener() {
			public void obtenerResultado(InfoResultadoEvent e) {
				resultados.add(e.getResultado());
			}
		});
		// The call is expected to return true even though one error is counted below.
		assertTrue(validador.validarDefProdedimiento(grafico));

		List<String> errores = new ArrayList<String>();
		// Keeps error-type results but drops those whose text starts with the two summary
		// prefixes. Each entry is the message followed by the entity type.
		for (InfoResultado r : resultados)
			if (InfoResultado.TIPO_ERROR.equals(r.getTipo()) && !r.getInfo().startsWith("Fin del proceso")
					&& !r.getInfo().startsWith("No olvide"))
				errores.add(r.getInfo() + " " + r.getTipoEntidad());
		// A single entry means the division was reported once, even though the module is validated
		// too.
		assertEquals("[Transición de división sin fases finales REPARTIR]", errores.toString());
		// The counter agrees with the filtered list, so the summary results are not counted as
		// errors.
		assertEquals(1, validador.getErrores());

		// El extremo de fin sin transición se quita del lienzo con un aviso
		assertEquals(0, canvas.obtenerNumGraficos(8));
		assertEquals(1, validador.getAvisos());
		// The second-to-last result is the closing summary; the last result is not checked.
		assertEquals("Fin del proceso con errores", resultados.get(resultados.size() - 2).getInfo());
	}
}
