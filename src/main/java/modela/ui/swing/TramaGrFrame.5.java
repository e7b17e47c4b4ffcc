package modela.ui.swing;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.Printable;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import modela.conf.ModelaConf;
import modela.ui.ModelaUI;
import modela.ui.piccolo.PCanvasModela;

/**
 * Main window frame. It builds and owns the menu bar; menu actions delegate to handler methods of
 * this class. The menu items are final fields created once, so calling inicializarMenus a second
 * time would add each item to its menu again and attach another listener to it.
 */
public class TramaGrFrame extends JFrame implements Printable {
  /**
   * Used directly by the Opciones listener after the options dialog returns. It must be assigned
   * before that menu item can be clicked, or the listener fails with a NullPointerException.
   */
  PCanvasModela canvas;
  private final JMenuBar menuBar = new JMenuBar();
  private final JMenu menuFile = new JMenu();
  private final JMenu menuMttoTablas = new JMenu();
  private final JMenu menuConfig = new JMenu();
  private final JMenu menuHelp = new JMenu();

  private final JMenuItem menuPropiedadesDDP = new JMenuItem();
  private final JMenuItem menuPlantillasDDP = new JMenuItem();
  private final JMenuItem menuFichasDDP = new JMenuItem();
  private final JMenuItem menuOrganismosDDP = new JMenuItem();
  private final JMenuItem menuNormativasDDP = new JMenuItem();
  private final JMenuItem menuPlazosDDP = new JMenuItem();

  private final JMenuItem menuFileNew = new JMenuItem();
  private final JMenuItem menuFileOpen = new JMenuItem();
  private final JMenuItem menuFileSave = new JMenuItem();
  private final JMenuItem menuFileSaveAs = new JMenuItem();
  private final JMenuItem menuFileClose = new JMenuItem();
  private final JMenuItem menuFilePrint = new JMenuItem();
  private final JMenuItem menuInforme = new JMenuItem();
  private final JMenuItem menuInformeGuiaProc = new JMenuItem();
  private final JMenuItem menuImportarEntidad = new JMenuItem();
  private final JMenu menuReutilizables = new JMenu();
  private final JMenuItem menuAsociarProcedimiento = new JMenuItem();
  private final JMenuItem menuConfigurarProcedimientos = new JMenuItem();
  private final JMenu menuFileSaveJpg = new JMenu();
  private final JMenuItem menuFileSaveJpgCurrentView = new JMenuItem();
  private final JMenuItem menuFileSaveJpgTotalView = new JMenuItem();
  private final JMenuItem menuFileLimpiar = new JMenuItem();
  private final JMenuItem menuFileExit = new JMenuItem();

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
  private final JMenuItem menuMttoPlantillas = new JMenuItem();
  private final JMenuItem menuMttoTipoParrafos = new JMenuItem();
  private final JMenuItem menuMttoTipoDocumento = new JMenuItem();
  private final JMenuItem menuMttoVariables = new JMenuItem();

  private final JMenuItem menuMostrarPropiedadesGrafico = new JMenuItem();

