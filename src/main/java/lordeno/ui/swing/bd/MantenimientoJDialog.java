package lordeno.ui.swing.bd;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.IAsignable;
import lordeno.ui.IAtributable;
import lordeno.ui.IPantallaMantenible;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.ui.swing.excontrols.JListAsignable;
import lordeno.ui.swing.excontrols.JTextFieldEx;
import lordeno.util.event.ActionMantenimientoEvent;
import lordeno.util.event.ActionMantenimientoListener;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;

import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

/**
 * MantenimientoJDialog: ventana base de los mantenimientos. A la izquierda muestra la lista de
 * elementos (listaAsignable), cargada desde un conjunto de datos (elementosAsignados); a la derecha
 * el panel de propiedades (IAtributable) con el que se edita el elemento elegido; debajo, el panel
 * de botones de mantenimiento (nuevo, eliminar, aplicar, cancelar) y los botones de seleccionar y
 * cerrar.<br>
 * Los botones de mantenimiento avisan de la acción pulsada (ActionMantenimientoEvent) y la ventana
 * la atiende llamando a insertarElemento, modificarElemento, eliminarElemento, cancelar o aplicar,
 * que cada mantenimiento concreto redefine para su tipo de elemento. El modo de trabajo
 * (establecerModoTrabajo) son los valores ATT_ de IAtributable y se comunica a la vez al panel de
 * propiedades y al panel de botones; getAccion devuelve el modo actual.<br>
 * La ventana es modal: quien la abre lee, al volver de setVisible, los elementos seleccionados con
 * obtenerElementoSeleccionado u obtenerElementosSeleccionados (null si se cerró sin seleccionar).
 */
public class MantenimientoJDialog extends JDialog implements IPantallaMantenible, ActionMantenimientoListener {
	private static final long serialVersionUID = -3190648021462351027L;

	/** Título de los mensajes de aviso de los mantenimientos y de sus paneles. */
	public static final String TEXTO_TITULO_MENSAJES = "Atención";
	/** Aviso que muestran los paneles de propiedades cuando falta algún dato obligatorio. */
	public static final String TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS = "Faltan atributos obligatorios por rellenar.";

	private final XYLayout xYLayout = new XYLayout();

	/** Lista de los elementos mantenidos. */
	protected JListAsignable listaAsignable = new JListAsignable();
	/** Botones de mantenimiento: nuevo, eliminar, aplicar y cancelar. */
	protected BotonesMantenimientoJPanel botones = new BotonesMantenimientoJPanel();
	/**
	 * Conjunto de datos mostrado en la lista; refrescarGrafico le devuelve el contenido de la
	 * lista.
	 */
	protected ConjuntoDatos elementosAsignados = null;
	/** Elemento seleccionado al cerrar con seleccionar o con doble click; null en otro caso. */
	protected IAsignable elementoSeleccionado = null;
	/** Elementos seleccionados al cerrar con seleccionar o con doble click; null en otro caso. */
	protected Object[] elementosSeleccionados = null;

	/** Panel de propiedades con el que se edita el elemento. */
	private IAtributable panelAtributable = null;
	/** Modo de trabajo actual (valores ATT_ de IAtributable). */
	private int nModoTrabajo = IAtributable.ATT_SIN_ELEMENTOS;

	/** Si la ventana sirve para seleccionar elementos (botón seleccionar y doble click). */
	private boolean bSeleccionActiva = true;
	/** Si tras localizar un elemento con la búsqueda se pasa a modificarlo. */
	private boolean bModoModificarTrasBusqueda = true;
	/** Si la ventana se abre desde una selección limitada (solo consulta). */
	private boolean bDesdeSeleccionLimitada = false;
	private boolean bMostrarHerramientas = true;
	private boolean bPermitirOrdenar = true;

