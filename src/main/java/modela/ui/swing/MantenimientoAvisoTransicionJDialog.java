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

import modela.bd.obj.TrAvisoTransicion;
import modela.bd.obj.TrTransicionDefProcedimiento;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;
import modela.ui.Portapapeles;
import modela.ui.swing.renderers.AtributosListRenderer;

/**
 * Dialogo para el mantenimiento de avisos en transicion en un procedimiento
 */
public class MantenimientoAvisoTransicionJDialog extends MantenimientoJDialog {
	/**
	 * Numero de serie de version de la clase
	 */
	private static final long serialVersionUID = 7819399238150658467L;

	/**
	 * Panel de propiedades de elemento
	 */
	PropAvisoTransicionJPanel pPanel;

	private final JLabel tituloLabel = new JLabel("Avisos asociados");

	// Grafico al que esta incluido el panel
	DDPGrafico grafico = null;

	private final int ANCHO_ACTUAL = 650;

	private final int ALTO_ACTUAL = 515;
	
	/**
	 * The transition's notice set is overwritten with the list after every add, modify and delete.
	 * While it is null, only this dialog's list changes.
	 */
	TrTransicionDefProcedimiento transicionDefProc = null;

	/**
	 * Any exception from jbInit is only printed, and the dialog is left as far as construction
	 * got.
	 */
	public MantenimientoAvisoTransicionJDialog() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() {
		this.setTitle("Mantenimiento de avisos en transicion");
		pPanel = new PropAvisoTransicionJPanel();
		pPanel.inicializarCampos(7);
		// There is no transition until setTransicionDefProc is called.
		transicionDefProc = null;
		setPanelAtributable(pPanel);
		this.setSize(new Dimension(ANCHO_ACTUAL, ALTO_ACTUAL));

		// Ajustamos el color y fuente del titulo
		tituloLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
		tituloLabel.setForeground(ModelaUI.colorSeleccion);

		// Permitir eliminar elementos de un grafico
		botones.permitirEliminar(true);
		this.listaAsignable.setTipoAlmacenado( 4 );

		listaAsignable.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// A right-click opens the list's context menu only when crearPopupMenu succeeds
				// and the menu is not already showing. It then returns without touching the
				// selection or the mode.
				if (e.getButton() == MouseEvent.BUTTON3) { // Boton derecho

					// Mostrar el menu contextual de la lista
					if (listaAsignable.crearPopupMenu()) {
						if (!listaAsignable.popup.isVisible()) {
							// Establecemos el grafico que se ha cargado para
							// permitir la insercion
							Portapapeles.setGrafico(grafico);
							listaAsignable.popup.show(e.getComponent(), e.getX(), e
									.getY());
						}
					}
					return;
				}

				if (e.getSource() != null) {
					if (e.getClickCount() == 2) { // Doble click
						dobleClick();
					} else {
						Point p = e.getPoint();
						int index = listaAsignable.locationToIndex(p);
						if (index >= 0
								&& index <= listaAsignable.getNumItems()) {
							IAsignable objAsig = listaAsignable.getElementAt(index);
							establecerModoTrabajo(2);
							pPanel.setValoresAsignables(objAsig);
							// When isDesdeSeleccionLimitada is true, selecting an entry loads it
							// into the panel but does not press the modify button.
							if( !isDesdeSeleccionLimitada()){
								botones.modificarButton_mousePressed(e);
							}
						}
					}
				}
			}

