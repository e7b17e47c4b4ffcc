package modela.graf;
import java.math.BigDecimal;
import modela.bd.obj.TrAccion;
import modela.bd.obj.TrAccionTareaFase;
import modela.bd.obj.TrAviso;
import modela.bd.obj.TrAvisoTareaFase;
import modela.bd.obj.TrCondicion;
import modela.bd.obj.TrCondicionTareaFase;
import modela.bd.obj.TrFase;
import modela.bd.obj.TrPlazoCompuestoDefProc;
import modela.bd.obj.TrPlazoSimple;
import modela.bd.obj.TrTareaEnFaseDefProcedimiento;
import modela.bd.obj.TrTipoOrganismo;
import modela.bd.obj.TrTransicion;
import modela.bd.obj.TrTransicionDefProcedimiento;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/*
 * SAX handler that reads procedure definitions: task conditions, task actions,
 * task notices, simple and compound time limits, and organism types are built
 * from the element attributes.
 */
public class LectorXMLDefProc extends DefaultHandler {

	protected DDPGrafico grafico;

	private TrPlazoCompuestoDefProc plazoCompuestoActivo;

	private TrTipoOrganismo tipoOrganismoActivo;

	private boolean bTransicionIDIni;

	private boolean bTransicionIDFin;

	/**
	 * Largest numeric id read so far from id, condicion_id, accion_id, aviso_id and tareafase_id
	 * values. The plazo simple and plazo compuesto ids never raise it. Example: with auxID at 40,
	 * reading id="12", condicion_id="55" and tareafase_id="30" leaves it at 55.
	 */
	protected long auxID = 0;



	 /**
	  * Builds a TrCondicionTareaFase from one element and attaches it to its tarea en fase.
	  * Returns false when grafico is null, the element has no attributes, a required attribute is
	  * missing, or a lookup fails. id, obligatoria, condicion_id, tareafase_id, comprobar,
	  * mostrar_msj and valida are required. An id that is not a whole number within long range
	  * throws NumberFormatException to the caller.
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

	        TrCondicionTareaFase condicionTareaFaseActiva = new TrCondicionTareaFase();

	        // Propiedades de TR_CONDICION_TAREA_FASE

	        // ID
	        if (att.getValue("id") != null) {
	            strId = att.getValue("id");
	            // BigDecimal is built before Long.parseLong runs, so a decimal id such as "3.5"
	            // still fails here on the long parse.
	            condicionTareaFaseActiva.setXID(new BigDecimal(strId));
	            if (auxID < Long.parseLong(strId)) { auxID = Long.parseLong(strId); }
	        } else {
	            return false;
	        }

	        // OBLIGATORIA
	        if (att.getValue("obligatoria") != null) {
	            // Only "S" and "N" change the flag. Any other value keeps bLogico at its starting
	            // true.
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
	            // The condition must already be loaded in grafico. An unknown condicion_id rejects
	            // the whole element.
	            if (!setCondicionToCondicionTareaFase(condicionTareaFaseActiva, new BigDecimal(strId1))) {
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
	            // bLogico is not reset before this check. A value other than S or N keeps whatever
	            // obligatoria left in it.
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

	        // The object is attached only here, after every check has passed. An earlier false
	        // return leaves it unreferenced.
	        if (!addCondicionTareaFaseToTareaEnFase(condicionTareaFaseActiva, new BigDecimal(strTareaEnFaseID))) {
	            return false;
	        }

	        return true;
	    }

	 /**
	  * Needs grafico to be non-null. The crear methods check this before calling. When grafico has
	  * no condition collection, this returns true and leaves the condition unset.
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
	  * Needs grafico to be non-null. When grafico has no collection of tareas en fase en carga,
	  * this returns true without attaching anything. An unknown tareafase id returns false.
	  */
	 public boolean addCondicionTareaFaseToTareaEnFase(TrCondicionTareaFase condicionTareaFase, BigDecimal objID) {

	        if (condicionTareaFase == null) {
	            return false;
	        }

	         if (grafico.getTareasEnFaseInvolucradasEnCarga() != null) {

	            TrTareaEnFaseDefProcedimiento tareaEnFaseDefProc = grafico.getTareasEnFaseInvolucradasEnCarga().obtenerTareaEnFaseDeTareaEnFaseEnCarga(objID);

	             if (tareaEnFaseDefProc == null) {
	                 return false;
	             }
	             else {
	                 // Añadimos la CondicionTareaFase a la TareaEnFase
	                 if (!tareaEnFaseDefProc.existeCondicionEnTareaFase(condicionTareaFase)) {
		                 tareaEnFaseDefProc.addCondicionTareaFase(condicionTareaFase);
	                 }
	             }
	         }
	        return true;
	 }

