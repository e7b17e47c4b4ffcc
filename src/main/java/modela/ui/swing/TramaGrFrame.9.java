package modela.ui.swing;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.piccolo.AccionPCanvas;
import lordeno.ui.piccolo.VistaReferenciaJPanel;
import lordeno.ui.swing.excontrols.CreadorButton;
import java.awt.Cursor;
import java.awt.print.Printable;
import java.util.ArrayList;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import modela.bd.obj.DefProcGr;
import modela.bd.obj.TrTipoEvol;
import modela.conf.ModelaConf;
import modela.graf.CreadorDiagrama;
import modela.graf.DDPGrafico;
import modela.ui.piccolo.PCanvasModela;
import modela.ui.piccolo.PScrollCanvas;
import modela.ui.piccolo.events.GraficoEliminadoEvent;
import modela.ui.piccolo.events.GraficoEliminadoListener;
import modela.ui.piccolo.events.GraficoGeneradoDisponibleEvent;
import modela.ui.piccolo.events.GraficoGeneradoDisponibleListener;

/**
 * Main window for one process diagram and its reusable sub-diagrams, each shown as a tab of
 * scrollable canvases; canvas and diagramaActual always follow the selected tab once
 * actualizarCanvasActual has run.
 */
public class TramaGrFrame extends JFrame implements Printable {

