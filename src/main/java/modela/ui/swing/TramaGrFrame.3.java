package modela.ui.swing;

import lordeno.ui.piccolo.AccionPCanvas;
import lordeno.ui.swing.excontrols.CreadorButton;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.Printable;
import java.io.File;
import java.io.IOException;
import java.util.List;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;
import modela.ui.swing.excontrols.HistoryJMenuItem;

public class TramaGrFrame extends JFrame implements Printable {
	private final JMenuBar menuBar = new JMenuBar();
	private final JPanel panelAuxToolBarDDP = new JPanel();
	private final JToolBar toolBarDDP = new JToolBar();
	private final JToolBar toolBarGraficos = new JToolBar();
	
	// Imagenes del cursor
	private final ImageIcon imageEvento2Cur = new ImageIcon(TramaGrFrame.class.getResource(ModelaUI.CUR_EVENTO_ES));
	private final ImageIcon imageCursorTransicion = new ImageIcon(TramaGrFrame.class.getResource(ModelaUI.CUR_TRANSICION_NORMAL));
	private final ImageIcon imageFinCur = new ImageIcon(TramaGrFrame.class.getResource(ModelaUI.CUR_TRANSICION_FIN));
	private final ImageIcon imageCrearPostItCur = new ImageIcon(TramaGrFrame.class.getResource(ModelaUI.CUR_CREAR_POST_IT));

	// Para los cursores
	Toolkit tk = Toolkit.getDefaultToolkit();

	/**
	 * The Point is the cursor hotspot, in pixels from the top-left of the image. It is (8, 9) here
	 * and (7, 7) for zoom, while the others click at their top-left corner.
	 */
	Cursor cursorDesplaz = tk.createCustomCursor(imageActivarDesplazamientoCur.getImage(), new Point(8, 9), "cursorDesplaz");
	Cursor cursorActivarZoom = tk.createCustomCursor(imageActivarZoomCur.getImage(), new Point(7, 7), "cursorActivarZoom");
	Cursor cursorActivarSel = tk.createCustomCursor(imageActivarSelCur.getImage(), new Point(0, 0), "cursorActivarSel");
	Cursor cursorNuevaTrans = tk.createCustomCursor(imageCursorTransicion.getImage(), new Point(0, 0), "cursorNuevaTrans");
	Cursor cursorUnion = tk.createCustomCursor(imageUnionCur.getImage(), new Point(0, 0), "cursorUnion");
	Cursor cursorDivision = tk.createCustomCursor(imageDivisionCur.getImage(), new Point(0, 0), "cursorDivision");
	Cursor cursorEventoES = tk.createCustomCursor(imageEvento2Cur.getImage(), new Point(0, 0), "cursorEventoES");
	Cursor cursorEventoEN = tk.createCustomCursor(imageEvento1Cur.getImage(), new Point(0, 0), "cursorEventoEN");
	Cursor cursorEventoInicio = tk.createCustomCursor(imageInicioCur.getImage(), new Point(0, 0), "cursorEventoInicio");
	Cursor cursorEventoFin = tk.createCustomCursor(imageFinCur.getImage(), new Point(0, 0), "cursorEventoFin");
	Cursor cursorCrearFases = tk.createCustomCursor(imageCrearFasesCur.getImage(), new Point(0, 0), "cursorCrearFases");
	Cursor cursorCrearPostIt = tk.createCustomCursor(imageCrearPostItCur.getImage(), new Point(0, 0), "cursorCrearPostIt");

