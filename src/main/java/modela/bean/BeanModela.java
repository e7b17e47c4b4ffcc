package modela.bean;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.util.PBounds;
import edu.umd.cs.piccolox.swing.PScrollPane;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.piccolo.AccionPCanvas;
import lordeno.ui.piccolo.VistaReferenciaJPanel;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.util.PintaCadena;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import modela.bd.obj.TrFase;
import modela.bd.obj.TrTransicion;
import modela.bean.exception.BeanModelaException;
import modela.bean.ui.swing.FichaExpedienteJDialog;
import modela.bean.ui.swing.HistoricoEvolucionFaseJDialog;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.graf.ExpedienteGrafico;
import modela.graf.LectorXMLDefProc;
import modela.graf.LectorXMLExpediente;
import modela.ui.ModelaUI;
import modela.ui.piccolo.AccionPCanvasModela;
import modela.ui.piccolo.PCanvasModela;
import modela.ui.piccolo.PScrollCanvas;
import modela.ui.piccolo.events.GraficoEliminadoEvent;
import modela.ui.piccolo.events.GraficoEliminadoListener;
import modela.ui.piccolo.events.GraficoGeneradoDisponibleEvent;
import modela.ui.piccolo.events.GraficoGeneradoDisponibleListener;
import modela.ui.piccolo.events.GraficoObtenidoDisponibleEvent;
import modela.ui.piccolo.events.GraficoObtenidoDisponibleListener;
import modela.ui.piccolo.nodes.FasePNode;
import modela.ui.piccolo.nodes.TransicionPNode;
import modela.ui.swing.AcercaDeDialogRev;
import modela.ui.swing.ImpresionJPanel;
import modela.ui.swing.LocalizadorFasesJPanel;
import modela.ui.swing.LocalizadorTransicionesJPanel;
import modela.ui.swing.PropGraficoJPanel;

/**
 * Clase controladora de eventos que hace las veces de bean y muestra la interfaz gráfica.
 */
public class BeanModela extends javax.swing.JPanel implements Printable {

	//*****************************************************************************************************************
	// ATRIBUTOS ******************************************************************************************************
	//*****************************************************************************************************************

	private static final long serialVersionUID = 2790609365375176284L;

	/** Clase Thread utilizada para representar la evolución del expediente en un hilo aparte */
	private RepresentarEvolucionThread threadBean;

	/** Tipo de vista establecida para la cámara basada en la extensión total de la fase */
	public static final int VISTA_EXTENSION_TOTAL 		= 1;
	/** Tipo de vista establecida para la cámara basada en el zoom al objeto */
	public static final int VISTA_ZOOM_OBJETO			= 2;
	/** Tipo de vista establecida para la cámara basada en el zoom al objeto-bis */
	public static final int VISTA_ZOOM_OBJETO_BIS		= 3;
	/** Tipo de vista establecida para la cámara basada en la vista actual */
	public static final int VISTA_PRESERVAR_EXTENSION 	= 4;

	/** Márgenes para los botones de la barra superior, para situarlo en las esquinas de cada botón */
	private final Insets MARGEN_BOTONES_BARRA_SUPERIOR = new Insets(-2, -3, -2, -3);
	/** Márgenes para los botones de la barra lateral, para situarlo en las esquinas de cada botón */
	private final Insets MARGEN_BOTONES_BARRA_LATERAL = new Insets(-2, -3, -2, -3);
	/** Ancho de los separadores de las barras de herramientas */
	private final Dimension SIZE_SEPARADORES_VERTICALES = new Dimension(20,28);

	/** Canvas sobre el que se dibuja el Diagrama de Definición de Procedimiento */
	PCanvasModela canvasBean;

	/** Objeto gráfico que representa el Diagrama del DDP actual */
	private DDPGrafico diagramaActual;
	/** Acción de PCanvas que se está llevando a cabo en el sistema */
	private AccionPCanvas nAccionActual;
	/** Lector XML que se encarga de parsear el Procedimiento y cargar el DDP actual */
	private LectorXMLDefProc miLectorXMLddp;
	/** Lector XML que se encarga de parsear el Expediente */
	private LectorXMLExpediente miLectorXMLexp;
	/** Objeto gráfico asociado al expediente actual */
	private ExpedienteGrafico expedienteGrafico;

