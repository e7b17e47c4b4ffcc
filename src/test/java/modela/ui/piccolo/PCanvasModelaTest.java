/*
 * Drives PCanvasModela with synthetic mouse events to check that the phase tool adds a phase and
 * the transition tool joins two phases. Setup writes the XML to a temporary file and builds a
 * visible frame holding the canvas. It links a DDPGrafico and the canvas to each other, loads the
 * file through LectorXMLDefProc and makes the loaded metaphase active. Each tool change and each
 * click runs through invokeAndWait, so it has finished before the test thread asserts anything.
 * Teardown resets the static quick-creation flag and the repository, so no later test inherits
 * them.
 */
package modela.ui.piccolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import lordeno.ui.piccolo.AccionPCanvas;
import modela.bd.RepositorioModela;
import modela.bd.obj.TrMetafase;
import modela.bd.obj.TrTransicion;
import modela.bd.obj.TrTransicionDefProcedimiento;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.graf.LectorXMLDefProc;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Con el ratón sobre el lienzo, la herramienta de fases crea una fase nueva en la metafase
 * activa y la de transiciones une dos fases (clic en el origen, doble clic con Ctrl en el destino:
 * creación rápida, sin diálogo de propiedades).
 */
public class PCanvasModelaTest {

	/**
	 * One metaphase with a single phase, SOLICITADA, whose graphic box spans x 130 to 230 and y 90
	 * to 120; the test's click at (180, 105) is the centre of that box.
	 */
	static final String XML = "<?xml version='1.0' encoding='UTF-8' ?>\n"
			+ "<DEF_PROCEDIMIENTO_MODELA id='300' nombre='SUBVEN' descripcion='Subvencion' sistema='DIBUJO'"
			+ " version='1.0.0' informar='N' vigente='S'>\n"
			+ "<METAFASES><METAFASE id='30' nombre='TRAMITACION' descripcion='Tramitacion' orden='1' informar='N'><FASES>"
			+ "<FASE id='31' nombre='SOLICITADA' descripcion='Solicitada' orden='1' informar='N'/>"
			+ "</FASES></METAFASE></METAFASES>\n"
			+ "<DEFPROC_GR id='350' titulo='Subvencion'>"
			+ "<GRAFICOS_METAFASE><METAFASE_GR id='351' metafase_id='30' color_fondo='16777164' color_texto='0'/></GRAFICOS_METAFASE>"
			+ "<GRAFICOS_EXTREMOS_TRANSICION>"
			+ "<EXTREMOTRAN_GR id='361' tipo='FA' fase_id='31' xizq='130' yarr='90' ancho='100' alto='30'/>"
			+ "</GRAFICOS_EXTREMOS_TRANSICION>"
			+ "</DEFPROC_GR>\n"
			+ "</DEF_PROCEDIMIENTO_MODELA>\n";

	/**
	 * JUnit creates and deletes this folder around each test, so every test reads its own fresh
	 * copy of the file.
	 */
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	JFrame ventana;
	PCanvasModela canvas;
	DDPGrafico grafico;

	@Before
	public void abrirDefinicion() throws Exception {
		// The bytes are written as UTF-8 to match the encoding the XML header declares.
		final File fichero = carpeta.newFile("dibujo.xml");
		Files.write(fichero.toPath(), XML.getBytes(StandardCharsets.UTF_8));
		// invokeAndWait rethrows anything thrown in run, including the failed assertTrue, as an
		// InvocationTargetException, so a file that cannot be read fails the test here.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				canvas = new PCanvasModela();
				ventana = new JFrame();
				ventana.getContentPane().add(canvas);
				ventana.setSize(800, 600);
				ventana.setVisible(true);
				grafico = new DDPGrafico();
				grafico.setCanvas(canvas);
				canvas.setDiagrama(grafico);
				LectorXMLDefProc lector = new LectorXMLDefProc();
				lector.setGrafico(grafico);
				assertTrue(lector.leerArchivo(fichero));
				// Index 0 is the only metaphase in the file; a new phase drawn on the canvas goes
				// into the active metaphase.
				grafico.establecerMetafaseActiva((TrMetafase) grafico.getMetafasesInvolucradas().obtenerDato(0));
			}
		});
	}

	@After
	public void cerrar() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ventana.dispose();
			}
		});
		// These are static settings, so they outlive the test unless they are reset here; the
		// reset runs after the frame is disposed.
		ModelaConf.setCreacionRapidaTransiciones(false);
		RepositorioModela.limpiarRepositorio();
	}

	/**
	 * Selects the canvas tool on the event thread, just as a toolbar action would.
	 */
	private void herramienta(final AccionPCanvas accion) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				canvas.controlarEvent(accion);
			}
		});
	}

	/** Un clic (o el segundo de un doble clic, con Ctrl) en (x, y) del lienzo. */
	private void clic(final int x, final int y, final int veces) throws Exception {
		// Every event for one click goes out in a single block on the event thread, so nothing
		// else can run between press, release and click.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				long t = System.currentTimeMillis();
				// Ctrl is added only to the double click; together with quick creation, this
				// finishes a transition without the properties dialog.
				int ctrl = veces > 1 ? InputEvent.CTRL_DOWN_MASK : 0;
				// A single click first moves the pointer to the point; the second click of a
				// double click reuses the position already set.
				if (veces == 1)
					canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, t, 0, x, y, 0, false, 0));
				// BUTTON1_DOWN_MASK goes only on the press, because the button is held down only
				// then; veces sets the click count, so 2 marks a double click.
				canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, t,
						InputEvent.BUTTON1_DOWN_MASK | ctrl, x, y, veces, false, MouseEvent.BUTTON1));
				canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, t, ctrl, x, y, veces, false,
						MouseEvent.BUTTON1));
				canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_CLICKED, t, ctrl, x, y, veces, false,
						MouseEvent.BUTTON1));
			}
		});
	}

	@Test
	public void seDibujanUnaFaseYUnaTransicionHastaElla() throws Exception {
		herramienta(AccionPCanvasModela.ACCION_CREAR_FASES);
		// A click on empty canvas at (450, 300), away from SOLICITADA, creates the new phase
		// there.
		clic(450, 300, 1);
		// The count for 1 becomes 2: the loaded SOLICITADA graphic plus the new one.
		assertEquals(2, canvas.obtenerNumGraficos(1));
		assertEquals(2, grafico.getFasesInvolucradas().obtenerNumRegistros());

		ModelaConf.setCreacionRapidaTransiciones(true);
		herramienta(AccionPCanvasModela.ACCION_TRANSICION);
		// With the transition tool, clicking the centre of SOLICITADA picks it as the origin.
		clic(180, 105, 1);
		clic(450, 300, 1);
		// The Ctrl double click on the new phase picks it as the destination and completes the
		// transition.
		clic(450, 300, 2);

		assertEquals(1, canvas.obtenerNumGraficos(2));
		assertEquals(1, grafico.getTransicionesDelProcInvolucradas().obtenerNumRegistros());
		TrTransicion transicion = ((TrTransicionDefProcedimiento) grafico.getTransicionesDelProcInvolucradas()
				.obtenerDato(0)).getTransicion();
		// The new transition has type "N" and runs from the loaded phase to the new one, which is
		// named "FASE 1".
		assertEquals("N", transicion.getTIPO());
		assertEquals("SOLICITADA", transicion.getTrFaseIni().getNOMBRE());
		assertEquals("FASE 1", transicion.getFaseFin().getNOMBRE());
	}
}
