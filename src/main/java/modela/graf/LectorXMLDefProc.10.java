package modela.graf;
import lordeno.bd.tpo.TpoPK;
import lordeno.util.GeneradorID;

import java.awt.Color;
import java.math.BigDecimal;

import modela.bd.obj.DefProcGr;
import modela.bd.obj.TrBloque;
import modela.bd.obj.TrBloquePermitido;
import modela.bd.obj.TrFase;
import modela.bd.obj.TrFaseGr;
import modela.bd.obj.TrMetafase;
import modela.bd.obj.TrMetafaseGr;
import modela.bd.obj.TrNodoGr;
import modela.bd.obj.TrParametro;
import modela.bd.obj.TrParametroEnCarga;
import modela.bd.obj.TrPerfilUsuario;
import modela.bd.obj.TrTarea;
import modela.bd.obj.TrTipoParrafo;
import modela.bd.obj.TrTipoParrafoEnCarga;
import modela.bd.obj.TrTransicion;
import modela.bd.obj.TrTransicionGr;
import modela.ui.piccolo.nodes.CreadorExtremoTransicion;
import modela.ui.piccolo.nodes.PNodoGrafico;
import modela.ui.piccolo.nodes.PostItPNode;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;


/**
 * SAX handler that rebuilds a process diagram into grafico. Each crear method reads one element's
 * attributes. It returns false when grafico, its canvas or a required attribute is missing.
 * Malformed numbers throw to the caller.
 */
public class LectorXMLDefProc extends DefaultHandler {


    protected DDPGrafico grafico;
    private final DefProcGr defProcActivo;
    private TrPerfilUsuario perfilActivo;
    private TrTransicionGr transicionGrActivo;
    private PNodoGrafico pNodoActivoIni;
    private PNodoGrafico pNodoActivoFin;
    private TrTipoParrafo tipoParrafoActivo;
    private TrParametro trParametroActivo;
    private TrBloque trBloqueActivo;
    private PostItPNode postItActivo;
    /**
     * Highest numeric id read so far from any element. It starts at 0, so a file whose ids are all
     * zero or negative leaves it at 0. Ids must be whole numbers in long range: "12.5" passes new
     * BigDecimal but Long.parseLong throws.
     */
    protected long auxID = 0l;

    public static int CONTROL_DUPLICIDAD_POR_ID = 1;
    public static int LECTURA_IMPORTACION_DES = 2;

    private int tipoControlDuplicidad = LectorXMLDefProc.CONTROL_DUPLICIDAD_POR_ID;
    private int tipoLectura = LectorXMLDefProc.LECTURA_DEFINICION_PROC;
    private boolean bActualizarEntidades = false;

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
            // auxID is raised as soon as the id is read, before the other attributes are checked,
            // so an element later rejected with false still counts toward it.
            if (auxID < Long.parseLong(strId)) {
                auxID = Long.parseLong(strId);
            }

            Color colorDeFondo = null;

