/*
 * Shows and edits the properties of one procedure definition. The panel has three tabs (general
 * data, organisms, comments) and four buttons that open separate maintenance dialogs.
 * setValoresAsignables loads a DefProcGr or a TrTipoEvol into the fields, and
 * inicializarCampos(mode) decides what can be edited. obtenerValoresCampos checks the required
 * fields and copies the values back into the object's TIPOEVOL. Chosen organisms and family data
 * stay in the panel until that call, except that the organism clear buttons also write null into
 * the graph's DDP. setGrafico must be called first, or the graph-based actions do nothing.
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

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

import modela.bd.obj.DefProcGr;
import modela.bd.obj.TrOrganismo;
import modela.bd.obj.TrTipoCategoria;
import modela.bd.obj.TrTipoEvol;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

/**
 * The object being shown is held in iDatoAsignable, a field inherited from JPanelAtributable.
 * Loading, saving and every dialog action in this class read it, and it may be either a DefProcGr
 * or a bare TrTipoEvol, so most methods branch on its runtime type.
 */
public class PropDefProcJPanel extends JPanelAtributable {

	private static final long serialVersionUID = -1023155643036006597L;
	private final JLabel labelTituloPpal     = new JLabel();
	private final JTabbedPane pJTabbedPane   = new JTabbedPane();
	// Iconos de botones plantillas (Icono mostrado sobre botones)
	ImageIcon plantillasIconN     = new ImageIcon(PropDefProcJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION));
	/**
	 * Each icon group is a triple of N, D and S images loaded from ModelaUI resource constants.
	 * CreadorButton.crearBoton receives them in the order N, D, S, S. The plantillas, fichas and
	 * seleccionar groups load the same three resources.
	 */
	ImageIcon plantillasIconS     = new ImageIcon(PropDefProcJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_SOBRE));
	ImageIcon plantillasIconD     = new ImageIcon(PropDefProcJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_NO_ENABLED));
	// Íconos fichas
	ImageIcon fichasIconN     = new ImageIcon(PropDefProcJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION));
	ImageIcon fichasIconS     = new ImageIcon(PropDefProcJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_SOBRE));
	ImageIcon fichasIconD     = new ImageIcon(PropDefProcJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_NO_ENABLED));
	// Icono Quitar
	ImageIcon quitarIconN   = new ImageIcon(PropDefProcJPanel.class.getResource(ModelaUI.IMG_SMALL_QUITAR));
	ImageIcon quitarIconS   = new ImageIcon(PropDefProcJPanel.class.getResource(ModelaUI.IMG_SMALL_QUITAR_SOBRE));
	ImageIcon quitarIconD   = new ImageIcon(PropDefProcJPanel.class.getResource(ModelaUI.IMG_SMALL_QUITAR_NO_ENABLED));
	// Iconos de botones Familia (Icono mostrado sobre botones)
	ImageIcon familiapIconN = new ImageIcon(PropDefProcJPanel.class.getResource(ModelaUI.IMG_PROC_FAMILIA));
	ImageIcon familiapIconS = new ImageIcon(PropDefProcJPanel.class.getResource(ModelaUI.IMG_PROC_FAMILIA_SOBRE));
	ImageIcon familiapIconD = new ImageIcon(PropDefProcJPanel.class.getResource(ModelaUI.IMG_PROC_FAMILIA_NO_ENABLED));
	// Iconos de botones Plantilas (Icono mostrado sobre botones)
		ImageIcon plantillapIconN = new ImageIcon(PropDefProcJPanel.class.getResource(ModelaUI.IMG_PROC_PLANTILLA));
		ImageIcon plantillapIconS = new ImageIcon(PropDefProcJPanel.class.getResource(ModelaUI.IMG_PROC_PLANTILLA_SOBRE));
	ImageIcon plantillapIconD = new ImageIcon(PropDefProcJPanel.class.getResource(ModelaUI.IMG_PROC_PLANTILLA_NO_ENABLED));
	// Iconos de botones Fichas (Icono mostrado sobre botones)
	ImageIcon fichapIconN     = new ImageIcon(PropDefProcJPanel.class.getResource(ModelaUI.IMG_PROC_FICHA));
	ImageIcon fichapIconS     = new ImageIcon(PropDefProcJPanel.class.getResource(ModelaUI.IMG_PROC_FICHA_SOBRE));
	ImageIcon fichapIconD     = new ImageIcon(PropDefProcJPanel.class.getResource(ModelaUI.IMG_PROC_FICHA_NO_ENABLED));
	// Iconos de botones Normativa (Icono mostrado sobre botones)
	ImageIcon normativapIconN = new ImageIcon(PropDefProcJPanel.class.getResource(ModelaUI.IMG_PROC_NORMATIVA));
	ImageIcon normativapIconS = new ImageIcon(PropDefProcJPanel.class.getResource(ModelaUI.IMG_PROC_NORMATIVA_SOBRE));
	ImageIcon normativapIconD = new ImageIcon(PropDefProcJPanel.class.getResource(ModelaUI.IMG_PROC_NORMATIVA_NO_ENABLED));
	// Iconos de botones Plazo compuesto (Icono mostrado sobre botones)
		ImageIcon plazoIconN      = new ImageIcon(PropDefProcJPanel.class.getResource(ModelaUI.IMG_PROC_PLAZOCOMPUESTO));
		ImageIcon plazoIconS      = new ImageIcon(PropDefProcJPanel.class.getResource(ModelaUI.IMG_PROC_PLAZOCOMPUESTO_SOBRE));
	ImageIcon plazoIconD      = new ImageIcon(PropDefProcJPanel.class.getResource(ModelaUI.IMG_PROC_PLAZOCOMPUESTO_NO_ENABLED));
	// Iconos de botones (Icono mostrado sobre botones) seleccionar
	ImageIcon seleccionarIconN      = new ImageIcon(PropDefProcJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION));
	ImageIcon seleccionarIconS      = new ImageIcon(PropDefProcJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_SOBRE));
	ImageIcon seleccionarIconD      = new ImageIcon(PropDefProcJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_NO_ENABLED));
	// Iconos de los botones (Icono mostrado sobre botones) Eliminar
	ImageIcon eliminarIconN     = new ImageIcon(PropDefProcJPanel.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR));        
	ImageIcon eliminarIconS     = new ImageIcon(PropDefProcJPanel.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR_SOBRE));
	ImageIcon eliminarIconD     = new ImageIcon(PropDefProcJPanel.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR_NO_ENABLED));
	
	// Pestaña metadatos generales
	private final JPanel panelDatosGenerales 		  	 = new JPanel();	
	private final JLabel labelAbreviaturaDDP = new JLabel();
	JFiltroTextField abreviaturaDDPField             = new JFiltroTextField();
	
	private final JLabel labelNombreDDP               = new JLabel();
	private final JFiltroTextField nombreDDPField     = new JFiltroTextField();
	
	private final JLabel labelTituloDDP               = new JLabel();
	private final JFiltroTextField tituloDDPField     = new JFiltroTextField();
	
	private final JLabel labelSistemaDDP              = new JLabel();
	private final JFiltroTextField sistemaDDPField    = new JFiltroTextField();
	/**
	 * Both check boxes start disabled in jbInit. Only inicializarCampos with mode 1 or 3 enables
	 * them. setValoresAsignables sets their checked state from the TIPOEVOL flags.
	 */
	private final JCheckBoxEx informarCheck             = new JCheckBoxEx();
	private final JCheckBoxEx vigenteCheck              = new JCheckBoxEx();
	
	private final JLabel labelCategoriaDDP              = new JLabel();
	/**
	 * Holds exactly three TrTipoCategoria constants in a fixed order (PROCEDIMIENTO, FAMILIA,
	 * SUBFAMILIA), filled by cargarComboCategoriasDDP. comportamientoComboCategoria and
	 * limpiarCampos rely on that order through index positions 1 and 0.
	 */
	private final JComboBoxEx comboCategoriaDDP         = new JComboBoxEx();

	private final JLabel labelDescripcionDDP              = new JLabel();
	private final JFiltroTextArea descripcionDDPField     = new JFiltroTextArea();
	
	private final JLabel labelMotorDDP               = new JLabel();
	private final JFiltroTextField motorDDPField     = new JFiltroTextField();

	// Info familia
	TitledBorder bordeFamilia;
	private final JPanel panelFamilia 		  	 = new JPanel();
	private final JLabel labelFamiliaDDP              = new JLabel();
	private final JFiltroTextField familiaDDPField    = new JFiltroTextField();
	private final JLabel labelDescFamiliaDDP          = new JLabel();
	private final JFiltroTextField descFamiliaDDPField= new JFiltroTextField();
	private final JLabel labelSubfamiliaDDP           = new JLabel();
	private final JFiltroTextField subfamiliaDDPField = new JFiltroTextField();
	private final JLabel labelDescSubFamiliaDDP       = new JLabel();
	private final JFiltroTextField descSubFamiliaDDPField = new JFiltroTextField();

	/**
	 * Instance field initializers run in textual order, so the icon fields above must stay
	 * declared before these buttons. If the buttons were moved above the icons, the icons would
	 * still be null when crearBoton is called.
	 */
	private final JButton btnSelFamilia = (JButton)CreadorButton.crearBoton(1,false,familiapIconN,familiapIconD,familiapIconS, familiapIconS);	
	private final JButton btnEliFamilia = (JButton)CreadorButton.crearBoton(1,false,quitarIconN,quitarIconD,quitarIconS, quitarIconS);

	// Pestaña organismos
	private final JPanel panelOrganismos  = new JPanel();

	// Info organismo al que pertenece
	TitledBorder bordePertenece;
	private final JPanel panelOrganoPertenece = new JPanel();
	private final JLabel labelCodigoOrgPertenece = new JLabel();
	private final JFiltroTextField codigoOrgPerteneceField = new JFiltroTextField();

	private final JLabel labelNombreOrgPertenece = new JLabel();
	private final JFiltroTextField nombreOrgPerteneceField = new JFiltroTextField();
	
	/**
	 * All four organism roles build their select button from the seleccionar icons and their clear
	 * button from the quitar icons. The four pairs differ only in the tipo string that
	 * addListeners binds to them.
	 */
	private final JButton btnSelOrgPertenece = (JButton)CreadorButton.crearBoton(1, false, seleccionarIconN, seleccionarIconD, seleccionarIconS, seleccionarIconS);
	private final JButton btnEliOrgPertenece = (JButton)CreadorButton.crearBoton(1, false, quitarIconN, quitarIconD, quitarIconS, quitarIconS);
	
	// Info organismo competente
	TitledBorder bordeCompetente;
	private final JPanel panelOrganoCompete = new JPanel();
	private final JLabel labelCodigoOrgCompete = new JLabel();
	private final JFiltroTextField codigoOrgCompeteField = new JFiltroTextField();
	
	private final JLabel labelNombreOrgCompete = new JLabel();
	private final JFiltroTextField nombreOrgCompeteField = new JFiltroTextField();
	
	private final JButton btnSelOrgCompete = (JButton)CreadorButton.crearBoton(1, false, seleccionarIconN, seleccionarIconD, seleccionarIconS, seleccionarIconS);
	private final JButton btnEliOrgCompete = (JButton)CreadorButton.crearBoton(1, false, quitarIconN, quitarIconD, quitarIconS, quitarIconS);
	
	// Info organismo que resuelve
	TitledBorder bordeResuelve;
	private final JPanel panelOrganoResuelve = new JPanel();
	private final JLabel labelCodigoOrgResuelve = new JLabel();
	private final JFiltroTextField codigoOrgResuelveField = new JFiltroTextField();
	
	private final JLabel labelNombreOrgResuelve = new JLabel();
	private final JFiltroTextField nombreOrgResuelveField = new JFiltroTextField();
	
	private final JButton btnSelOrgResuelve = (JButton)CreadorButton.crearBoton(1, false, seleccionarIconN, seleccionarIconD, seleccionarIconS, seleccionarIconS);
	private final JButton btnEliOrgResuelve = (JButton)CreadorButton.crearBoton(1, false, quitarIconN, quitarIconD, quitarIconS, quitarIconS);
	
	// Info organismo que tramita
	TitledBorder bordeTramita;
	private final JPanel panelOrganoTramita = new JPanel();
	private final JLabel labelCodigoOrgTramita = new JLabel();
	private final JFiltroTextField codigoOrgTramitaField = new JFiltroTextField();
	
	private final JLabel labelNombreOrgTramita = new JLabel();
	private final JFiltroTextField nombreOrgTramitaField = new JFiltroTextField();
	
	private final JButton btnSelOrgTramita = (JButton)CreadorButton.crearBoton(1, false, seleccionarIconN, seleccionarIconD, seleccionarIconS, seleccionarIconS);
	private final JButton btnEliOrgTramita = (JButton)CreadorButton.crearBoton(1, false, quitarIconN, quitarIconD, quitarIconS, quitarIconS);
	
	private final JLabel labelMasOrganismosAsociados 	  		  = new JLabel();
	/**
	 * Unlike the four per-role select buttons, this one does not change any field of the panel. It
	 * only opens the dialog with the organism list of the graph's DDP.
	 */
	private final JButton btnSelMasOrganismos = (JButton)CreadorButton.crearBoton(1, false, seleccionarIconN, seleccionarIconD, seleccionarIconS, seleccionarIconS);
	
	// Panel comentarios
	private final JPanel panelComentarios   = new JPanel();
	JLabel labelComentariosDDP = new JLabel();
	private final JFiltroTextArea comentariosDDPField    = new JFiltroTextArea();
	
	// Boton Plantillas	
	JButton btnPlantillasDDP    = (JButton)CreadorButton.crearBoton(1, false, plantillapIconN, plantillapIconD, plantillapIconS, plantillapIconS);
	// Boton Fichas
	JButton btnFichasDDP        = (JButton)CreadorButton.crearBoton(1, false, fichapIconN, fichapIconD, fichapIconS, fichapIconS);
	// Botones de normativa del procedimiento
	JButton btnNormativasDDP        = (JButton)CreadorButton.crearBoton(1, false, normativapIconN, normativapIconD, normativapIconS, normativapIconS);
	
	// Botones de plazo del procedimiento
	JButton btnPlazosDDP        = (JButton)CreadorButton.crearBoton(1, false, plazoIconN, plazoIconD, plazoIconS, plazoIconS);

	// Objeto DDP gestionado en el gráfico, entero, completo.
	private DDPGrafico ddpGestionado;
	
	// Organismos que intervienen en el procedimiento
	private TrOrganismo trOrganismoPertenece = null;
	/**
	 * The four TrOrganismo references hold the organism currently chosen for each role.
	 * selOrganismo_actionPerformed and setValoresAsignables set them, and
	 * eliOrganismo_actionPerformed and setValoresAsignables clear them. obtenerValoresCampos is
	 * the only place that copies them into the TIPOEVOL, so a selection is lost if that method is
	 * never called or fails validation.
	 */
	private TrOrganismo trOrganismoCompete = null;
	private TrOrganismo trOrganismoResuelve = null;
	private TrOrganismo trOrganismoTramita = null;
	
	// Modo de trabajo actual
	private int ModoTrabajo = 50000;
			
	/**
	 * Builds the whole component tree through jbInit. Any exception is printed and then swallowed,
	 * so construction always returns a panel, which may be only partly built if jbInit failed part
	 * way.
	 */
	public PropDefProcJPanel() {
		try	{
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
        }
	}

	/**
	 * Configures every widget, nests the sub-panels, adds the three tabs and the four bottom
	 * buttons, and attaches the listeners last. Keeping addListeners at the end means no handler
	 * can fire while the widgets are still being configured.
	 */
	private void jbInit() throws Exception 
	{
	   
		// The panel and all its sub-panels use XYLayout. Every child is therefore placed with
		// explicit XYConstraints numbers and does not reflow, so resizing or adding a widget means
		// adjusting these numbers by hand.
		setSize(510, 480);
		setLayout(new XYLayout());
		
		labelTituloPpal.setText("Propiedades de la definición del procedimiento");
		labelTituloPpal.setFont(ModelaUI.fuentePrincipalNegrita);
		labelTituloPpal.setForeground(ModelaUI.colorSeleccion);
		
		// Panel metadatos generales
		labelAbreviaturaDDP.setText("Abreviatura:");
		labelAbreviaturaDDP.setFont(ModelaUI.fuentePrincipalNegrita);
		abreviaturaDDPField.setNumItems(10);
		abreviaturaDDPField.establecerTipografia(1);
		abreviaturaDDPField.setTipoFiltro(1);
		// All general text fields start enabled but not editable. Only inicializarCampos with mode
		// 1 or 3 makes them editable, and permitirModificarSistema does the same for the system
		// field alone.
		abreviaturaDDPField.setEnabled(true);
		abreviaturaDDPField.setEditable(false);
		
		labelNombreDDP.setText("Nombre:");
		labelNombreDDP.setFont(ModelaUI.fuentePrincipalNegrita);
		nombreDDPField.setNumItems(50);
		nombreDDPField.establecerTipografia(1);
		nombreDDPField.setTipoFiltro(1);
		nombreDDPField.setEnabled(true);
		nombreDDPField.setEditable(false);
		
		
		labelTituloDDP.setText("Título:");
		labelTituloDDP.setFont(ModelaUI.fuentePrincipalNegrita);
		
		tituloDDPField.setNumItems(250);
		tituloDDPField.establecerTipografia(1);
		tituloDDPField.setTipoFiltro(1);
		tituloDDPField.setEnabled(true);
		tituloDDPField.setEditable(false);
		
		labelSistemaDDP.setText("Sistema:");
		labelSistemaDDP.setFont(ModelaUI.fuentePrincipalNegrita);
		sistemaDDPField.setNumItems(10);
		sistemaDDPField.establecerTipografia(1);
		sistemaDDPField.setTipoFiltro(1);
		sistemaDDPField.setEnabled(true);
		sistemaDDPField.setEditable(false);
		
		informarCheck.setText("Informar");
		informarCheck.setEnabled(false);
		
		vigenteCheck.setText("Vigente");
		vigenteCheck.setEnabled(false);
		
		labelCategoriaDDP.setText("Categoría:");
		labelCategoriaDDP.setFont(ModelaUI.fuentePrincipalNegrita);
		comboCategoriaDDP.setEditable(false);
		// The combo is filled here, before addListeners has attached comportamientoComboCategoria.
		// So selecting PROCEDIMIENTO at start-up does not run the family-button logic.
		cargarComboCategoriasDDP();
		
		labelDescripcionDDP.setText("Descripción:");
		labelDescripcionDDP.setFont(ModelaUI.fuentePrincipal);

		// The description area is added to the layout through getScrollableArea further down, not
		// directly. Border and filter settings are applied to the area itself.
		descripcionDDPField.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		descripcionDDPField.establecerTipografia(1);
		descripcionDDPField.setTipoFiltro(1);
		descripcionDDPField.setNumItems(250);
		
		descripcionDDPField.setEnabled(true);
		descripcionDDPField.setEditable(false);
		
		// Información sobre el sistema que tramita
		
		labelMotorDDP.setText("Motor tramita:");
			motorDDPField.setNumItems(50);
		motorDDPField.establecerTipografia(1);
		motorDDPField.setTipoFiltro(1);
		// The engine field is never made editable by any method of this class. It only shows
		// getMotorTramita from the loaded TIPOEVOL, and obtenerValoresCampos never writes it back.
		motorDDPField.setEditable(false);	
		
		// Subpanel de familia
		labelFamiliaDDP.setText("Familia: ");
			familiaDDPField.setNumItems(50);
		familiaDDPField.establecerTipografia(1);
		familiaDDPField.setTipoFiltro(1);
		// The four family fields stay read-only in every mode. They change only through the family
		// tree dialog (selFamilaAction_Performed), the clear button, or setValoresAsignables.
		familiaDDPField.setEditable(false);
		
		labelDescFamiliaDDP.setText("Descripción: ");
			descFamiliaDDPField.setNumItems(100);
		descFamiliaDDPField.establecerTipografia(1);
		descFamiliaDDPField.setTipoFiltro(1);
		descFamiliaDDPField.setEditable(false);
		
		labelSubfamiliaDDP.setText("Subfamilia: ");
			subfamiliaDDPField.setNumItems(50);
		subfamiliaDDPField.establecerTipografia(1);
		subfamiliaDDPField.setTipoFiltro(1);
		subfamiliaDDPField.setEditable(false);
		
		labelDescSubFamiliaDDP.setText("Descripción: ");
			descSubFamiliaDDPField.setNumItems(100);
		descSubFamiliaDDPField.establecerTipografia(1);
		descSubFamiliaDDPField.setTipoFiltro(1);
		descSubFamiliaDDPField.setEditable(false);
		
		// The family buttons start enabled, unlike the organism buttons. They are turned off only
		// by inicializarCampos modes 2 and 4, by comportamientoComboCategoria when FAMILIA is
		// chosen, or by deshabilitarBotonesFamiliaSubfamilia.
		btnEliFamilia.setEnabled(true);
		btnSelFamilia.setEnabled(true);
		
		btnEliFamilia.setBorderPainted(false);
		btnEliFamilia.setFocusPainted(false);
		btnSelFamilia.setBorderPainted(false);
		btnSelFamilia.setFocusPainted(false);
		
		bordeFamilia = new TitledBorder("Pertenece a la familia/subfamilia");
		bordeFamilia.setTitleFont(ModelaUI.fuentePrincipal);
		
		panelFamilia.setBorder(bordeFamilia);
		panelFamilia.setLayout(new XYLayout());
		panelFamilia.add(labelFamiliaDDP,     new XYConstraints(5, 0, 150, 20));
		panelFamilia.add(labelDescFamiliaDDP, new XYConstraints(165, 0, 150, 20));
		panelFamilia.add(familiaDDPField,     new XYConstraints(5, 20, 150, 20));
		panelFamilia.add(descFamiliaDDPField, new XYConstraints(165, 20, 285, 20));
		
		panelFamilia.add(labelSubfamiliaDDP,     new XYConstraints(5, 40, 150, 20));
		panelFamilia.add(labelDescSubFamiliaDDP, new XYConstraints(165, 40, 150, 20));
		panelFamilia.add(subfamiliaDDPField,     new XYConstraints(5, 60, 150, 20));
		panelFamilia.add(descSubFamiliaDDPField, new XYConstraints(165, 60, 285, 20));
			
		// The family select and clear buttons sit below the two rows of family and subfamily
		// fields inside the titled family sub-panel.
		panelFamilia.add(btnSelFamilia, new XYConstraints(310, 85, 100, 28));
		panelFamilia.add(btnEliFamilia, new XYConstraints(415, 87, 30, 21));
		panelFamilia.setVisible(true);
		
		
		panelDatosGenerales.setLayout(new XYLayout());
		
			panelDatosGenerales.add(labelAbreviaturaDDP,		 new XYConstraints(20, 10, 215 , 16)); 
		panelDatosGenerales.add(abreviaturaDDPField,        new XYConstraints(20, 25, 215 , 25));
		
		panelDatosGenerales.add(labelNombreDDP,		 			 new XYConstraints(250, 10, 215 , 16)); 
		panelDatosGenerales.add(nombreDDPField,        new XYConstraints(250, 25, 215 , 25));
		
		panelDatosGenerales.add(labelTituloDDP,		 		 new XYConstraints(20, 55, 215 , 16)); 
		panelDatosGenerales.add(tituloDDPField,        new XYConstraints(20, 70, 215 , 25));
		
		panelDatosGenerales.add(labelSistemaDDP,				 new XYConstraints(250, 55, 215 , 16)); 
		panelDatosGenerales.add(sistemaDDPField,        new XYConstraints(250, 70, 215 , 25));
		panelDatosGenerales.add(informarCheck,        new XYConstraints(20, 105, 80 , 25));
		panelDatosGenerales.add(vigenteCheck,        new XYConstraints(135, 105, 75 , 25));
		panelDatosGenerales.add(labelDescripcionDDP,        new XYConstraints(20, 130, 215 , 16));
		panelDatosGenerales.add(descripcionDDPField.getScrollableArea(),         new XYConstraints(20, 145, 445 , 50));
		
		panelDatosGenerales.add(labelCategoriaDDP,        new XYConstraints(240, 105, 300 , 25));
		panelDatosGenerales.add(comboCategoriaDDP,        new XYConstraints(315, 105, 150 , 25));
		
		panelDatosGenerales.add(labelMotorDDP,        new XYConstraints(20, 200, 150 , 25));
		panelDatosGenerales.add(motorDDPField,        new XYConstraints(115, 200, 350 , 25));
		
		// The family sub-panel is nested inside the general data tab rather than being a tab of
		// its own.
		panelDatosGenerales.add(panelFamilia, new XYConstraints(10, 230, 470, 140));
					
		// Información sobre los organsimos, panel 2
		
		labelCodigoOrgPertenece.setText("Código");
		codigoOrgPerteneceField.setNumItems(10);
		codigoOrgPerteneceField.establecerTipografia(1);
		codigoOrgPerteneceField.setTipoFiltro(1);
		// The code and name fields of each organism role are always read-only. They are filled
		// only from a TrOrganismo, through selOrganismo_actionPerformed or setValoresAsignables.
		codigoOrgPerteneceField.setEditable(false);

		labelNombreOrgPertenece.setText("Nombre");
		nombreOrgPerteneceField.setNumItems(100);
		nombreOrgPerteneceField.establecerTipografia(1);
		nombreOrgPerteneceField.setTipoFiltro(1);
		nombreOrgPerteneceField.setEditable(false);
		
		// The organism buttons start disabled. inicializarCampos later enables or disables all
		// eight together with the other editing controls.
		btnEliOrgPertenece.setEnabled(false);
		btnSelOrgPertenece.setEnabled(false);
		
		btnSelOrgPertenece.setBorderPainted(false);
		btnSelOrgPertenece.setFocusPainted(false);
		btnEliOrgPertenece.setBorderPainted(false);
		btnEliOrgPertenece.setFocusPainted(false);
		
		bordePertenece = new TitledBorder("Órgano al que pertenece");
		bordePertenece.setTitleFont(ModelaUI.fuentePrincipal);
		
		panelOrganoPertenece.setBorder(bordePertenece);
		panelOrganoPertenece.setLayout(new XYLayout());
		panelOrganoPertenece.add(labelCodigoOrgPertenece, new XYConstraints(5, 0, 150, 20));
		panelOrganoPertenece.add(labelNombreOrgPertenece, new XYConstraints(130, 0, 70, 20));	
		panelOrganoPertenece.add(codigoOrgPerteneceField, new XYConstraints(5, 20, 120, 20));
		
		panelOrganoPertenece.add(nombreOrgPerteneceField, new XYConstraints(130, 20, 180, 20));	
			
		panelOrganoPertenece.add(btnSelOrgPertenece, new XYConstraints(325, 16, 80, 25));
			
		panelOrganoPertenece.add(btnEliOrgPertenece, new XYConstraints(410, 18, 30, 21));
		
		panelOrganoPertenece.setVisible(true);
		
		// The competent, resolving and processing organism sub-panels repeat the same labels,
		// fields, button settings and layout as the owning organism sub-panel, each with its own
		// titled border.
		labelCodigoOrgCompete.setText("Código");
		codigoOrgCompeteField.setNumItems(10);
		codigoOrgCompeteField.establecerTipografia(1);
		codigoOrgCompeteField.setTipoFiltro(1);
		codigoOrgCompeteField.setEditable(false);

		labelNombreOrgCompete.setText("Nombre");
		nombreOrgCompeteField.setNumItems(100);
		nombreOrgCompeteField.establecerTipografia(1);
		nombreOrgCompeteField.setTipoFiltro(1);
		nombreOrgCompeteField.setEditable(false);
		
		btnEliOrgCompete.setEnabled(false);
		btnSelOrgCompete.setEnabled(false);
		
		btnSelOrgCompete.setBorderPainted(false);
		btnSelOrgCompete.setFocusPainted(false);
		btnEliOrgCompete.setBorderPainted(false);
		btnEliOrgCompete.setFocusPainted(false);
		
		bordeCompetente = new TitledBorder("Órgano competente");
		bordeCompetente.setTitleFont(ModelaUI.fuentePrincipal);
		
		panelOrganoCompete.setBorder(bordeCompetente);
		panelOrganoCompete.setLayout(new XYLayout());
		panelOrganoCompete.add(labelCodigoOrgCompete, new XYConstraints(5, 0, 150, 20));
		panelOrganoCompete.add(labelNombreOrgCompete, new XYConstraints(130, 0, 70, 20));	
		panelOrganoCompete.add(codigoOrgCompeteField, new XYConstraints(5, 20, 120, 20));
		
		panelOrganoCompete.add(nombreOrgCompeteField, new XYConstraints(130, 20, 180, 20));	
			
		panelOrganoCompete.add(btnSelOrgCompete, new XYConstraints(325, 16, 80, 25));
			
		panelOrganoCompete.add(btnEliOrgCompete, new XYConstraints(410, 18, 30, 21));
		
		panelOrganoCompete.setVisible(true);
		
		labelCodigoOrgResuelve.setText("Código");
		codigoOrgResuelveField.setNumItems(10);
		codigoOrgResuelveField.establecerTipografia(1);
		codigoOrgResuelveField.setTipoFiltro(1);
		codigoOrgResuelveField.setEditable(false);

		labelNombreOrgResuelve.setText("Nombre");
		nombreOrgResuelveField.setNumItems(100);
		nombreOrgResuelveField.establecerTipografia(1);
		nombreOrgResuelveField.setTipoFiltro(1);
		nombreOrgResuelveField.setEditable(false);
		
		btnEliOrgResuelve.setEnabled(false);
		btnSelOrgResuelve.setEnabled(false);
		
		btnSelOrgResuelve.setBorderPainted(false);
		btnSelOrgResuelve.setFocusPainted(false);
		btnEliOrgResuelve.setBorderPainted(false);
		btnEliOrgResuelve.setFocusPainted(false);
		
		bordeResuelve = new TitledBorder("Órgano resuelve");
		bordeResuelve.setTitleFont(ModelaUI.fuentePrincipal);
		
		panelOrganoResuelve.setBorder(bordeResuelve);
		panelOrganoResuelve.setLayout(new XYLayout());
		panelOrganoResuelve.add(labelCodigoOrgResuelve, new XYConstraints(5, 0, 150, 20));
		panelOrganoResuelve.add(labelNombreOrgResuelve, new XYConstraints(130, 0, 70, 20));	
		panelOrganoResuelve.add(codigoOrgResuelveField, new XYConstraints(5, 20, 120, 20));
		
		panelOrganoResuelve.add(nombreOrgResuelveField, new XYConstraints(130, 20, 180, 20));	
			
		panelOrganoResuelve.add(btnSelOrgResuelve, new XYConstraints(325, 16, 80, 25));
			
		panelOrganoResuelve.add(btnEliOrgResuelve, new XYConstraints(410, 18, 30, 21));
		
		panelOrganoResuelve.setVisible(true);
		
		labelCodigoOrgTramita.setText("Código");
		codigoOrgTramitaField.setNumItems(10);
		codigoOrgTramitaField.establecerTipografia(1);
		codigoOrgTramitaField.setTipoFiltro(1);
		codigoOrgTramitaField.setEditable(false);

		labelNombreOrgTramita.setText("Nombre");
		nombreOrgTramitaField.setNumItems(100);
		nombreOrgTramitaField.establecerTipografia(1);
		nombreOrgTramitaField.setTipoFiltro(1);
		nombreOrgTramitaField.setEditable(false);
		
		btnEliOrgTramita.setEnabled(false);
		btnSelOrgTramita.setEnabled(false);
		
		btnSelOrgTramita.setBorderPainted(false);
		btnSelOrgTramita.setFocusPainted(false);
		btnEliOrgTramita.setBorderPainted(false);
		btnEliOrgTramita.setFocusPainted(false);
		
		bordeTramita = new TitledBorder("Órgano tramita");
		bordeTramita.setTitleFont(ModelaUI.fuentePrincipal);	
		
		// The label and button for more organisms sit on the organisms tab below the four role
		// sub-panels, outside any titled border.
		labelMasOrganismosAsociados.setText("Seleccionar más organismos asociados al procedimiento: ");
		btnSelMasOrganismos.setEnabled(false);
		
		btnSelMasOrganismos.setBorderPainted(false);
		btnSelMasOrganismos.setFocusPainted(false);
		
		panelOrganoTramita.setBorder(bordeTramita);
		panelOrganoTramita.setLayout(new XYLayout());
		panelOrganoTramita.add(labelCodigoOrgTramita, new XYConstraints(5, 0, 150, 20));
		panelOrganoTramita.add(labelNombreOrgTramita, new XYConstraints(130, 0, 70, 20));	
		panelOrganoTramita.add(codigoOrgTramitaField, new XYConstraints(5, 20, 120, 20));
		
		panelOrganoTramita.add(nombreOrgTramitaField, new XYConstraints(130, 20, 180, 20));	
			
		panelOrganoTramita.add(btnSelOrgTramita, new XYConstraints(325, 16, 80, 25));
			
		panelOrganoTramita.add(btnEliOrgTramita, new XYConstraints(410, 18, 30, 21));
		
		panelOrganoTramita.setVisible(true);
		
		panelOrganismos.setLayout(new XYLayout());
		
		
		
		// The four role sub-panels are stacked down the organisms tab in the order owning,
		// competent, resolving and processing.
		panelOrganismos.add(panelOrganoPertenece, new XYConstraints(10, 10, 470, 75));
		
		panelOrganismos.add(panelOrganoCompete, new XYConstraints(10, 92, 470, 75));
		
		panelOrganismos.add(panelOrganoResuelve, new XYConstraints(10, 174, 470, 75));
		
		panelOrganismos.add(panelOrganoTramita, new XYConstraints(10,258, 470, 75));
		
		
		panelOrganismos.add(labelMasOrganismosAsociados,      new XYConstraints(28, 340, 350 , 25));
		
		panelOrganismos.add(btnSelMasOrganismos, new XYConstraints(370, 340, 80 , 25));
		
		// Panel de comentarios
		labelComentariosDDP.setText("Comentarios");
		
		comentariosDDPField.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		comentariosDDPField.establecerTipografia(1);
		comentariosDDPField.setTipoFiltro(1);
		comentariosDDPField.setNumItems(250);
		
		comentariosDDPField.setEnabled(true);
		// The comments area follows the same rule as the other text fields: it is non-editable
		// until inicializarCampos enables editing.
		comentariosDDPField.setEditable(false);

		panelComentarios.setLayout(new XYLayout());
		panelComentarios.add(labelComentariosDDP, new XYConstraints(20, 10,100, 20));
		panelComentarios.add(comentariosDDPField.getScrollableArea(),       new XYConstraints(20, 35, 445, 300));
		
		// Botones
		btnNormativasDDP.setBorderPainted(false);
		btnNormativasDDP.setFocusPainted(false);
		btnPlazosDDP.setBorderPainted(false);
		btnPlazosDDP.setFocusPainted(false);
		btnPlantillasDDP.setBorderPainted(false);
		btnPlantillasDDP.setFocusPainted(false);
		btnFichasDDP.setBorderPainted(false);
		btnFichasDDP.setFocusPainted(false);
		
		// Tabs are added in the fixed order general data, organisms, comments, which gives them
		// indexes 0, 1 and 2.
		add(labelTituloPpal, new XYConstraints(17, 4, 350 , 16));		
		pJTabbedPane.addTab("Datos generales",panelDatosGenerales);
		pJTabbedPane.addTab("Organismos",panelOrganismos);
		pJTabbedPane.addTab("Comentarios",panelComentarios);
		add(pJTabbedPane,      new XYConstraints(13, 23, 495 , 400));
		add(btnPlantillasDDP, new XYConstraints (25, 429, 100, 28));
		add(btnFichasDDP,     new XYConstraints (130, 429, 100, 28));
		add(btnNormativasDDP, new XYConstraints (235, 429, 100, 28));
		add(btnPlazosDDP,     new XYConstraints (340, 429, 100, 28));
		addListeners();
	}

	/**
	 * Registers one listener per control. Each select and clear button of an organism role passes
	 * a fixed tipo string ("Pertenecer", "Competente", "Resolver" or "Tramitar"). That string must
	 * match what selOrganismo_actionPerformed and eliOrganismo_actionPerformed compare against, or
	 * the click has no effect.
	 */
	private void addListeners()
	{
		descripcionDDPField.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				// keyTyped delivers the typed character, and KeyEvent.VK_TAB has the same value as
				// the tab character. Typing a tab in the description area therefore moves focus
				// back to the abbreviation field.
				if (evt.getKeyChar() == KeyEvent.VK_TAB)
				{
					abreviaturaDDPField.requestFocus();
				}
			}
		});
		
		btnSelFamilia.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				selFamilaAction_Performed(e);
			}
		});
		
		btnEliFamilia.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				eliFamilaAction_Performed(e);
			}
		});
		
		btnSelOrgPertenece.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				selOrganismo_actionPerformed(e,"Pertenecer");
			}
		});

		btnSelOrgCompete.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				selOrganismo_actionPerformed(e,"Competente");
			}
		});
		
		btnSelOrgResuelve.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				selOrganismo_actionPerformed(e,"Resolver");
			}
		});
		
		btnSelOrgTramita.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				selOrganismo_actionPerformed(e,"Tramitar");
			}
		});
		
		btnSelMasOrganismos.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				selMasOrganismos_actionPerformed(e);
			}
		});
		
		btnEliOrgPertenece.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				eliOrganismo_actionPerformed(e,"Pertenecer");
			}
		});
		
		btnEliOrgCompete.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				eliOrganismo_actionPerformed(e,"Competente");
			}
		});
		
		btnEliOrgResuelve.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				eliOrganismo_actionPerformed(e,"Resolver");
			}
		});
		
		btnEliOrgTramita.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				eliOrganismo_actionPerformed(e,"Tramitar");
			}
		});
		
		btnFichasDDP.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				fichasImagen_actionPerformed(e);
			}
		});

		// The combo's action listener runs when the selected category changes. It enables or
		// disables the family buttons through comportamientoComboCategoria.
		comboCategoriaDDP.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				comportamientoComboCategoria(e);
			}
		});
		
		btnPlantillasDDP.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				plantillasImagen_actionPerformed(e);
			}
		});
		
		btnNormativasDDP.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				selNormativas_actionPerformed(e);
			}
		});

		
		btnPlazosDDP.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				selPlazosCompuestosProcedimiento(e);
			}
		});
	}
	
	
	/**
	 * Sets the working mode and turns editing on or off. Mode 1 creates a new object, 2 and 4 are
	 * read-only with the family buttons off, and 3 is editable. Any other value falls to the
	 * default branch, which leaves activo false, so everything becomes read-only but the family
	 * buttons are left as they were.
	 */
	public void inicializarCampos(int nTipo)
	{
		boolean activo = false;
		// The mode is stored before the switch because later handlers read it. ModoTrabajo == 2
		// hides or disables the maintenance tools of the plantillas, fichas, normativa and plazo
		// dialogs and blocks comportamientoComboCategoria. Mode 4 is read-only here but does not
		// trigger those checks.
		ModoTrabajo = nTipo;
		
		switch (nTipo)
		{	
			// Alta de un nuevo tipo de evolución
			case 1:
				// Creo el objeto que se debe crear
				iDatoAsignable = new DefProcGr();
				
				((DefProcGr)iDatoAsignable).setDESCRIPCION("");
				
				// Mode 1 replaces iDatoAsignable with a fresh DefProcGr whose DESCRIPCION is an
				// empty string. Only the six general text fields are blanked here, so organism and
				// family fields keep whatever limpiarCampos or an earlier load left in them.
				nombreDDPField.setText("");
				descripcionDDPField.setText("");
				comentariosDDPField.setText("");
				abreviaturaDDPField.setText("");
				tituloDDPField.setText("");
				sistemaDDPField.setText("");
				
				activo = true;
				break;
				
			// Sin modificación de datos ni de familia
			case 2:
			// Modes 2 and 4 share this branch. Both turn the family buttons off, and the common
			// code below then makes every other control read-only.
			case 4:
				btnSelFamilia.setEnabled(false);
				btnEliFamilia.setEnabled(false);
				activo = false;
				break;
				
			// Edición, se muestran datos y se pueden modificar
			case 3:
				// Mode 3 makes every control editable. obtenerValoresCampos also calls it after a
				// failed check so the user can correct the fields.
				activo = true;
				break;
			
			default:
				break;
		}

		// activo is applied to every editable control, all four bottom buttons and all eight
		// organism buttons. This method never enables the family buttons; after mode 2 or 4 only
		// comportamientoComboCategoria can turn them back on.
		nombreDDPField.setEditable(activo);
		descripcionDDPField.setEditable(activo);
		comentariosDDPField.setEditable(activo);
		abreviaturaDDPField.setEditable(activo);
		tituloDDPField.setEditable(activo);
		sistemaDDPField.setEditable(activo);
		informarCheck.setEnabled(activo);
		vigenteCheck.setEnabled(activo);
		comboCategoriaDDP.setEnabled(activo);
		
		btnPlantillasDDP.setEnabled(activo);
		btnFichasDDP.setEnabled(activo);
		btnNormativasDDP.setEnabled(activo);
		
		btnSelOrgPertenece.setEnabled(activo);
		btnSelOrgCompete.setEnabled(activo);
		btnSelOrgResuelve.setEnabled(activo);
		btnSelOrgTramita.setEnabled(activo);
		btnEliOrgPertenece.setEnabled(activo); 
		btnEliOrgCompete.setEnabled(activo);
		btnEliOrgResuelve.setEnabled(activo);
		btnEliOrgTramita.setEnabled(activo);
		btnSelMasOrganismos.setEnabled(activo);
		btnPlazosDDP.setEnabled(activo);
	}
	
	
	/**
	 * Checks the required fields and, if they pass, copies the panel into the object's TIPOEVOL.
	 * It returns false and writes nothing when a required field is missing. The caller learns the
	 * outcome only from the return value.
	 */
	public boolean obtenerValoresCampos()
	{
		DefProcGr defProc = null;
		boolean ok = true;
		
		// El objeto que se está tratando debe ser de ese tipo
		if (iDatoAsignable instanceof TrTipoEvol)
		{
			// A bare TrTipoEvol is wrapped in a new DefProcGr here so the code below can always go
			// through defProc.getTIPOEVOL(). This wrapper is local and is not stored back into
			// iDatoAsignable.
			defProc = new DefProcGr();
			defProc.setTIPOEVOL((TrTipoEvol)iDatoAsignable);
		}
		else
			defProc = (DefProcGr)iDatoAsignable;
		if (defProc == null)
			ok = false;
		
		// Abbreviation, name, title and system are the four required fields. Description,
		// comments, category, organisms and family are not checked.
		if (abreviaturaDDPField.getText() == null ||
		    nombreDDPField.getText() == null ||
			tituloDDPField.getText() == null ||
			sistemaDDPField.getText()  == null)
		{
			ok = false;
		}
		
		// An empty required field also fails. For example, a name of "Proc A" with an empty title
		// makes ok false, and the warning dialog is shown.
		if (abreviaturaDDPField.getText().equals("") ||
			nombreDDPField.getText().equals("") ||
			tituloDDPField.getText().equals("") ||
			sistemaDDPField.getText().equals("") )
		{
			ok = false;
		}

			
		// On failure the user sees the standard missing-attributes warning from
		// MantenimientoJDialog. No values are copied into the object.
		if (!ok)
		{
			// Mostramos un aviso al usuario
			JOptionPane.showMessageDialog(this,
										  MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS, 
										  MantenimientoJDialog.TEXTO_TITULO_MENSAJES,
										  JOptionPane.WARNING_MESSAGE);
			// Switching to mode 3 after the warning makes the fields editable, so the user can
			// fill in the missing values and call this method again.
			inicializarCampos(3);
		}
		else									  
		{
			// Actualizo el dato
			if (defProc != null)
				defProc.setTITULO(tituloDDPField.getText());
			
			// The title is stored on the DefProcGr itself. Every other value goes to its TIPOEVOL,
			// so without a TIPOEVOL only the title is updated.
			if (defProc != null && defProc.getTIPOEVOL() != null)
			{
				defProc.getTIPOEVOL().setABREVIATURA(abreviaturaDDPField.getText());
				defProc.getTIPOEVOL().setDESCRIPCION(nombreDDPField.getText());
				defProc.getTIPOEVOL().setDESCRIPCION_AMP(descripcionDDPField.getText());
				defProc.getTIPOEVOL().setComentarios(comentariosDDPField.getText());
				
				defProc.getTIPOEVOL().setSISTEMA(sistemaDDPField.getText());
				defProc.getTIPOEVOL().setINFORMAR(informarCheck.isSelected());
				defProc.getTIPOEVOL().setVIGENTE(vigenteCheck.isSelected());
				
				// The category is read by index from the combo. With the fixed item order, index 0
				// stores PROCEDIMIENTO, 1 stores FAMILIA and 2 stores SUBFAMILIA.
				int nSelectedItem = comboCategoriaDDP.getSelectedIndex();
				defProc.getTIPOEVOL().setCATEGORIA((TrTipoCategoria)comboCategoriaDDP.getItemAt(nSelectedItem));
				
				// The panel's organism references are written even when null. A role cleared with
				// its clear button, or never chosen, sets that role to null on the TIPOEVOL.
				defProc.getTIPOEVOL().setUORG_X_UROG(trOrganismoPertenece);
				defProc.getTIPOEVOL().setUORG_X_UROG_COMP(trOrganismoCompete);
				defProc.getTIPOEVOL().setUORG_X_UROG_RES(trOrganismoResuelve);
				defProc.getTIPOEVOL().setUORG_X_UROG_TRAM(trOrganismoTramita);
				
				// Family and subfamily data are stored as the plain text of the four read-only
				// fields. Empty text is written as an empty string.
				defProc.getTIPOEVOL().setFamilia(familiaDDPField.getText());
				defProc.getTIPOEVOL().setDescripcionFamilia(descFamiliaDDPField.getText());
				defProc.getTIPOEVOL().setSubfamilia(subfamiliaDDPField.getText());
				defProc.getTIPOEVOL().setDescripcionSubfamilia(descSubFamiliaDDPField.getText());
			}
		}
		
		// true means the fields passed the check and the values were copied into the object. false
		// means the warning was shown and nothing was changed.
		return ok;
	}
	
	/**
	 * Blanks the general, organism and family text fields and unticks both check boxes. It does
	 * not touch the TrOrganismo references, the label colours or iDatoAsignable;
	 * setValoresAsignables resets the references itself.
	 */
	public void limpiarCampos()
	{
		abreviaturaDDPField.setText("");
		nombreDDPField.setText("");
		descripcionDDPField.setText("");
		comentariosDDPField.setText("");
		
		tituloDDPField.setText("");
		sistemaDDPField.setText("");
		informarCheck.setSelected(false);
		vigenteCheck.setSelected(false);
		
		// Index 0 is PROCEDIMIENTO, because cargarComboCategoriasDDP adds it first.
		comboCategoriaDDP.setSelectedIndex(0);
		
		codigoOrgTramitaField.setText("");
		nombreOrgTramitaField.setText("");
		
		codigoOrgResuelveField.setText("");
		nombreOrgResuelveField.setText("");
		
		codigoOrgCompeteField.setText("");
		nombreOrgCompeteField.setText("");
		
		codigoOrgPerteneceField.setText("");
		nombreOrgPerteneceField.setText("");
		
		familiaDDPField.setText("");
		subfamiliaDDPField.setText("");
		descFamiliaDDPField.setText("");
		descSubFamiliaDDPField.setText("");
	}
	

	/**
	 * Returns the inherited object as last set by setValoresAsignables or inicializarCampos(1).
	 * That may be a DefProcGr or a TrTipoEvol.
	 */
	public IAsignable getValoresAsignables()
	{
		return iDatoAsignable;
	}
	
	/**
	 * Loads an object into the panel. It clears everything first and then copies each non-null
	 * property into its field, leaving null properties as the blanks that limpiarCampos set. Only
	 * DefProcGr and TrTipoEvol are shown; any other type is stored in iDatoAsignable but leaves
	 * the panel blank.
	 */
	public void setValoresAsignables(IAsignable datosAsignables)
	{
		DefProcGr d = null;
		
		// Fields and organism references are cleared before the null check. A null argument
		// therefore blanks the panel but keeps the previous iDatoAsignable.
		limpiarCampos();
		trOrganismoPertenece = null;
		trOrganismoCompete = null;
		trOrganismoResuelve = null;
		trOrganismoTramita = null;

		if (datosAsignables == null)
			return;
		
		iDatoAsignable = datosAsignables;
		
		// A DefProcGr is used as it is. A TrTipoEvol is wrapped in a local DefProcGr only for
		// reading, and iDatoAsignable keeps the TrTipoEvol itself.
		if ((datosAsignables instanceof DefProcGr))
		{
			d = (DefProcGr)iDatoAsignable;
		}
		else if ((datosAsignables instanceof TrTipoEvol))
		{
			d = new DefProcGr();
			
			d.setTIPOEVOL((TrTipoEvol)iDatoAsignable);
		}
		else
		{
			return;
		}
	
		// Without a TIPOEVOL the general, organism and family fields stay blank, and only the
		// title logic below can fill anything.
		if (d.getTIPOEVOL() != null)
		{
			if (d.getTIPOEVOL().getABREVIATURA() != null)
				abreviaturaDDPField.setText(d.getTIPOEVOL().getABREVIATURA());
			
			// These four buttons are enabled whenever a TIPOEVOL is loaded, whatever the current
			// mode. A later inicializarCampos call can disable them again.
			btnPlantillasDDP.setEnabled(true);
			btnFichasDDP.setEnabled(true);
			btnNormativasDDP.setEnabled(true);
			btnPlazosDDP.setEnabled(true);
			
			if (d.getTIPOEVOL().getDESCRIPCION() != null)
				nombreDDPField.setText(d.getTIPOEVOL().getDESCRIPCION());
			
			if (d.getTIPOEVOL().getDESCRIPCION_AMP() != null)
				descripcionDDPField.setText(d.getTIPOEVOL().getDESCRIPCION_AMP());
				
			if (d.getTIPOEVOL().getComentarios() != null)
				comentariosDDPField.setText(d.getTIPOEVOL().getComentarios());

				
			if (d.getTIPOEVOL().getSISTEMA() != null)
				sistemaDDPField.setText(d.getTIPOEVOL().getSISTEMA());

				
			if (d.getTIPOEVOL().getMotorTramita() != null)
				motorDDPField.setText(d.getTIPOEVOL().getMotorTramita());

			
			if (d.getTIPOEVOL().getSubfamilia() != null)
				subfamiliaDDPField.setText(d.getTIPOEVOL().getSubfamilia());
			
			if (d.getTIPOEVOL().getDescripcionFamilia() != null)
				descFamiliaDDPField.setText(d.getTIPOEVOL().getDescripcionFamilia());
			
			if (d.getTIPOEVOL().getDescripcionSubfamilia() != null)
				descSubFamiliaDDPField.setText(d.getTIPOEVOL().getDescripcionSubfamilia());
			
			if (d.getTIPOEVOL().getFamilia() != null)
				familiaDDPField.setText(d.getTIPOEVOL().getFamilia());
			
			
			// The organ fields were reset at the start of this method and are assigned here only
			// when a value is present.
			if (d.getTIPOEVOL().getUORG_X_UROG() != null)
			{
				// Each organism reference is taken from the TIPOEVOL only when present. Its code
				// and name then fill the two read-only fields of that role.
				trOrganismoPertenece = d.getTIPOEVOL().getUORG_X_UROG();
				codigoOrgPerteneceField.setText(trOrganismoPertenece.getCodigo());
				nombreOrgPerteneceField.setText(trOrganismoPertenece.getNombre());
			}
			
			if (d.getTIPOEVOL().getUORG_X_UROG_COMP() != null)
			{
				trOrganismoCompete = d.getTIPOEVOL().getUORG_X_UROG_COMP();
				codigoOrgCompeteField.setText(trOrganismoCompete.getCodigo());
				nombreOrgCompeteField.setText(trOrganismoCompete.getNombre());
			}
			
			if (d.getTIPOEVOL().getUORG_X_UROG_RES() != null)
			{
				trOrganismoResuelve = d.getTIPOEVOL().getUORG_X_UROG_RES();
				codigoOrgResuelveField.setText(trOrganismoResuelve.getCodigo());
				nombreOrgResuelveField.setText(trOrganismoResuelve.getNombre());
			}
			
			if (d.getTIPOEVOL().getUORG_X_UROG_TRAM() != null)
			{
				trOrganismoTramita = d.getTIPOEVOL().getUORG_X_UROG_TRAM();
				codigoOrgTramitaField.setText(trOrganismoTramita.getCodigo());
				nombreOrgTramitaField.setText(trOrganismoTramita.getNombre());
			}
		}
		
		// The title falls back to the TIPOEVOL description. For example, a null TITULO with
		// DESCRIPCION "Alta" shows "Alta" and also writes "Alta" into the DefProcGr's TITULO, so
		// loading can change the object.
		if (d.getTITULO() != null)
			tituloDDPField.setText(d.getTITULO());
		else
		if (d.getTIPOEVOL() != null && d.getTIPOEVOL().getDESCRIPCION() != null)
		{
			tituloDDPField.setText(d.getTIPOEVOL().getDESCRIPCION());
			d.setTITULO(d.getTIPOEVOL().getDESCRIPCION());
		}
		
		// Sin tipo de evolución se quedan los valores por defecto de limpiarCampos
		if (d.getTIPOEVOL() == null)
			return;
		
		// Both check boxes copy the TIPOEVOL flags directly. This is skipped when there is no
		// TIPOEVOL, so they stay unticked from limpiarCampos.
		informarCheck.setSelected(d.getTIPOEVOL().isInformar());
		vigenteCheck.setSelected(d.getTIPOEVOL().isVigente());
		
		// A null category selects index 0, PROCEDIMIENTO. Otherwise the stored TrTipoCategoria is
		// selected as an item.
		if (d.getTIPOEVOL().getCATEGORIA() == null)
			comboCategoriaDDP.setSelectedIndex(0);
		else
			comboCategoriaDDP.setSelectedItem(d.getTIPOEVOL().getCATEGORIA());
	}

	/**
	 * Refills the combo in a fixed order: PROCEDIMIENTO, FAMILIA, SUBFAMILIA. Code elsewhere
	 * depends on FAMILIA being at index 1. The final line selects PROCEDIMIENTO.
	 */
	private void cargarComboCategoriasDDP() 
	{
		comboCategoriaDDP.removeAllItems();
		comboCategoriaDDP.addItem(TrTipoCategoria.PROCEDIMIENTO);
		comboCategoriaDDP.addItem(TrTipoCategoria.FAMILIA);
		comboCategoriaDDP.addItem(TrTipoCategoria.SUBFAMILIA);
		comboCategoriaDDP.setSelectedItem(TrTipoCategoria.PROCEDIMIENTO);
	}

	/**
	 * The nTipo argument is ignored. Every call returns the same fixed string.
	 */
	public String getTitulo(int nTipo) {
		String strTitulo = "DefProcGr";
		return strTitulo;
	}
	
	/**
	 * Touches only the system field's editable flag. inicializarCampos sets the same flag again on
	 * its next call.
	 */
	public void permitirModificarSistema(boolean bPermitir)
	{
		sistemaDDPField.setEditable(bPermitir);
	}

	/**
	 * The selection is reset to PROCEDIMIENTO whether the combo is being enabled or disabled, so a
	 * category chosen earlier is discarded.
	 */
	public void permitirModificarCategoria(boolean bPermitir)
	{
		comboCategoriaDDP.setEnabled(bPermitir);
		comboCategoriaDDP.setSelectedItem(TrTipoCategoria.PROCEDIMIENTO);
	}

	/**
	 * plantillasImagen_actionPerformed
	 * Se ejecuta al pulsar el botón btnPlantillasDDP.
	 * @param ActionEvent e
	 */
	void plantillasImagen_actionPerformed(ActionEvent e) 
	{
		// Conitnuamos si y solo si hay instancias de elementos gráficos a considerar
		if (iDatoAsignable == null)
			return;
		
		// Creamos el mantenimiento de plantillas
		MantenimientoPlantillaProcJDialog mttoPlantillasProc = 
									 new MantenimientoPlantillaProcJDialog();
		// The graph is passed only when setGrafico has stored one. The template list always comes
		// from the TIPOEVOL of iDatoAsignable, or from iDatoAsignable itself when it is a
		// TrTipoEvol.
		if (ddpGestionado != null)
			mttoPlantillasProc.setGrafico(ddpGestionado);
		
		if (iDatoAsignable instanceof DefProcGr)
			mttoPlantillasProc.inicializarListaElementos(((DefProcGr)iDatoAsignable).getTIPOEVOL().getPlantillasProcInvolucradas());	
		else
			mttoPlantillasProc.inicializarListaElementos(((TrTipoEvol)iDatoAsignable).getPlantillasProcInvolucradas());
		
		// Mostramos el componente
		mttoPlantillasProc.setLocationRelativeTo(null);
		// The dialog opens with selection turned off, so it is used to browse or maintain
		// templates and not to pick one. In mode 2 its maintenance tools are also hidden.
		mttoPlantillasProc.activarSeleccion(false);
		
		// Si es editable o no dependiendo del modo de trabajo
		if (ModoTrabajo == 2)
			mttoPlantillasProc.mostrarHerramientasMantenimiento(false);
		
		mttoPlantillasProc.setVisible(true);
	}
	
	/**
	 * fichasImagen_actionPerformed
	 * Se ejecuta al pulsar el botón btnFichasDDP.
	 * @param ActionEvent e
	 */
	void fichasImagen_actionPerformed(ActionEvent e) 
	{
		// Conitnuamos si y solo si hay instancias de elementos gráficos a considerar
		if (iDatoAsignable == null)
			return;
		
		// Creamos el mantenimiento de fichas
		MantenimientoFichaProcedimientoJDialog mttoFichas = 
									 new MantenimientoFichaProcedimientoJDialog();
		// Same flow as the template dialog, but it reads the TIPOEVOL's list of procedure fichas
		// instead of templates.
		if (ddpGestionado != null)
			mttoFichas.setGrafico(ddpGestionado);
		
		if (iDatoAsignable instanceof DefProcGr)
			mttoFichas.inicializarListaElementos(((DefProcGr)iDatoAsignable).getTIPOEVOL().getFichaProcedimientoInvolucradas());	
		else
			mttoFichas.inicializarListaElementos(((TrTipoEvol)iDatoAsignable).getFichaProcedimientoInvolucradas());
		
		// Mostramos el componente
		mttoFichas.setLocationRelativeTo(null);
		mttoFichas.activarSeleccion(false);
		
		// Si es editable o no dependiendo del modo de trabajo
		if (ModoTrabajo == 2)
			mttoFichas.mostrarHerramientasMantenimiento(false);
		
		mttoFichas.setVisible(true);
	}
	
	/**
	 * setGrafico
	 * Para fijar el DDPGrafico que se está gestionando.
	 * @param DDPGrafico, gráfico de definición de procedimiento.
	 */
	public void setGrafico(DDPGrafico nuevoGrafico)
	{
		// A null argument is ignored, so a graph set earlier cannot be removed through this
		// method.
		if (nuevoGrafico == null)
			return;
		
		ddpGestionado = nuevoGrafico;
	}

	/**
	 * mostrarBotones
	 * Para permitir o no mostrar los botones de la pestaña (invitan a gestiones aparte)
	 * @param bmostrar, mostrar o no los botones
	 */
	public void mostrarBotones(boolean bmostrar)
	{
		// Changes only visibility. Whether each button is enabled is still decided by
		// inicializarCampos and setValoresAsignables.
		btnPlantillasDDP.setVisible(bmostrar);
		btnFichasDDP.setVisible(bmostrar);
		btnNormativasDDP.setVisible(bmostrar);
		btnPlazosDDP.setVisible(bmostrar);
	}
	
	/**
	 * selMasOrganismos_actionPerformed
	 * Se ejecuta al pulsar el botón btnSelMasOrganismos.
	 * Muestra los organismos asociados al procedimiento del gráfico gestionado.
	 * 
	 * @param e, evento.
	 */
	void selMasOrganismos_actionPerformed(ActionEvent e)
	{
		// Needs both the graph and its DDP. Unlike the other dialogs, the organism list is read
		// from the graph's DDP and not from iDatoAsignable.
		if (ddpGestionado == null || ddpGestionado.getDDP() == null)
			return;
		
		// Creamos el mantenimiento de Organismos
		MantenimientoOrganismoProcJDialog mttoOrganismosProc = 
										 new MantenimientoOrganismoProcJDialog();
		mttoOrganismosProc.setGrafico(ddpGestionado);
		
		// Without a TIPOEVOL on the graph's DDP the dialog opens with no list loaded.
		if (ddpGestionado.getDDP().getTIPOEVOL() != null)
			mttoOrganismosProc.inicializarListaElementos(ddpGestionado.getDDP().getTIPOEVOL().getOrganismosProcedimientoInvolucrados());

		// Mostramos el componente
		mttoOrganismosProc.setLocationRelativeTo(null);
		mttoOrganismosProc.activarSeleccion(false);
		
		mttoOrganismosProc.setVisible(true);
	}
	
	/**
	 * selOrganismo_actionPerformed
	 * Se ejecuta al pulsar el botón btnSelOrgPertenece, btnSelOrgCompete, btnSelOrgResuelve o btnSelOrgTramita.
	 * 
	 * @param e, evento.
	 * @param tipo, indica a qué botón corresponde el evento en concreto.
	 */
	void selOrganismo_actionPerformed(ActionEvent e, String tipo) 
	{
		// Creamos el mantenimiento de Organismos
		MantenimientoOrganismoJDialog mttoOrganismo = 
										 new MantenimientoOrganismoJDialog();
		// Opens the organism dialog in selection mode, listing the graph's involved organisms when
		// a graph is set. After setVisible returns, the chosen organism is copied into the role
		// named by tipo. If nothing was selected, all fields and references stay as they were.
		TrOrganismo OrgSel = null;
		
		// Cargamos los organismos del gráfico
		if (ddpGestionado != null)
			mttoOrganismo.inicializarListaElementos(ddpGestionado.getOrganismosInvolucrados());
		
		// Mostramos el componente
		mttoOrganismo.setLocationRelativeTo(null);
		// Selection is turned on here, unlike the other dialogs, because the result is read back
		// with obtenerElementoSeleccionado.
		mttoOrganismo.activarSeleccion(true);
		
		mttoOrganismo.setVisible(true);
		
		// Recogemos lo que pueda haber sido seleccionado
		if(mttoOrganismo.obtenerElementoSeleccionado() != null) // Si habia algo seleccionado
		{
			// tipo is compared case-insensitively, and each of the four strings matches only one
			// branch below. The choice updates the panel's reference and fields only;
			// obtenerValoresCampos copies it into the object later.
			OrgSel = (TrOrganismo)mttoOrganismo.obtenerElementoSeleccionado();
			
			if (OrgSel != null && tipo.compareToIgnoreCase("Pertenecer") == 0)
			{
				nombreOrgPerteneceField.setText(OrgSel.getNombre());
				codigoOrgPerteneceField.setText(OrgSel.getCodigo());
				trOrganismoPertenece = OrgSel;
				
				// Marco las etiquetas como modificadas
				if (!nombreOrgPerteneceField.getText().equals(new String("")))
					labelNombreOrgPertenece.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
				
				// A label is coloured as modified only when its field ended up non-empty. An
				// organism with an empty name leaves the name label unchanged.
				if (!codigoOrgPerteneceField.getText().equals(new String("")))
					labelCodigoOrgPertenece.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
			}
			
			if (OrgSel != null && tipo.compareToIgnoreCase("Competente") == 0)
			{
				nombreOrgCompeteField.setText(OrgSel.getNombre());
				codigoOrgCompeteField.setText(OrgSel.getCodigo());
				trOrganismoCompete = OrgSel;
				
				// Marco las etiquetas como modificadas
				if (!nombreOrgCompeteField.getText().equals(new String("")))
					labelNombreOrgCompete.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
				
				if (!codigoOrgCompeteField.getText().equals(new String("")))
					labelCodigoOrgCompete.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
			}
			
			if (OrgSel != null && tipo.compareToIgnoreCase("Resolver") == 0)
			{
				nombreOrgResuelveField.setText(OrgSel.getNombre());
				codigoOrgResuelveField.setText(OrgSel.getCodigo());
				trOrganismoResuelve = OrgSel;
				
				// Marco las etiquetas como modificadas
				if (!nombreOrgResuelveField.getText().equals(new String("")))
					labelNombreOrgResuelve.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
				
				if (!codigoOrgResuelveField.getText().equals(new String("")))
					labelCodigoOrgResuelve.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
			}
			
			if (OrgSel != null && tipo.compareToIgnoreCase("Tramitar") == 0)
			{
				nombreOrgTramitaField.setText(OrgSel.getNombre());
				codigoOrgTramitaField.setText(OrgSel.getCodigo());
				trOrganismoTramita = OrgSel;
				
				// Marco las etiquetas como modificadas
				if (!nombreOrgTramitaField.getText().equals(new String("")))
					labelNombreOrgTramita.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
				
				if (!codigoOrgTramitaField.getText().equals(new String("")))
					labelCodigoOrgTramita.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
			}
		}
	}
		
	void eliOrganismo_actionPerformed(ActionEvent e, String tipo) 
	{	
		// Clears the role named by tipo in the panel and also sets both its load id and its
		// organism to null on the graph's DDP TIPOEVOL. This writes immediately, without waiting
		// for obtenerValoresCampos.
		if (tipo.compareToIgnoreCase("Pertenecer") == 0)
		{
			// Marco como modificada la etiqueta si había algo escrito
			if (!nombreOrgPerteneceField.getText().equals(new String("")))
				labelNombreOrgPertenece.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
			
			if (!codigoOrgPerteneceField.getText().equals(new String("")))
				labelCodigoOrgPertenece.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
			
			nombreOrgPerteneceField.setText("");
			codigoOrgPerteneceField.setText("");
			
			trOrganismoPertenece = null;
			// The label colouring above runs before the fields are blanked, so it reflects the
			// text that was present before the clear.
			ddpGestionado.getDDP().getTIPOEVOL().setIdOrganoCarga(null);
			ddpGestionado.getDDP().getTIPOEVOL().setUORG_X_UROG(null);
		}
		
		if (tipo.compareToIgnoreCase("Competente") == 0)
		{
			// Marco como modificada la etiqueta si había algo escrito
			if (!nombreOrgCompeteField.getText().equals(new String("")))
				labelNombreOrgCompete.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
			
			if (!codigoOrgCompeteField.getText().equals(new String("")))
				labelCodigoOrgCompete.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
			
			nombreOrgCompeteField.setText("");
			codigoOrgCompeteField.setText("");
			
			trOrganismoCompete = null;
			ddpGestionado.getDDP().getTIPOEVOL().setIdOrganoCompetenteCarga(null);
			ddpGestionado.getDDP().getTIPOEVOL().setUORG_X_UROG_COMP(null);
		}
		
		if (tipo.compareToIgnoreCase("Resolver") == 0)
		{
			// Marco como modificada la etiqueta si había algo escrito
			if (!nombreOrgResuelveField.getText().equals(new String("")))
				labelNombreOrgResuelve.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
			
			if (!codigoOrgResuelveField.getText().equals(new String("")))
				labelCodigoOrgResuelve.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
			
			nombreOrgResuelveField.setText("");
			codigoOrgResuelveField.setText("");
			
			trOrganismoResuelve = null;
			ddpGestionado.getDDP().getTIPOEVOL().setIdOrganoResuelveCarga(null);
			ddpGestionado.getDDP().getTIPOEVOL().setUORG_X_UROG_RES(null);
		}
		
		if (tipo.compareToIgnoreCase("Tramitar") == 0)
		{
			// Marco como modificada la etiqueta si había algo escrito
			if (!nombreOrgTramitaField.getText().equals(new String("")))
				labelNombreOrgTramita.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
			
			if (!codigoOrgTramitaField.getText().equals(new String("")))
				labelCodigoOrgTramita.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
			
			nombreOrgTramitaField.setText("");
			codigoOrgTramitaField.setText("");
			
			trOrganismoTramita = null;
			ddpGestionado.getDDP().getTIPOEVOL().setIdOrganoTramitaCarga(null);
			ddpGestionado.getDDP().getTIPOEVOL().setUORG_X_UROG_TRAM(null);
		}
	}
	
	void selNormativas_actionPerformed(ActionEvent e) 
	{
		// Opens the normativa dialog for the TIPOEVOL of iDatoAsignable. In mode 2 it disables the
		// dialog's tool buttons instead of hiding them as the other dialogs do.
		MantenimientoNormativaProcJDialog mttoNorProc = 
									 new MantenimientoNormativaProcJDialog();
		
		// Preparamos el mantenimiento
		if (ddpGestionado != null)
			mttoNorProc.setGrafico(ddpGestionado);
		
		if (iDatoAsignable instanceof DefProcGr)
			mttoNorProc.inicializarListaElementos(((DefProcGr)iDatoAsignable).getTIPOEVOL().getNormativasProcedimiento());	
		else
			mttoNorProc.inicializarListaElementos(((TrTipoEvol)iDatoAsignable).getNormativasProcedimiento());
		
		// Mostramos el componente
		mttoNorProc.setLocationRelativeTo(null);
		
		// Si es editable o no dependiendo del modo de trabajo
		if (ModoTrabajo == 2)
			mttoNorProc.deshabiltarBotonesHerraminetas();
		
		mttoNorProc.setVisible(true);
	}

	void selPlazosCompuestosProcedimiento(ActionEvent e) 
	{
		// Opens the compound-deadline dialog for the current TIPOEVOL. The dialog is shown only
		// when iDatoAsignable and its TIPOEVOL are both present; otherwise the method returns
		// without showing anything.
		MantenimientoPlazoCompuestoDefProcJDialog mmtoPlazoCompuesto = 
			new MantenimientoPlazoCompuestoDefProcJDialog();
		mmtoPlazoCompuesto.setGrafico(ddpGestionado);
		TrTipoEvol tpEvol;
		
		if (iDatoAsignable != null)
		{
			
			if (iDatoAsignable instanceof DefProcGr)
				tpEvol = ((DefProcGr)iDatoAsignable).getTIPOEVOL();
			else
				tpEvol = (TrTipoEvol)iDatoAsignable;
			
			// A DefProcGr without a TIPOEVOL ends here, so the dialog is never made visible.
			if (tpEvol == null)
				return;
				
			mmtoPlazoCompuesto.inicializarListaElementos(tpEvol.getPlazosCompuestosProcedimiento());
			
			// Si es editable o no dependiendo del modo de trabajo
			if (ModoTrabajo == 2)
				mmtoPlazoCompuesto.mostrarHerramientasMantenimiento(false);
				
			mmtoPlazoCompuesto.setVisible(true);
		}
	}
	
	void selFamilaAction_Performed(ActionEvent e)
	{
		// Lets the user pick a family or subfamily from the graph's tree of evolution types. The
		// choice fills the four family fields through actualizarFamiliaTrasSeleccion. Nothing
		// happens without a graph, a confirmed selection or a loaded TIPOEVOL.
		if (ddpGestionado == null)
			return;
		
		MantenimiemtoSelccionArbolFamiliaJDialog mmttArbol = new MantenimiemtoSelccionArbolFamiliaJDialog
					(ddpGestionado.getArbolTiposEvolucion(),false);
		
		mmttArbol.setLocationRelativeTo(null);
		mmttArbol.setVisible(true);
		if (mmttArbol.isElementoSeleccionado()) 
		{
			// tfamEvol is only checked for null here as a precondition. The chosen family is
			// written to the fields, and obtenerValoresCampos later stores it on the object.
			TrTipoEvol tfamEvol = null;
			if (iDatoAsignable instanceof DefProcGr)
				tfamEvol = ((DefProcGr)iDatoAsignable).getTIPOEVOL();
			else if (iDatoAsignable instanceof TrTipoEvol)
				tfamEvol = (TrTipoEvol)iDatoAsignable;
			
			if (tfamEvol == null)
				return;
	
			TrTipoEvol trEvolProcedenteArbol = null;
			trEvolProcedenteArbol = mmttArbol.obtenerElemntoSeleccionado();
			
			
			// The chosen element is printed to standard output before the null check, so a null
			// choice is printed as "null".
			System.out.println ("· [ Info ] Elemento seleccionado del árbol: " 
					+ trEvolProcedenteArbol);
			if (trEvolProcedenteArbol == null)
				return;
			else
				System.out.println ("· [ Info ] Objeto seleccionado: " 
					+ trEvolProcedenteArbol.toString ());
			
			
			// Un elemento de categoría procedimiento no sirve como familia
			TrTipoCategoria trCategoria = trEvolProcedenteArbol.getCATEGORIA();
			
			// A selection whose category reports type "P" is rejected silently. A null category
			// passes this check.
			if (trCategoria != null && trCategoria.getTipoCategoria().equals("P"))
				return;
			
			// The fields are rewritten before the labels are coloured, so the colours reflect the
			// new family text.
			actualizarFamiliaTrasSeleccion(trEvolProcedenteArbol);
			
			// Marco como modificada la etiqueta si hay algo escrito
			if (! familiaDDPField.getText().equals(""))
				labelFamiliaDDP.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
			
			if (! subfamiliaDDPField.getText().equals(""))
				labelSubfamiliaDDP.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
			
			if (! descFamiliaDDPField.getText().equals(""))
				labelDescFamiliaDDP.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
			
			if (! descSubFamiliaDDPField.getText().equals(""))
				labelDescSubFamiliaDDP.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
		}		
	}

	/**
	 * Blanks the four family fields, then fills them from the selected element and from the root
	 * of its parent chain. Categories are compared with ==, so they match only when getCATEGORIA
	 * returns the same constant instance held by TrTipoCategoria.
	 */
	private void actualizarFamiliaTrasSeleccion(TrTipoEvol familiaSeleccionada)
	{
		// Primero lo dejo todo en blanco
		familiaDDPField.setText("");
		subfamiliaDDPField.setText("");
		
		descFamiliaDDPField.setText("");
		descSubFamiliaDDPField.setText("");
		
		if (familiaSeleccionada == null)
			return;
		
		// A subfamily fills only the subfamily fields here. Its family fields are filled later
		// from the root of its chain.
		if (familiaSeleccionada.getCATEGORIA() == TrTipoCategoria.SUBFAMILIA)
		{
			subfamiliaDDPField.setText(familiaSeleccionada.getABREVIATURA());
			descSubFamiliaDDPField.setText(familiaSeleccionada.getDESCRIPCION());
			
		}
		
		if (familiaSeleccionada.getCATEGORIA() == TrTipoCategoria.FAMILIA)
		{
			familiaDDPField.setText(familiaSeleccionada.getABREVIATURA());
			descFamiliaDDPField.setText(familiaSeleccionada.getDESCRIPCION());
		}
		
			
		TrTipoEvol procCandidatoFamilia = familiaSeleccionada;
		
		// Follows getProcedimientoPadre up to the topmost ancestor; an element with no parent is
		// its own root. For example, subfamily S with parent F and F without a parent ends on F.
		// If F's category is FAMILIA, F fills the family fields while S stays in the subfamily
		// fields.
		while (procCandidatoFamilia != null)
		{
			TrTipoEvol procRecorrido = procCandidatoFamilia.getProcedimientoPadre();
			
			if (procRecorrido != null)
				procCandidatoFamilia = procRecorrido;
			else
				break;
		}
		
		// Una vez fuera del bucle anterior tengo el proc. raíz, candidato a familia.
		if (procCandidatoFamilia.getCATEGORIA() == TrTipoCategoria.FAMILIA)
		{
			// When the selection is itself a root family, this writes the same values the FAMILIA
			// branch above already wrote.
			familiaDDPField.setText(procCandidatoFamilia.getABREVIATURA());
			descFamiliaDDPField.setText(procCandidatoFamilia.getDESCRIPCION());
		}
		
		
	}
	
	/**
	 * Colours the family labels as modified when their fields had text, then blanks all four
	 * fields. The object itself changes only when obtenerValoresCampos next copies the empty
	 * texts.
	 */
	void eliFamilaAction_Performed(ActionEvent e)
	{
		// Marco como modificada la etiqueta si había algo escrito
		if (! familiaDDPField.getText().equals(""))
			labelFamiliaDDP.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
		
		if (! subfamiliaDDPField.getText().equals(""))
			labelSubfamiliaDDP.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
		
		if (! descFamiliaDDPField.getText().equals(""))
			labelDescFamiliaDDP.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
		
		if (! descSubFamiliaDDPField.getText().equals(""))
			labelDescSubFamiliaDDP.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
		
		familiaDDPField.setText("");
		subfamiliaDDPField.setText("");
		
		descFamiliaDDPField.setText("");
		descSubFamiliaDDPField.setText("");
	}
	
	public void comportamientoComboCategoria(ActionEvent e)
	{
		// In mode 2 the family buttons stay as inicializarCampos left them, whatever category is
		// selected.
		if (ModoTrabajo == 2)
			return;
		
		// Instanciamos dependiendo de lo metido en la comboCategorías
		if (comboCategoriaDDP.getSelectedIndex() == 1) // Categoría igual a familia
		{
			// Limpiar campos de familia.
			this.eliFamilaAction_Performed(e);
			
			// Desactivamos posibilidad de elegir familias, subfamilias.
			btnSelFamilia.setEnabled(false);
			btnEliFamilia.setEnabled(false);
		}
		
		// Indexes 0 (PROCEDIMIENTO) and 2 (SUBFAMILIA) re-enable both family buttons. Index 1
		// (FAMILIA), handled above, clears the family fields and disables them, so a family cannot
		// itself be given a family.
		if (comboCategoriaDDP.getSelectedIndex() != 1) // Categoría distinta a familia
		{
			// Activamos posibilidad de elegir familias, subfamilias.
			btnSelFamilia.setEnabled(true);
			btnEliFamilia.setEnabled(true);
		}
	}
	
	/**
	 * Disables only the two family buttons. A later change of the combo to a category other than
	 * FAMILIA enables them again, unless the mode is 2.
	 */
	public void deshabilitarBotonesFamiliaSubfamilia()
	{
		btnSelFamilia.setEnabled(false);
		btnEliFamilia.setEnabled(false);
	}
}
