/*
 * Edits the list of TrIndicacionFicha entries of a procedure graphic, with the list and the
 * property panel kept in step the same way as other maintenance dialogs. aplicar uses the mode set
 * by insertarElemento (1) or modificarElemento (3): aplicarNuevo adds the panel's object to the
 * list, and aplicarModificar only reads the panel fields back. eliminarElemento allows a multiple
 * selection and hands the selected values to the graphic's DDP destructor. It then reloads the
 * list from the ficha set of the DDP's evolution type. cerrar writes the list back into the
 * assigned data set.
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

import modela.bd.obj.TrIndicacionFicha;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

public class MantenimientoFichaProcedimientoJDialog extends MantenimientoJDialog {
	private static final long serialVersionUID = 4965843018210812125L;

	/**
	 * Panel holding the fields of the indication selected in the list.
	 */
	PropFichaProcedimientoJPanel pPanel;
  
	private final JLabel tituloLabel = new JLabel("Lista de indicaciones de la ficha");

	/**
	 * Stays null until setGrafico, and eliminarElemento returns false while it is null.
	 */
	private DDPGrafico grafico;
	
  private final int ANCHO_ACTUAL 	= 690	;
  private final int ALTO_ACTUAL 	= 515	;
  


	/**
	 * Exceptions from jbInit are printed and swallowed.
	 */
	public MantenimientoFichaProcedimientoJDialog() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}



    private void jbInit(){
        this.setTitle("Mantenimiento de la ficha del procedimiento");

        
        pPanel = new PropFichaProcedimientoJPanel();
        pPanel.inicializarCampos(7);
		
        setPanelAtributable(pPanel);

    		
    	   
        this.setSize(new Dimension(ANCHO_ACTUAL, ALTO_ACTUAL));
    		
        tituloLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
        tituloLabel.setForeground( ModelaUI.colorSeleccion);



		// Deletion is allowed here, and eliminarElemento handles it.
		botones.permitirEliminar(true);

        listaAsignable.addMouseListener(new MouseAdapter() {
                    public void mousePressed(MouseEvent e) {
												// Right-button presses are ignored.
												if(e.getButton()==MouseEvent.BUTTON3) {
													return;
												}

                        if(e.getSource()!=null){
                            // A double click goes to dobleClick without loading the item.
                            if(e.getClickCount()==2){
                                dobleClick();
                                return;
                            }

		                        Point p = e.getPoint();
														int index = listaAsignable.locationToIndex(p);
		                        // A negative index from locationToIndex means no item under the
		                        // point, so nothing is loaded.
		                        if(index < 0 || index > listaAsignable.getNumItems()){
				                      return;
				                    }
		
		                        IAsignable objAsig = listaAsignable.getElementAt(index);
		                        establecerModoTrabajo(2);
		                        pPanel.setValoresAsignables(objAsig);
		                        botones.modificarButton_mousePressed(e);
                        }
                    }


                    // A release that leaves nothing selected clears the panel and sets mode 7.
                    public void mouseReleased(MouseEvent e) {
                        if(listaAsignable.getSelectedValues()!= null &&
                           listaAsignable.getSelectedValues().length > 0)
                        return;

                        establecerModoTrabajo(7);

                        pPanel.limpiarCampos();

                    }
            });



			// Mirrors the mouse handling for keyboard navigation and passes a null event to the
			// button bar.
			listaAsignable.addKeyListener(new KeyAdapter(){
				public void keyReleased(KeyEvent kevt){
					super.keyReleased(kevt);
					if(listaAsignable.getSelectedValues()!= null &&
						listaAsignable.getSelectedValues().length > 0){
						IAsignable objAsig = (IAsignable)listaAsignable.getSelectedValue();
	
						establecerModoTrabajo(2);
	
						pPanel.setValoresAsignables(objAsig);
	
						botones.modificarButton_mousePressed(null);
				 }else{
						establecerModoTrabajo(7);
						pPanel.limpiarCampos();
					}
				}

			});



			getContentPane().add(tituloLabel, new XYConstraints(20, 15, 250, 25));

				super.setLocationRelativeTo(null);
	      		// Four buttons are passed here, including delete.
	      		this.addControles(ANCHO_ACTUAL, ALTO_ACTUAL, 4);

		ModelaConf.setVentanaActiva(this);
	}


	public boolean modificarElemento(){
		establecerModoTrabajo(3);
	
		return true;
	}


	public boolean insertarElemento(){
		this.establecerModoTrabajo(1);
	
		pPanel.inicializarFoco();
	
		return true;
	}

	public boolean aplicar()	{

		boolean bRespuesta = false;

		if(getAccion() == 1)
		   bRespuesta = aplicarNuevo();
                    else if(getAccion() == 3)
							bRespuesta = aplicarModificar();
		
		// A failed or unmatched apply resets the default modify mode on the buttons.
		if(!bRespuesta)	botones.setModoModificarPorDefault(false);

		return bRespuesta;
	}

	/**
	 * No duplicate check is made. The new item goes only into the list until refrescarGrafico
	 * copies the list into elementosAsignados.
	 */
	public boolean aplicarNuevo()	{
		TrIndicacionFicha  indicacionFicha = null;
		
		if(!pPanel.obtenerValoresCampos())		return false;

		indicacionFicha = (TrIndicacionFicha)pPanel.getValoresAsignables();		

		if(indicacionFicha==null)	return false;

		listaAsignable.addItem(indicacionFicha);		
		listaAsignable.setSelectedValue(indicacionFicha, true);

		listaAsignable.updateUI();

		return true;
	}

	/**
	 * The panel's own object is updated by obtenerValoresCampos, so a repaint of the list is all
	 * that follows.
	 */
	public boolean aplicarModificar()	{
		if(!pPanel.obtenerValoresCampos())		return false;

		listaAsignable.updateUI();

		return true;
	}

	public boolean refrescarGrafico(){
        if(elementosAsignados!=null)
            elementosAsignados.setListaDatos(listaAsignable.toArrayList());
		return true;
	}


	/**
	 * Falls back to index 0 when nothing is selected. An empty list clears the panel, sets mode 7
	 * and returns false.
	 */
	public boolean cancelar(){
		if(listaAsignable==null)	{
			pPanel.limpiarCampos();
			establecerModoTrabajo(7);
			botones.setModoModificarPorDefault(false);
			return false;
		}
	
		if(!listaAsignable.hasAnyObject()){
			establecerModoTrabajo(7);
			pPanel.limpiarCampos();
			botones.setModoModificarPorDefault(false);
			return false;
		}

		int index = listaAsignable.getSelectedIndex();

		if(index < 0 ) index = 0;

		listaAsignable.setSelectedIndex(index);

		IAsignable obj = listaAsignable.getElementAt(index);
		
		pPanel.setValoresAsignables(obj);

		establecerModoTrabajo(2);

		return true;
	}

	public void cerrar(){
		refrescarGrafico();
		return;
	}

	public void inicializarListaElementos(ConjuntoDatos cdElementos){
		cdElementos.ordenar();
		super.inicializarListaElementos(cdElementos);
	}


	/**
	 * Requires a DDP on the graphic, but unlike a list load it only passes the graphic to the
	 * panel.
	 */
	public void setGrafico(DDPGrafico nuevoGrafico){
		if(nuevoGrafico == null)	return;
		if(nuevoGrafico.getDDP() == null)	return;

		this.grafico = nuevoGrafico;

		pPanel.setGrafico(grafico);
	}

	/**
	 * Needs a graphic with a DDP destructor and a non-empty list. The confirmation text switches
	 * to plural when more than one item is selected.
	 */
	public boolean eliminarElemento(){		
		if(grafico==null)	return false;
		if(grafico.getDestructorDDP()==null)	return false;

		if(!listaAsignable.hasAnyObject()) return false;

		String msgPanel = new String();
		
		// Saved so that the selection can be put back if nothing gets deleted.
		int[] indicesOriginal = listaAsignable.getSelectedIndices();

		establecerModoTrabajo(2);

		int nElementos = listaAsignable.getSelectedValues().length;

		Object[] options = { "Aceptar", "Cancelar" };
		
			if(nElementos > 1){
				msgPanel = "\u00bfConfirma eliminar los elementos seleccionados?";				
			}
			else{
				msgPanel = "\u00bfConfirma eliminar el elemento seleccionado?";								
			}
		
		int n = JOptionPane.showOptionDialog(this, msgPanel, "Eliminar",
                                                  JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                                                  null, options, options[1]);
		
		// Closing the window counts as Cancelar.
		if(n == JOptionPane.CLOSED_OPTION)n = JOptionPane.NO_OPTION;
		

		if(n == JOptionPane.NO_OPTION){
			establecerModoTrabajo(2);
			
			botones.modificarButton_mousePressed(null);

			pPanel.restaurarColoresDeFondo();

			return false;
		}

		// Syncs the assigned data set with the list before the destructor runs.
		this.refrescarGrafico();
		
		// The result is the number of items deleted. For example, 3 selected with a result of 2
		// gives the partial warning below and then reloads the list.
		int resulEliminar = grafico.getDestructorDDP().eliminarFichaProcedimiento(listaAsignable.getSelectedValues());
		
		if(resulEliminar == 0){
			if(nElementos > 1){
				msgPanel = "Ha sido imposible eliminar los elementos seleccionados.\nCompruebe que no est\u00e1 intentando eliminar elementos relacionados con otras entidades.";
			}
			else{
				msgPanel = "Ha sido imposible eliminar el elemento seleccionado.\nCompruebe que no est\u00e1 intentando eliminar un elemento relacionado con otras entidades.";
			}

			JOptionPane.showMessageDialog(this,
					  								  msgPanel,
					  								  "Atenci\u00f3n",
					  								  JOptionPane.WARNING_MESSAGE);
			listaAsignable.setSelectedIndices(indicesOriginal);
			
			establecerModoTrabajo(2);
			
			this.botones.modificarButton_mousePressed(null);
			
			pPanel.restaurarColoresDeFondo();

			return false;
		}

		if(resulEliminar < nElementos){
			JOptionPane.showMessageDialog(this,
					  								  "Ha sido imposible eliminar alguno de los elementos seleccionados.\nCompruebe que no est\u00e1 intentando eliminar elementos relacionados con otras entidades.",
					  								  "Atenci\u00f3n",
					  								  JOptionPane.WARNING_MESSAGE);
		}
		
		listaAsignable.setSelectedIndex(-1);			

		establecerModoTrabajo(7);
		pPanel.limpiarCampos();


        // The list is rebuilt, sorted, from the ficha set held by the DDP's evolution type, so it
        // shows what survived the deletion.
        this.inicializarListaElementos(grafico.getDDP().getTIPOEVOL().getFichaProcedimientoInvolucradas());

		return true;
	}

}