	// Botones (1: boton normal, 2: boton conmutable)
	private final JButton buttonNew = (JButton) CreadorButton.crearBoton(1, false,
			imageNew, imageNewD, imageNewB, imageNewS);
	private final JButton buttonOpen = (JButton) CreadorButton.crearBoton(1, false,
			imageOpen, imageOpenD, imageOpenB, imageOpenS);
	private final JButton buttonSaveAs = (JButton) CreadorButton.crearBoton(1, false,
			imageSaveComo, imageSaveComoD, imageSaveComoB, imageSaveComoS);
	private final JButton buttonSaveSimple = (JButton) CreadorButton.crearBoton(1, false,
			imageSave, imageSaveD, imageSaveB, imageSaveS);
	private final JButton buttonValidar = (JButton) CreadorButton.crearBoton(1, false,
			imageValidarDp, imageValidarDpD, imageValidarDpB, imageValidarDpS);
	private final JButton buttonCerrar = (JButton) CreadorButton.crearBoton(1, false,
			imageCerrar, imageCerrarD, imageCerrarB, imageCerrarS);
	private final JButton buttonLimpiar = (JButton) CreadorButton.crearBoton(1, false,
			imageLimpiar, imageLimpiarD, imageLimpiarB, imageLimpiarS);
	private final JToggleButton btnActivarSel = (JToggleButton) CreadorButton.crearBoton(2,
			false, imageActivarSel, imageActivarSelD, imageActivarSelB, imageActivarSelS);
	private final JButton buttonZoomExtension = (JButton) CreadorButton.crearBoton(1, false,
			imageZoomExtension, imageZoomExtensionD, imageZoomExtensionB, imageZoomExtensionS);
	private final JToggleButton btnActivarZoom = (JToggleButton) CreadorButton.crearBoton(2,
			false, imageActivarZoom, imageActivarZoomD, imageActivarZoomB, imageActivarZoomS);
	private final JToggleButton btnActivarZoomVentana = (JToggleButton) CreadorButton.crearBoton(
			2, false, imageZoomVentana, imageZoomVentanaD, imageZoomVentanaB,
			imageZoomVentanaS);
	private final JButton buttonZoomIn = (JButton) CreadorButton.crearBoton(1, false,
			imageZoomIn, imageZoomInD, imageZoomInB, imageZoomInS);
	private final JButton buttonZoomOut = (JButton) CreadorButton.crearBoton(1, false,
			imageZoomOut, imageZoomOutD, imageZoomOutB, imageZoomOutS);
	private final JToggleButton btnActivarDesplazamiento = (JToggleButton) CreadorButton.crearBoton(
			2, false, imageActivarDesplazamiento, imageActivarDesplazamientoD,
			imageActivarDesplazamientoB, imageActivarDesplazamientoS);
	private final JToggleButton btnBuscaGrafico = (JToggleButton) CreadorButton.crearBoton(2,
			false, imageBuscaGrafico, imageBuscaGraficoD, imageBuscaGraficoB, imageBuscaGraficoS);
	JToggleButton buttonVistaRef = (JToggleButton) CreadorButton.crearBoton(2, false,
			imageVistaRef, imageVistaRefD, imageVistaRefB, imageVistaRefS);
	private final JButton buttonPrint = (JButton) CreadorButton.crearBoton(1, false,
			imagePrint, imagePrintD, imagePrintB, imagePrintS);
	private final JButton buttonHelp = (JButton) CreadorButton.crearBoton(1, false,
			imageHelp, imageHelpD, imageHelpB, imageHelpS);
	private final JButton buttonOpciones = (JButton) CreadorButton.crearBoton(1, false,
			imageOpciones, imageOpcionesD, imageOpcionesB, imageOpcionesS);
	private final JToggleButton botonModoGraficas = (JToggleButton) CreadorButton.crearBoton(2,
			false, imageModoGrafica, imageModoGraficaD, imageModoGraficaP, imageModoGraficaS);

	private final JButton btnNuevaFase = (JButton) CreadorButton.crearBoton(1, false,
			imageNuevaFase, imageNuevaFaseD, imageNuevaFaseB, imageNuevaFaseS);
	private final JToggleButton btnCrearFases = (JToggleButton) CreadorButton.crearBoton(2,
			false, imageCrearFases, imageCrearFasesD, imageCrearFasesB, imageCrearFasesS);
	private final JToggleButton btnEventoInicio = (JToggleButton) CreadorButton.crearBoton(2,
			false, imageEventoInicio, imageEventoInicioD, imageEventoInicioB, imageEventoInicioS);
	private final JToggleButton btnTrUnion = (JToggleButton) CreadorButton.crearBoton(2,
			false, imageTrUnion, imageTrUnionD, imageTrUnionB, imageTrUnionS);
	private final JToggleButton btnTrDivision = (JToggleButton) CreadorButton.crearBoton(2,
			false, imageTrDivision, imageTrDivisionD, imageTrDivisionB, imageTrDivisionS);
	private final JToggleButton btnEventoES = (JToggleButton) CreadorButton.crearBoton(2,
			false, imageEventoES, imageEventoESD, imageEventoESB, imageEventoESS);
	private final JToggleButton btnEventoEN = (JToggleButton) CreadorButton.crearBoton(2,
			false, imageEventoEN, imageEventoEND, imageEventoENB, imageEventoENS);
	private final JToggleButton btnNuevaTransicion = (JToggleButton) CreadorButton.crearBoton(
			2, false, imageNuevaTransicion, imageNuevaTransicionD, imageNuevaTransicionB,
			imageNuevaTransicionS);
	private final JButton btnSelecTransi = (JButton) CreadorButton.crearBoton(1, false,
			imageSelecTransicion, imageSelecTransicionD, imageSelecTransicionB, imageSelecTransicionS);
	private final JToggleButton btnEventoFin = (JToggleButton) CreadorButton.crearBoton(2,
			false, imageEventoFin, imageEventoFinD, imageEventoFinB, imageEventoFinS);
	private final JButton btnNuevoReutilizable = (JButton) CreadorButton.crearBoton(1, false,
			imageNuevoReuti, imageNuevoReutiD, imageNuevoReutiB, imageNuevoReutiS);
	private final JButton btnEliminarReutilizable = (JButton) CreadorButton.crearBoton(1,
			false, imageEliminarReuti, imageEliminarReutiD, imageEliminarReutiB, imageEliminarReutiS);
	private final JToggleButton btnCrearPostIt = (JToggleButton) CreadorButton.crearBoton(2,
			false, imageCrearPostIt, imageCrearPostItD, imageCrearPostItB, imageCrearPostItS);
	
