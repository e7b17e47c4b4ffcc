/*
 * Shows the indication types of a graph in a list so the user can pick one, using the generic
 * maintenance dialog as its base but with that dialog's button bar hidden. Clicks and key presses
 * on the list copy the chosen entry into a PropIndicacionFichaJPanel in read mode, and a double
 * click stores the entry as elementoSeleccionado and closes the dialog. aplicar sends an insert to
 * aplicarNuevo, which adds the panel's values to the list. eliminarElemento deletes through the
 * graph's destructor and then reloads the list from the graph, so setGrafico must have accepted a
 * graph first.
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

import modela.bd.ConjuntoDatosModela;
import modela.bd.obj.TrTipoIndicacionFicha;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

public class MantenimientoIndicacionFichaJDialog extends MantenimientoJDialog {
	
	private static final long serialVersionUID = 2069241096921957721L;
	
	private DDPGrafico grafico =null;
	PropIndicacionFichaJPanel pPanel;
	private JLabel tituloLabel = new JLabel("Lista de tipos de indicación");
	/**
	 * Fixed size, used both for setSize and for laying out the inherited controls in addControles.
	 */
	private final int ANCHO_ACTUAL = 600; 
	private final int ALTO_ACTUAL = 515;
	
	public MantenimientoIndicacionFichaJDialog() {
	    try {
	        jbInit();
	    } catch(Exception ex) {
	        ex.printStackTrace();
	    }
	}

	private void jbInit() {
		setModoModificarTrasBusqueda(false);	
		this.setTitle("Selección del tipo de indicación");
		
		pPanel = new PropIndicacionFichaJPanel();
		pPanel.inicializarCampos(7);
		botones.setVisible(false);
		this.setPanelAtributable(pPanel);
		setSize(new Dimension(ANCHO_ACTUAL, ALTO_ACTUAL));
		
		tituloLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
		tituloLabel.setForeground(ModelaUI.colorSeleccion);
		
		listaAsignable.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
            	// Right-button presses are ignored, so they neither preview an entry nor close the
            	// dialog.
            	if (e.getButton()==MouseEvent.BUTTON3)
            		return;
            	if (e.getSource()==null)
    				return;
            	
                // A double click stores the selected value as the dialog's result and disposes it,
                // while a single click only previews the entry under the pointer.
                if (e.getClickCount() == 2) {
                	elementoSeleccionado = (IAsignable) listaAsignable.
                					getSelectedValue();
                	dispose();
                } else {
        	    	// Solo una asignación simple
        			Point p = e.getPoint();
        			// locationToIndex turns the click point into a row, and a negative result
        			// means no row, for example on an empty list, so the press is ignored.
        			int index = listaAsignable.locationToIndex(p);

        			if (index<0 || index>listaAsignable.getNumItems())
        				return;
        			
        			IAsignable objAsig = (IAsignable) listaAsignable.getElementAt(index);
        			
        			// AQUI EL MODO DE TRABAJO ES EL 2 (LECTURA)
        			establecerModoTrabajo(2);
        			pPanel.setValoresAsignables(objAsig);
                }
            }
        });
		
		listaAsignable.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent kevt) {
				super.keyReleased(kevt);

				// When nothing is selected, the panel is cleared and mode 7 is set, the same empty
				// state that cancelar and eliminarElemento use.
				if (listaAsignable.getSelectedValues()==null || listaAsignable.getSelectedValues().length<=0) {
					establecerModoTrabajo(7);
					pPanel.limpiarCampos();
					return;
				}
				IAsignable objAsig  = (IAsignable) listaAsignable.getSelectedValue();
				establecerModoTrabajo(2);
				pPanel.setValoresAsignables(objAsig);
				// After showing the entry, the button bar's modify handler is called directly with
				// a null event, so entries reached with the keyboard are handled as if modify had
				// been pressed.
				botones.modificarButton_mousePressed(null);
			}
		});
		
		// Absolute placement: x 20, y 15, width 170, height 25.
		this.getContentPane().add(tituloLabel, new XYConstraints(20, 15, 170, 25));
		
	    addControles(ANCHO_ACTUAL, ALTO_ACTUAL, 4);
	    
	    ModelaConf.setVentanaActiva(this);
	}

	/**
	 * Only switches to mode 3; the panel values are read later, when aplicar runs with action 3.
	 */
	public boolean modificarElemento() {
		establecerModoTrabajo(3);
		return true;
	}

	/**
	 * Only switches to mode 1; aplicarNuevo reads the panel when aplicar runs with action 1.
	 */
	public boolean insertarElemento() {
		establecerModoTrabajo(1);
		return true;
	}
	
	/**
	 * Dispatches on the action the base dialog records: 1 goes to aplicarNuevo, 3 to
	 * aplicarModificar, and any other action returns false.
	 */
	public boolean aplicar(){
		if(getAccion()==1)
			return aplicarNuevo();
		
		else if(getAccion()==3)
			return aplicarModificar();
		
		return false;
	}
	
	public boolean aplicarNuevo() {
		TrTipoIndicacionFicha Indicacion=null;
				
		// If the panel rejects its field values, the insert stops before the panel's object is
		// read.
		if(pPanel.obtenerValoresCampos()==false)
			return false;
		
		Indicacion=(TrTipoIndicacionFicha)pPanel.getValoresAsignables();
		
		if(Indicacion==null)
			return false;
		
		listaAsignable.addItem(Indicacion);
		// The second argument scrolls the list so the new, selected entry is visible, and updateUI
		// repaints the list.
		listaAsignable.setSelectedValue(Indicacion, true);
		listaAsignable.updateUI();
		
		if(grafico != null){
			ConjuntoDatosModela c = new ConjuntoDatosModela();
			c.setListaDatos(listaAsignable.toArrayList());
		}
		
		return true;
	}
	
	
	public boolean aplicarModificar() { 
		
	     return false;
	}
		
	public boolean refrescarGrafico() {
		
		// Copies the current list contents into elementosAsignados, the data set held by the base
		// dialog, when one exists; it returns true in every case.
		if (elementosAsignados != null) {
			elementosAsignados.setListaDatos(listaAsignable.toArrayList());
		}
		return true;
	}
	
	public boolean cancelar() {
		// With a null or empty list there is nothing to show, so the panel is cleared and false is
		// returned.
		if (listaAsignable == null) {
			pPanel.limpiarCampos();
			establecerModoTrabajo(7);
			return false;
		}			
		if (!listaAsignable.hasAnyObject()) {
			establecerModoTrabajo(7);
			pPanel.limpiarCampos();
			return false;
		}
		
		int index = listaAsignable.getSelectedIndex();
		// With no selection the first row is shown, e.g. index -1 becomes 0.
		if(index<0) {
		    index=0;
		}    
		listaAsignable.setSelectedIndex(index);
		IAsignable obj = (IAsignable) listaAsignable.getElementAt(index);
		pPanel.setValoresAsignables(obj);
		establecerModoTrabajo(2);
		
		return true;
	}
	
	public void cerrar() {
		
		// Closing pushes the list contents back into the assigned data set.
		refrescarGrafico();
	}
	
	public void inicializarListaElementos(ConjuntoDatos cdElementos) {
		// ordenar is called on the incoming set before the base dialog fills the list from it.
		cdElementos.ordenar();
		super.inicializarListaElementos(cdElementos);
	}

	
	public void setGrafico(DDPGrafico nuevoGrafico) {
		// A null graph, or one without a DDP, is ignored and the previous graph is kept, which is
		// null until a valid one arrives.
		if (nuevoGrafico == null)
			return;
				
		if (nuevoGrafico.getDDP() == null)
			return;
		
		this.grafico = nuevoGrafico;
	}
	

