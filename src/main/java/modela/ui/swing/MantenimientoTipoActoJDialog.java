/*
 * Runs a maintenance dialog for act types: a list on the left and a PropTipoActoJPanel editor for
 * the selected entry. Mouse and key listeners on the list load the selected act into the panel,
 * and the inherited button bar drives insertarElemento, modificarElemento, aplicar, cancelar and
 * eliminarElemento. When a DDPGrafico has been accepted by setGrafico, each insert replaces the
 * graphic's act-type set with the list contents, abbreviations are checked for uniqueness against
 * that set, and deletions go through the graphic's destructor. refrescarGrafico and cerrar copy
 * the list back into the inherited elementosAsignados set.
 */
package modela.ui.swing;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.bd.MantenimientoJDialog;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import modela.bd.obj.ConjuntoDatosTipoActo;
import modela.bd.obj.TrTipoActo;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

public class MantenimientoTipoActoJDialog extends MantenimientoJDialog {
	
	private static final long serialVersionUID = 2923486780233194842L;

	/**
	 * Editor panel shared by the listeners and every action method; created in jbInit, so it stays
	 * null if jbInit throws before that line.
	 */
	PropTipoActoJPanel pPanel ;

	private final JLabel listaLabel = new JLabel();

	/**
	 * Stays null until setGrafico accepts a graphic; while null, inserts skip the uniqueness check
	 * and the graphic update, and eliminarElemento always returns false.
	 */
	private DDPGrafico grafico = null;

