/*
 * Swing panel that shows and edits the properties of one TrFase: name, order, description,
 * auxiliary text, the report check box, the metaphase and the reusable module (a TrTipoEvol).
 * inicializarCampos sets the working mode and decides which inputs are editable,
 * setValoresAsignables copies an existing TrFase into the inputs, and obtenerValoresCampos checks
 * the required inputs and writes them back into that same object, held in the inherited
 * iDatoAsignable. The select buttons open maintenance dialogs fed from the DDPGrafico given to
 * setGrafico, and each choice is also kept as the default for the next new phase. A clickable
 * strip opens the tasks-in-phase dialog, and afterwards shows one icon for each task type the
 * phase contains.
 */
package modela.ui.swing;

import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.bd.MantenimientoJDialog;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.ui.swing.excontrols.JCheckBoxEx;
import lordeno.ui.swing.excontrols.JFiltroTextArea;
import lordeno.ui.swing.excontrols.JFiltroTextField;
import lordeno.ui.swing.excontrols.JPanelAtributable;
import lordeno.ui.swing.excontrols.JTextFieldAsignable;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import modela.bd.obj.DefProcGr;
import modela.bd.obj.TrDocumentoPermitido;
import modela.bd.obj.TrFase;
import modela.bd.obj.TrMetafase;
import modela.bd.obj.TrTareaEnFase;
import modela.bd.obj.TrTipoEvol;
import modela.bd.obj.TrTipoTarea;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

public class PropFaseJPanel extends JPanelAtributable {
	private static final long serialVersionUID = -4959805649965485315L;

	private final XYLayout xYLayout1 = new XYLayout();
	private final JLabel fasePropLabel = new JLabel();
	JLabel reutilizableLabel = new JLabel();
	private final JTextFieldAsignable tipoEvolField = new JTextFieldAsignable();

	private final JLabel metaLabel = new JLabel();
	private final JTextFieldAsignable metafaseField = new JTextFieldAsignable();

	private final JLabel nombreFaseLabel = new JLabel();
	JFiltroTextField nombreFaseJText = new JFiltroTextField();
	private final JLabel ordenLabel = new JLabel();
	private final JFiltroTextField ordenField = new JFiltroTextField();

	private final JLabel descripJLabel = new JLabel();
	private final JFiltroTextArea descripcionAreaNueva = new JFiltroTextArea();

	private final JLabel textAuxJLabel = new JLabel();
	private final JFiltroTextArea textoAuxiliarArea = new JFiltroTextArea();

	JCheckBoxEx informarCheck = new JCheckBoxEx();
	
	protected JPanel panelAccesoTareas = new JPanel();
	
