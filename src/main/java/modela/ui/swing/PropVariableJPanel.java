/*
 * Swing panel that shows and edits one TrVariable: name, description, package, function,
 * implementation type, an optional acto type and an ordered list of parameters. A caller loads a
 * variable with setValoresAsignables, sets the mode with inicializarCampos (1 new, 2 read-only, 3
 * edit, 4 keep colors) and on save calls obtenerValoresCampos, which checks the required fields
 * and writes every value back into the object held in iDatoAsignable. Adding parameters and
 * picking an acto type open dialogs fed from the DDPGrafico given to setGrafico, so a graph must
 * be accepted before those buttons are used. The reorder buttons swap entries directly in the
 * loaded variable's parameter list and rebuild the list view from it.
 */
package modela.ui.swing;

import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.bd.MantenimientoJDialog;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.ui.swing.excontrols.JComboBoxEx;
import lordeno.ui.swing.excontrols.JFiltroTextArea;
import lordeno.ui.swing.excontrols.JFiltroTextField;
import lordeno.ui.swing.excontrols.JListAsignable;
import lordeno.ui.swing.excontrols.JPanelAtributable;
import lordeno.ui.swing.excontrols.JTextFieldAsignable;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import modela.bd.obj.TrParametro;
import modela.bd.obj.TrTipoActo;
import modela.bd.obj.TrTipoImplementacion;
import modela.bd.obj.TrVariable;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;


public class PropVariableJPanel extends JPanelAtributable {
	private static final long serialVersionUID = -8743647630868589211L;
	/**
	 * Stays null until setGrafico accepts a graph whose DDP and TIPOEVOL are both non-null; the
	 * add-parameter and acto-type handlers call methods on it without a null check.
	 */
	private DDPGrafico grafico = null;

	private final XYLayout xYLayout = new XYLayout();
	private final JLabel labelCabecera = new JLabel();
	private final JLabel labelNombre = new JLabel();
	private final JLabel labelFuncion = new JLabel();
	private final JLabel labelDescripcion = new JLabel();
	private final JLabel labelImplementacion = new JLabel();
	private final JLabel labelPaquete = new JLabel();
	private final JLabel labelTipo = new JLabel();
	private final JLabel labelParametros = new JLabel();
	private final JFiltroTextField nombreField = new JFiltroTextField();
	private final JFiltroTextField funcionField = new JFiltroTextField();
	private final JFiltroTextArea descripArea = new JFiltroTextArea();
	/**
	 * Filled by cargarCmbImplementacion with PLSQL at index 0 and JAVA at index 1, so index 0 is
	 * the default choice after every clear.
	 */
	JComboBoxEx cmbImplementacion = new JComboBoxEx();
	private final JFiltroTextField paqueteField = new JFiltroTextField();
	private final JTextFieldAsignable tipoActoTextField = new JTextFieldAsignable();
	/**
	 * Holds the TrParametro objects shown to the user; obtenerValoresCampos copies them into the
	 * variable in this list's order, skipping null entries.
	 */
	JListAsignable listaParametros = new JListAsignable();

