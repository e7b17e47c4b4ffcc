package modela.ui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import javax.swing.JTable;

import lordeno.ui.swing.excontrols.JTableTransiciones;
import modela.bd.RepositorioModela;
import modela.bd.obj.DefProcGr;
import modela.bd.obj.TrTipoEvol;
import modela.bd.obj.TrTransicion;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

import org.junit.After;
import org.junit.Test;

/**
 * Reglas de los diálogos que abre la ventana principal, sin mostrarlos.
 */
public class TramaGrFrameDialogosTest {

	@After
	public void limpiar() {
		RepositorioModela.limpiarRepositorio();
	}

	/** La marca de editable cambiada en la tabla sólo llega al módulo al aplicar. */
	@Test
	public void configurarModulosAplicaLaMarcaDeEditableAlAplicar() {
		DDPGrafico modulo = new DDPGrafico(new DDPGrafico());
		TrTipoEvol tipo = new TrTipoEvol();
		tipo.setSISTEMA("PRUEBA");
		tipo.setABREVIATURA("MOD");
		DefProcGr ddp = new DefProcGr();
		ddp.setTIPOEVOL(tipo);
		modulo.setDDP(ddp);
		ArrayList modulos = new ArrayList();
		modulos.add(modulo);

		ConfigurarModulosJDialog dialogo = new ConfigurarModulosJDialog();
		dialogo.cargarTablaDDPs(modulos);
		dialogo.cambiarEditable(0);
		assertTrue(modulo.isEditable());

		dialogo.aplicarCambios();
		assertFalse(modulo.isEditable());
		assertTrue(dialogo.isCambiosAplicados());
		assertTrue(dialogo.isCambiosRealizados());
	}

	/** La transición elegida en la tabla de un plazo compuesto se pinta con el color de selección. */
	@Test
	public void laTransicionElegidaEnUnPlazoCompuestoSeResalta() {
		TrTransicion transicion = new TrTransicion();
		transicion.setETIQUETA("INICIAR");
		transicion.setTIPO("N");
		PropPlazoCompuestoDefProcJPanel panel = new PropPlazoCompuestoDefProcJPanel();
		panel.setValoresAsignables(MantenimientoDesdeMenuTest.plazo("P1", transicion));

		JTable tabla = TramaGrFrameTest.buscar(panel, JTableTransiciones.class);
		tabla.setRowSelectionInterval(0, 0);
		assertEquals(ModelaUI.colorSeleccion,
				tabla.prepareRenderer(tabla.getCellRenderer(0, 0), 0, 0).getBackground());
	}

	/** Las opciones aceptadas en el editor se guardan; las del visor sólo valen en memoria. */
	@Test
	public void lasOpcionesDelEditorSeGuardanYLasDelVisorNo() {
		ModelaConf.cargar();
		boolean antes = ModelaConf.getMostrarIconoAcciones();
		try {
			PropGraficoJPanel editor = new PropGraficoJPanel(false);
			editor.accionesCheckBox.setSelected(!antes);
			assertTrue(editor.aplicarCambios());
			ModelaConf.cargar();
			assertEquals(!antes, ModelaConf.getMostrarIconoAcciones());

			PropGraficoJPanel visor = new PropGraficoJPanel(true);
			visor.accionesCheckBox.setSelected(antes);
			visor.aplicarCambios();
			assertEquals(antes, ModelaConf.getMostrarIconoAcciones());
			ModelaConf.cargar();
			assertEquals(!antes, ModelaConf.getMostrarIconoAcciones());
		} finally {
			ModelaConf.mostrarIconoAcciones(antes);
			ModelaConf.salvar();
		}
	}
}
