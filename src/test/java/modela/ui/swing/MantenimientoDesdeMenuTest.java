package modela.ui.swing;

import static modela.ui.swing.TramaGrFrameTest.buscar;
import static modela.ui.swing.TramaGrFrameTest.enEdt;
import static modela.ui.swing.TramaGrFrameTest.opcion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import lordeno.ui.swing.excontrols.JFiltroTextField;
import lordeno.ui.swing.excontrols.JListAsignable;
import lordeno.ui.swing.excontrols.JTextFieldAsignable;
import modela.bd.obj.TrFase;
import modela.bd.obj.TrIndicacionFicha;
import modela.bd.obj.TrMetafase;
import modela.bd.obj.TrParrafoTipDoc;
import modela.bd.obj.TrPlantillaProcedimiento;
import modela.bd.obj.TrPlazoCompuestoDefProc;
import modela.bd.obj.TrTarea;
import modela.bd.obj.TrTareaEnFase;
import modela.bd.obj.TrTipoIndicacionFicha;
import modela.bd.obj.TrTipoParrafo;
import modela.bd.obj.TrTransicion;
import modela.ui.swing.TramaGrFrameTest.Respondedor;

import org.junit.Before;
import org.junit.Test;

/**
 * Mantenimientos abiertos desde los menús de la ventana principal con la definición de prueba
 * abierta; cada diálogo se maneja con sus propios métodos mientras está abierto.
 */
public class MantenimientoDesdeMenuTest extends VentanaPrueba {

	@Before
	public void abrirDefinicion() throws Exception {
		abrir(copiar("definicionPrueba.xml"));
	}

	/** Una plantilla insertada en Definición > Plantillas queda en la definición al cerrar. */
	@Test
	public void laPlantillaInsertadaQuedaEnLaDefinicion() throws Exception {
		Respondedor r = new Respondedor(d -> {
			MantenimientoPlantillaProcJDialog m = (MantenimientoPlantillaProcJDialog) d;
			m.insertarElemento();
			PropPlantillaProcJPanel panel = buscar(d, PropPlantillaProcJPanel.class);
			panel.nombreTextField.setText("RESOLUCION");
			buscar(panel, JTextArea.class).setText("Resoluci\u00f3n de concesi\u00f3n");
			assertTrue(m.aplicar());
			m.cerrar();
			m.dispose();
		});
		enEdt(() -> ventana.menuPlantillasDDP_ActionPerformed(null));
		r.terminar();

		List<?> plantillas = ventana.diagramaActual.getDDP().getTIPOEVOL().getPlantillasProcInvolucradas().getListaDatos();
		assertEquals(1, plantillas.size());
		assertEquals("RESOLUCION", ((TrPlantillaProcedimiento) plantillas.get(0)).getNombre());
	}

	/** Una metafase con fases no se deja eliminar del catálogo. */
	@Test
	public void unaMetafaseConFasesNoSeElimina() throws Exception {
		String[] aviso = new String[1];
		Respondedor r = new Respondedor(d -> SwingUtilities.invokeLater(() -> {
			buscar(d, JListAsignable.class).setSelectedIndex(0);
			((MantenimientoMetafasesJDialog) d).eliminarElemento();
			d.dispose();
		}), opcion("Aceptar"), aviso(aviso));
		enEdt(() -> ventana.menuMttoMetafases_ActionPerformed(null));
		r.terminar();

		assertTrue(aviso[0], aviso[0].startsWith("Ha sido imposible eliminar"));
		assertEquals(1, ventana.diagramaActual.getMetafasesInvolucradas().obtenerNumRegistros());
	}

