/*
 * A Swing maintenance dialog for the task-in-phase entries of a procedure definition graph, edited
 * through a PropTareaEnFaseDefProcJPanel. The caller supplies the graph with setGrafico and the
 * phase with setFaseActiva, then loads entries with inicializarListaElementos, which sorts them
 * and filters the list to that phase. Mouse clicks and key presses copy the selected entry into
 * the panel. Inserts and edits are applied through aplicar, which rejects an entry whose
 * task-in-phase is already used by another entry. Deletions go through the graph's destructor and
 * then reload the list, and refrescarGrafico copies the list back into elementosAsignados before a
 * delete and on close.
 */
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

import modela.bd.obj.ConjuntoDatosTareaFaseDefProcedimiento;
import modela.bd.obj.TrFase;
import modela.bd.obj.TrTareaEnFase;
import modela.bd.obj.TrTareaEnFaseDefProcedimiento;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;
import modela.ui.Portapapeles;
import modela.ui.swing.filtros.TareaEnFaseDefProcListModelFilter;
import modela.ui.swing.renderers.TareaEnFaseCellRenderer;

public class MantenimientoTareaEnFaseDefProcJDialog
  extends MantenimientoJDialog
{
  private static final long serialVersionUID = -1140168896851757432L;
  /**
   * Editing panel, created in jbInit and used by nearly every method, so it must be set before any
   * listener fires.
   */
  private PropTareaEnFaseDefProcJPanel pPanel;

  private final JLabel tituloListaLabel = new JLabel();
  /**
   * Graph whose destructor performs deletions; it stays null until setGrafico accepts a graph with
   * a DDP, and eliminarElemento refuses to work without it.
   */
  DDPGrafico grafico = null;
  private final JLabel jLabel1 = new JLabel();  
    
  public static final String TAREA_GENERAR = "TAREA_GENERAR";
  public static final String TAREA_INCORPORAR = "TAREA_INCORPORAR";
  public static final String TAREA_MANIPULAR = "TAREA_MANIPULAR";
  /**
   * Phase whose ID drives the list filter and is also handed to the panel and the clipboard for
   * the popup menu.
   */
  TrFase m_faseActiva = null;
  /**
   * Filter wrapping the list model; it is rebuilt by inicializarListaElementos and only updated in
   * place after inserts and edits.
   */
  private TareaEnFaseDefProcListModelFilter model;
  /**
   * Width and height used both for the dialog size and for laying out the inherited controls in
   * addControles.
   */
  private final int ANCHO_ACTUAL = 800; 
  private final int ALTO_ACTUAL = 515; 
  
  /**
   * Any exception from jbInit is printed and swallowed, so the dialog may be built with its layout
   * only partly set up.
   */
  public MantenimientoTareaEnFaseDefProcJDialog(){
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  private void jbInit()
  {
    // The panel is created first because setPanelAtributable and the listeners below read it
    // through getPPanel.
    this.setPPanel(new PropTareaEnFaseDefProcJPanel());
    Dimension d = new Dimension(ANCHO_ACTUAL, ALTO_ACTUAL);
    this.setSize(d);
    
    this.setPanelAtributable(this.getPPanel());
    this.establecerModoTrabajo(7);
    this.tituloListaLabel.setText("Tareas en fase ...");
    this.tituloListaLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
    this.jLabel1.setText("Lista de tareas en fase actual");
    this.jLabel1.setFont(ModelaUI.fuenteSecundariaNegrita);
    this.jLabel1.setForeground(ModelaUI.colorSeleccion);    
    this.setTitle("Mantenimiento de tareas en fase para la definición del procedimiento");
    this.listaAsignable.setTipoAlmacenado(6);

    this.listaAsignable.addMouseListener(new MouseAdapter() {
    public void mousePressed(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON3)
        {
            // The popup is shown only if crearPopupMenu reports a menu and none is already open.
            // The graph and active phase are put on the clipboard first, so the menu actions can
            // read them.
            if (listaAsignable.crearPopupMenu() && !listaAsignable.popup.isVisible())
            {
                Portapapeles.setGrafico(grafico);
                Portapapeles.setFaseActiva(m_faseActiva);
                listaAsignable.popup.show(e.getComponent(), e.getX(), e.getY());
            }
            // A right click never changes the selection or the panel.
            return;
        }        

        if (e.getSource() != null)
        {
            // A double click goes to the inherited dobleClick and skips the single-click handling.
            if(e.getClickCount()==2)
            {
                MantenimientoTareaEnFaseDefProcJDialog.this.dobleClick();
                return;
            }
            Point p = e.getPoint();
            int index = listaAsignable.locationToIndex(p);
            // locationToIndex can return an index outside the items, for example when clicking
            // below the last row, so only an index within 0 to getNumItems()-1 loads an entry.
            if (index >= 0 && index < listaAsignable.getNumItems())
            {
                IAsignable objAsig = (IAsignable) listaAsignable.getElementAt(index);                                
                establecerModoTrabajo(2);
                getPPanel().setValoresAsignables(objAsig);
                getPPanel().actualizarListas();
                
                // Si no es SELECCION_LIMITADA entonces pulsamos el boton de modificar
                // para forzar el fondo amarillo
                if (!isDesdeSeleccionLimitada())
                    botones.modificarButton_mousePressed(e);
                            
                return;
            }
        }
        
    }
    // When the press leaves nothing selected, the release resets the working mode and clears the
    // panel, so the fields never show an unselected entry.
    public void mouseReleased(MouseEvent e)
    {
        if (MantenimientoTareaEnFaseDefProcJDialog.this.listaAsignable.getSelectedValues() != null &&
           MantenimientoTareaEnFaseDefProcJDialog.this.listaAsignable.getSelectedValues().length > 0)
          {
              return;
          }
          establecerModoTrabajo(7);
          getPPanel().limpiarCampos();          
    }    
});


    this.listaAsignable.addKeyListener(new KeyAdapter()
    {
        public void keyReleased(KeyEvent kevt)
        {
            IAsignable objAsig;
            super.keyReleased(kevt);
            if (MantenimientoTareaEnFaseDefProcJDialog.this.listaAsignable.getSelectedValues() != null &&
               MantenimientoTareaEnFaseDefProcJDialog.this.listaAsignable.getSelectedValues().length > 0)
            {
                // With several entries selected, the panel keeps what it shows rather than loading
                // just one of them.
                if (getPPanel().haySeleccionMultiple())
                    return;
                objAsig = (IAsignable) MantenimientoTareaEnFaseDefProcJDialog.this.listaAsignable.getSelectedValue();

                establecerModoTrabajo(2);
                getPPanel().setValoresAsignables(objAsig);

                // Si no es SELECCION_LIMITADA entonces pulsamos el boton de modificar
                // para forzar el fondo amarillo
                if (!isDesdeSeleccionLimitada())
                    botones.modificarButton_mousePressed(null);
            }
            else
            {
                establecerModoTrabajo(7);                
                getPPanel().limpiarCampos();
            }
        }
    });

    this.getContentPane().add(this.jLabel1, new XYConstraints(20, 15, 185, 20));

    // asignar un renderer de tareas en fase.
    this.listaAsignable.setCellRenderer(new TareaEnFaseCellRenderer());
    
    this.addControles(ANCHO_ACTUAL, ALTO_ACTUAL, 4);
    ModelaConf.setVentanaActiva(this);
  }
    
  
  /**
  * Esta operación se invocará cuando sea necesario iniciar las operaciones
  * necesarias para la inserción de un elemento.
  */
  public boolean insertarElemento()
  {
    // Puts the dialog in mode 1, the value aplicar checks with getAccion to choose aplicarNuevo,
    // then lets the user pick the task.
    establecerModoTrabajo(1);

    getPPanel().inicializarFoco();
    getPPanel().lanzarSeleccionTarea();
    return true;
  }


  /**
   * Returns false without asking anything if there is no graph, the graph has no destructor, or
   * the list is empty.
   */
  public boolean eliminarElemento(){
    if (this.grafico == null)
        return false;

    if (this.grafico.getDestructorDDP() == null)
        return false;

    if (this.listaAsignable.hasAnyObject() == false)
        return false;

    String msgPanel = new String();
    int[] indicesOriginal = null;
    // The selection is saved so that it can be put back if the deletion fails completely.
    indicesOriginal = this.listaAsignable.getSelectedIndices();
    establecerModoTrabajo(2);
    int nElementos = this.listaAsignable.getSelectedValues().length;

    //Mostrar una alerta de confirmación.
    Object[] options = {"Aceptar","Cancelar"};
    if (nElementos > 1)
        msgPanel="¿Confirma eliminar los elementos seleccionados?";
    else
        msgPanel="¿Confirma eliminar el elemento seleccionado?";

    // Cancelar is the default button. Aceptar sits at index 0 and maps to YES_OPTION, Cancelar at
    // index 1 to NO_OPTION.
    int n = JOptionPane.showOptionDialog(this,
                                         msgPanel,
                                         "Eliminar",
                                         JOptionPane.YES_NO_OPTION,
                                         JOptionPane.QUESTION_MESSAGE,
                                         null,
                                         options,
                                         options[1]);
    // Closing the dialog window is handled the same way as pressing Cancelar.
    if (n == JOptionPane.CLOSED_OPTION)
        n = JOptionPane.NO_OPTION;

    if (n == JOptionPane.NO_OPTION){
        establecerModoTrabajo(2);
        this.botones.modificarButton_mousePressed(null);
        this.getPPanel().restaurarColoresDeFondo();
        return false;
    }

    // The assigned data set is synchronised with the list before the destructor runs, so the graph
    // sees the current entries.
    refrescarGrafico();
    // The result is taken as the number of entries actually removed.
    int resulEliminar =this.grafico.getDestructorDDP().eliminarTareasEnFaseDefProc(this.listaAsignable.getSelectedValues());
    if (resulEliminar == 0) // Ha sido imposible eliminar
    {
        if (nElementos > 1)
            msgPanel = "Ha sido imposible eliminar los elementos seleccionados.\nCompruebe que no está intentando eliminar elementos relacionados con otras entidades.";
        else
            msgPanel = "Ha sido imposible eliminar el elemento seleccionado.\nCompruebe que no está intentando eliminar un elemento relacionado con otras entidades.";
        JOptionPane.showMessageDialog(this,
                msgPanel,
                "Atención",
                JOptionPane.WARNING_MESSAGE);
        this.listaAsignable.setSelectedIndices(indicesOriginal);
        establecerModoTrabajo(2);
        this.botones.modificarButton_mousePressed(null);
        this.getPPanel().restaurarColoresDeFondo();
        return false;
    }

    // A partial deletion only warns and goes on reloading. For example, with 3 selected and 2
    // removed, 2 < 3 shows the warning and the list is then rebuilt.
    if (resulEliminar < nElementos)
    {
        JOptionPane.showMessageDialog(this,
                "Ha sido imposible eliminar alguno de los elementos seleccionados.\nCompruebe que no está intentando eliminar elementos relacionados con otras entidades.",
                "Atención",
                JOptionPane.WARNING_MESSAGE);
    }

    // The list is rebuilt from the graph only when a phase with a task set and a graph exist;
    // setFaseActiva pushes the phase to the panel again before the reload.
    if (m_faseActiva != null && m_faseActiva.getConjuntoTareasEnFase() != null && grafico != null)
    {
        setFaseActiva(m_faseActiva);
        inicializarListaElementos(this.grafico.getTareaFaseDefProcInvolucradas());
    }
    this.listaAsignable.setSelectedIndex(-1);
    establecerModoTrabajo(7);
    this.getPPanel().limpiarCampos();

    return true;
  }


  /**
  * Esta operación se invocará cuando sea necesario iniciar las operaciones
  * necesarias para la modificación de un elemento.
  */
  public boolean modificarElemento()
  {
    establecerModoTrabajo(3);
    return true;
  }


  /**
  * Aplica la inserción o la modificación en curso según la acción actual.
  */
   public boolean aplicar()
   {
       boolean bRespuesta = false;
       // Action 1 applies an insert and action 3 applies an edit; any other action returns false.
       if (this.getAccion() == 1)
           bRespuesta = aplicarNuevo();
       else if (this.getAccion() == 3)
           bRespuesta = aplicarModificar();

       // Quitar el modo modificar de los botones
       if (bRespuesta == false)
           this.botones.setModoModificarPorDefault(false);

       return bRespuesta;
   }


    /**
     * Inserta un nuevo elemento en la lista principal.
     * Si los valores no son válidos o la tarea en fase ya está asociada, devuelve false.
     */
   public boolean aplicarNuevo()
    {
        TrTareaEnFaseDefProcedimiento tareaFaseDefProc = null;
        TrTareaEnFase tareaFase = getPPanel().getTareaEnFaseActual();

        // If the panel cannot read valid values, its fields are reset and the list operations are
        // turned off, so the user must pick a task from the list before retrying.
        if (!getPPanel().obtenerValoresCampos())
        {
            // En este caso, deshabilitaremos los controles de añadir
            //   para obligarle a seleccionar una tarea de la lista.
            getPPanel().inicializarCampos(3);
            getPPanel().activarOperacionesListas(false);
            return false;
        }

        // Passing -1 as the excluded ID compares the chosen task-in-phase against every entry
        // whose ID differs from -1.
        if (!comprobarExistenciaTareaEnFase(-1, tareaFase.getID()))
        {
            if (!getPPanel().obtenerValoresCampos())
                return false;

            tareaFaseDefProc = (TrTareaEnFaseDefProcedimiento)
                                    getPPanel().getValoresAsignables();

            if (tareaFaseDefProc == null)
                return false;

            // Se procede a asignar pues todo está en perfecto orden
            listaAsignable.addItem(tareaFaseDefProc);
            // The filter is only updated, not rebuilt, so the new entry is filtered by the current
            // phase before it is selected and scrolled into view.
            aplicarFiltro(false);
            listaAsignable.setSelectedValue(tareaFaseDefProc, true);
            listaAsignable.updateUI();
            return true;
        }
        else
        {
            JOptionPane.showMessageDialog(this,
                    "Imposible asociar la tarea en fase:\nYa existe una tarea en fase con estas características asociada al procedimiento.",
                    TEXTO_TITULO_MENSAJES,
                    JOptionPane.WARNING_MESSAGE);
            return false;
        }
    }


   /**
    * Modifica un elemento ya existente en la lista de datos.
    */
   public boolean aplicarModificar()
   {
       // Hay que obtener los valores de la tareaEnFase y asociarlos al TrTareaEnFaseDefProcedimiento
       TrTareaEnFase tareaFase = getPPanel().getTareaEnFaseActual();
       TrTareaEnFaseDefProcedimiento tareaFaseDefProc = (TrTareaEnFaseDefProcedimiento)
                                                            getPPanel().getValoresAsignables();

       if (tareaFase == null) return false;
       if (tareaFaseDefProc == null) return false;


       // The entry's own ID is excluded so that it is not counted as its own duplicate. For
       // example, when editing entry 5 linked to task-in-phase 12, only another entry such as 8
       // also linked to 12 makes the check fail.
       if (!comprobarExistenciaTareaEnFase(tareaFaseDefProc.getID(), tareaFase.getID()))
       {
            if (!getPPanel().obtenerValoresCampos())
                return false;

            // The panel writes the new values into the entry that is already in the list, so only
            // a repaint and a refilter are needed.
            listaAsignable.updateUI();
            aplicarFiltro(false);
            return true;
       }
       else
       {
            JOptionPane.showMessageDialog(this,
                        "Imposible asociar la tarea en fase:\nYa existe una tarea en fase con estas características asociada al procedimiento.",
                        TEXTO_TITULO_MENSAJES,
                        JOptionPane.WARNING_MESSAGE);
            return false;
       }
   }


    /**
     * Esta operación se invocará cuando se pulse el botón de cancelar del diálogo
     */
    public boolean cancelar()
    {
        // With no list or an empty list there is nothing to restore, so the panel is cleared and
        // false is returned.
        if (listaAsignable == null)
        {
            this.getPPanel().limpiarCampos();
            this.establecerModoTrabajo(7);
             // Quitar el modo modificar de los botones
            this.botones.setModoModificarPorDefault(false);
            return false;
        }

        if (listaAsignable.hasAnyObject() == false)
        {
            establecerModoTrabajo(7);
            this.getPPanel().limpiarCampos();
            // Quitar el modo modificar de los botones
            this.botones.setModoModificarPorDefault(false);
            return false;
        }

        int index = listaAsignable.getSelectedIndex();
        // With no selection, cancelling falls back to the first entry and shows it in the panel.
        if (index < 0)
        {
            index = 0;
        }

        listaAsignable.setSelectedIndex(index);
        IAsignable obj = listaAsignable.getElementAt(index);
        this.getPPanel().setValoresAsignables(obj);

        establecerModoTrabajo(2);
        return true;
    }


  /**
  * Copia los elementos de la lista principal en el conjunto de elementos asignados.
  * ¡¡ PELIGRO !! Es necesario llamar a esta función cuando haya sido insertado/eliminado/modificado
  *   uno de los elementos de la lista de TAREA EN FASEs del DDP.
  */
  public boolean refrescarGrafico()
  {
      // The whole data list of the assigned set is replaced with the list's contents. This assumes
      // elementosAsignados is a ConjuntoDatosTareaFaseDefProcedimiento; when it is null nothing
      // happens, and true is returned either way.
      if (this.elementosAsignados != null)
      {
            ((ConjuntoDatosTareaFaseDefProcedimiento) this.elementosAsignados).setListaDatos(
                this.listaAsignable.toArrayList());
      }

      return true;
  }


  /**
   * Closing pushes the list contents back into the assigned data set.
   */
  public void cerrar(){
      refrescarGrafico();
  }


    public void inicializarListaElementos(ConjuntoDatos cdElementos){
        if (cdElementos != null)
        {
            // Entries are sorted before the inherited loader fills the list, and then a fresh
            // filter is built over the list's current model.
            cdElementos.ordenar();
        }
        super.inicializarListaElementos(cdElementos);
        aplicarFiltro(true);
    }


    public void setGrafico(DDPGrafico nuevoGrafico)
    {
        // A null graph or a graph without a DDP is ignored and the previous graph is kept.
        if (nuevoGrafico == null)
            return;
        if (nuevoGrafico.getDDP() == null)
            return;

        if (nuevoGrafico.getDDP() == null)
            return;

        this.grafico = nuevoGrafico;
        getPPanel().setGrafico(this.grafico);

    }


    public void setTextoFaseActual(String texto)
    {
        getPPanel().setTextoFaseActual(texto);
    }


    public void setFaseActiva(TrFase fase)
    {
        m_faseActiva = fase;

        // The panel is checked for null because this setter can run before it is created.
        if (getPPanel() != null)
        {
            getPPanel().setFaseActiva(fase);
        }

    }


    /**
     * Devuelve true si otro elemento de la lista ya está asociado a la misma tarea en fase
     * @param tareaFaseDefProcID double
     * @param tareaFaseID double
     * @return boolean
     */
    public boolean comprobarExistenciaTareaEnFase(double tareaFaseDefProcID, double tareaFaseID)
    {
        // The scan stops at the first entry, other than the excluded ID, whose task-in-phase ID
        // equals tareaFaseID. Null entries and entries without a task-in-phase are skipped, and
        // IDs are compared as doubles with exact equality.
        if (listaAsignable.getNumItems() <= 0) return false;
        for (int i=0; i<listaAsignable.getNumItems(); i++)
        {
            TrTareaEnFaseDefProcedimiento t = (TrTareaEnFaseDefProcedimiento) listaAsignable.getElementAt(i);
            if (t != null && t.getID() != tareaFaseDefProcID)
                if (t.getTareaEnFase() != null &&
                    t.getTareaEnFase().getID() == tareaFaseID )
                {
                    return true;
                }
        }
        return false;
    }


    private void aplicarFiltro(boolean bCrearModel)
    {
        // Without an active phase the filter is neither created nor updated.
        if (m_faseActiva != null)
        {
            if (bCrearModel)
            {
                // A new filter wraps the list's current model, is set to the active phase's ID,
                // and is installed on the list.
                model = new TareaEnFaseDefProcListModelFilter(listaAsignable.getModel());
                model.setTareasEnFaseDefProc(m_faseActiva.getFASEID());
                listaAsignable.setFiltro(model);
            }
            else
            {
                // The filter can be updated in place only if it was built earlier by
                // inicializarListaElementos.
                if (model != null)
                {
                    model.setTareasEnFaseDefProc(m_faseActiva.getFASEID());
                }
            }
        }
    }


    public void setPPanel(PropTareaEnFaseDefProcJPanel pPanel) {
        this.pPanel = pPanel;
    }

    public PropTareaEnFaseDefProcJPanel getPPanel() {
        return pPanel;
    }

}
