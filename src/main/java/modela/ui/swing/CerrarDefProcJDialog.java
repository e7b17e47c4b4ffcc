package modela.ui.swing;

import lordeno.ui.swing.FileFilterEx;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.excontrols.CreadorButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;

import modela.conf.ModelaConf;
import modela.graf.CreadorXMLDefProc;
import modela.ui.ModelaUI;

/**
 * Diálogo de cierre de la definición del procedimiento: valida la definición completa y genera
 * el XML cerrado (raíz DEF_PROCEDIMIENTO) en el archivo que elija el usuario, copiando junto a
 * él los archivos asociados (plantillas, tipos de documento, párrafos) y, si se pide,
 * comprimiéndolo todo en un zip. Los resultados de cada paso se listan como en la validación.
 */
public class CerrarDefProcJDialog extends ValidarDefProcJDialog {

	private static final long serialVersionUID = 6160285118350741042L;

	ImageIcon generarIconN = new ImageIcon(CerrarDefProcJDialog.class.getResource(ModelaUI.IMG_GENERAR));
	ImageIcon generarIconS = new ImageIcon(CerrarDefProcJDialog.class.getResource(ModelaUI.IMG_GENERAR_SOBRE));
	ImageIcon generarIconD = new ImageIcon(CerrarDefProcJDialog.class.getResource(ModelaUI.IMG_GENERAR_NO_ENABLED));
	/**
	 * The same image is passed for both the over and the pressed states.
	 */
	JButton generarButton = (JButton) CreadorButton.crearBoton(1, false, generarIconN, generarIconD,
			generarIconS, generarIconS);

	private JCheckBox comprimirCheckBox = new JCheckBox();

	/**
	 * Exceptions from jbInit are printed and swallowed, leaving the inherited validation layout in
	 * place.
	 */
	public CerrarDefProcJDialog() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This runs after the superclass constructor, so the inherited panel and labels already exist.
	 * The upper panel grows to 110 to fit the button row at y 75 with height 30.
	 */
	private void jbInit() throws Exception {
		this.setTitle("Cerrar la definición del procedimiento");
		tituloLabel.setText("Resultados del cierre de la definición");
		xYLayoutSuperior.setHeight(110);

		comprimirCheckBox.setText("Comprimir el procedimiento y sus archivos asociados en un zip");
		generarButton.setToolTipText("Cerrar la definición: elegir el archivo XML de salida y generarlo");

		panelSuperior.add(generarButton, new XYConstraints(15, 75, 30, 30));
		panelSuperior.add(comprimirCheckBox, new XYConstraints(55, 78, 450, 25));

		generarButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				generar_actionPerformed();
			}
		});
	}

	/**
	 * Pide el archivo de salida (.xml) y cierra la definición en él.
	 */
	void generar_actionPerformed() {
		// With no diagram, no file dialog is shown.
		if (diagrama == null) {
			return;
		}
		String strRuta = ModelaConf.getRutaArchivo();
		JFileChooser fileDlg;
		// The chooser starts in the last saved archive folder when one is known.
		if (strRuta != null) {
			fileDlg = new JFileChooser(strRuta);
		} else {
			fileDlg = new JFileChooser();
		}
		fileDlg.setFileSelectionMode(JFileChooser.FILES_ONLY);
		FileFilterEx filter = new FileFilterEx("xml");
		filter.setDescription("Archivos xml");
		fileDlg.addChoosableFileFilter(filter);
		if (fileDlg.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			cerrarDefinicion(fileDlg.getSelectedFile());
		}
	}

	/**
	 * Valida la definición y genera el XML cerrado en <code>fichero</code> (se le añade la
	 * extensión .xml si no la tiene). Los archivos asociados se copian en la carpeta del XML, que
	 * pasa a ser la ruta de archivos de la configuración. El diagrama conserva su nombre de
	 * archivo y su estado.
	 *
	 * @return true si el XML (y, en su caso, el zip) se generó
	 */
	public boolean cerrarDefinicion(File fichero) {
		if (diagrama == null || fichero == null) {
			return false;
		}
		String strArchivo = fichero.getPath();
		// Matching is case sensitive: "salida" becomes "salida.xml", and "a.XML" becomes
		// "a.XML.xml".
		if (!strArchivo.endsWith(".xml")) {
			strArchivo += ".xml";
		}
		// Earlier results are cleared before the validation listener adds the new ones.
		tablaResultados.removeAllRows();

		// Los archivos asociados se copian en ModelaConf.getRutaArchivo()
		ModelaConf.setRutaArchivo(new File(strArchivo).getAbsoluteFile().getParent());
		// The new folder is saved before generating, so it is kept even if generation fails.
		ModelaConf.salvar();

		CreadorXMLDefProc creadorXML = new CreadorXMLDefProc();
		// Registering here sends validation results to this dialog's table. It is removed again
		// after generating.
		creadorXML.getValidador().addInfoResultadoListener(this);
		creadorXML.setComprimir(comprimirCheckBox.isSelected());
		creadorXML.inicarProcesoValidacion(diagrama);

		boolean bGenerado;
		// A sub-diagram is closed through its parent, so the XML covers the whole procedure.
		if (diagrama.getDDPPadre() == null) {
			bGenerado = creadorXML.generarArchivo(strArchivo, diagrama, true);
		} else {
			bGenerado = creadorXML.generarArchivo(strArchivo, diagrama.getDDPPadre(), true);
		}
		// The zip is only attempted when the XML was generated, and its result replaces the
		// returned value.
		if (bGenerado && comprimirCheckBox.isSelected()) {
			bGenerado = creadorXML.comprimirXml(strArchivo);
		}
		// The list of copied files is cleared whether generation succeeded or failed.
		creadorXML.eliminarListaArchivosCopiados();
		creadorXML.getValidador().removeInfoResultadoListener(this);
		return bGenerado;
	}
}
