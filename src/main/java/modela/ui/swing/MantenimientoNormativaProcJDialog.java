package modela.ui.swing;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.bd.MantenimientoJDialog;
import lordeno.ui.swing.excontrols.CreadorButton;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import modela.bd.obj.TrNormativa;
import modela.bd.obj.TrTipoEvol;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

/**
 * Maintenance dialog for the regulations assigned to a procedure; deletions go through the graph's
 * destructor, additions come from a secondary MantenimientoNormativaJDialog.
 */
public class MantenimientoNormativaProcJDialog extends MantenimientoJDialog {
	private static final long serialVersionUID = -5921358858695975839L;

	private DDPGrafico grafico = null;
	
	PropNormativaJPanel pPanel;
	
	private JLabel tituloLabel = new JLabel("Lista de normativas");
	private JButton botonSeleccion;
	JButton botonEliminar;
	
	ConjuntoDatos cd = null;
	
	TrTipoEvol trEvol = null;
	
	/**
	 * Replaced by a fresh dialog on every asignarNormativas call, so cargarLista always reads the
	 * selection of the latest one.
	 */
	MantenimientoNormativaJDialog mmtoNorm = new MantenimientoNormativaJDialog();
	 
	// Funcionamiento de ventana
	IAsignable datosasignables = null;
	
	ImageIcon agregarIconN = new ImageIcon(MantenimientoNormativaProcJDialog.class.getResource(ModelaUI.IMG_SMALL_AGREGAR));
	ImageIcon agregarIconS = new ImageIcon(MantenimientoNormativaProcJDialog.class.getResource(ModelaUI.IMG_SMALL_AGREGAR_SOBRE));
	ImageIcon agregarIconD = new ImageIcon(MantenimientoNormativaProcJDialog.class.getResource(ModelaUI.IMG_SMALL_AGREGAR_NO_ENABLED));
	
	ImageIcon quitarIconN = new ImageIcon(MantenimientoNormativaProcJDialog.class.getResource(ModelaUI.IMG_SMALL_QUITAR));
	ImageIcon quitarIconS = new ImageIcon(MantenimientoNormativaProcJDialog.class.getResource(ModelaUI.IMG_SMALL_QUITAR_SOBRE));
	ImageIcon quitarIconD = new ImageIcon(MantenimientoNormativaProcJDialog.class.getResource(ModelaUI.IMG_SMALL_QUITAR_NO_ENABLED));
	

	// Constantes de las ventanas
	private final int ANCHO_ACTUAL = 790;
	private final int ALTO_ACTUAL = 590;
	
