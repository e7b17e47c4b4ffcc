/*
 * Runs a load, edit and store cycle over the static settings in ModelaConf. The constructor builds
 * four tab panels, then cargarValores copies every setting into a control. Aceptar runs
 * aplicarCambios and disposes, while Cancelar only disposes, so nothing reaches ModelaConf before
 * Aceptar. Pending colors and fonts are kept in the controls themselves: a swatch panel's
 * background and a label's font are the values read back when applying. Every control, those of
 * the General tab included, is created and loaded in both modes; the visor only leaves that tab
 * out and stops applying before its settings.
 */
package modela.ui.swing;

import lordeno.ui.swing.ColorChooserJDialog;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.excontrols.CreadorButton;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import modela.conf.ModelaConf;
import modela.ui.ModelaUI;

/**
 * Diálogo modal de opciones del dibujo: qué iconos e información se muestran en fases y
 * transiciones, sombras, fondo, fuentes y aspecto de los tooltips y notas; en el editor
 * (<code>bVisor</code> false) también las preferencias generales (salida, variables,
 * codificación del XML, reutilizables, modo gráficas). Aceptar lleva los valores a
 * {@link ModelaConf}; el editor además los guarda en el fichero de configuración. El visor
 * (<code>bVisor</code> true) no muestra las preferencias generales ni guarda nada: los cambios
 * duran mientras dura la página.
 */
public class PropGraficoJPanel extends JDialog {

	private static final long serialVersionUID = -2669514813617785040L;

	/**
	 * A name's position in this array is used directly as the Font style value, both when
	 * preselecting the current style and when building the chosen font, so the order must not
	 * change.
	 */
	private static final String[] ESTILOS_FUENTE = {"Normal", "Negrita", "Cursiva", "Negrita cursiva"};

	ImageIcon aceptarIconN = new ImageIcon(PropGraficoJPanel.class.getResource(ModelaUI.IMG_ACEPTAR_SIMPLE));
	ImageIcon aceptarIconS = new ImageIcon(PropGraficoJPanel.class.getResource(ModelaUI.IMG_ACEPTAR_SIMPLE_SOBRE));
	ImageIcon cancelarIconN = new ImageIcon(PropGraficoJPanel.class.getResource(ModelaUI.IMG_SMALL_CANCELAR));
	ImageIcon cancelarIconD = new ImageIcon(PropGraficoJPanel.class.getResource(ModelaUI.IMG_SMALL_CANCELAR_NO_ENABLED));
	ImageIcon cancelarIconS = new ImageIcon(PropGraficoJPanel.class.getResource(ModelaUI.IMG_SMALL_CANCELAR_SOBRE));
	ImageIcon paletaIcon = new ImageIcon(PropGraficoJPanel.class.getResource(ModelaUI.IMG_PALETA));
	ImageIcon fuentesIcon = new ImageIcon(PropGraficoJPanel.class.getResource(ModelaUI.IMG_FUENTES));

	/** El botón de aceptar no tiene imagen de deshabilitado: se usa la normal */
	JButton aceptarButton = (JButton) CreadorButton.crearBoton(1, false, aceptarIconN, aceptarIconN,
			aceptarIconS, aceptarIconS);
	JButton cancelarButton = (JButton) CreadorButton.crearBoton(1, false, cancelarIconN, cancelarIconD,
			cancelarIconS, cancelarIconS);

	/** true en el visor: sin preferencias generales y sin guardar en fichero */
	private boolean bVisor;

	private XYLayout xYLayout1 = new XYLayout();
	private JTabbedPane pestanas = new JTabbedPane();
	private JPanel panelTransiciones = new JPanel(new XYLayout());
	private JPanel panelFases = new JPanel(new XYLayout());
	private JPanel panelTextos = new JPanel(new XYLayout());
	private JPanel panelGeneral = new JPanel(new XYLayout());