	/**
	 * Eliminar tipos de indicación desde el selector de tipo de la ficha quita los que ninguna
	 * indicación usa y la lista vuelve a mostrar los tipos que quedan.
	 */
	@Test
	public void losTiposDeIndicacionSinUsoSeEliminan() throws Exception {
		TrTipoIndicacionFicha usado = tipoIndicacion("USADO");
		TrTipoIndicacionFicha libre = tipoIndicacion("LIBRE");
		TrIndicacionFicha indicacion = new TrIndicacionFicha();
		indicacion.setTipoIndicacionFicha(usado);
		ventana.diagramaActual.getDDP().getTIPOEVOL().getFichaProcedimientoInvolucradas().add(indicacion);
		List<Object> mostrados = new ArrayList<Object>();
		String[] aviso = new String[1];
		Respondedor r = new Respondedor(d -> SwingUtilities.invokeLater(() -> {
			try {
				JListAsignable lista = buscar(d, JListAsignable.class);
				lista.setSelectionInterval(0, 1);
				((MantenimientoIndicacionFichaJDialog) d).eliminarElemento();
				mostrados.addAll(lista.toArrayList());
			} finally {
				d.dispose();
			}
		}), opcion("Aceptar"), aviso(aviso));
		enEdt(() -> {
			PropFichaProcedimientoJPanel panel = new PropFichaProcedimientoJPanel();
			panel.setGrafico(ventana.diagramaActual);
			panel.seleccionarTipo_actionPerformed(null);
		});
		r.terminar();

		assertTrue(aviso[0], aviso[0].startsWith("Ha sido imposible eliminar alguno"));
		assertEquals(Arrays.asList(usado), ventana.diagramaActual.getTiposIndicacionInvolucrados().getListaDatos());
		assertEquals(Arrays.asList(usado), mostrados);
	}

	/** Tipo de indicación añadido a los de la definición abierta. */
	TrTipoIndicacionFicha tipoIndicacion(String abreviatura) {
		TrTipoIndicacionFicha tipo = new TrTipoIndicacionFicha();
		tipo.setAbreviatura(abreviatura);
		ventana.diagramaActual.getTiposIndicacionInvolucrados().add(tipo);
		return tipo;
	}

	/**
	 * La tarea añadida a una fase desde su panel de propiedades queda en la fase; la misma
	 * tarea con la misma etiqueta no se añade dos veces.
	 */
	@Test
	public void lasTareasDeUnaFaseSeAnadenDesdeSuPanelSinRepetirse() throws Exception {
		TrFase fase = (TrFase) ventana.diagramaActual.getFasesInvolucradas().getListaDatos().get(0);
		TrTarea tarea = new TrTarea();
		tarea.setNOMBRE("REVISAR");
		String[] aviso = new String[1];
		Respondedor r = new Respondedor(d -> SwingUtilities.invokeLater(() -> {
			MantenimientoTareaEnFaseJDialog m = (MantenimientoTareaEnFaseJDialog) d;
			for (int n = 0; n < 2; n++) {
				m.insertarElemento();
				PropTareaEnFaseJPanel panel = buscar(d, PropTareaEnFaseJPanel.class);
				hijo(panel, JTextFieldAsignable.class, 1).setObjetoAsignable(tarea);
				hijo(panel, JFiltroTextField.class, 1).setText("REV");
				buscar(panel, JTextArea.class).setText("Revisar la solicitud");
				m.aplicar();
			}
			m.cerrar();
			m.dispose();
		}), aviso(aviso));
		enEdt(() -> {
			PropFaseJPanel panel = new PropFaseJPanel();
			panel.setGrafico(ventana.diagramaActual);
			panel.setValoresAsignables(fase);
			panel.lanzarMttoTareasFase();
		});
		r.terminar();

		assertTrue(aviso[0], aviso[0].contains("Ya existe una tarea en fase"));
		List<?> tareas = fase.getConjuntoTareasEnFase().getListaDatos();
		assertEquals(1, tareas.size());
		assertSame(tarea, ((TrTareaEnFase) tareas.get(0)).getTarea());
		assertSame(fase, ((TrTareaEnFase) tareas.get(0)).getFase());
	}

	/**
	 * Definición > Plazos: cambiar la abreviatura de un plazo a la de otro con la misma
	 * transición inicial se rechaza y el plazo queda como estaba.
	 */
	@Test
	public void unPlazoRechazadoAlModificarQuedaComoEstaba() throws Exception {
		TrTransicion transicion = (TrTransicion) ventana.diagramaActual.getTransicionesInvolucradas().getListaDatos().get(0);
		TrPlazoCompuestoDefProc otro = plazo("P1", transicion);
		TrPlazoCompuestoDefProc plazo = plazo("P2", transicion);
		ventana.diagramaActual.getDDP().getTIPOEVOL().getPlazosCompuestosProcedimiento().add(otro);
		ventana.diagramaActual.getDDP().getTIPOEVOL().getPlazosCompuestosProcedimiento().add(plazo);
		String[] aviso = new String[1];
		Respondedor r = new Respondedor(d -> SwingUtilities.invokeLater(() -> {
			MantenimientoPlazoCompuestoDefProcJDialog m = (MantenimientoPlazoCompuestoDefProcJDialog) d;
			buscar(d, JListAsignable.class).setSelectedValue(plazo, true);
			m.pPanel.setValoresAsignables(plazo);
			m.modificarElemento();
			hijo(m.pPanel, JFiltroTextField.class, 0).setText("P1");
			m.aplicar();
			d.dispose();
		}), aviso(aviso));
		enEdt(() -> ventana.menuPlazosDDP_ActionPerformed(null));
		r.terminar();

		assertTrue(aviso[0], aviso[0].contains("transiciones repetidas"));
		assertEquals("P2", plazo.getABREVIATURA());
	}

