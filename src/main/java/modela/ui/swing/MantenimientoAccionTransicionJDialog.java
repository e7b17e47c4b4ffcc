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

import modela.bd.obj.TrAccionTransicion;
import modela.bd.obj.TrTransicionDefProcedimiento;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;
import modela.ui.Portapapeles;
import modela.ui.swing.renderers.AtributosListRenderer;

/**
 * <p>
 * Clase MantenimientoAccionTransicionJDialog. Permite mantener una lista de
 * acciones asociadas a una transici&oacute;n.
 * </p>
 * 
 */
public class MantenimientoAccionTransicionJDialog extends MantenimientoJDialog
{

	/**
	 * Dialog for keeping the list of actions attached to one transition; each change to the list
	 * is copied into the transition's data set when a transition has been set.
	 */
	private static final long serialVersionUID = -5522570093605648793L;

	/**
	 * Panel de propiedades de acci&oacute;n en transici&oacute;n
	 */
	PropAccionTransicionJPanel pPanel;

	/**
	 * T&iacute;tulo para la lista de acciones asociadas
	 */
	final private JLabel tituloLabel = new JLabel("Acciones asociadas");

	/**
	 * Puntero con el gr&aacute;fico sobre el que se est&aacute; trabajando
	 */
	DDPGrafico grafico = null;

	/**
	 * Ancho de la ventana
	 */
	private final int ANCHO_ACTUAL = 650;

	/**
	 * Alto de la ventana
	 */
	private final int ALTO_ACTUAL = 515;

	/**
	 * Clase de transici&oacute;n para la que se est&aacute; trabajando
	 */
	TrTransicionDefProcedimiento transicionDefProc = null;

	/**
	 * Constructor principal. Construye un cuadro de dialogo que permita
	 * modificar la lista de acciones en transici&oacute;n
	 */
	public MantenimientoAccionTransicionJDialog()
	{
		try
		{
			// Any failure while building the components is only printed, so the dialog can still
			// be created half built.
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Inicializa todos los componentes del cuadro de di&aacute;logo
	 */
	private void jbInit()
	{
		setTitle("Mantenimiento de acciones en transici\u00f3n");
		pPanel = new PropAccionTransicionJPanel();
		// The panel starts in mode 7, the same mode used below whenever the fields are cleared
		// with nothing selected.
		pPanel.inicializarCampos(7);
		transicionDefProc = null;
		setPanelAtributable(pPanel);
		setSize(new Dimension(ANCHO_ACTUAL, ALTO_ACTUAL));
		tituloLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
		tituloLabel.setForeground(ModelaUI.colorSeleccion);
		botones.permitirEliminar(true);
		// Storage type 2 is passed to the inherited list as it stands; its meaning lies in that
		// list's class.
		listaAsignable.setTipoAlmacenado(2);
		listaAsignable.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				if (e.getButton() == MouseEvent.BUTTON3)
				{
					if (listaAsignable.crearPopupMenu())
					{
						if (!listaAsignable.popup.isVisible())
						{
							// The graphic is put on the clipboard before the popup shows, so menu
							// actions work on this dialog's graphic.
							Portapapeles.setGrafico(grafico);
							listaAsignable.popup.show(e.getComponent(), e
								.getX(), e.getY());
						}
					}
					// A right click never selects an item or loads the panel, whether or not a
					// popup was built.
					return;
				}

				if( e.getSource() != null )
				{
					// A double click goes to dobleClick and skips loading the panel again.
					if( e.getClickCount() == 2  )
					{
						dobleClick();
						return;
					}
					Point p = e.getPoint();
					int index = listaAsignable.locationToIndex(p);
					// The upper bound allows index equal to getNumItems, one past the last item.
					if (index >= 0 && index <= listaAsignable.getNumItems())
					{
						IAsignable objAsig = listaAsignable.getElementAt(index);
						// Mode 2 is set before the values are loaded, and the modify button is
						// pressed only when the selection is not limited.
						establecerModoTrabajo(2);
						pPanel.setValoresAsignables(objAsig);
						if (!isDesdeSeleccionLimitada())
							botones.modificarButton_mousePressed(e);
					}
				}
			}

			/**
			 * Si no queda ning&uacute;n elemento seleccionado, limpia los
			 * campos del panel
			 */
			public void mouseReleased(MouseEvent e)
			{
				// Releasing the mouse with nothing selected goes back to mode 7 and empties the
				// panel.
				if (listaAsignable.getSelectedValues() != null)
					if (listaAsignable.getSelectedValues().length > 0) return;

				establecerModoTrabajo(7);
				pPanel.limpiarCampos();
			}

		});
		listaAsignable.addKeyListener(new KeyAdapter()
		{
			/**
			 * Al soltar una tecla muestra en el panel el elemento
			 * seleccionado, o limpia los campos si no hay selecci&oacute;n
			 */
			public void keyReleased(KeyEvent kevt)
			{
				// The key handler mirrors the mouse handler so moving with the keyboard loads or
				// clears the panel the same way.
				super.keyReleased(kevt);
				if (listaAsignable.getSelectedValues() != null)
				{
					if (listaAsignable.getSelectedValues().length > 0)
					{
						IAsignable objAsig = (IAsignable) listaAsignable
							.getSelectedValue();

						establecerModoTrabajo(2);
						pPanel.setValoresAsignables(objAsig);
						if (!isDesdeSeleccionLimitada())
							botones.modificarButton_mousePressed(null);
						return;
					}

				}
				establecerModoTrabajo(7);
				pPanel.limpiarCampos();
			}

		});

