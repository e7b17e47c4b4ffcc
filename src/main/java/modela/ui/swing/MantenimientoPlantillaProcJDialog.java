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

import modela.bd.obj.TrPlantillaProcedimiento;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

public class MantenimientoPlantillaProcJDialog extends MantenimientoJDialog {

	// Identificador
	private static final long serialVersionUID = 5827161862371161805L;
	// Panel donde se presentan de los datos del elemento seleccionado
	PropPlantillaProcJPanel pPanel;
	
	// Títulos de la interfaz
	private JLabel tituloLabel  = new JLabel("Lista de plantillas de proc.");
	// Referencia al grafico para establecer la relación
	private DDPGrafico grafico;

	// Dimensiones del diálogo
	private final int ANCHO_ACTUAL = 600;
	private final int ALTO_ACTUAL = 515;
	/**
	 * Constructor
	 */
	public MantenimientoPlantillaProcJDialog() {
		super();
		try {
			jbInit();
		}
		catch(Exception ex) {
			// A failure while building the dialog is only printed, so the dialog can still be
			// created partly initialised.
			ex.printStackTrace();
		}
	}
	
	/**
	 * Inicializa el contenido de la ventana
	 *
	 */
	private void jbInit() {
		// Inicializar el título
		this.setTitle("Mantenimiento de plantillas de procedimiento");
		// Inicializar el panel de presentación de datos
		pPanel = new PropPlantillaProcJPanel();
		// Inicializar los campos del panel con los valores por defecto
		pPanel.inicializarCampos(7);
		// Establecer el panel asignable 
		this.setPanelAtributable(pPanel);
		// Establecer el tamaño actual del diálogo
		this.setSize(new Dimension (ANCHO_ACTUAL, ALTO_ACTUAL));
		// Establecer las fuentes
		tituloLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
		tituloLabel.setForeground(ModelaUI.colorSeleccion);
		// Permitir el botón de eliminar elemento
		this.botones.permitirEliminar(true);
		
		// Añadir eventos
		listaAsignable.addMouseListener(new MouseAdapter() {
			/* Cuando se pulsa sobre un elemento de la lista, sus valores se visualizarán
			* en el panel de propiedades (en el caso de que se haya pulsado el botón
			* izquierdo del ratón). Se cambiará el modo de trabajo para modificación. En el
			* caso de que se haya pulsado el botón derecho del ratón, no se hace nada.
			*/
			public void mousePressed(MouseEvent e) {
				// En el caso de que se haya pulsado el botón de menú contextual
				if (e.getButton() == MouseEvent.BUTTON3) {
					return;
				}
				if (e.getSource() != null) {
					// En el caso de doble click sobre un elemento de la lista
					if (e.getClickCount() == 2) {
						dobleClick();
						return;
					}
					// cuando se pulsa en un elemento de la lista, se visualiza en el panel de propiedades
					Point p = e.getPoint();
					int index = listaAsignable.locationToIndex(p);
					// locationToIndex can give -1 on an empty list; only negative indices and
					// those past the item count are rejected here.
					if (index < 0 || index > listaAsignable.getNumItems()) {
						return;
					}
					IAsignable objAsig = (IAsignable)listaAsignable.getElementAt(index);
					// Establecer el modo de trabajo
					establecerModoTrabajo(2);
					pPanel.setValoresAsignables(objAsig);
					// Establecer el botón de acción en la operación de modificación
					botones.modificarButton_mousePressed(e);
				}
			}
			/* Cuando se deja de pulsar el ratón sobre la lista, si no hay seleccionado
			* ningún elemento se restablecerá el modo de trabajo. Además
			* se limpiarán las propiedades del panel.
			*/
			public void mouseReleased(MouseEvent e) {
				// Releasing the mouse with nothing selected returns the dialog to mode 7 with
				// empty fields, matching the key handler below.
				if (listaAsignable.getSelectedValues() == null || listaAsignable.getSelectedValues().length <= 0) {
					establecerModoTrabajo(7);
					pPanel.limpiarCampos();
				}
			}
		});
		
		// Evento de pulsar tecla sobre un controde de la lista
		listaAsignable.addKeyListener(new KeyAdapter() {
			/* Si hay algún elemento seleccionado en la lista, se establece el modo de trabajo
			* a modificación y se muestran sus valores en el panel de propiedades. Si no hay
			* ninguno seleccionado, se restablece el modo de trabajo y se
			* limpian los campos del panel de propiedades.
			*/
			public void keyReleased(KeyEvent kevt) {
				super.keyReleased(kevt);
				// Key navigation reloads the panel from the selected value after each key release,
				// so arrow keys keep the panel in sync with the list.
				if (listaAsignable.getSelectedValues() != null && listaAsignable.getSelectedValues().length > 0) {
					// Obtener el objeto actual
					IAsignable objAsig = (IAsignable)listaAsignable.getSelectedValue();
					// Establecer el modo de trabajo
					establecerModoTrabajo(2);
					pPanel.setValoresAsignables(objAsig);
					// Establecer el botón de acción en la operación de modificación
					botones.modificarButton_mousePressed(null);
				}
				else {
					establecerModoTrabajo(7);
					pPanel.limpiarCampos();
				}
			}
		});
		
		// The title label is placed at absolute position (20, 15) with size 250x25 through
		// XYConstraints.
		this.getContentPane().add(tituloLabel, new XYConstraints(20, 15, 250, 25));

		// Inicializar los controles con los cuadros de edición
		addControles(ANCHO_ACTUAL, ALTO_ACTUAL, 4);

		// Guardar la ventana actual como activa en la aplicación
		ModelaConf.setVentanaActiva(this);
	}