            if (att.getValue("color_fondo") != null) {
                // Color(int) uses the low 24 bits as RGB and is fully opaque. For example,
                // 16711680 (0xFF0000) gives pure red, and any bits above 24 are ignored.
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

            String strIdAux = new String();
            strIdAux = att.getValue("metafase_id");
            // metafase_id must be present and numeric.
            BigDecimal buscarMetaID = new BigDecimal(strIdAux);

            // Only metafases already loaded into grafico can take graphic properties. An unknown
            // id returns false and metafaseGrAux is dropped.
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
     * Builds a phase endpoint node and adds it to the canvas layer. tipo, xizq, yarr, ancho and
     * alto are required; the two colors are optional.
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

            strId = att.getValue("fase_id");
            BigDecimal faseID = new BigDecimal(strId);

            faseGr.setTrFase((TrFase) grafico.getFasesInvolucradas().
                             obtenerDato(
                                     faseID));

            // Returns true even when fase_id matches no loaded phase or crearExtremo returns null;
            // in both cases nothing is drawn.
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

        // transicionGrActivo is replaced before any attribute check, so even a transition element
        // that returns false becomes the target of the vertex elements that follow it.
        transicionGrActivo = new TrTransicionGr();

        if (att.getValue("id") != null) {
            String strId = att.getValue("id");
            transicionGrActivo.setID(new BigDecimal(strId));
            if (auxID < Long.parseLong(strId)) {
                auxID = Long.parseLong(strId);
            }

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
                // Endpoints are looked up on the canvas by graphic id, so their endpoint elements
                // must already have been read. An unknown id leaves that end unset but does not
                // reject the transition.
                pNodoActivoIni = grafico.getCanvas().localizarGraficoFase(
                        extremoIniID);

                if (pNodoActivoIni != null) {
                    transicionGrActivo.setGraficoExtremoInicial(
                            pNodoActivoIni.
                            getTrFaseGrAsociada());
                }

                // Both extremotran_ini and extremotran_fin are required. The colors are read only
                // once both are present.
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

                    if (pNodoActivoFin != null) {
                        transicionGrActivo.setGraficoExtremoFinal(
                                pNodoActivoFin.
                                getTrFaseGrAsociada());
                    }

                    // The transition is not added to the canvas here. It stays in
                    // transicionGrActivo so that later crearNodoTransicion calls can add vertices
                    // to it.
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
        // Vertices attach to the last transition read; with none read yet, the element is
        // rejected.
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

            // A vertex is added only when id, x, y and orden are all present. orden is stored as
            // given, with no check for gaps or repeats.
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

        // The node is built on the canvas before any attribute is validated.
        postItActivo = new PostItPNode(grafico.getCanvas());

        if (att.getValue("id") != null) {
            String strId = att.getValue("id");
            postItActivo.getTrFaseGrAsociada().setID(new BigDecimal(strId));
            if (auxID < Long.parseLong(strId)) {
                auxID = Long.parseLong(strId);
            }

            // The post-it is linked to its node before the geometry is checked. A post-it later
            // rejected for a missing xizq, yarr, ancho or alto is therefore still attached. The
            // associated node is set even when the lookup returns null.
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
     * Merges perfilActivo into the profiles of grafico. In import mode the id is replaced first,
     * so the by-id lookup uses the newly generated id. By id: an existing profile replaces
     * perfilActivo and the incoming values are dropped. Otherwise: a matching profile is updated
     * only when bActualizarEntidades is set, and perfilActivo keeps the incoming object.
     */
    private void controlDuplicidadPerfil() {
        if (tipoLectura == LECTURA_IMPORTACION_DES) {
            perfilActivo.setX_PEUS(new BigDecimal(GeneradorID.getID()));
        }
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


    private void controlDuplicidadParametro() {
        TrParametroEnCarga
                parametroEnCarga = new
                                   TrParametroEnCarga();
        // idEnCarga keeps the id as read from the file, taken before import mode replaces it.
        // Every path adds exactly one EnCarga entry, and that entry points to the parameter
        // actually held in grafico.
        parametroEnCarga.setIdEnCarga(trParametroActivo.getPARAMID().getPkVal());
        if (tipoLectura == LECTURA_IMPORTACION_DES) {
            trParametroActivo.setPARAMID(new TpoPK(new BigDecimal(GeneradorID.
                    getID())));
        }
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
     * Blocks get no EnCarga record. Tasks are touched only in the non-id mode, and only when
     * grafico has a task collection. In that case a TrBloquePermitido task that copies the block's
     * name, description and task type is created when none exists.
     */
    protected void controlDuplicidadBloque() {
        if (tipoLectura == LECTURA_IMPORTACION_DES) {
            trBloqueActivo.setBloqueId(new TpoPK(new BigDecimal(GeneradorID.getID())));
        }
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
            // In this mode a match is found by content through existeElemento, not by id.
            // bActualizarEntidades decides whether the found block takes the incoming values.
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
                    bloqueEncontrado.setParametros(trBloqueActivo.getParametros());
                }

                if (grafico.getTareasInvolucradas()!=null){

                  // This probe carries only bloqueFin; it is used to find the task already tied to
                  // the matching block.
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
        // trBloqueActivo is always null after this method, including on the by-id path that has
        // just reassigned it, so callers must finish with the block before calling.
        trBloqueActivo =null;
    }

    protected void controlDuplicidadTipoParrafo() {
        TrTipoParrafoEnCarga tipoParrafoEnCarga = new TrTipoParrafoEnCarga();
        // The file's id is captured before import mode replaces it. As with parameters, every path
        // adds one EnCarga entry pointing to the paragraph type kept in grafico.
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

}
