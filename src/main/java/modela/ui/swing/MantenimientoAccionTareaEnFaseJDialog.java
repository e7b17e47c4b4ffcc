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

import modela.bd.obj.TrAccionTareaFase;
import modela.bd.obj.TrTipoTarea;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;
import modela.ui.swing.renderers.AtributosListRenderer;

/**
 * Clase que gestiona el mantenimiento de acciones en tarea en fase
 */
public class MantenimientoAccionTareaEnFaseJDialog extends MantenimientoJDialog
{
  /** Número de versión para la serialización */
  private static final long serialVersionUID = 1337887481184072035L;
  /** Panel con las propiedades de los elementos */
  PropAccionTareaEnFaseJPanel pPanel;
  /** Etiqueta con el título de la ventana */
  private JLabel tituloLabel = new JLabel("Acciones asociadas");
  /** Gráfico */
  private DDPGrafico grafico = null;
  /** Tipo de tarea */
  private TrTipoTarea m_tipoTarea = null;
  /** Ancho de la ventana */
  private final int ANCHO_ACTUAL = 650;
  /** Alto de la ventana */
  private final int ALTO_ACTUAL = 515;

  /**
   * Constructor por defecto
   */
  public MantenimientoAccionTareaEnFaseJDialog()
  {
    try
    {
      this.jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    } // catch
  } // MantenimientoAccionTareaEnFaseJDialog

  /**
   * Constructor con el tipo de tarea
   * @param tipoTarea Tipo de tarea de la fase
   */
  public MantenimientoAccionTareaEnFaseJDialog(TrTipoTarea tipoTarea)
  {
    // The task type is stored before jbInit, because jbInit hands it to the panel.
    try
    {
      this.m_tipoTarea = tipoTarea;
      this.jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    } // catch
  } // MantenimientoAccionTareaEnFaseJDialog

  /**
   * Crea e inicializa (insertando los componentes) el diálogo
   */
  private void jbInit()
  {
    this.setTitle("Mantenimiento de acciones en tarea en fase");
    this.pPanel = new PropAccionTareaEnFaseJPanel();
    this.pPanel.inicializarCampos(7);
    // This must run after the panel is created and before it is used. With the default constructor
    // the value is null.
    this.pPanel.setTipoTarea(this.m_tipoTarea);
    this.setPanelAtributable(this.pPanel);
    this.setSize(new Dimension(ANCHO_ACTUAL, ALTO_ACTUAL));
    this.tituloLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
    this.tituloLabel.setForeground(ModelaUI.colorSeleccion);
    this.botones.permitirEliminar(true);
    this.listaAsignable.addMouseListener(new MouseAdapter()
    {
      /**
       * Al pulsar sobre un elemento de la lista se muestran sus valores
       * @param e Evento
       */
      public void mousePressed(MouseEvent e)
      {
        if (e.getButton() == MouseEvent.BUTTON3) // Botón derecho
        {
          return;
        }
        if (e.getSource() != null) // Puede no estar definido
        {
          if (e.getClickCount() == 2)
          {
            dobleClick();
            return;
          }
          Point p = e.getPoint();
          int index = listaAsignable.locationToIndex(p);
          if (index < 0)
          {
            return;
          }
          // As in the other dialog, the bound uses ">" and not ">=".
          if (index > listaAsignable.getNumItems())
          {
            return;
          }
          IAsignable objAsig = (IAsignable)listaAsignable.getElementAt(index);
          establecerModoTrabajo(2);
          pPanel.setValoresAsignables(objAsig);
          botones.modificarButton_mousePressed(e);
        } // if
      } // mousePressed

      /**
       * Al soltar el ratón sin ningún elemento seleccionado se limpian los campos
       * @param e Evento
       */
      public void mouseReleased(MouseEvent e)
      {
        if (listaAsignable.getSelectedValues() != null && listaAsignable.getSelectedValues().length > 0)
        {
          return;
        }
        else
        {
          establecerModoTrabajo(7);
          pPanel.limpiarCampos();
        } // else
      }
    });

    // Detectar el pulsado de las flechas para mostrar los valores (cuando se lista no funciona bien el clickado)
    this.listaAsignable.addKeyListener(new java.awt.event.KeyAdapter()
    {
      /**
       * Mostrar el valor de la lista que se señala con el teclado
       * @param kevt KeyEvent Evento del teclado
       */
      public void keyReleased(KeyEvent kevt)
      {
        super.keyReleased(kevt);
        if (listaAsignable.getSelectedValues() != null && listaAsignable.getSelectedValues().length > 0)
        {
          IAsignable objAsig = (IAsignable)listaAsignable.getSelectedValue();
          establecerModoTrabajo(2);
          pPanel.setValoresAsignables(objAsig);
          botones.modificarButton_mousePressed(null);
        }
        else
        {
          establecerModoTrabajo(7);
          pPanel.limpiarCampos();
        } // else
      } // keyReleased
    });
    // A custom renderer draws the list cells.
    this.listaAsignable.setCellRenderer(new AtributosListRenderer());
    this.getContentPane().add(tituloLabel, new XYConstraints(20, 15, 170, 25));
    this.addControles(ANCHO_ACTUAL, ALTO_ACTUAL, 4);

    ModelaConf.setVentanaActiva(this);
  } // jbInit

