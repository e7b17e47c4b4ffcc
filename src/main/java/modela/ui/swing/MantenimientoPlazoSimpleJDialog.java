package modela.ui.swing;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.bd.BotonesMantenimientoJPanel;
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

import modela.bd.obj.TrFase;
import modela.bd.obj.TrPlazoSimple;
import modela.bd.obj.TrTransicionDefProcedimiento;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

/**
* Esta clase implementa un diálogo que permite mantener plazos simples
* asociados a las fases finales de los procedimientos.
* Así, para cada fase final asociada a un procedimiento, este mantenimiento
* permite: insertar un plazo simple, modificar los datos de un plazo simple
* existente y eliminar el plazo simple correspondiente a la fase final.
*/

public class MantenimientoPlazoSimpleJDialog extends MantenimientoJDialog
{
	private static final long serialVersionUID = 7364312016139493463L;

	private DDPGrafico grafico = null;
	
	private JLabel tituloLabel = new JLabel("Lista de fases finales");
	
	ImageIcon cancelarIconN =
		new ImageIcon(BotonesMantenimientoJPanel.class.getResource(ModelaUI.IMG_MTTO_CANCELAR));
	ImageIcon cancelarIconD =
		new ImageIcon(BotonesMantenimientoJPanel.class.getResource(ModelaUI.IMG_MTTO_CANCELAR_NO_ENABLED));
	ImageIcon cancelarIconS =
		new ImageIcon(BotonesMantenimientoJPanel.class.getResource(ModelaUI.IMG_MTTO_CANCELAR_SOBRE));
	
	ImageIcon aplicarIconN =
		new ImageIcon(BotonesMantenimientoJPanel.class.getResource(ModelaUI.IMG_MTTO_APLICAR));
	ImageIcon aplicarIconD =
		new ImageIcon(BotonesMantenimientoJPanel.class.getResource(ModelaUI.IMG_MTTO_APLICAR_NO_ENABLED));
	ImageIcon aplicarIconS =
		new ImageIcon(BotonesMantenimientoJPanel.class.getResource(ModelaUI.IMG_MTTO_APLICAR_SOBRE));
	
	ImageIcon eliminarIconN =
		new ImageIcon(BotonesMantenimientoJPanel.class.getResource(ModelaUI.IMG_MTTO_ELIMINAR));
	ImageIcon eliminarIconD =
		new ImageIcon(BotonesMantenimientoJPanel.class.getResource(ModelaUI.IMG_MTTO_ELIMINAR_NO_ENABLED));
	ImageIcon eliminarIconS =
		new ImageIcon(BotonesMantenimientoJPanel.class.getResource(ModelaUI.IMG_MTTO_ELIMINAR_SOBRE));
	
	JButton eliminarButton = 
		(JButton) CreadorButton.crearBoton(1,false,
										   eliminarIconN,eliminarIconD,
										   eliminarIconN,eliminarIconS);
	JButton aplicarButton = 
		(JButton) CreadorButton.crearBoton(1,false,
										   aplicarIconN,aplicarIconD,
										   aplicarIconN,aplicarIconS);
	JButton cancelarButton = 
		(JButton) CreadorButton.crearBoton(1,false,
										   cancelarIconN,cancelarIconD,
										   cancelarIconN,cancelarIconS);
	
	// ================================== //
	// 	   DECLARACIONES DE PERSISTENCIA   //
	// ================================== //
	
	private TrPlazoSimple               m_plazoSimple     = null;
	/**
	 * Chooses between one plazo per fase in a division transition and the single plazo of a
	 * finalization transition.
	 */
	private boolean                     m_bTransDiv       = false;
	private TrTransicionDefProcedimiento m_transDefProc   = null;

	PropPlazoSimpleJPanel pPanel;
	
	private final int ANCHO_ACTUAL = 800;
	private final int ALTO_ACTUAL  = 315;
	
