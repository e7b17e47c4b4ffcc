/*
 * Drives the main window through its own handlers, as TramaGrFrameTest does: most tests open a
 * copy of a test resource, call one handler on the event thread through enEdt, then call terminar
 * so that every queued answer was used and no dialog appeared without one. A Respondedor answers
 * modal dialogs in the order they appear, so the order of its answers must match the order in
 * which the handler opens them. Tests that change ModelaConf put the old values back in a finally
 * block. campo and boton find controls by field name, text or tooltip.
 */
package modela.ui.swing;

import static modela.ui.swing.TramaGrFrameTest.buscar;
import static modela.ui.swing.TramaGrFrameTest.enEdt;
import static modela.ui.swing.TramaGrFrameTest.fichero;
import static modela.ui.swing.TramaGrFrameTest.opcion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import edu.umd.cs.piccolo.nodes.PText;

import lordeno.ui.swing.excontrols.JListAsignable;
import modela.bd.obj.TrAccion;
import modela.bd.obj.TrAccionTransicion;
import modela.bd.obj.TrFase;
import modela.bd.obj.TrTipoEvol;
import modela.conf.ModelaConf;
import modela.ui.Portapapeles;
import modela.ui.piccolo.nodes.TransicionPNode;
import modela.ui.swing.TramaGrFrameTest.Respondedor;

import org.jfree.chart.ChartPanel;
import org.jfree.data.category.CategoryDataset;
import org.junit.Test;


/**
 * Más trabajos de la ventana principal (nueva definición, importación de entidades, modo gráficas, portapapeles y salida), con los diálogos modales contestados por el
 * {@link Respondedor} de {@link TramaGrFrameTest}.
 */
public class TramaGrFrameTrabajosTest extends VentanaPrueba {

	/** "Nuevo" pide las propiedades y deja un diagrama vacío con ese título. */
	@Test
	public void nuevaDefinicionTomaSusPropiedadesYQuedaVacia() throws Exception {
		// The one answer fills the three fields by their declared names and accepts; a renamed
		// field makes campo fail with an AssertionError instead of leaving the dialog open.
		Respondedor r = new Respondedor(d -> {
			PropDefProcJPanel panel = buscar(d, PropDefProcJPanel.class);
			campo(panel, "abreviaturaDDPField").setText("PRU");
			campo(panel, "nombreDDPField").setText("PRUEBA");
			campo(panel, "tituloDDPField").setText("PROCEDIMIENTO DE PRUEBA");
			boton(d, "Aceptar").doClick();
		});
		// invokeAndWait returns only once the modal dialog closes, because the Respondedor's Timer
		// fires on the event thread while the dialog's own event loop runs.
		enEdt(() -> ventana.fileNew_ActionPerformed(null));
		r.terminar();

		assertEquals("Model@ - PROCEDIMIENTO DE PRUEBA", ventana.getTitle());
		assertEquals("PRU", ventana.diagramaActual.getDDP().getTIPOEVOL().getABREVIATURA());
		// The new diagram has no graphics of kind 1, where the opened test definition has 2.
		assertEquals(0, ventana.canvas.obtenerNumGraficos(1));
		assertTrue(ventana.diagramaActual.isEditable());
	}

	/** Importar el XML de entidades de un sistema añade sus fases y su árbol de familias. */
	@Test
	public void importarEntidadesDelSistemaAnadeFasesYFamilias() throws Exception {
		abrir(copiar("definicionPrueba.xml"));
		File entidades = copiar("entidadesSistema.xml");

		// Fuera de la respuesta, para que el Respondedor atienda los diálogos que abre
		Respondedor r = new Respondedor(d -> SwingUtilities.invokeLater(() -> {
			// Deferred with invokeLater so the answer returns first; choosing the file and
			// importing then open further dialogs, which take the next answers in order: the file
			// chooser gets entidades, then a question gets "No".
			EntidadesSistemaJDialog dialogo = (EntidadesSistemaJDialog) d;
			dialogo.panelEntidades.seleccArchivo_actionPerformed(null);
			dialogo.importar_actionPerformed();
		}), fichero(entidades), opcion("No"));
		enEdt(() -> ventana.importarEntidad_ActionPerformed(null));
		r.terminar();

		List<String> fases = new ArrayList<String>();
		for (Object f : ventana.diagramaActual.getFasesInvolucradas().getListaDatos())
			fases.add(((TrFase) f).getNOMBRE());
		// The imported entities bring the count of involved phases to 4, REGISTRADA and REVISADA
		// among them.
		assertEquals(4, fases.size());
		assertTrue(fases.contains("REGISTRADA") && fases.contains("REVISADA"));
		// The family tree's first node is AYUDAS, and its first child is BECAS.
		TrTipoEvol familia = (TrTipoEvol) ventana.diagramaActual.getArbolTiposEvolucion().getListaDatos().get(0);
		assertEquals("AYUDAS", familia.getABREVIATURA());
		assertEquals("BECAS", ((TrTipoEvol) familia.getProcedimientosHijos().getListaDatos().get(0)).getABREVIATURA());
	}

