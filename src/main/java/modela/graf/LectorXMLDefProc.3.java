package modela.graf;
import lordeno.bd.tpo.TpoPK;
import java.math.BigDecimal;
import java.util.ArrayList;

import modela.bd.obj.DefProcGr;
import modela.bd.obj.TrBloque;
import modela.bd.obj.TrFase;
import modela.bd.obj.TrMetafase;
import modela.bd.obj.TrParametro;
import modela.bd.obj.TrPerfilUsuario;
import modela.bd.obj.TrPlazoCompuestoDefProc;
import modela.bd.obj.TrTarea;
import modela.bd.obj.TrTareaEnFase;
import modela.bd.obj.TrTareaEnFaseDefProcedimiento;
import modela.bd.obj.TrTipoBloque;
import modela.bd.obj.TrTipoCategoria;
import modela.bd.obj.TrTipoDocumento;
import modela.bd.obj.TrTipoEvol;
import modela.bd.obj.TrTipoParametro;
import modela.bd.obj.TrTransicion;
import modela.bd.obj.TrTransicionDefProcedimiento;
import modela.bd.obj.TrTransicionGr;
import modela.bd.obj.TrVariable;
import modela.conf.ModelaConf;
import modela.ui.piccolo.PCanvasModela;
import modela.ui.piccolo.nodes.PNodoGrafico;
import modela.ui.piccolo.nodes.PostItPNode;
import modela.ui.piccolo.nodes.TransicionPNode;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Esta clase lee un XML que contiene una definición de procedimiento de la aplicación
 * siguiendo las especificaciones de Sax. 
 */
public class LectorXMLDefProc extends DefaultHandler {

    // ayudas de uso interior
    protected Locator locator;                   // interface use to let SAX tell us where we are in an XML document.
    /**
     * endElement decrements it on each DEF_PROCEDIMIENTOS_R close and leaves reusable mode when it
     * falls below 1.
     */
    private int nGruposReutilizablesOpen;        // numero de grupos de elementos reutilizables actualmente abiertas
    // elementos modelados en las estructuras internas
    private TrTipoEvol tipoEvolActivo;           // TipoEvol activo que modela al DDP
    private TrTarea tareaActiva;                 // tarea activa que modela la tarea xml activa
    private TrTareaEnFase tEnFaseActiva;         // tarea en fase que se modela a partir de los atributos del XML
    protected TrMetafase metafaseActiva;         // metafase activa que modela la metafase leida en el XML
    protected TrFase faseActiva;                 // fase activa que modela la fase leida en el XML
    private TrPerfilUsuario perfilActivo;        // perfil activo que modela al perfil leido en el XML
    private TrParametro trParametroActivo;       // parametro activo leido del XML
    private TrBloque trBloqueActivo;             // bloque activo que modela el bloque leido en el XML
    private TrTipoDocumento tipoDocumentoActivo; // tipo de documento activo
    private TrVariable trVariableActiva;         // variable activa que se ha leido del XML
    private TrPlazoCompuestoDefProc plazoCompuestoActivo;
                                                 // plazo compuesto que se modela a partir de los atributos del XML y que se volcara en la
    // lista de plazos compuestos del tipo evol que se esta modelando activamente.

    // estructuras fundamentales del modelo
    private ArrayList listaRecorridoDDP = null;   // pila de graficos de DDP abiertos durante la lectura
    /**
     * While a definition is open this is the top of listaRecorridoDDP. It is null before the first
     * definition opens and after the last one closes.
     */
    protected DDPGrafico grafico;                // DDP de referencia para la carga
    private TrTransicion transicionActiva;       // transicion activa que modela la transicion del XML activa

    private TrTransicionDefProcedimiento transicionProcActiva; // guarda un elemento de la lista de transiciones del tipo evol activo
    private TrTareaEnFaseDefProcedimiento tareaFaseProcActiva; // guarda un elemento de la lista de tareas en fase del tipo evol activo

