package modela.graf;
import lordeno.bd.tpo.TpoPK;
import lordeno.util.GeneradorID;
import java.math.BigDecimal;
import modela.bd.obj.TrAccion;
import modela.bd.obj.TrAviso;
import modela.bd.obj.TrCondicion;
import modela.bd.obj.TrDocumentoPermitido;
import modela.bd.obj.TrFase;
import modela.bd.obj.TrMetafase;
import modela.bd.obj.TrPlantilla;
import modela.bd.obj.TrPlantillaEnCarga;
import modela.bd.obj.TrTarea;
import modela.bd.obj.TrTipoActo;
import modela.bd.obj.TrTipoActoEnCarga;
import modela.bd.obj.TrTipoDocumento;
import modela.bd.obj.TrVariable;
import modela.bd.obj.TrVariableEnCarga;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for a process definition file. It keeps the last entity read of each kind, and the
 * controlDuplicidad methods merge that entity into the collections of grafico, so that repeated
 * references end up sharing one instance.
 */
public class LectorXMLDefProc extends DefaultHandler {

	/** Grafico asociado al fichero */
	protected DDPGrafico grafico;

	/** Ultima metafase leida */
	protected TrMetafase metafaseActiva;

	/** Ultima fase leida */
	protected TrFase faseActiva;

	/**
	 * Last template read. It is replaced by the registered instance when a duplicate is found by
	 * id.
	 */
	private TrPlantilla PlantillaActiva;

	/** Ultimo tipo de acto leido */
	private TrTipoActo tipoActoActivo;

	/** Ultima condicion leida */
	private TrCondicion condicionActiva;

	/** Ultima accion leida */
	private TrAccion accionActiva;

	/** Ultimo aviso leido */
	private TrAviso AvisoActivo;

	/** TipoDocumento leido */
	private TrTipoDocumento tipoDocumentoActivo;

	/** Ultima variable leida */
	private TrVariable trVariableActiva;

	/** Las distintas opciones de control de duplicidad */
	public static int CONTROL_DUPLICIDAD_POR_ID = 1;

	/**
	 * In this reading mode each entity gets a fresh id from GeneradorID before duplicates are
	 * checked, so the by-id lookup uses the new id and not the one in the file.
	 */
	public static int LECTURA_IMPORTACION_DES  =2;

	/** Tipo de control de duplicidad activo */
	private int tipoControlDuplicidad = CONTROL_DUPLICIDAD_POR_ID;

	/**
	 * Decides whether ids read from the file are kept or regenerated. It is compared only against
	 * LECTURA_IMPORTACION_DES.
	 */
	private int tipoLectura = LECTURA_DEFINICION_PROC;

	/**
	 * While false, an entity that matches an existing one by attributes leaves the existing one
	 * unchanged. When true, some of its fields are copied over.
	 */
	private boolean bActualizarEntidades = false;