	/** Panel superior del bean, donde se coloca su barra de herramientas principal */
	private final JPanel panelSuperior 	= new JPanel();
	/** Panel izquierdo del bean, donde se coloca su barra de herramientas de la evolución */
	private final JPanel panelIzquierdo 	= new JPanel();
	/** Panel de scroll asociado al canvas principal del bean */
	private PScrollPane scrollPane 			= null;
	/** Panel derecho del bean, donde se colocan los componentes de localización de objetos */
	private final JPanel panelDerecho 		= new JPanel();
	/** Panel contenedor de pestañas de las opciones de localización */
	private final JTabbedPane tabbedPane 	= new JTabbedPane();
	/** Panel utilizado para buscar transiciones sin gráfico dentro del DDP actual */
	private LocalizadorTransicionesJPanel localizadorTransiciones 	= null;
	/** Panel utilizado para buscar info gráfica de fases a partir de sus metafases */
	private LocalizadorFasesJPanel localizadorFases 		= null;
	/** Panel contenedor de pestañas de los gráficos */
	private final JTabbedPane tabbedCanvas = new JTabbedPane();
	/** Panel divisor en dos horizontalmente, utilizado para separar el canvas de los componentes de localización */
	private final JSplitPane panelSplitHorizontal = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tabbedCanvas, panelDerecho);
	/** Pantalla que se encarga de mostrar la vista de referencia de todo el canvas */
	private JDialog pantallaReferencia = null;
	/** Panel que se encarga de mostrar la vista de referencia de todo el canvas */
	VistaReferenciaJPanel vistaReferencia = null;

	//icono asociado a la ficha del expediente
	private final ImageIcon imageFichaExpediente 			= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_FICHA_EXPEDIENTE));
	private final ImageIcon imageFichaExpedienteB 			= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_FICHA_EXPEDIENTE_PRESS));
	private final ImageIcon imageFichaExpedienteD 			= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_FICHA_EXPEDIENTE_NO_ENABLED));
	private final ImageIcon imageFichaExpedienteS 			= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_FICHA_EXPEDIENTE_SOBRE));
	//icono asociado al historial de la fase
	private final ImageIcon imageHistoricoFase 			= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_HISTORICO_FASE));
	private final ImageIcon imageHistoricoFaseB 			= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_HISTORICO_FASE_PRESS));
	private final ImageIcon imageHistoricoFaseD 			= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_HISTORICO_FASE_NO_ENABLED));
	private final ImageIcon imageHistoricoFaseS 			= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_HISTORICO_FASE_SOBRE));
	//icono asociado al zoom a la extensión
	private final ImageIcon imageZoomExtension 		= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_ZOOM_EXTENSION));
	private final ImageIcon imageZoomExtensionB 	= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_ZOOM_EXTENSION_PRESS));
	private final ImageIcon imageZoomExtensionD 	= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_ZOOM_EXTENSION_NO_ENABLED));
	private final ImageIcon imageZoomExtensionS 	= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_ZOOM_EXTENSION_SOBRE));
	//icono asociado a la acción de zoom
	private final ImageIcon imageActivarZoom 		= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_ZOOM_ACTIVAR));
	private final ImageIcon imageActivarZoomB 		= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_ZOOM_ACTIVAR_PRESS));
	private final ImageIcon imageActivarZoomD 		= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_ZOOM_ACTIVAR_NO_ENABLED));
	private final ImageIcon imageActivarZoomS 		= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_ZOOM_ACTIVAR_SOBRE));
	//icono asociado a la acción de incrementar zoom
	private final ImageIcon imageZoomIn 			= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_ZOOM_MAS));
	private final ImageIcon imageZoomInB 			= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_ZOOM_MAS_PRESS));
	private final ImageIcon imageZoomInD 			= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_ZOOM_MAS_NO_ENABLED));
	private final ImageIcon imageZoomInS 			= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_ZOOM_MAS_SOBRE));
	//icono asociado a la acción de decrementar zoom
	private final ImageIcon imageZoomOut 			= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_ZOOM_MENOS));
	private final ImageIcon imageZoomOutB 			= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_ZOOM_MENOS_PRESS));
	private final ImageIcon imageZoomOutD 			= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_ZOOM_MENOS_NO_ENABLED));
	private final ImageIcon imageZoomOutS 			= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_ZOOM_MENOS_SOBRE));
	//icono asociado a la acción de desplazamiento
	private final ImageIcon imageActivarDesplazamiento 	= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_MANO_DESPLAZAR));
	private final ImageIcon imageActivarDesplazamientoB 	= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_MANO_DESPLAZAR_PRESS));
	private final ImageIcon imageActivarDesplazamientoD 	= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_MANO_DESPLAZAR_NO_ENABLED));
	private final ImageIcon imageActivarDesplazamientoS 	= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_MANO_DESPLAZAR_SOBRE));
	//icono asociado a la impresora
	private final ImageIcon imagePrint 					= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_IMPRESORA));
	private final ImageIcon imagePrintB 					= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_IMPRESORA_PRESS));
	private final ImageIcon imagePrintD 					= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_IMPRESORA_NO_ENABLED));
	private final ImageIcon imagePrintS 					= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_IMPRESORA_SOBRE));
	//icono asociado a la acción de selección
	private final ImageIcon imageActivarSel 		= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_FLECHA_SELECCION));
	private final ImageIcon imageActivarSelB 		= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_FLECHA_SELECCION_PRESS));
	private final ImageIcon imageActivarSelD 		= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_FLECHA_SELECCION_NO_ENABLED));
	private final ImageIcon imageActivarSelS 		= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_FLECHA_SELECCION_SOBRE));
	//icono asociado al zoom_ventana
	private final ImageIcon imageZoomVentana 			= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_ZOOM_VENTANA));
	private final ImageIcon imageZoomVentanaB 			= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_ZOOM_VENTANA_PRESS));
	private final ImageIcon imageZoomVentanaD 			= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_ZOOM_VENTANA_NO_ENABLED));
	private final ImageIcon imageZoomVentanaS 			= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_ZOOM_VENTANA_SOBRE));
	//icono asociado a buscar gráfico
	private final ImageIcon imageBuscaGrafico 			= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_PRISMATICOS));
	private final ImageIcon imageBuscaGraficoB 			= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_PRISMATICOS_PRESS));
	private final ImageIcon imageBuscaGraficoD 			= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_PRISMATICOS_NO_ENABLED));
	private final ImageIcon imageBuscaGraficoS 			= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_PRISMATICOS_SOBRE));
	//icono asociado a la vista de referencia
	private final ImageIcon imageVistaRef 				= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_VISTA_REF));
	private final ImageIcon imageVistaRefB 			= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_VISTA_REF_PRESS));
	private final ImageIcon imageVistaRefD 			= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_VISTA_REF_NO_ENABLED));
	private final ImageIcon imageVistaRefS 			= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_VISTA_REF_SOBRE));
	//icono asociado a las opciones del gráfico
	private final ImageIcon imageOpcionesGr 	= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_OPCIONES_GRAFICO));
	private final ImageIcon imageOpcionesGrB 	= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_OPCIONES_GRAFICO_PRESS));
	private final ImageIcon imageOpcionesGrD 	= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_OPCIONES_GRAFICO_NO_ENABLED));
	private final ImageIcon imageOpcionesGrS 	= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_OPCIONES_GRAFICO_SOBRE));
	//icono asociado a la pantalla ACERCA DE
	private final ImageIcon imageHelp 				= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_ACERCA_DE_LORDENO));
	private final ImageIcon imageHelpB 			= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_ACERCA_DE_PRESS_LORDENO));
	private final ImageIcon imageHelpD 			= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_ACERCA_DE_NO_ENABLED_LORDENO));
	private final ImageIcon imageHelpS 			= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_ACERCA_DE_SOBRE_LORDENO));
	//icono asociado a la evolución de tipo 1
	private final ImageIcon imageEvo1 		= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_EVO_TIPO_1));
	private final ImageIcon imageEvo1B 		= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_EVO_TIPO_1_PRESS));
	private final ImageIcon imageEvo1D 		= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_EVO_TIPO_1_NO_ENABLED));
	private final ImageIcon imageEvo1S 		= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_EVO_TIPO_1_SOBRE));
	//icono asociado a la evolución de tipo 2
	private final ImageIcon imageEvo2 		= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_EVO_TIPO_2));
	private final ImageIcon imageEvo2B 	= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_EVO_TIPO_2_PRESS));
	private final ImageIcon imageEvo2D 	= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_EVO_TIPO_2_NO_ENABLED));
	private final ImageIcon imageEvo2S 	= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_EVO_TIPO_2_SOBRE));
	//icono asociado a la evolución de tipo 3
	private final ImageIcon imageEvo3 		= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_EVO_TIPO_3));
	private final ImageIcon imageEvo3B 	= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_EVO_TIPO_3_PRESS));
	private final ImageIcon imageEvo3D 	= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_EVO_TIPO_3_NO_ENABLED));
	private final ImageIcon imageEvo3S 	= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_EVO_TIPO_3_SOBRE));
	//icono asociado a la evolución de tipo 4
	private final ImageIcon imageEvo4 		= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_EVO_TIPO_4));
	private final ImageIcon imageEvo4B 	= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_EVO_TIPO_4_PRESS));
	private final ImageIcon imageEvo4D 	= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_EVO_TIPO_4_NO_ENABLED));
	private final ImageIcon imageEvo4S 	= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_EVO_TIPO_4_SOBRE));
	//icono asociado a la detención de la evolución
	private final ImageIcon imageStopEvo 		= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_STOP_EVO));
	private final ImageIcon imageStopEvoB 		= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_STOP_EVO_PRESS));
	private final ImageIcon imageStopEvoD 		= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_STOP_EVO_NO_ENABLED));
	private final ImageIcon imageStopEvoS 		= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_STOP_EVO_SOBRE));
	//icono asociado a la principal
	private final ImageIcon imagePrincipal 		= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_PESTANA_PRINCIPAL));
	//icono asociado a la reutilizable
	private final ImageIcon imageReutilizable 		= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_PESTANA_REUTILIZABLE));

	//ToolBar que contendrá las acciones referentes al documento del procedimiento XML
	private final JToolBar toolBarDDP = new JToolBar();
	//Botón asociado a la ficha de expediente
	private final JButton buttonFichaExpediente 		= (JButton)CreadorButton.crearBoton(1, false, imageFichaExpediente,imageFichaExpedienteD,imageFichaExpedienteB,imageFichaExpedienteS);
	//Botón asociado al historial de fase
	private final JToggleButton buttonHistoricoFase 	= (JToggleButton)CreadorButton.crearBoton(2, false, imageHistoricoFase,imageHistoricoFaseD,imageHistoricoFaseB,imageHistoricoFaseS);
	//Botón asociado a la acción de selección
	private final JToggleButton buttonActivarSel 		= (JToggleButton)CreadorButton.crearBoton(2, false, imageActivarSel,imageActivarSelD,imageActivarSelB,imageActivarSelS);
	//Botón asociado al zoom con la extensión total
	private final JButton buttonZoomExtension 			= (JButton)CreadorButton.crearBoton(1, false, imageZoomExtension,imageZoomExtensionD,imageZoomExtensionB,imageZoomExtensionS);
	//Botón asociado a la acción de Zoom
	private final JToggleButton btnActivarZoom 			= (JToggleButton)CreadorButton.crearBoton(2, false, imageActivarZoom,imageActivarZoomD,imageActivarZoomB,imageActivarZoomS);
	//Botón asociado a la acción de zoom a una zona concreta con el ratón
	private final JToggleButton btnActivarZoomVentana 	= (JToggleButton)CreadorButton.crearBoton(2, false, imageZoomVentana,imageZoomVentanaD,imageZoomVentanaB,imageZoomVentanaS);
	//Botón asociado a la acción de Zoom +
	private final JButton buttonZoomIn 				= (JButton)CreadorButton.crearBoton(1, false, imageZoomIn,imageZoomInD,imageZoomInB,imageZoomInS);
	//Botón asociado a la acción de Zoom -
	private final JButton buttonZoomOut 				= (JButton)CreadorButton.crearBoton(1, false, imageZoomOut,imageZoomOutD,imageZoomOutB,imageZoomOutS);
	//Botón asociado a la acción de desplazamiento
	private final JToggleButton btnActivarDesplazamiento = (JToggleButton)CreadorButton.crearBoton(2, false, imageActivarDesplazamiento,imageActivarDesplazamientoD,imageActivarDesplazamientoB,imageActivarDesplazamientoS);
	//Botón asociado a la localización de gráficos
	private final JToggleButton btnBuscaGrafico			= (JToggleButton)CreadorButton.crearBoton(2, false, imageBuscaGrafico,imageBuscaGraficoD,imageBuscaGraficoB,imageBuscaGraficoS);
	//Botón asociado a la vista de referencia
	JToggleButton buttonVistaRef 		= (JToggleButton)CreadorButton.crearBoton(2, false, imageVistaRef,imageVistaRefD,imageVistaRefB,imageVistaRefS);
	//Botón asociado a la impresora
	private final JButton buttonPrint 					= (JButton)CreadorButton.crearBoton(1, false, imagePrint,imagePrintD,imagePrintB,imagePrintS);
	//Botón asociado a las opciones del gráfico
	private final JButton buttonPropiedadesGr 			= (JButton)CreadorButton.crearBoton(1, false, imageOpcionesGr,imageOpcionesGrD,imageOpcionesGrB,imageOpcionesGrS);
	//Botón asociado a la pantalla ACERCA DE
	private final JButton buttonHelp 					= (JButton)CreadorButton.crearBoton(1, false, imageHelp,imageHelpD,imageHelpB,imageHelpS);
	//ToolBar que contendrá las acciones relacionadas con el procedimiento actual y su evolución
	private final JToolBar toolBarBean = new JToolBar();
	//Botón asociado a la evolución del expediente tipo 1
	private final JButton buttonEvolucion1 = (JButton)CreadorButton.crearBoton(1, false, imageEvo1,imageEvo1D,imageEvo1B,imageEvo1S);
	//Botón asociado a la evolución del expediente tipo 2
	private final JButton buttonEvolucion2 = (JButton)CreadorButton.crearBoton(1, false, imageEvo2,imageEvo2D,imageEvo2B,imageEvo2S);
	//Botón asociado a la evolución del expediente tipo 3
	private final JButton buttonEvolucion3 = (JButton)CreadorButton.crearBoton(1, false, imageEvo3,imageEvo3D,imageEvo3B,imageEvo3S);
	//Botón asociado a la evolución del expediente tipo 4
	private final JButton buttonEvolucion4 = (JButton)CreadorButton.crearBoton(1, false, imageEvo4,imageEvo4D,imageEvo4B,imageEvo4S);
	//Botón asociado a la acción de detener la evolución en curso
	private final JButton buttonStopEvo = (JButton)CreadorButton.crearBoton(1, false, imageStopEvo,imageStopEvoD,imageStopEvoB,imageStopEvoS);

	//AdjustmentListener asociado a las barras de scroll del canvas principal
	private AdjustmentListener adjustmentListener;

	/** Extensión mínima a la que podrá llegar el zoom de la vista del canvas */
	private final int EXTENSION_VISTA_MINIMA = 30;
	/** Extensión máxima a la que podrá llegar el zoom de la vista del canvas */
	private final long EXTENSION_VISTA_MAXIMA = 30000;

	/** Cursor de la acción de zoom */
	private final ImageIcon imageActivarZoomCur = new ImageIcon(BeanModela.class.getResource(ModelaUI.CUR_ZOOM));
	/** Cursor de la acción de desplazamiento */
	private final ImageIcon imageActivarDesplazamientoCur = new ImageIcon(BeanModela.class.getResource(ModelaUI.CUR_PAN));
	// Cursor de obtención de información gráfica
	private final ImageIcon imageActivarInfoGraficoCur = new ImageIcon(BeanModela.class.getResource(ModelaUI.CUR_OBTENER_GRAFICO));
	// Cursor de selección
	private final ImageIcon imageActivarSelCur = new ImageIcon(BeanModela.class.getResource(ModelaUI.CUR_SELECCION));

	//Toolkit utilizado para crear los cursores
	Toolkit tk = Toolkit.getDefaultToolkit();
	//Cursores utilizados sobre el canvas en función de la acción actual del sistema
	Cursor cursorDesplaz = tk.createCustomCursor(imageActivarDesplazamientoCur.getImage(), new Point(8, 9), "cursorDesplaz");
	Cursor cursorActivarZoom = tk.createCustomCursor(imageActivarZoomCur.getImage(), new Point(7, 7), "cursorActivarZoom");
	Cursor cursorObtenerGr = tk.createCustomCursor(imageActivarInfoGraficoCur.getImage(), new Point(8, 9), "cursorInfo");
	Cursor cursorActivarSel = tk.createCustomCursor(imageActivarSelCur.getImage(), new Point(0, 0), "cursorActivarSel");

	//Objeto de impresión
	ImpresionJPanel imp = null;

	//icono asociado a la selección de transiciones
	private final ImageIcon imageSelecTransicion 		= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_SELECCIONAR_TRANSICION));
	private final ImageIcon imageSelecTransicionB 		= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_SELECCIONAR_TRANSICION_PRESS));
	private final ImageIcon imageSelecTransicionD 		= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_SELECCIONAR_TRANSICION_NO_ENABLED));
	private final ImageIcon imageSelecTransicionS 		= new ImageIcon(BeanModela.class.getResource(ModelaUI.IMG_SELECCIONAR_TRANSICION_SOBRE));
	// Botón para incluir las transiciones sin gráfico
	private final  JButton btnSelecTransi = (JButton)CreadorButton.crearBoton(1, false, imageSelecTransicion,imageSelecTransicionD,imageSelecTransicionB,imageSelecTransicionS);

	/** Representa el tiempo de espera entre pintados de los elementos gráficos durante la evolución del expediente */
	long nDelayPintado = 750;
	/** Representa el tiempo de espera entre desplazamientos de vista durante la simulación de la evolución del expediente */
	long nDelayDesplazamientoVista = 1000;

	/**
	 * Avisa de que el canvas ha cambiado y se debe actualizar la información asociada.
	 * Por ejemplo, después de un cambio de pestaña en el canvás.
	 */
	private boolean bActualizarCanvasActual = false;

	/**
	 * Título de la pestaña del DDP principal.
	 * Si el DDP no tiene título se usa la descripción de su tipo de evolución.
	 */
	private String strTituloSecundario = null;
	/** Representa la vista total del DDP */
	private static final int VISTA_TOTAL 		= 1;
	/** Indica si la renderización del buffer ha provocado desbordamiento. */
	private boolean bDesbordamiento 			= false;

	/*** Avisa de que el bean ha realizado un cambio automàtico de tabs de canvas. */
	boolean bCambioAutomaticoDeTabs = false;
	/*** Indica que el componente principal del bean ha sido redimensionado. */
	protected boolean bRedimensionado = false;

	//*****************************************************************************************************************
	// CONSTRUCTORES **************************************************************************************************
	//*****************************************************************************************************************

	//Constructor del bean
	public BeanModela()
	{
		// inicializarBean must run first because it creates canvasBean, which prepararDisenio and
		// addListeners use, and the localizer panels and reference view bind to that canvas.
		inicializarBean();
		prepararDisenio();
		addListeners();
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}catch (Exception e) {
			e.printStackTrace();
		}
		// The system look and feel is set after the components exist, so the whole tree is
		// refreshed below to pick up the new UI delegates and ModelaUI's overrides.
		ModelaUI.aplicarUI();
		SwingUtilities.updateComponentTreeUI(this);
		// The divider stays hidden (size 0) until the localizer panel is shown.
		ajustarPanelesSplit();
	}

	/*****************************************************************************************
	 * Método que organiza los componentes y obtiene el diseño por defecto del bean.
	 * Debe ser llamado después del método inicializarBean().
	 */
	private void prepararDisenio()
	{
		aplicarMargenesBotones();
		inicializarToolbarDDP();
		panelSuperior.setLayout(new BorderLayout());
		panelSuperior.add(toolBarDDP);

		inicializarToolbarBean();
		panelIzquierdo.setLayout(new BorderLayout());
		panelIzquierdo.add(toolBarBean);

		inicializarTabbedPanelLocalizar();
		inicializarPanelSplitHorizontal();
		inicializarPantallaReferencia();

		setLayout(new BorderLayout());
		add(panelSuperior, BorderLayout.NORTH);
		add(panelSplitHorizontal, BorderLayout.CENTER);
		add(panelIzquierdo, BorderLayout.WEST);
	}

	/*****************************************************************************************
	 * Añade los listeners de redimensionado del bean y de obtención de gráficos del canvas.
	 * Debe ser llamado después del método inicializarBean().
	 */
	private void addListeners()
	{
		// This flag makes the next mostrarLocalizador call reset the divider to 75% instead of
		// reusing the old location.
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				bRedimensionado = true;
			}
		});

		// Clicking a phase while in ACCION_OBTENER_GRAFICO mode opens its history dialog.
		canvasBean.addGraficoObtenidoDisponibleListener(new GraficoObtenidoDisponibleListener() {
			public void obtenerGraficoObtenidoDisponible(GraficoObtenidoDisponibleEvent ev) {
				mostrarHistorialFase(ev);
			} });
	}

	//*****************************************************************************************************************
	// MÉTODOS PRIVADOS ***********************************************************************************************
	//*****************************************************************************************************************

	//Inicializa todos los componentes del bean
	private void inicializarBean()
	{
		System.gc();
		bCambioAutomaticoDeTabs = false;
		bRedimensionado = false;

		// These values replace the field initializers (750 and 1000 ms), so the defaults after
		// construction are 1000 and 1500 ms.
		nDelayPintado = 1000; //valor por defecto
		nDelayDesplazamientoVista = 1500; //valor por defecto

		canvasBean = null;
		canvasBean = new PCanvasModela();
		// The canvas starts with no interaction mode, and every toolbar toggle starts unselected.
		nAccionActual = AccionPCanvas.SIN_ACCION;

		diagramaActual = null;
		miLectorXMLddp = null;
		miLectorXMLexp = null;
		expedienteGrafico = null;
		threadBean = null;

		// diagramaActual is null at this point, so this only hides the right panel and collapses
		// the divider.
		mostrarLocalizador(false);

		// Si existen listeners antiguos los anulo
		adjustmentListener = null;
		scrollPane = null;

		// Panel de scroll del canvas principal con su listener de ajuste.
		scrollPane = new PScrollPane(canvasBean);
		// The adjustment listener has an empty body; it is registered so scrollListener(false) has
		// a listener to remove.
		scrollListener(true);

		strTituloSecundario = null;
		tabbedCanvas.add("DDP Principal", scrollPane);
		tabbedCanvas.setIconAt(0, imagePrincipal);

		// This is registered once per bean. Every tab switch re-points canvasBean and
		// diagramaActual to the selected tab's canvas.
		tabbedCanvas.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {

				// Actualizamos la información asociada a la tab seleccionada.
				actualizarCanvasActual();
				// canvasBean may have just been replaced by actualizarCanvasActual.
				if ( canvasBean != null )
					canvasBean.actualizarEtiquetas();

				// Ante una eventual transición seleccionada en el
				// canvas anterior desactivamos su selección.
				TransicionPNode.setSeleccionada(false);
			}});

		ModelaConf.mostrarNodosClasicos(true);
		setVisible(true);
		System.gc();
	}

	//Inicializa el panel split horizontal por defecto
	private void inicializarPanelSplitHorizontal()
	{
		Border backgroundline = BorderFactory.createLineBorder(ModelaUI.colorFondoPanel);
		panelSplitHorizontal.setBorder(backgroundline);
		// A proportional location of 1.0 puts the whole width to the canvas, so the localizer
		// panel starts off-screen.
		panelSplitHorizontal.setDividerLocation(1.00);
		panelSplitHorizontal.setDividerSize(0);
	}

	//Ajustar todos los paneles Split a las dimensiones del panel
	private void ajustarPanelesSplit()
	{
		panelSplitHorizontal.setDividerSize(0);
	}

	//Inicializa la toolbar de la parte superiror con todos sus botones
	private void inicializarToolbarDDP()
	{
		//Inicializar boton ficha expediente
		buttonFichaExpediente.setToolTipText("Ficha del expediente");
		buttonFichaExpediente.setFocusPainted(false);
		buttonFichaExpediente.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonFichaExpediente_actionPerformed(); } });

		//Inicializar boton historico fase
		buttonHistoricoFase.setToolTipText("Histórico de la fase...");
		buttonHistoricoFase.setFocusPainted(false);
		buttonHistoricoFase.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonHistoricoFase_actionPerformed(); } });

		//Inicializar boton Activar Seleccion
		buttonActivarSel.setToolTipText("Activar selección");
		buttonActivarSel.setFocusPainted(false);
		buttonActivarSel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonActivarSel_actionPerformed(); } });

		//Inicializar boton Zoom Extension
		buttonZoomExtension.setToolTipText("Zoom a la extensión");
		buttonZoomExtension.setFocusPainted(false);
		buttonZoomExtension.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonZoomExtension_actionPerformed(); } });

		//Inicializar boton Activar Zoom
		btnActivarZoom.setToolTipText("Activar zoom");
		btnActivarZoom.setFocusPainted(false);
		btnActivarZoom.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonActivarZoom_actionPerformed(); } });

		//Inicializar boton Activar Zoom ventana
		btnActivarZoomVentana.setToolTipText("Activar zoom de ventana");
		btnActivarZoomVentana.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonActivarZoomVentana_actionPerformed(); } });

		//Inicializar boton Activar Zoom +
		buttonZoomIn.setToolTipText("Acercar");
		buttonZoomIn.setFocusPainted(false);
		buttonZoomIn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonZoomIn_actionPerformed(); } });

		//Inicializar boton Activar Zoom -
		buttonZoomOut.setToolTipText("Alejar");
		buttonZoomOut.setFocusPainted(false);
		buttonZoomOut.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonZoomOut_actionPerformed(); } });

		//Inicializar boton Activar Desplazamiento
		btnActivarDesplazamiento.setToolTipText("Activar desplazamiento");
		btnActivarDesplazamiento.setFocusPainted(false);
		btnActivarDesplazamiento.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonActivarDesplazamiento_actionPerformed(); } });

		//Inicializar boton BuscarGrafico
		btnBuscaGrafico.setToolTipText("Localizar gráfico");
		btnBuscaGrafico.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnBuscaGrafico_actionPerformed(); } });

		//Inicializar boton vista referencia
		buttonVistaRef.setToolTipText("Vista de referencia");
		buttonVistaRef.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonVistaRef_actionPerformed();

				// The panel is re-created inside buttonVistaRef_actionPerformed, so the total
				// extent is applied to the new instance.
				if ( buttonVistaRef.isSelected() )
					vistaReferencia.aplicarExtensionTotal();
			} });

		//Inicializar boton imprimir
		buttonPrint.setToolTipText("Imprimir");
		buttonPrint.setFocusPainted(false);
		buttonPrint.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				print(); } });

		//Inicializar boton opciones del gráfico
		buttonPropiedadesGr.setToolTipText("Propiedades del gráfico");
		buttonPropiedadesGr.setFocusPainted(false);
		buttonPropiedadesGr.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mostrarPropiedadesGr();
				// The icons and labels are refreshed after the modal properties dialog closes, so
				// the canvas reflects any changed options.
				canvasBean.actualizarIconosTr();
				canvasBean.actualizarIconosFs();
				canvasBean.actualizarEtiquetas();
			} });

		//Inicializar boton ACERCA DE
		buttonHelp.setToolTipText("Acerca de...");
		buttonHelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				helpAbout_ActionPerformed(ae); } });

		toolBarDDP.setFloatable(false);
		toolBarDDP.setRollover(true);

		toolBarDDP.add(buttonFichaExpediente);
		toolBarDDP.add(buttonHistoricoFase);
		toolBarDDP.addSeparator(SIZE_SEPARADORES_VERTICALES);
		toolBarDDP.add(buttonActivarSel);
		toolBarDDP.add(buttonZoomExtension);
		toolBarDDP.add(btnActivarZoom);
		toolBarDDP.add(btnActivarZoomVentana);
		toolBarDDP.add(buttonZoomIn);
		toolBarDDP.add(buttonZoomOut);
		toolBarDDP.add(btnActivarDesplazamiento);
		toolBarDDP.addSeparator(SIZE_SEPARADORES_VERTICALES);
		toolBarDDP.add(btnBuscaGrafico);
		toolBarDDP.add(buttonVistaRef);
		toolBarDDP.addSeparator(SIZE_SEPARADORES_VERTICALES);
		toolBarDDP.add(buttonPrint);
		toolBarDDP.addSeparator(SIZE_SEPARADORES_VERTICALES);
		toolBarDDP.add(buttonPropiedadesGr);
		toolBarDDP.add(buttonHelp);
		toolBarDDP.setBorderPainted(false);

		// Every button starts disabled until a DDP is loaded and controlarUI enables them.
		setBotonesToolBarDDPEnabled(false);
	}

	//Establece el estado enabled o disabled de todos los botones de la parte superior
	private void setBotonesToolBarDDPEnabled(boolean pValor)
	{
		buttonFichaExpediente.setEnabled(pValor);
		buttonHistoricoFase.setEnabled(pValor);
		buttonActivarSel.setEnabled(pValor);
		buttonZoomExtension.setEnabled(pValor);
		btnActivarZoom.setEnabled(pValor);
		btnActivarZoomVentana.setEnabled(pValor);
		buttonZoomIn.setEnabled(pValor);
		buttonZoomOut.setEnabled(pValor);
		btnActivarDesplazamiento.setEnabled(pValor);
		btnBuscaGrafico.setEnabled(pValor);
		buttonVistaRef.setEnabled(pValor);
		buttonPropiedadesGr.setEnabled(pValor);
		buttonPrint.setEnabled(pValor);
	}

	//Inicializar la toolbar relacionada con la evolución y sus botones
	private void inicializarToolbarBean()
	{
		//Inicializar boton evolucion completa
		buttonEvolucion1.setToolTipText("Evolución: Zoom a la extensión total");
		buttonEvolucion1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("");
				System.out.println("- EVOLUCIÓN de tipo 1: Zoom a la extensión total");
				// With this flag set, seleccionarTabAsociado may switch tabs to follow the
				// evolution into reusable DDPs.
				bCambioAutomaticoDeTabs = true;

				representarEvolucion(nDelayPintado, true, nDelayDesplazamientoVista, VISTA_EXTENSION_TOTAL);
			} });

		//Inicializar boton evolucion simple
		buttonEvolucion2.setToolTipText("Evolución: Zoom al objeto y vuelta a la extensión total");
		buttonEvolucion2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("");
				System.out.println("- EVOLUCIÓN de tipo 2: Zoom al objeto y vuelta a la extensión total");
				bCambioAutomaticoDeTabs = true;

				representarEvolucion(nDelayPintado, true, nDelayDesplazamientoVista, VISTA_ZOOM_OBJETO_BIS);
			} });

		//Inicializar boton evolucion sobre el objeto
		buttonEvolucion3.setToolTipText("Evolución: Zoom al objeto");
		buttonEvolucion3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("");
				System.out.println("- EVOLUCIÓN de tipo 3: Zoom al objeto");
				bCambioAutomaticoDeTabs = true;

				representarEvolucion(nDelayPintado, true, nDelayDesplazamientoVista, VISTA_ZOOM_OBJETO);
			} });

		//Inicializar boton evolución preservando la vista
		buttonEvolucion4.setToolTipText("Evolución: Preservar vista actual");
		buttonEvolucion4.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("");
				// The log text says type 2, but this handler runs the VISTA_PRESERVAR_EXTENSION
				// view (type 4).
				System.out.println("- EVOLUCIÓN de tipo 2: Zoom preservado a la vista actual");
				bCambioAutomaticoDeTabs = true;

				representarEvolucion(nDelayPintado, true, nDelayDesplazamientoVista, VISTA_PRESERVAR_EXTENSION);
			} });

		//Inicializar el boton para cancelar la evolución en curso
		buttonStopEvo.setToolTipText("Cancelar evolución actual");
		buttonStopEvo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("- Cancelar evolución en curso");
				pararEvolucionEnCurso();
			} });

		//Inicializar el btn para la selección de transiciones
		btnSelecTransi.setToolTipText("Mostrar transiciones no dibujadas en el diagrama");
		btnSelecTransi.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				buttonSelecTransi_actionPerformed(e);
				// New transition graphics change the lists shown by the localizer panels.
				actualizarPanelesLocalizadores();
			}
		});

		JSeparator sepH=new JSeparator(SwingConstants.HORIZONTAL);
		sepH.setAlignmentX(Component.LEFT_ALIGNMENT);
		sepH.setMaximumSize(new Dimension(50,5));
		toolBarBean.add(sepH);

		toolBarBean.setFloatable(false);
		toolBarBean.setRollover(true);
		toolBarBean.add(buttonEvolucion1);
		toolBarBean.add(buttonEvolucion2);
		toolBarBean.add(buttonEvolucion3);
		toolBarBean.add(buttonEvolucion4);
		toolBarBean.add(buttonStopEvo);

		JSeparator sepH2=new JSeparator(SwingConstants.HORIZONTAL);
		sepH2.setAlignmentX(Component.LEFT_ALIGNMENT);
		sepH2.setMaximumSize(new Dimension(50,5));
		toolBarBean.add(sepH2);

		toolBarBean.add(btnSelecTransi);
		toolBarBean.setOrientation(SwingConstants.VERTICAL);
		toolBarBean.setBorderPainted(false);

		// Stays disabled until an expediente is loaded; controlarUI re-evaluates it.
		setBotonesToolBarBeanEnabled(false);
	}

	//Establece el estado enabled o disabled de todos los botones de la toolbar del bean
	private void setBotonesToolBarBeanEnabled(boolean pValor)
	{
		buttonEvolucion1.setEnabled(pValor);
		buttonEvolucion2.setEnabled(pValor);
		buttonEvolucion3.setEnabled(pValor);
		buttonEvolucion4.setEnabled(pValor);
		buttonStopEvo.setEnabled(pValor);
		btnSelecTransi.setEnabled(pValor);
	}

	//Inicializar los paneles tabbed con sus correspondientes pestañas, ambas inicialmente ocultas
	public void inicializarTabbedPanelLocalizar()
	{
		//Inicializa el panel asociado a la búsqueda de transiciones
		localizadorTransiciones = new LocalizadorTransicionesJPanel(canvasBean);
		// Both localizers bind to the initial canvas. actualizarPanelesLocalizadores re-binds them
		// to the active tab's canvas.
		localizadorTransiciones.setAplicarParpadeo(false);						// Desactiva el parpadeo pintado sobre el canvas

		//Inicializa el panel asociado a la búsqueda de fases
		localizadorFases = new LocalizadorFasesJPanel(canvasBean);
		localizadorFases.setAplicarParpadeo(false);					// Desactiva el parpadeo pintado sobre el canvas

		SwingUtilities.updateComponentTreeUI(localizadorTransiciones);
		SwingUtilities.updateComponentTreeUI(localizadorFases);
		tabbedPane.removeAll();
		tabbedPane.add("Transiciones", localizadorTransiciones);
		// Mnemonics follow tab order: index 0 is Transiciones and index 1 is Fases.
		tabbedPane.setMnemonicAt(0, java.awt.event.KeyEvent.VK_1);
		tabbedPane.add("Fases", localizadorFases);
		tabbedPane.setMnemonicAt(1, java.awt.event.KeyEvent.VK_2);
		tabbedPane.setMinimumSize(new Dimension(250, 100));
		panelDerecho.setLayout(new BorderLayout());
		panelDerecho.add(tabbedPane, BorderLayout.CENTER);
		// Both the panel and its tab container start hidden. mostrarLocalizador toggles the two
		// together.
		panelDerecho.setVisible(false);
		tabbedPane.setVisible(false);
	}

	//Inicializa el frame con la vista de referencia que está inicialmente cerrado
	public void inicializarPantallaReferencia()
	{
		ModelaUI.aplicarUI();
		vistaReferencia 	= new VistaReferenciaJPanel(canvasBean);
		SwingUtilities.updateComponentTreeUI(vistaReferencia);

		pantallaReferencia = new JDialog();
		pantallaReferencia.setTitle("Vista de referencia");
		pantallaReferencia.setModal(false);
		pantallaReferencia.getContentPane().setLayout(new BorderLayout());
		pantallaReferencia.getContentPane().add(vistaReferencia, BorderLayout.CENTER);
		pantallaReferencia.setSize(450, 300);
		pantallaReferencia.setLocationRelativeTo(this);
		pantallaReferencia.setResizable(false);
		pantallaReferencia.setVisible(false);

		// Window Listener de la Pantalla de referencia del bean
		pantallaReferencia.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Keeps the toggle state consistent when the user closes the dialog from its title
				// bar.
				buttonVistaRef.setSelected(false);							//Deseleccionar botón
			} } );
	}

	// Muestra la ficha del expediente en cuestión
	void buttonFichaExpediente_actionPerformed()
	{
		// The button can be reached before an expediente is loaded. Without one, or without its
		// parsed structure, nothing opens.
		if (expedienteGrafico == null)
			return;

		if (expedienteGrafico.getExpediente() == null)
			return;

		FichaExpedienteJDialog fichaExpediente = new FichaExpedienteJDialog();
		fichaExpediente.setLocationRelativeTo(this);
		fichaExpediente.cargarEstructuraExpediente(expedienteGrafico.getExpediente());
		fichaExpediente.setVisible(true);
	}

	// Muestra el historial de la fase en cuestión
	void buttonHistoricoFase_actionPerformed()
	{
		// Toggling on switches the canvas into graphic-query mode, so clicks raise
		// GraficoObtenidoDisponible events. Toggling off returns to no action.
		if ( buttonHistoricoFase.isSelected() ) {
			controlarUI(AccionPCanvas.ACCION_OBTENER_GRAFICO);
			controlarEvent(AccionPCanvas.ACCION_OBTENER_GRAFICO);
		}
		else {
			controlarUI(AccionPCanvas.SIN_ACCION);
			controlarEvent(AccionPCanvas.SIN_ACCION);
		}
	}

	//Activa la acción de selección
	void buttonActivarSel_actionPerformed()
	{
		if ( buttonActivarSel.isSelected() ) {
			controlarUI(AccionPCanvas.ACCION_SEL_LIMITADA);
			controlarEvent(AccionPCanvas.ACCION_SEL_LIMITADA);
		}
		else {
			controlarUI(AccionPCanvas.SIN_ACCION);
			controlarEvent(AccionPCanvas.SIN_ACCION);
		}
	}

	//Realiza el zoom centrado en la extension total
	void buttonZoomExtension_actionPerformed()
	{
		zoomExtensionTotal();
	}

	//Activa la acción de zoom
	void buttonActivarZoom_actionPerformed()
	{
		if ( btnActivarZoom.isSelected() ) {
			controlarUI(AccionPCanvas.ACCION_ZOOM);
			controlarEvent(AccionPCanvas.ACCION_ZOOM);
		}
		else {
			controlarUI(AccionPCanvas.SIN_ACCION);
			controlarEvent(AccionPCanvas.SIN_ACCION);
		}
	}

	//Incrementa el zoom
	void buttonZoomIn_actionPerformed()
	{
		// Zooming in shrinks the view to 2/3 of its size around the same centre. Example: a
		// 600×300 view gives ext 100×50, and the new view is 400×200.
		PBounds viewBounds 	= getCameraPpal().getViewBounds();
		PBounds newBound 	= new PBounds();
		double nExtW	= viewBounds.getSize().getWidth()/6;
		double nExtH	= viewBounds.getSize().getHeight()/6;

		// Further zoom-in is refused once a sixth of the view is under 30 units, that is, when the
		// view is narrower or shorter than 180.
		if ( nExtW < EXTENSION_VISTA_MINIMA )
			return;

		if ( nExtH < EXTENSION_VISTA_MINIMA )
			return;

		newBound.setRect(	viewBounds.getCenter2D().getX() - 2* nExtW,
							viewBounds.getCenter2D().getY() - 2* nExtH,
							(4* nExtW),
							(4* nExtH));

		// A duration of 0 applies the change immediately. The true flag keeps the scale uniform,
		// so the bounds are fitted inside the window.
		getCameraPpal().animateViewToCenterBounds(newBound, true, 0);
	}

	//Decrementa el zoom
	void buttonZoomOut_actionPerformed()
	{
		// Zooming out widens the view by a quarter on each side, to 1.5 times its size around the
		// same centre. Example: 400 wide gives ext 100, and the new view is 600 wide from origin
		// x-100.
		PBounds viewBounds 	= getCameraPpal().getViewBounds();
		PBounds newBound 	= new PBounds();
		double nExtW	= viewBounds.getSize().getWidth()/4;
		double nExtH	= viewBounds.getSize().getHeight()/4;

		// Zoom-out stops once a quarter of the view exceeds 30000, that is, beyond 120000 units in
		// either axis.
		if ( nExtW > EXTENSION_VISTA_MAXIMA )
			return;

		if ( nExtH > EXTENSION_VISTA_MAXIMA )
			return;

		newBound.setRect(	viewBounds.getOrigin().getX() - nExtW,
							viewBounds.getOrigin().getY() - nExtH,
							viewBounds.getSize().getWidth	() + 2* nExtW,
							viewBounds.getSize().getHeight	() + 2* nExtH);

		getCameraPpal().animateViewToCenterBounds(newBound, true, 0);
	}

	//Activa la acción de desplazamiento
	void buttonActivarDesplazamiento_actionPerformed()
	{
		if ( btnActivarDesplazamiento.isSelected() ) {
			controlarUI(AccionPCanvas.ACCION_DESPLAZAR);
			controlarEvent(AccionPCanvas.ACCION_DESPLAZAR);
		}
		else {
			controlarUI(AccionPCanvas.SIN_ACCION);
			controlarEvent(AccionPCanvas.SIN_ACCION);
		}
	}

	//Activa la acción de zoom a una parte del canvas con el ratón
	void buttonActivarZoomVentana_actionPerformed()
	{
		if ( btnActivarZoomVentana.isSelected() ) {
			controlarUI(AccionPCanvas.ACCION_ZOOM_VENTANA);
			controlarEvent(AccionPCanvas.ACCION_ZOOM_VENTANA);
		}
		else {
			controlarUI(AccionPCanvas.SIN_ACCION);
			controlarEvent(AccionPCanvas.SIN_ACCION);
		}
	}

	//Evento que selecciona o deselecciona la lista de búsqueda de gráficos
	void btnBuscaGrafico_actionPerformed()
	{
		if ( canvasBean == null )
			return;

		if ( diagramaActual == null )
			return;

		// tabbedPane is final and initialised at construction, so in practice the branch below is
		// what runs. It toggles the panel's visibility.
		if ( tabbedPane == null ) {
			mostrarLocalizador(true);
			return;
		}

		mostrarLocalizador(tabbedPane.isVisible() ? false : true);
	}

	// Si seleccionamos el botón mostraremos un frame con la vista total del gráfico.
	void buttonVistaRef_actionPerformed()
	{
		mostrarVistaReferencia(buttonVistaRef.isSelected());
	}

	//Imprime la página solicitada
	public int print(Graphics pGraphics, PageFormat pageFormat, int pageIndex) throws PrinterException
	{
		// If no print dialog has been opened yet, the method reports PAGE_EXISTS without drawing
		// anything.
		int nRes = Printable.PAGE_EXISTS;
		String cadPie;
		double altoPie;
		double altoTitulo;
		String strTituR;
		FontMetrics fmCadena;
		FontMetrics fmPie;

		if(imp == null)
			return nRes;
		// Only a single page is produced, so any index other than 0 ends the job.
		if(pageIndex != 0)	//Si no estamos en el print page 0 salimos
			return Printable.NO_SUCH_PAGE;

		if (!imp.isPaginable() ) {

			// Miramos el margen de corte esquivando el título y el pie de página.
			Graphics2D g2 = (Graphics2D)pGraphics;
			// The canvas is kept in printing mode while it is rendered. The mode is cleared on
			// both the normal path and the exception path below.
			canvasBean.setImprimiendo(true);
			try {

				//cogemos la info de la DDP y cuando no existe titulo de imprimir, se usa el de la evolucion
				if (diagramaActual.getDDP().getTITULO() != null)
					strTituR = diagramaActual.getDDP().getTITULO();
				else {
					strTituR = diagramaActual.getDDP().getTIPOEVOL().getDESCRIPCION();
				}

				//primero el titulo
				g2.setFont(ModelaUI.fuenteTituloImpresion);

				fmCadena = g2.getFontMetrics();
				altoTitulo = fmCadena.getAscent() + fmCadena.getDescent();
				g2.setColor(Color.black);
				// From here on, (0,0) is the top-left corner of the printable area.
				g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

				int pos = 0;
				if(imp.imprimirTitulo())
					pos = PintaCadena.drawCadena(g2, strTituR, 0, (int)altoTitulo);

				// altoTitulo becomes the vertical position returned by drawCadena, so a multi-line
				// title pushes the diagram down. With no title it stays 0.
				altoTitulo = pos;
				//solo podrá pintar hasta la altura del titulo
				g2.setClip(	0,
							0,
							(int)pageFormat.getImageableWidth(),
							pos);

				//coger y colocar el pie de página abajo con el nombre del archivo
				g2.setFont(ModelaUI.fuentePieImpresion);

				fmPie = g2.getFontMetrics();
				altoPie = fmPie.getAscent() + fmPie.getDescent();
				// Twice the footer font height is reserved at the bottom, or nothing when no
				// footer is printed.
				int pie = ((int)altoPie)*2;
				// The clip is widened back to the full printable area so the footer can be drawn
				// at the bottom.
				g2.setClip(	0, 0,
							(int)pageFormat.getImageableWidth(),
							(int)pageFormat.getImageableHeight());
				if(imp.imprimirPiePagina())
				{
					cadPie = diagramaActual.getNombreArchivo();
					// The baseline is placed half a line above the bottom edge, less 3 px.
					g2.drawString(cadPie, (float)0, (float)(pageFormat.getImageableHeight() - altoPie + altoPie/2 - 3));
				}
				else
				{
					pie = 0;
				}

				// Total view prints the whole layer through the canvas. Otherwise only the current
				// camera view is rasterised to an image.
				if ( imp.isVistaTotal() ) {
					//pintar todo el diagrama (vista total)
					nRes = canvasBean.printPLayer(pGraphics, pageFormat, pageIndex, canvasBean.getLayer(), (int)altoTitulo, pie);
				}
				else {
					// Imagen de la cámara ajustada al área imprimible disponible.
					int width  = (int)pageFormat.getImageableWidth()-2;
					// This leaves room for the title, the footer, and 1 px of frame on each side.
					// Example: 700 printable, title 40, footer 24 gives 700-40-24-4 = 632.
					int height = (int)pageFormat.getImageableHeight() -  (int) altoTitulo - pie -3 -1;

					BufferedImage result = null;

					// The buffer is reshaped to the camera's full-bounds aspect ratio. It may also
					// be shrunk, which sets bDesbordamiento.
					result = calculaBufferMaxVisAc(	width,
							height,
							VISTA_TOTAL);

					Image imagCam = canvasBean.getCamera().toImage(result, null);

					// Shifting 2 px below the title keeps the image from overlapping the title
					// text.
					g2.translate(0,(int)altoTitulo + 2);		//Para no sobreimprimir el título
					g2.setClip(	0,
								0,
								(int)pageFormat.getImageableWidth(),
								(int)pageFormat.getImageableHeight()-(int)altoTitulo);


					// bDesbordamiento is set by calculaBufferMaxVisAc when memory forced a smaller
					// buffer. That image is centred, and the flag is cleared for the next page.
					if (bDesbordamiento) {

						// Imagen reducida: se centra en el área disponible.
						width 	= result.getWidth(this);
						height	= result.getHeight(this);

						// Centring offset example: printable height 700, title 40, image 300,
						// footer 24 gives (700-40-300-24)/2 = 168.
						int posY = ((int)pageFormat.getImageableHeight() - ((int)altoTitulo) - height - pie)/2;
						int posX = ((int)pageFormat.getImageableWidth() - width)/2;

						g2.drawImage(imagCam,posX , posY, this);
						bDesbordamiento = false;
					}
					else
						g2.drawImage(imagCam, 1, 1, this);

					// The frame encloses the area below the title, less the footer and 2 px.
					g2.drawRect(	0,
									0,
									(int)pageFormat.getImageableWidth(),
									(int)pageFormat.getImageableHeight() -(int) altoTitulo - pie - 2);
					nRes = Printable.PAGE_EXISTS;
				}
			}
			catch(Exception ex) {
				canvasBean.setImprimiendo(false);
				ex.printStackTrace();
			}
			canvasBean.setImprimiendo(false);
			return nRes;
		}
		else {	// Impresiones multipágina
			if ( imp.isPaginable() ) {
			}
		}
		return nRes;
	}

	//Imprime
	public void print()
	{
		// A new print dialog is created on each call. It calls back into print(Graphics,
		// PageFormat, int) through this Printable.
		imp = new ImpresionJPanel(this); //Creamos el objeto de impresión
		imp.setComponenteRelativoPosicion(this); //componente respecto al que se posiciona
		imp.ocultarButtonRuta();	//Eliminamos el button de ruta
		imp.mostrar();	//mostramos el objeto de impresión
	}

	//Devuelve el delay del pintado
	public long getDelayPintado()
	{
		return nDelayPintado;
	}

	//Devuelve el tiempo de delay
	public long getDelayDesplazamientoVista()
	{
		return nDelayDesplazamientoVista;
	}

	//Establece el delay de pintado
	public void setDelayPintado(long pValor)
	{
		nDelayPintado = pValor;
	}

	//Establece el tiempo de delay
	public void setDelayDesplazamientoVista(long pValor)
	{
		nDelayDesplazamientoVista = pValor;
	}

	//devuelve la camara ppal
	private PCamera getCameraPpal()
	{
		return (canvasBean.getCamera());
	}

	//Añade (o quita) el listener de ajuste de las barras de scroll del canvas principal
	private void scrollListener(boolean bOn)
	{
		// Removing uses the stored listener reference, so it must be the same instance that was
		// added below.
		if(!bOn)
		{
			scrollPane.getHorizontalScrollBar().removeAdjustmentListener(adjustmentListener);
			scrollPane.getVerticalScrollBar().removeAdjustmentListener(adjustmentListener);
			adjustmentListener = null;
			return;
		}

		adjustmentListener = new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent evt) {
			}
		};
		scrollPane.getHorizontalScrollBar().addAdjustmentListener(adjustmentListener);
		scrollPane.getVerticalScrollBar().addAdjustmentListener(adjustmentListener);
	}

	//Controlar la UI
	void controlarUI(AccionPCanvas nAccion)
	{
		// The action is recorded before the buttons are re-evaluated, so the toggle and cursor
		// state below reflect it.
		nAccionActual = nAccion;

		// Most view buttons require a loaded DDP with at least one phase graphic. Expediente
		// buttons also need expedienteGrafico.
		int nGraficosFase = canvasBean.obtenerNumGraficos(1);
		int nGraficosTransicion = canvasBean.obtenerNumGraficos(2);

		buttonFichaExpediente.setEnabled(		diagramaActual != null &&
												nGraficosFase > 0 &&
												expedienteGrafico != null );

		buttonHistoricoFase.setEnabled(			diagramaActual != null &&
												nGraficosFase > 0 &&
												expedienteGrafico != null );

		buttonZoomIn.setEnabled(				diagramaActual != null &&
												nGraficosFase > 0);

		buttonZoomOut.setEnabled(				diagramaActual != null &&
												nGraficosFase > 0 );

		buttonActivarSel.setEnabled(			diagramaActual != null &&
												canvasBean.obtenerNumGraficos(1) > 0 );

		buttonZoomExtension.setEnabled(			diagramaActual != null &&
												nGraficosFase > 0 );

		btnActivarZoom.setEnabled(				diagramaActual != null &&
												nGraficosFase > 0);

		btnActivarZoomVentana.setEnabled(		diagramaActual != null &&
												nGraficosFase > 0 );

		btnActivarDesplazamiento.setEnabled(	diagramaActual != null &&
												nGraficosFase > 0);

		// Locating is also allowed when only transition graphics exist.
		btnBuscaGrafico.setEnabled(				diagramaActual != null &&
												( nGraficosFase > 0 || nGraficosTransicion > 0 ) );

		buttonVistaRef.setEnabled(				diagramaActual != null &&
												nGraficosFase > 0);

		buttonPrint.setEnabled(					diagramaActual != null &&
												nGraficosFase > 0);

		buttonPropiedadesGr.setEnabled(			diagramaActual != null);

		buttonEvolucion1.setEnabled(			diagramaActual != null &&
												nGraficosFase > 0 &&
												expedienteGrafico != null );

		buttonEvolucion2.setEnabled(			diagramaActual != null &&
												nGraficosFase > 0 &&
												expedienteGrafico != null );

		buttonEvolucion3.setEnabled(			diagramaActual != null &&
												nGraficosFase > 0 &&
												expedienteGrafico != null );

		buttonEvolucion4.setEnabled(			diagramaActual != null &&
												nGraficosFase > 0 &&
												expedienteGrafico != null );

		buttonStopEvo.setEnabled(			diagramaActual != null &&
											nGraficosFase > 0 &&
											expedienteGrafico != null );

		btnSelecTransi.setEnabled(		diagramaActual != null);

		// When a button becomes disabled, its open panel is closed too, so neither panel outlives
		// the diagram it shows.
		if ( !btnBuscaGrafico.isEnabled() ) {
			btnBuscaGrafico.setSelected(false);
			mostrarLocalizador(false);
		}

		if ( !buttonVistaRef.isEnabled() ) {
			buttonVistaRef.setSelected(false);
			mostrarVistaReferencia(false);
		}

		// At most one toggle is left selected: the one matching the current action, and only while
		// a diagram is loaded.
		buttonActivarSel.setSelected(		nAccionActual == AccionPCanvas.ACCION_SEL_LIMITADA && diagramaActual != null );
		btnActivarZoom.setSelected(		nAccionActual == AccionPCanvas.ACCION_ZOOM && diagramaActual != null );
		btnActivarZoomVentana.setSelected(	nAccionActual == AccionPCanvas.ACCION_ZOOM_VENTANA && diagramaActual != null );
		btnActivarDesplazamiento.setSelected(	nAccionActual == AccionPCanvas.ACCION_DESPLAZAR && diagramaActual != null );
		buttonHistoricoFase.setSelected(	nAccionActual == AccionPCanvas.ACCION_OBTENER_GRAFICO && diagramaActual != null );
		btnSelecTransi.setSelected(		nAccionActual == AccionPCanvasModela.ACCION_SELEC_TRANSICION && diagramaActual != null );

		// Actions not listed here, such as transition selection, keep whatever cursor the canvas
		// already has.
		if ( nAccionActual == AccionPCanvas.SIN_ACCION )
			canvasBean.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		else if ( nAccionActual == AccionPCanvas.ACCION_ZOOM)
			canvasBean.setCursor(cursorActivarZoom);
		else if ( nAccionActual == AccionPCanvas.ACCION_ZOOM_VENTANA)
			canvasBean.setCursor(cursorActivarZoom);
		else if ( nAccionActual == AccionPCanvas.ACCION_DESPLAZAR)
			canvasBean.setCursor(cursorDesplaz);
		else if ( nAccionActual == AccionPCanvas.ACCION_SEL_LIMITADA)
			canvasBean.setCursor(cursorActivarSel);
		else if ( nAccionActual == AccionPCanvas.ACCION_OBTENER_GRAFICO )
			canvasBean.setCursor(cursorObtenerGr);
	}

	//controla los eventos
	private void controlarEvent(AccionPCanvas pAccion)
	{
		canvasBean.controlarEvent(pAccion);
	}

	//*****************************************************************************************************************
	// MÉTODOS PÚBLICOS ***********************************************************************************************
	//*****************************************************************************************************************

	/*****************************************************************************************
	 * Inicializa el Diagrama de la definición del procedimiento.
	 * Borra todos sus nodos y objetos gráficos del canvas.
	 * De esta forma quedará disponible para ser cargado
	 * con otro Diagrama de definición de procedimiento.
	 *
	 */
	public void inicializarDDP()
	{
		// inicializar and limpiar run before the reference is dropped, so the graphic releases its
		// nodes while still reachable.
		if ( diagramaActual != null ) {
			diagramaActual.inicializar();
			diagramaActual.limpiar();
			diagramaActual = null;
		}

		if ( canvasBean != null )
			canvasBean.limpiarDiagrama();

		expedienteGrafico = null;
		// All toggles are deselected and buttons disabled, since diagramaActual is now null.
		controlarUI(AccionPCanvas.SIN_ACCION);
		controlarEvent(AccionPCanvas.SIN_ACCION);

		if ( tabbedCanvas != null ) {

			// The flag is lowered before the tabs are rebuilt, so the change listener's call to
			// actualizarCanvasActual does nothing during removeAll/add.
			bActualizarCanvasActual = false;
			tabbedCanvas.removeAll();

			if ( canvasBean != null )
				scrollPane = new PScrollPane(canvasBean);

			tabbedCanvas.add("DDP Principal", scrollPane);
			tabbedCanvas.setIconAt(0, imagePrincipal);
		}
	}

	/*****************************************************************************************
	 * Inicializa el expediente.
	 *
	 */
	public void inicializarExpediente()
	{
		if ( expedienteGrafico != null ) {
			expedienteGrafico.eliminarActivities();
			expedienteGrafico = null;
		}
	}

	/*****************************************************************************************
	 * Retorna el ExpedienteGrafico que se está visualizando.
	 * Si no hay ningún expediente localizado retorna null.
	 */
	protected ExpedienteGrafico getExpedienteGrafico()
	{
		return ( expedienteGrafico );
	}

	/*****************************************************************************************
	 * Carga el Diagrama de la definición del procedimiento a partir de un XML de tipo URL.
	 * Si existen reutilizables se añaden a continuación.
	 * Si se produce algún error se lanza una BeanModelaException.
	 */
	public void cargarDDP(String pUrl)  throws Exception
	{
		System.out.println(" ");
		System.out.println("- DIAGRAMA DE DEFINICIÓN DEL PROCEDIMIENTO:");

		// A null or empty URL clears any previous diagram before the exception is thrown, so the
		// bean is never left half-loaded.
		if ( pUrl == null || pUrl.equals("") ) {
			inicializarDDP();
			throw new BeanModelaException("XML de Procedimiento incorrecto ( Ruta no válida o InputStream nulo ).");
		}

		// Se prepara todo para el parseo.
		prepararParseadorDDP();

		System.out.println("- Parseando URL recibida...");
		// On a parse failure the partially filled diagram is discarded.
		if ( !miLectorXMLddp.leerURL(pUrl) ) {
			inicializarDDP();
			throw new BeanModelaException("Se ha producido un error parseando el XML del Procedimiento.");
		}

		// Muestra el diagrama parseado sobre el canvas principal y sus reutilizables.
		presentarDDP();
		// The user may be asked to add the procedure transitions that have no graphic yet.
		avisoAutomaticoGraficosSinPintar();

		// Button state is re-evaluated against the newly loaded diagram, keeping the current
		// interaction mode.
		controlarUI(nAccionActual);
	}

	/*****************************************************************************************
	 * Carga el Diagrama de la definición del procedimiento a partir de un XML de tipo InputStream.
	 * Si existen reutilizables se añaden a continuación.
	 * Si se produce algún error se lanza una BeanModelaException.
	 */
	public void cargarDDP(InputStream inputStream)  throws Exception
	{
		System.out.println(" ");
		System.out.println("- DIAGRAMA DE DEFINICIÓN DEL PROCEDIMIENTO:");

		if ( inputStream == null ) {
			inicializarDDP();
			throw new BeanModelaException("XML de Procedimiento incorrecto ( Ruta no válida o InputStream nulo ).");
		}

		prepararParseadorDDP();

		System.out.println("- Parseando ImputStream recibido...");
		if ( !miLectorXMLddp.leerImputStream(inputStream) ) {
			inicializarDDP();
			throw new BeanModelaException("Se ha producido un error parseando el XML del Procedimiento.");
		}

		// Muestra el diagrama parseado sobre el canvas principal y sus reutilizables.
		presentarDDP();
		avisoAutomaticoGraficosSinPintar();

		controlarUI(nAccionActual);
	}

	/*****************************************************************************************
	 * Prepara parseador antes de proceder a un nuevo parseo.
	 * @throws Exception
	 */
	private void prepararParseadorDDP() throws Exception
	{
		try {

			System.out.println("- Preparándose para un nuevo parseo de Procedimiento... ");
			canvasBean.requestFocus();
			// This suppresses tab-change handling while the old tabs are torn down.
			bActualizarCanvasActual = false;

			inicializarDDP();
			miLectorXMLddp = new LectorXMLDefProc();
			diagramaActual = new DDPGrafico();
			diagramaActual.limpiar();
			diagramaActual.setCanvas(canvasBean);
			// The diagram starts locked. It is unlocked only when graphics are generated
			// automatically or transitions are added.
			diagramaActual.setBloqueado(true);
			miLectorXMLddp.setGrafico(diagramaActual);
		}
		catch ( Exception ex ) {
			inicializarDDP();
			throw new BeanModelaException("Se ha producido un error preparando el parseo del XML del Procedimiento.");
		}
	}

	/*****************************************************************************************
	 * Muestra un panel con el Canvas principal del DDP y sus Reutilizables sobre pestañas independientes.
	 * @throws Exception
	 */
	private void presentarDDP() throws Exception
	{
		try {
			System.out.println("- Mostrando Diagrama de Definición de Procedimiento...");

			// The canvas needs the diagram before the tab is built and before
			// representacionAutomatica runs.
			canvasBean.setDiagrama(diagramaActual);

			if (diagramaActual.getDDP().getTITULO() != null)
				strTituloSecundario = diagramaActual.getDDP().getTITULO();
			else {
				strTituloSecundario = diagramaActual.getDDP().getTIPOEVOL().getDESCRIPCION();
				// When the DDP has no title, the evolution-type description is written back as its
				// title, so later reads of getTITULO see that value.
				diagramaActual.getDDP().setTITULO(strTituloSecundario);
			}

			// Borra el gráfico anterior.
			tabbedCanvas.removeAll();
			String toolTipTab = strTituloSecundario;
			if ( diagramaActual.getDDP() != null && diagramaActual.getDDP().getTIPOEVOL() != null )
				toolTipTab = new StringBuffer().append(diagramaActual.getDDP().getTIPOEVOL().getABREVIATURA()).append(" - ").append(diagramaActual.getDDP().getTIPOEVOL().getDESCRIPCION()).toString();

			PScrollCanvas scrollPpal	= new PScrollCanvas(canvasBean);
			tabbedCanvas.addTab(	strTituloSecundario,
									imagePrincipal,
									scrollPpal,
									toolTipTab);

			// The main canvas is marked as already shown, so actualizarCanvasActual skips its
			// first-view setup (auto layout, listeners).
			canvasBean.setPrimeraVisualizacion(false);

			// Si el fichero XML no posee información gráfica
			// se realiza la representación automática del gráfico.
			if ( !diagramaActual.existeInfoGraf() ) {
				System.out.println("- Diagrama sin información gráfica asociada: Representación automática...");
				JOptionPane.showMessageDialog(	this,
								"No existe información gráfica:\nSe procederá a la representación automática.",
								"Atención", JOptionPane.INFORMATION_MESSAGE);

				diagramaActual.getCanvas().representacionAutomatica();
				diagramaActual.setInfoGraficaInicial(false);
				diagramaActual.setBloqueado(false);
			}
			else {
				// Informamos de que existe información gráfica inicial válida.
				diagramaActual.setInfoGraficaInicial(true);
			}

			mostrarReutilizablesAsociados();
		}
		catch ( Exception ex ) {
			inicializarDDP();
			throw new BeanModelaException("Se ha producido un error presentando la información obtenida del parseo del XML del Procedimiento.");
		}
	}

	/*****************************************************************************************
	 * Si existen Reutilizables, muestra los Reutilizables asociados
	 * al DD de Procedimiento parseado en pestañas independientes.
	 */
	private void mostrarReutilizablesAsociados()
	{
		DDPGrafico diagramaReu = null;
		PScrollCanvas scrollReuAux = null;
		String strTituloReu		= null;

		// Solo si la lista de reutilizables asociada al DDP principal no está vacía
		// se añaden sus pestañas.
		if ( diagramaActual.getListaDDPs().size() > 0 ) {
			System.out.println("- Mostrando Reutilizables...");
			for ( int n = 0; n < diagramaActual.getListaDDPs().size(); n++ ) {

				strTituloReu = "DDP Reutilizable";
				diagramaReu = (DDPGrafico)diagramaActual.getListaDDPs().get(n);
				// Reusables start locked. Their first-view setup happens when their tab is first
				// selected.
				diagramaReu.setBloqueado(true);
				if ( diagramaReu.getCanvas() != null )
					scrollReuAux = new PScrollCanvas(diagramaReu.getCanvas());

				//cogemos la info de la DDP y cuando no hay título se usa el de la evolución
				if (diagramaReu.getDDP().getTITULO() != null)
					strTituloReu = diagramaReu.getDDP().getTITULO();
				else {
					strTituloReu = diagramaReu.getDDP().getTIPOEVOL().getDESCRIPCION();
				}

				String toolTipTab = strTituloReu;
				if ( diagramaReu.getDDP() != null && diagramaReu.getDDP().getTIPOEVOL() != null )
					toolTipTab = new StringBuffer().append(diagramaReu.getDDP().getTIPOEVOL().getABREVIATURA()).append(" - ").append(diagramaReu.getDDP().getTIPOEVOL().getDESCRIPCION()).toString();

				tabbedCanvas.addTab(	strTituloReu,
										imageReutilizable,
										scrollReuAux,
										toolTipTab);
			}
		}
		// Tab-change handling is enabled only once every tab exists.
		bActualizarCanvasActual = true;
	}

	/*****************************************************************************************
	 * Carga el Diagrama de la definición del procedimiento
	 * y el Expediente a partir de sendos XML de tipo URL.
	 * Si existen reutilizables se añaden a continuación.
	 * Si se produce algún error se lanza una BeanModelaException.
	 */
	public void cargarExpediente(String pUrlDDP, String pUrlExpediente) throws Exception
	{
		try {
			// Cargamos el Procedimiento.
			canvasBean.requestFocus();
			cargarDDP(pUrlDDP);
			// Loading the procedure clears automatic tab switching; only the evolution buttons
			// turn it back on.
			bCambioAutomaticoDeTabs = false;
			actualizarPanelesLocalizadores();
		}
		catch ( BeanModelaException bE ) {
			// If the procedure fails to load, the diagram is cleared and no expediente load is
			// attempted.
			inicializarDDP();
			throw bE;
		}
		catch ( Exception ex ) {
			inicializarDDP();
			throw new BeanModelaException("Se ha producido un error presentando la información obtenida del parseo del XML del Procedimiento.");
		}

		try {
			// Cargamos el Expediente.
			cargarExpediente(pUrlExpediente);
		}
		catch ( BeanModelaException bE ) {
			// If only the expediente fails, the loaded procedure is kept.
			inicializarExpediente();
			throw bE;
		}
		catch ( Exception ex ) {
			inicializarExpediente();
			throw new BeanModelaException("Se ha producido un error al tratar de mostrar el estado del expediente.");
		}
	}

	/*****************************************************************************************
	 * Carga el Diagrama de la definición del procedimiento
	 * y el Expediente a partir de sendos XML de tipo InputStream.
	 * Si existen reutilizables se añaden a continuación.
	 * Si se produce algún error se lanza una BeanModelaException.
	 */
	public void cargarExpediente(InputStream inputDDP, InputStream inputExpediente) throws Exception
	{
		try {
			// Cargamos el Procedimiento.
			canvasBean.requestFocus();
			cargarDDP(inputDDP);
			bCambioAutomaticoDeTabs = false;
			actualizarPanelesLocalizadores();
		}
		catch ( BeanModelaException bE ) {
			inicializarDDP();
			throw bE;
		}
		catch ( Exception ex ) {
			inicializarDDP();
			throw new BeanModelaException("Se ha producido un error presentando la información obtenida del parseo del XML del Procedimiento.");
		}

		try {
			// Cargamos el Expediente.
			cargarExpediente(inputExpediente);
		}
		catch ( BeanModelaException bE ) {
			inicializarExpediente();
			throw bE;
		}
		catch ( Exception ex ) {
			inicializarExpediente();
			throw new BeanModelaException("Se ha producido un error al tratar de mostrar el estado del expediente.");
		}
	}

	/*****************************************************************************************
	 * Carga el Expediente a partir de un XML de tipo URL sobre el DDP cargado
	 * y representa su estado.
	 * Si se produce algún error se lanza una BeanModelaException.
	 */
	public void cargarExpediente(String pUrlExpediente) throws Exception
	{

		try {
			System.out.println(" ");
			System.out.println("- ESTADO DEL EXPEDIENTE:");

			if ( diagramaActual == null )
				throw new BeanModelaException("No existe un Diagrama de Definición de Procedimiento cargado sobre el que poder representar la evolución del expediente.");

			// The main tab is selected first so that canvasBean and diagramaActual point at the
			// main procedure before parsing against it.
			if ( tabbedCanvas != null && tabbedCanvas.getTabCount() > 1)
				tabbedCanvas.setSelectedIndex(0);

			canvasBean.requestFocus();
			bCambioAutomaticoDeTabs = false;
			actualizarPanelesLocalizadores();

			if ( pUrlExpediente == null || pUrlExpediente.equals("") ) {
				inicializarExpediente();
				throw new BeanModelaException("XML de Expediente incorrecto ( Ruta no válida o InputStream nulo ).");
			}

			miLectorXMLexp = new LectorXMLExpediente();
			miLectorXMLexp.setGrafico(diagramaActual);
			System.out.println("- Parseando URL recibida...");

			if ( !miLectorXMLexp.leerURL(pUrlExpediente) ) {
				inicializarExpediente();
				throw new BeanModelaException("Se ha producido un error parseando el XML del Expediente.");
			}

			// expedienteGrafico is assigned only after a successful parse. On a later failure it
			// is released again in the catch blocks.
			expedienteGrafico = new ExpedienteGrafico();
			expedienteGrafico.setBeanAsociado(this);

			// Definimos la estructura del expediente parseado.
			expedienteGrafico.setExpediente(miLectorXMLexp.getExpediente());

			// The current state is painted synchronously, with no delays and no camera movement,
			// so the method returns with the state already drawn.
			if ( !representarEvolucionSinHilo(	0,					// Delay de dibujado.
												false,				// Según el parámetro bDesplazarVista se desplaza o no la vista.
												0,					// Delay para desplazamiento, según el parámetro bDesplazarVista se usa o no.
												VISTA_PRESERVAR_EXTENSION	) ) {	// Preservar vista.

				inicializarExpediente();
				throw new BeanModelaException("Se ha producido un error al tratar de mostrar el estado del expediente.");
			}

			controlarUI(nAccionActual);
		}
		catch ( BeanModelaException bE ) {
			// Any failure, including the checks above, drops the expediente but keeps the DDP
			// loaded.
			inicializarExpediente();
			throw bE;
		}
		catch ( Exception ex ) {
			inicializarExpediente();
			throw new BeanModelaException("Se ha producido un error al tratar de mostrar el estado del expediente.");
		}
	}

	/*****************************************************************************************
	 * Carga el Expediente a partir de un XML de tipo InputStream sobre el DDP cargado
	 * y representa su estado.
	 * Si se produce algún error se lanza una BeanModelaException.
	 */
	public void cargarExpediente(InputStream inputExpediente) throws Exception
	{

		try {
			System.out.println(" ");
			System.out.println("- ESTADO DEL EXPEDIENTE:");

			if ( diagramaActual == null )
				throw new BeanModelaException("No existe un Diagrama de Definición de Procedimiento cargado sobre el que poder representar la evolución del expediente.");

			if ( tabbedCanvas != null && tabbedCanvas.getTabCount() > 1)
				tabbedCanvas.setSelectedIndex(0);

			canvasBean.requestFocus();
			bCambioAutomaticoDeTabs = false;
			actualizarPanelesLocalizadores();

			if ( inputExpediente == null ) {
				inicializarExpediente();
				throw new BeanModelaException("XML de Expediente incorrecto ( Ruta no válida o InputStream nulo ).");
			}

			miLectorXMLexp = new LectorXMLExpediente();
			miLectorXMLexp.setGrafico(diagramaActual);
			System.out.println("- Parseando ImputStream recibido...");

			if ( !miLectorXMLexp.leerImputStream(inputExpediente) ) {
				inicializarExpediente();
				throw new BeanModelaException("Se ha producido un error parseando el XML del Expediente.");
			}

			expedienteGrafico = new ExpedienteGrafico();
			expedienteGrafico.setBeanAsociado(this);

			// Definimos la estructura del expediente parseado.
			expedienteGrafico.setExpediente(miLectorXMLexp.getExpediente());

			if ( !representarEvolucionSinHilo(	0,					// Delay de dibujado.
												false,				// Según el parámetro bDesplazarVista se desplaza o no la vista.
												0,					// Delay para desplazamiento, según el parámetro bDesplazarVista se usa o no.
												VISTA_PRESERVAR_EXTENSION	) ) {	// Preservar vista.

				inicializarExpediente();
				throw new BeanModelaException("Se ha producido un error al tratar de mostrar el estado del expediente.");
			}

			controlarUI(nAccionActual);
		}
		catch ( BeanModelaException bE ) {
			inicializarExpediente();
			throw bE;
		}
		catch ( Exception ex ) {
			inicializarExpediente();
			throw new BeanModelaException("Se ha producido un error al tratar de mostrar el estado del expediente.");
		}
	}

	/*****************************************************************************************
	 * Representa la evolución del expediente parseado previamente sobre el DDP
	 * en un hilo aparte. Si ya hay una evolución en curso no hace nada.
	 *
	 * @param delayPintado Delay entre paso y paso de la evolución.
	 * @param bDesplazarVista Desplaza (o no) la vista de camara.
	 * @param delayDesplazamientoVista Delay utilizado para el desplazamiento de la vista.
	 * @param tipoVista Define el tipo de vista seguida al mover la vista.
	 *
	 */
	public void representarEvolucion(	long delayPintado,
										boolean bDesplazarVista,
										long delayDesplazamientoVista,
										int tipoVista)
	{

		// Only one evolution thread runs at a time. While one is running, further requests are
		// ignored rather than queued.
		if ( threadBean != null ) {
			if ( threadBean.isEjecutando() )
				return;
		}

		threadBean = new RepresentarEvolucionThread(this, delayPintado, bDesplazarVista, delayDesplazamientoVista, tipoVista);
		threadBean.start();
	}

	/*****************************************************************************************
	 * Representa la evolución del expediente parseado previamente sobre el DDP
	 * en el hilo actual.
	 *
	 * @param delayPintado Delay entre paso y paso de la evolución.
	 * @param bDesplazarVista Desplaza (o no) la vista de camara.
	 * @param delayDesplazamientoVista Delay utilizado para el desplazamiento de la vista.
	 * @param tipoVista Define el tipo de vista seguida al mover la vista.
	 * @return true si la evolución se ha representado correctamente.
	 */
	public boolean representarEvolucionSinHilo(	long delayPintado,
												boolean bDesplazarVista,
												long delayDesplazamientoVista,
												int tipoVista)
	{

		System.out.println("- Representando evolución del Expediente...");

		// Si no se dispone de un expediente parseado no podremos representarlo.
		if ( getExpedienteGrafico() == null )
			return ( false );

		if ( getExpedienteGrafico().getExpediente() == null )
			return ( false );

		// Previous activity marks are removed before repainting, so each run starts from a clean
		// diagram.
		if ( !getExpedienteGrafico().eliminarActivities() )
			return ( false );

		// Se preparan los nodos de transición para ser representados.
		if ( !getExpedienteGrafico().getExpediente().getGrafico().getCanvas().asignarColorGrafico(null) )
			return ( false );

		if ( getExpedienteGrafico().getExpediente().getGrafico().getListaDDPs().size() > 0 )
			for ( int n=0; n < getExpedienteGrafico().getExpediente().getGrafico().getListaDDPs().size(); n++ )
				((DDPGrafico)getExpedienteGrafico().getExpediente().getGrafico().getListaDDPs().get(n)).getCanvas().asignarColorGrafico(null);

		// Realizamos la representación.
		boolean bResult = true;

		// Any exception while representing is reported as a false result instead of being
		// propagated.
		try {
			getExpedienteGrafico().representarExpedienteEnFase(	delayPintado,
													bDesplazarVista,
													delayDesplazamientoVista,
													tipoVista);
		}
		catch (Exception ex) {
			bResult = false;
		}

		if ( bResult )
			System.out.println("- Evolución representada.");
		else
			System.out.println("- [ Error ] No fue prosible la representación");

		return ( bResult );
	}

	/*****************************************************************************************
	 * Para la evolución en curso lanzada mediante una llamada a representarEvolucion(...).
	 */
	public void pararEvolucionEnCurso()
	{

		if ( threadBean == null )
			return;

		// Only a thread that is still running is stopped. A finished thread keeps its reference
		// until the next representarEvolucion call replaces it.
		if ( !threadBean.isEjecutando() )
			return;

		threadBean.pararEvolucionEnCurso();
		threadBean = null;
	}

	/*****************************************************************************************
	 * Aplica los márgenes definidos a los botones de las barras de herramientas superior e izquierda.
	 */
	private void aplicarMargenesBotones()
	{

		//Botones de la toolbar superior
		buttonFichaExpediente.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		buttonHistoricoFase.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		buttonActivarSel.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		buttonZoomExtension.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		btnActivarZoom.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		btnActivarZoomVentana.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		buttonZoomIn.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		buttonZoomOut.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		btnActivarDesplazamiento.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		buttonVistaRef.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		btnBuscaGrafico.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		buttonVistaRef.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		buttonPrint.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		buttonPropiedadesGr.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		buttonHelp.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);

		//Botones de la toolbar izquierda
		buttonEvolucion1.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
		buttonEvolucion2.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
		buttonEvolucion3.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
		buttonEvolucion4.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
		buttonStopEvo.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
		btnSelecTransi.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
	}

	/**
	 * Muestra el histórico de la fase escuchando el evento generado al hacer click sobre esta.
	 * @param ev evento generado por la obtención de datos de la fase
	 */
	void mostrarHistorialFase(GraficoObtenidoDisponibleEvent ev)
	{
		// Comprobar condiciones de borde
		if ( ev == null ) return;
		// Only phase nodes that have both a graphic record and a TrFase open the history, and only
		// when an expediente is loaded. Any other click is ignored.
		if ( !(ev.getSource() instanceof FasePNode)) return;
		if ( ((FasePNode)ev.getSource()).getTrFaseGrAsociada() == null ) return; // Objeto TrGraficoFase nulo
		if ( ((FasePNode)ev.getSource()).getTrFaseGrAsociada().getTrFase() == null ) return; // No tiene TrFase asociada
		if ( expedienteGrafico == null ) return; // No hay expediente cargado
		if ( expedienteGrafico.getExpediente() == null ) return;

		HistoricoEvolucionFaseJDialog historicoFase = new HistoricoEvolucionFaseJDialog();
		historicoFase.setLocationRelativeTo(this);
		TrFase fase = ((FasePNode)ev.getSource()).getTrFaseGrAsociada().getTrFase();
		historicoFase.setExpediente(expedienteGrafico.getExpediente());
		historicoFase.cargarHistoriaFase(fase);
		historicoFase.setVisible(true);
	}

	// Muestra (u oculta) el componente de localización de objetos en función del parámetro bMostrar.
	public void mostrarLocalizador(boolean bMostrar)
	{
		// With no diagram the localizer is always hidden, whatever bMostrar says.
		if ( diagramaActual == null ) {

			tabbedPane.setVisible(false);
			panelDerecho.setVisible(false);
			// A stored previous location is kept. Otherwise the divider defaults to 75% of the
			// width for the canvas.
			if ( panelSplitHorizontal.getLastDividerLocation() > 0 )
				panelSplitHorizontal.setDividerLocation(panelSplitHorizontal.getDividerLocation());
			else
				panelSplitHorizontal.setDividerLocation(0.75);
			panelSplitHorizontal.updateUI();
			panelSplitHorizontal.setDividerSize(0);
			return;
		}

		if ( localizadorTransiciones == null || localizadorFases == null )
			return;

		tabbedPane.setVisible(bMostrar);
		panelDerecho.setVisible(bMostrar);
		// The lists are refreshed on show, so they reflect the canvas of the current tab.
		if ( bMostrar )
			actualizarPanelesLocalizadores();

		// Tratamiento de la anchura del panel de separación entre el canvas y el panel de localización.
		if ( !bRedimensionado ) { // No se ha realizado el resize del bean

			if ( panelSplitHorizontal.getLastDividerLocation() > 0 )
				panelSplitHorizontal.setDividerLocation(panelSplitHorizontal.getDividerLocation());
			else
				panelSplitHorizontal.setDividerLocation(0.75);
		}
		else {	// Se ha realizado el resize y se recupera la posición predeterminada
			panelSplitHorizontal.setDividerLocation(0.75);
			bRedimensionado = false;
		}
		panelSplitHorizontal.updateUI();
		// The divider is draggable (5 px) only while the panel is shown.
		panelSplitHorizontal.setDividerSize(5);
		if ( !bMostrar )
			panelSplitHorizontal.setDividerSize(0);
	}

	// Muestra un panel con el Canvas principal de forma reducida.
	public void mostrarVistaReferencia(boolean bMostrar)
	{
		if ( vistaReferencia == null || pantallaReferencia == null)
			return;

		// Se oculta.
		if ( !bMostrar ) {
			pantallaReferencia.setVisible(false);
			return;
		}

		// The panel is re-created on every show, so it binds to the current canvasBean, which
		// changes with the selected tab.
		pantallaReferencia.remove(vistaReferencia);


		vistaReferencia = new VistaReferenciaJPanel(canvasBean);

		pantallaReferencia.getContentPane().add(vistaReferencia);

		// Se muestra...
		pantallaReferencia.setVisible(true);
	}

