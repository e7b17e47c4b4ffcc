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
import modela.bd.obj.ConjuntoDatosAccion;
import modela.bd.obj.ConjuntoDatosCondicion;
import modela.bd.obj.TrAccion;
import modela.bd.obj.TrAviso;
import modela.bd.obj.TrCondicion;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

/**
 * <p>
 * Clase MantenimientoAvisoJDialog. Permite mantener una lista de avisos.
 * </p>
 * 
 */
public class MantenimientoAvisoJDialog extends MantenimientoJDialog
{
	/**
	 * Dialog for keeping the graphic's list of notices; a notice name may not match another
	 * notice, action or condition in the same graphic.
	 */
	private static final long serialVersionUID = 5108690847994012481L;
	/**
	 * Puntera al gr&aacute;fico
	 */
	private DDPGrafico grafico = null;
	/**
	 * Panel con propiedades.
	 */
	PropAvisoJPanel pPanel;
	/**
	 * T&iacute;tulo para Avisos.
	 */
	private JLabel tituloLabel = new JLabel("Lista de avisos");

	/**
	 * Ancho de la ventana
	 */

	private final int ANCHO_ACTUAL = 600;

	/**
	 * Alto de la ventana
	 */

	private final int ALTO_ACTUAL = 515;

	/**
	 * Constructor principal. Construye todos los componentes del JDialog.
	 */
	public MantenimientoAvisoJDialog()
	{
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{

			ex.printStackTrace();
		}
	}

