/*
 * Swing panel for editing a task's name, description and task type, plus a card area below that
 * switches between a block subpanel and a document subpanel. The type combo drives everything:
 * each selection change calls visualizarPanel, which shows the matching card and, in mode 1 only,
 * may replace the edited object with a new one of the matching subtype. setValoresAsignables
 * copies a task into the fields, and obtenerValoresCampos checks them. It then lets the active
 * subpanel fill its own object, writes name, description and type into that object, and asks the
 * user to align the task type with the block or document kind. The flag m_bCambioTipo is raised
 * around selections made by the code itself, so the listener does not discard the object being
 * saved.
 */
package modela.ui.swing;

import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.bd.MantenimientoJDialog;
import lordeno.ui.swing.excontrols.JComboBoxAsignable;
import lordeno.ui.swing.excontrols.JFiltroTextArea;
import lordeno.ui.swing.excontrols.JFiltroTextField;
import lordeno.ui.swing.excontrols.JPanelAtributable;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import modela.bd.obj.TrBloquePermitido;
import modela.bd.obj.TrDocumentoPermitido;
import modela.bd.obj.TrTarea;
import modela.bd.obj.TrTipoTarea;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

public class PropTareaJPanel extends JPanelAtributable {

	private static final long serialVersionUID = 3430448413396001067L;

	/**
	 * Construye un objeto PropTareaJPanel
	 */
	public PropTareaJPanel() {
		// Any exception thrown while building the panel is printed and construction still returns.
		try {
			jbInit();
		}catch( Exception e ){
			e.printStackTrace();
		}
	}
	
	/**
	 * XYLayout1.
	 */
	private XYLayout xYLayout1 = new XYLayout();
	
	/**
	 * jLabel1.
	 */
	private JLabel jLabel1 = new JLabel();
	
	/**
	 * nombreField.
	 */
	private JFiltroTextField nombreField = new JFiltroTextField();
	
	/**
	 * jLabel2.
	 */
	private JLabel jLabel2 = new JLabel();
	
	/**
	 * descripArea.
	 */
	private JFiltroTextArea descripArea = new JFiltroTextArea();
	
	/**
	 * jLabel3.
	 */
	private JLabel jLabel3 = new JLabel();
	
	/**
	 * jLabel4.
	 */
	private JLabel jLabel4 = new JLabel();
	
	/**
	 * comboTipoTarea.
	 */
	JComboBoxAsignable comboTipoTarea = new JComboBoxAsignable();
	
	/**
	 * nuevoTipoButton.
	 */
	private JButton nuevoTipoButton = new JButton();

