/*
 * Shows and edits the name, description and attached file of a procedure template bound to a
 * TrPlantillaProcedimiento. setValoresAsignables copies the object into the fields and keeps the
 * file's MIME type and full path in sMime and sRutaCompleta. The select and remove buttons change
 * those two fields together with the visible file name. obtenerValoresCampos checks the fields and
 * writes them back into the same bound object. inicializarCampos switches editability by operation
 * mode, and the colour pair conservarColoresDeFondo/restaurarColoresDeFondo saves and puts back
 * field colours around a locked state.
 */
package modela.ui.swing;

import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.bd.MantenimientoJDialog;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.ui.swing.excontrols.JFiltroTextArea;
import lordeno.ui.swing.excontrols.JFiltroTextField;
import lordeno.ui.swing.excontrols.JPanelAtributable;
import lordeno.util.CopiadorArchivos;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import modela.bd.obj.TrPlantillaProcedimiento;
import modela.conf.ModelaConf;
import modela.ui.MimeTypeUtil;
import modela.ui.ModelaUI;
import modela.util.UtilidadesVarias;

/**
 * The attached file is tracked by three values that must stay in step: the name shown in
 * nombreImagenTextField, sMime and sRutaCompleta. Every method that changes one of them also sets
 * the other two.
 */
public class PropPlantillaProcJPanel extends JPanelAtributable{
	private static final long serialVersionUID = -800740246180936206L;
	// Componentes de la ventana.
	JFiltroTextField nombreTextField = new JFiltroTextField();
	private final JLabel jLabel1 = new JLabel();
	private final JLabel decripAreaLabel = new JLabel();
	private final JFiltroTextArea decripTextArea = new JFiltroTextArea();
	private final JLabel jLabel2 = new JLabel();
	private final XYLayout xYLayout = new XYLayout();
	private final JLabel imagenLabel = new JLabel();
	private final JFiltroTextField nombreImagenTextField = new JFiltroTextField();
		
	/**
	 * Set from MimeTypeUtil when a file is chosen. It becomes an empty string, not null, when the
	 * fields are cleared or the file is removed.
	 */
	private String sMime = null;
	/**
	 * Tried first when opening the file. When no file exists there, the configured directory plus
	 * the displayed name is tried instead.
	 */
	private String sRutaCompleta = null;

	/**
	 * Compared as a prefix of the os.name system property to choose the Windows shell launch over
	 * xdg-open.
	 */
	private final String sistemaOperativo = "Wind";
	
