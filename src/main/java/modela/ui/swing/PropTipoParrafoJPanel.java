/*
 * Swing property form for a paragraph-type record (TrTipoParrafo). It shows and edits the record's
 * abbreviation, location, editable flag, description and attached image file, plus a label and a
 * content text. Bold/italic/underline toggles and alignment buttons for those texts are stored as
 * short style codes. The usual cycle is setValoresAsignables to copy a record into the widgets,
 * then inicializarCampos to enable or lock them for the current mode, then obtenerValoresCampos to
 * validate and write the widgets back into that same record object. The style getters and setters
 * share one set of codes ("NORMAL" … "NE-CU-SU" and "I"/"D"/"C"/"J"), so a code read from a record
 * selects the toggles and a code built from the toggles is what gets saved. The image's name, MIME
 * type and path are held in fields until saving, and the file can be opened with the operating
 * system's default program.
 */
package modela.ui.swing;

import lordeno.ui.IAsignable;
import lordeno.ui.swing.FileFilterEx;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.bd.MantenimientoJDialog;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.ui.swing.excontrols.JCheckBoxEx;
import lordeno.ui.swing.excontrols.JComboBoxEx;
import lordeno.ui.swing.excontrols.JFiltroTextArea;
import lordeno.ui.swing.excontrols.JFiltroTextField;
import lordeno.ui.swing.excontrols.JPanelAtributable;
import lordeno.util.CopiadorArchivos;

import java.awt.Color;
import java.awt.Font;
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
import javax.swing.JToggleButton;

import modela.bd.obj.TrTipoParrafo;
import modela.conf.ModelaConf;
import modela.ui.MimeTypeUtil;
import modela.ui.ModelaUI;
import modela.ui.TipoMime;
import modela.util.UtilidadesVarias;

/**
 * The record being edited lives in the inherited iDatoAsignable, which is read and written by the
 * loading, mode and saving methods below; this class keeps no separate copy of it.
 */
public class PropTipoParrafoJPanel extends JPanelAtributable{
	
	private static final long serialVersionUID = 8540223725547386498L;
	
	
	private final JFiltroTextField abreviaturaTextField= new JFiltroTextField();
	private final JLabel abreviaturaLabel= new JLabel();
	
	private final JLabel imagenLabel= new JLabel();
	private final JFiltroTextField imagenTextField= new JFiltroTextField();
	/**
	 * MIME type of the chosen image, copied into the record's format on save; it is null until a
	 * record is loaded and becomes "" whenever the image is removed or the fields are cleared.
	 */
	private String sMime=null;
	/**
	 * Full path of the chosen image; abrirArchivoPlantilla tries this path first, before the
	 * configured folder plus the displayed file name.
	 */
	private String sRutaCompleta=null;
	
	private final JLabel decripAreaLabel= new JLabel();
	private final JFiltroTextArea decripTextArea= new JFiltroTextArea();
	
	private final JLabel tituloPanelLabel= new JLabel();
	private final XYLayout xYLayout= new XYLayout();
	private final JCheckBoxEx isEditableCheck= new JCheckBoxEx();
	private final JLabel ubicacionLabel= new JLabel();
	private final JComboBoxEx comboUbicacion= new JComboBoxEx();
	private final JLabel etiquetaLabel= new JLabel();
	JFiltroTextField etiquetaTextField= new JFiltroTextField();
	private final JLabel contenidoLabel= new JLabel();
	JFiltroTextArea contenidoTextArea= new JFiltroTextArea();
	private final JToggleButton negritaButton= new JToggleButton();
	private final JToggleButton cursivaButton= new JToggleButton();
	private final JToggleButton subrayadoButton= new JToggleButton();
	public JToggleButton negritaEtiqButton= new JToggleButton();
	private final JToggleButton cursivaEtiqButton= new JToggleButton();
	private final JToggleButton subrayadoEtiqButton= new JToggleButton();
	private final JToggleButton izqButton= new JToggleButton();
	private final JToggleButton derButton= new JToggleButton();
	private final JToggleButton centrarButton= new JToggleButton();
	private final JToggleButton justificarButton= new JToggleButton();
	
	
	/**
	 * Prefix compared with the "os.name" system property in abrirArchivoPlantilla to choose
	 * between the rundll32 command and xdg-open.
	 */
	private final String sistemaOperativo = "Wind";

