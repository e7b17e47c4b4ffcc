/*
 * Draws one transition of a process diagram as a Piccolo polyline through an ordered vector of
 * vertices. The line runs from a start graphic node to an end graphic node and carries an
 * arrowhead, a label and up to five icon children that show whether the transition has actions,
 * conditions, notices or profiles. Each instance wraps a domain TrTransicion and its stored
 * graphic record TrTransicionGr. Assigning the endpoints rewrites the transition's start and end
 * phase, and notificarCreacionAExtremos registers the line with both nodes. readaptarBounds keeps
 * the end vertices attached when those nodes move. A right-click popup, rebuilt on every click,
 * edits validity, properties, time limits, vertices and endpoints, or deletes the line and the
 * related model objects held by the canvas diagram.
 */
package modela.ui.piccolo.nodes;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.nodes.PPath;
import edu.umd.cs.piccolo.nodes.PText;
import edu.umd.cs.piccolo.util.PBounds;
import edu.umd.cs.piccolo.util.PPaintContext;
import edu.umd.cs.piccolox.event.PSelectionEventHandler;

import lordeno.ui.graf.Geometria;
import lordeno.ui.graf.grafobjects.FlechaShp;
import lordeno.ui.piccolo.AccionPCanvas;
import lordeno.ui.swing.excontrols.JFiltroTextField;
import lordeno.util.GeneradorID;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import modela.bd.obj.TrFase;
import modela.bd.obj.TrNodoGr;
import modela.bd.obj.TrPlazoCompuestoDefProc;
import modela.bd.obj.TrPlazoSimple;
import modela.bd.obj.TrTransicion;
import modela.bd.obj.TrTransicionDefProcedimiento;
import modela.bd.obj.TrTransicionGr;
import modela.conf.ModelaConf;
import modela.graf.CreadorXMLDefProc;
import modela.ui.piccolo.PCanvasModela;
import modela.ui.piccolo.PPointLocator;
import modela.ui.piccolo.handlers.PNodeHandle;
import modela.ui.piccolo.handlers.PSelectionEventHandlerEx;
import modela.ui.swing.EliminarGraficoTransicionJDialog;
import modela.ui.swing.OcurrenciasTransicionJpanel;
import modela.ui.swing.PropGraficoTransicion;

/**
 * The PPath base is used only for its node plumbing; the geometry comes from points2D, which both
 * paint and updateBounds read, so that vector is the single source of the shape.
 */
