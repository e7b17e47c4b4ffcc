/*
 * Edits the list of phases that belong to a DDPGrafico. setGrafico fills the inherited list from
 * the graphic's phases, sorted, and passes the default evolution type and the graphic to the
 * property panel. Clicking or moving through the list with the keyboard copies the chosen phase
 * into the panel and switches to mode 2. Clearing the selection switches to mode 7 and empties the
 * panel. insertarElemento and modificarElemento set modes 1 and 3, and aplicar uses that mode to
 * pick aplicarNuevo or aplicarModificar. When a graphic is set, both reject a name that clashes
 * with the graphic's phases, and a successful save then spreads the informar flag upward.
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
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import modela.bd.obj.ConjuntoDatosFase;
import modela.bd.obj.TrFase;
import modela.bd.obj.TrTipoEvol;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

public class MantenimientoFasesJDialog extends  MantenimientoJDialog {

  private static final long serialVersionUID = 1476594821627235889L;

	/**
	 * Panel holding the fields of the phase selected in the list. aplicarNuevo and
	 * aplicarModificar read their results from it.
	 */
	PropFaseJPanel pPanel;
  
	private final JLabel tituloLabel = new JLabel("Lista de fases");

  /**
   * Stays null until setGrafico accepts a graphic. While it is null, inicializarPantalla returns
   * false and the duplicate-name checks are skipped.
   */
  private DDPGrafico 	grafico = null;
  
  /**
   * Taken from the graphic's DDP in setGrafico and handed to the panel.
   */
  private TrTipoEvol	tipoEvolDefecto = null;
  
	/**
	 * When true, cerrar skips writing the list back into the assigned data set.
	 */
	private boolean bDesdeUtilidadGrf ;

	private final int ANCHO_ACTUAL 	= 690	;
	private final int ALTO_ACTUAL 	= 515	;
	
	/**
	 * Button count passed to addControles. It defaults to 3 unless the second constructor sets it.
	 */
	private int nBotones = 3;
	

	/**
	 * Exceptions from jbInit are printed, not rethrown, so the dialog can come back only partly
	 * built.
	 */
	public MantenimientoFasesJDialog() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

	public MantenimientoFasesJDialog(int numBotones){
		nBotones = numBotones;

    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }



  /**
   * The panel must exist before setPanelAtributable and the listeners, because every handler
   * writes into it.
   */
  private void jbInit() {
		bDesdeUtilidadGrf = false;

    pPanel = new PropFaseJPanel();
    pPanel.inicializarCampos(7);

		tipoEvolDefecto = null;


		// The delete button is turned off for phases.
		botones.permitirEliminar(false);
    
    setPanelAtributable(pPanel);
		
    this.setSize(new Dimension(ANCHO_ACTUAL, ALTO_ACTUAL));      
    this.setLocationRelativeTo(null);


    setTitle("Mantenimiento de fases");
			
    tituloLabel.setFont( ModelaUI.fuenteSecundariaNegrita);
    tituloLabel.setForeground( ModelaUI.colorSeleccion);

    listaAsignable.addMouseListener(new MouseAdapter() {
                    public void mousePressed(MouseEvent e) {
												// Right-button presses are ignored, so they never
												// change the panel or the mode.
												if(e.getButton()==MouseEvent.BUTTON3) {
													return;
												}

                        if(e.getSource()!=null){
                            // In insert or modify mode (getAccion 1 or 3), a press turns the
                            // modify button back on before the new item is loaded.
                            if( getAccion() == 1 ||
                                getAccion() == 3 ){
                                botones.activaModificar(true);
                            }

                            // A double click is handed to dobleClick and does not load the clicked
                            // phase.
                            if(e.getClickCount()==2){
                                dobleClick();
                                return;
                            }

		                        Point p = e.getPoint();
														int index = listaAsignable.locationToIndex(p);
		                        // A negative index means no item lies under the point, and the
		                        // handler returns before getElementAt is called.
		                        if(index < 0 || index > listaAsignable.getNumItems()){
				                      return;
				                    }
		
		                        IAsignable objAsig = listaAsignable.getElementAt(index);
		                        // The mode is set to 2 before the values are copied, and then the
		                        // modify button is pressed in code with the same event.
		                        establecerModoTrabajo(2);
		                        pPanel.setValoresAsignables(objAsig);
		                        botones.modificarButton_mousePressed(e);
                        }
                    }


                        // If the release leaves nothing selected, the panel is cleared and the
                        // mode drops to 7.
                        public void mouseReleased(MouseEvent e) {
			                    if(listaAsignable.getSelectedValues()!= null &&
			                      listaAsignable.getSelectedValues().length > 0)
	                         return;
	                        establecerModoTrabajo(7);

													pPanel.limpiarCampos();

                        }
                });

			// Keeps the panel in step with keyboard moves through the list. It does the same as a
			// mouse press but passes a null event to the button bar.
			listaAsignable.addKeyListener(new KeyAdapter(){
				public void keyReleased(KeyEvent kevt){
					super.keyReleased(kevt);
					if(listaAsignable.getSelectedValues()!= null &&
						listaAsignable.getSelectedValues().length > 0){
						IAsignable objAsig = (IAsignable)listaAsignable.getSelectedValue();

						establecerModoTrabajo(2);

						pPanel.setValoresAsignables(objAsig);

						botones.modificarButton_mousePressed(null);

					}
					else{
						establecerModoTrabajo(7);
						pPanel.limpiarCampos();
					}
				}
				
			})	;



			getContentPane().add(tituloLabel, new XYConstraints(20, 15, 170, 25));

      	// Builds the button bar from the dialog size and nBotones once the label and listeners are
      	// in place.
      	this.addControles(ANCHO_ACTUAL, ALTO_ACTUAL, nBotones);

		ModelaConf.setVentanaActiva(this);

	}


	/**
	 * Ignores a graphic that is null, has no DDP, or whose DDP has no evolution type. An accepted
	 * graphic is stored, passed to the panel, and loaded into the list.
	 */
	public void setGrafico(DDPGrafico nuevoGrafico){
		if(nuevoGrafico == null)	return;
		if(nuevoGrafico.getDDP() == null)	return;
		if(nuevoGrafico.getDDP().getTIPOEVOL() == null)	return;

		grafico = nuevoGrafico;

		tipoEvolDefecto = grafico.getDDP().getTIPOEVOL();
		pPanel.setTipoEvolDefecto(tipoEvolDefecto);

		pPanel.setGrafico(grafico);

		inicializarPantalla();
	}

	public boolean inicializarPantalla(){
		if(grafico == null)	
			return false;

		// The overriding inicializarListaElementos sorts the phases before the superclass fills
		// the list.
		inicializarListaElementos(grafico.getFasesInvolucradas());

		inicializarMetafases();
		return true;
	}

	
	/**
	 * Asks for confirmation, then removes the selected item and selects its neighbour. Removing
	 * index 3 selects index 2. Removing index 0 selects the new first item, or clears the panel if
	 * the list is now empty.
	 */
	public boolean eliminarElemento(){
		Object[] options = { "Aceptar", "Cancelar" };
		int n = JOptionPane.showOptionDialog(this, "\u00bfConfirma eliminar el elemento seleccionado?", "Eliminar",
							     JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
							     null, options, options[1]);

		// The options array makes Aceptar return 0 (YES_OPTION) and Cancelar return 1 (NO_OPTION).
		// Closing the window counts as Cancelar.
		if(n == JOptionPane.CLOSED_OPTION)n = JOptionPane.NO_OPTION;
		
		if(n == JOptionPane.NO_OPTION){
			establecerModoTrabajo(2);
			botones.modificarButton_mousePressed(null);
			return false;
		}

		if(!listaAsignable.hasAnyObject()){
			establecerModoTrabajo(7);
			botones.activaModificar(false);
			return false;
		}

		int index = listaAsignable.getSelectedIndex();
		
		listaAsignable.removeItem(index);
		
		if(index > 0){
			
			listaAsignable.setSelectedIndex(index - 1);
			
			IAsignable obj = listaAsignable.getElementAt(index-1);
			
			pPanel.setValoresAsignables(obj);
			
			establecerModoTrabajo(2);
			
			botones.modificarButton_mousePressed(null);
		}
		else if(index == 0){
			if(!listaAsignable.hasAnyObject()){
				establecerModoTrabajo(7);
				pPanel.limpiarCampos();
				botones.activaModificar(false);
		    }
			else{
				listaAsignable.setSelectedIndex(index);
				
				IAsignable obj = listaAsignable.getElementAt(index);
				
				pPanel.setValoresAsignables(obj);
				
				establecerModoTrabajo(2);
				
				botones.modificarButton_mousePressed(null);
			}
		}
		
		return true;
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

		// Any mode other than 1 or 3 leaves bRespuesta false.
		if(getAccion() == 1)
		   bRespuesta = aplicarNuevo();
                    else if(getAccion() == 3)
							bRespuesta = aplicarModificar();
		
		if(!bRespuesta)	botones.setModoModificarPorDefault(false);

		return bRespuesta;

	}

	public boolean aplicarNuevo()	{
		TrFase  fase = null;
		
		if(!pPanel.obtenerValoresCampos())		return false;

		fase = (TrFase)pPanel.getValoresAsignables();		

		if(fase == null)	return false;

		// An evolution type whose name, abbreviation and system are all null is treated as no type
		// and cleared.
		if( fase.getTIPOEVOL() != null ){
			if( (fase.getTIPOEVOL().getNombre() == null) &&
			    (fase.getTIPOEVOL().getABREVIATURA() == null) &&
			    (fase.getTIPOEVOL().getSISTEMA() == null) )
			fase.setTIPOEVOL(null);
		}

		// existeElemento is called on the graphic's phases, and a non-null result means the name
		// is taken. The warning shown to the user says the same.
		if( grafico != null && ((ConjuntoDatosFase)grafico.getFasesInvolucradas()).existeElemento(fase,true) != null ){
			JOptionPane.showMessageDialog(this, "Imposible crear la fase:\nYa existe una fase con el nombre indicado.",
						  								  "Atenci\u00f3n",
						  									JOptionPane.WARNING_MESSAGE);
      return false;
		}
		listaAsignable.addItem(fase);		
		listaAsignable.setSelectedValue(fase, true);

		listaAsignable.updateUI();

		// Replaces the graphic's phase set with a new ConjuntoDatosFase built from every list
		// item, including the new phase.
		if(grafico != null){
				ConjuntoDatosFase c = new ConjuntoDatosFase();
				c.setListaDatos(listaAsignable.toArrayList());

				grafico.setFasesInvolucradas(c);
		}
		
		dispararInformarArriba(fase);
	
		return true;
	}

	/**
	 * Builds faseAux from the selected phase's id and the panel's pending name and evolution type.
	 * It runs the name-clash check and obtenerValidezTipoEvolucion on faseAux. Only then is
	 * obtenerValoresCampos called, so a rejected change returns before it.
	 */
	public boolean aplicarModificar()	{
		TrFase  faseSeleccionada = null;
		faseSeleccionada = (TrFase)listaAsignable.getElementAt(listaAsignable.getSelectedIndex());
		
		if(faseSeleccionada == null)	return false;
		
		TrFase faseAux = new TrFase();
		faseAux.setFASEID(faseSeleccionada.getFASEID());
		faseAux.setNOMBRE(pPanel.getNombreTmp());

		if( grafico != null && ((ConjuntoDatosFase)grafico.getFasesInvolucradas()).existeElemento(faseAux,true) != null ){
			JOptionPane.showMessageDialog(this, "Imposible modificar:\nYa existe una fase con el nombre indicado.",
						  							  "Atenci\u00f3n",
						  							  JOptionPane.WARNING_MESSAGE);
      return false;
		}
			
		faseAux.setTIPOEVOL(pPanel.getTipoEvolTmp());
		if(grafico!=null && !grafico.obtenerValidezTipoEvolucion(faseAux) ){
				JOptionPane.showMessageDialog(this,
																							"Ha sido imposible modificar la fase:\nLa fase seleccionada est\u00e1 asociada a un DDP que la est\u00e1 usando.",
																							"Atenci\u00f3n:",
																							JOptionPane.WARNING_MESSAGE);
				return false;	
		}

		if(!pPanel.obtenerValoresCampos())		return false;

		TrFase fase = null;
		fase = (TrFase)pPanel.getValoresAsignables();		

		if( fase.getTIPOEVOL() != null ){
			if( (fase.getTIPOEVOL().getNombre() == null) &&
		    	(fase.getTIPOEVOL().getABREVIATURA() == null) &&
		    	(fase.getTIPOEVOL().getSISTEMA() == null) )
			fase.setTIPOEVOL(null);
		}

		listaAsignable.updateUI();

		dispararInformarArriba(fase);
	
		return true;
	}


	/**
	 * Reloads the selected item, or the first one when the selection index is -1, and returns to
	 * mode 2. With an empty list it clears the panel, sets mode 7 and returns false.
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


	/**
	 * Gives the graphic to the panel again. It does nothing when the panel or the graphic is null.
	 */
	public void inicializarMetafases(){
		PropFaseJPanel panelFase = this.pPanel;
		if(pPanel == null)	return ;

		if(grafico == null)	return ;

		panelFase.setGrafico(grafico);
	}



	/**
	 * Copies the list contents into the inherited elementosAsignados, cast to ConjuntoDatosFase.
	 */
	public boolean refrescarGrafico(){
		if(elementosAsignados!=null){
			((ConjuntoDatosFase)elementosAsignados).setListaDatos(listaAsignable.toArrayList());
		}
		return true;
	}


	public void cerrar(){
		if(!bDesdeUtilidadGrf)			refrescarGrafico();
		return;
	}

	/**
	 * Sorts the incoming set in place before the superclass fills the list.
	 */
	public void inicializarListaElementos(ConjuntoDatos cdElementos){
		cdElementos.ordenar();
		super.inicializarListaElementos(cdElementos);
	}

	public void setDesdeUtilidadGrf(boolean pValor){
		bDesdeUtilidadGrf = pValor;
	}


	public boolean getDesdeUtilidadGrf(){
		return bDesdeUtilidadGrf;
	}


	/**
	 * Acts only on a phase with isInformar set. It marks the phase's metaphase, then the evolution
	 * type of every procedure graph returned by getProcedimientosUsanFase, as INFORMAR.
	 */
	public void dispararInformarArriba(TrFase faseActual){
		if(faseActual == null)	return;

		if(faseActual.isInformar() ){
	
			if(faseActual.getMETAFASE() != null)	faseActual.getMETAFASE().setINFORMAR(true);
	
			try
			{
	
				DDPGrafico graficoAux = null;
	
				ArrayList arrProcUsanFase = grafico.getProcedimientosUsanFase(faseActual);
				for(int n=0 ; n<arrProcUsanFase.size(); n++)
				{
					graficoAux = (DDPGrafico)arrProcUsanFase.get(n);
					if( graficoAux.getDDP() != null && graficoAux.getDDP().getTIPOEVOL() != null ){
						graficoAux.getDDP().getTIPOEVOL().setINFORMAR(true);
					}
				}

			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	
	
	}


}
