/*
 * Opens the phase history dialog for the sample case and checks two cases. For phase 2 it lists
 * the single pass with its task, opens with that pass selected and shows its start date. For phase
 * 3, which has no passes, the tree stays empty and the header label says so.
 */
package modela.bean.ui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import javax.swing.tree.DefaultMutableTreeNode;

import modela.bd.obj.TrExpediente;
import modela.bd.obj.TrExpedienteEnFase;
import modela.bd.obj.TrTareaExpediente;

import org.junit.BeforeClass;
import org.junit.Test;

public class HistoricoEvolucionFaseJDialogTest {

	/**
	 * Loaded once in cargar and shared by both tests.
	 */
	private static TrExpediente expediente;

	@BeforeClass
	public static void cargar() throws Exception {
		expediente = FichaExpedienteJDialogTest.cargarExpedienteEjemplo();
	}

	@Test
	public void elHistoricoListaLosPasosPorLaFaseConSusTareas() {
		HistoricoEvolucionFaseJDialog historico = new HistoricoEvolucionFaseJDialog();
		// Both tests give the dialog the case before loading a phase's history.
		historico.setExpediente(expediente);
		// Phase id 2 is the one the sample case has passed through once, with one task.
		historico.cargarHistoriaFase(expediente.getGrafico().obtenerFase(BigDecimal.valueOf(2)));

		DefaultMutableTreeNode raiz = (DefaultMutableTreeNode) historico.arbolHistorico.getModel().getRoot();
		assertEquals(1, raiz.getChildCount());
		DefaultMutableTreeNode paso = (DefaultMutableTreeNode) raiz.getChildAt(0);
		assertEquals("12/02/2024", ((TrExpedienteEnFase) paso.getUserObject()).getFECHA_COMIENZO());
		assertEquals(1, paso.getChildCount());
		assertTrue(((DefaultMutableTreeNode) paso.getChildAt(0)).getUserObject() instanceof TrTareaExpediente);
		// Se abre con el último paso seleccionado y sus datos a la vista.
		assertEquals(paso, historico.arbolHistorico.getSelectionPath().getLastPathComponent());
		assertEquals("12/02/2024", FichaExpedienteJDialogTest.tabla(historico.visorDatos).getValueAt(0, 1));
	}

	@Test
	public void unaFaseSinPasosLoIndicaEnLaCabecera() {
		HistoricoEvolucionFaseJDialog historico = new HistoricoEvolucionFaseJDialog();
		historico.setExpediente(expediente);
		// Phase id 3 has no pass in the sample case.
		historico.cargarHistoriaFase(expediente.getGrafico().obtenerFase(BigDecimal.valueOf(3)));

		assertEquals(0, ((DefaultMutableTreeNode) historico.arbolHistorico.getModel().getRoot()).getChildCount());
		assertTrue(historico.faseLabel.getText().endsWith("el expediente no ha pasado por esta fase"));
	}
}
