/*
 * Swing panel for viewing and editing one TrBloque: its name, description, "Informar" flag, a type
 * picked from four fixed TrTipoBloque values, and an ordered list of TrParametro entries. The
 * maintenance dialog drives the panel. setValoresAsignables loads a block into the controls,
 * inicializarCampos switches the controls between read-only and editable, obtenerValoresCampos
 * validates the fields and writes them back into that same object, and getValoresAsignables hands
 * the object back. Parameters are added through a MantenimientoParametrosJDialog fed from the
 * graph given to setGrafico, removed after a confirmation, and reordered by swapping entries
 * directly in the loaded block's own list (bloqueSeleccionado). Edits paint the list with the
 * "modifying" background, and conservarColoresDeFondo and restaurarColoresDeFondo save and put
 * back the original colours.
 */
package modela.ui.swing;

import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.bd.MantenimientoJDialog;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.ui.swing.excontrols.JCheckBoxEx;
import lordeno.ui.swing.excontrols.JComboBoxEx;
import lordeno.ui.swing.excontrols.JFiltroTextArea;
import lordeno.ui.swing.excontrols.JFiltroTextField;
import lordeno.ui.swing.excontrols.JListAsignable;
import lordeno.ui.swing.excontrols.JPanelAtributable;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import modela.bd.obj.TrBloque;
import modela.bd.obj.TrParametro;
import modela.bd.obj.TrTipoBloque;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

/**
 * Clase para los mantenimientos de bloques.
 */
public class PropBloqueJPanel extends JPanelAtributable 
	{
	
	private static final long serialVersionUID = -1388671634489078774L;	
	/**
	 * Graph whose involved parameters seed the parameter picker; it stays null until setGrafico
	 * receives a graph with a non-null DDP, and then the picker opens with no initial elements.
	 */
	private DDPGrafico grafico = null;
	/** Referencia al layout que distribuye los componentes. */
    private final XYLayout xYLayout = new XYLayout();
    /** Cabecera del panel. */
	private final JLabel labelCabecera = new JLabel();
	/** Label para el nombre . */
	private final JLabel labelNombre = new JLabel();
	/** Label para la descripci&oacute;n . */
	private final JLabel labelDescripcion = new JLabel();
	/** Label para el tipo. */
	private final JLabel labelTipo = new JLabel();
	/** Label para parametros. */
	private final JLabel labelParametros = new JLabel();
	/** Campo para el nombre. */
	private final JFiltroTextField nombreField = new JFiltroTextField();
	/** Campo para la descripc&oacute;n. */
	private final JFiltroTextArea descripArea = new JFiltroTextArea();
	/** Check para indicar si el bloque se informa. */
	JCheckBoxEx informarCheck = new JCheckBoxEx();
	/**Combo para los tipo. */
	private final JComboBoxEx cmbTipo = new JComboBoxEx();
	/**Campo para los parametros. */
	private final JListAsignable listaParametros = new JListAsignable();
//	ICONOS PARA EL BOTON DE ELIMINAR
	ImageIcon eliminarIconN = new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR));
	/**
	 * Icons are grouped by state suffix and passed to CreadorButton.crearBoton in the argument
	 * order it expects.
	 */
	ImageIcon eliminarIconS = new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR_SOBRE));
	ImageIcon eliminarIconD = new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR_NO_ENABLED));
	//	ICONOS PARA EL BOTON DE AGREGAR
	ImageIcon agregarIconN = new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_AGREGAR));
	ImageIcon agregarIconS = new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_AGREGAR_SOBRE));
	ImageIcon agregarIconD = new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_AGREGAR_NO_ENABLED));
