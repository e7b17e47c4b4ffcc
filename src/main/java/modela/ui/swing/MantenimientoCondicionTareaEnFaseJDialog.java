/*
 * Edits the condition entries (TrCondicionTareaFase) of one task type. It pairs the inherited list
 * listaAsignable with a PropCondicionTareaEnFaseJPanel that shows and reads back the fields of one
 * entry. Clicks and key releases on the list load the selected entry into the panel and switch
 * into modify. aplicar then appends a new entry or keeps the edited one, after refusing a
 * condition ID that another row already uses. Deletion asks for confirmation, removes the selected
 * rows and copies what remains into elementosAsignados, as closing does too. Deletion does nothing
 * until setGrafico has stored a graphic that has a DDP.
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

import modela.bd.obj.TrCondicionTareaFase;
import modela.bd.obj.TrTipoTarea;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;
import modela.ui.swing.renderers.AtributosListRenderer;

public class MantenimientoCondicionTareaEnFaseJDialog extends MantenimientoJDialog {

    private static final long serialVersionUID = 3942892623797661934L;
    
    /**
     * Created in jbInit and used by every handler below to show, clear and read back the fields of
     * one entry.
     */
    PropCondicionTareaEnFaseJPanel pPanel;
    
	private JLabel tituloLabel = new JLabel("Condiciones asociadas");
    
    /**
     * Stays null until setGrafico accepts a graphic; while it is null, eliminarElemento returns
     * false without deleting anything.
     */
    private DDPGrafico grafico = null;
    
    /**
     * Handed to the panel in jbInit; the no-argument constructor leaves it null.
     */
    private TrTipoTarea m_tipoTarea = null;
	
	/**
	 * These sizes feed both setSize and the layout passed to addControles, so changing one affects
	 * both.
	 */
	private final int ANCHO_ACTUAL = 650;
	private final int ALTO_ACTUAL = 515;

    /**
     * Any exception from jbInit is printed and swallowed, so the dialog can come back partly
     * built.
     */
    public MantenimientoCondicionTareaEnFaseJDialog() {
        try {
            this.jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public MantenimientoCondicionTareaEnFaseJDialog(TrTipoTarea tipoTarea) {
        try {
        	// Stored before jbInit runs, because jbInit passes it on to the panel.
        	this.m_tipoTarea = tipoTarea;
            this.jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Component initialization.
     */
    private void jbInit() {
        this.setTitle("Mantenimiento de condiciones en tarea en fase");
        
        pPanel = new PropCondicionTareaEnFaseJPanel();
        // The value 7 matches the one establecerModoTrabajo receives below whenever the list
        // selection is empty.
        pPanel.inicializarCampos(7);
        pPanel.setTipoTarea(this.m_tipoTarea);
        
        this.setPanelAtributable(pPanel);
        
		this.setSize(new Dimension(MantenimientoCondicionTareaEnFaseJDialog.this.ANCHO_ACTUAL, MantenimientoCondicionTareaEnFaseJDialog.this.ALTO_ACTUAL));

        this.tituloLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
        this.tituloLabel.setForeground(ModelaUI.colorSeleccion);
        
        this.botones.permitirEliminar(true);
        
        this.listaAsignable.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
            	//Si es el boton derecho del mouse presionado...
            	if(e.getButton() == 3){
            		return;
            	}
            	
	            if (e.getSource() != null) {
	                // A double click goes to the inherited dobleClick; a single click loads the
	                // entry under the pointer.
	                if (e.getClickCount() == 2) {
	                	dobleClick();
	                } else {
	                    Point p = e.getPoint();
	                    int index = MantenimientoCondicionTareaEnFaseJDialog.this.listaAsignable.locationToIndex(p);
	                    
	                    // A negative index, with no cell under the point, is skipped.
	                    if (index >= 0 && index <= MantenimientoCondicionTareaEnFaseJDialog.this.listaAsignable.getNumItems()) {
	                        IAsignable objAsig = (IAsignable) MantenimientoCondicionTareaEnFaseJDialog.this.listaAsignable.getElementAt(index);
	                        
	                        // Order matters: mode 2 is set and the panel filled before
	                        // modificarButton_mousePressed moves the dialog into modify with those
	                        // values.
	                        MantenimientoCondicionTareaEnFaseJDialog.this.establecerModoTrabajo(2);
	                        MantenimientoCondicionTareaEnFaseJDialog.this.pPanel.setValoresAsignables(objAsig);
	                        
	                        MantenimientoCondicionTareaEnFaseJDialog.this.botones.modificarButton_mousePressed(e);
	                    }
	                }
	            }
            }

            public void mouseReleased(MouseEvent e) {
                // A non-empty selection keeps what mousePressed loaded; only an empty selection
                // resets to mode 7 with a cleared panel.
                if (MantenimientoCondicionTareaEnFaseJDialog.this.listaAsignable.getSelectedValues() != null && MantenimientoCondicionTareaEnFaseJDialog.this.listaAsignable.getSelectedValues().length > 0) {
                    return;
                }
                
                MantenimientoCondicionTareaEnFaseJDialog.this.establecerModoTrabajo(7);
                MantenimientoCondicionTareaEnFaseJDialog.this.pPanel.limpiarCampos();
            }
        });
        
        this.listaAsignable.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent kevt) {
                super.keyReleased(kevt);
                // Mirrors selection changes made from the keyboard the same way a click does; with
                // no selection the panel is cleared instead.
                if (MantenimientoCondicionTareaEnFaseJDialog.this.listaAsignable.getSelectedValues() != null && MantenimientoCondicionTareaEnFaseJDialog.this.listaAsignable.getSelectedValues().length > 0) {
                    IAsignable objAsig = (IAsignable) MantenimientoCondicionTareaEnFaseJDialog.this.listaAsignable.getSelectedValue();
                    
                    MantenimientoCondicionTareaEnFaseJDialog.this.establecerModoTrabajo(2);
                    MantenimientoCondicionTareaEnFaseJDialog.this.pPanel.setValoresAsignables(objAsig);
                    MantenimientoCondicionTareaEnFaseJDialog.this.botones.modificarButton_mousePressed(null);
                } else {
                    MantenimientoCondicionTareaEnFaseJDialog.this.establecerModoTrabajo(7);
                    MantenimientoCondicionTareaEnFaseJDialog.this.pPanel.limpiarCampos();
                }
            }
        });
        
        this.listaAsignable.setCellRenderer(new AtributosListRenderer());
        
        this.getContentPane().add(this.tituloLabel, new XYConstraints(20, 15, 170, 25));
        this.addControles(MantenimientoCondicionTareaEnFaseJDialog.this.ANCHO_ACTUAL, MantenimientoCondicionTareaEnFaseJDialog.this.ALTO_ACTUAL, 4);
        
        // Registers this dialog with ModelaConf as the active window once the layout is complete.
        ModelaConf.setVentanaActiva(this);
    }
    
    //**********************************************
    //* Métodos heredados desde la clase padre.
    //**********************************************
    public boolean eliminarElemento() {
        // Three guards return false before any prompt: no graphic, a graphic whose
        // getDestructorDDP is null, or an empty list.
        if (this.grafico == null) {
            return false;
        }
        if (this.grafico.getDestructorDDP() == null) {
            return false;
        }
        if (!this.listaAsignable.hasAnyObject()) {
            return false;
        }
        
        String msgPanel = new String();
        this.establecerModoTrabajo(2);
        
        // The count only chooses singular or plural wording for the prompt.
        int nElementos = this.listaAsignable.getSelectedValues().length;
        
        Object[] options = {"Aceptar", "Cancelar"};

        if (nElementos > 1) {
            msgPanel = "¿Confirma eliminar los elementos seleccionados?";
        } else {
            msgPanel = "¿Confirma eliminar el elemento seleccionado?";
        }

        // With custom options the result is the index of the chosen button: Aceptar gives 0
        // (YES_OPTION), Cancelar gives 1 (NO_OPTION), and Cancelar is the default.
        int n = JOptionPane.showOptionDialog(this, msgPanel, "Eliminar", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);

        // Closing the box without choosing counts as Cancelar.
        if (n == JOptionPane.CLOSED_OPTION) {
            n = JOptionPane.NO_OPTION;
        }
        
        //Si n==JOptionPane.NO_OPTION se cancela la eliminación del elemento.
        if (n == JOptionPane.NO_OPTION) {
            // Cancelling returns to modify on the same selection and restores the panel's
            // background colours.
            this.establecerModoTrabajo(2);
            this.botones.modificarButton_mousePressed(null);
            this.pPanel.restaurarColoresDeFondo();
            return false;
        }

        int[] indicesEliminar = this.listaAsignable.getSelectedIndices();

        // Rows are removed from the last selected index to the first so the earlier indices stay
        // valid; with rows 1 and 3 selected, removing 1 first would shift the old row 3 to index
        // 2.
        for (int ind = indicesEliminar.length - 1; ind >= 0; ind--) {
            this.listaAsignable.removeItem(indicesEliminar[ind]);
        }
        // elementosAsignados gets the list as it stands after the removal.
        this.refrescarGrafico();
        
        // Nothing stays selected after deletion, so the dialog drops to mode 7 with an empty
        // panel.
        this.listaAsignable.setSelectedIndex(-1);
        this.establecerModoTrabajo(7);
        this.pPanel.limpiarCampos();
        
        return true;
    }

    public boolean modificarElemento() {
        // Only switches the mode; the values are read back later in aplicarModificar.
        this.establecerModoTrabajo(3);
        return true;
    }

    public boolean insertarElemento() {
        // The new entry is built later, in aplicarNuevo.
        this.establecerModoTrabajo(1);
       
        this.pPanel.inicializarFoco();
         
        return true;
    }

    public boolean aplicar() {
        boolean bRespuesta = false;
       
        // Action 1 goes to aplicarNuevo and 3 to aplicarModificar; any other action leaves the
        // result false.
        if (this.getAccion() == 1) {
            bRespuesta = this.aplicarNuevo();
        } else if (this.getAccion() == 3) {
            bRespuesta = this.aplicarModificar();
        }

        if (!bRespuesta) {
            // On any failure, including a refused duplicate, the buttons' default modify mode is
            // switched off.
            this.botones.setModoModificarPorDefault(false);
        }
       
        return bRespuesta;
    }
    
    public boolean aplicarNuevo() {
        double condicionID = this.pPanel.getCondicionSeleccionada();
        
        //Si no existe la condición.
        if (!this.comprobarExistenciaCondicion(condicionID, -1)) {
        	TrCondicionTareaFase condicion = null;
        	
	        // The panel must read its fields back before getValoresAsignables returns the entry; a
	        // false or null result from either step adds nothing.
	        if (!this.pPanel.obtenerValoresCampos()) {
	            return false;
	        }
	        condicion = (TrCondicionTareaFase)this.pPanel.getValoresAsignables();
	        if (condicion == null) {
	            return false;
	        }
	
	        // The entry is appended, selected and scrolled to; it is not sorted in, unlike the set
	        // loaded by inicializarListaElementos.
	        this.listaAsignable.addItem(condicion);
	        this.listaAsignable.setSelectedValue(condicion, true);
	        this.listaAsignable.updateUI();
	        
	        return true;
        }
        
        //Si ya existe la condición.
        JOptionPane.showMessageDialog(this, "Imposible asociar la condición:\nLa condición ya existe en la lista de condiciones en tarea en fase.", MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE);
        return false;
    }
    
    public boolean aplicarModificar() {
        double condicionID = this.pPanel.getCondicionSeleccionada();
        // The edited row is excluded from the duplicate check so an entry can keep its own
        // condition: with IDs 5, 8 and 12 and row 1 selected, keeping 8 passes, while changing it
        // to 12 is refused.
        int nSelectedIndex = this.listaAsignable.getSelectedIndex();
    
        //Si no existe la condición.
        if (!this.comprobarExistenciaCondicion(condicionID, nSelectedIndex)) {
	        // The edited entry is not replaced in the list; the panel reads its fields back and
	        // the list is repainted.
	        if (!this.pPanel.obtenerValoresCampos()) {
	            return false;
	        }
	        
	        this.listaAsignable.updateUI();
	        
	        return true;
        }
        
        //Si ya existe la condición.
        JOptionPane.showMessageDialog(this, "Imposible asociar la condición:\nLa condición ya existe en la lista de condiciones en tarea en fase.", MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE);
        return false;
    }
    
    //**********************************************
    //* Métodos Propios.
    //**********************************************    
    public boolean refrescarGrafico() {
    	// Copies the current list items into elementosAsignados when the parent has set it; the
    	// result is always true.
    	if (this.elementosAsignados != null) {
            this.elementosAsignados.setListaDatos(this.listaAsignable.toArrayList());
    	}
    	
        return true;
    }

    public boolean cancelar() {

        // With no list or an empty one, the panel is cleared, mode 7 set and false returned.
        if (this.listaAsignable == null) {
            this.pPanel.limpiarCampos();
            this.establecerModoTrabajo(7);
            this.botones.setModoModificarPorDefault(false);
            return false;
        }
        if (!this.listaAsignable.hasAnyObject()) {
            this.establecerModoTrabajo(7);
            this.pPanel.limpiarCampos();
            this.botones.setModoModificarPorDefault(false);
            return false;
        }

        int index = this.listaAsignable.getSelectedIndex();

        // With no selection the first row is shown, so an index of -1 becomes 0.
        if (index < 0) {
            index = 0;
        }

        this.listaAsignable.setSelectedIndex(index);
        IAsignable obj = (IAsignable) this.listaAsignable.getElementAt(index);
        this.pPanel.setValoresAsignables(obj);

        this.establecerModoTrabajo(2);

        return true;
    }

    /**
     * Ejecuta acciones que tiene que realizar la ventana durante su cierre.
     */
    public void cerrar() {
        // Closing copies the final list into elementosAsignados, as each deletion does.
        this.refrescarGrafico();
    }

    /**
     * Este método inicializa la lista con el conjunto de elementos que se asocia a este componente
     * en este caso se ordena la lista
     *
     * @param cdElementos Conjunto de elementos que se inicializarán en la lista
     */
    public void inicializarListaElementos(ConjuntoDatos cdElementos) {
        if (cdElementos != null) {
            // The set is sorted before the parent loads it; a null set is passed on unsorted.
            cdElementos.ordenar();
        }

        super.inicializarListaElementos(cdElementos);
    }

    /**
     * Asigna a esta clase el objeto gráfico para utilizarlo en el control.
     *
     * @param nuevoGrafico Referencia al objeto gráfico con el que se trabajará el control.
     */
    public void setGrafico(DDPGrafico nuevoGrafico) {
        // A null graphic, or one without a DDP, is ignored and the previous graphic stays.
        if (nuevoGrafico == null) {
            return;
        }
        if (nuevoGrafico.getDDP() == null) {
            return;
        }
        
        this.grafico = nuevoGrafico;
        this.pPanel.setGrafico(this.grafico);
    }
    
    public ConjuntoDatos getElementos() {
    	// Builds a fresh ConjuntoDatos from the list's current items, apart from
    	// elementosAsignados.
    	ConjuntoDatos conjuntoAcciones = new ConjuntoDatos();
    	
        conjuntoAcciones.setListaDatos(this.listaAsignable.toArrayList());
    	
    	return conjuntoAcciones;
    }
    
    /**
     * Comprueba que no exista la condición.
     *
     * @param condicionID Id de la condición.
     * @return vdd si ya existe la condición y falso si no existe.
     */
    public boolean comprobarExistenciaCondicion(double condicionID, int nSelectedIndex) {
        // Returns true when another row already uses condicionID; a negative ID or an empty list
        // counts as not present.
        if (condicionID < 0) {
            return false;
        }
        
        if (this.listaAsignable.getNumItems() <= 0) {
            return false;
        }

        boolean bID = false;
        boolean bEncontrado = false;

        // Stops at the first match; rows that are null, have no condition, or sit at
        // nSelectedIndex are skipped, and IDs are compared as doubles with ==.
        for (int i = 0; i < this.listaAsignable.getNumItems() && !bEncontrado; i++) {
            bID = false;
            TrCondicionTareaFase condicionAux = ((TrCondicionTareaFase)this.listaAsignable.getElementAt(i));
            if ((condicionAux != null) && (i != nSelectedIndex)) {
            	if((condicionAux.getCondicion() != null) && (condicionID == condicionAux.getCondicion().getID())){
            		bID = true;
            	}
            }
            if (bID) {
                bEncontrado = true;
            }
        }

        return bEncontrado;
    }
}