    // estructuras para leer los elementos de carga de los elementos graficos
    private boolean bFaseIDIni;                  // true si estamos a la espera de leer un FASE ID asociado a la transicion activa (lado Ini)
    private boolean bFaseIDFin;                  // true si estamos a la espera de leer un FASE ID asociado a la transicion activa (lado Fin)
    private boolean bTransicionIDIni;            // true si estamos a la espera de leer un TRANSICION ID asociado a la transicion activa (lado Ini)
    private boolean bTransicionIDFin;            // true si estamos a la espera de leer un TRANSICION ID asociado a la transicion activa (lado Fin)
    private PNodoGrafico pNodoActivoIni;         // nodo grafico de fase o transicion en un topologia de transicion (lado Ini)
    private PNodoGrafico pNodoActivoFin;         // nodo grafico de fase o transicion en un topologia de transicion (lado Fin)
    private TrTransicionGr transicionGrActivo;   // transicion grafica activa que se esta cargando desde el XML
    private PostItPNode postItActivo;            // postit activo que se esta cargando desde el XML 
    private PCanvasModela canvasReutilizable = null; // canvas activo para utilizar como receptaculo de proceso de de grupos de elementos reutilizables

    // otros
    protected long auxID = 0L;                   // Id superior encontrado en la carga del grafico desde XML, que se usara al despues cuando se asignen elementos
                                                             // nuevos para evitar solapamientos errores
    private boolean bProcesandoReutilizables = false; // Si la lexida actual esta procesando informacion de grupos de elementos reutilizables
    private String sistemaPrincipal = null;      // sistema principal leido en el encabezado del xml
    protected int nVersionTrewa = 0;             // 0 o 1 segun la version leida del xml
    protected boolean bProcesoFallido;           // Sera true si durante el proceso de lectura se detecta algún error o alerta
    private boolean bXMLValido = true;           // si el XML ha pasado la validacion, este flag estara activo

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
			// After a failed validation nothing is built, and the stack pops that would match
			// crearDefProc pushes are skipped as well.
			return;
		}

        if (qName.equals("DEF_PROCEDIMIENTOS_R")) {
            // Reusable groups may nest. Reusable mode ends only when the last open group closes,
            // so two open groups need two closing tags.
            nGruposReutilizablesOpen--;
            if (nGruposReutilizablesOpen < 1) bProcesandoReutilizables = false;
            return;
        }

        //-	Para el caso general de definiciones de procedimiento, marca el grafico como procesado y recupera el anterior.
        if (qName.equals("DEF_PROCEDIMIENTO") || qName.equals("DEF_PROCEDIMIENTO_MODELA")) {
             // Marked processed before popping, so a later reopening of the same diagram skips its
             // children.
             grafico.setProcesado(true);
             // Pops the graph pushed by crearDefProc. The graph below becomes active again, or
             // grafico becomes null when the outermost definition closes.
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

            grafico.setProcesado(true);
            listaRecorridoDDP.remove(listaRecorridoDDP.size()-1);
            if (listaRecorridoDDP.size()>0) {
                grafico = (DDPGrafico) listaRecorridoDDP.get(listaRecorridoDDP.size() - 1);
            } else {
                grafico = null;
            }
            // This ends reusable mode at once, without looking at nGruposReutilizablesOpen.
            bProcesandoReutilizables = false;
            return;
        }

        //-	Condicionante general, si el grafico ya esta procesado se ignoran los elementos hijos.
        if (grafico.isProcesado()) {
            return;
        }

        if (qName.equals("BLOQUE")) {
            // Null-id parameters are removed before the duplicate check so they take no part in
            // it. The block's duplicate control runs here at the closing tag, after its parameters
            // are read, not in crearBloque.
            try {
                //-	Elimina en el bloque todos los parametros que esten en ristra pero con id nulo.
                trBloqueActivo.eliminarParametrosNulos();

                //-	Comprueba la unicidad del bloque activo frente a la base de datos.
                controlDuplicidadBloque();

                trBloqueActivo = null;
            } catch (Exception ex) {
                ex.printStackTrace();
                // The original exception is printed and replaced by a SAXException naming the
                // section, which stops the parse. The other sections below follow the same rule.
                throw new SAXException("/BLOQUES:\nError durante el proceso de carga");
            }
            return;
        }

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

        if (qName.equals("TRANSICION")) {
            try {
                // Transitions are shared between diagrams by TRANID. The first occurrence is
                // stored with the current TIEVID as its reference; later ones reuse the stored
                // object and only add this TIEVID to its references.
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
                // The per-procedure transition is added with no duplicate check, unlike the
                // transition itself.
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
            // From here on, FASE ID values are no longer taken for the Ini side of the active
            // transition.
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

                    // Duplicates are looked up by X_ID converted to double.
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

        if (qName.equals("PLAZO_COMPUESTO")) {
            try {
                // If the DDP, its TrTipoEvol or its list of plazos is null, the plazo compuesto is
                // dropped without an error. An existing entry with the same XID is kept and the
                // new one is discarded.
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

        if (qName.equals("ORGANISMOS")) {
            // Called at the closing tag, after every child of ORGANISMOS has been read.
            asociarOrganismosPadre();
            return;
        }

        if (qName.equals("TRANSICION_GR")) {
            try {
                // Nothing is drawn when no transition drawing is active.
                if (transicionGrActivo == null) return;

                if (grafico.getCanvas()!=null) {
                    // An incoherent transition drawing is discarded and the graph is flagged
                    // incoherent, without failing the load. The check runs only when the graph has
                    // a canvas.
                    if (!grafico.getCanvas().isGrTransicionCoherente(transicionGrActivo,pNodoActivoIni,pNodoActivoFin)) {
                        System.out.println("- Gráfico de transición incoherente encontrado.");
                        transicionGrActivo = null;
                        grafico.setIncoherente(true);
                        return;
                    }
                }
                // Vertices are ordered before the node is built from them.
                transicionGrActivo.ordenarVertices();

                //CONSTRUCCION DEL OBJETO PTRANSICION
                TransicionPNode pNodoTr = new TransicionPNode(transicionGrActivo, getGrafico().getCanvas());
                pNodoTr.setPNodoGraficoFaseIni(pNodoActivoIni);
                pNodoTr.setPNodoGraficoFaseFin(pNodoActivoFin);
                // Both ends are set first because the notification goes to them.
                pNodoTr.notificarCreacionAExtremos();

                grafico.getCanvas().getLayer().addChild(pNodoTr);

                transicionGrActivo = null;
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new SAXException("/GRÁFICO DE TRANSICIÓN:\nError durante el proceso de carga");
            }
            return;
        }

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
     * Warnings do not stop the parse; they only flag the load as failed.
     */
    public void warning(SAXParseException e) throws SAXException {
        //Recoge las advertencias de SAX y marca el proceso como fallido.
        System.out.println("- [ Alerta ] " + e.getMessage());
        bProcesoFallido = true;
    }

    /**
     * Recoverable errors, such as validation errors, stop the parse. The new exception keeps the
     * parser's message but not its position.
     */
    public void error(SAXParseException e) throws SAXException {
        //Marca el proceso como fallido y detiene la lectura.
        System.out.println("- [ Error ] Durante la lectura del XML del DDP");
        bProcesoFallido = true;
        throw new SAXException(e.getMessage());
    }

    public void fatalError(SAXParseException e) throws SAXException {
        //Muestra la posicion del error, marca el proceso como fallido y detiene la lectura.
        System.out.println("- [ Error ] Durante la lectura del XML del DDP: ");
        // The position comes from the document locator, which must be set before parsing reaches
        // an error.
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
        String strId = "";
        String strVersion = "";
        String strOrganoId = "";
        String strOrganoCompetenteId = "";
        String strOrganoResuelveId = "";
        String strOrganoTramitaId = "";

        //Condicionantes de estructuración.
        if (grafico == null) return false;
        // An element with no attributes is rejected before anything is created or pushed.
        if (att.getLength() < 1) return false;

        //cada vez que se inicie el procesamiento de una definicion de procedimiento, se introduce al grafico que se ha abierto en la lista
        if (!bProcesandoReutilizables) {
             // The graph is pushed before any attribute is checked, and only the matching end tag
             // pops it. Each DEF_PROCEDIMIENTO element must therefore produce exactly one push and
             // one pop, even when this method returns false.
             listaRecorridoDDP.add(grafico);
        } else {
            //En caso de ser un elemento reutilizable, primero se busca si el diagrama ya fue cargado.
            grafico = localizarDiagramaEnLista(new BigDecimal(att.getValue("id")));

            if (grafico == null) {
                //creamos un canvas de carga para el grupo de reutilizables encontrado
                grafico = new DDPGrafico( ((DDPGrafico)listaRecorridoDDP.get(0)) );
                canvasReutilizable = new PCanvasModela();
                grafico.setCanvas(canvasReutilizable);
                canvasReutilizable.setDiagrama(grafico);

                //referencia este grafico desde el grafico de entrada (siempre el primero de la lista).
                ((DDPGrafico)listaRecorridoDDP.get(0)).addDDP(grafico);
             }
            listaRecorridoDDP.add( grafico );
        }
        tipoEvolActivo = new TrTipoEvol();

        //Informacion de tipo_evol asociado al grafico encontrado
        //idProcedimiento
        if (att.getValue("id") != null) {
            strId = att.getValue("id");
            tipoEvolActivo.setTIEVID(new BigDecimal(strId));
            // auxID keeps the largest id seen across every element type. Ids must be integers that
            // fit a long: "5.0" passes the BigDecimal above, but parseLong throws on it.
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
                            // Stored so that every later reusable definition takes this system.
                            sistemaPrincipal = new String(tipoEvolActivo.getSISTEMA());
                        }
                        else {
                            //Los reutilizables toman el sistema del grafico principal; si no se leyo, falla.
                            if (sistemaPrincipal==null) {
                                // The principal definition must be read before any reusable group,
                                // or the reusable definition is rejected. The "sistema" attribute
                                // must still be present even though its value is replaced.
                                return false;
                            }
                            tipoEvolActivo.setSISTEMA(sistemaPrincipal);
                        }
                        //version TREWA--------------------------------------------------------------------------
                        if (att.getValue("version") != null) {
                            strVersion = att.getValue("version");
                            // Dots become dashes and the dashes are then removed, so "1.0.0" gives
                            // 100 and selects format 1, while "0.9.5" gives 95 and format 0. Any
                            // part that is not a digit makes parseInt throw, and the exception
                            // leaves this method.
                            strVersion = strVersion.replace('.','-');
                            strVersion = strVersion.replaceAll("-", "");
                            int nVersionTmp = Integer.parseInt(strVersion);
                            //a partir de la version 1.0.0 se usa el formato 1.
                            if (nVersionTmp<100) nVersionTrewa=0;
                            if (nVersionTmp>=100) nVersionTrewa=1;
                        }
                        //ORGANO id ----------------------------------------------------------------------------
                        if (att.getValue("organo") != null) {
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
                        String sLogico="N";
                        if (att.getValue("informar") != null) {
                            sLogico = att.getValue("informar");
                        }
                        // An absent attribute counts as "N". Any other value keeps the initial
                        // false.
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
                        // A value other than "S" or "N" leaves bLogico as INFORMAR set it, so
                        // informar="S" with vigente="X" gives VIGENTE true.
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
                            // A closed graph ignores the editable attribute of the XML and takes
                            // the configured value instead.
                            grafico.setEditable( ModelaConf.getMarcarReutilizablesComoEditables() );
                        }
                        //en otro caso se toma el atributo del xml.
                        else if (att.getValue("editable") != null) {
                             // Values other than "S" or "N" leave the editable state as it was.
                             if (att.getValue("editable").equals("S")) {
                                 grafico.setEditable(true);
                             } else if (att.getValue("editable").equals("N")) {
                                 grafico.setEditable(false);
                             }
                        }
                        
                        //TIPO_EVOL asociado al contenedor DDP
                        DefProcGr defProc = new DefProcGr();
                        defProc.setTIPOEVOL(tipoEvolActivo);
                        // A graph that already has a DDP keeps it. For a repeated reusable
                        // diagram, the TrTipoEvol built here is not attached to it.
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

        ArrayList listaDDPsTratados = null;

        //en caso de ser nulo el listado de DDPs o no tener ninguno, sale con null
        listaDDPsTratados =  ((DDPGrafico)listaRecorridoDDP.get(0)).getListaDDPs();
        // Only the graphs registered in the entry graph at index 0 are searched, not the stack
        // itself.
        if (listaDDPsTratados==null) return null;
        if (listaDDPsTratados.size()<1) return null;

        for (int n=0; n < listaDDPsTratados.size(); n++) {
            // Ids are compared as long values, so any fractional part is ignored. Every registered
            // graph must have a DDP with a TrTipoEvol.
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

        // Each call replaces the active profile. The id, nombre and descripcion attributes are
        // required, and the duplicate check runs only when all three are present.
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

        // The id, nombre, descripcion and tipo attributes are required. The optional tamanio must
        // parse as a long, and the duplicate check runs only after tipo is read.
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

          // The id, nombre, descripcion and tipo attributes are required, and informar defaults to
          // "N". The duplicate check for blocks waits for the closing tag.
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

}