	/**
	 * Modificar un elemento. Establecer el modo de trabajo y dejar el foco en el control
	 * que le corresponda.
	 * @return true cuando se ha validado el cambio
	 */
	public boolean modificarElemento() {
		// Establecer el modo de trabajo a MODO_MODIFICAR
		this.establecerModoTrabajo(3);
		// Todos los campos están preparados para la edición
		return true;
	}

	/**
	 * Insertar un nuevo elemento. 
	 * @return true cuando se ha validado el cambio
	 */
	public boolean insertarElemento() {
		// Establecer el modo de trabajo a MODO_NUEVO
		this.establecerModoTrabajo(1);
		// Inicializar el panel
		this.pPanel.inicializarFoco();
		return true;
	}
	
	/**
	 * Aplica los cambios establecidos en el panel de propiedades 
	 * @return boolean indicando si se han validado los cambios
	 */
	public boolean aplicar() {
		boolean bRespuesta = false;
		// Only actions 1 and 3 are applied; any other action returns false without saving.
		if (getAccion()==1) {
			bRespuesta = aplicarNuevo();
		}
		else if (getAccion()==3) {
			bRespuesta = aplicarModificar();
		}
		// Establecer el modo de acción predeterminado al de "Nada"
		if (!bRespuesta) {
			botones.setModoModificarPorDefault(false);
		}
		return bRespuesta;

	}
	
	/**
	 * Se ha pulsado el botón de aplicar estando el modo de trabajo en MODO_NUEVO
	 * @return
	 */
	public boolean aplicarNuevo() {
		TrPlantillaProcedimiento PlantillaProc = null;
		
		// Comprobar el nombre de la plantilla
		String strNombre = this.pPanel.getNombrePlantillaSeleccionada();
		// A null or empty name is never reported as existing, so validation of those cases is left
		// to obtenerValoresCampos.
		if (this.comprobarExistenciaPlantilla(strNombre, -1) == false) {
			// Obtener los valores de la plantilla desde el panel de propiedades
			if (this.pPanel.obtenerValoresCampos() == false)
				return false;
			// Obtener el objeto TrPlantillaProcedimiento desde el panel de propiedades
			PlantillaProc = (TrPlantillaProcedimiento)this.pPanel.getValoresAsignables();
			if (PlantillaProc == null)
				return false;
			
			// Añadirlo del modelo de datos
			this.listaAsignable.addItem(PlantillaProc);
			this.listaAsignable.setSelectedValue(PlantillaProc, true);
			this.listaAsignable.updateUI();
			return true;
		}
		else {
			JOptionPane.showMessageDialog(this,
					"Imposible crear la plantilla:\nYa existe una plantilla" +
					" con el nombre indicado.",
					TEXTO_TITULO_MENSAJES,
					JOptionPane.WARNING_MESSAGE);
			return false;
		}
	}
	
	/**
	 * Se ha pulsado el botón de aplicar estando el modo de trabajo en MODO_MODIFICAR
	 * @return boolean
	 */
	public boolean aplicarModificar() {
		
		String strNombre = this.pPanel.getNombrePlantillaSeleccionada();
		int nSelectedIndex = listaAsignable.getSelectedIndex();
		// Comprobar que no se intenta crear un nombre que ya existe
		if (this.comprobarExistenciaPlantilla(strNombre, nSelectedIndex) == false) {
			// Obtener los valores desde el panel de propiedades y comprobar que son correctos
			if (this.pPanel.obtenerValoresCampos() == false)
				return false;
			else {
				// Actualizar la lista
				this.listaAsignable.updateUI();
				return true;
			}
		}
		else {
			// Informar de que el nombre ya existe
			JOptionPane.showMessageDialog(this,
					"Imposible modificar la plantilla:\nYa existe una plantilla" +
					" con el nombre indicado.",
					TEXTO_TITULO_MENSAJES,
					JOptionPane.WARNING_MESSAGE);
			// Restaurar el valor original de los campos
			this.pPanel.inicializarCampos(3);
			return false;
		}
	}
	
