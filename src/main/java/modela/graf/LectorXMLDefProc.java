/*
 * Reads a process definition from XML with SAX and fills the DDPGrafico given to setGrafico with
 * the entities and canvas nodes that the XML describes. leerArchivo, leerImputStream or leerURL
 * start the parse with this object as handler. startElement sends each known tag to a crear or add
 * method, which builds an object from the attributes, and endElement commits or clears the
 * matching "active" object when its tag closes. Children therefore need their parent still open,
 * and later elements reach earlier ones by XML id through the grafico's "en carga" lists. The
 * controlDuplicidad methods decide, by id or by attributes, whether a read entity is added or
 * replaced by one already registered. The largest id seen is handed to GeneradorID when the parse
 * ends.
 */
package modela.graf;

import lordeno.util.GeneradorID;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import javax.swing.JOptionPane;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import modela.bd.obj.DefProcGr;
import modela.bd.obj.TrAccion;
import modela.bd.obj.TrAmbitoLey;
import modela.bd.obj.TrAviso;
import modela.bd.obj.TrBloque;
import modela.bd.obj.TrCondicion;
import modela.bd.obj.TrFase;
import modela.bd.obj.TrMetafase;
import modela.bd.obj.TrNormativa;
import modela.bd.obj.TrOrganismo;
import modela.bd.obj.TrParametro;
import modela.bd.obj.TrPerfilUsuario;
import modela.bd.obj.TrPlantilla;
import modela.bd.obj.TrPlazoCompuestoDefProc;
import modela.bd.obj.TrTarea;
import modela.bd.obj.TrTareaEnFase;
import modela.bd.obj.TrTareaEnFaseDefProcedimiento;
import modela.bd.obj.TrTipoActo;
import modela.bd.obj.TrTipoDocumento;
import modela.bd.obj.TrTipoEvol;
import modela.bd.obj.TrTipoIndicacionFicha;
import modela.bd.obj.TrTipoNormativa;
import modela.bd.obj.TrTipoOrganismo;
import modela.bd.obj.TrTipoParrafo;
import modela.bd.obj.TrTipoPublicacion;
import modela.bd.obj.TrTransicion;
import modela.bd.obj.TrTransicionDefProcedimiento;
import modela.bd.obj.TrTransicionGr;
import modela.bd.obj.TrVariable;
import modela.ui.piccolo.PCanvasModela;
import modela.ui.piccolo.nodes.PNodoGrafico;
import modela.ui.piccolo.nodes.PostItPNode;
import org.xml.sax.Locator;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import lordeno.bd.tpo.TpoPK;
import modela.bd.obj.TrTipoBloque;
import modela.bd.obj.TrTipoCategoria;
import modela.bd.obj.TrTipoParametro;
import modela.conf.ModelaConf;
import modela.ui.piccolo.nodes.TransicionPNode;
import org.xml.sax.SAXParseException;
import modela.bd.obj.TrParrafoTipDoc;
import modela.bd.obj.TrTipoImplementacion;
import modela.bd.obj.TrBloquePermitido;
import modela.bd.obj.TrDocumentoPermitido;
import modela.bd.obj.TrTareaEnCarga;
import modela.bd.obj.TrTipoTarea;
import lordeno.bd.ConjuntoDatos;
import modela.bd.obj.TrPerfilTransEvol;
import modela.bd.obj.TrTareaEnFaseEnCarga;
import modela.bd.obj.TrAccionTransicion;
import modela.bd.obj.TrAvisoTransicion;
import modela.bd.obj.TrCondicionTransicion;
import modela.bd.obj.TrPerfilTareaFase;
import modela.bd.obj.TrAccionTareaFase;
import modela.bd.obj.TrAvisoTareaFase;
import modela.bd.obj.TrCondicionTareaFase;
import modela.bd.obj.TrPlazoSimple;
import java.text.SimpleDateFormat;
import java.util.Date;
import modela.bd.obj.TrIndicacionFicha;
import modela.bd.obj.TrOrganismoEnCarga;
import modela.bd.obj.TrOrganismoProc;
import modela.bd.obj.TrPlantillaProcedimiento;
import java.awt.Color;
import modela.bd.obj.TrFaseGr;
import modela.bd.obj.TrMetafaseGr;
import modela.bd.obj.TrNodoGr;
import modela.bd.obj.TrParametroEnCarga;
import modela.bd.obj.TrTipoParrafoEnCarga;
import modela.ui.piccolo.nodes.CreadorExtremoTransicion;
import modela.bd.obj.TrPlantillaEnCarga;
import modela.bd.obj.TrTipoActoEnCarga;
import modela.bd.obj.TrVariableEnCarga;
import modela.bd.obj.TrAmbitoLeyEnCarga;
import modela.bd.obj.TrNormativaEnCarga;
import modela.bd.obj.TrTipoIndicacionFichaEnCarga;
import modela.bd.obj.TrTipoNormativaEnCarga;
import modela.bd.obj.TrTipoOrganismoEnCarga;
import modela.bd.obj.TrTipoPublicacionEnCarga;

// Lector SAX que carga en un DDPGrafico la definición de un procedimiento leída de XML
public class LectorXMLDefProc extends DefaultHandler {


  // <GRIDIO>
  // <DEF ... > 
  //   <TAREA id="1" nombre="" descripcion="" tipo="" [tipodoc_bloque_id="1"]>
  //       [<BLOQUE
  //             bloque_ini_id="1" 
  //             bloque_fin_id="2">
  //        </BLOQUE>]
  //        [<DOCUMENTO
  //             documento_id="1"  
  //        </DOCUMENTO>]
  //   </TAREA>
  //   <CONDICION id="1" nombre="" descripcion=""   
  //              param_ref_exp="N"    
  //              param_ref_tran="N" 
  //              param_ref_docper="N"
  //              param_ref_expxfas="N" 
  //              param_ref_tipevo="N" 
  //              param_ref_fecha="N" 
  //              param_ref_usuario="N" 
  //              param_ref_fase="N" 
  //              param_ref_tipdoc="N" 
  //              [implementacion="F" 
  //               nombre_funcion=""]>
  //   </CONDICION>
  //   <ACCION nombre="" descripcion="" id="1"   
  //              param_ref_exp="S"    
  //              param_ref_tran="S" 
  //              param_ref_docper="S"
  //              param_ref_expxfas="S" 
  //              param_ref_tipevo="S" 
  //              param_ref_fecha="S" 
  //              param_ref_usuario="S" 
  //              param_ref_fase="S" 
  //              param_ref_tipdoc="S"  
  //              [implementacion="F" 
  //               nombre_funcion=""]>
  //   </ACCION>
  //
  //
  // </DEF>
  // </GRIDIO>

  protected DDPGrafico grafico = null;
	// startElement ()


    // ayudas de uso interior
    protected Locator locator;

  // entidades activas para la carga
  private final DefProcGr defProcActivo; // definicion del procedimiento
  /**
   * Built anew by crearDefProc for every definition tag, whether main or reusable. It becomes the
   * TIPOEVOL of a fresh DefProcGr, which is stored in the grafico only if the grafico has no DDP
   * yet. A definition tag that lacks a required attribute leaves this object partly filled and
   * never stored.
   */
  private TrTipoEvol tipoEvolActivo; // tipo de evolución del procedimiento
  /**
   * Set by crearMetafase to the registered instance and handed to every fase created while it is
   * non-null. endElement clears it at the closing METAFASE tag, so a FASE read outside any
   * METAFASE gets a null metafase.
   */
  protected TrMetafase metafaseActiva;
  //An?logo al atributo "metafaseActiva" pero para las fases (en este momento de la jer?rquia ya
  //nos encontramos con que podemos tener una fase en activo, y todos aquellos atributos de la fase
  //que est?n contenidos en dentro de los marcadores del elemento "Fase" los podr?amos asignar a su
  //atributo "faseActiva" correspondiente).
  protected TrFase faseActiva;                 // fase activa que modela la fase leida en el XML
    /**
     * Holds the last PERFIL_USUARIO read. In by-id mode controlDuplicidadPerfil swaps it for the
     * instance already registered with the same id, so that later references share one object.
     */
    private TrPerfilUsuario perfilActivo;        // perfil activo que modela al perfil leido en el XML
  //An?logo al atributo "faseActiva" pero para las transiciones
  private TrTransicion transicionActiva;         // transicion activa que modela la transicion del XML activa
    /**
     * Opened by crearPlazoCompuesto and filled by TRANSICION_ID children through
     * addTransicionPlazoCompuesto. At the closing PLAZO_COMPUESTO tag it is stored in the tipo
     * evol's plazos compuestos, or replaced by the stored one with the same id, and then set back
     * to null.
     */
    private TrPlazoCompuestoDefProc plazoCompuestoActivo;       // plazo compuesto que se modela a partir de los atributos del XML

    /**
     * Made by crearTransicionProcedimiento around transicionActiva once a TRANSICION passes every
     * required check. PERFIL_TRANSICION children add perfiles to it, and endElement adds it to the
     * grafico's transiciones del procedimiento when the TRANSICION tag closes.
     */
    private TrTransicionDefProcedimiento transicionProcActiva;
    /**
     * Made by crearTareaFaseProcedimiento for every accepted TAREA_FASE and linked from the tarea
     * en fase en carga record. Through that record, CONDICION_TAREA, ACCION_TAREA, AVISO_TAREA and
     * PLAZO_SIMPLE later find it by the XML id. endElement adds it to the grafico's list at the
     * closing tag.
     */
    private TrTareaEnFaseDefProcedimiento tareaFaseProcActiva;         // guarda un elemento de la lista de tareas en fase del tipo evol activo
    /**
     * Built by crearGraficoTransicion, it receives vertices from NODO_TRANGR children and is
     * turned into a TransicionPNode at the closing TRANSICION_GR tag. While it is null,
     * crearNodoTransicion returns false and the closing tag does nothing.
     */
    private TrTransicionGr transicionGrActivo;            // transicion grafica activa que se esta cargando desde el XML
    /**
     * Canvas node found by localizarGraficoFase for the extremotran_ini id. Both end nodes go to
     * the coherence check and to the TransicionPNode when the transition graphic closes, so the
     * EXTREMOTRAN_GR elements they name must be read first.
     */
    private PNodoGrafico pNodoActivoIni;         // nodo grafico de fase o transicion en un topologia de transicion (lado Ini)
    private PNodoGrafico pNodoActivoFin;         // nodo grafico de fase o transicion en un topologia de transicion (lado Fin)
  /**
   * Set by crearTarea_v0 or crearTarea_v1 while still carrying the tarea's XML id. The add*Tarea
   * methods use its class to accept only the bloque or documento branch, and its id as the en
   * carga key. endElement clears it at the closing TAREA tag.
   */
  private TrTarea tareaActiva = null;
  //Hay veces en que necesito tener a mano info sobre la tarea que estoy analizando (como por ej. para los Bloque Permitidos
  //que trae info sobre otros bloques que deben llamarla o para saber la posici?n de la tarea). Esto se almacena aqu?.
  private TrTareaEnFase tEnFaseActiva;
  //An?logo al atributo "faseActiva" pero para los elementos del tipo "FaseIniTransicion/FaseFinTransicion"
  BigDecimal faseIDActiva;
  /**
   * Last TIPO_PARRAFO or PARRAFO read. controlDuplicidadTipoParrafo may replace it with the
   * registered instance and records it in the tipos de párrafo en carga list.
   */
  private TrTipoParrafo tipoParrafoActivo;

	/**
	 * Last PLANTILLA read. TIPO_DOCUMENTO elements refer to plantillas by XML id through the
	 * plantillas en carga list, not through this field.
	 */
	private TrPlantilla PlantillaActiva;

	/** Ultimo tipo de acto leido */
	private TrTipoActo tipoActoActivo;

	/** Ultima condicion leida */
	private TrCondicion condicionActiva = null;

	/** Ultima accion leida */
	private TrAccion accionActiva = null;

	/** Ultimo aviso leido */
	private TrAviso AvisoActivo;
  /**
   * The active fields for tipo de organismo, tipo de indicación, organismo, tipo de normativa,
   * tipo de publicación, ámbito de ley and normativa each hold the element just read until its
   * controlDuplicidad method registers it or, in by-id mode, swaps it for the instance already
   * stored.
   */
  private TrTipoOrganismo tipoOrganismoActivo;
  private TrTipoIndicacionFicha   tipoIndicacionActivo;
  private TrOrganismo organismoActivo;
  private TrTipoNormativa tipoNormativaActivo;
  private TrTipoPublicacion tipoPublicacionActivo;
  private TrAmbitoLey ambitoLeyActivo;
  protected TrNormativa normativaActiva;
    /**
     * Last PARAMETRO read. BLOQUE and VARIABLE children reach parámetros by XML id through the
     * parámetros en carga list that controlDuplicidadParametro fills.
     */
    private TrParametro trParametroActivo;       // parametro activo leido del XML
    /**
     * Open BLOQUE that PARAMETRO_BLOQUE children add parámetros to. It is registered when the tag
     * closes, and controlDuplicidadBloque sets it back to null.
     */
    private TrBloque trBloqueActivo;             // bloque activo que modela el bloque leido en el XML
    /**
     * Open TIPO_DOCUMENTO to which PARRAFO_TIPDOC and VARIABLE_ID children are attached. It is
     * registered and nulled by controlDuplicidadTipoDocumento when the tag closes.
     */
    private TrTipoDocumento tipoDocumentoActivo;

	/** Ultima variable leida */
	private TrVariable trVariableActiva;   // variable activa que se ha leido del XML
    /**
     * Post-it node built by crearPostIt. It is added to the canvas layer only when the POST_IT tag
     * closes.
     */
    private PostItPNode postItActivo; // postit activo que se esta cargando desde el XML

    // estructuras para leer los elementos de carga de los elementos graficos
    private boolean bFaseIDIni;                  // true si estamos a la espera de leer un FASE ID asociado a la transicion activa (lado Ini)
    private boolean bFaseIDFin;                  // true si estamos a la espera de leer un FASE ID asociado a la transicion activa (lado Fin)
	/** Indica que se van a imputar nodos transici&oacute;n inicio en extremo transici&oacute;n. */
	private boolean bTransicionIDIni;            // true si estamos a la espera de leer un TRANSICION ID asociado a la transicion activa (lado Ini)
    private boolean bTransicionIDFin;            // true si estamos a la espera de leer un TRANSICION ID asociado a la transicion activa (lado Fin)
    /**
     * Depth of nested DEF_PROCEDIMIENTOS_R groups: raised at each opening tag and lowered at each
     * closing one. bProcesandoReutilizables is turned off once the depth drops below 1; two nested
     * groups give 1, 2, then 1, then 0.
     */
    private int nGruposReutilizablesOpen;

  // Controla si estamos procesando los DDP reutilizables
  private boolean bProcesandoReutilizables = false;

  // Lista de ddp reutilizables recorridos
  private ArrayList listaRecorridoDDP = null;

  // canvas auxiliar cuando traemos de creación de reutilizables
  private PCanvasModela canvasReutilizable = null;

  // sistema principal del DDP
  private String sistemaPrincipal = null;

	/**
	 * Largest numeric id seen in the attributes read so far. For example, ids 5, 40 and 12 leave
	 * it at 40. The leer methods pass it to GeneradorID.setID after a parse that ends without an
	 * exception.
	 */
	protected long auxID = 0l;

  // ids unicos de tarea y tareaenfase
  private long idTareaUnico = 0;
  /**
   * Counters that renumber tareas and tareas en fase. Each newly registered object takes the next
   * value, starting at 1, in place of its XML id. Objects found already registered keep their id
   * and do not advance the counter.
   */
  private long idTareaFaseUnico = 0L;

	/** Versi&oacute;n de los documentos Trewa con que se trabaja
	 ** (0 o 1).
	 */
	protected int nVersionTrewa = 0;

  // [Inicio] Variables y constantes para el control de duplicidad
  protected boolean bProcesoFallido;

	/** Las distintas opciones de control de duplicidad */
	public static int CONTROL_DUPLICIDAD_POR_ID = 1;
  /**
   * The duplicity modes are public static ints, not final, and are compared with ==. By id,
   * entries are looked up by identifier with obtenerDato. By attributes, existeElemento compares
   * the entity's data.
   */
  public static int CONTROL_DUPLICIDAD_POR_ATRIBUTOS = 2;

  /**
   * Tipo de lectura del fichero xml en cuanto a si se est? utilizando para leer una definici?n
   * de procedimiento o para importar informaci?n de un des.
   */
  public static int LECTURA_DEFINICION_PROC = 1;

	/**
	 * Import reading differs in two places: each controlDuplicidad method first gives the entity a
	 * fresh id from GeneradorID, and crearFase skips fases that carry defproc_r_id.
	 */
	public static int LECTURA_IMPORTACION_DES	        = 2;

  // Tipo de control de duplicidad que se usara en en la lectura
  private int tipoControlDuplicidad = LectorXMLDefProc.CONTROL_DUPLICIDAD_POR_ID;

  // Tipo de lectura a realizar
  private int tipoLectura = LectorXMLDefProc.LECTURA_DEFINICION_PROC;

  // indica si se debe actualizar la información de las enitdades existentes en el repositorio
  // o por el contrario no se va a hacer nada con ellas
  private boolean bActualizarEntidades = false;

  // [Fin] Variables y constantes para el control de duplicidad

  // Indica si el XML leído es válido
  private boolean bXMLValido = true;
	/** Marca si se est&aacute; leyendo la primera etiqueta. */
	private boolean bPrimeraEtiqueta = true;

/**
 * Starts with every active object empty, every flag false, definición reading and duplicity
 * control by id. setGrafico must still be called, since leerArchivo and leerImputStream return
 * false while the grafico is null.
 */
public LectorXMLDefProc() {
    grafico = null;
    locator = null;
    bProcesoFallido = false;
    tipoLectura = LECTURA_DEFINICION_PROC;
    tipoControlDuplicidad = CONTROL_DUPLICIDAD_POR_ID;
    defProcActivo = null;
    tipoEvolActivo = null;
    metafaseActiva = null;
    faseActiva = null;
    perfilActivo = null;
    transicionProcActiva = null;
    tipoParrafoActivo = null;
    PlantillaActiva = null;
    tipoActoActivo = null;
    condicionActiva = null;
    accionActiva = null;
    AvisoActivo = null;
    tipoOrganismoActivo = null;
    organismoActivo = null;
    tipoIndicacionActivo = null;
    tipoNormativaActivo  = null;
    tipoPublicacionActivo = null;
    ambitoLeyActivo = null;
    normativaActiva = null;
    transicionActiva = null;
    plazoCompuestoActivo = null;
    tareaFaseProcActiva = null;
    tareaActiva = null;
    tEnFaseActiva = null;
    trParametroActivo = null;
    trBloqueActivo = null;
    tipoDocumentoActivo= null;
    trVariableActiva = null;
    transicionGrActivo = null;
    postItActivo = null;
    faseIDActiva = null;
    // [Inicio] Variables para la posición de los nodos en el area de trabajo
    pNodoActivoIni = null;
    pNodoActivoFin = null;
    bFaseIDIni = false;
    bFaseIDFin = false;
    bTransicionIDIni = false;
    bTransicionIDFin = false;

    bXMLValido = true;
    bPrimeraEtiqueta = true;
    nGruposReutilizablesOpen = 0;
    bProcesandoReutilizables = false;
    bActualizarEntidades = false;

    listaRecorridoDDP = new ArrayList();
    canvasReutilizable = null;
    sistemaPrincipal = null;
    idTareaUnico = 0;
    idTareaFaseUnico = 0;
  }

  // activacion y desactivacion de la actualizacion de entidades
  public void setActualizarEntidades(boolean pValor) {
    // When true, attribute-based duplicity control copies the fields just read onto the matching
    // entity already in the grafico. When false, the existing entity is kept unchanged and the new
    // one is discarded.
    bActualizarEntidades = pValor;
  }

  // Permite indicar el tipo de control de duplicidad a aplicar en el proceso de lectura del DDP
  public void setTipoControlDuplicidad(int nTipo) {
    // setTipoLectura overwrites this value, so a different mode only takes effect if it is set
    // after the reading type.
    tipoControlDuplicidad = nTipo;
  }

  // Permite indicar el tipo de lectura a realizar
  public void setTipoLectura(int nTipo) {
    tipoLectura = nTipo;

    // Aquí podremos controlar que el tipo de control por duplicidad vaya siempre asociado
    // a cada tipo de lectura, de manera que no empieze a aparecer por aristas el modo de control
    // por atributos cuando se vayan a releer definiciones de procedimientos
    if (nTipo == LECTURA_DEFINICION_PROC)
      tipoControlDuplicidad = CONTROL_DUPLICIDAD_POR_ID;
    else if (nTipo == LECTURA_IMPORTACION_DES)
      tipoControlDuplicidad = CONTROL_DUPLICIDAD_POR_ATRIBUTOS;
  }

  /**
   * Target graph for the next read. startDocument calls inicializar on it, the crear methods write
   * into it, and endElement replaces this field as definitions close.
   */
  public void setGrafico(DDPGrafico grafico) {
    this.grafico = grafico;
  }

  /**
   * After a read, endElement may have moved the field back to an enclosing graph or set it to null
   * when the root definition closed. The value returned can therefore differ from the graph passed
   * to setGrafico.
   */
  public DDPGrafico getGrafico() {
    return grafico;
  }

  /**
   * Parses the file with this object as SAX handler. Returns true only when parsing ends without
   * an exception and the root tag was a definición tag. A null file or a null grafico returns
   * false before anything is read.
   */
  public boolean leerArchivo(File openFile) {
    if (openFile == null) return false;
    if (grafico == null) return false;
    // Clears the incoherence flag before parsing, so that only incoherent transition graphics
    // found in this read can set it again.
    grafico.setIncoherente(false);
    SAXParserFactory saxFactory = SAXParserFactory.
            newInstance();
    try {
      // No se resuelven entidades externas
      saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser saxParser = saxFactory.newSAXParser();
      saxParser.parse(openFile, this);
      // Reached only after a full parse, so the largest id seen is passed on. A failed parse skips
      // this step.
      GeneradorID.setID(auxID);
    } catch (Exception ex) {
      // Any exception lands here, including the SAXException thrown by the dispatch in
      // startElement and by error or fatalError. The trace is printed, limpiar is called on the
      // grafico and false is returned.
      ex.printStackTrace();
      grafico.limpiar();
      return false;
    }

    // Si el XML leído no es válido lo indicamos
    if (!bXMLValido) {
      // A wrong root tag does not stop the parse: startElement and endElement just skip every
      // later tag, and the result is reported here with a warning dialog and false.
      JOptionPane.showMessageDialog(null,"El fichero seleccionado no es válido:\nLa definición del procedimiento no está bien formada.","Fichero no válido",JOptionPane.WARNING_MESSAGE);
      return false;
    }

    return true;
  }

  /**
   * Same steps as leerArchivo, reading from a stream. The stream is not closed by this method.
   */
  public boolean leerImputStream(InputStream inputStream) {
    if (inputStream == null) {
      return false;
    }
    if (grafico == null) {
      return false;
    }
    grafico.setIncoherente(false);
    SAXParserFactory saxFactory = SAXParserFactory.
        newInstance();
    try {
      // No se resuelven entidades externas
      saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser saxParser = saxFactory.newSAXParser();
      saxParser.parse(inputStream, this);
      GeneradorID.setID(auxID);
    }
    catch (Exception ex) {
      ex.printStackTrace();
      grafico.limpiar();
      return false;
    }

    // Si el XML leído no es válido lo indicamos
    if (!bXMLValido) {
      JOptionPane.showMessageDialog(null,
                                    "El fichero seleccionado no es válido:\nLa definición del procedimiento no está bien formada.",
                                    "Fichero no válido", JOptionPane.WARNING_MESSAGE);
      return false;
    }

    return true;
  }

  /**
   * Tries to parse the URL string directly. If that throws, it downloads the contents to a
   * temporary file and parses that file instead. A null grafico does not stop the attempt. Unlike
   * the other readers, the result does not depend on bXMLValido and no invalid-file dialog is
   * shown.
   */
  public boolean leerURL(String strURL) {
    if (grafico != null) {
      grafico.setIncoherente(false);
    }
    SAXParserFactory saxFactory = SAXParserFactory.
            newInstance();
    SAXParser saxParser;
    try {
      // No se resuelven entidades externas
      saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      saxParser = saxFactory.newSAXParser();
      saxParser.parse(strURL, this);
      GeneradorID.setID(auxID);
      return true;
    } catch (Exception ex) {
        System.out.println("- [ Error ] Durante la lectura del XML del DDP:\n");
        ex.printStackTrace();
        System.out.println("- Intentando crear fichero temporal en " + strURL);

        // Se descarga el contenido a un fichero temporal y se vuelve a parsear
        InputStream in = null;
        File f = null;
        // Fallback: the URL is opened again and its bytes are copied into memory before being
        // written to disk.
        try {
           URL url = new URL(strURL);
           in = url.openStream();
           if (in != null) {
             // With a one-byte buffer each read call moves at most one byte. The copy loop ends
             // when read returns -1.
             int aBuffSize = 1;
             String StringFromWS = "";
             int k = 0;
             byte[] buff = new byte[aBuffSize];
             OutputStream xOutputStream = new ByteArrayOutputStream(aBuffSize);
             while ( (k = in.read(buff)) != -1) {
                xOutputStream.write(buff, 0, k);
            }
            // ByteArrayOutputStream.toString decodes the bytes with the platform default charset,
            // and FileWriter writes them back with that same default.
            StringFromWS += xOutputStream.toString();
            // Uses the java.io.tmpdir property, or c:/ when the property is absent, and adds the
            // file separator only if the path does not already end in a slash or backslash.
            String nombreFile = System.getProperty( "java.io.tmpdir", "c:/");
            if (!nombreFile.endsWith("/") && !nombreFile.endsWith("\\") ) {
                nombreFile += System.getProperty("file.separator");
            }
            // The millisecond clock value in the name keeps files from different calls apart,
            // giving names of the form BeanModela_<millis>.ddp.
            nombreFile+= "BeanModela_" + System.currentTimeMillis() + ".ddp";
            FileWriter fw = new FileWriter(nombreFile);
            fw.write(StringFromWS);
            fw.close();
            f = new File( nombreFile );
            // The second parse takes the absolute path of the temporary file as its system id.
            strURL = f.getAbsolutePath();
            System.out.println("- Parseando fichero temporal en " + strURL);
            saxParser = saxFactory.newSAXParser();
            saxParser.parse(strURL, this);
            GeneradorID.setID(auxID);
            // The temporary file is removed after the second parse succeeds.
            if (f.exists()) {
              f.delete();
            }
            return true;
         } else {
           // openStream returned null, so nothing could be downloaded and the read fails.
           return false;
         }
        } catch (Exception e) {
            // If the temporary file was already created it is deleted before returning false.
            // Otherwise only the trace is printed.
            if (f == null) {
              e.printStackTrace();
              return false;
            } else {
              if (f.exists()) {
                f.delete();
              }
              e.printStackTrace();
              return false;
            }
        }
    }
  }

  /**
   * Stores the parser's locator so that fatalError can print where the parse stopped.
   */
  public void setDocumentLocator(Locator locator) {
    this.locator = locator;
  }

  /**
   * Resets the validity and first-tag flags at the start of every parse, so one handler can read
   * several documents. The grafico is initialised only if one has been set.
   */
  public void startDocument() {
    // El XML es válido hasta que no se indique lo contrario
    bXMLValido = true;
    bPrimeraEtiqueta = true;
    System.out.println("- [ Info ] Comienza la lectura del documento XML del DDP...");
    if (grafico == null) return;
    grafico.inicializar();
  }

  /**
   * Drops every en carga lookup list, the tables that map XML ids to registered objects, once the
   * document ends: each list is emptied and its field set to null. If grafico is null at this
   * point nothing is cleared.
   */
  public void endDocument() {
    if (grafico != null) {
      // Borrar la lista de tareas involucradas durante la carga si la hubiera
      if (grafico.getTareasInvolucradasEnCarga() != null) {
        grafico.getTareasInvolucradasEnCarga().removeAllElements();
        grafico.tareasInvolucradasEnCarga = null;
      }

      // Borrar la lista de tareas en fase involucradas durante la carga si la hubiera
      if (grafico.getTareasEnFaseInvolucradasEnCarga() != null) {
        grafico.getTareasEnFaseInvolucradasEnCarga().removeAllElements();
        grafico.tareasEnFaseInvolucradasEnCarga = null;
      }

      // Borrar la lista de parámetros involucrados durante la carga si la hubiera
      if (grafico.getParametrosInvolucradosEnCarga() != null) {
        grafico.getParametrosInvolucradosEnCarga().removeAllElements();
        grafico.parametrosInvolucradosEnCarga = null;
      }

      // Borrar la lista de tipos de párrafo involucrados durante la carga si la hubiera
      if(grafico.getTiposParrafoInvolucradosEnCarga() != null ){
        grafico.getTiposParrafoInvolucradosEnCarga().removeAllElements();
        grafico.tiposParrafoInvolucradosEnCarga=null;
      }

      // Borrar la lista de tipo de acto involucrados durante la carga si la hubiera
     
      if(grafico.getTiposActoInvolucradosEnCarga() != null ){
        grafico.getTiposActoInvolucradosEnCarga().removeAllElements();
        grafico.tiposActoInvolucradosEnCarga=null;
      }

      // Borrar la lista de plantillas involucradas durante la carga si la hubiera
      if(grafico.getPlantillasInvolucradasEnCarga() != null ){
        grafico.getPlantillasInvolucradasEnCarga().removeAllElements();
        grafico.plantillasInvolucradasEnCarga=null;
      }

      // Borrar la lista de variables involucradas durante la carga si la hubiera
      if(grafico.getVariablesInvolucradasEnCarga() != null ){
        grafico.getVariablesInvolucradasEnCarga().removeAllElements();
        grafico.variablesInvolucradasEnCarga=null;
      }

      // Borrar la lista de tipos de organismo involucradas durante la carga si la hubiera
      if(grafico.getTiposOrganismoInvolucradosEnCarga() != null ){
        grafico.getTiposOrganismoInvolucradosEnCarga().removeAllElements();
        grafico.tiposOrganismoInvolucradosEnCarga=null;
      }

      // Borrar la lista de organismo involucradas durante la carga si la hubiera
      if(grafico.getOrganismosInvolucradosEnCarga() != null ){
        grafico.getOrganismosInvolucradosEnCarga().removeAllElements();
        grafico.organismosInvolucradosEnCarga=null;
      }

      // Borrar la lista de tipos de indicacion involucradas durante la carga si la hubiera
      if(grafico.getTiposIndicacionInvolucradosEnCarga() != null ){
        grafico.getTiposIndicacionInvolucradosEnCarga().removeAllElements();
        grafico.tiposIndicacionInvolucradosEnCarga=null;
      }

      // Borrar la lista de tipos de normativa involucrados durante la carga si la hubiera
     
      if(grafico.getTiposNormativaInvolucradosEnCarga() != null ){
        grafico.getTiposNormativaInvolucradosEnCarga().removeAllElements();
        grafico.tiposNormativaInvolucradosEnCarga=null;
      }

      // Borrar la lista de tipos de publicacion involucradas durante la carga si la hubiera
      if(grafico.getTiposPublicacionInvolucradosEnCarga() != null ){
        grafico.getTiposPublicacionInvolucradosEnCarga().removeAllElements();
        grafico.tiposPublicacionInvolucradosEnCarga=null;
      }

      // Borrar la lista de ambitos involucradas durante la carga si la hubiera
      if(grafico.getAmbitosLeyInvolucradosEnCarga() != null ){
        grafico.getAmbitosLeyInvolucradosEnCarga().removeAllElements();
        grafico.ambitosLeyInvolucradosEnCarga=null;
      }

      // Borrar la lista de normativas involucradas durante la carga si la hubiera
      if(grafico.getNormativasInvolucradasEnCarga() != null ){
        grafico.getNormativasInvolucradasEnCarga().removeAllElements();
        grafico.normativasInvolucradasEnCarga=null;
      }
    }
    System.out.println("- Termina la lectura del documento XML del DDP");
  }

