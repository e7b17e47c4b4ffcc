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

import modela.bd.obj.TrPerfilTareaFase;
import modela.bd.obj.TrTipoTarea;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

/**
 * Ventana de dialogo que permite definir perfiles y sus permisos
 * en tareas en fase.
 */
public class MantenimientoPerfilTareaFaseJDialog extends MantenimientoJDialog {

	private static final long serialVersionUID = -8276443492945427070L;

	PropPerfilTareaFaseJPanel pPanel;

	private JLabel tituloLabel = new JLabel("Perfiles asociados");

	/**
	 * Stays null until setGrafico receives a graphic with a DDP; while null, eliminarElemento
	 * refuses to delete.
	 */
	private DDPGrafico grafico = null;

	/**
	 * Handed to the panel in jbInit; setTipoTarea later updates only the panel, and this field
	 * keeps the constructor value.
	 */
	private TrTipoTarea m_tipoTarea = null;

	/**
	 * Ancho de la ventana
	 */
	private final int ANCHO_ACTUAL = 600;

	/**
	 * Altura de la ventana
	 */
	private final int ALTO_ACTUAL = 515;

	/**
	 * Constructor
	 */
	public MantenimientoPerfilTareaFaseJDialog() {
		try {
			// Any exception while building the window is printed and swallowed, so the dialog can
			// be left partly built.
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	} // constructor

	/**
	 * Sobrecarga del constructor por defecto de la clase. Inicializa el tipo de
	 * tarea
	 */
	public MantenimientoPerfilTareaFaseJDialog(TrTipoTarea tipoTarea) {
		try {
			// incializamos el tipo de la tarea.
			m_tipoTarea = tipoTarea;
			// The type is stored before jbInit because jbInit passes it to the panel; with the
			// no-argument constructor the panel receives null.
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	} // constructor

	/**
	 * Construye los componentes gráficos.
	 */
	private void jbInit() {
		// asignación de títulos
		setTitle("Mantenimiento de perfiles en tarea en fase");

		// asignación de panel de propiedades
		pPanel = new PropPerfilTareaFaseJPanel();
		pPanel.setTipoTarea(m_tipoTarea);
		pPanel.inicializarCampos(7);
		setPanelAtributable(pPanel);

		// tamaño de la ventana
		this.setSize(new Dimension(ANCHO_ACTUAL, ALTO_ACTUAL));

		// fuente
		tituloLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
		tituloLabel.setForeground(ModelaUI.colorSeleccion);

		// controles especificos
		botones.permitirEliminar(true);

		// listeners
		listaAsignable.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// The right button is ignored here, so it neither changes the panel nor starts
				// editing.
				if (e.getButton() == MouseEvent.BUTTON3)
					return; // BOTON DERECHO
				if (e.getSource() != null) {
					// doble click
					if (e.getClickCount() == 2) {
						// A double click goes to dobleClick and returns before the single-click
						// logic below.
						dobleClick();
						return;
					}
					Point p = e.getPoint();
					int index = listaAsignable.locationToIndex(p);
					if (index >= 0
							&& index <= listaAsignable.getNumItems()) {
						IAsignable objAsig = listaAsignable
								.getElementAt(index);
						// A clicked row is loaded into the panel and the buttons switch to modify,
						// as if the modify button were pressed.
						establecerModoTrabajo(2);
						pPanel.setValoresAsignables(objAsig);
						botones.modificarButton_mousePressed(e);
					}
				}
			}

			public void mouseReleased(MouseEvent e) {
				if (listaAsignable.getSelectedValues() != null
						&& listaAsignable.getSelectedValues().length > 0)
					return;
				// Releasing with nothing selected resets the mode and empties the panel, so values
				// of a deselected row are not left showing.
				establecerModoTrabajo(7);
				pPanel.limpiarCampos();
			}
		});