	/**
	 * jbInit
	 */
	public void jbInit(){
		// Every child is placed at absolute coordinates through XYConstraints, so moving one
		// widget means adjusting the y offsets of those below it.
		setLayout(xYLayout1);
		jLabel1.setText("Nombre:");
		jLabel1.setFont(ModelaUI.fuentePrincipalNegrita);
		
		m_bCambioTipo = false;
		nombreField.setTipoFiltro(1);
		nombreField.setNumItems(50);
		nombreField.setEnabled(true);
		// Name and description are shown but neither editable nor focusable here, so their text
		// arrives only through setValoresAsignables, setNombre, setDescripcion or limpiarCampos.
		nombreField.setEditable(false);
		nombreField.setFocusable(false);
		jLabel2.setText("Descripción:");
		jLabel2.setFont(ModelaUI.fuentePrincipalNegrita);
		descripArea.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		descripArea.establecerTipografia(1);
		descripArea.setTipoFiltro(1);
		descripArea.setNumItems(250);
		descripArea.setEnabled(true);
		descripArea.setEditable(false);
		descripArea.setFocusable(false);
		jLabel3.setText("Propiedades de la tarea");
		jLabel3.setFont(ModelaUI.fuentePrincipalNegrita);
		jLabel3.setForeground(ModelaUI.colorSeleccion);
		jLabel4.setText("Tipo:");
		jLabel4.setFont(ModelaUI.fuentePrincipalNegrita);
		nuevoTipoButton.setText("Nuevo");
		this.add(jLabel3, new XYConstraints(   0, 0, 215, 25));
		this.add(jLabel4, new XYConstraints(   0, 50, 40, 20));
		this.add(comboTipoTarea, new XYConstraints(0,70, 345,  25));
		this.add(jLabel1, new XYConstraints( 0,100, 65,  20));
		this.add(nombreField,  new XYConstraints( 0, 120, 345, 25));
		this.add(jLabel2 , new XYConstraints( 0, 150, 120, 20));
		// The description area is added through its scrollable wrapper, so the scroll pane, not
		// the bare area, is what the layout sizes.
		this.add(descripArea. getScrollableArea(), new XYConstraints( 0, 170, 345,120));
		
		// Creación de los paneles de propiedades adicionales de bloques y documentos.
		documentoPanel = new PropDocumentoPermitidoJPanel(this);
		bloquePanel	   = new PropBloquePermitidoJPanel(this);
		// The card names "Bloque" and "Documento" are the keys visualizarPanel passes to show, so
		// renaming one here requires renaming it there.
		proAdicionalesPanel = new JPanel(new CardLayout());
		proAdicionalesPanel.add(bloquePanel, "Bloque");
		proAdicionalesPanel.add(documentoPanel, "Documento");		
		this.add(proAdicionalesPanel, new XYConstraints( 0, 280, 500, 70));
		
		// This listener also runs on selections made in code (addItem, setSelectedIndex,
		// setSelectedItem), which is why m_bCambioTipo exists.
		comboTipoTarea.addActionListener(new ActionListener(){
			public void actionPerformed( ActionEvent e ) {
    			visualizarPanel();
			}
		});
		
		// The dialog is modal, so setVisible blocks until it closes; an accepted type is appended
		// after the four fixed entries, at index 4 or later.
		nuevoTipoButton.addActionListener(new ActionListener(){
			public void actionPerformed( ActionEvent ev ) {
				AgregarTipoTareaJDialog nuevoTipoJDialog = new AgregarTipoTareaJDialog();
				nuevoTipoJDialog.setModal( true );
				nuevoTipoJDialog.setLocationRelativeTo(null);
				nuevoTipoJDialog.setVisible( true );
				if (nuevoTipoJDialog.isAcepta()) {
					TrTipoTarea tipoTarea = new TrTipoTarea();
					tipoTarea.setTipo( nuevoTipoJDialog.getNombreTipo() );
					tipoTarea.setDescripTipoActual( nuevoTipoJDialog.getDescripTipo() );
					comboTipoTarea.addItem( tipoTarea );
					tipoTarea = null;
				}
				nuevoTipoJDialog = null;
			}
		});
		
		descripArea.addKeyListener(new KeyAdapter() {
			public void keyTyped( KeyEvent evt ) { 
				if( evt.getKeyChar() == '\t' ) { 
				}
			}
		});
		
		// Loading the combo fires the listener, but m_nTipoUtilidad is still 0 here, so
		// visualizarPanel only switches the card and creates no object.
		cargarCmbTiposTarea();
	}
	
	/**
	 * Limpia los campos de la ventana.
	 */
	public void limpiarCampos() {
		nombreField.setText("");
		descripArea.setText("");
		// Resetting the combo to index 0 goes through the listener, which shows the "Bloque" card
		// for MANIPULAR_DATOS.
		comboTipoTarea.setSelectedIndex(0);
		
		// Null checks keep the reset usable even if jbInit failed before the subpanels were
		// created.
		if (bloquePanel != null)
			bloquePanel.limpiarCampos();
		if (documentoPanel != null)
			documentoPanel.limpiarCampos();
	}
	
