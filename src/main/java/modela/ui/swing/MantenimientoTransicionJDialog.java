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

import modela.bd.obj.ConjuntoDatosTransicion;
import modela.bd.obj.TrTransicion;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;
import modela.ui.swing.renderers.TransicionesListCellRenderer;

/**
 * Clase que recoge la funcionalidad de la ventana de mantenimiento de
 * transiciones.
 */
public class MantenimientoTransicionJDialog extends MantenimientoJDialog
{
  private static final long serialVersionUID = 2149033928281786691L;
	PropTransicionJPanel pPanel;
  private DDPGrafico grafico = null;

  private JLabel jLabel1 = new JLabel();

  boolean bDesdeUtilidadGrf;
  boolean bViendoPropiedades;

  private final int ANCHO_ACTUAL = 835;
  private final int ALTO_ACTUAL  = 515;

  /**
   * Constructor de la clase.
   */
  public MantenimientoTransicionJDialog(boolean bMostrarTransiDefProc)
  {
    try {
          jbInit (bMostrarTransiDefProc);
    }
    catch(Exception ex) {
             ex.printStackTrace();
    }
  }

  /**
   * Configuración de la ventana.
   * @param bMostrarAccConAviPer - Determina si se mostrarán los datos
   *                               correspondientes a transiciones definidas
   *                               por el proceso.
   */
  public void jbInit (boolean bMostrarAccConAviPer)
  {
    this.setTitle("Mantenimiento de transiciones");

    bDesdeUtilidadGrf = false;
    bViendoPropiedades = false;

    pPanel = new PropTransicionJPanel(bMostrarAccConAviPer);

    this.setSize(new Dimension(ANCHO_ACTUAL, ALTO_ACTUAL));

    jLabel1.setText("Lista de transiciones");
    jLabel1.setFont(ModelaUI.fuenteSecundariaNegrita);
    jLabel1.setForeground(ModelaUI.colorSeleccion);

    pPanel.inicializarCampos(2);
    this.setPanelAtributable(pPanel);

    // Transitions cannot be inserted or deleted from this dialog; only existing entries can be
    // edited.
    botones.permitirEliminar(false);
    botones.permitirInsertar(false);

    listaAsignable.addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        // Button 3 is the secondary (usually right) mouse button; right clicks must not load the
        // clicked transition into the panel or change the working mode.
        if(e.getButton() == 3)
          return;

        super.mousePressed(e);

        // Se le aplica el objeto seleccionado al panel
        IAsignable objAsig;
        if(e.getSource() != null)
        {
          if(e.getClickCount() == 2)
          {
            // A double click goes to the inherited double-click handling instead of loading the
            // row, so the row is not loaded twice for one gesture.
            MantenimientoTransicionJDialog.this.dobleClick();
          }
          else
          {
            Point p = e.getPoint();

            int index = listaAsignable.locationToIndex(p);
            // locationToIndex returns -1 when the list is empty, and otherwise the nearest row
            // even below the last item; only the negative case is rejected here.
            if(index < 0 || index > listaAsignable.getNumItems())
              return;

            objAsig = (IAsignable)listaAsignable.getElementAt(index);
            // Opened from the graph utilities without viewing properties, the dialog uses mode 8
            // and skips the modify button; otherwise it uses mode 2 and presses modify for the
            // user.
            if(!bDesdeUtilidadGrf)
            {
              establecerModoTrabajo(2);
              pPanel.setValoresAsignables(objAsig);
              botones.modificarButton_mousePressed(e);
            }
            else    // Hemos accedido desde utilidades del gráfico
            {
              if(!bViendoPropiedades)
              {
                establecerModoTrabajo(8);
                pPanel.setValoresAsignables(objAsig);
              }
              else
              {
                establecerModoTrabajo(2);
                pPanel.setValoresAsignables(objAsig);
                // Only this path refreshes the panel's lists before editing, because the dialog is
                // showing a transition's properties from the graph.
                pPanel.actualizarListas();
                botones.modificarButton_mousePressed(e);
              }
            }
          }
        }
      }

