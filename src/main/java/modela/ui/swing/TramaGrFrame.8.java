package modela.ui.swing;
import edu.umd.cs.piccolo.util.PBounds;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.piccolo.AccionPCanvas;
import lordeno.ui.swing.excontrols.CreadorButton;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.print.Printable;
import java.util.ArrayList;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import modela.bd.obj.DefProcGr;
import modela.bd.obj.TrFase;
import modela.graf.DDPGrafico;
import modela.ui.piccolo.AccionPCanvasModela;
import modela.ui.piccolo.PCanvasModela;
import modela.ui.piccolo.PScrollCanvas;
import modela.ui.piccolo.events.GraficoEliminadoEvent;
import modela.ui.piccolo.events.GraficoEliminadoListener;
import modela.ui.piccolo.events.GraficoGeneradoDisponibleEvent;
import modela.ui.piccolo.events.GraficoGeneradoDisponibleListener;
import modela.ui.swing.graficas.JPanelMainGraficas;

/**
 *
 * <p>Título: TramaGrFrame.java</p>
 * <p>Descripción: clase que extiende JFrame para la gestión completa de la
 * visualización gráfica de una trama</p>
 *
 */
public class TramaGrFrame extends JFrame implements Printable{

  JPanel panelCardCentral;

  private final JTabbedPane tabbedCanvas = new JTabbedPane();
  PCanvasModela canvas;
  private final JTabbedPane tabbedLocalizador = new JTabbedPane();
  JPanelMainGraficas panelGraficas = new JPanelMainGraficas();
  ImpresionJPanel imp = null;

  private final JToggleButton btnActivarSel =
      (JToggleButton) CreadorButton.crearBoton(
      2,
      false, imageActivarSel, imageActivarSelD, imageActivarSelB,
      imageActivarSelS);//Grupo de botones

  private final JToggleButton btnActivarDesplazamiento =
      (JToggleButton) CreadorButton.crearBoton(
      2,
      false, imageActivarDesplazamiento, imageActivarDesplazamientoD,
      imageActivarDesplazamientoB, imageActivarDesplazamientoS);//Grupo de botones

  //btnVistaReferencia
  JToggleButton buttonVistaRef =
      (JToggleButton) CreadorButton.crearBoton(
      2,
      false, imageVistaRef, imageVistaRefD,
      imageVistaRefB, imageVistaRefS);//Grupo de botones