	/**
	 *
	 * Realiza la conversión de datos del formulario a un objeto IAsignable.
	 */
	public IAsignable getValoresAsignables() {
		// For block or document tasks the subpanel owns the edited object, so the result comes
		// from it; a plain task is returned as stored, after obtenerValoresCampos has updated it
		// in place.
		if ( iDatoAsignable instanceof TrBloquePermitido )
			return this.bloquePanel.getValoresAsignables();
		else if ( iDatoAsignable instanceof TrDocumentoPermitido )
			return this.documentoPanel.getValoresAsignables();
		else
			return iDatoAsignable;
	}
	
	/**
	 *
	 * Carga en los campos del formulario los datos de un objeto IAsignable.
	 * @param datosAsignables 
	 */
	public void setValoresAsignables ( IAsignable datosAsignables ) {
		TrTarea tarea = null;

		// The argument is stored even when it is null or not a TrTarea, but in that case no field
		// is changed.
		iDatoAsignable = datosAsignables;
		// The three casts below all assign the same object to tarea; only the subtype tests that
		// follow decide which subpanel receives it.
		if ( datosAsignables != null && datosAsignables instanceof TrTarea ) {
			if (datosAsignables instanceof TrBloquePermitido)
				tarea = (TrBloquePermitido) datosAsignables;
			if (datosAsignables instanceof TrDocumentoPermitido)
				tarea = (TrDocumentoPermitido) datosAsignables;
			if (!(datosAsignables instanceof TrBloquePermitido) && !(datosAsignables instanceof TrDocumentoPermitido))
				tarea = (TrTarea) datosAsignables;
			// The raw NOMBRE value is checked for null, but the text comes from getNombre.
			if (tarea != null && tarea.getNOMBRE() != null)
				nombreField.setText( tarea.getNombre() ); 
			if (tarea != null && tarea.getDESCRIPCION() != null)
				descripArea.setText( tarea.getDescripcion() ); 
			// Changing the selection fires visualizarPanel, which switches the card to match the
			// task's type.
			if (tarea != null && tarea.getTrTipoTarea() != null)
				comboTipoTarea.setSelectedItem(tarea.getTrTipoTarea());
			
			// Es Bloque Permitido
			if (tarea instanceof TrBloquePermitido) {
				proAdicionalesPanel.setVisible(true);
				bloquePanel.setValoresAsignables(datosAsignables);
			}
			if ( tarea instanceof TrDocumentoPermitido ){ 
				proAdicionalesPanel.setVisible(true);
				documentoPanel.setValoresAsignables(datosAsignables);
			}
			// Es una tarea
			if (!(tarea instanceof TrBloquePermitido) && !(tarea instanceof TrDocumentoPermitido))
				proAdicionalesPanel.setVisible(false);
		}
	}
	

	/**
	 * 
	 * getTitulo
	 * @param nTipo 
	 * @return String
	 */
	public String getTitulo ( int nTipo ) {
		// The title is the same for every nTipo.
		String titulo = "Mantenimiento de tareas";
		
		return titulo;
	}

