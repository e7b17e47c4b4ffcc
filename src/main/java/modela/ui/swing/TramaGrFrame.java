/*
 * Builds and drives the main editor window for procedure definition diagrams: toolbars and menus,
 * plus a card panel that switches between a graphs panel and a tabbed Piccolo canvas area (main
 * diagram in tab 0, reusable sub-diagrams after it) with a hideable locator. The fields canvas and
 * diagramaActual follow the selected tab; actualizarCanvasActual rebinds them on tab changes
 * unless bActualizarCanvasActual is off during a rebuild. Most handlers end by passing one
 * AccionPCanvas to both controlarUI and controlarEvent, so buttons, cursor and canvas mode agree.
 * Opening, creating and closing go through confirmarLimpiarDiagrama, and printing and image export
 * share buffer helpers that shrink on low memory.
 */
package modela.ui.swing;

import lordeno.ui.piccolo.VistaReferenciaJPanel;
import java.awt.print.Printable;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import modela.ui.ModelaUI;
import modela.ui.piccolo.PCanvasModela;
import modela.ui.piccolo.PScrollCanvas;
import modela.ui.swing.graficas.JPanelMainGraficas;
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
import java.io.File;
import java.io.IOException;
import java.util.List;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.swing.excontrols.HistoryJMenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import lordeno.ui.ExportarImagenJpg;
import java.awt.CardLayout;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import javax.swing.BorderFactory;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import modela.bd.obj.TrTipoEvol;
import modela.conf.History;
import modela.ui.informes.GuiaProcedimientoJDialog;
import modela.ui.informes.InformeProcedimientosPDF;
import modela.ui.piccolo.nodes.TransicionPNode;
import edu.umd.cs.piccolo.util.PBounds;
import lordeno.util.GeneradorID;
import modela.graf.CreadorDiagrama;
import modela.ui.Portapapeles;
import modela.ui.piccolo.events.GraficoEliminadoEvent;
import modela.ui.piccolo.events.GraficoEliminadoListener;
import modela.ui.piccolo.events.GraficoGeneradoDisponibleEvent;
import modela.ui.piccolo.events.GraficoGeneradoDisponibleListener;
import modela.util.UtilidadesVarias;
import lordeno.bd.ConjuntoDatos;
import modela.bd.obj.DefProcGr;
import modela.bd.obj.TrFase;
import modela.ui.piccolo.AccionPCanvasModela;
import lordeno.util.PintaCadena;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Paint;
import java.awt.event.AdjustmentEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import modela.bd.RepositorioModela;
import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.PCanvas;
import modela.bd.obj.TrTransicion;
import modela.ui.piccolo.events.GraficoGeneradoEvent;

/**
 * Clase que implementa el interface grafico del grafico funcional.
 */
public class TramaGrFrame extends JFrame implements Printable {
    private static final long serialVersionUID = -2197161138936020215L;
    /* Componentes generales */
    private final JMenuBar menuBar = new JMenuBar();
    /**
     * Wraps the top toolbar and the graphs-mode toggle so the toolbar sits on the left and the
     * toggle on the right; jbInit places this panel in the NORTH slot of the content pane.
     */
    private final JPanel panelAuxToolBarDDP = new JPanel();
    private final JToolBar toolBarDDP = new JToolBar();
    private final JToolBar toolBarGraficos = new JToolBar();

    /* Componentes del panel central */
    JPanel panelCardCentral;
    /**
     * Tab 0 holds the main diagram and any later tabs hold reusable sub-diagrams. Every tab
     * component must be a PScrollCanvas, because actualizarCanvasActual casts the selected
     * component to that type to find the canvas and, through it, the diagram.
     */
    private final JTabbedPane tabbedCanvas = new JTabbedPane();
    /**
     * Scroll pane built by the latest inicializarCanvas call; scrollListener attaches to and
     * detaches from its bars. The tabs added when a diagram opens or a reusable is created wrap
     * their own PScrollCanvas instances, so this is not always the selected tab's scroll pane.
     */
    protected PScrollCanvas scrollPane;

  /**
   * Canvas of the selected tab. It is replaced by inicializarCanvas, actualizarCanvasActual and
   * btnNuevoReutilizable_actionPerformed, and many methods, controlarUI among them, call it
   * without a null check, so it must be set before any of them runs; the constructor sets it
   * through jbInit.
   */
  PCanvasModela canvas;

