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

import modela.bd.obj.TrAvisoTareaFase;
import modela.bd.obj.TrTipoTarea;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;
import modela.ui.swing.renderers.AtributosListRenderer;

/**
 * Dialogo para el mantenimiento de avisos de tarea en fase
 */
public class MantenimientoAvisoTareaEnFaseJDialog extends MantenimientoJDialog{
    /**
     *    Numero de serie de version de la clase
     */
    private static final long serialVersionUID = -2228760074328371076L;
    /**
     *    Panel de propiedades de elemento
     */
    PropAvisoTareaEnFaseJPanel pPanel;
    private JLabel tituloLabel = new JLabel("Avisos asociados");
    // Grafico al que esta incluido el panel
    private DDPGrafico grafico = null;
    // Tipo de tarea de la tarea en fase que contiene al aviso
    private TrTipoTarea m_tipoTarea =  null;
    
    /**
     * The same width and height are used for setSize and for addControles, so the controls are
     * laid out for exactly 650 x 515.
     */
    private final int ANCHO_ACTUAL = 650;
    private final int ALTO_ACTUAL = 515;
    
    
    /**
     * Any exception from jbInit is only printed, and the dialog is left as far as construction
     * got.
     */
    public MantenimientoAvisoTareaEnFaseJDialog() {    
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * m_tipoTarea is assigned before jbInit because jbInit hands it to the panel. The no-argument
     * constructor leaves it null.
     */
    public MantenimientoAvisoTareaEnFaseJDialog(TrTipoTarea tipoTarea) {    
        try {
            m_tipoTarea = tipoTarea;
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
        
    private void jbInit(){
        this.setTitle("Mantenimiento de avisos en tarea en Fase");
        pPanel = new PropAvisoTareaEnFaseJPanel();
        pPanel.inicializarCampos(7);
        pPanel.setTipoTarea(m_tipoTarea);
        setPanelAtributable(pPanel);
        this.setSize(new Dimension(ANCHO_ACTUAL, ALTO_ACTUAL));
        
        // Ajustamos el color y fuente del titulo
        tituloLabel.setFont(ModelaUI.fuenteSecundariaNegrita);    
        tituloLabel.setForeground(ModelaUI.colorSeleccion);

        // Permitir eliminar elementos de un grafico
        botones.permitirEliminar(true);

        listaAsignable.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // A right-click returns at once, so it neither changes the working mode nor loads
                // the panel.
                if (e.getButton() == MouseEvent.BUTTON3) {
                    return;
                }

                if (e.getSource() != null) {
                    if (e.getClickCount() == 2) {  //Doble click
                        dobleClick();
                    }
                    else {
                        Point p = e.getPoint();
                        int index = listaAsignable.locationToIndex(p);
                        if (index >= 0 && index <= listaAsignable.getNumItems()) {
                            IAsignable objAsig = listaAsignable.getElementAt(index);
                            establecerModoTrabajo(2);
                            pPanel.setValoresAsignables(objAsig);
                            botones.modificarButton_mousePressed(e);
                        }
                    }
                }
            }

            // If a press leaves nothing selected, the dialog falls back to mode 7 with empty
            // fields. With a selection it keeps what mousePressed set.
            public void mouseReleased(MouseEvent e) {
                // Si esta de nuevo el raton funcionamos en el modo normal
                if (listaAsignable.getSelectedValues() != null &&
                    listaAsignable.getSelectedValues().length > 0) {
                    return;
                }

                establecerModoTrabajo(7);
                pPanel.limpiarCampos();
            }
        });
        // Keyboard navigation mirrors the mouse: the panel follows the selected entry, or is
        // cleared when nothing is selected.
        listaAsignable.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent kevt) {
                super.keyReleased(kevt);
                // Si hay seleccion se muestra el elemento seleccionado
                if (listaAsignable.getSelectedValues() != null &&
                    listaAsignable.getSelectedValues().length > 0) {
                    IAsignable objAsig = (IAsignable)listaAsignable.getSelectedValue();
                    establecerModoTrabajo(2);
                    pPanel.setValoresAsignables(objAsig);
                    botones.modificarButton_mousePressed(null);
                }
                else {
                    establecerModoTrabajo(7);
                    pPanel.limpiarCampos();
                }
            }
        });
        listaAsignable.setCellRenderer(new AtributosListRenderer());
        
        this.getContentPane().add(tituloLabel, new XYConstraints(20, 15, 170, 25));
        
        this.addControles(ANCHO_ACTUAL, ALTO_ACTUAL, 4);
        
        // Registered last, once the dialog is fully built.
        ModelaConf.setVentanaActiva(this);
    }

    /**
     *    Elimina el elemento seleccionado por el usuario (llamado al pulsar el boton de Eliminar).
     *
     *    @return  Verdad si se ha podido eliminar el elemento seleccionado, Falso en otro caso
     */
    public boolean eliminarElemento() {
        // Nothing is deleted unless setGrafico has stored a graph with a DDP and that graph has a
        // destructor.
        if (grafico == null) return false;
        if (grafico.getDestructorDDP() == null) {
            return false;
        }
        
        // An empty list returns false without asking for confirmation.
        if( !this.listaAsignable.hasAnyObject()) return false;

        String msgPanel = new String();
        establecerModoTrabajo(2);
        int nElementos = this.listaAsignable.getSelectedValues().length;
        Object[] options = { "Aceptar", "Cancelar" };
        // Zero or one selected entries get the singular message.
        if (nElementos > 1) {
            msgPanel = "¿Confirma eliminar los elementos seleccionados?";
        }
        else {
            msgPanel = "¿Confirma eliminar el elemento seleccionado?";
        }
        int n = JOptionPane.showOptionDialog(this,
                                             msgPanel,
                                             "Eliminar",
                                             JOptionPane.YES_NO_OPTION,
                                             JOptionPane.QUESTION_MESSAGE,
                                             null,
                                             options,
                                             options[1]);
        // Closing the confirmation window counts as Cancel. With YES_NO_OPTION, "Aceptar" (index
        // 0) returns YES_OPTION and "Cancelar" (index 1) returns NO_OPTION, and Cancel is the
        // default button.
        if (n == JOptionPane.CLOSED_OPTION) {
            n = JOptionPane.NO_OPTION;
        }

        // No hay que eliminar los elementos
        if (n == JOptionPane.NO_OPTION) {
            establecerModoTrabajo(2);
            botones.modificarButton_mousePressed(null);
            pPanel.restaurarColoresDeFondo();
            return false;
        }
        
        int[] indicesEliminar = this.listaAsignable.getSelectedIndices();
        // Indices are removed from highest to lowest so the lower ones stay valid. With {1, 3}
        // selected, removing 3 and then 1 deletes the right entries. Removing 1 first would shift
        // the old entry 3 to position 2.
        for (int ind = indicesEliminar.length - 1; ind >= 0; ind--) {
            this.listaAsignable.removeItem(indicesEliminar[ind]);
        }
        // elementosAsignados gets the list as it stands after the removal.
        refrescarGrafico();
        this.listaAsignable.setSelectedIndex(-1);
        establecerModoTrabajo(7);
        pPanel.limpiarCampos();
        
        return true;
    }
    
    /**
     *    Permite pasar al modo modificar el elemento seleccionado por el usuario (llamado al pulsar el boton de Modificar).
     *
     *    @return  Verdad en cualquier caso
     */
    public boolean modificarElemento() {
        establecerModoTrabajo(3);
        return true;
    }
    
    /**
     *    Permite pasar al modo nuevo elemento (llamado al pulsar el boton de Nuevo).
     *
     *    @return  Verdad en cualquier caso
     */
    public boolean insertarElemento() {
        establecerModoTrabajo(1);
        pPanel.inicializarFoco();
        return true;
    }
    
    /**
     * Graba los cambios del panel (en modo Nuevo o Modificar). Si no se han
     * podido aplicar, se desactiva el modo modificar por defecto.
     *
     * @return Verdad si se han aplicado los cambios, Falso en otro caso
     */
    public boolean aplicar() {
        // Only action 1 (set by insertarElemento) and action 3 (set by modificarElemento) apply
        // anything. Any other action yields false and turns modify-by-default off.
        boolean bRespuesta = false;
        if ( this.getAccion() == 1) {
            bRespuesta = aplicarNuevo();
        }
        else if (this.getAccion() == 3 ) {
            bRespuesta = aplicarModificar();
        }
        if( !bRespuesta ){ // desactivar el modo modificar
            botones.setModoModificarPorDefault(false);
        }
        return bRespuesta;
    }
    
    /**
     * Adds the panel's entry unless its notice is already in the list. Passing -1 compares against
     * every entry.
     */
    public boolean aplicarNuevo() {
        double avisoID = pPanel.getAvisoSeleccionado();
        // Comprobar que el aviso no esta duplicado en la lista
        if( !comprobarExistenciaAviso( avisoID, -1 ) ) {
            TrAvisoTareaFase aviso = null;
            if (pPanel.obtenerValoresCampos() == false) {
                return false;// Siguiente error en campos
            }
            aviso = (TrAvisoTareaFase)pPanel.getValoresAsignables();
            if (aviso == null) {
                return false;// Siguiente error en fichas
            }
            this.listaAsignable.addItem(aviso);
			this.listaAsignable.setSelectedValue(aviso, true);
            this.listaAsignable.updateUI();
        }
        else {
            JOptionPane.showMessageDialog(this, "Imposible asociar el aviso:\nEl aviso ya existe en la lista de avisos en tarea en fase.",MantenimientoJDialog.TEXTO_TITULO_MENSAJES,JOptionPane.WARNING_MESSAGE);
            return false;
        }
        
        return true;
    }
    
    public boolean aplicarModificar() {
	    double avisoID = pPanel.getAvisoSeleccionado();
        // The index of the entry being edited is passed so that it is not reported as a duplicate
        // of itself.
        int nSelectedIndex = this.listaAsignable.getSelectedIndex();
        // Comprobar que el aviso no esta duplicado en la lista
        if( !comprobarExistenciaAviso( avisoID, nSelectedIndex ) ) {
            if (pPanel.obtenerValoresCampos() == false) {
                return false;// Siguiente error en campos
            }
        
            this.listaAsignable.updateUI();
        }
        else {
            JOptionPane.showMessageDialog(this, "Imposible asociar el aviso:\nEl aviso ya existe en la lista de avisos en tarea en fase.",MantenimientoJDialog.TEXTO_TITULO_MENSAJES,JOptionPane.WARNING_MESSAGE);
            return false;
        }
        
        return true;
    }
    
    /**
     * Vuelca los elementos de la lista en el conjunto de elementos asignados
     *
     * @return Verdad en cualquier caso
     */
    public boolean refrescarGrafico() {
        if( this.elementosAsignados != null ) {
            this.elementosAsignados.setListaDatos(this.listaAsignable.toArrayList());
        }
        return true;
    }

    /**
     * Cancela la edicion en curso y vuelve a mostrar el elemento seleccionado
     * (o el primero si no hay seleccion).
     *
     * @return Verdad si la lista tiene elementos, Falso en otro caso.
     */
    public boolean cancelar()
    {
        // Both early exits leave the panel cleared, the mode at 7 and modify-by-default off.
        if( this.listaAsignable == null ) {
            pPanel.limpiarCampos();
            establecerModoTrabajo(7);
            botones.setModoModificarPorDefault(false);
            return false;
        }
        if( !this.listaAsignable.hasAnyObject() ) {
            establecerModoTrabajo(7);
            pPanel.limpiarCampos();
            botones.setModoModificarPorDefault(false);
            return false;
        }

        int index = this.listaAsignable.getSelectedIndex();
        // With no selection, cancelling falls back to the first entry.
        if (index < 0) {
            index = 0;
        }
        this.listaAsignable.setSelectedIndex(index);
        IAsignable obj = this.listaAsignable.getElementAt(index);
        pPanel.setValoresAsignables(obj);
        establecerModoTrabajo(2);
        return true;
    }

    /**
     * Acciones antes de cerrar el Dialogo (Reescribir en los dialogos donde se necesite)
     */
    public void cerrar() {
        refrescarGrafico();
    }
    
    public void inicializarListaElementos( ConjuntoDatos cdElementos ) {
        if( cdElementos!=null ){
            // The set is sorted before the base class loads it, so the list shows in that order. A
            // null set is passed through unsorted.
            cdElementos.ordenar();
        }
        super.inicializarListaElementos(cdElementos);
    }
    
    /**
     * Asigna el grafico al dialogo y a su panel de propiedades.
     *
     * @param nuevoGrafico Grafico que se desea almacenar
     */
    public void setGrafico( DDPGrafico nuevoGrafico ) {
        // A null graph, or one without a DDP, is ignored and the previous graph stays.
        if( nuevoGrafico == null ) return;
        if( nuevoGrafico.getDDP() == null ) return;
        grafico = nuevoGrafico;
        pPanel.setGrafico(grafico);
    }
    
    public ConjuntoDatos getElementos() {
        // A new set is built on each call from the current list contents.
        ConjuntoDatos conjuntoAcciones = new ConjuntoDatos();
        conjuntoAcciones.setListaDatos(this.listaAsignable.toArrayList());
        return conjuntoAcciones;
    }
    
    /**
     * Returns true when another entry already holds a notice with this ID. A negative ID or an
     * empty list gives false. The entry at nSelectedIndex is skipped, and entries that are null or
     * have no notice never match. IDs are compared with exact double equality. Example: with IDs
     * [5, 8], checking 8 with index 1 gives false, and with -1 gives true.
     */
    public boolean comprobarExistenciaAviso( double avisoID ,int nSelectedIndex ) {
        if( avisoID < 0 ) return false;
        
        if( listaAsignable.getNumItems() <= 0 ) return false;
        
        boolean bID = false;
        
        TrAvisoTareaFase avisoAux = null;
        
        boolean bEncontrado = false;
        
        for( int i = 0; i < listaAsignable.getNumItems() && !bEncontrado; ++i ) {
            bID = false;
            
            avisoAux = (TrAvisoTareaFase)listaAsignable.getElementAt( i );
            if( avisoAux != null && i != nSelectedIndex ) {
                if( avisoAux.getAviso() != null ) {
                    if( avisoID == avisoAux.getAviso().getID() )
                        bID = true;
                }
            }
            
            if( bID ) {
                bEncontrado = true;
            }
        }
        
        return bEncontrado;
    }
}
