/*
 * Maintains the list of user profiles held by a DDPGrafico. The inherited list shows the profiles,
 * and a click or key that selects one loads it into a PropPerfilUsuarioJPanel in work mode 2.
 * insertarElemento and modificarElemento only switch the mode. aplicar then routes to aplicarNuevo
 * or aplicarModificar by action code, and each checks the name against the graphic's profile set
 * before touching the list. Deletion goes through the graphic's destructor and then rebuilds the
 * list from the graphic. It therefore needs setGrafico to have been given a graphic with a DDP,
 * and refrescarGrafico copies the list back into the assigned data set.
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

import modela.bd.obj.ConjuntoDatosPerfilUsuario;
import modela.bd.obj.TrPerfilUsuario;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

public class MantenimientoPerfilUsuarioJDialog extends MantenimientoJDialog
{
	private static final long serialVersionUID = -7936736916899954904L;

    protected TrPerfilUsuario trPerfilUsuario[];
    private JLabel tituloListaLabel = new JLabel();

    /**
     * Property panel shared by every handler: selections write values into it, and aplicarNuevo
     * and aplicarModificar read the edited values back out of it.
     */
    PropPerfilUsuarioJPanel pPanel;

    /**
     * Stays null until setGrafico accepts a graphic; while null, eliminarElemento returns false
     * and aplicarNuevo skips both the duplicate check and the write-back to the graphic.
     */
    private DDPGrafico grafico = null;
            
    /**
     * The dialog size is passed both to setSize and to addControles, so the inherited controls are
     * laid out for the same 600 x 515 area.
     */
    private final int ANCHO_ACTUAL = 600;
    private final int ALTO_ACTUAL = 515;

    public MantenimientoPerfilUsuarioJDialog() 
    {
        try 
        {
            // Any exception while building the interface is printed and swallowed, so the
            // constructor still returns a dialog, possibly only partly built.
            jbInit();
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
    //end constructor

    private void jbInit() throws Exception 
    {
        setTitle("Mantenimiento de perfiles de usuario");
        setLocationRelativeTo(null);
        
        pPanel = new PropPerfilUsuarioJPanel();
        setPanelAtributable(pPanel);
     
        // The dialog starts in mode 7, the same mode the handlers fall back to whenever nothing is
        // selected and the panel is cleared.
        establecerModoTrabajo(7);

        setSize(new Dimension(ANCHO_ACTUAL, ALTO_ACTUAL));
                    
        tituloListaLabel.setText("Lista de perfiles de usuario");
        tituloListaLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
        tituloListaLabel.setForeground(ModelaUI.colorSeleccion);

        // The title label is placed at x=20, y=15 with a size of 170 by 20 in the XYConstraints
        // layout.
        getContentPane().add(tituloListaLabel, new XYConstraints(20, 15, 170, 20));

        botones.permitirEliminar(true);

        listaAsignable.addMouseListener(new MouseAdapter()
        {
           public void mousePressed(java.awt.event.MouseEvent e)
           {
              // Right-button presses return at once, so they change neither the mode nor the panel
              // contents.
              if (e.getButton() == MouseEvent.BUTTON3) return;

              if (e.getSource() != null)
              {
                  //se verifica el caso de que sea un Doble Click
                  if (e.getClickCount() == 2)
                  {
                      // A double click goes to the inherited dobleClick and returns, skipping the
                      // single-click loading below.
                      dobleClick();
                      return; //Se sale del método mousePressed
                  }
                  //end if: se verifica el caso de que sea un Doble Click
                  //establecer el indice del objeto
                  Point p = e.getPoint();
                  // locationToIndex maps the press point to a list row; a negative index makes the
                  // handler return without loading anything.
                  int index = listaAsignable.locationToIndex(p);

                  if (index < 0 || index > listaAsignable.getModel().getSize()) return;

                  IAsignable objAsig = (IAsignable)listaAsignable.getModel().getElementAt(index);

                  // The pressed row is shown in mode 2, and the modify button's press handler is
                  // then run with this event, so a single click selects the item ready for
                  // modification.
                  establecerModoTrabajo(2);
                  pPanel.setValoresAsignables(objAsig);
                  botones.modificarButton_mousePressed(e);
              }
              //end if: e.getSource() != null)
           }//end mousePressed()

           public void mouseReleased(java.awt.event.MouseEvent e)
           {
              // When the release finds no selected values, the panel is emptied and the dialog
              // goes back to mode 7.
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

                 // Runs on every key release, after the list has applied any keyboard change to
                 // its selection. The selected item is loaded exactly as a click would load it,
                 // passing null instead of a mouse event. An empty selection clears the panel and
                 // restores mode 7.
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
       
        // Lays out the inherited controls for the dialog's width and height, then registers this
        // dialog as the active window in ModelaConf.
        addControles(ANCHO_ACTUAL, ALTO_ACTUAL, 4);
        ModelaConf.setVentanaActiva(this);
    }//end jbInit();

    /**
     * Deletes the selected profiles through the graphic's destructor after asking for
     * confirmation. It returns false without deleting when there is no graphic, no destructor or
     * an empty list. It also returns false when the user cancels or the destructor removes
     * nothing. After at least one removal it clears the panel, rebuilds the list from the graphic
     * and returns true.
     */
    public boolean eliminarElemento()
    {
       if (grafico == null) return false;
       if (grafico.getDestructorDDP() == null) return false;

       if (!listaAsignable.hasAnyObject()) return false;

       String msgPanel = new String();
       //Los elementos seleccionados antes de eliminar
       int indicesOriginal [] = listaAsignable.getSelectedIndices();
       //Se pasa a modo detalles:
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
       int n = JOptionPane.showOptionDialog(this, msgPanel, "Eliminar",
                      JOptionPane.YES_NO_OPTION,
                      JOptionPane.QUESTION_MESSAGE,
                      null, options, options[1]);
       // The custom buttons map Aceptar to index 0 and Cancelar to index 1, which equals
       // NO_OPTION. Closing the window gives CLOSED_OPTION (-1), which is turned into NO_OPTION so
       // it counts as Cancelar.
       if (n == JOptionPane.CLOSED_OPTION) n = JOptionPane.NO_OPTION;
       if (n == JOptionPane.NO_OPTION) //Modo normal
       {
           // On cancel the selection stays as it was, the item is shown again ready for
           // modification, and the panel's background colours are restored.
           establecerModoTrabajo(2);
           botones.modificarButton_mousePressed(null);
           pPanel.restaurarColoresDeFondo();
           
           return false;
       }
       else
       {
          //ELIMINAR elemento
          refrescarGrafico();
          // eliminarPerfilesU returns how many of the selected profiles it removed; this count is
          // compared with nElementos below.
          int resulEliminar = grafico.getDestructorDDP().eliminarPerfilesU(
                           listaAsignable.getSelectedValues());
           // Example with three profiles selected: 0 removed shows the full warning and keeps the
           // selection; 2 removed shows the partial warning and rebuilds the list; 3 removed
           // rebuilds the list without any message.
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
              // The selection captured before the confirmation is reapplied, so the profiles that
              // could not be removed stay highlighted.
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
            // After any deletion the selection and panel are cleared. The list is then repopulated
            // from the graphic's profile set, which inicializarListaElementos sorts first.
            establecerModoTrabajo(7);
            pPanel.limpiarCampos();
            
            //Repoblar la lista:
            this.inicializarListaElementos(grafico.getPerfilesUsuarioInvolucrados());
            return true;
        }//end if
    }//end eliminarElemento()
    
    /**
     * Only switches to mode 3; the edited values are applied later by aplicarModificar, when
     * aplicar sees action 3.
     */
    public boolean modificarElemento()
	{
       establecerModoTrabajo(3);
	   return true;
	}//end modificarElemento()

	/**
	 * Switches to mode 1 and focuses the panel; the profile itself is built later by aplicarNuevo,
	 * when aplicar sees action 1.
	 */
	public boolean insertarElemento()
	{
       establecerModoTrabajo(1);
       pPanel.inicializarFoco(); //Se activa el foco en modo Nuevo
       
	   return true;
	}//end insertarElemento()

	/**
	 * Action 1 runs aplicarNuevo and action 3 runs aplicarModificar; any other action leaves the
	 * result false. A false result clears the button bar's default-modify flag.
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
	 * Reads the panel into a new profile and rejects it when the graphic's set already holds a
	 * match. Otherwise it appends the profile to the list, selects it, and replaces the graphic's
	 * profile set with one built from the whole list.
	 */
	public boolean aplicarNuevo()
	{
       TrPerfilUsuario perfil = null;
       //obtenerValoresCampos()
       if (!pPanel.obtenerValoresCampos()) return false;
       perfil = (TrPerfilUsuario)(pPanel.getValoresAsignables());

       if (perfil == null) return false;

       //Buscar registro asociado al codigo
       if (grafico != null && ((ConjuntoDatosPerfilUsuario)grafico.getPerfilesUsuarioInvolucrados()).existeElemento(perfil, true) != null)
       {
           // A non-null result from existeElemento means a matching profile already exists, so the
           // warning is shown and the list is left unchanged.
           JOptionPane.showMessageDialog(
              this, "Imposible crear el perfil:\nYa existe un perfil con el nombre indicado.",
              "Atención", JOptionPane.WARNING_MESSAGE);
           return false;
       }//end if

       listaAsignable.addItem(perfil);
       listaAsignable.setSelectedValue(perfil, true);
       listaAsignable.updateUI();

       if (grafico != null)
       {
           // A new set is built from every list item, so the graphic receives the new profile
           // together with the existing ones.
           ConjuntoDatosPerfilUsuario c = new ConjuntoDatosPerfilUsuario();
           c.setListaDatos(listaAsignable.toArrayList());
           grafico.setPerfilesUsuarioInvolucrados(c);
       }//end if
       
       return true;
	}//end aplicarNuevo()
	
	/**
	 * Validates the new name before changing anything. A probe profile carrying the selected
	 * profile's X_PEUS and the panel's pending name is looked up in the graphic's set, and a match
	 * aborts. Only after that does obtenerValoresCampos transfer the panel values into the
	 * selected profile.
	 */
	public boolean aplicarModificar()
	{
       //Perfil de usuario modificado
	   if((TrPerfilUsuario) listaAsignable.getElementAt(
               listaAsignable.getSelectedIndex()) == null) return false;
       //Perfil de usuario con el código a buscar
        TrPerfilUsuario perfilAux = new TrPerfilUsuario();
        perfilAux.setX_PEUS(((TrPerfilUsuario)listaAsignable.getElementAt(
                                              listaAsignable.getSelectedIndex())).getX_PEUS());
        //Conservar de una vez el nuevo nombre:
        perfilAux.setNOMBRE(pPanel.getNombreTmp());

        if (((ConjuntoDatosPerfilUsuario)grafico.getPerfilesUsuarioInvolucrados()).existeElemento(perfilAux, true) != null)
        {
            JOptionPane.showMessageDialog(this, "Imposible modificar:\nYa existe un perfil con el nombre indicado.",
                                          "Atención", JOptionPane.WARNING_MESSAGE);
            return false;
        }//end if
       
       //Transferir valores de modificación
       if (!pPanel.obtenerValoresCampos()) return false;
      
       // The list is redrawn so that the values just transferred from the panel are shown.
       listaAsignable.updateUI();

	   return true;
	}//end aplicarModificar()

	/**
	 * Leaves the current edit. With no list or an empty list, it clears the panel, returns to mode
	 * 7 and returns false. Otherwise it shows the selected item in mode 2; with no selection the
	 * index -1 becomes 0, so the first profile is shown.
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
     * Writes the list's current contents into the inherited elementosAsignados set when that set
     * exists, and returns true in every case.
     */
    public boolean refrescarGrafico()
    {
        if (elementosAsignados != null)
        	((ConjuntoDatosPerfilUsuario)elementosAsignados).setListaDatos(listaAsignable.toArrayList());
        
        return true;
    }//end refrescarGrafico
    
    /**
     * Closing writes the list back through refrescarGrafico.
     */
    public void cerrar()
    {
       refrescarGrafico();
    }//end cerrar()

    /**
     * The incoming set is sorted with ordenar before the base class fills the list, so the list
     * shows items in that order.
     */
    public void inicializarListaElementos(ConjuntoDatos cdElementos)
    {
       cdElementos.ordenar();
       super.inicializarListaElementos(cdElementos);
    }//end inicializarListaElementos(ConjuntoDatos cdElementos)
    
    //--Getters y Setters-
    public DDPGrafico getGrafico() 
    {
        return grafico;
    }

    public void setGrafico(DDPGrafico nuevoGrafico) 
    {
        // A null graphic, or one whose getDDP is null, is ignored and the previous value is kept.
        // As a result grafico is either null or a graphic that had a DDP when it was set.
        if (nuevoGrafico == null) return;
        if (nuevoGrafico.getDDP() == null) return;

        grafico = nuevoGrafico;
    }
}//end MantenimientoPerfilUsuarioJDialog