		listaAsignable.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent kevt) {
				// Keyboard navigation mirrors the mouse: a selection loads the row into the panel,
				// and no selection clears it.
				super.keyReleased(kevt);
				if (listaAsignable.getSelectedValues() != null
						&& listaAsignable.getSelectedValues().length > 0) {
					IAsignable objAsig = (IAsignable) listaAsignable
							.getSelectedValue();
					establecerModoTrabajo(2);
					pPanel.setValoresAsignables(objAsig);
					botones.modificarButton_mousePressed(null);
				} else {
					establecerModoTrabajo(7);
					pPanel.limpiarCampos();
				}
			}
		});

		getContentPane().add(tituloLabel, new XYConstraints(20, 15, 170, 25));
		addControles(ANCHO_ACTUAL, ALTO_ACTUAL, 4);

		// registramos la ventana activa
		ModelaConf.setVentanaActiva(this);
	} // jbInit

	/**
	 * Elimina el elemento seleccionado de la lista de elementos asociados.
	 * 
	 * @return Retorna <b>verdadero</b> si se eliminaron los elementos, en otro caso <b>falso</b>.
	 */
	public boolean eliminarElemento() {
		// Deletion needs a graphic with a destructor; until setGrafico provides one, this returns
		// false without asking the user.
		if (grafico == null)
			return false;
		if (grafico.getDestructorDDP() == null)
			return false;
		// comprobamos que exise algún elemento en la lista.
		if (!listaAsignable.hasAnyObject())
			return false;
		String msgPanel = new String();
		establecerModoTrabajo(2);
		// comprobamos el número entrdas seleccionadas para generar el
		// mensaje de salida
		int nElementos = listaAsignable.getSelectedValues().length;
		Object[] options = { "Aceptar", "Cancelar" };
		if (nElementos > 1)
			msgPanel = "\u00bfConfirma eliminar los elementos seleccionados?";
		else
			msgPanel = "\u00bfConfirma eliminar el elemento seleccionado?";
		// The result is an index into options: 0 is Aceptar, 1 is Cancelar, and Cancelar is also
		// the default button.
		int n = JOptionPane.showOptionDialog(this, msgPanel, "Eliminar",
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
				options, options[1]);
		if (n == -1)
			n = 1; // Si se cierra la ventana con el aspa tb la tomamos como
		// Cancelar.
		if (n == 1) {
			// continuamos con la edición
			establecerModoTrabajo(2);
			botones.modificarButton_mousePressed(null);
			pPanel.restaurarColoresDeFondo();
			return false;
		}
		int[] indicesEliminar = listaAsignable.getSelectedIndices();
		// Rows are removed from the highest index down so each removal leaves the remaining
		// indices valid. With selection [1, 3], removing 1 first would shift row 3 to 2.
		for (int ind = indicesEliminar.length - 1; ind >= 0; ind--)
			listaAsignable.removeItem(indicesEliminar[ind]);
		// The graphic's set is refreshed once the selected rows are gone.
		refrescarGrafico();
		listaAsignable.setSelectedIndex(-1);
		establecerModoTrabajo(7);
		pPanel.limpiarCampos();
		return true;
	} // eliminarElemento

	/**
	 * Cambia a estado MODIFICAR
	 */
	public boolean modificarElemento() {
		establecerModoTrabajo(3);
		return true;
	} // modificarELemento

	/**
	 * Cambia a estado INSERTAR
	 */
	public boolean insertarElemento() {
		establecerModoTrabajo(1);
		pPanel.inicializarFoco();
		return true;
	} // insertarElemento

	/**
	 * Aplica los cambios realizados en la tarjeta de propiedades, si se
	 * recibieron nuevos elementos, los agrega a la lista.
	 */
	public boolean aplicar() {
		// Only action 1, set by insertarElemento, and action 3, set by modificarElemento, are
		// applied; any other action returns false.
		boolean bRespuesta = false;
		if (getAccion() == 1)
			bRespuesta = aplicarNuevo();
		else if (getAccion() == 3)
			bRespuesta = aplicarModificar();
		// On failure the buttons leave their default modify mode.
		if (!bRespuesta)
			botones.setModoModificarPorDefault(false);
		return bRespuesta;
	} // aplicar

	/**
	 * Aplica los cambios realizados en la tarjeta de propiedades, si se
	 * recibieron nuevos elementos, los agrega a la lista.
	 */
	public boolean aplicarNuevo() {
		// Comprobamos que el perfil sea distinto:
		TrPerfilTareaFase perfilInicial = (TrPerfilTareaFase) pPanel
				.getValoresAsignablesTemporales();
		// The duplicate check runs on the panel's temporary values before obtenerValoresCampos
		// commits them; -1 excludes no row.
		if (!comprobarExistenciaPerfil(perfilInicial, -1)) {
			TrPerfilTareaFase perfil = null;
			if (!pPanel.obtenerValoresCampos())
				return false;
			// agregamos el nuevo elemento:
			perfil = (TrPerfilTareaFase) pPanel.getValoresAsignables();
			if (perfil == null)
				return false;
			// The new profile is appended, then selected and scrolled into view.
			listaAsignable.addItem(perfil);
			// seleccionamos el elemento agregado
			listaAsignable.setSelectedValue(perfil, true);
			listaAsignable.updateUI();
		} else {
			JOptionPane
					.showMessageDialog(
							this,
							"Imposible asociar el perfil:\nEl perfil ya existe en la lista de perfiles en tarea en fase.",
							MantenimientoJDialog.TEXTO_TITULO_MENSAJES,
							JOptionPane.WARNING_MESSAGE);
			return false;
		}
		return true;
	} // aplicarNuevo

	/**
	 * Aplica los cambios hechos a un elemento existente en la lista de
	 * elementos.
	 */
	public boolean aplicarModificar() {
		// Comprobamos que el perfil sea distinto:
		TrPerfilTareaFase perfilInicial = (TrPerfilTareaFase) pPanel
				.getValoresAsignablesTemporales();
		int nSelectedIndex = listaAsignable.getSelectedIndex();
		// The edited row's own index is excluded, otherwise it would always match itself.
		if (!comprobarExistenciaPerfil(perfilInicial, nSelectedIndex)) {
			if (!pPanel.obtenerValoresCampos())
				return false;
			// actualizamos la vista de los datos modificados.
			listaAsignable.updateUI();
		} else {
			JOptionPane
					.showMessageDialog(
							this,
							"Imposible asociar el perfil:\nEl perfil ya existe en la lista de perfiles en tarea en fase.",
							MantenimientoJDialog.TEXTO_TITULO_MENSAJES,
							JOptionPane.WARNING_MESSAGE);
			return false;
		}
		return true;
	} // aplicarModificar

	/**
	 * Actualiza la lista de elmentos del gŕafico con los asociados a la
	 * tarjeta
	 */
	public boolean refrescarGrafico() {
		// actualizamos la cola
		if (elementosAsignados != null)
			elementosAsignados.setListaDatos(listaAsignable.toArrayList());
		return true;
	} // refrescarGrafico

	/**
	 * Cancela la edición y muestra el elemento seleccionado de la lista, o el
	 * primero si no hay ninguno seleccionado.
	 */
	public boolean cancelar() {
		// With no list or an empty list, cancelling clears the panel and returns false.
		if (listaAsignable == null) {
			pPanel.limpiarCampos();
			establecerModoTrabajo(7); 			
			botones.setModoModificarPorDefault(false);
			return false;
		} //if
		if (!listaAsignable.hasAnyObject()) {
			establecerModoTrabajo(7);
			pPanel.limpiarCampos();
			botones.setModoModificarPorDefault(false);
			return false;
		} //if
		// modificamos la vista de la lista
		int index = listaAsignable.getSelectedIndex();
		// With no selection the first row is shown.
		if (index < 0)
			index = 0;
		// seleccionamos el elemento y actualizamos los campos:
		listaAsignable.setSelectedIndex(index);
		IAsignable obj = listaAsignable.getElementAt(index);
		pPanel.setValoresAsignables(obj);
		establecerModoTrabajo(2);
		return true;
	} // cancelar

	/**
	 * Refresca los cambios en la cola de elementos a los existentes.
	 */
	public void cerrar() {
		refrescarGrafico();
	} //cerrar

	/**
	 * Asocia a la lista y al gráfico la cola de elementos pasada como
	 * parámetro.
	 * 
	 * @param cdElementos
	 *            {@link ConjuntoDatos} que contiene la cola de elementos a
	 *            asociar.
	 */
	public void inicializarListaElementos(ConjuntoDatos cdElementos) {
		// ordenamos la lista de elmentos
		if (cdElementos != null)
			cdElementos.ordenar();
		// The set is sorted before the base class loads it, so the list shows sorted order; a null
		// set is passed on as is.
		super.inicializarListaElementos(cdElementos);
	} //inicializarListaElementos

	/**
	 * Asigna el valor del gráfico
	 * 
	 * @param nuevoGrafico
	 *            {@link DDPGrafico} objeto que contiene al gráfico
	 */
	public void setGrafico(DDPGrafico nuevoGrafico) {
		// A null graphic, or one without a DDP, is ignored and the previous graphic is kept.
		if (nuevoGrafico == null)
			return;
		if (nuevoGrafico.getDDP() == null)
			return;
		grafico = nuevoGrafico;
		pPanel.setGrafico(grafico);
	} //setGrafico

	/**
	 * Obtiene todos los elementos de la cola de elementos del gráfico
	 * 
	 * @return {@link ConjuntoDatos} objeto que contiene al conjunto de
	 *         elementos.
	 */
	public ConjuntoDatos getElementos() {
		// Each call returns a new ConjuntoDatos holding the list's current items.
		ConjuntoDatos conjuntoAcciones = new ConjuntoDatos();
		conjuntoAcciones.setListaDatos(listaAsignable.toArrayList());
		return conjuntoAcciones;
	} //getElementos
	
	/**
	 * Asigna el tipo de tarea a la ventana
	 * @param tipoTarea {@link TrTipoTarea} Tipo de tarea
	 */
	public void setTipoTarea(TrTipoTarea tipoTarea) {
		pPanel.setTipoTarea(tipoTarea);
	} //setTipoTarea
	
	/**
	 * Comprueba si existe en la lista otro perfil con el mismo perfil y permiso
	 * @param perfil {@link TrPerfilTareaFase} Perfil a comprobar
	 * @param nSelectedIndex {@link Integer} entero de item a ignorar en la comprobaciones
	 * @return {@link Boolean} verdadero si existe en la lista otro perfil igual
	 */
	public boolean comprobarExistenciaPerfil(TrPerfilTareaFase perfil, int nSelectedIndex){
		// El primer paso es la comprobación es la existencia de la lista
		if(listaAsignable.getNumItems()<=0)
			return false;
		// An empty list or a null profile never counts as a duplicate.
		if(perfil==null)
			return false;
		TrPerfilTareaFase perfilAux;
		boolean bPermiso=false, bID=false;
		boolean bEncontrado=false;
		for(int i=0; i<listaAsignable.getNumItems() && !bEncontrado;i++){
			bPermiso=false; bID=false;
			perfilAux = (TrPerfilTareaFase)listaAsignable.getElementAt(i);
			// Two entries match when both have a profile with the same ID and their permissions
			// are equal or both null. Entries with a null profile never match, and the loop stops
			// at the first match.
			if(perfilAux!=null && i!= nSelectedIndex && perfil.getPERFIL() !=null && perfilAux.getPERFIL()!=null && perfil.getPERFIL().getID()==perfilAux.getPERFIL().getID()) {
				// si hay coincidencia de perfil entonce tenemos el primered elemento
				bID = true;
				// de la comparación buscamos la comparación del permiso:
				if(perfil.getPERMISO()!=null && perfilAux.getPERMISO()!=null) {
					// antes de comparar verificamos que la información no sea nula en alguno de los casos
					if(perfil.getPERMISO().equals(perfilAux.getPERMISO()))
						bPermiso = true;
				} else if(perfil.getPERMISO()==null && perfilAux.getPERMISO()==null) {
					//en caso de que los dos permisos sean nulos lo tomaremos como ualdad y por tanto verdaderos
					bPermiso = true;
				}//if
			} //if
			// comparación de ID y permiso
			if(bID && bPermiso)
				bEncontrado = true;
		} //for
		return bEncontrado;
	} //comprobarExistenciaPerfil
} //clase