	static TrPlazoCompuestoDefProc plazo(String abreviatura, TrTransicion transicion) {
		TrPlazoCompuestoDefProc plazo = new TrPlazoCompuestoDefProc();
		plazo.setABREVIATURA(abreviatura);
		plazo.setDESCRIPCION("Plazo " + abreviatura);
		plazo.setTIPO("P");
		plazo.setUNIDAD("D");
		plazo.setUNIDADES(10);
		plazo.getTransicionesIni().add(transicion);
		plazo.getTransicionesFin().add(transicion);
		return plazo;
	}

	/**
	 * La metafase elegida antes para otra fase no sustituye a la de la fase que se modifica
	 * después en el mismo panel.
	 */
	@Test
	public void laMetafaseElegidaParaOtraFaseNoPasaALaModificada() throws Exception {
		TrFase fase = (TrFase) ventana.diagramaActual.getFasesInvolucradas().getListaDatos().get(0);
		TrMetafase metafase = fase.getMETAFASE();
		boolean[] aplicada = new boolean[1];
		enEdt(() -> {
			PropFaseJPanel panel = new PropFaseJPanel();
			panel.setGrafico(ventana.diagramaActual);
			panel.setMefaseDefecto(new TrMetafase());
			panel.setValoresAsignables(fase);
			panel.inicializarCampos(3);
			aplicada[0] = panel.obtenerValoresCampos();
		});

		assertTrue(aplicada[0]);
		assertSame(metafase, fase.getMETAFASE());
	}

	/** Cerrar la pregunta de eliminar un párrafo del tipo de documento no lo elimina. */
	@Test
	public void cerrarLaPreguntaDeEliminarUnParrafoNoLoElimina() throws Exception {
		PropParrafosTipoDocumentoJPanel[] panel = new PropParrafosTipoDocumentoJPanel[1];
		enEdt(() -> {
			panel[0] = new PropParrafosTipoDocumentoJPanel();
			panel[0].setListaParrafosTipoDoc(new ArrayList<Object>(Arrays.asList(parrafo(1), parrafo(2))));
		});
		Respondedor r = new Respondedor(d -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
		enEdt(() -> panel[0].eliminarButton_actionPerformed(null));
		r.terminar();

		assertEquals(2, panel[0].getListaParrafosTipoDoc().size());
	}

	static TrParrafoTipDoc parrafo(int orden) {
		TrTipoParrafo tipo = new TrTipoParrafo();
		tipo.setUbicacion("C");
		TrParrafoTipDoc parrafo = new TrParrafoTipDoc();
		parrafo.setTipoParrafo(tipo);
		parrafo.setEstiloEtiq("NORMAL");
		parrafo.setEstilo("NORMAL");
		parrafo.setAlineacion("I");
		parrafo.setOrden(orden);
		return parrafo;
	}

	/** Guarda el mensaje del aviso en aviso[0] y lo acepta. */
	static Consumer<Window> aviso(String[] aviso) {
		return d -> {
			JOptionPane p = buscar(d, JOptionPane.class);
			aviso[0] = String.valueOf(p.getMessage());
			p.setValue(JOptionPane.OK_OPTION);
		};
	}

	/** El n-ésimo componente de esa clase entre los hijos directos del panel. */
	static <T> T hijo(Container panel, Class<T> clase, int n) {
		for (Component c : panel.getComponents())
			if (clase.isInstance(c) && n-- == 0)
				return clase.cast(c);
		throw new AssertionError("No hay " + clase.getSimpleName());
	}
}