  /**
   * Eliminar elementos
   * @return boolean true : correcto, false : ha habido algún error
   */
  public boolean eliminarElemento()
  {
    if (this.grafico == null)
    {
      return false;
    }
    if (this.grafico.getDestructorDDP() == null)
    {
      return false;
    }
    if (!this.listaAsignable.hasAnyObject())
    {
      return false;
    }
    // Unlike the actions dialog, deletion here only touches the list. The graph and its destructor
    // are checked first all the same.
    String msgPanel = new String();
    this.establecerModoTrabajo(2);
    int nElementos = this.listaAsignable.getSelectedValues().length;

    Object[] options =
        {
        "Aceptar", "Cancelar"
    };
    if (nElementos > 1)
    {
      msgPanel = "¿Confirma eliminar los elementos seleccionados?";
    }
    else
    {
      msgPanel = "¿Confirma eliminar el elemento seleccionado?";
    } // else
    int n = javax.swing.JOptionPane.showOptionDialog(this,
        msgPanel,
        "Eliminar",
        javax.swing.JOptionPane.YES_NO_OPTION,
        javax.swing.JOptionPane.QUESTION_MESSAGE,
        null, options, options[1]);
    if (n == JOptionPane.CLOSED_OPTION)
    {
      n = JOptionPane.NO_OPTION;
    } // if
    if (n == JOptionPane.NO_OPTION) // Abortar operación
    {
      this.establecerModoTrabajo(2);
      this.botones.modificarButton_mousePressed(null);
      this.pPanel.restaurarColoresDeFondo();
      return false;
    }

    // Eliminar de la lista los elementos seleccionados, desde el último
    int[] indicesEliminar = listaAsignable.getSelectedIndices();
    // Indices are removed from last to first, so earlier removals do not shift the indices still
    // waiting. For example, with {1,3}, index 3 goes first and then 1.
    for (int ind = indicesEliminar.length - 1; ind >= 0; ind--)
    {
      listaAsignable.removeItem(indicesEliminar[ind]);
    }
    // Refrescar los datos asignados una vez eliminados
    this.refrescarGrafico();
    listaAsignable.setSelectedIndex(-1); // Ninguno
    // Establecemos el modo de trabajo libre
    this.establecerModoTrabajo(7);
    this.pPanel.limpiarCampos();
    return true;
  } // eliminarElemento

  /**
   * Modificar elemento
   * @return boolean true : todo correcto, false : error
   */
  public boolean modificarElemento()
  {
    // Establecer el modo de trabajo
    this.establecerModoTrabajo(3);
    return true;
  } // modificarElemento

