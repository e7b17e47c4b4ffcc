/*
 * A row of maintenance buttons whose mouse presses become ActionMantenimientoEvent notifications
 * with numeric codes: 1 new, 3 modify, 4 delete, 5 cancel, 6 apply and 7. Each press handler
 * checks that its button is enabled and then calls fireSetAccion, which hands the event to a
 * snapshot of the registered listeners. inicializarCampos picks which buttons are enabled for a
 * state code and stores that code for getAccion. Apply and cancel send a follow-up event that
 * depends on bModoModificarDefault, and both leave that flag true afterwards.
 */
package lordeno.ui.swing.bd;

import lordeno.ui.IAsignable;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.ui.swing.excontrols.JPanelAtributable;
import lordeno.util.event.ActionMantenimientoEvent;
import lordeno.util.event.ActionMantenimientoListener;

import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import modela.ui.ModelaUI;

public class BotonesMantenimientoJPanel extends JPanelAtributable {
    private static final long serialVersionUID = 8057798443047323920L;
    private final FlowLayout flowLayout = new FlowLayout();  //Permite alinear los botones de izquierda a derecha
    /**
     * Not serialized with the panel. The add method keeps entries unique, so the list is never
     * longer than the number of distinct listeners.
     */
    private final transient ArrayList actionMantenimientoListeners = new ArrayList(2);  //Contiene la lista de listeners
    /**
     * Holds the last code passed to inicializarCampos. It starts at 0, which no case in that
     * switch handles.
     */
    private int nEstadoActual = 0;   //Define el estado interno del panel de mantenimiento

    //Definen si se podra visualizar los diversos botones del panel
    boolean bPermitirEliminar = true;
    boolean bPermitirModificar = true;
    boolean bPermitirInsertar = true;

    //Margen de los botones
    private final Insets MARGEN_BOTONES = new Insets(-2, -3, -2, -3);

    /**
     * Each extra button adds 91 to the width: 369 - 278 = 91 and 278 - 187 = 91.
     */
    public final int ANCHO_ACTUAL_4_BOTONES = 369;
    public final int ANCHO_ACTUAL_3_BOTONES = 278;
    public final int ANCHO_ACTUAL_2_BOTONES = 187;
    public final int ALTO_ACTUAL_BOTONES = 70;

    //Iconos de los botones: normal, deshabilitado y con el raton encima
    ImageIcon eliminarIconN = new ImageIcon(BotonesMantenimientoJPanel.class.getResource(ModelaUI.IMG_MTTO_ELIMINAR));
    /**
     * Resources are resolved relative to this class. If a path is not found, getResource returns
     * null and the ImageIcon constructor throws while fields are initialized, outside the try in
     * the constructor.
     */
    ImageIcon eliminarIconD = new ImageIcon(BotonesMantenimientoJPanel.class.getResource(ModelaUI.IMG_MTTO_ELIMINAR_NO_ENABLED));
    ImageIcon eliminarIconS = new ImageIcon(BotonesMantenimientoJPanel.class.getResource(ModelaUI.IMG_MTTO_ELIMINAR_SOBRE));

    ImageIcon modificarIconN = new ImageIcon(BotonesMantenimientoJPanel.class.getResource(ModelaUI.IMG_MTTO_MODIFICAR));
    ImageIcon modificarIconD = new ImageIcon(BotonesMantenimientoJPanel.class.getResource(ModelaUI.IMG_MTTO_MODIFICAR_NO_ENABLED));
    ImageIcon modificarIconS = new ImageIcon(BotonesMantenimientoJPanel.class.getResource(ModelaUI.IMG_MTTO_MODIFICAR_SOBRE));

    ImageIcon nuevoIconN = new ImageIcon(BotonesMantenimientoJPanel.class.getResource(ModelaUI.IMG_MTTO_NUEVO));
    ImageIcon nuevoIconD = new ImageIcon(BotonesMantenimientoJPanel.class.getResource(ModelaUI.IMG_MTTO_NUEVO_NO_ENABLED));
    ImageIcon nuevoIconS = new ImageIcon(BotonesMantenimientoJPanel.class.getResource(ModelaUI.IMG_MTTO_NUEVO_SOBRE));