	// Menu
	private final JMenu menuFile = new JMenu();
	private final JMenu menuMttoTablas = new JMenu();
	private final JMenu menuConfig = new JMenu();
	private final JMenu menuHelp = new JMenu();	

	// Propiedades DDP
	private final JMenuItem menuPropiedadesDDP = new JMenuItem();
	
	// Gestion Plantillas DDP
	private final JMenuItem menuPlantillasDDP = new JMenuItem();
	
	// Gestion Fichas DDP
	private final JMenuItem menuFichasDDP = new JMenuItem();
	
	// Gestion Organismos DDP
	private final JMenuItem menuOrganismosDDP = new JMenuItem();
	
	//Gestion Normativas DDP 
	private final JMenuItem menuNormativasDDP = new JMenuItem();
	
	// Gestion Plazos DDP
	private final JMenuItem menuPlazosDDP = new JMenuItem();
	
	// File
	private final JMenuItem menuFileNew = new JMenuItem();
	private final JMenuItem menuFileOpen = new JMenuItem();
	private final JMenuItem menuFileSave = new JMenuItem();
	private final JMenuItem menuFileSaveAs = new JMenuItem();
	private final JMenuItem menuFileClose = new JMenuItem();
	private final JMenuItem menuFilePrint = new JMenuItem();
	
	// Informes
	private final JMenuItem menuInforme = new JMenuItem();
	private final JMenuItem menuInformeGuiaProc = new JMenuItem();
	
	// Importar entidad
	private final JMenuItem menuImportarEntidad = new JMenuItem();

		
	// Reutilizables
	private final JMenu menuReutilizables = new JMenu();	
	private final JMenuItem menuAsociarProcedimiento = new JMenuItem();
	private final JMenuItem menuConfigurarProcedimientos = new JMenuItem();
	
	// Save Jpg
	private final JMenu menuFileSaveJpg = new JMenu();
	private final JMenuItem menuFileSaveJpgCurrentView = new JMenuItem();
	private final JMenuItem menuFileSaveJpgTotalView = new JMenuItem();
	
	// Limpiar
	private final JMenuItem menuFileLimpiar = new JMenuItem();
	
	// Quit
	private final JMenuItem menuFileExit = new JMenuItem();

	// Historico
	HistoryJMenuItem menuHistorico1 = new HistoryJMenuItem();
	HistoryJMenuItem menuHistorico2 = new HistoryJMenuItem();
	HistoryJMenuItem menuHistorico3 = new HistoryJMenuItem();
	HistoryJMenuItem menuHistorico4 = new HistoryJMenuItem();

	// Separador del historico
	private final JSeparator sepHistorico = new JSeparator();
	
	private final JMenuItem menuMttoMetafases = new JMenuItem();
	private final JMenuItem menuMttoFases = new JMenuItem();
	private final JMenuItem menuMttoTransiciones = new JMenuItem();
	private final JMenuItem menuMttoAcciones = new JMenuItem();
	private final JMenuItem menuMttoCondiciones = new JMenuItem();
	private final JMenuItem menuMttoTareas = new JMenuItem();
	private final JMenuItem menuMttoTipoActo = new JMenuItem();
	private final JMenuItem menuMttoPerfilesUsuario = new JMenuItem();
	private final JMenuItem menuMttoParametros = new JMenuItem();
	private final JMenuItem menuMttoBloques = new JMenuItem();
	private final JMenuItem menuMttoAvisos = new JMenuItem();

