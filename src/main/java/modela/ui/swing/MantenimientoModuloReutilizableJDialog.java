/*
 * Shows the reusable modules in a list beside a PropDefProcJPanel and keeps the panel in step with
 * the list selection. A mouse press or key release that leaves an item selected loads that item
 * into the panel in mode 2. An empty selection clears the panel, disables the family/subfamily
 * buttons and returns to mode 7, the same state jbInit starts in. Closing writes the list contents
 * back to elementosAsignados through refrescarGrafico.
 */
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

import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

public class MantenimientoModuloReutilizableJDialog
	extends MantenimientoJDialog{

	private static final long	serialVersionUID	= -5954160561287370026L;
	
	int orden;
	
	int currentModoTrabajo=0;
	
	private JLabel tituloLabel= new JLabel("Módulos existentes");
	
	PropDefProcJPanel pPanel;
	
	private DDPGrafico	grafico	= null;
	
	/**
	 * Fixed dialog size, also passed to addControles so the base class lays out controls inside
	 * the same bounds.
	 */
	private final int ANCHO_ACTUAL=750;
	private final int ALTO_ACTUAL=515;
	
	/**
	 * Any exception from jbInit is printed and not rethrown, so construction always returns a
	 * dialog, possibly only partly built.
	 */
	public MantenimientoModuloReutilizableJDialog(){
		orden=0;
		try{
			jbInit();

		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Only copies the list back through refrescarGrafico and ignores its result.
	 */
	public void cerrar(){
		refrescarGrafico();
	}
	
	public void inicializarListaElementos(ConjuntoDatos cdElementos){		
		super.inicializarListaElementos(cdElementos);
	}
	
	/**
	 * El método puede aplicarse cuando se desea cerrar la ventana representada en este objeto.
	 * 
	 * @return (boolean) - <b>true<b> si se puede efectuar el refresco del grafico, en caso contrario, <b>false</b>
	 */
	@Override
	public boolean refrescarGrafico(){
		// Without an elementosAsignados nothing is written, but the method still returns true. No
		// case in this method returns false.
		if(elementosAsignados!=null){
			elementosAsignados.setListaDatos(listaAsignable.toArrayList());		
		}
		return true;
	}
	
	private void jbInit(){
		setModoModificarTrasBusqueda(false);
		
		// The panel must exist before setPanelAtributable and before the listeners below, which
		// all call into pPanel.
		pPanel= new PropDefProcJPanel();
		pPanel.deshabilitarBotonesFamiliaSubfamilia();
		pPanel.mostrarBotones(false);
					
		setPanelAtributable(pPanel);
		
		establecerModoTrabajo(7);
		
		this.setSize(new Dimension(ANCHO_ACTUAL, ALTO_ACTUAL));
		this.setLocationRelativeTo(null);
		
		tituloLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
		tituloLabel.setForeground(ModelaUI.colorSeleccion);
		
		this.setTitle("Selección del módulo reutilizable");
		
		botones.permitirEliminar(true);
		
		listaAsignable.addMouseListener(
				new MouseAdapter(){
					public void mousePressed( MouseEvent e ){
						// Right-button presses leave the panel and the work mode as they are.
						if(e.getButton()==e.BUTTON3)
							return;
						if(e.getSource()!= null){
							// A double click goes to dobleClick and skips loading the panel.
							if(e.getClickCount() == 2){
								dobleClick();
								return;
							}
							 Point p=e.getPoint();
							 // The item under the pointer is loaded, not the list's current
							 // selection.
							 int index=listaAsignable.locationToIndex(p);
							 if(index>=0 && index <=listaAsignable.getNumItems()){
								IAsignable objAsig=listaAsignable.getElementAt(index);
								establecerModoTrabajo(2);
								pPanel.setValoresAsignables(objAsig);
							 }
						}
					}
						
					public void mouseReleased(MouseEvent e){
						// On release, an empty selection resets the dialog to the starting state:
						// mode 7, cleared fields and disabled family/subfamily buttons.
						if(listaAsignable.getSelectedValues()!=null && listaAsignable.getSelectedValues().length>0)
							return;
						establecerModoTrabajo(7);
						pPanel.limpiarCampos();
						pPanel.deshabilitarBotonesFamiliaSubfamilia();
					}
				});
		listaAsignable.addKeyListener(
			new KeyAdapter(){
				// Keyboard navigation follows the same rule as the mouse: a selection loads the
				// item in mode 2, and no selection resets to mode 7.
				public void keyReleased(KeyEvent kevt){
					super.keyReleased(kevt);
					if(listaAsignable.getSelectedValues()!=null && listaAsignable.getSelectedValues().length>0){
						IAsignable objAsig=(IAsignable)listaAsignable.getSelectedValue();
						establecerModoTrabajo(2);
						pPanel.setValoresAsignables(objAsig);
					}else{
						establecerModoTrabajo(7);
						pPanel.limpiarCampos();
						pPanel.deshabilitarBotonesFamiliaSubfamilia();
					}
				}
			}
		);
		
		getContentPane().add(tituloLabel, new XYConstraints(20, 15, 195, 25));
		
		this.addControles(ANCHO_ACTUAL, ALTO_ACTUAL, 0);
	}
	
	/**
	 * Each check returns early and keeps the previous grafico. For example, a graph whose DDP has
	 * a null TIPOEVOL is ignored and never reaches pPanel.
	 */
	public void setGrafico(DDPGrafico nuevoGrafico){
		if(nuevoGrafico==null)
			return;
		if(nuevoGrafico.getDDP()==null)
			return;
		if(nuevoGrafico.getDDP().getTIPOEVOL()==null)
			return;
		grafico = nuevoGrafico;
		pPanel.setGrafico(grafico);
	}
	
	/**
	 * Reorganiza los controles de la ventana al modo en que están actualmente
	 */
	public void recolocarElementos(){
		// Empties the pane and adds every control again at fixed coordinates, with the list at
		// (20,40), the panel at (200,5) and the buttons below.
		getContentPane().removeAll();
		
		listaAsignable.setFont(ModelaUI.fuentePrincipal);
		
		getContentPane().add(botones, new XYConstraints(145, 385, 535, 60));
		getContentPane().add(pPanel, new XYConstraints(200, 5, 535, 425));
		
		getContentPane().add(insertarButton, new XYConstraints(420, 455, 115, 30));
		getContentPane().add(cerrarButton, new XYConstraints(555, 455, 115, 30));

		getContentPane().add(listaAsignable.getScrollableArea(), new XYConstraints(20, 40, 180, 325));
		
		getContentPane().add(tituloLabel, new XYConstraints(20, 15, 195, 25));
		
		this.mostrarHerramientasMantenimiento(false);
		
		this.setLocationRelativeTo(null);
	}

}
//modela.ui.swing.MantenimientoModuloReutilizableJDialog
