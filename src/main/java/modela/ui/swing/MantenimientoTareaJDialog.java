/*
 * Swing dialog for maintaining a list of tasks, whose properties are edited in a PropTareaJPanel
 * beside the list. Selecting an entry with the mouse or keyboard loads it into the panel and
 * switches the work mode, and clearing the selection empties the panel and returns to mode 7.
 * aplicar dispatches on the current action to create or modify a task, and both paths first reject
 * duplicates through comprobarExistenciaTarea. When a graph has been set, the list is loaded from
 * its involved tasks and written back to them, and deletion goes through the graph's destructor
 * before the list is reloaded. The block filter depends on the m_bFiltroBloque flag and on the
 * filter model that aplicarFiltro builds.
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

import modela.bd.obj.ConjuntoDatosTarea;
import modela.bd.obj.TrBloquePermitido;
import modela.bd.obj.TrDocumentoPermitido;
import modela.bd.obj.TrTarea;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;
import modela.ui.swing.filtros.TareaListModelFilter;
import modela.ui.swing.renderers.TareaEnFaseCellRenderer;

public class MantenimientoTareaJDialog extends MantenimientoJDialog{

	private static final long serialVersionUID = 6875636639423342535L;
	
	//Panel de atributos
	PropTareaJPanel pPanel;										//Panel de propiedades de las tareas
	private JLabel tituloListaLabel = new JLabel();				//Etiqueta del titulo de la lista
	private DDPGrafico grafico = null;							//Grafico actual
	private JLabel jLabel1 = new JLabel();						//Etiqueta de la lista de tareas
	/**
	 * Read only by aplicarFiltro. jbInit and refrescarGrafico reset it to false, so
	 * eliminarElemento saves and restores it around its call to refrescarGrafico.
	 */
	private boolean m_bFiltroBloque = false;					//Si filtrar unicamente los bloques
	/**
	 * Built only by aplicarFiltro(true) while the flag is on; aplicarFiltro(false) reapplies this
	 * same instance.
	 */
	private TareaListModelFilter model;							//Modelo de filtro
	
	/**
	 * The width and height are passed both to setSize and to addControles so the window and its
	 * controls share one size.
	 */
	private final int ANCHO_ACTUAL	= 600;						//Ancho actual de la ventana
	private final int ALTO_ACTUAL 	= 515;						//Alto actual de la ventana
	
	//Constructor
	public MantenimientoTareaJDialog(){
		// An exception from jbInit is only printed, so the dialog is still created in whatever
		// state jbInit reached.
		try{
			jbInit();
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
		
	public void jbInit(){
		m_bFiltroBloque = false;
		setTitle("Mantenimiento de tareas");
		
		//Creamos los paneles que implementan las interfaces para su edicion
		this.pPanel = new PropTareaJPanel();
		setPanelAtributable(pPanel);
		// Mode 7 is also the mode restored whenever the list ends up with no selection.
		establecerModoTrabajo(7);
		setSize(new Dimension(ANCHO_ACTUAL, ALTO_ACTUAL));
		this.tituloListaLabel.setText("Tareas...");
		this.tituloListaLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
		this.jLabel1.setText("Lista de tareas");
		this.jLabel1.setFont(ModelaUI.fuenteSecundariaNegrita);
		this.jLabel1.setForeground(ModelaUI.colorSeleccion);
		
		// Activar el boton de eliminar
		this.botones.permitirEliminar(true);

		this.listaAsignable.addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent e){
				// Right-button presses change nothing.
				if (e.getButton() == MouseEvent.BUTTON3)
					return;
				if (e.getSource() != null){
					// A double click is handed to dobleClick and does not load the entry into the
					// panel.
					if ( e.getClickCount() == 2 ){
						MantenimientoTareaJDialog.this.dobleClick();
						return;
					}
					Point p = e.getPoint();
					int index = listaAsignable.locationToIndex(p);
					// locationToIndex returns -1 on an empty list, which this range check rejects.
					if (index >= 0 && index < listaAsignable.getNumItems()) {
						IAsignable objAsig = (IAsignable) listaAsignable.getElementAt(index);
						//Establecer el modo de consulta
						establecerModoTrabajo(2);
						// Establecer los valores del objeto asignable en el panel de propiedades
						pPanel.setValoresAsignables(objAsig);
						//Simular el presionar el boton junto con la lista
						botones.modificarButton_mousePressed(e);
					}
				}
			}
			public void mouseReleased(MouseEvent e){
				// If the press left nothing selected, the panel is cleared and the dialog returns
				// to mode 7.
				if(listaAsignable.getSelectedValues() == null || listaAsignable.getSelectedValues().length <= 0){
					establecerModoTrabajo(7);
					pPanel.limpiarCampos();
				}
			}
		});
			
		this.listaAsignable.addKeyListener(new KeyAdapter(){
			public void keyReleased(KeyEvent kevt){
				super.keyReleased(kevt);
				// Keyboard navigation follows the same rules as the mouse: load the selected entry
				// in consultation mode, or clear the panel when nothing is selected.
				if(listaAsignable.getSelectedValues() != null && listaAsignable.getSelectedValues().length > 0){
					IAsignable objAsig = (IAsignable) listaAsignable.getSelectedValue();
					//Establecer el modo de consulta
					establecerModoTrabajo(2);
					// Establecer los valores del objeto asignable en el panel de propiedades
					pPanel.setValoresAsignables(objAsig);
					//Simular el presionar el boton junto con la lista
					botones.modificarButton_mousePressed( null);
				}
				else{
					establecerModoTrabajo(7);
					pPanel.limpiarCampos();
				}
			}
		});
			
		// The label uses absolute XYConstraints coordinates: x 20, y 15, 130 wide and 20 high.
		this.getContentPane().add(jLabel1, new XYConstraints(20, 15, 130, 20));
		listaAsignable.setCellRenderer(new TareaEnFaseCellRenderer());
		//Añadir los componentes básicos a partir de su interfaz
		addControles(ANCHO_ACTUAL, ALTO_ACTUAL, 4);
		ModelaConf.setVentanaActiva(this);
	}

	/**
	 * Toma el control señalado con el indice en el modo de modificar
	 * @return	siempre true
	 */
	public boolean modificarElemento(){
		establecerModoTrabajo(3);
		return true;
	}
	/**
	 * Toma el control señalado con el indice en modo de nuevo
	 * @return siempre true
	 */
	public boolean insertarElemento(){
		establecerModoTrabajo(1);
		pPanel.inicializarFoco();
		return true;
	}
	/**
	 * Only action 1 (new) and action 3 (modify) are applied. Any other action returns false, which
	 * also resets the modify button to its default mode.
	 */
	public boolean aplicar(){
		boolean bRespuesta = false;
		if(getAccion() == 1)
			bRespuesta = aplicarNuevo();
		else if(getAccion() == 3)
			bRespuesta = aplicarModificar();
		/*
		 * Si no ha habido modificaciones satisfactorias, pasamos el modo modificar al
		 * propio de por defecto.
		 */
		if(bRespuesta == false)
			botones.setModoModificarPorDefault(false);
		return bRespuesta;
	}
	public boolean aplicarNuevo(){
		// The panel's temporary values are checked for duplicates before obtenerValoresCampos
		// commits the fields. Index -1 means no list entry is excluded from the check.
		TrTarea tareaInicial 	= (TrTarea)pPanel.getValoresAsignablesTemporales();
		
		if(comprobarExistenciaTarea(tareaInicial, -1) == false){
			TrTarea tarea = null;
			if(pPanel.obtenerValoresCampos() == false) return false;
			tarea = (TrTarea)pPanel.getValoresAsignables();
			// Every branch assigns the same object returned by getValoresAsignables, so tarea
			// always ends up being that object cast to TrTarea.
			if(pPanel.getValoresAsignables() instanceof TrBloquePermitido)
				tarea = (TrBloquePermitido)pPanel.getValoresAsignables();
			if(pPanel.getValoresAsignables() instanceof TrDocumentoPermitido)
				tarea = (TrDocumentoPermitido)pPanel.getValoresAsignables();

			if(!(pPanel.getValoresAsignables() instanceof TrBloquePermitido) && 
					!(pPanel.getValoresAsignables() instanceof TrDocumentoPermitido))
				tarea = (TrTarea)pPanel.getValoresAsignables();

			if(tarea == null) return false;
			
			// After the task is added, selected and filtered, the graph's involved tasks are
			// replaced with a fresh ConjuntoDatosTarea built from the whole list.
			listaAsignable.addItem(tarea);
			listaAsignable.setSelectedValue(tarea, true);
			listaAsignable.updateUI();
			aplicarFiltro(false);
			//Añadir a la lista de tareas existentes
 			if(!(grafico == null)){
 				ConjuntoDatosTarea c = new ConjuntoDatosTarea();
				c.setListaDatos(listaAsignable.toArrayList());
				grafico.setTareasInvolucradas(c);
			}
			return true;
		}
		JOptionPane.showMessageDialog(this, "Imposible crear la tarea:\n" +
				"Ya existe una tarea con estas características.",
				MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE);
		return false;
	}
	public boolean aplicarModificar(){
		TrTarea tareaInicial 	= (TrTarea)pPanel.getValoresAsignablesTemporales();
		// The selected index is excluded so the edited task does not count as a duplicate of
		// itself.
		int nSelectedIndex  	= listaAsignable.getSelectedIndex();
		
		if(comprobarExistenciaTarea(tareaInicial, nSelectedIndex) == false){
			if(pPanel.obtenerValoresCampos() == false) return false;
			// The task is changed in place by obtenerValoresCampos, so only the display and the
			// filter need refreshing.
			listaAsignable.updateUI();
			aplicarFiltro(false);
			listaAsignable.updateUI();
			return true;
		}
		JOptionPane.showMessageDialog(this, "Imposible modificar la tarea:\n" +
				"Ya existe una tarea con estas características.",
				MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE);
		return false;
	}
	
	/**
	 * Cancela la insercion o modificacion realizada
	 * @return si se puede cancelar
	 */
	public boolean cancelar(){
		if(listaAsignable != null)
		{
			// If there are entries, the current selection, or the first entry when nothing is
			// selected, is shown again in consultation mode. This is the only path that returns
			// true.
			if(listaAsignable.hasAnyObject() == true)
			{
				int index = listaAsignable.getSelectedIndex();
				if(index < 0) index = 0;
				listaAsignable.setSelectedIndex(index);
				IAsignable obj = listaAsignable.getElementAt(index);
				pPanel.setValoresAsignables(obj);
				establecerModoTrabajo(2);
				return true;
			}
			else{
				establecerModoTrabajo(7);
				pPanel.limpiarCampos();
				botones.setModoModificarPorDefault(false);
			}
			return false;
		}
		else{
			pPanel.limpiarCampos();
			establecerModoTrabajo(7);
			botones.setModoModificarPorDefault(false);
		}
		return false;
	}
	/* Actualizar el grafico asociado */
	public boolean refrescarGrafico(){
		// Besides copying the list into elementosAsignables, this clears the block filter flag.
		m_bFiltroBloque = false;
		if(elementosAsignados != null)
			((ConjuntoDatosTarea)elementosAsignados).setListaDatos(listaAsignable.toArrayList());
		return true;
	}
	
	//Metodo de cierre de ventana
	public void cerrar(){
		refrescarGrafico();
	}
	
	public void inicializarListaElementos(ConjuntoDatos cdElementos){
		if(grafico != null){
			// When a graph is set, the cdElementos argument is ignored. The graph's tasks are
			// sorted and loaded instead, and a new filter model is built.
			grafico.getTareasInvolucradas().ordenar();
			super.inicializarListaElementos(grafico.getTareasInvolucradas());
			aplicarFiltro(true);
		}
		else{
			cdElementos.ordenar();
			super.inicializarListaElementos(cdElementos);
		}
	}
	public void setGrafico(DDPGrafico nuevoGrafico){
		// A null graph, or one without a DDP, leaves the current graph unchanged. Otherwise the
		// panel receives the same graph.
		if(nuevoGrafico == null) return;
		if(nuevoGrafico.getDDP() == null) return;
		if(nuevoGrafico.getDDP() == null) return;
		grafico = nuevoGrafico;
		pPanel.setGrafico(grafico);
	}
	public DDPGrafico getGrafico(){
		return grafico;
	}
	
	public boolean eliminarElemento(){
		// Deletion needs a graph with a destructor and a non-empty list, and returns false
		// otherwise.
		if(grafico == null) return false;
		if(grafico.getDestructorDDP() == null) return false;
		if(listaAsignable.hasAnyObject() == false) return false;
		
		String msgPanel = new String();
		int nResp   			 = -1;
		int resulEliminar  		 =  0;
		// The original selection is saved so it can be restored when nothing could be deleted.
		int[] indicesOriginal    = listaAsignable.getSelectedIndices();
		establecerModoTrabajo(2);
		int nElementos = listaAsignable.getSelectedValues().length;
		Object[] options = { "Aceptar", "Cancelar" };
		
		if(nElementos > 1)
			msgPanel = "¿Confirma eliminar los elementos seleccionados?";
		else
			msgPanel = "¿Confirma eliminar el elemento seleccionado?";
		
		nResp = JOptionPane.showOptionDialog(this,  msgPanel, "Eliminar",
		JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
		options, options[1]);
		
		// Closing the dialog counts as Cancel, which is option index 1.
		if(nResp == JOptionPane.CLOSED_OPTION)
			nResp = 1;
		
		if(nResp == 1){
			establecerModoTrabajo(2);
			
			botones.modificarButton_mousePressed( null);
			pPanel.restaurarColoresDeFondo();
			return false;
		}
		// refrescarGrafico first syncs the list into the assigned data set. The flag is saved and
		// restored because that call resets it.
		boolean bFiltroBloque = m_bFiltroBloque;
		refrescarGrafico();
		m_bFiltroBloque = bFiltroBloque;
		// eliminarTareas returns how many tasks it deleted. For example, with 3 selected, 0 means
		// the selection is restored, while 2 shows a partial-failure warning and then reloads the
		// list.
		resulEliminar = grafico.getDestructorDDP().eliminarTareas(listaAsignable.getSelectedValues());
		if(resulEliminar == 0){
			
			if(nElementos > 1)
				msgPanel = "Ha sido imposible eliminar los elementos seleccionados.\n" +
						   "Compruebe que no está intentando eliminar elementos " +
						   "relacionados con otras entidades.";
			else
				msgPanel = "Ha sido imposible eliminar el elemento seleccionado.\n" +
						   "Compruebe que no está intentando eliminar un elemento " +
						   "relacionado con otras entidades.";
						
			JOptionPane.showMessageDialog(this, msgPanel, "Atención", JOptionPane.WARNING_MESSAGE);
			listaAsignable.setSelectedIndices(indicesOriginal);
			establecerModoTrabajo(2);
			botones.modificarButton_mousePressed( null);
			pPanel.restaurarColoresDeFondo();
			return false;
		}
		//No se han eliminado todos los elementos seleccionados
		else if(resulEliminar < nElementos){
			JOptionPane.showMessageDialog(this, "Ha sido imposible eliminar alguno de los elementos " +
					"seleccionados.\nCompruebe que no está intentando eliminar elementos relacionados " +
					"con otras entidades.", "Atención", JOptionPane.WARNING_MESSAGE);
		}

		// After a successful or partial deletion, the selection and the panel are cleared, and the
		// list is reloaded from the graph's tasks, which rebuilds the filter.
		listaAsignable.setSelectedIndex(-1);
		establecerModoTrabajo(7);
		pPanel.limpiarCampos();
		inicializarListaElementos(grafico.getTareasInvolucradas());
		
		return true;
	}

	/**
	 * Comprueba si existe alguna tarea con las mismas caracteristicas de la que se pasa como
	 * parametro.
	 * @param tarea: tarea objeto a buscar.
	 * @param nSelectedIndex: indice de la tarea comprobada de la lista.
	 */
	public boolean comprobarExistenciaTarea(TrTarea tarea, int nSelectedIndex){
		// Performs a linear search that stops at the first match. Two tasks count as equal only if
		// both are TrBloquePermitido with the same end-block ID, or both are TrDocumentoPermitido
		// with the same document-type ID, compared with ==. A task of neither subtype never
		// matches, and a null reference on either side never matches.
		int i = 0;
		boolean bTipoElemento  = false;
		boolean bID			   = false;
		boolean bEncontrado    = false;	
		TrTarea tareaAux 	   = null;
		
		if(listaAsignable.getNumItems() <= 0)
			return false;
		
		if(tarea == null)
			return false;
		
		while(i < listaAsignable.getNumItems() && bEncontrado == false){
			bTipoElemento = false;
			bID 		  = false;
			tareaAux	  = (TrTarea)listaAsignable.getElementAt(i);
			// A null entry, or the entry at nSelectedIndex, is skipped. Its flags stay false, so
			// it cannot set bEncontrado.
			if(tareaAux != null && i != nSelectedIndex){
				//Comprobación por la propiedad del bloquefin
				if(tarea instanceof TrBloquePermitido && tareaAux instanceof TrBloquePermitido){
					bTipoElemento = true;
					TrBloquePermitido bloquePermitido = (TrBloquePermitido)tarea;
					TrBloquePermitido bloquePermitidoAux = (TrBloquePermitido)tareaAux;
					if(bloquePermitido.getBloqueFin() != null && bloquePermitidoAux.getBloqueFin() != null)
						if(bloquePermitido.getBloqueFin().getID() == bloquePermitidoAux.getBloqueFin().getID())
							bID = true;
				}
				//Comprobación por la propiedad del tipo de documento
				if(tarea instanceof TrDocumentoPermitido && tareaAux instanceof TrDocumentoPermitido){
					bTipoElemento = true;
					TrDocumentoPermitido tipoDocPermitido = (TrDocumentoPermitido)tarea;
					TrDocumentoPermitido tipoDocPermitidoAux = (TrDocumentoPermitido)tareaAux;
					if(tipoDocPermitido.getTipoDocumento() != null && tipoDocPermitidoAux.getTipoDocumento() != null)
						if(tipoDocPermitido.getTipoDocumento().getID() == tipoDocPermitidoAux.getTipoDocumento().getID())
							bID = true;
				}
			}
			if(bTipoElemento && bID)
				bEncontrado = true;
			i++;
		}
		return bEncontrado;
	}
	
	public void setFiltroBloque(boolean bFiltroBloque){
		m_bFiltroBloque = bFiltroBloque;
	}

	/**
	 * Nothing happens while the block filter is off. With bCrearModel true, a new filter model
	 * wraps the list's current model and is installed; otherwise the existing model is only
	 * reapplied.
	 */
	private void aplicarFiltro(boolean bCrearModel){
		if(m_bFiltroBloque){
			if(bCrearModel){
				model = new TareaListModelFilter(listaAsignable.getModel());
				model.setFiltroBloque(true);
				model.aplicarFiltro();
				listaAsignable.setFiltro(model);
			}
			else
				model.aplicarFiltro();
		}
	}
}
