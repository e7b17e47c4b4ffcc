/*
 * Edits the condition entries (TrCondicionTransicion) of a transition. It pairs the inherited list
 * listaAsignable with a PropCondicionTransicionJPanel that shows and reads back one entry's
 * fields. Selecting a row by mouse or keyboard loads it into the panel and, unless
 * isDesdeSeleccionLimitada holds, switches into modify; a right click opens the list's popup menu.
 * aplicar adds or keeps an entry after refusing a condition ID that another row uses, and deletion
 * removes the selected rows after confirmation. Each successful add, modify or delete copies the
 * list into the transition set by setTransicionDefProc, if there is one; deletion and closing also
 * copy it into elementosAsignados.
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

import modela.bd.obj.TrCondicionTransicion;
import modela.bd.obj.TrTransicionDefProcedimiento;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;
import modela.ui.Portapapeles;
import modela.ui.swing.renderers.AtributosListRenderer;

public class MantenimientoCondicionTransicionJDialog extends MantenimientoJDialog {

    private static final long serialVersionUID = -571825068378143227L;
    
    /**
     * Created in jbInit and used by every handler below to show, clear and read back one entry's
     * fields.
     */
    PropCondicionTransicionJPanel pPanel;
    
	private final JLabel tituloLabel = new JLabel("Condiciones asociadas");
    
    /**
     * Stays null until setGrafico accepts a graphic; eliminarElemento needs it, and a right click
     * passes it to Portapapeles.
     */
    DDPGrafico grafico = null;
    
	/**
	 * These sizes feed both setSize and the layout passed to addControles.
	 */
	private final int ANCHO_ACTUAL = 650;
	private final int ALTO_ACTUAL = 515;

	/**
	 * Kept in step with the list after each change. jbInit resets it to null, so it has to be set
	 * through setTransicionDefProc after construction.
	 */
	TrTransicionDefProcedimiento transicionDefProc = null;

    /**
     * Any exception from jbInit is printed and swallowed, so the dialog can come back partly
     * built.
     */
    public MantenimientoCondicionTransicionJDialog() {
        try {
            this.jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Component initialization.
     */
    private void jbInit() {
        this.setTitle("Mantenimiento de condiciones en transición");
        
        pPanel = new PropCondicionTransicionJPanel();
        // The value 7 matches the one establecerModoTrabajo receives below whenever the list
        // selection is empty.
        pPanel.inicializarCampos(7);
        
        this.transicionDefProc = null;
        
        this.setPanelAtributable(pPanel);
        
		this.setSize(new Dimension(MantenimientoCondicionTransicionJDialog.this.ANCHO_ACTUAL, MantenimientoCondicionTransicionJDialog.this.ALTO_ACTUAL));
        
        this.tituloLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
        this.tituloLabel.setForeground(ModelaUI.colorSeleccion);
        
        this.botones.permitirEliminar(true);
        
        this.listaAsignable.setTipoAlmacenado(3);
        
        this.listaAsignable.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
            	//Si es el boton derecho del mouse presionado...
            	if(e.getButton() == 3){
            		if((MantenimientoCondicionTransicionJDialog.this.listaAsignable.crearPopupMenu()) && (!MantenimientoCondicionTransicionJDialog.this.listaAsignable.popup.isVisible())){
            			// Portapapeles receives the graphic before the menu appears; it may still
            			// be null if setGrafico has not accepted one.
            			Portapapeles.setGrafico(MantenimientoCondicionTransicionJDialog.this.grafico);
                		MantenimientoCondicionTransicionJDialog.this.listaAsignable.popup.show(e.getComponent(), e.getX(), e.getY());
            		}
            		return;
            	}
            	
	            if (e.getSource() != null) {
	                // A double click goes to the inherited dobleClick; a single click loads the
	                // entry under the pointer.
	                if (e.getClickCount() == 2) {
	                	dobleClick();
	                } else {
	                    Point p = e.getPoint();
	                    int index = MantenimientoCondicionTransicionJDialog.this.listaAsignable.locationToIndex(p);
	                    
	                    // A negative index, with no cell under the point, is skipped.
	                    if (index >= 0 && index <= MantenimientoCondicionTransicionJDialog.this.listaAsignable.getNumItems()) {
	                        IAsignable objAsig = (IAsignable) MantenimientoCondicionTransicionJDialog.this.listaAsignable.getElementAt(index);
	                        
	                        MantenimientoCondicionTransicionJDialog.this.establecerModoTrabajo(2);
	                        MantenimientoCondicionTransicionJDialog.this.pPanel.setValoresAsignables(objAsig);
	                        // When isDesdeSeleccionLimitada is true the entry is only shown, and
	                        // modify is not triggered.
	                        if(!isDesdeSeleccionLimitada()){
		                        MantenimientoCondicionTransicionJDialog.this.botones.modificarButton_mousePressed(e);
	                        }
	                    }
	                }
	            }
            }

            public void mouseReleased(MouseEvent e) {
                // A non-empty selection keeps what mousePressed loaded; only an empty selection
                // resets to mode 7 with a cleared panel.
                if (MantenimientoCondicionTransicionJDialog.this.listaAsignable.getSelectedValues() != null && MantenimientoCondicionTransicionJDialog.this.listaAsignable.getSelectedValues().length > 0) {
                    return;
                }
                
                MantenimientoCondicionTransicionJDialog.this.establecerModoTrabajo(7);
                MantenimientoCondicionTransicionJDialog.this.pPanel.limpiarCampos();
            }
        });
        
        
        this.listaAsignable.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent kevt) {
                super.keyReleased(kevt);
                // Mirrors selection changes made from the keyboard as a click does, with the same
                // isDesdeSeleccionLimitada limit; with no selection the panel is cleared.
                if (MantenimientoCondicionTransicionJDialog.this.listaAsignable.getSelectedValues() != null && MantenimientoCondicionTransicionJDialog.this.listaAsignable.getSelectedValues().length > 0) {
                    IAsignable objAsig = (IAsignable) MantenimientoCondicionTransicionJDialog.this.listaAsignable.getSelectedValue();
                    
                    MantenimientoCondicionTransicionJDialog.this.establecerModoTrabajo(2);
                    MantenimientoCondicionTransicionJDialog.this.pPanel.setValoresAsignables(objAsig);
                    if(!isDesdeSeleccionLimitada()){
	                    MantenimientoCondicionTransicionJDialog.this.botones.modificarButton_mousePressed(null);
                    }
                } else {
                    MantenimientoCondicionTransicionJDialog.this.establecerModoTrabajo(7);
                    MantenimientoCondicionTransicionJDialog.this.pPanel.limpiarCampos();
                }
            }
        });
        
        this.listaAsignable.setCellRenderer(new AtributosListRenderer());
        
        this.getContentPane().add(this.tituloLabel, new XYConstraints(20, 15, 170, 25));
        this.addControles(MantenimientoCondicionTransicionJDialog.this.ANCHO_ACTUAL, MantenimientoCondicionTransicionJDialog.this.ALTO_ACTUAL, 4);
        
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
        
        // The transition's condition set receives the list only after the removal, so it no longer
        // holds the deleted rows.
        if(this.transicionDefProc != null){
        	this.transicionDefProc.getConjuntoCondicionTransicion().setListaDatos(this.listaAsignable.toArrayList());
        }
        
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

    public void setTransicionDefProc(TrTransicionDefProcedimiento transiAsociada){
    	// May be null; every sync in this class checks for that.
    	this.transicionDefProc = transiAsociada;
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
        	TrCondicionTransicion condicion = null;
        	
	        // The panel must read its fields back before getValoresAsignables returns the entry; a
	        // false or null result from either step adds nothing.
	        if (!this.pPanel.obtenerValoresCampos()) {
	            return false;
	        }
	        condicion = (TrCondicionTransicion)this.pPanel.getValoresAsignables();
	        if (condicion == null) {
	            return false;
	        }
	
	        // The entry is appended, selected and scrolled to, without re-sorting the list.
	        this.listaAsignable.addItem(condicion);
	        this.listaAsignable.setSelectedValue(condicion, true);
	        this.listaAsignable.updateUI();
	        
	        // The sync runs after the entry is in the list, so the transition's set includes the
	        // addition.
	        if(this.transicionDefProc != null){
	        	this.transicionDefProc.getConjuntoCondicionTransicion().setListaDatos(this.listaAsignable.toArrayList());
	        }
	        
	        return true;
        }
        
        //Si ya existe la condición.
        JOptionPane.showMessageDialog(this, "Imposible asociar la condición:\nLa condición ya existe en la lista de condiciones en transición.", MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE);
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
	        // The edited entry is not replaced in the list; the panel reads its fields back, the
	        // list is repainted and the transition resynced.
	        if (!this.pPanel.obtenerValoresCampos()) {
	            return false;
	        }
	        
	        this.listaAsignable.updateUI();
	        
	        if(this.transicionDefProc != null){
	        	this.transicionDefProc.getConjuntoCondicionTransicion().setListaDatos(this.listaAsignable.toArrayList());
	        }
	        
	        return true;
        }
        
        //Si ya existe la condición.
        JOptionPane.showMessageDialog(this, "Imposible asociar la condición:\nLa condición ya existe en la lista de condiciones en transición.", MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE);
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
        // Closing copies the final list into elementosAsignados, as each deletion does; the
        // transition was already synced on every change.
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

    public void setCondicionesInvolucradas(ConjuntoDatos cdCondicines){
    	// Forwards the set to the panel, and does nothing if the panel was never created.
    	if(this.pPanel != null){
    		this.pPanel.setCondicionesInvolucradas(cdCondicines);
    	}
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
            TrCondicionTransicion condicionAux = ((TrCondicionTransicion)this.listaAsignable.getElementAt(i));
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
