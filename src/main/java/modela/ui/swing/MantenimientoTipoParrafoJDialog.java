/*
 * Swing maintenance dialog for paragraph types, built on the inherited list, button bar and mode
 * handling of MantenimientoJDialog, with PropTipoParrafoJPanel as the edit panel. Mouse and key
 * listeners on the list load the chosen item into the panel and switch to modify mode, or clear
 * the panel when nothing is selected. aplicar sends the pending action to aplicarNuevo or
 * aplicarModificar. Insertion and deletion keep the graphic's set of paragraph types in step with
 * the list. Until setGrafico receives a graphic, duplicate checks are skipped and deletion is
 * refused.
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
import modela.bd.obj.TrTipoParrafo;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

public class MantenimientoTipoParrafoJDialog extends MantenimientoJDialog{
	private static final long serialVersionUID = -3026094713595177535L;

	/**
	 * Stays null until setGrafico gets a graphic whose getDDP is non-null; every use below tests
	 * for null first.
	 */
	private DDPGrafico grafico = null;
	PropTipoParrafoJPanel pPanel;
	
	private JLabel tituloLabel = new JLabel("Tipos de párrafos existentes");
	
    /**
     * The same width and height are passed to setSize and to addControles, so the controls are
     * laid out for the actual window size.
     */
    private final int ANCHO_ACTUAL = 810;
    private final int ALTO_ACTUAL = 515;
    
    /**
     * Exceptions from jbInit are only printed, so a failure leaves a partly built dialog rather
     * than a failed construction.
     */
    public MantenimientoTipoParrafoJDialog() {
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() {
        this.setTitle("Mantenimiento de tipo de párrafo");

		pPanel = new PropTipoParrafoJPanel();
		pPanel.inicializarCampos(7);
		
		// Establecer objectPanel
		setPanelAtributable(pPanel);
		this.setSize(new Dimension(ANCHO_ACTUAL, ALTO_ACTUAL));
		
		tituloLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
		tituloLabel.setForeground(ModelaUI.colorSeleccion);
			
		botones.permitirEliminar(true);
		
		listaAsignable.addMouseListener(new MouseAdapter(){
			        public void mousePressed(MouseEvent e){
			           // Right-button presses are ignored, so they neither change the panel nor
			           // the working mode.
			           if(e.getButton()==e.BUTTON3){return;}
			           if(e.getSource()!=null){
						  // A double click goes to the inherited dobleClick; a single press loads
						  // the item under the pointer and enters modify mode.
						  if (e.getClickCount() == 2){
							dobleClick();
						  }
						  else{
							// punto de localización del elemento
			  		           Point p = e.getPoint();
			                   int index = listaAsignable.locationToIndex(p);
			                   // A negative index from locationToIndex, as on an empty list, ends
			                   // the handling with the panel unchanged.
			                   if (index < 0 || index > listaAsignable.getNumItems()){return;}
			  		           
			                   // Obtener el elemento
			                   IAsignable objAsig = (IAsignable)listaAsignable.getElementAt(index);
							   
							   // establecer modo de trabajo en navegacion
							   establecerModoTrabajo(2);
							   
							   // Refrescar panel de tipo de párrafo
							   pPanel.setValoresAsignables(objAsig);
							   
							   // Establecer modo modificar
							   botones.modificarButton_mousePressed(e);
						   }				
			           }
			        }
					
			        // After a press that leaves no selection, the panel is cleared and mode 7 is
			        // set.
			        public void mouseReleased(MouseEvent e) {
						if(listaAsignable.getSelectedValues() != null && listaAsignable.getSelectedValues().length > 0){/* Tiene elementos seleccionados */ return;}
						establecerModoTrabajo(7);
						pPanel.limpiarCampos();
					}
		});
		
		listaAsignable.addKeyListener(new KeyAdapter(){
			        // Mirrors the mouse path for keyboard navigation, but takes the selected value
			        // instead of the item under a point.
			        public void keyReleased(KeyEvent kevt) {
					  super.keyReleased (kevt);
						
					  if(listaAsignable.getSelectedValues() != null && listaAsignable.getSelectedValues().length > 0){
							
						  // Obtener el elemento
						  IAsignable objAsig = (IAsignable)listaAsignable.getSelectedValue();
						  
						  // establecer modo de trabajo en navegacion
						  establecerModoTrabajo(2);
						  
						  // Refrescar panel de tipo de párrafo
						  pPanel.setValoresAsignables(objAsig);
						  
						  // Modo modificar
						  botones.modificarButton_mousePressed(null);
					  } else {
							establecerModoTrabajo(7);
							pPanel.limpiarCampos();
					  }
			        }
		});		
		
		// The title is placed absolutely at x 20, y 15 in a 200 by 25 box before the inherited
		// controls are added.
		getContentPane().add(tituloLabel,  new XYConstraints(20, 15, 200, 25));
		this.addControles(ANCHO_ACTUAL, ALTO_ACTUAL, 4);
		
		// Establecer ventana activa
		ModelaConf.setVentanaActiva(this);
    }

	/**
	 * Only switches to mode 3; the edited values are read later, in aplicarModificar.
	 */
	public boolean modificarElemento() { 
		this.establecerModoTrabajo(3);
		return true;
	}
	
	public boolean insertarElemento() {	
		this.establecerModoTrabajo(1);
		this.pPanel.inicializarFoco();
		return true;
	}
	
	/**
	 * Action codes 1 and 3 match the modes set by insertarElemento and modificarElemento; any
	 * other action returns false. On false, the buttons leave the default modify mode.
	 */
	public boolean aplicar(){
		boolean bRespuesta = false;
		if(this.getAccion() == 1){
			bRespuesta = aplicarNuevo();
		} else if(this.getAccion() == 3) {
			bRespuesta = aplicarModificar();			
		}
		
		// Cambiar a modo por defecto
		if(bRespuesta == false){
			botones.setModoModificarPorDefault(false); 	
		}
		
		return bRespuesta; 
	}

	/**
	 * The panel must validate its fields before getValoresAsignables is read; a failure or a null
	 * result aborts with nothing added.
	 */
	public boolean aplicarNuevo(){
		TrTipoParrafo tipoParrafo = null;

		if(!this.pPanel.obtenerValoresCampos()) return false;  
		tipoParrafo = (TrTipoParrafo)this.pPanel.getValoresAsignables();
		if (tipoParrafo == null) return false;
		
		// Comprobar si ya existe un TP con la misma abreviatura						
		if(this.grafico != null && this.grafico.getTipoParrafosInvolucrados().existeElemento(tipoParrafo, true) != null){
				JOptionPane.showMessageDialog(this, "Imposible crear el tipo:\nYa existe un tipo con la abreviatura indicada." , "Atención" , JOptionPane.WARNING_MESSAGE);
				return false;
		}
					
		// Insertar tipo párrafo 
		this.listaAsignable.addItem(tipoParrafo);
		// The true argument scrolls the list so the new item is visible.
		this.listaAsignable.setSelectedValue(tipoParrafo, true);		
		this.listaAsignable.updateUI();
		
		// Refrescar grafico
		if(this.grafico != null){
			// The graphic's set is replaced by one built from the whole list, so the graphic holds
			// exactly the list's items, the new one included.
			ConjuntoDatosModela c = new ConjuntoDatosModela();
			c.setListaDatos(this.listaAsignable.toArrayList());
			this.grafico.setTipoParrafosInvolucrados(c);
		}
			
		return true;
	}
	
	public boolean aplicarModificar(){
		// Returns false when no element is found at the selected index.
		if((TrTipoParrafo)listaAsignable.getElementAt(listaAsignable.getSelectedIndex()) == null) return false;
		TrTipoParrafo tipoAux = new TrTipoParrafo();
		tipoAux.setXID(((TrTipoParrafo)listaAsignable.getElementAt(listaAsignable.getSelectedIndex())).getXID());
		tipoAux.setAbreviatura(this.pPanel.getAbreviaturaTmp());
		// As in aplicarNuevo, the duplicate check is skipped when no graphic has been set. It runs
		// before the panel values are read back, on a temporary object carrying the selected
		// item's XID and the abbreviation currently typed.
		if(this.grafico != null && (this.grafico.getTipoParrafosInvolucrados().existeElemento(tipoAux, true)) != null){
			JOptionPane.showMessageDialog(this, "Imposible modificar:\nYa existe un tipo con el nombre indicado." , "Atención" , JOptionPane.WARNING_MESSAGE);
			return false;
		}
		
		// Obtener los valores del tipo de párrafo
		if(!this.pPanel.obtenerValoresCampos()) return false;
		
		// Refrescar lista
		this.listaAsignable.updateUI();
		
		// Only the list display is refreshed; unlike aplicarNuevo, the graphic's set is not
		// rebuilt here.
		return true;
	}
	
	/**
	 * Copies the list into the inherited elementosAsignados set when one exists and always returns
	 * true; cerrar and eliminarElemento call it.
	 */
	public boolean refrescarGrafico(){	
		if(this.elementosAsignados != null) {
			this.elementosAsignados.setListaDatos(this.listaAsignable.toArrayList());
		}
		return true;	
	}
	
	/**
	 * Discards pending edits. With no list, or an empty one, it clears the panel and returns
	 * false. Otherwise it reloads the selected item, or the first one when the index is -1, and
	 * returns to mode 2.
	 */
	public boolean cancelar(){		
		int index;
		
		if(this.listaAsignable == null){
			pPanel.limpiarCampos();
			establecerModoTrabajo(7);
			this.botones.setModoModificarPorDefault(false);
			return false;	
		}
		
		if(!this.listaAsignable.hasAnyObject()){
			establecerModoTrabajo(7);
			pPanel.limpiarCampos();
			this.botones.setModoModificarPorDefault(false);
			return false;	
		}
		
		index = listaAsignable.getSelectedIndex();
		if(index < 0) index = 0;
		listaAsignable.setSelectedIndex(index);
		IAsignable obj = (IAsignable)listaAsignable.getElementAt(index);
				
		pPanel.setValoresAsignables(obj);
		
		this.establecerModoTrabajo(2);
		
		return true;	
	}
	
	public void cerrar(){
		refrescarGrafico();
	}
		
	/**
	 * Sorts the given set in place before the superclass fills the list, so the list is shown in
	 * order, including after a deletion.
	 */
	public void inicializarListaElementos(ConjuntoDatos cdElementos){
		// Ordenar
		cdElementos.ordenar();
		super.inicializarListaElementos(cdElementos);
	}
	
	/**
	 * Elimina los tipos de párrafo seleccionados
	 */
    public boolean eliminarElemento(){
		// Deletion needs a graphic with a destructor and at least one list item; otherwise nothing
		// happens and false is returned.
		if(this.grafico == null) return false;
		if(this.grafico.getDestructorDDP() == null) return false;
		if(!this.listaAsignable.hasAnyObject()) return false;
		
		String msgPanel = new String();
		// Saved so the selection can be restored if no element is deleted.
		int[] indicesOriginal = listaAsignable.getSelectedIndices();
		
		this.establecerModoTrabajo(2);
		
		int nElementos = listaAsignable.getSelectedValues().length;				
		Object options[] = {"Aceptar", "Cancelar"};
		
		if(nElementos > 1){
			msgPanel = "¿Confirma eliminar los elementos seleccionados?";
		} else {
			msgPanel = "¿Confirma eliminar el elemento seleccionado?";
		}
		
		// Cancelar is the default button (options[NO_OPTION]); closing the window is then treated
		// the same as Cancelar.
		int n = JOptionPane.showOptionDialog(this, msgPanel, "Eliminar", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[JOptionPane.NO_OPTION]);
		if(n == JOptionPane.CLOSED_OPTION){n = JOptionPane.NO_OPTION;}
		if (n == JOptionPane.NO_OPTION){		
			// establecer modo de trabajo en navegacion
			establecerModoTrabajo(2);
			
			// Establecer modo modificar
			botones.modificarButton_mousePressed(null);
		   
			pPanel.restaurarColoresDeFondo();
			return false;
		}
		
		// Actualizar gráfico
		this.refrescarGrafico();
		
		// Eliminar elementos
		int resulEliminar = grafico.getDestructorDDP().eliminarTiposParrafo(listaAsignable.getSelectedValues());
		if(resulEliminar == 0){
			// No ha podido ningún elemento
			if(nElementos > 1){
				msgPanel = "Ha sido imposible eliminar los elementos seleccionados.\nCompruebe que no está intentando eliminar elementos relacionados con otras entidades.";
			} else {
				msgPanel = "Ha sido imposible eliminar el elemento seleccionado.\nCompruebe que no está intentando eliminar un elemento relacionado con otras entidades.";
			}
			JOptionPane.showMessageDialog(this, msgPanel , "Atención" , JOptionPane.WARNING_MESSAGE);
			
			listaAsignable.setSelectedIndices(indicesOriginal);
			establecerModoTrabajo(2);
			
			// Establecer modo modificar
			botones.modificarButton_mousePressed(null);
		   
			pPanel.restaurarColoresDeFondo();
			return false;
		} else if(resulEliminar < nElementos){
			// No han podido todos los elementos
			JOptionPane.showMessageDialog(this, "Ha sido imposible eliminar alguno de los elementos seleccionados.\nCompruebe que no está intentando eliminar elementos relacionados con otras entidades.", "Atención" , JOptionPane.WARNING_MESSAGE);
		}
		
		// After a full or partial deletion, the selection and panel are cleared and the list is
		// rebuilt from the graphic's current set of types.
		listaAsignable.setSelectedIndex(-1);
		establecerModoTrabajo(7);
		pPanel.limpiarCampos();		
		inicializarListaElementos(grafico.getTipoParrafosInvolucrados());
		
		return true;
	}
	
	/**
	 * A null graphic, or one whose getDDP is null, is ignored and the previous graphic is kept.
	 */
	public void setGrafico(DDPGrafico nuevoGrafico){
		if(nuevoGrafico == null) return;
		if(nuevoGrafico.getDDP() == null) return;
		grafico = nuevoGrafico;
	}
}