	/**
	 * Lee las etiquetas del fichero.
	 * @param uri URI
	 * @param localName nombre local.
	 * @param qName nombre cualificado
	 * @param att lista de atributos.
	 */
	public void startElement(String uri, String localName, String qName,
	    Attributes att) throws SAXException {
		// The root tag decides the whole document: DEF_PROCEDIMIENTO or DEF_PROCEDIMIENTO_MODELA
		// makes it valid, any other root makes it invalid for the rest of the parse.
		if (bPrimeraEtiqueta) {
			if (qName.equals("DEF_PROCEDIMIENTO") ||
			    qName.equals("DEF_PROCEDIMIENTO_MODELA")) {
				this.bXMLValido = true;
				if (this.grafico != null) {
					// A DEF_PROCEDIMIENTO root marks the graph as cerrado and a
					// DEF_PROCEDIMIENTO_MODELA root as open. crearDefProc later uses this mark to
					// decide editability.
					if (qName.equals("DEF_PROCEDIMIENTO"))
						this.grafico.setCerrado(true);
					else
						this.grafico.setCerrado(false);
				}
			} else
				this.bXMLValido = false;
			this.bPrimeraEtiqueta = false;
		}
		// Once the document is invalid, every later tag is skipped, so no object is built from a
		// file with an unknown root.
		if (!this.bXMLValido)
			return;
		// A reusable group opens. The counter lets nested groups close in the right order in
		// endElement.
		if (qName.equals("DEF_PROCEDIMIENTOS_R")) {
			this.bProcesandoReutilizables = true;
			this.nGruposReutilizablesOpen++;
		}

		// Each reusable definition switches to its own graph inside crearDefProc, which pushes it
		// onto listaRecorridoDDP. endElement pops it when the tag closes.
		if (qName.equals("DEF_PROCEDIMIENTO_R")) {
			// Metemos la definici&oacute;n de procedimiento como reutilizable.
			this.bProcesandoReutilizables = true;
			try {
				this.crearDefProc(att);
			} catch(Exception ex) {
				ex.printStackTrace();
				throw new SAXException("DEFINICIÓN DE PROCEDIMIENTO REUTILIZABLE:\n" +
				    "Error durante el proceso de carga");
			}
		} else if (qName.equals("DEF_PROCEDIMIENTO") ||
		    qName.equals("DEF_PROCEDIMIENTO_MODELA")) {
			// The root definition tag reaches this branch too, since the first-tag check only
			// validated it. crearDefProc pushes the current grafico as the first entry of
			// listaRecorridoDDP.
			try {
				this.crearDefProc(att);
			} catch(Exception ex) {
				ex.printStackTrace();
				throw new SAXException("DEFINICIÓN DE PROCEDIMIENTOS:\n" +
				    "Error durante el proceso de carga");
			}
		} else {
			// A graph already marked procesado ignores its child elements. This happens when
			// localizarDiagramaEnLista returned a reusable definition that was loaded earlier, so
			// its content is not read twice.
			if (this.grafico.isProcesado())
				return;
			// Each branch calls one builder and turns any exception into a SAXException naming the
			// element, which ends the parse. A false result is not checked, so an element with a
			// required attribute absent is simply left unused.
			if (qName.equals("PERFIL_USUARIO")) {
				try {
					this.crearPerfilUsuario(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("PERFIL DE USUARIO:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("PARAMETRO")) {
				try {
					this.crearParametro(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("PARAMETRO:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("BLOQUE")) {
				try {
					this.crearBloque(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("BLOQUE:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("PARAMETRO_BLOQUE")) {
				try {
					this.addParametroBloque(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("PARÁMETRO DEL BLOQUE:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("TIPO_PARRAFO") || qName.equals("PARRAFO")) {
				try {
					this.crearTipoParrafo(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("TIPO DE PÁRRAFO:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("PLANTILLA")) {
				try {
					this.crearPlantilla(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("PLANTILLA:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("TIPO_ACTO")) {
				try {
					this.crearTipoActo(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("TIPO DE ACTO:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("VARIABLE")) {
				try {
					this.crearVariable(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("VARIABLE:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("PARAMETRO_VARIABLE")) {
				try {
					this.addParametroVariable(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("PARÁMETRO DE LA VARIABLE:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("TIPO_DOCUMENTO")) {
				try {
					this.crearTipoDocumento(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("TIPO DE DOCUMENTO:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("PARRAFO_TIPDOC")) {
				try {
					this.addParrafoTipoDocTipoDocumento(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("PÁRRAFO DEL TIPO DOCUMENTO:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("VARIABLE_ID")) {
				try {
					this.addVariableTipoDocumento(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("VARIABLES DEL TIPO DE DOCUMENTO:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("TAREA")) {
				// TAREA and TAREA_FASE follow the format chosen from the version attribute of the
				// definition tag: format 0 when the digits form a number below 100, format 1
				// otherwise.
				if (this.nVersionTrewa == 0) {
					try {
						this.crearTarea_v0(att);
					} catch(Exception ex) {
						ex.printStackTrace();
						throw new SAXException("TAREAS:\nError durante el proceso de carga");
					}
				} else if (this.nVersionTrewa == 1) {
					try {
						this.crearTarea_v1(att);
					} catch(Exception ex) {
						ex.printStackTrace();
						throw new SAXException("TAREAS:\nError durante el proceso de carga");
					}
				}
			} else if (qName.equals("DATOS_BLOQUES")) {
				// DATOS_BLOQUES and DATOS_DOCUMENTO belong to the format 0 layout, where they
				// complete and register the tarea opened by the enclosing TAREA.
				try {
					this.addBloqueTarea_v0(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("TAREA TIPO BLOQUE:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("DATOS_DOCUMENTO")) {
				try {
					this.addDocumentoTarea_v0(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("TAREA TIPO DOCUMENTO:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("CONDICION")) {
				try {
					this.crearCondicion(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("CONDICIÓN:\nError durante el proceso de carga");
				}
			} else if (qName.equals("ACCION")) {
				try {
					this.crearAccion(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("ACCIÓN:\nError durante el proceso de carga");
				}
			} else if (qName.equals("AVISO")) {
				try {
					this.crearAviso(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("AVISO:\nError durante el proceso de carga");
				}
			} else if (qName.equals("METAFASE")) {
				try {
					this.crearMetafase(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("METAFASE:\nError durante el proceso de carga");
				}
			} else if (qName.equals("FASE")) {
				try {
					this.crearFase(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("FASE:\nError durante el proceso de carga");
				}
			} else if (qName.equals("TRANSICION")) {
				try {
					this.crearTransicion(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("TRANSICIÓN:\nError durante el proceso de carga");
				}
			} else if (qName.equals("PERFIL_TRANSICION")) {
				try {
					this.addPerfilTransicion(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("PERFIL EN TRANSICIÓN:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("FASE_INI")) {
				// EMPIEZAN LAS FASES DE INICIO DE LAS TRANSICIONES
				this.bFaseIDIni = true;
				// FASE_INI and FASES_FIN only record which side the following FASE_ID elements
				// belong to. Opening one side clears the other flag, and the closing tags reset
				// their own flag.
				this.bFaseIDFin = false;
			} else if (qName.equals("FASES_FIN")) {
				// EMPIEZAN LAS FASES DE FIN DE LAS TRANSICIONES
				this.bFaseIDIni = false;
				this.bFaseIDFin = true;
			} else if (qName.equals("FASE_ID")) {
				// Each FASE_ID links a fase that was already read to the open transición, on the
				// side chosen by the flags.
				try {
					this.crearFaseTransicion(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("FASE EN TRANSICIÓN:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("TAREA_FASE")) {
				if (this.nVersionTrewa == 0) {
					try {
						this.crearTareaEnFase_v0(att);
					} catch(Exception ex) {
						ex.printStackTrace();
						throw new SAXException("TAREA EN FASE:\n" +
						    "Error durante el proceso de carga");
					}
				} else if (this.nVersionTrewa == 1) {
					try {
						this.crearTareaEnFase_v1(att);
					} catch(Exception ex) {
						ex.printStackTrace();
						throw new SAXException("TAREA EN FASE:\n" +
						    "Error durante el proceso de carga");
					}
				}
			} else if (qName.equals("PERFIL_TAREA")) {
				try {
					this.addPerfilTenFase(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("PERFIL EN TAREA EN FASE:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("CONDICION_TRANSICION")) {
				try {
					this.crearCondicionTransicion(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("CONDICIÓN EN TRANSICIÓN:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("ACCION_TRANSICION")) {
				try {
					this.crearAccionTransicion(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("ACCIÓN EN TRANSICIÓN:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("AVISO_TRANSICION")) {
				try {
					this.crearAvisoTransicion(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("AVISO EN TRANSICIÓN:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("CONDICION_TAREA")) {
				try {
					this.crearCondicionTarea(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("CONDICIÓN EN TAREA EN FASE:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("ACCION_TAREA")) {
				try {
					this.crearAccionTarea(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("ACCIÓN EN TAREA EN FASE:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("AVISO_TAREA")) {
				try {
					this.crearAvisoTarea(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("AVISO EN TAREA EN FASE:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("PLAZO_SIMPLE")) {
				try {
					this.crearPlazoSimple(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("PLAZO SIMPLE:\nError durante el proceso de carga");
				}
			} else if (qName.equals("PLAZO_COMPUESTO")) {
				try {
					this.crearPlazoCompuesto(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("PLAZO COMPUESTO:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("TRANSICIONES_INI")) {
				// Empiezan las transiciones inicio del plazo compuesto
				this.bTransicionIDIni = true;
				// TRANSICIONES_INI and TRANSICIONES_FIN work like FASE_INI and FASES_FIN, choosing
				// which list of the open plazo compuesto receives the following TRANSICION_ID
				// elements.
				this.bTransicionIDFin = false;
			} else if (qName.equals("TRANSICIONES_FIN")) {
				// Empiezan las transiciones fin del plazo compuesto
				this.bTransicionIDIni = false;
				this.bTransicionIDFin = true;
			} else if (qName.equals("TRANSICION_ID")) {
				try {
					this.addTransicionPlazoCompuesto(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("TRANSICIÓN EN PLAZO COMPUESTO:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("TIPO_ORGANISMO")) {
				try {
					this.crearTipoOrganismo(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("TIPO DE ORGANISMO:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("ORGANISMO")) {
				try {
					this.crearOrganismo(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("ORGANISMO:\nError durante el proceso de carga");
				}
			} else if (qName.equals("ORGANISMO_PROC")) {
				try {
					this.crearOrganismoDelProcedimiento(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("ORGANISMO DEL PROCEDIMIENTO:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("TIPO_INDICACION")) {
				try {
					this.crearTipoIndicacion(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("TIPO DE INDICACIÓN:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("INDICACION_FICHA")) {
				try {
					this.crearFichaProcedimiento(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("INDICACIÓN FICHA:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("TIPO_NORMATIVA")) {
				try {
					this.crearTipoNormativa(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("TIPO DE NORMATIVA:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("TIPO_PUBLICACION")) {
				try {
					this.crearTipoPublicacion(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("TIPO DE PUBLICACIÓN:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("AMBITO_LEY")) {
				try {
					this.crearAmbitoLey(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("AMBITO LEY:\nError durante el proceso de carga");
				}
			} else if (qName.equals("NORMATIVA")) {
				try {
					this.crearNormativa(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("NORMATIVA:\nError durante el proceso de carga");
				}
			} else if (qName.equals("NORMATIVA_ID")) {
				try {
					this.crearNormativaDelProcedimiento(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("NORMATIVA DEL PROCEDIMIENTO:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("PLANTILLA_PROCEDIMIENTO")) {
				try {
					this.crearPlantillaProcedimiento(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("PLANTILLA DEL PROCEDIMIENTO:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("DEFPROC_GR")) {
				// The graphic elements from here on need a canvas and refer to objects read
				// earlier: metafases, fases and transiciones by id, and canvas nodes made by
				// EXTREMOTRAN_GR.
				try {
					this.crearDefProcGr(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("DEFINICIÓN GRÁFICA DEL PROCEDIMIENTO:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("METAFASE_GR")) {
				try {
					this.crearGraficoMetafase(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("GRÁFICO DE METAFASE:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("EXTREMOTRAN_GR")) {
				try {
					this.crearGraficoExtremo(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("GRÁFICO DE EXTREMO TRANSICIÓN:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("TRANSICION_GR")) {
				try {
					this.crearGraficoTransicion(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("GRÁFICO DE TRANSICIÓN:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("NODO_TRANGR")) {
				try {
					this.crearNodoTransicion(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("NODO DE TRANSICIÓN:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("POST_IT")) {
				try {
					this.crearPostIt(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("POST IT:\nError durante el proceso de carga");
				}
			}
		}
	}           // si el XML ha pasado la validacion, este flag estara activo

    /**
     * Evento de cierre de un elemento del XML.
     *
     * @param uri namespace URI or empty string if no namespaces processing.
     * @param localName local name (or empty string if no namespace processing).
     * @param qName the qualified name
     *
     * @throws SAXException si falla el proceso de carga del elemento cerrado.
     */
    public void endElement(String uri, String localName, String qName) throws SAXException {

        //-	Sera ignorada la lectura del XML en caso de no haber pasado la validacion.
		if (!bXMLValido) {
			// Mirrors startElement: in an invalid document the closing tags are ignored too.
			return;
		}

        // Leaving a reusable group lowers the depth. Reusable mode ends only when no group is left
        // open.
        if (qName.equals("DEF_PROCEDIMIENTOS_R")) {
            nGruposReutilizablesOpen--;
            if (nGruposReutilizablesOpen < 1) bProcesandoReutilizables = false;
            return;
        }

        //-	Para el caso general de definiciones de procedimiento, marca el grafico como procesado y recupera el anterior.
        if (qName.equals("DEF_PROCEDIMIENTO") || qName.equals("DEF_PROCEDIMIENTO_MODELA")) {
             // Closing a definition marks its graph as procesado and pops it from
             // listaRecorridoDDP. The field then points at the enclosing definition's graph, or
             // becomes null when the root definition closes.
             grafico.setProcesado(true);
             listaRecorridoDDP.remove(listaRecorridoDDP.size()-1);
             if (listaRecorridoDDP.size()>0) {
                 grafico = (DDPGrafico) listaRecorridoDDP.get( listaRecorridoDDP.size()-1 );
             }
             else {
                 grafico=null;
             }
             return;
        }

        if (qName.equals("DEF_PROCEDIMIENTO_R")) {

            // The same pop for a reusable definition. Reusable mode is switched off even if the
            // enclosing group is still open; the next DEF_PROCEDIMIENTO_R turns it back on in
            // startElement.
            grafico.setProcesado(true);
            listaRecorridoDDP.remove(listaRecorridoDDP.size()-1);
            if (listaRecorridoDDP.size()>0) {
                grafico = (DDPGrafico) listaRecorridoDDP.get(listaRecorridoDDP.size() - 1);
            } else {
                grafico = null;
            }
            bProcesandoReutilizables = false;
            return;
        }

        //-	Condicionante general, si el grafico ya esta procesado se ignoran los elementos hijos.
        if (grafico.isProcesado()) {
            // Children of a graph already procesado were skipped when they opened, so their
            // closing tags are skipped too.
            return;
        }

        // Parámetros are added while BLOQUE is open, so duplicity is checked only here, with the
        // full list. eliminarParametrosNulos drops entries left without an id before the
        // comparison.
        if (qName.equals("BLOQUE")) {
            try {
                //-	Elimina en el bloque todos los parametros que esten en ristra pero con id nulo.
                trBloqueActivo.eliminarParametrosNulos();

                //-	Comprueba la unicidad del bloque activo frente a la base de datos.
                controlDuplicidadBloque();

                trBloqueActivo = null;
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new SAXException("/BLOQUES:\nError durante el proceso de carga");
            }
            return;
        }

        // As for BLOQUE: the variable's parámetros and tipo de acto are complete before
        // controlDuplicidadVariable registers it.
        if (qName.equals("VARIABLE")) {
            try {
                //-	Elimina en la variable todos los parametros que esten en ristra pero con id nulo.
                trVariableActiva.eliminarParametrosNulos();

                //-	Comprueba la unicidad de la variable activa frente a la base de datos.
                controlDuplicidadVariable();

                trVariableActiva = null;
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new SAXException("/VARIABLES:\nError durante el proceso de carga");
            }
            return;
        }

        // The tipo de documento is registered only after its PARRAFO_TIPDOC and VARIABLE_ID
        // children have been attached.
        if (qName.equals("TIPO_DOCUMENTO")) {
            try {
                //-	Comprueba la unicidad del tipo de documento activo frente a la base de datos.
                controlDuplicidadTipoDocumento();

                tipoDocumentoActivo = null;
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new SAXException("/TIPOS DE DOCUMENTO:\nError durante el proceso de carga");
            }
            return;
        }

        // Clearing the active tarea makes any DATOS_BLOQUES or DATOS_DOCUMENTO outside a TAREA
        // return false.
        if (qName.equals("TAREA")) {
            tareaActiva = null;
            return;
        }

        if (qName.equals("METAFASE")) {
            metafaseActiva = null;
            return;
        }

        if (qName.equals("FASE")) {
            faseActiva = null;
            return;
        }

        // A transition id already present is not added again: the stored instance is kept and the
        // current tipo evol id is added to its references. A transition shared by two definitions
        // thus ends up as one object with two references.
        if (qName.equals("TRANSICION")) {
            try {
                if (transicionActiva!=null && grafico!=null) {
                    //-	Añade las transiciones cuando no se ha repetido el id.
                    if (grafico.getTransicionesInvolucradas().obtenerDato(transicionActiva.getTRANID()) == null) {
                        grafico.getTransicionesInvolucradas().add(transicionActiva, grafico.getDDP().getTIPOEVOL().getTIEVID());
                    } else {
                        //-	Si en cambio el identificador ya fue añadido en la lista, se obtiene la transicion ya añadida
                        //-	y se actualiza su lista de referencias.
                        transicionActiva = (TrTransicion) grafico.getTransicionesInvolucradas().obtenerDato(transicionActiva.getTRANID());
                        transicionActiva.addReferencia(grafico.getDDP().getTIPOEVOL().getTIEVID());
                    }
                }
                transicionActiva = null;
                // The procedural wrapper is added without a duplicate check. Elements that look
                // transitions up in this list by id, such as CONDICION_TRANSICION or PLAZO_SIMPLE,
                // only find those whose TRANSICION tag has already closed.
                if (transicionProcActiva != null && grafico != null) {
                    grafico.getTransicionesDelProcInvolucradas().add(transicionProcActiva);
                }
                transicionProcActiva = null;
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new SAXException("/TRANSICIÓN:\nError durante el proceso de carga");
            }
            return;
        }

        if (qName.equals("FASE_INI")) {
            bFaseIDIni = false;
            return;
        }

        if (qName.equals("FASES_FIN")) {
            bFaseIDFin = false;
            return;
        }

        if (qName.equals("TAREA_FASE")) {
            try {
                tEnFaseActiva = null;

                if (tareaFaseProcActiva != null && grafico != null) {

                    // The tarea en fase is keyed by its renumbered X_ID read as a double. The
                    // wrapper is added only when no entry with that number exists, so a tarea en
                    // fase reused from its fase is not listed twice.
                    double idTareaEnFase = tareaFaseProcActiva.getTareaEnFase().getX_ID().doubleValue();
                    //-	Solo se inserta en la lista si aun no existe en ella.
                    if (grafico.getTareaFaseDefProcInvolucradas().getTareaEnFaseDefProcedimiento(idTareaEnFase) == null) {
                        grafico.getTareaFaseDefProcInvolucradas().add(tareaFaseProcActiva);
                    }
                }
                tareaFaseProcActiva = null;
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new SAXException("/TAREAS EN FASE:\nError durante el proceso de carga");
            }
            return;
        }

        // The plazo compuesto is stored in the tipo evol's list unless one with the same id is
        // already there. The guard skips storing when the DDP, its tipo evol or the list is
        // absent.
        if (qName.equals("PLAZO_COMPUESTO")) {
            try {
                if (plazoCompuestoActivo != null) {

                    //-	Si no existe en la lista de plazos compuestos del tipo evol se inserta, y en caso contrario
                    //-   se toma el ya existente.
                    if (grafico.getDDP() != null && grafico.getDDP().getTIPOEVOL() != null &&
                            grafico.getDDP().getTIPOEVOL().getPlazosCompuestosProcedimiento() != null) {
                        if (grafico.getDDP().getTIPOEVOL().getPlazosCompuestosProcedimiento().
                                obtenerDato(plazoCompuestoActivo.getXID()) == null) {
                            grafico.getDDP().getTIPOEVOL().getPlazosCompuestosProcedimiento().add(plazoCompuestoActivo);
                        } else {
                            plazoCompuestoActivo = (TrPlazoCompuestoDefProc) grafico.getDDP().getTIPOEVOL().getPlazosCompuestosProcedimiento().obtenerDato(plazoCompuestoActivo.getXID());
                        }
                    }
                    plazoCompuestoActivo = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new SAXException("/PLAZOS COMPUESTOS:\nError durante el proceso de carga");
            }
            return;
        }

        if (qName.equals("TRANSICIONES_INI")) {
            bTransicionIDIni = false;
            return;
        }

        if (qName.equals("TRANSICIONES_FIN")) {
            bTransicionIDFin = false;
            return;
        }

        // Parent links are resolved only once the whole ORGANISMOS block has closed, so a parent
        // listed after its child is still found.
        if (qName.equals("ORGANISMOS")) {
            asociarOrganismosPadre();
            return;
        }

        // Returns at once if crearGraficoTransicion made no graphic. Otherwise the canvas checks
        // it against the two end nodes; an incoherent graphic is dropped and the grafico is
        // flagged incoherent instead of drawn.
        if (qName.equals("TRANSICION_GR")) {
            try {
                if (transicionGrActivo == null) return;

                if (grafico.getCanvas()!=null) {
                    if (!grafico.getCanvas().isGrTransicionCoherente(transicionGrActivo,pNodoActivoIni,pNodoActivoFin)) {
                        System.out.println("- Gráfico de transición incoherente encontrado.");
                        transicionGrActivo = null;
                        grafico.setIncoherente(true);
                        return;
                    }
                }
                // Vertices arrive in document order from NODO_TRANGR; ordenarVertices puts them in
                // order before the node is built.
                transicionGrActivo.ordenarVertices();

                //CONSTRUCCION DEL OBJETO PTRANSICION
                TransicionPNode pNodoTr = new TransicionPNode(transicionGrActivo, getGrafico().getCanvas());
                // The TransicionPNode is built from the graphic and given both end nodes found by
                // crearGraficoTransicion.
                pNodoTr.setPNodoGraficoFaseIni(pNodoActivoIni);
                pNodoTr.setPNodoGraficoFaseFin(pNodoActivoFin);
                // Lets both end nodes know about the new transition before it is added to the
                // layer.
                pNodoTr.notificarCreacionAExtremos();

                grafico.getCanvas().getLayer().addChild(pNodoTr);

                transicionGrActivo = null;
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new SAXException("/GRÁFICO DE TRANSICIÓN:\nError durante el proceso de carga");
            }
            return;
        }

        // The post-it is added to the layer only here, after crearPostIt set its text, position
        // and size.
        if (qName.equals("POST_IT")) {
            try {
                if (postItActivo == null) return;

                grafico.getCanvas().getLayer().addChild(postItActivo);

                postItActivo = null;

            } catch (Exception ex) {
                ex.printStackTrace();
                throw new SAXException("/POSTIT:\nError durante el proceso de carga");
            }
            return;
        }
    }

    /**
     * Warnings only mark the process as failed; parsing continues.
     */
    public void warning(SAXParseException e) throws SAXException {
        //Recoge las advertencias de SAX y marca el proceso como fallido.
        System.out.println("- [ Alerta ] " + e.getMessage());
        bProcesoFallido = true;
    }

    /**
     * Recoverable parse errors are made fatal by rethrowing, which ends the parse and makes the
     * leer methods return false.
     */
    public void error(SAXParseException e) throws SAXException {
        //Marca el proceso como fallido y detiene la lectura.
        System.out.println("- [ Error ] Durante la lectura del XML del DDP");
        bProcesoFallido = true;
        throw new SAXException(e.getMessage());
    }

    /**
     * Prints the position the locator reports, then rethrows to end the parse.
     */
    public void fatalError(SAXParseException e) throws SAXException {
        //Muestra la posicion del error, marca el proceso como fallido y detiene la lectura.
        System.out.println("- [ Error ] Durante la lectura del XML del DDP: ");
        System.out.println("- Linea: " + locator.getLineNumber());
        System.out.println("- Columna: " + locator.getColumnNumber());
        System.out.println("- PublicID: " + locator.getPublicId());
        System.out.println("- SystemID: " + locator.getSystemId());
        System.out.println(e.getMessage());
        bProcesoFallido = true;
        throw new SAXException(e.getMessage());
    }

    /**
     * Procesa atributos del elemento DEF_PROCEDIMIENTO y propiedades del objeto TrTipoEvol modelado.<br>En caso de ser leído un grupo de reutilizables,
     * asocia la informacion leida a otro canvas.
     *
     * @param att objetos de entrada con las propiedades del elemento leido.
     *
     * @return true si todo fué bien false en caso contrario.
     *
     * @throws Exception durante el proceso de creación del objeto.
     */
    public boolean crearDefProc(Attributes att) throws Exception {
        // Returns false on the first required attribute that is absent. Such a return happens
        // after the graph was pushed onto listaRecorridoDDP, so the closing tag's pop still finds
        // it.
        String strId = "";
        String strVersion = "";
        String strOrganoId = "";
        String strOrganoCompetenteId = "";
        String strOrganoResuelveId = "";
        String strOrganoTramitaId = "";

        //Condicionantes de estructuración.
        if (grafico == null) return false;
        // Without attributes there is no id to read, so the tag is ignored and nothing is pushed.
        if (att.getLength() < 1) return false;

        //cada vez que se inicie el procesamiento de una definicion de procedimiento, se introduce al grafico que se ha abierto en la lista
        if (!bProcesandoReutilizables) {
             // The root definition keeps the grafico given by the caller and pushes it, so it
             // becomes the first entry of listaRecorridoDDP, which later lookups treat as the main
             // graph.
             listaRecorridoDDP.add(grafico);
        } else {
            //En caso de ser un elemento reutilizable, primero se busca si el diagrama ya fue cargado.
            grafico = localizarDiagramaEnLista(new BigDecimal(att.getValue("id")));

            // A reusable definition first looks for a graph with the same tipo evol id among those
            // linked to the main graph. When one is found it is reused, and since it is already
            // procesado its children will be skipped.
            if (grafico == null) {
                //creamos un canvas de carga para el grupo de reutilizables encontrado
                grafico = new DDPGrafico( ((DDPGrafico)listaRecorridoDDP.get(0)) );
                canvasReutilizable = new PCanvasModela();
                grafico.setCanvas(canvasReutilizable);
                canvasReutilizable.setDiagrama(grafico);

                //referencia este grafico desde el grafico de entrada (siempre el primero de la lista).
                ((DDPGrafico)listaRecorridoDDP.get(0)).addDDP(grafico);
             }
            // Pushed in both cases, so the pop at the closing tag always matches a push.
            listaRecorridoDDP.add( grafico );
        }
        // Attributes are checked as a chain: id, nombre, descripcion and sistema must all be
        // present, or false is returned with the earlier fields set on an object that is never
        // stored.
        tipoEvolActivo = new TrTipoEvol();

        //Informacion de tipo_evol asociado al grafico encontrado
        //idProcedimiento
        if (att.getValue("id") != null) {
            strId = att.getValue("id");
            tipoEvolActivo.setTIEVID(new BigDecimal(strId));
            // Every id read goes through this max check; an id of 300 after a previous maximum of
            // 120 raises auxID to 300.
            if (auxID<Long.parseLong(strId)) auxID = Long.parseLong(strId);
            //NOMBRE--------------------------------------------------------------------------------------
            if (att.getValue("nombre") != null) {
                tipoEvolActivo.setABREVIATURA(att.getValue("nombre"));
                //DESCRIPCION-------------------------------------------------------------------------------
                if (att.getValue("descripcion") != null) {
                    tipoEvolActivo.setDESCRIPCION(att.getValue("descripcion"));
                    //SISTEMA----------------------------------------
                    if (att.getValue("sistema") != null) {
                        //Si se trata del grafico principal, captar la informacion desde el xml (encabezado)
                        if (!bProcesandoReutilizables) {
                            tipoEvolActivo.setSISTEMA(att.getValue("sistema"));
                            // The main definition's sistema is remembered. Reusable definitions
                            // take it instead of their own attribute.
                            sistemaPrincipal = new String(tipoEvolActivo.getSISTEMA());
                        }
                        else {
                            //Los reutilizables toman el sistema del grafico principal; si no se leyo, falla.
                            if (sistemaPrincipal==null) {
                                // A reusable definition read before any main sistema is rejected.
                                return false;
                            }
                            tipoEvolActivo.setSISTEMA(sistemaPrincipal);
                        }
                        //version TREWA--------------------------------------------------------------------------
                        if (att.getValue("version") != null) {
                            // Dots are removed to turn the version into a number: 1.0.0 gives 100
                            // and selects format 1, 0.9.5 gives 95 and selects format 0, and 1.2
                            // gives 12 and also selects format 0. A non-numeric part makes
                            // parseInt throw, which ends the parse.
                            strVersion = att.getValue("version");
                            strVersion = strVersion.replace('.','-');
                            strVersion = strVersion.replaceAll("-", "");
                            int nVersionTmp = Integer.parseInt(strVersion);
                            //a partir de la version 1.0.0 se usa el formato 1.
                            if (nVersionTmp<100) nVersionTrewa=0;
                            if (nVersionTmp>=100) nVersionTrewa=1;
                        }
                        //ORGANO id ----------------------------------------------------------------------------
                        if (att.getValue("organo") != null) {
                            // The four organ ids are kept as plain numbers. crearOrganismo later
                            // compares each organismo read against them and fills the matching
                            // organ references of the tipo evol.
                            strOrganoId = att.getValue("organo");
                            tipoEvolActivo.setIdOrganoCarga(new BigDecimal(strOrganoId));
                        }
                        //ORGANO_COMPETENTE id ------------------------------------------------------------------
                        if (att.getValue("organo_competente") != null) {
                            strOrganoCompetenteId = att.getValue("organo_competente") ;
                            tipoEvolActivo.setIdOrganoCompetenteCarga(new BigDecimal(strOrganoCompetenteId));
                        }
                        //ORGANO_RESUELVE id --------------------------------------------------------------------
                        if (att.getValue("organo_resuelve") != null) {
                            strOrganoResuelveId = att.getValue("organo_resuelve");
                            tipoEvolActivo.setIdOrganoResuelveCarga(new BigDecimal(strOrganoResuelveId));
                        }
                        //ORGANO_TRAMITA  id --------------------------------------------------------------------
                        if (att.getValue("organo_tramita") != null) {
                            strOrganoTramitaId = att.getValue("organo_tramita");
                            tipoEvolActivo.setIdOrganoTramitaCarga(new BigDecimal(strOrganoTramitaId));
                        }
                        //MOTOR TRAMITA (nombre) ----------------------------------------------------------------
                        if (att.getValue("motor_tramita") != null) {
                            tipoEvolActivo.setMotorTramita(att.getValue("motor_tramita"));
                        }
                        //INFORMAR ------------------------------------------------------------------------------
                        boolean bLogico=false;
                        // Each S/N flag defaults to N when absent. A value other than S or N
                        // leaves bLogico as the previous flag left it.
                        String sLogico="N";
                        if (att.getValue("informar") != null) {
                            sLogico = att.getValue("informar");
                        }
                        if (sLogico.equals("S")) bLogico = true;
                        else if (sLogico.equals("N")) bLogico = false;
                        tipoEvolActivo.setINFORMAR(bLogico);
                        //DESCRIPCION_AMP ------------------------------------------------------------------------
                        if (att.getValue("descrip_ampliada") != null) tipoEvolActivo.setDESCRIPCION_AMP(att.getValue("descrip_ampliada"));
                        //VIGENTE ---------------------------------------------------------------------------
                        sLogico="N";
                        if (att.getValue("vigente") != null) {
                            sLogico = att.getValue("vigente");
                        }
                        if (sLogico.equals("S")) bLogico = true;
                        else if (sLogico.equals("N")) bLogico = false;
                        tipoEvolActivo.setVIGENTE(bLogico);
                        //CATEGORIA(nombre) ----------------------------------------------------------------------
                        if (att.getValue("categoria") != null) tipoEvolActivo.setCATEGORIA(
                                TrTipoCategoria.obtenerTipoCategoria(att.getValue("categoria")));
                        //FAMILIA(nombre) ------------------------------------------------------------------------
                        if (att.getValue("familia") != null) tipoEvolActivo.setFamilia(att.getValue("familia"));
                        //DESC_FAMILIA ---------------------------------------------------------------------------
                        if (att.getValue("desc_familia") != null) tipoEvolActivo.setDescripcionFamilia(att.getValue("desc_familia"));
                        //SUBFAMILIA -----------------------------------------------------------------------------
                        if (att.getValue("subfamilia") != null) tipoEvolActivo.setSubfamilia(att.getValue("subfamilia"));
                        //DESC_SUBFAMILIA ------------------------------------------------------------------------
                        if (att.getValue("desc_subfamilia") != null) tipoEvolActivo.setDescripcionSubfamilia(att.getValue("desc_subfamilia"));
                        //COMENTARIOS -----------------------------------------------------------------------------
                        if (att.getValue("comentarios") != null) tipoEvolActivo.setComentarios(
                                (att.getValue("comentarios")));
                        //EDITABLE---------------------------------------------------------------------------
                        
                        //si el grafico es cerrado, se marcara como editable segun ModelaConf.getMarcarReutilizablesComoEditables()
                        if (grafico.isCerrado()) {
                            // A closed definition takes its editability from ModelaConf. Only open
                            // definitions read the editable attribute, where a value other than S
                            // or N leaves the setting unchanged.
                            grafico.setEditable( ModelaConf.getMarcarReutilizablesComoEditables() );
                        }
                        //en otro caso se toma el atributo del xml.
                        else if (att.getValue("editable") != null) {
                             if (att.getValue("editable").equals("S")) {
                                 grafico.setEditable(true);
                             } else if (att.getValue("editable").equals("N")) {
                                 grafico.setEditable(false);
                             }
                        }
                        
                        //TIPO_EVOL asociado al contenedor DDP
                        DefProcGr defProc = new DefProcGr();
                        defProc.setTIPOEVOL(tipoEvolActivo);
                        // The DefProcGr is attached only to a graph that has none, so a reused
                        // graph keeps its original tipo evol.
                        if (grafico.getDDP()==null) grafico.setDDP(defProc);
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
    * Función que localiza el ddpGrafico correspondiente al cargado en un grupo de reutilizables.
    * En caso de encontrarse devuelve como objeto de salida el grafico localizado.<br><br>
    * Se utiliza el primer ddp cargado para localizar todo el conjunto de gráficos involucrados.
    *
    * @param idDDP atributo del Id del elemento
    * @return DDPGrafico encontrado en caso de existir en la lista, y null en caso contrario.
    */
    private DDPGrafico localizarDiagramaEnLista(BigDecimal idDDP){

        // Searches only the main graph's list of DDPs, comparing tipo evol ids as longs, so 7.0
        // and 7 match. Returns null when the list is null, empty or holds no match.
        ArrayList listaDDPsTratados = null;

        //en caso de ser nulo el listado de DDPs o no tener ninguno, sale con null
        listaDDPsTratados =  ((DDPGrafico)listaRecorridoDDP.get(0)).getListaDDPs();
        if (listaDDPsTratados==null) return null;
        if (listaDDPsTratados.size()<1) return null;

        for (int n=0; n < listaDDPsTratados.size(); n++) {
            // The first graph whose id matches is returned.
            if ( ((DDPGrafico)listaDDPsTratados.get(n)).getDDP().getTIPOEVOL().getTIEVID().longValue() == idDDP.longValue() ) {
                return ((DDPGrafico) listaDDPsTratados.get(n) );
            }
        }

        return null;
    }

    /**
     * Crea y actualiza un perfil de usuario desde la captura del elemento leido con sus atributos.
     *
     * @param att objetos de entrada con las propiedades del elemento leido.
     *
     * @return true si todo fué bien false en caso contrario.
     *
     * @throws Exception durante el proceso de creación del objeto.
     */
    public boolean crearPerfilUsuario(Attributes att) throws Exception {
        String strId = "";

        //Condicionantes de estructuración.
        if (grafico == null) return false;
        if (att.getLength() < 1) return false;

        // The perfil is registered only when id, nombre and descripcion are all present; an absent
        // one returns false before controlDuplicidadPerfil runs.
        perfilActivo = new TrPerfilUsuario();
        //idPerfilUsuario
        if (att.getValue("id") != null) {
            strId = (att.getValue("id"));
            perfilActivo.setX_PEUS(new BigDecimal(strId));
            if (auxID<Long.parseLong(strId)) auxID = Long.parseLong(strId);
            //NOMBRE----------------------------------------------------------------------------------------
            if (att.getValue("nombre") != null) {
                perfilActivo.setNOMBRE(att.getValue("nombre"));
                //DESCRIPCION------------------------------------------------------------------------------------
                if (att.getValue("descripcion") != null) {
                    perfilActivo.setDESCRIPCION(att.getValue("descripcion"));

                    //control de duplicidad del perfil leido
                    controlDuplicidadPerfil();
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Crea y actualiza un parámetro desde la captura del elemento leido con sus atributos.
     *
     * @param att objetos de entrada con las propiedades del elemento leido.
     *
     * @return true si todo fué bien false en caso contrario.
     *
     * @throws Exception durante el proceso de creación del objeto.
     */
    public boolean crearParametro(Attributes att) throws Exception {
        String strId = "";

        //Condicionantes de estructuración.
        if (grafico == null) return false;
        if (att.getLength() < 1) return false;

        // The id is wrapped in a TpoPK. tipo is required and resolved by name through
        // TrTipoParametro; tamanio is optional and must parse as a long.
        trParametroActivo = new TrParametro();
        //idParametro
        if (att.getValue("id") != null) {
            strId = att.getValue("id");
            BigDecimal bdId = new BigDecimal(strId);
            TpoPK id = new TpoPK(bdId);
            trParametroActivo.setPARAMID(id);
            if (auxID<Long.parseLong(strId)) auxID = Long.parseLong(strId);
            //NOMBRE-----------------------------------------------------------------------------------------
            if (att.getValue("nombre") != null) {
                trParametroActivo.setNOMBRE(att.getValue("nombre"));
                //DESCRIPCION------------------------------------------------------------------------------------
                if (att.getValue("descripcion") != null) {
                    trParametroActivo.setDESCRIPCION(att.getValue("descripcion"));
                    //TIPO------------------------------------------------------------------------------------
                    if (att.getValue("tipo") != null) {

                        String strTipo = att.getValue("tipo");

                        // Registration through controlDuplicidadParametro also records the XML id
                        // in the parámetros en carga list, which BLOQUE and VARIABLE children use
                        // to find this parámetro.
                        trParametroActivo.setTipoParametro( TrTipoParametro.obtenerTipoParametro( strTipo) );

                        //TAMANIO------------------------------------------------------------------------------
                        if (att.getValue("tamanio") != null) {
                            trParametroActivo.setTAMANIO(Long.parseLong(att.getValue("tamanio")));
                        }
                        //control de duplicidad del parametro leido
                        controlDuplicidadParametro();
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }
  
    /**
    * Crea y actualiza un bloque desde la captura del elemento leido con sus atributos.
    *
    * @param att objetos de entrada con las propiedades del elemento leido.
    *
    * @return true si todo fué bien false en caso contrario.
    *
    * @throws Exception durante el proceso de creación del objeto.
    */
    public boolean crearBloque(Attributes att) throws Exception {
        String strId = "";

        //Condicionantes de estructuración.
        if (grafico == null) return false;
        if (att.getLength() < 1) return false;

          // Only builds the bloque; it is registered when the BLOQUE tag closes, after the
          // PARAMETRO_BLOQUE children were added. id, nombre, descripcion and tipo are required.
          trBloqueActivo = new TrBloque();
          //idBloque
          if (att.getValue("id") != null) {
            strId = (att.getValue("id"));
            BigDecimal bdId = new BigDecimal(strId);
            TpoPK id = new TpoPK(bdId);
            trBloqueActivo.setBloqueId(id);
            if (auxID < Long.parseLong(strId)) auxID = Long.parseLong(strId);
            //NOMBRE-----------------------------------------------------------------------------------------
            if (att.getValue("nombre") != null) {
                trBloqueActivo.setNombre(att.getValue("nombre"));
                //DESCRIPCION------------------------------------------------------------------------------------
                if (att.getValue("descripcion") != null) {
                    trBloqueActivo.setDescripcion(att.getValue("descripcion"));
                    //TIPO------------------------------------------------------------------------------------
                    if (att.getValue("tipo") != null) {
                        String strTipo = att.getValue("tipo");
                        // tipo is resolved by name through TrTipoBloque. informar defaults to N,
                        // and a value other than S or N keeps false.
                        trBloqueActivo.setTipoBloque( TrTipoBloque.obtenerTipoBloque( strTipo) );

                        //INFORMAR----------------------------------------------------------------------------
                        boolean bLogico = false;
                        String sLogico = "N";
                        if (att.getValue("informar") != null) {
                            sLogico = att.getValue("informar");
                        }

                        if (sLogico.equals("S")) bLogico = true;
                        else if (sLogico.equals("N")) bLogico = false;
                        trBloqueActivo.setInformar(bLogico);
                    } else {
                        return false;
                    }
                    
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

  /**
   * Adds a parámetro read earlier to the open bloque. Returns false with no open bloque, no
   * parametro_id or an id not found en carga.
   */
  public boolean addParametroBloque(Attributes att) throws Exception {
    if (grafico == null) {
      return false;
    }
    if (att.getLength() < 1) {
      return false;
    }
    if (trBloqueActivo == null) {
      return false;
    }
    String strId = null;
    
    // The parámetro is looked up by its XML id in the en carga list, so the PARAMETRO element must
    // come before the BLOQUE that uses it.
    if (att.getValue("parametro_id") != null) {
      strId = att.getValue("parametro_id");
      // orden is optional: -1 marks that none was given, and the parámetro is then appended
      // instead of placed at a position. A non-numeric orden throws and ends the parse.
      int ordenPara = -1;
      if (att.getValue("orden") != null) {
          ordenPara = (new Integer(att.getValue("orden"))).intValue();
      }
      else {
        ordenPara = -1;
      }
      BigDecimal idParametro = new BigDecimal(strId);

      // If the en carga list is absent, nothing is added but true is still returned.
      if (grafico.getParametrosInvolucradosEnCarga() != null) {
        TrParametro parametro = grafico.getParametrosInvolucradosEnCarga().
            obtenerParametroDeParametrosEnCarga(idParametro);
        if (parametro == null) {
          return false;
        }
        
        if (ordenPara != -1) {
          trBloqueActivo.addParametro(parametro, ordenPara);
        }
        else {
          trBloqueActivo.addParametro(parametro);
        }
      }
      return true;
    }
    return false;
  }

  /**
   * Builds a tipo de párrafo and registers it through controlDuplicidadTipoParrafo, which also
   * records the XML id en carga for PARRAFO_TIPDOC lookups.
   */
  public boolean crearTipoParrafo(Attributes att) throws Exception {
	  boolean bLogico = true;
      String sLogico = "S";
      if (grafico == null) {
      return false;
    }
    if (att.getLength() < 1) {
      return false;
    }
    tipoParrafoActivo = new TrTipoParrafo();
    
    // Required attributes are nested: id, abreviatura, descripcion, alineacion, estilo,
    // estilo_etiq, ubicacion and editable. contenido and etiqueta are optional and read in
    // between. Any required one that is absent falls through to false without registering.
    if (att.getValue("id") != null) {
      String strId=att.getValue("id");
      tipoParrafoActivo.setXID(new BigDecimal(strId));
      if(auxID<Long.parseLong(strId))
    	  auxID=Long.parseLong(strId);

      if (att.getValue("abreviatura") != null) {
        tipoParrafoActivo.setAbreviatura(att.getValue("abreviatura"));
        
        if (att.getValue("descripcion") != null) {
            tipoParrafoActivo.setDescripcion(att.getValue("descripcion"));
          
          //semianterior implica que es opcional
          if (att.getValue("contenido") != null) 
        	  tipoParrafoActivo.setContenido(att.getValue("contenido"));
          
          if (att.getValue("alineacion") != null) {
            tipoParrafoActivo.setAlineacion(att.getValue("alineacion"));
            
            //semianterior implica que es opcional
            if (att.getValue("etiqueta") != null) 
            	tipoParrafoActivo.setEtiqueta(att.getValue("etiqueta"));

            if (att.getValue("estilo") != null) {
              tipoParrafoActivo.setEstilo(att.getValue("estilo"));
              if (att.getValue("estilo_etiq") != null) {
                tipoParrafoActivo.setEstiloEtiq(att.getValue("estilo_etiq"));
                if (att.getValue("ubicacion") != null) {
                  tipoParrafoActivo.setUbicacion(att.getValue("ubicacion"));
                  if (att.getValue("editable") != null) {
                	  sLogico = att.getValue("editable");
                	  if(sLogico.equals("S"))
                		  bLogico=true;
            		  else if(sLogico.equals("N"))
            			  bLogico=false;
                	  tipoParrafoActivo.setEditable(bLogico);
                      
                      // The full path defaults to the configured file folder plus the file name,
                      // giving folder/name with the system separator; an explicit ruta_completa
                      // replaces it. formato is optional.
                      if (att.getValue("nombre_fichero") != null) {
                    	  tipoParrafoActivo.setNombreFichero(att.getValue("nombre_fichero"));
                    	  tipoParrafoActivo.setRutaCompleta(new StringBuffer().append(ModelaConf.getRutaArchivo()).append(System.getProperty("file.separator")).append(tipoParrafoActivo.getNombreFichero()).toString());
            		  
                    	  if (att.getValue("ruta_completa") != null) {
                    		  tipoParrafoActivo.setRutaCompleta(att.getValue("ruta_completa"));
                    	  }
                      }
                      if (att.getValue("formato") != null) {
                    	  tipoParrafoActivo.setFormato(att.getValue("formato"));
                      }
                      // Registered only when every required attribute was present.
                      controlDuplicidadTipoParrafo();
                      return true;
                  }
                }
              }
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * Builds a plantilla; nombre, descripcion and nombre_informe must follow the id before it is
   * registered and true is returned.
   */
  public boolean crearPlantilla(Attributes att) throws Exception {
    if (grafico == null) {
      return false;
    }
    if (att.getLength() < 1) {
      return false;
    }
    PlantillaActiva = new TrPlantilla();

    if (att.getValue("id") != null) {
      String strId=att.getValue("id");
      PlantillaActiva.setXID(new BigDecimal(strId));
      if(auxID<Long.parseLong(strId))
    	  auxID=Long.parseLong(strId);
      
      if (att.getValue("nombre") != null) {
        PlantillaActiva.setNOMBRE(att.getValue("nombre"));
        if (att.getValue("descripcion") != null) {
          PlantillaActiva.setDESCRIPCION(att.getValue("descripcion"));
          if (att.getValue("nombre_informe") != null) {
            PlantillaActiva.setNOMBRE_INFORME(att.getValue("nombre_informe"));
            // controlDuplicidadPlantilla records the XML id in the plantillas en carga list, which
            // addPlantillaTipoDocumento uses.
            controlDuplicidadPlantilla();
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Builds the variable here; it is registered at the closing VARIABLE tag. id, nombre and
   * descripcion are required; paquete, nombre_funcion, implementacion and tipo_acto_id are
   * optional.
   */
  public boolean crearVariable(Attributes att) throws Exception {
    if (grafico == null) {
      return false;
    }
    if (att.getLength() < 1) {
      return false;
    }
    // A partly built variable still becomes the open one, so PARAMETRO_VARIABLE children attach to
    // it even when this method returned false.
    trVariableActiva = new TrVariable();

    if (att.getValue("id") != null) {
      String strId=att.getValue("id");
      BigDecimal bdId = new BigDecimal(strId);
      TpoPK id = new TpoPK(bdId);
      trVariableActiva.setVARIABLEID(id);
      if(auxID<Long.parseLong(strId))
    	  auxID=Long.parseLong(strId);

      if (att.getValue("nombre") != null) {
        trVariableActiva.setNOMBRE(att.getValue("nombre"));
        if (att.getValue("descripcion") != null) {
          trVariableActiva.setDESCRIPCION(att.getValue("descripcion"));
          if (att.getValue("paquete") != null) {
            trVariableActiva.setPAQUETE(att.getValue("paquete"));
          }
          if (att.getValue("nombre_funcion") != null) {
            trVariableActiva.setFuncion(att.getValue("nombre_funcion"));
          }
          if (att.getValue("implementacion") != null) {
            trVariableActiva.setTipoImplementacion(new TrTipoImplementacion(
                att.getValue("implementacion")));
          }
          // tipo_acto_id refers to a TIPO_ACTO read earlier and is resolved through the tipos de
          // acto en carga list. The result of that lookup is not checked.
          if (att.getValue("tipo_acto_id") != null) {
            addTipoActoVariable(att);
          }
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Sets the open variable's tipo de acto. An id not in the en carga list returns false and leaves
   * it unset; an absent list skips the lookup and returns true.
   */
  public boolean addTipoActoVariable(Attributes att) throws Exception {
    if (grafico == null) {
      return false;
    }
    if (att.getLength() < 1) {
      return false;
    }
    if (trVariableActiva == null) {
      return false;
    }
    String strId = null;

    if (att.getValue("tipo_acto_id") != null) {
      strId = att.getValue("tipo_acto_id");
      BigDecimal idTipoActo = new BigDecimal(strId);

      if (grafico.getTiposActoInvolucradosEnCarga() != null) {
        TrTipoActo tipoActo = grafico.getTiposActoInvolucradosEnCarga().
            obtenerTipoActoDeTiposActoEnCarga(idTipoActo);
        if (tipoActo == null) {
          return false;
        }
        trVariableActiva.setTipoActo(tipoActo);
      }
      return true;
    }
    return false;
  }

  /**
   * Same rules as addParametroBloque, applied to the open variable: lookup by XML id en carga,
   * optional orden, and true without change when the list is absent.
   */
  public boolean addParametroVariable(Attributes att) throws Exception {
    if (grafico == null) {
      return false;
    }
    if (att.getLength() < 1) {
      return false;
    }
    if (trVariableActiva == null) {
      return false;
    }
    String strId = null;

    if (att.getValue("parametro_id") != null) {
      strId = att.getValue("parametro_id");
      int ordenPara = -1;
      if (att.getValue("orden") != null) {
          ordenPara = (new Integer(att.getValue("orden"))).intValue();
      }
      else {
        ordenPara = -1;
      }
      BigDecimal idParametro = new BigDecimal(strId);

      if (grafico.getParametrosInvolucradosEnCarga() != null) {
        TrParametro parametro = grafico.getParametrosInvolucradosEnCarga().
            obtenerParametroDeParametrosEnCarga(idParametro);
        if (parametro == null) {
          return false;
        }

        if (ordenPara != -1) {
          trVariableActiva.addParametro(parametro, ordenPara);
        }
        else {
          trVariableActiva.addParametro(parametro);
        }
      }
      return true;
    }
    return false;
  }

  /**
   * Builds a tipo de documento, registered at the closing TIPO_DOCUMENTO tag once its párrafos and
   * variables are attached.
   */
  public boolean crearTipoDocumento(Attributes att) throws Exception {
	  boolean bLogico = true;
      String sLogico = "S";
      if (grafico == null) {
      return false;
    }
    if (att.getLength() < 1) {
      return false;
    }
    // The chain id, etiqueta, nombre, descripcion, ent_sal, inc_gen, multiple and fecha_firma must
    // all be present; each absent one makes the method return false at that point.
    tipoDocumentoActivo = new TrTipoDocumento();

    if (att.getValue("id") != null) {
      String strId = att.getValue("id");
      tipoDocumentoActivo.setXID(new BigDecimal(strId));
      if(auxID<Long.parseLong(strId))
    	  auxID=Long.parseLong(strId);
      
      if (att.getValue("etiqueta") != null) {
        tipoDocumentoActivo.setEtiqueta(att.getValue("etiqueta"));
        
        if (att.getValue("nombre") != null) {
          tipoDocumentoActivo.setNombre(att.getValue("nombre"));
          
          if (att.getValue("descripcion") != null) {
            tipoDocumentoActivo.setDescripcion(att.getValue("descripcion"));
            
            // plantilla_id is optional and resolved through the plantillas en carga list by
            // addPlantillaTipoDocumento; its result is not checked.
            if (att.getValue("plantilla_id") != null) {
            	addPlantillaTipoDocumento(att);

            }
            // ent_sal and inc_gen are stored as raw strings.
            if (att.getValue("ent_sal") != null) {
              tipoDocumentoActivo.setEntSal(att.getValue("ent_sal"));
              
              if (att.getValue("inc_gen") != null) {
                tipoDocumentoActivo.setIncGen(att.getValue("inc_gen"));
                
                if (att.getValue("multiple") != null) {
                	sLogico = att.getValue("multiple");
              	  if(sLogico.equals("S"))
              		  bLogico=true;
          		  else if(sLogico.equals("N"))
          			  bLogico=false;
                	tipoDocumentoActivo.setMultiple(bLogico);
                    
                    if (att.getValue("auxiliar") != null) {
                    	tipoDocumentoActivo.setAuxiliar(att.getValue("auxiliar"));
                    }
                    
              if (att.getValue("fecha_firma") != null) {
            	  sLogico = att.getValue("fecha_firma");
            	  if(sLogico.equals("S"))
            		  bLogico=true;
            	  else if(sLogico.equals("N"))
            		  bLogico=false;
                  tipoDocumentoActivo.setFechaFirma(bLogico);
                  // Each optional S/N flag from here starts from N, so an absent attribute stores
                  // false; a value other than S or N keeps the previous boolean.
                  sLogico = "N";

                  if (att.getValue("informar") != null) {
                	  sLogico = att.getValue("informar");
                  }
                  if(sLogico.equals("S"))
                      bLogico=true;
                      else if(sLogico.equals("N"))
                      bLogico=false;
                  tipoDocumentoActivo.setInformar(bLogico);
                  sLogico = "N";

                  if (att.getValue("archivable") != null) {
                	  sLogico = att.getValue("archivable");
                	  
                  }
                  if(sLogico.equals("S"))
                      bLogico=true;
                      else if(sLogico.equals("N"))
                      bLogico=false;
                  tipoDocumentoActivo.setArchivable(bLogico);
                  sLogico = "N";

                  if (att.getValue("versionable") != null) {
                	  sLogico = att.getValue("versionable");
                	  
                  }
                  if(sLogico.equals("S"))
                      bLogico=true;
                      else if(sLogico.equals("N"))
                      bLogico=false;
                  tipoDocumentoActivo.setVersionable(bLogico);
                  sLogico = "N";

                  if (att.getValue("reutilizable") != null) {
                	  sLogico = att.getValue("reutilizable");
                	  
                  }
                  if(sLogico.equals("S"))
                      bLogico=true;
                      else if(sLogico.equals("N"))
                      bLogico=false;
                  tipoDocumentoActivo.setReutilizable(bLogico);
                  sLogico = "N";
                  
                  if (att.getValue("registrable") != null) {
                	  sLogico = att.getValue("registrable");
                	  
                  }
                  if(sLogico.equals("S"))
                      bLogico=true;
                      else if(sLogico.equals("N"))
                      bLogico=false;
                  tipoDocumentoActivo.setRegistrable(bLogico);
                  sLogico = "N";

                  if (att.getValue("notificable") != null) {
                	  sLogico = att.getValue("notificable");
                	  
                  }
                  if(sLogico.equals("S"))
                      bLogico=true;
                      else if(sLogico.equals("N"))
                      bLogico=false;
                  tipoDocumentoActivo.setNotificable(bLogico);
                  
                  
                  // modogen defaults to R and clase_doc to G when the attributes are absent.
                  if (att.getValue("modogen") != null) {
                    	tipoDocumentoActivo.setModoGen(att.getValue("modogen"));
                      }
                  else
                  tipoDocumentoActivo.setModoGen("R");
                  
                  if (att.getValue("clase_doc") != null) {
                  	tipoDocumentoActivo.setClaseDoc(att.getValue("clase_doc"));
                    }
                  else 
                  tipoDocumentoActivo.setClaseDoc("G");
                  sLogico = "N";

                  if (att.getValue("fusionar") != null) {
                	  sLogico = att.getValue("fusionar");
                	  
                  }
                  if(sLogico.equals("S"))
                      bLogico=true;
                      else if(sLogico.equals("N"))
                      bLogico=false;
                  tipoDocumentoActivo.setFusionar_Var(bLogico);
                  sLogico = "N";
                  
                  if (att.getValue("firma_digital") != null) {
                	  sLogico = att.getValue("firma_digital");
                	  
                  }
                  if(sLogico.equals("S"))
                      bLogico=true;
                      else if(sLogico.equals("N"))
                      bLogico=false;
                  tipoDocumentoActivo.setFirma_Digi(bLogico);
                  // tipo_firma defaults to a single dash when absent.
                  if (att.getValue("tipo_firma") != null) {
                  	tipoDocumentoActivo.setTipo_Firma(att.getValue("tipo_firma"));
                    }
                  else
                  tipoDocumentoActivo.setTipo_Firma("-");

                  // Same path rule as the tipos de párrafo: configured folder plus file name,
                  // unless ruta_completa is given.
                  if (att.getValue("nombre_fichero") != null) {
                	  tipoDocumentoActivo.setNom_Fichero(att.getValue("nombre_fichero"));
                	  tipoDocumentoActivo.setRuta(new StringBuffer().append(ModelaConf.getRutaArchivo()).append(System.getProperty("file.separator")).append(tipoDocumentoActivo.getT_Nom_Fichero()).toString());
      
                	  if (att.getValue("ruta_completa") != null) {
                		  tipoDocumentoActivo.setRuta(att.getValue("ruta_completa"));
                	  }
                  }
                  if (att.getValue("formato") != null) {
                	  tipoDocumentoActivo.setTFormato(att.getValue("formato"));
                  }
                  // true is returned only when every required attribute in the chain was present.
                  return true;
              }
                }
              }
            }
          }
        }
      }
    }
    return false;
  }
  
  /**
   * Sets the open tipo de documento's plantilla. An unknown plantilla id returns false and leaves
   * it unset; an absent en carga list returns true without setting it.
   */
  public boolean addPlantillaTipoDocumento(Attributes att) throws Exception {
	    if (grafico == null) {
	      return false;
	    }
	    if (att.getLength() < 1) {
	      return false;
	    }
	    if (tipoDocumentoActivo == null) {
	        return false;
	    }
	    String strId = null;
	    
	    if (att.getValue("plantilla_id") != null) {
	      strId = att.getValue("plantilla_id");
	      BigDecimal idPlantillaAux = new BigDecimal(strId);

	      if (grafico.getPlantillasInvolucradasEnCarga() != null) {
	      TrPlantilla plantilla = grafico.getPlantillasInvolucradasEnCarga().obtenerPlantillaDePlantillasEnCarga(idPlantillaAux);
	        if (plantilla == null) {
	          return false;
	        }
	        tipoDocumentoActivo.setPlantilla(plantilla);
	      }
	      return true;
	      }
	    return false;
	  }
  
  /**
   * Each PARRAFO_TIPDOC makes a new párrafo for the open tipo de documento. etiqueta is optional;
   * alineacion, estilo, estilo_etiq, orden, editable, tipo_parrafo and parrafo are required in
   * that order.
   */
  public boolean addParrafoTipoDocTipoDocumento(Attributes att) throws Exception {
	    if (grafico == null) {
	      return false;
	    }
	    if (att.getLength() < 1) {
	      return false;
	    }
	    boolean bLogico = true;
	    String sLogico = "S";
	    // The párrafo is local to this call, so one that is rejected is simply dropped.
	    TrParrafoTipDoc parrafoTipDocActivo = new TrParrafoTipDoc();
		  
	    if (att.getValue("etiqueta") != null) {
	    	parrafoTipDocActivo.setEtiqueta(att.getValue("etiqueta"));
	    }
        if (att.getValue("alineacion") != null) {
        	parrafoTipDocActivo.setAlineacion(att.getValue("alineacion"));
          
          if (att.getValue("estilo") != null) {
        	  parrafoTipDocActivo.setEstilo(att.getValue("estilo"));
            if (att.getValue("estilo_etiq") != null) {
            	parrafoTipDocActivo.setEstiloEtiq(att.getValue("estilo_etiq"));
              if (att.getValue("orden") != null) {
            	  parrafoTipDocActivo.setOrden(new Integer(att.getValue("orden")));
                if (att.getValue("editable") != null) {
              	  sLogico = att.getValue("editable");
              	  if(sLogico.equals("S"))
              		  bLogico=true;
          		  else if(sLogico.equals("N"))
          			  bLogico=false;
              	  parrafoTipDocActivo.setEditable(bLogico);
                  String strId = null;
                  
                  if (att.getValue("tipo_parrafo") != null) {
                      strId = att.getValue("tipo_parrafo");
                      BigDecimal idTipoParrafo = new BigDecimal(strId);

                      // tipo_parrafo is the XML id of a TIPO_PARRAFO or PARRAFO read earlier,
                      // found through the en carga list; an unknown id stops here with false.
                      if (grafico.getTiposParrafoInvolucradosEnCarga() != null) {
              	      TrTipoParrafo tipoParrafo = grafico.getTiposParrafoInvolucradosEnCarga().obtenerTipoParrafoDeTiposParrafoEnCarga(idTipoParrafo);
              	        if (tipoParrafo == null) {
              	          return false;
              	        }
              	      parrafoTipDocActivo.setTipoParrafo(tipoParrafo);
              	      }
                      sLogico = "N";
                      if (att.getValue("fusionar") != null) {
                    	  sLogico = att.getValue("fusionar");
                    	  
                      }
                    if(sLogico.equals("S"))
                          bLogico=true;
                          else if(sLogico.equals("N"))
                          bLogico=false;
                      parrafoTipDocActivo.setFusionar(bLogico);
                      
                	      // Same path rule as elsewhere: configured folder plus nombre_fichero
                	      // unless ruta_completa is given.
                	      if (att.getValue("nombre_fichero") != null) {
                	    	  parrafoTipDocActivo.setNOMB_FICHERO(att.getValue("nombre_fichero"));
                	    	  parrafoTipDocActivo.setRutaCompleta(new StringBuffer().append(ModelaConf.getRutaArchivo()).append(System.getProperty("file.separator")).append(parrafoTipDocActivo.getNOMB_FICHERO()).toString());
              
                	    	  if (att.getValue("ruta_completa") != null) {
                	    		  parrafoTipDocActivo.setRutaCompleta(att.getValue("ruta_completa"));
                	    	  }
                	      }
                	      if (att.getValue("formato") != null) {
                	    	  parrafoTipDocActivo.setFORMATO(att.getValue("formato"));
                	      }
                	      // Only the parrafo attribute causes the párrafo to be attached; without
                	      // it everything built so far is discarded and false is returned.
                	      if (att.getValue("parrafo") != null) {
                	    	  parrafoTipDocActivo.setParrafo(att.getValue("parrafo"));
                	    	  tipoDocumentoActivo.addParrafoTipoDoc(parrafoTipDocActivo);
                	    	  return true;
                	      }
                  
              }
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * Adds a variable read earlier to the open tipo de documento by XML id.
   */
  public boolean addVariableTipoDocumento(Attributes att) throws Exception {
    if (grafico == null) {
      return false;
    }
    if (att.getLength() < 1) {
      return false;
    }
    if (tipoDocumentoActivo == null) {
        return false;
    }
    BigDecimal idVariable = null;
    
    if (att.getValue("id") != null) {
      idVariable = new BigDecimal(att.getValue("id"));
      // An id not found among the variables en carga is skipped and true is still returned; only
      // an absent id attribute gives false.
      if (grafico.getVariablesInvolucradasEnCarga() != null) {
      TrVariable variableToTipoDoc = grafico.getVariablesInvolucradasEnCarga().
        obtenerVariableDeVariablesEnCarga(idVariable);
        if (variableToTipoDoc != null) {
          tipoDocumentoActivo.addVariable(variableToTipoDoc);
        }
      }
      return true;
    }
    return false;
  }

  /**
   * Builds a tipo de acto with id, etiqueta and descripcion all required; etiqueta is stored as
   * the abreviatura.
   */
  public boolean crearTipoActo(Attributes att) throws Exception {
    if (grafico == null) {
      return false;
    }
    if (att.getLength() < 1) {
      return false;
    }
    tipoActoActivo = new TrTipoActo();
    
    if (att.getValue("id") != null) {
      String strId=att.getValue("id");
      tipoActoActivo.setTIPOID(new BigDecimal(strId));
      if(auxID<Long.parseLong(strId))
    	  auxID=Long.parseLong(strId);

      if (att.getValue("etiqueta") != null) {
        tipoActoActivo.setABREVIATURA(att.getValue("etiqueta"));
        if (att.getValue("descripcion") != null) {
            tipoActoActivo.setDESCRIPCION(att.getValue("descripcion"));
          // controlDuplicidadTipoActo records the XML id en carga, which VARIABLE, TRANSICION and
          // TAREA_FASE use through actoadm_id or tipo_acto_id.
          controlDuplicidadTipoActo();
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * Format 0 TAREA: builds the tarea but does not register it; the DATOS_BLOQUES or
   * DATOS_DOCUMENTO child does that.
   */
  public boolean crearTarea_v0(Attributes att) throws Exception
  {
    if (grafico == null) return false;
    if (att.getLength() < 1) return false; // error
    // tipo de tarea
    if (att.getValue("tipo") != null)
    {
      String strTipo =att.getValue("tipo");

      // An unknown type name returns false with tareaActiva unchanged.
      TrTipoTarea tipoTarea = TrTipoTarea.obtenerTipoTarea(strTipo);
      
        if (tipoTarea == null) return false; // error
        
        // MANIPULAR_DATOS makes a bloque permitido and every other known type a documento
        // permitido. With no tipo attribute the tarea defaults to a MANIPULAR_DATOS bloque.
        if (tipoTarea.equals(TrTipoTarea.MANIPULAR_DATOS))
          tareaActiva = new TrBloquePermitido();
        else
          tareaActiva = new TrDocumentoPermitido();
        tareaActiva.setTrTipoTarea(TrTipoTarea.obtenerTipoTarea(strTipo));

      
    }
    else
    {
      // defecto
      tareaActiva = new TrBloquePermitido();
      ((TrBloquePermitido)tareaActiva).setTrTipoTarea(TrTipoTarea.MANIPULAR_DATOS);
    }

    if (att.getValue("id") != null)
    {
      String strId = att.getValue("id");
      // The XML id is kept on the tarea for now; the child element registers it and uses this id
      // as the en carga key before renumbering.
      tareaActiva.setID_TAREA(new BigDecimal(strId));
      if (auxID < Long.parseLong(strId))
      {
        auxID = Long.parseLong(strId);
      }
      if (att.getValue("nombre") != null)
      {
        tareaActiva.setNOMBRE(att.getValue("nombre"));
        if (att.getValue("descripcion") != null)
        {
          tareaActiva.setDESCRIPCION(att.getValue("descripcion"));

        }
        else return false; // campo descripción obligatorio
      }
      else return false; // campo nombre obligatorio
    }
    else return false; // campo ID obligatorio
    
    return true;

  }
  /**
   * Completes a format 0 bloque tarea with its two bloques and registers it. Returns false when no
   * bloque tarea is open.
   */
  public boolean addBloqueTarea_v0(Attributes att) throws Exception
  {
    if (grafico == null) return false;
    if (att.getLength() < 1)
        return false; // el XML tiene que tener como mínimo una asociación
    if (tareaActiva == null) return false; // error no puede ser null
    // Puede ser incorrecto
    if (!(tareaActiva instanceof TrBloquePermitido))
    {
      return false; // la tarea activa correspondía a un tipo de Tarea distinta
    }
    
    TrBloquePermitido bloquePermitido = (TrBloquePermitido)tareaActiva;

    String strId = null;
    // bloque_ini_id and bloque_fin_id are both required and must name bloques already registered
    // in the grafico; an unknown id returns false before registration.
    if (att.getValue("bloque_ini_id") != null)
    {
      strId = att.getValue("bloque_ini_id");
      BigDecimal idBloque = new BigDecimal(strId);
      if (grafico.getBloquesInvolucrados() != null)
      {
        TrBloque bloque = (TrBloque)grafico.getBloquesInvolucrados().obtenerDato(idBloque);
        if (bloque == null) return false; // error referencia indefinida
        bloquePermitido.setBloqueIni(bloque);
      }

    }
    else return false; // error
    strId = null;
    if (att.getValue("bloque_fin_id") != null)
    {
      strId = att.getValue("bloque_fin_id");
      BigDecimal idBloque = new BigDecimal(strId);
      if (grafico.getBloquesInvolucrados() != null)
      {
        TrBloque bloque = (TrBloque)grafico.getBloquesInvolucrados().obtenerDato(idBloque);
        if (bloque == null) return false; // error referencia indefinida
        bloquePermitido.setBloqueFin(bloque);
      }

    }
    else return false; // error
    
    // A tarea with the same bloques already registered is reused instead of adding a second one.
    boolean bBloqueEncontrado = false;


    // comprobamos si está en el array de tareas
    if (grafico.getTareasInvolucradas().obtenerTareaBloque(bloquePermitido) == null)
    {
      grafico.getTareasInvolucradas().add(bloquePermitido);
    }
    else
    {
      bBloqueEncontrado=true;
      bloquePermitido = grafico.getTareasInvolucradas().obtenerTareaBloque(bloquePermitido);
    }
    
    // The en carga record maps the XML id still held by tareaActiva to the tarea actually
    // registered, so TAREA_FASE can find it by that id.
    TrTareaEnCarga tareaEnCarga = new TrTareaEnCarga();
    
    tareaEnCarga.setIdEnCarga(tareaActiva.getID_TAREA());
    tareaEnCarga.setTarea(bloquePermitido);
    
    grafico.getTareasInvolucradasEnCarga().add(tareaEnCarga);

    // Only a newly added tarea is renumbered. For example, XML id 57 as the third new tarea
    // becomes 3, while the en carga record still answers to 57 because its id was taken first.
    if (!bBloqueEncontrado)
    {
      idTareaUnico++;
      bloquePermitido.setID_TAREA(new BigDecimal(String.valueOf(idTareaUnico)));

    }

    return true;

   
  }
  /**
   * Completes a format 0 documento tarea with its tipo de documento and registers it; the steps
   * mirror addBloqueTarea_v0.
   */
  public boolean addDocumentoTarea_v0(Attributes att) throws Exception
  {
    if (grafico == null) return false;
    if (att.getLength() < 1)
        return false; // el XML tiene que tener como mínimo una asociación
    if (tareaActiva == null) return false; // error no puede ser null
    // Puede ser incorrecto
    if (!(tareaActiva instanceof TrDocumentoPermitido))
    {
      return false; // la tarea activa correspondía a un tipo de Tarea distinta
    }
    
    TrDocumentoPermitido DocumentoPermitido = 
                     (TrDocumentoPermitido)tareaActiva;

    // documento_id is required and must name a tipo de documento already registered in the
    // grafico; an unknown id returns false.
    String strId = null;
    if (att.getValue("documento_id") != null)
    {
      strId = att.getValue("documento_id");
      BigDecimal idDocumento = new BigDecimal(strId);
      if (grafico.getTipoDocumentosInvolucrados() != null)
      {
        TrTipoDocumento tipoDocumento = 
          (TrTipoDocumento)grafico.getTipoDocumentosInvolucrados().obtenerDato(idDocumento);
        if (tipoDocumento == null) return false; // error referencia indefinida
        DocumentoPermitido.setTipoDocumento(tipoDocumento);
      }

    }
    else return false; // error
    
    // A registered tarea for the same tipo de documento is reused instead of adding a second one.
    boolean bDocumentoEncontrado = false;


    // comprobamos si está en el array de tareas
    if (grafico.getTareasInvolucradas().obtenerTareaDocumento(DocumentoPermitido) == null)
    {
      grafico.getTareasInvolucradas().add(DocumentoPermitido);
    }
    else
    {
      bDocumentoEncontrado=true;
      DocumentoPermitido = grafico.getTareasInvolucradas().obtenerTareaDocumento(DocumentoPermitido);
    }
    
	      // The XML id of the open tarea is mapped to whichever tarea ends up registered.
	      TrTareaEnCarga tareaEnCarga = new TrTareaEnCarga();
    
	      tareaEnCarga.setIdEnCarga(tareaActiva.getID_TAREA());
	      tareaEnCarga.setTarea(DocumentoPermitido);
    
	      grafico.getTareasInvolucradasEnCarga().add(tareaEnCarga);

    // A new tarea takes the next counter value as its id; a reused one keeps its own.
    if (!bDocumentoEncontrado)
    {
      idTareaUnico++;
      DocumentoPermitido.setID_TAREA(new BigDecimal(String.valueOf(idTareaUnico)));
    }

    return true;

   
  }
  
  /**
   * Format 1 TAREA: the bloque or tipo de documento comes from a tipodoc_bloque_id attribute
   * instead of a child element, and the tarea is registered within this call.
   */
  public boolean crearTarea_v1(Attributes att) throws Exception
  {
    if (grafico == null) return false;
    if (att.getLength() < 1) return false; // error
    // tipo de tarea
    if (att.getValue("tipo") != null)
    {
      String strTipo =att.getValue("tipo");

      TrTipoTarea tipoTarea = TrTipoTarea.obtenerTipoTarea(strTipo);
      
      if (tipoTarea == null) return false; // error
      
      // Format 1 also treats OTROS as a bloque permitido; every other known type becomes a
      // documento permitido, and an unknown name returns false.
      if (tipoTarea.equals(TrTipoTarea.MANIPULAR_DATOS) || tipoTarea.equals(TrTipoTarea.OTROS))
        tareaActiva = new TrBloquePermitido();
      else
        tareaActiva = new TrDocumentoPermitido();
      tareaActiva.setTrTipoTarea(TrTipoTarea.obtenerTipoTarea(strTipo));
      
      
    }
    else
    {
      // defecto
      tareaActiva = new TrBloquePermitido();
      ((TrBloquePermitido)tareaActiva).setTrTipoTarea(TrTipoTarea.MANIPULAR_DATOS);
    }

    if (att.getValue("id") != null)
    {
      String strId = att.getValue("id");
      tareaActiva.setID_TAREA(new BigDecimal(strId));
      if (auxID < Long.parseLong(strId))
      {
        auxID = Long.parseLong(strId);
      }
      if (att.getValue("nombre") != null)
      {
        tareaActiva.setNOMBRE(att.getValue("nombre"));
        if (att.getValue("descripcion") != null)
        {
          tareaActiva.setDESCRIPCION(att.getValue("descripcion"));
          // obtenemos BloqueId/TipoDocumentoId
          BigDecimal idTipoDoc_Bloque_Id = null;
          // tipodoc_bloque_id is required and read as a tipo de documento or a bloque id depending
          // on the class chosen above; the result of the add method is not checked.
          if (att.getValue("tipodoc_bloque_id") != null)
          {
        	  String strAux = att.getValue("tipodoc_bloque_id");
        	  // Pasarlo a BigDecimal
        	  idTipoDoc_Bloque_Id = new BigDecimal(strAux);
        	  if (tareaActiva instanceof TrDocumentoPermitido)
        	      addDocumentoTarea_v1(idTipoDoc_Bloque_Id);
        	  else
        	      addBloqueTarea_v1(idTipoDoc_Bloque_Id);
          }
          else return false; // campo tipodoc_bloque_id obligatorio
        }
        else return false; // campo descripción obligatorio
      }
      else return false; // campo nombre obligatorio
    }
    else return false; // campo ID obligatorio
    
    return true;

  }
  
  
  /**
   * Format 1 counterpart of addDocumentoTarea_v0 taking the id directly; it returns false with no
   * open documento tarea or an unknown tipo de documento id.
   */
  public boolean addDocumentoTarea_v1(BigDecimal idDocumento)
  {
	    if (grafico == null) return false;
	    if (tareaActiva == null) return false; // error no puede ser null
	    if (idDocumento == null) return false; // error referencia indefinida
	    // Puede ser incorrecto
	    if (!(tareaActiva instanceof TrDocumentoPermitido))
	    {
	      return false; // la tarea activa correspondía a un tipo de Tarea distinta
	    }
	    
	    TrDocumentoPermitido documentoPermitido = 
	                     (TrDocumentoPermitido)tareaActiva;

	    // An absent tipos de documento list skips the link but the tarea is still registered.
	    if (grafico.getTipoDocumentosInvolucrados() != null)
	    {
	      TrTipoDocumento tipoDocumento = 
	          (TrTipoDocumento)grafico.getTipoDocumentosInvolucrados().obtenerDato(idDocumento);
	      if (tipoDocumento == null) return false; // error referencia indefinida
	      documentoPermitido.setTipoDocumento(tipoDocumento);
	    }

	    
	    // Reuse, en carga mapping and renumbering follow addDocumentoTarea_v0.
	    boolean bDocumentoEncontrado = false;

	    // comprobamos si está en el array de tareas
	    if (grafico.getTareasInvolucradas().obtenerTareaDocumento(documentoPermitido) == null)
	    {
	      grafico.getTareasInvolucradas().add(documentoPermitido);
	    }
	    else
	    {
	      bDocumentoEncontrado=true;
	      documentoPermitido = grafico.getTareasInvolucradas().obtenerTareaDocumento(documentoPermitido);
	    }
	    
	    TrTareaEnCarga tareaEnCarga = new TrTareaEnCarga();
	    
	    tareaEnCarga.setIdEnCarga(tareaActiva.getID_TAREA());
	    tareaEnCarga.setTarea(documentoPermitido);
	    
	    grafico.getTareasInvolucradasEnCarga().add(tareaEnCarga);

	    if (!bDocumentoEncontrado)
	    {
	      idTareaUnico++;
	      documentoPermitido.setID_TAREA(new BigDecimal(String.valueOf(idTareaUnico)));

	    }
	    return true;
  }
  
  /**
   * Format 1 bloque tareas get only a bloque final, from the given id; the bloque inicial stays
   * unset, so no tarea llamante is derived from bloques in this format.
   */
  public boolean addBloqueTarea_v1(BigDecimal idBloque)
  {
	    if (grafico == null) return false;
	    if (idBloque == null) return false;
	    if (tareaActiva == null) return false; // error
	    
	    // Puede ser incorrecto
	    if (!(tareaActiva instanceof TrBloquePermitido))
	    {
	      return false; // la tarea activa correspondía a un tipo de Tarea distinta
	    }
	    
	    TrBloquePermitido bloquePermitido = (TrBloquePermitido)tareaActiva;

	    // el id recibido se asigna como bloque final
	    if (grafico.getBloquesInvolucrados() != null)
	    {
	        // An unknown bloque id returns false before the tarea is registered.
	        TrBloque bloque = (TrBloque)grafico.getBloquesInvolucrados().obtenerDato(idBloque);
	        if (bloque == null) return false; // error referencia indefinida
	        bloquePermitido.setBloqueFin(bloque);
	    }

	    // Reuse, en carga mapping and renumbering follow addBloqueTarea_v0.
	    boolean bBloqueEncontrado = false;


	    // comprobamos si está en el array de tareas
	    if (grafico.getTareasInvolucradas().obtenerTareaBloque(bloquePermitido) == null)
	    {
	      grafico.getTareasInvolucradas().add(bloquePermitido);
	    }
	    else
	    {
	      bBloqueEncontrado=true;
	      bloquePermitido = grafico.getTareasInvolucradas().obtenerTareaBloque(bloquePermitido);
	    }
	    
	    TrTareaEnCarga tareaEnCarga = new TrTareaEnCarga();
	    
	    tareaEnCarga.setIdEnCarga(tareaActiva.getID_TAREA());
	    tareaEnCarga.setTarea(bloquePermitido);
	    
	    grafico.getTareasInvolucradasEnCarga().add(tareaEnCarga);

	    if (!bBloqueEncontrado)
	    {
	      idTareaUnico++;
	      bloquePermitido.setID_TAREA(new BigDecimal(String.valueOf(idTareaUnico)));

	    }
	    return true;
  }
  
  /**
   * Builds a condición and registers it through controlDuplicidadCondicion; id, nombre and
   * descripcion are required.
   */
  public boolean crearCondicion(Attributes att) throws Exception
  {
    if (grafico == null) return false;
    if (att.getLength() < 1) return false; // error
    
    // A condición with a required attribute absent is never registered, but stays in
    // condicionActiva.
    condicionActiva = new TrCondicion();
    
    if (att.getValue("id") != null)
    {
      String strId = att.getValue("id");
      condicionActiva.setXID(new BigDecimal(strId));
      if (auxID < Long.parseLong(strId))
      {
        auxID = Long.parseLong(strId);
      }
      if (att.getValue("nombre") != null)
      {
        condicionActiva.setNombre(att.getValue("nombre"));
        if (att.getValue("descripcion") != null)
        {
          condicionActiva.setDescripcion(att.getValue("descripcion"));
          // Convertimos cada S/N  en valores lógicos
          String sLogico = null;
          // Every param_ref flag defaults to N. bLogico is shared by all flags, so a value other
          // than S or N repeats the previous flag's result.
          boolean bLogico = false;
          
          // parametro referencia expediente
          sLogico = "N";
          if (att.getValue("param_ref_exp") != null)
          {
            sLogico = att.getValue("param_ref_exp");
          }
          if (sLogico.equals("S")) bLogico = true;
          else
            if (sLogico.equals("N")) bLogico = false;
          condicionActiva.setExp(bLogico);
          
          // parametro referencia transaccion
          sLogico = "N";
          if (att.getValue("param_ref_tran") != null)
          {
            sLogico = att.getValue("param_ref_tran");
          }
          if (sLogico.equals("S")) bLogico = true;
          else
            if (sLogico.equals("N")) bLogico = false;
          condicionActiva.setTrans(bLogico);
          
          // parametro referencia documento permitido
          sLogico = "N";
          if (att.getValue("param_ref_docper") != null)
          {
            sLogico = att.getValue("param_ref_docper");
          }
          if (sLogico.equals("S")) bLogico = true;
          else
            if (sLogico.equals("N")) bLogico = false;
          condicionActiva.setDocPermitido(bLogico);
          
          // parametro referencia Expediente-Fase
          sLogico = "N";
          if (att.getValue("param_ref_expxfas") != null)
          {
            sLogico = att.getValue("param_ref_expxfas");
          }
          if (sLogico.equals("S")) bLogico = true;
          else
            if (sLogico.equals("N")) bLogico = false;
          condicionActiva.setExpEnFase(bLogico);
          
          // parametro referencia tipo evolución
          sLogico = "N";
          if (att.getValue("param_ref_tipevo") != null)
          {
            sLogico = att.getValue("param_ref_tipevo");
          }
          if (sLogico.equals("S")) bLogico = true;
          else
            if (sLogico.equals("N")) bLogico = false;
          condicionActiva.setTipoEvol(bLogico);
          
          // parametro referencia fecha
          sLogico = "N";
          if (att.getValue("param_ref_fecha") != null)
          {
            sLogico = att.getValue("param_ref_fecha");
          }
          if (sLogico.equals("S")) bLogico = true;
          else
            if (sLogico.equals("N")) bLogico = false;
          condicionActiva.setFecha(bLogico);
          
          // parametro referencia usuario
          sLogico = "N";
          if (att.getValue("param_ref_usuario") != null)
          {
            sLogico = att.getValue("param_ref_usuario");
          }
          if (sLogico.equals("S")) bLogico = true;
          else
            if (sLogico.equals("N")) bLogico = false;
          condicionActiva.setUsuario(bLogico);
          
          // parametro referencia fase
          sLogico = "N";
          if (att.getValue("param_ref_fase") != null)
          {
            sLogico = att.getValue("param_ref_fase");
          }
          if (sLogico.equals("S")) bLogico = true;
          else
            if (sLogico.equals("N")) bLogico = false;
          condicionActiva.setFase(bLogico);
          
          // parametro referencia tipo de documento
          sLogico = "N";
          if (att.getValue("param_ref_tipdoc") != null)
          {
            sLogico = att.getValue("param_ref_tipdoc");
          }
          if (sLogico.equals("S")) bLogico = true;
          else
            if (sLogico.equals("N")) bLogico = false;
          condicionActiva.setTipo_Documento(bLogico);
          
          // tipo implementación
          if (att.getValue("implementacion") != null)
          {
            // implementacion defaults to F; paquete and nombre_funcion are optional.
            condicionActiva.setTipoImplementacion(new TrTipoImplementacion(att.getValue("implementacion")));
          }
          else condicionActiva.setTipoImplementacion(new TrTipoImplementacion("F"));
          if (att.getValue("paquete") != null)
          {
            condicionActiva.setPaquete(att.getValue("paquete"));
          }

          // nombre función
          if (att.getValue("nombre_funcion") != null)
          {
            condicionActiva.setFuncion(att.getValue("nombre_funcion"));
          }
          
          // compleja
          sLogico = "N";
          // compleja defaults to N.
          if (att.getValue("compleja") != null)
          {
            sLogico = att.getValue("compleja");
          }
          if (sLogico.equals("S")) bLogico = true;
          else
            if (sLogico.equals("N")) bLogico = false;
          condicionActiva.setExpresionCompleja(bLogico);
          

          // valor expresion (si compleja=='S')
          if (att.getValue("expresion") != null)
          {
            // expresion is stored whether or not compleja is S.
            condicionActiva.setValorExpresionCompleja(att.getValue("expresion"));
          }

          // texto libre
          if (att.getValue("texto_libre") != null)
          {
            condicionActiva.setTextoLibre(att.getValue("texto_libre"));
          }

          // Registered only on the full path. controlDuplicidadCondicion may replace
          // condicionActiva with the registered instance, whose id later CONDICION_TRANSICION and
          // CONDICION_TAREA elements use.
          controlDuplicidadCondicion();

        }
        else return false; // campo descripción obligatorio   
      }
      else return false; // campo nombre obligatorio
    }
    else return false; // campo ID obligatorio
    
    return true;

  }

  /**
   * Builds an acción and registers it through controlDuplicidadAccion; id, nombre and descripcion
   * are required.
   */
  public boolean crearAccion(Attributes att) throws Exception
  {
    if (grafico == null) return false;
    if (att.getLength() < 1) return false; // error
    
    accionActiva = new TrAccion();
    
    if (att.getValue("id") != null)
    {
      String strId = att.getValue("id");
      accionActiva.setXID(new BigDecimal(strId));
      if (auxID < Long.parseLong(strId))
      {
        auxID = Long.parseLong(strId);
      }
      if (att.getValue("nombre") != null)
      {
        accionActiva.setNombre(att.getValue("nombre"));
        if (att.getValue("descripcion") != null)
        {
          accionActiva.setDescripcion(att.getValue("descripcion"));
          // Convertimos cada S/N  en valores lógicos
          String sLogico = null;
          // Acciones default param_ref_exp to S and every other flag to N, whereas condiciones
          // default all of them to N.
          boolean bLogico = true;
          
          // parametro referencia expediente
          sLogico = "S";
          if (att.getValue("param_ref_exp") != null)
          {
            sLogico = att.getValue("param_ref_exp");
          }
          if (sLogico.equals("S")) bLogico = true;
          else
            if (sLogico.equals("N")) bLogico = false;
          accionActiva.setExp(bLogico);
          
          // parametro referencia transaccion
          sLogico = "N";
          if (att.getValue("param_ref_tran") != null)
          {
            sLogico = att.getValue("param_ref_tran");
          }
          if (sLogico.equals("S")) bLogico = true;
          else
            if (sLogico.equals("N")) bLogico = false;
          accionActiva.setTrans(bLogico);
          
          // parametro referencia documento permitido
          sLogico = "N";
          if (att.getValue("param_ref_docper") != null)
          {
            sLogico = att.getValue("param_ref_docper");
          }
          if (sLogico.equals("S")) bLogico = true;
          else
            if (sLogico.equals("N")) bLogico = false;
          accionActiva.setDocPermitido(bLogico);
          
          // parametro referencia Expediente-Fase
          sLogico = "N";
          if (att.getValue("param_ref_expxfas") != null)
          {
            sLogico = att.getValue("param_ref_expxfas");
          }
          if (sLogico.equals("S")) bLogico = true;
          else
            if (sLogico.equals("N")) bLogico = false;
          accionActiva.setExpEnFase(bLogico);
          
          // parametro referencia tipo evolución
          sLogico = "N";
          if (att.getValue("param_ref_tipevo") != null)
          {
            sLogico = att.getValue("param_ref_tipevo");
          }
          if (sLogico.equals("S")) bLogico = true;
          else
            if (sLogico.equals("N")) bLogico = false;
          accionActiva.setTipoEvol(bLogico);
          
          // parametro referencia fecha
          sLogico = "N";
          if (att.getValue("param_ref_fecha") != null)
          {
            sLogico = att.getValue("param_ref_fecha");
          }
          if (sLogico.equals("S")) bLogico = true;
          else
            if (sLogico.equals("N")) bLogico = false;
          accionActiva.setFecha(bLogico);
          
          // parametro referencia usuario
          sLogico = "N";
          if (att.getValue("param_ref_usuario") != null)
          {
            sLogico = att.getValue("param_ref_usuario");
          }
          if (sLogico.equals("S")) bLogico = true;
          else
            if (sLogico.equals("N")) bLogico = false;
          accionActiva.setUsuario(bLogico);
          
          // parametro referencia fase
          sLogico = "N";
          if (att.getValue("param_ref_fase") != null)
          {
            sLogico = att.getValue("param_ref_fase");
          }
          if (sLogico.equals("S")) bLogico = true;
          else
            if (sLogico.equals("N")) bLogico = false;
          accionActiva.setFase(bLogico);
          
          // parametro referencia tipo de documento
          sLogico = "N";
          if (att.getValue("param_ref_tipdoc") != null)
          {
            sLogico = att.getValue("param_ref_tipdoc");
          }
          if (sLogico.equals("S")) bLogico = true;
          else
            if (sLogico.equals("N")) bLogico = false;
          accionActiva.setTipo_Documento(bLogico);
          
          // tipo implementación
          if (att.getValue("implementacion") != null)
          {
            accionActiva.setTipoImplementacion(new TrTipoImplementacion(att.getValue("implementacion")));
          }
          else accionActiva.setTipoImplementacion(new TrTipoImplementacion("F"));
          if (att.getValue("paquete") != null)
          {
            accionActiva.setPaquete(att.getValue("paquete"));
          }
          
          // nombre función
          if (att.getValue("nombre_funcion") != null)
          {
            accionActiva.setFuncion(att.getValue("nombre_funcion"));
          }

          // texto libre
          if (att.getValue("texto_libre") != null)
          {
            accionActiva.setTextoLibre(att.getValue("texto_libre"));
          }

          // Acciones keep no en carga list; ACCION_TRANSICION and ACCION_TAREA look them up in the
          // grafico by id.
          controlDuplicidadAccion();
          
        }
        else return false; // campo descripción obligatorio   
      }
      else return false; // campo nombre obligatorio
    }
    else return false; // campo ID obligatorio

    return true;
  }

  /**
   * Builds an aviso with id, nombre and descripcion all required, and registers it through
   * controlDuplicidadAviso.
   */
  public boolean crearAviso(Attributes att) throws
      Exception {

    //Este m?todo tan solo se usar? si tenemos un gr?fico creado
    if (this.grafico == null) {
      return false;
    }

    //Un Aviso debe tener al menos estos atributos: ID, NOMBRE y DESCRIPCION.
    //Si falta alguno se devuelve false.
    if (att.getLength() < 1) {
      return false;
    }

    // An absent id, nombre or descripcion returns false before registration.
    AvisoActivo = new TrAviso();

    //A partir de aqu? se ir?n comprobando todos los posibles atributos que puede tener un Aviso
    if (att.getValue("id") != null) {
      String strId = att.getValue("id");
      AvisoActivo.setXID(new BigDecimal(strId));
      if (auxID < Long.parseLong(strId)) {
        auxID = Long.parseLong(strId);
      }
    }
    else {
      return false;
    }
    if (att.getValue("nombre") != null) {
      AvisoActivo.setNOMBRE(att.getValue("nombre"));
    }
    else {
      return false;
    }
    if (att.getValue("descripcion") != null) {
      AvisoActivo.setDESCRIPCION(att.getValue("descripcion"));
    }
    else {
      return false;
    }

    controlDuplicidadAviso();

    return true;

  }

  /**
   * Builds a metafase that stays open for the fases it encloses.
   */
  public boolean crearMetafase(Attributes att) throws
      Exception {

    //Este m?todo tan solo se usar? si tenemos un gr?fico creado
    if (this.grafico == null) {
      return false;
    }

    //Una metafase debe tener al menos estos atributos: ID, NOMBRE y DESCRIPCION.
    //Si falta alguno se devuelve false.
    if (att.getLength() < 1) {
      return false;
    }

    // id, nombre and descripcion are required; orden and informar are optional, informar
    // defaulting to N.
    metafaseActiva = new TrMetafase();

    //A partir de aqu? se ir?n comprobando todos los posibles atributos que puede tener una Metafase
    if (att.getValue("id") != null) {
      String strId = att.getValue("id");
      metafaseActiva.setMETAID(new BigDecimal(strId));
      if (auxID < Long.parseLong(strId)) {
        auxID = Long.parseLong(strId);
      }
    }
    else {
      return false;
    }
    if (att.getValue("nombre") != null) {
      metafaseActiva.setNOMBRE(att.getValue("nombre"));
    }
    else {
      return false;
    }
    if (att.getValue("descripcion") != null) {
      metafaseActiva.setDESCRIPCION(att.getValue("descripcion"));
    }
    else {
      return false;
    }
    if (att.getValue("orden") != null) {
      metafaseActiva.setORDEN(new Integer(att.getValue("orden")));
    }
    boolean bLogico = false;
    String sLogico = "N";
    if (att.getValue("informar") != null) {
      sLogico = att.getValue("informar");
    }
    if (sLogico.equals("S")) {
      bLogico = true;
    }
    else if (sLogico.equals("N")) {
      bLogico = false;
    }
    metafaseActiva.setINFORMAR(bLogico);

    // After this call metafaseActiva is the registered instance, which every following fase
    // receives until METAFASE closes.
    controlDuplicidadMetafase();

    return true;

  }


  /**
   * Builds a fase, links it to the open metafase and, in definition mode, to a reusable tipo evol,
   * then registers it.
   */
  public boolean crearFase(Attributes att) throws
      Exception {

    //Este m?todo tan solo se usar? si tenemos un gr?fico creado
    if (this.grafico == null) {
      return false;
    }

    //Una fase debe tener al menos estos atributos: ID, NOMBRE y DESCRIPCION.
    //Si falta alguno se devuelve false.
    if (att.getLength() < 1) {
      return false;
    }

    // In import mode a fase that points to a reusable definition is skipped altogether, and
    // faseActiva is left as it was.
    if (tipoLectura == LECTURA_IMPORTACION_DES) {
      /*
       * Si me estoy leyendo un xml a modo de importaci?n, no tendr? sentido importar la DDP en caso
       * de que la fase que estoy leyendo sea una de tipo reutilizado.
       */
      if (att.getValue("defproc_r_id") != null) {
        return false;
      }
    }

    // id, nombre and descripcion are required; orden, informar and texto_aux are optional.
    faseActiva = new TrFase();

    //A partir de aqu? se ir?n comprobando todos los posibles atributos que puede tener una Fase, y se
    //introducir?n en el grafo los que se encuentren
    if (att.getValue("id") != null) {
      String strId = att.getValue("id");
      faseActiva.setFASEID(new BigDecimal(strId));
      if (auxID < Long.parseLong(strId)) {
        auxID = Long.parseLong(strId);
      }
    }
    else {
      return false;
    }
    if (att.getValue("nombre") != null) {
      faseActiva.setNOMBRE(att.getValue("nombre"));
    }
    else {
      return false;
    }
    if (att.getValue("descripcion") != null) {
      faseActiva.setDESCRIPCION(att.getValue("descripcion"));
    }
    else {
      return false;
    }
    if (att.getValue("orden") != null) {
      faseActiva.setORDEN(new Integer(att.getValue("orden")));
    }
    // In definition mode defproc_r_id links the fase to the tipo evol of a reusable graph already
    // known to the main graph; with no match the link stays unset, so the reusable definition must
    // be read before this fase.
    if (tipoLectura == LECTURA_DEFINICION_PROC) {
      if (att.getValue("defproc_r_id") != null) {
        BigDecimal idReutilizable = new BigDecimal(att.getValue("defproc_r_id"));
        DDPGrafico graficoPPal = (DDPGrafico) listaRecorridoDDP.get(0);
        for (int n = 0; n < graficoPPal.getListaDDPs().size(); n++) {
          if ( ( (DDPGrafico) graficoPPal.getListaDDPs().get(n)).getDDP().getTIPOEVOL().
              getTIEVID().longValue() == idReutilizable.longValue()) {
            faseActiva.setTIPOEVOL( ( (DDPGrafico) graficoPPal.getListaDDPs().get(n)).getDDP().
                                   getTIPOEVOL());
          }
        }
      }
    }
    boolean bLogico = false;
    String sLogico = "N";
    if (att.getValue("informar") != null) {
      sLogico = att.getValue("informar");
    }
    if (sLogico.equals("S")) {
      bLogico = true;
    }
    else if (sLogico.equals("N")) {
      bLogico = false;
    }
    faseActiva.setINFORMAR(bLogico);
    if (att.getValue("texto_aux") != null) {
      faseActiva.setTextoAuxiliar(att.getValue("texto_aux"));
    }
    // The fase takes the open metafase, or null when no METAFASE encloses it.
    faseActiva.setMETAFASE(this.metafaseActiva);

    //Control de duplicidad antes de a?adir la fase al grafo: una misma fase puede
    //encontrarse acompa?ando a varias transiciones.
    controlDuplicidadFase();

    return true;

  }

  /**
   * Builds a transición and its procedural wrapper; both are committed when TRANSICION closes.
   */
  public boolean crearTransicion(Attributes att) throws
      Exception {

    //Estos m?todo s?lo se usar? si tenemos un gr?fico creado sobre el que trabajar
    if (this.grafico == null) {
      return false;
    }

    /*
     * Una transici?n debe tener al menos estos atributos:
     *         -ID,
     *         -ETIQUETA,
     *         -DESCRIPCION,
     *         -TIPO,
     *         -VALIDA
     * Si falta alguno se devuelve false.
     */
    if (att.getLength() < 1) {
      return false;
    }

    // Transitions need a canvas; without one the element is ignored.
    if (this.grafico.getCanvas() == null) {
      return false;
    }

    // id, etiqueta, descripcion, tipo and valida are required. tipo is kept as the raw string, and
    // D is tested later by crearFaseTransicion and crearPlazoSimple.
    transicionActiva = new TrTransicion();

    //A partir de aqu? se ir?n comprobando todos los posibles atributos que puede tener una Transici?n, y se
    //introducir?n en el grafo los que se encuentren
    BigDecimal tmpID = null; //para uso general
    if (att.getValue("id") != null) {
      String strId = att.getValue("id");
      transicionActiva.setTRANID(new BigDecimal(strId));
      if (auxID < Long.parseLong(strId)) {
        auxID = Long.parseLong(strId);
      }
    }
    else {
      return false;
    }
    if (att.getValue("etiqueta") != null) {
      transicionActiva.setETIQUETA(att.getValue("etiqueta"));
    }
    else {
      return false;
    }
    if (att.getValue("descripcion") != null) {
      transicionActiva.setDESCRIPCION(att.getValue("descripcion"));
    }
    else {
      return false;
    }
    if (att.getValue("tipo") != null) {
      transicionActiva.setTIPO(att.getValue("tipo"));
    }
    else {
      return false;
    }
    // actoadm_id refers to a TIPO_ACTO read earlier; an unknown id leaves the transition without
    // tipo de acto.
    if (att.getValue("actoadm_id") != null) {
      if (grafico.getTiposActoInvolucradosEnCarga() != null) {
        tmpID = BigDecimal.valueOf(Long.parseLong(att.getValue("actoadm_id")));
        TrTipoActo tmpTipoActo = grafico.getTiposActoInvolucradosEnCarga().
            obtenerTipoActoDeTiposActoEnCarga(tmpID);
        if (tmpTipoActo != null) {
          transicionActiva.setTipoActo(tmpTipoActo);
        }
      }
    }
    if (att.getValue("desc_fecha") != null) {
      transicionActiva.setDESCRIPCIONFECHA(att.getValue("desc_fecha"));
    }
    if (att.getValue("orden") != null) {
      transicionActiva.setORDEN(new Integer(
          att.getValue("orden")));
    }
    // valida is stored both as a boolean and as the raw string; a value other than S or N keeps
    // the boolean true.
    boolean bValida = true;
    String sValida = "S";
    if (att.getValue("valida") != null) {
      sValida = att.getValue("valida");
    }
    else {
      return false;
    }
    String sSi = "S";
    String sNo = "N";
    if (sValida.equals(sSi)) {
      bValida = true;
    }
    else if (sValida.equals(sNo)) {
      bValida = false;
    }
    // Stores the boolean form and then the raw S or N text.
    transicionActiva.setValida(bValida);
    transicionActiva.setVALIDA(sValida);
    boolean bLogico = false;
    String sLogico = "N";
    if (att.getValue("informar") != null) {
      sLogico = att.getValue("informar");
    }
    if (sLogico.equals("S")) {
      bLogico = true;
    }
    else if (sLogico.equals("N")) {
      bLogico = false;
    }
    transicionActiva.setINFORMAR(bLogico);

                        if (att.getValue("etiq_larga") != null) {
                                transicionActiva.setETIQUETA_LARGA(att.getValue("etiq_larga"));
                        }

                        //Atributo opcional: maxOcurrencias
                        Integer maxOcurrenciasPermitidas = null;
                        // max_ocurrencias is optional; null means no limit was given, and a
                        // non-numeric value throws and ends the parse.
                        if (att.getValue("max_ocurrencias") != null) {
                                maxOcurrenciasPermitidas = Integer.valueOf(att.getValue("max_ocurrencias"));
                        }

                        // The wrapper is made only after every required attribute passed, so the
                        // PERFIL_TRANSICION children of a rejected transition find no wrapper and
                        // return false.
                        crearTransicionProcedimiento(maxOcurrenciasPermitidas);

    return true;

  }

        /**
         * Wraps the open transition with its occurrence limit; called once per accepted
         * TRANSICION.
         */
        public void crearTransicionProcedimiento(Integer nMaxOcurrencias) {
                transicionProcActiva = new TrTransicionDefProcedimiento();
                transicionProcActiva.setTransicion(transicionActiva);

                transicionProcActiva.setMaxOcurrencias(nMaxOcurrencias);
        }

        /**
         * Adds a permission of a perfil to the open transition's wrapper.
         */
        public boolean addPerfilTransicion(Attributes att) throws Exception {

    //Estos m?todo s?lo se usar? si tenemos un gr?fico creado sobre el que trabajar
    if (this.grafico == null) {
      return false;
    }

    /*
     * Un perfil de transici?n debe tener al menos estos atributos:
     *         -perfil_id,
     *         -permiso,
     * Si falta alguno se devuelve false.
     */
    if (att.getLength() < 1) {
      return false;
    }

    // Needs the open wrapper; perfil_id and permiso are required.
    if (this.transicionProcActiva == null) {
      return false;
    }

    String strId = null;
    if (att.getValue("perfil_id") != null) {
      strId = att.getValue("perfil_id");
    }
    else {
      return false;
    }

    String strPermiso = null;
    if (att.getValue("permiso") != null) {
      strPermiso = att.getValue("permiso");
    }
    else {
      return false;
    }

    // The link records the current definition's tipo evol id and the transition id.
    TrPerfilTransEvol trPerfilTrans = new TrPerfilTransEvol();
    trPerfilTrans.setTIPOEVOL_ID(grafico.getDDP().getTIPOEVOL().getTIEVID());
    trPerfilTrans.setTRAN_ID(transicionActiva.getTRANID());
    BigDecimal idPerfil = new BigDecimal(strId);
    // A perfil id unknown to the grafico leaves PERFIL unset, yet the link is still added when the
    // wrapper does not report it as present.
    if (grafico.getPerfilesUsuarioInvolucrados() != null) {
      TrPerfilUsuario perfil = (TrPerfilUsuario) grafico.getPerfilesUsuarioInvolucrados().obtenerDato(idPerfil);
      if (perfil != null) {
        trPerfilTrans.setPERFIL(perfil);
      }
    }
    trPerfilTrans.setPERMISO(strPermiso);

                //Antes de nada vemos si el perfil de transici?n que se va a a?adir ya ha sido a?adido
                //para esta definici?n procedimental.
                if (!this.transicionProcActiva.existePerfilEnTransicion(trPerfilTrans)) {
                        this.transicionProcActiva.addPerfilTransEvol(trPerfilTrans);
                }


    return true;
  }

  /**
   * Links a registered fase to the open transición as start or end fase.
   */
  public boolean crearFaseTransicion(Attributes att) throws
      Exception {

    //Estos m?todo s?lo se usar? si tenemos un gr?fico creado sobre el que trabajar
    if (this.grafico == null) {
      return false;
    }
    if (this.transicionActiva == null) {
      return false;
    }

    //La red transici?n tendr? que tener al menos su atributo ID que hace referencia a su fase
    if (att.getLength() < 1) {
      return false;
    }

    // The fase id is kept in faseIDActiva and must name a fase already registered.
    if (att.getValue("id") != null) {
      String strId = att.getValue("id");
      faseIDActiva = new BigDecimal(strId);
      if (auxID < Long.parseLong(strId)) {
        auxID = Long.parseLong(strId);
      }
    }
    else {
      return false;
    }

    // With FASE_INI open the fase becomes the start fase, with FASES_FIN open the end fase, and
    // with neither flag the element returns false.
    if (this.bFaseIDIni == true) {
      //Cada vez que creamos una FaseIniTransicion tenemos que asociarle un puntero a una fase que ya se deber?a de haber
      //creado previamente. Esta fase es la que contiene el ID que tenemos almacenado en esta clase en el atributo
      //"faseIDActiva".
      TrFase faseIniTmp = null;
      faseIniTmp = (TrFase) this.grafico.getFasesInvolucradas().obtenerDato(this.faseIDActiva);
      if (faseIniTmp != null) {
        this.transicionActiva.setTrFaseIni(faseIniTmp);
      }
    }
    else if (this.bFaseIDFin == true) {
      //Cada vez que creamos una FaseFinTransicion tenemos que asociarle un puntero a una fase que ya se deber?a de haber
      //creado previamente. Esta fase es la que contiene el ID que tenemos almacenado en esta clase en el atributo
      //"faseIDActiva".
      TrFase faseFinTmp = null;
      // An unknown fase id leaves the end unset but still returns true.
      faseFinTmp = (TrFase) this.grafico.getFasesInvolucradas().obtenerDato(this.faseIDActiva);
      if (faseFinTmp != null) {
        this.transicionActiva.setTrFaseFin(faseFinTmp);
      }
      //Si la transici?n es de tipo "D", adem?s de asociar la fase final a la transici?n
      //a?adimos tambi?n la fase al conjunto de fases finales.
      if (this.transicionActiva.getTIPO().equals("D")) {
        // Type D transitions may end in several fases: each FASE_ID under FASES_FIN replaces the
        // single end fase and is also added to the set of end fases.
        if (faseFinTmp != null) {
          this.transicionActiva.addFaseFin(faseFinTmp);
        }
      }

    }
    else {
      return false;
    }

    return true;
  }

  /*
   * Crea una tarea en fase a partir de los atributos del elemento XML (versi?n 0 del formato).
   */
  public boolean crearTareaEnFase_v0(Attributes att) throws
      Exception {

    //Estos m?todo s?lo se usar? si tenemos un gr?fico creado sobre el que trabajar
    if (this.grafico == null) {
      // Format 0 TAREA_FASE: builds a tarea en fase, derives its tarea llamante from bloques,
      // attaches it to its fase, records it en carga and renumbers it.
      return false;
    }

    if (att.getLength() < 1) {
      return false;
    }

    // Required: id, etiqueta, descripcion, obligatoria, tarea_id, fase_id and valida. An absent
    // one returns false, possibly after tEnFaseActiva was already replaced.
    tEnFaseActiva = new TrTareaEnFase();

    //A partir de aqu? se ir?n comprobando todos los posibles atributos que puede tener una
    //Tarea En Fase, y se introducir?n en el grafo los que se encuentren
    if (att.getValue("id") != null) {
      String strId = att.getValue("id");
      tEnFaseActiva.setX_ID(new BigDecimal(strId));
      if (auxID < Long.parseLong(strId)) {
        auxID = Long.parseLong(strId);
      }
    }
    else {
      return false;
    }
    if (att.getValue("etiqueta") != null) {
      tEnFaseActiva.setETIQUETA(att.getValue("etiqueta"));
    }
    else {
      return false;
    }
    if (att.getValue("descripcion") != null) {
      tEnFaseActiva.setDESCRIPCION(att.getValue("descripcion"));
    }
    else {
      return false;
    }
    //Atributo obligatorio "obligatoria" ("S" o "N")
    boolean bObligatorio = false;
    String sObliga = null;
    if (att.getValue("obligatoria") != null) {
      sObliga = att.getValue("obligatoria");
    }
    else {
      return false;
    }
    String sSi = "S";
    String sNo = "N";
    // A value other than S or N leaves obligatoria false.
    if (sObliga.equals(sSi)) {
      bObligatorio = true;
    }
    else if (sObliga.equals(sNo)) {
      bObligatorio = false;
    }
    tEnFaseActiva.setOBLIGATORIA(bObligatorio);
    //El atributo "tarea_id" referencia a la tarea asociada a esta tarea en fase.
    BigDecimal tmpID = null; //para uso general
    if (att.getValue("tarea_id") != null) {
      //Conseguimos de la tabla de tareas en carga la tarea que est? asociada con el ID que nos llega como atributo
      //de la tarea en fase.
      tmpID = BigDecimal.valueOf(Long.parseLong(att.getValue("tarea_id")));
      // tarea_id is the XML id of a TAREA, resolved through the tareas en carga list that the
      // DATOS_BLOQUES and DATOS_DOCUMENTO children filled; an unknown id leaves the tarea unset.
      TrTarea tareaObtenida = grafico.getTareasInvolucradasEnCarga().
          obtenerTareaDeTareaEnCarga(tmpID);
      if (tareaObtenida != null) {
        //Asociamos la tarea que hemos sacado de la tabla de las tareas en carga a esta tarea en fase.
        tEnFaseActiva.setTarea(tareaObtenida);
      }
      //Se busca entre todas las fases del DDP actual la fase a la que pertenece la tarea en fase.
      ConjuntoDatos TotalFases = grafico.getFasesInvolucradas();
      if (att.getValue("fase_id") != null) {
        tmpID = BigDecimal.valueOf(Long.parseLong(att.getValue("fase_id")));
        boolean bValida = true;
        String sValida = null;
        // valida is required; a value other than S or N keeps true.
        if (att.getValue("valida") != null) {
          sValida = att.getValue("valida");
        }
        else {
          return false;
        }

        String sSiValida = "S";
        String sNoValida = "N";
        if (sValida.equals(sSiValida)) {
          bValida = true;
        }
        else if (sValida.equals(sNoValida)) {
          bValida = false;
        }
        //Ahora paso a setear el atributo validez de la tarea en fase que estoy tratando actualmente.
        tEnFaseActiva.setValida(bValida);
        if (att.getValue("orden") != null) {
          tEnFaseActiva.setORDEN(new Integer(att.getValue("orden")));
        }

        //Si la tarea es un bloque permitido con bloque inicial, se localiza la tarea llamante (aquella cuyo
        //bloque final es ese bloque inicial); si no existe se crea y se registra en el gr?fico.
        if (tareaObtenida != null) {
          // The tarea llamante is the bloque tarea whose bloque final equals this tarea's bloque
          // inicial; a tarea from bloque 4 to bloque 9 is called by the tarea ending at bloque 4.
          if (tareaObtenida instanceof TrBloquePermitido) {
            TrBloque bloqueInicialABuscar = ( (TrBloquePermitido) tareaObtenida).getBloqueIni();
            TrTarea tareaLlamanteLocalizada = null;
            if (bloqueInicialABuscar != null) {
              BigDecimal idBloqueABuscar = bloqueInicialABuscar.getBloqueId().getPkVal();
              //Busco entre las tareas en carga la tarea de tipo bloque permitido cuyo bloque final
              //tiene el ID del bloque inicial de esta tarea.
              tareaLlamanteLocalizada = grafico.getTareasInvolucradasEnCarga().
                  obtenerTareaDeTareaEnCargaConBloqueFinalID(idBloqueABuscar);
              // If no tarea en carga ends at that bloque, a bloque tarea is made with that bloque
              // as final and registered in the grafico unless an equal one is already there.
              if (tareaLlamanteLocalizada == null) {
                tareaLlamanteLocalizada = new TrBloquePermitido();
                ( (TrBloquePermitido) tareaLlamanteLocalizada).setBloqueFin(bloqueInicialABuscar);
                //Se a?ade al conjunto de tareas del gr?fico si todav?a no est?.
                if (grafico.getTareasInvolucradas().
                    obtenerTareaBloque( (TrBloquePermitido) tareaLlamanteLocalizada) == null) {
                  grafico.getTareasInvolucradas().add(tareaLlamanteLocalizada);
                }
                //Tambi?n se registra como tarea en carga, con nombre y descripci?n del bloque.
                TrTareaEnCarga tareaEnCargaToAdd = new TrTareaEnCarga();
                // The made tarea gets its en carga id from GeneradorID rather than from the XML,
                // and the bloque's name and description.
                tareaEnCargaToAdd.setIdEnCarga(new BigDecimal(GeneradorID.getID()));
                tareaEnCargaToAdd.setTarea(tareaLlamanteLocalizada);
                tareaLlamanteLocalizada.setNOMBRE(bloqueInicialABuscar.getNombre());
                tareaLlamanteLocalizada.setDESCRIPCION(bloqueInicialABuscar.getDescripcion());
                grafico.getTareasInvolucradasEnCarga().add(tareaEnCargaToAdd);

              }
              tEnFaseActiva.setTareaLlamante(tareaLlamanteLocalizada);
            }

          }
        }

        //A esta altura, la tarea en fase ya tiene todos sus atributos creados y asociados a los objetos
        //correspondientes. Ya puedo a?adir la tarea en fase;
        boolean bTareaEnFaseEncontrada = false;
        // fase_id must name a registered fase; otherwise the tarea en fase is attached to no fase
        // but is still recorded en carga.
        TrFase tmpFase = (TrFase) TotalFases.obtenerDato(tmpID);
        //Si la fase ya tiene una tarea en fase asociada a la misma tarea, se reutiliza esa tarea en fase;
        //en caso contrario se a?ade la actual al conjunto de tareas en fase de la fase.
        if (tmpFase != null) {
          BigDecimal tareaIDaux = null;
          if (tareaObtenida != null) {
            tareaIDaux = tareaObtenida.getID_TAREA();
          }
          // A fase keeps one tarea en fase per tarea: if it already has one for the same tarea id,
          // that one is reused with its X_ID.
          if (tmpFase.getConjuntoTareasEnFase().obtenerTenFaseAsociadaATareaID(tareaIDaux) == null) {
            //Si la fase no ten?a ninguna tarea en fase con la tarea asociada de ID de tarea capturada,
            //se procede de la manera normal, se a?ade la tarea en fase actual.
            tmpFase.addTareaEnFase(tEnFaseActiva);
          }
          else {
            tEnFaseActiva = tmpFase.getConjuntoTareasEnFase().obtenerTenFaseAsociadaATareaID(tareaIDaux);
            bTareaEnFaseEncontrada = true;
          }
          tEnFaseActiva.setFase(tmpFase);
        }


        //Se registra la tarea en fase en carga, identificada por el ID del elemento, junto con su
        //definici?n procedimental.
        TrTareaEnFaseEnCarga tareaEnFaseEnCarga = new TrTareaEnFaseEnCarga();
        // The en carga record is keyed by the element's own id attribute, which CONDICION_TAREA,
        // ACCION_TAREA, AVISO_TAREA and PLAZO_SIMPLE use as tareafase_id.
        tareaEnFaseEnCarga.setIdEnCarga(new BigDecimal(att.getValue("id")));
        grafico.getTareasEnFaseInvolucradasEnCarga().add(tareaEnFaseEnCarga);
        // The wrapper is made after any reuse, so it wraps the tarea en fase that is actually
        // registered.
        crearTareaFaseProcedimiento();
        tareaEnFaseEnCarga.setTareaEnFaseDefProc(tareaFaseProcActiva);

        // Only a new tarea en fase is renumbered; the first new one becomes 1 whatever its XML id.
        if (!bTareaEnFaseEncontrada) {
          idTareaFaseUnico++;
          tEnFaseActiva.setX_ID(new BigDecimal(String.valueOf(idTareaFaseUnico)));
        }

      }
      else {
        return false;
      }
    }
    else {
      return false;
    }

    return true;

  }

    /********************************************************************************/
    /*                                                                              */
    /*         FUNCIONES PARA CREAR ELEMENTOS PROPIOS DE LA ESTRUCTURA              */
    /*                                                                              */
    /********************************************************************************/

    /********************************************************************************/
    /* Funcion auxiliar para crear una tarea en fase y a?adirla al 'ConjuntoDatos'   */
    /* correspondiente                                                              */
    /********************************************************************************/
    public boolean crearTareaEnFase_v1(Attributes att) throws Exception {
        // Format 1 TAREA_FASE: the tarea llamante comes from an attribute instead of bloques,
        // actoadm_id, auxiliar, informar and etiq_larga are read, and an existing tarea en fase is
        // found by attributes rather than by tarea id.
        if (this.grafico == null) {
            return false;
        } //comprueba que el grafico exista

        if (att.getLength() < 1) {
            return false;
        } //comprueba que el atributo tenga algo

        //Creamos la nueva tarea a insertar
        tEnFaseActiva = new TrTareaEnFase();

        // Obtiene el id
        if (att.getValue("id") != null) {
            String strId = att.getValue("id");

            // The XML id is provisional; it is replaced at the end by the next idTareaFaseUnico
            // value unless an existing tarea en fase is reused.
            tEnFaseActiva.setX_ID(new BigDecimal(strId)); //De momento lo


            //ponemos como id
            //y luego le asignar? otro.
            if (this.auxID < Long.parseLong(strId)) {
                this.auxID = Long.parseLong(strId);
            }
        } else {
            return false;
        }

        // Obtiene la etiqueta
        if (att.getValue("etiqueta") != null) {
            tEnFaseActiva.setETIQUETA(att.getValue("etiqueta"));
        } else {
            return false;
        }

        // Obtiene la descripcion
        if (att.getValue("descripcion") != null) {
            tEnFaseActiva.setDESCRIPCION(att.getValue("descripcion"));
        } else {
            return false;
        }

        // Obtiene el auxiliar
        if (att.getValue("auxiliar") != null) {
            tEnFaseActiva.setTextoAuxiliar(att.getValue("auxiliar"));
        }

        // Obtiene el acto
        java.math.BigDecimal tmpIDacto = null;
        // actoadm_id is resolved through the tipos de acto en carga list; an unknown id is
        // ignored.
        if ((att.getValue("actoadm_id") != null) &&
                (grafico.getTiposActoInvolucradosEnCarga() != null)) {
            tmpIDacto = BigDecimal.valueOf(Long.parseLong(att.getValue(
                        "actoadm_id")));

            TrTipoActo tmpTipoActo = grafico.getTiposActoInvolucradosEnCarga()
                                            .obtenerTipoActoDeTiposActoEnCarga(tmpIDacto);

            if (tmpTipoActo != null) {
                tEnFaseActiva.setTipoActo(tmpTipoActo);
            }
        }

        // Obtiene la obligatoria
        boolean bObligatorio = false;
        String sObliga = null;
        // obligatoria is required; a value other than S or N leaves false.
        if (att.getValue("obligatoria") != null) {
            sObliga = att.getValue("obligatoria");
            String sSi = "S";
            String sNo = "N";

            if (sObliga.equals(sSi)) {
                bObligatorio = true;
            } else if (sObliga.equals(sNo)) {
                bObligatorio = false;
            }

            tEnFaseActiva.setOBLIGATORIA(bObligatorio);
        } else {
            return false;
        }

        // Obtiene la tarea
        java.math.BigDecimal tmpID = null;
        // tarea_id is required and resolved through the tareas en carga list; an unknown id leaves
        // the tarea unset.
        if (att.getValue("tarea_id") != null) {
            tmpID = BigDecimal.valueOf(Long.parseLong(att.getValue("tarea_id")));

            TrTarea tareaObtenida = grafico.getTareasInvolucradasEnCarga()
                                           .obtenerTareaDeTareaEnCarga(tmpID);

            if (tareaObtenida != null) {
                tEnFaseActiva.setTarea(tareaObtenida);
            }
        } else {
            return false;
        }

        // Obtiene la fase
        ConjuntoDatos TotalFases = grafico.getFasesInvolucradas();
        java.math.BigDecimal tmpIDFase = null;
        // fase_id is required here, before orden and valida are read.
        if (att.getValue("fase_id") != null) {
            tmpIDFase = BigDecimal.valueOf(Long.parseLong(att.getValue(
                        "fase_id")));
        } else {
            return false;
        }

        // Obtiene el orden
        if (att.getValue("orden") != null) {
            tEnFaseActiva.setORDEN(new Integer(att.getValue("orden")));
        }

        //Obtiene si la tarea en fase es valida
        boolean bLogico = true;
        String sLogico = null;
        // valida is required; a value other than S or N leaves true.
        if (att.getValue("valida") != null) {
            sLogico = att.getValue("valida");
            String sSiValida = "S";
            String sNoValida = "N";

            if (sLogico.equals(sSiValida)) {
                bLogico = true;
            } else if (sLogico.equals(sNoValida)) {
                bLogico = false;
            }

            tEnFaseActiva.setValida(bLogico);
        } else {
            return false;
        }

        // Informar sobre la fase
        sLogico = "N";
        // informar defaults to N; a value other than S or N keeps the boolean from valida.
        if (att.getValue("informar") != null) {
            sLogico = att.getValue("informar");
        }

        if (sLogico.equals("S")) {
            bLogico = true;
        } else if (sLogico.equals("N")) {
            bLogico = false;
        }

        tEnFaseActiva.setInformar(bLogico);

        // Etiqueta larga
        if (att.getValue("etiq_larga") != null) {
            tEnFaseActiva.setETIQUETALARGA(att.getValue("etiq_larga"));
        }

        // tarea llamante
        java.math.BigDecimal idTemporal = null;
        // tarea_llamante_id names a TAREA by XML id; the tarea found is linked when its type is
        // MANIPULAR_DATOS or OTROS.
        if (att.getValue("tarea_llamante_id") != null) {
            idTemporal = BigDecimal.valueOf(Long.parseLong(att.getValue(
                        "tarea_llamante_id")));

            TrTarea tareaLlamanteObtenida = grafico.getTareasInvolucradasEnCarga()
                                                   .obtenerTareaDeTareaEnCarga(idTemporal);

            if ((tareaLlamanteObtenida != null) &&
                    (tareaLlamanteObtenida.getTrTipoTarea()
                                              .equals(TrTipoTarea.MANIPULAR_DATOS)
                    ||
                    tareaLlamanteObtenida.getTrTipoTarea()
                                                 .equals(TrTipoTarea.OTROS))) {
                tEnFaseActiva.setTareaLlamante(tareaLlamanteObtenida);
            }
        }

        //a?adimos la tarea en fase correspondiente
        boolean bTareaEnFaseEncontrada = false;
        TrFase tmpFase = (TrFase) TotalFases.obtenerDato(tmpIDFase);

        if (tmpFase != null) {
            // existeElemento compares by attributes, so an equal tarea en fase already in the fase
            // is reused instead of adding a second one.
            if (tmpFase.getConjuntoTareasEnFase()
                               .existeElemento(tEnFaseActiva, false) == null) {
                tmpFase.addTareaEnFase(tEnFaseActiva);
            } else {
                tEnFaseActiva = (TrTareaEnFase) tmpFase.getConjuntoTareasEnFase()
                                                       .existeElemento(tEnFaseActiva,
                        false);
                bTareaEnFaseEncontrada = true;
            }

            tEnFaseActiva.setFase(tmpFase);
        }

        // CREAMOS LA TAREA ENFASE
        TrTareaEnFaseEnCarga tareaEnFaseEnCarga = new TrTareaEnFaseEnCarga();
        // Same en carga registration and renumbering as the format 0 reader.
        tareaEnFaseEnCarga.setIdEnCarga(new BigDecimal(att.getValue("id")));
        grafico.getTareasEnFaseInvolucradasEnCarga().add(tareaEnFaseEnCarga);
        crearTareaFaseProcedimiento();
        tareaEnFaseEnCarga.setTareaEnFaseDefProc(this.tareaFaseProcActiva);

        if (!bTareaEnFaseEncontrada) {
            idTareaFaseUnico++;
            tEnFaseActiva.setX_ID(new BigDecimal(String.valueOf(
                        idTareaFaseUnico)));
        }

        return true;
    }

    /**
     * Wraps the current tEnFaseActiva, which may be a reused instance, in a new procedural record;
     * both tarea en fase readers call it right after registration.
     */
    public void crearTareaFaseProcedimiento() {
        tareaFaseProcActiva = new TrTareaEnFaseDefProcedimiento();
        tareaFaseProcActiva.setTareaEnFase(tEnFaseActiva);
    }

    // A?ade un permiso a una tarea en fase y perfil determinada
    public boolean addPerfilTenFase(Attributes att) throws Exception {
        // Adds a perfil's permission to the open tarea en fase's wrapper.
        if (this.grafico == null) {
            return false;
        } //comprueba que el grafico exista

        if (att.getLength() < 1) {
            return false;
        } //comprueba que el atributo tenga algo

        // Needs both the tarea en fase and its wrapper from the enclosing TAREA_FASE.
        if (tEnFaseActiva == null) {
            return false;
        }

        if (tareaFaseProcActiva == null) {
            return false;
        }

        TrPerfilTareaFase perfilTarea = new TrPerfilTareaFase();
        String strId = null;

        if (att.getValue("perfil_id") != null) {
            strId = att.getValue("perfil_id");

            BigDecimal idPerfilT = new BigDecimal(strId);

            // An unknown perfil id returns false. A perfil already in the wrapper's set is not
            // assigned to the new link.
            if (grafico.getPerfilesUsuarioInvolucrados() != null) {
                TrPerfilUsuario perfilT = (TrPerfilUsuario) grafico.getPerfilesUsuarioInvolucrados()
                                                                   .obtenerDato(idPerfilT);

                if (perfilT == null) {
                    return false;
                }

                if (tareaFaseProcActiva.getConjuntoPerfilesTareaFase()
                                               .obtenerDato(idPerfilT) == null) {
                    perfilTarea.setPERFIL(perfilT);
                }
            }

            if (att.getValue("permiso") != null) {
                perfilTarea.setPERMISO(att.getValue("permiso"));
            }

            // permiso is optional; the link is added only when the wrapper does not report it as
            // present.
            if (!tareaFaseProcActiva.existePerfilEnTareaFase(perfilTarea)) {
                tareaFaseProcActiva.addPerfilTareaFase(perfilTarea);
            }

            return true;
        } else {
            return false;
        }
    }

    // A?ade una condicion en una transicion determinada
    public boolean crearCondicionTransicion(Attributes att)
        throws Exception {
        // Builds a condición de transición and attaches it to a transition wrapper named by id.
        if (this.grafico == null) {
            return false;
        } //comprueba que el grafico exista

        if (att.getLength() < 1) {
            return false;
        } //comprueba que el atributo tenga algo

        boolean bLogico = true;
        String sLogico = "S";
        String strId;

        String strTransicionId = null;
        // Required: id, obligatoria, condicion_id, transicion_id, comprobar, mostrar_msj and
        // valida; mensaje_ok, mensaje_no_ok and texto_libre are optional.
        TrCondicionTransicion condicionTransicionActiva = new TrCondicionTransicion();

        // Obtiene el id
        if (att.getValue("id") != null) {
            strId = att.getValue("id");

            condicionTransicionActiva.setXID(new BigDecimal(strId));

            if (this.auxID < Long.parseLong(strId)) {
                this.auxID = Long.parseLong(strId);
            }
        } else {
            return false;
        }

        //Obtiene si la condicion est? obligada o no
        if (att.getValue("obligatoria") != null) {
            // A value other than S or N for obligatoria keeps true.
            sLogico = att.getValue("obligatoria");

            if (sLogico.equals("S")) {
                bLogico = true;
            } else if (sLogico.equals("N")) {
                bLogico = false;
            }

            condicionTransicionActiva.setObligatoria(bLogico);
        } else {
            return false;
        }

        // Obtiene la condicion
        if (att.getValue("condicion_id") != null) {
            String strId1;
            strId1 = att.getValue("condicion_id");

            // condicion_id must name a condición registered in the grafico; otherwise the element
            // is rejected.
            if (!setCondicionToCondicionTransicion(condicionTransicionActiva,
                        new BigDecimal(strId1))) {
                return false;
            }

            if (this.auxID < Long.parseLong(strId1)) {
                this.auxID = Long.parseLong(strId1);
            }
        } else {
            return false;
        }

        //Obtiene el id de la TransicionFase
        if (att.getValue("transicion_id") != null) {
            // transicion_id also goes through the auxID max check.
            strTransicionId = att.getValue("transicion_id");

            if (this.auxID < Long.parseLong(strTransicionId)) {
                this.auxID = Long.parseLong(strTransicionId);
            }

            if (strTransicionId == null) {
                return false;
            }

            if (strTransicionId.equals("")) {
                return false;
            }
        } else {
            return false;
        }

        //Obtiene el MensajeOk
        if (att.getValue("mensaje_ok") != null) {
            condicionTransicionActiva.setMensajeOk(att.getValue("mensaje_ok"));
        }

        //Obtiene el MensajeNoOk
        if (att.getValue("mensaje_no_ok") != null) {
            condicionTransicionActiva.setMensajeNoOk(att.getValue("mensaje_no_ok"));
        }

        //Obtiene si la condicion se debe comprobar o no
        if (att.getValue("comprobar") != null) {
            // comprobar and mostrar_msj are stored as raw strings.
            condicionTransicionActiva.setComprobar(att.getValue("comprobar"));
        } else {
            return false;
        }

        //Obtiene si se debe o no mostrar el mensaje de error ante una comprobacion
        if (att.getValue("mostrar_msj") != null) {
            condicionTransicionActiva.setMostrarMsj(att.getValue("mostrar_msj"));
        } else {
            return false;
        }

        //Obtiene si la condicion es o no valida
        if (att.getValue("valida") != null) {
            sLogico = att.getValue("valida");

            if (sLogico.equals("S")) {
                bLogico = true;
            } else if (sLogico.equals("N")) {
                bLogico = false;
            }

            condicionTransicionActiva.setValida(bLogico);
        } else {
            return false;
        }

        //Obtiene el texto libre, si existe
        if (att.getValue("texto_libre") != null) {
            condicionTransicionActiva.setTextoLibre(att.getValue("texto_libre"));
        }

        // transicion_id must name a transition whose TRANSICION tag has closed; the condición is
        // added once per wrapper.
        if (!addCondicionTransicionToTransicion(condicionTransicionActiva,
                    new BigDecimal(strTransicionId))) {
            return false;
        }

        return true;
    }

    /**
     * Links the condición with the given id. With no condiciones list the link is skipped but true
     * is returned.
     */
    public boolean setCondicionToCondicionTransicion(
        TrCondicionTransicion condicionTransicion, BigDecimal objID) {
        if (condicionTransicion == null) {
            return false;
        }

        if (grafico.getCondicionesInvolucradas() != null) {
            TrCondicion condicion = (TrCondicion) grafico.getCondicionesInvolucradas()
                                                         .obtenerDato(objID);

            if (condicion == null) {
                return false;
            }

            condicionTransicion.setCondicion(condicion);
        }

        return true;
    }

    /**
     * Attaches the condición to the transition wrapper with the given id.
     */
    public boolean addCondicionTransicionToTransicion(
        TrCondicionTransicion condicionTransicion, BigDecimal objID) {
        if (condicionTransicion == null) {
            return false;
        }

        if (grafico.getTransicionesDelProcInvolucradas() != null) {
            // The wrapper is found by id as a double, so transicion_id 12 looks up 12.0; a miss
            // returns false, and an absent list returns true without attaching.
            TrTransicionDefProcedimiento transicionDefProc = grafico.getTransicionesDelProcInvolucradas()
                                                                    .getTransicionDefProcedimiento(objID.doubleValue());

            if (transicionDefProc == null) {
                return false;
            }

            if (!transicionDefProc.existeCondicionEnTransicion(
                        condicionTransicion)) {
                transicionDefProc.addCondicionTransicion(condicionTransicion);
            }
        }

        return true;
    }

    // A?ade una acci?n en una TransicionDefProcedimiento determinada
    public boolean crearAccionTransicion(Attributes att) throws Exception {
        // Builds an acción de transición and attaches it to a transition wrapper named by id.
        if (this.grafico == null) {
            return false;
        } //comprueba que el grafico exista

        if (att.getLength() < 1) {
            return false;
        } //comprueba que el atributo tenga algo

        boolean bLogico = true;
        String sLogico = "S";
        String strId;
        String strTransicionId = null;

        // Required: id, accion_id or condicion_id, transicion_id, comprobar, mostrar_msj and
        // valida.
        TrAccionTransicion accionTransicionActiva = new TrAccionTransicion();

        //obtiene el id de la accion en transicion
        if (att.getValue("id") != null) {
            strId = att.getValue("id");

            accionTransicionActiva.setXID(new BigDecimal(strId));

            if (this.auxID < Long.parseLong(strId)) {
                this.auxID = Long.parseLong(strId);
            }
        } else {
            return false;
        }

        //Obtiene la acci?n
        if (att.getValue("accion_id") != null) {
            // accion_id must name an acción registered in the grafico.
            String strId1;
            strId1 = att.getValue("accion_id");

            if (!setAccionToAccionTransicion(accionTransicionActiva,
                        new BigDecimal(strId1))) {
                return false;
            }

            if (this.auxID < Long.parseLong(strId1)) {
                this.auxID = Long.parseLong(strId1);
            }
        } else if (att.getValue("condicion_id") != null) {
            // With no accion_id, condicion_id is used instead and still looked up among acciones.
            String strId1;
            strId1 = att.getValue("condicion_id");

            if (!setAccionToAccionTransicion(accionTransicionActiva,
                        new BigDecimal(strId1))) {
                return false;
            }

            if (this.auxID < Long.parseLong(strId1)) {
                this.auxID = Long.parseLong(strId1);
            }
        } else {
            return false;
        }

        //Obtiene el id de la TransicionFase
        if (att.getValue("transicion_id") != null) {
            strTransicionId = att.getValue("transicion_id");

            if (this.auxID < Long.parseLong(strTransicionId)) {
                this.auxID = Long.parseLong(strTransicionId);
            }

            if (strTransicionId == null) {
                return false;
            }

            if (strTransicionId.equals("")) {
                return false;
            }
        } else {
            return false;
        }

        //Obtiene el MensajeOk
        if (att.getValue("mensaje_ok") != null) {
            accionTransicionActiva.setMensajeOk(att.getValue("mensaje_ok"));
        }

        //Obtiene el MensajeNoOk
        if (att.getValue("mensaje_no_ok") != null) {
            accionTransicionActiva.setMensajeNoOk(att.getValue("mensaje_no_ok"));
        }

        //Obtiene si la accion se debe comprobar o no
        if (att.getValue("comprobar") != null) {
            // comprobar and mostrar_msj are stored as raw strings.
            accionTransicionActiva.setComprobar(att.getValue("comprobar"));
        } else {
            return false;
        }

        //Obtiene si se debe o no mostrar el mensaje de error ante una comprobacion
        if (att.getValue("mostrar_msj") != null) {
            accionTransicionActiva.setMostrarMsj(att.getValue("mostrar_msj"));
        } else {
            return false;
        }

        //Obtiene si la accion es o no valida
        if (att.getValue("valida") != null) {
            sLogico = att.getValue("valida");

            if (sLogico.equals("S")) {
                bLogico = true;
            } else if (sLogico.equals("N")) {
                bLogico = false;
            }

            accionTransicionActiva.setValida(bLogico);
        } else {
            return false;
        }

        //Obtiene el texto libre, si existe
        if (att.getValue("texto_libre") != null) {
            accionTransicionActiva.setTextoLibre(att.getValue("texto_libre"));
        }

        // Same attachment rules as the condiciones de transición.
        if (!addAccionTransicionToTransicion(accionTransicionActiva,
                    new BigDecimal(strTransicionId))) {
            return false;
        }

        return true;
    }

    /**
     * Links the acción with the given id; with no acciones list the link is skipped but true is
     * returned.
     */
    public boolean setAccionToAccionTransicion(
        TrAccionTransicion accionTransicion, BigDecimal objID) {
        if (accionTransicion == null) {
            return false;
        }

        if (grafico.getAccionesInvolucradas() != null) {
            TrAccion accion = (TrAccion) grafico.getAccionesInvolucradas()
                                                .obtenerDato(objID);

            if (accion == null) {
                return false;
            }

            accionTransicion.setAccion(accion);
        }

        return true;
    }

    /**
     * Attaches the acción to the transition wrapper found by id as a double; a miss returns false.
     */
    public boolean addAccionTransicionToTransicion(
        TrAccionTransicion accionTransicion, BigDecimal objID) {
        if (accionTransicion == null) {
            return false;
        }

        if (grafico.getTransicionesDelProcInvolucradas() != null) {
            TrTransicionDefProcedimiento transicionDefProc = grafico.getTransicionesDelProcInvolucradas()
                                                                    .getTransicionDefProcedimiento(objID.doubleValue());

            if (transicionDefProc == null) {
                return false;
            }

            if (!transicionDefProc.existeAccionEnTransicion(accionTransicion)) {
                transicionDefProc.addAccionTransicion(accionTransicion);
            }
        }

        return true;
    }

    // A?ade un aviso en una TransicionDefProcedimiento determinada
    public boolean crearAvisoTransicion(Attributes att) throws Exception {
        // Builds an aviso de transición and attaches it to a transition wrapper named by id.
        if (this.grafico == null) {
            return false;
        } //comprueba que el grafico exista

        if (att.getLength() < 1) {
            return false;
        } //comprueba que el atributo tenga algo

        boolean bLogico = true;
        String sLogico = "S";
        String strId;
        String strTransicionId = null;

        // Required: id, aviso_id or condicion_id, transicion_id, comprobar and valida; mensaje_ok
        // is the only optional attribute.
        TrAvisoTransicion avisoTransicionActivo = new TrAvisoTransicion();

        //obtiene el id del aviso en transicion
        if (att.getValue("id") != null) {
            strId = att.getValue("id");

            avisoTransicionActivo.setXID(new BigDecimal(strId));

            if (this.auxID < Long.parseLong(strId)) {
                this.auxID = Long.parseLong(strId);
            }
        } else {
            return false;
        }

        //Obtiene el aviso
        if (att.getValue("aviso_id") != null) {
            String strId1;
            strId1 = att.getValue("aviso_id");

            if (!setAvisoToAvisoTransicion(avisoTransicionActivo,
                        new BigDecimal(strId1))) {
                return false;
            }

            if (this.auxID < Long.parseLong(strId1)) {
                this.auxID = Long.parseLong(strId1);
            }
        } else if (att.getValue("condicion_id") != null) {
            // With no aviso_id, condicion_id is used and looked up among avisos.
            String strId1;
            strId1 = att.getValue("condicion_id");

            if (!setAvisoToAvisoTransicion(avisoTransicionActivo,
                        new BigDecimal(strId1))) {
                return false;
            }

            if (this.auxID < Long.parseLong(strId1)) {
                this.auxID = Long.parseLong(strId1);
            }
        } else {
            return false;
        }

        //Obtiene el id de la TransicionFase
        if (att.getValue("transicion_id") != null) {
            strTransicionId = att.getValue("transicion_id");

            if (this.auxID < Long.parseLong(strTransicionId)) {
                this.auxID = Long.parseLong(strTransicionId);
            }

            if (strTransicionId == null) {
                return false;
            }

            if (strTransicionId.equals("")) {
                return false;
            }
        } else {
            return false;
        }

        //Obtiene el MensajeOk
        if (att.getValue("mensaje_ok") != null) {
            avisoTransicionActivo.setMensajeOk(att.getValue("mensaje_ok"));
        }

        //Obtiene si el aviso se debe comprobar o no
        if (att.getValue("comprobar") != null) {
            // comprobar is stored as a raw string.
            avisoTransicionActivo.setComprobar(att.getValue("comprobar"));
        } else {
            return false;
        }

        //Obtiene si el aviso es o no valido
        if (att.getValue("valida") != null) {
            sLogico = att.getValue("valida");

            if (sLogico.equals("S")) {
                bLogico = true;
            } else if (sLogico.equals("N")) {
                bLogico = false;
            }

            avisoTransicionActivo.setValida(bLogico);
        } else {
            return false;
        }

        // A?adir el aviso a la transici?n
        if (!addAvisoTransicionToTransicion(avisoTransicionActivo,
                    new BigDecimal(strTransicionId))) {
            // A transition wrapper that cannot be found makes the element return false.
            return false;
        }

        return true;
    }

    /**
     * Links the aviso with the given id; with no avisos list the link is skipped but true is
     * returned.
     */
    public boolean setAvisoToAvisoTransicion(
        TrAvisoTransicion avisoTransicion, BigDecimal objID) {
        if (avisoTransicion == null) {
            return false;
        }

        if (grafico.getAvisosInvolucrados() != null) {
            TrAviso aviso = (TrAviso) grafico.getAvisosInvolucrados()
                                             .obtenerDato(objID);

            if (aviso == null) {
                return false;
            }

            avisoTransicion.setAviso(aviso);
        }

        return true;
    }

    /**
     * Attaches the aviso to the transition wrapper found by id as a double; a miss returns false.
     */
    public boolean addAvisoTransicionToTransicion(
        TrAvisoTransicion avisoTransicion, BigDecimal objID) {
        if (avisoTransicion == null) {
            return false;
        }

        if (grafico.getTransicionesDelProcInvolucradas() != null) {
            TrTransicionDefProcedimiento transicionDefProc = grafico.getTransicionesDelProcInvolucradas()
                                                                    .getTransicionDefProcedimiento(objID.doubleValue());

            if (transicionDefProc == null) {
                return false;
            }

            if (!transicionDefProc.existeAvisoEnTransicion(avisoTransicion)) {
                transicionDefProc.addAvisoTransicion(avisoTransicion);
            }
        }

        return true;
    }



	 /**
	  * Builds a condición de tarea en fase and attaches it to a wrapper named by tareafase_id.
	  */
	 public boolean crearCondicionTarea(Attributes att) throws Exception {

	        if (grafico == null) {
	            return false;
	        }
	        if (att.getLength() < 1) {
	            return false;
	        }
	        boolean bLogico = true;
	        String sLogico = "S";

	        String strId = null;
	        String strId1 = null;

	        String strTareaEnFaseID = null;

	        // Same attribute rules as the condiciones de transición, with tareafase_id in place of
	        // transicion_id.
	        TrCondicionTareaFase condicionTareaFaseActiva = new TrCondicionTareaFase();

	        // Propiedades de TR_CONDICION_TAREA_FASE

	        // ID
	        if (att.getValue("id") != null) {
	            strId = att.getValue("id");
	            condicionTareaFaseActiva.setXID(new BigDecimal(strId));
	            if (auxID < Long.parseLong(strId)) { auxID = Long.parseLong(strId); }
	        } else {
	            return false;
	        }

	        // OBLIGATORIA
	        if (att.getValue("obligatoria") != null) {
	            sLogico = att.getValue("obligatoria");
	            if (sLogico.equals("S")) {
	                bLogico = true;
	            }
	            else if (sLogico.equals("N")) {
	                bLogico = false;
	            }
	            condicionTareaFaseActiva.setObligatoria(bLogico);
	        } else {
	            return false;
	        }

	        // CONDICION
	        if (att.getValue("condicion_id") != null) {
	            strId1 = att.getValue("condicion_id");
	            if (!setCondicionToCondicionTareaFase(condicionTareaFaseActiva, new BigDecimal(strId1))) {
	                return false;
	            }
	            if (auxID < Long.parseLong(strId1)) { auxID = Long.parseLong(strId1); }
	        } else {
	            return false;
	        }

	        // TAREA_EN_FASE
	        if (att.getValue("tareafase_id") != null) {
	            // tareafase_id also goes through the auxID max check.
	            strTareaEnFaseID = att.getValue("tareafase_id");
	            if (auxID < Long.parseLong(strTareaEnFaseID)) { auxID = Long.parseLong(strTareaEnFaseID); }

	            if (strTareaEnFaseID == null) {
	                return false;
	            }
	            if (strTareaEnFaseID.equals("")) {
	                return false;
	            }
	        } else {
	            return false;
	        }

	        // MENSAJE OK
	        if (att.getValue("mensaje_ok") != null) {
	            condicionTareaFaseActiva.setMensajeOk(att.getValue("mensaje_ok"));
	        }

	        // MENSAJE NO OK
	        if (att.getValue("mensaje_no_ok") != null) {
	            condicionTareaFaseActiva.setMensajeNoOk(att.getValue("mensaje_no_ok"));
	        }

	        // COMPROBAR
	        if (att.getValue("comprobar") != null) {
	            condicionTareaFaseActiva.setComprobar(att.getValue("comprobar"));
	        } else {
	            return false;
	        }

	        // MOSTRAR MENSAJE
	        if (att.getValue("mostrar_msj") != null) {
	            condicionTareaFaseActiva.setMostrarMsj(att.getValue("mostrar_msj"));
	        } else {
	            return false;
	        }

	        // VALIDA
	        if (att.getValue("valida") != null) {
	            sLogico = att.getValue("valida");
	            if (sLogico.equals("S")) {
	                bLogico = true;
	            }
	            else if (sLogico.equals("N")) {
	                bLogico = false;
	            }
	            condicionTareaFaseActiva.setValida(bLogico);
	        } else {
	            return false;
	        }

	        // TEXTO LIBRE
	        if (att.getValue("texto_libre") != null) {
	            condicionTareaFaseActiva.setTextoLibre(att.getValue("texto_libre"));
	        }

	        // tareafase_id is the id attribute of a TAREA_FASE element, resolved through the
	        // tareas en fase en carga list to its wrapper.
	        if (!addCondicionTareaFaseToTareaEnFase(condicionTareaFaseActiva, new BigDecimal(strTareaEnFaseID))) {
	            return false;
	        }

	        return true;
	    }

	 /**
	  * Links the condición with the given id; with no condiciones list the link is skipped but
	  * true is returned.
	  */
	 public boolean setCondicionToCondicionTareaFase(TrCondicionTareaFase condicionTareaFase, BigDecimal objID) {

	        if (condicionTareaFase == null) {
	            return false;
	        }

	        if (grafico.getCondicionesInvolucradas() != null) {
	            TrCondicion condicion = (TrCondicion)grafico.getCondicionesInvolucradas().obtenerDato(objID);

	            if (condicion == null) {
	                return false;
	            }
	            else {
	                // Añadimos la condicionTarea a la condicionTareaFase
	                condicionTareaFase.setCondicion(condicion);
	            }
	        }
	        return true;
	    }

	 /**
	  * Attaches the condición to the tarea en fase wrapper found en carga.
	  */
	 public boolean addCondicionTareaFaseToTareaEnFase(TrCondicionTareaFase condicionTareaFase, BigDecimal objID) {

	        if (condicionTareaFase == null) {
	            return false;
	        }

	         // An absent en carga list skips the attachment and returns true; an unknown id
	         // returns false.
	         if (grafico.getTareasEnFaseInvolucradasEnCarga() != null) {

	            TrTareaEnFaseDefProcedimiento tareaEnFaseDefProc = grafico.getTareasEnFaseInvolucradasEnCarga().obtenerTareaEnFaseDeTareaEnFaseEnCarga(objID);

	             if (tareaEnFaseDefProc == null) {
	                 return false;
	             }
	             else {
	                 // Añadimos la CondicionTareaFase a la TareaEnFase
	                 if (!tareaEnFaseDefProc.existeCondicionEnTareaFase(condicionTareaFase)) {
		                 // Added only if the wrapper does not already report it as present.
		                 tareaEnFaseDefProc.addCondicionTareaFase(condicionTareaFase);
	                 }
	             }
	         }
	        return true;
	 }

	 /**
	  * Builds an acción de tarea en fase and attaches it to a wrapper named by tareafase_id.
	  */
	 public boolean crearAccionTarea(Attributes att) throws Exception {

	        if (grafico == null) {
	            return false;
	        }
	        if (att.getLength() < 1) {
	            return false;
	        }
	        boolean bLogico = true;
	        String sLogico = "S";

	        String strId = null;
	        String strId1 = null;

	        String strTareaEnFaseID = null;

	        // Required: id, accion_id or condicion_id, tareafase_id, comprobar, mostrar_msj and
	        // valida.
	        TrAccionTareaFase accionTareaFaseActiva = new TrAccionTareaFase();

	        // Propiedades de TR_ACCION_TAREA_FASE

	        // ID
	        if (att.getValue("id") != null) {
	            strId = att.getValue("id");
	            accionTareaFaseActiva.setXID(new BigDecimal(strId));
	            if (auxID < Long.parseLong(strId)) { auxID = Long.parseLong(strId); }
	        } else {
	            return false;
	        }

	        // ACCION
	        if (att.getValue("accion_id") != null) {
	            strId1 = att.getValue("accion_id");
	            if (!setAccionToAccionTareaFase(accionTareaFaseActiva, new BigDecimal(strId1))) {
	                return false;
	            }
	            if (auxID < Long.parseLong(strId1)) { auxID = Long.parseLong(strId1); }
	        }
	        // Sin accion_id se toma condicion_id
	        else if (att.getValue("condicion_id") != null) {
	            // The fallback id is still looked up among acciones.
	            strId1 = att.getValue("condicion_id");
	            if (!setAccionToAccionTareaFase(accionTareaFaseActiva, new BigDecimal(strId1))) {
	                return false;
	            }
	            if (auxID < Long.parseLong(strId1)) { auxID = Long.parseLong(strId1); }
	        } else {
	            return false;
	        }

	        // TAREA_EN_FASE
	        if (att.getValue("tareafase_id") != null) {
	            strTareaEnFaseID = att.getValue("tareafase_id");
	            if (auxID < Long.parseLong(strTareaEnFaseID)) { auxID = Long.parseLong(strTareaEnFaseID); }

	            if (strTareaEnFaseID == null) {
	                return false;
	            }
	            if (strTareaEnFaseID.equals("")) {
	                return false;
	            }
	        } else {
	            return false;
	        }

	        // MENSAJE OK
	        if (att.getValue("mensaje_ok") != null) {
	            accionTareaFaseActiva.setMensajeOk(att.getValue("mensaje_ok"));
	        }

	        // MENSAJE NO OK
	        if (att.getValue("mensaje_no_ok") != null) {
	            accionTareaFaseActiva.setMensajeNoOk(att.getValue("mensaje_no_ok"));
	        }

	        // COMPROBAR
	        if (att.getValue("comprobar") != null) {
	            accionTareaFaseActiva.setComprobar(att.getValue("comprobar"));
	        } else {
	            return false;
	        }

	        // MOSTRAR MENSAJE
	        if (att.getValue("mostrar_msj") != null) {
	            accionTareaFaseActiva.setMostrarMsj(att.getValue("mostrar_msj"));
	        } else {
	            return false;
	        }

	        // VALIDA
	        if (att.getValue("valida") != null) {
	            sLogico = att.getValue("valida");
	            if (sLogico.equals("S")) {
	                bLogico = true;
	            }
	            else if (sLogico.equals("N")) {
	                bLogico = false;
	            }
	            accionTareaFaseActiva.setValida(bLogico);
	        } else {
	            return false;
	        }

	        // TEXTO LIBRE
	        if (att.getValue("texto_libre") != null) {
	            accionTareaFaseActiva.setTextoLibre(att.getValue("texto_libre"));
	        }

	        // A wrapper that cannot be found makes the element return false.
	        if (!addAccionTareaFaseToTareaEnFase(accionTareaFaseActiva, new BigDecimal(strTareaEnFaseID))) {
	            return false;
	        }

	        return true;
	    }

	 /**
	  * Links the acción with the given id; with no acciones list the link is skipped but true is
	  * returned.
	  */
	 public boolean setAccionToAccionTareaFase(TrAccionTareaFase accionTareaFase, BigDecimal objID) {

	        if (accionTareaFase == null) {
	            return false;
	        }

	        if (grafico.getAccionesInvolucradas() != null) {
	            TrAccion accion = (TrAccion)grafico.getAccionesInvolucradas().obtenerDato(objID);

	            if (accion == null) {
	                return false;
	            }
	            else {
	                // Añadimos la accionTarea a la accionTareaFase
	                accionTareaFase.setAccion(accion);
	            }
	        }
	        return true;
	    }

	 /**
	  * Attaches the acción to the tarea en fase wrapper found en carga; absent list gives true,
	  * unknown id gives false.
	  */
	 public boolean addAccionTareaFaseToTareaEnFase(TrAccionTareaFase accionTareaFase, BigDecimal objID) {

	        if (accionTareaFase == null) {
	            return false;
	        }

	         if (grafico.getTareasEnFaseInvolucradasEnCarga() != null) {

	            TrTareaEnFaseDefProcedimiento tareaEnFaseDefProc = grafico.getTareasEnFaseInvolucradasEnCarga().obtenerTareaEnFaseDeTareaEnFaseEnCarga(objID);

	             if (tareaEnFaseDefProc == null) {
	                 return false;
	             }
	             else {
	                 // Añadimos la AccionTareaFase a la TareaEnFase
	                 if (!tareaEnFaseDefProc.existeAccionEnTareaFase(accionTareaFase))
	                 {
		                 tareaEnFaseDefProc.addAccionTareaFase(accionTareaFase);
	                 }
	             }
	         }
	        return true;
	 }


	 /**
	  * Builds an aviso de tarea en fase and attaches it to a wrapper named by tareafase_id.
	  */
	 public boolean crearAvisoTarea(Attributes att) throws Exception {

	        if (grafico == null) {
	            return false;
	        }
	        if (att.getLength() < 1) {
	            return false;
	        }

	        String strId = null;
	        String strId1 = null;

	        String strTareaEnFaseID = null;

	        boolean bLogico = true;
	        String sLogico = "S";

	        // Required: id, aviso_id or condicion_id, tareafase_id, comprobar and valida;
	        // mensaje_ok is optional.
	        TrAvisoTareaFase avisoTareaFaseActiva = new TrAvisoTareaFase();

	        // Propiedades de TR_AVISO_TAREA_FASE

	        // ID
	        if (att.getValue("id") != null) {
	            strId = att.getValue("id");
	            avisoTareaFaseActiva.setXID(new BigDecimal(strId));
	             if (auxID < Long.parseLong(strId)) { auxID = Long.parseLong(strId); }
	        } else {
	            return false;
	        }

	        // AVISO
	        if (att.getValue("aviso_id") != null) {
	            strId1 = att.getValue("aviso_id");
	            if (!setAvisoToAvisoTareaFase(avisoTareaFaseActiva, new BigDecimal(strId1))) {
	                return false;
	            }
	            if (auxID < Long.parseLong(strId1)) { auxID = Long.parseLong(strId1); }
	        }
	        // Sin aviso_id se toma condicion_id
	        else if (att.getValue("condicion_id") != null) {
	            // The fallback id is still looked up among avisos.
	            strId1 = att.getValue("condicion_id");
	            if (!setAvisoToAvisoTareaFase(avisoTareaFaseActiva, new BigDecimal(strId1))) {
	                return false;
	            }
	            if (auxID < Long.parseLong(strId1)) { auxID = Long.parseLong(strId1); }
	        } else {
	            return false;
	        }

	        // TAREA_EN_FASE
	        if (att.getValue("tareafase_id") != null) {
	            strTareaEnFaseID = att.getValue("tareafase_id");
	           if (auxID < Long.parseLong(strTareaEnFaseID)) { auxID = Long.parseLong(strTareaEnFaseID); }

	            if (strTareaEnFaseID == null) {
	                return false;
	            }
	            if (strTareaEnFaseID.equals("")) {
	                return false;
	            }
	        } else {
	            return false;
	        }

	        // MENSAJE OK
	        if (att.getValue("mensaje_ok") != null) {
	            avisoTareaFaseActiva.setMensajeOk(att.getValue("mensaje_ok"));
	        }

	        // COMPROBAR
	        if (att.getValue("comprobar") != null) {
	            // comprobar is stored as a raw string.
	            avisoTareaFaseActiva.setComprobar(att.getValue("comprobar"));
	        } else {
	            return false;
	        }

	        // VALIDA
	        if (att.getValue("valida") != null) {
	            sLogico = att.getValue("valida");
	            if (sLogico.equals("S")) {
	                bLogico = true;
	            }
	            else if (sLogico.equals("N")) {
	                bLogico = false;
	            }
	            avisoTareaFaseActiva.setValida(bLogico);
	        } else {
	            return false;
	        }

	        // A wrapper that cannot be found makes the element return false.
	        if (!addAvisoTareaFaseToTareaEnFase(avisoTareaFaseActiva, new BigDecimal(strTareaEnFaseID))) {
	            return false;
	        }

	        return true;
	    }

	 /**
	  * Links the aviso with the given id; with no avisos list the link is skipped but true is
	  * returned.
	  */
	 public boolean setAvisoToAvisoTareaFase(TrAvisoTareaFase avisoTareaFase, BigDecimal objID) {

	        if (avisoTareaFase == null) {
	            return false;
	        }

	        if (grafico.getAvisosInvolucrados() != null) {
	            TrAviso aviso = (TrAviso)grafico.getAvisosInvolucrados().obtenerDato(objID);

	            if (aviso == null) {
	                return false;
	            }
	            else {
	                // Añadimos la avisoTarea a la avisoTareaFase
	                avisoTareaFase.setAviso(aviso);
	            }
	        }
	        return true;
	    }

	 /**
	  * Attaches the aviso to the tarea en fase wrapper found en carga; absent list gives true,
	  * unknown id gives false.
	  */
	 public boolean addAvisoTareaFaseToTareaEnFase(TrAvisoTareaFase avisoTareaFase, BigDecimal objID) {

	        if (avisoTareaFase == null) {
	            return false;
	        }

	        if (grafico.getTareasEnFaseInvolucradasEnCarga() != null) {

	           TrTareaEnFaseDefProcedimiento tareaEnFaseDefProc = grafico.getTareasEnFaseInvolucradasEnCarga().obtenerTareaEnFaseDeTareaEnFaseEnCarga(objID);

	            if (tareaEnFaseDefProc == null) {
	                return false;
	            }
	            else {
	                // Añadimos la AvisoTareaFase a la TareaEnFase
	                if (!tareaEnFaseDefProc.existeAvisoEnTareaFase(avisoTareaFase))
	                {
		                tareaEnFaseDefProc.addAvisoTareaFase(avisoTareaFase);
	                }
	            }
	        }
	       return true;
	 }


	 /**
	  * Builds a plazo simple and hangs it on the transition wrapper, tarea en fase wrapper or
	  * transition it names.
	  */
	 public boolean crearPlazoSimple(Attributes att) throws Exception {

	        if (grafico == null) {
	            return false;
	        }
	        if (att.getLength() < 1) {
	            return false;
	        }

	        String strId = null;
	        String strIDFase = null;
	    	String strIDTransFase = null;
	    	String strIDTareaFase = null;
	    	String strIDTransicion = null;

	        // The plazo is not kept anywhere else, so if none of the optional links resolves it is
	        // built and then dropped.
	        TrPlazoSimple plazoSimpleActivo = new TrPlazoSimple();

	        // Propiedades de TR_PLAZO_SIMPLE

	        // ID
	        if (att.getValue("id") != null) {
	            // Plazos simples do not raise auxID.
	            strId = att.getValue("id");
	            plazoSimpleActivo.setXID(new BigDecimal(strId));
	        } else {
	            return false;
	        }

	        // Descripcion
	        if (att.getValue("descripcion") != null) {
	            plazoSimpleActivo.setDESCRIPCION(att.getValue("descripcion"));
	        } else {
	            return false;
	        }

	        // Fase Asociada
	        if (att.getValue("fase_id") != null) {

	        	// fase_id is required, but the fase is linked only when it is found.
	        	strIDFase = att.getValue("fase_id");

	        	if (strIDFase != null) {

		        	if (grafico.getFasesInvolucradas() != null) {

		    	    	TrFase faseAux = null;
		    	    	faseAux = (TrFase)grafico.getFasesInvolucradas().obtenerDato(new BigDecimal(strIDFase));

		    	    	if (faseAux != null) {
		    	    		plazoSimpleActivo.setFaseAsociada(faseAux);
		    	    	}
		        	}
	        	}


	        } else {
	            return false;
	        }

	        // Unidad
	        if (att.getValue("unidad") != null) {
	            plazoSimpleActivo.setUnidad(att.getValue("unidad"));
	        } else {
	            return false;
	        }

	        // Numero_uds
	        if (att.getValue("numero_uds") != null) {
	            // numero_uds must be an integer, such as 15; parseInt throws on other text and the
	            // parse stops.
	            plazoSimpleActivo.setNumUnidades(Integer.parseInt(att.getValue("numero_uds")));
	        } else {
	            return false;
	        }

	        // Transicion Fase -> ID en TransicionesDelProcedimiento
	        if (att.getValue("transfase_id") != null) {

	    		// Si tenemos una transicion del procedimiento que coincida podemos ponerle el plazo
	    		strIDTransFase = att.getValue("transfase_id");
	        }
	        // transfase_id names a transition wrapper by id, parsed as a double.
	        if (strIDTransFase != null) {

		        if (grafico.getTransicionesDelProcInvolucradas() != null) {

		            TrTransicionDefProcedimiento transicionProce = null;
		            transicionProce = grafico.getTransicionesDelProcInvolucradas().getTransicionDefProcedimiento(Double.parseDouble(strIDTransFase));

		            if (transicionProce != null) {

		            	// Las transiciones de tipo D acumulan plazos; las demas tienen uno solo
		            	if (transicionProce.getTransicion() != null) {

		            		// A type D wrapper collects several plazos, while any other type keeps
		            		// only the last one set.
		            		if (transicionProce.getTransicion().getTIPO().equals("D")) {
		            			transicionProce.addPlazoSimple(plazoSimpleActivo);
		            		}
		            		else {
		            			transicionProce.setPlazoSimple(plazoSimpleActivo);
		            		}
		            	}
		            }
		        }
	        }

	        // Tarea Fase
	        if (att.getValue("tareafase_id") != null) {

	    		// Si tenemos una tareafase
	    		strIDTareaFase = att.getValue("tareafase_id");
	        }
	        if (strIDTareaFase != null) {

		        if (grafico.getTareasEnFaseInvolucradasEnCarga() != null) {

		        	TrTareaEnFaseDefProcedimiento tareaEnFaseDefProc = null;

		        	// tareafase_id attaches the plazo to the tarea en fase wrapper, replacing any
		        	// earlier one.
		        	tareaEnFaseDefProc = grafico.getTareasEnFaseInvolucradasEnCarga().obtenerTareaEnFaseDeTareaEnFaseEnCarga(new BigDecimal(strIDTareaFase));

		        	if (tareaEnFaseDefProc != null) {
		        		tareaEnFaseDefProc.setPlazoSimple(plazoSimpleActivo);
		        	}
		        }
	        }

	        // Transicion que provoca
	        if (att.getValue("transicion_id") != null) {

	        	strIDTransicion = att.getValue("transicion_id");
	        }
	        // transicion_id names the transition the plazo triggers, looked up among registered
	        // transitions.
	        if (strIDTransicion != null) {

		        if (grafico.getTransicionesInvolucradas() != null) {

		            TrTransicion transicionProvoca = null;
		            transicionProvoca = (TrTransicion)grafico.getTransicionesInvolucradas().obtenerDato(new BigDecimal(strIDTransicion));

		            if (transicionProvoca != null) {

		            	plazoSimpleActivo.setTransicionQueProvoca(transicionProvoca);
		            }
		        }
	        }

	        return true;
	 }


	 /**
	  * Builds a plazo compuesto that stays open for TRANSICION_ID children and is stored when its
	  * tag closes.
	  */
	 public boolean crearPlazoCompuesto(Attributes att) throws Exception {

	        if (grafico == null) {
	            return false;
	        }
	        if (att.getLength() < 1) {
	            return false;
	        }

	        String strId = null;
	        boolean bLogico = false;
	        String sLogico = "N";

	        // id, abreviatura, descripcion, unidad, numero_uds and tipo are required; vigente
	        // defaults to N. The id does not raise auxID.
	        plazoCompuestoActivo = new TrPlazoCompuestoDefProc();

	        // Propiedades de TR_PLAZO_COMPUESTO_DEF_PROC

	        // ID
	        if (att.getValue("id") != null) {
	            strId = att.getValue("id");
	            plazoCompuestoActivo.setXID(new BigDecimal(strId));
	        } else {
	            return false;
	        }

	        // ABREVIATURA
	        if (att.getValue("abreviatura") != null) {
	            plazoCompuestoActivo.setABREVIATURA(att.getValue("abreviatura"));
	        } else {
	            return false;
	        }

            // DESCRIPCION
	        if (att.getValue("descripcion") != null) {
	            plazoCompuestoActivo.setDESCRIPCION(att.getValue("descripcion"));
	        } else {
	            return false;
	        }

            // UNIDAD
	        if (att.getValue("unidad") != null) {
	            plazoCompuestoActivo.setUNIDAD(att.getValue("unidad"));
	        } else {
	            return false;
	        }

            // UNIDADES
	        if (att.getValue("numero_uds") != null) {
	            // numero_uds must be an integer; other text throws and ends the parse.
	            plazoCompuestoActivo.setUNIDADES(new Integer(att.getValue("numero_uds")));
	        } else {
	            return false;
	        }

            // VIGENTE
	        sLogico = "N";
	        bLogico = false;
	        if (att.getValue("vigente") != null) {
	            sLogico = att.getValue("vigente");
	        }
	        if (sLogico.equals("S")) {
	                bLogico = true;
	        }
	        else if (sLogico.equals("N")) {
	                bLogico = false;
	        }
	        plazoCompuestoActivo.setVigente(bLogico);

            // TIPO
	        if (att.getValue("tipo") != null) {
	            plazoCompuestoActivo.setTIPO(att.getValue("tipo"));
	        } else {
	            return false;
	        }

	        return true;
	 }

	 /**
	  * Adds a registered transition to the open plazo compuesto.
	  */
	 public boolean addTransicionPlazoCompuesto(Attributes att) throws Exception {

	        if (grafico == null) {
	            return false;
	        }
	        if (att.getLength() < 1) {
	            return false;
	        }

	        // Returns false when no plazo compuesto is open or the grafico has no transition list.
	        if (plazoCompuestoActivo == null) {
	        	return false;
	        }

	        if (grafico.getTransicionesInvolucradas() == null) {
	        	return false;
	        }

	        String strId = null;

			BigDecimal transicionID = null;

			TrTransicion transicionTmp = null;

	        if (att.getValue("id") != null) {

	            strId = att.getValue("id");
	            transicionID = new BigDecimal(strId);
	        	if (auxID < Long.parseLong(strId)) {
	        		auxID = Long.parseLong(strId);
	        	}

				// The transition must already be registered; an unknown id returns false.
				transicionTmp = (TrTransicion)grafico.getTransicionesInvolucradas().obtenerDato(transicionID);

				if (transicionTmp == null) {
					return false;
				}

				// It goes to the ini or fin list according to the open group; outside both groups
				// it is dropped and true is still returned.
				if (bTransicionIDIni) {
		        	plazoCompuestoActivo.getTransicionesIni().add(transicionTmp);
				}
				else if (bTransicionIDFin) {
		        	plazoCompuestoActivo.getTransicionesFin().add(transicionTmp);
				}
	        } else {
	            return false;
	        }

	        return true;
	 }

	 /**
	  * Builds a tipo de organismo with id and abreviatura required and descripcion optional.
	  */
	 public boolean crearTipoOrganismo(Attributes att) throws Exception {

	        if (grafico == null) {
	            return false;
	        }
	        if (att.getLength() < 1) {
	            return false;
	        }

	        String strId = null;

	        tipoOrganismoActivo = new TrTipoOrganismo();

	        // Propiedades de TR_TIPO_ORGANISMO

	        // ID
	        if (att.getValue("id") != null) {
	            strId = att.getValue("id");
	            tipoOrganismoActivo.setTIORID(new BigDecimal(strId));

	            if (auxID < Long.parseLong(strId)) { auxID = Long.parseLong(strId); }

	        } else {
	            return false;
	        }

	        // ABREVIATURA
	        if (att.getValue("abreviatura") != null) {
	            tipoOrganismoActivo.setAbreviatura(att.getValue("abreviatura"));
	        } else {
	            return false;
	        }

	        // DESCRIPCION
	        if (att.getValue("descripcion") != null) {
	            tipoOrganismoActivo.setDescripcion(att.getValue("descripcion"));
	        }

	        // controlDuplicidadTipoOrganismo records the XML id en carga for later ORGANISMO
	        // tipoorg_id lookups.
	        controlDuplicidadTipoOrganismo();

	        return true;
	 }


//Organismos en la carga asociados al DDPG-------------------------------------

  /**
   * Crea un organismo en la carga perteneciente al grafico.  Hay que
   * verificar que no sea un duplicado.
   * 
   * 
   * @param att se obtiene todo lo referente al elemento del xml "etiqueta".
   * @throws Exception Si algún valor no tiene el formato esperado
   */
  public boolean crearOrganismo(Attributes att) throws Exception{
    // Builds an organismo, registers it and fills the organ references of the current tipo evol
    // whose ids match.
    if(this.grafico==null)
      return false;
    if(att.getLength()<1)                     //Si no tiene atributos sale
      return false;

    // id and codigo are required; the other attributes are optional.
    organismoActivo = new TrOrganismo();
    if(att.getValue("id")!=null){
      String strId=att.getValue("id");
      organismoActivo.setUORGID(new BigDecimal(strId));
      if(this.auxID<Long.parseLong(strId))
        this.auxID=Long.parseLong(strId);
    } else
      return false;
    if(att.getValue("codigo")!=null){
      organismoActivo.setCodigo(att.getValue("codigo"));
    } else
      return false;
    if(att.getValue("nombre")!=null){
      organismoActivo.setNombre(att.getValue("nombre"));
    }
    if(att.getValue("nombre_largo")!=null){
      organismoActivo.setNombreLargo(att.getValue("nombre_largo"));
    }
    if(att.getValue("tipo")!=null){
      String tipoAux = att.getValue("tipo"); 
      // Only tipo values SC, DP, EE or CE are stored; any other value is ignored.
      if(tipoAux.equals("SC") || tipoAux.equals("DP")
          || tipoAux.equals("EE") || tipoAux.equals("CE")){
        organismoActivo.setTipo(att.getValue("tipo"));
      }
    }
    // tipoorg_id is resolved through the tipos de organismo en carga list; an unknown id is
    // ignored.
    if(att.getValue("tipoorg_id")!=null){
      BigDecimal idTipoOrganismo = 
          new BigDecimal(att.getValue("tipoorg_id"));
      TrTipoOrganismo tipoOrganismo = null;
      if(this.grafico.getTiposOrganismoInvolucradosEnCarga()!=null) {
        tipoOrganismo =
            this.grafico.getTiposOrganismoInvolucradosEnCarga().
                obtenerTipoOrganismoDeTiposOrganismoEnCarga(idTipoOrganismo);
        if(tipoOrganismo!=null)
          organismoActivo.setTrTipoOrganismo(tipoOrganismo);
      }
    }
    // The parent is kept as a bare id here and turned into an object by asociarOrganismosPadre
    // when ORGANISMOS closes.
    if(att.getValue("orgpadre_id")!=null){
      BigDecimal idOrgPadre =
          new BigDecimal(att.getValue("orgpadre_id"));
      organismoActivo.setIDPadre(idOrgPadre);
    }
    this.controlDuplicidadOrganismo();
    
    // Compares the registered organismo with the four organ ids read from the definition tag and
    // fills each matching reference; one organismo can fill several.
    if(this.grafico.getDDP()!=null &&
        this.grafico.getDDP().getTIPOEVOL()!=null){
      if(this.grafico.getDDP().getTIPOEVOL().getIdOrganoCarga()!=null &&
          this.grafico.getDDP().getTIPOEVOL().getIdOrganoCarga()
           .longValue()==this.organismoActivo.getUORGID().longValue()){
        this.grafico.getDDP().getTIPOEVOL().setUORG_X_UROG(
            this.organismoActivo);
      }
      if(this.grafico.getDDP().getTIPOEVOL().getIdOrganoCompetenteCarga()!=null 
          && this.grafico.getDDP().getTIPOEVOL().getIdOrganoCompetenteCarga()
          .longValue()==this.organismoActivo.getUORGID().longValue()){
        this.grafico.getDDP().getTIPOEVOL().setUORG_X_UROG_COMP(
            this.organismoActivo);
      }
      if(this.grafico.getDDP().getTIPOEVOL().getIdOrganoResuelveCarga()!=null
          && this.grafico.getDDP().getTIPOEVOL().getIdOrganoResuelveCarga()
          .longValue()==this.organismoActivo.getUORGID().longValue()){
        this.grafico.getDDP().getTIPOEVOL().setUORG_X_UROG_RES(
            this.organismoActivo);
      }
      if(this.grafico.getDDP().getTIPOEVOL().getIdOrganoTramitaCarga()!=null &&
          this.grafico.getDDP().getTIPOEVOL().getIdOrganoTramitaCarga()
          .longValue()==this.organismoActivo.getUORGID().longValue()){
        this.grafico.getDDP().getTIPOEVOL().setUORG_X_UROG_TRAM(
            this.organismoActivo);
      }
    }
    return true;
  }
  
  
  /**
   * Esta función se usa para asociar el padre a los organismos.  Hay que 
   * ejecutarla sólo una vez que se cargaron todos los organismos
   * 
   */
  public boolean asociarOrganismosPadre(){
    // Returns false when there is no grafico or no organismos en carga list.
    if(this.grafico==null)
      return false;
    if(this.grafico.getOrganismosInvolucradosEnCarga()==null)
      return false;
    if(this.grafico.getOrganismosInvolucradosEnCarga().getListaDatos()==null)
      return false;
    TrOrganismo organismoAux = null;
    BigDecimal idOrgPadre = null;
    // Walks every organismo en carga and resolves its parent id through the same list; an unknown
    // parent id leaves the link unset.
    for(int n = 0; n<this.grafico.getOrganismosInvolucradosEnCarga()
        .getListaDatos().size(); n++){
      organismoAux =
          ((TrOrganismoEnCarga)this.grafico
              .getOrganismosInvolucradosEnCarga().getListaDatos().
                  get(n)).getOrganismo();
      idOrgPadre = organismoAux.getIDPadre();
      if(idOrgPadre!=null){
        TrOrganismo organismoPadre = null;
        if(this.grafico.getOrganismosInvolucradosEnCarga()!=null){
          organismoPadre = this.grafico.getOrganismosInvolucradosEnCarga()
              .obtenerOrganismoDeOrganismosEnCarga(idOrgPadre);
          if(organismoPadre!=null)
            organismoAux.setTrOrganismoPadre(organismoPadre);
        }
      }
    }
    return true;
  }
  
  //Hasta acá Organismos en la carga asociados al DDPG--------------------------
  
  //La ficha del procedimiento---------------------------------------------------

  /**
   * Crea un tipo de indicación perteneciente al grafico.  Hay que verificar
   * que no sea un duplicado.
   * 
   * 
   * @param att Son todos los atributos de la etiqueta
   * @throws Exception Si algún valor no tiene el formato esperado
   */
  public boolean crearTipoIndicacion(Attributes att) throws Exception{
    // Builds a tipo de indicación with id and abreviatura required and descripcion optional.
    if(this.grafico==null)
      return false;
    if(att.getLength()<1)                     //Si no tiene atributos sale
      return false;

    tipoIndicacionActivo = new TrTipoIndicacionFicha();
    if(att.getValue("id")!=null){
      String strId = att.getValue("id");
      tipoIndicacionActivo.setTIINID(new BigDecimal(strId));
      if(this.auxID<Long.parseLong(strId))
        this.auxID=Long.parseLong(strId);
    } else
      return false;
    if(att.getValue("abreviatura")!=null){
      tipoIndicacionActivo.setAbreviatura(att.getValue("abreviatura"));
    } else
      return false;

    if(att.getValue("descripcion")!=null){
      tipoIndicacionActivo.setDescripcion(att.getValue("descripcion"));
    }
    // Records the XML id en carga for INDICACION_FICHA lookups.
    this.controlDuplicidadTipoIndicacion();
    return true;
  }

  /**
   * Crea una indicación de la ficha del procedimiento y la agrega a las
   * fichas del procedimiento si no estaba ya.
   * 
   * 
   * @param att Son todos los atributos de la etiqueta
   * @throws Exception Si algún valor no tiene el formato esperado
   */  
  public boolean crearFichaProcedimiento(Attributes att) throws Exception{
    // Builds an indicación de ficha and adds it to the tipo evol's ficha.
    if(this.grafico==null)
      return false;
    if(att.getLength()<1)                     //Si no tiene atributos sale
      return false;

    TrIndicacionFicha indicacionFichaActiva = new TrIndicacionFicha();
    if(att.getValue("id")!=null){
      String strId = att.getValue("id");
      indicacionFichaActiva.setINFIID(new BigDecimal(strId));
      if(this.auxID<Long.parseLong(strId))
        this.auxID=Long.parseLong(strId);
    } else
      return false;
    // tipo_indicacion_id is required and must resolve through the en carga list; otherwise false
    // is returned.
    if(att.getValue("tipo_indicacion_id")!=null){
      BigDecimal idTipo =
          new BigDecimal(att.getValue("tipo_indicacion_id"));
      TrTipoIndicacionFicha tipoIndicacion = null;
      if(this.grafico.getTiposIndicacionInvolucradosEnCarga()!=null){
        tipoIndicacion =
            this.grafico.getTiposIndicacionInvolucradosEnCarga().
             obtenerTipoIndicacionFichaDeTiposIndicacionFichaEnCarga(idTipo);
        if(tipoIndicacion!=null){
          indicacionFichaActiva.setTipoIndicacionFicha(tipoIndicacion);
        }else
          return false;
      }else
        return false;
    }else
      return false;
    if(att.getValue("descripcion")!=null){
      indicacionFichaActiva.setDESCRIPCION(att.getValue("descripcion"));
    }
    //Ahora tengo que buscar cual es el procedimiento
    if(this.grafico.getDDP()!=null && this.grafico.getDDP().getTIPOEVOL()!=null){
      // The indicación is added unless one with the same id is already in the ficha.
      if(this.grafico.getDDP().getTIPOEVOL().getFichaProcedimientoInvolucradas()
          .obtenerDato(indicacionFichaActiva.getINFIID())==null)
        this.grafico.getDDP().getTIPOEVOL().getFichaProcedimientoInvolucradas()
         .add(indicacionFichaActiva);
      else
        indicacionFichaActiva = (TrIndicacionFicha) this.grafico.getDDP().
         getTIPOEVOL().getFichaProcedimientoInvolucradas()
         .obtenerDato(indicacionFichaActiva.getINFIID());
    }
    return true;
  }



// Tipos de Normativas---------------------------------------------------------

  /**
   * Crea un tipo de normativa perteneciente al grafico.  Hay que verificar
   * que no sea un duplicado.
   * 
   * 
   * @param att Son todos los atributos dentro de la etiqueta.
   * @throws Exception Si algún valor no tiene el formato esperado
   */
  public boolean crearTipoNormativa(Attributes att) throws Exception{
    // Builds a tipo de normativa with id and abreviatura required and descripcion optional.
    if(this.grafico==null)
      return false;
    if(att.getLength()<1)                     //Si no tiene atributos sale
      return false;

    tipoNormativaActivo = new TrTipoNormativa();
    if(att.getValue("id")!=null){
      String strId = att.getValue("id");
      tipoNormativaActivo.setX_ID(new BigDecimal(strId));
      if(this.auxID<Long.parseLong(strId))
        this.auxID=Long.parseLong(strId);
    } else
      return false;
    if(att.getValue("abreviatura")!=null){
      tipoNormativaActivo.setABREVIATURA(att.getValue("abreviatura"));
    } else
      return false;

    if(att.getValue("descripcion")!=null){
      tipoNormativaActivo.setDESCRIPCION(att.getValue("descripcion"));
    }
    // Records the XML id en carga for NORMATIVA lookups.
    this.controlDuplicidadTipoNormativa();
    return true;
  }


// Tipos de Publicaciones------------------------------------------------------

  /**
   * Crea un tipo de publicación
   * perteneciente al grafico.  Hay que verificar que no sea un duplicado.
   * 
   * 
   * @param att Son todos los atributos dentro de la etiqueta.
   * @throws Exception Si algún valor no tiene el formato esperado
   */
  public boolean crearTipoPublicacion(Attributes att) throws Exception{
    // Builds a tipo de publicación with id and abreviatura required and descripcion optional.
    if(this.grafico==null)
      return false;
    if(att.getLength()<1)                     //Si no tiene atributos sale
      return false;

    tipoPublicacionActivo = new TrTipoPublicacion();
    if(att.getValue("id")!=null){
      String strId = att.getValue("id");
      tipoPublicacionActivo.setX_ID(new BigDecimal(strId));
      if(this.auxID<Long.parseLong(strId))
        this.auxID=Long.parseLong(strId);
    } else
      return false;
    if(att.getValue("abreviatura")!=null){
      tipoPublicacionActivo.setABREVIATURA(att.getValue("abreviatura"));
    } else
      return false;
    if(att.getValue("descripcion")!=null){
      tipoPublicacionActivo.setDESCRIPCION(att.getValue("descripcion"));
    }
    // Records the XML id en carga for NORMATIVA lookups.
    this.controlDuplicidadTipoPublicacion();
    return true;
  }


// Ámbitos de Ley--------------------------------------------------------------

  /**
   * Crea un ámbito de ley perteneciente al grafico.  Hay que verificar que
   * no sea un duplicado.
   * 
   * 
   * @param att Son todos los atributos dentro de la etiqueta.
   * @throws Exception Si algún valor no tiene el formato esperado
   */
  public boolean crearAmbitoLey(Attributes att) throws Exception{
    // Builds an ámbito de ley with id and abreviatura required and descripcion optional.
    if(this.grafico==null)
      return false;
    if(att.getLength()<1)                     //Si no tiene atributos sale
      return false;

    ambitoLeyActivo = new TrAmbitoLey();
    if(att.getValue("id")!=null){
      String strId = att.getValue("id");
      ambitoLeyActivo.setX_ID(new BigDecimal(strId));
      if(this.auxID<Long.parseLong(strId))
        this.auxID=Long.parseLong(strId);
    } else
      return false;
    if(att.getValue("abreviatura")!=null){
      ambitoLeyActivo.setABREVIATURA(att.getValue("abreviatura"));
    } else
      return false;
    if(att.getValue("descripcion")!=null){
      ambitoLeyActivo.setDESCRIPCION(att.getValue("descripcion"));
    }
    // Records the XML id en carga for NORMATIVA lookups.
    this.controlDuplicidadAmbitoLey();    
    return true;
  }

  /**
   * Crea una normativa perteneciente al grafico.  Hay que verificar que no
   * sea un duplicado.
   * 
   * 
   * @param att Son todos los atributos dentro de la etiqueta.
   * @throws Exception Si algún valor no tiene el formato esperado
   */
  public boolean crearNormativa(Attributes att) throws Exception{
    // Builds a normativa that references a tipo de normativa, an ámbito de ley and optionally a
    // tipo de publicación read earlier.
    if(this.grafico==null)
      return false;
    if(att.getLength()<1)                     //Si no tiene atributos sale
      return false;

    normativaActiva = new TrNormativa();
    if(att.getValue("id")!=null){
      String strId = att.getValue("id");
      normativaActiva.setX_ID(new BigDecimal(strId));
      if(this.auxID<Long.parseLong(strId))
        this.auxID=Long.parseLong(strId);
    } else
      return false;
    // tipo_normativa_id and ambito_ley_id are required and must resolve, so TIPO_NORMATIVA and
    // AMBITO_LEY elements must come earlier in the file.
    if(att.getValue("tipo_normativa_id")!=null){
      BigDecimal idTipo =
          new BigDecimal(att.getValue("tipo_normativa_id"));
      TrTipoNormativa tipoNormativa = null;
      if(this.grafico.getTiposNormativaInvolucradosEnCarga()!=null){
        tipoNormativa =
            this.grafico.getTiposNormativaInvolucradosEnCarga().
             obtenerTipoNormativaDeTiposNormativaEnCarga(idTipo);
        if(tipoNormativa!=null){
          normativaActiva.setTrTipoNormativa0(tipoNormativa);
        }else
          return false;
      }else
        return false;
    } else
      return false;
    if(att.getValue("ambito_ley_id")!=null){
      BigDecimal idTipo =
          new BigDecimal(att.getValue("ambito_ley_id"));
      TrAmbitoLey ambitoLey = null;
      if(this.grafico.getAmbitosLeyInvolucradosEnCarga()!=null){
        ambitoLey =
            this.grafico.getAmbitosLeyInvolucradosEnCarga().
             obtenerAmbitoLeyDeAmbitosLeyEnCarga(idTipo);
        if(ambitoLey!=null){
          normativaActiva.setAmbitoLey0(ambitoLey);
        }else
          return false;
      }else
        return false;
    }else
      return false;
    if(att.getValue("descripcion")!=null){
      normativaActiva.setDescripcion(att.getValue("descripcion"));
    }
    // fecha_vigor is stored as the raw string.
    if(att.getValue("fecha_vigor")!=null){
      normativaActiva.setFECHA_VIGOR(att.getValue("fecha_vigor"));
    }
    if(att.getValue("titulo")!=null){
      normativaActiva.setTitulo(att.getValue("titulo"));
    } else
      return false;
    // titulo, numero and anio are required; numero and anio must be integers, and other text
    // throws and ends the parse.
    if(att.getValue("numero")!=null){
      normativaActiva.setNumero(Integer.valueOf(att.getValue("numero")));
    } else
      return false;
    if(att.getValue("anio")!=null){
      normativaActiva.setAnio(Integer.valueOf(att.getValue("anio")));
    } else
      return false;
    
    // tipo_publicacion_id is optional and an unknown id is ignored.
    if(att.getValue("tipo_publicacion_id")!=null){
      BigDecimal idTipo =
          new BigDecimal(att.getValue("tipo_publicacion_id"));
      TrTipoPublicacion tipoPublicacion = null;
      if(this.grafico.getTiposPublicacionInvolucradosEnCarga()!=null){
        tipoPublicacion =
            this.grafico.getTiposPublicacionInvolucradosEnCarga().
             obtenerTipoPublicacionDeTiposPublicacionEnCarga(idTipo);
        if(tipoPublicacion!=null){
          normativaActiva.setTrTipoPublicacion0(tipoPublicacion);
        }
      }
    }
    if(att.getValue("fecha_publicacion")!=null){
      normativaActiva.setFECHA_PUBLICACION(att.getValue("fecha_publicacion"));
    }
    if(att.getValue("num_publicacion")!=null){
      normativaActiva.setNumero_Publicacion(
          Integer.valueOf(att.getValue("num_publicacion")));
    }
    // Records the XML id en carga for NORMATIVA_ID lookups.
    this.controlDuplicidadNormativa();
    return true;
  }


  /**
   * Crea una normativa del procedimiento.  Se
   * buscará la normativa perteneciente al grafico, y luego se agregará 
   * a las normativas del procedimiento.  
   * 
   * @param att Son todos los atributos dentro de la etiqueta.
   * @throws Exception Si algún valor no tiene el formato esperado
   */
  public boolean crearNormativaDelProcedimiento(Attributes att) 
      throws Exception{
    // Adds a normativa read earlier to the tipo evol's normativas.
    if(this.grafico==null)
      return false;
    if(att.getLength()<1)                     //Si no tiene atributos sale
      return false;

    BigDecimal idBuscado = null;
    if(att.getValue("id")!=null){
      String strId = att.getValue("id");
      // id is the XML id of a NORMATIVA, resolved through the en carga list; an unknown id returns
      // false.
      idBuscado = new BigDecimal(strId);
      TrNormativa normativaAdd = null;
      if(this.grafico.getNormativasInvolucradasEnCarga()!=null)
        normativaAdd =
            this.grafico.getNormativasInvolucradasEnCarga().
             obtenerNormativaDeNormativasEnCarga(idBuscado);
      // The normativa is added unless one with the same id is already there.
      if(normativaAdd==null)
        return false;
      else
        if(this.grafico.getDDP()!=null && this.grafico.getDDP().getTIPOEVOL()!=null
            && this.grafico.getDDP().getTIPOEVOL().getNormativasProcedimiento()
            .obtenerDato(normativaAdd.getX_ID())==null)
          this.grafico.getDDP().getTIPOEVOL().getNormativasProcedimiento()
           .add(normativaAdd);
    } else
      return false;
    return true;
  }

  /**
   * Crea un organismo del procedimiento.  Se
   * buscará el organismo perteneciente al grafico, y luego se creará 
   * el organismo del procedimiento.  
   * 
   * @param att Son todos los atributos dentro de la etiqueta.
   * @throws Exception Si algún valor no tiene el formato esperado
   */
  public boolean crearOrganismoDelProcedimiento(Attributes att) 
      throws Exception{
    // Builds an organismo del procedimiento and adds it to the tipo evol's list.
    if(this.grafico==null)
      return false;
    if(att.getLength()<1)                     //Si no tiene atributos sale
      return false;

    // id, organismo_id, tipo_asociacion and fecha_ini_vigencia are required; fecha_fin_vigencia
    // and observaciones are optional.
    TrOrganismoProc organismoProc = new TrOrganismoProc();
    if(att.getValue("id")!=null){
      String strId = att.getValue("id");
      organismoProc.setXOrganismoProc(new BigDecimal(strId));
      if(this.auxID<Long.parseLong(strId))
        this.auxID=Long.parseLong(strId);
      BigDecimal idBuscado = null;
      // organismo_id must resolve through the organismos en carga list.
      if(att.getValue("organismo_id")!=null){
          String strId1 = att.getValue("organismo_id");
          idBuscado = new BigDecimal(strId1);
          TrOrganismo organismoAsociado = null;
          if(this.grafico.getOrganismosInvolucradosEnCarga()!=null)
            organismoAsociado =
              this.grafico.getOrganismosInvolucradosEnCarga().
               obtenerOrganismoDeOrganismosEnCarga(idBuscado);
          if(organismoAsociado==null)
            return false;
          else{
            organismoProc.setOrganismoAsociado(organismoAsociado);
          }
          if(att.getValue("tipo_asociacion")!=null){
            organismoProc.setTipoAsociacion(att.getValue("tipo_asociacion"));
            // Dates use day, month and four-digit year separated by slashes. SimpleDateFormat is
            // lenient by default, so out-of-range fields roll over, while text that does not match
            // throws and ends the parse.
            SimpleDateFormat formatoDeFecha = 
                new SimpleDateFormat("dd/MM/yyyy");
            if(att.getValue("fecha_ini_vigencia")!=null){
              Date fechaIniAux =
                  formatoDeFecha.parse(att.getValue("fecha_ini_vigencia"));
              organismoProc.setFechaInicioVigencia(fechaIniAux);
            }else{
              return false; 
            }
            if(att.getValue("fecha_fin_vigencia")!=null){
              Date fechaFinAux =
                  formatoDeFecha.parse(att.getValue("fecha_fin_vigencia"));
              organismoProc.setFechaFinVigencia(fechaFinAux);
            }
            if(att.getValue("observaciones")!=null){
              organismoProc.setObservaciones(att.getValue("observaciones"));
            }
          }else{
            return false; 
          }
      }else{
        return false; 
      }
      // The organismo del procedimiento is added unless one with the same id is already there.
      if(this.grafico.getDDP()!=null && this.grafico.getDDP().getTIPOEVOL()!=null
          && this.grafico.getDDP().getTIPOEVOL().
           getOrganismosProcedimientoInvolucrados()
           .obtenerDato(organismoProc.getXOrganismoProc())==null)
        this.grafico.getDDP().getTIPOEVOL().
         getOrganismosProcedimientoInvolucrados().add(organismoProc);
    } else
      return false;
    return true;
  }

  /**
   * Crea una plantilla de procedimiento y la agrega a las plantillas
   * del procedimiento si no estaba ya.  
   * 
   * @param att Son todos los atributos dentro de la etiqueta.
   * @throws Exception Si algún valor no tiene el formato esperado
   */
  public boolean crearPlantillaProcedimiento(Attributes att) 
      throws Exception{
    // Builds a plantilla de procedimiento and adds it to the tipo evol's plantillas.
    if(this.grafico==null)
      return false;
    if(att.getLength()<1)                     //Si no tiene atributos sale
      return false;

    // id, nombre and descripcion are required; nombre_fichero, ruta_completa and formato are
    // optional.
    TrPlantillaProcedimiento plantillaProc = new TrPlantillaProcedimiento();
    if(att.getValue("id")!=null){
      String strId = att.getValue("id");
      plantillaProc.setXID(new BigDecimal(strId));
      if(this.auxID<Long.parseLong(strId))
        this.auxID=Long.parseLong(strId);
      if(att.getValue("nombre")!=null){
        plantillaProc.setNOMBRE(att.getValue("nombre"));
      }else{
        return false; 
      }
      if(att.getValue("descripcion")!=null){
        plantillaProc.setDESCRIPCION(att.getValue("descripcion"));
      }else{
        return false; 
      }
      // Same path rule as the tipos de párrafo: configured folder plus file name unless
      // ruta_completa is given.
      if(att.getValue("nombre_fichero")!=null){
        plantillaProc.setNOMB_FICHERO(att.getValue("nombre_fichero"));
        plantillaProc.setRutaCompleta(
            new StringBuffer().append(ModelaConf.getRutaArchivo())
             .append(System.getProperty("file.separator"))
             .append(plantillaProc.getNOMB_FICHERO()).toString());
        if(att.getValue("ruta_completa")!=null){
          plantillaProc.setRutaCompleta(att.getValue("ruta_completa"));
        }
      }
      if(att.getValue("formato")!=null){
        plantillaProc.setFORMATO(att.getValue("formato"));
      }
      //Ahora tengo que buscar cual es el procedimiento
      if(this.grafico.getDDP()!=null && 
          this.grafico.getDDP().
           getTIPOEVOL()!=null){
        // The plantilla is added unless one with the same id is already there.
        if(this.grafico.getDDP().getTIPOEVOL().getPlantillasProcInvolucradas()
            .obtenerDato(plantillaProc.getXID())==null)
          this.grafico.getDDP().getTIPOEVOL().
           getPlantillasProcInvolucradas().add(plantillaProc);
        else{
          plantillaProc = (TrPlantillaProcedimiento) 
              this.grafico.getDDP().getTIPOEVOL().
               getPlantillasProcInvolucradas().obtenerDato(plantillaProc.getXID());
        }
      }     
    } else
      return false;
    return true;
  }


  /**
   * Completa el DefProc del grafico con el id y el título de la etiqueta.
   * Si no hay título se usa la descripción del procedimiento.  
   * 
   * 
   * @param att Son todos los atributos dentro de la etiqueta.
   * @throws Exception Si algún valor no tiene el formato esperado
   */
  public boolean crearDefProcGr(Attributes att) throws Exception{
    // Completes the DefProcGr that crearDefProc attached to the grafico with its graphic id and
    // title.
    if(this.grafico==null)
      return false;
    if(att.getLength()<1)                     //Si no tiene atributos sale
      return false;

    // The title falls back to the tipo evol's description; with neither, the element returns false
    // after the id was already set.
    DefProcGr defProc = this.grafico.getDDP();
    if(att.getValue("id")!=null){
      String strId = att.getValue("id");
      defProc.setDDPGID(new BigDecimal(strId));
      if(this.auxID<Long.parseLong(strId))
        this.auxID=Long.parseLong(strId);
    } else
      return false;
    if(att.getValue("titulo")!=null){
      defProc.setTITULO(att.getValue("titulo"));
    } else{
      if(defProc.getTIPOEVOL().getDESCRIPCION()!=null){
        defProc.setTITULO(defProc.getTIPOEVOL().getDESCRIPCION());
      }else{
        return false;
      }
    }
    this.grafico.setDDP(defProc);
    return true;
  }

    /**
     * Builds a metafase's graphic properties and attaches them to the registered metafase.
     */
    public boolean crearGraficoMetafase(Attributes att) throws Exception {
        if (grafico == null) {
            return (false);
        }
        if (att.getLength() < 1) {
            return (false);
        }

        TrMetafaseGr metafaseGrAux = new TrMetafaseGr();

        String strId = null;

        if (att.getValue("id") != null) {
            strId = att.getValue("id");
            metafaseGrAux.setMETAGID(new BigDecimal(strId));
            if (auxID < Long.parseLong(strId)) {
                auxID = Long.parseLong(strId);
            }

            // Colours are decimal RGB integers read by java.awt.Color, so 255 is blue and 16711680
            // is red, always opaque.
            Color colorDeFondo = null;

            if (att.getValue("color_fondo") != null) {
                colorDeFondo = new Color(Integer.parseInt(att.getValue(
                        "color_fondo")));
                metafaseGrAux.setColorFondo(colorDeFondo);
            }

            Color colorDeTexto = null;

            if (att.getValue("color_texto") != null) {
                colorDeTexto = new Color(Integer.parseInt(att.getValue(
                        "color_texto")));
                metafaseGrAux.setColorTexto(colorDeTexto);
            }

            // metafase_id must name a registered metafase; an absent attribute makes the
            // BigDecimal constructor throw, and an unknown id returns false.
            String strIdAux = new String();
            strIdAux = att.getValue("metafase_id");
            BigDecimal buscarMetaID = new BigDecimal(strIdAux);

            if ((TrMetafase) grafico.getMetafasesInvolucradas().obtenerDato(
                    buscarMetaID) == null) {
                return (false);
            }

            ((TrMetafase) grafico.getMetafasesInvolucradas().obtenerDato(
                    buscarMetaID)).setPropiedadesGraficas(metafaseGrAux);

            return (true);
        } else {
            return (false);
        }

    }

    /**
     * Builds a fase graphic and draws its node on the canvas layer.
     */
    public boolean crearGraficoExtremo(Attributes att) throws Exception {
        if (grafico == null) {
            return (false);
        }
        if (att.getLength() < 1) {
            return (false);
        }
        if (grafico.getCanvas() == null) {
            return (false);
        }

        // id, tipo, xizq, yarr, ancho and alto are required; the colours are optional.
        TrFaseGr faseGr = new TrFaseGr();

        String strId = null;

        if (att.getValue("id") != null) {
            strId = att.getValue("id");
            faseGr.setID(new BigDecimal(strId));
            if (auxID < Long.parseLong(strId)) {
                auxID = Long.parseLong(strId);
            }

            String strTipo = null;

            if (att.getValue("tipo") != null) {
                strTipo = att.getValue("tipo");
            } else {
                return (false);
            }

            if (att.getValue("xizq") != null) {
                faseGr.setX(Long.parseLong(att.getValue("xizq")));
            } else {
                return (false);
            }

            if (att.getValue("yarr") != null) {
                faseGr.setY(Long.parseLong(att.getValue("yarr")));
            } else {
                return (false);
            }

            if (att.getValue("ancho") != null) {
                faseGr.setAncho(Long.parseLong(att.getValue("ancho")));
            } else {
                return (false);
            }

            if (att.getValue("alto") != null) {
                faseGr.setAlto(Long.parseLong(att.getValue("alto")));
            } else {
                return (false);
            }

            Color colorDeFondo = null;

            if (att.getValue("color_fondo") != null) {
                colorDeFondo = new Color(Integer.parseInt(att.getValue(
                        "color_fondo")));
                faseGr.setColorFondo(colorDeFondo);
            }

            Color colorDeTexto = null;

            if (att.getValue("color_texto") != null) {
                colorDeTexto = new Color(Integer.parseInt(att.getValue(
                        "color_texto")));
                faseGr.setColorTexto(colorDeTexto);
            }

            faseGr.setDefProcGr(defProcActivo);

            // fase_id must be present; if it names no registered fase, no node is drawn yet true
            // is returned.
            strId = att.getValue("fase_id");
            BigDecimal faseID = new BigDecimal(strId);

            faseGr.setTrFase((TrFase) grafico.getFasesInvolucradas().
                             obtenerDato(
                                     faseID));

            // CreadorExtremoTransicion builds the node from the fase graphic and the tipo string;
            // a null result is not drawn.
            if (faseGr.getTrFase() != null) {
                PNodoGrafico
                        extremo =
                                CreadorExtremoTransicion.
                                crearExtremo(faseGr,
                                             strTipo, getGrafico().getCanvas());

                if (extremo != null) {
                    grafico.getCanvas().getLayer().addChild(extremo);
                }
            }

            return (true);
        } else {
            return (false);
        }

    }

    /**
     * Builds a transition graphic that stays open for NODO_TRANGR vertices.
     */
    public boolean crearGraficoTransicion(Attributes att) throws Exception {
        if (grafico == null) {
            return (false);
        }
        if (att.getLength() < 1) {
            return (false);
        }
        if (grafico.getCanvas() == null) {
            return (false);
        }

        // extremotran_ini and extremotran_fin are required; both are looked up among canvas nodes
        // made by earlier EXTREMOTRAN_GR elements, and an end not found stays null for the
        // coherence check at the closing tag.
        transicionGrActivo = new TrTransicionGr();

        if (att.getValue("id") != null) {
            String strId = att.getValue("id");
            transicionGrActivo.setID(new BigDecimal(strId));
            if (auxID < Long.parseLong(strId)) {
                auxID = Long.parseLong(strId);
            }

            // transicion_id is optional; an unknown id sets a null transition.
            if (att.getValue("transicion_id") != null) {
                String strTranID = att.getValue("transicion_id");
                BigDecimal transicionID = new BigDecimal(strTranID);
                transicionGrActivo.setTransicion(
                        (TrTransicion) grafico.
                        getTransicionesInvolucradas().obtenerDato(transicionID));
            }

            if (att.getValue("extremotran_ini") != null) {
                String strExtremoIniGrId = att.getValue("extremotran_ini");
                BigDecimal extremoIniID = new BigDecimal(strExtremoIniGrId);
                pNodoActivoIni = grafico.getCanvas().localizarGraficoFase(
                        extremoIniID);

                if (pNodoActivoIni != null) {
                    transicionGrActivo.setGraficoExtremoInicial(
                            pNodoActivoIni.
                            getTrFaseGrAsociada());
                }

                if (att.getValue("extremotran_fin") != null) {
                    String strExtremoFinGrId = att.getValue("extremotran_fin");
                    BigDecimal extremoFinID = new BigDecimal(strExtremoFinGrId);
                    pNodoActivoFin = grafico.getCanvas().localizarGraficoFase(
                            extremoFinID);

                    Color colorDeLinea = null;

                    if (att.getValue("color_linea") != null) {
                        colorDeLinea = new Color(Integer.parseInt(att.getValue(
                                "color_linea")));
                        transicionGrActivo.setcolorLinea(colorDeLinea);
                    }
                    Color colorDeTexto = null;

                    if (att.getValue("color_texto") != null) {
                        colorDeTexto = new Color(Integer.parseInt(att.getValue(
                                "color_texto")));
                        transicionGrActivo.setColorTexto(colorDeTexto);
                    }

                    // Colours are optional and read like the other graphics.
                    if (pNodoActivoFin != null) {
                        transicionGrActivo.setGraficoExtremoFinal(
                                pNodoActivoFin.
                                getTrFaseGrAsociada());
                    }

                    transicionGrActivo.setDefProcGr(defProcActivo);

                    return (true);
                } else {
                    return (false);
                }

            } else {
                return (false);
            }

        } else {
            return (false);
        }

    }

    /**
     * Adds a vertex to the open transition graphic.
     */
    public boolean crearNodoTransicion(Attributes att) throws Exception {
        if (grafico == null) {
            return (false);
        }
        if (att.getLength() < 1) {
            return (false);
        }
        if (grafico.getCanvas() == null) {
            return (false);
        }
        // Without an open transition graphic the vertex is rejected.
        if (transicionGrActivo == null) {
            return (false);
        }

        TrNodoGr nodo = new TrNodoGr();
        String strId = null;

        if (att.getValue("id") != null) {
            strId = att.getValue("id");
            nodo.setNOTGID(new BigDecimal(strId));
            if (auxID < Long.parseLong(strId)) {
                auxID = Long.parseLong(strId);
            }

            if (att.getValue("x") != null) {
                nodo.setX(Long.parseLong(att.getValue("x")));
            } else {
                return (false);
            }

            if (att.getValue("y") != null) {
                nodo.setY(Long.parseLong(att.getValue("y")));
            } else {
                return (false);
            }

            // x, y and orden are required; the vertex is added only when all three are present.
            if (att.getValue("orden") != null) {
                nodo.setOrden(Integer.parseInt(att.getValue("orden")));
                transicionGrActivo.addVertice(nodo);
                return (true);
            } else {
                return (false);
            }

        } else {
            return (false);
        }

    }

    /**
     * Builds a post-it node that endElement adds to the layer when POST_IT closes.
     */
    public boolean crearPostIt(Attributes att) throws Exception {
        if (grafico == null) {
            return (false);
        }
        if (att.getLength() < 1) {
            return (false);
        }
        if (grafico.getCanvas() == null) {
            return (false);
        }

        // The post-it is created before its attributes are checked; if xizq, yarr, ancho or alto
        // is absent the method returns false, but postItActivo stays set and is still added at the
        // closing tag.
        postItActivo = new PostItPNode(grafico.getCanvas());

        if (att.getValue("id") != null) {
            String strId = att.getValue("id");
            postItActivo.getTrFaseGrAsociada().setID(new BigDecimal(strId));
            if (auxID < Long.parseLong(strId)) {
                auxID = Long.parseLong(strId);
            }

            // The associated node is optional; the post-it is registered on the node only when it
            // is found, but the association field is set either way, possibly to null.
            if (att.getValue("nodo_asociado_id") != null) {
                String strNodoId = att.getValue("nodo_asociado_id");
                BigDecimal nodoID = new BigDecimal(strNodoId);
                PNodoGrafico nodoAsociado = grafico.getCanvas().
                        localizarGraficoFase(nodoID);

                if (nodoAsociado != null) {
                    nodoAsociado.addPostIt(postItActivo);
                }
                postItActivo.setPNodoGraficoAsociado(nodoAsociado);
            }

            if (att.getValue("texto") != null) {
                postItActivo.setTexto(att.getValue("texto"));
            }

            if (att.getValue("xizq") != null) {
                postItActivo.setX(Long.parseLong(att.getValue("xizq")));
            } else {
                return (false);
            }

            if (att.getValue("yarr") != null) {
                postItActivo.setY(Long.parseLong(att.getValue("yarr")));
            } else {
                return (false);
            }

            if (att.getValue("ancho") != null) {
                postItActivo.setWidth(Long.parseLong(att.getValue("ancho")));
            } else {
                return (false);
            }

            if (att.getValue("alto") != null) {
                postItActivo.setHeight(Long.parseLong(att.getValue("alto")));
            } else {
                return (false);
            }

            return (true);
        } else {
            return (false);
        }

    }


    /**
     * Registers the perfil just read or matches it with one already in the grafico.
     */
    private void controlDuplicidadPerfil() {
        // Import mode replaces the id with a fresh one from GeneradorID before any comparison.
        if (tipoLectura == LECTURA_IMPORTACION_DES) {
            perfilActivo.setX_PEUS(new BigDecimal(GeneradorID.getID()));
        }
        // By id, the first perfil with a given id is stored and later ones are replaced by it.
        if (tipoControlDuplicidad == CONTROL_DUPLICIDAD_POR_ID) {
            if (grafico.getPerfilesUsuarioInvolucrados().obtenerDato(
                    perfilActivo.getX_PEUS()) == null) {
                grafico.getPerfilesUsuarioInvolucrados().add(perfilActivo);
            } else {
                perfilActivo = (TrPerfilUsuario) grafico.
                        getPerfilesUsuarioInvolucrados().obtenerDato(
                                perfilActivo.getX_PEUS());
            }
        } else {
            // By attributes, a match is updated only when bActualizarEntidades is set, and
            // perfilActivo keeps pointing at the new object rather than the match.
            TrPerfilUsuario
                    perfilEncontrado = (TrPerfilUsuario) grafico.
                                       getPerfilesUsuarioInvolucrados().
                                       existeElemento(perfilActivo, false);
            if (perfilEncontrado == null) {
                grafico.getPerfilesUsuarioInvolucrados().add(perfilActivo);
            } else {
                if (bActualizarEntidades) {
                    perfilEncontrado.setNOMBRE(perfilActivo.getNOMBRE());
                    perfilEncontrado.setDESCRIPCION(perfilActivo.getDESCRIPCION());
                }
            }
        }
    }


    /**
     * Registers the parámetro just read and records it en carga under its XML id.
     */
    private void controlDuplicidadParametro() {
        TrParametroEnCarga
                parametroEnCarga = new
                                   TrParametroEnCarga();
        // The en carga id is taken before any import renumbering, so children still find the
        // parámetro by the id written in the file.
        parametroEnCarga.setIdEnCarga(trParametroActivo.getPARAMID().getPkVal());
        if (tipoLectura == LECTURA_IMPORTACION_DES) {
            trParametroActivo.setPARAMID(new TpoPK(new BigDecimal(GeneradorID.
                    getID())));
        }
        // Whichever instance ends up registered, new or found, is the one recorded en carga.
        if (tipoControlDuplicidad == CONTROL_DUPLICIDAD_POR_ID) {
            if (grafico.getParametrosInvolucrados().obtenerDato(
                    trParametroActivo.getPARAMID().getPkVal()) == null) {
                grafico.getParametrosInvolucrados().add(trParametroActivo);
            } else {
                trParametroActivo = (TrParametro) grafico.
                                    getParametrosInvolucrados().obtenerDato(
                                            trParametroActivo.getPARAMID().
                                            getPkVal());
            }
            parametroEnCarga.setParametro(trParametroActivo);
            grafico.getParametrosInvolucradosEnCarga().add(parametroEnCarga);
        } else {
            // By attributes, a match found is updated only when bActualizarEntidades is set.
            TrParametro
                    parametroEncontrado = (TrParametro) grafico.
                                          getParametrosInvolucrados().
                                          existeElemento(trParametroActivo,
                    false);
            if (parametroEncontrado == null) {
                grafico.getParametrosInvolucrados().add(trParametroActivo);
                parametroEnCarga.setParametro(trParametroActivo);
                grafico.getParametrosInvolucradosEnCarga().add(
                        parametroEnCarga);
            } else {
                if (bActualizarEntidades) {
                    parametroEncontrado.setNOMBRE(trParametroActivo.getNOMBRE());
                    parametroEncontrado.
                            setDESCRIPCION(trParametroActivo.getDESCRIPCION());
                    parametroEncontrado.
                            setTipoParametro(trParametroActivo.getTipoParametro());
                    parametroEncontrado.
                            setTAMANIO(trParametroActivo.getTAMANIO());
                }
                parametroEnCarga.setParametro(parametroEncontrado);
                grafico.getParametrosInvolucradosEnCarga().add(
                        parametroEnCarga);
            }
        }
    }


    /**
     * Registers the bloque just read, or matches it, and in attribute mode keeps a bloque tarea
     * for it; the active bloque is cleared at the end.
     */
    protected void controlDuplicidadBloque() {
        if (tipoLectura == LECTURA_IMPORTACION_DES) {
            trBloqueActivo.setBloqueId(new TpoPK(new BigDecimal(GeneradorID.getID())));
        }
        // By id, the first bloque with a given id is stored and later ones are replaced by it.
        if (tipoControlDuplicidad == CONTROL_DUPLICIDAD_POR_ID) {
            if (grafico.getBloquesInvolucrados().
                obtenerDato(trBloqueActivo.getBloqueId().getPkVal())==null){
                grafico.getBloquesInvolucrados().add(trBloqueActivo);
            }
            else{
                trBloqueActivo = (TrBloque)grafico.getBloquesInvolucrados().
                obtenerDato(trBloqueActivo.getBloqueId().getPkVal());
            }
        }
        else{
            // By attributes, a new bloque also gets a bloque permitido tarea that has the bloque
            // as final, when the grafico has a tarea list.
            TrBloque bloqueEncontrado =(TrBloque)grafico.getBloquesInvolucrados().
                                          existeElemento(trBloqueActivo,false);
            if (bloqueEncontrado==null){
                grafico.getBloquesInvolucrados().add(trBloqueActivo);
                if (grafico.getTareasInvolucradas()!=null){
                    TrTarea tareaAsociada = new TrBloquePermitido();
                    ((TrBloquePermitido)tareaAsociada).setBloqueFin(trBloqueActivo);
                    tareaAsociada.setNOMBRE(trBloqueActivo.getNombre());
                    tareaAsociada.setDESCRIPCION(trBloqueActivo.getDescripcion());
                    tareaAsociada.setTrTipoTarea(trBloqueActivo.
                                                              getTrTipoTarea());
                    grafico.getTareasInvolucradas().add(tareaAsociada);
                }
            }
            else{
                if (bActualizarEntidades){
                    bloqueEncontrado.setNombre(trBloqueActivo.getNombre());
                    bloqueEncontrado.setDescripcion(
                        trBloqueActivo.getDescripcion());
                    bloqueEncontrado.setTipoBloque(
                        trBloqueActivo.getTipoBloque());
                    bloqueEncontrado.setInformar(trBloqueActivo.getInformar());
                    // Updating also replaces the found bloque's parámetros with those just read.
                    bloqueEncontrado.setParametros(trBloqueActivo.getParametros());
                }

                // A found bloque gets a tarea only if none with that final bloque exists;
                // otherwise its tarea is updated when bActualizarEntidades is set.
                if (grafico.getTareasInvolucradas()!=null){

                  TrBloquePermitido bloquePerAux =new TrBloquePermitido();
                  bloquePerAux.setBloqueFin(bloqueEncontrado);
                  TrTarea tareaLocalizada =grafico.getTareasInvolucradas().
                                                   obtenerTareaBloque(bloquePerAux);
                  if(tareaLocalizada==null){
                       TrTarea tareaAsociada = new TrBloquePermitido();
                       ((TrBloquePermitido)tareaAsociada).setBloqueFin(trBloqueActivo);
                       tareaAsociada.setNOMBRE(trBloqueActivo.getNombre());
                       tareaAsociada.setDESCRIPCION(trBloqueActivo.getDescripcion());
                       tareaAsociada.setTrTipoTarea(trBloqueActivo.
                                                                 getTrTipoTarea());
                       grafico.getTareasInvolucradas().add(tareaAsociada);
                   }
                   else if (bActualizarEntidades){
                      tareaLocalizada.setNOMBRE(trBloqueActivo.getNombre());
                      tareaLocalizada.setDESCRIPCION(trBloqueActivo.
                                                                 getDescripcion());
                      tareaLocalizada.setTrTipoTarea(trBloqueActivo.
                                                                 getTrTipoTarea());
                    }
                }
            }
        }
        // The active bloque is cleared on every path through this method.
        trBloqueActivo =null;
    }

    /**
     * Registers the tipo de párrafo just read and records it en carga under its XML id.
     */
    protected void controlDuplicidadTipoParrafo() {
        TrTipoParrafoEnCarga tipoParrafoEnCarga = new TrTipoParrafoEnCarga();
        // The en carga id is taken before any import renumbering.
        tipoParrafoEnCarga.setIdEnCarga(tipoParrafoActivo.getXID());
        if (tipoLectura == LECTURA_IMPORTACION_DES) {
            tipoParrafoActivo.setXID(new BigDecimal(GeneradorID.getID()));
        }
        if (tipoControlDuplicidad == CONTROL_DUPLICIDAD_POR_ID) {
            if (grafico.getTipoParrafosInvolucrados().obtenerDato(tipoParrafoActivo.getXID()) ==
                null) {
                grafico.getTipoParrafosInvolucrados().add(tipoParrafoActivo);
            } else {
                tipoParrafoActivo = (TrTipoParrafo) grafico.
                                    getTipoParrafosInvolucrados().obtenerDato(
                                            tipoParrafoActivo.getXID());
            }
            tipoParrafoEnCarga.setTipoParrafo(tipoParrafoActivo);
            grafico.getTiposParrafoInvolucradosEnCarga().add(tipoParrafoEnCarga);
        } else {
            // By attributes, a match is updated only when bActualizarEntidades is set; the match
            // is recorded en carga either way.
            TrTipoParrafo
                    tipoEncontrado = (TrTipoParrafo) grafico.
                                     getTipoParrafosInvolucrados().existeElemento(
                                             tipoParrafoActivo,
                    false);
            if (tipoEncontrado == null) {
                grafico.getTipoParrafosInvolucrados().add(tipoParrafoActivo);
                tipoParrafoEnCarga.setTipoParrafo(tipoParrafoActivo);
                grafico.getTiposParrafoInvolucradosEnCarga().add(
                        tipoParrafoEnCarga);
            } else {
                if (bActualizarEntidades) {
                    tipoEncontrado.setAbreviatura(tipoParrafoActivo.
                                                  getAbreviatura());
                    tipoEncontrado.setDescripcion(tipoParrafoActivo.
                                                  getDescripcion());
                    tipoEncontrado.setEtiqueta(tipoParrafoActivo.
                                               getEtiqueta());
                    tipoEncontrado.setContenido(tipoParrafoActivo.
                                                getContenido());
                    tipoEncontrado.setAlineacion(tipoParrafoActivo.
                                                 getAlineacion());
                    tipoEncontrado.setEstilo(tipoParrafoActivo.getEstilo());
                    tipoEncontrado.setEstiloEtiq(tipoParrafoActivo.
                                                 getEstiloEtiq());
                    tipoEncontrado.setUbicacion(
                            tipoParrafoActivo.getUbicacion());
                    tipoEncontrado.setEditable(tipoParrafoActivo.isEditable());
                    tipoEncontrado.setNombreFichero(tipoParrafoActivo.
                            getNombreFichero());
                    tipoEncontrado.setFormato(
                            tipoParrafoActivo.getFormato());
                }
                tipoParrafoEnCarga.setTipoParrafo(tipoEncontrado);
                grafico.getTiposParrafoInvolucradosEnCarga().add(
                        tipoParrafoEnCarga);
            }
        }
    }

	/**
	 * Registers the plantilla just read and records it en carga under its XML id.
	 */
	protected void controlDuplicidadPlantilla() {

		TrPlantillaEnCarga plantillaEnCarga = new TrPlantillaEnCarga();
		// The en carga id is taken before any import renumbering.
		plantillaEnCarga.setIdEnCarga(PlantillaActiva.getXID());

		if (tipoLectura==LECTURA_IMPORTACION_DES){
			PlantillaActiva.setXID(new BigDecimal(GeneradorID.getID()));
		}

		if (tipoControlDuplicidad == CONTROL_DUPLICIDAD_POR_ID) {
			if (grafico.getPlantillasInvolucradas().obtenerDato(
					PlantillaActiva.getXID()) == null) {
				grafico.getPlantillasInvolucradas().add(PlantillaActiva);
			} else {
				PlantillaActiva = (TrPlantilla) grafico
						.getPlantillasInvolucradas().obtenerDato(
								PlantillaActiva.getXID());
			}
			plantillaEnCarga.setPlantilla(PlantillaActiva);
			grafico.getPlantillasInvolucradasEnCarga().add(plantillaEnCarga);

		} else {
			// By attributes, every branch records some plantilla en carga; a match is updated
			// first when bActualizarEntidades is set.
			TrPlantilla plantillaEncontrada = (TrPlantilla) grafico
					.getPlantillasInvolucradas().existeElemento(
							PlantillaActiva, false);
			if (plantillaEncontrada == null) {
				grafico.getPlantillasInvolucradas().add(PlantillaActiva);
				plantillaEnCarga.setPlantilla(PlantillaActiva);
				grafico.getPlantillasInvolucradasEnCarga().add(plantillaEnCarga);
			} else if(bActualizarEntidades){
				plantillaEncontrada.setNOMBRE(PlantillaActiva.getNOMBRE());
				plantillaEncontrada.setDESCRIPCION(PlantillaActiva.getDESCRIPCION());
				plantillaEncontrada.setNOMBRE_INFORME(PlantillaActiva.getNOMBRE_INFORME());
				plantillaEnCarga.setPlantilla(plantillaEncontrada);
				grafico.getPlantillasInvolucradasEnCarga().add(plantillaEnCarga);
			}else{
				plantillaEnCarga.setPlantilla(plantillaEncontrada);
				grafico.getPlantillasInvolucradasEnCarga().add(plantillaEnCarga);
			}
		}

	}

	/**
	 * Registers the tipo de acto just read and records it en carga under its XML id.
	 */
	protected void controlDuplicidadTipoActo() {

		TrTipoActoEnCarga tipoActoEnCarga = new TrTipoActoEnCarga();
		tipoActoEnCarga.setIdEnCarga(tipoActoActivo.getTIPOID());
		if (tipoLectura == LECTURA_IMPORTACION_DES){
			tipoActoActivo.setTIPOID(new BigDecimal(GeneradorID.getID()));
		}
		if (tipoControlDuplicidad == CONTROL_DUPLICIDAD_POR_ID) {
			if (grafico.getTiposActoInvolucrados().obtenerDato(
					tipoActoActivo.getTIPOID()) == null) {
				grafico.getTiposActoInvolucrados().add(tipoActoActivo);
			} else {
				tipoActoActivo = (TrTipoActo) grafico
						.getTiposActoInvolucrados().obtenerDato(
								tipoActoActivo.getTIPOID());
			}
			tipoActoEnCarga.setTipoActo(tipoActoActivo);
			grafico.getTiposActoInvolucradosEnCarga().add(tipoActoEnCarga);
		} else {
			// By attributes, a match is updated when bActualizarEntidades is set and recorded en
			// carga either way.
			TrTipoActo tipoEncontrado = (TrTipoActo) grafico
					.getTiposActoInvolucrados().existeElemento(tipoActoActivo,
							false);
			if (tipoEncontrado == null) {
				grafico.getTiposActoInvolucrados().add(tipoActoActivo);
				tipoActoEnCarga.setTipoActo(tipoActoActivo);
				grafico.getTiposActoInvolucradosEnCarga().add(tipoActoEnCarga);

			} else if(bActualizarEntidades){
				tipoEncontrado.setABREVIATURA(tipoActoActivo.getABREVIATURA());
				tipoEncontrado.setDESCRIPCION(tipoActoActivo.getDESCRIPCION());
				tipoActoEnCarga.setTipoActo(tipoEncontrado);
				grafico.getTiposActoInvolucradosEnCarga().add(tipoActoEnCarga);

			}else{
				tipoActoEnCarga.setTipoActo(tipoEncontrado);
				grafico.getTiposActoInvolucradosEnCarga().add(tipoActoEnCarga);
			}
		}

	}

	/**
	 * Registers the variable just read and records it en carga under its XML id; the active
	 * variable is cleared at the end.
	 */
	protected void controlDuplicidadVariable() {

		TrVariableEnCarga variableEnCarga = new TrVariableEnCarga();
		variableEnCarga.setIdEnCarga(trVariableActiva.getVARIABLEID().getPkVal());
		if (tipoLectura == LECTURA_IMPORTACION_DES){
			trVariableActiva.setVARIABLEID(new TpoPK(new BigDecimal(GeneradorID.getID())));
		}
		if (tipoControlDuplicidad == CONTROL_DUPLICIDAD_POR_ID) {
			if (grafico.getVariablesInvolucradas().obtenerDato(
					trVariableActiva.getVARIABLEID().getPkVal()) == null) {
				grafico.getVariablesInvolucradas().add(trVariableActiva);
			} else {
				trVariableActiva = (TrVariable) grafico
						.getVariablesInvolucradas().obtenerDato(
								trVariableActiva.getVARIABLEID().getPkVal());
			}
			variableEnCarga.setVariable(trVariableActiva);
			grafico.getVariablesInvolucradasEnCarga().add(variableEnCarga);
		} else {
			// By attributes, a match is updated when bActualizarEntidades is set and recorded en
			// carga either way.
			TrVariable variableEncontrada = (TrVariable) grafico
					.getVariablesInvolucradas().existeElemento(
							trVariableActiva, false);
			if (variableEncontrada == null) {

				grafico.getVariablesInvolucradas().add(trVariableActiva);
				variableEnCarga.setVariable(trVariableActiva);
				grafico.getVariablesInvolucradasEnCarga().add(variableEnCarga);

			} else if(bActualizarEntidades){
				variableEncontrada.setNOMBRE(trVariableActiva.getNOMBRE());
				variableEncontrada.setDESCRIPCION(trVariableActiva.getDESCRIPCION());
				variableEncontrada.setPAQUETE(trVariableActiva.getPAQUETE());
				variableEncontrada.setFuncion(trVariableActiva.getFuncion());
				variableEncontrada.setTipoImplementacion(trVariableActiva.getTipoImplementacion());
				variableEncontrada.setTipoActo(trVariableActiva.getTipoActo());
				// Updating replaces the match's parámetros and tipo de acto with those just read.
				variableEncontrada.setParametros(trVariableActiva.getParametros());
				variableEnCarga.setVariable(variableEncontrada);
				grafico.getVariablesInvolucradasEnCarga().add(variableEnCarga);
			}else{
				variableEnCarga.setVariable(variableEncontrada);
				grafico.getVariablesInvolucradasEnCarga().add(variableEnCarga);
			}
		}
		trVariableActiva=null;
	}
	
	
	/**
	 * Registers the tipo de documento just read; tipos de documento keep no en carga list and are
	 * looked up in the grafico by id.
	 */
	protected void controlDuplicidadTipoDocumento() {

		if (tipoLectura == LECTURA_IMPORTACION_DES){
			tipoDocumentoActivo.setXID(new BigDecimal(GeneradorID.getID()));
		}
		if (tipoControlDuplicidad == CONTROL_DUPLICIDAD_POR_ID) {
			if (grafico.getTipoDocumentosInvolucrados().obtenerDato(
					tipoDocumentoActivo.getXID()) == null) {
				grafico.getTipoDocumentosInvolucrados().add(tipoDocumentoActivo);
			} else {
				tipoDocumentoActivo = (TrTipoDocumento) grafico
						.getTipoDocumentosInvolucrados().obtenerDato(
								tipoDocumentoActivo.getXID());
			}
		} else {
			
			// By attributes, a new tipo de documento also gets a documento permitido tarea when
			// the grafico has a tarea list.
			TrTipoDocumento tipoDocEncontrado = (TrTipoDocumento) grafico
					.getTipoDocumentosInvolucrados().existeElemento(
							tipoDocumentoActivo, false);
			
			if (tipoDocEncontrado == null) {
				
				grafico.getTipoDocumentosInvolucrados().add(tipoDocumentoActivo);
				if (grafico.getTareasInvolucradas()!=null){
					TrTarea tareaAsociada = new TrDocumentoPermitido();
					((TrDocumentoPermitido)tareaAsociada).setTipoDocumento(tipoDocumentoActivo);
					tareaAsociada.setNOMBRE(tipoDocumentoActivo.getNombre());
					tareaAsociada.setDESCRIPCION(tipoDocumentoActivo.getDescripcion());
					tareaAsociada.setTrTipoTarea(tipoDocumentoActivo.getTrTipoTarea());
					grafico.getTareasInvolucradas().add(tareaAsociada);
				}
			} else {
				if (bActualizarEntidades){
					tipoDocEncontrado.setEtiqueta(tipoDocumentoActivo.getEtiqueta());
					tipoDocEncontrado.setNombre(tipoDocumentoActivo.getNombre());
					tipoDocEncontrado.setDescripcion(tipoDocumentoActivo.getDescripcion());
					tipoDocEncontrado.setPlantilla(tipoDocumentoActivo.getPlantilla());
					tipoDocEncontrado.setEntSal(tipoDocumentoActivo.getEntSal());
					tipoDocEncontrado.setIncGen(tipoDocumentoActivo.getIncGen());
					tipoDocEncontrado.setMultiple(tipoDocumentoActivo.isMultiple());
					tipoDocEncontrado.setAuxiliar(tipoDocumentoActivo.getAuxiliar());
					tipoDocEncontrado.setFechaFirma(tipoDocumentoActivo.isFechaFirma());
					tipoDocEncontrado.setInformar(tipoDocumentoActivo.isInformar());
					tipoDocEncontrado.setArchivable(tipoDocumentoActivo.isArchivable());
					tipoDocEncontrado.setVersionable(tipoDocumentoActivo.isVersionable());
					tipoDocEncontrado.setReutilizable(tipoDocumentoActivo.isReutilizable());
					tipoDocEncontrado.setRegistrable(tipoDocumentoActivo.isRegistrable());
					tipoDocEncontrado.setNotificable(tipoDocumentoActivo.isNotificable());
					tipoDocEncontrado.setModoGen(tipoDocumentoActivo.getModoGen());
					tipoDocEncontrado.setClaseDoc(tipoDocumentoActivo.getClaseDoc());
					tipoDocEncontrado.setFusionar_Var(tipoDocumentoActivo.isFusionar_Var());
					tipoDocEncontrado.setFirma_Digi(tipoDocumentoActivo.isFirma_Digi());
					tipoDocEncontrado.setTipo_Firma(tipoDocumentoActivo.getTipo_Firma());
					tipoDocEncontrado.setNom_Fichero(tipoDocumentoActivo.getT_Nom_Fichero());
					tipoDocEncontrado.setTFormato(tipoDocumentoActivo.getT_Formato());
					// Updating replaces the match's párrafos and variables with those attached
					// while the tag was open.
					tipoDocEncontrado.setParrafoTipoDoc(tipoDocumentoActivo.getParrafoTipoDoc());					
					tipoDocEncontrado.setVariables(tipoDocumentoActivo.getVariables());
				}
				// A found tipo de documento gets a tarea only if none for it exists; otherwise its
				// tarea is updated when bActualizarEntidades is set.
				if (grafico.getTareasInvolucradas()!=null){
					TrDocumentoPermitido documentoPerAux = new TrDocumentoPermitido();
					documentoPerAux.setTipoDocumento(tipoDocEncontrado);
					TrTarea tareaLocalizada = grafico.getTareasInvolucradas().obtenerTareaDocumento(documentoPerAux);
					if (tareaLocalizada==null){
						TrTarea tareaAsociada = new TrDocumentoPermitido();
						((TrDocumentoPermitido)tareaAsociada).setTipoDocumento(tipoDocumentoActivo);
						tareaAsociada.setNOMBRE(tipoDocumentoActivo.getNombre());
						tareaAsociada.setDESCRIPCION(tipoDocumentoActivo.getDescripcion());
						tareaAsociada.setTrTipoTarea(tipoDocumentoActivo.getTrTipoTarea());
						grafico.getTareasInvolucradas().add(tareaAsociada);
					}else if (bActualizarEntidades){
						tareaLocalizada.setNOMBRE(tipoDocumentoActivo.getNombre());
						tareaLocalizada.setDESCRIPCION(tipoDocumentoActivo.getDescripcion());
						tareaLocalizada.setTrTipoTarea(tipoDocumentoActivo.getTrTipoTarea());						
					}
				}
			}
			
		}
		// The active tipo de documento is cleared on every path through this method.
		tipoDocumentoActivo=null;
	}


	/**
	 * Registers the condición just read or matches it with a stored one.
	 */
	protected void controlDuplicidadCondicion(){
		if (tipoLectura == LECTURA_IMPORTACION_DES){
			condicionActiva.setXID(new BigDecimal(GeneradorID.getID()));
		}
		if (tipoControlDuplicidad == CONTROL_DUPLICIDAD_POR_ID){

			if (grafico.getCondicionesInvolucradas().obtenerDato(condicionActiva.getXID())==null){
				grafico.getCondicionesInvolucradas().add(condicionActiva);
			}
			else{
				condicionActiva = (TrCondicion) grafico.getCondicionesInvolucradas().obtenerDato(condicionActiva.getXID());
			}

		}else{
			// By attributes, a match is updated when bActualizarEntidades is set, and
			// condicionActiva keeps the new object.
			TrCondicion condicionEncontrada = (TrCondicion) grafico.getCondicionesInvolucradas().existeElemento(condicionActiva,false);
			if (condicionEncontrada==null)
				grafico.getCondicionesInvolucradas().add(condicionActiva);
			else if(bActualizarEntidades){
				condicionEncontrada.setNombre(condicionActiva.getNombre());
				condicionEncontrada.setDescripcion(condicionActiva.getDescripcion());
				condicionEncontrada.setExp(condicionActiva.isExp());
				condicionEncontrada.setTrans(condicionActiva.isTrans());
				condicionEncontrada.setDocPermitido(condicionActiva.isDocPermitido());
				condicionEncontrada.setExpEnFase(condicionActiva.isExpEnFase());
				condicionEncontrada.setTipoEvol(condicionActiva.isTipoEvol());
				condicionEncontrada.setFecha(condicionActiva.isFecha());
				condicionEncontrada.setUsuario(condicionActiva.isUsuario());
				condicionEncontrada.setFase(condicionActiva.isFase());
				condicionEncontrada.setTipo_Documento(condicionActiva.isTipo_Documento());
				condicionEncontrada.setTipoImplementacion(condicionActiva.getTipoImplementacion());
				condicionEncontrada.setPaquete(condicionActiva.getPaquete());
				condicionEncontrada.setFuncion(condicionActiva.getFuncion());
				condicionEncontrada.setExpresionCompleja(condicionActiva.isExpresionCompleja());
				condicionEncontrada.setValorExpresionCompleja(condicionActiva.getValorExpresionCompleja());
				condicionEncontrada.setTextoLibre(condicionActiva.getTextoLibre());
			}
		}

	}



	/**
	 * Registers the acción just read or matches it with a stored one.
	 */
	protected void controlDuplicidadAccion(){
		if (tipoLectura == LECTURA_IMPORTACION_DES){
			accionActiva.setXID(new BigDecimal(GeneradorID.getID()));
		}
		if (tipoControlDuplicidad == CONTROL_DUPLICIDAD_POR_ID){

			if (grafico.getAccionesInvolucradas().obtenerDato(accionActiva.getXID())==null){
				grafico.getAccionesInvolucradas().add(accionActiva);
			}
			else{
				accionActiva = (TrAccion) grafico.getAccionesInvolucradas().obtenerDato(accionActiva.getXID());
			}

		}else{
			// By attributes, a match is updated when bActualizarEntidades is set, and accionActiva
			// keeps the new object.
			TrAccion accionEncontrada = (TrAccion) grafico.getAccionesInvolucradas().existeElemento(accionActiva,false);
			if (accionEncontrada==null)
				grafico.getAccionesInvolucradas().add(accionActiva);
			else if(bActualizarEntidades){
				accionEncontrada.setNombre(accionActiva.getNombre());
				accionEncontrada.setDescripcion(accionActiva.getDescripcion());
				accionEncontrada.setExp(accionActiva.isExp());
				accionEncontrada.setTrans(accionActiva.isTrans());
				accionEncontrada.setDocPermitido(accionActiva.isDocPermitido());
				accionEncontrada.setExpEnFase(accionActiva.isExpEnFase());
				accionEncontrada.setTipoEvol(accionActiva.isTipoEvol());
				accionEncontrada.setFecha(accionActiva.isFecha());
				accionEncontrada.setUsuario(accionActiva.isUsuario());
				accionEncontrada.setFase(accionActiva.isFase());
				accionEncontrada.setTipo_Documento(accionActiva.isTipo_Documento());
				accionEncontrada.setTipoImplementacion(accionActiva.getTipoImplementacion());
				accionEncontrada.setPaquete(accionActiva.getPaquete());
				accionEncontrada.setFuncion(accionActiva.getFuncion());
				accionEncontrada.setTextoLibre(accionActiva.getTextoLibre());

			}
		}

	}




	/**
	 * Registers the aviso just read or matches it with a stored one.
	 */
	protected void controlDuplicidadAviso(){
		if (tipoLectura == LECTURA_IMPORTACION_DES){
			AvisoActivo.setXID(new BigDecimal(GeneradorID.getID()));
		}
		if (tipoControlDuplicidad == CONTROL_DUPLICIDAD_POR_ID){

			if (grafico.getAvisosInvolucrados().obtenerDato(AvisoActivo.getXID())==null){
				grafico.getAvisosInvolucrados().add(AvisoActivo);
			}
			else{
				AvisoActivo = (TrAviso) grafico.getAvisosInvolucrados().obtenerDato(AvisoActivo.getXID());
			}
		}

		else{
			// By attributes, a match is updated when bActualizarEntidades is set, and AvisoActivo
			// keeps the new object.
			TrAviso avisoEncontrado = (TrAviso) grafico.getAvisosInvolucrados().existeElemento(AvisoActivo,false);
			if (avisoEncontrado==null)
				grafico.getAvisosInvolucrados().add(AvisoActivo);
			else if(bActualizarEntidades){
				avisoEncontrado.setNOMBRE(AvisoActivo.getNOMBRE());
				avisoEncontrado.setDESCRIPCION(AvisoActivo.getDESCRIPCION());
			}
		}
	}

	/**
	 * Realiza el control de duplicidad de una metafase leida
	 */
	protected void controlDuplicidadMetafase(){
		// Import mode gives the metafase a fresh id from GeneradorID.
		if (tipoLectura == LECTURA_IMPORTACION_DES){
			metafaseActiva.setMETAID(new BigDecimal(GeneradorID.getID()));
		}

		// Si el control es por identificador se busca por su id
		if (tipoControlDuplicidad == CONTROL_DUPLICIDAD_POR_ID){
			// Si no se ha leido lo añadimos
			if (grafico.getMetafasesInvolucradas().obtenerDato(metafaseActiva.getMETAID())==null){
				grafico.getMetafasesInvolucradas().add(metafaseActiva);
			}
			// Si ya se ha leido obtenemos la de la lista de forma que todas las referencias usen la misma
			else{
				metafaseActiva = (TrMetafase) grafico.getMetafasesInvolucradas().obtenerDato(metafaseActiva.getMETAID());
			}

		}
		// Sino se compara con todas las ya leidas por atributos
		else{
			// By attributes, metafaseActiva keeps pointing at the new object even when a match is
			// found.
			TrMetafase metafaseEncontrada = (TrMetafase) grafico.getMetafasesInvolucradas().existeElemento(metafaseActiva,false);

			if (metafaseEncontrada==null)
				grafico.getMetafasesInvolucradas().add(metafaseActiva);
			else if(bActualizarEntidades){
				metafaseEncontrada.setNOMBRE(metafaseActiva.getNOMBRE());
				metafaseEncontrada.setDESCRIPCION(metafaseActiva.getDESCRIPCION());
				metafaseEncontrada.setORDEN(metafaseActiva.getORDEN());
				metafaseEncontrada.setINFORMAR(metafaseActiva.getINFORMAR());
			}
		}
	}


	/**
	 * Realiza el control de duplicidad de una fase leida
	 */
	protected void controlDuplicidadFase(){
		// Import mode gives the fase a fresh id from GeneradorID.
		if (tipoLectura == LECTURA_IMPORTACION_DES){
			faseActiva.setFASEID(new BigDecimal(GeneradorID.getID()));
		}
		// Si el control es por identificador se busca por su id
		if (tipoControlDuplicidad == CONTROL_DUPLICIDAD_POR_ID){
			// Si no se ha leido lo añadimos
			if (grafico.getFasesInvolucradas().obtenerDato(faseActiva.getFASEID())==null)
				grafico.getFasesInvolucradas().add(faseActiva);

			// Si ya se ha leido obtenemos la de la lista de forma que todas las referencias usen la misma
			else
				faseActiva = (TrFase) grafico.getFasesInvolucradas().obtenerDato(faseActiva.getFASEID());
		}
		// Sino se compara con todas las ya leidas por atributos
		else{
			// By attributes, a match is updated, including its tipo evol and metafase, when
			// bActualizarEntidades is set, and faseActiva keeps pointing at the new object.
			TrFase faseEncontrada =  (TrFase) grafico.getFasesInvolucradas().existeElemento(faseActiva,false);

			if (faseEncontrada==null)
				grafico.getFasesInvolucradas().add(faseActiva);
			else if(bActualizarEntidades){
				faseEncontrada.setNOMBRE(faseActiva.getNOMBRE());
				faseEncontrada.setDESCRIPCION(faseActiva.getDESCRIPCION());
				faseEncontrada.setORDEN(faseActiva.getORDEN());
				faseEncontrada.setTIPOEVOL(faseActiva.getTIPOEVOL());
				faseEncontrada.setMETAFASE(faseActiva.getMETAFASE());
				faseEncontrada.setINFORMAR(faseActiva.isInformar());
				faseEncontrada.setTextoAuxiliar(faseActiva.getTextoAuxiliar());
			}
		}
	} 

    /**
     * Registers the tipo de organismo just read and records it en carga under its XML id.
     */
    protected void controlDuplicidadTipoOrganismo()
    {
       TrTipoOrganismoEnCarga tipoOrganismoEnCarga = new TrTipoOrganismoEnCarga();
       // The en carga id is taken before any import renumbering.
       tipoOrganismoEnCarga.setIdEnCarga( tipoOrganismoActivo.getTIORID());
       if ( tipoLectura == LECTURA_IMPORTACION_DES )
          tipoOrganismoActivo.setTIORID( new BigDecimal( GeneradorID.getID()));
       if(tipoControlDuplicidad == CONTROL_DUPLICIDAD_POR_ID)
       {
          if(grafico.getTiposOrganismoInvolucrados().obtenerDato(tipoOrganismoActivo.getTIORID()) == null)
          {
        	  grafico.getTiposOrganismoInvolucrados().add(tipoOrganismoActivo);
          }
          else
          {
              // Reemplazar con instancia previa.
        	  tipoOrganismoActivo = (TrTipoOrganismo)grafico.getTiposOrganismoInvolucrados().obtenerDato(tipoOrganismoActivo.getTIORID());
          }
          tipoOrganismoEnCarga.setTipoOrganismo( tipoOrganismoActivo );
          grafico.getTiposOrganismoInvolucradosEnCarga().add( tipoOrganismoEnCarga );
       }
       else
       {
          // Buscar en función de datos útiles
          TrTipoOrganismo tipoEncontrado = (TrTipoOrganismo) 
             grafico.getTiposOrganismoInvolucrados().existeElemento(tipoOrganismoActivo, false);
          // By attributes, a match is updated when bActualizarEntidades is set and recorded en
          // carga either way.
          if( tipoEncontrado  == null )
          {
        	  grafico.getTiposOrganismoInvolucrados().add(tipoOrganismoActivo);
             tipoOrganismoEnCarga.setTipoOrganismo( tipoOrganismoActivo );
             grafico.getTiposOrganismoInvolucradosEnCarga().add( tipoOrganismoEnCarga );
          }
          else
          {
             if ( bActualizarEntidades ){
               tipoEncontrado.setAbreviatura( tipoOrganismoActivo.getAbreviatura());
               tipoEncontrado.setDescripcion( tipoOrganismoActivo.getDescripcion());
             }
             tipoOrganismoEnCarga.setTipoOrganismo( tipoEncontrado );
             grafico.getTiposOrganismoInvolucradosEnCarga().add( tipoOrganismoEnCarga ); 
          }
       }
    }

    /**
     * Registers the organismo just read and records it en carga under its XML id.
     */
    protected void controlDuplicidadOrganismo()
    {
	    TrOrganismoEnCarga organismoEnCarga = new TrOrganismoEnCarga();
        // The en carga id is taken before any import renumbering.
        organismoEnCarga.setIdEnCarga( organismoActivo.getUORGID() );
        if ( tipoLectura == LECTURA_IMPORTACION_DES )
        	 organismoActivo.setUORGID( new BigDecimal( GeneradorID.getID()));
        if ( tipoControlDuplicidad == CONTROL_DUPLICIDAD_POR_ID )
        {
          if( grafico.getOrganismosInvolucrados().obtenerDato(organismoActivo.getUORGID()) == null )
          {
        	  grafico.getOrganismosInvolucrados().add( organismoActivo );
          }
          else
          {
              // Reemplazar con instancia previa.
        	  organismoActivo = (TrOrganismo) grafico.getOrganismosInvolucrados().obtenerDato(organismoActivo.getUORGID());
          }
          organismoEnCarga.setOrganismo( organismoActivo );
          grafico.getOrganismosInvolucradosEnCarga().add( organismoEnCarga );
        }
        else
        {
          // Buscar en función de datos útiles
          TrOrganismo organismoEncontrado = (TrOrganismo) 
          grafico.getOrganismosInvolucrados().existeElemento(organismoActivo, false);
          if( organismoEncontrado  == null )
          {
        	  grafico.getOrganismosInvolucrados().add(organismoActivo);
             organismoEnCarga.setOrganismo( organismoActivo );
             grafico.getOrganismosInvolucradosEnCarga().add( organismoEnCarga );
          }
          else
          {
             if ( bActualizarEntidades ){
                organismoEncontrado.setCodigo( organismoActivo.getCodigo());
                organismoEncontrado.setNombre( organismoActivo.getNombre());
                organismoEncontrado.setNombreLargo( organismoActivo.getNombreLargo());
                organismoEncontrado.setTipo( organismoActivo.getTipo());
                organismoEncontrado.setTrTipoOrganismo( organismoActivo.getTrTipoOrganismo());
                // Updating copies the new object's parent, which is still unset at this point
                // since parents are resolved when ORGANISMOS closes.
                organismoEncontrado.setTrOrganismoPadre( organismoActivo.getTrOrganismoPadre()); 
             }
             organismoEnCarga.setOrganismo( organismoEncontrado );
             grafico.getOrganismosInvolucradosEnCarga().add( organismoEnCarga ); 
          }
       }
    } // controlDuplicidadOrganismo

    /**
     * Registers the tipo de indicación just read and records it en carga under its XML id.
     */
    protected void controlDuplicidadTipoIndicacion()
    {
       TrTipoIndicacionFichaEnCarga tipoIndicacionEnCarga = new TrTipoIndicacionFichaEnCarga();
       tipoIndicacionEnCarga.setIdEnCarga( tipoIndicacionActivo.getTIINID());
       if ( tipoLectura == LECTURA_IMPORTACION_DES )
          tipoIndicacionActivo.setTIINID( new BigDecimal( GeneradorID.getID()));
       if(tipoControlDuplicidad == CONTROL_DUPLICIDAD_POR_ID)
       {
          if(grafico.getTiposIndicacionInvolucrados().obtenerDato(tipoIndicacionActivo.getTIINID()) == null)
          {
        	  grafico.getTiposIndicacionInvolucrados().add(tipoIndicacionActivo);
          }
          else
          {
              // Reemplazar con instancia previa.
        	  tipoIndicacionActivo = (TrTipoIndicacionFicha)grafico.getTiposIndicacionInvolucrados().obtenerDato(tipoIndicacionActivo.getTIINID());
          }
          tipoIndicacionEnCarga.setTipoIndicacionFicha( tipoIndicacionActivo );
          grafico.getTiposIndicacionInvolucradosEnCarga().add( tipoIndicacionEnCarga );
       }
       else
       {
          // Buscar en función de datos útiles
          TrTipoIndicacionFicha tipoEncontrado = (TrTipoIndicacionFicha) 
             grafico.getTiposIndicacionInvolucrados().existeElemento(tipoIndicacionActivo, false);
          // By attributes, a match is updated when bActualizarEntidades is set and recorded en
          // carga either way.
          if( tipoEncontrado  == null )
          {
        	  grafico.getTiposIndicacionInvolucrados().add(tipoIndicacionActivo);
             tipoIndicacionEnCarga.setTipoIndicacionFicha( tipoIndicacionActivo );
             grafico.getTiposIndicacionInvolucradosEnCarga().add( tipoIndicacionEnCarga );
          }
          else
          {
             if ( bActualizarEntidades ){
               tipoEncontrado.setAbreviatura( tipoIndicacionActivo.getAbreviatura());
               tipoEncontrado.setDescripcion( tipoIndicacionActivo.getDescripcion());
             }
             tipoIndicacionEnCarga.setTipoIndicacionFicha( tipoEncontrado );
             grafico.getTiposIndicacionInvolucradosEnCarga().add( tipoIndicacionEnCarga ); 
          }
       }
    } // controlDuplicidadTipoIndicacion

    /**
     * Registers the tipo de normativa just read and records it en carga under its XML id.
     */
    protected void controlDuplicidadTipoNormativa()
    {
       TrTipoNormativaEnCarga tipoNormativaEnCarga = new TrTipoNormativaEnCarga();
       tipoNormativaEnCarga.setIdEnCarga( tipoNormativaActivo.getX_ID());
       if ( tipoLectura == LECTURA_IMPORTACION_DES )
          tipoNormativaActivo.setX_ID( new BigDecimal( GeneradorID.getID()));
       if(tipoControlDuplicidad == CONTROL_DUPLICIDAD_POR_ID)
       {
	      if( grafico.getTiposNormativaInvolucrados().obtenerDato(tipoNormativaActivo.getX_ID()) == null )
	      {
	    	  grafico.getTiposNormativaInvolucrados().add(tipoNormativaActivo);
	      }
	      else
	      {
	          // Reemplazar con instancia previa.
	    	  tipoNormativaActivo = (TrTipoNormativa)grafico.getTiposNormativaInvolucrados().obtenerDato(tipoNormativaActivo.getX_ID());
	      }
          tipoNormativaEnCarga.setTipoNormativa( tipoNormativaActivo );
          grafico.getTiposNormativaInvolucradosEnCarga().add( tipoNormativaEnCarga );
       }
       else
       {
          // Buscar en función de datos útiles
          TrTipoNormativa tipoEncontrado = (TrTipoNormativa) 
             grafico.getTiposNormativaInvolucrados().existeElemento(tipoNormativaActivo, false);
          // By attributes, a match is updated when bActualizarEntidades is set and recorded en
          // carga either way.
          if( tipoEncontrado  == null )
          {
        	  grafico.getTiposNormativaInvolucrados().add(tipoNormativaActivo);
              tipoNormativaEnCarga.setTipoNormativa( tipoNormativaActivo );
              grafico.getTiposNormativaInvolucradosEnCarga().add( tipoNormativaEnCarga );
          }
          else
          {
             if ( bActualizarEntidades )
             {
                tipoEncontrado.setABREVIATURA( tipoNormativaActivo.getABREVIATURA());
                tipoEncontrado.setDESCRIPCION( tipoNormativaActivo.getDESCRIPCION());
             }
            tipoNormativaEnCarga.setTipoNormativa( tipoEncontrado );
            grafico.getTiposNormativaInvolucradosEnCarga().add( tipoNormativaEnCarga ); 
          }
       }
    } // controlDuplicidadTipoNormativa

    /**
     * Registers the tipo de publicación just read and records it en carga under its XML id.
     */
    protected void controlDuplicidadTipoPublicacion()
    {
        TrTipoPublicacionEnCarga tipoPublicacionEnCarga = new TrTipoPublicacionEnCarga();
        tipoPublicacionEnCarga.setIdEnCarga( tipoPublicacionActivo.getX_ID());
        if ( tipoLectura == LECTURA_IMPORTACION_DES )
           tipoPublicacionActivo.setX_ID( new BigDecimal( GeneradorID.getID()));
        if(tipoControlDuplicidad == CONTROL_DUPLICIDAD_POR_ID)
        {
           if( grafico.getTiposPublicacionInvolucrados().obtenerDato(tipoPublicacionActivo.getX_ID()) == null )
           {
         	  grafico.getTiposPublicacionInvolucrados().add(tipoPublicacionActivo);
           }
           else
           {
               // Reemplazar con instancia previa.
         	  tipoPublicacionActivo=(TrTipoPublicacion) 
                 grafico.getTiposPublicacionInvolucrados().obtenerDato(tipoPublicacionActivo.getX_ID());
           }
           tipoPublicacionEnCarga.setTipoPublicacion( tipoPublicacionActivo );
           grafico.getTiposPublicacionInvolucradosEnCarga().add( tipoPublicacionEnCarga );
        }
        else
        {
           // Buscar en función de datos útiles
           TrTipoPublicacion tipoEncontrado = (TrTipoPublicacion) 
              grafico.getTiposPublicacionInvolucrados().existeElemento(tipoPublicacionActivo, false);
           // By attributes, a match is updated when bActualizarEntidades is set and recorded en
           // carga either way.
           if( tipoEncontrado  == null )
           {
         	  grafico.getTiposPublicacionInvolucrados().add(tipoPublicacionActivo);
              tipoPublicacionEnCarga.setTipoPublicacion( tipoPublicacionActivo );
              grafico.getTiposPublicacionInvolucradosEnCarga().add( tipoPublicacionEnCarga );
           }
           else
           {
              if ( bActualizarEntidades )
              {
                 tipoEncontrado.setABREVIATURA( tipoPublicacionActivo.getABREVIATURA());
                 tipoEncontrado.setDESCRIPCION( tipoPublicacionActivo.getDESCRIPCION());
              }
              tipoPublicacionEnCarga.setTipoPublicacion( tipoEncontrado );
              grafico.getTiposPublicacionInvolucradosEnCarga().add( tipoPublicacionEnCarga ); 
           }
        }
     } // controlDuplicidadTipoPublicacion

    /**
     * Registers the ámbito de ley just read and records it en carga under its XML id.
     */
    protected void controlDuplicidadAmbitoLey()
    {
       TrAmbitoLeyEnCarga ambitoLeyEnCarga = new TrAmbitoLeyEnCarga();
       ambitoLeyEnCarga.setIdEnCarga( ambitoLeyActivo.getX_ID());
       if ( tipoLectura == LECTURA_IMPORTACION_DES )
          ambitoLeyActivo.setX_ID( new BigDecimal( GeneradorID.getID()));
       if(tipoControlDuplicidad == CONTROL_DUPLICIDAD_POR_ID)
       {
          if( grafico.getAmbitosLeyInvolucrados().obtenerDato(ambitoLeyActivo.getX_ID()) == null )
          {
        	  grafico.getAmbitosLeyInvolucrados().add(ambitoLeyActivo);
          }
          else
          {
              // Reemplazar con instancia previa.
        	  ambitoLeyActivo = (TrAmbitoLey) grafico.getAmbitosLeyInvolucrados().obtenerDato(ambitoLeyActivo.getX_ID());
          }
          ambitoLeyEnCarga.setAmbitoLey( ambitoLeyActivo );
          grafico.getAmbitosLeyInvolucradosEnCarga().add( ambitoLeyEnCarga );
       }
       else
       {
          // Buscar en función de datos útiles
          TrAmbitoLey ambitoLeyEncontrado = (TrAmbitoLey) 
             grafico.getAmbitosLeyInvolucrados().existeElemento(ambitoLeyActivo, false);
          // By attributes, a match is updated when bActualizarEntidades is set and recorded en
          // carga either way.
          if( ambitoLeyEncontrado  == null )
          {
        	  grafico.getAmbitosLeyInvolucrados().add(ambitoLeyActivo);
             ambitoLeyEnCarga.setAmbitoLey( ambitoLeyActivo );
             grafico.getAmbitosLeyInvolucradosEnCarga().add( ambitoLeyEnCarga );
          }
          else
          {
             if ( bActualizarEntidades )
             {
               ambitoLeyEncontrado.setABREVIATURA( ambitoLeyActivo.getABREVIATURA());
               ambitoLeyEncontrado.setDESCRIPCION( ambitoLeyActivo.getDESCRIPCION());
             }
             ambitoLeyEnCarga.setAmbitoLey( ambitoLeyEncontrado );
             grafico.getAmbitosLeyInvolucradosEnCarga().add( ambitoLeyEnCarga ); 
          }
       }
    } // controlDuplicidadAmbitoLey

    /**
     * Registers the normativa just read and records it en carga under its XML id, which
     * NORMATIVA_ID uses.
     */
    protected void controlDuplicidadNormativa()
    {
       TrNormativaEnCarga normativaEnCarga = new TrNormativaEnCarga();
       normativaEnCarga.setIdEnCarga( normativaActiva.getX_ID());
       if ( tipoLectura == LECTURA_IMPORTACION_DES )
          normativaActiva.setX_ID( new BigDecimal( GeneradorID.getID()));
       if(tipoControlDuplicidad == CONTROL_DUPLICIDAD_POR_ID)
       {
          if( grafico.getNormativasInvolucradas().obtenerDato(normativaActiva.getX_ID()) == null)
          {
        	  grafico.getNormativasInvolucradas().add(normativaActiva);
          }
          else
          {
              // Reemplazar con instancia previa.
        	  normativaActiva = (TrNormativa) grafico.getNormativasInvolucradas().obtenerDato(normativaActiva.getX_ID());
          }
          normativaEnCarga.setNormativa( normativaActiva );
          grafico.getNormativasInvolucradasEnCarga().add( normativaEnCarga );
       }
       else
       {
          // Buscar en función de datos útiles
          TrNormativa normativaEncontrada = (TrNormativa) 
             grafico.getNormativasInvolucradas().existeElemento(normativaActiva, false);
          // By attributes, a match is updated when bActualizarEntidades is set and recorded en
          // carga either way.
          if( normativaEncontrada  == null )
          {
        	  grafico.getNormativasInvolucradas().add(normativaActiva);
             normativaEnCarga.setNormativa( normativaActiva );
             grafico.getNormativasInvolucradasEnCarga().add( normativaEnCarga );
          }
          else
          {
             if ( bActualizarEntidades )
             {
               // Updating copies every field read, including the tipo, ámbito and publicación
               // references.
               normativaEncontrada.setTrTipoNormativa0( normativaActiva.getTrTipoNormativa0());
               normativaEncontrada.setAmbitoLey0( normativaActiva.getAmbitoLey0());
               normativaEncontrada.setDescripcion( normativaActiva.getDescripcion());
               normativaEncontrada.setFECHA_VIGOR( normativaActiva.getFECHA_VIGOR());
               normativaEncontrada.setTitulo( normativaActiva.getTitulo());
               normativaEncontrada.setNumero( normativaActiva.getNumero());
               normativaEncontrada.setAnio( normativaActiva.getAnio());
               normativaEncontrada.setTrTipoPublicacion0(normativaActiva.getTrTipoPublicacion0());
               normativaEncontrada.setFECHA_PUBLICACION(normativaActiva.getFECHA_PUBLICACION());
               normativaEncontrada.setNumero_Publicacion(normativaActiva.getNumero_Publicacion());
             }
             normativaEnCarga.setNormativa( normativaEncontrada );
             grafico.getNormativasInvolucradasEnCarga().add( normativaEnCarga ); 
          }
       }
    } // controlDuplicidadNormativa

}
