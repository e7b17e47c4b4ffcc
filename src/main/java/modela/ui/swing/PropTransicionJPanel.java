/*
 * Swing panel that shows and edits one TrTransicion: label, long label, order, type, act type,
 * descriptions, validity and inform flags on a Propiedades tab. When the constructor flag is true,
 * a second tab holds four lists (actions, conditions, notices, profiles) taken from the
 * TrTransicionDefProcedimiento that the DDPGrafico finds by the transition ID. A caller picks a
 * working mode with inicializarCampos, loads an object with setValoresAsignables and writes the
 * widgets back with obtenerValoresCampos. The four lists are loaded, saved and edited through the
 * graphic, so setGrafico must have accepted one first or they stay empty. The arrOriginal
 * snapshots let a later load, after setCancelando(true), put the earlier list contents back into
 * the definition.
 */
package modela.ui.swing;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.bd.MantenimientoJDialog;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.ui.swing.excontrols.JCheckBoxEx;
import lordeno.ui.swing.excontrols.JComboBoxAsignable;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;

import modela.bd.obj.ConjuntoDatosPerfilTransEvol;
import modela.bd.obj.ConjuntoDatosTipoActo;
import modela.bd.obj.TrFase;
import modela.bd.obj.TrTipoActo;
import modela.bd.obj.TrTransicion;
import modela.bd.obj.TrTransicionDefProcedimiento;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;
import modela.ui.Portapapeles;
import modela.ui.swing.renderers.AtributosListRenderer;

/**
 * <p>Los atributos de la transición estarán contenidos en un panel.<br>Si <b>bMostrarTabTransiDefProc</b> vale true, se mostrarán tanto los atributos como otro
 * panel con varias listas (acciones, condiciones, avisos y perfiles) y que serán cargados. En caso contrario, sólo
 * se mostrará el panel con los atributos básicos.</p>
 */
public class PropTransicionJPanel extends JPanelAtributable 
{


	//*************************************************************************
	//                ATRIBUTOS              
	//*************************************************************************
		
	private static final long serialVersionUID = -3986906064203125164L;
	


	/**
	 * Graphic that owns the procedure definition; it stays null until setGrafico receives one
	 * whose DDP and TIPOEVOL are set, and while it is null the list loads, the list saves and the
	 * four selection dialogs are skipped.
	 */
	private DDPGrafico grafico = null;
	
	/**
	 * Always holds the Propiedades tab; the list tab is added only when bMostrarTabTransiDefProc
	 * was true at construction.
	 */
	private final JTabbedPane tabbedTransi = new JTabbedPane();
//propiedades de la transición	
	private final JPanel panelPropiedades = new JPanel();
	private final JLabel etiquetaLabel = new JLabel();
	protected JFiltroTextField etiquetaField = new JFiltroTextField();
	
	protected JFiltroTextArea descripArea = new JFiltroTextArea();
	protected JFiltroTextArea descripFechaArea = new JFiltroTextArea();
	private final JLabel descLabel = new JLabel();
	private final JLabel descFechaLabel = new JLabel();
	private final JLabel fInicialLabel = new JLabel();
	
	/**
	 * Shows the initial phase of the loaded transition; it is made non-editable and non-focusable
	 * in jbInit and no mode changes that, so it is filled only by setValoresAsignables.
	 */
	protected JTextFieldAsignable faseInicialField = new JTextFieldAsignable();
	private final JLabel fFinalLabel = new JLabel();
	

	
	/**
	 * Hidden, disabled combo that holds the single final phase of a non-division transition;
	 * getFaseFinTmp reads its selection, so for a division transition it returns null.
	 */
	protected JComboBoxAsignable comboFFinal = new JComboBoxAsignable();
	
	private final JLabel transLabel = new JLabel();
	protected JCheckBoxEx validaCheck = new JCheckBoxEx();
	private final JLabel fechaLabel = new JLabel();
	private final JLabel ordenLabel = new JLabel();
	protected JFiltroTextField ordenField = new JFiltroTextField();
	/**
	 * Transition type shown to the user; the item order matters, since setValoresAsignables
	 * selects by index while obtenerValoresCampos and getTipoTmp map back by the item text.
	 */
	private final JComboBox jComboBoxTipo = new JComboBox();
	private final JLabel labelTipoTransi = new JLabel();
	
	private final JLabel fTrPadre = new JLabel();
	private final JLabel etiquetaLargaLabel = new JLabel();
	protected JFiltroTextField etiquetaLargaField = new JFiltroTextField();
	

	
	JLabel labelTipoActoTransi = new JLabel();
	private final JTextFieldAsignable tipoActoField = new JTextFieldAsignable();
	/**
	 * Act types offered by the selection dialog; set only through setTiposActoInvolucrados, and
	 * jbInit resets it to null, so it has to be set after construction.
	 */
	private ConjuntoDatosTipoActo cdTiposActo = null;
	/**
	 * Flag set by setDesdeGrafico and reset to false by jbInit.
	 */
	private boolean bDesdeGrafico = false;
	private final XYLayout xYLayout1 = new XYLayout();
	private final JLabel jLabel3 = new JLabel();

	
	/**
	 * Read-only list of final phases: the whole final-phase set of a division transition, or the
	 * single final phase otherwise; on save its contents replace the transition's final-phase set.
	 */
	@SuppressWarnings("rawtypes")
	private JListAsignable fasesFinList;

	private final JCheckBoxEx informarCheck = new JCheckBoxEx();
	
//iconos para los botones

	ImageIcon seleccionarIconN = new ImageIcon(PropTransicionJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION));
	ImageIcon seleccionarIconS = new ImageIcon(PropTransicionJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_SOBRE));
	ImageIcon seleccionarIconD = new ImageIcon(PropTransicionJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_NO_ENABLED));

	ImageIcon nuevoPerfilIconN = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_NUEVO));
	ImageIcon nuevoPerfilIconS = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_NUEVO_SOBRE));
	ImageIcon nuevoPerfilIconD = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_NUEVO_NO_ENABLED));
	ImageIcon eliminarPerfilIconN = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR));
	ImageIcon eliminarPerfilIconS = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR_SOBRE));
	ImageIcon eliminarPerfilIconD = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR_NO_ENABLED));
	
	ImageIcon quitarIconN = new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_QUITAR));
	ImageIcon quitarIconS = new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_QUITAR_SOBRE));
	ImageIcon quitarIconD = new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_QUITAR_NO_ENABLED));
	
	/**
	 * Opens the act-type selection dialog; inicializarCampos enables it only in the editable modes
	 * 1 and 3.
	 */
	protected JButton btnSelTipoActo = (JButton)CreadorButton.crearBoton(1,false,seleccionarIconN,seleccionarIconD,seleccionarIconS,seleccionarIconS);
	/**
	 * Clears the act type; it is enabled only while an act type is present, by mode 3 or by a
	 * selection in the dialog.
	 */
	protected JButton eliminarTipoActoBtn = (JButton)CreadorButton.crearBoton(1,false,quitarIconN,quitarIconD,quitarIconS,quitarIconS);
	

	
	
