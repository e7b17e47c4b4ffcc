package modela.ui.swing;

import static modela.ui.swing.TramaGrFrameTest.buscar;
import static modela.ui.swing.TramaGrFrameTest.enEdt;
import static modela.ui.swing.TramaGrFrameTest.opcion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.tree.DefaultMutableTreeNode;

import modela.bd.obj.TrFase;
import modela.bd.obj.TrPlazoCompuestoDefProc;
import modela.graf.DDPGrafico;
import modela.ui.piccolo.nodes.FasePNode;
import modela.ui.piccolo.nodes.TransicionPNode;
import modela.ui.swing.TramaGrFrameTest.Respondedor;

import org.junit.Before;
import org.junit.Test;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.util.PBounds;

/**
 * Trabajos sobre el lienzo de la ventana principal con el ratón y el teclado: eliminar gráficos
 * de fase, propiedades gráficas de una fase, zoom a la extensión total y localizador de
 * fases. La definición de prueba tiene las fases SOLICITADA y CONCEDIDA.
 */
public class TramaGrFrameCanvasTest extends VentanaPrueba {

	@Before
	public void abrirDefinicion() throws Exception {
		enEdt(() -> ventana.setSize(1000, 700));
		abrir(copiar("definicionPrueba.xml"));
	}

	/** "solo el gráfico" quita el gráfico y los de sus transiciones, pero la fase sigue. */
	@Test
	public void eliminarSoloElGraficoConservaLaFase() throws Exception {
		eliminarConTecla(grafico("SOLICITADA"),
				new Respondedor(d -> ((EliminarGraficoFaseJDialog) d).aplicarButton.doClick()));

		DDPGrafico diagrama = ventana.diagramaActual;
		assertEquals(1, ventana.canvas.obtenerNumGraficos(1));
		assertEquals(1, ventana.canvas.obtenerNumGraficos(2));
		assertEquals(0, ventana.canvas.obtenerNumGraficos(7));
		assertEquals(2, diagrama.getFasesInvolucradas().obtenerNumRegistros());
		assertEquals(3, diagrama.getTransicionesDelProcInvolucradas().obtenerNumRegistros());
	}

	/** Marcar "eliminar la fase" la saca de la definición con sus transiciones. */
	@Test
	public void eliminarTambienLaFaseLaQuitaDeLaDefinicion() throws Exception {
		eliminarConTecla(grafico("SOLICITADA"), new Respondedor(d -> {
			((EliminarGraficoFaseJDialog) d).eliminarFaseCheck.doClick();
			((EliminarGraficoFaseJDialog) d).aplicarButton.doClick();
		}));

		DDPGrafico diagrama = ventana.diagramaActual;
		assertEquals(1, ventana.canvas.obtenerNumGraficos(1));
		assertEquals(1, diagrama.getFasesInvolucradas().obtenerNumRegistros());
		assertEquals("CONCEDIDA", ((TrFase) diagrama.getFasesInvolucradas().obtenerDato(0)).getNOMBRE());
		assertEquals(1, diagrama.getTransicionesDelProcInvolucradas().obtenerNumRegistros());
	}

	/** No se elimina la única transición final de un plazo compuesto, aunque otro anterior la use. */
	@Test
	public void laUnicaTransicionFinalDeUnPlazoCompuestoNoSeElimina() throws Exception {
		TransicionPNode[] conceder = new TransicionPNode[1];
		TrPlazoCompuestoDefProc conOtras = new TrPlazoCompuestoDefProc();
		TrPlazoCompuestoDefProc soloElla = new TrPlazoCompuestoDefProc();
		enEdt(() -> {
			for (Object hijo : ventana.canvas.getLayer().getChildrenReference())
				if (hijo instanceof TransicionPNode) {
					if ("CONCEDER".equals(((TransicionPNode) hijo).getTrTransicion().getETIQUETA()))
						conceder[0] = (TransicionPNode) hijo;
					conOtras.getTransicionesIni().add(((TransicionPNode) hijo).getTrTransicion());
				}
			soloElla.getTransicionesFin().add(conceder[0].getTrTransicion());
			ventana.diagramaActual.getDDP().getTIPOEVOL().getPlazosCompuestosProcedimiento().add(conOtras);
			ventana.diagramaActual.getDDP().getTIPOEVOL().getPlazosCompuestosProcedimiento().add(soloElla);
		});
		boolean[] eliminada = new boolean[1];

		Respondedor r = new Respondedor(opcion("S\u00ed"));
		enEdt(() -> eliminada[0] = conceder[0].eliminarTransicion(true, true));
		r.terminar();

		assertFalse(eliminada[0]);
		assertEquals(1, soloElla.getTransicionesFin().obtenerNumRegistros());
	}

