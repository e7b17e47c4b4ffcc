/*
 * Lets the user build and edit a process diagram on a Piccolo canvas, bound to the DDPGrafico
 * model held in diagrama, which setDiagrama must supply before any method that reads it. Phase
 * boxes, round start, end, event, division and union nodes, transition lines, post-its and
 * tooltips all live as children of the main layer. controlarEvent installs one creation handler at
 * a time for the chosen AccionPCanvas mode, and each handler reports new graphics to
 * graficoGenerado, which validates them, adds them to the layer and model and notifies listeners.
 * The crearGraficoTransicion methods lay out missing endpoints automatically from the shared
 * cursor posXActual/posYActual and then draw lines through pintarTransicion. Lookups scan the
 * layer children by model or graphic ids, selection commands read the selection handler, and paint
 * draws through an off-screen image buffer.
 */
package modela.ui.piccolo;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.activities.PActivityScheduler;
import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.nodes.PPath;
import edu.umd.cs.piccolo.util.PBounds;
import edu.umd.cs.piccolo.util.PPaintContext;
import edu.umd.cs.piccolox.event.PSelectionEventHandler;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.piccolo.AccionPCanvas;
import lordeno.ui.piccolo.PCanvasEx;
import lordeno.ui.piccolo.activities.PParpadeoActivity;
import lordeno.ui.swing.PropiedadesJDialog;
import lordeno.util.GeneradorID;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import modela.bd.obj.ConjuntoDatosFase;
import modela.bd.obj.TrFase;
import modela.bd.obj.TrFaseGr;
import modela.bd.obj.TrMetafase;
import modela.bd.obj.TrNodoGr;
import modela.bd.obj.TrTransicion;
import modela.bd.obj.TrTransicionDefProcedimiento;
import modela.bd.obj.TrTransicionGr;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.graf.ModificaTransiciones;
import modela.ui.ModelaUI;
import modela.ui.piccolo.events.GraficoEliminadoEvent;
import modela.ui.piccolo.events.GraficoEliminadoListener;
import modela.ui.piccolo.events.GraficoGeneradoDisponibleEvent;
import modela.ui.piccolo.events.GraficoGeneradoDisponibleListener;
import modela.ui.piccolo.events.GraficoGeneradoEvent;
import modela.ui.piccolo.events.GraficoGeneradoListener;
import modela.ui.piccolo.events.GraficoModificadoEvent;
import modela.ui.piccolo.events.GraficoModificadoListener;
import modela.ui.piccolo.events.GraficoObtenidoDisponibleEvent;
import modela.ui.piccolo.events.GraficoObtenidoDisponibleListener;
import modela.ui.piccolo.events.GraficoObtenidoEvent;
import modela.ui.piccolo.events.GraficoObtenidoListener;
import modela.ui.piccolo.handlers.EventoCreationEventHandler;
import modela.ui.piccolo.handlers.FaseCreationEventHandler;
import modela.ui.piccolo.handlers.FinProcedimientoCreationEventHandler;
import modela.ui.piccolo.handlers.PObtenerGraficoEventHandler;
import modela.ui.piccolo.handlers.PSelectionEventHandlerEx;
import modela.ui.piccolo.handlers.PostItCreationEventHandler;
import modela.ui.piccolo.handlers.TransicionCreationEventHandler;
import modela.ui.piccolo.handlers.TransicionDivisionCreationEventHandler;
import modela.ui.piccolo.handlers.TransicionUnionCreationEventHandler;
import modela.ui.piccolo.nodes.CreadorExtremoTransicion;
import modela.ui.piccolo.nodes.DivisionPNode;
import modela.ui.piccolo.nodes.EventoSalidaPNode;
import modela.ui.piccolo.nodes.EventoSinSalidaPNode;
import modela.ui.piccolo.nodes.FasePNode;
import modela.ui.piccolo.nodes.FinPNode;
import modela.ui.piccolo.nodes.ImagenPNode;
import modela.ui.piccolo.nodes.InicioPNode;
import modela.ui.piccolo.nodes.PNodoGrafico;
import modela.ui.piccolo.nodes.PToolTipText;
import modela.ui.piccolo.nodes.PostItPNode;
import modela.ui.piccolo.nodes.RepGraficaNodo;
import modela.ui.piccolo.nodes.TransicionPNode;
import modela.ui.piccolo.nodes.UnionPNode;
import modela.ui.swing.EliminarGraficoFaseJDialog;
import modela.ui.swing.EliminarGraficoTransicionJDialog;
import modela.ui.swing.MantenimientoAccionTransicionJDialog;
import modela.ui.swing.MantenimientoAvisoTransicionJDialog;
import modela.ui.swing.MantenimientoCondicionTransicionJDialog;
import modela.ui.swing.MantenimientoPerfilTransicionJDialog;
import modela.ui.swing.MantenimientoPlazoSimpleJDialog;
import modela.ui.swing.MantenimientoTareaEnFaseDefProcJDialog;
import modela.ui.swing.MantenimientoTareaEnFaseJDialog;
import modela.ui.swing.PropTransicionJPanel;

public class PCanvasModela extends PCanvasEx
{
	private static final long serialVersionUID = -3168539317610646822L;

	/**
	 * Effect codes accepted by aplicarEstilo as nTipo. Code 1 paints the node background red
	 * permanently, and code 2 starts a blinking activity. These are instance constants, not static
	 * ones.
	 */
	public final int EFECTO_COLOR_FIJO = 1;
	public final int EFECTO_PARPADEO = 2;

	/**
	 * View modes for aplicarVista. ZOOM_OBJETO and ZOOM_OBJETO_BIS are handled identically.
	 * PRESERVAR_EXTENSION only recentres on the given bounds, because it passes false as Piccolo's
	 * scale-to-fit flag.
	 */
	public static final int VISTA_EXTENSION_TOTAL = 1;
	public static final int VISTA_ZOOM_OBJETO = 2;
	public static final int VISTA_ZOOM_OBJETO_BIS = 3;
	public static final int VISTA_PRESERVAR_EXTENSION = 4;

	/**
	 * Current interaction mode. controlarEvent sets it, and the delete, properties and dialog
	 * methods read it to detect ACCION_SEL_LIMITADA.
	 */
	protected AccionPCanvas nAccion;
	/**
	 * Creation handlers, one field per kind. controlarEvent removes and nulls every one of them
	 * before installing the next, so at most one is active through controlarEvent.
	 * getSelectionEventHandler falls back to them in a fixed order.
	 */
	protected TransicionCreationEventHandler transEvent;
	protected TransicionDivisionCreationEventHandler transEventDivision;
	protected TransicionUnionCreationEventHandler transEventUnion;
	protected EventoCreationEventHandler transEventEvento;
	protected FinProcedimientoCreationEventHandler transEventFin;
	protected FaseCreationEventHandler crearGrFaseEvent;
	protected PostItCreationEventHandler crearPostItEvent;
	protected PObtenerGraficoEventHandler obtenerGrEvent;
	/**
	 * Model behind the canvas. It is null until setDiagrama is called and is reset to null by
	 * inicializarCanvas and limpiarDiagrama.
	 */
	protected DDPGrafico diagrama = null;
	/**
	 * Tracks an in-progress change of a transition's start or end phase. controlarEvent clears its
	 * two flags when pick mode ends.
	 */
	protected ModificaTransiciones modificaTransiciones = null;

	/**
	 * Static, so every canvas instance shares it. graficoGenerado stores here the division
	 * transition being extended by a new branch.
	 */
	protected static TrTransicion transiDivTmp = null;

	/**
	 * Automatic layout sizes in canvas units: phase boxes are 100x30, and crearGraficoExtremo uses
	 * these dimensions for every "FA" endpoint.
	 */
	public final long ANCHO_GRAFICO_FASE = 100;
	public final long ALTO_GRAFICO_FASE = 30;

	/**
	 * Default size, 50x50, for the round endpoint nodes such as start, end, event, division and
	 * union.
	 */
	public final long ANCHO_GRAFICO_ESFERAS = 50;
	public final long ALTO_GRAFICO_ESFERAS = 50;

	/**
	 * Layout steps. A new endpoint goes 100 below or above the cursor and is pushed 200 sideways
	 * until it overlaps nothing.
	 */
	public final long DISTANCIA_VERTICAL_ENTRE_GRAFICOS = 100;
	public final long DISTANCIA_HORIZONTAL_ENTRE_GRAFICOS = 200;

	/**
	 * When true, the next crearGraficoTransicion first recentres the layout cursor through
	 * inicializarCoordenadas and then clears this flag. inicializarCanvas sets it again.
	 */
	boolean bInicializarCoordenadas = false;

	/**
	 * Layout cursor. It holds the global top-left of the last endpoint placed or found. Each
	 * crearGraficoTransicion* method starts from it and moves it, so transitions drawn in sequence
	 * cascade down the canvas.
	 */
	long posXActual;
	long posYActual;

	/**
	 * Scratch references that pintarTransicion overwrites for each line it draws. They hold the
	 * last line's graphic model, its wrapping node and its two vertices.
	 */
	private TrTransicionGr transicionGrActivo = null;
	private TransicionPNode pNodoTr = null;
	private TrNodoGr nodoIniTransi = null;
	private TrNodoGr nodoFinTransi = null;

	/**
	 * Off-screen buffer used by paint. It is recreated whenever the canvas size no longer matches
	 * the image size.
	 */
	protected Graphics graphBuffer = null;
	protected Image imgBuff = null;

	/**
	 * Listener lists, marked transient so they are not serialized. The add methods skip
	 * duplicates, and the fire methods iterate over a clone so a listener may register or
	 * unregister during dispatch.
	 */
	private final transient ArrayList graficoGeneradoDisponibleListeners = new ArrayList(2);
	private final transient ArrayList graficoEliminadoListeners = new ArrayList(2);
	private final transient ArrayList graficoModificadoListeners = new ArrayList(2);
	private final transient ArrayList graficoObtenidoDisponibleListeners = new ArrayList(2);

	/**
	 * Set to true by inicializarCanvas. Within this class it is only stored and read back through
	 * its accessors.
	 */
	private boolean bPrimeraVisualizacion = true;

	/**
	 * Printing flag. It is reset by inicializarCanvas and otherwise only exposed through
	 * isImprimiendo and setImprimiendo.
	 */
	private boolean bImprimiendo = false;

	/**
	 * Alignment codes for alinearGraficos. Codes 1 to 3 act on the horizontal axis and codes 4 to
	 * 6 on the vertical axis.
	 */
	public static final int ALINEAR_IZQUIERDA = 1;
	public static final int ALINEAR_CENTRO = 2;
	public static final int ALINEAR_DERECHA = 3;
	public static final int ALINEAR_SUPERIOR = 4;
	public static final int ALINEAR_MEDIO = 5;
	public static final int ALINEAR_INFERIOR = 6;

	/**
	 * Codes for igualarTamanioGraficos: copy the reference width, its height, or both.
	 */
	public static final int IGUALAR_ANCHO = 1;
	public static final int IGUALAR_ALTO = 2;
	public static final int IGUALAR_AMBOS = 3;


