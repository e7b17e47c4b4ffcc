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
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;

import modela.bd.obj.TrAccion;
import modela.bd.obj.TrAccionTareaFase;
import modela.bd.obj.TrTipoTarea;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

/**
 * Panel de propiedades de una acción en una tarea en fase.
 */
public class PropAccionTareaEnFaseJPanel extends JPanelAtributable{

	/** Constante necesaria para la serialización de las clases **/
	private static final long serialVersionUID = 			9211336002334288554L;
		
	// Referencia al gráfico con el que trabajamos
	private DDPGrafico grafico;

	/** Tipo de tarea a la que está asociada la acción en la tarea en fase **/
	private TrTipoTarea			m_tipoTarea			= null;
	
    private final XYLayout 		xYLayout 			= new XYLayout();
	private final JLabel 		labelTitulo 		= new JLabel();
	private final JTabbedPane	tabbedAccion 		= new JTabbedPane();
	private final JPanel 		panelPropiedades 	= new JPanel();
	private final JLabel labelAccion 				= new JLabel();
	private final JTextFieldAsignable accionTextField 	= new JTextFieldAsignable();
	
	/** Botón que permite asignar la acción en tarea en fase **/
	ImageIcon seleccionarIconN = new ImageIcon(PropTipoDocumentoJPanel.class.getResource(  "/modela/ui/icon/seleccionarSmallN.gif"));
	ImageIcon seleccionarIconS = new ImageIcon(PropTipoDocumentoJPanel.class.getResource(  "/modela/ui/icon/seleccionarSmallS.gif"));
	ImageIcon seleccionarIconD = new ImageIcon(PropTipoDocumentoJPanel.class.getResource(  "/modela/ui/icon/seleccionarSmallD.gif"));
	private final JButton		seleccionarButton	= 
		(JButton)CreadorButton.crearBoton(1, 
				false,
				seleccionarIconN, 
				seleccionarIconD, 
				seleccionarIconS, 
				seleccionarIconS);
	
	JCheckBoxEx isValidaCheck = new JCheckBoxEx();
	
	private final JLabel labelComprobar 			= new JLabel();
	private final JComboBoxEx comprobarCombo 			= new JComboBoxEx();
	private final JLabel labelMostrarMensaje 			= new JLabel();
	private final JComboBoxEx mostrarMsjCombo 			= new JComboBoxEx();      
	private final JLabel labelMensajeOk 			= new JLabel();
	private final JFiltroTextArea msjOkTextArea				= new JFiltroTextArea();
	private final JLabel labelMensajeNoOk 			= new JLabel();
	JFiltroTextArea msjNoOkTextArea			= new JFiltroTextArea();

	/** Panel de parámetros **/
	private final JPanel 		panelParametros		= new JPanel();
	/** Campos de los parámetros **/
	private final JLabel		labelTextoLibre		= new JLabel();
	private final JFiltroTextArea		textoLibreTextArea	= new JFiltroTextArea();
	
	/** Flag que indica si estamos iniciando o incorporando **/
	private String strIniciar_Icorporar = "INCORPORAR";
	
	/** Guardamos el color actual de las etiquetas para restaurarlo posteriormente **/
	private Color	colorFuenteAccionLabel 		= null;
	private Color	colorFondoValida 			= null;
	private Color	colorFondoComprobar 		= null;
	private Color	colorFondoMostrarMsj 		= null;
	private Color	colorFondoMsjOk 			= null;
	private Color	colorFondoMsjNoOk 			= null;
	private Color	colorFondoTextoLibre 		= null;

