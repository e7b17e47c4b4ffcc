/*
 * Swing property panel that edits one TrTipoDocumento on four tabs: basic properties, extra flags,
 * paragraphs (handed to PropParrafosTipoDocumentoJPanel), and variables tied to a binary
 * OpenOffice template. Data comes in through setValoresAsignables, which clears the form with
 * limpiarCampos and then copies the document's fields, turning stored one- or two-letter codes
 * into combo captions. Data goes out through obtenerValoresCampos, which checks the required
 * fields and writes everything back into the same inherited iDatoAsignable object.
 * inicializarCampos enables or disables every control for the working mode, while
 * conservarColoresDeFondo and restaurarColoresDeFondo save colours and later put them back. The
 * binary template's file name, MIME type and path live in three fields shared by the file chooser,
 * the refresh button, the double-click opener and the save step.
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
import lordeno.ui.swing.excontrols.JListAsignable;
import lordeno.ui.swing.excontrols.JPanelAtributable;
import lordeno.ui.swing.excontrols.JTextFieldAsignable;
import lordeno.util.CopiadorArchivos;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import modela.bd.obj.TrPlantilla;
import modela.bd.obj.TrTipoDocumento;
import modela.bd.obj.TrTipoImplementacion;
import modela.bd.obj.TrVariable;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.MimeTypeUtil;
import modela.ui.ModelaUI;
import modela.util.TrOpenDocumentService;
import modela.util.UtilidadesVarias;

/**
 * Descripción: Clase derivada de JPanelAtributable que implementa las funcionalidades para las propiedades
 * del tipo de documento
 * 
 */
public class PropTipoDocumentoJPanel extends JPanelAtributable
{
    /**
     * Graph whose involved templates and variables preload the selection dialogs and receive newly
     * detected variables. It stays null until setGrafico accepts a graph with a non-null DDP.
     * While it is null the dialogs open without a preloaded list, and detected variables are not
     * registered anywhere but the list.
     */
    private DDPGrafico grafico = null;	
    
    /** identificador de versión */
    private static final long serialVersionUID = 170116252487421490L;
      
    /**
     * Read only by abrirArchivoPlantilla, as a case-sensitive startsWith test on the os.name
     * system property.
     */
    private final String 	sistemaOperativo = "Wind";
	
	/**IMAGENES EN EDICION:
	 * Se les asignan las imagenes iniciales */
	ImageIcon seleccionarIconN	      = new ImageIcon (PropTipoDocumentoJPanel.class.getResource (ModelaUI.IMG_SMALL_SELECCION));
	/**
	 * Each icon group has N, S and D variants, and the button factory below receives them in the
	 * order N, D, S, S, so the S image is passed twice.
	 */
	ImageIcon seleccionarIconS	  	  = new ImageIcon (PropTipoDocumentoJPanel.class.getResource (ModelaUI.IMG_SMALL_SELECCION_SOBRE));
	ImageIcon seleccionarIconD	  	  = new ImageIcon (PropTipoDocumentoJPanel.class.getResource (ModelaUI.IMG_SMALL_SELECCION_NO_ENABLED));
	
	ImageIcon quitarIconN 	  	  = new ImageIcon (PropTipoDocumentoJPanel.class.getResource (ModelaUI.IMG_SMALL_QUITAR));	
	ImageIcon quitarIconS	  	  = new ImageIcon (PropTipoDocumentoJPanel.class.getResource (ModelaUI.IMG_SMALL_QUITAR_SOBRE));
	ImageIcon quitarIconD	  	  = new ImageIcon (PropTipoDocumentoJPanel.class.getResource (ModelaUI.IMG_SMALL_QUITAR_NO_ENABLED));
	
	/**
	 * The refresh icons serve only btnRefrescarVariables, whereas the seleccionar and quitar
	 * groups each back two buttons, one on the Propiedades tab and one on the Variables tab.
	 */
	ImageIcon refreshIconN 	  	  = new ImageIcon (PropTipoDocumentoJPanel.class.getResource (ModelaUI.IMG_REFRESCAR_VARIABLES));	
	ImageIcon refreshIconS	  	  = new ImageIcon (PropTipoDocumentoJPanel.class.getResource (ModelaUI.IMG_REFRESCAR_VARIABLES_SOBRE));
	ImageIcon refreshIconD	  	  = new ImageIcon (PropTipoDocumentoJPanel.class.getResource (ModelaUI.IMG_REFRESCAR_VARIABLES_NO_ENABLED));
	
	ImageIcon eliminarIconN 	  = new ImageIcon (PropTipoDocumentoJPanel.class.getResource (ModelaUI.IMG_SMALL_ELIMINAR));	
	ImageIcon eliminarIconS	  	  = new ImageIcon (PropTipoDocumentoJPanel.class.getResource (ModelaUI.IMG_SMALL_ELIMINAR_SOBRE));	
	ImageIcon eliminarIconD	  	  = new ImageIcon (PropTipoDocumentoJPanel.class.getResource (ModelaUI.IMG_SMALL_ELIMINAR_NO_ENABLED));

	ImageIcon previewIconN 	  	  = new ImageIcon (PropTipoDocumentoJPanel.class.getResource (ModelaUI.IMG_PREVIEW_FILE));	
	ImageIcon previewIconS	  	  = new ImageIcon (PropTipoDocumentoJPanel.class.getResource (ModelaUI.IMG_PREVIEW_FILE_SOBRE));	
	ImageIcon previewIconD	  	  = new ImageIcon (PropTipoDocumentoJPanel.class.getResource (ModelaUI.IMG_PREVIEW_FILE_NO_ENABLED));

	ImageIcon agregarIconN 	  	  = new ImageIcon (PropTipoDocumentoJPanel.class.getResource (ModelaUI.IMG_SMALL_AGREGAR));	
	ImageIcon agregarIconS	  	  = new ImageIcon (PropTipoDocumentoJPanel.class.getResource (ModelaUI.IMG_SMALL_AGREGAR_SOBRE));
	ImageIcon agregarIconD	  	  = new ImageIcon (PropTipoDocumentoJPanel.class.getResource (ModelaUI.IMG_SMALL_AGREGAR_NO_ENABLED));
	// XYLayout -> LAYOUT POR DEFECTO DE ESTE PANEL
	
    //**************** AGREGACIÓN DE ELEMENTOS QUE COMPONEN LA INTERFAZ GRÁFICA
    //**************** GESTIÓN DE DISTRIBUCION DE ELEMENTOS
    private final XYLayout 		xYLayout 		= new XYLayout();

    // Elementos que componen el panel
    private final JLabel 		tituloPanelLabel   				= new JLabel();
    private final JTabbedPane 	tabbedAtributos 				= new JTabbedPane();
    
    private final JPanel 					atributosBasicosPanel   = new JPanel();    
    private final JPanel 					datosAdicionalesPanel	= new JPanel();  
    private final PropParrafosTipoDocumentoJPanel		panelParrafos 			= new PropParrafosTipoDocumentoJPanel(); 
    private final JPanel 					variablesPanel  			= new JPanel();

    // Campos del panel
    private final JLabel 				etiquetaLabel   			= new JLabel();
    private final JFiltroTextField 		etiquetaTextField 			= new JFiltroTextField();
    private final JLabel 				nombreLabel 				= new JLabel();    
    private final JFiltroTextField 		nombreTextField 			= new JFiltroTextField();
    private final JLabel 				decripAreaLabel 			= new JLabel();
    private final JFiltroTextArea 		descripTextArea  			= new JFiltroTextArea();
    private final JLabel 				claseDocLabel  				= new JLabel();
    /**
     * claseCombo and entSalCombo have package access, unlike most fields here, so other classes in
     * modela.ui.swing can reach them directly.
     */
    JComboBoxEx 						claseCombo  				= new JComboBoxEx();
    private final JLabel 				entSalLabel 				= new JLabel();
    JComboBoxEx     					entSalCombo 				= new JComboBoxEx();
    private final JLabel 				incGenLabel 				= new JLabel();
    private final JComboBoxEx 			incGenCombo     			= new JComboBoxEx();    
    private final JLabel 				textoAuxiliarLabel 			= new JLabel();
    private final JFiltroTextField 		textoAuxiliarField 			= new JFiltroTextField();
    JLabel                   			plantillaLabel   		= new JLabel();
    private final JTextFieldAsignable   plantillaTextField  	= new JTextFieldAsignable();
    /**
     * Opens the template selection dialog. The remove button beside it starts disabled and is
     * enabled only after a template is chosen, or in mode 3 when a named template is already
     * attached.
     */
    private final JButton 				selPlantillaButton 	= (JButton) CreadorButton.crearBoton (1, false, seleccionarIconN, seleccionarIconD, seleccionarIconS, seleccionarIconS);
    protected JButton                	eliminarPlantillaBtn = (JButton) CreadorButton.crearBoton (1, false, quitarIconN,  quitarIconD,  quitarIconS,    quitarIconS);
    private final JCheckBoxEx 			isMultipleCheck 			= new JCheckBoxEx();
    private final JCheckBoxEx 			isFechaFirmaCheck 			= new JCheckBoxEx(); 
    private final JLabel 				modgenLabel 	 			= new JLabel();
    private final JComboBoxEx 			cmbModGen 					= new JComboBoxEx();
    private final JCheckBoxEx 			isInformarCheck     		= new JCheckBoxEx();
    private final JCheckBoxEx 			isArchivableCheck 			= new JCheckBoxEx();
    private final JCheckBoxEx 			isVersionableCheck    		= new JCheckBoxEx();
    private final JCheckBoxEx 			isRegistrableCheck  		= new JCheckBoxEx();
    private final JCheckBoxEx 			isNotificableCheck 			= new JCheckBoxEx();    
    private final JCheckBoxEx 			isReutilizableCheck  		= new JCheckBoxEx();
    private final JCheckBoxEx 			isFusionar_VarCheck 		= new JCheckBoxEx();
    private final JCheckBoxEx 			isFirma_DigiCheck    		= new JCheckBoxEx();
    private final JLabel 				tipo_firmaLabel 			= new JLabel();
    private final JComboBoxEx 	   		cmbTipo_Firma  				= new JComboBoxEx();
    private final JCheckBoxEx 			isObsoletoCheck 			= new JCheckBoxEx();
    
