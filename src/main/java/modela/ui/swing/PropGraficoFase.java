/*
 * Lets the user edit the drawing properties of one phase in a modal dialog. The caller fills it
 * through the setters and calls actualizarCampos to copy those values into the swatches, notes and
 * check boxes. It then shows the dialog and, once Aceptar or Cancelar disposes it, reads getAcepta
 * and the getters. The two colors live in their fields and change as soon as a color is picked or
 * cleared. The two check boxes reach their fields only when Aceptar is pressed. Labels whose color
 * was changed in this session take the modifying color until actualizarCampos turns them black
 * again.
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
 * Dialogo de propiedades graficas del grafico de una fase: color de fondo, color del texto y
 * las secciones visibles (metafase y modulo reutilizable). Un color nulo significa que la fase
 * se pinta con los colores de su metafase. Tras cerrarlo, los valores solo son validos si
 * getAcepta devuelve true.
 */
public class PropGraficoFase extends JDialog {

	private static final long serialVersionUID = 3305281726092745104L;

	/**
	 * Selector codes passed to elegirColor. elegirColor only tests for PROPIEDAD_COLOR_FONDO, so
	 * any other value edits the text color.
	 */
	private static final int PROPIEDAD_COLOR_FONDO = 1;
	private static final int PROPIEDAD_COLOR_TEXTO = 2;

	private XYLayout xYLayout1 = new XYLayout();

	private JLabel tituloLabel = new JLabel();
	private JLabel colorFondoLabel = new JLabel();
	private JLabel colorTextoLabel = new JLabel();
	private JLabel fondoMetafaseLabel = new JLabel();
	private JLabel textoMetafaseLabel = new JLabel();
	private JPanel panelColorFondo = new JPanel();
	private JPanel panelColorTexto = new JPanel();

	JCheckBoxEx mostrarMetafaseCheck = new JCheckBoxEx();
	JCheckBoxEx mostrarDDPCheck = new JCheckBoxEx();

	ImageIcon seleccionarIconN = new ImageIcon(PropGraficoFase.class.getResource(ModelaUI.IMG_SMALL_SELECCION));
	ImageIcon seleccionarIconS = new ImageIcon(PropGraficoFase.class.getResource(ModelaUI.IMG_SMALL_SELECCION_SOBRE));
	ImageIcon seleccionarIconD = new ImageIcon(PropGraficoFase.class.getResource(ModelaUI.IMG_SMALL_SELECCION_NO_ENABLED));

	ImageIcon limpiarIconN = new ImageIcon(PropGraficoFase.class.getResource(ModelaUI.IMG_SMALL_LIMPIAR));
	ImageIcon limpiarIconS = new ImageIcon(PropGraficoFase.class.getResource(ModelaUI.IMG_SMALL_LIMPIAR_SOBRE));
	ImageIcon limpiarIconD = new ImageIcon(PropGraficoFase.class.getResource(ModelaUI.IMG_SMALL_LIMPIAR_NO_ENABLED));

	ImageIcon cancelarIconN = new ImageIcon(PropGraficoFase.class.getResource(ModelaUI.IMG_SMALL_CANCELAR));
	ImageIcon cancelarIconD = new ImageIcon(PropGraficoFase.class.getResource(ModelaUI.IMG_SMALL_CANCELAR_NO_ENABLED));
	ImageIcon cancelarIconS = new ImageIcon(PropGraficoFase.class.getResource(ModelaUI.IMG_SMALL_CANCELAR_SOBRE));

	ImageIcon aplicarIconN = new ImageIcon(PropGraficoFase.class.getResource(ModelaUI.IMG_SMALL_APLICAR));
	ImageIcon aplicarIconD = new ImageIcon(PropGraficoFase.class.getResource(ModelaUI.IMG_SMALL_APLICAR_NO_ENABLED));
	ImageIcon aplicarIconS = new ImageIcon(PropGraficoFase.class.getResource(ModelaUI.IMG_SMALL_APLICAR_SOBRE));

	/**
	 * The two select buttons are built alike; they differ only in the selector code their
	 * listeners pass to elegirColor.
	 */
	private JButton botonSelColorFondo = (JButton) CreadorButton.crearBoton(1, false,
			seleccionarIconN, seleccionarIconD, seleccionarIconS, seleccionarIconS);

	private JButton botonSelColorTexto = (JButton) CreadorButton.crearBoton(1, false,
			seleccionarIconN, seleccionarIconD, seleccionarIconS, seleccionarIconS);