	/**
	 * Each button gets three icons built from resource paths in ModelaUI; they are passed to
	 * CreadorButton.crearBoton in the order N, D, S, S.
	 */
	ImageIcon seleccionarIconN = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION));
	ImageIcon seleccionarIconS = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_SOBRE));
	ImageIcon seleccionarIconD = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_NO_ENABLED));	
	JButton seleccionarImagenButton = (JButton)CreadorButton.crearBoton(1, false, seleccionarIconN, seleccionarIconD, seleccionarIconS, seleccionarIconS);	
	
	ImageIcon quitarIconN = new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_QUITAR));
	ImageIcon quitarIconS = new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_QUITAR_SOBRE));
	ImageIcon quitarIconD = new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_QUITAR_NO_ENABLED));
	JButton eliminarImagenButton = (JButton)CreadorButton.crearBoton(1, false, quitarIconN, quitarIconD, quitarIconS, quitarIconS);
    
	ImageIcon previewIconN = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_PREVIEW_FILE));
	ImageIcon previewIconS = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_PREVIEW_FILE_SOBRE));
	ImageIcon previewIconD = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_PREVIEW_FILE_NO_ENABLED));
	/**
	 * Its action calls abrirArchivoPlantilla, the same routine as double-clicking the image field;
	 * inicializarCampos enables or disables it together with the other image buttons.
	 */
	JButton vistaArchivoButton = (JButton)CreadorButton.crearBoton(1, false, seleccionarIconN, seleccionarIconD, seleccionarIconS, seleccionarIconS);
	
	
	/**
	 * Snapshots taken by conservarColoresDeFondo; null means nothing is saved, so
	 * restaurarColoresDeFondo skips that widget.
	 */
	private Color colorFondoAbreviatura = null;
	private Color colorFondoDescripcion = null;
	private Color colorFondoEditable = null;
	private Color colorFondoUbicacion = null;
	private Color colorFuenteImagen = null;
	private Color colorFondoEtiqueta = null;
	private Color colorFondoContenido = null;


	/**
	 * Construcctor del panel.
	 */
	public PropTipoParrafoJPanel() {
		super();
        // Any exception during widget setup is printed and swallowed, so the panel is still
        // constructed, possibly with part of its layout missing.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * Sets texts, fonts, listeners and fixed positions for every widget. The location combo is
	 * filled last, so that combo index 0 exists before limpiarCampos or inicializarCampos select
	 * it.
	 */
	public void jbInit(){

		this.setLayout(xYLayout);
		abreviaturaLabel.setText("Abreviatura:");
		abreviaturaLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		imagenLabel.setText("Imagen:");
		imagenLabel.setFont(ModelaUI.fuentePrincipal);

		decripAreaLabel.setText("Descripci\u00f3n:");
		decripAreaLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		
		tituloPanelLabel.setText("Propiedades del tipo de p\u00e1rrafo");
		tituloPanelLabel.setFont(ModelaUI.fuentePrincipalNegrita);		
		tituloPanelLabel.setForeground(ModelaUI.colorSeleccion);
		
		ubicacionLabel.setText("Ubicaci\u00f3n:");		
		ubicacionLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		etiquetaLabel.setText("Etiqueta:");
		contenidoLabel.setText("Contenido:");
		
		abreviaturaTextField.setNumItems(15);
		abreviaturaTextField.establecerTipografia(1);		
		abreviaturaTextField.setTipoFiltro(1);
		abreviaturaTextField.setEnabled(true);
		// The abbreviation starts read-only and only becomes editable through inicializarCampos
		// with an editing mode.
		abreviaturaTextField.setEditable(false);
		
		imagenTextField.setToolTipText("Doble clic para abrir");		
		imagenTextField.setNumItems(64);
		imagenTextField.establecerTipografia(2);
		imagenTextField.setTipoFiltro(1);
		imagenTextField.setEnabled(true);
		// The image name is never typed; it changes only through the chooser, the remove button,
		// loading a record, or clearing the fields.
		imagenTextField.setEditable(false);
		imagenTextField.addMouseListener(new MouseAdapter() 
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				// A right-button press is ignored, so a double right-click does not open the file.
				if(e.getButton()==MouseEvent.BUTTON3)
				{
					return;
				}				
				// The second press of a double-click opens the chosen image; abrirArchivoPlantilla
				// itself returns at once when the field is empty.
				if (e.getSource()!=null && e.getClickCount() == 2) {
					abrirArchivoPlantilla(null);
					return;
				}
			}
		});
		
		
		decripTextArea.setNumItems(250);
		decripTextArea.establecerTipografia(1);
		decripTextArea.setTipoFiltro(1);
		decripTextArea.setEnabled(true);
		decripTextArea.setEditable(false);
		
		// Unlike the other text widgets, the label and content fields get no initial editable
		// setting here; inicializarCampos decides it.
		contenidoTextArea.setNumItems(4000);
		contenidoTextArea.setTipoFiltro(1);
		
		isEditableCheck.setText("Editable");
		// The checkbox stays disabled until inicializarCampos runs with mode 1 or 3.
		isEditableCheck.setEnabled(false);
		isEditableCheck.setFont(ModelaUI.fuentePrincipalNegrita);
		
		etiquetaTextField.setNumItems(15);
		etiquetaTextField.setTipoFiltro(1);
		
		negritaButton.setText("N");
		negritaButton.setFont(new java.awt.Font("Tahoma", 1, 8));
		// Each content-style handler first recomputes and applies the font, then paints the
		// content area with the "being modified" background; restaurarColoresDeFondo can undo that
		// colour.
		negritaButton.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				negritaButton_actionPerformed(e);
				contenidoTextArea.setBackground(ModelaUI.colorFondoTextoModificandose);
			}
		});
		
		cursivaButton.setText("K");
		cursivaButton.setFont(new java.awt.Font("Tahoma", 2, 9));
		cursivaButton.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				cursivaButton_actionPerformed(e);
				contenidoTextArea.setBackground(ModelaUI.colorFondoTextoModificandose);
			}
		});
		
		subrayadoButton.setText("S");
		subrayadoButton.setFont(new java.awt.Font("Tahoma", 0, 10));
		subrayadoButton.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				subrayadoButton_actionPerformed(e);
				contenidoTextArea.setBackground(ModelaUI.colorFondoTextoModificandose);
			}
		});
		
		negritaEtiqButton.setText("N");
		negritaEtiqButton.setFont(new java.awt.Font("Tahoma", 1, 8));
		// The label-style handlers mirror the content ones but recolour the label field instead of
		// the content area.
		negritaEtiqButton.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				negritaEtiqButton_actionPerformed(e);
				etiquetaTextField.setBackground(ModelaUI.colorFondoTextoModificandose);
			}
		});
		
		cursivaEtiqButton.setText("K");
		cursivaEtiqButton.setFont(new java.awt.Font("Tahoma", 2, 9));
		cursivaEtiqButton.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				cursivaEtiqButton_actionPerformed(e);
				etiquetaTextField.setBackground(ModelaUI.colorFondoTextoModificandose);
			}
		});
		
		subrayadoEtiqButton.setText("S");
		subrayadoEtiqButton.setFont(new java.awt.Font("Tahoma", 0, 8));
		subrayadoEtiqButton.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				subrayadoEtiqButton_actionPerformed(e);
				etiquetaTextField.setBackground(ModelaUI.colorFondoTextoModificandose);
			}
		});
		
		izqButton.setText("|-");
		izqButton.setFont(new java.awt.Font("Tahoma", 0, 8));
		// Alignment handlers recolour the content area, because alignment belongs to the content,
		// not to the label.
		izqButton.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				izqButton_actionPerformed(e);
				contenidoTextArea.setBackground(ModelaUI.colorFondoTextoModificandose);
			}
		});
		
		derButton.setText("-|");
		derButton.setFont(new java.awt.Font("Tahoma", 0, 8));
		derButton.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				derButton_actionPerformed(e);
				contenidoTextArea.setBackground(ModelaUI.colorFondoTextoModificandose);
			}
		});
		
		centrarButton.setText("-");
		centrarButton.setFont(new java.awt.Font("Tahoma", 0, 8));
		centrarButton.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				centrarButton_actionPerformed(e);
				contenidoTextArea.setBackground(ModelaUI.colorFondoTextoModificandose);
			}
		});
		
		justificarButton.setText("--");
		justificarButton.setFont(new java.awt.Font("Tahoma", 0, 7));
		justificarButton.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				justificarButton_actionPerformed(e);
				contenidoTextArea.setBackground(ModelaUI.colorFondoTextoModificandose);
			}
		});		
		
		seleccionarImagenButton.setBorderPainted(false);
		seleccionarImagenButton.setFocusPainted(false);
		// Opens the file chooser; a successful pick fills the image name, MIME type and path
		// fields.
		seleccionarImagenButton.addActionListener(new ActionListener() 
		{			
			public void actionPerformed(ActionEvent e) 
			{
				seleccionarImagen_actionPerformed(e);
			}
		});		
		
		eliminarImagenButton.setBorderPainted(false);
		eliminarImagenButton.setFocusPainted(false);
		// Clears the image name, MIME type and path; the label is marked as modified only when
		// there was a name to clear.
		eliminarImagenButton.addActionListener(new ActionListener() 
		{			
			public void actionPerformed(ActionEvent e) 
			{
				eliminarImagen_actionPerformed(e);
			}
		});		
		

		// XYLayout places each widget at fixed coordinates with a fixed size, so moving one widget
		// means adjusting its neighbours by hand; for example, the three label-style toggles sit
		// at x 60, 100 and 140 above the label field at x 0.
		add(tituloPanelLabel, new XYConstraints(0,0,250,15));
		add(abreviaturaLabel, new XYConstraints(0,50,100,15));
		add(abreviaturaTextField, new XYConstraints(0,65,150,25));
		add(ubicacionLabel, new XYConstraints(170,50,80,15));
		add(comboUbicacion, new XYConstraints(170,65,120,25));
		add(isEditableCheck, new XYConstraints(310,70,85,20));		
		
		
		add(decripAreaLabel, new XYConstraints(0, 100, 100, 15));
		// The scrollable wrapper of the text area is what gets added to the panel, so the area
		// itself must not be added again.
		add(decripTextArea.getScrollableArea(), new XYConstraints(0, 115, 555, 45));
	
		add(imagenLabel, new XYConstraints(0,181,100,20));
		add(imagenTextField, new XYConstraints(55,180,370,25));
		add(seleccionarImagenButton, new XYConstraints(435,180,85,25));
		add(eliminarImagenButton, new XYConstraints(520,182,30,21));
		
		add(etiquetaLabel, new XYConstraints(0, 220, 60, 15));
		add(etiquetaTextField, new XYConstraints(0, 240, 180, 25));
		add(contenidoLabel, new XYConstraints(195, 220, 70, 15));
		add(contenidoTextArea.getScrollableArea(), new XYConstraints(195, 240, 360, 115));
		
		add(negritaButton, new XYConstraints(265,215,40,20));
		add(cursivaButton, new XYConstraints(305,215,40,20));
		add(subrayadoButton, new XYConstraints(345,215,40,20));
		
		add(izqButton, new XYConstraints(395,215,40,20));
		add(centrarButton, new XYConstraints(435,215,40,20));
		add(derButton, new XYConstraints(475,215,40,20));
		add(justificarButton, new XYConstraints(515,215,40,20));
		
		add(negritaEtiqButton, new XYConstraints(60,215,40,20));
		add(cursivaEtiqButton, new XYConstraints(100,215,40,20));
		add(subrayadoEtiqButton, new XYConstraints(140,215,40,20));
		
		vistaArchivoButton.setBorderPainted(false);
		vistaArchivoButton.setFocusPainted(false);
		vistaArchivoButton.addActionListener(new ActionListener() 
		{			
			public void actionPerformed(ActionEvent e) 
			{
				abrirArchivoPlantilla(e);
			}
		});		

		// Typing a tab in the description moves focus to the label's bold toggle, jumping straight
		// to the label section of the form.
		decripTextArea.addKeyListener(new KeyAdapter() 
		{
			@Override
			public void keyTyped(KeyEvent evt) 
			{
				if(evt.getKeyChar()=='\t'){
					negritaEtiqButton.requestFocus();
				}
			}
		});


		comboUbicacion.setEditable(false);
		// Fills the combo with its four fixed locations and selects the first one.
		cargarCmbUbicacion();
	}
	
	/**
	 * Limpiar los compos y resetear los valores. 
	 */
	public void limpiarCampos() {
		
		// Resets every field to an empty record. The texts are cleared before the image is removed
		// at the end, so that removal finds an empty name and does not mark the image label as
		// modified.
		abreviaturaTextField.setText("");
		imagenTextField.setText("");
		// Empty strings rather than null are stored here, matching what
		// eliminarImagen_actionPerformed stores.
		sMime="";
		sRutaCompleta="";
		decripTextArea.setText("");
		isEditableCheck.setSelected(false);		
		etiquetaTextField.setText("");
		contenidoTextArea.setText("");
		
		// Index 0 is "CABECERA", the first item added by cargarCmbUbicacion, so a cleared form
		// saves location "A" unless changed.
		comboUbicacion.setSelectedIndex(0);
		
		centrarButton.setSelected(false);
		// Left alignment is the default; exactly one of the four alignment toggles is left
		// selected.
		izqButton.setSelected(true);
		derButton.setSelected(false);
		justificarButton.setSelected(false);
		
		negritaButton.setSelected(false);
		cursivaButton.setSelected(false);
		subrayadoButton.setSelected(false);
		
		negritaEtiqButton.setSelected(false);
		cursivaEtiqButton.setSelected(false);
		subrayadoEtiqButton.setSelected(false);
		
		// Fonts are reset directly because setting a toggle's selected state does not fire its
		// action handler, so the styles would otherwise stay as they were.
		etiquetaTextField.setFont(new Font("Tahoma", Font.PLAIN, 13));
		contenidoTextArea.setFont(new Font("Tahoma", Font.PLAIN, 13));		
		
		// getAlineacionContenido returns "I" here, since left was just selected, so the content
		// area is set to alignment 0.0.
		aplicarAlineacionContenido(getAlineacionContenido());
			
		eliminarImagen_actionPerformed(null);
	}	

	/**
	 *  nTipo=1 para cuando es un alta
	 *  nTipo=2 para cuando es baja o detalles
	 *  nTipo=3 para cuando es una modificacion
	 */
	public void inicializarCampos(int nTipo) {

		// Inicializar el tipo de datos
		boolean activo = false;
		
		// Stays true for modes 1 and 3, which both turn the image label black again; modes 2 and 4
		// keep its current colour.
		boolean bReiniciarColoresLabel = true;
		
		// Values outside 1–4 match no case, leaving activo false: all fields become locked and the
		// image label is reset to black.
		switch(nTipo){
		case 1:		
			// A new empty record replaces the current one before the fields are cleared, so
			// obtenerValoresCampos will fill this new object.
			iDatoAsignable = new TrTipoParrafo();
			limpiarCampos();
			activo = true;
			break;		
		// Read-only mode: widgets keep the loaded values and are disabled, and the image label
		// keeps its colour.
		case 2:
			activo = false;
			bReiniciarColoresLabel = false;
			break;
		// Edit mode keeps the loaded values and the current record and just unlocks the widgets.
		case 3:
			activo = true;					
			break;
		// Mode 4 first snapshots the current colours for restaurarColoresDeFondo. It then falls
		// through with activo false, so the widgets are locked like mode 2.
		case 4:	
			conservarColoresDeFondo();
			bReiniciarColoresLabel = false;
			break;
		}
	
		// Every editable widget follows the same flag, so a single mode switch locks or unlocks
		// the whole form consistently.
		abreviaturaTextField.setEditable(activo);
		// The image name stays non-editable in every mode; only the buttons beside it change it.
		imagenTextField.setEditable(false);
		decripTextArea.setEditable(activo);
		isEditableCheck.setEnabled(activo);		
		etiquetaTextField.setEditable(activo);
		contenidoTextArea.setEditable(activo);
		
		negritaButton.setEnabled(activo);
		cursivaButton.setEnabled(activo);
		subrayadoButton.setEnabled(activo);
		
		negritaEtiqButton.setEnabled(activo);
		cursivaEtiqButton.setEnabled(activo);
		subrayadoEtiqButton.setEnabled(activo);
		
		izqButton.setEnabled(activo);
		derButton.setEnabled(activo);
		centrarButton.setEnabled(activo);
		justificarButton.setEnabled(activo);
		
		comboUbicacion.setEnabled(activo);		
		seleccionarImagenButton.setEnabled(activo);
		eliminarImagenButton.setEnabled(activo);
		vistaArchivoButton.setEnabled(activo);
				
		// Clears the "modified" colour left on the image label by choosing or removing an image.
		if(bReiniciarColoresLabel){

			imagenLabel.setForeground(Color.BLACK);
			
		}
	}
	

	/**
	 *  Obtener el objeto que contiene los valores
	 */
	public IAsignable getValoresAsignables() {
		// Returns the record object itself; after a successful obtenerValoresCampos it already
		// holds the form's values.
		return iDatoAsignable;
	}
	/**
	 *  Establecer los valores que hay en el objeto
	 */
	public void setValoresAsignables(IAsignable datosAsignables) {
		
		// A null argument or a non-TrTipoParrafo argument is ignored, leaving both the record and
		// the widgets unchanged.
		if (datosAsignables!=null && datosAsignables instanceof TrTipoParrafo)
		{		
			iDatoAsignable = datosAsignables;
			TrTipoParrafo tipoParrafo = (TrTipoParrafo)datosAsignables;
		
			abreviaturaTextField.setText(tipoParrafo.getAbreviatura());
			// The file name is shown, while the full path and MIME type go to fields used when
			// opening or saving.
			imagenTextField.setText(tipoParrafo.getNombreFichero());
			
			// A null format or path is stored as null here, unlike the "" stored when clearing.
			sMime = tipoParrafo.getFormato();
			sRutaCompleta=tipoParrafo.getRutaCompleta();
			
			decripTextArea.setText(tipoParrafo.getDescripcion());
			isEditableCheck.setSelected(tipoParrafo.isEditable());
			etiquetaTextField.setText(tipoParrafo.getEtiqueta());
			contenidoTextArea.setText(tipoParrafo.getContenido());
									
			// Location codes map A→CABECERA, C→CUERPO, P→PIE, O→OTRO; an empty, null or other code
			// leaves the combo on whatever it showed before.
			if((tipoParrafo.getUbicacion() != null) && 
					!(tipoParrafo.getUbicacion().equals(""))){  
	              
				if(tipoParrafo.getUbicacion().equals("A"))
						  comboUbicacion.setSelectedItem("CABECERA");
				
				if(tipoParrafo.getUbicacion().equals("C"))
						  comboUbicacion.setSelectedItem("CUERPO");
				
				if(tipoParrafo.getUbicacion().equals("P"))
						  comboUbicacion.setSelectedItem("PIE");
				
				if(tipoParrafo.getUbicacion().equals("O"))
						  comboUbicacion.setSelectedItem("OTRO");
			}			
			
			// The record's style and alignment codes must not be null, since the setters below
			// call equals on them.
			setEstiloEtiqueta(tipoParrafo.getEstiloEtiq());
			setEstiloContenido(tipoParrafo.getEstilo());
			// Selects the toggles for the stored alignment and then reapplies it to the content
			// area.
			SetAlineacionContenido(tipoParrafo.getAlineacion());
			
		}
	}
	
	/**
	 * Retorna el título
	 */
	public String getTitulo(int n) {
		// The argument is not used; the same title is returned for every mode.
		return "Mantenimiento de tipo de parámetros";
	}

	/**
	 * Obtiene los valores de los campos.
	 * @return true si los campos obligatorios están rellenos
	 */
	public boolean obtenerValoresCampos() {
		
		// Writes into the current record object rather than a copy, so the caller's object changes
		// as soon as validation passes.
		TrTipoParrafo tipoParrafo = null;
		boolean ok = true;
	
		tipoParrafo = new TrTipoParrafo();		
		tipoParrafo = (TrTipoParrafo)iDatoAsignable;
		
		// Fails when no record has been loaded or created with inicializarCampos(1).
		if (tipoParrafo==null) {
		    ok = false;			
		} else if (abreviaturaTextField.getText()!=null && decripTextArea.getText()!=null) {
			
		    // Abbreviation and description are the mandatory texts; for example, an abbreviation
		    // "X" with an empty description gives ok = false and the warning.
		    if (abreviaturaTextField.getText().equals("") || decripTextArea.getText().equals(""))
		        ok = false;
		    
		}else ok = false;
		
		// A negative index means no location is selected, which also counts as a missing mandatory
		// field.
		if (comboUbicacion.getSelectedIndex()<0)
	        ok = false;
		
		// On failure a warning dialog is shown and the record is left untouched.
		if (!ok) {
		    
			JOptionPane.showMessageDialog(null,
					MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS ,
					MantenimientoJDialog.TEXTO_TITULO_MENSAJES,
					JOptionPane.WARNING_MESSAGE);
			
		} else {		
			
			// Copies the image name, MIME type and full path as held in the fields, so a removed
			// image saves "" for all three.
			if (tipoParrafo!=null) {
				tipoParrafo.setAbreviatura(abreviaturaTextField.getText());				
				tipoParrafo.setNombreFichero(imagenTextField.getText());
				tipoParrafo.setFormato(sMime);
				tipoParrafo.setRutaCompleta(sRutaCompleta);
				
				tipoParrafo.setDescripcion(decripTextArea.getText());
				tipoParrafo.setEditable(isEditableCheck.isSelected());
			}
									
			// Turns the selected combo text back into its one-letter code, the reverse of the
			// mapping used when loading.
			int nSelectedItem = comboUbicacion.getSelectedIndex();
			
			if(nSelectedItem>=0)
			{
				if(comboUbicacion.getItemAt(nSelectedItem).toString().equals("CABECERA") && tipoParrafo!=null) tipoParrafo.setUbicacion("A"); 
				if(comboUbicacion.getItemAt(nSelectedItem).toString().equals("CUERPO") && tipoParrafo!=null) tipoParrafo.setUbicacion("C");
				if(comboUbicacion.getItemAt(nSelectedItem).toString().equals("PIE") && tipoParrafo!=null) tipoParrafo.setUbicacion("P");
				if(comboUbicacion.getItemAt(nSelectedItem).toString().equals("OTRO") && tipoParrafo!=null) tipoParrafo.setUbicacion("O");
			}
											
			// Label, content and the three style codes are saved last; the codes come from the
			// current toggle states.
			if (tipoParrafo!=null) {
				
				tipoParrafo.setEtiqueta(etiquetaTextField.getText());
				tipoParrafo.setContenido(contenidoTextArea.getText());
				
				tipoParrafo.setEstiloEtiq(getEstiloEtiqueta());
				tipoParrafo.setEstilo(getEstiloContenido());
				tipoParrafo.setAlineacion(getAlineacionContenido());
			}
		}
		// True only when every mandatory field passed and the record was filled.
		return ok;
	}			
	
	/**
	 * Evento para establecer el estilo de la etiqueta.
	 * @param e ActionEvent
	 */
	public void negritaEtiqButton_actionPerformed(ActionEvent e) {
		
		// The toggle has already switched state when this runs; setting it to its own value keeps
		// it unchanged before the font is rebuilt from all three label toggles.
		negritaEtiqButton.setSelected(negritaEtiqButton.isSelected());
		// For example, with bold and italic selected, the code is "NE-CU" and the label field gets
		// a bold italic 13-point Tahoma font.
		aplicarEstiloEtiqueta(getEstiloEtiqueta());
	}
	
	/**
	 * Evento para establecer el estilo de la etiqueta.
	 * @param e ActionEvent
	 */
	public void cursivaEtiqButton_actionPerformed(ActionEvent e) {

		cursivaEtiqButton.setSelected(cursivaEtiqButton.isSelected());
		aplicarEstiloEtiqueta(getEstiloEtiqueta());
	}
	
	/**
	 * Evento para establecer el estilo de la etiqueta.
	 * @param e ActionEvent
	 */
	public void subrayadoEtiqButton_actionPerformed(ActionEvent e) {
		
		subrayadoEtiqButton.setSelected(subrayadoEtiqButton.isSelected());
		aplicarEstiloEtiqueta(getEstiloEtiqueta());
	}	

	/**
	 * Evento para seleccionar la imagen.
	 * @param e ActionEvent
	 */
	void seleccionarImagen_actionPerformed(ActionEvent e)
	{	
		JFileChooser fileDlg;
		// Starts the chooser in the configured file folder when there is one, otherwise in the
		// chooser's default folder.
		String strRuta = ModelaConf.getRutaArchivo();
		
		if (strRuta != null)
			fileDlg = new JFileChooser(strRuta);
		else
			fileDlg = new JFileChooser();
		
		
		fileDlg.setFileSelectionMode(JFileChooser.FILES_ONLY);
		
		// The image filter is added as one of the choosable filters, so the chooser's default
		// accept-all filter is still offered too.
		String[] ext = {"bmp", "gif", "jpg"}; 
		FileFilterEx filter = new FileFilterEx(ext, "Imágenes");

		fileDlg.addChoosableFileFilter(filter);
		// Cancelling or closing the chooser skips the whole block, leaving the current image
		// fields unchanged.
		int nRet = fileDlg.showOpenDialog(this);
		
		if (nRet==JFileChooser.APPROVE_OPTION)
		{
			File fich=fileDlg.getSelectedFile();			
			String sFichero = fich.getName();

			
			// Comprobar que el nombre del fichero no excede de 64 caracteres
			if (sFichero != null && (sFichero.length() > 64)){
				// Choice index 0 ("Sí") accepts the proposed shorter name; choosing the other
				// option or closing the dialog returns without selecting anything.
				Object[] opciones = {"Sí","No, renombraré manualmente"};
		        int n = JOptionPane.showOptionDialog(null,
		        		"Nombre del fichero demasiado largo:\nLa longitud máxima permitida es de "+
		        		64 +" caracteres (extensión incluida).\n\n"+
		        		"¿Quiere renombrarlo automáticamente a ... \n" + 
		        		UtilidadesVarias.adjustNameFileMaxLen(fich.getName(), 64) + " ?",
		                "Atención",
		                JOptionPane.YES_NO_OPTION,
		                JOptionPane.WARNING_MESSAGE,
		                null,
		                opciones,
		                opciones[1]);
		        
		        if (n!=0)
		        	return;
				
				// The shortened file is created in the same folder as the original, by renaming
				// the file on disk.
				File fileDestino = new File(fich.getParent()+File.separator+
						UtilidadesVarias.adjustNameFileMaxLen(fich.getName(), 64));
				
				// A failed rename returns silently and leaves the previous image fields as they
				// were.
				boolean bResult = fich.renameTo(fileDestino);				
								
				if(!bResult)
					return;
				else {
					// After a successful rename, the new name and file are used for the rest of
					// the selection.
					sFichero = fileDestino.getName();
					fich = fileDestino;
				}
			}			
			
			//Establecemos el fichero seleccionado
			imagenTextField.setText(sFichero);
			
			// Obtener el formato del fichero relativo al MIME Type
			sMime=TipoMime.obtenerTipoMime(fich);
			
			
			// The MIME type stored in sMime is the one from MimeTypeUtil for the file's path; it
			// replaces the value set just above.
			MimeTypeUtil mime=MimeTypeUtil.getInstance();						
			sMime=mime.mimeTypeOf(fich.getPath());
			sRutaCompleta=fich.getPath();			
			
			// Marks the image label as changed; inicializarCampos with mode 1 or 3 turns it black
			// again.
			imagenLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
		}
	}

	void eliminarImagen_actionPerformed(ActionEvent e){

		// Compares the displayed text with "", so clearing an already empty image leaves the label
		// colour unchanged.
		if(!imagenTextField.getText().equals(""))
			imagenLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
		
		// Clears only the form's fields; the file on disk is not touched.
		imagenTextField.setText("");
		sMime="";
		sRutaCompleta="";
	}
		
	/**
	 * Cargar la ubicación.
	 */
	private void cargarCmbUbicacion() {
		
		// Removing existing items first keeps repeated calls from adding the four locations twice.
		comboUbicacion.removeAllItems();
			comboUbicacion.addItem("CABECERA");
			comboUbicacion.addItem("CUERPO");
			comboUbicacion.addItem("PIE");
			comboUbicacion.addItem("OTRO");
		
		// Leaves "CABECERA" selected, so the combo always has a selection after loading its items.
		comboUbicacion.setSelectedIndex(0);	
	}
	
	/**
	 * Obtener el estilo de la etiqueta según los botones que están precionados.
	 * @return estilo de la etiqueta
	 */
	private String getEstiloEtiqueta(){
		
		// Maps the three label toggles to one of eight codes; every combination is covered, so the
		// final return is reached only if none matches.
		if((!negritaEtiqButton.isSelected()) && (!cursivaEtiqButton.isSelected()) && (!subrayadoEtiqButton.isSelected()))
			return "NORMAL";
		else if((negritaEtiqButton.isSelected()) && (!cursivaEtiqButton.isSelected()) && (!subrayadoEtiqButton.isSelected()))
			return "NEGRIT";
		else if((!negritaEtiqButton.isSelected()) && (cursivaEtiqButton.isSelected()) && (!subrayadoEtiqButton.isSelected()))
			return "CURSIV";
		else if((!negritaEtiqButton.isSelected()) && (!cursivaEtiqButton.isSelected()) && (subrayadoEtiqButton.isSelected()))
			return "SUBRAY";
		else if((negritaEtiqButton.isSelected()) && (cursivaEtiqButton.isSelected()) && (!subrayadoEtiqButton.isSelected()))
			return "NE-CU";
		else if((negritaEtiqButton.isSelected()) && (!cursivaEtiqButton.isSelected()) && (subrayadoEtiqButton.isSelected()))
			return "NE-SU";
		else if((!negritaEtiqButton.isSelected()) && (cursivaEtiqButton.isSelected()) && (subrayadoEtiqButton.isSelected()))
			return "CU-SU";
		else if((negritaEtiqButton.isSelected()) && (cursivaEtiqButton.isSelected()) && (subrayadoEtiqButton.isSelected()))
			return "NE-CU-SU";
		
		return "NORMAL";
	}
	
	/**
	 * Aplicar el estilo a la etiqueta.
	 * @param strEstiloEtiq
	 */
	private void aplicarEstiloEtiqueta(String strEstiloEtiq){
		
		// The underline state is kept only in the style code: "SUBRAY", "NE-SU" and "CU-SU" get
		// the same fonts as "NORMAL", "NEGRIT" and "CURSIV".
		if(strEstiloEtiq.equals("NORMAL"))
			etiquetaTextField.setFont(new Font("Tahoma", Font.PLAIN, 13));
		
		if(strEstiloEtiq.equals("NEGRIT"))
			etiquetaTextField.setFont(new Font("Tahoma", Font.BOLD, 13));
		
		if(strEstiloEtiq.equals("CURSIV"))
			etiquetaTextField.setFont(new Font("Tahoma", Font.ITALIC, 13));
		
		if(strEstiloEtiq.equals("SUBRAY"))
			etiquetaTextField.setFont(new Font("Tahoma", Font.PLAIN, 13));
		
		// Font.BOLD + Font.ITALIC combines both style bits into a single bold italic font.
		if(strEstiloEtiq.equals("NE-CU"))
			etiquetaTextField.setFont(new Font("Tahoma", Font.BOLD + Font.ITALIC, 13));
		
		if(strEstiloEtiq.equals("NE-SU"))
			etiquetaTextField.setFont(new Font("Tahoma", Font.BOLD, 13));
		
		if(strEstiloEtiq.equals("CU-SU"))
			etiquetaTextField.setFont(new Font("Tahoma", Font.ITALIC, 13));
		
		if(strEstiloEtiq.equals("NE-CU-SU"))
			etiquetaTextField.setFont(new Font("Tahoma", Font.BOLD + Font.ITALIC, 13));		
	}
	
	/**
	 * Evento para establecer el estilo al contenido.
	 * @param e ActionEvent
	 */
	public void negritaButton_actionPerformed(ActionEvent e) {
		
		// Same pattern as the label handlers, but reading and restyling the content toggles and
		// content area.
		negritaButton.setSelected(negritaButton.isSelected());
		aplicarEstiloContenido(getEstiloContenido());
	}
	
	/**
	 * Evento para establecer el estilo al contenido.
	 * @param e ActionEvent
	 */
	public void cursivaButton_actionPerformed(ActionEvent e) {

		cursivaButton.setSelected(cursivaButton.isSelected());
		aplicarEstiloContenido(getEstiloContenido());
	}
	
	/**
	 * Evento para establecer el estilo al contenido.
	 * @param e ActionEvent
	 */
	public void subrayadoButton_actionPerformed(ActionEvent e) {
		
		subrayadoButton.setSelected(subrayadoButton.isSelected());
		aplicarEstiloContenido(getEstiloContenido());
	}
	
	/**
	 * Aplica el estilo al contenido.
	 * @param strEstiloContenido
	 */
	private void aplicarEstiloContenido(String strEstiloContenido){
		
		// An unknown code matches no branch and leaves the content font as it was; a null code
		// throws NullPointerException.
		if(strEstiloContenido.equals("NORMAL"))
			contenidoTextArea.setFont(new Font("Tahoma", Font.PLAIN, 13));
		
		if(strEstiloContenido.equals("NEGRIT"))
			contenidoTextArea.setFont(new Font("Tahoma", Font.BOLD, 13));
		
		if(strEstiloContenido.equals("CURSIV"))
			contenidoTextArea.setFont(new Font("Tahoma", Font.ITALIC, 13));
		
		if(strEstiloContenido.equals("SUBRAY"))
			contenidoTextArea.setFont(new Font("Tahoma", Font.PLAIN, 13));
		
		if(strEstiloContenido.equals("NE-CU"))
			contenidoTextArea.setFont(new Font("Tahoma", Font.BOLD + Font.ITALIC, 13));
		
		if(strEstiloContenido.equals("NE-SU"))
			contenidoTextArea.setFont(new Font("Tahoma", Font.BOLD, 13));
		
		if(strEstiloContenido.equals("CU-SU"))
			contenidoTextArea.setFont(new Font("Tahoma", Font.ITALIC, 13));
		
		if(strEstiloContenido.equals("NE-CU-SU"))
			contenidoTextArea.setFont(new Font("Tahoma", Font.BOLD + Font.ITALIC, 13));
	}
	
	/**
	 * Obtiene el estilo del contenido.
	 * @return valor del estilo del contenido
	 */
	private String getEstiloContenido(){
		
		// For example, only italic and underline selected gives "CU-SU", which
		// aplicarEstiloContenido renders as plain italic.
		if((!negritaButton.isSelected()) && (!cursivaButton.isSelected()) && (!subrayadoButton.isSelected()))
			return "NORMAL";
		else if((negritaButton.isSelected()) && (!cursivaButton.isSelected()) && (!subrayadoButton.isSelected()))
			return "NEGRIT";
		else if((!negritaButton.isSelected()) && (cursivaButton.isSelected()) && (!subrayadoButton.isSelected()))
			return "CURSIV";
		else if((!negritaButton.isSelected()) && (!cursivaButton.isSelected()) && (subrayadoButton.isSelected()))
			return "SUBRAY";
		else if((negritaButton.isSelected()) && (cursivaButton.isSelected()) && (!subrayadoButton.isSelected()))
			return "NE-CU";
		else if((negritaButton.isSelected()) && (!cursivaButton.isSelected()) && (subrayadoButton.isSelected()))
			return "NE-SU";
		else if((!negritaButton.isSelected()) && (cursivaButton.isSelected()) && (subrayadoButton.isSelected()))
			return "CU-SU";
		else if((negritaButton.isSelected()) && (cursivaButton.isSelected()) && (subrayadoButton.isSelected()))
			return "NE-CU-SU";
		
		return "NORMAL";
	}
	
	/**
	 * Evento para establecer la alineación del contenido.
	 * @param e ActionEvent
	 */
	public void izqButton_actionPerformed(ActionEvent e) {

		// Each alignment handler selects its own toggle and clears the other three, so the four
		// behave as one exclusive group.
		izqButton.setSelected(true);
		derButton.setSelected(false);
		centrarButton.setSelected(false);
		justificarButton.setSelected(false);
		aplicarAlineacionContenido(getAlineacionContenido());
	}
	
	/**
	 * Evento para establecer la alineación del contenido.
	 * @param e ActionEvent
	 */
	public void derButton_actionPerformed(ActionEvent e) {

		derButton.setSelected(true);
		izqButton.setSelected(false);
		centrarButton.setSelected(false);
		justificarButton.setSelected(false);
		aplicarAlineacionContenido(getAlineacionContenido());
	}
	
	/**
	 * Evento para establecer la alineación del contenido.
	 * @param e ActionEvent
	 */
	public void centrarButton_actionPerformed(ActionEvent e) {
		
		centrarButton.setSelected(true);
		izqButton.setSelected(false);
		derButton.setSelected(false);
		justificarButton.setSelected(false);
		aplicarAlineacionContenido(getAlineacionContenido());
	}
	
	/**
	 * Evento para establecer la alineación del contenido.
	 * @param e ActionEvent
	 */
	public void justificarButton_actionPerformed(ActionEvent e) {
		
		centrarButton.setSelected(false);
		izqButton.setSelected(false);
		derButton.setSelected(false);
		justificarButton.setSelected(true);
		aplicarAlineacionContenido(getAlineacionContenido());
	}
	
	/**
	 * Obtiene la alineación del contenido.<p>
	 * - Izquierda<p>
	 * - Derecha<p>
	 * - Centrado<p>
	 * - Justificado<p>
	 * 
	 * @return valor de la alineación
	 */
	private String getAlineacionContenido(){
		
		// Checked in the order left, right, centre, justified, so if several were selected the
		// first in that order wins.
		if(izqButton.isSelected())
			return "I";
		if(derButton.isSelected())
			return "D";
		if(centrarButton.isSelected())
			return "C";
		if(justificarButton.isSelected())
			return "J";
		
		// Before limpiarCampos or a load, no alignment toggle is selected and "" is returned;
		// aplicarAlineacionContenido then changes nothing.
		return "";
	}
	
	/**
	 * Aplicar la alineación al contenido.
	 * @param strAlineacion
	 */
	private void aplicarAlineacionContenido(String strAlineacion){
		
		// Left maps to 0.0, right to 1.0 and centre to 0.5; justified also uses 0.0, the same
		// value as left.
		if(strAlineacion.equals("I"))
			contenidoTextArea.setAlignmentX((float)0.0);
		
		if(strAlineacion.equals("D"))
			contenidoTextArea.setAlignmentX((float)1.0);
		
		if(strAlineacion.equals("C"))
			contenidoTextArea.setAlignmentX((float)0.5);
		
		if(strAlineacion.equals("J"))
			contenidoTextArea.setAlignmentX((float)0.0);
	}
	
	/**
	 * Establece el estilo de la etiqueta.
	 * @param strEstiloEtiqueta
	 */
	private void setEstiloEtiqueta(String strEstiloEtiqueta){
		
		// A code outside the eight known values leaves the toggles as they were, but it is still
		// passed to aplicarEstiloEtiqueta.
		if(strEstiloEtiqueta.equals("NORMAL")){
			negritaEtiqButton.setSelected(false);
			cursivaEtiqButton.setSelected(false);
			subrayadoEtiqButton.setSelected(false);
		}
		if(strEstiloEtiqueta.equals("NEGRIT")){
			negritaEtiqButton.setSelected(true);
			cursivaEtiqButton.setSelected(false);
			subrayadoEtiqButton.setSelected(false);
		}
		if(strEstiloEtiqueta.equals("CURSIV")){
			negritaEtiqButton.setSelected(false);
			cursivaEtiqButton.setSelected(true);
			subrayadoEtiqButton.setSelected(false);
		}
		if(strEstiloEtiqueta.equals("SUBRAY")){
			negritaEtiqButton.setSelected(false);
			cursivaEtiqButton.setSelected(false);
			subrayadoEtiqButton.setSelected(true);
		}
		if(strEstiloEtiqueta.equals("NE-CU")){
			negritaEtiqButton.setSelected(true);
			cursivaEtiqButton.setSelected(true);
			subrayadoEtiqButton.setSelected(false);
		}
		if(strEstiloEtiqueta.equals("NE-SU")){
			negritaEtiqButton.setSelected(true);
			cursivaEtiqButton.setSelected(false);
			subrayadoEtiqButton.setSelected(true);
		}
		if(strEstiloEtiqueta.equals("CU-SU")){
			negritaEtiqButton.setSelected(false);
			cursivaEtiqButton.setSelected(true);
			subrayadoEtiqButton.setSelected(true);
		}
		if(strEstiloEtiqueta.equals("NE-CU-SU")){
			negritaEtiqButton.setSelected(true);
			cursivaEtiqButton.setSelected(true);
			subrayadoEtiqButton.setSelected(true);
		}
		
		// The font is applied directly, because setSelected here does not trigger the toggles'
		// action handlers.
		aplicarEstiloEtiqueta(strEstiloEtiqueta);
	}
	
	/**
	 * Establece el estilo del contenido.
	 * @param strEstiloContenido
	 */
	private void setEstiloContenido(String strEstiloContenido){
		
		// Same mapping as setEstiloEtiqueta, applied to the content toggles.
		if(strEstiloContenido.equals("NORMAL")){
			negritaButton.setSelected(false);
			cursivaButton.setSelected(false);
			subrayadoButton.setSelected(false);
		}
		if(strEstiloContenido.equals("NEGRIT")){
			negritaButton.setSelected(true);
			cursivaButton.setSelected(false);
			subrayadoButton.setSelected(false);
		}
		if(strEstiloContenido.equals("CURSIV")){
			negritaButton.setSelected(false);
			cursivaButton.setSelected(true);
			subrayadoButton.setSelected(false);
		}
		if(strEstiloContenido.equals("SUBRAY")){
			negritaButton.setSelected(false);
			cursivaButton.setSelected(false);
			subrayadoButton.setSelected(true);
		}
		if(strEstiloContenido.equals("NE-CU")){
			negritaButton.setSelected(true);
			cursivaButton.setSelected(true);
			subrayadoButton.setSelected(false);
		}
		if(strEstiloContenido.equals("NE-SU")){
			negritaButton.setSelected(true);
			cursivaButton.setSelected(false);
			subrayadoButton.setSelected(true);
		}
		if(strEstiloContenido.equals("CU-SU")){
			negritaButton.setSelected(false);
			cursivaButton.setSelected(true);
			subrayadoButton.setSelected(true);
		}
		if(strEstiloContenido.equals("NE-CU-SU")){
			negritaButton.setSelected(true);
			cursivaButton.setSelected(true);
			subrayadoButton.setSelected(true);
		}
		
		// The content font is rebuilt from the code, not from the toggles, so both always agree
		// for the eight known codes.
		aplicarEstiloContenido(strEstiloContenido);
	}
	
	/**
	 * Establecer la alineación al contenido.
	 * @param strAlineacion
	 */
	private void SetAlineacionContenido(String strAlineacion){
		
		// An unknown alignment code leaves the toggles as they were; getAlineacionContenido then
		// reports that earlier selection.
		if(strAlineacion.equals("I")){
			izqButton.setSelected(true);
			derButton.setSelected(false);
			centrarButton.setSelected(false);
			justificarButton.setSelected(false);
		}
		if(strAlineacion.equals("D")){
			izqButton.setSelected(false);
			derButton.setSelected(true);
			centrarButton.setSelected(false);
			justificarButton.setSelected(false);
		}
		if(strAlineacion.equals("C")){
			izqButton.setSelected(false);
			derButton.setSelected(false);
			centrarButton.setSelected(true);
			justificarButton.setSelected(false);
		}
		if(strAlineacion.equals("J")){
			izqButton.setSelected(false);
			derButton.setSelected(false);
			centrarButton.setSelected(false);
			justificarButton.setSelected(true);
		}
		// The alignment is reapplied from the toggles rather than from the argument, so an unknown
		// code re-applies the previous alignment.
		aplicarAlineacionContenido(getAlineacionContenido());
	}

	/**
	 * Obtener el nombre de la abrebiatura.
	 * @return abreviatura
	 */
	public String getAbreviaturaTmp() {		
		// Returns the text currently typed in the form, which may differ from the value saved in
		// the record.
		return abreviaturaTextField.getText();
	}

	/**
	 * Inicializar el foco del panel.
	 */
	public void inicializarFoco() {
		// Puts focus on the first field of the form.
		abreviaturaTextField.requestFocus();		
	}
	
	/**
	 *  Conservar los colores de los fondos. Para la restauración de
	 *  los mismos debido al cambio de algún color al llamadar
	 *  al método {@link PropTipoParrafoJPanel#inicializarCampos #inicializarCampos}
	 */
	public void conservarColoresDeFondo(){
		
		// Must be called before the handlers recolour any widgets; inicializarCampos does this in
		// mode 4.
		colorFondoAbreviatura = abreviaturaTextField.getBackground();
		colorFondoDescripcion = decripTextArea.getBackground();
		// For the checkbox the text colour is saved rather than the background.
		colorFondoEditable = isEditableCheck.getForeground();	
		colorFondoUbicacion = comboUbicacion.getBackground();		
		colorFuenteImagen = imagenLabel.getForeground();
		colorFondoEtiqueta = etiquetaTextField.getBackground();
		colorFondoContenido = contenidoTextArea.getBackground();
	}
	
	/**
	 *  Restaurar los colores de los fondos. Para restaurar de
	 *  los mismos debido al cambio de algún color al llamadar
	 *  al método {@link PropTipoParrafoJPanel#inicializarCampos #inicializarCampos}
	 */
	public void restaurarColoresDeFondo(){
		
		// Each snapshot is cleared after use, so a second restore without a new
		// conservarColoresDeFondo changes nothing.
		if(colorFondoAbreviatura!=null)
		{
			abreviaturaTextField.setBackground(colorFondoAbreviatura);
			colorFondoAbreviatura=null;
		}		
		if(colorFondoDescripcion!=null)
		{
			decripTextArea.setBackground(colorFondoDescripcion);
			colorFondoDescripcion=null;
		}
		if(colorFondoEditable!=null)
		{
			isEditableCheck.setForeground(colorFondoEditable);
			colorFondoEditable=null;
		}	
		if(colorFondoUbicacion!=null)
		{
			comboUbicacion.setBackground(colorFondoUbicacion);
			colorFondoUbicacion=null;
		}		
		if(colorFuenteImagen!=null)
		{
			imagenLabel.setForeground(colorFuenteImagen);
			colorFuenteImagen=null;
		}
		if(colorFondoEtiqueta!=null)
		{
			etiquetaTextField.setBackground(colorFondoEtiqueta);
			colorFondoEtiqueta=null;
		}
		if(colorFondoContenido!=null)
		{
			contenidoTextArea.setBackground(colorFondoContenido);
			colorFondoContenido=null;
		}		
		
	}

	/**
	 * Vista del archivo.
	 * @param e
	 */
	public void abrirArchivoPlantilla(ActionEvent e)
	{

		// With no image name there is nothing to open.
		if(imagenTextField.getText().equals("") ) return;		
		
		// The external program is started with Runtime.exec; this method does not wait for it to
		// finish.
		Runtime r = Runtime.getRuntime();
		
		try
		{								
			String strRutaValidaExe=null;	
			
			// Tries the stored full path first, then the configured folder joined with the
			// displayed name; for example, folder "docs" and name "a.gif" give "docs" + separator
			// + "a.gif".
			if (CopiadorArchivos.existeArchivo(sRutaCompleta)){
				strRutaValidaExe=sRutaCompleta;				
			}			
			else if(CopiadorArchivos.existeArchivo(ModelaConf.getRutaArchivo()+
					System.getProperty("file.separator")+imagenTextField.getText())){
				
				strRutaValidaExe=ModelaConf.getRutaArchivo()+
					System.getProperty("file.separator")+imagenTextField.getText();								
			}else{
				// When neither location exists, only this message is shown and no command is run,
				// since the path stays null.
				JOptionPane.showMessageDialog(null,
        				"No se ha podido localizar el fichero asociado.", 
        				"Atención",
                        JOptionPane.ERROR_MESSAGE);
			}			
						
			// An exec failure jumps to the catch below, which offers to choose a different file.
			if (strRutaValidaExe!=null) {
			
				// On Windows the file is passed to ShellExec_RunDLL through rundll32, which opens
				// it with its associated program.
				if (System.getProperty("os.name").startsWith(sistemaOperativo))
				{
										
					// The command is given as an argument array, so a path containing spaces
					// reaches the shell as a single argument.
					String[] comando = {"rundll32", "SHELL32.DLL,ShellExec_RunDLL", strRutaValidaExe};
					r.exec(comando);
				}
				else
				{
					// Elsewhere xdg-open is used, which opens the file with the desktop's default
					// application.
					String[] comando = {"xdg-open", strRutaValidaExe};
					r.exec(comando);
				}
			}			
		} 
		catch (Exception ex)
		{
			// The option order gives "Aceptar" index 0 and "Cancelar" index 1, which equals
			// JOptionPane.NO_OPTION.
			Object[] opciones = {"Aceptar","Cancelar"};
	        int n = JOptionPane.showOptionDialog(null,
					"Archivo no encontrado." ,
	                "Atencion",
	                JOptionPane.YES_NO_OPTION,
	                JOptionPane.QUESTION_MESSAGE,
	                null,
	                opciones,
	                opciones[1]);
	        
	        // Closing the dialog returns -1, which is treated the same as "Cancelar".
	        if(n==-1)
	        	n = JOptionPane.NO_OPTION;	  
	        	        
	        // "Cancelar" or closing returns; "Aceptar" (0) opens the image chooser so the user can
	        // pick a file that exists.
	        if(n==JOptionPane.NO_OPTION) 
	        	return;
	        else
	        {
	        	// The chooser handler does not use its event, so null is passed.
	        	ActionEvent acEven = null;
	        	seleccionarImagen_actionPerformed(acEven);
	        }	        
		}
	}
}