//	Mostrar PropGraficoJPanel de configuración del gráfico
	public void mostrarPropiedadesGr() {

		if ( diagramaActual == null )
			return;

		// The properties dialog is constructed with true and opened directly over the bean.
		PropGraficoJPanel panelGrafico = new PropGraficoJPanel(true);
		panelGrafico.setLocationRelativeTo(this);
		panelGrafico.setVisible(true);

		// Siempre se repinta.
		if ( canvasBean != null )
			canvasBean.repaint();
	}

	// Actualiza las listas localizadoras de transiciones y de metafases con el canvas actual.
	private void actualizarPanelesLocalizadores()
	{
		if ( diagramaActual == null )
			return;

		if ( localizadorTransiciones == null || localizadorFases == null )
			return;

		// Se almacenan los datos de transiciones extraídos del canvas cargado
		ArrayList listaTransicionesConGr = canvasBean.obtenerTransiciones(true, false);

		// Creo el conjuntoDatos con la lista de transiciones con gráficos
		ConjuntoDatos transiConGrafico = new ConjuntoDatos();
		transiConGrafico.setListaDatos(listaTransicionesConGr);


		// Both localizers are re-bound to canvasBean because it changes with the active tab.
		localizadorTransiciones.setCanvas(canvasBean);

		// Paso la lista de Elementos con gráfico para la búsqueda de transiciones con gráfico
		localizadorTransiciones.actualizarLista(transiConGrafico);

		localizadorTransiciones.contraerArbol();

		ConjuntoDatos metaFasesExistentes = new ConjuntoDatos();
		// Obtengo las metaFases registradas en el DDP
		metaFasesExistentes = diagramaActual.getMetafasesInvolucradas();
		localizadorFases.setCanvas(canvasBean);
		localizadorFases.actualizarTree(metaFasesExistentes);

		localizadorFases.contraerArbol();
	}

	/**
	 * Intenta crear el buffer con las dimensiones del margen de impresión, ajustado a la
	 * proporción de la extensión total de la cámara. Si no hay memoria suficiente se
	 * reducen las dimensiones y se marca el desbordamiento.
	 * @param width	dimensión del ancho
	 * @param height dimensión del alto
	 * @param tipoImagen tipo de imagen solicitada (no se utiliza)
	 * @return buffer de imagen creado
	 */
	public BufferedImage calculaBufferMaxVisAc(int width, int height, int tipoImagen)
	{
		BufferedImage buffResult = null;
		int porcentaje = 95;		// Se reduce un 5% en cada reintento.
		boolean bEnc = false;
		PBounds imageBounds = null;

		// The full camera bounds set the aspect ratio the buffer must keep.
		imageBounds = canvasBean.getCamera().getFullBounds();
		imageBounds.expandNearestIntegerDimensions();

		// The tighter axis decides the scale. Example: area 500×700 and bounds 1000×800 give 0.5 <
		// 0.875, so the scale is 0.5, the width stays 500 and the height becomes 400.
		if ( ( width / imageBounds.width ) < ( height / imageBounds.height ) ) {

			double scale = (double)width / imageBounds.width;
			height = (int)( imageBounds.height * scale  );
		}
		else {

			double scale = (double)height / imageBounds.height;
			width = (int)( imageBounds.width * scale );
		}

		// Each retry shrinks both sides by 5% of the fitted size, a fixed step and not compound.
		// Example: 500×400 loses 25×20 per attempt.
		int porcentajeWidth 	= (int)(width * 0.05);
		int porcentajeHeight	= (int)(height * 0.05);

		GraphicsConfiguration graphicsConfiguration = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();

		try {
			// The buffer is translucent, so unpainted areas stay transparent when drawn over the
			// page.
			buffResult = graphicsConfiguration.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
		}
		catch ( OutOfMemoryError errMemA ) {

			// Reaching this point means the printed image will be smaller than the area, and
			// print() centres it.
			bDesbordamiento = true;
			buffResult = null;
			System.gc();

			// The counter runs 95, 90 … 5, so there are at most 19 retries, the last one at about
			// 5% of the original size.
			while ( ( porcentaje > 0 ) && !bEnc ) {

				try {
					buffResult = graphicsConfiguration.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
					bEnc = true;
				}
				catch ( OutOfMemoryError errMemB ) {

					buffResult = null;
					System.gc();
					width 	-= porcentajeWidth;
					height	-= porcentajeHeight;
				}
				porcentaje -= 5;
			}

			// The buffer found in the loop is discarded and recreated with the final dimensions.
			// This last allocation is outside any catch.
			buffResult = null;
			System.gc();

			// Prevención de error ( por si acaso ).
			buffResult = graphicsConfiguration.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
		}
		return ( buffResult );
	}

	// Actualiza los componentes de información del canvas activo en la pestaña local.
	void actualizarCanvasActual()
	{
		// This is false while tabs are being rebuilt, so tab-change events during loading leave
		// the current canvas alone.
		if ( !bActualizarCanvasActual )
			return;

		if ( tabbedCanvas.getSelectedIndex() < 0 )
			return;

		if ( tabbedCanvas.getComponentAt(tabbedCanvas.getSelectedIndex()) != null ) {

			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			// Every tab added while this flag is true wraps its canvas in a PScrollCanvas.
			PScrollCanvas panelAuxScroll = (PScrollCanvas)tabbedCanvas.getComponentAt(tabbedCanvas.getSelectedIndex());
			// canvasBean and diagramaActual follow the selected tab. Every later action, print and
			// zoom applies to that tab's diagram.
			canvasBean 		= panelAuxScroll.getCanvas();
			diagramaActual 	= canvasBean.getDiagrama();
			diagramaActual.setCanvas(canvasBean);

			canvasBean.setDiagrama(diagramaActual);
			// The first time a reusable tab is shown, it gets its layout check, warnings and
			// listeners. Later visits skip all of this, so the listeners are added only once per
			// canvas.
			if ( canvasBean.isPrimeraVisualizacion() ) {

				canvasBean.setPrimeraVisualizacion(false);

				String strTituR = new String("DDP Reutilizable");
				if (diagramaActual.getDDP().getTITULO() != null)
					strTituR = diagramaActual.getDDP().getTITULO();
				else {
					strTituR = diagramaActual.getDDP().getTIPOEVOL().getDESCRIPCION();
				}

				if ( panelDerecho.isVisible() ) {

					// The open localizer is closed, because its lists belong to the previous
					// canvas.
					mostrarLocalizador(false);
					btnBuscaGrafico.setSelected(false);
				}
				diagramaActual.getCanvas().zoomExtensionTotal();

				// Si el fichero XML no posee información gráfica
				// se realiza la representación automática del gráfico.
				if ( !diagramaActual.existeInfoGraf() && diagramaActual.getTransicionesDelProcInvolucradas() != null ) {

					if (diagramaActual.getTransicionesDelProcInvolucradas().obtenerNumRegistros() > 0 ) {
						JOptionPane.showMessageDialog(	this,
							"No existe información gráfica:\nSe procederá a la representación automática.",
							"Atención",
							JOptionPane.INFORMATION_MESSAGE );

						diagramaActual.getCanvas().representacionAutomatica();
						diagramaActual.setInfoGraficaInicial(false);
						diagramaActual.setBloqueado(false);
					}
					else
						diagramaActual.setInfoGraficaInicial(true);
				}

				if ( diagramaActual.isIncoherente() ) {
					// Notificamos automáticamente la incoherencia.
					JOptionPane.showMessageDialog(	this,
													"La información gráfica del documento presenta incoherencias:\n" +
													"Utilice la selección de transiciones para tratar de corregirlas.",
													new StringBuffer("DDP Reutilizable: ").append(strTituR).toString(), // Título
													JOptionPane.WARNING_MESSAGE );
				}
				// Aplicamos zoom a la extensión total
				diagramaActual.getCanvas().zoomExtensionTotal();

				avisoAutomaticoGraficosSinPintar();

				// When a graphic is added or removed on this canvas, the buttons are re-evaluated.
				// After a removal, the mode falls back to no action once no phase graphics remain.
				diagramaActual.getCanvas().addGraficoGeneradoDisponibleListener(new GraficoGeneradoDisponibleListener() {
					public void obtenerGraficoGeneradoDisponible(GraficoGeneradoDisponibleEvent ev) {
						AccionPCanvas accionEnCurso = canvasBean.getAccionActual();
						controlarUI(accionEnCurso);
					} });

				diagramaActual.getCanvas().addGraficoEliminadoListener(new GraficoEliminadoListener() {
					public void obtenerGraficoEliminado(GraficoEliminadoEvent ev) {
						AccionPCanvas accionEnCurso = AccionPCanvas.SIN_ACCION;
						if (canvasBean.obtenerNumGraficos(1) > 0)
							accionEnCurso = canvasBean.getAccionActual();
						controlarUI(accionEnCurso);
					} });

				diagramaActual.getCanvas().addGraficoObtenidoDisponibleListener(new GraficoObtenidoDisponibleListener() {
					public void obtenerGraficoObtenidoDisponible(GraficoObtenidoDisponibleEvent ev) {
						mostrarHistorialFase(ev);
					} });
			}

			actualizarPanelesLocalizadores();

			// Si la vista de referencia está visible la actualizamos.
			if ( pantallaReferencia.isVisible() ) {

				mostrarVistaReferencia(true);
				if ( vistaReferencia != null )
					vistaReferencia.aplicarExtensionTotal();
			}
			canvasBean.actualizarIconosTr();
			canvasBean.actualizarIconosFs();

			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

		// After a switch, selection mode is entered if the tab has phase graphics. Otherwise the
		// mode is cleared, so the previous tab's mode does not carry over.
		if(canvasBean != null && canvasBean.obtenerNumGraficos(1) > 0)
		{
			controlarUI(AccionPCanvas.ACCION_SEL_LIMITADA);
			controlarEvent(AccionPCanvas.ACCION_SEL_LIMITADA);
		}
		else
		{
			controlarUI(AccionPCanvas.SIN_ACCION);
			controlarEvent(AccionPCanvas.SIN_ACCION);
		}
	}

	/**
	 * Selecciona la pestaña cuyo DDP tiene el mismo tipo de evolución que el gráfico
	 * recibido, si el bean está en modo de cambio automático de pestañas.
	 * @param graficoAux gráfico del DDP cuya pestaña se quiere seleccionar
	 */
	public void seleccionarTabAsociado(DDPGrafico graficoAux)
	{
		// Tabs follow the evolution only when an evolution button started it, and only if there
		// are reusables.
		if ( !bCambioAutomaticoDeTabs ) return;
		if ( tabbedCanvas.getTabCount() <= 1 ) return;
		if ( graficoAux == null || graficoAux.getDDP() == null || graficoAux.getDDP().getTIPOEVOL() == null )
			return;

		if (	tabbedCanvas.getSelectedComponent() instanceof PScrollCanvas &&
				(	((PScrollCanvas)tabbedCanvas.getSelectedComponent()).getCanvas().getDiagrama() == null ||
					((PScrollCanvas)tabbedCanvas.getSelectedComponent()).getCanvas().getDiagrama().getDDP() == null ||
					((PScrollCanvas)tabbedCanvas.getSelectedComponent()).getCanvas().getDiagrama().getDDP().getTIPOEVOL() == null ) )
			return;

		// If the selected tab already shows the same evolution type (TIEVID), nothing changes.
		if (	tabbedCanvas.getSelectedComponent() instanceof PScrollCanvas &&
				((PScrollCanvas)tabbedCanvas.getSelectedComponent()).getCanvas().getDiagrama().getDDP().getTIPOEVOL().getTIEVID().longValue() == graficoAux.getDDP().getTIPOEVOL().getTIEVID().longValue() )
			return;

		// The loop does not stop at the first match, so the last tab with that TIEVID ends up
		// selected.
		for ( int n=0; n <= tabbedCanvas.getTabCount()-1; n++ ) {

			if (	tabbedCanvas.getComponentAt(n) instanceof PScrollCanvas &&
					((PScrollCanvas)tabbedCanvas.getComponentAt(n)).getCanvas() != null &&
					((PScrollCanvas)tabbedCanvas.getComponentAt(n)).getCanvas().getDiagrama() != null &&
					((PScrollCanvas)tabbedCanvas.getComponentAt(n)).getCanvas().getDiagrama().getDDP() != null &&
					((PScrollCanvas)tabbedCanvas.getComponentAt(n)).getCanvas().getDiagrama().getDDP().getTIPOEVOL() != null &&
					((PScrollCanvas)tabbedCanvas.getComponentAt(n)).getCanvas().getDiagrama().getDDP().getTIPOEVOL().getTIEVID().longValue() == graficoAux.getDDP().getTIPOEVOL().getTIEVID().longValue() ) {

				tabbedCanvas.setSelectedIndex(n);
			}
		}
	}

	void helpAbout_ActionPerformed(ActionEvent e) {
		AcercaDeDialogRev versionFrame = new AcercaDeDialogRev();
		versionFrame.setLocationRelativeTo(this);
		versionFrame.setTitle("Bean de Model@");
		versionFrame.setVisible(true);
	}

	/**
	 * Centra y ajusta (en lo posible) toda la extensión de la estructura del DDP
	 * sobre la ventana disponible.
	 */
	public void zoomExtensionTotal()
	{
		// Without phase graphics the view is left unchanged.
		if ( canvasBean.obtenerNumGraficos(1) > 0 ) {

			// The union of all layer bounds is fitted, centred and uniformly scaled, immediately.
			PBounds boundsTotal = getCameraPpal().getUnionOfLayerFullBounds();
			getCameraPpal().animateViewToCenterBounds(boundsTotal, true, 0);
		}
	}

	void buttonSelecTransi_actionPerformed(ActionEvent e) {

		if ( diagramaActual == null )
			return;

		// Por defecto se filtran las transiciones pertenecientes al procedimiento
		boolean bFiltrarLista = true;

		// Se almacenan los datos de transiciones sin gráfico extraídos del canvas cargado
		ArrayList listaTransicionesSinGr = canvasBean.obtenerTransiciones(false, bFiltrarLista);

		if ( listaTransicionesSinGr != null ) {
			if ( listaTransicionesSinGr.size() < 1 ) {

				String strMensajeNoElementos = new String("No se han encontrado transiciones sin gráfico asociado.");
				if ( bFiltrarLista )
					strMensajeNoElementos = new String("No se han encontrado transiciones sin gráfico asociado pertenecientes a este procedimiento.");
				JOptionPane.showMessageDialog(	this,
												strMensajeNoElementos,
												"Atención",
												JOptionPane.WARNING_MESSAGE );
				return;
			}

			// Se añaden las transiciones sin gráfico al Canvas
			for ( int t=0; t < listaTransicionesSinGr.size(); t++ )
				canvasBean.crearGraficoTransicion((TrTransicion)listaTransicionesSinGr.get(t));

			// Al añadir nuevos gráficos de transición se desbloquea el diagrama.
			if ( listaTransicionesSinGr.size() > 0 )
				diagramaActual.setBloqueado(false);

			// The current mode is re-applied so the new graphics take part in it.
			controlarUI(nAccionActual);
			controlarEvent(nAccionActual);
		}
	}

	/** Al cargarse un DDP se avisa al usuario de si existen transiciones del
	 * procedimiento sin gráfico asociado, y se le ofrece incluirlas todas en el canvas.*/
	public void avisoAutomaticoGraficosSinPintar() {
		// Se almacenan los datos de transiciones sin gráfico extraídos del canvas cargado
		ArrayList listaTransicionesSinGr = canvasBean.obtenerTransiciones(false, true);

		// The query is only asked when at least one procedure transition has no graphic.
		if ( listaTransicionesSinGr != null && listaTransicionesSinGr.size() > 0 ) {

			String strTitAux = new String("Transiciones sin dibujar");
			if (diagramaActual.getDDP().getTITULO() != null)
				strTitAux = diagramaActual.getDDP().getTITULO();
			else {
				strTitAux = diagramaActual.getDDP().getTIPOEVOL().getDESCRIPCION();
			}
			Object[] opciones 	= { "Sí, incluirlas todas", "No incluirlas de momento" };
			int n 				= JOptionPane.showOptionDialog(	null,
																"Existen transiciones sin gráfico asociado pertenecientes a este procedimiento.\n¿Desea incluir todos los gráficos de transición no pintados?",
																strTitAux,
																JOptionPane.YES_NO_OPTION,
																JOptionPane.QUESTION_MESSAGE,
																null,
																opciones,
																opciones[0]);			// Opción por defecto

			// Closing the dialog counts as "No" (option index 1), so nothing is added unless "Sí"
			// is chosen explicitly.
			if ( n == JOptionPane.CLOSED_OPTION )
				n = 1;

			if ( n == 1 )
				return;

			// Se añaden las transiciones sin gráfico al Canvas
			buttonSelecTransi_actionPerformed(null);
		}
	}
}
