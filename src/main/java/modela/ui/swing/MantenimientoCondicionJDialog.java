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

import modela.bd.obj.ConjuntoDatosAccion;
import modela.bd.obj.ConjuntoDatosCondicion;
import modela.bd.obj.TrAccion;
import modela.bd.obj.TrAviso;
import modela.bd.obj.TrCondicion;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

/**
 * Maintenance dialog for conditions. A condition name must not match any condition, action or
 * warning already in the graph.
 */
public class MantenimientoCondicionJDialog extends MantenimientoJDialog
{
	private static final long serialVersionUID = -3305492563714787802L;
	/**
	 * Null until setGrafico accepts a graph with a DDP. The apply methods skip the graph name
	 * checks while it is null.
	 */
	private DDPGrafico grafico = null;
	
	PropCondicionJPanel pPanel;
	private final JLabel tituloLabel = new JLabel("Lista de condiciones");
	
	private final int ANCHO_ACTUAL = 680;
	private final int ALTO_ACTUAL = 515;
	
	/**
	 * Any construction exception is printed and swallowed, and the dialog is still built.
	 */
	public MantenimientoCondicionJDialog()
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
		this.setTitle("Mantenimiento de condiciones");
		
		pPanel = new PropCondicionJPanel();
		
		pPanel.inicializarCampos(7);
		
		this.setPanelAtributable(pPanel);
		
		this.setSize(new Dimension(ANCHO_ACTUAL, ALTO_ACTUAL));
		
		tituloLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
		tituloLabel.setForeground(ModelaUI.colorSeleccion);

		botones.permitirEliminar(true);
		
		// Same list behaviour as the blocks dialog. A plain click loads the condition in mode 2
		// and sets the buttons to modify, a double click calls dobleClick, and the right button is
		// ignored.
		listaAsignable.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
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
                    
                    // locationToIndex gives -1 on an empty list. An index equal to getNumItems is
                    // not blocked by this check.
                    if (index < 0 || index > listaAsignable.getNumItems()) return;
                    
                    IAsignable objAsig = listaAsignable.getElementAt(index);
                    
                    establecerModoTrabajo(2);
                   
                    pPanel.setValoresAsignables(objAsig);
                   