  /**
   * Insertar elemento
   * @return boolean true : todo correcto, false : error
   */
  public boolean insertarElemento()
  {
    // Establecer el modo de trabajo
    this.establecerModoTrabajo(1);
    this.pPanel.inicializarFoco();

    return true;
  } // insertarElemento

  /**
   * Aplica los cambios al ver datos si hemos insertado o modificado los campos
   * @return boolean true : todo correcto, false : error
   */
  public boolean aplicar()
  {
    boolean bRespuesta = false;

    if (this.getAccion() == 1) // Aplicar : Acción insertar
    {
      bRespuesta = this.aplicarNuevo(); // Aplicamos cambios de creación de acción en fase
    } // if
    else
    {
            if (this.getAccion() == 3) // Aplicar : Acción modificar
      {
        bRespuesta = this.aplicarModificar(); // Aplicamos cambios de modificación de acción en fase
      } // if
    } // else
    if (!bRespuesta)
    {
      this.botones.setModoModificarPorDefault(false);
    } // if
    return bRespuesta;
  } // aplicar

  /**
   * Aplica los cambios al ver datos si hemos insertado un elemento
   * @return boolean true : todo correcto, false : error
   */
  public boolean aplicarNuevo()
  {
    // Comprobar que la acción no exista previamente en la lista
    double accionID = this.pPanel.getAccionSeleccionada();
    if (!this.comprobarExistenciaAccion(accionID, -1))
    {
      TrAccionTareaFase accion = null;
      // Obtener los datos introducidos por el usuario en el panel de propiedades
      if (!pPanel.obtenerValoresCampos()) // Ha habido un error al leer los datos
      {
        return false;
      }
      accion = (TrAccionTareaFase)pPanel.getValoresAsignables();
      if (accion == null) // Todavía no se ha introducido ninguna acción o hay error
      {
        return false;
      }
      // Añadir el nuevo elemento
      listaAsignable.addItem(accion);
      // Que tenga el foco.
      listaAsignable.setSelectedValue(accion, true);
      // Refrescar la lista
      listaAsignable.updateUI();
      return true;
    }
    else
    {
      JOptionPane.showMessageDialog(this, "Imposible asociar la acción:\nLa acción ya existe en la lista de acciones en tarea en fase.", MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE);
      return false;
    }
  } // aplicarNuevo

  /**
   * Aplica los cambios al ver datos si hemos modificado un elemento
   * @return boolean true : todo correcto, false : error
   */
  public boolean aplicarModificar()
  {
    // Comprobar que la acción no exista previamente en la lista
    double accionID = this.pPanel.getAccionSeleccionada();
    int nSelectedIndex = this.listaAsignable.getSelectedIndex();
    // The item being edited is skipped, so keeping its own action is not counted as a duplicate.
    if (!this.comprobarExistenciaAccion(accionID, nSelectedIndex))
    {
      // Obtener todos los datos introducidos por el usuario en el panel de propiedades
      if (!pPanel.obtenerValoresCampos()) // Ha habido un error al leer los datos
      {
        return false;
      }
      // Refrescar la lista (la descripción)
      listaAsignable.updateUI();
      // Elemento correcto
      return true;
    }
    else
    {
      JOptionPane.showMessageDialog(this, "Imposible asociar la acción:\nLa acción ya existe en la lista de acciones en tarea en fase.", MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE);
      return false;
    }
  } // aplicarModificar

  /**
   * Refresca el gráfico con los cambios que se han hecho en la lista de elementos
   * @return boolean true : todo correcto, false : error
   */
  public boolean refrescarGrafico()
  {
    if (this.elementosAsignados != null)
    {
      this.elementosAsignados.setListaDatos(this.listaAsignable.toArrayList());
    }
    return true;
  } // refrescarGrafico

