package modela.ui.swing;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.bd.MantenimientoJDialog;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import modela.bd.obj.TrOrganismoProc;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

/**
 * Clase que muestra todos los objetos dados de alta para un
 * determinado modelo genérico, permitiendo su eliminación
 * o modificación.
 */
public class MantenimientoOrganismoProcJDialog extends MantenimientoJDialog
{
  /**
   * Serialization identifier kept constant so serialized instances of this dialog stay compatible
   * with the class.
   */
  private static final long serialVersionUID = 4965843018210812125L;

  /** Panel sobre el cual se construyen las propiedades
      de los organismos asociados a procedimientos. */
  PropOrganismoProcedimientoJPanel pPanel;
  /** Etiqueta con el título de la lista. */
  private final JLabel tituloLabel = new JLabel("Lista de organismos asociados");
  /** DDP gráfico asociado a esta ventana. */
  private DDPGrafico grafico;
  // Dimensiones de este panel.
  private final int ANCHO_ACTUAL=690 ;
  /**
   * Width and height in pixels; jbInit passes them both to setSize and to addControles, so the
   * layout and the window size stay in step.
   */
  private final int ALTO_ACTUAL=515;


  /**
   * Constructor por defecto de la clase. <br>
   * Inicializa los componentes de la ventana.
   */
  public MantenimientoOrganismoProcJDialog()
  {
    try
    {
      // Any exception during setup is printed and swallowed, so the dialog can still be built with
      // only part of its components in place.
      jbInit();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }



  // Metodo invocado por el contructor para inicializar componentes
  // de ventanas.
  private void jbInit()
  {


    setTitle("Mantenimiento de organismos asociados");
    this.pPanel=new PropOrganismoProcedimientoJPanel();
    // The panel starts in mode 7, the same mode the dialog returns to whenever nothing is selected
    // and the fields are cleared.
    pPanel.inicializarCampos(7);
    setPanelAtributable(pPanel);
    this.setSize(new Dimension(ANCHO_ACTUAL,ALTO_ACTUAL));

    tituloLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
    tituloLabel.setForeground(modela.ui.ModelaUI.colorSeleccion);

    // Turns on the delete button, whose action ends up in eliminarElemento.
    botones.permitirEliminar(true);

    // Le añado un evento al panel.
    listaAsignable.addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        // Se evita la modificación de la lista al presionar el botón derecho del ratón.
        if (e.getButton() == 3 ){
          // Button 3 is the right mouse button; returning here leaves both the selection and the
          // working mode unchanged.
          return ;
        }
        // Obtenemos el componente que provoca el evento.
        Object oSrc = e.getSource();
        if (oSrc != null) {
          if (e.getClickCount() == 2) {
            // A double click goes to dobleClick and skips the single-click handling below, so the
            // row is not loaded into the panel a second time.
            dobleClick();
            return;
          }
          Point p = e.getPoint();
          int index = listaAsignable.locationToIndex(p);

          // locationToIndex returns -1 on an empty list, and the lower bound filters that out; the
          // upper bound also lets through an index equal to the item count.
          if (index >= 0 && index <= listaAsignable.getNumItems()){
            IAsignable objAsig = (IAsignable)
                                     listaAsignable.getElementAt(index);

            //Mostramos en pantalla los valores del objeto seleccionado.
            establecerModoTrabajo(2);
            // Switches to mode 2 before the fields are filled, then raises the same event as
            // pressing the modify button.
            pPanel.setValoresAsignables(objAsig);
            //Invocamos al método que genera el evento modificar de MantenimientoJDialog
            botones.modificarButton_mousePressed(e);
          }
        }

      }
      // Clicking blank space leaves the selection empty, so the mode goes back to 7 and the fields
      // are cleared; with a selection the state set in mousePressed is kept.
      public void mouseReleased(MouseEvent e)
      {
        // Si hay algún elemento seleccionado, entonces
        // no cambio de modo de trabajo.
        if (listaAsignable.getSelectedValues() != null &&
            listaAsignable.getSelectedValues().length > 0){
                return;
            }
        establecerModoTrabajo(7);
        pPanel.limpiarCampos();
      }
    });
    // Evento cuando el usuario realza un item de la lista con las teclas
    // de cursor.
    listaAsignable.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent kevt) {
        // Runs after each key release, so moving through the list with the cursor keys keeps the
        // panel matched to the selected row.
        super.keyReleased(kevt);
        // Si no hay ningún item seleccionado, entonces restauramos el modo de trabajo.
        if (listaAsignable.getSelectedValues() != null &&
            listaAsignable.getSelectedValues().length > 0){
          IAsignable objAsig = (IAsignable)
          listaAsignable.getSelectedValue();
          //Mostramos en pantalla los valores del objeto seleccionado.
          establecerModoTrabajo(2);
          pPanel.setValoresAsignables(objAsig);
          // A null event is passed because no mouse event exists here; the same call is made with
          // null after a cancelled or failed delete.
          botones.modificarButton_mousePressed(null);
        }else{
          establecerModoTrabajo(7);
          pPanel.limpiarCampos();
        }
      }
    });

    getContentPane().add(tituloLabel, new XYConstraints(20, 15, 250, 25));
    // Centra la ventana en pantalla.
    super.setLocationRelativeTo(null);
    // Builds the shared buttons and list from the dialog size; the title label goes in before this
    // call.
    addControles(ANCHO_ACTUAL,ALTO_ACTUAL, 4);



    // Registers this dialog as the active window in the global configuration.
    ModelaConf.setVentanaActiva(this);
  }

  /**
   * Activa el modo de trabajo modificar sobre el panel de modificación de datos.
   * @return <b>true</b> si no se ha producido error alguno. <b>false</b> en caso
   *         de error.
   */
  public boolean modificarElemento()
  {
    // Mode 3 is the modify mode; aplicar uses it to send the changes to aplicarModificar.
    establecerModoTrabajo(3);
    return true;
  }
  /**
   * Activa el modo de trabajo insertar sobre el panel de modificación de datos.
   * @return <b>true</b> si no se ha producido error alguno. <b>false</b> en caso
   *         de error.
   */
  public boolean insertarElemento()
  {
    // Fijamos el modo de trabajo a 'insertar'.

    establecerModoTrabajo(1);
    // Inicializa aquellos campos que sean necesarios rellenar
    // antes de crear un objeto nuevo.
    pPanel.inicializarFoco();

    // Mode 1 is the insert mode; aplicar uses it to send the new data to aplicarNuevo.
    return true;
  }
  /**
   * Aplica los cambios en la actual entrada de este elemento.
   * @return <b>true</b> si no se ha producido error alguno. <b>false</b> en caso
   *         de error.
   */
  public boolean aplicar()
  {
    // In any mode other than 1 or 3 nothing is applied and the result stays false.
    boolean bRespuesta = false;
    // Vemos el modo de trabajo de esta ventana.
    if (getAccion() == 1)
      bRespuesta = aplicarNuevo();
     // Si vamos a modificar un existente...
    else if (getAccion() == 3)
      bRespuesta = aplicarModificar();

    // On failure the buttons are taken out of default modify mode.
    if (!bRespuesta)
      botones.setModoModificarPorDefault(false);

    return bRespuesta;
  }
  /**
   * Reads the panel into a new TrOrganismoProc and adds it to the list; a duplicate found in the
   * list does not stop the insertion.
   */
  public boolean aplicarNuevo()
  {
    TrOrganismoProc organismoProc = null;

    // Field validation runs first; if it fails, nothing is added to the list.
    if (pPanel.obtenerValoresCampos() == false)
      return false;

    // Obtenemos del panel el objeto con los datos introducidos.
    organismoProc = (TrOrganismoProc) pPanel.getValoresAsignables();
    if (organismoProc == null){
      return false;
    }


    // Comprobación duplicidad (no impide la inserción).
    if (listaAsignable.toArrayList() != null) {
      // The duplicate result is never used, so the loop only reads the list and changes nothing.
      for (int n = 0;n < listaAsignable.toArrayList().size();n++ ){
        TrOrganismoProc auxOrg = (TrOrganismoProc) listaAsignable.toArrayList().get(n);
        if (auxOrg.esDuplicidadAtributos(organismoProc)) {
        }
      }// for()

    }
    // Añadimos el nuevo objeto a la lista.

    listaAsignable.addItem(organismoProc);
    // Lo mostramos como seleccionado.
    listaAsignable.setSelectedValue(organismoProc, true);
    // Forces the list to repaint after the new item is added and selected.
    listaAsignable.updateUI();

    return true;
  }
  /**
   * Builds a candidate copy from the panel and checks it against the other rows, then writes the
   * panel values back.
   */
  public boolean aplicarModificar()
  {


    // getSelectedIndex returns -1 when nothing is selected, so this check depends on how
    // getElementAt handles -1.
    if ((TrOrganismoProc) listaAsignable.getElementAt(listaAsignable.getSelectedIndex()) == null) {
           return false;}
    //Volcamos los valores actuales de la modificación

    TrOrganismoProc trOrganismoPretendido = new TrOrganismoProc();
    // The candidate keeps the selected row's identifier, so the loop below can skip that row when
    // comparing.
    trOrganismoPretendido.setXOrganismoProc(((TrOrganismoProc) listaAsignable.getElementAt(listaAsignable.getSelectedIndex())).getXOrganismoProc());
    // Asociamos el organismo traído del panel.
    trOrganismoPretendido.setOrganismoAsociado(pPanel.trOrganismoAsociado);
    trOrganismoPretendido.setTipoAsociacion(pPanel.tipoAsociacion.getText());
    trOrganismoPretendido.setObservaciones(pPanel.observOrganismoProcArea.getText());

    boolean bYaExiste = false;
    // Verificación de duplicidad
    for (int i = 0 ; i < listaAsignable.getNumItems();i++) {

      TrOrganismoProc trOrganismoAux = (TrOrganismoProc) listaAsignable.getElementAt(i);
      // No consideramos a si mismo para evitar duplicidad.
      if ( (trOrganismoAux.esDuplicidadAtributos(trOrganismoPretendido) == true) && (trOrganismoAux.getXOrganismoProc().longValue() != trOrganismoPretendido.getXOrganismoProc().longValue()))
           {

           // bYaExiste is set here but nothing reads it afterwards, so a duplicate does not block
           // the change.
           bYaExiste = true;
           break;
      }
    } // for(i)
    // Seteamos sobre el objeto genérico los datos obtenidos del panel
     if (pPanel.obtenerValoresCampos() == false)
          return false;

    listaAsignable.updateUI();
    return true;
  }


  /**
   * Copies the current list contents into elementosAsignados; it always returns true.
   */
  public boolean refrescarGrafico()
  {
    boolean bRespuesta=true;

    if (elementosAsignados != null){
      // Actualiza los elementos asignados con el contenido de la lista.
      elementosAsignados.setListaDatos(listaAsignable.toArrayList());
    }
    return bRespuesta;
  }

  /**
   * Returns false when there is no list or it is empty, after clearing the fields and going back
   * to mode 7.
   */
  public boolean cancelar()
  {
    int index;
    // No hay lista definida.
    if (listaAsignable == null){
      pPanel.limpiarCampos();
      establecerModoTrabajo(7);

      botones.setModoModificarPorDefault(false);
      return false;
    }
    // Si la lista no tiene elemento alguno.

    if (listaAsignable.hasAnyObject() == false) {
      establecerModoTrabajo(7);
      pPanel.limpiarCampos();
      botones.setModoModificarPorDefault(false);
      return false;
    }
    // Cogemos el seleccionado en la lista
    index = listaAsignable.getSelectedIndex();
    // With no selection, the first row is selected so the panel always shows an existing item.
    if (index < 0)
      index = 0;
    listaAsignable.setSelectedIndex(index);

    IAsignable obj = listaAsignable.getElementAt(index);
    pPanel.setValoresAsignables(obj);
    // El modo vuelve a ser el inicial.
    establecerModoTrabajo(2);
    return true;
  }

  public void cerrar(){
    refrescarGrafico();
  }

  public void inicializarListaElementos(ConjuntoDatos cdElementos)
  {
    // Los ordenamos antes.
    cdElementos.ordenar();
    // The elements are sorted before the list is loaded, so the order on screen follows ordenar.
    super.inicializarListaElementos(cdElementos);
  }

  public void setGrafico(DDPGrafico nuevoGrafico)
  {
    // A null chart, or a chart with no DDP, is ignored and the previous chart is kept.
    if (nuevoGrafico == null)
      return;
    if (nuevoGrafico.getDDP() == null)
      return;
    // Asignar el grafico.
    grafico = nuevoGrafico;
    this.pPanel.setGrafico(grafico);

  }
  /**
   * Elimina un elemento y actualiza la lista.
   * @return <b>true</b> si no se ha producido error ni cancelación en la petición, en otro
   * caso, devuelve <b>false</b>.
   */
  public boolean eliminarElemento(){
    // Deleting needs a chart with a destructor and at least one row in the list; otherwise it
    // returns false without asking the user.
    if (grafico == null)
      return false;
    if (grafico.getDestructorDDP() == null)
      return false;
    if (listaAsignable.hasAnyObject() == false)
      return false;

    String msgPanel = new String();
    int[] indicesOriginal;

    // Guardamos la selección actual.
    indicesOriginal = listaAsignable.getSelectedIndices();
    // Fijamos el modo de trabajo por si cancelara.
    establecerModoTrabajo(2);

    // The number selected decides between the singular and plural messages; the count is taken
    // before the list is reloaded.
    int nElementos = listaAsignable.getSelectedValues().length;
    // Tendremos Aceptar ó Cancelar
    Object[] options = {"Aceptar", "Cancelar"};
    if (nElementos > 1)
      msgPanel = "¿Confirma eliminar los elementos seleccionados?";
    else
      msgPanel = "¿Confirma eliminar el elemento seleccionado?";
    // Preguntamos al usuario si está seguro.
    // Trasladamos el dialogo en el centro del panel.
    int n = JOptionPane.showOptionDialog(this,
                                         msgPanel,
                                         "Eliminar",
                                         JOptionPane.YES_NO_OPTION,
                                         JOptionPane.QUESTION_MESSAGE,
                                         null,
                                         options,
                                         options[1]);
    // Closing the dialog counts as Cancelar; the Aceptar and Cancelar buttons map to YES_NO_OPTION
    // codes 0 and 1.
    if (n == JOptionPane.CLOSED_OPTION)
      n = JOptionPane.NO_OPTION;
    if (n == JOptionPane.NO_OPTION){ // Cancelar
      establecerModoTrabajo(2);
      botones.modificarButton_mousePressed(null);
      pPanel.restaurarColoresDeFondo();
      return false;
    }

    // Refrescar todos los objetos en el grafico, no en la bd.
    this.refrescarGrafico();

    // Eliminación absoluta.
    int resulEliminar = grafico.getDestructorDDP().eliminarOrganismoProcedimiento(listaAsignable.getSelectedValues());
    // Muestra el error producido.
    if (resulEliminar == 0){
      if (nElementos > 1)
        msgPanel = "Ha sido imposible eliminar los elementos seleccionados.\n" +
        "Compruebe que no está intentando eliminar elementos relacionados con " +
        "otras entidades.";
      else
        msgPanel = "Ha sido imposible eliminar el elemento seleccionado.\n" +
        "Compruebe que no está intentando eliminar un elemento relacionado con " +
        "otras entidades.";

      JOptionPane.showMessageDialog(this,
              msgPanel,
              "Atención",
              JOptionPane.WARNING_MESSAGE);
      // After a complete failure the selection from before the confirmation is put back.
      listaAsignable.setSelectedIndices(indicesOriginal);

      establecerModoTrabajo(2);
      botones.modificarButton_mousePressed(null);
      pPanel.restaurarColoresDeFondo();
      return false;
    }
    else {
      // Muestra si no ha podido eliminar alguno de todos los elementos seleccionados.
      if (resulEliminar < nElementos){
        JOptionPane.showMessageDialog(this,
            "Ha sido imposible eliminar alguno de los elementos seleccionados.\n" +
            "Compruebe que no está intentando eliminar elementos relacionados con " +
            "otras entidades.",
            "Atención",
            JOptionPane.WARNING_MESSAGE);

      }
    }
    // The selection is cleared before the list is reloaded from the DDP's TIPOEVOL data.
    listaAsignable.setSelectedIndex(-1);

    establecerModoTrabajo(7);
    pPanel.limpiarCampos();



      // Refrescamos la lista con los organismos del procedimiento.
      inicializarListaElementos(grafico.getDDP().getTIPOEVOL().getOrganismosProcedimientoInvolucrados());

      return true;
  } // eliminarElemento()


}
