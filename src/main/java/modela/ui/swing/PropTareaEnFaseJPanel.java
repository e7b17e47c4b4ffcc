/*
 * Swing form for viewing and editing one TrTareaEnFase. setValoresAsignables copies the object
 * into the fields and keeps it in the shared iDatoAsignable, and obtenerValoresCampos validates
 * the fields and writes them back into that same instance. The tarea, the tarea llamante and the
 * tipo de acto are chosen through modal maintenance dialogs, which are filled from the DDPGrafico
 * given to setGrafico. inicializarCampos stores the working mode in nModoActualDeTrabajo and
 * enables or locks the controls; the selectors read that mode to decide whether to preselect the
 * current value. setFaseActiva must run before saving for the fase to be written, and
 * conservarColoresDeFondo pairs with restaurarColoresDeFondo.
 */
package modela.ui.swing;

import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.bd.MantenimientoJDialog;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.ui.swing.excontrols.JCheckBoxEx;
import lordeno.ui.swing.excontrols.JFiltroTextArea;
import lordeno.ui.swing.excontrols.JFiltroTextField;
import lordeno.ui.swing.excontrols.JPanelAtributable;
import lordeno.ui.swing.excontrols.JTextFieldAsignable;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import modela.bd.obj.TrBloquePermitido;
import modela.bd.obj.TrDocumentoPermitido;
import modela.bd.obj.TrFase;
import modela.bd.obj.TrTarea;
import modela.bd.obj.TrTareaEnFase;
import modela.bd.obj.TrTipoActo;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

/**
 * Panel que permite crear, modificar y eliminar tareas en fase.
 */