	// Plantillas
	private final JMenuItem menuMttoPlantillas = new JMenuItem();
	
	// Tipo Parrafos
	private final JMenuItem menuMttoTipoParrafos = new JMenuItem();
	
	// Tipo Documento
	private final JMenuItem menuMttoTipoDocumento = new JMenuItem();

	// Variables
	private final JMenuItem menuMttoVariables = new JMenuItem();
	
	// Propiedad del grafico
	private final JMenuItem menuMostrarPropiedadesGrafico = new JMenuItem();
	
	private final ButtonGroup menuGrupoLogotipoInforme = new ButtonGroup();
	
	private final JMenu menuLogotipo = new JMenu("Logotipo informes");
	private final JRadioButtonMenuItem menuLogoDefecto = new JRadioButtonMenuItem("Por defecto");
	private final JRadioButtonMenuItem menuLogoOtro = new JRadioButtonMenuItem("Otro");

	private final JMenuItem menuLimpiarHistorico = new JMenuItem();
	private final JMenuItem menuVaciarPortapapeles = new JMenuItem();
	private final JCheckBoxMenuItem menuMostrarNotasRapidas = new JCheckBoxMenuItem();	
	private final JCheckBoxMenuItem menuMostrarToolTips = new JCheckBoxMenuItem();
	private final JMenuItem menuHelpAbout = new JMenuItem();
	

	/**
	 * The limits are kept in different types, int and long. Code comparing a view extent against
	 * both has to account for that.
	 */
	private final int EXTENSION_VISTA_MINIMA = 30;
	private final long EXTENSION_VISTA_MAXIMA = 30000;
	private final Dimension SIZE_SEPARADORES_VERTICALES = new Dimension(20, 28);
	/**
	 * Negative insets shrink the button margins past zero so the toolbar icons sit tighter
	 * together.
	 */
	private final Insets MARGEN_BOTONES_BARRA_SUPERIOR = new Insets(-2, -3, -2, -3);
	private final Insets MARGEN_BOTONES_BARRA_LATERAL = new Insets(-2, -3, -2, -3);

	protected AccionPCanvas nAccionActual;

	// Identificadores para el frame
	private final String strTituloPrincipal = "Model@";
	private String strTituloSecundario = null;

	/** Layout principal del frame */
	private final BorderLayout layoutMain = new BorderLayout();

	/** Escuchadores barras de scroll */
	private AdjustmentListener adjustmentListener;

	/** Diagrama actual abierto */
	DDPGrafico diagramaActual = null;

	/**
	 * Indica si se debe actualizar el canvas para que absorba cambios del
	 * panel de propiedades.
	 */
	private boolean bActualizarCanvasActual = false;

	/**
	 * Guard flag for an update in progress, meant to stop the update from re-entering itself.
	 */
	private boolean bEnProcesoActualizacion = false;
	/**
	 * Selects which area is exported: the visible part of the canvas or the whole diagram. Used
	 * with the two Save Jpg menu items.
	 */
	private static final int VISTA_ACTUAL = 0;
	private static final int VISTA_TOTAL = 1;
	
	private boolean bDesbordamiento = false;
	
	/** Notificacion de redimensionado de ventana */
	protected boolean bRedimensionado = false;
	