	/**
	 * Merges PlantillaActiva into the involved templates. Every path adds exactly one
	 * TrPlantillaEnCarga, which links the id read from the file to the instance actually kept.
	 */
	protected void controlDuplicidadPlantilla() {

		TrPlantillaEnCarga plantillaEnCarga = new TrPlantillaEnCarga();
		// Must run before the XID is regenerated, so the en-carga record keeps the id as it
		// appears in the file.
		plantillaEnCarga.setIdEnCarga(PlantillaActiva.getXID());

		if (tipoLectura==LECTURA_IMPORTACION_DES){
			PlantillaActiva.setXID(new BigDecimal(GeneradorID.getID()));
		}

		if (tipoControlDuplicidad == CONTROL_DUPLICIDAD_POR_ID) {
			if (grafico.getPlantillasInvolucradas().obtenerDato(
					PlantillaActiva.getXID()) == null) {
				grafico.getPlantillasInvolucradas().add(PlantillaActiva);
			} else {
				// The field now points at the instance already registered, so later references to
				// this id share it.
				PlantillaActiva = (TrPlantilla) grafico
						.getPlantillasInvolucradas().obtenerDato(
								PlantillaActiva.getXID());
			}
			plantillaEnCarga.setPlantilla(PlantillaActiva);
			grafico.getPlantillasInvolucradasEnCarga().add(plantillaEnCarga);

		} else {
			// The false argument is passed straight to existeElemento, which compares by
			// attributes rather than by id.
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
				// The template just read is discarded. Here the field PlantillaActiva still holds
				// it, and only the en-carga record points at the existing one.
				plantillaEnCarga.setPlantilla(plantillaEncontrada);
				grafico.getPlantillasInvolucradasEnCarga().add(plantillaEnCarga);
			}
		}

	}

	/**
	 * Same rules as controlDuplicidadPlantilla, keyed by TIPOID. Every path adds one
	 * TrTipoActoEnCarga.
	 */
	protected void controlDuplicidadTipoActo() {

		TrTipoActoEnCarga tipoActoEnCarga = new TrTipoActoEnCarga();
		// Captured before TIPOID may be regenerated.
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
			TrTipoActo tipoEncontrado = (TrTipoActo) grafico
					.getTiposActoInvolucrados().existeElemento(tipoActoActivo,
							false);
			if (tipoEncontrado == null) {
				grafico.getTiposActoInvolucrados().add(tipoActoActivo);
				tipoActoEnCarga.setTipoActo(tipoActoActivo);
				grafico.getTiposActoInvolucradosEnCarga().add(tipoActoEnCarga);

			} else if(bActualizarEntidades){
				// Only the abbreviation and description are copied. The existing TIPOID is kept.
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
	 * Same rules as controlDuplicidadPlantilla, with the id held inside a TpoPK and compared
	 * through getPkVal().
	 */
	protected void controlDuplicidadVariable() {

		TrVariableEnCarga variableEnCarga = new TrVariableEnCarga();
		// Read before the id is replaced, so the file id survives in the en-carga record.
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
			TrVariable variableEncontrada = (TrVariable) grafico
					.getVariablesInvolucradas().existeElemento(
							trVariableActiva, false);
			if (variableEncontrada == null) {

				grafico.getVariablesInvolucradas().add(trVariableActiva);
				variableEnCarga.setVariable(trVariableActiva);
				grafico.getVariablesInvolucradasEnCarga().add(variableEnCarga);

			} else if(bActualizarEntidades){
				// The found variable keeps its own VARIABLEID. Only the listed fields are copied.
				variableEncontrada.setNOMBRE(trVariableActiva.getNOMBRE());
				variableEncontrada.setDESCRIPCION(trVariableActiva.getDESCRIPCION());
				variableEncontrada.setPAQUETE(trVariableActiva.getPAQUETE());
				variableEncontrada.setFuncion(trVariableActiva.getFuncion());
				variableEncontrada.setTipoImplementacion(trVariableActiva.getTipoImplementacion());
				variableEncontrada.setTipoActo(trVariableActiva.getTipoActo());
				variableEncontrada.setParametros(trVariableActiva.getParametros());
				variableEnCarga.setVariable(variableEncontrada);
				grafico.getVariablesInvolucradasEnCarga().add(variableEnCarga);
			}else{
				variableEnCarga.setVariable(variableEncontrada);
				grafico.getVariablesInvolucradasEnCarga().add(variableEnCarga);
			}
		}
		// Cleared on every path, so the next variable must be read before this method is called
		// again.
		trVariableActiva=null;
	}
	
	
	/**
	 * Unlike templates, no en-carga record is kept, so the id from the file is lost after import
	 * regeneration. A TrDocumentoPermitido task is created or updated only in attribute mode, and
	 * only when grafico has a task collection.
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
			
			// In by-id mode no task is created for the document type.
			TrTipoDocumento tipoDocEncontrado = (TrTipoDocumento) grafico
					.getTipoDocumentosInvolucrados().existeElemento(
							tipoDocumentoActivo, false);
			
			if (tipoDocEncontrado == null) {
				
				grafico.getTipoDocumentosInvolucrados().add(tipoDocumentoActivo);
				if (grafico.getTareasInvolucradas()!=null){
					// A new document type gets its own task, named and typed after it.
					TrTarea tareaAsociada = new TrDocumentoPermitido();
					((TrDocumentoPermitido)tareaAsociada).setTipoDocumento(tipoDocumentoActivo);
					tareaAsociada.setNOMBRE(tipoDocumentoActivo.getNombre());
					tareaAsociada.setDESCRIPCION(tipoDocumentoActivo.getDescripcion());
					tareaAsociada.setTrTipoTarea(tipoDocumentoActivo.getTrTipoTarea());
					grafico.getTareasInvolucradas().add(tareaAsociada);
				}
			} else {
				if (bActualizarEntidades){
					// The found type keeps its XID. The file's variables and paragraph replace its
					// own.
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
					tipoDocEncontrado.setParrafoTipoDoc(tipoDocumentoActivo.getParrafoTipoDoc());					
					tipoDocEncontrado.setVariables(tipoDocumentoActivo.getVariables());
				}
				if (grafico.getTareasInvolucradas()!=null){
					TrDocumentoPermitido documentoPerAux = new TrDocumentoPermitido();
					documentoPerAux.setTipoDocumento(tipoDocEncontrado);
					// The task is looked up by the found type, because that is the instance
					// already registered.
					TrTarea tareaLocalizada = grafico.getTareasInvolucradas().obtenerTareaDocumento(documentoPerAux);
					// A task is added only when none exists for this type, so repeated reads do
					// not duplicate tasks.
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
		// Cleared on every path. Callers must not use tipoDocumentoActivo after this call.
		tipoDocumentoActivo=null;
	}


	/**
	 * No en-carga record is kept for conditions. In attribute mode, when a match is found,
	 * condicionActiva keeps the object just read, and that object is not registered.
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
			TrCondicion condicionEncontrada = (TrCondicion) grafico.getCondicionesInvolucradas().existeElemento(condicionActiva,false);
			if (condicionEncontrada==null)
				grafico.getCondicionesInvolucradas().add(condicionActiva);
			else if(bActualizarEntidades){
				// Copies the flags, implementation and expressions. The existing XID is kept.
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
	 * Same rules as controlDuplicidadCondicion, applied to actions. Actions have no
	 * complex-expression fields to copy.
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
	 * Same rules as controlDuplicidadCondicion. On update, only the name and description are
	 * copied.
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
		// Regenerated before the lookup, so in import mode the by-id branch searches with the new
		// METAID.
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
			TrMetafase metafaseEncontrada = (TrMetafase) grafico.getMetafasesInvolucradas().existeElemento(metafaseActiva,false);

			if (metafaseEncontrada==null)
				grafico.getMetafasesInvolucradas().add(metafaseActiva);
			else if(bActualizarEntidades){
				// ORDEN and INFORMAR are also copied, so the existing metafase takes the order
				// given in the file.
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
		// Same pattern as controlDuplicidadMetafase, keyed by FASEID.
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
			TrFase faseEncontrada =  (TrFase) grafico.getFasesInvolucradas().existeElemento(faseActiva,false);

			if (faseEncontrada==null)
				grafico.getFasesInvolucradas().add(faseActiva);
			else if(bActualizarEntidades){
				faseEncontrada.setNOMBRE(faseActiva.getNOMBRE());
				faseEncontrada.setDESCRIPCION(faseActiva.getDESCRIPCION());
				faseEncontrada.setORDEN(faseActiva.getORDEN());
				faseEncontrada.setTIPOEVOL(faseActiva.getTIPOEVOL());
				// The metafase reference is copied as read. It points at whatever instance
				// controlDuplicidadMetafase left for it.
				faseEncontrada.setMETAFASE(faseActiva.getMETAFASE());
				faseEncontrada.setINFORMAR(faseActiva.isInformar());
				faseEncontrada.setTextoAuxiliar(faseActiva.getTextoAuxiliar());
			}
		}
	}


}
