package modela.graf;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import modela.bd.obj.DefProcGr;
import modela.bd.obj.TrAmbitoLey;
import modela.bd.obj.TrIndicacionFicha;
import modela.bd.obj.TrNormativa;
import modela.bd.obj.TrOrganismo;
import modela.bd.obj.TrOrganismoEnCarga;
import modela.bd.obj.TrOrganismoProc;
import modela.bd.obj.TrPlantillaProcedimiento;
import modela.bd.obj.TrTipoIndicacionFicha;
import modela.bd.obj.TrTipoNormativa;
import modela.bd.obj.TrTipoOrganismo;
import modela.bd.obj.TrTipoPublicacion;
import modela.conf.ModelaConf;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Clase utilizada para leer el archivo XML con los datos de un procedimiento.
 * 
 * Esta clase hereda de "DefaultHandler" para poder leer los elementos de
 * un XML.
 */
public class LectorXMLDefProc extends DefaultHandler{

  
  protected DDPGrafico grafico;

  private TrTipoIndicacionFicha tipoIndicacionActivo;
  private TrOrganismo organismoActivo;
  private TrTipoNormativa tipoNormativaActivo;
  private TrTipoPublicacion tipoPublicacionActivo;
  private TrAmbitoLey ambitoLeyActivo;

  protected TrNormativa normativaActiva;

  protected long auxID = 0;


//Organismos en la carga asociados al DDPG-------------------------------------

  /**
   * Crea un organismo en la carga perteneciente al grafico.  Hay que
   * verificar que no sea un duplicado.
   * 
   * 
   * @param att se obtiene todo lo referente al elemento del xml "etiqueta".
   * @throws Exception Si algún valor no tiene el formato esperado
   */
  public boolean crearOrganismo(Attributes att) throws Exception{
    if(this.grafico==null)
      return false;
    if(att.getLength()<1)                     //Si no tiene atributos sale
      return false;

    organismoActivo = new TrOrganismo();
    if(att.getValue("id")!=null){
      String strId=att.getValue("id");
      organismoActivo.setUORGID(new BigDecimal(strId));
      if(this.auxID<Long.parseLong(strId))
        this.auxID=Long.parseLong(strId);
    } else
      return false;
    if(att.getValue("codigo")!=null){
      organismoActivo.setCodigo(att.getValue("codigo"));
    } else
      return false;
    if(att.getValue("nombre")!=null){
      organismoActivo.setNombre(att.getValue("nombre"));
    }
    if(att.getValue("nombre_largo")!=null){
      organismoActivo.setNombreLargo(att.getValue("nombre_largo"));
    }
    if(att.getValue("tipo")!=null){
      String tipoAux = att.getValue("tipo"); 
      if(tipoAux.equals("SC") || tipoAux.equals("DP")
          || tipoAux.equals("EE") || tipoAux.equals("CE")){
        organismoActivo.setTipo(att.getValue("tipo"));
      }
    }
    if(att.getValue("tipoorg_id")!=null){
      BigDecimal idTipoOrganismo = 
          new BigDecimal(att.getValue("tipoorg_id"));
      TrTipoOrganismo tipoOrganismo = null;
      if(this.grafico.getTiposOrganismoInvolucradosEnCarga()!=null) {
        tipoOrganismo =
            this.grafico.getTiposOrganismoInvolucradosEnCarga().
                obtenerTipoOrganismoDeTiposOrganismoEnCarga(idTipoOrganismo);
        if(tipoOrganismo!=null)
          organismoActivo.setTrTipoOrganismo(tipoOrganismo);
      }
    }
    if(att.getValue("orgpadre_id")!=null){
      BigDecimal idOrgPadre =
          new BigDecimal(att.getValue("orgpadre_id"));
      organismoActivo.setIDPadre(idOrgPadre);
    }
    this.controlDuplicidadOrganismo();
    
    if(this.grafico.getDDP()!=null &&
        this.grafico.getDDP().getTIPOEVOL()!=null){
      if(this.grafico.getDDP().getTIPOEVOL().getIdOrganoCarga()!=null &&
          this.grafico.getDDP().getTIPOEVOL().getIdOrganoCarga()
           .longValue()==this.organismoActivo.getUORGID().longValue()){
        this.grafico.getDDP().getTIPOEVOL().setUORG_X_UROG(
            this.organismoActivo);
      }
      if(this.grafico.getDDP().getTIPOEVOL().getIdOrganoCompetenteCarga()!=null 
          && this.grafico.getDDP().getTIPOEVOL().getIdOrganoCompetenteCarga()
          .longValue()==this.organismoActivo.getUORGID().longValue()){
        this.grafico.getDDP().getTIPOEVOL().setUORG_X_UROG_COMP(
            this.organismoActivo);
      }
      if(this.grafico.getDDP().getTIPOEVOL().getIdOrganoResuelveCarga()!=null
          && this.grafico.getDDP().getTIPOEVOL().getIdOrganoResuelveCarga()
          .longValue()==this.organismoActivo.getUORGID().longValue()){
        this.grafico.getDDP().getTIPOEVOL().setUORG_X_UROG_RES(
            this.organismoActivo);
      }
      if(this.grafico.getDDP().getTIPOEVOL().getIdOrganoTramitaCarga()!=null &&
          this.grafico.getDDP().getTIPOEVOL().getIdOrganoTramitaCarga()
          .longValue()==this.organismoActivo.getUORGID().longValue()){
        this.grafico.getDDP().getTIPOEVOL().setUORG_X_UROG_TRAM(
            this.organismoActivo);
      }
    }
    return true;
  }
  
  
  /**
   * Esta función se usa para asociar el padre a los organismos.  Hay que 
   * ejecutarla sólo una vez que se cargaron todos los organismos
   * 
   */
  public boolean asociarOrganismosPadre(){
    if(this.grafico==null)
      return false;
    if(this.grafico.getOrganismosInvolucradosEnCarga()==null)
      return false;
    if(this.grafico.getOrganismosInvolucradosEnCarga().getListaDatos()==null)
      return false;
    TrOrganismo organismoAux = null;
    BigDecimal idOrgPadre = null;
    for(int n = 0; n<this.grafico.getOrganismosInvolucradosEnCarga()
        .getListaDatos().size(); n++){
      organismoAux =
          ((TrOrganismoEnCarga)this.grafico
              .getOrganismosInvolucradosEnCarga().getListaDatos().
                  get(n)).getOrganismo();
      idOrgPadre = organismoAux.getIDPadre();
      if(idOrgPadre!=null){
        TrOrganismo organismoPadre = null;
        if(this.grafico.getOrganismosInvolucradosEnCarga()!=null){
          organismoPadre = this.grafico.getOrganismosInvolucradosEnCarga()
              .obtenerOrganismoDeOrganismosEnCarga(idOrgPadre);
          if(organismoPadre!=null)
            organismoAux.setTrOrganismoPadre(organismoPadre);
        }
      }
    }
    return true;
  }
  
