package modela.graf;

import edu.umd.cs.piccolox.event.PSelectionEventHandler;

import lordeno.ui.piccolo.AccionPCanvas;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import modela.bd.obj.TrFase;
import modela.bd.obj.TrTransicion;
import modela.ui.ModelaUI;
import modela.ui.piccolo.PCanvasModela;
import modela.ui.piccolo.events.GraficoObtenidoDisponibleEvent;
import modela.ui.piccolo.events.GraficoObtenidoDisponibleListener;
import modela.ui.piccolo.nodes.FasePNode;
import modela.ui.piccolo.nodes.PNodoGrafico;
import modela.ui.piccolo.nodes.TransicionPNode;
import modela.ui.piccolo.nodes.UnionPNode;

/**
 * Esta clase posee los métodos necesarios para modificar las transiciones gráficas b&aacute;sicamente mediante el arrastre
 * de los extremos (reasignaci&oacute;n de los extremos)
 */
public class ModificaTransiciones {
	/** El canvas donde se manipulan las transiciones */
	protected PCanvasModela canvas;
	/** La transici&oacute;n gr&aacute;fica que se est&aacute; modificando */
	protected TransicionPNode transicion;
	/** Transici&oacute;n temporal usada para validar los nuevos extremos antes de aplicarlos */
	protected TrTransicion transicionTemporal;
	/** Si se est&aacute; escogiendo un nuevo origen para la transici&oacute;n (true)*/
	protected boolean bModificandoFaseInicial;
	/** Si se est&aacute; escogiendo un nuevo destino para la transici&oacute;n (true)*/
	protected boolean bModificandoFaseFinal;

	/** Para poder hacer cambios al cursor */
	private Toolkit tk = null;
	/** El cursor del canvas antes de empezar la obtenci&oacute;n del extremo*/
	private Cursor cursorOriginaldelCanvas = null;
	/** El icono para el cursor donde se escoge el nuevo extremo*/
	private ImageIcon imageSeleccionNuevoExtremo = null;
	/** El cursor donde se escoge el nuevo extremo*/
	private Cursor cursorSeleccionNuevoExtremo = null;
	
	/** El nuevo extremo de la transici&oacute;n*/
	protected PNodoGrafico nuevoExtremo = null;
	/** El canvas en el que ya se ha registrado el listener de obtenci&oacute;n del extremo*/
	private PCanvasModela canvasConListener = null;
	
	public ModificaTransiciones(){
		super();
		bModificandoFaseInicial=false;
		bModificandoFaseFinal=false;
		canvas=null;
		transicion=null;
		transicionTemporal=null;
		nuevoExtremo=null;
		
		// Cursor personalizado para la selecci&oacute;n del nuevo extremo
		tk = Toolkit.getDefaultToolkit();
		// The icon is loaded from the classpath, so the resource named by
		// ModelaUI.CUR_OBTENER_NUEVO_EXTREMO must be packaged next to this class.
		imageSeleccionNuevoExtremo = new ImageIcon(ModificaTransiciones.class.getResource(ModelaUI.CUR_OBTENER_NUEVO_EXTREMO));
	
		// Hotspot (0,0) makes the top-left corner of the image the point that picks the new end.
		cursorSeleccionNuevoExtremo = tk.createCustomCursor(imageSeleccionNuevoExtremo.getImage(), new Point(0, 0), "cursorSeleccionNuevoExtremo");    
	}

	public void setCanvas(PCanvasModela nuevoCanvas){
		canvas = nuevoCanvas;
	}
	public PCanvasModela getCanvas(){
		return canvas;
	}
	public void setTransicion(TransicionPNode pTransicion){
		transicion = pTransicion;
	}
	public TransicionPNode getTransicion(){
		return transicion;
	}
	public void setModificandoFaseInicial(boolean bValor){
		bModificandoFaseInicial=bValor;
	}
	public boolean isModificandoFaseInicial(){
		return bModificandoFaseInicial;
	}
	public void setModificandoFaseFinal(boolean bValor){
		bModificandoFaseFinal=bValor;
	}
	public boolean isModificandoFaseFinal(){
		return bModificandoFaseFinal;
	}
	
