package modela.graf;
import lordeno.bd.tpo.TpoPK;
import java.math.BigDecimal;
import modela.bd.obj.TrBloque;
import modela.bd.obj.TrParametro;
import modela.bd.obj.TrParrafoTipDoc;
import modela.bd.obj.TrPlantilla;
import modela.bd.obj.TrTipoActo;
import modela.bd.obj.TrTipoDocumento;
import modela.bd.obj.TrTipoImplementacion;
import modela.bd.obj.TrTipoParrafo;
import modela.bd.obj.TrVariable;
import modela.conf.ModelaConf;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds the current paragraph type, template, act type, variable and document type from SAX
 * element attributes. It links them to entities that grafico already holds. Every method returns
 * false when grafico is null, the element has no attributes, or a required attribute is missing.
 */
public class LectorXMLDefProc extends DefaultHandler {

  protected DDPGrafico grafico;

  private TrTipoParrafo tipoParrafoActivo;

  private TrPlantilla PlantillaActiva;

  private TrTipoActo tipoActoActivo;

  private TrBloque trBloqueActivo;

  private TrTipoDocumento tipoDocumentoActivo;

  private TrVariable trVariableActiva;
  
  /**
   * Holds the largest id seen in the id attribute of paragraph types, templates, variables,
   * document types and act types. It starts at 0, so negative ids never change it.
   */
  protected long auxID = 0;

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
    
