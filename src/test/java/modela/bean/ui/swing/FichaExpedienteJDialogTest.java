/*
 * Fills the case-file dialog from the sample case and checks its tree. The root has four groups,
 * and the first group holds two interested parties. Selecting nodes refreshes the data and
 * modification tables shown. The helpers load the sample through a bean subclass and find the
 * first table inside a panel. HistoricoEvolucionFaseJDialogTest reuses both helpers.
 */
package modela.bean.ui.swing;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTable;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import modela.bd.obj.TrExpediente;
import modela.bean.BeanModela;

import org.junit.Test;

public class FichaExpedienteJDialogTest {

	/** Da acceso al expediente que el bean ha cargado. */
	static class BeanDePrueba extends BeanModela {
		private static final long serialVersionUID = 1L;
		/**
		 * The subclass exposes the loaded case. getExpedienteGrafico is null after a failed load,
		 * so call this only after loading succeeds.
		 */
		TrExpediente expediente() { return getExpedienteGrafico().getExpediente(); }
	}

	/**
	 * Each call builds a new bean and loads both sample resources; any loading failure is thrown
	 * to the caller.
	 */
	static TrExpediente cargarExpedienteEjemplo() throws Exception {
		BeanDePrueba bean = new BeanDePrueba();
		bean.cargarExpediente(BeanModela.class.getResourceAsStream("/modela/bean/procedimientoEjemplo.xml"),
				BeanModela.class.getResourceAsStream("/modela/bean/expedienteEjemplo.xml"));
		return bean.expediente();
	}

	@Test
	public void laFichaAgrupaLosDatosYSoloUnaCaducidadMuestraModificaciones() throws Exception {
		FichaExpedienteJDialog ficha = new FichaExpedienteJDialog();
		ficha.cargarEstructuraExpediente(cargarExpedienteEjemplo());

		DefaultMutableTreeNode raiz = (DefaultMutableTreeNode) ficha.arbolExpediente.getModel().getRoot();
		assertEquals(4, raiz.getChildCount());
		assertEquals("Interesados", ((DefaultMutableTreeNode) raiz.getChildAt(0)).getUserObject());
		assertEquals(2, raiz.getChildAt(0).getChildCount());
		// Al abrirse se muestran los datos del expediente.
		assertEquals("LO-2024/0017", tabla(ficha.visorDatos).getValueAt(0, 1));

		// Child 3 is the fourth group. Its first node shows one modification row, with "A" in
		// column 0.
		seleccionar(ficha, (DefaultMutableTreeNode) raiz.getChildAt(3).getChildAt(0));
		assertEquals(1, tabla(ficha.panelModificaciones).getRowCount());
		assertEquals("A", tabla(ficha.panelModificaciones).getValueAt(0, 0));

		// The second interested party has no modification rows, and its identifier appears in the
		// value column of the data table.
		seleccionar(ficha, (DefaultMutableTreeNode) raiz.getChildAt(0).getChildAt(1));
		assertEquals(0, tabla(ficha.panelModificaciones).getRowCount());
		assertEquals("B12345674", tabla(ficha.visorDatos).getValueAt(0, 1));
	}

	private static void seleccionar(FichaExpedienteJDialog ficha, DefaultMutableTreeNode nodo) {
		// The test relies on setting the selection path alone to refresh the panels, as a user
		// click would.
		ficha.arbolExpediente.setSelectionPath(new TreePath(nodo.getPath()));
	}

	/**
	 * Depth-first search; returns the first JTable inside the container, or null. It is
	 * package-private so the history test can reuse it.
	 */
	static JTable tabla(Container contenedor) {
		for (Component c : contenedor.getComponents()) {
			if (c instanceof JTable)
				return (JTable) c;
			if (c instanceof Container) {
				JTable t = tabla((Container) c);
				if (t != null)
					return t;
			}
		}
		return null;
	}
}
