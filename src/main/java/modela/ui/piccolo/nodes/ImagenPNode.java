/*
 * Shows one icon on a Piccolo canvas for either a phase (task icons) or a transition (action,
 * condition, notice and profile icons), and drives an extended tooltip for it. The constructor
 * loads the image for the given type code and wires mouse handling: hovering builds the tooltip
 * text with obtenerToolTipExtendido and shows it, leaving hides it, a right click pins or unpins
 * it, and a left double click opens the related editor on the owning phase or transition node. The
 * tooltip node is created once on first show, then only has its text and visibility changed until
 * eliminarToolTipExtendido removes it. setFasePNode or setTransicionPNode must be called before
 * any of this works, since they supply the owner and the canvas.
 */
package modela.ui.piccolo.nodes;

import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.nodes.PImage;
import edu.umd.cs.piccolo.util.PBounds;
import edu.umd.cs.piccolo.util.PPaintContext;
import edu.umd.cs.piccolox.event.PSelectionEventHandler;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import modela.bd.obj.ConjuntoDatosTareaFaseDefProcedimiento;
import modela.bd.obj.TrTareaEnFaseDefProcedimiento;
import modela.bd.obj.TrTipoTarea;
import modela.bd.obj.TrTransicionDefProcedimiento;
import modela.conf.ModelaConf;
import modela.ui.ModelaUI;
import modela.ui.piccolo.PCanvasModela;

/**
 * Nodo gráfico de tipo imagen que muestra un icono según el tipo indicado en
 * su constructor y un ToolTip extendido con los datos asociados.
 */
public class ImagenPNode extends PImage {

  /** Suid */
  private static final long serialVersionUID = -3876477229634990708L;

  /** imagenAsociada **/
  private ImageIcon imagenAsociada;

  /** Constante para definir un icono de tipo Acción */
  public static final int ICONO_TIPO_ACCION = 1;

  /** Constante para definir un icono de tipo Condición */
  public static final int ICONO_TIPO_CONDICION = 2;

  /** Constante para definir un icono de tipo Aviso */
  public static final int ICONO_TIPO_AVISO = 3;

  /** Constante para definir un icono de tipo AvisoPerfiles */
  public static final int ICONO_TIPO_AVISO_PERFILES = 10;

  /** Constante para definir un icono de tipo Perfiles */
  public static final int ICONO_TIPO_PERFILES = 11;

  /** Constante para definir un icono de tipo TareaGenerar */
  public static final int ICONO_TIPO_TAREA_GENERAR = 4;

  /** Constante para definir un icono de tipo TareaIncorporar */
  public static final int ICONO_TIPO_TAREA_INCORPORAR = 5;

  /** Constante para definir un icono de tipo TareaManipularDatos */
  public static final int ICONO_TIPO_TAREA_MANIPULAR = 6;

  /** Constante para definir un icono de tipo TareaOtros */
  public static final int ICONO_TIPO_TAREA_OTROS = 7;

  /** Constante para definir un icono de tipo TareaGenerar (múltiple) */
  public static final int ICONO_TIPO_TAREA_GENERAR_MULTIPLE = 8;

  /** Constante para definir un icono de tipo TareaIncorporar (múltiple) */
  public static final int ICONO_TIPO_TAREA_INCORPORAR_MULTIPLE = 9;

  /**
   * Popup Menu con la lista de acciones que puede usar el objeto asociado a la
   * imagen
   */
  private final JPopupMenu popup = new JPopupMenu();

  /** Elementos del Menú */
  private final JMenuItem menuPropiedades = new JMenuItem("Definir menú");

  /** m_nTipo */
  private int m_nTipo = 0;

  /** m_FasePNode **/
  private FasePNode m_FasePNode;

  /** m_TransicionPNode **/
  private TransicionPNode m_TransicionPNode;

  /** canvas **/
  private PCanvasModela canvas;

  /** toolTipGrafico **/
  public PToolTipText toolTipGrafico;

