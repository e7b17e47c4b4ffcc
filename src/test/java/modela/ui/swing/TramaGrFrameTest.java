package modela.ui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.print.DocFlavor;
import javax.print.StreamPrintServiceFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.util.PPaintContext;

import lordeno.conf.ConfigImpresion;
import modela.ui.event.InfoResultado;

import org.junit.Test;

/**
 * Trabajos de la ventana principal a través de sus propios manejadores. Los diálogos modales que
 * abren (selectores de archivo, preguntas, resultados) los contesta un {@link Respondedor}.
 */
public class TramaGrFrameTest extends VentanaPrueba {

	/** Abrir un XML de definición dibuja sus fases y transiciones. */
	@Test
	public void abrirUnaDefinicionDibujaSusFasesYTransiciones() throws Exception {
		abrir(copiar("definicionPrueba.xml"));

		assertNotNull(ventana.diagramaActual);
		assertTrue(ventana.getTitle().startsWith("Model@ - Subvención de prueba"));
		assertEquals(2, ventana.canvas.obtenerNumGraficos(1));
		assertEquals(3, ventana.canvas.obtenerNumGraficos(2));
		assertEquals(1, ventana.canvas.obtenerNumGraficos(7));
		assertEquals(1, ventana.canvas.obtenerNumGraficos(8));
	}

	/** Guardar como y volver a abrir (contestando "No" a guardar el activo) da lo mismo. */
	@Test
	public void guardarComoYReabrirDaLaMismaDefinicion() throws Exception {
		abrir(copiar("definicionPrueba.xml"));
		File copia = new File(carpeta.getRoot(), "copia.xmd");

		// Built before enEdt because its timer must already be running: enEdt blocks until the
		// modal dialogs close.
		Respondedor r = new Respondedor(fichero(copia));
		enEdt(() -> ventana.buttonSaveAs_actionPerformed(false));
		r.terminar();
		assertTrue(copia.exists());

		// "No" answers the question about saving the active definition before the copy is opened.
		r = new Respondedor(opcion("No"));
		enEdt(() -> ventana.buttonOpenHistorico_actionPerformed(copia.getPath()));
		r.terminar();

		// Reopening must give the same counts as the first load, so the saved file kept every
		// element.
		assertEquals(copia.getPath(), ventana.diagramaActual.getNombreArchivo());
		assertEquals("Subvención de prueba", ventana.diagramaActual.getDDP().getTITULO());
		assertEquals(2, ventana.canvas.obtenerNumGraficos(1));
		assertEquals(3, ventana.canvas.obtenerNumGraficos(2));
		assertEquals(1, ventana.canvas.obtenerNumGraficos(7));
		assertEquals(1, ventana.canvas.obtenerNumGraficos(8));
	}

	/** Validar lista los resultados desde el inicio hasta el fin del proceso. */
	@Test
	public void validarListaLosResultadosHastaElFin() throws Exception {
		abrir(copiar("definicionPrueba.xml"));
		List<InfoResultado> resultados = new ArrayList<InfoResultado>();

		Respondedor r = new Respondedor(d -> {
			JDialog dialogo = (JDialog) d;
			// Rows are read before dispose(), while the dialog still holds them.
			for (int i = 0; i < ((ValidarDefProcJDialog) dialogo).tablaResultados.getRowCount(); i++)
				resultados.add((InfoResultado) ((ValidarDefProcJDialog) dialogo).tablaResultados.getValueAt(i, 0));
			dialogo.dispose();
		});
		enEdt(() -> ventana.buttonValidarDef_actionPerformed(true));
		r.terminar();

		assertEquals(InfoResultado.TIPO_INICIO, resultados.get(0).getTipo());
		assertTrue(resultados.get(resultados.size() - 2).getInfo().startsWith("Fin del proceso"));
	}

	/** Cerrar la definición escribe el XML cerrado (raíz DEF_PROCEDIMIENTO). */
	@Test
	public void cerrarLaDefinicionGeneraElXmlCerrado() throws Exception {
		abrir(copiar("definicionPrueba.xml"));
		File salida = new File(carpeta.getRoot(), "cerrada");
		boolean[] generado = new boolean[1];

		Respondedor r = new Respondedor(d -> {
			// The dialog's method is called directly, so there is no file chooser to answer; the
			// file read below is "cerrada" with ".xml" added.
			generado[0] = ((CerrarDefProcJDialog) d).cerrarDefinicion(salida);
			d.dispose();
		});
		enEdt(() -> ventana.buttonCerrarDef_actionPerformed(true));
		r.terminar();

		assertTrue(generado[0]);
		String xml = new String(Files.readAllBytes(new File(carpeta.getRoot(), "cerrada.xml").toPath()),
				StandardCharsets.UTF_8);
		assertTrue(xml.contains("<DEF_PROCEDIMIENTO "));
	}

