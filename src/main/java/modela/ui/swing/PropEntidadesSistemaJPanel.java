/*
 * A Swing panel that lets the user pick an XML file defining a system's entities and then imports
 * those entities into the current diagram. Choosing a file through seleccArchivo_actionPerformed
 * validates it with the shared LectorXMLDES reader, shows the system name, sets ficheroAImportar
 * and enables the update check box. setGrafico supplies the target diagram.
 * comenzarProcesoDeImportacion needs both the diagram and a selected file; it offers to save, then
 * configures the same reader and reads the file. limpiarCampos resets the texts, check boxes and
 * the selected file shared by these steps.
 */
package modela.ui.swing;

import lordeno.ui.swing.FileFilterEx;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.ui.swing.excontrols.JCheckBoxEx;
import lordeno.ui.swing.excontrols.JFiltroTextField;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modela.bd.obj.TrCabeceraSistema;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.graf.LectorXMLDES;
import modela.graf.LectorXMLDefProc;
import modela.ui.ModelaUI;

public class PropEntidadesSistemaJPanel extends JPanel {

  private static final long serialVersionUID = 5958745524490579106L;
  private XYLayout xYLayout1 = new XYLayout();
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  private JFiltroTextField archivoTextField = new JFiltroTextField();
  private JLabel jLabel3 = new JLabel();
  private JLabel entidadSelLabel = new JLabel();
  /**
   * Disabled until a file passes validation; its selected state becomes the reader's
   * setActualizarEntidades flag when the import starts.
   */
  private JCheckBox actualizarEntidadesCheckBox = new JCheckBoxEx();
  private JCheckBox importarCheckBox = new JCheckBox();
  private JCheckBox actualizarOtroCheckBox = new JCheckBox();
  private JTextField otroSistemaTextField = new JTextField();

