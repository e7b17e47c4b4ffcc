package modela.ui.swing;

import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.ui.swing.excontrols.JCheckBoxEx;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import modela.conf.ModelaConf;
import modela.ui.ModelaUI;

/**
 * Dialogo que se muestra antes de eliminar el grafico de una fase. Por defecto solo se elimina
 * el grafico; el usuario puede pedir ademas que se eliminen la fase y/o las transiciones que la
 * referencian. Tras cerrarlo, el llamante consulta isCancelado y, si no se cancelo,
 * eliminarFase y eliminarTransiciones.
 */
public class EliminarGraficoFaseJDialog extends JDialog {

    private static final long serialVersionUID = 4620195781236637011L;

    /**
     * Modo normal: se permite eliminar la fase y las transiciones.
     */
    public static final int MODO_NORMAL = 1;

    /**
     * La fase tiene otras ocurrencias o se usa en transiciones sin grafico: la fase no se elimina.
     */
    public static final int MODO_FASE_EN_USO = 2;

    private XYLayout xYLayout1 = new XYLayout();

    ImageIcon cancelarIconN=new ImageIcon(EliminarGraficoFaseJDialog.class.getResource(ModelaUI.IMG_SMALL_CANCELAR));
    ImageIcon cancelarIconD=new ImageIcon(EliminarGraficoFaseJDialog.class.getResource(ModelaUI.IMG_SMALL_CANCELAR_NO_ENABLED));
    ImageIcon cancelarIconS=new ImageIcon(EliminarGraficoFaseJDialog.class.getResource(ModelaUI.IMG_SMALL_CANCELAR_SOBRE));

    ImageIcon aplicarIconN=new ImageIcon(EliminarGraficoFaseJDialog.class.getResource(ModelaUI.IMG_SMALL_APLICAR));
    ImageIcon aplicarIconD=new ImageIcon(EliminarGraficoFaseJDialog.class.getResource(ModelaUI.IMG_SMALL_APLICAR_NO_ENABLED));
    ImageIcon aplicarIconS=new ImageIcon(EliminarGraficoFaseJDialog.class.getResource(ModelaUI.IMG_SMALL_APLICAR_SOBRE));

    JButton aplicarButton=(JButton)CreadorButton.crearBoton(
            1,
            false, aplicarIconN, aplicarIconD, aplicarIconN, aplicarIconS);

    JButton cancelarButton=(JButton)CreadorButton.crearBoton(
            1,
            false, cancelarIconN, cancelarIconD, cancelarIconN, cancelarIconS);

    private JLabel tituloLabel = new JLabel();
    private JLabel avisoLabel = new JLabel();

    JCheckBoxEx eliminarFaseCheck = new JCheckBoxEx();
    JCheckBoxEx eliminarTransicionesCheck = new JCheckBoxEx();

    /**
     * Until setModoTrabajo is called, the dialog behaves as in the normal mode.
     */
    private int nModoTrabajo = MODO_NORMAL;

    /**
     * Cerrar la ventana sin aceptar equivale a cancelar.
     */
    private boolean bCancelado = true;

