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

// Lector SAX que carga en un DDPGrafico la definición de un procedimiento leída de XML
public class LectorXMLDefProc extends DefaultHandler {

  protected DDPGrafico grafico;
  protected Locator locator;

  // entidades activas para la carga
  private final DefProcGr defProcActivo; // definicion del procedimiento
  private TrTipoEvol tipoEvolActivo; // tipo de evolución del procedimiento
  protected TrMetafase metafaseActiva;
  protected TrFase faseActiva;
  private TrPerfilUsuario perfilActivo;
  private TrTransicion transicionActiva;
  private TrPlazoCompuestoDefProc plazoCompuestoActivo;
  private TrTransicionDefProcedimiento transicionProcActiva;
  private TrTareaEnFaseDefProcedimiento tareaFaseProcActiva;
  private TrTransicionGr transicionGrActivo;
  private PNodoGrafico pNodoActivoIni;
  private PNodoGrafico pNodoActivoFin;
  private TrTarea tareaActiva;
  private TrTareaEnFase tEnFaseActiva;
  BigDecimal faseIDActiva;
  private TrTipoParrafo tipoParrafoActivo;
  private TrPlantilla PlantillaActiva;
  private TrTipoActo tipoActoActivo;
  private TrCondicion condicionActiva;
  private TrAccion accionActiva;
  private TrAviso AvisoActivo;
  private TrTipoOrganismo tipoOrganismoActivo;
  private TrTipoIndicacionFicha   tipoIndicacionActivo;
  private TrOrganismo organismoActivo;
  private TrTipoNormativa tipoNormativaActivo;
  private TrTipoPublicacion tipoPublicacionActivo;
  private TrAmbitoLey ambitoLeyActivo;
  protected TrNormativa normativaActiva;
  private TrParametro trParametroActivo;
  private TrBloque trBloqueActivo;
  private TrTipoDocumento tipoDocumentoActivo;
  private TrVariable trVariableActiva;


  private PostItPNode postItActivo;
  private boolean bFaseIDIni;
  private boolean bFaseIDFin;
  private boolean bTransicionIDIni;
  private boolean bTransicionIDFin;
  private int nGruposReutilizablesOpen;

  // Controla si estamos procesando los DDP reutilizables
  private boolean bProcesandoReutilizables = false;

  // Lista de ddp reutilizables recorridos
  private ArrayList listaRecorridoDDP = null;

  // canvas auxiliar cuando traemos de creación de reutilizables
  private PCanvasModela canvasReutilizable = null;

  // sistema principal del DDP
  private String sistemaPrincipal = null;

  protected long auxID = 0;

  // ids unicos de tarea y tareaenfase
  private long idTareaUnico = 0;
  private long idTareaFaseUnico = 0;

  protected int nVersionTrewa = 0;

  // [Inicio] Variables y constantes para el control de duplicidad
  protected boolean bProcesoFallido;
  public static int CONTROL_DUPLICIDAD_POR_ID = 1;
  public static int CONTROL_DUPLICIDAD_POR_ATRIBUTOS = 2;

  public static int LECTURA_DEFINICION_PROC = 1;
  public static int LECTURA_IMPORTACION_DES = 2;

  // Tipo de control de duplicidad que se usara en en la lectura
  private int tipoControlDuplicidad = CONTROL_DUPLICIDAD_POR_ID;

  // Tipo de lectura a realizar
  private int tipoLectura = LECTURA_DEFINICION_PROC;

  // indica si se debe actualizar la información de las enitdades existentes en el repositorio
  // o por el contrario no se va a hacer nada con ellas
  private boolean bActualizarEntidades = false;

  // [Fin] Variables y constantes para el control de duplicidad