	ImageIcon eliminarIconN = new ImageIcon(PropVariableJPanel.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR));
	ImageIcon eliminarIconS = new ImageIcon(PropVariableJPanel.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR_SOBRE));
	ImageIcon eliminarIconD = new ImageIcon(
			PropVariableJPanel.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR_NO_ENABLED));
	ImageIcon agregarIconN = new ImageIcon(PropVariableJPanel.class.getResource(ModelaUI.IMG_SMALL_AGREGAR));
	ImageIcon agregarIconS = new ImageIcon(PropVariableJPanel.class.getResource(ModelaUI.IMG_SMALL_AGREGAR_SOBRE));
	ImageIcon agregarIconD = new ImageIcon(
			PropVariableJPanel.class.getResource(ModelaUI.IMG_SMALL_AGREGAR_NO_ENABLED));
	ImageIcon flechaArribaIconN = new ImageIcon(
			PropVariableJPanel.class.getResource(ModelaUI.IMG_SMALL_FLECHA_ARRIBA));
	ImageIcon flechaArribaIconD = new ImageIcon(
			PropVariableJPanel.class.getResource(ModelaUI.IMG_SMALL_FLECHA_ARRIBA_NO_ENABLED));
	ImageIcon flechaArribaIconS = new ImageIcon(
			PropVariableJPanel.class.getResource(ModelaUI.IMG_SMALL_FLECHA_ARRIBA_SOBRE));
	ImageIcon flechaArribaIconB = new ImageIcon(
			PropVariableJPanel.class.getResource(ModelaUI.IMG_SMALL_FLECHA_ARRIBA_PRESS));
	ImageIcon flechaAbajoIconN = new ImageIcon(PropVariableJPanel.class.getResource(ModelaUI.IMG_SMALL_FLECHA_ABAJO));
	ImageIcon flechaAbajoIconD = new ImageIcon(
			PropVariableJPanel.class.getResource(ModelaUI.IMG_SMALL_FLECHA_ABAJO_NO_ENABLED));
	ImageIcon flechaAbajoIconS = new ImageIcon(
			PropVariableJPanel.class.getResource(ModelaUI.IMG_SMALL_FLECHA_ABAJO_SOBRE));
	ImageIcon flechaAbajoIconB = new ImageIcon(
			PropVariableJPanel.class.getResource(ModelaUI.IMG_SMALL_FLECHA_ABAJO_PRESS));
	ImageIcon seleccionarIconN = new ImageIcon(PropVariableJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION));
	ImageIcon seleccionarIconS = new ImageIcon(
			PropVariableJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_SOBRE));
	ImageIcon seleccionarIconD = new ImageIcon(
			PropVariableJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_NO_ENABLED));
	ImageIcon quitarIconN = new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_QUITAR));
	ImageIcon quitarIconS = new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_QUITAR_SOBRE));
	ImageIcon quitarIconD = new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_QUITAR_NO_ENABLED));

	/**
	 * Each button comes from CreadorButton.crearBoton and is cast to JButton, so construction
	 * fails with a ClassCastException if the factory returns another component type.
	 */
	private final JButton btnAgregarParametro = (JButton) CreadorButton.crearBoton(1, false, agregarIconN, agregarIconD,
			agregarIconS, agregarIconS);
	private final JButton btnEliminarParametro = (JButton) CreadorButton.crearBoton(1, false, eliminarIconN,
			eliminarIconD, eliminarIconS, eliminarIconS);
	private final JButton btnSeleccionar = (JButton) CreadorButton.crearBoton(1, false, seleccionarIconN,
			seleccionarIconD, seleccionarIconS, seleccionarIconS);
	/**
	 * btnSubir carries the down-arrow icons and its handler moves the selected parameter one place
	 * down the list; btnBajar carries the up-arrow icons and moves it one place up.
	 */
	private final JButton btnSubir = (JButton) CreadorButton.crearBoton(1, false, flechaAbajoIconN, flechaAbajoIconD,
			flechaAbajoIconB, flechaAbajoIconS);
	private final JButton btnBajar = (JButton) CreadorButton.crearBoton(1, false, flechaArribaIconN, flechaArribaIconD,
			flechaArribaIconB, flechaArribaIconS);

	protected JButton eliminarTipoActoBtn = (JButton) CreadorButton.crearBoton(1, false, quitarIconN, quitarIconD,
			quitarIconS, quitarIconS);

	/**
	 * The TrVariable last loaded by setValoresAsignables, or null. The move handlers reorder its
	 * parameter list in place, so a reorder changes the loaded object immediately, before any
	 * save.
	 */
	private TrVariable variableSeleccionada = null;
	/**
	 * These saved colors are null when nothing is stored; conservarColoresDeFondo fills them all
	 * and restaurarColoresDeFondo applies and clears each one.
	 */
	private Color colorFondoNombre = null;

	private Color colorFondoDescripcion = null;

	private Color colorFondoImplementa = null;

	private Color colorFondoPaquete = null;

	private Color colorFondoFuncion = null;

	private Color colorFuenteTipoActo = null;

	private Color colorFondoListaParametros = null;

	/**
	 * Any exception thrown while building the controls is printed and the panel is left as far as
	 * jbInit got.
	 */
	public PropVariableJPanel() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Places every control at fixed pixel coordinates through XYLayout, configures field sizes,
	 * fonts and filters, and wires the listeners to the handler methods below. Name and
	 * description start read-only; inicializarCampos enables them later depending on the mode.
	 */
	public void jbInit() {
		this.setLayout(xYLayout);
		labelCabecera.setText("Propiedades de la variable");
		labelCabecera.setFont(ModelaUI.fuentePrincipalNegrita);
		labelCabecera.setForeground(ModelaUI.colorSeleccion);
		labelNombre.setText("Nombre:");
		labelNombre.setFont(ModelaUI.fuentePrincipalNegrita);
		labelDescripcion.setText("Descripción:");
		labelDescripcion.setFont(ModelaUI.fuentePrincipalNegrita);
		labelTipo.setText("Tipo de acto:");
		labelParametros.setText("Parámetros de la variable :");
		btnSeleccionar.setFocusPainted(false);
		labelFuncion.setText("Función:");
		labelImplementacion.setText("Implementación:");
		labelPaquete.setText("Paquete:");
		nombreField.setNumItems(25);
		nombreField.establecerTipografia(1);
		nombreField.setTipoFiltro(1);
		funcionField.setNumItems(50);
		funcionField.establecerTipografia(2);
		funcionField.setTipoFiltro(1);
		paqueteField.setNumItems(100);
		paqueteField.establecerTipografia(2);
		paqueteField.setTipoFiltro(1);
		descripArea.setNumItems(250);
		descripArea.establecerTipografia(1);
		descripArea.setTipoFiltro(1);
		nombreField.setEditable(false);
		descripArea.setEditable(false);
		tipoActoTextField.establecerTipografia(1);
		tipoActoTextField.setEditable(false);
		// The acto type cannot be typed or focused; it changes only through the btnSeleccionar
		// dialog or eliminarTipoActoBtn.
		tipoActoTextField.setFocusable(false);

		this.add(labelCabecera, new XYConstraints(0, 0, 210, 15));
		this.add(labelNombre, new XYConstraints(0, 50, 70, 20));
		this.add(nombreField, new XYConstraints(63, 50, 200, 25));
		this.add(labelImplementacion, new XYConstraints(275, 50, 100, 25));
		this.add(cmbImplementacion, new XYConstraints(376, 50, 78, 25));
		this.add(labelDescripcion, new XYConstraints(0, 75, 100, 20));
		this.add(descripArea.getScrollableArea(), new XYConstraints(0, 95, 455, 40));
		this.add(labelPaquete, new XYConstraints(0, 145, 70, 25));
		this.add(paqueteField, new XYConstraints(59, 145, 396, 25));
		this.add(labelFuncion, new XYConstraints(2, 180, 65, 25));
		this.add(funcionField, new XYConstraints(59, 180, 396, 25));
		this.add(labelTipo, new XYConstraints(0, 215, 85, 25));
		this.add(tipoActoTextField, new XYConstraints(84, 215, 248, 25));
		this.add(btnSeleccionar, new XYConstraints(335, 215, 85, 25));
		this.add(eliminarTipoActoBtn, new XYConstraints(420, 217, 30, 21));
		this.add(labelParametros, new XYConstraints(0, 245, 175, 25));
		this.add(listaParametros.getScrollableArea(), new XYConstraints(0, 270, 415, 70));
		btnAgregarParametro.setBorderPainted(false);
		btnAgregarParametro.setFocusPainted(false);
		btnEliminarParametro.setBorderPainted(false);
		btnEliminarParametro.setFocusPainted(false);
		btnSubir.setBorderPainted(false);
		btnSubir.setFocusPainted(false);
		btnBajar.setBorderPainted(false);
		btnBajar.setFocusPainted(false);
		this.add(btnAgregarParametro, new XYConstraints(115, 345, 85, 25));
		this.add(btnEliminarParametro, new XYConstraints(205, 345, 85, 25));
		// btnBajar sits above btnSubir next to the list (y 275 against 305), matching the up and
		// down moves their handlers perform.
		this.add(btnBajar, new XYConstraints(422, 275, 30, 20));
		this.add(btnSubir, new XYConstraints(422, 305, 30, 20));
		btnAgregarParametro.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				PropVariableJPanel.this.btnAgregarParametroButton_actionPerformed(e);
			}
		});

		// A Delete key press on the list runs the same confirmed removal as btnEliminarParametro.
		listaParametros.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(final KeyEvent e) {
				if (e.getKeyChar() == KeyEvent.VK_DELETE) {
					PropVariableJPanel.this.eliminarParametro_actionPerformed();
				}
			}
		});

		btnEliminarParametro.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				PropVariableJPanel.this.eliminarParametro_actionPerformed();
			}
		});
		btnSubir.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				PropVariableJPanel.this.btnSubirButton_actionPerformed(e);
			}
		});
		btnBajar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				PropVariableJPanel.this.btnBajarButton_actionPerformed(e);
			}
		});

		btnSeleccionar.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				PropVariableJPanel.this.selTipoActoButton_actionPerformed(e);
			}
		});

		// A second keyTyped listener added further below also reacts to Tab on descripArea,
		// requesting focus on cmbImplementacion; both requests are issued on each Tab.
		descripArea.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(final KeyEvent evt) {
				if (evt.getKeyChar() == KeyEvent.VK_TAB) {
					PropVariableJPanel.this.listaParametros.requestFocus();
				}
			}
		});

		eliminarTipoActoBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				PropVariableJPanel.this.eliminarTipoActo();
			}
		});

		cmbImplementacion.setEditable(false);
		// Must run before any call to limpiarCampos, which selects index 0 and therefore needs the
		// combo to hold at least one item.
		this.cargarCmbImplementacion();

		descripArea.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(final KeyEvent evt) {
				if (evt.getKeyChar() == KeyEvent.VK_TAB) {
					PropVariableJPanel.this.cmbImplementacion.requestFocus();
				}
			}
		});

	}

	/**
	 * Mode 1 replaces iDatoAsignable with a new TrVariable and clears the fields; mode 2 leaves
	 * everything disabled and keeps the label color; mode 3 enables editing and turns on the
	 * remove-acto button only when the current acto object exists and has a name; mode 4 only
	 * saves the current colors, and since activo stays false it also disables every control.
	 * Example: mode 3 with no acto loaded enables all inputs but leaves eliminarTipoActoBtn
	 * disabled.
	 */
	@Override
	public void inicializarCampos(final int nTipo) {

		nModoActualDeTrabajo = nTipo;
		boolean activo = false;
		boolean bReiniciarColoresLabel = true;

		switch (nTipo) {
		case 1:
			iDatoAsignable = new TrVariable();
			this.limpiarCampos();
			activo = true;
			this.eliminarTipoActoBtn.setEnabled(false);
			break;

		case 2:
			activo = false;
			this.eliminarTipoActoBtn.setEnabled(false);
			bReiniciarColoresLabel = false;
			break;

		case 3:
			activo = true;
			if ((this.tipoActoTextField.getObjetoAsignable() == null)
					|| (this.tipoActoTextField.getObjetoAsignable().getNombre() == null)) {
				this.eliminarTipoActoBtn.setEnabled(false);
			} else {
				this.eliminarTipoActoBtn.setEnabled(true);
			}
			break;

		case 4:
			this.conservarColoresDeFondo();
			bReiniciarColoresLabel = false;
			break;

		}
		// The single activo flag is applied to every input after the switch, so any mode value
		// outside 1 to 4 ends with all controls disabled.
		nombreField.setEditable(activo);
		descripArea.setEditable(activo);
		btnAgregarParametro.setEnabled(activo);
		btnEliminarParametro.setEnabled(activo);
		btnSubir.setEnabled(activo);
		btnBajar.setEnabled(activo);
		listaParametros.setEnabled(activo);
		// The list is made unfocusable in every mode, whatever activo is.
		listaParametros.setFocusable(false);
		funcionField.setEditable(activo);
		paqueteField.setEditable(activo);
		cmbImplementacion.setEnabled(activo);
		btnSeleccionar.setEnabled(activo);


		// Modes 2 and 4 keep the label color so an edit highlight survives; modes 1, 3 and any
		// other value reset it to black.
		if (bReiniciarColoresLabel) {
			labelTipo.setForeground(Color.BLACK);
		}

	}

	@Override
	public IAsignable getValoresAsignables() {
		return iDatoAsignable;
	}

	@Override
	public boolean obtenerValoresCampos() {

		boolean ok = true;
		TrVariable trVariable = null;

		trVariable = new TrVariable();
		// Throws ClassCastException if iDatoAsignable holds an IAsignable that is not a
		// TrVariable.
		trVariable = (TrVariable) iDatoAsignable;
		if (trVariable == null) {
			ok = false;
		} else {
			if ((nombreField.getText() == null) || (descripArea.getText() == null)) {
				ok = false;
			} else {
				if (nombreField.getText().equals("") || descripArea.getText().equals("")) {
					ok = false;
				} else {
					if ((descripArea.getText() == null) || (descripArea.getText() == null)) {
						ok = false;
					} else {
						if (descripArea.getText().equals("") || descripArea.getText().equals("")) {
							ok = false;
						}
					}
				}
			}
		}
		// getSelectedIndex is -1 when nothing is selected, which fails validation even if the text
		// checks passed.
		if (cmbImplementacion.getSelectedIndex() < 0) {
			ok = false;
		}

		if (!ok) {
			JOptionPane.showMessageDialog(null, MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS,
					MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE);
		} else {
			if (trVariable != null) {
				trVariable.setNOMBRE(nombreField.getText());
				trVariable.setDESCRIPCION(descripArea.getText());
			}
			if (trVariable != null) {
				trVariable.setFuncion(funcionField.getText());
				trVariable.setPAQUETE(paqueteField.getText());
			}
			int nSelectedItem = cmbImplementacion.getSelectedIndex();
			if (trVariable != null) {
				// The selected item is cast back to TrTipoImplementacion, which holds because
				// cargarCmbImplementacion adds only those values.
				trVariable.setTipoImplementacion((TrTipoImplementacion) cmbImplementacion.getItemAt(nSelectedItem));
				trVariable.setTipoActo((TrTipoActo) tipoActoTextField.getObjetoAsignable());

				// Clearing first makes the saved parameters match the list view exactly, so
				// repeated saves do not pile up duplicates.
				trVariable.limpiarListaParametros();
			}
			for (int i = 0; i < listaParametros.getNumItems(); i++) {
				if ((listaParametros.getElementAt(i) != null) && (trVariable != null)) {
					trVariable.addParametro((TrParametro) listaParametros.getElementAt(i));
				}
			}
		}
		return ok;
	}

	@Override
	public void setValoresAsignables(final IAsignable datosAsignables) {
		// Clears the panel first, so a null or non-TrVariable argument leaves it empty with
		// iDatoAsignable unchanged and variableSeleccionada null, which makes both move buttons do
		// nothing. getParametros must not return null here because its size is read without a
		// check.
		variableSeleccionada = null;
		this.limpiarCampos();
		if ((datosAsignables != null) && (datosAsignables instanceof TrVariable)) {
			iDatoAsignable = datosAsignables;
			TrVariable trVariable = null;
			trVariable = (TrVariable) iDatoAsignable;
			variableSeleccionada = (TrVariable) iDatoAsignable;
			if (trVariable.getNOMBRE() != null) {
				nombreField.setText(trVariable.getNOMBRE());
			}
			if (trVariable.getDESCRIPCION() != null) {
				descripArea.setText(trVariable.getDESCRIPCION());
			}
			if (trVariable.getFuncion() != null) {
				funcionField.setText(trVariable.getFuncion());
			}
			if (trVariable.getPAQUETE() != null) {
				paqueteField.setText(trVariable.getPAQUETE());
			}
			if (trVariable.getTipoActo() != null) {
				tipoActoTextField.setObjetoAsignable(trVariable.getTipoActo());
			} else {
				tipoActoTextField.setText("");
			}

			if (trVariable.getTipoImplementacion() != null) {
				// Implementation types are matched by their toString value and then the shared
				// constant is selected, so the combo shows its own item even if the variable holds
				// a different instance; any other value leaves the PLSQL default set by
				// limpiarCampos.
				if (trVariable.getTipoImplementacion().toString().equals(TrTipoImplementacion.JAVA.toString())) {
					cmbImplementacion.setSelectedItem(TrTipoImplementacion.JAVA);
				} else if (trVariable.getTipoImplementacion().toString().equals(TrTipoImplementacion.PLSQL.toString())) {
					cmbImplementacion.setSelectedItem(TrTipoImplementacion.PLSQL);
				}
			}
			listaParametros.removeAllItems();
			final ArrayList arrayParametros = trVariable.getParametros();
			for (int i = 0; i < arrayParametros.size(); i++) {
				if (arrayParametros.get(i) != null) {
					final TrParametro parametro = (TrParametro) arrayParametros.get(i);
					listaParametros.addItem(parametro);
				}
			}
		}
	}

	@Override
	public String getTitulo(final int nTipo) {
		return "";
	}

	/**
	 * Rebuilds the combo from scratch and selects PLSQL, the first item, as the default.
	 */
	private void cargarCmbImplementacion() {
		cmbImplementacion.removeAllItems();
		cmbImplementacion.addItem(TrTipoImplementacion.PLSQL);
		cmbImplementacion.addItem(TrTipoImplementacion.JAVA);
		cmbImplementacion.setSelectedIndex(0);
	}

	/**
	 * Resets every input to its empty state and the combo to PLSQL. eliminarTipoActo runs after
	 * the text is already blank, so it clears the acto object and disables its button without
	 * highlighting the label.
	 */
	public void limpiarCampos() {
		nombreField.setText("");
		descripArea.setText("");
		funcionField.setText("");
		paqueteField.setText("");
		listaParametros.removeAllItems();
		tipoActoTextField.removeAll();
		tipoActoTextField.setText("");
		cmbImplementacion.setSelectedIndex(0);
		this.eliminarTipoActo();
	}

	/**
	 * Opens the parameter dialog with the graph's involved parameters and reads its result once
	 * setVisible returns. A multiple selection is preferred; otherwise a single selection is used.
	 * Each candidate is compared with equals against the current items: duplicates raise a warning
	 * and are skipped, others are appended. Example: list [A, B], dialog returns [B, C]: warning
	 * for B, then the list becomes [A, B, C].
	 */
	void btnAgregarParametroButton_actionPerformed(final ActionEvent e) {
		MantenimientoParametrosJDialog mttoParametros = new MantenimientoParametrosJDialog();
		mttoParametros.setGrafico(grafico);
		mttoParametros.inicializarListaElementos(grafico.getParametrosInvolucrados());
		mttoParametros.setLocationRelativeTo(null);
		mttoParametros.activarSeleccion(true);
		mttoParametros.setVisible(true);
		if (mttoParametros.obtenerElementosSeleccionados() != null) {
			Object[] seleccionMultiple = null;
			seleccionMultiple = mttoParametros.obtenerElementosSeleccionados();
			if (seleccionMultiple != null) {
				for (int i = 0; i < seleccionMultiple.length; i++) {
					boolean bInsertar = true;
					TrParametro parametro = (TrParametro) seleccionMultiple[i];

					for (int j = 0; j < listaParametros.getNumItems(); j++) {
						final TrParametro parametroAux = (TrParametro) listaParametros.getElementAt(j);
						if (parametroAux.equals(parametro)) {
							bInsertar = false;
						}
					}
					if (bInsertar) {
						listaParametros.addItem(parametro);
						// After an addition the move buttons stay disabled until inicializarCampos
						// enables them again, and the list background marks the list as modified.
						btnSubir.setEnabled(false);
						btnBajar.setEnabled(false);
						listaParametros.setBackground(ModelaUI.colorFondoTextoModificandose);
					} else {
						JOptionPane.showMessageDialog(this,
								"El parámetro " + parametro.toString() + " ya está incluido en la lista.", "Atenci\u00f3n",
								JOptionPane.WARNING_MESSAGE);
					}
				}
			}
		} else if (mttoParametros.obtenerElementoSeleccionado() != null) {
			final TrParametro parametro = (TrParametro) mttoParametros.obtenerElementoSeleccionado();
			boolean bInsertar = true;
			for (int j = 0; j < listaParametros.getNumItems(); j++) {
				final TrParametro parametroAux = (TrParametro) listaParametros.getElementAt(j);
				if (parametroAux.equals(parametro)) {
					bInsertar = false;
				}
			}
			if (bInsertar) {
				listaParametros.addItem(parametro);
				btnSubir.setEnabled(false);
				btnBajar.setEnabled(false);
				listaParametros.setBackground(ModelaUI.colorFondoTextoModificandose);
			} else {
				JOptionPane.showMessageDialog(this, "El parámetro " + parametro.toString() + " ya está incluido en la lista.",
						"Atenci\u00f3n", JOptionPane.WARNING_MESSAGE);
			}
		}
	}

	/**
	 * With an empty list it just re-applies edit mode (3) and returns. Otherwise it needs a
	 * selection, asks for confirmation with a singular or plural message, and removes every
	 * selected item.
	 */
	public void eliminarParametro_actionPerformed()
	{
		if (!listaParametros.hasAnyObject()) {
			this.inicializarCampos(3);
			return;
		}
		if (listaParametros.getSelectedValue() != null) {
			final int[] index = listaParametros.getSelectedIndices();
			String msgDel = "¿Confirma eliminar el elemento seleccionado?";
			if (index.length > 1) {
				msgDel = "¿Confirma eliminar los elementos seleccionados?";
			}
			// Option index 0 ("Aceptar") comes back as YES_OPTION and index 1 ("Cancelar") as
			// NO_OPTION; closing the dialog gives CLOSED_OPTION. Cancelar is the default button.
			final Object[] options = { "Aceptar", "Cancelar" };
			final int n = JOptionPane.showOptionDialog(this, msgDel, "Eliminar", JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE, null, options, options[1]);

			if ((n == JOptionPane.NO_OPTION) || (n == JOptionPane.CLOSED_OPTION)) {
				return;
			}
			// Removing from the last index down keeps earlier indices valid. Example: selected [1,
			// 3] in [A, B, C, D] removes D and then B, giving [A, C]; going upward would remove B
			// first and shift D to index 2.
			for (int d = index.length - 1; d >= 0; d--) {
				listaParametros.removeItem(index[d]);
			}

			btnSubir.setEnabled(false);
			btnBajar.setEnabled(false);
			listaParametros.setBackground(ModelaUI.colorFondoTextoModificandose);
			if (!listaParametros.hasAnyObject()) {
				listaParametros.setToolTipText(null);
			}
		}
	}

	/**
	 * Outside mode 1 the dialog also receives the acto object currently shown. When the user picks
	 * one, it is shown in the field, the remove button is enabled and the label is highlighted; if
	 * the dialog returns nothing, no field changes.
	 */
	public void selTipoActoButton_actionPerformed(final ActionEvent e)
	{
		MantenimientoTipoActoJDialog mttoTipoActo = new MantenimientoTipoActoJDialog();
		mttoTipoActo.setGrafico(grafico);

		if (nModoActualDeTrabajo != 1) {
			mttoTipoActo.inicializarListaElementos(grafico.getTiposActoInvolucrados(),
					tipoActoTextField.getObjetoAsignable());
		} else {
			mttoTipoActo.inicializarListaElementos(grafico.getTiposActoInvolucrados());

		}

		mttoTipoActo.setLocationRelativeTo(null);
		mttoTipoActo.activarSeleccion(true);
		mttoTipoActo.setVisible(true);
		if (mttoTipoActo.obtenerElementoSeleccionado() != null) {
			final TrTipoActo tipoActo = (TrTipoActo) mttoTipoActo.obtenerElementoSeleccionado();
			tipoActoTextField.setObjetoAsignable(tipoActo);
			this.eliminarTipoActoBtn.setEnabled(true);
			labelTipo.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);

		}
	}

	/**
	 * A null graph, or one without a DDP or without TIPOEVOL, is ignored and the previous graph is
	 * kept.
	 */
	public void setGrafico(final DDPGrafico nuevoGrafico) {
		if (nuevoGrafico == null) {
			return;
		}
		if (nuevoGrafico.getDDP() == null) {
			return;
		}
		if (nuevoGrafico.getDDP().getTIPOEVOL() == null) {
			return;
		}
		grafico = nuevoGrafico;
	}

	/**
	 * Returns the name as currently typed, before any save.
	 */
	public String getNombreTmp() {
		return nombreField.getText();
	}

	/**
	 * The label is highlighted only when the field still shows text, that is, when a visible acto
	 * type is being removed; the object is then cleared and the remove button disabled.
	 */
	void eliminarTipoActo() {
		if (!tipoActoTextField.getText().equals("")) {
			labelTipo.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
		}

		if (tipoActoTextField.getObjetoAsignable() != null) {
			tipoActoTextField.setObjetoAsignable(null);
			this.eliminarTipoActoBtn.setEnabled(false);
		}

	}

	/**
	 * Moves the selected parameter one place up (index minus one). It needs a loaded variable with
	 * parameters, at least two items in the list, a selection that is not the first item, and both
	 * items present in the variable's list within its size. Indices are shared between the view
	 * and the variable's list, which holds when the view mirrors that list one to one.
	 */
	void btnBajarButton_actionPerformed(final ActionEvent e)
	{

		if (variableSeleccionada == null) {
			return;
		}
		if (variableSeleccionada.getParametros() == null) {
			return;
		}
		if (variableSeleccionada.getParametros().size() <= 0) {
			return;
		}
		if (listaParametros.getNumItems() <= 0) {
			return;
		}
		if (listaParametros.getNumItems() < 2) {
			return;
		}

		final int nSelectedItem = listaParametros.getSelectedIndex();
		if (nSelectedItem == 0) {
			return;
		}

		int indiceParametroOrigen = -1;
		int indiceParametroDestino = -1;

		final TrParametro parametroOrigen = (TrParametro) listaParametros.getElementAt(nSelectedItem);
		if (parametroOrigen == null) {
			return;
		}
		if (!variableSeleccionada.getParametros().contains(parametroOrigen)) {
			return;
		}
		indiceParametroOrigen = nSelectedItem;
		if (indiceParametroOrigen == -1) {
			return;
		}
		if (variableSeleccionada.getParametros().size() <= indiceParametroOrigen) {
			return;
		}
		final TrParametro parametroDestino = (TrParametro) listaParametros.getElementAt(nSelectedItem - 1);
		if (parametroDestino == null) {
			return;
		}
		if (!variableSeleccionada.getParametros().contains(parametroDestino)) {
			return;
		}
		indiceParametroDestino = nSelectedItem - 1;
		if (indiceParametroDestino == -1) {
			return;
		}
		if (variableSeleccionada.getParametros().size() <= indiceParametroDestino) {
			return;
		}

		// Keeps the item at the destination index before it is overwritten, so the two set calls
		// complete the swap.
		TrParametro parametroAuxiliar = new TrParametro();
		parametroAuxiliar = (TrParametro) variableSeleccionada.getParametros().get(indiceParametroDestino);

		variableSeleccionada.getParametros().set(indiceParametroDestino, parametroOrigen);

		variableSeleccionada.getParametros().set(indiceParametroOrigen, parametroAuxiliar);

		// The view is rebuilt from the swapped list, skipping nulls, and the moved item is
		// reselected. Example: [A, B, C] with C (index 2) selected becomes [A, C, B] with index 1
		// selected.
		listaParametros.removeAllItems();

		final ArrayList arrayParametros = variableSeleccionada.getParametros();
		for (int i = 0; i < arrayParametros.size(); i++) {
			if (arrayParametros.get(i) != null) {
				listaParametros.addItem((TrParametro) arrayParametros.get(i));
			}
		}

		listaParametros.validate();
		this.validate();

		listaParametros.setSelectedIndex(nSelectedItem - 1);
		listaParametros.setBackground(ModelaUI.colorFondoTextoModificandose);
	}

	/**
	 * Moves the selected parameter one place down (index plus one), with the same guards as
	 * btnBajarButton_actionPerformed except that the last item cannot move. Example: [A, B, C]
	 * with A (index 0) selected becomes [B, A, C] with index 1 selected.
	 */
	void btnSubirButton_actionPerformed(final ActionEvent e) {

		if (variableSeleccionada == null) {
			return;
		}
		if (variableSeleccionada.getParametros() == null) {
			return;
		}
		if (variableSeleccionada.getParametros().size() <= 0) {
			return;
		}
		if (listaParametros.getNumItems() <= 0) {
			return;
		}
		if (listaParametros.getNumItems() < 2) {
			return;
		}

		final int nSelectedItem = listaParametros.getSelectedIndex();
		if (nSelectedItem == (listaParametros.getNumItems() - 1)) {
			return;
		}

		int indiceParametroOrigen = -1;
		int indiceParametroDestino = -1;

		final TrParametro parametroOrigen = (TrParametro) listaParametros.getElementAt(nSelectedItem);
		if (parametroOrigen == null) {
			return;
		}
		if (!variableSeleccionada.getParametros().contains(parametroOrigen)) {
			return;
		}
		indiceParametroOrigen = nSelectedItem;
		if (indiceParametroOrigen == -1) {
			return;
		}
		if (variableSeleccionada.getParametros().size() <= indiceParametroOrigen) {
			return;
		}
		final TrParametro parametroDestino = (TrParametro) listaParametros.getElementAt(nSelectedItem + 1);
		if (parametroDestino == null) {
			return;
		}
		if (!variableSeleccionada.getParametros().contains(parametroDestino)) {
			return;
		}
		indiceParametroDestino = nSelectedItem + 1;
		if (indiceParametroDestino == -1) {
			return;
		}
		if (variableSeleccionada.getParametros().size() <= indiceParametroDestino) {
			return;
		}

		TrParametro parametroAuxiliar = new TrParametro();
		parametroAuxiliar = (TrParametro) variableSeleccionada.getParametros().get(indiceParametroDestino);

		variableSeleccionada.getParametros().set(indiceParametroDestino, parametroOrigen);

		variableSeleccionada.getParametros().set(indiceParametroOrigen, parametroAuxiliar);

		listaParametros.removeAllItems();

		final ArrayList arrayParametros = variableSeleccionada.getParametros();
		for (int i = 0; i < arrayParametros.size(); i++) {
			if (arrayParametros.get(i) != null) {
				listaParametros.addItem((TrParametro) arrayParametros.get(i));
			}
		}

		listaParametros.validate();
		this.validate();

		listaParametros.setSelectedIndex(nSelectedItem + 1);
		listaParametros.setBackground(ModelaUI.colorFondoTextoModificandose);

	}


	/**
	 * Puts the cursor in the name field.
	 */
	public void inicializarFoco() {
		nombreField.requestFocus();
	}

	/**
	 * Saves the current backgrounds and the acto label color; inicializarCampos calls it for mode
	 * 4.
	 */
	public void conservarColoresDeFondo() {
		colorFondoNombre = nombreField.getBackground();
		colorFondoDescripcion = descripArea.getBackground();
		colorFondoImplementa = cmbImplementacion.getBackground();
		colorFondoPaquete = paqueteField.getBackground();
		colorFondoFuncion = funcionField.getBackground();
		colorFuenteTipoActo = labelTipo.getForeground();
		colorFondoListaParametros = listaParametros.getBackground();
	}

	/**
	 * Each saved color is applied once and then set back to null, so a second call without a new
	 * snapshot changes nothing.
	 */
	public void restaurarColoresDeFondo() {
		if (colorFondoNombre != null) {
			nombreField.setBackground(colorFondoNombre);
			colorFondoNombre = null;
		}
		if (colorFondoDescripcion != null) {
			descripArea.setBackground(colorFondoDescripcion);
			colorFondoDescripcion = null;
		}
		if (colorFondoImplementa != null) {
			cmbImplementacion.setBackground(colorFondoImplementa);
			colorFondoImplementa = null;
		}
		if (colorFondoPaquete != null) {
			paqueteField.setBackground(colorFondoPaquete);
			colorFondoPaquete = null;
		}
		if (colorFondoFuncion != null) {
			funcionField.setBackground(colorFondoFuncion);
			colorFondoFuncion = null;
		}
		if (colorFuenteTipoActo != null) {
			labelTipo.setForeground(colorFuenteTipoActo);
			colorFuenteTipoActo = null;
		}
		if (colorFondoListaParametros != null) {
			listaParametros.setBackground(colorFondoListaParametros);
			colorFondoListaParametros = null;
		}

	}
}