    private final JTabbedPane tabbedCanvas = new JTabbedPane();
    PCanvasModela canvas;
    private final JPanel panelLocalizadorDerecho = new JPanel();
    private final JTabbedPane tabbedLocalizador = new JTabbedPane();
    private LocalizadorTransicionesJPanel localizadorTransiciones = null;
    private LocalizadorFasesJPanel localizadorFases = null;
    private final JSplitPane panelMainSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                                                             tabbedCanvas, panelLocalizadorDerecho);
    private JDialog pantallaReferencia = null;
    VistaReferenciaJPanel vistaReferencia = null;
    private final JToggleButton btnBuscaGrafico =
    (JToggleButton) CreadorButton.crearBoton(2, false, imageBuscaGrafico, imageBuscaGraficoD,
                                             imageBuscaGraficoB, imageBuscaGraficoS);
    private String strTituloSecundario = null;
    DDPGrafico diagramaActual = null;
    /**
     * Gate for actualizarCanvasActual: false while tabs are being rebuilt so that tab-change
     * callbacks fired by removeAll/addTab do not switch the active canvas half way; every exit
     * path of the loaders sets it back to true.
     */
    private boolean bActualizarCanvasActual = false;
    private boolean bEnProcesoActualizacion = false;
    protected boolean bRedimensionado = false;
    protected boolean bAutolayoutCancelado = false;

    /** creacion nueva propia grafica */
    private boolean mostrarDDPPrincipal() {
        // Closed first so the tab changes below cannot trigger actualizarCanvasActual before
        // diagramaActual is complete.
        bActualizarCanvasActual = false;
        boolean bMostrarDDPPrincipalAux = true;
        // When the user keeps the current diagram, the buttons and canvas events are restored to
        // the action already in progress instead of being reset.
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
        // A missing title is filled from the evolution type description and written back to the
        // DDP, so later tabs and dialogs always find a title.
        if (diagramaActual.getDDP().getTITULO() != null) {
            strTituloSecundario = diagramaActual.getDDP().getTITULO();
        } else {
            strTituloSecundario = diagramaActual.getDDP().getTIPOEVOL().getDESCRIPCION();
            diagramaActual.getDDP().setTITULO(strTituloSecundario);
        }
        setTitle(new StringBuffer().append("Model@").append(" - ").append(strTituloSecundario)
            .toString());
        // Every tab is dropped before the main tab is added, so the main diagram is always at
        // index 0.
        tabbedCanvas.removeAll();
        String strDescTab = strTituloSecundario;
        if ((diagramaActual.getDDP() != null)
                && (diagramaActual.getDDP().getTIPOEVOL() != null)) {
            strDescTab = new StringBuffer().append(diagramaActual.getDDP().getTIPOEVOL().getABREVIATURA()).append(" - ").append(diagramaActual.getDDP().getTIPOEVOL().getDESCRIPCION()).toString();
        }
        PScrollCanvas scrollPpal = new PScrollCanvas(canvas);
        tabbedCanvas.addTab(strTituloSecundario, imagePrincipal, scrollPpal, strDescTab);
        // Marks the main canvas as already shown so actualizarCanvasActual does not repeat the
        // autolayout prompt and listener setup for it.
        canvas.setPrimeraVisualizacion(false);
        // Automatic layout is offered only when there is no stored graphic data and at least one
        // transition to place; "No" is the default button, and refusing is recorded in
        // bAutolayoutCancelado.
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
        // Zoom runs after any automatic layout so the view covers the generated graphics.
        canvas.zoomExtensionTotal();
        if (diagramaActual.isIncoherente()) {
            JOptionPane.showMessageDialog(this,
                                          "La información gráfica del documento presenta incoherencias:\n" +
                                          "Utilize la selección de transiciones para tratar de corregirlas.",
                                          "DDP Principal: " + strTituloSecundario, JOptionPane.WARNING_MESSAGE);
        }
        // Listeners are added on each load; reloading onto the same canvas adds another pair, and
        // they call controlarUI once per registration.
        canvas.addGraficoGeneradoDisponibleListener(new GraficoGeneradoDisponibleListener() {
            public void obtenerGraficoGeneradoDisponible(GraficoGeneradoDisponibleEvent ev) {
                AccionPCanvas accionEnCurso = canvas.getAccionActual();
                controlarUI(accionEnCurso);
            }
        });
        canvas.addGraficoEliminadoListener(new GraficoEliminadoListener() {
            public void obtenerGraficoEliminado(GraficoEliminadoEvent ev) {
                AccionPCanvas accionEnCurso = AccionPCanvas.SIN_ACCION;
                // With no graphics left of type 1 the action is reset to none rather than keeping
                // an action that now has nothing to act on.
                if (canvas.obtenerNumGraficos(1) > 0) {
                    accionEnCurso = canvas.getAccionActual();
                }
                controlarUI(accionEnCurso);
            }
        });
        // Success ends in selection mode; bActualizarCanvasActual stays false here until
        // mostrarReutilizablesAsociados reopens it.
        controlarUI(AccionPCanvas.ACCION_SEL);
        controlarEvent(AccionPCanvas.ACCION_SEL);
        return bMostrarDDPPrincipalAux;
    }
    
    /** edicion grafica */
    private boolean mostrarDDPPrincipal(String strRuta) {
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
        // Lays out the frame before the diagram is created.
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
    
    /**
     * Adds one tab per reusable sub-diagram, only for the editable ones, then reopens canvas
     * switching.
     */
    private void mostrarReutilizablesAsociados() {
        DDPGrafico diagramaReu = null;
        PScrollCanvas scrollReuAux = null;
        String strTituloReu = null;
        if (diagramaActual.getListaDDPs().size() > 0) {
            for (int n = 0; n < diagramaActual.getListaDDPs().size(); n++) {
                // Reset each pass so a title from the previous entry is not carried over.
                strTituloReu = "DDP Reutilizable";
                diagramaReu = (DDPGrafico) diagramaActual.getListaDDPs().get(n);
                // scrollReuAux is not reset per entry, so a sub-diagram without a canvas reuses
                // the previous entry's scroll pane (or null on the first).
                if (diagramaReu.getCanvas() != null) {
                    scrollReuAux = new PScrollCanvas(diagramaReu.getCanvas());
                }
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

        bActualizarCanvasActual = true;

    }
    
    /**
     * Creates an empty reusable sub-diagram for the given evolution type and attaches it to the
     * top-level diagram: to the parent if the current one is itself a child, so nesting stays one
     * level deep.
     */
    private void asociarDDPImportadoDeEntidades(TrTipoEvol evolucion) {
        if (evolucion == null)
            return;
        // crea componentes subgrafica
        DDPGrafico nuevoDDPReu = null;
        // Each sub-diagram gets its own canvas; the diagram and canvas reference each other both
        // ways.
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
        // Editability comes from configuration, and only editable sub-diagrams get a tab in
        // mostrarReutilizablesAsociados.
        nuevoDDPReu.setEditable(ModelaConf.getMarcarReutilizablesComoEditables());
        bActualizarCanvasActual = true;
        controlarUI(AccionPCanvas.SIN_ACCION);
        controlarEvent(AccionPCanvas.SIN_ACCION);
    }
    
    /**
     * Called when the selected tab changes; makes that tab's canvas and diagram current and, on
     * its first display, runs the same layout prompt and listener setup the main diagram gets on
     * load.
     */
    void actualizarCanvasActual() {
        if (!bActualizarCanvasActual) {
            return;
        }
        // -1 means no tab is selected, for example right after removeAll.
        if (tabbedCanvas.getSelectedIndex() < 0) {
            return;
        }
        if (tabbedCanvas.getComponentAt(tabbedCanvas.getSelectedIndex()) != null) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // cambia el canvas activo
            PScrollCanvas panelAuxScroll =
                (PScrollCanvas) tabbedCanvas.getComponentAt(tabbedCanvas.getSelectedIndex());
            canvas = panelAuxScroll.getCanvas();
            diagramaActual = canvas.getDiagrama();
            diagramaActual.setCanvas(canvas);
            canvas.setDiagrama(diagramaActual);
            // bEnProcesoActualizacion suppresses first-view handling; the primera-visualizacion
            // flag is cleared first so the prompts appear at most once per canvas.
            if (canvas.isPrimeraVisualizacion() && !bEnProcesoActualizacion) {
                canvas.setPrimeraVisualizacion(false);
                String strTituR = new String("DDP Reutilizable");
                if (diagramaActual.getDDP().getTITULO() != null) {
                    strTituR = diagramaActual.getDDP().getTITULO();
                } else {
                    strTituR = diagramaActual.getDDP().getTIPOEVOL().getDESCRIPCION();
                }
                // The locator panels are hidden on first view of a sub-diagram and the search
                // toggle is cleared to match.
                if (panelLocalizadorDerecho.isVisible()) {
                    mostrarLocalizador(false);
                    btnBuscaGrafico.setSelected(false);
                }
                // Zoomed both before and after the optional automatic layout, so the view fits
                // whichever graphics exist at the end.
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
            actualizarPanelesLocalizadores();
            // pantallaReferencia is dereferenced without a null check here, unlike in
            // mostrarVistaReferencia.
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
            controlarUI(AccionPCanvas.ACCION_SEL);
            controlarEvent(AccionPCanvas.ACCION_SEL);
        } else {
            controlarUI(AccionPCanvas.SIN_ACCION);
            controlarEvent(AccionPCanvas.SIN_ACCION);
        }
    }

    /**
     * Shows or hides the right-hand locator; with no diagram it is always hidden with a zero-width
     * divider.
     */
    public void mostrarLocalizador(boolean bMostrar) {
        if (diagramaActual == null) {
            tabbedLocalizador.setVisible(false);
            panelLocalizadorDerecho.setVisible(false);
            // getLastDividerLocation is in pixels while 0.75 is a proportion, so this test is true
            // for almost any previous position.
            if (panelMainSplit.getLastDividerLocation() > 0.75) {
                panelMainSplit.setDividerLocation(panelMainSplit.getDividerLocation());
            } else {
                panelMainSplit.setDividerLocation(0.75);
            }
            panelMainSplit.updateUI();
            panelMainSplit.setDividerSize(0);
            return;
        }
        // Without both locator panels nothing changes.
        if (localizadorTransiciones == null || localizadorFases == null)
            return;
        tabbedLocalizador.setVisible(bMostrar);
        panelLocalizadorDerecho.setVisible(bMostrar);
        if (bMostrar)
            actualizarPanelesLocalizadores();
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
        // Whatever the branches above chose, the divider ends at 75% of the width.
        panelMainSplit.setDividerLocation(0.75);
        panelMainSplit.updateUI();
        // The divider is 5 pixels wide only while the locator is visible and collapses to 0 when
        // it is hidden.
        panelMainSplit.setDividerSize(5);
        if (!bMostrar)
            panelMainSplit.setDividerSize(0);

    }

    void actualizarPanelesLocalizadores() {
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

    /**
     * Rebuilds the reference view for the current canvas each time it is shown, replacing the
     * previous panel instead of reusing it; does nothing until both the dialog and a panel exist.
     */
    public void mostrarVistaReferencia(boolean bMostrar) {
        if (vistaReferencia == null || pantallaReferencia == null)
            return;

        if (!bMostrar) {
            pantallaReferencia.setVisible(false);
            return;
        }
        pantallaReferencia.remove(vistaReferencia);
        vistaReferencia = new VistaReferenciaJPanel(canvas);
        pantallaReferencia.getContentPane().add(vistaReferencia);
        pantallaReferencia.setVisible(true);
    }

    /**
     * Returns false, leaving the frame open, when saving fails or is cancelled; a sub-diagram is
     * saved through its parent so the whole document is written.
     */
    public boolean salir() {
        if (diagramaActual != null && ModelaConf.getPedirGuardarAlSalir()) {
            if (diagramaActual.getDDPPadre() == null) {
                if (!diagramaActual.salvar(false))
                    return false;
            } else {
                if (!diagramaActual.getDDPPadre().salvar(false))
                    return false;
            }
        }
        // Dropping the panel makes later mostrarVistaReferencia calls do nothing.
        vistaReferencia = null;
        return true;
    }
}