public class TransicionPNode
    extends PPath
    implements Cloneable, RepGraficaNodo {

    private static final long serialVersionUID = 326310613708049509L;

    /**
     * Recreated on every paint from the transition's validity, solid or dashed; updateBounds reads
     * whichever stroke was set last to compute the stroked bounds.
     */
    protected Stroke stroke;

    // own tooltip node
    static final PText tooltipNode = new PText();

    /**
     * Label child: posicionarEtiqueta centres it on the middle segment, and it is hidden while the
     * inline editor is open. It stays unpickable until first positioned, so a double click can
     * only start editing after that.
     */
    protected PText pTextEtiqueta;
    /**
     * Null for a drawing that has no transition of its own; the code then reaches the related
     * transitions through the start node's graphic id (see obtenerValidezTransiUnion,
     * establecerValidezTr and eliminarTransicion).
     */
    protected TrTransicion trTransicion;
    /**
     * Final: holds the stored vertices read by the third constructor and the line and text colours
     * used by paint, the label and the XML output.
     */
    final private TrTransicionGr graficoTransicion;

    /**
     * Cached first and last vertex, refreshed only by posicionarIconosHijos; a division branch
     * reads them from its principal transition to place the principal's icons, so they are stale
     * until that method has run.
     */
    Point2D pPuntoInicial;
    Point2D pPuntoFinal;

    /**
     * Ordered vertices: the first touches the start node, the last touches the end node, and the
     * arrow is drawn on the final segment. Fewer than two points disables painting, labelling and
     * icon placement. readaptarBounds casts entries to Point2D.Double, so vertices must be of that
     * class.
     */
    private Vector points2D = null;
    /**
     * Reassigned for each handle in addHandlesVertices, so afterwards it holds only the locator of
     * the last handle created.
     */
    private PPointLocator locator;

    /**
     * Graphic nodes at each end; their setters also push the matching phase into trTransicion.
     */
    private PNodoGrafico pNodoGraficofaseInicial;
    private PNodoGrafico pNodoGraficofaseFinal;

    /**
     * The popup and its items are rebuilt by crearPopupMenu on every right click and released by
     * eliminarPopupMenu, which nulls these fields.
     */
    private JPopupMenu popup;
    private JMenuItem menuInsertarPunto;
    private JMenuItem menuEliminarPunto;
    private JMenuItem menuAccion;
    private JMenuItem menuCondicion;
    private JMenuItem menuAviso;
    private JMenuItem menuPermiso;
    private JMenuItem menuProp;
    private JMenuItem menuPropGr;
    private JMenuItem menuPlazoSimple;
    private JMenuItem menuEliminarGr;
    private JMenuItem menuCambiarFaseIni;
    private JMenuItem menuCambiarFaseFin;
    private JCheckBoxMenuItem menuValida;
    /**
     * Inline Swing editor for the label, added to the canvas while bEnEdicion is true and nulled
     * when editing ends.
     */
    protected JFiltroTextField textEdit;

    /**
     * Canvas position and picked node of the last right click; vertex insertion uses the position
     * as the new point and both vertex actions use the node to find the vertex index.
     */
    private Point2D ptPulsacion;
    private PNode nodoPulsado;

    /**
     * Icon children: 1 actions, 2 conditions, 3 notices, 11 profiles, 10 notice of missing
     * profiles. They are created hidden and added as children lazily the first time they have to
     * be shown.
     */
    private ImagenPNode accionPNode;
    private ImagenPNode condicionPNode;
    private ImagenPNode avisoPNode;
    private ImagenPNode perfilPNode;
    private ImagenPNode perfilAvisoPNode;

    /**
     * Owner canvas; nearly every action reaches the diagram model through it, so most entry points
     * return early when it or its diagram is null.
     */
    protected PCanvasModela canvas = null;

    /**
     * True while the inline label editor is open; paint then repositions the editor on every frame
     * so it follows zoom and panning.
     */
    private boolean bEnEdicion;
    /**
     * Static, so one flag is shared by every transition: adding handles to any line sets it, and
     * removing them from any line clears it.
     */
    protected static boolean bSeleccionada = false;
    /**
     * One-shot guard: set when the menu opens over a vertex handle, so the next
     * eliminarHandlesVertices call is skipped and the handles stay visible while the menu is
     * shown. Most menu actions clear it before doing their own handle refresh.
     */
    private boolean bCancelarEliminarHandles = false;

    /**
     * bMostrarDireccion draws the arrowhead; the properties dialog can turn it off.
     * bMostrarTooltip is false in every constructor, so the tooltip only appears once something
     * else sets it.
     */
    boolean bMostrarDireccion;
    boolean bMostrarTooltip;
    /**
     * Deferred request: the editor actions set it so the next paint repositions the icons once
     * more and then clears it.
     */
    private boolean bPosicionarIconos;
    /**
     * True when the last menu was opened over a vertex handle; cambiarFaseInicial and
     * cambiarFaseFinal use it to decide whether to rebuild the handles.
     */
    private boolean bMenuSobreNodos;

    Color colorLinea;
    
    /**
     * Threshold on the popup's sub-element count; the menu actions treat a popup with more entries
     * than this as one that includes the vertex items, which means it was opened over a handle.
     */
    final private int NUM_ELEMENTOS_MENU_NORMAL = 12; 

    /**
     * Relative position, in percent of the node's width and height, of the first vertex inside the
     * start node (no suffix) and of the last vertex inside the end node (Bis). They are captured
     * once while the flags are true and then reused, so an end keeps its relative spot when its
     * node moves or resizes.
     */
    boolean bCalcularDistancia = true;
    boolean bCalcularDistanciaBis = true;
    double xDistancia = 0.0;
    double yDistancia = 0.0;
    double xDistanciaBis = 0.0;
    double yDistanciaBis = 0.0;
    /**
     * Point size used for the inline editor's font, independent of the label's own font size.
     */
    float nSizeLetraEdicion = 15.0F;


    /**
     * Creates a new, unattached transition of the given type with an empty vertex list; the caller
     * adds vertices, sets both endpoints and then calls notificarCreacionAExtremos.
     */
    public TransicionPNode(String strTipoTransicion, PCanvasModela pCanvas) {

	super();

	bEnEdicion = false;
	textEdit = new JFiltroTextField();
	pTextEtiqueta = new PText();

	canvas = pCanvas;
	bPosicionarIconos = false;

	trTransicion = new TrTransicion();
        trTransicion.setTIPO( strTipoTransicion );

	graficoTransicion = new TrTransicionGr();

	locator = null;
	points2D = new Vector();

	// Solid round-capped stroke; a new transition starts drawn as valid until paint reads the
	// model.
	stroke = new BasicStroke(1.0f, BasicStroke.CAP_ROUND,
	    BasicStroke.JOIN_ROUND);

	setPaint(Color.BLACK);
	bMostrarDireccion = true;
	colorLinea = Color.BLACK;

	bMostrarTooltip = false;
        bCancelarEliminarHandles = false;

	// Every mouse press goes to onRightClick, which itself filters on button, click count and
	// canvas mode; mouseExited clears the shared tooltip text.
	addInputEventListener(new PBasicInputEventHandler()  {

	    // [ MENU ]
	    public void mousePressed( PInputEvent myEvent) {
		onRightClick( myEvent );
	    }

            public void mouseMoved(PInputEvent event) {
		if( bMostrarTooltip ) {
		    updateToolTip(event);
		}
            }

            public void mouseExited(PInputEvent e) {
                tooltipNode.setText("");
            }
	} );

	// Not pickable yet, so clicks fall through to the line until posicionarEtiqueta makes the
	// label pickable.
	pTextEtiqueta.setPickable( false );
	addChild( pTextEtiqueta );

	// tooltipNode is static, and a Piccolo node has one parent, so each construction moves the
	// single tooltip under the newest transition.
	tooltipNode.setPickable( false );
	addChild( tooltipNode );

	ptPulsacion = null;
	nodoPulsado = null;

	// Icons are created hidden and not yet attached; posicionarIconosHijos adds them when the
	// model says they are needed.
	addIconosHijos();

	// With no vertices yet the path is empty, so the bounds start empty and updateBounds must be
	// called again after points are added.
	updateBounds();

	// Forces the relative end positions to be captured on the first readaptarBounds call.
	bCalcularDistancia = true;
	bCalcularDistanciaBis = true;
	xDistancia = 0.0;
	yDistancia = 0.0;
	xDistanciaBis = 0.0;
	yDistanciaBis = 0.0;
    }


    /**
     * Same as the type-only constructor, but starts from an existing vertex vector.
     */
    public TransicionPNode(Vector v, String strTipo, PCanvasModela pCanvas) {

	super();

	bEnEdicion = false;
	textEdit = new JFiltroTextField();
	pTextEtiqueta = new PText();

	canvas = pCanvas;
	bPosicionarIconos = false;

	trTransicion = new TrTransicion();
        trTransicion.setTIPO( strTipo );

	graficoTransicion = new TrTransicionGr();

	// The caller's vector object is kept as it is, so later changes made through either reference
	// affect this line.
	points2D = v;
	locator = null;

	stroke = new BasicStroke(1.0f, BasicStroke.CAP_ROUND,
			BasicStroke.JOIN_ROUND);

	setPaint(Color.BLACK);
	bMostrarDireccion = true;
	colorLinea = Color.BLACK;

	bMostrarTooltip = false;
        bCancelarEliminarHandles = false;

	addInputEventListener(new PBasicInputEventHandler()  {

	    // [ MENU ]
	    public void mousePressed( PInputEvent myEvent) {
		onRightClick( myEvent );
	    }

            public void mouseMoved(PInputEvent event) {
		if( bMostrarTooltip ) {
		    updateToolTip(event);
		}
            }

            public void mouseExited(PInputEvent e) {
                tooltipNode.setText("");
            }
	} );

	pTextEtiqueta.setPickable( false );
	addChild( pTextEtiqueta );

	tooltipNode.setPickable( false );
	addChild( tooltipNode );

	ptPulsacion = null;
	nodoPulsado = null;

	addIconosHijos();

	updateBounds();

	bCalcularDistancia = true;
	bCalcularDistanciaBis = true;
	xDistancia = 0.0;
	yDistancia = 0.0;
	xDistanciaBis = 0.0;
	yDistanciaBis = 0.0;
    }


    /**
     * Rebuilds a line from a stored graphic record: the transition comes from the record and may
     * be null, and the vertices are loaded in stored order.
     */
    public TransicionPNode(TrTransicionGr trTransicionGr, PCanvasModela pCanvas) {

	super();

	bEnEdicion = false;
	textEdit = new JFiltroTextField();
	pTextEtiqueta = new PText();

	canvas = pCanvas;
	bPosicionarIconos = false;

	graficoTransicion = trTransicionGr;
	// The record's transition may be null; the stroke choice below and later methods allow for
	// that.
	trTransicion = trTransicionGr.getTransicion();
	
	points2D = new Vector();
	// Each stored vertex becomes a new Point2D.Double, which satisfies the Point2D.Double casts in
	// readaptarBounds.
	ArrayList vNodos = graficoTransicion.getVerticesTransicion ();
	if( vNodos != null ) {
	    for( int i = 0; i < vNodos.size(); i++ ) {
		TrNodoGr nodo = (TrNodoGr) vNodos.get( i );
		addVerticeSiguiente( new Point2D.Double( nodo.getX(), nodo.getY() ) );
	    }
	}
	    
	locator = null;

	if( trTransicion != null ) {
	    // A VALIDA value of "N" selects a dash of 5 units drawn and 5 skipped; any other value,
	    // and the no-transition case, use the solid stroke.
	    if( trTransicion.getVALIDA().equals( "N") ) {
		float dash[] = {5.0f};
		stroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
		    BasicStroke.JOIN_BEVEL, 10.0f, dash, 0.0f);
	    }
	    else {
		stroke = new BasicStroke(1.0f, BasicStroke.CAP_ROUND,
		    BasicStroke.JOIN_ROUND);
	    }
	}
	else {
	    stroke = new BasicStroke(1.0f, BasicStroke.CAP_ROUND,
		BasicStroke.JOIN_ROUND);
	}

	setPaint(Color.BLACK);

	bMostrarDireccion = true;
	colorLinea = Color.BLACK;

	bMostrarTooltip = false;
        bCancelarEliminarHandles = false;

	addInputEventListener(new PBasicInputEventHandler()  {

	    // [ MENU ]
	    public void mousePressed( PInputEvent myEvent) {
		onRightClick( myEvent );
	    }

            public void mouseMoved(PInputEvent event) {
		if( bMostrarTooltip ) {
		    updateToolTip(event);
		}
            }

            public void mouseExited(PInputEvent e) {
                tooltipNode.setText("");
            }
	} );

	pTextEtiqueta.setPickable( false );
	addChild( pTextEtiqueta );

	tooltipNode.setPickable( false );
	addChild( tooltipNode );

	ptPulsacion = null;
	nodoPulsado = null;

	addIconosHijos();

	updateBounds();
    }


    /**
     * Called once per constructor; the icons keep a back reference to this line, start invisible
     * and are not children until a posicionarIconos method adds them.
     */
    public void addIconosHijos() {

	// [ Tipos de imagen: 1 acciones, 2 condiciones, 3 avisos, 10 aviso de perfiles, 11 perfiles ]
	accionPNode = new ImagenPNode( 1 );
	condicionPNode = new ImagenPNode( 2 );
	avisoPNode = new ImagenPNode( 3 );
	perfilAvisoPNode = new ImagenPNode( 10 );
	perfilPNode = new ImagenPNode( 11 );	

	accionPNode.setTransicionPNode( this );
	condicionPNode.setTransicionPNode( this );
	avisoPNode.setTransicionPNode( this );
	perfilAvisoPNode.setTransicionPNode( this );
	perfilPNode.setTransicionPNode( this );

	accionPNode.setVisible( false );
	condicionPNode.setVisible( false );
	avisoPNode.setVisible( false );
	perfilAvisoPNode.setVisible( false );
	perfilPNode.setVisible( false );
    }
    

    /**
     * Replaces the vertex vector by reference only; label, icons, handles and bounds are not
     * recomputed, so the caller must reposition and repaint.
     */
    public void asignarPuntos( Vector nuevosPuntos) {
	points2D = nuevosPuntos;
    }
    
    
    /**
     * Stores the start node and mirrors it into the model: a FasePNode gives its phase; a
     * DivisionPNode gives its phase only for type "D" transitions; any other node clears the start
     * phase. The early returns below leave the model untouched when the node, its graphic record
     * or the transition is missing.
     */
    public void setPNodoGraficoFaseIni( PNodoGrafico fi ) {
	pNodoGraficofaseInicial = fi;

	if( fi == null ) {
	    return;
	}
	if( fi.getTrFaseGrAsociada() == null ) {
	    return;
	}

	if( trTransicion == null ) {
	    return;
	}

	// Example: a type "N" transition attached to a DivisionPNode ends up with a null start phase,
	// while a type "D" one gets the division node's phase.
	if( fi instanceof FasePNode ) {
	    trTransicion.setTrFaseIni( fi.getTrFaseGrAsociada().getTrFase() );
	}
	else if( fi instanceof DivisionPNode ) {
	    if( trTransicion.getTIPO().equals("D") ) {
		trTransicion.setTrFaseIni( fi.getTrFaseGrAsociada().getTrFase() );
	    }
	    else {
		trTransicion.setTrFaseIni( null );
	    }
	}
	else {
	    trTransicion.setTrFaseIni( null );
	}
    }
    

    /**
     * Stores the end node and mirrors it into the model; the early returns leave the transition
     * untouched when the node, its record or the transition is missing.
     */
    public void setPNodoGraficoFaseFin( PNodoGrafico ff ) {
	pNodoGraficofaseFinal = ff;
	if( ff == null ) {
	    return;
	}
	if( ff.getTrFaseGrAsociada() == null ) {
	    return;
	}

	if( trTransicion == null ) {
	    return;
	}

	if( ff instanceof FasePNode ) {
	    trTransicion.setTrFaseFin( ff.getTrFaseGrAsociada().getTrFase() );
	}
	else if( ff instanceof UnionPNode ) {
	    // Reaching a UnionPNode turns the transition into type "U" whatever type it had, before
	    // its end phase is set.
	    trTransicion.setTIPO("U");
	    trTransicion.setTrFaseFin( ff.getTrFaseGrAsociada().getTrFase() );
	}
	else {
	    // Any node that is neither a phase nor a union clears the end phase.
	    trTransicion.setTrFaseFin( null );
	}
    } 


    public PNodoGrafico getPNodoGraficoFaseIni() {
	return pNodoGraficofaseInicial;
    }


    public PNodoGrafico getPNodoGraficoFaseFin() {
	return pNodoGraficofaseFinal;
    }


    /**
     * Completes setup once both endpoints are known: refreshes label font, text and colour, places
     * label and icons, and registers this line as outgoing on the start node and incoming on the
     * end node. The icon placement code also calls it on a division's principal line to refresh
     * that line.
     */
    public void notificarCreacionAExtremos() {

	pTextEtiqueta.setFont( ModelaConf.getFuenteGrTransi() );

	if( getTrTransicion() != null ) {
	    pTextEtiqueta.setText( etiquetaAMostrar() );
	    if( graficoTransicion != null ) {
		if( graficoTransicion.getColorTexto() != null ) {
		    pTextEtiqueta.setTextPaint( graficoTransicion.getColorTexto() );
		}
	    }
	}
	else {
	    pTextEtiqueta.setText("");    
	}

	posicionarEtiqueta();

	posicionarIconosHijos();

        // Registration happens last, after the label and icons are placed; a null endpoint is
        // simply skipped.
        if( pNodoGraficofaseInicial != null ) pNodoGraficofaseInicial.addTransicionSalida( this );
        if( pNodoGraficofaseFinal != null ) pNodoGraficofaseFinal.addTransicionEntrada( this );
    }


    /**
     * Reverses the vertex order into a new vector holding the same Point2D objects, e.g. [A,B,C]
     * becomes [C,B,A]. The endpoint nodes are not swapped here, and fewer than two points leaves
     * the vector as it is.
     */
    public void invertirPuntos() {

	if( points2D == null ) return;
	if( points2D.size() < 2 ) return;

	Vector vectorInvertido = new Vector();
	for( int k = points2D.size()-1; k >= 0; k-- ) {
	    vectorInvertido.add( points2D.elementAt( k ) );
	}

	points2D = vectorInvertido;
    }


    // *************************************************************** //
    // *************************************************************** //

    public void addHandlesVertices() {

	// Adds one PNodeHandle child per vertex, carrying the vertex object and its index;
	// obtenerIndiceNodo later relies on these handles following the label in vertex order.
	if( points2D == null ) return;

	int k;

	for( k = 0; k < points2D.size(); k++) {
		locator =
			new PPointLocator((Point2D) points2D.elementAt(k));
		PNodeHandle h = new PNodeHandle(this, locator,
				(Point2D) points2D.elementAt(k), k);
		addChild(h);
	}

	// Marks that some transition is selected; the flag is static and shared.
	bSeleccionada = true;
    }


    public void eliminarHandlesVertices() {

	// Skips exactly one removal after the menu was opened over a handle, then re-arms, so the next
	// call removes the handles normally.
	if( bCancelarEliminarHandles ) {
	    bCancelarEliminarHandles = false;
	    return;
	}

	// Handles are collected first and removed afterwards so the children list is not changed while
	// it is being iterated.
	ArrayList handles = new ArrayList();
	Iterator i = getChildrenIterator();
	while(i.hasNext()) {
		PNode each = (PNode) i.next();
		if (each instanceof PNodeHandle) {
			handles.add(each);
		}
	}
	removeChildren(handles);
	bSeleccionada = false;
    }


    /**
     * getAnglePath
     * =============================  
     * Obtiene el GeneralPath correspondiente a los puntos de la transicion
     */ 
    public GeneralPath getAnglePath() {

	// Builds one separate moveTo/lineTo subpath per segment, so n vertices give n-1 subpaths; for
	// example three points give two segments. An empty or single-point vector gives an empty path.
	GeneralPath p = new GeneralPath();

	if( points2D == null ) {
	    return p;
	}
	
	for( int k = 0; points2D.size() > 0 && k < points2D.size() - 1; k++ ) {

	    p.moveTo( (float) ((Point2D) points2D.
		elementAt(k)).getX(),
		    (float) ((Point2D) points2D.
			elementAt(k)).getY() );
	    p.lineTo( (float) ((Point2D) points2D.
		elementAt(k + 1)).getX(),
		    (float) ((Point2D) points2D.
		elementAt(k + 1)).getY() );
	}

	return p;
    }


    /**
     * Draws the polyline with a stroke chosen from the model on every paint, then the arrowhead on
     * the last segment, and then applies pending editor and icon repositioning. Nothing is drawn
     * with fewer than two vertices.
     */
    protected void paint( PPaintContext paintContext ) {

	if( points2D == null ) {
	    return;
	}
	if( points2D.size() < 2 ) {
	    return;
	}

	Graphics2D g2 = paintContext.getGraphics();
	float dash[] = {5.0f};

	// With a transition, VALIDA "N" gives the dashed stroke; without one, the line takes the
	// validity of the related transitions reached through the start node.
	if( trTransicion != null  ) {
	    if( trTransicion.getVALIDA().equals("N") ) {
		stroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
			BasicStroke.JOIN_BEVEL, 10.0f, dash, 0.0f);
	    }
	    else {
		stroke = new BasicStroke(1.0f,
			BasicStroke.CAP_ROUND,
			BasicStroke.JOIN_ROUND);
	    }
	}
	else {
	    if( obtenerValidezTransiUnion() == true ) {
		stroke = new BasicStroke(1.0f,
			BasicStroke.CAP_ROUND,
			BasicStroke.JOIN_ROUND);
	    }
	    else {
		stroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
			BasicStroke.JOIN_BEVEL, 10.0f, dash, 0.0f);
	    }
	}

        // Clears any inherited clip so the whole line is drawn; while printing it is then limited
        // to the canvas's current clip grown by 10 units on each side.
        g2.setClip( null );

	// [ Al imprimir se limita el dibujo a la zona de recorte actual con un margen ]
	if( canvas != null ) {
		PBounds clipActual = canvas.getClipActual();
		if( clipActual != null && canvas.isImprimiendo() ) {
	                // Example: a clip at (100,50) sized 200x80 becomes (90,40) sized 220x100.
	                g2.setClip( (int) clipActual.getX() - 10, (int) clipActual.getY() - 10,
	    		(int) clipActual.getWidth() + 20, (int) clipActual.getHeight() + 20);
		}
	}

	// Line colour defaults to black and is replaced by the graphic record's line colour when one
	// is set; the arrowhead below follows the same rule.
	g2.setStroke( stroke );
	g2.setPaint(Color.BLACK);
	if( graficoTransicion != null ) {
		if( graficoTransicion.getcolorLinea() != null ) {
			g2.setPaint( graficoTransicion.getcolorLinea() );
		}
	}

	g2.setPaintMode();
	g2.draw(getAnglePath());

	if( bMostrarDireccion == true ) {
	    int nSize = points2D.size();
	    FlechaShp flecha = new FlechaShp();
	    flecha.setColor( Color.BLACK );
	    if( graficoTransicion != null ) {
			if( graficoTransicion.getcolorLinea() != null ) {
				flecha.setColor( graficoTransicion.getcolorLinea() );
			}
    	}
	    flecha.setTipo( FlechaShp.FLECHA_CERRADA );
	    // The arrow sits on the segment from the second-to-last to the last vertex, so it points
	    // into the end node.
	    flecha.dibujar( (Point2D) points2D.get( nSize - 2 ),
		(Point2D) points2D.get( nSize - 1 ), g2 );
	    flecha = null;
	}

	// Keeps the Swing editor aligned with the label while the view is zoomed or panned.
	if( bEnEdicion ) {
		posicionarTextEdit();
	}
	// Consumes the request set by the editor actions: icons are repositioned on one paint only.
	if( bPosicionarIconos ) {
		posicionarIconosHijos();
		bPosicionarIconos = false;
	}
    }
    

    public boolean isEditando() {
	return bEnEdicion;
    }
    

    /**
     * Bounds are the bounds of the stroked path, so the stroke width is included; super.setBounds
     * is called because this class's own setBounds ignores requests.
     */
    public void updateBounds() {
        GeneralPath p = getAnglePath();
        Rectangle2D b = stroke.createStrokedShape(p).getBounds2D();
        // Example: a single segment from (0,0) to (10,0) with a 1-unit round stroke gives bounds
        // of about (-0.5,-0.5) sized 11x1.
        super.setBounds(b.getX(), b.getY(), b.getWidth(), b.getHeight());
    }


    // no-op - bounds is directly computed from the points
    // Any Piccolo API calling this will not work correctly for this
    public boolean setBounds(double x, double y, double width, double height) {
        return false;
    }


    /**
     * Used as the tooltip text; a missing endpoint appears as "null" in the string.
     */
    public String toString() {

        String info = pNodoGraficofaseInicial + " --> " +
	    pNodoGraficofaseFinal;

        return info;
    }


    /**
     * Appends at the end, so the new point becomes the final vertex, where the arrow is drawn.
     */
    public void addVerticeSiguiente(Point2D puntoToAdd) {
	    points2D.addElement(puntoToAdd);
    }


    public Vector getPoints2D() {
    	return points2D;
    }


    /**
     * Delegates to the superclass clone; on any exception the stack trace and a message are
     * printed and null is returned, so callers must allow for a null result.
     */
    public Object clone() {
	Object obj = null;
	try {
	    obj = super.clone();
	}
	catch( Exception ex ) {
	    ex.printStackTrace();
	    System.out.println( "\u00B7 [ Error ] No se pudo duplicar" );
	}
	return obj;
    }


    // *************************************************************** //
    // *************************************************************** //


    public void onRightClick( PInputEvent e ) {

	// Clears the one-shot guard first so only a press on a handle, further down, re-arms it.
	bCancelarEliminarHandles = false;

        // The menu opens only for the right button while the canvas is in selection mode.
        if( e.getButton() == MouseEvent.BUTTON3 &&
       	    canvas.getAccionActual() == AccionPCanvas.ACCION_SEL ) {

           ptPulsacion = e.getPosition();
	   nodoPulsado = (PNode) e.getPickedNode();
	   // Presses on an icon or on a text node never open this menu.
	   if( (nodoPulsado instanceof ImagenPNode) == true ) { return; }
	   if( (nodoPulsado instanceof PText) == true ) { return; }

	   // A press on the line gives the normal menu; a press on a vertex handle adds the vertex
	   // items and arms the guard so the selection change caused by this press does not remove the
	   // handles.
	   boolean bPunto = false;
	   bMenuSobreNodos = false;
	   if( (nodoPulsado instanceof TransicionPNode) == true ) {
		bPunto = false;
	        bMenuSobreNodos = false;
	   }
	   else if( (nodoPulsado instanceof PNodeHandle) == true ) {
		bPunto = true;
		bMenuSobreNodos = true;
		bCancelarEliminarHandles = true;
	   }

	   // The popup is placed at the press position in canvas coordinates on the Swing component
	   // that received the event; the shared tooltip is cleared first so it does not stay over the
	   // menu.
	   if( crearPopupMenu( bPunto ) == true ) {

		if( popup.isVisible() != true ) {
	   		tooltipNode.setText("");
	   		Point2D p = e.getCanvasPosition();
	   		popup.show(	(JComponent)  e.getComponent(),
			(int)	p.getX(),
			(int)	p.getY() );
		}
	   }
        }

	// A double click on a text child in selection mode opens the inline label editor, whatever
	// button was used.
	if( e.getClickCount() > 1 &&
	    e.getPickedNode() instanceof PText &&
       	    canvas.getAccionActual() == AccionPCanvas.ACCION_SEL ) {
		editarEtiqueta();
	}
    }


    /**
     * Converts the pointer position from canvas to this node's local coordinates and puts the text
     * 8 units right of and 8 units above it.
     */
    public void updateToolTip( PInputEvent event ) {

	String tooltipString = "";
        tooltipString = toString();
        Point2D p = event.getCanvasPosition();
        event.getPath().canvasToLocal(p, this);
        tooltipNode.setText( tooltipString );
        tooltipNode.setOffset(p.getX() + 8, p.getY() - 8);
    }


    // *** MENU POPUP

    void Propiedades_ActionPerformed(ActionEvent e) {

	// Common opening step of the menu actions: when the popup included the vertex items, the
	// handles are cleared and the node is reselected through addHandlesEvent so that fresh handles
	// appear.
	bCancelarEliminarHandles = false;
	if( popup != null ) {
	    if( popup.getSubElements().length > NUM_ELEMENTOS_MENU_NORMAL ) {
		eliminarHandlesVertices();
		addHandlesEvent();
	    }
	}

	eliminarPopupMenu();

	// The canvas shows the properties of the selected graphics and then refreshes every label,
	// since the properties edit may change this line's label.
	canvas.propiedadesGraficosSelec(2);
	canvas.actualizarEtiquetas();
    }

	void PropiedadesGr_ActionPerformed(ActionEvent e) {

		// Same handle refresh as the other menu actions, then the popup is released before the
		// dialog opens.
		bCancelarEliminarHandles = false;
		if( popup != null ) {
	    		if( popup.getSubElements().length > NUM_ELEMENTOS_MENU_NORMAL ) {
				eliminarHandlesVertices();
				addHandlesEvent();
			}
		}

		eliminarPopupMenu();

		// The result is read after setVisible returns, so the dialog must block; nothing changes
		// unless the user accepts.
		PropGraficoTransicion dlgProp = new PropGraficoTransicion();
		dlgProp.setColor( graficoTransicion.getcolorLinea() );
	dlgProp.setColorTexto( graficoTransicion.getColorTexto() );
		dlgProp.setDireccion( bMostrarDireccion );
		dlgProp.actualizarCampos();
		dlgProp.setVisible(true);

		if( dlgProp.getAcepta() ) {
	    		// On accept the line colour, text colour and arrow flag are copied back; the label
	    		// is repositioned so its new colour takes effect, then the node is repainted.
	    		graficoTransicion.setcolorLinea( dlgProp.getColor() );
	    		graficoTransicion.setColorTexto( dlgProp.getColorTexto() );
	    		posicionarEtiqueta();
	    		bMostrarDireccion = dlgProp.getDireccion();
	    		repaint();
		}
	}

    void PlazoSimple_ActionPerformed(ActionEvent e) {

	// Same handle refresh; the canvas then shows the simple time-limit editor for this transition,
	// which may be null for a line without its own transition.
	bCancelarEliminarHandles = false;
	if( popup != null ) {
	    if( popup.getSubElements().length > NUM_ELEMENTOS_MENU_NORMAL ) {
		eliminarHandlesVertices();
		addHandlesEvent();
	    }
	}

	if( canvas != null ) {
		canvas.mostrarPlazoSimpleTransicion( trTransicion );
	}
    }


    /**
     * Applies the "Válida" checkbox. With a transition, the value is set and then checked for a
     * duplicate in the diagram; if one exists, the checkbox and the value are put back and a
     * warning is shown. Without a transition, every related line found through the start node's
     * graphic id gets the checkbox value.
     */
    void establecerValidezTr( ActionEvent e ) {
	bCancelarEliminarHandles = false;
	if( popup != null ) {
	    if( popup.getSubElements().length > NUM_ELEMENTOS_MENU_NORMAL ) {
		eliminarHandlesVertices();
		addHandlesEvent();
	    }
	}

	if( getTrTransicion() != null ) {
	    if( canvas == null ) return;
	    if( canvas.getDiagrama() == null ) return;

	    // The value is set before the duplicate lookup so the lookup compares the transition in
	    // its new state.
	    getTrTransicion().setValida( menuValida.isSelected() );

	    if( canvas.getDiagrama().getTransicionesInvolucradas().existeElemento( getTrTransicion(), true) != null ) {
		menuValida.setSelected( ! menuValida.isSelected() );
		getTrTransicion().setValida( menuValida.isSelected() );
		JOptionPane.showMessageDialog( canvas,
			"Imposible crear la transici\u00f3n:\n"+
			"Ya existe una transici\u00f3n con id\u00e9nticas caracter\u00edsticas.",
			"Atenci\u00f3n",
			JOptionPane.WARNING_MESSAGE );
	    }
	}
	else {
	    // A line without its own transition and without a usable start graphic cannot reach
	    // related lines, so nothing changes.
	    if( getPNodoGraficoFaseIni() == null ) {
		return;
	    }
	    if( getPNodoGraficoFaseIni().getTrFaseGrAsociada() == null ) {
		return;
	    }
	    ArrayList transicionesAValidar;

	    transicionesAValidar = canvas.localizarGraficosTransicionUni( getPNodoGraficoFaseIni().getTrFaseGrAsociada().getID() );

	    for( int nt = 0; nt < transicionesAValidar.size(); nt++ ) {
		if( ((TransicionPNode) transicionesAValidar.get(nt)).getTrTransicion() != null ) {
		    if( menuValida.isSelected() == false ) {
	    		((TransicionPNode) transicionesAValidar.get(nt)).getTrTransicion().setValida(false);
		    }
		    else {
			((TransicionPNode) transicionesAValidar.get(nt)).getTrTransicion().setValida(true);
		    }
		}
	    }
	}

    }


    /**
     * Interactive delete. A division line starting at a division node is refused when more than
     * one graphic shows its transition. Mode 2 is used when the transition appears more than once
     * in the diagram, otherwise mode 1. The dialog's choices then drive eliminarTransicion, and
     * all selection is cleared.
     */
    public void eliminar( ActionEvent e ) {

	if( canvas == null ) return;
	if( canvas.getDiagrama() == null ) return;

	ArrayList graficosAsociadosAlaTransi = null;

	if( getTrTransicion() != null ) {
	    // getTipo is read on the start node, so a type "D" transition needs a start node here.
	    if( getTrTransicion().getTIPO().equals("D") && getPNodoGraficoFaseIni().getTipo().equals("D") ) {
        	graficosAsociadosAlaTransi =
			canvas.localizarGraficosTransicion( getTrTransicion() );
		if( graficosAsociadosAlaTransi != null ) {
			if( graficosAsociadosAlaTransi.size() > 1 ) {
			    JOptionPane.showMessageDialog( canvas,
			    "No se pueden eliminar ramificaciones de una transici\u00F3n de divisi\u00F3n "+
			    "involucrada en m\u00E1s de un diagrama.",
			    "Atenci\u00f3n",
			    JOptionPane.WARNING_MESSAGE );
			    return;
			}
		}
	    }
	}

	boolean eliminarTransicion = false;
	boolean eliminarTransicionDefProc = false;
	int modoDeTrabajo = 1;

	// [ Comprueba si la transicion se utiliza varias veces en el proceso (obligando a cierto
	//   comportamiento del dialogo de eliminar ] ... 
	if( canvas.getDiagrama().obtenerAparicionesDeTransicion( getTrTransicion() ) > 1 ) {
	    modoDeTrabajo = 2;
	}
	
	// [ En el caso de transiciones en U no existe definicion en el proceso, para conocer si
	//   la cresta se utiliza mas de una vez en otro diagrama debemos recurrir al grafico de
	//   fase inical. El dialogo utilizara el modo de trabajo adecuado ]
	if( getTrTransicion() == null && getPNodoGraficoFaseIni() != null &&
	    getPNodoGraficoFaseIni().getTrFaseGrAsociada() != null ) {
	    // For a line without its own transition, mode 2 is chosen only if every related transition
	    // appears more than once. An empty related list also leaves the flag true and so gives
	    // mode 2, while one related transition appearing once gives mode 1.
	    boolean bTodasEnVariosProc = true;
	    TransicionPNode transiRelacionada = null;
	    ArrayList transicionesAborrar = canvas.localizarGraficosTransicionUni( getPNodoGraficoFaseIni().getTrFaseGrAsociada().getID() );
	    for( int nt = 0; nt < transicionesAborrar.size(); nt++ ) {
		transiRelacionada = (TransicionPNode) transicionesAborrar.get(nt);

		if( canvas.getDiagrama().obtenerAparicionesDeTransicion( transiRelacionada.getTrTransicion() ) <= 1 ) {
		    bTodasEnVariosProc = false;
		    break;
		}
	    }

	    if( bTodasEnVariosProc == true ) {
		modoDeTrabajo = 2;
	    }
	    else {
		modoDeTrabajo = 1;
	    }
	}

	EliminarGraficoTransicionJDialog delDialogo = new EliminarGraficoTransicionJDialog();
	delDialogo.setLocationRelativeTo( canvas );
	delDialogo.setModoTrabajo( modoDeTrabajo );
	prepararDialogo( delDialogo );
	delDialogo.setVisible(true);

	// On cancel nothing is deleted and the handles are restored the same way as in the other menu
	// actions.
	if( delDialogo.isCancelado() ) {
	    bCancelarEliminarHandles = false;
	    if( popup != null ) {
	    	if( popup.getSubElements().length > NUM_ELEMENTOS_MENU_NORMAL ) {
		    	eliminarHandlesVertices();
		    	addHandlesEvent();
	    	}
	    }
	    return;
	}
	else {
	    eliminarTransicion = delDialogo.eliminarTransicion();
	    eliminarTransicionDefProc = delDialogo.eliminarTransicionDefProc();
	}
	    
	// The two dialog checkboxes decide whether the diagram-level transition and the
	// procedure-level definition are removed together with the graphic.
	eliminarTransicion( eliminarTransicion, eliminarTransicionDefProc );
	((PSelectionEventHandler) canvas.getSelectionEventHandler()).unselectAll();
    }

    /**
     * Sets the dialog title; only for a division transition starting at a division node are both
     * model-removal options turned off, so only the graphic can be removed. The title text is the
     * same in every branch.
     */
    private void prepararDialogo( EliminarGraficoTransicionJDialog dialogo ) {

	String mensaje = "Eliminando gr\u00E1fico de transici\u00F3n";

	if( getTrTransicion() != null ) {
	    if( getTrTransicion().getTIPO().equals("D") && getPNodoGraficoFaseIni().getTipo().equals("D") ) {
		mensaje = "Eliminando gr\u00E1fico de transici\u00F3n";
		dialogo.permitirEliminarTransicion( false );
		dialogo.permitirEliminarTransicionDefProc( false );
	    }
	    else {
		mensaje = "Eliminando gr\u00E1fico de transici\u00F3n" ;
	    }
	}
	else {
	    if( getTrTransicion() == null ) {
		mensaje = "Eliminando gr\u00E1fico de transici\u00F3n";
	    }
	}

	dialogo.setTitulo( mensaje );
    }
    

    // [ Elimina un punto del vector de puntos de la transicion ]
    void EliminarPuntoGr_ActionPerformed(ActionEvent e) {

	// Releases the popup first; the click data saved by onRightClick still holds the target.
	eliminarPopupMenu();

	// [ Control por si nos encontramos en plena ejecucion de otro menu ]
	// [ Puede que que el menu haya sido lanzado con el botono derecho del
	//   raton la vez que se ejecuta otra accion o menu con el izquierdo ]
	if( ptPulsacion == null ) return;
	if( nodoPulsado == null ) return;

	// The handle's index among the line's non-text, non-icon children is taken as the vertex
	// index.
	int nIndice = obtenerIndiceNodo( nodoPulsado );

	// The first and last vertices are attached to the nodes and cannot be removed; e.g. with four
	// vertices only indices 1 and 2 pass. Every exit rebuilds the handles so the menu's guarded
	// handles are replaced.
	if( nIndice < 1 || nIndice >= points2D.size() - 1 ) {
		bCancelarEliminarHandles = false;
		eliminarHandlesVertices();
		addHandlesEvent();
	    return;
	}
	// A self-loop keeps its three-point curve, so its middle vertex is not removed.
	if( isFaseOrigenIgualFaseFin() && points2D.size() == 3 ) {
		bCancelarEliminarHandles = false;
	    eliminarHandlesVertices();
	    addHandlesEvent();
	    return;
	}

	if( (points2D.size() < 3) ) {
		bCancelarEliminarHandles = false;
	    eliminarHandlesVertices();
	    addHandlesEvent();
	    return;
	}

	// Removing the vertex shifts later indices down, which is why the handles are rebuilt right
	// after.
	points2D.remove( nIndice );

	bCancelarEliminarHandles = false;
	eliminarHandlesVertices();
	addHandlesEvent();

	// Label and icons depend on the middle segment and the end points, so they are placed again.
	posicionarEtiqueta();
	posicionarIconosHijos();
	repaint();
    }


    // [ Añade un punto al vector de puntos de la transicion ]
    void InsertarPuntoGr_ActionPerformed(ActionEvent e) {

	// Releases the popup first; the click data saved by onRightClick still holds the target.
	eliminarPopupMenu();

	// [ Control por si nos encontramos en plena ejecucion de otro menu ]
	// [ Puede que que el menu haya sido lanzado con el botono derecho del
	//   raton la vez que se ejecuta otra accion o menu con el izquierdo ]
	if( ptPulsacion == null ) return;
	if( nodoPulsado == null ) return;

	// A negative index means the click was not on a vertex handle.
	int nIndice = obtenerIndiceNodo( nodoPulsado );

	// [ nIndice < 0  --> se ha seleccionado un nodo distinto a los puntos del recorrido ]
	if( nIndice < 0 ) return;

	// The clicked position is inserted before the clicked vertex; e.g. clicking handle 2 of
	// [P0,P1,P2] gives [P0,P1,new,P2], and clicking handle 0 makes the new point the first vertex.
	points2D.add( nIndice, ptPulsacion );

        // The guard set by the right click is cleared so the removal below really happens, and the
        // new handle set then matches the new indices.
        bCancelarEliminarHandles = false;

	eliminarHandlesVertices();
        addHandlesEvent();

	posicionarEtiqueta();
	posicionarIconosHijos();
	repaint();
    }


    // [ Evento central para lanzar el proceso de edicion de las condiciones de la transicion
    //   responde a los eventos provocados desde el popup y desde los iconos. ]
    public void condicion_ActionPerformed( ActionEvent e ) {

	// Runs only with a canvas whose selection handler is a PSelectionEventHandler; this is reached
	// from the menu and from the icon.
	if( canvas == null ) return;
	if( canvas.getSelectionEventHandler() == null ) return;
	if( !( canvas.getSelectionEventHandler() instanceof PSelectionEventHandler ) ) return;

	bCancelarEliminarHandles = false;
	if( popup != null ) {
	    if( popup.getSubElements().length > NUM_ELEMENTOS_MENU_NORMAL ) {
		eliminarHandlesVertices();
		addHandlesEvent();
	    }
	}

	if( canvas != null ) {
	    // The canvas opens the condition editor for this transition, which may be null.
	    canvas.mostrarCondicionTransicion( trTransicion );
	}

	// posicionamiento de iconos por si hubieran sido añadidos o eliminados
	posicionarIconosHijos();
	bPosicionarIconos = true;
    }


    // [ Evento central para lanzar el proceso de edicion de las acciones de la transicion
    //   responde a los eventos provocados desde el popup y desde los iconos. ]
    public void accion_ActionPerformed( ActionEvent e ) {

	// Same guards and handle refresh as the condition action.
	if( canvas == null ) return;
	if( canvas.getSelectionEventHandler() == null ) return;
	if( !( canvas.getSelectionEventHandler() instanceof PSelectionEventHandler ) ) return;

	bCancelarEliminarHandles = false;
	if( popup != null ) {
	    if( popup.getSubElements().length > NUM_ELEMENTOS_MENU_NORMAL ) {
		eliminarHandlesVertices();
		addHandlesEvent();
	    }
	}

	if( canvas != null ) {
	    // The canvas opens the action editor; icons are then placed now and again on the next
	    // paint.
	    canvas.mostrarAccionTransicion( trTransicion );
	}

	// posicionamiento de iconos por si hubieran sido añadidos o eliminados
	posicionarIconosHijos();
	bPosicionarIconos = true;
    }


    // [ Evento central para lanzar el proceso de edicion de los avisos de la transicion
    //   responde a los eventos provocados desde el popup y desde los iconos. ]
    public void aviso_ActionPerformed( ActionEvent e ) {

	// Same guards and handle refresh as the condition action.
	if( canvas == null ) return;
	if( canvas.getSelectionEventHandler() == null ) return;
	if( !( canvas.getSelectionEventHandler() instanceof PSelectionEventHandler ) ) return;

	bCancelarEliminarHandles = false;
	if( popup != null ) {
	    if( popup.getSubElements().length > NUM_ELEMENTOS_MENU_NORMAL ) {
		eliminarHandlesVertices();
		addHandlesEvent();
	    }
	}

	if( canvas != null ) {
	    // The canvas opens the notice editor; icons are then placed now and again on the next
	    // paint.
	    canvas.mostrarAvisoTransicion( trTransicion );
	}

	// posicionamiento de iconos por si hubieran sido añadidos o eliminados
	posicionarIconosHijos();
	bPosicionarIconos = true;
    }


    // [ Evento central para lanzar el proceso de edicion de los permisos de la transicion
    //   responde a los eventos provocados desde el popup y desde los iconos. ]
    public void permiso_ActionPerformed( ActionEvent e ) {

	// Same guards and handle refresh as the condition action.
	if( canvas == null ) return;
	if( canvas.getSelectionEventHandler() == null ) return;
	if( !( canvas.getSelectionEventHandler() instanceof PSelectionEventHandler ) ) return;

	bCancelarEliminarHandles = false;
	if( popup != null ) {
	    if( popup.getSubElements().length > NUM_ELEMENTOS_MENU_NORMAL ) {
		eliminarHandlesVertices();
		addHandlesEvent();
	    }
	}

	if( canvas != null ) {
	    // The canvas opens the profile editor; icons are then placed now and again on the next
	    // paint.
	    canvas.mostrarPermisoTransicion( trTransicion );
	}

	// posicionamiento de iconos por si hubieran sido añadidos o eliminados
	posicionarIconosHijos();
	bPosicionarIconos = true;
    }


    // *************************************************************** //
    // *** Metodos de ayuda

    public void addHandlesEvent() {

	// Walks parent layer, its first camera, the camera's Swing component and that canvas's
	// selection handler, and asks it to select this node again when it is a
	// PSelectionEventHandlerEx. The casts assume the parent is a PLayer and the component is a
	// PCanvasModela.
	PLayer miPLayer = null;
	PCamera miPCamera = null;
	PCanvasModela miPCanvasModela = null;
	PBasicInputEventHandler miEventHandler = null;

	if( this.getParent() != null ) {

		miPLayer = (PLayer) this.getParent();
		if( miPLayer.getCamera(0) != null ) {
			miPCamera = miPLayer.getCamera(0);
			if( miPCamera.getComponent() != null ) {

				miPCanvasModela = (PCanvasModela) miPCamera.getComponent();
				if( miPCanvasModela.getSelectionEventHandler() != null ) {
					miEventHandler = miPCanvasModela.getSelectionEventHandler();
					if( miEventHandler instanceof PSelectionEventHandlerEx ) {
						( (PSelectionEventHandlerEx) miEventHandler ).select( this );
					}
				}
			}
		}
	}
    }


    /**
     * Returns the position of the given node among the children that are neither text nor icons,
     * or -1 if it is not one of them, e.g. when the click was on the line itself.
     */
    public int obtenerIndiceNodo( PNode pNodoActual ) {

	Vector listaNodos = new Vector();

	for( int n = 0; n < this.getChildrenCount(); n++ ) {
	    // The label and the shared tooltip are PText and the icons are ImagenPNode, so skipping
	    // them leaves the handles, which were added in vertex order.
	    if( this.getChild(n) instanceof PText ) continue;
	    if( this.getChild(n) instanceof ImagenPNode ) continue;

	    // [ Se obtendra el orden de los handles para comprobar si es el handle de fin o el de inicio </br>
	    //   ya que este ultimo deben obviarse pues no se considera un nodo o vertice mas deberia cumplirse
	    //   PUNTOINICIO + 1 = PUNTO_FINAL == getPoints2D().size() pero al poder cambiar los extremos
	    //   no sabemos cual es el primero o el ultimo manteniendo la continuidad de los puntos o vertices ]
	    listaNodos.add( this.getChild(n) );
	}

	PNode nodoAux = null;
	for( int i = 0; i < listaNodos.size(); i++ ) {
	    nodoAux = (PNode) listaNodos.get( i );
	    // Matching uses equals on the picked node; the first match wins.
	    if( nodoAux.equals( pNodoActual ) == true ) return i;
	}

	return -1;
    }


    public void finalize() throws Throwable {
	// Only delegates to the superclass.
	super.finalize();
    }


    public TrTransicion getTrTransicion() {
	return trTransicion;
    }


    public void setTrTransicion( TrTransicion pValor ) {
	// Replaces the wrapped transition only; the stroke, label and icons pick it up on the next
	// paint or repositioning.
	trTransicion = pValor;
    }


    public TrTransicionGr getTransicionGr() {
	return graficoTransicion;
    }


    public PCanvasModela getCanvas() {
	return canvas;
    }
    

    /**
     * Static accessors for the flag shared by every transition.
     */
    public static boolean isSeleccionada() {
	return bSeleccionada;
    }


    public static void setSeleccionada(boolean param) {
	bSeleccionada = param;
    }


     public void posicionarEtiqueta() {
	
	// Needs at least one segment to place the label.
	if( points2D == null ) return;
	if( points2D.size() < 2 ) return;

	Rectangle2D.Double rect = new Rectangle2D.Double();

	pTextEtiqueta.setFont( ModelaConf.getFuenteGrTransi() );

	if( getTrTransicion() != null ) {
	    // The label text is the configured text for this transition; when the options say so, the
	    // procedure definition's maximum occurrence count is appended, e.g. "Alta <<[3]>>".
	    pTextEtiqueta.setText( etiquetaAMostrar() );

     	    if( ModelaConf.getMostrarOcurrenciasTransicion() ) {
		TrTransicionDefProcedimiento transDefProcAux = null;
		if( canvas != null ) {
		    if( canvas.getDiagrama() != null && canvas.getDiagrama().getTransicionesDelProcInvolucradas() != null ) {
			transDefProcAux = canvas.getDiagrama().getTransicionesDelProcInvolucradas().getTransicionDefProcedimiento( getTrTransicion().getID() );
			if( transDefProcAux != null && transDefProcAux.getMaxOcurrencias() != null ) {
			    pTextEtiqueta.setText( pTextEtiqueta.getText() + " <<[" + transDefProcAux.getMaxOcurrencias() + "]>>" );
			}
		    }
		}
	    }

	    if( graficoTransicion != null ) {
		if( graficoTransicion.getColorTexto() != null ) {
	    		pTextEtiqueta.setTextPaint( graficoTransicion.getColorTexto() );
		}
	    }
	}
	else {
	    // A line without its own transition shows an empty label.
	    pTextEtiqueta.setText("");
	}

	// From here on the label is pickable, which allows double-click editing.
	pTextEtiqueta.setPickable( true );

	// With two vertices the label is centred on the only segment, e.g. between (0,0) and (100,40)
	// it goes to (50,20).
	if( points2D.size() == 2 ) {

	    rect.setFrameFromDiagonal( (Point2D) points2D.elementAt(0),
		(Point2D) points2D.elementAt(1) );

	    pTextEtiqueta.setOffset( rect.getCenterX(), rect.getCenterY() );
	    pTextEtiqueta.setPickable( true );

	    rect = null;
	    return;
	}

	// Otherwise the segment from index size/2-1 to size/2 is used: three points give segment 0-1,
	// four give 1-2 and five give 1-2.
	int nVal = points2D.size()/2;
	nVal = nVal - 1;
	if( nVal < 0 ) nVal = 0;
	rect.setFrameFromDiagonal( (Point2D) points2D.elementAt( nVal ),
		(Point2D) points2D.elementAt( nVal + 1) );

	pTextEtiqueta.setOffset( rect.getCenterX(), rect.getCenterY() );
	pTextEtiqueta.setPickable( true );

	rect = null;
    }


    /**
     * Refreshes the cached end points and places every icon; a line without its own transition
     * gets no icons.
     */
    public void posicionarIconosHijos() {

	if( points2D == null ) return;
	if( points2D.size() < 2 ) return;
	if( getTrTransicion() == null ) return;

	// Cached before the per-icon methods, which read them, and also read by branch lines through
	// the getters.
	pPuntoInicial = (Point2D) points2D.firstElement();
	pPuntoFinal = (Point2D) points2D.lastElement();

	if( condicionPNode != null ) {
		posicionarIconosCondiciones();
	}
	if( avisoPNode != null ) {
		posicionarIconosAvisos();
	}
	if( accionPNode != null ) {
		posicionarIconosAcciones();
	}
	if( perfilAvisoPNode != null ) {
		posicionarIconosAvisoPerfiles();
	}
	if( perfilPNode != null ) {
		posicionarIconosPerfiles();
	}
    }


    /**
     * Hides the condition icon, then shows it only if the configuration allows it and the
     * procedure definition has a condition. It is added as a child once, detected by image type 2.
     * A division is handled in its parts: the line entering the division node shows its own icon,
     * while branches leaving it update the principal line's icon instead.
     */
    private void posicionarIconosCondiciones() {

	boolean bAddIcono = true;

	condicionPNode.setVisible( false );
	condicionPNode.setPickable( false );

	if( ! ModelaConf.getMostrarIconoCondiciones() ) return;

	// [ Posicionar correctamente icono de condiciones ]
	if( existeAlgunaCondicion() == true ) {
	    // Prevents adding the icon twice when this method runs repeatedly.
	    for( int n = 0; n < getChildrenCount(); n++ ) {
		if( getChild( n ) instanceof ImagenPNode &&
		    ((ImagenPNode) getChild( n )).getTipoImagen() == 2 ) {
			bAddIcono = false;
		}
	    }
	    if( bAddIcono == true ) {
		addChild( condicionPNode );
	    }

	    // Ordinary transitions put the icon centred above the first vertex; the offset uses the
	    // action icon's width and height.
	    if( getTrTransicion().getTIPO().equals( "D" ) == false ) {
		condicionPNode.setOffset( pPuntoInicial.getX() -
		    accionPNode.getWidth() / 2,
		      pPuntoInicial.getY() - accionPNode.getHeight() );
		condicionPNode.setPickable( true );
		condicionPNode.setVisible( true );

	    }
	    else {
		// [ En el caso de estar dibujando el primer tramo no se pintan ]
		if( (pNodoGraficofaseInicial instanceof DivisionPNode) == false
		    && (pNodoGraficofaseFinal instanceof DivisionPNode) == true ) {

		    	condicionPNode.setOffset( pPuntoInicial.getX() -
			    condicionPNode.getWidth() / 2,
		    	    pPuntoInicial.getY() - condicionPNode.getHeight() );
			condicionPNode.setPickable( true );
		    	condicionPNode.setVisible( true );
		}
	    	else {
		    // [ Referencias a iconos de TransicionPNode principal ]
		    TransicionPNode transiPrincipalDiv =
			canvas.localizarGraficoTransicionDivPrincipal(this);
		    if( transiPrincipalDiv != null ) {
		        if( (ImagenPNode) transiPrincipalDiv.getCondicionPNode() == null
			    || transiPrincipalDiv.getPuntoInicial() == null ) return;
			(transiPrincipalDiv.getCondicionPNode()).setOffset(
			    transiPrincipalDiv.getPuntoInicial().getX() -
				transiPrincipalDiv.getCondicionPNode().getWidth() / 2,
			    transiPrincipalDiv.getPuntoInicial().getY() -
				transiPrincipalDiv.getCondicionPNode().getHeight());
			transiPrincipalDiv.getCondicionPNode().setPickable( true );
		    	transiPrincipalDiv.getCondicionPNode().setVisible( true );
		    }
	    	}
	    }
	}
	else {
	    // [ Ocultar los iconos de los tramos de division secundarios ]
	    if( getTrTransicion().getTIPO().equals( "D" ) == true &&
		pNodoGraficofaseInicial instanceof DivisionPNode ) {

		// [ Referencias a iconos de TransicionPNode principal ]
		TransicionPNode transiPrincipalDiv =
		    canvas.localizarGraficoTransicionDivPrincipal(this);
		if( transiPrincipalDiv != null ) {
		    if( (ImagenPNode) transiPrincipalDiv.getCondicionPNode() == null
			|| transiPrincipalDiv.getPuntoInicial() == null ) return;
		    (transiPrincipalDiv.getCondicionPNode()).setOffset(
			transiPrincipalDiv.getPuntoInicial().getX() -
			    transiPrincipalDiv.getCondicionPNode().getWidth() / 2,
			transiPrincipalDiv.getPuntoInicial().getY() -
			    transiPrincipalDiv.getCondicionPNode().getHeight() );
		    transiPrincipalDiv.getCondicionPNode().setPickable( true );
		    transiPrincipalDiv.getCondicionPNode().setVisible( false );
		}
	    }
	}
    }


    /**
     * Same pattern as the condition icon for notices, image type 3, but placed with its top at the
     * first vertex's height instead of above it.
     */
    private void posicionarIconosAvisos() {

	boolean bAddIcono = true;

	avisoPNode.setVisible( false );
	avisoPNode.setPickable( false );

	if( ! ModelaConf.getMostrarIconoAvisos() ) return;

	// [ Posicionar correctamente icono de avisos ]
	if( existeAviso() == true ) {
	    for( int n = 0; n < getChildrenCount(); n++ ) {
		if( getChild( n ) instanceof ImagenPNode &&
		    ((ImagenPNode) getChild( n )).getTipoImagen() == 3 ) {
			bAddIcono = false;
		    }
	    }
	    if( bAddIcono == true ) {
		addChild( avisoPNode );
	    }

	    // Ordinary transitions: centred on the first vertex horizontally, just below it.
	    if( getTrTransicion().getTIPO().equals( "D" ) == false ) {
		avisoPNode.setOffset( pPuntoInicial.getX() -
		    avisoPNode.getWidth() / 2,
		      pPuntoInicial.getY() );
		avisoPNode.setPickable( true );
		avisoPNode.setVisible( true );
	    }
	    else {
		// [ En el caso de estar dibujando el primer tramo no se pinta ]
		if( (pNodoGraficofaseInicial instanceof DivisionPNode) == false
		    && (pNodoGraficofaseFinal instanceof DivisionPNode) == true ) {

		    	avisoPNode.setOffset( pPuntoInicial.getX() -
			    avisoPNode.getWidth() / 2,
		    	    pPuntoInicial.getY() );
			avisoPNode.setPickable( true );
		    	avisoPNode.setVisible( true );
		}
		else {

		    // [ Referencias a iconos de TransicionPNode principal ]
		    TransicionPNode transiPrincipalDiv =
			canvas.localizarGraficoTransicionDivPrincipal( this );
		    if( transiPrincipalDiv != null ) {
		        if( (ImagenPNode) transiPrincipalDiv.getAvisoPNode() == null
			    || transiPrincipalDiv.getPuntoInicial() == null ) return;
			(transiPrincipalDiv.getAvisoPNode()).setOffset(
			    transiPrincipalDiv.getPuntoInicial().getX() -
				transiPrincipalDiv.getAvisoPNode().getWidth() / 2,
			    transiPrincipalDiv.getPuntoInicial().getY() );
			transiPrincipalDiv.getAvisoPNode().setPickable( true );
		    	transiPrincipalDiv.getAvisoPNode().setVisible( true );
		    }
		}
	    }
	}
	else {
	    // With no notice, a branch leaving the division hides the principal line's notice icon;
	    // the offset here is taken from the principal's last vertex and this line's action icon
	    // height.
	    if( getTrTransicion().getTIPO().equals( "D" ) == true &&
		pNodoGraficofaseInicial instanceof DivisionPNode ) {

		// [ Referencias a iconos de TransicionPNode principal ]
		TransicionPNode transiPrincipalDiv =
		    canvas.localizarGraficoTransicionDivPrincipal( this );
		if( transiPrincipalDiv != null ) {
		    if( (ImagenPNode) transiPrincipalDiv.getAvisoPNode() == null
			|| transiPrincipalDiv.getPuntoInicial() == null ) return;
		    (transiPrincipalDiv.getAvisoPNode()).setOffset(
			transiPrincipalDiv.getPuntoFinal().getX() -
			    transiPrincipalDiv.getAvisoPNode().getWidth() / 2,
			transiPrincipalDiv.getPuntoFinal().getY() -
			    accionPNode.getHeight() );
		    transiPrincipalDiv.getAvisoPNode().setPickable( true );
		    transiPrincipalDiv.getAvisoPNode().setVisible( false );
		}
	    }
	}
    }


    /**
     * Same pattern for the action icon, image type 1, placed centred above the last vertex, with
     * the offset taken from the condition icon's size.
     */
    private void posicionarIconosAcciones() {

	boolean bAddIcono = true;

	accionPNode.setVisible( false );
	accionPNode.setPickable( false );

	if( ! ModelaConf.getMostrarIconoAcciones() ) return;

	if( existeAlgunaAccion() == true ) {
	    for( int n = 0; n < getChildrenCount(); n++ ) {
		if( getChild( n ) instanceof ImagenPNode &&
		    ((ImagenPNode) getChild( n )).getTipoImagen() == 1 ) {
			bAddIcono = false;
		    }
	    }
	    if( bAddIcono == true ) {
		addChild( accionPNode );
	    }

	    if( getTrTransicion().getTIPO().equals( "D" ) == false ) {
		accionPNode.setOffset( pPuntoFinal.getX() - condicionPNode.getWidth() / 2,
		    pPuntoFinal.getY() - condicionPNode.getHeight() );
		accionPNode.setPickable( true );
		accionPNode.setVisible( true );
	    }
	    else {
		// [ En el caso de estar dibujando el primer tramo no se pinta ]
		if( (pNodoGraficofaseInicial instanceof DivisionPNode) == false
		    && (pNodoGraficofaseFinal instanceof DivisionPNode) == true ) {

		    accionPNode.setOffset( pPuntoFinal.getX() -
			condicionPNode.getWidth() / 2,
		    	    pPuntoFinal.getY() - condicionPNode.getHeight() );
		    accionPNode.setPickable( true );
		    accionPNode.setVisible( true );
		}
		else {
		    // [ Referencias a iconos de TransicionPNode principal ]
		    TransicionPNode transiPrincipalDiv =
			canvas.localizarGraficoTransicionDivPrincipal( this );
		    if( transiPrincipalDiv != null ) {
			(transiPrincipalDiv.getAccionPNode()).setOffset(
			    transiPrincipalDiv.pPuntoFinal.getX() - accionPNode.getWidth() / 2,
			    transiPrincipalDiv.pPuntoFinal.getY() - accionPNode.getHeight() );
			(transiPrincipalDiv.getAccionPNode()).setPickable( true );
			(transiPrincipalDiv.getAccionPNode()).setVisible( true );
			
			transiPrincipalDiv.notificarCreacionAExtremos();
		    }
		}
	    }
	}
	else {
	    // With no action, a branch leaving the division hides the principal line's action icon.
	    if( getTrTransicion().getTIPO().equals( "D" ) == true &&
		pNodoGraficofaseInicial instanceof DivisionPNode ) {

		// [ Referencias a iconos de TransicionPNode principal ]
		TransicionPNode transiPrincipalDiv =
		    canvas.localizarGraficoTransicionDivPrincipal( this );
		if( transiPrincipalDiv != null ) {
		    if( (ImagenPNode) transiPrincipalDiv.getAccionPNode() == null
			|| transiPrincipalDiv.getPuntoFinal() == null ) return;
		    (transiPrincipalDiv.getAccionPNode()).setOffset(
			transiPrincipalDiv.getPuntoFinal().getX() -
			    accionPNode.getWidth() / 2,
			transiPrincipalDiv.getPuntoFinal().getY() -
			    accionPNode.getHeight() );
		    transiPrincipalDiv.getAccionPNode().setPickable( true );
		    transiPrincipalDiv.getAccionPNode().setVisible( false );
		}
	    }
	}
    }


    /**
     * Icon type 10 flags a transition without profiles. It shows only if the profile icons are
     * enabled, no profile exists and the display option is "No existan perfiles" or "Ambos casos".
     * It sits left of the label, top-aligned with it, in the label's global coordinates.
     */
    private void posicionarIconosAvisoPerfiles() {

	boolean bAddIcono = true;

	perfilAvisoPNode.setVisible( false );
	perfilAvisoPNode.setPickable( false );

	if( ! ModelaConf.getMostrarIconoAvisoPerfiles() ) return;

	// [ Posicionar correctamente icono de aviso de perfiles ]
	if( ( existePerfil() == false ) &&
	    ( ModelaConf.getAtributoMostrarPerfiles().equals( "No existan perfiles" ) ||
	      ModelaConf.getAtributoMostrarPerfiles().equals( "Ambos casos" ) ) ) {

	    for( int n = 0; n < getChildrenCount(); n++ ) {
		if( getChild( n ) instanceof ImagenPNode &&
		    ((ImagenPNode) getChild( n )).getTipoImagen() == 10 ) {
			bAddIcono = false;
		    }
	    }
	    if( bAddIcono == true ) {
		addChild( perfilAvisoPNode );
	    }

	    if( getTrTransicion().getTIPO().equals( "D" ) == false ) {
		// The icon's right edge meets the label's left edge: with the label at x 200 and an icon
		// 16 wide, the icon starts at x 184.
		perfilAvisoPNode.setX( pTextEtiqueta.getGlobalBounds().getX() - perfilAvisoPNode.getWidth() );
		perfilAvisoPNode.setY( pTextEtiqueta.getGlobalBounds().getY() );
		perfilAvisoPNode.setPickable( true );
		perfilAvisoPNode.setVisible( true );
	    }
	    else {
		// [ En el caso de estar dibujando el primer tramo no se pinta ]
		if( (pNodoGraficofaseInicial instanceof DivisionPNode) == false
		    && (pNodoGraficofaseFinal instanceof DivisionPNode) == true ) {

	    	    perfilAvisoPNode.setX( pTextEtiqueta.getGlobalBounds().getX() - perfilAvisoPNode.getWidth() );
		    perfilAvisoPNode.setY( pTextEtiqueta.getGlobalBounds().getY() );

		    perfilAvisoPNode.setPickable( true );
		    perfilAvisoPNode.setVisible( true );
		}
	    	else {
		    // [ Referencias a iconos de TransicionPNode principal ]
		    TransicionPNode transiPrincipalDiv =
			canvas.localizarGraficoTransicionDivPrincipal(this);
		    if( transiPrincipalDiv != null ) {
			transiPrincipalDiv.getPerfilAvisoPNode()
				.setX( pTextEtiqueta.getGlobalBounds().getX() - perfilAvisoPNode.getWidth() );
			transiPrincipalDiv.getPerfilAvisoPNode().setY( pTextEtiqueta.getGlobalBounds().getY() );

			transiPrincipalDiv.getPerfilAvisoPNode().setPickable( true );
		    	transiPrincipalDiv.getPerfilAvisoPNode().setVisible( true );

			transiPrincipalDiv.notificarCreacionAExtremos();
		    }
	    	}
	    }
	}
	else {
	    // [ Ocultar los iconos de los tramos de division secundarios ]
	    if( getTrTransicion().getTIPO().equals( "D" ) == true &&
		pNodoGraficofaseInicial instanceof DivisionPNode ) {

		// [ Referencias a iconos de TransicionPNode principal ]
		TransicionPNode transiPrincipalDiv =
		    canvas.localizarGraficoTransicionDivPrincipal( this );
		if( transiPrincipalDiv != null ) {
		    if( (ImagenPNode) transiPrincipalDiv.getPerfilAvisoPNode() == null
			|| transiPrincipalDiv.getPuntoFinal() == null ) return;
		    (transiPrincipalDiv.getPerfilAvisoPNode()).setX(
	    	    	pTextEtiqueta.getGlobalBounds().getX() -
			    perfilAvisoPNode.getWidth() );
		    (transiPrincipalDiv.getPerfilAvisoPNode()).setY(
			pTextEtiqueta.getGlobalBounds().getY() );

		    (transiPrincipalDiv.getPerfilAvisoPNode()).setPickable( true );
		    (transiPrincipalDiv.getPerfilAvisoPNode()).setVisible( false );
		}
	    }
	}
    }


    /**
     * Icon type 11 marks a transition that has profiles. It uses the same on/off switch as type 10
     * but the opposite existence test with the options "Existan perfiles" or "Ambos casos". Both
     * icons share the same spot, and since one test needs a profile and the other needs none, at
     * most one of them is shown.
     */
    private void posicionarIconosPerfiles() {

	boolean bAddIcono = true;

	perfilPNode.setVisible( false );
	perfilPNode.setPickable( false );

	if( ! ModelaConf.getMostrarIconoAvisoPerfiles() ) return;

	// [ Posicionar correctamente icono de perfiles ]
	if( ( existePerfil() == true ) &&
	    ( ModelaConf.getAtributoMostrarPerfiles().equals( "Existan perfiles" ) ||
	      ModelaConf.getAtributoMostrarPerfiles().equals( "Ambos casos" ) ) ) {

	    for( int n = 0; n < getChildrenCount(); n++ ) {
		if( getChild( n ) instanceof ImagenPNode &&
		    ((ImagenPNode) getChild( n )).getTipoImagen() == 11 ) {
			bAddIcono = false;
		    }
	    }
	    if( bAddIcono == true ) {
		addChild( perfilPNode );
	    }

	    if( getTrTransicion().getTIPO().equals( "D" ) == false ) {
		perfilPNode.setX( pTextEtiqueta.getGlobalBounds().getX() - perfilPNode.getWidth() );
		perfilPNode.setY( pTextEtiqueta.getGlobalBounds().getY() );
		perfilPNode.setPickable( true );
		perfilPNode.setVisible( true );
	    }
	    else {
		// [ En el caso de estar dibujando el primer tramo no se pinta ]
		if( (pNodoGraficofaseInicial instanceof DivisionPNode) == false
		    && (pNodoGraficofaseFinal instanceof DivisionPNode) == true ) {

	    	    perfilPNode.setX( pTextEtiqueta.getGlobalBounds().getX() - perfilPNode.getWidth() );
		    perfilPNode.setY( pTextEtiqueta.getGlobalBounds().getY() );

		    perfilPNode.setPickable( true );
		    perfilPNode.setVisible( true );
		}
	    	else {
		    // [ Referencias a iconos de TransicionPNode principal ]
		    TransicionPNode transiPrincipalDiv =
			canvas.localizarGraficoTransicionDivPrincipal(this);
		    if( transiPrincipalDiv != null ) {
			transiPrincipalDiv.getPerfilPNode()
				.setX( pTextEtiqueta.getGlobalBounds().getX() - perfilPNode.getWidth() );
			transiPrincipalDiv.getPerfilPNode().setY( pTextEtiqueta.getGlobalBounds().getY() );

			transiPrincipalDiv.getPerfilPNode().setPickable( true );
		    	transiPrincipalDiv.getPerfilPNode().setVisible( true );

			transiPrincipalDiv.notificarCreacionAExtremos();
		    }
	    	}
	    }
	}
	else {
	    // [ Ocultar los iconos de los tramos de division secundarios ]
	    if( getTrTransicion().getTIPO().equals( "D" ) == true &&
		pNodoGraficofaseInicial instanceof DivisionPNode ) {

		// [ Referencias a iconos de TransicionPNode principal ]
		TransicionPNode transiPrincipalDiv =
		    canvas.localizarGraficoTransicionDivPrincipal( this );
		if( transiPrincipalDiv != null ) {
		    if( (ImagenPNode) transiPrincipalDiv.getPerfilPNode() == null
			|| transiPrincipalDiv.getPuntoFinal() == null ) return;
		    (transiPrincipalDiv.getPerfilPNode()).setX(
	    	    	pTextEtiqueta.getGlobalBounds().getX() - perfilPNode.getWidth() );
		    (transiPrincipalDiv.getPerfilPNode()).setY( pTextEtiqueta.getGlobalBounds().getY() );

		    (transiPrincipalDiv.getPerfilPNode()).setPickable( true );
		    (transiPrincipalDiv.getPerfilPNode()).setVisible( false );
		}
	    }
	}
    }


    /**
     * Serialises the graphic as a TRANSICION_GR element with its vertex list. It returns null when
     * the graphic id or either endpoint's graphic record is missing; transicion_id is written only
     * when the transition and its TRANID exist.
     */
    public String toXMLCabecera() {

	String strXML;
	boolean bTieneId = true;

	if( getTrTransicion() == null ) {
	    bTieneId = false;
	}
	else if( getTrTransicion().getTRANID() == null ) {
	    bTieneId = false;
	}

	if( getTransicionGr() == null ) {
	    return null;
	}
	if( getTransicionGr().getID() == null ) {
	    return null;
	}
	if( getPNodoGraficoFaseIni() == null ) {
	    return null;
	}
	if( getPNodoGraficoFaseIni().getTrFaseGrAsociada() == null ) {
	    return null;
	}
	if( getPNodoGraficoFaseFin() == null ) {
	    return null;
	}
	if( getPNodoGraficoFaseFin().getTrFaseGrAsociada() == null ) {
	    return null;
	}

	// IDs are written as plain long values inside the configured quote character.
	strXML = "<TRANSICION_GR id=" +
		    CreadorXMLDefProc.COMILLAS_DOBLES +
		    String.valueOf( String.valueOf( getTransicionGr().getID().longValue() ) ) +
		    CreadorXMLDefProc.COMILLAS_DOBLES;

	    if( bTieneId ) {
		strXML = strXML + " transicion_id=" +
		    CreadorXMLDefProc.COMILLAS_DOBLES +
		    String.valueOf( String.valueOf( getTrTransicion().getTRANID().longValue() ) ) +
		    CreadorXMLDefProc.COMILLAS_DOBLES;
	    }
	    strXML = strXML + " extremotran_ini=" +
		    CreadorXMLDefProc.COMILLAS_DOBLES +
		    String.valueOf( String.valueOf( getPNodoGraficoFaseIni().getTrFaseGrAsociada().getID().longValue() ) ) +
		    CreadorXMLDefProc.COMILLAS_DOBLES;

	    strXML = strXML + " extremotran_fin=" +
		    CreadorXMLDefProc.COMILLAS_DOBLES +
		    String.valueOf( String.valueOf( getPNodoGraficoFaseFin().getTrFaseGrAsociada().getID().longValue() ) ) +
		    CreadorXMLDefProc.COMILLAS_DOBLES;

	    // Colours are written as Color.getRGB, a signed ARGB int, with black as the default; black
	    // gives -16777216.
	    strXML = strXML + " color_linea=" + CreadorXMLDefProc.COMILLAS_DOBLES +
		    ( getColorFondo() != null ? getColorFondo() : Color.BLACK ).getRGB() +
		    CreadorXMLDefProc.COMILLAS_DOBLES;

	    strXML = strXML + " color_texto=" + CreadorXMLDefProc.COMILLAS_DOBLES +
		    ( getColorTexto() != null ? getColorTexto() : Color.BLACK ).getRGB() +
		    CreadorXMLDefProc.COMILLAS_DOBLES;

	    strXML = strXML + ">";

	    Vector vect = getPoints2D();
	    if( vect != null ) {
		strXML = strXML + "\n<NODOS_TRANSICION>\n";
		// Each vertex gets a freshly generated id on every call, its coordinates cut to long (12.7
		// becomes 12 and -3.5 becomes -3) and its order index starting at 0.
		for( int n = 0; n < vect.size(); n++ ) {
		    strXML = strXML + "<NODO_TRANGR id=" +
			CreadorXMLDefProc.COMILLAS_DOBLES +
			String.valueOf( GeneradorID.getID() ) +
			CreadorXMLDefProc.COMILLAS_DOBLES;
		    strXML = strXML + " x=" +
			CreadorXMLDefProc.COMILLAS_DOBLES +
			String.valueOf( (long) ((Point2D) vect.get( n )).getX() ) +
			CreadorXMLDefProc.COMILLAS_DOBLES;
		    strXML = strXML + " y=" +
			CreadorXMLDefProc.COMILLAS_DOBLES +
			String.valueOf(	(long)((Point2D) vect.get( n )).getY() ) +
			CreadorXMLDefProc.COMILLAS_DOBLES;
		    strXML = strXML + " orden=" +
			CreadorXMLDefProc.COMILLAS_DOBLES +
			String.valueOf( n ) +
			CreadorXMLDefProc.COMILLAS_DOBLES + "/>";
		}
		strXML = strXML + "\n</NODOS_TRANSICION>";
	    }

	strXML = strXML + "\n</TRANSICION_GR>";

	return strXML;
    }


    /**
     * Hit test used for selection: a rectangle wider than 10 is tested against every segment; a
     * smaller one is taken as a click point at its corner, tested with a 2-unit tolerance.
     */
    public boolean intersects( Rectangle2D rect ) {

	if( points2D == null ) return false;

	Point	puntoEvaluado = new Point();
	Point2D	puntoInicial = new Point();
	Point2D	puntoFinal = new Point();
	int	nUmbral = 2;

	// Only the rectangle's origin is used in the point case; its size is ignored.
	puntoEvaluado.setLocation( rect.getX(), rect.getY() );

	int indicePunto1, indicePunto2;

	indicePunto2 = 1;
	for( indicePunto1=0; indicePunto1<points2D.size(); indicePunto1++ ) {

		// Each vertex is paired with the next one, so n vertices give n-1 segments and a single
		// vertex never matches.
		if( indicePunto1 + 1 < points2D.size() ) {
			indicePunto2 = indicePunto1 + 1;
			puntoInicial = (Point2D) points2D.get( indicePunto1 );
			puntoFinal = (Point2D) points2D.get( indicePunto2 );

			if( rect.getWidth() > 10 ) {
				if( Geometria.intersects(	puntoInicial,
								puntoFinal,
								rect ) ) return true;
			}
			else if( Geometria.intersects(	puntoInicial,
							puntoFinal,
							puntoEvaluado,
							nUmbral ) ) return true;
		}
	}

	return false;
    }


    // *************************************************************** //
    // *************************************************************** //

    public boolean crearPopupMenu( boolean bPunto ) {

	// Releases the previous popup and its listeners before building a new one on every right
	// click.
	eliminarPopupMenu();

	popup = new JPopupMenu();
	if( popup == null ) return false;

	menuProp = new JMenuItem( "Propiedades" );
	if( menuProp == null ) return false;

	menuPropGr = new JMenuItem( "Propiedades del gr\u00e1fico" );
	if( menuPropGr == null ) return false;

	menuPlazoSimple = new JMenuItem( "Plazo simple" );
	if( menuPlazoSimple == null ) return false;

	menuEliminarGr = new JMenuItem( "Eliminar" );
	if( menuEliminarGr == null ) return false;

	menuCambiarFaseIni = new JMenuItem( "Cambiar extremo inicial" );
	if( menuCambiarFaseIni == null ) return false;
	menuCambiarFaseFin = new JMenuItem( "Cambiar extremo final" );
	if( menuCambiarFaseFin == null ) return false;

	menuAccion = new JMenuItem( "Acciones" );
	if( menuAccion == null ) return false;

	menuCondicion = new JMenuItem( "Condiciones" );
	if( menuCondicion == null ) return false;

	menuAviso = new JMenuItem( "Avisos" );
	if( menuAviso == null ) return false;

	menuPermiso = new JMenuItem( "Perfiles" );
	if( menuPermiso == null ) return false;

	// The checkbox starts from the transition's validity, or, without a transition, from the
	// related lines' validity.
	menuValida = new JCheckBoxMenuItem( "V\u00E1lida" );
	if( menuValida == null ) return false;
	if( getTrTransicion() != null ) {
		menuValida.setSelected( getTrTransicion().isValida() );
	}
	else {
		menuValida.setSelected( obtenerValidezTransiUnion() );
	}

	// Only cancellation is handled: dismissing the menu without choosing restores the handles
	// through trasFinalizarMenu.
	popup.addPopupMenuListener(new PopupMenuListener()  {

	    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
	    }

	    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	    }

	    public void popupMenuCanceled(PopupMenuEvent e) {
		trasFinalizarMenu();
	    }
	} );

	menuProp.addActionListener(new ActionListener()  {

            public void actionPerformed(ActionEvent ae) {
		Propiedades_ActionPerformed( ae );
            }
        } );

	menuPropGr.addActionListener(new ActionListener()  {

            public void actionPerformed(ActionEvent ae) {
		PropiedadesGr_ActionPerformed( ae );
            }
        } );

	menuPlazoSimple.addActionListener(new ActionListener()  {

            public void actionPerformed(ActionEvent ae) {
		PlazoSimple_ActionPerformed( ae );
            }
        } );

	menuEliminarGr.addActionListener(new ActionListener()  {

            public void actionPerformed(ActionEvent ae) {
		eliminar( ae );
            }
        } );

	menuCambiarFaseIni.addActionListener(new ActionListener()  {

            public void actionPerformed(ActionEvent ae) {
		cambiarFaseInicial( ae );
            }
        } );
	menuCambiarFaseFin.addActionListener(new ActionListener()  {

            public void actionPerformed(ActionEvent ae) {
		cambiarFaseFinal( ae );
            }
        } );

	// [ TrTransicion ]
	menuValida.addActionListener(new ActionListener()  {

            public void actionPerformed(ActionEvent ae) {
                establecerValidezTr( ae );
            }
        } );

	// [ TrTransicionDefProcedimiento ] 
	menuAccion.addActionListener(new ActionListener()  {

            public void actionPerformed(ActionEvent ae) {
                accion_ActionPerformed( ae );
            }
        } );

	menuCondicion.addActionListener(new ActionListener()  {

            public void actionPerformed(ActionEvent ae) {
                condicion_ActionPerformed( ae );
            }
        } );

	menuAviso.addActionListener(new ActionListener()  {

            public void actionPerformed(ActionEvent ae) {
                aviso_ActionPerformed( ae );
            }
        } );

	menuPermiso.addActionListener(new ActionListener()  {

            public void actionPerformed(ActionEvent ae) {
                permiso_ActionPerformed( ae );
            }
        } );

	// The entries are added in fixed order: validity, delete, the two endpoint changes,
	// properties, time limit, then the transition-only section.
	if( popup.add( menuValida ) == null ) return false;
	popup.addSeparator();

	if( popup.add( menuEliminarGr ) == null ) return false;
	popup.addSeparator();

	if( popup.add( menuCambiarFaseIni ) == null ) return false;
	if( popup.add( menuCambiarFaseFin ) == null ) return false;

	popup.addSeparator();

	// Endpoint changes are enabled by type. Both are off when the transition appears more than
	// once in the diagram. I, ES and EN allow only the end, F only the start, N and U both. A "D"
	// line from a non-division start allows only the start, and from a division start only the end
	// when the final phase set exists.
	if( getTrTransicion() != null ) {
		if( canvas.getDiagrama().obtenerAparicionesDeTransicion( getTrTransicion() ) > 1 ) {
			menuCambiarFaseIni.setEnabled( false );
			menuCambiarFaseFin.setEnabled( false );
		}
		else if( getTrTransicion().getTIPO().equals("I") ||
			 getTrTransicion().getTIPO().equals("ES") ||
			 getTrTransicion().getTIPO().equals("EN") ) {
			menuCambiarFaseIni.setEnabled( false );
			menuCambiarFaseFin.setEnabled( true );
		}
                else if( getTrTransicion().getTIPO().equals("F") ) {
			menuCambiarFaseIni.setEnabled( true );
			menuCambiarFaseFin.setEnabled( false );
		}
                else if( getTrTransicion().getTIPO().equals("N") ||
			 getTrTransicion().getTIPO().equals("U") ) {
			menuCambiarFaseIni.setEnabled( true );
			menuCambiarFaseFin.setEnabled( true );
		}
		else if( getTrTransicion().getTIPO().equals("D") && getPNodoGraficoFaseIni() != null ) {
			if( getPNodoGraficoFaseIni().getTipo().equals("D") ) {
				if( getTrTransicion().getConjuntoFasesFin() != null ) {
					menuCambiarFaseIni.setEnabled( false );
					menuCambiarFaseFin.setEnabled( true );
				}
			}
			else {
				menuCambiarFaseIni.setEnabled( true );
				menuCambiarFaseFin.setEnabled( false );
			}
		}
	}
	else {
		// A line without its own transition may change only its end, and not even that when any
		// related transition appears more than once in the diagram.
		menuCambiarFaseIni.setEnabled( false );
		menuCambiarFaseFin.setEnabled( true );

		// [ En el caso de transiciones en U comprobamos si la transicion provocada asociada se usa
		//   en otro proceso que debera deshabilitar esta accion. ] ... 
		if( getPNodoGraficoFaseIni() != null &&
		    getPNodoGraficoFaseIni().getTrFaseGrAsociada() != null  ) {
			TransicionPNode transiRelacionada = null;
			ArrayList transicionesAborrar = canvas.localizarGraficosTransicionUni( getPNodoGraficoFaseIni().getTrFaseGrAsociada().getID() );
			for( int nt = 0; nt < transicionesAborrar.size(); nt++ ) {
				transiRelacionada = (TransicionPNode) transicionesAborrar.get(nt);
				if( canvas.getDiagrama().obtenerAparicionesDeTransicion( transiRelacionada.getTrTransicion() ) > 1 ) {
					menuCambiarFaseFin.setEnabled( false );
					break;
				}
			}
	    	}
	}

	if( popup.add( menuProp ) == null ) return false;
	if( popup.add( menuPropGr ) == null ) return false;

	popup.addSeparator();

	if( popup.add( menuPlazoSimple ) == null ) return false;

	// The editor entries, the maximum-occurrence panel and a disabled filler item exist only when
	// there is a transition.
	if( getTrTransicion() != null ) {
		popup.addSeparator();

		if( popup.add( menuAccion ) == null ) return false;
		if( popup.add( menuCondicion ) == null ) return false;
		if( popup.add( menuAviso ) == null ) return false;
		if( popup.add( menuPermiso ) == null ) return false;

// prepara menu maximo ocurrencias
	popup.addSeparator();
	OcurrenciasTransicionJpanel pMaxOcurr = new OcurrenciasTransicionJpanel();
	TrTransicionDefProcedimiento transDefProc = null;
	if( getTrTransicion() != null && canvas != null ) {
	    // The panel receives this line and the procedure-level definition found by transition id,
	    // which may be null.
	    transDefProc = canvas.getDiagrama().getTransicionesDelProcInvolucradas().getTransicionDefProcedimiento( getTrTransicion().getID() );
	    pMaxOcurr.setTransicionPNode( this );
	    pMaxOcurr.setValor( transDefProc );
	}
	popup.add( pMaxOcurr );
// fin menu maximo ocurrencias
		JMenuItem separator = new JMenuItem();
		separator.setEnabled( false );
		popup.add( separator );
	}

	// Without a handle under the click the menu ends here, without the vertex items.
	if( bPunto == false ) return true;

	menuInsertarPunto = new JMenuItem( "Insertar punto" );
	if( menuInsertarPunto == null ) return false;
	menuEliminarPunto = new JMenuItem( "Eliminar punto" );
	if( menuEliminarPunto == null ) return false;

	menuEliminarPunto.addActionListener(new ActionListener()  {

            public void actionPerformed(ActionEvent ae) {
		EliminarPuntoGr_ActionPerformed( ae );
            }
        } );

	menuInsertarPunto.addActionListener(new ActionListener()  {

            public void actionPerformed(ActionEvent ae) {
		InsertarPuntoGr_ActionPerformed( ae );
            }
        } );

	popup.addSeparator();

	// The vertex items come last, after a separator.
	if( popup.add( menuInsertarPunto ) == null ) return false;
	if( popup.add( menuEliminarPunto ) == null ) return false;

	return true;
    }


    // [ Elimina los punteros a los objetos vivos
    //   de momento solo tenemos menus ]
    public void eliminarPopupMenu() {

	ActionListener[] actionListener; 
	int nActions = 0;
	int i;

	if( (Object) popup != null ) {
		popup = null;
	}

	if( (Object) menuProp != null ) {
		actionListener = (ActionListener[]) menuProp.getActionListeners();
		nActions = actionListener.length;
		for( i = 0; i < nActions; i++ ) {
			menuProp.removeActionListener( actionListener[i] );
		}
		menuProp = null;
	}
	if( (Object) menuPropGr != null ) {
		actionListener = (ActionListener[]) menuPropGr.getActionListeners();
		nActions = actionListener.length;
		for( i = 0; i < nActions; i++ ) {
			menuPropGr.removeActionListener( actionListener[i] );
		}
		menuPropGr = null;
	}
	if( (Object) menuEliminarGr != null ) {
		actionListener = (ActionListener[]) menuEliminarGr.getActionListeners();
		nActions = actionListener.length;
		for( i = 0; i < nActions; i++ ) {
			menuEliminarGr.removeActionListener( actionListener[i] );
		}
		menuEliminarGr = null;
	}
	if( (Object) menuInsertarPunto != null ) {
		actionListener = (ActionListener[]) menuInsertarPunto.getActionListeners();
		nActions = actionListener.length;
		for( i = 0; i < nActions; i++ ) {
			menuInsertarPunto.removeActionListener( actionListener[i] );
		}
		menuInsertarPunto = null;
	}
	if( (Object) menuEliminarPunto!= null ) {
		actionListener = (ActionListener[]) menuEliminarPunto.getActionListeners();
		nActions = actionListener.length;
		for( i = 0; i < nActions; i++ ) {
			menuEliminarPunto.removeActionListener( actionListener[i] );
		}
		menuEliminarPunto = null;
	}

	if( (Object) menuAccion != null ) {
		actionListener = (ActionListener[]) menuAccion.getActionListeners();
		nActions = actionListener.length;
		for( i = 0; i < nActions; i++ ) {
			menuAccion.removeActionListener( actionListener[i] );
		}
		menuAccion = null;
	}
	if( (Object) menuCondicion!= null ) {
		actionListener = (ActionListener[]) menuCondicion.getActionListeners();
		nActions = actionListener.length;
		for( i = 0; i < nActions; i++ ) {
			menuCondicion.removeActionListener( actionListener[i] );
		}
		menuCondicion = null;
	}
	if( (Object) menuAviso != null ) {
		actionListener = (ActionListener[]) menuAviso.getActionListeners();
		nActions = actionListener.length;
		for( i = 0; i < nActions; i++ ) {
			menuAviso.removeActionListener( actionListener[i] );
		}
		menuAviso = null;
	}
	if( (Object) menuPermiso!= null ) {
		actionListener = (ActionListener[]) menuPermiso.getActionListeners();
		nActions = actionListener.length;
		for( i = 0; i < nActions; i++ ) {
			menuPermiso.removeActionListener( actionListener[i] );
		}
		menuPermiso = null;
	}

    	if( (Object) menuPlazoSimple != null ) {
		actionListener = (ActionListener[]) menuPlazoSimple.getActionListeners();
		nActions = actionListener.length;
		for( i = 0; i < nActions; i++ ) {
			menuPlazoSimple.removeActionListener( actionListener[i] );
		}
		menuPlazoSimple = null;
	}

	if( (Object) menuCambiarFaseIni != null ) {
		actionListener = (ActionListener[]) menuCambiarFaseIni.getActionListeners();
		nActions = actionListener.length;
		for( i = 0; i < nActions; i++ ) {
			menuCambiarFaseIni.removeActionListener( actionListener[i] );
		}
		menuCambiarFaseIni = null;
	}

	if( (Object) menuCambiarFaseFin != null ) {
		actionListener = (ActionListener[]) menuCambiarFaseFin.getActionListeners();
		nActions = actionListener.length;
		for( i = 0; i < nActions; i++ ) {
			menuCambiarFaseFin.removeActionListener( actionListener[i] );
		}
		menuCambiarFaseFin = null;
	}
    }


    // [ EDICION DE LA ETIQUETA ]

    private void editarEtiqueta() {

	// Opens a Swing text field over the label, pre-filled with the current label, in the
	// configured text colour and at the editor font size. Enter validates, Escape cancels and
	// losing focus validates. It is added to the canvas as a child component and the label is
	// hidden meanwhile.
	if( getTrTransicion() == null ) return;

	bEnEdicion = true;
	textEdit = new JFiltroTextField();
	textEdit.setFont( pTextEtiqueta.getFont().deriveFont( nSizeLetraEdicion ) );
	textEdit.setCambiarColorAlModificar( false );
	textEdit.setTipoFiltro( 1 );
	textEdit.setNumItems( 11 );
	textEdit.setText( getTrTransicion().getETIQUETA() );
	if( graficoTransicion != null ) {
		if( graficoTransicion.getColorTexto() != null ) {
			textEdit.setForeground( graficoTransicion.getColorTexto() );
		}
	}
	textEdit.setVisible( true );
	posicionarTextEdit();

	// Escape goes to cancelarEdicionEtiqueta, which discards the typed text.
	textEdit.addKeyListener( new KeyAdapter()  {
	    public void keyPressed( KeyEvent anEvent ) {
		if( anEvent.getKeyCode() == KeyEvent.VK_ENTER ) {
			validarEdicionEtiqueta();
		}
		else if( anEvent.getKeyCode() == KeyEvent.VK_ESCAPE ) {
			cancelarEdicionEtiqueta();
		}
	    }
	} );

        textEdit.addFocusListener( new FocusAdapter()  {

	    // [ Si pierde el foco valida la etiqueta si todo va bien desaparecera el jTextField
	    //   de lo contrario no abandonara el foco hasta que este bien o se pulse escape. ]
            public void focusLost( FocusEvent e ) {

		// Failed validation pulls focus back to the field, unless validation already closed it.
		if( validarEdicionEtiqueta() == false ) {
			if( textEdit != null ) {
				textEdit.requestFocus();
				textEdit.selectAll();
			}
		}
            }
	} );

	// The field is a Swing child of the canvas, placed in component pixels by posicionarTextEdit.
	canvas.add( textEdit );
	if( textEdit != null ) {
		textEdit.requestFocus();
		textEdit.selectAll();
		pTextEtiqueta.setVisible( false );
	}
    }


    private void posicionarTextEdit() {

	// Does nothing unless editing is active and both the editor and the label exist.
	if( bEnEdicion == false ) return;
	if( textEdit == null ) return;
	if( pTextEtiqueta == null ) return;

	double
        posXtextEdit = pTextEtiqueta.getGlobalBounds().getX(),
        posYtextEdit = pTextEtiqueta.getGlobalBounds().getY(),
        altoTextEdit = pTextEtiqueta.getGlobalBounds().getHeight(),
        anchoTextEdit = pTextEtiqueta.getGlobalBounds().getWidth();

	// [ Conversion a coordenadas del canvas del modelador calculo de las coordenadas relativas ]
	double gbX = posXtextEdit - canvas.getCamera().getViewBounds().getOrigin().getX();
	double vbX = canvas.getCamera().getViewBounds().getWidth();
	double dAncho = (double) canvas.getWidth();
	posXtextEdit = (gbX * dAncho ) / vbX;

	double gbY = posYtextEdit - canvas.getCamera().getViewBounds().getOrigin().getY();
	double vbY = canvas.getCamera().getViewBounds().getHeight();
	double dAlto = (double) canvas.getHeight();
	posYtextEdit = (gbY * dAlto ) / vbY;

	// [ Escalar segun la escala actual de la camara, con un tamaño minimo si el area es pequeña ]
	anchoTextEdit = (int) (anchoTextEdit * canvas.getCamera().getViewScale());
	altoTextEdit = (int) ( altoTextEdit * canvas.getCamera().getViewScale());
	if( anchoTextEdit * altoTextEdit < 2000 ) {
		if( anchoTextEdit < 100 ) anchoTextEdit = 100;
		if( altoTextEdit < 20 ) altoTextEdit = 20;
	}

	textEdit.setBounds((int) posXtextEdit,
			   (int) posYtextEdit,
			   (int) anchoTextEdit,
			   (int) altoTextEdit);
    }


    void cancelarEdicionEtiqueta() {
	// [ Localiza los JTextField del canvas y los quita ]
	for( int nC = 0; nC < canvas.getComponents().length; nC++ ) {
		if( ( canvas.getComponent( nC ) instanceof JTextField ) ) {
			canvas.remove( nC );
		}
	}
	textEdit = null;
	pTextEtiqueta.setVisible( true );
	canvas.repaint();
	bEnEdicion = false;
    }


    // [ Este evento se localiza al abandonar el foco sobre textEdit o al pulsar enter o escape ]
    // [ Esto ocurre si se pulsa el boton derecho sobre la misma aparece el menu y al elegir
    //   en el se pierde el foco y ya no esta el jFiltroText por lo que suele caer aqui ]
    boolean validarEdicionEtiqueta() {

	// Missing editor or diagram lists end editing and report failure.
	if( textEdit == null ) {
		cancelarEdicionEtiqueta();
		return false;
	}
	if( canvas.getDiagrama() == null ) {
		cancelarEdicionEtiqueta();
		return false;
	}
	if( canvas.getDiagrama().getTransicionesInvolucradas() == null ) {
		cancelarEdicionEtiqueta();
		return false;
	}
	if( canvas.getDiagrama().getTransicionesInvolucradas().getListaDatos() == null ) {
		cancelarEdicionEtiqueta();
		return false;
	}

	// An empty label is refused; the editor is closed before the dialog, so the focus loss the
	// dialog causes finds textEdit null and only cancels again instead of refocusing.
	if( textEdit.getText().equals("") ) {
		cancelarEdicionEtiqueta();
		JOptionPane.showMessageDialog( canvas,
			"Imposible modificar:\n"+
			"Debe indicar una etiqueta.",
			"Atenci\u00f3n",
			JOptionPane.WARNING_MESSAGE );
		return false;
	}

	// Only a changed label is checked: a probe with the new label, the same type and the same
	// start and end phases is looked up in the diagram, and a match is refused as a duplicate.
	if( textEdit.getText().equals( getTrTransicion().getETIQUETA() ) == false ) {
		TrTransicion transiValidar = new TrTransicion();
		transiValidar.setETIQUETA( textEdit.getText() );
		// [ Se compara con la nueva etiqueta, el mismo tipo y las mismas fases ]
		transiValidar.setTIPO( getTrTransicion().getTIPO() );
		transiValidar.setTrFaseIni( getTrTransicion().getTrFaseIni() );
		transiValidar.setTrFaseFin( getTrTransicion().getFaseFin() );

		if( canvas.getDiagrama().getTransicionesInvolucradas().existeElemento( transiValidar, true) != null ) {
			cancelarEdicionEtiqueta();
			JOptionPane.showMessageDialog( canvas,
				"Imposible modificar:\n"+
				"Ya existe una transici\u00f3n"+
				" con id\u00e9nticas caracter\u00edsticas.",
				"Atenci\u00f3n",
				JOptionPane.WARNING_MESSAGE );
			return false;
		}
	}

	// On success the label is written to the model, shown, the editor closed, the canvas told this
	// graphic changed and all labels refreshed.
	getTrTransicion().setETIQUETA( textEdit.getText() );

	posicionarEtiqueta();
	cancelarEdicionEtiqueta();
	canvas.graficoModificado( this );
    	canvas.actualizarEtiquetas();

	return true;
    }


    public void trasFinalizarMenu() {

	// [ Elimina la visualizacion de los PNodeHandle si
	//   hubo un click en blanco "salirse" del menu contextual ]
	if( popup == null ) return;

	bCancelarEliminarHandles = false;
	// Only a menu that included the vertex items needs its handles rebuilt.
	if( popup.getSubElements().length > NUM_ELEMENTOS_MENU_NORMAL ) {
	    eliminarHandlesVertices();
	    addHandlesEvent();
	}
    }


    private boolean obtenerValidezTransiUnion() {

	// Validity of a line without its own transition: true without a usable start node or without
	// related lines, true when any related transition is valid, false otherwise. E.g. related
	// [invalid, valid] gives true, [invalid] gives false, and related lines all lacking a
	// transition give false.
	if( getPNodoGraficoFaseIni() == null ) return true;
	if( getPNodoGraficoFaseIni().getTrFaseGrAsociada() == null ) return true;

	ArrayList transiRelacionadas = canvas.localizarGraficosTransicionUni( getPNodoGraficoFaseIni().getTrFaseGrAsociada().getID() );
	if( transiRelacionadas.size() > 0 ) {
		for( int nt = 0; nt < transiRelacionadas.size(); nt++ ) {

			if( ((TransicionPNode) transiRelacionadas.get(nt)).getTrTransicion() != null ) {
				if( ((TransicionPNode) transiRelacionadas.get(nt)).getTrTransicion().isValida() == true ) {
					return true;
				}
			}
		}

		// [ Nadie salio valido ]
		return false;
	}
	else {
		return true;
	}
    }


    // [ Getters de iconos para las acciones correspondientes al menu contextual ] 
    private ImagenPNode getAccionPNode() { return accionPNode; }
    /**
     * Private, yet callable on another TransicionPNode since access is per class; this is how a
     * division branch reaches its principal line's icons and cached points.
     */
    private ImagenPNode getCondicionPNode() { return condicionPNode; }
    private ImagenPNode getAvisoPNode() { return avisoPNode; }
    private ImagenPNode getPerfilAvisoPNode() { return perfilAvisoPNode; }
    private ImagenPNode getPerfilPNode() { return perfilPNode; }
    private Point2D getPuntoInicial() { return pPuntoInicial; }
    private Point2D getPuntoFinal() { return pPuntoFinal; }


    public boolean existeAlgunaAccion() {

	// Any missing link in canvas, diagram, procedure list or transition, or an empty procedure
	// list, means no actions.
	if( canvas == null ) return false;
	if( canvas.getDiagrama() == null ) return false;
	if( canvas.getDiagrama().getTransicionesDelProcInvolucradas() == null ) return false;
	if( canvas.getDiagrama().getTransicionesDelProcInvolucradas().getListaDatos() == null ) return false;
	if( canvas.getDiagrama().getTransicionesDelProcInvolucradas().getListaDatos().size() <= 0 ) return false;
	if( getTrTransicion() == null ) return false;

	TrTransicionDefProcedimiento transDefProc;

	// The procedure-level definition is looked up by the transition's ID; a missing definition
	// also gives false.
	transDefProc = (TrTransicionDefProcedimiento) canvas.getDiagrama().getTransicionesDelProcInvolucradas().
		getTransicionDefProcedimiento( getTrTransicion().getID() );
	
	if( transDefProc != null ) {
	    if( transDefProc.existeAccion() ) return true;
	}
	return false;
    }


    public boolean existeAlgunaCondicion() {

	// Same lookup chain as existeAlgunaAccion, asking whether the definition has a condition.
	if( canvas == null ) return false;
	if( canvas.getDiagrama() == null ) return false;
	if( canvas.getDiagrama().getTransicionesDelProcInvolucradas() == null ) return false;
	if( canvas.getDiagrama().getTransicionesDelProcInvolucradas().getListaDatos() == null ) return false;
	if( canvas.getDiagrama().getTransicionesDelProcInvolucradas().getListaDatos().size() <= 0 ) return false;
	if( getTrTransicion() == null ) return false;

	TrTransicionDefProcedimiento transDefProc;

	transDefProc = (TrTransicionDefProcedimiento) canvas.getDiagrama().getTransicionesDelProcInvolucradas().
		getTransicionDefProcedimiento( getTrTransicion().getID() );
	
	if( transDefProc != null ) {
	    if( transDefProc.existeCondicion() ) return true;
	}
	return false;
    }


    public boolean existeAviso() {

	// Same lookup chain, asking whether the definition has a notice.
	if( canvas == null ) return false;
	if( canvas.getDiagrama() == null ) return false;
	if( canvas.getDiagrama().getTransicionesDelProcInvolucradas() == null ) return false;
	if( canvas.getDiagrama().getTransicionesDelProcInvolucradas().getListaDatos() == null ) return false;
	if( canvas.getDiagrama().getTransicionesDelProcInvolucradas().getListaDatos().size() <= 0 ) return false;
	if( getTrTransicion() == null ) return false;

	TrTransicionDefProcedimiento transDefProc;

	transDefProc = (TrTransicionDefProcedimiento) canvas.getDiagrama().getTransicionesDelProcInvolucradas().
		getTransicionDefProcedimiento( getTrTransicion().getID() );
	
	if( transDefProc != null ) {
	    if( transDefProc.existeAviso() ) return true;
	}
	return false;
    }


    public boolean existePerfil() {

	// Same lookup chain, asking whether the definition has a profile; both profile icons depend on
	// this answer.
	if( canvas == null ) return false;
	if( canvas.getDiagrama() == null ) return false;
	if( canvas.getDiagrama().getTransicionesDelProcInvolucradas() == null ) return false;
	if( canvas.getDiagrama().getTransicionesDelProcInvolucradas().getListaDatos() == null ) return false;
	if( canvas.getDiagrama().getTransicionesDelProcInvolucradas().getListaDatos().size() <= 0 ) return false;
	if( getTrTransicion() == null ) return false;

	TrTransicionDefProcedimiento transDefProc;

	transDefProc = (TrTransicionDefProcedimiento) canvas.getDiagrama().getTransicionesDelProcInvolucradas().
		getTransicionDefProcedimiento( getTrTransicion().getID() );
	
	if( transDefProc != null ) {
	    if( transDefProc.existePerfil() ) return true;
	}
	return false;
    }


    public boolean controlRelacionEnPlazosSimple() {

	// Same handle refresh as the menu actions, since this runs during a menu-driven delete.
	bCancelarEliminarHandles = false;
	if( popup != null ) {
	    if( popup.getSubElements().length > NUM_ELEMENTOS_MENU_NORMAL ) {
		eliminarHandlesVertices();
		addHandlesEvent();
	    }
	}

	// Finds the simple time limits whose provoking transition has this TRANID; none found means
	// deletion may go ahead.
	ArrayList arrPlazosRelacionados = canvas.getDiagrama().getTransicionesDelProcInvolucradas().obtenerPlazoSimpleAsociadoATransicion( getTrTransicion().getTRANID() );
	if( arrPlazosRelacionados != null && arrPlazosRelacionados.size() > 0 ) {
		// se pregunta al usuario y si afirma se eliminan
		//  los usos de dichos plazos
		Object[] options = {"S\u00ed", "No"};
		// The custom options return the chosen index, 0 for "Sí" and 1 for "No", which equal
		// YES_OPTION and NO_OPTION; "No" is the default.
		int i = JOptionPane.showOptionDialog( canvas,
			"Existen plazos simples que utilizan la transici\u00f3n " +
				getTrTransicion().getETIQUETA()+
				" como transici\u00f3n provocada\n"+
				"Estos plazos simples perder\u00e1n dicha transici\u00f3n provocada. \u00BF Desea continuar ?",
			"Atenci\u00f3n",
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE,
			null,
			options,
			options[1] );
		// Closing the dialog counts as "No", so deletion is refused.
		if( i == JOptionPane.CLOSED_OPTION ) i = JOptionPane.NO_OPTION;

		if( i == JOptionPane.NO_OPTION ) return false;
		else {
		    // [ Se limpian todos los usos de transiciones provocadas ]
		    TrPlazoSimple plazoEncontrado = null;
		    // On "Sí" every matching time limit loses its provoking transition, and true is
		    // returned.
		    for( int p = 0; p < arrPlazosRelacionados.size(); p++ ) {
			plazoEncontrado = (TrPlazoSimple) arrPlazosRelacionados.get(p);
			plazoEncontrado.setTransicionQueProvoca( null );
		    }
		}
	}

	return true;
    }


    /**
     * Scans every compound term that uses this transition. Deletion is blocked when it is the
     * only start or end transition of any such term; otherwise, after confirmation, it is
     * removed from every term's start and end lists. The lists are walked backwards so removals do
     * not skip entries.
     */
    public boolean controlRelacionEnPlazosCompuestos() {

	// Same handle refresh as the menu actions.
	bCancelarEliminarHandles = false;
	if( popup != null ) {
	    if( popup.getSubElements().length > NUM_ELEMENTOS_MENU_NORMAL ) {
		eliminarHandlesVertices();
		addHandlesEvent();
	    }
	}

	// [ Recuperar arraylist de plazos compuestos ]
	if( canvas.getDiagrama().getDDP() == null ) return true;
	if( canvas.getDiagrama().getDDP().getTIPOEVOL() == null ) return true;
	if( canvas.getDiagrama().getDDP().getTIPOEVOL().getPlazosCompuestosProcedimiento() == null ) return true;
	if( canvas.getDiagrama().getDDP().getTIPOEVOL().getPlazosCompuestosProcedimiento().
	    getListaDatos() == null ) return true;

	ArrayList arrPlazosCompuestos = canvas.getDiagrama().getDDP().getTIPOEVOL().
		getPlazosCompuestosProcedimiento().getListaDatos();

	TrPlazoCompuestoDefProc plazo = null;
	TrTransicion tranAux = null;
	boolean bExistenRelacionados = false;
	boolean bEsPosibleEliminar = true;

	// [ Buscar todos y cada uno de los plazos compuestos en busqueda de la misma transicion
	//   el problema reside si la transicion es la unica de alguna de las listas ]
	for( int n = 0; bEsPosibleEliminar == true && n < arrPlazosCompuestos.size(); n++ ) {
	    plazo = (TrPlazoCompuestoDefProc) arrPlazosCompuestos.get( n );
	    if( plazo.getTransicionesIni() != null && plazo.getTransicionesIni().getListaDatos() != null ) {
		for( int t = 0; t < plazo.getTransicionesIni().getListaDatos().size(); t++ ) {
		    tranAux = (TrTransicion) plazo.getTransicionesIni().getListaDatos().get( t );
		    if( tranAux.getTRANID().longValue() == getTrTransicion().getTRANID().longValue() ) {
			bExistenRelacionados = true;
			if( plazo.getTransicionesIni().getListaDatos().size() == 1 ) {
			    bEsPosibleEliminar = false;
			}
		    }
		}
	    }
	    // The end list is only checked while deletion is still possible.
	    if( bEsPosibleEliminar == true ) {
		if( plazo.getTransicionesFin() != null && plazo.getTransicionesFin().getListaDatos() != null ) {
		    for( int tf = 0; tf < plazo.getTransicionesFin().getListaDatos().size(); tf++ ) {
			tranAux = (TrTransicion) plazo.getTransicionesFin().getListaDatos().get( tf );
			if( tranAux.getTRANID().longValue() == getTrTransicion().getTRANID().longValue() ) {
			    bExistenRelacionados = true;
			    if( plazo.getTransicionesFin().getListaDatos().size() == 1 ) {
				bEsPosibleEliminar = false;
			    }
			}
		    }
		}
	    }
	}

	// [ Si se puede hacer en primer lugar hemos de verificar con el usuario ]
	if( bExistenRelacionados ) {
		// One sole-use term blocks deletion, and nothing is removed from any term.
		if( bEsPosibleEliminar == false ) {
		    JOptionPane.showMessageDialog( canvas,
			"No se puede eliminar la transici\u00F3n "+getTrTransicion().getETIQUETA() + "." +
			"\nExisten plazos compuestos que la usan como \u00FAnica transici\u00F3n de inicio o final",
			"Atenci\u00F3n",
			JOptionPane.WARNING_MESSAGE );
		    return false;
		}
		else {


		// se pregunta al usuario y si afirma se eliminan
		//  los usos de dichos plazos
		Object[] options = {"S\u00ed", "No"};
		int i = JOptionPane.showOptionDialog( canvas,
			"Existen plazos compuestos que utilizan la transici\u00f3n " +
				getTrTransicion().getETIQUETA()+
				" como transici\u00f3n de inicio o final\n"+
				"Estos plazos compuestos perder\u00e1n dicha transici\u00f3n. \u00BF Desea continuar ?",
			"Atenci\u00f3n",
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE,
			null,
			options,
			options[1] );
		// Closing the dialog counts as "No", so deletion is refused.
		if( i == JOptionPane.CLOSED_OPTION ) i = JOptionPane.NO_OPTION;

		if( i == JOptionPane.NO_OPTION ) return false;
		else {
			// Example: a term with start list [T, X] keeps [X]; a term with [T] alone never gets
			// here because the scan blocked it.
			for( int b = 0; b < arrPlazosCompuestos.size(); b++ ) {
				plazo = (TrPlazoCompuestoDefProc) arrPlazosCompuestos.get( b );
				if( plazo.getTransicionesIni() != null && plazo.getTransicionesIni().getListaDatos() != null ) {
					for( int r = plazo.getTransicionesIni().getListaDatos().size()-1; r >= 0; r-- ) {
						tranAux = (TrTransicion) plazo.getTransicionesIni().getListaDatos().get( r );
						if( tranAux.getTRANID().longValue() == getTrTransicion().getTRANID().longValue() ) {
							plazo.getTransicionesIni().remove( tranAux );
						}
					}
				}
				if( plazo.getTransicionesFin() != null && plazo.getTransicionesFin().getListaDatos() != null ) {
					for( int r2 = plazo.getTransicionesFin().getListaDatos().size()-1; r2 >= 0; r2-- ) {
						tranAux = (TrTransicion) plazo.getTransicionesFin().getListaDatos().get( r2 );
						if( tranAux.getTRANID().longValue() == getTrTransicion().getTRANID().longValue() ) {
							plazo.getTransicionesFin().remove( tranAux );
						}
					}
				}
			}
		}

	    }
	}
	
	return true;
    }


    /**
     * Deletes this graphic and, as requested, the diagram-level transition and the procedure-level
     * definition. Time-limit links are checked first and can abort the whole delete before
     * anything is removed. Extra graphics are removed by type. Returns false only when a
     * time-limit check refuses.
     */
    public boolean eliminarTransicion( boolean bEliminaTransAsoc, boolean bEliminaTransProc ) {

	TrTransicionDefProcedimiento transiProcAux = null;
	ArrayList graficosAsociadosAlaTransi = null;

	// The time-limit checks run only when the procedure definition is to be removed.
	if( bEliminaTransProc && getTrTransicion() != null &&
	    canvas != null && canvas.getDiagrama() != null &&
	    canvas.getDiagrama().getTransicionesDelProcInvolucradas() != null ) {

	    if( controlRelacionEnPlazosSimple() == false ) {
		return false;
	    }
	    if( controlRelacionEnPlazosCompuestos() == false ) {
		return false;
	    }
	}

	// Handles go first so no handle children remain on a node leaving the canvas.
	eliminarHandlesVertices();

	if( getTrTransicion() != null ) {

	    // Every line with a transition leaves the canvas here, before the type-specific cleanup.
	    canvas.eliminarPNodoGrafico( this );
	
	    PNodoGrafico nodoABorrar = null;
	    if( getTrTransicion().getTIPO().equals("N") ) {

		// The diagram-level transition is removed only when it appears at most once, so a
		// transition still shown elsewhere stays.
		if( bEliminaTransAsoc ) {
		    if( canvas.getDiagrama() != null &&
			canvas.getDiagrama().obtenerAparicionesDeTransicion( getTrTransicion() ) <= 1 &&
			canvas.getDiagrama().getTransicionesInvolucradas() != null ) {

			canvas.getDiagrama().getTransicionesInvolucradas().
			    remove( getTrTransicion() );
		    }
		}

		// The procedure definition is found by TRANID and removed when present.
		if( bEliminaTransProc && canvas.getDiagrama().getTransicionesDelProcInvolucradas() != null ) {
		    transiProcAux = (TrTransicionDefProcedimiento) canvas.getDiagrama().getTransicionesDelProcInvolucradas().
			    getTransicionDefProcedimiento( getTrTransicion().getTRANID().doubleValue() );
		    if( transiProcAux != null ) {
			canvas.getDiagrama().getTransicionesDelProcInvolucradas().remove( transiProcAux );
		    }
		}

	    }
	    else if( getTrTransicion().getTIPO().equals("EN") ||
		 getTrTransicion().getTIPO().equals("ES") ||
		 getTrTransicion().getTIPO().equals("I") ) {

		if( getPNodoGraficoFaseIni() != null )  {
		    canvas.eliminarPNodoGrafico( getPNodoGraficoFaseIni() );
		}
		else { 
		    if( getTransicionGr() != null && getTransicionGr().getGraficoExtremoInicial() != null ) {
			nodoABorrar = canvas.localizarGraficoFase( getTransicionGr().getGraficoExtremoInicial().getID() );

			canvas.eliminarPNodoGrafico( nodoABorrar );
		    }
		}

		if( bEliminaTransAsoc ) {
		    if( canvas.getDiagrama() != null &&
			canvas.getDiagrama().obtenerAparicionesDeTransicion( getTrTransicion() ) <= 1 &&
			canvas.getDiagrama().getTransicionesInvolucradas() != null ) {
			canvas.getDiagrama().getTransicionesInvolucradas().
			    remove( getTrTransicion() );
		    }
		}

		if( bEliminaTransProc && canvas.getDiagrama().getTransicionesDelProcInvolucradas() != null ) {
		    transiProcAux = (TrTransicionDefProcedimiento) canvas.getDiagrama().getTransicionesDelProcInvolucradas().
			    getTransicionDefProcedimiento( getTrTransicion().getTRANID().doubleValue() );
		    if( transiProcAux != null ) {
			canvas.getDiagrama().getTransicionesDelProcInvolucradas().remove( transiProcAux );
		    }
		}

	    }
	    else if( getTrTransicion().getTIPO().equals("F") ) {

		// Type F also removes the end node graphic, taken directly or looked up from the record's
		// final extreme.
		if( getPNodoGraficoFaseFin() != null ) {
		    canvas.eliminarPNodoGrafico( getPNodoGraficoFaseFin() );
		}
		else {
		    if( getTransicionGr() != null && getTransicionGr().getGraficoExtremoFinal() != null ) {
			nodoABorrar = canvas.localizarGraficoFase( getTransicionGr().getGraficoExtremoFinal().getID() );

			canvas.eliminarPNodoGrafico( nodoABorrar );
		    }
		}

		if( bEliminaTransAsoc ) {
		    if( canvas.getDiagrama() != null &&
			canvas.getDiagrama().obtenerAparicionesDeTransicion( getTrTransicion() ) <= 1 &&
			canvas.getDiagrama().getTransicionesInvolucradas() != null ) {
			canvas.getDiagrama().getTransicionesInvolucradas().
			    remove( getTrTransicion() );
		    }
		}

		if( bEliminaTransProc && canvas.getDiagrama().getTransicionesDelProcInvolucradas() != null ) {
		    transiProcAux = (TrTransicionDefProcedimiento) canvas.getDiagrama().getTransicionesDelProcInvolucradas().
			    getTransicionDefProcedimiento( getTrTransicion().getTRANID().doubleValue() );
		    if( transiProcAux != null ) {
			canvas.getDiagrama().getTransicionesDelProcInvolucradas().remove( transiProcAux );
		    }
		}

	    }
	    else if( getTrTransicion().getTIPO().equals("D") ) {

		// For "D", a line entering the division node removes the division node and the branch
		// segments towards each final phase, then the model objects as requested.
		if( getPNodoGraficoFaseIni() != null ) {
			if( getPNodoGraficoFaseIni().getTipo().equals("D") == false ) {

			if( getPNodoGraficoFaseFin() != null ) {
				nodoABorrar = getPNodoGraficoFaseFin();
			}
			else {
				nodoABorrar = canvas.localizarGraficoFase( this.getTrTransicion().getTrFaseIni(), "D" );
			}

			nodoABorrar = getPNodoGraficoFaseFin();
			canvas.eliminarPNodoGrafico( nodoABorrar );

			// [ Localizar transiciones y borrar tramos correspondientes a los  </br>
			// fases finales de la transicion de division ojo puede haber varios ]
			TransicionPNode transiAborrar = null;
			PNodoGrafico graficoAuxFaseFin = null;

			// One branch per final phase in the transition's set is looked up by TRANID and by the
			// graphic ids at both ends, then removed.
			for( int f = 0; f < getTrTransicion().getConjuntoFasesFin().obtenerNumRegistros(); f++ ) {
				graficoAuxFaseFin = canvas.localizarGraficoFase( (TrFase) getTrTransicion().getConjuntoFasesFin().obtenerDato(f) );
				if( graficoAuxFaseFin != null ) {
					transiAborrar = canvas.localizarGraficoTransicion(	getTrTransicion().getTRANID(),
									nodoABorrar.getTrFaseGrAsociada().getID(),
									graficoAuxFaseFin.getTrFaseGrAsociada().getID() );
				}
				canvas.eliminarPNodoGrafico( transiAborrar );
			}

			if( bEliminaTransAsoc ) {
			    if( canvas.getDiagrama() != null &&
				canvas.getDiagrama().obtenerAparicionesDeTransicion( getTrTransicion() ) <= 1 &&
				canvas.getDiagrama().getTransicionesInvolucradas() != null ) {
				canvas.getDiagrama().getTransicionesInvolucradas().
				    remove( getTrTransicion() );
			    }

			}

			if( bEliminaTransProc && canvas.getDiagrama().getTransicionesDelProcInvolucradas() != null ) {
			    transiProcAux = (TrTransicionDefProcedimiento) canvas.getDiagrama().getTransicionesDelProcInvolucradas().
				    getTransicionDefProcedimiento( getTrTransicion().getTRANID().doubleValue() );
			    if( transiProcAux != null ) {
				canvas.getDiagrama().getTransicionesDelProcInvolucradas().remove( transiProcAux );
			    }
			}

			}
			else if( getTrTransicion().getConjuntoFasesFin() != null ) {
			    if( getPNodoGraficoFaseFin() != null ) {
				getTrTransicion().getConjuntoFasesFin().remove( getPNodoGraficoFaseFin().getTrFaseGrAsociada().getTrFase() );
			    }

			    // [ Eliminar los plazos simples asociados a la fase final de este tramo ]
			    if( canvas.getDiagrama().getTransicionesDelProcInvolucradas() != null ) {
				TrTransicionDefProcedimiento transiProc = (TrTransicionDefProcedimiento) canvas.getDiagrama().getTransicionesDelProcInvolucradas().
				    getTransicionDefProcedimiento( getTrTransicion().getTRANID().doubleValue() );
				if( transiProc != null ) {
				    if( getPNodoGraficoFaseFin() != null && getPNodoGraficoFaseFin().getTrFaseGrAsociada() != null &&
					getPNodoGraficoFaseFin().getTrFaseGrAsociada().getTrFase() != null ) {

					transiProc.removePlazoSimpleAsociadoAFase( getPNodoGraficoFaseFin().getTrFaseGrAsociada().getTrFase().getFASEID() );
				    }
				}
			    }
			}
		    }
	    }
	    else if( getTrTransicion().getTIPO().equals("U") ) {

		// Type "U" only removes model objects, repaints and returns, since its graphic was already
		// removed above.
		if( bEliminaTransAsoc ) {
		    if( canvas.getDiagrama() != null &&
			canvas.getDiagrama().obtenerAparicionesDeTransicion( getTrTransicion() ) <= 1 &&
			canvas.getDiagrama().getTransicionesInvolucradas() != null ) {

			canvas.getDiagrama().getTransicionesInvolucradas().
			    remove( getTrTransicion() );
		    }
		}

		if( bEliminaTransProc && canvas.getDiagrama().getTransicionesDelProcInvolucradas() != null ) {
		    transiProcAux = (TrTransicionDefProcedimiento) canvas.getDiagrama().getTransicionesDelProcInvolucradas().
			    getTransicionDefProcedimiento( getTrTransicion().getTRANID().doubleValue() );
		    if( transiProcAux != null ) {
			canvas.getDiagrama().getTransicionesDelProcInvolucradas().remove( transiProcAux );
		    }
		}

		canvas.repaint();
		return true;
	    }
	}
	// [ En el caso de la Transicion a Union no tiene asociada una transicion obtendremos las transiciones relacionadas y las
	//   eliminaremos junto con sus objetos graficos asociados  ... 
	else if( getTrTransicion() == null ) {

	    TransicionPNode transiRelacionada = null;
	    ArrayList transicionesAborrar = canvas.localizarGraficosTransicionUni( getPNodoGraficoFaseIni().getTrFaseGrAsociada().getID() );

	    for( int nt = 0; nt < transicionesAborrar.size(); nt++ ) {
		transiRelacionada = (TransicionPNode) transicionesAborrar.get(nt);

	    	if( bEliminaTransProc && canvas != null && canvas.getDiagrama() != null &&
	    	    canvas.getDiagrama().getTransicionesDelProcInvolucradas() != null ) {

		    if( transiRelacionada.controlRelacionEnPlazosSimple() == false ) {
			return false;
		    }
		    if( transiRelacionada.controlRelacionEnPlazosCompuestos() == false ) {
			return false;
		    }
	    	}

		if( bEliminaTransAsoc && canvas.getDiagrama() != null ) {
			graficosAsociadosAlaTransi =
				canvas.localizarGraficosTransicion( transiRelacionada.getTrTransicion() );
			// The diagram-level transition is removed only when at most one graphic shows it and
			// it appears at most once in the diagram.
			if( graficosAsociadosAlaTransi.size() <= 1 &&
			    canvas.getDiagrama().obtenerAparicionesDeTransicion( transiRelacionada.getTrTransicion() ) <= 1 &&
			    canvas.getDiagrama().getTransicionesInvolucradas() != null ) {
				canvas.getDiagrama().getTransicionesInvolucradas().remove( transiRelacionada.getTrTransicion() );
			}
		}

		if( bEliminaTransProc && canvas.getDiagrama().getTransicionesDelProcInvolucradas() != null ) {
                    transiProcAux = (TrTransicionDefProcedimiento) canvas.getDiagrama().getTransicionesDelProcInvolucradas().
                        getTransicionDefProcedimiento( transiRelacionada.getTrTransicion().getTRANID().doubleValue() );
                    if( transiProcAux != null ) {
                        canvas.getDiagrama().getTransicionesDelProcInvolucradas().remove( transiProcAux );
                    }
                }

		canvas.eliminarPNodoGrafico( transiRelacionada );
	    }
		
	    // This line and its start node graphic are removed last.
	    canvas.eliminarPNodoGrafico( this );
	    canvas.eliminarPNodoGrafico( getPNodoGraficoFaseIni() );
	}

	return true;
    }
	   

    public void cambiarFaseInicial( ActionEvent ae ) {

	// Starts an interactive endpoint change: the canvas's transition-editing helper is told which
	// line and which end, then waits for the new node.
	if( canvas == null ) return;
	if( canvas.getDiagrama() == null ) return;
	if( canvas.getModificaTransiciones() == null ) return;
	if( canvas.getSelectionEventHandler() == null ) return;
	if( !( canvas.getSelectionEventHandler() instanceof PSelectionEventHandler ) ) return;

	// Rebuilds handles only when the menu was opened over a handle.
	bCancelarEliminarHandles = false;
	if( popup != null ) {
	    if( bMenuSobreNodos ) {
		eliminarHandlesVertices();
		addHandlesEvent();
	    }
	}

	canvas.getModificaTransiciones().setTransicion( this );
	canvas.getModificaTransiciones().setModificandoFaseInicial( true );
	canvas.getModificaTransiciones().prepararObtencionDeNuevoExtremo();
	// Keeps the stored relative positions rather than recapturing them while the end is changed.
	setRecalcularDistancia( false );

	// Brings the line to the front while it is being edited.
	this.moveToFront();
    }

    public void cambiarFaseFinal( ActionEvent ae ) {

	// Same flow as cambiarFaseInicial, for the end.
	if( canvas == null ) return;
	if( canvas.getDiagrama() == null ) return;
	if( canvas.getModificaTransiciones() == null ) return;
	if( canvas.getSelectionEventHandler() == null ) return;
	if( !( canvas.getSelectionEventHandler() instanceof PSelectionEventHandler ) ) return;

	bCancelarEliminarHandles = false;
	if( popup != null ) {
	    if( bMenuSobreNodos ) {
		eliminarHandlesVertices();
		addHandlesEvent();
	    }
	}

	canvas.getModificaTransiciones().setTransicion( this );
	canvas.getModificaTransiciones().setModificandoFaseFinal( true );
	canvas.getModificaTransiciones().prepararObtencionDeNuevoExtremo();
	setRecalcularDistancia( false );

	this.moveToFront();
    }

    
    /**
     * Moves both end vertices so they follow their nodes: each end's relative spot, in percent of
     * its node box, is applied to the node's current box and then snapped to the border along the
     * adjacent segment. Needs two vertices and both endpoint nodes. Label, icons, bounds and
     * repaint follow.
     */
    public void readaptarBounds() {

	if( points2D == null ) return;
	if( points2D.size() < 2 ) return;
	if( pNodoGraficofaseInicial == null ) return;
	if( pNodoGraficofaseFinal == null ) return;

	// [ Las transiciones con el mismo inicio y final se comportan de forma
	//   diferente cuando son de 3 puntos dibuja una curva ]
	if( isFaseOrigenIgualFaseFin() && points2D.size() == 2 ) {

		readaptarBoundsMismoIniYFin();

		setRecalcularDistancia( true );
		posicionarEtiqueta();
		posicionarIconosHijos();
		updateBounds();
		repaint();

		return;
	}

	double	margenIzquierdo = 0.0;
	double	margenDerecho = 0.0;
	double 	margenSuperior = 0.0;
	double 	margenInferior = 0.0;

	double	xParaVertice = 0.0;
	double	yParaVertice = 0.0;

	Point2D	puntoInicioRecta = new Point2D.Double();
	Point2D	puntoFinalRecta = new Point2D.Double();

	Point2D.Double puntoDeCorte = null;

	// [ Area correspondiente al grafico inicial ]
	margenIzquierdo = getPNodoGraficoFaseIni().getGlobalBounds().getX(); 
	margenDerecho = margenIzquierdo + getPNodoGraficoFaseIni().getGlobalBounds().getWidth();
	margenSuperior = getPNodoGraficoFaseIni().getGlobalBounds().getY();
	margenInferior = margenSuperior + getPNodoGraficoFaseIni().getGlobalBounds().getHeight();

	// [ Obtener la posicion relativa (en %) del punto ]
	if( bCalcularDistancia ) {
    		xDistancia =
		    ( ((Point2D) points2D.elementAt(0)).getX() - margenIzquierdo ) /
			    ( margenDerecho - margenIzquierdo ) * 100;
	
    		yDistancia =
		    ( ((Point2D) points2D.elementAt(0)).getY() - margenSuperior ) /
			    ( margenInferior - margenSuperior ) * 100;

		bCalcularDistancia = false;
	}

	// [ Incrementar con respecto a la nueva zona ]
	xParaVertice = margenIzquierdo + ( xDistancia * ( margenDerecho - margenIzquierdo ) ) / 100;
	yParaVertice = margenSuperior + ( yDistancia * ( margenInferior - margenSuperior ) ) / 100;


	((Point2D) points2D.elementAt(0)).setLocation( xParaVertice, yParaVertice );

	// [ Si es necesario ->recolocar el punto en el borde del recuadro ]
	puntoFinalRecta = (Point2D) getPoints2D().get( 0 );
	puntoInicioRecta = (Point2D) getPoints2D().get( 1 );
	// Snaps the first vertex to the start node's border along the line from the second vertex;
	// when no crossing point is returned the vertex stays where it is. The casts require
	// Point2D.Double vertices.
	puntoDeCorte = Geometria.puntoDeCorte ( (Point2D.Double) puntoInicioRecta,
						(Point2D.Double) puntoFinalRecta,
						margenIzquierdo,
						margenDerecho,
						margenSuperior,
						margenInferior );
	if( puntoDeCorte != null ) {	  
		((Point2D) points2D.elementAt(0)).setLocation( puntoDeCorte.getX(),
			puntoDeCorte.getY() );
	}


	// [ Area correspondiente al grafico final ]
	margenIzquierdo = getPNodoGraficoFaseFin().getGlobalBounds().getX(); 
	margenDerecho = margenIzquierdo + getPNodoGraficoFaseFin().getGlobalBounds().getWidth();
	margenSuperior = getPNodoGraficoFaseFin().getGlobalBounds().getY();
	margenInferior = margenSuperior + getPNodoGraficoFaseFin().getGlobalBounds().getHeight();

	// [ Obtener la posicion relativa (en %) del punto ]
	if( bCalcularDistanciaBis ) {

		xDistanciaBis =
		 ( ((Point2D) points2D.elementAt(points2D.size()-1)).getX() - margenIzquierdo ) /
		 ( margenDerecho - margenIzquierdo ) * 100; 
	
		yDistanciaBis =
		 ( ((Point2D) points2D.elementAt(points2D.size()-1)).getY() - margenSuperior ) /
		 ( margenInferior - margenSuperior ) * 100;

	    bCalcularDistanciaBis = false;
	}

	// [ Incrementar con respecto a la nueva zona ]
	xParaVertice = margenIzquierdo + ( xDistanciaBis * ( margenDerecho - margenIzquierdo ) ) / 100;
	yParaVertice = margenSuperior + ( yDistanciaBis * ( margenInferior - margenSuperior ) ) / 100;

	((Point2D) points2D.elementAt(points2D.size()-1)).setLocation( xParaVertice, yParaVertice );

	// [ Si es necesario -> recolocar el punto en el borde del recuadro ]
	puntoInicioRecta = (Point2D) getPoints2D().get( getPoints2D().size() - 2 );
	puntoFinalRecta = (Point2D) getPoints2D().get( getPoints2D().size() - 1 );
	puntoDeCorte = null;
	puntoDeCorte = Geometria.puntoDeCorte ( (Point2D.Double) puntoInicioRecta,
					(Point2D.Double) puntoFinalRecta,
					margenIzquierdo,
					margenDerecho,
					margenSuperior,
					margenInferior );
	if( puntoDeCorte != null ) {	  
		((Point2D) points2D.elementAt( points2D.size() - 1) ).setLocation( puntoDeCorte.getX(),
			puntoDeCorte.getY() );
	}

	posicionarEtiqueta();
	posicionarIconosHijos();
	updateBounds();
	repaint();
    }


    /**
     * True makes the next readaptarBounds recapture both relative positions; false keeps the
     * stored ones.
     */
    public void setRecalcularDistancia( boolean bValor ) {
	bCalcularDistancia = bValor;
	bCalcularDistanciaBis = bValor;
    }


