/*
 * Maintains the templates of a DDPGrafico in a list dialog with a PropPlantillaJPanel for the
 * selected template. A click or key that selects a template loads it in mode 2. insertarElemento
 * and modificarElemento switch to modes 1 and 3, and aplicar sends the edit to aplicarNuevo or
 * aplicarModificar by action code. Both check the name against the graphic's template set when a
 * graphic is present. Deletion needs setGrafico to have stored a graphic with a DDP; it removes
 * through the destructor and rebuilds the list from the graphic.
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

import modela.bd.ConjuntoDatosModela;
import modela.bd.obj.TrPlantilla;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

public class MantenimientoPlantillaJDialog extends MantenimientoJDialog
{
	private static final long serialVersionUID = 4810461133105316920L;
	/**
	 * Property panel that receives the selected template and gives back the edited values to
	 * aplicarNuevo and aplicarModificar.
	 */
	PropPlantillaJPanel pPanel;
    private JLabel tituloLabel = new JLabel("Lista de plantillas");
    /**
     * Null until setGrafico accepts a graphic; with no graphic, the duplicate checks and
     * write-back are skipped and eliminarElemento returns false.
     */
    private DDPGrafico grafico;
    
    /**
     * The dialog size is used both by setSize and by addControles, so the controls are laid out
     * for 600 x 515.
     */
    private final int ANCHO_ACTUAL = 600;
    private final int ALTO_ACTUAL = 515;
      
    public MantenimientoPlantillaJDialog() 
    {
        try 
        {
            // Exceptions from building the interface are printed and not rethrown, so construction
            // always completes.
            jbInit();
        }
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }
    }
    //end constructor

    private void jbInit() 
    {
        grafico = null;

        setTitle("Mantenimiento de plantillas");
        pPanel = new PropPlantillaJPanel();
        // The panel's fields are prepared for mode 7 directly; jbInit itself never calls
        // establecerModoTrabajo.
        pPanel.inicializarCampos(7);
        setPanelAtributable(pPanel);
             
        setSize(new Dimension(ANCHO_ACTUAL, ALTO_ACTUAL));

        tituloLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
        tituloLabel.setForeground(ModelaUI.colorSeleccion);
        
        botones.permitirEliminar(true);

        listaAsignable.addMouseListener(new MouseAdapter()
        {
           public void mousePressed(java.awt.event.MouseEvent e)
           {
              //se ignora el click derecho
              if (e.getButton() == MouseEvent.BUTTON3) return;

              if (e.getSource() != null)
              {
                  //se verifica el caso de que sea un Doble Click
                  if (e.getClickCount() == 2)
                  {
                      // A double click is passed to the inherited dobleClick and returns before
                      // the row is loaded.
                      dobleClick();
                      return; //Se sale del método mousePressed
                  }
                  //end if: se verifica el caso de que sea un Doble Click
                  //establecer el indice del objeto
                  Point p = e.getPoint();
                  int index = listaAsignable.locationToIndex(p);

                  // Rows are bounded by getNumItems; a negative index from locationToIndex makes
                  // the handler return without changing the panel.
                  if (index < 0 || index > listaAsignable.getNumItems()) return;

                  IAsignable objAsig = listaAsignable.getElementAt(index);

                  // The pressed template is shown in mode 2, and the modify button's handler is
                  // run with this event, so one click prepares it for modification.
                  establecerModoTrabajo(2);
                  pPanel.setValoresAsignables(objAsig);
                  botones.modificarButton_mousePressed(e);
              }
              //end if: e.getSource() != null)
           }//end mousePressed()

           public void mouseReleased(java.awt.event.MouseEvent e)
           {
              // With no selected values on release, the panel is cleared and the mode returns to
              // 7.
              if (listaAsignable.getSelectedValues() != null && listaAsignable.getSelectedValues().length > 0)
              {
                  //El caso de un elemento seleccionado ya fue atendido
                  //con el evento "mousePressed"
                  return;
              }
              //end if: listaAsignable.getSelectedValues().length > 0

              establecerModoTrabajo(7);
              pPanel.limpiarCampos();
           }//end mouseReleased()
        });
        //end listaAsignable.addMouseListener
        
        listaAsignable.addKeyListener(new KeyAdapter () 
        {
             public void keyReleased (KeyEvent kevt) 
             {
                 super.keyReleased(kevt);

                 // Every key release re-reads the list selection after keyboard navigation has
                 // changed it. A selection is loaded like a click, with null as the event, and no
                 // selection clears the panel in mode 7.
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
                 }
                 //end if(listaAsignable.getSelectedValues() != null && listaAsignable.getSelectedValues().length > 0)
             }//end keyReleased(KeyEvent kevt)
        });
       
       // The title goes at x=20, y=15 with a size of 170 by 25, before the inherited controls are
       // added and the window is registered as active.
       getContentPane().add(tituloLabel,new XYConstraints(20,15,170,25));
       addControles(ANCHO_ACTUAL, ALTO_ACTUAL, 4);
       ModelaConf.setVentanaActiva(this);
    }//end jbInit()

    /**
     * Only sets mode 3; aplicarModificar does the work when aplicar later sees action 3.
     */
    public boolean modificarElemento()
	{
       establecerModoTrabajo(3);
	   return true;
	}//end modificarElemento()

    /**
     * Sets mode 1 and focuses the panel; aplicarNuevo builds the template when aplicar later sees
     * action 1.
     */
    public boolean insertarElemento()
	{
       establecerModoTrabajo(1);
       pPanel.inicializarFoco(); //Se activa el foco en modo Nuevo
       
	   return true;
	}//end insertarElemento()

    /**
     * Action 1 calls aplicarNuevo and action 3 calls aplicarModificar; any other action returns
     * false. Every false result clears the button bar's default-modify flag.
     */
    public boolean aplicar()
	{
	   boolean bRespuesta = false;
        
       if (getAccion() == 1)
           bRespuesta = aplicarNuevo();
       else if (getAccion() == 3)
           bRespuesta = aplicarModificar();
       //end if/else
      
       if (!bRespuesta) botones.setModoModificarPorDefault(false);
       return bRespuesta;
	}//end aplicar()
	
    /**
     * Builds a template from the panel and refuses it when the graphic already holds a match. It
     * then adds the template to the list, selects it, and hands the graphic a new
     * ConjuntoDatosModela built from the whole list.
     */
    public boolean aplicarNuevo()
	{
       TrPlantilla plantilla = null;
       //obtenerValoresCampos()
       if (!pPanel.obtenerValoresCampos()) return false;
       plantilla = (TrPlantilla)(pPanel.getValoresAsignables());

       if (plantilla == null) return false;

       //Buscar registro asociado al codigo
       if (grafico != null && grafico.getPlantillasInvolucradas().existeElemento(plantilla, true) != null)
       {
           // A non-null result from existeElemento blocks the creation, and the list is left
           // untouched.
           JOptionPane.showMessageDialog(
              this, "Imposible crear la plantilla:\nYa existe una plantilla con el nombre indicado.",
              "Atención", JOptionPane.WARNING_MESSAGE);
           return false;
       }//end if

       listaAsignable.addItem(plantilla);
       listaAsignable.setSelectedValue(plantilla, true);
       listaAsignable.updateUI();

       if (grafico != null)
       {
           // The replacement set holds every list item, so the graphic keeps the existing
           // templates along with the new one.
           ConjuntoDatosModela c = new ConjuntoDatosModela();
           c.setListaDatos(listaAsignable.toArrayList());
           grafico.setPlantillasInvolucradas(c);
       }//end if
       
       return true;
	}//end aplicarNuevo()
	
    /**
     * A probe template with the selected template's XID and the panel's pending name is checked
     * against the graphic's set before any value is written. A match aborts with a warning.
     * Without a graphic the check is skipped, and obtenerValoresCampos then transfers the panel
     * values.
     */
    public boolean aplicarModificar()
	{
       //Plantilla modificada
	   if ((TrPlantilla) listaAsignable.getElementAt(listaAsignable.getSelectedIndex()) == null)
           return false;
       //Plantilla con el código a buscar
        TrPlantilla plantiAux = new TrPlantilla();
        plantiAux.setXID(((TrPlantilla)listaAsignable.getElementAt(
                                              listaAsignable.getSelectedIndex())).getXID());
        //Conservar de una vez el nuevo nombre:
        plantiAux.setNOMBRE(pPanel.getNombreTmp());
        //Si se encuentra otra plantilla con el mismo nombre,
        //no se puede actualizar la actual
        if (grafico != null && grafico.getPlantillasInvolucradas().existeElemento(plantiAux, true) != null)
        {
            JOptionPane.showMessageDialog(this, "Imposible modificar:\nYa existe una plantilla con el nombre indicado.",
                                          "Atención", JOptionPane.WARNING_MESSAGE);
            return false;
        }//end if
       
       //Transferir valores de modificación
       if (!pPanel.obtenerValoresCampos()) return false;
      
       // The list is redrawn so the transferred values become visible.
       listaAsignable.updateUI();

	   return true;
	}//end aplicarModificar()

    /**
     * Copies the list contents into the inherited elementosAsignados set when it exists; always
     * returns true.
     */
    public boolean refrescarGrafico()
    {
        if (elementosAsignados != null)
        {
            elementosAsignados.setListaDatos(listaAsignable.toArrayList());
        }
        
        return true;
    }//end refrescarGrafico

	/**
	 * With no list or an empty list, it clears the panel, returns to mode 7 and returns false.
	 * Otherwise it reloads the selected template in mode 2. An index of -1 becomes 0, so the first
	 * template is shown when nothing is selected.
	 */
	public boolean cancelar()
	{
       if (listaAsignable == null)
       {
           pPanel.limpiarCampos();
           establecerModoTrabajo(7);
           botones.setModoModificarPorDefault(false);
           return false;
       }
       //end if (listaAsignable == null)
       
       if (!listaAsignable.hasAnyObject())
       {
           establecerModoTrabajo(7);
           pPanel.limpiarCampos();
           botones.setModoModificarPorDefault(false);
           return false;
       }//end !listaAsignable.hasAnyObject()
       
       int index = listaAsignable.getSelectedIndex();
       
       if (index < 0) index = 0;
       listaAsignable.setSelectedIndex(index);
       
       IAsignable obj = listaAsignable.getElementAt(index);
       pPanel.setValoresAsignables(obj);

       establecerModoTrabajo(2);
       
       return true;
	}//end cancelar()
        
    /**
     * On close the list is written back through refrescarGrafico.
     */
    public void cerrar()
    {
        refrescarGrafico();
    }//end cerrar()

    /**
     * The set is sorted with ordenar before the base class loads it into the list.
     */
    public void inicializarListaElementos(ConjuntoDatos cdElementos)
    {
       cdElementos.ordenar();
       super.inicializarListaElementos(cdElementos);
    }//end inicializarListaElementos(ConjuntoDatos cdElementos)
    
    /**
     * A null graphic, or one without a DDP, leaves the current graphic unchanged.
     */
    public void setGrafico(DDPGrafico nuevoGrafico) 
    {
        if (nuevoGrafico == null) return;
        if (nuevoGrafico.getDDP() == null) return;

        this.grafico = nuevoGrafico;
    }
    
    /**
     * Asks for confirmation, then removes the selected templates through the graphic's destructor.
     * It returns false with no graphic, no destructor, an empty list, a cancelled confirmation or
     * no removals. It returns true once at least one template is gone and the list has been
     * rebuilt.
     */
    public boolean eliminarElemento()
    {
       if (grafico == null) return false;
       if (grafico.getDestructorDDP() == null) return false;

       if (!listaAsignable.hasAnyObject()) return false;

       String msgPanel = new String();
       //Los elementos seleccionados antes de eliminar
       int indicesOriginal [] = listaAsignable.getSelectedIndices();
       //Se pasa a modo Detalles:
       establecerModoTrabajo(2);
       //Cantidad de elementos seleccionados
       int nElementos = listaAsignable.getSelectedValues().length;
        
        //Se solicita confirmación para eliminar:
        Object [] options = {"Aceptar", "Cancelar"};
        //Armar el mensaje a presentar en el JOptionPane
        if (nElementos > 1)
            msgPanel = "¿Confirma eliminar los elementos seleccionados?";
        else
            msgPanel = "¿Confirma eliminar el elemento seleccionado?";
        //end if (nElementos > 1)
        int n = JOptionPane.showOptionDialog(this,
            msgPanel,
            "Eliminar",
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE,
            null,     //do not use a custom Icon
            options,  //the titles of buttons
            options[1]); //default button title
        // Closing the confirmation (CLOSED_OPTION, -1) is treated as Cancelar, which is index 1
        // among the custom options and equal to NO_OPTION.
        if (n == JOptionPane.CLOSED_OPTION) n = JOptionPane.NO_OPTION;
        if (n == JOptionPane.NO_OPTION) //Modo normal
        {
            // On cancel the selection is kept, the template is shown ready for modification, and
            // the panel colours are restored.
            establecerModoTrabajo(2);
            botones.modificarButton_mousePressed(null);
            pPanel.restaurarColoresDeFondo();
            return false;
        }
        else
        {
          //ELIMINAR elemento
          refrescarGrafico();
          // eliminarPlantillas returns the number of selected templates it removed. With two
          // selected, 0 keeps the selection with a warning, 1 gives the partial warning and
          // rebuilds the list, and 2 rebuilds silently.
          int resulEliminar = grafico.getDestructorDDP().eliminarPlantillas(
                           listaAsignable.getSelectedValues());
           if (resulEliminar == 0) //No eliminó ninguno
           {
              if (nElementos > 1)
                  msgPanel = "Ha sido imposible eliminar los elementos seleccionados.\n" +
                             "Compruebe que no está intentando eliminar elementos " +
                             "relacionados con otras entidades.";
              else
                  msgPanel = "Ha sido imposible eliminar el elemento seleccionado.\n" +
                             "Compruebe que no está intentando eliminar un elemento " +
                             "relacionado con otras entidades.";
              //end if (nElementos > 1)

              JOptionPane.showMessageDialog(this, msgPanel, "Atención",
                                            JOptionPane.WARNING_MESSAGE);
              // The selection recorded before the confirmation is put back, so the templates that
              // could not be removed remain highlighted.
              listaAsignable.setSelectedIndices(indicesOriginal);
              //Se pasa a modo detalles:
              establecerModoTrabajo(2);
              botones.modificarButton_mousePressed(null);
              pPanel.restaurarColoresDeFondo();
              return false;
            }
            //end if (resulEliminar == 0)
            if (resulEliminar < nElementos)
            {
               JOptionPane.showMessageDialog(this, "Ha sido imposible eliminar alguno de los elementos seleccionados.\n" +
                          "Compruebe que no está intentando eliminar elementos relacionados con otras entidades.", "Atención",
                          JOptionPane.WARNING_MESSAGE);
            }
            //end if (resulEliminar < nElementos)
            
            listaAsignable.setSelectedIndex(-1);
            // Once something has been removed, the panel is cleared in mode 7 and the list is
            // refilled from the graphic's template set, sorted on the way in.
            establecerModoTrabajo(7);
            pPanel.limpiarCampos();
            
            //Repoblar la lista:
            this.inicializarListaElementos(grafico.getPlantillasInvolucradas());
            return true;
        }//end if
    }//end eliminarElemento()
}//end class MantenimientoPlantillaJDialog