	/**
	 * Constructor por defecto.
	 */
	public PropAccionTareaEnFaseJPanel(){
		super();
		try {
			// A failure while building the interface is only printed, so the panel may be left
			// partly built.
			jbInit();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Inicialización de la interfaz 
	 */
	public void jbInit() {
		// Resetting these lets jbInit be called again to rebuild the panel, with no graph and the
		// "INCORPORAR" flag.
		this.grafico = null;
		this.strIniciar_Icorporar = "INCORPORAR";
		this.setLayout(xYLayout);

	    labelTitulo.setText("Propiedades de la acción en la tarea en fase");
	    labelTitulo.setFont(ModelaUI.fuentePrincipalNegrita);
	    labelTitulo.setForeground(ModelaUI.colorSeleccion);

	    labelAccion.setText("Acción:");
	    labelAccion.setFont(ModelaUI.fuentePrincipalNegrita);

	    isValidaCheck.setText("Válida");
	    isValidaCheck.setFont(ModelaUI.fuentePrincipalNegrita);

	    labelComprobar.setText("Comprobar:");
	    labelComprobar.setFont(ModelaUI.fuentePrincipalNegrita);

	    labelMostrarMensaje.setText("Mostrar Mensaje:");
	    labelMostrarMensaje.setFont(ModelaUI.fuentePrincipalNegrita);

	    labelMensajeOk.setText("Mensaje OK:");

	    labelMensajeNoOk.setText("Mensaje no OK:");

		labelTextoLibre.setText("Texto libre:");

		// Establecemos los tipos de algunos componentes
	    accionTextField.establecerTipografia(1);
		accionTextField.setEnabled(true);
		accionTextField.setEditable(false);

		// Cargar los mensajes del combo de mostrar mensaje
		cargarCmbMostrarMsj();

	    // The two message areas take up to 200 items; the free-text area takes 50.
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

	    // XYLayout uses absolute positions (x, y, width, height). The tab pane at y=25 sits below
	    // the 15-pixel title.
	    this.add(labelTitulo, new XYConstraints(0, 0, 385, 15));

		// Componentes del panel de propiedades
	    panelPropiedades.setLayout(new XYLayout());      
	    panelPropiedades.add(labelAccion, new XYConstraints(10, 10, 95, 20));
	    panelPropiedades.add(accionTextField, new XYConstraints(10, 29, 300, 25));
	    panelPropiedades.add(seleccionarButton, new XYConstraints(315, 29, 85, 25));
	    panelPropiedades.add(isValidaCheck, new XYConstraints(10, 56, 75, 20));

	    panelPropiedades.add(labelComprobar, new XYConstraints(10, 85, 95, 20));
	    panelPropiedades.add(comprobarCombo, new XYConstraints(10, 110, 200, 25));
	    panelPropiedades.add(labelMostrarMensaje, new XYConstraints(247, 85, 130, 20));
	    panelPropiedades.add(mostrarMsjCombo, new XYConstraints(247, 110, 150, 25));

	    panelPropiedades.add(labelMensajeOk, new XYConstraints(10, 145, 195, 20));
	    panelPropiedades.add(msjOkTextArea.getScrollableArea(), new XYConstraints(10, 167, 385, 57));
	    
	    panelPropiedades.add(labelMensajeNoOk, new XYConstraints(10, 230, 195, 20));
	    panelPropiedades.add(msjNoOkTextArea.getScrollableArea(), new XYConstraints(10, 252, 385, 57));

	    // Componentes del panel de parámetros
	    panelParametros.setLayout(new XYLayout());	    
	    panelParametros.add(labelTextoLibre, new XYConstraints(10, 10, 100, 20));
	    panelParametros.add(textoLibreTextArea.getScrollableArea(), new XYConstraints(10, 29, 385, 40));

        // Format the button
	    seleccionarButton.setBorderPainted(false);
	    seleccionarButton.setFocusPainted(false);
	    seleccionarButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				seleccionarButton_actionPerformed(e);
		    }
	    });
	    
	    // Añadir listener que permita saltar al siguiente item con el tabulador en msjOkTextArea y msjNoOkTextArea
	    msjOkTextArea.addKeyListener(new java.awt.event.KeyAdapter(){
	        public void keyTyped(java.awt.event.KeyEvent evt){
	            if(evt.getKeyChar()=='\t')
	            	msjNoOkTextArea.requestFocus();
	        }
	    });	              
	    
	    msjNoOkTextArea.addKeyListener(new java.awt.event.KeyAdapter(){
	        public void keyTyped(java.awt.event.KeyEvent evt){
	            if(evt.getKeyChar()=='\t')
	            	isValidaCheck.requestFocus();
	        }
	    });
	    
	    // Añadir los subpaneles
	    tabbedAccion.add("Propiedades", 	panelPropiedades);
	    tabbedAccion.add("Parámetros", 		panelParametros);