    if (att.getValue("parametro_id") != null) {
      strId = att.getValue("parametro_id");
      int ordenPara = -1;
      if (att.getValue("orden") != null) {
          // An orden that is not an integer throws NumberFormatException. -1 means no orden, so an
          // explicit orden of -1 is treated like a missing one and the parameter is added without
          // a position.
          ordenPara = (new Integer(att.getValue("orden"))).intValue();
      }
      else {
        ordenPara = -1;
      }
      BigDecimal idParametro = new BigDecimal(strId);

      // If grafico has no parameter collection, nothing is added and the method still returns
      // true. An id that is not in the collection returns false.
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

  public boolean crearTipoParrafo(Attributes att) throws Exception {
	  boolean bLogico = true;
      String sLogico = "S";
      if (grafico == null) {
      return false;
    }
    if (att.getLength() < 1) {
      return false;
    }
    // The active paragraph type is replaced before any check, so after a false return it holds a
    // partly filled object. The other crear methods behave the same way.
    tipoParrafoActivo = new TrTipoParrafo();
    
    if (att.getValue("id") != null) {
      String strId=att.getValue("id");
      tipoParrafoActivo.setXID(new BigDecimal(strId));
      // Long.parseLong accepts only integers. An id such as "7.5" passes the BigDecimal above but
      // throws NumberFormatException here.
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
                	  // Only "S" and "N" change the flag. Any other value leaves it true, its
                	  // initial value.
                	  if(sLogico.equals("S"))
                		  bLogico=true;
            		  else if(sLogico.equals("N"))
            			  bLogico=false;
                	  tipoParrafoActivo.setEditable(bLogico);
                      
                      if (att.getValue("nombre_fichero") != null) {
                    	  tipoParrafoActivo.setNombreFichero(att.getValue("nombre_fichero"));
                    	  // The path is the configured archive folder, then the platform file
                    	  // separator, then the file name. For example, "/docs" + "/" + "a.rtf"
                    	  // gives "/docs/a.rtf".
                    	  tipoParrafoActivo.setRutaCompleta(new StringBuffer().append(ModelaConf.getRutaArchivo()).append(System.getProperty("file.separator")).append(tipoParrafoActivo.getNombreFichero()).toString());
            		  
                    	  // ruta_completa overrides the built path, and it is read only when
                    	  // nombre_fichero is present.
                    	  if (att.getValue("ruta_completa") != null) {
                    		  tipoParrafoActivo.setRutaCompleta(att.getValue("ruta_completa"));
                    	  }
                      }
                      if (att.getValue("formato") != null) {
                    	  tipoParrafoActivo.setFormato(att.getValue("formato"));
                      }
                      // This line is reached only when id, abreviatura, descripcion, alineacion,
                      // estilo, estilo_etiq, ubicacion and editable are all present. contenido,
                      // etiqueta, nombre_fichero and formato are optional.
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
            // The duplicity check runs only once id, nombre, descripcion and nombre_informe are
            // all present.
            controlDuplicidadPlantilla();
            return true;
          }
        }
      }
    }
    return false;
  }

  public boolean crearVariable(Attributes att) throws Exception {
    if (grafico == null) {
      return false;
    }
    if (att.getLength() < 1) {
      return false;
    }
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
          // The result of linking the act type is ignored. An unknown tipo_acto_id still yields
          // true with no act type set.
          if (att.getValue("tipo_acto_id") != null) {
            addTipoActoVariable(att);
          }
          // A variable needs only id, nombre and descripcion. paquete, nombre_funcion,
          // implementacion and tipo_acto_id are optional.
          return true;
        }
      }
    }
    return false;
  }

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

      // If grafico has no act type collection, the variable keeps no act type and the method still
      // returns true.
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

  public boolean crearTipoDocumento(Attributes att) throws Exception {
	  boolean bLogico = true;
      String sLogico = "S";
      if (grafico == null) {
      return false;
    }
    if (att.getLength() < 1) {
      return false;
    }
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
            
            if (att.getValue("plantilla_id") != null) {
            	// The result is ignored. An unknown plantilla_id leaves the document type without
            	// a template, and creation continues.
            	addPlantillaTipoDocumento(att);

            }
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
                    
              // fecha_firma is the last required attribute, after id, etiqueta, nombre,
              // descripcion, ent_sal, inc_gen and multiple. Everything read after it is optional.
              if (att.getValue("fecha_firma") != null) {
            	  sLogico = att.getValue("fecha_firma");
            	  if(sLogico.equals("S"))
            		  bLogico=true;
            	  else if(sLogico.equals("N"))
            		  bLogico=false;
                  tipoDocumentoActivo.setFechaFirma(bLogico);
                  // Each optional flag starts from "N", so a missing attribute gives false.
                  sLogico = "N";

                  if (att.getValue("informar") != null) {
                	  sLogico = att.getValue("informar");
                  }
                  // bLogico is shared by all flags, so a value other than "S" or "N" repeats the
                  // previous flag's result. For example, fecha_firma="S" followed by informar="X"
                  // sets informar to true.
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
                  
                  
                  // Missing modogen, clase_doc and tipo_firma default to "R", "G" and "-"
                  // respectively.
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
                  if (att.getValue("tipo_firma") != null) {
                  	tipoDocumentoActivo.setTipo_Firma(att.getValue("tipo_firma"));
                    }
                  else
                  tipoDocumentoActivo.setTipo_Firma("-");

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
  
  public boolean addParrafoTipoDocTipoDocumento(Attributes att) throws Exception {
	    if (grafico == null) {
	      return false;
	    }
	    if (att.getLength() < 1) {
	      return false;
	    }
	    boolean bLogico = true;
	    String sLogico = "S";
	    TrParrafoTipDoc parrafoTipDocActivo = new TrParrafoTipDoc();
		  
	    // etiqueta is optional. The chain that follows requires alineacion, estilo, estilo_etiq,
	    // orden, editable, tipo_parrafo and parrafo.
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
            	  // An orden that is not an integer throws NumberFormatException.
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

                      // Without a paragraph type collection, the paragraph is built with no
                      // paragraph type. An id that is not found aborts with false.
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
                    // A fusionar value other than "S" or "N" takes the editable result, because
                    // bLogico still holds it.
                    if(sLogico.equals("S"))
                          bLogico=true;
                          else if(sLogico.equals("N"))
                          bLogico=false;
                      parrafoTipDocActivo.setFusionar(bLogico);
                      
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
                	      // The paragraph is attached to the current document type only when
                	      // parrafo is present. Otherwise everything set above is dropped.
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
      if (grafico.getVariablesInvolucradasEnCarga() != null) {
      TrVariable variableToTipoDoc = grafico.getVariablesInvolucradasEnCarga().
        obtenerVariableDeVariablesEnCarga(idVariable);
        // An unknown variable id is skipped without error and the method still returns true,
        // unlike the other link methods.
        if (variableToTipoDoc != null) {
          tipoDocumentoActivo.addVariable(variableToTipoDoc);
        }
      }
      return true;
    }
    return false;
  }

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
        // The etiqueta attribute is stored as the act type's abbreviation.
        tipoActoActivo.setABREVIATURA(att.getValue("etiqueta"));
        if (att.getValue("descripcion") != null) {
            tipoActoActivo.setDESCRIPCION(att.getValue("descripcion"));
          // The duplicity check runs only once id, etiqueta and descripcion are all present.
          controlDuplicidadTipoActo();
          return true;
        }
      }
    }
    return false;
  }

}