      public void mouseReleased(MouseEvent e)
      {
        // A press that kept a selection keeps the panel as loaded; if nothing is selected after
        // the release, the panel is cleared and mode 7 is set.
        if(listaAsignable.getSelectedValues()!=null &&
           listaAsignable.getSelectedValues().length>0)
          return;

        establecerModoTrabajo(7);
        pPanel.limpiarCampos();
      }
    });

    listaAsignable.addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent kevt)
      {
        super.keyReleased(kevt);

        // Keyboard navigation repeats the mouse branches, using the selected value instead of a
        // hit-tested row and passing a null event to the modify button.
        if(listaAsignable.getSelectedValues()!=null &&
           listaAsignable.getSelectedValues().length>0)
        {
          IAsignable objAsig = (IAsignable)listaAsignable.getSelectedValue();
          if(!bDesdeUtilidadGrf)
          {
            establecerModoTrabajo(2);
            pPanel.setValoresAsignables(objAsig);
            botones.modificarButton_mousePressed(null);
          }
          else    // Hemos accedido desde utilidades del gráfico
          {
            if(!bViendoPropiedades)
            {
              establecerModoTrabajo(8);
              pPanel.setValoresAsignables(objAsig);
            }
            else
            {
              establecerModoTrabajo(2);
              pPanel.setValoresAsignables(objAsig);
              botones.modificarButton_mousePressed(null);
            }
          }
        }
        else
        {
          establecerModoTrabajo(7);
          pPanel.limpiarCampos();
        }
      }
    });

    this.getContentPane().add(jLabel1,   new XYConstraints(20, 15, 140, 20));

    listaAsignable.setCellRenderer(new TransicionesListCellRenderer());

    // Se añaden los controles del pie
    this.addControles(ANCHO_ACTUAL, ALTO_ACTUAL, 2);

    ModelaConf.setVentanaActiva(this);
  }

  // *************************************************************************
  // ****************************INICIO MANTENIMIENTO*************************
  // *************************************************************************

  /**
   * Elimina la transición seleccionada.
   */
  public boolean eliminarElemento()
  {
    // Mensaje de confirmación
    Object[] opciones = {"Aceptar", "Cancelar"};

    int n = JOptionPane.showOptionDialog(this,
    "¿Desea realmente eliminar el elemento?", "Eliminar",
    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
    opciones, opciones[1]);

    // Closing the prompt (CLOSED_OPTION) counts as "Cancelar" and returns to editing.
    if(n == JOptionPane.NO_OPTION || n == JOptionPane.CLOSED_OPTION)
    {
      establecerModoTrabajo(2);
      botones.modificarButton_mousePressed(null);
      return false;
    }

    // Si no hay elementos no hacemos nada
    if(listaAsignable.hasAnyObject() == false)
    {
      establecerModoTrabajo(7);
      return false;
    }

    // La lista consta de al menos 1 elemento
    int index = listaAsignable.getSelectedIndex();
    // The removal only touches the visible list; the graph's data set catches up when
    // refrescarGrafico runs.
    listaAsignable.removeItem(index);

    // Si hubiera más de un objeto podemos restar una unidad al valor del índice
    if(index > 0)
    {
      listaAsignable.setSelectedIndex(index-1);
      IAsignable obj = (IAsignable)listaAsignable.getElementAt(index-1);
      pPanel.setValoresAsignables(obj);
      establecerModoTrabajo(2);
      botones.modificarButton_mousePressed(null);
    }
    // Si era el primer objeto
    else if(index == 0)
    {
      // Deleting row 0 selects whatever moved into row 0, or clears the panel if the list is now
      // empty.
      if(listaAsignable.hasAnyObject() == false)
      {
        establecerModoTrabajo(7);
        pPanel.limpiarCampos();
      }
      else
      {
        //índice 0 - simplemente asignamos el valor del objeto que
        //se encuentra actualmente en el 0
        listaAsignable.setSelectedIndex(index);
        IAsignable obj = (IAsignable)listaAsignable.getElementAt(index);
        pPanel.setValoresAsignables(obj);
        establecerModoTrabajo(2);
        botones.modificarButton_mousePressed(null);
      }
    }

    return true;
  }

  /**
   * Permite modificar los campos del elemento seleccionado.
   */
  public boolean modificarElemento()
  {
    establecerModoTrabajo(3);
    return true;
  }

  /**
   * Prepara los campos para un nuevo elemento.
   */
  public boolean insertarElemento()
  {
    establecerModoTrabajo(1);
    pPanel.inicializarFoco();
    return true;
  }

  /**
   * Aplica los cambios realizados.
   * @return boolean - true : actualización satisfactoria
   *                   false: hubo algún problema
   */
  public boolean aplicar()
  {
    boolean bRespuesta = false;

    // Action 3 is modify and 1 is insert; other actions apply nothing and return false.
    if(this.getAccion() == 3) // Modificar
    {
      bRespuesta = aplicarModificar();
    }
    else if(this.getAccion() == 1) // Insertar
    {
      bRespuesta = aplicarNuevo();
    }

    // A failed apply leaves the buttons out of default modify mode so the user can correct the
    // fields.
    if(!bRespuesta)
      botones.setModoModificarPorDefault(false);

    return bRespuesta;
  }

  /**
   * Aplicación de los cambios correspondientes a una nueva transición.
   * @return boolean - true: la acción se realizó con éxito
   *                   false: hubo algún problema
   */
  public boolean aplicarNuevo()
  {
    // Recuperamos los valores que se han estrablecido y los introducimos
    TrTransicion trTrans = null;

    if(pPanel.obtenerValoresCampos() == false)
      return false;
    else
      trTrans = (TrTransicion)pPanel.getValoresAsignables();

    if(trTrans == null)
      return false;

    // El elemento se encontrará en la lista
    listaAsignable.addItem(trTrans);
    // Selecting the new item and scrolling it into view keeps the list selection in step with the
    // panel.
    listaAsignable.setSelectedValue(trTrans,true);

    listaAsignable.updateUI();

    // Actualizamos los iconos de las transiciones si hay un canvas asociado
    if(pPanel.getGrafico()!=null && pPanel.getGrafico().getCanvas()!=null)
      pPanel.getGrafico().getCanvas().actualizarIconosTr();

    return true;
  }

  /**
   * Aplicación de los cambios correspondientes a un elemento ya existente.
   * @return boolean - true: la acción se realizó con éxito
   *                   false: hubo algún problema
   */
  public boolean aplicarModificar()
  {
    // Debe haber un elemento seleccionado
    if((TrTransicion)listaAsignable.getElementAt(listaAsignable.getSelectedIndex()) == null)
       return false;

    // A probe with the selected transition's id and the panel's pending values is checked for
    // duplicates before the edit is committed, so a rejected edit changes nothing.
    TrTransicion transiAux = new TrTransicion();
    transiAux.setTRANID(((TrTransicion)listaAsignable.getElementAt(listaAsignable.getSelectedIndex())).getTRANID());
    transiAux.setTIPO(pPanel.getTipoTmp());
    transiAux.setETIQUETA(pPanel.getEtiquetaTmp());
    transiAux.setTrFaseIni(pPanel.getFaseIniTmp());
    transiAux.setTrFaseFin(pPanel.getFaseFinTmp());

    // Aqui comprobaremos si con el cambio estamos apuntado a un
    // transición con las mismas características que otra ya existente
    if(grafico.getTransicionesInvolucradas().existeElemento(transiAux, true)!=null)
    {
      JOptionPane.showMessageDialog(this,
      "Imposible modificar:\nYa existe una transición con idénticas características.",
      "Atención", JOptionPane.WARNING_MESSAGE);
      return false;
    }

    // Si pudiera modificarse asignamos los valores que se han establecido
    if(pPanel.obtenerValoresCampos() == false)
      return false;

    // Solicitamos refresco de contenidos
    listaAsignable.updateUI();

    // Actualizamos los iconos de las transiciones si hay un canvas asociado
    if(pPanel.getGrafico()!=null && pPanel.getGrafico().getCanvas()!=null)
      pPanel.getGrafico().getCanvas().actualizarIconosTr();

    return true;
  }

  /**
   * Cancela la actualización y repone los valores del elemento seleccionado.
   */
  public boolean cancelar()
  {
    int index;
    IAsignable obj;

    // Si aún no hay una lista inicializada
    if(listaAsignable == null)
    {
      pPanel.limpiarCampos();
      establecerModoTrabajo(7);
      botones.setModoModificarPorDefault(false);
      return false;
    }

    // Si no hay elementos no hacemos nada
    if(listaAsignable.hasAnyObject() == false)
    {
      establecerModoTrabajo(7);
      pPanel.limpiarCampos();
      botones.setModoModificarPorDefault(false);
      return false;
    }

    // La lista consta de al menos 1 elemento
    index = listaAsignable.getSelectedIndex();
    // The filtered setGrafico overload can leave no row selected, so cancelling falls back to the
    // first row.
    if(index < 0)   // Para el caso concreto de esta clase se puede dar
      index = 0;
    listaAsignable.setSelectedIndex(index);
    obj = (IAsignable)listaAsignable.getElementAt(index);
    // Cancel mode is set before values are reloaded so the panel knows the values are restored,
    // not edited.
    pPanel.setCancelando(true);
    pPanel.setValoresAsignables(obj);

    // Actualizamos los iconos de las transiciones si hay un canvas asociado
    if(grafico!=null && grafico.getCanvas()!=null)
      grafico.getCanvas().actualizarIconosTr();

    establecerModoTrabajo(2);
    return true;
  }

  /**
   * Refresca el gráfico asociado a los valores introducidos.
   */
  public boolean refrescarGrafico()
  {
    if(elementosAsignados != null)
    {
      ((ConjuntoDatosTransicion)elementosAsignados).setListaDatos(listaAsignable.toArrayList());
    }
    return true;
  }

  /**
   * Sustituye la llamada al refresco del contenido de la pantalla.
   */
  public void cerrar()
  {
    // When opened from the graph utilities, closing does not write the list back into the graph's
    // data set.
    if(!bDesdeUtilidadGrf)
      refrescarGrafico();
  }

  // *************************************************************************
  // *****************************FIN MANTENIMIENTO***************************
  // *************************************************************************


  /**
   * Método que nos permite asignar la lista de datos correspondiente a los
   * asignables.
   */
  public void inicializarListaElementos(ConjuntoDatos cdElementos)
  {
    // Ordenado
    cdElementos.ordenar();
    super.inicializarListaElementos(cdElementos);
  }

  /**
   * Recibe como argumento el gráfico cuyas transiciones serán mostradas.
   */
  public void setGrafico(DDPGrafico nuevoGrafico)
  {
    if(nuevoGrafico == null)
      return;

    // A graph without a DDP or an evolution type is ignored, and the dialog keeps its previous
    // state.
    if(nuevoGrafico.getDDP()==null)
      return;

    if(nuevoGrafico.getDDP().getTIPOEVOL()==null)
      return;

    // The panel gets the previous graph here; inicializarPantalla then calls
    // inicializarGraficoAsociado, which passes it the new one.
    pPanel.setGrafico(grafico);
    grafico = nuevoGrafico;

    inicializarPantalla();
  }

  /**
   * Inicializa los datos de la pantalla existentes para el grafico.
   */
  public boolean inicializarPantalla()
  {
    if(this.grafico==null)
      return false;

    inicializarListaElementos(grafico.getTransicionesInvolucradas());
    inicializarGraficoAsociado();
    inicializarTiposActo();
    return true;
  }

  /**
   * Se asigna al panel el grafico asociado a las transiciones.
   */
  public void inicializarGraficoAsociado()
  {
    PropTransicionJPanel panelTransicion = this.pPanel;
    if(pPanel == null)
      return;

    if(grafico == null)
      return;

    panelTransicion.setGrafico(grafico);
  }

  /**
   * Se recogen los tipos de actos involucrados con las transiciones.
   * Será necesario para poder establecer las relaciones con los tipos
   * de empleados involucrados.
   */
  public void inicializarTiposActo()
  {
    PropTransicionJPanel panelTransicion = this.pPanel;
    if(pPanel == null)
      return;

    if(grafico == null)
      return;

    panelTransicion.setTiposActoInvolucrados(grafico.getTiposActoInvolucrados());
  }

  /**
   * Permitirá establecer el gráfico con un canvas concreto, y además establecer
   * una lista de transiciones de la lista de transiciones del gráfico. Para poder
   * seleccionarlo será necesario que sea filtrada por tipo de grafo, siendo
   * éstas las deseadas para trabajar en un momento dado con el canvas (ej. si
   * tenemos desplegadas varias ventanas gráficas, éste DD será válido para las
   * transiciones de la ventana seleccionada, y no al resto).
   * Esto permitirá que ésta ventana sea invocada desde el DD, pero sin que su
   * lista contenga todas las transiciones del gráfico.
   * @param nuevoGrafico - Gráfico asociado.
   * @param listaFiltrada - Transiciones que se mostrarán en la lista.
   */
  public void setGrafico(DDPGrafico nuevoGrafico, ConjuntoDatos listaFiltrada)
  {
    if(nuevoGrafico == null)
      return;

    if(nuevoGrafico.getDDP()==null)
      return;

    if(nuevoGrafico.getDDP().getTIPOEVOL()==null)
      return;

    // Unlike the single-argument overload, the list shows only the given subset; duplicate checks
    // still use the whole graph.
    if(listaFiltrada == null)
      return;

    grafico = nuevoGrafico;

    inicializarPantalla(listaFiltrada);
  }

  /**
   * Inicializa los datos de la pantalla existentes para el grafico.
   */
  public boolean inicializarPantalla(ConjuntoDatos listaFiltrada)
  {
    if(this.grafico==null)
      return false;

    inicializarListaElementos(listaFiltrada);
    inicializarGraficoAsociado();
    inicializarTiposActo();
    return true;
  }

  /**
   * Nos indica si hemos accedido o no desde utilidades gráficas.
   */
  public void setDesdeUtilidadGrf(boolean pValor)
  {
    bDesdeUtilidadGrf = pValor;

    // Si no venimos desde utilidades del gráfico permitimos modificar trás la
    // búsqueda
    setModoModificarTrasBusqueda(!bDesdeUtilidadGrf);
  }

  public boolean getDesdeUtilidadGrf()
  {
    return bDesdeUtilidadGrf;
  }

  /**
   * Indica si estamos viendo o no las propiedades de una transición.
   */
  public void setViendoPropiedades(boolean pValor)
  {
    bViendoPropiedades = pValor;

    // Si estamos viendo las propiedades permitimos modificar trás la
    // búsqueda
    setModoModificarTrasBusqueda(bViendoPropiedades);
  }

  public boolean getViendoPropiedades()
  {
    return bViendoPropiedades;
  }
}