    // Componentes de página de variables:
    private final JLabel 				plantillaBinariaVariableLabel 	= new JLabel();
    /**
     * Shows the binary template's file name. It is never made editable and inicializarCampos
     * disables it in every mode, so its text changes only through the chooser, the remove button,
     * limpiarCampos or loaded data.
     */
    private final JFiltroTextField 		plantillaBinariaVariableText 	= new JFiltroTextField(); 
	private final JButton 			selPlantillaBinButton 	= (JButton) CreadorButton.crearBoton (1, false, seleccionarIconN, seleccionarIconD, seleccionarIconS, seleccionarIconS);
	JButton                			quitarPlantillaBinariaButton   		= (JButton) CreadorButton.crearBoton (1, false, quitarIconN,  quitarIconD,  quitarIconS,    quitarIconS);
    private final JLabel 				listaVariablesLabel			= new JLabel();
    /**
     * Holds TrVariable items for the document; both the manual and the automatic add paths refuse
     * an item equal to one already listed.
     */
    private final JListAsignable 		listaVariables				= new JListAsignable();
    private final JButton 			btnAgregarVariable 					= (JButton) CreadorButton.crearBoton (1, false, agregarIconN, agregarIconD, agregarIconS, agregarIconS);
    private final JButton 			btnEliminarVariable 					= (JButton) CreadorButton.crearBoton (1, false, eliminarIconN, eliminarIconD, eliminarIconS, eliminarIconS);
    private final JButton 			btnRefrescarVariables 					= (JButton) CreadorButton.crearBoton (1, false, refreshIconN, refreshIconD, refreshIconS, refreshIconS);

    // Variables para guardar el mime y el fichero seleccionados para una plantilla binaria:
    private String sMimeVariableBinaria 	= null;
    /**
     * These three fields describe the chosen binary template: bare file name, MIME type guessed
     * from the extension, and full path. The chooser or setValoresAsignables fills them, and
     * obtenerValoresCampos writes them back. Refresh and open try rutaVariableBinaria first and
     * then the configured file folder joined with the file name.
     */
    private String sFicheroVariableBinaria	= null;
    private String rutaVariableBinaria      = null;
    
    // VARIABLES PARA RECORDAR EL COLOR DE FONDO Y FUENTE DE LAS ETIQUETAS QUE CONTIENEN LOS CAMPOS DEL PANEL
    private Color colorFondoEtiqueta				= null;
    /**
     * Colours saved by conservarColoresDeFondo and used by restaurarColoresDeFondo, which applies
     * each non-null value and then resets it to null. For checkboxes the foreground colour is
     * stored, despite the colorFondo names.
     */
    private Color colorFondoNombre 					= null;
    private Color colorFondoDescripcion				= null;
    private Color colorFondoTextoAux 				= null;
    private Color colorFondoMultiple 				= null;
    private Color colorFondoFechaFirma				= null;
    private Color colorFondoComboEntradaSalida		= null;
    private Color colorFondoComboGenerarIncorporar  = null;
    private Color colorFondoComboClase				= null;
    private Color colorFuenteLabelPlantilla			= null;
    private Color colorFondoComboModoGeneracion   	= null;
    private Color colorFondoInformar 				= null;
    private Color colorFondoArchivable 				= null;
    private Color colorFondoVersionable 			= null;
    private Color colorFondoRegistrable 			= null;
    private Color colorFondoFirma					= null;
    private Color colorFondoNotificable 			= null;
    private Color colorFondoReutilizable 			= null;
    private Color colorFondoFusionar 				= null;
    private Color colorFondoComboTipoFirma   		= null;

    private Color colorFuenteLabelPlantillaBin      = null;
    private Color colorFondoListaVariables			= null;
    
    /**
     * Names that start with this prefix are skipped by agregarVariablesAutomaticamente before the
     * length check, so they are neither listed nor reported as too long. The field is public,
     * static and not final, so other code can change it at run time.
     */
    public static String PREFIJO_VAR_REUTILIZABLE = "VAR_EXPBODY_";
    
    //**************** CONSTRUCTOR
    
    /**
     * Constructor de la clase
     */
    public PropTipoDocumentoJPanel ()
    {
        super ();       
        // Any exception while building the components is printed and swallowed, so construction
        // does not fail but the panel may be only partly assembled.
        try
        {
            jbInit ();
        }
        catch (Exception e)
        {
            e.printStackTrace ();
        }
    }
  
    
    
    //**************** METODOS PRIVADOS:
    