	/**
	* Constructor por defecto.
	*/
	public MantenimientoPlazoSimpleJDialog() {
		// Especifica las propiedades gráficas necesarias
		try
		{
			// Errors during setup are only printed, so the dialog is still built even if
			// initialization fails.
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/*
	* Inicializa las propiedades gráficas de la interfaz
	*/
	private void jbInit() 
	{
		// NO SE ACTIVA LA SELECCION de elementos USUARIO
		this.activarSeleccion(false);

		// Establecen las propiedades del diálogo
		this.setTitle("Mantenimiento de  plazos simples");
		pPanel = new PropPlazoSimpleJPanel();
		
		// Indicar que hay tres campos habilitados
		pPanel.inicializarCampos(7);
		this.setPanelAtributable(pPanel);
		this.setSize(new Dimension(ANCHO_ACTUAL,
								   ALTO_ACTUAL));
		
		tituloLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
		tituloLabel.setForeground(ModelaUI.colorSeleccion);
		
		botones.permitirEliminar(true);
		eliminarButton.setFocusPainted(false);
		aplicarButton.setFocusPainted(false);
		cancelarButton.setFocusPainted(false);
		
		// Fijar tratamiento de eventos de ratón
		listaAsignable.addMouseListener(new MouseAdapter()
										  {
											public void mousePressed(MouseEvent e)
											{
											  // Right clicks change nothing.
											  if (e.getButton() == MouseEvent.BUTTON3)
												return;

											  if (e.getSource() == null)
												return;

											  // ¿Se ha hecho doble click?
											  if (e.getClickCount() == 2)
											  {
												// A double click keeps the selected element as the
												// result and closes the dialog.
												elementoSeleccionado = (IAsignable)
													listaAsignable.getSelectedValue();
												dispose();
											  }
											  else
											  {
												// Simple click
												Point p = e.getPoint();
												int index = listaAsignable.locationToIndex(p);

												// locationToIndex returns -1 when the list is empty,
												// so a click then does nothing.
												if (index < 0 ||
													index > listaAsignable.getNumItems())
													return;

												IAsignable objAsig = (IAsignable) listaAsignable.getElementAt(index);
												// The panel gets the fase before the plazo it will
												// show.
												pPanel.setFaseActiva((TrFase) objAsig);
												mostrarPlazoSimple(objAsig);
											  }
											}
										  });

		// Fijar tratamiento de eventos de teclado
		listaAsignable.addKeyListener(new KeyAdapter()
										{
										  // Handled on release so that arrow-key navigation has
										  // already moved the selection.
										  public void keyReleased(KeyEvent kevt)
										  {
											super.keyReleased(kevt);
											IAsignable objAsig = (IAsignable) listaAsignable.getSelectedValue();
											pPanel.setFaseActiva((TrFase) objAsig);
											mostrarPlazoSimple(objAsig);
										  }
										});

		// Manejadores de eventos de los botones
		aplicarButton.addActionListener(new ActionListener() {
											public void actionPerformed(ActionEvent e) {
												aplicar_actionPerformed(e);
											}
										});
		eliminarButton.addActionListener(new ActionListener() {
											 public void actionPerformed(ActionEvent e) {
												 eliminar_Performed(e);
											 }
										 });
		cancelarButton.addActionListener(new ActionListener() {
											 public void actionPerformed(ActionEvent e) {
												 cancelar_Performed(e);
											 }
										 });
		
		//
		// LAYOUT
		//
		getContentPane().add(tituloLabel,
							  new XYConstraints(20, 15, 195, 25));
		
		// Laid out after the title so the list controls fill the dialog's full 800 x 315 size.
		this.addControles(ANCHO_ACTUAL, 
						 ALTO_ACTUAL,
						 0);
		
		// Buttons are 80 wide with 10 pixel gaps: eliminar 515, aplicar 605, cancelar 695, ending
		// at 775 within the 800 wide dialog.
		getContentPane().add(aplicarButton,
							 new XYConstraints(605, 193,
											   80,55));
		getContentPane().add(cancelarButton,
							 new XYConstraints(695, 193,
											   80,55));
		getContentPane().add(eliminarButton,
							 new XYConstraints(515, 193,
											   80,55));
		
		// Registrar este diálogo como ventana activa
		ModelaConf.setVentanaActiva (this);
	}// jbInit
	
	/**
	* Establece el modo de trabajo de modificación.
	*/
	public boolean modificarElemento() {
		establecerModoTrabajo(3);
		return true;
	}
	public boolean insertarElemento() {
		establecerModoTrabajo(1);
		return true;
	}
	/**
	 * Changes are applied through aplicar_actionPerformed, so this always reports false.
	 */
	public boolean aplicar() {return false;}
	public boolean aplicarNuevo() {return true;}
	public boolean aplicarModificar() {return true;}
	public boolean refrescarGrafico() {return true;}
	/**
	* Funcionalidad básica para cancelar el mantenimiento
	*/
	public boolean cancelar()
	{
		return true;
	}
	/**
	* Cerrar mantenimiento
	*/
	public void cerrar()
	{
		// Closing only refreshes the graph, and refrescarGrafico always returns true.
		refrescarGrafico();
	}
	
	/**
	* Establece los elementos por defecto a partir de la lista dada y
	* muestra el plazo simple del primer elemento.
	*/
	public void inicializarListaElementos(ConjuntoDatos cdElementos)
	{
		super.inicializarListaElementos(cdElementos);
		// Mostrar los datos del primer elemento seleccionado
		listaAsignable.setSelectedIndex(0);
		IAsignable objAsig = (IAsignable)listaAsignable.getElementAt(0);
		pPanel.setFaseActiva((TrFase) objAsig);
		mostrarPlazoSimple(objAsig);
	}

	/**
	* Establece el gráfico asociado, siempre que tenga DDP.
	*/
	public void setGrafico(DDPGrafico nuevoGrafico)
	{
		// A null graph, or one without a DDP, is ignored and the previous graph stays in place.
		if(nuevoGrafico == null) return;
		if(nuevoGrafico.getDDP() == null) return;
		
		this.grafico = nuevoGrafico;
		pPanel.setGrafico(grafico);
	}	
	public boolean eliminarElemento() {
		return true;
	}

	// ================================ //
	// 	   CONTROL DE BOTONES DE ACCIONES //
	// ================================ //
	
	/**
	* Agrega el plazo simple indicado a la transición.
	*/
	boolean aplicar_actionPerformed(ActionEvent e) {
		// If the panel values are not valid, nothing is stored and the dialog stays open.
		if (!pPanel.obtenerValoresCampos())
			return false;		
		// Proceder a aplicar los cambios
		m_plazoSimple = pPanel.getPlazoSimple();
		actualizarPlazoSimple();
		pPanel.reiniciarColores();
		
		// Sólo se cierra el diálogo si no es una transición de división
		if (!m_bTransDiv) {
			dispose();
		}	 
		return true;
	} // aplicar_actionPerformed()
	
	/**
	* Elimina el plazo simple asociado a la fase seleccionada.
	*/
	
	void eliminar_Performed(ActionEvent e) {
		// Actualizar la presentación del plazo simple 
		pPanel.eliminarPlazoSimple();
		// Cleared so that a later cancel shows an empty plazo instead of the deleted one.
		m_plazoSimple = null;
		eliminarPlazoSimple();
		pPanel.reiniciarColores();
		
		// Sólo se cierra el diálogo si no es una transición de división
		if (!m_bTransDiv) {
			dispose();
		}	 
	} // eliminar_Performed()
	
	/**
	* Cancela la entrada/modificación de datos. Si es una transición de
	* división, el diálogo sigue abierto.
	*/
	void cancelar_Performed(ActionEvent e) {
		// Actualizar la presentación del plazo simple 
		pPanel.setPlazoSimple(m_plazoSimple);
		pPanel.reiniciarColores();
		
		// Sólo se cierra el diálogo si no es una transición de división
		if (!m_bTransDiv) {
			dispose();
		}	 
	} // cancelar_Performed()
	
	/**
	* Establece el plazo simple asociado a la transición mostrada.
	* En este mantenimiento, el plazo puede no estar definido.
	*/
	public void setPlazoSimple(TrPlazoSimple plazoSimple) {
		m_plazoSimple = plazoSimple;
		pPanel.setPlazoSimple(plazoSimple);
	}	
	
	/**
	* Establece si esta transición es una transición de división.
	*/
	public void setTransicionDivision(boolean bTransDiv) {
		m_bTransDiv = bTransDiv;
	}	
	
	/**
	* Fija la transición de procedimiento a la que se asociará el
	* plazo simple correspondiente.
	*/
	public void setTransDefProcedimiento(TrTransicionDefProcedimiento transDefProc) {
		m_transDefProc = transDefProc;
	} // setTransDefProcedimiento()
	
	// ================================================== //
	// 	   MÉTODOS AUXILIARES DE ACTUALIZACIÓN DE DATOS    //
	// ================================================== //
	
	/**
	* Muestra el estado gráfico que corresponde al plazo simple asociado
	* a la fase indicada.
	*/
	boolean mostrarPlazoSimple(IAsignable objAsig) {
		// Cleared first so any early return or failed lookup leaves no stale plazo for cancel to
		// restore or apply to reuse.
		m_plazoSimple = null;
		
		if (m_transDefProc == null) return false;
		
		TrFase faseSel = (TrFase) objAsig;
		if (faseSel == null) {
			return false;
		}
		
		if (m_bTransDiv) {
			// Buscar plazo simple asociado
			if (m_transDefProc.getPlazosSimple() != null) {
				boolean bEncontrado = false;
				for (int i=0; i<m_transDefProc.getPlazosSimple().size() && !bEncontrado; i++) {
					TrPlazoSimple plazoAux = (TrPlazoSimple) m_transDefProc.getPlazosSimple().get(i);
					if (plazoAux.getFaseAsociada() != null) {
						// In a division transition each fase has its own plazo, matched by fase
						// ID; the first match wins and fases with no associated fase are skipped.
						if (plazoAux.getFaseAsociada().getID() == faseSel.getID()) {
							m_plazoSimple = plazoAux;
							bEncontrado = true;
						}
					}
				} // for
			}		
			
		} else {
			// Es una transición de finalización		
			m_plazoSimple = m_transDefProc.getPlazoSimple();
		} // if
		
		// Mostrar el plazo (puede estar vacío) 
		pPanel.setPlazoSimple(m_plazoSimple);
		
		return true;
	} // mostrarPlazoSimple()		
	
	/**
	* Reemplaza el plazo simple con los nuevos datos para la transición de 
	* procedimiento mostrada.
	*/
	private void actualizarPlazoSimple() {
		
		// Requires setTransDefProcedimiento to have been called and a list item to be selected.
		int nSel = listaAsignable.getSelectedIndex();
		IAsignable objAsig = (IAsignable) listaAsignable.getElementAt(nSel);
		TrFase faseSel = (TrFase) objAsig;
		
		if (m_bTransDiv) {
			// Buscar plazo simple asociado
			if (m_transDefProc.getPlazosSimple() != null) {
				boolean bEncontrado = false;
				int i = 0;
				TrPlazoSimple plazoAux = null;
				// The loop stops once a match is found, so plazoAux still holds the matching plazo
				// after the loop ends.
				for (i=0; i<m_transDefProc.getPlazosSimple().size() && !bEncontrado; i++) {
					plazoAux = (TrPlazoSimple) m_transDefProc.getPlazosSimple().get(i);
					if (plazoAux.getFaseAsociada() != null) {
						if (plazoAux.getFaseAsociada().getID() == faseSel.getID()) {
							bEncontrado = true;
						}
					}
				} // for
				// Reemplazar plazo
				if (bEncontrado) {
					// The existing plazo is updated in place, so the instance already in the
					// transition's list keeps its identity and position.
					if (m_plazoSimple!=null && plazoAux != null) {
						plazoAux.setUnidad(m_plazoSimple.getUnidad());
						plazoAux.setDESCRIPCION(m_plazoSimple.getDescripcion());
						plazoAux.setNumUnidades(m_plazoSimple.getNumUnidades());
						plazoAux.setFaseAsociada(faseSel);
						plazoAux.setTransicionQueProvoca(m_plazoSimple.getTransicionQueProvoca());
					}						
				} else {
					// Añadir plazo
					TrPlazoSimple nuevoPlazo = new TrPlazoSimple();
					nuevoPlazo.setUnidad(m_plazoSimple.getUnidad());
					nuevoPlazo.setDESCRIPCION(m_plazoSimple.getDescripcion());
					nuevoPlazo.setNumUnidades(m_plazoSimple.getNumUnidades());
					nuevoPlazo.setFaseAsociada(faseSel);
					nuevoPlazo.setTransicionQueProvoca(m_plazoSimple.getTransicionQueProvoca());
					m_transDefProc.addPlazoSimple(nuevoPlazo);
				}
			}			
			
		} else {			
			// Es una transición de finalización
			
			// Actualizar datos
			m_transDefProc.setPlazoSimple(m_plazoSimple);
			
		} // if				
	} // actualizarPlazoSimple()

	/**
	* Elimina el plazo simple asociado a la transición de procedimiento
	* indicada, si existe.
	*/
	private void eliminarPlazoSimple() {
		
		int nSel = listaAsignable.getSelectedIndex();
		IAsignable objAsig = (IAsignable) listaAsignable.getElementAt(nSel);
		TrFase faseSel = (TrFase) objAsig;
		
		if (m_bTransDiv) {
			// Buscar plazo simple asociado
			if (m_transDefProc.getPlazosSimple() != null) {
				boolean bEncontrado = false;
				int i = 0;
				TrPlazoSimple plazoAux = null;
				int nElemento = -1;
				for (i=0; i<m_transDefProc.getPlazosSimple().size() && !bEncontrado; i++) {
					plazoAux = (TrPlazoSimple) m_transDefProc.getPlazosSimple().get(i);
					if (plazoAux.getFaseAsociada() != null) {
						if (plazoAux.getFaseAsociada().getID() == faseSel.getID()) {
							bEncontrado = true;
							// The index is saved because the loop increments i once more before
							// stopping, leaving i one past the match.
							nElemento = i;
						}
					}
				} // for
				// Borrar plazo encontrado
				if (bEncontrado) {
					m_transDefProc.getPlazosSimple().remove(nElemento);
				}						
			}					
		} else {
			// Es una transición de finalización			
			// Actualizar datos
			m_transDefProc.setPlazoSimple(null);			
		} // if	
	} // eliminarPlazoSimple()
	
}// MantenimientoPlazoSimpleJDialog