  //Hasta acá Organismos en la carga asociados al DDPG--------------------------
  
  //La ficha del procedimiento---------------------------------------------------

  /**
   * Crea un tipo de indicación perteneciente al grafico.  Hay que verificar
   * que no sea un duplicado.
   * 
   * 
   * @param att Son todos los atributos de la etiqueta
   * @throws Exception Si algún valor no tiene el formato esperado
   */
  public boolean crearTipoIndicacion(Attributes att) throws Exception{
    if(this.grafico==null)
      return false;
    if(att.getLength()<1)                     //Si no tiene atributos sale
      return false;

    tipoIndicacionActivo = new TrTipoIndicacionFicha();
    if(att.getValue("id")!=null){
      String strId = att.getValue("id");
      tipoIndicacionActivo.setTIINID(new BigDecimal(strId));
      if(this.auxID<Long.parseLong(strId))
        this.auxID=Long.parseLong(strId);
    } else
      return false;
    if(att.getValue("abreviatura")!=null){
      tipoIndicacionActivo.setAbreviatura(att.getValue("abreviatura"));
    } else
      return false;

    if(att.getValue("descripcion")!=null){
      tipoIndicacionActivo.setDescripcion(att.getValue("descripcion"));
    }
    this.controlDuplicidadTipoIndicacion();
    return true;
  }

