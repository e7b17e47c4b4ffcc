/*
 * Builds a fixed-position form whose check boxes and radio buttons mirror, one to one, the fields
 * of the ParametrosInformeGuia object that ModelaConf returns. The constructor lays out the
 * controls, fills them from that object and then sets which ones are enabled. Pressing generate
 * writes every control back into the same object before closing, so the next dialog opens with the
 * last choices. setGrafico must be called before generating; without a graph the choices are still
 * saved but no report is produced. Cancel closes without writing anything back.
 */
package modela.ui.informes;

import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.ui.swing.excontrols.JCheckBoxEx;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

/**
 * Dialogo que pide los parametros del informe de guia del procedimiento
 * (ModelaConf.getParametrosInformeGuia) y, al generar, hace que InformeGuiaProcedimientosPDF
 * escriba el PDF. Los parametros elegidos se conservan para el siguiente informe.
 */
public class GuiaProcedimientoJDialog extends JDialog {

	private static final long serialVersionUID = -5307781394851296704L;

	private XYLayout xYLayout1 = new XYLayout();

	/**
	 * Three icons for each button (N, S and D suffixes), handed to CreadorButton below.
	 */
	ImageIcon generarIconN = new ImageIcon(GuiaProcedimientoJDialog.class.getResource(ModelaUI.IMG_GENERAR));
	ImageIcon generarIconS = new ImageIcon(GuiaProcedimientoJDialog.class.getResource(ModelaUI.IMG_GENERAR_SOBRE));
	ImageIcon generarIconD = new ImageIcon(GuiaProcedimientoJDialog.class.getResource(ModelaUI.IMG_GENERAR_NO_ENABLED));
	ImageIcon cancelarIconN = new ImageIcon(GuiaProcedimientoJDialog.class.getResource(ModelaUI.IMG_MTTO_CANCELAR));
	ImageIcon cancelarIconD = new ImageIcon(GuiaProcedimientoJDialog.class.getResource(ModelaUI.IMG_MTTO_CANCELAR_NO_ENABLED));
	ImageIcon cancelarIconS = new ImageIcon(GuiaProcedimientoJDialog.class.getResource(ModelaUI.IMG_MTTO_CANCELAR_SOBRE));

	/**
	 * Both buttons pass their icons in the same order, with the N icon in the first and third
	 * positions; the leading 1 and false are passed through to CreadorButton as they stand.
	 */
	JButton generarButton = (JButton) CreadorButton.crearBoton(1, false,
			generarIconN, generarIconD, generarIconN, generarIconS);
	JButton cancelarButton = (JButton) CreadorButton.crearBoton(1, false,
			cancelarIconN, cancelarIconD, cancelarIconN, cancelarIconS);

	private JLabel tituloLabel = new JLabel();
	private JLabel entradaLabel = new JLabel();
	private JLabel salidaLabel = new JLabel();
	private JLabel tiposTareaLabel = new JLabel();
	private JLabel datosTareaLabel = new JLabel();

	/**
	 * Metaphase grouping does not depend on any other option, so actualizarActivacion never
	 * enables or disables it.
	 */
	JCheckBoxEx agruparMetafasesCheck = new JCheckBoxEx();

	/**
	 * This check gates everything from the direction radios down to plazosCheck.
	 */
	JCheckBoxEx transicionesCheck = new JCheckBoxEx();
	JRadioButton entradaRadio = new JRadioButton();
	JRadioButton salidaRadio = new JRadioButton();
	JRadioButton ambasRadio = new JRadioButton();
	/**
	 * The group keeps the three direction radios mutually exclusive. cargarParametros always
	 * selects one of them, so the group never stays without a selection.
	 */
	private ButtonGroup sentidoGroup = new ButtonGroup();
	JCheckBoxEx perfilEntradaCheck = new JCheckBoxEx();
	JCheckBoxEx accionEntradaCheck = new JCheckBoxEx();
	JCheckBoxEx condicionEntradaCheck = new JCheckBoxEx();
	JCheckBoxEx avisoEntradaCheck = new JCheckBoxEx();
	JCheckBoxEx perfilSalidaCheck = new JCheckBoxEx();
	JCheckBoxEx accionSalidaCheck = new JCheckBoxEx();
	JCheckBoxEx condicionSalidaCheck = new JCheckBoxEx();
	JCheckBoxEx avisoSalidaCheck = new JCheckBoxEx();
	JCheckBoxEx plazosCheck = new JCheckBoxEx();