	// Transiciones
	JCheckBox accionesCheckBox = new JCheckBox("Mostrar icono de acciones");
	JCheckBox condicionesCheckBox = new JCheckBox("Mostrar icono de condiciones");
	JCheckBox avisosCheckBox = new JCheckBox("Mostrar icono de avisos");
	JCheckBox avisoPerfilesCheckBox = new JCheckBox("Mostrar aviso de perfiles cuando:");
	/**
	 * Options for when the profile warning is shown. cargarValores selects the stored value by
	 * equality, so a stored value outside this list leaves the first entry selected.
	 */
	JComboBox atributoPerfilesCombo = new JComboBox(new String[] {
			ModelaConf.ATRIBUTO_MOSTRAR_PERFILES_EXISTENTES,
			ModelaConf.ATRIBUTO_MOSTRAR_PERFILES_INEXISTENTES,
			ModelaConf.ATRIBUTO_MOSTRAR_PERFILES_SIEMPRE});
	JCheckBox ocurrenciasCheckBox = new JCheckBox("Mostrar ocurrencias máximas");
	JCheckBox infoAuxiliarCheckBox = new JCheckBox("Mostrar información adicional:");
	/**
	 * Options for the extra transition text. As with the profile combo, an unknown stored value
	 * leaves the first entry, ATRIBUTO_TRANSICION_ADICIONAL_NINGUNO, selected.
	 */
	JComboBox atributoAuxiliarCombo = new JComboBox(new String[] {
			ModelaConf.ATRIBUTO_TRANSICION_ADICIONAL_NINGUNO,
			ModelaConf.ATRIBUTO_TRANSICION_ADICIONAL_DESCRIPCION,
			ModelaConf.ATRIBUTO_TRANSICION_ADICIONAL_DESCRIPCION_FECHA,
			ModelaConf.ATRIBUTO_TRANSICION_ADICIONAL_ETIQUETA_LARGA});
	/**
	 * The label's font, not its text, is the pending transition font; the text only names that
	 * font.
	 */
	JLabel fuenteTransiLabel = new JLabel();

	// Fases
	JCheckBox tareaGenerarCheckBox = new JCheckBox("Icono de tareas de generación");
	JCheckBox tareaIncorporarCheckBox = new JCheckBox("Icono de tareas de incorporación");
	JCheckBox tareaManipularCheckBox = new JCheckBox("Icono de tareas de manipulación");
	JCheckBox tareaOtrosCheckBox = new JCheckBox("Icono de otras tareas");
	JCheckBox numGraficosCheckBox = new JCheckBox("Mostrar número de gráficos de la fase");
	JCheckBox sombraCheckBox = new JCheckBox("Sombra en los gráficos, grosor:");
	/**
	 * Starts at 5 within 1 to 20 until cargarValores replaces it with the stored thickness. Values
	 * are kept as Integer, which the cast in aplicarCambios relies on.
	 */
	JSpinner grosorSombraSpinner = new JSpinner(new SpinnerNumberModel(5, 1, 20, 1));
	JCheckBox nodosClasicosCheckBox = new JCheckBox("Nodos clásicos");
	/**
	 * Swatch whose background is the pending diagram background color. The palette button beside
	 * it writes to it and aplicarCambios reads it back.
	 */
	JPanel colorFondoPanel = new JPanel();
	JLabel fuenteFaseLabel = new JLabel();
	JLabel fuenteMetafaseLabel = new JLabel();

	// Textos: tooltips y notas
	JCheckBox toolTipClicCheckBox = new JCheckBox("Mostrar tooltips sólo al hacer clic");
	/**
	 * Both tooltip colors are held as panel backgrounds, so the text color is the background of
	 * colorTextoToolTipPanel, not a foreground.
	 */
	JPanel colorFondoToolTipPanel = new JPanel();
	JPanel colorTextoToolTipPanel = new JPanel();
	JLabel fuenteToolTipLabel = new JLabel();
	JLabel fuentePostItLabel = new JLabel();

