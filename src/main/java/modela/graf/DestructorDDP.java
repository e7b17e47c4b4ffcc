/*
 * Removes selected entities from a process-definition graph held in a DDPGrafico, but only
 * entities that no other element of the graph still points to. Each public eliminar method takes
 * an Object array of one entity type and casts every element. It asks the private
 * entidadRelacionada whether that entity is still referenced, and if not, removes it from the
 * matching collection and counts it. entidadRelacionada dispatches on the runtime type with
 * instanceof and scans either the current graph's own lists or, for a few types, every graph in
 * the parent-and-children family. Each check reads lists that other eliminar methods remove from,
 * so the order of calls decides what can go: for example, a document type named by a task stays
 * until that task has left getTareasInvolucradas().
 */
package modela.graf;

import java.util.ArrayList;

import modela.bd.obj.TrAccion;
import modela.bd.obj.TrAccionTareaFase;
import modela.bd.obj.TrAccionTransicion;
import modela.bd.obj.TrAviso;
import modela.bd.obj.TrAvisoTareaFase;
import modela.bd.obj.TrAvisoTransicion;
import modela.bd.obj.TrBloque;
import modela.bd.obj.TrBloquePermitido;
import modela.bd.obj.TrCondicion;
import modela.bd.obj.TrCondicionTareaFase;
import modela.bd.obj.TrCondicionTransicion;
import modela.bd.obj.TrDocumentoPermitido;
import modela.bd.obj.TrFase;
import modela.bd.obj.TrIndicacionFicha;
import modela.bd.obj.TrMetafase;
import modela.bd.obj.TrNormativa;
import modela.bd.obj.TrOrganismoProc;
import modela.bd.obj.TrParametro;
import modela.bd.obj.TrParrafoTipDoc;
import modela.bd.obj.TrPerfilTareaFase;
import modela.bd.obj.TrPerfilTransEvol;
import modela.bd.obj.TrPerfilUsuario;
import modela.bd.obj.TrPlantilla;
import modela.bd.obj.TrPlantillaProcedimiento;
import modela.bd.obj.TrPlazoCompuestoDefProc;
import modela.bd.obj.TrTarea;
import modela.bd.obj.TrTareaEnFase;
import modela.bd.obj.TrTareaEnFaseDefProcedimiento;
import modela.bd.obj.TrTipoActo;
import modela.bd.obj.TrTipoDocumento;
import modela.bd.obj.TrTipoIndicacionFicha;
import modela.bd.obj.TrTipoParrafo;
import modela.bd.obj.TrTransicion;
import modela.bd.obj.TrTransicionDefProcedimiento;
import modela.bd.obj.TrVariable;

/**
 * Holds one target graph and offers one removal method per entity type. All of them share the same
 * guard, loop and count shape. They differ only in the cast, the collection removed from and, in a
 * few methods, an extra step such as clearing the active metafase or null-checking the target
 * list.
 */
public class DestructorDDP {
    /**
     * The graph that every eliminar method works on and the starting point of every reference
     * check. When it is null, every eliminar method returns 0 without touching its input.
     */
    DDPGrafico ddp = null;


    /**
     * Starts from a new DDPGrafico, so ddp is non-null until setDDP or the other constructor
     * supplies null.
     */
    public DestructorDDP(){
        ddp = new DDPGrafico();
    }
    /**
     * Works directly on the given graph object, so removals made through this instance change the
     * caller's DDPGrafico. Passing null makes every eliminar method return 0.
     */
    public DestructorDDP(DDPGrafico pDDP) {
        ddp = pDDP;
    }


    /**
     * Swaps the target graph. Later checks and removals use the new one, including its parent and
     * its list of graphs.
     */
    public void setDDP(DDPGrafico paramDDP){
        ddp = paramDDP;
    }
    public DDPGrafico getDDP(){
        return ddp;
    }

    /**
     * Removes each metafase that no phase of the graph still uses and returns how many passed the
     * check. Example: phases point to metafases with METAID 5 and 7, and the array holds metafases
     * 5 and 9. Metafase 5 is kept, 9 is removed, and the result is 1. If 9 was the active
     * metafase, the graph is first left with no active metafase.
     */
    public int eliminarMetafases(Object[] arrMetafases){
        // A null graph, a null array and an empty array all give 0. A result of 0 therefore does
        // not tell these cases apart from an array whose entities are all still referenced.
        if (ddp == null){
            return 0;
        }
        if (arrMetafases == null){
            return 0;
        }
        if (arrMetafases.length < 1){
            return 0;
        }
        int nObjetosEliminados = 0;
        TrMetafase metafaseAux = null;
        // Read once before the loop, so the comparison below uses the metafase that was active on
        // entry, even after an earlier element has cleared it.
        TrMetafase metafaseActivaDDP = ddp.obtenerMetafaseActiva();
        for (int n = 0; n < arrMetafases.length; n++) {
            // Every element must be a TrMetafase. Anything else raises ClassCastException, which
            // ends the loop with the earlier removals already done; the same holds for the cast in
            // every eliminar method.
            metafaseAux = (TrMetafase)arrMetafases[n];
            // Only entities with no remaining reference are touched. Referenced ones stay in the
            // list and are not counted.
            if (!entidadRelacionada(metafaseAux)){
                // Matched by METAID value rather than by reference, so an equal-ID copy of the
                // active metafase also clears it. Clearing comes before removal so that the active
                // metafase is not left pointing at one just taken out.
                if (metafaseActivaDDP != null && metafaseActivaDDP.getMETAID().longValue() == metafaseAux.getMETAID().longValue()){
                    ddp.establecerMetafaseActiva(null);
                }
                ddp.getMetafasesInvolucradas().remove(metafaseAux);
                // The count is taken whether or not remove() found the element in the list, so it
                // counts elements that passed the check, not confirmed removals.
                nObjetosEliminados++;
            }
        }
        return nObjetosEliminados;
    }

    /**
     * Removes act types that neither a transition nor a variable of this graph refers to. Example:
     * with three act types, one of them used by a transition's getTipoActo(), two are removed and
     * the result is 2.
     */
    public int eliminarTiposActo(Object[] arrTiposActo){
        if (ddp == null){
            return 0;
        }
        if (arrTiposActo == null){
            return 0;
        }
        if (arrTiposActo.length < 1){
            return 0;
        }
        int nObjectosEliminados = 0;
        TrTipoActo tipoActoAux = null;
        for (int n = 0; n < arrTiposActo.length; n++) {
            tipoActoAux = (TrTipoActo)arrTiposActo[n];
            if (!entidadRelacionada(tipoActoAux)){
                ddp.getTiposActoInvolucrados().remove(tipoActoAux);
                nObjectosEliminados++;
            }
        }
        return nObjectosEliminados;
    }