	 /**
	  * Same rules as crearCondicionTarea, except that the linked object is a TrAccion and there is
	  * no obligatoria attribute.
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

	        if (!addAccionTareaFaseToTareaEnFase(accionTareaFaseActiva, new BigDecimal(strTareaEnFaseID))) {
	            return false;
	        }

	        return true;
	    }

	 /**
	  * With no accion collection in grafico, this returns true and leaves the accion unset.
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
	  * Like crearCondicionTarea, but the element has no obligatoria, mensaje_no_ok, mostrar_msj or
	  * texto_libre. The id is resolved among the avisos.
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

	        if (!addAvisoTareaFaseToTareaEnFase(avisoTareaFaseActiva, new BigDecimal(strTareaEnFaseID))) {
	            return false;
	        }

	        return true;
	    }

	 public boolean setAvisoToAvisoTareaFase(TrAvisoTareaFase avisoTareaFase, BigDecimal objID) {

	        if (avisoTareaFase == null) {
	            return false;
	        }

	        // With no aviso collection in grafico, this returns true and leaves the aviso unset.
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
	  * id, descripcion, fase_id, unidad and numero_uds are required. transfase_id, tareafase_id
	  * and transicion_id are optional. The plazo is kept only through the transicion del
	  * procedimiento or the tarea en fase it is given to. If neither is given or found, it is
	  * discarded even though the method returns true.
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

	        TrPlazoSimple plazoSimpleActivo = new TrPlazoSimple();

	        // Propiedades de TR_PLAZO_SIMPLE

	        // ID
	        if (att.getValue("id") != null) {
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

	        	strIDFase = att.getValue("fase_id");

	        	if (strIDFase != null) {

		        	if (grafico.getFasesInvolucradas() != null) {

		    	    	TrFase faseAux = null;
		    	    	// An unknown fase_id does not reject the element. The plazo just has no
		    	    	// fase asociada.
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
	            // A non-integer numero_uds throws NumberFormatException.
	            plazoSimpleActivo.setNumUnidades(Integer.parseInt(att.getValue("numero_uds")));
	        } else {
	            return false;
	        }

	        // Transicion Fase -> ID en TransicionesDelProcedimiento
	        if (att.getValue("transfase_id") != null) {

	    		// Si tenemos una transicion del procedimiento que coincida podemos ponerle el plazo
	    		strIDTransFase = att.getValue("transfase_id");
	        }
	        if (strIDTransFase != null) {

		        if (grafico.getTransicionesDelProcInvolucradas() != null) {

		            TrTransicionDefProcedimiento transicionProce = null;
		            // Transiciones del procedimiento are looked up by a double, not a BigDecimal.
		            transicionProce = grafico.getTransicionesDelProcInvolucradas().getTransicionDefProcedimiento(Double.parseDouble(strIDTransFase));

		            if (transicionProce != null) {

		            	// Las transiciones de tipo D acumulan plazos; las demas tienen uno solo
		            	if (transicionProce.getTransicion() != null) {

		            		if (transicionProce.getTransicion().getTIPO().equals("D")) {
		            			transicionProce.addPlazoSimple(plazoSimpleActivo);
		            		}
		            		else {
		            			// For any other tipo, each plazo replaces the previous one, so the
		            			// last element read wins.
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

		        	tareaEnFaseDefProc = grafico.getTareasEnFaseInvolucradasEnCarga().obtenerTareaEnFaseDeTareaEnFaseEnCarga(new BigDecimal(strIDTareaFase));

		        	if (tareaEnFaseDefProc != null) {
		        		// Replaces any plazo already set on this tarea en fase.
		        		tareaEnFaseDefProc.setPlazoSimple(plazoSimpleActivo);
		        	}
		        }
	        }

	        // Transicion que provoca
	        if (att.getValue("transicion_id") != null) {

	        	strIDTransicion = att.getValue("transicion_id");
	        }
	        if (strIDTransicion != null) {

		        if (grafico.getTransicionesInvolucradas() != null) {

		            TrTransicion transicionProvoca = null;
		            transicionProvoca = (TrTransicion)grafico.getTransicionesInvolucradas().obtenerDato(new BigDecimal(strIDTransicion));

		            if (transicionProvoca != null) {

		            	// Runs after the plazo has been handed to the transicion and the tarea.
		            	// Both hold the same object, so they also see this field.
		            	plazoSimpleActivo.setTransicionQueProvoca(transicionProvoca);
		            }
		        }
	        }

	        return true;
	 }


	 /**
	  * Builds the plazo compuesto that later addTransicionPlazoCompuesto calls fill. The field is
	  * replaced before any check. A false return therefore still leaves a partly filled plazo as
	  * the active one.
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
	            // A non-integer numero_uds throws NumberFormatException.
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
	  * Adds a transition to the active plazo compuesto. Returns false if there is none yet or the
	  * transition id is unknown. bTransicionIDIni takes precedence over bTransicionIDFin. With
	  * neither flag set, the transition is found but not added, and the method still returns true.
	  */
	 public boolean addTransicionPlazoCompuesto(Attributes att) throws Exception {

	        if (grafico == null) {
	            return false;
	        }
	        if (att.getLength() < 1) {
	            return false;
	        }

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

				// The transition must already be loaded in grafico.
				transicionTmp = (TrTransicion)grafico.getTransicionesInvolucradas().obtenerDato(transicionID);

				if (transicionTmp == null) {
					return false;
				}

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
	  * id and abreviatura are required; descripcion is optional. The new object becomes
	  * tipoOrganismoActivo before any check, so a false return still replaces the previous one.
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

	        // Called only once the id and abreviatura are set.
	        controlDuplicidadTipoOrganismo();

	        return true;
	 }

}
