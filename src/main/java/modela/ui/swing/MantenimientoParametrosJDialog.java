package modela.ui.swing;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.bd.MantenimientoJDialog;
import lordeno.ui.swing.excontrols.ListAsignableCellRenderer;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import modela.bd.ConjuntoDatosModela;
import modela.bd.obj.TrParametro;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

/**
 * Clase que muestra todos los objetos dados de alta para un
 * determinado modelo genérico, permitiendo su eliminación
 * o modificación.
 */
public class MantenimientoParametrosJDialog extends MantenimientoJDialog
{
  /**
   * Serialization identifier kept constant so serialized instances of this dialog stay compatible
   * with the class.
   */
  private static final long serialVersionUID = 8138956476890676681L;

  /** Panel sobre el cual se construyen las propiedades
      de los parámetros. */
  PropParametrosJPanel pPanel;
  /** Etiqueta con el título de la lista. */
  private JLabel tituloLabel = new JLabel("Lista de parámetros");
  /** DDP gráfico sobre el que se definen los parámetros. */
  private DDPGrafico grafico = null;
  // Dimensiones de este panel.
  private final int ANCHO_ACTUAL=600 ;
  /**
   * Width and height in pixels, used both by setSize and by addControles.
   */
  private final int ALTO_ACTUAL=515;


  /**
   * Construye el panel utilizado para la construcción de parámetros de modelización
   * D-D-P.
   */
  public MantenimientoParametrosJDialog()
  {
    try
    {
      // Any setup exception is printed and swallowed, so the dialog can still be built with only
      // part of its components in place.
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


    setTitle("Mantenimiento de parámetros");
    this.pPanel = new PropParametrosJPanel();
    pPanel.inicializarCampos(7);
    setPanelAtributable(pPanel);
    this.setSize(new Dimension(ANCHO_ACTUAL,ALTO_ACTUAL));

    tituloLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
    tituloLabel.setForeground(modela.ui.ModelaUI.colorSeleccion);

    // Turns on the delete button, whose action ends up in eliminarElemento.
    botones.permitirEliminar(true);
    // Fija el renderizador de celdas de la lista.
    listaAsignable.setCellRenderer(new ListAsignableCellRenderer());
    // Le añado un evento al panel.
    listaAsignable.addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        // Se evita la modificación de la lista al presionar el botón derecho del ratón.
        if (e.getButton() == 3 ){
          // Button 3 is the right mouse button; the selection and mode are left unchanged.
          return ;
        }
        // Obtenemos el componente que provoca el evento.
        Object oSrc = e.getSource();
        if (oSrc != null) {
          if (e.getClickCount() == 2) {
            // A double click skips the single-click loading below.
            dobleClick();
            return;
          }
          Point p = e.getPoint();
          int index = listaAsignable.locationToIndex(p);

          // A -1 from locationToIndex on an empty list is filtered out; the upper bound also lets
          // through an index equal to the item count.
          if (index >= 0 && index <= listaAsignable.getNumItems()){
            IAsignable objAsig = (IAsignable)
                                     listaAsignable.getElementAt(index);

            //Mostramos en pantalla los valores del objeto seleccionado.
            establecerModoTrabajo(2);
            pPanel.setValoresAsignables(objAsig);
            //Invocamos al método que genera el evento modificar de MantenimientoJDialog
            botones.modificarButton_mousePressed(e);
          }
        }

      }
      public void mouseReleased(MouseEvent e)
      {
        // Si hay algún elemento seleccionado, entonces
        // no cambio de modo de trabajo.
        if (listaAsignable.getSelectedValues() != null &&
            listaAsignable.getSelectedValues().length > 0){
                // While a selection exists, the state set in mousePressed is kept.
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
        super.keyReleased(kevt);
        // Si no hay ningún item seleccionado, entonces restauramos el modo de trabajo.
        if (listaAsignable.getSelectedValues() != null &&
            listaAsignable.getSelectedValues().length > 0){
          IAsignable objAsig = (IAsignable)
          listaAsignable.getSelectedValue();
          //Mostramos en pantalla los valores del objeto seleccionado.
          establecerModoTrabajo(2);
          pPanel.setValoresAsignables(objAsig);
          // A null event is passed because this path has no mouse event.
          botones.modificarButton_mousePressed(null);
        }else{
          establecerModoTrabajo(7);
          pPanel.limpiarCampos();
        }
      }
    });

    // The title is narrower here (170) than in the other dialog (250).
    getContentPane().add(tituloLabel, new XYConstraints(20, 15, 170, 25));

    addControles(ANCHO_ACTUAL,ALTO_ACTUAL, 4);