	// General
	JCheckBox reutilizablesEditablesCheckBox = new JCheckBox("Marcar los reutilizables como editables");
	JCheckBox avisoTransiNoPintadasCheckBox = new JCheckBox("Avisar de transiciones sin dibujar al abrir");
	JCheckBox confirmarSalirCheckBox = new JCheckBox("Pedir confirmación al salir");
	JCheckBox guardarSalirCheckBox = new JCheckBox("Pedir guardar el diagrama al salir");
	/**
	 * The text is trimmed before storing, and a blank field is not stored at all.
	 */
	JTextField marcaVariablesField = new JTextField();
	JCheckBox limpiarVariablesCheckBox = new JCheckBox("Vaciar la lista de variables al guardar");
	/**
	 * Encoding choices. An encoding stored under a value not in this list leaves the first entry
	 * selected after loading.
	 */
	JComboBox encodingCombo = new JComboBox(new String[] {
			ModelaConf.ATRIBUTO_ENCONDING_UTF8, ModelaConf.ATRIBUTO_ENCONDING_ISO88591,
			ModelaConf.ATRIBUTO_ENCONDING_ASCII, ModelaConf.ATRIBUTO_ENCONDING_UTF16BE,
			ModelaConf.ATRIBUTO_ENCONDING_UTF16LE, ModelaConf.ATRIBUTO_ENCONDING_UTF16});
	/**
	 * Page size for the charts, from 1 to 50, showing 5 until cargarValores loads the stored
	 * value.
	 */
	JSpinner itemsPaginaSpinner = new JSpinner(new SpinnerNumberModel(5, 1, 50, 1));

