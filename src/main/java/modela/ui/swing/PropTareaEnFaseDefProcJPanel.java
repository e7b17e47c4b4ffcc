/*
 * Edits one TrTareaEnFaseDefProcedimiento record through three tabs: the chosen task in phase with
 * its label and description, four lists of actions, conditions, warnings and profiles, and a
 * simple deadline. setValoresAsignables copies a record into the widgets, and obtenerValoresCampos
 * validates the widgets and writes them back into that same record, kept in the inherited
 * iDatoAsignable field. Each lanzarSeleccion* method opens a maintenance dialog seeded with the
 * current list and, if the dialog returns elements, replaces that list. inicializarCampos sets the
 * working mode, which decides what is enabled and whether lanzarSeleccionTarea passes the current
 * task to its dialog. The active phase and the graph are set from outside, and
 * lanzarSeleccionTarea only fills its dialog when both are present. Changed widgets are painted
 * with ModelaUI's "modifying" colours, and conservarColoresDeFondo and restaurarColoresDeFondo
 * save and put back the earlier colours.
 */
package modela.ui.swing;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.bd.MantenimientoJDialog;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.ui.swing.excontrols.JComboBoxEx;
import lordeno.ui.swing.excontrols.JFiltroTextArea;
import lordeno.ui.swing.excontrols.JFiltroTextField;
import lordeno.ui.swing.excontrols.JListAsignable;
import lordeno.ui.swing.excontrols.JPanelAtributable;
import lordeno.ui.swing.excontrols.JTextFieldAsignable;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;

import modela.bd.obj.TrFase;
import modela.bd.obj.TrPerfilTareaFase;
import modela.bd.obj.TrPlazoSimple;
import modela.bd.obj.TrTareaEnFase;
import modela.bd.obj.TrTareaEnFaseDefProcedimiento;
import modela.bd.obj.TrTipoTarea;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;
import modela.ui.Portapapeles;
import modela.ui.swing.renderers.AtributosListRenderer;

/**
 * The widgets are built as field initialisers, the four lists in inicializarPanel and the layout
 * in jbInit, so every control exists before any public method runs.
 */
public class PropTareaEnFaseDefProcJPanel extends JPanelAtributable {
    private static final long serialVersionUID = -7225484661012743002L;

    /**
     * Each image comes in three variants, plain, _NO_ENABLED and _SOBRE, and the buttons below
     * pass them to CreadorButton.crearBoton in the order N, D, S, S. The resources are looked up
     * relative to another panel class in this package, so they must sit beside that class.
     */
    ImageIcon seleccionarIconN =
        new ImageIcon(modela.ui.swing.PropTipoDocumentoJPanel.class.getResource(
                ModelaUI.IMG_SMALL_SELECCION));
    ImageIcon seleccionarIconS =
        new ImageIcon(modela.ui.swing.PropTipoDocumentoJPanel.class.getResource(
                ModelaUI.IMG_SMALL_SELECCION_SOBRE));
    ImageIcon seleccionarIconD =
        new ImageIcon(modela.ui.swing.PropTipoDocumentoJPanel.class.getResource(
                ModelaUI.IMG_SMALL_SELECCION_NO_ENABLED));

