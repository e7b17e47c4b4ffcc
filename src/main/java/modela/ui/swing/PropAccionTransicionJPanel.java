/*
 * Swing property panel for editing one TrAccionTransicion. It shows the assigned TrAccion in a
 * read-only field, with a validity check box, two combos for the check and message modes, and OK
 * and not-OK message areas; a free-text area sits on a second tab. Callers set the mode with
 * inicializarCampos, load an object with setValoresAsignables, and on save call
 * obtenerValoresCampos, which validates the widgets and writes them back into the same object held
 * in the inherited iDatoAsignable. The select button opens a MantenimientoAccionJDialog over the
 * data set from setAccionesInvolucradas and the graph from setGrafico, so both should be set
 * before it is pressed. Single-letter codes stored on the object are translated to and from combo
 * item text.
 */
package modela.ui.swing;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.bd.MantenimientoJDialog;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.ui.swing.excontrols.JCheckBoxEx;
import lordeno.ui.swing.excontrols.JComboBoxEx;
import lordeno.ui.swing.excontrols.JFiltroTextArea;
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
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;

import modela.bd.obj.TrAccion;
import modela.bd.obj.TrAccionTransicion;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

public class PropAccionTransicionJPanel extends JPanelAtributable
{
  private static final long serialVersionUID = -1078056504538051716L;
  /**
   * Graph passed through to the selection dialog; it stays null until setGrafico is called.
   */
  private DDPGrafico grafico;
  /**
   * Candidate actions listed by the selection dialog; it stays null unless setAccionesInvolucradas
   * is called, and jbInit resets it to null.
   */
  private ConjuntoDatos cdAcciones = null;
  private final XYLayout xYLayout = new XYLayout();
  private final JLabel labelTitulo = new JLabel();
  private final JTabbedPane tabbedAccion = new JTabbedPane();
  private final JPanel panelPropiedades = new JPanel();
  private final JLabel labelAccion = new JLabel();
  private final JTextFieldAsignable accionTextField = new JTextFieldAsignable();
  /**
   * Icons for the select button, loaded as class-path resources; if a file is missing, getResource
   * returns null and the ImageIcon constructor fails while this panel is being built.
   */
  ImageIcon seleccionarIconN = new ImageIcon(PropTipoDocumentoJPanel.class.getResource("/modela/ui/icon/seleccionarSmallN.gif"));
  ImageIcon seleccionarIconS = new ImageIcon(PropTipoDocumentoJPanel.class.getResource("/modela/ui/icon/seleccionarSmallS.gif"));
  ImageIcon seleccionarIconD = new ImageIcon(PropTipoDocumentoJPanel.class.getResource("/modela/ui/icon/seleccionarSmallD.gif"));
  private final JButton seleccionarButton = (JButton) CreadorButton.crearBoton(1, false, seleccionarIconN, seleccionarIconD, seleccionarIconS, seleccionarIconS);
  JCheckBoxEx isValidaCheck = new JCheckBoxEx();
  private final JLabel labelComprobar = new JLabel();
  private final JComboBoxEx comprobarCombo = new JComboBoxEx();
  private final JLabel labelMostrarMensaje = new JLabel();
  private final JComboBoxEx mostrarMsjCombo = new JComboBoxEx();
  private final JLabel labelMensajeOK = new JLabel();
  private final JFiltroTextArea msjOkTextArea = new JFiltroTextArea();
  private final JLabel labelMensajeNoOK = new JLabel();
  JFiltroTextArea msjNoOkTextArea = new JFiltroTextArea();
  private final JPanel panelParametros = new JPanel();
  private final JLabel labelTextoLibre = new JLabel();
  private final JFiltroTextArea textoLibreTextArea = new JFiltroTextArea();
  /**
   * Colors saved by conservarColoresDeFondo and put back by restaurarColoresDeFondo; null means
   * nothing is saved for that widget.
   */
  private Color colorFuenteAccionLabel = null;
  private Color colorFondoValida = null;
  private Color colorFondoComprobar = null;
  private Color colorFondoMostrarMsj = null;
  private Color colorFondoMsjOk = null;
  private Color colorFondoMsjNoOk = null;
  private Color colorFondoTextoLibre = null;

