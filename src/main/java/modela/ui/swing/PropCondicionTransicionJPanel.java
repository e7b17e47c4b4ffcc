/*
 * Edits one TrCondicionTransicion (condition on a transition) in a two-tab Swing panel: the first
 * tab holds the chosen condition, two check boxes, two combos and the OK and no-OK messages, and
 * the second holds the free text. inicializarCampos sets the work mode and which controls are
 * enabled. setValoresAsignables copies the entity into the controls, turning its one-letter codes
 * into combo labels. obtenerValoresCampos checks the input and writes it back into that same
 * entity, turning the labels back into codes. The condition itself can only be changed through the
 * selection button, which opens a MantenimientoCondicionJDialog over the list given to
 * setCondicionesInvolucradas. Both setCondicionesInvolucradas and setGrafico should be called
 * before the button is used.
 */
package modela.ui.swing;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.bd.MantenimientoJDialog;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.ui.swing.excontrols.JCheckBoxEx;
import lordeno.ui.swing.excontrols.JComboBoxEx;
import lordeno.ui.swing.excontrols.JFiltroTextArea;
import lordeno.ui.swing.excontrols.JPanelAtributable;
import lordeno.ui.swing.excontrols.JTextFieldAsignable;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;

import modela.bd.obj.TrCondicion;
import modela.bd.obj.TrCondicionTransicion;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

/**
 * Implementa el servicio de mantenimiento de propiedades de un TrCondicionTransicion.
 */
public class PropCondicionTransicionJPanel extends JPanelAtributable
{
	private static final long				serialVersionUID		= 7075264041058498600L;
	/**
						 * Grafico que representa al tr_diagrama_proceso
						 */
	private DDPGrafico				grafico;
	/**
	 * Set only by setCondicionesInvolucradas and passed on to the selection dialog. It stays null
	 * until set, and jbInit sets it back to null.
	 */
	private ConjuntoDatos			cdCondiciones				= null;				//que tiene la transicion en la que esta esta condicion
	private final XYLayout			xYLayout					= new XYLayout();
	private final JLabel			labelTitulo					= new JLabel();
	private final JTabbedPane		tabbedCondicion				= new JTabbedPane();
	private final JPanel			panelPropiedades			= new JPanel();
	private final JLabel			labelCondicion				= new JLabel();
	/**
	 * Holds the chosen TrCondicion as its assignable object. It is not editable by typing, so only
	 * the selection button, setValoresAsignables and limpiarCampos change it.
	 */
	private final JTextFieldAsignable		condicionTextField			= new JTextFieldAsignable();
	//botones de seleccionado de tr_condicion
	ImageIcon						seleccionarIconN			= new ImageIcon(PropTipoDocumentoJPanel.class
																.getResource(ModelaUI.IMG_SMALL_SELECCION));
	ImageIcon						seleccionarIconS			= new ImageIcon(PropTipoDocumentoJPanel.class
																.getResource(ModelaUI.IMG_SMALL_SELECCION_SOBRE));
	ImageIcon						seleccionarIconD			= new ImageIcon(PropTipoDocumentoJPanel.class
																.getResource(ModelaUI.IMG_SMALL_SELECCION_NO_ENABLED));
	private final JButton			seleccionarButton			= (JButton) CreadorButton.crearBoton(
																1,
																false,
																seleccionarIconN,
																seleccionarIconD,
																seleccionarIconS,
																seleccionarIconS);
	private final JCheckBoxEx		isValidaCheck				= new JCheckBoxEx();
	JCheckBoxEx						isObligatoriaCheck			= new JCheckBoxEx();
	private final JLabel			labelComprobar				= new JLabel();
	private final JComboBoxEx		comprobarCombo				= new JComboBoxEx();
	private final JLabel			labelMostrarMensaje			= new JLabel();
	private final JComboBoxEx		mostrarMsjCombo				= new JComboBoxEx();
	private final JLabel			labelMensajeOk				= new JLabel();
	private final JFiltroTextArea	msjOkTextArea				= new JFiltroTextArea();
	private final JLabel			labelMensajeNoOk			= new JLabel();
	JFiltroTextArea					msjNoOkTextArea				= new JFiltroTextArea();
	private final JPanel			panelParametros				= new JPanel();
	private final JLabel			labelTextoLibre				= new JLabel();
	private final JFiltroTextArea	textoLibreTextArea			= new JFiltroTextArea();
	/**
	 * Colours saved by conservarColoresDeFondo, with null meaning nothing is saved. The fields
	 * named for Valida and Obligatoria keep the check boxes' foreground colours, not their
	 * backgrounds.
	 */
	private Color				colorFuenteCondicionLabel	= null;
	private Color				colorFondoValida			= null;
	private Color				colorFondoObligatoria		= null;
	private Color				colorFondoComprobar			= null;
	private Color				colorFondoMostrarMsj		= null;
	private Color				colorFondoMsjOk				= null;
	private Color				colorFondoMsjNoOk			= null;
	private Color				colorFondoTextoLibre		= null;

