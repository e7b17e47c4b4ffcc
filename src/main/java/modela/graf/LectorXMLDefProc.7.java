package modela.graf;

import lordeno.bd.ConjuntoDatos;
import java.math.BigDecimal;
import modela.bd.obj.TrAccion;
import modela.bd.obj.TrAccionTransicion;
import modela.bd.obj.TrAviso;
import modela.bd.obj.TrAvisoTransicion;
import modela.bd.obj.TrCondicion;
import modela.bd.obj.TrCondicionTransicion;
import modela.bd.obj.TrFase;
import modela.bd.obj.TrPerfilTareaFase;
import modela.bd.obj.TrPerfilUsuario;
import modela.bd.obj.TrTarea;
import modela.bd.obj.TrTareaEnFase;
import modela.bd.obj.TrTareaEnFaseDefProcedimiento;
import modela.bd.obj.TrTareaEnFaseEnCarga;
import modela.bd.obj.TrTipoActo;
import modela.bd.obj.TrTipoTarea;
import modela.bd.obj.TrTransicionDefProcedimiento;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds the procedure definition into grafico. Methods return false when a
 * required attribute or referenced object is missing. Malformed numbers throw
 * NumberFormatException from Long.parseLong, BigDecimal or Integer.
 */
public class LectorXMLDefProc extends DefaultHandler {
    /********************************************************************************/
    /* ATRIBUTOS                                                                    */
    /********************************************************************************/

    protected DDPGrafico grafico;
    /**
     * The wrapper of the last tarea en fase read. addPerfilTenFase attaches perfiles to it, so
     * perfil elements depend on the preceding crearTareaEnFase_v1 call.
     */
    private TrTareaEnFaseDefProcedimiento tareaFaseProcActiva;
    private TrTareaEnFase tEnFaseActiva;

    // Mayor id leido hasta el momento
    protected long auxID = 0L;

    // Contador para asignar ids unicos a las tareas en fase nuevas
    private long idTareaFaseUnico = 0L;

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