    /**
     * Método de inicialización de los componentes gráficos.
     *
     */
    public void jbInit ()
    {
        //**************** CONFIGURACIÓN DEL PANEL
        this.setSize (476, 520);
        // Components are placed with fixed XYConstraints, so moving or resizing a field means
        // editing its numbers in the add calls further down.
        this.setLayout (xYLayout);   
        
        //**************** CONFIGURACIÓN DE LOS ELEMENTOS QUE COMPONEN EL PANEL
        // Título del Panel :
        tituloPanelLabel.setText ("Propiedades\n del tipo de documento");
        tituloPanelLabel.setFont (ModelaUI.fuentePrincipalNegrita);
        tituloPanelLabel.setForeground (ModelaUI.colorSeleccion);                    
       
        // Modificación del Label y TextField de Etiqueta:
        etiquetaLabel.setText  ("Etiqueta:");
        etiquetaLabel.setFont  (ModelaUI.fuentePrincipalNegrita);
        // The label field gets the smallest setNumItems limit, 11, against 50 for name and
        // auxiliary text and 250 for the description.
        etiquetaTextField.setNumItems (11);
        etiquetaTextField.setTipoFiltro (1);
        
        // Modificación del Label y TextField de Nombre:
        nombreLabel.setText ("Nombre:");
        nombreLabel.setFont (ModelaUI.fuentePrincipalNegrita); 
        nombreTextField.setNumItems (50);
        nombreTextField.establecerTipografia (1);
        nombreTextField.setTipoFiltro (1);
        
        // Modificación del Label y TextField de Descripción:
        decripAreaLabel.setText ("Descripción:");
        decripAreaLabel.setFont (ModelaUI.fuentePrincipalNegrita);
        descripTextArea.setNumItems(250);             // Maximo de caracteres que aceptara en el textarea
        descripTextArea.establecerTipografia (1);
        descripTextArea.setTipoFiltro (1);
        
        // Modificación del Label de la clase de documento
        claseDocLabel.setText ("Clase de documento:");
        claseDocLabel.setFont (ModelaUI.fuentePrincipalNegrita);
        
        // Modificación del Label con los modos de entrada/salida
        entSalLabel.setText ("Entrada/Salida:");
        entSalLabel.setFont (ModelaUI.fuentePrincipalNegrita);
        
        
        // Modificación del Label con los modos de generar/incorporar
        incGenLabel.setText ("Generar/\nIncorporar:");
        incGenLabel.setFont (ModelaUI.fuentePrincipalNegrita);
        
       
        // Carga de los ComboBox
        cargarCmbClaseDoc ();
        cargarCmbEntSal (); 
        cargarCmbIncGen (); 
        
        // Modificación del Label y TextField de Texto Auxiliar:
        textoAuxiliarLabel.setText   ("Texto auxiliar:");
        textoAuxiliarLabel.setFont   (ModelaUI.fuentePrincipal);
        textoAuxiliarField.setNumItems (50);
        textoAuxiliarField.establecerTipografia (1);    
        textoAuxiliarField.setTipoFiltro (1);
        
        // Modificación del Label, Campo y botón de plantilla
        plantillaLabel.setText ("Plantilla:");
        plantillaLabel.setFont (ModelaUI.fuentePrincipal);
        
        plantillaTextField.establecerTipografia (1);
        selPlantillaButton.setFocusPainted (false);
        eliminarPlantillaBtn.setEnabled (false);
       
        // Modificación del CheckBox de MULTIPLE
        isMultipleCheck.setText ("Múltiple");
        // Every checkbox starts disabled; inicializarCampos enables them later only in modes that
        // set activo to true.
        isMultipleCheck.setEnabled (false);
        
        // Modificación del CheckBox de FECHA DE LA FIRMA
        isFechaFirmaCheck.setText ("Fecha de la firma");
        isFechaFirmaCheck.setEnabled (false);
        
        // Modificación del JLabel y del combo de modos de generción de documentos
        modgenLabel.setText ("Modo de generación:");
        cmbModGen.setEditable (false);
        
        cargarModGen ();			// Carga el combo con los modos de generación
        
        // Modificación del CheckBox Informar
        isInformarCheck.setText ("Informar");
        isInformarCheck.setEnabled (false);
        
        // Modificación del CheckBox Archivable.
        isArchivableCheck.setText ("Archivable");
        isArchivableCheck.setEnabled (false);
        
        // Modificación del CheckBox Versionable
        isVersionableCheck.setText ("Versionable");
        isVersionableCheck.setEnabled (false);
        
        // Modificación del CheckBox Registrable
        isRegistrableCheck.setText ("Registrable");
        isRegistrableCheck.setEnabled (false);
        
        // Modificación del CheckBox Notificable
        isNotificableCheck.setText ("Notificable");
        isNotificableCheck.setEnabled (false);
       
        // Modificación del CheckBox Reutilizable
        isReutilizableCheck.setText ("Reutilizable");
        isReutilizableCheck.setEnabled (false);
        
        // Modificación del CheckBox Obsoleto 
        isObsoletoCheck.setText ("Obsoleto");
        isObsoletoCheck.setEnabled (false);
        
        // Modificación del CheckBox Fusionar Variables
        isFusionar_VarCheck.setText ("Fusionar variables");
        isFusionar_VarCheck.setEnabled (false);
      
        // Modificación del CheckBox Firma digital
        isFirma_DigiCheck.setText ("Firma digital");
        isFirma_DigiCheck.setEnabled (false);
        
        //Modificación del Combo tipo de firma
        tipo_firmaLabel.setText ("Tipo de firma ");
        cmbTipo_Firma.setEditable (false);
        
        cargarTipoFirmar ();			// Carga el combo con los tipos de firma
       
        // Componentes de la pantalla de párrafos:
        panelParrafos.inicializarCampos (7);
       
        // Modificación del Label y TextField de Plantilla Binaria Variables:
        plantillaBinariaVariableLabel.setText ("Plantilla binaria Open Office");        
        plantillaBinariaVariableText.setToolTipText ("Doble clic para abrir");
        plantillaBinariaVariableText.setNumItems (64);
        plantillaBinariaVariableText.establecerTipografia (2);
        plantillaBinariaVariableText.setTipoFiltro (1);
        // With editing off, the name can be set only through the chooser; the tooltip refers to
        // the double-click handler installed in addListeners.
        plantillaBinariaVariableText.setEditable (false);
        // Botones de la parte de variables:      
        selPlantillaBinButton.setFocusPainted (false);
        quitarPlantillaBinariaButton.setFocusPainted (false);	    
        
        // Lista de variables:
        btnAgregarVariable.setBorderPainted (false);
        btnAgregarVariable.setFocusPainted (false);
       
        btnEliminarVariable.setBorderPainted (false);
        btnEliminarVariable.setFocusPainted (false);
        
        btnRefrescarVariables.setBorderPainted (false);
        btnRefrescarVariables.setFocusPainted (false);
        
        
        btnRefrescarVariables.setToolTipText ("Cargar lista analizando la plantilla OpenOffice");
        listaVariablesLabel.setText ("Lista de variables");
        
        // AÑADIMOS LOS LISTENERS A LOS COMPONENTES
        addListeners ();     
       
        //**************** AÑADIMOS LOS COMPONENTES AL PANEL
        this.add (tituloPanelLabel, new XYConstraints (0, 5, 280, 15));    
               
        
        // Añadir los componentes al panel de atributos básicos
        atributosBasicosPanel.setLayout (new XYLayout ());
        atributosBasicosPanel.add (etiquetaLabel, new XYConstraints (10,   10, 75, 20));
        atributosBasicosPanel.add (etiquetaTextField, new XYConstraints (75,   10, 100, 25));
        atributosBasicosPanel.add (nombreLabel, new XYConstraints (190,   10, 75, 20));
        atributosBasicosPanel.add (nombreTextField, new XYConstraints (250,   10, 285, 25));
        atributosBasicosPanel.add (decripAreaLabel, new XYConstraints (10,   40, 100, 20));
        atributosBasicosPanel.add (descripTextArea.getScrollableArea(), new XYConstraints (10,   60, 525, 40));        
        atributosBasicosPanel.add (claseDocLabel, new XYConstraints (10,   110, 150, 20));
        atributosBasicosPanel.add (claseCombo, new XYConstraints (155,   110, 379, 25));        
        atributosBasicosPanel.add (textoAuxiliarLabel, new XYConstraints (10, 150, 100, 20));
        atributosBasicosPanel.add (textoAuxiliarField, new XYConstraints (105, 150, 429, 25));	
        atributosBasicosPanel.add (entSalLabel, new XYConstraints (10, 190, 110, 20));
        atributosBasicosPanel.add (entSalCombo, new XYConstraints (120, 190, 135, 25));
        atributosBasicosPanel.add (incGenLabel, new XYConstraints (270, 190, 135, 20));
        atributosBasicosPanel.add (incGenCombo, new XYConstraints (414, 190, 120, 25));
        atributosBasicosPanel.add (modgenLabel, new XYConstraints (10, 230, 180, 20));
        atributosBasicosPanel.add (cmbModGen, new XYConstraints (140, 230, 185, 25));
        atributosBasicosPanel.add (plantillaLabel, new XYConstraints (10, 260, 50, 25));
        atributosBasicosPanel.add (plantillaTextField, new XYConstraints (10, 283, 190, 25));
        atributosBasicosPanel.add (selPlantillaButton, new XYConstraints (205, 283, 85, 25));
        atributosBasicosPanel.add (eliminarPlantillaBtn, new XYConstraints (295, 285, 30, 21));
        atributosBasicosPanel.add (isMultipleCheck, new XYConstraints (375, 240, 75, 20));
        atributosBasicosPanel.add (isFechaFirmaCheck, new XYConstraints (375, 270, 130, 20));
       
        
        datosAdicionalesPanel.setLayout (xYLayout);
        datosAdicionalesPanel.add (isArchivableCheck, new XYConstraints (30,   70, 90, 20));
        datosAdicionalesPanel.add (isFirma_DigiCheck, new XYConstraints (200,   70, 100, 20));
        datosAdicionalesPanel.add (isFusionar_VarCheck, new XYConstraints (380,   70, 140, 20));
       
        datosAdicionalesPanel.add (isInformarCheck, new XYConstraints (30,   130, 80, 20));
        datosAdicionalesPanel.add (isNotificableCheck, new XYConstraints (200,   130, 90, 20));
        datosAdicionalesPanel.add (isRegistrableCheck, new XYConstraints (380,   130, 90, 20));
       
        datosAdicionalesPanel.add (isReutilizableCheck, new XYConstraints (30,   190, 100, 20));
        datosAdicionalesPanel.add (isVersionableCheck, new XYConstraints (200,   190, 100, 20));
        datosAdicionalesPanel.add (tipo_firmaLabel, new XYConstraints (380, 190, 100, 20));
        datosAdicionalesPanel.add (cmbTipo_Firma, new XYConstraints (380,   210, 130, 25));
      
        // Añadir los componentes al panel de variables:
        variablesPanel.setLayout (xYLayout);
        
        variablesPanel.add (plantillaBinariaVariableLabel, new XYConstraints (10, 10, 200, 25));
        variablesPanel.add (plantillaBinariaVariableText, new XYConstraints (10, 35, 400, 25));
        variablesPanel.add (selPlantillaBinButton, new XYConstraints (415, 35, 80, 25));
        variablesPanel.add (quitarPlantillaBinariaButton, new XYConstraints (500, 37, 30, 21));
        
        variablesPanel.add (listaVariablesLabel, new XYConstraints (10, 70, 140, 25));
        variablesPanel.add (listaVariables.getScrollableArea(), new XYConstraints (10, 95, 400, 200));
        variablesPanel.add (btnAgregarVariable, new XYConstraints (415, 100, 80, 25));
        variablesPanel.add (btnRefrescarVariables, new XYConstraints (500, 102, 30, 21));
        variablesPanel.add (btnEliminarVariable, new XYConstraints (415, 130, 80, 25));
                 
        // Añadir las pestañas al tabbed
        tabbedAtributos.addTab ("Propiedades", atributosBasicosPanel);
        // Tab indices follow the order of these calls: 0 Propiedades, 1 Datos adicionales, 2
        // Párrafos, 3 Variables.
        tabbedAtributos.addTab ("Datos adicionales", datosAdicionalesPanel);
        tabbedAtributos.addTab ("Párrafos", panelParrafos);
        tabbedAtributos.addTab ("Variables", variablesPanel);        
        
        // Añadir el tabbed al panel
        this.add (tabbedAtributos, new XYConstraints (0, 25, 546, 340));
    }
    
    
    /**
     * Método de asignación de eventos que provienen de los botones, checkboxex, etc.
     */
    private void addListeners ()
    {   	    	   
    	// Right-button presses are dropped. A press whose click count is exactly 2 opens the
    	// template through abrirArchivoPlantilla. Any other count returns without action, so a
    	// third rapid click does not open it again.
    	plantillaBinariaVariableText.addMouseListener(new MouseAdapter(){

            public void mousePressed (MouseEvent e){
            	if (e.getButton() == MouseEvent.BUTTON3)	// Se ignora el botón derecho:
        	      return;
            	// Comprobar primero si se hizo algún click sobre algún elemento:
            	if(e.getSource() != null){ 
            	  // Si se ha hecho doble click, abrir el fichero:
            	  if(e.getClickCount() == 2){
            		  
            		  abrirArchivoPlantilla(null); 
            		  return;
            	  }	else {
            		  return;        	 
            	  }
                }
            }    	       	
       });
        
        selPlantillaButton.addActionListener (new ActionListener(){ 
        	public void actionPerformed (ActionEvent e){
        		selPlantillaButton_actionPerformed (e);        		
        	}        	      	
        });        	
      
        selPlantillaBinButton.addActionListener (new ActionListener(){
        	public void actionPerformed (ActionEvent e){
        		selPlantillaBinButton_actionPerformed (e);        		
        	}        	      	
        });       
      
        // This button is wired to eliminarButton_actionPerformed, which clears the binary
        // template, not to eliminarPlantilla, which clears the document template on the first tab.
        quitarPlantillaBinariaButton.addActionListener (new ActionListener(){ 
        	public void actionPerformed (ActionEvent e){
        		eliminarButton_actionPerformed (e);        		
        	}        	      	
        });       
       
        btnAgregarVariable.addActionListener (new ActionListener(){ 
        	public void actionPerformed (ActionEvent e){ 
        		btnAgregarVariableButton_actionPerformed (e);        		
        	}        	      	
        }); 
        
        btnRefrescarVariables.addActionListener (new ActionListener(){
        	public void actionPerformed (ActionEvent e){
        		btnRefrescarVariables_actionPerformed (e);        		
        	}        	      	
        });
        
        // A key press whose character equals KeyEvent.VK_DELETE runs the same removal as
        // btnEliminarVariable, including its confirmation dialog.
        listaVariables.addKeyListener (new KeyAdapter(){ 
        	public void keyPressed (KeyEvent e){ 
        		if (e.getKeyChar () == KeyEvent.VK_DELETE)
        		   eliminarVariable_actionPerformed();        		
        	}        	      	
        });      
        
        btnEliminarVariable.addActionListener (new ActionListener(){ 
        	public void actionPerformed (ActionEvent e){
        		eliminarVariable_actionPerformed();        		
        	}        	      	
        });
        
        // The label takes the modification colour even when no template was attached, because
        // eliminarPlantilla acts only on a non-null object and the colour change is unconditional.
        eliminarPlantillaBtn.addActionListener (new ActionListener(){     
        	public void actionPerformed (ActionEvent evt){
        		eliminarPlantilla();
        		plantillaLabel.setForeground (ModelaUI.colorFuenteEtiquetaModificandose);
        	}
        	
        } );
       
        // Typing a tab character in the description moves focus straight to entSalCombo.
        descripTextArea.addKeyListener (new KeyAdapter(){

			public void keyTyped (KeyEvent evt) 
			{
				if (evt.getKeyChar() == '\t') 
				{
					entSalCombo.requestFocus();
				}			
			}	
			
		});
    }
    