	/** El modo gráficas cuenta los elementos del diagrama y bloquea el menú de definición. */
	@Test
	public void modoGraficasCuentaLosElementosDelDiagrama() throws Exception {
		abrir(copiar("definicionPrueba.xml"));
		// The button is matched by its text or by its tooltip.
		AbstractButton modo = boton(ventana, "Modo Gr\u00e1ficas ...");

		enEdt(() -> modo.doClick());

		// Menu 0 stays disabled while chart mode is on.
		assertFalse(ventana.getJMenuBar().getMenu(0).isEnabled());
		JTabbedPane pestanas = buscar(ventana.panelGraficas, JTabbedPane.class);
		// Six tabs; the first tab's chart counts 1 metaphase, 2 phases and 3 transitions under the
		// row key "", the same counts the canvas shows for this definition.
		assertEquals(6, pestanas.getTabCount());
		CategoryDataset datos = buscar(pestanas.getComponentAt(0), ChartPanel.class).getChart()
				.getCategoryPlot().getDataset();
		assertEquals(1, datos.getValue("", "Metafases").intValue());
		assertEquals(2, datos.getValue("", "Fases").intValue());
		assertEquals(3, datos.getValue("", "Transiciones").intValue());

		// A second click leaves chart mode and enables menu 0 again.
		enEdt(() -> modo.doClick());
		assertTrue(ventana.getJMenuBar().getMenu(0).isEnabled());
	}

	/** Copiar y pegar entre listas no duplica y "Vaciar portapapeles" deja sin nada que pegar. */
	@Test
	public void copiarYPegarEntreListasYVaciarElPortapapeles() throws Exception {
		abrir(copiar("definicionPrueba.xml"));
		// The action with XID 900 joins the diagram's involved actions, and the diagram becomes
		// the clipboard's graphic before pasting.
		TrAccion accion = new TrAccion();
		accion.setXID(new BigDecimal(900));
		ventana.diagramaActual.getAccionesInvolucradas().add(accion);
		TrAccionTransicion accionTr = new TrAccionTransicion();
		accionTr.setAccion(accion);
		JListAsignable origen = new JListAsignable();
		JListAsignable destino = new JListAsignable();
		origen.setTipoAlmacenado(Portapapeles.TIPO_ACCION_TRANSICION);
		destino.setTipoAlmacenado(Portapapeles.TIPO_ACCION_TRANSICION);
		origen.addItem(accionTr);
		origen.setSelectedIndex(0);

		Respondedor r = new Respondedor(opcion("OK"));
		enEdt(() -> {
			// Popup item 0 copies the selected entry; item 1 pastes it twice into destino, which
			// must end with one entry. Exactly one dialog, answered "OK", must appear during these
			// steps.
			origen.crearPopupMenu();
			((JMenuItem) origen.popup.getComponent(0)).doClick();
			Portapapeles.setGrafico(ventana.diagramaActual);
			for (int vez = 0; vez < 2; vez++) {
				destino.crearPopupMenu();
				((JMenuItem) destino.popup.getComponent(1)).doClick();
			}
		});
		r.terminar();
		assertEquals(1, destino.toArrayList().size());
		assertEquals(accion, ((TrAccionTransicion) destino.toArrayList().get(0)).getAccion());

		// After emptying the clipboard the popup is rebuilt, so its paste item shows the new,
		// disabled state.
		enEdt(() -> {
			boton(ventana.getJMenuBar().getMenu(2), "Vaciar portapapeles").doClick();
			destino.crearPopupMenu();
		});
		assertFalse(destino.popup.getComponent(1).isEnabled());
	}