//	ICONOS DE FLECHA ARRIBA Y ABAJO
	ImageIcon flechaArribaIconN = new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_FLECHA_ARRIBA));
	ImageIcon flechaArribaIconD = new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_FLECHA_ARRIBA_NO_ENABLED));
	ImageIcon flechaArribaIconS = new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_FLECHA_ARRIBA_SOBRE));
	ImageIcon flechaArribaIconB = new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_FLECHA_ARRIBA_PRESS));
	ImageIcon flechaAbajoIconN = new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_FLECHA_ABAJO));
	ImageIcon flechaAbajoIconD = new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_FLECHA_ABAJO_NO_ENABLED));
	ImageIcon flechaAbajoIconS = new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_FLECHA_ABAJO_SOBRE));
	ImageIcon flechaAbajoIconB = new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_FLECHA_ABAJO_PRESS));
	/** Bot&oacute;n para insertar elemento en la lista */
	private final JButton btnAgregarParametro = (JButton)  CreadorButton.crearBoton(1,false,agregarIconN,agregarIconD,agregarIconS,agregarIconS) ;
	/** Bot&oacute;n para eliminar elemento en la lista */
	private final JButton btnEliminarParametro = (JButton)  CreadorButton.crearBoton(1,false,eliminarIconN,eliminarIconD,eliminarIconS,eliminarIconS) ;
	/** Botones para mover el par&aacute;metro seleccionado en la lista */
	private final JButton btnSubir = (JButton)  CreadorButton.crearBoton(1,false,flechaAbajoIconN,flechaAbajoIconD,flechaAbajoIconB,flechaAbajoIconS) ;
	/**
	 * btnSubir carries the down-arrow icons and its handler moves the selected parameter one place
	 * toward the end of the list. btnBajar carries the up-arrow icons and moves it one place
	 * toward the start.
	 */
	private final JButton btnBajar = (JButton)  CreadorButton.crearBoton(1,false,flechaArribaIconN,flechaArribaIconD,flechaArribaIconB,flechaArribaIconS) ;
	/** Objeto <code>TrBloque</code> sobre el se hacen las operaciones. */
	private TrBloque bloqueSeleccionado = null;
	
	
	
	
	/**
	 * Colours saved by conservarColoresDeFondo and put back by restaurarColoresDeFondo; null means
	 * nothing is saved for that control, so restoring leaves it as it is. colorFondoInformar holds
	 * the check's foreground, not its background.
	 */
	private Color colorFondoNombre = null;
	private Color colorFondoDescripcion = null;
	private Color colorFondoTipo = null ;
	private Color colorFondoInformar = null;
	private Color colorFondoLista = null ;

	/** Constructor.*/
    public PropBloqueJPanel() 
    	{
    	// Any exception thrown while building the controls is only printed, so a panel can still
    	// be constructed with its layout partly built.
    	super();
        try 
        	{
            jbInit();
            }
        catch (Exception e) 
        	{
            e.printStackTrace();
        	}
        }
    
    /** Inicializaci&oacute;n de los componentes.*/
    public void jbInit() 
    	{
        // XYLayout places each control at the absolute x, y, width and height given in its
        // XYConstraints below, so moving or resizing one control means changing its constraint by
        // hand.
        this.setLayout(xYLayout);
        
        this.labelCabecera.setText("Propiedades del bloque");
        this.labelCabecera.setFont(ModelaUI.fuentePrincipalNegrita) ;
        this.labelCabecera.setForeground(ModelaUI.colorSeleccion);
        
        this.labelNombre.setText("Nombre:");
        this.labelNombre.setFont(ModelaUI.fuentePrincipalNegrita) ;
    	this.labelDescripcion.setText("Descripción:");
    	this.labelDescripcion.setFont(ModelaUI.fuentePrincipalNegrita);
    	this.labelTipo.setText("Tipo:");
    	this.labelTipo.setFont(ModelaUI.fuentePrincipalNegrita);
    	this.labelParametros.setText("Parámetros del bloque:");
    	
    	// The text controls start out enabled but not editable, and the check starts out disabled,
    	// so a freshly built panel is read-only until inicializarCampos switches it to an editable
    	// mode.
    	this.nombreField.setNumItems(50);
    	this.nombreField.setTipoFiltro(1);
    	this.nombreField.setEnabled(true);
		this.nombreField.setEditable(false);
		
	    this.descripArea.setNumItems(250);
        this.descripArea.establecerTipografia(1);
        this.descripArea.setTipoFiltro(1);
        this.descripArea.setEnabled(true);
		this.descripArea.setEditable(false);
		
		informarCheck.setText("Informar");
    	informarCheck.setEnabled(false);
    	
    	this.listaParametros.setFocusable(false);
		
		this.btnAgregarParametro.setBorderPainted(false);
		this.btnAgregarParametro.setFocusPainted(false);
		
		this.btnEliminarParametro.setBorderPainted(false);
		this.btnEliminarParametro.setFocusPainted(false);
		
		this.btnBajar.setBorderPainted(false);
		this.btnBajar.setFocusPainted(false);
		
		this.btnSubir.setBorderPainted(false);
		this.btnSubir.setFocusPainted(false);
		
		this.add(labelCabecera, new XYConstraints(0, 0, 185, 15));
		this.add(labelNombre, new XYConstraints(0, 50, 70, 20));
		this.add(nombreField, new XYConstraints(0, 70, 315, 25));
    	this.add(labelTipo, new XYConstraints(335, 50, 65, 20));
    	this.add(cmbTipo, new XYConstraints(335, 70, 85, 25));
		this.add(labelDescripcion, new XYConstraints(0, 95, 100, 20));
		// The description area and the parameter list are added through their scrollable wrappers
		// rather than directly, so they scroll inside the fixed rectangles given here.
		this.add(this.descripArea.getScrollableArea(), new XYConstraints(0, 115, 420, 75));
		this.add(this.informarCheck, new XYConstraints(0, 198, 80, 25));
		this.add(labelParametros, new XYConstraints(0, 235, 175, 15));
		this.add(this.listaParametros.getScrollableArea(), new XYConstraints(0, 250,385,70));
		this.add(this.btnAgregarParametro, new XYConstraints(110,325,85,25));
		this.add(this.btnEliminarParametro, new XYConstraints(200,325,85,25));
		// The reorder buttons sit to the right of the parameter list: btnBajar above, at y 270,
		// and btnSubir below, at y 295.
		this.add(btnBajar, new XYConstraints(390,270, 30, 20));
		this.add(btnSubir, new XYConstraints(390, 295, 30, 20));
		
		this.btnAgregarParametro.addActionListener(new ActionListener() 
			{
			public void actionPerformed(ActionEvent e) 
				{
				btnAgregarParametroButton_actionPerformed(e);
				}
			});
		
		this.listaParametros.addKeyListener(new KeyAdapter()
			{
			public void keyPressed(KeyEvent e)
				{	
				// The key's character is compared with the VK_DELETE code, so pressing Delete on
				// the list runs the same confirm-and-remove path as the delete button.
				if(e.getKeyChar()==KeyEvent.VK_DELETE)
					eliminarParametro_actionPerformed();
				}
			});
		
		this.btnEliminarParametro.addActionListener(new ActionListener() 
			{
			public void actionPerformed(ActionEvent e) 
				{
				eliminarParametro_actionPerformed();
				}
			});
		
		this.btnSubir.addActionListener( new ActionListener()
			{
			public void actionPerformed(ActionEvent e)
				{
				btnSubirButton_actionPerformed(e);
				}
			});
		
		this.btnBajar.addActionListener( new ActionListener()
			{
			public void actionPerformed(ActionEvent e)
				{
				btnBajarButton_actionPerformed(e);
				}
			});

		this.descripArea.addKeyListener(new KeyAdapter() 
			{
			public void keyTyped(KeyEvent evt) 
				{//Ponemos el foco en el check Informar.
				if(evt.getKeyChar()=='\t')
					informarCheck.requestFocus();
				}
			});

    	this.cmbTipo.setEditable(false);
    	
    	// The type combo has to be filled here, because limpiarCampos and inicializarCampos(1)
    	// later call setSelectedIndex(0) on it.
    	this.cargarCmbTipos();
		
    	}//jbInit()
    
    
    /**
	 * Vac&iacute;a los campos del panel.
	 */
	public void limpiarCampos() 
		{	
		// Clears the controls only. The assigned object and bloqueSeleccionado are left untouched,
		// and the type falls back to the first entry, WEB.
		this.nombreField.setText("");
		this.descripArea.setText("");
		this.informarCheck.setSelected(false);
		this.listaParametros.removeAllItems() ;		
		this.cmbTipo.setSelectedIndex(0);
		}
	
	/**
	 * @param nTipo Indica qu&eacute; tipo de inicializaci&oacute;n va a realizarse.<br>
	 * <li>1: Nuevo registro.
	 * <li>2: Campos de s&oacute;lo lectura.
	 * <li>3: Campos editables.
	 * <li>4: Conserva los colores de fondo.
	 * Este m&eacute;todo se invoca desde el jDialog de mantenimiento, con las siguientes acciones dependiendo del valor del par&aacute;metro.

	 */
	public void inicializarCampos(int nTipo) 
		{
		// Any mode other than 1 to 4, and also mode 4, leaves activo false, so all nine controls
		// below end up disabled or read-only. Mode 4 also saves the current background colours
		// first.
		boolean bReiniciarColoresLabel = true;
		boolean activo = false;
		switch(nTipo)
			{
			// Mode 1 replaces the assigned object with a new empty TrBloque before clearing the
			// fields, so the next obtenerValoresCampos fills that new object. bloqueSeleccionado
			// keeps pointing at the previously loaded block.
			case 1 : 	iDatoAsignable = new TrBloque();
												limpiarCampos();
												activo=true;
												break;
			case 2 : activo = false;
												bReiniciarColoresLabel = false;
												break;
			case 3 : activo = true;
												break;
			case 4 : conservarColoresDeFondo();
														bReiniciarColoresLabel = false;
														break;
			default: break;
			}
		
			// The same flag drives every control, so there is no mode in which only some fields
			// can be edited.
			this.nombreField.setEditable(activo);
			this.descripArea.setEditable(activo);
			this.informarCheck.setEnabled(activo);
			this.btnAgregarParametro.setEnabled(activo);
			this.btnEliminarParametro.setEnabled(activo);
			this.btnSubir.setEnabled(activo);
			this.btnBajar.setEnabled(activo);
			this.listaParametros.setEnabled(activo);
			this.cmbTipo.setEnabled(activo);
			
		}//inicializarCampos(int)
	
	//---------------------------------------------------------------------------------------
	/** 
	 * Devuelve el objeto asignado al panel.
	 */
	public IAsignable getValoresAsignables() 
		{
		// Returns the same object that setValoresAsignables stored or inicializarCampos(1)
		// created. After a successful obtenerValoresCampos, it already holds the panel's values.
		return iDatoAsignable;
		}
	//---------------------------------------------------------------------------------------
	/**
	 * Obtiene los atributos que se encuentran incluidos en los diferentes
	 * campos de texto del panel y los adjunta al objeto asignado.
	 * @return boolean Indica si el proceso ha terminado correctamente o no.
	 */
	public boolean obtenerValoresCampos() 
		{
		boolean ok = true;
		TrBloque trBloque = null;
		trBloque = new TrBloque();
		// The cast assumes the assigned object is a TrBloque. A null one makes validation fail and
		// shows the missing-attributes warning.
		trBloque = (TrBloque)iDatoAsignable;
		//Compruebo los campos obligatorios
		if(trBloque == null)
			ok = false;
		else if(this.nombreField.getText()!=null && this.descripArea.getText() != null  )
			{
			// Name and description are mandatory. An empty string in either one fails validation,
			// while the Informar flag and the parameter list may be left empty.
			if(this.nombreField.getText().equals("") || this.descripArea.getText().equals(""))
				ok = false;
			}
		else
			ok = false;
		
		// The type combo always holds four entries once jbInit has run, so this check only fails
		// if nothing is selected.
		if(this.cmbTipo.getSelectedIndex()<0)
			ok = false;
	
		if(!ok) //Si alguno de los datos obligatorios no está informado
			{
			// On failure only the warning is shown and false is returned. The object is not
			// modified, so a rejected save leaves its previous values intact.
			JOptionPane.showMessageDialog(null,MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS,MantenimientoJDialog.TEXTO_TITULO_MENSAJES,JOptionPane.WARNING_MESSAGE);
			}
		else //Si todos los campos obligatorios están informados
			{
			if (trBloque != null) trBloque.setNombre(this.nombreField.getText());
			if (trBloque != null) trBloque.setDescripcion(this.descripArea.getText());
			if (trBloque != null) trBloque.setInformar(this.informarCheck.isSelected());
			int nSelectedItem = -1;
				nSelectedItem = this.cmbTipo.getSelectedIndex();
				// The selected index is used to fetch the combo item, so the stored type is the
				// TrTipoBloque shown in the combo.
				if (trBloque != null) trBloque.setTipoBloque((TrTipoBloque) this.cmbTipo.getItemAt(nSelectedItem));
		    int i=0;
		    // The block's parameter list is emptied and rebuilt in the list's display order,
		    // skipping null entries. The stored order therefore matches what the user sees,
		    // including additions and removals not yet saved.
		    if (trBloque != null) trBloque.limpiarListaParametros();
		    for(i=0;i<this.listaParametros.getNumItems();i++)
				{
				if(this.listaParametros.getElementAt(i)!=null)
					{
					if (trBloque != null) trBloque.addParametro((TrParametro)this.listaParametros.getElementAt(i));
					}
				}
			}//else-->Todos los campos obligatorios están informados.
		return ok;
		}//obtenerValoresCampos();
	
	//________________________________________________________________________________________
	/**
	 * Muestra en los campos del panel los datos del bloque recibido.
	 */
	public void setValoresAsignables(IAsignable datosAsignables) 
		{
		// bloqueSeleccionado is reset first, so a null or non-TrBloque argument leaves the reorder
		// buttons doing nothing. The displayed fields and the assigned object stay as they were.
		bloqueSeleccionado = null;
		if(datosAsignables!=null && datosAsignables  instanceof TrBloque )
			{
			limpiarCampos();
			iDatoAsignable = datosAsignables;
			TrBloque trBloque  = null;
			trBloque = (TrBloque)iDatoAsignable;
			// The reorder handlers swap entries in this block's own parameter list, so moving a
			// parameter changes the loaded object immediately, without waiting for
			// obtenerValoresCampos.
			bloqueSeleccionado = (TrBloque)iDatoAsignable; //Para los botones de subida y bajada
			int i = 0;
			
			if(trBloque.getNombre()!=null)
				this.nombreField.setText(trBloque.getNombre());
			if(trBloque.getDescripcion()!=null)
				this.descripArea.setText(trBloque.getDescripcion());
			this.informarCheck.setSelected(trBloque.isInformar());
			// The type is matched against the combo items with setSelectedItem. A value not among
			// the four constants leaves the selection that limpiarCampos set, WEB.
			this.cmbTipo.setSelectedItem(trBloque.getTipoBloque());  
			//Atributos adicionales
			this.listaParametros.removeAllItems();
			ArrayList arrayParametros  = trBloque.getParametros();
			// Parameters are shown in the block's stored order, and null slots are skipped. If the
			// stored list contains nulls, list positions stop lining up with block-list positions,
			// and the reorder bounds checks then compare different indices.
			for(i=0;i<arrayParametros.size();i++)
				{
				if(arrayParametros.get(i)!=null)
					{
					TrParametro parametro = (TrParametro)arrayParametros.get(i);
					this.listaParametros.addItem(parametro);
					}
				}
			
			}//(datosAsignables  instanceof TrBloque )
		}//setValoresAsignables(IAsignable)
	
	/**
	 * Returns an empty title for every mode value.
	 */
	public String getTitulo(int nTipo) 
		{
		String sTitulo=""; 
		return sTitulo ;
		}
	