	/** Guardar imagen de la vista actual y de la total. */
	@Test
	public void guardarImagenExportaLaVistaActualYLaTotal() throws Exception {
		abrir(copiar("definicionPrueba.xml"));
		File actual = new File(carpeta.getRoot(), "actual.jpg");
		File total = new File(carpeta.getRoot(), "total.jpg");

		Respondedor r = new Respondedor(fichero(actual), fichero(total));
		enEdt(() -> {
			ventana.guardarImagenActual_ActionPerformed(null);
			ventana.guardarImagenTotal_ActionPerformed(null);
		});
		r.terminar();

		assertNotNull(ImageIO.read(actual));
		assertNotNull(ImageIO.read(total));
	}

	/** El informe del procedimiento se escribe en PDF. */
	@Test
	public void informeDelProcedimientoGeneraUnPdf() throws Exception {
		abrir(copiar("definicionPrueba.xml"));
		File pdf = new File(carpeta.getRoot(), "informe.pdf");

		Respondedor r = new Respondedor(fichero(pdf));
		enEdt(() -> ventana.informeProcedimiento_ActionPerformed(null));
		r.terminar();

		byte[] cabecera = Files.readAllBytes(pdf.toPath());
		assertEquals("%PDF", new String(cabecera, 0, 4, StandardCharsets.US_ASCII));
	}

	/** El informe guía toma sus opciones del diálogo y se escribe en PDF. */
	@Test
	public void informeGuiaGeneraUnPdf() throws Exception {
		abrir(copiar("definicionPrueba.xml"));
		File pdf = new File(carpeta.getRoot(), "guia.pdf");

		// "Generar" pide el archivo desde su propio manejador: se pulsa fuera del Respondedor
		Respondedor r = new Respondedor(d -> SwingUtilities.invokeLater(() -> {
			for (JButton b : buscarTodos(d, JButton.class))
				if ("Generar".equals(b.getToolTipText()))
					b.doClick();
		}), fichero(pdf));
		enEdt(() -> ventana.informeGuiaProcedimiento_ActionPerformed(null));
		// Waits up to 10 s (100 × 100 ms) until the PDF exists and the file chooser answer has
		// been taken.
		for (int i = 0; i < 100 && (!pdf.exists() || r.respuestas.size() > 0); i++)
			Thread.sleep(100);
		// An empty task runs only after the events already queued on the EDT, so those left by the
		// click are handled before terminar().
		enEdt(() -> { });
		r.terminar();

		byte[] cabecera = Files.readAllBytes(pdf.toPath());
		assertEquals("%PDF", new String(cabecera, 0, 4, StandardCharsets.US_ASCII));
	}

	/** La ventana imprime el diagrama en una única página. */
	@Test
	public void imprimirPintaUnaUnicaPagina() throws Exception {
		abrir(copiar("definicionPrueba.xml"));
		// 612 × 792 points is US Letter, the paper of a default PageFormat.
		BufferedImage pagina = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = pagina.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 612, 792);
		// Como el contexto de una impresora, limitado a la página
		g.setClip(0, 0, 612, 792);
		PageFormat formato = new PageFormat();
		int[] res = new int[2];

		enEdt(() -> {
			ventana.imp = new ImpresionJPanel(ventana);
			try {
				res[0] = ventana.print(g, formato, 0);
				res[1] = ventana.print(g, formato, 1);
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		});

		assertEquals(Printable.PAGE_EXISTS, res[0]);
		assertEquals(Printable.NO_SUCH_PAGE, res[1]);
		assertTrue(hayTinta(pagina));
	}

	/**
	 * En una impresora PostScript la vista total llega hasta el último nodo, también cuando
	 * las fases tienen iconos de tareas.
	 */
	@Test
	public void laVistaTotalSeImprimeHastaElUltimoNodo() throws Exception {
		abrir(copiar("definicionImpresion.xml"));
		boolean[] pintado = { false };
		PNode ultimo = new PNode() {
			protected void paint(PPaintContext contexto) {
				pintado[0] = true;
			}
		};
		// At x = 700 it lies past a 612-point-wide page, so it is painted only if the total view
		// is scaled to include it.
		ultimo.setBounds(700, 100, 1, 1);
		ByteArrayOutputStream postScript = new ByteArrayOutputStream();

		enEdt(() -> {
			ventana.canvas.getLayer().addChild(ultimo);
			ventana.imp = new ImpresionJPanel(ventana);
			try {
				PrinterJob trabajo = ConfigImpresion.getPrintJob();
				// Output goes to an in-memory PostScript stream, so no printer is needed; [0]
				// relies on the JDK having a PostScript stream factory.
				trabajo.setPrintService(StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
						DocFlavor.SERVICE_FORMATTED.PAGEABLE, "application/postscript")[0].getPrintService(postScript));
				// La impresora pinta la página 0 más de una vez: vale la última pasada, la impresa
				trabajo.setPrintable((g, formato, pagina) -> {
					// Page 0 clears the flag before drawing, so the flag ends true only if the
					// last page-0 pass painted the node; later pages keep it.
					pintado[0] &= pagina > 0;
					return ventana.print(g, formato, pagina);
				}, ConfigImpresion.setPageFormatDefault());
				trabajo.print();
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		});

		assertTrue(postScript.size() > 0);
		assertTrue("la impresión se cortó antes del último nodo", pintado[0]);
	}

