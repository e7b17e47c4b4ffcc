package modela.bd.obj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import modela.bd.RepositorioModela;
import modela.conf.ModelaConf;
import modela.graf.CreadorDiagrama;
import modela.graf.CreadorXMLDefProc;
import modela.graf.DDPGrafico;
import modela.ui.piccolo.PCanvasModela;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Abre una definición escrita a mano con una fase que tiene una tarea de documento, con su tipo
 * de acto, su condición y su perfil; la guarda con CreadorXMLDefProc y la vuelve a abrir.
 */
public class TareaEnFaseXMLTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Before
	public void vaciarRepositorio() {
		// Como al arrancar el programa: la configuración cargada (o creada) en la carpeta de trabajo
		ModelaConf.cargar();
		// Each read adds entities to the repository; clearing it here stops leftovers from earlier
		// tests being found instead of the file's contents.
		RepositorioModela.limpiarRepositorio();
	}

	@After
	public void vaciarRepositorioAlAcabar() {
		// Cleared again so this class leaves nothing behind for other tests.
		RepositorioModela.limpiarRepositorio();
	}

	/** Abre el fichero como lo hace la ventana principal: diagrama con su canvas. */
	private DDPGrafico abrir(File fichero) {
		// The canvas is linked to the diagram only after crearDiagrama returns it.
		PCanvasModela canvas = new PCanvasModela();
		DDPGrafico grafico = CreadorDiagrama.crearDiagrama(CreadorDiagrama.ABRIR_DIAGRAMA_CON_RUTA,
				null, canvas, fichero.getAbsolutePath());
		assertNotNull("no se abre " + fichero.getName(), grafico);
		canvas.setDiagrama(grafico);
		return grafico;
	}

	private void comprobarFase(DDPGrafico grafico) {
		// The resource holds exactly one phase with one task in phase, one condition and one
		// profile, so every count here is 1.
		assertEquals(1, grafico.getFasesInvolucradas().obtenerNumRegistros());
		TrFase fase = (TrFase) grafico.getFasesInvolucradas().obtenerDato(0);
		assertEquals("ENTRADA", fase.getNombre());

		// La tarea en fase, con su tipo de acto y su tarea de documento
		assertEquals(1, fase.getConjuntoTareasEnFase().obtenerNumRegistros());
		TrTareaEnFase tareaEnFase = (TrTareaEnFase) fase.getConjuntoTareasEnFase().obtenerDato(0);
		assertEquals("SOLICITUD", tareaEnFase.getETIQUETA());
		assertEquals("Incorporar la solicitud firmada", tareaEnFase.getDESCRIPCION());
		assertEquals("Original y copia", tareaEnFase.getTextoAuxiliar());
		assertEquals("Solicitud de inicio", tareaEnFase.getETIQUETALARGA());
		assertEquals(Integer.valueOf(2), tareaEnFase.getORDEN());
		assertTrue(tareaEnFase.isOBLIGATORIA());
		assertTrue(tareaEnFase.isValida());
		// The task must point back to this same TrFase object, not to a second copy read
		// separately.
		assertSame(fase, tareaEnFase.getFase());
		assertEquals("RES", tareaEnFase.getTipoActo().getABREVIATURA());
		assertEquals("Resolución de inicio", tareaEnFase.getTipoActo().getDESCRIPCION());

		assertTrue(tareaEnFase.getTarea() instanceof TrDocumentoPermitido);
		TrDocumentoPermitido documento = (TrDocumentoPermitido) tareaEnFase.getTarea();
		assertEquals("INCORPORAR SOLICITUD", documento.getNOMBRE());
		assertEquals("SOLICITUD", documento.getTipoDocumento().getNombre());
		// The type must resolve to the shared constant instance, not to an equal new object.
		assertSame(TrTipoTarea.INCORPORAR_DOCUMENTO, documento.getTrTipoTarea());

		// Lo propio del procedimiento: la condición y el perfil de la tarea en fase
		assertEquals(1, grafico.getTareaFaseDefProcInvolucradas().obtenerNumRegistros());
		TrTareaEnFaseDefProcedimiento tareaProc =
			(TrTareaEnFaseDefProcedimiento) grafico.getTareaFaseDefProcInvolucradas().obtenerDato(0);
		// The procedure-specific record must wrap the same task-in-phase object the phase holds.
		assertSame(tareaEnFase, tareaProc.getTareaEnFase());

		assertEquals(1, tareaProc.getConjuntoCondicionTareaFase().obtenerNumRegistros());
		TrCondicionTareaFase condicion = (TrCondicionTareaFase) tareaProc.getConjuntoCondicionTareaFase().obtenerDato(0);
		assertEquals("SOLICITUD_FIRMADA", condicion.getCondicion().getNombre());
		assertTrue(condicion.isObligatoria());
		assertTrue(condicion.isValida());
		assertEquals("Falta la firma de la solicitud", condicion.getMensajeNoOk());
		// The stored single-letter codes are compared exactly as written in the file.
		assertEquals("I", condicion.getComprobar());
		assertEquals("N", condicion.getMostrarMsj());

		assertEquals(1, tareaProc.getConjuntoPerfilesTareaFase().obtenerNumRegistros());
		TrPerfilTareaFase perfil = (TrPerfilTareaFase) tareaProc.getConjuntoPerfilesTareaFase().obtenerDato(0);
		assertEquals("TRAMITADOR", perfil.getPERFIL().getNOMBRE());
		assertEquals("I", perfil.getPERMISO());
	}

	@Test
	public void guardarYAbrirDeNuevoConservaLaTareaDeLaFase() throws Exception {
		File original = carpeta.newFile("definicion.xml");
		InputStream in = getClass().getResourceAsStream("/modela/bd/defproc_fase_tarea.xml");
		// newFile has already created the empty file, so without REPLACE_EXISTING the copy would
		// fail.
		Files.copy(in, original.toPath(), StandardCopyOption.REPLACE_EXISTING);
		in.close();

		DDPGrafico grafico = abrir(original);
		comprobarFase(grafico);

		File guardado = new File(carpeta.getRoot(), "guardado.xmd");
		assertTrue(new CreadorXMLDefProc().generarArchivo(guardado.getPath(), grafico, false));

		// Como al cerrar el diagrama: el repositorio se vacía antes de abrir otro
		RepositorioModela.limpiarRepositorio();
		// The same checks on the saved file prove that saving loses nothing.
		comprobarFase(abrir(guardado));
	}

	/** El XML cerrado lleva los tipos de acto de las tareas en fase y se abre con ellos. */
	@Test
	public void cerrarConservaElTipoDeActoDeUnaTareaEnFase() throws Exception {
		File original = carpeta.newFile("definicion.xml");
		InputStream in = getClass().getResourceAsStream("/modela/bd/defproc_fase_tarea.xml");
		Files.copy(in, original.toPath(), StandardCopyOption.REPLACE_EXISTING);
		in.close();

		File cerrada = new File(carpeta.getRoot(), "cerrada.xml");
		assertTrue(abrir(original).cerrar(cerrada.getPath(), null));
		String xml = new String(Files.readAllBytes(cerrada.toPath()), StandardCharsets.UTF_8);
		// The trailing space matches only the exact tag, not longer names that start with it such
		// as DEF_PROCEDIMIENTO_MODELA.
		assertTrue(xml.contains("<DEF_PROCEDIMIENTO "));
		assertTrue(xml.contains("<TIPOS_ACTO>"));

		// Cleared so the act type must come from the closed file, not from objects still held
		// since the first read.
		RepositorioModela.limpiarRepositorio();
		TrFase fase = (TrFase) abrir(cerrada).getFasesInvolucradas().obtenerDato(0);
		TrTareaEnFase tarea = (TrTareaEnFase) fase.getConjuntoTareasEnFase().obtenerDato(0);
		assertEquals("RES", tarea.getTipoActo().getABREVIATURA());
	}
}