//	 ---------------------------------------- Carga de combos	//----------------------------------------
	private void cargarCmbTipos()
		{
		// The combo offers exactly four fixed block types, in this order, and WEB is selected by
		// default.
		this.cmbTipo.removeAllItems() ;
		this.cmbTipo.addItem(TrTipoBloque.WEB);
		this.cmbTipo.addItem(TrTipoBloque.FORM);
		this.cmbTipo.addItem(TrTipoBloque.REPORT);
		this.cmbTipo.addItem(TrTipoBloque.OTROS);
	
		this.cmbTipo.setSelectedIndex(0);
		}
	
	
	
	
	//	 ---------------------------------------- Métodos para insertar parámetros	----------------------------------------
	
	void btnAgregarParametroButton_actionPerformed(ActionEvent e) 
		{
		// The picker is given the graph and, when there is one, that graph's involved parameters
		// as its candidates. The selection is read after setVisible(true) returns.
		MantenimientoParametrosJDialog mttoParametros = new MantenimientoParametrosJDialog();
		mttoParametros.setGrafico(grafico);
		if (grafico != null)
			mttoParametros.inicializarListaElementos(grafico.getParametrosInvolucrados());
		mttoParametros.setLocationRelativeTo(null);
		mttoParametros.activarSeleccion(true);
		mttoParametros.setVisible(true);
		
		// A multiple selection takes precedence. The single-selection result is consulted only
		// when obtenerElementosSeleccionados returns null.
		if(mttoParametros.obtenerElementosSeleccionados()!=null)
			{
			Object[] seleccionMultiple = null;
			seleccionMultiple = mttoParametros.obtenerElementosSeleccionados();
			if(seleccionMultiple!=null)
				{
				boolean bInsertar = true;
				for(int i=0 ; i<seleccionMultiple.length ; i++)
					{
					bInsertar = true;
					TrParametro parametro = (TrParametro)seleccionMultiple[i] ;
					// Duplicates are found with equals against every item already listed. For
					// example, picking A and B when the list holds A adds only B and shows one
					// warning, for A.
					for(int j=0 ; j<listaParametros.getNumItems() ; j++)
						{
						TrParametro parametroAux = (TrParametro)listaParametros.getElementAt(j);
						if(parametroAux.equals(parametro))
							bInsertar = false;
						}
					if(bInsertar)
						{
						this.listaParametros.addItem(parametro);
						// After an addition the list no longer matches the block's stored
						// parameter list, which the reorder handlers swap against, so both reorder
						// buttons are disabled until the panel is reinitialised.
						btnSubir.setEnabled(false);
						btnBajar.setEnabled(false);
						listaParametros.setBackground(ModelaUI.colorFondoTextoModificandose);
						}
					else
						JOptionPane.showMessageDialog(this,"El parámetro "+parametro.toString() + " ya está incluido en la lista.",MantenimientoJDialog.TEXTO_TITULO_MENSAJES,JOptionPane.WARNING_MESSAGE);
					}
				}
			}
		else if(mttoParametros.obtenerElementoSeleccionado()!=null)
			{
			// Same duplicate check and insertion as the multiple-selection branch, applied to a
			// single picked parameter.
			TrParametro parametro = (TrParametro)mttoParametros.obtenerElementoSeleccionado() ;
			boolean bInsertar = true;
			for(int j=0 ; j<listaParametros.getNumItems() ; j++)
				{
				TrParametro parametroAux = (TrParametro)listaParametros.getElementAt(j);
				if(parametroAux.equals(parametro))
					bInsertar = false;
				}
			if(bInsertar)
				{
				this.listaParametros.addItem(parametro);
				btnSubir.setEnabled(false);
				btnBajar.setEnabled(false);
				listaParametros.setBackground(ModelaUI.colorFondoTextoModificandose);
				}
			else
				JOptionPane.showMessageDialog(this,"El parámetro "+parametro.toString() + " ya está incluido en la lista.",MantenimientoJDialog.TEXTO_TITULO_MENSAJES,JOptionPane.WARNING_MESSAGE);
			}
		}
	
	public void eliminarParametro_actionPerformed()
		{		
		
      	// Deleting with an empty list switches the whole panel to editable mode 3 instead of
      	// removing anything. A non-empty list with no selection does nothing.
      	if(!listaParametros.hasAnyObject())//Lista vacia -> se dejan los campos editables
      		inicializarCampos(3);
		else if(listaParametros.getSelectedValue()!=null)
			{
			int[] index = listaParametros.getSelectedIndices();
			
		    String msgDel = "¿Confirma eliminar el elemento seleccionado?";
			if(index.length>1)
				{
				msgDel = "¿Confirma eliminar los elementos seleccionados?";
				}
		    
		    Object[] options = {"Aceptar","Cancelar"};
		    // With the YES_NO_OPTION type and custom options, the result is the index of the
		    // clicked option: 0 is Aceptar, and 1 (equal to NO_OPTION) is Cancelar. Closing the
		    // dialog gives CLOSED_OPTION, and "Cancelar" is the default button.
		    int n = JOptionPane.showOptionDialog(this, msgDel, "Eliminar", 					
	    			JOptionPane.YES_NO_OPTION,  JOptionPane.QUESTION_MESSAGE, 
	    			null,		//do not use a custom Icon
	    			options,	//the titles of buttons
	    			options[1]); //default button title
			// Cancelling or closing the dialog leaves the list unchanged, and the reorder buttons
			// and colours keep their state.
			if(n==JOptionPane.NO_OPTION || n==JOptionPane.CLOSED_OPTION)
				return;
			//Eliminar en orden inverso los elementos seleccionados
             for(int d =index.length-1;d>=0;d--)
                listaParametros.removeItem(index[d]);
            // Removals, like additions, break the match between list positions and the block's
            // stored list, so reordering is disabled and the list is marked as modified.
            btnSubir.setEnabled(false);
			btnBajar.setEnabled(false);
            listaParametros.setBackground(ModelaUI.colorFondoTextoModificandose);
            
            //Ya no quedan elementos, se quita la ayuda
            if(!listaParametros.hasAnyObject())
            	listaParametros.setToolTipText(null);
			}
		}

	/**
	 * A null graph, or one whose DDP is null, is ignored, and the previously set graph is kept.
	 */
	public void setGrafico(DDPGrafico nuevoGrafico) 
		{
		if(nuevoGrafico==null)
			return;
		if(nuevoGrafico.getDDP()==null)
			return ;
		
		grafico = nuevoGrafico;
		}

	/**
	 * Returns the name currently typed in the field, which may not have been saved to the block
	 * yet.
	 */
	public String getNombreTmp() 
		{
		return this.nombreField.getText() ;
		}

	void btnBajarButton_actionPerformed(ActionEvent e) 
		{
		// Every guard returns silently. Nothing moves without a loaded block holding parameters
		// and a list with at least two items.
		if(bloqueSeleccionado==null)
			return;
		if(bloqueSeleccionado.getParametros()==null )
			return ;
		if(bloqueSeleccionado.getParametros().size()<=0)
			return ;
		if(listaParametros.getNumItems()<=0)
			return ;
		if(listaParametros.getNumItems()<2)
			return ;		
		// A selection at position 0 cannot move further toward the start, so the handler stops
		// here.
		int nSelectedItem = listaParametros.getSelectedIndex() ;
		if(nSelectedItem==0)//El primer parámetro no puede moverse más
			return;
		
		int indiceParametroOrigen = -1;
		int indiceParametroDestino = -1 ;
		
		TrParametro parametroOrigen = (TrParametro)listaParametros.getElementAt(nSelectedItem) ;
		if(parametroOrigen == null)
			return ;
		// Both parameters must be present in the block's list, and their list positions must be
		// valid indices of it, because list positions are used directly as block-list indices in
		// the swap below.
		if(!bloqueSeleccionado.getParametros().contains(parametroOrigen))
			return ;
		
		indiceParametroOrigen = nSelectedItem ;
		if(indiceParametroOrigen==-1)
			return;
		if(bloqueSeleccionado.getParametros().size()<=indiceParametroOrigen)
			return;
		
		//Y tomamos el parámetro con el que se va a intercambiar
		TrParametro parametroDestino = (TrParametro)listaParametros.getElementAt(nSelectedItem-1) ;
		if(parametroDestino == null)
			return ;
		if(!bloqueSeleccionado.getParametros().contains(parametroDestino))
			return ;
		indiceParametroDestino = nSelectedItem -1;
		if(indiceParametroDestino==-1)
			return;
		if(bloqueSeleccionado.getParametros().size()<=indiceParametroDestino)
			return;
		
		TrParametro parametroAuxiliar = new TrParametro() ;
		// Swaps two neighbouring entries in the block's list. For example, with [A, B, C] and C
		// selected at index 2, the destination is 1, and the list becomes [A, C, B].
		parametroAuxiliar  = (TrParametro)bloqueSeleccionado.getParametros().get(indiceParametroDestino) ;
		//Actualizar los parámetros del bloque
		bloqueSeleccionado.getParametros().set(indiceParametroDestino, parametroOrigen) ;
		bloqueSeleccionado.getParametros().set(indiceParametroOrigen, parametroAuxiliar) ;
		
		//Rellenamos la lista parametros con la nueva ordenacion
		this.listaParametros.removeAllItems() ;
		ArrayList arrayParametros = bloqueSeleccionado.getParametros() ;
		for(int i=0;i<arrayParametros.size() ; i++)
			{
			if(arrayParametros.get(i)!=null)
				listaParametros.addItem((TrParametro)arrayParametros.get(i));
			}
		this.listaParametros.validate();
		this.validate() ;
		
		// The selection follows the moved parameter to its new position, index 1 in the example,
		// so repeated clicks keep moving the same item.
		this.listaParametros.setSelectedIndex(nSelectedItem-1);
		
		listaParametros.setBackground(ModelaUI.colorFondoTextoModificandose);
		}

	/**
	 * Mirror of btnBajarButton_actionPerformed, swapping the selected parameter with the one after
	 * it. For example, with [A, B, C] and A selected at index 0, the list becomes [B, A, C] and
	 * the selection moves to 1.
	 */
	void btnSubirButton_actionPerformed(ActionEvent e) 
		{
		if(bloqueSeleccionado==null)
			return;
		
		if(bloqueSeleccionado.getParametros()==null )
			return ;
		
		if(bloqueSeleccionado.getParametros().size()<=0)
			return ;
		
		
		if(listaParametros.getNumItems()<=0)
			return ;
		
		if(listaParametros.getNumItems()<2)
			return ;
		
		int nSelectedItem = listaParametros.getSelectedIndex()  ;
		
		// The last item cannot move further toward the end, so the handler stops when the last
		// position is selected.
		if(nSelectedItem==(listaParametros.getNumItems()-1))
			{
			//Habría que desabilitar el botón
			return;
			}
		
		int indiceParametroOrigen = -1;
		int indiceParametroDestino = -1 ;
		
		TrParametro parametroOrigen = (TrParametro)listaParametros.getElementAt(nSelectedItem) ;
		if(parametroOrigen == null)
			return ;
		if(!bloqueSeleccionado.getParametros().contains(parametroOrigen))
			return ;
		
		indiceParametroOrigen = nSelectedItem ;
		if(indiceParametroOrigen==-1)
			return;
		
		if(bloqueSeleccionado.getParametros().size()<=indiceParametroOrigen)
			return;
		
		//Y tomamos el parámetro con el que se va a intercambiar
		TrParametro parametroDestino = (TrParametro)listaParametros.getElementAt(nSelectedItem+1) ;
		if(parametroDestino == null)
			return ;
		if(!bloqueSeleccionado.getParametros().contains(parametroDestino))
			return ;
		
		indiceParametroDestino = nSelectedItem + 1 ;
		if(indiceParametroDestino==-1)
			return;
		
		if(bloqueSeleccionado.getParametros().size()<=indiceParametroDestino)
			return;
		
		TrParametro parametroAuxiliar = new TrParametro() ;
		parametroAuxiliar  = (TrParametro)bloqueSeleccionado.getParametros().get(indiceParametroDestino) ;
		
		//Actualizar los parámetros del bloque
		bloqueSeleccionado.getParametros().set(indiceParametroDestino, parametroOrigen) ;
		bloqueSeleccionado.getParametros().set(indiceParametroOrigen, parametroAuxiliar) ;
		
		//Rellenamos la lista parametros con la nueva ordenacion
		this.listaParametros.removeAllItems() ;
		ArrayList arrayParametros = bloqueSeleccionado.getParametros() ;
		for(int i=0;i<arrayParametros.size() ; i++)
			{
			if(arrayParametros.get(i)!=null)
				listaParametros.addItem((TrParametro)arrayParametros.get(i));
			}
		this.listaParametros.validate();
		this.validate() ;
		
		this.listaParametros.setSelectedIndex(nSelectedItem+1);
		
		listaParametros.setBackground(ModelaUI.colorFondoTextoModificandose);
		}
	/**
	 * Gives keyboard focus to the name field, the first editable control in the layout.
	 */
	public void inicializarFoco() 
		{
		//Colocar el foco en el primer campo de texto
		nombreField.requestFocus();
		}
	
	/**
	 * Saves the current colours so that restaurarColoresDeFondo can undo the "modifying"
	 * background applied by add, remove and reorder. Calling it again overwrites the previous
	 * snapshot.
	 */
	public void conservarColoresDeFondo()
		{	
		this.colorFondoNombre = nombreField.getBackground() ;
		this.colorFondoDescripcion = this.descripArea.getBackground() ;
		this.colorFondoTipo = this.cmbTipo.getBackground() ;
		this.colorFondoInformar = this.informarCheck.getForeground();
		this.colorFondoLista = this.listaParametros.getBackground() ;
		}
	
	
	/**
	 * Each saved colour is applied and then cleared, so a second restore without a new save
	 * changes nothing. Controls whose colour was never saved keep whatever colour they have.
	 */
	public void restaurarColoresDeFondo()
		{
		if(this.colorFondoNombre!=null)
			{
			nombreField.setBackground(colorFondoNombre) ;
			colorFondoNombre = null ;
			}
		if(this.colorFondoDescripcion!=null)
			{
			this.descripArea.setBackground(colorFondoDescripcion) ;
			colorFondoDescripcion = null ;
			}
		if(this.colorFondoTipo!=null)
			{
			this.cmbTipo.setBackground(colorFondoTipo) ;
			colorFondoTipo = null ;
			}
		if(this.colorFondoInformar!=null)
			{
			this.informarCheck.setForeground(colorFondoInformar) ;
			colorFondoInformar = null ;
			}
		if(this.colorFondoLista!=null)
			{
			this.listaParametros.setBackground(colorFondoLista) ;
			colorFondoLista = null ;
			}
		}
}