    public EliminarGraficoFaseJDialog() {
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setSize(new Dimension(440, 220));
        this.setModal(true);
        this.setResizable(false);
        this.setTitle("Eliminando gráfico de fase");
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.getContentPane().setLayout(xYLayout1);

        tituloLabel.setText("Se eliminará el gráfico de la fase. Además:");
        tituloLabel.setFont(ModelaUI.fuentePrincipalNegrita);
        tituloLabel.setForeground(ModelaUI.colorSeleccion);

        avisoLabel.setFont(ModelaUI.fuenteNota);

        eliminarFaseCheck.setText("Eliminar la fase del procedimiento y sus tareas");
        eliminarTransicionesCheck.setText("Eliminar las transiciones que utilizan la fase");

        aplicarButton.setFocusPainted(false);
        cancelarButton.setFocusPainted(false);
        aplicarButton.setToolTipText("Aceptar");
        cancelarButton.setToolTipText("Cancelar");

        this.getContentPane().add(tituloLabel, new XYConstraints(15, 10, 400, 20));
        this.getContentPane().add(eliminarFaseCheck, new XYConstraints(15, 40, 400, 22));
        this.getContentPane().add(eliminarTransicionesCheck, new XYConstraints(15, 68, 400, 22));
        this.getContentPane().add(avisoLabel, new XYConstraints(15, 98, 400, 40));
        this.getContentPane().add(aplicarButton, new XYConstraints(100, 150, 100, 20));
        this.getContentPane().add(cancelarButton, new XYConstraints(230, 150, 120, 20));

        // Only the phase check has a listener, because the transitions option is derived from it
        // and not the other way round.
        eliminarFaseCheck.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    actualizarOpciones();
                  }
                });

        aplicarButton.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    aplicar_actionPerformed(e);
                  }
                });

        cancelarButton.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    cancelar_actionPerformed(e);
                  }
                });

        ModelaConf.setVentanaActiva(this);
    }

    /**
     * Establece el modo de trabajo antes de mostrar el dialogo:
     * 1 (normal) o 2 (la fase tiene otras ocurrencias o se usa en transiciones sin grafico;
     * entonces solo pueden eliminarse el grafico y las transiciones).
     */
    public void setModoTrabajo(int nModo) {
        // Any value other than MODO_FASE_EN_USO is handled like MODO_NORMAL.
        nModoTrabajo = nModo;

        if (nModoTrabajo == MODO_FASE_EN_USO) {
            // The phase check is cleared before it is disabled, so a mark left from an earlier
            // selection cannot survive in the locked mode.
            eliminarFaseCheck.setSelected(false);
            eliminarFaseCheck.setEnabled(false);
            avisoLabel.setText("<html>La fase tiene otras ocurrencias o se utiliza en transiciones " +
                    "sin gráfico, por lo que no puede eliminarse del procedimiento.</html>");
        }
        else {
            eliminarFaseCheck.setEnabled(true);
            avisoLabel.setText("");
        }
        // This must run after the phase check changes. Otherwise the transitions check could stay
        // disabled from a previous selection.
        actualizarOpciones();
    }

    /**
     * Al eliminar la fase se eliminan tambien las transiciones que la utilizan, de modo que esa
     * opcion queda marcada y fija mientras la fase este marcada.
     */
    void actualizarOpciones() {
        if (eliminarFaseCheck.isSelected()) {
            // Deleting the phase implies deleting its transitions, so the option is forced on and
            // locked.
            eliminarTransicionesCheck.setSelected(true);
            eliminarTransicionesCheck.setEnabled(false);
        }
        else {
            // Unchecking the phase unlocks the transitions check but leaves it marked. The user
            // has to clear it by hand.
            eliminarTransicionesCheck.setEnabled(true);
        }
    }

    void aplicar_actionPerformed(ActionEvent e) {
        // The flag is set before dispose so that the caller sees it once the modal show returns.
        bCancelado = false;
        this.dispose();
    }

    void cancelar_actionPerformed(ActionEvent e) {
        bCancelado = true;
        this.dispose();
    }

    public boolean isCancelado() {
        return bCancelado;
    }

    /**
     * true si, ademas del grafico, debe eliminarse la fase; nunca en el modo 2.
     */
    public boolean eliminarFase() {
        // The mode is checked here as well as through the disabled check, so mode 2 never reports
        // a phase deletion.
        return !bCancelado && nModoTrabajo != MODO_FASE_EN_USO && eliminarFaseCheck.isSelected();
    }

    /**
     * true si deben eliminarse las transiciones que utilizan la fase.
     */
    public boolean eliminarTransiciones() {
        // This is not gated on the enabled state. When the phase is marked, the disabled but
        // marked check makes this return true.
        return !bCancelado && eliminarTransicionesCheck.isSelected();
    }
}
