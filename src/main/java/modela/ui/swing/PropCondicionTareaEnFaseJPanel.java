/*
 * Swing property panel for editing one condition attached to a task in a phase: it shows a
 * TrCondicionTareaFase in its controls, lets the user pick a TrCondicion through a selection
 * dialog, and writes the controls back into that same record. The expected order is setGrafico and
 * setTipoTarea first, then inicializarCampos with a mode, then setValoresAsignables to display a
 * record, and finally obtenerValoresCampos to check and copy the values back. Both combos are
 * translated to and from one-letter codes, and the "I" code of the Comprobar combo reads as
 * INCORPORAR or INICIAR depending on the task type. conservarColoresDeFondo and
 * restaurarColoresDeFondo save and put back control colours around an edit.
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
import lordeno.ui.swing.excontrols.JPanelAtributable;
import lordeno.ui.swing.excontrols.JTextFieldAsignable;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;

import modela.bd.obj.TrCondicion;
import modela.bd.obj.TrCondicionTareaFase;
import modela.bd.obj.TrTipoTarea;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

public class PropCondicionTareaEnFaseJPanel extends JPanelAtributable {

	private static final long serialVersionUID = 1251852331429969704L;
	/**
	 * Source of the conditions offered by the selection dialog; while null the dialog opens
	 * without a list of elements.
	 */
	private DDPGrafico grafico = null;
	/**
	 * Last task type given to setTipoTarea; it decides which items the Comprobar combo holds.
	 */
	private TrTipoTarea m_tipoTarea = null;

	private final XYLayout xYLayout = new XYLayout();
	private final JLabel labelTitulo = new JLabel();
	private final JTabbedPane tabbedCondicion = new JTabbedPane();
	private final JPanel panelPropiedades = new JPanel();
	private final JLabel labelCondicion = new JLabel();
	private final JTextFieldAsignable condicionTextField = new JTextFieldAsignable();
	
	ImageIcon seleccionarIconN = new ImageIcon(PropTipoDocumentoJPanel.class.getResource("/modela/ui/icon/seleccionarSmallN.gif"));
	ImageIcon seleccionarIconS = new ImageIcon(PropTipoDocumentoJPanel.class.getResource("/modela/ui/icon/seleccionarSmallS.gif"));
	ImageIcon seleccionarIconD = new ImageIcon(PropTipoDocumentoJPanel.class.getResource("/modela/ui/icon/seleccionarSmallD.gif"));
	private final JButton seleccionarButton = (JButton) CreadorButton.crearBoton(1, false, seleccionarIconN, seleccionarIconD, seleccionarIconS, seleccionarIconS);
	private final JCheckBoxEx isValidaCheck = new JCheckBoxEx();
	JCheckBoxEx isObligatoriaCheck = new JCheckBoxEx();
	private final JLabel labelComprobar = new JLabel();
	private final JComboBoxEx comprobarCombo = new JComboBoxEx();
	private final JLabel labelMostrarMensaje = new JLabel();
	private final JComboBoxEx mostrarMsjCombo = new JComboBoxEx();
	private final JLabel labelMensajeOk = new JLabel();
	private final JFiltroTextArea msjOkTextArea = new JFiltroTextArea();
	private final JLabel labelMensajeNoOk = new JLabel();
	JFiltroTextArea msjNoOkTextArea = new JFiltroTextArea();
	private final JPanel panelParametros = new JPanel();
	private final JLabel labelTextoLibre = new JLabel();
	private final JFiltroTextArea textoLibreTextArea = new JFiltroTextArea();
	/**
	 * Combo text that stands for the "I" code, either "INCORPORAR" or "INICIAR"; set by
	 * setTipoTarea and used by both the load and the save mapping.
	 */
	private String strIniciar_Icorporar = "INCORPORAR";
	
	//Colores para cuando se está modificando el elemento
	private java.awt.Color colorFuenteCondicionLabel = null;
	/**
	 * Filled by conservarColoresDeFondo and emptied again by restaurarColoresDeFondo; null means
	 * nothing was saved, so restoring leaves that control as it is.
	 */
	private java.awt.Color colorFondoValida = null;
	private java.awt.Color colorFondoObligatoria = null;   
	private java.awt.Color colorFondoComprobar = null;     
	private java.awt.Color colorFondoMostrarMsj = null;    
	private java.awt.Color colorFondoMsjOk = null;         
	private java.awt.Color colorFondoMsjNoOk = null;       
	private java.awt.Color colorFondoTextoLibre = null;    

	
   /**
    * Any exception from building the controls is printed and swallowed, so the panel can end up
    * only partly laid out.
    */
   public PropCondicionTareaEnFaseJPanel() {
		try {
			jbInit();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
   
   public void jbInit() {
		grafico = null;
		// Puts the task-type dependent text back to its default, so until setTipoTarea runs the
		// "I" code reads as INCORPORAR.
		strIniciar_Icorporar = "INCORPORAR";
		this.setLayout(xYLayout);
		labelTitulo.setText("Propiedades de la condición en tarea en fase");
		labelTitulo.setFont(ModelaUI.fuentePrincipalNegrita);
		labelTitulo.setForeground(ModelaUI.colorSeleccion);
		
		labelCondicion.setText("Condición:");
		labelCondicion.setFont(ModelaUI.fuentePrincipalNegrita);
		isValidaCheck.setText("Válida");
		isValidaCheck.setFont(ModelaUI.fuentePrincipalNegrita);
		isObligatoriaCheck.setText("Obligatoria");
		isObligatoriaCheck.setFont(ModelaUI.fuentePrincipalNegrita);
		labelComprobar.setText("Comprobar:");
		labelComprobar.setFont(ModelaUI.fuentePrincipalNegrita);
		labelMostrarMensaje.setText("Mostrar Mensaje:");
		labelMostrarMensaje.setFont(ModelaUI.fuentePrincipalNegrita);
		labelMensajeOk.setText("Mensaje OK:");
		labelMensajeOk.setFont(new Font("Tahoma", 0, 13));
		labelMensajeNoOk.setText("Mensaje no OK:");
		labelMensajeNoOk.setFont(new Font("Tahoma", 0, 13));
		labelTextoLibre.setText("Texto libre:");
		
		condicionTextField.establecerTipografia(1);
		condicionTextField.setEnabled(true);
		// The text field cannot be typed into; its value only changes through the selection dialog
		// or setValoresAsignables.
		condicionTextField.setEditable(false);
		// Only the Mostrar Mensaje combo is filled here; the Comprobar combo stays empty until
		// setTipoTarea loads one of its two item lists.
		cargarCmbMostrarMsj();
		msjOkTextArea.setNumItems(200);
		msjOkTextArea.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		msjOkTextArea.establecerTipografia(1);
		msjOkTextArea.setTipoFiltro(1);
		msjNoOkTextArea.setNumItems(200);
		msjNoOkTextArea.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		msjNoOkTextArea.establecerTipografia(1);
		msjNoOkTextArea.setTipoFiltro(1);
		textoLibreTextArea.setNumItems(50);
		textoLibreTextArea.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		textoLibreTextArea.establecerTipografia(1);
		textoLibreTextArea.setTipoFiltro(1);

		this.add(labelTitulo, new XYConstraints(0, 0, 385, 15));
		panelPropiedades.setLayout(new XYLayout());
		panelPropiedades.add(labelCondicion, new XYConstraints(10, 10, 95, 20));
		panelPropiedades.add(condicionTextField, new XYConstraints(10, 29, 300, 25));
		panelPropiedades.add(seleccionarButton, new XYConstraints(315, 29, 85, 25));
		panelPropiedades.add(isValidaCheck, new XYConstraints(10, 56, 75, 20));
		panelPropiedades.add(isObligatoriaCheck, new XYConstraints(110, 56, 120, 20));
		panelPropiedades.add(labelComprobar, new XYConstraints(10, 85, 95, 20));
		panelPropiedades.add(comprobarCombo, new XYConstraints(10, 110, 200, 25));
		panelPropiedades.add(labelMostrarMensaje, new XYConstraints(247, 85, 130, 20));
		panelPropiedades.add(mostrarMsjCombo, new XYConstraints(247, 110, 150, 25));
		panelPropiedades.add(labelMensajeOk, new XYConstraints(10, 145, 195, 20));
		panelPropiedades.add(msjOkTextArea.getScrollableArea(), new XYConstraints(10, 167, 385, 57));
		panelPropiedades.add(labelMensajeNoOk, new XYConstraints(10, 230, 195, 20));
		panelPropiedades.add(msjNoOkTextArea.getScrollableArea(), new XYConstraints(10, 252, 385, 57));
		panelParametros.setLayout(new XYLayout());
		panelParametros.add(labelTextoLibre, new XYConstraints(10, 10, 100, 20));
		panelParametros.add(textoLibreTextArea.getScrollableArea(), new XYConstraints(10, 29, 385, 40));
		seleccionarButton.setBorderPainted(false);
		seleccionarButton.setFocusPainted(false);
		// The selection button opens the condition dialog through
		// seleccionarButton_actionPerformed.
		seleccionarButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				seleccionarButton_actionPerformed(e);
			}
		});
		// A typed Tab moves focus from the OK message to the not-OK message, and the next listener
		// moves it on to the Obligatoria checkbox.
		msjOkTextArea.addKeyListener(new KeyAdapter() {
			public void keyTyped(final KeyEvent evt){
				if(evt.getKeyChar() == KeyEvent.VK_TAB) {
					msjNoOkTextArea.requestFocus();
				}
			}
		});
		msjNoOkTextArea.addKeyListener(new KeyAdapter() {
			public void keyTyped(final KeyEvent evt){
				if(evt.getKeyChar() == KeyEvent.VK_TAB) {
					isObligatoriaCheck.requestFocus();
				}
			}
		});
		tabbedCondicion.add("Propiedades", panelPropiedades);
		tabbedCondicion.add("Parámetros", panelParametros);
		this.add(tabbedCondicion, new XYConstraints(0, 25, 405, 340));
	}

	/**
	 * Resets the controls to the values a new record starts with: valid, not mandatory, both
	 * messages shown. The default Comprobar item follows the task type; with "INCORPORAR" it
	 * selects "GENERAR E INCORPORAR", and with "INICIAR" it selects "INICIAR".
	 */
	public void limpiarCampos() {
		condicionTextField.setText("");
		isObligatoriaCheck.setSelected(false);
		isValidaCheck.setSelected(true);
		msjOkTextArea.setText("");
		msjNoOkTextArea.setText("");
		if(strIniciar_Icorporar.equals("INCORPORAR"))
			comprobarCombo.setSelectedItem("GENERAR E INCORPORAR");
		else
			comprobarCombo.setSelectedItem("INICIAR");
		mostrarMsjCombo.setSelectedItem("AMBOS");
		textoLibreTextArea.setText("");
		// Also drops the selected condition object, so obtenerValoresCampos will refuse to save
		// until a new one is chosen.
		if(condicionTextField.getObjetoAsignable() != null)
			condicionTextField.setObjetoAsignable(null);
	}

	/**
	 * Mode 1 starts a new empty record and enables editing, 2 locks the controls and keeps the
	 * label colour, 3 enables editing of the loaded record, and 4 saves the current colours and
	 * leaves the controls locked. Any other number locks the controls and resets the label colour.
	 * The mode is kept in the inherited nModoActualDeTrabajo, which the selection button reads
	 * later.
	 */
	public void inicializarCampos(int nTipo) {
		boolean activo = false;
		boolean bReiniciarColoresLabel = true;
		
		nModoActualDeTrabajo = nTipo;
		switch(nTipo) {
			case 1:
				iDatoAsignable = new TrCondicionTareaFase();
				limpiarCampos();
				activo = true;
				break;
			case 2:
				activo = false;
				bReiniciarColoresLabel = false;
				break;
			case 3:
				activo = true;
				break;
			case 4:
				conservarColoresDeFondo();
				bReiniciarColoresLabel = false;
				break;
			default:
				break; 
		}
		// The same flag drives every editable control, so the condition field stays read-only in
		// all modes and changes only through the button.
		isObligatoriaCheck.setEnabled(activo);
		isValidaCheck.setEnabled(activo);
		msjOkTextArea.setEditable(activo);
		msjNoOkTextArea.setEditable(activo);
		comprobarCombo.setEnabled(activo);
		mostrarMsjCombo.setEnabled(activo);
		seleccionarButton.setEnabled(activo);
		textoLibreTextArea.setEditable(activo);
		
		// Undoes the colour set by a previous selection, except in modes 2 and 4 where the current
		// colour is kept.
		if(bReiniciarColoresLabel)
			labelCondicion.setForeground(java.awt.Color.BLACK);
	}

	public IAsignable getValoresAsignables() {
		return iDatoAsignable;
	}

	/**
	 * Anything that is not a TrCondicionTareaFase, null included, is ignored and leaves both the
	 * record and the controls unchanged.
	 */
	public void setValoresAsignables(IAsignable datosAsignables) {
		//Cargar los datos según el registro actual
		if(datosAsignables != null && datosAsignables instanceof TrCondicionTareaFase) {
			iDatoAsignable = datosAsignables;
			TrCondicionTareaFase condicion = (TrCondicionTareaFase)datosAsignables;
			// A record without a condition leaves whatever condition the field already held.
			if(condicion.getCondicion() != null)
				condicionTextField.setObjetoAsignable(condicion.getCondicion());
			isObligatoriaCheck.setSelected(condicion.isObligatoria());
			isValidaCheck.setSelected(condicion.isValida());
			msjOkTextArea.setText(condicion.getMensajeOk());
			msjNoOkTextArea.setText(condicion.getMensajeNoOk());
			if(condicion.getComprobar() != null && !condicion.getComprobar().equals("")) {
				if(condicion.getComprobar().equals("G"))
					comprobarCombo.setSelectedItem("GENERAR");
				if(condicion.getComprobar().equals("I"))
					comprobarCombo.setSelectedItem(strIniciar_Icorporar);
				if(condicion.getComprobar().equals("T"))
					comprobarCombo.setSelectedItem("GENERAR E INCORPORAR");
				if(condicion.getComprobar().equals("V"))
					comprobarCombo.setSelectedItem("VISUALIZAR");
			}
			if(condicion.getMostrarMsj() != null && !condicion.getMostrarMsj().equals("")) {
				if(condicion.getMostrarMsj().equals("O"))
					mostrarMsjCombo.setSelectedItem("OK");
				if(condicion.getMostrarMsj().equals("N"))
					mostrarMsjCombo.setSelectedItem("NO OK");
				if(condicion.getMostrarMsj().equals("A"))
					mostrarMsjCombo.setSelectedItem("AMBOS");
				if(condicion.getMostrarMsj().equals("I"))
					mostrarMsjCombo.setSelectedItem("NINGUNO");
			}
			textoLibreTextArea.setText(condicion.getTextoLibre());
		}
	}

	public String getTitulo(int n) {
		return "Mantenimiento de condición en transición";
	}

	/**
	 * Returns false and shows a warning when there is no record or no chosen condition. Otherwise
	 * it writes every control into the record held in iDatoAsignable and returns true.
	 */
	public boolean obtenerValoresCampos() {
		boolean ok = true;
		TrCondicionTareaFase condicion = null;
		
		condicion = new TrCondicionTareaFase();
		// The record is edited in place, so the object the caller passed to setValoresAsignables
		// receives the changes directly.
		condicion = (TrCondicionTareaFase)iDatoAsignable;
		if(condicion == null)
			ok = false;
		if(condicionTextField.getObjetoAsignable() == null) 
			ok = false;
		if(condicionTextField.getText().equals(""))
			ok = false;
		
		if(!ok)
			JOptionPane.showMessageDialog(null, MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS, MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE);
		else {
			if(condicion != null)
				condicion.setCondicion((TrCondicion)condicionTextField.getObjetoAsignable());
			//combo de comprobar
			int nSelectedItem = comprobarCombo.getSelectedIndex();
			if(condicion != null) {
				condicion.setMensajeOk(msjOkTextArea.getText());
				condicion.setMensajeNoOk(msjNoOkTextArea.getText());
			}
			//campo comprobar 
			if(comprobarCombo.getItemAt(nSelectedItem).toString().equals("GENERAR") && condicion != null)
				condicion.setComprobar("G");
			if(comprobarCombo.getItemAt(nSelectedItem).toString().equals(strIniciar_Icorporar) && condicion != null)
				condicion.setComprobar("I");
			if(comprobarCombo.getItemAt(nSelectedItem).toString().equals("GENERAR E INCORPORAR") && condicion != null)
				condicion.setComprobar("T");
			if(comprobarCombo.getItemAt(nSelectedItem).toString().equals("VISUALIZAR") && condicion != null)
				condicion.setComprobar("V");
			//campo combo mostrar mensaje
			nSelectedItem = mostrarMsjCombo.getSelectedIndex();
			if(mostrarMsjCombo.getItemAt(nSelectedItem).toString().equals("OK") && condicion != null)
				condicion.setMostrarMsj("O");
			if(mostrarMsjCombo.getItemAt(nSelectedItem).toString().equals("NO OK") && condicion != null)
				condicion.setMostrarMsj("N");
			if(mostrarMsjCombo.getItemAt(nSelectedItem).toString().equals("AMBOS") && condicion != null)
				condicion.setMostrarMsj("A");
			if(mostrarMsjCombo.getItemAt(nSelectedItem).toString().equals("NINGUNO") && condicion != null)
				condicion.setMostrarMsj("I");
			//campos booleanos
			if(condicion != null) {
				condicion.setObligatoria(isObligatoriaCheck.isSelected());
				condicion.setValida(isValidaCheck.isSelected());
			}
			condicion.setTextoLibre(textoLibreTextArea.getText());
		}
		return ok;
	}
	
	/**
	 * Item list for task types other than MANIPULAR_DATOS and OTROS; it starts on GENERAR E
	 * INCORPORAR.
	 */
	public void cargarCmbComprobar() {
		comprobarCombo.removeAllItems();
		comprobarCombo.addItem("GENERAR");
		comprobarCombo.addItem("GENERAR E INCORPORAR");
		comprobarCombo.addItem("INCORPORAR");
		comprobarCombo.addItem("VISUALIZAR");
		comprobarCombo.setSelectedItem("GENERAR E INCORPORAR");
	}
	
	/**
	 * Reduced item list for MANIPULAR_DATOS and OTROS tasks, where INICIAR takes the place of the
	 * generate and incorporate options.
	 */
	public void cargarCmbComprobarBloques() {
		comprobarCombo.removeAllItems();
		comprobarCombo.addItem("INICIAR");
		comprobarCombo.addItem("VISUALIZAR");
		comprobarCombo.setSelectedItem("GENERAR E INCORPORAR");
	}
	
	/**
	 * Fixed list for the Mostrar Mensaje combo, starting on AMBOS, which matches the "A" code.
	 */
	public void cargarCmbMostrarMsj() {
		mostrarMsjCombo.removeAllItems();
		mostrarMsjCombo.addItem("OK");
		mostrarMsjCombo.addItem("NO OK");
		mostrarMsjCombo.addItem("AMBOS");
		mostrarMsjCombo.addItem("NINGUNO");
		mostrarMsjCombo.setSelectedItem("AMBOS");
	}

	/**
	 * Opens the condition dialog in selection mode and shows the involved conditions of the graph.
	 * Outside mode 1 the current condition is passed too. Once setVisible returns, a selected
	 * condition replaces the field value, its free text is copied into the parameters tab, and the
	 * label and free-text area are coloured as modified. If nothing is selected, the panel is left
	 * unchanged.
	 */
	public void seleccionarButton_actionPerformed(ActionEvent e) {
		//Abrir el mantenimiento de condición para seleccionar una de las condiciones de la transición
		MantenimientoCondicionJDialog mttoCondicion = new MantenimientoCondicionJDialog();

		if(grafico != null) {
			mttoCondicion.setGrafico(grafico);
			// Mode 1 is a new record, so there is no current condition to hand to the dialog.
			if(nModoActualDeTrabajo != 1)
				mttoCondicion.inicializarListaElementos(grafico.getCondicionesInvolucradas(), condicionTextField.getObjetoAsignable());
			else
				mttoCondicion.inicializarListaElementos(grafico.getCondicionesInvolucradas());
		}

		mttoCondicion.setLocationRelativeTo(null);
		mttoCondicion.activarSeleccion(true);
		mttoCondicion.setVisible(true);
		if(mttoCondicion.obtenerElementoSeleccionado() != null) {
			TrCondicion condicion = (TrCondicion)mttoCondicion.obtenerElementoSeleccionado();
			condicionTextField.setObjetoAsignable(condicion);
			labelCondicion.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
			textoLibreTextArea.setText(condicion.getTextoLibre());
			textoLibreTextArea.setBackground(ModelaUI.colorFondoTextoModificandose);
		}
	}

	public void setGrafico(DDPGrafico g) {
		grafico = g;
	}

	/**
	 * Returns the ID of the chosen condition, or -1.0 while none is selected.
	 */
	public double getCondicionSeleccionada() {
		TrCondicion condicion = (TrCondicion)condicionTextField.getObjetoAsignable();
		if(condicion == null)
			return -1.0;
		return condicion.getID();
	}
	
	/**
	 * A null task type changes nothing, so the combo keeps its previous items and the "I" text
	 * keeps its previous value. Because the combo is refilled, this should run before
	 * setValoresAsignables or limpiarCampos, which select items by their text.
	 */
	public void setTipoTarea(TrTipoTarea tipoTarea) {
		m_tipoTarea = tipoTarea;
		if(m_tipoTarea != null) {
			if(m_tipoTarea == TrTipoTarea.MANIPULAR_DATOS || m_tipoTarea == TrTipoTarea.OTROS) {
				this.cargarCmbComprobarBloques();
				strIniciar_Icorporar = "INICIAR";
			}else {
				this.cargarCmbComprobar();
				strIniciar_Icorporar = "INCORPORAR";
			}
		}
	}
	
	public void inicializarFoco() {
		msjOkTextArea.requestFocus();
	}
	
	/**
	 * Keeps the text colour of the label and checkboxes and the background of the combos and text
	 * areas, so restaurarColoresDeFondo can bring them back after an edit has changed them.
	 */
	public void conservarColoresDeFondo() {
		colorFuenteCondicionLabel = labelCondicion.getForeground();
		colorFondoValida = isValidaCheck.getForeground();
		colorFondoObligatoria = isObligatoriaCheck.getForeground();
		colorFondoComprobar = comprobarCombo.getBackground();
		colorFondoMostrarMsj = mostrarMsjCombo.getBackground();
		colorFondoMsjOk = msjOkTextArea.getBackground();
		colorFondoMsjNoOk = msjNoOkTextArea.getBackground();
		colorFondoTextoLibre = textoLibreTextArea.getBackground();
	}
	
	/**
	 * Puts back each saved colour and clears it, so a second call without a new save does nothing.
	 */
	public void restaurarColoresDeFondo() {
		if(colorFuenteCondicionLabel != null) {
			labelCondicion.setForeground(colorFuenteCondicionLabel);
			colorFuenteCondicionLabel = null;
		}
		if(colorFondoValida != null) {
			isValidaCheck.setForeground(colorFondoValida);
			colorFondoValida = null;
		}
		if(colorFondoObligatoria != null) {
			isObligatoriaCheck.setForeground(colorFondoObligatoria);
			colorFondoObligatoria = null;
		}
		if(colorFondoComprobar != null) {
			comprobarCombo.setBackground(colorFondoComprobar);
			colorFondoComprobar = null;
		}
		if(colorFondoMostrarMsj != null) {
			mostrarMsjCombo.setBackground(colorFondoMostrarMsj);
			colorFondoMostrarMsj = null;
		}
		if(colorFondoMsjOk != null) {
			msjOkTextArea.setBackground(colorFondoMsjOk);
			colorFondoMsjOk = null;
		}
		if(colorFondoMsjNoOk != null) {
			msjNoOkTextArea.setBackground(colorFondoMsjNoOk);
			colorFondoMsjNoOk = null;
		}
		if(colorFondoTextoLibre != null) {
			textoLibreTextArea.setBackground(colorFondoTextoLibre);
			colorFondoTextoLibre = null;
		}
	}
}
