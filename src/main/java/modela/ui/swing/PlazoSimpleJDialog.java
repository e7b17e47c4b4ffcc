/*
 * A dialog around a PropPlazoSimpleJPanel that lets the user apply, delete or cancel changes to a
 * TrPlazoSimple. The caller sets the active phase and the current plazo, shows the dialog and then
 * reads getPlazoSimple. Apply stores the panel's plazo only when the panel's field check succeeds.
 * Delete asks the panel to remove the plazo and leaves null. Cancel closes and keeps the reference
 * it was given. Building the dialog also registers it with ModelaConf as the active window.
 */
package modela.ui.swing;

import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.excontrols.CreadorButton;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;

import modela.bd.obj.TrFase;
import modela.bd.obj.TrPlazoSimple;
import modela.conf.ModelaConf;
import modela.ui.ModelaUI;

public class PlazoSimpleJDialog extends JDialog {

    private static final long serialVersionUID = -3451082297347200751L;

    private XYLayout xYLayout1 = new XYLayout();
    
    // Botones
    ImageIcon cancelarIconN=new ImageIcon(PlazoSimpleJDialog.class.getResource(ModelaUI.IMG_SMALL_CANCELAR));    
    ImageIcon cancelarIconD=new ImageIcon(PlazoSimpleJDialog.class.getResource(ModelaUI.IMG_SMALL_CANCELAR_NO_ENABLED));
    ImageIcon cancelarIconS=new ImageIcon(PlazoSimpleJDialog.class.getResource(ModelaUI.IMG_SMALL_CANCELAR_SOBRE));


    ImageIcon aplicarIconN=new ImageIcon(PlazoSimpleJDialog.class.getResource(ModelaUI.IMG_SMALL_APLICAR));
    ImageIcon aplicarIconD=new ImageIcon(PlazoSimpleJDialog.class.getResource(ModelaUI.IMG_SMALL_APLICAR_NO_ENABLED));
    ImageIcon aplicarIconS=new ImageIcon(PlazoSimpleJDialog.class.getResource(ModelaUI.IMG_SMALL_APLICAR_SOBRE));

    ImageIcon eliminarIconN=new ImageIcon(PlazoSimpleJDialog.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR));
    ImageIcon eliminarIconD=new ImageIcon(PlazoSimpleJDialog.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR_NO_ENABLED));
    ImageIcon eliminarIconS=new ImageIcon(PlazoSimpleJDialog.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR_SOBRE));

    /**
     * The buttons are built in field initializers, which run in textual order, so the icon fields
     * above must stay declared before them or the buttons would get null icons.
     */
    JButton eliminarButton=(JButton)CreadorButton.crearBoton(
            1,
            false, eliminarIconN, eliminarIconD, eliminarIconN, eliminarIconS);

    JButton aplicarButton=(JButton)CreadorButton.crearBoton(
            1,
            false, aplicarIconN, aplicarIconD, aplicarIconN, aplicarIconS);   
    
    JButton cancelarButton=(JButton)CreadorButton.crearBoton(
            1,
            false, cancelarIconN, cancelarIconD, cancelarIconN, cancelarIconS);
    // Fin botones

    private PropPlazoSimpleJPanel pPanel;
    
    /**
     * Holds what getPlazoSimple returns: the panel's plazo after apply, null after delete,
     * otherwise whatever setPlazoSimple last received.
     */
    private TrPlazoSimple m_plazoSimple = null;
    
    public PlazoSimpleJDialog() {
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.pPanel = new PropPlazoSimpleJPanel();
        this.setSize(new Dimension(620, 237));
        this.setResizable(false);
        this.getContentPane().setLayout(xYLayout1);                
        this.eliminarButton.setFocusPainted(false);
        this.aplicarButton.setFocusPainted(false);
        this.cancelarButton.setFocusPainted(false);
        this.setTitle("Plazo simple");
        // The panel covers x 5 to 575 and y 10 to 161. The buttons share a row at y 180 below it:
        // delete at 15 to 135, cancel at 155 to 275 and apply at 325 to 425.
        this.getContentPane().add(pPanel, new XYConstraints(5, 10, 570, 151));
        this.getContentPane().add(aplicarButton, new XYConstraints(325, 180, 100, 20));
        this.getContentPane().add(cancelarButton, new XYConstraints(155, 180, 120, 20));
        this.getContentPane().add(eliminarButton, new XYConstraints(15, 180, 120, 20));
        
        aplicarButton.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    aplicar_actionPerformed(e);
                  }
                });   
        
        eliminarButton.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    eliminar_Performed(e);
                  }
                });   
        
        cancelarButton.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    cancelar_Performed(e);
                  }
                });   
        
        // Registration happens last, after the content and listeners are in place.
        ModelaConf.setVentanaActiva(this);
    }
    
    public void setFaseActiva(TrFase fase){
        if (pPanel != null){
            pPanel.setFaseActiva(fase);
        }
    }
    
    /**
     * Unlike setFaseActiva, this does not check pPanel for null, so it needs jbInit to have
     * created the panel.
     */
    public void setPlazoSimple(TrPlazoSimple plazoSimple){
        m_plazoSimple = plazoSimple;        
        pPanel.setPlazoSimple(plazoSimple);
    }
    
    /**
     * When the panel's field check fails, the dialog stays open and the stored plazo is unchanged;
     * the listener ignores the returned boolean.
     */
    boolean aplicar_actionPerformed(ActionEvent e){
        
        if (pPanel.obtenerValoresCampos() == false){
            return false;
        }
        
        // The result is taken from the panel, so it may be a different object from the one passed
        // to setPlazoSimple.
        m_plazoSimple = pPanel.getPlazoSimple();
        this.dispose();
        return true;
    }

    public TrPlazoSimple getPlazoSimple(){
        return m_plazoSimple;        
    }
    
    /**
     * Delete leaves null as the result, which tells the caller the plazo was removed.
     */
    void eliminar_Performed(ActionEvent e){
        pPanel.eliminarPlazoSimple();
        m_plazoSimple = null;
        this.dispose();
    }

    /**
     * Both branches close the dialog. When a plazo was set, the panel is first reloaded from it,
     * and getPlazoSimple still returns that same reference.
     */
    void cancelar_Performed(ActionEvent e){
        if (m_plazoSimple == null){
            this.dispose();
        } else {
            pPanel.setPlazoSimple(m_plazoSimple);
            this.dispose();
        }
    }
    
}