  /**
   * Cancela los cambios realizados en la ventana sin almacenarlos
   * @return boolean true : todo correcto, false : error
   */
  public boolean cancelar()
  {
    if (this.listaAsignable == null)
    {
      this.pPanel.limpiarCampos();
      //Poner la ventana en estado libre
      this.establecerModoTrabajo(7);
      this.botones.setModoModificarPorDefault(false); // Restablecer modo de edición
      return false;
    }
    if (!this.listaAsignable.hasAnyObject())
    {
      this.establecerModoTrabajo(7);
      this.pPanel.limpiarCampos();
      this.botones.setModoModificarPorDefault(false); // Restablecer modo de edición
      return false;
    }
    int index = this.listaAsignable.getSelectedIndex();
    if (index < 0)
    {
      index = 0;
    }
    this.listaAsignable.setSelectedIndex(index);
    IAsignable obj = (IAsignable)this.listaAsignable.getElementAt(index);
    this.pPanel.setValoresAsignables(obj);
    this.establecerModoTrabajo(2);
    return true;
  } // cancelar

  /**
   * Al cerrar la ventana
   */
  public void cerrar()
  {
    this.refrescarGrafico();
  } // cerrar

  /**
   * Inicializar la lista con el conjunto de datos
   * @param cdElementos Elementos a mostrar
   */
  public void inicializarListaElementos(ConjuntoDatos cdElementos)
  {
    if (cdElementos != null)
    {
      // A null set is allowed here and is passed to the superclass without sorting.
      cdElementos.ordenar();
    }
    super.inicializarListaElementos(cdElementos);
  } // inicializarListaElementos

  /**
   * Establecer el nuevo gráfico a mantener
   * @param nuevoGrafico Gráfico
   */
  public void setGrafico(DDPGrafico nuevoGrafico)
  {
    if (nuevoGrafico == null)
    {
      return;
    } // if
    if (nuevoGrafico.getDDP() == null)
    {
      return;
    } // if
    this.grafico = nuevoGrafico;
    // The graph is also passed to the panel, which needs it for its own choices.
    this.pPanel.setGrafico(this.grafico);
  } // setGrafico

  /**
   * Obtener el conjunto de elementos asignados
   * @return lordeno.bd.ConjuntoDatos Conjunto de elementos asignados
   */
  public ConjuntoDatos getElementos()
  {
    // Returns a new set that wraps the current list contents. Later list edits are not reflected
    // in it.
    ConjuntoDatos conjuntoAcciones = new ConjuntoDatos();
    conjuntoAcciones.setListaDatos(this.listaAsignable.toArrayList());
    return conjuntoAcciones;
  } // getElementos

  /**
   * Método que comprueba que la acción que se está indicando no exista añadida en la lista de acciones en tarea en fase
   * @param accionID double Código de la acción que se está indicando
   * @param nSelectedIndex int Índice que se está editando
   * @return boolean true : ya existe la acción indicada, false : no existe
   */
  public boolean comprobarExistenciaAccion(double accionID, int nSelectedIndex)
  {
    // A negative ID counts as "not found", so the insert or modify goes ahead.
    if (accionID < 0) // Código de acción no válido
    {
      return false;
    }
    if (this.listaAsignable.getNumItems() <= 0) // No tenemos ningún elemento en la lista todavía
    {
      return false;
    }
    boolean bID = false; // Por defecto no son iguales
    boolean bEncontrado = false;
    // Recorrer todos los elementos de la lista
    for (int i = 0; i < this.listaAsignable.getNumItems() && !bEncontrado; i++)
    {
      bID = false;
      TrAccionTareaFase accionAux = (TrAccionTareaFase)this.listaAsignable.getElementAt(i);
      // Null items, items without an action, and the excluded index never count as a match. IDs
      // are compared as doubles with ==.
      if (accionAux != null && i != nSelectedIndex)
      {
        // La acción del elemento puede no estar definida
        if (accionAux.getAccion() != null)
        {
          // Existe el elemento
          if (accionID == accionAux.getAccion().getID())
          {
            bID = true; // No podemos añadir el elemento (ya existe)
          } // if
        } // if
      } // if
      // Al romper el bucle también debe valer true este valor
      if (bID)
      {
        bEncontrado = true;
      } // if
    } // for
    return bEncontrado;
  } // comprobarExistenciaAccion
}