	/**
	 * 
	 * obtenerValoresCampos
	 */
	public boolean obtenerValoresCampos() {
		String strTipo = "";
		TrTarea tarea = null;
		// The flag is cleared at the start so that a value left over from an earlier call cannot
		// block object creation.
		m_bCambioTipo = false;
		boolean ok = true;
		
		// A blank name or description, or no selected type, marks the form invalid.
		if ((nombreField.getText() == null) ||
			(descripArea.getText() == null) ||
			(comboTipoTarea.getSelectedItem() == null))
			ok = false;
	
		if ((nombreField.getText().equals("")) ||
			(descripArea.getText().equals("")))
			ok = false;
		if ( ok == false ) {
			JOptionPane.showMessageDialog( null, MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS, MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE );
			// Mode 3 takes the default branch of inicializarCampos: it disables the combo and
			// passes 3 to the active subpanel. Because m_nTipoUtilidad becomes 3, later combo
			// changes stop creating objects; ok stays false, so the method returns false.
			inicializarCampos(3);
		}
		else if ( iDatoAsignable instanceof TrBloquePermitido ){
			// The subpanel validates its own fields first; if it rejects them, none of this
			// panel's values are written.
			if ( bloquePanel.obtenerValoresCampos() == false ){
				return false;
			}
			
			// tarea is the subpanel's object, so name, description and type are written into what
			// getValoresAsignables later returns.
			tarea = (TrBloquePermitido) bloquePanel.getValoresAsignables();
				
			TrBloquePermitido bloqueAux = (TrBloquePermitido) bloquePanel.getValoresAsignables();
			// strTipo holds the end block's type as text, such as "OTROS", and is checked in the
			// block branch below.
			strTipo = bloqueAux.getBloqueFin().getTipoBloque().toString();
		}
		else if ( iDatoAsignable instanceof TrDocumentoPermitido ){ 
			if (  documentoPanel.obtenerValoresCampos() == false ){
				return false;
			}
			
			tarea = (TrDocumentoPermitido) documentoPanel.getValoresAsignables();
			
			TrDocumentoPermitido docAux = (TrDocumentoPermitido) documentoPanel.getValoresAsignables();
			// For documents strTipo is the document type's getIncGen code; the checks below treat
			// "G" as generated and "I" as incorporated.
			strTipo = docAux.getTipoDocumento().getIncGen();
		}
		else{
			// A plain task is edited in place, with no type reconciliation.
			tarea = (TrTarea) iDatoAsignable; 
		}
		
		if ( ok == true ) {
			tarea.setNOMBRE( nombreField.getText() );
			tarea.setDESCRIPCION( descripArea.getText() );
			
			// The type is read back by index, so it is the object currently held in the combo.
			int nSelectedItem = this.comboTipoTarea.getSelectedIndex();
			tarea.setTrTipoTarea((TrTipoTarea) comboTipoTarea.getItemAt(nSelectedItem) );
			
			// Example: a document with code "G" saved while the combo shows INCORPORAR_DOCUMENTO
			// opens a Yes/No dialog with No as the default; Yes switches the type, and No returns
			// false.
			if ( tarea instanceof TrDocumentoPermitido ){ 
				if( strTipo.equals("G") )
				{
					String strTipoTarea = tarea.getTrTipoTarea().getNombre();
					if ( !strTipoTarea.equals("GENERAR_DOCUMENTO") )
					{
						Object[] options = {"Sí", "No"};
						int n = JOptionPane.showOptionDialog(this,
						"Se está intentando guardar un tipo de documento GENERADO para un tipo de tarea INCORPORAR_DOCUMENTO.\n ¿Desea actualizar el tipo de tarea?",
						"Atención",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE,
						null,
						options,
						options[1]);
						if (n == JOptionPane.YES_OPTION)
						{
							// The fixed indices depend on the order set in cargarCmbTiposTarea: 0
							// MANIPULAR_DATOS, 1 GENERAR_DOCUMENTO, 2 INCORPORAR_DOCUMENTO, 3
							// OTROS.
							tarea.setTrTipoTarea((TrTipoTarea) comboTipoTarea.getItemAt(1));
							// With the flag raised, the listener fired by setSelectedItem only
							// switches the card, and crearDatoAsignable cannot replace the object
							// being saved.
							m_bCambioTipo = true;
							comboTipoTarea.setSelectedItem(TrTipoTarea.GENERAR_DOCUMENTO);
							m_bCambioTipo = false;
						}
						else
							ok = false;
					}
				}
				// Code "I" requires INCORPORAR_DOCUMENTO; a code other than "G" or "I" passes with
				// no check.
				if( strTipo.equals("I") )
				{
					String strTipoTarea = tarea.getTrTipoTarea().getNombre();
					if ( !strTipoTarea.equals("INCORPORAR_DOCUMENTO") )
					{						
						Object[] options = {"Sí", "No"};
						int n = JOptionPane.showOptionDialog(this,
						"Se está intentando guardar un tipo de documento INCORPORADO para un tipo de tarea GENERAR_DOCUMENTO.\n ¿Desea actualizar el tipo de tarea?",
						"Atención",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE,
						null,
						options,
						options[1]);
						if (n == JOptionPane.YES_OPTION)
						{
							tarea.setTrTipoTarea((TrTipoTarea) comboTipoTarea.getItemAt(2));
							m_bCambioTipo = true;
							comboTipoTarea.setSelectedItem(TrTipoTarea.INCORPORAR_DOCUMENTO);
							m_bCambioTipo = false;
						}
						else
							ok = false;
					}
				}
			}
			else if( tarea instanceof TrBloquePermitido ){
				// An end block of type "OTROS" requires the OTROS task type; every other block
				// type requires MANIPULAR_DATOS.
				if( strTipo.equals("OTROS") ){
					String strTipoTarea = tarea.getTrTipoTarea().getNombre();
					if ( !strTipoTarea.equals("OTROS") ){ 
						Object[] options = {"Sí", "No"};
						int n = JOptionPane.showOptionDialog(this,
						"Se está intentando guardar un bloque del tipo OTROS para un tipo de tarea MANIPULAR_DATOS.\n ¿Desea actualizar el tipo de tarea?",
						"Atención",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE,
						null,
						options,
						options[1]);
						if (n == JOptionPane.YES_OPTION)
						{
							tarea.setTrTipoTarea((TrTipoTarea) comboTipoTarea.getItemAt(3));
							m_bCambioTipo = true;
							comboTipoTarea.setSelectedItem(TrTipoTarea.OTROS);
							m_bCambioTipo = false;
						}
						else
							ok = false;				
					}				
				}
				else{
					String strTipoTarea = tarea.getTrTipoTarea().getNombre();
					if ( !strTipoTarea.equals("MANIPULAR_DATOS") ){ 
						Object[] options = {"Sí", "No"};
						int n = JOptionPane.showOptionDialog(this,
						"Se está intentando guardar un bloque del tipo " + strTipo + " para un tipo de tarea OTROS.\n ¿Desea actualizar el tipo de tarea?",
						"Atención",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE,
						null,
						options,
						options[1]);
						if (n == JOptionPane.YES_OPTION)
						{
							tarea.setTrTipoTarea((TrTipoTarea) comboTipoTarea.getItemAt(0));
							m_bCambioTipo = true;
							comboTipoTarea.setSelectedItem(TrTipoTarea.MANIPULAR_DATOS);
							m_bCambioTipo = false;
						}	
						else
							ok = false;
					}				
				}
			}
		}

		return ok;	
	}