		listaAsignable.setCellRenderer(new AtributosListRenderer());
		getContentPane().add(tituloLabel, new XYConstraints(20, 15, 170, 25));
		addControles(ANCHO_ACTUAL, ALTO_ACTUAL, 4);
		ModelaConf.setVentanaActiva(this);
	}

	/*****************************************************************************************************
	 * METODOS DE MANTENIMIENTO.
	 ****************************************************************************************************/
	/**
	 * M&eacute;todo eliminarElemento. Elimina el elemento seleccionado en la
	 * lista de acciones en transici&oacute;n
	 * 
	 * @return boolean cierto si logr&oacute; eliminar alguno de los elementos
	 *         seleccionados.
	 */
	public boolean eliminarElemento()
	{

		// Deleting needs a graphic that has a destructor and a list with at least one item;
		// otherwise nothing happens.
		if (grafico == null) return false;
		if (grafico.getDestructorDDP() == null) return false;
		if (!listaAsignable.hasAnyObject()) return false;
		String msgPanel = new String();
		establecerModoTrabajo(2);

		// obtenemos cuantos elementos seleccionados
		int nElementos = listaAsignable.getSelectedValues().length;

		// mensaje de confirmaci{on
		Object[] options =
		{ "Aceptar", "Cancelar" };

		if (nElementos > 1) msgPanel = "\u00bfConfirma eliminar los elementos seleccionados?";
		else
			msgPanel = "\u00bfConfirma eliminar el elemento seleccionado?";

		// abrimos un cuadro de dialogo para preguntar si se desea borrar el
		// elemento
		int n =
			JOptionPane.showOptionDialog(this, msgPanel, "Eliminar",
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
				options, options[1]);
		// Closing the confirmation window counts as choosing Cancel.
		if (n == JOptionPane.CLOSED_OPTION) n = JOptionPane.NO_OPTION;

		// Si no quiere borrar el elemento
		if (n == JOptionPane.NO_OPTION)
		{
			// On cancel the dialog goes back to modify mode on the current selection and restores
			// the panel's background colours.
			establecerModoTrabajo(2);
			botones.modificarButton_mousePressed(null);
			pPanel.restaurarColoresDeFondo();
			return false;
		}

		/**
		 * Obtener los indices seleccionados para quitarlos de la lista
		 */
		int[] indicesEliminar = listaAsignable.getSelectedIndices();

		// se recorren de mayor a menor para no alterar los indices pendientes
		for (int ind = indicesEliminar.length - 1; ind >= 0; ind--)
			listaAsignable.removeItem(indicesEliminar[ind]);
		/**
		 * Actualizar atributos en grafico, porsiese cambio el orden, si
		 * queremos actualizar atributos
		 */
		refrescarGrafico();

		// The selection is cleared after removal so no stale index stays selected.
		listaAsignable.setSelectedIndex(-1);
		establecerModoTrabajo(7);
		pPanel.limpiarCampos();
		// Actualizar conjunto de datos de la transici&oacute;n
		if (transicionDefProc != null)
			transicionDefProc.getConjuntoAccionTransicion().setListaDatos(
				listaAsignable.toArrayList());
		return true;
	}

	/**
	 * En este m&eacute;todo se activa el modo modificar en el panelPropiedades
	 * 
	 * @return boolean</CODE> cierto si puede modificar al elemento.
	 */
	public boolean modificarElemento()
	{
		// Mode 3 is the mode aplicar treats as modify.
		establecerModoTrabajo(3);
		return true;
	}

	/**
	 * En este m&eacute;todo se procede a insertar un nuevo elemento en la lista
	 * de acciones en transici&oacute;n
	 * 
	 * @return boolean cierto si es insertado el nuevo elemento.
	 */
	public boolean insertarElemento()
	{
		// Mode 1 is the mode aplicar treats as insert.
		establecerModoTrabajo(1);
		pPanel.inicializarFoco();
		return true;
	}

	/**
	 * Asocia el objeto de transici&oacute;n con este di&aacute;logo
	 * 
	 * @param transiAsociada
	 *            Transici&oacute;n a la que pertenece el mantenimiento de
	 *            acciones
	 */
	public void setTransicionDefProc(TrTransicionDefProcedimiento transiAsociada)
	{
		transicionDefProc = transiAsociada;

	}

	/**
	 * Considera la modificaci&oacute;n o inserci&oacute;n, y act&uacute;a en la
	 * lista de elementos.
	 * 
	 * @return boolean cierto si fue aplicado.
	 */
	public boolean aplicar()
	{
		boolean bRespuesta = false;
		// Only modes 1 and 3 apply anything; any other mode returns false.
		if (getAccion() == 1) bRespuesta = aplicarNuevo();
		else
			if (getAccion() == 3) bRespuesta = aplicarModificar();

		// On any failure the buttons drop their default modify mode.
		if (!bRespuesta) botones.setModoModificarPorDefault(false);

		return bRespuesta;
	}

	/**
	 * En este m&eacute;todo est&aacute; especificado qu&eacute; acci&oacute;n
	 * ejecutar en el caso de estar en modo insertar.
	 * 
	 * @return boolean cierto si fue aplicado.
	 */
	public boolean aplicarNuevo()
	{

		double accionID = pPanel.getAccionSeleccionada();

		// The duplicate check passes -1 as the index to skip, so every item in the list is
		// compared.
		if (!comprobarExistenciaAccion(accionID, -1) )
		{
			// inserta un nuevo elemento en los campos y en la lista
			TrAccionTransicion accion = null;

			// obtener los valores de los campos
			if (!pPanel.obtenerValoresCampos()) return false;

			// Recoger la nueva acci&oacute;n
			accion = (TrAccionTransicion) pPanel.getValoresAsignables();
			if (accion == null) return false;

			// Agregar la nueva acci&oacute;n a la lista
			listaAsignable.addItem(accion);

			// The new action is selected and scrolled into view so the panel goes on showing it.
			listaAsignable.setSelectedValue(accion, true);

			listaAsignable.updateUI();
			// Actualizar conjunto de datos de la transici&oacute;n
			if (transicionDefProc != null)
				transicionDefProc.getConjuntoAccionTransicion().setListaDatos(
					listaAsignable.toArrayList());
			return true;

		}
		JOptionPane
			.showMessageDialog(
				this,
				"Imposible asociar la acci\u00f3n:\nLa acci\u00f3n ya existe en la lista de acciones en transici\u00f3n.",
				MantenimientoJDialog.TEXTO_TITULO_MENSAJES,
				JOptionPane.WARNING_MESSAGE);
		return false;
	}

	/**
	 * En este m&eacute;todo se define qu&eacute; acci&oacute;n realizar en el
	 * caso de estar en modo modificar.
	 * 
	 * @return boolean cierto si fue aplicada.
	 */
	public boolean aplicarModificar()
	{

		// The current row is passed as the index to skip, so an action may keep its own ID without
		// counting as a duplicate.
		double accionID = pPanel.getAccionSeleccionada();
		int nSelectedIndex = listaAsignable.getSelectedIndex();

		if (!comprobarExistenciaAccion(accionID, nSelectedIndex) )
		{
			// obtener los valores de los campos
			if (!pPanel.obtenerValoresCampos()) return false;
			listaAsignable.updateUI();
			// Actualizar conjunto de datos de la transici&oacute;n
			if (transicionDefProc != null)
				transicionDefProc.getConjuntoAccionTransicion().setListaDatos(
					listaAsignable.toArrayList());
			return true;
		}

		JOptionPane
			.showMessageDialog(
				this,
				"Imposible asociar la acci\u00f3n:\nLa acci\u00f3n ya existe en la lista de acciones en transici\u00f3n.",
				MantenimientoJDialog.TEXTO_TITULO_MENSAJES,
				JOptionPane.WARNING_MESSAGE);
		return false;
	}

	/**
	 * M&eacute;todo abstracto que actualiza los atributos del gr&aacute;fico en
	 * el que se est&aacute; trabajando
	 * 
	 * @return boolean</CODE> cierto si actualiz&oacute; adecuadamente
	 */
	public boolean refrescarGrafico()
	{
		// Copies the current list order into the assigned data set when one exists; always returns
		// true.
		if (elementosAsignados != null)
			elementosAsignados.setListaDatos(listaAsignable.toArrayList());
		return true;
	}

	/**
	 * En este m&eacute;todo se especifica qu&eacute; acci&oacute;n ejecutar si
	 * se pulsa el bot&oacute;n Cancelar.
	 */
	public boolean cancelar()
	{
		if (listaAsignable == null)
		{
			pPanel.limpiarCampos();
			establecerModoTrabajo(7);
			botones.setModoModificarPorDefault(false);
			return false;
		}

		if (!listaAsignable.hasAnyObject())
		{
			establecerModoTrabajo(7);
			pPanel.limpiarCampos();
			botones.setModoModificarPorDefault(false);
			return false;
		}

		// realmente es cancelar la modificaci&oacute;n o la inserci&oacute;n
		int index = listaAsignable.getSelectedIndex();
		// With nothing selected, cancelling falls back to the first item, which exists because the
		// list was just found not empty.
		if (index < 0) index = 0;
		listaAsignable.setSelectedIndex(index);

		IAsignable obj = listaAsignable.getElementAt(index);

		pPanel.setValoresAsignables(obj);
		establecerModoTrabajo(2);
		return true;
	}

	/**
	 * Actualiza los atributos en el gr&aacute;fico
	 */
	public void cerrar()
	{

		refrescarGrafico();

	}

	/*****************************************************************************************************
	 * METODOS DE ESTABLECIMIENTO.
	 ****************************************************************************************************/
	/**
	 * M&eacute;todo inicializarListaElementos. Carga los elementos que se deben
	 * mostrar en el panel
	 * 
	 * @param cdElementos
	 *            Conjunto de datos con los elementos a cargar
	 */
	public void inicializarListaElementos(ConjuntoDatos cdElementos)
	{
		// The elements are sorted before loading; a null set is passed to the superclass unsorted.
		if (cdElementos != null) cdElementos.ordenar();

		super.inicializarListaElementos(cdElementos);
	}

	/**
	 * Establecer la lista de acciones involucradas
	 * 
	 * @param cdAcciones
	 *            Colecci&oacute;n de acciones involucradas
	 */
	public void setAccionesInvolucradas(ConjuntoDatos cdAcciones)
	{
		// Calls made before the panel exists are ignored.
		if (pPanel != null) pPanel.setAccionesInvolucradas(cdAcciones);
	}

	/**
	 * Establece el puntero a gr&aacute;fico que se est&aacute; utilizando
	 * 
	 * @param nuevoGrafico
	 *            Nuevo gr&aacute;fico que se est&aacute; utilizando
	 */
	public void setGrafico(DDPGrafico nuevoGrafico)
	{
		// A graphic, or one without a DDP, is ignored and the previous graphic is kept.
		if (nuevoGrafico == null) return;
		if (nuevoGrafico.getDDP() == null) return;
		grafico = nuevoGrafico;
		pPanel.setGrafico(grafico);
	}

	/**
	 * M&eacute;todo que comprueba si la acci&oacute;n ya existe en la lista
	 * 
	 * @param accionID ID de la acci&oacute;n
	 * @param nSelectedIndex El &iacute;ndice seleccionado en la lista aque no
	 *            se va a comparar
	 * @return boolean Cierto si ya exist&iacute;a esa acci&oacute;n en la lista
	 */
	public boolean comprobarExistenciaAccion(double accionID,
		int nSelectedIndex)
	{
		// A negative ID never counts as a duplicate, nor does any ID when the list is empty.
		if (accionID < 0) return false;
		if (listaAsignable.getNumItems() <= 0) return false;
		boolean bID = false;
		boolean bEncontrado = false;
		// IDs are compared as doubles with ==; items that are null or have no action are skipped,
		// and the loop stops at the first match.
		for (int i = 0; (i < listaAsignable.getNumItems()) && (!bEncontrado); i++)
		{
			bID = false;
			TrAccionTransicion accionAux = (TrAccionTransicion) listaAsignable
				.getElementAt(i);
			if (accionAux != null)
				if (i != nSelectedIndex)
					if (accionAux.getAccion() != null)
						if (accionID == accionAux.getAccion().getID()) bID = true;
			if (bID) bEncontrado = true;
		}

		return bEncontrado;
	}
}