	/**
	 * Indica que se ha cancelado la ejecucion del algoritmo de autolayout.
	 * Hay que repintar
	 */
	protected boolean bAutolayoutCancelado = false;
	
	
	/**
	 * Construct the frame
	 */
	public TramaGrFrame() {
		super();
		try {
			jbInit();
			ModelaUI.aplicarUI();
			SwingUtilities.updateComponentTreeUI(this);
			pack();
			ajustarPanelesSplit();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	/**
	 * Serial version kept fixed for this anonymous handler.
	 */
	private final TransferHandler dropFileHandler = new TransferHandler() {

		private static final long serialVersionUID = 8708088999998099604L;

		// Accepts every flavor offered. A drop that does not carry a file list fails later, in
		// importData, when the file-list flavor is requested.
		public boolean canImport(JComponent comp, DataFlavor[] transferFlavors) {
			return true;
		}

		// Handles a drop of files onto the frame. A multi-file drop is refused with a warning and
		// opens nothing. A single file or a directory returns true even when no .xmd or .xml file
		// is found, so a drop is reported as accepted without anything being opened.
		public boolean importData(JComponent comp, Transferable t) {
			try {
				List listFilesDrop = 
					(List) t
					.getTransferData(DataFlavor.javaFileListFlavor);

				if (listFilesDrop.size() > 1) {
					JOptionPane
							.showMessageDialog(
									TramaGrFrame.this,
									"Acci\u00f3n no permitida:\n" +
									"Arrastre un \u00fanico fichero XMD o XML o un directorio que lo contenga.",
									"Atenci\u00f3n",
									JOptionPane.WARNING_MESSAGE);
					return false;
				}

				// Rejects a list whose first element is not a File, before the cast below.
				if(!(listFilesDrop.get(0) instanceof File)){
					return false;
				}
				
				File fileAux = (File)listFilesDrop.get(0);
				// For a directory, only the first match in the order returned by listFiles is
				// opened. That order is not sorted, so which file wins among several matches can
				// vary. The match is case-sensitive, so ".XMD" or ".XML" is skipped.
				if (fileAux.isDirectory()){
					// Abre el primer fichero XMD o XML del directorio
					File[] fileListAux = fileAux.listFiles();
					File fileInDirAux = null;
					for(int f = 0; f < fileListAux.length; f ++){
						fileInDirAux = fileListAux[f];
						if (fileInDirAux.getName().endsWith(".xmd") || fileInDirAux.getName().endsWith(".xml")){
							buttonOpenHistorico_actionPerformed(fileInDirAux.getPath());
							return true;
						}
						
					}
					
					return true;
				}else{
					// Solo soporta 1 fichero
					if (fileAux.getName().endsWith(".xmd") || fileAux.getName().endsWith(".xml"))
						buttonOpenHistorico_actionPerformed(fileAux.getPath());
					
					return true;
				}
				

			} catch (UnsupportedFlavorException e) {
				return false;
			} catch (IOException e) {
				return false;
			} catch (Exception e){
				return false;
			}
		}

	};

	/**
	 * Componentes del frame
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		adjustmentListener = null;
		bRedimensionado = false;

		// Inicializacion de variables
		nAccionActual = AccionPCanvas.SIN_ACCION;
		diagramaActual = null;
		bAutolayoutCancelado = false;
		
		// Cargar el fichero de configuración
		ModelaConf.cargar();
		// Pone "No Operation" al evento de cerrar ventana
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		// Asignar el menu
		setJMenuBar(menuBar);

		// Construir el frame
		getContentPane().setLayout(layoutMain);
		// Configuración de los botones y las barras de herramientas
		aplicarMargenesBotones();
		// Inicializacion de las barras de herramientas
		inicializarToolbarDDP();
		inicializarToolbarGraficos();

		// Inicializacion del menu
		inicializarMenus();
		
		// This size is only the starting point for the centring below. setBounds further down
		// overrides both the size and the position.
		setSize(new Dimension(579, 371));
		setTitle(strTituloPrincipal);
		setIconImage(iconoAplicacion.getImage());
		
		strTituloSecundario = null;
		
		panelAuxToolBarDDP.setLayout(new BorderLayout());
		panelAuxToolBarDDP.add(toolBarDDP, BorderLayout.WEST);
		panelAuxToolBarDDP.add(botonModoGraficas, BorderLayout.EAST);
		getContentPane().add(panelAuxToolBarDDP, BorderLayout.NORTH);
		getContentPane().add(toolBarGraficos, BorderLayout.WEST);

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = getSize();

		this.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				// Only records that a resize happened. The flag is read and cleared elsewhere, and
				// several resizes in a row leave it simply true.
				bRedimensionado = true;
			}
		});

		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
			}

			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}

			// onFrameActivated runs each time the window gains focus, not only the first time.
			public void windowActivated(WindowEvent e) {
				onFrameActivated();
			}
		});

		addWindowStateListener(new WindowAdapter() {
			public void windowStateChanged(WindowEvent e) {
				this_windowStateChanged(e);
			}
		});
		// Clamps the frame size to the screen so the centred origin can never be negative. For
		// example, a 1024x768 screen with a 579x371 frame gives (222, 198).
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		
		// Maximiza el formulario
		setBounds(0, 0, screenSize.width, screenSize.height);

		// Done after the bounds are final, so the split panels start from the full-screen size.
		inicializarPanelMainSplit();

		// Activamos ciertos botones y menus
		controlarUI(AccionPCanvas.SIN_ACCION);
	}


}