	/**
	 * Vuelve a los colores de la metafase (ambos colores nulos).
	 */
	private JButton botonColoresMetafase = (JButton) CreadorButton.crearBoton(1, false,
			limpiarIconN, limpiarIconD, limpiarIconS, limpiarIconS);

	JButton aplicarButton = (JButton) CreadorButton.crearBoton(1, false,
			aplicarIconN, aplicarIconD, aplicarIconN, aplicarIconS);

	JButton cancelarButton = (JButton) CreadorButton.crearBoton(1, false,
			cancelarIconN, cancelarIconD, cancelarIconN, cancelarIconS);

	/**
	 * Pending colors, where null means the metaphase colors apply. They are overwritten while the
	 * dialog is open, so after Cancelar they may differ from what the caller set.
	 */
	private Color colorFondo = null;
	private Color colorTexto = null;
	/**
	 * Copied from the check boxes only in aplicar_actionPerformed. Cancelar and the window button
	 * leave them as the setters left them.
	 */
	private boolean bMostrarMetafase = true;
	private boolean bMostrarDDP = true;
	/**
	 * Set true only by Aceptar. Cancelar sets it false and the window button leaves it unchanged,
	 * so a dialog that was never accepted reports false.
	 */
	private boolean bAcepta = false;

	/**
	 * Any exception while building the controls is printed and swallowed, which leaves a partly
	 * built dialog.
	 */
	public PropGraficoFase() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		// The size is set before setLocationRelativeTo(null) so that centering on the screen uses
		// the final size.
		this.setSize(new Dimension(420, 290));
		// Being modal, setVisible(true) returns to the caller only after the dialog is disposed,
		// so the getters can be read right after it.
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("Propiedades gráficas de la fase");
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setLocationRelativeTo(null);
		this.getContentPane().setLayout(xYLayout1);

		tituloLabel.setText("Propiedades gráficas de la fase");
		tituloLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		tituloLabel.setForeground(ModelaUI.colorSeleccion);

		colorFondoLabel.setText("Color de fondo:");
		colorTextoLabel.setText("Color del texto:");
		fondoMetafaseLabel.setFont(ModelaUI.fuenteNota);
		textoMetafaseLabel.setFont(ModelaUI.fuenteNota);

		mostrarMetafaseCheck.setText("Mostrar la metafase");
		mostrarDDPCheck.setText("Mostrar el módulo reutilizable");

		botonSelColorFondo.setBorderPainted(false);
		botonSelColorFondo.setFocusPainted(false);
		botonSelColorTexto.setBorderPainted(false);
		botonSelColorTexto.setFocusPainted(false);
		botonColoresMetafase.setBorderPainted(false);
		botonColoresMetafase.setFocusPainted(false);
		botonColoresMetafase.setToolTipText("Usar los colores de la metafase");
		aplicarButton.setFocusPainted(false);
		cancelarButton.setFocusPainted(false);
		aplicarButton.setToolTipText("Aceptar");
		cancelarButton.setToolTipText("Cancelar");