  /**
   * Groups the two logo radio items so that selecting one deselects the other. Only the group
   * enforces this; adding the items to the JMenu does not.
   */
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
   * Sets the text, icons and listeners, then assembles the menus in display order, reads the saved
   * preferences into the check and radio items, and attaches the top-level menus to menuBar. The
   * saved state is read only here, so a later change to ModelaConf is not shown until the items
   * are set again.
   */
  public void inicializarMenus() {

    menuFile.setText("Definición de procedimiento");

    menuFileNew.setText("Nuevo");
    // getResource returns null for a missing resource, and new ImageIcon((URL) null) throws. Every
    // icon path in this method must exist on the classpath next to ModelaUI, or building the menus
    // aborts partway through.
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
    // This uses the same PDF icon as menuInforme, because both entries produce a procedure report.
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
    // This is a submenu with no listener of its own; its two items are added to it further down,
    // before it is placed in menuFile.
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
    // This is a submenu; the current-view and total-view items below are the actions that actually
    // run.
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

    // Only the Metafases entry refreshes the locator panels after its maintenance dialog. Editing
    // metaphases changes what those panels list, so dropping this call leaves them stale until
    // something else refreshes them.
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

    // Labelled "Opciones", but it opens the graph properties. After the dialog returns, the
    // transition icons, phase icons and labels are redrawn so that the new options appear on the
    // canvas immediately.
    menuMostrarPropiedadesGrafico.setText("Opciones");
    menuMostrarPropiedadesGrafico.setIcon(new ImageIcon(ModelaUI.class.getResource(ModelaUI.IMG_MENU_OPCIONES)));
    menuMostrarPropiedadesGrafico.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        menuMostrarPropiedadesGrafico_ActionPerformed(ae);
          // Vuelvo a dibujar las fases y transiciones para que al cambiar las opciones se vean las modificaciones realizadas.
        canvas.actualizarIconosTr();
        canvas.actualizarIconosFs();
        canvas.actualizarEtiquetas();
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
        // Unlike the entries above, the handlers from here down take no ActionEvent.
        menuVaciarPortapapeles_ActionPerformed();
      }
    });
    // Check items toggle their selected state before the listener runs, so the handler can read
    // the new state from the item. The initial state is loaded from ModelaConf further down.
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

    // menuLogotipo gets its text from its constructor, and the two radio items also got their text
    // there; the setText calls below repeat those same values.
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

    // The order of the add calls is the order shown on screen. The separators split the menu into
    // file operations, procedure data, reuse, reports and export, and exit.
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
    // The submenu is filled before it is added to menuFile. Swing also allows adding items
    // afterwards, so this order is for readability only.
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
    menuConfig.addSeparator();

    // Each radio item is put into the group and also added to the menu. The group controls
    // exclusive selection and the menu controls visibility; dropping either one breaks that
    // behaviour.
    menuGrupoLogotipoInforme.add(menuLogoDefecto);
    menuGrupoLogotipoInforme.add(menuLogoOtro);
    menuLogotipo.add(menuLogoDefecto);
    menuLogotipo.add(menuLogoOtro);
    menuConfig.add(menuLogotipo);
    // The saved logo path selects the radio item. It is the default only when it equals
    // IMG_LOGO_JUSTICIA exactly; any other value, including one that merely differs in spelling,
    // selects "Otro". A null from getLogoInforme would throw here.
    if (ModelaConf.getLogoInforme().equals(ModelaUI.IMG_LOGO_JUSTICIA)) {
        menuLogoDefecto.setSelected(true);
        // With the default logo there is no custom path to show, so any earlier tooltip is
        // cleared.
        menuLogoOtro.setToolTipText(null);
    }
    else {
        menuLogoOtro.setSelected(true);
        // The tooltip on "Otro" shows the configured logo path, so the user can see which file is
        // in use without opening a dialog.
        menuLogoOtro.setToolTipText(ModelaConf.getLogoInforme());
    }

    menuConfig.addSeparator();
    menuConfig.add(menuLimpiarHistorico);
    menuConfig.add(menuVaciarPortapapeles);
    menuConfig.addSeparator();
    menuConfig.add(menuMostrarToolTips);
    // The selected state is set after the item is added to its menu. setSelected does not fire
    // ActionListeners, so loading the preference does not run the toggle handler.
    menuMostrarToolTips.setSelected(ModelaConf.getMostrarToolTip());
    menuConfig.add(menuMostrarNotasRapidas);
    menuMostrarNotasRapidas.setSelected(ModelaConf.getMostrarPostIt());

    menuHelp.add(menuHelpAbout);

    // Widens each top-level menu title by 4 pixels on the left and on the right, starting from its
    // current look-and-feel margin. This assumes getMargin returns non-null; a look-and-feel that
    // returned null would make this line throw.
    menuFile.setMargin(new java.awt.Insets(menuFile.getMargin().top,menuFile.getMargin().left+4,menuFile.getMargin().bottom,menuFile.getMargin().right+4));
    menuBar.add(menuFile);
    menuMttoTablas.setMargin(new java.awt.Insets(menuMttoTablas.getMargin().top,menuMttoTablas.getMargin().left+4,menuMttoTablas.getMargin().bottom,menuMttoTablas.getMargin().right+4));
    menuBar.add(menuMttoTablas);
    menuConfig.setMargin(new java.awt.Insets(menuConfig.getMargin().top,menuConfig.getMargin().left+4,menuConfig.getMargin().bottom,menuConfig.getMargin().right+4));
    menuBar.add(menuConfig);
    menuHelp.setMargin(new java.awt.Insets(menuHelp.getMargin().top,menuHelp.getMargin().left+4,menuHelp.getMargin().bottom,menuHelp.getMargin().right+4));
    menuBar.add(menuHelp);

    // This runs last, once menuFile and the other menus are fully built and attached, so the
    // history entries can be added to menus that already exist.
    inicializarMenuHistorico();
  }

}