			// If a release leaves nothing selected, the dialog falls back to mode 7 with empty
			// fields.
			public void mouseReleased(MouseEvent e) {
				// Si esta de nuevo el raton funcionamos en el modo normal
				if (listaAsignable.getSelectedValues() != null
						&& listaAsignable.getSelectedValues().length > 0) {
					return;
				}

				establecerModoTrabajo(7);
				pPanel.limpiarCampos();
			}
		});
		listaAsignable.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent kevt) {
				super.keyReleased(kevt);
				// Si hay seleccion se muestra el elemento seleccionado
				if (listaAsignable.getSelectedValues() != null
						&& listaAsignable.getSelectedValues().length > 0) {
					IAsignable objAsig = (IAsignable)listaAsignable
							.getSelectedValue();
					establecerModoTrabajo(2);
					pPanel.setValoresAsignables(objAsig);
					if( !isDesdeSeleccionLimitada()){
						botones.modificarButton_mousePressed(null);
					}
				} else {
					establecerModoTrabajo(7);
					pPanel.limpiarCampos();
				}
			}
		});
		listaAsignable.setCellRenderer(new AtributosListRenderer());

		this.getContentPane().add(tituloLabel, new XYConstraints(20, 15, 170, 25));
		
		this.addControles(ANCHO_ACTUAL, ALTO_ACTUAL, 4);
		
		ModelaConf.setVentanaActiva(this);
	}

	/**
	 * Elimina el elemento seleccionado por el usuario (llamado al pulsar el
	 * boton de Eliminar).
	 * 
	 * @return Verdad si se ha podido eliminar el elemento seleccionado, Falso
	 *         en otro caso
	 */
	public boolean eliminarElemento() {
		// Nothing is deleted unless setGrafico has stored a graph with a DDP and that graph has a
		// destructor.
		if (grafico == null)
			return false;
		if (grafico.getDestructorDDP() == null) {
			return false;
		}

		if( !this.listaAsignable.hasAnyObject()) return false;

		String msgPanel = new String();
		establecerModoTrabajo(2);
		int nElementos = this.listaAsignable.getSelectedValues().length;
		Object[] options = { "Aceptar", "Cancelar" };
		if (nElementos > 1) {
			msgPanel = "¿Confirma eliminar los elementos seleccionados?";
		} else {
			msgPanel = "¿Confirma eliminar el elemento seleccionado?";
		}
		int n = JOptionPane.showOptionDialog(this, msgPanel, "Eliminar",
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
				options, options[1]);
		// Closing the confirmation window counts as Cancel, which is also the default button.
		if (n == JOptionPane.CLOSED_OPTION) {
			n = JOptionPane.NO_OPTION;
		}

		// No hay que eliminar los elementos
		if (n == JOptionPane.NO_OPTION) {
			establecerModoTrabajo(2);
			botones.modificarButton_mousePressed(null);
			pPanel.restaurarColoresDeFondo();
			return false;
		}

		int[] indicesEliminar = this.listaAsignable.getSelectedIndices();
		// Indices are removed from highest to lowest, so each removal leaves the lower selected
		// indices pointing at the same entries.
		for (int ind = indicesEliminar.length - 1; ind >= 0; ind--) {
			this.listaAsignable.removeItem(indicesEliminar[ind]);
		}
		// elementosAsignados receives the list as it stands after the removal.
		refrescarGrafico();
		this.listaAsignable.setSelectedIndex(-1);
		establecerModoTrabajo(7);
		pPanel.limpiarCampos();
		
		// The transition also receives the list after the removal.
		if( this.transicionDefProc!=null ){
			// Actualizar la lista en el Proceso
			this.transicionDefProc.getConjuntoAvisoTransicion().setListaDatos( this.listaAsignable.toArrayList() );
		}

		return true;
	}

	/**
	 * Permite pasar al modo modificar el elemento seleccionado por el usuario
	 * (llamado al pulsar el boton de Modificar).
	 * 
	 * @return Verdad en cualquier caso
	 */
	public boolean modificarElemento() {
		establecerModoTrabajo(3);
		return true;
	}

	/**
	 * Permite pasar al modo nuevo elemento (llamado al pulsar el boton de
	 * Nuevo).
	 * 
	 * @return Verdad en cualquier caso
	 */
	public boolean insertarElemento() {
		establecerModoTrabajo(1);
		pPanel.inicializarFoco();
		return true;
	}
	
	/**
	 * Indica la transicion que esta asociado al PropAvisoTransicionJPanel de la ventana
	 * 
	 * @param transiAsociada Transicion de este panel
	 */
	public void setTransicionDefProc( TrTransicionDefProcedimiento transiAsociada ){
		this.transicionDefProc = transiAsociada;
	}

	/**
	 * Graba los cambios del panel (en modo Nuevo o Modificar). Si no se han
	 * podido aplicar, se desactiva el modo modificar por defecto.
	 * 
	 * @return Verdad si se han aplicado los cambios, Falso en otro caso
	 */
	public boolean aplicar() {
		boolean bRespuesta = false;
		// Only action 1 (set by insertarElemento) and action 3 (set by modificarElemento) apply
		// anything. Any other action yields false.
		if (this.getAccion() == 1) {
			bRespuesta = aplicarNuevo();
		} else if (this.getAccion() == 3) {
			bRespuesta = aplicarModificar();
		}
		if( !bRespuesta ){ // desactivar el modo modificar
			botones.setModoModificarPorDefault(false);
		}
		return bRespuesta;
	}

	public boolean aplicarNuevo() {
		double avisoID = pPanel.getAvisoSeleccionado();
		// Comprobar que el aviso no esta duplicado en la lista
		if (!comprobarExistenciaAviso(avisoID, -1)) {
			TrAvisoTransicion aviso = null;
			if (pPanel.obtenerValoresCampos() == false) {
				return false;// Siguiente error en campos
			}
			aviso = (TrAvisoTransicion) pPanel.getValoresAsignables();
			if (aviso == null) {
				return false;// Siguiente error en fichas
			}
			this.listaAsignable.addItem(aviso);
			this.listaAsignable.setSelectedValue(aviso, true);
			this.listaAsignable.updateUI();
			
			if( this.transicionDefProc!=null ){
				// Actualizar la lista en el Proceso
				this.transicionDefProc.getConjuntoAvisoTransicion().setListaDatos( this.listaAsignable.toArrayList() );
			}
		} else {
			JOptionPane.showMessageDialog(this,
					"Imposible asociar el aviso:\nEl aviso ya existe en la lista de avisos en transición.",
					MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE);
			return false;
		}

		return true;
	}

	public boolean aplicarModificar() {
		double avisoID = pPanel.getAvisoSeleccionado();
		// The index of the entry being edited is passed so that it is not reported as a duplicate
		// of itself.
		int nSelectedIndex = this.listaAsignable.getSelectedIndex();
		// Comprobar que el aviso no esta duplicado en la lista
		if (!comprobarExistenciaAviso(avisoID, nSelectedIndex)) {
			if (pPanel.obtenerValoresCampos() == false) {
				return false;// Siguiente error en campos
			}

			this.listaAsignable.updateUI();
			
			if( this.transicionDefProc!=null ){
				// Actualizar la lista en el Proceso
				this.transicionDefProc.getConjuntoAvisoTransicion().setListaDatos( this.listaAsignable.toArrayList() );
			}
		} else {
			JOptionPane.showMessageDialog(this,
					"Imposible asociar el aviso:\nEl aviso ya existe en la lista de avisos en transición.",
					MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE);
			return false;
		}

		return true;
	}

	/**
	 * Vuelca los elementos de la lista en el conjunto de elementos asignados
	 * 
	 * @return Verdad en cualquier caso
	 */
	public boolean refrescarGrafico() {
		if (this.elementosAsignados != null) {
			this.elementosAsignados.setListaDatos(this.listaAsignable
					.toArrayList());
		}
		return true;
	}

	/**
	 * Cancela la edicion en curso y vuelve a mostrar el elemento seleccionado
	 * (o el primero si no hay seleccion).
	 * 
	 * @return Verdad si la lista tiene elementos, Falso en otro caso.
	 */
	public boolean cancelar() {
		if (this.listaAsignable == null) {
			pPanel.limpiarCampos();
			establecerModoTrabajo(7);
			botones.setModoModificarPorDefault(false);
			return false;
		}
		if( !this.listaAsignable.hasAnyObject() ) {
			establecerModoTrabajo(7);
			pPanel.limpiarCampos();
			botones.setModoModificarPorDefault(false);
			return false;
		}

		int index = this.listaAsignable.getSelectedIndex();
		if (index < 0)
			index = 0;
		this.listaAsignable.setSelectedIndex(index);
		IAsignable obj = this.listaAsignable.getElementAt(index);
		pPanel.setValoresAsignables(obj);
		establecerModoTrabajo(2);
		return true;
	}

	/**
	 * Acciones antes de cerrar el Dialogo (Reescribir en los dialogos donde se
	 * necesite)
	 */
	public void cerrar() {
		refrescarGrafico();
	}

	public void inicializarListaElementos(ConjuntoDatos cdElementos) {
		if( cdElementos!=null ){
			// The set is sorted before the base class loads it. A null set is passed through
			// unsorted.
			cdElementos.ordenar();
		}
		super.inicializarListaElementos(cdElementos);
	}
	
	public void setAvisosInvolucrados( ConjuntoDatos cdAvisos ){
		// The notices are passed on only if the panel has been created.
		if( pPanel != null ){
			pPanel.setAvisosInvolucrados(cdAvisos);
		}
	}
	
	/**
	 * Asigna el grafico al dialogo y a su panel de propiedades.
	 * 
	 * @param nuevoGrafico
	 *            Grafico que se desea almacenar
	 */
	public void setGrafico(DDPGrafico nuevoGrafico) {
		// A null graph, or one without a DDP, is ignored and the previous graph stays.
		if (nuevoGrafico == null)
			return;
		if (nuevoGrafico.getDDP() == null)
			return;
		grafico = nuevoGrafico;
		pPanel.setGrafico(grafico);
	}

	/**
	 * Returns true when another entry already holds a notice with this ID. A negative ID or an
	 * empty list gives false, and the entry at nSelectedIndex is never compared. Example: with IDs
	 * [5, 8], checking 8 with index 1 gives false, and with -1 gives true.
	 */
	public boolean comprobarExistenciaAviso(double avisoID, int nSelectedIndex) {
		if (avisoID < 0)
			return false;
		if (listaAsignable.getNumItems() <= 0)
			return false;

		boolean bID = false;

		TrAvisoTransicion avisoAux = null;

		boolean bEncontrado = false;

		for (int i = 0; i < this.listaAsignable.getNumItems() && !bEncontrado; ++i) {
			bID = false;

			avisoAux = (TrAvisoTransicion) this.listaAsignable.getElementAt(i);
			if (avisoAux != null && i != nSelectedIndex) {
				if (avisoAux.getAviso() != null) {
					if (avisoID == avisoAux.getAviso().getID())
						bID = true;
				}
			}

			if (bID) {
				bEncontrado = true;
			}
		}

		return bEncontrado;
	}

}