	/**
	 * Refrescar el grafico
	 * @return boolean
	 */
	public boolean refrescarGrafico() {
		// Al grafico sólo le interesan los elementos de la lista
		if (elementosAsignados != null) {
			// Only the list contents are passed to elementosAsignados; nothing is refreshed when
			// it is null.
			elementosAsignados.setListaDatos(listaAsignable.toArrayList());
		}
		return true;
	}
	
	/**
	 * Cancela los cambios establecidos en el panel de propiedades 
	 * @return boolean indicando si se han cancelado los cambios
	 */
	public boolean cancelar() {
		// Si no hay objeto
		if (listaAsignable == null) {
			pPanel.limpiarCampos();
			establecerModoTrabajo(7);
			// Establecer el modo de acción predeterminado al de "Nada"
			botones.setModoModificarPorDefault(false);
			return false;
		}
		// En el caso de que no haya ninguna plantilla, no se podrá cancelar nada
		if (listaAsignable.hasAnyObject() == false) {
			establecerModoTrabajo(7);
			pPanel.limpiarCampos();
			// Establecer el modo de acción predeterminado al de "Nada"
			botones.setModoModificarPorDefault(false);
			return false;
		}
		// Obtener el elemento seleccionado (o el primero de la lista) e informar en el panel de propiedades
		int index = this.listaAsignable.getSelectedIndex();
		// When nothing is selected, cancelling falls back to the first plantilla so the panel
		// always shows an existing element.
		if (index < 0) {
			index = 0;
		}
		// Dejar seleccionado el objeto correspondiente
		listaAsignable.setSelectedIndex(index);
		
		IAsignable obj = (IAsignable)listaAsignable.getElementAt(index);
		pPanel.setValoresAsignables(obj);
		// Establecer el modo de trabajo
		establecerModoTrabajo(2);
		return true;
	}
	
	/**
	 * Cerrar el diálogo
	 */
	public void cerrar() {
		// Refrescar el gráfico para reflejar todos los cambios
		this.refrescarGrafico();
	}
	
	/**
	 * Inicializar la lista de elementos
	 */
	public void inicializarListaElementos(ConjuntoDatos cdElementos) {
		// Ordenar los elementos
		cdElementos.ordenar();
		// Llamar al método correspondiente de la superclase
		super.inicializarListaElementos(cdElementos);
	}
	
	/**
	 * Establecer el gráfico que controla.
	 */
	public void setGrafico(DDPGrafico nuevoGrafico) {
		// A graph without a DDP is ignored, keeping any previously set graph; eliminarElemento
		// relies on this to reach getDDP safely.
		if (nuevoGrafico == null) {
			return;
		}
		if (nuevoGrafico.getDDP() == null) {
			return;
		}
		// Asignar el gráfico
		this.grafico = nuevoGrafico;

	}
	
