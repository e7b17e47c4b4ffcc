/*
 * Modal dialog that lets the user pick a user profile and a permission and then hands both back to
 * the caller through getters. The select button opens a nested profile maintenance dialog in
 * selection mode, filled with the involved profiles of the graph given to setGrafico. The chosen
 * profile's name goes into a read-only field. Apply reads the combo and that field, sets the apply
 * flag only when the field is non-empty, and closes. Because the dialog is modal, the caller reads
 * isAplica, getPerfil, getPermiso and getPerfilUsuario once setVisible returns.
 */
package modela.ui.swing;

import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.ui.swing.excontrols.JFiltroTextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

import modela.bd.obj.TrPerfilUsuario;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

public class AsignacionPerfilPermisoJDialog extends JDialog {
  private static final long serialVersionUID = 1L;

/**
 * Source of the profiles offered for selection; stays null unless setGrafico receives a non-null
 * graph.
 */
private DDPGrafico grafico = null; 

  private JFiltroTextField perfilField = new JFiltroTextField();
  private JComboBox permisoCombo = new JComboBox();
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  /**
   * Set only when the nested dialog returns a selection, so a later selection that picks nothing
   * keeps the earlier profile.
   */
  private TrPerfilUsuario perfilSeleccionado;
  private String permiso;
  /**
   * Both perfil and permiso are captured only by rellenarPermisoPerfil, so they are null until
   * apply has been pressed.
   */
  private String perfil;
  private XYLayout xYLayout2 = new XYLayout();
  /**
   * Cancel resets this to false; apply sets it true only when the profile field holds text.
   */
  boolean bAplica = false;
  /**
   * Created once here and reused on every selection, so its state carries over between openings.
   */
  private MantenimientoPerfilUsuarioJDialog mPU;
  
  ImageIcon seleccionarIconN = new ImageIcon(AsignacionPerfilPermisoJDialog.class.getResource(ModelaUI.IMG_SMALL_SELECCION));
  ImageIcon seleccionarIconS = new ImageIcon(AsignacionPerfilPermisoJDialog.class.getResource(ModelaUI.IMG_SMALL_SELECCION_SOBRE));
  ImageIcon seleccionarIconD = new ImageIcon(AsignacionPerfilPermisoJDialog.class.getResource(ModelaUI.IMG_SMALL_SELECCION_NO_ENABLED));
  ImageIcon cancelarIconN = new ImageIcon(AsignacionPerfilPermisoJDialog.class.getResource(ModelaUI.IMG_MTTO_CANCELAR));
  ImageIcon cancelarIconD = new ImageIcon(AsignacionPerfilPermisoJDialog.class.getResource(ModelaUI.IMG_MTTO_CANCELAR_NO_ENABLED));
  ImageIcon cancelarIconS = new ImageIcon(AsignacionPerfilPermisoJDialog.class.getResource(ModelaUI.IMG_MTTO_CANCELAR_SOBRE));
  ImageIcon aplicarIconN = new ImageIcon(AsignacionPerfilPermisoJDialog.class.getResource(ModelaUI.IMG_MTTO_APLICAR));
  ImageIcon aplicarIconD = new ImageIcon(AsignacionPerfilPermisoJDialog.class.getResource(ModelaUI.IMG_MTTO_APLICAR_NO_ENABLED));
  ImageIcon aplicarIconS = new ImageIcon(AsignacionPerfilPermisoJDialog.class.getResource(ModelaUI.IMG_MTTO_APLICAR_SOBRE));
  
  private JButton aplicarButton = (JButton) CreadorButton.crearBoton(
      1, false, aplicarIconN, aplicarIconD, 
      aplicarIconN, aplicarIconS);
  private JButton cancelarButton = (JButton) CreadorButton.crearBoton(
      1, false, cancelarIconN, cancelarIconD, 
      cancelarIconN, cancelarIconS);
  private JButton seleccionarButton = (JButton) CreadorButton.crearBoton(
      1, false, seleccionarIconN, seleccionarIconD, 
      seleccionarIconS, seleccionarIconS);