	/**
	 * 
	 * inicializarCampos
	 * @param nTipo 
	 */
	public void inicializarCampos(int nTipo) {
		// The combo is disabled first, and only mode 1 (creating a new task) enables it again.
		comboTipoTarea.setEnabled( false );
		// The stored mode is what visualizarPanel checks, since only mode 1 lets a type change
		// create a new object.
		m_nTipoUtilidad = nTipo;
		switch(nTipo){
			case 1:
				comboTipoTarea.setEnabled( true );
				// A fresh block object matches index 0, which limpiarCampos then selects.
				iDatoAsignable = new TrBloquePermitido();
				this.limpiarCampos();
				break;
			case 4:
				// Mode 4 only asks both subpanels to keep their background colours.
				conservarColoresDeFondo();
				break;
			default:
				break;
		}

		// Panel de propiedades adicionales correspondiente a bloques.
		if ( iDatoAsignable instanceof TrBloquePermitido ){
			proAdicionalesPanel.setVisible(true);
			bloquePanel.inicializarCampos(nTipo);
		}
		// Panel de propiedades adicionales correspondiente a documentos.
		if ( iDatoAsignable instanceof TrDocumentoPermitido ){ 
			proAdicionalesPanel.setVisible(true);
			documentoPanel.inicializarCampos(nTipo);
		}
	}
	
	/**
	 * 
	 * inicializarFoco
	 */
	public void inicializarFoco() {
	}