    /**
     * Removes tasks that no task-in-phase of any phase in this graph points to. Calling
     * eliminarTareasEnFase first lets tasks that were referenced only by the removed task-in-phase
     * entries become removable.
     */
    public int eliminarTareas(Object[] arrTareas){
        if (ddp == null){
            return 0;
        }
        if (arrTareas == null){
            return 0;
        }
        if (arrTareas.length < 1){
            return 0;
        }
        int nObjectosEliminados = 0;
        TrTarea tareaAux = null;
        for (int n = 0; n < arrTareas.length; n++) {
            tareaAux = (TrTarea)arrTareas[n];
            // Checked against the phases' task sets, which eliminarTareasEnFase shrinks.
            if (!entidadRelacionada(tareaAux)){
                ddp.getTareasInvolucradas().remove(tareaAux);
                nObjectosEliminados++;
            }
        }
        return nObjectosEliminados;
    }


    /**
     * Removes document types that no permitted-document task of this graph names. The check reads
     * getTareasInvolucradas(), so the result depends on which tasks are still present there.
     */
    public int eliminarTiposDocumento(Object[] arrTiposDoc){
        if (ddp == null){
            return 0;
        }
        if (arrTiposDoc == null){
            return 0;
        }
        if (arrTiposDoc.length < 1){
            return 0;
        }
        int nObjectosEliminados = 0;
        TrTipoDocumento tipoDocAux = null;
        for (int n = 0; n < arrTiposDoc.length; n++) {
            tipoDocAux = (TrTipoDocumento)arrTiposDoc[n];
            if (!entidadRelacionada(tipoDocAux)){
                ddp.getTipoDocumentosInvolucrados().remove(tipoDocAux);
                nObjectosEliminados++;
            }
        }
        return nObjectosEliminados;
    }


    /**
     * Removes blocks that no permitted-block task of this graph uses as its end block
     * (getBloqueFin()).
     */
    public int eliminarBloques(Object[] arrBloques){
        if (ddp == null){
            return 0;
        }
        if (arrBloques == null){
            return 0;
        }
        if (arrBloques.length < 1){
            return 0;
        }
        int nObjectosEliminados = 0;
        TrBloque bloqueAux = null;
        for (int n = 0; n < arrBloques.length; n++) {
            bloqueAux = (TrBloque)arrBloques[n];
            if (!entidadRelacionada(bloqueAux)){
                ddp.getBloquesInvolucrados().remove(bloqueAux);
                nObjectosEliminados++;
            }
        }
        return nObjectosEliminados;
    }


    /**
     * Removes task-in-phase entries that no task-in-phase definition in any graph of the family
     * references. Unlike the other methods, it takes each entry out of its own phase's task set
     * rather than out of a graph-level list.
     */
    public int eliminarTareasEnFase(Object[] arrTareasEnFase){
        if (ddp == null){
            return 0;
        }
        if (arrTareasEnFase == null){
            return 0;
        }
        if (arrTareasEnFase.length < 1){
            return 0;
        }
        int nObjectosEliminados = 0;
        TrTareaEnFase tareaEnFaseAux = null;
        for (int n = 0; n < arrTareasEnFase.length; n++) {
            tareaEnFaseAux = (TrTareaEnFase)arrTareasEnFase[n];
            if (!entidadRelacionada(tareaEnFaseAux)){
                // The removal is skipped when the entry has no phase, the phase has no task set,
                // or the set is empty. The tests run left to right, so each getter runs only on a
                // non-null result.
                if (tareaEnFaseAux.getFase() != null &&
                    tareaEnFaseAux.getFase().getConjuntoTareasEnFase() != null &&
                    tareaEnFaseAux.getFase().getConjuntoTareasEnFase().getListaDatos() != null &&
                    tareaEnFaseAux.getFase().getConjuntoTareasEnFase().getListaDatos().size() > 0){

                    tareaEnFaseAux.getFase().getConjuntoTareasEnFase().remove(tareaEnFaseAux);
                }
                // Counted even when the removal above was skipped, so the result can exceed the
                // number of entries actually taken out of phases.
                nObjectosEliminados++;
            }
        }
        return nObjectosEliminados;
    }


    /**
     * Removes task-in-phase definitions. entidadRelacionada has a branch that answers false for
     * this type without any scan, so these elements pass the check. Removing definitions is what
     * frees the actions, conditions, avisos, profiles and task-in-phase entries that only they
     * referenced.
     */
    public int eliminarTareasEnFaseDefProc(Object[] arrTareasEnFaseDefProc){
        if (ddp == null){
            return 0;
        }
        if (arrTareasEnFaseDefProc == null){
            return 0;
        }
        if (arrTareasEnFaseDefProc.length < 1){
            return 0;
        }
        int nObjectosEliminados = 0;
        TrTareaEnFaseDefProcedimiento tareaEnFaseDefProcAux = null;
        for (int n = 0; n < arrTareasEnFaseDefProc.length; n++) {
            tareaEnFaseDefProcAux = (TrTareaEnFaseDefProcedimiento)arrTareasEnFaseDefProc[n];
            if (!entidadRelacionada(tareaEnFaseDefProcAux)){
                // The target list is null-checked here. When it is null, the element is still
                // counted.
                if (ddp.getTareaFaseDefProcInvolucradas()!= null){
                    ddp.getTareaFaseDefProcInvolucradas().remove(tareaEnFaseDefProcAux);
                }
                nObjectosEliminados++;
            }
        }
        return nObjectosEliminados;
    }


    /**
     * Removes actions that no transition definition and no task-in-phase definition, in any graph
     * of the family, still lists; actions are compared by XID.
     */
    public int eliminarAcciones(Object[] arrAcciones){
        if (ddp == null){
            return 0;
        }
        if (arrAcciones == null){
            return 0;
        }
        if (arrAcciones.length < 1){
            return 0;
        }
        int nObjectosEliminados = 0;
        TrAccion accionAux = null;
        for (int n = 0; n < arrAcciones.length; n++) {
            accionAux = (TrAccion)arrAcciones[n];
            // The lookup spans the whole graph family, so a reference held in a sibling graph
            // keeps the action here.
            if (!entidadRelacionada(accionAux)){
                ddp.getAccionesInvolucradas().remove(accionAux);
                nObjectosEliminados++;
            }
        }
        return nObjectosEliminados;
    }


    /**
     * Applies the same rule as for actions to conditions, through the condition sets of both kinds
     * of definition.
     */
    public int eliminarCondiciones(Object[] arrCondiciones){
        if (ddp == null){
            return 0;
        }
        if (arrCondiciones == null){
            return 0;
        }
        if (arrCondiciones.length < 1){
            return 0;
        }
        int nObjectosEliminados = 0;
        TrCondicion condicionAux = null;
        for (int n = 0; n < arrCondiciones.length; n++) {
            condicionAux = (TrCondicion)arrCondiciones[n];
            if (!entidadRelacionada(condicionAux)){
                ddp.getCondicionesInvolucradas().remove(condicionAux);
                nObjectosEliminados++;
            }
        }
        return nObjectosEliminados;
    }


    /**
     * Applies the same rule to avisos, through the aviso sets of transition and task-in-phase
     * definitions.
     */
    public int eliminarAvisos(Object[] arrAvisos){
        if (ddp == null){
            return 0;
        }
        if (arrAvisos == null){
            return 0;
        }
        if (arrAvisos.length < 1){
            return 0;
        }
        int nObjectosEliminados = 0;
        TrAviso avisoAux = null;
        for (int n = 0; n < arrAvisos.length; n++) {
            avisoAux = (TrAviso)arrAvisos[n];
            if (!entidadRelacionada(avisoAux)){
                ddp.getAvisosInvolucrados().remove(avisoAux);
                nObjectosEliminados++;
            }
        }
        return nObjectosEliminados;
    }