  /**
   * Any exception from jbInit is only printed, so construction still succeeds with a possibly
   * half-built panel.
   */
  public PropAccionTransicionJPanel()
  {
    try
    {
      jbInit();
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void jbInit()
  {
    // Resetting both references means a repeated jbInit call drops any graph or action set
    // supplied earlier.
    grafico = null;
    cdAcciones = null;
    setLayout(xYLayout);
    labelTitulo.setText("Propiedades de la acción en la transición");
    labelTitulo.setFont(ModelaUI.fuentePrincipalNegrita);
    labelTitulo.setForeground(ModelaUI.colorSeleccion);
    labelAccion.setText("Acción:");
    labelAccion.setFont(ModelaUI.fuentePrincipalNegrita);
    isValidaCheck.setText("Válida");
    isValidaCheck.setFont(ModelaUI.fuentePrincipalNegrita);
    labelComprobar.setText("Comprobar:");
    labelComprobar.setFont(ModelaUI.fuentePrincipalNegrita);
    labelMostrarMensaje.setText("Mostrar Mensaje:");
    labelMostrarMensaje.setFont(ModelaUI.fuentePrincipalNegrita);
    labelMensajeOK.setText("Mensaje OK:");
    labelMensajeNoOK.setText("Mensaje no OK:");
    labelTextoLibre.setText("Texto libre:");
    
    // The field is enabled but not editable, so its value changes only through the select button
    // or setValoresAsignables, never by typing.
    accionTextField.establecerTipografia(1);
    accionTextField.setEnabled(true);
    accionTextField.setEditable(false);
    
    // The combos are filled here so that limpiarCampos and setValoresAsignables can select items
    // by their text.
    cargarCmbComprobar();
    cargarCmbMostrarMsj();
    
    msjOkTextArea.setNumItems(200);
    msjOkTextArea.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
    msjOkTextArea.establecerTipografia(1);
    msjOkTextArea.setTipoFiltro(1);
    
    msjNoOkTextArea.setNumItems(200);
    msjNoOkTextArea.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
    msjNoOkTextArea.establecerTipografia(1);
    msjNoOkTextArea.setTipoFiltro(1);
    
    textoLibreTextArea.setNumItems(50);
    textoLibreTextArea.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
    textoLibreTextArea.establecerTipografia(1);
    textoLibreTextArea.setTipoFiltro(1);
    
    // Every widget gets a fixed position and size through XYConstraints; the title sits above the
    // tab pane that is added at the end of this method.
    add(labelTitulo, new XYConstraints(0, 0, 385, 15));
    
    panelPropiedades.setLayout(new XYLayout());
    panelPropiedades.add(labelAccion, new XYConstraints(10, 10, 95, 20));
    panelPropiedades.add(accionTextField, new XYConstraints(10, 29, 300, 25));
    panelPropiedades.add(seleccionarButton, new XYConstraints(315, 29, 85, 25));
    panelPropiedades.add(isValidaCheck, new XYConstraints(10, 56, 75, 20));
    panelPropiedades.add(labelComprobar, new XYConstraints(10, 85, 95, 20));
    panelPropiedades.add(comprobarCombo, new XYConstraints(10, 110, 200, 25));
    panelPropiedades.add(labelMostrarMensaje, new XYConstraints(247, 85, 130, 20));
    panelPropiedades.add(mostrarMsjCombo, new XYConstraints(247, 110, 150, 25));
    panelPropiedades.add(labelMensajeOK, new XYConstraints(10, 145, 195, 20));
    panelPropiedades.add(msjOkTextArea.getScrollableArea(), new XYConstraints(10, 167, 385, 57));
    panelPropiedades.add(labelMensajeNoOK, new XYConstraints(10, 230, 195, 20));
    panelPropiedades.add(msjNoOkTextArea.getScrollableArea(), new XYConstraints(10, 252, 385, 57));
    
    panelParametros.setLayout(new XYLayout());
    panelParametros.add(labelTextoLibre, new XYConstraints(10, 10, 100, 20));
    panelParametros.add(textoLibreTextArea.getScrollableArea(), new XYConstraints(10, 29, 385, 40));
    
    // Seleccionar Button
    seleccionarButton.setBorderPainted(false);
    seleccionarButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        seleccionarButton_actionPerformed(e);
      }
    });
    
