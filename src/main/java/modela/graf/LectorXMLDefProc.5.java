package modela.graf;
import java.math.BigDecimal;
import modela.bd.obj.TrAccion;
import modela.bd.obj.TrBloque;
import modela.bd.obj.TrBloquePermitido;
import modela.bd.obj.TrCondicion;
import modela.bd.obj.TrDocumentoPermitido;
import modela.bd.obj.TrTarea;
import modela.bd.obj.TrTareaEnCarga;
import modela.bd.obj.TrTipoDocumento;
import modela.bd.obj.TrTipoImplementacion;
import modela.bd.obj.TrTipoTarea;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that turns the process-definition XML sketched above into task, condition and action
 * objects inside grafico. Every builder returns false, without throwing, when grafico is null or a
 * required attribute is missing. It throws when an id is not numeric.
 */
public class LectorXMLDefProc 
extends DefaultHandler
{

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
  /**
   * Task of the TAREA element being read. It is replaced as soon as crearTarea starts, and it is
   * kept even when crearTarea then returns false. The add*Tarea methods attach to whatever it
   * holds.
   */
  private TrTarea tareaActiva = null;
  private TrCondicion condicionActiva = null;
  private TrAccion accionActiva = null;
  /**
   * Largest id seen so far across tasks, conditions and actions. It only grows, e.g. ids 3, 7, 5
   * leave 7.
   */
  protected long auxID = 0;
  /**
   * Counter for permitted tasks that are new to grafico's task list. It starts at 0, so the first
   * one gets ID 1.
   */
  private long idTareaUnico = 0;
  
  /**
   * Builds the active task from a TAREA element. Only MANIPULAR_DATOS gives a block task. Any
   * other type gives a document task, and a missing tipo defaults to a block task of
   * MANIPULAR_DATOS. The id, nombre and descripcion attributes are required.
   */
  public boolean crearTarea_v0(Attributes att) throws Exception
  {
    if (grafico == null) return false;
    if (att.getLength() < 1) return false; // error
    // tipo de tarea
    if (att.getValue("tipo") != null)
    {
      String strTipo =att.getValue("tipo");

      TrTipoTarea tipoTarea = TrTipoTarea.obtenerTipoTarea(strTipo);
      
        // An unknown tipo returns here, before tareaActiva is replaced, so the previous task stays
        // active.
        if (tipoTarea == null) return false; // error
        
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
      tareaActiva.setID_TAREA(new BigDecimal(strId));
      // The id must also fit a long. A value such as "1.5" passes the BigDecimal above but makes
      // parseLong throw NumberFormatException. auxID is raised before nombre and descripcion are
      // checked, so a rejected element can still raise it.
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
   * Handles a BLOQUE child. It needs an active block task and both bloque_ini_id and
   * bloque_fin_id. An id that is not in the block collection returns false.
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
    if (att.getValue("bloque_ini_id") != null)
    {
      strId = att.getValue("bloque_ini_id");
      BigDecimal idBloque = new BigDecimal(strId);
      // With no block collection the id is still parsed as a number, but no block is set and no
      // error is returned.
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
    
    // A task with the same blocks already in the list is reused, so repeated pairs share one
    // permitted task. Each occurrence still adds its own load entry.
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
    
    // The XML id is read for the load entry before the counter overwrites ID_TAREA below. A new
    // task is the same object as tareaActiva, so moving the increment above this line would store
    // the counter value instead.
    tareaEnCarga.setIdEnCarga(tareaActiva.getID_TAREA());
    tareaEnCarga.setTarea(bloquePermitido);
    
    grafico.getTareasInvolucradasEnCarga().add(tareaEnCarga);

    if (!bBloqueEncontrado)
    {
      // Only tasks that are new to the list get a counter id. A reused task keeps the id it got
      // the first time.
      idTareaUnico++;
      bloquePermitido.setID_TAREA(new BigDecimal(String.valueOf(idTareaUnico)));

    }

    return true;

   
  }
  /**
   * Same flow as addBloqueTarea_v0 for a DOCUMENTO child. It needs an active document task and a
   * documento_id that resolves in the document-type collection.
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
    
	      TrTareaEnCarga tareaEnCarga = new TrTareaEnCarga();
    
	      tareaEnCarga.setIdEnCarga(tareaActiva.getID_TAREA());
	      tareaEnCarga.setTarea(DocumentoPermitido);
    
	      grafico.getTareasInvolucradasEnCarga().add(tareaEnCarga);

    if (!bDocumentoEncontrado)
    {
      idTareaUnico++;
      DocumentoPermitido.setID_TAREA(new BigDecimal(String.valueOf(idTareaUnico)));
    }

    return true;

   
  }
  
  /**
   * Version of crearTarea where OTROS also gives a block task. The block or document-type id comes
   * from the tipodoc_bloque_id attribute instead of child elements.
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
          // Required. It is read as a document-type id for document tasks and as a block id for
          // every other task.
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
   * Resolves idDocumento as a document type and registers the active task, with the same reuse and
   * counter rules as addDocumentoTarea_v0.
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

	    if (grafico.getTipoDocumentosInvolucrados() != null)
	    {
	      TrTipoDocumento tipoDocumento = 
	          (TrTipoDocumento)grafico.getTipoDocumentosInvolucrados().obtenerDato(idDocumento);
	      if (tipoDocumento == null) return false; // error referencia indefinida
	      documentoPermitido.setTipoDocumento(tipoDocumento);
	    }

	    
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
   * Only the final block is set from idBloque. bloqueIni is never touched here, so the reuse
   * lookup and the stored task see it as the constructor left it.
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
	        TrBloque bloque = (TrBloque)grafico.getBloquesInvolucrados().obtenerDato(idBloque);
	        if (bloque == null) return false; // error referencia indefinida
	        bloquePermitido.setBloqueFin(bloque);
	    }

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
   * Builds a condition from a CONDICION element. The id, nombre and descripcion attributes are
   * required. Every param_ref_* flag defaults to "N", and implementacion defaults to "F".
   */
  public boolean crearCondicion(Attributes att) throws Exception
  {
    if (grafico == null) return false;
    if (att.getLength() < 1) return false; // error
    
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
          // Shared by all the flags below. A value other than "S" or "N" leaves it unchanged, so
          // that flag copies the previous flag. For example, param_ref_exp="S" with
          // param_ref_tran="X" sets trans to true.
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
            // Without implementacion the condition is taken as "F". The paquete and nombre_funcion
            // attributes are copied only when present.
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
            // Stored whenever the attribute is present, whatever compleja says.
            condicionActiva.setValorExpresionCompleja(att.getValue("expresion"));
          }

          // texto libre
          if (att.getValue("texto_libre") != null)
          {
            condicionActiva.setTextoLibre(att.getValue("texto_libre"));
          }

          // Runs last, so it sees the condition with every attribute already set.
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
   * Builds an action from an ACCION element. The rules match crearCondicion, except that
   * param_ref_exp defaults to "S" and there is no compleja or expresion.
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
          // Starts true to match the "S" default of param_ref_exp. Values other than "S" or "N"
          // carry over as in crearCondicion.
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

          // Runs last, so it sees the action with every attribute already set.
          controlDuplicidadAccion();
          
        }
        else return false; // campo descripción obligatorio   
      }
      else return false; // campo nombre obligatorio
    }
    else return false; // campo ID obligatorio

    return true;
  }

}