	/** El módulo reutilizable desmarcado y aceptado sigue desmarcado al volver al diálogo. */
	@Test
	public void propiedadesGraficasDeFaseRecuerdanOcultarElReutilizable() throws Exception {
		FasePNode fase = grafico("CONCEDIDA");
		List<Boolean> marcado = new ArrayList<Boolean>();

		Respondedor r = new Respondedor(d -> {
			((PropGraficoFase) d).mostrarDDPCheck.doClick();
			((PropGraficoFase) d).aplicarButton.doClick();
		}, d -> {
			marcado.add(((PropGraficoFase) d).mostrarDDPCheck.isSelected());
			((PropGraficoFase) d).aplicarButton.doClick();
		});
		propiedadesDelGrafico(fase);
		propiedadesDelGrafico(fase);
		r.terminar();

		assertEquals(1, marcado.size());
		assertFalse(marcado.get(0));
	}

	/** El zoom a la extensión total deja a la vista todos los gráficos. */
	@Test
	public void zoomExtensionMuestraTodosLosGraficos() throws Exception {
		enEdt(() -> ventana.getCameraPpal().setViewBounds(new Rectangle2D.Double(0, 0, 40, 40)));
		assertFalse(todosALaVista());

		enEdt(() -> ventana.buttonZoomExtension_actionPerformed(null));
		esperar(this::todosALaVista);

		assertTrue(todosALaVista());
	}

	/** El localizador encuentra la fase por su nombre, selecciona su gráfico y lo enfoca. */
	@Test
	public void localizadorDeFasesSeleccionaYEnfocaLaFaseBuscada() throws Exception {
		FasePNode fase = grafico("CONCEDIDA");
		LocalizadorFasesJPanel[] localizador = new LocalizadorFasesJPanel[1];
		Object[] seleccionado = new Object[1];

		// Mostrar el localizador estrecha el lienzo: se deja asentar antes de buscar
		enEdt(() -> ventana.btnBuscaGrafico_actionPerformed(null));
		enEdt(() -> ventana.validate());
		enEdt(() -> {
			localizador[0] = buscar(ventana, LocalizadorFasesJPanel.class);
			localizador[0].textBusqueda.setText("concedida");
			// La primera coincidencia es la fila de la fase; la segunda, su gráfico
			localizador[0].busquedaButton.doClick();
			localizador[0].busquedaButton.doClick();
			seleccionado[0] = ((DefaultMutableTreeNode) localizador[0].treeFases.getTree().getSelectionPath()
					.getLastPathComponent()).getUserObject();
			localizador[0].btnLocalizar.doClick();
		});
		assertSame(fase, seleccionado[0]);

		esperar(() -> centrada(fase));
		assertTrue(centrada(fase));
	}

	/** La vista de referencia pone y quita su escucha en las barras de su panel de desplazamiento. */
	@Test
	public void vistaDeReferenciaPoneYQuitaSuEscuchaDeDesplazamiento() throws Exception {
		int[] escuchas = new int[2];
		enEdt(() -> {
			ventana.vistaReferencia.scrollListener(true);
			escuchas[0] = ventana.vistaReferencia.getScrollPane().getVerticalScrollBar().getAdjustmentListeners().length;
			ventana.vistaReferencia.scrollListener(false);
			escuchas[1] = ventana.vistaReferencia.getScrollPane().getVerticalScrollBar().getAdjustmentListeners().length;
		});
		assertEquals(escuchas[0] - 1, escuchas[1]);
	}