    // Registers this dialog as the active window in the global configuration.
    ModelaConf.setVentanaActiva(this);

  }


  /**
   * Elimina un elemento y actualiza la lista.
   * @return <b>true</b> si no se ha producido error ni cancelación en la petición, en otro
   * caso, devuelve <b>false</b>.
   */
  public boolean eliminarElemento(){

    // Needs a chart with a destructor and a non-empty list; otherwise it returns false without
    // asking the user.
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

    // The count is taken before anything is deleted, for the messages and the partial-result
    // check.
    int nElementos = listaAsignable.getSelectedValues().length;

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
    // Closing the dialog counts as Cancelar.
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

    // Eliminación absoluta de los parámetros seleccionados.
    int resulEliminar = grafico.getDestructorDDP().eliminarParametros(listaAsignable.getSelectedValues());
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
      // After a complete failure the earlier selection is put back.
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
    listaAsignable.setSelectedIndex(-1);

    establecerModoTrabajo(7);
    pPanel.limpiarCampos();



      // Refrescamos la lista con los parámetros del gráfico.
      inicializarListaElementos(this.grafico.getParametrosInvolucrados());
      return true;
  }

  /**
   * Aplica los cambios en la actual entrada de este elemento.
   * @return <b>true</b> si no se ha producido error alguno. <b>false</b> en caso
   *         de error.
   */
  public boolean aplicar()
  {
    boolean bRespuesta = false;
    // Vemos el modo de trabajo de esta ventana.
    if (getAccion() == 1)
      bRespuesta = aplicarNuevo();
     // Si vamos a modificar un existente...
    else if (getAccion() == 3)
      bRespuesta = aplicarModificar();

    if (!bRespuesta)
      botones.setModoModificarPorDefault(false);

    return bRespuesta;
  }
  public boolean aplicarNuevo()
  {
    TrParametro parametro = null;

    if (pPanel.obtenerValoresCampos() == false)
      return false;
    parametro = (TrParametro) pPanel.getValoresAsignables();
    if (parametro == null){
      return false;
    }

    // Here a duplicate blocks creation, unlike the organismo dialog; the lookup goes to the
    // chart's parameter set, not to the list. It is skipped when no chart has been set.
    if (grafico != null && grafico.getParametrosInvolucrados().existeElemento(parametro, true) != null ) {
      JOptionPane.showMessageDialog(this,
              "Imposible crear el parámetro:\n" +
              "Ya existe un parámetro con el nombre indicado.",
              "Atención",
              JOptionPane.WARNING_MESSAGE);
      return false;

    }
    // Añadimos el nuevo objeto a la lista.

    listaAsignable.addItem(parametro);

    // Lo mostramos como seleccionado.
    listaAsignable.setSelectedValue(parametro, true);
    listaAsignable.updateUI();


    // Actualizar valor y refrescar grafico.
    if (grafico != null){
      ConjuntoDatosModela c = new ConjuntoDatosModela();
      c.setListaDatos(listaAsignable.toArrayList());
      // The chart's parameter set is replaced with a new set holding the whole list, which now
      // includes the new item.
      grafico.setParametrosInvolucrados(c);
    }

    return true;
  }
  public boolean aplicarModificar()
  {
    TrParametro paraAux = null;

    // A missing selection gives -1; see how getElementAt handles it.
    if ((TrParametro) listaAsignable.getElementAt(listaAsignable.getSelectedIndex()) == null) {
           return false;
    }
    paraAux = new TrParametro();
    // The probe copies the current PARAMID and the new name, so existeElemento can tell another
    // parameter with that name apart from this one.
    paraAux.setPARAMID(((TrParametro) listaAsignable.getElementAt(listaAsignable.getSelectedIndex())).getPARAMID());
    paraAux.setNOMBRE(pPanel.getNombreTmp());
    if (grafico != null && grafico.getParametrosInvolucrados().existeElemento(paraAux, true) != null) {
      JOptionPane.showMessageDialog(this,
                                    "Imposible modificar:\n" +
                                    "Ya existe un parámetro con el nombre indicado.",
                                    "Atención",
                                    JOptionPane.WARNING_MESSAGE);
      return false;
    }
    // Seteamos sobre el objeto genérico los datos obtenidos del panel
     if (pPanel.obtenerValoresCampos() == false){
          return false;
    }



    // Only repaints the list; the chart's parameter set is not replaced here.
    listaAsignable.updateUI();
    return true;
  }
  /**
   * Activa el modo de trabajo modificar sobre el panel de modificación de datos.
   * @return <b>true</b> si no se ha producido error alguno. <b>false</b> en caso
   *         de error.
   */
  public boolean modificarElemento()
  {
    // Mode 3 sends aplicar to aplicarModificar.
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

    // Mode 1 sends aplicar to aplicarNuevo.
    return true;
  }

  public boolean refrescarGrafico()
  {
    boolean bRespuesta=true;

    if (elementosAsignados != null){
      // Actualiza los elementos asignados con el contenido de la lista.
      elementosAsignados.setListaDatos(listaAsignable.toArrayList());
    }
    return bRespuesta;
  }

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
    // With no selection, the first row is shown.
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
    // The elements are sorted before the list is loaded.
    super.inicializarListaElementos(cdElementos);
  }

  public void setGrafico(DDPGrafico nuevoGrafico)
  {
    if (nuevoGrafico == null)
      return;
    if (nuevoGrafico.getDDP() == null)
      return;
    // A chart with no DDP or no TIPOEVOL is ignored and the previous chart is kept.
    if (nuevoGrafico.getDDP().getTIPOEVOL() == null)
      return;
    // Asignamos el grafico actual.
    this.grafico = nuevoGrafico;

  }



}
