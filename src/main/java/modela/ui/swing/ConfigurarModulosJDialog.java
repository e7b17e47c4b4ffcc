/*
 * Shows the modules loaded by cargarTablaDDPs as table rows, with column 0 holding the row's
 * "S"/"N" mark and column 1 the DDPGrafico module. Double clicks and editableButton only flip the
 * mark in the table, through cambiarEditable. The Apply button runs aplicarCambios, which copies
 * the marks onto the modules, and then disposes the dialog. Cancel and the window close button
 * dispose without touching any module. Because the dialog is modal, the caller loads the table,
 * shows the dialog and, once that call returns, reads the two flags.
 */
package modela.ui.swing;

import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.excontrols.CreadorButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.ListSelectionModel;

import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;
import modela.ui.swing.excontrols.ProcedimientosJTable;
import modela.ui.swing.renderers.ProcedimientosTableCellRenderer;

/**
 * Diálogo modal de configuración de los módulos reutilizables asociados al procedimiento: lista
 * cada módulo con su marca de editable ("S"/"N"), que se cambia con doble clic o con el botón de
 * cambio, y sólo se aplica a los módulos al pulsar Aplicar. Tras cerrarse,
 * isCambiosAplicados() indica si se pulsó Aplicar e isCambiosRealizados() si alguna marca quedó
 * distinta de la que tenía el módulo.
 */
public class ConfigurarModulosJDialog extends JDialog {

	private static final long serialVersionUID = -871262512334901717L;

	ImageIcon cancelarIconN = new ImageIcon(ConfigurarModulosJDialog.class.getResource(ModelaUI.IMG_MTTO_CANCELAR));
	ImageIcon cancelarIconD = new ImageIcon(ConfigurarModulosJDialog.class.getResource(ModelaUI.IMG_MTTO_CANCELAR_NO_ENABLED));
	ImageIcon cancelarIconS = new ImageIcon(ConfigurarModulosJDialog.class.getResource(ModelaUI.IMG_MTTO_CANCELAR_SOBRE));
	ImageIcon aplicarIconN = new ImageIcon(ConfigurarModulosJDialog.class.getResource(ModelaUI.IMG_MTTO_APLICAR));
	ImageIcon aplicarIconD = new ImageIcon(ConfigurarModulosJDialog.class.getResource(ModelaUI.IMG_MTTO_APLICAR_NO_ENABLED));
	ImageIcon aplicarIconS = new ImageIcon(ConfigurarModulosJDialog.class.getResource(ModelaUI.IMG_MTTO_APLICAR_SOBRE));
	ImageIcon modificarIconN = new ImageIcon(ConfigurarModulosJDialog.class.getResource(ModelaUI.IMG_SMALL_MODIFICAR));
	ImageIcon modificarIconD = new ImageIcon(ConfigurarModulosJDialog.class.getResource(ModelaUI.IMG_SMALL_MODIFICAR_NO_ENABLED));
	ImageIcon modificarIconS = new ImageIcon(ConfigurarModulosJDialog.class.getResource(ModelaUI.IMG_SMALL_MODIFICAR_SOBRE));

	JButton cancelarButton = (JButton) CreadorButton.crearBoton(1, false, cancelarIconN, cancelarIconD,
			cancelarIconN, cancelarIconS);
	JButton aplicarButton = (JButton) CreadorButton.crearBoton(1, false, aplicarIconN, aplicarIconD,
			aplicarIconN, aplicarIconS);
	/**
	 * Unlike the other two buttons, this one passes the hover icon in both of the last two image
	 * slots of crearBoton.
	 */
	JButton editableButton = (JButton) CreadorButton.crearBoton(1, false, modificarIconN, modificarIconD,
			modificarIconS, modificarIconS);

	private XYLayout xYLayout1 = new XYLayout();
	private JLabel tituloLabel = new JLabel();
	private JLabel ayudaLabel = new JLabel();

	ProcedimientosJTable tablaModulos = new ProcedimientosJTable();

	/**
	 * Both flags start false and are set only by aplicarCambios, so cancelling or closing the
	 * window leaves both false.
	 */
	private boolean bCambiosAplicados = false;
	private boolean bCambiosRealizados = false;