	/**
	 * Any exception raised by jbInit is printed and swallowed, so the constructor always returns a
	 * canvas.
	 */
	public PCanvasModela()
	{
		try
		{
			jbInit();

		}

		catch(Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Runs the full canvas initialisation. The buffer graphics are taken here only if an image
	 * already exists; otherwise paint creates them lazily.
	 */
	private void jbInit() throws Exception
	{
		inicializarCanvas();

		if (imgBuff != null)
		{
			graphBuffer = imgBuff.getGraphics();
		}
	}


	/**
	 * Resets the canvas to an empty, modeless state. It drops the diagram, creates a fresh
	 * ModificaTransiciones tied to this canvas, and removes Piccolo's default pan and zoom
	 * handlers so that only handlers installed here react to the mouse. It then attaches the
	 * Delete/Enter key handler, forgets every creation handler and applies SIN_ACCION through
	 * controlarEvent. It can be called again later to reset an existing canvas.
	 */
	public void inicializarCanvas()
	{
		this.diagrama = null;
		this.modificaTransiciones = new ModificaTransiciones();
		modificaTransiciones.setCanvas(this);

		nAccion = AccionPCanvas.SIN_ACCION;

		// Without removing these, dragging would also pan and zoom the camera while a creation
		// handler is working.
		this.removeInputEventListener(this.getPanEventHandler());
		this.removeInputEventListener(this.getZoomEventHandler());
		for (int n = 0; n < this.getKeyListeners().length; n++)
		{
			this.removeKeyListener(this.getKeyListeners()[n]);
		}


		this.addKeyListener(new KeyAdapter()
							{
								// Delete runs the four removal methods in turn. Each one filters
								// the current selection by its own graphic type and returns early
								// when nothing of that type is selected, so a mixed selection is
								// handled by several of them in sequence.
								public void keyPressed(KeyEvent e)
								{
									if (e.getKeyCode() == e.VK_DELETE)
									{
										eliminarPostItSeleccionados();

										eliminarFasesSeleccionadas();

										eliminarTransicionesSeleccionadas();

										eliminarToolTipsSeleccionados();
									}
									else if (e.getKeyCode() == e.VK_ENTER)
									{
										// Enter opens the properties dialog first for the selected
										// phases (code 1) and then for the selected transitions
										// (code 2).
										propiedadesGraficosSelec(1);

										propiedadesGraficosSelec(2);
									}
								}
		});


		// The references are dropped here; controlarEvent only detaches handlers whose reference
		// is still set.
		transEvent = null;
		transEventDivision = null;
		transEventUnion = null;
		transEventEvento = null;
		transEventFin = null;
		crearGrFaseEvent = null;
		crearPostItEvent = null;
		obtenerGrEvent = null;

		// Applies the SIN_ACCION mode set just above. This trims extra camera layers and lets the
		// superclass set up its default behaviour.
		controlarEvent(nAccion);

		this.bInicializarCoordenadas = true;
		this.bPrimeraVisualizacion = true;

		bImprimiendo = false;

		// Half transparency is applied to the whole camera.
		getCamera().setTransparency(0.5f);

	}

	/**
	 * Despite the name, this returns the union of the full bounds of every layer the camera shows,
	 * not the visible viewport. It returns null when there is no camera.
	 */
	public PBounds getClipActual()
	{
		if (this.getCamera() == null)
			return null;

		PBounds boundsTotal = this.getCamera().getUnionOfLayerFullBounds();

		return boundsTotal;
	}



	public AccionPCanvas getAccionActual()
	{
		return nAccion;
	}

	/**
	 * Switches the interaction mode. It records pAccion, drops a camera layer above the first two,
	 * and detaches and unselects every creation handler. It also leaves pick mode and abandons any
	 * pending endpoint change. The superclass then gets the first chance to handle the mode.
	 * Otherwise the handler matching pAccion is built, wired to graficoGenerado and added to the
	 * camera. The result is true when the mode was handled here or by the superclass.
	 * ACCION_OBTENER_GRAFICO and unknown modes return false.
	 */
	public boolean controlarEvent(AccionPCanvas pAccion)
	{
		nAccion = pAccion;


		// Only the topmost layer is removed, and only while more than two exist. For example, with
		// three layers the one at index 2 goes and the base two remain.
		if (this.getCamera().getLayerCount() > 2)
		{
			this.getCamera().removeLayer(this.getCamera().getLayerCount() - 1);
		}


		// Each active handler is detached and has its selection cleared before being forgotten, so
		// no highlighted selection survives into the next mode.
		if (transEvent != null)
		{
			this.removeInputEventListener(transEvent);
			transEvent.unselectAll();
			transEvent = null;
		}

		if (transEventDivision != null)
		{
			this.removeInputEventListener(transEventDivision);
			transEventDivision.unselectAll();
			transEventDivision = null;
		}

		if (transEventUnion != null)
		{
			this.removeInputEventListener(transEventUnion);
			transEventUnion.unselectAll();
			transEventUnion = null;
		}

		if (transEventEvento != null)
		{
			this.removeInputEventListener(transEventEvento);
			transEventEvento.unselectAll();
			transEventEvento = null;
		}

		if (crearGrFaseEvent != null)
		{
			this.removeInputEventListener(crearGrFaseEvent);
			crearGrFaseEvent.unselectAll();
			crearGrFaseEvent = null;
		}

		if (crearPostItEvent != null)
		{
			this.removeInputEventListener(crearPostItEvent);
			crearPostItEvent.unselectAll();
			crearPostItEvent = null;
		}

		if (transEventFin != null)
		{
			this.removeInputEventListener(transEventFin);
			transEventFin.unselectAll();
			transEventFin = null;
		}

		// The pick handler has no unselectAll call. Leaving pick mode clears both
		// ModificaTransiciones flags, so a half-done change of a transition's start or end phase
		// is abandoned.
		if (obtenerGrEvent != null)
		{
			this.removeInputEventListener(obtenerGrEvent);
			obtenerGrEvent = null;

			if (getModificaTransiciones() != null)
			{
				if (getModificaTransiciones().isModificandoFaseInicial() ||
					getModificaTransiciones().isModificandoFaseFinal())
				{
					getModificaTransiciones().setModificandoFaseFinal(false);
					getModificaTransiciones().setModificandoFaseInicial(false);
				}
			}
		}

		// A mode the superclass recognises wins, and none of the modelling handlers below is
		// installed for it.
		if (super.controlarEvent(pAccion))
		{
			return true;
		}



		// These two modes install nothing here but are still reported as handled.
		if (pAccion == AccionPCanvasModela.ACCION_FASE ||
			pAccion == AccionPCanvasModela.ACCION_SELEC_TRANSICION)
		{
			return true;
		}

		else if (pAccion == AccionPCanvasModela.ACCION_CREAR_FASES)
		{
			// Each creation handler receives this canvas's layer twice plus the canvas itself. Its
			// GraficoGeneradoListener sends every finished graphic to graficoGenerado.
			crearGrFaseEvent = new FaseCreationEventHandler(this.getLayer(), this.getLayer(), this);
			crearGrFaseEvent.addGraficoGeneradoListener(new GraficoGeneradoListener()
														  {
															  public void obtenerGraficoGenerado(GraficoGeneradoEvent evt)
															  {
																  graficoGenerado(evt);
															  }

														  });

			// Registered on the camera rather than on the canvas, so the camera's input listeners
			// receive the events.
			this.getCamera().addInputEventListener(crearGrFaseEvent);
			return true;
		}


		else if (pAccion == AccionPCanvasModela.ACCION_CREAR_POST_IT)
		{
			crearPostItEvent = new PostItCreationEventHandler(this.getLayer(), this.getLayer(), this);
			crearPostItEvent.addGraficoGeneradoListener(new GraficoGeneradoListener()
														  {
															  public void obtenerGraficoGenerado(GraficoGeneradoEvent evt)
															  {
																  graficoGenerado(evt);
															  }

														  });

			this.getCamera().addInputEventListener(crearPostItEvent);
			return true;
		}


		else if (pAccion == AccionPCanvasModela.ACCION_TRANSICION)
		{
			transEvent = new TransicionCreationEventHandler(this.getLayer(), this.getLayer(), this);
			transEvent.addGraficoGeneradoListener(new GraficoGeneradoListener()
														  {
															  public void obtenerGraficoGenerado(GraficoGeneradoEvent evt)
															  {
																  graficoGenerado(evt);
															  }

														  });

			this.getCamera().addInputEventListener(transEvent);
			return true;
		}


		else if (pAccion == AccionPCanvasModela.ACCION_TRANSICION_UNION)
		{
			transEventUnion = new TransicionUnionCreationEventHandler(this.getLayer(), this.getLayer(), this);
			transEventUnion.addGraficoGeneradoListener(new GraficoGeneradoListener()
														  {
															  public void obtenerGraficoGenerado(GraficoGeneradoEvent evt)
															  {
																  graficoGenerado(evt);
															  }

														  });

			this.getCamera().addInputEventListener(transEventUnion);
			return true;
		}
		else if (pAccion == AccionPCanvasModela.ACCION_TRANSICION_DIVISION)
		{
			transEventDivision = new TransicionDivisionCreationEventHandler(this.getLayer(), this.getLayer(), this);
			transEventDivision.addGraficoGeneradoListener(new GraficoGeneradoListener()
														  {
															  public void obtenerGraficoGenerado(GraficoGeneradoEvent evt)
															  {
																  graficoGenerado(evt);
															  }

														  });

			this.getCamera().addInputEventListener(transEventDivision);
			return true;
		}

		else if (pAccion == AccionPCanvasModela.ACCION_EVENTO_SALIDA)
		{
			// A single handler class covers three node kinds, chosen by its first argument: 1 here
			// for an exit event, 2 for an event without exit and 3 for a procedure start.
			transEventEvento = new EventoCreationEventHandler(1, this.getLayer(), this.getLayer(), this);
			transEventEvento.addGraficoGeneradoListener(new GraficoGeneradoListener()
														  {
															  public void obtenerGraficoGenerado(GraficoGeneradoEvent evt)
															  {
																  graficoGenerado(evt);
															  }

														  });

			this.getCamera().addInputEventListener(transEventEvento);
			return true;
		}

		else if (pAccion == AccionPCanvasModela.ACCION_EVENTO_SIN_SALIDA)
		{
			transEventEvento = new EventoCreationEventHandler(2, this.getLayer(), this.getLayer(), this);
			transEventEvento.addGraficoGeneradoListener(new GraficoGeneradoListener()
														  {
															  public void obtenerGraficoGenerado(GraficoGeneradoEvent evt)
															  {
																  graficoGenerado(evt);
															  }

														  });

			this.getCamera().addInputEventListener(transEventEvento);
			return true;
		}

		else if (pAccion == AccionPCanvasModela.ACCION_EVENTO_INICIO)
		{
			transEventEvento = new EventoCreationEventHandler(3, this.getLayer(), this.getLayer(), this);
			transEventEvento.addGraficoGeneradoListener(new GraficoGeneradoListener()
														  {
															  public void obtenerGraficoGenerado(GraficoGeneradoEvent evt)
															  {
																  graficoGenerado(evt);
															  }

														  });

			this.getCamera().addInputEventListener(transEventEvento);
			return true;
		}


		else if (pAccion == AccionPCanvasModela.ACCION_EVENTO_FIN)
		{
			transEventFin = new FinProcedimientoCreationEventHandler(this.getLayer(), this.getLayer(), this);
			transEventFin.addGraficoGeneradoListener(new GraficoGeneradoListener()
														  {
															  public void obtenerGraficoGenerado(GraficoGeneradoEvent evt)
															  {
																  graficoGenerado(evt);
															  }

														  });

			this.getCamera().addInputEventListener(transEventFin);
			return true;
		}


		else if (pAccion == AccionPCanvas.ACCION_OBTENER_GRAFICO)
		{
			// The pick handler reports to graficoObtenido rather than graficoGenerado, and it is
			// registered on the canvas, not the camera.
			obtenerGrEvent = new PObtenerGraficoEventHandler(this.getLayer(), this.getLayer());
			obtenerGrEvent.addGraficoObtenidoListener(new GraficoObtenidoListener()
														{
															public void obtenerGraficoObtenido(GraficoObtenidoEvent evt)
															{
																graficoObtenido(evt);
															}

														});

			this.addInputEventListener(obtenerGrEvent);
		}

		// Reached only by ACCION_OBTENER_GRAFICO and by modes nobody recognised. Callers therefore
		// see false even though the pick handler was installed.
		return false;

	}



	/**
	 * Receives every graphic finished by a creation handler. Transitions are checked by TIPO to
	 * decide two things: whether the model transition is appended to the diagram (bAddTransi) and
	 * whether the properties dialog is shown (bVerDialog). The line and any newly drawn end nodes
	 * are then added to the layer according to the event type. Phases and post-its are simply
	 * added. The method ends by repainting and firing GraficoGeneradoDisponible, unless a
	 * rejection returned earlier.
	 */
	public void graficoGenerado(GraficoGeneradoEvent e)
	{
		boolean bAddTransi = true;
		boolean bVerDialog = true;
		if (e.getGraficoGenerado() instanceof TransicionPNode)
		{

			TransicionPNode tNode = (TransicionPNode)e.getGraficoGenerado();

			// A union segment with no start phase keeps only its graphic. The model transition is
			// dropped, so nothing is appended and no dialog opens.
			if ("U".equals(tNode.getTrTransicion().getTIPO()))
			{
				if (tNode.getTrTransicion().getTrFaseIni() == null)
				{
					tNode.setTrTransicion(null);
					bAddTransi = false;
					bVerDialog = false;
				}
			}

			else if ("D".equals(tNode.getTrTransicion().getTIPO()))
			{
				// A division with a start phase but no single end phase keeps both flags true, the
				// same as the default path.
				if (tNode.getTrTransicion().getFaseFin() == null &&
					tNode.getTrTransicion().getTrFaseIni() != null)
				{
					bAddTransi = true;
					bVerDialog = true;
				}

			}

			else if ("N".equals(tNode.getTrTransicion().getTIPO()))
			{
				// Rama nueva que parte de un nodo de division existente
				if (tNode.getPNodoGraficoFaseIni() instanceof DivisionPNode &&
					tNode.getTrTransicion().getFaseFin() != null &&
					tNode.getTrTransicion().getTrFaseIni() == null)
				{
					bAddTransi = false;
					bVerDialog = false;

					// Finds the line entering the division node. The lookup takes the division
					// node's TrFaseGr id and returns the first line whose end node has that id.
					TransicionPNode transiDeDiv = null;
					transiDivTmp = null;

					if (tNode.getPNodoGraficoFaseIni() != null &&
						tNode.getPNodoGraficoFaseIni().getTrFaseGrAsociada() != null)
					{
						transiDeDiv = localizarGraficoTransicion(tNode.getPNodoGraficoFaseIni().getTrFaseGrAsociada().getID());
					}

					if (transiDeDiv != null && transiDeDiv.getTrTransicion() != null)
					{
						transiDivTmp = transiDeDiv.getTrTransicion();
						// The new branch's target phase is compared against the division's
						// existing end phases by FASEID.
						if (transiDivTmp.getConjuntoFasesFin() != null && transiDivTmp.getConjuntoFasesFin().getListaDatos() != null)
						{
							for (int n = 0;n < transiDivTmp.getConjuntoFasesFin().getListaDatos().size();n++)
							{

								// A duplicate target is rejected with a warning. The return
								// happens before anything is added to the layer or any listener
								// fires.
								if (((TrFase)transiDivTmp.getConjuntoFasesFin().getListaDatos().get(n)).getFASEID().longValue() ==
									tNode.getTrTransicion().getFaseFin().getFASEID().longValue())
								{

									JOptionPane.showMessageDialog(this, "La fase de destino ya pertenece al conjunto de fases fin de la transición de división.", "Atención", JOptionPane.WARNING_MESSAGE);
									tNode = null;
									transiDivTmp = null;
									return;
								}

							}
						}

						// localizarGraficosTransicion searches this diagram and its sibling or
						// child diagrams, keeping one line per canvas. A count above 1 means the
						// division is drawn in more than one diagram, and the branch is refused.
						ArrayList graficosUsados = localizarGraficosTransicion(transiDivTmp);
						if (graficosUsados != null && graficosUsados.size() > 1)
						{
							JOptionPane.showMessageDialog(this, "No se pueden añadir ramificaciones a una transición de división involucrada en más de un diagrama.", "Atención", JOptionPane.WARNING_MESSAGE);
							tNode = null;
							transiDivTmp = null;
							return;
						}

						// The new phase joins the division's set of end phases and also becomes
						// its single end phase.
						transiDivTmp.addFaseFin(tNode.getTrTransicion().getFaseFin());
						transiDivTmp.setTrFaseFin(tNode.getTrTransicion().getFaseFin());


					}

					// The new line now carries the existing division transition, or null when it
					// could not be found. bAddTransi is false, so it is not appended a second
					// time.
					tNode.setTrTransicion(transiDivTmp);



				}


			}


			// When the dialog is cancelled or finds a duplicate, the method returns. The graphic
			// never reaches the layer and no listener is told.
			if (bVerDialog)
			{
				if (!this.insertarDatosTransicion(tNode))
				{
					return;
				}
			}

			// The end nodes learn about the line before it is added to the layer and before its
			// bounds are recomputed.
			tNode.notificarCreacionAExtremos();


			if (bAddTransi)
				diagrama.getTransicionesInvolucradas().add(tNode.getTrTransicion());

			// The event type decides which end nodes were newly created and must be added along
			// with the line. For a division and a procedure end it is the end node, for a union, the
			// two events and a procedure start the start node, and for a transition only the line.
			switch (e.getTipo())
			{
				case GraficoGeneradoEvent.GRAFICO_TRANSICION:

					this.getLayer().addChild(tNode);

					break;

				case GraficoGeneradoEvent.GRAFICO_TRANSICION_DIVISION:

					this.getLayer().addChild(tNode.getPNodoGraficoFaseFin());
					this.getLayer().addChild(tNode);

					break;

				case GraficoGeneradoEvent.GRAFICO_TRANSICION_UNION:

					this.getLayer().addChild(tNode.getPNodoGraficoFaseIni());
					this.getLayer().addChild(tNode);

					break;

				case GraficoGeneradoEvent.GRAFICO_EVENTO_ES:

					this.getLayer().addChild(tNode.getPNodoGraficoFaseIni());
					this.getLayer().addChild(tNode);

					break;

				case GraficoGeneradoEvent.GRAFICO_EVENTO_EN:

					this.getLayer().addChild(tNode.getPNodoGraficoFaseIni());
					this.getLayer().addChild(tNode);

					break;

				case GraficoGeneradoEvent.GRAFICO_EVENTO_INICIO_PROCEDIMIENTO:

					this.getLayer().addChild(tNode.getPNodoGraficoFaseIni());
					this.getLayer().addChild(tNode);

					break;

				case GraficoGeneradoEvent.GRAFICO_EVENTO_FIN_PROCEDIMIENTO:

					this.getLayer().addChild(tNode.getPNodoGraficoFaseFin());
					this.getLayer().addChild(tNode);

					break;

			}

			// Bounds are recomputed only after the line and its new end nodes are children of the
			// layer.
			tNode.readaptarBounds();



			// Any transition still attached to the line, including a merged division, is recorded
			// in the procedure's transition set.
			if (tNode.getTrTransicion() != null)
				diagrama.getTransicionesDelProcInvolucradas().add(tNode.getTrTransicion());

		}


		else if (e.getGraficoGenerado() instanceof FasePNode)
		{
			FasePNode fNode = (FasePNode)e.getGraficoGenerado();
			this.getLayer().addChild(fNode);
		}

		else if (e.getGraficoGenerado() instanceof PostItPNode)
		{
			PostItPNode postIt = (PostItPNode)e.getGraficoGenerado();
			this.getLayer().addChild(postIt);

			// A new post-it goes straight into text editing once it is on the layer.
			postIt.editarTextoPostIt();

		}

		this.repaint();


		// Fired for every graphic that gets this far, including a union segment whose transition
		// was cleared.
		fireObtenerGraficoGeneradoDisponible(new GraficoGeneradoDisponibleEvent(e.getGraficoGenerado(), e.getTipo()));
	}




	/**
	 * Re-broadcasts a change to listeners using the type codes shared with obtenerNumGraficos: 2
	 * for a transition, 1 for a phase, 9 for a post-it. Any other node type, or null, fires
	 * nothing.
	 */
	public void graficoModificado(PNode nodoModificado)
	{
		if (nodoModificado == null)
		{
			return;
		}

		if (nodoModificado instanceof TransicionPNode)
		{
			fireObtenerGraficoModificado(new GraficoModificadoEvent(nodoModificado, 2));
		}

		else if (nodoModificado instanceof FasePNode)
		{
			fireObtenerGraficoModificado(new GraficoModificadoEvent(nodoModificado, 1));
		}

		else if (nodoModificado instanceof PostItPNode)
		{
			fireObtenerGraficoModificado(new GraficoModificadoEvent(nodoModificado, 9));
		}

	}


	/**
	 * Forwards a picked graphic to the GraficoObtenidoDisponible listeners. A null event or an
	 * event without a graphic is ignored.
	 */
	protected void graficoObtenido(GraficoObtenidoEvent e)
	{

		if (e == null)
			return;

		if (e.getGraficoObtenido() == null)
			return;

		fireObtenerGraficoObtenidoDisponible(new GraficoObtenidoDisponibleEvent(e.getGraficoObtenido()));
	}




	/**
	 * Decides whether a newly drawn transition may be kept, and returns false for a null node or a
	 * node without a transition. In dialog mode the properties dialog edits the transition. Once
	 * setVisible returns, the transition is kept only if the user applied and existeElemento finds
	 * no equal transition already in the diagram. In quick-creation mode a label is generated
	 * instead, and the result is always true.
	 */
	public boolean insertarDatosTransicion(TransicionPNode tNode)
	{
		if (tNode == null)
			return false;

		if (tNode.getTrTransicion() == null)
			return false;



		// The configuration switch decides between the full properties dialog and automatic
		// labelling.
		if (!ModelaConf.isCreacionRapidaTransiciones())
		{
			PropTransicionJPanel propTr = new PropTransicionJPanel(true);
			propTr.setDesdeGrafico(true);
			propTr.setGrafico(diagrama);
			propTr.setTiposActoInvolucrados(this.getDiagrama().getTiposActoInvolucrados());
			PropiedadesJDialog propDlg = new PropiedadesJDialog(propTr, 2);




			propDlg.setValoresAsignables(tNode.getTrTransicion());
			propDlg.setTitle("Propiedades de la transición");
			propDlg.setSize(610, 460);
			propDlg.setLocationRelativeTo(this);
			propDlg.setVisible(true);


			if (propDlg.seAplica())
			{
				// Rejects the transition if the diagram's involved transitions already contain one
				// that existeElemento reports as equal.
				if (diagrama.getTransicionesInvolucradas().existeElemento(tNode.getTrTransicion(), true) != null)
				{

					JOptionPane.showMessageDialog(this, "Imposible crear la transición:\nYa existe una transición con idénticas características.", "Atención", JOptionPane.WARNING_MESSAGE);

					return false;
				}

				else
					return true;
			}

			else
				return false;
		}


		else
		{
			// Etiqueta automatica: se incrementa el numero hasta que no coincida con otra transicion
			int identificadorTransicion = 1;
			// For example, with TIPO "N" the first label is "Trans. N 1". If existeElemento finds
			// a match, the loop tries "Trans. N 2", then "Trans. N 3", and so on.
			String nombreTransicion = "Trans. " + tNode.getTrTransicion().getTIPO() + " " + String.valueOf(identificadorTransicion);
			tNode.getTrTransicion().setETIQUETA(nombreTransicion);


			while (diagrama.getTransicionesInvolucradas().existeElemento(tNode.getTrTransicion(), true) != null)
			{
				identificadorTransicion++;
				nombreTransicion = "Trans. " + tNode.getTrTransicion().getTIPO() + " " + String.valueOf(identificadorTransicion);
				tNode.getTrTransicion().setETIQUETA(nombreTransicion);
			}

			tNode.getTrTransicion().setETIQUETA(nombreTransicion);


			// Quick creation gives every new transition the fixed description "--".
			tNode.getTrTransicion().setDESCRIPCION("--");
		}

		return true;
	}


	/**
	 * Counts the direct children of the layer of one kind: 1 phase, 2 transition, 3 division, 4
	 * union, 5 exit event, 6 event without exit, 7 start, 8 end, 9 post-it. Any other code counts
	 * nothing. The result is 0 when no diagram or DDP is set, even though the counting itself does
	 * not use them.
	 */
	public int obtenerNumGraficos(int nTipo)
	{
		int nNumItems = 0;
		int nContTipo = 0;


		if (diagrama == null)
			return 0;

		if (diagrama.getDDP() == null)
			return 0;

		PLayer lyr = this.getLayer();

		if (lyr == null)
			return 0;


		nNumItems = lyr.getChildrenCount();
		if (nNumItems < 1)
			return 0;


		// Only direct children of the layer are checked. Nodes nested inside other nodes are not
		// counted.
		for (int i = 0;i < nNumItems;i++)
		{
			PNode nodoActual = (PNode)lyr.getChild(i);

			switch (nTipo)
			{
				case 1:
				{
					if (nodoActual instanceof FasePNode)
					{
						nContTipo++;
					}

					break;
				}

				case 2:
				{
					if (nodoActual instanceof TransicionPNode)
					{
						nContTipo++;
					}

					break;
				}

				case 3:
				{
					if (nodoActual instanceof DivisionPNode)
					{
						nContTipo++;
					}

					break;
				}

				case 4:
				{
					if (nodoActual instanceof UnionPNode)
					{
						nContTipo++;

					}

					break;
				}

				case 5:
				{
					if (nodoActual instanceof EventoSalidaPNode)
					{
						nContTipo++;

					}

					break;
				}

				case 6:
				{
					if (nodoActual instanceof EventoSinSalidaPNode)
					{
						nContTipo++;

					}

					break;
				}

				case 7:
				{
					if (nodoActual instanceof InicioPNode)
					{
						nContTipo++;

					}

					break;
				}

				case 8:
				{
					if (nodoActual instanceof FinPNode)
					{
						nContTipo++;

					}

					break;
				}

				case 9:
				{
					if (nodoActual instanceof PostItPNode)
					{
						nContTipo++;

					}

					break;
				}
			}
		}

		return nContTipo;
	}




	/**
	 * Matches the id of the graphic's own TrFaseGr, not the phase id, and returns the first
	 * endpoint in child order. Ids are compared through longValue, so only their integer parts
	 * matter.
	 */
	public PNodoGrafico localizarGraficoFase(BigDecimal extremoID)
	{
		if (extremoID == null)
			return null;

		if (this.getLayer() == null)
			return null;

		PNodoGrafico pNodo = null;
		TrFaseGr faseGr = null;
		PLayer lyr = this.getLayer();

		for (int i = 0;i < lyr.getChildrenCount();i++)
		{
			if (lyr.getChild(i) instanceof PNodoGrafico)
			{
				pNodo = (PNodoGrafico)lyr.getChild(i);

				if (pNodo.getTrFaseGrAsociada() != null)
				{

					faseGr = pNodo.getTrFaseGrAsociada();

					if (faseGr.getID().longValue() == extremoID.longValue())
					{
						return pNodo;
					}
				}
			}
		}

		return null;
	}


	/**
	 * Returns the first endpoint of any kind whose linked TrFase has the same FASEID. An endpoint
	 * without a TrFase is skipped.
	 */
	public PNodoGrafico localizarGraficoFase(TrFase faseABuscar)
	{
		if (faseABuscar == null)
			return null;

		if (this.getLayer() == null)
			return null;

		PNodoGrafico pNodo = null;
		TrFaseGr faseGr = null;
		PLayer lyr = this.getLayer();
		for (int i = 0;i < lyr.getChildrenCount();i++)
		{

			if (lyr.getChild(i) instanceof PNodoGrafico)
			{
				pNodo = (PNodoGrafico)lyr.getChild(i);

				if (pNodo.getTrFaseGrAsociada() != null)
				{

					faseGr = pNodo.getTrFaseGrAsociada();

					if (faseGr.getTrFase() != null &&
						faseGr.getTrFase().getFASEID().longValue() == faseABuscar.getFASEID().longValue())
					{
						return pNodo;
					}
				}
			}
		}

		return null;
	}




	/**
	 * Searches the whole diagram family. With no parent, that is this diagram's canvas plus its
	 * sub-diagram canvases; otherwise it is the parent's canvas plus the parent's sub-diagram
	 * canvases. It collects every endpoint of the requested type tied to the phase by FASEID. The
	 * result is an empty list when nothing matches, and null for a null phase or a canvas without
	 * a diagram.
	 */
	public ArrayList localizarGraficosFase(TrFase faseABuscar, String tipoGrafico)
	{
		if (faseABuscar == null)
			return null;

		if (this.getDiagrama() == null)
			return null;

		ArrayList graficosEncontrados = new ArrayList();
		ArrayList listaCanvas = new ArrayList();

		// Whether the diagram has a parent decides which canvas is the root of the search.
		if (this.getDiagrama().getDDPPadre() == null)
		{
			listaCanvas.add(this.getDiagrama().getCanvas());

			for (int c = 0;c < this.getDiagrama().getListaDDPs().size();c++)
			{
				listaCanvas.add(((DDPGrafico)this.getDiagrama().getListaDDPs().get(c)).getCanvas());
			}

		}

		else
		{
			listaCanvas.add(this.getDiagrama().getDDPPadre().getCanvas());

			for (int c = 0;c < this.getDiagrama().getDDPPadre().getListaDDPs().size();c++)
			{
				listaCanvas.add(((DDPGrafico)this.getDiagrama().getDDPPadre().getListaDDPs().get(c)).getCanvas());
			}

		}



		PCanvasModela canvasAux = null;

		for (int nCanvas = 0;nCanvas < listaCanvas.size();nCanvas++)
		{
			canvasAux = (PCanvasModela)listaCanvas.get(nCanvas);

			if (canvasAux.getLayer() != null)
			{
				PNodoGrafico pNodo = null;
				TrFaseGr faseGr = null;
				PLayer lyr = canvasAux.getLayer();

				for (int i = 0;i < lyr.getChildrenCount();i++)
				{
					if (lyr.getChild(i) instanceof PNodoGrafico)
					{
						pNodo = (PNodoGrafico)lyr.getChild(i);

						if (pNodo.getTrFaseGrAsociada() != null)
						{

							faseGr = pNodo.getTrFaseGrAsociada();

							if (faseGr.getTrFase() != null &&
								faseGr.getTrFase().getFASEID().longValue() == faseABuscar.getFASEID().longValue())
							{
								if (pNodo.getTipo().equals(tipoGrafico))
									graficosEncontrados.add(pNodo);
							}
						}
					}
				}

			}
		}

		for (int r = listaCanvas.size() - 1;r >= 0;r--)
		{
			listaCanvas.remove(r);
		}

		listaCanvas = null;

		return graficosEncontrados;
	}



	/**
	 * The same phase-and-type filter as localizarGraficosFase, limited to this canvas. It returns
	 * every match, or an empty list.
	 */
	public ArrayList localizarGraficosFaseEnCanvasActual(TrFase faseABuscar, String tipoGrafico)
	{
		ArrayList graficosEncontrados = new ArrayList();

		if (faseABuscar == null)
			return null;

		if (this.getLayer() == null)
			return null;


		PNodoGrafico pNodo = null;
		TrFaseGr faseGr = null;
		PLayer lyr = this.getLayer();
		for (int i = 0;i < lyr.getChildrenCount();i++)
		{

			if (lyr.getChild(i) instanceof PNodoGrafico)
			{
				pNodo = (PNodoGrafico)lyr.getChild(i);

				if (pNodo.getTrFaseGrAsociada() != null)
				{

					faseGr = pNodo.getTrFaseGrAsociada();

					if (faseGr.getTrFase() != null &&
						faseGr.getTrFase().getFASEID().longValue() == faseABuscar.getFASEID().longValue()
						)
					{
						if (pNodo.getTipo().equals(tipoGrafico))
							graficosEncontrados.add(pNodo);
					}
				}
			}
		}

		return graficosEncontrados;

	}




	/**
	 * Returns the first endpoint on this canvas for the phase and graphic type. The layout methods
	 * use it to reuse, for example, an existing "FA" box or "D" node of a phase instead of drawing
	 * a second one.
	 */
	public PNodoGrafico localizarGraficoFase(TrFase faseABuscar, String tipoGrafico)
	{
		if (faseABuscar == null)
			return null;

		if (this.getLayer() == null)
			return null;

		PNodoGrafico pNodo = null;
		TrFaseGr faseGr = null;
		PLayer lyr = this.getLayer();
		for (int i = 0;i < lyr.getChildrenCount();i++)
		{

			if (lyr.getChild(i) instanceof PNodoGrafico)
			{
				pNodo = (PNodoGrafico)lyr.getChild(i);

				if (pNodo.getTrFaseGrAsociada() != null)
				{

					faseGr = pNodo.getTrFaseGrAsociada();

					if (faseGr.getTrFase() != null &&
						faseGr.getTrFase().getFASEID().longValue() == faseABuscar.getFASEID().longValue()
						)
					{
						if (pNodo.getTipo().equals(tipoGrafico))
							return pNodo;
					}
				}
			}
		}

		return null;

	}




	/**
	 * Collects at most one line per canvas of the diagram family, the first match on each, so the
	 * list size equals the number of canvases showing the transition. graficoGenerado relies on
	 * this count.
	 */
	public ArrayList localizarGraficosTransicion(TrTransicion transiABuscar)
	{
		if (transiABuscar == null)
			return null;

		if (this.getDiagrama() == null)
			return null;

		ArrayList graficosEncontrados = new ArrayList();
		ArrayList listaCanvas = new ArrayList();

		if (this.getDiagrama().getDDPPadre() == null)
		{
			listaCanvas.add(this.getDiagrama().getCanvas());

			for (int c = 0;c < this.getDiagrama().getListaDDPs().size();c++)
			{
				listaCanvas.add(((DDPGrafico)this.getDiagrama().getListaDDPs().get(c)).getCanvas());
			}

		}

		else
		{
			listaCanvas.add(this.getDiagrama().getDDPPadre().getCanvas());

			for (int c = 0;c < this.getDiagrama().getDDPPadre().getListaDDPs().size();c++)
			{
				listaCanvas.add(((DDPGrafico)this.getDiagrama().getDDPPadre().getListaDDPs().get(c)).getCanvas());
			}

		}


		PCanvasModela canvasAux = null;
		TransicionPNode grTransi = null;

		for (int nCanvas = 0;nCanvas < listaCanvas.size();nCanvas++)
		{
			canvasAux = (PCanvasModela)listaCanvas.get(nCanvas);

			grTransi = canvasAux.localizarGraficoTransicion(transiABuscar);

			if (grTransi != null)
			{
				graficosEncontrados.add(grTransi);
			}
		}

		for (int r = listaCanvas.size() - 1;r >= 0;r--)
		{
			listaCanvas.remove(r);
		}

		listaCanvas = null;

		return graficosEncontrados;

	}


	/**
	 * Returns the first line on this canvas whose transition has the same TRANID. Lines without a
	 * transition, such as union trailing segments, are skipped.
	 */
	public TransicionPNode localizarGraficoTransicion(TrTransicion transiABuscar)
	{
		if (transiABuscar == null)
			return null;

		if (this.getLayer() == null)
			return null;

		TransicionPNode transiPNode = null;
		TrTransicion transiGr = null;

		PLayer lyr = this.getLayer();
		for (int i = 0;i < lyr.getChildrenCount();i++)
		{
			if (lyr.getChild(i) instanceof TransicionPNode)
			{
				transiPNode = (TransicionPNode)lyr.getChild(i);

				if (transiPNode.getTrTransicion() != null)
				{
					transiGr = transiPNode.getTrTransicion();

					if (transiGr.getTRANID().longValue() == transiABuscar.getTRANID().longValue())
					{
						return transiPNode;
					}
				}
			}
		}

		return null;

	}

	/**
	 * Requires the transition id and both endpoint graphic ids to match. Any null argument returns
	 * null.
	 */
	public TransicionPNode localizarGraficoTransicion(BigDecimal transiID, BigDecimal extremoIniID, BigDecimal extremoFinID)
	{
		if (transiID == null ||
			extremoIniID == null ||
			extremoFinID == null)
			return null;

		if (this.getLayer() == null)
			return null;

		TransicionPNode transiPNode = null;

		PLayer lyr = this.getLayer();
		for (int i = 0;i < lyr.getChildrenCount();i++)
		{
			if (lyr.getChild(i) instanceof TransicionPNode)
			{
				transiPNode = (TransicionPNode)lyr.getChild(i);

				if (transiPNode.getTransicionGr() != null &&
					transiPNode.getTrTransicion() != null &&
					transiPNode.getPNodoGraficoFaseIni() != null &&
					transiPNode.getPNodoGraficoFaseFin() != null &&
					transiPNode.getPNodoGraficoFaseIni().getTrFaseGrAsociada() != null &&
					transiPNode.getPNodoGraficoFaseFin() != null &&
					transiPNode.getTrTransicion().getTRANID().longValue() == transiID.longValue() &&
					transiPNode.getPNodoGraficoFaseIni().getTrFaseGrAsociada().getID().longValue() == extremoIniID.longValue() &&
					transiPNode.getPNodoGraficoFaseFin().getTrFaseGrAsociada().getID().longValue() == extremoFinID.longValue())
				{
					return transiPNode;
				}
			}
		}

		return null;
	}


	/**
	 * Matches only lines without a model transition, which pintarTransicion creates for the
	 * segment from a union node to a phase box, running between the two given graphic ids.
	 * crearGraficoTransicionUni uses it so that this shared segment is drawn once.
	 */
	public TransicionPNode localizarGraficoTransicion(BigDecimal extremoIniID, BigDecimal extremoFinID)
	{
		if (extremoIniID == null ||
			extremoFinID == null)
			return null;

		if (this.getLayer() == null)
			return null;

		TransicionPNode transiPNode = null;

		PLayer lyr = this.getLayer();
		for (int i = 0;i < lyr.getChildrenCount();i++)
		{
			if (lyr.getChild(i) instanceof TransicionPNode)
			{
				transiPNode = (TransicionPNode)lyr.getChild(i);

				if (transiPNode.getTransicionGr() != null &&
					transiPNode.getPNodoGraficoFaseIni() != null &&
					transiPNode.getPNodoGraficoFaseFin() != null &&
					transiPNode.getTrTransicion() == null &&
					transiPNode.getPNodoGraficoFaseIni().getTrFaseGrAsociada().getID().longValue() == extremoIniID.longValue() &&
					transiPNode.getPNodoGraficoFaseFin().getTrFaseGrAsociada().getID().longValue() == extremoFinID.longValue())
				{
					return transiPNode;
				}
			}
		}

		return null;
	}



	/**
	 * Returns the first line without a model transition that leaves the given start graphic, which
	 * is the trailing segment out of a union node.
	 */
	public TransicionPNode localizarGraficoTransicionFinalDeUnion(BigDecimal extremoIniID)
	{
		if (extremoIniID == null)
			return null;

		if (this.getLayer() == null)
			return null;

		TransicionPNode transiPNode = null;

		PLayer lyr = this.getLayer();
		for (int i = 0;i < lyr.getChildrenCount();i++)
		{
			if (lyr.getChild(i) instanceof TransicionPNode)
			{
				transiPNode = (TransicionPNode)lyr.getChild(i);

				if (transiPNode.getTransicionGr() != null &&
					transiPNode.getPNodoGraficoFaseIni() != null &&
					transiPNode.getPNodoGraficoFaseFin() != null &&
					transiPNode.getTrTransicion() == null &&
					transiPNode.getPNodoGraficoFaseIni().getTrFaseGrAsociada().getID().longValue() == extremoIniID.longValue())
				{
					return transiPNode;
				}
			}
		}

		return null;
	}


	/**
	 * Collects every line ending at the union node with this graphic id, the end node's type being
	 * "U". These are the incoming branches of the union.
	 */
	public ArrayList localizarGraficosTransicionUni(BigDecimal nodoUniID)
	{
		ArrayList transiRelacionadas = new ArrayList();

		if (nodoUniID == null)
			return null;

		if (this.getLayer() == null)
			return null;

		TransicionPNode transiPNode = null;

		PLayer lyr = this.getLayer();
		for (int i = 0;i < lyr.getChildrenCount();i++)
		{
			if (lyr.getChild(i) instanceof TransicionPNode)
			{
				transiPNode = (TransicionPNode)lyr.getChild(i);

				if (transiPNode.getPNodoGraficoFaseFin().getTipo().equals("U") &&
					transiPNode.getPNodoGraficoFaseFin().getTrFaseGrAsociada().getID().longValue() == nodoUniID.longValue())
				{
					transiRelacionadas.add(transiPNode);
				}
			}
		}

		return transiRelacionadas;
	}


	/**
	 * Collects lines touching the graphic id at either end where the touching node's type equals
	 * tipoNodo. A line touching it at both ends with that type is added twice. The result is empty
	 * when nothing matches and null for a null id or no layer.
	 */
	public ArrayList localizarGraficosTransicionRelacionados(BigDecimal nodoID, String tipoNodo)
	{
		ArrayList transiRelacionadas = new ArrayList();

		if (nodoID == null)
			return null;

		if (this.getLayer() == null)
			return null;

		TransicionPNode transiPNode = null;

		PLayer lyr = this.getLayer();
		for (int i = 0;i < lyr.getChildrenCount();i++)
		{
			if (lyr.getChild(i) instanceof TransicionPNode)
			{
				transiPNode = (TransicionPNode)lyr.getChild(i);

				if (transiPNode.getPNodoGraficoFaseIni() != null &&
					transiPNode.getPNodoGraficoFaseIni().getTrFaseGrAsociada() != null &&
					transiPNode.getPNodoGraficoFaseIni().getTrFaseGrAsociada().getID().longValue() == nodoID.longValue())
				{

					if (transiPNode.getPNodoGraficoFaseIni().getTipo().equals(tipoNodo))
					{
						transiRelacionadas.add(transiPNode);
					}
				}

				// The end side is checked independently of the start side.
				if (transiPNode.getPNodoGraficoFaseFin() != null &&
					transiPNode.getPNodoGraficoFaseFin().getTrFaseGrAsociada() != null &&
					transiPNode.getPNodoGraficoFaseFin().getTrFaseGrAsociada().getID().longValue() == nodoID.longValue())
				{

					if (transiPNode.getPNodoGraficoFaseFin().getTipo().equals(tipoNodo))
						transiRelacionadas.add(transiPNode);
				}

			}
		}

		return transiRelacionadas;
	}


	/**
	 * Returns the first line whose end node has this graphic id. graficoGenerado uses it to find
	 * the line entering a division node.
	 */
	public TransicionPNode localizarGraficoTransicion(BigDecimal extremoFinID)
	{
		if (extremoFinID == null)
			return null;

		if (this.getLayer() == null)
			return null;

		TransicionPNode transiPNode = null;
		PNodoGrafico extremoGrFinal = null;
		PLayer lyr = this.getLayer();
		for (int i = 0;i < lyr.getChildrenCount();i++)
		{
			if (lyr.getChild(i) instanceof TransicionPNode)
			{
				transiPNode = (TransicionPNode)lyr.getChild(i);

				if (transiPNode.getPNodoGraficoFaseFin() != null)
				{

					extremoGrFinal = transiPNode.getPNodoGraficoFaseFin();

					if (extremoGrFinal.getTrFaseGrAsociada() != null &&
						extremoGrFinal.getTrFaseGrAsociada().getID().longValue() == extremoFinID.longValue())
					{
						return transiPNode;
					}
				}
			}
		}

		return null;
	}



	/**
	 * Given a branch leaving a division node, this looks at the "D"-typed lines touching that node
	 * and returns the first whose start is not a DivisionPNode, which is the line entering the
	 * division. transicionRamificada must not be null.
	 */
	public TransicionPNode localizarGraficoTransicionDivPrincipal(TransicionPNode transicionRamificada)
	{
		TransicionPNode grTrAux = null;

		if (transicionRamificada.getPNodoGraficoFaseIni() != null &&
			transicionRamificada.getPNodoGraficoFaseIni().getTrFaseGrAsociada() != null)
		{
			ArrayList arrTrDiv = localizarGraficosTransicionRelacionados(
				transicionRamificada.getPNodoGraficoFaseIni().getTrFaseGrAsociada().getID(), "D");

			if (arrTrDiv != null)
			{
				for (int n = 0;n < arrTrDiv.size();n++)
				{
					grTrAux = (TransicionPNode)arrTrDiv.get(n);

					// Branches start at the division node itself, so this test keeps only the
					// incoming line.
					if (grTrAux.getPNodoGraficoFaseIni() != null &&
						!(grTrAux.getPNodoGraficoFaseIni() instanceof DivisionPNode)
						)
					{
						return grTrAux;
					}
				}
			}
		}

		// When no line qualifies, the last line inspected is returned, or null if there were none.
		return grTrAux;
	}




	/**
	 * Acts only when a diagram is set. It clears the superclass state, empties the layer, clears
	 * the model, drops the reference and recentres the layout cursor.
	 */
	public void limpiarDiagrama()
	{
		if (diagrama != null)
		{
			super.limpiarDiagrama();

			this.getLayer().removeAllChildren();

			diagrama.limpiar();

			diagrama = null;

			inicializarCoordenadas();

		}

	}

	/**
	 * Applies one background colour to every endpoint and line on the layer. Post-its and tooltips
	 * are changed only if they are PNodoGrafico instances. It returns false only when there is no
	 * layer.
	 */
	public boolean asignarColorGrafico(Color pColor)
	{
		if (this.getLayer() == null)
			return false;

		TransicionPNode elementoTransicion = null;
		PNodoGrafico elementoNodoGrafico = null;
		PLayer lyr = this.getLayer();
		for (int i = 0;i < lyr.getChildrenCount();i++)
		{
			if (lyr.getChild(i) instanceof PNodoGrafico)
			{
				elementoNodoGrafico = (PNodoGrafico)lyr.getChild(i);

				elementoNodoGrafico.setColorFondo(pColor);
				elementoNodoGrafico.repaint();
			}

			else if (lyr.getChild(i) instanceof TransicionPNode)
			{
				elementoTransicion = (TransicionPNode)lyr.getChild(i);

				elementoTransicion.setColorFondo(pColor);
				elementoTransicion.repaint();
			}
		}

		return true;

	}







	public DDPGrafico getDiagrama()
	{
		return diagrama;
	}

	public void setDiagrama(DDPGrafico pDiagrama)
	{
		diagrama = pDiagrama;
	}

	public ModificaTransiciones getModificaTransiciones()
	{
		return modificaTransiciones;
	}

	public void setModificaTransiciones(ModificaTransiciones nuevaModificaTransiciones)
	{
		modificaTransiciones = nuevaModificaTransiciones;


	}




	/**
	 * Draws every transition of the procedure's set that has no line on this canvas yet, one at a
	 * time through crearGraficoTransicion. The shared layout cursor therefore places each new one
	 * after the previous.
	 */
	public void representacionAutomatica()
	{
		ArrayList transicionesSinGrafico = obtenerTransiciones(false, true);

		if (transicionesSinGrafico == null)
			return;

		for (int n = 0;n < transicionesSinGrafico.size();n++)
		{
			this.crearGraficoTransicion((TrTransicion)transicionesSinGrafico.get(n));
		}

	}


	/**
	 * Returns null when there is no diagram, DDP or TIPOEVOL. It then splits transitions by
	 * whether this canvas already draws them.
	 */
	public ArrayList obtenerTransiciones(boolean bConGrafico, boolean bFiltrarPorDPP)
	{
		if (diagrama == null)
			return null;

		if (diagrama.getDDP() == null)
			return null;

		if (diagrama.getDDP().getTIPOEVOL() == null)
			return null;

		ConjuntoDatos todasTransiciones = new ConjuntoDatos();

		// With bFiltrarPorDPP false, every involved transition is considered. With true, only the
		// TrTransicion inside each procedure entry that has one is considered.
		if (bFiltrarPorDPP == false)
		{
			todasTransiciones = diagrama.getTransicionesInvolucradas();
		}

		else
		{
			if (diagrama.getTransicionesDelProcInvolucradas() != null &&
				diagrama.getTransicionesDelProcInvolucradas().getListaDatos() != null)
			{
				for (int ind = 0;ind < diagrama.getTransicionesDelProcInvolucradas().getListaDatos().size();ind++)
				{
					if (((TrTransicionDefProcedimiento)diagrama.getTransicionesDelProcInvolucradas().obtenerDato(ind)).getTransicion() != null)
						todasTransiciones.add(((TrTransicionDefProcedimiento)diagrama.getTransicionesDelProcInvolucradas().obtenerDato(ind)).getTransicion());
				}
			}
		}

		ArrayList listadoTransiSinGraf = new ArrayList();
		ArrayList listadoTransiConGraf = new ArrayList();

		for (int n = 0;n < todasTransiciones.getListaDatos().size();n++)
		{
			TrTransicion transiTmp = new TrTransicion();
			transiTmp = (TrTransicion)todasTransiciones.obtenerDato(n);

			// Presence is decided by TRANID on this canvas only.
			if (this.localizarGraficoTransicion(transiTmp) == null)
			{
				listadoTransiSinGraf.add(transiTmp);
			}

			else if (this.localizarGraficoTransicion(transiTmp) != null)
			{
				listadoTransiConGraf.add(transiTmp);
			}
		}


		if (bConGrafico)
		{
			return listadoTransiConGraf;
		}

		else
		{
			return listadoTransiSinGraf;
		}
	}

	/**
	 * Splits the involved phases by whether a graphic for their FASEID exists on this canvas. It
	 * returns null when no diagram is set.
	 */
	public ArrayList obtenerFases(boolean bConGrafico)
	{
		if (diagrama == null)
			return null;

		ConjuntoDatos todasFases = diagrama.getFasesInvolucradas();

		ArrayList listadoFasesSinGraf = new ArrayList();
		ArrayList listadoFasesConGraf = new ArrayList();
		for (int n = 0;n < todasFases.getListaDatos().size();n++)
		{
			TrFase faseTmp = new TrFase();
			faseTmp = (TrFase)todasFases.obtenerDato(n);

			if (this.localizarGraficoFase(faseTmp) == null)
			{
				listadoFasesSinGraf.add(faseTmp);
			}

			else if (this.localizarGraficoFase(faseTmp) != null)
			{
				listadoFasesConGraf.add(faseTmp);
			}
		}


		if (bConGrafico)
		{
			return listadoFasesConGraf;
		}

		else
		{
			return listadoFasesSinGraf;
		}
	}


	/**
	 * Filters the current selection by code: 1 phases, 2 transitions, 9 post-its, 10 tooltips, -1
	 * any endpoint graphic. It returns null rather than an empty list when nothing matches, so
	 * callers check for null before size.
	 */
	public ArrayList obtenerGraficosSeleccionados(int tipoGrafico)
	{
		if (this.getSelectionEventHandler() == null)
			return null;

		if (!(this.getSelectionEventHandler() instanceof PSelectionEventHandler))
			return null;

		ArrayList arrGraficosSeleccionados = null;
		Object[] graficosSelec = ((PSelectionEventHandler)this.getSelectionEventHandler()).getSelection().toArray();

		for (int n = 0;n < graficosSelec.length;n++)
		{
			if (tipoGrafico == 1 &&
				graficosSelec[n] instanceof FasePNode)
			{
				if (arrGraficosSeleccionados == null)
				{
					arrGraficosSeleccionados = new ArrayList();
				}

				arrGraficosSeleccionados.add(graficosSelec[n]);
			}

			else if (tipoGrafico == 9 &&
				graficosSelec[n] instanceof PostItPNode)
			{
				if (arrGraficosSeleccionados == null)
				{
					arrGraficosSeleccionados = new ArrayList();
				}

				arrGraficosSeleccionados.add(graficosSelec[n]);
			}

			else if (tipoGrafico == 2 &&
				graficosSelec[n] instanceof TransicionPNode)
			{
				if (arrGraficosSeleccionados == null)
				{
					arrGraficosSeleccionados = new ArrayList();
				}

				arrGraficosSeleccionados.add(graficosSelec[n]);
			}

			else if (tipoGrafico == -1 &&
				graficosSelec[n] instanceof PNodoGrafico)
			{
				if (arrGraficosSeleccionados == null)
				{
					arrGraficosSeleccionados = new ArrayList();
				}

				arrGraficosSeleccionados.add(graficosSelec[n]);
			}

			else if (tipoGrafico == 10 &&
				graficosSelec[n] instanceof PToolTipText)
			{
				if (arrGraficosSeleccionados == null)
				{
					arrGraficosSeleccionados = new ArrayList();
				}

				arrGraficosSeleccionados.add(graficosSelec[n]);
			}
		}

		// The order follows the selection's toArray order.
		return arrGraficosSeleccionados;
	}



	/**
	 * Collects the selected round nodes: start, end, both event kinds, division and union. Unlike
	 * obtenerGraficosSeleccionados it returns an empty list when none is selected.
	 */
	public ArrayList obtenerGraficosCircularesSeleccionados()
	{
		if (this.getSelectionEventHandler() == null)
			return null;

		if (!(this.getSelectionEventHandler() instanceof PSelectionEventHandler))
			return null;

		ArrayList grCircularesSeleccionados = new ArrayList();
		Object[] graficosSelec = ((PSelectionEventHandler)this.getSelectionEventHandler()).getSelection().toArray();

		for (int n = 0;n < graficosSelec.length;n++)
		{
			if (graficosSelec[n] instanceof InicioPNode ||
				graficosSelec[n] instanceof FinPNode ||
				graficosSelec[n] instanceof EventoSalidaPNode ||
				graficosSelec[n] instanceof EventoSinSalidaPNode ||
				graficosSelec[n] instanceof DivisionPNode ||
				graficosSelec[n] instanceof UnionPNode
				)
			{
				grCircularesSeleccionados.add(
					(PNodoGrafico)graficosSelec[n]);
			}
		}

		return grCircularesSeleccionados;
	}



	/**
	 * Collects the selected post-its, or an empty list.
	 */
	public ArrayList obtenerGraficosPostItSeleccionados()
	{
		if (this.getSelectionEventHandler() == null)
			return null;

		if (!(this.getSelectionEventHandler() instanceof PSelectionEventHandler))
			return null;

		ArrayList grPostItSeleccionados = new ArrayList();
		Object[] graficosSelec = ((PSelectionEventHandler)this.getSelectionEventHandler()).getSelection().toArray();

		for (int n = 0;n < graficosSelec.length;n++)
		{
			if (graficosSelec[n] instanceof PostItPNode)
			{
				grPostItSeleccionados.add(
					(PNodoGrafico)graficosSelec[n]);
			}
		}

		return grPostItSeleccionados;
	}


	/**
	 * Repositions the label of every line on the layer. Property edits call it so that changed
	 * text is placed again.
	 */
	public void actualizarEtiquetas()
	{
		PLayer lyr = this.getLayer();
		for (int i = 0;i < lyr.getChildrenCount();i++)
		{
			if (lyr.getChild(i) instanceof TransicionPNode)
			{
				TransicionPNode transiPNode = (TransicionPNode)lyr.getChild(i);

				transiPNode.posicionarEtiqueta();
			}
		}
	}


	/**
	 * Repositions the child icons of every line on the layer.
	 */
	public void actualizarIconosTr()
	{
		PLayer lyr = this.getLayer();
		for (int i = 0;i < lyr.getChildrenCount();i++)
		{
			if (lyr.getChild(i) instanceof TransicionPNode)
			{
				TransicionPNode transiPNode = (TransicionPNode)lyr.getChild(i);

				transiPNode.posicionarIconosHijos();
			}
		}
	}

	/**
	 * Repositions the child icons of every phase box on the layer.
	 */
	public void actualizarIconosFs()
	{
		PLayer lyr = this.getLayer();
		for (int i = 0;i < lyr.getChildrenCount();i++)
		{
			if (lyr.getChild(i) instanceof FasePNode)
			{
				FasePNode fasePNode = (FasePNode)lyr.getChild(i);

				fasePNode.posicionarIconosHijos();
			}
		}
	}
	
	/**
	 * Repaints every phase box on the layer.
	 */
	public void actualizarGraficosDeFase()
	{
		PLayer lyr = this.getLayer();
		for (int i = 0;i < lyr.getChildrenCount();i++)
		{
			if (lyr.getChild(i) instanceof FasePNode)
			{
				FasePNode fasePNode = (FasePNode)lyr.getChild(i);

				fasePNode.repaint();
			}
		}
	}


	/**
	 * Repaints every post-it on the layer.
	 */
	public void actualizarPostIts()
	{
		PLayer lyr = this.getLayer();
		for (int i = 0;i < lyr.getChildrenCount();i++)
		{
			if (lyr.getChild(i) instanceof PostItPNode)
			{
				PostItPNode notaPNode = (PostItPNode)lyr.getChild(i);

				notaPNode.repaint();
			}
		}
	}


	/**
	 * Repaints every tooltip that sits directly on the layer.
	 */
	public void actualizarToolTips()
	{
		PLayer lyr = this.getLayer();
		for (int i = 0;i < lyr.getChildrenCount();i++)
		{
			if (lyr.getChild(i) instanceof PToolTipText)
			{
				PToolTipText notaPNode = (PToolTipText)lyr.getChild(i);

				notaPNode.repaint();
			}
		}
	}




	/**
	 * Draws one model transition if it is not drawn here yet. For its TIPO, the endpoint phases
	 * are checked first. If any checked phase has a TIPOEVOL whose TIEVID equals that of the
	 * diagram's DDP, seguirProceso turns false and nothing is drawn or recorded. Otherwise the
	 * matching layout method runs and the transition is added to the procedure set. A TIPO
	 * matching no branch draws nothing but is still added to that set.
	 */
	public void crearGraficoTransicion(TrTransicion pTransicion)
	{
		if (pTransicion == null)
			return;

		if (this.localizarGraficoTransicion(pTransicion) != null)
			return;

		// The first transition drawn after initialisation starts from the centred cursor. Later
		// ones continue from wherever the previous one left it.
		if (bInicializarCoordenadas)
		{
			inicializarCoordenadas();
			bInicializarCoordenadas = false;
		}

		TrFase faseAValidar = null;
		boolean seguirProceso = true;

		// For example, if a normal transition's start phase has TIEVID 5 and the diagram's DDP
		// also has TIEVID 5, the end phase is not checked, no line is drawn and the transition is
		// not recorded.
		if (pTransicion.getTIPO().equals("N"))
		{

			faseAValidar = pTransicion.getTrFaseIni();
			if (faseAValidar != null)
			{
				if (faseAValidar.getTIPOEVOL() != null &&
					faseAValidar.getTIPOEVOL().getTIEVID().longValue() == this.getDiagrama().getDDP().getTIPOEVOL().getTIEVID().longValue())
					seguirProceso = false;
			}

			if (seguirProceso)
			{
				faseAValidar = pTransicion.getFaseFin();
				if (faseAValidar != null)
				{
					if (faseAValidar.getTIPOEVOL() != null &&
						faseAValidar.getTIPOEVOL().getTIEVID().longValue() == this.getDiagrama().getDDP().getTIPOEVOL().getTIEVID().longValue())
						seguirProceso = false;

				}
			}

			if (seguirProceso)
			{
				this.crearGraficoTransicionNormal(pTransicion);

			}
		}

		if (pTransicion.getTIPO().equals("I") ||
			pTransicion.getTIPO().equals("EN") ||
			pTransicion.getTIPO().equals("ES"))
		{
			faseAValidar = pTransicion.getFaseFin();
			if (faseAValidar != null)
			{
				if (faseAValidar.getTIPOEVOL() != null &&
					faseAValidar.getTIPOEVOL().getTIEVID().longValue() == this.getDiagrama().getDDP().getTIPOEVOL().getTIEVID().longValue())
					seguirProceso = false;

			}

			if (seguirProceso)
			{
				this.crearGraficoTransicionEventos(pTransicion);

			}
		}


		if (pTransicion.getTIPO().equals("F"))
		{
			faseAValidar = pTransicion.getTrFaseIni();
			if (faseAValidar != null)
			{
				if (faseAValidar.getTIPOEVOL() != null &&
					faseAValidar.getTIPOEVOL().getTIEVID().longValue() == this.getDiagrama().getDDP().getTIPOEVOL().getTIEVID().longValue())
					seguirProceso = false;

			}

			if (seguirProceso)
			{
				this.crearGraficoTransicionFin(pTransicion);

			}
		}


		if (pTransicion.getTIPO().equals("D"))
		{
			faseAValidar = pTransicion.getTrFaseIni();
			if (faseAValidar != null)
			{
				if (faseAValidar.getTIPOEVOL() != null &&
					faseAValidar.getTIPOEVOL().getTIEVID().longValue() == this.getDiagrama().getDDP().getTIPOEVOL().getTIEVID().longValue())
					seguirProceso = false;

			}

			if (seguirProceso)
			{

				// Every end phase of a division is checked, and one match among them is enough to
				// skip the whole division.
				if (pTransicion.getConjuntoFasesFin() != null)
				{
					if (pTransicion.getConjuntoFasesFin().getListaDatos() != null)
					{
						for (int t = 0;t < pTransicion.getConjuntoFasesFin().getListaDatos().size();t++)
						{
							faseAValidar = (TrFase)pTransicion.getConjuntoFasesFin().getListaDatos().get(t);
							if (faseAValidar != null)
							{
								if (faseAValidar.getTIPOEVOL() != null &&
									faseAValidar.getTIPOEVOL().getTIEVID().longValue() == this.getDiagrama().getDDP().getTIPOEVOL().getTIEVID().longValue())
									seguirProceso = false;

							}

						}
					}
				}
			}

			if (seguirProceso)
			{
				this.crearGraficoTransicionDiv(pTransicion);

			}
		}


		if (pTransicion.getTIPO().equals("U"))
		{
			faseAValidar = pTransicion.getTrFaseIni();
			if (faseAValidar != null)
			{
				if (faseAValidar.getTIPOEVOL() != null &&
					faseAValidar.getTIPOEVOL().getTIEVID().longValue() == this.getDiagrama().getDDP().getTIPOEVOL().getTIEVID().longValue())
					seguirProceso = false;

			}

			if (seguirProceso)
			{
				faseAValidar = pTransicion.getFaseFin();
				if (faseAValidar != null)
				{
					if (faseAValidar.getTIPOEVOL() != null &&
						faseAValidar.getTIPOEVOL().getTIEVID().longValue() == this.getDiagrama().getDDP().getTIPOEVOL().getTIEVID().longValue())
						seguirProceso = false;

				}
			}
			if (seguirProceso)
			{
				this.crearGraficoTransicionUni(pTransicion);

			}
		}






		// The procedure set receives the transition only when every check passed.
		if (diagrama.getTransicionesDelProcInvolucradas() != null)
		{
			if (seguirProceso)
				diagrama.getTransicionesDelProcInvolucradas().add(pTransicion);
		}


	}



	/**
	 * Finds or creates the start box, moves the cursor to it, then finds or creates the end box
	 * relative to that box and joins them. For example, with the cursor at (350,10) and no start
	 * box, (350,110) is tried first and then (550,110), (750,110) and so on until it overlaps
	 * nothing. The end box is then tried 100 below wherever the start box ended up.
	 */
	private void crearGraficoTransicionNormal(TrTransicion pTransicionN)
	{
		PNodoGrafico extremoFinTmp = null;
		PNodoGrafico extremoIniTmp = null;

		long xTmp = this.posXActual;
		long yTmp = this.posYActual;



		extremoIniTmp = localizarGraficoFase(pTransicionN.getTrFaseIni(), "FA");

		if (extremoIniTmp == null)
		{

			yTmp = this.posYActual + this.DISTANCIA_VERTICAL_ENTRE_GRAFICOS;


			while (intersectaConAlgunGrafico(xTmp, yTmp, this.ANCHO_GRAFICO_FASE, this.ALTO_GRAFICO_FASE))
			{
				xTmp += this.DISTANCIA_HORIZONTAL_ENTRE_GRAFICOS;
			}

			// TIPO "N" makes crearGraficoExtremo create an "FA" box of 100x30.
			extremoIniTmp = crearGraficoExtremo(xTmp, yTmp, pTransicionN.getTrFaseIni(), pTransicionN.getTIPO(), true);



		}


		// Moving the cursor onto the start box makes the end box, and the next transition, stack
		// below it.
		this.posXActual = (long)extremoIniTmp.getGlobalBounds().getX();
		this.posYActual = (long)extremoIniTmp.getGlobalBounds().getY();



		xTmp = this.posXActual;
		yTmp = this.posYActual;




		extremoFinTmp = localizarGraficoFase(pTransicionN.getFaseFin(), "FA");

		if (extremoFinTmp == null)
		{

			yTmp = this.posYActual + this.DISTANCIA_VERTICAL_ENTRE_GRAFICOS;


			while (this.intersectaConAlgunGrafico(xTmp, yTmp, this.ANCHO_GRAFICO_FASE, this.ALTO_GRAFICO_FASE))
			{
				xTmp = xTmp + this.DISTANCIA_HORIZONTAL_ENTRE_GRAFICOS;
			}

			extremoFinTmp = crearGraficoExtremo(xTmp, yTmp, pTransicionN.getFaseFin(), pTransicionN.getTIPO(), false);


		}

		this.posXActual = (long)extremoFinTmp.getGlobalBounds().getX();
		this.posYActual = (long)extremoFinTmp.getGlobalBounds().getY();


		pintarTransicion(pTransicionN, extremoIniTmp, extremoFinTmp);
	}


	/**
	 * Places the end phase box first, then the event node of the transition's TIPO relative to
	 * that box. The start node goes above it (y minus 100), an "EN" node to its right (x plus
	 * 200), and an "ES" node to its left (x minus 200). Any overlap shifts the node further right.
	 * The cursor is left on the end box, not on the event node.
	 */
	private void crearGraficoTransicionEventos(TrTransicion pTransicionEv)
	{
		PNodoGrafico extremoFinTmp = null;
		PNodoGrafico extremoIniTmp = null;

		long xTmp = this.posXActual;
		long yTmp = this.posYActual;

		String strTipoABuscar = null;

		// The end of every event transition is a phase box.
		strTipoABuscar = "FA";

		extremoFinTmp = localizarGraficoFase(pTransicionEv.getFaseFin(), strTipoABuscar);

		if (extremoFinTmp == null)
		{

			yTmp = this.posYActual + this.DISTANCIA_VERTICAL_ENTRE_GRAFICOS;


			while (intersectaConAlgunGrafico(xTmp, yTmp, this.ANCHO_GRAFICO_FASE, this.ALTO_GRAFICO_FASE))
			{
				xTmp = xTmp + this.DISTANCIA_HORIZONTAL_ENTRE_GRAFICOS;
			}

			extremoFinTmp = crearGraficoExtremo(xTmp, yTmp, pTransicionEv.getFaseFin(), pTransicionEv.getTIPO(), false);


		}

		this.posXActual = (long)extremoFinTmp.getGlobalBounds().getX();
		this.posYActual = (long)extremoFinTmp.getGlobalBounds().getY();




		xTmp = this.posXActual;
		yTmp = this.posYActual;

		if (pTransicionEv.getTIPO().equals("I"))
		{
			strTipoABuscar = "I";
		}

		else if (pTransicionEv.getTIPO().equals("EN"))
		{
			strTipoABuscar = "EN";
		}

		else if (pTransicionEv.getTIPO().equals("ES"))
		{
			strTipoABuscar = "ES";
		}

		extremoIniTmp = localizarGraficoFase(pTransicionEv.getTrFaseIni(), strTipoABuscar);

		if (extremoIniTmp == null)
		{

			// Only the axis given by the event kind moves. The other coordinate stays that of the
			// end box.
			if (strTipoABuscar.equals("I"))
			{
				yTmp = this.posYActual - this.DISTANCIA_VERTICAL_ENTRE_GRAFICOS;
			}

			else if (strTipoABuscar.equals("EN"))
			{
				xTmp = this.posXActual + this.DISTANCIA_HORIZONTAL_ENTRE_GRAFICOS;
			}

			else if (strTipoABuscar.equals("ES"))
			{
				xTmp = this.posXActual - this.DISTANCIA_HORIZONTAL_ENTRE_GRAFICOS;
			}



			while (intersectaConAlgunGrafico(xTmp, yTmp, this.ANCHO_GRAFICO_FASE, this.ALTO_GRAFICO_FASE))
			{
				xTmp = xTmp + this.DISTANCIA_HORIZONTAL_ENTRE_GRAFICOS;
			}

			// The new event node is created with the end phase as its TrFase, the same phase as
			// the box it points to. isGrTransicionCoherente expects exactly this for I, EN and ES.
			extremoIniTmp = crearGraficoExtremo(xTmp, yTmp, pTransicionEv.getFaseFin(), pTransicionEv.getTIPO(), true);

		}




		pintarTransicion(pTransicionEv, extremoIniTmp, extremoFinTmp);
	}


	/**
	 * Finds or creates the start box, then the "F" end node below it, then draws the line. The
	 * cursor ends on the end node.
	 */
	private void crearGraficoTransicionFin(TrTransicion pTransicionFin)
	{
		long xTmp = this.posXActual;
		long yTmp = this.posYActual;

		PNodoGrafico extremoFinTmp = null;
		PNodoGrafico extremoIniTmp = null;



		extremoIniTmp = localizarGraficoFase(pTransicionFin.getTrFaseIni(), "FA");

		if (extremoIniTmp == null)
		{
			yTmp = this.posYActual + this.DISTANCIA_VERTICAL_ENTRE_GRAFICOS;


			while (intersectaConAlgunGrafico(xTmp, yTmp, this.ANCHO_GRAFICO_FASE, this.ALTO_GRAFICO_FASE))
			{
				xTmp = xTmp + this.DISTANCIA_HORIZONTAL_ENTRE_GRAFICOS;
			}

			extremoIniTmp = crearGraficoExtremo(xTmp, yTmp, pTransicionFin.getTrFaseIni(), pTransicionFin.getTIPO(), true);
		}


		this.posXActual = (long)extremoIniTmp.getGlobalBounds().getX();
		this.posYActual = (long)extremoIniTmp.getGlobalBounds().getY();




		xTmp = this.posXActual;
		yTmp = this.posYActual;

		extremoFinTmp = localizarGraficoFase(pTransicionFin.getFaseFin(), "F");

		if (extremoFinTmp == null)
		{
			yTmp = this.posYActual + this.DISTANCIA_VERTICAL_ENTRE_GRAFICOS;


			while (intersectaConAlgunGrafico(xTmp, yTmp, this.ANCHO_GRAFICO_FASE, this.ALTO_GRAFICO_FASE))
			{
				xTmp = xTmp + this.DISTANCIA_HORIZONTAL_ENTRE_GRAFICOS;
			}

			// When created, the end node is given the start phase as its TrFase.
			// isGrTransicionCoherente checks for exactly this on "F" transitions.
			extremoFinTmp = crearGraficoExtremo(xTmp, yTmp, pTransicionFin.getTrFaseIni(), pTransicionFin.getTIPO(), false);
		}

		this.posXActual = (long)extremoFinTmp.getGlobalBounds().getX();
		this.posYActual = (long)extremoFinTmp.getGlobalBounds().getY();




		pintarTransicion(pTransicionFin, extremoIniTmp, extremoFinTmp);
	}



	/**
	 * Finds or creates the start box and the division node, both keyed by the start phase, and
	 * draws the incoming line. It then lays out the end phases on a row 100 below the division
	 * node, alternating left and right. For example, with the division node at x=400 and nothing
	 * in the way, missing phases go to x=200, 600, 0 and 800 in turn. Each branch line runs from
	 * the division node to its end box and carries the same division transition.
	 */
	private void crearGraficoTransicionDiv(TrTransicion pTransicionDiv)
	{
		long xTmp = this.posXActual;
		long yTmp = this.posYActual;

		PNodoGrafico extremoFinTmp = null;
		PNodoGrafico extremoIniTmp = null;



		extremoIniTmp = localizarGraficoFase(pTransicionDiv.getTrFaseIni(), "FA");

		if (extremoIniTmp == null)
		{
			yTmp = this.posYActual + this.DISTANCIA_VERTICAL_ENTRE_GRAFICOS;


			while (intersectaConAlgunGrafico(xTmp, yTmp, this.ANCHO_GRAFICO_FASE, this.ALTO_GRAFICO_FASE))
			{
				xTmp = xTmp + this.DISTANCIA_HORIZONTAL_ENTRE_GRAFICOS;
			}

			extremoIniTmp = crearGraficoExtremo(xTmp, yTmp, pTransicionDiv.getTrFaseIni(), pTransicionDiv.getTIPO(), true);
		}



		this.posXActual = (long)extremoIniTmp.getGlobalBounds().getX();
		this.posYActual = (long)extremoIniTmp.getGlobalBounds().getY();




		xTmp = this.posXActual;
		yTmp = this.posYActual;

		// The division node is looked up and created with the start phase, which ties one division
		// node to each start phase.
		extremoFinTmp = localizarGraficoFase(pTransicionDiv.getTrFaseIni(), "D");

		if (extremoFinTmp == null)
		{
			yTmp = this.posYActual + this.DISTANCIA_VERTICAL_ENTRE_GRAFICOS;


			while (intersectaConAlgunGrafico(xTmp, yTmp, this.ANCHO_GRAFICO_FASE, this.ALTO_GRAFICO_FASE))
			{
				xTmp = xTmp + this.DISTANCIA_HORIZONTAL_ENTRE_GRAFICOS;
			}

			extremoFinTmp = crearGraficoExtremo(xTmp, yTmp, pTransicionDiv.getTrFaseIni(), pTransicionDiv.getTIPO(), false);
		}


		this.posXActual = (long)extremoFinTmp.getGlobalBounds().getX();
		this.posYActual = (long)extremoFinTmp.getGlobalBounds().getY();


		xTmp = this.posXActual;
		yTmp = this.posYActual;

		pintarTransicion(pTransicionDiv, extremoIniTmp, extremoFinTmp);







		// The row's y is fixed here once. Later updates to posYActual inside the loop do not move
		// it, so every new end box shares this row.
		yTmp = this.posYActual + this.DISTANCIA_VERTICAL_ENTRE_GRAFICOS;
		xTmp = this.posXActual;

		long xTmpAux = this.posXActual;

		// Las fases destino se colocan alternando a izquierda y derecha del nodo de division
		boolean bLeft = true;

		// Existing end boxes are reused in place and do not flip the left/right alternation.
		for (int n = 0;n < pTransicionDiv.getConjuntoFasesFin().getListaDatos().size();n++)
		{
			extremoIniTmp = null;


			extremoIniTmp = localizarGraficoFase((TrFase)pTransicionDiv.getConjuntoFasesFin().getListaDatos().get(n), "FA");

			if (extremoIniTmp == null)
			{
				if (bLeft == true)
				{
					xTmpAux = xTmpAux - this.DISTANCIA_HORIZONTAL_ENTRE_GRAFICOS;

					while (intersectaConAlgunGrafico(xTmpAux, yTmp, this.ANCHO_GRAFICO_FASE, this.ALTO_GRAFICO_FASE))
					{
						xTmpAux = xTmpAux - this.DISTANCIA_HORIZONTAL_ENTRE_GRAFICOS;
					}

					// TIPO "D" with the start flag set makes crearGraficoExtremo create an "FA"
					// box.
					extremoIniTmp = crearGraficoExtremo(xTmpAux, yTmp, (TrFase)pTransicionDiv.getConjuntoFasesFin().getListaDatos().get(n), pTransicionDiv.getTIPO(), true);
					bLeft = false;

				}

				else
				{
					xTmp = xTmp + this.DISTANCIA_HORIZONTAL_ENTRE_GRAFICOS;

					while (intersectaConAlgunGrafico(xTmp, yTmp, this.ANCHO_GRAFICO_FASE, this.ALTO_GRAFICO_FASE))
					{
						xTmp = xTmp + this.DISTANCIA_HORIZONTAL_ENTRE_GRAFICOS;
					}

					extremoIniTmp = crearGraficoExtremo(xTmp, yTmp, (TrFase)pTransicionDiv.getConjuntoFasesFin().getListaDatos().get(n), pTransicionDiv.getTIPO(), true);
					bLeft = true;

				}

				this.posYActual = (long)extremoIniTmp.getGlobalBounds().getY();
			}


			// The division node is passed as the start and the phase box as the end, so each
			// branch leaves the division node.
			pintarTransicion(pTransicionDiv, extremoFinTmp, extremoIniTmp);
		}








	}


	/**
	 * Finds or creates the union node (keyed by the end phase) and the start box above it, and
	 * draws the start-to-union segment. It then finds or creates the end box and draws the
	 * union-to-end segment only if no transition-less segment already joins those two graphics, so
	 * several incoming branches share one trailing segment. For example, a new union node at y=210
	 * gets a new start box at y=110 and a new end box at y=310.
	 */
	private void crearGraficoTransicionUni(TrTransicion pTransicionUni)
	{
		PNodoGrafico extremoFinTmp = null;
		PNodoGrafico extremoIniTmp = null;
		PNodoGrafico extremoUnionTmp = null;


		long xTmp = this.posXActual;
		long yTmp = this.posYActual;


		extremoUnionTmp = localizarGraficoFase(pTransicionUni.getFaseFin(), "U");

		// A union node that already exists is reused, and new branches simply attach to it.
		if (extremoUnionTmp == null)
		{

			if (localizarGraficoFase(pTransicionUni.getTrFaseIni(), "FA") == null)
			{

				// If the start box will also have to be created, a 200 gap leaves room for it 100
				// above the union node.
				yTmp = this.posYActual + this.DISTANCIA_VERTICAL_ENTRE_GRAFICOS * 2;

			}

			else
			{
				yTmp = this.posYActual + this.DISTANCIA_VERTICAL_ENTRE_GRAFICOS;
			}



			while (intersectaConAlgunGrafico(xTmp, yTmp, this.ANCHO_GRAFICO_FASE, this.ALTO_GRAFICO_FASE))
			{
				xTmp += this.DISTANCIA_HORIZONTAL_ENTRE_GRAFICOS;
			}

			extremoUnionTmp = crearGraficoExtremo(xTmp, yTmp, pTransicionUni.getFaseFin(), pTransicionUni.getTIPO(), false);

		}


		this.posXActual = (long)extremoUnionTmp.getGlobalBounds().getX();
		this.posYActual = (long)extremoUnionTmp.getGlobalBounds().getY();







		xTmp = this.posXActual;
		yTmp = this.posYActual;

		extremoIniTmp = localizarGraficoFase(pTransicionUni.getTrFaseIni(), "FA");

		if (extremoIniTmp == null)
		{

			// The start box goes above the union node. The cursor then moves to it, so the end box
			// below is placed relative to the start box.
			yTmp = this.posYActual - this.DISTANCIA_VERTICAL_ENTRE_GRAFICOS;


			while (intersectaConAlgunGrafico(xTmp, yTmp, this.ANCHO_GRAFICO_FASE, this.ALTO_GRAFICO_FASE))
			{
				xTmp += this.DISTANCIA_HORIZONTAL_ENTRE_GRAFICOS;
			}

			extremoIniTmp = crearGraficoExtremo(xTmp, yTmp, pTransicionUni.getTrFaseIni(), pTransicionUni.getTIPO(), true);

		}

		this.posXActual = (long)extremoIniTmp.getGlobalBounds().getX();
		this.posYActual = (long)extremoIniTmp.getGlobalBounds().getY();


		xTmp = this.posXActual;
		yTmp = this.posYActual;


		pintarTransicion(pTransicionUni, extremoIniTmp, extremoUnionTmp);






		extremoFinTmp = localizarGraficoFase(pTransicionUni.getFaseFin(), "FA");

		if (extremoFinTmp == null)
		{
			// 200 below the start box, which is normally 100 below the union node.
			yTmp = this.posYActual + this.DISTANCIA_VERTICAL_ENTRE_GRAFICOS * 2;


			while (intersectaConAlgunGrafico(xTmp, yTmp, this.ANCHO_GRAFICO_FASE, this.ALTO_GRAFICO_FASE))
			{
				xTmp += this.DISTANCIA_HORIZONTAL_ENTRE_GRAFICOS;
			}

			// TIPO "U" with the start flag set makes crearGraficoExtremo create an "FA" box.
			extremoFinTmp = crearGraficoExtremo(xTmp, yTmp, pTransicionUni.getFaseFin(), pTransicionUni.getTIPO(), true);
		}


		this.posXActual = (long)extremoFinTmp.getGlobalBounds().getX();
		this.posYActual = (long)extremoFinTmp.getGlobalBounds().getY();


		// pintarTransicion leaves union-to-phase segments without a transition, so this lookup
		// finds one drawn for an earlier branch and skips a duplicate.
		if (localizarGraficoTransicion(extremoUnionTmp.getTrFaseGrAsociada().getID(), extremoFinTmp.getTrFaseGrAsociada().getID()) == null)
		{
			pintarTransicion(pTransicionUni, extremoUnionTmp, extremoFinTmp);
		}




	}



	/**
	 * Builds one line between two existing endpoints. A TrTransicionGr gets a fresh GeneradorID
	 * id, the model transition (none for a union-to-phase segment), both endpoints' TrFaseGr and
	 * the DDP. Two vertices are placed at the endpoint centres, ordered 1 and 2. The result is
	 * wrapped in a TransicionPNode, added to the layer and its bounds recomputed. It fires no
	 * listener and does not touch the diagram's transition sets.
	 */
	public void pintarTransicion(TrTransicion pTransicionApintar, PNodoGrafico extremoIniTmp, PNodoGrafico extremoFinTmp)
	{
		String strIdAux = null;



		// Each TrTransicionGr and each vertex gets its own id from GeneradorID.
		strIdAux = String.valueOf(GeneradorID.getID());

		transicionGrActivo = new TrTransicionGr();

		transicionGrActivo.setID(new BigDecimal(strIdAux));





		// A segment leaving a union node for a phase box is shared by every branch of the union,
		// so it carries no single transition.
		if (extremoIniTmp instanceof UnionPNode &&
			extremoFinTmp instanceof FasePNode)
		{
			transicionGrActivo.setTransicion(null);
		}
		else
			transicionGrActivo.setTransicion(pTransicionApintar);

		transicionGrActivo.setGraficoExtremoInicial(extremoIniTmp.getTrFaseGrAsociada());
		transicionGrActivo.setGraficoExtremoFinal(extremoFinTmp.getTrFaseGrAsociada());





		transicionGrActivo.setDefProcGr(diagrama.getDDP());



		nodoIniTransi = new TrNodoGr();

		strIdAux = String.valueOf(GeneradorID.getID());

		nodoIniTransi.setNOTGID(new BigDecimal(strIdAux));
		// Vertices sit at the rounded centre of the endpoint's global bounds. For example, bounds
		// (100,200,100,30) give (150,215).
		nodoIniTransi.setX(Long.parseLong(String.valueOf(Math.round(extremoIniTmp.getGlobalBounds().getCenterX()))));
		nodoIniTransi.setY(Long.parseLong(String.valueOf(Math.round(extremoIniTmp.getGlobalBounds().getCenterY()))));
		// The order puts the start vertex first and the end vertex second.
		nodoIniTransi.setOrden(1);

		transicionGrActivo.addVertice(nodoIniTransi);


		nodoFinTransi = new TrNodoGr();

		strIdAux = String.valueOf(GeneradorID.getID());

		nodoFinTransi.setNOTGID(new BigDecimal(strIdAux));
		nodoFinTransi.setX(Long.parseLong(String.valueOf(Math.round(extremoFinTmp.getGlobalBounds().getCenterX()))));
		nodoFinTransi.setY(Long.parseLong(String.valueOf(Math.round(extremoFinTmp.getGlobalBounds().getCenterY()))));
		nodoFinTransi.setOrden(2);

		transicionGrActivo.addVertice(nodoFinTransi);


		// The node's endpoints are set before notificarCreacionAExtremos runs.
		pNodoTr = new TransicionPNode(transicionGrActivo, this);
		pNodoTr.setPNodoGraficoFaseIni(extremoIniTmp);
		pNodoTr.setPNodoGraficoFaseFin(extremoFinTmp);
		pNodoTr.notificarCreacionAExtremos();

		this.getLayer().addChild(pNodoTr);



		pNodoTr.readaptarBounds();
	}





	/**
	 * Creates a phase box for an existing TrFaseGr and places it 10 units inside the top-left of
	 * the visible view. It then fires a GraficoGeneradoDisponible event with code 1. It does not
	 * go through graficoGenerado or add anything to the model sets.
	 */
	public PNodoGrafico crearGraficoDeFase(TrFaseGr faseGr)
	{
		FasePNode nodoFase = new FasePNode(faseGr, this);
		this.getLayer().addChild(nodoFase);



		// Placement uses the camera's view bounds, so the box appears where the user is currently
		// looking.
		nodoFase.setX(this.getCamera().getViewBounds().getX() + 10);
		nodoFase.setY(this.getCamera().getViewBounds().getY() + 10);



		// Code 1 marks a phase, the same code that graficoModificado uses.
		fireObtenerGraficoGeneradoDisponible(new GraficoGeneradoDisponibleEvent(nodoFase, 1));

		return (PNodoGrafico)nodoFase;
	}





	/**
	 * Creates one endpoint at (posX, posY) with a fresh graphic id. The transition TIPO and the
	 * start flag choose its type. An "FA" box of 100x30 is made for "N", for the start of "F", "D"
	 * and "U", and for the end of "I", "EN" and "ES". In every other case a round node whose type
	 * equals TIPO is made at 50x50. An unrecognised TIPO passes through unchanged at 50x50.
	 */
	public PNodoGrafico crearGraficoExtremo(long posX, long posY, TrFase extremo, String strTipo, boolean bExtremoDeInicio)
	{
		TrFaseGr faseGr = new TrFaseGr();

		long anchoGrafico = this.ANCHO_GRAFICO_ESFERAS;
		long altoGrafico = this.ALTO_GRAFICO_ESFERAS;

		String strId = null;
		strId = String.valueOf(GeneradorID.getID());
		faseGr.setID(new BigDecimal(strId));

		// strTipo is reassigned to the graphic type that CreadorExtremoTransicion expects.
		if (strTipo.equals("N"))
		{
			strTipo = "FA";
			anchoGrafico = this.ANCHO_GRAFICO_FASE;
			altoGrafico = this.ALTO_GRAFICO_FASE;
		}

		else if (strTipo.equals("I"))
		{
			if (bExtremoDeInicio)
				strTipo = "I";

			else
			{
				strTipo = "FA";
				anchoGrafico = this.ANCHO_GRAFICO_FASE;
				altoGrafico = this.ALTO_GRAFICO_FASE;
			}

		}

		else if (strTipo.equals("F"))
		{
			if (bExtremoDeInicio)
			{
				strTipo = "FA";
				anchoGrafico = this.ANCHO_GRAFICO_FASE;
				altoGrafico = this.ALTO_GRAFICO_FASE;
			}

			else
				strTipo = "F";
		}


		else if (strTipo.equals("EN"))
		{
			if (bExtremoDeInicio)
				strTipo = "EN";
			else
			{
				strTipo = "FA";
				anchoGrafico = this.ANCHO_GRAFICO_FASE;
				altoGrafico = this.ALTO_GRAFICO_FASE;
			}
		}

		else if (strTipo.equals("ES"))
		{
			if (bExtremoDeInicio)
				strTipo = "ES";
			else
			{
				strTipo = "FA";
				anchoGrafico = this.ANCHO_GRAFICO_FASE;
				altoGrafico = this.ALTO_GRAFICO_FASE;
			}
		}

		else if (strTipo.equals("D"))
		{
			if (bExtremoDeInicio)
			{
				strTipo = "FA";
				anchoGrafico = this.ANCHO_GRAFICO_FASE;
				altoGrafico = this.ALTO_GRAFICO_FASE;
			}

			else
				strTipo = "D";
		}


		else if (strTipo.equals("U"))
		{
			if (bExtremoDeInicio)
			{
				strTipo = "FA";
				anchoGrafico = this.ANCHO_GRAFICO_FASE;
				altoGrafico = this.ALTO_GRAFICO_FASE;
			}

			else
				strTipo = "U";
		}



		// The stored position and size are the values used to build the node.
		faseGr.setX(posX);
		faseGr.setY(posY);
		faseGr.setAncho(anchoGrafico);
		faseGr.setAlto(altoGrafico);
		faseGr.setDefProcGr(this.getDiagrama().getDDP());


		if (extremo != null)
		{
			BigDecimal faseID = extremo.getFASEID();
			// The graphic is linked to the instance held in the diagram's phase set, looked up by
			// FASEID, rather than to the object passed in.
			faseGr.setTrFase((TrFase)diagrama.getFasesInvolucradas().obtenerDato(faseID));
		}

		// The factory may return null, in which case nothing is added and null is returned. The
		// layout callers go on to read the result's bounds.
		PNodoGrafico extremoCreado = CreadorExtremoTransicion.crearExtremo(faseGr, strTipo, this);


		// The node goes onto the layer of the diagram's own canvas, which is not necessarily this
		// canvas.
		if (extremoCreado != null)
			this.diagrama.getCanvas().getLayer().addChild(extremoCreado);



		return extremoCreado;

	}




	/**
	 * Removes one graphic from this canvas. Nodes outside the layer's subtree are ignored. It also
	 * removes the post-its attached to an endpoint and clears the extended tooltips of image
	 * children of phases and lines. It then fires GraficoEliminado with code 2, 1 or 9. The model
	 * is left untouched.
	 */
	public void eliminarPNodoGrafico(PNode pNodoAEliminar)
	{
		if (this.getLayer() == null)
			return;

		if (pNodoAEliminar == null)
			return;


		// getAllNodes covers the layer and all its descendants.
		if (this.getLayer().getAllNodes() != null)
		{
			if (!this.getLayer().getAllNodes().contains(pNodoAEliminar))
			{
				return;

			}
		}


		this.getLayer().removeChild(pNodoAEliminar);

		// Attached post-its are layer children in their own right, so they have to be removed
		// separately.
		if (pNodoAEliminar instanceof PNodoGrafico)
		{
			ArrayList arrPostItAux = ((PNodoGrafico)pNodoAEliminar).getListaPostIt();

			PostItPNode postItAux = null;

			if (arrPostItAux != null)
			{
				for (int i = 0;i < arrPostItAux.size();i++)
				{
					postItAux = (PostItPNode)arrPostItAux.get(i);
					this.getLayer().removeChild(postItAux);

				}
			}
		}


		// Extended tooltips opened by icons inside the node are cleared.
		if (pNodoAEliminar instanceof FasePNode)
		{
			FasePNode faseAux = (FasePNode)pNodoAEliminar;


			for (int n = 0;n < faseAux.getChildrenCount();n++)
			{
				if (faseAux.getChild(n) instanceof ImagenPNode)
					((ImagenPNode)faseAux.getChild(n)).eliminarToolTipExtendido();
			}
		}

		if (pNodoAEliminar instanceof TransicionPNode)
		{
			TransicionPNode transiAux = (TransicionPNode)pNodoAEliminar;


			for (int n = 0;n < transiAux.getChildrenCount();n++)
			{
				if (transiAux.getChild(n) instanceof ImagenPNode)
					((ImagenPNode)transiAux.getChild(n)).eliminarToolTipExtendido();
			}
		}



		// Only lines, phases and post-its produce an event. Round nodes are removed silently.
		if (pNodoAEliminar instanceof TransicionPNode)
		{
			fireObtenerGraficoEliminado(new GraficoEliminadoEvent(pNodoAEliminar, 2));
		}

		else if (pNodoAEliminar instanceof FasePNode)
		{
			fireObtenerGraficoEliminado(new GraficoEliminadoEvent(pNodoAEliminar, 1));
		}


		else if (pNodoAEliminar instanceof PostItPNode)
		{
			fireObtenerGraficoEliminado(new GraficoEliminadoEvent(pNodoAEliminar, 9));
		}

	}


	/**
	 * The superclass's handler wins. Otherwise the active creation handler is returned in a fixed
	 * order, so creation handlers also serve the selection-based commands. The pick handler is
	 * never returned.
	 */
	public PBasicInputEventHandler getSelectionEventHandler()
	{
		if (super.getSelectionEventHandler() != null)
		{
			return super.getSelectionEventHandler();
		}

		if (transEvent != null)
			return transEvent;

		if (transEventDivision != null)
			return transEventDivision;

		if (transEventUnion != null)
			return transEventUnion;

		if (transEventEvento != null)
			return transEventEvento;

		if (transEventFin != null)
			return transEventFin;

		if (crearGrFaseEvent != null)
			return crearGrFaseEvent;

		if (crearPostItEvent != null)
			return crearPostItEvent;

		return null;

	}



	/**
	 * Centres the layout cursor horizontally with y at 10. For example, a camera 800 wide gives x
	 * = 400 - 50 = 350.
	 */
	public void inicializarCoordenadas()
	{
		long xCentro;

		// The width is cast to long before the division, so 801.6 becomes 801 and then 400.
		xCentro = (long)getCamera().getBounds().getWidth() / 2;

		posXActual = xCentro - this.ANCHO_GRAFICO_FASE / 2;
		posYActual = 10;
	}



	/**
	 * Tests every endpoint node on the layer with the rectangle, using the node's own intersects
	 * method.
	 */
	public boolean intersectaConAlgunGrafico(Rectangle2D.Double evaluarRec)
	{
		if (evaluarRec == null)
			return false;

		if (this.getLayer() == null)
			return false;

		PNodoGrafico pNodo = null;
		PLayer lyr = this.getLayer();
		for (int i = 0;i < lyr.getChildrenCount();i++)
		{
			if (lyr.getChild(i) instanceof PNodoGrafico)
			{
				pNodo = (PNodoGrafico)lyr.getChild(i);

				if (pNodo.intersects(evaluarRec))
				{
					return true;
				}
			}
		}

		return false;

	}



	/**
	 * Builds a rectangle from the parameters and compares it with the global bounds of every
	 * endpoint on the layer. Lines, tooltips and other non-endpoint children are ignored. The
	 * layout loops step sideways while this returns true.
	 */
	public boolean intersectaConAlgunGrafico(long paramX, long paramY, long paramAncho, long paramAlto)
	{
		if (this.getLayer() == null)
			return false;

		Rectangle2D.Double rectEvaluar = new Rectangle2D.Double(paramX, paramY, paramAncho, paramAlto);

		PNodoGrafico pNodo = null;
		PLayer lyr = this.getLayer();
		for (int i = 0;i < lyr.getChildrenCount();i++)
		{
			if (lyr.getChild(i) instanceof PNodoGrafico)
			{
				pNodo = (PNodoGrafico)lyr.getChild(i);

				// Rectangle2D.intersects needs overlapping interiors. A candidate at
				// (350,110,100,30) only touching a node whose top is at y=140 does not count.
				if (rectEvaluar.intersects(pNodo.getGlobalBounds().getX(), pNodo.getGlobalBounds().getY(),
					pNodo.getGlobalBounds().getWidth(), pNodo.getGlobalBounds().getHeight()))
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Blocks the calling thread. An interruption is printed and ends the wait early.
	 */
	public void esperarDurante(long nMilisegundos)
	{
		try
		{
			Thread.sleep(nMilisegundos);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}


	/**
	 * Highlights a node. EFECTO_COLOR_FIJO sets a red background and repaints the camera.
	 * EFECTO_PARPADEO reads the current colour of the chosen part (fill, text or border) and
	 * starts a PParpadeoActivity for nDuracion, alternating with ModelaUI.colorSeleccion. Any
	 * other nTipo, or a null node, does nothing.
	 */
	public void aplicarEstilo(RepGraficaNodo nodoAfectado, int nTipo, long nDuracion, int pAplicarA)
	{

		if (nodoAfectado == null)
			return;

		// The red background stays until something else changes the colour.
		if (nTipo == EFECTO_COLOR_FIJO)
		{
			nodoAfectado.setColorFondo(Color.red);

			this.getCamera().repaint();
		}

		else if (nTipo == EFECTO_PARPADEO)
		{
			Color colorAux = null;

			// If pAplicarA matches none of the three targets, colorAux stays null and is passed on
			// as is.
			if (pAplicarA == PParpadeoActivity.APLICAR_A_RELLENO)
				colorAux = nodoAfectado.getColorFondo();

			else if (pAplicarA == PParpadeoActivity.APLICAR_A_TEXTO)
				colorAux = nodoAfectado.getColorTexto();

			else if (pAplicarA == PParpadeoActivity.APLICAR_A_BORDE)
				colorAux = nodoAfectado.getColorBorde();


			// The activity is built with nDuracion and then started through efectoParpadeo with
			// this canvas.
			PParpadeoActivity efecto = new PParpadeoActivity(nDuracion);

			efecto.efectoParpadeo(
				this,
				nodoAfectado,
				ModelaUI.colorSeleccion,
				colorAux,
				pAplicarA);

		}

	}


	/**
	 * Finishes and removes every blink activity whose nodoEnAccion is the given node. The result
	 * is always true.
	 */
	public boolean eliminarEstilo(RepGraficaNodo nodoAfectado)
	{
		PActivityScheduler manejaActivities = this.getRoot().getActivityScheduler();

		for (int n = 0;n < manejaActivities.getActivitiesReference().size();n++)
		{
			if (manejaActivities.getActivitiesReference().get(n) instanceof PParpadeoActivity)
			{
				if (((PParpadeoActivity)manejaActivities.getActivitiesReference().get(n)).nodoEnAccion != null)
				{
					if (((PParpadeoActivity)manejaActivities.getActivitiesReference().get(n)).nodoEnAccion == nodoAfectado)
					{
						((PParpadeoActivity)manejaActivities.getActivitiesReference().get(n)).activityFinished();
						manejaActivities.removeActivity(
							(PParpadeoActivity)manejaActivities.getActivitiesReference().get(n));
					}
				}
			}

		}

		return true;
	}


	/**
	 * Moves the camera with an animation lasting delayDesplazamientoVista, then repaints.
	 * VISTA_EXTENSION_TOTAL ignores extensionVista and frames every layer. An unknown tipoVista
	 * only repaints.
	 */
	public void aplicarVista(int tipoVista, long delayDesplazamientoVista, Rectangle2D extensionVista)
	{
		switch (tipoVista)
		{
			case VISTA_EXTENSION_TOTAL:

				// The union of all layers' full bounds frames the whole drawing.
				PBounds boundsTotal = this.getCamera().getUnionOfLayerFullBounds();
				this.getCamera().animateViewToCenterBounds(boundsTotal, true, delayDesplazamientoVista);

				break;

			case VISTA_ZOOM_OBJETO:

				this.getCamera().animateViewToCenterBounds(extensionVista, true, delayDesplazamientoVista);

				break;

			case VISTA_ZOOM_OBJETO_BIS:

				this.getCamera().animateViewToCenterBounds(extensionVista, true, delayDesplazamientoVista);

				break;

			case VISTA_PRESERVAR_EXTENSION:

				// The false flag recentres without rescaling, so the current zoom is kept.
				this.getCamera().animateViewToCenterBounds(extensionVista, false, delayDesplazamientoVista);

				break;

		}

		this.repaint();
	}



	/**
	 * Calls activityFinished on every blink activity, then clears the scheduler completely, which
	 * also drops any other activity. The result is always true.
	 */
	public boolean eliminarActivities()
	{
		PActivityScheduler manejaActivities = this.getRoot().getActivityScheduler();

		for (int n = 0;n < manejaActivities.getActivitiesReference().size();n++)
		{

			if (manejaActivities.getActivitiesReference().get(n) instanceof PParpadeoActivity)
			{
				((PParpadeoActivity)manejaActivities.getActivitiesReference().get(n)).activityFinished();
			}
		}

		// Runs after every blink has been finished.
		manejaActivities.removeAllActivities();

		return true;
	}





	/**
	 * Lists the graphics that make up one transition so they can be highlighted or framed. Any
	 * lookup failure gives null. Normal, event and end transitions give [start, end, line]. A
	 * union gives [line, start, union node, end phase after the union, trailing segment]. A
	 * division gives [start, line, division node], then each branch line followed by its end box.
	 * Any other TIPO gives null.
	 */
	public ArrayList obtenerGraficosRelacionados(TrTransicion transiAEnfocar)
	{
		if (transiAEnfocar == null)
			return null;

		ArrayList listaNodosGraficos = null;
		TransicionPNode graficoTransi = null;
		TransicionPNode graficoTransiUni = null;
		TransicionPNode graficoTransiDiv = null;
		PNodoGrafico graficoFaseIni = null;
		PNodoGrafico graficoFaseFin = null;
		PNodoGrafico graficoNodoUni = null;
		PNodoGrafico graficoNodoDiv = null;


		// These five kinds are single lines between two endpoints.
		if (transiAEnfocar.getTIPO().equals("N") ||
			transiAEnfocar.getTIPO().equals("I") ||
			transiAEnfocar.getTIPO().equals("EN") ||
			transiAEnfocar.getTIPO().equals("ES") ||
			transiAEnfocar.getTIPO().equals("F"))
		{
			graficoTransi = this.localizarGraficoTransicion(transiAEnfocar);

			if (graficoTransi == null)
				return null;

			if (graficoTransi.getPNodoGraficoFaseIni() != null &&
				graficoTransi.getPNodoGraficoFaseIni().getTrFaseGrAsociada() != null)
				graficoFaseIni = this.localizarGraficoFase(
					graficoTransi.getPNodoGraficoFaseIni().getTrFaseGrAsociada().getID());

			if (graficoTransi.getPNodoGraficoFaseFin() != null &&
				graficoTransi.getPNodoGraficoFaseFin().getTrFaseGrAsociada() != null)
				graficoFaseFin = this.localizarGraficoFase(
					graficoTransi.getPNodoGraficoFaseFin().getTrFaseGrAsociada().getID());


			if (graficoFaseIni == null || graficoFaseFin == null)
				return null;

			listaNodosGraficos = new ArrayList();
			listaNodosGraficos.add(graficoFaseIni);
			listaNodosGraficos.add(graficoFaseFin);
			listaNodosGraficos.add(graficoTransi);
		}


		else if (transiAEnfocar.getTIPO().equals("U"))
		{
			// The union line found here is the branch from its start phase into the union node.
			graficoTransi = this.localizarGraficoTransicion(transiAEnfocar);

			if (graficoTransi == null)
				return null;

			if (graficoTransi.getPNodoGraficoFaseIni() != null &&
				graficoTransi.getPNodoGraficoFaseIni().getTrFaseGrAsociada() != null)
				graficoFaseIni = this.localizarGraficoFase(
					graficoTransi.getPNodoGraficoFaseIni().getTrFaseGrAsociada().getID());

			if (graficoTransi.getPNodoGraficoFaseFin() != null &&
				graficoTransi.getPNodoGraficoFaseFin().getTrFaseGrAsociada() != null)
				graficoNodoUni = this.localizarGraficoFase(
					graficoTransi.getPNodoGraficoFaseFin().getTrFaseGrAsociada().getID());

			// The trailing segment out of the union node leads to the final phase.
			if (graficoNodoUni != null && graficoNodoUni.getTrFaseGrAsociada() != null)
			{
				graficoTransiUni = this.localizarGraficoTransicionFinalDeUnion(
					graficoNodoUni.getTrFaseGrAsociada().getID());
			}


			if (graficoTransiUni != null && graficoTransiUni.getPNodoGraficoFaseFin() != null &&
				graficoTransiUni.getPNodoGraficoFaseFin().getTrFaseGrAsociada() != null)
			{
				graficoFaseFin = this.localizarGraficoFase(
					graficoTransiUni.getPNodoGraficoFaseFin().getTrFaseGrAsociada().getID());
			}


			// A union whose trailing segment or final phase is not drawn yields null.
			if (graficoFaseIni == null || graficoFaseFin == null || graficoNodoUni == null)
				return null;

			listaNodosGraficos = new ArrayList();
			listaNodosGraficos.add(graficoTransi);
			listaNodosGraficos.add(graficoFaseIni);
			listaNodosGraficos.add(graficoNodoUni);
			listaNodosGraficos.add(graficoFaseFin);
			if (graficoTransiUni != null)
			{
				listaNodosGraficos.add(graficoTransiUni);
			}

		}

		else if (transiAEnfocar.getTIPO().equals("D"))
		{
			// The line found here is the one entering the division node, since branch lines carry
			// the same transition but the first match in child order is returned.
			graficoTransi = this.localizarGraficoTransicion(transiAEnfocar);

			if (graficoTransi == null)
				return null;

			if (graficoTransi.getPNodoGraficoFaseIni() != null &&
				graficoTransi.getPNodoGraficoFaseIni().getTrFaseGrAsociada() != null)
				graficoFaseIni = this.localizarGraficoFase(
					graficoTransi.getPNodoGraficoFaseIni().getTrFaseGrAsociada().getID());

			if (graficoTransi.getPNodoGraficoFaseFin() != null &&
				graficoTransi.getPNodoGraficoFaseFin().getTrFaseGrAsociada() != null)
				graficoNodoDiv = this.localizarGraficoFase(
					graficoTransi.getPNodoGraficoFaseFin().getTrFaseGrAsociada().getID());



			if (graficoFaseIni == null || graficoNodoDiv == null)
				return null;

			listaNodosGraficos = new ArrayList();
			listaNodosGraficos.add(graficoFaseIni);
			listaNodosGraficos.add(graficoTransi);
			listaNodosGraficos.add(graficoNodoDiv);



			// This list also includes the incoming line, since it too ends at a "D" node. The test
			// below keeps only the lines that start at the division node.
			ArrayList arrRamificaciones = localizarGraficosTransicionRelacionados(graficoNodoDiv.getTrFaseGrAsociada().getID(), "D");

			if (arrRamificaciones != null)
			{
				for (int n = 0;n < arrRamificaciones.size();n++)
				{
					graficoTransiDiv = (TransicionPNode)arrRamificaciones.get(n);

					// For each branch, the line is added and then its end box when the box can be
					// found.
					if (graficoTransiDiv.getPNodoGraficoFaseIni() != null &&
						graficoTransiDiv.getPNodoGraficoFaseIni() instanceof DivisionPNode)
					{
						listaNodosGraficos.add(graficoTransiDiv);

						if (graficoTransiDiv.getPNodoGraficoFaseFin() != null &&
							graficoTransiDiv.getPNodoGraficoFaseFin().getTrFaseGrAsociada() != null)
							graficoFaseFin = this.localizarGraficoFase(
								graficoTransiDiv.getPNodoGraficoFaseFin().getTrFaseGrAsociada().getID());

						if (graficoFaseFin != null)
							listaNodosGraficos.add(graficoFaseFin);
					}
				}
			}
		}

		return listaNodosGraficos;
	}


	/**
	 * Returns the bounding box of all rectangles with a 10-unit margin on each side. For example,
	 * (0,0,10,10) and (50,20,10,10) give west 0, east 60, north 0, south 30, and so
	 * (-10,-10,80,50). An empty list gives (-10,-10,20,20), and every element must be a
	 * Rectangle2D.
	 */
	public java.awt.geom.Rectangle2D calcularExtension(ArrayList listadoRecs)
	{
		if (listadoRecs == null)
			return null;

		double norte = 0;
		double sur = 0;
		double este = 0;
		double oeste = 0;

		for (int indiceRec = 0;indiceRec < listadoRecs.size();indiceRec++)
		{
			// The first rectangle seeds all four edges, so values of 0 never leak into the result.
			if (indiceRec == 0)
			{
				norte = ((Rectangle2D)listadoRecs.get(indiceRec)).getMinY();
				sur = ((Rectangle2D)listadoRecs.get(indiceRec)).getMaxY();
				oeste = ((Rectangle2D)listadoRecs.get(indiceRec)).getMinX();
				este = ((Rectangle2D)listadoRecs.get(indiceRec)).getMaxX();
			}

			else
			{
				if (((Rectangle2D)listadoRecs.get(indiceRec)).getMinY() < norte)
				{
					norte = ((Rectangle2D)listadoRecs.get(indiceRec)).getMinY();
				}

				if (((Rectangle2D)listadoRecs.get(indiceRec)).getMaxY() > sur)
				{
					sur = ((Rectangle2D)listadoRecs.get(indiceRec)).getMaxY();
				}


				if (((Rectangle2D)listadoRecs.get(indiceRec)).getMinX() < oeste)
				{
					oeste = ((Rectangle2D)listadoRecs.get(indiceRec)).getMinX();
				}


				if (((Rectangle2D)listadoRecs.get(indiceRec)).getMaxX() > este)
				{
					este = ((Rectangle2D)listadoRecs.get(indiceRec)).getMaxX();
				}
			}
		}

		// Starting at west-10 with width east+20-west puts the right edge at east+10. The same
		// holds for the bottom edge.
		Rectangle2D.Double recFinal = new Rectangle2D.Double(oeste - 10, norte - 10, (este + 20) - oeste, (sur + 20) - norte);

		return recFinal;
	}



	/**
	 * Asks the diagram which metafase to assign, then sets it on the TrFase of every selected
	 * phase box and repaints each box. It needs a diagram and a non-empty selection, and stops if
	 * no metafase is chosen.
	 */
	public void asignarMetafase()
	{
		if (diagrama == null)
			return;

		if (this.getSelectionEventHandler() == null)
			return;

		if (!(this.getSelectionEventHandler() instanceof PSelectionEventHandler))
			return;

		if (((PSelectionEventHandler)this.getSelectionEventHandler()).getSelection() == null)
			return;

		if (((PSelectionEventHandler)this.getSelectionEventHandler()).getSelection().size() < 1)
			return;

		TrMetafase metaSelec = diagrama.seleccionarMetafaseAasignar();

		if (metaSelec == null)
			return;

		ArrayList graficosSel = obtenerGraficosSeleccionados(1);

		if (graficosSel == null)
			return;

		if (graficosSel.size() < 1)
			return;

		FasePNode grFaseAux = null;
		for (int n = 0;n < graficosSel.size();n++)
		{
			grFaseAux = (FasePNode)graficosSel.get(n);

			// The selected boxes must each have a TrFaseGr with a TrFase.
			grFaseAux.getTrFaseGrAsociada().getTrFase().setMETAFASE(metaSelec);
			grFaseAux.repaint();

		}

		// One modified event is fired, carrying only the last phase processed.
		if (grFaseAux != null)
			this.fireObtenerGraficoModificado(new GraficoModificadoEvent(grFaseAux, 1));


	}




	/**
	 * Opens the properties view for the selected phases (code 1) or transitions (code 2).
	 * Duplicate model objects are gathered only once, because contains uses equals. The collection
	 * is passed to the diagram as a ConjuntoDatos. The method needs a diagram, a
	 * PSelectionEventHandlerEx with a non-empty selection and a mode other than
	 * ACCION_SEL_LIMITADA. Other codes only repaint.
	 */
	public void propiedadesGraficosSelec(int nTipoGrafico)
	{
		if (diagrama == null)
			return;

		if (this.getSelectionEventHandler() == null)
			return;

		// Only the extended selection handler is accepted here, although the selection is then
		// read through the PSelectionEventHandler type.
		if (!(this.getSelectionEventHandler() instanceof PSelectionEventHandlerEx))
			return;

		if (((PSelectionEventHandler)this.getSelectionEventHandler()).getSelection() == null)
			return;

		if (((PSelectionEventHandler)this.getSelectionEventHandler()).getSelection().size() < 1)
			return;

		// Limited selection mode never opens properties from the canvas.
		if (this.getAccionActual() == AccionPCanvas.ACCION_SEL_LIMITADA)
			return;

		ArrayList graficosSel = obtenerGraficosSeleccionados(nTipoGrafico);

		if (graficosSel == null)
			return;

		if (graficosSel.size() < 1)
			return;

		ArrayList elementosSelec = new ArrayList();
		ConjuntoDatos listaFiltrada = new ConjuntoDatos();


		if (nTipoGrafico == 1)
		{
			FasePNode grFaseAux = null;
			for (int n = 0;n < graficosSel.size();n++)
			{
				grFaseAux = (FasePNode)graficosSel.get(n);


				if (grFaseAux.getTrFaseGrAsociada() != null &&
					grFaseAux.getTrFaseGrAsociada().getTrFase() != null)
				{
					// Two boxes of the same phase contribute that phase once.
					if (!elementosSelec.contains(grFaseAux.getTrFaseGrAsociada().getTrFase()))
						elementosSelec.add(grFaseAux.getTrFaseGrAsociada().getTrFase());
				}
			}

			listaFiltrada.setListaDatos(elementosSelec);
			diagrama.mostrarPropiedadesSeleccion(listaFiltrada, nTipoGrafico);


			if (grFaseAux != null)
				this.fireObtenerGraficoModificado(new GraficoModificadoEvent(grFaseAux, 1));

		}

		else if (nTipoGrafico == 2)
		{
			TransicionPNode grTransiAux = null;
			for (int t = 0;t < graficosSel.size();t++)
			{
				grTransiAux = (TransicionPNode)graficosSel.get(t);


				if (grTransiAux.getTrTransicion() != null)
				{
					if (!elementosSelec.contains(grTransiAux.getTrTransicion()))
						elementosSelec.add(grTransiAux.getTrTransicion());
				}

				else
				{
					// Tramo final de una union: se recogen las transiciones que llegan al nodo de union
					if (grTransiAux.getPNodoGraficoFaseIni() == null)
						return;

					// A trailing segment with no start-node data ends the whole method, so no
					// dialog opens even for other selected lines.
					if (grTransiAux.getPNodoGraficoFaseIni().getTrFaseGrAsociada() == null)
						return;

					// A union's trailing segment has no transition of its own, so the transitions
					// arriving at its union node are edited instead.
					ArrayList transicionesRelacionadas = this.localizarGraficosTransicionUni(grTransiAux.getPNodoGraficoFaseIni().getTrFaseGrAsociada().getID());

					for (int nt = 0;nt < transicionesRelacionadas.size();nt++)
					{
						if (((TransicionPNode)transicionesRelacionadas.get(nt)).getTrTransicion() != null)
						{
							if (!elementosSelec.contains(((TransicionPNode)transicionesRelacionadas.get(nt)).getTrTransicion()))
								elementosSelec.add(((TransicionPNode)transicionesRelacionadas.get(nt)).getTrTransicion());
						}
					}
				}
			}

			listaFiltrada.setListaDatos(elementosSelec);
			diagrama.mostrarPropiedadesSeleccion(listaFiltrada, nTipoGrafico);

			// Labels are placed again because editing may have changed their text.
			this.actualizarEtiquetas();


			// As with phases, only the last selected line is reported as modified.
			if (grTransiAux != null)
				this.fireObtenerGraficoModificado(new GraficoModificadoEvent(grTransiAux, 2));

		}


		this.repaint();

	}



	/**
	 * Paints through an off-screen image, recreating it when the size changes. If createImage
	 * returns null (AWT does so for a component that cannot display yet), it paints straight into
	 * g instead. The background colour is read from configuration on every paint.
	 */
	public void paint(Graphics g)
	{
		// Reading the configured colour each time makes a configuration change take effect on the
		// next repaint.
		setBackground(ModelaConf.getColorFondoCanvas());

		boolean grafBufferEsNulo = false;

		Dimension d = this.getSize();
		if (d == null)
		{
			d = new Dimension();
		}

		// A size change invalidates the buffer graphics so a new image of the current size is
		// created below.
		if (imgBuff != null &&
			(imgBuff.getWidth(this) != d.getWidth() ||
			imgBuff.getHeight(this) != d.getHeight()))
		{
			graphBuffer = null;
		}

		if (graphBuffer == null)
		{
			imgBuff = this.createImage(d.width, d.height);
			if (imgBuff != null)
			{
				graphBuffer = imgBuff.getGraphics();
			}
		}

		// Falling back to the screen Graphics keeps painting working without a buffer.
		if (graphBuffer == null)
		{
			graphBuffer = g;
			grafBufferEsNulo = true;
		}

		// Clearing first stops Piccolo from drawing over the previous frame held in the reused
		// image.
		graphBuffer.clearRect(0, 0, d.width, d.height);

		super.paint(graphBuffer);

		if (!grafBufferEsNulo)
		{
			g.drawImage(imgBuff, 0, 0, this);
		}
		else
		{
			// The screen Graphics is not kept, so the next paint tries to create a buffer again.
			graphBuffer = null;
		}
	}


	/**
	 * update goes straight to paint, so any call to update produces the same buffered drawing.
	 */
	public void update(Graphics g)
	{
		paint(g);
	}


	/**
	 * Registration is synchronized and ignores a listener already present.
	 */
	public synchronized void addGraficoGeneradoDisponibleListener(GraficoGeneradoDisponibleListener l)
	{
		if (!graficoGeneradoDisponibleListeners.contains(l))
		{
			graficoGeneradoDisponibleListeners.add(l);
		}
	}

	public synchronized void removeGraficoGeneradoDisponibleListener(GraficoGeneradoDisponibleListener l)
	{
		graficoGeneradoDisponibleListeners.remove(l);
	}

	/**
	 * Dispatches to a snapshot of the listeners, so changes made during dispatch affect only later
	 * events.
	 */
	protected void fireObtenerGraficoGeneradoDisponible(GraficoGeneradoDisponibleEvent e)
	{

		List listeners = (List)graficoGeneradoDisponibleListeners.clone();
		int count = listeners.size();
		for (int i = 0;i < count;i++)
		{
			((GraficoGeneradoDisponibleListener)listeners.get(i)).obtenerGraficoGeneradoDisponible(e);
		}

	}



	public synchronized void addGraficoObtenidoDisponibleListener(GraficoObtenidoDisponibleListener l)
	{
		if (!graficoObtenidoDisponibleListeners.contains(l))
		{
			graficoObtenidoDisponibleListeners.add(l);
		}
	}

	public synchronized void removeGraficoObtenidoDisponibleListener(GraficoObtenidoDisponibleListener l)
	{
		graficoObtenidoDisponibleListeners.remove(l);
	}

	protected void fireObtenerGraficoObtenidoDisponible(GraficoObtenidoDisponibleEvent e)
	{

		List listeners = (List)graficoObtenidoDisponibleListeners.clone();
		int count = listeners.size();
		for (int i = 0;i < count;i++)
		{
			((GraficoObtenidoDisponibleListener)listeners.get(i)).obtenerGraficoObtenidoDisponible(e);
		}

	}



	public synchronized void addGraficoEliminadoListener(GraficoEliminadoListener l)
	{
		if (!graficoEliminadoListeners.contains(l))
		{
			graficoEliminadoListeners.add(l);
		}
	}

	public synchronized void removeGraficoEliminadoListener(GraficoEliminadoListener l)
	{
		graficoEliminadoListeners.remove(l);
	}

	protected void fireObtenerGraficoEliminado(GraficoEliminadoEvent e)
	{

		List listeners = (List)graficoEliminadoListeners.clone();
		int count = listeners.size();
		for (int i = 0;i < count;i++)
		{
			((GraficoEliminadoListener)listeners.get(i)).obtenerGraficoEliminado(e);
		}

	}



	public synchronized void addGraficoModificadoListener(GraficoModificadoListener l)
	{
		if (!graficoModificadoListeners.contains(l))
		{
			graficoModificadoListeners.add(l);
		}
	}

	public synchronized void removeGraficoModificadoListener(GraficoModificadoListener l)
	{
		graficoModificadoListeners.remove(l);
	}

	protected void fireObtenerGraficoModificado(GraficoModificadoEvent e)
	{

		List listeners = (List)graficoModificadoListeners.clone();
		int count = listeners.size();
		for (int i = 0;i < count;i++)
		{
			((GraficoModificadoListener)listeners.get(i)).obtenerGraficoModificado(e);
		}

	}


	/**
	 * Opens the actions dialog for one transition. The transition's procedure entry is looked up
	 * by its ID and created through add when missing. The dialog receives the diagram's actions
	 * and that entry's current actions. The entry is returned, or null when no diagram is set, in
	 * which case the dialog opens without data.
	 */
	public TrTransicionDefProcedimiento mostrarAccionTransicion(TrTransicion transicion)
	{
		TrTransicionDefProcedimiento transicionDefProc = null;
		MantenimientoAccionTransicionJDialog mttoAccionTrans = new MantenimientoAccionTransicionJDialog();

		if (diagrama != null)
		{
			mttoAccionTrans.setGrafico(diagrama);

			// The entry is found first and added only when absent, so it is not duplicated.
			transicionDefProc = diagrama.getTransicionesDelProcInvolucradas().getTransicionDefProcedimiento(transicion.getID());

			if (transicionDefProc == null)
				transicionDefProc = diagrama.getTransicionesDelProcInvolucradas().add(transicion);

			mttoAccionTrans.setAccionesInvolucradas(diagrama.getAccionesInvolucradas());
			mttoAccionTrans.setTransicionDefProc(transicionDefProc);

			mttoAccionTrans.inicializarListaElementos(transicionDefProc.getConjuntoAccionTransicion());
		}

		// Selection is switched off before showing. The centring call with null places the dialog
		// relative to the screen rather than the canvas.
		mttoAccionTrans.activarSeleccion(false);
		mttoAccionTrans.setLocationRelativeTo(null);

		// In limited selection mode the dialog is told so before it shows.
		if (this.nAccion == AccionPCanvas.ACCION_SEL_LIMITADA)
			mttoAccionTrans.setDesdeSeleccionLimitada(true);

		mttoAccionTrans.setVisible(true);

		return transicionDefProc;
	}

	/**
	 * Same lookup-or-add pattern as mostrarAccionTransicion, but it shows the diagram's conditions
	 * and the entry's condition set.
	 */
	public TrTransicionDefProcedimiento mostrarCondicionTransicion(TrTransicion transicion)
	{
		TrTransicionDefProcedimiento transicionDefProc = null;
		MantenimientoCondicionTransicionJDialog mttoCondicionTrans = new MantenimientoCondicionTransicionJDialog();

		if (diagrama != null)
		{
			mttoCondicionTrans.setGrafico(diagrama);

			transicionDefProc = diagrama.getTransicionesDelProcInvolucradas().getTransicionDefProcedimiento(transicion.getID());

			if (transicionDefProc == null)
				transicionDefProc = diagrama.getTransicionesDelProcInvolucradas().add(transicion);

			mttoCondicionTrans.setCondicionesInvolucradas(diagrama.getCondicionesInvolucradas());
			mttoCondicionTrans.setTransicionDefProc(transicionDefProc);

			mttoCondicionTrans.inicializarListaElementos(transicionDefProc.getConjuntoCondicionTransicion());
		}

		mttoCondicionTrans.activarSeleccion(false);
		mttoCondicionTrans.setLocationRelativeTo(null);

		if (this.nAccion == AccionPCanvas.ACCION_SEL_LIMITADA)
			mttoCondicionTrans.setDesdeSeleccionLimitada(true);

		mttoCondicionTrans.setVisible(true);

		return transicionDefProc;
	}



	/**
	 * Same pattern for notices, using the diagram's notices and the entry's notice set.
	 */
	public TrTransicionDefProcedimiento mostrarAvisoTransicion(TrTransicion transicion)
	{
		TrTransicionDefProcedimiento transicionDefProc = null;
		MantenimientoAvisoTransicionJDialog mttoAvisoTrans = new MantenimientoAvisoTransicionJDialog();

		if (diagrama != null)
		{
			mttoAvisoTrans.setGrafico(diagrama);

			transicionDefProc = diagrama.getTransicionesDelProcInvolucradas().getTransicionDefProcedimiento(transicion.getID());

			if (transicionDefProc == null)
				transicionDefProc = diagrama.getTransicionesDelProcInvolucradas().add(transicion);

			mttoAvisoTrans.setAvisosInvolucrados(diagrama.getAvisosInvolucrados());
			mttoAvisoTrans.setTransicionDefProc(transicionDefProc);

			mttoAvisoTrans.inicializarListaElementos(transicionDefProc.getConjuntoAvisoTransicion());
		}

		mttoAvisoTrans.activarSeleccion(false);
		mttoAvisoTrans.setLocationRelativeTo(null);

		if (this.nAccion == AccionPCanvas.ACCION_SEL_LIMITADA)
			mttoAvisoTrans.setDesdeSeleccionLimitada(true);

		mttoAvisoTrans.setVisible(true);

		return transicionDefProc;
	}


	/**
	 * Same pattern for permission profiles. No list of the diagram's involved items is passed,
	 * only the entry's own profiles.
	 */
	public TrTransicionDefProcedimiento mostrarPermisoTransicion(TrTransicion transicion)
	{
		TrTransicionDefProcedimiento transicionDefProc = null;
		MantenimientoPerfilTransicionJDialog mttoPerfilTrans = new MantenimientoPerfilTransicionJDialog();

		if (diagrama != null)
		{
			mttoPerfilTrans.setGrafico(diagrama);

			transicionDefProc = diagrama.getTransicionesDelProcInvolucradas().getTransicionDefProcedimiento(transicion.getID());

			if (transicionDefProc == null)
				transicionDefProc = diagrama.getTransicionesDelProcInvolucradas().add(transicion);

			mttoPerfilTrans.setTransicionDefProc(transicionDefProc);
			mttoPerfilTrans.inicializarListaElementos(transicionDefProc.getConjuntoPerfilTransEvol());
		}

		mttoPerfilTrans.activarSeleccion(false);
		mttoPerfilTrans.setLocationRelativeTo(null);

		if (this.nAccion == AccionPCanvas.ACCION_SEL_LIMITADA)
			mttoPerfilTrans.setDesdeSeleccionLimitada(true);

		mttoPerfilTrans.setVisible(true);

		return transicionDefProc;

	}


	/**
	 * Opens the tasks-in-phase dialog at procedure level for one phase, with reordering disabled
	 * and the diagram's phase tasks as the list. Limited selection mode is passed on.
	 */
	public void mostrarTareaFaseDefProc(TrFase fase)
	{
		MantenimientoTareaEnFaseDefProcJDialog mttoTareaEnFaseDefProc = new MantenimientoTareaEnFaseDefProcJDialog();

		if (diagrama != null)
		{
			mttoTareaEnFaseDefProc.permitirOrdenar(false);

			mttoTareaEnFaseDefProc.setGrafico(diagrama);
			mttoTareaEnFaseDefProc.setFaseActiva(fase);
			mttoTareaEnFaseDefProc.inicializarListaElementos(diagrama.getTareaFaseDefProcInvolucradas());
		}

		mttoTareaEnFaseDefProc.activarSeleccion(false);
		mttoTareaEnFaseDefProc.setLocationRelativeTo(null);


		if (this.nAccion == AccionPCanvas.ACCION_SEL_LIMITADA)
			mttoTareaEnFaseDefProc.setDesdeSeleccionLimitada(true);

		mttoTareaEnFaseDefProc.setVisible(true);
	}

	/**
	 * Opens the simple deadline dialog for a transition that has an end phase. Divisions pass
	 * their whole set of end phases, and every other kind passes a one-element list with its end
	 * phase. The procedure entry is obtained through add directly, without the lookup the other
	 * dialogs make first. The dialog is made modal explicitly.
	 */
	public void mostrarPlazoSimpleTransicion(TrTransicion transicion)
	{
		if (transicion == null)
			return;

		if (transicion.getFaseFin() == null)
			return;

		boolean bTipoDiv = false;

		if (transicion.getTIPO().equals("D"))
			bTipoDiv = true;

		MantenimientoPlazoSimpleJDialog plazoSimpleDlg = new MantenimientoPlazoSimpleJDialog();
		TrTransicionDefProcedimiento transicionDefProc = null;

		if (diagrama != null)
		{
			plazoSimpleDlg.setGrafico(diagrama);

			transicionDefProc = diagrama.getTransicionesDelProcInvolucradas().add(transicion);


			ConjuntoDatos FasesFinales = new ConjuntoDatos();
			// Only a division has several possible target phases with deadlines.
			if (bTipoDiv)
			{
				FasesFinales = transicion.getConjuntoFasesFin();
			}

			else
			{
				FasesFinales.getListaDatos().add(transicion.getFaseFin());
			}

			plazoSimpleDlg.setTransicionDivision(bTipoDiv);
			plazoSimpleDlg.setTransDefProcedimiento(transicionDefProc);
			plazoSimpleDlg.inicializarListaElementos(FasesFinales);


		}

		plazoSimpleDlg.setLocationRelativeTo(null);
		// The dialog is set modal before being shown.
		plazoSimpleDlg.setModal(true);
		plazoSimpleDlg.setVisible(true);


	}


	/**
	 * Opens the tasks dialog for a phase using the phase's own task set. The phase must be
	 * non-null, since its tasks are read even when no diagram is set.
	 */
	public void mostrarTareaFase(TrFase fase)
	{
		MantenimientoTareaEnFaseJDialog mttoTareaEnFase = new MantenimientoTareaEnFaseJDialog();

		if (this.diagrama != null)
		{
			mttoTareaEnFase.setGrafico(diagrama);
			mttoTareaEnFase.setFaseActiva(fase);

		}

		mttoTareaEnFase.inicializarListaElementos(fase.getConjuntoTareasEnFase());

		mttoTareaEnFase.activarSeleccion(false);
		mttoTareaEnFase.setLocationRelativeTo(null);

		mttoTareaEnFase.setVisible(true);
	}



	/**
	 * Stored flag, reset to true by inicializarCanvas.
	 */
	public void setPrimeraVisualizacion(boolean bPrimeraVez)
	{
		this.bPrimeraVisualizacion = bPrimeraVez;

	}

	public boolean isPrimeraVisualizacion()
	{
		return this.bPrimeraVisualizacion;
	}

	/**
	 * Stored flag, reset to false by inicializarCanvas.
	 */
	public boolean isImprimiendo()
	{
		return this.bImprimiendo;
	}


	public void setImprimiendo(boolean pValor)
	{
		this.bImprimiendo = pValor;
	}




	/**
	 * Frames the whole drawing without animation, and only when at least one phase box is on the
	 * layer. Since obtenerNumGraficos returns 0 without a diagram, no diagram means no zoom.
	 */
	public void zoomExtensionTotal()
	{
		if (this.obtenerNumGraficos(1) <= 0)
			return;

		if (this.getCamera() != null)
		{
			PBounds boundsTotal = this.getCamera().getUnionOfLayerFullBounds();

			if (boundsTotal != null)
			{
				// A duration of 0 makes the camera jump immediately.
				this.getCamera().animateViewToCenterBounds(boundsTotal, true, 0);
			}
		}
	}


	/**
	 * Checks that a line's endpoint phases agree with its model transition, by FASEID according to
	 * TIPO. For some mismatches it also removes graphics from this canvas. A graphic without a
	 * transition is always coherent. For example, an "F" transition with start phase 7 is coherent
	 * when both drawn ends carry phase 7. If the end node carried phase 8, that end node would be
	 * removed and false returned.
	 */
	public boolean isGrTransicionCoherente(TrTransicionGr transicionGr, PNodoGrafico extremoIniPNode, PNodoGrafico extremoFinPNode)
	{
		if (transicionGr == null)
			return false;

		if (this == null)
			return false;

		boolean bCoherente = true;

		TrTransicion trTransi = transicionGr.getTransicion();

		TrFase trFaseIniDeTransi = null;
		TrFase trFaseFinDeTransi = null;

		if (trTransi != null)
		{
			trFaseIniDeTransi = trTransi.getTrFaseIni();
			trFaseFinDeTransi = trTransi.getFaseFin();

		}

		TrFaseGr grFaseIni = transicionGr.getGraficoExtremoInicial();
		TrFaseGr grFaseFin = transicionGr.getGraficoExtremoFinal();

		TrFase trFaseIniDeGraf = null;
		TrFase trFaseFinDeGraf = null;

		if (grFaseIni != null)
			trFaseIniDeGraf = grFaseIni.getTrFase();

		if (grFaseFin != null)
			trFaseFinDeGraf = grFaseFin.getTrFase();



		// An unrecognised TIPO falls through to true.
		if (trTransi != null)
		{
			// Normal and union transitions compare both ends directly and never delete anything.
			if (trTransi.getTIPO().equals("N"))
			{
				if (trFaseIniDeGraf == null ||
					trFaseFinDeGraf == null ||
					trFaseIniDeTransi == null ||
					trFaseFinDeTransi == null
					)
					return false;

				if (trFaseIniDeGraf.getFASEID().longValue() != trFaseIniDeTransi.getFASEID().longValue() ||
					trFaseFinDeGraf.getFASEID().longValue() != trFaseFinDeTransi.getFASEID().longValue()
					)
				{
					return false;
				}
			}


			else if (trTransi.getTIPO().equals("EN") ||
				trTransi.getTIPO().equals("ES") ||
				trTransi.getTIPO().equals("I"))
			{
				// An event line must have the transition's end phase at both drawn ends, because
				// the event node carries that phase. Otherwise the start node is removed.
				if (trFaseIniDeGraf == null ||
					trFaseFinDeGraf == null ||
					trFaseFinDeTransi == null
					)
					bCoherente = false;

				if (bCoherente)
				{
					if (trFaseIniDeGraf != null &&
						trFaseFinDeGraf != null &&
						trFaseFinDeTransi != null &&
						(trFaseIniDeGraf.getFASEID().longValue() != trFaseFinDeTransi.getFASEID().longValue() ||
						trFaseFinDeGraf.getFASEID().longValue() != trFaseFinDeTransi.getFASEID().longValue()
						))
					{
						bCoherente = false;
					}
				}



				if (bCoherente == false)
				{
					// For these kinds the start node is the event node.
					this.eliminarPNodoGrafico(extremoIniPNode);

					return false;
				}
			}


			else if (trTransi.getTIPO().equals("F"))
			{
				// An end line must have the transition's start phase at both drawn ends, because
				// the end node carries that phase. Otherwise the end node is removed.
				if (trFaseIniDeGraf == null ||
					trFaseFinDeGraf == null ||
					trFaseIniDeTransi == null
					)
					bCoherente = false;

				if (bCoherente)
				{
					if (trFaseIniDeGraf != null &&
						trFaseFinDeGraf != null &&
						trFaseIniDeTransi != null &&
						(trFaseIniDeGraf.getFASEID().longValue() != trFaseIniDeTransi.getFASEID().longValue() ||
						trFaseFinDeGraf.getFASEID().longValue() != trFaseIniDeTransi.getFASEID().longValue()
						))
					{
						bCoherente = false;
					}
				}

				if (bCoherente == false)
				{
					this.eliminarPNodoGrafico(extremoFinPNode);

					return false;
				}
			}

			else if (trTransi.getTIPO().equals("U"))
			{
				// Both drawn phases must match the transition's start and end phases exactly.
				if (trFaseIniDeGraf == null ||
					trFaseFinDeGraf == null ||
					trFaseIniDeTransi == null ||
					trFaseFinDeTransi == null
					)
					return false;


				if (trFaseIniDeGraf.getFASEID().longValue() != trFaseIniDeTransi.getFASEID().longValue() ||
					trFaseFinDeGraf.getFASEID().longValue() != trFaseFinDeTransi.getFASEID().longValue()
					)
				{
					return false;
				}

			}

			else if (trTransi.getTIPO().equals("D"))
			{
				// A start box means this is the line entering a division. Only its start phase is
				// compared, and a mismatch removes the division node at its end.
				if (extremoIniPNode instanceof FasePNode)
				{
					if (trFaseIniDeGraf == null ||
						trFaseIniDeTransi == null ||
						trFaseFinDeGraf == null
						)
						bCoherente = false;

					if (bCoherente)
					{
						if (trFaseIniDeGraf != null &&
							trFaseIniDeTransi != null &&
							(trFaseIniDeGraf.getFASEID().longValue() != trFaseIniDeTransi.getFASEID().longValue())
							)
						{
							bCoherente = false;
						}
					}



					if (bCoherente == false)
					{
						this.eliminarPNodoGrafico(extremoFinPNode);

						return false;
					}
				}

				else
				{
					// Otherwise this is a branch leaving a division node. The transition must be
					// drawn on this canvas, and the branch's drawn end phase must belong to the
					// division's set of end phases.
					if (localizarGraficoTransicion(trTransi) == null)
						return false;

					if (trFaseIniDeGraf == null ||
						trFaseIniDeTransi == null ||
						trFaseFinDeGraf == null
						)
						return false;

					ConjuntoDatosFase fasesFin = trTransi.getConjuntoFasesFin();

					if (fasesFin == null ||
						fasesFin.getListaDatos() == null ||
						fasesFin.getListaDatos().size() < 1)
						return false;

					// The flag is reset here and raised only if some end phase matches.
					bCoherente = false;

					for (int n = 0;n < fasesFin.getListaDatos().size();n++)
					{
						if (trFaseFinDeGraf.getFASEID().longValue() == ((TrFase)fasesFin.getListaDatos().get(n)).getFASEID().longValue())
							bCoherente = true;
					}

					if (bCoherente == false)
					{
						if (grFaseIni == null)
							return false;


						// An unknown target phase removes every "D"-typed line touching the
						// division node, and then the node itself.
						ArrayList grTransicionesAEliminar = localizarGraficosTransicionRelacionados(grFaseIni.getID(), "D");

						if (grTransicionesAEliminar == null)
							return false;

						if (grTransicionesAEliminar.size() < 1)
							return false;


						for (int t = 0;t < grTransicionesAEliminar.size();t++)
						{
							this.eliminarPNodoGrafico((TransicionPNode)grTransicionesAEliminar.get(t));
						}

						// Removed last, after the lines attached to it.
						this.eliminarPNodoGrafico(extremoIniPNode);
					}

					return bCoherente;
				}
			}
		}

		return true;
	}




	/**
	 * Copies the reference's width, height or both onto the selected graphics of the reference's
	 * family: phase boxes, post-its or round nodes. It needs a diagram, at least two selected
	 * items overall and at least two of that family. The reference may itself be selected, in
	 * which case it keeps its size.
	 */
	public void igualarTamanioGraficos(int propiedad, PNodoGrafico graficoReferencia)
	{
		if (diagrama == null)
			return;

		if (this.getSelectionEventHandler() == null)
			return;

		if (!(this.getSelectionEventHandler() instanceof PSelectionEventHandler))
			return;

		if (((PSelectionEventHandler)this.getSelectionEventHandler()).getSelection() == null)
			return;

		// This first check counts every selected item regardless of type.
		if (((PSelectionEventHandler)this.getSelectionEventHandler()).getSelection().size() < 2)
			return;

		ArrayList graficosSel = new ArrayList();

		// The reference's class picks the family, and any reference that is neither a phase nor a
		// post-it selects the round nodes.
		if (graficoReferencia instanceof FasePNode)
		{
			graficosSel = obtenerGraficosSeleccionados(1);

			if (graficosSel == null)
				return;

			if (graficosSel.size() < 2)
				return;
		}

		else if (graficoReferencia instanceof PostItPNode)
		{
			graficosSel = obtenerGraficosPostItSeleccionados();

			if (graficosSel == null)
				return;

			if (graficosSel.size() < 2)
				return;
		}

		else
		{
			graficosSel = obtenerGraficosCircularesSeleccionados();

			if (graficosSel == null)
				return;

			if (graficosSel.size() < 2)
				return;
		}


		PNodoGrafico graficoAux = null;
		// Every graphic in the chosen family is resized, whatever its position.
		for (int n = 0;n < graficosSel.size();n++)
		{
			graficoAux = (PNodoGrafico)graficosSel.get(n);

			if (propiedad == IGUALAR_ANCHO)
			{
				graficoAux.setWidth(graficoReferencia.getWidth());
			}

			else if (propiedad == IGUALAR_ALTO)
			{
				graficoAux.setHeight(graficoReferencia.getHeight());
			}

			else if (propiedad == IGUALAR_AMBOS)
			{
				graficoAux.setWidth(graficoReferencia.getWidth());
				graficoAux.setHeight(graficoReferencia.getHeight());
			}

			graficoAux.repaint();

			// Phase icons are placed again after a resize so they fit the new size.
			if (graficoAux instanceof FasePNode)
			{
				((FasePNode)graficoAux).posicionarIconosHijos();
			}

		}
	}



	/**
	 * Aligns every selected endpoint graphic (code -1) to the reference along one axis. It needs a
	 * diagram and at least two selected endpoints.
	 */
	public void alinearGraficos(int posicion, PNodoGrafico graficoReferencia)
	{
		if (diagrama == null)
			return;

		if (this.getSelectionEventHandler() == null)
			return;

		if (!(this.getSelectionEventHandler() instanceof PSelectionEventHandler))
			return;

		if (((PSelectionEventHandler)this.getSelectionEventHandler()).getSelection() == null)
			return;

		if (((PSelectionEventHandler)this.getSelectionEventHandler()).getSelection().size() < 2)
			return;

		// Code -1 accepts any endpoint graphic, so boxes and round nodes can be aligned together.
		ArrayList graficosSel = obtenerGraficosSeleccionados(-1);

		if (graficosSel == null)
			return;

		if (graficosSel.size() < 2)
			return;


		PNodoGrafico graficoAux = null;
		for (int n = 0;n < graficosSel.size();n++)
		{
			graficoAux = (PNodoGrafico)graficosSel.get(n);


			// The reference's offset on the aligned axis is copied first, so both nodes share that
			// offset before the local coordinate is set.
			if (posicion == ALINEAR_IZQUIERDA)
			{
				graficoAux.setOffset(graficoReferencia.getXOffset(), graficoAux.getYOffset());
				graficoAux.setX(graficoReferencia.getX());

			}

			else if (posicion == ALINEAR_CENTRO)
			{
				graficoAux.setOffset(graficoReferencia.getXOffset(), graficoAux.getYOffset());
				// Centring, for example with the reference at x=100 and width 100 and an item of
				// width 50, gives 100 + 50 - 25 = 125.
				graficoAux.setX(graficoReferencia.getX() + (graficoReferencia.getWidth() / 2) - (graficoAux.getWidth() / 2));
			}

			else if (posicion == ALINEAR_DERECHA)
			{
				graficoAux.setOffset(graficoReferencia.getXOffset(), graficoAux.getYOffset());
				graficoAux.setX(graficoReferencia.getX() + graficoReferencia.getWidth() - graficoAux.getWidth());
			}



			// The vertical codes form a separate chain, but each posicion value matches exactly
			// one branch in the two chains.
			if (posicion == ALINEAR_SUPERIOR)
			{
				graficoAux.setOffset(graficoAux.getXOffset(), graficoReferencia.getYOffset());
				graficoAux.setY(graficoReferencia.getY());
			}

			else if (posicion == ALINEAR_MEDIO)
			{
				graficoAux.setOffset(graficoAux.getXOffset(), graficoReferencia.getYOffset());
				// Same centring formula as the horizontal case, applied to heights.
				graficoAux.setY(graficoReferencia.getY() + (graficoReferencia.getHeight() / 2) - (graficoAux.getHeight() / 2));
			}

			else if (posicion == ALINEAR_INFERIOR)
			{
				graficoAux.setOffset(graficoAux.getXOffset(), graficoReferencia.getYOffset());
				graficoAux.setY(graficoReferencia.getY() + graficoReferencia.getHeight() - graficoAux.getHeight());
			}






			graficoAux.repaint();

			if (graficoAux instanceof FasePNode)
			{
				((FasePNode)graficoAux).posicionarIconosHijos();
			}
		}
	}



	/**
	 * Deletes the selected phase boxes. A single box is deleted directly through its eliminar
	 * method. Several boxes first show a dialog asking whether the phase and the transitions go
	 * too, and cancelling aborts everything. The phase boxes are repainted at the end. Nothing
	 * happens in limited selection mode or without the extended selection handler.
	 */
	public void eliminarFasesSeleccionadas()
	{
		PNodoGrafico graficoAux = null;

		if (this.getSelectionEventHandler() == null)
			return;

		// Only the extended selection handler is accepted.
		if (!(this.getSelectionEventHandler() instanceof PSelectionEventHandlerEx))
			return;

		if (((PSelectionEventHandler)this.getSelectionEventHandler()).getSelection() == null)
			return;

		if (((PSelectionEventHandler)this.getSelectionEventHandler()).getSelection().size() < 1)
			return;

		if (this.getAccionActual() == AccionPCanvas.ACCION_SEL_LIMITADA)
			return;

		ArrayList graficosSel = obtenerGraficosSeleccionados(1);

		if (graficosSel == null)
			return;

		if (graficosSel.size() < 1)
			return;

		// A single box skips the confirmation dialog.
		if (graficosSel.size() == 1)
		{
			graficoAux = (PNodoGrafico)graficosSel.get(0);
			if (graficoAux instanceof FasePNode)
			{
				((FasePNode)graficoAux).eliminar();
			}

			this.actualizarGraficosDeFase();

			return;
		}

		else if (graficosSel.size() > 1)
		{
			// The dialog's answers are read after setVisible returns and apply to every selected
			// box.
			EliminarGraficoFaseJDialog delDialogo = new EliminarGraficoFaseJDialog();
			delDialogo.setTitle("Eliminando gráficos de fase");
			delDialogo.setLocationRelativeTo(this);

			delDialogo.setModoTrabajo(1);
			delDialogo.setVisible(true);

			if (delDialogo.isCancelado())
			{
				return;
			}

			// Each selected box applies the same answers.
			for (int n = 0;n < graficosSel.size();n++)
			{
				graficoAux = (PNodoGrafico)graficosSel.get(n);

				if (graficoAux instanceof FasePNode)
				{
					((FasePNode)graficoAux).eliminar(delDialogo.eliminarFase(), delDialogo.eliminarTransiciones());
				}

			}


		}
		this.actualizarGraficosDeFase();
	}


	/**
	 * Deletes the selected lines. A single line calls eliminar with null, and several lines first
	 * show a dialog whose two answers, model transition and procedure entry, are passed to each
	 * eliminar. Cancelling aborts, and the same guards as for phases apply.
	 */
	public void eliminarTransicionesSeleccionadas()
	{
		PPath graficoAux = null;

		if (this.getSelectionEventHandler() == null)
			return;

		if (!(this.getSelectionEventHandler() instanceof PSelectionEventHandlerEx))
			return;

		if (((PSelectionEventHandler)this.getSelectionEventHandler()).getSelection() == null)
			return;

		if (((PSelectionEventHandler)this.getSelectionEventHandler()).getSelection().size() < 1)
			return;

		if (this.getAccionActual() == AccionPCanvas.ACCION_SEL_LIMITADA)
			return;

		ArrayList graficosSel = obtenerGraficosSeleccionados(2);

		if (graficosSel == null)
			return;

		if (graficosSel.size() < 1)
			return;

		// A single line skips the confirmation dialog.
		if (graficosSel.size() == 1)
		{
			graficoAux = (PPath)graficosSel.get(0);
			if (graficoAux instanceof TransicionPNode)
			{
				((TransicionPNode)graficoAux).eliminar(null);
			}

			return;
		}

		else if (graficosSel.size() > 1)
		{
			// Answers from one dialog are used for every selected line.
			EliminarGraficoTransicionJDialog delDialogo = new EliminarGraficoTransicionJDialog();
			delDialogo.setTitle("Eliminando gráficos de transición");
			delDialogo.setLocationRelativeTo(this);

			delDialogo.setModoTrabajo(1);
			delDialogo.setVisible(true);

			if (delDialogo.isCancelado())
			{
				return;
			}

			for (int n = 0;n < graficosSel.size();n++)
			{
				graficoAux = (PPath)graficosSel.get(n);

				if (graficoAux instanceof TransicionPNode)
				{
					((TransicionPNode)graficoAux).eliminar(
						delDialogo.eliminarTransicion(),
						delDialogo.eliminarTransicionDefProc());
				}

			}
		}
	}




	/**
	 * The same values as the page codes of java.awt.print.Printable: 0 for a page that exists, 1
	 * for no such page.
	 */
	private final int NO_SUCH_PAGE = 1;
	private final int PAGE_EXISTS = 0;

	/**
	 * Prints one layer on a single page below a header of despl and above a footer of desplPie. It
	 * frames the printable area, scales the layer to fit width and height, centres it horizontally
	 * and paints it at high quality. Any page after the first returns NO_SUCH_PAGE.
	 */
	public int printPLayer(Graphics graphics, PageFormat pageFormat, int pageIndex,
		PLayer layer, int despl, int desplPie)
	{

		// The whole layer always fits on page 0, so there is never a second page.
		if (pageIndex != 0)
		{
			return NO_SUCH_PAGE;
		}

		Graphics2D g2 = (Graphics2D)graphics;

		PBounds imageBounds = layer.getFullBounds();
		double offSet = 0;

		// The bounds gain a 10-unit margin on every side, and the scale formulas below add 20
		// more.
		imageBounds.setRect(imageBounds.getX() - 10, imageBounds.getY() - 10, imageBounds.getWidth() + 20, imageBounds.getHeight() + 20);

		imageBounds.expandNearestIntegerDimensions();

		// Everything below is shifted down by the header height.
		g2.translate(0, despl);

		// The clip drops the header height from the printable area, so nothing is painted past its
		// bottom.
		g2.setClip(0,
			0, (int)pageFormat.getImageableWidth(),
			(int)pageFormat.getImageableHeight() - despl);
		// The frame starts 3 units down and excludes the footer height.
		g2.drawRect(0, 3, (int)pageFormat.getImageableWidth(),
			(int)pageFormat.getImageableHeight() - despl - desplPie - 3);

		double scale = 1;
		double scaleAux = 1;
		double anchoDeFolioEnCanvas;
		double anchoGrafico = 1;

		// The smaller of the width and height ratios wins. For example, padded bounds of 380x980
		// on a 500x700 area with a header and footer of 50 each give 500/400 = 1.25 and 600/1000 =
		// 0.6, so the scale is 0.6. Landscape reaches the same minimum, and any other orientation
		// keeps scale 1 and no offset.
		if (pageFormat.getOrientation() == PageFormat.PORTRAIT)
		{
			scale = pageFormat.getImageableWidth() / (imageBounds.getWidth() + 20);
			scaleAux = (pageFormat.getImageableHeight() - despl - desplPie) / (imageBounds.getHeight() + 20);

			if (scaleAux < scale)
			{
				scale = scaleAux;
			}

			anchoGrafico = scale * (imageBounds.getWidth() + 20);


			// The page width expressed in canvas units. In the example above it is 400 x 500 /
			// 240, about 833.
			anchoDeFolioEnCanvas = ((imageBounds.getWidth()) + 20) * (pageFormat.getImageableWidth()) / (anchoGrafico);


			// Half the unused width becomes the left shift. In the example, (833 - 400) / 2 is
			// about 216, which centres the drawing.
			offSet = (anchoDeFolioEnCanvas - (imageBounds.getWidth() + 20)) / 2;
		}

		else if (pageFormat.getOrientation() == PageFormat.LANDSCAPE)
		{
			// Same result as the portrait branch, with the two ratios computed in the other order.
			scale = (pageFormat.getImageableHeight() - despl - desplPie) / (imageBounds.getHeight() + 20);
			scaleAux = pageFormat.getImageableWidth() / (imageBounds.getWidth() + 20);

			if (scaleAux < scale)
			{
				scale = scaleAux;
			}

			anchoGrafico = scale * (imageBounds.getWidth() + 20);


			anchoDeFolioEnCanvas = ((imageBounds.getWidth()) + 20) * (pageFormat.getImageableWidth()) / (anchoGrafico);


			offSet = (anchoDeFolioEnCanvas - (imageBounds.getWidth() + 20)) / 2;

		}

		// The scale is applied before the translation, so the translation is in canvas units.
		g2.scale(scale, scale);
		g2.translate(-imageBounds.x + (int)offSet,
			-imageBounds.y);

		PPaintContext pc = new PPaintContext(g2);

		// High quality rendering is requested for the printed output.
		pc.setRenderQuality(PPaintContext.HIGH_QUALITY_RENDERING);
		layer.fullPaint(pc);

		return PAGE_EXISTS;
	}



	/**
	 * Deletes each selected post-it through its own eliminar method, without asking for
	 * confirmation. The same guards as the other delete commands apply.
	 */
	public void eliminarPostItSeleccionados()
	{
		PNodoGrafico graficoAux = null;

		if (this.getSelectionEventHandler() == null)
			return;

		if (!(this.getSelectionEventHandler() instanceof PSelectionEventHandlerEx))
			return;

		if (((PSelectionEventHandler)this.getSelectionEventHandler()).getSelection() == null)
			return;

		if (((PSelectionEventHandler)this.getSelectionEventHandler()).getSelection().size() < 1)
			return;

		if (this.getAccionActual() == AccionPCanvas.ACCION_SEL_LIMITADA)
			return;

		ArrayList graficosSel = obtenerGraficosSeleccionados(9);

		if (graficosSel == null)
			return;

		if (graficosSel.size() < 1)
			return;

		for (int n = 0;n < graficosSel.size();n++)
		{
			graficoAux = (PNodoGrafico)graficosSel.get(n);

			if (graficoAux instanceof PostItPNode)
			{
				((PostItPNode)graficoAux).eliminar();
			}

		}
	}




	/**
	 * Deletes each selected tooltip through its own eliminar method, without asking for
	 * confirmation. The same guards as the other delete commands apply.
	 */
	public void eliminarToolTipsSeleccionados()
	{
		PToolTipText graficoAux = null;


		if (this.getSelectionEventHandler() == null)
			return;

		if (!(this.getSelectionEventHandler() instanceof PSelectionEventHandlerEx))
			return;

		if (((PSelectionEventHandler)this.getSelectionEventHandler()).getSelection() == null)
			return;

		if (((PSelectionEventHandler)this.getSelectionEventHandler()).getSelection().size() < 1)
			return;

		if (this.getAccionActual() == AccionPCanvas.ACCION_SEL_LIMITADA)
			return;

		ArrayList graficosSel = obtenerGraficosSeleccionados(10);

		if (graficosSel == null)
			return;

		if (graficosSel.size() < 1)
			return;

		for (int n = 0;n < graficosSel.size();n++)
		{
			graficoAux = (PToolTipText)graficosSel.get(n);

			if (graficoAux instanceof PToolTipText)
			{
				((PToolTipText)graficoAux).eliminar();
			}

		}
	}

}