    /**
     * Removes paragraph types that no paragraph of a document type in this graph uses. Removing
     * document types first frees the paragraph types they held.
     */
    public int eliminarTiposParrafo(Object[] arrTiposParrafo){
        if (ddp == null){
            return 0;
        }
        if (arrTiposParrafo == null){
            return 0;
        }
        if (arrTiposParrafo.length < 1){
            return 0;
        }
        int nObjectosEliminados = 0;
        TrTipoParrafo tipoParrafoAux = null;
        for (int n = 0; n < arrTiposParrafo.length; n++) {
            tipoParrafoAux = (TrTipoParrafo)arrTiposParrafo[n];
            if (!entidadRelacionada(tipoParrafoAux)){
                ddp.getTipoParrafosInvolucrados().remove(tipoParrafoAux);
                nObjectosEliminados++;
            }
        }
        return nObjectosEliminados;
    }


    /**
     * Removes variables that no document type of this graph lists. Variables also feed the
     * act-type and parameter checks, so removing them first can free those entities.
     */
    public int eliminarVariables(Object[] arrVariables){
        if (ddp == null){
            return 0;
        }
        if (arrVariables == null){
            return 0;
        }
        if (arrVariables.length < 1){
            return 0;
        }
        int nObjectosEliminados = 0;
        TrVariable variableAux = null;
        for (int n = 0; n < arrVariables.length; n++) {
            variableAux = (TrVariable)arrVariables[n];
            if (!entidadRelacionada(variableAux)){
                ddp.getVariablesInvolucradas().remove(variableAux);
                nObjectosEliminados++;
            }
        }
        return nObjectosEliminados;
    }


    /**
     * Removes templates that no document type of this graph has as its template.
     */
    public int eliminarPlantillas(Object[] arrPlantillas){
        if (ddp == null){
            return 0;
        }
        if (arrPlantillas == null){
            return 0;
        }
        if (arrPlantillas.length < 1){
            return 0;
        }
        int nObjectosEliminados = 0;
        TrPlantilla plantillaAux = null;
        for (int n = 0; n < arrPlantillas.length; n++) {
            plantillaAux = (TrPlantilla)arrPlantillas[n];
            if (!entidadRelacionada(plantillaAux)){
                ddp.getPlantillasInvolucradas().remove(plantillaAux);
                nObjectosEliminados++;
            }
        }
        return nObjectosEliminados;
    }


    /**
     * Removes procedure templates. entidadRelacionada has no branch of its own for
     * TrPlantillaProcedimiento. Unless the element is an instance of one of the types tested
     * there, it falls through to the final false and is removed.
     */
    public int eliminarPlantillasProc(Object[] arrPlantillas){
        if (ddp == null){
            return 0;
        }
        if (arrPlantillas == null){
            return 0;
        }
        if (arrPlantillas.length < 1){
            return 0;
        }
        int nObjectosEliminados = 0;
        TrPlantillaProcedimiento plantillaAux = null;
        for (int n = 0; n < arrPlantillas.length; n++) {
            plantillaAux = (TrPlantillaProcedimiento)arrPlantillas[n];
            if (!entidadRelacionada(plantillaAux)){
                // The procedure-level lists sit on the TIPOEVOL object reached through getDDP(),
                // not on the graph itself. Both getters are called for each element removed.
                ddp.getDDP().getTIPOEVOL().getPlantillasProcInvolucradas().remove(plantillaAux);
                nObjectosEliminados++;
            }
        }
        return nObjectosEliminados;
    }


    /**
     * Removes ficha indications under the same fall-through rule as procedure templates. Removing
     * them is what lets eliminarTiposIndicacion drop indication types that only these fichas used.
     */
    public int eliminarFichaProcedimiento(Object[] arrFichas){
        if (ddp == null){
            return 0;
        }
        if (arrFichas == null){
            return 0;
        }
        if (arrFichas.length < 1){
            return 0;
        }
        int nObjectosEliminados = 0;
        TrIndicacionFicha fichaAux = null;
        for (int n = 0; n < arrFichas.length; n++) {
            fichaAux = (TrIndicacionFicha)arrFichas[n];
            if (!entidadRelacionada(fichaAux)){
                // Goes to the same TIPOEVOL ficha list that the indication-type check scans in
                // each graph of the family.
                ddp.getDDP().getTIPOEVOL().getFichaProcedimientoInvolucradas().remove(fichaAux);
                nObjectosEliminados++;
            }
        }
        return nObjectosEliminados;
    }


    /**
     * Removes ficha indication types that no ficha indication in the graph family uses.
     */
    public int eliminarTiposIndicacion(Object[] arrTiposIndicacion){
        if (ddp == null){
            return 0;
        }
        if (arrTiposIndicacion == null){
            return 0;
        }
        if (arrTiposIndicacion.length < 1){
            return 0;
        }
        int nObjectosEliminados = 0;
        TrTipoIndicacionFicha tipoIndicacionAux = null;
        for (int n = 0; n < arrTiposIndicacion.length; n++) {
            tipoIndicacionAux = (TrTipoIndicacionFicha)arrTiposIndicacion[n];
            if (!entidadRelacionada(tipoIndicacionAux)){
                // Blocked by the ficha indications (TrIndicacionFicha) of any searched graph.
                ddp.getTiposIndicacionInvolucrados().remove(tipoIndicacionAux);
                nObjectosEliminados++;
            }
        }
        return nObjectosEliminados;
    }


    /**
     * Removes procedure organisms. entidadRelacionada has no branch for TrOrganismoProc, so an
     * element reaches the final false unless an earlier instanceof test matches it.
     */
    public int eliminarOrganismoProcedimiento(Object[] arrOrganismosProc){
        if (ddp == null){
            return 0;
        }
        if (arrOrganismosProc == null){
            return 0;
        }
        if (arrOrganismosProc.length < 1){
            return 0;
        }
        int nObjectosEliminados = 0;
        TrOrganismoProc orgaAux = null;
        for (int n = 0; n < arrOrganismosProc.length; n++) {
            orgaAux = (TrOrganismoProc)arrOrganismosProc[n];
            if (!entidadRelacionada(orgaAux)){
                ddp.getDDP().getTIPOEVOL().getOrganismosProcedimientoInvolucrados().remove(orgaAux);
                nObjectosEliminados++;
            }
        }
        return nObjectosEliminados;
    }


    /**
     * Removes compound deadlines. entidadRelacionada has an explicit false branch for this type,
     * so an element that reaches it is removed and counted.
     */
    public int eliminarPlazoCompuesto(Object[] arrPlazos){
        if (ddp == null){
            return 0;
        }
        if (arrPlazos == null){
            return 0;
        }
        if (arrPlazos.length < 1){
            return 0;
        }
        int nObjectosEliminados = 0;
        TrPlazoCompuestoDefProc plazoAux = null;
        for (int n = 0; n < arrPlazos.length; n++) {
            plazoAux = (TrPlazoCompuestoDefProc)arrPlazos[n];
            if (!entidadRelacionada(plazoAux)){
                ddp.getDDP().getTIPOEVOL().getPlazosCompuestosProcedimiento().remove(plazoAux);
                nObjectosEliminados++;
            }
        }
        return nObjectosEliminados;
    }


