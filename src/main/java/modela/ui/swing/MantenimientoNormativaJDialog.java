/*
 * Shows a sorted list of normativas next to a PropNormativaJPanel that displays the clicked or
 * keyed item in mode 2. A double click stores the item in elementoSeleccionado, clears
 * elementosSeleccionados and disposes of the dialog. Deletion is confirmed by the user, delegated
 * to the graph's destructor, and followed by reloading the list from
 * grafico.getAvisosInvolucrados(). cancelar restores the panel to the selected item, or to the
 * first one. The constructor registers the dialog with ModelaConf as the active window.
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
import javax.swing.JOptionPane;

import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

public class MantenimientoNormativaJDialog
	extends MantenimientoJDialog{

	private static final long	serialVersionUID	= -4072035927158576315L;
	
	private DDPGrafico	grafico	= null;	
	PropNormativaJPanel pPanel;
	private JLabel 			tituloLabel 	= new JLabel("Lista de normativas");
	IAsignable datosasignables=null;
	
	private final int ANCHO_ACTUAL=790;
	private final int ALTO_ACTUAL=590;
	
	public MantenimientoNormativaJDialog(){
		super();
		
		try{
			jbInit();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	private void jbInit(){
		setModoModificarTrasBusqueda(false);
		
		setTitle("Selección de normativas");
		
		pPanel= new PropNormativaJPanel();
		// The fields start in mode 7, matching the state cancelar returns to when the list is
		// empty.
		pPanel.inicializarCampos(7);
		
		// Hides the base button bar and turns on selection, so the dialog is used to pick items
		// rather than edit them.
		botones.setVisible(false);
		
		activarSeleccion(true);
						
		setPanelAtributable(pPanel);
		
		this.setSize(new Dimension(ANCHO_ACTUAL, ALTO_ACTUAL));
		tituloLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
		tituloLabel.setForeground(ModelaUI.colorSeleccion);
		listaAsignable.addMouseListener(
				new MouseAdapter(){
					public void mousePressed( MouseEvent e ){
						if(e.getButton()==e.BUTTON3)
							return;
						if(e.getSource()!= null ){
							if(e.getClickCount() == 2){
								// Clearing elementosSeleccionados leaves the single double-clicked
								// item as the only recorded choice before the dialog closes.
								elementosSeleccionados=null;
								elementoSeleccionado=(IAsignable)listaAsignable.getSelectedValue();
								dispose();
								return;
							}
							Point p=e.getPoint();
							int index=listaAsignable.locationToIndex(p);
							if(index>=0 && index <=listaAsignable.getNumItems()){
								IAsignable objAsig=listaAsignable.getElementAt(index);
								establecerModoTrabajo(2);
								pPanel.setValoresAsignables(objAsig);
							}
						}
					}
						
					
				});
		listaAsignable.addKeyListener(
			new KeyAdapter(){
				public void keyReleased(KeyEvent kevt){
					super.keyReleased(kevt);
					// Any key release reloads the panel from the current selected value and
					// switches to mode 2.
					IAsignable objAsig=(IAsignable)listaAsignable.getSelectedValue();
					establecerModoTrabajo(2);
					pPanel.setValoresAsignables(objAsig);
				}
			}
		);
		
		getContentPane().add(tituloLabel, new XYConstraints(20, 15, 170, 25));
		
		this.addControles(ANCHO_ACTUAL, ALTO_ACTUAL, 0);
		// Registration happens during construction, before the dialog is shown.
		ModelaConf.setVentanaActiva(this);
	}
	
	/**pone la ventana en modo de modificación del <b>IAsignable</b> seleccionado
	 * @see lordeno.ui.swing.bd.MantenimientoJDialog#modificarElemento()
	 */
	public boolean modificarElemento(){
		// Only changes the mode to 3 and always reports success.
		establecerModoTrabajo(3);
		return true;
	}
	
	/**pone la ventana en modo de inserción de un nuevo <b>IAsignable</b>
	 * @see lordeno.ui.swing.bd.MantenimientoJDialog#insertarElemento()
	 */
	public boolean insertarElemento(){
		// Only changes the mode to 1 and always reports success.
		establecerModoTrabajo(1);
		return true;
	}
	
	/**
	 * Dispatches on getAccion: 1 goes to aplicarNuevo, 3 goes to aplicarModificar, and any other
	 * value returns false. These are the same numbers insertarElemento and modificarElemento pass
	 * to establecerModoTrabajo.
	 */
	public boolean aplicar(){
		boolean exito=false;
		if(this.getAccion()== 1)
			exito=aplicarNuevo();
		else if(this.getAccion()==3)
			exito=aplicarModificar();
	
		return exito;
	}
	
	public boolean aplicarNuevo(){
		boolean exito=true;
		
		return exito;
	}
	
	public boolean aplicarModificar(){
		boolean exito=true;
				
		return exito;
	}
	
	/**
	 * El método puede aplicarse cuando se desea cerrar la ventana representada en este objeto.
	 * 
	 * @return (boolean) - <b>true<b> si se puede efectuar el refresco del grafico, en caso contrario, <b>false</b>
	 */
	public boolean refrescarGrafico(){
		if(elementosAsignados!=null){
			elementosAsignados.setListaDatos(listaAsignable.toArrayList());		
		}
		return true;
	}	
	
	/**
	 * A null or empty list clears the panel, sets mode 7 and returns false. Otherwise, with no
	 * selection (index -1), the first item (index 0) is selected and shown in mode 2.
	 */
	public boolean cancelar(){
		if(listaAsignable==null){
			pPanel.limpiarCampos();
			establecerModoTrabajo(7);
			return false;
		}
		
		if(!listaAsignable.hasAnyObject()){
			establecerModoTrabajo(7);
			pPanel.limpiarCampos();
			
			return false;
		}
		
		int index=listaAsignable.getSelectedIndex();
		if(index<0){
			index=0;
		}
		listaAsignable.setSelectedIndex(index);
		IAsignable obj=(IAsignable)listaAsignable.getElementAt(index);		
		pPanel.setValoresAsignables(obj);
		establecerModoTrabajo(2);
		
		return true;
	}
	
	
	public void cerrar(){
		refrescarGrafico();
	}
	
	public void inicializarListaElementos(ConjuntoDatos cdElementos){
		// The data is sorted before the base class fills the list.
		cdElementos.ordenar();
		super.inicializarListaElementos(cdElementos);
	}
	
	/**
	 * Unlike setGrafico in the module dialog, TIPOEVOL is not checked and the graph is not passed
	 * to pPanel.
	 */
	public void setGrafico(DDPGrafico nuevoGrafico){
		if(nuevoGrafico==null)
			return;
		if(nuevoGrafico.getDDP()==null)
			return;
		grafico = nuevoGrafico;
	}
		
	
	/**
	 * Elimina los elementos seleccionados mediante el destructor del gráfico
	 * @see lordeno.ui.swing.bd.MantenimientoJDialog#eliminarElemento()
	 */
	public boolean eliminarElemento(){
		// With no graph, no destructor or an empty list, the method returns false without asking
		// the user.
		if(grafico==null)
			return false;
		if(grafico.getDestructorDDP()==null)
			return false;
		
		if(!listaAsignable.hasAnyObject())
			return false;
		String msgPanel=new String();
		// Kept so the selection can be restored if nothing gets deleted.
		int[] indicesOriginal=listaAsignable.getSelectedIndices();
		
		establecerModoTrabajo(2);
		
		int nElementos	= listaAsignable.getSelectedValues().length;
		Object options[] = { "Aceptar", "Cancelar" };
		
		if(nElementos>1)
			msgPanel	= "¿Confirma eliminar los elementos seleccionados?";
		else
			msgPanel	= "¿Confirma eliminar el elemento seleccionado?";
		
		int n = JOptionPane
		.showOptionDialog(this, msgPanel, "Eliminar", JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, options,
				options[1]);
		// showOptionDialog returns 0 for Aceptar, 1 for Cancelar and -1 when the dialog is closed.
		// Mapping -1 to 1 treats closing as cancelling.
		if(n==-1)
			n=1;		
		if(n==1){
			establecerModoTrabajo(2);
			return false;
		}
		
		// The list is written back to elementosAsignados before anything is deleted.
		refrescarGrafico();
		
		// The result is compared against the number selected. With 3 selected: 0 restores the
		// selection and returns false, 2 warns and continues, and 3 continues silently.
		int resulEliminar=grafico.getDestructorDDP().eliminarAvisos(listaAsignable.getSelectedValues());
		
		if(resulEliminar==0){
				if(nElementos>1){
					msgPanel = "Ha sido imposible eliminar los elementos seleccionados.\n" +
							"Compruebe que no está intentando eliminar elementos relacionados con otras entidades.";
				}else{
					msgPanel = "Ha sido imposible eliminar el elemento seleccionado.\n" +
						"Compruebe que no está intentando eliminar un elemento relacionado con otras entidades.";
				}
				JOptionPane.showMessageDialog(this, msgPanel,
				"Atención", JOptionPane.WARNING_MESSAGE);
			
			listaAsignable.setSelectedIndices(indicesOriginal);
			establecerModoTrabajo(2);
			return false;
		}else if(resulEliminar<nElementos){
			JOptionPane.showMessageDialog(this, "Ha sido imposible eliminar alguno de los elementos " +
					"seleccionados.\nCompruebe que no está intentando eliminar elementos relacionados con otras entidades.",
			"Atención", JOptionPane.WARNING_MESSAGE);			
		}		
		// Reached after a full or partial deletion. The selection and panel are cleared and the
		// list is rebuilt from the graph's current avisos.
		listaAsignable.setSelectedIndex(-1);
		establecerModoTrabajo(7);
		pPanel.limpiarCampos();
		inicializarListaElementos(grafico.getAvisosInvolucrados());
				
		return true;
	}
	
	
	/**
	 * Asigna una nueva posición a los controles de la ventana
	 */
	public void asignarNuevaPosicionControles(){
		// Rebuilds the layout without botones, which jbInit hid.
		getContentPane().removeAll();
		listaAsignable.setFont(ModelaUI.fuentePrincipal);
		getContentPane().add(tituloLabel, new XYConstraints(20, 15, 170, 25));
	
		getContentPane().add(insertarButton, new XYConstraints(430, 480, 115, 30));
		 
		getContentPane().add(cerrarButton, new XYConstraints(565, 480, 115, 30));

		getContentPane().add(listaAsignable.getScrollableArea(), new XYConstraints(20, 40, 180, 350));
	
		getContentPane().add(pPanel, new XYConstraints(230,  10, 630, 500));
		
		this.setLocationRelativeTo(null);
	}
	
	/**
	 * Opens the dialog with no graph set, so eliminarElemento returns false here.
	 */
	public static void main(String[] args){
		MantenimientoNormativaJDialog dialog = new MantenimientoNormativaJDialog();
		dialog.setVisible(true);
	}

}
//modela.ui.swing.MantenimientoNormativaJDialog