	//Iconos de los botones: normal y con el raton encima (no tienen imagen de deshabilitado)
	ImageIcon seleccionarIconN = new ImageIcon(MantenimientoJDialog.class.getResource(ModelaUI.IMG_MTTO_SELECCIONAR));
	ImageIcon seleccionarIconS = new ImageIcon(MantenimientoJDialog.class.getResource(ModelaUI.IMG_MTTO_SELECCIONAR_SOBRE));
	ImageIcon cerrarIconN = new ImageIcon(MantenimientoJDialog.class.getResource(ModelaUI.IMG_MTTO_CERRAR));
	ImageIcon cerrarIconS = new ImageIcon(MantenimientoJDialog.class.getResource(ModelaUI.IMG_MTTO_CERRAR_SOBRE));
	ImageIcon buscarIconN = new ImageIcon(MantenimientoJDialog.class.getResource(ModelaUI.IMG_BUSCAR_EN_LISTA));
	ImageIcon buscarIconS = new ImageIcon(MantenimientoJDialog.class.getResource(ModelaUI.IMG_BUSCAR_EN_LISTA_SOBRE));
	ImageIcon ordenAscIconN = new ImageIcon(MantenimientoJDialog.class.getResource(ModelaUI.IMG_ORDEN_ASC_LISTA));
	ImageIcon ordenAscIconS = new ImageIcon(MantenimientoJDialog.class.getResource(ModelaUI.IMG_ORDEN_ASC_LISTA_SOBRE));
	ImageIcon ordenDesIconN = new ImageIcon(MantenimientoJDialog.class.getResource(ModelaUI.IMG_ORDEN_DES_LISTA));
	ImageIcon ordenDesIconS = new ImageIcon(MantenimientoJDialog.class.getResource(ModelaUI.IMG_ORDEN_DES_LISTA_SOBRE));

	/** Cierra la ventana devolviendo los elementos seleccionados en la lista. */
	protected JButton insertarButton = (JButton)CreadorButton.crearBoton(1, false, seleccionarIconN, seleccionarIconN, seleccionarIconN, seleccionarIconS);
	/** Cierra la ventana sin seleccionar. */
	protected JButton cerrarButton = (JButton)CreadorButton.crearBoton(1, false, cerrarIconN, cerrarIconN, cerrarIconN, cerrarIconS);

	final JTextFieldEx buscarField = new JTextFieldEx();
	private final JButton buscarButton = (JButton)CreadorButton.crearBoton(1, false, buscarIconN, buscarIconN, buscarIconN, buscarIconS);
	private final JButton ordenarAscButton = (JButton)CreadorButton.crearBoton(1, false, ordenAscIconN, ordenAscIconN, ordenAscIconN, ordenAscIconS);
	private final JButton ordenarDesButton = (JButton)CreadorButton.crearBoton(1, false, ordenDesIconN, ordenDesIconN, ordenDesIconN, ordenDesIconS);

