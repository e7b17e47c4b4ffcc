package modela.graf;

import lordeno.bd.ConjuntoDatos;
import lordeno.util.GeneradorID;
import java.math.BigDecimal;
import java.util.ArrayList;
import modela.bd.obj.TrAviso;
import modela.bd.obj.TrBloque;
import modela.bd.obj.TrBloquePermitido;
import modela.bd.obj.TrFase;
import modela.bd.obj.TrMetafase;
import modela.bd.obj.TrPerfilTransEvol;
import modela.bd.obj.TrPerfilUsuario;
import modela.bd.obj.TrTarea;
import modela.bd.obj.TrTareaEnCarga;
import modela.bd.obj.TrTareaEnFase;
import modela.bd.obj.TrTareaEnFaseDefProcedimiento;
import modela.bd.obj.TrTareaEnFaseEnCarga;
import modela.bd.obj.TrTipoActo;
import modela.bd.obj.TrTransicion;
import modela.bd.obj.TrTransicionDefProcedimiento;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Manejador SAX que construye el grafo de una definicion de procedimiento
 * (avisos, metafases, fases, transiciones, perfiles y tareas en fase) a partir de su XML.
 */
public class LectorXMLDefProc
    extends DefaultHandler {

  //Informaci?n de la representaci?n gr?fica
  protected DDPGrafico grafico;

  //Este objeto es el que controla la metafase en que nos encontramos dentro del recorrido que
  //se hace sobre los elementos del XML. Como los elementos se organizan jer?rquicamente, cuando
  //estemos creando fases, en este atributo ya tendremos almacenada la metafase a la que pertenecen.
  protected TrMetafase metafaseActiva;
  //An?logo al atributo "metafaseActiva" pero para las fases (en este momento de la jer?rquia ya
  //nos encontramos con que podemos tener una fase en activo, y todos aquellos atributos de la fase
  //que est?n contenidos en dentro de los marcadores del elemento "Fase" los podr?amos asignar a su
  //atributo "faseActiva" correspondiente).
  protected TrFase faseActiva;
  //An?logo al atributo "faseActiva" pero para las transiciones
  private TrTransicion transicionActiva;
  private TrTransicionDefProcedimiento transicionProcActiva;
  private TrTareaEnFaseDefProcedimiento tareaFaseProcActiva;
  //Hay veces en que necesito tener a mano info sobre la tarea que estoy analizando (como por ej. para los Bloque Permitidos
  //que trae info sobre otros bloques que deben llamarla o para saber la posici?n de la tarea). Esto se almacena aqu?.
  private TrTareaEnFase tEnFaseActiva;
  //An?logo al atributo "faseActiva" pero para los elementos del tipo "FaseIniTransicion/FaseFinTransicion"
  BigDecimal faseIDActiva;
  private TrAviso AvisoActivo;
  //Controla si la fase en cuesti?n es una fase inicial de la transici?n actual
  private boolean bFaseIDIni;
  //Controla si la fase en cuesti?n es una fase final de la transici?n actual
  private boolean bFaseIDFin;
  //Gr?ficos de DDP recorridos; el primer elemento es el gr?fico principal, cuya lista de DDPs
  //se usa para resolver las fases reutilizadas.
  private ArrayList listaRecorridoDDP = null;
  //Mayor ID le?do hasta el momento entre los elementos del grafo (fases, transiciones, tareas...).
  //Cada vez que se lee un ID se compara con este valor y, si es mayor, se guarda aqu?.
  protected long auxID = 0;
  /**
   * Counter for renumbering new tareas en fase. It starts at 0 and is incremented before use, so
   * the first one gets X_ID 1. It is independent of auxID.
   */
  private long idTareaFaseUnico = 0;

  /**
   * Tipo de lectura del fichero xml en cuanto a si se est? utilizando para leer una definici?n
   * de procedimiento o para importar informaci?n de un des.
   */
  public static int LECTURA_DEFINICION_PROC = 1;
  public static int LECTURA_IMPORTACION_DES = 2;
  /**
   * Reading defaults to a procedure definition. The import mode changes how crearFase treats
   * reused fases.
   */
  private int tipoLectura = LECTURA_DEFINICION_PROC;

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

    AvisoActivo = new TrAviso();

    //A partir de aqu? se ir?n comprobando todos los posibles atributos que puede tener un Aviso
    if (att.getValue("id") != null) {
      String strId = att.getValue("id");
      AvisoActivo.setXID(new BigDecimal(strId));
      // The id must be an integer that fits in a long. BigDecimal accepts "7.0", but
      // Long.parseLong then throws after the XID is already set.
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

    // metafaseActiva is replaced before validation, so a rejected metafase still leaves this
    // partial object active for the fases that follow.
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
      // A non-numeric orden throws NumberFormatException.
      metafaseActiva.setORDEN(new Integer(att.getValue("orden")));
    }
    boolean bLogico = false;
    String sLogico = "N";
    if (att.getValue("informar") != null) {
      sLogico = att.getValue("informar");
    }
    // Only "S" gives true; a missing value or any other value gives false.
    if (sLogico.equals("S")) {
      bLogico = true;
    }
    else if (sLogico.equals("N")) {
      bLogico = false;
    }
    metafaseActiva.setINFORMAR(bLogico);

    controlDuplicidadMetafase();

    return true;

  }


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

    // A reused fase is rejected before faseActiva is replaced, so the previous fase stays active.
    if (tipoLectura == LECTURA_IMPORTACION_DES) {
      /*
       * Si me estoy leyendo un xml a modo de importaci?n, no tendr? sentido importar la DDP en caso
       * de que la fase que estoy leyendo sea una de tipo reutilizado.
       */
      if (att.getValue("defproc_r_id") != null) {
        return false;
      }
    }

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
    if (tipoLectura == LECTURA_DEFINICION_PROC) {
      if (att.getValue("defproc_r_id") != null) {
        BigDecimal idReutilizable = new BigDecimal(att.getValue("defproc_r_id"));
        // In definition mode, a reused fase needs listaRecorridoDDP set with the main grafico at
        // index 0. If several DDPs match, the last one wins; if none matches, TIPOEVOL stays
        // unset. longValue drops any fractional part of the id.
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
    // This is the last metafase created. It is null if no metafase element came before.
    faseActiva.setMETAFASE(this.metafaseActiva);

    //Control de duplicidad antes de a?adir la fase al grafo: una misma fase puede
    //encontrarse acompa?ando a varias transiciones.
    controlDuplicidadFase();

    return true;

  }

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

    // Transiciones are only built when the grafico has a canvas.
    if (this.grafico.getCanvas() == null) {
      return false;
    }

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
    // An unknown tipo acto, or no tipos acto in carga, leaves the transicion without tipo acto and
    // still accepts it.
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
    // Any valida other than "N" yields true, since bValida starts as true. The raw string is
    // stored as well, on the next lines.
    if (sValida.equals(sSi)) {
      bValida = true;
    }
    else if (sValida.equals(sNo)) {
      bValida = false;
    }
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
                        // When max_ocurrencias is absent, null is passed on as the limit.
                        if (att.getValue("max_ocurrencias") != null) {
                                maxOcurrenciasPermitidas = Integer.valueOf(att.getValue("max_ocurrencias"));
                        }

                        // transicionProcActiva is only replaced after every required attribute
                        // passes, so perfiles attach to the last accepted transicion.
                        crearTransicionProcedimiento(maxOcurrenciasPermitidas);

    return true;

  }

        public void crearTransicionProcedimiento(Integer nMaxOcurrencias) {
                transicionProcActiva = new TrTransicionDefProcedimiento();
                transicionProcActiva.setTransicion(transicionActiva);

                transicionProcActiva.setMaxOcurrencias(nMaxOcurrencias);
        }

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

    // A perfil needs a transicion read before it.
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

    TrPerfilTransEvol trPerfilTrans = new TrPerfilTransEvol();
    // The tipo evolucion id is taken from the DDP of the grafico, not from the XML.
    trPerfilTrans.setTIPOEVOL_ID(grafico.getDDP().getDDPGID());
    trPerfilTrans.setTRAN_ID(transicionActiva.getTRANID());
    BigDecimal idPerfil = new BigDecimal(strId);
    if (grafico.getPerfilesUsuarioInvolucrados() != null) {
      // An unknown perfil_id leaves the perfil unset, but the permiso is still recorded.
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

    // The flags are set outside this method. Ini wins if both are set. If neither is set, the
    // method returns false, but faseIDActiva and auxID have already been updated.
    if (this.bFaseIDIni == true) {
      //Cada vez que creamos una FaseIniTransicion tenemos que asociarle un puntero a una fase que ya se deber?a de haber
      //creado previamente. Esta fase es la que contiene el ID que tenemos almacenado en esta clase en el atributo
      //"faseIDActiva".
      TrFase faseIniTmp = null;
      // The fase must have been created earlier with this id. If it is not found, no link is made
      // and the method still returns true.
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
      faseFinTmp = (TrFase) this.grafico.getFasesInvolucradas().obtenerDato(this.faseIDActiva);
      if (faseFinTmp != null) {
        this.transicionActiva.setTrFaseFin(faseFinTmp);
      }
      //Si la transici?n es de tipo "D", adem?s de asociar la fase final a la transici?n
      //a?adimos tambi?n la fase al conjunto de fases finales.
      if (this.transicionActiva.getTIPO().equals("D")) {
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
      return false;
    }

    if (att.getLength() < 1) {
      return false;
    }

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
    // Any value other than "S" leaves the tarea optional.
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
      // Unlike tipos acto, the tareas en carga are read here without a null check.
      TrTarea tareaObtenida = grafico.getTareasInvolucradasEnCarga().
          obtenerTareaDeTareaEnCarga(tmpID);
      if (tareaObtenida != null) {
        //Asociamos la tarea que hemos sacado de la tabla de las tareas en carga a esta tarea en fase.
        tEnFaseActiva.setTarea(tareaObtenida);
      }
      //Se busca entre todas las fases del DDP actual la fase a la que pertenece la tarea en fase.
      ConjuntoDatos TotalFases = grafico.getFasesInvolucradas();
      // Both tarea_id and fase_id are required; without either one the method returns false.
      if (att.getValue("fase_id") != null) {
        tmpID = BigDecimal.valueOf(Long.parseLong(att.getValue("fase_id")));
        boolean bValida = true;
        String sValida = null;
        if (att.getValue("valida") != null) {
          sValida = att.getValue("valida");
        }
        else {
          return false;
        }

        String sSiValida = "S";
        String sNoValida = "N";
        // Any value other than "N" leaves the tarea valid, because bValida starts as true.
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
          // Only a bloque permitido with an initial block gets a calling tarea.
          if (tareaObtenida instanceof TrBloquePermitido) {
            TrBloque bloqueInicialABuscar = ( (TrBloquePermitido) tareaObtenida).getBloqueIni();
            TrTarea tareaLlamanteLocalizada = null;
            if (bloqueInicialABuscar != null) {
              BigDecimal idBloqueABuscar = bloqueInicialABuscar.getBloqueId().getPkVal();
              //Busco entre las tareas en carga la tarea de tipo bloque permitido cuyo bloque final
              //tiene el ID del bloque inicial de esta tarea.
              tareaLlamanteLocalizada = grafico.getTareasInvolucradasEnCarga().
                  obtenerTareaDeTareaEnCargaConBloqueFinalID(idBloqueABuscar);
              // No calling block exists yet, so a placeholder whose final block is this initial
              // block is created and registered.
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
                // The carga id comes from GeneradorID, not from the XML, because the placeholder
                // has no element of its own.
                tareaEnCargaToAdd.setIdEnCarga(new BigDecimal(GeneradorID.getID()));
                tareaEnCargaToAdd.setTarea(tareaLlamanteLocalizada);
                tareaLlamanteLocalizada.setNOMBRE(bloqueInicialABuscar.getNombre());
                tareaLlamanteLocalizada.setDESCRIPCION(bloqueInicialABuscar.getDescripcion());
                // No duplicate check is needed for the carga set: the lookup above has just found
                // no matching entry.
                grafico.getTareasInvolucradasEnCarga().add(tareaEnCargaToAdd);

              }
              tEnFaseActiva.setTareaLlamante(tareaLlamanteLocalizada);
            }

          }
        }

        //A esta altura, la tarea en fase ya tiene todos sus atributos creados y asociados a los objetos
        //correspondientes. Ya puedo a?adir la tarea en fase;
        boolean bTareaEnFaseEncontrada = false;
        // At this point tmpID holds fase_id, not tarea_id; it was reassigned above.
        TrFase tmpFase = (TrFase) TotalFases.obtenerDato(tmpID);
        //Si la fase ya tiene una tarea en fase asociada a la misma tarea, se reutiliza esa tarea en fase;
        //en caso contrario se a?ade la actual al conjunto de tareas en fase de la fase.
        if (tmpFase != null) {
          BigDecimal tareaIDaux = null;
          if (tareaObtenida != null) {
            tareaIDaux = tareaObtenida.getID_TAREA();
          }
          // tareaIDaux is null when the tarea_id was not found among the tareas en carga.
          if (tmpFase.getConjuntoTareasEnFase().obtenerTenFaseAsociadaATareaID(tareaIDaux) == null) {
            //Si la fase no ten?a ninguna tarea en fase con la tarea asociada de ID de tarea capturada,
            //se procede de la manera normal, se a?ade la tarea en fase actual.
            tmpFase.addTareaEnFase(tEnFaseActiva);
          }
          else {
            // From here on the existing tarea en fase is the active one. The object built above is
            // not added to the fase.
            tEnFaseActiva = tmpFase.getConjuntoTareasEnFase().obtenerTenFaseAsociadaATareaID(tareaIDaux);
            bTareaEnFaseEncontrada = true;
          }
          // The fase link is only set when fase_id matches a loaded fase; otherwise the tarea en
          // fase has no fase.
          tEnFaseActiva.setFase(tmpFase);
        }


        //Se registra la tarea en fase en carga, identificada por el ID del elemento, junto con su
        //definici?n procedimental.
        TrTareaEnFaseEnCarga tareaEnFaseEnCarga = new TrTareaEnFaseEnCarga();
        // The carga entry keeps the id from the XML, while a new tarea en fase has its X_ID
        // renumbered just below. With XML ids 40 and 55 for two new tareas, the carga entries are
        // 40 and 55 and the X_IDs become 1 and 2.
        tareaEnFaseEnCarga.setIdEnCarga(new BigDecimal(att.getValue("id")));
        grafico.getTareasEnFaseInvolucradasEnCarga().add(tareaEnFaseEnCarga);
        // The next line reads tareaFaseProcActiva, so this call must stay before it.
        crearTareaFaseProcedimiento();
        tareaEnFaseEnCarga.setTareaEnFaseDefProc(tareaFaseProcActiva);

        // A reused tarea en fase keeps its existing X_ID; only newly added ones take the next
        // counter value.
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

}