    /* Componentes del panel derecho */
    private final JPanel panelLocalizadorDerecho = new JPanel();
    private final JTabbedPane tabbedLocalizador = new JTabbedPane();
    /**
     * Both locator panels stay null until inicializarTabbedPanelLocalizar runs; mostrarLocalizador
     * and actualizarPanelesLocalizadores return early while either of them is null.
     */
    private LocalizadorTransicionesJPanel localizadorTransiciones = null;
    private LocalizadorFasesJPanel localizadorFases = null;
    /* Panel derecho Grafico */
    private final JSplitPane panelMainSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
            tabbedCanvas, panelLocalizadorDerecho);

    /* Panel inferior Graficas */
    JPanelMainGraficas panelGraficas = new JPanelMainGraficas();

    /* Ventana de referencia a grafico */
    private JDialog pantallaReferencia = null;
    /**
     * Replaced by a new VistaReferenciaJPanel on the current canvas each time
     * mostrarVistaReferencia(true) runs, and set to null by salir.
     */
    VistaReferenciaJPanel vistaReferencia = null;

    /* Panel impresion */
    ImpresionJPanel imp = null;

    /**
     * Creacion del icono Nuevo Grafico Funcional
     */
    private final ImageIcon imageNew = new ImageIcon(TramaGrFrame.class.getResource(ModelaUI.IMG_NUEVO_DDP));

    /**
     * Each toolbar button uses four icons loaded from ModelaUI resource constants: the plain image
     * and its PRESS, NO_ENABLED and SOBRE variants. Class.getResource returns null for a missing
     * resource and the ImageIcon(URL) constructor then throws; since field initializers run before
     * the constructor body, such a failure is not caught by the constructor's try block.
     */
    private final ImageIcon imageNewB = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_NUEVO_DDP_PRESS));

    private final ImageIcon imageNewD = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_NUEVO_DDP_NO_ENABLED));

    private final ImageIcon imageNewS = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_NUEVO_DDP_SOBRE));

    /**
     * Creacion del icono Abrir Grafico Funcional
     */
    private final ImageIcon imageOpen = new ImageIcon(TramaGrFrame.class.getResource(ModelaUI.IMG_ABRIR_DDP));

    private final ImageIcon imageOpenB = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_ABRIR_DDP_PRESS));

    private final ImageIcon imageOpenD = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_ABRIR_DDP_NO_ENABLED));

    private final ImageIcon imageOpenS = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_ABRIR_DDP_SOBRE));

    /**
     * Creacion del icono Guardar Grafico Funcional
     */
    private final ImageIcon imageSave = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_GUARDAR_DDP));

    private final ImageIcon imageSaveB = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_GUARDAR_DDP_PRESS));

    private final ImageIcon imageSaveD = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_GUARDAR_DDP_NO_ENABLED));

    private final ImageIcon imageSaveS = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_GUARDAR_DDP_SOBRE));

    /**
     * Creacion del icono Save As
     */
    private final ImageIcon imageSaveComo = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_GUARDAR_COMO));

    private final ImageIcon imageSaveComoB = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_GUARDAR_COMO_PRESS));

    private final ImageIcon imageSaveComoD = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_GUARDAR_COMO_NO_ENABLED));

    private final ImageIcon imageSaveComoS = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_GUARDAR_COMO_SOBRE));

    /**
     * Creacion del icono Cerrar Grafico Funcional
     */
    private final ImageIcon imageCerrar = new ImageIcon(TramaGrFrame.class.getResource(ModelaUI.IMG_CERRAR_DDP));

    private final ImageIcon imageCerrarB = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_CERRAR_DDP_PRESS));

    private final ImageIcon imageCerrarD = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_CERRAR_DDP_NO_ENABLED));

    private final ImageIcon imageCerrarS = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_CERRAR_DDP_SOBRE));

    /**
     * Creacion del icono Validar
     */
    private final ImageIcon imageValidarDp = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_VALIDAR_DDP));

    private final ImageIcon imageValidarDpB = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_VALIDAR_DDP_PRESS));

    private final ImageIcon imageValidarDpD = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_VALIDAR_DDP_NO_ENABLED));

    private final ImageIcon imageValidarDpS = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_VALIDAR_DDP_SOBRE));

    /**
     * Creacion del icono Limpiar
     */
    private final ImageIcon imageLimpiar = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_LIMPIAR_DDP));

    private final ImageIcon imageLimpiarB = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_LIMPIAR_DDP_PRESS));

    private final ImageIcon imageLimpiarD = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_LIMPIAR_DDP_NO_ENABLED));

    private final ImageIcon imageLimpiarS = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_LIMPIAR_DDP_SOBRE));

    /**
     * Creacion del icono Activar Seleccion
     */
    private final ImageIcon imageActivarSel = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_FLECHA_SELECCION));

    private final ImageIcon imageActivarSelB = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_FLECHA_SELECCION_PRESS));

    private final ImageIcon imageActivarSelD = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_FLECHA_SELECCION_NO_ENABLED));

    private final ImageIcon imageActivarSelS = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_FLECHA_SELECCION_SOBRE));

    /**
     * Creacion del icono Zoom Extension
     */
    private final ImageIcon imageZoomExtension = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_ZOOM_EXTENSION));

    private final ImageIcon imageZoomExtensionB = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_ZOOM_EXTENSION_PRESS));

    private final ImageIcon imageZoomExtensionD = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_ZOOM_EXTENSION_NO_ENABLED));

    private final ImageIcon imageZoomExtensionS = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_ZOOM_EXTENSION_SOBRE));

    /**
     * Creacion del icono Activar Zoom
     */
    private final ImageIcon imageActivarZoom = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_ZOOM_ACTIVAR));

    private final ImageIcon imageActivarZoomB = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_ZOOM_ACTIVAR_PRESS));

    private final ImageIcon imageActivarZoomD = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_ZOOM_ACTIVAR_NO_ENABLED));

    private final ImageIcon imageActivarZoomS = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_ZOOM_ACTIVAR_SOBRE));

    /**
     * Creacion del icono Zoom ventana
     */
    private final ImageIcon imageZoomVentana = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_ZOOM_VENTANA));

    private final ImageIcon imageZoomVentanaB = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_ZOOM_VENTANA_PRESS));

    private final ImageIcon imageZoomVentanaD = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_ZOOM_VENTANA_NO_ENABLED));

    private final ImageIcon imageZoomVentanaS = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_ZOOM_VENTANA_SOBRE));

    /**
     * Creacion del icono ZoomIn
     */
    private final ImageIcon imageZoomIn = new ImageIcon(TramaGrFrame.class.getResource(ModelaUI.IMG_ZOOM_MAS));

    private final ImageIcon imageZoomInB = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_ZOOM_MAS_PRESS));



  /**
   * Imagen para boton de zoom in.
   */
  private final ImageIcon imageZoomInD = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_ZOOM_MAS_NO_ENABLED));
  private final ImageIcon imageZoomInS = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_ZOOM_MAS_SOBRE));


  /**
   * Imagen para boton de zoom out.
   */
  private final ImageIcon imageZoomOut = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_ZOOM_MENOS));
  private final ImageIcon imageZoomOutB = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_ZOOM_MENOS_PRESS));
  private final ImageIcon imageZoomOutD = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_ZOOM_MENOS_NO_ENABLED));
  private final ImageIcon imageZoomOutS = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_ZOOM_MENOS_SOBRE));


  /**
   * Imagene para boton de desplazar.
   */
  private final ImageIcon imageActivarDesplazamiento = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_MANO_DESPLAZAR));
  private final ImageIcon imageActivarDesplazamientoB = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_MANO_DESPLAZAR_PRESS));
  private final ImageIcon imageActivarDesplazamientoD = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_MANO_DESPLAZAR_NO_ENABLED));
  private final ImageIcon imageActivarDesplazamientoS = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_MANO_DESPLAZAR_SOBRE));


  /**
   * Imagene para boton de buscar grafico seleccionado.
   */
  private final ImageIcon imageBuscaGrafico = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_PRISMATICOS));
  private final ImageIcon imageBuscaGraficoB = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_PRISMATICOS_PRESS));
  private final ImageIcon imageBuscaGraficoD = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_PRISMATICOS_NO_ENABLED));
  private final ImageIcon imageBuscaGraficoS = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_PRISMATICOS_SOBRE));


  /**
   * Imagenes para boton de vista de referencia.
   */
  private final ImageIcon imageVistaRef = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_VISTA_REF));
  private final ImageIcon imageVistaRefB = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_VISTA_REF_PRESS));
  private final ImageIcon imageVistaRefD = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_VISTA_REF_NO_ENABLED));
  private final ImageIcon imageVistaRefS = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_VISTA_REF_SOBRE));


  /**
   * Imagenes para boton de imprimir.
   */
  private final ImageIcon imagePrint = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_IMPRESORA));
  private final ImageIcon imagePrintB = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_IMPRESORA_PRESS));
  private final ImageIcon imagePrintD = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_IMPRESORA_NO_ENABLED));
  private final ImageIcon imagePrintS = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_IMPRESORA_SOBRE));


  /**
   * Imagenes para boton de ayuda.
   */
  private final ImageIcon imageHelp = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_ACERCA_DE_LORDENO));
  /**
   * The help icons load the IMG_ACERCA_DE resources with the _LORDENO ending, so the pressed
   * constant puts PRESS before that ending.
   */
  private final ImageIcon imageHelpB = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_ACERCA_DE_PRESS_LORDENO));
  private final ImageIcon imageHelpD = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_ACERCA_DE_NO_ENABLED_LORDENO));
  private final ImageIcon imageHelpS = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_ACERCA_DE_SOBRE_LORDENO));


  /**
   * Imagene para boton de modo grafico.
   */
  private final ImageIcon imageModoGrafica = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_MODO_GRAFICA));
  private final ImageIcon imageModoGraficaP = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_MODO_GRAFICA_PRESS));
  private final ImageIcon imageModoGraficaD = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_MODO_GRAFICA_NO_ENABLED));
  private final ImageIcon imageModoGraficaS = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_MODO_GRAFICA_SOBRE));


  /**
   * Imagene para boton de opciones del grafico.
   */
  private final ImageIcon imageOpciones = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_OPCIONES_GRAFICO));
  private final ImageIcon imageOpcionesB = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_OPCIONES_GRAFICO_PRESS));
  private final ImageIcon imageOpcionesD = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_OPCIONES_GRAFICO_NO_ENABLED));
  private final ImageIcon imageOpcionesS = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_OPCIONES_GRAFICO_SOBRE));


  /**
   * Imagen para boton de seleccionar fase.
   */
  private final ImageIcon imageNuevaFase = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_SELECCIONAR_FASE));
  private final ImageIcon imageNuevaFaseB = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_SELECCIONAR_FASE_PRESS));
  private final ImageIcon imageNuevaFaseD = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_SELECCIONAR_FASE_NO_ENABLED));
  private final ImageIcon imageNuevaFaseS = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_SELECCIONAR_FASE_SOBRE));


  /**
   * Imagene para boton de crear fases.
   */
  private final ImageIcon imageCrearFases = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_CREAR_FASE));
  private final ImageIcon imageCrearFasesB = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_CREAR_FASE_PRESS));
  private final ImageIcon imageCrearFasesD = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_CREAR_FASE_NO_ENABLED));
  private final ImageIcon imageCrearFasesS = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_CREAR_FASE_SOBRE));


  /**
   * Imagene para boton de evento inicio.
   */
  private final ImageIcon imageEventoInicio = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_TRANSICION_INICIO));
  private final ImageIcon imageEventoInicioB = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_TRANSICION_INICIO_PRESS));
  private final ImageIcon imageEventoInicioD = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_TRANSICION_INICIO_NO_ENABLED));
  private final ImageIcon imageEventoInicioS = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_TRANSICION_INICIO_SOBRE));


  /**
   * Imagenes para boton de transicion de union.
   */
  private final ImageIcon imageTrUnion = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_TRANSICION_UNION));
  /**
   * The union transition group loads the IMG_TRANSICION_UNION images for the four states.
   */
  private final ImageIcon imageTrUnionB = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_TRANSICION_UNION_PRESS));
  private final ImageIcon imageTrUnionD = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_TRANSICION_UNION_NO_ENABLED));
  private final ImageIcon imageTrUnionS = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_TRANSICION_UNION_SOBRE));


  /**
   * Imagenes para boton de transicion de division.
   */
  private final ImageIcon imageTrDivision = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_TRANSICION_DIVISION));
  private final ImageIcon imageTrDivisionB = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_TRANSICION_DIVISION_PRESS));
  private final ImageIcon imageTrDivisionD = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_TRANSICION_DIVISION_NO_ENABLED));
  private final ImageIcon imageTrDivisionS = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_TRANSICION_DIVISION_SOBRE));


  /**
   * Imagenes para boton de evento que hace salir.
   */
  private final ImageIcon imageEventoES = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_EVENTO_ES));
  private final ImageIcon imageEventoESB = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_EVENTO_ES_PRESS));
  private final ImageIcon imageEventoESD = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_EVENTO_ES_NO_ENABLED));
  private final ImageIcon imageEventoESS = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_EVENTO_ES_SOBRE));


  /**
   * Imagenes para boton de evento que no hace salir.
   */
  private final ImageIcon imageEventoEN = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_EVENTO_EN));
  private final ImageIcon imageEventoENB = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_EVENTO_EN_PRESS));
  private final ImageIcon imageEventoEND = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_EVENTO_EN_NO_ENABLED));
  private final ImageIcon imageEventoENS = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_EVENTO_EN_SOBRE));


  /**
   * Imagenes para boton de nueva transicion.
   */
  private final ImageIcon imageNuevaTransicion = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_TRANSICION_NORMAL));
  private final ImageIcon imageNuevaTransicionB = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_TRANSICION_NORMAL_PRESS));
  private final ImageIcon imageNuevaTransicionD = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_TRANSICION_NORMAL_NO_ENABLED));
  private final ImageIcon imageNuevaTransicionS = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_TRANSICION_NORMAL_SOBRE));


  /**
   * Imagenes para boton de mostrar transiciones no dibujadas.
   */
  private final ImageIcon imageSelecTransicion = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_SELECCIONAR_TRANSICION));
  private final ImageIcon imageSelecTransicionB = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_SELECCIONAR_TRANSICION_PRESS));
  private final ImageIcon imageSelecTransicionD = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_SELECCIONAR_TRANSICION_NO_ENABLED));
  private final ImageIcon imageSelecTransicionS = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_SELECCIONAR_TRANSICION_SOBRE));


  /**
   * Imagenes para boton de transicion de fin.
   */
  private final ImageIcon imageEventoFin = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_TRANSICION_FINAL));
  private final ImageIcon imageEventoFinB = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_TRANSICION_FINAL_PRESS));
  private final ImageIcon imageEventoFinD = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_TRANSICION_FINAL_NO_ENABLED));
  private final ImageIcon imageEventoFinS = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_TRANSICION_FINAL_SOBRE));


  /**
   * Imagenes para boton de nuevo reutilizable.
   */
  private final ImageIcon imageNuevoReuti = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_NUEVO_REUTILIZABLE));
  private final ImageIcon imageNuevoReutiB = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_NUEVO_REUTILIZABLE_PRESS));
  private final ImageIcon imageNuevoReutiD = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_NUEVO_REUTILIZABLE_NO_ENABLED));
  private final ImageIcon imageNuevoReutiS = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_NUEVO_REUTILIZABLE_SOBRE));


  /**
   * Imagenes para boton de eliminar reutilizable.
   */
  private final ImageIcon imageEliminarReuti = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_ELIMINAR_REUTILIZABLE));
  private final ImageIcon imageEliminarReutiB = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_ELIMINAR_REUTILIZABLE_PRESS));
  private final ImageIcon imageEliminarReutiD = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_ELIMINAR_REUTILIZABLE_NO_ENABLED));
  private final ImageIcon imageEliminarReutiS = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_ELIMINAR_REUTILIZABLE_SOBRE));


  /**
   * Imagenes para boton de crear notas.
   */
  private final ImageIcon imageCrearPostIt = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_CREAR_POST_IT));
  private final ImageIcon imageCrearPostItB = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_CREAR_POST_IT_PRESS));
  private final ImageIcon imageCrearPostItD = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_CREAR_POST_IT_NO_ENABLED));
  private final ImageIcon imageCrearPostItS = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_CREAR_POST_IT_SOBRE));


  /**
   * Iconos de las pestanas del diagrama principal y de los reutilizables.
   */
  private final ImageIcon imagePrincipal = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_PESTANA_PRINCIPAL));
  /**
   * Tab icons: imagePrincipal marks tab 0, imageReutilizable every reusable tab, and the
   * NO_ENABLED variant below is set as the disabled icon of new reusable tabs.
   */
  private final ImageIcon imageReutilizable = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_PESTANA_REUTILIZABLE));
  private final ImageIcon imageReutilizableD = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_PESTANA_REUTILIZABLE_NO_ENABLED));

  /**
   * Icono de la aplicacion.
   */
  private final ImageIcon iconoAplicacion = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_ICO_MODELA));
	
	// Imagenes del cursor
	private final ImageIcon imageEvento2Cur = new ImageIcon(TramaGrFrame.class.getResource(ModelaUI.CUR_EVENTO_ES));
	/**
	 * The Cursor fields below are created from these images while the object is initialized. Java
	 * runs instance initializers in textual order, so these image fields must stay declared above
	 * the cursor fields or the cursors would be built from null images.
	 */
	private final ImageIcon imageCursorTransicion = new ImageIcon(TramaGrFrame.class.getResource(ModelaUI.CUR_TRANSICION_NORMAL));
	private final ImageIcon imageFinCur = new ImageIcon(TramaGrFrame.class.getResource(ModelaUI.CUR_TRANSICION_FIN));
	private final ImageIcon imageCrearPostItCur = new ImageIcon(TramaGrFrame.class.getResource(ModelaUI.CUR_CREAR_POST_IT));
	private final ImageIcon imageActivarDesplazamientoCur = new ImageIcon(TramaGrFrame.class.getResource(ModelaUI.CUR_PAN));
	private final ImageIcon imageActivarZoomCur = new ImageIcon(TramaGrFrame.class.getResource(ModelaUI.CUR_ZOOM));
	private final ImageIcon imageActivarSelCur = new ImageIcon(TramaGrFrame.class.getResource(ModelaUI.CUR_SELECCION));
	private final ImageIcon imageUnionCur = new ImageIcon(TramaGrFrame.class.getResource(ModelaUI.CUR_TRANSICION_UNION));
	private final ImageIcon imageDivisionCur = new ImageIcon(TramaGrFrame.class.getResource(ModelaUI.CUR_TRANSICION_DIVISION));
	private final ImageIcon imageEvento1Cur = new ImageIcon(TramaGrFrame.class.getResource(ModelaUI.CUR_EVENTO_EN));
	private final ImageIcon imageInicioCur = new ImageIcon(TramaGrFrame.class.getResource(ModelaUI.CUR_TRANSICION_INICIO));
	private final ImageIcon imageCrearFasesCur = new ImageIcon(TramaGrFrame.class.getResource(ModelaUI.CUR_CREAR_FASES));

	// Para los cursores
	Toolkit tk = Toolkit.getDefaultToolkit();

	/**
	 * Custom cursors from the default toolkit. The Point is the hotspot inside the image: (8, 9)
	 * for the pan hand, (7, 7) for the zoom glass and the top-left pixel for every other tool.
	 */
	Cursor cursorDesplaz = tk.createCustomCursor(imageActivarDesplazamientoCur.getImage() , new Point(8, 9), "cursorDesplaz");
	Cursor cursorActivarZoom = tk.createCustomCursor(imageActivarZoomCur.getImage() , new Point(7, 7), "cursorActivarZoom");
	Cursor cursorActivarSel = tk.createCustomCursor(imageActivarSelCur.getImage() , new Point(0, 0), "cursorActivarSel");
	Cursor cursorNuevaTrans = tk.createCustomCursor(imageCursorTransicion.getImage() , new Point(0, 0), "cursorNuevaTrans");
	Cursor cursorUnion = tk.createCustomCursor(imageUnionCur.getImage() , new Point(0, 0), "cursorUnion");
	Cursor cursorDivision = tk.createCustomCursor(imageDivisionCur.getImage() , new Point(0, 0), "cursorDivision");
	Cursor cursorEventoES = tk.createCustomCursor(imageEvento2Cur.getImage() , new Point(0, 0), "cursorEventoES");
	Cursor cursorEventoEN = tk.createCustomCursor(imageEvento1Cur.getImage() , new Point(0, 0), "cursorEventoEN");
	Cursor cursorEventoInicio = tk.createCustomCursor(imageInicioCur.getImage() , new Point(0, 0), "cursorEventoInicio");
	Cursor cursorEventoFin = tk.createCustomCursor(imageFinCur.getImage() , new Point(0, 0), "cursorEventoFin");
	Cursor cursorCrearFases = tk.createCustomCursor(imageCrearFasesCur.getImage() , new Point(0, 0), "cursorCrearFases");
	Cursor cursorCrearPostIt = tk.createCustomCursor(imageCrearPostItCur.getImage() , new Point(0, 0), "cursorCrearPostIt");

	// Botones (1: boton normal, 2: boton conmutable)
	private final JButton buttonNew = (JButton) CreadorButton.crearBoton(
			1, false, imageNew, imageNewD, imageNewB,
			imageNewS);
	/**
	 * CreadorButton.crearBoton is called with kind 1 for push buttons and kind 2 for toggle
	 * buttons, and each result is cast to the matching Swing class, so the kind and the field type
	 * must agree or construction fails with a ClassCastException. Icons are passed as plain,
	 * NO_ENABLED, PRESS, SOBRE, and the icon fields must be initialized before these buttons.
	 */
	private final JButton buttonOpen = (JButton) CreadorButton.crearBoton(
			1, false, imageOpen, imageOpenD, imageOpenB,
			imageOpenS);
	private final JButton buttonSaveAs = (JButton) CreadorButton.crearBoton(
			1, false, imageSaveComo, imageSaveComoD,
			imageSaveComoB, imageSaveComoS);
	private final JButton buttonSaveSimple = (JButton) CreadorButton
			.crearBoton(1, false, imageSave, imageSaveD,
					imageSaveB, imageSaveS);
	private final JButton buttonValidar = (JButton) CreadorButton.crearBoton(
			1, false, imageValidarDp, imageValidarDpD,
			imageValidarDpB, imageValidarDpS);
	private final JButton buttonCerrar = (JButton) CreadorButton.crearBoton(
			1, false, imageCerrar, imageCerrarD,
			imageCerrarB, imageCerrarS);
	private final JButton buttonLimpiar = (JButton) CreadorButton.crearBoton(
			1, false, imageLimpiar, imageLimpiarD,
			imageLimpiarB, imageLimpiarS);
	/**
	 * The mode toggles (selection, zoom, window zoom, pan and the drawing tools) are not in a
	 * ButtonGroup; controlarUI makes them exclusive by setting each one's selected state from the
	 * single current action.
	 */
	private final JToggleButton btnActivarSel = (JToggleButton) CreadorButton
			.crearBoton(2, false,
					imageActivarSel, imageActivarSelD, imageActivarSelB,
					imageActivarSelS);
	private final JButton buttonZoomExtension = (JButton) CreadorButton
			.crearBoton(1, false, imageZoomExtension,
					imageZoomExtensionD, imageZoomExtensionB,
					imageZoomExtensionS);
	private final JToggleButton btnActivarZoom = (JToggleButton) CreadorButton
			.crearBoton(2, false,
					imageActivarZoom, imageActivarZoomD, imageActivarZoomB,
					imageActivarZoomS);
	private final JToggleButton btnActivarZoomVentana = (JToggleButton) CreadorButton.crearBoton(
			2, false, imageZoomVentana, imageZoomVentanaD, imageZoomVentanaB,
			imageZoomVentanaS);
	private final JButton buttonZoomIn = (JButton) CreadorButton.crearBoton(
			1, false, imageZoomIn, imageZoomInD,
			imageZoomInB, imageZoomInS);
	private final JButton buttonZoomOut = (JButton) CreadorButton.crearBoton(
			1, false, imageZoomOut, imageZoomOutD,
			imageZoomOutB, imageZoomOutS);//Grupo de botones

  private final JToggleButton btnActivarDesplazamiento =
      (JToggleButton) CreadorButton.crearBoton(
      2,
      false, imageActivarDesplazamiento, imageActivarDesplazamientoD,
      imageActivarDesplazamientoB, imageActivarDesplazamientoS);
	private final JToggleButton btnBuscaGrafico = (JToggleButton) CreadorButton
			.crearBoton(2, false,
					imageBuscaGrafico, imageBuscaGraficoD, imageBuscaGraficoB,
					imageBuscaGraficoS);//Grupo de botones

  //btnVistaReferencia
  JToggleButton buttonVistaRef =
      (JToggleButton) CreadorButton.crearBoton(
      2,
      false, imageVistaRef, imageVistaRefD,
      imageVistaRefB, imageVistaRefS);
	private final JButton buttonPrint = (JButton) CreadorButton.crearBoton(
			1, false, imagePrint, imagePrintD,
			imagePrintB, imagePrintS);
	private final JButton buttonHelp = (JButton) CreadorButton.crearBoton(
			1, false, imageHelp, imageHelpD, imageHelpB,
			imageHelpS);
	private final JButton buttonOpciones = (JButton) CreadorButton.crearBoton(
			1, false, imageOpciones, imageOpcionesD,
			imageOpcionesB, imageOpcionesS);

	/**
	 * Its selected state switches the central card between diagram mode and graphs mode, and
	 * controlarUI reads it to disable almost every editing control while graphs mode is on.
	 */
	private final JToggleButton botonModoGraficas = (JToggleButton) CreadorButton
			.crearBoton(2, false,
					imageModoGrafica, imageModoGraficaD,
					imageModoGraficaP, imageModoGraficaS);
	/**
	 * Barra lateral
	 */
	private final JButton btnNuevaFase = (JButton) CreadorButton.crearBoton(
			1, false, imageNuevaFase, imageNuevaFaseD,
			imageNuevaFaseB, imageNuevaFaseS);//Grupo de botones

  //Botones del Grupo de Insercion de objetos
  private final JToggleButton btnCrearFases =
      (JToggleButton) CreadorButton.crearBoton(
      2,
      false, imageCrearFases, imageCrearFasesD, imageCrearFasesB,
      imageCrearFasesS);//Grupo de botones

  private final JToggleButton btnEventoInicio =
      (JToggleButton) CreadorButton.crearBoton(
      2,
      false, imageEventoInicio, imageEventoInicioD,
      imageEventoInicioB, imageEventoInicioS);//Grupo de botones

  private final JToggleButton btnTrUnion =
      (JToggleButton) CreadorButton.crearBoton(
      2,
      false, imageTrUnion, imageTrUnionD, imageTrUnionB,
      imageTrUnionS);//Grupo de botones

  private final JToggleButton btnTrDivision =
      (JToggleButton) CreadorButton.crearBoton(
      2,
      false, imageTrDivision, imageTrDivisionD, imageTrDivisionB,
      imageTrDivisionS);//Grupo de botones

  private final JToggleButton btnEventoES =
      (JToggleButton) CreadorButton.crearBoton(
      2,
      false, imageEventoES, imageEventoESD,
      imageEventoESB, imageEventoESS);//Grupo de botones

  private final JToggleButton btnEventoEN =
      (JToggleButton) CreadorButton.crearBoton(
      2,
      false, imageEventoEN, imageEventoEND,
      imageEventoENB, imageEventoENS);//Grupo de botones

  private final JToggleButton btnNuevaTransicion =
      (JToggleButton) CreadorButton.crearBoton(
      2,
      false, imageNuevaTransicion, imageNuevaTransicionD, imageNuevaTransicionB,
      imageNuevaTransicionS);
	private final JButton btnSelecTransi = (JButton) CreadorButton.crearBoton(1, false,
			imageSelecTransicion, imageSelecTransicionD, imageSelecTransicionB, imageSelecTransicionS);//Grupo de botones

  private final JToggleButton btnEventoFin =
      (JToggleButton) CreadorButton.crearBoton(
      2,
      false, imageEventoFin, imageEventoFinD,
      imageEventoFinB, imageEventoFinS);
	/**
	 * The reusable controls are push buttons rather than toggles: they act at once instead of
	 * setting a canvas mode.
	 */
	private final JButton btnNuevoReutilizable = (JButton) CreadorButton.crearBoton(1, false,
			imageNuevoReuti, imageNuevoReutiD, imageNuevoReutiB, imageNuevoReutiS);
	private final JButton btnEliminarReutilizable = (JButton) CreadorButton.crearBoton(1,
			false, imageEliminarReuti, imageEliminarReutiD, imageEliminarReutiB, imageEliminarReutiS);//Grupo de botones

  private final JToggleButton btnCrearPostIt =
      (JToggleButton) CreadorButton.crearBoton(
      2,
      false, imageCrearPostIt, imageCrearPostItD, imageCrearPostItB,
      imageCrearPostItS);
	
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
	/**
	 * Four fixed slots for recent files, numbered 1 to 4 in the File menu. They are not final
	 * because actualizarMenuHistorico swaps in new instances, which drops the listeners attached
	 * to the old ones.
	 */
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
	private final JMenuItem menuMostrarPropGraficasMetafase = new JMenuItem();

  /**
   * Groups the two logo options so selecting one clears the other; inicializarMenus picks the
   * initial one from ModelaConf.
   */
  private final ButtonGroup menuGrupoLogotipoInforme = new ButtonGroup();
	
	/**
	 * The text passed here is the submenu label; the two radio items get their texts again in
	 * inicializarMenus, with the same values.
	 */
	private final JMenu menuLogotipo = new JMenu("Logotipo informes");
	private final JRadioButtonMenuItem menuLogoDefecto = new JRadioButtonMenuItem("Por defecto");
	private final JRadioButtonMenuItem menuLogoOtro = new JRadioButtonMenuItem("Otro");

	private final JMenuItem menuLimpiarHistorico = new JMenuItem();
	private final JMenuItem menuVaciarPortapapeles = new JMenuItem();
	private final JCheckBoxMenuItem menuMostrarNotasRapidas = new JCheckBoxMenuItem();	
	private final JCheckBoxMenuItem menuMostrarToolTips = new JCheckBoxMenuItem();
	private final JMenuItem menuHelpAbout = new JMenuItem();
	

	/**
	 * Zoom limits in view units; buttonZoomIn_actionPerformed and buttonZoomOut_actionPerformed
	 * compare against the literals 30.0 and 30000.0, which hold the same values.
	 */
	private final int EXTENSION_VISTA_MINIMA = 30;
	private final long EXTENSION_VISTA_MAXIMA = 30000;
	/**
	 * Size of the vertical separators between button groups in the top toolbar.
	 */
	private final Dimension SIZE_SEPARADORES_VERTICALES = new Dimension(20, 28);
	/**
	 * Negative insets trim the default padding of the icon buttons so they pack tightly; both bars
	 * use the same values, (-2, -3, -2, -3).
	 */
	private final Insets MARGEN_BOTONES_BARRA_SUPERIOR = new Insets(-2, -3, -2, -3);
	private final Insets MARGEN_BOTONES_BARRA_LATERAL = new Insets(-2, -3, -2, -3);//Grupo de botones

  //fin Botones del Grupo de Insercion de objetos

  protected AccionPCanvas nAccionActual;

	// Identificadores para el frame
	private final String strTituloPrincipal = "Model@";
	/**
	 * Title of the main diagram shown in the window title. jbInit resets it to null;
	 * buttonNew_actionPerformed and mostrarDDPPrincipal fill it from the diagram's title or, when
	 * that is null, from its procedure type's description.
	 */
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
	 * Set true only while the tab-removal loops in asociarProcedimiento_ActionPerformed and
	 * configurarProcedimiento_ActionPerformed run. Removing tabs can move the selection and fire
	 * the tab ChangeListener; this flag makes actualizarCanvasActual skip its first-view prompts
	 * during that rebuild.
	 */
	private boolean bEnProcesoActualizacion = false;
	/**
	 * Image kinds: 0 for the camera's current view and 1 for the whole layer, the same values the
	 * image export handlers pass to toImage.
	 */
	private static final int VISTA_ACTUAL = 0;
	private static final int VISTA_TOTAL = 1;

	/**
	 * Indica que se desborda la memoria y se llama al GarbageCollector para liberar espacio.
	 */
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
			// jbInit builds every component and ends by calling controlarUI, which needs the
			// canvas created inside it. Any exception is only printed, so a failure here leaves a
			// partly built frame on screen.
			jbInit();
			// The look and feel is applied after the components exist, so updateComponentTreeUI
			// has to follow to refresh the UI delegates of the whole component tree.
			ModelaUI.aplicarUI();
			SwingUtilities.updateComponentTreeUI(this);
			// validate, not pack: pack would shrink the frame to its preferred size and undo the
			// full-screen bounds set at the end of jbInit.
			validate();
			// Hides the split divider again after the layout pass.
			ajustarPanelesSplit();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	/**
	 * Installed on the central card panel, so a file dropped anywhere over the editor opens
	 * through buttonOpenHistorico_actionPerformed, the same path used by a recent-file menu entry.
	 */
	private final TransferHandler dropFileHandler = new TransferHandler() {

		private static final long serialVersionUID = 8708088999998099604L;

		// Accepts every drag; flavours other than a file list are refused later, when
		// getTransferData throws UnsupportedFlavorException inside importData.
		public boolean canImport(JComponent comp, DataFlavor[] transferFlavors) {
			return true;
		}

		public boolean importData(JComponent comp, Transferable t) {
			try {
				List listFilesDrop = 
					(List) t
					.getTransferData(DataFlavor.javaFileListFlavor);

				// Only one item may be dropped: two files, or a file and a folder, show the
				// warning and the drop is refused.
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

				// An empty list makes get(0) throw IndexOutOfBoundsException, which the final
				// catch turns into a refused drop.
				if(!(listFilesDrop.get(0) instanceof File)){
					return false;
				}
				
				File fileAux = (File)listFilesDrop.get(0);
				// For a folder, the first entry ending in .xmd or .xml in listFiles order is
				// opened. File gives no ordering guarantee, so with several such files any of them
				// may be chosen; listFiles returns null for an unreadable folder, and the
				// resulting NullPointerException ends in the catch-all.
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
					
					// A folder without a matching file still reports success, so the drop is
					// accepted while nothing opens.
					return true;
				}else{
					// Solo soporta 1 fichero
					if (fileAux.getName().endsWith(".xmd") || fileAux.getName().endsWith(".xml"))
						buttonOpenHistorico_actionPerformed(fileAux.getPath());
					
					// The suffix test is case sensitive: a file named plan.XMD is accepted as a
					// drop but not opened.
					return true;
				}
				

			} catch (UnsupportedFlavorException e) {
				return false;
			} catch (IOException e) {
				return false;
			} catch (Exception e){
				// Any other failure, including one raised while opening the file, refuses the drop
				// instead of propagating to the event thread.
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
		// Resets the shared state first, so the controlarUI call at the end starts from no
		// diagram, no action and no pending resize.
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
		// inicializarMenus must follow ModelaConf.cargar, because it reads the report logo, the
		// tooltip and note flags and the recent-file list from the loaded configuration.
		inicializarToolbarGraficos();

		// Inicializacion del menu
		inicializarMenus();
		
		// The 579x371 size only serves to centre the frame: for a 1920x1080 screen the location
		// becomes (670, 354), and then setBounds below makes the frame fill the screen from (0,
		// 0).
		setSize(new Dimension(579, 371));
		setTitle(strTituloPrincipal);
		setIconImage(iconoAplicacion.getImage());
		
		strTituloSecundario = null;
		
		// Content pane layout: the top toolbar panel in NORTH, the vertical drawing toolbar in
		// WEST, and the card panel added by inicializarPanelMainSplit in CENTER, since add without
		// a constraint defaults to CENTER in a BorderLayout.
		panelAuxToolBarDDP.setLayout(new BorderLayout());
		panelAuxToolBarDDP.add(toolBarDDP, BorderLayout.WEST);
		panelAuxToolBarDDP.add(botonModoGraficas, BorderLayout.EAST);
		getContentPane().add(panelAuxToolBarDDP, BorderLayout.NORTH);
		getContentPane().add(toolBarGraficos, BorderLayout.WEST);

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = getSize();

		// Any resize marks bRedimensionado, which mostrarLocalizador reads once and clears.
		this.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				bRedimensionado = true;
			}
		});

		// The default close operation is DO_NOTHING_ON_CLOSE, so closing the window happens only
		// through this_windowClosing, which asks for confirmation and may save before exiting.
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
			}

			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}

			public void windowActivated(WindowEvent e) {
				onFrameActivated();
			}
		});

		addWindowStateListener(new WindowAdapter() {
			public void windowStateChanged(WindowEvent e) {
				this_windowStateChanged(e);
			}
		});
		// Clamps the design size to the screen before centring, so the computed location is never
		// negative.
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		
		// Maximiza el formulario
		setBounds(0, 0, screenSize.width, screenSize.height);

		// Builds the canvas and the central card panel; it must precede controlarUI, which calls
		// methods on the canvas.
		inicializarPanelMainSplit();

		// Activamos ciertos botones y menus
		controlarUI(AccionPCanvas.SIN_ACCION);
	}

	/**
	 * Both constants hold the same insets, so top-toolbar and side-toolbar buttons look alike;
	 * each bar has its own constant and can be changed alone.
	 */
	private void aplicarMargenesBotones() {
		this.buttonNew.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.buttonOpen.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.buttonSaveAs.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.buttonSaveSimple.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.buttonCerrar.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.buttonValidar.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.buttonLimpiar.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.btnActivarSel.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.buttonZoomExtension.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.btnActivarZoom.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.botonModoGraficas.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.btnActivarZoomVentana.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.buttonZoomIn.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.buttonZoomOut.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.btnActivarDesplazamiento.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.btnBuscaGrafico.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.buttonVistaRef.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.buttonPrint.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.buttonHelp.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.buttonOpciones.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.btnNuevaFase.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
		this.btnCrearFases.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
		this.btnEventoInicio.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
		this.btnTrUnion.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
		this.btnTrDivision.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
		this.btnEventoES.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
		this.btnEventoEN.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
		this.btnNuevaTransicion.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
		this.btnSelecTransi.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
		this.btnEventoFin.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
		this.btnNuevoReutilizable.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
		this.btnEliminarReutilizable.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
		this.btnCrearPostIt.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
	}

	/**
	 * Inicializa la barra de herramientas de diagrama de definicion de
	 * procedimiento
	 */
	public void inicializarToolbarDDP() {
		// Asignar tooltips y listeners a los botones
		buttonNew.setToolTipText("Nuevo diagrama de definici\u00f3n de procedimiento");
		// Every listener here only forwards to a named handler, so the menus can reach the same
		// handlers. Save and save-as pass false as the close flag, while validate and close pass
		// true.
		buttonNew.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonNew_actionPerformed(e);
			}
		});

		buttonOpen.setToolTipText("Abrir diagrama de definici\u00f3n de procedimiento");
		buttonOpen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonOpen_actionPerformed(e);
			}
		});

		buttonSaveSimple
				.setToolTipText("Guardar diagrama de definici\u00f3n de procedimiento");
		buttonSaveSimple.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonSaveSimple_actionPerformed(false);
			}
		});

		buttonSaveAs
				.setToolTipText("Guardar diagrama de definici\u00f3n de procedimiento como...");
		buttonSaveAs.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonSaveAs_actionPerformed(false);
			}
		});

		buttonValidar.setToolTipText("Validar diagrama de definici\u00f3n del procedimiento");
		buttonValidar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonValidarDef_actionPerformed(true);
			}
		});

		buttonCerrar
				.setToolTipText("Cerrar diagrama de definici\u00f3n de procedimiento");
		buttonCerrar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonCerrarDef_actionPerformed(true);
			}
		});

		buttonLimpiar
				.setToolTipText("Limpiar diagrama de definici\u00f3n de procedimiento");
		buttonLimpiar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonLimpiar_actionPerformed(e);
			}
		});

		btnActivarSel.setToolTipText("Activar selecci\u00f3n");
		btnActivarSel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonActivarSel_actionPerformed(e);
			}
		});

		buttonZoomExtension.setToolTipText("Zoom a la extensi\u00f3n");
		buttonZoomExtension.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonZoomExtension_actionPerformed(e);
			}
		});

		btnActivarZoom.setToolTipText("Activar zoom");
		btnActivarZoom.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonActivarZoom_actionPerformed(e);
			}
		});

		btnActivarZoomVentana.setToolTipText("Activar zoom de ventana");
		btnActivarZoomVentana.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonActivarZoomVentana_actionPerformed(e);
			}
		});

		buttonZoomIn.setToolTipText("Acercar");
		buttonZoomIn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonZoomIn_actionPerformed(e);
			}
		});

		buttonZoomOut.setToolTipText("Alejar");
		buttonZoomOut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonZoomOut_actionPerformed(e);
			}
		});

		btnActivarDesplazamiento.setToolTipText("Activar desplazamiento");
		btnActivarDesplazamiento.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonActivarDesplazamiento_actionPerformed(e);
			}
		});

		btnBuscaGrafico.setToolTipText("Localizar gr\u00e1fico");
		btnBuscaGrafico.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnBuscaGrafico_actionPerformed(e);
			}
		});

		buttonVistaRef.setToolTipText("Vista de referencia");
		buttonVistaRef.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonVistaRef_actionPerformed(e);
				// The toggle handler shows or hides the dialog; showing builds a new panel, so the
				// extent is refit on that new instance.
				if (vistaReferencia != null) {
					vistaReferencia.aplicarExtensionTotal();
				}
			}
		});

		buttonPrint.setToolTipText("Imprimir");
		buttonPrint.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonPrint_actionPerformed();
			}
		});
		buttonHelp.setToolTipText("Acerca de...");
		buttonHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				helpAbout_ActionPerformed(ae);
			}
		});
		buttonOpciones.setToolTipText("Opciones");
		buttonOpciones.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// The options button reuses the menu handler, which ignores its event argument,
				// hence the null.
				menuMostrarPropiedadesGrafico_ActionPerformed(null);
			}
		});
		botonModoGraficas.setToolTipText("Modo Gr\u00e1ficas ...");
		botonModoGraficas.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				botonModoGraficas_ActionPerformed();
			}
		});
		// Opciones comunes: Visualizacion de barra de herramientas
		toolBarDDP.setRollover(true);

		// Organizar la barra de herramientas
		toolBarDDP.add(buttonNew);
		// Order on the bar: file actions, then view and navigation modes, then locator and
		// reference view, then printing, then options and help, with fixed-size separators between
		// the groups.
		toolBarDDP.add(buttonOpen);
		toolBarDDP.add(buttonSaveSimple);
		toolBarDDP.add(buttonSaveAs);
		toolBarDDP.add(buttonValidar);
		toolBarDDP.add(buttonCerrar);
		toolBarDDP.add(buttonLimpiar);
		toolBarDDP.addSeparator(SIZE_SEPARADORES_VERTICALES);
		toolBarDDP.add(btnActivarSel);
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
		toolBarDDP.add(buttonOpciones);
		toolBarDDP.add(buttonHelp);
		// Not floatable, so the toolbar cannot be dragged out of its NORTH slot.
		toolBarDDP.setFloatable(false);
	}

	/**
	 * Side toolbar of drawing tools. Most toggles set a canvas mode through the matching
	 * buttonInsertar handler; the phase, transition-selection and reusable buttons act at once.
	 */
	public void inicializarToolbarGraficos() {
		/**
		 * Nueva fase
		 */
		btnNuevaFase.setToolTipText("Insertar fase");
		btnNuevaFase.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				buttonInsertarFase_actionPerformed(e);
			}
		});
		
		btnCrearFases.setToolTipText("Crear gr\u00e1ficos de fase");
		btnCrearFases.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonCrearFase_actionPerformed(e);
			}
		});
		
		btnCrearPostIt.setToolTipText("A\u00f1adir notas");
		btnCrearPostIt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonCrearPostIt_actionPerformed(e);		
			}
		});

		/*
		 * Transiciones especiales para iniciar y finalizar procedimiento
		 */

		btnEventoInicio
				.setToolTipText("Nueva transici\u00f3n de incio de procedimiento");
		btnEventoInicio.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonInsertarInicio_actionPerformed(e);
			}
		});

		btnEventoFin
				.setToolTipText("Nueva transici\u00f3n de fin de procedimiento");
		btnEventoFin.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonInsertarFin_actionPerformed(e);
			}
		});

		btnNuevaTransicion.setToolTipText("Nueva transici\u00f3n");
		btnNuevaTransicion.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonInsertarTransicion_actionPerformed(e);
			}
		});
		btnSelecTransi.setToolTipText("Mostrar transiciones no dibujadas en el diagrama");
		btnSelecTransi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonSelecTransi_actionPerformed(e);
				// After transitions are inserted, the locator trees are rebuilt so the new
				// graphics can be found there.
				actualizarPanelesLocalizadores();
			}
		});

		btnTrUnion.setToolTipText("Nueva transici\u00f3n de uni\u00f3n");
		btnTrUnion.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonInsertarTransicionUnion_actionPerformed(e);
			}
		});

		btnTrDivision.setToolTipText("Nueva transici\u00f3n de divisi\u00f3n");
		btnTrDivision.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonInsertarTransicionDivision_actionPerformed(e);
			}
		});


		btnEventoES.setToolTipText("Nuevo evento que hace salir");
		btnEventoES.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonInsertarEventoES_actionPerformed(e);
			}
		});

		btnEventoEN.setToolTipText("Nuevo evento que no hace salir");
		btnEventoEN.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonInsertarEventoEN_actionPerformed(e);
			}
		});

		/**
		 * Nuevo reutilizable
		 */
		btnNuevoReutilizable.setToolTipText("Nuevo reutilizable");
		btnNuevoReutilizable.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnNuevoReutilizable_actionPerformed(e);
			}
		});
		/**
		 * Eliminar reutilizable
		 */
		btnEliminarReutilizable
				.setToolTipText("Eliminar reutilizable activo");
		btnEliminarReutilizable.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnEliminarReutilizable_actionPerformed();
			}
		});

		// Opciones comunes: Visualizacion de barra de herramientas
		// Organizar la barra de herramientas

		toolBarGraficos.setRollover(true);
		// Crear separador horizontal
		JSeparator sepH = new JSeparator(JSeparator.HORIZONTAL);
		// A maximum size of 50x5 stops the separator from stretching across the toolbar; the two
		// separators below use the same limit.
		sepH.setAlignmentX(JSeparator.LEFT_ALIGNMENT);
		sepH.setMaximumSize(new Dimension(50, 5));

		toolBarGraficos.add(sepH);
		toolBarGraficos.add(btnNuevaFase);
		toolBarGraficos.add(btnCrearFases);
		toolBarGraficos.add(btnEventoInicio);
		toolBarGraficos.add(btnEventoFin);
		toolBarGraficos.add(btnNuevaTransicion);
		toolBarGraficos.add(btnSelecTransi);
		toolBarGraficos.add(btnTrDivision);
		toolBarGraficos.add(btnTrUnion);
		toolBarGraficos.add(btnEventoES);
		toolBarGraficos.add(btnEventoEN);
		// Crear separador horizontal para agrupar los reutilizables
		JSeparator sepH2 = new JSeparator(JSeparator.HORIZONTAL);
		sepH2.setAlignmentX(JSeparator.LEFT_ALIGNMENT);
		sepH2.setMaximumSize(new Dimension(50, 5));
		toolBarGraficos.add(sepH2);
		toolBarGraficos.add(btnNuevoReutilizable);
		toolBarGraficos.add(btnEliminarReutilizable);
		// Crear separador horizontal para las notas
		JSeparator sepH3 = new JSeparator(JSeparator.HORIZONTAL);
		sepH3.setAlignmentX(JSeparator.LEFT_ALIGNMENT);
		sepH3.setMaximumSize(new Dimension(50, 5));
		toolBarGraficos.add(sepH3);
		toolBarGraficos.add(btnCrearPostIt);
		toolBarGraficos.setFloatable(false);

		// The toolbar is turned vertical after all items are added, to fit the WEST slot.
		toolBarGraficos.setOrientation(JToolBar.VERTICAL);
		
	}

  /**
   * Sets texts, icons and listeners for every menu item, then assembles the File, maintenance,
   * configuration and help menus and adds them to the bar. It must run after ModelaConf.cargar,
   * since the logo radio items and the tooltip and note checkboxes take their first state from the
   * configuration.
   */
  public void inicializarMenus() {

    menuFile.setText("Definición de procedimiento");

    menuFileNew.setText("Nuevo");
    menuFileNew.setIcon(new ImageIcon(ModelaUI.class.getResource(ModelaUI.IMG_MENU_NUEVO_DDP)));
    menuFileNew.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        fileNew_ActionPerformed(ae);
      }
    });
    menuFileOpen.setText("Abrir");
    menuFileOpen.setIcon(new ImageIcon(ModelaUI.class.getResource(ModelaUI.IMG_MENU_ABRIR_DDP)));
    menuFileOpen.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        fileOpen_ActionPerformed(ae);
      }
    });
    menuFileSave.setText("Guardar");
    menuFileSave.setIcon(new ImageIcon(ModelaUI.class.getResource(ModelaUI.IMG_MENU_GUARDAR_DDP)));
    menuFileSave.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        fileSave_ActionPerformed(ae);
      }
    });
    menuFileSaveAs.setText("Guardar como...");
    menuFileSaveAs.setIcon(new ImageIcon(ModelaUI.class.getResource(ModelaUI.IMG_MENU_GUARDAR_COMO_DDP)));
    menuFileSaveAs.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        fileSaveAs_ActionPerformed(ae);
      }
    });
    menuFileClose.setText("Cerrar definición");
    menuFileClose.setIcon(new ImageIcon(ModelaUI.class.getResource(ModelaUI.IMG_MENU_CERRAR_DDP)));
    menuFileClose.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        fileClose_ActionPerformed(ae);
      }
    });
    menuFilePrint.setText("Imprimir");
    menuFilePrint.setIcon(new ImageIcon(ModelaUI.class.getResource(ModelaUI.IMG_MENU_IMPRIMIR)));
    menuFilePrint.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        filePrint_ActionPerformed(ae);
      }
    });
    menuInforme.setText("Informe procedimiento");
    menuInforme.setIcon(new ImageIcon(ModelaUI.class.getResource(ModelaUI.IMG_MENU_INFORME_PDF)));
    menuInforme.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        informeProcedimiento_ActionPerformed(ae);
      }
    });
    menuInformeGuiaProc.setText("Informe guía del procedimiento");
    menuInformeGuiaProc.setIcon(new ImageIcon(ModelaUI.class.getResource(ModelaUI.IMG_MENU_INFORME_PDF)));
    menuInformeGuiaProc.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        informeGuiaProcedimiento_ActionPerformed(ae);
      }
    });
    menuImportarEntidad.setText("Importación de entidades");
    menuImportarEntidad.setIcon(new ImageIcon(ModelaUI.class.getResource(ModelaUI.IMG_MENU_IMPORTAR_DES)));
    menuImportarEntidad.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        importarEntidad_ActionPerformed(ae);
      }
    });
    menuReutilizables.setText("Reutilizables");
    menuReutilizables.setIcon(new ImageIcon(ModelaUI.class.getResource(ModelaUI.IMG_MENU_REUTILIZABLES)));
    menuAsociarProcedimiento.setText("Asociar módulo al procedimiento");
    menuAsociarProcedimiento.setIcon(new ImageIcon(ModelaUI.class.getResource(ModelaUI.IMG_MENU_ADD_MODULO)));
    menuAsociarProcedimiento.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        asociarProcedimiento_ActionPerformed(ae);
      }
    });
    menuConfigurarProcedimientos.setText("Configuración de módulos");
    menuConfigurarProcedimientos.setIcon(new ImageIcon(ModelaUI.class.getResource(ModelaUI.IMG_MENU_CONFIG_MODULO)));
    menuConfigurarProcedimientos.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        configurarProcedimiento_ActionPerformed(ae);
      }
    });
    menuFileSaveJpg.setText("Guardar imagen");
    menuFileSaveJpg.setIcon(new ImageIcon(ModelaUI.class.getResource(ModelaUI.IMG_MENU_GUARDAR_IMAGEN)));
    menuFileSaveJpgCurrentView.setText("Vista actual");
    menuFileSaveJpgCurrentView.setIcon(new ImageIcon(ModelaUI.class.getResource(ModelaUI.IMG_MENU_GUARDAR_VISTA_ACTUAL)));
    menuFileSaveJpgCurrentView.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent ae) {
          guardarImagenActual_ActionPerformed(ae);
      }
    });
    menuFileSaveJpgTotalView.setText("Vista total");
    menuFileSaveJpgTotalView.setIcon(new ImageIcon(ModelaUI.class.getResource(ModelaUI.IMG_MENU_GUARDAR_VISTA_TOTAL)));
    menuFileSaveJpgTotalView.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        guardarImagenTotal_ActionPerformed(e);
      }
    });
    menuFileLimpiar.setText("Limpiar");
    menuFileLimpiar.setIcon(new ImageIcon(ModelaUI.class.getResource(ModelaUI.IMG_MENU_LIMPIAR_CANVAS)));
    menuFileLimpiar.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        fileLimpiar_ActionPerformed(ae);
      }
    });
    menuFileExit.setText("Salir");
    menuFileExit.setIcon(new ImageIcon(ModelaUI.class.getResource(ModelaUI.IMG_MENU_SALIR)));
    menuFileExit.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        fileExit_ActionPerformed(ae);
      }
    });

    menuHelp.setText("Ayuda");
    menuHelpAbout.setText("Acerca de ...");
    menuHelpAbout.setIcon(new ImageIcon(ModelaUI.class.getResource(ModelaUI.IMG_MENU_ACERCA_DE)));
    menuHelpAbout.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        helpAbout_ActionPerformed(ae);
      }
    });

    menuPropiedadesDDP.setText("Propiedades");
    menuPropiedadesDDP.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        menuPropiedadesDDP_ActionPerformed(ae);
      }
    });
    menuPlantillasDDP.setText("Plantillas");
    menuPlantillasDDP.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        menuPlantillasDDP_ActionPerformed(ae);
      }
    });
    menuFichasDDP.setText("Ficha");
    menuFichasDDP.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        menuFichasDDP_ActionPerformed(ae);
      }
    });
    menuOrganismosDDP.setText("Organismos");
    menuOrganismosDDP.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        menuOrganismosDDP_ActionPerformed(ae);
      }
    });
    menuNormativasDDP.setText("Normativas");
    menuNormativasDDP.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        menuNormativasDDP_ActionPerformed(ae);
      }
    });
    menuPlazosDDP.setText("Plazos");
    menuPlazosDDP.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        menuPlazosDDP_ActionPerformed(ae);
      }
    });

    menuMttoTablas.setText("Mantenimiento de información");

    menuMttoPerfilesUsuario.setText("Perfiles de usuario");
    menuMttoPerfilesUsuario.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        menuMttoPerfilesUsuario_ActionPerformed(ae);
      }
    });
    menuConfig.setText("Configuración");

    menuMttoMetafases.setText("Metafases");
    menuMttoMetafases.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        menuMttoMetafases_ActionPerformed(ae);
        actualizarPanelesLocalizadores();
      }
    });
    menuMttoFases.setText("Fases");
    menuMttoFases.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        menuMttoFases_ActionPerformed(ae);
      }
    });
    menuMttoTransiciones.setText("Transiciones");
    menuMttoTransiciones.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        menuMttoTransiciones_ActionPerformed(ae);
      }
    });
    menuMttoAcciones.setText("Acciones");
    menuMttoAcciones.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        menuMttoAcciones_ActionPerformed(ae);
      }
    });
    menuMttoCondiciones.setText("Condiciones");
    menuMttoCondiciones.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
          menuMttoCondiciones_ActionPerformed(ae);
      }
    });
    menuMttoTareas.setText("Tareas");
    menuMttoTareas.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
          menuMttoTareas_ActionPerformed(e);
      }
    });
    menuMttoTipoActo.setText("Tipos de acto");
    menuMttoTipoActo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        menuMttoTipoActo_ActionPerformed(ae);
      }
    });
    menuMttoParametros.setText("Parámetros");
    menuMttoParametros.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        menuMttoParametros_ActionPerformed(ae);
      }
    });
    menuMttoBloques.setText("Bloques");
    menuMttoBloques.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
          menuMttoBloques_ActionPerformed(ae);
      }
    });
    menuMttoAvisos.setText("Avisos");
    menuMttoAvisos.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
          menuMttoAvisos_ActionPerformed(ae);
      }
    });
    menuMttoPlantillas.setText("Plantillas");
    menuMttoPlantillas.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        menuMttoPlantillas_ActionPerformed(ae);
      }
    });
    menuMttoTipoParrafos.setText("Tipos de párrafos");
    menuMttoTipoParrafos.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
          menuTipoParrafos_ActionPerformed(ae);
      }
    });

    menuMostrarPropiedadesGrafico.setText("Opciones");
    menuMostrarPropiedadesGrafico.setIcon(new ImageIcon(ModelaUI.class.getResource(ModelaUI.IMG_MENU_OPCIONES)));
    menuMostrarPropiedadesGrafico.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        menuMostrarPropiedadesGrafico_ActionPerformed(ae);
      }
    });
    menuMostrarPropGraficasMetafase.setText("Propiedades gráficas de metafases");
    menuMostrarPropGraficasMetafase.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        menuPropGraficasMetafase();
      }
    });
    menuMttoVariables.setText("Variables");
    menuMttoVariables.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        menuMttoVariables_ActionPerformed(ae);
      }
    });
    menuMttoTipoDocumento.setText("Tipos de documento");
    menuMttoTipoDocumento.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
          menuTipoDocumento_ActionPerformed(ae);
      }
    });
    menuLimpiarHistorico.setText("Limpiar histórico");
    menuLimpiarHistorico.setIcon(new ImageIcon(ModelaUI.class.getResource(ModelaUI.IMG_MENU_LIMPIAR_HISTORICO)));
    menuLimpiarHistorico.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        menuLimpiarHco_ActionPerformed(ae);
      }
    });
    menuVaciarPortapapeles.setText("Vaciar portapapeles");
    menuVaciarPortapapeles.setIcon(new ImageIcon(ModelaUI.class.getResource(ModelaUI.IMG_MENU_VACIAR_PORTAPAPELES)));
    menuVaciarPortapapeles.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        menuVaciarPortapapeles_ActionPerformed();
      }
    });
    menuMostrarToolTips.setText("Mostrar Tooltips");
    menuMostrarToolTips.setIcon(new ImageIcon(ModelaUI.class.getResource(ModelaUI.IMG_MENU_TOOL_TIPS_VISIBLES)));
    menuMostrarToolTips.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        menuMostrarToolTips_ActionPerformed();
      }
    });
    menuMostrarNotasRapidas.setText("Mostrar notas rápidas");
    menuMostrarNotasRapidas.setIcon(new ImageIcon(ModelaUI.class.getResource(ModelaUI.IMG_MENU_NOTAS_RAPIDAS_VISIBLES)));
    menuMostrarNotasRapidas.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
          menuMostrarNotasRapidas_ActionPerformed();
      }
    });

    menuLogotipo.setIcon(new ImageIcon(ModelaUI.class.getResource(ModelaUI.IMG_MENU_LOGOTIPO)));

    menuLogoDefecto.setText("Por defecto");
    menuLogoDefecto.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        menuLogoDefecto_ActionPerformed();
      }
    });
    menuLogoOtro.setText("Otro");
    menuLogoOtro.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
          menuLogoOtro_ActionPerformed();
      }
    });

    // File menu layout: file actions, procedure data dialogs, import and reusables, printing and
    // reports, image export and clearing, then exit. The recent-file entries are inserted later,
    // just before the last item.
    menuFile.add(menuFileNew);
    menuFile.add(menuFileOpen);
    menuFile.add(menuFileSave);
    menuFile.add(menuFileSaveAs);
    menuFile.add(menuFileClose);
    menuFile.addSeparator();

    menuFile.add(menuPropiedadesDDP);
    menuFile.add(menuPlantillasDDP);
    menuFile.add(menuFichasDDP);
    menuFile.add(menuOrganismosDDP);
    menuFile.add(menuNormativasDDP);
    menuFile.add(menuPlazosDDP);
    menuFile.addSeparator();

    menuFile.add(menuImportarEntidad);
    menuReutilizables.add(menuAsociarProcedimiento);
    menuReutilizables.add(menuConfigurarProcedimientos);
    menuFile.add(menuReutilizables);
    menuFile.addSeparator();

    menuFile.add(menuFilePrint);
    menuFile.add(menuInforme);
    menuFile.add(menuInformeGuiaProc);
    menuFile.addSeparator();

    menuFileSaveJpg.add(menuFileSaveJpgCurrentView);
    menuFileSaveJpg.add(menuFileSaveJpgTotalView);
    menuFile.add(menuFileSaveJpg);
    menuFile.add(menuFileLimpiar);
    menuFile.addSeparator();

    menuFile.add(menuFileExit);

    menuMttoTablas.add(menuMttoMetafases);
    menuMttoTablas.add(menuMttoFases);
    menuMttoTablas.add(menuMttoTransiciones);
    menuMttoTablas.add(menuMttoTipoActo);
    menuMttoTablas.addSeparator();

    menuMttoTablas.add(menuMttoTareas);
    menuMttoTablas.add(menuMttoTipoDocumento);
    menuMttoTablas.add(menuMttoBloques);
    menuMttoTablas.addSeparator();

    menuMttoTablas.add(menuMttoAcciones);
    menuMttoTablas.add(menuMttoCondiciones);
    menuMttoTablas.add(menuMttoAvisos);
    menuMttoTablas.addSeparator();

    menuMttoTablas.add(menuMttoTipoParrafos);
    menuMttoTablas.add(menuMttoVariables);
    menuMttoTablas.add(menuMttoPlantillas);
    menuMttoTablas.add(menuMttoParametros);
    menuMttoTablas.addSeparator();

    menuMttoTablas.add(menuMttoPerfilesUsuario);

    menuConfig.add(menuMostrarPropiedadesGrafico);
    menuConfig.add(menuMostrarPropGraficasMetafase);
    menuConfig.addSeparator();

    menuGrupoLogotipoInforme.add(menuLogoDefecto);
    menuGrupoLogotipoInforme.add(menuLogoOtro);
    menuLogotipo.add(menuLogoDefecto);
    menuLogotipo.add(menuLogoOtro);
    menuConfig.add(menuLogotipo);
    // The default logo is selected when the configured path equals IMG_LOGO_JUSTICIA; otherwise
    // Otro is selected and its tooltip shows the configured path. getLogoInforme must not return
    // null here, since equals is called on its result.
    if (ModelaConf.getLogoInforme().equals(ModelaUI.IMG_LOGO_JUSTICIA)) {
        menuLogoDefecto.setSelected(true);
        menuLogoOtro.setToolTipText(null);
    }
    else {
        menuLogoOtro.setSelected(true);
        menuLogoOtro.setToolTipText(ModelaConf.getLogoInforme());
    }

    menuConfig.addSeparator();
    menuConfig.add(menuLimpiarHistorico);
    menuConfig.add(menuVaciarPortapapeles);
    menuConfig.addSeparator();
    menuConfig.add(menuMostrarToolTips);
    // Checkbox states come from the configuration; their handlers write any change back and save
    // it.
    menuMostrarToolTips.setSelected(ModelaConf.getMostrarToolTip());
    menuConfig.add(menuMostrarNotasRapidas);
    menuMostrarNotasRapidas.setSelected(ModelaConf.getMostrarPostIt());

    menuHelp.add(menuHelpAbout);

    // Each top-level menu gets 4 extra pixels on the left and on the right of its current margin;
    // a margin of (2, 2, 2, 2) becomes (2, 6, 2, 6).
    menuFile.setMargin(new java.awt.Insets(menuFile.getMargin().top,menuFile.getMargin().left+4,menuFile.getMargin().bottom,menuFile.getMargin().right+4));
    menuBar.add(menuFile);
    menuMttoTablas.setMargin(new java.awt.Insets(menuMttoTablas.getMargin().top,menuMttoTablas.getMargin().left+4,menuMttoTablas.getMargin().bottom,menuMttoTablas.getMargin().right+4));
    menuBar.add(menuMttoTablas);
    menuConfig.setMargin(new java.awt.Insets(menuConfig.getMargin().top,menuConfig.getMargin().left+4,menuConfig.getMargin().bottom,menuConfig.getMargin().right+4));
    menuBar.add(menuConfig);
    menuHelp.setMargin(new java.awt.Insets(menuHelp.getMargin().top,menuHelp.getMargin().left+4,menuHelp.getMargin().bottom,menuHelp.getMargin().right+4));
    menuBar.add(menuHelp);

    // Runs last, because each recent-file item is inserted relative to the final item of the File
    // menu, which must already be Salir.
    inicializarMenuHistorico();
  }

	/** Crea el menú del histórico de archivos */
	public void inicializarMenuHistorico() {
		// Reads the recent-file list from ModelaConf, which must not be null. Only indexes 0 to 3
		// are shown, and an entry with an empty path leaves its slot unused instead of moving
		// later entries up.
		ArrayList arrAux = ModelaConf.getArrayHistorico();
		for (int i = 0; i < arrAux.size(); i++) {
			History hisAux = (History) arrAux.get(i);
			// getRuta must not return null here, because equals is called on it.
			if (i == 0 && !hisAux.getRuta().equals("")) {
				menuHistorico1.setText("1. " + hisAux.getNombre());
				menuHistorico1.setToolTipText(hisAux.getRuta());
				menuHistorico1.setHistory(hisAux);
				// The listener reads menuHistorico1 when clicked rather than capturing the
				// History, so the path opened is the one stored on the current item.
				menuHistorico1.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						buttonOpenHistorico_actionPerformed(menuHistorico1.getHistory().getRuta());
					}
				});
				// Inserting at getItemCount() - 1 places the item just before the last entry. With
				// Salir at index 20, entry 1 goes to 20 and Salir moves to 21, so entry 2 then
				// lands at 21, after entry 1; the entries keep their order above Salir.
				menuFile.add(menuHistorico1, menuFile.getItemCount() - 1);
			} else if (i == 1 && !hisAux.getRuta().equals("")) {
				menuHistorico2.setText("2. " + hisAux.getNombre());
				menuHistorico2.setToolTipText(hisAux.getRuta());
				menuHistorico2.setHistory(hisAux);
				menuHistorico2.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						buttonOpenHistorico_actionPerformed(menuHistorico2.getHistory().getRuta());
					}
				});
				menuFile.add(menuHistorico2, menuFile.getItemCount() - 1);
			} else if (i == 2 && !hisAux.getRuta().equals("")) {
				menuHistorico3.setText("3. " + hisAux.getNombre());
				menuHistorico3.setToolTipText(hisAux.getRuta());
				menuHistorico3.setHistory(hisAux);
				menuHistorico3.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						buttonOpenHistorico_actionPerformed(menuHistorico3.getHistory().getRuta());
					}
				});
				menuFile.add(menuHistorico3, menuFile.getItemCount() - 1);
			} else if (i == 3 && !hisAux.getRuta().equals("")) {
				menuHistorico4.setText("4. " + hisAux.getNombre());
				menuHistorico4.setToolTipText(hisAux.getRuta());
				menuHistorico4.setHistory(hisAux);
				menuHistorico4.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						buttonOpenHistorico_actionPerformed(menuHistorico4.getHistory().getRuta());
					}
				});
				menuFile.add(menuHistorico4, menuFile.getItemCount() - 1);
			}
		}
		// The separator is removed before it is inserted, so repeated calls from
		// actualizarMenuHistorico never add it twice; it ends between the last recent file and
		// Salir. It is added whenever the list is non-empty, even if every path in it is empty.
		if (arrAux.size() > 0) {
			menuFile.remove(sepHistorico);
			menuFile.add(sepHistorico, (menuFile.getItemCount() - 1));
		}
	}

	/**
	 * Crea el panel central con los modos DDP y gráficas
	 */
	private void inicializarPanelMainSplit() {
		// Canvas, reference dialog and locators are built first, because the split pane already
		// holds tabbedCanvas and panelLocalizadorDerecho.
		inicializarCanvas();
		panelMainSplit.setBorder(BorderFactory.createEtchedBorder());
		// A proportional location of 1.0 gives the whole width to the canvas tabs, and a zero-size
		// divider hides the empty locator side.
		panelMainSplit.setDividerLocation(1.0);
		panelMainSplit.setDividerSize(0);

		panelGraficas.setBorder(BorderFactory.createEtchedBorder());

		panelCardCentral = new JPanel(new CardLayout());
		// The drop handler sits on the card panel, so it covers both modes.
		panelCardCentral.setTransferHandler(dropFileHandler);
		// The card names ModoDDP and ModoGraficas must match the strings passed to CardLayout.show
		// in botonModoGraficas_ActionPerformed.
		panelCardCentral.add(panelMainSplit, "ModoDDP");
		panelCardCentral.add(panelGraficas, "ModoGraficas");

		getContentPane().add(panelCardCentral);

	}

	/**
	 * Crea la instancia del componente central y el scrollpane asociado
	 */
	public void inicializarCanvas() {
		// Piccolo
		canvas = new PCanvasModela();
		// A fresh canvas starts with no action. The tab is added at index 0, which setIconAt
		// relies on, so tabbedCanvas must be empty when this runs; the constructor and
		// limpiarDiagrama both ensure that.
		canvas.controlarEvent(AccionPCanvas.SIN_ACCION);
		scrollPane = new PScrollCanvas(canvas);
		scrollListener(true);
		tabbedCanvas.add("DDP Principal", scrollPane);
		tabbedCanvas.setIconAt(0, imagePrincipal);
		// On each tab switch the frame first rebinds canvas and diagramaActual to the new tab,
		// then refreshes the labels of the canvas now current, and finally clears the static
		// selected flag of TransicionPNode.
		tabbedCanvas.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				actualizarCanvasActual();
				if (canvas != null) {
					canvas.actualizarEtiquetas();
				}
				TransicionPNode.setSeleccionada(false);
			}
		});

		// The reference dialog and the locators are bound to this canvas, so they are rebuilt each
		// time the canvas is replaced here.
		inicializarPantallaReferencia();
		inicializarTabbedPanelLocalizar();

	}

	/** Inicializa la pantalla de vista de referencia */
	public void inicializarPantallaReferencia() {
		// The look and feel is applied before building the panel, and the new panel is refreshed
		// explicitly because it is not yet part of the frame's component tree.
		ModelaUI.aplicarUI();
		vistaReferencia = new VistaReferenciaJPanel(canvas);
		SwingUtilities.updateComponentTreeUI(vistaReferencia);
		pantallaReferencia = new JDialog(this, "Vista de referencia", false);
		pantallaReferencia.getContentPane().setLayout(new BorderLayout());
		pantallaReferencia.getContentPane().add(vistaReferencia, BorderLayout.CENTER);
		// Fixed at 450x300, not resizable and centred on the frame; it stays hidden until the
		// reference view toggle is selected.
		pantallaReferencia.setSize(450, 300);
		pantallaReferencia.setLocationRelativeTo(this);
		pantallaReferencia.setResizable(false);
		pantallaReferencia.setVisible(false);
		pantallaReferencia.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				buttonVistaRef.setSelected(false);
			}
		});
	}

	/** Inicia el panel del tabbedLocalizador */
	public void inicializarTabbedPanelLocalizar() {
		// Both locators start on the current canvas; actualizarPanelesLocalizadores later points
		// them at whichever canvas is selected.
		localizadorTransiciones = new LocalizadorTransicionesJPanel(canvas);
		localizadorFases = new LocalizadorFasesJPanel(canvas);
		SwingUtilities.updateComponentTreeUI(localizadorTransiciones);
		SwingUtilities.updateComponentTreeUI(localizadorFases);
		// removeAll comes first, so calling this again after a new canvas replaces the tabs
		// instead of adding a second pair. Adding tabbedLocalizador to the right panel again does
		// not duplicate it, because an AWT container removes a component from its old parent
		// before adding it.
		tabbedLocalizador.removeAll();
		tabbedLocalizador.add("Transiciones", localizadorTransiciones);
		// Mnemonics 1 and 2 switch between the transitions and phases tabs from the keyboard.
		tabbedLocalizador.setMnemonicAt(0, KeyEvent.VK_1);
		tabbedLocalizador.add("Fases", localizadorFases);
		tabbedLocalizador.setMnemonicAt(1, KeyEvent.VK_2);
		// A minimum width of 250 keeps the locator readable when the split divider is dragged.
		tabbedLocalizador.setMinimumSize(new Dimension(250, 100));
		panelLocalizadorDerecho.setLayout(new BorderLayout());
		panelLocalizadorDerecho.add(tabbedLocalizador, BorderLayout.CENTER);
		panelLocalizadorDerecho.setVisible(false);
		tabbedLocalizador.setVisible(false);
	}

	private void ajustarPanelesSplit() {
		panelMainSplit.setDividerSize(0);
	}

	/**
	 * The menu handlers below forward to the toolbar handlers so both paths behave the same; save,
	 * save-as and close pass the same flags as their toolbar buttons.
	 */
	public void fileNew_ActionPerformed(ActionEvent e) {
		buttonNew_actionPerformed(e);
	}

	public void fileOpen_ActionPerformed(ActionEvent e) {
		buttonOpen_actionPerformed(e);
	}

	public void fileSave_ActionPerformed(ActionEvent e) {
		buttonSaveSimple_actionPerformed(false);
	}

	public void fileSaveAs_ActionPerformed(ActionEvent e) {
		buttonSaveAs_actionPerformed(false);
	}

	public void fileClose_ActionPerformed(ActionEvent e) {
		buttonCerrarDef_actionPerformed(true);
	}

	public void filePrint_ActionPerformed(ActionEvent e) {

		// Printing, reports and import need an open diagram; without one these handlers return at
		// once, and controlarUI also disables their menu items in that state.
		if (diagramaActual == null) {
			return;
		}
		buttonPrint_actionPerformed();
	}

	public void informeProcedimiento_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null) {
			return;
		}

		// The PDF report is built from the selected diagram, which may be a reusable rather than
		// the main one.
		InformeProcedimientosPDF creadorInf = new InformeProcedimientosPDF(diagramaActual);
		creadorInf.crearInformePDF();
	}

	public void informeGuiaProcedimiento_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null) {
			return;
		}

		GuiaProcedimientoJDialog guiaProc = new GuiaProcedimientoJDialog();
		guiaProc.setGrafico(diagramaActual);
		// setLocationRelativeTo(null) centres the dialog on the screen.
		guiaProc.setLocationRelativeTo(null);
		guiaProc.setVisible(true);

	}

	public void importarEntidad_ActionPerformed(ActionEvent e) {
		if (diagramaActual == null) {
			return;
		}

		EntidadesSistemaJDialog entSistema = new EntidadesSistemaJDialog();
		entSistema.setGrafico(diagramaActual);
		entSistema.setLocationRelativeTo(null);
		// Modal, so this handler blocks until the dialog closes.
		entSistema.setModal(true);
		entSistema.setVisible(true);
	}

	public void asociarProcedimiento_ActionPerformed(ActionEvent e) {

		// Associates modules picked from the procedure-type tree with the open procedure. It needs
		// a diagram whose type tree and that tree's data list both exist; otherwise nothing
		// happens.
		if (diagramaActual == null ||
				diagramaActual.getArbolTiposEvolucion() == null ||
				diagramaActual.getArbolTiposEvolucion().getListaDatos() == null) {
			return;
		}

		MantenimiemtoSelccionArbolFamiliaJDialog mttoArbol = new MantenimiemtoSelccionArbolFamiliaJDialog(
				diagramaActual.getArbolTiposEvolucion(), true);
		mttoArbol.setAsociandoProcedimiento(true);
		mttoArbol.setLocationRelativeTo(this);
		// The selection is read right after setVisible returns, which relies on the tree dialog
		// being modal.
		mttoArbol.setVisible(true);

		if (mttoArbol.isElementoSeleccionado()) {

			// A selection flag with a null or empty list is treated as no selection.
			if (mttoArbol.obtenerElementosSeleccionados() == null ||
					mttoArbol.obtenerElementosSeleccionados().size() < 1) {
				return;
			}

			boolean bAlgunoAsociado = false;

			for (int p = 0; p < mttoArbol.obtenerElementosSeleccionados().size(); p++) {
				// A module whose abbreviation already has a DDPGrafico is reported and skipped;
				// the loop goes on with the others, so one duplicate does not stop the rest.
				if (diagramaActual.existeDDPGrafico(((TrTipoEvol) mttoArbol.obtenerElementosSeleccionados().get(p))
						.getABREVIATURA()) != null) {
					JOptionPane.showMessageDialog(this,
							"Imposible asociar:\nEl m\u00f3dulo " +
									((TrTipoEvol) mttoArbol.obtenerElementosSeleccionados().get(p)).getABREVIATURA()
									+ " ya se encuentra asociado al procedimiento",
							"Atenci\u00f3n", JOptionPane.WARNING_MESSAGE);
				} else {
					// A new TrTipoEvol is filled field by field from the selected element; only
					// SISTEMA is taken from somewhere else.
					TrTipoEvol nuevoTipoEvolucion = new TrTipoEvol();
					nuevoTipoEvolucion.setTIEVID(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getTIEVID());
					nuevoTipoEvolucion.setABREVIATURA(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getABREVIATURA());
					nuevoTipoEvolucion.setDESCRIPCION(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getDESCRIPCION());

					// El sistema se toma del DDP principal
					if (diagramaActual.getDDPPadre() == null) {
						nuevoTipoEvolucion.setSISTEMA(diagramaActual.getDDP().getTIPOEVOL().getSISTEMA());
					} else {
						nuevoTipoEvolucion
								.setSISTEMA(diagramaActual.getDDPPadre().getDDP().getTIPOEVOL().getSISTEMA());
					}

					nuevoTipoEvolucion.setUORG_X_UROG(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getUORG_X_UROG());
					nuevoTipoEvolucion.setUORG_X_UROG_COMP(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getUORG_X_UROG_COMP());
					nuevoTipoEvolucion.setUORG_X_UROG_RES(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getUORG_X_UROG_RES());
					nuevoTipoEvolucion.setUORG_X_UROG_TRAM(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getUORG_X_UROG_TRAM());
					nuevoTipoEvolucion.setMotorTramita(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getMotorTramita());
					nuevoTipoEvolucion.setINFORMAR(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getINFORMAR());
					nuevoTipoEvolucion.setDESCRIPCION_AMP(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getDESCRIPCION_AMP());
					nuevoTipoEvolucion.setVIGENTE(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getVIGENTE());
					nuevoTipoEvolucion.setCATEGORIA(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getCATEGORIA());
					nuevoTipoEvolucion.setFamilia(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getFamilia());
					nuevoTipoEvolucion.setDescripcionFamilia(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getDescripcionFamilia());
					nuevoTipoEvolucion.setSubfamilia(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getSubfamilia());
					nuevoTipoEvolucion.setDescripcionSubfamilia(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getDescripcionSubfamilia());
					nuevoTipoEvolucion.setComentarios(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getComentarios());
					nuevoTipoEvolucion.setFichaProcedimientoInvolucradas(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getFichaProcedimientoInvolucradas());
					nuevoTipoEvolucion.setOrganismosProcedimientoInvolucrados(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getOrganismosProcedimientoInvolucrados());
					nuevoTipoEvolucion.setNormativasProcInvolucradas(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getNormativasProcedimiento());
					nuevoTipoEvolucion.setPlantillasProcInvolucradas(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getPlantillasProcInvolucradas());

					// Creates the child diagram; its tab only appears when the tabs are rebuilt
					// below, and only if it is editable.
					asociarDDPImportadoDeEntidades(nuevoTipoEvolucion);

					bAlgunoAsociado = true;
				}
			}

			// Tabs are rebuilt only when something was associated and the configuration marks
			// reusables as editable, because only editable reusables get a tab.
			if (bAlgunoAsociado && ModelaConf.getMarcarReutilizablesComoEditables()) {
				if (tabbedCanvas.getTabCount() > 1) {
					bEnProcesoActualizacion = true;
					// Removing from the last tab down to index 1 keeps the remaining indexes valid
					// and leaves the main tab in place. With four tabs, n runs 3, 2, 1.
					for (int n = tabbedCanvas.getTabCount() - 1; n >= 1; n--) {
						tabbedCanvas.removeTabAt(n);
					}
					bEnProcesoActualizacion = false;
				}

				mostrarReutilizablesAsociados();
			}

		}

	}

	void configurarProcedimiento_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null) {
			return;
		}

		// Modules are listed from the main diagram, whichever tab is selected; a null or empty
		// list skips the dialog.
		ArrayList listaModulos = null;
		if (diagramaActual.getDDPPadre() == null) {
			listaModulos = diagramaActual.getListaDDPs();
		} else {
			listaModulos = diagramaActual.getDDPPadre().getListaDDPs();
		}
		if (listaModulos == null) {
			return;
		}
		if (listaModulos.size() < 1) {
			return;
		}

		ConfigurarModulosJDialog configModulos = new ConfigurarModulosJDialog();
		configModulos.cargarTablaDDPs(listaModulos);
		configModulos.setLocationRelativeTo(this);
		configModulos.setVisible(true);

		// Tabs are rebuilt only when the changes were both applied and actually made, with the
		// same descending removal as in asociarProcedimiento_ActionPerformed.
		if (configModulos.isCambiosAplicados() && configModulos.isCambiosRealizados()) {
			if (tabbedCanvas.getTabCount() > 1) {
				bEnProcesoActualizacion = true;
				for (int n = tabbedCanvas.getTabCount() - 1; n >= 1; n--) {
					tabbedCanvas.removeTabAt(n);
				}
				bEnProcesoActualizacion = false;
			}

			mostrarReutilizablesAsociados();
		}

	}

	public void fileLimpiar_ActionPerformed(ActionEvent e) {
		buttonLimpiar_actionPerformed(e);
	}

	public void guardarImagenActual_ActionPerformed(ActionEvent e) {
		// Requests a collection first, because the export may allocate a large image buffer.
		System.gc();
		if (diagramaActual == null) {
			return;
		}
		ExportarImagenJpg exportToJpg = new ExportarImagenJpg();
		if (canvas == null) {
			return;
		}
		if (canvas.getCamera() == null) {
			return;
		}
		// Nothing is exported while the layer has no children.
		if (canvas.getLayer().getChildrenCount() < 1) {
			return;
		}
		// Kind 0 renders the camera's view. The file path chosen in the export dialog is then
		// stored in the configuration and saved, so the next export starts from it.
		Image imag = this.toImage(0);
		exportToJpg.guardarImageLayerJpg(ModelaConf.getRutaArchivo(), imag);
		ModelaConf.setRutaArchivo(exportToJpg.getRutaImagen());
		ModelaConf.salvar();
	}

	public void guardarImagenTotal_ActionPerformed(ActionEvent e) {
		System.gc();
		if (diagramaActual == null) {
			return;
		}
		ExportarImagenJpg exportToJpg = new ExportarImagenJpg();
		if (canvas == null) {
			return;
		}
		if (canvas.getLayer() == null) {
			return;
		}
		if (canvas.getLayer().getChildrenCount() < 1) {
			return;
		}
		// Kind 1 renders the whole layer instead of only the visible part.
		Image imag = this.toImage(1);
		exportToJpg.guardarImageLayerJpg(ModelaConf.getRutaArchivo(), imag);
		ModelaConf.setRutaArchivo(exportToJpg.getRutaImagen());
		ModelaConf.salvar();
	}

	//File | Exit action performed
	void fileExit_ActionPerformed(ActionEvent e) {
		// Exits only after the user confirms; salir() runs before System.exit so its cleanup is
		// not skipped, and a cancelled or failed save keeps the application open.
		if (confirmarSalir()) {
			if (!salir()) return;
			System.gc();
			System.exit(0);
		}
	}

	//Help | About action performed
	void helpAbout_ActionPerformed(ActionEvent e) {
		AcercaDeDialogRev versionFrame = new AcercaDeDialogRev();
		versionFrame.setLocationRelativeTo(this);
		versionFrame.setVisible(true);
	}

	public void menuPropiedadesDDP_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;

		if ( diagramaActual.getDDP() == null)
			return;

		// Opens the properties editor on the selected diagram; the titles shown are refreshed from
		// its data afterwards.
		diagramaActual.editarPropiedadesDDPGr();

		// Only the main diagram's title goes into the window title; renaming a reusable changes
		// just its tab. setTitle drops the file path suffix, which actualizarCaption adds back at
		// the end.
		if ( diagramaActual.getDDPPadre() == null ) {
			setTitle("Model@" + " - " +
					 diagramaActual.getDDP().getTITULO());
		}

		tabbedCanvas.setTitleAt( tabbedCanvas.getSelectedIndex(),
				 				 diagramaActual.getDDP().getTITULO());

		String toolTipTab = diagramaActual.getDDP().getTITULO();

		// The tooltip becomes abbreviation, dash, description when a procedure type exists, for
		// example P01 - Licencias; otherwise it stays the title.
		if (diagramaActual.getDDP() != null &&
			diagramaActual.getDDP().getTIPOEVOL() != null) {
			toolTipTab = diagramaActual.getDDP().getTIPOEVOL().getABREVIATURA() + " - " +
						 diagramaActual.getDDP().getTIPOEVOL().getDESCRIPCION();
		}

		tabbedCanvas.setToolTipTextAt( tabbedCanvas.getSelectedIndex(),
									   toolTipTab);

		// Refrescamos el caption
		actualizarCaption();
	}

	public void menuPlantillasDDP_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;

		if ( diagramaActual.getDDP() == null)
			return;

		// The procedure data dialogs share one pattern: bind the dialog to the selected diagram,
		// preload it with the matching list from the diagram's procedure type when there is one,
		// centre it on screen, turn selection mode off, and show it.
		MantenimientoPlantillaProcJDialog mttoPlantillasProc = new MantenimientoPlantillaProcJDialog();
		mttoPlantillasProc.setGrafico(diagramaActual);

		if (diagramaActual.getDDP().getTIPOEVOL() != null) {
			mttoPlantillasProc.inicializarListaElementos(
					diagramaActual.getDDP().getTIPOEVOL().getPlantillasProcInvolucradas());
		}

		mttoPlantillasProc.setLocationRelativeTo(null);
		mttoPlantillasProc.activarSeleccion(false);
		mttoPlantillasProc.setVisible(true);

	}

	public void menuFichasDDP_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;

		if ( diagramaActual.getDDP() == null)
			return;

		MantenimientoFichaProcedimientoJDialog mttoFichas = new MantenimientoFichaProcedimientoJDialog();
		mttoFichas.setGrafico(diagramaActual);

		if (diagramaActual.getDDP().getTIPOEVOL() != null) {
			mttoFichas.inicializarListaElementos(
					diagramaActual.getDDP().getTIPOEVOL().getFichaProcedimientoInvolucradas());
		}

		mttoFichas.setLocationRelativeTo(null);
		mttoFichas.activarSeleccion(false);
		mttoFichas.setVisible(true);
	}

	public void menuOrganismosDDP_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null ||
			diagramaActual.getDDP() == null)
			return;

		MantenimientoOrganismoProcJDialog mttoOrganismosProc = new MantenimientoOrganismoProcJDialog();
		mttoOrganismosProc.setGrafico(diagramaActual);

		if (diagramaActual.getDDP().getTIPOEVOL() != null) {
			mttoOrganismosProc.inicializarListaElementos(
					diagramaActual.getDDP().getTIPOEVOL().getOrganismosProcedimientoInvolucrados());
		}

		mttoOrganismosProc.setLocationRelativeTo(null);
		mttoOrganismosProc.activarSeleccion(false);
		mttoOrganismosProc.setVisible(true);
	}

	public void menuNormativasDDP_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;

		if ( diagramaActual.getDDP() == null)
			return;

		MantenimientoNormativaProcJDialog mttoNorProc = new MantenimientoNormativaProcJDialog();
		mttoNorProc.setGrafico(diagramaActual);

		if (diagramaActual.getDDP().getTIPOEVOL() != null) {
			mttoNorProc.inicializarListaElementos(
					diagramaActual.getDDP().getTIPOEVOL().getNormativasProcedimiento());
		}

		mttoNorProc.setLocationRelativeTo(null);
		mttoNorProc.activarSeleccion(false);
		mttoNorProc.setVisible(true);
	}

	public void menuPlazosDDP_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;

		if ( diagramaActual.getDDP() == null)
			return;

		MantenimientoPlazoCompuestoDefProcJDialog mmtoPlazoCompuesto = new MantenimientoPlazoCompuestoDefProcJDialog();
		mmtoPlazoCompuesto.setGrafico(diagramaActual);

		if (diagramaActual.getDDP().getTIPOEVOL() != null) {
			// The deadlines dialog is preloaded with the compound deadlines of the procedure type.
			mmtoPlazoCompuesto.inicializarListaElementos(diagramaActual.getDDP().getTIPOEVOL().getPlazosCompuestosProcedimiento());
		}

		mmtoPlazoCompuesto.setLocationRelativeTo(null);
		mmtoPlazoCompuesto.activarSeleccion(false);
		mmtoPlazoCompuesto.setVisible(true);
	}

	public void menuMttoPerfilesUsuario_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;
		// Maintenance dialogs are run by the selected DDPGrafico; the frame only refreshes what
		// the edit can change on screen.
		diagramaActual.mantenimientoPerfilesUsuario();
	}

	public void menuMttoMetafases_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;
		diagramaActual.mantenimientoMetafases();

		// Actualizar los paneles localizadores
		actualizarPanelesLocalizadores();
		// Metafase and phase edits change what the locators and phase graphics show, so the
		// locators are rebuilt and the canvas repainted.
		canvas.repaint();
	}

	public void menuMttoFases_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;
		diagramaActual.mantenimientoFases();

		// Actualizar los paneles localizadores
		actualizarPanelesLocalizadores();
		canvas.repaint();
	}

	public void menuMttoTransiciones_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;
		diagramaActual.mantenimientoTransiciones();

		// Actualizar los paneles localizadores
		actualizarPanelesLocalizadores();
		// Transition edits can change the labels drawn on the canvas.
		canvas.actualizarEtiquetas();
	}

	public void menuMttoAcciones_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;
		diagramaActual.mantenimientoAcciones();
	}

	public void menuMttoAvisos_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;
		diagramaActual.mantenimientoAvisos();
	}

	public void menuMttoPlantillas_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;
		diagramaActual.mantenimientoPlantillas();
	}

	public void menuTipoParrafos_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;

		diagramaActual.mantenimientoTipoParrafos();
	}

	public void menuTipoDocumento_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;

		diagramaActual.mantenimientoTipoDocumento();
		// Document type edits can change the phase icons.
		if(canvas != null)
			canvas.actualizarIconosFs();
	}

	public void menuMttoVariables_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;
		diagramaActual.mantenimientoVariables();
	}

	public void menuMttoCondiciones_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;
		diagramaActual.mantenimientoCondiciones();
	}

	public void menuMttoTareas_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;
		diagramaActual.mantenimientoTareas();
	}

	public void menuMttoTipoActo_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;
		diagramaActual.mantenimientoTiposActo();
	}

	public void menuMttoParametros_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;
		diagramaActual.mantenimientoParametros();
	}

	public void menuMttoBloques_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;
		diagramaActual.mantenimientoBloques();
	}

	/*********************************
	 * Menú ventana
	 *********************************/

	void menuMostrarPropiedadesGrafico_ActionPerformed(ActionEvent e) {

		// The options panel changes global drawing settings; afterwards the transition and phase
		// icons and the labels of the current canvas are rebuilt, and the diagram's canvas is
		// repainted.
		PropGraficoJPanel panelGrafico = new PropGraficoJPanel(false);
		panelGrafico.setVisible(true);
		// Vuelvo a dibujar las fases y transiciones para que al cambiar las opciones se vean las modificaciones realizadas.
		canvas.actualizarIconosTr();
		canvas.actualizarIconosFs();
		canvas.actualizarEtiquetas();

		if (diagramaActual != null &&
			diagramaActual.getCanvas() != null)
			diagramaActual.getCanvas().repaint();
	}

	void menuLimpiarHco_ActionPerformed(ActionEvent e) {

		// Eliminar todas las entradas del histórico
		if (ModelaConf.getArrayHistorico() != null) {
			// Removing from the last index down keeps each remaining index valid; then a new empty
			// list is stored and saved.
			for (int n=ModelaConf.getArrayHistorico().size()-1; n>=0; n--) {
				ModelaConf.getArrayHistorico().remove(n);
			}
		}

		// Inicializar de nuevo el array
		ArrayList arrEmpty = new ArrayList();
		ModelaConf.setArrayHistorico(arrEmpty);
		ModelaConf.salvar();

		// With an empty list inicializarMenuHistorico adds no items and skips the separator, so
		// the separator left by an earlier call is removed explicitly below.
		actualizarMenuHistorico();

		// Eliminar el separador.
		menuFile.remove(sepHistorico);
	}

	void menuVaciarPortapapeles_ActionPerformed() {

		Portapapeles.limpiarListaEnPortapapeles();
	}

	void menuMostrarToolTips_ActionPerformed() {

		// The checkbox state is written to the configuration first, so the canvas reads the new
		// value when it refreshes; the setting is saved last.
		ModelaConf.mostrarToolTip(menuMostrarToolTips.isSelected());

		if (canvas != null) {
			canvas.actualizarToolTips();
			canvas.repaint();
		}

		ModelaConf.salvar();
	}

	void menuMostrarNotasRapidas_ActionPerformed() {

		// Same order for the quick-notes setting.
		ModelaConf.mostrarPostIt(menuMostrarNotasRapidas.isSelected());

		if (canvas != null) {
			canvas.actualizarPostIts();
			canvas.repaint();
		}

		ModelaConf.salvar();
	}

	void menuLogoDefecto_ActionPerformed() {

		// The radio group already shows the new selection; only the stored logo and the saved file
		// change here.
		ModelaConf.setLogoInformes(ModelaUI.IMG_LOGO_JUSTICIA);

		// Guardar las preferencias del usuario
		ModelaConf.salvar();
	}

	void menuLogoOtro_ActionPerformed() {

		// Abrir un dialogo para que seleccione un fichero jpg
		// y guardarlo cuando el usuario finalice.
		UtilidadesVarias.seleccionarRutaFichero(
				ModelaConf.getLogoInforme(), // Posible fichero
				"jpg", // Extension
				"Archivos JPG", // Descripción
				ModelaConf.PROP_LOGO_INFORMES);

		// The outcome is read back from ModelaConf rather than from the chooser call: if the
		// stored logo is still the default, for example after a cancelled choice, the default item
		// is reselected; otherwise the Otro tooltip shows the stored path.
		if (ModelaConf.getLogoInforme().equals(ModelaUI.IMG_LOGO_JUSTICIA)) {
			menuLogoDefecto.setSelected(true);
			menuLogoOtro.setToolTipText(null);
		}else {
			menuLogoOtro.setToolTipText(ModelaConf.getLogoInforme());
		}
		// Guardar las preferencias del usuario
		ModelaConf.salvar();
	}

	/*********************************
	 *
	 * Propiedades de los gráficos metafase
	 *
	 *********************************/

    public void menuPropGraficasMetafase() {

    	if (diagramaActual == null)
    		return;
    	diagramaActual.mostrarPropiedadesGraficasMetafase();

    	//Por si cambiaba el caption de alguna metafase y
    	//por tanto tenga el menú borrar deshabilitado.
    	controlarUI(nAccionActual);
    	// UI and canvas receive the same action again, so the canvas mode itself does not change.
    	controlarEvent(nAccionActual);
    }


	/*********************************
	 *
	 * Botones de la barra de botones
	 *
	 *********************************/

	void buttonNew_actionPerformed(ActionEvent e){

		// When the user cancels or a save fails, confirmarLimpiarDiagrama has reset the toolbars
		// to no action, so they are restored here from the action the canvas still holds.
		if ( confirmarLimpiarDiagrama() == false ) {
			// Actualizar los cursores del panel de pintura.
			AccionPCanvas accionActualAux = canvas.getAccionActual();
			controlarUI(accionActualAux);
			controlarEvent(accionActualAux);
			return;
		}

		System.gc();

		// Resetear el generador de id para que
		// empiece a numerar desde el 1.
		GeneradorID.reset();

		// Factory mode 1, with no path. If an earlier diagram was discarded, canvas is the fresh
		// one built by limpiarDiagrama. A null result, or one without DDP data, leaves the frame
		// with no diagram.
		diagramaActual = CreadorDiagrama.crearDiagrama(1,
													   this, canvas, null );
		if( diagramaActual==null )
			return;

		if ( diagramaActual.getDDP() == null )
			return;

		diagramaActual.setEditable(true);
		diagramaActual.setCanvas(canvas);

		// Asignamos el nuevo diagrama al canvas.
		canvas.setDiagrama(diagramaActual);

		// Establecer la calidad gráfica de pintura inicial
		// como que no es primera visualización.
		canvas.setPrimeraVisualizacion(false);

		// Without a title, the procedure type's description becomes the title and is written back,
		// so later code reading TITULO finds it.
		if (diagramaActual.getDDP().getTITULO() != null) {
			strTituloSecundario = diagramaActual.getDDP().getTITULO();
		} else {
			strTituloSecundario = diagramaActual.getDDP().getTIPOEVOL().getDESCRIPCION();
			diagramaActual.getDDP().setTITULO(strTituloSecundario);
		}

		// Caption de la ventana
		setTitle("Model@" + " - " + strTituloSecundario);

		// Refrescamos los botones
		controlarUI(AccionPCanvas.SIN_ACCION);
		// Turns tab-change handling back on; limpiarDiagrama turned it off when the previous
		// diagram was discarded.
		bActualizarCanvasActual = true;

		String toolTipTab = strTituloSecundario;

		if (diagramaActual.getDDP() != null &&
			diagramaActual.getDDP().getTIPOEVOL() != null) {
			toolTipTab = diagramaActual.getDDP().getTIPOEVOL().getABREVIATURA() + " - " +
						 diagramaActual.getDDP().getTIPOEVOL().getDESCRIPCION();
		}

		tabbedCanvas.setToolTipTextAt( tabbedCanvas.getSelectedIndex(),
									   toolTipTab);

		tabbedCanvas.setTitleAt( tabbedCanvas.getSelectedIndex(),
				 				 strTituloSecundario);

	    // Toolbar state tracks the canvas contents: a new graphic re-applies the canvas's current
	    // action, so tools that need existing graphics become enabled. The listener reads the
	    // frame's canvas field when it fires, which is the selected tab's canvas at that moment.
	    diagramaActual.getCanvas().addGraficoGeneradoDisponibleListener(new GraficoGeneradoDisponibleListener(){
		    public void obtenerGraficoGeneradoDisponible(GraficoGeneradoDisponibleEvent ev){

		    	AccionPCanvas accionEnCurso;

		    	// Obtener la acción en curso
				accionEnCurso = canvas.getAccionActual();

		    	// Controlar la IU
		    	controlarUI(accionEnCurso);
		    }
		});

	    // After a deletion the action falls back to none when no kind-1 graphics remain, which
	    // also disables the tools that need them.
	    diagramaActual.getCanvas().addGraficoEliminadoListener(new GraficoEliminadoListener(){
		    public void obtenerGraficoEliminado(GraficoEliminadoEvent ev){

		    	AccionPCanvas accionEnCurso;

		    	// Obtener acción en curso
		    	accionEnCurso = AccionPCanvas.SIN_ACCION;

		    	// Si hay gráficos creados obtener la ultima acción.
		    	if (canvas.obtenerNumGraficos(1) > 0)
		    		accionEnCurso = canvas.getAccionActual();

		    	// Controlar la IU.
		    	controlarUI(accionEnCurso);
		    }
		});
	}


	void buttonOpen_actionPerformed(ActionEvent e){

		System.gc();
		// On success the follow-up steps run in this order: reusable tabs, which also turn tab
		// handling back on; window caption; history entry in the configuration; the recent-file
		// menu rebuilt from that configuration; and last the prompt for transitions not yet drawn.
		if ( mostrarDDPPrincipal() == true ) {
			// Abrir los reusables asociados con el DDP
			mostrarReutilizablesAsociados();
			// Refrescamos el caption
			actualizarCaption();
			// Refrescar configuracion global Modela
			actualizarModelaConf();
			// Actualizar el menu historico
			actualizarMenuHistorico();
			// Avisar de los gráficos sin pintar
			avisoAutomaticoGraficosSinPintar();
		}
	}

	void buttonSaveSimple_actionPerformed(boolean pCerrar){

		System.gc();

		if ( diagramaActual == null)
			return;

		boolean bSalvado = false;

		// Reusables are saved as part of their main diagram, so a reusable tab saves through its
		// parent.
		if ( diagramaActual.getDDPPadre() == null ) {
			bSalvado = diagramaActual.salvarSimple();
		} else {
			bSalvado = diagramaActual.getDDPPadre().salvarSimple();
		}

		// Caption, configuration history and recent-file menu are refreshed only after a
		// successful save.
		if (bSalvado == true) {
			// Salvado correcto
			// Refrescamos el caption
			actualizarCaption();
			// Refrescar configuracion global Modela
			actualizarModelaConf();
			// Actualizar el menu historico
			actualizarMenuHistorico();
		}
	}

	void buttonSaveAs_actionPerformed(boolean pCerrar){

		System.gc();

		if ( diagramaActual == null)
			return;

		boolean bSalvado = false;

		if ( diagramaActual.getDDPPadre() == null ) {
			// Save-as passes the close flag on to salvar; every caller in this class passes false.
			bSalvado = diagramaActual.salvar(pCerrar);
		} else {
			bSalvado = diagramaActual.getDDPPadre().salvar(pCerrar);
		}

		if (bSalvado == true) {
			// Salvado correcto
			// Refrescamos el caption
			actualizarCaption();
			// Refrescar configuracion global Modela
			actualizarModelaConf();
			// Actualizar el menu historico
			actualizarMenuHistorico();
		}
	}

	void buttonValidarDef_actionPerformed(boolean pCerrar){

		System.gc();

		if ( diagramaActual == null )
			return;

		// Crear el dialog.
		ValidarDefProcJDialog vdfp = new ValidarDefProcJDialog();

		// Tamaño inicial
		vdfp.setSize(panelCardCentral.getSize());

		// Posicionarlo en el mismo lugar
		vdfp.setLocationRelativeTo(panelCardCentral);

		// The dialog is sized to and placed over the central panel, so it covers the drawing area.
		// Validation always runs on the main diagram, and before the dialog is shown, so the
		// results are ready when it appears.
		if ( diagramaActual.getDDPPadre() == null ) {
			vdfp.setDiagrama(diagramaActual);
		} else {
			vdfp.setDiagrama(diagramaActual.getDDPPadre());
		}

		vdfp.validarProcedimiento();

		// Mostrarlo
		vdfp.setVisible(true);

	}

	void buttonCerrarDef_actionPerformed(boolean pCerrar){

		System.gc();

		if ( diagramaActual == null )
			return;

		// Crear el dialog.
		CerrarDefProcJDialog cdfp = new CerrarDefProcJDialog();

		// Tamaño inicial
		cdfp.setSize(panelCardCentral.getSize());

		// Posicionarlo en el mismo lugar
		cdfp.setLocationRelativeTo(panelCardCentral);

		// Le asignamos el diagrama raíz como referencia.
		if ( diagramaActual.getDDPPadre() == null ) {
			// Closing also works on the main diagram, even from a reusable tab.
			cdfp.setDiagrama(diagramaActual);
		} else {
			cdfp.setDiagrama(diagramaActual.getDDPPadre());
		}

		// Mostrarlo
		cdfp.setVisible(true);
	}

	/*********************************
	 *
	 * Botones de la barra de acceso rápido
	 *
	 *********************************/

	void buttonLimpiar_actionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;

		// Default button is Cancelar. Closing the dialog counts as Cancelar, and both No and
		// Cancelar leave the canvas untouched; only Sí clears it.
		Object[] opciones = {"Sí", "No", "Cancelar"};
		int n = JOptionPane.showOptionDialog( null,
			"Existen gráficos creados.\n¿Desea eliminar estos gráficos?",
			"Panel con gráficos",
			JOptionPane.YES_NO_CANCEL_OPTION,
			JOptionPane.QUESTION_MESSAGE,
			null,
			opciones,
			opciones[2]);

		if (n == JOptionPane.CLOSED_OPTION)
			n = JOptionPane.CANCEL_OPTION;

			if (n == JOptionPane.NO_OPTION)
				return;

		if (n == JOptionPane.CANCEL_OPTION)
			return;

		// Limpiar el canvas
		canvas.getLayer().removeAllChildren();
		// Once every child of the layer is gone, the canvas coordinates are reset and both canvas
		// and toolbars return to no action, which disables the tools that need graphics.
		canvas.inicializarCoordenadas();

		// Reiniciar la etiqueta del estado por defecto
		canvas.controlarEvent(AccionPCanvas.SIN_ACCION);

		// Comprobar que botones deben estar habilitados.
		controlarUI(AccionPCanvas.SIN_ACCION);
	}

	void buttonActivarZoom_actionPerformed(ActionEvent e) {

		 // Selecting the toggle puts both toolbar state and canvas in zoom mode; clearing it
		 // returns to no action. controlarUI then deselects the other mode toggles, since
		 // selection is derived from the single current action.
		 if (btnActivarZoom.isSelected()) {
			// Controlar la UI
			controlarUI(AccionPCanvas.ACCION_ZOOM);
			// Controlar el estado de la accion activa en el panel gráfico
			controlarEvent(AccionPCanvas.ACCION_ZOOM);

		} else {
			// Controlar la UI
			controlarUI(AccionPCanvas.SIN_ACCION);
			// Controlar el estado de la accion activa en el panel gráfico
			controlarEvent(AccionPCanvas.SIN_ACCION);
		}
	}

	void buttonActivarZoomVentana_actionPerformed(ActionEvent e) {

		 // Same pattern for window zoom, which shares the zoom cursor.
		 if (btnActivarZoomVentana.isSelected()) {
			// Controlar la UI
			controlarUI(AccionPCanvas.ACCION_ZOOM_VENTANA);
			// Controlar el estado de la accion activa en el panel gráfico
			controlarEvent(AccionPCanvas.ACCION_ZOOM_VENTANA);

		} else {
			// Controlar la UI
			controlarUI(AccionPCanvas.SIN_ACCION);
			// Controlar el estado de la accion activa en el panel gráfico
			controlarEvent(AccionPCanvas.SIN_ACCION);
		}
	}

	void buttonZoomIn_actionPerformed(ActionEvent e) {

		// Zooms in by 1.5 around the current centre: the new rectangle is four sixths of the view.
		// For a 600x300 view centred on (500, 400), a sixth is 100 by 50, giving x 300, y 300,
		// width 400 and height 200.
		PBounds viewBounds = getCameraPpal().getViewBounds();

		PBounds newBound = new PBounds();
		double nExtW = viewBounds.getSize().getWidth()/6;
		double nExtH = viewBounds.getSize().getHeight()/6;

		// No acercar por debajo del tamaño mínimo de vista
		if (nExtW < 30.0)
				return;

		// The zoom stops once a sixth of either side drops below 30, that is when the view is
		// narrower or lower than 180 units.
		if (nExtH < 30.0)
			return;

		newBound.setRect(viewBounds.getCenter2D().getX()-2*nExtW,
				  		 viewBounds.getCenter2D().getY()-2*nExtH,
				  		 4*nExtW,
				  		 4*nExtH);

		// A duration of 0 applies the view at once; the camera is centred on the rectangle and
		// scaled to fit it.
		getCameraPpal().animateViewToCenterBounds(newBound, true, 0);
	}


  /**
   * botón asociado a la Zoom a la totalidad
   * @param e e
   */
  void buttonZoomExtension_actionPerformed(ActionEvent e) {
    PBounds boundsTotal = null;
    // Only when kind-1 graphics exist; the camera then animates over 500 ms to fit the union of
    // its layers' full bounds.
    if (canvas.obtenerNumGraficos(1) > 0) {
      boundsTotal = this.getCameraPpal().getUnionOfLayerFullBounds();
      this.getCameraPpal().animateViewToCenterBounds(boundsTotal, true, 500);
    }
  }

  /**
   * botón asociado con la disminución del zoom en un nivel
   * @param e e
   */
  void buttonZoomOut_actionPerformed(ActionEvent e) {
    // Zooms out by 1.5 around the same centre: a quarter of each side is added at both ends. A
    // 400x200 view at origin (300, 300) gives 100 and 50, so the new rectangle is (200, 250, 600,
    // 300), which undoes the zoom-in example above.
    PBounds viewBounds = this.getCameraPpal().getViewBounds();
    PBounds newBound = new PBounds();
    double nExtW = viewBounds.getSize().getWidth() / 4.0;
    double nExtH = viewBounds.getSize().getHeight() / 4.0;

    //límite máximo de ampliación de la vista de la cámara
    if (nExtW > 30000.0) {
      return;
    }
    // Stops once a quarter of a side exceeds 30000, that is for views wider or taller than 120000
    // units.
    if (nExtH > 30000.0) {
      return;
    }

    newBound.setRect(viewBounds.getOrigin().getX() - nExtW,
                     viewBounds.getOrigin().getY() - nExtH,
                     viewBounds.getSize().getWidth() + 2.0 * nExtW,
                     viewBounds.getSize().getHeight() + 2.0 * nExtH);
    this.getCameraPpal().animateViewToCenterBounds(newBound, true, 0);
  }

  /**
   * Método llamado cuando el usuario pulsa el botón asociado con establecer
   * el modo de desplazamiento del canvas
   * @param e e
   */
  void buttonActivarDesplazamiento_actionPerformed(ActionEvent e) {
    // Pan mode follows the same toggle pattern as zoom, with the hand cursor.
    if (btnActivarDesplazamiento.isSelected()) {
      controlarUI(AccionPCanvas.ACCION_DESPLAZAR);
      controlarEvent(AccionPCanvas.ACCION_DESPLAZAR);
    }
    else {
      controlarUI(AccionPCanvas.SIN_ACCION);
      controlarEvent(AccionPCanvas.SIN_ACCION);
    }
  }

  /**
   * Método llamado cuando el usuario pulsa el botón asociado con establecer
   * el modo de selección del canvas
   * @param e e
   */
  void buttonActivarSel_actionPerformed(ActionEvent e) {
    // Selection mode follows the same pattern, with the selection cursor.
    if (btnActivarSel.isSelected()) {
      controlarUI(AccionPCanvas.ACCION_SEL);
      controlarEvent(AccionPCanvas.ACCION_SEL);
    }
    else {
      controlarUI(AccionPCanvas.SIN_ACCION);
      controlarEvent(AccionPCanvas.SIN_ACCION);
    }
  }

  /**
   * ON/'OFF el mapa de referencia
   * @param e e
   */
  void buttonVistaRef_actionPerformed(ActionEvent e) {
    // The toggle's new state decides whether the dialog is shown; showing rebuilds the panel for
    // the current canvas.
    this.mostrarVistaReferencia(buttonVistaRef.isSelected());
  }

  /**
   * Imprimir el contenido del canvas actual
   */
  public void buttonPrint_actionPerformed() {
    // A new print panel each time; it is kept in imp so print can read the options chosen in it,
    // and it receives this frame, which is the Printable.
    imp = new ImpresionJPanel(this);
    imp.setComponenteRelativoPosicion(this);
    imp.mostrar();
  }

  /**
   * Muestra u oculta el localizador de gráficos del diagrama actual
   * @param e e
   */
  void btnBuscaGrafico_actionPerformed(ActionEvent e) {
    // Needs a canvas and a diagram. Visibility is flipped from the locator's current visibility,
    // not from the toggle's selected state.
    if(canvas==null){
      return;
    }
    if(diagramaActual==null){
      return;
    }
    if(tabbedLocalizador==null){
      mostrarLocalizador(true);
      return;
    }
    mostrarLocalizador(!tabbedLocalizador.isVisible());
  }

  /**
   * Activa/Desactiva el modo de gráficas.(visualización de canvas /visualización de gráficas)
   */
  void botonModoGraficas_ActionPerformed() {

    // The card panel's layout is the CardLayout set in inicializarPanelMainSplit. Entering graphs
    // mode hands the current diagram to the graphs panel and calls inicializarGraficas before the
    // card is shown; controlarUI then disables the editing controls.
    CardLayout cl = (CardLayout) (panelCardCentral.getLayout());
    if (botonModoGraficas.isSelected()){
      panelGraficas.setDiagrama(diagramaActual);
      panelGraficas.inicializarGraficas();
      cl.show(panelCardCentral, "ModoGraficas");
    }
    else{
      cl.show(panelCardCentral, "ModoDDP");
    }
    controlarUI(nAccionActual);
    this.repaint();
  }

  /**
   * Incorpora en el DDPGrafico los gráficos de las fases que aún no
   * figuran representadas en el dibujo
   *
   * @param e e
   */
  void buttonInsertarFase_actionPerformed(ActionEvent e) {
    if(diagramaActual==null){
      return;
     }
    // Adds graphics for phases not yet drawn; the canvas refreshes its phase graphics only when
    // something was inserted. The toolbars are re-evaluated either way, since tools depending on
    // graphics may change.
    if(diagramaActual.insertarGraficoDeFase()){
      if(canvas!=null){
        canvas.actualizarGraficosDeFase();
      }
    }
    controlarUI(this.nAccionActual);
  }

  /**
   * Inserta el gráfico de Fase seleccionado en el diagrama
   * @param e e
   */
  void buttonCrearFase_actionPerformed(ActionEvent e) {
    // The first controlarUI call runs even without a diagram; with diagramaActual null it clears
    // this toggle, because controlarUI keeps a tool selected only when a diagram exists. With a
    // diagram, toolbars and canvas are both set to phase creation or back to no action.
    if (btnCrearFases.isSelected()) {
      controlarUI(AccionPCanvasModela.ACCION_CREAR_FASES);
    }
    else {
      controlarUI(AccionPCanvas.SIN_ACCION);
    }
    if(diagramaActual==null)return;
    if (btnCrearFases.isSelected()) {
      controlarUI(AccionPCanvasModela.ACCION_CREAR_FASES);
      controlarEvent(AccionPCanvasModela.ACCION_CREAR_FASES);
    }
    else {
      controlarUI(AccionPCanvas.SIN_ACCION);
      controlarEvent(AccionPCanvas.SIN_ACCION);
    }
  }

  /**
   * Inserta el gráfico de Evento de Inicio en el diagrama
   * @param e e
   */
  void buttonInsertarInicio_actionPerformed(ActionEvent e) {
    // Start transition tool, same pattern with its own action and cursor.
    if (btnEventoInicio.isSelected()) {
      controlarUI(AccionPCanvasModela.ACCION_EVENTO_INICIO);
    }
    else {
      controlarUI(AccionPCanvas.SIN_ACCION);
    }
    if(diagramaActual==null)return;
    if (btnEventoInicio.isSelected()) {
      controlarUI(AccionPCanvasModela.ACCION_EVENTO_INICIO);
      controlarEvent(AccionPCanvasModela.ACCION_EVENTO_INICIO);
    }
    else {
      controlarUI(AccionPCanvas.SIN_ACCION);
      controlarEvent(AccionPCanvas.SIN_ACCION);
    }
  }

  /**
   * Inserta el gráfico de transición en el diagrama
   * @param e e
   */
  void buttonInsertarTransicion_actionPerformed(ActionEvent e) {
    // Normal transition tool, same pattern.
    if (btnNuevaTransicion.isSelected()) {
      controlarUI(AccionPCanvasModela.ACCION_TRANSICION);
    }
    else {
      controlarUI(AccionPCanvas.SIN_ACCION);
    }
    if(diagramaActual==null)return;
    if (btnNuevaTransicion.isSelected()) {
      controlarUI(AccionPCanvasModela.ACCION_TRANSICION);
      controlarEvent(AccionPCanvasModela.ACCION_TRANSICION);
    }
    else {
      controlarUI(AccionPCanvas.SIN_ACCION);
      controlarEvent(AccionPCanvas.SIN_ACCION);
    }
  }

  /**
   * Autosetea las transiciones que no han asociado un gráfico
   * @param e e
   */
  void buttonSelecTransi_actionPerformed(ActionEvent e) {
    if(diagramaActual==null)return;//Si no hay ninguna trama activa
    ConjuntoDatos transiSinGrafico;
    ArrayList listaTransicionesSinGr;
    boolean bFiltrarLista = false;

    //Cuadro de diálogo con las opciones para filtrar las transiciones

    OpcionFiltroTransicionesSinGrJDialog opcionesDialogo =
        new OpcionFiltroTransicionesSinGrJDialog();
    // The filter dialog has to close before its result is read; option 1 limits the list to
    // transitions of this procedure.
    opcionesDialogo.setLocationRelativeTo(this);
    opcionesDialogo.setVisible(true);
    if (opcionesDialogo.isCancelado()) {
      return;
    }
    if (opcionesDialogo.getOpcion() == 1) {
      bFiltrarLista = true;
    }
    //////////////////////////////////////////////////////////////////////////
    listaTransicionesSinGr = canvas.obtenerTransiciones(false, bFiltrarLista);
    // The list the messages describe as transitions without an associated graphic; a null list
    // ends silently, while an empty one shows a warning worded for the filter in use.
    if (listaTransicionesSinGr != null) {
      //si no hay elementos no se continúa
      if (listaTransicionesSinGr.size() < 1) {
        String strMensajeNoElementos = new String(
            "No se han encontrado transiciones sin gráfico asociado.");
        if (bFiltrarLista) {
          strMensajeNoElementos = "No se han encontrado transiciones" +
              " sin gráfico asociado pertenecientes a este procedimiento." ;
        }

        JOptionPane.showMessageDialog(this,
                                      strMensajeNoElementos,
                                      "Atención", JOptionPane.WARNING_MESSAGE);
        return;
      }

      // The transitions are wrapped in a ConjuntoDatos for the diagram to insert; afterwards the
      // current action is re-applied so the tools that need graphics become enabled.
      transiSinGrafico = new ConjuntoDatos();
      transiSinGrafico.setListaDatos(listaTransicionesSinGr);
      if (diagramaActual.insertarGraficoDeTransicion(transiSinGrafico)) {
      }
      controlarUI(this.nAccionActual);
      controlarEvent(this.nAccionActual);
    }
  }

  /**
   * Inserta el gráfico de transción de unión en el diagrama
   * @param e e
   */
  void buttonInsertarTransicionUnion_actionPerformed(ActionEvent e) {
    // Union transition tool, same pattern.
    if (btnTrUnion.isSelected()) {
      controlarUI(AccionPCanvasModela.ACCION_TRANSICION_UNION);
    }
    else {
      controlarUI(AccionPCanvas.SIN_ACCION);
    }
    if(diagramaActual==null)return;
    if (btnTrUnion.isSelected()) {
      controlarUI(AccionPCanvasModela.ACCION_TRANSICION_UNION);
      controlarEvent(AccionPCanvasModela.ACCION_TRANSICION_UNION);
    }
    else {
      controlarUI(AccionPCanvas.SIN_ACCION);
      controlarEvent(AccionPCanvas.SIN_ACCION);
    }
  }

  /**
   * Inserta el gráfico de transición de división en el diagrama
   * @param e e
   */
  void buttonInsertarTransicionDivision_actionPerformed(ActionEvent e) {
    // Division transition tool, same pattern.
    if (btnTrDivision.isSelected()) {
      controlarUI(AccionPCanvasModela.ACCION_TRANSICION_DIVISION);
    }
    else {
      controlarUI(AccionPCanvas.SIN_ACCION);
    }
    if(diagramaActual==null)return;
    if (btnTrDivision.isSelected()) {
      controlarUI(AccionPCanvasModela.ACCION_TRANSICION_DIVISION);
      controlarEvent(AccionPCanvasModela.ACCION_TRANSICION_DIVISION);
    }
    else {
      controlarUI(AccionPCanvas.SIN_ACCION);
      controlarEvent(AccionPCanvas.SIN_ACCION);
    }
  }

  /**
   * Inserta el gráfico de Evento por entrada con Salida
   * @param e e
   */
  void buttonInsertarEventoES_actionPerformed(ActionEvent e) {
    // Tool for an event that leaves, same pattern.
    if (btnEventoES.isSelected()) {
      controlarUI(AccionPCanvasModela.ACCION_EVENTO_SALIDA);
    }
    else {
      controlarUI(AccionPCanvas.SIN_ACCION);
    }
    if(diagramaActual==null)return;
    if (btnEventoES.isSelected()) {
      controlarUI(AccionPCanvasModela.ACCION_EVENTO_SALIDA);
      controlarEvent(AccionPCanvasModela.ACCION_EVENTO_SALIDA);
    }
    else {
      controlarUI(AccionPCanvas.SIN_ACCION);
      controlarEvent(AccionPCanvas.SIN_ACCION);
    }
  }

  /**
   * Inserta el gráfico de Evento sin Salida
   * @param e e
   */
  void buttonInsertarEventoEN_actionPerformed(ActionEvent e) {
    // Tool for an event that does not leave, same pattern.
    if (btnEventoEN.isSelected()) {
      controlarUI(AccionPCanvasModela.ACCION_EVENTO_SIN_SALIDA);
    }
    else {
      controlarUI(AccionPCanvas.SIN_ACCION);
    }
    if(diagramaActual==null)return;
    if (btnEventoEN.isSelected()) {
      controlarUI(AccionPCanvasModela.ACCION_EVENTO_SIN_SALIDA);
      controlarEvent(AccionPCanvasModela.ACCION_EVENTO_SIN_SALIDA);
    }
    else {
      controlarUI(AccionPCanvas.SIN_ACCION);
      controlarEvent(AccionPCanvas.SIN_ACCION);
    }
  }

  /**
   * Inserta el gráfico de Evento de Fin de trama/fase
   * @param e e
   */
  void buttonInsertarFin_actionPerformed(ActionEvent e) {
    // End transition tool, same pattern.
    if (btnEventoFin.isSelected()) {
      controlarUI(AccionPCanvasModela.ACCION_EVENTO_FIN);
    }
    else {
      controlarUI(AccionPCanvas.SIN_ACCION);
    }
    if(diagramaActual==null)return;
    if (btnEventoFin.isSelected()) {
      controlarUI(AccionPCanvasModela.ACCION_EVENTO_FIN);
      controlarEvent(AccionPCanvasModela.ACCION_EVENTO_FIN);
    }
    else {
      controlarUI(AccionPCanvas.SIN_ACCION);
      controlarEvent(AccionPCanvas.SIN_ACCION);
    }
  }

  /**
   * Inserta un Post It en el diagrama
   * @param e e
   */
  void buttonCrearPostIt_actionPerformed(ActionEvent e) {
    // Note tool, same pattern.
    if (btnCrearPostIt.isSelected()) {
      controlarUI(AccionPCanvasModela.ACCION_CREAR_POST_IT);
    }
    else {
      controlarUI(AccionPCanvas.SIN_ACCION);
    }
    if (diagramaActual == null) {
      return;
    }
    if (btnCrearPostIt.isSelected()) {
      controlarUI(AccionPCanvasModela.ACCION_CREAR_POST_IT);
      controlarEvent(AccionPCanvasModela.ACCION_CREAR_POST_IT);
    }
    else {
      controlarUI(AccionPCanvas.SIN_ACCION);
      controlarEvent(AccionPCanvas.SIN_ACCION);
    }
  }

  /**
   * Crea un DDP Reutilizable asociado al actual
   * @param e e
   */
  void btnNuevoReutilizable_actionPerformed(ActionEvent e) {
    if(diagramaActual==null)return;
    DDPGrafico nuevoDDPReu = null;
    PScrollCanvas scrollReuAux = null;
    // Each reusable gets its own canvas. The new DDPGrafico is attached to the main diagram
    // whichever tab is selected, so reusables are never nested.
    PCanvasModela nuevoCanvasReu = new PCanvasModela();

    // Si el diagrama actual ya tiene DDP padre, el nuevo reutilizable se
    // cuelga de ese padre; si no, del propio diagrama actual
    if (diagramaActual.getDDPPadre() != null) {
      nuevoDDPReu = new DDPGrafico(diagramaActual.getDDPPadre());
      diagramaActual.getDDPPadre().addDDP(nuevoDDPReu);
    }
    else {
      nuevoDDPReu = new DDPGrafico(diagramaActual);
      diagramaActual.addDDP(nuevoDDPReu);
    }
    nuevoDDPReu.setCanvas(nuevoCanvasReu);

    // The user enters the new DDP's data here; a null result is treated as a cancel, and the child
    // already attached is detached again from the same parent.
    DefProcGr datosNuevoReu = nuevoDDPReu.introducirNuevoDDPGr();
    if (datosNuevoReu == null) {
      // Se ha cancelado directamente el registro de un nuevo DDP

      if (diagramaActual.getDDPPadre() != null) {
        diagramaActual.getDDPPadre().eliminarDDP(nuevoDDPReu);
      }
      else {
        diagramaActual.eliminarDDP(nuevoDDPReu);
      }
      return;
    }
    nuevoDDPReu.setDDP(datosNuevoReu);
    nuevoDDPReu.setEditable(true);

    diagramaActual = nuevoDDPReu; //es necesario para permitir la actualización gráfica
    canvas = nuevoDDPReu.getCanvas();
    canvas.setDiagrama(diagramaActual);
    canvas.setPrimeraVisualizacion(false);
    // Tab-change handling is off while the tab is added and selected, so the ChangeListener does
    // not run the first-view prompts; canvas and diagramaActual were already switched by hand, and
    // setPrimeraVisualizacion(false) makes later visits skip those prompts as well.
    this.bActualizarCanvasActual = false;

    scrollReuAux = new PScrollCanvas(nuevoDDPReu.getCanvas());

    String toolTipTab = nuevoDDPReu.getDDP().getTITULO();
    if (nuevoDDPReu.getDDP() != null) {
      if (nuevoDDPReu.getDDP().getTIPOEVOL() != null) {
        toolTipTab = nuevoDDPReu.getDDP().getTIPOEVOL().getABREVIATURA() +
            " - " +
            nuevoDDPReu.getDDP().getTIPOEVOL().getDESCRIPCION();
      }
    }
    tabbedCanvas.addTab(nuevoDDPReu.getDDP().getTITULO(),
                        imageReutilizable,
                        scrollReuAux,
                        toolTipTab
        );
    //Se selecciona la nueva pestaña
    tabbedCanvas.setSelectedIndex(tabbedCanvas.getComponentCount() - 1);
    // getComponentCount() - 1 is the new last tab, since each tab holds exactly one component.
    tabbedCanvas.setDisabledIconAt(tabbedCanvas.getComponentCount() - 1,
                                   imageReutilizableD);

    this.bActualizarCanvasActual = true;

    // Same toolbar-tracking listeners as for the main diagram, registered on the reusable's
    // canvas.
    canvas.addGraficoGeneradoDisponibleListener(new GraficoGeneradoDisponibleListener() {
      public void obtenerGraficoGeneradoDisponible(
          GraficoGeneradoDisponibleEvent ev) {
        AccionPCanvas accionEnCurso = canvas.getAccionActual();
        controlarUI(accionEnCurso);
      }
    });

    canvas.addGraficoEliminadoListener(new GraficoEliminadoListener() {
      public void obtenerGraficoEliminado(
          GraficoEliminadoEvent ev) {

        // Comprobación de los botones de la toolbar
        AccionPCanvas accionEnCurso = AccionPCanvas.SIN_ACCION;
        if (canvas.obtenerNumGraficos(1) > 0) {
          accionEnCurso = canvas.getAccionActual();
        }

        controlarUI(accionEnCurso);
      }
    });

    // A new reusable starts with no action.
    controlarUI(AccionPCanvas.SIN_ACCION);
    controlarEvent(AccionPCanvas.SIN_ACCION);
  }

  /**
   * Evento que se dispara al seleccionar la opción de eliminación de reutilizable.
   */
  public void btnEliminarReutilizable_actionPerformed() {
      // Only a reusable tab with DDP data and a procedure type can be deleted; the main diagram
      // has no parent and is refused.
      if(diagramaActual==null)return;
      if(diagramaActual.getDDPPadre()==null)return;//DDP principal (no reutilizable)
      if(diagramaActual.getDDP()==null)return;
      if(diagramaActual.getDDP().getTIPOEVOL()==null)
        return;
      String strDiagramaActivo = null;
      if(diagramaActual.getDDP().getTITULO()!=null){
        strDiagramaActivo = diagramaActual.getDDP().getTITULO();
      }
      else{
        strDiagramaActivo = diagramaActual.getDDP().getTIPOEVOL().getDESCRIPCION();
      }

      Object[] opciones = {"Aceptar", "Cancelar"}; //Reajusta botones
      // Default is Cancelar, and closing the dialog counts as Cancelar.
      int n = JOptionPane.showOptionDialog(null,
          "Se va a eliminar el diagrama "+strDiagramaActivo+"."
          , "Eliminar diagrama",
          JOptionPane.YES_NO_OPTION,
          JOptionPane.QUESTION_MESSAGE,
          null, opciones, opciones[1]);
      if (n == JOptionPane.CLOSED_OPTION) {
        n = JOptionPane.NO_OPTION;
      }
      if (n == JOptionPane.NO_OPTION) {
        return;
      }
      //////////////////////////////////////////////////////////////
      //Se comprueba si no existe ninguna fase asociada al DDP para poderlo borrar
      //////////////////////////////////////////////////////////////
      boolean esPosibleEliminar = true;
      TrFase faseAux = null;
      // Deletion is refused if any involved phase belongs to this reusable's procedure type. Ids
      // are compared with longValue, so equal numbers match even when the boxed objects differ.
      for(int f=0;f<diagramaActual.getFasesInvolucradas().listaDatos.size();f++){
        faseAux = (TrFase)diagramaActual.getFasesInvolucradas().listaDatos.get(f);
        if(faseAux.getTIPOEVOL()!=null){
          if(faseAux.getTIPOEVOL().getTIEVID().longValue() ==
             diagramaActual.getDDP().getTIPOEVOL().getTIEVID().longValue() ){
            esPosibleEliminar = false;
          }
        }
      }
      if(!esPosibleEliminar){
        JOptionPane.showMessageDialog(this,
            "Ha sido imposible eliminar el DDP:\nExisten fases asociadas a este DDP."
            , "DDP Reutilizable: "+strDiagramaActivo,
            JOptionPane.WARNING_MESSAGE);
        return;
      }
      /////////////////////////////////////////////////////////////////
      diagramaActual.getDDPPadre().eliminarDDP(diagramaActual);
      // After detaching, the canvas is cleared and the selected tab removed; the last tab is then
      // selected and actualizarCanvasActual rebinds canvas and diagramaActual to it.
      diagramaActual.getCanvas().limpiarDiagrama();
      tabbedCanvas.removeTabAt(tabbedCanvas.getSelectedIndex());
      tabbedCanvas.setSelectedIndex(tabbedCanvas.getComponentCount()-1);
      this.actualizarCanvasActual();
  }

    /** creacion nueva propia grafica */
    private boolean mostrarDDPPrincipal() {
        // Tab-change handling is off for the whole rebuild. Every failure path turns it back on,
        // but the success path returns with it off; the callers then run
        // mostrarReutilizablesAsociados, which turns it on.
        bActualizarCanvasActual = false;
        boolean bMostrarDDPPrincipalAux = true;
        // A refusal or a failed save restores the toolbars for the canvas's current action and
        // reports false.
        if (!confirmarLimpiarDiagrama()) {
            bMostrarDDPPrincipalAux = false;
            AccionPCanvas accionActualAux = canvas.getAccionActual();
            controlarUI(accionActualAux);
            controlarEvent(accionActualAux);
            bActualizarCanvasActual = true;
            return bMostrarDDPPrincipalAux;
        }
        // crea componentes grafica principal
        diagramaActual = CreadorDiagrama.crearDiagrama(2, this, canvas);
        // Factory mode 2 takes no path. A null diagram, or one without DDP data, counts as a
        // failure and resets to no action.
        if (diagramaActual == null) {
            // no se ha podido crear el diagrama
            bMostrarDDPPrincipalAux = false;
            controlarUI(AccionPCanvas.SIN_ACCION);
            controlarEvent(AccionPCanvas.SIN_ACCION);
            bActualizarCanvasActual = true;
            return bMostrarDDPPrincipalAux;
        }
        if (diagramaActual.getDDP() == null) {
            // no se ha podido crear el diagrama
            bMostrarDDPPrincipalAux = false;
            controlarUI(AccionPCanvas.SIN_ACCION);
            controlarEvent(AccionPCanvas.SIN_ACCION);
            bActualizarCanvasActual = true;
            return bMostrarDDPPrincipalAux;
        }
        diagramaActual.setEditable(true);
        diagramaActual.setCanvas(canvas);
        canvas.setDiagrama(diagramaActual);
        // Same title fallback as in buttonNew_actionPerformed, with the description written back.
        if (diagramaActual.getDDP().getTITULO() != null) {
            strTituloSecundario = diagramaActual.getDDP().getTITULO();
        } else {
            strTituloSecundario = diagramaActual.getDDP().getTIPOEVOL().getDESCRIPCION();
            diagramaActual.getDDP().setTITULO(strTituloSecundario);
        }
        setTitle(new StringBuffer().append("Model@").append(" - ").append(strTituloSecundario)
            .toString());
        // All tabs are removed, and the main diagram gets a new tab 0 wrapping the current canvas
        // in a new PScrollCanvas.
        tabbedCanvas.removeAll();
        String strDescTab = strTituloSecundario;
        if ((diagramaActual.getDDP() != null)
                && (diagramaActual.getDDP().getTIPOEVOL() != null)) {
            strDescTab = new StringBuffer().append(diagramaActual.getDDP().getTIPOEVOL().getABREVIATURA()).append(" - ").append(diagramaActual.getDDP().getTIPOEVOL().getDESCRIPCION()).toString();
        }
        PScrollCanvas scrollPpal = new PScrollCanvas(canvas);
        tabbedCanvas.addTab(strTituloSecundario, imagePrincipal, scrollPpal, strDescTab);
        canvas.setPrimeraVisualizacion(false);
        // When the file has no graphic information but has transitions, the user may run automatic
        // layout. Any answer other than Sí, closing the dialog included, sets
        // bAutolayoutCancelado, which suppresses the next undrawn-transition prompt once.
        if (!diagramaActual.existeInfoGraf() && diagramaActual.getTransicionesDelProcInvolucradas() != null
                && diagramaActual.getTransicionesDelProcInvolucradas().obtenerNumRegistros() > 0) {
            Object[] options = {"Sí", "No"};
            int n = JOptionPane.showOptionDialog(this,
                                                 "No existe información gráfica asociada." +
                                                 "\n" +
                                                 "¿Desea ejecutar la representación gráfica automática?",
                                                 "DDP Principal: " + strTituloSecundario,
                                                 JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                                                 options, options[1]);
            if (n == JOptionPane.YES_OPTION) {
                canvas.representacionAutomatica();
            } else
                bAutolayoutCancelado = true;
        }
        // Fits the view to the content after any automatic layout.
        canvas.zoomExtensionTotal();
        // The incoherence warning is informative only; loading continues.
        if (diagramaActual.isIncoherente()) {
            JOptionPane.showMessageDialog(this,
                                          "La información gráfica del documento presenta incoherencias:\n" +
                                          "Utilize la selección de transiciones para tratar de corregirlas.",
                                          "DDP Principal: " + strTituloSecundario, JOptionPane.WARNING_MESSAGE);
        }
        canvas.addGraficoGeneradoDisponibleListener(new GraficoGeneradoDisponibleListener() {
            public void obtenerGraficoGeneradoDisponible(GraficoGeneradoDisponibleEvent ev) {
                AccionPCanvas accionEnCurso = canvas.getAccionActual();
                controlarUI(accionEnCurso);
            }
        });
        canvas.addGraficoEliminadoListener(new GraficoEliminadoListener() {
            public void obtenerGraficoEliminado(GraficoEliminadoEvent ev) {
                AccionPCanvas accionEnCurso = AccionPCanvas.SIN_ACCION;
                if (canvas.obtenerNumGraficos(1) > 0) {
                    accionEnCurso = canvas.getAccionActual();
                }
                controlarUI(accionEnCurso);
            }
        });
        // An opened diagram starts in selection mode.
        controlarUI(AccionPCanvas.ACCION_SEL);
        controlarEvent(AccionPCanvas.ACCION_SEL);
        return bMostrarDDPPrincipalAux;
    }
    
    /** edicion grafica */
    private boolean mostrarDDPPrincipal(String strRuta) {
        // Same steps as the overload without a path, except that the frame is validated first and
        // the factory runs in mode 3 with the given path.
        bActualizarCanvasActual = false;
        boolean bMostrarDDPPrincipalAux = true;
        if (!confirmarLimpiarDiagrama()) {
            bMostrarDDPPrincipalAux = false;
            AccionPCanvas accionActualAux = canvas.getAccionActual();
            controlarUI(accionActualAux);
            controlarEvent(accionActualAux);
            bActualizarCanvasActual = true;
            return bMostrarDDPPrincipalAux;
        }
        validate();
        diagramaActual = CreadorDiagrama.crearDiagrama(3, this, canvas, strRuta);
        // crea componentes grafica principal
        if (diagramaActual == null) {
            // no se ha podido crear el diagrama
            bMostrarDDPPrincipalAux = false;
            controlarUI(AccionPCanvas.SIN_ACCION);
            controlarEvent(AccionPCanvas.SIN_ACCION);
            bActualizarCanvasActual = true;
            return bMostrarDDPPrincipalAux;
        }
        if (diagramaActual.getDDP() == null) {
            // no se ha podido crear el diagrama
            bMostrarDDPPrincipalAux = false;
            controlarUI(AccionPCanvas.SIN_ACCION);
            controlarEvent(AccionPCanvas.SIN_ACCION);
            bActualizarCanvasActual = true;
            return bMostrarDDPPrincipalAux;
        }
        diagramaActual.setEditable(true);
        diagramaActual.setCanvas(canvas);
        canvas.setDiagrama(diagramaActual);
        if (diagramaActual.getDDP().getTITULO() != null) {
            strTituloSecundario = diagramaActual.getDDP().getTITULO();
        } else {
            strTituloSecundario = diagramaActual.getDDP().getTIPOEVOL().getDESCRIPCION();
            diagramaActual.getDDP().setTITULO(strTituloSecundario);
        }
        setTitle(new StringBuffer().append("Model@").append(" - ").append(strTituloSecundario)
            .toString());
        tabbedCanvas.removeAll();
        String strDescTab = strTituloSecundario;
        if ((diagramaActual.getDDP() != null)
                && (diagramaActual.getDDP().getTIPOEVOL() != null)) {
            strDescTab = new StringBuffer().append(diagramaActual.getDDP().getTIPOEVOL().getABREVIATURA()).append(" - ").append(diagramaActual.getDDP().getTIPOEVOL().getDESCRIPCION()).toString();
        }
        PScrollCanvas scrollPpal = new PScrollCanvas(canvas);
        tabbedCanvas.addTab(strTituloSecundario, imagePrincipal, scrollPpal, strDescTab);
        canvas.setPrimeraVisualizacion(false);
        if (!diagramaActual.existeInfoGraf() && diagramaActual.getTransicionesDelProcInvolucradas() != null
                && diagramaActual.getTransicionesDelProcInvolucradas().obtenerNumRegistros() > 0) {
            Object[] options = {"Sí", "No"};
            int n = JOptionPane.showOptionDialog(this,
                                                 "No existe información gráfica asociada." +
                                                 "\n" +
                                                 "¿Desea ejecutar la representación gráfica automática?",
                                                 "DDP Principal: " + strTituloSecundario,
                                                 JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                                                 options, options[1]);
            if (n == JOptionPane.YES_OPTION) {
                canvas.representacionAutomatica();
            } else
                bAutolayoutCancelado = true;
        }
        canvas.zoomExtensionTotal();
        if (diagramaActual.isIncoherente()) {
            JOptionPane.showMessageDialog(this,
                                          "La información gráfica del documento presenta incoherencias:\n" +
                                          "Utilize la selección de transiciones para tratar de corregirlas.",
                                          "DDP Principal: " + strTituloSecundario, JOptionPane.WARNING_MESSAGE);
        }
        canvas.addGraficoGeneradoDisponibleListener(new GraficoGeneradoDisponibleListener() {
            public void obtenerGraficoGeneradoDisponible(GraficoGeneradoDisponibleEvent ev) {
                AccionPCanvas accionEnCurso = canvas.getAccionActual();
                controlarUI(accionEnCurso);
            }
        });
        canvas.addGraficoEliminadoListener(new GraficoEliminadoListener() {

            public void obtenerGraficoEliminado(GraficoEliminadoEvent ev) {
                AccionPCanvas accionEnCurso = AccionPCanvas.SIN_ACCION;
                if (canvas.obtenerNumGraficos(1) > 0)
                    accionEnCurso = canvas.getAccionActual();

                controlarUI(accionEnCurso);
            }

        });
        controlarUI(AccionPCanvas.ACCION_SEL);
        controlarEvent(AccionPCanvas.ACCION_SEL);
        return bMostrarDDPPrincipalAux;
    }
    
    private void mostrarReutilizablesAsociados() {
        DDPGrafico diagramaReu = null;
        PScrollCanvas scrollReuAux = null;
        String strTituloReu = null;
        // Adds one tab per editable reusable of diagramaActual, in list order after the main tab;
        // non-editable reusables stay attached but get no tab. It reads the list of
        // diagramaActual, which is the main diagram right after opening.
        if (diagramaActual.getListaDDPs().size() > 0) {
            for (int n = 0; n < diagramaActual.getListaDDPs().size(); n++) {
                strTituloReu = "DDP Reutilizable";
                diagramaReu = (DDPGrafico) diagramaActual.getListaDDPs().get(n);
                if (diagramaReu.getCanvas() != null) {
                    scrollReuAux = new PScrollCanvas(diagramaReu.getCanvas());
                }
                // The tab title falls back to the procedure type's description; unlike the main
                // diagram, the value is not written back.
                if (diagramaReu.getDDP().getTITULO() != null) {
                    strTituloReu = diagramaReu.getDDP().getTITULO();
                } else {
                    strTituloReu = diagramaReu.getDDP().getTIPOEVOL().getDESCRIPCION();
                }
                if (diagramaReu.isEditable()) {
                    String strDescTab = strTituloReu;
                    if ((diagramaReu.getDDP() != null) && (diagramaReu.getDDP().getTIPOEVOL() != null)) {
                        strDescTab = new StringBuffer().append(diagramaReu.getDDP().getTIPOEVOL().getABREVIATURA()).append(" - ").append(diagramaReu.getDDP().getTIPOEVOL().getDESCRIPCION()).toString();
                    }
                    tabbedCanvas.addTab(strTituloReu, imageReutilizable, scrollReuAux, strDescTab);
                }
            } // fin for-n
        } // fin if

        // Turns tab-change handling back on, ending the rebuild started by mostrarDDPPrincipal.
        bActualizarCanvasActual = true;

    }
    
    private void asociarDDPImportadoDeEntidades(TrTipoEvol evolucion) {
        // Creates a reusable for an imported procedure type without prompting: a new canvas and
        // DDPGrafico under the main diagram, with a DefProcGr whose title is the type's
        // description. Editability comes from the configuration, and no tab is added here.
        if (evolucion == null)
            return;
        // crea componentes subgrafica
        DDPGrafico nuevoDDPReu = null;
        PCanvasModela nuevoCanvasReu = new PCanvasModela();
        if (diagramaActual.getDDPPadre() != null) {
            nuevoDDPReu = new DDPGrafico(diagramaActual.getDDPPadre());
            diagramaActual.getDDPPadre().addDDP(nuevoDDPReu);
        } else {
            nuevoDDPReu = new DDPGrafico(diagramaActual);
            diagramaActual.addDDP(nuevoDDPReu);
        }
        nuevoDDPReu.setCanvas(nuevoCanvasReu);
        nuevoCanvasReu.setDiagrama(nuevoDDPReu);
        DefProcGr datosNuevoReu = new DefProcGr();
        datosNuevoReu.setTITULO(evolucion.getDESCRIPCION());
        datosNuevoReu.setTIPOEVOL(evolucion);
        nuevoDDPReu.setDDP(datosNuevoReu);
        nuevoDDPReu.setEditable(ModelaConf.getMarcarReutilizablesComoEditables());
        // Turns tab handling back on and resets the tools to no action.
        bActualizarCanvasActual = true;
        controlarUI(AccionPCanvas.SIN_ACCION);
        controlarEvent(AccionPCanvas.SIN_ACCION);
    }
    
    void actualizarCanvasActual() {
        // Does nothing while a rebuild has turned tab handling off, or when no tab is selected
        // (index -1).
        if (!bActualizarCanvasActual) {
            return;
        }
        if (tabbedCanvas.getSelectedIndex() < 0) {
            return;
        }
        if (tabbedCanvas.getComponentAt(tabbedCanvas.getSelectedIndex()) != null) {
            // Wait cursor for the rebind and any layout that follows; it is reset at the end of
            // this block.
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // cambia el canvas activo
            PScrollCanvas panelAuxScroll =
                (PScrollCanvas) tabbedCanvas.getComponentAt(tabbedCanvas.getSelectedIndex());
            // The selected tab's canvas and its diagram become current, and each is pointed at the
            // other.
            canvas = panelAuxScroll.getCanvas();
            diagramaActual = canvas.getDiagrama();
            diagramaActual.setCanvas(canvas);
            canvas.setDiagrama(diagramaActual);
            // First view of a canvas outside a rebuild: the flag is cleared first, so this block
            // with its prompts and listeners runs once per canvas.
            if (canvas.isPrimeraVisualizacion() && !bEnProcesoActualizacion) {
                canvas.setPrimeraVisualizacion(false);
                String strTituR = new String("DDP Reutilizable");
                if (diagramaActual.getDDP().getTITULO() != null) {
                    strTituR = diagramaActual.getDDP().getTITULO();
                } else {
                    strTituR = diagramaActual.getDDP().getTIPOEVOL().getDESCRIPCION();
                }
                // The locator is hidden when moving into a reusable shown for the first time.
                if (panelLocalizadorDerecho.isVisible()) {
                    mostrarLocalizador(false);
                    btnBuscaGrafico.setSelected(false);
                }
                // The view is fitted before the layout prompt and again after it, so it covers
                // whatever the layout produced.
                diagramaActual.getCanvas().zoomExtensionTotal();
                if (!diagramaActual.existeInfoGraf() && diagramaActual.getTransicionesDelProcInvolucradas() != null
                        && diagramaActual.getTransicionesDelProcInvolucradas().obtenerNumRegistros() > 0) {
                    Object[] options = {"Sí", "No"};
                    int i = JOptionPane.showOptionDialog(this,
                                                         "No existe información gráfica asociada." +
                                                         "\n" +
                                                         "¿Desea ejecutar la representación gráfica automática?",
                                                         "DDP Reutilizable: " +
                                                         strTituR,
                                                         JOptionPane.YES_NO_OPTION,
                                                         JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
                    if (i == JOptionPane.YES_OPTION) {
                        diagramaActual.getCanvas().representacionAutomatica();
                    } else
                        bAutolayoutCancelado = true;
                }
                if (diagramaActual.isIncoherente()) {
                    JOptionPane.showMessageDialog(this,
                                                  "La información gráfica del documento presenta incoherencias:\n" +
                                                  "Utilice la selección de transiciones para tratar de corregirlas.",
                                                  "DDP Reutilizable: " +
                                                  strTituR,
                                                  JOptionPane.WARNING_MESSAGE);
                }
                diagramaActual.getCanvas().zoomExtensionTotal();
                // Prompts for undrawn transitions unless the layout prompt was just declined.
                avisoAutomaticoGraficosSinPintar();
                diagramaActual.getCanvas().addGraficoGeneradoDisponibleListener(new GraficoGeneradoDisponibleListener() {
                    public void obtenerGraficoGeneradoDisponible(GraficoGeneradoDisponibleEvent ev) {
                        AccionPCanvas accionEnCurso = canvas.getAccionActual();
                        controlarUI(accionEnCurso);
                    }
                });
                diagramaActual.getCanvas().addGraficoEliminadoListener(new GraficoEliminadoListener() {

                    public void obtenerGraficoEliminado(GraficoEliminadoEvent ev) {
                        AccionPCanvas accionEnCurso = AccionPCanvas.SIN_ACCION;
                        if (canvas.obtenerNumGraficos(1) > 0)
                            accionEnCurso = canvas.getAccionActual();

                        controlarUI(accionEnCurso);
                    }

                });
            }
            // Locators and reference view follow the newly selected canvas.
            actualizarPanelesLocalizadores();
            if (pantallaReferencia.isVisible()) {
                mostrarVistaReferencia(true);
                if (vistaReferencia != null)
                    vistaReferencia.aplicarExtensionTotal();
            }
            canvas.actualizarIconosTr();
            canvas.actualizarIconosFs();

            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        // gestion botones UI
        if (canvas.obtenerNumGraficos(1) > 0) {
            // A canvas that already has kind-1 graphics opens in selection mode; an empty one
            // opens with no action.
            controlarUI(AccionPCanvas.ACCION_SEL);
            controlarEvent(AccionPCanvas.ACCION_SEL);
        } else {
            controlarUI(AccionPCanvas.SIN_ACCION);
            controlarEvent(AccionPCanvas.SIN_ACCION);
        }
    }

    public void mostrarLocalizador(boolean bMostrar) {
        // With no diagram the locator is hidden whatever bMostrar asks.
        if (diagramaActual == null) {
            tabbedLocalizador.setVisible(false);
            panelLocalizadorDerecho.setVisible(false);
            // getLastDividerLocation returns pixels, so comparing it with 0.75 is true for any
            // location of one pixel or more, which keeps the current location; otherwise the
            // divider goes to 75% of the width.
            if (panelMainSplit.getLastDividerLocation() > 0.75) {
                panelMainSplit.setDividerLocation(panelMainSplit.getDividerLocation());
            } else {
                panelMainSplit.setDividerLocation(0.75);
            }
            panelMainSplit.updateUI();
            panelMainSplit.setDividerSize(0);
            return;
        }
        if (localizadorTransiciones == null || localizadorFases == null)
            return;
        // Shows or hides both the tab pane and its container, reloading the locator contents when
        // shown.
        tabbedLocalizador.setVisible(bMostrar);
        panelLocalizadorDerecho.setVisible(bMostrar);
        if (bMostrar)
            actualizarPanelesLocalizadores();
        // A pending resize is consumed here: the divider is placed at 75% and the flag cleared.
        if (!bRedimensionado) {
            if (panelMainSplit.getLastDividerLocation() > 0.75) {
                panelMainSplit.setDividerLocation(panelMainSplit.getDividerLocation());
            } else {
                panelMainSplit.setDividerLocation(0.75);
            }
        } else {
            panelMainSplit.setDividerLocation(0.75);
            bRedimensionado = false;
        }
        // This unconditional call leaves the divider at 75% whatever the branches above chose; for
        // a split about 1000 pixels wide the canvas side gets about 750. The divider is 5 pixels
        // wide while the locator shows and 0 when it is hidden.
        panelMainSplit.setDividerLocation(0.75);
        panelMainSplit.updateUI();
        panelMainSplit.setDividerSize(5);
        if (!bMostrar)
            panelMainSplit.setDividerSize(0);

    }

    void actualizarPanelesLocalizadores() {
        // Needs a diagram and both locators. The transitions locator gets the transitions that
        // have a graphic on the current canvas, the phases locator the diagram's metafases; both
        // are rebound to the current canvas, since it changes with the selected tab, and both
        // trees are collapsed after reloading.
        if (diagramaActual == null)
            return;
        if (localizadorTransiciones == null || localizadorFases == null)
            return;
        // Localizador Transiciones
        ArrayList listaTransicionesConGr = canvas.obtenerTransiciones(true, false);
        ConjuntoDatos transiConGrafico = new ConjuntoDatos();
        transiConGrafico.setListaDatos(listaTransicionesConGr);
        localizadorTransiciones.setCanvas(canvas);
        localizadorTransiciones.actualizarLista(transiConGrafico);
        localizadorTransiciones.contraerArbol();
        //Localizador Fases
        ConjuntoDatos metaFasesExistentes = new ConjuntoDatos();
        metaFasesExistentes = diagramaActual.getMetafasesInvolucradas();
        localizadorFases.setCanvas(canvas);
        localizadorFases.actualizarTree(metaFasesExistentes);
        localizadorFases.contraerArbol();
    }

    public void mostrarVistaReferencia(boolean bMostrar) {
        // Hiding only closes the dialog. Showing replaces the panel with a new one on the current
        // canvas, so after a tab switch the overview follows the selected diagram.
        if (vistaReferencia == null || pantallaReferencia == null)
            return;

        if (!bMostrar) {
            pantallaReferencia.setVisible(false);
            return;
        }
        // remove on the dialog is forwarded to its content pane, and add without a constraint puts
        // the new panel in the centre of that BorderLayout.
        pantallaReferencia.remove(vistaReferencia);
        vistaReferencia = new VistaReferenciaJPanel(canvas);
        pantallaReferencia.getContentPane().add(vistaReferencia);
        pantallaReferencia.setVisible(true);
    }

    public boolean salir() {
        // Saves on exit only when a diagram is open and the configuration asks for it, always
        // through the main diagram; a cancelled or failed save returns false so the caller keeps
        // the application running.
        if (diagramaActual != null && ModelaConf.getPedirGuardarAlSalir()) {
            if (diagramaActual.getDDPPadre() == null) {
                if (!diagramaActual.salvar(false))
                    return false;
            } else {
                if (!diagramaActual.getDDPPadre().salvar(false))
                    return false;
            }
        }
        vistaReferencia = null;
        return true;
    }


  void buttonOpenHistorico_actionPerformed(String strRuta)   {
		
        System.gc();

		// Opens a file by path; the recent-file items and file drops both come here.
		File fileTemp = new File(strRuta);
		
		if (!fileTemp.exists()) {
			Object[] opciones ={ "Aceptar", "Cancelar" };
			// Aceptar (0) starts a manual search through the open handler with a null event;
			// Cancelar (1), or closing the dialog (-1, mapped to 1), gives up.
			int n = JOptionPane.showOptionDialog(null,
				"Archivo no encontrado.\n¿Desea realizar una búsqueda manual del fichero?", "Atención",
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null,
				opciones,
				opciones[1]);

				if (n == -1)
					n = 1;
			
			if (n == 1) 
				return;
				else  {
					ActionEvent acEven = null;
					buttonOpen_actionPerformed(acEven);
					return;
				}
		}	else {
	    	// For an existing file: load it, add the reusable tabs, refresh the caption and prompt
	    	// for undrawn transitions.
	    	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			if (mostrarDDPPrincipal(strRuta)) {
		        mostrarReutilizablesAsociados();
		
				actualizarCaption();
				avisoAutomaticoGraficosSinPintar();
		
			}
		}
    // Reached by every path except the missing-file one, which never set the wait cursor.
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    return;
	}
	
	
	/**
	 * Limpia el canvas y el título.
	 */
	public void limpiarDiagrama() {
		
		// Tab handling is turned off before tabs are removed, so the ChangeListener does not
		// rebind to a half-cleared state. Requires an open diagram, since diagramaActual is
		// dereferenced; confirmarLimpiarDiagrama returns before calling it when there is none.
		bActualizarCanvasActual = false;
		
		
		diagramaActual.limpiar();
		diagramaActual = null;
		canvas.limpiarDiagrama();
		setTitle("Model@");
	
		tabbedCanvas.removeAll();
		
		if (pantallaReferencia != null) {
			pantallaReferencia.setVisible(false);
		}
		
		// A fresh canvas, tab, reference dialog and locators are built, so the next diagram starts
		// on a clean canvas; tab handling stays off until a later step turns it on.
		inicializarCanvas();
	}
	
	/**
	 * Comprueba si se modifica el diagrama y podría perderse.
	 * @return false si se cancela o no se pudo salvar el diagrama.
	 */
	public boolean confirmarLimpiarDiagrama() {

		// Nothing can be lost without a diagram, so the caller may go on.
		if (diagramaActual == null)
			return true;

		Object[] opciones ={ "Sí", "No", "Cancelar" };
		// Options are Sí (0), No (1) and Cancelar (2), with Cancelar as default; closing the
		// dialog (-1) counts as Cancelar.
		int n = JOptionPane.showOptionDialog(null,
			"Existe un diagrama activo.\n¿Desea salvar los cambios realizados?", "Diagrama activo",
			JOptionPane.YES_NO_CANCEL_OPTION,
			JOptionPane.QUESTION_MESSAGE,
			null,
			opciones,
			opciones[2]);

		
		if (n == -1)
			n = 2;

		
		// No discards the diagram without saving, clears the repository and the clipboard list,
		// and lets the caller continue.
		if (n == 1) {
			limpiarDiagrama();
			RepositorioModela.limpiarRepositorio();
			Portapapeles.limpiarListaEnPortapapeles();
			controlarUI(AccionPCanvas.SIN_ACCION);
			return true;
		}
		
		// Cancelar keeps the diagram and stops the caller; the toolbars are reset to no action,
		// and callers restore them from the canvas's action.
		if (n == 2) {
			controlarUI(AccionPCanvas.SIN_ACCION);
			return false;
		}

		// En caso de responder "Sí" ...
		boolean bResulSalvar = true;
		
		// Sí saves through the main diagram. A failed or cancelled save keeps the diagram and
		// stops the caller; a successful one records the file in the history and rebuilds the menu
		// before clearing as for No.
		if (diagramaActual.getDDPPadre() == null) {
			bResulSalvar = diagramaActual.salvar(false);
		} else {
			bResulSalvar = diagramaActual.getDDPPadre().salvar(false);
		}
		
		if (!bResulSalvar) {
			controlarUI(AccionPCanvas.SIN_ACCION);
			return false;
		}
		
		if (bResulSalvar) {
			actualizarModelaConf();
			actualizarMenuHistorico();
					
		}
		limpiarDiagrama();
		RepositorioModela.limpiarRepositorio();
		Portapapeles.limpiarListaEnPortapapeles();
		controlarUI(AccionPCanvas.SIN_ACCION);
		return true;
	}
	
	public boolean confirmarSalir() {
		
		// No prompt without a diagram, or when the configuration turns confirmation off.
		if (diagramaActual == null)
			return true;
		
		if (ModelaConf.getPedirConfirmacionAlSalir() == false)
			return true;
		
		Object[] opciones ={ "Aceptar", "Cancelar" };
		int n = JOptionPane.showOptionDialog(null,
			"Va a cerrar la aplicación Model@ ...", "Atención",
			JOptionPane.OK_CANCEL_OPTION,
			JOptionPane.QUESTION_MESSAGE,
			null,
			opciones,
			opciones[1]);
		
		// Only Aceptar (0) confirms; Cancelar and closing the dialog (-1) both refuse.
		if (n == 0) {
			return true;
			
		} else {
			return false;
		}
		
	}
	
	

	public int print(Graphics pGraphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		
		// Printable callback. A printing system may call it more than once for the same page, so
		// all drawing is redone on each call. Only page 0 exists.
		int nRes = Printable.PAGE_EXISTS;
		
		if (imp == null) {
			return nRes;
		}
		
		
		if (pageIndex != 0)
			return Printable.NO_SUCH_PAGE;
		
		
		
		// Single-image layout: optional title on top, optional file-name footer at the bottom, and
		// the drawing in between.
		if (!imp.isPaginable()) {

			Graphics2D g2 = (Graphics2D) pGraphics;
			// The canvas is told it is printing for the duration; the flag is cleared after
			// drawing and also in the catch.
			canvas.setImprimiendo(true);
 
			try {
				
				String strTituR = null;
					
				if (diagramaActual.getDDP().getTITULO() != null) {
					strTituR = diagramaActual.getDDP().getTITULO();
				} else {
					strTituR = diagramaActual.getDDP().getTIPOEVOL().getDESCRIPCION();
				}
				
				g2.setFont(ModelaUI.fuenteTituloImpresion);
				FontMetrics fmCadena = g2.getFontMetrics();
				// The title height starts as ascent plus descent of the title font and is then
				// replaced by the height drawCadena reports, or by 0 when no title is printed.
				double altoTitulo = fmCadena.getAscent() + fmCadena.getDescent();
				g2.setColor(Color.black);
				
				// From here on, (0, 0) is the top-left corner of the printable area.
				g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
				
				int pos = 0;
	
				if (imp.imprimirTitulo()) {
					pos = PintaCadena.drawCadena(g2, strTituR, 0, (int)altoTitulo);
					
				}
				
				altoTitulo = pos;
				g2.setClip(0, 0, (int)pageFormat.getImageableWidth(),pos );
	
				g2.setFont(ModelaUI.fuentePieImpresion);
				FontMetrics fmPie = g2.getFontMetrics();
				double altoPie = fmPie.getAscent() + fmPie.getDescent();
				// Footer space is two footer lines; it drops to 0 when no footer is printed.
				int pie = (int)altoPie * 2;
			
				g2.setClip(0, 0, (int)pageFormat.getImageableWidth(),(int)pageFormat.getImageableHeight() );
				
				if (imp.imprimirPiePagina()) {
					String cadPie = diagramaActual.getNombreArchivo();
					// The file name is drawn near the bottom: with a printable height of 700 and a
					// footer line of 12, the baseline is 700 - 12 + 6 - 3 = 691.
					g2.drawString(cadPie, 0, (float)(pageFormat.getImageableHeight() - altoPie + altoPie / 2 - 3));

		
				} else  {
					pie = 0;
				}
				
				if (imp.isVistaTotal()) {
					// Total view leaves the layout to the canvas, passing the title and footer
					// heights to reserve.
					nRes = canvas.printPLayer(pGraphics, pageFormat, pageIndex, canvas.getLayer(), (int)altoTitulo, pie );
				} else {
					
					// Current view: the image area is the printable area minus 2 on the width and
					// minus title, footer and 4 on the height. For 500x700 with a 30-unit title
					// and a 24-unit footer, this gives 498x642.
					int width = (int)pageFormat.getImageableWidth() -2;
					int height = (int)pageFormat.getImageableHeight() - (int)altoTitulo - pie -3 -1;
					BufferedImage result = null;
					
					// The buffer keeps the camera's aspect ratio inside that area and may come
					// back smaller when memory runs short, in which case bDesbordamiento is set.
					result = calculaBufferMaxVisAc(width, height, 1);				
					
					// Renders the camera's current view into the buffer.
					Image imagCam = canvas.getCamera().toImage(result, null);

					// Moves the origin 2 units below the title for the image and its frame.
					g2.translate(0, (int)altoTitulo+2);
					g2.setClip(0, 0, (int)pageFormat.getImageableWidth(),(int)pageFormat.getImageableHeight() - (int)altoTitulo );

					// A shrunk buffer is centred in the free area: for a 300x200 image on 500x700
					// with a 30-unit title and a 24-unit footer, posX = (500 - 300) / 2 = 100 and
					// posY = (700 - 30 - 200 - 24) / 2 = 223. The flag is cleared after use.
					if (bDesbordamiento) {
						
						width = result.getWidth();
						height = result.getHeight();
						
						int posY = ((int)pageFormat.getImageableHeight() - (int)altoTitulo - height - pie) / 2;
						int posX = ((int)pageFormat.getImageableWidth() - width) / 2;
							
						g2.drawImage(imagCam, posX, posY, this);
						bDesbordamiento = false;
							
					} else {
						// A full-size buffer is drawn one unit inside the frame.
						g2.drawImage(imagCam, 1, 1, this);
					}

					// Frame around the image area, ending 2 units above the footer space.
					g2.drawRect(0, 0, (int)pageFormat.getImageableWidth(), (int)pageFormat.getImageableHeight() - (int)altoTitulo - pie -2);
					nRes = Printable.PAGE_EXISTS;
				}
				
			} catch (Exception ex) {
				// A failure is printed, and the page result keeps whatever value nRes had at that
				// point.
				canvas.setImprimiendo(false);
				ex.printStackTrace();
	
			}
			
			canvas.setImprimiendo(false);
	
			return nRes;
		} else {
		// Si la imagen es paginable ...
		
			if (imp.isPaginable()) {
			
			}
			return nRes;
		}
		
	}

    public void scrollListener(boolean bOn) {

       // Turning off removes the same listener instance from both scroll bars of scrollPane and
       // forgets it; turning on creates one listener and adds it to both bars.
       if (!bOn) {
        scrollPane.getHorizontalScrollBar().removeAdjustmentListener(adjustmentListener);
        scrollPane.getVerticalScrollBar().removeAdjustmentListener(adjustmentListener);
        adjustmentListener = null;
        return;
       } else {
        adjustmentListener = new AdjustmentListener() {
         public void adjustmentValueChanged(AdjustmentEvent evt) {
         }
        }
        ;
        scrollPane.getHorizontalScrollBar().addAdjustmentListener(adjustmentListener);
        scrollPane.getVerticalScrollBar().addAdjustmentListener(adjustmentListener);
       }

     }


    void this_windowClosing(WindowEvent e)   {
		
		// Nothing happens unless confirmarSalir agrees. Otherwise salir runs and, unless its save
		// is cancelled or fails, the JVM ends.
		if (confirmarSalir()) {
			if (!salir()) return;
			System.gc();
			System.exit(0);
		}
    }


 void onFrameActivated() {
  ModelaConf.mostrarVentanaActiva();
 }


    void this_windowStateChanged(WindowEvent e)   {
    }
	
	public void actualizarCaption() {
	// Appends the open file to the window title, but only when the diagram has a non-empty file
	// name.
	if (diagramaActual == null)
			return;
	
	if (diagramaActual.getNombreArchivo() == null)
			return;
	
	if (diagramaActual.getNombreArchivo().equals(""))
			return;

	String prefijoTitulo = new String("[ En");
	String rutaYFicheroActual = diagramaActual.getNombreArchivo();
	String sufijoTitulo = new String("]");
	
	// Any earlier suffix is cut first, together with the space before it, so repeated calls keep
	// one suffix: a title A - B [ En C:/x.xmd ] becomes A - B and then A - B [ En C:/y.xmd ] with
	// the new path.
	int nComienzaCadena = getTitle().lastIndexOf(prefijoTitulo);
	if (nComienzaCadena >= 0)
		setTitle(getTitle().substring(0, nComienzaCadena-1));
	
	setTitle(getTitle() + " " + prefijoTitulo + " " + rutaYFicheroActual + " " + sufijoTitulo);
		
		
	}
  
	public void actualizarModelaConf() {
		// Needs a diagram, since it is dereferenced; a null or empty file name records nothing.
		if (diagramaActual.getNombreArchivo() == null)
			return;
	
	if (diagramaActual.getNombreArchivo().equals(""))
			return;
		
	if (diagramaActual.getNombreArchivo().equals(""))
			return;	

	String rutaYFicheroActual = diagramaActual.getNombreArchivo();
	// Backslashes become forward slashes before the path is stored, so C:\dir\a.xmd is recorded as
	// C:/dir/a.xmd.
	String rutaYFicheroActualreplaced = rutaYFicheroActual.replace('\\','/');
	History history = new History();
	history.setRuta(rutaYFicheroActualreplaced);
	// The entry is saved at once; actualizarMenuHistorico, which callers run next, rebuilds the
	// menu from the stored list.
	ModelaConf.addHistory(history);
		
	ModelaConf.salvar();
	}
	
	public void actualizarMenuHistorico() {
	// Removing an item that is not in the menu changes nothing. The four items are then replaced
	// by new instances, so the listeners of the old ones go with them, and
	// inicializarMenuHistorico adds the current entries.
	menuFile.remove(menuHistorico1);
  	menuFile.remove(menuHistorico2);
  	menuFile.remove(menuHistorico3);
  	menuFile.remove(menuHistorico4);
	menuHistorico1 = new HistoryJMenuItem();
	menuHistorico2 = new HistoryJMenuItem();
	menuHistorico3 = new HistoryJMenuItem();
	menuHistorico4 = new HistoryJMenuItem();
  	
  	inicializarMenuHistorico();
	}
	
 public Image toImage(int tipoIm) {
	PBounds b = null;

	// Kind 0 measures the camera's full bounds, any other value the layer's; sizes are rounded up,
	// so 640.3 by 480 becomes 641 by 480.
	if (tipoIm == 0) {
		b = canvas.getCamera().getFullBoundsReference();		
	} else {
		b = canvas.getLayer().getFullBoundsReference();
	}
	return toImage((int)Math.ceil(b.getWidth()), (int)Math.ceil(b.getHeight()), null, tipoIm);
}

 public Image toImage(int width, int height, Paint backGroundPaint, int tipoImagen) {
	// The buffer from calculaBufferMax may be smaller than requested and keeps the content's
	// aspect ratio; the camera or the layer then renders into it.
	BufferedImage result = calculaBufferMax(width, height, tipoImagen);
	
	if (tipoImagen == 0) {
		return canvas.getCamera().toImage(result, backGroundPaint);
	} else {
		return canvas.getLayer().toImage(result, backGroundPaint);
	}
}

	public BufferedImage calculaBufferMax(int width, int height, int tipoImagen) {
		int porcentaje = 95;	// Contador de intentos: en cada iteración se reducen anchura y altura un 5%.
		int porcentajeWidth;
		int porcentajeHeight;
		int porcentajeWidth10;
		int porcentajeHeight10;
		boolean bEnc = false;
		BufferedImage buffResult;
		PBounds imageBounds = null;
		GraphicsConfiguration graphicsConfiguration;
		graphicsConfiguration = GraphicsEnvironment.getLocalGraphicsEnvironment().
						getDefaultScreenDevice().getDefaultConfiguration();
		if (tipoImagen == 0) {
			// Por defecto, capturaremos la zona visible actualmente de la Cámara ...
			imageBounds = canvas.getCamera().getFullBounds();
		} else {
			// Capturaremos todos los objetos existentes en la Layer ...
			imageBounds = canvas.getLayer().getFullBounds();
		}
		
	 	imageBounds.expandNearestIntegerDimensions();
	 	
	 	// Siempre intentaremos capturar el área máxima visible para el tamaño máximo solicitado.
	 	if (width / imageBounds.width < height / imageBounds.height) {
	 		// Fits the content inside the requested size keeping its aspect ratio: the smaller of
	 		// the two scale ratios wins and the other side is recomputed. For 1000x1000 and
	 		// content 2000x500 the ratios are 0.5 and 2, so the size becomes 1000x250.
	 		double scale = width / imageBounds.width;
            height = (int) (imageBounds.height * scale);
            
        } else {
        	double scale = height / imageBounds.height;
            width = (int) (imageBounds.width * scale);
        }
    	
    	// Shrink steps are 5% and 20% of the fitted size: 50x12 and 200x50 for 1000x250.
    	porcentajeWidth = (int)(width * 0.05);
    	porcentajeHeight = (int)(height * 0.05);
    	porcentajeWidth10 = (int)(width * 0.2);
    	porcentajeHeight10 = (int)(height * 0.2);
    	
		try {
			
	  		// TRANSLUCENT gives the buffer an alpha channel, so areas the render leaves unpainted
	  		// stay transparent.
	  		buffResult = graphicsConfiguration.createCompatibleImage(width, 
	  																height, 
	  																BufferedImage.TRANSLUCENT); 
	  	} catch (OutOfMemoryError errMemA){
	  		buffResult = null;
	  		System.gc();
	  		// On OutOfMemoryError the size shrinks by one 5% step per failed try; porcentaje falls
	  		// from 95 in steps of 5, so there are at most 19 tries. For 1000x250 the tries go
	  		// 1000x250, 950x238, 900x226 and so on.
	  		while (porcentaje > 0 && bEnc == false) {
		  		try {
		  			buffResult = graphicsConfiguration.createCompatibleImage(width, 
		  																height, 
		  																BufferedImage.TRANSLUCENT); 
		  			bEnc = true;
		  		} catch (OutOfMemoryError errMemB){
		  			buffResult = null;
			  		System.gc();
			  		width = width - porcentajeWidth;
			  		height = height - porcentajeHeight;
		  		}
		  		
		  		porcentaje = porcentaje - 5;
	  		}
	  		// Whatever the loop found is dropped; the size is reduced once more by the 20% step
	  		// and allocated again, and an OutOfMemoryError on this last allocation is not caught
	  		// here. With the loop stopping at 900x226, the final buffer is 700x176.
	  		buffResult = null;
			System.gc();	
			width = width - porcentajeWidth10;
			height = height - porcentajeHeight10;
			
			buffResult =  graphicsConfiguration.createCompatibleImage(width, 
		  																height, 
		  																BufferedImage.TRANSLUCENT);        	
		  }  	

	return buffResult;		
		
	}
	
	/**
	 * Calcula el doble buffer para capturar la zona visible actual de la Camera,
	 * reduciendo su tamaño y marcando el desbordamiento si falta memoria.
	 * 
	 * @param width Ancho de la imagen buscado.
	 * @param height Alto de la imagen buscado.
	 * @param tipoImagen No se usa; siempre se captura la Camera.
	 * @return El doble buffer que almacenará la imagen.
	 */
	public BufferedImage calculaBufferMaxVisAc(int width, int height, int tipoImagen) {
		int porcentaje = 95;	// Contador de intentos: en cada iteración se reducen anchura y altura un 5%.
		int porcentajeWidth;
		int porcentajeHeight;
		boolean bEnc = false;
		BufferedImage buffResult;
		PBounds imageBounds = null;
		GraphicsConfiguration graphicsConfiguration;
		graphicsConfiguration = GraphicsEnvironment.getLocalGraphicsEnvironment().
						getDefaultScreenDevice().getDefaultConfiguration();

		// Por defecto, capturaremos la zona visible actualmente de la Cámara ...
		imageBounds = canvas.getCamera().getFullBounds();
		
	 	// Always measures the camera's full bounds, then fits the requested size to its aspect
	 	// ratio as calculaBufferMax does.
	 	imageBounds.expandNearestIntegerDimensions();
	 	
	 	// Siempre intentaremos capturar el área máxima visible para el tamaño máximo solicitado.
	 	if (width / imageBounds.width < height / imageBounds.height) {
	 		double scale = width / imageBounds.width;
            height = (int) (imageBounds.height * scale);
            
        } else {
        	double scale = height / imageBounds.height;
            width = (int) (imageBounds.width * scale);
        }
    	
    	// Only the 5% shrink step is used here.
    	porcentajeWidth = (int)(width * 0.05);
    	porcentajeHeight = (int)(height * 0.05);    	
    	
		try {
			
	  		buffResult = graphicsConfiguration.createCompatibleImage(width, 
	  																height, 
	  																BufferedImage.TRANSLUCENT); 
	  	} catch (OutOfMemoryError errMemA) {
	  		// The first OutOfMemoryError sets bDesbordamiento, which makes print centre the
	  		// smaller image, and writes a warning to standard output.
	  		bDesbordamiento = true;
	  		System.out.println("· [ Alerta ] Hay Desbordamiento");
	  		buffResult = null;
	  		System.gc();
	  		// Comienzo por calcular el tamaño del buffer que puede alojar la imagen que  
	  		// puede soportar el sistema para una visible máxima solicitada.
	  		while (porcentaje > 0 && bEnc == false) {
		  		try {
		  			buffResult = graphicsConfiguration.createCompatibleImage(width, 
		  																height, 
		  																BufferedImage.TRANSLUCENT); 
		  			bEnc = true;
		  		} catch (OutOfMemoryError errMemB) {
		  			buffResult = null;
			  		System.gc();
			  		width = width - porcentajeWidth;
			  		height = height - porcentajeHeight;	  			
		  		}
		  		porcentaje = porcentaje - 5;
	  		}
	  		// After the loop the buffer is allocated again at the size where the loop stopped,
	  		// with no further reduction; a failure here is not caught.
	  		buffResult = null;
			System.gc();	

			buffResult =  graphicsConfiguration.createCompatibleImage(width, 
		  																height, 
		  																BufferedImage.TRANSLUCENT);        	
		  }  	
	return buffResult;		
		
	}



    public void controlarUI(AccionPCanvas nAccion)
    {
        // Records the action first, so later calls such as controlarUI(nAccionActual) re-apply it.
        // Everything below derives from three inputs: whether a diagram is open, whether graphs
        // mode is on, and the graphic counts on the current canvas.
        nAccionActual = nAccion;
        // NIVEL 1
		menuMttoTablas.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected());
        // Menus are disabled in graphs mode; items acting on a diagram also need one to be open.
        menuFile.setEnabled(!botonModoGraficas.isSelected());
		menuFileSave.setEnabled(diagramaActual!=null);
		menuFileSaveAs.setEnabled(diagramaActual!=null);
		menuFileClose.setEnabled(diagramaActual!=null);
    	menuPropiedadesDDP.setEnabled(diagramaActual!=null);
    	menuPlantillasDDP.setEnabled(diagramaActual!=null);
    	menuFichasDDP.setEnabled(diagramaActual!=null);
		menuOrganismosDDP.setEnabled(diagramaActual!=null);
		menuNormativasDDP.setEnabled(diagramaActual!=null);
		menuPlazosDDP.setEnabled(diagramaActual!=null);
		menuImportarEntidad.setEnabled(diagramaActual!=null);
		menuReutilizables.setEnabled(diagramaActual!=null);
		menuFilePrint.setEnabled(diagramaActual!=null);
		menuInforme.setEnabled(diagramaActual!=null);
		menuInformeGuiaProc.setEnabled(diagramaActual!=null);
		menuFileSaveJpg.setEnabled(diagramaActual!=null);
		menuFileLimpiar.setEnabled(diagramaActual!=null);
		menuMostrarPropGraficasMetafase.setEnabled(diagramaActual!=null);
        menuConfig.setEnabled(!botonModoGraficas.isSelected());
        // History items are enabled outside graphs mode even with no diagram, since they open one.
        if (menuHistorico1 != null) menuHistorico1.setEnabled(!botonModoGraficas.isSelected());
        if (menuHistorico2 != null) menuHistorico2.setEnabled(!botonModoGraficas.isSelected());
        if (menuHistorico3 != null) menuHistorico3.setEnabled(!botonModoGraficas.isSelected());
        if (menuHistorico4 != null) menuHistorico4.setEnabled(!botonModoGraficas.isSelected());

    	
        // BARRA DE HERRAMIENTAS

        botonModoGraficas.setEnabled(diagramaActual!=null);

        // New and open stay available with no diagram; save, close and validate need one.
        buttonNew.setEnabled(!botonModoGraficas.isSelected());
        buttonOpen.setEnabled(!botonModoGraficas.isSelected());
        buttonSaveAs.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected());
        buttonSaveSimple.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected());
        buttonCerrar.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&!botonModoGraficas.isSelected());
        buttonValidar.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&!botonModoGraficas.isSelected());
        buttonOpciones.setEnabled(!botonModoGraficas.isSelected());

        // View tools need a diagram, no graphs mode and at least one graphic counted by
        // obtenerNumGraficos(1) or (9); when diagramaActual is null the && stops before the canvas
        // is asked. The locator button counts kinds 2 and 1 instead, and the reference view
        // ignores graphs mode.
        buttonLimpiar.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&(canvas.obtenerNumGraficos(1)>0||canvas.obtenerNumGraficos(9)>0));
        btnActivarSel.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&(canvas.obtenerNumGraficos(1)>0||canvas.obtenerNumGraficos(9)>0));
        buttonZoomIn.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&(canvas.obtenerNumGraficos(1)>0||canvas.obtenerNumGraficos(9)>0));
        buttonZoomOut.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&(canvas.obtenerNumGraficos(1)>0||canvas.obtenerNumGraficos(9)>0));
        buttonZoomExtension.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&(canvas.obtenerNumGraficos(1)>0||canvas.obtenerNumGraficos(9)>0));
        btnActivarZoom.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&(canvas.obtenerNumGraficos(1)>0||canvas.obtenerNumGraficos(9)>0));
        btnActivarZoomVentana.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&(canvas.obtenerNumGraficos(1)>0||canvas.obtenerNumGraficos(9)>0));
        btnActivarDesplazamiento.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&(canvas.obtenerNumGraficos(1)>0||canvas.obtenerNumGraficos(9)>0));
        btnBuscaGrafico.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&(canvas.obtenerNumGraficos(2)>0||canvas.obtenerNumGraficos(1)>0));
        buttonVistaRef.setEnabled(diagramaActual!=null&&(canvas.obtenerNumGraficos(1)>0||canvas.obtenerNumGraficos(9)>0));
        buttonPrint.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&(canvas.obtenerNumGraficos(1)>0||canvas.obtenerNumGraficos(9)>0));


        // BARRA DE HERRAMIENTAS MODELA

        btnNuevaFase.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected());
        // Phase, phase creation, note, transition selection and reusable creation need only an
        // open diagram.
        btnCrearFases.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected());
		btnCrearPostIt.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected());
		btnSelecTransi.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected());
		btnNuevoReutilizable.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected());

		btnEliminarReutilizable.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected());
		// Deleting a reusable is further limited to a reusable tab, which has a parent diagram.
		if (diagramaActual!=null&&!botonModoGraficas.isSelected()) btnEliminarReutilizable.setEnabled(diagramaActual.getDDPPadre()!=null);

		// Transition and event tools need at least one kind-1 graphic. With a diagram open and no
		// graphics, btnNuevaFase is enabled while btnNuevaTransicion and buttonLimpiar are
		// disabled.
		btnNuevaTransicion.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&canvas.obtenerNumGraficos(1)>0);
		btnTrUnion.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&canvas.obtenerNumGraficos(1)>0);
		btnTrDivision.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&canvas.obtenerNumGraficos(1)>0);
		btnEventoES.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&canvas.obtenerNumGraficos(1)>0);
		btnEventoEN.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&canvas.obtenerNumGraficos(1)>0);
		btnEventoInicio.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&canvas.obtenerNumGraficos(1)>0);
		btnEventoFin.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&canvas.obtenerNumGraficos(1)>0);


        // MENU MODELA
        if (!buttonVistaRef.isEnabled()) {buttonVistaRef.setSelected(false);mostrarVistaReferencia(false);}
		// When a toggle gets disabled, its feature is turned off as well: the reference dialog is
		// hidden and the locator collapsed.
		if (!btnBuscaGrafico.isEnabled())
		{
			btnBuscaGrafico.setSelected(false);
			mostrarLocalizador(false);
		}


        // BOTONES SELECCIONADOS
        btnActivarSel.setSelected(nAccionActual==AccionPCanvas.ACCION_SEL&&diagramaActual!=null);
        // Each mode toggle is selected only when it matches the current action and a diagram is
        // open, so selecting one mode clears the others.
        btnActivarZoom.setSelected(nAccionActual==AccionPCanvas.ACCION_ZOOM&&diagramaActual!=null);
        btnActivarZoomVentana.setSelected(nAccionActual==AccionPCanvas.ACCION_ZOOM_VENTANA&&diagramaActual!=null);
        btnActivarDesplazamiento.setSelected(nAccionActual==AccionPCanvas.ACCION_DESPLAZAR&&diagramaActual!=null);


        // BOTONES SELECCIONADOS MODELA

        btnNuevaFase.setSelected(nAccionActual==AccionPCanvasModela.ACCION_FASE&&diagramaActual!=null);
        btnSelecTransi.setSelected(nAccionActual==AccionPCanvasModela.ACCION_SELEC_TRANSICION&&diagramaActual!=null);
        btnCrearFases.setSelected(nAccionActual==AccionPCanvasModela.ACCION_CREAR_FASES&&diagramaActual!=null);
		btnNuevaTransicion.setSelected(nAccionActual==AccionPCanvasModela.ACCION_TRANSICION&&diagramaActual!=null);
		btnTrUnion.setSelected(nAccionActual==AccionPCanvasModela.ACCION_TRANSICION_UNION&&diagramaActual!=null);
		btnTrDivision.setSelected(nAccionActual==AccionPCanvasModela.ACCION_TRANSICION_DIVISION&&diagramaActual!=null);
		btnEventoES.setSelected(nAccionActual==AccionPCanvasModela.ACCION_EVENTO_SALIDA&&diagramaActual!=null);
		btnEventoEN.setSelected(nAccionActual==AccionPCanvasModela.ACCION_EVENTO_SIN_SALIDA&&diagramaActual!=null);
		btnEventoInicio.setSelected(nAccionActual==AccionPCanvasModela.ACCION_EVENTO_INICIO&&diagramaActual!=null);
		btnEventoFin.setSelected(nAccionActual==AccionPCanvasModela.ACCION_EVENTO_FIN&&diagramaActual!=null);
		btnCrearPostIt.setSelected(nAccionActual==AccionPCanvasModela.ACCION_CREAR_POST_IT&&diagramaActual!=null);


        // CURSORES DEL CANVAS
        if (nAccionActual==AccionPCanvas.SIN_ACCION)
        {
            // Cursor per action: both zoom modes share the zoom cursor, and an action not listed
            // here, such as ACCION_FASE, leaves the canvas cursor as it was.
            canvas.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        else if (nAccionActual==AccionPCanvas.ACCION_ZOOM)
        {
            canvas.setCursor(cursorActivarZoom);
        }
        else if (nAccionActual==AccionPCanvas.ACCION_ZOOM_VENTANA)
        {
            canvas.setCursor(cursorActivarZoom);
        }
        else if (nAccionActual==AccionPCanvas.ACCION_DESPLAZAR)
        {
            canvas.setCursor(cursorDesplaz);
        }
        else if (nAccionActual==AccionPCanvas.ACCION_SEL)
        {
            canvas.setCursor(cursorActivarSel);
        }

        else if (nAccionActual==AccionPCanvasModela.ACCION_TRANSICION)
        {
            canvas.setCursor(cursorNuevaTrans);
        }
        else if (nAccionActual==AccionPCanvasModela.ACCION_TRANSICION_UNION)
        {
            canvas.setCursor(cursorUnion);
        }
        else if (nAccionActual==AccionPCanvasModela.ACCION_TRANSICION_DIVISION)
        {
            canvas.setCursor(cursorDivision);
        }
        else if (nAccionActual==AccionPCanvasModela.ACCION_EVENTO_SALIDA)
        {
            canvas.setCursor(cursorEventoES);
        }
        else if (nAccionActual==AccionPCanvasModela.ACCION_EVENTO_SIN_SALIDA)
        {
            canvas.setCursor(cursorEventoEN);
        }
        else if (nAccionActual==AccionPCanvasModela.ACCION_EVENTO_INICIO)
        {
            canvas.setCursor(cursorEventoInicio);
        }
        else if (nAccionActual==AccionPCanvasModela.ACCION_EVENTO_FIN)
        {
            canvas.setCursor(cursorEventoFin);
        }
        else if (nAccionActual==AccionPCanvasModela.ACCION_CREAR_FASES)
        {
            canvas.setCursor(cursorCrearFases);
        }
        else if (nAccionActual==AccionPCanvasModela.ACCION_CREAR_POST_IT)
        {
            canvas.setCursor(cursorCrearPostIt);
        }


    }



    public void controlarEvent(AccionPCanvas pAccion)
    {
        // Passes the action to the current canvas; callers pair it with controlarUI using the same
        // action so toolbars and canvas agree.
        canvas.controlarEvent(pAccion);
    }
    public PCamera getCameraPpal()
    {
        // Camera of the selected tab's canvas, which the zoom handlers move.
        return canvas.getCamera();
    }

    public PScrollCanvas getScrollPane()
    {
        return scrollPane;
    }

    public PCanvas getTheCanvas()
    {
        return canvas;
    }

    public void graficoGenerado(GraficoGeneradoEvent e)
    {
        // Lets the canvas handle the generated graphic, then re-evaluates the toolbars with the
        // unchanged action.
        canvas.graficoGenerado(e);
        controlarUI(nAccionActual);
    }


    public void avisoAutomaticoGraficosSinPintar()
    {
        // Asks whether to draw the current procedure's transitions that have no graphic yet. It is
        // skipped when the configuration disables it, and skipped once right after the user
        // declined automatic layout, consuming that flag.
        if (canvas == null) return;
        // Comprueba si se desea el mensaje, si se ha cancelado la incicación de gráficos no pintados
        // y en su caso desactiva para la siguiente vez
        if (!ModelaConf.getMostrarAvisoTransiNoPintadas()) return;
        if (bAutolayoutCancelado) {bAutolayoutCancelado=false;return;}

        ArrayList listaTransicionesSinGr = canvas.obtenerTransiciones(false, true);
        if (listaTransicionesSinGr!=null&&listaTransicionesSinGr.size()>0)
        {
            String strTitAux = "Transiciones sin dibujar";
			// The dialog title falls back to the procedure type's description; diagramaActual and
			// its DDP must be set.
			if (diagramaActual.getDDP().getTITULO()!=null) strTitAux = diagramaActual.getDDP().getTITULO();
            else strTitAux = diagramaActual.getDDP().getTIPOEVOL().getDESCRIPCION();
            Object [] opciones = {"Sí, incluirlas todas", "No incluirlas de momento"};
            int n = JOptionPane.showOptionDialog(null,
                "Existen transiciones sin gráfico asociado pertenecientes a este procedimiento.\n" +
                "¿Desea incluir todos los gráficos de transición no pintados?",
                strTitAux,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,opciones,opciones[0]);
            // The default answer includes them all; closing the dialog counts as No.
            if(n==JOptionPane.CLOSED_OPTION) n=JOptionPane.NO_OPTION;
            if(n==JOptionPane.NO_OPTION) return;
            incluirTransicionesNoPintadas(null);
        }
    }


    void incluirTransicionesNoPintadas(ActionEvent e)
    {
       if (diagramaActual==null) return;
       // The list is always filtered to this procedure, so the empty-list warning always uses the
       // filtered wording.
       boolean bFiltrarLista = true;
       ArrayList listaTransicionesSinGr = canvas.obtenerTransiciones(false, bFiltrarLista);
       if (listaTransicionesSinGr!=null)
       {
           if (listaTransicionesSinGr.size()<1)
           {
    			String strMensajeNoElementos = new String("No se han encontrado transiciones sin gráfico asociado.");
                if (bFiltrarLista) strMensajeNoElementos = "No se han encontrado transiciones sin gráfico asociado pertenecientes a este procedimiento.";
    			JOptionPane.showMessageDialog(this, strMensajeNoElementos, "Atención", JOptionPane.WARNING_MESSAGE);
    			return;
            }
            // Creates one transition graphic per entry on the current canvas, then re-applies the
            // current action so the tools needing graphics switch on.
            for (int t=0;t<listaTransicionesSinGr.size();t++)
    			canvas.crearGraficoTransicion((TrTransicion)listaTransicionesSinGr.get(t));
            controlarUI(nAccionActual);
            controlarEvent(nAccionActual);

       }
    }

}
