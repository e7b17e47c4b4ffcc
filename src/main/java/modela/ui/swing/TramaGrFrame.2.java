package modela.ui.swing;
import java.awt.print.Printable;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import modela.ui.ModelaUI;

/**
 * Interface de usuario para las tramas graficas.
 * 
 */
public class TramaGrFrame extends JFrame implements Printable {


  /**
   * Imagen para boton de zoom in.
   */
  private final ImageIcon imageZoomInD = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_ZOOM_MAS_NO_ENABLED));
  /**
   * Each icon is loaded when the frame is built, before any constructor body runs, in the order
   * the fields are declared. getResource returns null when the path is not on the class path, and
   * ImageIcon then throws, so a missing image stops the frame from being created.
   */
  private final ImageIcon imageZoomInS = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_ZOOM_MAS_SOBRE));


  /**
   * Imagen para boton de zoom out.
   */
  private final ImageIcon imageZoomOut = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_ZOOM_MENOS));
  /**
   * The suffixes follow one rule across all groups: B loads the PRESS image, D the NO_ENABLED
   * image and S the SOBRE image. Each field pairs with the constant of the matching suffix.
   */
  private final ImageIcon imageZoomOutB = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_ZOOM_MENOS_PRESS));
  /**
   * The D icon is the image built from the NO_ENABLED resource, for a button that cannot be used.
   */
  private final ImageIcon imageZoomOutD = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_ZOOM_MENOS_NO_ENABLED));
  /**
   * The S icon is loaded from the SOBRE resource, the image shown while the pointer is over the
   * button.
   */
  private final ImageIcon imageZoomOutS = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_ZOOM_MENOS_SOBRE));


  /**
   * Imagene para boton de desplazar.
   */
  private final ImageIcon imageActivarDesplazamiento = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_MANO_DESPLAZAR));
  /**
   * The four panning icons share the IMG_MANO_DESPLAZAR base name, and each adds the state suffix.
   */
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
  /**
   * The search icons come from the IMG_PRISMATICOS resources.
   */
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
  /**
   * The reference view icons keep the same four-state set as the other buttons.
   */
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
  /**
   * The print icons belong to the print button, and the class also implements Printable.
   */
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
  /**
   * This group names its pressed icon with P, not B, but it still loads the PRESS image.
   */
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
  /**
   * The options icons use the IMG_OPCIONES_GRAFICO resources for the same four states.
   */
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
  /**
   * The imageNuevaFase fields load the IMG_SELECCIONAR_FASE images, not a "new phase" set.
   */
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
  /**
   * The phase creation icons come from the IMG_CREAR_FASE resources.
   */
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
  /**
   * The imageEventoInicio fields load the IMG_TRANSICION_INICIO images.
   */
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
   * The union transition group declares only the base, B and D icons.
   */
  private final ImageIcon imageTrUnionB = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_TRANSICION_UNION_PRESS));
  private final ImageIcon imageTrUnionD = new ImageIcon(
    TramaGrFrame.class.getResource(ModelaUI.IMG_TRANSICION_UNION_NO_ENABLED));

}
