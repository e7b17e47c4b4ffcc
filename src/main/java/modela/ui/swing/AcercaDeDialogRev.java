/*
 * Builds a fixed-size about box with a white background. Its texts are read from ModelaConf once,
 * at construction, so they are not updated while the dialog is open. A centred column holds the
 * credits image, the title, the version and the date, with a row of four logo images below it. The
 * only control is the accept button, which disposes the dialog just as closing the window does.
 */
package modela.ui.swing;

import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.excontrols.CreadorButton;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import modela.conf.ModelaConf;
import modela.ui.ModelaUI;

/**
 * Diálogo "Acerca de": muestra el título, la versión y la fecha de la aplicación, leídos del
 * recurso <code>version</code> a través de ModelaConf, y las imágenes de créditos.
 */
public class AcercaDeDialogRev extends JDialog {

	private static final long serialVersionUID = 2410907393817436553L;

	ImageIcon aceptarIconN = new ImageIcon(AcercaDeDialogRev.class.getResource(ModelaUI.IMG_ACEPTAR_ACERCA_DE));
	ImageIcon aceptarIconS = new ImageIcon(AcercaDeDialogRev.class.getResource(ModelaUI.IMG_ACEPTAR_ACERCA_DE_SOBRE));
	/** El botón no tiene imágenes de pulsado ni de deshabilitado: se usan la normal y la de encima */
	JButton aceptarButton = (JButton) CreadorButton.crearBoton(1, false, aceptarIconN, aceptarIconN,
			aceptarIconS, aceptarIconS);

	private XYLayout xYLayout1 = new XYLayout();
	private JLabel creditosLabel = new JLabel(
			new ImageIcon(AcercaDeDialogRev.class.getResource(ModelaUI.IMG_CREDITOS)));
	private JLabel tituloLabel = new JLabel();
	private JLabel versionLabel = new JLabel();
	private JLabel fechaLabel = new JLabel();
	private JLabel modelaLabel = new JLabel(
			new ImageIcon(AcercaDeDialogRev.class.getResource(ModelaUI.IMG_CREDITOS_MODELA)));
	private JLabel lordenoLabel = new JLabel(
			new ImageIcon(AcercaDeDialogRev.class.getResource(ModelaUI.IMG_CREDITOS_LORDENO)));
	private JLabel wandaLabel = new JLabel(
			new ImageIcon(AcercaDeDialogRev.class.getResource(ModelaUI.IMG_WANDA)));
	private JLabel juntaLabel = new JLabel(
			new ImageIcon(AcercaDeDialogRev.class.getResource(ModelaUI.IMG_JUNTA)));

	public AcercaDeDialogRev() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		// The window title and tituloLabel both use ModelaConf.obtenerTitulo().
		this.setTitle("Acerca de " + ModelaConf.obtenerTitulo());
		this.setModal(true);
		this.setResizable(false);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.getContentPane().setLayout(xYLayout1);
		// JLabels are not opaque by default, so this white shows behind every text and image
		// label.
		this.getContentPane().setBackground(Color.white);
		// The layout size is its preferred size and the window size is set separately just below,
		// so both need changing if rows are added.
		xYLayout1.setWidth(520);
		xYLayout1.setHeight(475);
		this.setSize(526, 500);

		tituloLabel.setText(ModelaConf.obtenerTitulo());
		tituloLabel.setFont(ModelaUI.fuenteGraficasTitulo);
		tituloLabel.setForeground(ModelaUI.colorSeleccion);
		tituloLabel.setHorizontalAlignment(SwingConstants.CENTER);
		versionLabel.setText("Versión " + ModelaConf.obtenerVersion());
		versionLabel.setHorizontalAlignment(SwingConstants.CENTER);
		fechaLabel.setText(ModelaConf.obtenerFecha());
		fechaLabel.setHorizontalAlignment(SwingConstants.CENTER);

		// The centred column is 400 wide at x=60, centred in the 520 layout width. The four logos
		// are 120 wide at x = 10, 135, 260 and 385, a step of 125, so the last one ends at 505.
		this.getContentPane().add(creditosLabel, new XYConstraints(60, 10, 400, 250));
		this.getContentPane().add(tituloLabel, new XYConstraints(60, 265, 400, 25));
		this.getContentPane().add(versionLabel, new XYConstraints(60, 290, 400, 20));
		this.getContentPane().add(fechaLabel, new XYConstraints(60, 310, 400, 20));
		this.getContentPane().add(modelaLabel, new XYConstraints(10, 340, 120, 60));
		this.getContentPane().add(lordenoLabel, new XYConstraints(135, 340, 120, 60));
		this.getContentPane().add(wandaLabel, new XYConstraints(260, 340, 120, 60));
		this.getContentPane().add(juntaLabel, new XYConstraints(385, 340, 120, 60));
		// x=220 with width 80 puts the button's centre at 260, the middle of the 520-wide layout.
		this.getContentPane().add(aceptarButton, new XYConstraints(220, 420, 80, 24));

		aceptarButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
	}
}
