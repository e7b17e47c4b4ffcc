/*
 * Base Piccolo node for one element of a process diagram. It holds the element's text, its XML
 * type code, its colours, its incoming and outgoing transitions, its attached post-it notes and
 * its associated TrFaseGr record. When the node moves, reposicionarGraficosAsociados uses
 * cambiaBounds to detect a change in global bounds and then asks every linked transition and note
 * to readapt. toXMLCabecera turns the TrFaseGr ids and the current bounds into one EXTREMOTRAN_GR
 * element. crearPopupMenu builds a context menu whose items pass alignment and size matching to
 * the canvas or create a note. The canvas field is never assigned in this class; alinear and
 * igualar quietly do nothing while it is null, but both addPostIt overloads dereference it.
 */
package modela.ui.piccolo.nodes;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.util.PBounds;

import lordeno.ui.swing.excontrols.JFiltroTextField;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Image;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import modela.bd.obj.TrFaseGr;
import modela.graf.CreadorXMLDefProc;
import modela.ui.piccolo.PCanvasModela;

public class PNodoGrafico extends PNode
                       implements RepGraficaNodo{

	private static final long serialVersionUID = 3842658665382083616L;

	protected PCanvasModela canvas = null;

	
	// TIPOS DE NODOS :
	// Si son negativos indica que no es una clase de nodo, sino una clase que hereda
	public static final int GRAFICO_EXTENDIDOS_DE_PNODOGRAFICO = -1;
	/**
	 * Negative values mark a class that is extended, as opposed to the positive values below,
	 * which name concrete node kinds.
	 */
	public static final int GRAFICO_EXTENDIDOS_DE_PPATH = -2;
		
	/**
	 * Integer kind identifiers 1 to 10. The node itself stores its kind in sTipo as one of the
	 * string codes below, not as one of these numbers.
	 */
	public static final int GRAFICO_NODO_FASE = 1;
	public static final int GRAFICO_TRANSICION = 2;
	public static final int GRAFICO_NODO_DIVISION = 3;
	public static final int GRAFICO_NODO_UNION = 4;
	public static final int GRAFICO_NODO_EVENTO_SALIDA = 5;
	public static final int GRAFICO_NODO_EVENTO_SIN_SALIDA = 6;
	public static final int GRAFICO_NODO_INICIO_PROCEDIMIENTO = 7;
	public static final int GRAFICO_NODO_FIN_PROCEDIMINETO = 8;
	public static final int GRAFICO_NODO_POST_IT = 9;
	public static final int GRAFICO_NODO_TOOL_TIP = 10;
	
	
	// Códigos de tipo que se escriben en el XML
	public static final String TIPO_GRAFICO_NODO_FASE = "FA";
	/**
	 * These short codes are what sTipo holds and what toXMLCabecera writes as the tipo attribute.
	 * "FA" is the constructor's default.
	 */
	public static final String TIPO_GRAFICO_NODO_DIVISION = "D";
	public static final String TIPO_GRAFICO_NODO_UNION = "U";
	public static final String TIPO_GRAFICO_NODO_EVENTO_SALIDA = "ES";
	public static final String TIPO_GRAFICO_NODO_EVENTO_SIN_SALIDA = "EN";
	public static final String TIPO_GRAFICO_NODO_INICIO_PROCEDIMIENTO = "I";
	public static final String TIPO_GRAFICO_NODO_FIN_PROCEDIMIENTO = "F";
	public static final String TIPO_GRAFICO_NODO_POST_IT = "PI";
	public static final String TIPO_GRAFICO_NODO_TOOL_TIP = "TT";
	
	
	
	/**
	 * Persisted graphic record for this node. toXMLCabecera emits nothing unless it, its ID, its
	 * TrFase and that TrFase's FASEID are all non-null.
	 */
	protected TrFaseGr faseGraficaAsociada;
	
	/**
	 * sTexto also drives the default width in inicializarBounds(). sTipo is copied verbatim into
	 * the XML tipo attribute.
	 */
	protected String sTexto;
	protected String sTipo;

	/**
	 * Raw lists. reposicionarGraficosAsociados casts every element to TransicionPNode, so anything
	 * else stored here fails with ClassCastException when the node moves.
	 */
	protected ArrayList transicionesEntrada = null;
	protected ArrayList transicionesSalida = null;
	
	// Colores
	protected Color colorFondo;
	protected Color colorTexto;
	protected Color colorBorde;
	
	// boundAnterior =/= getGlobalFullBounds()  -->  nodo movido
	protected PBounds boundAnterior = null;
	
	
	/**
	 * Rebuilt from scratch by crearPopupMenu and dropped to null by eliminarPopupMenu. They stay
	 * null until the first crearPopupMenu call.
	 */
	protected JPopupMenu popup = null;
	protected JMenuItem menuProp = null;
	protected JMenuItem menuPropGr = null;
	
	private JMenu subMenuAlinear = null;
	private JMenuItem menuAlinearIzquierda = null;
	private JMenuItem menuAlinearCentro = null;
	private JMenuItem menuAlinearDerecha = null;
	private JMenuItem menuAlinearSuperior = null;
	private JMenuItem menuAlinearMedio = null;
	private JMenuItem menuAlinearInferior = null;

	private JMenu subMenuIgualarSize = null;
	private JMenuItem menuIgualarAncho = null;
	private JMenuItem menuIgualarAlto = null;
	private JMenuItem menuIgualarAmbos = null;

	/**
	 * Protected, unlike the alignment and size items, so subclasses can reach the note item
	 * directly.
	 */
	protected JMenuItem menuAddPostIt = null;


	
	// STROKE --------------
	protected Stroke stroke;

	
	// TEXTO ---------------
	int sizeFuenteTexto;
	int posXTexto;
	int posYTexto;

	int nFontHeight;	
	
	
	// IMAGEN --------------
	Image imagenNodo;
	

	// TEXTO DEL NODO y propiedades textuales ------------- 
	ArrayList arrPalabras = null;
	ArrayList arrLongitudSegmento = null;
	ArrayList arrLineas = null;
			
	// EDICIÓN in-situ -------- 
	JFiltroTextField textEdit = new JFiltroTextField();
	/**
	 * Reported by isEditando(). No method in this class changes it from false.
	 */
	boolean bEnEdicion = false;
	float nSizeLetraEdicion = (float)14.0;

	
	
	// ASOCIADOS AL NODO ---------
	protected ArrayList arrPostItAsociados = null;



	/**
	 * Running count kept non-negative by actualizarNumNotasActualmenteSeleccionadas, which adds
	 * signed deltas to it.
	 */
	int nNotasActualmenteSeleccionadas;

	
    /**
	 * 
	 * Constructor del PNode con GRÁFICO
	 * 
	 */
	
	public PNodoGrafico(){
		       
		// Width 1 with round caps and joins.
		stroke = new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

		imagenNodo = null;
		
		// TEXTO 
		sizeFuenteTexto = 15;
		// These match the default origin (120, 120) used by inicializarBounds().
		posXTexto = 120;
		posYTexto = 120;
		
		// Si no tiene descripción pondrá este texto:
		sTexto = "Sin descripción";

		// Every node starts as a phase node ("FA") unless sTipo is changed afterwards.
		sTipo = TIPO_GRAFICO_NODO_FASE;
		
		// Array de transiciones de entrada/salida
		transicionesEntrada = new ArrayList();
		transicionesSalida = new ArrayList();
		
		// Array de post-it asociados
		arrPostItAsociados = new ArrayList();
		
		// COLOR
		colorFondo = Color.white;
		colorTexto = Color.black;
		colorBorde = Color.black;

		// Boundes anterior
		boundAnterior = null;
    			
    	// Left null so that the first cambiaBounds() call records a baseline and reports a change.
    	nNotasActualmenteSeleccionadas = 0;
	}
	
		

	/**
	 * Propagates a move of this node to everything drawn relative to it: each incoming and
	 * outgoing transition, then each attached note, recomputes its own bounds. Call it after
	 * changing this node's position or size.
	 */
	public void reposicionarGraficosAsociados(){

		int k = 0;
		
		// Nothing is redone when the global bounds are unchanged. The very first call always goes
		// through because cambiaBounds() starts without a baseline.
		if (cambiaBounds() == false)
			return;
		
		// Transiciones Entrada
		if (transicionesEntrada != null){
			for (k=0;k<transicionesEntrada.size();k++){
				TransicionPNode trPNode = (TransicionPNode)transicionesEntrada.get(k);
				trPNode.readaptarBounds();
			}
		}
		
		// Transiciones Salida
		if (transicionesSalida != null){
			for (k=0;k<transicionesSalida.size();k++){ 
				TransicionPNode trPNode = (TransicionPNode)transicionesSalida.get(k);
				trPNode.readaptarBounds();
			}
		}
		
		// PostIt asociados
		if (arrPostItAsociados != null){
			for (k=0;k<arrPostItAsociados.size();k++){ 
				PostItPNode postIt = (PostItPNode)arrPostItAsociados.get(k);
				// Each move also makes every attached note visible again, even a note that had
				// been hidden.
				postIt.setVisible(true);
				postIt.readaptarBounds();
			}
		}

		
	}
	
	
	/**
	 * Appends without checking for duplicates; adding the same transition twice makes it readapt
	 * twice per move.
	 */
	public void addTransicionEntrada(TransicionPNode trPNode){
		transicionesEntrada.add(trPNode);
	}
	
	public void addTransicionSalida(TransicionPNode trPNode){
		transicionesSalida.add(trPNode);
	}
	
	
	public TrFaseGr getTrFaseGrAsociada() {
		return faseGraficaAsociada;
	}
	
	public void setFaseGraficaAsociada(TrFaseGr nuevaFase){
		faseGraficaAsociada = nuevaFase;
	}
		
	
	public String getTipo(){
		return sTipo;
	}
	

	
	/**
	 * Default size for a node with no stored geometry: fixed origin (120, 120), height 30, width
	 * 15 + 9 per character. For the default text "Sin descripción" (15 characters) the width is 15
	 * + 135 = 150. sTexto must not be null here.
	 */
	public void inicializarBounds(){

		int longitudTexto = sTexto.length();		
						
		double dX = 120.0;
		double dY = 120.0;
		double dWidth = 15.0 + 9.0 * longitudTexto;
		double dHeight = 30.0;
		setBounds(dX, dY, dWidth, dHeight);
	}

	
	/**
	 * Applies geometry read from storage. An all-zero rectangle is taken to mean no geometry was
	 * stored, and the text-based default is used instead.
	 */
	public void inicializarBounds(double dX, double dY, double dWidth, double dHeight){
		
		// Los bounds decodificados no son válidos
		if (dWidth == 0.0 && dHeight == 0.0 && dX == 0.0 && dY == 0.0){
			inicializarBounds();
		} else {
			setBounds(dX, dY, dWidth, dHeight);
		}
	}


	
	public void setTexto(String nuevoTexto){
		sTexto = nuevoTexto;
	}
	
	
	public String getTexto(){
		return sTexto;
	}	

	
	/**
	 * Builds a single self-closing XML element from the TrFaseGr id, sTipo, the TrFase FASEID and
	 * the node's bounds. It returns null when any of the four required references is missing, so
	 * callers must skip null results. Example output shape: id, tipo="FA", fase_id, xizq="120",
	 * yarr="120", ancho="150", alto="30".
	 */
	public String toXMLCabecera(){
    	
		String strXML = null;    	

        if (faseGraficaAsociada == null)
        	return null;
        if (faseGraficaAsociada.getID() == null)
        	return null;
        if (faseGraficaAsociada.getTrFase() == null)
        	return null;
        if (faseGraficaAsociada.getTrFase().getFASEID() == null)
        	return null;
        	        
    	// Encabezado
    	strXML = "<EXTREMOTRAN_GR id=" + CreadorXMLDefProc.COMILLAS_DOBLES  + String.valueOf(faseGraficaAsociada.getID().longValue()) + CreadorXMLDefProc.COMILLAS_DOBLES;  // Es el ID de TrFaseGr
    	strXML += " tipo=" + CreadorXMLDefProc.COMILLAS_DOBLES + this.sTipo + CreadorXMLDefProc.COMILLAS_DOBLES;
    	strXML += " fase_id=" + CreadorXMLDefProc.COMILLAS_DOBLES + String.valueOf(faseGraficaAsociada.getTrFase().getFASEID().longValue()) + CreadorXMLDefProc.COMILLAS_DOBLES;  // Es el ID de TrFase

    	// Full bounds include any child nodes. The (long) casts below truncate toward zero, so an
    	// x of 120.9 is written as 120.
    	PBounds bounds = getFullBounds();
    	Point2D pt = bounds.getOrigin();
    	Dimension2D dim = bounds.getSize();
    	
    	strXML += " xizq=" + CreadorXMLDefProc.COMILLAS_DOBLES  + String.valueOf((long)pt.getX()) + CreadorXMLDefProc.COMILLAS_DOBLES;
    	strXML += " yarr=" + CreadorXMLDefProc.COMILLAS_DOBLES + String.valueOf((long)pt.getY()) + CreadorXMLDefProc.COMILLAS_DOBLES;
    	strXML += " ancho=" + CreadorXMLDefProc.COMILLAS_DOBLES + String.valueOf((long)dim.getWidth()) + CreadorXMLDefProc.COMILLAS_DOBLES;
    	strXML += " alto=" + CreadorXMLDefProc.COMILLAS_DOBLES + String.valueOf((long)dim.getHeight()) + CreadorXMLDefProc.COMILLAS_DOBLES;

    	// Colours are taken from the TrFaseGr record, not from this node's colorFondo or
    	// colorTexto fields. getRGB() yields a signed int that includes alpha, so opaque white is
    	// written as -1.
    	if (faseGraficaAsociada.getColorFondo() != null)
    		strXML += " color_fondo=" + CreadorXMLDefProc.COMILLAS_DOBLES + faseGraficaAsociada.getColorFondo().getRGB() + CreadorXMLDefProc.COMILLAS_DOBLES;
    	if (faseGraficaAsociada.getColorTexto() != null)
    		strXML += " color_texto=" + CreadorXMLDefProc.COMILLAS_DOBLES + faseGraficaAsociada.getColorTexto().getRGB() + CreadorXMLDefProc.COMILLAS_DOBLES;
  
    	strXML += "/>";
    
    	return strXML;
	}
    

	/**
	 * Compares the current global full bounds with the last recorded ones and updates the record
	 * whenever it reports a change. The call therefore changes state: two calls in a row without a
	 * move return true and then false.
	 */
	public boolean cambiaBounds(){
		
		if (boundAnterior == null){
			boundAnterior = getGlobalFullBounds();
			return true;
		}
		
		PBounds boundsAux = getGlobalFullBounds();
		if (boundsAux.equals(boundAnterior))
			return false;
		
		boundAnterior = getGlobalFullBounds();
		return true;
	}
	

	
    
    /**
     * Discards any previous menu first, so repeated calls do not pile up listeners on old items.
     * It then creates Alinear and Igualar tamaño submenus plus a note item and always returns
     * true. Callers still have to show the returned popup themselves via the popup field.
     */
    public boolean crearPopupMenu(){
    	
    	// Desechamos el popup previo y las referencias al listener asociado
 	   	eliminarPopupMenu();

 	   	// Creo el nuevo complejo de popup   	   
 		popup = new JPopupMenu();
 		subMenuAlinear = new JMenu("Alinear");
 		
 		menuAlinearIzquierda = new JMenuItem("Izquierda");		
 		menuAlinearCentro = new JMenuItem("Centro");		
 		menuAlinearDerecha = new JMenuItem("Derecha");
 		menuAlinearSuperior = new JMenuItem("Superior");		
 		menuAlinearMedio = new JMenuItem("Medio");		
 		menuAlinearInferior = new JMenuItem("Inferior");

 		subMenuIgualarSize = new JMenu("Igualar tamaño");
 		
 		menuIgualarAncho = new JMenuItem("Ancho");		
 		menuIgualarAlto = new JMenuItem("Alto");		
 		menuIgualarAmbos = new JMenuItem("Ambos");

 		menuAddPostIt = new JMenuItem("Asociar nota");
 		

 		// Alinear: 1 izquierda, 2 centro, 3 derecha, 4 superior, 5 medio, 6 inferior
 		menuAlinearIzquierda.addActionListener(new ActionListener(){
 			public void actionPerformed(ActionEvent ae){
 				// Every alignment action passes this node to the canvas as the reference element.
 				alinear(PCanvasModela.ALINEAR_IZQUIERDA);
 			}
 		});
 		
 		menuAlinearCentro.addActionListener(new ActionListener(){
 			public void actionPerformed(ActionEvent ae){
 				alinear(PCanvasModela.ALINEAR_CENTRO);
 			}
 		});
 		
 		menuAlinearDerecha.addActionListener(new ActionListener(){
 			public void actionPerformed(ActionEvent ae){
 				alinear(PCanvasModela.ALINEAR_DERECHA);
 			}
 		});
 		
 		menuAlinearSuperior.addActionListener(new ActionListener(){
 			public void actionPerformed(ActionEvent ae){
 				alinear(PCanvasModela.ALINEAR_SUPERIOR);
 			}
 		});
 		
 		menuAlinearMedio.addActionListener(new ActionListener(){
 			public void actionPerformed(ActionEvent ae){
 				alinear(PCanvasModela.ALINEAR_MEDIO);
 			}
 		});
 		
 		menuAlinearInferior.addActionListener(new ActionListener(){
 			public void actionPerformed(ActionEvent ae){
 				alinear(PCanvasModela.ALINEAR_INFERIOR);
 			}
 		});

 		// Igualar: 1 ancho, 2 alto, 3 ambos
 		menuIgualarAncho.addActionListener(new ActionListener(){
 			public void actionPerformed(ActionEvent ae){
 				igualar(PCanvasModela.IGUALAR_ANCHO);
 			}
 		});

 		menuIgualarAlto.addActionListener(new ActionListener(){
 			public void actionPerformed(ActionEvent ae){
 				igualar(PCanvasModela.IGUALAR_ALTO);
 			}
 		});

 		menuIgualarAmbos.addActionListener(new ActionListener(){
 			public void actionPerformed(ActionEvent ae){
 				igualar(PCanvasModela.IGUALAR_AMBOS);
 			}
 		});
 		 	
 		menuAddPostIt.addActionListener(new ActionListener(){
 			public void actionPerformed(ActionEvent ae){
 				addPostIt();
 			}
 		});
 		
 
 		subMenuAlinear.add(menuAlinearIzquierda);
 		subMenuAlinear.add(menuAlinearCentro);
 		subMenuAlinear.add(menuAlinearDerecha);	
 		subMenuAlinear.addSeparator();
 		subMenuAlinear.add(menuAlinearSuperior);
 		subMenuAlinear.add(menuAlinearMedio);
 		subMenuAlinear.add(menuAlinearInferior);	

 		popup.add(subMenuAlinear);
 		
 		// Alto is added before Ancho, so the menu order differs from the creation order above.
 		subMenuIgualarSize.add(menuIgualarAlto);
 		subMenuIgualarSize.add(menuIgualarAncho);
 		subMenuIgualarSize.add(menuIgualarAmbos);

 		popup.add(subMenuIgualarSize);
 		
 		popup.addSeparator();
 		
 		popup.add(menuAddPostIt);

 		
 		return true;
 	}

    
    
    /**
     * Removes every ActionListener from each menu item and submenu, then nulls the fields. Each
     * block is null-checked, so it is harmless to call before any menu has been built. The popup
     * field is cleared first, and its items are not detached from it.
     */
    public void eliminarPopupMenu(){
    	
    	ActionListener[] actionListener = null; 
    	int nActions = 0, i = 0;
    	
    	popup = null;			
    			
    	if (menuAlinearIzquierda != null){
    		
     		actionListener = menuAlinearIzquierda.getActionListeners();
     		nActions = actionListener.length;
    		
    		for (i=0;i<nActions;i++){
    			menuAlinearIzquierda.removeActionListener(actionListener[i]);
    		}
    		menuAlinearIzquierda = null;
    	}
    	
    	if (menuAlinearCentro != null){
    		
     		actionListener = menuAlinearCentro.getActionListeners();
     		nActions = actionListener.length;
    		
    		for (i=0;i<nActions;i++){
    			menuAlinearCentro.removeActionListener(actionListener[i]);
    		}
    		menuAlinearCentro = null;
    	}
    	

    	if (menuAlinearDerecha != null){
    		
     		actionListener = menuAlinearDerecha.getActionListeners();
     		nActions = actionListener.length;
    		
    		for (i=0;i<nActions;i++){
    			menuAlinearDerecha.removeActionListener(actionListener[i]);
    		}
    		menuAlinearDerecha = null;
    	}
    	
    	if (menuAlinearSuperior != null){
    		
     		actionListener = menuAlinearSuperior.getActionListeners();
     		nActions = actionListener.length;
    		
    		for (i=0;i<nActions;i++){
    			menuAlinearSuperior.removeActionListener(actionListener[i]);
    		}
    		menuAlinearSuperior = null;
    	}

    	if (menuAlinearMedio != null){
    		
     		actionListener = menuAlinearMedio.getActionListeners();
     		nActions = actionListener.length;
    		
    		for (i=0;i<nActions;i++){
    			menuAlinearMedio.removeActionListener(actionListener[i]);
    		}
    		menuAlinearMedio = null;
    	}
    	

    	if (menuAlinearInferior != null){
    		
     		actionListener = menuAlinearInferior.getActionListeners();
     		nActions = actionListener.length;
    		
    		for (i=0;i<nActions;i++){
    			menuAlinearInferior.removeActionListener(actionListener[i]);
    		}
    		menuAlinearInferior = null;
    	}
    	
    	// The submenus get no listeners from crearPopupMenu; this loop only clears any added
    	// elsewhere.
    	if (subMenuAlinear != null){
    		
     		actionListener = subMenuAlinear.getActionListeners();
     		nActions = actionListener.length;
    		
    		for (i=0;i<nActions;i++){
    			subMenuAlinear.removeActionListener(actionListener[i]);
    		}
    		subMenuAlinear = null;
    	}
    	
    	
    	if (menuIgualarAlto != null){
    		
     		actionListener = menuIgualarAlto.getActionListeners();
     		nActions = actionListener.length;
    		
    		for (i=0;i<nActions;i++){
    			menuIgualarAlto.removeActionListener(actionListener[i]);
    		}
    		menuIgualarAlto = null;
    	}
    	

    	if (menuIgualarAncho != null){
    		
     		actionListener = menuIgualarAncho.getActionListeners();
     		nActions = actionListener.length;
    		
    		for (i=0;i<nActions;i++){
    			menuIgualarAncho.removeActionListener(actionListener[i]);
    		}
    		menuIgualarAncho = null;
    	}
    	
    	if (menuIgualarAmbos != null){
    		
     		actionListener = menuIgualarAmbos.getActionListeners();
     		nActions = actionListener.length;
    		
    		for (i=0;i<nActions;i++){
    			menuIgualarAmbos.removeActionListener(actionListener[i]);
    		}
    		menuIgualarAmbos = null;
    	}

    	if (subMenuIgualarSize != null){
    		
     		actionListener = subMenuIgualarSize.getActionListeners();
     		nActions = actionListener.length;
    		
    		for (i=0;i<nActions;i++){
    			subMenuIgualarSize.removeActionListener(actionListener[i]);
    		}
    		subMenuIgualarSize = null;
    	}

    	
    	if (menuAddPostIt != null){
    		
     		actionListener = menuAddPostIt.getActionListeners();
     		nActions = actionListener.length;
    		
    		for (i=0;i<nActions;i++){
    			menuAddPostIt.removeActionListener(actionListener[i]);
    		}
    		menuAddPostIt = null;
    	}
    
    }
   

    
    /**
     * Delegates to the canvas using a PCanvasModela.ALINEAR_* constant; it is a no-op while canvas
     * is null.
     */
    public void alinear(int posicion){
    	
    	if (canvas == null)
    		   return;
    	
    	canvas.alinearGraficos(posicion, this);
    }

    
    
    /**
     * Same pattern as alinear, with a PCanvasModela.IGUALAR_* constant.
     */
    public void igualar(int propiedad){
    	
    	if (canvas == null)
    		   return;
    	
    	canvas.igualarTamanioGraficos(propiedad, this);
    }
   
    
    
    public boolean isEditando(){
    	return bEnEdicion;
    }
    
    
 	/**
 	 * Creates a note tied to this node, records it in arrPostItAsociados, puts it on the canvas
 	 * layer and opens it for text editing immediately. canvas must be non-null here, unlike in
 	 * alinear.
 	 */
 	public void addPostIt(){

 		
 		PostItPNode notaRapida = new PostItPNode(canvas, this);
 	

 		arrPostItAsociados.add(notaRapida);
    	canvas.getLayer().addChild(notaRapida);

    	notaRapida.editarTextoPostIt();

        System.out.println("\u00B7 [ Info ] PostIt asociado al gráfico: " + this.toString() );
    }
 	
    
 	/**
 	 * Registers an existing note and adds it to the canvas layer without starting editing. A null
 	 * note is ignored.
 	 */
 	public void addPostIt( PostItPNode notaRapida){
 		
		if (notaRapida == null){
			return;
		}
		
 		arrPostItAsociados.add(notaRapida);
    	canvas.getLayer().addChild(notaRapida);

        System.out.println("\u00B7 [ Info ] PostIt asociado al gráfico: " + this.toString() );
    }

    
    /**
     * Only unlinks the note from this node; it stays on the canvas layer.
     */
    public void removePostIt( PostItPNode notaRapida){
		arrPostItAsociados.remove(notaRapida);
    }
    

    /**
     * Empties this node's note list and returns early without change when canvas is null. The
     * notes themselves are not removed from the canvas layer.
     */
    public void removeAllPostIt(){
    	
    	if (canvas == null)
    		return;

    	if (arrPostItAsociados == null){
    		return;
    	}
    	
    	int i = 0;
    	// Removing from the end by index avoids shifting the remaining elements on each step.
    	for (i=arrPostItAsociados.size()-1; i >=0 ;i--){
    		
    		arrPostItAsociados.remove(i);
    	}
    	
        
    }

    
	/**
	 * Returns the live internal list, so changes made by the caller affect this node directly.
	 */
	public ArrayList getListaPostIt(){
		return arrPostItAsociados;
	}


	public PCanvasModela getCanvasAsociado() {
		return canvas;
	}


	public void setColorFondo(Color nuevoColor) {
        colorFondo = nuevoColor;
	}
	
	
	public Color getColorFondo() {
        return colorFondo;
	}
	
	
	public void setColorBorde(Color nuevoColor) {
        colorBorde = nuevoColor;
	}
	
	
	public Color getColorBorde() {
		return colorBorde;
	}

	
	public void setColorTexto(Color nuevoColor) {
        colorTexto = nuevoColor;
	}
	
	
	public Color getColorTexto() {
		return colorTexto;
	}
	
	
	public int getNumNotasActualmenteSeleccionadas(){
		return nNotasActualmenteSeleccionadas;
	}
	
	/**
	 * Adds a signed delta and clamps the result at zero. Example: a count of 1 with pValor -3
	 * gives -2, which is stored as 0.
	 */
	public void actualizarNumNotasActualmenteSeleccionadas( int pValor){
		nNotasActualmenteSeleccionadas += pValor;
		
		if (nNotasActualmenteSeleccionadas < 0)
			nNotasActualmenteSeleccionadas  = 0;
	}
}