	// ------------------------------------------------------------------------------------------

	FasePNode grafico(String nombreFase) throws Exception {
		FasePNode[] encontrado = new FasePNode[1];
		enEdt(() -> {
			for (Object hijo : ventana.canvas.getLayer().getChildrenReference())
				if (hijo instanceof FasePNode && nombreFase.equals(hijo.toString()))
					encontrado[0] = (FasePNode) hijo;
		});
		return encontrado[0];
	}

	/** Punto del lienzo (en píxeles) sobre el centro del gráfico. */
	Point2D enLienzo(PNode nodo) {
		return ventana.getCameraPpal().viewToLocal(nodo.getGlobalFullBounds().getCenter2D());
	}

	void pulsar(PNode nodo, int boton, int mascara) throws Exception {
		enEdt(() -> {
			Point2D p = enLienzo(nodo);
			int x = (int) p.getX(), y = (int) p.getY();
			long t = System.currentTimeMillis();
			ventana.canvas.dispatchEvent(new MouseEvent(ventana.canvas, MouseEvent.MOUSE_MOVED, t, 0, x, y, 0, false, 0));
			ventana.canvas.dispatchEvent(new MouseEvent(ventana.canvas, MouseEvent.MOUSE_PRESSED, t, mascara, x, y, 1,
					boton == MouseEvent.BUTTON3, boton));
			ventana.canvas.dispatchEvent(new MouseEvent(ventana.canvas, MouseEvent.MOUSE_RELEASED, t, 0, x, y, 1,
					false, boton));
		});
	}

	/** Selecciona el gráfico con un clic y pulsa Supr; el Respondedor contesta la pregunta. */
	void eliminarConTecla(FasePNode fase, Respondedor r) throws Exception {
		pulsar(fase, MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK);
		enEdt(() -> ventana.canvas.dispatchEvent(new KeyEvent(ventana.canvas, KeyEvent.KEY_PRESSED,
				System.currentTimeMillis(), 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED)));
		r.terminar();
	}

	/** Botón derecho sobre la fase y "Propiedades del gráfico" en su menú contextual. */
	void propiedadesDelGrafico(FasePNode fase) throws Exception {
		pulsar(fase, MouseEvent.BUTTON3, InputEvent.BUTTON3_DOWN_MASK);
		enEdt(() -> {
			MenuElement[] ruta = MenuSelectionManager.defaultManager().getSelectedPath();
			JPopupMenu menu = (JPopupMenu) ruta[0];
			for (MenuElement opcion : menu.getSubElements())
				if ("Propiedades del gr\u00e1fico".equals(((JMenuItem) opcion).getText())) {
					MenuSelectionManager.defaultManager().clearSelectedPath();
					((JMenuItem) opcion).doClick();
					return;
				}
			throw new AssertionError("sin la opción Propiedades del gráfico");
		});
	}

	boolean todosALaVista() {
		boolean[] res = { true };
		try {
			enEdt(() -> {
				PBounds vista = ventana.getCameraPpal().getViewBounds();
				vista.inset(-1, -1);
				for (Object hijo : ventana.canvas.getLayer().getChildrenReference())
					res[0] &= vista.contains(((PNode) hijo).getGlobalFullBounds());
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return res[0];
	}

	boolean centrada(PNode nodo) {
		boolean[] res = new boolean[1];
		try {
			enEdt(() -> {
				Point2D centroVista = ventana.getCameraPpal().getViewBounds().getCenter2D();
				res[0] = centroVista.distance(nodo.getGlobalFullBounds().getCenter2D()) < 1;
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return res[0];
	}

	/** Espera (como mucho 5 s) a que acabe la animación de la vista. */
	static void esperar(BooleanSupplier condicion) throws InterruptedException {
		for (int i = 0; i < 50 && !condicion.getAsBoolean(); i++)
			Thread.sleep(100);
	}
}
