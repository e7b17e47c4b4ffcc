/*
 * Modal dialog that edits three graphic properties of a transition: line color, text color and
 * whether the direction is shown. The caller loads values with the setters, calls actualizarCampos
 * to copy them into the controls, shows the dialog, and then reads getAcepta and the getters. Both
 * color buttons go through elegirColor, which writes the chosen color to its field and swatch
 * panel as soon as it is picked. The direction checkbox is only copied into bDireccion when
 * Aceptar runs aplicar_actionPerformed, so a cancelled dialog keeps the direction it was given but
 * not necessarily the colors.
 */
package modela.ui.swing;

import lordeno.ui.swing.ColorChooserJDialog;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.ui.swing.excontrols.JCheckBoxEx;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import modela.conf.ModelaConf;
import modela.ui.ModelaUI;

/**
 * Dialogo de propiedades graficas del grafico de una transicion: color de la linea, color del
 * texto y si se muestra la direccion. Tras cerrarlo, los valores solo son validos si getAcepta
 * devuelve true.
 */
public class PropGraficoTransicion extends JDialog {

	private static final long serialVersionUID = -7581304129733021458L;

	/**
	 * Selectors passed to elegirColor. Only PROPIEDAD_COLOR_LINEA is tested there, so any other
	 * value edits the text color.
	 */
	private static final int PROPIEDAD_COLOR_LINEA = 1;
	private static final int PROPIEDAD_COLOR_TEXTO = 2;

	private XYLayout xYLayout1 = new XYLayout();

	private JLabel tituloLabel = new JLabel();
	private JLabel colorLineaLabel = new JLabel();
	private JLabel colorTextoLabel = new JLabel();
	private JPanel panelColorLinea = new JPanel();
	private JPanel panelColorTexto = new JPanel();

	JCheckBoxEx direccionCheck = new JCheckBoxEx();

	ImageIcon seleccionarIconN = new ImageIcon(PropGraficoTransicion.class.getResource(ModelaUI.IMG_SMALL_SELECCION));
	ImageIcon seleccionarIconS = new ImageIcon(PropGraficoTransicion.class.getResource(ModelaUI.IMG_SMALL_SELECCION_SOBRE));
	ImageIcon seleccionarIconD = new ImageIcon(PropGraficoTransicion.class.getResource(ModelaUI.IMG_SMALL_SELECCION_NO_ENABLED));

	ImageIcon cancelarIconN = new ImageIcon(PropGraficoTransicion.class.getResource(ModelaUI.IMG_SMALL_CANCELAR));
	ImageIcon cancelarIconD = new ImageIcon(PropGraficoTransicion.class.getResource(ModelaUI.IMG_SMALL_CANCELAR_NO_ENABLED));
	ImageIcon cancelarIconS = new ImageIcon(PropGraficoTransicion.class.getResource(ModelaUI.IMG_SMALL_CANCELAR_SOBRE));

	ImageIcon aplicarIconN = new ImageIcon(PropGraficoTransicion.class.getResource(ModelaUI.IMG_SMALL_APLICAR));
	ImageIcon aplicarIconD = new ImageIcon(PropGraficoTransicion.class.getResource(ModelaUI.IMG_SMALL_APLICAR_NO_ENABLED));
	ImageIcon aplicarIconS = new ImageIcon(PropGraficoTransicion.class.getResource(ModelaUI.IMG_SMALL_APLICAR_SOBRE));

	/**
	 * The two color selection buttons are built from the same icon instances and differ only in
	 * the listener attached in jbInit.
	 */
	private JButton botonSelColorLinea = (JButton) CreadorButton.crearBoton(1, false,
			seleccionarIconN, seleccionarIconD, seleccionarIconS, seleccionarIconS);

	private JButton botonSelColorTexto = (JButton) CreadorButton.crearBoton(1, false,
			seleccionarIconN, seleccionarIconD, seleccionarIconS, seleccionarIconS);

	JButton aplicarButton = (JButton) CreadorButton.crearBoton(1, false,
			aplicarIconN, aplicarIconD, aplicarIconN, aplicarIconS);

	JButton cancelarButton = (JButton) CreadorButton.crearBoton(1, false,
			cancelarIconN, cancelarIconD, cancelarIconN, cancelarIconS);

	/**
	 * These defaults are what actualizarCampos shows when the caller sets nothing before opening
	 * the dialog: black, black, and direction shown.
	 */
	private Color colorLinea = Color.BLACK;
	private Color colorTexto = Color.BLACK;
	private boolean bDireccion = true;
	/**
	 * Starts false and is set true only by aplicar_actionPerformed. Cancelar sets it false, while
	 * closing the window leaves it as it was.
	 */
	private boolean bAcepta = false;