	/**
	 * Guarda la referencia al modelo gráfico asociado con este componente.
	 * @param g
	 */
	public void setGrafico ( DDPGrafico g ) { 
		// The subpanels are dereferenced without null checks, so this relies on jbInit having
		// created them.
		this.grafico = g;
		
		documentoPanel.setGrafico( this.grafico );
		bloquePanel.setGrafico( this.grafico );
	}
	
	/**
	 * Carga los posibles tipos de tarea en el combo.
	 */
	private void cargarCmbTiposTarea() {
		// The insertion order below fixes the indices that obtenerValoresCampos uses.
		comboTipoTarea.removeAllItems();
		comboTipoTarea.addItem( TrTipoTarea.MANIPULAR_DATOS );
		comboTipoTarea.addItem( TrTipoTarea.GENERAR_DOCUMENTO );
		comboTipoTarea.addItem( TrTipoTarea.INCORPORAR_DOCUMENTO );
		comboTipoTarea.addItem( TrTipoTarea.OTROS );
		comboTipoTarea.setSelectedIndex( 0 );
	}
	
	/**
	 * visualizarPanel
	 */
	void visualizarPanel(){
		int nSelectedItem = this.comboTipoTarea.getSelectedIndex();
		// The index is -1 while the combo is empty, for example during removeAllItems.
		if (nSelectedItem == -1)
			return;
		CardLayout cl = (CardLayout)(proAdicionalesPanel.getLayout());
		// Items are matched by toString, so MANIPULAR_DATOS and OTROS show the block card and
		// every other entry, including user-added types, shows the document card.
		if ( this.comboTipoTarea.getItemAt(nSelectedItem).toString().equals("MANIPULAR_DATOS") ||  
				this.comboTipoTarea.getItemAt(nSelectedItem).toString().equals("OTROS") ){ 
			cl.show(proAdicionalesPanel, "Bloque");
		}
		else 
			cl.show(proAdicionalesPanel, "Documento");
		
		// Objects are created only in mode 1 and only when the change did not come from the code's
		// own reconciliation.
		if (m_nTipoUtilidad == 1L && m_bCambioTipo == false)
			crearDatoAsignable();
		repaint();
	}
	
	/**
	 * crearDatoAsignable
	 */
	private void crearDatoAsignable(){
		int nSelectedItem = this.comboTipoTarea.getSelectedIndex();
		TrTipoTarea tipoTarea = (TrTipoTarea) comboTipoTarea.getItemAt(nSelectedItem);
		// Reselecting the last type keeps the current object and its subpanel values. m_tipoTarea
		// starts as MANIPULAR_DATOS, so the first such selection creates nothing;
		// inicializarCampos(1) covers that case by creating a block object directly.
		if (tipoTarea.equals(m_tipoTarea))
			return;
		m_tipoTarea = tipoTarea;
		iDatoAsignable = null;
		if (tipoTarea == TrTipoTarea.MANIPULAR_DATOS || tipoTarea == TrTipoTarea.OTROS){
			iDatoAsignable = new TrBloquePermitido();
			bloquePanel.inicializarCampos(1);
		}
		else if (tipoTarea == TrTipoTarea.GENERAR_DOCUMENTO || tipoTarea == TrTipoTarea.INCORPORAR_DOCUMENTO) {
			iDatoAsignable = new TrDocumentoPermitido();
			documentoPanel.inicializarCampos(1);
		}
		else 
			iDatoAsignable = new TrTarea();
	}
	
	/**
	 * Cambia el Nombre de la tarea.
	 */
	public void setNombre(String strNombre){
		nombreField.setText(strNombre);
	}
	/**
	 * Cambia la Descripción de la tarea.
	 */
	public void setDescripcion(String strDescripcion){
		descripArea.setText(strDescripcion);
	}
	/**
	 * Cambia el Tipo de la tarea.
	 */
	public void setTipoTarea(TrTipoTarea tipoTarea){
		if(tipoTarea != null)
		 comboTipoTarea.setSelectedItem(tipoTarea);
	}
	
