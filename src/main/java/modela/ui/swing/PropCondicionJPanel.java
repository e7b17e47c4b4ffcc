/*
 * Swing form panel for viewing and editing one TrCondicion, split into a properties tab and a
 * parameters tab. setValoresAsignables copies a condition into the widgets and keeps that same
 * object in the inherited iDatoAsignable field. inicializarCampos switches which widgets accept
 * input for each operation code. obtenerValoresCampos validates name and description, then writes
 * the widget values back into that same object. The complex-expression check box enables the
 * generate and clear buttons; generate opens GeneradorCondicionesJDialog with the graph last
 * accepted by setGrafico. conservarColoresDeFondo and restaurarColoresDeFondo save and later
 * restore the widget colours.
 */
package modela.ui.swing;

import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.bd.MantenimientoJDialog;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.ui.swing.excontrols.JCheckBoxEx;
import lordeno.ui.swing.excontrols.JComboBoxEx;
import lordeno.ui.swing.excontrols.JFiltroTextArea;
import lordeno.ui.swing.excontrols.JFiltroTextField;
import lordeno.ui.swing.excontrols.JPanelAtributable;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import modela.bd.obj.TrCondicion;
import modela.bd.obj.TrTipoImplementacion;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

/**
 * Formulario que gestiona el mantenimiento de Condiciones
 */
public class PropCondicionJPanel extends JPanelAtributable {

	private static final long serialVersionUID = 5768120838030763106L;
	/**
	 * Stays null until setGrafico receives a graph whose getDDP() is non-null, and is handed as-is
	 * to the generator dialog.
	 */
	private DDPGrafico grafico = null;

	private final XYLayout xYLayout = new XYLayout();
	private final JLabel labelTitulo = new JLabel();

	private final JTabbedPane tabbedCondicion = new JTabbedPane();
	private final JPanel panelPropiedades = new JPanel();

	private final JLabel labelNombre = new JLabel();
	private final JFiltroTextField nombreTextField = new JFiltroTextField();
	private final JLabel labelImplementacion = new JLabel();
	private final JComboBoxEx cmbImplementacion = new JComboBoxEx();
	private final JLabel labelPaquete = new JLabel();
	private final JFiltroTextField paqueteTextField = new JFiltroTextField();
	private final JLabel labelFuncion = new JLabel();
	private final JFiltroTextField funcionTextField = new JFiltroTextField();
	private final JCheckBoxEx isV_ComplejaCheck = new JCheckBoxEx();
	
	/**
	 * jbInit leaves this area both disabled and non-editable, and inicializarCampos never changes
	 * that, so its text changes only through the generator dialog, the clear button, limpiarCampos
	 * or setValoresAsignables.
	 */
	JFiltroTextArea expresionComplejaTextArea = new JFiltroTextArea();