		botonSelColorFondo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				elegirColor(PROPIEDAD_COLOR_FONDO);
			}
		});

		botonSelColorTexto.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				elegirColor(PROPIEDAD_COLOR_TEXTO);
			}
		});

		botonColoresMetafase.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Both colors are cleared and both labels marked as modified, even if a color was
				// already null. The swatches and notes are then refreshed to show the metaphase
				// state.
				colorFondo = null;
				colorTexto = null;
				colorFondoLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
				colorTextoLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
				mostrarColores();
			}
		});

		aplicarButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				aplicar_actionPerformed(e);
			}
		});

		cancelarButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only the acceptance flag is reset; colors picked before cancelling remain in
				// their fields.
				bAcepta = false;
				dispose();
			}
		});

		this.getContentPane().add(tituloLabel, new XYConstraints(15, 10, 360, 20));
		this.getContentPane().add(colorFondoLabel, new XYConstraints(15, 50, 125, 25));
		this.getContentPane().add(panelColorFondo, new XYConstraints(140, 48, 55, 25));
		this.getContentPane().add(botonSelColorFondo, new XYConstraints(205, 48, 85, 25));
		this.getContentPane().add(fondoMetafaseLabel, new XYConstraints(295, 48, 110, 25));
		this.getContentPane().add(colorTextoLabel, new XYConstraints(15, 90, 125, 25));
		this.getContentPane().add(panelColorTexto, new XYConstraints(140, 88, 55, 25));
		this.getContentPane().add(botonSelColorTexto, new XYConstraints(205, 88, 85, 25));
		this.getContentPane().add(textoMetafaseLabel, new XYConstraints(295, 88, 110, 25));
		this.getContentPane().add(botonColoresMetafase, new XYConstraints(205, 122, 85, 25));
		this.getContentPane().add(mostrarMetafaseCheck, new XYConstraints(15, 158, 300, 22));
		this.getContentPane().add(mostrarDDPCheck, new XYConstraints(15, 184, 300, 22));
		this.getContentPane().add(aplicarButton, new XYConstraints(80, 222, 100, 20));
		this.getContentPane().add(cancelarButton, new XYConstraints(210, 222, 120, 20));

		ModelaConf.setVentanaActiva(this);
	}

	/**
	 * Lleva los valores establecidos con los setters a los controles; se llama antes de mostrar
	 * el dialogo.
	 */
	public void actualizarCampos() {
		// The modified marks go back to black because the shown values now come from the caller
		// and have not been edited yet.
		colorFondoLabel.setForeground(Color.BLACK);
		colorTextoLabel.setForeground(Color.BLACK);
		mostrarColores();
		mostrarMetafaseCheck.setSelected(bMostrarMetafase);
		mostrarDDPCheck.setSelected(bMostrarDDP);
	}

	/**
	 * Un color nulo se muestra con el fondo del dialogo y la nota de que se usa el de la metafase.
	 */
	private void mostrarColores() {
		// Example: with colorFondo null the swatch takes the content pane background and its note
		// reads (de la metafase). With a red colorFondo the swatch turns red and the note is
		// emptied.
		panelColorFondo.setBackground(colorFondo != null ? colorFondo : this.getContentPane().getBackground());
		panelColorTexto.setBackground(colorTexto != null ? colorTexto : this.getContentPane().getBackground());
		fondoMetafaseLabel.setText(colorFondo == null ? "(de la metafase)" : "");
		textoMetafaseLabel.setText(colorTexto == null ? "(de la metafase)" : "");
	}

	/**
	 * Si se cancela el selector no cambia nada; si se acepta sin elegir color se usa el blanco.
	 */
	void elegirColor(int nPropiedad) {
		ColorChooserJDialog colorChooser = new ColorChooserJDialog();
		colorChooser.setLocationRelativeTo(null);
		// The chooser's result is read as soon as setVisible returns.
		colorChooser.setVisible(true);

		if (!colorChooser.getAcepta())
			return;

		Color colorElegido = colorChooser.getColorActual() != null ? colorChooser.getColorActual() : Color.WHITE;

		// Example: elegirColor(PROPIEDAD_COLOR_TEXTO) skips this branch, stores the color in
		// colorTexto and marks colorTextoLabel. The swatches are refreshed in both cases.
		if (nPropiedad == PROPIEDAD_COLOR_FONDO) {
			colorFondo = colorElegido;
			colorFondoLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
		}
		else {
			colorTexto = colorElegido;
			colorTextoLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
		}
		mostrarColores();
	}

	void aplicar_actionPerformed(ActionEvent e) {
		// This is the only place where check box states reach their fields; the colors were
		// already stored while editing.
		bMostrarMetafase = mostrarMetafaseCheck.isSelected();
		bMostrarDDP = mostrarDDPCheck.isSelected();
		bAcepta = true;
		dispose();
	}

	/**
	 * Sets the pending background color, where null means the metaphase color. The controls show
	 * it only after actualizarCampos.
	 */
	public void setColor(Color c) {
		colorFondo = c;
	}

	public Color getColor() {
		return colorFondo;
	}

	/**
	 * Sets the pending text color, where null means the metaphase color. The controls show it only
	 * after actualizarCampos.
	 */
	public void setColorTexto(Color c) {
		colorTexto = c;
	}

	public Color getColorTexto() {
		return colorTexto;
	}

	/**
	 * The check box reflects this value only at the next actualizarCampos.
	 */
	public void setMostrarMetafase(boolean bValor) {
		bMostrarMetafase = bValor;
	}

	public boolean getMostrarMetafase() {
		return bMostrarMetafase;
	}

	public void setMostrarDDP(boolean bValor) {
		bMostrarDDP = bValor;
	}

	/**
	 * Si se muestra la seccion del modulo reutilizable (tipo de evolucion) de la fase.
	 */
	public boolean getMostrarDDP() {
		return bMostrarDDP;
	}

	public boolean getAcepta() {
		return bAcepta;
	}
}