	/**
	 * Obtiene el objeto TrTarea actualmente seleccionado en el panel de propiedades.
	 * @return IAsignable
	 */
	public IAsignable getValoresAsignablesTemporales(){
		
		// A temporary object is built from the current selection and never stored, so
		// iDatoAsignable is left unchanged.
		int nSelectedItem = this.comboTipoTarea.getSelectedIndex();
		if (nSelectedItem < 0) return null; 
		TrTipoTarea tipoTarea = (TrTipoTarea) comboTipoTarea.getItemAt(nSelectedItem);
		TrBloquePermitido tareaTemp_bloque;
		TrDocumentoPermitido tareaTemp_doc;

		if (tipoTarea == TrTipoTarea.MANIPULAR_DATOS || tipoTarea == TrTipoTarea.OTROS){
			 tareaTemp_bloque = new TrBloquePermitido();
			 // Only the subpanel's selected block is copied; name, description and type stay
			 // unset.
			 tareaTemp_bloque.setBloqueFin(bloquePanel.getBloqueSeleccionado());
			 return tareaTemp_bloque;
		}
		else if (tipoTarea == TrTipoTarea.GENERAR_DOCUMENTO || tipoTarea == TrTipoTarea.INCORPORAR_DOCUMENTO) {
			 tareaTemp_doc = new TrDocumentoPermitido();
			 tareaTemp_doc.setTipoDocumento(this.documentoPanel.getTipoDocumentoSeleccioando());
			 return tareaTemp_doc;
		}
		// A user-added type matches neither group, so the result is null.
		return null;
	}
	
	/**
	 * Indica si estamos cambiando el tipo de la tarea internamente,
	 * esto es que no le he dado yo al botón cambiar tipo.
	 * @param bCambioTipo The m_bCambioTipo to set.
	 *
	 */
	public void setCambioTipo(boolean bCambioTipo){
		// External code can raise this flag to stop the combo listener from creating objects while
		// it changes the selection itself.
		this.m_bCambioTipo = bCambioTipo;
	}
	
	// - A T R I B U T O S   P R I V A D O S -
	/**
	 * Panel que contiene las propiedades adicionales del bloque o del documento permitido.
	 */
	private JPanel proAdicionalesPanel;
	/**
	 * Panel que muestra las propiedades adicionales del bloque permitido.
	 */
	private PropBloquePermitidoJPanel bloquePanel;
	/**
	 * Panel que muestra las propiedades adicionales del tipo de Documento seleccionado. 
	 */
	private PropDocumentoPermitidoJPanel documentoPanel;
	/**
	 * Último tipo de tarea seleccionado.
	 */
	private modela.bd.obj.TrTipoTarea m_tipoTarea = TrTipoTarea.MANIPULAR_DATOS;

	/**
	 * Referencia al modelo gráfico asociado con este componente.
	 */
	private DDPGrafico grafico = null;
	/**
	 * Holds the mode last passed to inicializarCampos; it is 0 until that method is first called.
	 */
	private long m_nTipoUtilidad;
	/**
	 * Si estamos cambiando el tipo de la tarea internamente,
	 * esto es que no le he dado yo al botón cambiar tipo.
	 */
	boolean m_bCambioTipo;
	
	/**
	 * Both subpanels are asked to restore their colours, each null-guarded.
	 */
	public void restaurarColoresDeFondo() {
		if (documentoPanel!=null) 
			documentoPanel.restaurarColoresDeFondo();
		if (bloquePanel!=null)
			bloquePanel.restaurarColoresDeFondo();
	}


	/**
	 * Mirrors restaurarColoresDeFondo and is also reached through inicializarCampos mode 4.
	 */
	public void conservarColoresDeFondo() {
		if (this.documentoPanel!=null)
			this.documentoPanel.conservarColoresDeFondo();
		if (this.bloquePanel!=null)
			this.bloquePanel.conservarColoresDeFondo();
	}
}
