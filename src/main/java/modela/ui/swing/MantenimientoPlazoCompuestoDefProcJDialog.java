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
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import modela.bd.obj.TrPlazoCompuestoDefProc;
import modela.bd.obj.TrTransicion;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

public class MantenimientoPlazoCompuestoDefProcJDialog extends MantenimientoJDialog{
private static final long serialVersionUID = -3640776712461717094L;
PropPlazoCompuestoDefProcJPanel pPanel;
private final JLabel tituloLabel = new JLabel("Lista de plazos compuestos");
private DDPGrafico grafico = null;
private final int ANCHO_ACTUAL = 790;
private final int ALTO_ACTUAL = 540;

	public MantenimientoPlazoCompuestoDefProcJDialog() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit(){
		grafico = null;
		setTitle("Mantenimiento de plazos compuestos en el procedimiento");
		// Inicializar panel de propiedades.
		pPanel = new PropPlazoCompuestoDefProcJPanel();
		pPanel.inicializarCampos(7);
		setPanelAtributable(pPanel);

		setSize(new Dimension(ANCHO_ACTUAL,ALTO_ACTUAL));
		// Personalizar el título.
		tituloLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
		tituloLabel.setForeground(ModelaUI.colorSeleccion);

		setLocationRelativeTo(null);

//		Hace invisible el boton insertar y ya la clase no lo usara.  
		insertarButton.setVisible(false);
		
		listaAsignable.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mousePressed(MouseEvent e) {
				//No se trata el click con el boton derecho:
				if (e.getButton()==MouseEvent.BUTTON3)
					return;
				if (e.getSource()!=null)
				{
					if (e.getClickCount()==2)
							dobleClick();
					else{
						Point p = e.getPoint();
						int index= listaAsignable.locationToIndex(p);
						
						// locationToIndex gives -1 on an empty list, so nothing is loaded in that
						// case.
						if (index<0 || index>listaAsignable.getNumItems()) return;
			
						IAsignable objAsig=(IAsignable)listaAsignable.getElementAt(index);
						
						establecerModoTrabajo(2);	
						pPanel.setValoresAsignables(objAsig);
						botones.modificarButton_mousePressed(e);
					}
				}
			}

			@Override
			public void mouseReleased(MouseEvent e) {

				// Clicking where no item ends up selected clears the panel instead of leaving
				// stale values.
				if (listaAsignable.getSelectedValues()!=null && listaAsignable.getSelectedValues().length>0)
					return;
				
				establecerModoTrabajo(7);	
				pPanel.limpiarCampos();
			}

			
		});
		
		// Keyboard navigation follows the same rules as a mouse click: load the selected plazo, or
		// clear the panel when nothing is selected.
		listaAsignable.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent kevt) {
				super.keyReleased(kevt);
				
				if (listaAsignable.getSelectedValues()!=null && listaAsignable.getSelectedValues().length>0){
					IAsignable objAsig=(IAsignable)listaAsignable.getSelectedValue();
										
					establecerModoTrabajo(2);	
					pPanel.setValoresAsignables(objAsig);
					botones.modificarButton_mousePressed(null);
				}else{
					establecerModoTrabajo(7);	
					pPanel.limpiarCampos();
				}
				
			}});

        getContentPane().add(tituloLabel,   new XYConstraints(20, 15, 200, 25));
		addControles(ANCHO_ACTUAL, ALTO_ACTUAL, 4);
		ModelaConf.setVentanaActiva(this);
		
	}
	
	/**
	 * Cambio al modo de modificación.
	 */
	public boolean modificarElemento(){	
		establecerModoTrabajo(3);
		return true;
	}
	
	/**
	 * Cambio al modo ALTA.
	 */
	public boolean insertarElemento(){	
		establecerModoTrabajo(1);
		pPanel.inicializarFoco();
		return true;
	}

	/**
	 * Aplicar los cambios realizados en altaElemento o modificacion elemento.
	 */
	public boolean aplicar(){
		boolean bRespuesta=false;
		// Action 1 is the ALTA path and action 3 is the modification path. Any other action
		// returns false.
		if (getAccion() == 1) 
			bRespuesta= aplicarNuevo();		
		else if (getAccion() == 3) 
			bRespuesta= aplicarModificar();
		
		// After a failed apply, the buttons stop defaulting to modify mode.
		if (!bRespuesta)
			this.botones.setModoModificarPorDefault(false);
		return bRespuesta;
	}
	
	/**
	 * El usuario pulsa aplicar en modo ALTAELEMENTO.
	 * @return True, si la sentencia se ejenta bien.
	 */
	public boolean aplicarNuevo(){
		String abrevTemp = null;
		TrPlazoCompuestoDefProc plz =  null;
		TrPlazoCompuestoDefProc elementoListaAbrev =  null;
		
		// The panel values are read before the checks. If they are invalid, nothing is added to
		// the list.
		if (!pPanel.obtenerValoresCampos()) return false;

		plz =(TrPlazoCompuestoDefProc)pPanel.getValoresAsignables();
		if (plz == null) return false;
		
		
		boolean encontrado = false;
		boolean transicionEncontrada = false;
		abrevTemp = pPanel.getAbreviaturaTemp();
					
		// With no abbreviation the duplicate-transition check is skipped and the plazo is always
		// added.
		if (abrevTemp!=null)
		{
			ConjuntoDatos cdTrans; 
			//Recorre la lista de plazos
			for (int i=0; i<listaAsignable.getNumItems(); i++)
			{
				elementoListaAbrev =(TrPlazoCompuestoDefProc)listaAsignable.getElementAt(i);
				
				if (abrevTemp.equals(elementoListaAbrev.getABREVIATURA()))
				{
					cdTrans=new ConjuntoDatos();
					cdTrans = elementoListaAbrev.getTransicionesIni();
	
					//Recorre las transiciones de cada plazo de la lista.
					TrTransicion trTrans;						
					// A new plazo is rejected if any transition in the panel's table equals an
					// initial transition of an existing plazo with the same abbreviation. All
					// pairs are still compared after the first match.
					for (int y=0; y<cdTrans.listaDatos.size(); y++)
					{
						trTrans=null;					 
						trTrans=(TrTransicion) cdTrans.listaDatos.get(y);					
						
						Vector Vtrans=new Vector ();
						Vtrans=pPanel.getTransicionesTablaIni();
						if (Vtrans!=null)
						{
							//Compara solo las transiciones del plazo no de todo. Si hay una igual no lo inserta y muestra un mensaje.
							for (int x=0; x<Vtrans.size(); x++)
							{
								TrTransicion TransTemp =(TrTransicion)Vtrans.get(x);							
	
								//Si hay una que es igual la marca como encontrada.
								if (TransTemp.equals(trTrans))
								{
									transicionEncontrada=true;
									System.out.println("· [ Alerta ] Hay transiciones iguales");
								}
							}
						}//fin  Vtrans!=null
						}//fin de recorrer transiciones del plazo.				
					}
				}
		}// fin de comprobar transiciones iguales.
				
				if (transicionEncontrada)
				{
					JOptionPane.showMessageDialog(this, "Imposible crear el plazo:\nTiene transiciones repetidas con otros plazos con la misma abreviatura.",																											
							MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE);				
					// On rejection the transitions table is emptied, so the user has to enter the
					// transitions again.
					pPanel.limpiarTablaTransicionesIni();
					return false;
				}
			
				if (encontrado)
				{
					JOptionPane.showMessageDialog(this, "Imposible crear el plazo:\nYa existe una plazo con el nombre indicado.",																									
							MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE);				
					return false;
				}
				else
				{
					if (!encontrado)
					{
						// The new plazo is selected right away, so the panel keeps showing it
						// after apply.
						listaAsignable.addItem(plz);
						listaAsignable.setSelectedValue(plz,true);
						listaAsignable.updateUI();
						
						return true;
					}
					else
					{
						listaAsignable.addItem(plz);
						listaAsignable.setSelectedValue(plz,true);
						listaAsignable.updateUI();
	
						return true;
					}
					
				}
	}

	
	/**
	 * El usuario pulsa aplicar en modo MANTENIMIENTOELEMENTO.
	 * @return True, si la sentencia se ejenta bien.
	 */
	public boolean aplicarModificar(){

		// Comprobar que existe un elemento seleccionado.
		if ( (TrPlazoCompuestoDefProc)this.listaAsignable.getElementAt(
				this.listaAsignable.getSelectedIndex()) == null) 
			return false;

		// Obtener los valores del panel.
		TrPlazoCompuestoDefProc trPlazoDelPanel = new TrPlazoCompuestoDefProc();
		// The edited plazo takes the XID of the selected entry. This is what lets the duplicate
		// check skip that entry.
		trPlazoDelPanel.setXID(
				((TrPlazoCompuestoDefProc)this.listaAsignable.getElementAt(this.listaAsignable.getSelectedIndex()))
				.getXID());
		trPlazoDelPanel.setABREVIATURA(pPanel.getAbreviaturaTemp());
		
		String abrevTemp = null;
		TrPlazoCompuestoDefProc elementoListaAbrev =  null;
		boolean transicionEncontrada = false;	
		abrevTemp = pPanel.getAbreviaturaTemp();
		
		// The duplicate check reads the panel's transitions table and abbreviation directly. It
		// runs before obtenerValoresCampos, so it sees what the user typed.
		if (abrevTemp!=null)
		{
			ConjuntoDatos cdTrans; 
			//Recorre la lista de plazos
			for (int i=0; i<listaAsignable.getNumItems(); i++)
			{
				elementoListaAbrev =(TrPlazoCompuestoDefProc)listaAsignable.getElementAt(i);
				
				// The list entry being edited is skipped by its XID, so it is never counted as a
				// duplicate of itself. Comparing longValue() compares the numbers, not the boxed
				// object references.
				if (abrevTemp.equals(elementoListaAbrev.getABREVIATURA()) && 
					elementoListaAbrev.getXID().longValue()!=trPlazoDelPanel.getXID().longValue())
				{
					cdTrans=new ConjuntoDatos();
					cdTrans = elementoListaAbrev.getTransicionesIni();
	
					//Recorre las transiciones de cada plazo de la lista.
					TrTransicion trTrans;						
					for (int y=0; y<cdTrans.listaDatos.size(); y++)
					{
						trTrans=null;					 
						trTrans=(TrTransicion) cdTrans.listaDatos.get(y);					
						
						Vector Vtrans=new Vector ();
						Vtrans=pPanel.getTransicionesTablaIni();
						if (Vtrans!=null)
						{
							//Compara solo las transiciones del plazo no de todo. Si hay una igual no lo modifica y muestra un mensaje.
							for (int x=0; x<Vtrans.size(); x++)
							{
								TrTransicion TransTemp =(TrTransicion)Vtrans.get(x);							
	
								//Si hay una que es igual la marca como encontrada.
								if (TransTemp.equals(trTrans))
								{
									transicionEncontrada=true;
									System.out.println("· [ Alerta ] Hay transiciones iguales");
								}
							}
						}//fin  Vtrans!=null
						}//fin de recorrer transiciones del plazo.				
					}
				}// fin de comprobar transiciones iguales.
		}
		
		if (transicionEncontrada)
		{
			JOptionPane.showMessageDialog(this, "Imposible modificar el plazo, tiene transiciones repetidas con otros plazos con la misma abreviatura.",
					MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		
		// Volcar los valores de los campos del panel.
		if (!pPanel.obtenerValoresCampos()) 
			return false;
		
		listaAsignable.updateUI();
	
		return true;
	}

	/**
	 * Actualiza los elementos asignados con todos los elementos 
	 * de la lista.
	 */
	public boolean refrescarGrafico(){
		// When no assigned-elements set exists, the graph is not updated and true is still
		// returned.
		if (elementosAsignados!=null)
			elementosAsignados.setListaDatos(listaAsignable.toArrayList());
	
		
		return true;
	}
	
	/**
	 * Obliga al panel a mostrar el valor original de los campos.
	 * (Llama al método del panel.)
	 * @return True, si se produce la visualización correctamente.
	 */
	public boolean cancelar(){
		// Both early exits leave an empty panel and return false.
		if (listaAsignable==null){
			pPanel.limpiarCampos();
			establecerModoTrabajo(7);
			this.botones.setModoModificarPorDefault(false);
			return false;}
		
		if (!listaAsignable.hasAnyObject()){
			this.establecerModoTrabajo(7);
			pPanel.limpiarCampos();
			this.botones.setModoModificarPorDefault(false);
			return false;
		}
		
		int index = listaAsignable.getSelectedIndex();

		// With no selection the first plazo is shown. hasAnyObject above guarantees that index 0
		// exists.
		if (index<0) index=0; 
		// Evitar seleccionar elementos -1
		listaAsignable.setSelectedIndex(index);

		IAsignable obj =(IAsignable) listaAsignable.getElementAt(index);
		pPanel.setValoresAsignables(obj);
		establecerModoTrabajo(2);	
		
		return true;
	}

	/**
	 * El usuario cierra la ventana de mantenimiento.
	 * Debe enviar al grafico su nueva lista de plazos.
	 */
	public void cerrar(){
		// Closing hands the graph the final list, including additions made in this dialog.
		refrescarGrafico();
	}
	
	/**
	 * Inicializa la lista de plazos compuestos del procedimiento del 
	 * panel con el conjunto de datos (plazos compuestos) que recibe 
	 * como parámetro, después de ordenarlo.
	 */
	public void inicializarListaElementos(ConjuntoDatos cdElementos){
		// The data set is sorted in place before the list is filled, so the caller's ConjuntoDatos
		// is reordered too. A null argument throws here.
		cdElementos.ordenar();
		super.inicializarListaElementos(cdElementos);
	}
	
	/**
	 * Establece el gráfico asociado, siempre que tenga DDP, 
	 * también en el panel de propiedades.
	 */
	public void setGrafico(DDPGrafico nuevoGrafico){
		// A graph without a DDP is ignored and the previous graph is kept. This keeps
		// eliminarElemento from reaching a null DDP.
		if (nuevoGrafico==null) return;
		if (nuevoGrafico.getDDP()==null) return;
		
		// The properties panel gets the same graph, so both share one DDP.
		pPanel.setGrafico(nuevoGrafico);
		grafico = nuevoGrafico;
	}
	
	/**
	 * Comprueba si otro plazo de la lista tiene la misma abreviatura.
	 * @param plazo plazo a comprobar
	 * @param nSelectedIndex posición de la lista que no se compara
	 * @return True, si la abreviatura está repetida.
	 */
	public boolean comprobarExistenciaPlazos(TrPlazoCompuestoDefProc plazo, int nSelectedIndex){
		if (listaAsignable.getNumItems()<=0) 
			return false;
		
		if (plazo==null) 
			return false;
		
		boolean bEncontrado=false;
		int i=0;
		// The loop stops at the first match. Null entries and null abbreviations never count as a
		// match.
		for (; i<listaAsignable.getNumItems() && !bEncontrado; i++){

			TrPlazoCompuestoDefProc plazoAux = (TrPlazoCompuestoDefProc)listaAsignable.getElementAt(i);
			if (plazoAux!=null){
				// nSelectedIndex excludes the plazo being edited. Passing -1 compares against
				// every entry.
				if (i!=nSelectedIndex){
					if (plazo.getABREVIATURA()!=null && plazoAux.getABREVIATURA()!=null){
						// Abreviatura no nula.
						if (plazo.getABREVIATURA().equals(plazoAux.getABREVIATURA())){
							bEncontrado=true;
						}
					}
				}
			}
		}
			
		return bEncontrado;
	}
	
	/**
	 * Punto de entrada para eliminar elementos seleccionados. 
	 * Permite al usuario confirmar la operación de 
	 * eliminacion de uno o varios elementos a la vez y llama 
	 * al método  de eliminación de la entidad encargada.<br>
	 */
	public boolean eliminarElemento() {
		// Deleting needs a graph set through setGrafico. Without one the button does nothing.
		if (grafico==null) return false;
		if (grafico.getDestructorDDP()==null) return false;	
		
		if (this.listaAsignable.hasAnyObject()==false)
			return false;
		
		String msgPanel = new String();
		// The selection is saved before the confirmation dialog, so it can be restored if nothing
		// gets deleted.
		int[] indicesOriginal=listaAsignable.getSelectedIndices();

		// Rehabilitar el modo de trabajo.
		establecerModoTrabajo(2);

		// This count picks the singular or plural message and detects a partial deletion below.
		int nElementos = listaAsignable.getSelectedValues().length;

		// Creo un array con los nombres de los botones
		Object[] options = {  "Aceptar", "Cancelar" };

		// Creo el mensaje y los títulos mediante unas variables.
		if (nElementos>1)
			msgPanel = "¿Confirma eliminar los elementos seleccionados?";
		else
			msgPanel = "¿Confirma eliminar el elemento seleccionado?";

		// SHOW confirm dialog
		int n = JOptionPane.showOptionDialog(this, msgPanel,
				"Eliminar",
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null,     //no custom Icon
				options,  //the titles of buttons
				options[1]); //default button title

		// Información del usuario: ¿índice del botón que ha pulsado?
		// Comprueba si el usuario ha cerrado la ventana.
		if (n==JOptionPane.CLOSED_OPTION) 
			n=JOptionPane.NO_OPTION;

		// Comprobar el botón.
		if (n==JOptionPane.NO_OPTION) {
			establecerModoTrabajo(2);	
			botones.modificarButton_mousePressed(null);
			this.pPanel.restaurarColoresDeFondo();
			return false;
		}

		//Actualiza los datos para que se puedan borrar.
        refrescarGrafico();
       
		//La entidad encargada de eliminar debe comprobar si hay
		//integridad referencial y realizar la 
		//eliminación. Devuelve el nº de elementos eliminados.
		
		int resulEliminar = grafico.getDestructorDDP().eliminarPlazoCompuesto(listaAsignable.getSelectedValues());
		
		// Comprobar si se ha realizado alguna eliminación.
		if (resulEliminar==0){
			if (nElementos>1)
				msgPanel= "Ha sido imposible eliminar los elementos seleccionados.\n" +
				"Compruebe que no está intentando eliminar elementos relacionados con otras entidades.";
			else
				msgPanel= "Ha sido imposible eliminar el elemento seleccionado.\n" +
				"Compruebe que no está intentando eliminar un elemento relacionado con otras entidades.";
			JOptionPane.showMessageDialog(this, msgPanel, "Atención", JOptionPane.WARNING_MESSAGE);

			// Restaurar estado de los elementos sobre los que ocurrio el error.
			listaAsignable.setSelectedIndices(indicesOriginal);

			establecerModoTrabajo(2);	
			botones.modificarButton_mousePressed(null);
			this.pPanel.restaurarColoresDeFondo();

			return false;
		}			

		// Si no se han eliminado todos.
		if (resulEliminar<nElementos){
			JOptionPane.showMessageDialog(this,
					"Ha sido imposible eliminar alguno de los elementos seleccionados.\n" +
					"Compruebe que no está intentando eliminar elementos relacionados con otras entidades.",
					"Atención", JOptionPane.WARNING_MESSAGE); 
		}

		// Cambiar a modo espera
		listaAsignable.setSelectedIndex(-1);
		establecerModoTrabajo(7);	
		pPanel.limpiarCampos();
		
		// The list is rebuilt from the procedure's plazos, so it shows what was actually removed,
		// including after a partial deletion.
		inicializarListaElementos(grafico.getDDP().getTIPOEVOL().getPlazosCompuestosProcedimiento());
		return true;
	}

}//class