  /**
   * Crea una indicación de la ficha del procedimiento y la agrega a las
   * fichas del procedimiento si no estaba ya.
   * 
   * 
   * @param att Son todos los atributos de la etiqueta
   * @throws Exception Si algún valor no tiene el formato esperado
   */  
  public boolean crearFichaProcedimiento(Attributes att) throws Exception{
    if(this.grafico==null)
      return false;
    if(att.getLength()<1)                     //Si no tiene atributos sale
      return false;

    TrIndicacionFicha indicacionFichaActiva = new TrIndicacionFicha();
    if(att.getValue("id")!=null){
      String strId = att.getValue("id");
      indicacionFichaActiva.setINFIID(new BigDecimal(strId));
      if(this.auxID<Long.parseLong(strId))
        this.auxID=Long.parseLong(strId);
    } else
      return false;
    if(att.getValue("tipo_indicacion_id")!=null){
      BigDecimal idTipo =
          new BigDecimal(att.getValue("tipo_indicacion_id"));
      TrTipoIndicacionFicha tipoIndicacion = null;
      if(this.grafico.getTiposIndicacionInvolucradosEnCarga()!=null){
        tipoIndicacion =
            this.grafico.getTiposIndicacionInvolucradosEnCarga().
             obtenerTipoIndicacionFichaDeTiposIndicacionFichaEnCarga(idTipo);
        if(tipoIndicacion!=null){
          indicacionFichaActiva.setTipoIndicacionFicha(tipoIndicacion);
        }else
          return false;
      }else
        return false;
    }else
      return false;
    if(att.getValue("descripcion")!=null){
      indicacionFichaActiva.setDESCRIPCION(att.getValue("descripcion"));
    }
    //Ahora tengo que buscar cual es el procedimiento
    if(this.grafico.getDDP()!=null && this.grafico.getDDP().getTIPOEVOL()!=null){
      if(this.grafico.getDDP().getTIPOEVOL().getFichaProcedimientoInvolucradas()
          .obtenerDato(indicacionFichaActiva.getINFIID())==null)
        this.grafico.getDDP().getTIPOEVOL().getFichaProcedimientoInvolucradas()
         .add(indicacionFichaActiva);
      else
        indicacionFichaActiva = (TrIndicacionFicha) this.grafico.getDDP().
         getTIPOEVOL().getFichaProcedimientoInvolucradas()
         .obtenerDato(indicacionFichaActiva.getINFIID());
    }
    return true;
  }



// Tipos de Normativas---------------------------------------------------------

  /**
   * Crea un tipo de normativa perteneciente al grafico.  Hay que verificar
   * que no sea un duplicado.
   * 
   * 
   * @param att Son todos los atributos dentro de la etiqueta.
   * @throws Exception Si algún valor no tiene el formato esperado
   */
  public boolean crearTipoNormativa(Attributes att) throws Exception{
    if(this.grafico==null)
      return false;
    if(att.getLength()<1)                     //Si no tiene atributos sale
      return false;

    tipoNormativaActivo = new TrTipoNormativa();
    if(att.getValue("id")!=null){
      String strId = att.getValue("id");
      tipoNormativaActivo.setX_ID(new BigDecimal(strId));
      if(this.auxID<Long.parseLong(strId))
        this.auxID=Long.parseLong(strId);
    } else
      return false;
    if(att.getValue("abreviatura")!=null){
      tipoNormativaActivo.setABREVIATURA(att.getValue("abreviatura"));
    } else
      return false;

    if(att.getValue("descripcion")!=null){
      tipoNormativaActivo.setDESCRIPCION(att.getValue("descripcion"));
    }
    this.controlDuplicidadTipoNormativa();
    return true;
  }


// Tipos de Publicaciones------------------------------------------------------

  /**
   * Crea un tipo de publicación
   * perteneciente al grafico.  Hay que verificar que no sea un duplicado.
   * 
   * 
   * @param att Son todos los atributos dentro de la etiqueta.
   * @throws Exception Si algún valor no tiene el formato esperado
   */
  public boolean crearTipoPublicacion(Attributes att) throws Exception{
    if(this.grafico==null)
      return false;
    if(att.getLength()<1)                     //Si no tiene atributos sale
      return false;

    tipoPublicacionActivo = new TrTipoPublicacion();
    if(att.getValue("id")!=null){
      String strId = att.getValue("id");
      tipoPublicacionActivo.setX_ID(new BigDecimal(strId));
      if(this.auxID<Long.parseLong(strId))
        this.auxID=Long.parseLong(strId);
    } else
      return false;
    if(att.getValue("abreviatura")!=null){
      tipoPublicacionActivo.setABREVIATURA(att.getValue("abreviatura"));
    } else
      return false;
    if(att.getValue("descripcion")!=null){
      tipoPublicacionActivo.setDESCRIPCION(att.getValue("descripcion"));
    }
    this.controlDuplicidadTipoPublicacion();
    return true;
  }


// Ámbitos de Ley--------------------------------------------------------------

