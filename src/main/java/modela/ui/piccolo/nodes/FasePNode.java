/*
 * Draws one phase of a process diagram as a Piccolo node and handles what the user does with it.
 * Each paint fills the box and then draws up to four sections from the bound graphic record and
 * its TrFase: a metafase band in the top 20%, the centred phase name, a copy count in the top-left
 * corner and a reutilizable band in the bottom 20%. Task icons are placed as child nodes. Mouse
 * events drive highlighting, a context menu, in-place renaming through a Swing field laid over the
 * canvas, and a jump to the tab whose diagram shares the phase's evolution type. The two eliminar
 * methods remove the node and its transition graphics and, when asked, the phase, its tasks and
 * its transitions from the diagram's collections.
 */
package modela.ui.piccolo.nodes;

import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.util.PBounds;
import edu.umd.cs.piccolo.util.PPaintContext;
import edu.umd.cs.piccolox.event.PSelectionEventHandler;
import edu.umd.cs.piccolox.swing.PViewport;

import lordeno.ui.piccolo.AccionPCanvas;
import lordeno.ui.swing.excontrols.JFiltroTextField;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import modela.bd.obj.ConjuntoDatosFase;
import modela.bd.obj.TrFase;
import modela.bd.obj.TrFaseGr;
import modela.bd.obj.TrTareaEnFase;
import modela.bd.obj.TrTareaEnFaseDefProcedimiento;
import modela.bd.obj.TrTipoEvol;
import modela.bd.obj.TrTipoTarea;
import modela.bd.obj.TrTransicion;
import modela.bd.obj.TrTransicionDefProcedimiento;
import modela.conf.ModelaConf;
import modela.ui.ModelaUI;
import modela.ui.piccolo.PCanvasModela;
import modela.ui.piccolo.PScrollCanvas;
import modela.ui.swing.EliminarGraficoFaseJDialog;
import modela.ui.swing.PropGraficoFase;

/**
 * The canvas, texts, colours, popup, edit field and transition lists used here are not declared in
 * this class, so they come from PNodoGrafico. This class adds the section geometry, the icon
 * children and the display flags. Almost every feature first checks getTrFaseGrAsociada() and its
 * getTrFase() for null. When either is missing, it falls back to drawing a plain box or deleting
 * only the graphic, so a node without a model stays usable.
 */