            // Set first so existeElemento below can compare against the tareas already in the
            // fase.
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
        // If no tipos de acto are loaded, actoadm_id is ignored and not even parsed. An unknown id
        // is ignored too.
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
        if (att.getValue("obligatoria") != null) {
            sObliga = att.getValue("obligatoria");
            String sSi = "S";
            String sNo = "N";

            // A value other than "S" or "N" leaves obligatoria false.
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
        if (att.getValue("tarea_id") != null) {
            tmpID = BigDecimal.valueOf(Long.parseLong(att.getValue("tarea_id")));

            TrTarea tareaObtenida = grafico.getTareasInvolucradasEnCarga()
                                           .obtenerTareaDeTareaEnCarga(tmpID);

            // An unknown tarea_id is accepted, and the tarea en fase is created without a tarea.
            if (tareaObtenida != null) {
                tEnFaseActiva.setTarea(tareaObtenida);
            }
        } else {
            return false;
        }

        // Obtiene la fase
        ConjuntoDatos TotalFases = grafico.getFasesInvolucradas();
        java.math.BigDecimal tmpIDFase = null;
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
        if (att.getValue("valida") != null) {
            sLogico = att.getValue("valida");
            String sSiValida = "S";
            String sNoValida = "N";

            // A value other than "S" or "N" leaves valida true.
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
        if (att.getValue("informar") != null) {
            sLogico = att.getValue("informar");
        }

        // A value other than "S" or "N" leaves bLogico as the "valida" result above. For example,
        // valida="N" with informar="X" gives informar false.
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
        if (att.getValue("tarea_llamante_id") != null) {
            idTemporal = BigDecimal.valueOf(Long.parseLong(att.getValue(
                        "tarea_llamante_id")));

            TrTarea tareaLlamanteObtenida = grafico.getTareasInvolucradasEnCarga()
                                                   .obtenerTareaDeTareaEnCarga(idTemporal);

            // Only tareas of type MANIPULAR_DATOS or OTROS are linked as caller. Others are
            // silently ignored.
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

        // If fase_id matches no fase, the tarea is attached to no fase, but it is still registered
        // en carga and the call returns true.
        if (tmpFase != null) {
            if (tmpFase.getConjuntoTareasEnFase()
                               .existeElemento(tEnFaseActiva, false) == null) {
                tmpFase.addTareaEnFase(tEnFaseActiva);
            } else {
                // The existing tarea replaces the new one, so the attributes just read are
                // dropped, and later perfiles attach to the existing one.
                tEnFaseActiva = (TrTareaEnFase) tmpFase.getConjuntoTareasEnFase()
                                                       .existeElemento(tEnFaseActiva,
                        false);
                bTareaEnFaseEncontrada = true;
            }

            tEnFaseActiva.setFase(tmpFase);
        }

        // CREAMOS LA TAREA ENFASE
        TrTareaEnFaseEnCarga tareaEnFaseEnCarga = new TrTareaEnFaseEnCarga();
        // The id from the XML is kept here, not the final one, so later elements can find this
        // tarea en fase by its id in the file.
        tareaEnFaseEnCarga.setIdEnCarga(new BigDecimal(att.getValue("id")));
        grafico.getTareasEnFaseInvolucradasEnCarga().add(tareaEnFaseEnCarga);
        // This must run after tEnFaseActiva is final (new or reused), because the procedure
        // wrapper captures whatever object the field holds now.
        crearTareaFaseProcedimiento();
        tareaEnFaseEnCarga.setTareaEnFaseDefProc(this.tareaFaseProcActiva);

        // The object found or added in the fase was indexed under the XML id and now gets a
        // sequential id instead: the first new tarea gets 1, the second 2, and so on. A reused
        // tarea keeps the id it already had. The XML id survives only in tareaEnFaseEnCarga.
        if (!bTareaEnFaseEncontrada) {
            idTareaFaseUnico++;
            tEnFaseActiva.setX_ID(new BigDecimal(String.valueOf(
                        idTareaFaseUnico)));
        }

        return true;
    }

    /**
     * Wraps the current tEnFaseActiva, so it has to be called after that field is set.
     */
    public void crearTareaFaseProcedimiento() {
        tareaFaseProcActiva = new TrTareaEnFaseDefProcedimiento();
        tareaFaseProcActiva.setTareaEnFase(tEnFaseActiva);
    }

    // A?ade un permiso a una tarea en fase y perfil determinada
    public boolean addPerfilTenFase(Attributes att) throws Exception {
        if (this.grafico == null) {
            return false;
        } //comprueba que el grafico exista

        if (att.getLength() < 1) {
            return false;
        } //comprueba que el atributo tenga algo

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

            // Without a perfiles collection the perfil is not validated, and the permiso is stored
            // with no perfil.
            if (grafico.getPerfilesUsuarioInvolucrados() != null) {
                TrPerfilUsuario perfilT = (TrPerfilUsuario) grafico.getPerfilesUsuarioInvolucrados()
                                                                   .obtenerDato(idPerfilT);

                if (perfilT == null) {
                    return false;
                }

                // When the perfil is already present, PERFIL stays unset on this new object, and
                // existePerfilEnTareaFase decides whether it is still added.
                if (tareaFaseProcActiva.getConjuntoPerfilesTareaFase()
                                               .obtenerDato(idPerfilT) == null) {
                    perfilTarea.setPERFIL(perfilT);
                }
            }

            if (att.getValue("permiso") != null) {
                perfilTarea.setPERMISO(att.getValue("permiso"));
            }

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
            sLogico = att.getValue("obligatoria");

            // A value other than "S" or "N" keeps the initial true.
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

            // The condicion must exist in grafico before the transicion link is attempted. auxID
            // is raised only after that lookup succeeds.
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

        // Linking to the transicion is the last step, so a rejected element never reaches the
        // transicion.
        if (!addCondicionTransicionToTransicion(condicionTransicionActiva,
                    new BigDecimal(strTransicionId))) {
            return false;
        }

        return true;
    }

    /**
     * Returns true without assigning a condicion when grafico has no condiciones collection.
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
     * Returns true without adding anything when grafico has no transiciones collection.
     * Duplicates, as judged by existeCondicionEnTransicion, are not added twice.
     */
    public boolean addCondicionTransicionToTransicion(
        TrCondicionTransicion condicionTransicion, BigDecimal objID) {
        if (condicionTransicion == null) {
            return false;
        }

        if (grafico.getTransicionesDelProcInvolucradas() != null) {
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

        if (!addAccionTransicionToTransicion(accionTransicionActiva,
                    new BigDecimal(strTransicionId))) {
            return false;
        }

        return true;
    }

    /**
     * Returns true without assigning an accion when grafico has no acciones collection.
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
     * Same contract as addCondicionTransicionToTransicion: true without change when there are no
     * transiciones, and no duplicate add.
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
            avisoTransicionActivo.setComprobar(att.getValue("comprobar"));
        } else {
            return false;
        }

        //Obtiene si el aviso es o no valido
        if (att.getValue("valida") != null) {
            sLogico = att.getValue("valida");

            // A value other than "S" or "N" keeps the initial true.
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
            return false;
        }

        return true;
    }

    /**
     * Returns true without assigning an aviso when grafico has no avisos collection.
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
}