    /**
     * Metodo de limpieza de todos los campos, es invocado cuando se quiere añadir algo
     * 
     */
     public void limpiarCampos ()
     {    	
    	// Pestaña de atributos básicos:    	
        etiquetaTextField.setText ("");
       
        nombreTextField.setText ("");
      
        descripTextArea.setText ("");
      
        // Index 1 is SALIDA in entSalCombo and GENERADO in incGenCombo, the same defaults
        // cargarCmbEntSal and cargarCmbIncGen select; index 0 of claseCombo is GENERAL.
        entSalCombo.setSelectedIndex (1);			// Combo de entrada/salida
        
        incGenCombo.setSelectedIndex (1);
        
        claseCombo.setSelectedIndex (0);
        
        isMultipleCheck.setSelected (false);			// Checkbox de múltiple
        
        isFechaFirmaCheck.setSelected (false);			// Checkbox de fecha de la firma
        
        textoAuxiliarField.setText ("");
        
        // removeAll drops any child components of the field before its text and attached template
        // are cleared.
        plantillaTextField.removeAll ();
        plantillaTextField.setText ("");
        plantillaTextField.setFocusable (false);
       
        // Clears the attached TrPlantilla and disables its remove button, but only when a template
        // was set.
        eliminarPlantilla ();
        
        // Index 0 is REPORT SERVER ORACLE here and SIN FIRMA in cmbTipo_Firma.
        cmbModGen.setSelectedIndex (0);             // Combo de modo de generación
       
        cmbTipo_Firma.setSelectedIndex (0);       // Combo tipo de firma
        // Pestaña de datos adicionales:
        isInformarCheck.setSelected (false);			// Checkbox informar
       
        isArchivableCheck.setSelected (false);		// Checkbox archivable
        
        isVersionableCheck.setSelected (false);		// Checkbox versionable
        
        isRegistrableCheck.setSelected (false);		// Checkbox registrable
        
        isNotificableCheck.setSelected (false);		// Checkbox notificable
        
        isReutilizableCheck.setSelected (false);		// Checkbox reutilizable
        
        isObsoletoCheck.setSelected (false);
        
        isFusionar_VarCheck.setSelected (false);		// Checkbox fusionar
        
        isFirma_DigiCheck.setSelected (false);		// Checkbox firma
        
        // Limpiar campos de panel de párrafos:
        if (panelParrafos != null){
        	// The paragraph panel's own list is emptied after that panel clears its own fields.
        	panelParrafos.limpiarCampos ();
        	
        	// Eliminar todos los ítems necesarios del JListAsignable:
        	if (panelParrafos.listaParrafos != null) 
        		panelParrafos.listaParrafos.removeAllItems ();
        }
        
         
        // Pestaña de variables:
        plantillaBinariaVariableText.setText ("");
        // With all three back to null, obtenerValoresCampos saves a document without a binary
        // template unless a new file is chosen first.
        sFicheroVariableBinaria = null;
        sMimeVariableBinaria = null;
        rutaVariableBinaria = null;
        listaVariables.removeAllItems ();
    
     }
     
    
     /**
      * Returns the object last set by setValoresAsignables or created by inicializarCampos(1).
      * obtenerValoresCampos writes into this same object, so callers see edits only after that
      * method returns true.
      */
     public IAsignable getValoresAsignables () 
     {	     
    	 // Se devuelve el dato asignable almacenado
    	 return iDatoAsignable;
     }
     
     
     /**
      * Ignores null and anything that is not a TrTipoDocumento, leaving the form and
      * iDatoAsignable unchanged. Otherwise it clears the form first, so no value from the previous
      * document survives in a field the new one leaves null or unmatched, then stores the object
      * and fills every tab.
      */
     public void setValoresAsignables (IAsignable datosAsignables) 
     {
    	 // Solo se aceptan tipos de documento
    	 if (datosAsignables == null || !(datosAsignables instanceof TrTipoDocumento))
    		 return;    	 
    	 
    	 // Borramos todos los elementos anteriores
    	 limpiarCampos ();
    	 
         iDatoAsignable = datosAsignables;
         TrTipoDocumento tipoDocumento = (TrTipoDocumento) datosAsignables;
        
         // Pestaña de atributos básicos:        
         etiquetaTextField.setText (tipoDocumento.getEtiqueta());        
         nombreTextField.setText (tipoDocumento.getNombre());
         
         descripTextArea.setText (tipoDocumento.getDescripcion());
     
         // Stored codes map to captions: E to ENTRADA, S to SALIDA, ES to ENTRADA/SALIDA. An empty
         // or unknown code leaves the SALIDA default from limpiarCampos selected, and
         // obtenerValoresCampos then saves it back as S.
         if (tipoDocumento.getEntSal () != null && !tipoDocumento.getEntSal ().equals (""))
     	 {
             if (tipoDocumento.getEntSal ().equals ("E"))
        	  {
        		 entSalCombo.setSelectedItem ("ENTRADA");
        	  }
    	     if (tipoDocumento.getEntSal ().equals ("S"))
        	 {
        		 entSalCombo.setSelectedItem ("SALIDA");
        	 }
    	     if(tipoDocumento.getEntSal ().equals ("ES"))
        	 {
        		 entSalCombo.setSelectedItem ("ENTRADA/SALIDA");
        	 }
     	 }
    	 
         if (tipoDocumento.getIncGen () != null && !tipoDocumento.getIncGen ().equals(""))
          	 {
             if (tipoDocumento.getIncGen ().equals ("G"))
	    			    incGenCombo.setSelectedItem ("GENERADO");
    	     if (tipoDocumento.getIncGen ().equals ("I"))
			    	  incGenCombo.setSelectedItem ("INCORPORADO");
    	     		
          	 }
         // The class combo is matched by caption text, so getDescClaseDoc must return one of the
         // three captions loaded by cargarCmbClaseDoc to change the selection.
         if(tipoDocumento.getDescClaseDoc() != null)
         {
        	claseCombo.setSelectedItem (tipoDocumento.getDescClaseDoc());
         }
       
	     
         textoAuxiliarField.setText (tipoDocumento.getAuxiliar());         
        
	     // A non-null template is attached as an object, not just as text, so obtenerValoresCampos
	     // can read it back with getObjetoAsignable.
	     if (tipoDocumento.getPlantilla() != null)
	    	 plantillaTextField.setObjetoAsignable (tipoDocumento.getPlantilla());
	     else
          plantillaTextField.setText ("");
	     
	     isMultipleCheck.setSelected (tipoDocumento.isMultiple());
	     isFechaFirmaCheck.setSelected (tipoDocumento.isFechaFirma());
         // Generation codes: R for REPORT SERVER ORACLE, P for GENERACIÓN PDF, O for OFFICE BEAN.
         // Other values keep index 0.
         if (tipoDocumento.getModoGen () != null && !tipoDocumento.getModoGen ().equals ("")){
         	 if (tipoDocumento.getModoGen ().equals ("R"))
         		cmbModGen.setSelectedItem ("REPORT SERVER ORACLE");
         if (tipoDocumento.getModoGen ().equals ("P"))
         		cmbModGen.setSelectedItem ("GENERACIÓN PDF");
         	if (tipoDocumento.getModoGen ().equals ("O"))
        			cmbModGen.setSelectedItem ("OFFICE BEAN");
         }
         
         // Pestaña de datos adicionales:
         isInformarCheck.setSelected (tipoDocumento.isInformar());				
         isArchivableCheck.setSelected (tipoDocumento.isArchivable());			 
         isVersionableCheck.setSelected (tipoDocumento.isVersionable());			
         isRegistrableCheck.setSelected (tipoDocumento.isRegistrable());               
         isNotificableCheck.setSelected (tipoDocumento.isNotificable());
         isReutilizableCheck.setSelected (tipoDocumento.isReutilizable());
         isObsoletoCheck.setSelected (tipoDocumento.isObsoleto());
         isFusionar_VarCheck.setSelected (tipoDocumento.isFusionar_Var());
         isFirma_DigiCheck.setSelected (tipoDocumento.isFirma_Digi());
     	// Signature codes: C for CASCADA, P for PARALELO, and a hyphen for SIN FIRMA. Other values
     	// keep SIN FIRMA.
     	if (tipoDocumento.getTipo_Firma() != null && !tipoDocumento.getTipo_Firma().equals("")){
     		if(tipoDocumento.getTipo_Firma().equals("C"))
     			cmbTipo_Firma.setSelectedItem ("CASCADA");
     		if (tipoDocumento.getTipo_Firma().equals ("P"))
     			cmbTipo_Firma.setSelectedItem ("PARALELO");
     		if (tipoDocumento.getTipo_Firma().equals ("-"))
     			cmbTipo_Firma.setSelectedItem ("SIN FIRMA");
     		}        

     		// Cargar la lista de párrafos:
     		panelParrafos.setListaParrafosTipoDoc (tipoDocumento.getParrafoTipoDoc ());

     		// Pestaña de variables:
            if (tipoDocumento.getT_Nom_Fichero () != null && !tipoDocumento.getT_Nom_Fichero ().equals (""))
               plantillaBinariaVariableText.setText (tipoDocumento.getT_Nom_Fichero ());
            else
         	 plantillaBinariaVariableText.setText ("");
     
         	// The file name is read back from the text field, so a null or empty T_Nom_Fichero
         	// becomes the empty string here, not null.
         	sFicheroVariableBinaria = plantillaBinariaVariableText.getText ();
     		sMimeVariableBinaria = tipoDocumento.getT_Formato ();
     		rutaVariableBinaria  = tipoDocumento.getRuta();
     		// Meter todas las variables del tipo de documento en la lista:
     		listaVariables.removeAllItems ();
        
     		// The list returned by getVariables is sorted in place with Collections.sort, so its
     		// elements must be mutually comparable. Each non-null entry is then added in sorted
     		// order.
     		ArrayList arrayVariables = tipoDocumento.getVariables ();
     		// Ordenar el arraylist:
     		Collections.sort (arrayVariables);
        
     		for (int i = 0; i < arrayVariables.size (); i++)
     		{
     			if (arrayVariables.get (i) != null)
     			{
     				TrVariable variable = (TrVariable) arrayVariables.get (i);    	
     				listaVariables.addItem (variable);
     			}     
     		}
      }
      
     /**
      * Returns the same title for every value of nTipo.
      */
     public String getTitulo (int nTipo)
     {
    	 return "Mantenimiento de tipo de documentos";
     }
     
 
	
