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

import modela.conf.ModelaConf;
import modela.ui.ModelaUI;

/**
 * Selection dialog for organisms: it only browses and shows records, and syncs the list back to
 * the holder when closed.
 */
public class MantenimientoOrganismoJDialog extends MantenimientoJDialog {
	private static final long serialVersionUID = 8425906914930260427L;
	
	PropOrganismoJPanel pPanel;
	
	private final JLabel tituloLabel = new JLabel("Lista de organismos");
	 // Funcionamiento de ventana
	IAsignable datosasignables = null;
	
	// Constantes de las ventanas
	private final int ANCHO_ACTUAL = 790;
	private final int ALTO_ACTUAL = 560;
	
	
	/**
	 * Construct the frame
	 */
	public MantenimientoOrganismoJDialog() {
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
		this.setModoModificarTrasBusqueda(false);
		
		// Asignamos titulo
		this.setTitle("Selección de organismos");
		
		this.pPanel = new PropOrganismoJPanel();
		this.pPanel.inicializarCampos(7);
		
		// No empleamos botones
		this.botones.setVisible(false);
		// Selection is switched on here, unlike the regulations dialog, so the list can be used to
		// pick organisms.
		this.activarSeleccion(true);
		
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
					// Right-click is ignored so it does not change what the panel shows.
					if (e.getButton() == MouseEvent.BUTTON3) {
						return;
					} 
					if (e.getSource() != null) {
						if (e.getClickCount() == 2) {
							dobleClick();
							return;
						}
						
						Point p = e.getPoint();
						int index = listaAsignable.locationToIndex(p);
						// As in the regulations dialog, index may equal getNumItems; -1 from an
						// empty list is rejected.
						if (index >= 0 && index <= listaAsignable.getNumItems()) {
							IAsignable objAsig = (IAsignable)listaAsignable.getElementAt(index);
							establecerModoTrabajo(2);
				
							// Mostramos los valores del objeto que acaba de ser seleccionado
							pPanel.setValoresAsignables(objAsig);
						}  // if
					}  // if
				}  // mousePressed
	
				public void mouseReleased(MouseEvent e) {
					// An empty selection after release clears the panel and returns to mode 7.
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
					if (listaAsignable.getSelectedValues() != null && listaAsignable.getSelectedValues().length > 0) {
						IAsignable objAsig = (IAsignable)listaAsignable.getSelectedValue();
						establecerModoTrabajo(2);
			
						// Mostramos los valores del objeto que acaba de ser seleccionado
						pPanel.setValoresAsignables(objAsig);
					} else {
						establecerModoTrabajo(7);
						pPanel.limpiarCampos();
					}
				}  // keyReleased
			}); // addKeyListener
		
		
		this.getContentPane().add(this.tituloLabel,new XYConstraints(20,15,170,25));
		
		this.addControles(ANCHO_ACTUAL,ALTO_ACTUAL,0);
		
		// Indicamos que somos la ventana actual
		ModelaConf.setVentanaActiva(this);
	}  // jbInit
	
	
 	/**
	 * Cuando la ventana se cierra se refrescan los elementos.
 	 */
 	public void cerrar() {
 		// Closing syncs the list contents into the assigned-elements holder.
 		this.refrescarGrafico();
 	} // cerrar
 	
 	/**
	 * @return true si se pudo aplicar el cambio, false contrario.
 	 */
 	public boolean refrescarGrafico() {
 		if (this.elementosAsignados != null) {
 			// Does nothing when no holder is set; it always reports success.
 			this.elementosAsignados.setListaDatos(this.listaAsignable.toArrayList());
 		}
 		
 		return true;
 	}  // refrescarGrafico
 	
 	/**
 	 * Establecer los elementos de la lista, ordenados. 
 	 * @param cdElementos Elementos a mostrar en la lista.
 	 */
 	public void inicializarListaElementos(ConjuntoDatos cdElementos) {
 		// Sorts the given data in place before display, so the caller's collection is reordered
 		// too.
 		cdElementos.ordenar();
 		super.inicializarListaElementos(cdElementos);
 	}
} // modela.ui.swing.MantenimientoOrganismoJDialog
