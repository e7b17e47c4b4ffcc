/*
 * Maintains the metaphases of a graph: a list with a colour renderer plus a PropMetafaseJPanel to
 * insert, modify and delete entries. Inserts and edits are rejected when existeElemento finds a
 * name clash in the graph's metaphase set. actualizarMetafasePorDefecto keeps the default flag and
 * the graph's active metaphase in step. setGrafico has to accept a graph before lists are loaded
 * or entries are modified, because inicializarListaElementos, aplicarModificar and
 * actualizarMetafasePorDefecto read grafico directly. bDesdeUtilidadGrf decides whether closing
 * writes the list back into the assigned data set.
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

import modela.bd.obj.ConjuntoDatosMetafase;
import modela.bd.obj.TrMetafase;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;
import modela.ui.swing.renderers.ColorMetafaseListRenderer;

public class MantenimientoMetafasesJDialog extends MantenimientoJDialog {
	
	private static final long serialVersionUID = -1959218235596449480L;
	PropMetafaseJPanel pPanel;
	int currentModoTrabajo=0;
	private final JLabel tituloLabel = new JLabel("Lista de metafases");
	/**
	 * When true, cerrar skips refrescarGrafico; jbInit sets it false and setDesdeUtilidadGrf
	 * changes it.
	 */
	private boolean bDesdeUtilidadGrf;
	private DDPGrafico grafico=null; 
	private final int ANCHO_ACTUAL=600;
	private final int ALTO_ACTUAL=515;
	int orden=0;
	
	public MantenimientoMetafasesJDialog() {
	    try {
	        jbInit();
	    } catch(Exception ex) {
	        ex.printStackTrace();
	    }
	}
	
	/**
	 * With only one metaphase, that metaphase has to be the default, so the check is forced on and
	 * locked.
	 */
	public boolean modificarElemento() {
		establecerModoTrabajo(3);
		if(listaAsignable.getNumItems()==1){
			pPanel.defaultCheck.setSelected(true);
			pPanel.defaultCheck.setEnabled(false); 
		}
		return true;
	}
	
	public boolean insertarElemento() {
		establecerModoTrabajo(1);	
		pPanel.inicializarFoco();
		// The first metaphase ever created becomes the default: on an empty list the check is set
		// and disabled.
		if(listaAsignable.getNumItems()==0){
			pPanel.defaultCheck.setSelected(true);
			pPanel.defaultCheck.setEnabled(false); 
		}
		return true;
	}
	
	public boolean aplicar(){
		boolean bRespuesta=false;
		if(getAccion()==1)
			bRespuesta= aplicarNuevo();
		else if(getAccion()==3)
			bRespuesta=aplicarModificar();
		
		// On failure, or when the action is neither 1 nor 3, the button bar's modify-by-default
		// mode is switched off.
		if(!bRespuesta)
			botones.setModoModificarPorDefault(false);
		
		return bRespuesta;
	}
	
	public boolean aplicarNuevo() {
		TrMetafase metafase=null;
				
		if(pPanel.obtenerValoresCampos()==false)
			return false;
		
		metafase=(TrMetafase)pPanel.getValoresAsignables();
		
		if(metafase==null)
			return false;
		
		// Names must be unique: the second argument to existeElemento is true, and any match found
		// rejects the insert. The check is skipped when no graph is set.
		if (grafico!=null && ((ConjuntoDatosMetafase)grafico.getMetafasesInvolucradas()).existeElemento(metafase, true)!=null) {
			
			// Antes de insertar comprobar que no previamente
			JOptionPane.showMessageDialog(this,"Imposible crear la metafase:" +
					"\nYa existe una metafase con el nombre indicado.",
				    "Atención",
					JOptionPane.WARNING_MESSAGE);
			return false;
		}
		
		// Adds the new metaphase, selects it and scrolls to it, then repaints the list.
		listaAsignable.addItem(metafase);
		listaAsignable.setSelectedValue(metafase, true);
		listaAsignable.updateUI();
				
		if(grafico!=null){
			// The graph's metaphase set is replaced by a new set built from the list, and then the
			// default rule is applied for the new entry.
			ConjuntoDatosMetafase c=new ConjuntoDatosMetafase();
			c.setListaDatos(listaAsignable.toArrayList()); 
			grafico.setMetafasesInvolucradas(c);			
			actualizarMetafasePorDefecto(metafase);
		}
		
		return true;
	}

	public boolean aplicarModificar() { 
		
		// A modify needs a selected entry; the row's object is fetched again on the next line to
		// copy its METAID.
		if((TrMetafase)listaAsignable.getElementAt(listaAsignable.getSelectedIndex())==null)
			return false;
		
		TrMetafase metafaseAux= new TrMetafase(); 
		metafaseAux.setMETAID(((TrMetafase)listaAsignable.getElementAt(listaAsignable.getSelectedIndex())).getMETAID());
		// The probe carries the selected entry's METAID together with the panel's temporary name
		// and default flag, so the clash check runs on the edited values before
		// obtenerValoresCampos is called.
		metafaseAux.setNOMBRE(pPanel.getNombreTmp()); 
		metafaseAux.setDefaultMetafase(pPanel.isDefaultTmp());
		
		if (((ConjuntoDatosMetafase)grafico.getMetafasesInvolucradas()).existeElemento(metafaseAux, true)!=null) {
			// Antes de modificar comprobar que no previamente
			JOptionPane.showMessageDialog(this,			 
				"Imposible modificar:" +
				"\nYa existe una metafase con el nombre indicado.",
			    "Atención",
				JOptionPane.WARNING_MESSAGE);
			return false;
		}
		
		if(pPanel.obtenerValoresCampos()==false)
			return false;
	
		//Modificando en el que se va a mostrar	
		actualizarMetafasePorDefecto(metafaseAux);		
	
	     // Repaints the list so the edited name and renderer colours are shown.
	     listaAsignable.updateUI();
	     return true;
	}
	
	public void cerrar() {
		if (!bDesdeUtilidadGrf)
			refrescarGrafico();
	}
	
	public void inicializarListaElementos(ConjuntoDatos cdElementos) {
		// Runs the default rule with null first: if the graph has no active metaphase, the first
		// one in sorted order becomes default and active. The incoming set is then sorted and
		// loaded into the list.
		actualizarMetafasePorDefecto(null);
		cdElementos.ordenar();
		super.inicializarListaElementos(cdElementos);
	}
	
	public boolean refrescarGrafico() {
		
		// The assigned set is cast to ConjuntoDatosMetafase before the list contents are copied
		// into it.
		if (elementosAsignados != null) {
			((ConjuntoDatosMetafase)elementosAsignados).setListaDatos(listaAsignable.toArrayList());
		}
		return true;
	}
	
	/**
	 * Same as in the indication dialog, but each empty-state exit also switches off the button
	 * bar's modify-by-default mode.
	 */
	public boolean cancelar() {
		if (listaAsignable == null) {
			pPanel.limpiarCampos();
			establecerModoTrabajo(7);
			botones.setModoModificarPorDefault(false);
			return false;
		}			
		if (!listaAsignable.hasAnyObject()) {
			establecerModoTrabajo(7);
			pPanel.limpiarCampos();
			botones.setModoModificarPorDefault(false);
			return false;
		}
		
		int index = listaAsignable.getSelectedIndex();
		if(index<0) {
		    index=0;
		}    
		listaAsignable.setSelectedIndex(index);
		IAsignable obj = (IAsignable) listaAsignable.getElementAt(index);
		pPanel.setValoresAsignables(obj);
		establecerModoTrabajo(2);
		
		return true;
	}
	
	private void jbInit() {
		
		bDesdeUtilidadGrf=false;
		setSize(new Dimension(ANCHO_ACTUAL,ALTO_ACTUAL));
		pPanel = new PropMetafaseJPanel();
		this.setPanelAtributable(pPanel);
		// A null argument centres the dialog on the screen.
		this.setLocationRelativeTo(null);
		
		tituloLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
		tituloLabel.setForeground(ModelaUI.colorSeleccion);
		
		this.setTitle("Mantenimiento de metafases");
		
		// Unlike the indication dialog, the button bar stays visible here and delete is enabled.
		botones.permitirEliminar(true);
		
		listaAsignable.setCellRenderer(new ColorMetafaseListRenderer());
		
		listaAsignable.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
            	if (e.getButton()==MouseEvent.BUTTON3)
            		return;
                if (e.getClickCount() == 2) {
                	// Double clicks are left to the inherited dobleClick.
                	dobleClick();
                } else {
        	    	// Solo una asignación simple
        			if (e.getSource() == null)
        				return;        			

        			Point p = e.getPoint();
        			int index = listaAsignable.locationToIndex(p);

        			if (index<0 || index>listaAsignable.getNumItems())
        				return;
        			
        			IAsignable objAsig = (IAsignable) listaAsignable.getElementAt(index);
        			//AQUI EL MODO DE TRABAJO ES EL 2 (LECTURA)
        			establecerModoTrabajo(2);
        			pPanel.setValoresAsignables(objAsig);
        			// A single click also runs the modify handler with the click event, so a
        			// clicked entry is ready to edit straight away.
        			botones.modificarButton_mousePressed(e);
                }
            }
            
            public void mouseReleased(MouseEvent e) {
    			// After a release, an empty selection clears the panel and sets mode 7, for
    			// example when the last selected row was deselected.
    			if (listaAsignable.getSelectedValues()==null
    					|| listaAsignable.getSelectedValues().length<=0){
    				
    					establecerModoTrabajo(7);
    					pPanel.limpiarCampos();
    					return;
    			}
            }
        });
		
		listaAsignable.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent kevt) {
				super.keyReleased(kevt);

				if (listaAsignable.getSelectedValues()==null || listaAsignable.getSelectedValues().length<=0) {
					establecerModoTrabajo(7);
					pPanel.limpiarCampos();
					return;
				}
				IAsignable objAsig  = (IAsignable) listaAsignable.getSelectedValue();
				establecerModoTrabajo(2);
				pPanel.setValoresAsignables(objAsig);
				// Keyboard navigation follows the same path as a single click: read mode, panel
				// filled, then the modify handler.
				botones.modificarButton_mousePressed(null);
			}
		});
		
		// Absolute placement: x 20, y 15, width 195, height 25.
		this.getContentPane().add(tituloLabel, new XYConstraints(20, 15, 195, 25));
		
	    addControles(ANCHO_ACTUAL, ALTO_ACTUAL, 4);
	    
	    ModelaConf.setVentanaActiva(this);
	}
	
	public void setDesdeUtilidadGrf(boolean pValor){
		bDesdeUtilidadGrf=pValor;
	}
	
	public boolean getDesdeUtilidadGrf(){
		return bDesdeUtilidadGrf;
	}

	/**
	 * Follows the same steps as the indication dialog's delete, but on cancel or total failure it
	 * also re-runs the modify handler and calls restaurarColoresDeFondo on the panel.
	 */
	public boolean eliminarElemento() {	
		
 		if (grafico==null) 	   		
 			return false;
 		
 		if (grafico.getDestructorDDP()==null) 	    
 			return false;		
 		
 		if (!listaAsignable.hasAnyObject())
 			return false;
 		
 		String msgPanel=new String();
 		int[] indicesOriginal=this.listaAsignable.getSelectedIndices();
		 		
 		// AQUI EL MODO DE TRABAJO ES EL 2 (LECTURA)
 		establecerModoTrabajo(2);
 		int nElementos=this.listaAsignable.getSelectedValues().length;
 		Object[] options = { "Aceptar", "Cancelar" };
 		
 		if (nElementos>1)
 			msgPanel="¿Confirma eliminar los elementos seleccionados?";
		else
 			msgPanel="¿Confirma eliminar el elemento seleccionado?";
 		
 		int n=JOptionPane.showOptionDialog(this, msgPanel,
			    "Eliminar",
			    JOptionPane.YES_NO_OPTION,
			    JOptionPane.QUESTION_MESSAGE,
			    null,
			    options,
			    options[1]);	
 		
 		// Closing the prompt returns -1, which counts as Cancelar (NO_OPTION, index 1).
 		if (n==-1)
 			n=JOptionPane.NO_OPTION;
		
 		if (n==JOptionPane.NO_OPTION) {
 			// AQUI EL MODO DE TRABAJO ES EL 2 (LECTURA)
 			establecerModoTrabajo(2);
 			botones.modificarButton_mousePressed(null);
 			pPanel.restaurarColoresDeFondo();
 			return false;
 		}
 		
 		//Antes de eliminar, actualizar el conjunto.
 		refrescarGrafico();
 		
 		// Intentar eliminar los datos seleccionados
 		int resulEliminar=grafico.getDestructorDDP().eliminarMetafases(listaAsignable.getSelectedValues());
 		
 		// Zero deleted means nothing changed, so the original selection is restored.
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
			this.listaAsignable.setSelectedIndices(indicesOriginal);
	 		// AQUI EL MODO DE TRABAJO ES EL 2 (LECTURA)
			establecerModoTrabajo(2);
			botones.modificarButton_mousePressed(null);
			pPanel.restaurarColoresDeFondo();
	 		return false;
 		}
 		
 		// A partial deletion, e.g. 2 of 3, only warns and then reloads like a full one.
 		if (resulEliminar<nElementos) {
 			JOptionPane.showMessageDialog(this,"Ha sido imposible eliminar alguno de los elementos seleccionados." +
 					"\nCompruebe que no está intentando eliminar elementos relacionados con otras entidades.",
	 		    "Atención",
	 			JOptionPane.WARNING_MESSAGE);
 		}
		
 		this.listaAsignable.setSelectedIndex(-1);
		establecerModoTrabajo(7);
		pPanel.limpiarCampos();
		// Reloading goes through inicializarListaElementos, which also re-runs the default rule
		// with null.
		inicializarListaElementos(grafico.getMetafasesInvolucradas());
		return true;
	}
	
	 
	
	/**
	 * Accepts the graph only when it has a DDP and that DDP has a TIPOEVOL; otherwise the call is
	 * ignored.
	 */
	public void setGrafico(DDPGrafico nuevoGrafico) {
		if (nuevoGrafico == null)
			return;
				
		if (nuevoGrafico.getDDP() == null)
			return;
		
		if (nuevoGrafico.getDDP().getTIPOEVOL() == null)
			return;
		
		this.grafico = nuevoGrafico;
	}
	
	public void actualizarMetafasePorDefecto(TrMetafase metafasePorDefecto){
		//Actualizando metafase por defecto			
		if(metafasePorDefecto!=null && metafasePorDefecto.isDefaultMetafase()){//nueva modificada es por defecto
			// Clears the flag on every metaphase in the graph and sets it on the one whose name
			// matches. Names are compared, not object identity, because aplicarModificar passes a
			// new TrMetafase. Example: A is default, and B is edited to default, so A and C lose
			// the flag, while B gets it and becomes the active metaphase.
			for (int n=0;n<grafico.getMetafasesInvolucradas().listaDatos.size();n++){
				TrMetafase metaAuxBucle=(TrMetafase)grafico.getMetafasesInvolucradas().listaDatos.get(n);
				metaAuxBucle.setDefaultMetafase(false);// seteando todos por defecto en false
				
				if(metaAuxBucle.getNOMBRE().equals(metafasePorDefecto.getNOMBRE())){	
					//Y ahora sí el que identifica la anterior, se le coloca a true
					metaAuxBucle.setDefaultMetafase(true);	
					grafico.establecerMetafaseActiva(metaAuxBucle);
				}
			}
		}
		else{//otra cosa que no sea por defecto
			// When the argument is null or not marked as default, something changes only if there
			// is no active metaphase. In that case the graph's set is sorted and its first entry
			// is made default and active; a null or empty set leaves everything unchanged.
			if(grafico.getMetafaseActiva()==null){//si no hay metafase activa seleccionada
				if(grafico.getMetafasesInvolucradas()!=null && grafico.getMetafasesInvolucradas().listaDatos.size()>0){	
					ConjuntoDatos cdAuxiliar=grafico.getMetafasesInvolucradas();
					cdAuxiliar.ordenar();
					TrMetafase metafaseAux=(TrMetafase)cdAuxiliar.obtenerDato(0);
					metafaseAux.setDefaultMetafase(true);
					grafico.establecerMetafaseActiva(metafaseAux);
				}
			}
		}		
	}
}