     /**
      * Checks the form and then writes it into iDatoAsignable itself, returning true only when it
      * did. A non-null edited object is required, along with a non-empty label, name and
      * description and a selection in each combo; auxiliary text, template and checkboxes are
      * optional. On failure a warning dialog is shown and the object is not touched.
      */
     public boolean obtenerValoresCampos ()
     {
         boolean ok = true;
         // Hemos guardado los datos hasta ahora en el dato asignable.
         TrTipoDocumento tipoDocumento = new TrTipoDocumento(); 
         tipoDocumento = (TrTipoDocumento) iDatoAsignable;
         if (tipoDocumento == null 
        		 || etiquetaTextField.getText () == null || etiquetaTextField.getText ().equals("")
        		 || nombreTextField.getText() == null || nombreTextField.getText ().equals ("")
        		 || descripTextArea.getText () == null || descripTextArea.getText ().equals ("")
        		 || entSalCombo.getSelectedIndex () < 0 
        		 || incGenCombo.getSelectedIndex () < 0
        		 || cmbModGen.getSelectedIndex () < 0
        		 || cmbTipo_Firma.getSelectedIndex () < 0
        		 || claseCombo.getSelectedIndex()<0)
        	 ok = false;

			if (!ok)
			{
				JOptionPane.showMessageDialog (null, MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS,
					MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE);					
			}
			else
			{
				if (tipoDocumento != null)
				{
					// Almacenar cada dato para guardarlo luego en la base de datos y crear el componente
					// Pestaña de datos básicos:
					tipoDocumento.setEtiqueta (etiquetaTextField.getText ());
					tipoDocumento.setNombre (nombreTextField.getText ());
					tipoDocumento.setDescripcion (descripTextArea.getText ());
					tipoDocumento.setAuxiliar (textoAuxiliarField.getText ());
					tipoDocumento.setPlantilla ((TrPlantilla) plantillaTextField.getObjetoAsignable());
					tipoDocumento.setMultiple (isMultipleCheck.isSelected ());
					tipoDocumento.setFechaFirma (isFechaFirmaCheck.isSelected ());

					// Each combo is converted back by comparing the caption at the selected index,
					// the reverse of the mapping in setValoresAsignables. A caption that matches
					// none of the tests leaves the object's previous code in place.
					int nSelectedItem = entSalCombo.getSelectedIndex ();
					if (entSalCombo.getItemAt (nSelectedItem).toString ().equals ("ENTRADA"))
					{
						tipoDocumento.setEntSal ("E");
					}
					if (entSalCombo.getItemAt (nSelectedItem).toString ().equals ("SALIDA"))
					{
						tipoDocumento.setEntSal ("S");
					}
					if (entSalCombo.getItemAt (nSelectedItem).toString ().equals ("ENTRADA/SALIDA"))
					{
						tipoDocumento.setEntSal ("ES");
					}

					nSelectedItem = incGenCombo.getSelectedIndex ();
					if(incGenCombo.getItemAt (nSelectedItem).toString ().equals ("GENERADO"))
					{
						tipoDocumento.setIncGen ("G");
					}
					if(incGenCombo.getItemAt (nSelectedItem).toString ().equals ("INCORPORADO"))
					{
						tipoDocumento.setIncGen ("I");
					}
					
					nSelectedItem = claseCombo.getSelectedIndex ();
					// Unlike the other combos, the class is stored by handing its caption text to
					// setClaseDocEnBaseADesc.
					tipoDocumento.setClaseDocEnBaseADesc (claseCombo.getItemAt(nSelectedItem).toString());

					nSelectedItem = cmbModGen.getSelectedIndex ();
					if(cmbModGen.getItemAt (nSelectedItem).toString ().equals ("REPORT SERVER ORACLE"))
					{
						tipoDocumento.setModoGen ("R");
					}
					if(cmbModGen.getItemAt (nSelectedItem).toString ().equals ("GENERACIÓN PDF"))
					{
						tipoDocumento.setModoGen ("P");
					}
					if(cmbModGen.getItemAt (nSelectedItem).toString ().equals ("OFFICE BEAN"))
					{
						tipoDocumento.setModoGen ("O");
					}

					// Pestaña de datos adicionales:
					tipoDocumento.setInformar (isInformarCheck.isSelected ());
					tipoDocumento.setArchivable (isArchivableCheck.isSelected ());			 
					tipoDocumento.setVersionable (isVersionableCheck.isSelected ());
					tipoDocumento.setRegistrable (isRegistrableCheck.isSelected ());
					tipoDocumento.setNotificable (isNotificableCheck.isSelected ());
					tipoDocumento.setReutilizable (isReutilizableCheck.isSelected ());
					tipoDocumento.setObsoleto (isObsoletoCheck.isSelected ());
					tipoDocumento.setFusionar_Var (isFusionar_VarCheck.isSelected ());
					tipoDocumento.setFirma_Digi (isFirma_DigiCheck.isSelected ());
					nSelectedItem = cmbTipo_Firma.getSelectedIndex ();
					if(cmbTipo_Firma.getItemAt (nSelectedItem).toString ().equals ("CASCADA"))
					{
						tipoDocumento.setTipo_Firma ("C");
					}
					if(cmbTipo_Firma.getItemAt (nSelectedItem).toString ().equals ("PARALELO"))
					{
						tipoDocumento.setTipo_Firma ("P");
					}
					if (cmbTipo_Firma.getItemAt (nSelectedItem).toString ().equals ("SIN FIRMA"))
					{
						tipoDocumento.setTipo_Firma ("-");
					}

					// Pestaña de párrafos:
					tipoDocumento.setParrafoTipoDoc (panelParrafos.getListaParrafosTipoDoc());

					// Pestaña de variables:
					tipoDocumento.setNom_Fichero (sFicheroVariableBinaria);
					// These values come from the three shared fields, not from the text field.
					// After eliminarButton_actionPerformed the name and MIME type are empty
					// strings; after limpiarCampos all three are null.
					tipoDocumento.setTFormato (sMimeVariableBinaria);
					tipoDocumento.setRuta(rutaVariableBinaria);
					// Recorrer la lista y ponerlo todo en el arraylist:
					tipoDocumento.limpiarListaVariables ();
					// The document's variables are emptied and rebuilt from the list in display
					// order, so additions and removals on the tab take effect here.
					for (int i = 0; i < listaVariables.getNumItems (); i++)
					{
						if (listaVariables.getElementAt (i) != null && tipoDocumento != null)
						{
							tipoDocumento.addVariable ((TrVariable) listaVariables.getElementAt (i));
						}
					}        
				}
			}
			return ok;
     }
     
     
     /**
      * Activa o desactiva los campos según el modo de trabajo.
      *
      * @param nTipo modo de trabajo (1 añadir, 2 eliminar, 3 editar, 4 solo lectura)
      */
     public void inicializarCampos (int nTipo)
     {   
        // Stores the mode in the inherited nModoActualDeTrabajo;
        // selPlantillaButton_actionPerformed reads it to tell adding (1) from the other modes.
        nModoActualDeTrabajo = nTipo;
        
        // activo decides whether most controls below are editable. It stays false for modes 2 and
        // 4 and for any value the switch does not list.
        boolean activo = false;
        boolean bReiniciarColoresLabel = true;
        
        switch (nTipo)
        {
            case 1: 
                 // Mode 1 replaces the edited object with a new empty TrTipoDocumento before
                 // clearing, so the next obtenerValoresCampos fills that new object.
                 iDatoAsignable = new TrTipoDocumento();
                 limpiarCampos ();
                 activo = true;
                 eliminarPlantillaBtn.setEnabled (false);
                 break;
                 
            case 2: 
            	eliminarPlantillaBtn.setEnabled (false);
                activo = false;
                bReiniciarColoresLabel = false;
                break;
                
            // Template removal is offered only when an attached template has a non-null name.
            case 3: 
            	if (plantillaTextField.getObjetoAsignable() != null
            		  && plantillaTextField.getObjetoAsignable().getNombre() != null)
            	  eliminarPlantillaBtn.setEnabled (true);
            	else
            	  eliminarPlantillaBtn.setEnabled (false);
                activo = true;
                break;
                
            case 4:
            	// Mode 4 saves the current colours for a later restaurarColoresDeFondo and keeps
            	// the label colours as they are.
            	conservarColoresDeFondo ();
            	bReiniciarColoresLabel = false;
                break;
                
            default:
        }
       
        // Pestaña de atributos básicos:
        etiquetaTextField.setEditable (activo);        
        nombreTextField.setEditable (activo);        
        descripTextArea.setEditable (activo);        
        entSalCombo.setEnabled (activo);        
        incGenCombo.setEnabled (activo);     
        claseCombo.setEnabled (activo);
        isMultipleCheck.setEnabled (activo);        
        isFechaFirmaCheck.setEnabled (activo);        
        textoAuxiliarField.setEditable (activo);  
        cmbModGen.setEnabled (activo);       
        
        // Pestaña de datos adicionales:
        isInformarCheck.setEnabled (activo);       
        isArchivableCheck.setEnabled (activo);        
        isVersionableCheck.setEnabled (activo);       
        isRegistrableCheck.setEnabled (activo);      
        isNotificableCheck.setEnabled (activo);
        isReutilizableCheck.setEnabled (activo);
        isObsoletoCheck.setEnabled (activo);
        isFusionar_VarCheck.setEnabled (activo);
        isFirma_DigiCheck.setEnabled (activo);
        cmbTipo_Firma.setEnabled (activo);
        
        // Pestaña de párrafos:
        panelParrafos.inicializarCampos (nTipo);
        panelParrafos.setEditable (activo);
        
        
        // Pestaña de variables globales:
        plantillaBinariaVariableText.setEnabled (false);
        plantillaTextField.setEnabled (activo);
        selPlantillaButton.setEnabled (activo);
        selPlantillaBinButton.setEnabled (activo);
        quitarPlantillaBinariaButton.setEnabled (activo);
        btnAgregarVariable.setEnabled (activo);
        btnEliminarVariable.setEnabled (activo);
        listaVariables.setEnabled (activo);
        btnRefrescarVariables.setEnabled (activo);
        
        // En estos dos campos, los deshabilitamos si no hay nada escrito:
       
        if (plantillaBinariaVariableText.getText () == null || plantillaBinariaVariableText.getText ().equals (""))
        {
        	quitarPlantillaBinariaButton.setEnabled (false);
        	btnRefrescarVariables.setEnabled (false);

        }
        
        /* Sentencia de control que permite resetear las etiquetas y así evitar que quede el color de fondo de FONDO TEXTO MODIFICANDOSE */
		if (bReiniciarColoresLabel)
		{
      	 // Only modes 1 and 3 and unlisted values reset both labels to black; modes 2 and 4 keep
      	 // whatever colour the labels had.
      	 plantillaLabel.setForeground (Color.BLACK);
          plantillaBinariaVariableLabel.setForeground (Color.BLACK);
		}
    }
    
    /**
     * The captions must match, character for character, the strings compared in
     * setValoresAsignables and obtenerValoresCampos. The list is rebuilt from scratch each call,
     * with SALIDA at index 1 selected.
     */
    public void cargarCmbEntSal ()
    {
    	entSalCombo.removeAllItems ();
    	entSalCombo.addItem ("ENTRADA");
    	entSalCombo.addItem ("SALIDA");
    	entSalCombo.addItem ("ENTRADA/SALIDA");
    	entSalCombo.setSelectedIndex(1);
    }
	/**
	 * INCORPORADO comes first, and GENERADO at index 1 is preselected.
	 */
	public void cargarCmbIncGen()
	{
		incGenCombo.removeAllItems ();
    	incGenCombo.addItem ("INCORPORADO");
    	incGenCombo.addItem ("GENERADO");
    	incGenCombo.setSelectedIndex(1);
    	
	}
	