	public MantenimientoJDialog() {
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		// The layout is set here so that addControles can add components with XYConstraints.
		getContentPane().setLayout(xYLayout);
		// Quien abre el mantenimiento lee la seleccion al volver de setVisible
		setModal(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		insertarButton.setToolTipText("Seleccionar");
		cerrarButton.setToolTipText("Cerrar");
		buscarButton.setToolTipText("Buscar en la lista");
		ordenarAscButton.setToolTipText("Ordenar de la A a la Z");
		ordenarDesButton.setToolTipText("Ordenar de la Z a la A");
		listaAsignable.setFont(ModelaUI.fuentePrincipal);

		// panelAtributable is still null here, so only the buttons receive ATT_SIN_ELEMENTOS.
		// setPanelAtributable does not pass the current mode to the new panel.
		botones.addActionMantenimientoListener(this);
		// Sin elementos elegidos solo se puede crear uno nuevo
		establecerModoTrabajo(IAtributable.ATT_SIN_ELEMENTOS);

		insertarButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				aceptarSeleccion();
			}
		});
		cerrarButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// cerrar runs before dispose, so refrescarGrafico copies the list to the data set
				// while the window still exists.
				cerrar();
				dispose();
			}
		});
		// Intro en el campo de busqueda equivale a pulsar el boton buscar
		buscarField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				filtrarElementos();
			}
		});
		buscarButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				filtrarElementos();
			}
		});
		ordenarAscButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ordenarLista(true);
			}
		});
		ordenarDesButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ordenarLista(false);
			}
		});
		// Cerrar con la ventana equivale al boton cerrar; la ventana se libera despues
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// With DISPOSE_ON_CLOSE the window is disposed after this listener returns.
				cerrar();
			}
		});
	}

	/**
	 * Coloca los controles comunes en la ventana de nAncho x nAlto: la lista bajo el título (que
	 * cada mantenimiento pone en 20, 15), la búsqueda y la ordenación bajo la lista, el panel de
	 * propiedades a la derecha con su alto natural, los botones de mantenimiento bajo el panel y
	 * seleccionar y cerrar en la esquina inferior derecha.
	 * @param nBotones botones de mantenimiento visibles (4, 3 o 2); con 0 no se colocan
	 */
	public void addControles(int nAncho, int nAlto, int nBotones) {
		// A fixed width and height replace the size computed from the components.
		xYLayout.setWidth(nAncho);
		xYLayout.setHeight(nAlto);

		// Example with nAlto 500: the list goes from y 40 to 350, the search row at 355, the
		// maintenance buttons at 370, and seleccionar and cerrar at 440.
		getContentPane().add(listaAsignable.getScrollableArea(), new XYConstraints(20, 40, 180, nAlto - 190));
		getContentPane().add(buscarField, new XYConstraints(20, nAlto - 145, 120, 22));
		getContentPane().add(buscarButton, new XYConstraints(140, nAlto - 145, 20, 22));
		getContentPane().add(ordenarAscButton, new XYConstraints(160, nAlto - 145, 20, 22));
		getContentPane().add(ordenarDesButton, new XYConstraints(180, nAlto - 145, 20, 22));

		// Alto 0: el del propio panel, asi no tapa lo que el mantenimiento ponga debajo
		if (panelAtributable instanceof Component)
			getContentPane().add((Component)panelAtributable, new XYConstraints(220, 15, nAncho - 235, 0));

		if (nBotones > 0) {
			// Any count other than 3 or 2 uses the four-button width.
			int nAnchoBotones = botones.ANCHO_ACTUAL_4_BOTONES;
			if (nBotones == 3)
				nAnchoBotones = botones.ANCHO_ACTUAL_3_BOTONES;
			else if (nBotones == 2)
				nAnchoBotones = botones.ANCHO_ACTUAL_2_BOTONES;
			// This centres the buttons under the panel. With nAncho 700 and a button panel 305
			// wide, x = 220 + (465 - 305) / 2 = 300.
			getContentPane().add(botones, new XYConstraints(220 + (nAncho - 235 - nAnchoBotones) / 2, nAlto - 130,
					nAnchoBotones, botones.ALTO_ACTUAL_BOTONES));
		}

		// With nAncho 700, seleccionar spans 370 to 485 and cerrar spans 505 to 620. That leaves a
		// 20-pixel gap between them and 80 pixels at the right.
		getContentPane().add(insertarButton, new XYConstraints(nAncho - 330, nAlto - 60, 115, 30));
		getContentPane().add(cerrarButton, new XYConstraints(nAncho - 195, nAlto - 60, 115, 30));
	}

	// ACCIONES DE LOS BOTONES DE MANTENIMIENTO
	/**
	 * Atiende la acción pulsada en el panel de botones. Antes de eliminar se pasa al modo
	 * ATT_ELIMINAR, en el que el panel de propiedades guarda sus colores; ACC_NO_ACCION (cancelar
	 * sin elemento que mostrar) deja la ventana sin elementos elegidos.
	 */
	public void setAccion(ActionMantenimientoEvent evento) {
		switch (evento.getAccionMantenimiento()) {
			case ActionMantenimientoEvent.ACC_NUEVO:
				insertarElemento();
				break;
			case ActionMantenimientoEvent.ACC_MODIFICAR:
				modificarElemento();
				break;
			case ActionMantenimientoEvent.ACC_ELIMINAR:
				// The mode is set before eliminarElemento runs. The base eliminarElemento ends in
				// limpiar, which moves the mode on to ATT_SIN_ELEMENTOS.
				establecerModoTrabajo(IAtributable.ATT_ELIMINAR);
				eliminarElemento();
				break;
			case ActionMantenimientoEvent.ACC_CANCELAR:
				cancelar();
				break;
			case ActionMantenimientoEvent.ACC_APLICAR:
				aplicar();
				break;
			case ActionMantenimientoEvent.ACC_NO_ACCION:
				establecerModoTrabajo(IAtributable.ATT_SIN_ELEMENTOS);
				break;
		}
	}

	/**
	 * Pasa a todos los controles el modo de trabajo (valores ATT_ de IAtributable).
	 */
	public void establecerModoTrabajo(int nModoTrabajo) {
		// The field is updated first, so getAccion already returns the new mode while the panel
		// and the buttons initialise.
		this.nModoTrabajo = nModoTrabajo;
		if (panelAtributable != null)
			panelAtributable.inicializarCampos(nModoTrabajo);
		botones.inicializarCampos(nModoTrabajo);
	}

	/** @return el modo de trabajo actual: ATT_NUEVO (1) insertando, ATT_MODIFICAR (3) modificando... */
	public int getAccion() {
		return nModoTrabajo;
	}

	/**
	 * Null is rejected and the previous panel stays. The panel must be set before addControles,
	 * which only places it if it is a Component.
	 */
	public boolean setPanelAtributable(IAtributable objAtributable) {
		if (objAtributable == null)
			return false;
		panelAtributable = objAtributable;
		return true;
	}

	/** Prepara el panel para un elemento nuevo. */
	public boolean insertarElemento() {
		establecerModoTrabajo(IAtributable.ATT_NUEVO);
		return true;
	}

	/** Permite modificar el elemento mostrado en el panel. */
	public boolean modificarElemento() {
		establecerModoTrabajo(IAtributable.ATT_MODIFICAR);
		return true;
	}

	/**
	 * Guarda los valores del panel: insertando, el elemento nuevo se añade a la lista y queda
	 * seleccionado; modificando, el elemento ya está en la lista. Si los valores no son válidos los
	 * botones dejan de modificar por defecto, para seguir corrigiendo el elemento.
	 */
	public boolean aplicar() {
		boolean bRespuesta = false;
		// In any mode other than ATT_NUEVO or ATT_MODIFICAR nothing is saved, the result is false,
		// and modify-by-default is turned off.
		if (panelAtributable != null && (getAccion() == IAtributable.ATT_NUEVO || getAccion() == IAtributable.ATT_MODIFICAR)) {
			bRespuesta = panelAtributable.obtenerValoresCampos();
			if (bRespuesta && getAccion() == IAtributable.ATT_NUEVO) {
				IAsignable nuevo = panelAtributable.getValoresAsignables();
				// The result becomes that of addItem. The new element is selected even when
				// addItem returns false.
				bRespuesta = listaAsignable.addItem(nuevo);
				listaAsignable.setSelectedValue(nuevo, true);
			}
			// The list is repainted even when the panel rejected the values.
			listaAsignable.updateUI();
		}
		if (!bRespuesta)
			botones.setModoModificarPorDefault(false);
		return bRespuesta;
	}

	/**
	 * Quita de la lista los elementos seleccionados; el conjunto de datos se actualiza con
	 * refrescarGrafico.
	 */
	public boolean eliminarElemento() {
		Object[] seleccion = listaAsignable.getSelectedValues();
		boolean bEliminado = false;
		for (int n = 0; n < seleccion.length; n++)
			bEliminado = listaAsignable.removeItem((IAsignable)seleccion[n]) || bEliminado;
		// limpiar leaves the window in ATT_SIN_ELEMENTOS whatever mode it was in before.
		limpiar();
		return bEliminado;
	}

	/**
	 * Descarta los cambios del panel y vuelve a mostrar el elemento seleccionado (o el primero);
	 * con la lista vacía el panel queda limpio y los botones dejan de modificar por defecto.
	 */
	public boolean cancelar() {
		if (!listaAsignable.hasAnyObject()) {
			limpiar();
			botones.setModoModificarPorDefault(false);
			return false;
		}
		int index = listaAsignable.getSelectedIndex();
		// With nothing selected, the first element is shown.
		if (index < 0)
			index = 0;
		listaAsignable.setSelectedIndex(index);
		return consultarElemento();
	}

	/** Devuelve al conjunto de datos asignado el contenido (y el orden) de la lista. */
	public boolean refrescarGrafico() {
		// Without a data set nothing is copied, yet the result is still true.
		if (elementosAsignados != null)
			elementosAsignados.setListaDatos(listaAsignable.toArrayList());
		return true;
	}

	/** Se llama al cerrar la ventana con el botón cerrar, al seleccionar y al cerrarla. */
	public void cerrar() {
		// Overrides that do not call this leave the data set without the changes made in the list.
		refrescarGrafico();
	}

	/** Cada mantenimiento recibe aquí el gráfico cuyos datos mantiene. */
	public void setGrafico(DDPGrafico nuevoGrafico) {
	}

	// LISTA DE ELEMENTOS
	/**
	 * Muestra en la lista los elementos del conjunto, que queda como conjunto asignado. Se quita
	 * el filtro que tuviera la lista: quien lo use debe volver a crearlo sobre el modelo cargado.
	 */
	public void inicializarListaElementos(ConjuntoDatos cdElementos) {
		elementosAsignados = cdElementos;
		// The filter is removed before the list is emptied and loaded. The new model is loaded
		// unfiltered.
		listaAsignable.quitarFiltro();
		listaAsignable.removeAllItems();
		listaAsignable.addConjuntoDatos(cdElementos);
	}

	/**
	 * Como inicializarListaElementos(ConjuntoDatos), dejando elegido y mostrado en el panel el
	 * elemento indicado (el valor actual de quien abre la ventana).
	 */
	public void inicializarListaElementos(ConjuntoDatos cdElementos, IAsignable elementoActual) {
		inicializarListaElementos(cdElementos);
		if (elementoActual == null)
			return;
		listaAsignable.setSelectedValue(elementoActual, true);
		// The element is only shown when the selection took, that is, when the value is in the
		// list.
		if (listaAsignable.getSelectedIndex() >= 0)
			mostrarElementoEncontrado();
	}

	public boolean cargarElementos() {
		if (elementosAsignados == null)
			return false;
		inicializarListaElementos(elementosAsignados);
		return true;
	}

	/** Vuelve a cargar la lista desde el conjunto asignado manteniendo el elemento elegido. */
	public boolean recargarElementos() {
		// The value is read before reloading, because cargarElementos empties the list.
		Object elegido = listaAsignable.getSelectedValue();
		if (!cargarElementos())
			return false;
		if (elegido != null)
			listaAsignable.setSelectedValue(elegido, true);
		return true;
	}

	/**
	 * Busca en la lista, a partir del elemento elegido y volviendo al principio, el siguiente cuyo
	 * texto contiene el del campo de búsqueda (sin distinguir mayúsculas), y lo muestra.
	 */
	public boolean filtrarElementos() {
		String strBuscado = buscarField.getText();
		// Blank text searches nothing and returns false.
		if (strBuscado == null || strBuscado.trim().equals(""))
			return false;
		strBuscado = strBuscado.trim().toUpperCase();

		int nElementos = listaAsignable.getNumItems();
		// The search starts right after the selected index, or at 0 with no selection, so
		// repeating it moves on to the next match. With 5 elements and index 3 selected, it checks
		// 4, 0, 1, 2, 3. With an empty list the loop never runs, so the modulo never divides by
		// zero.
		int nInicio = listaAsignable.getSelectedIndex() + 1;
		for (int n = 0; n < nElementos; n++) {
			int index = (nInicio + n) % nElementos;
			Object obj = listaAsignable.getElementAt(index);
			if (obj != null && obj.toString() != null && obj.toString().toUpperCase().indexOf(strBuscado) >= 0) {
				listaAsignable.setSelectedIndex(index);
				listaAsignable.ensureIndexIsVisible(index);
				mostrarElementoEncontrado();
				return true;
			}
		}
		return false;
	}

	/** Muestra el elemento elegido y, si así se ha indicado, pasa a modificarlo. */
	private void mostrarElementoEncontrado() {
		consultarElemento();
		if (bModoModificarTrasBusqueda)
			botones.modificarButton_mousePressed(null);
	}

	/** Muestra en el panel, en modo consulta, el elemento elegido en la lista. */
	public boolean consultarElemento() {
		IAsignable obj = (IAsignable)listaAsignable.getSelectedValue();
		if (obj == null)
			return false;
		if (panelAtributable != null)
			panelAtributable.setValoresAsignables(obj);
		establecerModoTrabajo(IAtributable.ATT_PROPIEDADES);
		return true;
	}

	/** Deja la lista sin elemento elegido y el panel limpio. */
	public void limpiar() {
		listaAsignable.clearSelection();
		if (panelAtributable != null)
			panelAtributable.limpiarCampos();
		establecerModoTrabajo(IAtributable.ATT_SIN_ELEMENTOS);
	}

	/**
	 * Ordena la lista (los elementos deben ser Comparable, como en ConjuntoDatos.ordenar); el
	 * nuevo orden llega al conjunto asignado con refrescarGrafico.
	 */
	void ordenarLista(boolean bAscendente) {
		ArrayList elementos = listaAsignable.toArrayList();
		// The selection is saved before the list is emptied, and restored after refilling.
		Object[] seleccion = listaAsignable.getSelectedValues();
		// Elements that are not mutually Comparable make this throw ClassCastException.
		Collections.sort(elementos);
		if (!bAscendente)
			Collections.reverse(elementos);
		listaAsignable.removeAllItems();
		for (int n = 0; n < elementos.size(); n++)
			listaAsignable.addItem((IAsignable)elementos.get(n));
		// The selection is found again with indexOf, so this relies on the elements' equals.
		for (int n = 0; n < seleccion.length; n++) {
			int index = listaAsignable.toArrayList().indexOf(seleccion[n]);
			listaAsignable.addSelectionInterval(index, index);
		}
	}

	// SELECCION
	/** Con la selección activa la ventana devuelve los elementos elegidos (botón seleccionar y doble click). */
	public void activarSeleccion(boolean bActivar) {
		bSeleccionActiva = bActivar;
		insertarButton.setVisible(bActivar);
	}

	/** Doble click en la lista: con la selección activa equivale a pulsar seleccionar. */
	public void dobleClick() {
		if (bSeleccionActiva)
			aceptarSeleccion();
	}

	/** Guarda los elementos elegidos y cierra; sin ninguno elegido la ventana sigue abierta. */
	private void aceptarSeleccion() {
		Object[] seleccion = listaAsignable.getSelectedValues();
		// With an empty selection nothing is recorded and the window stays open.
		if (seleccion == null || seleccion.length == 0)
			return;
		elementoSeleccionado = (IAsignable)listaAsignable.getSelectedValue();
		elementosSeleccionados = seleccion;
		// cerrar runs before dispose, so the data set gets the list contents before the caller
		// reads the selection.
		cerrar();
		dispose();
	}

	public IAsignable obtenerElementoSeleccionado() {
		return elementoSeleccionado;
	}

	public Object[] obtenerElementosSeleccionados() {
		return elementosSeleccionados;
	}

	// HERRAMIENTAS DE MANTENIMIENTO
	public void permitirInsertar(boolean bPermitir) {
		botones.permitirInsertar(bPermitir);
	}

	public void permitirModificar(boolean bPermitir) {
		botones.permitirModificar(bPermitir);
	}

	public void permitirEliminar(boolean bPermitir) {
		botones.permitirEliminar(bPermitir);
	}

	/** Muestra u oculta los botones de ordenar la lista. */
	public void permitirOrdenar(boolean bPermitir) {
		bPermitirOrdenar = bPermitir;
		// The sort buttons show only when sorting is allowed and the tools are shown.
		ordenarAscButton.setVisible(bPermitirOrdenar && bMostrarHerramientas);
		ordenarDesButton.setVisible(bPermitirOrdenar && bMostrarHerramientas);
	}

	/**
	 * Muestra u oculta las herramientas que cambian los datos (botones de mantenimiento y de
	 * ordenar), para dejar la ventana solo de consulta.
	 */
	public void mostrarHerramientasMantenimiento(boolean bMostrar) {
		bMostrarHerramientas = bMostrar;
		botones.setVisible(bMostrar);
		// The sort buttons are reapplied so they follow the new bMostrarHerramientas.
		permitirOrdenar(bPermitirOrdenar);
	}

	/**
	 * Abierta desde una selección limitada del gráfico la ventana es solo de consulta: los
	 * mantenimientos no pasan a modificar al elegir un elemento y las herramientas se ocultan.
	 */
	public void setDesdeSeleccionLimitada(boolean bValor) {
		bDesdeSeleccionLimitada = bValor;
		// Here the flag is only stored and the tools are hidden; the maintenance screens read it
		// through isDesdeSeleccionLimitada.
		mostrarHerramientasMantenimiento(!bValor);
	}

	public boolean isDesdeSeleccionLimitada() {
		return bDesdeSeleccionLimitada;
	}

	/** Indica si al localizar un elemento con la búsqueda se pasa a modificarlo. */
	public void setModoModificarTrasBusqueda(boolean bValor) {
		bModoModificarTrasBusqueda = bValor;
	}
}