    ImageIcon cancelarIconN = new ImageIcon(BotonesMantenimientoJPanel.class.getResource(ModelaUI.IMG_MTTO_CANCELAR));
    ImageIcon cancelarIconD = new ImageIcon(BotonesMantenimientoJPanel.class.getResource(ModelaUI.IMG_MTTO_CANCELAR_NO_ENABLED));
    ImageIcon cancelarIconS = new ImageIcon(BotonesMantenimientoJPanel.class.getResource(ModelaUI.IMG_MTTO_CANCELAR_SOBRE));

    ImageIcon aplicarIconN = new ImageIcon(BotonesMantenimientoJPanel.class.getResource(ModelaUI.IMG_MTTO_APLICAR));
    ImageIcon aplicarIconD = new ImageIcon(BotonesMantenimientoJPanel.class.getResource(ModelaUI.IMG_MTTO_APLICAR_NO_ENABLED));
    ImageIcon aplicarIconS = new ImageIcon(BotonesMantenimientoJPanel.class.getResource(ModelaUI.IMG_MTTO_APLICAR_SOBRE));

    //Definicion de botones
    JButton nuevoButton = (JButton)CreadorButton.crearBoton(1, false, nuevoIconN, nuevoIconD, nuevoIconN, nuevoIconS);
    JButton modificarButton= (JButton)CreadorButton.crearBoton(1, false, modificarIconN, modificarIconD, modificarIconN, modificarIconS);
    JButton eliminarButton = (JButton)CreadorButton.crearBoton(1, false, eliminarIconN, eliminarIconD, eliminarIconN, eliminarIconS);
    JButton aplicarButton = (JButton)CreadorButton.crearBoton(1, false, aplicarIconN, aplicarIconD, aplicarIconN, aplicarIconS);
    JButton cancelarButton = (JButton)CreadorButton.crearBoton(1, false, cancelarIconN, cancelarIconD, cancelarIconN, cancelarIconS);

    /**
     * When true, the panel is in modify mode. When false, it is in insert mode, which changes what
     * apply and cancel send after their own event.
     */
    private boolean bModoModificarDefault = true; //default