	/**
	 * @param bModoVisor true cuando lo abre el visor (BeanModela), false desde el editor.
	 */
	public PropGraficoJPanel(boolean bModoVisor) {
		// bVisor must be set before jbInit, which uses it to decide whether the General tab is
		// added.
		bVisor = bModoVisor;
		try {
			// An exception in either step is printed and swallowed. If it happens while loading,
			// the remaining controls keep their initial values.
			jbInit();
			cargarValores();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setTitle("Opciones");
		this.setModal(true);
		this.setResizable(false);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.getContentPane().setLayout(xYLayout1);
		xYLayout1.setWidth(540);
		xYLayout1.setHeight(410);
		this.setSize(546, 440);

		// Transiciones
		panelTransiciones.add(accionesCheckBox, new XYConstraints(15, 15, 300, 22));
		panelTransiciones.add(condicionesCheckBox, new XYConstraints(15, 40, 300, 22));
		panelTransiciones.add(avisosCheckBox, new XYConstraints(15, 65, 300, 22));
		panelTransiciones.add(avisoPerfilesCheckBox, new XYConstraints(15, 95, 250, 22));
		panelTransiciones.add(atributoPerfilesCombo, new XYConstraints(270, 95, 200, 22));
		panelTransiciones.add(ocurrenciasCheckBox, new XYConstraints(15, 125, 300, 22));
		panelTransiciones.add(infoAuxiliarCheckBox, new XYConstraints(15, 155, 250, 22));
		panelTransiciones.add(atributoAuxiliarCombo, new XYConstraints(270, 155, 200, 22));
		panelTransiciones.add(new JLabel("Fuente de las transiciones:"), new XYConstraints(15, 200, 200, 22));
		panelTransiciones.add(fuenteTransiLabel, new XYConstraints(215, 200, 220, 22));
		// Each font or color button comes from a factory bound to the label or swatch beside it,
		// so that button changes only that control.
		panelTransiciones.add(crearBotonFuente(fuenteTransiLabel), new XYConstraints(440, 196, 30, 30));

		// Fases
		panelFases.add(tareaGenerarCheckBox, new XYConstraints(15, 15, 250, 22));
		panelFases.add(tareaIncorporarCheckBox, new XYConstraints(265, 15, 250, 22));
		panelFases.add(tareaManipularCheckBox, new XYConstraints(15, 40, 250, 22));
		panelFases.add(tareaOtrosCheckBox, new XYConstraints(265, 40, 250, 22));
		panelFases.add(numGraficosCheckBox, new XYConstraints(15, 70, 300, 22));
		panelFases.add(sombraCheckBox, new XYConstraints(15, 100, 250, 22));
		panelFases.add(grosorSombraSpinner, new XYConstraints(270, 100, 50, 22));
		panelFases.add(nodosClasicosCheckBox, new XYConstraints(15, 130, 300, 22));
		panelFases.add(new JLabel("Color de fondo del diagrama:"), new XYConstraints(15, 165, 200, 22));
		panelFases.add(colorFondoPanel, new XYConstraints(215, 165, 55, 22));
		panelFases.add(crearBotonColor(colorFondoPanel), new XYConstraints(280, 161, 30, 30));
		panelFases.add(new JLabel("Fuente de las fases:"), new XYConstraints(15, 200, 200, 22));
		panelFases.add(fuenteFaseLabel, new XYConstraints(215, 200, 220, 22));
		panelFases.add(crearBotonFuente(fuenteFaseLabel), new XYConstraints(440, 196, 30, 30));
		panelFases.add(new JLabel("Fuente de las metafases:"), new XYConstraints(15, 235, 200, 22));
		panelFases.add(fuenteMetafaseLabel, new XYConstraints(215, 235, 220, 22));
		panelFases.add(crearBotonFuente(fuenteMetafaseLabel), new XYConstraints(440, 231, 30, 30));

		// Textos
		JLabel toolTipLabel = new JLabel("Tooltips",
				new ImageIcon(PropGraficoJPanel.class.getResource(ModelaUI.IMG_TOOL_TIP)), JLabel.LEFT);
		toolTipLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		toolTipLabel.setForeground(ModelaUI.colorSeleccion);
		panelTextos.add(toolTipLabel, new XYConstraints(15, 10, 300, 25));
		panelTextos.add(toolTipClicCheckBox, new XYConstraints(15, 40, 300, 22));
		panelTextos.add(new JLabel("Color de fondo:"), new XYConstraints(15, 75, 130, 22));
		panelTextos.add(colorFondoToolTipPanel, new XYConstraints(145, 75, 55, 22));
		panelTextos.add(crearBotonColor(colorFondoToolTipPanel), new XYConstraints(210, 71, 30, 30));
		panelTextos.add(new JLabel("Color del texto:"), new XYConstraints(260, 75, 130, 22));
		panelTextos.add(colorTextoToolTipPanel, new XYConstraints(390, 75, 55, 22));
		panelTextos.add(crearBotonColor(colorTextoToolTipPanel), new XYConstraints(455, 71, 30, 30));
		panelTextos.add(new JLabel("Fuente:"), new XYConstraints(15, 110, 130, 22));
		panelTextos.add(fuenteToolTipLabel, new XYConstraints(145, 110, 290, 22));
		panelTextos.add(crearBotonFuente(fuenteToolTipLabel), new XYConstraints(440, 106, 30, 30));
		JLabel notasLabel = new JLabel("Notas");
		notasLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		notasLabel.setForeground(ModelaUI.colorSeleccion);
		panelTextos.add(notasLabel, new XYConstraints(15, 160, 300, 25));
		panelTextos.add(new JLabel("Fuente:"), new XYConstraints(15, 195, 130, 22));
		panelTextos.add(fuentePostItLabel, new XYConstraints(145, 195, 290, 22));
		panelTextos.add(crearBotonFuente(fuentePostItLabel), new XYConstraints(440, 191, 30, 30));

		// General
		panelGeneral.add(reutilizablesEditablesCheckBox, new XYConstraints(15, 15, 350, 22));
		panelGeneral.add(avisoTransiNoPintadasCheckBox, new XYConstraints(15, 40, 350, 22));
		panelGeneral.add(new JLabel(new ImageIcon(PropGraficoJPanel.class.getResource(ModelaUI.IMG_EXIT_32))),
				new XYConstraints(15, 70, 32, 45));
		panelGeneral.add(confirmarSalirCheckBox, new XYConstraints(55, 70, 300, 22));
		panelGeneral.add(guardarSalirCheckBox, new XYConstraints(55, 93, 300, 22));
		panelGeneral.add(new JLabel("Marca de las variables:",
				new ImageIcon(PropGraficoJPanel.class.getResource(ModelaUI.IMG_REEMPLAZAR_VARIABLES)), JLabel.LEFT),
				new XYConstraints(15, 130, 220, 30));
		panelGeneral.add(marcaVariablesField, new XYConstraints(240, 134, 60, 22));
		panelGeneral.add(limpiarVariablesCheckBox, new XYConstraints(55, 160, 350, 22));
		panelGeneral.add(new JLabel("Codificación del XML:",
				new ImageIcon(PropGraficoJPanel.class.getResource(ModelaUI.IMG_XML_ENCODE)), JLabel.LEFT),
				new XYConstraints(15, 195, 220, 30));
		panelGeneral.add(encodingCombo, new XYConstraints(240, 199, 130, 22));
		panelGeneral.add(new JLabel("Elementos por página (gráficas):",
				new ImageIcon(PropGraficoJPanel.class.getResource(ModelaUI.IMG_NUM_BARRAS)), JLabel.LEFT),
				new XYConstraints(15, 235, 220, 30));
		panelGeneral.add(itemsPaginaSpinner, new XYConstraints(240, 239, 60, 22));

		pestanas.add("Transiciones", panelTransiciones);
		pestanas.add("Fases", panelFases);
		pestanas.add("Textos", panelTextos);
		// In the visor the General panel is still built and, through cargarValores, filled, but it
		// is never added. Its controls stay hidden and aplicarCambios returns before reading them.
		if (!bVisor) {
			pestanas.add("General", panelGeneral);
		}

		this.getContentPane().add(pestanas, new XYConstraints(10, 10, 520, 320));
		this.getContentPane().add(aceptarButton, new XYConstraints(190, 340, 70, 50));
		this.getContentPane().add(cancelarButton, new XYConstraints(280, 340, 70, 50));

		aceptarButton.setToolTipText("Aceptar");
		cancelarButton.setToolTipText("Cancelar");
		// The dialog closes after applying, whatever value aplicarCambios returns.
		aceptarButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				aplicarCambios();
				dispose();
			}
		});
		// Cancelling discards edits just by not applying them, since the pending colors and fonts
		// exist only in this dialog's controls.
		cancelarButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		// Centering comes after setSize so that it uses the final window size.
		this.setLocationRelativeTo(null);
		ModelaConf.setVentanaActiva(this);
	}

	/** Botón que elige el color de fondo de la muestra <code>muestra</code> */
	private JButton crearBotonColor(final JPanel muestra) {
		// Each swatch gets its own button, and each click opens a new chooser. A cancelled chooser
		// or a null color leaves the swatch unchanged, whereas PropGraficoFase falls back to
		// white.
		JButton boton = new JButton(paletaIcon);
		boton.setToolTipText("Elegir color");
		boton.setFocusPainted(false);
		boton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ColorChooserJDialog colorChooser = new ColorChooserJDialog();
				colorChooser.setLocationRelativeTo(null);
				colorChooser.setVisible(true);
				if (colorChooser.getAcepta() && colorChooser.getColorActual() != null) {
					muestra.setBackground(colorChooser.getColorActual());
				}
			}
		});
		return boton;
	}

	/** Botón que elige la fuente de la etiqueta <code>etiqueta</code> */
	private JButton crearBotonFuente(final JLabel etiqueta) {
		JButton boton = new JButton(fuentesIcon);
		boton.setToolTipText("Elegir fuente");
		boton.setFocusPainted(false);
		boton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The label's current font seeds the picker, so a second pick starts from the
				// first pending choice, not from the stored setting.
				Font fuente = elegirFuente(etiqueta.getFont());
				if (fuente != null) {
					mostrarFuente(etiqueta, fuente);
				}
			}
		});
		return boton;
	}

	/**
	 * Pide familia, estilo y tamaño partiendo de <code>actual</code>.
	 *
	 * @return la fuente elegida o null si se cancela
	 */
	Font elegirFuente(Font actual) {
		// The family list comes from the fonts installed on this machine. If the current family is
		// not among them, setSelectedItem leaves the first family selected.
		JComboBox familias = new JComboBox(
				GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
		familias.setSelectedItem(actual.getFamily());
		JComboBox estilos = new JComboBox(ESTILOS_FUENTE);
		estilos.setSelectedIndex(actual.getStyle());
		// The size spinner starts at the current size and offers 6 to 72 points in steps of 1.
		JSpinner tamano = new JSpinner(new SpinnerNumberModel(actual.getSize(), 6, 72, 1));
		Object[] campos = {"Familia:", familias, "Estilo:", estilos, "Tamaño:", tamano};
		int n = JOptionPane.showConfirmDialog(this, campos, "Fuente", JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE);
		// Cancel, closing the pane or any answer other than OK returns null, so the caller keeps
		// the label's font.
		if (n != JOptionPane.OK_OPTION) {
			return null;
		}
		// Los índices de ESTILOS_FUENTE coinciden con Font.PLAIN, BOLD, ITALIC y BOLD|ITALIC
		return new Font((String) familias.getSelectedItem(), estilos.getSelectedIndex(),
				((Integer) tamano.getValue()).intValue());
	}

	/** La etiqueta muestra el nombre de la fuente escrito con ella misma */
	private void mostrarFuente(JLabel etiqueta, Font fuente) {
		// Example: a bold 14-point Serif font sets the text to "Serif 14", drawn in bold. The
		// style is shown only by the rendering, and the label's font is what aplicarCambios later
		// stores.
		etiqueta.setFont(fuente);
		etiqueta.setText(fuente.getFamily() + " " + fuente.getSize());
	}

	/** Rellena los controles con los valores actuales de ModelaConf */
	private void cargarValores() {
		// Every stored setting is copied in, the General ones included even in the visor, so the
		// controls start from the current ModelaConf state.
		accionesCheckBox.setSelected(ModelaConf.getMostrarIconoAcciones());
		condicionesCheckBox.setSelected(ModelaConf.getMostrarIconoCondiciones());
		avisosCheckBox.setSelected(ModelaConf.getMostrarIconoAvisos());
		avisoPerfilesCheckBox.setSelected(ModelaConf.getMostrarIconoAvisoPerfiles());
		atributoPerfilesCombo.setSelectedItem(ModelaConf.getAtributoMostrarPerfiles());
		ocurrenciasCheckBox.setSelected(ModelaConf.getMostrarOcurrenciasTransicion());
		infoAuxiliarCheckBox.setSelected(ModelaConf.getMostrarInfoAuxiliarTransicion());
		atributoAuxiliarCombo.setSelectedItem(ModelaConf.getAtributoAuxTransicion());
		mostrarFuente(fuenteTransiLabel, ModelaConf.getFuenteGrTransi());

		tareaGenerarCheckBox.setSelected(ModelaConf.getMostrarIconoTareaGenerar());
		tareaIncorporarCheckBox.setSelected(ModelaConf.getMostrarIconoTareaIncorporar());
		tareaManipularCheckBox.setSelected(ModelaConf.getMostrarIconoTareaManipular());
		tareaOtrosCheckBox.setSelected(ModelaConf.getMostrarIconoTareaOtros());
		numGraficosCheckBox.setSelected(ModelaConf.getmostrarNumeroGraficosAsociados());
		sombraCheckBox.setSelected(ModelaConf.getMostrarSombraGraficos());
		// Integer.valueOf keeps the spinner value an Integer, which aplicarCambios casts back.
		grosorSombraSpinner.setValue(Integer.valueOf(ModelaConf.getGrosorSombraGraficos()));
		nodosClasicosCheckBox.setSelected(ModelaConf.getMostrarNodosClasicos());
		// The swatch backgrounds hold the stored colors until a palette button replaces them.
		colorFondoPanel.setBackground(ModelaConf.getColorFondoCanvas());
		mostrarFuente(fuenteFaseLabel, ModelaConf.getFuenteGrFase());
		mostrarFuente(fuenteMetafaseLabel, ModelaConf.getFuenteMetafase());

		toolTipClicCheckBox.setSelected(ModelaConf.getMostrarToolTipConClic());
		colorFondoToolTipPanel.setBackground(ModelaConf.getColorFondoToolTip());
		colorTextoToolTipPanel.setBackground(ModelaConf.getColorTextoToolTip());
		mostrarFuente(fuenteToolTipLabel, ModelaConf.getFuenteToolTip());
		mostrarFuente(fuentePostItLabel, ModelaConf.getFuentePostIt());

		reutilizablesEditablesCheckBox.setSelected(ModelaConf.getMarcarReutilizablesComoEditables());
		avisoTransiNoPintadasCheckBox.setSelected(ModelaConf.getMostrarAvisoTransiNoPintadas());
		confirmarSalirCheckBox.setSelected(ModelaConf.getPedirConfirmacionAlSalir());
		guardarSalirCheckBox.setSelected(ModelaConf.getPedirGuardarAlSalir());
		marcaVariablesField.setText(ModelaConf.getMarcaVariables());
		limpiarVariablesCheckBox.setSelected(ModelaConf.getLimpiarListaVariables());
		encodingCombo.setSelectedItem(ModelaConf.getEncoding());
		itemsPaginaSpinner.setValue(Integer.valueOf(ModelaConf.getItemsPorPagina()));
	}

	/**
	 * Lleva los valores de los controles a ModelaConf y, en el editor, los guarda en el fichero
	 * de configuración.
	 *
	 * @return en el editor, el resultado de guardar; en el visor, true
	 */
	boolean aplicarCambios() {
		// These groups are applied in both modes, in the same order that cargarValores reads them.
		ModelaConf.mostrarIconoAcciones(accionesCheckBox.isSelected());
		ModelaConf.mostrarIconoCondiciones(condicionesCheckBox.isSelected());
		ModelaConf.mostrarIconoAvisos(avisosCheckBox.isSelected());
		ModelaConf.mostrarIconoAvisoPerfiles(avisoPerfilesCheckBox.isSelected());
		ModelaConf.setAtributoMostrarPerfiles((String) atributoPerfilesCombo.getSelectedItem());
		ModelaConf.mostrarOcurrenciasTransicion(ocurrenciasCheckBox.isSelected());
		ModelaConf.mostrarInfoAuxiliarTransicion(infoAuxiliarCheckBox.isSelected());
		ModelaConf.setAtributoAuxTransicion((String) atributoAuxiliarCombo.getSelectedItem());
		ModelaConf.setFuenteGrTransi(fuenteTransiLabel.getFont());

		ModelaConf.mostrarIconoTareaGenerar(tareaGenerarCheckBox.isSelected());
		ModelaConf.mostrarIconoTareaIncorporar(tareaIncorporarCheckBox.isSelected());
		ModelaConf.mostrarIconoTareaManipular(tareaManipularCheckBox.isSelected());
		ModelaConf.mostrarIconoTareaOtros(tareaOtrosCheckBox.isSelected());
		ModelaConf.mostrarNumeroGraficosAsociados(numGraficosCheckBox.isSelected());
		ModelaConf.mostrarSombraGraficos(sombraCheckBox.isSelected());
		ModelaConf.setGrosorSombraGraficos(((Integer) grosorSombraSpinner.getValue()).intValue());
		ModelaConf.mostrarNodosClasicos(nodosClasicosCheckBox.isSelected());
		// Colors and fonts are read back from the swatch backgrounds and label fonts, which the
		// palette and font buttons updated.
		ModelaConf.setColorFondoCanvas(colorFondoPanel.getBackground());
		ModelaConf.setFuenteGrFase(fuenteFaseLabel.getFont());
		ModelaConf.setFuenteMetafase(fuenteMetafaseLabel.getFont());

		ModelaConf.mostrarToolTipConClic(toolTipClicCheckBox.isSelected());
		ModelaConf.setColorFondoToolTip(colorFondoToolTipPanel.getBackground());
		ModelaConf.setColorTextoToolTip(colorTextoToolTipPanel.getBackground());
		ModelaConf.setFuenteToolTip(fuenteToolTipLabel.getFont());
		ModelaConf.setFuentePostIt(fuentePostItLabel.getFont());

		// Returning here skips both the General settings and salvar, so in the visor the method
		// reports true without saving.
		if (bVisor) {
			return true;
		}
		ModelaConf.marcarReutilizablesComoEditables(reutilizablesEditablesCheckBox.isSelected());
		ModelaConf.mostrarAvisoTransiNoPintadas(avisoTransiNoPintadasCheckBox.isSelected());
		ModelaConf.pedirConfirmacionAlSalir(confirmarSalirCheckBox.isSelected());
		ModelaConf.pedirGuardarAlSalir(guardarSalirCheckBox.isSelected());
		// Una marca vacía no delimitaría las variables: se conserva la anterior
		if (!marcaVariablesField.getText().trim().equals("")) {
			// Example: a field holding " ## " stores "##", while a field of only spaces keeps the
			// previous mark.
			ModelaConf.setMarcaVariables(marcaVariablesField.getText().trim());
		}
		ModelaConf.limpiarListaVariables(limpiarVariablesCheckBox.isSelected());
		ModelaConf.setEncoding((String) encodingCombo.getSelectedItem());
		ModelaConf.setItemsPorPagina(((Integer) itemsPaginaSpinner.getValue()).intValue());
		// Saving runs only after every setting, the General ones included, has been written to
		// ModelaConf, and its result becomes this method's result.
		return ModelaConf.salvar();
	}
}