	/** La opción de propiedades gráficas de metafases abre su diálogo. */
	@Test
	public void propiedadesGraficasDeMetafasesAbreSuDialogo() throws Exception {
		abrir(copiar("definicionPrueba.xml"));
		List<Window> abiertos = new ArrayList<Window>();

		Respondedor r = new Respondedor(d -> {
			abiertos.add(d);
			d.dispose();
		});
		// Menu 2 of the bar; the option is matched by its exact text.
		enEdt(() -> opcionDeMenu(2, "Propiedades gráficas de metafases").doClick());
		r.terminar();

		assertTrue(abiertos.get(0) instanceof GestionPropGraficoMetafaseJDialog);
	}

	// ------------------------------------------------------------------------------------------

	JMenuItem opcionDeMenu(int nMenu, String texto) {
		JMenu menu = ventana.getJMenuBar().getMenu(nMenu);
		// getItem gives null for separators, hence the check.
		for (int i = 0; i < menu.getItemCount(); i++)
			if (menu.getItem(i) != null && texto.equals(menu.getItem(i).getText()))
				return menu.getItem(i);
		throw new AssertionError("No existe la opción " + texto);
	}

	static boolean hayTinta(BufferedImage imagen) {
		for (int x = 0; x < imagen.getWidth(); x++)
			for (int y = 0; y < imagen.getHeight(); y++)
				if ((imagen.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF)
					return true;
		return false;
	}

	static void enEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Contesta la pregunta eligiendo la opción con ese texto. */
	static Consumer<Window> opcion(String texto) {
		// setValue also closes the dialog; the text must equal one of the dialog's options.
		return d -> buscar(d, JOptionPane.class).setValue(texto);
	}

	/** Contesta el selector de archivos con ese archivo. */
	static Consumer<Window> fichero(File f) {
		return d -> {
			JFileChooser selector = buscar(d, JFileChooser.class);
			selector.setSelectedFile(f);
			// approveSelection() closes the chooser as if the user had accepted it.
			selector.approveSelection();
		};
	}

	static <T> List<T> buscarTodos(Component c, Class<T> clase) {
		List<T> encontrados = new ArrayList<T>();
		// Includes c itself and searches depth first; the list is empty if nothing matches.
		if (clase.isInstance(c))
			encontrados.add(clase.cast(c));
		if (c instanceof Container)
			for (Component hijo : ((Container) c).getComponents())
				encontrados.addAll(buscarTodos(hijo, clase));
		return encontrados;
	}

	static <T> T buscar(Component c, Class<T> clase) {
		// Depth first; returns the first match, or null if there is none.
		if (clase.isInstance(c))
			return clase.cast(c);
		if (c instanceof Container)
			for (Component hijo : ((Container) c).getComponents()) {
				T t = buscar(hijo, clase);
				if (t != null)
					return t;
			}
		return null;
	}

	/**
	 * Aplica cada respuesta, en orden, al siguiente diálogo que aparece. Un diálogo que aparece sin
	 * respuesta pendiente se cierra y hace fallar {@link #terminar()}, así la prueba no se queda
	 * bloqueada.
	 */
	static class Respondedor implements ActionListener {
		final LinkedList<Consumer<Window>> respuestas = new LinkedList<Consumer<Window>>();
		/**
		 * Identity set: each window is answered once, even while it stays showing after its
		 * answer.
		 */
		final Set<Window> atendidos = Collections.newSetFromMap(new IdentityHashMap<Window, Boolean>());
		final List<String> inesperados = new ArrayList<String>();
		/**
		 * javax.swing.Timer fires on the EDT every 100 ms; the modal dialog's own event loop keeps
		 * it firing while enEdt waits.
		 */
		final Timer timer = new Timer(100, this);

		@SafeVarargs
		Respondedor(Consumer<Window>... r) {
			Collections.addAll(respuestas, r);
			timer.start();
		}

		public void actionPerformed(ActionEvent e) {
			for (Window w : Window.getWindows()) {
				// Only JDialogs are answered: JOptionPane and JFileChooser show in them, and the
				// main frame is skipped.
				if (!(w instanceof JDialog) || !w.isShowing() || atendidos.contains(w))
					continue;
				atendidos.add(w);
				Consumer<Window> respuesta = respuestas.poll();
				// A dialog with no answer left is closed so that the waiting enEdt returns; its
				// title is kept for terminar().
				if (respuesta == null) {
					inesperados.add(((JDialog) w).getTitle());
					w.dispose();
				} else {
					respuesta.accept(w);
				}
				// One dialog per tick, so answers go to dialogs in the order they appear.
				return;
			}
		}

		void terminar() {
			// Stopped before asserting, so a failure does not leave the timer answering the
			// dialogs of the next test.
			timer.stop();
			assertEquals("diálogos sin respuesta", Collections.emptyList(), inesperados);
			assertEquals("respuestas sin usar", 0, respuestas.size());
		}
	}
}