  /**
   * Crea un ámbito de ley perteneciente al grafico.  Hay que verificar que
   * no sea un duplicado.
   * 
   * 
   * @param att Son todos los atributos dentro de la etiqueta.
   * @throws Exception Si algún valor no tiene el formato esperado
   */
  public boolean crearAmbitoLey(Attributes att) throws Exception{
    if(this.grafico==null)
      return false;
    if(att.getLength()<1)                     //Si no tiene atributos sale
      return false;

    ambitoLeyActivo = new TrAmbitoLey();
    if(att.getValue("id")!=null){
      String strId = att.getValue("id");
      ambitoLeyActivo.setX_ID(new BigDecimal(strId));
      if(this.auxID<Long.parseLong(strId))
        this.auxID=Long.parseLong(strId);
    } else
      return false;
    if(att.getValue("abreviatura")!=null){
      ambitoLeyActivo.setABREVIATURA(att.getValue("abreviatura"));
    } else
      return false;
    if(att.getValue("descripcion")!=null){
      ambitoLeyActivo.setDESCRIPCION(att.getValue("descripcion"));
    }
    this.controlDuplicidadAmbitoLey();    
    return true;
  }

  /**
   * Crea una normativa perteneciente al grafico.  Hay que verificar que no
   * sea un duplicado.
   * 
   * 
   * @param att Son todos los atributos dentro de la etiqueta.
   * @throws Exception Si algún valor no tiene el formato esperado
   */
  public boolean crearNormativa(Attributes att) throws Exception{
    if(this.grafico==null)
      return false;
    if(att.getLength()<1)                     //Si no tiene atributos sale
      return false;

    normativaActiva = new TrNormativa();
    if(att.getValue("id")!=null){
      String strId = att.getValue("id");
      normativaActiva.setX_ID(new BigDecimal(strId));
      if(this.auxID<Long.parseLong(strId))
        this.auxID=Long.parseLong(strId);
    } else
      return false;
    if(att.getValue("tipo_normativa_id")!=null){
      BigDecimal idTipo =
          new BigDecimal(att.getValue("tipo_normativa_id"));
      TrTipoNormativa tipoNormativa = null;
      if(this.grafico.getTiposNormativaInvolucradosEnCarga()!=null){
        tipoNormativa =
            this.grafico.getTiposNormativaInvolucradosEnCarga().
             obtenerTipoNormativaDeTiposNormativaEnCarga(idTipo);
        if(tipoNormativa!=null){
          normativaActiva.setTrTipoNormativa0(tipoNormativa);
        }else
          return false;
      }else
        return false;
    } else
      return false;
    if(att.getValue("ambito_ley_id")!=null){
      BigDecimal idTipo =
          new BigDecimal(att.getValue("ambito_ley_id"));
      TrAmbitoLey ambitoLey = null;
      if(this.grafico.getAmbitosLeyInvolucradosEnCarga()!=null){
        ambitoLey =
            this.grafico.getAmbitosLeyInvolucradosEnCarga().
             obtenerAmbitoLeyDeAmbitosLeyEnCarga(idTipo);
        if(ambitoLey!=null){
          normativaActiva.setAmbitoLey0(ambitoLey);
        }else
          return false;
      }else
        return false;
    }else
      return false;
    if(att.getValue("descripcion")!=null){
      normativaActiva.setDescripcion(att.getValue("descripcion"));
    }
    if(att.getValue("fecha_vigor")!=null){
      normativaActiva.setFECHA_VIGOR(att.getValue("fecha_vigor"));
    }
    if(att.getValue("titulo")!=null){
      normativaActiva.setTitulo(att.getValue("titulo"));
    } else
      return false;
    if(att.getValue("numero")!=null){
      normativaActiva.setNumero(Integer.valueOf(att.getValue("numero")));
    } else
      return false;
    if(att.getValue("anio")!=null){
      normativaActiva.setAnio(Integer.valueOf(att.getValue("anio")));
    } else
      return false;
    
    if(att.getValue("tipo_publicacion_id")!=null){
      BigDecimal idTipo =
          new BigDecimal(att.getValue("tipo_publicacion_id"));
      TrTipoPublicacion tipoPublicacion = null;
      if(this.grafico.getTiposPublicacionInvolucradosEnCarga()!=null){
        tipoPublicacion =
            this.grafico.getTiposPublicacionInvolucradosEnCarga().
             obtenerTipoPublicacionDeTiposPublicacionEnCarga(idTipo);
        if(tipoPublicacion!=null){
          normativaActiva.setTrTipoPublicacion0(tipoPublicacion);
        }
      }
    }
    if(att.getValue("fecha_publicacion")!=null){
      normativaActiva.setFECHA_PUBLICACION(att.getValue("fecha_publicacion"));
    }
    if(att.getValue("num_publicacion")!=null){
      normativaActiva.setNumero_Publicacion(
          Integer.valueOf(att.getValue("num_publicacion")));
    }
    this.controlDuplicidadNormativa();
    return true;
  }


