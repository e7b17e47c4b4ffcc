/*
 * Shows, in a disabled table under a title, the modification records attached to a
 * TrCaducidadExpediente. The constructor builds the layout once; after that, mostrarModificaciones
 * empties the table and refills it from the given object, and limpiar only empties it, so both can
 * be called any number of times on the same panel.
 */
package modela.ui.swing;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import modela.bd.obj.TrCaducidadExpediente;
import modela.bd.obj.TrModificacionCaducidad;
import modela.ui.ModelaUI;
import modela.ui.swing.excontrols.ModificacionesCaducidadJTable;

public class ModificacionesCaducidadJPanel extends JPanel {
        
    private static final long serialVersionUID = -4326117410362461327L;

    JLabel tituloLabel =new JLabel();
    
    ModificacionesCaducidadJTable tablaModificacionesCaducidad = new ModificacionesCaducidadJTable();
    
    /**
     * Any exception from building the layout is printed and swallowed, so the constructor never
     * throws but may return a partly built panel.
     */
    public ModificacionesCaducidadJPanel() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {        
        prepararDisenio();
    }
    
    private void prepararDisenio(){
        
        this.setLayout(new BorderLayout());

        //////////////////////////////
        // Título de las modificaciones
        //////////////////////////////
        tituloLabel.setText("Modificaciones de la caducidad en el expediente");
        tituloLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
        tituloLabel.setForeground(ModelaUI.colorSeleccion);

        //////////////////////////////
        // Tabla de modificaciones de caducidad
        //////////////////////////////
        tablaModificacionesCaducidad.setAutoscrolls(true);
        // Disabling the table stops the user from selecting or editing rows, so it only displays
        // data.
        tablaModificacionesCaducidad.setEnabled(false);
        
        //////////////////////////////
        // Panel central
        //////////////////////////////
        JPanel panelAux = new JPanel();
        panelAux.setLayout(new BorderLayout());
        panelAux.add(tituloLabel, BorderLayout.NORTH);
        // The table goes in through the component returned by getScroll() rather than on its own,
        // and that component fills the centre under the title.
        panelAux.add(tablaModificacionesCaducidad.getScroll(), BorderLayout.CENTER);
        
        this.add(panelAux, BorderLayout.CENTER);
        
    }
    
    public void mostrarModificaciones(TrCaducidadExpediente caducidad){
        
        // Rows are cleared before the null and empty checks, so a null expediente, a null list or
        // an empty list leaves the table empty instead of still showing the previous expediente's
        // rows.
        tablaModificacionesCaducidad.eliminarFilas();
        
        if (caducidad == null) return;
        if (caducidad.getModificacionesCaducidad() == null) return;
        if (caducidad.getModificacionesCaducidad().size() < 1) return;
        
        for (int n=0; n<caducidad.getModificacionesCaducidad().size(); n++){
        
            // Each element is cast one by one, so an element of another type throws
            // ClassCastException after the earlier rows have already been added.
            tablaModificacionesCaducidad.addFila((TrModificacionCaducidad)caducidad.getModificacionesCaducidad().get(n));
            
        }
                
    }
    
    public void limpiar(){
        tablaModificacionesCaducidad.eliminarFilas();
    }

}