	/**
	 * Any exception from jbInit is printed and swallowed, so a failed build still yields a dialog
	 * object, possibly incomplete.
	 */
	public ConfigurarModulosJDialog() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setTitle("Configuración de módulos reutilizables");
		// Modal, so setVisible(true) blocks the caller until one of the dispose calls below runs.
		this.setModal(true);
		this.setResizable(false);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.getContentPane().setLayout(xYLayout1);
		xYLayout1.setWidth(680);
		xYLayout1.setHeight(350);
		this.setSize(686, 355);

		tituloLabel.setText("Módulos reutilizables asociados al procedimiento");
		tituloLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		tituloLabel.setForeground(ModelaUI.colorSeleccion);
		ayudaLabel.setText("Doble clic o botón de la derecha: cambiar si el módulo es editable");
		ayudaLabel.setFont(ModelaUI.fuenteNota);

		// With single selection, getFilaSeleccionada refers to at most one row, the row that both
		// the double click and the button act on.
		tablaModulos.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tablaModulos.setDefaultRenderer(Object.class, new ProcedimientosTableCellRenderer());
		editableButton.setToolTipText("Cambiar editable / no editable");

		this.getContentPane().add(tituloLabel, new XYConstraints(15, 10, 450, 25));
		this.getContentPane().add(tablaModulos.getScroll(), new XYConstraints(15, 40, 620, 200));
		this.getContentPane().add(editableButton, new XYConstraints(640, 40, 25, 25));
		this.getContentPane().add(ayudaLabel, new XYConstraints(15, 242, 620, 20));
		this.getContentPane().add(aplicarButton, new XYConstraints(245, 265, 90, 70));
		this.getContentPane().add(cancelarButton, new XYConstraints(345, 265, 90, 70));

		tablaModulos.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Only a double click toggles the mark; a single click just changes the selection.
				if (e.getClickCount() == 2) {
					cambiarEditable(tablaModulos.getFilaSeleccionada());
				}
			}
		});
		editableButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cambiarEditable(tablaModulos.getFilaSeleccionada());
			}
		});
		aplicarButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The changes are applied before dispose, so the flags are already set when the
				// caller's modal show call returns.
				aplicarCambios();
				dispose();
			}
		});
		cancelarButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The mark changes are discarded; the modules keep their values and both flags
				// stay false.
				dispose();
			}
		});

		ModelaConf.setVentanaActiva(this);
	}

	/**
	 * Carga en la tabla los módulos (objetos {@link DDPGrafico}) de la lista.
	 */
	public void cargarTablaDDPs(ArrayList listaDDPs) {
		// Clearing first means a repeated load replaces the rows instead of adding to them, and a
		// null list leaves the table empty.
		tablaModulos.removeAllRows();
		if (listaDDPs == null) {
			return;
		}
		for (int n = 0; n < listaDDPs.size(); n++) {
			// Every element must be a DDPGrafico; any other object makes this cast throw
			// ClassCastException.
			tablaModulos.addFila((DDPGrafico) listaDDPs.get(n));
		}
	}

	/**
	 * Cambia la marca de editable de la fila indicada (no la del módulo, que cambia al aplicar).
	 */
	void cambiarEditable(int nFila) {
		// A negative index, such as when no row is selected, or an index past the last row is
		// ignored.
		if (nFila < 0 || nFila >= tablaModulos.getNumFilas()) {
			return;
		}
		// Only "S" turns into "N"; any other value, null included, becomes "S". For example, "S"
		// becomes "N", and toggling again gives "S".
		String strEditable = "S".equals(tablaModulos.getValueAt(nFila, 0)) ? "N" : "S";
		tablaModulos.setValueAt(strEditable, nFila, 0);
	}

	/**
	 * Aplica a cada módulo la marca de su fila y anota si alguno ha cambiado.
	 */
	void aplicarCambios() {
		for (int n = 0; n < tablaModulos.getNumFilas(); n++) {
			DDPGrafico modulo = (DDPGrafico) tablaModulos.getValueAt(n, 1);
			boolean bEditable = "S".equals(tablaModulos.getValueAt(n, 0));
			// Only modules whose editable state differs from their row are written to. A row
			// toggled twice ends back at its module's value and counts as no change.
			if (modulo.isEditable() != bEditable) {
				modulo.setEditable(bEditable);
				bCambiosRealizados = true;
			}
		}
		// Set even when no module changed, so true here with isCambiosRealizados() false means
		// Apply was pressed with no net change.
		bCambiosAplicados = true;
	}

	public boolean isCambiosAplicados() {
		return bCambiosAplicados;
	}

	public boolean isCambiosRealizados() {
		return bCambiosRealizados;
	}
}