  /**
   * Crea una normativa del procedimiento.  Se
   * buscará la normativa perteneciente al grafico, y luego se agregará 
   * a las normativas del procedimiento.  
   * 
   * @param att Son todos los atributos dentro de la etiqueta.
   * @throws Exception Si algún valor no tiene el formato esperado
   */
  public boolean crearNormativaDelProcedimiento(Attributes att) 
      throws Exception{
    if(this.grafico==null)
      return false;
    if(att.getLength()<1)                     //Si no tiene atributos sale
      return false;

    BigDecimal idBuscado = null;
    if(att.getValue("id")!=null){
      String strId = att.getValue("id");
      idBuscado = new BigDecimal(strId);
      TrNormativa normativaAdd = null;
      if(this.grafico.getNormativasInvolucradasEnCarga()!=null)
        normativaAdd =
            this.grafico.getNormativasInvolucradasEnCarga().
             obtenerNormativaDeNormativasEnCarga(idBuscado);
      if(normativaAdd==null)
        return false;
      else
        if(this.grafico.getDDP()!=null && this.grafico.getDDP().getTIPOEVOL()!=null
            && this.grafico.getDDP().getTIPOEVOL().getNormativasProcedimiento()
            .obtenerDato(normativaAdd.getX_ID())==null)
          this.grafico.getDDP().getTIPOEVOL().getNormativasProcedimiento()
           .add(normativaAdd);
    } else
      return false;
    return true;
  }

  /**
   * Crea un organismo del procedimiento.  Se
   * buscará el organismo perteneciente al grafico, y luego se creará 
   * el organismo del procedimiento.  
   * 
   * @param att Son todos los atributos dentro de la etiqueta.
   * @throws Exception Si algún valor no tiene el formato esperado
   */
  public boolean crearOrganismoDelProcedimiento(Attributes att) 
      throws Exception{
    if(this.grafico==null)
      return false;
    if(att.getLength()<1)                     //Si no tiene atributos sale
      return false;

    TrOrganismoProc organismoProc = new TrOrganismoProc();
    if(att.getValue("id")!=null){
      String strId = att.getValue("id");
      organismoProc.setXOrganismoProc(new BigDecimal(strId));
      if(this.auxID<Long.parseLong(strId))
        this.auxID=Long.parseLong(strId);
      BigDecimal idBuscado = null;
      if(att.getValue("organismo_id")!=null){
          String strId1 = att.getValue("organismo_id");
          idBuscado = new BigDecimal(strId1);
          TrOrganismo organismoAsociado = null;
          if(this.grafico.getOrganismosInvolucradosEnCarga()!=null)
            organismoAsociado =
              this.grafico.getOrganismosInvolucradosEnCarga().
               obtenerOrganismoDeOrganismosEnCarga(idBuscado);
          if(organismoAsociado==null)
            return false;
          else{
            organismoProc.setOrganismoAsociado(organismoAsociado);
          }
          if(att.getValue("tipo_asociacion")!=null){
            organismoProc.setTipoAsociacion(att.getValue("tipo_asociacion"));
            SimpleDateFormat formatoDeFecha = 
                new SimpleDateFormat("dd/MM/yyyy");
            if(att.getValue("fecha_ini_vigencia")!=null){
              Date fechaIniAux =
                  formatoDeFecha.parse(att.getValue("fecha_ini_vigencia"));
              organismoProc.setFechaInicioVigencia(fechaIniAux);
            }else{
              return false; 
            }
            if(att.getValue("fecha_fin_vigencia")!=null){
              Date fechaFinAux =
                  formatoDeFecha.parse(att.getValue("fecha_fin_vigencia"));
              organismoProc.setFechaFinVigencia(fechaFinAux);
            }
            if(att.getValue("observaciones")!=null){
              organismoProc.setObservaciones(att.getValue("observaciones"));
            }
          }else{
            return false; 
          }
      }else{
        return false; 
      }
      if(this.grafico.getDDP()!=null && this.grafico.getDDP().getTIPOEVOL()!=null
          && this.grafico.getDDP().getTIPOEVOL().
           getOrganismosProcedimientoInvolucrados()
           .obtenerDato(organismoProc.getXOrganismoProc())==null)
        this.grafico.getDDP().getTIPOEVOL().
         getOrganismosProcedimientoInvolucrados().add(organismoProc);
    } else
      return false;
    return true;
  }