	    this.add(tabbedAccion, new XYConstraints(0, 25, 405, 340));
	}

	/** Este método es el encargado de dejar limpios todos los campos **/
	public void limpiarCampos(){
		accionTextField.setText("");
		// A cleared panel defaults to "Válida" selected and to showing both messages. Any assigned
		// action is also dropped.
		isValidaCheck.setSelected(true);
		msjOkTextArea.setText("");
		msjNoOkTextArea.setText("");
		// The default "Comprobar" choice follows the flag set by setTipoTarea. With the default
		// flag it selects "GENERAR E INCORPORAR"; otherwise it selects "INICIAR".
		if (strIniciar_Icorporar.equals("INCORPORAR"))
			comprobarCombo.setSelectedItem("GENERAR E INCORPORAR");
		else
			comprobarCombo.setSelectedItem("INICIAR");
		mostrarMsjCombo.setSelectedItem("AMBOS");
		textoLibreTextArea.setText("");
		
		if(accionTextField.getObjetoAsignable()!=null)
			accionTextField.setObjetoAsignable(null);
	}

	/**
	 * Inicializar los campos 
	 * @param nTipo Tipo de operación a realizar
	 */
	public void inicializarCampos(int nTipo){
		// The mode is stored before the switch, because seleccionarButton_actionPerformed reads it
		// later to decide whether to preselect the current action.
		nModoActualDeTrabajo = nTipo;
		boolean		activo 				= false;
		boolean		bReiniciarColoresLabel 	= true;
		switch(nTipo){
			// Mode 1 replaces the bound object with a fresh TrAccionTareaFase and clears the
			// fields, so getValoresAsignables returns the new object and not the previously loaded
			// one.
			case 1:
				iDatoAsignable = new TrAccionTareaFase();
				this.limpiarCampos();
				activo = true;
				break;
			// Mode 2 disables every input and keeps the label colours as they are.
			case 2:
				activo = false;
				bReiniciarColoresLabel = false;
				break;
			case 3:
				activo = true;
				break;
			// Mode 4 saves the current colours for restaurarColoresDeFondo and keeps the label
			// colour. Because activo stays false, the inputs are also disabled. The default branch
			// disables them too and resets the label colour.
			case 4:
				this.conservarColoresDeFondo();
				bReiniciarColoresLabel = false;
				break;
			default:
				break;
		}
		// Whatever branch ran, these calls always apply activo. Any mode other than 1 or 3 leaves
		// the panel read-only.
		isValidaCheck.setEnabled(activo);
		msjOkTextArea.setEditable(activo);
		msjNoOkTextArea.setEditable(activo);
		comprobarCombo.setEnabled(activo);
		mostrarMsjCombo.setEnabled(activo);
		seleccionarButton.setEnabled(activo);
		textoLibreTextArea.setEditable(activo);
		// Restaurar colores de etiquetas	
		if (bReiniciarColoresLabel){
			labelAccion.setForeground(Color.BLACK);
		}
	}

	public IAsignable getValoresAsignables(){
		return iDatoAsignable;
	}

	/**
	 * Establecer los valores a devolver a partir del objeto iAsignable pasado como parámetro
	 * @param datosAsignables Objeto en el cual se han incluido los valores a cargar en la ventana.
	 */
	public void setValoresAsignables(IAsignable datosAsignables) {
		// Objects of any other type, and null, are ignored, so the panel and iDatoAsignable keep
		// their previous state.
		if(datosAsignables!=null && datosAsignables instanceof TrAccionTareaFase){
			iDatoAsignable = datosAsignables;
			TrAccionTareaFase accion = (TrAccionTareaFase)datosAsignables;
			// A null action leaves whatever was already in the field, so limpiarCampos should run
			// first if stale data must not remain.
			if (accion.getAccion()!=null)
				accionTextField.setObjetoAsignable(accion.getAccion());
			isValidaCheck.setSelected((accion.isValida()));
			msjOkTextArea.setText(accion.getMensajeOk());
			msjNoOkTextArea.setText(accion.getMensajeNoOk());
			// An unknown or empty code leaves the combo on its current item. Stored codes map as:
			// G = GENERAR, I = the current flag label, T = GENERAR E INCORPORAR, V = VISUALIZAR.
			if (accion.getComprobar() != null && !accion.getComprobar().equals("")){
		        if (accion.getComprobar().equals("G")){
		            comprobarCombo.setSelectedItem("GENERAR");            	
		        }
		            
		        if (accion.getComprobar().equals("I")){
		            // Code "I" maps to whichever label strIniciar_Icorporar holds, so setTipoTarea
		            // should run before this method for the right item to be selected.
		            comprobarCombo.setSelectedItem(strIniciar_Icorporar);
		        }
		        
		        if (accion.getComprobar().equals("T")){
		            comprobarCombo.setSelectedItem("GENERAR E INCORPORAR");            	
		        }
		        
		        if (accion.getComprobar().equals("V")){
		            comprobarCombo.setSelectedItem("VISUALIZAR");            	
		        }
		    }
			// Stored codes map as O = OK, N = NO OK, A = AMBOS, I = NINGUNO. Any other value keeps
			// the current item.
			if (accion.getMostrarMsj() != null && !accion.getMostrarMsj().equals("")){
		        if (accion.getMostrarMsj().equals("O")){
		            mostrarMsjCombo.setSelectedItem("OK");            	
		        }
		            
		        if (accion.getMostrarMsj().equals("N")){
		            mostrarMsjCombo.setSelectedItem("NO OK");
		        }
		        
		        if (accion.getMostrarMsj().equals("A")){
		            mostrarMsjCombo.setSelectedItem("AMBOS");            	
		        }
		        
		        if (accion.getMostrarMsj().equals("I")){
		            mostrarMsjCombo.setSelectedItem("NINGUNO");            	
		        }
			}
		    textoLibreTextArea.setText(accion.getTextoLibre());
		}
	}

	/**
	 * Devolver el título del formulario dependiendo del tipo de operación a realizar.
	 * @param nOp	Tipo de operación a realizar.
	 * @return		Devolver el título del formulario.
	 */
	public String getTitulo(int nOp){
		return "Mantenimiento de acción en tarea en fase";
	}

	/**
	 * Obtener los valores de los campos
	 * @return boolean Si se han cogido correctamente los valores 
	 */
	public boolean obtenerValoresCampos(){
		// Required data is the bound object plus an assigned action with non-empty display text.
		// Any one missing shows a single warning and returns false without writing to the object.
		boolean ok = true;
	    TrAccionTareaFase accion = null;
	    accion = new TrAccionTareaFase();
	    // The cast replaces the object just created, so the values are written into the bound
	    // iDatoAsignable instance itself.
	    accion = (TrAccionTareaFase)iDatoAsignable;
	    
	    // Comprobar que existen los objetos
	    if (accion == null){
		    ok = false;
		}
	    
	    // Comprobar los atributos obligatorios
	    if (accionTextField.getObjetoAsignable() == null) {
	    	ok = false;
	    }
	    
	    if (accionTextField.getText().equals("")) {
	    	ok = false;
	    }

	    
	    if (!ok){
			JOptionPane.showMessageDialog(null, MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS, MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE);
		}else{	    
		    if (accion != null) {
		    	accion.setAccion((TrAccion)accionTextField.getObjetoAsignable());
		    }
		    
		    // The selected label is turned back into its stored code. A label that matches none of
		    // the known texts leaves the previous code on the object.
		    int nSelectedItem = comprobarCombo.getSelectedIndex();	    
		    if (accion != null) {
		    	accion.setMensajeOk(msjOkTextArea.getText());
		    	accion.setMensajeNoOk(msjNoOkTextArea.getText());
		    }
		    
		    if ((comprobarCombo.getItemAt(nSelectedItem).toString().equals("GENERAR")) && (accion != null)) {
		    	accion.setComprobar("G");
		    }
		        
		    // Which text stands for code "I" depends on the task type: "INICIAR" after
		    // setTipoTarea with MANIPULAR_DATOS or OTROS, "INCORPORAR" otherwise, so this compare
		    // must keep using strIniciar_Icorporar rather than a fixed label.
		    if ((comprobarCombo.getItemAt(nSelectedItem).toString().equals(strIniciar_Icorporar)) && (accion != null)) {
		    	accion.setComprobar("I");
		    }
		    
		    if ((comprobarCombo.getItemAt(nSelectedItem).toString().equals("GENERAR E INCORPORAR")) && (accion != null)) {
		    	accion.setComprobar("T");
		    }
		    
		    if ((comprobarCombo.getItemAt(nSelectedItem).toString().equals("VISUALIZAR")) && (accion != null)) {
		    	accion.setComprobar("V");
		    }
		    
		    // The same label-to-code mapping is used for the message combo, the reverse of the one
		    // in setValoresAsignables.
		    nSelectedItem = mostrarMsjCombo.getSelectedIndex();
		    
		    if ((mostrarMsjCombo.getItemAt(nSelectedItem).toString().equals("OK")) && (accion != null)) {
		    	accion.setMostrarMsj("O");
		    }
		        
		    if ((mostrarMsjCombo.getItemAt(nSelectedItem).toString().equals("NO OK")) && (accion != null)) {
		    	accion.setMostrarMsj("N");
		    }
		    
		    if ((mostrarMsjCombo.getItemAt(nSelectedItem).toString().equals("AMBOS")) && (accion != null)) {
		    	accion.setMostrarMsj("A");
		    }
		    
		    if ((mostrarMsjCombo.getItemAt(nSelectedItem).toString().equals("NINGUNO")) && (accion != null)) {
		    	accion.setMostrarMsj("I");
		    }
		    
		    if (accion != null) {
		    	accion.setValida(isValidaCheck.isSelected());
		    }

		    accion.setTextoLibre(textoLibreTextArea.getText());
		}
		return ok;
	}

	/**
	 * Cargar los contenidos del combo de comprobar
	 */
	public void cargarCmbComprobar(){
		// The items are plain strings; obtenerValoresCampos and setValoresAsignables match them by
		// exact text, so renaming an item breaks the code mapping.
		comprobarCombo.removeAllItems();
		comprobarCombo.addItem("GENERAR");
		comprobarCombo.addItem("GENERAR E INCORPORAR");
		comprobarCombo.addItem("INCORPORAR");
		comprobarCombo.addItem("VISUALIZAR");
		comprobarCombo.setSelectedItem("GENERAR E INCORPORAR");
	}	
	
	/**
	 * Cargar los contenidos del combo de mostrar mensaje
	 */
	public void cargarCmbMostrarMsj(){
		mostrarMsjCombo.removeAllItems();
		mostrarMsjCombo.addItem("OK");
		mostrarMsjCombo.addItem("NO OK");
		mostrarMsjCombo.addItem("AMBOS");
		mostrarMsjCombo.addItem("NINGUNO");
		mostrarMsjCombo.setSelectedItem("AMBOS");	    
	}

	/**
	 * Captura el evento de selección de la acción en tarea en fase
	 * @param e ActionEvent
	 */
	public void seleccionarButton_actionPerformed(ActionEvent e) {
		MantenimientoAccionJDialog mttoAccion = new MantenimientoAccionJDialog();
		mttoAccion.setGrafico(grafico);
		if (grafico != null) {
			// In every mode except 1 (new record), the dialog is given the current action so it
			// can be shown as selected; in mode 1 no action is preselected. Without a graph, the
			// list is never initialised.
			if (this.nModoActualDeTrabajo != 1) {
				mttoAccion.inicializarListaElementos(grafico.getAccionesInvolucradas(), accionTextField.getObjetoAsignable());
			} else {
				mttoAccion.inicializarListaElementos(grafico.getAccionesInvolucradas());
			}
		}		
		mttoAccion.setLocationRelativeTo(null);	 
		mttoAccion.activarSeleccion(true);
		// This is assumed to return only after the dialog closes; the result is read straight
		// after it.
		mttoAccion.setVisible(true); 

		// A null selection, as when the dialog is cancelled, leaves the field, the colours and the
		// free text untouched.
		if(mttoAccion.obtenerElementoSeleccionado()!=null){
			TrAccion tap = (TrAccion)mttoAccion.obtenerElementoSeleccionado();
			accionTextField.setObjetoAsignable(tap);
			labelAccion.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
			// Choosing an action overwrites any free text already entered with the action's own
			// free text, and both the label and the text area are marked as modified.
			textoLibreTextArea.setText(tap.getTextoLibre());
			textoLibreTextArea.setBackground(ModelaUI.colorFondoTextoModificandose);
		}
	}

	/**
	 * Establecer el diagrama de proceso
	 * @param g	Referencia al diagrama de proceso
	 */
	public void setGrafico(DDPGrafico g){
		this.grafico = g;
	}

	/**
	 * Info de la acción seleccionada
	 * @return double	Id de la acción seleccionada, si no hubiese seleccionada ninguna acción devolver -1
	 */
	public double getAccionSeleccionada(){
		TrAccion ac = (TrAccion)accionTextField.getObjetoAsignable();
		if(ac==null){
			return -1;
		}
		return ac.getID();
	}
	
	/**
	 * Establecer el tipo de tarea al que está asociada la acción en la tarea en fase
	 * @param tipoTarea	Referencia al tipo de tarea al que está asociada la acción en la tarea en fase
	 */
	public void setTipoTarea(TrTipoTarea tipoTarea){
		this.m_tipoTarea = tipoTarea;
		if (m_tipoTarea != null){
			// MANIPULAR_DATOS and OTROS are compared by reference, so only those exact instances
			// switch the panel to the block list. A null task type leaves both the combo contents
			// and the flag as they were.
			if ((m_tipoTarea == TrTipoTarea.MANIPULAR_DATOS) || (m_tipoTarea == TrTipoTarea.OTROS)){
				cargarCmbComprobarBloques();
				// The flag is set after the combo is loaded; limpiarCampos and the "I" mapping
				// read it to decide between "INICIAR" and "INCORPORAR".
				strIniciar_Icorporar = "INICIAR";
			}else{
				cargarCmbComprobar();
				strIniciar_Icorporar = "INCORPORAR";
			}
		}
	}	
	
	
	/**
	 * Cargar los contenidos del combo de comprobar para los elementos de tipo bloque
	 */
	public void cargarCmbComprobarBloques(){
		comprobarCombo.removeAllItems();
		comprobarCombo.addItem("INICIAR");
		comprobarCombo.addItem("VISUALIZAR");
		comprobarCombo.setSelectedItem("GENERAR E INCORPORAR");
	}	
	
	/**
	 * Inicializar el foco
	 */	
	public void inicializarFoco() {
		msjOkTextArea.requestFocus();
	}
	
	
	/**
	 * Conservar los colores de fondo.
	 * Se guarda el color de la etiqueta y el color del fondo para posteriormente restaurarlos.
	 */
	public void conservarColoresDeFondo(){
		// Conservar el color de las etiquetas
		colorFuenteAccionLabel 		= labelAccion.getForeground();
		colorFondoValida 			= isValidaCheck.getForeground();
		colorFondoComprobar 		= comprobarCombo.getBackground();
		colorFondoMostrarMsj 		= mostrarMsjCombo.getBackground();
		colorFondoMsjOk 			= msjOkTextArea.getBackground();
		colorFondoMsjNoOk 			= msjNoOkTextArea.getBackground();
		colorFondoTextoLibre 		= textoLibreTextArea.getBackground();
	}

	/**
	 * Restaurar los colores de fondo.
	 */
	public void restaurarColoresDeFondo(){
		if (colorFuenteAccionLabel != null){
			labelAccion.setForeground(colorFuenteAccionLabel);
			colorFuenteAccionLabel = null;
		}
		if (colorFondoValida != null){
			isValidaCheck.setForeground(colorFondoValida);
			colorFondoValida = null;
		}
		if (colorFondoComprobar != null){
			comprobarCombo.setBackground(colorFondoComprobar);
			colorFondoComprobar = null;
		}
		if (colorFondoMostrarMsj != null){
			mostrarMsjCombo.setBackground(colorFondoMostrarMsj);
			colorFondoMostrarMsj = null;
		}
		if (colorFondoMsjOk != null){
			msjOkTextArea.setBackground(colorFondoMsjOk);
			colorFondoMsjOk = null;
		}
		if (colorFondoMsjNoOk != null){
			msjNoOkTextArea.setBackground(colorFondoMsjNoOk);
			colorFondoMsjNoOk = null;
		}
		if (colorFondoTextoLibre != null){
			textoLibreTextArea.setBackground(colorFondoTextoLibre);
			colorFondoTextoLibre = null;
		}
	}
}