    // Typing Tab in the message areas moves focus by hand, chaining the OK message to the not-OK
    // message and then to the validity check box.
    msjOkTextArea.addKeyListener(new KeyAdapter()
    {
      public void keyTyped(KeyEvent evt)
      {
        if(evt.getKeyChar()=='\t') 
        {
          msjNoOkTextArea.requestFocus();
        }             
      }
    }); 
    msjNoOkTextArea.addKeyListener(new KeyAdapter()
    {
      public void keyTyped(KeyEvent evt)
      {
        if(evt.getKeyChar()=='\t') 
        {
          isValidaCheck.requestFocus();
        }             
      }
    }); 
    
    // Properties go on the first tab and the free text on the second; both panels use their own
    // XYLayout.
    tabbedAccion.add("Propiedades", panelPropiedades);
    tabbedAccion.add("Parámetros", panelParametros);
    add(tabbedAccion, new XYConstraints(0, 25, 405, 340));
  }
  
  /**
   * Restores the defaults also chosen by cargarCmbComprobar and cargarCmbMostrarMsj, with the
   * validity box ticked and every text emptied.
   */
  public void limpiarCampos()
  {
    accionTextField.setText("");
    isValidaCheck.setSelected(true);
    msjOkTextArea.setText("");
    msjNoOkTextArea.setText("");
    comprobarCombo.setSelectedItem("TRAMITAR Y DESHACER");
    mostrarMsjCombo.setSelectedItem("AMBOS");
    textoLibreTextArea.setText("");
    
    // The assigned action is cleared only when one is set, so an empty field is left as it is.
    if (accionTextField.getObjetoAsignable() != null)
      accionTextField.setObjetoAsignable(null);
  } //limpiarCampos
  
  /**
   * Stores the mode in the inherited nModoActualDeTrabajo and enables or disables the editable
   * widgets. Mode 1 replaces iDatoAsignable with a new TrAccionTransicion and clears the fields.
   * Modes 1 and 3 enable editing, while mode 2, mode 4 and any other value leave everything
   * disabled. Mode 4 first saves the current colors. Modes 2 and 4 keep the action label color,
   * and every other mode resets it to black.
   */
  public void inicializarCampos(int nTipo)
  {
    boolean activo = false;
    boolean bReiniciarColoresLabel = true;
    
    // This is stored before the switch because seleccionarButton_actionPerformed reads it to
    // decide whether to pass the current action to the dialog.
    nModoActualDeTrabajo = nTipo;
    
    switch(nTipo)
    {
      case 1:
        iDatoAsignable = new TrAccionTransicion();
        limpiarCampos();
        activo = true;
        break;
      case 2:
        activo = false;
        bReiniciarColoresLabel = false;
        break;  
      case 3:
        activo = true;
        break;
      case 4:
        conservarColoresDeFondo();
        bReiniciarColoresLabel = false;
        break;
      default:
        break;
    } //switch
    
    // activo stays false for every mode except 1 and 3, so mode 4 and unknown modes lock the
    // widgets as well.
    isValidaCheck.setEnabled(activo);
    msjOkTextArea.setEditable(activo);
    msjNoOkTextArea.setEditable(activo);
    comprobarCombo.setEnabled(activo);
    mostrarMsjCombo.setEnabled(activo);
    seleccionarButton.setEnabled(activo);
    textoLibreTextArea.setEditable(activo);
    
    if (bReiniciarColoresLabel)
    {
      labelAccion.setForeground(Color.BLACK);
    } //if
  } //inicializarCampos 
  
  /**
   * Returns the object last set by inicializarCampos(1) or setValoresAsignables;
   * obtenerValoresCampos writes into this same object.
   */
  public IAsignable getValoresAsignables()
  {
    return iDatoAsignable;
  } //getValoresAsignables 
  
  /**
   * Ignores null and any object that is not a TrAccionTransicion, leaving both the widgets and
   * iDatoAsignable unchanged.
   */
  public void setValoresAsignables(IAsignable datosAsignables)
  {
    if(datosAsignables!= null && datosAsignables instanceof TrAccionTransicion)
    {
      TrAccionTransicion accion = null;

      iDatoAsignable = datosAsignables;
      accion = (TrAccionTransicion)datosAsignables;
      // When the object has no action, the field keeps whatever action it showed before, so call
      // limpiarCampos first if a leftover value matters.
      if(accion.getAccion() != null)
      {
        accionTextField.setObjetoAsignable(accion.getAccion());
      }
      isValidaCheck.setSelected(accion.isValida());
      msjOkTextArea.setText(accion.getMensajeOk());
      msjNoOkTextArea.setText(accion.getMensajeNoOk());

      // Maps stored codes to combo text; for example, "D" selects "DESHACER" and "A" selects
      // "TRAMITAR Y DESHACER". A null, empty or unknown code leaves the combo on its previous
      // choice.
      if(accion.getComprobar() != null  && !accion.getComprobar().equals(""))
      {
        if(accion.getComprobar().equals("T"))
          comprobarCombo.setSelectedItem("TRAMITAR");
        if(accion.getComprobar().equals("D"))
          comprobarCombo.setSelectedItem("DESHACER");
        if(accion.getComprobar().equals("A"))
          comprobarCombo.setSelectedItem("TRAMITAR Y DESHACER");
        if(accion.getComprobar().equals("V"))
          comprobarCombo.setSelectedItem("VISUALIZAR");
      }

      // Messages use the same scheme: "O" is OK, "N" is NO OK, "A" is AMBOS and "I" is NINGUNO.
      if(accion.getMostrarMsj() != null && !accion.getMostrarMsj().equals(""))
      {
        if(accion.getMostrarMsj().equals("O"))
          mostrarMsjCombo.setSelectedItem("OK");
        if(accion.getMostrarMsj().equals("N"))
          mostrarMsjCombo.setSelectedItem("NO OK");
        if(accion.getMostrarMsj().equals("A"))
          mostrarMsjCombo.setSelectedItem("AMBOS");
        if(accion.getMostrarMsj().equals("I"))
          mostrarMsjCombo.setSelectedItem("NINGUNO");
      }
      textoLibreTextArea.setText(accion.getTextoLibre());
    } //if     
  } //setValoresAsignables
  
  /**
   * The argument is ignored, so the title is the same in every mode.
   */
  public String getTitulo(int n)
  {
    return "Mantenimiento de acción en transición";
  } //getTitulo
  
  /**
   * Validates and then saves. It needs iDatoAsignable to be set and an action assigned with
   * non-empty text. On failure it shows a warning and returns false without touching the object.
   * On success it writes the action, messages, codes, validity and free text into iDatoAsignable
   * itself and returns true.
   */
  public boolean obtenerValoresCampos()
  {
    int nSelectedItem;
    boolean ok = true;
    TrAccionTransicion accion = null;

    accion = new TrAccionTransicion(); 
    accion = (TrAccionTransicion)iDatoAsignable;     
    if(accion == null)
    {
      ok = false;
    }
    if (accionTextField.getObjetoAsignable() == null)
    {
      ok = false;
    }
    if (accionTextField.getText().equals(""))
    {
      ok = false;
    }
    if(!ok)
    {
      JOptionPane.showMessageDialog(null, MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS, MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE);
    } //if(!ok)
    else
    { //Guardar los valores introducidos.
      if (accion != null) accion.setAccion((TrAccion)accionTextField.getObjetoAsignable());
      // Combo text is translated back to the single-letter codes that setValoresAsignables reads,
      // so the two mappings must stay in step; for example, index 2 of comprobarCombo is "TRAMITAR
      // Y DESHACER" and stores "A".
      nSelectedItem = comprobarCombo.getSelectedIndex();
      if (accion != null)
      {
        accion.setMensajeOk(msjOkTextArea.getText());
        accion.setMensajeNoOk(msjNoOkTextArea.getText());
      } //if
      if (comprobarCombo.getItemAt(nSelectedItem).toString().equals("TRAMITAR") && accion != null) accion.setComprobar("T");
      if (comprobarCombo.getItemAt(nSelectedItem).toString().equals("DESHACER") && accion != null) accion.setComprobar("D");
      if (comprobarCombo.getItemAt(nSelectedItem).toString().equals("TRAMITAR Y DESHACER") && accion != null) accion.setComprobar("A");
      if (comprobarCombo.getItemAt(nSelectedItem).toString().equals("VISUALIZAR") && accion != null) accion.setComprobar("V");
      // The same translation runs for the message combo; for example, "NINGUNO" stores "I".
      nSelectedItem = mostrarMsjCombo.getSelectedIndex();
      if (mostrarMsjCombo.getItemAt(nSelectedItem).toString().equals("OK") && accion != null) accion.setMostrarMsj("O");
      if (mostrarMsjCombo.getItemAt(nSelectedItem).toString().equals("NO OK") && accion != null) accion.setMostrarMsj("N");
      if (mostrarMsjCombo.getItemAt(nSelectedItem).toString().equals("AMBOS") && accion != null) accion.setMostrarMsj("A");
      if (mostrarMsjCombo.getItemAt(nSelectedItem).toString().equals("NINGUNO") && accion != null) accion.setMostrarMsj("I");
      if (accion != null) accion.setValida(isValidaCheck.isSelected());
 
      // This branch runs only when ok is true, and a null object already made ok false, so accion
      // is set here.
      accion.setTextoLibre(textoLibreTextArea.getText());
    } //else
    
    return ok;
  } //obtenerValoresCampos
  
  /**
   * Refills the combo from scratch, so calling it again does not duplicate items, and selects the
   * default "TRAMITAR Y DESHACER". The item texts must match the strings compared in
   * setValoresAsignables and obtenerValoresCampos.
   */
  public void cargarCmbComprobar()
  {
    comprobarCombo.removeAllItems();

    comprobarCombo.addItem("TRAMITAR");
    comprobarCombo.addItem("DESHACER");
    comprobarCombo.addItem("TRAMITAR Y DESHACER");
    comprobarCombo.addItem("VISUALIZAR");
    
    comprobarCombo.setSelectedItem("TRAMITAR Y DESHACER");
  } //cargarCmbComprobar
  
  /**
   * Refills the message combo from scratch and selects "AMBOS"; the same text-matching rule
   * applies as for cargarCmbComprobar.
   */
  public void cargarCmbMostrarMsj()
  {
    mostrarMsjCombo.removeAllItems();

    mostrarMsjCombo.addItem("OK");
    mostrarMsjCombo.addItem("NO OK");
    mostrarMsjCombo.addItem("AMBOS");
    mostrarMsjCombo.addItem("NINGUNO");
    
    mostrarMsjCombo.setSelectedItem("AMBOS");
  } //cargarCmbMostrarMsj
  
  /**
   * Opens the action selection dialog with the graph and action set supplied earlier, and outside
   * mode 1 it also passes the currently assigned action.
   */
  public void seleccionarButton_actionPerformed(ActionEvent e)
  {
    MantenimientoAccionJDialog mttoAccion = new MantenimientoAccionJDialog();
    mttoAccion.setGrafico(grafico);
    if (nModoActualDeTrabajo != 1)
      mttoAccion.inicializarListaElementos(cdAcciones, accionTextField.getObjetoAsignable());
    else
      mttoAccion.inicializarListaElementos(cdAcciones);
    mttoAccion.setLocationRelativeTo(null);
    mttoAccion.activarSeleccion(true);
    mttoAccion.setVisible(true);
    
    // The choice is read after setVisible(true) returns. If one was made, it becomes the assigned
    // action, and the label and free-text area are colored as modified. The free text is also
    // overwritten with the action's own text, which replaces anything typed before.
    if(mttoAccion.obtenerElementoSeleccionado()!= null)
    {
      TrAccion accion = (TrAccion)mttoAccion.obtenerElementoSeleccionado();
      accionTextField.setObjetoAsignable(accion);
      labelAccion.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
      textoLibreTextArea.setText(accion.getTextoLibre());
      textoLibreTextArea.setBackground(ModelaUI.colorFondoTextoModificandose);
    } //if
  } //seleccionarButton_actionPerformed
  
  /**
   * Only stores the reference; the set is read when the select button opens the dialog.
   */
  public void setAccionesInvolucradas(ConjuntoDatos nuevosAcciones)
  {
    cdAcciones = nuevosAcciones;
  } //setAccionesInvolucradas
  
  public void setGrafico(DDPGrafico g)
  {
    grafico = g;
  } //setGrafico
  
  /**
   * Returns the ID of the assigned action as a double, or -1.0 when no action is assigned.
   */
  public double getAccionSeleccionada()
  {
    TrAccion accion = (TrAccion)accionTextField.getObjetoAsignable();
    if (accion == null)
    {
      return -1.0;
    } //if
    return accion.getID();
  } //getAccionSeleccionada
  
  /**
   * Focus starts at the OK message area, the head of the Tab chain set up in jbInit.
   */
  public void inicializarFoco()
  {
    msjOkTextArea.requestFocus();
  } //inicializarFoco
  
  /**
   * Takes a snapshot of the current colors so restaurarColoresDeFondo can undo highlights such as
   * those set by the select button; for the validity box it records the foreground color.
   */
  public void conservarColoresDeFondo()
  {
    colorFuenteAccionLabel = labelAccion.getForeground();
    colorFondoValida = isValidaCheck.getForeground();
    colorFondoComprobar = comprobarCombo.getBackground();
    colorFondoMostrarMsj = mostrarMsjCombo.getBackground();
    colorFondoMsjOk = msjOkTextArea.getBackground();
    colorFondoMsjNoOk= msjNoOkTextArea.getBackground();
    colorFondoTextoLibre = textoLibreTextArea.getBackground();
  } //conservarColoresDeFondo
  
  /**
   * Puts back each saved color and clears it, so a second call does nothing until
   * conservarColoresDeFondo runs again, and a widget whose color was never saved keeps its current
   * one.
   */
  public void restaurarColoresDeFondo()
  {
    if (colorFuenteAccionLabel != null)
    {
      labelAccion.setForeground(colorFuenteAccionLabel);
      colorFuenteAccionLabel = null;
    } //if
    if (colorFondoValida != null)
    {
      isValidaCheck.setForeground(colorFondoValida);
      colorFondoValida = null;
    } //if
    if (colorFondoComprobar != null)
    {
      comprobarCombo.setBackground(colorFondoComprobar);
      colorFondoComprobar = null;
    } //if
    if (colorFondoMostrarMsj != null)
    {
      mostrarMsjCombo.setBackground(colorFondoMostrarMsj);
      colorFondoMostrarMsj = null;
    } //if
    if (colorFondoMsjOk != null)
    {
      msjOkTextArea.setBackground(colorFondoMsjOk);
      colorFondoMsjOk = null;
    } //if    
    if (colorFondoMsjNoOk != null)
    {
      msjNoOkTextArea.setBackground(colorFondoMsjNoOk);
      colorFondoMsjNoOk = null;
    } //if    
    if (colorFondoTextoLibre != null)
    {
      textoLibreTextArea.setBackground(colorFondoTextoLibre);
      colorFondoTextoLibre = null;
    } //if
  } //restaurarColoresDeFondo
  
} //class PropAccionTransicionJPanel
