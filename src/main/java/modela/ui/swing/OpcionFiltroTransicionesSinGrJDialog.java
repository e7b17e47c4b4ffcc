/*
 * Modal dialog where the user picks one of two filters for the transitions that have no drawing.
 * Two radio buttons share a ButtonGroup, and the procedure option starts selected. Aceptar stores
 * the chosen constant and clears the cancel flag. Cancelar or the window's close box sets the flag
 * again, and the caller reads isCancelado and getOpcion after setVisible returns.
 */
package modela.ui.swing;

import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import modela.conf.ModelaConf;
import modela.ui.ModelaUI;

/**
 * Diálogo modal con las opciones para filtrar las transiciones sin gráfico que se van a
 * mostrar: sólo las que pertenecen al procedimiento actual (opción 1) o todas (opción 2).
 * Tras cerrarse, isCancelado() indica si se ha aceptado y getOpcion() la opción elegida.
 */
public class OpcionFiltroTransicionesSinGrJDialog extends JDialog {

	private static final long serialVersionUID = 3486211904672251378L;

	/** Sólo las transiciones del procedimiento actual */
	public static final int OPCION_TRANSICIONES_PROCEDIMIENTO = 1;
	/** Todas las transiciones sin gráfico */
	public static final int OPCION_TODAS_TRANSICIONES = 2;

	private XYLayout xYLayout1 = new XYLayout();
	private JLabel tituloLabel = new JLabel();
	private JRadioButton procedimientoRadio = new JRadioButton();
	private JRadioButton todasRadio = new JRadioButton();
	private ButtonGroup grupoOpciones = new ButtonGroup();
	private JButton aceptarButton = new JButton();
	private JButton cancelarButton = new JButton();

	/** Cerrar la ventana cuenta como cancelar */
	private boolean bCancelado = true;
	/**
	 * Stays 1 unless Aceptar runs, so getOpcion only reflects the user's choice when isCancelado
	 * is false.
	 */
	private int nOpcion = OPCION_TRANSICIONES_PROCEDIMIENTO;

	public OpcionFiltroTransicionesSinGrJDialog() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setTitle("Transiciones no dibujadas");
		this.setModal(true);
		this.setResizable(false);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.getContentPane().setLayout(xYLayout1);
		xYLayout1.setWidth(400);
		xYLayout1.setHeight(190);
		this.setSize(406, 195);

		tituloLabel.setText("Transiciones sin gráfico que se desean mostrar");
		tituloLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		tituloLabel.setForeground(ModelaUI.colorSeleccion);

		procedimientoRadio.setText("Sólo las pertenecientes a este procedimiento");
		procedimientoRadio.setFont(ModelaUI.fuentePrincipal);
		procedimientoRadio.setSelected(true);
		todasRadio.setText("Todas las transiciones sin gráfico asociado");
		todasRadio.setFont(ModelaUI.fuentePrincipal);
		// The group allows only one selected button, and with one preselected the user cannot
		// leave both unmarked.
		grupoOpciones.add(procedimientoRadio);
		grupoOpciones.add(todasRadio);

		aceptarButton.setText("Aceptar");
		cancelarButton.setText("Cancelar");

		this.getContentPane().add(tituloLabel, new XYConstraints(20, 15, 360, 25));
		this.getContentPane().add(procedimientoRadio, new XYConstraints(30, 50, 350, 25));
		this.getContentPane().add(todasRadio, new XYConstraints(30, 80, 350, 25));
		this.getContentPane().add(aceptarButton, new XYConstraints(80, 125, 100, 25));
		this.getContentPane().add(cancelarButton, new XYConstraints(220, 125, 100, 25));

		aceptarButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				aceptar();
			}
		});
		cancelarButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelar();
			}
		});
		// If the dialog is shown again after an earlier Aceptar, closing it from the window resets
		// the flag to cancelled instead of keeping the old acceptance.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				bCancelado = true;
			}
		});

		ModelaConf.setVentanaActiva(this);
	}

	/** Guarda la opción marcada y cierra el diálogo */
	void aceptar() {
		// Any state other than the procedure button being marked means the all-transitions button
		// is marked, since the group always holds exactly one.
		nOpcion = procedimientoRadio.isSelected() ? OPCION_TRANSICIONES_PROCEDIMIENTO
				: OPCION_TODAS_TRANSICIONES;
		bCancelado = false;
		// dispose ends the modal wait, and the caller reads the fields set just before it.
		dispose();
	}

	void cancelar() {
		bCancelado = true;
		dispose();
	}

	public boolean isCancelado() {
		return bCancelado;
	}

	public int getOpcion() {
		return nOpcion;
	}
}
