package modela.ui.swing;

import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.excontrols.CreadorButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

/**
 * Diálogo de importación de entidades desde el XML de definición de entidades de un sistema
 * (leído por {@link modela.graf.LectorXMLDES}) sobre el diagrama actual. La selección del
 * archivo y las opciones están en {@link PropEntidadesSistemaJPanel}; este diálogo añade los
 * botones de importar y cerrar.
 */
public class EntidadesSistemaJDialog extends JDialog {

	private static final long serialVersionUID = -3065914622045787021L;

	ImageIcon importarIconN = new ImageIcon(EntidadesSistemaJDialog.class.getResource(ModelaUI.IMG_IMPORTAR));
	ImageIcon importarIconS = new ImageIcon(EntidadesSistemaJDialog.class.getResource(ModelaUI.IMG_IMPORTAR_SOBRE));
	ImageIcon cerrarIconN = new ImageIcon(EntidadesSistemaJDialog.class.getResource(ModelaUI.IMG_MTTO_CERRAR));
	ImageIcon cerrarIconS = new ImageIcon(EntidadesSistemaJDialog.class.getResource(ModelaUI.IMG_MTTO_CERRAR_SOBRE));

	/** Ninguno de los dos tiene imagen de deshabilitado: se usa la normal */
	JButton importarButton = (JButton) CreadorButton.crearBoton(1, false, importarIconN, importarIconN,
			importarIconS, importarIconS);
	JButton cerrarButton = (JButton) CreadorButton.crearBoton(1, false, cerrarIconN, cerrarIconN,
			cerrarIconS, cerrarIconS);

	private XYLayout xYLayout1 = new XYLayout();
	PropEntidadesSistemaJPanel panelEntidades = new PropEntidadesSistemaJPanel();

	public EntidadesSistemaJDialog() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setTitle("Importación de entidades del sistema");
		// setModal is never called, so the dialog is modeless and showing it does not block the
		// caller.
		this.setResizable(false);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.getContentPane().setLayout(xYLayout1);
		xYLayout1.setWidth(606);
		xYLayout1.setHeight(320);
		this.setSize(612, 325);

		importarButton.setToolTipText("Importar las entidades del archivo seleccionado");
		cerrarButton.setToolTipText("Cerrar");

		this.getContentPane().add(panelEntidades, new XYConstraints(0, 0, 606, 225));
		this.getContentPane().add(importarButton, new XYConstraints(200, 230, 90, 70));
		this.getContentPane().add(cerrarButton, new XYConstraints(310, 230, 90, 70));

		importarButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				importar_actionPerformed();
			}
		});
		cerrarButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		ModelaConf.setVentanaActiva(this);
	}

	/**
	 * Diagrama sobre el que se importan las entidades.
	 */
	public void setGrafico(DDPGrafico pGrafico) {
		// The diagram is passed straight to the panel. This dialog keeps no reference to it.
		panelEntidades.setGrafico(pGrafico);
	}

	/**
	 * Lanza la importación del archivo elegido en el panel y cierra el diálogo; sin archivo
	 * elegido sólo avisa.
	 */
	void importar_actionPerformed() {
		// Without a chosen file, the dialog shows a warning and stays open so the user can pick
		// one.
		if (panelEntidades.getFicheroAImportar() == null) {
			JOptionPane.showMessageDialog(this,
					"Seleccione el archivo de definición de entidades del sistema.",
					"Atención", JOptionPane.WARNING_MESSAGE);
			return;
		}
		// The dialog is disposed right after the import is started, whatever its outcome. An
		// import is started only with a file chosen.
		panelEntidades.comenzarProcesoDeImportacion();
		dispose();
	}
}