	/**
	 * Any exception from jbInit is only printed, so the panel may be left partly built.
	 */
	public PropCondicionTransicionJPanel()
	{
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void jbInit()
	{
		// Resets grafico and cdCondiciones, so calling jbInit again drops values given earlier to
		// setGrafico or setCondicionesInvolucradas.
		grafico = null;
				cdCondiciones = null;
						
		this.setLayout(xYLayout);
		labelTitulo.setText("Propiedades de la condici\u00f3n en la transici\u00f3n");
		labelTitulo.setFont(ModelaUI.fuentePrincipalNegrita);
		labelTitulo.setForeground(ModelaUI.colorSeleccion);
		labelCondicion.setText("Condici\u00f3n:");
		labelCondicion.setFont(ModelaUI.fuentePrincipalNegrita);
		isValidaCheck.setText("V\u00e1lida");
		isValidaCheck.setFont(ModelaUI.fuentePrincipalNegrita);
		isObligatoriaCheck.setText("Obligatoria");
		isObligatoriaCheck.setFont(ModelaUI.fuentePrincipalNegrita);
		labelComprobar.setText("Comprobar:");
		labelComprobar.setFont(ModelaUI.fuentePrincipalNegrita);
		labelMostrarMensaje.setText("Mostrar Mensaje:");
		labelMostrarMensaje.setFont(ModelaUI.fuentePrincipalNegrita);
		labelMensajeOk.setText("Mensaje OK:");
		labelMensajeOk.setFont(new Font("Tahoma", 0, 13));
		labelMensajeNoOk.setText("Mensaje no OK:");
		labelMensajeNoOk.setFont(new Font("Tahoma", 0, 13));
		labelTextoLibre.setText("Texto libre:");
		condicionTextField.establecerTipografia(1);
		condicionTextField.setEnabled(true);
		// Kept enabled but read-only so the condition text shows normally while only a selection
		// can change it.
		condicionTextField.setEditable(false);

		// Fills both combos before layout; each loader also selects its default item.
		cargarCmbComprobar();
		cargarCmbMostrarMsj();

		msjOkTextArea.setNumItems(200);
		msjOkTextArea.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		msjOkTextArea.establecerTipografia(1);
		msjOkTextArea.setTipoFiltro(1);
		msjNoOkTextArea.setNumItems(200);
		msjNoOkTextArea.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		msjNoOkTextArea.establecerTipografia(1);
		msjNoOkTextArea.setTipoFiltro(1);
		textoLibreTextArea.setNumItems(50);
		textoLibreTextArea.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		textoLibreTextArea.establecerTipografia(1);
		textoLibreTextArea.setTipoFiltro(1);
		this.add(labelTitulo, new XYConstraints(0, 0, 385, 15));
		//panelPropiedades
		panelPropiedades.setLayout(new XYLayout());
		panelPropiedades.add(labelCondicion, new XYConstraints(10, 10, 95, 20));
		panelPropiedades.add(condicionTextField, new XYConstraints(10, 29, 300, 25));
		panelPropiedades.add(seleccionarButton, new XYConstraints(315, 29, 85, 25));
		panelPropiedades.add(isValidaCheck, new XYConstraints(10, 56, 75, 20));
		panelPropiedades.add(isObligatoriaCheck, new XYConstraints(110, 56, 120, 20));
		panelPropiedades.add(labelComprobar, new XYConstraints(10, 85, 95, 20));
		panelPropiedades.add(comprobarCombo, new XYConstraints(10, 110, 200, 25));
		panelPropiedades.add(labelMostrarMensaje, new XYConstraints(247, 85, 130, 20));
		panelPropiedades.add(mostrarMsjCombo, new XYConstraints(247, 110, 150, 25));
		panelPropiedades.add(labelMensajeOk, new XYConstraints(10, 145, 195, 20));
		// Each text area is added through its scrollable wrapper rather than directly.
		panelPropiedades.add(msjOkTextArea.getScrollableArea(), new XYConstraints(10, 167, 385, 57));
		panelPropiedades.add(labelMensajeNoOk, new XYConstraints(10, 230, 195, 20));
		panelPropiedades.add(msjNoOkTextArea.getScrollableArea(), new XYConstraints(10, 252, 385, 57));
		//panelParametros
		panelParametros.setLayout(new XYLayout());
		panelParametros.add(labelTextoLibre, new XYConstraints(10, 10, 100, 20));
		panelParametros.add(textoLibreTextArea.getScrollableArea(), new XYConstraints(10, 29, 385, 40));

		seleccionarButton.setBorderPainted(false);
		seleccionarButton.setFocusPainted(false);
		seleccionarButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				seleccionarButton_actionPerformed(e);
			}
		});

		// Gives the Tab key a fixed focus path: OK message, then no-OK message (next listener),
		// then the Obligatoria check box.
		msjOkTextArea.addKeyListener(
				new KeyAdapter(){
					public void keyTyped(KeyEvent evt) {
						if (evt.getKeyChar() == '\t'){
							msjNoOkTextArea.requestFocus();
						}
					}
				}
		);
		
		msjNoOkTextArea.addKeyListener(
				new KeyAdapter(){
					public void keyTyped(KeyEvent evt) {
						if (evt.getKeyChar() == '\t'){
							isObligatoriaCheck.requestFocus();
						}
					}
				}
		);

		tabbedCondicion.add("Propiedades", panelPropiedades);
		tabbedCondicion.add("Par\u00e1metros", panelParametros);
		// Both tabs sit inside the tabbed pane, placed just below the title label.
		this.add(tabbedCondicion, new XYConstraints(0, 25, 405, 340)); //ponemos el tabbedPane y dentro sus paneles

	}

	/**
							 * deja los campos en blanco
							 */
	public void limpiarCampos()
	{
		// Resets every control to the defaults also used by the combo loaders: Válida checked,
		// Obligatoria unchecked, Comprobar "TRAMITAR Y DESHACER" and Mostrar Mensaje "AMBOS".
		condicionTextField.setText("");
		isObligatoriaCheck.setSelected(false);
		isValidaCheck.setSelected(true);
		msjOkTextArea.setText("");
		msjNoOkTextArea.setText("");
		comprobarCombo.setSelectedItem("TRAMITAR Y DESHACER");
		mostrarMsjCombo.setSelectedItem("AMBOS");
				textoLibreTextArea.setText("");
				
				// Clears the held TrCondicion as well as the text. Afterwards
				// getCondicionSeleccionada returns -1 and obtenerValoresCampos rejects the input
				// until a new condition is chosen.
				if (condicionTextField.getObjetoAsignable() != null)
			{
				condicionTextField.setObjetoAsignable(null);
		}
	}//Fin del limpiarCampos

	/**
	 * Inicializa los controles según el tipo de operacion:
	 * habilita o deshabilita los campos de edición.
	 * @param nTipo 		puede ser alta, sólo lectura, modificacion o visualización
	 */
	public void inicializarCampos(int nTipo)
	{

		// activo decides whether the editing controls are enabled. It is true only for mode 1
		// (alta) and mode 3 (modificación); every other value, including unknown ones, disables
		// them.
		boolean activo = false;
		boolean bReiniciarColoresLabel = true;

		// Saved so seleccionarButton_actionPerformed can tell alta (1) from the other modes.
		nModoActualDeTrabajo = nTipo;
		//Inicializamos los atributos de la clase

				switch (nTipo)
				{
			case 1 : //alta
				// In alta a fresh entity is created, and obtenerValoresCampos later fills this
				// same object.
				iDatoAsignable = new TrCondicionTransicion();
				limpiarCampos();
				activo = true;
									break;
				case 2 : //sólo lectura
									activo = false;
					bReiniciarColoresLabel = false;
									break;
			case 3 : //modificacion
					activo = true;
					break;
			case 4 : //visualizar
				// Visualizar keeps activo false and saves the current colours so
				// restaurarColoresDeFondo can undo later highlighting.
				conservarColoresDeFondo();
				bReiniciarColoresLabel = false;
				break;
				default :
									break;
				}


		isObligatoriaCheck.setEnabled(activo);
		isValidaCheck.setEnabled(activo);
		msjOkTextArea.setEditable(activo);
		msjNoOkTextArea.setEditable(activo);
		comprobarCombo.setEnabled(activo);
		mostrarMsjCombo.setEnabled(activo);
		seleccionarButton.setEnabled(activo);
		textoLibreTextArea.setEditable(activo);

		// The condition label goes back to black for modes 1, 3 and any unlisted value. Modes 2
		// and 4 keep whatever colour it has.
		if (bReiniciarColoresLabel) labelCondicion.setForeground(Color.BLACK); //Si no es modo lectura ni visualizar

	} //Fin de inicializarCampos


	/**
									 * Devuelve los valores en los campos de edición en un CondicionTransicion
									 * @see modela.bd.obj.TrCondicionTransicion
									 * @return elemento (Object) con los valores mostrados por pantalla
									 */
	public IAsignable getValoresAsignables()
	{
		// Returns the same object that obtenerValoresCampos writes into. Screen values are only
		// reflected here after that method has succeeded.
		return (iDatoAsignable);
		}

	/**
	 * Establece los valores de los campos de edición a partir del objeto
	 * que se pasa por parámetro, si éste no es nulo.
	 * @param datosAsignables (Object) datos a representar en los campos de edicion
	 */
	public void setValoresAsignables(IAsignable datosAsignables)
	{
		// Null or any other type is ignored, leaving every control and iDatoAsignable unchanged.
		if ( (datosAsignables != null) && (datosAsignables instanceof TrCondicionTransicion))
			{
						iDatoAsignable = datosAsignables;
			TrCondicionTransicion condicion = (TrCondicionTransicion) datosAsignables;

			// A null condition leaves the text field holding whatever object it already had.
			// Calling limpiarCampos first clears it.
			if (condicion.getCondicion() != null) condicionTextField.setObjetoAsignable(condicion.getCondicion());
			isObligatoriaCheck.setSelected(condicion.isObligatoria());
			isValidaCheck.setSelected(condicion.isValida());
			msjOkTextArea.setText(condicion.getMensajeOk());
			msjNoOkTextArea.setText(condicion.getMensajeNoOk());
			
			// Maps the stored code to a combo label: T is TRAMITAR, D is DESHACER, A is TRAMITAR Y
			// DESHACER and V is VISUALIZAR. Null, empty or unknown codes leave the current
			// selection; for example "X" keeps the default set by the loader.
			if (condicion.getComprobar() != null && !condicion.getComprobar().equals(""))
			{
				if (condicion.getComprobar().equals("T")) comprobarCombo.setSelectedItem("TRAMITAR");
				if (condicion.getComprobar().equals("D")) comprobarCombo.setSelectedItem("DESHACER");
				if (condicion.getComprobar().equals("A")) comprobarCombo.setSelectedItem("TRAMITAR Y DESHACER");
				if (condicion.getComprobar().equals("V")) comprobarCombo.setSelectedItem("VISUALIZAR");
			}
			if (condicion.getMostrarMsj() != null && !condicion.getMostrarMsj().equals(""))
			{
				if (condicion.getMostrarMsj().equals("O")) mostrarMsjCombo.setSelectedItem("OK");
				if (condicion.getMostrarMsj().equals("N")) mostrarMsjCombo.setSelectedItem("NO OK");
				if (condicion.getMostrarMsj().equals("A")) mostrarMsjCombo.setSelectedItem("AMBOS");
				if (condicion.getMostrarMsj().equals("I")) mostrarMsjCombo.setSelectedItem("NINGUNO");
			}
			textoLibreTextArea.setText(condicion.getTextoLibre());
						}
										}

	/**
	 * retorna el título a mostrar en el JDialog
	 */
	public String getTitulo(int n)
	{
		// The argument is ignored; the title is always the same.
		return ("Mantenimiento de condici\u00f3n en transici\u00f3n");
	}

	/**
	 * Este método obtiene los valores introducidos por pantalla
	 * @return boolean - el éxito o fracaso de la operación
	 */
	public boolean obtenerValoresCampos()
	{
		//inicializamos los atributos de la clase
		boolean ok = true;
		TrCondicionTransicion
			condicion		= null;
		int nSelectedItem = 0;
		
		condicion = new TrCondicionTransicion();
		condicion = (TrCondicionTransicion) iDatoAsignable;
		// Works directly on iDatoAsignable, so it needs an entity from alta mode or from
		// setValoresAsignables. Without one, the result is false.
		if (condicion == null) ok = false;

		//evaluamos si faltan datos importantes: la condicion no puede ser nula ni vacia
		if (condicionTextField.getObjetoAsignable() == null) ok = false;
		// Both the held TrCondicion and its visible text must be present. One warning covers every
		// missing item.
		if (condicionTextField.getText().equals("")) ok = false;

		//Si existen errores se nuestra una advertencia al usuario
		if (!ok)
			JOptionPane.showMessageDialog(null, MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS, MantenimientoJDialog.TEXTO_TITULO_MENSAJES,
										  JOptionPane.WARNING_MESSAGE);
				else
		{
			//Si no existen errores se continua obteniedo los datos
			if (condicion != null) condicion.setCondicion((TrCondicion) condicionTextField.getObjetoAsignable());
				//Comprobar
				nSelectedItem = comprobarCombo.getSelectedIndex();
				
				// Nothing is written unless every check passed. In that case the entity's fields
				// are overwritten in place.
				if (condicion != null)
			{
				//mensaje OK
				condicion.setMensajeOk(msjOkTextArea.getText());
				//mensaje NO OK
				condicion.setMensajeNoOk(msjNoOkTextArea.getText());
			}
				// Turns the selected label back into its code, the inverse of
				// setValoresAsignables. For example, index 2, "TRAMITAR Y DESHACER", stores "A".
				// The labels must match the loader's items exactly.
				if (comprobarCombo.getItemAt(nSelectedItem).toString().equals("TRAMITAR") && condicion != null) condicion.setComprobar( "T");
			if (comprobarCombo.getItemAt(nSelectedItem).toString().equals("DESHACER") && condicion != null) condicion.setComprobar( "D");
			if (comprobarCombo.getItemAt(nSelectedItem).toString().equals("TRAMITAR Y DESHACER") && condicion != null) condicion.setComprobar( "A");
			if (comprobarCombo.getItemAt(nSelectedItem).toString().equals("VISUALIZAR") && condicion != null) condicion.setComprobar( "V");
				//Mostrar mensaje
				nSelectedItem = mostrarMsjCombo.getSelectedIndex();
				
			// Same inverse mapping for the message mode. For example, "NINGUNO" stores "I".
			if (mostrarMsjCombo.getItemAt(nSelectedItem).toString().equals("OK") && condicion != null) condicion.setMostrarMsj( "O");
			if (mostrarMsjCombo.getItemAt(nSelectedItem).toString().equals("NO OK") && condicion != null) condicion.setMostrarMsj( "N");
			if (mostrarMsjCombo.getItemAt(nSelectedItem).toString().equals("AMBOS") && condicion != null) condicion.setMostrarMsj( "A");
			if (mostrarMsjCombo.getItemAt(nSelectedItem).toString().equals("NINGUNO") && condicion != null) condicion.setMostrarMsj( "I");

			//Validada
			if (condicion != null)
			{
				condicion.setObligatoria(isObligatoriaCheck.isSelected());
				condicion.setValida(isValidaCheck.isSelected());
			}
					//texto libre
					condicion.setTextoLibre(textoLibreTextArea.getText());
                                }

		// True only when an entity exists and a condition is chosen. On false the entity keeps its
		// previous values.
		return (ok);
                        }

	/**
	 * removeAllItems first, so repeated calls do not duplicate entries. These four strings are
	 * compared literally in limpiarCampos, setValoresAsignables and obtenerValoresCampos.
	 */
	public void cargarCmbComprobar()
	{
		comprobarCombo.removeAllItems();
		comprobarCombo.addItem("TRAMITAR");
		comprobarCombo.addItem("DESHACER");
		comprobarCombo.addItem("TRAMITAR Y DESHACER");
		comprobarCombo.addItem("VISUALIZAR");
		//Seleccionamos tambien en combo el tramitar y deshacer
		comprobarCombo.setSelectedItem("TRAMITAR Y DESHACER");
	}

	/**
	 * Same pattern as cargarCmbComprobar. Its four labels must match the strings used in the
	 * mapping code.
	 */
	public void cargarCmbMostrarMsj()
	{
		mostrarMsjCombo.removeAllItems();
		mostrarMsjCombo.addItem("OK");
		mostrarMsjCombo.addItem("NO OK");
		mostrarMsjCombo.addItem("AMBOS");
         		mostrarMsjCombo.addItem("NINGUNO");
		//Seleccionamos tambien en combo el ambos
		mostrarMsjCombo.setSelectedItem("AMBOS");
		}

  //Muestra un MantenimientoCondicionJDialog con las condiciones involucradas. Si no estamos en el modo alta,
  //se le pasa tambien la condicion actual del textField.

	public void seleccionarButton_actionPerformed(ActionEvent e)
	{
		
		// A new dialog is built on every click, so no selection state survives between clicks.
		MantenimientoCondicionJDialog
			mttoCondicion = new MantenimientoCondicionJDialog();

		mttoCondicion.setGrafico(grafico);

		    // Outside alta mode, the dialog also receives the condition currently held by the text
		    // field.
		    if (nModoActualDeTrabajo != 1)
				mttoCondicion.inicializarListaElementos(cdCondiciones, condicionTextField.getObjetoAsignable());
		   else
			//Mostramos las condiciones para poder hacer la seleccion
			mttoCondicion.inicializarListaElementos( cdCondiciones );
		// A null argument centres the dialog on the screen.
		mttoCondicion.setLocationRelativeTo(null);
		mttoCondicion.activarSeleccion(true);
		// The selection is read as soon as setVisible returns.
		mttoCondicion.setVisible(true);

		//Se reciben los cambios y se muestran
		if (mttoCondicion.obtenerElementoSeleccionado() != null)
							{
			// A chosen condition replaces the held one and colours the label as being modified. It
			// also overwrites the free text with the condition's own text and highlights that
			// area. With no selection nothing changes.
			TrCondicion condicion = (TrCondicion) mttoCondicion.obtenerElementoSeleccionado();
			condicionTextField.setObjetoAsignable(condicion);
			labelCondicion.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
			textoLibreTextArea.setText(condicion.getTextoLibre());
			textoLibreTextArea.setBackground(ModelaUI.colorFondoTextoModificandose);
		}
	} //fin de public void seleccionarButton_actionPerformed( ActionEvent e)

	/**
	 * Supplies the conditions the selection dialog lists. It is null until this is called, and
	 * again after jbInit.
	 */
	public void setCondicionesInvolucradas(ConjuntoDatos nuevasCondiciones)
		{
			cdCondiciones = nuevasCondiciones;
			}

	/**
	 * Almacena en grafico la herramienta que contiene a este mantenimiento.
	 * @param nuevoGrafico
	 */
	public void setGrafico(DDPGrafico nuevoGrafico)
		{
		// Passed to every selection dialog this panel opens.
		grafico = nuevoGrafico;
	}

	/**
	 * @return ID de la condicion seleccionada; si no hay condicion seleccionada, devuelve -1
	 */
	public double getCondicionSeleccionada()
	{
		// Assumes the text field only ever holds a TrCondicion.
		TrCondicion condicionSeleccionada = (TrCondicion) condicionTextField.getObjetoAsignable();
		
		// The ID is returned as a double, with -1 standing for no chosen condition.
		if (condicionSeleccionada == null)
			return -1;
		else{//hay condicion
					return (condicionSeleccionada.getID());
				}
	}