	/**
	 * Liberar objeto 
	 */
	public boolean eliminarElemento() {
		// Eliminar devuelve true si se ha podido eliminar algún elemento seleccionado
		if (this.grafico == null) {
			return false;
		}
		if (grafico.getDestructorDDP() == null) {
			return false;
		}
		
		if (listaAsignable.hasAnyObject() == false) {
			return false;
		}
		String msgPanel = new String();
		// The selection is captured before any mode change so it can be reapplied if nothing can
		// be deleted.
		int [] indicesOriginal = listaAsignable.getSelectedIndices();
		this.establecerModoTrabajo(2);
		// Obtener el número de elementos seleccionados
		int nElementos = listaAsignable.getSelectedValues().length;
		// Preguntar por la intención de eliminar
		Object[] options = {"Aceptar", "Cancelar"};
		if (nElementos > 1) {
			msgPanel = "¿Confirma eliminar los elementos seleccionados?";
		}
		else {
			msgPanel = "¿Confirma eliminar el elemento seleccionado?";
		}
		int n = JOptionPane.showOptionDialog(this,
				msgPanel,
				"Eliminar",
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null,
				options,     //the titles of buttons
				options[1]); //default button title
		// En el caso de cerrar la ventana con la cruz, se considera como abortar
		if (n == JOptionPane.CLOSED_OPTION) {
			n = JOptionPane.NO_OPTION;
		}
		// Si se pulsa que NO
		if (n == JOptionPane.NO_OPTION) {
			// Establecer el modo de trabajo
			this.establecerModoTrabajo(2);
			// Establecer el botón de acción en la operación de modificación
			botones.modificarButton_mousePressed(null);
			// El elemento seleccionado mantiene su color de fondo. Se deja todo como estaba
			this.pPanel.restaurarColoresDeFondo();
			return false;
		}
		// Eliminar las plantillas seleccionadas a través del gráfico
		this.refrescarGrafico();
		int resulEliminar = this.grafico.getDestructorDDP().eliminarPlantillasProc(listaAsignable.getSelectedValues());
		// The destructor returns how many plantillas it removed: 0 means none, and a value below
		// nElementos means a partial delete, e.g. 2 of 3 selected.
		if (resulEliminar == 0) {
			// No se ha podido eliminar ninguna
			if (nElementos > 1) {
				msgPanel = "Ha sido imposible eliminar los elementos seleccionados.\nCompruebe que no está intentando eliminar elementos relacionados con otras entidades.";
			}
			else {
				msgPanel = "Ha sido imposible eliminar el elemento seleccionado.\nCompruebe que no está intentando eliminar un elemento" +
							" relacionado con otras entidades.";
			}
			JOptionPane.showMessageDialog(this,
					msgPanel,
					"Atención",
					JOptionPane.WARNING_MESSAGE);
			// Volver a seleccionar lo seleccionado inicialmente
			this.listaAsignable.setSelectedIndices(indicesOriginal);
			// Establecer el modo de trabajo
			this.establecerModoTrabajo(2);
			// Establecer el botón de acción en la operación de modificación
			botones.modificarButton_mousePressed(null);
			// El elemento seleccionado mantiene su color de fondo. Se deja todo como estaba
			this.pPanel.restaurarColoresDeFondo();
			return false;
		}
		else {
			if (resulEliminar < nElementos) {
				// Ha sido posible eliminar alguno, pero no todos
				JOptionPane.showMessageDialog(this,
						"Ha sido imposible eliminar alguno de los elementos seleccionados.\nCompruebe que no está intentando eliminar elementos relacionados con otras entidades.",
						"Atención",
						JOptionPane.WARNING_MESSAGE);
			}
		}
		
		// Se ha podido eliminar algún elemento seleccionado
		// Liberarlos de la lista
		this.listaAsignable.setSelectedIndex(-1);
		
		this.establecerModoTrabajo(7);
		this.pPanel.limpiarCampos();
		
		// Sincronizar la lista en base a lo que tiene asignado el grafico
		this.inicializarListaElementos(grafico.getDDP().getTIPOEVOL().getPlantillasProcInvolucradas());
		return true;
	}
	
	/**
	 * Comprobar si existe alguna plantilla en la lista de plantillas con el nombre correspondiente
	 * @param plantilla a buscar
	 * @param nSelectedIndex: índice de la plantilla con la que se compara plantilla. Si >= 0,
	 * 		  se salta ese índice en el bucle de búsqueda de duplicados.
	 * @return true si hay una plantilla con ese nombre en la lista
	 */
	public boolean comprobarExistenciaPlantilla(String plantilla, int nSelectedIndex) {
		// Si la cadena es null
		if (plantilla == null)
			return false;
		// En el caso de que no haya una cadena no continuar
		if (plantilla.equals("")) {
			return false;
		}
		// En el caso de que la lista no tenga ninguna elemento terminar
		if (listaAsignable.getNumItems() <= 0) {
			return false;
		}
		
		// Existe el nombre en la lista de plantillas?
		boolean bNombre=false, bEncontrado=false;
		TrPlantillaProcedimiento PlantillaProcAux = null;
		// The loop stops at the first match; passing -1 as nSelectedIndex means no entry is
		// skipped, which is how a new plantilla is checked against every existing one.
		for (int i=0; i < this.listaAsignable.getNumItems() && bEncontrado == false; i++) {
			bNombre = false;
			PlantillaProcAux = (TrPlantillaProcedimiento)listaAsignable.getElementAt(i);
			// El nombre de la plantilla debe ser distinto al seleccionado y tener un nombre
			if (PlantillaProcAux != null) {
				// esta comprobación es para saltarse el mismo índice
				if (i != nSelectedIndex) {
					if (PlantillaProcAux.getNOMBRE() != null) {
						// The candidate name is compared as given against the stored name
						// upper-cased, so a match is found only when the caller passes an
						// upper-case name; a mixed-case candidate never counts as a duplicate
						// here.
						if (plantilla.equals(PlantillaProcAux.getNOMBRE().toUpperCase()))
							bNombre = true;
					}
				}
			}
			if (bNombre == true)
				bEncontrado = true;
		}
		return bEncontrado;
	}
}