	/**
	 * This check gates the nine task controls that follow.
	 */
	JCheckBoxEx tareasCheck = new JCheckBoxEx();
	JCheckBoxEx generarCheck = new JCheckBoxEx();
	JCheckBoxEx incorporarCheck = new JCheckBoxEx();
	JCheckBoxEx manipularCheck = new JCheckBoxEx();
	JCheckBoxEx otrasCheck = new JCheckBoxEx();
	JCheckBoxEx perfilTareaCheck = new JCheckBoxEx();
	JCheckBoxEx accionTareaCheck = new JCheckBoxEx();
	JCheckBoxEx condicionTareaCheck = new JCheckBoxEx();
	JCheckBoxEx avisoTareaCheck = new JCheckBoxEx();
	JCheckBoxEx plazosTareasCheck = new JCheckBoxEx();

	/**
	 * Null until setGrafico is called; generar_actionPerformed saves the parameters but stops
	 * before creating the report while it is still null.
	 */
	private DDPGrafico grafico = null;

	public GuiaProcedimientoJDialog() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setSize(new Dimension(590, 470));
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("Informe de guía del procedimiento");
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.getContentPane().setLayout(xYLayout1);

		tituloLabel.setText("Contenido del informe de guía");
		tituloLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		tituloLabel.setForeground(ModelaUI.colorSeleccion);

		agruparMetafasesCheck.setText("Agrupar las fases por metafases");

		transicionesCheck.setText("Mostrar transiciones");
		transicionesCheck.setFont(ModelaUI.fuentePrincipalNegrita);
		entradaRadio.setText("De entrada");
		salidaRadio.setText("De salida");
		ambasRadio.setText("Ambas");
		sentidoGroup.add(entradaRadio);
		sentidoGroup.add(salidaRadio);
		sentidoGroup.add(ambasRadio);
		entradaLabel.setText("De entrada:");
		salidaLabel.setText("De salida:");
		perfilEntradaCheck.setText("Perfiles");
		accionEntradaCheck.setText("Acciones");
		condicionEntradaCheck.setText("Condiciones");
		avisoEntradaCheck.setText("Avisos");
		perfilSalidaCheck.setText("Perfiles");
		accionSalidaCheck.setText("Acciones");
		condicionSalidaCheck.setText("Condiciones");
		avisoSalidaCheck.setText("Avisos");
		plazosCheck.setText("Plazos de las transiciones");

		tareasCheck.setText("Mostrar tareas");
		tareasCheck.setFont(ModelaUI.fuentePrincipalNegrita);
		tiposTareaLabel.setText("Tipos:");
		datosTareaLabel.setText("Datos:");
		generarCheck.setText("Generar");
		incorporarCheck.setText("Incorporar");
		manipularCheck.setText("Manipular");
		otrasCheck.setText("Otras");
		perfilTareaCheck.setText("Perfiles");
		accionTareaCheck.setText("Acciones");
		condicionTareaCheck.setText("Condiciones");
		avisoTareaCheck.setText("Avisos");
		plazosTareasCheck.setText("Plazos de las tareas");

		generarButton.setFocusPainted(false);
		cancelarButton.setFocusPainted(false);
		generarButton.setToolTipText("Generar");
		cancelarButton.setToolTipText("Cancelar");

		// Rows are spaced 26 px apart and indented to x=35 under their section check. The
		// transition section starts at y=72, the task section at y=212 and the buttons at y=335.
		this.getContentPane().add(tituloLabel, new XYConstraints(15, 10, 520, 20));
		this.getContentPane().add(agruparMetafasesCheck, new XYConstraints(15, 38, 300, 22));

		this.getContentPane().add(transicionesCheck, new XYConstraints(15, 72, 200, 22));
		this.getContentPane().add(entradaRadio, new XYConstraints(35, 98, 110, 22));
		this.getContentPane().add(salidaRadio, new XYConstraints(150, 98, 110, 22));
		this.getContentPane().add(ambasRadio, new XYConstraints(265, 98, 110, 22));
		this.getContentPane().add(entradaLabel, new XYConstraints(35, 124, 90, 22));
		this.getContentPane().add(perfilEntradaCheck, new XYConstraints(125, 124, 90, 22));
		this.getContentPane().add(accionEntradaCheck, new XYConstraints(220, 124, 110, 22));
		this.getContentPane().add(condicionEntradaCheck, new XYConstraints(335, 124, 125, 22));
		this.getContentPane().add(avisoEntradaCheck, new XYConstraints(465, 124, 95, 22));
		this.getContentPane().add(salidaLabel, new XYConstraints(35, 150, 90, 22));
		this.getContentPane().add(perfilSalidaCheck, new XYConstraints(125, 150, 90, 22));
		this.getContentPane().add(accionSalidaCheck, new XYConstraints(220, 150, 110, 22));
		this.getContentPane().add(condicionSalidaCheck, new XYConstraints(335, 150, 125, 22));
		this.getContentPane().add(avisoSalidaCheck, new XYConstraints(465, 150, 95, 22));
		this.getContentPane().add(plazosCheck, new XYConstraints(35, 176, 250, 22));