	private final JLabel labelAccesoDirecto = new JLabel();
	private final JLabel labelTextoTareas = new JLabel();
	private final JLabel labelTareaManipular = new JLabel();
	private final JLabel labelTareaGenerar = new JLabel();
	private final JLabel labelTareaIncorporar = new JLabel();
	private final JLabel labelTareaOtras = new JLabel();
	
	
	ImageIcon seleccionarIconN = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION));
	ImageIcon seleccionarIconS = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_SOBRE));
	ImageIcon seleccionarIconD = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_NO_ENABLED));

	ImageIcon nuevaTareaIconN = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_NUEVO));
	ImageIcon nuevaTareaIconS = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_NUEVO_SOBRE));
	ImageIcon nuevaTareaIconD = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_NUEVO_NO_ENABLED));

	ImageIcon eliminarIconN = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR));
	ImageIcon eliminarIconS = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR_SOBRE));
	ImageIcon eliminarIconD = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR_NO_ENABLED));

	ImageIcon modificarTareaIconN = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_MODIFICAR));
	ImageIcon modificarTareaIconS = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_MODIFICAR_SOBRE));
	ImageIcon modificarTareaIconD = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_MODIFICAR_NO_ENABLED));

	ImageIcon quitarIconN = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_QUITAR));
	ImageIcon quitarIconS = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_QUITAR_SOBRE));
	ImageIcon quitarIconD = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_SMALL_QUITAR_NO_ENABLED));
	
	ImageIcon imageAccesoDirecto = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_ACCESO_DIRECTO_FLECHA));
	ImageIcon imageTareaManipular = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_TAREA_MANIPULAR));
	ImageIcon imageTareaGenerar = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_TAREA_GENERAR));
	ImageIcon imageTareaGenerarMulti = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_TAREA_GENERAR_MULTIPLE));
	ImageIcon imageTareaIncorporar = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_TAREA_INCORPORAR));
	ImageIcon imageTareaIncorporarMulti = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_TAREA_INCORPORAR_MULTIPLE));
	ImageIcon imageTareaOtras = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_TAREA_OTROS));
	
	
	private final JButton nuevaEvolButton = new JButton();

	/**
	 * The icon triples are passed to CreadorButton in the order normal, disabled, then the "sobre"
	 * icon twice, with the same first two arguments for all three buttons.
	 */
	JButton seleccionarTipoEvolButton = (JButton) CreadorButton.crearBoton(1, 
			false, seleccionarIconN, seleccionarIconD, 
			seleccionarIconS, seleccionarIconS);
	
	JButton seleccionarMetaButton = (JButton) CreadorButton.crearBoton(1, 
			false, seleccionarIconN, seleccionarIconD, 
			seleccionarIconS, seleccionarIconS);
	
	JButton eliminarTipoEvolButton = (JButton) CreadorButton.crearBoton(1, 
			false, quitarIconN, quitarIconD, 
			quitarIconS, quitarIconS);

	/**
	 * Defaults copied into a TrFase built by inicializarCampos(1); they are replaced whenever the
	 * user picks a module or a metaphase, or removes the module.
	 */
	private TrTipoEvol tipoEvolDefecto = null;
	private TrMetafase metafaseDefecto = null;

	/**
	 * Source of the metaphase, module and task lists; while it is null the selection dialogs open
	 * with no list loaded.
	 */
	private DDPGrafico grafico = null;
	
 	public PropFaseJPanel() {
 		// If jbInit throws, the trace is printed and the panel stays partly built rather than
 		// failing construction.
 		try {
 			jbInit();
 		} catch (Exception e) {
 			e.printStackTrace();
 		}
 	}

 	/**
 	 * Stores the mode in nModoActualDeTrabajo, which seleccionarMetaButton_actionPerformed reads
 	 * later, and sets which inputs are editable and whether the task strip is visible.
 	 */
 	public void inicializarCampos(int nTipo){
 		nModoActualDeTrabajo = nTipo;
 		labelTextoTareas.setText("No tiene tareas");
 		// hay que activar/desactivar los campos que tocan al tipo de operación
 		boolean activo = false;
 		
		// Mode 1 starts a new TrFase with the current defaults, modes 2 and 4 make everything
		// read-only, and mode 3 keeps the loaded values editable; any other value also leaves
		// activo false, so inputs are locked.
		switch (nTipo){
			case 1:
				iDatoAsignable = new TrFase();
				// The defaults go into the new TrFase before limpiarCampos runs. limpiarCampos
				// then empties the module field and puts an empty TrTipoEvol in tipoEvolDefecto,
				// so obtenerValoresCampos stores the empty module unless the user picks one.
				if (tipoEvolDefecto != null){
					((TrFase)iDatoAsignable).setTIPOEVOL(tipoEvolDefecto);
				}

				if (metafaseDefecto != null){
					((TrFase)iDatoAsignable).setMETAFASE(metafaseDefecto);
				}
				
				limpiarCampos();
				seleccionarMetaButton.setEnabled(activo);
				seleccionarTipoEvolButton.setEnabled(activo);
				eliminarTipoEvolButton.setEnabled(false);
				labelTextoTareas.setText("Asociar tareas");
				// activo turns true only after the buttons above were disabled; the shared block
				// below then enables them again, so in mode 1 the buttons end up enabled.
				activo = true;
			break;
			case 2:
			case 4:
				activo = false;
				eliminarTipoEvolButton.setEnabled(false);
				
			break;
				
			case 3:
				activo = true;
				// The remove button is enabled only when the field holds a module with a name; the
				// empty TrTipoEvol used as the no-module marker keeps it disabled.
				if (tipoEvolField.getObjetoAsignable() == null || 
						tipoEvolField.getObjetoAsignable().getNombre() == null){
					eliminarTipoEvolButton.setEnabled(false);
				} else {
					eliminarTipoEvolButton.setEnabled(true);
				}
			break;
		}
		
		seleccionarMetaButton.setEnabled(activo);
		seleccionarTipoEvolButton.setEnabled(activo);
		nombreFaseJText.setEditable(activo);
		ordenField.setEditable(activo);
		descripcionAreaNueva.setEditable(activo);
		textoAuxiliarArea.setEditable(activo);
		informarCheck.setEnabled(activo);
		
		panelAccesoTareas.setVisible(activo);
		
		// Labels coloured by earlier selections go back to black, so the colour marks changes made
		// since this call only.
		reutilizableLabel.setForeground(Color.BLACK);
		metaLabel.setForeground(Color.BLACK);
		
		// Refreshes the task icons from the current iDatoAsignable; in mode 1 that is the new
		// TrFase just built.
		actualizarIconosTareas();
 	}

 	/**
 	 * Returns false, after a warning dialog, when name, description or metaphase is empty; only on
 	 * success are the inputs copied into the TrFase held in iDatoAsignable, so a failed check
 	 * leaves that object unchanged.
 	 */
 	public boolean obtenerValoresCampos(){
 		if ((TrFase) iDatoAsignable == null){
 			return false;
 		}
 		
 		boolean ok = true;

 		if (nombreFaseJText.getText() == null || 
 				descripcionAreaNueva.getText() == null ||
 				metafaseField.getObjetoAsignable() == null){
 			ok = false;
 		}
 		
 		// The metaphase is tested through its displayed text as well as through the assigned
 		// object above, so both must be present.
 		if (nombreFaseJText.getText().equals("") || 
 				descripcionAreaNueva.getText().equals("") ||
 				metafaseField.getText().equals("")){
 			ok = false;
 		}

 		if (!ok) {
 			JOptionPane.showMessageDialog(null, 
		         MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS,
		         MantenimientoJDialog.TEXTO_TITULO_MENSAJES,
		         JOptionPane.WARNING_MESSAGE);
 		} else {
 			// The metafase is read back from the field, which a selection in the metafase dialog
 			// also updates.
 			if (metafaseField.getObjetoAsignable() != null){
 				((TrFase)iDatoAsignable).setMETAFASE((TrMetafase)metafaseField.getObjetoAsignable());
 			}
 			// An empty order is stored as null; otherwise the text is parsed as a decimal integer,
 			// e.g. "12" becomes Integer 12.
 			if (ordenField.getText() == null || ordenField.getText().equals("")){
 				((TrFase)iDatoAsignable).setORDEN(null);
 			} else {
 				((TrFase)iDatoAsignable).setORDEN( new Integer(Integer.parseInt(ordenField.getText())));
			}
 			((TrFase)iDatoAsignable).setNOMBRE(nombreFaseJText.getText());
 			((TrFase)iDatoAsignable).setDESCRIPCION(descripcionAreaNueva.getText());
 			((TrFase)iDatoAsignable).setINFORMAR(informarCheck.isSelected());
 			((TrFase)iDatoAsignable).setTIPOEVOL((TrTipoEvol)tipoEvolField.getObjetoAsignable());
 			((TrFase)iDatoAsignable).setTextoAuxiliar(textoAuxiliarArea.getText());
 		}
 		
 		return ok;
 	}

 	/**
 	 * The title is the same for every mode; nTipo is not used.
 	 */
 	public String getTitulo(int nTipo){
 		String strTitulo = "Mantenimiento de fase";
 		return strTitulo;
 	}

 	/**
 	 * Ignores null and any object that is not a TrFase, keeping the previous content. The inputs
 	 * are cleared first, so a value that is null in the TrFase leaves its input empty; a null
 	 * module leaves the empty TrTipoEvol placed by limpiarCampos.
 	 */
 	public void setValoresAsignables(IAsignable datosAsignables){
 		if (datosAsignables == null || !(datosAsignables instanceof TrFase)){
 			return;
 		}
 		
 		iDatoAsignable = datosAsignables;
 		TrFase trFase = null;

 		limpiarCampos();

 		trFase = (TrFase)iDatoAsignable;

 		if (trFase == null){
 			return;
 		}

 		if (trFase.getNOMBRE() != null){
 			nombreFaseJText.setText(trFase.getNOMBRE());
 		}

 		if (trFase.getORDEN() != null){
 			ordenField.setText(trFase.getORDEN().toString());
 		}

 		if (trFase.getDESCRIPCION() != null){
 			descripcionAreaNueva.setText(trFase.getDESCRIPCION());
 		}

 		informarCheck.setSelected(trFase.isInformar());

 		if (trFase.getTIPOEVOL() != null){
 			tipoEvolField.setObjetoAsignable(trFase.getTIPOEVOL());
 		}

 		if (trFase.getMETAFASE() != null){
 			metafaseField.setObjetoAsignable(trFase.getMETAFASE());
 		}

 		if (trFase.getTextoAuxiliar() != null){
 			textoAuxiliarArea.setText(trFase.getTextoAuxiliar());
 		}
 	}
 	
 	/**
 	 * Returns the same object the panel edits, so it only holds the typed values after a
 	 * successful obtenerValoresCampos.
 	 */
 	public IAsignable getValoresAsignables(){
 		return iDatoAsignable;
 	}
 	
 	/**
 	 * Besides emptying the inputs, this calls the module-removal handler, which puts an empty
 	 * TrTipoEvol in both the field and tipoEvolDefecto and disables the remove button.
 	 */
 	public void limpiarCampos(){
 		nombreFaseJText.setText("");
 		ordenField.setText("");
 		descripcionAreaNueva.setText("");
 		textoAuxiliarArea.setText("");
 		metafaseField.setText("");
 		tipoEvolField.setText("");
 		informarCheck.setSelected(false);
 		
 		eliminarTipoEvol_actionPerformed(null);
 	}
 	
 	/**
 	 * Builds the controls in read-only state; inicializarCampos must run afterwards to make them
 	 * editable and show the task strip.
 	 */
 	private void jbInit() {
 	 	tipoEvolDefecto = null;
 			 
 		setLayout(xYLayout1);

 		fasePropLabel.setText("Propiedades de la fase");
 		fasePropLabel.setFont(ModelaUI.fuentePrincipalNegrita);
 		fasePropLabel.setForeground(ModelaUI.colorSeleccion);

 		reutilizableLabel.setText("M\u00f3dulo reutilizable:");
 		metaLabel.setText("Metafase:");
 		metaLabel.setFont(ModelaUI.fuentePrincipalNegrita);
 		nombreFaseLabel.setText("Nombre:");
 		nombreFaseLabel.setFont(ModelaUI.fuentePrincipalNegrita);
 		ordenLabel.setText("Orden:");

 		descripJLabel.setText("Descripci\u00f3n:");
 		descripJLabel.setFont(ModelaUI.fuentePrincipalNegrita);
 		textAuxJLabel.setText("Texto auxiliar:");
 		textAuxJLabel.setFont(ModelaUI.fuentePrincipal);

 		// The module and metaphase fields are never editable by typing; their value is set only
 		// through the selection dialogs or setValoresAsignables.
 		tipoEvolField.establecerTipografia(1);
 		tipoEvolField.setEnabled(true);
 		tipoEvolField.setEditable(false);
 		metafaseField.establecerTipografia(1);
 		metafaseField.setEnabled(true);
 		metafaseField.setEditable(false);
 		nombreFaseJText.establecerTipografia(1);
 		nombreFaseJText.setNumItems(50);
 		nombreFaseJText.setTipoFiltro(1);
 		nombreFaseJText.setEnabled(true);
 		nombreFaseJText.setEditable(false);

 		ordenField.setTipoFiltro(2);
 		ordenField.setNumItems(2);
 		ordenField.setEnabled(true);
 		ordenField.setEditable(false);

 		descripcionAreaNueva
 				.setTipoFiltro(1);
 		descripcionAreaNueva.establecerTipografia(1);
 		descripcionAreaNueva.setNumItems(250);
 		descripcionAreaNueva.setEnabled(true);
 		descripcionAreaNueva.setEditable(false);

 		textoAuxiliarArea.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
 		textoAuxiliarArea
				.setTipoFiltro(1);
 		textoAuxiliarArea.establecerTipografia(1);
 		textoAuxiliarArea.setNumItems(500);
 		textoAuxiliarArea.setEnabled(true);
 		textoAuxiliarArea.setEditable(false);

 		informarCheck.setText("Informar");
 		informarCheck.setEnabled(false);

 		seleccionarMetaButton.setBorderPainted(false);
 		seleccionarMetaButton.setFocusPainted(false);

 		seleccionarTipoEvolButton.setBorderPainted(false);
 		seleccionarTipoEvolButton.setFocusPainted(false);
 		seleccionarTipoEvolButton.setEnabled(false);

 		eliminarTipoEvolButton.setEnabled(true);
 		eliminarTipoEvolButton.setBorderPainted(false);
 		eliminarTipoEvolButton.setFocusPainted(false);
 		eliminarTipoEvolButton.setEnabled(false);

 		// nuevaEvolButton is set up as hidden and is not added to the panel here.
 		nuevaEvolButton.setVisible(false);
 		
 		labelAccesoDirecto.setIcon(imageAccesoDirecto);
 		labelTextoTareas.setText("No tiene tareas");
 		labelTareaManipular.setIcon(imageTareaManipular);
 		labelTareaGenerar.setIcon(imageTareaGenerar);
 		labelTareaIncorporar.setIcon(imageTareaIncorporar);
 		labelTareaOtras.setIcon(imageTareaOtras);

 		
 		// The task strip has its own layout; its icon labels overlap the "No tiene tareas" text,
 		// which actualizarIconosTareas hides whenever an icon is shown.
 		panelAccesoTareas.setLayout(new XYLayout());
 		panelAccesoTareas.setSize(200,38);
 		panelAccesoTareas.setToolTipText("Mantenimiento de tareas asociadas a la fase");
 		panelAccesoTareas.setCursor(new Cursor(Cursor.HAND_CURSOR));
 		panelAccesoTareas.setBorder(BorderFactory.createEtchedBorder());
 		
 		panelAccesoTareas.add(labelAccesoDirecto,		new XYConstraints(0,25,11,11));
 		panelAccesoTareas.add(labelTextoTareas,	new XYConstraints(23,5,130,20));
 		panelAccesoTareas.add(labelTareaManipular,		new XYConstraints(10,3,31,31));
 		panelAccesoTareas.add(labelTareaGenerar,		new XYConstraints(40,3,31,31));
 		panelAccesoTareas.add(labelTareaIncorporar,		new XYConstraints(70,3,31,31));
 		panelAccesoTareas.add(labelTareaOtras,		new XYConstraints(100,3,31,31));

 		// añadir componentes
 		add(fasePropLabel, new XYConstraints(0, 0, 160, 20));

 		add(reutilizableLabel, new XYConstraints(0, 50, 150, 15));
 		add(seleccionarTipoEvolButton, new XYConstraints(315, 65, 85, 25));
 		add(eliminarTipoEvolButton, new XYConstraints(405, 67, 30, 21));
		add(tipoEvolField, new XYConstraints(0, 65, 310, 25));
		
 		add(metaLabel, new XYConstraints(0, 95, 85, 15));
		add(metafaseField, new XYConstraints(0, 110, 310, 25));
 		add(seleccionarMetaButton, new XYConstraints(315, 110, 85, 25));

 		add(nombreFaseJText, new XYConstraints(75, 145, 235, 25));
 		add(nombreFaseLabel, new XYConstraints(0, 145, 70, 25));
 		add(ordenLabel, new XYConstraints(340, 145, 45, 25));
 		add(ordenField, new XYConstraints(390, 145, 45, 25));

 		add(descripJLabel, new XYConstraints(0, 175, 120, 20));
 		add(descripcionAreaNueva.getScrollableArea(), new XYConstraints(0, 195,435,	45));
 		add(textAuxJLabel, new XYConstraints(0, 247, 100, 20));
 		add(textoAuxiliarArea.getScrollableArea(), new XYConstraints(0, 267,435,45));

 		add(informarCheck, new XYConstraints(0, 317, 80, 20));
 		
 		// Added last, after all other components, on the same row as the Informar check box.
 		add(panelAccesoTareas, 			new XYConstraints(300, 317, 136, 40));
 		
 		addListeners();
 	}

 	private void addListeners() {

 		seleccionarMetaButton.addActionListener(new ActionListener() {
 			public void actionPerformed(ActionEvent e) {
 				seleccionarMetaButton_actionPerformed(e);
 			}
 		});
 		
 		seleccionarTipoEvolButton.addActionListener(new ActionListener() {
 			public void actionPerformed(ActionEvent e) {
 				seleccionarTipoEvol_actionPerformed(e);
 			}
 		});
 		// Besides clearing the module, a click marks the module label with the modified colour;
 		// calls to the handler from limpiarCampos do not change the colour.
 		eliminarTipoEvolButton.addActionListener(new ActionListener() {
 			public void actionPerformed(ActionEvent e) {
 				eliminarTipoEvol_actionPerformed(e);
 				reutilizableLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
 			}
 		});
 		      
		// Tab typed in the auxiliary text moves focus back to the name field instead of being left
		// to the text area, giving a loop through the inputs.
		textoAuxiliarArea.addKeyListener(new KeyAdapter(){
			public void keyTyped(KeyEvent evt){
				if (evt.getKeyChar() == KeyEvent.VK_TAB){
					nombreFaseJText.requestFocus();
				}
			}
		});
		
		// Tab typed in the description moves focus to the Informar check box.
		descripcionAreaNueva.addKeyListener(new KeyAdapter(){
			public void keyTyped(KeyEvent evt){
				if (evt.getKeyChar() == KeyEvent.VK_TAB){
					informarCheck.requestFocus();
				}
			}
		});
		
		// The whole strip acts as a button: a click opens the task dialog, and hovering swaps the
		// border to a green etched one until the mouse leaves.
		panelAccesoTareas.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e){
				lanzarMttoTareasFase();
			}
			public void mouseEntered(MouseEvent e){
				panelAccesoTareas.setBorder(BorderFactory.createEtchedBorder(Color.green,Color.lightGray));				
			}
			public void mouseExited(MouseEvent e){
				panelAccesoTareas.setBorder(BorderFactory.createEtchedBorder());				
			}			
		});
 	}

 	/**
 	 * Only the next inicializarCampos(1) uses this value, and limpiarCampos replaces it with an
 	 * empty TrTipoEvol.
 	 */
 	public void setTipoEvolDefecto(TrTipoEvol trTipoEvol){
 		tipoEvolDefecto = trTipoEvol;
 	}

 	public void setMefaseDefecto(TrMetafase meta){
 		metafaseDefecto = meta;
 	}
 	
 	/**
 	 * When the mode is not 1, the current metaphase in the field is passed along with the list of
 	 * metaphases involved in the graph. A chosen metaphase fills the field, becomes the default
 	 * for new phases and marks the label as modified; closing with no selection changes nothing.
 	 */
 	void seleccionarMetaButton_actionPerformed(ActionEvent e) {
 		MantenimientoMetafasesJDialog mttoMetafases = new MantenimientoMetafasesJDialog();

 		mttoMetafases.setGrafico(grafico);
 		if (grafico != null) {
 			if (nModoActualDeTrabajo != 1){
 				mttoMetafases.inicializarListaElementos(grafico.getMetafasesInvolucradas(), metafaseField.getObjetoAsignable());
 			} else {
 				mttoMetafases.inicializarListaElementos(grafico.getMetafasesInvolucradas());
 			}
 		}
 		
 		mttoMetafases.activarSeleccion(true);
 		mttoMetafases.setVisible(true);
		if (mttoMetafases.obtenerElementoSeleccionado() != null) {
			TrMetafase meta = (TrMetafase) mttoMetafases.obtenerElementoSeleccionado();
			metafaseField.setObjetoAsignable(meta);
 			metafaseDefecto = meta;
 			metaLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
		}
 	}

 	/**
 	 * The dialog returns a DefProcGr; only its TrTipoEvol is kept, in the field and as the
 	 * default, and the remove button is enabled because a module is now set.
 	 */
 	void seleccionarTipoEvol_actionPerformed(ActionEvent e) {
 		MantenimientoModuloReutilizableJDialog mttoModReu = new MantenimientoModuloReutilizableJDialog();

 		mttoModReu.setGrafico(grafico);
 		if (grafico != null) {
 			mttoModReu.inicializarListaElementos(grafico.getModulosReutilizables());
 		}
 		
 		mttoModReu.activarSeleccion(true);
 		mttoModReu.setVisible(true);
		if (mttoModReu.obtenerElementoSeleccionado() != null) {
			DefProcGr defProcGr = (DefProcGr) mttoModReu.obtenerElementoSeleccionado();
			tipoEvolField.setObjetoAsignable(defProcGr.getTIPOEVOL());
			tipoEvolDefecto = defProcGr.getTIPOEVOL();
			eliminarTipoEvolButton.setEnabled(true);
			reutilizableLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
		} 
 	}

 	/**
 	 * Accepts a null event, as limpiarCampos passes.
 	 */
 	public void eliminarTipoEvol_actionPerformed(ActionEvent e) {
 		// un tipo de evolución vacío indica que no hay módulo reutilizable
 		TrTipoEvol trEvolNulo = new TrTipoEvol();
 		
 		tipoEvolField.setObjetoAsignable(trEvolNulo);
 		tipoEvolDefecto = trEvolNulo;
 		
 		eliminarTipoEvolButton.setEnabled(false);
 	}
 	
	public void setGrafico(DDPGrafico g) {
		grafico = g;
	}
	
	/**
	 * Returns the name as currently typed, before obtenerValoresCampos copies it.
	 */
	public String getNombreTmp(){
		return nombreFaseJText.getText();
	}

	/**
	 * Returns the module as currently in the field, which may be the empty no-module TrTipoEvol.
	 */
	public TrTipoEvol getTipoEvolTmp(){
		return (TrTipoEvol)tipoEvolField.getObjetoAsignable();
	}

	public void inicializarFoco(){
		nombreFaseJText.requestFocus();
	}
	
	/**
	 * The current phase and its tasks are passed only when a graph is set and iDatoAsignable is a
	 * TrFase; otherwise the dialog opens without them.
	 */
	public void lanzarMttoTareasFase(){
		MantenimientoTareaEnFaseJDialog mttoTareaEnFase = new MantenimientoTareaEnFaseJDialog();

		mttoTareaEnFase.setGrafico(grafico);
		if (grafico != null) {
			if (iDatoAsignable != null && iDatoAsignable instanceof TrFase){
				mttoTareaEnFase.setFaseActiva((TrFase)iDatoAsignable);
				mttoTareaEnFase.inicializarListaElementos(((TrFase)iDatoAsignable).getConjuntoTareasEnFase(), null);
			}
		}
		
		mttoTareaEnFase.activarSeleccion(false);
		
		// The dialog is placed relative to the fourth ancestor container, and only when all four
		// ancestors exist; otherwise its default placement is used.
		if (getParent() != null && getParent().getParent() != null 
				&& getParent().getParent().getParent() != null
				&& getParent().getParent().getParent().getParent() != null){
			
			mttoTareaEnFase.setLocationRelativeTo(
					getParent().getParent().getParent().getParent());
		}
		mttoTareaEnFase.setVisible(true);
		
		// The icons are rebuilt once setVisible returns, so edits made in the task dialog show up
		// on the strip.
		actualizarIconosTareas();

	}
	
	/**
	 * Hides all icons and shows the text first, and resets the two document icons to their single
	 * form so a multiple icon left from a previous phase does not remain. It then returns early if
	 * the phase or its task list is missing.
	 */
	private void actualizarIconosTareas(){
		labelTextoTareas.setVisible(true);
		labelTareaManipular.setVisible(false);
		labelTareaGenerar.setVisible(false);
		labelTareaIncorporar.setVisible(false);
		labelTareaOtras.setVisible(false);
		labelTareaGenerar.setIcon(imageTareaGenerar);
		labelTareaIncorporar.setIcon(imageTareaIncorporar);
		
		if (iDatoAsignable == null || ((TrFase)iDatoAsignable).getConjuntoTareasEnFase() == null ||
				((TrFase)iDatoAsignable).getConjuntoTareasEnFase().getListaDatos() == null ){
			return;
		}
		
		ArrayList arrAuxTareas = ((TrFase)iDatoAsignable).getConjuntoTareasEnFase().getListaDatos();
		TrTareaEnFase tareaFaseAux = null;
		
		// Each task of a known type reveals its icon and hides the text. Example: one
		// MANIPULAR_DATOS task and one GENERAR_DOCUMENTO task whose document type is multiple show
		// the manipulate icon and the multiple-generate icon; a task with no tarea reveals
		// nothing.
		for (int i = 0 ; i < arrAuxTareas.size() ; i++){
			tareaFaseAux = (TrTareaEnFase)arrAuxTareas.get(i);
			if (tareaFaseAux.getTarea() != null){
				if (tareaFaseAux.getTarea().getTrTipoTarea() == TrTipoTarea.MANIPULAR_DATOS){
					labelTextoTareas.setVisible(false);
					labelTareaManipular.setVisible(true);
				} else if (tareaFaseAux.getTarea().getTrTipoTarea() == TrTipoTarea.INCORPORAR_DOCUMENTO){
					// The multiple icon is used only when the task is a TrDocumentoPermitido whose
					// document type is set and reports isMultiple; once set it stays for the rest
					// of the loop.
					if (tareaFaseAux.getTarea() != null && tareaFaseAux.getTarea() instanceof TrDocumentoPermitido && 
							((TrDocumentoPermitido)tareaFaseAux.getTarea()).getTipoDocumento() != null &&
							((TrDocumentoPermitido)tareaFaseAux.getTarea()).getTipoDocumento().isMultiple()){
						labelTareaIncorporar.setIcon(imageTareaIncorporarMulti);
					}
					labelTextoTareas.setVisible(false);
					labelTareaIncorporar.setVisible(true);
				} else if (tareaFaseAux.getTarea().getTrTipoTarea() == TrTipoTarea.GENERAR_DOCUMENTO){
					if (tareaFaseAux.getTarea() != null && tareaFaseAux.getTarea() instanceof TrDocumentoPermitido && 
							((TrDocumentoPermitido)tareaFaseAux.getTarea()).getTipoDocumento() != null &&
							((TrDocumentoPermitido)tareaFaseAux.getTarea()).getTipoDocumento().isMultiple()){
						labelTareaGenerar.setIcon(imageTareaGenerarMulti);
					}
					labelTextoTareas.setVisible(false);
					labelTareaGenerar.setVisible(true);
				} else if (tareaFaseAux.getTarea().getTrTipoTarea() == TrTipoTarea.OTROS){
					labelTextoTareas.setVisible(false);
					labelTareaOtras.setVisible(true);
				}
			}
		}
		

	}
}