	private final int ANCHO_ACTUAL	= 600;
	private final int ALTO_ACTUAL		= 515;
	
	
	public MantenimientoTipoActoJDialog()
	{
		// Any exception from building the UI is only printed, so the dialog can still be shown
		// half-built.
		try {	jbInit(); } catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	

	private void jbInit() {
		
	pPanel = new PropTipoActoJPanel ();
    
	setSize( new Dimension( ANCHO_ACTUAL, ALTO_ACTUAL));
	// The title comes from the panel, so the panel has to exist before this call.
	setTitle (pPanel.getTitulo( 0 ));
	setPanelAtributable( pPanel );
	establecerModoTrabajo( 7 );
	listaLabel.setText ("Lista de tipos de actos");
	listaLabel.setFont (ModelaUI.fuenteSecundariaNegrita);
	listaLabel.setForeground (ModelaUI.colorSeleccion);
	
	botones.permitirEliminar (true);
	
	// Right clicks are ignored. A double click goes to dobleClick and returns before any selection
	// handling. A single click on a valid row loads that act into the panel and triggers the
	// modify button as if it had been pressed.
	listaAsignable.addMouseListener( new MouseAdapter() 
	{
		public void mousePressed(MouseEvent e) {
			if (e.getButton()==MouseEvent.BUTTON3)
				return ;
			
			if (e.getSource()!=null) 
			{
				if ( e.getClickCount()==2 )
				{
					dobleClick ();
					return ;
				}
				Point p 			= e.getPoint() ;
				int	index 	= listaAsignable.locationToIndex(p) ;
				
				// locationToIndex can return -1, or the nearest row when the click lands below the
				// last item, so both bounds are checked before getElementAt.
				if (index>=0 && index<listaAsignable.getNumItems()) 
				{
					IAsignable objAsig 	= listaAsignable.getElementAt( index );
					establecerModoTrabajo( 2 );
					pPanel.setValoresAsignables( objAsig );

					botones.modificarButton_mousePressed (e);
				}
				
			}
		}

		// Clears the editor when the click left nothing selected, such as after a ctrl-click
		// removes the only selection.
		public void mouseReleased (MouseEvent e) {
			if (listaAsignable.getSelectedValues()==null || listaAsignable.getSelectedValues().length==0)
			{
				establecerModoTrabajo( 7 );
				pPanel.limpiarCampos();
			}
		}
	} );
	
	// Keeps the editor in step with keyboard navigation: any key release reloads the selected act,
	// or clears the panel when the selection is empty.
	listaAsignable.addKeyListener(new KeyAdapter() 
	{
		public void keyReleased (KeyEvent kevt) {
			super.keyReleased ( kevt );
			if (listaAsignable.getSelectedValues()!=null && listaAsignable.getSelectedValues().length>0) 
			{
				IAsignable objAsig 	= (IAsignable) listaAsignable.getSelectedValue();
				establecerModoTrabajo( 2 );
				pPanel.setValoresAsignables( objAsig );
				botones.modificarButton_mousePressed (null);
			}
			else 
			{
				establecerModoTrabajo( 7 );
				pPanel.limpiarCampos();
			}
		}
	});
	
	
	
	getContentPane().add( listaLabel, new XYConstraints( 20,  15, 150, 25 ));

	// Lays out the inherited list and buttons for this dialog's 600 x 515 size.
	addControles( ANCHO_ACTUAL, ALTO_ACTUAL, 4 );

	ModelaConf.setVentanaActiva (this);
	}
	


	public boolean modificarElemento ()
	{
		establecerModoTrabajo( 3 );
		return true;
	}
	


	public boolean insertarElemento ()
	{
		establecerModoTrabajo( 1 );
		pPanel.inicializarFoco();
		return true;
	}
	


	/**
	 * Dispatches on getAccion(): 1 goes to aplicarNuevo, 3 to aplicarModificar, and any other
	 * value returns false. A false result resets the buttons' default-modify state.
	 */
	public boolean aplicar() {
		boolean bRespuesta = false;
		
		if ( getAccion() == 1 )
		{
			bRespuesta = aplicarNuevo();	

		}
		else 
		if ( getAccion() == 3 ) 
		{
			bRespuesta = aplicarModificar();
		}
		if ( bRespuesta==false )
			botones.setModoModificarPorDefault (false);
		return bRespuesta;
	}


	
	/**
	 * Commits the panel's fields first; a failed read or a null act aborts with nothing added to
	 * the list or the graphic.
	 */
	public boolean aplicarNuevo () {
		
		TrTipoActo acto 	= null;
    	
  	if (pPanel.obtenerValoresCampos()==false) 
  		return false;
  	
  	acto	= (TrTipoActo) pPanel.getValoresAsignables();
  	if (acto==null)
  		return false;
  	
	// Uniqueness is checked against the graphic's current set, before the act is added to the
	// list, when a graphic is set.
	if (grafico!=null && grafico.getTiposActoInvolucrados().existeElemento( acto, true )!=null) 
		{
			JOptionPane.showMessageDialog( this, "Imposible crear el tipo:\nYa existe un tipo " +
																					 "con la abreviatura indicada.", 
																					 "Atención", JOptionPane.WARNING_MESSAGE );
		  return false;
		}
    	
	listaAsignable.addItem( acto );
	listaAsignable.setSelectedValue (acto, true);
	listaAsignable.updateUI();
	
	// Builds a fresh ConjuntoDatosTipoActo from the whole list, so after each insert the graphic's
	// set holds exactly the list's current items.
	if ( grafico!=null )
	{
		ConjuntoDatosTipoActo c = new ConjuntoDatosTipoActo ();
		c.setListaDatos( listaAsignable.toArrayList() );
		grafico.setTiposActoInvolucrados(c);
	}

	return true;
	}


	
	public boolean aplicarModificar () {
  	
	// Returns false when the element at the selected index is null. The following lines repeat the
	// same lookup.
	if ( (TrTipoActo) listaAsignable.getElementAt(listaAsignable.getSelectedIndex ()) == null )
		return false;
	
	// Probe object that pairs the selected act's TIPOID with the abbreviation typed in the panel,
	// so existeElemento can look for a clash with another entry.
	TrTipoActo tipoAux = new TrTipoActo ();
	tipoAux.setTIPOID( ((TrTipoActo) listaAsignable.getElementAt(listaAsignable.getSelectedIndex())).getTIPOID() );
	tipoAux.setABREVIATURA( pPanel.getAbreviaturaTmp() );
	
	if ( grafico!=null && grafico.getTiposActoInvolucrados().existeElemento( tipoAux, true )!=null ) 
	{
		JOptionPane.showMessageDialog( this, "Imposible modificar:\nYa existe un tipo " +
																					 "con la abreviatura indicada.", 
																					 "Atención", JOptionPane.WARNING_MESSAGE );
		return false;
	}
  	
  	
  	// The panel's fields are committed only after the uniqueness check passes, so a rejected
  	// abbreviation never reaches the selected act.
  	if (pPanel.obtenerValoresCampos()==false)
  		return false;
	listaAsignable.updateUI();
  	return true;
	}



	/**
	 * The cast means elementosAsignados, when set, must be a ConjuntoDatosTipoActo.
	 */
	public boolean refrescarGrafico() 
	{
		if ( elementosAsignados != null )
			((ConjuntoDatosTipoActo) elementosAsignados).setListaDatos(listaAsignable.toArrayList());  
		return true;
	}
	
	/**
	 * With no list or an empty list, clears the panel and returns false. Otherwise it reselects
	 * the current row, or row 0 when nothing is selected (index -1), and reloads that act into the
	 * editor.
	 */
	public boolean cancelar () {
		if (listaAsignable==null)
		{
			pPanel.limpiarCampos();
			establecerModoTrabajo (7);
			botones.setModoModificarPorDefault(false);
			return false;
		}
		if ( listaAsignable.hasAnyObject()==false ) 
		{
			establecerModoTrabajo (7);
			pPanel.limpiarCampos();
			botones.setModoModificarPorDefault(false);
			return false;
		}
		else 
		{
			int index = listaAsignable.getSelectedIndex ();
			
			if (index<0)
				index = 0;
			listaAsignable.setSelectedIndex( index );
			IAsignable obj = (IAsignable) listaAsignable.getElementAt (index);
			pPanel.setValoresAsignables( obj );
			establecerModoTrabajo( 2 );
		}
		return true;
	}
	

	public void cerrar () {
			refrescarGrafico ();
	}
	

	
	

		/**
		 * Sorts the incoming set in place before the base class fills the list, so the list always
		 * shows it in order.
		 */
		public void inicializarListaElementos (ConjuntoDatos cdElementos){
			cdElementos.ordenar ();
			super.inicializarListaElementos( cdElementos );
		}
	
		
		/**
		 * A graphic is kept only if it has a DDP and that DDP has a TIPOEVOL. Otherwise the call
		 * is ignored and any previous graphic stays.
		 */
		public void setGrafico ( DDPGrafico nuevoGrafico ) 
		{
			if ( nuevoGrafico==null )
				return ;
			if ( nuevoGrafico.getDDP() == null )
				return ;
			if ( nuevoGrafico.getDDP().getTIPOEVOL() == null )
				return ;
			grafico = nuevoGrafico;
		}
		
		

		public boolean eliminarElemento () 
		{
			if ( grafico==null )
				return false;
			if ( grafico.getDestructorDDP() == null )
				return false;
			if ( listaAsignable.hasAnyObject()==false )
				return false;
			
			String msgPanel = new String ();
			// The original selection is saved so it can be restored if nothing gets deleted.
			int []indicesOriginal 	= listaAsignable.getSelectedIndices();
			establecerModoTrabajo( 2 );
			int nElementos 	= listaAsignable.getSelectedValues().length;
				
			Object[] options = {"Aceptar","Cancelar"};
			
			if (nElementos>1)
				msgPanel = "¿Confirma eliminar los elementos seleccionados?";
			else 
				msgPanel = "¿Confirma eliminar el elemento seleccionado?";
			
			int n = JOptionPane.showOptionDialog(this,
				    msgPanel,
				    "Eliminar",
				    JOptionPane.YES_NO_OPTION,
				    JOptionPane.QUESTION_MESSAGE,
				    null,
				    options,
				    options[1]);
			// Closing the dialog returns -1 and is treated like "Cancelar" (option index 1); only
			// index 0, "Aceptar", proceeds with deletion.
			if (n==-1)
				n= 1;
			
			if ( n==1 )
			{
				establecerModoTrabajo( 2 );
				botones.modificarButton_mousePressed (null);
				
				pPanel.restaurarColoresDeFondo ();
				return false;
			}
			else 
			{
				// Pushes the list into elementosAsignados before the destructor runs.
				refrescarGrafico ();
				int resulEliminar = grafico.getDestructorDDP().eliminarTiposActo ( (Object []) listaAsignable.getSelectedValues() );
				// The destructor returns how many acts it deleted. With 0 deleted the old
				// selection is restored and false is returned. With 3 selected and 2 deleted,
				// resulEliminar < nElementos only triggers a warning and execution continues.
				if (resulEliminar==0)
				{
					if ( nElementos>1)
						msgPanel = "Ha sido imposible eliminar los elementos seleccionados.\nCompruebe que " +
												"no está intentando eliminar elementos relacionados con otras entidades.";
					else 
					{
						msgPanel = "Ha sido imposible eliminar el elemento seleccionado.\nCompruebe que " +
						"no está intentando eliminar un elemento relacionado con otras entidades.";
					}
					JOptionPane.showMessageDialog( this, msgPanel
							 , "Atención", JOptionPane.WARNING_MESSAGE );
					
					listaAsignable.setSelectedIndices( indicesOriginal );
					establecerModoTrabajo( 2 );
					botones.modificarButton_mousePressed (null);
					
					pPanel.restaurarColoresDeFondo ();
										
					return false;
				}
				else if ( resulEliminar<nElementos )
				{
					JOptionPane.showMessageDialog( this, "Ha sido imposible eliminar alguno de los elementos seleccionados.\nCompruebe que " +
							"no está intentando eliminar elementos relacionados con otras entidades.", 
							"Atención", JOptionPane.WARNING_MESSAGE );
					
				}
	
				// After any successful deletion the editor is cleared and the list is rebuilt from
				// the graphic's act-type set, so it shows what actually survived.
				listaAsignable.setSelectedIndex( -1 );
	      establecerModoTrabajo( 7 );
	      pPanel.limpiarCampos (); 
	      
	      inicializarListaElementos (grafico.getTiposActoInvolucrados());
	      return true;
			}
			
		}
		
		
		
	}