	/**
	 * GENERAL at index 0 is preselected; these captions are what setClaseDocEnBaseADesc receives
	 * on save.
	 */
	public void cargarCmbClaseDoc()
	{
		claseCombo.removeAllItems();
		claseCombo.addItem("GENERAL");
		claseCombo.addItem("SCSP CON NECESIDAD DE AUTORIZACIÓN");
		claseCombo.addItem("SCSP AUTORIZADO POR LEY");
		claseCombo.setSelectedIndex(0);
	}
    
    // Evento para seleccionar la plantilla
    public void selPlantillaButton_actionPerformed (ActionEvent e)
    {
    	// Opens the template maintenance dialog in selection mode. After setVisible returns,
    	// whatever element it reports as selected is attached to the field.
    	MantenimientoPlantillaJDialog mttoPlantilla = new MantenimientoPlantillaJDialog ();
    	
    	// Inicializamos el valor del gráfico en dicho mantenimiento lo necesita
    	// para poder almacenar el valor de las plantillas.    	
    	mttoPlantilla.setGrafico (grafico);
    	
    	// When not adding, the current template is passed as a second argument; when adding (mode
    	// 1), only the graph's involved templates are given. Without a graph no list is handed to
    	// the dialog.
    	if (grafico != null)	// Estamos en la ventana de propiedades del gráfico:
    	{
    		if (nModoActualDeTrabajo != 1)
    		   mttoPlantilla.inicializarListaElementos (grafico.getPlantillasInvolucradas(), plantillaTextField.getObjetoAsignable ());
    		else
     		   mttoPlantilla.inicializarListaElementos (grafico.getPlantillasInvolucradas());
    	}    	
    	
    	mttoPlantilla.setLocationRelativeTo (null);
    	mttoPlantilla.activarSeleccion (true);    	
    	mttoPlantilla.setVisible (true);
    	    	
    	// A null selection leaves the current template, the remove button and the label colour
    	// unchanged.
    	if (mttoPlantilla.obtenerElementoSeleccionado () != null)
    	{
    		TrPlantilla plantilla = (TrPlantilla) mttoPlantilla.obtenerElementoSeleccionado ();
    		plantillaTextField.setObjetoAsignable (plantilla);    		
    		// Habilitar el botón de eliminar plantilla
    		eliminarPlantillaBtn.setEnabled (true);
    		
			// Modificación del estado
			plantillaLabel.setForeground (ModelaUI.colorFuenteEtiquetaModificandose);    		
    	}
    }

    
    /**
     * Rejects null graphs and graphs whose getDDP is null, keeping the previous graph. An accepted
     * graph is also passed to the paragraph panel.
     */
    public void setGrafico (DDPGrafico nuevoGrafico)
    {
    	  if (nuevoGrafico == null)  		 
      	 	 return;
      	  if(nuevoGrafico.getDDP() == null)
      		  return;
      	  
      	  grafico = nuevoGrafico;
      	  
      	  // Ajustar la lista de párrafos:
      	  panelParrafos.setGrafico (grafico);
    }
    
    
    /**
     * Carga el combo box con los modos de generación.
     */
    public void cargarModGen ()
    {  	
    	// REPORT SERVER ORACLE at index 0 is the default that limpiarCampos selects again.
    	cmbModGen.removeAllItems ();
    	cmbModGen.addItem ("REPORT SERVER ORACLE");
    	cmbModGen.addItem ("GENERACIÓN PDF");
    	cmbModGen.addItem ("OFFICE BEAN");
    	cmbModGen.setSelectedIndex (0);
    }
    
    /**
     * Carga el combo box con los tipos de firma.
     */
    
    public void cargarTipoFirmar ()
    {  	
    	// SIN FIRMA is placed first, so index 0, which limpiarCampos selects, means no signature.
    	cmbTipo_Firma.removeAllItems ();
    	cmbTipo_Firma.addItem("SIN FIRMA");
    	cmbTipo_Firma.addItem ("CASCADA");
    	cmbTipo_Firma.addItem ("PARALELO");
    	cmbTipo_Firma.setSelectedIndex (0);
    }
    
    
    
    /**
     * Returns the name as currently typed, even before obtenerValoresCampos saves it.
     */
    public String getNombreTmp ()
    {
   	 return nombreTextField.getText ();
   }
    
	/**
	 * Starts the chooser in the configured file folder when ModelaConf gives one. On approval it
	 * records the file name, MIME type and full path, marks the label as modified and at once
	 * extracts variables from the file. Cancelling the chooser changes nothing.
	 */
	public void selPlantillaBinButton_actionPerformed (ActionEvent e)
	{
		String strRuta = ModelaConf.getRutaArchivo ();

		JFileChooser fileDlg;

		if (strRuta != null)
			fileDlg  = new JFileChooser (strRuta);
		else
			fileDlg   = new JFileChooser ();

		fileDlg.setFileSelectionMode (JFileChooser.FILES_ONLY);
		int nRet = fileDlg.showOpenDialog (this);

		if (nRet == JFileChooser.APPROVE_OPTION)
		{
			File fich = fileDlg.getSelectedFile();

			sFicheroVariableBinaria = fich.getName ();
			File fileDestino = fich;
			// Longitud máxima del nombre del fichero: 64 caracteres
			if(sFicheroVariableBinaria != null)
               if(sFicheroVariableBinaria.length() > 64)
			   {Object[] opciones = {"Sí", "No, renombraré manualmente"};
			    // Names over 64 characters, extension included, bring up a two-option dialog. For
			    // a 70-character name it offers the shortened name from adjustNameFileMaxLen, and
			    // Sí (index 0) renames the file on disk in the same folder. No, closing the dialog
			    // or a failed rename return before the text field, MIME type and path are updated.
			    int n = JOptionPane.showOptionDialog (null,
               	    "Nombre del fichero demasiado largo:\nLa longitud máxima permitida es de 64 caracteres (extensión incluida).\n\n¿Quiere renombrarlo automáticamente a ... \n"+
               	    UtilidadesVarias.adjustNameFileMaxLen(fich.getName(), 64) +" ?",
               	    "Atención",
               	    JOptionPane.YES_NO_OPTION,
         	        JOptionPane.WARNING_MESSAGE,
                    null,     //do not use a custom Icon
                    opciones, //the titles of buttons
                    opciones[1]); //default button title
               if(n == 0)
               {
            	   fileDestino = new File(fich.getParent()+File.separator+UtilidadesVarias.adjustNameFileMaxLen(fich.getName(), 64));
            	   if(!fich.renameTo(fileDestino)) return;
             	   sFicheroVariableBinaria = fileDestino.getName();
               } else return;	   
			}
            
            plantillaBinariaVariableText.setText (sFicheroVariableBinaria);
            //obtener mime a partir de la extension:
            MimeTypeUtil mime = MimeTypeUtil.getInstance();            		
            // MIME type and path come from fileDestino, so after an automatic rename they describe
            // the renamed file.
            sMimeVariableBinaria =  mime.mimeTypeOf (fileDestino.getPath());
            rutaVariableBinaria  =  fileDestino.getPath();
      
			// Establecer fuente de las etiquetas
			plantillaBinariaVariableLabel.setForeground (ModelaUI.colorFuenteEtiquetaModificandose);
			// AÑADIR LAS VARIABLES AUTOMÁTICAMENTE:
			agregarVariablesAutomaticamente (fileDestino);

		}
	}
	
	
	/**
	 * Sets the name and MIME type to empty strings, not null, and keeps rutaVariableBinaria. The
	 * label takes the modification colour only if a name was shown.
	 */
	public  void eliminarButton_actionPerformed (ActionEvent ev)
	{
		if((plantillaBinariaVariableText.getText().equals(""))==false)
			plantillaBinariaVariableLabel.setForeground (ModelaUI.colorFuenteEtiquetaModificandose);
		plantillaBinariaVariableText.setText ("");
		sMimeVariableBinaria = "";
		sFicheroVariableBinaria = "";			
	}

      
   // Evento para añadir alguna variable o un vector de variables a la lista final
  void btnAgregarVariableButton_actionPerformed (ActionEvent e)
  {
   	
   	// The variable dialog opens in selection mode, preloaded with the graph's involved variables
   	// when a graph is set.
   	MantenimientoVariablesJDialog mttoVariables = new MantenimientoVariablesJDialog ();    	
   	
   	// Inicializamos el valor del gráfico en dicho mantenimiento
   	mttoVariables.setGrafico (grafico);
   	if (grafico != null)
   		mttoVariables.inicializarListaElementos (grafico.getVariablesInvolucradas ()); 	  

   	mttoVariables.setLocationRelativeTo (null);
   	mttoVariables.activarSeleccion (true);    	
   	mttoVariables.setVisible (true);
   	    	
   	// An array of selections takes precedence; the single selected element is checked only when
   	// obtenerElementosSeleccionados returns null. Each candidate is compared with every listed
   	// item, and each duplicate raises its own warning, so picking three variables already listed
   	// shows three dialogs.
   	Object[] variablesSeleccionadas = mttoVariables.obtenerElementosSeleccionados ();
   	
   	// Caso en el que se han seleccionado varios elementos:
   	if (variablesSeleccionadas != null){   		
   		// Recorremos los elementos seleccionados, y vamos insertándolos uno a uno en la lista final
   		for (int i = 0; i < variablesSeleccionadas.length; i ++)
   		{
   			boolean bInsertar = true;
   			TrVariable variable = (TrVariable) variablesSeleccionadas [i];

   			// Leer todos los campos del list:
   			for (int t = 0; t < listaVariables.getNumItems (); t++)
   			{
   				TrVariable variableAux = (TrVariable) listaVariables.getElementAt (t);
   				
   				if (variableAux.equals (variable))
   				{
   					// Elemento repetido:
   					bInsertar = false;
   				}
   			}    	    		 
   			// Si todo está bien, lo insertamos:
   			if (bInsertar)
   			{
   				listaVariables.addItem (variable);
   				// The list background turns to the modification colour after each insertion,
   				// marking unsaved changes.
   				listaVariables.setBackground (ModelaUI.colorFondoTextoModificandose);
   			}
   			else
   			{				
   				JOptionPane.showMessageDialog (this, new StringBuffer ("La variable ").append (variable.toString ()).append (" ya está incluida en la lista.").toString (),
   	       				"Atención", JOptionPane.WARNING_MESSAGE);
   			}   		 
   		}   		
   	}
   	else{   		
   		// Caso en el que se ha seleccionado sólo un elemento   		
   		if (mttoVariables.obtenerElementoSeleccionado () != null)
   		{
   			// The single-selection path applies the same equality check and warning as the array
   			// path.
   			TrVariable variable = (TrVariable) mttoVariables.obtenerElementoSeleccionado ();		
   			boolean bInsertar = true;    			
	   		     			
				// Leer todos los campos del list:
				for (int v = 0; v < listaVariables.getNumItems (); v++)
				{
					TrVariable variableAux = (TrVariable) listaVariables.getElementAt (v);
					
					if (variableAux.equals (variable))
					{
						// Elemento repetido:
						bInsertar = false;
					}
				}    	    		 
				// Si todo está bien, lo insertamos:
				if (bInsertar){
					listaVariables.addItem (variable);
					listaVariables.setBackground (ModelaUI.colorFondoTextoModificandose);
				}
				else
					JOptionPane.showMessageDialog (this, new StringBuffer ("La variable ").append (variable.toString ()).append (" ya está incluida en la lista.").toString (),
		       				"Atención", JOptionPane.WARNING_MESSAGE);
					
   		}       		
   	} 
  }
  
