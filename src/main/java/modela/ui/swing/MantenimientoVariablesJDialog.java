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

import modela.bd.ConjuntoDatosModela;
import modela.bd.obj.TrVariable;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

/**
 * Clase que recoge la funcionalidad de la ventana de mantenimiento de
 * variables.
 */
public class MantenimientoVariablesJDialog extends MantenimientoJDialog
{
	private static final long serialVersionUID = -7310511204103912064L;
	PropVariableJPanel pPanel;
  private JLabel tituloLabel = new JLabel("Lista de Variables");

  private DDPGrafico grafico = null;

  private final int ANCHO_ACTUAL= 730;
  private final int ALTO_ACTUAL = 515;

  /**
   * Constructor de la clase.
   */
  public MantenimientoVariablesJDialog()
  {
    try {
          jbInit();
    }
    catch(Exception ex) {
             ex.printStackTrace();
    }
  }

  /**
   * Configuración de la ventana.
   */
  private void jbInit()
  {
    this.setTitle("Mantenimiento de variables");

    pPanel = new PropVariableJPanel();
    // The panel starts in mode 7, the empty no-selection state used after clearing, unlike
    // transitions, which start in mode 2.
    pPanel.inicializarCampos(7);
    this.setPanelAtributable(pPanel);

    this.setSize(new Dimension(ANCHO_ACTUAL, ALTO_ACTUAL));

    tituloLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
    tituloLabel.setForeground(ModelaUI.colorSeleccion);

    botones.permitirEliminar(true);
   
   
    listaAsignable.addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        // A right click does nothing, so context clicks do not load or change the current
        // variable.
        if(e.getButton() == 3)
          return;

        // Se le aplica el objeto seleccionado al panel
        IAsignable objAsig;
        if(e.getSource() != null)
        {
          if(e.getClickCount() == 2)
          {
            MantenimientoVariablesJDialog.this.dobleClick();
          }
          else
          {
            Point p = e.getPoint();

            int index = listaAsignable.locationToIndex(p);
            // locationToIndex gives -1 on an empty list; clicks below the last row still give the
            // nearest row.
            if(index < 0 || index > listaAsignable.getNumItems())
              return;

            objAsig = (IAsignable)listaAsignable.getElementAt(index);
            establecerModoTrabajo(2);
            pPanel.setValoresAsignables(objAsig);
            botones.modificarButton_mousePressed(e);
          }
        }
      }