  // Indica si el XML leído es válido
  private boolean bXMLValido = true;
  private boolean bPrimeraEtiqueta = true;

/**
 * defProcActivo is final and assigned null here, so it stays null for the life of the reader.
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

    // listaRecorridoDDP is created here and never reassigned to null in this class.
    listaRecorridoDDP = new ArrayList();
    canvasReutilizable = null;
    sistemaPrincipal = null;
    idTareaUnico = 0;
    idTareaFaseUnico = 0;
  }

  // activacion y desactivacion de la actualizacion de entidades
  public void setActualizarEntidades(boolean pValor) {
    bActualizarEntidades = pValor;
  }

  // Permite indicar el tipo de control de duplicidad a aplicar en el proceso de lectura del DDP
  public void setTipoControlDuplicidad(int nTipo) {
    // The value is stored as given; it is not checked against the two constants.
    tipoControlDuplicidad = nTipo;
  }

  // Permite indicar el tipo de lectura a realizar
  public void setTipoLectura(int nTipo) {
    // Choosing a read type also forces its duplicate-control mode: definitions by ID, imports by
    // attributes. To use another combination, call setTipoControlDuplicidad after this method. Any
    // other value leaves the current mode unchanged.
    tipoLectura = nTipo;

    // Aquí podremos controlar que el tipo de control por duplicidad vaya siempre asociado
    // a cada tipo de lectura, de manera que no empieze a aparecer por aristas el modo de control
    // por atributos cuando se vayan a releer definiciones de procedimientos
    if (nTipo == LECTURA_DEFINICION_PROC)
      tipoControlDuplicidad = CONTROL_DUPLICIDAD_POR_ID;
    else if (nTipo == LECTURA_IMPORTACION_DES)
      tipoControlDuplicidad = CONTROL_DUPLICIDAD_POR_ATRIBUTOS;
  }

  public void setGrafico(DDPGrafico grafico) {
    this.grafico = grafico;
  }

  public DDPGrafico getGrafico() {
    return grafico;
  }

  /**
   * Returns false without touching anything when there is no file or no graph to load into. Every
   * other path resets the graph's incoherence flag before parsing.
   */
  public boolean leerArchivo(File openFile) {
    if (openFile == null) return false;
    if (grafico == null) return false;
    grafico.setIncoherente(false);
    SAXParserFactory saxFactory = SAXParserFactory.
            newInstance();
    try {
      // No se resuelven entidades externas
      saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser saxParser = saxFactory.newSAXParser();
      saxParser.parse(openFile, this);
      // Pushes auxID into GeneradorID only after a parse that finished without an exception. On
      // failure this line is skipped and the generator keeps its previous value.
      GeneradorID.setID(auxID);
    } catch (Exception ex) {
      ex.printStackTrace();
      // The graph was initialized in startDocument and may be partly filled, so it is cleared
      // before returning false.
      grafico.limpiar();
      return false;
    }

    // Si el XML leído no es válido lo indicamos
    if (!bXMLValido) {
      JOptionPane.showMessageDialog(null,"El fichero seleccionado no es válido:\nLa definición del procedimiento no está bien formada.","Fichero no válido",JOptionPane.WARNING_MESSAGE);
      return false;
    }

    return true;
  }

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
   * Unlike the other two readers, this one works with a null graph. If the first parse throws, the
   * content is downloaded to a temporary file and parsed a second time with this same handler.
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
      // Returns true without checking bXMLValido, unlike leerArchivo and leerImputStream.
      return true;
    } catch (Exception ex) {
        System.out.println("- [ Error ] Durante la lectura del XML del DDP:\n");
        ex.printStackTrace();
        System.out.println("- Intentando crear fichero temporal en " + strURL);

        // Se descarga el contenido a un fichero temporal y se vuelve a parsear
        InputStream in = null;
        File f = null;
        try {
           URL url = new URL(strURL);
           in = url.openStream();
           if (in != null) {
             // With a buffer of one byte, each read call copies a single byte into the in-memory
             // stream.
             int aBuffSize = 1;
             String StringFromWS = "";
             int k = 0;
             byte[] buff = new byte[aBuffSize];
             OutputStream xOutputStream = new ByteArrayOutputStream(aBuffSize);
             while ( (k = in.read(buff)) != -1) {
                xOutputStream.write(buff, 0, k);
            }
            // toString decodes with the platform default charset, and FileWriter re-encodes with
            // that same default.
            StringFromWS += xOutputStream.toString();
            // Falls back to "c:/" when java.io.tmpdir is not set. A separator is appended only if
            // the path does not already end in one.
            String nombreFile = System.getProperty( "java.io.tmpdir", "c:/");
            if (!nombreFile.endsWith("/") && !nombreFile.endsWith("\\") ) {
                nombreFile += System.getProperty("file.separator");
            }
            // The millisecond timestamp makes the name, for example BeanModela_1700000000000.ddp.
            nombreFile+= "BeanModela_" + System.currentTimeMillis() + ".ddp";
            FileWriter fw = new FileWriter(nombreFile);
            fw.write(StringFromWS);
            fw.close();
            f = new File( nombreFile );
            strURL = f.getAbsolutePath();
            System.out.println("- Parseando fichero temporal en " + strURL);
            saxParser = saxFactory.newSAXParser();
            // This second parse fires startDocument again, which resets bXMLValido and
            // reinitializes the graph. Events from the failed first attempt are overwritten rather
            // than merged.
            saxParser.parse(strURL, this);
            GeneradorID.setID(auxID);
            // The temporary file is removed only after a successful second parse. The failure
            // branch removes it too.
            if (f.exists()) {
              f.delete();
            }
            return true;
         } else {
           // Reached only when openStream gives no stream.
           return false;
         }
        } catch (Exception e) {
            // f is assigned only after the file has been written and closed, so a null f means
            // there is no temporary file to delete.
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
   * SAX calls this before any other event, so the locator is available to every later callback.
   */
  public void setDocumentLocator(Locator locator) {
    this.locator = locator;
  }

  /**
   * These flags are reset on every parse, so a reader used more than once, or reparsed by leerURL,
   * starts each document as valid.
   */
  public void startDocument() {
    // El XML es válido hasta que no se indique lo contrario
    bXMLValido = true;
    bPrimeraEtiqueta = true;
    System.out.println("- [ Info ] Comienza la lectura del documento XML del DDP...");
    // With no graph, the flags are still reset, but nothing is initialized.
    if (grafico == null) return;
    grafico.inicializar();
  }

  /**
   * Discards the per-load lists so the next load starts without entities from this one. Each list
   * is checked for null first, and all of this is skipped when there is no graph.
   */
  public void endDocument() {
    if (grafico != null) {
      // Borrar la lista de tareas involucradas durante la carga si la hubiera
      if (grafico.getTareasInvolucradasEnCarga() != null) {
        // removeAllElements empties the list in place, so any other reference to the same list
        // also sees it empty before the field is nulled.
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

}