  /**
   * Obtiene las variables desde la plantilla binaria asociada al tipo de documento:
   */
  void btnRefrescarVariables_actionPerformed (ActionEvent e){
	  // AÑADIR LAS VARIABLES AUTOMÁTICAMENTE:
  	// Obtener el fichero a través de su ruta absoluta (ruta en el sistema):
	  if (rutaVariableBinaria != null && !rutaVariableBinaria.equals ("")
			  && plantillaBinariaVariableText.getText() != null && !plantillaBinariaVariableText.getText().equals("")){
		  
		  // Needs both a stored path and a shown file name, or nothing happens. The stored path is
		  // used when that file exists; otherwise the configured folder is joined with the file
		  // name, e.g. folder /datos and name p.odt give /datos/p.odt. If neither exists, an error
		  // dialog is shown.
		  String strRutaPlantillaOpenOffice = null;
		  
		  if (CopiadorArchivos.existeArchivo (rutaVariableBinaria)){
			  strRutaPlantillaOpenOffice = rutaVariableBinaria;
		  }
		  else	// Caso en el que no exista en la ruta almacenada, pero está
			  // dentro del directorio de archivos configurado:
		  {
			  if (!CopiadorArchivos.existeArchivo (ModelaConf.getRutaArchivo () + System.getProperty ("file.separator")  +
			        sFicheroVariableBinaria)){
				  JOptionPane.showMessageDialog (null,
						  "No se ha podido analizar la plantilla:\nNo se ha encontrado el fichero asociado",
				          "Atención", JOptionPane.ERROR_MESSAGE);
				  return;		    	
			  }
			  else
				  strRutaPlantillaOpenOffice = ModelaConf.getRutaArchivo () + System.getProperty ("file.separator")  +
		          sFicheroVariableBinaria;
		  }
		  // Returns quietly if the chosen path does not exist as a File.
		  File fileAux = new File (strRutaPlantillaOpenOffice);
		  if (!fileAux.exists ())
		     return;
		  agregarVariablesAutomaticamente (fileAux);
	  }else
	    return;
  }
  