public boolean eliminarElemento() {	
		
 		if (grafico==null) 	   		
 			return false;
 		
 		if (grafico.getDestructorDDP()==null) 	    
 			return false;		
 		
 		if (!listaAsignable.hasAnyObject())
 			return false;
 		
 		String msgPanel=new String();
 		// Saved so the same entries can be selected again if nothing gets deleted.
 		int[] indicesOriginal=this.listaAsignable.getSelectedIndices();
		 		
 		// AQUI EL MODO DE TRABAJO ES EL 2 (LECTURA)
		establecerModoTrabajo(2);
 		// The count picks singular or plural wording and is later compared with how many entries
 		// were actually deleted.
 		int nElementos=this.listaAsignable.getSelectedValues().length;
 		Object[] options = { "Aceptar", "Cancelar" };
 		
 		if (nElementos>1)
 			msgPanel="¿Confirma eliminar los elementos seleccionados?";
		else
 			msgPanel="¿Confirma eliminar el elemento seleccionado?";
 		
 		// The option at index 0, Aceptar, maps to YES_OPTION (0) and Cancelar maps to NO_OPTION
 		// (1); Cancelar is the default button.
 		int n=JOptionPane.showOptionDialog(this, msgPanel,
			    "Eliminar",
			    JOptionPane.YES_NO_OPTION,
			    JOptionPane.QUESTION_MESSAGE,
			    null,
			    options,
			    options[1]);	
 		
 		// Closing the prompt returns -1, which is treated the same as Cancelar.
 		if (n==-1)
 			n=JOptionPane.NO_OPTION;
		
 		if (n==JOptionPane.NO_OPTION) {
 			// AQUI EL MODO DE TRABAJO ES EL 2 (LECTURA)
 			establecerModoTrabajo(2); 			
 			return false;
 		}
 		
 		//Antes de eliminar, actualizar el conjunto.
 		refrescarGrafico();
 		
 		// Intentar eliminar los datos seleccionados
 		int resulEliminar=grafico.getDestructorDDP().eliminarTiposIndicacion(listaAsignable.getSelectedValues());
 		
 		// eliminarTiposIndicacion returns how many entries were removed: 0 means none were, and
 		// fewer than nElementos means only some were, e.g. 1 of 3.
 		if (resulEliminar==0) {
 			
 			if (nElementos>1)
 				msgPanel="Ha sido imposible eliminar los elementos seleccionados." +
 						"\nCompruebe que no está intentando eliminar elementos relacionados con otras entidades.";
 			else
 				msgPanel="Ha sido imposible eliminar el elemento seleccionado." +
 						"\nCompruebe que no está intentando eliminar un elemento relacionado con otras entidades.";
 			
	 			JOptionPane.showMessageDialog(this,msgPanel,
		 		    "Atención",
		 			JOptionPane.WARNING_MESSAGE);
			// Puts back the selection captured before the prompt, so the user still sees the
			// entries they tried to delete.
			this.listaAsignable.setSelectedIndices(indicesOriginal);
	 		// AQUI EL MODO DE TRABAJO ES EL 2 (LECTURA)
			establecerModoTrabajo(2);
	 		return false;
 		}
 		
 		// A partial deletion shows a warning but then carries on like a full one, reloading the
 		// list and returning true.
 		if (resulEliminar<nElementos) {
 			JOptionPane.showMessageDialog(this,"Ha sido imposible eliminar alguno de los elementos seleccionados." +
 					"\nCompruebe que no está intentando eliminar elementos relacionados con otras entidades.",
	 		    "Atención",
	 			JOptionPane.WARNING_MESSAGE);
 		}
		
 		// The selection and panel are cleared before the reload, because the shown entry may no
 		// longer exist.
 		this.listaAsignable.setSelectedIndex(-1);
		establecerModoTrabajo(7);
		pPanel.limpiarCampos();
		// The list is rebuilt from the graph's indication types after deleting, so only the entries
		// that still exist remain.
		inicializarListaElementos(grafico.getTiposIndicacionInvolucrados());
		return true;
	}

	/**
	 * Adds two sample entries and selects each one as it is added, so the second ends up selected
	 * and visible.
	 */
	public void asignarPrueba(){
		TrTipoIndicacionFicha Indicacion=new TrTipoIndicacionFicha();
		Indicacion.setAbreviatura("Ejemplo ");
		Indicacion.setDescripcion("Ejemplo");
		
		listaAsignable.addItem(Indicacion);
		listaAsignable.setSelectedValue(Indicacion, true);
		listaAsignable.updateUI();
		
		TrTipoIndicacionFicha Indicacion2=new TrTipoIndicacionFicha();
		Indicacion2.setAbreviatura("Ejemplo 2");
		Indicacion2.setDescripcion("Ejemplo 2");
		
		listaAsignable.addItem(Indicacion2);
		listaAsignable.setSelectedValue(Indicacion2, true);
		listaAsignable.updateUI();
	}
}