    /**
     * Removes procedure regulations, which also meet an explicit false branch in
     * entidadRelacionada.
     */
    public int eliminarNormativasProcedimiento(Object[] arrNormativasProc){
        if (ddp == null){
            return 0;
        }
        if (arrNormativasProc == null){
            return 0;
        }
        if (arrNormativasProc.length < 1){
            return 0;
        }
        int nObjectosEliminados = 0;
        TrNormativa normativaAux = null;
        for (int n = 0; n < arrNormativasProc.length; n++) {
            normativaAux = (TrNormativa)arrNormativasProc[n];
            if (!entidadRelacionada(normativaAux)){
                ddp.getDDP().getTIPOEVOL().getNormativasProcedimiento().remove(normativaAux);
                nObjectosEliminados++;
            }
        }
        return nObjectosEliminados;
    }


    /**
     * Removes parameters that no variable and no block of this graph lists; parameters are
     * compared by the key value inside PARAMID.
     */
    public int eliminarParametros(Object[] arrParametros){
        if (ddp == null){
            return 0;
        }
        if (arrParametros == null){
            return 0;
        }
        if (arrParametros.length < 1){
            return 0;
        }
        int nObjectosEliminados = 0;
        TrParametro parametroAux = null;
        for (int n = 0; n < arrParametros.length; n++) {
            parametroAux = (TrParametro)arrParametros[n];
            if (!entidadRelacionada(parametroAux)){
                ddp.getParametrosInvolucrados().remove(parametroAux);
                nObjectosEliminados++;
            }
        }
        return nObjectosEliminados;
    }


    /**
     * Removes user profiles that no transition definition or task-in-phase definition, in any
     * graph of the family, grants; profiles are compared by X_PEUS.
     */
    public int eliminarPerfilesU(Object[] arrPerfilesU){
        if (ddp == null){
            return 0;
        }
        if (arrPerfilesU == null){
            return 0;
        }
        if (arrPerfilesU.length < 1){
            return 0;
        }
        int nObjectosEliminados = 0;
        TrPerfilUsuario perfilAux = null;
        for (int n = 0; n < arrPerfilesU.length; n++) {
            perfilAux = (TrPerfilUsuario)arrPerfilesU[n];
            if (!entidadRelacionada(perfilAux)){
                ddp.getPerfilesUsuarioInvolucrados().remove(perfilAux);
                nObjectosEliminados++;
            }
        }
        return nObjectosEliminados;
    }