//acciones/condicones/avisos/perfiles
	private final JPanel panelAccConAviPer = new JPanel();

	private final JLabel jLabel7 = new JLabel();
	@SuppressWarnings("rawtypes")
	private JListAsignable listaAcciones;
	private final JButton seleccionarAccionButton = (JButton)CreadorButton.crearBoton(1,false,seleccionarIconN,seleccionarIconD,seleccionarIconS,seleccionarIconS);
	private final JButton eliminarAccionButton = (JButton)CreadorButton.crearBoton(1,false,quitarIconN,quitarIconD,quitarIconS,quitarIconS);

	private final JLabel jLabel8 = new JLabel();
	@SuppressWarnings("rawtypes")
	private JListAsignable listaCondiciones;
	private final JButton seleccionarCondicionButton = (JButton)CreadorButton.crearBoton(1,false,seleccionarIconN,seleccionarIconD,seleccionarIconS,seleccionarIconS);
	private final JButton eliminarCondicionButton = (JButton)CreadorButton.crearBoton(1,false,quitarIconN,quitarIconD,quitarIconS,quitarIconS);

	private final JLabel avisosLabel = new JLabel();
	@SuppressWarnings("rawtypes")
	private JListAsignable listaAvisos;
	private final JButton seleccionarAvisoButton = (JButton)CreadorButton.crearBoton(1,false,seleccionarIconN,seleccionarIconD,seleccionarIconS,seleccionarIconS);
	private final JButton eliminarAvisoButton = (JButton)CreadorButton.crearBoton(1,false,quitarIconN,quitarIconD,quitarIconS,quitarIconS);

	private final JLabel jLabel4 = new JLabel();
	@SuppressWarnings("rawtypes")
	private JListAsignable listaPerfiles;
	private final JButton seleccionarPerfilButton = (JButton)CreadorButton.crearBoton(1,false,seleccionarIconN,seleccionarIconD,seleccionarIconS,seleccionarIconS);
	private final JButton eliminarPerfilButton = (JButton)CreadorButton.crearBoton(1,false,quitarIconN,quitarIconD,quitarIconS,quitarIconS);
	
	/**
	 * Backgrounds saved by mode 4 before the lists get tinted as modified; null means nothing
	 * saved, and restaurarColoresDeFondo restores and clears each one.
	 */
	private Color colorFondoListaAcciones = null;
	private Color colorFondoListaCondiciones = null;
	private Color colorFondoListaAvisos = null;
	private Color colorFondoListaPerfiles = null;
	
	
	// Copias originales de las listas. Al cancelar, se vuelven a cargar en
	// TrTransicionDefProcedimiento para que no se muestren los cambios no aceptados.
	boolean bCancelando = false;
	
	/**
	 * Snapshots of the four lists; each load, each selection dialog and each removal replaces the
	 * matching one, and a save points them at the definition's own sets.
	 */
	ConjuntoDatosPerfilTransEvol arrOriginalPerfiles = null;
	ConjuntoDatos arrOriginalAcciones = null;
	ConjuntoDatos arrOriginalCondiciones = null;
	ConjuntoDatos arrOriginalAvisos = null;
	
	
	/**
	 * Decides at construction both whether the list tab exists and whether the lists are loaded on
	 * setValoresAsignables and saved on obtenerValoresCampos.
	 */
	private boolean bMostrarTabTransiDefProc = false;

	
	
	//*************************************************************************
	//                FUNCIONES              
	//*************************************************************************

	public PropTransicionJPanel(boolean bMostrarConjuntoAccConAviPer)
	{
		super();
		
		// Stored before inicializarPanel runs, because jbInit reads it to decide whether the
		// second tab is added.
		bMostrarTabTransiDefProc = bMostrarConjuntoAccConAviPer;
		
		inicializarPanel();
	}



	private void inicializarPanel() 
	{
		// setGrafico ignores null, so this leaves grafico at null until a caller supplies a usable
		// graphic.
		setGrafico(null);
		
		// The lists are created before jbInit because jbInit adds their scroll areas to the panel
		// and its listeners call into them; without this the layout step would fail.
		setListaPerfiles(new JListAsignable());
		setListaAcciones(new JListAsignable());
		setListaCondiciones(new JListAsignable());
		setListaAvisos(new JListAsignable());		
		// None of the four lists is marked as a main list.
		getListaAcciones().setListaPrincipal(false);
		getListaAvisos().setListaPrincipal(false);
		getListaCondiciones().setListaPrincipal(false);
		getListaPerfiles().setListaPrincipal(false);
		// Profiles keep the list's default renderer; the other three lists use
		// AtributosListRenderer.
		getListaCondiciones().setCellRenderer(new AtributosListRenderer());
		getListaAcciones().setCellRenderer(new AtributosListRenderer());
		getListaAvisos().setCellRenderer(new AtributosListRenderer());
		// Each list gets its own stored-type code: 4 for notices, 1 for profiles, 2 for actions
		// and 3 for conditions.
		getListaAvisos().setTipoAlmacenado(4);
		// A right-click opens the list's popup only when crearPopupMenu reports success and the
		// popup is not already visible; the current graphic is handed to Portapapeles just before
		// the menu is shown.
		getListaAvisos().addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e)
			{
				if (e.getButton()==MouseEvent.BUTTON3)
				{			
			        if (getListaAvisos().crearPopupMenu()) 
			        {
						if (!getListaAvisos().popup.isVisible())
						{
							Portapapeles.setGrafico(getGrafico());
							getListaAvisos().popup.show(e.getComponent(), e.getX(), e.getY());
						}
					}
				}
			}});
		
	    getListaPerfiles().setTipoAlmacenado(1);
	    // Same right-click handling as for notices, applied to the profile list.
	    getListaPerfiles().addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e)
			{
				if (e.getButton()==MouseEvent.BUTTON3)
				{			
			        if (getListaPerfiles().crearPopupMenu()) 
			        {
						if (!getListaPerfiles().popup.isVisible())
						{
							Portapapeles.setGrafico(getGrafico());
							getListaPerfiles().popup.show(e.getComponent(), e.getX(), e.getY());
						}
					}
				}
			}});
	    
	    getListaAcciones().setTipoAlmacenado(2);
	    // Same right-click handling, applied to the action list.
	    getListaAcciones().addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e)
			{
				if (e.getButton()==MouseEvent.BUTTON3)
				{			
			        if (getListaAcciones().crearPopupMenu()) 
			        {
						if (!getListaAcciones().popup.isVisible())
						{
							Portapapeles.setGrafico(getGrafico());
							getListaAcciones().popup.show(e.getComponent(), e.getX(), e.getY());
						}
					}
				}
			}});
	    
	    getListaCondiciones().setTipoAlmacenado(3);
	    // Same right-click handling, applied to the condition list.
	    getListaCondiciones().addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e)
			{
				if (e.getButton()==MouseEvent.BUTTON3)
				{			
			        if (getListaCondiciones().crearPopupMenu()) 
			        {
						if (!getListaCondiciones().popup.isVisible())
						{
							Portapapeles.setGrafico(getGrafico());
							getListaCondiciones().popup.show(e.getComponent(), e.getX(), e.getY());
						}
					}
				}
			}});
		// Any exception while building the layout is printed and swallowed, so the constructor
		// still returns with whatever part of the panel was built.
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
				
				
	}



	@SuppressWarnings("unchecked")
	private void jbInit() 
	{
		// Outer layout is 640 by 370; the title sits at the top and the tab pane is placed at y 25
		// with size 580 by 340.
		xYLayout1.setWidth(640);
		xYLayout1.setHeight(370);
		setLayout(xYLayout1);
		
		
		// Resets the per-object state; jbInit runs after the field initialisers, so these are the
		// values a new panel starts with, including a null cdTiposActo.
		cdTiposActo = null;
		bDesdeGrafico = false;
		
		bCancelando = false;
		
		arrOriginalPerfiles = null;
		arrOriginalAcciones = null;
		arrOriginalCondiciones = null;
		arrOriginalAvisos = null;
		

	
//etiquetas y campos de los datos de la transicion a listar
	
		transLabel.setText("Propiedades de la transición");
		transLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		transLabel.setForeground(ModelaUI.colorSeleccion);
		
		etiquetaLabel.setText("Etiqueta:");
		etiquetaLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		etiquetaLargaLabel.setText("Etiqueta Larga:");
		etiquetaLargaLabel.setFont(ModelaUI.fuentePrincipal);
				
		ordenLabel.setText("Orden:");
				
		labelTipoTransi.setText("Tipo:");
		labelTipoTransi.setFont(ModelaUI.fuentePrincipalNegrita);
		fInicialLabel.setText("Fase inicial");
		fInicialLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		
		labelTipoActoTransi.setText("Tipo de acto:");
		
		fFinalLabel.setText("Fases finales");
		fFinalLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		descLabel.setText("Descripción:");
		descLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		descFechaLabel.setText("Descripción fecha:");
				
		fechaLabel.setText("Descripción de la fecha:");
		
		jLabel3.setText("Perfil - permiso");
		
//campos

		etiquetaField.setTipoFiltro(1);
		etiquetaField.setNumItems(11);
		etiquetaField.setEnabled(true);
		// Text fields start read-only; inicializarCampos makes them editable only in modes 1 and
		// 3.
		etiquetaField.setEditable(false);
		
		etiquetaLargaField.setTipoFiltro(1);
		etiquetaLargaField.setNumItems(25);
		etiquetaLargaField.setEnabled(true);
		etiquetaLargaField.setEditable(false);
		
				

		// The item position is the index used by setValoresAsignables: 0 I, 1 N, 2 D, 3 U, 4 ES, 5
		// EN, 6 F.
		jComboBoxTipo.addItem("INICIO DE PROCEDIMIENTO");
		jComboBoxTipo.addItem("NORMAL");
		jComboBoxTipo.addItem("DIVISIÓN");
		jComboBoxTipo.addItem("UNIÓN");
		jComboBoxTipo.addItem("EVENTO QUE HACE SALIR");
		jComboBoxTipo.addItem("EVENTO QUE NO HACE SALIR");
		jComboBoxTipo.addItem("FIN DE PROCEDIMIENTO");
		// The type combo is disabled here and nothing in this class enables it again, so the type
		// can only come from the loaded transition.
		jComboBoxTipo.setEnabled(false);
		
		tipoActoField.establecerTipografia(1);
		tipoActoField.setEnabled(true);
		tipoActoField.setEditable(false);
		tipoActoField.setFocusable(false);


//campo multi-linea
		
		descripArea.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		descripArea.establecerTipografia(1);
		descripArea.setTipoFiltro(1);
		descripArea.setNumItems(250);
		descripArea.setEnabled(true);
		descripArea.setEditable(false);
		
		descripFechaArea.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		descripFechaArea.establecerTipografia(1);
		descripFechaArea.setTipoFiltro(1);
		descripFechaArea.setNumItems(50);
		descripFechaArea.setEnabled(true);
		descripFechaArea.setEditable(false);
		
		faseInicialField.establecerTipografia(1);
		faseInicialField.setEnabled(true);
		faseInicialField.setEditable(false);
		faseInicialField.setFocusable(false);
		
//campos fases finales
		fasesFinList = new JListAsignable();
		fasesFinList.setEnabled(false);
		ordenField.setNumItems(2);
		ordenField.setTipoFiltro(2);
		ordenField.setEnabled(true);
		ordenField.setEditable(false);
		validaCheck.setText("Válida");
		validaCheck.setEnabled(false);
		// Hidden and disabled; it only carries the single final phase read by getFaseFinTmp.
		comboFFinal.setEnabled(false);
		comboFFinal.setVisible(false);
		fTrPadre.setText("Transición padre:");
		JScrollPane scrollListFFin = new JScrollPane(fasesFinList);
		
// selección del tipo de acto e informar		
		btnSelTipoActo.setBorderPainted(false);
		btnSelTipoActo.setFocusPainted(false);
		
		informarCheck.setText("Informar");
		informarCheck.setEnabled(false);
		
		jLabel7.setText("Acciones:");
		getListaAcciones().setFocusable(false);
		
		jLabel8.setText("Condiciones:");
		getListaCondiciones().setFocusable(false);
				
		avisosLabel.setText("Avisos:");
		getListaAvisos().setFocusable(false);
		
		jLabel4.setText("Perfiles:");
		getListaPerfiles().setFocusable(false);
		
//los paneles
		
		add(transLabel,new XYConstraints(0,0,220,20));
		
		panelPropiedades.setLayout(new XYLayout());
		panelPropiedades.add(comboFFinal,new XYConstraints(330,200,175,20));
		panelPropiedades.add(etiquetaLabel,new XYConstraints(10,10,85,20));
		panelPropiedades.add(etiquetaField,new XYConstraints(10,30,200,25));
		panelPropiedades.add(ordenLabel,new XYConstraints(220,10,55,25));
		panelPropiedades.add(ordenField,new XYConstraints(220,30,55,25));
		panelPropiedades.add(labelTipoTransi,new XYConstraints(10,60,65,20));
		panelPropiedades.add(jComboBoxTipo,new XYConstraints(10,80,265,25));
		panelPropiedades.add(labelTipoActoTransi,new XYConstraints(10,110,90,20));
		panelPropiedades.add(tipoActoField,new XYConstraints(10,130,150,25));
		panelPropiedades.add(btnSelTipoActo,new XYConstraints(165,130,85,25));
		panelPropiedades.add(eliminarTipoActoBtn,new XYConstraints(250,132,30,21));
		panelPropiedades.add(etiquetaLargaLabel,new XYConstraints(10,160,265,20));  
		panelPropiedades.add(etiquetaLargaField,new XYConstraints(10,180,265,25));
		panelPropiedades.add(descLabel,new XYConstraints(10,210,100,20));  
		// The text areas are added through their scroll wrappers, not directly.
		panelPropiedades.add(descripArea.getScrollableArea(), new XYConstraints(10, 230,265, 60));
		panelPropiedades.add(validaCheck,new XYConstraints(100,292,70,20));
		panelPropiedades.add(informarCheck,new XYConstraints(10,292,85,20));
		panelPropiedades.add(fInicialLabel,new XYConstraints(300,60,100,20));
		panelPropiedades.add(faseInicialField,new XYConstraints(300,80,265,25));
		panelPropiedades.add(fFinalLabel,new XYConstraints(300,110,110,20));
		panelPropiedades.add(scrollListFFin,new XYConstraints(300,130,265,75));
		panelPropiedades.add(descFechaLabel,new XYConstraints(300,210,150,20));  
		panelPropiedades.add(descripFechaArea.getScrollableArea(), new XYConstraints(300, 230, 265, 60));
		
		
		panelAccConAviPer.setLayout(xYLayout1);
		//acciones
		panelAccConAviPer.add(jLabel7,new XYConstraints(10,10,100,20));
		panelAccConAviPer.add(listaAcciones.getScrollableArea(),new XYConstraints(10,30,267,105));
		panelAccConAviPer.add(seleccionarAccionButton,new XYConstraints(162,137,80,21));
		panelAccConAviPer.add(eliminarAccionButton,new XYConstraints(247,137,30,21));
		//condiciones
		panelAccConAviPer.add(jLabel8,new XYConstraints(297,10,100,20));
		panelAccConAviPer.add(listaCondiciones.getScrollableArea(),new XYConstraints(297,30,267,105));
		panelAccConAviPer.add(seleccionarCondicionButton,new XYConstraints(429,137,80,21));
		panelAccConAviPer.add(eliminarCondicionButton,new XYConstraints(514,137,30,21));
		//avisos
		panelAccConAviPer.add(avisosLabel,new XYConstraints(10,155,90,20));
		panelAccConAviPer.add(listaAvisos.getScrollableArea(),new XYConstraints(10,175,267,105));
		panelAccConAviPer.add(seleccionarAvisoButton,new XYConstraints(162,282,80,21));
		panelAccConAviPer.add(eliminarAvisoButton,new XYConstraints(247,282,30,21));
		//perfiles
		panelAccConAviPer.add(jLabel4,new XYConstraints(297,155,165,20));
		panelAccConAviPer.add(listaPerfiles.getScrollableArea(),new XYConstraints(297,175,267,105));
		panelAccConAviPer.add(seleccionarPerfilButton,new XYConstraints(429,282,80,21));
		panelAccConAviPer.add(eliminarPerfilButton,new XYConstraints(514,282,30,21));

		
		tabbedTransi.add("Propiedades",panelPropiedades);
		
		// The list panel is built either way, so the list code runs even when the tab is not
		// shown; only the tab is left out.
		if (bMostrarTabTransiDefProc)
			tabbedTransi.add("Acciones / Condiciones / Avisos / Perfiles",panelAccConAviPer);
								
		add(tabbedTransi,new XYConstraints(0,25,580,340));
		
		// Clearing the act type also recolours its label with the modified colour;
		// inicializarCampos sets the label back to black.
		eliminarTipoActoBtn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				eliminarTipoActo();
				labelTipoActoTransi.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
			}
				});
		
		// A Tab typed in the date description sends focus to the label field, and a Tab in the
		// description sends it to the date description.
		descripFechaArea.addKeyListener(new KeyAdapter(){
			public void keyTyped(KeyEvent evt)
			{
				if (evt.getKeyChar()==KeyEvent.VK_TAB)				
					etiquetaField.requestFocus();
			}
		});
		
		descripArea.addKeyListener(new KeyAdapter(){
			public void keyTyped(KeyEvent evt)
			{
				if (evt.getKeyChar()==KeyEvent.VK_TAB)				
					descripFechaArea.requestFocus();
			}
		});
		
		// The four selection buttons open the graphic's dialogs; the four removal buttons ask for
		// confirmation and remove the selected item from the form list only.
		btnSelTipoActo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{btnSelTipoActo_actionPerformed(e);}
		});
		
		seleccionarPerfilButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				lanzarSeleccionPerfil();
			}
		});
		
		seleccionarAccionButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				lanzarSeleccionAccion();
			}
		});
		
		seleccionarCondicionButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				lanzarSeleccionCondicion();
			}
		});
		
		seleccionarAvisoButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				lanzarSeleccionAviso();
			}
		});
		
		eliminarPerfilButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				eliminarPerfil();
			}
		});
		
		eliminarAccionButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				eliminarAccion();
			}
		});
		
		eliminarCondicionButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				eliminarCondicion();
			}
		});
		
		eliminarAvisoButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				eliminarAviso();
			}
		});
		
		// List buttons start disabled; among the modes only mode 3 enables them.
		activarOperacionesListas(false);
		
	}

	/**
	 * Indica si la transición se edita desde el lienzo (gráfico)
	 * en el que se ha definido el procedimiento.
	 * @param bGrafico true si se edita desde el gráfico
	 */
	public void setDesdeGrafico(boolean bGrafico)
	{
		bDesdeGrafico = bGrafico;		
	}
	
	
	/**
	 * nTipo picks the mode: 1 prepares a new empty TrTransicion and allows editing, 2 and 7 are
	 * read-only with list buttons off, 3 allows editing and turns list buttons on, 4 saves list
	 * backgrounds and leaves everything read-only; any other value is read-only. The shared tail
	 * then applies the editable flag to every field, check box, list and the act-type button, and
	 * resets the act-type label colour.
	 */
	public void inicializarCampos(int nTipo)
	{
		// Kept in the inherited mode field so btnSelTipoActo_actionPerformed can tell insertion
		// (1) from the other modes.
		nModoActualDeTrabajo = nTipo;
		  
		boolean bActivo = false;
		
		switch(nTipo)
		{
			case 1:
				// inserción: prepara un objeto nuevo
				activarOperacionesListas(false);
				
				// The new object starts valid, with empty texts and no order, and the widgets are
				// cleared to match it.
				iDatoAsignable = new TrTransicion();
				((TrTransicion)iDatoAsignable).setETIQUETA("");
				((TrTransicion)iDatoAsignable).setDESCRIPCION("");
				((TrTransicion)iDatoAsignable).setETIQUETA_LARGA("");
				((TrTransicion)iDatoAsignable).setORDEN(null);
				((TrTransicion)iDatoAsignable).setValida(true);
				etiquetaField.setText("");
				etiquetaLargaField.setText("");
				descripArea.setText("");
				descripFechaArea.setText("");
				ordenField.setText("");
				validaCheck.setSelected(true);				
				// No hay nada seleccionado, no activar el botón de borrar				
				eliminarTipoActoBtn.setEnabled(false);
				bActivo = true;
				break;
			case 2:
				
				activarOperacionesListas(false);
				
				bActivo = false;
				
				// No hay nada seleccionado, no activar el botón de borrar				
				eliminarTipoActoBtn.setEnabled(false);
				break;
			case 3:
				
				activarOperacionesListas(true);
				
				bActivo = true;
				
				// Sólo se puede borrar si hay un tipo de acto cargado
				if (tipoActoField.getObjetoAsignable()!=null && tipoActoField.getObjetoAsignable().getNombre()!=null)
					eliminarTipoActoBtn.setEnabled(true);
				else
					eliminarTipoActoBtn.setEnabled(false);
				break;
			// Mode 4 does not touch the list buttons, so they keep their state; bActivo stays
			// false, so the tail below makes every field read-only.
			case 4:
				conservarColoresDeFondo();
				break;

			// Falls through into default, which only breaks.
			case 7:
				
				activarOperacionesListas(false);
				
				bActivo = false;
				
			default:
				break;
		}
		
		// Shared tail for every mode: bActivo alone decides what the user can edit.
		etiquetaField.setEditable(bActivo);
		etiquetaLargaField.setEditable(bActivo);
		descripArea.setEditable(bActivo);
		descripFechaArea.setEditable(bActivo);
		
		// The final-phase combo is disabled in every mode.
		comboFFinal.setEnabled(false);
		validaCheck.setEnabled(bActivo);
		ordenField.setEditable(bActivo);
		btnSelTipoActo.setEnabled(bActivo);
		
		validaCheck.setEnabled(bActivo);
		
		informarCheck.setEnabled(bActivo);

		labelTipoActoTransi.setForeground(java.awt.Color.BLACK);
		
		getListaAcciones().setEnabled(bActivo);
		getListaCondiciones().setEnabled(bActivo);
		getListaAvisos().setEnabled(bActivo);
		getListaPerfiles().setEnabled(bActivo);
	}


	/**
	 * Copies the widgets into the loaded TrTransicion and reports whether the required data was
	 * there. It returns false with no dialog when nothing is loaded and shows a warning when the
	 * label or description is empty. On success it sets texts, flags, act type, order and type
	 * code. The final-phase list, and with the list tab shown and a graphic set the four lists,
	 * are then written into the transition and into the definition found by ID.
	 */
	public boolean obtenerValoresCampos()
	{
		TrTransicion trTransicion = null;
		boolean ok = true;
		
		trTransicion = (TrTransicion)iDatoAsignable;
		
		if (trTransicion == null)
			return false;
		
		if (etiquetaField.getText() == null || descripArea.getText() == null || jComboBoxTipo.getSelectedItem() == null )
			ok = false;
		
		// Only the label and the description are required; an empty long label, date description
		// or order is accepted.
		if (etiquetaField.getText().equals("") || descripArea.getText().equals("") )			
			ok = false;	
		
		if(!ok)
		{
			JOptionPane.showMessageDialog(null, MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS,MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE);
		}
		else
		{
			trTransicion.setETIQUETA(etiquetaField.getText());
			trTransicion.setETIQUETA_LARGA(etiquetaLargaField.getText());
			trTransicion.setDESCRIPCION(descripArea.getText());
			trTransicion.setDESCRIPCIONFECHA(descripFechaArea.getText());
			trTransicion.setValida(validaCheck.isSelected());
			trTransicion.setTipoActo((TrTipoActo)tipoActoField.getObjetoAsignable());
			
			// An empty order is stored as null; otherwise the text is parsed, so "12" stores 12,
			// and text that is not an integer throws NumberFormatException.
			if(!ordenField.getText().equals(""))
				trTransicion.setORDEN(new Integer(Integer.parseInt(ordenField.getText())));
			else
				trTransicion.setORDEN(null);
			
			// Maps the combo text back to the stored type code, the reverse of
			// setValoresAsignables; for example DIVISIÓN gives D and EVENTO QUE NO HACE SALIR
			// gives EN.
			if(jComboBoxTipo.getSelectedItem()!=null)
			{
				String strTipoTr = (String)jComboBoxTipo.getSelectedItem();
				
				if (strTipoTr.equals("INICIO DE PROCEDIMIENTO"))
					trTransicion.setTIPO("I");
				else if (strTipoTr.equals("NORMAL"))
					trTransicion.setTIPO("N");
				else if (strTipoTr.equals("DIVISIÓN"))
					trTransicion.setTIPO("D");				
				else if (strTipoTr.equals("UNIÓN"))
					trTransicion.setTIPO("U");
				else if (strTipoTr.equals("EVENTO QUE HACE SALIR"))
					trTransicion.setTIPO("ES");
				else if (strTipoTr.equals("EVENTO QUE NO HACE SALIR"))
					trTransicion.setTIPO("EN");
				else if (strTipoTr.equals("FIN DE PROCEDIMIENTO"))
					trTransicion.setTIPO("F");
			}			
			
			trTransicion.setValida(validaCheck.isSelected());
			
			if(!bDesdeGrafico)
				;
			
			// Guardamos si quiere o no informar de la realización de la transición			
			trTransicion.setINFORMAR(informarCheck.isSelected());
			
		}
		
		// The contents of the final-phase list replace the transition's final-phase set.
		trTransicion.getConjuntoFasesFin().setListaDatos(fasesFinList.toArrayList());
		
	
		//si se está mostrando el tabPanel, guardamos las listas
		if (bMostrarTabTransiDefProc && grafico!=null && grafico.getCanvas()!=null && iDatoAsignable!=null)			
		{
			//buscamos la transición dentro del DiagramaDefProcedimiento del DDPGrafico (nos apoyamos en el identificador)
			TrTransicionDefProcedimiento transicionDefProc = grafico.getTransicionesDelProcInvolucradas().getTransicionDefProcedimiento(trTransicion.getID());						
			if (transicionDefProc!=null)
			{
				// The form lists replace the definition's sets here, so a removal made in the
				// panel reaches the definition only at this point.
				transicionDefProc.getConjuntoPerfilTransEvol().setListaDatos(listaPerfiles.toArrayList());
				transicionDefProc.getConjuntoAccionTransicion().setListaDatos(listaAcciones.toArrayList());
				transicionDefProc.getConjuntoAvisoTransicion().setListaDatos(listaAvisos.toArrayList());
				transicionDefProc.getConjuntoCondicionTransicion().setListaDatos(listaCondiciones.toArrayList());		
				
				// Restauramos los arrays para permitir una nueva cancelación.
				arrOriginalPerfiles = transicionDefProc.getConjuntoPerfilTransEvol();
				arrOriginalAcciones = transicionDefProc.getConjuntoAccionTransicion();
				arrOriginalCondiciones = transicionDefProc.getConjuntoCondicionTransicion();
				arrOriginalAvisos = transicionDefProc.getConjuntoAvisoTransicion();				
			}					
		}

		
		return ok;
	}
	
	
	/**
	 * Every mode gets the same title; nTipo is not read.
	 */
	public String getTitulo(int nTipo)
	{
		String strTitulo = "Mantenimiento de transición";
		
		return strTitulo;
	}
	

	/**
	 * Loads a TrTransicion into the widgets. Null or any other type is ignored without clearing
	 * anything. Otherwise all fields and lists are cleared first, so a value missing from the
	 * object stays blank instead of showing the previous object's value.
	 */
	public void setValoresAsignables(IAsignable datosAsignables)
	{
		if (datosAsignables == null)
			return;
		
		if (!(datosAsignables instanceof TrTransicion))
			return;
	
		limpiarCampos();
		
		iDatoAsignable = datosAsignables;
		
		TrTransicion trTransicion = null;	
		
		trTransicion = (TrTransicion)iDatoAsignable;
		
		if (trTransicion.getETIQUETA() != null)
			etiquetaField.setText(trTransicion.getETIQUETA());
		
		if (trTransicion.getETIQUETA_LARGA() != null)
			etiquetaLargaField.setText(trTransicion.getETIQUETA_LARGA());
		
		validaCheck.setSelected(trTransicion.isValida());
		
		if (trTransicion.getDESCRIPCION() != null)
			descripArea.setText(trTransicion.getDESCRIPCION());
		
		if (trTransicion.getDESCRIPCIONFECHA() != null)
			descripFechaArea.setText(trTransicion.getDESCRIPCIONFECHA());
		
		// A null act type leaves the field empty, as limpiarCampos already cleared it.
		if (trTransicion.getTipoActo() != null)
			tipoActoField.setObjetoAsignable(trTransicion.getTipoActo());
		
		
		// Type code to combo index; an unknown code leaves the previous selection. The inform flag
		// is read only when a type code is present; without one it stays unchecked from
		// limpiarCampos.
		if(trTransicion.getTIPO()!=null)
		{
			if(trTransicion.getTIPO().equals("I"))
				jComboBoxTipo.setSelectedIndex(0);
			else if(trTransicion.getTIPO().equals("N"))
				jComboBoxTipo.setSelectedIndex(1);
			else if(trTransicion.getTIPO().equals("D"))
				jComboBoxTipo.setSelectedIndex(2);
			else if(trTransicion.getTIPO().equals("U"))
				jComboBoxTipo.setSelectedIndex(3);
			else if(trTransicion.getTIPO().equals("ES"))
				jComboBoxTipo.setSelectedIndex(4);
			else if(trTransicion.getTIPO().equals("EN"))
				jComboBoxTipo.setSelectedIndex(5);
			else if(trTransicion.getTIPO().equals("F"))
				jComboBoxTipo.setSelectedIndex(6);
			informarCheck.setSelected(trTransicion.isInformar());
		}
		
		if(trTransicion.getTrFaseIni()!=null) 
			faseInicialField.setObjetoAsignable(trTransicion.getTrFaseIni());
		else
			faseInicialField.setText("");


		// A division transition lists its whole final-phase set and leaves the combo empty; any
		// other type puts its single final phase in both the hidden combo and the list.
		if("D".equals(trTransicion.getTIPO()))
		{
			fasesFinList.addConjuntoDatos(trTransicion.getConjuntoFasesFin());
		}
		else
		{
			if(trTransicion.getFaseFin()!=null)
			{
				comboFFinal.addItem(trTransicion.getFaseFin());  
				comboFFinal.setSelectedItem(trTransicion.getFaseFin());
				fasesFinList.addItem(trTransicion.getFaseFin());
			}
		}
		validaCheck.setSelected(trTransicion.isValida());
		
		// A null order leaves the field empty.
		if (trTransicion.getORDEN() != null)
			ordenField.setText(trTransicion.getORDEN().toString());
		
		
		//si se está mostrando el tabPanel, cargamos las listas
		if (bMostrarTabTransiDefProc)			
		{
			//¿tenemos clave y objeto gráfico?
			if (grafico!=null && grafico.getCanvas()!=null && iDatoAsignable!=null)			
			{
				//buscamos la transición dentro del DiagramaDefProcedimiento del DDPGrafico (nos apoyamos en el identificador)
				TrTransicionDefProcedimiento transicionDefProc = grafico.getTransicionesDelProcInvolucradas().getTransicionDefProcedimiento(((TrTransicion)iDatoAsignable).getID());
				if (transicionDefProc!=null)
				{
					// After a flagged cancel, the snapshots from the previous load or edit are put
					// back into the definition before it is shown, then the flag is cleared so the
					// next load keeps the definition as it is.
					if (bCancelando)
					{
						transicionDefProc.setConjuntoPerfilTransEvol(arrOriginalPerfiles);
		                transicionDefProc.setConjuntoAcciones(arrOriginalAcciones);
		                transicionDefProc.setConjuntoCondiciones(arrOriginalCondiciones);
		                transicionDefProc.setConjuntoAvisos(arrOriginalAvisos);		                
						bCancelando = false; // Importante
					}
					
					// The lists are filled from the definition, which after a cancel already holds
					// the restored sets.
					getListaPerfiles().addConjuntoDatos(transicionDefProc.getConjuntoPerfilTransEvol());
					getListaAcciones().addConjuntoDatos(transicionDefProc.getConjuntoAccionTransicion());
					getListaCondiciones().addConjuntoDatos(transicionDefProc.getConjuntoCondicionTransicion());
					getListaAvisos().addConjuntoDatos(transicionDefProc.getConjuntoAvisoTransicion());
					
					// New snapshots are built from the lists just loaded, so a later cancel
					// returns to this state.
					arrOriginalPerfiles = new ConjuntoDatosPerfilTransEvol();
					arrOriginalPerfiles.setListaDatos(getListaPerfiles().toArrayList());
					arrOriginalAcciones = new ConjuntoDatos();
					arrOriginalAcciones.setListaDatos(getListaAcciones().toArrayList());
					arrOriginalCondiciones = new ConjuntoDatos();
					arrOriginalCondiciones.setListaDatos(getListaCondiciones().toArrayList());
					arrOriginalAvisos = new ConjuntoDatos();
					arrOriginalAvisos.setListaDatos(getListaAvisos().toArrayList());

					actualizarListas();
				}					
			}							
		}	
		
	}
	
	
	public IAsignable getValoresAsignables()
	{
		return iDatoAsignable;
	}
	
	
	/**
	 * Resets every widget, with validity checked and inform unchecked; eliminarTipoActo also
	 * disables the act-type delete button when an act type was present. The four lists are emptied
	 * even when the list tab is hidden.
	 */
	public void limpiarCampos()
	{
		
		etiquetaField.setText("");
		etiquetaLargaField.setText("");
		descripArea.setText("");
		descripFechaArea.setText("");
		ordenField.setText("");
		validaCheck.setSelected(true);
		fasesFinList.removeAllItems();
		comboFFinal.removeAllItems();
		tipoActoField.setText("");
		informarCheck.setSelected(false);
		eliminarTipoActo();
			
		getListaAcciones().removeAllItems();
		getListaCondiciones().removeAllItems();
		getListaPerfiles().removeAllItems();
		getListaAvisos().removeAllItems();
		
	}
	
	/**
	 * Accepts the graphic only when it, its DDP and the DDP's TIPOEVOL are all non-null; otherwise
	 * the previous graphic is kept, not cleared.
	 */
	public void setGrafico(DDPGrafico nuevoGrafico)
	{				
		if (nuevoGrafico==null) return;		// Importante
		if (nuevoGrafico.getDDP()==null) return;	// Importante
		if (nuevoGrafico.getDDP().getTIPOEVOL()==null) return;
		
		grafico = nuevoGrafico;
	}



	/**
	 * Only a ConjuntoDatosTipoActo is kept; null or any other set is ignored and the previous
	 * value remains.
	 */
	public void setTiposActoInvolucrados(ConjuntoDatos nuevosTiposActo)
	{
		if(!(nuevosTiposActo instanceof ConjuntoDatosTipoActo))
			return;
		
		cdTiposActo = (ConjuntoDatosTipoActo)nuevosTiposActo;
	}




	/**
	 * Opens the act-type maintenance dialog in selection mode and reads the choice once setVisible
	 * returns. In insertion mode only the candidate set is passed; in the other modes the current
	 * act type is passed too. A non-null choice fills the field, enables the delete button and
	 * marks the label as modified; no choice leaves everything unchanged.
	 */
	void btnSelTipoActo_actionPerformed(ActionEvent e)
	{
	
		MantenimientoTipoActoJDialog mttoTipoActo = new MantenimientoTipoActoJDialog();
		
		mttoTipoActo.setGrafico(grafico);
		
		// fuera de inserción, se pasa también el tipo de acto actual
		if (nModoActualDeTrabajo!=1)
			mttoTipoActo.inicializarListaElementos(cdTiposActo, tipoActoField.getObjetoAsignable());
		else
			mttoTipoActo.inicializarListaElementos(cdTiposActo);

		mttoTipoActo.setLocationRelativeTo(null);
		mttoTipoActo.activarSeleccion(true);
		mttoTipoActo.setVisible(true);
		
		if(mttoTipoActo.obtenerElementoSeleccionado() != null)
		{
			TrTipoActo tipoActo = (TrTipoActo)mttoTipoActo.obtenerElementoSeleccionado();
			tipoActoField.setObjetoAsignable(tipoActo);
			//al haber seleccionado, se activa el botón de borrar
			eliminarTipoActoBtn.setEnabled(true);
			labelTipoActoTransi.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
		}
		
	}
	
	
	/**
	 * Returns the code for the current combo text without touching the loaded object, with N for
	 * text that matches none of the items; for example UNIÓN gives U.
	 */
	public String getTipoTmp()
	{
		String strTipoTr = (String)jComboBoxTipo.getSelectedItem();
		
		if (strTipoTr.equals("INICIO DE PROCEDIMIENTO"))
			return "I";
		else if (strTipoTr.equals("NORMAL"))
			return "N";
		else if (strTipoTr.equals("DIVISIÓN"))
			return "D";				
		else if (strTipoTr.equals("UNIÓN"))
			return "U";
		else if (strTipoTr.equals("EVENTO QUE HACE SALIR"))
			return "ES";
		else if (strTipoTr.equals("EVENTO QUE NO HACE SALIR"))
			return "EN";
		else if (strTipoTr.equals("FIN DE PROCEDIMIENTO"))
			return "F";
		
		return "N";
	}
	
	
	public String getEtiquetaTmp()
	{
		return etiquetaField.getText();
	}
	
	
	/**
	 * Cast to TrFase; the field holds whatever setValoresAsignables put into it, or nothing.
	 */
	public TrFase getFaseIniTmp()
	{
		return (TrFase)faseInicialField.getObjetoAsignable();
	}
	
	
	public TrFase getFaseFinTmp()
	{
		return (TrFase)comboFFinal.getSelectedItem();
	}
	
	
	/**
	 * Does nothing when no act type is set; otherwise clears it and disables its delete button.
	 */
	void eliminarTipoActo()
	{
		if(tipoActoField.getObjetoAsignable() != null)
		{
			tipoActoField.setObjetoAsignable(null);
			eliminarTipoActoBtn.setEnabled(false);
		}
	}
	
	/**
	 * Coloca el foco en el 1º campo editable.
	 */
	public void inicializarFoco()
	{
		etiquetaField.requestFocus();
	}


	/**
	 * jbInit runs once, so a list set after construction is not added to the panel by this class.
	 */
	public void setListaAcciones(JListAsignable listaAcciones) 
	{
		this.listaAcciones = listaAcciones;
	}
	
	
	public JListAsignable getListaAcciones() 
	{
		return listaAcciones;
	}
	
	public void setListaAvisos(JListAsignable listaAvisos) 
	{
		this.listaAvisos = listaAvisos;
	}
	
	
	public JListAsignable getListaAvisos() 
	{
		return listaAvisos;
	}
	
	public void setListaCondiciones(JListAsignable listaCondiciones) 
	{
		this.listaCondiciones = listaCondiciones;
	}
	
	
	public JListAsignable getListaCondiciones() 
	{
		return listaCondiciones;
	}
	
	
	public void setListaPerfiles(JListAsignable listaPerfiles) 
	{
		this.listaPerfiles = listaPerfiles;
	}
	
	
	public JListAsignable getListaPerfiles() 
	{
		return listaPerfiles;
	}
	
	public DDPGrafico getGrafico()
	{
		return grafico;
	}
	
	/**
	 * Called by mode 4; keeps the current backgrounds so restaurarColoresDeFondo can undo the
	 * modified tint that the selection and removal methods apply.
	 */
	public void conservarColoresDeFondo()
	{
		colorFondoListaAcciones = getListaAcciones().getBackground();
		colorFondoListaCondiciones = getListaCondiciones().getBackground();
		colorFondoListaAvisos = getListaAvisos().getBackground();
		colorFondoListaPerfiles = getListaPerfiles().getBackground();		
	}
	
	/**
	 * Restores each saved colour once and then clears it; a list with no saved colour keeps its
	 * current background, so a second call changes nothing.
	 */
	public void restaurarColoresDeFondo()
	{						
		if (colorFondoListaAcciones!=null)
		{
			getListaAcciones().setBackground(colorFondoListaAcciones);
			colorFondoListaAcciones = null;
		}
		if (colorFondoListaCondiciones!=null)
		{
			getListaCondiciones().setBackground(colorFondoListaCondiciones);
			colorFondoListaCondiciones = null;
		}
		if (colorFondoListaAvisos!=null)
		{
			getListaAvisos().setBackground(colorFondoListaAvisos);
			colorFondoListaAvisos = null;
		}
		if (colorFondoListaPerfiles!=null)
		{
			getListaPerfiles().setBackground(colorFondoListaPerfiles);
			colorFondoListaPerfiles = null;
		}		
	}
	
	/**
	 * Actualiza las listas que contituyen el panel de acciones/condiciones/avisos/perfiles.
	 */
	public void actualizarListas()
	{
		// Re-applies each list's look-and-feel UI so content loaded just before is shown.
		getListaAcciones().updateUI();
		getListaCondiciones().updateUI();
		getListaPerfiles().updateUI();
		getListaAvisos().updateUI();
	}
	
	/**
	 * Activa/desactiva los botones implicados en las operaciones de las listas del panel de acciones,
	 * condiciones, avisos y perfiles.
	 * @param bActivar <code>true</code>  activará los botones
	 * <br><code>false</code>  desactivará los botones     
	 */
	public void activarOperacionesListas(boolean bActivar)
	{
		// Covers the four selection and four removal buttons together; the panel never enables
		// them one by one.
		seleccionarAvisoButton.setEnabled(bActivar);
		seleccionarPerfilButton.setEnabled(bActivar);
		seleccionarAccionButton.setEnabled(bActivar);
		seleccionarCondicionButton.setEnabled(bActivar);
		seleccionarPerfilButton.setEnabled(bActivar);
		
		eliminarPerfilButton.setEnabled(bActivar);
		eliminarAccionButton.setEnabled(bActivar);
		eliminarCondicionButton.setEnabled(bActivar);
		eliminarAvisoButton.setEnabled(bActivar);
	}
	
	/**
	 * Permite asociar perfiles con la transición que se está tratando.
	 * <i>Una vez que el usuario haya terminado, se cierra el formulario de selección y se recargan
	 * en su lista los elementos seleccionados.</i>
	 */
   public void lanzarSeleccionPerfil()
   {
		//¿tenemos clave y objeto gráfico?
     	if (grafico!=null && grafico.getCanvas()!=null && iDatoAsignable!=null)
     	{					
			// Snapshot of the profiles taken before the dialog opens, so a later cancel can
			// restore them; when the definition is not found the snapshot is left empty.
			TrTransicionDefProcedimiento transicionDefProc = grafico.getTransicionesDelProcInvolucradas().getTransicionDefProcedimiento(((TrTransicion)iDatoAsignable).getID());
			
			arrOriginalPerfiles = new ConjuntoDatosPerfilTransEvol();
			if (transicionDefProc!=null) 
			{
				ArrayList listaPer = (ArrayList)transicionDefProc.getConjuntoPerfilTransEvol().getListaDatos();
				arrOriginalPerfiles.setListaDatos(listaPer);				
			}
			// The canvas dialog returns the definition to show; null leaves the form list
			// untouched. Otherwise the list is reloaded from it, tinted as modified, and the
			// transition icons on the canvas are refreshed.
			transicionDefProc = grafico.getCanvas().mostrarPermisoTransicion( (TrTransicion)iDatoAsignable );
		
			if (transicionDefProc == null) return;	// Importante
				
			getListaPerfiles().removeAllItems();
			getListaPerfiles().addConjuntoDatos(transicionDefProc.getConjuntoPerfilTransEvol());
			getListaPerfiles().setBackground(ModelaUI.colorFondoTextoModificandose);
			getListaPerfiles().updateUI();
			
			grafico.getCanvas().actualizarIconosTr();
					
		}				
	}
   
   /**
    * Needs a non-empty list, a selected profile and a confirmation; the profile is removed from
    * the form list only and reaches the definition when obtenerValoresCampos saves.
    */
   void eliminarPerfil()
	{					
		if (!getListaPerfiles().hasAnyObject()) return;
	
		if (getListaPerfiles().getSelectedValue()==null) return;
	
		Object options[] = {"Aceptar", "Cancelar"};
		// Cancelar is the default button; Cancelar (NO_OPTION) or closing the window stops here.
		int n = JOptionPane.showOptionDialog(this, "¿Confirma eliminar el elemento seleccionado?", "Eliminar", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
		if (n==JOptionPane.NO_OPTION || n==JOptionPane.CLOSED_OPTION) return;
	
		if (getListaPerfiles().getSelectedValue()!=null)
		{		
			//buscamos el transicionDefProc; necesitamos del ID de la transición para obtener su referencia
			TrTransicionDefProcedimiento transicionDefProc = grafico.getTransicionesDelProcInvolucradas().getTransicionDefProcedimiento(((TrTransicion)iDatoAsignable).getID());
			
			// Para poder cancelar posteriormente, se almacenará el array original antes del borrado.
			arrOriginalPerfiles = new ConjuntoDatosPerfilTransEvol();
			if (transicionDefProc!=null) 
			{
				ArrayList listaPer = (ArrayList)transicionDefProc.getConjuntoPerfilTransEvol().getListaDatos();
				arrOriginalPerfiles.setListaDatos(listaPer);				
			}										
			
			// Selection moves to the previous row: removing row 3 selects row 2, while removing
			// row 0 leaves nothing selected.
			int index = getListaPerfiles().getSelectedIndex();
			
			//quitamos el perfil de la lista del formulario
			getListaPerfiles().removeItem(index);
			
			if (index > 0)
				getListaPerfiles().setSelectionInterval(index-1, index-1);  //Marcamos el elemento anterior
			
			// A list left empty also drops its tooltip.
			if (!getListaPerfiles().hasAnyObject())
				getListaPerfiles().setToolTipText(null);
			
			getListaPerfiles().setBackground(ModelaUI.colorFondoTextoModificandose);
		}
	}
   

   
   /**
	 * Permite asociar acciones con la transición que se está tratando.
	 * <i>Una vez que el usuario haya terminado, se cierra el formulario de selección y se recargan
	 * en su lista los elementos seleccionados.</i>
	 */
   public void lanzarSeleccionAccion()
   {
		//¿tenemos clave y objeto gráfico?
		if (grafico!=null && grafico.getCanvas()!=null && iDatoAsignable!=null)	
      {
			//buscamos la transición dentro del DiagramaDefProcedimiento del DDPGrafico (nos apoyamos en el identificador)
			TrTransicionDefProcedimiento transicionDefProc = grafico.getTransicionesDelProcInvolucradas().getTransicionDefProcedimiento(((TrTransicion)iDatoAsignable).getID());
			// Same flow as for profiles: snapshot the actions, open the canvas dialog, and reload
			// and tint the list only when a definition comes back.
			arrOriginalAcciones = new ConjuntoDatos();
			if (transicionDefProc!=null){
				ArrayList listaAcc = (ArrayList)transicionDefProc.getConjuntoAccionTransicion().getListaDatos();
				arrOriginalAcciones.setListaDatos(listaAcc);				
			}		
			transicionDefProc = grafico.getCanvas().mostrarAccionTransicion( (TrTransicion)iDatoAsignable );
		
			if (transicionDefProc == null) return;	// Importante
				
			getListaAcciones().removeAllItems();
			getListaAcciones().addConjuntoDatos(transicionDefProc.getConjuntoAccionTransicion());
			getListaAcciones().setBackground(ModelaUI.colorFondoTextoModificandose);
			getListaAcciones().updateUI();
			
			grafico.getCanvas().actualizarIconosTr();
					
		}				
	}
   
   /**
    * Same confirmation and form-only removal as eliminarPerfil, applied to actions.
    */
   void eliminarAccion()
	{			
		if (!getListaAcciones().hasAnyObject()) return;
	
		if (getListaAcciones().getSelectedValue()==null) return;
	
		// Aceptar is option 0, equal to YES_OPTION; Cancelar is 1, equal to NO_OPTION; closing the
		// window gives CLOSED_OPTION (-1); so only Aceptar goes on.
		Object options[] = {"Aceptar", "Cancelar"};
		int n = JOptionPane.showOptionDialog(this, "¿Confirma eliminar el elemento seleccionado?", "Eliminar", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
		if (n==JOptionPane.NO_OPTION || n==JOptionPane.CLOSED_OPTION) return;
	
		if (getListaAcciones().getSelectedValue()!=null)
		{		
			//buscamos el transicionDefProc; necesitamos del ID de la transición para obtener su referencia
			TrTransicionDefProcedimiento transicionDefProc = grafico.getTransicionesDelProcInvolucradas().getTransicionDefProcedimiento(((TrTransicion)iDatoAsignable).getID());
			
			// Para poder cancelar posteriormente, se almacenará el array original antes del borrado.
			arrOriginalAcciones = new ConjuntoDatos();
			if (transicionDefProc!=null){
				ArrayList listaAcc = (ArrayList)transicionDefProc.getConjuntoAccionTransicion().getListaDatos();
				arrOriginalAcciones.setListaDatos(listaAcc);				
			}					

			// Removing row 2 selects row 1; removing row 0 leaves no selection.
			int index = getListaAcciones().getSelectedIndex();
			
			//quitamos la accion de la lista del formulario
			getListaAcciones().removeItem(index);
			
			if (index > 0)
				getListaAcciones().setSelectionInterval(index-1, index-1);  //Marcamos el elemento anterior
			
			if (!getListaAcciones().hasAnyObject())
				getListaAcciones().setToolTipText(null);
			
			getListaAcciones().setBackground(ModelaUI.colorFondoTextoModificandose);
		}
	}

   /**
	 * Permite asociar condiciones con la transición que se está tratando.
	 * <i>Una vez que el usuario haya terminado, se cierra el formulario de selección y se recargan
	 * en su lista los elementos seleccionados.</i>
	 */
   public void lanzarSeleccionCondicion()
   {
		//¿tenemos clave y objeto gráfico?
		if (grafico!=null && grafico.getCanvas()!=null && iDatoAsignable!=null)	
      {
			//buscamos la transición dentro del DiagramaDefProcedimiento del DDPGrafico (nos apoyamos en el identificador)
			TrTransicionDefProcedimiento transicionDefProc = grafico.getTransicionesDelProcInvolucradas().getTransicionDefProcedimiento(((TrTransicion)iDatoAsignable).getID());
			// Same flow as for profiles, applied to conditions; an empty snapshot is kept when the
			// definition is not found.
			arrOriginalCondiciones = new ConjuntoDatos();
			if (transicionDefProc!=null){
				ArrayList listaCon = (ArrayList)transicionDefProc.getConjuntoCondicionTransicion().getListaDatos();
				arrOriginalCondiciones.setListaDatos(listaCon);				
			}		
			transicionDefProc = grafico.getCanvas().mostrarCondicionTransicion( (TrTransicion)iDatoAsignable );
		
			if (transicionDefProc == null) return;	// Importante
				
			getListaCondiciones().removeAllItems();
			getListaCondiciones().addConjuntoDatos(transicionDefProc.getConjuntoCondicionTransicion());
			getListaCondiciones().setBackground(ModelaUI.colorFondoTextoModificandose);
			getListaCondiciones().updateUI();
			
			grafico.getCanvas().actualizarIconosTr();
					
		}				
	}
   
   /**
    * Same confirmation and form-only removal as eliminarPerfil, applied to conditions.
    */
   void eliminarCondicion()
	{			
		if (!getListaCondiciones().hasAnyObject()) return;
	
		if (getListaCondiciones().getSelectedValue()==null) return;
	
		Object options[] = {"Aceptar", "Cancelar"};
		// Only Aceptar (0) continues; Cancelar (1) and closing the window (-1) return.
		int n = JOptionPane.showOptionDialog(this, "¿Confirma eliminar el elemento seleccionado?", "Eliminar", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
		if (n==JOptionPane.NO_OPTION || n==JOptionPane.CLOSED_OPTION) return;
	
		if (getListaCondiciones().getSelectedValue()!=null)
		{		
			//buscamos el transicionDefProc; necesitamos del ID de la transición para obtener su referencia
			TrTransicionDefProcedimiento transicionDefProc = grafico.getTransicionesDelProcInvolucradas().getTransicionDefProcedimiento(((TrTransicion)iDatoAsignable).getID());
			
			// Para poder cancelar posteriormente, se almacenará el array original antes del borrado.
			arrOriginalCondiciones = new ConjuntoDatos();
			if (transicionDefProc!=null){
				ArrayList listaCon = (ArrayList)transicionDefProc.getConjuntoCondicionTransicion().getListaDatos();
				arrOriginalCondiciones.setListaDatos(listaCon);				
			}

			int index = getListaCondiciones().getSelectedIndex();
			
			//quitamos la condicion de la lista del formulario
			getListaCondiciones().removeItem(index);
			
			if (index > 0)
				getListaCondiciones().setSelectionInterval(index-1, index-1);  //Marcamos el elemento anterior
			
			if (!getListaCondiciones().hasAnyObject())
				getListaCondiciones().setToolTipText(null);
			
			getListaCondiciones().setBackground(ModelaUI.colorFondoTextoModificandose);
		}
	}

   /**
	 * Permite asociar avisos con la transición que se está tratando.
	 * <i>Una vez que el usuario haya terminado, se cierra el formulario de selección y se recargan
	 * en su lista los elementos seleccionados.</i>
	 */
   public void lanzarSeleccionAviso()
   {
		//¿tenemos clave y objeto gráfico?
		if (grafico!=null && grafico.getCanvas()!=null && iDatoAsignable!=null)	
      {
			//buscamos la transición dentro del DiagramaDefProcedimiento del DDPGrafico (nos apoyamos en el identificador)
			TrTransicionDefProcedimiento transicionDefProc = grafico.getTransicionesDelProcInvolucradas().getTransicionDefProcedimiento(((TrTransicion)iDatoAsignable).getID());
			// Same flow as for profiles, applied to notices; the canvas dialog decides whether
			// anything is reloaded.
			arrOriginalAvisos = new ConjuntoDatos();
			if (transicionDefProc!=null){
				ArrayList listaAvi = (ArrayList)transicionDefProc.getConjuntoAvisoTransicion().getListaDatos();
				arrOriginalAvisos.setListaDatos(listaAvi);				
			}		
			transicionDefProc = grafico.getCanvas().mostrarAvisoTransicion( (TrTransicion)iDatoAsignable );
		
			if (transicionDefProc == null) return;	// Importante
				
			getListaAvisos().removeAllItems();
			getListaAvisos().addConjuntoDatos(transicionDefProc.getConjuntoAvisoTransicion());
			getListaAvisos().setBackground(ModelaUI.colorFondoTextoModificandose);
			getListaAvisos().updateUI();
			
			grafico.getCanvas().actualizarIconosTr();
					
		}				
	}
   
   /**
    * Same confirmation and form-only removal as eliminarPerfil, applied to notices.
    */
   void eliminarAviso()
	{
		if (!getListaAvisos().hasAnyObject()) return;
	
		if (getListaAvisos().getSelectedValue()==null) return;
	
		Object options[] = {"Aceptar", "Cancelar"};
		// Only Aceptar (0) continues; Cancelar (1) and closing the window (-1) return.
		int n = JOptionPane.showOptionDialog(this, "¿Confirma eliminar el elemento seleccionado?", "Eliminar", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
		if (n==JOptionPane.NO_OPTION || n==JOptionPane.CLOSED_OPTION) return;
	
		if (getListaAvisos().getSelectedValue()!=null)
		{		
			//buscamos el transicionDefProc; necesitamos del ID de la transición para obtener su referencia
			TrTransicionDefProcedimiento transicionDefProc = grafico.getTransicionesDelProcInvolucradas().getTransicionDefProcedimiento(((TrTransicion)iDatoAsignable).getID());
			
			// Para poder cancelar posteriormente, se almacenará el array original antes del borrado.
			arrOriginalAvisos = new ConjuntoDatos();
			if (transicionDefProc!=null){
				ArrayList listaAvi = (ArrayList)transicionDefProc.getConjuntoAvisoTransicion().getListaDatos();
				arrOriginalAvisos.setListaDatos(listaAvi);				
			}					

			int index = getListaAvisos().getSelectedIndex();
			
			//quitamos el aviso de la lista del formulario
			getListaAvisos().removeItem(index);
			
			
			if (index > 0)
				getListaAvisos().setSelectionInterval(index-1, index-1);  //Marcamos el elemento anterior
			
			if (!getListaAvisos().hasAnyObject())
				getListaAvisos().setToolTipText(null);
			
			getListaAvisos().setBackground(ModelaUI.colorFondoTextoModificandose);
		}
	}
	
	// Marca que se está cancelando el diálogo.
	public void setCancelando(boolean bValor){
		// The flag stays set until a setValoresAsignables finds the definition in the graphic,
		// which uses it and clears it.
		bCancelando = bValor;
	}   

}