public class PropTareaEnFaseJPanel extends JPanelAtributable
{
  private static final long serialVersionUID = -4191907419237422339L;
  private final JLabel jLabel1 = new JLabel();
  private final XYLayout xYLayout1 = new XYLayout();
  private final JFiltroTextField etiquetaField = new JFiltroTextField();
  private final JLabel jLabel2 = new JLabel();
  private final JFiltroTextArea descripArea = new JFiltroTextArea();
  private final JLabel textoAuxiliarLabel = new JLabel();
  private final JFiltroTextField textoAuxiliarField = new JFiltroTextField();
  private final JCheckBoxEx obligatoriaCheck = new JCheckBoxEx();
  private final JCheckBoxEx validaCheck = new JCheckBoxEx();
  private final JLabel jLabel3 = new JLabel();
  private final JLabel ordenLabel = new JLabel();
  private final JFiltroTextField ordenField = new JFiltroTextField();
  /**
   * Source of the tarea and tipo de acto lists shown by the selection dialogs; it stays null until
   * setGrafico is called, and with null the tarea dialogs open without a preloaded list.
   */
  private DDPGrafico grafico = null;
  private final JLabel jLabel5 = new JLabel();
  private final JLabel jLabel6 = new JLabel();
  private final JTextFieldAsignable faseField = new JTextFieldAsignable();
  private final JTextFieldAsignable tareaField = new JTextFieldAsignable();
  private final JLabel jLabel7 = new JLabel();
  private final JLabel jLabel8 = new JLabel();
  ImageIcon eliminarIconN = new ImageIcon(PropTareaEnFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR));
  ImageIcon eliminarIconS = new ImageIcon(PropTareaEnFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR_SOBRE));
  ImageIcon eliminarIconD = new ImageIcon(PropTareaEnFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR_NO_ENABLED));
  ImageIcon agregarIconN = new ImageIcon(PropTareaEnFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_AGREGAR));
  ImageIcon agregarIconS = new ImageIcon(PropTareaEnFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_AGREGAR_SOBRE));
  ImageIcon agregarIconD = new ImageIcon(PropTareaEnFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_AGREGAR_NO_ENABLED));
  ImageIcon asignarIconN = new ImageIcon(PropTareaEnFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_ASIGNAR));
  ImageIcon asignarIconS = new ImageIcon(PropTareaEnFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_ASIGNAR_SOBRE));
  ImageIcon asignarIconD = new ImageIcon(PropTareaEnFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_ASIGNAR_NO_ENABLED));
  ImageIcon seleccionarIconN = new ImageIcon(PropBloquePermitidoJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION));
  ImageIcon seleccionarIconS = new ImageIcon(PropBloquePermitidoJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_SOBRE));
  ImageIcon seleccionarIconD = new ImageIcon(PropBloquePermitidoJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_NO_ENABLED));
  /**
   * Each button is built by CreadorButton from the N, D and S variants of one icon set, with the S
   * icon passed twice.
   */
  private final JButton seleccionarTareaButton = (JButton)CreadorButton.crearBoton(1,false,asignarIconN,asignarIconD, asignarIconS,asignarIconS); 
  private final JButton agregarPerfilButton = (JButton)CreadorButton.crearBoton(1,false,agregarIconN,agregarIconD, agregarIconS,agregarIconS);
  private final JButton eliminarPerfilButton = (JButton)CreadorButton.crearBoton(1,false,eliminarIconN,eliminarIconD, eliminarIconS,eliminarIconS);
  private final JButton agregarAccionButton = (JButton)CreadorButton.crearBoton(1,false,agregarIconN,agregarIconD, agregarIconS,agregarIconS);
  private final JButton eliminarAccionButton = (JButton)CreadorButton.crearBoton(1,false,eliminarIconN,eliminarIconD, eliminarIconS,eliminarIconS);
  private final JButton eliminarCondicionButton = (JButton)CreadorButton.crearBoton(1,false,eliminarIconN,eliminarIconD, eliminarIconS,eliminarIconS);
  private final JButton agregarCondicionButton = (JButton)CreadorButton.crearBoton(1,false,agregarIconN,agregarIconD, agregarIconS,agregarIconS);
  /**
   * Chooses where jbInit places the fase label and field, so it must hold its final value before
   * jbInit runs.
   */
  private boolean m_bVisualizarMtto = false;
  /**
   * Only ever replaced by a non-null fase. obtenerValoresCampos writes it into the edited object,
   * getTareaEnFaseSeleccionada requires it, and inicializarCampos shows it in faseField.
   */
  private TrFase m_faseActiva = null;
  private final JLabel bloqueIniLabel = new JLabel();
  private final JTextFieldAsignable bloqueIniField = new JTextFieldAsignable();
  private final JButton bloqueIniButton = (JButton)CreadorButton.crearBoton(1,false,asignarIconN,asignarIconD, asignarIconS,asignarIconS);
  private final JLabel etiqLargaLabel = new JLabel();
  JFiltroTextField etiquetaLargaField = new JFiltroTextField();
  private final JCheckBoxEx informarCheck = new JCheckBoxEx();
  ImageIcon quitarIconN = new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_QUITAR));
  ImageIcon quitarIconS = new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_QUITAR_SOBRE));
  ImageIcon quitarIconD = new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_QUITAR_NO_ENABLED));
  JButton eliminarTareaLlamanteButton = (JButton)CreadorButton.crearBoton(1,false,quitarIconN,quitarIconD, quitarIconS,quitarIconS);
  JLabel labelTipoActo = new JLabel();
  private final JTextFieldAsignable tipoActoField = new JTextFieldAsignable();
  protected javax.swing.JButton btnSelTipoActo = (JButton)CreadorButton.crearBoton(1,false,seleccionarIconN,seleccionarIconD, seleccionarIconS,seleccionarIconS);
  protected javax.swing.JButton eliminarTipoActoBtn =  (JButton)CreadorButton.crearBoton(1,false,quitarIconN,quitarIconD, quitarIconS,quitarIconS);
  /**
   * Snapshot taken by conservarColoresDeFondo and consumed once by restaurarColoresDeFondo, which
   * sets each field back to null after restoring it.
   */
  private Color colorFuenteFase = null;
  private Color colorFuenteTarea = null;
  private Color colorFondoEtiqueta = null;
  private Color colorFondoDescripcion = null;
  private Color colorFondoTextoAux = null;
  private Color colorFondoEtiquetaLarga = null;
  private Color colorFuenteTareaLlamante = null;
  private Color colorFondoOrden = null;
  private Color colorFondoObligatoria = null;
  private Color colorFondoValida = null;
  private Color colorFondoInformar = null;

  /**
   * Constructor del panel de modificacion de atributos de una tarea en fase.
   * @param bVisualizarMtto Indica si el panel se muestra en el diálogo de mantenimiento.
   */
  public PropTareaEnFaseJPanel(boolean bVisualizarMtto)
  {
    // Assigned before inicializarPanel because jbInit reads this flag to choose the constraints of
    // the fase row.
    m_bVisualizarMtto=bVisualizarMtto;
    inicializarPanel();
  }

  /**
   * Leaves m_bVisualizarMtto false, so the fase row gets the constraints 85/170 instead of the
   * left-aligned ones.
   */
  public PropTareaEnFaseJPanel()
  {
    inicializarPanel();
  }

  /**
   * Builds the component tree once per instance. An Exception thrown by jbInit is printed and
   * construction continues with whatever was added before it.
   */
  private void inicializarPanel()
  {
    grafico=null;
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Inicializa los valores de los atributos de la clase y de la vista que se muestra al usuario.
   */
  private void jbInit()
  {
    // The layout is set before any add call, because every add below passes XYConstraints, which
    // this layout interprets.
    this.setLayout(xYLayout1);

    jLabel3.setText("Propiedades de tarea en fase");
    jLabel3.setFont(ModelaUI.fuentePrincipalNegrita);
    jLabel3.setForeground(ModelaUI.colorSeleccion);
    jLabel5.setText("Fase actual:");
    jLabel5.setFont(ModelaUI.fuentePrincipalNegrita);
    ordenLabel.setText("Orden:");
    jLabel1.setText("Etiqueta:");
    jLabel1.setFont(ModelaUI.fuentePrincipalNegrita);
    jLabel2.setText("Descripción:");
    jLabel2.setFont(ModelaUI.fuentePrincipalNegrita);
    jLabel6.setText("Tarea:");
    jLabel6.setFont(ModelaUI.fuentePrincipalNegrita);


    etiqLargaLabel.setText("Etiqueta larga:");
    etiquetaLargaField.setTipoFiltro(1);
    etiquetaLargaField.setNumItems(25);

    // Enabled but read-only at start; inicializarCampos turns editing on in the modes where activo
    // is true.
    etiquetaLargaField.setEnabled(true);
    etiquetaLargaField.setEditable(false);

    informarCheck.setText("Informar");
    jLabel7.setText("Acciones:");
    jLabel8.setText("Condiciones:");


    // The fase field is display only and not focusable. Its content comes from setObjetoAsignable
    // or setTextoFaseActual; no shown code makes it editable.
    faseField.setEnabled(true);
    faseField.setEditable(false);
    faseField.establecerTipografia(1);
    faseField.setFocusable(false);
    ordenField.setNumItems(2);
    ordenField.setTipoFiltro(2);
    ordenField.setEnabled(true);
    // The orden text starts read-only, and obtenerValoresCampos later parses it as an integer.
    ordenField.setEditable(false);
    etiquetaField.setTipoFiltro(1);
    etiquetaField.setNumItems(11);
    etiquetaField.setEnabled(true);
    etiquetaField.setEditable(false);
    tareaField.setEnabled(true);
    tareaField.setEditable(false);


    // The description area is not added directly; its scrollable wrapper is added at the
    // description row below.
    descripArea.establecerTipografia(1);
    descripArea.setTipoFiltro(1);
    descripArea.setNumItems(250);
    descripArea.setBorder(BorderFactory.createBevelBorder(1));
    descripArea.setEnabled(true);
    descripArea.setEditable(false);

    textoAuxiliarLabel.setText("Texto auxiliar:");
    textoAuxiliarLabel.setFont(ModelaUI.fuentePrincipal);
    textoAuxiliarField.setNumItems(50);
    textoAuxiliarField.establecerTipografia(1);
    textoAuxiliarField.setTipoFiltro(1);

    obligatoriaCheck.setText("Obligatoria");
    obligatoriaCheck.setFont(ModelaUI.fuentePrincipalNegrita);
    validaCheck.setText("Válida");
    validaCheck.setFont(ModelaUI.fuentePrincipalNegrita);

    // Inicialización específica para el botón de selección de tarea.
    seleccionarTareaButton.setBorderPainted(false);
    seleccionarTareaButton.setFocusPainted(false);

    // Componentes que representan la tarea llamante.
    bloqueIniLabel.setText("Tarea llamante:");
    // The tarea llamante can only be filled through its selection dialog. Its button stays
    // disabled until a tarea is chosen or inicializarCampos enables it.
    bloqueIniField.setEnabled(true);
    bloqueIniField.setEditable(false);
    bloqueIniField.setFocusable(false);
    bloqueIniButton.setBorderPainted(false);
    bloqueIniButton.setFocusPainted(false);
    bloqueIniButton.setEnabled(false);
    
    // Stays disabled until a tarea llamante is assigned; bloqIniButton_actionPerformed and mode 3
    // of inicializarCampos enable it.
    eliminarTareaLlamanteButton.setBorderPainted(false);
    eliminarTareaLlamanteButton.setFocusPainted(false);
    eliminarTareaLlamanteButton.setEnabled(false);
    
    labelTipoActo.setText("Tipo de acto:");
    tipoActoField.establecerTipografia(1);
    tipoActoField.setEnabled(true);
    tipoActoField.setEditable(false);
    tipoActoField.setFocusable(false);
    btnSelTipoActo.setBorderPainted(false);
    btnSelTipoActo.setFocusPainted(false);
    // Disabled until a tipo de acto is assigned by the selector or found in mode 3.
    eliminarTipoActoBtn.setEnabled(false);

    this.add(jLabel3, new XYConstraints(0, 0, 215, 20));
    // In the maintenance dialog the fase row moves to the constraints shared by the other rows
    // (label at 0, field at 100 with 320). Otherwise it is shifted and narrower, leaving room for
    // the orden field on the same row.
    if(!m_bVisualizarMtto)
    {
      this.add(jLabel5, new XYConstraints(85, 35, 85, 20));
      this.add(faseField, new XYConstraints(170, 33, 140, 25));
    }
    else
    {
      this.add(jLabel5, new XYConstraints(0, 35, 85, 20));
      this.add(faseField, new XYConstraints(100, 33, 320, 25));
    }
    this.add(jLabel6, new XYConstraints(0, 65, 95, 25));
    this.add(tareaField, new XYConstraints(100, 65, 320, 25));
    this.add(seleccionarTareaButton, new XYConstraints(430, 64, 85, 25));
    this.add(ordenLabel, new XYConstraints(430, 35, 50, 20));
    this.add(ordenField, new XYConstraints(475, 33, 40, 25));
    this.add(informarCheck,new XYConstraints(100,90,95,20));
    this.add(obligatoriaCheck, new XYConstraints(220,90,95,20));
    this.add(validaCheck, new XYConstraints(355,90,95,20));
    this.add(jLabel1, new XYConstraints(0, 120, 60, 25));
    this.add(etiquetaField, new XYConstraints(100, 120, 110, 25));

    this.add(jLabel2, new XYConstraints(0, 150, 90, 20));
    this.add(descripArea.getScrollableArea(), new XYConstraints(0, 172, 420, 70));

    this.add(labelTipoActo, new XYConstraints(225, 120, 90, 20));
    this.add(tipoActoField, new XYConstraints(310, 120, 110, 25));
    this.add(btnSelTipoActo, new XYConstraints(430, 120, 85, 25));
    this.add(eliminarTipoActoBtn, new XYConstraints(520, 122, 30, 21));

    this.add(textoAuxiliarLabel, new XYConstraints(0, 257, 100, 20));
    this.add(textoAuxiliarField, new XYConstraints(100, 257, 320, 25));

    this.add(etiqLargaLabel, new XYConstraints(0, 295, 100, 20));
    this.add(etiquetaLargaField, new XYConstraints(100, 295, 320, 25));

    this.add(bloqueIniLabel, new XYConstraints(0, 335, 110, 20));
    this.add(bloqueIniField, new XYConstraints(100, 332, 320, 25));
    this.add(bloqueIniButton, new XYConstraints(430, 331, 85, 25));
    this.add(eliminarTareaLlamanteButton, new XYConstraints(520, 331, 30, 25));

    // Each selector and remove button delegates to a method of this class, so the same logic can
    // also be called directly, as limpiarCampos and inicializarCampos do.
    seleccionarTareaButton.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            lanzarSeleccionTarea();
          }
        });
    bloqueIniButton.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            bloqIniButton_actionPerformed(e);
          }
        });
    eliminarTareaLlamanteButton.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            eliminarTareaLlamante_actionPerformed();
          }
        });
     // Typing Tab in the description moves focus straight to etiqueta larga, skipping texto
     // auxiliar. keyTyped gets the character, and '\t' has the same value, 9, as VK_TAB.
     descripArea.addKeyListener(new KeyAdapter()
         {
           public void keyTyped(KeyEvent  evt)
           {
             if(evt.getKeyChar() == KeyEvent.VK_TAB)
               etiquetaLargaField.requestFocus();
           }
         });
     btnSelTipoActo.addActionListener(new ActionListener()
         {
           public void actionPerformed(ActionEvent e)
           {
             btnSelTipoActo_actionPerformed(e);
           }
         });
     // After removing the tipo de acto, its label is coloured as modified so the user sees a
     // pending change.
     eliminarTipoActoBtn.addActionListener(new ActionListener()
     {
       public void actionPerformed(ActionEvent evt)
       {
         eliminarTipoActo();
         labelTipoActo.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
       }
     });
  }

  /**
   * Muestra el diálogo que permite al usuario seleccionar la tarea que quiere asignar a la tarea en fase.
   */
  public void lanzarSeleccionTarea()
  {
    // A new dialog is built on each click, so no selection survives from an earlier use.
    MantenimientoTareaJDialog mttoTareaJDialog = new MantenimientoTareaJDialog();
    mttoTareaJDialog.permitirEliminar(true);
    mttoTareaJDialog.permitirModificar(true);
    mttoTareaJDialog.setLocationRelativeTo(null);

    //Iniciamos los elementos seleccionables de MantenimientoJDialog.
    if(grafico!=null)
      if(nModoActualDeTrabajo!=1)
        mttoTareaJDialog.inicializarListaElementos(grafico.getTareasInvolucradas(), tareaField.getObjetoAsignable());
      else
        mttoTareaJDialog.inicializarListaElementos(grafico.getTareasInvolucradas());
    mttoTareaJDialog.setGrafico(grafico);
    // Modal display makes setVisible block until the dialog closes, so the selection read right
    // after is the user's final choice.
    mttoTareaJDialog.setModal(true);
    mttoTareaJDialog.setVisible(true);
    
    // Si se ha seleccionado un elemento rellenamos los campos.
    if(mttoTareaJDialog.obtenerElementoSeleccionado() != null)
    {
      // Selecting a tarea enables the tarea llamante selector and texto auxiliar first, then
      // narrows by subtype. For example, a TrDocumentoPermitido whose tipo de documento has
      // etiqueta "X" fills etiqueta with "X", clears the tarea llamante and disables its button
      // again. Null or empty values leave the current text untouched.
      TrTarea tarea=(TrTarea)mttoTareaJDialog.obtenerElementoSeleccionado();
      tareaField.setObjetoAsignable(tarea);
      bloqueIniButton.setEnabled(true);

      // Por defecto se habilita el texto auxiliar.
      textoAuxiliarField.setEditable(true);
      textoAuxiliarField.setEnabled(true);

      if(tarea instanceof TrDocumentoPermitido)
      {
        if(((TrDocumentoPermitido)tarea).getTipoDocumento() != null &&
           ((TrDocumentoPermitido)tarea).getTipoDocumento().getEtiqueta() != null &&
           !((TrDocumentoPermitido)tarea).getTipoDocumento().getEtiqueta().equals(""))
          etiquetaField.setText(((TrDocumentoPermitido)tarea).getTipoDocumento().getEtiqueta());
        if(((TrDocumentoPermitido)tarea).getTipoDocumento() != null &&
           ((TrDocumentoPermitido)tarea).getTipoDocumento().getDescripcion() != null &&
           !((TrDocumentoPermitido)tarea).getTipoDocumento().getDescripcion().equals(""))
          descripArea.setText(((TrDocumentoPermitido)tarea).getTipoDocumento().getDescripcion());
        // Clearing goes through the same handler as the remove button, so the tarea llamante label
        // is flagged as modified only if the field held text.
        eliminarTareaLlamante_actionPerformed();
        bloqueIniButton.setEnabled(false);
      }

      // Si el tipo es bloque, asignamos la descripción y deshabilitamos el texto auxiliar.
      else if(tarea instanceof TrBloquePermitido)
      {
        // A TrBloquePermitido copies its own description and empties and locks texto auxiliar,
        // undoing the default enabling above.
        if(((TrBloquePermitido)tarea).getDescripcion() != null &&
           !((TrBloquePermitido)tarea).getDescripcion().equals(""))
          descripArea.setText(((TrBloquePermitido)tarea).getDescripcion());
        textoAuxiliarField.setText("");
        textoAuxiliarField.setEditable(false);
        textoAuxiliarField.setEnabled(false);
      }

      // Marks the tarea label as changed; inicializarCampos resets it to black in the modes that
      // reset colours.
      jLabel6.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
    }
  }

  /**
   * Limpia el contenido de los campos que visualiza el panel.
   */
  public void limpiarCampos()
  {
    // Everything becomes empty or unchecked except válida, which defaults to checked.
    etiquetaField.setText("");
    etiquetaLargaField.setText("");
    descripArea.setText("");
    obligatoriaCheck.setSelected(false);
    validaCheck.setSelected(true);
    ordenField.setText("");
    tareaField.setText("");
    bloqueIniField.setText("");
    informarCheck.setSelected(false);
    textoAuxiliarField.setText("");
    // The child components are removed and the text emptied, then eliminarTipoActo clears the
    // assigned object and disables its remove button, but only when one was assigned.
    tipoActoField.removeAll();
    tipoActoField.setText("");
    tipoActoField.setFocusable(false);
    eliminarTipoActo();
  }

  /**
   * Returns the instance last passed to setValoresAsignables or created in mode 1;
   * obtenerValoresCampos mutates this same object.
   */
  public IAsignable getValoresAsignables()
  {
    return iDatoAsignable;
  }

  /**
   * Asigna los valores de los atributos del objetoAsignable a los campos adecuados del panel.
   * @param datoAsignable El objeto del que se asignan sus valores a los campos adecuados del panel.
   */
  public void setValoresAsignables(IAsignable datoAsignable)
  {
    // Null or any other type is ignored, keeping both the previous fields and the previous
    // iDatoAsignable.
    if((datoAsignable != null) && datoAsignable instanceof TrTareaEnFase)
    {
      // Clearing first makes null attributes show as empty instead of keeping the previous
      // object's values.
      limpiarCampos();
    
      TrTareaEnFase tef = null;
      iDatoAsignable = datoAsignable;
      tef = (TrTareaEnFase)iDatoAsignable;
      if(tef.getETIQUETA()!=null)
    	  etiquetaField.setText(tef.getETIQUETA());
      if(tef.getETIQUETALARGA()!=null)
    	  etiquetaLargaField.setText(tef.getETIQUETALARGA());
      if(tef.getDESCRIPCION()!=null)
    	  descripArea.setText(tef.getDESCRIPCION());
      textoAuxiliarField.setText(tef.getTextoAuxiliar());
    	  // Without a tipo de acto, only the text is emptied; the assigned object was already
    	  // cleared by limpiarCampos.
    	  if(tef.getTipoActo()!=null){
    		  tipoActoField.setObjetoAsignable(tef.getTipoActo());
    	  }else{
    		  tipoActoField.setText("");
    	  }
      obligatoriaCheck.setSelected(tef.isOBLIGATORIA());
      validaCheck.setSelected(tef.isValida());
      informarCheck.setSelected(tef.isInformar());

      // The orden is shown with toString, for example 3 gives "3", and is read back with parseInt
      // when saving.
      if(tef.getORDEN() != null)
        ordenField.setText(tef.getORDEN().toString());
      if(tef.getFase()!=null)
    	  faseField.setObjetoAsignable(tef.getFase());
      if(tef.getTarea()!=null)
    	  tareaField.setObjetoAsignable(tef.getTarea());
      // When there is no tarea llamante, the field keeps the empty state left by limpiarCampos.
      if(tef.getTareaLlamante()!=null)
        bloqueIniField.setObjetoAsignable(tef.getTareaLlamante());
    }
  }

  /**
   * Obtiene el título del diálogo de mantenimiento para el panel de modificación de una tarea en fase.
   * @param nModoTrabajo Constante que especifica el modo en el que está trabajando el usuario.
   * @return El titulo del diálogo donde se muestra este panel.
   */
  public String getTitulo(int nModoTrabajo)
  {
      // The same title is returned for every nModoTrabajo.
      String str="Mantenimiento de tareas en fase";
      
      return str;
  }

  /**
   * Comprueba que el usuario ha introducido todos los campos obligatorios. Y si es así, se cogen los valores de los
   * campos y completa los valores de la tareaEnFase.
   * @return <code>true</code> si todos los campos obligatorios tienen un valor. <code>false</code> en caso contrario.
   */
  public boolean obtenerValoresCampos()
  {
    // Etiqueta, descripción and an assigned tarea are required. For example, etiqueta "A" with an
    // empty descripción sets ok to false, shows the warning and writes nothing to iDatoAsignable.
    boolean ok=true;

    if(etiquetaField.getText()==null ||
    		descripArea.getText()==null
      )
      ok=false;

    if(tareaField.getObjetoAsignable()==null)
      ok=false;

    if(tareaField.equals(""))
      ok=false;

    // Empty strings count as missing, just like null text.
    if(etiquetaField.getText().equals("") ||
    		descripArea.getText().equals(""))
      ok=false;

    if (!ok)
      JOptionPane.showMessageDialog(null, MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS, MantenimientoJDialog.TEXTO_TITULO_MENSAJES,
                                    JOptionPane.WARNING_MESSAGE);
    else // Asignamos los valores.
    {
      ((TrTareaEnFase)iDatoAsignable).setETIQUETA(etiquetaField.getText());
      ((TrTareaEnFase)iDatoAsignable).setETIQUETALARGA(etiquetaLargaField.getText());
      ((TrTareaEnFase)iDatoAsignable).setDESCRIPCION(descripArea.getText());
      ((TrTareaEnFase)iDatoAsignable).setTextoAuxiliar(textoAuxiliarField.getText());
      ((TrTareaEnFase)iDatoAsignable).setTipoActo((TrTipoActo) tipoActoField.getObjetoAsignable());
      ((TrTareaEnFase)iDatoAsignable).setOBLIGATORIA(obligatoriaCheck.isSelected());
      ((TrTareaEnFase)iDatoAsignable).setValida(validaCheck.isSelected());
      ((TrTareaEnFase)iDatoAsignable).setInformar(informarCheck.isSelected());

      // A blank orden is stored as null, and "07" becomes 7. Text that is not an integer makes
      // parseInt throw NumberFormatException out of this method after the earlier setters have
      // already run.
      if(ordenField.getText()!=null && !ordenField.getText().equals(""))
        ((TrTareaEnFase)iDatoAsignable).setORDEN(new Integer(Integer.parseInt(ordenField.getText())));
      else
        ((TrTareaEnFase)iDatoAsignable).setORDEN(null);

      TrTarea tarea = (TrTarea)tareaField.getObjetoAsignable();
      if(tarea!=null)
        ((TrTareaEnFase)iDatoAsignable).setTarea(tarea);

	  // A tarea llamante with a null or empty NOMBRE is treated as absent and stored as null.
	  TrTarea tareaLlamante = (TrTarea)bloqueIniField.getObjetoAsignable();
	  if(tareaLlamante == null || tareaLlamante.getNOMBRE() == null || tareaLlamante.getNOMBRE().equals(""))
		tareaLlamante = null; // No tiene tarea llamante.
      ((TrTareaEnFase)iDatoAsignable).setTareaLlamante(tareaLlamante);

      // The fase is written only when setFaseActiva supplied one; otherwise the object keeps
      // whatever fase it already had.
      if(m_faseActiva!=null)
        ((TrTareaEnFase)iDatoAsignable).setFase(m_faseActiva);

    }

    return ok;
  }

  /**
   * Permite habilitar o deshabilitar los campos del panel según el modo en el que esté trabajando el usuario.
   * Por ejemplo, no tiene sentido que el usuario pueda modificar algo en modo CONSULTAR.
   */
  public void inicializarCampos(int nTipo)
  {
    // activo starts false, so mode 2, mode 4 and any unlisted mode leave the editing controls
    // disabled.
    boolean activo=false;

    nModoActualDeTrabajo = nTipo;
    boolean bReiniciarColoresLabel = true;
    
    switch(nTipo)
    {
      // Mode 1 replaces iDatoAsignable with a new TrTareaEnFase before clearing, so a later
      // obtenerValoresCampos fills that new instance.
      case 1:
        eliminarTipoActoBtn.setEnabled(false);
        eliminarTareaLlamanteButton.setEnabled(false);
        iDatoAsignable = new TrTareaEnFase();
        limpiarCampos();
        activo=true;
        break;
      // Mode 2 locks the controls and keeps the label colours as they are.
      case 2:
        eliminarTareaLlamanteButton.setEnabled(false);
        eliminarTipoActoBtn.setEnabled(false);
        
        activo=false;
        bReiniciarColoresLabel = false;
        break;

      // In mode 3 each remove button is enabled only when there is something to remove; the tipo
      // de acto also needs a non-null name.
      case 3:
        if(bloqueIniField.getObjetoAsignable() != null)
          eliminarTareaLlamanteButton.setEnabled(true);
        else
          eliminarTareaLlamanteButton.setEnabled(false);
        
        if(tipoActoField.getObjetoAsignable() != null &&
           tipoActoField.getObjetoAsignable().getNombre() != null)
          eliminarTipoActoBtn.setEnabled(true);
        else
          eliminarTipoActoBtn.setEnabled(false);
        activo=true;
        break;
      // Mode 4 snapshots the colours and keeps the labels unchanged, so restaurarColoresDeFondo
      // can put them back later. The eliminar buttons are not touched in this mode.
      case 4:
        conservarColoresDeFondo();
        bReiniciarColoresLabel = false;
        break;
    }
    
    // The single activo flag is applied to all editing controls; for example, mode 3 enables and
    // unlocks all of them.
    btnSelTipoActo.setEnabled(activo);

    etiquetaField.setEnabled(activo);
    descripArea.setEnabled(activo);
    descripArea.setEditable(activo);
    textoAuxiliarField.setEnabled(activo);
    textoAuxiliarField.setEditable(activo);
    obligatoriaCheck.setEnabled(activo);
    validaCheck.setEnabled(activo);
    ordenField.setEnabled(activo);
    ordenField.setEditable(activo);
    agregarPerfilButton.setEnabled(activo);
    agregarAccionButton.setEnabled(activo);
    agregarCondicionButton.setEnabled(activo);
    seleccionarTareaButton.setEnabled(activo);
    bloqueIniButton.setEnabled(activo);
    etiquetaLargaField.setEnabled(activo);
    informarCheck.setEnabled(activo);
    etiquetaField.setEditable(activo);
    etiquetaLargaField.setEditable(activo);

    // Shows the active fase in the fase field whenever one has been set, overriding any text given
    // by setTextoFaseActual.
    if(m_faseActiva != null)
      faseField.setObjetoAsignable(m_faseActiva);

    eliminarPerfilButton.setEnabled(activo);
    eliminarAccionButton.setEnabled(activo);
    eliminarCondicionButton.setEnabled(activo);


    // This block runs after the blanket activo toggles, which is what lets the type-specific locks
    // override them. Mode 1 is skipped because limpiarCampos has just emptied tareaField.
    if(tareaField.getObjetoAsignable()!= null && nTipo != 1)
    {
      // A documento permitido loses its tarea llamante and the selector stays disabled. A bloque
      // permitido gets texto auxiliar locked, even in the editing modes.
      if((TrTarea)tareaField.getObjetoAsignable() instanceof TrDocumentoPermitido)
      {
        eliminarTareaLlamante_actionPerformed();
        bloqueIniButton.setEnabled(false);
      }
      else if(tareaField.getObjetoAsignable() instanceof TrBloquePermitido)
      {
        textoAuxiliarField.setEnabled(false);
        textoAuxiliarField.setEditable(false);
      }
    }
    
    // Modes that reset colours clear the "modified" marks on the four labels; modes 2 and 4 keep
    // them.
    if(bReiniciarColoresLabel){
      jLabel5.setForeground(Color.BLACK);
      jLabel6.setForeground(Color.BLACK);
      bloqueIniLabel.setForeground(Color.BLACK);
      labelTipoActo.setForeground(Color.BLACK);
    }
  }

  /**
   * Asigna el gráfico del que se obtienen las tareas y tipos de acto involucrados.
   * @param nuevoGrafico El gráfico en el que se insertan los elementos que representa el panel.
   */
  public void setGrafico(DDPGrafico nuevoGrafico)
  {
    // btnSelTipoActo_actionPerformed calls methods on grafico without checking it, so a graph must
    // be set before the tipo de acto selector is used.
    grafico = nuevoGrafico;
  }

  /**
   * Asigna el texto de la fase actual a la etiqueta correspondiente.
   * @param str La cadena que representa al texto de la fase actual del panel.
   */
  public void setTextoFaseActual (String str)
  {
    // Null is ignored and the previous text is kept.
    if(str != null)
      faseField.setText(str);
  }

  /**
   * Asigna la fase activa a su correspondiente atributo de clase.
   * @param fase La fase activa.
   */
  public void setFaseActiva (TrFase fase)
  {
    // Null is ignored, so a fase that has been set cannot be cleared through this method.
    if(fase!=null)
      m_faseActiva = fase;
  }

  /**
   * Visualiza un diálogo con las tareas disponibles para seleccionar la tarea llamante.
   * @param e El evento que indica que el usuario ha pulsado el botón de selección de la tarea llamante.
   */
  void bloqIniButton_actionPerformed (ActionEvent e)
  {
    //Lanzar consulta.
    MantenimientoTareaJDialog mttoTareaJDialog = new MantenimientoTareaJDialog();
    // Unlike the tarea selector, this dialog is given setGrafico, permitirOrdenar(false) and
    // setFiltroBloque(true), and only when grafico is not null. With no graph it opens
    // unconfigured and empty.
    mttoTareaJDialog.permitirEliminar(true);
    mttoTareaJDialog.permitirModificar(true);
    mttoTareaJDialog.setLocationRelativeTo(null);

    //Iniciamos los elementos seleccionables de MantenimientoJDialog.
    if(grafico!=null)
    {
      mttoTareaJDialog.permitirOrdenar(false);
      mttoTareaJDialog.setGrafico(grafico);
      mttoTareaJDialog.setFiltroBloque(true);
      if(nModoActualDeTrabajo!=1)
        mttoTareaJDialog.inicializarListaElementos(grafico.getTareasInvolucradas(), bloqueIniField.getObjetoAsignable());
      else
        mttoTareaJDialog.inicializarListaElementos(grafico.getTareasInvolucradas());
    }
    mttoTareaJDialog.setModal(true);
    mttoTareaJDialog.setVisible(true);
    
    // A selection assigns the tarea llamante, enables its remove button and marks the label as
    // modified; cancelling leaves everything as it was.
    if(mttoTareaJDialog.obtenerElementoSeleccionado()!=null)
    {
      TrTarea trTareaLlamante = (TrTarea)mttoTareaJDialog.obtenerElementoSeleccionado();
      bloqueIniField.setObjetoAsignable(trTareaLlamante);
      eliminarTareaLlamanteButton.setEnabled(true);
      bloqueIniLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
    }
  }

  /**
   * Asigna a null el objeto de la tarea llamante y desactiva el botón de eliminación de la tarea llamante.
   */
  void eliminarTareaLlamante_actionPerformed ()
  {
    // The label is flagged only when the field had text, so clearing an already empty field does
    // not show a change. The object is cleared and the button disabled either way.
    if(!bloqueIniField.getText().equals(""))
      bloqueIniLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
    bloqueIniField.setObjetoAsignable(null);
    eliminarTareaLlamanteButton.setEnabled(false);
  }

  /**
   * Obtiene la tarea en fase seleccionada actualmente en el diálogo y los atributos que la describen.
   * @return El objeto {@link TrTareaEnFase} con todos los valores introducidos por el usuario.
   */
  public TrTareaEnFase getTareaEnFaseSeleccionada()
  {
    // Builds a new object instead of touching iDatoAsignable. It returns null when the tarea, the
    // active fase or the etiqueta is missing. Only tarea, tarea llamante, fase, etiqueta and
    // válida are copied, and unlike obtenerValoresCampos no warning is shown and the tarea
    // llamante is not normalised.
    TrTareaEnFase tareaSeleccionada = new TrTareaEnFase();
    TrTarea tarea = (TrTarea)tareaField.getObjetoAsignable();

    if(tarea==null)
      return null;

    if(m_faseActiva==null)
      return null;

    if(etiquetaField.getText().equals(""))
      return null;

    TrTarea tareaLlamante = (TrTarea)bloqueIniField.getObjetoAsignable();

    tareaSeleccionada.setTarea(tarea);
    tareaSeleccionada.setTareaLlamante(tareaLlamante);
    tareaSeleccionada.setFase(m_faseActiva);
    tareaSeleccionada.setETIQUETA(etiquetaField.getText());
    
    tareaSeleccionada.setValida(validaCheck.isSelected());

    return tareaSeleccionada;
  }

  /**
   * Asigna el foco al componente adecuado cuando se muestra el panel.
   */
  public void inicializarFoco()
  {
    // Focus goes to etiqueta, the first editable text field of the form.
    etiquetaField.requestFocus();
  }

  /**
   * Guarda los colores de fondo y de fuente de los campos del panel para poder restaurarlos después.
   */
  public void conservarColoresDeFondo()
  {
    // Saves the foregrounds of the fase, tarea and tarea llamante labels, the backgrounds of the
    // text fields, and the foregrounds of the three checkboxes.
    colorFuenteFase = jLabel5.getForeground();
    colorFuenteTarea = jLabel6.getForeground();
    colorFondoEtiqueta = etiquetaField.getBackground();
    colorFondoDescripcion = descripArea.getBackground();
    colorFondoTextoAux = textoAuxiliarField.getBackground();
    colorFondoEtiquetaLarga = etiquetaLargaField.getBackground();
    colorFuenteTareaLlamante = bloqueIniLabel.getForeground();
    colorFondoOrden = ordenField.getBackground();
    colorFondoObligatoria = obligatoriaCheck.getForeground();
    colorFondoValida = validaCheck.getForeground();
    colorFondoInformar = informarCheck.getForeground();
  }

  /**
   * Restaura los colores de fondo de los campos de texto. Es la operación contraria a <code>conservarColoresDeFondo()</code>.
   */
  public void restaurarColoresDeFondo()
  {
    // Each saved colour is applied once and then cleared. Null entries are skipped, so a restore
    // without a preceding conservarColoresDeFondo changes nothing.
    if(colorFuenteFase != null)
    {
      jLabel5.setForeground(colorFuenteFase);
      colorFuenteFase = null;
    }
    if(colorFuenteTarea != null)
    {
      jLabel6.setForeground(colorFuenteTarea);
      colorFuenteTarea = null;
    }
    if(colorFondoEtiqueta != null)
    {
      etiquetaField.setBackground(colorFondoEtiqueta);
      colorFondoEtiqueta = null;
    }
    if(colorFondoDescripcion != null)
    {
      descripArea.setBackground(colorFondoDescripcion);
      colorFondoDescripcion = null;
    }
    if(colorFondoTextoAux != null)
    {
      textoAuxiliarField.setBackground(colorFondoTextoAux);
      colorFondoTextoAux = null;
    }
    if(colorFondoEtiquetaLarga != null)
    {
      etiquetaLargaField.setBackground(colorFondoEtiquetaLarga);
      colorFondoEtiquetaLarga = null;
    }
    if(colorFuenteTareaLlamante != null)
    {
      bloqueIniLabel.setForeground(colorFuenteTareaLlamante);
      colorFuenteTareaLlamante = null;
    }
    if(colorFondoOrden != null)
    {
      ordenField.setBackground(colorFondoOrden);
      colorFondoOrden = null;
    }
    if(colorFondoObligatoria != null)
    {
      obligatoriaCheck.setForeground(colorFondoObligatoria);
      colorFondoObligatoria = null;
    }
    if(colorFondoValida != null)
    {
      validaCheck.setForeground(colorFondoValida);
      colorFondoValida = null;
    }
    if(colorFondoInformar != null)
    {
      informarCheck.setForeground(colorFondoInformar);
      colorFondoInformar = null;
    }
  }

  void btnSelTipoActo_actionPerformed(ActionEvent e)
  {
    // A new tipo de acto dialog is built for each click. As with the tarea selectors, modes other
    // than 1 pass the current tipo de acto for preselection.
    MantenimientoTipoActoJDialog mttoTipoActo = new MantenimientoTipoActoJDialog();
    mttoTipoActo.setGrafico(grafico);
    if(nModoActualDeTrabajo!=1)
      mttoTipoActo.inicializarListaElementos(grafico.getTiposActoInvolucrados(), tipoActoField.getObjetoAsignable());
    else
      mttoTipoActo.inicializarListaElementos(grafico.getTiposActoInvolucrados());
    mttoTipoActo.setLocationRelativeTo(null);
    // Selection is turned on before the dialog is shown, and the chosen element is read after
    // setVisible returns.
    mttoTipoActo.activarSeleccion(true);
    mttoTipoActo.setVisible(true);
    
    //Comprobamos que se ha realizado una selección.
    if(mttoTipoActo.obtenerElementoSeleccionado()!=null)
    {
      // A selection assigns the tipo de acto, enables its remove button and marks the label as
      // modified; with no selection, nothing changes.
      TrTipoActo tipoActo = (TrTipoActo)mttoTipoActo.obtenerElementoSeleccionado();
      
      tipoActoField.setObjetoAsignable(tipoActo);
      eliminarTipoActoBtn.setEnabled(true);
      labelTipoActo.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
    }
  }

  void eliminarTipoActo()
  {
    // Acts only when an object is assigned, so calling it on an empty field leaves the remove
    // button's state untouched.
    if(tipoActoField.getObjetoAsignable()!=null)
    {
      tipoActoField.setObjetoAsignable(null);
      eliminarTipoActoBtn.setEnabled(false);
    }
  }
}
