/*
 * Edits one TrAvisoTransicion held in the inherited iDatoAsignable: which TrAviso it points to, a
 * validity flag, a check mode and an OK message. inicializarCampos records the working mode in
 * nModoActualDeTrabajo and enables or disables the editors. setValoresAsignables copies an
 * object's values into the controls, and obtenerValoresCampos validates the controls and writes
 * them back into that same object. The check mode is stored as a one-letter code (T, D, A, V) and
 * shown as combo text, so the two methods map it in opposite directions. The selection dialog
 * receives cdAvisos and grafico as they stand when the button is pressed, so setAvisosInvolucrados
 * and setGrafico need to run before that.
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
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.border.BevelBorder;

import modela.bd.obj.TrAviso;
import modela.bd.obj.TrAvisoTransicion;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

public class PropAvisoTransicionJPanel extends JPanelAtributable
{	
	private static final long serialVersionUID = 7557815639512493832L;

	private XYLayout xYLayout = new XYLayout();
	private JLabel tituloPanelLabel = new JLabel();
	private JTextFieldAsignable avisoTextField = new JTextFieldAsignable();
	private JLabel avisoLabel = new JLabel();
	private JLabel comprobarLabel = new JLabel();
	private JLabel msjOkLabel = new JLabel();
    JCheckBoxEx isValidaCheck = new JCheckBoxEx();
	private JFiltroTextArea msjOkTextArea = new JFiltroTextArea();
	private JComboBoxEx comprobarCombo = new JComboBoxEx();
    
	// Gráfico al que pertenecen los elementos
	private DDPGrafico grafico;

	ImageIcon seleccionarIconN = new ImageIcon(
		PropTipoDocumentoJPanel.class.getResource(
		"/modela/ui/icon/seleccionarSmallN.gif"));
	/**
	 * The leading slash makes these resource paths absolute, so they resolve from the classpath
	 * root and not from the package of the class used to load them.
	 */
	ImageIcon seleccionarIconS = new ImageIcon(
		PropTipoDocumentoJPanel.class.getResource(
		"/modela/ui/icon/seleccionarSmallS.gif"));
	
    ImageIcon seleccionarIconD = new ImageIcon(
        PropTipoDocumentoJPanel.class.getResource(
        "/modela/ui/icon/seleccionarSmallD.gif"));
    
	private JButton seleccionarButton = (JButton)CreadorButton.crearBoton(
							1,
							false,
							seleccionarIconN,
							seleccionarIconD,
							seleccionarIconS,
							seleccionarIconS);
	
	// Aviso a seleccionar dentro de un determinado conjunto de avisos
	private ConjuntoDatos cdAvisos = null; 
	
	//color de fuente para restaurar el label avisoLabel
	private Color colorFuenteAvisoLabel = null;
	
	//colores para restaurar el resto de campos
	private Color colorFondoValida = null;
	/**
	 * These stay null until conservarColoresDeFondo fills them, and restaurarColoresDeFondo sets
	 * them back to null after use.
	 */
	private Color colorFondoComprobar = null;
	private Color colorFondoMsjOk = null;


	/**
	 * Any exception from jbInit is printed and swallowed, so construction never fails, though the
	 * panel may then be only partly built.
	 */
	public PropAvisoTransicionJPanel()
	{
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Controls are placed at fixed pixel rectangles by XYLayout. The combo is filled last, so
	 * later calls that select an entry by its text find it.
	 */
	public void jbInit()
	{
		this.setLayout(xYLayout);
		// Asignamos el gráfico
		grafico = null;
		
		// tituloPanelLabel
		tituloPanelLabel.setText("Propiedades del aviso en la transición");
		tituloPanelLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		tituloPanelLabel.setForeground(ModelaUI.colorSeleccion);
		// avisoLabel
		avisoLabel.setText("Aviso:");
		avisoLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		// comprobarLabel
		comprobarLabel.setText("Comprobar:");
		comprobarLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		// Lista de avisos 
		cdAvisos = null;
		// MsjOkLabel
		msjOkLabel.setText("Mensaje OK:");
		// MsjOkTextArea
		avisoTextField.establecerTipografia(1);
		msjOkTextArea.setNumItems(200);
		msjOkTextArea.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		msjOkTextArea.establecerTipografia(1);
		msjOkTextArea.setTipoFiltro(1);
        
		// esValido
		isValidaCheck.setText("Válido");
		isValidaCheck.setFont(ModelaUI.fuentePrincipalNegrita);
		// botón de seleccionar aviso
		seleccionarButton.setBorderPainted(false);
		seleccionarButton.setFocusPainted(false);
		seleccionarButton.addActionListener(
			new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					seleccionarButton_actionPerformed(e);
				}
			});
		
		this.add(tituloPanelLabel, new XYConstraints(0, 0, 385, 15));
		this.add(avisoLabel, new XYConstraints(0, 46, 95, 20));
		this.add(avisoTextField, new XYConstraints(0, 65, 300, 25));
		this.add(seleccionarButton, new XYConstraints(305, 65, 85, 25));
		this.add(isValidaCheck, new XYConstraints(0, 95, 75, 20));
		this.add(comprobarLabel, new XYConstraints(0, 125, 95, 20));
		this.add(comprobarCombo, new XYConstraints(0, 150, 200, 25));
		this.add(msjOkLabel, new XYConstraints(0, 185, 195, 20));
		// The area's scroll wrapper is added rather than the area itself, so long messages scroll
		// inside the 385x57 box.
		this.add(msjOkTextArea.getScrollableArea(), new XYConstraints(0, 207, 385, 57));
		
		// Evento keyListener para el textArea
		msjOkTextArea.addKeyListener(
				new KeyAdapter()
				{
					// A typed tab character (VK_TAB, value 9) moves focus to the validity check
					// box.
					public void keyTyped(KeyEvent evt)
					{
						//  si ha pulsado el caracter TAB
						if (evt.getKeyChar() == KeyEvent.VK_TAB)
						{
							isValidaCheck.requestFocus();
						}
					}
				});
		
		cargarCmbComprobar();
	}
	
	/**
	 * Resets the controls to their defaults: valid checked, an empty message, and "TRAMITAR Y
	 * DESHACER", which obtenerValoresCampos stores as "A". The assigned aviso is cleared only when
	 * one is set.
	 */
	public void limpiarCampos()
	{
		avisoTextField.setText("");
		isValidaCheck.setSelected(true);
		msjOkTextArea.setText("");
		comprobarCombo.setSelectedItem("TRAMITAR Y DESHACER");
		if (avisoTextField.getObjetoAsignable() != null)
		{
			avisoTextField.setObjetoAsignable(null);
		}
	}
	
	/**
     * Inicialiazar los campos del panel en un determinado modo de trabajo.  
     * Modos de trabajo:
     * 		 1: Inserción 
     * 		 2: Borrado
     * 		 3: Modificación
     * 		 4: Búsqueda
     * @param nTipo <code>int</code> Tipo de inicialización.
     */
	public void inicializarCampos(int nTipo)
	{	
		// Controls stay disabled unless the mode is 1 or 3. Modes 2 and 4 keep the label's current
		// colour instead of resetting it to black.
		boolean activo = false;
		boolean bReiniciarColoresLabel = true;
		
		nModoActualDeTrabajo = nTipo;
		
		switch(nTipo)
		{
			case 1:  // Nuevo
				// Insertion replaces the held object with a fresh one, so the next
				// obtenerValoresCampos fills this new object and not the one shown before.
				iDatoAsignable = new TrAvisoTransicion();
				limpiarCampos();
				activo = true;
			break;
			case 2:  // Borrado
				activo = false;
				bReiniciarColoresLabel = false;
			break;
			case 3:  // Modificación
				activo = true;
			break;
			case 4:  //estando activo el buscador
				// Colours are saved here so that restaurarColoresDeFondo can undo any highlighting
				// applied while searching.
				conservarColoresDeFondo();
				bReiniciarColoresLabel = false;
			break;	
			default:
			break;
		} //  end switch
		
		isValidaCheck.setEnabled(activo);
		msjOkTextArea.setEditable(activo);
		comprobarCombo.setEnabled(activo);
		seleccionarButton.setEnabled(activo);
		if( bReiniciarColoresLabel ) avisoLabel.setForeground( Color.BLACK );
	}
	
	public IAsignable getValoresAsignables()
	{
		return iDatoAsignable;
	}
	
	public void setValoresAsignables(IAsignable datosAsignables)
	{
		// A null argument or one of another type is ignored entirely, leaving the previous object
		// and controls in place.
		if (datosAsignables != null && datosAsignables instanceof TrAvisoTransicion)
		{
			iDatoAsignable = datosAsignables;
			//cogemos el objeto asignable dentro del aviso
			TrAvisoTransicion aviso = (TrAvisoTransicion)datosAsignables;

			// When the object has no aviso, the text field keeps whatever aviso it already held.
			if (aviso.getAviso() != null)
			{
				avisoTextField.setObjetoAsignable(aviso.getAviso());
			}
			
			isValidaCheck.setSelected(aviso.isValida());
			msjOkTextArea.setText(aviso.getMensajeOk());
			
			// A null or empty code, or any code other than the four handled below, leaves the
			// combo on its current entry.
			if (aviso.getComprobar() ==null || aviso.getComprobar().equals(""))
			{
				
			}
			else
			{
				// Each code maps to one combo entry, e.g. "D" selects "DESHACER".
				// obtenerValoresCampos applies the reverse mapping.
				if (aviso.getComprobar().equals("T"))
					comprobarCombo.setSelectedItem("TRAMITAR");
				if (aviso.getComprobar().equals("D")) 
					comprobarCombo.setSelectedItem("DESHACER");
				if (aviso.getComprobar().equals("A"))
					comprobarCombo.setSelectedItem("TRAMITAR Y DESHACER");
				if (aviso.getComprobar().equals("V"))
					comprobarCombo.setSelectedItem("VISUALIZAR");
			}
		}
	}
	
	public String getTitulo(int n)
	{
		return "Mantenimiento de aviso en transición";
	}
	
	/**
	 * Returns false and shows a warning when there is no held object, no assigned aviso, or empty
	 * aviso text; nothing is written in that case. Otherwise the controls' values are written into
	 * the held object itself and true is returned.
	 */
	public boolean obtenerValoresCampos()
	{
		TrAvisoTransicion  aviso = null;
        boolean ok = true;
		// Creamos el nuevo aviso
		aviso = new TrAvisoTransicion();
		// If the held object is not a TrAvisoTransicion, this cast throws ClassCastException.
		aviso = (TrAvisoTransicion)iDatoAsignable;
        
        if (aviso == null)
		{
			ok = false;
		}
		if (avisoTextField.getObjetoAsignable() == null)
		{
			ok = false;
		}
		if (avisoTextField.getText().equals(""))
		{
			ok = false;
		}
        
		if(!ok) //faltan datos obligatorios
		{
			JOptionPane.showMessageDialog(null, 
								MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS, 
								MantenimientoJDialog.TEXTO_TITULO_MENSAJES, 
								JOptionPane.WARNING_MESSAGE);
		}
		else
		{
			if (aviso != null) aviso.setAviso((TrAviso)avisoTextField.getObjetoAsignable());
			int nSelectedItem = comprobarCombo.getSelectedIndex();
			if (aviso != null) aviso.setMensajeOk(msjOkTextArea.getText());
			// The selected text is compared exactly against the four labels, e.g. "VISUALIZAR"
			// gives "V"; text matching none of them leaves the stored code unchanged.
			if ((comprobarCombo.getItemAt(nSelectedItem)).toString().equals("TRAMITAR") && aviso != null)
				aviso.setComprobar("T");
			if ((comprobarCombo.getItemAt(nSelectedItem)).toString().equals("DESHACER") && aviso != null)
				aviso.setComprobar("D");
			if ((comprobarCombo.getItemAt(nSelectedItem)).toString().equals("TRAMITAR Y DESHACER") && aviso != null)
				aviso.setComprobar("A");
			if ((comprobarCombo.getItemAt(nSelectedItem)).toString().equals("VISUALIZAR") && aviso != null)
				aviso.setComprobar("V");
			
			if (aviso != null) aviso.setValida(isValidaCheck.isSelected());
		}
		return ok;
	}
	
	/**
	 * Cargar el combo de comprobar.
	 */
	public void cargarCmbComprobar()
	{
		// Clearing first keeps repeated calls from duplicating entries. These labels must match
		// the strings used in setValoresAsignables and obtenerValoresCampos.
		comprobarCombo.removeAllItems();
		comprobarCombo.addItem("TRAMITAR");
		comprobarCombo.addItem("DESHACER");
		comprobarCombo.addItem("TRAMITAR Y DESHACER");
		comprobarCombo.addItem("VISUALIZAR");
		comprobarCombo.setSelectedItem("TRAMITAR Y DESHACER");
	}
	
	/**
	 * Botón de seleccionarButton.
	 * @param e
	 */
	public void seleccionarButton_actionPerformed(ActionEvent e)
	{
		
		// A new dialog is created on each click, so no selection carries over between clicks.
		MantenimientoAvisoJDialog mttoAviso = new MantenimientoAvisoJDialog();
		// Indicarle el gráfico al que pertenece la clase
		mttoAviso.setGrafico(grafico);
		
		// Outside insertion mode, the currently assigned aviso is passed along with the list; on
		// insert only the list is given.
		if (nModoActualDeTrabajo != 1)
		{
			mttoAviso.inicializarListaElementos(cdAvisos, 
										   avisoTextField.getObjetoAsignable());
		}
		else
		{
			mttoAviso.inicializarListaElementos(cdAvisos);
		}
		mttoAviso.setLocationRelativeTo(null);  
		
		// Activamos la posibilidad de seleccionar objetos del mantenimiento
		mttoAviso.activarSeleccion(true);
		
		mttoAviso.setVisible(true);
		
		// The choice is read once setVisible(true) returns. When nothing was chosen, the field and
		// label stay as they were.
		if (mttoAviso.obtenerElementoSeleccionado() != null)
		{
			// Damos al avisoTextField el nuevo objeto asignable
			TrAviso aviso = (TrAviso)mttoAviso.obtenerElementoSeleccionado();
			avisoTextField.setObjetoAsignable(aviso);
			// The changed-value colour stays until inicializarCampos resets it to black (modes 1
			// and 3) or restaurarColoresDeFondo restores the saved colour.
			avisoLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
		}
        
	}
	
	
	/**
	 * Establece el conjunto de avisos
	 *  
	 * @param nuevosAvisos <code>ConjuntoDatos</code> Nuevo conjunto de avisos.
	 */
	public void setAvisosInvolucrados(ConjuntoDatos nuevosAvisos)
	{
		cdAvisos = nuevosAvisos;
	}
	
	/**
	 * Establece el gráfico al que pertenecen los elementos del panel 
	 * 
	 * @param g Gráfico
	 */
	public void setGrafico(DDPGrafico g)
	{
		grafico = g;
	}
	
	/**
	 * Devuelve el identificador del aviso seleccionado
	 * 
	 * @return double Identificador del aviso seleccionado, -1 si no hay ninguno
	 */
	public double getAvisoSeleccionado()
	{
		// Returns -1 when no aviso is assigned, otherwise the aviso's getID() value.
		TrAviso aviso = (TrAviso)avisoTextField.getObjetoAsignable();
		if (aviso == null)
			return -1;
		return aviso.getID();
	}

	public void inicializarFoco() {
		msjOkTextArea.requestFocus();
	}
	
	/**
	 * Guarda los colores actuales de los campos para poder restaurarlos
	 * posteriormente con <code>restaurarColoresDeFondo</code>.
	 */
	public void conservarColoresDeFondo()
	{
		// The label and check box keep their foreground colours and the combo and text area their
		// backgrounds, despite the field names.
		colorFuenteAvisoLabel = avisoLabel.getForeground();
		colorFondoValida = isValidaCheck.getForeground();
		colorFondoComprobar = comprobarCombo.getBackground();
		colorFondoMsjOk = msjOkTextArea.getBackground();
	}
	
	/**
	 * Restaura los colores guardados por <code>conservarColoresDeFondo</code>.
	 */
	public void restaurarColoresDeFondo()
	{
		// Each colour is restored only if it was saved and is then cleared, so a second call
		// changes nothing until conservarColoresDeFondo runs again.
		if( this.colorFuenteAvisoLabel!=null )
		{
			avisoLabel.setForeground(colorFuenteAvisoLabel);
			colorFuenteAvisoLabel = null;
		}

		if( this.colorFondoValida !=null )
		{
			isValidaCheck.setForeground(colorFondoValida);
			colorFondoValida = null;
		}

		if( this.colorFondoComprobar!=null )
		{
			comprobarCombo.setBackground(colorFondoComprobar);
			colorFondoComprobar = null;
		}

		if( this.colorFondoMsjOk!=null )
		{
			msjOkTextArea.setBackground(colorFondoMsjOk);
			colorFondoMsjOk = null;
		}
	}
}