	/** Una opción cambiada desde el botón "Opciones" de la barra se ve en el diagrama al momento. */
	@Test
	public void elBotonOpcionesMuestraElCambioEnElDiagrama() throws Exception {
		abrir(copiar("definicionPrueba.xml"));
		// The old values are kept so that finally restores them even when the dialog step fails.
		boolean infoAntes = ModelaConf.getMostrarInfoAuxiliarTransicion();
		String atributoAntes = ModelaConf.getAtributoAuxTransicion();

		Respondedor r = new Respondedor(d -> {
			// The dialog window is itself the PropGraficoJPanel, so it is cast directly.
			PropGraficoJPanel opciones = (PropGraficoJPanel) d;
			opciones.infoAuxiliarCheckBox.setSelected(true);
			opciones.atributoAuxiliarCombo.setSelectedItem("Descripci\u00F3n");
			opciones.aceptarButton.doClick();
		});
		try {
			enEdt(() -> boton(ventana.getContentPane(), "Opciones").doClick());
			r.terminar();
		} finally {
			ModelaConf.mostrarInfoAuxiliarTransicion(infoAntes);
			ModelaConf.setAtributoAuxTransicion(atributoAntes);
		}

		// Gathers the text of every PText child of the transition nodes on the canvas layer; the
		// failure message prints all of them.
		List<String> etiquetas = new ArrayList<String>();
		for (int i = 0; i < ventana.canvas.getLayer().getChildrenCount(); i++)
			if (ventana.canvas.getLayer().getChild(i) instanceof TransicionPNode)
				for (Object hijo : ventana.canvas.getLayer().getChild(i).getChildrenReference())
					if (hijo instanceof PText)
						etiquetas.add(((PText) hijo).getText());
		assertTrue(etiquetas.toString(), etiquetas.stream().anyMatch(t -> t.contains("Conceder la subvenci\u00F3n")));
	}

	/** Al salir, cancelar la pregunta de guardar deja la aplicación abierta con su diagrama. */
	@Test
	public void salirCancelandoElGuardadoNoCierraLaAplicacion() throws Exception {
		abrir(copiar("definicionPrueba.xml"));
		// Both exit prompts are forced on so the test follows the path through the confirmation
		// and the save question.
		boolean pedirAntes = ModelaConf.getPedirConfirmacionAlSalir();
		boolean guardarAntes = ModelaConf.getPedirGuardarAlSalir();
		ModelaConf.pedirConfirmacionAlSalir(true);
		ModelaConf.pedirGuardarAlSalir(true);

		// The first answer accepts leaving; the second cancels the save file chooser, which must
		// abort the exit, leaving the window displayable with its 2 graphics of kind 1.
		Respondedor r = new Respondedor(opcion("Aceptar"), d -> buscar(d, javax.swing.JFileChooser.class)
				.cancelSelection());
		try {
			enEdt(() -> ventana.fileExit_ActionPerformed(null));
			r.terminar();
		} finally {
			ModelaConf.pedirConfirmacionAlSalir(pedirAntes);
			ModelaConf.pedirGuardarAlSalir(guardarAntes);
		}

		assertTrue(ventana.isDisplayable());
		assertEquals(2, ventana.canvas.obtenerNumGraficos(1));
	}

	// ------------------------------------------------------------------------------------------

	static JTextField campo(Object panel, String nombre) {
		try {
			// getDeclaredField looks only in the panel's own runtime class, so a field declared in
			// a superclass is not found.
			Field f = panel.getClass().getDeclaredField(nombre);
			f.setAccessible(true);
			return (JTextField) f.get(panel);
		} catch (ReflectiveOperationException ex) {
			throw new AssertionError(ex);
		}
	}

	/** Botón u opción con ese texto o, si no tiene texto, con ese tooltip. */
	static AbstractButton boton(Component c, String texto) {
		// Either the button's text or its tooltip may match.
		if (c instanceof AbstractButton
				&& (texto.equals(((AbstractButton) c).getText()) || texto.equals(((AbstractButton) c).getToolTipText())))
			return (AbstractButton) c;
		// A JMenu keeps its items outside getComponents, so getMenuComponents is searched instead;
		// the search is depth-first, returns the first match, and gives null when nothing matches.
		Component[] hijos = c instanceof javax.swing.JMenu ? ((javax.swing.JMenu) c).getMenuComponents()
				: c instanceof Container ? ((Container) c).getComponents() : new Component[0];
		for (Component hijo : hijos) {
			AbstractButton b = boton(hijo, texto);
			if (b != null)
				return b;
		}
		return null;
	}
}
