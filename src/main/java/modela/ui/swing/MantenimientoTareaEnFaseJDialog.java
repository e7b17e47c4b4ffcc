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

import modela.bd.obj.ConjuntoDatosTareaEnFase;
import modela.bd.obj.TrBloquePermitido;
import modela.bd.obj.TrFase;
import modela.bd.obj.TrTareaEnFase;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;
import modela.ui.Portapapeles;
import modela.ui.swing.filtros.TareaEnFaseListModelFilter;
import modela.ui.swing.renderers.TareaEnFaseCellRenderer;

public class MantenimientoTareaEnFaseJDialog extends MantenimientoJDialog {

	private static final long serialVersionUID = 8785998080428122344L;
	PropTareaEnFaseJPanel pPanel;
	private final JLabel tituloListaLabel = new JLabel();
	DDPGrafico grafico = null;

	private final JLabel jLabel1 = new JLabel();
	private String m_strTipoTarea = null;
	private TareaEnFaseListModelFilter model;
	
	// almacenamos la fase activa (que se está modificando)
	TrFase m_faseActiva = null;

	/** ancho con el que pinta la ventana SOLO selección de registros */
	private final int ANCHO_ACTUAL = 800;
	/** alto con el que pinta la ventana SOLO selección de registros */
	private final int ALTO_ACTUAL = 515;