  /**
   * Reads variable names from the template through TrOpenDocumentService using the configured
   * variable mark, sorts them, and merges them into the list. A null or missing file only prints
   * an error line.
   */
  public void agregarVariablesAutomaticamente (File ficheroPlantilla)
  {
	  List  arrVariablesObtenidas = new ArrayList ();
	  TrVariable variableToAdd;
	  
	  // Progress goes to standard output, with one line for each variable detected, ignored or
	  // already listed.
	  System.out.println ("- [ Info ] Analizando documento en busca de variables: ");    	
	  if (ficheroPlantilla != null && ficheroPlantilla.exists ())
	  {
		  System.out.println (new StringBuffer ("- Fichero: ").append (ficheroPlantilla.getAbsolutePath ()).toString ());
		  try
	      {
			  TrOpenDocumentService utilODS = new TrOpenDocumentService ();
			  // A failure while opening or parsing shows an error dialog and returns before the
			  // list is touched, so a failed analysis keeps the existing variables even when list
			  // clearing is configured.
			  arrVariablesObtenidas = utilODS.getVariables (new FileInputStream (ficheroPlantilla), ModelaConf.getMarcaVariables ());
			   
			  // Ordenar el arraylist:
		      Collections.sort (arrVariablesObtenidas);       
	      }catch (Exception e){
	    	  JOptionPane.showMessageDialog (null, "Errores analizando la plantlla:\n" +
	    	    "Pruebe a salvar la plantilla con una versión actual de OpenOffice.",
	              "Atención", JOptionPane.ERROR_MESSAGE);
	    	  System.out.println ("[ Error ] Analizando el documento: ");
	    	  e.printStackTrace ();
	    	  return;
	      }
	      
	      // Clearing happens only after a successful parse and only when
	      // ModelaConf.getLimpiarListaVariables is true; otherwise detected variables are merged
	      // with the current ones.
	      if (ModelaConf.getLimpiarListaVariables ())
	      	listaVariables.removeAllItems ();
	     	      	  
	      ArrayList arrVariablesNoValidas = new ArrayList ();
	      
	      for (int i = 0; i < arrVariablesObtenidas.size (); i ++){
	    	  boolean bInsertar = true;
	    	  // Each name becomes a new TrVariable of type JAVA whose description repeats the
	    	  // name.
	    	  variableToAdd  = new TrVariable ();
	    	  
	    	  variableToAdd.setNOMBRE ((String) arrVariablesObtenidas.get (i));
	    	  variableToAdd.setDESCRIPCION ((String) arrVariablesObtenidas.get (i));
	    	  
	    	  // Establecer del tipo JAVA:
	    	  variableToAdd.setTipoImplementacion (TrTipoImplementacion.JAVA);
	    	  
	    	  // OJO: LAS VARIABLES QUE TIENEN COMO PREFIJO VAR_EXPBODY_ SON UTILIZADAS COMO VARIABLES REUTILIZABLES
	    	  // SE IGNORAN Y NO SON DETECTADAS COMO VARIABLES VÁLIDAS:
	    	  if (!variableToAdd.getNombre ().startsWith (PREFIJO_VAR_REUTILIZABLE)){
	    		  
	    		  // Máximo de 25 caracteres por nombre de variable:
	    		  if (variableToAdd.getNombre ().length () < 26){
	    			  // Names of 25 characters or fewer pass the test (length under 26); a
	    			  // 26-character name goes to arrVariablesNoValidas instead. When a graph is
	    			  // set, an equal variable already returned by existeElemento is reused,
	    			  // otherwise the new one is added to the graph's involved variables, so an
	    			  // inserted item is the same instance the graph holds.
	    			  if (grafico != null && grafico.getVariablesInvolucradas () != null 
	    					  && grafico.getVariablesInvolucradas ().existeElemento (variableToAdd, false) != null)
	    				  variableToAdd  = (TrVariable) grafico.getVariablesInvolucradas ().existeElemento (variableToAdd, false);
	    			  else if (grafico != null && grafico.getVariablesInvolucradas () != null)
	    				  // Añadir la variable (ojo: no repetida) al vector de variables involucradas:
	    				  grafico.getVariablesInvolucradas ().add (variableToAdd);
	    			  
	    			  // Leer todos los campos del list:
		    		  for (int t = 0; t < listaVariables.getNumItems (); t++){
		    			  // An equal item already in the list is only reported on the console and
		    			  // is not added again.
		    			  TrVariable variableAux = (TrVariable) listaVariables.getElementAt (t);
		    			  if (variableAux.equals (variableToAdd))
		    				  bInsertar = false;
		    		  }    	    		    		  
		    		  // Si todo está bien, lo insertamos:
		    		  if (bInsertar){
		    			  listaVariables.addItem (variableToAdd);
		    			  listaVariables.setBackground (ModelaUI.colorFondoTextoModificandose);
		    			  System.out.println (new StringBuffer ("- Variable detectada: ").append (variableToAdd).toString ());
	    			  }
		    		  else	    		  	  
		    		  	  System.out.println (new StringBuffer ("- Variable detectada pero ya asociada: ").append (variableToAdd).toString ());	    		    		    		  
	    		  }else
		    		 arrVariablesNoValidas.add (variableToAdd);  

	    	  }else
	    	     System.out.println (new StringBuffer ("- Variable reutilizable ignorada: ").append (variableToAdd).toString ());	    		 
	      }
	      // All overlong names are reported together in one warning dialog, one per line, after
	      // the loop.
	      if (arrVariablesNoValidas.size () > 0){
	    	  String strNombreNoValidas = new String ();
	    	  
	    	  for (int i = 0; i < arrVariablesNoValidas.size (); i ++)
	    	     strNombreNoValidas = new StringBuffer (strNombreNoValidas).append ("\n - ").append (arrVariablesNoValidas.get (i)).toString ();
	    	  JOptionPane.showMessageDialog (null, new StringBuffer ("Se detectaron variables cuya longitud supera a la permitida (25 caracteres):").append (strNombreNoValidas).append ("\n" +
	                "Estas variables no serán asociadas al documento.").toString (),
	                "Atención", JOptionPane.WARNING_MESSAGE);
	      }
	  }    
	  else
		  System.out.println ("[ Error ] El fichero recibido es nulo o no existe.");  	  
  }   
  


  
  /**
   * When the list is already empty, it applies mode 3 again instead of deleting, which re-enables
   * the editing controls and resets the label colours.
   */
  public void eliminarVariable_actionPerformed ()
  {
  	// Caso 1º: comprobar si siguen quedando elementos en la lista:
 	if (listaVariables.hasAnyObject () == false){
 		inicializarCampos (3);
 		return;
 	}
 	if (listaVariables.getSelectedValue () != null){
    
		// Confirmar eliminación
		int index [] = listaVariables.getSelectedIndices ();
		String msgDel = "¿Confirma eliminar el elemento seleccionado?";
		if (index.length > 1)
		    msgDel = "¿Confirma eliminar los elementos seleccionados?";
		Object[] options = {"Aceptar", "Cancelar"};
		// Aceptar is index 0 and Cancelar index 1, with Cancelar as the default button.
		int n = JOptionPane.showOptionDialog (this, msgDel, "Eliminar", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,	null, options, options [1]);
		
		// Removal runs only for index 0, since 1 and CLOSED_OPTION are excluded. Working from the
		// highest index keeps the lower ones valid: with indices {1, 3}, deleting 3 then 1 removes
		// the right items, whereas deleting 1 first would shift the second target to 2.
		if (n != 1 && n != JOptionPane.CLOSED_OPTION){
				 
	        // Se recorren los índices desde el final:
	    	for (int d = index.length - 1; d >= 0; d--)
	    		listaVariables.removeItem (index [d]);  // Al eliminar se retarda el índice.
	        
	    	listaVariables.setBackground (ModelaUI.colorFondoTextoModificandose);
	    	
			// Once the last item is removed, the list tooltip is cleared.
			if (listaVariables.hasAnyObject () == false) // Caso en que se haya vaciado toda la lista:
				listaVariables.setToolTipText (null);
		}
 	}     
  }
  
  
  /**
   * Elimina el id y nombre de la plantilla asociada
   *
   */
  void eliminarPlantilla ()
  {  	
	    // Evitar errores de null sobre el objeto asociado
	  	if (plantillaTextField.getObjetoAsignable () != null){  	
	  		// When no template is attached nothing changes, so the remove button keeps its current
	  		// state.
	  		plantillaTextField.setObjetoAsignable (null);
	  		// Inactivar el botón de eliminar plantilla:
	  		eliminarPlantillaBtn.setEnabled (false);
	  	}
  }
  
      
  public  void inicializarFoco ()  
  { 
	  // Gives focus to the label field, the first field on the Propiedades tab.
	  etiquetaTextField.requestFocus ();
  }
  
  
  /**
   * Guarda los colores de fondo de las etiquetas
   *
   */
  public void conservarColoresDeFondo ()
  {
      // Saves the current colours of every tracked control, plus the paragraph panel's; a second
      // call before restoring overwrites the earlier values.
      colorFondoEtiqueta				= etiquetaTextField.getBackground ();
      colorFondoNombre 					= nombreTextField.getBackground ();
      colorFondoDescripcion				= descripTextArea.getBackground ();
      colorFondoTextoAux 				= textoAuxiliarField.getBackground ();
      colorFondoMultiple 				= isMultipleCheck.getForeground ();
      colorFondoFechaFirma				= isFechaFirmaCheck.getForeground ();
      colorFondoComboEntradaSalida		= entSalCombo.getBackground ();
      colorFondoComboGenerarIncorporar  = incGenCombo.getBackground ();
      colorFondoComboClase				= claseCombo.getBackground ();
      colorFuenteLabelPlantilla			= plantillaLabel.getForeground ();
      colorFondoComboModoGeneracion     = cmbModGen.getBackground ();
      colorFondoInformar 				= isInformarCheck.getForeground ();
      colorFondoArchivable 				= isArchivableCheck.getForeground ();
      colorFondoVersionable 			= isVersionableCheck.getForeground ();
      colorFondoRegistrable 			= isRegistrableCheck.getForeground ();
      colorFondoFirma                   = isFirma_DigiCheck.getForeground();
      colorFondoNotificable 			= isNotificableCheck.getForeground ();
      colorFondoReutilizable 			= isReutilizableCheck.getForeground ();
      colorFondoFusionar 				= isFusionar_VarCheck.getForeground ();
      colorFondoComboTipoFirma   		= cmbTipo_Firma.getBackground ();
      colorFuenteLabelPlantillaBin      = plantillaBinariaVariableLabel.getForeground ();
      colorFondoListaVariables			= listaVariables.getBackground ();
      
      // Caso del panel de párrafo:
      panelParrafos.conservarColoresDeFondo ();
  }
  
  
  /**
   * Restaura los colores de fondo de las etiquetas, para saber cuando fueron modificadas
   *
   */
  public void restaurarColoresDeFondo ()
  {
      // Each restore is one-shot: the saved colour is applied and the field set to null, so a
      // second call without a new save changes no tracked control here, though it still forwards
      // to the paragraph panel.
      if (colorFondoEtiqueta != null)
      {
      	etiquetaTextField.setBackground (colorFondoEtiqueta);
      	colorFondoEtiqueta = null;
      }
      if (colorFondoNombre != null)
      {
      	nombreTextField.setBackground (colorFondoNombre);
      	colorFondoNombre = null;
      }
      
      if(colorFondoDescripcion != null)
      {
      	descripTextArea.setBackground (colorFondoDescripcion);
      	colorFondoDescripcion = null;
      }
      if (colorFondoTextoAux != null)
      {
      	textoAuxiliarField.setBackground (colorFondoTextoAux);
      	colorFondoTextoAux = null;
      }
      if (colorFondoMultiple != null)
      {
    	 isMultipleCheck.setForeground (colorFondoMultiple);
      	colorFondoMultiple = null;
      }
      if (colorFondoFechaFirma != null)
      {
    	 isFechaFirmaCheck.setForeground (colorFondoFechaFirma);
      	colorFondoFechaFirma = null;
      }
      
      if(colorFondoComboEntradaSalida != null)
      {
    	  entSalCombo.setBackground(colorFondoComboEntradaSalida);
    	  colorFondoComboEntradaSalida = null;
      }
      
      if(colorFondoComboGenerarIncorporar != null)
      {
    	  incGenCombo.setBackground(colorFondoComboGenerarIncorporar);
    	  colorFondoComboGenerarIncorporar = null;
      }
      
      
      if(colorFondoComboClase != null)
      {
    	  claseCombo.setBackground(colorFondoComboClase);
    	  colorFondoComboClase = null;
      }
      if (colorFuenteLabelPlantilla != null)
      {
      	plantillaLabel.setForeground (colorFuenteLabelPlantilla);
      	colorFuenteLabelPlantilla = null;
      }
       
      if (colorFondoComboModoGeneracion != null)
      {
      	cmbModGen.setBackground (colorFondoComboModoGeneracion);
      	colorFondoComboModoGeneracion = null;
      }
      if (colorFondoInformar != null)
      {
      	isInformarCheck.setForeground (colorFondoInformar);
      	colorFondoInformar = null;
      }
      if (colorFondoArchivable != null)
      {
      	isArchivableCheck.setForeground (colorFondoArchivable);
      	colorFondoArchivable = null;
      }
      
      if (colorFondoVersionable != null)
      {
      	isVersionableCheck.setForeground (colorFondoVersionable);
      	colorFondoVersionable = null;
      }
      if (colorFondoRegistrable != null)
      {
      	isRegistrableCheck.setForeground (colorFondoRegistrable);
      	colorFondoRegistrable = null;
      }
      if (colorFondoNotificable != null)
      {
      	isNotificableCheck.setForeground (colorFondoNotificable);
      	colorFondoNotificable = null;
      }
      
      if (colorFondoReutilizable != null)
      {
    	 isReutilizableCheck.setForeground (colorFondoReutilizable);
    	 colorFondoReutilizable = null;
      }
      if (colorFondoFusionar != null)
      {
    	 isFusionar_VarCheck.setForeground (colorFondoFusionar);
    	 colorFondoFusionar = null;
      }
      if (colorFondoFirma != null)
      {
      	isFirma_DigiCheck.setForeground (colorFondoFirma);
      	colorFondoFirma = null;
      }
      
      if (colorFondoComboTipoFirma != null)
      {
      	cmbTipo_Firma.setBackground (colorFondoComboTipoFirma);
      	colorFondoComboTipoFirma = null;
      }
      
      if (colorFuenteLabelPlantillaBin != null)
      {
      	plantillaBinariaVariableLabel.setForeground (colorFuenteLabelPlantillaBin);
      	colorFuenteLabelPlantillaBin = null;
      }
      if (colorFondoListaVariables != null)
      {
      	listaVariables.setBackground (colorFondoListaVariables);
      	colorFondoListaVariables = null;
      }
      // Caso del panel de párrafo:
      panelParrafos.restaurarColoresDeFondo ();

  }
  
  /**
   * Opens the binary template with the system's default program. It does nothing when no file name
   * is shown, looks first at rutaVariableBinaria and then at the configured folder joined with the
   * file name, and shows an error dialog when neither exists. The ActionEvent parameter is not
   * read, which is why the mouse handler passes null.
   */
  public void abrirArchivoPlantilla (ActionEvent e)
  {
    Runtime r = Runtime.getRuntime ();
	// Determina si hay plantilla asociada
	if (plantillaBinariaVariableText.getText ().equals ("")){
	  return;
	}
	try
    {
	   String strRutaValidaExe = null;
	   
	   if (CopiadorArchivos.existeArchivo (rutaVariableBinaria)){
		   strRutaValidaExe = rutaVariableBinaria;
	   }
	   else	if (CopiadorArchivos.existeArchivo (ModelaConf.getRutaArchivo () + 
		   System.getProperty ("file.separator") + sFicheroVariableBinaria)){
		   strRutaValidaExe = ModelaConf.getRutaArchivo () + 
		        System.getProperty ("file.separator") + sFicheroVariableBinaria;   	               
	   }
	   else{
		   JOptionPane.showMessageDialog (null, "No se ha podido localizar el fichero asociado.",
		                "Atención", JOptionPane.ERROR_MESSAGE);
	   }
	   // Returns after the not-found dialog, since there is no path to launch.
	   if (strRutaValidaExe == null)
		   return;
	   
	   // Any os.name beginning with sistemaOperativo opens the file through rundll32. Every other
	   // system uses xdg-open. Both are passed as an array so the path stays a single argument.
	   if (System.getProperty ("os.name").startsWith (sistemaOperativo)){	// sistema OS = Windows
	    	r.exec (new String[] {"rundll32", "SHELL32.DLL,ShellExec_RunDLL", strRutaValidaExe});
	   }
	   else {	// OS = Unix/Linux
	    	// xdg-open receives the path as its only argument.
	    	String[] comando= new String[2];
		    comando[0]= "xdg-open";
		    comando[1]= strRutaValidaExe;
		    r.exec(comando);
	    }		   
    }
	catch (Exception ex)
	 {
		// When the launch throws, a dialog offers Aceptar (0), which opens the file chooser to
		// pick a new template. Cancelar (1, equal to NO_OPTION) or closing the dialog
		// (CLOSED_OPTION) ends here.
		Object[] opciones = {"Aceptar", "Cancelar"};
		int n = JOptionPane.showOptionDialog (null, "Archivo no encontrado.", "Atencion", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
			null, opciones, opciones [1]);
		
		if (n == JOptionPane.CLOSED_OPTION || n == JOptionPane.NO_OPTION)//CANCELAR
		{
			return;
		}
		else		//  ACEPTAR
		{
		  selPlantillaBinButton_actionPerformed (null);
		}
	}
 }  
 
    
}