		this.getContentPane().add(tareasCheck, new XYConstraints(15, 212, 200, 22));
		this.getContentPane().add(tiposTareaLabel, new XYConstraints(35, 238, 90, 22));
		this.getContentPane().add(generarCheck, new XYConstraints(125, 238, 90, 22));
		this.getContentPane().add(incorporarCheck, new XYConstraints(220, 238, 110, 22));
		this.getContentPane().add(manipularCheck, new XYConstraints(335, 238, 125, 22));
		this.getContentPane().add(otrasCheck, new XYConstraints(465, 238, 95, 22));
		this.getContentPane().add(datosTareaLabel, new XYConstraints(35, 264, 90, 22));
		this.getContentPane().add(perfilTareaCheck, new XYConstraints(125, 264, 90, 22));
		this.getContentPane().add(accionTareaCheck, new XYConstraints(220, 264, 110, 22));
		this.getContentPane().add(condicionTareaCheck, new XYConstraints(335, 264, 125, 22));
		this.getContentPane().add(avisoTareaCheck, new XYConstraints(465, 264, 95, 22));
		this.getContentPane().add(plazosTareasCheck, new XYConstraints(35, 290, 250, 22));

		this.getContentPane().add(generarButton, new XYConstraints(190, 335, 90, 70));
		this.getContentPane().add(cancelarButton, new XYConstraints(310, 335, 90, 70));