	public PropGraficoTransicion() {
		try {
			// Any failure while building is only printed, so the dialog can still be returned
			// partly built.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setSize(new Dimension(350, 230));
		// Being modal, setVisible(true) returns to the caller only after one of the buttons or the
		// window close disposes the dialog, which is when getAcepta becomes meaningful.
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("Propiedades gráficas de la transición");
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Runs after setSize, so the centering on screen uses the final 350x230 size.
		this.setLocationRelativeTo(null);
		this.getContentPane().setLayout(xYLayout1);

		tituloLabel.setText("Propiedades gráficas de la transición");
		tituloLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		tituloLabel.setForeground(ModelaUI.colorSeleccion);

		colorLineaLabel.setText("Color de la línea:");
		colorTextoLabel.setText("Color del texto:");
		direccionCheck.setText("Mostrar la dirección");

		botonSelColorLinea.setBorderPainted(false);
		botonSelColorLinea.setFocusPainted(false);
		botonSelColorTexto.setBorderPainted(false);
		botonSelColorTexto.setFocusPainted(false);
		aplicarButton.setFocusPainted(false);
		cancelarButton.setFocusPainted(false);
		aplicarButton.setToolTipText("Aceptar");
		cancelarButton.setToolTipText("Cancelar");

		botonSelColorLinea.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				elegirColor(PROPIEDAD_COLOR_LINEA);
			}
		});

		botonSelColorTexto.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				elegirColor(PROPIEDAD_COLOR_TEXTO);
			}
		});

		aplicarButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				aplicar_actionPerformed(e);
			}
		});

		cancelarButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Cancelling discards only the flag; colors already picked remain in colorLinea
				// and colorTexto.
				bAcepta = false;
				dispose();
			}
		});

		// Each row has a label at x=15, its color swatch panel at x=145 and its select button at
		// x=215, on the same vertical band.
		this.getContentPane().add(tituloLabel, new XYConstraints(15, 10, 300, 20));
		this.getContentPane().add(colorLineaLabel, new XYConstraints(15, 50, 130, 25));
		this.getContentPane().add(panelColorLinea, new XYConstraints(145, 48, 55, 25));
		this.getContentPane().add(botonSelColorLinea, new XYConstraints(215, 48, 85, 25));
		this.getContentPane().add(colorTextoLabel, new XYConstraints(15, 90, 130, 25));
		this.getContentPane().add(panelColorTexto, new XYConstraints(145, 88, 55, 25));
		this.getContentPane().add(botonSelColorTexto, new XYConstraints(215, 88, 85, 25));
		this.getContentPane().add(direccionCheck, new XYConstraints(15, 125, 280, 22));
		this.getContentPane().add(aplicarButton, new XYConstraints(50, 165, 100, 20));
		this.getContentPane().add(cancelarButton, new XYConstraints(180, 165, 120, 20));

		ModelaConf.setVentanaActiva(this);
	}

	/**
	 * Lleva los valores establecidos con los setters a los controles; se llama antes de mostrar
	 * el dialogo.
	 */
	public void actualizarCampos() {
		// Resets the labels to black, clearing the highlight that elegirColor may have left from
		// an earlier use of the same dialog.
		colorLineaLabel.setForeground(Color.BLACK);
		colorTextoLabel.setForeground(Color.BLACK);
		panelColorLinea.setBackground(colorLinea);
		panelColorTexto.setBackground(colorTexto);
		direccionCheck.setSelected(bDireccion);
	}

	/**
	 * Si se cancela el selector no cambia nada; si se acepta sin elegir color se usa el blanco.
	 */
	void elegirColor(int nPropiedad) {
		// getAcepta is read right after setVisible returns, so the result depends on the chooser
		// having finished by then.
		ColorChooserJDialog colorChooser = new ColorChooserJDialog();
		colorChooser.setLocationRelativeTo(null);
		colorChooser.setVisible(true);

		if (!colorChooser.getAcepta())
			return;

		// An accepted chooser with no current color yields white rather than null, so the fields
		// and panels never receive null from here.
		Color colorElegido = colorChooser.getColorActual() != null ? colorChooser.getColorActual() : Color.WHITE;

		if (nPropiedad == PROPIEDAD_COLOR_LINEA) {
			colorLinea = colorElegido;
			panelColorLinea.setBackground(colorLinea);
			// The label keeps this highlight to mark an edited value until actualizarCampos resets
			// it.
			colorLineaLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
		}
		else {
			colorTexto = colorElegido;
			panelColorTexto.setBackground(colorTexto);
			colorTextoLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
		}
	}

	void aplicar_actionPerformed(ActionEvent e) {
		// The checkbox state reaches bDireccion only here, so unchecking it and then cancelling
		// leaves getDireccion unchanged.
		bDireccion = direccionCheck.isSelected();
		bAcepta = true;
		dispose();
	}

	/**
	 * Only stores the value. The swatch panel shows it after actualizarCampos is called.
	 */
	public void setColor(Color c) {
		colorLinea = c;
	}

	public Color getColor() {
		return colorLinea;
	}

	public void setColorTexto(Color c) {
		colorTexto = c;
	}

	public Color getColorTexto() {
		return colorTexto;
	}

	public void setDireccion(boolean bValor) {
		bDireccion = bValor;
	}

	public boolean getDireccion() {
		return bDireccion;
	}

	public boolean getAcepta() {
		return bAcepta;
	}
}