public class FasePNode
extends PNodoGrafico 
{
	private static final long serialVersionUID = -3349879145291175785L;
	
	/**
	 * When true, drawSeccionMetafases draws the top band with the metafase name. The icon
	 * positioning methods also shift every task icon down by 20% of the height to clear that band.
	 * The value is only changed by the graphic-properties dialog.
	 */
	boolean bMostrarMetafase;
	/**
	 * Controls the bottom reutilizable band. Both of these must hold for the band to appear: this
	 * flag is true, and the TrFase has a TIPOEVOL. The same test makes posicionarTextEdit shorten
	 * the edit field so it does not cover the band.
	 */
	boolean bMostrarTipoEvolucion;
    /**
     * Offset in pixels by which the two shadow strips start inward from the box's left and top
     * edges. The shadow then looks cast toward the bottom-right.
     */
    protected final static int SEPARACION_SOMBRA = 5;
    /**
     * Static and not final, so every phase node shares one value. drawGraficoFase resets it to 1
     * on each paint, or to 3 while the canvas is printing, just before using it for the shadow
     * geometry.
     */
    protected static int GROSOR_MARGENES=1;
    //lineas de separacion de secciones: metafase/fase, num. graficos, reutilizable
    Point2D.Double punto1LineaMetafase;
    Point2D.Double punto2LineaMetafase;
    
    /**
     * The horizontal line at 80% of the height and the vertical divider at 20% of the width.
     * Together they split the bottom band into the "R" cell and the evolution-type cell.
     * drawSeccionReutilizable recomputes them on every paint.
     */
    Point2D.Double punto1LineaReutilizable;
    Point2D.Double punto2LineaReutilizable;
    Point2D.Double punto1SeparadorVReutilizable;
    Point2D.Double punto2SeparadorVReutilizable;
    
    /**
     * Corners of the small copy-count box in the top-left. Its vertical edge is at 10% of the
     * width and runs from 20% to 33% of the height. Its horizontal edge is at 33% of the height.
     * They are recomputed on every paint, even when the box is not drawn.
     */
    Point2D.Double punto1LineaVNumGraficos;
    Point2D.Double punto2LineaVNumGraficos;
    Point2D.Double punto1LineaHNumGraficos;
    Point2D.Double punto2LineaHNumGraficos;
    
    int sizeFuenteTextoMetafase=12;
    /**
     * Point sizes for the Monospaced fonts that drawSeccionReutilizable and drawSeccionNumGraficos
     * create on each paint. The metafase and name sections instead take their fonts from
     * ModelaConf.
     */
    int sizeFuenteTextoReutilizable=12;
    int sizeFuenteTextoNumGraficos=10;
    
    /**
     * The menu items are rebuilt on every crearPopupMenu call. eliminarPopupMenu strips their
     * listeners and nulls them, so none of them can be relied on outside an open menu.
     */
    protected JMenuItem menuAddTarea=null; 
	private JMenuItem menuEliminarGr = null;
	private JMenuItem menuSetMetafase = null;
	
    /**
     * One image node per task kind, created once in addIconosHijos. They are attached as children
     * only when crearIcono first needs them, and are shown or hidden on each repositioning.
     */
    private ImagenPNode generarPNode = null;
    private ImagenPNode incorporarPNode = null;
    private ImagenPNode manipularPNode = null;
    private ImagenPNode otrosPNode = null;
    private ImagenPNode generarMultiplePNode = null;
    private ImagenPNode incorporarMultiplePNode = null;
    
    /**
     * Starts true so the first paint places the icons. paint clears it after calling
     * posicionarIconosHijos. Resizing, the property dialogs and the task dialog set it again so
     * the next paint repositions the icons.
     */
    public boolean bPosicionarIconos=true;
    
    
    /**
     * Set by aplicarResaltado. While it is true, drawGraficoFase fills the box with the selection
     * colour in place of the phase's own background.
     */
    private boolean bResaltarBajoPuntero=false;
    /**
     * Only holds the colour last used for highlighting. It is reassigned from ModelaUI on each
     * highlighted paint.
     */
    Color colorResaltar;
    
    //rectangulo del area reutilizable (var. temporal)
    //para, al hacer clic, saber si el clic se ha producido sobre la R
    protected Rectangle recReutiTmp;

    
	//true si el puntero esta sobre el area reutilizable
    boolean bCursorSobreReutilizable;
    
    /**
     * Builds an unbound node with placeholder text and default geometry. Its colours come from the
     * graphic record only if getTrFaseGrAsociada() already returns one at this point.
     */
    public FasePNode(PCanvasModela pCanvas)
    {
    	super();
    	sTipo = "FA";
    	
    	canvas = pCanvas;
    	
    	// drawCadena reuses these three lists as scratch buffers and returns early if any of them
    	// is null. They must therefore exist before the first paint.
    	arrPalabras = new ArrayList<String>(); 
    	arrLongitudSegmento = new ArrayList<Integer>(); 
    	arrLineas = new ArrayList<String>();
    	
    	bEnEdicion = false;
    	
    	bResaltarBajoPuntero=false;
    	
    	bMostrarMetafase=true;
    	bMostrarTipoEvolucion=true;
    	
    	// Lists for the transition graphics that enter and leave this node. Each constructor
    	// starts them empty.
    	transicionesEntrada = new ArrayList<TransicionPNode>();
    	transicionesSalida = new ArrayList<TransicionPNode>();

		colorFondo=null;
		colorTexto=null;
		colorBorde=Color.black;
		if (getTrFaseGrAsociada()!=null){
			colorFondo=getTrFaseGrAsociada().getColorFondo();
			colorTexto=getTrFaseGrAsociada().getColorTexto();
		}
		        
        faseGraficaAsociada = null;
    	// The placeholder text also sets the initial width: its 15 characters give 15 + 9 * 15 =
    	// 150 pixels, at position 120,120 with a height of 75.
    	sTexto="Sin descripci\u00f3n";
    	sizeFuenteTexto=15;

    	//dimensiones iniciales
        setBounds(120, 120, 15+9*sTexto.length(), 75);
        
        // Listeners and icon nodes are set up last, after the bounds. The icons are only created
        // and hidden here; because bPosicionarIconos starts true, the first paint places them.
        addListeners();
		addIconosHijos();
    }
    
    /**
     * Builds a node from a stored graphic record. Colours, name and geometry come from nuevaFase;
     * a null nuevaFase gives the same defaults as the other constructor.
     */
    public FasePNode(TrFaseGr nuevaFase, PCanvasModela pCanvas)
    {
    	super();
    	sTipo = "FA";
    	
    	canvas = pCanvas;
    	
    	arrPalabras = new ArrayList<String>(); 
    	arrLongitudSegmento = new ArrayList<Integer>(); 
    	arrLineas = new ArrayList<String>();
    	
    	bEnEdicion = false;
    	
    	bResaltarBajoPuntero=false;
    	    	
    	bMostrarMetafase=true;
    	bMostrarTipoEvolucion=true;
    	
    	transicionesEntrada = new ArrayList<TransicionPNode>();
    	transicionesSalida = new ArrayList<TransicionPNode>();

		colorFondo=null;
		colorTexto=null;
		colorBorde=Color.black;
						
		// Null colours are kept as null on purpose. At paint time a null colorFondo or colorTexto
		// means "use the metafase's colours".
		if (nuevaFase != null){
			colorFondo=nuevaFase.getColorFondo();
			colorTexto=nuevaFase.getColorTexto();
		}
		        
    	sizeFuenteTexto=15;

    	faseGraficaAsociada = nuevaFase;
		// sTexto is overwritten only when the record has a TrFase. Otherwise it keeps the value it
		// already had, and inicializarBounds reads its length.
		if (faseGraficaAsociada != null && faseGraficaAsociada.getTrFase() != null)
			sTexto=  faseGraficaAsociada.getNombre();
		
    	//dimensiones iniciales
		if (nuevaFase != null)
			inicializarBounds(nuevaFase.getX(), nuevaFase.getY(), 
					nuevaFase.getAncho(), nuevaFase.getAlto());
		else
			inicializarBounds();
		
		// Same order as the other constructor: the bounds must exist before the icons are later
		// positioned relative to them.
		addListeners();
		addIconosHijos();
    }
    
	/**
	 * Define el comportamiento ante diferentes eventos del nodo
	 */
	private void addListeners()
	{
		// One handler serves the whole node. A press is passed to onRightClick, which handles both
		// the right-click menu and the left double click. Moves drive highlighting and the hover
		// state of the "R" cell, and leaving the node clears both.
		addInputEventListener(new PBasicInputEventHandler(){
           	
			//Clic sobre la fase-------------------------------------------
			public void mousePressed(PInputEvent myEvent) 
            {
				// Both the right-click menu and the double-click editing start here, because
				// onRightClick looks at the button and click count itself.
				onRightClick(myEvent);
            }
           	//------------------------------------------------------------

           	public void mouseMoved(PInputEvent event) {
           		// While the canvas is re-attaching the start or end of a transition, the node
           		// under the pointer is highlighted to show it as the target. mouseExited clears
           		// the highlight again.
           		if (canvas != null && canvas.getModificaTransiciones() != null){
           			if (canvas.getModificaTransiciones().isModificandoFaseFinal() ||
           					canvas.getModificaTransiciones().isModificandoFaseInicial()){
           				aplicarResaltado(true);
           			}
           		}
           		
           		//comprueba si el puntero entra/sale del reutilizable
           		comprobarPunteroSobreReutilizable((int) event.getPosition().getX(), 
           				(int) event.getPosition().getY());

           	}

           	// Leaving the node drops the highlight and the "R" hover state together, so neither
           	// one lingers after the pointer is gone.
           	public void mouseExited(PInputEvent e)
           	{
           		aplicarResaltado(false);
           		
           		bCursorSobreReutilizable=false;
           		
           	}
		});
	}
	
    /**
     * Returns the graphic record's name, or "" when there is no record or no TrFase behind it. It
     * never returns null.
     */
    public String toString(){
        if (faseGraficaAsociada == null)
			return "";

        if (faseGraficaAsociada.getTrFase() == null)
			return "";

        return faseGraficaAsociada.getNombre();
    }
    
    /**
     * Changes only sTexto. The drawn name is read from the TrFase in drawSeccionFase, so this
     * value mainly matters for inicializarBounds, which sizes the box from its length.
     */
    public void setsText(String str){
    	sTexto=str;
    }

    public String getsTexto(){
    	return sTexto;
    }
        
    public boolean isEditando(){
    	return bEnEdicion;
    }
   
    public void updateBounds()
    {
        PBounds bounds = getBounds();
        setBounds(bounds);
    }
    
  //******************************************************************************************
    public void eliminar(){

    	// Interactive deletion. It asks through EliminarGraficoFaseJDialog whether to delete the
    	// phase and/or its transitions, then removes model entries and graphics in a fixed order.
    	// The order is: transitions that have no graphic, then transition graphics attached to
    	// this node, then this node, then tasks and the phase, then a final pass over stale
    	// transitions. Without a canvas it does nothing.
    	if (canvas == null) 
    		return;
    	
    	//Si no tiene modelo asociado, elimino solo el grafico
    	if (getTrFaseGrAsociada() == null){
    		// With no model behind the graphic there is nothing in the diagram to clean up, so
    		// only the node is removed and the dialog is skipped.
    		canvas.eliminarPNodoGrafico(this); 
    		return;
    	}
    	
    	//Si no tiene fase asociada, elimino solo el grafico
    	if (getTrFaseGrAsociada().getTrFase() == null){
    		canvas.eliminarPNodoGrafico(this); 
    		return;
    	}
    	
    	//decision del dialogo: eliminar la fase y/o las transiciones
    	boolean eliminarFase=false;
    	// Mode 1 is the normal dialog. Mode 2 tells the dialog that the phase is still referenced
    	// elsewhere. Unlike eliminar(boolean,boolean), this method does not force eliminarFase off
    	// in mode 2; it leaves that decision to the dialog.
    	boolean eliminarTransicion=false;
    	
    	//modo de trabajo del dialogo de eliminacion
    	//1----> modo normal (por defecto)
    	//2----> la fase tiene otras ocurrencias o se usa en transiciones sin grafico
    	int modoDeTrabajo=1;
    	
    	//para localizar transiciones sin gráficos relacionadas
    	ArrayList arrayTransiSinGraficos=null;
    	
    	//arraylist con los graficos asociados a la fase que se quiere borrar
    	ArrayList graficosAsociadosAlaFase=null;
    	// This lookup counts every "FA" graphic of the same TrFase, not just those in the current
    	// view. For example, two boxes for one phase give a size of 2 and therefore mode 2.
    	graficosAsociadosAlaFase=canvas.localizarGraficosFase(getTrFaseGrAsociada().getTrFase(),"FA");
   	
    	//Existen varias ocurrencias de la fase
    	if (graficosAsociadosAlaFase!=null && graficosAsociadosAlaFase.size()>1){
			modoDeTrabajo=2;
    	}
    	
    	//La fase se usa en transiciones de la definicion de procedimiento sin graficos
    	if (modoDeTrabajo!=2){
    		// Checked only when mode 1 still holds. A phase used by procedure transitions that
    		// have no graphic counts as still referenced.
    		if (canvas.getDiagrama()!=null)
    		if (canvas.getDiagrama().isFaseUtilizadaEnTransicionesDefProcSinGraficos(getTrFaseGrAsociada().getTrFase()))
    			modoDeTrabajo=2;
    	}
    	
    	// The choices are read straight after setVisible returns, so the dialog must be closed by
    	// then for isCancelado and the two flags to reflect the user's answer.
    	EliminarGraficoFaseJDialog delDialogo=new EliminarGraficoFaseJDialog();
    	delDialogo.setLocationRelativeTo(canvas);
    	delDialogo.setModoTrabajo(modoDeTrabajo);
    	delDialogo.setVisible(true);
    	
    	//Se cancela la eliminacion
    	if (delDialogo.isCancelado())
    		return;
    	
    	// Only these two answers drive the rest of the method. If both are false, only graphics
    	// are removed and the diagram's collections are left alone.
    	eliminarFase=delDialogo.eliminarFase();
    	eliminarTransicion=delDialogo.eliminarTransiciones();
    	
    	TrTransicionDefProcedimiento transiDefProcAux=null;
    	//nodo auxiliar para las transiciones sin grafico
    	TransicionPNode transiPNodeAux = null;
    	
    	//primero se tratan las transiciones sin graficos relacionadas con la fase
    	if ((eliminarFase || eliminarTransicion) && canvas.getDiagrama()!=null){    		
        
    		// The graphic-less transitions linked to this phase are handled first, because later
    		// steps only find transitions through their graphics. A transition counts as linked
    		// when it starts here, or ends here, or, for a bifurcation ("D"), has this phase among
    		// its end phases.
    		arrayTransiSinGraficos=canvas.obtenerTransiciones(false,true);
    		
    		TrTransicion transiSinGrafRelacionada=null;
    		TrFase faseFinvAux=null;
			for (int nS=0; nS < arrayTransiSinGraficos.size(); nS++){
						
				transiSinGrafRelacionada=(TrTransicion) arrayTransiSinGraficos.get(nS);
				
				//la transicion se origina en esta fase
				if (transiSinGrafRelacionada.getTrFaseIni()!=null && 
						transiSinGrafRelacionada.getTrFaseIni().getFASEID().longValue()==getTrFaseGrAsociada().getTrFase().getFASEID().longValue()){

	    			// A temporary TransicionPNode is built only so the two control checks can run
	    			// on the model transition. If either check fails, the whole method returns at
	    			// once and nothing removed so far is put back.
	    			transiPNodeAux=new TransicionPNode(transiSinGrafRelacionada.getTIPO(),canvas);
	    			transiPNodeAux.setTrTransicion(transiSinGrafRelacionada);
		    														
					//Si no podemos establecer la propiedad automática ----> salgo
					if (!transiPNodeAux.controlRelacionEnPlazosSimple()){
						return;
					}

					//Si no podemos establecer la propiedad automática ----> salgo
					if (!transiPNodeAux.controlRelacionEnPlazosCompuestos()){
						return;
					}					
					
					// The procedure's record for the transition is found by getID() and removed
					// first. The transition itself leaves getTransicionesInvolucradas() only when
					// obtenerAparicionesDeTransicion reports zero remaining uses.
					if (canvas.getDiagrama().getTransicionesDelProcInvolucradas()!=null){
						
						transiDefProcAux=(TrTransicionDefProcedimiento) canvas.getDiagrama().getTransicionesDelProcInvolucradas().
						getTransicionDefProcedimiento(transiSinGrafRelacionada.getID());
						
						if (transiDefProcAux!=null)
							canvas.getDiagrama().getTransicionesDelProcInvolucradas().remove(transiDefProcAux);
					}
					
					if (canvas.getDiagrama().obtenerAparicionesDeTransicion(transiSinGrafRelacionada)==0)
						if (canvas.getDiagrama().getTransicionesInvolucradas()!= null)
							canvas.getDiagrama().getTransicionesInvolucradas().remove(transiSinGrafRelacionada);
				}
				
				//Transicion con fase fin
				if (!transiSinGrafRelacionada.getTIPO().equals("D")){
						
					// Every type except "D" has a single end phase. A transition that both starts
					// and ends here passes this test as well as the one above, so it goes through
					// the checks twice.
					if (transiSinGrafRelacionada.getFaseFin()!=null && 
							transiSinGrafRelacionada.getFaseFin().getFASEID().longValue()==getTrFaseGrAsociada().getTrFase().getFASEID().longValue()){
						
		    			transiPNodeAux=new TransicionPNode(transiSinGrafRelacionada.getTIPO(),canvas);
		    			transiPNodeAux.setTrTransicion(transiSinGrafRelacionada);
			    														
						//Si no podemos establecer la propiedad automática ----> salgo
						if (!transiPNodeAux.controlRelacionEnPlazosSimple()){
							return;
						}
		
						//Si no podemos establecer la propiedad automática ----> salgo
						if (!transiPNodeAux.controlRelacionEnPlazosCompuestos()){
							return;
						}					
						
						if (canvas.getDiagrama().getTransicionesDelProcInvolucradas()!=null){
							
							transiDefProcAux=(TrTransicionDefProcedimiento) canvas.getDiagrama().getTransicionesDelProcInvolucradas().
							getTransicionDefProcedimiento(transiSinGrafRelacionada.getID());
							
							if (transiDefProcAux!=null)
								canvas.getDiagrama().getTransicionesDelProcInvolucradas().remove(transiDefProcAux);
						}
						
						if (canvas.getDiagrama().obtenerAparicionesDeTransicion(transiSinGrafRelacionada)==0)
							if (canvas.getDiagrama().getTransicionesInvolucradas()!= null)
								canvas.getDiagrama().getTransicionesInvolucradas().remove(transiSinGrafRelacionada);						
					}
						
				}
				//Bifurcacion
				else{
					// For a bifurcation, each end phase in getConjuntoFasesFin() is compared by
					// FASEID. A match runs the same checks and removals as the single-end case.
					if (transiSinGrafRelacionada.getConjuntoFasesFin()!=null){
						for (int nD=0; nD < transiSinGrafRelacionada.getConjuntoFasesFin().obtenerNumRegistros(); nD++){
							faseFinvAux=(TrFase) transiSinGrafRelacionada.getConjuntoFasesFin().obtenerDato(nD);
							if (faseFinvAux.getFASEID().longValue()==getTrFaseGrAsociada().getTrFase().getFASEID().longValue()){
							
								transiPNodeAux=new TransicionPNode(transiSinGrafRelacionada.getTIPO(),canvas);
								transiPNodeAux.setTrTransicion(transiSinGrafRelacionada);
					    		
				    			//Si no podemos establecer la propiedad automática ----> salgo
				    			if (!transiPNodeAux.controlRelacionEnPlazosSimple()){
				    				return;
				    			}
		
				    			//Si no podemos establecer la propiedad automática ----> salgo
				    			if (!transiPNodeAux.controlRelacionEnPlazosCompuestos()){
				    				return;
				    			}	
						    						
								if (canvas.getDiagrama().getTransicionesDelProcInvolucradas()!=null){
									
									transiDefProcAux=(TrTransicionDefProcedimiento) canvas.getDiagrama().getTransicionesDelProcInvolucradas().
									getTransicionDefProcedimiento(transiSinGrafRelacionada.getID());
									
									if (transiDefProcAux!=null)
										canvas.getDiagrama().getTransicionesDelProcInvolucradas().remove(transiDefProcAux);
								}
								
								if (canvas.getDiagrama().obtenerAparicionesDeTransicion(transiSinGrafRelacionada)==0)
									if (canvas.getDiagrama().getTransicionesInvolucradas()!= null)
										canvas.getDiagrama().getTransicionesInvolucradas().remove(transiSinGrafRelacionada);
						}
					}
				}	
				}
			}
    	}
    	
    	//referencia a las transicion(es) asociada a la fase a eliminar
    	TransicionPNode transiRelacionada=null;
    	
    	//arraylist con los graficos transi.
    	//asociada a la fase que se quiere borrar
    	ArrayList transicionesAborrar=canvas.localizarGraficosTransicionRelacionados(getTrFaseGrAsociada().getID(),"FA");
    	
    	// Each transition graphic attached to this graphic record's ID is handled according to the
    	// type of its model transition. A graphic without a model transition takes the last
    	// branch, which goes through its start node.
    	for (int nt=0; nt<transicionesAborrar.size(); nt++){
    		
    		transiRelacionada=(TransicionPNode)transicionesAborrar.get(nt);
			
    		if (transiRelacionada.getTrTransicion()!=null){
    		
	    		//referencia a nodo grafico
	    		PNodoGrafico nodoABorrar=null;
	    		
	    		// The vertex handles are removed before anything else touches the transition
	    		// graphic, so none are left on the canvas once it disappears.
	    		transiRelacionada.eliminarHandlesVertices();
	    		
	    		
	    		//Transicion normal (objeto transicion)
	    		if (transiRelacionada.getTrTransicion().getTIPO().equals("N")){
	
	    			// The condition reduces to "either flag is set". Model cleanup then follows
	    			// the same pattern as above: control checks, the procedure record, and the
	    			// transition if it has no remaining uses.
	    			if (canvas.getDiagrama()!=null && (eliminarFase || (!eliminarFase && eliminarTransicion))){
	    				
		    			//Si no podemos establecer la propiedad automática ----> salgo
		    			if (!transiRelacionada.controlRelacionEnPlazosSimple()){
		    				return;
		    			}

		    			//Si no podemos establecer la propiedad automática ----> salgo
		    			if (!transiRelacionada.controlRelacionEnPlazosCompuestos()){
		    				return;
		    			}	
				    						
						if (canvas.getDiagrama().getTransicionesDelProcInvolucradas()!=null){
							
							transiDefProcAux=(TrTransicionDefProcedimiento) canvas.getDiagrama().getTransicionesDelProcInvolucradas().
							getTransicionDefProcedimiento(transiRelacionada.getTrTransicion().getID());
							
							if (transiDefProcAux!=null)
								canvas.getDiagrama().getTransicionesDelProcInvolucradas().remove(transiDefProcAux);
						}
						
						if (canvas.getDiagrama().obtenerAparicionesDeTransicion(transiRelacionada.getTrTransicion())==0)
							if (canvas.getDiagrama().getTransicionesInvolucradas()!= null)
								canvas.getDiagrama().getTransicionesInvolucradas().remove(transiRelacionada.getTrTransicion());												
	    			}
	    		}
	    		else if (!transiRelacionada.getTrTransicion().getTIPO().equals("EN") && 
	    				!transiRelacionada.getTrTransicion().getTIPO().equals("ES") && 
	    				!transiRelacionada.getTrTransicion().getTIPO().equals("I")) {
	    				
	    				//Transicion con fase fin (objeto transicion)
	    				if (transiRelacionada.getTrTransicion().getTIPO().equals("F")){
	        				
	    					// For type "F", the model cleanup below runs only when one of the
	    					// flags is set. The graphic at the transition's end is removed
	    					// afterwards whatever the flags say.
	    					if (canvas.getDiagrama()!=null && (eliminarFase || (!eliminarFase && eliminarTransicion))){
	    	    				
	    		    			//Si no podemos establecer la propiedad automática ----> salgo
	    		    			if (!transiRelacionada.controlRelacionEnPlazosSimple()){
	    		    				return;
	    		    			}

	    		    			//Si no podemos establecer la propiedad automática ----> salgo
	    		    			if (!transiRelacionada.controlRelacionEnPlazosCompuestos()){
	    		    				return;
	    		    			}	
	    				    						
	    						if (canvas.getDiagrama().getTransicionesDelProcInvolucradas()!=null){
	    							
	    							transiDefProcAux=(TrTransicionDefProcedimiento) canvas.getDiagrama().getTransicionesDelProcInvolucradas().
	    							getTransicionDefProcedimiento(transiRelacionada.getTrTransicion().getID());
	    							
	    							if (transiDefProcAux!=null)
	    								canvas.getDiagrama().getTransicionesDelProcInvolucradas().remove(transiDefProcAux);
	    						}
	    						
	    						if (canvas.getDiagrama().obtenerAparicionesDeTransicion(transiRelacionada.getTrTransicion())==0)
	    							if (canvas.getDiagrama().getTransicionesInvolucradas()!= null)
	    								canvas.getDiagrama().getTransicionesInvolucradas().remove(transiRelacionada.getTrTransicion());												
	    					}
	
		            		// The end node is taken directly from the transition graphic if it is
		            		// set. Otherwise it is looked up by the ID of the graphic record's
		            		// final end.
		            		if (transiRelacionada.getPNodoGraficoFaseFin()!=null){
		            			canvas.eliminarPNodoGrafico(transiRelacionada.getPNodoGraficoFaseFin());
		            		}
		            		else if (transiRelacionada.getTransicionGr()!=null &&
		            				transiRelacionada.getTransicionGr().getGraficoExtremoFinal()!=null){
		            			nodoABorrar=canvas.localizarGraficoFase(
		            					transiRelacionada.getTransicionGr().getGraficoExtremoFinal().getID());
		            			canvas.eliminarPNodoGrafico(nodoABorrar);
		            		}
		    		}
	    				//Bifurcacion (objeto transicion)
	    				else if(transiRelacionada.getTrTransicion().getTIPO().equals("D")){
	    					// For type "D", the check on the start node's own type decides the
	    					// role of this phase. If the start node is not itself a "D" graphic,
	    					// this phase feeds the bifurcation, and the bifurcation node plus all
	    					// of its branches go. Otherwise this phase is one branch end, and only
	    					// that branch is detached from the model.
	    					if (transiRelacionada.getPNodoGraficoFaseIni()!=null){
	    			
	    						if (!transiRelacionada.getPNodoGraficoFaseIni().getTipo().equals("D")){
	    							
	    	    					if (canvas.getDiagrama()!=null && (eliminarFase || (!eliminarFase && eliminarTransicion))){
	    	    	    				
	    	    		    			//Si no podemos establecer la propiedad automática ----> salgo
	    	    		    			if (!transiRelacionada.controlRelacionEnPlazosSimple()){
	    	    		    				return;
	    	    		    			}

	    	    		    			//Si no podemos establecer la propiedad automática ----> salgo
	    	    		    			if (!transiRelacionada.controlRelacionEnPlazosCompuestos()){
	    	    		    				return;
	    	    		    			}	
	    	    				    						
	    	    						if (canvas.getDiagrama().getTransicionesDelProcInvolucradas()!=null){
	    	    							
	    	    							transiDefProcAux=(TrTransicionDefProcedimiento) canvas.getDiagrama().getTransicionesDelProcInvolucradas().
	    	    							getTransicionDefProcedimiento(transiRelacionada.getTrTransicion().getID());
	    	    							
	    	    							if (transiDefProcAux!=null)
	    	    								canvas.getDiagrama().getTransicionesDelProcInvolucradas().remove(transiDefProcAux);
	    	    						}
	    	    						
	    	    						if (canvas.getDiagrama().obtenerAparicionesDeTransicion(transiRelacionada.getTrTransicion())==0)
	    	    							if (canvas.getDiagrama().getTransicionesInvolucradas()!= null)
	    	    								canvas.getDiagrama().getTransicionesInvolucradas().remove(transiRelacionada.getTrTransicion());												
	    	    					}
	    							
				            		// The bifurcation node is the transition's end graphic if set.
				            		// Otherwise it is the "D" graphic found for the transition's
				            		// start phase.
				            		if (transiRelacionada.getPNodoGraficoFaseFin()!=null){
				            			nodoABorrar=transiRelacionada.getPNodoGraficoFaseFin();
				            		}
				            		else{
				            			nodoABorrar=canvas.localizarGraficoFase(transiRelacionada.getTrTransicion().
				            						getTrFaseIni(),"D"); 
				            		}
	    							
				            		canvas.eliminarPNodoGrafico(nodoABorrar); 
				            		
	    							//Borro las transiciones involucradas con esta fase en la bifurcación
	    							TransicionPNode transiAborrar=null;
	    							PNodoGrafico graficoAuxFaseFin=null;
	    							
	    							//para cada fin de la bifurcación
			            			for (int f=0; f<transiRelacionada.getTrTransicion().getConjuntoFasesFin().obtenerNumRegistros();f++){
				            			
			            				//recuperamos el grafico de la fase fin
			            				graficoAuxFaseFin=canvas.localizarGraficoFase((TrFase) 
			            						transiRelacionada.getTrTransicion().getConjuntoFasesFin().obtenerDato(f));
			            				
			            				// Each branch graphic is identified by three values: the
			            				// transition's TRANID, the bifurcation node's record ID,
			            				// and the record ID of that end phase's graphic.
			            				if (graficoAuxFaseFin!=null){
			            					//tramo de la bifurcacion entre el nodo a borrar y la fase fin
			            					transiAborrar=canvas.localizarGraficoTransicion(
			            									transiRelacionada.getTrTransicion().getTRANID(),nodoABorrar.getTrFaseGrAsociada().getID(),
			            									graficoAuxFaseFin.getTrFaseGrAsociada().getID());
			            					
			            				}

		    							canvas.eliminarPNodoGrafico(transiAborrar); 
				            		}
	    							
	    						}
	    						else{
	    							// Branch-end case: this phase's TrFase is taken out of the
	    							// bifurcation's end set, and the simple plazo tied to its
	    							// FASEID is dropped from the procedure record. Here the record
	    							// is looked up by getTRANID() as a double rather than by
	    							// getID().
	    							if (transiRelacionada.getTrTransicion().getConjuntoFasesFin()!=null){
		    							
	    								//se quita la fase fin del conjunto de fases fin de la bifurcacion
		    							if (transiRelacionada.getPNodoGraficoFaseFin()!=null)
		    								transiRelacionada.getTrTransicion().getConjuntoFasesFin().remove(transiRelacionada.getPNodoGraficoFaseFin().getTrFaseGrAsociada().getTrFase());
		    							
		    							//se quita el plazo simple asociado a la fase fin
			    						if (canvas.getDiagrama().getTransicionesDelProcInvolucradas()!=null){
			    						TrTransicionDefProcedimiento	transiProc=(TrTransicionDefProcedimiento)canvas.getDiagrama().getTransicionesDelProcInvolucradas().
			    								getTransicionDefProcedimiento(transiRelacionada.getTrTransicion().getTRANID().doubleValue());
			    						
			    						//transicion existe
			    						if (transiProc!= null)
				    						if (transiRelacionada.getPNodoGraficoFaseFin()!=null &&
				    								transiRelacionada.getPNodoGraficoFaseFin().getTrFaseGrAsociada()!=null &&
				    								transiRelacionada.getPNodoGraficoFaseFin().getTrFaseGrAsociada().getTrFase()!=null)
				    								transiProc.removePlazoSimpleAsociadoAFase(transiRelacionada.getPNodoGraficoFaseFin().getTrFaseGrAsociada().getTrFase().getFASEID());
			    						}
	    							}
	    						}
	    					}
	    				}
	    				//Union
	    				else if(transiRelacionada.getTrTransicion().getTIPO().equals("U")){
	    					// Union transitions ("U") only get model cleanup. No related node is
	    					// deleted for them here.
	    					if (canvas.getDiagrama()!=null && (eliminarFase || (!eliminarFase && eliminarTransicion))){
	    	    				
	    		    			//Si no podemos establecer la propiedad automática ----> salgo
	    		    			if (!transiRelacionada.controlRelacionEnPlazosSimple()){
	    		    				return;
	    		    			}

	    		    			//Si no podemos establecer la propiedad automática ----> salgo
	    		    			if (!transiRelacionada.controlRelacionEnPlazosCompuestos()){
	    		    				return;
	    		    			}	
	    				    						
	    						if (canvas.getDiagrama().getTransicionesDelProcInvolucradas()!=null){
	    							
	    							transiDefProcAux=(TrTransicionDefProcedimiento) canvas.getDiagrama().getTransicionesDelProcInvolucradas().
	    							getTransicionDefProcedimiento(transiRelacionada.getTrTransicion().getID());
	    							
	    							if (transiDefProcAux!=null)
	    								canvas.getDiagrama().getTransicionesDelProcInvolucradas().remove(transiDefProcAux);
	    						}
	    						
	    						if (canvas.getDiagrama().obtenerAparicionesDeTransicion(transiRelacionada.getTrTransicion())==0)
	    							if (canvas.getDiagrama().getTransicionesInvolucradas()!= null)
	    								canvas.getDiagrama().getTransicionesInvolucradas().remove(transiRelacionada.getTrTransicion());											
	    					}
	    				}	
	    		}
	    		else{
						if (canvas.getDiagrama()!=null && (eliminarFase || (!eliminarFase && eliminarTransicion))){
		    				
			    			//Si no podemos establecer la propiedad automática ----> salgo
			    			if (!transiRelacionada.controlRelacionEnPlazosSimple()){
			    				return;
			    			}

			    			//Si no podemos establecer la propiedad automática ----> salgo
			    			if (!transiRelacionada.controlRelacionEnPlazosCompuestos()){
			    				return;
			    			}	
					    						
							if (canvas.getDiagrama().getTransicionesDelProcInvolucradas()!=null){
								
								transiDefProcAux=(TrTransicionDefProcedimiento) canvas.getDiagrama().getTransicionesDelProcInvolucradas().
								getTransicionDefProcedimiento(transiRelacionada.getTrTransicion().getID());
								
								if (transiDefProcAux!=null)
									canvas.getDiagrama().getTransicionesDelProcInvolucradas().remove(transiDefProcAux);
							}
							
							if (canvas.getDiagrama().obtenerAparicionesDeTransicion(transiRelacionada.getTrTransicion())==0)
								if (canvas.getDiagrama().getTransicionesInvolucradas()!= null)
									canvas.getDiagrama().getTransicionesInvolucradas().remove(transiRelacionada.getTrTransicion());												
						}

	    				if (transiRelacionada.getPNodoGraficoFaseIni()!=null){
	            			canvas.eliminarPNodoGrafico(transiRelacionada.getPNodoGraficoFaseIni());
	    				}
	    				else if (transiRelacionada.getTransicionGr()!=null &&
	    						transiRelacionada.getTransicionGr().getGraficoExtremoInicial()!=null){
	            			nodoABorrar=canvas.localizarGraficoFase(transiRelacionada.getTransicionGr().
	            					getGraficoExtremoInicial().getID());
	            			canvas.eliminarPNodoGrafico(nodoABorrar);
	    				}

	    		}
    		}
    		//transicion grafica sin objeto transicion asociado
    		else if (transiRelacionada.getTrTransicion()==null){
    			// A graphic with no model transition is handled through its start node. Every
    			// one-way transition graphic leaving that node is checked, removed and cleaned
    			// from the diagram, and then the start node itself goes.
    			TransicionPNode transiTmp=null;
    			ArrayList transicionesTmp=canvas.localizarGraficosTransicionUni(transiRelacionada.getPNodoGraficoFaseIni().getTrFaseGrAsociada().getID());
    			for (int ntmp=0; ntmp<transicionesTmp.size(); ntmp++){
    				transiTmp=(TransicionPNode)transicionesTmp.get(ntmp);
    				
	    			//Si no podemos establecer la propiedad automática ----> salgo
	    			if (!transiTmp.controlRelacionEnPlazosSimple()){
	    				return;
	    			}

	    			//Si no podemos establecer la propiedad automática ----> salgo
	    			if (!transiTmp.controlRelacionEnPlazosCompuestos()){
	    				return;
	    			}	
	    			
    		    	canvas.eliminarPNodoGrafico(transiTmp);    					
    					
    		    	if (canvas.getDiagrama()!=null && (eliminarFase || (!eliminarFase && eliminarTransicion))){	
						if (canvas.getDiagrama().getTransicionesDelProcInvolucradas()!=null){
							
							transiDefProcAux=(TrTransicionDefProcedimiento) canvas.getDiagrama().getTransicionesDelProcInvolucradas().
							getTransicionDefProcedimiento(transiTmp.getTrTransicion().getID());
							
							if (transiDefProcAux!=null)
								canvas.getDiagrama().getTransicionesDelProcInvolucradas().remove(transiDefProcAux);
						}
						
						if (canvas.getDiagrama().obtenerAparicionesDeTransicion(transiTmp.getTrTransicion())==0)
							if (canvas.getDiagrama().getTransicionesInvolucradas()!= null)
								canvas.getDiagrama().getTransicionesInvolucradas().remove(transiTmp.getTrTransicion()); 
    		    	}
    			}	
    			canvas.eliminarPNodoGrafico(transiRelacionada.getPNodoGraficoFaseIni());
    		}
    		
    		// The transition graphic is removed last in each pass, after the nodes that depend on
    		// it.
    		canvas.eliminarPNodoGrafico(transiRelacionada);
    	}

		// This node goes only after all attached transitions are handled, so no transition graphic
		// is left pointing at a removed node.
		canvas.eliminarPNodoGrafico(this);
		
	    //Si se elimina el objeto fase, se sacan de los arrays del diagrama: 
		//tareas involucradas y fase involucrada
		if (eliminarFase)
		if (canvas.getDiagrama()!=null){
							
				//se eliminan las tareas asociadas a la fase
				if (canvas.getDiagrama().getTareaFaseDefProcInvolucradas()!=null && 
						canvas.getDiagrama().getTareaFaseDefProcInvolucradas().obtenerNumRegistros()>0){
					TrTareaEnFaseDefProcedimiento tareaProcAux=null;
					
					// The list is walked from the end because entries are removed while looping.
					// Removing index t only shifts entries that have already been visited.
					for (int t=(canvas.getDiagrama().getTareaFaseDefProcInvolucradas().getListaDatos().size()-1); t>=0; t--){
						tareaProcAux = (TrTareaEnFaseDefProcedimiento) canvas.getDiagrama().getTareaFaseDefProcInvolucradas().
						getListaDatos().get(t);
						if (tareaProcAux.getTareaEnFase()!= null){
							if (tareaProcAux.getTareaEnFase().getFase().getFASEID().longValue()==
								getTrFaseGrAsociada().getTrFase().getFASEID().longValue()){
								
								//Elimino la tarea
								canvas.getDiagrama().getTareaFaseDefProcInvolucradas().remove(tareaProcAux);
							}
						}
					}
				}
			
				//elimina la fase del diagrama
				if (canvas.getDiagrama().getFasesInvolucradas()!= null)
					canvas.getDiagrama().getFasesInvolucradas().remove(getTrFaseGrAsociada().getTrFase());			
		
		}
				
		//se borran las transiciones que referencian a la fase eliminada
		if (eliminarFase || eliminarTransicion)
    	if (canvas.getDiagrama()!=null)
    	if (canvas.getDiagrama().getTransicionesInvolucradas()!=null){ 			
    	
    		// Final sweep over all diagram transitions. Any transition whose start phase, end
    		// phase or bifurcation end phase has this FASEID is removed, unless
    		// isTransicionAsociadaAProcedimiento keeps it. This catches transitions the earlier
    		// passes did not reach.
    		if (canvas.getDiagrama().getTransicionesInvolucradas().obtenerNumRegistros()>0){
    			TrTransicion transiEliminar=null;
    			
    			// Again walked backwards, since remove() shortens the list inside the loop.
    			for (int t=(canvas.getDiagrama().getTransicionesInvolucradas().getListaDatos().size()-1); t>=0; t--){
    				
    				transiEliminar = (TrTransicion) canvas.getDiagrama().getTransicionesInvolucradas().
    				getListaDatos().get(t);
    				
    				//solo si la transicion no es utilizada por alguna def. de procedimiento
    				if (!canvas.getDiagrama().isTransicionAsociadaAProcedimiento(transiEliminar)){
        			
		    			//Si la transicion proviene de la fase que vamos a borrar-->ELIMINAMOS
		    			if (transiEliminar.getTrFaseIni()!=null && 
		    					transiEliminar.getTrFaseIni().getFASEID().longValue()==
		    						getTrFaseGrAsociada().getTrFase().getFASEID().longValue()){
		    				canvas.getDiagrama().getTransicionesInvolucradas().remove(transiEliminar);
		    			}
		    			
		    			//Si la transicion no es bifurcación
		    			if (!transiEliminar.getTIPO().equals("D")){
		    				//Si la transicion llega a la fase que vamos a borrar-->ELIMINAMOS
		    				if (transiEliminar.getFaseFin()!=null && 
		    						transiEliminar.getFaseFin().getFASEID().longValue()==getTrFaseGrAsociada().getTrFase().getFASEID().longValue()){
		    					canvas.getDiagrama().getTransicionesInvolucradas().remove(transiEliminar);
		    				}
		    			}
		    			//Bifurcacion
		    			else if (transiEliminar.getConjuntoFasesFin()!=null){
		    				// A bifurcation has no single end, so each of its end phases is
		    				// compared in turn.
		    				TrFase faseFinvAux=null;
		    				for (int nD=0; nD < transiEliminar.getConjuntoFasesFin().obtenerNumRegistros(); nD++){
		    					faseFinvAux=(TrFase) transiEliminar.getConjuntoFasesFin().obtenerDato(nD);
		    					if (faseFinvAux.getFASEID().longValue()==getTrFaseGrAsociada().getTrFase().getFASEID().longValue())
		    						canvas.getDiagrama().getTransicionesInvolucradas().remove(transiEliminar);
		    				}
		    			}
		    		}
    			}
    		}
		}
    	
		((PSelectionEventHandler) canvas.getSelectionEventHandler()).unselectAll();
    }
    
    //******************************************************************************************
    private void editarNombreFase(){
    	
    	//Si no tiene modelo asociado, no permitimos modificar
    	if (getTrFaseGrAsociada()==null)return;
    	
    	//Si no tiene fase asociada, no permitimos editar
    	if (getTrFaseGrAsociada().getTrFase()==null) return;
    	
    	// Set before the field is created, because paint repositions the field only while
    	// bEnEdicion is true. cancelarEdicionNombreFase sets it back to false.
    	bEnEdicion=true;

    	// A new field is built for each edit and placed over the node on the Swing canvas, not
    	// inside the Piccolo scene. The font is the post-it font at the inherited edit size.
    	textEdit = new JFiltroTextField();
        textEdit.setCambiarColorAlModificar(false);
        textEdit.setFont(ModelaConf.getFuentePostIt().deriveFont(nSizeLetraEdicion));
        textEdit.establecerTipografia(1);
        textEdit.setTipoFiltro(1);
        textEdit.setNumItems(50);
        textEdit.setHorizontalAlignment(SwingConstants.CENTER);
        textEdit.setText(getTrFaseGrAsociada().getTrFase().getNOMBRE());
        textEdit.setBackground(Color.WHITE);
        textEdit.setForeground(Color.BLACK);
        
        //colores de la metafase, salvo que el grafico tenga los suyos
        if (	
        		getTrFaseGrAsociada().getTrFase().getMETAFASE()!=null && 
        		getTrFaseGrAsociada().getTrFase().getMETAFASE().getPropiedadesGraficas()!=null){
        	// Colour priority is white on black first, then the metafase's colours, then the
        	// graphic's own colours. The last assignment wins, matching the order drawGraficoFase
        	// uses for the fill.
        	textEdit.setBackground(getTrFaseGrAsociada().getTrFase().getMETAFASE().
        			getPropiedadesGraficas().getColorFondo());
        	textEdit.setForeground(getTrFaseGrAsociada().getTrFase().getMETAFASE().
        			getPropiedadesGraficas().getColorTexto());
        }            
        if (colorFondo != null)textEdit.setBackground(colorFondo);
        if (colorTexto != null)textEdit.setForeground(colorTexto);
        textEdit.setVisible(true);
        	        
        // Placed before the field is added, using the node's current global bounds. Later paints
        // move it again as the view pans or zooms.
        posicionarTextEdit();

        //Intro valida la edicion, Escape la cancela
        textEdit.addKeyListener(new KeyAdapter() {
        	// Enter and Escape are detected through keyTyped characters. Enter saves through
        	// validation, and Escape drops the field without saving.
        	public void keyTyped(KeyEvent anEvent) {
            	//Se valida la edición
            	if (anEvent.getKeyChar() == '\n')
            		validarEdicionNombreFase();
            	//Se cancela la edición
            	else if (anEvent.getKeyChar() == (char)KeyEvent.VK_ESCAPE)
            		cancelarEdicionNombreFase();
        	}
        });
        
        //al perder el foco se valida; si no es valido, vuelve el foco
        textEdit.addFocusListener(new FocusAdapter()
            {
                // Every failing validation has already called cancelarEdicionNombreFase, which
                // nulls textEdit. That is why the refocus is guarded by a null check. After Enter
                // succeeds, the removed field may lose focus and validate again; with textEdit
                // null, that second call only cancels.
                public void focusLost(FocusEvent e)
                {
                	//le reasignamos el foco al campo text
                	if (!validarEdicionNombreFase()){
                		if (textEdit!=null){
                		textEdit.requestFocus();
                		textEdit.selectAll();
                		}
                	}
                }
            });
                     
        // Adding the field to the canvas makes it a real Swing child. cancelarEdicionNombreFase
        // later finds it by type and removes it.
        canvas.add(textEdit);
        
        if (textEdit !=null){
        	textEdit.requestFocus();
        	textEdit.selectAll();
        }

    }
    
    /**
     * Maps the node's name area from scene coordinates to canvas pixels so the Swing field covers
     * it at any pan or zoom. It does nothing unless an edit is running and the field exists.
     */
    private void posicionarTextEdit(){

    	if (!bEnEdicion)return;
    	if (textEdit ==null)return;
    	
    	// The field starts 20% down the box, below the metafase band. Its height runs to the
    	// bottom edge, which is 80% of the height. For a 75-high box that is 15 below the top and
    	// 60 high.
    	double posXtextEdit = getGlobalBounds().getX();
    	double posYtextEdit = getGlobalBounds().getOrigin().getY() + 
    		0.20 *getGlobalBounds().getSize().getHeight();
    	double altoTextEdit = getGlobalBounds().getY() + 
    		(int)getGlobalBounds().getHeight()-posYtextEdit;
    	
    	//si se muestra el reutilizable, se descuenta su seccion
        if (	bMostrarTipoEvolucion && getTrFaseGrAsociada()!=null && 
        	getTrFaseGrAsociada().getTrFase()!=null   && 
        	getTrFaseGrAsociada().getTrFase().getTIPOEVOL()!=null ){
    		// With the reutilizable band shown, another 20% comes off. The 75-high example then
    		// gives a 45-high field.
    		altoTextEdit -= 0.2 *getGlobalBounds().getSize().getHeight();
        }
    	
    	double anchoTextEdit = getGlobalBounds().getWidth();                
        
        double gbX,vbX,dAncho;
        // x is converted as (globalX - viewOriginX) * canvasWidth / viewWidth. For example, a node
        // at x = 300 with the view origin at 100, a view width of 800 and a canvas width of 400
        // gives (200 * 400) / 800 = 100 pixels.
        gbX=posXtextEdit - canvas.getCamera().getViewBounds().getOrigin().getX();
        vbX=canvas.getCamera().getViewBounds().getWidth();
        dAncho=canvas.getWidth();
        posXtextEdit=(double) (gbX*dAncho)/(vbX);
        
        double gbY,vbY,dAlto;
        gbY=posYtextEdit - canvas.getCamera().getViewBounds().getOrigin().getY();
        vbY=canvas.getCamera().getViewBounds().getHeight();
        dAlto=canvas.getHeight();
        posYtextEdit=(double) (gbY*dAlto)/(vbY);
        
        
        // Width and height are scaled by the camera's view scale and truncated to whole pixels.
        anchoTextEdit = (int)(anchoTextEdit*canvas.getCamera().getViewScale());
        altoTextEdit = (int)(altoTextEdit*canvas.getCamera().getViewScale());
        
        // Small fields are enlarged so the name can still be typed. For example, 90 by 30 (area
        // 2700) becomes 100 by 40. A field of 4000 square pixels or more keeps its size and loses
        // its border.
        if (anchoTextEdit*altoTextEdit < 4000.0){
        	if (anchoTextEdit < 100.0)  anchoTextEdit=100.0;
        	if (altoTextEdit < 40.0)  altoTextEdit=40.0;
        } else{
        	textEdit.setBorder(null);
        }
        
        // The one-pixel inset keeps the node's drawn border visible around the field.
        textEdit.setBounds((int)posXtextEdit+1,(int)posYtextEdit+1, 
            (int)anchoTextEdit-1, (int)altoTextEdit-1);

    }
    
    /**
     * Removes every JTextField child of the canvas, not only this node's, and then clears the edit
     * state. This is the single exit path for both cancel and successful validation.
     */
    void cancelarEdicionNombreFase(){
		for (int nC=0; nC<canvas.getComponents().length; nC++)
			if (canvas.getComponent(nC) instanceof JTextField)
				canvas.remove(nC);

		textEdit=null;
		
		canvas.repaint();
		
		bEnEdicion=false;
    }
    
    /**
     * Returns true only when the new name was stored. Every false path first cancels the edit, so
     * a failed attempt never leaves the field on screen.
     */
    boolean validarEdicionNombreFase(){

    	if (textEdit==null){
    		cancelarEdicionNombreFase();
    		return false;
    	}
    	if (canvas.getDiagrama()==null){
    		cancelarEdicionNombreFase();
    		return false;
    	}
    	if (canvas.getDiagrama().getFasesInvolucradas()==null){
    		cancelarEdicionNombreFase();
    		return false;
    	}
    	if (canvas.getDiagrama().getFasesInvolucradas().getListaDatos()==null){
    		cancelarEdicionNombreFase();
    		return false;
    	}
    	//si no ha indicado nombre
        if (textEdit.getText().equals("")){
        	cancelarEdicionNombreFase();
            JOptionPane.showMessageDialog(canvas,
						      "Imposible modificar:\n"
						      + "Debe indicar un nombre."
						      ,"Atenci\u00f3n"
						      ,JOptionPane.WARNING_MESSAGE);
            
            return false; //No cambio el nombre
        }       
    	//si ha modificado el nombre, se comprueba que no exista otra fase con el mismo
        if (!textEdit.getText().equals(getTrFaseGrAsociada().getTrFase().getNOMBRE())){
        	
        	// A throwaway TrFase carrying only the new name is passed to existeElemento on the
        	// diagram's phase set. A non-null result means the name is taken.
        	TrFase faseValidar = new TrFase();
        	
        	faseValidar.setNOMBRE(textEdit.getText());
        	
        	if (((ConjuntoDatosFase)canvas.getDiagrama().getFasesInvolucradas()).existeElemento(faseValidar, true)!=null){
            	cancelarEdicionNombreFase();
                JOptionPane.showMessageDialog(canvas,
						      "Imposible modificar:\n"
						      + "Ya existe una fase con el nombre indicado."
						      ,"Atenci\u00f3n"
						      ,JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }       

        getTrFaseGrAsociada().getTrFase().setNOMBRE(textEdit.getText());

        // A description still holding the "--" placeholder is replaced with the new name.
        if (getTrFaseGrAsociada().getTrFase().getDESCRIPCION().equals("--"))
        	getTrFaseGrAsociada().getTrFase().setDESCRIPCION(textEdit.getText());
        
    	//se cancela la edicion para liberar el campo de texto
        cancelarEdicionNombreFase();
        // The canvas is notified only after the edit field is gone and the name is stored.
        canvas.graficoModificado(this);
    	
    	return true;
    }

  //******************************************************************************************
    public void addIconosHijos()
    {
    	
    	// The number passed to each ImagenPNode is its image type. crearIcono compares
    	// getTipoImagen() against the same numbers, so the two must stay in step.
    	generarPNode = new ImagenPNode(4);	
    	generarMultiplePNode = new ImagenPNode(8);	
    	incorporarPNode = new ImagenPNode(5);	
    	incorporarMultiplePNode = new ImagenPNode(9);	
    	manipularPNode = new ImagenPNode(6);	
    	otrosPNode = new ImagenPNode(7);
		
 		
 		// FASE padre del icono.
 		generarPNode.setFasePNode(this);
 		generarMultiplePNode.setFasePNode(this);
 		incorporarPNode.setFasePNode(this);
 		incorporarMultiplePNode.setFasePNode(this);
 		manipularPNode.setFasePNode(this);
 		otrosPNode.setFasePNode(this);

 		// All icons start hidden and are shown only by the positioning methods, once a matching
 		// task is found.
 		generarPNode.setVisible(false);
 		generarMultiplePNode.setVisible(false);
 		incorporarMultiplePNode.setVisible(false);
 		incorporarPNode.setVisible(false);
 		manipularPNode.setVisible(false);
 		otrosPNode.setVisible(false); 
 		
  }   

  /** Actualiza la posición de los iconos asociados a las tareas. */
  
  public void posicionarIconosHijos()
  {
	  
 		// Si no hay Fase asociada a este gráfico, se cancela la operación. 
 		if (getTrFaseGrAsociada() == null)
 		    return;

 		// posicionarIconoGenerar hides and places both generarPNode and generarMultiplePNode, so
 		// it runs once for each of the two that exists. A second call gives the same result.
 		// posicionarIconoIncorporar works the same way for its pair.
 		if(generarPNode != null)
 		{
 			posicionarIconoGenerar();
 		}

 		if(generarMultiplePNode != null)
 		{
 			posicionarIconoGenerar();
 		}

 		if(incorporarPNode != null)
 		{
 			posicionarIconoIncorporar();
 		}
 		
 		if(incorporarMultiplePNode != null)
 		{
 			posicionarIconoIncorporar();
 		}

 		if(manipularPNode != null)
 		{
 			posicionarIconoManipular();
 		}
 		
 		if(otrosPNode != null)
 		{
 			posicionarIconoOtros();
 		}

  }

	  
  /**
   * Both icons are hidden and made unpickable first, so a phase that lost its tasks shows neither.
   * The multiple variant wins over the single one. The x position is 90% across the box, and y is
   * the top edge or 20% lower when the metafase band is shown. For bounds 120,120,150,75 that
   * gives x = 255 and y = 120 or 135.
   */
  private void posicionarIconoGenerar(){
	  
	  	generarPNode.setVisible(false);
	  	generarPNode.setPickable(false);
	  
	 	generarMultiplePNode.setVisible(false);
	 	generarMultiplePNode.setPickable(false);
	 	 	
 		// Si no hay Fase asociada a este gráfico, se cancela la operación. 
 		if (getTrFaseGrAsociada() == null)
 		    return;
 		
 		if (getTrFaseGrAsociada().getTrFase() == null)
 		    return;

	    // Shown only when the configuration switch is on and the diagram has a matching task for
	    // this phase. Otherwise both icons stay hidden.
	    if (ModelaConf.getMostrarIconoTareaGenerar() == true)
		{
			PBounds pb = getBounds();
			
			if (existeTipoTareaMultiple(TrTipoTarea.GENERAR_DOCUMENTO)){
				crearIcono(8);
				if (!bMostrarMetafase){
					generarMultiplePNode.setOffset(
						pb.getWidth() + pb.getX() - pb.getWidth() * 0.1,
						pb.getY());
					generarMultiplePNode.setPickable(true);
					generarMultiplePNode.setVisible(true);
				}
				else{
					generarMultiplePNode.setOffset(
							pb.getWidth() + pb.getX() - pb.getWidth() * 0.1,
							pb.getY() +  0.20 *getBounds().getSize().getHeight());
					generarMultiplePNode.setPickable(true);
					generarMultiplePNode.setVisible(true);
				}				
			}else if (existeTipoTarea(TrTipoTarea.GENERAR_DOCUMENTO)){
						
				crearIcono(4);
				if (!bMostrarMetafase){
					generarPNode.setOffset(
							pb.getWidth() + pb.getX() - pb.getWidth() * 0.1,
							pb.getY());
					generarPNode.setPickable(true);
					generarPNode.setVisible(true);
				}
				else{
					generarPNode.setOffset(
						pb.getWidth() + pb.getX() - pb.getWidth() * 0.1,
						pb.getY() +   0.20 *getBounds().getSize().getHeight());
					generarPNode.setPickable(true);
					generarPNode.setVisible(true);
				}
			}
		}
  }
  
  /**
   * Same pattern as the generar icons, one slot lower. y is 22% down, or 20% + 20% = 40% with the
   * metafase band. For a 75-high box at y = 120 that is 136.5 or 150.
   */
  private void posicionarIconoIncorporar(){

	  	incorporarPNode.setVisible(false);
	  	incorporarPNode.setPickable(false);
	 	
	  	incorporarMultiplePNode.setVisible(false);
	  	incorporarMultiplePNode.setPickable(false);
	  	
		// Si no hay Fase asociada a este gráfico, se cancela la operación. 
	  	if (getTrFaseGrAsociada() == null)
	 		    return;
		
	   	if (getTrFaseGrAsociada().getTrFase() == null)
	 		   return;
	  	
	  	if (ModelaConf.getMostrarIconoTareaIncorporar() == true)
	  	{
		
			PBounds pb = getBounds();
			
			if (existeTipoTareaMultiple(TrTipoTarea.INCORPORAR_DOCUMENTO)){
				crearIcono(9);
				
				if (!bMostrarMetafase){				
			    	incorporarMultiplePNode.setOffset((				    										
							pb.getWidth() + pb.getX() - pb.getWidth() * 0.1),													
							pb.getY() + pb.getHeight() * 0.22);
					incorporarMultiplePNode.setPickable(true);
					incorporarMultiplePNode.setVisible(true);
				}
				else{
					incorporarMultiplePNode.setOffset((				    										
							pb.getWidth() + pb.getX() - pb.getWidth() * 0.1),													
							pb.getY() + pb.getHeight() * 0.20 + 0.20 *getBounds().getSize().getHeight());
					incorporarMultiplePNode.setPickable(true);
					incorporarMultiplePNode.setVisible(true);
				}	   		
			}
			else if (existeTipoTarea(TrTipoTarea.INCORPORAR_DOCUMENTO)){
		  		crearIcono(5);
			
		  		if (!bMostrarMetafase){
		    		incorporarPNode.setOffset((				    										
						pb.getWidth() + pb.getX() - pb.getWidth() * 0.1),													
						pb.getY() + pb.getHeight() * 0.22);
					incorporarPNode.setPickable(true);
		    		incorporarPNode.setVisible(true);
		  		}
		  		else{
		  			incorporarPNode.setOffset((				    										
							pb.getWidth() + pb.getX() - pb.getWidth() * 0.1),													
							pb.getY() + pb.getHeight() * 0.20 + 0.20 *getBounds().getSize().getHeight());
		  			incorporarPNode.setPickable(true);
		    		incorporarPNode.setVisible(true);
		  		}	   		
			}
	  	}
  }

  /**
   * Single icon only, in the third slot. y is 44% down, or 60% with the metafase band. For a
   * 75-high box at y = 120 that is 153 or 165.
   */
  private void posicionarIconoManipular(){
	  
	  manipularPNode.setVisible(false);
	  manipularPNode.setPickable(false);
	  
	  // Si no hay Fase asociada a este gráfico, se cancela la operación. 
		if (getTrFaseGrAsociada() == null)
		    return;
		
	   	if (getTrFaseGrAsociada().getTrFase() == null)
		   return;
	  	
	    if (ModelaConf.getMostrarIconoTareaManipular() == true
		    && existeTipoTarea(TrTipoTarea.MANIPULAR_DATOS))
		{
	    	
	    	PBounds pb = getBounds();
		    
			crearIcono(6);
			
			if (!bMostrarMetafase){
			    	manipularPNode.setOffset((				    										
				    		pb.getWidth() + pb.getX() - pb.getWidth() * 0.1),													
				    		pb.getY() + pb.getHeight() * 0.44);
					manipularPNode.setPickable(true);
		    		manipularPNode.setVisible(true);
		    }
			else{
				 manipularPNode.setOffset((				    										
				    		pb.getWidth() + pb.getX() - pb.getWidth() * 0.1),													
				    		pb.getY() + pb.getHeight() * 0.40 + 0.20 *getBounds().getSize().getHeight());
					manipularPNode.setPickable(true);
		    		manipularPNode.setVisible(true);
			}
	  	}	     
  }

  /**
   * Fourth slot. y is 66% down, or 80% with the metafase band. For a 75-high box at y = 120 that
   * is 169.5 or 180, the latter on the reutilizable separator line.
   */
  private void posicionarIconoOtros(){

	  otrosPNode.setVisible(false);
	  otrosPNode.setPickable(false);
	  
	  // Si no hay Fase asociada a este gráfico, se cancela la operación. 
		if (getTrFaseGrAsociada() == null)
		    return;
		
	   	if (getTrFaseGrAsociada().getTrFase() == null)
		   return;
	   	
	    if (ModelaConf.getMostrarIconoTareaOtros() == true
			    && existeTipoTarea(TrTipoTarea.OTROS))
			{
	    	
	    		PBounds pb = getBounds();
	 			crearIcono(7);
			
	 			if (!bMostrarMetafase){
		    		otrosPNode.setOffset((				    										
				    		pb.getWidth() + pb.getX() - pb.getWidth() * 0.1),													
				    		pb.getY() + pb.getHeight() * 0.66);
					otrosPNode.setPickable(true);
		    		otrosPNode.setVisible(true);
	 	    	}
	 			else{
			    	otrosPNode.setOffset((				    										
				    		pb.getWidth() + pb.getX() - pb.getWidth() * 0.1),													
				    		pb.getY() + pb.getHeight() * 0.60 + 0.20 *getBounds().getSize().getHeight());
					otrosPNode.setPickable(true);
		    		otrosPNode.setVisible(true);
	 			}
				
	 		}  	
	
  }
  	   
  /**
   * The icons are not moved during the resize. The flag makes the next paint reposition them from
   * the final bounds.
   */
  public void endResizeBounds()
  {
	  
 	  // Al terminar el redimensionado se fuerza que los iconos se vuelvan
 	  // a posicionar en el siguiente repintado.
  
 		bPosicionarIconos = true;
  }
  
  /**
   * Looks only at the TrFase's own task set, not at the diagram's procedure tasks that
   * existeTipoTarea uses. It returns true at the first GENERAR_DOCUMENTO task, compared by
   * reference, and false when any link is null.
   */
  public boolean ComprobarExistencaTareasGenerar(){
	  
		 if (getTrFaseGrAsociada() == null)
			    return false;
		
		   if (getTrFaseGrAsociada().getTrFase() == null)
			   return false;

		   if (getTrFaseGrAsociada().getTrFase().getConjuntoTareasEnFase() == null)
			   return false;

	 	   ArrayList	vDatosAccion = getTrFaseGrAsociada().getTrFase().getConjuntoTareasEnFase().getListaDatos();
	 	    
	 	   TrTareaEnFase tareaFase = null;
	 	    
 	    for (int i=0; i< vDatosAccion.size(); i++){
	 	    
 	    	tareaFase = (TrTareaEnFase) vDatosAccion.get(i);

	 	      
 	    	if (tareaFase != null && tareaFase.getTarea() != null
	 	  			&& tareaFase.getTarea().getTrTipoTarea() == TrTipoTarea.GENERAR_DOCUMENTO)	 	    
	 	      return true;
	 	  }
	 	  
	 	  return false;
  }
  
  /**
   * Same scan as the generar check, matching INCORPORAR_DOCUMENTO.
   */
  public boolean ComprobarExistencaTareasIncorporar(){

	  	if (getTrFaseGrAsociada() == null)
		    return false;
	
	   	if (getTrFaseGrAsociada().getTrFase() == null)
		   return false;

	   	if (getTrFaseGrAsociada().getTrFase().getConjuntoTareasEnFase() == null)
		    return false;

  	   ArrayList vDatosAccion = getTrFaseGrAsociada().getTrFase().getConjuntoTareasEnFase().getListaDatos();
  	    
  	   TrTareaEnFase tareaFase = null;
  	    
  	   for (int i=0; i< vDatosAccion.size(); i++){
  	    
  		   tareaFase = (TrTareaEnFase) vDatosAccion.get(i);

  	      
  		   if (tareaFase != null && tareaFase.getTarea() != null
  	  			&& tareaFase.getTarea().getTrTipoTarea() == TrTipoTarea.INCORPORAR_DOCUMENTO)
  	    	   return true;
  	   }
  	  
  	  return false;
  }
  
  /**
   * Same scan as the generar check, matching MANIPULAR_DATOS.
   */
  public boolean ComprobarExistencaTareasManipular(){

 		if (getTrFaseGrAsociada() == null)
	 	    return false;
 	
 	   	if (getTrFaseGrAsociada().getTrFase() == null)
	 	   return false;
	   	
	    if (getTrFaseGrAsociada().getTrFase().getConjuntoTareasEnFase() == null)
	    	return false;

    	ArrayList vDatosAccion = getTrFaseGrAsociada().getTrFase().getConjuntoTareasEnFase().getListaDatos();
    	    
    	TrTareaEnFase tareaFase = null;
    	    
    	for (int i=0; i< vDatosAccion.size(); i++){
    	    
    		tareaFase = (TrTareaEnFase) vDatosAccion.get(i);

    	      
    		if (tareaFase != null && tareaFase.getTarea() != null
    	  			&& tareaFase.getTarea().getTrTipoTarea() == TrTipoTarea.MANIPULAR_DATOS)
    			return true;
    	}
  	  
  		return false;
  }

    /**
     * Same scan as the generar check, matching OTROS.
     */
    public boolean ComprobarExistencaTareasOtros(){

   		if (getTrFaseGrAsociada() == null)
  	    return false;
  	
	   	if (getTrFaseGrAsociada().getTrFase() == null)
		   return false;
	   	
	   if (getTrFaseGrAsociada().getTrFase().getConjuntoTareasEnFase() == null)
	   	return false;

     ArrayList vDatosAccion = getTrFaseGrAsociada().getTrFase().getConjuntoTareasEnFase().getListaDatos();
     	    
     TrTareaEnFase tareaFase = null;
     	    
     for (int i=0; i< vDatosAccion.size(); i++){
     	    
    	 tareaFase = (TrTareaEnFase) vDatosAccion.get(i);
     	      
    	 if (tareaFase != null && tareaFase.getTarea() != null 
     	  			&& tareaFase.getTarea().getTrTipoTarea() == TrTipoTarea.OTROS)		
    	return true;
     }
   	  
   	return false;
   }

  // ------------------------------------------------------------------------------------------- 

  protected void crearIcono(int nIcono){
 
	  // The icon is attached only if no child ImagenPNode already has this type number. Repeated
	  // repositioning therefore never adds it twice. Numbers outside 4 to 9 add nothing.
	  boolean bAdd=true;
	  
	  for (int n=0; n<this.getChildrenCount(); n++){
		  if	( this.getChild(n) instanceof  ImagenPNode){
			  if ((((ImagenPNode)this.getChild(n)).getTipoImagen())==nIcono){
				  bAdd=false;
			  }
		  }
	  }
	  
	  if (bAdd){
		  switch(nIcono){
		  		case 4: addChild(generarPNode);	break;  					    
		  		case 5: addChild(incorporarPNode);	break;  					    
		  		case 6: addChild(manipularPNode);	break;  					    
		  		case 7: addChild(otrosPNode);	break; 
		  		case 8: addChild(generarMultiplePNode);	break;  					    
		  		case 9: addChild(incorporarMultiplePNode);	break;
		  		default: break;
		  		}//Fin de switch
	  		}//Fin de if
  }
  
  public PCanvasModela getCanvas(){
	  return canvas;
  }

  /**
   * Asks the diagram's procedure task set whether this phase's ID has a task of the given type. It
   * returns false as soon as any link from canvas to TrFase is missing or the set is empty.
   */
  public boolean existeTipoTarea(TrTipoTarea tipoTarea){
	  
	  if (canvas == null)
		  return false;
	  
	  if (canvas.getDiagrama()==null)
		  return false;
	  
	  if (canvas.getDiagrama().getTareaFaseDefProcInvolucradas()==null)
		  return false;
	  
	  if (canvas.getDiagrama().getTareaFaseDefProcInvolucradas().getListaDatos()==null)
		  return false;
	  
	  if (canvas.getDiagrama().getTareaFaseDefProcInvolucradas().getListaDatos().size()<=0)
		  return false;
	  
	  if (getTrFaseGrAsociada()==null)
		  return false;
	  
	  if (getTrFaseGrAsociada().getTrFase()==null)
		  return false;
	  
	  if(canvas.getDiagrama().getTareaFaseDefProcInvolucradas().existeTipoTarea(getTrFaseGrAsociada().getTrFase().getID(), tipoTarea))
		  return true;
	  
	  return false;
  }
  
  /**
   * Same guards as existeTipoTarea. The final query is existeTipoTareaMultiple, whose answer picks
   * the multiple icon over the single one.
   */
  public boolean existeTipoTareaMultiple(TrTipoTarea tipoTarea){
	  
	  if (canvas == null)
		  return false;
	  
	  if (canvas.getDiagrama()==null)
		  return false;
	  
	  if (canvas.getDiagrama().getTareaFaseDefProcInvolucradas()==null)
		  return false;
	  
	  if (canvas.getDiagrama().getTareaFaseDefProcInvolucradas().getListaDatos()==null)
		  return false;
	  
	  if (canvas.getDiagrama().getTareaFaseDefProcInvolucradas().getListaDatos().size()<=0)
		  return false;
	  
	  if (getTrFaseGrAsociada()==null)
		  return false;
	  
	  if (getTrFaseGrAsociada().getTrFase()==null)
		  return false;
	  
	  if(canvas.getDiagrama().getTareaFaseDefProcInvolucradas().existeTipoTareaMultiple(getTrFaseGrAsociada().getTrFase().getID(), tipoTarea))
		  return true;
	  
	  return false;
  }

	/**
	 * Only stores the flag and repaints. drawGraficoFase reads the flag on the next paint.
	 */
	public void aplicarResaltado(boolean bResaltar){
			
		bResaltarBajoPuntero=bResaltar;
		this.repaint();		
	}
		
  	//******************************************************************************************
    public void eliminar(boolean bEliminarFase,boolean bEliminarTransiciones){

    	// Non-interactive version of eliminar() for callers that already know the answers. The
    	// flow is the same but without the dialog, and here a phase that is still referenced
    	// elsewhere is never deleted as a model object.
    	if (canvas == null) 
    		return;
    	
    	//Si no tiene modelo asociado, elimino solo el grafico
    	if (getTrFaseGrAsociada() == null){
    		canvas.eliminarPNodoGrafico(this); 
    		return;
    	}
    	
    	//Si no tiene fase asociada, elimino solo el grafico
    	if (getTrFaseGrAsociada().getTrFase() == null){
    		canvas.eliminarPNodoGrafico(this); 
    		return;
    	}
    	
    	//se recibe la decision de eliminar la fase y/o las transiciones
    	boolean eliminarFase=false;
    	// The caller's choices are copied into locals so the reference checks below can override
    	// eliminarFase without touching the parameters.
    	boolean eliminarTransicion=false;
    	eliminarFase=bEliminarFase;
    	eliminarTransicion=bEliminarTransiciones;
    	
    	//modo de trabajo
    	//1----> modo normal (por defecto)
    	//2----> la fase tiene otras ocurrencias o se usa en transiciones sin grafico;
    	//       en ese caso no se elimina la fase
    	int modoDeTrabajo=1;
    	
    	//para localizar transiciones sin gráficos relacionadas
    	ArrayList arrayTransiSinGraficos=null;
    	
    	//arraylist con los graficos asociados a la fase que se quiere borrar
    	ArrayList graficosAsociadosAlaFase=null;
    	graficosAsociadosAlaFase=canvas.localizarGraficosFase(getTrFaseGrAsociada().getTrFase(),"FA");
   	
    	//Existen varias ocurrencias de la fase
    	if (graficosAsociadosAlaFase!=null && graficosAsociadosAlaFase.size()>1){
			// A second graphic of the same TrFase still needs the phase, so only this graphic and,
			// if asked, its transitions are removed.
			modoDeTrabajo=2;
			eliminarFase=false;
    	}
    	
    	//La fase se usa en transiciones de la definicion de procedimiento sin graficos
    	if (modoDeTrabajo!=2){
    		if (canvas.getDiagrama()!=null)
    		if (canvas.getDiagrama().isFaseUtilizadaEnTransicionesDefProcSinGraficos(getTrFaseGrAsociada().getTrFase())){
    			// The same override applies when procedure transitions without graphics still use
    			// the phase.
    			modoDeTrabajo=2;
    			eliminarFase=false;
    		}
    	}
    	
    	TrTransicionDefProcedimiento transiDefProcAux=null;
    	//nodo auxiliar para las transiciones sin grafico
    	TransicionPNode transiPNodeAux = null;
    	
    	//primero se tratan las transiciones sin graficos relacionadas con la fase
    	if ((eliminarFase || eliminarTransicion) && canvas.getDiagrama()!=null){    		
        
    		// If eliminarFase was forced off and eliminarTransicion is false, this whole pass is
    		// skipped and only graphics are removed further down.
    		arrayTransiSinGraficos=canvas.obtenerTransiciones(false,true);
    		
    		TrTransicion transiSinGrafRelacionada=null;
    		TrFase faseFinvAux=null;
			for (int nS=0; nS < arrayTransiSinGraficos.size(); nS++){
						
				transiSinGrafRelacionada=(TrTransicion) arrayTransiSinGraficos.get(nS);
				
				//la transicion se origina en esta fase
				if (transiSinGrafRelacionada.getTrFaseIni()!=null && 
						transiSinGrafRelacionada.getTrFaseIni().getFASEID().longValue()==getTrFaseGrAsociada().getTrFase().getFASEID().longValue()){

	    			// As in the dialog version, a failed control check on the temporary node ends
	    			// the method. Changes already made stay in place.
	    			transiPNodeAux=new TransicionPNode(transiSinGrafRelacionada.getTIPO(),canvas);
	    			transiPNodeAux.setTrTransicion(transiSinGrafRelacionada);
		    														
					//Si no podemos establecer la propiedad automática ----> salgo
					if (!transiPNodeAux.controlRelacionEnPlazosSimple()){
						return;
					}

					//Si no podemos establecer la propiedad automática ----> salgo
					if (!transiPNodeAux.controlRelacionEnPlazosCompuestos()){
						return;
					}					
					
					if (canvas.getDiagrama().getTransicionesDelProcInvolucradas()!=null){
						
						transiDefProcAux=(TrTransicionDefProcedimiento) canvas.getDiagrama().getTransicionesDelProcInvolucradas().
						getTransicionDefProcedimiento(transiSinGrafRelacionada.getID());
						
						if (transiDefProcAux!=null)
							canvas.getDiagrama().getTransicionesDelProcInvolucradas().remove(transiDefProcAux);
					}
					
					// The transition leaves the diagram's list only when no other use of it
					// remains.
					if (canvas.getDiagrama().obtenerAparicionesDeTransicion(transiSinGrafRelacionada)==0)
						if (canvas.getDiagrama().getTransicionesInvolucradas()!= null)
							canvas.getDiagrama().getTransicionesInvolucradas().remove(transiSinGrafRelacionada);
				}
				
				//Transicion con fase fin
				if (!transiSinGrafRelacionada.getTIPO().equals("D")){
						
					if (transiSinGrafRelacionada.getFaseFin()!=null && 
							transiSinGrafRelacionada.getFaseFin().getFASEID().longValue()==getTrFaseGrAsociada().getTrFase().getFASEID().longValue()){
						
		    			transiPNodeAux=new TransicionPNode(transiSinGrafRelacionada.getTIPO(),canvas);
		    			transiPNodeAux.setTrTransicion(transiSinGrafRelacionada);
			    														
						//Si no podemos establecer la propiedad automática ----> salgo
						if (!transiPNodeAux.controlRelacionEnPlazosSimple()){
							return;
						}
		
						//Si no podemos establecer la propiedad automática ----> salgo
						if (!transiPNodeAux.controlRelacionEnPlazosCompuestos()){
							return;
						}					
						
						if (canvas.getDiagrama().getTransicionesDelProcInvolucradas()!=null){
							
							transiDefProcAux=(TrTransicionDefProcedimiento) canvas.getDiagrama().getTransicionesDelProcInvolucradas().
							getTransicionDefProcedimiento(transiSinGrafRelacionada.getID());
							
							if (transiDefProcAux!=null)
								canvas.getDiagrama().getTransicionesDelProcInvolucradas().remove(transiDefProcAux);
						}
						
						if (canvas.getDiagrama().obtenerAparicionesDeTransicion(transiSinGrafRelacionada)==0)
							if (canvas.getDiagrama().getTransicionesInvolucradas()!= null)
								canvas.getDiagrama().getTransicionesInvolucradas().remove(transiSinGrafRelacionada);						
					}
						
				}
				//Bifurcacion
				else{
					if (transiSinGrafRelacionada.getConjuntoFasesFin()!=null){
						for (int nD=0; nD < transiSinGrafRelacionada.getConjuntoFasesFin().obtenerNumRegistros(); nD++){
							faseFinvAux=(TrFase) transiSinGrafRelacionada.getConjuntoFasesFin().obtenerDato(nD);
							if (faseFinvAux.getFASEID().longValue()==getTrFaseGrAsociada().getTrFase().getFASEID().longValue()){
							
								transiPNodeAux=new TransicionPNode(transiSinGrafRelacionada.getTIPO(),canvas);
								transiPNodeAux.setTrTransicion(transiSinGrafRelacionada);
					    		
				    			//Si no podemos establecer la propiedad automática ----> salgo
				    			if (!transiPNodeAux.controlRelacionEnPlazosSimple()){
				    				return;
				    			}
		
				    			//Si no podemos establecer la propiedad automática ----> salgo
				    			if (!transiPNodeAux.controlRelacionEnPlazosCompuestos()){
				    				return;
				    			}	
						    						
								if (canvas.getDiagrama().getTransicionesDelProcInvolucradas()!=null){
									
									transiDefProcAux=(TrTransicionDefProcedimiento) canvas.getDiagrama().getTransicionesDelProcInvolucradas().
									getTransicionDefProcedimiento(transiSinGrafRelacionada.getID());
									
									if (transiDefProcAux!=null)
										canvas.getDiagrama().getTransicionesDelProcInvolucradas().remove(transiDefProcAux);
								}
								
								if (canvas.getDiagrama().obtenerAparicionesDeTransicion(transiSinGrafRelacionada)==0)
									if (canvas.getDiagrama().getTransicionesInvolucradas()!= null)
										canvas.getDiagrama().getTransicionesInvolucradas().remove(transiSinGrafRelacionada);
						}
					}
				}	
				}
			}
    	}
    	
    	//referencia a las transicion(es) asociada a la fase a eliminar
    	TransicionPNode transiRelacionada=null;
    	
    	//arraylist con los graficos transi.
    	//asociada a la fase que se quiere borrar
    	ArrayList transicionesAborrar=canvas.localizarGraficosTransicionRelacionados(getTrFaseGrAsociada().getID(),"FA");
    	
    	// From here on, each attached transition graphic is treated exactly as in eliminar(),
    	// using the possibly overridden flags.
    	for (int nt=0; nt<transicionesAborrar.size(); nt++){
    		
    		transiRelacionada=(TransicionPNode)transicionesAborrar.get(nt);
			
    		if (transiRelacionada.getTrTransicion()!=null){
    		
	    		//referencia a nodo grafico
	    		PNodoGrafico nodoABorrar=null;
	    		
	    		transiRelacionada.eliminarHandlesVertices();
	    		
	    		
	    		//Transicion normal (objeto transicion)
	    		if (transiRelacionada.getTrTransicion().getTIPO().equals("N")){
	
	    			// True when either flag is set. With both false, the model is untouched and
	    			// only graphics are removed.
	    			if (canvas.getDiagrama()!=null && (eliminarFase || (!eliminarFase && eliminarTransicion))){
	    				
		    			//Si no podemos establecer la propiedad automática ----> salgo
		    			if (!transiRelacionada.controlRelacionEnPlazosSimple()){
		    				return;
		    			}

		    			//Si no podemos establecer la propiedad automática ----> salgo
		    			if (!transiRelacionada.controlRelacionEnPlazosCompuestos()){
		    				return;
		    			}	
				    						
						if (canvas.getDiagrama().getTransicionesDelProcInvolucradas()!=null){
							
							transiDefProcAux=(TrTransicionDefProcedimiento) canvas.getDiagrama().getTransicionesDelProcInvolucradas().
							getTransicionDefProcedimiento(transiRelacionada.getTrTransicion().getID());
							
							if (transiDefProcAux!=null)
								canvas.getDiagrama().getTransicionesDelProcInvolucradas().remove(transiDefProcAux);
						}
						
						if (canvas.getDiagrama().obtenerAparicionesDeTransicion(transiRelacionada.getTrTransicion())==0)
							if (canvas.getDiagrama().getTransicionesInvolucradas()!= null)
								canvas.getDiagrama().getTransicionesInvolucradas().remove(transiRelacionada.getTrTransicion());												
	    			}
	    		}
	    		else if (!transiRelacionada.getTrTransicion().getTIPO().equals("EN") && 
	    				!transiRelacionada.getTrTransicion().getTIPO().equals("ES") && 
	    				!transiRelacionada.getTrTransicion().getTIPO().equals("I")) {
	    				
	    				//Transicion con fase fin (objeto transicion)
	    				if (transiRelacionada.getTrTransicion().getTIPO().equals("F")){
	        				
	    					if (canvas.getDiagrama()!=null && (eliminarFase || (!eliminarFase && eliminarTransicion))){
	    	    				
	    		    			//Si no podemos establecer la propiedad automática ----> salgo
	    		    			if (!transiRelacionada.controlRelacionEnPlazosSimple()){
	    		    				return;
	    		    			}

	    		    			//Si no podemos establecer la propiedad automática ----> salgo
	    		    			if (!transiRelacionada.controlRelacionEnPlazosCompuestos()){
	    		    				return;
	    		    			}	
	    				    						
	    						if (canvas.getDiagrama().getTransicionesDelProcInvolucradas()!=null){
	    							
	    							transiDefProcAux=(TrTransicionDefProcedimiento) canvas.getDiagrama().getTransicionesDelProcInvolucradas().
	    							getTransicionDefProcedimiento(transiRelacionada.getTrTransicion().getID());
	    							
	    							if (transiDefProcAux!=null)
	    								canvas.getDiagrama().getTransicionesDelProcInvolucradas().remove(transiDefProcAux);
	    						}
	    						
	    						if (canvas.getDiagrama().obtenerAparicionesDeTransicion(transiRelacionada.getTrTransicion())==0)
	    							if (canvas.getDiagrama().getTransicionesInvolucradas()!= null)
	    								canvas.getDiagrama().getTransicionesInvolucradas().remove(transiRelacionada.getTrTransicion());												
	    					}
	
		            		// For type "F", the end node is deleted whatever the flags say, since
		            		// this block sits outside the flag test.
		            		if (transiRelacionada.getPNodoGraficoFaseFin()!=null){
		            			canvas.eliminarPNodoGrafico(transiRelacionada.getPNodoGraficoFaseFin());
		            		}
		            		else if (transiRelacionada.getTransicionGr()!=null &&
		            				transiRelacionada.getTransicionGr().getGraficoExtremoFinal()!=null){
		            			nodoABorrar=canvas.localizarGraficoFase(
		            					transiRelacionada.getTransicionGr().getGraficoExtremoFinal().getID());
		            			canvas.eliminarPNodoGrafico(nodoABorrar);
		            		}
		    		}
	    				//Bifurcacion (objeto transicion)
	    				else if(transiRelacionada.getTrTransicion().getTIPO().equals("D")){
	    					// The start node's own type again decides whether this phase feeds the
	    					// bifurcation or is one of its ends.
	    					if (transiRelacionada.getPNodoGraficoFaseIni()!=null){
	    			
	    						if (!transiRelacionada.getPNodoGraficoFaseIni().getTipo().equals("D")){
	    							
	    	    					if (canvas.getDiagrama()!=null && (eliminarFase || (!eliminarFase && eliminarTransicion))){
	    	    	    				
	    	    		    			//Si no podemos establecer la propiedad automática ----> salgo
	    	    		    			if (!transiRelacionada.controlRelacionEnPlazosSimple()){
	    	    		    				return;
	    	    		    			}

	    	    		    			//Si no podemos establecer la propiedad automática ----> salgo
	    	    		    			if (!transiRelacionada.controlRelacionEnPlazosCompuestos()){
	    	    		    				return;
	    	    		    			}	
	    	    				    						
	    	    						if (canvas.getDiagrama().getTransicionesDelProcInvolucradas()!=null){
	    	    							
	    	    							transiDefProcAux=(TrTransicionDefProcedimiento) canvas.getDiagrama().getTransicionesDelProcInvolucradas().
	    	    							getTransicionDefProcedimiento(transiRelacionada.getTrTransicion().getID());
	    	    							
	    	    							if (transiDefProcAux!=null)
	    	    								canvas.getDiagrama().getTransicionesDelProcInvolucradas().remove(transiDefProcAux);
	    	    						}
	    	    						
	    	    						if (canvas.getDiagrama().obtenerAparicionesDeTransicion(transiRelacionada.getTrTransicion())==0)
	    	    							if (canvas.getDiagrama().getTransicionesInvolucradas()!= null)
	    	    								canvas.getDiagrama().getTransicionesInvolucradas().remove(transiRelacionada.getTrTransicion());												
	    	    					}
	    							
				            		if (transiRelacionada.getPNodoGraficoFaseFin()!=null){
				            			nodoABorrar=transiRelacionada.getPNodoGraficoFaseFin();
				            		}
				            		else{
				            			nodoABorrar=canvas.localizarGraficoFase(transiRelacionada.getTrTransicion().
				            						getTrFaseIni(),"D"); 
				            		}
	    							
				            		canvas.eliminarPNodoGrafico(nodoABorrar); 
				            		
	    							//Borro las transiciones involucradas con esta fase en la bifurcación
	    							TransicionPNode transiAborrar=null;
	    							PNodoGrafico graficoAuxFaseFin=null;
	    							
	    							//para cada fin de la bifurcación
			            			for (int f=0; f<transiRelacionada.getTrTransicion().getConjuntoFasesFin().obtenerNumRegistros();f++){
				            			
			            				//recuperamos el grafico de la fase fin
			            				graficoAuxFaseFin=canvas.localizarGraficoFase((TrFase) 
			            						transiRelacionada.getTrTransicion().getConjuntoFasesFin().obtenerDato(f));
			            				
			            				if (graficoAuxFaseFin!=null){
			            					//tramo de la bifurcacion entre el nodo a borrar y la fase fin
			            					transiAborrar=canvas.localizarGraficoTransicion(
			            									transiRelacionada.getTrTransicion().getTRANID(),nodoABorrar.getTrFaseGrAsociada().getID(),
			            									graficoAuxFaseFin.getTrFaseGrAsociada().getID());
			            					
			            				}

		    							canvas.eliminarPNodoGrafico(transiAborrar); 
				            		}
	    							
	    						}
	    						else{
	    							// Branch-end case: only this phase is detached from the
	    							// bifurcation's end set and its simple plazo. The bifurcation
	    							// node stays.
	    							if (transiRelacionada.getTrTransicion().getConjuntoFasesFin()!=null){
		    							
	    								//se quita la fase fin del conjunto de fases fin de la bifurcacion
		    							if (transiRelacionada.getPNodoGraficoFaseFin()!=null)
		    								transiRelacionada.getTrTransicion().getConjuntoFasesFin().remove(transiRelacionada.getPNodoGraficoFaseFin().getTrFaseGrAsociada().getTrFase());
		    							
		    							//se quita el plazo simple asociado a la fase fin
			    						if (canvas.getDiagrama().getTransicionesDelProcInvolucradas()!=null){
			    						TrTransicionDefProcedimiento	transiProc=(TrTransicionDefProcedimiento)canvas.getDiagrama().getTransicionesDelProcInvolucradas().
			    								getTransicionDefProcedimiento(transiRelacionada.getTrTransicion().getTRANID().doubleValue());
			    						
			    						//transicion existe
			    						if (transiProc!= null)
				    						if (transiRelacionada.getPNodoGraficoFaseFin()!=null &&
				    								transiRelacionada.getPNodoGraficoFaseFin().getTrFaseGrAsociada()!=null &&
				    								transiRelacionada.getPNodoGraficoFaseFin().getTrFaseGrAsociada().getTrFase()!=null)
				    								transiProc.removePlazoSimpleAsociadoAFase(transiRelacionada.getPNodoGraficoFaseFin().getTrFaseGrAsociada().getTrFase().getFASEID());
			    						}
	    							}
	    						}
	    					}
	    				}
	    				//Union
	    				else if(transiRelacionada.getTrTransicion().getTIPO().equals("U")){
	    					// Union transitions only get model cleanup here as well.
	    					if (canvas.getDiagrama()!=null && (eliminarFase || (!eliminarFase && eliminarTransicion))){
	    	    				
	    		    			//Si no podemos establecer la propiedad automática ----> salgo
	    		    			if (!transiRelacionada.controlRelacionEnPlazosSimple()){
	    		    				return;
	    		    			}

	    		    			//Si no podemos establecer la propiedad automática ----> salgo
	    		    			if (!transiRelacionada.controlRelacionEnPlazosCompuestos()){
	    		    				return;
	    		    			}	
	    				    						
	    						if (canvas.getDiagrama().getTransicionesDelProcInvolucradas()!=null){
	    							
	    							transiDefProcAux=(TrTransicionDefProcedimiento) canvas.getDiagrama().getTransicionesDelProcInvolucradas().
	    							getTransicionDefProcedimiento(transiRelacionada.getTrTransicion().getID());
	    							
	    							if (transiDefProcAux!=null)
	    								canvas.getDiagrama().getTransicionesDelProcInvolucradas().remove(transiDefProcAux);
	    						}
	    						
	    						if (canvas.getDiagrama().obtenerAparicionesDeTransicion(transiRelacionada.getTrTransicion())==0)
	    							if (canvas.getDiagrama().getTransicionesInvolucradas()!= null)
	    								canvas.getDiagrama().getTransicionesInvolucradas().remove(transiRelacionada.getTrTransicion());											
	    					}
	    				}	
	    		}
	    		else{
						if (canvas.getDiagrama()!=null && (eliminarFase || (!eliminarFase && eliminarTransicion))){
		    				
			    			//Si no podemos establecer la propiedad automática ----> salgo
			    			if (!transiRelacionada.controlRelacionEnPlazosSimple()){
			    				return;
			    			}

			    			//Si no podemos establecer la propiedad automática ----> salgo
			    			if (!transiRelacionada.controlRelacionEnPlazosCompuestos()){
			    				return;
			    			}	
					    						
							if (canvas.getDiagrama().getTransicionesDelProcInvolucradas()!=null){
								
								transiDefProcAux=(TrTransicionDefProcedimiento) canvas.getDiagrama().getTransicionesDelProcInvolucradas().
								getTransicionDefProcedimiento(transiRelacionada.getTrTransicion().getID());
								
								if (transiDefProcAux!=null)
									canvas.getDiagrama().getTransicionesDelProcInvolucradas().remove(transiDefProcAux);
							}
							
							if (canvas.getDiagrama().obtenerAparicionesDeTransicion(transiRelacionada.getTrTransicion())==0)
								if (canvas.getDiagrama().getTransicionesInvolucradas()!= null)
									canvas.getDiagrama().getTransicionesInvolucradas().remove(transiRelacionada.getTrTransicion());												
						}

	    				// For the remaining types, the start node goes together with the
	    				// transition.
	    				if (transiRelacionada.getPNodoGraficoFaseIni()!=null){
	            			canvas.eliminarPNodoGrafico(transiRelacionada.getPNodoGraficoFaseIni());
	    				}
	    				else if (transiRelacionada.getTransicionGr()!=null &&
	    						transiRelacionada.getTransicionGr().getGraficoExtremoInicial()!=null){
	            			nodoABorrar=canvas.localizarGraficoFase(transiRelacionada.getTransicionGr().
	            					getGraficoExtremoInicial().getID());
	            			canvas.eliminarPNodoGrafico(nodoABorrar);
	    				}

	    		}
    		}
    		//transicion grafica sin objeto transicion asociado
    		else if (transiRelacionada.getTrTransicion()==null){
    			TransicionPNode transiTmp=null;
    			// A model-less transition graphic is resolved through every one-way transition
    			// leaving its start node.
    			ArrayList transicionesTmp=canvas.localizarGraficosTransicionUni(transiRelacionada.getPNodoGraficoFaseIni().getTrFaseGrAsociada().getID());
    			for (int ntmp=0; ntmp<transicionesTmp.size(); ntmp++){
    				transiTmp=(TransicionPNode)transicionesTmp.get(ntmp);
    				
	    			//Si no podemos establecer la propiedad automática ----> salgo
	    			if (!transiTmp.controlRelacionEnPlazosSimple()){
	    				return;
	    			}

	    			//Si no podemos establecer la propiedad automática ----> salgo
	    			if (!transiTmp.controlRelacionEnPlazosCompuestos()){
	    				return;
	    			}	
	    			
    		    	canvas.eliminarPNodoGrafico(transiTmp);    					
    					
    		    	if (canvas.getDiagrama()!=null && (eliminarFase || (!eliminarFase && eliminarTransicion))){	
						if (canvas.getDiagrama().getTransicionesDelProcInvolucradas()!=null){
							
							transiDefProcAux=(TrTransicionDefProcedimiento) canvas.getDiagrama().getTransicionesDelProcInvolucradas().
							getTransicionDefProcedimiento(transiTmp.getTrTransicion().getID());
							
							if (transiDefProcAux!=null)
								canvas.getDiagrama().getTransicionesDelProcInvolucradas().remove(transiDefProcAux);
						}
						
						if (canvas.getDiagrama().obtenerAparicionesDeTransicion(transiTmp.getTrTransicion())==0)
							if (canvas.getDiagrama().getTransicionesInvolucradas()!= null)
								canvas.getDiagrama().getTransicionesInvolucradas().remove(transiTmp.getTrTransicion()); 
    		    	}
    			}	
    			canvas.eliminarPNodoGrafico(transiRelacionada.getPNodoGraficoFaseIni());
    		}
    		
    		canvas.eliminarPNodoGrafico(transiRelacionada);
    	}

		// As in eliminar(), this node is removed only after all its transitions.
		canvas.eliminarPNodoGrafico(this);
		
	    //Si se elimina el objeto fase, se sacan de los arrays del diagrama: 
		//tareas involucradas y fase involucrada
		if (eliminarFase)
		if (canvas.getDiagrama()!=null){
							
				//se eliminan las tareas asociadas a la fase
				if (canvas.getDiagrama().getTareaFaseDefProcInvolucradas()!=null && 
						canvas.getDiagrama().getTareaFaseDefProcInvolucradas().obtenerNumRegistros()>0){
					TrTareaEnFaseDefProcedimiento tareaProcAux=null;
					
					// Walked backwards so that removal during the loop does not shift entries
					// still to be visited.
					for (int t=(canvas.getDiagrama().getTareaFaseDefProcInvolucradas().getListaDatos().size()-1); t>=0; t--){
						tareaProcAux = (TrTareaEnFaseDefProcedimiento) canvas.getDiagrama().getTareaFaseDefProcInvolucradas().
						getListaDatos().get(t);
						if (tareaProcAux.getTareaEnFase()!= null){
							if (tareaProcAux.getTareaEnFase().getFase().getFASEID().longValue()==
								getTrFaseGrAsociada().getTrFase().getFASEID().longValue()){
								
								//Elimino la tarea
								canvas.getDiagrama().getTareaFaseDefProcInvolucradas().remove(tareaProcAux);
							}
						}
					}
				}
			
				//elimina la fase del diagrama
				if (canvas.getDiagrama().getFasesInvolucradas()!= null)
					canvas.getDiagrama().getFasesInvolucradas().remove(getTrFaseGrAsociada().getTrFase());			
		
		}
				
		//se borran las transiciones que referencian a la fase eliminada
		if (eliminarFase || eliminarTransicion)
    	if (canvas.getDiagrama()!=null)
    	if (canvas.getDiagrama().getTransicionesInvolucradas()!=null){ 			
    	
    		// Final sweep of stale transitions that reference this FASEID, skipping those tied to
    		// a procedure definition.
    		if (canvas.getDiagrama().getTransicionesInvolucradas().obtenerNumRegistros()>0){
    			TrTransicion transiEliminar=null;
    			
    			for (int t=(canvas.getDiagrama().getTransicionesInvolucradas().getListaDatos().size()-1); t>=0; t--){
    				
    				transiEliminar = (TrTransicion) canvas.getDiagrama().getTransicionesInvolucradas().
    				getListaDatos().get(t);
    				
    				//solo si la transicion no es utilizada por alguna def. de procedimiento
    				if (!canvas.getDiagrama().isTransicionAsociadaAProcedimiento(transiEliminar)){
        			
		    			//Si la transicion proviene de la fase que vamos a borrar-->ELIMINAMOS
		    			if (transiEliminar.getTrFaseIni()!=null && 
		    					transiEliminar.getTrFaseIni().getFASEID().longValue()==
		    						getTrFaseGrAsociada().getTrFase().getFASEID().longValue()){
		    				canvas.getDiagrama().getTransicionesInvolucradas().remove(transiEliminar);
		    			}
		    			
		    			//Si la transicion no es bifurcación
		    			if (!transiEliminar.getTIPO().equals("D")){
		    				//Si la transicion llega a la fase que vamos a borrar-->ELIMINAMOS
		    				if (transiEliminar.getFaseFin()!=null && 
		    						transiEliminar.getFaseFin().getFASEID().longValue()==getTrFaseGrAsociada().getTrFase().getFASEID().longValue()){
		    					canvas.getDiagrama().getTransicionesInvolucradas().remove(transiEliminar);
		    				}
		    			}
		    			//Bifurcacion
		    			else if (transiEliminar.getConjuntoFasesFin()!=null){
		    				TrFase faseFinvAux=null;
		    				for (int nD=0; nD < transiEliminar.getConjuntoFasesFin().obtenerNumRegistros(); nD++){
		    					faseFinvAux=(TrFase) transiEliminar.getConjuntoFasesFin().obtenerDato(nD);
		    					if (faseFinvAux.getFASEID().longValue()==getTrFaseGrAsociada().getTrFase().getFASEID().longValue())
		    						canvas.getDiagrama().getTransicionesInvolucradas().remove(transiEliminar);
		    				}
		    			}
		    		}
    			}
    		}
		}
    	
		((PSelectionEventHandler) canvas.getSelectionEventHandler()).unselectAll();
    }
    
    /**
     * Opened by a double click on the "R" cell. It needs the TrFase to carry a TIPOEVOL, and any
     * exception while switching tabs is only printed to the console.
     */
    public void mostrarReutilizableAsociado(FasePNode faseClic){
		
    	if (faseClic==null)
    		return;
    	
    	if (faseClic.getTrFaseGrAsociada()==null)
    		return;
    	
    	if (faseClic.getTrFaseGrAsociada().getTrFase()==null)
    		return;
    	
    	if (faseClic.getTrFaseGrAsociada().getTrFase().getTIPOEVOL()==null)
    		return;
    	
		try{
			seleccionarTabAsociado(faseClic.getTrFaseGrAsociada().getTrFase().getTIPOEVOL());
	  	}
    	
	  	// Error al tratar de seleccionar una pestaña: se informa por consola.
		catch(Exception ex){
  	  
			System.out.println("\u00b7 [ Error ] Se han producido errores al tratar de mostrar el Reutilizable asociado");
		}
    	
    }
    
    /**
     * Climbs the Swing parent chain canvas → PViewport → PScrollCanvas → JTabbedPane. If the
     * layout differs at any step, or there is only one tab, it returns with nothing changed.
     */
    private void seleccionarTabAsociado(TrTipoEvol tipoEvolucionBuscada){
    	
    	//selecciona la pestaña cuyo diagrama corresponde al tipo de evolucion buscado
    	if ((Object)tipoEvolucionBuscada==null){
    		return;
    	}  
    	
    	if (!(canvas.getParent() instanceof PViewport))
    		return;
 	
    	if (!(((PViewport)canvas.getParent()).getParent() instanceof PScrollCanvas))
    		return;

    	if (!(((PScrollCanvas)((PViewport)canvas.getParent()).getParent()).getParent() instanceof JTabbedPane))
    		return;
    	
      	JTabbedPane tabbedCanvas=(JTabbedPane) ((PScrollCanvas) ((PViewport) canvas.getParent()).getParent()).getParent();
    	
    	if (tabbedCanvas.getTabCount()<=1)
    		return;
     
    	// If the current tab's diagram has no evolution type, the search stops here without trying
    	// other tabs.
    	if (tabbedCanvas.getSelectedComponent() instanceof PScrollCanvas &&
    		(((PScrollCanvas)tabbedCanvas.getSelectedComponent()).getCanvas().getDiagrama()==null || 
    	     ((PScrollCanvas)tabbedCanvas.getSelectedComponent()).getCanvas().getDiagrama().getDDP()==null ||
    	     ((PScrollCanvas)tabbedCanvas.getSelectedComponent()).getCanvas().getDiagrama().getDDP().getTIPOEVOL()==null))
    		return;
    	
    	// Already on a tab whose TIEVID matches, so nothing changes.
    	if (tabbedCanvas.getSelectedComponent() instanceof PScrollCanvas &&
        		  (((PScrollCanvas)tabbedCanvas.getSelectedComponent()).getCanvas().getDiagrama().getDDP().getTIPOEVOL().getTIEVID().longValue()==
        			  (tipoEvolucionBuscada.getTIEVID().longValue())))
    			return;
    	
    	  // Otherwise the first tab whose diagram's TIEVID equals the wanted one is selected. If
    	  // none matches, the selection stays.
    	  for (int n=0; n<=tabbedCanvas.getTabCount()-1; n++)
    		  if (tabbedCanvas.getComponentAt(n) instanceof PScrollCanvas &&
    		      (((PScrollCanvas)tabbedCanvas.getComponentAt(n)).getCanvas()!=null) &&
    			  (((PScrollCanvas)tabbedCanvas.getComponentAt(n)).getCanvas().getDiagrama()!=null) && 
    			  (((PScrollCanvas)tabbedCanvas.getComponentAt(n)).getCanvas().getDiagrama().getDDP()!=null) &&
    			  (((PScrollCanvas)tabbedCanvas.getComponentAt(n)).getCanvas().getDiagrama().getDDP().getTIPOEVOL()!=null) &&
    			  (((PScrollCanvas)tabbedCanvas.getComponentAt(n)).getCanvas().getDiagrama().getDDP().getTIPOEVOL().getTIEVID().
    				  longValue()==tipoEvolucionBuscada.getTIEVID().longValue())){
    			  
    			tabbedCanvas.setSelectedIndex(n);
    			
    			break;
    		  }

    }

	/**
	 * Hit-tests the pointer against recReutiTmp, which the last paint computed. When the band was
	 * not drawn the rectangle is null and the result is false. It repaints on every move so the
	 * "R" highlight follows the pointer.
	 */
	void comprobarPunteroSobreReutilizable(int posPunteroX, int posPunteroY){
		
		//true si el puntero esta sobre el area reutilizable
		bCursorSobreReutilizable=false;

		if (recReutiTmp!=null)
			bCursorSobreReutilizable=recReutiTmp.inside(posPunteroX, posPunteroY);

		this.repaint();

	}

    /**
     * Painting order matters. The clip is widened when printing, then come the fill and border,
     * then the sections, each of which resets the clip to null. After that the saved clip is
     * restored, then the edit field and, once, the icons are positioned.
     */
    protected void paint(PPaintContext paintContext){

    	try{
    		
        // Every section takes these bounds as taken at the start of paint, so all parts are drawn
        // from one consistent rectangle.
        PBounds xyAndSizeFase = getBounds();
        Graphics2D g2 = paintContext.getGraphics();
        
        g2.setStroke(stroke);
        
        //al imprimir se limita el clip al area actual con un margen
        //y se restablece al finalizar el paint
        if (canvas!=null){
        
            PBounds clipActual=canvas.getClipActual();
      
            // When printing, the clip is widened by 10 on each side (20 in total per axis) so
            // borders and shadows at the page edge are not cut. The sections reset it to null, so
            // it is put back after them: the task icons painted next are clipped the same way.
            if (clipActual!=null && canvas.isImprimiendo()){
          	  	g2.setClip((int) clipActual.getX()-10, 
              		  (int) clipActual.getY()-10, 
              		  (int) clipActual.getWidth()+20, 
              		  (int) clipActual.getHeight()+20);
          	  
          	}
        }
        // Saved after any print widening, so the restore below brings back the widened clip rather
        // than the one Piccolo supplied.
        Shape clipFase = g2.getClip();
        

        //dibujo grafico fase
        drawGraficoFase(g2, (int)xyAndSizeFase.getOrigin().getX(),
            (int)xyAndSizeFase.getOrigin().getY(), (int)xyAndSizeFase.getSize().getWidth(),
            (int)xyAndSizeFase.getSize().getHeight(), true);
        
        //Dibujar secciones
        drawSeccionMetafases(xyAndSizeFase, g2);
        // The name section clips to the whole node and centres the text on the node, so it is
        // drawn across all bands. The metafase and reutilizable sections draw their own
        // separators.
        drawSeccionFase(xyAndSizeFase, g2);
        drawSeccionNumGraficos(xyAndSizeFase, g2);
        drawSeccionReutilizable(xyAndSizeFase, g2);
        
        // Bounds are re-applied and the associated graphics repositioned on every paint.
        setBounds(getBounds());
        reposicionarGraficosAsociados();
        
        //se restablece el clip de la fase
        g2.setClip(clipFase);
        
        // The Swing field follows the node on every paint while an edit is open, for example after
        // scrolling or zooming.
        if (bEnEdicion)
        	posicionarTextEdit();
        
        // Icons are repositioned only when something asked for it, not on every paint.
        if (bPosicionarIconos){
        	posicionarIconosHijos();
        	bPosicionarIconos = false;
        }
        
    	}catch(Exception ex)
    	{
    		// Any failure is printed and ends this node's paint early. The exception does not
    		// reach Piccolo, so other nodes still paint.
    		ex.printStackTrace();
    	}          
    }
    
      /**
       * Fills the box, draws the border and, if configured, a two-strip shadow. The fill comes
       * from the highlight colour, then the graphic's own background, then the metafase
       * background. When none applies, the paint already set on the Graphics2D is used.
       */
      public void drawGraficoFase(Graphics2D gr, int x, int y, int width, int height, boolean raised) 
      {
    	  
		if (bResaltarBajoPuntero){		
			colorResaltar=ModelaUI.colorSeleccionGraficos;
			gr.setPaint(colorResaltar);
		}
		else if (colorFondo==null){
			// With no own colour and no metafase, the paint is left unchanged, so the fill uses
			// whatever the Graphics2D already held.
			if (getTrFaseGrAsociada()!=null &&
					getTrFaseGrAsociada().getTrFase()!=null){
				if (getTrFaseGrAsociada().getTrFase().getMETAFASE()!=null)
					//color de fondo de la metafase
					gr.setPaint(getTrFaseGrAsociada().getTrFase().getMETAFASE().getPropiedadesGraficas().getColorFondo());
		}
			
			
		}
		else{
			gr.setPaint(colorFondo);
		}
			
        gr.setPaintMode(); 

        // The shadow gap is widened when printing so the shadow stays visible at print resolution.
        GROSOR_MARGENES=1;
        if (canvas.isImprimiendo())
        		GROSOR_MARGENES=3;
        
        Paint p = gr.getPaint();
        Color c = gr.getColor();
        Color brighter = c.brighter();
        Color darker = c.darker();


        // in out
        if (!raised)
          gr.setColor(darker);
        else if (p != c) 
          gr.setColor(c);

        // Fill first, then border, so the border is not covered. A null colorBorder is replaced
        // with black, and that replacement is kept on the node.
        gr.fillRect(x, y, width, height);
        if (colorBorde==null)
        	colorBorde=Color.black;
        gr.setColor(colorBorde);
        gr.drawRect(x , y , width, height);
        
		// Shadow example for x = 0, y = 0, w = 150, h = 75, margin 1 and configured thickness t.
		// The bottom strip is at (5, 77) with width 147 + t and height t. The right strip is at
		// (152, 5) with width t and height 73.
		if (ModelaConf.getMostrarSombraGraficos()){
		   	
	 		// PINTAR SOMBRA
			gr.setColor(raised ? darker : brighter);
	        gr.fillRect(x + SEPARACION_SOMBRA, 
	        		y + height + GROSOR_MARGENES + 1, 
	        		width - SEPARACION_SOMBRA + GROSOR_MARGENES + ModelaConf.getGrosorSombraGraficos() + 1,
	        		ModelaConf.getGrosorSombraGraficos());
	        gr.fillRect(x + width + GROSOR_MARGENES + 1, 
	        		y + SEPARACION_SOMBRA, 
	        		ModelaConf.getGrosorSombraGraficos(), 
	        		height - SEPARACION_SOMBRA + GROSOR_MARGENES + 2);
        
		}        

        //return to original paint and mode
        gr.setPaint(p);
		// Paint mode is set again so later section text is drawn normally.
		gr.setPaintMode();
        
     }
     
  //**drawCadena****************************************************************
      /**
        * Método que dibuja el texto del gráfico.
        * En caso de no existir espacio suficiente dentro del gráfico
        * para la cadena, se parte esta en dos o más segmentos
        * que se dibujan uno debajo del otro.  
        */

        private void drawCadena(Graphics2D contexto, String cadena, int posX, int posY)
        {
        	// Wraps text to the clip width. A string that fits is drawn as one line at posX.
        	// Otherwise words are packed into lines, or set one per line when even a single word
        	// is too wide. The lines are then centred horizontally on the node and vertically
        	// around posY.
        	if (contexto == null || cadena == null)
        		return;
                 	
        	//no hay clip donde dibujar
        	if (contexto.getClip() == null)
        	  return;

        	if (arrPalabras==null) return;
            if (arrLongitudSegmento==null) return;
            if (arrLineas==null) return;
        	
	        FontMetrics fmCadena =	contexto.getFontMetrics();
	        Rectangle2D rectTextoCadena = fmCadena.getStringBounds(cadena,contexto);
	        
            //Si el ancho de la cadena es menor que el del grafico,
            //se dibuja toda la cadena en una linea
            if (contexto.getClip().getBounds().getWidth() > rectTextoCadena.getWidth()){
            	// The string fits the clip width, so it is drawn as is at the caller's position
            	// with no wrapping.
            	contexto.drawString(cadena, posX, posY);
            }
            //Si no, hay que partir la cadena
            else
            {
                //obtener un array con las palabras de la cadena completa
                String strAuxPalabras= cadena;
                String strPalabra = "";
                
                //array donde almacenamos cada palabra
                arrPalabras.clear();

                // Splits on single spaces. Double spaces produce empty words, which rejoin with
                // the same spacing, so the segment lengths still match the original string.
                int posEspacioBlanco = strAuxPalabras.indexOf(" ");

                while (posEspacioBlanco >= 0){
                	strPalabra =strAuxPalabras.substring(0, posEspacioBlanco);
                	strAuxPalabras =strAuxPalabras.substring(posEspacioBlanco + 1, strAuxPalabras.length());
                    posEspacioBlanco = strAuxPalabras.indexOf(" ");
                    arrPalabras.add(strPalabra);
                }
                
                //fin de cadena
                arrPalabras.add(strAuxPalabras);
                
                //segmento de cadena que se va acumulando palabra a palabra
                String strAux = "";
                
                //indice de palabra del array
                int nPalabra = 0;
                arrLongitudSegmento.clear();
                
                //longitud de los segmentos de cadena, para despues dividir el nombre
                //en segmentos de acuerdo a estas longitudes
                Integer nLongitudSegmento = new Integer(0);
                // espacioEnBlanco marks that the current word starts a new line. bSalirWhile marks
                // that the last action started a new line or nothing has been placed yet, so a
                // word that still does not fit proves it is too wide on its own.
                boolean espacioEnBlanco = false;
                
                //true si la ultima palabra empezo un segmento nuevo;
                //si esa palabra tampoco cabe, se pasa al modo una linea por palabra
                boolean bSalirWhile=true;
                
                //true si se dibuja una linea por cada palabra
                boolean bLineaPorPalabra=false;
                
                //Se acumulan palabras en strAux mientras quepan en el ancho del clip
                while (nPalabra < arrPalabras.size()){
                            
                	//Primera palabra de un segmento
                    if (nPalabra == 0 || espacioEnBlanco){
                        // The first word of each line replaces strAux rather than being appended
                        // to it.
                        strAux = (String) arrPalabras.get(nPalabra);
                        espacioEnBlanco = false;
                    }
                    else
                    	//se añade la palabra al segmento actual
                    	strAux = strAux + " " + (String) arrPalabras.get(nPalabra);
                    

                    //Rectangulo del segmento con la ultima palabra añadida
                    rectTextoCadena = fmCadena.getStringBounds(strAux,contexto);
                    
                    //Si el segmento cabe, se pasa a la siguiente palabra
                    if (contexto.getClip().getBounds().getWidth() >= rectTextoCadena.getWidth())
                    {
                        // Records the length of the line so far, in characters, so the line can be
                        // cut out of the original string later.
                        nLongitudSegmento = new Integer (strAux.length());
                        nPalabra++;
                        bSalirWhile=false;
                    }
                    //Si no cabe, se cierra el segmento anterior y la palabra
                    //empieza un segmento nuevo
                    else{
                    	// Reached when a word does not fit even alone, including the first word of
                    	// the string. Wrapping then stops and one-word-per-line mode takes over.
                    	if (bSalirWhile)
                    	{
                    		//la palabra no cabe ni sola en una linea
                        	bLineaPorPalabra=true;
                        	break;
                    	}
                    	
                    	// Closes the previous line at its last fitting length. nPalabra is not
                    	// advanced, so the same word is tried again as the start of a new line.
                    	arrLongitudSegmento.add(nLongitudSegmento);
                    	
                        espacioEnBlanco = true;

                        bSalirWhile = true;
                    }
                }

                //Vaciado de las divisiones realizadas
                arrLineas.clear();
                
                //Si se ha cortado la cadena se obtiene un array con los segmentos
                //si no, se tiene una linea por cada palabra
                if (!bLineaPorPalabra){
                    
                    //se añade la ultima longitud al array
                    arrLongitudSegmento.add(nLongitudSegmento);
                    
                    // Trace for "aa bb cc" where "aa bb" fits and "aa bb cc" does not: the lengths
                    // are [5, 2], giving "aa bb" from 0 to 5 and "cc" from 6 to 8. Each cut skips
                    // the single space after the previous one.
                    int nInicioCorte = 0;
                    int nFinCorte = 0;
                    String segmentoAux = "";
                    
                    nInicioCorte = 0; 
                    nFinCorte = 0; 
    
                    for (int n=0; n<arrLongitudSegmento.size(); n++){
                       nFinCorte = nInicioCorte + ((Integer) arrLongitudSegmento.get(n)).intValue();
                       segmentoAux =cadena.substring(nInicioCorte, nFinCorte);
                       arrLineas.add( segmentoAux);
                       nInicioCorte = nFinCorte+1;
                    }
                }
                else{
                    // One line per word, in order, used when some word is wider than the clip on
                    // its own.
                    arrLineas.clear();
                    
                    //una linea por cada palabra
                    for (int p=0; p<arrPalabras.size(); p++){
                		arrLineas.add( (String)arrPalabras.get(p));
                    }
                }
                
                //se dibujan las lineas
                if (arrLineas.size()>1){
                    //posicion donde dibujo la linea
                    int posXLinea = posX;
                    
    	        	//inicio de la primera linea, para centrar el texto verticalmente
    	        	int posYLinea =posY - fmCadena.getAscent()*arrLineas.size()/2 + fmCadena.getAscent()/arrLineas.size(); 
    	        	// The first baseline is posY - ascent * n / 2 + ascent / n in integer
    	        	// arithmetic, and each next line is one ascent lower. For ascent 12 and 3
    	        	// lines the offsets are -14, -2 and +10.
    	        	int nAnchoLineaEnPantalla =0;
    	            
    	            String strLineaAEscribir="";
    	            
                    for (int nLinea=0; nLinea<arrLineas.size(); nLinea++){
                    	
                    	strLineaAEscribir =(String)arrLineas.get(nLinea);
                      	strLineaAEscribir=strLineaAEscribir.trim();

                      	//cada linea se centra horizontalmente
                      	nAnchoLineaEnPantalla = (int) fmCadena.getStringBounds(strLineaAEscribir,contexto).getWidth();
                      	 
                      	// Each line is centred on the node's centre, so posX is not used once the
                      	// text is wrapped.
                      	posXLinea = (int) this.getBounds().getCenter2D().getX() - nAnchoLineaEnPantalla/2;

                        contexto.drawString(strLineaAEscribir, posXLinea, posYLinea);
                        
                        //actualizo PY para la siguiente linea
                        posYLinea+=fmCadena.getAscent();
                    }
                              
                }
                else{
                    // With a single resulting line, which happens when the text is one over-wide
                    // word, the whole string is drawn unwrapped at posX and cut off by the clip.
                    contexto.drawString(cadena, posX, posY);
                }
            }
        }           
        
        
        /**
         * The top band is 20% of the height; for a 75-high box that is 15 pixels. The separator
         * points are always updated, but the line and name are drawn only when bMostrarMetafase is
         * set. The placeholder text is used when there is no metafase.
         */
        private void drawSeccionMetafases(PBounds limitesFase, Graphics2D contextoGrafico){	    	
     		    	
	    	String strMetafase="Sin descripci\u00f3n";
	    	if (faseGraficaAsociada!=null && faseGraficaAsociada.getTrFase()!=null &&
	    			faseGraficaAsociada.getTrFase().getMETAFASE()!=null){
	    		strMetafase = faseGraficaAsociada.getTrFase().getMETAFASE().getNOMBRE();
	    	}

	    	contextoGrafico.setFont(ModelaConf.getFuenteMetafase());

	    	//separador al 20 % de la altura
	    	punto1LineaMetafase=new Point2D.Double(limitesFase.getOrigin().getX(),limitesFase.getOrigin().getY()+ 0.20 *limitesFase.getSize().getHeight());
	    	punto2LineaMetafase=new Point2D.Double(limitesFase.getOrigin().getX() + limitesFase.getSize().getWidth(),limitesFase.getOrigin().getY()+ 0.20 *limitesFase.getSize().getHeight());
	    	
	    	if (bMostrarMetafase){
		    	PBounds pbMeta= new PBounds(limitesFase.getOrigin().getX(),limitesFase.getOrigin().getY(),limitesFase.getSize().getWidth(),0.20 *limitesFase.getSize().getHeight());

 		    	FontMetrics fmMeta =	contextoGrafico.getFontMetrics();
 		    	int nFontHeightMeta = fmMeta.getAscent();

		    	Rectangle2D rectTextoMeta = fmMeta.getStringBounds(strMetafase,contextoGrafico);

 		    	// The name is centred in the band: half the text width to the left of the band's
 		    	// centre, and half the ascent below it.
 		    	int posXTextMeta =(int) pbMeta.getCenter2D().getX()-((int)rectTextoMeta.getBounds().getWidth()/2);
 		    	int posYTextMeta = (int) pbMeta.getCenter2D().getY()+ nFontHeightMeta/2;
 		    	
 				if (colorTexto==null){
 					if (getTrFaseGrAsociada()!=null &&
 							getTrFaseGrAsociada().getTrFase()!=null &&
 							getTrFaseGrAsociada().getTrFase().getMETAFASE()!=null)
 						contextoGrafico.setPaint(getTrFaseGrAsociada().getTrFase().getMETAFASE().getPropiedadesGraficas().getColorTexto());
 				}
 				else
 					contextoGrafico.setPaint(colorTexto);
 			 		 			
 				contextoGrafico.setPaintMode();

 				//separador
 		    	contextoGrafico.drawLine((int)punto1LineaMetafase.x,(int)punto1LineaMetafase.y, (int)punto2LineaMetafase.x,(int)punto2LineaMetafase.y);	

 		    	// Clipped to the band so a long metafase name cannot spill into the name area.
 		    	contextoGrafico.setClip((int)pbMeta.getX(), 
	 		    	(int)pbMeta.getY(), 
	 		    	(int)pbMeta.getWidth(), 
	 		    	(int)pbMeta.getHeight());
 		    	
 				if (colorTexto==null){
 					if (getTrFaseGrAsociada()!=null && 
 							getTrFaseGrAsociada().getTrFase()!=null &&
 							getTrFaseGrAsociada().getTrFase().getMETAFASE()!=null)
 						contextoGrafico.setPaint(getTrFaseGrAsociada().getTrFase().getMETAFASE().getPropiedadesGraficas().getColorTexto());
 				}
 				else
 					contextoGrafico.setPaint(colorTexto);
 			 		 			
 				contextoGrafico.setPaintMode();
 				
 				contextoGrafico.drawString(strMetafase, posXTextMeta, posYTextMeta);
 				
 				// Clears the clip entirely rather than restoring it. paint puts the saved clip
 				// back after all sections.
 				contextoGrafico.setClip(null);
 		    	
	    	}  	
 		 	
     }
     
        /**
         * The name is centred on the whole node and clipped to its bounds; drawCadena wraps it to
         * that clip width. The inherited nFontHeight is overwritten with this font's ascent on
         * each paint.
         */
        private void drawSeccionFase(PBounds limitesFase, Graphics2D contextoGrafico){
	    	String strFase="Sin descripci\u00f3n";
	    	
	    	if (faseGraficaAsociada!=null && faseGraficaAsociada.getTrFase()!=null)
	    		strFase = faseGraficaAsociada.getTrFase().getNOMBRE();

	    	contextoGrafico.setFont(ModelaConf.getFuenteGrFase());
			
	    	FontMetrics fm = contextoGrafico.getFontMetrics();
	        nFontHeight = fm.getAscent();
	        Rectangle2D rectTexto = fm.getStringBounds(strFase,contextoGrafico);
	    	  		    	
	        int posXText =(int) limitesFase.getCenter2D().getX()-((int)rectTexto.getBounds().getWidth()/2);
	        int posYText = (int) limitesFase.getCenter2D().getY()+ nFontHeight/2;
	        
	        //fase
	        contextoGrafico.setClip((int)getBounds().getX(), (int)getBounds().getY(), (int)getBounds().getWidth(), (int)getBounds().getHeight());
			if (colorTexto==null){
				if (getTrFaseGrAsociada()!=null && 
						getTrFaseGrAsociada().getTrFase()!=null &&
						getTrFaseGrAsociada().getTrFase().getMETAFASE()!=null)
					contextoGrafico.setPaint(getTrFaseGrAsociada().getTrFase().getMETAFASE().getPropiedadesGraficas().getColorTexto());
			}
			else
				contextoGrafico.setPaint(colorTexto);
		 		 			
			contextoGrafico.setPaintMode();
			
			drawCadena(contextoGrafico, strFase, posXText, posYText);
			
			contextoGrafico.setClip(null);

        }
        
     /**
      * Counts the graphics of the same TrFase on the current canvas only, unlike the deletion
      * code, which counts across all canvases. The box is drawn only when the count is above one
      * and the configuration allows it.
      */
     private void drawSeccionNumGraficos(PBounds limitesFase, Graphics2D contextoGrafico){
    	 
    	int numGraf=0;
    	ArrayList graficosAsociadosAlaFase=null;

    	if (getTrFaseGrAsociada()!=null)
    		graficosAsociadosAlaFase=canvas.localizarGraficosFaseEnCanvasActual(getTrFaseGrAsociada().getTrFase(),"FA");

    	//pueden ser uno o mas graficos que apunten a la misma fase
    	if (graficosAsociadosAlaFase!=null)
    		numGraf=graficosAsociadosAlaFase.size();

	    // For a box at 0,0 sized 150 by 75, the vertical edge sits at x = 15 and runs from y = 15
	    // to y = 24.75. The horizontal edge at y = 24.75 runs from x = 0 to x = 15.
	    punto1LineaVNumGraficos=new Point2D.Double(
	    		limitesFase.getOrigin().getX()+ 0.1 *limitesFase.getSize().getWidth(),limitesFase.getOrigin().getY()+ 0.20 *limitesFase.getSize().getHeight());
	    
    	punto2LineaVNumGraficos=new Point2D.Double(
	    		limitesFase.getOrigin().getX()+ 0.1 *limitesFase.getSize().getWidth(),limitesFase.getOrigin().getY()+ 0.33 *limitesFase.getSize().getHeight());
    	
	    punto1LineaHNumGraficos=new Point2D.Double(
	    		limitesFase.getOrigin().getX(),limitesFase.getOrigin().getY()+ 0.33 *limitesFase.getSize().getHeight());
	    
	    // The horizontal edge ends where the vertical edge ends, so the two lines close the corner
	    // box.
	    punto2LineaHNumGraficos=punto2LineaVNumGraficos;

    	//se muestra el numero de graficos solo si hay mas de uno
    	if (ModelaConf.getmostrarNumeroGraficosAsociados() && numGraf > 1){
    			
    		contextoGrafico.setFont(new Font ("Monospaced",Font.BOLD, sizeFuenteTextoNumGraficos));

	    	String cad=numGraf+"";
	    	
	    	contextoGrafico.drawLine((int)punto1LineaVNumGraficos.x,(int)punto1LineaVNumGraficos.y, (int)punto2LineaVNumGraficos.x,(int)punto2LineaVNumGraficos.y);			    	
			contextoGrafico.drawLine((int)punto1LineaHNumGraficos.x,(int)punto1LineaHNumGraficos.y, (int)punto2LineaHNumGraficos.x,(int)punto2LineaHNumGraficos.y);

		    // The count is centred inside that corner box and clipped to it, so a count wider than
		    // the box is cut off.
		    PBounds pbNum= new PBounds(limitesFase.getOrigin().getX(),punto1LineaVNumGraficos.y, punto1LineaVNumGraficos.x-limitesFase.getOrigin().getX(),punto2LineaVNumGraficos.y-punto1LineaVNumGraficos.y);

	    	FontMetrics fmNum =	contextoGrafico.getFontMetrics();
	    	int nFontHeightNum = fmNum.getAscent()/2;

	    	Rectangle2D rectTextoNum = fmNum.getStringBounds(cad,contextoGrafico);

			int posXTextNum =(int) pbNum.getCenter2D().getX()-((int)rectTextoNum.getBounds().getWidth()/2);
			int posYTextNum = (int) pbNum.getCenter2D().getY()+ nFontHeightNum/2;
	    	
 		    contextoGrafico.setClip((int)pbNum.getX(), (int)pbNum.getY(), (int)pbNum.getWidth(), (int)pbNum.getHeight());

 		    contextoGrafico.drawString(cad,posXTextNum,posYTextNum);
 		    
 		    contextoGrafico.setClip(null);  	
    	}
     }
 
      /**
       * recReutiTmp is cleared on every paint and set again only when the band is drawn. Hover and
       * double-click checks therefore fail while the band is hidden.
       */
      private void drawSeccionReutilizable(PBounds limitesFase, Graphics2D contextoGrafico){
    	
     	
    	  recReutiTmp=null;
    	  
		contextoGrafico.setFont(new Font ("Monospaced",Font.PLAIN, sizeFuenteTextoReutilizable));

    	//separador al 80 % de la altura
		punto1LineaReutilizable=new Point2D.Double(limitesFase.getOrigin().getX(),limitesFase.getOrigin().getY()+ 0.80 *limitesFase.getSize().getHeight());
		punto2LineaReutilizable=new Point2D.Double(limitesFase.getOrigin().getX() + limitesFase.getSize().getWidth(),limitesFase.getOrigin().getY()+ 0.80 *limitesFase.getSize().getHeight());
		punto1SeparadorVReutilizable=new Point2D.Double(limitesFase.getOrigin().getX()+ 0.20 *limitesFase.getSize().getWidth(),punto1LineaReutilizable.y);
    	punto2SeparadorVReutilizable=new Point2D.Double(limitesFase.getOrigin().getX()+ 0.20 *limitesFase.getSize().getWidth(),limitesFase.getOrigin().getY()+ limitesFase.getSize().getHeight());
    	String strRe="R";
    	String strEvo="";
	
		if (bMostrarTipoEvolucion && getTrFaseGrAsociada()!=null && getTrFaseGrAsociada().getTrFase()!=null &&
		    	getTrFaseGrAsociada().getTrFase().getTIPOEVOL()!=null ){
		    	
			// The hit rectangle comes from getFullBounds, which in Piccolo also covers child
			// nodes. For full bounds 120,120,150,100 it is at x = 120, y = 200, with width 30 and
			// height 20.
			recReutiTmp=new Rectangle((int) getFullBounds().getX(),
					(int) ((int) getFullBounds().getY() + (int) getFullBounds().getHeight()*0.80),
					(int) (getFullBounds().getWidth()*0.2),
					(int) ((int) getFullBounds().getHeight() - (int) getFullBounds().getHeight()*0.8));  
		    	strEvo = getTrFaseGrAsociada().getTrFase().getTIPOEVOL().getNombre();
		    	
		    	//separador vertical
		    	contextoGrafico.drawLine((int)punto1SeparadorVReutilizable.x,(int)punto1SeparadorVReutilizable.y, 
		    			(int)punto2SeparadorVReutilizable.x,(int)punto2SeparadorVReutilizable.y);
		    	    	
 		    	//separador horizontal
 		    	contextoGrafico.drawLine((int)punto1LineaReutilizable.x,(int)punto1LineaReutilizable.y, 
 		    			(int)punto2LineaReutilizable.x,(int)punto2LineaReutilizable.y);	

 		    	//rectangulo de la R
 		    	PBounds pbRe= new PBounds(limitesFase.getOrigin().getX(),punto1LineaReutilizable.y,punto1SeparadorVReutilizable.x-limitesFase.getOrigin().getX() ,punto2SeparadorVReutilizable.y-punto1LineaReutilizable.y);
	
 		    	// The "R" is centred in its cell using half the ascent.
 		    	FontMetrics fmRe =	contextoGrafico.getFontMetrics();
 		    	int nFontHeightRe = fmRe.getAscent()/2;
	
 		    	Rectangle2D rectTextoRe = fmRe.getStringBounds(strRe,contextoGrafico);
	
 		    	int posXTextRe =(int) pbRe.getCenter2D().getX()-((int)rectTextoRe.getBounds().getWidth()/2);
 		    	int posYTextRe = (int) pbRe.getCenter2D().getY()+ nFontHeightRe/2;
		    	
 		    	contextoGrafico.setClip((int)pbRe.getX(), 
 			    						(int)pbRe.getY(), 
 			    						(int)pbRe.getWidth(), 
 			    						(int)pbRe.getHeight());
 		    	
 		    	// The colour is saved because the hover highlight changes it. It is restored after
 		    	// drawing so the evolution-type text uses the normal colour.
 		    	Color colorAntAux=contextoGrafico.getColor();

 		    	//la R se resalta si el puntero esta encima en modo seleccion
 		    	if (bCursorSobreReutilizable && canvas.getAccionActual()==AccionPCanvas.ACCION_SEL){
 		    		contextoGrafico.setColor(Color.red);
 		    		contextoGrafico.setFont(new Font ("Monospaced",Font.BOLD, sizeFuenteTextoReutilizable));
 				}
 		    	
 		    	contextoGrafico.drawString(strRe,posXTextRe,posYTextRe);	
 		    	//se recupera el color anterior
 		    	contextoGrafico.setColor(colorAntAux);
 		    	
 		    	//dejo la fuente normal
 				contextoGrafico.setFont(new Font ("Monospaced",Font.PLAIN, sizeFuenteTextoReutilizable));
 				
 		    	contextoGrafico.setClip(null); 
 		    	

 		    	//rectangulo del tipo de evolucion
 		    	PBounds pbEvo= new PBounds(punto1SeparadorVReutilizable.getX(),
				 						   punto1SeparadorVReutilizable.getY(), 
				 						   limitesFase.getSize().getWidth()-pbRe.getSize().getWidth(),
				 						   pbRe.getSize().getHeight());		
 		    	
 		    	
 		    	//TIPO DE EVOLUCION 
 		    	FontMetrics fmEvo =	contextoGrafico.getFontMetrics();
 		    	// The evolution-type cell takes the remaining 80% of the width. Its name is
 		    	// centred there and clipped, so long names are cut off rather than wrapped.
 		    	int nFontHeightEvo= fmEvo.getAscent()/2;
 		    	
 		    	Rectangle2D rectTextoEvo = fmEvo.getStringBounds(strEvo,contextoGrafico);
 		    	
 		    	int posXTextEvo=(int)pbEvo.getCenter2D().getX()-((int)rectTextoEvo.getBounds().getWidth()/2);
 		    	int posYTextEvo=(int)pbEvo.getCenter2D().getY()+ nFontHeightEvo/2;
 		    	
 		    	contextoGrafico.setClip((int)pbEvo.getX(), 
 		    							(int)pbEvo.getY(), 
 		    							(int)pbEvo.getWidth(), 
 		    							(int)pbEvo.getHeight());
 		    		    	
 		    	contextoGrafico.drawString(strEvo,posXTextEvo,posYTextEvo);
 		    	contextoGrafico.setClip(null);
		}
       }
        
       /**
         * Boton derecho: presenta el menu contextual.
         * Doble clic izquierdo: edita el nombre o muestra el reutilizable asociado.
         * @param e PInputEvent
     */
    public void onRightClick(PInputEvent e) {
        // Clicks on task icons are ignored here, so the icons keep their own behaviour. A right
        // click opens the menu only in selection mode.
        if (e.getButton() == MouseEvent.BUTTON3 && 
            !(e.getPickedNode() instanceof ImagenPNode))
        {
			if(canvas.getAccionActual() == AccionPCanvas.ACCION_SEL)
			{   
	            // crearPopupMenu always returns true. The menu is shown at the click's canvas
	            // position unless it is already open.
	            if (crearPopupMenu()){ //creamos menu
	                if (!popup.isVisible()){
		               	Point2D p = e.getCanvasPosition();   		                    
			      		popup.show((JComponent) e.getComponent(), (int) p.getX(), (int) p.getY());
	                }
	            }
			}
        }
        else if (e.getButton() == MouseEvent.BUTTON1 &&
        		e.getClickCount() > 1 && !(e.getPickedNode() instanceof ImagenPNode))
        {
            boolean bClicSobreRecReutilizable=false;

            // A double click uses the "R" rectangle from the last paint. Inside it, the view jumps
            // to the related tab; elsewhere, the name is edited.
            if (recReutiTmp!=null)
            	bClicSobreRecReutilizable=recReutiTmp.inside((int)e.getPosition().getX(),(int)e.getPosition().getY());
                    	
            if(canvas.getAccionActual() == AccionPCanvas.ACCION_SEL){
            	if (!bClicSobreRecReutilizable)
            		editarNombreFase();
            	else{
            		//clic sobre la R: saltar al reutilizable asociado
            		mostrarReutilizableAsociado(this);
            	}
            }
        }
    }

    
    /**
     * Crea el menu
     * 
     */
	public boolean crearPopupMenu(){
		// The superclass builds the popup first. These items are then inserted at indices 0 to 7
		// ahead of anything it added. New items and listeners are created on every call, and
		// eliminarPopupMenu releases them.
		super.crearPopupMenu();

        menuAddTarea = new JMenuItem("Tareas"); 
        
        menuProp = new JMenuItem("Propiedades");
        menuPropGr = new JMenuItem("Propiedades del gr\u00e1fico");
        menuEliminarGr = new JMenuItem("Eliminar");
        menuSetMetafase = new JMenuItem("Asignar metafase");
        
        menuProp.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent ae){
	            fasePropiedades_ActionPerformed(ae);
	        }
        });
        
        menuPropGr.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent ae){
	            fasePropiedadesGr_ActionPerformed(ae);
	        }
        });     
        
        menuEliminarGr.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent ae){
				// Deletion goes through the canvas, not through this node's eliminar.
				canvas.eliminarFasesSeleccionadas();
	        }
        });
        
        menuSetMetafase.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent ae){
	        	canvas.asignarMetafase();
	        }
        });
        
        //-----------------
        menuAddTarea.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent ae){
	        	mostrarTarea_ActionPerformed(ae);
			}
		});
		
        popup.add(menuSetMetafase, 0);
        popup.add(menuAddTarea, 1);
        popup.add(new JSeparator(), 2);
        popup.add(menuEliminarGr, 3);
        
        popup.add(new JSeparator(), 4);
        
        popup.add(menuProp, 5);
        popup.add(menuPropGr, 6);
        popup.add(new JSeparator(), 7);
        
        return true;
	}

    /**
     * Elimina el popup menu creado del componente
     * 
     */
    public void eliminarPopupMenu(){
		// Every listener is removed before the item is dropped, and the popup reference is
		// cleared, so the next crearPopupMenu starts fresh.
		super.eliminarPopupMenu();

        ActionListener actionListener[] = null;
        int nActions = 0;
        int i = 0;
        
        popup = null;
        if (menuProp!=null){
            actionListener = menuProp.getActionListeners();
            nActions =actionListener.length;
            for (i=0; i<nActions; i++)
                 menuProp.removeActionListener(actionListener[i]);
	            
            menuProp = null;
        }
        if (menuPropGr!=null){
            actionListener = menuPropGr.getActionListeners();
            nActions =actionListener.length;
            for (i=0; i<nActions; i++)
                 menuPropGr.removeActionListener(actionListener[i]);

            menuPropGr = null;
        }
        
        if (menuEliminarGr!=null){	
            actionListener = menuEliminarGr.getActionListeners();
            nActions =actionListener.length;
            for (i=0; i<nActions; i++)
                 menuEliminarGr.removeActionListener(actionListener[i]);
            menuEliminarGr = null;
	    }
        
        if (menuSetMetafase!=null){	
            actionListener = menuSetMetafase.getActionListeners();
            nActions =actionListener.length;
            for (i=0; i<nActions; i++)
                 menuSetMetafase.removeActionListener(actionListener[i]);
            menuSetMetafase = null;
	    }

        if (menuAddTarea!=null){
		    actionListener = menuAddTarea.getActionListeners();
		    nActions =actionListener.length;
		    for (i=0; i<nActions; i++)
		         menuAddTarea.removeActionListener(actionListener[i]);
		    menuAddTarea = null;
        }
    }


   /**
     * Muestra el dialogo de propiedades
     */
     void fasePropiedades_ActionPerformed(ActionEvent e){
    	// The menu is released first, then the canvas's property dialog is opened. Icons are
    	// repositioned on the next paint, since tasks may have changed.
    	eliminarPopupMenu(); //de paso limpiamos
    	
    	//no hay fase grafica asociada
    	if (faseGraficaAsociada==null)return;
    	
    	//no hay fase asociada
    	if (faseGraficaAsociada.getTrFase()==null)return;
    	
    	canvas.propiedadesGraficosSelec(1);
 			    
    	bPosicionarIconos = true;
    }

  /**
     * Muestra el dialogo de propiedades gráficas de la fase.
     * 
     */
    void fasePropiedadesGr_ActionPerformed(ActionEvent e){

    	eliminarPopupMenu(); //de paso limpiamos
    	
    	//no hay fase grafica asociada
    	if (faseGraficaAsociada==null)return;
    	
    	//no hay fase asociada
    	if (faseGraficaAsociada.getTrFase()==null)return;
 	
    	// The dialog starts from the node's current colours and flags. Only on accept are they
    	// written back. Colours also go to the graphic record; the two display flags stay on this
    	// node.
    	PropGraficoFase dlgProp = new PropGraficoFase(); 
	   	//Heredamos los colores que tenga el grafico

    	dlgProp.setColor(this.colorFondo);	 	    	
    	dlgProp.setColorTexto(this.colorTexto);
    	dlgProp.setMostrarMetafase(bMostrarMetafase);
    	dlgProp.setMostrarDDP(bMostrarTipoEvolucion);
    	dlgProp.actualizarCampos();
    	dlgProp.setVisible(true);
    	
    	//Si se acepta el dialogo, se actualizan los colores
    	if (dlgProp.getAcepta() == true)
    	{
    		this.colorFondo = dlgProp.getColor();
        	this.colorTexto = dlgProp.getColorTexto();
        	
			//actualiza la fase grafica
    		if (getTrFaseGrAsociada()!=null)
    			getTrFaseGrAsociada().setColorFondo(this.colorFondo); 
    		
			//actualiza la fase grafica
    		if (getTrFaseGrAsociada()!=null)
    			getTrFaseGrAsociada().setColorTexto(this.colorTexto);
    		
        	bMostrarMetafase= dlgProp.getMostrarMetafase();
        	bMostrarTipoEvolucion= dlgProp.getMostrarDDP();
    		
    		// Repaints so new colours and section visibility show at once. Icon positions depend
    		// on bMostrarMetafase, so they are refreshed as well.
    		repaint(); //repinta grafico
 	    }
    	
    	bPosicionarIconos = true;
    }

    /**
     * Opens the canvas's task view for this phase. It asks for icon repositioning only when a
     * TrFase exists, since other cases show nothing.
     */
    void mostrarTarea_ActionPerformed(ActionEvent e){

        // Se llama al método que muestra las tareas asociadas a la fase.

    	if (canvas != null && 
    			getTrFaseGrAsociada() != null && 
    			getTrFaseGrAsociada().getTrFase() != null){

   			canvas.mostrarTareaFaseDefProc(getTrFaseGrAsociada().getTrFase());
   			
    		//se fuerza el reposicionado de los iconos de tareas
    	    bPosicionarIconos = true;	   		
    	}

     }
  
    
    /**
	* Inicializa los limites en base a la longitud del texto con el objetivo
	* de que el texto no aparezca cortado
	*/
	public void inicializarBounds(){
		
		// Sizes the box from the longer of sTexto and the metafase name, at 9 pixels per character
		// plus 15, capped at 250. For example, 10 characters give 105, while 30 characters would
		// give 285 and are capped to 250. The position is always 120,120 and the height 75, and
		// sTexto must not be null.
		double dX,dY,dWidth,dHeight;
		
		int nTexto=sTexto.length();
		
		if (faseGraficaAsociada!= null && faseGraficaAsociada.getTrFase()!=null && 
			faseGraficaAsociada.getTrFase().getMETAFASE() != null && 
			faseGraficaAsociada.getTrFase().getMETAFASE().getNombre()!=null &&
			faseGraficaAsociada.getTrFase().getMETAFASE().getNombre().length()>nTexto)
			  nTexto = faseGraficaAsociada.getTrFase().getMETAFASE().getNombre().length();

		dX=120;
		dY=120;
		
		//ancho segun la longitud del texto, con un maximo
		dWidth=15+9*nTexto;
		dHeight=75;
		
		if (dWidth> 250) dWidth = 250;
		
		//dimensiones iniciales
		setBounds(dX,dY,dWidth,dHeight);
		
	}

  	//actualizamos bounds; si todos los valores son cero se usan los de por defecto
  	public void inicializarBounds(double dX,double dY,double dWidth,double dHeight){

		// Only an all-zero record counts as "no stored geometry" and gets the default size. Any
		// other combination, even a zero height alone, is applied as is.
		if (dWidth == 0 && dHeight == 0 && 
				dX == 0 && dY == 0){
			inicializarBounds();
		}
		else{
			setBounds(dX,dY,dWidth,dHeight);
		}
		
  	}
  
}