	/* Iconos y botones para seleccionar, visualizar y quitar el archivo.
	 */	
	ImageIcon seleccionarIconN = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION));
	ImageIcon seleccionarIconS = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_SOBRE));
	ImageIcon seleccionarIconD = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_NO_ENABLED));
	JButton seleccionarImagenButton = (JButton)CreadorButton.crearBoton(1,false, seleccionarIconN, seleccionarIconD, seleccionarIconS, seleccionarIconS);
	
	ImageIcon previewIconN = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_PREVIEW_FILE));
	ImageIcon previewIconS = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_PREVIEW_FILE_SOBRE));
	ImageIcon previewIconD = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_PREVIEW_FILE_NO_ENABLED));
	JButton vistaArchivoButton = (JButton)CreadorButton.crearBoton(1,false, seleccionarIconN, seleccionarIconD, seleccionarIconS, seleccionarIconS);
	
	ImageIcon quitarIconN = new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_QUITAR));
	ImageIcon quitarIconS = new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_QUITAR_SOBRE));
	ImageIcon quitarIconD = new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_QUITAR_NO_ENABLED));
	JButton eliminarImagenButton = (JButton)CreadorButton.crearBoton(1,false, quitarIconN, quitarIconD, quitarIconS, quitarIconS);
	
	/**
	 * Filled by conservarColoresDeFondo. restaurarColoresDeFondo nulls each one after applying it,
	 * so a second restore does nothing.
	 */
	private Color colorFondoNombre = null;
	private Color colorFondoDescripcion = null;
	private Color colorFuenteLabelImagen = null;
	
	
	
	/**
	 * Método constructor de la clase, en el cual se efectúa la llamada para
	 * construir la interfaz del panel.
	 */
	public PropPlantillaProcJPanel(){
		// Exceptions while building the interface are only printed, so construction finishes even
		// if some components were not set up.
		try{
			jbInit();
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Método que inicializa las etiquetas, campos y botones del panel y los
	 * coloca en su posición.
	 */
	public void jbInit(){
	    setLayout (xYLayout);
	
	    jLabel1.setText ("Nombre:");
	    jLabel1.setFont(ModelaUI.fuentePrincipalNegrita);
	    
	    decripAreaLabel.setText("Descripción:");
	    decripAreaLabel.setFont(ModelaUI.fuentePrincipalNegrita);
	    
	    jLabel2.setText("Propiedades de la plantilla de procedimiento");
	    jLabel2.setFont(ModelaUI.fuentePrincipalNegrita);
	    jLabel2.setForeground(ModelaUI.colorSeleccion);
	
	    imagenLabel.setText("Archivo:");
	    imagenLabel.setFont(ModelaUI.fuentePrincipal);
	    
	    
	    // The name accepts at most 100 characters, the description 250 and the file name 64. The
	    // 64 matches the length check in seleccionarImagen_actionPerformed.
	    nombreTextField.setNumItems(100);		// Tamaño máximo de entrada
	    nombreTextField.establecerTipografia(1);
	    nombreTextField.setTipoFiltro(1);
	    nombreTextField.setEnabled(true);
	    nombreTextField.setEditable(false);		// No se puede editar el campo.

	    decripTextArea.setNumItems(250);
	    decripTextArea.establecerTipografia(1);
	    decripTextArea.setTipoFiltro(1);
	    decripTextArea.setEnabled(true);
		decripTextArea.setEditable(false);
		// Typing a Tab character in the description area sends focus back to the name field.
		decripTextArea.addKeyListener(new KeyAdapter() {
			public void keyTyped (KeyEvent evt) {
				if (evt.getKeyChar() == (char) KeyEvent.VK_TAB) {
					nombreTextField.requestFocus();
				}
			}
		});
	    
	    nombreImagenTextField.setToolTipText("Doble clic para abrir");
	    nombreImagenTextField.setNumItems(64);
	    nombreImagenTextField.establecerTipografia(2);
	    nombreImagenTextField.setTipoFiltro(1);
	    nombreImagenTextField.setEnabled(true);
	    nombreImagenTextField.setEditable(false);
	    // A double click with any button but the right one opens the attached file. A null event
	    // is passed because abrirArchivoPlantilla never reads its argument.
	    nombreImagenTextField.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON3){	// Si es click derecho... no hace nada           			   
					return;
				}
				
				if (e.getSource() != null && 
					e.getClickCount() == 2 ){
					abrirArchivoPlantilla(null);				
					return;
				}
			}
		});
	    
	    add(jLabel2, new XYConstraints(0, 0, 300, 15));
	    add(jLabel1, new XYConstraints(0, 50, 63, 20));
	    add(nombreTextField, new XYConstraints(0, 70, 346, 25));
	    add(decripAreaLabel, new XYConstraints(0, 95, 120, 25));
	    add(decripTextArea.getScrollableArea(), new XYConstraints(0, 118, 346, 160));
	    add(imagenLabel, new XYConstraints(0, 282, 80, 15));
	    add(nombreImagenTextField, new XYConstraints(0, 300, 346, 25));
	    add(seleccionarImagenButton, new XYConstraints(226, 327, 85, 25));
	    add(eliminarImagenButton, new XYConstraints(316, 329, 30, 21));
	    
	    seleccionarImagenButton.setBorderPainted(false);
	    seleccionarImagenButton.setFocusPainted(false);
	    seleccionarImagenButton.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        seleccionarImagen_actionPerformed(e);
	      }
	    });
	    
	    eliminarImagenButton.setBorderPainted(false);	// Quita los bordes y color de fondo del botón.
		eliminarImagenButton.setFocusPainted(false);    // Quita el borde de foco del botón.
		eliminarImagenButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
	        eliminarImagen_actionPerformed(e);
	      }
		});
	    
		vistaArchivoButton.setBorderPainted(false);
		vistaArchivoButton.setFocusPainted(false);
		vistaArchivoButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				abrirArchivoPlantilla(e);
			}
		});
	}

	
	
	/**
	 * Función que borra el contenido de los campos con información de trabajo.
	 */
	public void limpiarCampos(){
		// sMime and sRutaCompleta are reset as well. Otherwise a later obtenerValoresCampos would
		// store the file data of a previously loaded template on the new object.
		nombreTextField.setText("");
		decripTextArea.setText("");
	    nombreImagenTextField.setText("");
	    sMime = "";
		sRutaCompleta = "";
	}

	/**
	 * Método que prepara los campos en base al TIPO de operación que se vaya
	 * a realizar.
	 * @param <I>nTipo: </I> tipo de operación.
	 */
	public void inicializarCampos(int nTipo){
		boolean activo = false;
		boolean bReiniciarColoresLabel = true;
		
		// Any value not listed leaves activo false and bReiniciarColoresLabel true, so the fields
		// lock and the label colour resets. In case 4 activo also stays false, so the fields lock
		// as in case 2, but the current colours are saved first.
		switch(nTipo){
			case 1:	// Nuevo objeto, limpiar y habilitar campos.
				iDatoAsignable = new TrPlantillaProcedimiento();
				
				limpiarCampos();
				activo = true;
				break;
			case 2:	// Bloquear campos sin reiniciar colores.
				activo = false;
				bReiniciarColoresLabel = false;
				break; 
			case 3:		// Habilitar campos.
				activo = true;
				break;
			case 4:	// Conservar colores y bloquear campos.
				conservarColoresDeFondo();
				bReiniciarColoresLabel = false;
				break;
		}

	    nombreTextField.setEditable(activo);
		decripTextArea.setEditable(activo);
		// The file name is never typed by hand. Only the select and remove buttons change it,
		// which keeps sMime and sRutaCompleta consistent with it.
		nombreImagenTextField.setEditable(false);
		seleccionarImagenButton.setEnabled(activo);
		eliminarImagenButton.setEnabled(activo);
		vistaArchivoButton.setEnabled(activo);

		// Cases 1 and 3 and unlisted values set the file label back to black. This drops the
		// "being modified" colour set by the file buttons.
		if(bReiniciarColoresLabel){
			imagenLabel.setForeground(Color.BLACK);
		}
	}

	
	/* Métodos herdados de la clase Asignable */
	public IAsignable getValoresAsignables(){
		return iDatoAsignable;
	}

	public void setValoresAsignables(IAsignable datosAsignables){
		// Null or any other type is ignored, which leaves both the fields and the bound object as
		// they were.
		if(datosAsignables != null && 
	       datosAsignables instanceof TrPlantillaProcedimiento){
			// The same instance is kept, so obtenerValoresCampos later writes the edits into the
			// object the caller passed in.
			iDatoAsignable = datosAsignables;
			
			TrPlantillaProcedimiento Plantilla = (TrPlantillaProcedimiento)datosAsignables;
			
			nombreTextField.setText(Plantilla.getNOMBRE());
		    decripTextArea.setText(Plantilla.getDESCRIPCION());
		    nombreImagenTextField.setText(Plantilla.getNOMB_FICHERO());
		    sMime = Plantilla.getFORMATO();
		    sRutaCompleta = Plantilla.getRutaCompleta();
		}
	}

	public String getTitulo(int n){
		return "Mantenimiento de plantillas";
	}
	
	/**
	 * Returns true only when both name and description are non-empty and an object is bound. For
	 * example, name "A" with an empty description shows the warning, re-enables editing through
	 * inicializarCampos(3) and returns false.
	 */
	public boolean obtenerValoresCampos(){
		// Objeto que será actualizado.
		TrPlantillaProcedimiento trPlantillaProc = null;
		boolean ok = true;
		
		// Comprueba que el nombre y la descripción estén rellenos.
		if (nombreTextField.getText() != null && decripTextArea.getText() != null){
			if (nombreTextField.getText().equals("") || decripTextArea.getText().equals("")) {
				ok = false;
			}
		}
		else{
			ok = false;
		}
		
		if (!ok){
			JOptionPane.showMessageDialog(
				null, MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS,
				MantenimientoJDialog.TEXTO_TITULO_MENSAJES,
				JOptionPane.WARNING_MESSAGE);
			inicializarCampos(3);
		}
		else{
			trPlantillaProc = (TrPlantillaProcedimiento)iDatoAsignable;
			// With no bound object it returns false without showing any message.
			if(trPlantillaProc == null)
				return false;
			
			// Set los valores del objeto que responden a este diálogo...
			trPlantillaProc.setNOMBRE(nombreTextField.getText());
			trPlantillaProc.setDESCRIPCION(decripTextArea.getText());
			// The file values are copied even when empty, so removing the file also clears it on
			// the object.
			trPlantillaProc.setNOMB_FICHERO(nombreImagenTextField.getText());
			trPlantillaProc.setFORMATO(sMime);
			trPlantillaProc.setRutaCompleta(sRutaCompleta);
		}
		
		return ok;
	}
	
	void seleccionarImagen_actionPerformed(ActionEvent e){
		  // The chooser opens in the configured file directory when one is set, and in the
		  // chooser's default directory otherwise.
		  String strRuta = ModelaConf.getRutaArchivo();
	      JFileChooser fileDlg;
	      if (strRuta != null)
	        fileDlg = new JFileChooser(strRuta);
	      else
	        fileDlg = new JFileChooser();
	      
	      fileDlg.setFileSelectionMode(JFileChooser.FILES_ONLY);
	      int nRet = fileDlg.showOpenDialog(this);

	      if (nRet == JFileChooser.APPROVE_OPTION) {
	    	  File fich = fileDlg.getSelectedFile();
	    	  String sFichero = fich.getName();
	    	  
	    	  // Names longer than 64 characters, extension included, trigger an offer of a
	    	  // shortened name. For example, a 70-character name shows the prompt. If the user
	    	  // declines, or the rename fails, nothing in the panel changes.
	    	  if(sFichero != null && sFichero.length() > 64){
	    		  // Resolver si se cambiará el nombre del origen o no.
		  			Object[] opciones = { "Sí", "No, renombraré manualmente" };
		  			int n = JOptionPane.showOptionDialog(
		  		      	null,
		  		      	"Nombre del fichero demasiado largo:" +
		  		      	"\nLa longitud máxima permitida es de 64 caracteres" + 
		  		      	" (extensión incluida)." + 
		  		      	"\n\n¿Quiere renombrarlo automáticamente a ... \n" + 
		  		      	UtilidadesVarias.adjustNameFileMaxLen(fich.getName(), 64) + 
		  		      	" ?", "Atención",
		  		      	JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, opciones, opciones[1]);
		  			
		  			if(n != JOptionPane.YES_OPTION){	// El usuario seleccionó NO
		  				// renombrará manualmente...
		  				return;
		  			}
		  			
		  			// The file is renamed on disk inside its own directory, so the original file
		  			// carries the shortened name before it is attached.
		  			File fileDestino = new File(
			  				fich.getParent() + File.separator + 
			  				UtilidadesVarias.adjustNameFileMaxLen(fich.getName(), 64));
		  			
		  			if(!fich.renameTo(fileDestino)){
		  				return;
		  			}
		  			
		  			fich = fileDestino;
		  			sFichero = fileDestino.getName();
	    	  }
	    	  
	    	  // The name, MIME type and path are set together, and the label colour marks the
	    	  // attachment as changed.
	    	  nombreImagenTextField.setText(sFichero);
			  MimeTypeUtil mime = MimeTypeUtil.getInstance();
			  sMime = mime.mimeTypeOf(fich.getPath());
			  sRutaCompleta = fich.getPath();
			  imagenLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
	      }
	}
	
	void eliminarImagen_actionPerformed(ActionEvent e){
		// The label is marked as changed only when there was a file to remove. The three file
		// values are cleared either way.
		if (!nombreImagenTextField.getText().equals("")){
			imagenLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
		}
		
		nombreImagenTextField.setText("");
		sMime = "";
		sRutaCompleta = "";
    }
	
	/**
	 * Returns null for both a null and an empty name, so callers only need to test for null.
	 */
	public String getNombrePlantillaSeleccionada(){
		String strNombre = nombreTextField.getText();
		
		if(strNombre == null){
			return null;
		}
		
		if(strNombre.equals("")){
			return null;
		}
		
		return strNombre;
	}
	
	public void inicializarFoco(){
		nombreTextField.requestFocus();
	}
	
	public void conservarColoresDeFondo(){
		colorFondoNombre = nombreTextField.getBackground();
		colorFondoDescripcion = decripTextArea.getBackground();
		colorFuenteLabelImagen = imagenLabel.getForeground();
	}
	
	public void restaurarColoresDeFondo(){
		if(colorFondoNombre != null){
			nombreTextField.setBackground(colorFondoNombre);
			colorFondoNombre = null;
		}
		
		if(colorFondoDescripcion != null){
			decripTextArea.setBackground(colorFondoDescripcion);
			colorFondoDescripcion = null;
		}
		
		if(colorFuenteLabelImagen != null){
			imagenLabel.setForeground(colorFuenteLabelImagen);
			colorFuenteLabelImagen = null;
		}
	}

	/**
	 * Does nothing when no file name is shown. Otherwise it opens the first existing location out
	 * of sRutaCompleta and then the configured directory joined with the shown name.
	 */
	public void abrirArchivoPlantilla(ActionEvent e){
		// Verifique asociación con datos. ;(
		if(nombreImagenTextField.getText().equals("")){
			return;
		}
		
		// Abrir el archivo...
		Runtime r = Runtime.getRuntime();
		try{
			// Abrir el archivo con el programa asociado del sistema...
			String strRutaValidaExe = null;
			
			if(CopiadorArchivos.existeArchivo(sRutaCompleta)){
				strRutaValidaExe = sRutaCompleta;
			}
			else if(CopiadorArchivos.existeArchivo(
					ModelaConf.getRutaArchivo()+System.getProperty("file.separator")+
					nombreImagenTextField.getText())){
				
				strRutaValidaExe = 
					ModelaConf.getRutaArchivo()+System.getProperty("file.separator")+
					nombreImagenTextField.getText();
			}
			else{
				// When neither location exists, the error is shown and nothing is launched.
				JOptionPane.showMessageDialog
					(null, "No se ha podido localizar el fichero asociado.", "Atención", JOptionPane.ERROR_MESSAGE);
			}
			
			if(strRutaValidaExe != null){
				// On Windows the file goes to the shell through rundll32, elsewhere to xdg-open.
				// Either way the process starts and this method returns without waiting for it.
				if(System.getProperty("os.name").startsWith(sistemaOperativo)){	
					r.exec(new String[] { "rundll32", "SHELL32.DLL,ShellExec_RunDLL", strRutaValidaExe });
				}
				else{
					String[] comando = { "xdg-open", strRutaValidaExe };
	                r.exec(comando);
				}
			}			
  		}
  		catch(Exception fe){
  			// Any exception from the file lookup or the launch lands here. The user can then
  			// choose to pick a different file.
  			Object[] botones = { "Aceptar", "Cancelar" };
  			
  			int n = JOptionPane.showOptionDialog(
  		      	null,
  		      	"Archivo no encontrado.",
  		      	"Atencion",
  		      	JOptionPane.YES_NO_OPTION,
  		      	JOptionPane.QUESTION_MESSAGE,
  		      	null,
  		      	botones,
  		      	botones[1]);
  			
  			// Closing the dialog is treated as pressing "Cancelar", which is option index 1.
  			if(n == JOptionPane.CLOSED_OPTION){
  				n = 1;
  			}
  			
  			if(n == 1){
  				return;
  			}
  			
  			// Selecciona el archivo...
  			ActionEvent acEven = null;
  			// "Aceptar" (index 0) opens the file chooser to select a replacement. The event
  			// argument is never read, so null is enough.
  			seleccionarImagen_actionPerformed(acEven);
  		}
	}

}