  ImageIcon seleccionarIconN = new ImageIcon(PropEntidadesSistemaJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION));
  ImageIcon seleccionarIconS = new ImageIcon(PropEntidadesSistemaJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_SOBRE));
  ImageIcon seleccionarIconD = new ImageIcon(PropEntidadesSistemaJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_NO_ENABLED));
  
  ImageIcon asignarIconN = new ImageIcon(PropEntidadesSistemaJPanel.class.getResource(ModelaUI.IMG_SMALL_ASIGNAR));
  ImageIcon asignarIconS = new ImageIcon(PropEntidadesSistemaJPanel.class.getResource(ModelaUI.IMG_SMALL_ASIGNAR_SOBRE));
  ImageIcon asignarIconD = new ImageIcon(PropEntidadesSistemaJPanel.class.getResource(ModelaUI.IMG_SMALL_ASIGNAR_NO_ENABLED));
  
  ImageIcon eliminarIconN = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR));
  ImageIcon eliminarIconS = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR_SOBRE));
  ImageIcon eliminarIconD = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR_NO_ENABLED));
  
  private JButton actualizarButton = (JButton)CreadorButton.crearBoton(1, false, asignarIconN, asignarIconD, asignarIconS, asignarIconS);
  private JButton seleccionarButton = (JButton)CreadorButton.crearBoton(1, false, seleccionarIconN, seleccionarIconD, seleccionarIconS, seleccionarIconS);
  private JButton seleccionarOtroButton = (JButton)CreadorButton.crearBoton(1, false, seleccionarIconN, seleccionarIconD, seleccionarIconS, seleccionarIconS);
  private JButton eliminarOtroBtn = (JButton)CreadorButton.crearBoton(1, false, eliminarIconN, eliminarIconD, eliminarIconS, eliminarIconS);

  /**
   * Target diagram, set only through setGrafico; while it is null the import does nothing.
   */
  private DDPGrafico graficoActual;
  /**
   * The same reader instance reads the system header during file selection and performs the import
   * later.
   */
  private LectorXMLDES lectorDES;
  /**
   * Set only when the chooser is approved and the file is accepted; null means there is nothing to
   * import.
   */
  File ficheroAImportar;
  
  public PropEntidadesSistemaJPanel() {
    try {
      // If jbInit throws, the stack trace is printed and the panel is left as far as it got.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    setLayout(xYLayout1);
    // XYLayout places every component at absolute coordinates inside this 606 by 300 area.
    xYLayout1.setWidth(606);
    xYLayout1.setHeight(300);
    graficoActual = null;
    ficheroAImportar = null;
    lectorDES = new LectorXMLDES();
    
    jLabel1.setText("Selección de la definición de entidades del sistema");
    jLabel1.setFont(ModelaUI.fuentePrincipalNegrita);
    jLabel1.setForeground(ModelaUI.colorSeleccion);

    jLabel2.setText("Archivo:");
    jLabel2.setFont(ModelaUI.fuentePrincipalNegrita);
    
    archivoTextField.setEnabled(true);
    // Enabled but not editable, so the path can only change through the file chooser.
    archivoTextField.setEditable(false);
    
    otroSistemaTextField.setEnabled(true);
    otroSistemaTextField.setEditable(false);
    
    jLabel3.setText("Información del sistema");
    jLabel3.setFont(ModelaUI.fuentePrincipalNegrita);
    jLabel3.setForeground(ModelaUI.colorSeleccion);
    entidadSelLabel.setText("Entidades del procedimiento del sistema");
    entidadSelLabel.setFont(ModelaUI.fuentePrincipalNegrita);
    actualizarEntidadesCheckBox.setEnabled(false);
    actualizarEntidadesCheckBox.setText("Actualizar entidades ya existentes con los valores recibidos");
    actualizarEntidadesCheckBox.setFocusPainted(false);
    importarCheckBox.setText("Importar sólo la información general");
    actualizarOtroCheckBox.setText("Actualizar sobre otro sistema");
    seleccionarOtroButton.setSize(new Dimension(140, 25));
    actualizarButton.setEnabled(false);
    actualizarButton.setFocusPainted(false);
    eliminarOtroBtn.setFocusPainted(false);
    seleccionarButton.setFocusPainted(false);
    seleccionarOtroButton.setFocusPainted(false);
    add(jLabel1, new XYConstraints(20, 20, 430, 25));
    add(jLabel2, new XYConstraints(20, 50, 70, 25));
    add(archivoTextField, new XYConstraints(20, 75, 460, 25));
    add(seleccionarButton, new XYConstraints(495, 75, 85, 25));
    
    add(jLabel3, new XYConstraints(20, 115, 320, 25));
    add(entidadSelLabel, new XYConstraints(20, 148, 550, 25));
    add(actualizarEntidadesCheckBox, new XYConstraints(15, 190, 380, 20));

    seleccionarButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        seleccArchivo_actionPerformed(e);
      }
    });
    seleccionarOtroButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        seleccOtro_actionPerformed(e);
      }
    });
    eliminarOtroBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        eliminarOtro_actionPerformed(e);
      }
    });


    // Runs last, so the placeholder text set on entidadSelLabel above is cleared and the panel
    // starts empty.
    limpiarCampos();
    
  }

  /**
   * Opens a chooser for XML files, then reads the chosen file's system header to decide whether it
   * can be imported.
   */
  void seleccArchivo_actionPerformed(ActionEvent e) {
    
    String strRuta = ModelaConf.getRutaArchivo();
    
    // Cleared before the dialog, so cancelling leaves no file selected and a later
    // comenzarProcesoDeImportacion call returns at once.
    ficheroAImportar = null;
    
    JFileChooser fileDlg ;

    // Starts in the directory from ModelaConf when one is configured, otherwise in the chooser's
    // default directory.
    if (strRuta != null) 
      fileDlg = new JFileChooser(strRuta);
    else
      fileDlg = new JFileChooser();

    fileDlg.setFileSelectionMode(JFileChooser.FILES_ONLY);
    FileFilterEx filter = new FileFilterEx("xml");
    filter.setDescription("Archivos xml");
    fileDlg.addChoosableFileFilter(filter);
    int nRet = fileDlg.showOpenDialog(null);
    if (nRet == JFileChooser.APPROVE_OPTION) {

      limpiarCampos();

      ficheroAImportar = fileDlg.getSelectedFile();
      String strPath = ficheroAImportar.getPath();

      // The suffix is added only to the displayed text, not to ficheroAImportar; for example,
      // choosing "datos" shows "datos.xml" while the reader still gets the file "datos".
      if (!strPath.endsWith(".xml"))
        strPath = strPath + ".xml";
      
      if (!strPath.equals("")) {

        archivoTextField.setText(strPath);
        
        TrCabeceraSistema cabecera = null;
        
        // A null header is taken to mean the file is not a well-formed entity definition.
        cabecera = lectorDES.obtenerSistema(ficheroAImportar);
 
        if (cabecera != null) {
          entidadSelLabel.setText(cabecera.getSistema());
          // A valid header enables the update button and check box.
          actualizarButton.setEnabled(true);
          actualizarEntidadesCheckBox.setEnabled(true);
        }
        else {
          JOptionPane.showMessageDialog(null,
              "El fichero seleccionado no es válido:\nLa definición de entidades del sistema no está bien formada.",
              "Fichero no válido", JOptionPane.WARNING_MESSAGE);
          // Clearing here sets ficheroAImportar back to null, so a rejected file can't be
          // imported.
          limpiarCampos();
        }
      }
    }
  }
  
  /**
   * Resets texts, check boxes and the selected file; the enabled state of the buttons and the
   * update check box stays as it was.
   */
  public void limpiarCampos() {
    archivoTextField.setText("");
    otroSistemaTextField.setText("");
    entidadSelLabel.setText("");
    actualizarEntidadesCheckBox.setSelected(false);
    importarCheckBox.setSelected(false);
    actualizarOtroCheckBox.setSelected(false);
    ficheroAImportar = null;
  }

  /**
   * Same chooser setup as file selection, but it only stores the chosen path in
   * otroSistemaTextField, without reading the file or clearing other fields.
   */
  void seleccOtro_actionPerformed(ActionEvent e) {

    String strRuta = ModelaConf.getRutaArchivo();

    JFileChooser fileDlg ;

    if (strRuta != null) 
      fileDlg = new JFileChooser(strRuta);
    else
      fileDlg = new JFileChooser();

    fileDlg.setFileSelectionMode(JFileChooser.FILES_ONLY);
    FileFilterEx filter = new FileFilterEx("xml");
    filter.setDescription("Archivos xml");
    fileDlg.addChoosableFileFilter(filter);
    int nRet = fileDlg.showOpenDialog(null);
    if (nRet == JFileChooser.APPROVE_OPTION) {
      File fich = fileDlg.getSelectedFile();
      String strPath = fich.getPath();

      if (!strPath.endsWith(".xml"))
        strPath = strPath + ".xml";
      
      if (!strPath.equals("")) {
        otroSistemaTextField.setText(strPath);
      }
    }
  }

  void eliminarOtro_actionPerformed(ActionEvent e) {
    otroSistemaTextField.setText("");
  }

  /**
   * Must be called with a diagram before comenzarProcesoDeImportacion, which returns silently
   * while graficoActual is null.
   */
  public void setGrafico(DDPGrafico pGrafico) {
    graficoActual = pGrafico;
  }

  public File getFicheroAImportar() {
    return ficheroAImportar;
  }

  /**
   * Does nothing unless a diagram, a reader and a selected file are all present. It then offers to
   * save first and finally hands the file to the reader in import mode.
   */
  public void comenzarProcesoDeImportacion() {
    // lógica de importación de las entidades del sistema contenidas en el 
    // fichero xml dentro del diagrama principal
    
    if (graficoActual == null)
      return;
    
    if (lectorDES == null)
      return;
    
    if (ficheroAImportar == null)
      return;

    Object[] options = {"Sí", "No"};

    // Yes and No map to YES_OPTION (0) and NO_OPTION (1) by their position in options.
    int n = JOptionPane.showOptionDialog(this,
        "Un error en este proceso podría dañar su DDP actual.\n¿Desea salvar su trabajo antes de continuar?",
        "Atención",
        JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE,
        null,
        options,
        options[0]);
    
    // Closing the dialog counts as Yes, so a save is still attempted.
    if (n == JOptionPane.CLOSED_OPTION)
      n = JOptionPane.YES_OPTION;

    if (n == JOptionPane.YES_OPTION) {

      // Saves the parent DDP when the diagram has one, otherwise the diagram itself; a failed save
      // stops the import before anything is read.
      if (graficoActual.getDDPPadre() == null) {
        if (!graficoActual.salvar(false))
          return;
      }
      else if (!graficoActual.getDDPPadre().salvar(false))
        return;
    }

    // Reconfigured on every import, because the same reader also handled header reading during
    // selection.
    lectorDES.setActualizarEntidades(actualizarEntidadesCheckBox.isSelected());
    lectorDES.setTipoLectura(LectorXMLDefProc.LECTURA_IMPORTACION_DES);
    lectorDES.setGrafico(graficoActual);

    // The warning appears only when reading fails and the reader still reports the file as valid;
    // a failure on a file it marks invalid shows no message here.
    if (!lectorDES.leerArchivo(ficheroAImportar) && lectorDES.isFicheroValido()) {
      JOptionPane.showMessageDialog(this,
          "Proceso de importación con fallos.\nEl DDP actual puede haber sufrido daños.",
          "Atención", JOptionPane.WARNING_MESSAGE);
    }
  }
}