	public MantenimientoTareaEnFaseJDialog() {
		super();

		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public MantenimientoTareaEnFaseJDialog(String strTipoTarea) {
		super();
		m_strTipoTarea = strTipoTarea;
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() {

		/** obtenemos el panel de las propiedades */
		pPanel = new PropTareaEnFaseJPanel(true);
		setSize(new Dimension(ANCHO_ACTUAL, ALTO_ACTUAL));

		setPanelAtributable(pPanel);
		establecerModoTrabajo(7);

		tituloListaLabel.setText("Tareas en fase ...");
		tituloListaLabel.setFont(ModelaUI.fuenteSecundariaNegrita);

		jLabel1.setText("Lista de tareas en fase actual");
		jLabel1.setFont(ModelaUI.fuenteSecundariaNegrita);
		jLabel1.setForeground(ModelaUI.colorSeleccion);

		this.setTitle("Mantenimiento de tareas en fases");

		/**
		 * Captamos pulsaciones manuales en la lista a través de nuestra clase,
		 * para realizar una u otra operación dependiendo si estamos en modo :(cuando sea necesario)
		 * - CONSULTA de información
		 * - o de modificación.
		 */
		listaAsignable.setTipoAlmacenado(5);
		listaAsignable.addMouseListener(new MouseAdapter() {
			@Override
            public void mousePressed(MouseEvent e) {
				/**
				 * Botón del mouse = 3 si es el derecho
				 */
				if (e.getButton() == 3) {
					/** creamos el menú de contextos */
					if (listaAsignable.crearPopupMenu()) {
						// Only one popup at a time; the clipboard gets the current graph and phase
						// before the menu is shown so its actions act on them.
						if (!listaAsignable.popup.isVisible()) {
							// Establecemos las conexión con la clase portapapeles
							Portapapeles.setGrafico(grafico);
							Portapapeles.setFaseActiva(m_faseActiva);								
							/**
							 * pintamos el menú contextual en el cursor..., facilitando así la selección por
							 * parte del usuario,
							 */
							listaAsignable.popup.show(e.getComponent(), e.getX(), e.getY());
						}
					}
				}
				/** si el evento tiene un origen */
				else if (e.getSource() != null) {
					/** si se ha hecho doble click ... */
					if (e.getClickCount() == 2) {
						// A double click is handled only by dobleClick and skips loading the row
						// into the panel.
						dobleClick();
						return;
					}

					Point p = e.getPoint();
					int index = listaAsignable.locationToIndex(p);
					/**
					 * discernimos si estamos en un item de la lista y no en cualquier otra zona del JList que no
					 * se corresponda con nada (en estos casos getSelectedValuex devuelve el último valor)
					 */
					if (index >= 0 && index < listaAsignable.getNumItems()) {

						/** obtenemos el elemento situado bajo el cursor */
						IAsignable objAsig = listaAsignable.getElementAt(index);

						establecerModoTrabajo(2);
						/** mostramos en el panel de la izquierda los datos del registro correspondiente */
						pPanel.setValoresAsignables(objAsig);

						/**
						 * Además, automáticamente "pulsamos" el botón flecha hacia abajo, para mostrar los
						 * botones de introducir datos, pues estamos en modo edición.
						 */
						botones.modificarButton_mousePressed(e);
					}
				}
			}

			@Override
            public void mouseReleased(MouseEvent e) {
				// si había algún objeto seleccionado
				if (listaAsignable.getSelectedValues() != null && listaAsignable.getSelectedValues().length > 0) { return; }

				establecerModoTrabajo(7);
				pPanel.limpiarCampos();
			}
		});

		/**
		 * No vale con añadir el MouseListener. Tendremos que añadir también el KeyListener y hacer que si el
		 * usuario pulsa las flechas arriba ó abajo, el programa muestre la información sobre la que el cursor
		 * se ha situado.
		 */

		/**
		 * Captamos pulsaciones manuales en la lista (ahora el teclado) a través de nuestra clase, para realizar
		 * una u otra operación dependiendo si estamos en modo :(cuando sea necesario)
		 * - CONSULTA de información
		 * - o de modificación.
		 */
		listaAsignable.addKeyListener(new KeyAdapter() {
			@Override
            public void keyReleased(KeyEvent kevt) {
				super.keyReleased(kevt);
				// si había algún elemento seleccionado
				if (listaAsignable.getSelectedValues() != null && listaAsignable.getSelectedValues().length > 0) {
					IAsignable objAsig = (IAsignable) listaAsignable.getSelectedValue();
					establecerModoTrabajo(2);
					/** mostramos en el panel de la izquierda los datos del registro correspondiente */
					pPanel.setValoresAsignables(objAsig);
					botones.modificarButton_mousePressed(null);

				} else {
					// establecer modo general
					establecerModoTrabajo(7);
					pPanel.limpiarCampos();
				}
			}
		});
		this.getContentPane().add(jLabel1, new XYConstraints(20, 15, 185, 20));

		listaAsignable.setCellRenderer(new TareaEnFaseCellRenderer());

		// Indicamos en qué posiciones tiene que posicionar los controles
		addControles(ANCHO_ACTUAL, ALTO_ACTUAL, 4);
		
		//anotar en la clase de ModeloConf que este es la ventana actualmente abierta
        ModelaConf.setVentanaActiva(this);
	}

	/**
	 * Eliminar un elemento de la lista.
	 */
	@Override
    public boolean eliminarElemento() {
		// cargamos el elemento del gráfico ...
		if (grafico == null) { return false; }
		if (grafico.getDestructorDDP() == null) { return false; }

		if (!listaAsignable.hasAnyObject()) {
			return false;
		}

		String msgPanel = new String();
		// The selection is kept so it can be restored if nothing could be removed.
		int[] indicesOriginal = listaAsignable.getSelectedIndices();

		establecerModoTrabajo(2);
		int nElementos = listaAsignable.getSelectedValues().length;

		// El mensaje que mostrará el menú depende de si estamos eliminando un
		// solo elemento o más
		Object[] options = { "Aceptar", "Cancelar" };
		if (nElementos > 1) {
			msgPanel = "¿Confirma eliminar los elementos seleccionados?";
		} else {
			msgPanel = "¿Confirma eliminar el elemento seleccionado?";
		}
		 int n = JOptionPane.showOptionDialog(this,msgPanel,"Eliminar",
		 JOptionPane.YES_OPTION,JOptionPane.QUESTION_MESSAGE,null,
		 options,options[1]);
		
		// Closing the dialog without choosing is handled the same as Cancelar.
		if (n == JOptionPane.CLOSED_OPTION)
			n = JOptionPane.NO_OPTION;

		// n=0 --> Aceptar n=1 --> Cancelar.
		if (n == JOptionPane.NO_OPTION) {
			establecerModoTrabajo(2);
			botones.modificarButton_mousePressed(null);
			pPanel.restaurarColoresDeFondo();
			return false;
		}
		// Volcamos el contenido de la lista en el conjunto de datos asignado
		refrescarGrafico();

		// The return value is the number of rows actually removed; it is compared with nElementos
		// below to tell full, partial and no removal apart.
		int resulEliminar = grafico.getDestructorDDP().eliminarTareasEnFase(listaAsignable
				.getSelectedValues());

		if (resulEliminar == 0) {
			// no se ha podido eliminar NINGUNA de los elementos de la BD
			// notificárselo al usuario
			if (nElementos > 1) {
				msgPanel = "Ha sido imposible eliminar los elementos seleccionados.\nCompruebe que no está "
						+ "intentando eliminar elementos relacionados con otras entidades.";
			} else {
				msgPanel = "Ha sido imposible eliminar el elemento seleccionado.\nCompruebe que no está "
						+ "intentando eliminar un elemento relacionado con otras entidades.";
			}
			// las carácterísticas "especiales" de estos ventanas, para el caso de la eliminación de varios
			// elementos, es que podemos seguir seleccionando los registros correspondientes, volviendo a dejar
			// seleccionado los elementos seleccionados por el usuario.
			JOptionPane.showMessageDialog(this, msgPanel, "Atención", JOptionPane.WARNING_MESSAGE);
			// On total failure the user's selection is put back so they can adjust it and try
			// again.
			listaAsignable.setSelectedIndices(indicesOriginal);
			establecerModoTrabajo(2);
			// Ponemos como "cancelar" la acción de modificar
			botones.modificarButton_mousePressed(null);
			// tras un error, restablecemos los colores de fondo
			pPanel.restaurarColoresDeFondo();
			return false;
		} else if (resulEliminar < nElementos) {
			// se ha podido eliminar SÓLO ALGUNOS de los elementos de la BD
			// notificárselo al usuario
			msgPanel = "Ha sido imposible eliminar alguno de los elementos seleccionados.\nCompruebe que no está "
					+ "intentando eliminar elementos relacionados con otras entidades.";

			JOptionPane.showMessageDialog(this, msgPanel, "Atención", JOptionPane.WARNING_MESSAGE);
		}
		// After a removal the list is rebuilt from the active phase's task set; with no active
		// phase or no set the list is left as it is.
		if(m_faseActiva!= null){
			if(m_faseActiva.getConjuntoTareasEnFase()!= null){
				inicializarListaElementos(m_faseActiva.getConjuntoTareasEnFase());
			}
		}
		// Clearing the selection keeps the mouseReleased and key handlers from reloading a removed
		// row into the panel.
		listaAsignable.setSelectedIndex(-1);
		establecerModoTrabajo(7);
		pPanel.limpiarCampos();

		return true;
	}

	/**
	 * Modificar un elemento de la lista.
	 */
	@Override
    public boolean modificarElemento() {
		// Habilitamos los campos del panel
		establecerModoTrabajo(3);
		return true;
	}

	/**
	 * Insertar un elemento en la lista.
	 */
	@Override
    public boolean insertarElemento() {
		// Habilitamos los campos del panel
		establecerModoTrabajo(1);
		pPanel.inicializarFoco();
		return true;
	}

	/**
	 * Aplicar tras haber insertado o modificado algún elemento.
	 */
	@Override
    public boolean aplicar() {
		boolean bRespuesta = false;

		// si estamos INSERTANDO unos NUEVOS DATOS
		if (getAccion() == 1) {
			bRespuesta = aplicarNuevo();
		}

		// ó simplemente estamos modificando unos (ya existentes) existentes
		else if (getAccion() == 3) {
			bRespuesta = aplicarModificar();
		}

		// On failure the buttons leave the default modify mode.
		if (!bRespuesta) {
			botones.setModoModificarPorDefault(false);
		}
		return bRespuesta;
	}

	public boolean aplicarNuevo() {

		TrTareaEnFase tarea = pPanel.getTareaEnFaseSeleccionada();

		/**
		 * Comprobamos que no tengamos ya un registros
		 * exactamente igual, antes de insertarlo
		 */
		if(!comprobarExistenciaTareaEnFase(tarea, -1))
		{
			tarea=null;
			
			// If the panel fields fail validation nothing is added to the list.
			if (!pPanel.obtenerValoresCampos()) { return false; }
			
			tarea = (TrTareaEnFase) pPanel.getValoresAsignables();
			
			if(tarea==null) return false;
				
				listaAsignable.addItem(tarea);
				listaAsignable.setSelectedValue(tarea, true);
				listaAsignable.updateUI();
		
		// The filter is reapplied so a new row that does not match the task type is hidden.
		aplicarFiltro(false);
		return true;
			
		}
		  
		  JOptionPane.showMessageDialog(this,"Imposible crear la tarea en fase:"+'\n'+
		  "Ya existe una tarea en fase con estas características.", MantenimientoJDialog.TEXTO_TITULO_MENSAJES,
		  JOptionPane.WARNING_MESSAGE);
		  return false;
	}

	public boolean aplicarModificar() {
		// Según el estado del Panel (modificado vs NO modificado) modificaremos de una manera u otra la lista
		// de datos ...
		TrTareaEnFase tarea = pPanel.getTareaEnFaseSeleccionada();		
		int nSelectedIndex = listaAsignable.getSelectedIndex(); 

		// The selected row is excluded so saving a row unchanged is not reported as a duplicate.
		if(!comprobarExistenciaTareaEnFase(tarea, nSelectedIndex)){
			if (!pPanel.obtenerValoresCampos()) { return false; }
			
			listaAsignable.updateUI();
			aplicarFiltro(false);
		
			return true;
		}
		  JOptionPane.showMessageDialog(this,"Imposible modificar la tarea en fase:"+'\n'+
		  "Ya existe una tarea en fase con estas características.", MantenimientoJDialog.TEXTO_TITULO_MENSAJES,
		  JOptionPane.WARNING_MESSAGE);
		  return false;
		}

	/** Permitir al usuario cancelar la operación */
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

		// With nothing selected the first row is shown, so after cancelling the panel always
		// displays a real row.
		int index = listaAsignable.getSelectedIndex();
		if (index < 0) {
			index = 0;
		}
		listaAsignable.setSelectedIndex(index);
		IAsignable obj = (IAsignable) listaAsignable.getElementAt(index);
		pPanel.setValoresAsignables(obj);
		establecerModoTrabajo(2);
		return true;
	}

	@Override
    public boolean refrescarGrafico() {
		// The list is written back into the data set only when one has been assigned.
		if (elementosAsignados != null)
			((ConjuntoDatosTareaEnFase) elementosAsignados).setListaDatos(listaAsignable.toArrayList());
		return true;
	}

	@Override
    public void cerrar() {
		// Closing writes the list back so edits made in the dialog reach the data set.
		refrescarGrafico();
	}

	@Override
    public void inicializarListaElementos(ConjuntoDatos cdElementos) {
		// The set is sorted before loading so the list shows rows in order, and the filter is
		// reapplied afterwards.
		cdElementos.ordenar();
		super.inicializarListaElementos(cdElementos);
		aplicarFiltro(false);
	}

	@Override
    public void setGrafico(DDPGrafico nuevoGrafico) {
		// A graph without a DDP is ignored and the previous graph is kept.
		if (nuevoGrafico == null) { return; }
		if (nuevoGrafico.getDDP() == null) { return; }
		if (nuevoGrafico.getDDP() == null) { return; }

		this.grafico = nuevoGrafico;
		pPanel.setGrafico(grafico);
	}

	public void setTextoFaseActual(String textoFase) {
		pPanel.setTextoFaseActual(textoFase);
	};
	
	public void setFaseActiva(TrFase fase)
	{
		m_faseActiva = fase;
		// pPanel is null only before jbInit has run; the phase is still stored for later use.
		if (pPanel != null)
			pPanel.setFaseActiva(fase);
	}

	private void aplicarFiltro(boolean bCrearModel) {
		// With no task type given no filter is installed and every row is shown.
		if (m_strTipoTarea == null || m_strTipoTarea.equals("")) return;

		// el filtro se crea la primera vez que se aplica
		if (bCrearModel || model == null) {
			model = new TareaEnFaseListModelFilter(listaAsignable.getModel());
			model.setTareasEnFase(m_strTipoTarea);
			listaAsignable.setFiltro(model);
			
		} else {
			model.setTareasEnFase(m_strTipoTarea);
		}

	}

	/**
	 * Returns true when another row already holds the same task, so the caller refuses the insert
	 * or change. For a TrBloquePermitido the calling task, label and valid flag must also match;
	 * for any other task the same task ID is enough. nSelectedIndex is skipped so a row being
	 * edited does not match itself; -1 skips nothing.
	 */
	public boolean comprobarExistenciaTareaEnFase(TrTareaEnFase tareaFase, int nSelectedIndex) {

		if (tareaFase == null || tareaFase.getTarea() == null)
			return false;
		
		TrTareaEnFase tareaFaseAux;
		 
		boolean bBloque = false;
		boolean bTarea = false;
		boolean bTareaLlamente = false;
		boolean bEtiqueta = false;
		boolean bValida = false;
		boolean bEncontrado = false;
		if (tareaFase.getTarea() instanceof TrBloquePermitido) {
			bBloque = true;
		}


		/**
		 * Recorremos todo el conjunto preguntando si hay dos tipos de bloque iguales (o dos tipos de 
		 * tarea permitida...)
		 */
		for (int i = 0; i < listaAsignable.getNumItems() && !bEncontrado; i++) {
		// Flags are reset on every row so a partial match on one row cannot carry over to the
		// next; the loop stops at the first full match.
		bTarea = false;
		bTareaLlamente = false;
		bEtiqueta = false;
		bValida = false;
		bEncontrado = false;
			tareaFaseAux = (TrTareaEnFase) listaAsignable.getElementAt(i);

			// Tasks and calling tasks are compared by getID() with ==, not by reference; a row or
			// task that is null never matches.
			if (tareaFaseAux != null && i != nSelectedIndex && tareaFaseAux.getTarea() != null
					&& tareaFase.getTarea().getID() == tareaFaseAux.getTarea().getID()) {
				bTarea = true;
				if (tareaFase.getTareaLlamante() != null) {
					if (tareaFaseAux.getTareaLlamante() != null
							&& tareaFase.getTareaLlamante().getID() == tareaFaseAux.getTareaLlamante().getID()) {
						bTareaLlamente = true;
					}
				} else if (tareaFase.getTareaLlamante() == null && tareaFaseAux.getTareaLlamante() == null) {
					bTareaLlamente = true;
				}

				// getETIQUETA() and getVALIDA() of the row being checked must not be null here, or
				// equals throws.
				if (tareaFase.getETIQUETA().equals(tareaFaseAux.getETIQUETA())) {
					bEtiqueta = true;
				}

				if (tareaFase.getVALIDA().equals(tareaFaseAux.getVALIDA())) {
					bValida = true;
				}
			}
			
			if(bBloque){
				if(bTarea && bTareaLlamente && bEtiqueta && bValida){
					bEncontrado = true;
				}else{
					bEncontrado = false;
				}
			}
			else{
				if(bTarea){
					bEncontrado = true;
					
				}
				else{
					bEncontrado = false;
				}
			}
		}

		return bEncontrado;
	}

}