	/**
	 * Inicializar los componentes
	 */
	private void jbInit()
	{
		setTitle("Mantenimiento de avisos");

		pPanel = new PropAvisoJPanel();

		pPanel.inicializarCampos(7);

		// El metodo que se encarga de a\u00f1adir el panel de propiedades
		// correspondiente al dialogo de mantenimiento
		setPanelAtributable(pPanel);

		setSize(new Dimension(ANCHO_ACTUAL, ALTO_ACTUAL));
		tituloLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
		tituloLabel.setForeground(ModelaUI.colorSeleccion);
		// Habilitar el poder eliminar el elemento de la lista
		botones.permitirEliminar(true);

		// este c\u00f3digo a\u00f1ade un controlador para que al hacer click
		// sobre un elemento de la lista los datos de dicho elemento se
		// muestren en los correspondientes campos.
		listaAsignable.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				// A right click is ignored here: no popup and no selection change.
				if (e.getButton() == MouseEvent.BUTTON3) return;

				if( e.getSource() != null )
				{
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
						establecerModoTrabajo(2);
						pPanel.setValoresAsignables(objAsig);
						// Unlike the action dialog, the modify button is always pressed after a
						// click loads an item.
						botones.modificarButton_mousePressed(e);
					}
				}
			}

			/**
			 * Si no queda ning\u00FAn elemento seleccionado, limpia los campos
			 * del panel.
			 */
			public void mouseReleased(MouseEvent e)
			{
				if (listaAsignable.getSelectedValues() != null)
					if (listaAsignable.getSelectedValues().length > 0) return;

				establecerModoTrabajo(7);
				pPanel.limpiarCampos();
			}

		});

		// Este C\u00F3digo hace que al soltar una tecla con el foco ubicado
		// en la lista de elementos se muestren los datos del elemento
		// seleccionado, o se limpien los campos si no hay selecci\u00F3n.
		listaAsignable.addKeyListener(new KeyAdapter()
		{
			public void keyReleased(KeyEvent kevt)
			{
				super.keyReleased(kevt);

				if (listaAsignable.getSelectedValues() != null)
				{
					if (listaAsignable.getSelectedValues().length > 0)
					{
						IAsignable objAsig = (IAsignable) listaAsignable
							.getSelectedValue();
						establecerModoTrabajo(2);
						pPanel.setValoresAsignables(objAsig);
						botones.modificarButton_mousePressed(null);
						return;
					}

				}
				establecerModoTrabajo(7);
				pPanel.limpiarCampos();
			}

		});

		getContentPane().add(tituloLabel, new XYConstraints(20, 15, 170, 25));

		// A\u00F1adir controles visuales
		addControles(ANCHO_ACTUAL, ALTO_ACTUAL, 4);
		ModelaConf.setVentanaActiva(this);
	}

	/**
	 * En este m\u00E9todo se activa el modo modificar en el panelPropiedades.
	 * 
	 * @return boolean cierto si puede modificar al elemento.
	 */
	public boolean modificarElemento()
	{
		establecerModoTrabajo(3);
		return true;
	}

	/**
	 * En este m\u00E9todo se procede a insertar un nuevo elemento en la lista
	 * de elementos.
	 * 
	 * @return boolean cierto si es insertado el nuevo elemento.
	 */
	public boolean insertarElemento()
	{
		establecerModoTrabajo(1);
		pPanel.inicializarFoco();
		return true;
	} // Fin de insertarElemento

	/**
	 * Considera la modificaci\u00F3n o inserci\u00F3n y act\u00FAa en la lista
	 * de elementos.
	 * 
	 * @return boolean cierto si fue aplicado.
	 */
	public boolean aplicar()
	{
		boolean bRespuesta = false;
		if (getAccion() == 1) bRespuesta = aplicarNuevo();
		else
			if (getAccion() == 3) bRespuesta = aplicarModificar();

		if (!bRespuesta) botones.setModoModificarPorDefault(false);

		return bRespuesta;
	} // Fin de aplicar

	/**
	 * En este m\u00E9todo est\u00E1 especificado qu\u00E9 acci\u00F3n ejecutar
	 * en el caso de estar en modo insertar.
	 * 
	 * @return boolean cierto si fue aplicado.
	 */
	public boolean aplicarNuevo()
	{
		TrAviso Aviso = null;

		// obtener los valores de los campos
		if (!pPanel.obtenerValoresCampos()) return false;

		// The panel fields are read and checked before any name check, so an entry that fails them
		// never reaches the duplicate checks.
		Aviso = (TrAviso)pPanel.getValoresAsignables();
		if (Aviso == null) return false;

		/**
		 * Asegurarse de que no se repite el nombre del aviso, ni con otros
		 * avisos
		 */
		if (grafico != null && grafico.getAvisosInvolucrados().existeElemento(Aviso, true) != null)
		{
			JOptionPane
				.showMessageDialog(
					this,
					"Imposible crear el aviso:\nYa existe un aviso con el nombre indicado.",
					"Atenci\u00f3n", JOptionPane.WARNING_MESSAGE);
			return false;
		}

		/**
		 * Asegurarse de que no se repite el nombre del aviso con acciones
		 * involucradas
		 */
		TrAccion accionAux = new TrAccion();
		accionAux.setNombre(Aviso.getNOMBRE());

		if (grafico != null && ((ConjuntoDatosAccion) grafico.getAccionesInvolucradas()).existeElemento(accionAux, false) != null)
		{
			JOptionPane
				.showMessageDialog(
					this,
					"Imposible crear el aviso:\nYa existe una acci\u00f3n con el nombre indicado.",
					"Atenci\u00f3n", JOptionPane.WARNING_MESSAGE);
			return false;

		}

		/**
		 * Asegurarse de que no se repite el nombre del aviso con condiciones
		 * involucradas
		 */
		TrCondicion condicionAux = new TrCondicion();
		condicionAux.setNombre(Aviso.getNOMBRE());

		if (grafico != null && ((ConjuntoDatosCondicion) grafico.getCondicionesInvolucradas()).existeElemento(condicionAux,
			false) != null)
		{
			JOptionPane
				.showMessageDialog(
					this,
					"Imposible crear el aviso:\nYa existe una condici\u00f3n con el nombre indicado.",
					"Atenci\u00f3n", JOptionPane.WARNING_MESSAGE);
			return false;

		}

		// The notice is added to the list only after all three name checks pass.
		listaAsignable.addItem(Aviso);

		listaAsignable.setSelectedValue(Aviso, true);

		listaAsignable.updateUI();

		if (grafico != null)
		{
			// The graphic gets a new data set built from the whole list, not changes to its
			// existing set.
			ConjuntoDatosModela c = new ConjuntoDatosModela();
			c.setListaDatos(listaAsignable.toArrayList());
			grafico.setAvisosInvolucrados(c);
		}
		return true;
	}// Fin de aplicarNuevo

	/**
	 * En este m\u00E9todo se define qu\u00E9 acci\u00F3n realizar en el caso de
	 * estar en modo modificar.
	 * 
	 * @return boolean cierto si fue aplicada.
	 */
	public boolean aplicarModificar()
	{
		// An item must be selected; a selected index of -1 is handed to getElementAt as is.
		TrAviso avisoActual = (TrAviso)listaAsignable.getElementAt(listaAsignable
			.getSelectedIndex());
		if (avisoActual == null) return false; // si no existe nada que modificar

		// The temporary notice carries the selected notice's XID and the new name, so the notice
		// check can tell the notice itself apart from a real clash.
		TrAviso avisoAux = new TrAviso(); // aviso auxiliar en el caso de que
											// cambie el nombre
		avisoAux.setXID(((TrAviso)listaAsignable.getElementAt(listaAsignable
			.getSelectedIndex())).getXID()); // necesario para poder cambiar el
												// nombre
		avisoAux.setNOMBRE(pPanel.getNombreTmp());

		/**
		 * Asegurarse de que no se repite el nombre del aviso con otros del
		 * mismo gr\u00E1fico
		 */

		if (grafico.getAvisosInvolucrados().existeElemento(avisoAux, true) != null)
		{
			JOptionPane
				.showMessageDialog(
					this,
					"Imposible modificar:\nYa existe un aviso con el nombre indicado.",
					"Atenci\u00f3n", JOptionPane.WARNING_MESSAGE);
			return false;
		}

		/**
		 * Asegurarse de que no se repite el nombre del aviso con acciones
		 * involucradas
		 */
		TrAccion accionAux = new TrAccion();
		accionAux.setNombre(avisoAux.getNOMBRE());

		if (((ConjuntoDatosAccion) grafico.getAccionesInvolucradas()).existeElemento(accionAux, false) != null)
		{
			JOptionPane
				.showMessageDialog(
					this,
					"Imposible modificar:\nYa existe una acci\u00f3n con el nombre indicado.",
					"Atenci\u00f3n", JOptionPane.WARNING_MESSAGE);
			return false;

		}

		/**
		 * Asegurarse de que no se repite el nombre del aviso con condiciones
		 * involucradas
		 */
		TrCondicion condicionAux = new TrCondicion();
		condicionAux.setNombre(avisoAux.getNOMBRE());

		if (((ConjuntoDatosCondicion) grafico.getCondicionesInvolucradas()).existeElemento(condicionAux,
			false) != null)
		{
			JOptionPane
				.showMessageDialog(
					this,
					"Imposible modificar:\nYa existe una condici\u00f3n con el nombre indicado.",
					"Atenci\u00f3n", JOptionPane.WARNING_MESSAGE);
			return false;

		}

		// Obtener los valores de los campos
		if (!pPanel.obtenerValoresCampos()) return false;

		// Unlike insert, a change is not pushed back to the graphic's notice set here.
		listaAsignable.updateUI();
		return true;
	}

	/**
	 * M\u00E9todo abstracto que actualiza los atributos del gr\u00E1fico en el
	 * que se est\u00E1 trabajando
	 * 
	 * @return boolean</CODE> cierto si actualiz\u00F3 adecuadamente
	 */
	public boolean refrescarGrafico()
	{
		if (elementosAsignados != null)
			elementosAsignados.setListaDatos(listaAsignable.toArrayList());
		return true;
	}

	/**
	 * En este m\u00E9todo se especifica qu\u00E9 acci\u00F3n ejecutar si se
	 * pulsa el bot\u00F3n Cancelar.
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

		// realmente es cancelar la modificaci\u00F3n o la inserci\u00F3n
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

	/**
	 * M&eacute;todo inicializarListaElementos. Carga los elementos que se
	 * deben mostrar en el panel
	 * 
	 * @param cdElementos
	 *            Conjunto de datos con los elementos a cargar
	 */
	public void inicializarListaElementos(ConjuntoDatos cdElementos)
	{
		// The set is sorted without a null check, so a null set fails here.
		cdElementos.ordenar();
		super.inicializarListaElementos(cdElementos);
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

	}

	/*****************************************************************************************************
	 * METODOS DE MANTENIMIENTO.
	 ****************************************************************************************************/
	/**
	 * M&eacute;todo eliminarElemento. Elimina el elemento seleccionado en la
	 * lista de elementos
	 * 
	 * @return boolean cierto si logr&oacute; eliminar alguno de los elementos
	 *         seleccionados.
	 */
	public boolean eliminarElemento()
	{

		if (grafico == null) return false;
		if (grafico.getDestructorDDP() == null) return false;
		if (!listaAsignable.hasAnyObject()) return false;
		String msgPanel = new String();

		// Obtiene la selecci\u00F3n completa en ese momento
		int[] indicesOriginal = listaAsignable.getSelectedIndices();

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
			establecerModoTrabajo(2);
			botones.modificarButton_mousePressed(null);
			pPanel.restaurarColoresDeFondo();
			return false;
		}

		/***********************************************************************
		 * Actualizar atributos en grafico, porsiese cambio el orden, si
		 * queremos actualizar atributos
		 */
		refrescarGrafico();
		/**********************************************************************
		 * Eliminar los avisos seleccionados mediante el destructor del
		 * grafico; si no se puede eliminar ninguno se restaura la seleccion
		 */

		int resulEliminar = grafico.getDestructorDDP().eliminarAvisos(
			listaAsignable.getSelectedValues());
		if (resulEliminar == 0)
		{
			// si no se elimin\u00F3 ninguno
			if (nElementos > 1)
				msgPanel = "Ha sido imposible eliminar los elementos seleccionados.\nCompruebe que no est\u00e1 intentando eliminar elementos relacionados con otras entidades.";
			else
				msgPanel = "Ha sido imposible eliminar el elemento seleccionado.\nCompruebe que no est\u00e1 intentando eliminar un elemento relacionado con otras entidades.";
			JOptionPane.showMessageDialog(this, msgPanel, "Atenci\u00f3n",
				JOptionPane.WARNING_MESSAGE);
			// When nothing was deleted, the earlier selection and modify mode come back.
			listaAsignable.setSelectedIndices(indicesOriginal);
			establecerModoTrabajo(2);
			botones.modificarButton_mousePressed(null);
			pPanel.restaurarColoresDeFondo();
			return false;
		}
		// On a partial delete the user is warned, but the dialog still goes on as after a
		// successful delete.
		if (resulEliminar < nElementos)
		{
			// si no se eliminaron todos
			JOptionPane
				.showMessageDialog(
					this,
					"Ha sido imposible eliminar alguno de los elementos seleccionados.\nCompruebe que no est\u00e1 intentando eliminar elementos relacionados con otras entidades.",
					"Atenci\u00f3n", JOptionPane.WARNING_MESSAGE);
		}

		// si se logr\u00F3 eliminar alguno

		listaAsignable.setSelectedIndex(-1);

		establecerModoTrabajo(7);
		pPanel.limpiarCampos();
		// The list is reloaded from the graphic's notices, so it shows exactly what the destructor
		// left.
		inicializarListaElementos(grafico.getAvisosInvolucrados());
		return true;
	}

}// Fin de clase MantenimientoAvisoJDialog