// [ Determinar si la transicion tiene el mismo inicio que el final ]

    public boolean isFaseOrigenIgualFaseFin() {

	// Same start and end means both graphic records have the same ID as a long; a missing node or
	// record gives false.
	if(	pNodoGraficofaseInicial != null && pNodoGraficofaseFinal != null &&
		pNodoGraficofaseInicial.getTrFaseGrAsociada() != null &&
		pNodoGraficofaseFinal.getTrFaseGrAsociada() != null ) {
		if( pNodoGraficofaseInicial.getTrFaseGrAsociada().getID().longValue() == pNodoGraficofaseFinal.getTrFaseGrAsociada().getID().longValue() ) {
			return true;
		}
	}
	return false;
    }


    // [ Coloca los extremos en las esquinas inferiores del grafico y añade un punto
    //   intermedio centrado por debajo de el ]
    public void readaptarBoundsMismoIniYFin() {

	((Point2D) points2D.elementAt(0)).setLocation(
		pNodoGraficofaseInicial.getGlobalBounds().getX(),
		pNodoGraficofaseInicial.getGlobalBounds().getY() + pNodoGraficofaseInicial.getGlobalBounds().getHeight() );
	((Point2D) points2D.elementAt(points2D.size()-1)).setLocation(
		pNodoGraficofaseInicial.getGlobalBounds().getX() + pNodoGraficofaseInicial.getGlobalBounds().getWidth(),
		pNodoGraficofaseInicial.getGlobalBounds().getY() + pNodoGraficofaseInicial.getGlobalBounds().getHeight() );


	// [ Crear el punto intermedio ] 
	Point2D.Double pInter = new Point2D.Double();
	points2D.add( 1, pInter );
	((Point2D) points2D.elementAt(1)).setLocation(
		pNodoGraficofaseInicial.getGlobalBounds().getX() + pNodoGraficofaseInicial.getGlobalBounds().getWidth() / 2,
		pNodoGraficofaseInicial.getGlobalBounds().getY() + pNodoGraficofaseInicial.getGlobalBounds().getHeight() +
			pNodoGraficofaseInicial.getGlobalBounds().getHeight() / 3 );
    }


    // *************************************************************** //

    public void eliminar( boolean bEliminarTransicion, boolean bEliminarTransicionProc ) {

    // Programmatic delete: the same division guard as the menu delete, but the caller's flags are
    // used directly and no dialog is shown.
    if( canvas == null ) return;
    if( canvas.getDiagrama() == null ) return;

	// [ Comprueba si el tipo es transicion de division y si esta utilizado por mas de una rama ]
	ArrayList graficosAsociadosAlaTransi = null;

	if( getTrTransicion() != null ) {
    	    if( getTrTransicion().getTIPO().equals("D") && getPNodoGraficoFaseIni().getTipo().equals("D") ) {
        	graficosAsociadosAlaTransi =
			canvas.localizarGraficosTransicion( getTrTransicion() );
		if( graficosAsociadosAlaTransi != null ) {
			if( graficosAsociadosAlaTransi.size() > 1 ) {
			    JOptionPane.showMessageDialog( canvas,
			    "No se pueden eliminar ramificaciones de una transici\u00F3n de divisi\u00F3n "+
			    "involucrada en m\u00E1s de un diagrama.",
			    "Atenci\u00f3n",
			    JOptionPane.WARNING_MESSAGE );
			    return;
			}
		}
	    }
	}

	boolean eliminarTransicion = false;
	boolean eliminarTransicionDefProc = false;

	eliminarTransicion = bEliminarTransicion;
	eliminarTransicionDefProc = bEliminarTransicionProc;

	if( getTrTransicion() == null && getPNodoGraficoFaseIni() != null &&
	    getPNodoGraficoFaseIni().getTrFaseGrAsociada() != null ) {

	    TransicionPNode transiRelacionada = null;
	    ArrayList transicionesAborrar = canvas.localizarGraficosTransicionUni( getPNodoGraficoFaseIni().getTrFaseGrAsociada().getID() );

	    for( int nt = 0; nt < transicionesAborrar.size(); nt++ ) {
		transiRelacionada = (TransicionPNode) transicionesAborrar.get(nt);

		if( canvas.getDiagrama().obtenerAparicionesDeTransicion( transiRelacionada.getTrTransicion() ) <= 1 ) {
			break;
		}
	    }
	}
		
	// The caller's flags are passed on unchanged, and all selection is cleared afterwards.
	eliminarTransicion( eliminarTransicion, eliminarTransicionDefProc );

	((PSelectionEventHandler) canvas.getSelectionEventHandler()).unselectAll();
    }


    // *************************************************************** //

    private String etiquetaAMostrar() {

        // "Error" is returned when there is no transition.
        String etiqueta = new String("Error");

	if( getTrTransicion() == null ) return etiqueta;

        etiqueta = getTrTransicion().getETIQUETA();

        // [ Mostrar informacion auxiliar ]
        if( ModelaConf.getMostrarInfoAuxiliarTransicion() == false ) return etiqueta;
        if( ModelaConf.getAtributoAuxTransicion().equals( "" ) ) return etiqueta;

        if( ModelaConf.getAtributoAuxTransicion().equals( "Descripci\u00F3n" ) ) {
            String auxStr = getTrTransicion().getDescripcion();
            if( auxStr == null ) auxStr = "";
            return etiqueta + ":\n" + auxStr;
       }
       else if( ModelaConf.getAtributoAuxTransicion().equals( "Descripci\u00F3n fecha" ) ) {
            String auxStr = getTrTransicion().getDESCRIPCIONFECHA();
            if( auxStr == null ) auxStr = "";
            return etiqueta + ":\n" + auxStr;
        }
        else if( ModelaConf.getAtributoAuxTransicion().equals( "Etiqueta larga" ) ) {
            String auxStr = getTrTransicion().getETIQUETA_LARGA();
            if( auxStr == null ) auxStr = "";
            return etiqueta + ":\n" + auxStr;
        }

        return etiqueta;
    }


    /************************** [ COLORES GR ] ********************************/
    public void setColorFondo( Color nuevoColor ) {
	// The "background" colour of this graphic is its line colour, which is also what the XML
	// writes as color_linea.
	graficoTransicion.setcolorLinea( nuevoColor );
    }

    public Color getColorFondo() {
	return graficoTransicion.getcolorLinea();
    }

    public void setColorTexto( Color cColor ) {
	graficoTransicion.setColorTexto( cColor );
    }

    public Color getColorTexto() {
	return graficoTransicion.getColorTexto();
    }

    /**
     * No border colour is kept: the setter ignores its argument and the getter returns null.
     */
    public void setColorBorde( Color nuevoColor ) {
    }

    public Color getColorBorde() {
	return null;
    }
}
