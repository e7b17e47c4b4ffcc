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

/**
 * Clase que implementa el interface grafico del grafico funcional.
 */
public class TramaGrFrame extends JFrame implements Printable {
    /**
     * Fixed stream identifier for this JFrame subclass. Changing it makes previously serialized
     * instances unreadable.
     */
    private static final long serialVersionUID = -2197161138936020215L;
    /* Componentes generales */
    private final JMenuBar menuBar = new JMenuBar();
    /**
     * This panel has no initializer that uses another field, so its position among the fields does
     * not matter.
     */
    private final JPanel panelAuxToolBarDDP = new JPanel();
    /**
     * This toolbar is created with the frame and is never reassigned, because the field is final.
     */
    private final JToolBar toolBarDDP = new JToolBar();
    /**
     * This toolbar is created with the frame and is never reassigned, because the field is final.
     */
    private final JToolBar toolBarGraficos = new JToolBar();

    /* Componentes del panel central */
    JPanel panelCardCentral;
    /**
     * This field must stay declared above panelMainSplit. Field initializers run in declaration
     * order, so moving it below would hand a null left component to the split pane.
     */
    private final JTabbedPane tabbedCanvas = new JTabbedPane();
    protected PScrollCanvas scrollPane;
    PCanvasModela canvas;

    /* Componentes del panel derecho */
    private final JPanel panelLocalizadorDerecho = new JPanel();
    /**
     * Like tabbedCanvas, this must be initialized before panelMainSplit is built, because the
     * split pane takes panelLocalizadorDerecho as its right component.
     */
    private final JTabbedPane tabbedLocalizador = new JTabbedPane();
    /**
     * This stays null until assigned elsewhere. Code that reads it must handle the null case.
     */
    private LocalizadorTransicionesJPanel localizadorTransiciones = null;
    /**
     * This stays null until assigned elsewhere. Code that reads it must handle the null case.
     */
    private LocalizadorFasesJPanel localizadorFases = null;
    /* Panel derecho Grafico */
    private final JSplitPane panelMainSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
            tabbedCanvas, panelLocalizadorDerecho);

    /* Panel inferior Graficas */
    JPanelMainGraficas panelGraficas = new JPanelMainGraficas();

    /* Ventana de referencia a grafico */
    private JDialog pantallaReferencia = null;
    /**
     * This stays null until the reference window is built, so any access before then must check
     * for null.
     */
    VistaReferenciaJPanel vistaReferencia = null;

    /* Panel impresion */
    ImpresionJPanel imp = null;

    /**
     * Creacion del icono Nuevo Grafico Funcional
     */
    private final ImageIcon imageNew = new ImageIcon(TramaGrFrame.class.getResource(ModelaUI.IMG_NUEVO_DDP));

    /**
     * Each icon group follows one pattern. The plain field uses the base constant, B uses the
     * _PRESS constant, D uses the _NO_ENABLED constant and S uses the _SOBRE constant. getResource
     * returns null when the resource is absent, and new ImageIcon with a null URL throws a
     * NullPointerException, so one missing image aborts creation of the whole frame.
     */
    private final ImageIcon imageNewB = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_NUEVO_DDP_PRESS));

    /**
     * Pairs with the _NO_ENABLED constant. Like every icon field, it loads when the frame is
     * created, before the constructor body runs.
     */
    private final ImageIcon imageNewD = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_NUEVO_DDP_NO_ENABLED));

    /**
     * Pairs with the _SOBRE constant.
     */
    private final ImageIcon imageNewS = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_NUEVO_DDP_SOBRE));

    /**
     * Creacion del icono Abrir Grafico Funcional
     */
    private final ImageIcon imageOpen = new ImageIcon(TramaGrFrame.class.getResource(ModelaUI.IMG_ABRIR_DDP));

    /**
     * Pairs with the _PRESS constant of the Abrir group.
     */
    private final ImageIcon imageOpenB = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_ABRIR_DDP_PRESS));

    /**
     * Pairs with the _NO_ENABLED constant of the Abrir group.
     */
    private final ImageIcon imageOpenD = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_ABRIR_DDP_NO_ENABLED));

    /**
     * Pairs with the _SOBRE constant of the Abrir group.
     */
    private final ImageIcon imageOpenS = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_ABRIR_DDP_SOBRE));

    /**
     * Creacion del icono Guardar Grafico Funcional
     */
    private final ImageIcon imageSave = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_GUARDAR_DDP));

    /**
     * Pairs with the _PRESS constant of the Guardar group.
     */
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

    /**
     * The Save As group uses IMG_GUARDAR_COMO constants, not the _DDP ones.
     */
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

    /**
     * Pairs with the _PRESS constant of the Cerrar group.
     */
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

    /**
     * Pairs with the _PRESS constant of the Validar group.
     */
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

    /**
     * Pairs with the _PRESS constant of the Limpiar group.
     */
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

    /**
     * The selection group is built from the IMG_FLECHA_SELECCION constants.
     */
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

    /**
     * Pairs with the _PRESS constant of the Zoom Extension group.
     */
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

    /**
     * The field name is ActivarZoom, but the constants are IMG_ZOOM_ACTIVAR.
     */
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

    /**
     * Pairs with the _PRESS constant of the Zoom ventana group.
     */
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

    /**
     * ZoomIn icons use the IMG_ZOOM_MAS constants. Only the plain and B variants are declared
     * here.
     */
    private final ImageIcon imageZoomInB = new ImageIcon(TramaGrFrame.class.getResource(
            ModelaUI.IMG_ZOOM_MAS_PRESS));

}
