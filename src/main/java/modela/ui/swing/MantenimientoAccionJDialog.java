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

import modela.bd.obj.ConjuntoDatosAccion;
import modela.bd.obj.ConjuntoDatosCondicion;
import modela.bd.obj.TrAccion;
import modela.bd.obj.TrAviso;
import modela.bd.obj.TrCondicion;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

/**
 * Clase que gestiona el mantenimiento de acciones
 */
public class MantenimientoAccionJDialog extends MantenimientoJDialog
{
  /** Número de versión para la serialización */
  private static final long serialVersionUID = 7623430450627480129L;
  /** Panel con las propiedades de los elementos */
  PropAccionJPanel pPanel;
  /** Etiqueta con el título de la ventana */
  private final JLabel tituloLabel = new JLabel("Lista de acciones");
  /** Gráfico */
  private DDPGrafico grafico = null;
  /** Ancho de la ventana */
  private final int ANCHO_ACTUAL = 680;
  /** Alto de la ventana */
  private final int ALTO_ACTUAL = 515;

  /**
   * Constructor por defecto
   */
  public MantenimientoAccionJDialog()
  {
    // Any exception while building the components is printed and swallowed, so the dialog can
    // still be created with only part of its contents.
    try
    {
      this.jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    } // catch
  } // MantenimientoAccionJDialog