    /**
     * Exceptions from jbInit are only printed, so a failure can leave the panel with some buttons
     * missing or unconfigured.
     */
    public BotonesMantenimientoJPanel() {
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(flowLayout);
        // Negative insets shrink the padding so the button hugs its icon.
        nuevoButton.setMargin(MARGEN_BOTONES);
        modificarButton.setMargin(MARGEN_BOTONES);
        eliminarButton.setMargin(MARGEN_BOTONES);
        aplicarButton.setMargin(MARGEN_BOTONES);
        cancelarButton.setMargin(MARGEN_BOTONES);
        // No focus rectangle is drawn over the icons.
        nuevoButton.setFocusPainted(false);
        modificarButton.setFocusPainted(false);
        eliminarButton.setFocusPainted(false);
        aplicarButton.setFocusPainted(false);
        cancelarButton.setFocusPainted(false);

        //Seteando valores iniciales a las variables
        bModoModificarDefault = true;
        bPermitirEliminar = true;
        bPermitirModificar = true;
        bPermitirInsertar = true;

        //Agregando listeners a los botones
        nuevoButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                nuevoButton_mousePressed(e);
            }
        });

        modificarButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                modificarButton_mousePressed(e);
            }
        });

        eliminarButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                eliminarButton_mousePressed(e);
            }
        });

        aplicarButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                aplicarButton_mousePressed(e);
            }
        });

        cancelarButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                cancelarButton_mousePressed(e);
            }
        });

        //Finalmente agregamos los botones al JPanel; el modificar no se agrega
        this.add(nuevoButton);
        this.add(eliminarButton);
        this.add(aplicarButton);
        this.add(cancelarButton);
    }

    //INICIO SETTERS, QUE PERMITE AGREGAR O QUITAR DE LA VISTA ALGUNOS BOTONES
    public void permitirEliminar(boolean bPermitir){
        // FlowLayout skips invisible components, so hiding a button closes the gap instead of
        // leaving a hole.
        bPermitirEliminar = bPermitir;
        eliminarButton.setVisible(bPermitir);
    }

    public void permitirModificar(boolean bPermitir){
        bPermitirModificar = bPermitir;
        modificarButton.setVisible(bPermitir);
    }

    public void permitirInsertar(boolean bPermitir){
        bPermitirInsertar = bPermitir;
        nuevoButton.setVisible(bPermitir);
    }

    public void activaModificar(boolean b){
        // Only changes the enabled state. Visibility stays under permitirModificar.
        modificarButton.setEnabled(b);    //Activa o desactiva el boton modificar
    }
    //FIN SETTERS
    /**
     * Agrega un nuevo escuchador de las acciones de mantenimiento
     */
    public synchronized void addActionMantenimientoListener(ActionMantenimientoListener l){
        // contains uses equals, so registering the same listener twice keeps one entry and it is
        // notified once per event.
        if(!actionMantenimientoListeners.contains(l))
            actionMantenimientoListeners.add(l);
    }

    /**
     * Remover al escuchador de las acciones de mantenimiento
     */
    public synchronized void removeActionMantenimientoListener(ActionMantenimientoListener l){
        // Removing a listener that was never added does nothing.
        actionMantenimientoListeners.remove(l);
    }

    /**
     * Dispara el evento en todos los listeners
     */
    protected void fireSetAccion(ActionMantenimientoEvent e) {
        // Listeners are called on a copy, so one that adds or removes listeners while handling the
        // event does not disturb this loop.
        List listeners = (List)actionMantenimientoListeners.clone();
        int count = listeners.size();
        for(int i=0; i < count; i++){
            ((ActionMantenimientoListener)listeners.get(i)).setAccion(e);
        }
    }

    //Codigos para cuando el usario esté trabajando sobre los botones
    void eliminarButton_mousePressed(MouseEvent e) {
        if(eliminarButton.isEnabled()){
            // The event source is the delete button and the code is 4.
            fireSetAccion(new ActionMantenimientoEvent(eliminarButton, 4));
        }
    }

    /**
     * Unlike the other handlers this one fires without checking isEnabled. Because it is public,
     * it can also be called directly.
     */
    public void modificarButton_mousePressed(MouseEvent e) { //Se avisa de que se ha pulsado el boton modificar
        fireSetAccion(new ActionMantenimientoEvent(modificarButton, 3));
    }

    void nuevoButton_mousePressed(MouseEvent e) {
        if(nuevoButton.isEnabled()){
            // Code 1 with the new button as source.
            fireSetAccion(new ActionMantenimientoEvent(nuevoButton, 1));
        }
    }

     void cancelarButton_mousePressed(MouseEvent e) {
        if (cancelarButton.isEnabled())
         {
             fireSetAccion(new ActionMantenimientoEvent(cancelarButton, 5)); //Se manda aviso de cancelar
             // Example: in insert mode the flag is false, so listeners get 5 then 7 and the flag
             // returns to true. A second cancel then sends 5 then 3.
             if (isModoModificarPorDefecto())
             {
                 //Si se mantiene modificar por default se avisa de modificar
                 fireSetAccion(new ActionMantenimientoEvent(cancelarButton, 3));
             }
             else
             {
                 //Si modificar por default es false estamos en modo insertar por nuevo
                 fireSetAccion(new ActionMantenimientoEvent(cancelarButton, 7));
                 setModoModificarPorDefault(true); //en este caso ya no podemos trabajar en modo insertar
             }
         }
     }

    void aplicarButton_mousePressed(MouseEvent e) {
        if (aplicarButton.isEnabled())
        {
            // In modify mode this sends 6 then 3. The follow-up event carries cancelarButton as
            // its source.
            fireSetAccion(new ActionMantenimientoEvent(aplicarButton, 6)); //Se manda aviso de aplicar
            if (isModoModificarPorDefecto())
            {
                //Si se mantiene modificar por default se avisa de modificar
                fireSetAccion(new ActionMantenimientoEvent(cancelarButton, 3));
            }
            else
            {
                // In insert mode only 6 is sent, and the next apply will behave as in modify mode.
                setModoModificarPorDefault(true); //Se vuelve al modo modificar por defecto
            }
        }
    }

    //Metodos sin implementacion
    public IAsignable getValoresAsignables() {
        // Always returns null, so callers must cope with a null result.
        return null;
    }
    public void setValoresAsignables(IAsignable objetoAsignable) {
    }

    //INICIALIZAR LOS BOTONES EN EL TIPO QUE SE REQUIERA
    public void inicializarCampos(int nTipo) {
        // Codes not listed here, for example 0 or 4, leave every button as it was but are still
        // stored below.
        switch(nTipo){
            case 1: {
                modificarButton.setEnabled(false);
                eliminarButton.setEnabled(false);
                cancelarButton.setEnabled(true);
                aplicarButton.setEnabled(true);
                nuevoButton.setEnabled(false);
                break;
            }
            case 2: {
                modificarButton.setEnabled(true);
                eliminarButton.setEnabled(true);
                cancelarButton.setEnabled(false);
                aplicarButton.setEnabled(false);
                nuevoButton.setEnabled(true);
                break;
            }
            // Later calls override earlier ones, so the net result is modify disabled and delete,
            // new, cancel and apply enabled.
            case 3:{
                modificarButton.setEnabled(false);
                eliminarButton.setEnabled(false);
                cancelarButton.setEnabled(true);
                aplicarButton.setEnabled(true);
                nuevoButton.setEnabled(false);
                eliminarButton.setEnabled(true);
                nuevoButton.setEnabled(true);
                break;
            }
            // The cancel and apply buttons end up enabled because the last call wins. Net result:
            // all five buttons enabled. Case 6 gives the same result.
            case 5:{
                eliminarButton.setEnabled(true);
                modificarButton.setEnabled(true);
                nuevoButton.setEnabled(true);
                cancelarButton.setEnabled(false);
                aplicarButton.setEnabled(false);
                cancelarButton.setEnabled(true);
                aplicarButton.setEnabled(true);
                break;
            }
            case 6:{
                eliminarButton.setEnabled(true);
                modificarButton.setEnabled(true);
                nuevoButton.setEnabled(true);
                cancelarButton.setEnabled(false);
                aplicarButton.setEnabled(false);
                cancelarButton.setEnabled(true);
                aplicarButton.setEnabled(true);
                break;
            }
            // Only new stays enabled, the same result as setEstadoListaVacia.
            case 7:{
                modificarButton.setEnabled(false);
                eliminarButton.setEnabled(false);
                cancelarButton.setEnabled(false);
                aplicarButton.setEnabled(false);
                nuevoButton.setEnabled(true);
                break;
            }
            // Every button disabled.
            case 8:{
                modificarButton.setEnabled(false);
                eliminarButton.setEnabled(false);
                cancelarButton.setEnabled(false);
                aplicarButton.setEnabled(false);
                nuevoButton.setEnabled(false);
                break;
            }
        }

        // Stored even when no case matched, so getAccion returns whatever code was last passed in.
        nEstadoActual = nTipo;
    }

    public void limpiarCampos() { //no hay nada que limpiar
    }

    public int getAccion() {
        return nEstadoActual;
    }

    /**
     * Gives the same buttons as inicializarCampos(7) but does not update nEstadoActual, so
     * getAccion keeps reporting the previous code.
     */
    public void setEstadoListaVacia(){
        modificarButton.setEnabled(false);
        eliminarButton.setEnabled(false);
        cancelarButton.setEnabled(false);
        aplicarButton.setEnabled(false);
        nuevoButton.setEnabled(true);
    }

    public String getTitulo(int n) {
        return "";
    }

    /**
     * Always reports success.
     */
    public boolean obtenerValoresCampos() {
        boolean bGuardado = true;
        return bGuardado;
    }

 public void setModoModificarPorDefault(boolean pValor)
 {
     // Set to false from outside to enter insert mode. Apply and cancel set it back to true.
     bModoModificarDefault = pValor;
 }

 public boolean isModoModificarPorDefecto()
 {
     return bModoModificarDefault;
 }
}