	ImageIcon generarIconN = new ImageIcon(PropCondicionJPanel.class.getResource(ModelaUI.IMG_SMALL_GENERAR));
	ImageIcon generarIconS = new ImageIcon(PropCondicionJPanel.class.getResource(ModelaUI.IMG_SMALL_GENERAR_SOBRE));
	ImageIcon generarIconD = new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_GENERAR_NO_ENABLED));

	ImageIcon limpiarIconN = new ImageIcon(PropCondicionJPanel.class.getResource(ModelaUI.IMG_SMALL_LIMPIAR));

	ImageIcon limpiarIconS = new ImageIcon(PropCondicionJPanel.class.getResource(ModelaUI.IMG_SMALL_LIMPIAR_SOBRE));

	ImageIcon limpiarIconD = new ImageIcon(PropCondicionJPanel.class.getResource(ModelaUI.IMG_SMALL_LIMPIAR_NO_ENABLED));

	/**
	 * Both expression buttons start disabled in jbInit; activar_botonesPerformed enables them only
	 * while the complex-expression box is selected, and inicializarCampos(2) and a successful
	 * obtenerValoresCampos disable them again.
	 */
	private final JButton generarExpresion = (JButton) CreadorButton.crearBoton(1, false, generarIconN,
	        generarIconD, generarIconS, generarIconS);

	private final JButton limpiarExpresion = (JButton) CreadorButton.crearBoton(1, false, limpiarIconN,
	        limpiarIconD, limpiarIconS, limpiarIconS);

	private final JLabel labelDescripcion = new JLabel();
	private final JFiltroTextArea decripTextArea = new JFiltroTextArea();

	private final JPanel panelParametros = new JPanel();
	JCheckBoxEx isExpCheck = new JCheckBoxEx();
	private final JCheckBoxEx isDocPermitidoCheck = new JCheckBoxEx();
	private final JCheckBoxEx isTransCheck = new JCheckBoxEx();
	private final JCheckBoxEx isExpEnFaseCheck = new JCheckBoxEx();
	private final JCheckBoxEx isTipoEvolCheck = new JCheckBoxEx();
	private final JCheckBoxEx isFechaCheck = new JCheckBoxEx();
	private final JCheckBoxEx isUsuarioCheck = new JCheckBoxEx();
	private final JCheckBoxEx isFaseCheck = new JCheckBoxEx();
	private final JCheckBoxEx isTipoDocCheck = new JCheckBoxEx();
	private final JLabel labelTextoLibre = new JLabel();
	private final JFiltroTextArea textoLibreTextArea = new JFiltroTextArea();

	//Colores de fondo a restaurar
	private Color colorFondoNombre = null;

	private Color colorFondoTipoImplementacion = null;

	private Color colorFondoPaquete = null;

	private Color colorFondoFuncion = null;

	/**
	 * Despite the naming, the check-box fields from here on (except description and free text)
	 * store the foreground colour, not the background.
	 */
	private Color colorFondoExpresion = null;

	private Color colorFondoDescripcion = null;

	private Color colorFondoExpediente = null;

	private Color colorFondoTransicion = null;

	private Color colorFondoUsuario = null;

	private Color colorFondoDocPermitido = null;

	private Color colorFondoExpedienteEnFase = null;

	private Color colorFondoFase = null;

	private Color colorFondoTipoEvolucion = null;

	private Color colorFondoFecha = null;

	private Color colorFondoTipoDocumento = null;

	private Color colorFondoTextoLibre = null;

	public PropCondicionJPanel() {
		try {
			// If jbInit throws, the trace is printed and construction still completes, with any
			// setup after the failing step skipped.
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds both tabs and wires the listeners; the panel starts read-only (text widgets enabled
	 * but not editable, check boxes and combo lock state set later), so a caller must run
	 * inicializarCampos(1) or (3) before the user can edit.
	 */
	public void jbInit() {

		this.setLayout(xYLayout);
		labelTitulo.setText("Propiedades de la condición");
		labelTitulo.setFont(ModelaUI.fuentePrincipalNegrita);
		labelTitulo.setForeground(ModelaUI.colorSeleccion);
		labelNombre.setText("Nombre:");
		labelNombre.setFont(ModelaUI.fuentePrincipalNegrita);
		labelImplementacion.setText("Tipo de implementación:");
		labelPaquete.setText("Paquete:");
		labelFuncion.setText("Nombre función:");

		isV_ComplejaCheck.setText("Expresión compleja");
		isV_ComplejaCheck.setFont(ModelaUI.fuentePrincipalNegrita);
		labelDescripcion.setText("Descripción:");
		labelDescripcion.setFont(ModelaUI.fuentePrincipalNegrita);
		isExpCheck.setText("Expediente");
		isExpCheck.setFont(ModelaUI.fuentePrincipalNegrita);
		isTransCheck.setText("Transición");
		isTransCheck.setFont(ModelaUI.fuentePrincipalNegrita);
		isUsuarioCheck.setText("Usuario");
		isUsuarioCheck.setFont(ModelaUI.fuentePrincipalNegrita);
		isDocPermitidoCheck.setText("Documento permitido");
		isDocPermitidoCheck.setFont(ModelaUI.fuentePrincipalNegrita);
		isExpEnFaseCheck.setText("Expediente en fase");
		isExpEnFaseCheck.setFont(ModelaUI.fuentePrincipalNegrita);
		isFaseCheck.setText("Fase");
		isFaseCheck.setFont(ModelaUI.fuentePrincipalNegrita);
		isTipoEvolCheck.setText("Tipo de evolución");
		isTipoEvolCheck.setFont(ModelaUI.fuentePrincipalNegrita);
		isFechaCheck.setText("Fecha");
		isFechaCheck.setFont(ModelaUI.fuentePrincipalNegrita);
		isTipoDocCheck.setText("Tipo de documento");
		isTipoDocCheck.setFont(ModelaUI.fuentePrincipalNegrita);
		labelTextoLibre.setText("Texto libre:");

		nombreTextField.setNumItems(50);
		nombreTextField.establecerTipografia(1);
		nombreTextField.setTipoFiltro(1);
		nombreTextField.setEnabled(true);
		// Enabled but non-editable lets the text be selected while blocking changes until
		// inicializarCampos sets editable to true.
		nombreTextField.setEditable(false);
		cmbImplementacion.setEditable(false);
		// Fills the combo with PLSQL and JAVA and selects PLSQL, the same default limpiarCampos
		// restores.
		cargarCmbImplementacion();

		paqueteTextField.setNumItems(100);
		paqueteTextField.establecerTipografia(2);
		paqueteTextField.setTipoFiltro(1);
		paqueteTextField.setEnabled(true);
		paqueteTextField.setEditable(false);

		funcionTextField.setNumItems(50);
		funcionTextField.establecerTipografia(2);
		funcionTextField.setTipoFiltro(1);
		funcionTextField.setEnabled(true);
		funcionTextField.setEditable(false);
		isV_ComplejaCheck.setEnabled(false);

		expresionComplejaTextArea.setNumItems(4000);
		expresionComplejaTextArea.establecerTipografia(1);
		expresionComplejaTextArea.setTipoFiltro(1);
		expresionComplejaTextArea.setEnabled(false);
		expresionComplejaTextArea.setEditable(false);

		generarExpresion.setEnabled(false);
		limpiarExpresion.setEnabled(false);

		decripTextArea.setNumItems(250);
		decripTextArea.establecerTipografia(1);
		decripTextArea.setTipoFiltro(1);
		decripTextArea.setEnabled(true);
		decripTextArea.setEditable(false);

		isExpCheck.setEnabled(false);
		isTransCheck.setEnabled(false);
		isUsuarioCheck.setEnabled(false);
		isDocPermitidoCheck.setEnabled(false);
		isExpEnFaseCheck.setEnabled(false);
		isFaseCheck.setEnabled(false);
		isTipoEvolCheck.setEnabled(false);
		isFechaCheck.setEnabled(false);
		isTipoDocCheck.setEnabled(false);

		textoLibreTextArea.setNumItems(50);
		textoLibreTextArea.establecerTipografia(1);
		textoLibreTextArea.setTipoFiltro(1);
		textoLibreTextArea.setEnabled(true);
		textoLibreTextArea.setEditable(false);

		this.add(labelTitulo, new XYConstraints(0, 0, 210, 15));
		panelPropiedades.setLayout(new XYLayout());
		panelPropiedades.add(labelNombre, new XYConstraints(10, 10, 70, 20));
		panelPropiedades.add(nombreTextField, new XYConstraints(75, 10, 337, 25));
		panelPropiedades.add(labelImplementacion, new XYConstraints(10, 40, 300, 25));
		panelPropiedades.add(cmbImplementacion, new XYConstraints(165, 40, 75, 25));
		panelPropiedades.add(labelPaquete, new XYConstraints(12, 70, 100, 25));
		panelPropiedades.add(paqueteTextField, new XYConstraints(75, 70, 337, 25));
		panelPropiedades.add(labelFuncion, new XYConstraints(10, 100, 100, 25));
		panelPropiedades.add(funcionTextField, new XYConstraints(115, 100, 297, 25));
		panelPropiedades.add(isV_ComplejaCheck, new XYConstraints(11, 130, 210, 20));
		// Text areas are added through getScrollableArea, not directly, so the scroll wrapper is
		// what sits in the layout.
		panelPropiedades.add(expresionComplejaTextArea.getScrollableArea(), new XYConstraints(10, 150, 402, 55));
		panelPropiedades.add(generarExpresion, new XYConstraints(205, 208, 100, 27));
		panelPropiedades.add(limpiarExpresion, new XYConstraints(310, 208, 100, 27));
		panelPropiedades.add(labelDescripcion, new XYConstraints(10, 227, 110, 20));
		panelPropiedades.add(decripTextArea.getScrollableArea(), new XYConstraints(10, 247, 402, 60));
		panelParametros.setLayout(new XYLayout());

		panelParametros.add(isExpCheck, new XYConstraints(10, 10, 100, 20));
		panelParametros.add(isDocPermitidoCheck, new XYConstraints(108, 10, 165, 20));
		panelParametros.add(isTipoEvolCheck, new XYConstraints(270, 10, 150, 20));
		panelParametros.add(isTransCheck, new XYConstraints(10, 35, 95, 20));
		panelParametros.add(isExpEnFaseCheck, new XYConstraints(108, 35, 155, 20));
		panelParametros.add(isFechaCheck, new XYConstraints(270, 35, 70, 20));
		panelParametros.add(isUsuarioCheck, new XYConstraints(10, 60, 80, 20));
		panelParametros.add(isFaseCheck, new XYConstraints(108, 60, 60, 20));
		panelParametros.add(isTipoDocCheck, new XYConstraints(270, 60, 150, 20));
		panelParametros.add(labelTextoLibre, new XYConstraints(10, 90, 250, 20));
		panelParametros.add(textoLibreTextArea.getScrollableArea(), new XYConstraints(10, 110, 402, 40));

		// Each toggle of the complex-expression box re-evaluates the two buttons through
		// activar_botonesPerformed.
		isV_ComplejaCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				activar_botonesPerformed();
			}
		});

		generarExpresion.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnGenerarExpresionCompleja(e);
			}
		});

		// Clearing empties only the text; the check box and the buttons keep their state.
		limpiarExpresion.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				expresionComplejaTextArea.setText("");
			}
		});

		// Typing a tab character in the description moves focus to the Expediente check box on the
		// parameters tab.
		decripTextArea.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				if (evt.getKeyChar() == '\t') {
					isExpCheck.requestFocus();
				}
			}
		});

		// Tab order is fixed by insertion: properties first, parameters second.
		tabbedCondicion.add("Propiedades", panelPropiedades);

		tabbedCondicion.add("Parámetros", panelParametros);

		this.add(tabbedCondicion, new XYConstraints(0, 25, 430, 340));
	}

	/**
	 * Resets every widget to its default (empty text, PLSQL, every box unchecked) without touching
	 * iDatoAsignable, the button states or editability.
	 */
	public void limpiarCampos() {
		nombreTextField.setText("");
		cmbImplementacion.setSelectedItem(TrTipoImplementacion.PLSQL);
		paqueteTextField.setText("");
		funcionTextField.setText("");
		isV_ComplejaCheck.setSelected(false);
		expresionComplejaTextArea.setText("");
		decripTextArea.setText("");
		isExpCheck.setSelected(false);
		isDocPermitidoCheck.setSelected(false);
		isTipoEvolCheck.setSelected(false);
		isTransCheck.setSelected(false);
		isExpEnFaseCheck.setSelected(false);
		isFechaCheck.setSelected(false);
		isUsuarioCheck.setSelected(false);
		isFaseCheck.setSelected(false);
		isTipoDocCheck.setSelected(false);
		textoLibreTextArea.setText("");
	}

	/**
	 * Prepara los campos según el tipo de operación: 1 nueva condición, 2 guardando,
	 * 3 actualizar, 4 error (se conservan los colores de fondo).
	 * 
	 * @param nTipo tipo de operación
	 **/
	public void inicializarCampos(int nTipo) {
		// activo decides, after the switch, whether every text field, the combo and every check
		// box accepts input; the expression area and the two buttons are not part of that final
		// block.
		boolean activo = false;
		boolean bReiniciarColoresLabel = true; //Indica si los colores de los label deben reiniciarse
		switch (nTipo) {

			// New condition: a fresh TrCondicion becomes the target of obtenerValoresCampos, the
			// widgets are cleared and editing is turned on; activar_botonesPerformed runs before
			// limpiarCampos, so it reads the box state left from before the reset.
			case 1:

				activar_botonesPerformed();

				iDatoAsignable = new TrCondicion();

				limpiarCampos();
				activo = true;
				break;

			// Saving: both buttons are disabled and every field is locked, while the current
			// values remain visible.
			case 2:

				generarExpresion.setEnabled(false);
				limpiarExpresion.setEnabled(false);
				activo = false;
				bReiniciarColoresLabel = false;
				break;

			// Update: keeps the loaded values and object, unlocks editing and sets the buttons
			// from the current check box; for example a selected box yields both buttons enabled.
			case 3:

				activar_botonesPerformed();
				activo = true;
				break;

			// Error: current colours are snapshotted first so restaurarColoresDeFondo can later
			// undo any highlighting, then the fields are locked.
			case 4:
				conservarColoresDeFondo();
				activo = false;
				bReiniciarColoresLabel = false;

				break;

			// Any other code leaves activo false, so every listed widget is locked while the
			// buttons keep their state.
			default:
				break;

		}
		nombreTextField.setEditable(activo);
		cmbImplementacion.setEnabled(activo);
		paqueteTextField.setEditable(activo);
		funcionTextField.setEditable(activo);
		isV_ComplejaCheck.setEnabled(activo);
		decripTextArea.setEditable(activo);
		isExpCheck.setEnabled(activo);
		isDocPermitidoCheck.setEnabled(activo);
		isTipoEvolCheck.setEnabled(activo);
		isTransCheck.setEnabled(activo);
		isExpEnFaseCheck.setEnabled(activo);
		isFechaCheck.setEnabled(activo);
		isUsuarioCheck.setEnabled(activo);
		isFaseCheck.setEnabled(activo);
		isTipoDocCheck.setEnabled(activo);
		textoLibreTextArea.setEditable(activo);
	}

	public IAsignable getValoresAsignables() {
		return iDatoAsignable;
	}

	public void setValoresAsignables(IAsignable datosAsignables) {
		TrCondicion condicion;

		// A null argument or one that is not a TrCondicion is ignored, leaving both the widgets
		// and iDatoAsignable unchanged.
		if (datosAsignables == null) return;
		if (!(datosAsignables instanceof TrCondicion)) return;

		// The object itself is kept, not a copy made here, so a later successful
		// obtenerValoresCampos mutates the caller's instance.
		iDatoAsignable = datosAsignables;

		condicion = (TrCondicion) datosAsignables;
		nombreTextField.setText(condicion.getNombre());

		// The implementation type is matched by its toString text; a value other than PLSQL or
		// JAVA leaves whatever the combo had selected before.
		if (condicion.getTipoImplementacion().toString().equals("PLSQL"))
			cmbImplementacion.setSelectedItem(TrTipoImplementacion.PLSQL);
		else if (condicion.getTipoImplementacion().toString().equals("JAVA"))
			cmbImplementacion.setSelectedItem(TrTipoImplementacion.JAVA);

		paqueteTextField.setText(condicion.getPaquete());
		funcionTextField.setText(condicion.getFuncion());

		isV_ComplejaCheck.setSelected(condicion.isExpresionCompleja());
		expresionComplejaTextArea.setText(condicion.getValorExpresionCompleja());

		decripTextArea.setText(condicion.getDescripcion());

		isExpCheck.setSelected(condicion.isExp());
		isDocPermitidoCheck.setSelected(condicion.isDocPermitido());
		isTipoEvolCheck.setSelected(condicion.isTipoEvol());
		isTransCheck.setSelected(condicion.isTrans());
		isExpEnFaseCheck.setSelected(condicion.isExpEnFase());
		isFechaCheck.setSelected(condicion.isFecha());
		isUsuarioCheck.setSelected(condicion.isUsuario());
		isFaseCheck.setSelected(condicion.isFase());
		isTipoDocCheck.setSelected(condicion.isTipo_Documento());

		textoLibreTextArea.setText(condicion.getTextoLibre());
	}

	/**
	 * Returns the same title for every n; the argument is not read.
	 */
	public String getTitulo(int n) {
		return "Mantenimiento de condición";

	}

	/**
	 * removeAllItems first means a repeated call does not duplicate the two entries.
	 */
	private void cargarCmbImplementacion() {
		cmbImplementacion.removeAllItems();

		cmbImplementacion.addItem(TrTipoImplementacion.PLSQL);
		cmbImplementacion.addItem(TrTipoImplementacion.JAVA);

		cmbImplementacion.setSelectedItem(TrTipoImplementacion.PLSQL);
	}

	/**
	 * Returns only a success flag; on success the values go into the object held in
	 * iDatoAsignable, which callers read through getValoresAsignables.
	 */
	public boolean obtenerValoresCampos() {
		boolean ok = true;
		int nSelectedItem = 0;
		TrCondicion trCondicion = null;

		trCondicion = new TrCondicion();

		trCondicion = (TrCondicion) iDatoAsignable;

		// Missing target object, or a null or empty name, fails validation; description is checked
		// separately, so either problem alone makes ok false.
		if (trCondicion == null) {
			ok = false;
		}
		else if (nombreTextField.getText() == null) {
			ok = false;
		}
		else if (nombreTextField.getText().equals("")) {
			ok = false;
		}

		if (decripTextArea.getText() == null) ok = false;
		if (decripTextArea.getText().equals("")) ok = false;

		// On failure a warning dialog is shown and the held object is left untouched; for example
		// name C1 with an empty description gives ok false, a dialog and a false return.
		if (!ok) {

			JOptionPane.showMessageDialog(null, MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS,
			        MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE);
		}
		else {

			if (trCondicion != null) {
				trCondicion.setNombre(nombreTextField.getText());
				trCondicion.setDescripcion(decripTextArea.getText());
				trCondicion.setPaquete(paqueteTextField.getText());
				trCondicion.setFuncion(funcionTextField.getText());
				trCondicion.setValorExpresionCompleja(expresionComplejaTextArea.getText());
				trCondicion.setUsuario(isUsuarioCheck.isSelected());
				trCondicion.setFase(isFaseCheck.isSelected());
				trCondicion.setTipo_Documento(isTipoDocCheck.isSelected());
				trCondicion.setExpresionCompleja(isV_ComplejaCheck.isSelected());
				trCondicion.setDocPermitido(isDocPermitidoCheck.isSelected());
				trCondicion.setExp(isExpCheck.isSelected());
				trCondicion.setExpEnFase(isExpEnFaseCheck.isSelected());
				trCondicion.setFecha(isFechaCheck.isSelected());
				trCondicion.setTipoEvol(isTipoEvolCheck.isSelected());
				trCondicion.setTrans(isTransCheck.isSelected());

				trCondicion.setTextoLibre(textoLibreTextArea.getText());
			}

			// After a successful read the expression buttons are disabled, matching the locked
			// state used while saving.
			generarExpresion.setEnabled(false);
			limpiarExpresion.setEnabled(false);

			// The type is taken by index from the combo, so it is always one of the two entries
			// loaded by cargarCmbImplementacion.
			nSelectedItem = cmbImplementacion.getSelectedIndex();
			if (trCondicion != null) {

				trCondicion.setTipoImplementacion((TrTipoImplementacion) cmbImplementacion.getItemAt(nSelectedItem));

			}

		}
		return ok;
	}

	/**
	 * Returns the name as currently typed, without the empty-name check obtenerValoresCampos
	 * applies.
	 */
	public String getNombreTmp() {
		return nombreTextField.getText();
	}

	/**
	 * Button state always mirrors the complex-expression box; called from its listener and from
	 * inicializarCampos modes 1 and 3.
	 */
	public void activar_botonesPerformed() {
		if (isV_ComplejaCheck.isSelected()) {
			generarExpresion.setEnabled(true);
			limpiarExpresion.setEnabled(true);
		}
		else {
			generarExpresion.setEnabled(false);
			limpiarExpresion.setEnabled(false);
		}
	}

	/*****************************************************************************************************************
	 * Generar expresión compleja
	 * @param e
	 *****************************************************************************************************************/
	void btnGenerarExpresionCompleja(ActionEvent e) {
		// Opens the generator with the current graph and the current expression text.
		String strExpresion = null;
		GeneradorCondicionesJDialog generadorDlg = new GeneradorCondicionesJDialog();
		generadorDlg.setGrafico(grafico);

		generadorDlg.setExpresion(expresionComplejaTextArea.getText());

		generadorDlg.setLocationRelativeTo(null);
		generadorDlg.setVisible(true);

		// The result is read as soon as setVisible returns; null leaves the area unchanged, any
		// other value replaces its whole text.
		strExpresion = generadorDlg.getExpresion();
		if (strExpresion != null)
			expresionComplejaTextArea.setText(strExpresion);
	}

	public void setGrafico(DDPGrafico nuevoGrafico) {
		// A null graph, or one without a DDP, is ignored and the previously accepted graph is
		// kept.
		if (nuevoGrafico == null) return;
		if (nuevoGrafico.getDDP() == null) return;
		grafico = nuevoGrafico;
	}

	/**
	 * Puts the cursor in the name field, the first field checked by obtenerValoresCampos.
	 */
	public void inicializarFoco() {
		nombreTextField.requestFocus();
	}

	/**
	 * Snapshot of current colours, overwriting any earlier unsaved snapshot; text widgets and the
	 * combo record background, check boxes record foreground.
	 */
	public void conservarColoresDeFondo() {
		colorFondoNombre = nombreTextField.getBackground();
		colorFondoTipoImplementacion = cmbImplementacion.getBackground();
		colorFondoPaquete = paqueteTextField.getBackground();
		colorFondoFuncion = funcionTextField.getBackground();
		colorFondoExpresion = isV_ComplejaCheck.getForeground();
		colorFondoDescripcion = decripTextArea.getBackground();
		colorFondoExpediente = isExpCheck.getForeground();
		colorFondoTransicion = isTransCheck.getForeground();
		colorFondoUsuario = isUsuarioCheck.getForeground();
		colorFondoDocPermitido = isDocPermitidoCheck.getForeground();
		colorFondoExpedienteEnFase = isExpEnFaseCheck.getForeground();
		colorFondoFase = isFaseCheck.getForeground();
		colorFondoTipoEvolucion = isTipoEvolCheck.getForeground();
		colorFondoFecha = isFechaCheck.getForeground();
		colorFondoTipoDocumento = isTipoDocCheck.getForeground();
		colorFondoTextoLibre = textoLibreTextArea.getBackground();
	}

	/**
	 * Each saved colour is reapplied to the same property it was read from and then cleared;
	 * fields still null are skipped, so a restore with no prior save changes nothing.
	 */
	public void restaurarColoresDeFondo() {

		if (colorFondoNombre != null) {
			nombreTextField.setBackground(colorFondoNombre);
			colorFondoNombre = null;
		}

		if (colorFondoTipoImplementacion != null) {
			cmbImplementacion.setBackground(colorFondoTipoImplementacion);
			colorFondoTipoImplementacion = null;
		}

		if (colorFondoPaquete != null) {
			paqueteTextField.setBackground(colorFondoPaquete);
			colorFondoPaquete = null;
		}

		if (colorFondoFuncion != null) {
			funcionTextField.setBackground(colorFondoFuncion);
			colorFondoFuncion = null;
		}

		if (colorFondoExpresion != null) {
			isV_ComplejaCheck.setForeground(colorFondoExpresion);
			colorFondoExpresion = null;
		}

		if (colorFondoDescripcion != null) {
			decripTextArea.setBackground(colorFondoDescripcion);
			colorFondoDescripcion = null;
		}

		if (colorFondoExpediente != null) {
			isExpCheck.setForeground(colorFondoExpediente);
			colorFondoExpediente = null;
		}

		if (colorFondoTransicion != null) {
			isTransCheck.setForeground(colorFondoTransicion);
			colorFondoTransicion = null;
		}

		if (colorFondoUsuario != null) {
			isUsuarioCheck.setForeground(colorFondoUsuario);
			colorFondoUsuario = null;
		}

		if (colorFondoDocPermitido != null) {
			isDocPermitidoCheck.setForeground(colorFondoDocPermitido);
			colorFondoDocPermitido = null;
		}

		if (colorFondoExpedienteEnFase != null) {
			isExpEnFaseCheck.setForeground(colorFondoExpedienteEnFase);
			colorFondoExpedienteEnFase = null;
		}

		if (colorFondoFase != null) {
			isFaseCheck.setForeground(colorFondoFase);
			colorFondoFase = null;
		}

		if (colorFondoTipoEvolucion != null) {
			isTipoEvolCheck.setForeground(colorFondoTipoEvolucion);
			colorFondoTipoEvolucion = null;
		}

		if (colorFondoFecha != null) {
			isFechaCheck.setForeground(colorFondoFecha);
			colorFondoFecha = null;
		}

		if (colorFondoTipoDocumento != null) {
			isTipoDocCheck.setForeground(colorFondoTipoDocumento);
			colorFondoTipoDocumento = null;
		}

		if (colorFondoTextoLibre != null) {
			textoLibreTextArea.setBackground(colorFondoTextoLibre);
			colorFondoTextoLibre = null;
		}
	}
}