  /**
   * Pin flag toggled by a right click; while true, ocultarToolTipExtendido leaves the tooltip
   * visible, so leaving the icon with the mouse does not hide a pinned tooltip.
   */
  private boolean bMantenerToolTip = false;

  /**
   * Constructor
   */
  public ImagenPNode(int nTipoIcono) {

    // Any exception while loading the image is printed and swallowed, so the node is still built
    // and gets its listeners even if no image was set.
    try {
      inicializarPImage(nTipoIcono);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // One handler covers every mouse case: a press goes to onRightClick for both buttons, and
    // enter and exit show or hide the tooltip.
    addInputEventListener(new PBasicInputEventHandler() {

      @Override
      public void mousePressed(final PInputEvent myEvent) {
        onRightClick(myEvent);
      }

      @Override
      public void mouseEntered(final PInputEvent myEvent) {
        // Hover display only happens when the configuration does not require a click to show
        // tooltips; a null text means no related data, so nothing is shown.
        if (!ModelaConf.getMostrarToolTipConClic()) {
          String textoTip = obtenerToolTipExtendido();
          if (textoTip != null)
            mostrarToolTipExtendido(textoTip);
        }
      }

      @Override
      public void mouseExited(final PInputEvent myEvent) {
        // Hides on exit unless the tooltip was pinned with a right click.
        ocultarToolTipExtendido();
      }

    });

    // The popup menu gets its single item here, but nothing in the shown code ever opens this
    // popup.
    popup.add(menuPropiedades);

  }

  /**
   * inicializarPImage
   * 
   * @param nTipoIcono
   */
  private void inicializarPImage(int nTipoIcono) {

    // Clears owner, canvas and tooltip state so the node starts unattached; the setters must be
    // called afterwards.
    m_FasePNode = null;
    m_TransicionPNode = null;
    canvas = null;
    toolTipGrafico = null;
    bMantenerToolTip = false;

    // Each known type code stores itself in m_nTipo and loads the matching classpath image. A code
    // that matches none of the branches leaves m_nTipo at 0 and imagenAsociada unset.
    if (nTipoIcono == ICONO_TIPO_ACCION) { // ACCION
      m_nTipo = ICONO_TIPO_ACCION;
      imagenAsociada = new ImageIcon(getClass().getResource(
          ModelaUI.IMG_ACCION_TRANSICION));
    } else if (nTipoIcono == ICONO_TIPO_CONDICION) { // CONDICION
      m_nTipo = ICONO_TIPO_CONDICION;
      imagenAsociada = new ImageIcon(getClass().getResource(
          ModelaUI.IMG_CONDICION_TRANSICION));
    } else if (nTipoIcono == ICONO_TIPO_AVISO) { // AVISO
      m_nTipo = ICONO_TIPO_AVISO;
      imagenAsociada = new ImageIcon(getClass().getResource(
          ModelaUI.IMG_AVISO_TRANSICION));
    } else if (nTipoIcono == ICONO_TIPO_AVISO_PERFILES) { // AVISO_PERFILES
      m_nTipo = ICONO_TIPO_AVISO_PERFILES;
      imagenAsociada = new ImageIcon(getClass().getResource(
          ModelaUI.IMG_AVISO_PERFILES_TRANSICION));
    } else if (nTipoIcono == ICONO_TIPO_PERFILES) { // PERFILES
      m_nTipo = ICONO_TIPO_PERFILES;
      imagenAsociada = new ImageIcon(getClass().getResource(
          ModelaUI.IMG_PERFILES_TRANSICION));
    } else if (nTipoIcono == ICONO_TIPO_TAREA_GENERAR) { // TAREA_GENERAR
      m_nTipo = ICONO_TIPO_TAREA_GENERAR;
      imagenAsociada = new ImageIcon(getClass().getResource(
          ModelaUI.IMG_TAREA_GENERAR));
    } else if (nTipoIcono == ICONO_TIPO_TAREA_GENERAR_MULTIPLE) { // TAREA_GENERAR
                                                                  // (multiple
                                                                  // doc.)
      m_nTipo = ICONO_TIPO_TAREA_GENERAR_MULTIPLE;
      imagenAsociada = new ImageIcon(getClass().getResource(
          ModelaUI.IMG_TAREA_GENERAR_MULTIPLE));
    } else if (nTipoIcono == ICONO_TIPO_TAREA_INCORPORAR) { // TAREA_INCORPORAR
      m_nTipo = ICONO_TIPO_TAREA_INCORPORAR;
      imagenAsociada = new ImageIcon(getClass().getResource(
          ModelaUI.IMG_TAREA_INCORPORAR));
    } else if (nTipoIcono == ICONO_TIPO_TAREA_INCORPORAR_MULTIPLE) { // TAREA_INCORPORAR
                                                                     // (multiple
                                                                     // doc.)
      m_nTipo = ICONO_TIPO_TAREA_INCORPORAR_MULTIPLE;
      imagenAsociada = new ImageIcon(getClass().getResource(
          ModelaUI.IMG_TAREA_INCORPORAR_MULTIPLE));
    } else if (nTipoIcono == ICONO_TIPO_TAREA_MANIPULAR) { // TAREA_MANIPULAR
      m_nTipo = ICONO_TIPO_TAREA_MANIPULAR;
      imagenAsociada = new ImageIcon(getClass().getResource(
          ModelaUI.IMG_TAREA_MANIPULAR));
    } else if (nTipoIcono == ICONO_TIPO_TAREA_OTROS) { // TAREA_OTROS
      m_nTipo = ICONO_TIPO_TAREA_OTROS;
      imagenAsociada = new ImageIcon(getClass().getResource(
          ModelaUI.IMG_TAREA_OTROS));
    }

    // If no branch matched, imagenAsociada is still null here and the resulting exception reaches
    // the constructor's catch, leaving the node without an image.
    this.setImage(imagenAsociada.getImage());

  }

  /**
   * Piccolo's offset adds to the node's current offset, so the arguments move the icon by that
   * amount rather than placing it at absolute coordinates.
   */
  protected void setXeY(double dCoorX, double dCoorY) {

    this.offset(dCoorX, dCoorY);
  }

  public void onRightClick(PInputEvent e) {
    // Despite the name, the first button is handled here too, but only on a double click (click
    // count above one); single left clicks do nothing.
    if (e.getButton() == MouseEvent.BUTTON1) { // Doble Click
      if (e.getClickCount() > 1) {
        // The six task icon types belong to a phase and open that phase's task editor; the other
        // types belong to a transition and call the matching action handler on it.
        if (m_nTipo == ICONO_TIPO_TAREA_GENERAR
            || m_nTipo == ICONO_TIPO_TAREA_GENERAR_MULTIPLE
            || m_nTipo == ICONO_TIPO_TAREA_INCORPORAR
            || m_nTipo == ICONO_TIPO_TAREA_INCORPORAR_MULTIPLE
            || m_nTipo == ICONO_TIPO_TAREA_MANIPULAR
            || m_nTipo == ICONO_TIPO_TAREA_OTROS) {
          // Nothing happens if the phase node or its canvas is missing. If the canvas has no
          // PSelectionEventHandler, the method returns early and also skips the tooltip refresh
          // below.
          if (m_FasePNode != null && m_FasePNode.getCanvas() != null) {
            if (m_FasePNode.getCanvas().getSelectionEventHandler() != null
                && m_FasePNode.getCanvas().getSelectionEventHandler() instanceof PSelectionEventHandler) {

              if (m_FasePNode.getTrFaseGrAsociada() != null) {
                if (m_FasePNode.getTrFaseGrAsociada().getTrFase() != null) {
                  // Opens the task editor for the phase's underlying object, then marks the phase
                  // node and asks the canvas to refresh the phase icons, since editing may add or
                  // remove task types and so change which icons the phase shows.
                  m_FasePNode.getCanvas().mostrarTareaFaseDefProc(
                      m_FasePNode.getTrFaseGrAsociada().getTrFase());

                  m_FasePNode.bPosicionarIconos = true;
                  m_FasePNode.getCanvas().actualizarIconosFs();
                }
              }

            } else {
              return;
            }
          }
        } else if (m_nTipo == ICONO_TIPO_ACCION
            || m_nTipo == ICONO_TIPO_AVISO || m_nTipo == ICONO_TIPO_CONDICION) {
          // Each of these three types calls its own handler on the transition node, with a null
          // event.
          if (m_TransicionPNode != null) {
            if (m_nTipo == ICONO_TIPO_ACCION) {
              m_TransicionPNode.accion_ActionPerformed(null);
            } else if (m_nTipo == ICONO_TIPO_AVISO) {
              m_TransicionPNode.aviso_ActionPerformed(null);
            } else if (m_nTipo == ICONO_TIPO_CONDICION) {
              m_TransicionPNode.condicion_ActionPerformed(null);
            }
          }
        } else if (m_nTipo == ICONO_TIPO_AVISO_PERFILES
            || m_nTipo == ICONO_TIPO_PERFILES) {

          // Both profile icon types open the same permissions handler on the transition node.
          if (m_TransicionPNode != null)
            m_TransicionPNode.permiso_ActionPerformed(null);
        }

        // Si estaba mostrado el ToolTip lo actualizamos u ocultamos
        if (toolTipGrafico != null && toolTipGrafico.getVisible()) {
          // After an edit the data may have changed, so a visible tooltip is rebuilt; if no
          // related data remains, it is unpinned and hidden instead of showing an empty list.
          String textoTip = obtenerToolTipExtendido();
          if (textoTip != null) {
            actualizarToolTipExtendido(textoTip);
          } else {
            bMantenerToolTip = false;
            ocultarToolTipExtendido();
          }

        }
      }

    } else if (e.isRightMouseButton()) { // Boton Secundario

      // Si se pulsa con el BotonSecundario de mouse, se mantendrá visible o
      // no el ToolTipExtendido
      bMantenerToolTip = !bMantenerToolTip;
      // The pin flag was just toggled: false means unpin and hide, true means show the tooltip if
      // there is data for it.
      if (!bMantenerToolTip) { // Se oculta
        ocultarToolTipExtendido();
      } else { // Se muestra
        String textoTip = obtenerToolTipExtendido();
        if (textoTip != null) {
          mostrarToolTipExtendido(textoTip);
        }
      }

    }

  }

  /**
   * setFasePNode
   * 
   * @param fasePNode
   */
  public void setFasePNode(FasePNode fasePNode) {
    // The canvas is taken from the phase node and also replaces any canvas set earlier through
    // setTransicionPNode; a null phase clears it, which stops all tooltip display.
    m_FasePNode = fasePNode;
    if (m_FasePNode != null)
      canvas = m_FasePNode.getCanvas();
    else
      canvas = null;
  }

  /**
   * setTransicionPNode
   * 
   * @param transiPNode
   */
  public void setTransicionPNode(TransicionPNode transiPNode) {
    // Same as setFasePNode but for transition icons; whichever setter runs last decides the canvas
    // used for tooltips.
    m_TransicionPNode = transiPNode;
    if (m_TransicionPNode != null)
      canvas = m_TransicionPNode.getCanvas();
    else
      canvas = null;
  }

  /** getTipoImagen **/
  public int getTipoImagen() {
    return m_nTipo;

  }

  /**
   * @return Devuelve el texto que se mostrará al lado del icono
   */
  public String obtenerToolTipExtendido() {

    // Builds a header line with the owner's name in brackets, a section title for the icon type,
    // then one " - item" line per matching entry. For example, a phase named Alta with one
    // generating task gives "[ Alta ]\nDocumentos a Generar: \n - <task>\n".
    String textoMostradoComoToolTip = "";

    // Set only when at least one item line is appended; the header and section title alone do not
    // count.
    boolean bDatosEncontrados = false;

    // Task icons read the phase's tasks from the canvas diagram; any missing link in the phase,
    // canvas, diagram or phase object chain leaves the result null.
    if (m_nTipo == ICONO_TIPO_TAREA_GENERAR
        || m_nTipo == ICONO_TIPO_TAREA_GENERAR_MULTIPLE
        || m_nTipo == ICONO_TIPO_TAREA_INCORPORAR
        || m_nTipo == ICONO_TIPO_TAREA_INCORPORAR_MULTIPLE
        || m_nTipo == ICONO_TIPO_TAREA_MANIPULAR
        || m_nTipo == ICONO_TIPO_TAREA_OTROS) {
      if (m_FasePNode != null) {
        if (m_FasePNode.getCanvas() != null) {
          if (m_FasePNode.getCanvas().getDiagrama() != null) {
            if (m_FasePNode.getTrFaseGrAsociada() != null) {
              if (m_FasePNode.getTrFaseGrAsociada().getTrFase() != null) {
                // All tasks of the phase come back together; each branch below keeps only those of
                // the task type that matches this icon.
                ConjuntoDatosTareaFaseDefProcedimiento tareasAsociadas = m_FasePNode
                    .getCanvas()
                    .getDiagrama()
                    .getTareasEnFaseDefProc(
                        m_FasePNode.getTrFaseGrAsociada().getTrFase());

                TrTareaEnFaseDefProcedimiento tareaAux = null;

                // String.valueOf writes "null" if the phase has no name rather than failing.
                textoMostradoComoToolTip = textoMostradoComoToolTip.concat(
                    "[ ").concat(
                    String.valueOf(m_FasePNode.getTrFaseGrAsociada().getTrFase().getNombre()))
                    .concat(" ]\n");

                // The single and multiple variants of generate and of incorporate share one list,
                // so both icons show the same tasks.
                if (m_nTipo == ICONO_TIPO_TAREA_GENERAR
                    || m_nTipo == ICONO_TIPO_TAREA_GENERAR_MULTIPLE) {

                  textoMostradoComoToolTip = textoMostradoComoToolTip
                      .concat("Documentos a Generar: \n");

                  // A task counts only if its task-in-phase and task objects exist and its type
                  // equals GENERAR_DOCUMENTO; each match is written with the list element's own
                  // string form.
                  for (int t = 0; t < tareasAsociadas.getListaDatos().size(); t++) {
                    tareaAux = (TrTareaEnFaseDefProcedimiento) tareasAsociadas
                        .getListaDatos().get(t);
                    if (tareaAux.getTareaEnFase() != null
                        && tareaAux.getTareaEnFase().getTarea() != null
                        && tareaAux.getTareaEnFase().getTarea()
                            .getTrTipoTarea().equals(TrTipoTarea.GENERAR_DOCUMENTO)) {
                      textoMostradoComoToolTip = textoMostradoComoToolTip
                          .concat(" - ").concat(
                              String.valueOf(tareasAsociadas.getListaDatos().get(t)))
                          .concat("\n");
                      bDatosEncontrados = true;

                    }

                  }

                } else if (m_nTipo == ICONO_TIPO_TAREA_INCORPORAR
                    || m_nTipo == ICONO_TIPO_TAREA_INCORPORAR_MULTIPLE) {

                  textoMostradoComoToolTip = textoMostradoComoToolTip
                      .concat("Documentos a Incorporar: \n");

                  // Same filter as above, keeping tasks of type INCORPORAR_DOCUMENTO.
                  for (int t = 0; t < tareasAsociadas.getListaDatos().size(); t++) {
                    tareaAux = (TrTareaEnFaseDefProcedimiento) tareasAsociadas
                        .getListaDatos().get(t);
                    if (tareaAux.getTareaEnFase() != null
                        && tareaAux.getTareaEnFase().getTarea() != null
                        && tareaAux.getTareaEnFase().getTarea()
                            .getTrTipoTarea()
                            .equals(TrTipoTarea.INCORPORAR_DOCUMENTO)) {
                      textoMostradoComoToolTip = textoMostradoComoToolTip
                          .concat(" - ").concat(
                              String.valueOf(tareasAsociadas.getListaDatos().get(t)))
                          .concat("\n");
                      bDatosEncontrados = true;

                    }

                  }

                } else if (m_nTipo == ICONO_TIPO_TAREA_MANIPULAR) {

                  textoMostradoComoToolTip = textoMostradoComoToolTip
                      .concat("Manipulación de Datos: \n");

                  // Same filter, keeping tasks of type MANIPULAR_DATOS.
                  for (int t = 0; t < tareasAsociadas.getListaDatos().size(); t++) {
                    tareaAux = (TrTareaEnFaseDefProcedimiento) tareasAsociadas
                        .getListaDatos().get(t);
                    if (tareaAux.getTareaEnFase() != null
                        && tareaAux.getTareaEnFase().getTarea() != null
                        && tareaAux.getTareaEnFase().getTarea()
                            .getTrTipoTarea()
                            .equals(TrTipoTarea.MANIPULAR_DATOS)) {
                      textoMostradoComoToolTip = textoMostradoComoToolTip
                          .concat(" - ").concat(
                              String.valueOf(tareasAsociadas.getListaDatos().get(t)))
                          .concat("\n");
                      bDatosEncontrados = true;

                    }

                  }

                } else if (m_nTipo == ICONO_TIPO_TAREA_OTROS) {

                  textoMostradoComoToolTip = textoMostradoComoToolTip
                      .concat("Otras tareas: \n");

                  // Same filter, keeping tasks of type OTROS.
                  for (int t = 0; t < tareasAsociadas.getListaDatos().size(); t++) {
                    tareaAux = (TrTareaEnFaseDefProcedimiento) tareasAsociadas
                        .getListaDatos().get(t);
                    if (tareaAux.getTareaEnFase() != null
                        && tareaAux.getTareaEnFase().getTarea() != null
                        && tareaAux.getTareaEnFase().getTarea()
                            .getTrTipoTarea().equals(TrTipoTarea.OTROS)) {
                      textoMostradoComoToolTip = textoMostradoComoToolTip
                          .concat(" - ").concat(
                              String.valueOf(tareasAsociadas.getListaDatos().get(t)))
                          .concat("\n");
                      bDatosEncontrados = true;

                    }

                  }

                }

              }

            }

          }

        }

      }

    }
    else if (m_nTipo == ICONO_TIPO_PERFILES // AVISOS Y PERFILES
        || m_nTipo == ICONO_TIPO_ACCION || m_nTipo == ICONO_TIPO_CONDICION
        || m_nTipo == ICONO_TIPO_AVISO) {
      // Transition icons look up the transition's definition in the diagram by its ID.
      // ICONO_TIPO_AVISO_PERFILES is not among these types, so its icon always gets null and never
      // shows a tooltip.
      if (m_TransicionPNode != null) {
        if (m_TransicionPNode.getCanvas() != null) {
          if (m_TransicionPNode.getCanvas().getDiagrama() != null) {
            if (m_TransicionPNode.getTrTransicion() != null) {

              // May be null if the transition has no definition in this procedure; the header and
              // section title are still built, but no items follow, so the method returns null.
              TrTransicionDefProcedimiento trDefProc = m_TransicionPNode
                  .getCanvas()
                  .getDiagrama()
                  .getTransicionesDelProcInvolucradas()
                  .getTransicionDefProcedimiento(
                      m_TransicionPNode.getTrTransicion().getID());

              // Header with the transition name in brackets, followed by the list for this icon's
              // type.
              textoMostradoComoToolTip = textoMostradoComoToolTip.concat("[ ")
                  .concat(String.valueOf(m_TransicionPNode.getTrTransicion().getNombre()))
                  .concat(" ]\n");

              if (m_nTipo == ICONO_TIPO_PERFILES) {

                textoMostradoComoToolTip = textoMostradoComoToolTip
                    .concat("Perfiles: \n");

                // Each of the four lists below comes from its own collection on the definition:
                // profiles, actions, conditions or notices.
                if (trDefProc != null) {

                  for (int t = 0; t < trDefProc.getConjuntoPerfilTransEvol()
                      .getListaDatos().size(); t++) {
                    textoMostradoComoToolTip = textoMostradoComoToolTip
                        .concat(" - ").concat(
                            String.valueOf(trDefProc.getConjuntoPerfilTransEvol()
                                .getListaDatos().get(t)))
                        .concat("\n");
                    bDatosEncontrados = true;

                  }

                }

              } else if (m_nTipo == ICONO_TIPO_ACCION) {

                textoMostradoComoToolTip = textoMostradoComoToolTip
                    .concat("Acciones: \n");

                if (trDefProc != null) {

                  for (int t = 0; t < trDefProc.getConjuntoAccionTransicion()
                      .getListaDatos().size(); t++) {
                    textoMostradoComoToolTip = textoMostradoComoToolTip
                        .concat(" - ").concat(
                            String.valueOf(trDefProc.getConjuntoAccionTransicion()
                                .getListaDatos().get(t)))
                        .concat("\n");
                    bDatosEncontrados = true;

                  }
                }

              } else if (m_nTipo == ICONO_TIPO_CONDICION) {

                textoMostradoComoToolTip = textoMostradoComoToolTip
                    .concat("Condiciones: \n");

                if (trDefProc != null) {

                  for (int t = 0; t < trDefProc
                      .getConjuntoCondicionTransicion().getListaDatos().size(); t++) {
                    textoMostradoComoToolTip = textoMostradoComoToolTip
                        .concat(" - ").concat(
                            String.valueOf(trDefProc.getConjuntoCondicionTransicion()
                                .getListaDatos().get(t)))
                        .concat("\n");
                    bDatosEncontrados = true;

                  }
                }

              } else if (m_nTipo == ICONO_TIPO_AVISO) {

                textoMostradoComoToolTip = textoMostradoComoToolTip
                    .concat("Avisos: \n");

                if (trDefProc != null) {

                  for (int t = 0; t < trDefProc.getConjuntoAvisoTransicion()
                      .getListaDatos().size(); t++) {
                    textoMostradoComoToolTip = textoMostradoComoToolTip
                        .concat(" - ").concat(
                            String.valueOf(trDefProc.getConjuntoAvisoTransicion()
                                .getListaDatos().get(t)))
                        .concat("\n");
                    bDatosEncontrados = true;

                  }
                }

              }

            }

          }

        }

      }

    }

    // Si no se han encontrado datos relacionados con la fase o la transición
    // devolvemos null.
    // (Se mostrará el ToolTip sólo si se encuentran datos relevantes)
    if (bDatosEncontrados)
      return textoMostradoComoToolTip;
    else
      return null;
  }

  /**
   * @param textoAmostrar
   */
  public void mostrarToolTipExtendido(String textoAmostrar) {
    // Si ya está creado sólo actualizamos su contenido
    if (toolTipGrafico != null) {
      // Once the tooltip node exists, showing it only replaces its text and makes it visible
      // again, so one node is reused for the icon's lifetime.
      actualizarToolTipExtendido(textoAmostrar);
      return;
    }
    // Null or empty text, or a missing canvas or layer, means nothing is created.
    if (textoAmostrar == null || textoAmostrar.equals(""))
      return;

    if (canvas == null || canvas.getLayer() == null)
      return;

    if (toolTipGrafico != null && toolTipGrafico.getVisible())
      return;

    // The tooltip is built with the canvas and this icon, then placed to the right at twice the
    // icon's width from its left edge on the same top line. For example, an icon at global x 100
    // with width 16 gets its tooltip at x 132.
    toolTipGrafico = new PToolTipText(canvas, this);

    // Fuente y color del toolTipGrafico
    toolTipGrafico.setFont(ModelaConf.getFuenteToolTip());
    toolTipGrafico.setTextPaint(ModelaConf.getColorTextoToolTip());

    // Colocamos el tooltip al lado del icono que lo origina.
    toolTipGrafico.setOffset(this.getGlobalBounds().getX()
        + this.getGlobalBounds().getWidth() * 2, this.getGlobalBounds().getY());

    // Le establecemos el texto
    toolTipGrafico.setText(textoAmostrar);
    // Añadimos el toolTipGrafico
    canvas.getLayer().addChild(toolTipGrafico);

    // Mostramos el ToolTip
    toolTipGrafico.setVisible(true);
    // Repintamos el canvas
    canvas.repaint();

  }

  /**
   * @param nuevoTexto
   */
  public void actualizarToolTipExtendido(String nuevoTexto) {
    // Does nothing until mostrarToolTipExtendido has created the node.
    if (canvas == null || canvas.getLayer() == null)
      return;
    if (toolTipGrafico == null)
      return;

    toolTipGrafico.setText(nuevoTexto);

    // Se vuelve a hacer seleccionable y visible el ToolTip
    toolTipGrafico.setPickable(true);
    // Pickable and visible are restored together because hiding turned both off.
    toolTipGrafico.setVisible(true);

    canvas.repaint();

  }

  /** Oculta el toolTipGrafico salvo que deba mantenerse visible */
  public void ocultarToolTipExtendido() {
    // Hiding keeps the node on the layer, so a later show only needs to update and reveal it.
    if (canvas == null || canvas.getLayer() == null)
      return;

    // Si se mantiene (por un click en mouseRight sobre algún icono) no se
    // oculta.
    if (bMantenerToolTip)
      return;

    // Turning off picking as well keeps the hidden tooltip from catching mouse events.
    if (toolTipGrafico != null) {
      toolTipGrafico.setPickable(false);
      toolTipGrafico.setVisible(false);
      canvas.repaint();
    }
  }

  /**
   * Destruye el toolTipGrafico (si lo hubiera) consiguiendo que ya no pueda ser
   * recuperado
   */
  public void eliminarToolTipExtendido() {

    // Removes the node from the layer so the next show builds a new one; a removal failure is only
    // reported on the console.
    if (toolTipGrafico != null) {
      try {
        canvas.getLayer().removeChild(toolTipGrafico);
      } catch (Exception e) {
        System.out
            .println("· [ Error ] No se ha encontrado el toolTipExtendido sobre el canvas");
      }

      toolTipGrafico.setVisible(false);
      canvas.repaint();

    }
    // Clearing the pin and the reference runs even when there was no tooltip, so the icon is
    // always left unpinned with no tooltip.
    bMantenerToolTip = false;
    toolTipGrafico = null;
  }

  @Override
  protected void paint(PPaintContext paintContext) {

    // The icon is painted first; the tooltip is then adjusted if the icon moved or resized since
    // the last check.
    super.paint(paintContext);

    // Si cambian los bounds del icono, readaptamos el ToolTip
    if (toolTipGrafico != null && cambiaBounds()) {
      // cambiaBounds only runs when a tooltip exists, so bounds tracking starts at the first paint
      // after a tooltip is created.
      toolTipGrafico.readaptarBounds();

    }

  }

  /**
   * Global full bounds as of the last call to cambiaBounds; null until the first call.
   */
  PBounds boundAnterior = null;

  /** cambiaBounds **/
  public boolean cambiaBounds() {

    // The first call records the bounds and reports a change, so the tooltip is adjusted once when
    // tracking starts.
    if (boundAnterior == null) {
      boundAnterior = this.getGlobalFullBounds();
      return true;

    } else {

      PBounds boundsAux = this.getGlobalFullBounds();

      // Later calls compare the current global bounds with the stored ones, store the new bounds
      // when they differ and report whether they changed, so each move or resize is reported once.
      if (boundsAux.equals(boundAnterior))
        return false;
      else {
        boundAnterior = this.getGlobalFullBounds();
        return true;
      }
    }

  }

}