                    botones.modificarButton_mousePressed(e);
                 }
            }
            
            // If a release leaves no selection, the panel is reset to mode 7 with empty fields.
            public void mouseReleased(MouseEvent e) 
            {
				if (listaAsignable.getSelectedValues() != null && listaAsignable.getSelectedValues().length > 0) return;
            	
				establecerModoTrabajo(7);
				pPanel.limpiarCampos();
            }
		});
		
		listaAsignable.addKeyListener(new KeyAdapter()
		{
			// Keyboard selection changes load or clear the panel in the same way as the mouse.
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
	
	/** @return boolean: true o false según el resultado de la operación. */
	public boolean modificarElemento()
	{
		establecerModoTrabajo(3);
		return true;
	}

	/** @return boolean: true o false según el resultado de la operación. */
	public boolean insertarElemento()
	{
		establecerModoTrabajo(1);
		pPanel.inicializarFoco();
		
		return true;		
	}
	
	/** Aplica operaciones de nuevo o modificación de elementos
	 * según la acción actual.
	 * @return boolean: true o false según el resultado de la operación. */
	public boolean aplicar()
	{
		boolean bRespuesta = false;
		
		// Action 1 creates a condition and action 3 modifies one. Any failure takes the buttons
		// out of the default modify mode.
		if (this.getAccion() == 1)
		{
			bRespuesta = aplicarNuevo();
		}
		else if (this.getAccion() == 3)
		{
			bRespuesta = aplicarModificar();
		}
		
		if (bRespuesta == false)
			botones.setModoModificarPorDefault(false);		
		
		return bRespuesta;
	}
	
	/**
	 * Creates a condition after its fields are validated. It is rejected if its name is already
	 * used by a condition, an action or a warning.
	 */
	public boolean aplicarNuevo()
	{
		TrCondicion condicion = null;
		
		if (pPanel.obtenerValoresCampos() == false) return false; // Comprobar y obtener la nueva condición
		
		condicion = (TrCondicion)pPanel.getValoresAsignables();
		
		if (condicion == null) return false;
		
		// Comprobar que no exista una condicion, accion o aviso con el mismo nombre
		if (grafico != null && ((ConjuntoDatosCondicion)grafico.getCondicionesInvolucradas()).
				existeElemento(condicion, true) != null)
		{
			JOptionPane.showMessageDialog(this, "Imposible crear la condición:\nYa existe una condición con el nombre indicado.", "Atención", JOptionPane.WARNING_MESSAGE);
			
			return false;
		}
		
		// Actions and warnings are found by name through throwaway objects. The second argument of
		// existeElemento is false here, unlike in the condition check above.
		TrAccion accionAux = new TrAccion();
		accionAux.setNombre(condicion.getNombre());
		
		if (grafico != null && ((ConjuntoDatosAccion)grafico.getAccionesInvolucradas()).
				existeElemento(accionAux, false) != null)
		{
			JOptionPane.showMessageDialog(this, "Imposible crear la condición:\nYa existe una acción con el nombre indicado.", "Atención", JOptionPane.WARNING_MESSAGE);
			
			return false;
		}
		
		TrAviso avisoAux = new TrAviso();
		avisoAux.setNOMBRE(condicion.getNombre());
		
		if (grafico != null && grafico.getAvisosInvolucrados().
				existeElemento(avisoAux, false) != null)
		{
			JOptionPane.showMessageDialog(this, "Imposible crear la condición:\nYa existe un aviso con el nombre indicado.", "Atención", JOptionPane.WARNING_MESSAGE);
			
			return false;
		}
		
		// Crear un nueva condicion en la lista de entidades
		listaAsignable.addItem(condicion);
		listaAsignable.setSelectedValue(condicion, true);

		listaAsignable.updateUI();
		
		// Actualizar el gráfico asociado (no obligatorio)
		if (grafico != null)
		{
			// The graph's condition set is replaced by a new set built from the whole list.
			ConjuntoDatosCondicion c = new ConjuntoDatosCondicion();
			c.setListaDatos(listaAsignable.toArrayList());
			
			grafico.setCondicionesInvolucradas(c);
		}
		
		return true;
	}
	
	/**
	Actualiza los datos de la condicion seleccionada.
	@return true si la operación se ejecuta satisfactoriamente, false en caso contrario. */
	public boolean aplicarModificar()
	{
		// Obtenemos la condicion seleccionada
		TrCondicion condicion = (TrCondicion)listaAsignable.getElementAt(listaAsignable.getSelectedIndex());
		
		if (condicion == null) return false;

		TrCondicion condicionAux = new TrCondicion(); // Objeto auxiliar para comprobar el nuevo nombre
		
		// The auxiliary condition keeps the XID of the selected one, so the condition check is
		// given the selected condition's identity along with the new name.
		condicionAux.setXID(((TrCondicion)listaAsignable.getElementAt(listaAsignable.getSelectedIndex())).getXID());
		condicionAux.setNombre(pPanel.getNombreTmp());
		
		// Comprobar que no exista una condición, accion o aviso con el mismo nombre
		if (grafico != null && ((ConjuntoDatosCondicion)grafico.getCondicionesInvolucradas()).
				existeElemento(condicionAux, true) != null)
		{
			JOptionPane.showMessageDialog(this, "Imposible modificar:\nYa existe una condición con el nombre indicado.", "Atención", JOptionPane.WARNING_MESSAGE);
			
			return false;
		}
		
		// Actions and warnings are checked by the new name only. The second argument of
		// existeElemento is false in these checks.
		TrAccion accionAux = new TrAccion();
		accionAux.setNombre(condicionAux.getNombre());
		
		if (grafico != null && ((ConjuntoDatosAccion)grafico.getAccionesInvolucradas()).
				existeElemento(accionAux, false) != null)
		{
			JOptionPane.showMessageDialog(this, "Imposible modificar:\nYa existe una acción con el nombre indicado.", "Atención", JOptionPane.WARNING_MESSAGE);
			
			return false;
		}
		
		TrAviso avisoAux = new TrAviso();
		avisoAux.setNOMBRE(condicionAux.getNombre());
		
		if (grafico != null && grafico.getAvisosInvolucrados().
				existeElemento(avisoAux, false) != null)
		{
			JOptionPane.showMessageDialog(this, "Imposible modificar:\nYa existe un aviso con el nombre indicado.", "Atención", JOptionPane.WARNING_MESSAGE);
			
			return false;
		}
		
		// All three name checks run before obtenerValoresCampos writes the panel values, so a
		// rejected name changes nothing.
		if (pPanel.obtenerValoresCampos() == false) return false; // Comprobar y obtener la nueva condición
		
		listaAsignable.updateUI();
		
		return true;
	}

	public boolean refrescarGrafico()
	{
		// This cast requires the assigned set to be a ConjuntoDatosCondicion. Any other set type
		// throws ClassCastException.
		if (elementosAsignados != null)
			((ConjuntoDatosCondicion)elementosAsignados).setListaDatos(listaAsignable.toArrayList());
		
		return true;
	}
	
	public boolean cancelar()
	{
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
		
		// If nothing is selected, cancelling falls back to the first condition.
		int index = this.listaAsignable.getSelectedIndex();
		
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
		// Sorts the caller's set in place before loading it.
		cdElementos.ordenar();
		
		super.inicializarListaElementos(cdElementos);
	}

	public void setGrafico(DDPGrafico nuevoGrafico)
	{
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
		// The selection is saved so it can be restored if no condition is deleted.
		int[] indicesOriginal = listaAsignable.getSelectedIndices();

		establecerModoTrabajo(2);
		int nElementos = listaAsignable.getSelectedValues().length;
		Object[] options = { "Aceptar", "Cancelar" }; 
		
		if (nElementos > 1)
			msgPanel = "¿Confirma eliminar los elementos seleccionados?";
		else
			msgPanel = "¿Confirma eliminar el elemento seleccionado?";
		
	    int n = JOptionPane.showOptionDialog(this, msgPanel, "Eliminar", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
	    
	    // Closing the dialog gives -1 and is treated the same as "Cancelar", index 1.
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
		
		// Returns the number of conditions deleted. For example, 2 selected and 1 returned shows
		// the partial deletion warning.
		int resulEliminar = grafico.getDestructorDDP().eliminarCondiciones(listaAsignable.getSelectedValues());
		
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

		// Recargar la lista a partir de las condiciones del gráfico
		
		listaAsignable.setSelectedIndex(-1);
		establecerModoTrabajo(7); // Pasar al modo de edición por defecto (vista general)
		pPanel.limpiarCampos();
		
		// The list is reloaded from the graph, so conditions that were not deleted remain listed.
		inicializarListaElementos(grafico.getCondicionesInvolucradas());
		
		return true;
	}
}