    ImageIcon eliminarIconN =
        new ImageIcon(modela.ui.swing.PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR));
    ImageIcon eliminarIconS =
        new ImageIcon(modela.ui.swing.PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR_SOBRE));
    ImageIcon eliminarIconD =
        new ImageIcon(modela.ui.swing.PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR_NO_ENABLED));

    ImageIcon quitarIconN = new ImageIcon(modela.ui.swing.PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_QUITAR));
    ImageIcon quitarIconS = new ImageIcon(modela.ui.swing.PropBloqueJPanel.class.getResource(
                ModelaUI.IMG_SMALL_QUITAR_SOBRE));
    ImageIcon quitarIconD = new ImageIcon(modela.ui.swing.PropBloqueJPanel.class.getResource(
                ModelaUI.IMG_SMALL_QUITAR_NO_ENABLED));

    /**
     * The same layout instance is installed on this panel, on panelPropiedades and on
     * panelAccConAviPer in jbInit.
     */
    private final XYLayout xYLayout1 = new XYLayout();
    private final JLabel jLabel3 = new JLabel();

    /**
     * Holds the three tabs, added in jbInit in this order: properties, the four lists, and the
     * simple deadline.
     */
    private final JTabbedPane tabbedTareas = new JTabbedPane();

    private final JPanel panelPropiedades = new JPanel();
    private final JLabel jLabel5 = new JLabel();
    /**
     * Shows the active phase. It is filled by setTextoFaseActual or, when an active phase is
     * known, by inicializarCampos through setObjetoAsignable.
     */
    private final JTextFieldAsignable faseField = new JTextFieldAsignable();
    private final JLabel jLabel6 = new JLabel();
    /**
     * Holds the chosen TrTareaEnFase as its assignable object. Several methods treat empty text
     * here as "no task" before they read or cast that object.
     */
    private final JTextFieldAsignable tareaField = new JTextFieldAsignable();
    private final JLabel jLabel2 = new JLabel();
    private final JFiltroTextArea descripArea = new JFiltroTextArea();
    /**
     * Receives the chosen task's ETIQUETA in lanzarSeleccionTarea and setValoresAsignables, and is
     * cleared by limpiarCampos.
     */
    private final JFiltroTextField etiquetaField = new JFiltroTextField();

    /**
     * Opens lanzarSeleccionTarea. It is enabled only in the modes where inicializarCampos sets
     * activo to true.
     */
    private final JButton seleccionarTareaButton =
        (JButton) CreadorButton.crearBoton(1, false, seleccionarIconN, seleccionarIconD,
            seleccionarIconS, seleccionarIconS);

    private final JPanel pPlazoSimple = new JPanel();
    private final XYLayout xYLayoutPlazoSimple = new XYLayout();
    private final JLabel unidadesPlazoSimpleLabel = new JLabel();
    private final JFiltroTextField unidadesPlazoSimpleTextField = new JFiltroTextField();
    private final JLabel unidadPlazoSimpleLabel = new JLabel();
    private final JComboBoxEx unidadPlazoSimpleComboBox = new JComboBoxEx();
    private final JLabel descripcionPlazoSimpleLabel = new JLabel();
    private final JFiltroTextField descripcionPlazoSimpleTextField = new JFiltroTextField();

    /**
     * Calls eliminarPlazoSimple, which empties the three deadline inputs and marks the ones that
     * held a value as modified.
     */
    protected JButton eliminarPlazoSimpleBtn =
        (JButton) CreadorButton.crearBoton(1, false, quitarIconN, quitarIconD, quitarIconS,
            quitarIconS);

    private final JPanel panelAccConAviPer = new JPanel();

    private final JLabel jLabel7 = new JLabel();
    /**
     * The list fields are not final because inicializarPanel creates them through the setters, and
     * it must do so before jbInit reads them through the getters.
     */
    private JListAsignable listaAcciones;
    private final JButton seleccionarAccionButton =
        (JButton) CreadorButton.crearBoton(1, false, seleccionarIconN, seleccionarIconD,
            seleccionarIconS, seleccionarIconS);
    private final JButton eliminarAccionButton =
        (JButton) CreadorButton.crearBoton(1, false, quitarIconN, quitarIconD, quitarIconS,
            quitarIconS);
    private final JLabel jLabel8 = new JLabel();
    private JListAsignable listaCondiciones;
    private final JButton seleccionarCondicionButton =
        (JButton) CreadorButton.crearBoton(1, false, seleccionarIconN, seleccionarIconD,
            seleccionarIconS, seleccionarIconS);
    private final JButton eliminarCondicionButton =
        (JButton) CreadorButton.crearBoton(1, false, quitarIconN, quitarIconD, quitarIconS,
            quitarIconS);
    private final JLabel avisosLabel = new JLabel();
    private JListAsignable listaAvisos;
    private final JButton seleccionarAvisoButton =
        (JButton) CreadorButton.crearBoton(1, false, seleccionarIconN, seleccionarIconD,
            seleccionarIconS, seleccionarIconS);
    private final JButton eliminarAvisoButton =
        (JButton) CreadorButton.crearBoton(1, false, quitarIconN, quitarIconD, quitarIconS,
            quitarIconS);
    private final JLabel jLabel4 = new JLabel();
    private JListAsignable listaPerfiles;
    private final JButton seleccionarPerfilButton =
        (JButton) CreadorButton.crearBoton(1, false, seleccionarIconN, seleccionarIconD,
            seleccionarIconS, seleccionarIconS);
    private final JButton eliminarPerfilButton =
        (JButton) CreadorButton.crearBoton(1, false, quitarIconN, quitarIconD, quitarIconS,
            quitarIconS);

    /**
     * Colours saved by conservarColoresDeFondo and put back by restaurarColoresDeFondo. A null
     * field means nothing is saved for that widget, so restoring leaves that widget alone.
     */
    private Color colorFuenteFase = null;
    private Color colorFuenteTarea = null;
    private Color colorFuenteDescripcion = null;
    private Color colorFondoUnidades = null;
    private Color colorFondoUnidad = null;
    private Color colorFondoDescripcionPlazo = null;
    private Color colorFondoListaAcciones = null;
    private Color colorFondoListaCondiciones = null;
    private Color colorFondoListaAvisos = null;
    private Color colorFondoListaPerfiles = null;

    /**
     * Set only by setFaseActiva, which ignores null, so once a phase is set it can be replaced but
     * not cleared here. It feeds faseField, the task dialog's list and the phase of each built
     * TrPlazoSimple.
     */
    private TrFase m_faseActiva = null;

    /**
     * Graph handed to every maintenance dialog and to Portapapeles before a list popup is shown.
     * While it is null, the dialogs open without a graph and without the current items.
     */
    private DDPGrafico grafico = null;

    public PropTareaEnFaseDefProcJPanel() {
        inicializarPanel();
    }

    /**
     * The order matters: the four lists must exist before jbInit, which places their scrollable
     * areas and disables their buttons. If jbInit ran first, getListaAcciones() and the others
     * would return null.
     */
    private void inicializarPanel() {
        setGrafico(null);

        setListaPerfiles(new JListAsignable());
        setListaAcciones(new JListAsignable());
        setListaCondiciones(new JListAsignable());
        setListaAvisos(new JListAsignable());

        getListaAcciones().setListaPrincipal(false);
        getListaAvisos().setListaPrincipal(false);
        getListaCondiciones().setListaPrincipal(false);
        getListaPerfiles().setListaPrincipal(false);

        // Only three lists get the attribute renderer. The profile list keeps the renderer it was
        // created with.
        getListaCondiciones().setCellRenderer(new AtributosListRenderer());
        getListaAcciones().setCellRenderer(new AtributosListRenderer());
        getListaAvisos().setCellRenderer(new AtributosListRenderer());

        // Each list is given its own stored-type code (8, 7, 9 and 10) and its own right-click
        // handler. Only BUTTON3 presses are handled. The popup is shown only when crearPopupMenu()
        // returns true and the popup is not already visible, and the panel's graph is published to
        // Portapapeles just before it opens.
        getListaAvisos().setTipoAlmacenado(8);
        getListaAvisos().addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    if (e.getButton() == MouseEvent.BUTTON3) {
                        if (getListaAvisos().crearPopupMenu() && !getListaAvisos().popup.isVisible()) {
                            Portapapeles.setGrafico(getGrafico());
                            getListaAvisos().popup.show(e.getComponent(), e.getX(), e.getY());
                        }
                    }
                }
            });

        // The same right-click handling as the warnings list, here for the profile list with its
        // own stored-type code.
        getListaPerfiles().setTipoAlmacenado(7);
        getListaPerfiles().addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    if (e.getButton() == MouseEvent.BUTTON3) {
                        if (getListaPerfiles().crearPopupMenu() && !getListaPerfiles().popup.isVisible()) {
                            Portapapeles.setGrafico(getGrafico());
                            getListaPerfiles().popup.show(e.getComponent(), e.getX(), e.getY());
                        }
                    }
                }
            });

        // The same right-click handling, here for the action list.
        getListaAcciones().setTipoAlmacenado(9);
        getListaAcciones().addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    if (e.getButton() == MouseEvent.BUTTON3) {
                        if (getListaAcciones().crearPopupMenu() && !getListaAcciones().popup.isVisible()) {
                            Portapapeles.setGrafico(getGrafico());
                            getListaAcciones().popup.show(e.getComponent(), e.getX(), e.getY());
                        }
                    }
                }
            });

        // The same right-click handling, here for the condition list.
        getListaCondiciones().setTipoAlmacenado(10);
        getListaCondiciones().addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    if (e.getButton() == MouseEvent.BUTTON3) {
                        if (getListaCondiciones().crearPopupMenu() && !getListaCondiciones().popup.isVisible()) {
                            Portapapeles.setGrafico(getGrafico());
                            getListaCondiciones().popup.show(e.getComponent(), e.getX(), e.getY());
                        }
                    }
                }
            });

        // A runtime failure inside jbInit is only printed. The constructor still finishes, with
        // whatever layout was built up to that point.
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds and places every widget, adds the tabs, wires each button to its handler and finally
     * fills the unit combo box.
     */
    private void jbInit() {
        setLayout(xYLayout1);
        panelPropiedades.setLayout(xYLayout1);
        panelAccConAviPer.setLayout(xYLayout1);
        pPlazoSimple.setLayout(xYLayoutPlazoSimple);

        jLabel3.setText("Propiedades de tarea en fase para la definici\u00f3n del procedimiento");
        jLabel3.setFont(ModelaUI.fuentePrincipalNegrita);
        jLabel3.setForeground(ModelaUI.colorSeleccion);
        add(jLabel3, new XYConstraints(0, 0, 455, 20));

        jLabel5.setText("Fase actual:");
        jLabel5.setFont(ModelaUI.fuentePrincipalNegrita);
        // Enabled but not editable, so the phase name can be read and selected but not typed over.
        faseField.setEnabled(true);
        faseField.setEditable(false);
        faseField.establecerTipografia(1);

        jLabel6.setText("Tarea en fase:");
        jLabel6.setFont(ModelaUI.fuentePrincipalNegrita);

        tareaField.setEnabled(true);
        tareaField.setEditable(false);
        seleccionarTareaButton.setBorderPainted(false);
        seleccionarTareaButton.setFocusPainted(false);

        jLabel2.setText("Descripci\u00f3n:");
        jLabel2.setFont(ModelaUI.fuentePrincipalNegrita);

        // The description is shown read-only. Its text always comes from the chosen TrTareaEnFase,
        // never from typing.
        descripArea.establecerTipografia(1);
        descripArea.setTipoFiltro(1);
        descripArea.setNumItems(250);
        descripArea.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        descripArea.setEnabled(true);
        descripArea.setEditable(false);

        panelPropiedades.add(jLabel5, new XYConstraints(10, 10, 85, 20));
        panelPropiedades.add(faseField, new XYConstraints(10, 30, 525, 25));

        panelPropiedades.add(jLabel6, new XYConstraints(10, 55, 95, 20));
        panelPropiedades.add(tareaField, new XYConstraints(10, 72, 437, 25));
        panelPropiedades.add(seleccionarTareaButton, new XYConstraints(452, 72, 85, 25));

        panelPropiedades.add(jLabel2, new XYConstraints(10, 100, 90, 20));
        // The area is placed through its scrollable wrapper, not added directly, so long
        // descriptions scroll inside the 525 by 182 box.
        panelPropiedades.add(descripArea.getScrollableArea(), new XYConstraints(10, 120, 525, 182));

        jLabel7.setText("Acciones:");
        // None of the four lists takes keyboard focus, so they are changed only through mouse
        // selection, the popups and the buttons.
        getListaAcciones().setFocusable(false);
        jLabel8.setText("Condiciones:");
        getListaCondiciones().setFocusable(false);
        avisosLabel.setText("Avisos:");
        getListaAvisos().setFocusable(false);
        jLabel4.setText("Perfiles:");
        getListaPerfiles().setFocusable(false);
        // The lists form a two-by-two grid: actions top-left, conditions top-right, warnings
        // bottom-left, profiles bottom-right. Each select and remove pair ends at its list's right
        // edge. For the left column the list spans 10 + 257 = 267, the select button spans 152 +
        // 80 = 232, and the remove button spans 237 + 30 = 267.
        panelAccConAviPer.add(jLabel7, new XYConstraints(10, 10, 100, 20));
        panelAccConAviPer.add(getListaAcciones().getScrollableArea(), new XYConstraints(10, 30, 257, 105));
        panelAccConAviPer.add(seleccionarAccionButton, new XYConstraints(152, 137, 80, 21));
        panelAccConAviPer.add(eliminarAccionButton, new XYConstraints(237, 137, 30, 21));

        panelAccConAviPer.add(jLabel8, new XYConstraints(277, 10, 100, 20));
        panelAccConAviPer.add(getListaCondiciones().getScrollableArea(), new XYConstraints(277, 30, 257, 105));
        panelAccConAviPer.add(seleccionarCondicionButton, new XYConstraints(419, 137, 80, 21));
        panelAccConAviPer.add(eliminarCondicionButton, new XYConstraints(504, 137, 30, 21));

        panelAccConAviPer.add(avisosLabel, new XYConstraints(10, 155, 90, 20));
        panelAccConAviPer.add(getListaAvisos().getScrollableArea(), new XYConstraints(10, 175, 257, 105));
        panelAccConAviPer.add(seleccionarAvisoButton, new XYConstraints(152, 282, 80, 21));
        panelAccConAviPer.add(eliminarAvisoButton, new XYConstraints(237, 282, 30, 21));

        panelAccConAviPer.add(jLabel4, new XYConstraints(277, 155, 165, 20));
        panelAccConAviPer.add(getListaPerfiles().getScrollableArea(), new XYConstraints(277, 175, 257, 105));
        panelAccConAviPer.add(seleccionarPerfilButton, new XYConstraints(419, 282, 80, 21));
        panelAccConAviPer.add(eliminarPerfilButton, new XYConstraints(504, 282, 30, 21));

        unidadesPlazoSimpleLabel.setText("Unidades:");
        unidadesPlazoSimpleLabel.setFont(ModelaUI.fuentePrincipalNegrita);

        // The units field and the description field together make up the deadline.
        // obtenerValoresCampos requires both to be empty or both to be filled.
        unidadesPlazoSimpleTextField.setText("");
        unidadesPlazoSimpleTextField.setTipoFiltro(2);
        unidadesPlazoSimpleTextField.setNumItems(2);
        unidadPlazoSimpleLabel.setText("Unidad:");
        unidadPlazoSimpleLabel.setFont(ModelaUI.fuentePrincipalNegrita);

        descripcionPlazoSimpleLabel.setText("Descripci\u00f3n:");
        descripcionPlazoSimpleLabel.setFont(ModelaUI.fuentePrincipalNegrita);

        descripcionPlazoSimpleTextField.setText("");
        descripcionPlazoSimpleTextField.setNumItems(100);
        descripcionPlazoSimpleTextField.establecerTipografia(1);
        descripcionPlazoSimpleTextField.setTipoFiltro(1);

        pPlazoSimple.add(unidadesPlazoSimpleLabel, new XYConstraints(10, 10, 140, 20));
        pPlazoSimple.add(unidadesPlazoSimpleTextField, new XYConstraints(10, 30, 40, 25));

        pPlazoSimple.add(unidadPlazoSimpleLabel, new XYConstraints(10, 55, 100, 20));
        pPlazoSimple.add(unidadPlazoSimpleComboBox, new XYConstraints(10, 75, 85, 25));

        pPlazoSimple.add(descripcionPlazoSimpleLabel, new XYConstraints(10, 105, 90, 20));
        pPlazoSimple.add(descripcionPlazoSimpleTextField, new XYConstraints(10, 125, 525, 25));
        pPlazoSimple.add(eliminarPlazoSimpleBtn, new XYConstraints(9, 152, 30, 21));

        etiquetaField.establecerTipografia(1);
        etiquetaField.setTipoFiltro(1);
        etiquetaField.setNumItems(11);
        etiquetaField.setEnabled(true);
        etiquetaField.setEditable(false);

        // The list select and remove buttons start disabled. lanzarSeleccionTarea enables them
        // once a task is picked, and so does inicializarCampos with mode 3.
        activarOperacionesListas(false);

        tabbedTareas.add("Propiedades", panelPropiedades);
        tabbedTareas.add("Acciones / Condiciones / Avisos / Perfiles", panelAccConAviPer);
        tabbedTareas.add("Plazo simple", pPlazoSimple);
        add(tabbedTareas, new XYConstraints(0, 25, 546, 340));

        // Each button only delegates to a public or package method, so the same actions can be
        // triggered without clicking.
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

        seleccionarTareaButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    lanzarSeleccionTarea();
                }
            });

        eliminarPlazoSimpleBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    eliminarPlazoSimple();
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

        // Must come after the components are built. limpiarPlazosSimples and eliminarPlazoSimple
        // select "DIAS", which only works once this item exists.
        cargarCmbUnidad();
    }

    /**
     * Chooses the dialog constructor by the current task. When tareaField has text, holds a task
     * and that task has a tarea, the dialog gets the tarea's TrTipoTarea; in every other case it
     * uses the no-argument constructor. The dialog is seeded with the graph and the current
     * profiles only when a graph is set. After setVisible(true), a non-null getElementos()
     * replaces the whole list and paints its background as modified, and a null result leaves the
     * list unchanged.
     */
    public void lanzarSeleccionPerfil() {
        MantenimientoPerfilTareaFaseJDialog mttoPerfilTarea;

        if (!tareaField.getText().equals("")) {
            TrTareaEnFase tareaEnFase = (TrTareaEnFase) tareaField.getObjetoAsignable();

            if (tareaEnFase != null) {
                if (tareaEnFase.getTarea() != null) {
                    mttoPerfilTarea = new MantenimientoPerfilTareaFaseJDialog(tareaEnFase.getTarea().getTrTipoTarea());
                } else {
                    mttoPerfilTarea = new MantenimientoPerfilTareaFaseJDialog();
                }
            } else {
                mttoPerfilTarea = new MantenimientoPerfilTareaFaseJDialog();
            }
        } else {
            mttoPerfilTarea = new MantenimientoPerfilTareaFaseJDialog();
        }

        if (getGrafico() != null) {
            mttoPerfilTarea.setGrafico(getGrafico());

            ConjuntoDatos conjuntoPerfiles = new ConjuntoDatos();
            conjuntoPerfiles.setListaDatos(getListaPerfiles().toArrayList());

            mttoPerfilTarea.inicializarListaElementos(conjuntoPerfiles);
        }

        // Called with false before the dialog is shown, the same as in the action, condition and
        // warning variants.
        mttoPerfilTarea.activarSeleccion(false);
        mttoPerfilTarea.setLocationRelativeTo(null);
        mttoPerfilTarea.setVisible(true);

        if (mttoPerfilTarea.getElementos() != null) {
            getListaPerfiles().removeAllItems();
            getListaPerfiles().addConjuntoDatos(mttoPerfilTarea.getElementos());
            getListaPerfiles().setBackground(ModelaUI.colorFondoTextoModificandose);
        }
    }

    /**
     * Follows the same steps as lanzarSeleccionPerfil for the action list and
     * MantenimientoAccionTareaEnFaseJDialog: typed constructor when a task with a tarea is chosen,
     * seeding only when a graph exists, and whole-list replacement when elements come back.
     */
    public void lanzarSeleccionAccion() {
        MantenimientoAccionTareaEnFaseJDialog mttoAccionTarea = new MantenimientoAccionTareaEnFaseJDialog();

        if (!tareaField.getText().equals("")) {
            TrTareaEnFase tareaEnFase = (TrTareaEnFase) tareaField.getObjetoAsignable();

            if (tareaEnFase != null) {
                if (tareaEnFase.getTarea() != null) {
                    mttoAccionTarea = new MantenimientoAccionTareaEnFaseJDialog(tareaEnFase.getTarea().getTrTipoTarea());
                } else {
                    mttoAccionTarea = new MantenimientoAccionTareaEnFaseJDialog();
                }
            } else {
                mttoAccionTarea = new MantenimientoAccionTareaEnFaseJDialog();
            }
        } else {
            mttoAccionTarea = new MantenimientoAccionTareaEnFaseJDialog();
        }

        if (getGrafico() != null) {
            mttoAccionTarea.setGrafico(getGrafico());

            ConjuntoDatos conjuntoAcciones = new ConjuntoDatos();
            conjuntoAcciones.setListaDatos(getListaAcciones().toArrayList());

            mttoAccionTarea.inicializarListaElementos(conjuntoAcciones);
        }

        mttoAccionTarea.activarSeleccion(false);
        mttoAccionTarea.setLocationRelativeTo(null);
        mttoAccionTarea.setVisible(true);

        if (mttoAccionTarea.getElementos() != null) {
            getListaAcciones().removeAllItems();
            getListaAcciones().addConjuntoDatos(mttoAccionTarea.getElementos());
            getListaAcciones().setBackground(ModelaUI.colorFondoTextoModificandose);
        }
    }

    /**
     * Follows the same steps as lanzarSeleccionPerfil for the condition list. The local variable
     * named conjuntoAcciones holds the current conditions.
     */
    public void lanzarSeleccionCondicion() {
        MantenimientoCondicionTareaEnFaseJDialog mttoCondicionTarea = new MantenimientoCondicionTareaEnFaseJDialog();

        if (!tareaField.getText().equals("")) {
            TrTareaEnFase tareaEnFase = (TrTareaEnFase) tareaField.getObjetoAsignable();

            if (tareaEnFase != null) {
                if (tareaEnFase.getTarea() != null) {
                    mttoCondicionTarea = new MantenimientoCondicionTareaEnFaseJDialog(tareaEnFase.getTarea()
                            .getTrTipoTarea());
                } else {
                    mttoCondicionTarea = new MantenimientoCondicionTareaEnFaseJDialog();
                }
            } else {
                mttoCondicionTarea = new MantenimientoCondicionTareaEnFaseJDialog();
            }
        } else {
            mttoCondicionTarea = new MantenimientoCondicionTareaEnFaseJDialog();
        }

        if (getGrafico() != null) {
            mttoCondicionTarea.setGrafico(getGrafico());

            ConjuntoDatos conjuntoAcciones = new ConjuntoDatos();
            conjuntoAcciones.setListaDatos(getListaCondiciones().toArrayList());

            mttoCondicionTarea.inicializarListaElementos(conjuntoAcciones);
        }

        mttoCondicionTarea.activarSeleccion(false);
        mttoCondicionTarea.setLocationRelativeTo(null);
        mttoCondicionTarea.setVisible(true);

        if (mttoCondicionTarea.getElementos() != null) {

            getListaCondiciones().removeAllItems();
            getListaCondiciones().addConjuntoDatos(mttoCondicionTarea.getElementos());
            getListaCondiciones().setBackground(ModelaUI.colorFondoTextoModificandose);
        }
    }

    /**
     * The dialog receives the phase's tasks only when both the graph and m_faseActiva are set. In
     * every mode except 1, the current task object is passed as well. When a task is selected, it
     * becomes tareaField's object, fills the label and description, enables the list buttons and
     * colours the phase, task and description labels as modified. The four lists are not touched
     * when the task changes.
     */
    public void lanzarSeleccionTarea() {
        MantenimientoTareaEnFaseJDialog mttoTareaEnFase = new MantenimientoTareaEnFaseJDialog();

        if (getGrafico() != null) {
            mttoTareaEnFase.setGrafico(getGrafico());

            if (m_faseActiva != null) {
                mttoTareaEnFase.setFaseActiva(m_faseActiva);

                // nModoActualDeTrabajo is the inherited mode last stored by inicializarCampos, so
                // this branch depends on inicializarCampos having run first.
                if (nModoActualDeTrabajo != 1) {
                    mttoTareaEnFase.inicializarListaElementos(m_faseActiva.getConjuntoTareasEnFase(),
                        tareaField.getObjetoAsignable());
                } else {
                    mttoTareaEnFase.inicializarListaElementos(m_faseActiva.getConjuntoTareasEnFase());
                }
            }
        }

        mttoTareaEnFase.setLocationRelativeTo(null);
        mttoTareaEnFase.setVisible(true);

        if (mttoTareaEnFase.obtenerElementoSeleccionado() != null) {
            TrTareaEnFase tareaFase = null;
            tareaFase = (TrTareaEnFase) mttoTareaEnFase.obtenerElementoSeleccionado();

            if (tareaFase != null) {
                activarOperacionesListas(true);

                tareaField.setObjetoAsignable(tareaFase);
                etiquetaField.setText(tareaFase.getETIQUETA());
                descripArea.setText(tareaFase.getDESCRIPCION());
                jLabel5.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
                jLabel6.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
                jLabel2.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
            } else {
                activarOperacionesListas(false);
            }
        }
    }

    /**
     * Follows the same steps as lanzarSeleccionPerfil for the warning list and
     * MantenimientoAvisoTareaEnFaseJDialog.
     */
    public void lanzarSeleccionAviso() {
        MantenimientoAvisoTareaEnFaseJDialog mttoAvisoTarea = new MantenimientoAvisoTareaEnFaseJDialog();

        if (!tareaField.getText().equals("")) {
            TrTareaEnFase tareaEnFase = (TrTareaEnFase) tareaField.getObjetoAsignable();

            if (tareaEnFase != null) {
                if (tareaEnFase.getTarea() != null) {
                    mttoAvisoTarea = new MantenimientoAvisoTareaEnFaseJDialog(tareaEnFase.getTarea().getTrTipoTarea());
                } else {
                    mttoAvisoTarea = new MantenimientoAvisoTareaEnFaseJDialog();
                }
            } else {
                mttoAvisoTarea = new MantenimientoAvisoTareaEnFaseJDialog();
            }
        } else {
            mttoAvisoTarea = new MantenimientoAvisoTareaEnFaseJDialog();
        }

        if (getGrafico() != null) {
            mttoAvisoTarea.setGrafico(getGrafico());

            ConjuntoDatos conjuntoAvisos = new ConjuntoDatos();
            conjuntoAvisos.setListaDatos(getListaAvisos().toArrayList());

            mttoAvisoTarea.inicializarListaElementos(conjuntoAvisos);
        }

        mttoAvisoTarea.activarSeleccion(false);
        mttoAvisoTarea.setLocationRelativeTo(null);
        mttoAvisoTarea.setVisible(true);

        if (mttoAvisoTarea.getElementos() != null) {
            getListaAvisos().removeAllItems();
            getListaAvisos().addConjuntoDatos(mttoAvisoTarea.getElementos());
            getListaAvisos().setBackground(ModelaUI.colorFondoTextoModificandose);
        }
    }

    /**
     * Empties the widgets only. iDatoAsignable, m_faseActiva and the saved colours stay as they
     * are, and the deadline goes back to empty with "DIAS" selected.
     */
    public void limpiarCampos() {
        etiquetaField.setText("");
        descripArea.setText("");
        tareaField.setText("");
        getListaAcciones().removeAllItems();
        getListaCondiciones().removeAllItems();
        getListaPerfiles().removeAllItems();
        getListaAvisos().removeAllItems();
        limpiarPlazosSimples();

        actualizarListas();
    }

    /**
     * Returns the same record that setValoresAsignables stored or that inicializarCampos created
     * in mode 1. obtenerValoresCampos updates it in place.
     */
    public IAsignable getValoresAsignables() {
        return iDatoAsignable;
    }

    /**
     * Input that is null or not a TrTareaEnFaseDefProcedimiento is ignored and the panel keeps its
     * previous content. Otherwise the fields are cleared first, so each list ends up holding
     * exactly the record's set rather than an append to earlier items. A record without a deadline
     * shows empty inputs with "DIAS".
     */
    public void setValoresAsignables(IAsignable datoAsignable) {
        if ((datoAsignable == null) || !(datoAsignable instanceof TrTareaEnFaseDefProcedimiento)) {
            return;
        }

        limpiarCampos();

        iDatoAsignable = datoAsignable;

        TrTareaEnFaseDefProcedimiento tef = (TrTareaEnFaseDefProcedimiento) iDatoAsignable;

        if (tef.getTareaEnFase() != null) {
            tareaField.setObjetoAsignable(tef.getTareaEnFase());
            etiquetaField.setText(tef.getTareaEnFase().getETIQUETA());
            descripArea.setText(tef.getTareaEnFase().getDESCRIPCION());
        }

        if (tef.getConjuntoPerfilesTareaFase() != null) {
            getListaPerfiles().addConjuntoDatos(tef.getConjuntoPerfilesTareaFase());
        }

        if (tef.getConjuntoAccionTareaFase() != null) {
            getListaAcciones().addConjuntoDatos(tef.getConjuntoAccionTareaFase());
        }

        if (tef.getConjuntoCondicionTareaFase() != null) {
            getListaCondiciones().addConjuntoDatos(tef.getConjuntoCondicionTareaFase());
        }

        if (tef.getConjuntoAvisoTareaFase() != null) {
            getListaAvisos().addConjuntoDatos(tef.getConjuntoAvisoTareaFase());
        }

        TrPlazoSimple plazoSimple = tef.getPlazoSimple();

        if (plazoSimple == null) {
            limpiarPlazosSimples();
        } else {
            setValoresPlazosSimples(plazoSimple);
        }

        actualizarListas();

        return;
    }

    /**
     * The mode argument does not change the result; every mode gets the same title.
     */
    public String getTitulo(int nModoMant) {
        String titulo = "Mantenimiento de tareas en fase";

        return titulo;
    }

    /**
     * Validation fails when there is no record, no task object or no task text, or when exactly
     * one of the deadline units and description is filled. For example, units "5" with an empty
     * description returns false and shows the missing-attributes warning, and the record is left
     * untouched. On success the task, the four lists and the deadline are written into the
     * record's existing sets, which must not be null.
     */
    public boolean obtenerValoresCampos() {
        TrTareaEnFaseDefProcedimiento tareaEnFase = null;
        boolean ok = true;

        tareaEnFase = new TrTareaEnFaseDefProcedimiento();
        tareaEnFase = (TrTareaEnFaseDefProcedimiento) iDatoAsignable;

        if (tareaEnFase == null) {
            ok = false;
        }

        if (tareaField.getObjetoAsignable() == null) {
            ok = false;
        }

        if (tareaField.getText().equals("")) {
            ok = false;
        }

        if (unidadesPlazoSimpleTextField.getText().equals("") && !descripcionPlazoSimpleTextField.getText().equals("")) {
            ok = false;
        }

        if (!unidadesPlazoSimpleTextField.getText().equals("") && descripcionPlazoSimpleTextField.getText().equals("")) {
            ok = false;
        }

        if (!ok) {
            JOptionPane.showMessageDialog(null, MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS,
                MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE);
        } else {
            if (tareaEnFase != null) {
                tareaEnFase.setTareaEnFase((TrTareaEnFase) tareaField.getObjetoAsignable());
            }

            actualizarListas();

            if (tareaEnFase != null) {
                tareaEnFase.getConjuntoAccionTareaFase().setListaDatos(getListaAcciones().toArrayList());
                tareaEnFase.getConjuntoCondicionTareaFase().setListaDatos(getListaCondiciones().toArrayList());
                tareaEnFase.getConjuntoAvisoTareaFase().setListaDatos(getListaAvisos().toArrayList());
                // Runs before the profiles are copied into the record, so each TrPerfilTareaFase
                // already has its PERMISO adjusted for the task type when it is stored.
                actualizarPermisos();
                tareaEnFase.getConjuntoPerfilesTareaFase().setListaDatos(getListaPerfiles().toArrayList());

                // Stores null when both deadline inputs are empty, which clears any deadline the
                // record had.
                tareaEnFase.setPlazoSimple(getValoresPlazoSimple());
            }
        }

        return ok;
    }

    /**
     * Stores the mode, then sets the state. Mode 1 starts a new empty record with controls
     * enabled. Mode 2 disables everything and keeps the label colours. Mode 3 enables everything,
     * list buttons included. Mode 4 saves the current colours and leaves the controls disabled,
     * because activo stays false. Mode 7 and any other value disable the controls, and for those
     * values the label colours are reset to black.
     */
    public void inicializarCampos(int nTipo) {
        this.nModoActualDeTrabajo = nTipo;

        boolean activo = false;
        boolean bReiniciarColoresLabel = true;

        switch (nTipo) {
            case 1:
                iDatoAsignable = new TrTareaEnFaseDefProcedimiento();
                activarOperacionesListas(false);
                limpiarCampos();
                activo = true;
                break;

            case 2:
                activarOperacionesListas(false);
                activo = false;
                bReiniciarColoresLabel = false;
                break;

            case 3:
                activarOperacionesListas(true);
                activo = true;
                break;

            case 4:
                conservarColoresDeFondo();
                bReiniciarColoresLabel = false;
                break;

            case 7:
                activarOperacionesListas(false);
                activo = false;
                break;
        }

        // Applied after the switch, so the edit widgets always match activo. The list select and
        // remove buttons are handled separately by activarOperacionesListas.
        etiquetaField.setEnabled(activo);
        descripArea.setEnabled(activo);
        eliminarPlazoSimpleBtn.setEnabled(activo);
        unidadesPlazoSimpleTextField.setEnabled(activo);
        descripcionPlazoSimpleTextField.setEnabled(activo);
        unidadesPlazoSimpleTextField.setEditable(activo);
        descripcionPlazoSimpleTextField.setEditable(activo);
        unidadPlazoSimpleComboBox.setEnabled(activo);
        seleccionarTareaButton.setEnabled(activo);

        getListaAcciones().setEnabled(activo);
        getListaCondiciones().setEnabled(activo);
        getListaAvisos().setEnabled(activo);
        getListaPerfiles().setEnabled(activo);

        // Refreshes the phase field on each call while an active phase is known. With no phase,
        // the field keeps its current text.
        if (m_faseActiva != null) {
            faseField.setObjetoAsignable(m_faseActiva);
        }

        if (bReiniciarColoresLabel) {
            jLabel5.setForeground(Color.BLACK);
            jLabel6.setForeground(Color.BLACK);
            jLabel2.setForeground(Color.BLACK);
        }
    }

    /**
     * Enables or disables the select and remove buttons of all four lists together. The lists
     * themselves are enabled by inicializarCampos.
     */
    public void activarOperacionesListas(boolean bActivar) {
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

    public void setGrafico(DDPGrafico nuevoGrafico) {
        this.grafico = nuevoGrafico;
    }

    /**
     * A null text is ignored and the current phase text stays.
     */
    public void setTextoFaseActual(String texto) {
        if (texto != null) {
            faseField.setText(texto);
        }
    }

    /**
     * updateUI re-installs each list's look-and-feel delegate, which makes the lists repaint after
     * their items have been replaced.
     */
    public void actualizarListas() {
        getListaAcciones().updateUI();
        getListaCondiciones().updateUI();
        getListaPerfiles().updateUI();
        getListaAvisos().updateUI();
    }

    /**
     * Ignores null, so a caller cannot clear the active phase through this method.
     */
    public void setFaseActiva(TrFase fase) {
        if (fase != null) {
            m_faseActiva = fase;
        }
    }

    /**
     * Gives null when the task field's text is empty, even if an object is still assigned, and
     * also when no object is assigned.
     */
    public TrTareaEnFase getTareaEnFaseActual() {
        if (tareaField.getText().equals("")) {
            return null;
        }

        if (tareaField.getObjetoAsignable() == null) {
            return null;
        }

        return (TrTareaEnFase) tareaField.getObjetoAsignable();
    }


    /**
     * The items are, in index order, DIAS (0), MESES (1) and AÑOS (2). Their text is what
     * getValoresPlazoSimple maps back to the codes D, M and A.
     */
    public void cargarCmbUnidad() {
        unidadPlazoSimpleComboBox.removeAllItems();
        unidadPlazoSimpleComboBox.addItem("DIAS");
        unidadPlazoSimpleComboBox.addItem("MESES");
        unidadPlazoSimpleComboBox.addItem("A\u00d1OS");
        unidadPlazoSimpleComboBox.setSelectedItem("DIAS");
    }

    public void limpiarPlazosSimples() {
        unidadesPlazoSimpleTextField.setText("");
        unidadPlazoSimpleComboBox.setSelectedItem("DIAS");
        descripcionPlazoSimpleTextField.setText("");
    }

    /**
     * Shows the unit count as decimal text and maps the unit code to a combo item. For example, 3
     * with "M" shows "3" and MESES. An empty code, or one that is not D, M or A, leaves the combo
     * on its current item, which is "DIAS" when called from setValoresAsignables after
     * limpiarCampos.
     */
    public void setValoresPlazosSimples(TrPlazoSimple plazoSimple) {
        if (plazoSimple == null) {
            return;
        }

        int nNumUnidades = plazoSimple.getNumUnidades();
        unidadesPlazoSimpleTextField.setText(String.valueOf(nNumUnidades));
        descripcionPlazoSimpleTextField.setText(plazoSimple.getDescripcion());

        if (!plazoSimple.getUnidad().equals("")) {
            if (plazoSimple.getUnidad().equals("D")) {
                unidadPlazoSimpleComboBox.setSelectedItem("DIAS");
            }

            if (plazoSimple.getUnidad().equals("M")) {
                unidadPlazoSimpleComboBox.setSelectedItem("MESES");
            }

            if (plazoSimple.getUnidad().equals("A")) {
                unidadPlazoSimpleComboBox.setSelectedItem("A\u00d1OS");
            }
        }
    }

    /**
     * Returns null when either deadline input is empty. Otherwise it builds a new TrPlazoSimple
     * from the units text, the description, the active phase and the unit code of the selected
     * item. For example, "10" with AÑOS gives numUnidades 10 and unidad "A". The units text must
     * parse as an int, or Integer.parseInt throws NumberFormatException.
     */
    private TrPlazoSimple getValoresPlazoSimple() {
        TrPlazoSimple plazoSimple = new TrPlazoSimple();
        int nSelectedItem;

        if (unidadesPlazoSimpleTextField.getText().equals("")) {
            return null;
        }

        if (descripcionPlazoSimpleTextField.getText().equals("")) {
            return null;
        }

        plazoSimple.setNumUnidades(Integer.parseInt(unidadesPlazoSimpleTextField.getText()));
        plazoSimple.setDESCRIPCION(descripcionPlazoSimpleTextField.getText());
        plazoSimple.setFaseAsociada(m_faseActiva);

        nSelectedItem = unidadPlazoSimpleComboBox.getSelectedIndex();

        if (unidadPlazoSimpleComboBox.getItemAt(nSelectedItem).toString().equals("DIAS")) {
            plazoSimple.setUnidad("D");
        }

        if (unidadPlazoSimpleComboBox.getItemAt(nSelectedItem).toString().equals("MESES")) {
            plazoSimple.setUnidad("M");
        }

        if (unidadPlazoSimpleComboBox.getItemAt(nSelectedItem).toString().equals("A\u00d1OS")) {
            plazoSimple.setUnidad("A");
        }

        return plazoSimple;
    }

    /**
     * Each input that had a value is painted with the "modifying" background before it is reset,
     * so the user can see which parts of the deadline were removed. The combo is always set back
     * to "DIAS".
     */
    void eliminarPlazoSimple() {
        if (!unidadesPlazoSimpleTextField.getText().equals("")) {
            unidadesPlazoSimpleTextField.setBackground(ModelaUI.colorFondoTextoModificandose);
        }

        if (!descripcionPlazoSimpleTextField.getText().equals("")) {
            descripcionPlazoSimpleTextField.setBackground(ModelaUI.colorFondoTextoModificandose);
        }

        if (unidadPlazoSimpleComboBox.getSelectedItem() != "DIAS") {
            unidadPlazoSimpleComboBox.setBackground(ModelaUI.colorFondoTextoModificandose);
        }

        unidadesPlazoSimpleTextField.setText("");
        descripcionPlazoSimpleTextField.setText("");
        unidadPlazoSimpleComboBox.setSelectedItem("DIAS");
    }


    /**
     * Does nothing when the list is empty, nothing is selected, or the user does not press
     * "Aceptar", which is the first option (Cancelar is the default button). It removes the item
     * at getSelectedIndex() and moves the selection one row up. For example, removing index 2
     * selects index 1, while removing index 0 sets no new selection. The tooltip is cleared once
     * the list is empty, and the list is marked as modified.
     */
    void eliminarPerfil() {
        if (!getListaPerfiles().hasAnyObject()) {
            return;
        }

        if (getListaPerfiles().getSelectedValue() == null) {
            return;
        }

        Object[] options = { "Aceptar", "Cancelar" };
        int n =
            JOptionPane.showOptionDialog(this, "\u00bfConfirma eliminar el elemento seleccionado?", "Eliminar",
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);

        if (n != JOptionPane.YES_OPTION) {
            return;
        }

        if (getListaPerfiles().getSelectedValue() != null) {
            int index = getListaPerfiles().getSelectedIndex();
            getListaPerfiles().removeItem(index);

            if (index > 0) {
                getListaPerfiles().setSelectionInterval(index - 1, index - 1);
            }

            if (!getListaPerfiles().hasAnyObject()) {
                getListaPerfiles().setToolTipText(null);
            }

            getListaPerfiles().setBackground(ModelaUI.colorFondoTextoModificandose);
        }
    }

    /**
     * The same confirm-and-remove steps as eliminarPerfil, applied to the action list.
     */
    void eliminarAccion() {
        if (!getListaAcciones().hasAnyObject()) {
            return;
        }

        if (getListaAcciones().getSelectedValue() == null) {
            return;
        }

        Object[] options = { "Aceptar", "Cancelar" };
        int n =
            JOptionPane.showOptionDialog(this, "\u00bfConfirma eliminar el elemento seleccionado?", "Eliminar",
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);

        if (n != JOptionPane.YES_OPTION) {
            return;
        }

        if (getListaAcciones().getSelectedValue() != null) {
            int index = getListaAcciones().getSelectedIndex();
            getListaAcciones().removeItem(index);

            if (index > 0) {
                getListaAcciones().setSelectionInterval(index - 1, index - 1);
            }

            if (!getListaAcciones().hasAnyObject()) {
                getListaAcciones().setToolTipText(null);
            }

            getListaAcciones().setBackground(ModelaUI.colorFondoTextoModificandose);
        }
    }

    /**
     * The same confirm-and-remove steps as eliminarPerfil, applied to the condition list.
     */
    void eliminarCondicion() {
        if (!getListaCondiciones().hasAnyObject()) {
            return;
        }

        if (getListaCondiciones().getSelectedValue() == null) {
            return;
        }

        Object[] options = { "Aceptar", "Cancelar" };
        int n =
            JOptionPane.showOptionDialog(this, "\u00bfConfirma eliminar el elemento seleccionado?", "Eliminar",
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);

        if (n != JOptionPane.YES_OPTION) {
            return;
        }

        if (getListaCondiciones().getSelectedValue() != null) {
            int index = getListaCondiciones().getSelectedIndex();
            getListaCondiciones().removeItem(index);

            if (index > 0) {
                getListaCondiciones().setSelectionInterval(index - 1, index - 1);
            }

            if (!getListaCondiciones().hasAnyObject()) {
                getListaCondiciones().setToolTipText(null);
            }

            getListaCondiciones().setBackground(ModelaUI.colorFondoTextoModificandose);
        }
    }

    /**
     * The same confirm-and-remove steps as eliminarPerfil, applied to the warning list.
     */
    void eliminarAviso() {
        if (!getListaAvisos().hasAnyObject()) {
            return;
        }

        if (getListaAvisos().getSelectedValue() == null) {
            return;
        }

        Object[] options = { "Aceptar", "Cancelar" };
        int n =
            JOptionPane.showOptionDialog(this, "\u00bfConfirma eliminar el elemento seleccionado?", "Eliminar",
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);

        if (n != JOptionPane.YES_OPTION) {
            return;
        }

        if (getListaAvisos().getSelectedValue() != null) {
            int index = getListaAvisos().getSelectedIndex();
            getListaAvisos().removeItem(index);

            if (index > 0) {
                getListaAvisos().setSelectionInterval(index - 1, index - 1);
            }

            if (!getListaAvisos().hasAnyObject()) {
                getListaAvisos().setToolTipText(null);
            }

            getListaAvisos().setBackground(ModelaUI.colorFondoTextoModificandose);
        }
    }

    /**
     * Changes nothing when there are no profiles, no task object or no tarea. Tasks of type
     * MANIPULAR_DATOS or OTROS have every profile's PERMISO cleared. Any other type gets "T" on
     * profiles that have no PERMISO.
     */
    private void actualizarPermisos() {
        if (getListaPerfiles().getNumItems() <= 0) {
            return;
        }

        TrTareaEnFase tareaFase = (TrTareaEnFase) tareaField.getObjetoAsignable();

        if (tareaFase != null) {
            if (tareaFase.getTarea() != null) {
                if ((tareaFase.getTarea().getTrTipoTarea() == TrTipoTarea.MANIPULAR_DATOS) ||
                        (tareaFase.getTarea().getTrTipoTarea() == TrTipoTarea.OTROS)) {
                    actualizarPermisosBloque();
                } else {
                    actualizarPermisosDocumento();
                }
            }
        }
    }

    /**
     * Sets each profile's PERMISO to null in place. The same objects are later copied into the
     * record by obtenerValoresCampos.
     */
    private void actualizarPermisosBloque() {
        for (int i = 0; i < getListaPerfiles().getNumItems(); i++) {
            TrPerfilTareaFase perfil = (TrPerfilTareaFase) getListaPerfiles().getElementAt(i);

            if (perfil != null) {
                if (perfil.getPERMISO() != null) {
                    perfil.setPERMISO(null);
                }
            }
        }
    }

    /**
     * Only fills a missing PERMISO. A profile that already has a value keeps it.
     */
    private void actualizarPermisosDocumento() {
        for (int i = 0; i < getListaPerfiles().getNumItems(); i++) {
            TrPerfilTareaFase perfil = (TrPerfilTareaFase) getListaPerfiles().getElementAt(i);

            if (perfil != null) {
                if (perfil.getPERMISO() == null) {
                    perfil.setPERMISO("T");
                }
            }
        }
    }

    /**
     * Sends focus to the deadline units field, which sits on the third tab.
     */
    public void inicializarFoco() {
        unidadesPlazoSimpleTextField.requestFocus();
    }

    /**
     * Called by inicializarCampos in mode 4. It records the current foreground of the three labels
     * and the backgrounds of the deadline inputs and the four lists, so that
     * restaurarColoresDeFondo can undo later "modified" highlighting.
     */
    public void conservarColoresDeFondo() {
        colorFuenteFase = jLabel5.getForeground();
        colorFuenteTarea = jLabel6.getForeground();
        colorFuenteDescripcion = jLabel2.getForeground();

        colorFondoUnidades = unidadesPlazoSimpleTextField.getBackground();
        colorFondoUnidad = unidadPlazoSimpleComboBox.getBackground();
        colorFondoDescripcionPlazo = descripcionPlazoSimpleTextField.getBackground();

        colorFondoListaAcciones = getListaAcciones().getBackground();
        colorFondoListaCondiciones = getListaCondiciones().getBackground();
        colorFondoListaAvisos = getListaAvisos().getBackground();
        colorFondoListaPerfiles = getListaPerfiles().getBackground();
    }

    /**
     * Puts back only the colours that were saved and nulls each one after use, so a second call
     * without a new conservarColoresDeFondo changes nothing.
     */
    public void restaurarColoresDeFondo() {
        if (colorFuenteFase != null) {
            jLabel5.setForeground(colorFuenteFase);
            colorFuenteFase = null;
        }

        if (colorFuenteTarea != null) {
            jLabel6.setForeground(colorFuenteTarea);
            colorFuenteTarea = null;
        }

        if (colorFuenteDescripcion != null) {
            jLabel2.setForeground(colorFuenteDescripcion);
            colorFuenteDescripcion = null;
        }

        if (colorFondoUnidades != null) {
            unidadesPlazoSimpleTextField.setBackground(colorFondoUnidades);
            colorFondoUnidades = null;
        }

        if (colorFondoUnidad != null) {
            unidadPlazoSimpleComboBox.setBackground(colorFondoUnidad);
            colorFondoUnidad = null;
        }

        if (colorFondoDescripcionPlazo != null) {
            descripcionPlazoSimpleTextField.setBackground(colorFondoDescripcionPlazo);
            colorFondoDescripcionPlazo = null;
        }

        if (colorFondoListaAcciones != null) {
            getListaAcciones().setBackground(colorFondoListaAcciones);
            colorFondoListaAcciones = null;
        }

        if (colorFondoListaCondiciones != null) {
            getListaCondiciones().setBackground(colorFondoListaCondiciones);
            colorFondoListaCondiciones = null;
        }

        if (colorFondoListaAvisos != null) {
            getListaAvisos().setBackground(colorFondoListaAvisos);
            colorFondoListaAvisos = null;
        }

        if (colorFondoListaPerfiles != null) {
            getListaPerfiles().setBackground(colorFondoListaPerfiles);
            colorFondoListaPerfiles = null;
        }
    }

    /**
     * True when any of the four lists has more than one selected value; the last matching list
     * does not change the result.
     */
    public boolean haySeleccionMultiple() {
        boolean bMultiple = false;

        if ((getListaAcciones().getSelectedValues() != null) && (getListaAcciones().getSelectedValues().length > 1)) {
            bMultiple = true;
        }

        if ((getListaCondiciones().getSelectedValues() != null) &&
                (getListaCondiciones().getSelectedValues().length > 1)) {
            bMultiple = true;
        }

        if ((getListaAvisos().getSelectedValues() != null) && (getListaAvisos().getSelectedValues().length > 1)) {
            bMultiple = true;
        }

        if ((getListaPerfiles().getSelectedValues() != null) && (getListaPerfiles().getSelectedValues().length > 1)) {
            bMultiple = true;
        }

        return bMultiple;
    }

    public DDPGrafico getGrafico() {
        return grafico;
    }

    /**
     * The list setters only replace the field. The replacement is not placed in the layout or
     * given listeners, because that wiring happens once in inicializarPanel and jbInit.
     */
    public void setListaAcciones(JListAsignable listaAcciones) {
        this.listaAcciones = listaAcciones;
    }

    public JListAsignable getListaAcciones() {
        return listaAcciones;
    }

    public void setListaAvisos(JListAsignable listaAvisos) {
        this.listaAvisos = listaAvisos;
    }

    public JListAsignable getListaAvisos() {
        return listaAvisos;
    }

    public void setListaCondiciones(JListAsignable listaCondiciones) {
        this.listaCondiciones = listaCondiciones;
    }

    public JListAsignable getListaCondiciones() {
        return listaCondiciones;
    }

    public void setListaPerfiles(JListAsignable listaPerfiles) {
        this.listaPerfiles = listaPerfiles;
    }

    public JListAsignable getListaPerfiles() {
        return listaPerfiles;
    }
}