/**
 * Establece el foco en el mensaje OK.
 */
	public void inicializarFoco()
		{
		// Used to put the cursor in the first message area.
		msjOkTextArea.requestFocus();
		}
	
	/**
	 * Conserva los colores de fondo para restaurarlos posteriormente.
	 */
	public void conservarColoresDeFondo()
	{
		// Takes one snapshot of the colours. It is called by inicializarCampos in mode 4, and each
		// call replaces the previous snapshot.
		colorFuenteCondicionLabel = labelCondicion.getForeground();
		colorFondoValida = isValidaCheck.getForeground();
		colorFondoObligatoria = isObligatoriaCheck.getForeground();
		colorFondoComprobar = comprobarCombo.getBackground();
		colorFondoMostrarMsj = mostrarMsjCombo.getBackground();
		colorFondoMsjOk = msjOkTextArea.getBackground();
		colorFondoMsjNoOk = msjNoOkTextArea.getBackground();
		colorFondoTextoLibre = textoLibreTextArea.getBackground();
	}
	
	/**
	 * Restaura los colores de fondo que se han conservado. Si se llama varias veces sin llamar a conservarColoresDeFondo
	 * entre las llamadas, sólo la primera habrá tenido efecto.
	 * 
	 * @see #conservarColoresDeFondo
	 */
	public void restaurarColoresDeFondo()
	{
		// Each saved colour is applied once and then set to null, so a second call without a new
		// snapshot changes nothing. Controls with no saved colour keep their current one.
		if (colorFuenteCondicionLabel != null)
		{
			labelCondicion.setForeground(colorFuenteCondicionLabel);
			colorFuenteCondicionLabel = null;
		}
				if (colorFondoValida != null)
		{
			isValidaCheck.setForeground(colorFondoValida);
			colorFondoValida = null;
		}
		if (colorFondoObligatoria != null)
		{
			isObligatoriaCheck.setForeground(colorFondoObligatoria);
			colorFondoObligatoria = null;
		}
		if (colorFondoComprobar != null)
		{
			comprobarCombo.setBackground(colorFondoComprobar);
			colorFondoComprobar = null;
		}
		if (colorFondoMostrarMsj != null)
		{
			mostrarMsjCombo.setBackground(colorFondoMostrarMsj);
			colorFondoMostrarMsj = null;
		}
		if (colorFondoMsjOk != null)
		{
			msjOkTextArea.setBackground(colorFondoMsjOk);
			colorFondoMsjOk = null;
		}
		if (colorFondoMsjNoOk != null)
		{
			msjNoOkTextArea.setBackground(colorFondoMsjNoOk);
			colorFondoMsjNoOk = null;
		}
		if (colorFondoTextoLibre != null)
		{
			textoLibreTextArea.setBackground(colorFondoTextoLibre);
			colorFondoTextoLibre = null;
		}

				}

}