  /**
   * Crea una plantilla de procedimiento y la agrega a las plantillas
   * del procedimiento si no estaba ya.  
   * 
   * @param att Son todos los atributos dentro de la etiqueta.
   * @throws Exception Si algún valor no tiene el formato esperado
   */
  public boolean crearPlantillaProcedimiento(Attributes att) 
      throws Exception{
    if(this.grafico==null)
      return false;
    if(att.getLength()<1)                     //Si no tiene atributos sale
      return false;

    TrPlantillaProcedimiento plantillaProc = new TrPlantillaProcedimiento();
    if(att.getValue("id")!=null){
      String strId = att.getValue("id");
      plantillaProc.setXID(new BigDecimal(strId));
      if(this.auxID<Long.parseLong(strId))
        this.auxID=Long.parseLong(strId);
      if(att.getValue("nombre")!=null){
        plantillaProc.setNOMBRE(att.getValue("nombre"));
      }else{
        return false; 
      }
      if(att.getValue("descripcion")!=null){
        plantillaProc.setDESCRIPCION(att.getValue("descripcion"));
      }else{
        return false; 
      }
      if(att.getValue("nombre_fichero")!=null){
        plantillaProc.setNOMB_FICHERO(att.getValue("nombre_fichero"));
        plantillaProc.setRutaCompleta(
            new StringBuffer().append(ModelaConf.getRutaArchivo())
             .append(System.getProperty("file.separator"))
             .append(plantillaProc.getNOMB_FICHERO()).toString());
        if(att.getValue("ruta_completa")!=null){
          plantillaProc.setRutaCompleta(att.getValue("ruta_completa"));
        }
      }
      if(att.getValue("formato")!=null){
        plantillaProc.setFORMATO(att.getValue("formato"));
      }
      //Ahora tengo que buscar cual es el procedimiento
      if(this.grafico.getDDP()!=null && 
          this.grafico.getDDP().
           getTIPOEVOL()!=null){
        if(this.grafico.getDDP().getTIPOEVOL().getPlantillasProcInvolucradas()
            .obtenerDato(plantillaProc.getXID())==null)
          this.grafico.getDDP().getTIPOEVOL().
           getPlantillasProcInvolucradas().add(plantillaProc);
        else{
          plantillaProc = (TrPlantillaProcedimiento) 
              this.grafico.getDDP().getTIPOEVOL().
               getPlantillasProcInvolucradas().obtenerDato(plantillaProc.getXID());
        }
      }     
    } else
      return false;
    return true;
  }


  /**
   * Completa el DefProc del grafico con el id y el título de la etiqueta.
   * Si no hay título se usa la descripción del procedimiento.  
   * 
   * 
   * @param att Son todos los atributos dentro de la etiqueta.
   * @throws Exception Si algún valor no tiene el formato esperado
   */
  public boolean crearDefProcGr(Attributes att) throws Exception{
    if(this.grafico==null)
      return false;
    if(att.getLength()<1)                     //Si no tiene atributos sale
      return false;

    DefProcGr defProc = this.grafico.getDDP();
    if(att.getValue("id")!=null){
      String strId = att.getValue("id");
      defProc.setDDPGID(new BigDecimal(strId));
      if(this.auxID<Long.parseLong(strId))
        this.auxID=Long.parseLong(strId);
    } else
      return false;
    if(att.getValue("titulo")!=null){
      defProc.setTITULO(att.getValue("titulo"));
    } else{
      if(defProc.getTIPOEVOL().getDESCRIPCION()!=null){
        defProc.setTITULO(defProc.getTIPOEVOL().getDESCRIPCION());
      }else{
        return false;
      }
    }
    this.grafico.setDDP(defProc);
    return true;
  }



}