	/**
	 * Se coloca el canvas en modo escogiendo nuevo extremo y se gestiona dicha tarea
	 */
	public void prepararObtencionDeNuevoExtremo(){
		// Solo se prepara si se est&aacute; modificando alguno de los extremos
		if(!isModificandoFaseInicial() && !isModificandoFaseFinal()){
			return;
		}
		// The previous cursor is kept so terminarModificacion can restore it; it is overwritten on
		// every call.
		cursorOriginaldelCanvas = canvas.getCursor();
		canvas.setCursor(cursorSeleccionNuevoExtremo);
		canvas.controlarEvent(AccionPCanvas.ACCION_OBTENER_GRAFICO);
		// The listener is registered only once per canvas, so repeated preparations reuse it.
		if (canvasConListener != canvas){
			canvasConListener = canvas;
			canvas.addGraficoObtenidoDisponibleListener(new GraficoObtenidoDisponibleListener() {
		        public void obtenerGraficoObtenidoDisponible(GraficoObtenidoDisponibleEvent ev) {
		        	aplicarModificacion(ev);
		        }
		    });
		}
	}
	
	/**
	 * Realiza la nueva asignación al extremo y aplica el modo normal de selección al canvas
	 * @param graficoSeleccionado El gráfico que se ha seleccionado como nuevo extremo
	 */
	void aplicarModificacion(GraficoObtenidoDisponibleEvent graficoSeleccionado){
		// Reset first so the selection hand-off at the end only runs when a new end was actually
		// assigned.
		nuevoExtremo=null;
		if (transicion.getTrTransicion()!=null){
			// Dependiendo del tipo de transiciones se comportan de modo diferente
			if (transicion.getTrTransicion().getTIPO().equals("EN") || transicion.getTrTransicion().getTIPO().equals("ES") || transicion.getTrTransicion().getTIPO().equals("I")){
				// Solo podr&aacute; cambiar la fase final
				if (!this.isModificandoFaseFinal()){
					return;
				}
				if (!(graficoSeleccionado.getSource() instanceof FasePNode)){
					return;
				}
				nuevoExtremo=(FasePNode)graficoSeleccionado.getSource();
				// Hay que verificar que el nuevo extremo constituya una fase válida
				if (nuevoExtremo.getTrFaseGrAsociada() != null && nuevoExtremo.getTrFaseGrAsociada().getTrFase() != null && transicion.getPNodoGraficoFaseFin() != null && transicion.getPNodoGraficoFaseFin().getTrFaseGrAsociada() != null && transicion.getPNodoGraficoFaseFin().getTrFaseGrAsociada().getTrFase() != null && nuevoExtremo.getTrFaseGrAsociada().getTrFase().getFASEID().longValue()==transicion.getPNodoGraficoFaseFin().getTrFaseGrAsociada().getTrFase().getFASEID().longValue()){
					// El nuevo nodo no cambia
					return;
				}
				// Primero se valida que la transici&oacute;n con sus nuevos extremos no coincida con una existente en el diagrama
				transicionTemporal=new TrTransicion();
				transicionTemporal.setTIPO(transicion.getTrTransicion().getTIPO());
				transicionTemporal.setETIQUETA(transicion.getTrTransicion().getETIQUETA());
				// En este caso no cambi&oacute; el extremo inicial
				transicionTemporal.setTrFaseIni(transicion.getTrTransicion().getTrFaseIni());
				transicionTemporal.setTrFaseFin(nuevoExtremo.getTrFaseGrAsociada().getTrFase());
				// The second argument of existeElemento is passed as false in every duplicate
				// check in this method.
				if (canvas.getDiagrama().getTransicionesInvolucradas().existeElemento(transicionTemporal, false)!=null){
					JOptionPane.showMessageDialog(canvas, "Imposible modificar la transición:\n"+"Ya existe una transición con idénticas características.", "Atención",JOptionPane.WARNING_MESSAGE);
					transicionTemporal=null;
					// On a duplicate the mode is ended here and the method returns, so the final
					// terminarModificacion and selection hand-off are skipped.
					this.terminarModificacion();
					return;
				}
				transicionTemporal=null;
				// Si la verificaci&oacute;n se hizo, se cambia el extremo en la transici&oacute;n gr&aacute;fica y en su referencia de BD
				this.transicion.setPNodoGraficoFaseFin(nuevoExtremo);
				// Ademas de esto, hay que reemplazar la referencia en el extremo inicial
				this.transicion.getPNodoGraficoFaseIni().getTrFaseGrAsociada().setTrFase(nuevoExtremo.getTrFaseGrAsociada().getTrFase());
				// La transición se notifica
				this.transicion.notificarCreacionAExtremos();
			}else if (transicion.getTrTransicion().getTIPO().equals("F")){
				// Solo podr&aacute; cambiar la fase inicial
				if (!this.isModificandoFaseInicial()){
					return;
				}
				if (!(graficoSeleccionado.getSource() instanceof FasePNode)){
					return;
				}
				nuevoExtremo=(FasePNode)graficoSeleccionado.getSource();
				// Hay que verificar que el nuevo extremo constituya una fase válida
				if (nuevoExtremo.getTrFaseGrAsociada() != null && nuevoExtremo.getTrFaseGrAsociada().getTrFase() != null && transicion.getPNodoGraficoFaseIni() != null && transicion.getPNodoGraficoFaseIni().getTrFaseGrAsociada() != null && transicion.getPNodoGraficoFaseIni().getTrFaseGrAsociada().getTrFase() != null && nuevoExtremo.getTrFaseGrAsociada().getTrFase().getFASEID().longValue()==transicion.getPNodoGraficoFaseIni().getTrFaseGrAsociada().getTrFase().getFASEID().longValue()){
					// El nuevo nodo no cambia
					return;
				}
				// Primero se valida que la transici&oacute;n con sus nuevos extremos no coincida con una existente en el diagrama
				transicionTemporal=new TrTransicion();
				transicionTemporal.setTIPO(transicion.getTrTransicion().getTIPO());
				transicionTemporal.setETIQUETA(transicion.getTrTransicion().getETIQUETA());
				// En este caso no cambi&oacute; el extremo final
				transicionTemporal.setTrFaseIni(nuevoExtremo.getTrFaseGrAsociada().getTrFase());
				// Here the final phase comes from getFaseFin, while the other branches read
				// getTrFaseFin.
				transicionTemporal.setTrFaseFin(transicion.getTrTransicion().getFaseFin());
				if (canvas.getDiagrama().getTransicionesInvolucradas().existeElemento(transicionTemporal, false)!=null){
					JOptionPane.showMessageDialog(canvas, "Imposible modificar la transición:\n"+"Ya existe una transición con idénticas características.", "Atención",JOptionPane.WARNING_MESSAGE);
					transicionTemporal=null;
					this.terminarModificacion();
					return;
				}
				transicionTemporal=null;		
				// Si la verificaci&oacute;n se hizo, se cambia el extremo en la transici&oacute;n gr&aacute;fica y en su referencia de BD
				this.transicion.setPNodoGraficoFaseIni(nuevoExtremo);
				// Ademas de esto, hay que reemplazar la referencia en el extremo final
				this.transicion.getPNodoGraficoFaseFin().getTrFaseGrAsociada().setTrFase(nuevoExtremo.getTrFaseGrAsociada().getTrFase());
				// La transición se notifica
				this.transicion.notificarCreacionAExtremos();
			}else if (((transicion.getTrTransicion().getTIPO().equals("N")) || (transicion.getTrTransicion().getTIPO().equals("U")) || (transicion.getTrTransicion().getTIPO().equals("D"))) && isModificandoFaseInicial() ){
				// Cambio de la fase inicial
				if (!(graficoSeleccionado.getSource() instanceof FasePNode)){
					return;
				}
				nuevoExtremo=(FasePNode)graficoSeleccionado.getSource();
				// Hay que verificar que el nuevo extremo constituya una fase válida
				if (nuevoExtremo.getTrFaseGrAsociada() != null && nuevoExtremo.getTrFaseGrAsociada().getTrFase() != null && transicion.getPNodoGraficoFaseIni() != null && transicion.getPNodoGraficoFaseIni().getTrFaseGrAsociada() != null && transicion.getPNodoGraficoFaseIni().getTrFaseGrAsociada().getTrFase() != null && nuevoExtremo.getTrFaseGrAsociada().getTrFase().getFASEID().longValue()==transicion.getPNodoGraficoFaseIni().getTrFaseGrAsociada().getTrFase().getFASEID().longValue()){
					// El nuevo nodo no cambia
					return;
				}
				// Primero se valida que la transici&oacute;n con sus nuevos extremos no coincida con una existente en el diagrama
				transicionTemporal=new TrTransicion();
				transicionTemporal.setTIPO(transicion.getTrTransicion().getTIPO());
				transicionTemporal.setETIQUETA(transicion.getTrTransicion().getETIQUETA());
				// En este caso no cambi&oacute; el extremo final
				transicionTemporal.setTrFaseIni(nuevoExtremo.getTrFaseGrAsociada().getTrFase());
				transicionTemporal.setTrFaseFin(transicion.getTrTransicion().getFaseFin());
				if (canvas.getDiagrama().getTransicionesInvolucradas().existeElemento(transicionTemporal, false)!=null){
					JOptionPane.showMessageDialog(canvas, "Imposible modificar la transición:\n"+"Ya existe una transición con idénticas características.", "Atención",JOptionPane.WARNING_MESSAGE);
					transicionTemporal=null;
					this.terminarModificacion();
					return;
				}
				transicionTemporal=null;		
				// Si la verificaci&oacute;n se hizo, se cambia el extremo en la transici&oacute;n gr&aacute;fica y en su referencia de BD
				this.transicion.setPNodoGraficoFaseIni(nuevoExtremo);
				// Tambi&eacute;n se cambia el extremo final en caso de divisi&oacute;n:
				if (transicion.getTrTransicion().getTIPO().equals("D")){
					this.transicion.getPNodoGraficoFaseFin().getTrFaseGrAsociada().setTrFase(nuevoExtremo.getTrFaseGrAsociada().getTrFase());
				}
				// La transición se notifica
				this.transicion.notificarCreacionAExtremos();
			}else if (((transicion.getTrTransicion().getTIPO().equals("N")) || (transicion.getTrTransicion().getTIPO().equals("U")) ) && isModificandoFaseFinal()){
				// El nuevo extremo final puede ser una fase o un nodo de uni&oacute;n
				if (!(graficoSeleccionado.getSource() instanceof FasePNode) && !(graficoSeleccionado.getSource() instanceof UnionPNode)){
					return;
				}
				// El cambio puede ser entre fase y un nodo de union o entre nodos de uni&oacute;n
				String nuevoTipo=new String();
				if (graficoSeleccionado.getSource() instanceof FasePNode){
					nuevoExtremo=(FasePNode)graficoSeleccionado.getSource();
					nuevoTipo="N";
				}else if (graficoSeleccionado.getSource() instanceof UnionPNode){
					nuevoExtremo=(UnionPNode)graficoSeleccionado.getSource();
					nuevoTipo="U";
				}
				// Hay que verificar que el nuevo extremo constituya una fase válida
				if (nuevoExtremo.getTrFaseGrAsociada() != null && nuevoExtremo.getTrFaseGrAsociada().getTrFase() != null && transicion.getPNodoGraficoFaseFin() != null && transicion.getPNodoGraficoFaseFin().getTrFaseGrAsociada() != null && transicion.getPNodoGraficoFaseFin().getTrFaseGrAsociada().getTrFase() != null && nuevoExtremo.getTrFaseGrAsociada().getTrFase().getFASEID().longValue()==transicion.getPNodoGraficoFaseFin().getTrFaseGrAsociada().getTrFase().getFASEID().longValue() && nuevoExtremo.getTipo().equals(transicion.getPNodoGraficoFaseFin().getTipo())){
					// El nuevo nodo y el tipo no cambia
					return;
				}
				// Primero se valida que la transici&oacute;n con sus nuevos extremos no coincida con una existente en el diagrama
				transicionTemporal=new TrTransicion();
				transicionTemporal.setTIPO(nuevoTipo);
				transicionTemporal.setETIQUETA(transicion.getTrTransicion().getETIQUETA());
				// En este caso no cambi&oacute; el extremo inicial
				transicionTemporal.setTrFaseIni(transicion.getTrTransicion().getTrFaseIni());
				transicionTemporal.setTrFaseFin(nuevoExtremo.getTrFaseGrAsociada().getTrFase());
				if (canvas.getDiagrama().getTransicionesInvolucradas().existeElemento(transicionTemporal, false)!=null){
					JOptionPane.showMessageDialog(canvas, "Imposible modificar la transición:\n"+"Ya existe una transición con idénticas características.", "Atención",JOptionPane.WARNING_MESSAGE);
					transicionTemporal=null;
					this.terminarModificacion();
					return;
				}
				transicionTemporal=null;		
				// Si la verificaci&oacute;n se hizo, se cambia el tipo y el extremo en la transici&oacute;n gr&aacute;fica
				this.transicion.getTrTransicion().setTIPO(nuevoTipo);
				this.transicion.setPNodoGraficoFaseFin(nuevoExtremo);
				// La transición se notifica
				this.transicion.notificarCreacionAExtremos();
			}else if ((transicion.getTrTransicion().getTIPO().equals("D")) && isModificandoFaseFinal()){
				// El nuevo extremo debe ser una fase
				if (!(graficoSeleccionado.getSource() instanceof FasePNode)){
					return;
				}
				nuevoExtremo=(FasePNode)graficoSeleccionado.getSource();
				// Hay que verificar que el nuevo extremo constituya una fase válida
				if (nuevoExtremo.getTrFaseGrAsociada() != null && nuevoExtremo.getTrFaseGrAsociada().getTrFase() != null && transicion.getPNodoGraficoFaseFin() != null && transicion.getPNodoGraficoFaseFin().getTrFaseGrAsociada() != null && transicion.getPNodoGraficoFaseFin().getTrFaseGrAsociada().getTrFase() != null && nuevoExtremo.getTrFaseGrAsociada().getTrFase().getFASEID().longValue()==transicion.getPNodoGraficoFaseFin().getTrFaseGrAsociada().getTrFase().getFASEID().longValue()){
					// El nuevo nodo no cambi&oacute;
					return;
				}
				// Ahora hay que verificar si la fase destino no esta entre el conjunto de fases finales de la transici&oacute;n de divisi&oacute;n
				if ((transicion.getTrTransicion().getConjuntoFasesFin() != null) && (transicion.getTrTransicion().getConjuntoFasesFin().getListaDatos()!=null)){
					// FASEIDs are compared as long values; any match rejects the move and ends the
					// mode.
					for (int n=0;n<transicion.getTrTransicion().getConjuntoFasesFin().getListaDatos().size();n++){
						if (((TrFase)transicion.getTrTransicion().getConjuntoFasesFin().getListaDatos().get(n)).getFASEID().longValue()==nuevoExtremo.getTrFaseGrAsociada().getTrFase().getFASEID().longValue()){
							JOptionPane.showMessageDialog(canvas, "Imposible modificar la transición:\n"+"La fase de destino ya pertenece al conjunto de fases fin de la transición de división.", "Atención",JOptionPane.WARNING_MESSAGE);
							this.terminarModificacion();
							return;
						}
					}
				}
				// Se sustituye la antigua fase final por la nueva en el conjunto de fases fin y en la transici&oacute;n gr&aacute;fica
				if ((transicion.getPNodoGraficoFaseFin() != null) && (transicion.getPNodoGraficoFaseFin().getTrFaseGrAsociada() != null) && (transicion.getPNodoGraficoFaseFin().getTrFaseGrAsociada().getTrFase() != null)){
					// The old final phase is removed before the new one is added, keeping the set
					// the same size; if the old end has no phase, the new one is only added.
					transicion.getTrTransicion().removeFaseFin(transicion.getPNodoGraficoFaseFin().getTrFaseGrAsociada().getTrFase());
				}
				transicion.getTrTransicion().addFaseFin(nuevoExtremo.getTrFaseGrAsociada().getTrFase());
				transicion.getTrTransicion().setTrFaseFin(nuevoExtremo.getTrFaseGrAsociada().getTrFase());
				transicion.setPNodoGraficoFaseFin(nuevoExtremo);
				// La transición se notifica
				this.transicion.notificarCreacionAExtremos();
			}
		}else{
			// Transici&oacute;n gr&aacute;fica sin referencia: solo podr&aacute; cambiar la fase final
			if (!this.isModificandoFaseFinal()){
				return;
			}
			if (!(graficoSeleccionado.getSource() instanceof FasePNode)){
				return;
			}
			nuevoExtremo=(FasePNode)graficoSeleccionado.getSource();
			// Hay que verificar que el nuevo extremo constituya una fase válida
			if (nuevoExtremo.getTrFaseGrAsociada() != null && nuevoExtremo.getTrFaseGrAsociada().getTrFase() != null && transicion.getPNodoGraficoFaseFin() != null && transicion.getPNodoGraficoFaseFin().getTrFaseGrAsociada() != null && transicion.getPNodoGraficoFaseFin().getTrFaseGrAsociada().getTrFase() != null && nuevoExtremo.getTrFaseGrAsociada().getTrFase().getFASEID().longValue()==transicion.getPNodoGraficoFaseFin().getTrFaseGrAsociada().getTrFase().getFASEID().longValue()){
				// El nuevo nodo no cambia
				return;
			}
			// Si la verificaci&oacute;n se hizo, se cambia el extremo en la transici&oacute;n gr&aacute;fica
			this.transicion.setPNodoGraficoFaseFin(nuevoExtremo);
			// Ademas de esto, hay que reemplazar la referencia en el extremo inicial
			if ((this.transicion.getPNodoGraficoFaseIni()!=null) && (this.transicion.getPNodoGraficoFaseIni().getTrFaseGrAsociada()!=null)){
				this.transicion.getPNodoGraficoFaseIni().getTrFaseGrAsociada().setTrFase(nuevoExtremo.getTrFaseGrAsociada().getTrFase());			
				// Si hay una transici&oacute;n gr&aacute;fica que comparte el mismo extremo inicial para ser uni&oacute;n, hay que cambiar el extremo final en la referencia
				TransicionPNode transiRelacionada=null;
				// Every union transition whose graphic shares the initial end of this one gets its
				// final phase changed to the new phase as well.
				ArrayList transicionesAborrar = canvas.localizarGraficosTransicionUni(transicion.getPNodoGraficoFaseIni().getTrFaseGrAsociada().getID());
				for (int nt=0;nt<transicionesAborrar.size();nt++){
					transiRelacionada=(TransicionPNode)transicionesAborrar.get(nt);
					transiRelacionada.getTrTransicion().setTrFaseFin(nuevoExtremo.getTrFaseGrAsociada().getTrFase());					
				}
			}
			// La transici&oacute;n se notifica
			this.transicion.notificarCreacionAExtremos();
		}		
		// Reached after every successful change; early returns without a dialog do not reach it.
		this.terminarModificacion();
		// Se transfiere la selecci&oacute;n desde el canvas a cada uno de los extremos
		if (canvas.getSelectionEventHandler()!=null && canvas.getSelectionEventHandler() instanceof PSelectionEventHandler && nuevoExtremo!=null){		
			if (this.transicion!=null && this.transicion.getPNodoGraficoFaseIni() != null){
				// Antes de deseleccionar hay que cambiar el tipo de resalte por el normal
				((PSelectionEventHandler)canvas.getSelectionEventHandler()).select(this.transicion.getPNodoGraficoFaseIni());
				if (this.transicion.getPNodoGraficoFaseIni() instanceof FasePNode){
					((FasePNode)this.transicion.getPNodoGraficoFaseIni()).aplicarResaltado(false); 
				}
				if (this.transicion.getPNodoGraficoFaseIni() instanceof UnionPNode){
					((UnionPNode)this.transicion.getPNodoGraficoFaseIni()).aplicarResaltado(false); 
				}
				// Ademas de esto, hay que llamar al reposicionador de los gr&aacute;ficos asociados
				this.transicion.getPNodoGraficoFaseIni().reposicionarGraficosAsociados();
				((PSelectionEventHandler)canvas.getSelectionEventHandler()).unselect(this.transicion.getPNodoGraficoFaseIni());
			}
			if (this.transicion!=null && this.transicion.getPNodoGraficoFaseFin() != null){
				((PSelectionEventHandler)canvas.getSelectionEventHandler()).select(this.transicion.getPNodoGraficoFaseFin());
				if (this.transicion.getPNodoGraficoFaseFin() instanceof FasePNode){
					((FasePNode)this.transicion.getPNodoGraficoFaseFin()).aplicarResaltado(false); 
				}
				if (this.transicion.getPNodoGraficoFaseFin() instanceof UnionPNode){
					((UnionPNode)this.transicion.getPNodoGraficoFaseFin()).aplicarResaltado(false); 
				}
				// Ademas de esto, hay que llamar al reposicionador de los gr&aacute;ficos asociados
				this.transicion.getPNodoGraficoFaseFin().reposicionarGraficosAsociados();
				((PSelectionEventHandler)canvas.getSelectionEventHandler()).unselect(this.transicion.getPNodoGraficoFaseFin());
			}
		}
	}
	
	/**
	 * Se devuelve el canvas al modo de selecci&oacute;n y se restaura su cursor original<br>
	 * Tambi&eacute;n se pondr&aacute;n a false las banderas relacionadas con el arrastre de las transiciones
	 */
	public void terminarModificacion(){
		// Restores normal selection mode and the saved cursor; if prepararObtencionDeNuevoExtremo
		// never ran, the saved cursor is still null.
		canvas.controlarEvent(AccionPCanvas.ACCION_SEL);
		canvas.setCursor(cursorOriginaldelCanvas);
		// Se activa el evento de gr&aacute;fico modificado
		if (transicion!=null){
			canvas.graficoModificado(transicion);
		}
		// Both flags are cleared, so a new drag has to set one again before
		// prepararObtencionDeNuevoExtremo does anything.
		bModificandoFaseInicial=false;
		bModificandoFaseFinal=false;
	}
}