    /**
     * Answers whether removing entidad would leave a reference behind. It tests the runtime type
     * against each entity type in turn and returns from the first matching branch. A type with no
     * branch, or a null entidad (instanceof is false for null), reaches the final false. Inside a
     * branch, a missing or empty collection counts as no reference. A null ID on either side of a
     * comparison throws NullPointerException when longValue() is called.
     */
    private boolean entidadRelacionada(Object entidad){
        // Graph family searched by the branches that look beyond the current graph. It is built on
        // every call, although most branches read only ddp.
        ArrayList listaGraficos = new ArrayList();
        DDPGrafico graficoAux = null;

        // A top-level graph searches itself plus its own getListaDDPs(). A child graph searches
        // its parent plus the parent's list instead. Example: if ddp has parent P and P's list
        // holds A and B, the family is P, A and B, and ddp itself is searched only if it is one of
        // those entries.
        if (ddp.getDDPPadre() == null){
            listaGraficos.add(ddp);
            for (int c = 0; c < ddp.getListaDDPs().size(); c++) {
                listaGraficos.add(ddp.getListaDDPs().get(c));
            }
        }else{
            listaGraficos.add(ddp.getDDPPadre());
            for (int c = 0; c < ddp.getDDPPadre().getListaDDPs().size(); c++) {
                listaGraficos.add(ddp.getDDPPadre().getListaDDPs().get(c));
            }
        }
        // A metafase is in use while any phase of this graph has it as its METAFASE. Only the
        // current graph's phases are read.
        if (entidad instanceof TrMetafase){
            TrMetafase metaAux = (TrMetafase)entidad;
            // A missing phase list, missing data or zero phases means nothing can refer to the
            // metafase.
            if (ddp.getFasesInvolucradas() == null){
                return false;
            }
            if (ddp.getFasesInvolucradas().getListaDatos() == null){
                return false;
            }
            if (ddp.getFasesInvolucradas().getListaDatos().size() < 1){
                return false;
            }
            TrFase faseAux = null;
            ArrayList arrFases = ddp.getFasesInvolucradas().getListaDatos();
            for (int n = 0; n < arrFases.size(); n++) {
                faseAux = (TrFase)arrFases.get(n);
                if (faseAux.getMETAFASE() != null){
                    // IDs are compared as long values, so distinct ID objects holding the same
                    // number count as a match. The other branches compare their keys the same way.
                    if (faseAux.getMETAFASE().getMETAID().longValue() == metaAux.getMETAID().longValue()){
                        return true;
                    }
                }
            }
            return false;
        }

        // An act type is in use while a transition or a variable of this graph carries it; act
        // types are compared by TIPOID.
        if (entidad instanceof TrTipoActo){
            TrTipoActo tipoAux = (TrTipoActo)entidad;
            // A missing or empty transition list only skips the first scan, so variables are still
            // checked afterwards.
            boolean validarTransiciones = true;

            if (ddp.getTransicionesInvolucradas() == null){
                validarTransiciones = false;
            }else if (ddp.getTransicionesInvolucradas().getListaDatos() == null){
                validarTransiciones = false;
            }else if (ddp.getTransicionesInvolucradas().getListaDatos().size() < 1){
                validarTransiciones = false;
            }
            if (validarTransiciones){
                TrTransicion transiAux = null;
                ArrayList arrTransi = ddp.getTransicionesInvolucradas().getListaDatos();
                for (int n = 0; n < arrTransi.size(); n++) {
                    transiAux = (TrTransicion)arrTransi.get(n);
                    if (transiAux.getTipoActo() != null){
                        if (transiAux.getTipoActo().getTIPOID().longValue() == tipoAux.getTIPOID().longValue()){
                            return true;
                        }
                    }
                }
            }

            // Reached when no transition matched. From here, an absent or empty variable list
            // means the act type is free.
            if (ddp.getVariablesInvolucradas() == null){
                return false;
            }
            if (ddp.getVariablesInvolucradas().getListaDatos() == null){
                return false;
            }
            if (ddp.getVariablesInvolucradas().getListaDatos().size() < 1){
                return false;
            }
            TrVariable variableAux = null;
            ArrayList arrVariables = ddp.getVariablesInvolucradas().getListaDatos();
            for (int n = 0; n < arrVariables.size(); n++) {
                variableAux = (TrVariable)arrVariables.get(n);
                if (variableAux.getTipoActo() != null){
                    if (variableAux.getTipoActo().getTIPOID().longValue() == tipoAux.getTIPOID().longValue()){
                        return true;
                    }
                }
            }

            return false;
        }

        // A task is in use while any task-in-phase of any phase in this graph points to it; tasks
        // are compared by ID_TAREA.
        if (entidad instanceof TrTarea){
            TrTarea tareaAux = (TrTarea)entidad;
            if (ddp.getFasesInvolucradas() == null){
                return false;
            }
            if (ddp.getFasesInvolucradas().getListaDatos() == null){
                return false;
            }
            if (ddp.getFasesInvolucradas().getListaDatos().size() < 1){
                return false;
            }
            TrFase faseAux = null;
            TrTareaEnFase tareaEnFaseAux = null;
            ArrayList arrFases = ddp.getFasesInvolucradas().getListaDatos();
            for (int n = 0; n < arrFases.size(); n++) {
                faseAux = (TrFase)arrFases.get(n);
                // Phases without a task set are skipped rather than ending the search.
                if (faseAux.getConjuntoTareasEnFase() != null &&
                    faseAux.getConjuntoTareasEnFase().getListaDatos() != null){

                    ArrayList arrTareasEnFase = faseAux.getConjuntoTareasEnFase().getListaDatos();
                    for (int i = 0; i < arrTareasEnFase.size(); i++) {
                        tareaEnFaseAux = (TrTareaEnFase)arrTareasEnFase.get(i);
                        if (tareaEnFaseAux.getTarea() != null){
                            if (tareaEnFaseAux.getTarea().getID_TAREA().longValue() == tareaAux.getID_TAREA().longValue()){
                                return true;
                            }
                        }
                    }
                 }
            }
            return false;
        }

        // A document type is in use while a task of this graph that is a TrDocumentoPermitido
        // names it; document types are compared by XID. Tasks of other types are ignored.
        if (entidad instanceof TrTipoDocumento){
            TrTipoDocumento tipoDocAux = (TrTipoDocumento)entidad;
            if (ddp.getTareasInvolucradas() == null){
                return false;
            }
            if (ddp.getTareasInvolucradas().getListaDatos() == null){
                return false;
            }
            if (ddp.getTareasInvolucradas().getListaDatos().size() < 1){
                return false;
            }
            TrTarea tareaAux = null;
            ArrayList arrTareas = ddp.getTareasInvolucradas().getListaDatos();
            for (int n = 0; n < arrTareas.size(); n++) {
                tareaAux = (TrTarea)arrTareas.get(n);
                if (tareaAux instanceof TrDocumentoPermitido){
                    if (((TrDocumentoPermitido)tareaAux).getTipoDocumento() != null){
                        if (((TrDocumentoPermitido)tareaAux).getTipoDocumento().getXID().longValue() == tipoDocAux.getXID().longValue()){
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        // A block is in use while a TrBloquePermitido task of this graph has it as its end block.
        if (entidad instanceof TrBloque){
            TrBloque bloqueAux = (TrBloque)entidad;
            if (ddp.getTareasInvolucradas() == null){
                return false;
            }
            if (ddp.getTareasInvolucradas().getListaDatos() == null){
                return false;
            }
            if (ddp.getTareasInvolucradas().getListaDatos().size() < 1){
                return false;
            }
            TrTarea tareaAux = null;
            ArrayList arrTareas = ddp.getTareasInvolucradas().getListaDatos();
            for (int n = 0; n < arrTareas.size(); n++) {
                tareaAux = (TrTarea)arrTareas.get(n);
                if (tareaAux instanceof TrBloquePermitido){
                    if (((TrBloquePermitido)tareaAux).getBloqueFin() != null){
                        // Blocks are compared by the primary-key value held inside getBloqueId(),
                        // not by the block objects themselves.
                        if (((TrBloquePermitido)tareaAux).getBloqueFin().getBloqueId().getPkVal().longValue() == bloqueAux.getBloqueId().getPkVal().longValue()){
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        // A task-in-phase is in use while a task-in-phase definition in any graph of the family
        // wraps it; entries are compared by X_ID.
        if (entidad instanceof TrTareaEnFase){
            TrTareaEnFase tareaEnFaseAux = (TrTareaEnFase)entidad;
            boolean validarTareas = true;
            // Only the task-in-phase, action, condition, aviso, indication-type and user-profile
            // branches walk the whole list of graphs. Every other branch looks only at the current
            // graph's collections, so references held in a sibling graph do not block those
            // removals.
            for (int d = 0; d < listaGraficos.size(); d++) {
                graficoAux = (DDPGrafico)listaGraficos.get(d);
                // Reset for each graph so that one graph lacking definitions does not stop the
                // next graph from being scanned.
                validarTareas = true;
                if (graficoAux.getTareaFaseDefProcInvolucradas() == null){
                    validarTareas = false;
                }else if (graficoAux.getTareaFaseDefProcInvolucradas().getListaDatos() == null){
                    validarTareas = false;
                }else if (graficoAux.getTareaFaseDefProcInvolucradas().getListaDatos().size() < 1){
                    validarTareas = false;
                }
                if (validarTareas){
                    TrTareaEnFaseDefProcedimiento tareaEnFaseDefProcAux = null;
                    ArrayList arrTareasEnFaseDefProc = graficoAux.getTareaFaseDefProcInvolucradas().getListaDatos();
                    for (int n = 0; n < arrTareasEnFaseDefProc.size(); n++) {
                        tareaEnFaseDefProcAux = (TrTareaEnFaseDefProcedimiento)arrTareasEnFaseDefProc.get(n);
                        if (tareaEnFaseDefProcAux.getTareaEnFase() != null){
                            if (tareaEnFaseDefProcAux.getTareaEnFase().getX_ID().longValue() == tareaEnFaseAux.getX_ID().longValue()){
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }

        // Reported as unreferenced without any scan, so eliminarTareasEnFaseDefProc removes each
        // element that reaches this branch.
        if (entidad instanceof TrTareaEnFaseDefProcedimiento){
            return false;
        }

        // An action is in use while any transition definition's action set or any task-in-phase
        // definition's action set, in any graph of the family, holds it; actions are compared by
        // XID. Both scans run for a graph before the loop moves on to the next graph.
        if (entidad instanceof TrAccion){
            TrAccion accionAux = (TrAccion)entidad;
            boolean validarTransiciones = true;
            boolean validarTareas = true;
            for (int d = 0; d < listaGraficos.size(); d++) {
                graficoAux = (DDPGrafico)listaGraficos.get(d);
                validarTransiciones = true;
                if (graficoAux.getTransicionesDelProcInvolucradas() == null){
                    validarTransiciones = false;
                }else if (graficoAux.getTransicionesDelProcInvolucradas().getListaDatos() == null){
                    validarTransiciones = false;
                }else if (graficoAux.getTransicionesDelProcInvolucradas().getListaDatos().size() < 1){
                    validarTransiciones = false;
                }
                if (validarTransiciones){
                    TrTransicionDefProcedimiento transicionAux = null;
                    ArrayList arrTransicionesDefProc = graficoAux.getTransicionesDelProcInvolucradas().getListaDatos();
                    ArrayList arrAccionesEnTransi = null;
                    TrAccionTransicion accionTransicion = null;
                    for (int n = 0; n < arrTransicionesDefProc.size(); n++) {
                        transicionAux = (TrTransicionDefProcedimiento)arrTransicionesDefProc.get(n);
                        if (transicionAux.getConjuntoAccionTransicion() != null &&
                            transicionAux.getConjuntoAccionTransicion().getListaDatos() != null){

                            arrAccionesEnTransi = transicionAux.getConjuntoAccionTransicion().getListaDatos();
                            for (int i = 0; i < arrAccionesEnTransi.size(); i++) {
                                accionTransicion = (TrAccionTransicion)arrAccionesEnTransi.get(i);
                                // Null entries in the set, and entries without an action, are
                                // skipped.
                                if (accionTransicion != null){
                                    if (accionTransicion.getAccion() != null){
                                        if (accionAux.getXID().longValue() == accionTransicion.getAccion().getXID().longValue()){
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reset so that the task-definition scan still runs when this graph had no
                // transition definitions.
                validarTareas = true;
                if (graficoAux.getTareaFaseDefProcInvolucradas() == null){
                    validarTareas = false;
                }else if (graficoAux.getTareaFaseDefProcInvolucradas().getListaDatos() == null){
                    validarTareas = false;
                }else if (graficoAux.getTareaFaseDefProcInvolucradas().getListaDatos().size() < 1){
                    validarTareas = false;
                }
                if (validarTareas){
                    TrTareaEnFaseDefProcedimiento tareaAux = null;
                    ArrayList arrTareasDefProc = graficoAux.getTareaFaseDefProcInvolucradas().getListaDatos();
                    ArrayList arrAccionesEnTareas = null;
                    TrAccionTareaFase accionTarea = null;
                    for (int n = 0; n < arrTareasDefProc.size(); n++) {
                        tareaAux = (TrTareaEnFaseDefProcedimiento)arrTareasDefProc.get(n);
                        if (tareaAux.getConjuntoAccionTareaFase() != null &&
                            tareaAux.getConjuntoAccionTareaFase().getListaDatos() != null){

                            arrAccionesEnTareas = tareaAux.getConjuntoAccionTareaFase().getListaDatos();
                            for (int i = 0; i < arrAccionesEnTareas.size(); i++) {
                                accionTarea = (TrAccionTareaFase)arrAccionesEnTareas.get(i);
                                if (accionTarea != null){
                                    if (accionTarea.getAccion() != null){
                                        if (accionAux.getXID().longValue() == accionTarea.getAccion().getXID().longValue()){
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

        // Conditions follow the same two-scan rule as actions, through the condition sets of
        // transition and task-in-phase definitions, compared by XID.
        if (entidad instanceof TrCondicion){
            TrCondicion condicionAux = (TrCondicion)entidad;
            boolean validarTransiciones = true;
            boolean validarTareas = true;
            for (int d = 0; d < listaGraficos.size(); d++) {
                graficoAux = (DDPGrafico)listaGraficos.get(d);
                validarTransiciones = true;
                if (graficoAux.getTransicionesDelProcInvolucradas() == null){
                    validarTransiciones = false;
                }else if (graficoAux.getTransicionesDelProcInvolucradas().getListaDatos() == null){
                    validarTransiciones = false;
                }else if (graficoAux.getTransicionesDelProcInvolucradas().getListaDatos().size() < 1){
                    validarTransiciones = false;
                }
                if (validarTransiciones){
                    TrTransicionDefProcedimiento transicionAux = null;
                    ArrayList arrTransicionesDefProc = graficoAux.getTransicionesDelProcInvolucradas().getListaDatos();
                    ArrayList arrCondicionesEnTransi = null;
                    TrCondicionTransicion condicionTransicion = null;
                    for (int n = 0; n < arrTransicionesDefProc.size(); n++) {
                        transicionAux = (TrTransicionDefProcedimiento)arrTransicionesDefProc.get(n);
                        if (transicionAux.getConjuntoCondicionTransicion() != null &&
                            transicionAux.getConjuntoCondicionTransicion().getListaDatos() != null){

                            arrCondicionesEnTransi = transicionAux.getConjuntoCondicionTransicion().getListaDatos();
                            for (int i = 0; i < arrCondicionesEnTransi.size(); i++) {
                                condicionTransicion = (TrCondicionTransicion)arrCondicionesEnTransi.get(i);
                                if (condicionTransicion != null){
                                    if (condicionTransicion.getCondicion() != null){
                                        if (condicionAux.getXID().longValue() == condicionTransicion.getCondicion().getXID().longValue()){
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                validarTareas = true;
                if (graficoAux.getTareaFaseDefProcInvolucradas() == null){
                    validarTareas = false;
                }else if (graficoAux.getTareaFaseDefProcInvolucradas().getListaDatos() == null){
                    validarTareas = false;
                }else if (graficoAux.getTareaFaseDefProcInvolucradas().getListaDatos().size() < 1){
                    validarTareas = false;
                }
                if (validarTareas){
                    TrTareaEnFaseDefProcedimiento tareaAux = null;
                    ArrayList arrTareasDefProc = graficoAux.getTareaFaseDefProcInvolucradas().getListaDatos();
                    ArrayList arrCondicionesEnTareas = null;
                    TrCondicionTareaFase condicionTarea = null;
                    for (int n = 0; n < arrTareasDefProc.size(); n++) {
                        tareaAux = (TrTareaEnFaseDefProcedimiento)arrTareasDefProc.get(n);
                        if (tareaAux.getConjuntoCondicionTareaFase() != null &&
                            tareaAux.getConjuntoCondicionTareaFase().getListaDatos() != null){

                            arrCondicionesEnTareas = tareaAux.getConjuntoCondicionTareaFase().getListaDatos();
                            for (int i = 0; i < arrCondicionesEnTareas.size(); i++) {
                                condicionTarea = (TrCondicionTareaFase)arrCondicionesEnTareas.get(i);
                                if (condicionTarea != null){
                                    if (condicionTarea.getCondicion() != null){
                                        if (condicionAux.getXID().longValue() == condicionTarea.getCondicion().getXID().longValue()){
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

        // Avisos follow the same rule, through the aviso sets of both kinds of definition,
        // compared by XID.
        if (entidad instanceof TrAviso){
            TrAviso avisoAux = (TrAviso)entidad;
            boolean validarTransiciones = true;
            boolean validarTareas = true;
            for (int d = 0; d < listaGraficos.size(); d++) {
                graficoAux = (DDPGrafico)listaGraficos.get(d);
                validarTransiciones = true;
                if (graficoAux.getTransicionesDelProcInvolucradas() == null){
                    validarTransiciones = false;
                }else if (graficoAux.getTransicionesDelProcInvolucradas().getListaDatos() == null){
                    validarTransiciones = false;
                }else if (graficoAux.getTransicionesDelProcInvolucradas().getListaDatos().size() < 1){
                    validarTransiciones = false;
                }
                if (validarTransiciones){
                    TrTransicionDefProcedimiento transicionAux = null;
                    ArrayList arrTransicionesDefProc = graficoAux.getTransicionesDelProcInvolucradas().getListaDatos();
                    ArrayList arrAvisosEnTransi = null;
                    TrAvisoTransicion avisoTransicion = null;
                    for (int n = 0; n < arrTransicionesDefProc.size(); n++) {
                        transicionAux = (TrTransicionDefProcedimiento)arrTransicionesDefProc.get(n);
                        if (transicionAux.getConjuntoAvisoTransicion() != null &&
                            transicionAux.getConjuntoAvisoTransicion().getListaDatos() != null){

                            arrAvisosEnTransi = transicionAux.getConjuntoAvisoTransicion().getListaDatos();
                            for (int i = 0; i < arrAvisosEnTransi.size(); i++) {
                                avisoTransicion = (TrAvisoTransicion)arrAvisosEnTransi.get(i);
                                if (avisoTransicion != null){
                                    if (avisoTransicion.getAviso() != null){
                                        if (avisoAux.getXID().longValue() == avisoTransicion.getAviso().getXID().longValue()){
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                validarTareas = true;
                if (graficoAux.getTareaFaseDefProcInvolucradas() == null){
                    validarTareas = false;
                }else if (graficoAux.getTareaFaseDefProcInvolucradas().getListaDatos() == null){
                    validarTareas = false;
                }else if (graficoAux.getTareaFaseDefProcInvolucradas().getListaDatos().size() < 1){
                    validarTareas = false;
                }
                if (validarTareas){
                    TrTareaEnFaseDefProcedimiento tareaAux = null;
                    ArrayList arrTareasDefProc = graficoAux.getTareaFaseDefProcInvolucradas().getListaDatos();
                    ArrayList arrAvisosEnTareas = null;
                    TrAvisoTareaFase avisoTarea = null;
                    for (int n = 0; n < arrTareasDefProc.size(); n++) {
                        tareaAux = (TrTareaEnFaseDefProcedimiento)arrTareasDefProc.get(n);
                        if (tareaAux.getConjuntoAvisoTareaFase() != null &&
                            tareaAux.getConjuntoAvisoTareaFase().getListaDatos() != null){

                            arrAvisosEnTareas = tareaAux.getConjuntoAvisoTareaFase().getListaDatos();
                            for (int i = 0; i < arrAvisosEnTareas.size(); i++) {
                                avisoTarea = (TrAvisoTareaFase)arrAvisosEnTareas.get(i);
                                if (avisoTarea != null){
                                    if (avisoTarea.getAviso() != null){
                                        if (avisoAux.getXID().longValue() == avisoTarea.getAviso().getXID().longValue()){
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

        // An indication type is in use while any ficha indication of the procedure, in any searched
        // graph, has it as its type, compared by TIINID.
        if (entidad instanceof TrTipoIndicacionFicha){
            TrTipoIndicacionFicha tipoIndicacionAux = (TrTipoIndicacionFicha)entidad;
            for (int d = 0; d < listaGraficos.size(); d++) {
                graficoAux = (DDPGrafico)listaGraficos.get(d);
                // A graph without a process definition, an evolution type or a ficha list is
                // skipped with continue, so the remaining graphs are still searched.
                if (graficoAux.getDDP() == null || graficoAux.getDDP().getTIPOEVOL() == null ||
                    graficoAux.getDDP().getTIPOEVOL().getFichaProcedimientoInvolucradas() == null ||
                    graficoAux.getDDP().getTIPOEVOL().getFichaProcedimientoInvolucradas().getListaDatos() == null){
                    continue;
                }
                TrIndicacionFicha fichaAux = null;
                ArrayList arrFichas = graficoAux.getDDP().getTIPOEVOL().getFichaProcedimientoInvolucradas().getListaDatos();
                for (int n = 0; n < arrFichas.size(); n++) {
                    fichaAux = (TrIndicacionFicha)arrFichas.get(n);
                    // Fichas without an indication type are skipped.
                    if (fichaAux.getTipoIndicacionFicha() != null){
                        if (fichaAux.getTipoIndicacionFicha().getTIINID().longValue() == tipoIndicacionAux.getTIINID().longValue()){
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        // A paragraph type is in use while a paragraph of any document type in this graph has it
        // as its type; paragraph types are compared by XID.
        if (entidad instanceof TrTipoParrafo){
            TrTipoParrafo tipoParrafoAux = (TrTipoParrafo)entidad;
            if (ddp.getTipoDocumentosInvolucrados() == null){
                return false;
            }
            if (ddp.getTipoDocumentosInvolucrados().getListaDatos() == null){
                return false;
            }
            if (ddp.getTipoDocumentosInvolucrados().getListaDatos().size() < 1){
                return false;
            }
            TrTipoDocumento tipoDocAux = null;
            ArrayList arrTiposDoc = ddp.getTipoDocumentosInvolucrados().getListaDatos();
            for (int n = 0; n < arrTiposDoc.size(); n++) {
                tipoDocAux = (TrTipoDocumento)arrTiposDoc.get(n);
                if (tipoDocAux.getParrafoTipoDoc() != null){

                    if (tipoDocAux.getParrafoTipoDoc().size() > 0){
                        // Walks the document type's paragraph list by index. Each element must be
                        // a TrParrafoTipDoc, and paragraphs with no paragraph type are skipped.
                        for (int i = 0; i < tipoDocAux.getParrafoTipoDoc().size(); i++) {
                            if (tipoDocAux.getParrafoTipoDoc() != null){
                                if (tipoDocAux.getParrafoTipoDoc().size() > 0){
                                    TrParrafoTipDoc tipoPAux = (TrParrafoTipDoc)tipoDocAux.getParrafoTipoDoc().get(i);
                                    if (tipoPAux.getTipoParrafo() != null){
                                        if (tipoPAux.getTipoParrafo().getXID().longValue() == tipoParrafoAux.getXID().longValue()){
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

        // A variable is in use while any document type of this graph lists it; variables are
        // compared by the primary-key value inside VARIABLEID.
        if (entidad instanceof TrVariable){
            TrVariable variableAux = (TrVariable)entidad;
            if (ddp.getTipoDocumentosInvolucrados() == null){
                return false;
            }
            if (ddp.getTipoDocumentosInvolucrados().getListaDatos() == null){
                return false;
            }
            if (ddp.getTipoDocumentosInvolucrados().getListaDatos().size() < 1){
                return false;
            }
            TrTipoDocumento tipoDocAux = null;
            ArrayList arrTiposDoc = ddp.getTipoDocumentosInvolucrados().getListaDatos();
            for (int n = 0; n < arrTiposDoc.size(); n++) {
                tipoDocAux = (TrTipoDocumento)arrTiposDoc.get(n);

                if (tipoDocAux.getVariables() != null){
                    if (tipoDocAux.getVariables().size() > 0){
                        for (int i = 0; i < tipoDocAux.getVariables().size(); i++) {
                            TrVariable varAux = (TrVariable)tipoDocAux.getVariables().get(i);
                            if (varAux.getVARIABLEID().getPkVal().longValue() == variableAux.getVARIABLEID().getPkVal().longValue()){
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }

        // A template is in use while any document type of this graph has it as its template;
        // templates are compared by XID.
        if (entidad instanceof TrPlantilla){
            TrPlantilla plantillaAux = (TrPlantilla)entidad;
            if (ddp.getTipoDocumentosInvolucrados() == null){
                return false;
            }
            if (ddp.getTipoDocumentosInvolucrados().getListaDatos() == null){
                return false;
            }
            if (ddp.getTipoDocumentosInvolucrados().getListaDatos().size() < 1){
                return false;
            }
            TrTipoDocumento tipoDocAux = null;
            ArrayList arrTiposDoc = ddp.getTipoDocumentosInvolucrados().getListaDatos();
            for (int n = 0; n < arrTiposDoc.size(); n++) {
                tipoDocAux = (TrTipoDocumento)arrTiposDoc.get(n);
                if (tipoDocAux.getPlantilla() != null){
                    if (tipoDocAux.getPlantilla().getXID().longValue() == plantillaAux.getXID().longValue()){
                        return true;
                    }
                }
            }
            return false;
        }

        // A parameter is in use while a variable or a block of this graph lists it, compared by
        // the key value inside PARAMID. Variables are checked first, and a missing variable list
        // only skips that scan.
        if (entidad instanceof TrParametro){
            TrParametro parametroAux = (TrParametro)entidad;
            boolean validarVariables = true;

            if (ddp.getVariablesInvolucradas() == null){
                validarVariables = false;
            }else if (ddp.getVariablesInvolucradas().getListaDatos() == null){
                validarVariables = false;
            }else if (ddp.getVariablesInvolucradas().getListaDatos().size() < 1){
                validarVariables = false;
            }
            if (validarVariables){
                TrVariable variableAux = null;
                ArrayList arrVariables = ddp.getVariablesInvolucradas().getListaDatos();
                for (int n = 0; n < arrVariables.size(); n++) {
                    variableAux = (TrVariable)arrVariables.get(n);
                    if (variableAux.getParametros() != null){
                        for (int i = 0; i < variableAux.getParametros().size(); i++) {
                            // Each element of getParametros() must be a TrParametro, or the cast
                            // throws.
                            if (parametroAux.getPARAMID().getPkVal().longValue() == ((TrParametro)variableAux.getParametros().get(i)).getPARAMID().getPkVal().longValue()){
                                return true;
                            }
                        }
                    }
                }
            }

            // Reached when no variable matched. An absent or empty block list then means the
            // parameter is free.
            if (ddp.getBloquesInvolucrados() == null){
                return false;
            }
            if (ddp.getBloquesInvolucrados().getListaDatos() == null){
                return false;
            }
            if (ddp.getBloquesInvolucrados().getListaDatos().size() < 1){
                return false;
            }
            TrBloque bloqueAux = null;
            ArrayList arrBloques = ddp.getBloquesInvolucrados().getListaDatos();
            for (int b = 0; b < arrBloques.size(); b++) {
                bloqueAux = (TrBloque)arrBloques.get(b);
                if (bloqueAux.getParametros() != null){
                    for (int bi = 0; bi < bloqueAux.getParametros().size(); bi++) {
                      if (parametroAux.getPARAMID().getPkVal().longValue() == ((TrParametro)bloqueAux.getParametros().get(bi)).getPARAMID().getPkVal().longValue()){
                          return true;
                      }
                    }
                }
            }
            return false;
        }

        // A user profile is in use while a transition definition's profile set or a task-in-phase
        // definition's profile set, in any graph of the family, names it; profiles are compared by
        // X_PEUS.
        if (entidad instanceof TrPerfilUsuario){
            TrPerfilUsuario perfilAux = (TrPerfilUsuario)entidad;
            boolean validarTransiciones = true;
            boolean validarTareas = true;
            for (int d = 0; d < listaGraficos.size(); d++) {
                graficoAux = (DDPGrafico)listaGraficos.get(d);
                validarTransiciones = true;
                if (graficoAux.getTransicionesDelProcInvolucradas() == null){
                    validarTransiciones = false;
                }else if (graficoAux.getTransicionesDelProcInvolucradas().getListaDatos() == null){
                    validarTransiciones = false;
                }else if (graficoAux.getTransicionesDelProcInvolucradas().getListaDatos().size() < 1){
                    validarTransiciones = false;
                }
                if (validarTransiciones){
                    TrTransicionDefProcedimiento transicionAux = null;
                    ArrayList arrTransicionesDefProc = graficoAux.getTransicionesDelProcInvolucradas().getListaDatos();
                    ArrayList arrPerfilesEnTransi = null;
                    TrPerfilTransEvol perfilTransicion = null;
                    for (int n = 0; n < arrTransicionesDefProc.size(); n++) {
                        transicionAux = (TrTransicionDefProcedimiento)arrTransicionesDefProc.get(n);
                        if (transicionAux.getConjuntoPerfilTransEvol() != null &&
                            transicionAux.getConjuntoPerfilTransEvol().getListaDatos() != null){

                            arrPerfilesEnTransi = transicionAux.getConjuntoPerfilTransEvol().getListaDatos();
                            for (int i = 0; i < arrPerfilesEnTransi.size(); i++) {
                                perfilTransicion = (TrPerfilTransEvol)arrPerfilesEnTransi.get(i);
                                if (perfilTransicion != null){
                                    if (perfilTransicion.getPERFIL() != null){
                                        if (perfilAux.getX_PEUS().longValue() == perfilTransicion.getPERFIL().getX_PEUS().longValue()){
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                validarTareas = true;
                if (graficoAux.getTareaFaseDefProcInvolucradas() == null){
                    validarTareas = false;
                }else if (graficoAux.getTareaFaseDefProcInvolucradas().getListaDatos() == null){
                    validarTareas = false;
                }else if (graficoAux.getTareaFaseDefProcInvolucradas().getListaDatos().size() < 1){
                    validarTareas = false;
                }
                if (validarTareas){
                    TrTareaEnFaseDefProcedimiento tareaAux = null;
                    ArrayList arrTareasDefProc = graficoAux.getTareaFaseDefProcInvolucradas().getListaDatos();
                    ArrayList arrPerfilesEnTareas = null;
                    TrPerfilTareaFase perfilTarea = null;
                    for (int n = 0; n < arrTareasDefProc.size(); n++) {
                        tareaAux = (TrTareaEnFaseDefProcedimiento)arrTareasDefProc.get(n);
                        if (tareaAux.getConjuntoPerfilesTareaFase() != null &&
                            tareaAux.getConjuntoPerfilesTareaFase().getListaDatos() != null){

                            arrPerfilesEnTareas = tareaAux.getConjuntoPerfilesTareaFase().getListaDatos();
                            for (int i = 0; i < arrPerfilesEnTareas.size(); i++) {
                                perfilTarea = (TrPerfilTareaFase)arrPerfilesEnTareas.get(i);
                                if (perfilTarea != null){
                                    if (perfilTarea.getPERFIL() != null){
                                        if (perfilAux.getX_PEUS().longValue() == perfilTarea.getPERFIL().getX_PEUS().longValue()){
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


        // Compound deadlines and regulations are reported as unreferenced without any scan.
        if (entidad instanceof TrPlazoCompuestoDefProc){
            return false;
        }
        if (entidad instanceof TrNormativa){
            return false;
        }
        // Types that match no branch above, and null, end here as unreferenced, so their eliminar
        // methods remove and count every such element.
        return false;
    }
}