	/**
	 * Construct the frame
	 */
	public MantenimientoNormativaProcJDialog() {
		// Any initialization failure is only printed, so the dialog can still be built with some
		// controls missing.
		try {
			jbInit();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Component initialization
	 */
	private void jbInit() {
		// Selecting an item after a search does not switch the dialog into modify mode.
		this.setModoModificarTrasBusqueda(false);
		
		// Asignamos titulo
		this.setTitle("Mantenimiento de normativas del procedimiento");
		
		// Creamos los botones de seleccion y eliminacion
		this.botonSeleccion = (JButton)CreadorButton.crearBoton(1,false,
			this.agregarIconN,
			this.agregarIconD,
			this.agregarIconS,
			this.agregarIconS
		);
				
		this.botonEliminar = (JButton)CreadorButton.crearBoton(1,false,
			this.quitarIconN,
			this.quitarIconD,
			this.quitarIconS,
			this.quitarIconS
		);
				
		this.botonSeleccion.setBorderPainted(false);
		this.botonSeleccion.setFocusPainted(false);
		
		this.botonEliminar.setBorderPainted(false);
		this.botonEliminar.setFocusPainted(false);
				
		this.pPanel = new PropNormativaJPanel();
		// The panel starts in work mode 7, the same mode restored whenever the list selection
		// becomes empty.
		this.pPanel.inicializarCampos(7);
		
		// No empleamos botones
		this.botones.setVisible(false);
		// List selection is switched off here, unlike the organism dialog, which turns it on.
		this.activarSeleccion(false);
		
		this.setPanelAtributable(this.pPanel);
		this.setSize(new Dimension(ANCHO_ACTUAL,ALTO_ACTUAL));
		
		// Destacamos el título de la lista
		this.tituloLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
		this.tituloLabel.setForeground(ModelaUI.colorSeleccion);
		
		// Mostrar los datos del elemento pulsado; el click derecho se ignora
		listaAsignable.addMouseListener(
			new MouseAdapter() {
				public void mousePressed(MouseEvent e) 
				{
					// Right-click is ignored so that a context menu does not change the selection
					// or the panel contents.
					if (e.getButton() == MouseEvent.BUTTON3) {
						return;
					} 
					if (e.getSource() != null) {
						// A double click is handed to dobleClick and returns before the
						// single-click handling below.
						if (e.getClickCount() == 2) {
							dobleClick();
							return;
						}
						
						Point p = e.getPoint();
						int index = listaAsignable.locationToIndex(p);
						// The upper bound lets index equal getNumItems, one past the last item;
						// locationToIndex itself returns -1 on an empty list.
						if (index >= 0 && index <= listaAsignable.getNumItems()) {
							IAsignable objAsig = (IAsignable)listaAsignable.getElementAt(index);
							establecerModoTrabajo(2);
				
							// Mostramos los valores del objeto que acaba de ser seleccionado
							pPanel.setValoresAsignables(objAsig);
							
							// Habilitamos el boton de eliminar
							botonEliminar.setEnabled(true);
						}  // if
					}  // if
				}  // mousePressed
	
				public void mouseReleased(MouseEvent e) {
					// When a release leaves nothing selected, the panel is cleared and the dialog
					// returns to mode 7.
					if (listaAsignable.getSelectedValues() == null || listaAsignable.getSelectedValues().length <=0) {
						establecerModoTrabajo(7);
						pPanel.limpiarCampos();
					}
					
				}  // mouseReleased
			}  // MouseAdapter
		); // addMouseListener
		
		listaAsignable.addKeyListener(
			new KeyAdapter() 
			{
				public void keyReleased(KeyEvent kevt) {
					super.keyReleased(kevt);
					// Keyboard navigation mirrors the mouse handling: a selection shows it and
					// enables delete, no selection clears the panel.
					if (listaAsignable.getSelectedValues() != null && listaAsignable.getSelectedValues().length > 0) {
						IAsignable objAsig = (IAsignable)listaAsignable.getSelectedValue();
						establecerModoTrabajo(2);
			
						// Mostramos los valores del objeto que acaba de ser seleccionado
						pPanel.setValoresAsignables(objAsig);
						
						// HAbilitamos el boton de eliminar
						botonEliminar.setEnabled(true);
					} else {
						establecerModoTrabajo(7);
						pPanel.limpiarCampos();
					}
				}  // keyReleased
			}); // addKeyListener
		
		this.botonSeleccion.addActionListener(
			new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) {
					asignarNormativas(e);
				} // actionPerformed
			});  // addActionListener 
		
		this.botonEliminar.addActionListener(
			new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) {
					eliminarElemento();
				} // actionPerformed
			});  // addActionListener  
		
		
		
		this.getContentPane().add(this.tituloLabel,new XYConstraints(20,15,170,25));
		
		// The list and base controls are placed before the two buttons, whose fixed coordinates
		// assume a 790x590 window.
		this.addControles(ANCHO_ACTUAL,ALTO_ACTUAL,0);
		this.getContentPane().add(this.botonSeleccion,new XYConstraints(660,500,80,25));
		this.getContentPane().add(this.botonEliminar,new XYConstraints(742,502,30,21));
		
		// Indicamos que somos la ventana actual
		ModelaConf.setVentanaActiva(this);
	}  // jbInit
	
	

	/**
	 * Metodo a ejecutar al pulsar el boton modificar en la barra de tareas.<br>
	 * Para esta ventana se utiliza para editar el modo de trabajo.
	 */	
	public boolean modificarElemento() {
		this.establecerModoTrabajo(3);	
		
		return true;
	} // modificarElemento
	
	/**
	 * Metodo a ejecutar al pulsar el boton nuevo en la barra de tareas.<br>
	 * Para esta ventana se utiliza para editar el modo de trabajo.
	 */	
	public boolean insertarElemento() {
		this.establecerModoTrabajo(1);	
		
		return true;
	} // insertarElemento
	
 	/**
 	 * Aplica el ultimo modo de trabajo en la ventana.
 	 */
 	public boolean aplicar() {
 		// Only actions 1 (new) and 3 (modify) are applied; any other action returns false.
 		if (this.getAccion() == 1 ) {
 			return aplicarNuevo();
 		} else if (this.getAccion() == 3) {
 			return aplicarModificar();
 		}
 		
 		return false;
 	}  // aplicar  
	/**
 	 * Aplicar los datos del panel cuando la ventana esta insertando.
 	 */
 	public boolean aplicarNuevo() {
 		
 	
 		return true;
 	}  // aplicarNuevo
 	
 	/**
 	 * Aplicar los datos del panel cuando la ventana esta modificando.<br>
 	 */
 	public boolean aplicarModificar() {
 	
 		return true;
 	}  // aplicarModificar
 	
	/**
 	 * @return true si se pudo aplicar el cambio, false contrario.
 	 */
 	public boolean refrescarGrafico() {
 		if (this.elementosAsignados != null) {
 			// Copies the current list contents back into the assigned-elements holder, so callers
 			// see additions and deletions made here.
 			this.elementosAsignados.setListaDatos(this.listaAsignable.toArrayList());
 		}
 		
 		return true;
 	}  // refrescarGrafico
 	
 	/**
 	 * Metodo a ejecutar al pulsar el boton cancelar en la barra de tareas.<br>
 	 * Restaura los valores de los registros y vuelve al modo consulta.
 	 */
 	public boolean cancelar() {
 		// Empty or missing list: clear the panel, go to mode 7 and report that nothing was
 		// restored.
 		if (this.listaAsignable == null) {
 			this.pPanel.limpiarCampos();
 			this.establecerModoTrabajo(7);
 			return false;
 		}
 			
 		if (!this.listaAsignable.hasAnyObject()) {
 			this.establecerModoTrabajo(7);
 			this.pPanel.limpiarCampos();
 			return false;
 		}
 		
 		int index = this.listaAsignable.getSelectedIndex();
 		// With no selection, cancelling falls back to the first item so the panel always shows a
 		// record in mode 2.
 		if (index < 0) index = 0;
 		this.listaAsignable.setSelectedIndex(index);
 		IAsignable obj = this.listaAsignable.getElementAt(index);
 		this.pPanel.setValoresAsignables(obj);
 		
 		this.establecerModoTrabajo(2);
 		return true;
 	}  // cancelar
 	
	/**
 	 * Cuando la ventana se cierra se refrescan los elementos.
 	 */
 	public void cerrar() {
 		this.refrescarGrafico();
 	} // cerrar
 	
	/**
 	 * Establecer los elementos de la lista, ordenados. 
 	 * @param cdElementos Elementos a mostrar en la lista.
 	 */
 	public void inicializarListaElementos(ConjuntoDatos cdElementos) {
 		cdElementos.ordenar();
 		super.inicializarListaElementos(cdElementos);
 	} // inicializarListaElementos
 	
 	/**
 	 * Inicializar el DDP grafico asociado a la ventana.
 	 * @param nuevoGrafico
 	 */
 	public void setGrafico(DDPGrafico nuevoGrafico) {
 		// A null graph is ignored and the previous graph is kept, so a later null cannot disable
 		// deletion.
 		if (nuevoGrafico == null) return;
		this.grafico = nuevoGrafico;
 	}  // setGrafico
 	
 	/**
	 * Eliminar los elementos seleccionados
 	 */
 	public boolean eliminarElemento() {
 		// Deletion needs a graph with a destructor, a non-empty list and at least one selected
 		// item; otherwise nothing is asked.
 		if (this.grafico == null) return false;
 		if (this.grafico.getDestructorDDP() == null) return false;
 		if (!this.listaAsignable.hasAnyObject()) return false;
 		if (this.listaAsignable.getSelectedValues().length < 1) return false; 
 		
 		String msgPanel = new String();
 		int[] indicesOriginal = this.listaAsignable.getSelectedIndices();
 		establecerModoTrabajo(2);
 		
 		int nElementos = this.listaAsignable.getSelectedValues().length;
 		
		// Construir la ventana de eleccion 
		Object[] options = {"Aceptar","Cancelar"};
		
		if (nElementos > 1) msgPanel = "¿Confirma eliminar los elementos seleccionados?";
		else msgPanel = "¿Confirma eliminar el elemento seleccionado?"; 
		
		int n = JOptionPane.showOptionDialog(this,
			msgPanel,
			"Eliminar",
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE,
			null,
			options,
			options[1]);
		
		
		// Closing the dialog with the window button counts as pressing Cancel, option index 1.
		if (n == JOptionPane.CLOSED_OPTION) n = 1;
		
		// Si se cancela saldremos del modo borrado
		if (n == 1) {
			establecerModoTrabajo(2);
			return false;
		}
 		 
 		// Actualizamos el estado del grafico antes de eliminar
		this.refrescarGrafico();
		
		// Eliminar los elementos de la lista
 		int resulEliminar = this.grafico.getDestructorDDP().eliminarNormativasProcedimiento(
 			this.listaAsignable.getSelectedValues()
 		);
 		 
 		if (resulEliminar == 0) {
 			if (nElementos > 1) {
 				msgPanel = "Ha sido imposible eliminar los elementos seleccionados.\n"+
 				"Compruebe que no está intentando eliminar elementos relacionados con otras entidades.";  
 			} else {
 				msgPanel = "Ha sido imposible eliminar el elemento seleccionado.\n"+
				"Compruebe que no está intentando eliminar un elemento relacionado con otras entidades.";  
 			}
 			JOptionPane.showMessageDialog(this,msgPanel,"Atención",JOptionPane.WARNING_MESSAGE);
 			// On total failure the original selection is restored so the user can see what was not
 			// deleted.
 			this.listaAsignable.setSelectedIndices(indicesOriginal);
 			establecerModoTrabajo(2);
 			
 			return false;
 		} else if (resulEliminar < nElementos) {
 			JOptionPane.showMessageDialog(this,"Ha sido imposible eliminar alguno de los elementos seleccionados.\n"+
 				"Compruebe que no está intentando eliminar elementos relacionados con otras entidades.","Atención",JOptionPane.WARNING_MESSAGE);
 		}
 	
 		this.listaAsignable.setSelectedIndex(-1);
 		establecerModoTrabajo(7);
 		this.pPanel.limpiarCampos();
 		
 		// The list is reloaded from the procedure data instead of removing items locally, so it
 		// shows what actually remains.
 		this.inicializarListaElementos(this.grafico.getDDP().getTIPOEVOL().getNormativasProcedimiento());
 		
 		return true;
 	}  // eliminarElemento
 	
 	/**
 	 * Carga los elementos seleccionados en la ventana secundaria.
 	 */
 	public void cargarLista() {
 		
 		Object[] seleccionMultiple = null;
 		modela.bd.obj.TrNormativa norm = null;
 		boolean insertar = true; 
 		
 		// The secondary dialog may return several selected items, or null; in that case its single
 		// selected item is used.
 		seleccionMultiple = this.mmtoNorm.obtenerElementosSeleccionados();
 		
 		if (seleccionMultiple != null){
 			for (int i = 0; i < seleccionMultiple.length; i++) {
 				norm = (TrNormativa)seleccionMultiple[i];
 				insertar = true;
 				
 				// Solo se inserta si no esta ya en la lista
 				for (int t = 0; t < this.listaAsignable.getNumItems(); t++) {
					modela.bd.obj.TrNormativa cmp = (modela.bd.obj.TrNormativa)this.listaAsignable.getElementAt(t);
					// An item already in the list (by equals) is skipped, so repeating a selection
					// never duplicates entries.
					if (cmp.equals(norm)) {
						insertar = false;
					}
				}
				
				if (insertar) {
					this.listaAsignable.addItem(norm);
				}
 			}  // for Normativas
 			// Reset after the loop so the later single-item path starts from insertar set to true.
 			insertar = false;
 		}
 		else {
 			if(this.mmtoNorm.obtenerElementoSeleccionado()!=null) {
 				norm = (TrNormativa)this.mmtoNorm.obtenerElementoSeleccionado();
 				
	 			for (int v = 0; v < this.listaAsignable.getNumItems(); v++) {
					modela.bd.obj.TrNormativa cmp = (modela.bd.obj.TrNormativa)this.listaAsignable.getElementAt(v);
					if (cmp.equals(norm)) {
						insertar = false;
					}
				}
				
				if (insertar) {
					this.listaAsignable.addItem(norm);
				}
 			}
 		}
 	} // cargarLista
 	
 	/**
 	 * Muestra la ventana para selecciona la normativas y que se asignaran.
 	 * @param e
 	 */
 	public void asignarNormativas(ActionEvent e) {
 		
 		// Normativas pendientes de asignar
 		this.mmtoNorm = new MantenimientoNormativaJDialog();
 		
 		if (this.grafico != null) {
			
			this.mmtoNorm.setGrafico(this.grafico);
	
			// Candidate regulations come from this graph's global data, or from the parent graph's
			// if this one has none.
			if (this.grafico.getConjuntoDatosGlobal() != null) {
				mmtoNorm.inicializarListaElementos(this.grafico.getNormativasInvolucradas());
			} else if (grafico.getDDPPadre() != null && grafico.getDDPPadre().getConjuntoDatosGlobal() != null) {
				mmtoNorm.inicializarListaElementos(this.grafico.getDDPPadre().getNormativasInvolucradas());
			}
		}
 		 
 		this.mmtoNorm.setLocationRelativeTo(null);
		// setVisible is expected to block until the secondary dialog closes, so cargarLista reads
		// its final selection.
		this.mmtoNorm.setVisible(true);
		this.cargarLista();
 	}
 	
 	/** 
 	  * Quita de la lista el elemento seleccionado tras pedir confirmacion.
 	  */
 	public void eliminarNormativas(ActionEvent e) {
 		if (!this.listaAsignable.hasAnyObject()) return;
	 	if (this.listaAsignable.getSelectedValue() == null) return;
	 		
	 	
	 	Object[] options = {"Aceptar","Cancelar"};
		
		int n = JOptionPane.showOptionDialog(this,
			"¿Confirma eliminar el elemento seleccionado?",
			"Eliminar",
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE,
			null,
			options,
			options[1]);
		
		// Si se cancela saldremos del modo borrado
		if (n == JOptionPane.NO_OPTION || n == JOptionPane.CLOSED_OPTION) {
			this.pPanel.inicializarCampos(2);
			return;
		}
	 		
	 		
	 	int index = -1;
	 	
	 	if (this.listaAsignable.getSelectedValue() != null) {
	 		index = this.listaAsignable.getSelectedIndex();
	 		this.listaAsignable.removeItem(index);
	 	
	 		// After removal the previous item is selected; removing the first item leaves no
	 		// selection and the panel is cleared.
	 		if (index > 0) {
	 			this.listaAsignable.setSelectionInterval(index-1,index-1);
	 			this.pPanel.limpiarCampos();
	 			if (this.listaAsignable.getSelectedValue() != null)
	 				this.pPanel.setValoresAsignables((IAsignable)this.listaAsignable.getSelectedValue());
	 		}
	 		
	 		// Si la lista de elementos se queda vacia limpiamos
	 		// los campos y el tooltip de la lista
	 		if (!this.listaAsignable.hasAnyObject()) {
	 			this.pPanel.limpiarCampos();
	 			this.listaAsignable.setToolTipText(null);
	 		}
	 		
	 		if (this.listaAsignable.getSelectedValue() == null) {
	 			this.pPanel.limpiarCampos();
	 		}
	 	}  // if
	 		
	} // eliminarNormativas
 	
 	
 	
	 	/**
	 	 * Ocultar los botones de la ventana.
	 	 */
	 	public void deshabiltarBotonesHerraminetas() {
	 		this.botonEliminar.setVisible(false);
	 		this.botonSeleccion.setVisible(false);
	 	} // deshabiltarBotonesHerraminetas
	 	
	 	/**
	 	 * Recolocar los elementos gráficos de la ventana.
	 	 */
	 	public void asignarNuevaPosicionControles() {
			// Rebuilds the whole layout with new coordinates; the caller must re-add anything else
			// it still needs.
			this.getContentPane().removeAll();
			
			this.getContentPane().add(this.tituloLabel,new XYConstraints(20,15,170,25));
			this.listaAsignable.setFont(ModelaUI.fuentePrincipal);
			this.getContentPane().add(this.botonSeleccion,new XYConstraints(600,475,80,25));
			this.getContentPane().add(this.botonEliminar,new XYConstraints(500,475,80,25));
			this.getContentPane().add(this.cerrarButton,new XYConstraints(565,510,115,30));
			this.getContentPane().add(this.listaAsignable.getScrollableArea(),new XYConstraints(20,40,180,350));
			this.getContentPane().add(this.pPanel,new XYConstraints(230,10,630,530));
			
			this.setLocationRelativeTo(null);
		} // asignarNuevaPosicionControles
} // modela.ui.swing.MantenimientoNormativaProcJDialog
