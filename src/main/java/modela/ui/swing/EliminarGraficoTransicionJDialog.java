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
 * Dialogo que se muestra antes de eliminar el grafico de una transicion. Por defecto solo se
 * elimina el grafico; el usuario puede pedir ademas que se eliminen la transicion y/o su entrada
 * en la definicion de procedimiento. Tras cerrarlo, el llamante consulta isCancelado y, si no se
 * cancelo, eliminarTransicion y eliminarTransicionDefProc.
 */
public class EliminarGraficoTransicionJDialog extends JDialog {

    private static final long serialVersionUID = -1736254014859460329L;

    /**
     * Modo normal: se permite eliminar la transicion y su entrada en la definicion.
     */
    public static final int MODO_NORMAL = 1;

    /**
     * La transicion aparece mas de una vez en el proceso: la transicion no se elimina.
     */
    public static final int MODO_TRANSICION_EN_USO = 2;

    private XYLayout xYLayout1 = new XYLayout();

    ImageIcon cancelarIconN=new ImageIcon(EliminarGraficoTransicionJDialog.class.getResource(ModelaUI.IMG_SMALL_CANCELAR));
    ImageIcon cancelarIconD=new ImageIcon(EliminarGraficoTransicionJDialog.class.getResource(ModelaUI.IMG_SMALL_CANCELAR_NO_ENABLED));
    ImageIcon cancelarIconS=new ImageIcon(EliminarGraficoTransicionJDialog.class.getResource(ModelaUI.IMG_SMALL_CANCELAR_SOBRE));

    ImageIcon aplicarIconN=new ImageIcon(EliminarGraficoTransicionJDialog.class.getResource(ModelaUI.IMG_SMALL_APLICAR));
    ImageIcon aplicarIconD=new ImageIcon(EliminarGraficoTransicionJDialog.class.getResource(ModelaUI.IMG_SMALL_APLICAR_NO_ENABLED));
    ImageIcon aplicarIconS=new ImageIcon(EliminarGraficoTransicionJDialog.class.getResource(ModelaUI.IMG_SMALL_APLICAR_SOBRE));

    JButton aplicarButton=(JButton)CreadorButton.crearBoton(
            1,
            false, aplicarIconN, aplicarIconD, aplicarIconN, aplicarIconS);

    JButton cancelarButton=(JButton)CreadorButton.crearBoton(
            1,
            false, cancelarIconN, cancelarIconD, cancelarIconN, cancelarIconS);

    private JLabel tituloLabel = new JLabel();
    private JLabel preguntaLabel = new JLabel();
    private JLabel avisoLabel = new JLabel();

    JCheckBoxEx eliminarTransicionCheck = new JCheckBoxEx();
    JCheckBoxEx eliminarTransicionDefProcCheck = new JCheckBoxEx();

    private int nModoTrabajo = MODO_NORMAL;
    /**
     * Both flags start true. setModoTrabajo and the two permitir methods may be called in any
     * order because each one recomputes the options.
     */
    private boolean bPermitirTransicion = true;
    private boolean bPermitirTransicionDefProc = true;

    /**
     * Cerrar la ventana sin aceptar equivale a cancelar.
     */
    private boolean bCancelado = true;

    public EliminarGraficoTransicionJDialog() {
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setSize(new Dimension(460, 240));
        this.setModal(true);
        this.setResizable(false);
        this.setTitle("Eliminando gráfico de transición");
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.getContentPane().setLayout(xYLayout1);

        tituloLabel.setText("Eliminando gráfico de transición");
        tituloLabel.setFont(ModelaUI.fuentePrincipalNegrita);
        tituloLabel.setForeground(ModelaUI.colorSeleccion);

        preguntaLabel.setText("Se eliminará el gráfico. Además:");
        avisoLabel.setFont(ModelaUI.fuenteNota);

        eliminarTransicionCheck.setText("Eliminar la transición");
        eliminarTransicionDefProcCheck.setText("Eliminar la transición de la definición de procedimiento");

        aplicarButton.setFocusPainted(false);
        cancelarButton.setFocusPainted(false);
        aplicarButton.setToolTipText("Aceptar");
        cancelarButton.setToolTipText("Cancelar");

        this.getContentPane().add(tituloLabel, new XYConstraints(15, 10, 420, 20));
        this.getContentPane().add(preguntaLabel, new XYConstraints(15, 34, 420, 20));
        this.getContentPane().add(eliminarTransicionCheck, new XYConstraints(15, 60, 420, 22));
        this.getContentPane().add(eliminarTransicionDefProcCheck, new XYConstraints(15, 88, 420, 22));
        this.getContentPane().add(avisoLabel, new XYConstraints(15, 116, 420, 40));
        this.getContentPane().add(aplicarButton, new XYConstraints(110, 170, 100, 20));
        this.getContentPane().add(cancelarButton, new XYConstraints(240, 170, 120, 20));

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
     * 1 (normal) o 2 (la transicion aparece mas de una vez en el proceso; entonces no puede
     * eliminarse la transicion, solo el grafico y su entrada en la definicion).
     */
    public void setModoTrabajo(int nModo) {
        nModoTrabajo = nModo;

        // Any value other than MODO_TRANSICION_EN_USO is handled like MODO_NORMAL.
        if (nModoTrabajo == MODO_TRANSICION_EN_USO)
            avisoLabel.setText("<html>La transición aparece más de una vez en el proceso, " +
                    "por lo que no puede eliminarse.</html>");
        else
            avisoLabel.setText("");
        actualizarOpciones();
    }

    public void permitirEliminarTransicion(boolean bPermitir) {
        // Recomputed at once, so the checkbox reflects the new permission before the dialog is
        // shown.
        bPermitirTransicion = bPermitir;
        actualizarOpciones();
    }

    public void permitirEliminarTransicionDefProc(boolean bPermitir) {
        bPermitirTransicionDefProc = bPermitir;
        actualizarOpciones();
    }

    /**
     * Texto de cabecera del dialogo.
     */
    public void setTitulo(String strTitulo) {
        // This replaces the heading text set in jbInit.
        tituloLabel.setText(strTitulo);
    }

    /**
     * Una opcion no permitida queda desmarcada y deshabilitada.
     */
    private void actualizarOpciones() {
        // The transition may be deleted only if the caller permits it and the mode is not 2. Both
        // conditions must hold.
        boolean bTransicion = bPermitirTransicion && nModoTrabajo != MODO_TRANSICION_EN_USO;

        // An option is cleared before it is disabled, so a forbidden option never stays marked.
        // Permitting it again re-enables it but does not restore the mark.
        if (!bTransicion)
            eliminarTransicionCheck.setSelected(false);
        eliminarTransicionCheck.setEnabled(bTransicion);

        if (!bPermitirTransicionDefProc)
            eliminarTransicionDefProcCheck.setSelected(false);
        eliminarTransicionDefProcCheck.setEnabled(bPermitirTransicionDefProc);
    }

    void aplicar_actionPerformed(ActionEvent e) {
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

    public boolean eliminarTransicion() {
        // Checking isEnabled as well as isSelected means a forbidden option never reports true,
        // even if its mark were set.
        return !bCancelado && eliminarTransicionCheck.isEnabled() && eliminarTransicionCheck.isSelected();
    }

    public boolean eliminarTransicionDefProc() {
        // As in eliminarTransicion, the result is true only when not cancelled and the option is
        // both permitted and marked. The two options are independent of each other.
        return !bCancelado && eliminarTransicionDefProcCheck.isEnabled() && eliminarTransicionDefProcCheck.isSelected();
    }
}