		// A single listener is shared by the five controls that change what is enabled. The detail
		// checks don't need it because toggling them affects no other control.
		ActionListener activacion = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				actualizarActivacion();
			}
		};
		transicionesCheck.addActionListener(activacion);
		entradaRadio.addActionListener(activacion);
		salidaRadio.addActionListener(activacion);
		ambasRadio.addActionListener(activacion);
		tareasCheck.addActionListener(activacion);

		generarButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				generar_actionPerformed(e);
			}
		});
		cancelarButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		// Loading runs after the listeners are attached. setSelected does not fire ActionEvents,
		// though, so the listeners do not run during loading, and cargarParametros updates
		// enablement itself.
		cargarParametros(ModelaConf.getParametrosInformeGuia());

		// The dialog is registered with ModelaConf as the active window only after it is fully
		// built.
		ModelaConf.setVentanaActiva(this);
	}

	/**
	 * The graph is passed to InformeGuiaProcedimientosPDF when generating, so it can be set any
	 * time before the button is pressed.
	 */
	public void setGrafico(DDPGrafico nuevoGrafico) {
		grafico = nuevoGrafico;
	}

	/**
	 * Copies each stored flag into its control. isAmbas is never read: Ambas is chosen whenever
	 * neither isEntrada nor isSalida is true, and if both are true Entrada wins.
	 */
	private void cargarParametros(ParametrosInformeGuia param) {
		agruparMetafasesCheck.setSelected(param.isAgruparMetafases());
		transicionesCheck.setSelected(param.isMostrarTransiciones());
		// Entrada tiene prioridad sobre Salida, igual que al generar el informe.
		if (param.isEntrada())
			entradaRadio.setSelected(true);
		else if (param.isSalida())
			salidaRadio.setSelected(true);
		else
			ambasRadio.setSelected(true);
		perfilEntradaCheck.setSelected(param.isPerfilEntrada());
		accionEntradaCheck.setSelected(param.isAccionEntrada());
		condicionEntradaCheck.setSelected(param.isCondicionEntrada());
		avisoEntradaCheck.setSelected(param.isAvisoEntrada());
		perfilSalidaCheck.setSelected(param.isPerfilSalida());
		accionSalidaCheck.setSelected(param.isAccionSalida());
		condicionSalidaCheck.setSelected(param.isCondicionSalida());
		avisoSalidaCheck.setSelected(param.isAvisoSalida());
		plazosCheck.setSelected(param.isMostrarPlazos());
		tareasCheck.setSelected(param.isMostrarTareas());
		generarCheck.setSelected(param.isGenerar());
		incorporarCheck.setSelected(param.isIncorporar());
		manipularCheck.setSelected(param.isManipular());
		otrasCheck.setSelected(param.isOtras());
		perfilTareaCheck.setSelected(param.isPerfilTarea());
		accionTareaCheck.setSelected(param.isAccionTarea());
		condicionTareaCheck.setSelected(param.isCondicionTarea());
		avisoTareaCheck.setSelected(param.isAvisoTarea());
		plazosTareasCheck.setSelected(param.isMostrarPlazosTareas());
		// Called explicitly because the setSelected calls above raise no ActionEvent, so the
		// enablement listeners would not run.
		actualizarActivacion();
	}

	/**
	 * Las opciones de las transiciones solo se habilitan si se muestran transiciones, las de
	 * entrada y salida segun el sentido elegido, y las de las tareas si se muestran tareas.
	 */
	void actualizarActivacion() {
		// Worked cases: with transitions on and Entrada chosen, bEntrada is true and bSalida
		// false. With Ambas, both are true. With transitions off, both are false whatever radio is
		// selected.
		boolean bTransiciones = transicionesCheck.isSelected();
		boolean bEntrada = bTransiciones && !salidaRadio.isSelected();
		boolean bSalida = bTransiciones && !entradaRadio.isSelected();
		boolean bTareas = tareasCheck.isSelected();

		// Controls are only disabled, never cleared, so a disabled option keeps its selected
		// state.
		entradaRadio.setEnabled(bTransiciones);
		salidaRadio.setEnabled(bTransiciones);
		ambasRadio.setEnabled(bTransiciones);
		perfilEntradaCheck.setEnabled(bEntrada);
		accionEntradaCheck.setEnabled(bEntrada);
		condicionEntradaCheck.setEnabled(bEntrada);
		avisoEntradaCheck.setEnabled(bEntrada);
		perfilSalidaCheck.setEnabled(bSalida);
		accionSalidaCheck.setEnabled(bSalida);
		condicionSalidaCheck.setEnabled(bSalida);
		avisoSalidaCheck.setEnabled(bSalida);
		// Transition deadlines depend only on showing transitions, not on the chosen direction.
		plazosCheck.setEnabled(bTransiciones);

		generarCheck.setEnabled(bTareas);
		incorporarCheck.setEnabled(bTareas);
		manipularCheck.setEnabled(bTareas);
		otrasCheck.setEnabled(bTareas);
		perfilTareaCheck.setEnabled(bTareas);
		accionTareaCheck.setEnabled(bTareas);
		condicionTareaCheck.setEnabled(bTareas);
		avisoTareaCheck.setEnabled(bTareas);
		plazosTareasCheck.setEnabled(bTareas);
	}

	/**
	 * Reads every control, including disabled ones, so an option hidden by its section check keeps
	 * its value for the next report.
	 */
	private void guardarParametros(ParametrosInformeGuia param) {
		param.setAgruparMetafases(agruparMetafasesCheck.isSelected());
		param.setMostrarTransiciones(transicionesCheck.isSelected());
		// Los tres sentidos son excluyentes; los setters no lo garantizan por si solos.
		param.setEntrada(entradaRadio.isSelected());
		param.setSalida(salidaRadio.isSelected());
		param.setAmbas(ambasRadio.isSelected());
		param.setPerfilEntrada(perfilEntradaCheck.isSelected());
		param.setAccionEntrada(accionEntradaCheck.isSelected());
		param.setCondicionEntrada(condicionEntradaCheck.isSelected());
		param.setAvisoEntrada(avisoEntradaCheck.isSelected());
		param.setPerfilSalida(perfilSalidaCheck.isSelected());
		param.setAccionSalida(accionSalidaCheck.isSelected());
		param.setCondicionSalida(condicionSalidaCheck.isSelected());
		param.setAvisoSalida(avisoSalidaCheck.isSelected());
		param.setMostrarPlazos(plazosCheck.isSelected());
		param.setMostrarTareas(tareasCheck.isSelected());
		param.setGenerar(generarCheck.isSelected());
		param.setIncorporar(incorporarCheck.isSelected());
		param.setManipular(manipularCheck.isSelected());
		param.setOtras(otrasCheck.isSelected());
		param.setPerfilTarea(perfilTareaCheck.isSelected());
		param.setAccionTarea(accionTareaCheck.isSelected());
		param.setCondicionTarea(condicionTareaCheck.isSelected());
		param.setAvisoTarea(avisoTareaCheck.isSelected());
		param.setMostrarPlazosTareas(plazosTareasCheck.isSelected());
	}

	/**
	 * Guarda los parametros, cierra el dialogo y genera el informe, que pide la ruta del PDF.
	 */
	void generar_actionPerformed(ActionEvent e) {
		// Saving comes first, so the choices persist even when no graph is set. Disposing before
		// crearInformePDF closes the modal dialog before the report starts.
		guardarParametros(ModelaConf.getParametrosInformeGuia());
		this.dispose();

		// With no graph the dialog has already closed and saved, but no report is created.
		if (grafico == null)
			return;

		// A new report creator is made for each press, built around the graph given to setGrafico.
		InformeGuiaProcedimientosPDF creadorInf = new InformeGuiaProcedimientosPDF(grafico);
		creadorInf.crearInformePDF();
	}
}