  private final JToggleButton botonModoGraficas =
      (JToggleButton) CreadorButton.crearBoton(
      2,
      false, imageModoGrafica, imageModoGraficaD,
      imageModoGraficaP, imageModoGraficaS);//Grupo de botones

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
      imageNuevaTransicionS);//Grupo de botones

  private final JToggleButton btnEventoFin =
      (JToggleButton) CreadorButton.crearBoton(
      2,
      false, imageEventoFin, imageEventoFinD,
      imageEventoFinB, imageEventoFinS);//Grupo de botones

  private final JToggleButton btnCrearPostIt =
      (JToggleButton) CreadorButton.crearBoton(
      2,
      false, imageCrearPostIt, imageCrearPostItD, imageCrearPostItB,
      imageCrearPostItS);//Grupo de botones

  //fin Botones del Grupo de Insercion de objetos

  protected AccionPCanvas nAccionActual;//Accion actual desarrollada por el canvas
  /**
   * This is the diagram shown in the selected tab. Most actions do nothing while it is null.
   */
  DDPGrafico diagramaActual = null;
  /**
   * This flag suppresses canvas updates while a new diagram tab is being built and selected. It is
   * true once setup is finished.
   */
  private boolean bActualizarCanvasActual = false;


  /**
   * botón asociado a la Zoom a la totalidad
   * @param e e
   */
  void buttonZoomExtension_actionPerformed(ActionEvent e) {
    PBounds boundsTotal = null;
    // The zoom to full extent only runs when the canvas has at least one graphic of type 1. With
    // an empty diagram the union of layer bounds would be empty.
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
    PBounds viewBounds = this.getCameraPpal().getViewBounds();
    PBounds newBound = new PBounds();
    // Each step grows the view by a quarter of its size on every side, so each dimension doubles.
    // For example, a 400x300 view at (0,0) becomes 800x600 at (-100,-75).
    double nExtW = viewBounds.getSize().getWidth() / 4.0;
    double nExtH = viewBounds.getSize().getHeight() / 4.0;

    //límite máximo de ampliación de la vista de la cámara
    if (nExtW > 30000.0) {
      return;
    }
    if (nExtH > 30000.0) {
      return;
    }

    newBound.setRect(viewBounds.getOrigin().getX() - nExtW,
                     viewBounds.getOrigin().getY() - nExtH,
                     viewBounds.getSize().getWidth() + 2.0 * nExtW,
                     viewBounds.getSize().getHeight() + 2.0 * nExtH);
    // A duration of 0 applies the new view at once instead of animating it.
    this.getCameraPpal().animateViewToCenterBounds(newBound, true, 0);
  }

  /**
   * Método llamado cuando el usuario pulsa el botón asociado con establecer
   * el modo de desplazamiento del canvas
   * @param e e
   */
  void buttonActivarDesplazamiento_actionPerformed(ActionEvent e) {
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
    this.mostrarVistaReferencia(buttonVistaRef.isSelected());
  }

  /**
   * Imprimir el contenido del canvas actual
   */
  public void buttonPrint_actionPerformed() {
    // A new print panel is created on every call, and the field holds only the latest one.
    imp = new ImpresionJPanel(this);
    imp.setComponenteRelativoPosicion(this);
    imp.mostrar();
  }

  /**
   * Muestra u oculta el localizador de gráficos del diagrama actual
   * @param e e
   */
  void btnBuscaGrafico_actionPerformed(ActionEvent e) {
    if(canvas==null){
      return;
    }
    if(diagramaActual==null){
      return;
    }
    // tabbedLocalizador is final and initialised, so this branch never runs. The locator is
    // toggled from its current visibility.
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

    CardLayout cl = (CardLayout) (panelCardCentral.getLayout());
    // In graphics mode the chart panel is reloaded with the current diagram each time it is shown.
    // The CardLayout card names must match those used when panelCardCentral was built.
    if (botonModoGraficas.isSelected()){
      panelGraficas.setDiagrama(diagramaActual);
      panelGraficas.inicializarGraficas();
      cl.show(panelCardCentral, "ModoGraficas");
    }
    else{
      cl.show(panelCardCentral, "ModoDDP");
    }
    // The toolbar is refreshed after the card switch because the available buttons depend on the
    // visible mode.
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
    // The canvas is only refreshed when the diagram reports that it actually added phase graphics.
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
    // The toolbar state is updated even when no diagram is open, so the toggle button still
    // reflects its state. The canvas event mode (controlarEvent) only changes when diagramaActual
    // exists. The other insertion handlers follow the same pattern.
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
    opcionesDialogo.setLocationRelativeTo(this);
    opcionesDialogo.setVisible(true);
    if (opcionesDialogo.isCancelado()) {
      return;
    }
    // Option 1 limits the search to transitions that belong to this procedure. Any other option
    // searches all transitions that have no graphic.
    if (opcionesDialogo.getOpcion() == 1) {
      bFiltrarLista = true;
    }
    //////////////////////////////////////////////////////////////////////////
    listaTransicionesSinGr = canvas.obtenerTransiciones(false, bFiltrarLista);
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

    // The new DDPGrafico must already be registered with its parent before its data is captured. A
    // null result means the user cancelled, so the registration is undone on that same parent.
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

    // From here on diagramaActual and canvas point to the new diagram. Leaving
    // bActualizarCanvasActual false while the tab is added and selected keeps the tab-change
    // handling from switching the canvas mid-setup. It is set back to true once the new tab is in
    // place.
    diagramaActual = nuevoDDPReu; //es necesario para permitir la actualización gráfica
    canvas = nuevoDDPReu.getCanvas();
    canvas.setDiagrama(diagramaActual);
    canvas.setPrimeraVisualizacion(false);
    this.bActualizarCanvasActual = false;

    scrollReuAux = new PScrollCanvas(nuevoDDPReu.getCanvas());

    // The title is read before the null check below, so a null getDDP() would fail here. The
    // tooltip defaults to the title and is replaced by "abbreviation - description" when TIPOEVOL
    // is set.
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
    tabbedCanvas.setDisabledIconAt(tabbedCanvas.getComponentCount() - 1,
                                   imageReutilizableD);

    this.bActualizarCanvasActual = true;

    // These listeners capture the frame's canvas field, not this new canvas. When they fire they
    // read whichever canvas is current at that moment.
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
        // When the last graphic of type 1 is removed, the toolbar falls back to SIN_ACCION instead
        // of keeping the canvas's current action.
        if (canvas.obtenerNumGraficos(1) > 0) {
          accionEnCurso = canvas.getAccionActual();
        }

        controlarUI(accionEnCurso);
      }
    });

    controlarUI(AccionPCanvas.SIN_ACCION);
    controlarEvent(AccionPCanvas.SIN_ACCION);
  }

  /**
   * Evento que se dispara al seleccionar la opción de eliminación de reutilizable.
   */
  public void btnEliminarReutilizable_actionPerformed() {
      if(diagramaActual==null)return;
      // Only reusable diagrams have a parent DDP. The main diagram has none and can never be
      // deleted here.
      if(diagramaActual.getDDPPadre()==null)return;//DDP principal (no reutilizable)
      if(diagramaActual.getDDP()==null)return;
      // The TIPOEVOL id drives the phase check below, and its description is the fallback title,
      // so without it nothing is deleted.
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
      int n = JOptionPane.showOptionDialog(null,
          "Se va a eliminar el diagrama "+strDiagramaActivo+"."
          , "Eliminar diagrama",
          JOptionPane.YES_NO_OPTION,
          JOptionPane.QUESTION_MESSAGE,
          null, opciones, opciones[1]);
      // Closing the dialog counts as cancelling. Because the options are custom, index 0 is
      // "Aceptar" (YES_OPTION) and 1 is "Cancelar" (NO_OPTION).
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
      // Deletion is refused if any phase in getFasesInvolucradas() has the same TIEVID as this
      // diagram's TIPOEVOL. Each match only clears the flag, so the loop scans the whole list even
      // after the first hit.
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
      diagramaActual.getCanvas().limpiarDiagrama();
      tabbedCanvas.removeTabAt(tabbedCanvas.getSelectedIndex());
      // After removal the last remaining tab becomes selected. actualizarCanvasActual() then
      // repoints canvas and diagramaActual to it, so both stop referring to the deleted diagram.
      tabbedCanvas.setSelectedIndex(tabbedCanvas.getComponentCount()-1);
      this.actualizarCanvasActual();
  }
}