      public void mouseReleased(MouseEvent e)
      {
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

        // Se le aplica el objeto seleccionado al panel
        IAsignable objAsig;

        if(listaAsignable.getSelectedValues()!=null &&
           listaAsignable.getSelectedValues().length>0)
        {
          objAsig = (IAsignable)listaAsignable.getSelectedValue();
          establecerModoTrabajo(2);
          pPanel.setValoresAsignables(objAsig);
          botones.modificarButton_mousePressed(null);
        }
        else
        {
          establecerModoTrabajo(7);
          pPanel.limpiarCampos();
        }
      }
    });

    this.getContentPane().add(tituloLabel,  new XYConstraints(20, 15, 170, 25));

    // Se añaden los controles del pie
    this.addControles(ANCHO_ACTUAL, ALTO_ACTUAL, 4);

    ModelaConf.setVentanaActiva(this);
  }

  // *************************************************************************
  // ****************************INICIO MANTENIMIENTO*************************
  // *************************************************************************

  /**
   * Aplica los cambios realizados.
   * @return boolean - true : actualización satisfactoria
   *                   false: hubo algún problema
   */
  public boolean aplicar()
  {
    boolean bRespuesta = false;

    if(this.getAccion() == 3) // Modificar
    {
      bRespuesta = aplicarModificar();
    }
    else if(this.getAccion() == 1) // Insertar
    {
      bRespuesta = aplicarNuevo();
    }

    if(!bRespuesta)
      botones.setModoModificarPorDefault(false);

    return bRespuesta;
  }

  /**
   * Aplicación de los cambios correspondientes a una nueva variable.
   * @return boolean - true: la acción se realizó con éxito
   *                   false: hubo algún problema
   */
  public boolean aplicarNuevo()
  {
    // Recuperamos los valores que se han estrablecido y los introducimos
    TrVariable variable = null;

    if(pPanel.obtenerValoresCampos() == false)
      return false;
    else
      variable = (TrVariable)pPanel.getValoresAsignables();

    if(variable == null)
      return false;

    // Si ya tenemos definida una variable con el mismo nombre hay que avisar
    if(grafico != null &&
       grafico.getVariablesInvolucradas().existeElemento(variable, true)!=null)
    {
      JOptionPane.showMessageDialog(this,
      "Imposible crear el tipo:\nYa existe una variable con el nombre indicado.",
      "Atención", JOptionPane.WARNING_MESSAGE);
      return false;
    }

    // El elemento se encontrará en la lista
    listaAsignable.addItem(variable);
    listaAsignable.setSelectedValue(variable,true);

    listaAsignable.updateUI();

    // Actualizamos los valores del grafo
    if(grafico != null)
    {
      // After an insert, the graph gets a new data set built from the whole list, so the new
      // variable is visible at once.
      ConjuntoDatosModela c = new ConjuntoDatosModela();
      c.setListaDatos(listaAsignable.toArrayList());
      grafico.setVariablesInvolucradas(c);
    }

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
    if((TrVariable)listaAsignable.getElementAt(listaAsignable.getSelectedIndex()) == null)
       return false;

    // Probaremos a ver si podemos crear una variable semejante a la que tenemos
    // que modificar con los valores del panel
    TrVariable varAux = new TrVariable();
    // Only the id and the new name are copied into the probe, so only a name clash can block the
    // edit.
    varAux.setVARIABLEID(((TrVariable)listaAsignable.getElementAt(listaAsignable.getSelectedIndex())).getVARIABLEID());
    varAux.setNOMBRE(pPanel.getNombreTmp());

    // Si ya existía una variable con el nombre indicado salimos
    if(grafico != null &&
       grafico.getVariablesInvolucradas().existeElemento(varAux, true)!=null)
    {
      JOptionPane.showMessageDialog(this,
      "Imposible modificar:\nYa existe una variable con el nombre indicado.",
      "Atención", JOptionPane.WARNING_MESSAGE);
      return false;
    }

    // Si pudiera modificarse asignamos los valores que se han establecido
    if(pPanel.obtenerValoresCampos() == false)
      return false;

    // Solicitamos refresco de contenidos
    listaAsignable.updateUI();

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
   * Refresca el gráfico asociado a los valores introducidos.
   */
  public boolean refrescarGrafico()
  {
    if(elementosAsignados != null)
    {
      elementosAsignados.setListaDatos(listaAsignable.toArrayList());
    }
    return true;
  }

  /**
   * Cancela la actualizacion -> se reponen los valores del elemento
   * seleccionado.
   */
  public boolean cancelar()
  {
    int index;
    IAsignable obj;

    // Si aún no hay una lista inicializada
    if(listaAsignable==null)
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
    if(index < 0)   // Para el caso concreto de esta clase se puede dar
      index = 0;
    listaAsignable.setSelectedIndex(index);
    obj = (IAsignable)listaAsignable.getElementAt(index);
    pPanel.setValoresAsignables(obj);
    establecerModoTrabajo(2);

    return true;
  }

  /**
   * Sustituye la llamada al refresco del contenido de la pantalla.
   */
  public void cerrar()
  {
    // Closing always writes the list back into the assigned data set, whatever the dialog was
    // opened from.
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
   * Recibe como argumento el gráfico cuyas variables serán mostradas.
   */
  public void setGrafico(DDPGrafico nuevoGrafico)
  {
    if(nuevoGrafico == null)
      return;

    if(nuevoGrafico.getDDP()==null)
      return;

    // Unlike transitions, no evolution type is needed, and the screen is not reloaded here.
    grafico = nuevoGrafico;
    pPanel.setGrafico(grafico);
  }

  /**
   * Elimina las variables seleccionadas.
   */
  public boolean eliminarElemento()
  {
    if(grafico==null)
      return false;

    // Without a destructor the variables cannot be removed, so deletion does nothing.
    if(grafico.getDestructorDDP()==null)
      return false;

    // Si no hay elementos no hacemos nada
    if(listaAsignable.hasAnyObject() == false)
      return false;

    String msgPanel = new String();

    // Recordamos los índices seleccionados originales, por si hay problema
    int[] indicesOriginal = listaAsignable.getSelectedIndices();

    establecerModoTrabajo(2);

    int nElementos = listaAsignable.getSelectedValues().length;

    // Mensaje de confirmación
    Object[] options = {"Aceptar", "Cancelar"};

    if(nElementos > 1)
    {
      msgPanel = "¿Confirma eliminar los elementos seleccionados?";
    }
    else
    {
      msgPanel = "¿Confirma eliminar el elemento seleccionado?";
    }

    int n = JOptionPane.showOptionDialog(this,
    msgPanel, "Eliminar",
    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
    options, options[1]);

    // Closing the prompt is treated as cancelling, so only "Aceptar" deletes.
    if(n == JOptionPane.CLOSED_OPTION)
      n = JOptionPane.NO_OPTION;

    if(n == JOptionPane.NO_OPTION)
    {
      establecerModoTrabajo(2);
      botones.modificarButton_mousePressed(null);
      pPanel.restaurarColoresDeFondo();
      return false;
    }

    // Sincronizamos el conjunto de datos con la lista antes de eliminar
    this.refrescarGrafico();

    // Intentamos eliminar los elementos seleccionados
    int resulEliminar =
    grafico.getDestructorDDP().eliminarVariables(listaAsignable.getSelectedValues());

    // Si no se pudo eliminar nada de nada
    if(resulEliminar==0)
    {
      if(nElementos > 1)
      {
        msgPanel =
        "Ha sido imposible eliminar los elementos seleccionados.\nCompruebe que no está intentando eliminar elementos" +
        " relacionados con otras entidades.";
      }
      else
      {
        msgPanel =
        "Ha sido imposible eliminar el elemento seleccionado.\nCompruebe que no está intentando eliminar un elemento" +
        " relacionado con otras entidades.";
      }

      JOptionPane.showMessageDialog(this,
      msgPanel,"Atención", JOptionPane.WARNING_MESSAGE);

      listaAsignable.setSelectedIndices(indicesOriginal);

      establecerModoTrabajo(2);
      botones.modificarButton_mousePressed(null);
      pPanel.restaurarColoresDeFondo();
      return false;
    }
    else if(resulEliminar < nElementos)
    {
      JOptionPane.showMessageDialog(this,
      "Ha sido imposible eliminar alguno de los elementos seleccionados.\nCompruebe que no está intentando eliminar elementos" +
      " relacionados con otras entidades.",
      "Atención", JOptionPane.WARNING_MESSAGE);
    }

    listaAsignable.setSelectedIndex(-1);
    establecerModoTrabajo(7);
    pPanel.limpiarCampos();
    // After deletion the list is rebuilt and sorted from the graph's variables, since the
    // destructor changed them outside this list.
    inicializarListaElementos(grafico.getVariablesInvolucradas());
    return true;
  }


}