  /**
   * Crea e inicializa (insertando los componentes) el diálogo
   */
  private void jbInit()
  {
    this.setTitle("Mantenimiento de acciones");
    this.pPanel = new PropAccionJPanel();
    // The panel starts in mode 7, the same free mode the dialog falls back to whenever nothing is
    // selected.
    this.pPanel.inicializarCampos(7);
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
        // A right-click returns early, so it never loads an item or switches the working mode.
        if (e.getButton() == MouseEvent.BUTTON3) // Botón derecho
        {
          return;
        }
        if (e.getSource() != null) // Puede no estar definido
        {
          // A double click is passed to dobleClick and returns before the item is loaded into the
          // panel.
          if (e.getClickCount() == 2)
          {
            dobleClick();
            return;
          }

          Point p = e.getPoint();
          // locationToIndex returns -1 when the list is empty, and that case is dropped by the
          // next check.
          int index = listaAsignable.locationToIndex(p);
          if (index < 0)
          {
            return;
          }
          // This bound uses ">" rather than ">=", so an index equal to getNumItems() still reaches
          // getElementAt.
          if (index > listaAsignable.getNumItems())
          {
            return;
          }
          IAsignable objAsig = (IAsignable)listaAsignable.getElementAt(index);
          // Mode 2 is set before the values are loaded, and then the modify button is pressed so
          // the panel opens straight into editing.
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
        // On release, an existing selection is left as it is. With no selection, the dialog
        // returns to free mode and the panel is emptied.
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
        // Key navigation does the same as a mouse press: it loads the selected item, or clears the
        // panel when nothing is selected.
        super.keyReleased(kevt);
        if (listaAsignable.getSelectedValues() != null && listaAsignable.getSelectedValues().length > 0)
        {
          IAsignable objAsig = (IAsignable)listaAsignable.getSelectedValue();
          establecerModoTrabajo(2);
          pPanel.setValoresAsignables(objAsig);
          // No mouse event exists here, so null is passed to the button handler.
          botones.modificarButton_mousePressed(null);
        }
        else
        {
          establecerModoTrabajo(7);
          pPanel.limpiarCampos();
        } // else
      } // keyReleased
    });
    this.getContentPane().add(tituloLabel, new XYConstraints(20, 15, 170, 25));
    // The layout is built from the same width and height given to setSize, so the two stay in
    // step.
    this.addControles(ANCHO_ACTUAL, ALTO_ACTUAL, 4);

    // Registers this dialog as the application's active window once building ends.
    ModelaConf.setVentanaActiva(this);
  } // jbInit

  /**
   * Modificar elemento
   * @return boolean true : todo correcto, false : error
   */
  public boolean modificarElemento()
  {
    // Establecer el modo de trabajo
    this.establecerModoTrabajo(3);
    // Only switches to mode 3. The change itself is applied later in aplicarModificar.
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
    // Mode 1 is the insert mode that aplicar later checks through getAccion() == 1.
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

    // Any action other than 1 or 3 leaves the result false, which also resets the buttons' default
    // modify mode.
    if (this.getAccion() == 1) // Aplicar : Acción insertar
    {
      bRespuesta = this.aplicarNuevo(); // Aplicamos cambios de creación de acción
    } // if
    else
    {
            if (this.getAccion() == 3) // Aplicar : Acción modificar
      {
        bRespuesta = this.aplicarModificar(); // Aplicamos cambios de modificación de acción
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
    TrAccion accion = null;
    // Obtener los datos introducidos por el usuario en el panel de propiedades
    if (!pPanel.obtenerValoresCampos()) // Ha habido un error al leer los datos
    {
      return false;
    }
    // obtenerValoresCampos must run first, because it fills the object that getValoresAsignables
    // returns.
    accion = (TrAccion)pPanel.getValoresAsignables();
    if (accion == null) // Todavía no se ha introducido ninguna acción o hay error
    {
      return false;
    }
    // Comprobar que la acción no exista
    if (this.grafico != null && ((ConjuntoDatosAccion)this.grafico.getAccionesInvolucradas()).existeElemento(accion, true) != null)
    {
      JOptionPane.showMessageDialog(this, "Imposible crear la acción:\nYa existe una acción con el nombre indicado.", "Atención", JOptionPane.WARNING_MESSAGE);
      return false;
    }
    // Comprobar que la condición no exista
    TrCondicion condicionAux = new TrCondicion();
    // Action names must not clash with condition or warning names, so a temporary object carrying
    // only the name is used for the lookup.
    condicionAux.setNombre(accion.getNombre());
    if (this.grafico != null && ((ConjuntoDatosCondicion)this.grafico.getCondicionesInvolucradas()).existeElemento(condicionAux, false) != null)
    {
      JOptionPane.showMessageDialog(this, "Imposible crear la acción:\nYa existe una condición con el nombre indicado.", "Atención", JOptionPane.WARNING_MESSAGE);
      return false;
    }
    // Comprobar que el aviso no exista
    TrAviso avisoAux = new TrAviso();
    avisoAux.setNOMBRE(accion.getNombre());
    if (this.grafico != null && this.grafico.getAvisosInvolucrados().existeElemento(avisoAux, false) != null)
    {
      JOptionPane.showMessageDialog(this, "Imposible crear la acción:\nYa existe un aviso con el nombre indicado.", "Atención", JOptionPane.WARNING_MESSAGE);
      return false;
    }
    // Añadir el nuevo elemento
    listaAsignable.addItem(accion);
    // Que tenga el foco.
    listaAsignable.setSelectedValue(accion, true);
    // Refrescar la lista
    listaAsignable.updateUI();
    // Reenviar los elementos añadidos al gráfico
    if (this.grafico != null)
    {
      // The graph gets a new set built from the full list contents, not only the new item.
      ConjuntoDatosAccion c = new ConjuntoDatosAccion();
      c.setListaDatos(listaAsignable.toArrayList());
      this.grafico.setAccionesInvolucradas(c);
    } // if
    // Elemento correcto
    return true;
  } // aplicarNuevo

  /**
   * Aplica los cambios al ver datos si hemos modificado un elemento
   * @return boolean true : todo correcto, false : error
   */
  public boolean aplicarModificar()
  {
    // Obtener el elemento seleccionado
    TrAccion accion = (TrAccion)this.listaAsignable.getElementAt(this.listaAsignable.getSelectedIndex());
    if (accion == null)
    {
      return false;
    }
    // Comprobar que la acción no exista
    TrAccion accionAux = new TrAccion();
    // The XID of the selected item is copied, presumably so existeElemento can skip the item being
    // edited when it compares names.
    accionAux.setXID(((TrAccion)this.listaAsignable.getElementAt(this.listaAsignable.getSelectedIndex())).getXID());
    // The name is taken from the panel's pending text before the fields are committed, so a clash
    // is detected without changing the item.
    accionAux.setNombre(this.pPanel.getNombreTmp());
    if (((ConjuntoDatosAccion)this.grafico.getAccionesInvolucradas()).existeElemento(accionAux, true) != null)
    {
      JOptionPane.showMessageDialog(this, "Imposible modificar:\nYa existe una acción con el nombre indicado.", "Atención", JOptionPane.WARNING_MESSAGE);
      return false;
    }
    // Comprobar que la condición no exista
    TrCondicion condicionAux = new TrCondicion();
    condicionAux.setNombre(accionAux.getNombre());
    if (((ConjuntoDatosCondicion)this.grafico.getCondicionesInvolucradas()).existeElemento(condicionAux, false) != null)
    {
      JOptionPane.showMessageDialog(this, "Imposible modificar:\nYa existe una condición con el nombre indicado.", "Atención", JOptionPane.WARNING_MESSAGE);
      return false;
    }
    // Comprobar que el aviso no exista
    TrAviso avisoAux = new TrAviso();
    avisoAux.setNOMBRE(accionAux.getNombre());
    if (this.grafico.getAvisosInvolucrados().existeElemento(avisoAux, false) != null)
    {
      JOptionPane.showMessageDialog(this, "Imposible modificar:\nYa existe un aviso con el nombre indicado.", "Atención", JOptionPane.WARNING_MESSAGE);
      return false;
    }
    // Obtener todos los datos introducidos por el usuario en el panel de propiedades
    if (!pPanel.obtenerValoresCampos()) // Ha habido un error al leer los datos
    {
      return false;
    }
    // Refrescar la lista (la descripción)
    listaAsignable.updateUI();

    // Elemento correcto
    return true;
  } // aplicarModificar

  /**
   * Refresca el gráfico con los cambios que se han hecho en la lista de elementos
   * @return boolean true : todo correcto, false : error
   */
  public boolean refrescarGrafico()
  {
    // Writes the list back into the assigned data set, which avoids keeping a separate copy.
    if (this.elementosAsignados != null)
    {
      ((ConjuntoDatosAccion)this.elementosAsignados).setListaDatos(this.listaAsignable.toArrayList());
    } // if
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
    // An empty list returns to free mode and returns false. Otherwise the selected item is
    // reloaded, or the first one if nothing is selected.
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
    // The set is sorted in place before it is shown. A null argument fails here.
    cdElementos.ordenar();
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
    }
    // A graph with no DDP is ignored and the previous graph is kept.
    if (nuevoGrafico.getDDP() == null)
    {
      return;
    }
    this.grafico = nuevoGrafico;
  } // setGrafico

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
    String msgPanel = new String();

    // Se guardan los índices seleccionados para poder restaurarlos
    int[] indicesOriginal = this.listaAsignable.getSelectedIndices();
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
    // Closing the dialog counts the same as Cancelar. "Cancelar" is also the default option.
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

    // Refrescar los datos asignados antes de eliminar
    this.refrescarGrafico();

    // The result is the number of actions removed. 0 means none could be removed, usually because
    // other entities still refer to them.
    int resulEliminar = this.grafico.getDestructorDDP().eliminarAcciones(this.listaAsignable.getSelectedValues());
    if (resulEliminar == 0)
    {
      if (nElementos > 1)
      {
        msgPanel = "Ha sido imposible eliminar los elementos seleccionados.\nCompruebe que no está intentando eliminar elementos relacionados con otras entidades.";
      }
      else
      {
        msgPanel = "Ha sido imposible eliminar el elemento seleccionado.\nCompruebe que no está intentando eliminar un elemento relacionado con otras entidades.";
      }
      javax.swing.JOptionPane.showMessageDialog(this, msgPanel, "Atención", JOptionPane.WARNING_MESSAGE);
      // Restaurar la selección tal cual estaba
      this.listaAsignable.setSelectedIndices(indicesOriginal);

      this.establecerModoTrabajo(2);
      this.botones.modificarButton_mousePressed(null);
      this.pPanel.restaurarColoresDeFondo();
      return false;
    }

    // A partial removal, for example 2 out of 3, still continues and reloads the list after the
    // warning.
    if (resulEliminar < nElementos) // No ha habido error pero se han eliminado menos elementos de los seleccionados
    {
      javax.swing.JOptionPane.showMessageDialog(this, "Ha sido imposible eliminar alguno de los elementos seleccionados.\nCompruebe que no está intentando eliminar elementos relacionados con otras entidades.", "Atención", JOptionPane.WARNING_MESSAGE);
    }

    this.listaAsignable.setSelectedIndex(-1); // Ninguno
    // Establecemos el modo de trabajo libre
    this.establecerModoTrabajo(7);
    this.pPanel.limpiarCampos();
    // The list is rebuilt from the graph rather than by removing items, so it reflects what the
    // destructor actually deleted.
    this.inicializarListaElementos(this.grafico.getAccionesInvolucradas());
    return true;
  } // eliminarElemento
}