  public AsignacionPerfilPermisoJDialog() {    
    mPU = new MantenimientoPerfilUsuarioJDialog();
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setTitle("Asignación de permiso al perfil");
    this.setLocationRelativeTo(null);
    this.setSize(404, 190);
    this.setModal(true);
    
    this.getContentPane().setLayout(xYLayout2);
    xYLayout2.setWidth(404);
    xYLayout2.setHeight(201);
 
    // Not editable, so its text can only come from a profile selection; apply uses that text to
    // decide bAplica.
    perfilField.setEditable(false);
    perfilField.establecerTipografia(1);
    perfilField.setTipoFiltro(1);
    
    jLabel1.setText("Perfil:");
    jLabel2.setText("Permiso:");
    
    aplicarButton.setBorderPainted(false);
    aplicarButton.setFocusPainted(false);
    cancelarButton.setBorderPainted(false);
    cancelarButton.setFocusPainted(false);
    seleccionarButton.setBorderPainted(false);
    seleccionarButton.setFocusPainted(false);
    
    this.getContentPane().add(seleccionarButton, new XYConstraints(275, 23, 85, 25));
    this.getContentPane().add(cancelarButton, new XYConstraints(200, 100, 85, 50));
    this.getContentPane().add(aplicarButton, new XYConstraints(110, 100, 85, 50));
    this.getContentPane().add(jLabel2, new XYConstraints(20, 65, 60, 15));
    this.getContentPane().add(jLabel1, new XYConstraints(35, 25, 45, 20));
    this.getContentPane().add(permisoCombo, new XYConstraints(80, 62, 100, 20));
    this.getContentPane().add(perfilField, new XYConstraints(80, 23, 185, 25));
    
    permisoCombo.addItem("TRAMITAR");
    permisoCombo.addItem("DESHACER");
    permisoCombo.addItem("AMBOS");
    // The dialog opens with "DESHACER" preselected.
    permisoCombo.setSelectedIndex(1);
    
    cancelarButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        bAplica = false;
        dispose();
      }
    });   
    
    aplicarButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        rellenarPermisoPerfil();
      }
    });
     
    seleccionarButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        lanzarSeleccionPerfil();
      }
    }); 
  }  
  
  public void setGrafico(DDPGrafico nuevoGrafico){
    // A null argument is ignored and the previous graph is kept.
    if (nuevoGrafico == null)
      return;
    
    grafico = nuevoGrafico;
  }
  
  public void rellenarPermisoPerfil(){
    permiso = (String)permisoCombo.getSelectedItem();
    perfil = perfilField.getText();
    // With no profile selected, the dialog still closes, but isAplica reports false so the caller
    // can ignore the permission.
    if (perfil == null || perfil.equals(""))
      bAplica = false;
    else
      bAplica = true;
    dispose();
  }
  
  public String getPermiso(){
    return permiso;
  }
  
  public TrPerfilUsuario getPerfilUsuario(){
    return perfilSeleccionado;
  }
  
  public void lanzarSeleccionPerfil(){
    mPU.setLocationRelativeTo(null);
    mPU.setGrafico(grafico);
    mPU.activarSeleccion(true);
    // Without a graph the nested dialog's list is not initialised and keeps whatever it held
    // before.
    if (grafico != null)
      mPU.inicializarListaElementos(grafico.getPerfilesUsuarioInvolucrados());    
    mPU.setModal(true);
    // Being modal, setVisible blocks until the nested dialog closes, so the selection can be read
    // right after.
    mPU.setVisible(true);
    // A null result means nothing was chosen; the previous profile and field text are left as they
    // were.
    if (mPU.obtenerElementoSeleccionado() != null){
      perfilSeleccionado = (TrPerfilUsuario)mPU.obtenerElementoSeleccionado(); 
      perfilField.setText(perfilSeleccionado.getNOMBRE());
    }
  }
  
  public String getPerfil(){
    return perfil;
  }
  
  public boolean isAplica(){
    return bAplica;
  }
}
