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

import modela.bd.ConjuntoDatosModela;
import modela.bd.obj.TrBloque;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

/**
 * Maintenance dialog for the blocks of a DDPGrafico. The list shows the blocks and the side panel
 * edits the one selected. Create, modify and delete are checked against the graph's block set, so
 * setGrafico must be called before any of them.
 */
public class MantenimientoBloquesJDialog extends MantenimientoJDialog
{
	private static final long serialVersionUID = -1576293036383402735L;
	PropBloqueJPanel pPanel;
	private final JLabel tituloLabel = new JLabel("Lista de Bloques");
	
	/**
	 * Null until setGrafico accepts a graph that has a DDP. aplicarNuevo skips the name check
	 * while it is null, aplicarModificar dereferences it, and deletion returns false.
	 */
	private DDPGrafico grafico = null;
	
	private final int ANCHO_ACTUAL = 680;
	private final int ALTO_ACTUAL = 515;

	/**
	 * Any exception thrown while building the controls is printed and swallowed, so the dialog can
	 * still open with some controls missing.
	 */
	public MantenimientoBloquesJDialog()
	{
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	private void jbInit()
	{
		this.setTitle("Mantenimiento de bloques");
		pPanel = new PropBloqueJPanel();
		pPanel.inicializarCampos(7);
		this.setPanelAtributable(pPanel);
		
		this.setSize(new Dimension(ANCHO_ACTUAL, ALTO_ACTUAL));
		
		tituloLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
		tituloLabel.setForeground(ModelaUI.colorSeleccion);

		botones.permitirEliminar(true);
		
		// A plain click loads the clicked block into the panel in mode 2 and switches the buttons
		// to modify. A double click goes to dobleClick instead, and the right button is ignored.
		listaAsignable.addMouseListener(new MouseAdapter() 
		{
	        public void mousePressed(MouseEvent e) 
	        {
	        	if (e.getButton() == MouseEvent.BUTTON3) return;
	        	
	        	if (e.getSource() != null)
	            {
	        		if (e.getClickCount() == 2)
	        		{
	        			dobleClick();
	        			return;
	        		}
	        		
	                Point p = e.getPoint();
	                
	                // Obtenemos el indice, a partir de la posicion
	                int index = listaAsignable.locationToIndex(p);
	                
	                // locationToIndex returns -1 when the list is empty. The upper check lets an
	                // index equal to getNumItems through, so it does not block an index one past
	                // the end.
	                if (index < 0 || index > listaAsignable.getNumItems()) return;
	                
	        		IAsignable objAsig = listaAsignable.getElementAt(index);
	                
	                establecerModoTrabajo(2);
	                
	                pPanel.setValoresAsignables(objAsig);
	                
	                botones.modificarButton_mousePressed(e);
	           }		
	        }
            
            // If a release leaves nothing selected, the panel goes back to mode 7 with empty
            // fields, so the fields never show a block that is no longer selected.
            public void mouseReleased(MouseEvent e) 
            {
				if (listaAsignable.getSelectedValues() != null && listaAsignable.getSelectedValues().length > 0) return;
            	
				establecerModoTrabajo(7);
				pPanel.limpiarCampos();
            }
		});
		
		listaAsignable.addKeyListener(new KeyAdapter()
		{
			// Keyboard navigation behaves like a click: the current selection is loaded into the
			// panel, or the panel is cleared when nothing is selected.
			public void keyReleased(KeyEvent kevt)
			{
				super.keyReleased(kevt);
				
				if (listaAsignable.getSelectedValues() != null && listaAsignable.getSelectedValues().length > 0)
				{
	        		IAsignable objAsig = (IAsignable)listaAsignable.getSelectedValue();
	               
	        		establecerModoTrabajo(2);
	               
	        		pPanel.setValoresAsignables(objAsig);
	               
	        		botones.modificarButton_mousePressed(null);
				}
				else
				{
					establecerModoTrabajo(7);
					pPanel.limpiarCampos();
				}
			}
		});
		
		this.getContentPane().add(tituloLabel,  new XYConstraints(20, 15, 170, 25));
		
		this.addControles(ANCHO_ACTUAL, ALTO_ACTUAL, 4);
		
		ModelaConf.setVentanaActiva(this);
	}
	
	/** Aplica operaciones de nuevo o modificación de elementos
	 * según la acción actual.
	 * @return boolean: true o false según el resultado de la operación. */
	public boolean aplicar()
	{
		boolean bRespuesta = false;
		
		// Action 1 inserts a new block and action 3 applies a modification. Any other action
		// leaves the result false.
		if (this.getAccion() == 1)
		{
			bRespuesta = aplicarNuevo();
		}
		else if (this.getAccion() == 3)
		{
			bRespuesta = aplicarModificar();
		}
		
		// On failure the buttons are taken out of the default modify mode, so the user stays in
		// the form that failed.
		if (bRespuesta == false)
			botones.setModoModificarPorDefault(false);			
		
		return bRespuesta;
	}
	
	/** Inserción de un nuevo elemento en la lista de bloques.
	 * @return true si el proceso se completa satisfactoriamente, false en caso contrario. */
	public boolean aplicarNuevo()
	{
		TrBloque bloque = null;
		
		// The panel validates its fields before any value is read. If validation fails, nothing is
		// added to the list.
		if (pPanel.obtenerValoresCampos() == false) return false; // Comprobar y obtener el nuevo bloque
			
		bloque = (TrBloque)pPanel.getValoresAsignables();
		
		if (bloque == null) return false;
		
		// Comprobar que no exista un bloque con el mismo nombre en la lista
		if (grafico != null && grafico.getBloquesInvolucrados().existeElemento(bloque, true) != null)
		{
			JOptionPane.showMessageDialog(this, "Imposible crear el bloque:\nYa existe un bloque con el nombre indicado.", "Atención", JOptionPane.WARNING_MESSAGE);
			
			return false;
		}
		
		// Crear un nuevo elemento en la lista de entidades
		listaAsignable.addItem(bloque);
		
		listaAsignable.setSelectedValue(bloque, true);

		listaAsignable.updateUI();
		
		// Actualizar el gráfico asociado (no obligatorio)
		if (grafico != null)
		{
			ConjuntoDatosModela c = new ConjuntoDatosModela();
			
			// The graph receives a new set built from the whole list, so the list order becomes
			// the graph's block set.
			c.setListaDatos(listaAsignable.toArrayList());
			
			grafico.setBloquesInvolucrados(c);
		}
		
		return true;
	}
	
	/**
	Actualiza los datos del bloque seleccionado.
	@return true si la operación se ejecuta satisfactoriamente, false en caso contrario. */
	public boolean aplicarModificar()
	{
		// Obtenemos el bloque que está actualmente seleccionado en la lista
		TrBloque bloque = (TrBloque)listaAsignable.getElementAt(listaAsignable.getSelectedIndex());
		if (bloque == null) return false;

		TrBloque bloqueAux = new TrBloque(); // Objeto auxiliar para comprobar el nuevo nombre
		
        // The auxiliary block keeps the selected block's id, so existeElemento with true can
        // compare the new name against the other blocks while the block itself carries the same
        // id.
        bloqueAux.setBloqueId(((TrBloque)listaAsignable.getElementAt(listaAsignable.getSelectedIndex())).getBloqueId());
		bloqueAux.setNombre(pPanel.getNombreTmp());
		
		// The duplicate check runs on the temporary name before obtenerValoresCampos writes the
		// panel values, so a rejected name leaves the block unchanged.
		if (grafico.getBloquesInvolucrados().existeElemento(bloqueAux, true) != null)
		{
			JOptionPane.showMessageDialog(this, "Imposible modificar:\nYa existe un bloque con el nombre indicado.", "Atención", JOptionPane.WARNING_MESSAGE);
			
			return false;
		}
		
		
		if (pPanel.obtenerValoresCampos() == false) return false; // Comprobar y obtenemos el nuevo bloque
		
		listaAsignable.updateUI();
		
		return true;
	}
	
	/** @return boolean: true o false según el resultado de la operación. */
	public boolean modificarElemento()
	{
		this.establecerModoTrabajo(3);

		return true;
	}
	
	/** @return boolean: true o false según el resultado de la operación. */
	public boolean insertarElemento()
	{	
		this.establecerModoTrabajo(1);
		
		pPanel.inicializarFoco();
		
		return true;
	}
	
	/** @return boolean: true o false según el resultado de la operación. */
	public boolean refrescarGrafico()
	{
		// Copies the list into the assigned set, if one exists, so edits made in the dialog reach
		// the set the dialog was opened with.
		if (elementosAsignados != null)
			elementosAsignados.setListaDatos(listaAsignable.toArrayList());
		
		return true;
	}

	public boolean cancelar()
	{
		// With no list, or an empty list, cancelling clears the panel, returns to mode 7 and
		// returns false.
		if (this.listaAsignable == null)
		{
			pPanel.limpiarCampos();	
	    	
	    	this.establecerModoTrabajo(7); // Pasar al modo de edición (vista general)
	    	
	    	botones.setModoModificarPorDefault(false);
	    	
	    	return false;
		}
		
		if (this.listaAsignable.hasAnyObject() == false)
		{
			this.establecerModoTrabajo(7); // Pasar al modo de edición por defecto (vista general)
			pPanel.limpiarCampos();
			
	        botones.setModoModificarPorDefault(false);
	        
			return false;
		}
		
		int index = this.listaAsignable.getSelectedIndex();
		
		// With nothing selected, cancelling reselects the first item, so the panel always shows a
		// real block afterwards.
		if (index < 0) index = 0;
		
		this.listaAsignable.setSelectedIndex(index);

		IAsignable obj = this.listaAsignable.getElementAt(index);
        
        pPanel.setValoresAsignables(obj);
        
		this.establecerModoTrabajo(2);
		
		return true;
	}
	
	public void cerrar()
	{
		refrescarGrafico();
	}
	
	public void inicializarListaElementos(ConjuntoDatos cdElementos)
	{
		// The set is sorted in place before it is loaded, so the caller's set is reordered as
		// well.
		cdElementos.ordenar();
		
		super.inicializarListaElementos(cdElementos);
	}
	
	public void setGrafico(DDPGrafico nuevoGrafico)
	{
		// A graph without a DDP is ignored, and any graph set earlier stays in place.
		if (nuevoGrafico == null) return;
		if (nuevoGrafico.getDDP() == null) return;
		
		grafico = nuevoGrafico;
		
		pPanel.setGrafico(grafico);	
	}
	
	/** @return boolean: true o false según el resultado de la operación. */
	public boolean eliminarElemento()
	{
		if (grafico == null) return false;
		if (grafico.getDestructorDDP() == null) return false;
		
		if (listaAsignable.hasAnyObject() == false)
		{
			return false; // Nada que eliminar
		}
		
		String msgPanel = new String();
		// The selection is saved before the confirm dialog, so it can be restored if deletion
		// removes nothing.
		int[] indicesOriginal = listaAsignable.getSelectedIndices();

		establecerModoTrabajo(2);
		int nElementos = listaAsignable.getSelectedValues().length;
		Object[] options = { "Aceptar", "Cancelar" }; 
		
		if (nElementos > 1)
			msgPanel = "¿Confirma eliminar los elementos seleccionados?";
		else
			msgPanel = "¿Confirma eliminar el elemento seleccionado?";
		
	    int n = JOptionPane.showOptionDialog(this, msgPanel, "Eliminar", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
	    
	    // showOptionDialog returns -1 when the dialog is closed and 1 for "Cancelar", the second
	    // option.
	    if (n == -1) n = 1; // Cerrar el diálogo equivale a CANCELAR
	    
		if (n == 1)
		{
			establecerModoTrabajo(2);
			botones.modificarButton_mousePressed(null);
			pPanel.restaurarColoresDeFondo();
			
			return false; // El usuario se arrepiente de eliminar, no se realiza ninguna acción
		}
		
		// Se eliminan los elementos seleccionados
		refrescarGrafico();
		
		// eliminarBloques returns how many blocks were deleted. For example, 3 selected and 2
		// returned means a partial deletion and triggers the warning below.
		int resulEliminar = grafico.getDestructorDDP().eliminarBloques(listaAsignable.getSelectedValues());

		if (resulEliminar == 0)
		{
			if (nElementos > 1)
				msgPanel = "Ha sido imposible eliminar los elementos seleccionados.\nCompruebe que no está intentando eliminar elementos relacionados con otras entidades.";
			else
				msgPanel = "Ha sido imposible eliminar el elemento seleccionado.\nCompruebe que no está intentando eliminar un elemento relacionado con otras entidades.";			

			JOptionPane.showMessageDialog(this, msgPanel, "Atención", JOptionPane.WARNING_MESSAGE);
			
			listaAsignable.setSelectedIndices(indicesOriginal);
			
			establecerModoTrabajo(2);
			botones.modificarButton_mousePressed(null);
			pPanel.restaurarColoresDeFondo();
			
			return false;
		}

		
		if (resulEliminar < nElementos)
		{
			JOptionPane.showMessageDialog(this, "Ha sido imposible eliminar alguno de los elementos seleccionados.\nCompruebe que no está intentando eliminar elementos relacionados con otras entidades.", "Atención", JOptionPane.WARNING_MESSAGE);
		}

		// Recargar la lista a partir de los bloques del gráfico
		
		listaAsignable.setSelectedIndex(-1);
		establecerModoTrabajo(7); // Pasar al modo de edición por defecto (vista general)
		pPanel.limpiarCampos();
		
		// The list is reloaded from the graph's blocks rather than edited locally, so blocks that
		// could not be deleted remain in it.
		inicializarListaElementos(grafico.getBloquesInvolucrados());
		
		return true;
	}
}
