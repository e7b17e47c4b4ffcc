package modela.graf;

import lordeno.util.GeneradorID;
import java.math.BigDecimal;
import modela.bd.obj.TrAmbitoLey;
import modela.bd.obj.TrAmbitoLeyEnCarga;
import modela.bd.obj.TrNormativa;
import modela.bd.obj.TrNormativaEnCarga;
import modela.bd.obj.TrOrganismo;
import modela.bd.obj.TrOrganismoEnCarga;
import modela.bd.obj.TrTipoIndicacionFicha;
import modela.bd.obj.TrTipoIndicacionFichaEnCarga;
import modela.bd.obj.TrTipoNormativa;
import modela.bd.obj.TrTipoNormativaEnCarga;
import modela.bd.obj.TrTipoOrganismo;
import modela.bd.obj.TrTipoOrganismoEnCarga;
import modela.bd.obj.TrTipoPublicacion;
import modela.bd.obj.TrTipoPublicacionEnCarga;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler base that merges entities read from XML into the collections held by grafico. Each
 * read element is deduplicated against what is already there, and also produces an EnCarga entry
 * linking the id as loaded to the instance finally kept.
 */
public class LectorXMLDefProc extends DefaultHandler
{
    /**
     * Must be set before any controlDuplicidad method runs; every one of them dereferences it.
     */
    protected DDPGrafico    grafico;
    private TrTipoOrganismo tipoOrganismoActivo;
    private TrTipoIndicacionFicha tipoIndicacionActivo;
    private TrOrganismo organismoActivo;
    private TrTipoNormativa tipoNormativaActivo;
    private TrTipoPublicacion tipoPublicacionActivo;
    private TrAmbitoLey ambitoLeyActivo;
    protected TrNormativa normativaActiva;

    // Codigos Tipo control duplicidad.
     public static int CONTROL_DUPLICIDAD_POR_ID		= 1;
     /**
      * In this mode each entity gets a new id from GeneradorID, and the id read from the file
      * survives only in its EnCarga entry.
      */
     public static int LECTURA_IMPORTACION_DES	        = 2;
    
    /**
     * Any value other than CONTROL_DUPLICIDAD_POR_ID selects matching by content through
     * existeElemento.
     */
    private int tipoControlDuplicidad    = CONTROL_DUPLICIDAD_POR_ID;
    private int tipoLectura              = LECTURA_DEFINICION_PROC;
    
    /**
     * Only used when matching by content; when true, a found entity is overwritten with the values
     * just read.
     */
    private boolean bActualizarEntidades = false; 

    /**
     * Requires tipoOrganismoActivo to be set. Every call adds exactly one EnCarga entry, duplicate
     * or not. Example: the same tipo read twice with id 7 in id mode gives one entity and two
     * EnCarga entries, both with idEnCarga 7 and the same instance.
     */
    protected void controlDuplicidadTipoOrganismo()
    {
       TrTipoOrganismoEnCarga tipoOrganismoEnCarga = new TrTipoOrganismoEnCarga();
       // Must run before the id is replaced below, or the id as loaded is lost.
       tipoOrganismoEnCarga.setIdEnCarga( tipoOrganismoActivo.getTIORID());
       if ( tipoLectura == LECTURA_IMPORTACION_DES )
          tipoOrganismoActivo.setTIORID( new BigDecimal( GeneradorID.getID()));
       if(tipoControlDuplicidad == CONTROL_DUPLICIDAD_POR_ID)
       {
          // A match here keeps the earlier instance and drops the values just read, even when
          // bActualizarEntidades is true.
          if(grafico.getTiposOrganismoInvolucrados().obtenerDato(tipoOrganismoActivo.getTIORID()) == null)
          {
        	  grafico.getTiposOrganismoInvolucrados().add(tipoOrganismoActivo);
          }
          else
          {
              // Reemplazar con instancia previa.
        	  tipoOrganismoActivo = (TrTipoOrganismo)grafico.getTiposOrganismoInvolucrados().obtenerDato(tipoOrganismoActivo.getTIORID());
          }
          // From here on, tipoOrganismoActivo is the shared instance, so later references point to
          // one object per id.
          tipoOrganismoEnCarga.setTipoOrganismo( tipoOrganismoActivo );
          grafico.getTiposOrganismoInvolucradosEnCarga().add( tipoOrganismoEnCarga );
       }
       else
       {
          // Buscar en función de datos útiles
          TrTipoOrganismo tipoEncontrado = (TrTipoOrganismo) 
             grafico.getTiposOrganismoInvolucrados().existeElemento(tipoOrganismoActivo, false);
          // Unlike the id branch, tipoOrganismoActivo is not reassigned on a match; only the
          // EnCarga entry points to the found instance.
          if( tipoEncontrado  == null )
          {
        	  grafico.getTiposOrganismoInvolucrados().add(tipoOrganismoActivo);
             tipoOrganismoEnCarga.setTipoOrganismo( tipoOrganismoActivo );
             grafico.getTiposOrganismoInvolucradosEnCarga().add( tipoOrganismoEnCarga );
          }
          else
          {
             // Copies only abreviatura and descripcion; the found entity keeps its own id.
             if ( bActualizarEntidades ){
               tipoEncontrado.setAbreviatura( tipoOrganismoActivo.getAbreviatura());
               tipoEncontrado.setDescripcion( tipoOrganismoActivo.getDescripcion());
             }
             tipoOrganismoEnCarga.setTipoOrganismo( tipoEncontrado );
             grafico.getTiposOrganismoInvolucradosEnCarga().add( tipoOrganismoEnCarga ); 
          }
       }
    }

    /**
     * Same scheme as controlDuplicidadTipoOrganismo, applied to organismoActivo and its UORGID.
     */
    protected void controlDuplicidadOrganismo()
    {
	    TrOrganismoEnCarga organismoEnCarga = new TrOrganismoEnCarga();
        // Captured before the id may be regenerated in import mode.
        organismoEnCarga.setIdEnCarga( organismoActivo.getUORGID() );
        if ( tipoLectura == LECTURA_IMPORTACION_DES )
        	 organismoActivo.setUORGID( new BigDecimal( GeneradorID.getID()));
        if ( tipoControlDuplicidad == CONTROL_DUPLICIDAD_POR_ID )
        {
          if( grafico.getOrganismosInvolucrados().obtenerDato(organismoActivo.getUORGID()) == null )
          {
        	  grafico.getOrganismosInvolucrados().add( organismoActivo );
          }
          else
          {
              // Reemplazar con instancia previa.
        	  organismoActivo = (TrOrganismo) grafico.getOrganismosInvolucrados().obtenerDato(organismoActivo.getUORGID());
          }
          organismoEnCarga.setOrganismo( organismoActivo );
          grafico.getOrganismosInvolucradosEnCarga().add( organismoEnCarga );
        }
        else
        {
          // Buscar en función de datos útiles
          TrOrganismo organismoEncontrado = (TrOrganismo) 
          grafico.getOrganismosInvolucrados().existeElemento(organismoActivo, false);
          // On a match, organismoActivo keeps the parsed instance; the found one is reached
          // through the EnCarga entry.
          if( organismoEncontrado  == null )
          {
        	  grafico.getOrganismosInvolucrados().add(organismoActivo);
             organismoEnCarga.setOrganismo( organismoActivo );
             grafico.getOrganismosInvolucradosEnCarga().add( organismoEnCarga );
          }
          else
          {
             // Type and parent are copied as the references held by the parsed organismo, not
             // looked up again here.
             if ( bActualizarEntidades ){
                organismoEncontrado.setCodigo( organismoActivo.getCodigo());
                organismoEncontrado.setNombre( organismoActivo.getNombre());
                organismoEncontrado.setNombreLargo( organismoActivo.getNombreLargo());
                organismoEncontrado.setTipo( organismoActivo.getTipo());
                organismoEncontrado.setTrTipoOrganismo( organismoActivo.getTrTipoOrganismo());
                organismoEncontrado.setTrOrganismoPadre( organismoActivo.getTrOrganismoPadre()); 
             }
             organismoEnCarga.setOrganismo( organismoEncontrado );
             grafico.getOrganismosInvolucradosEnCarga().add( organismoEnCarga ); 
          }
       }
    } // controlDuplicidadOrganismo

    /**
     * Same scheme as controlDuplicidadTipoOrganismo, applied to tipoIndicacionActivo and TIINID.
     */
    protected void controlDuplicidadTipoIndicacion()
    {
       TrTipoIndicacionFichaEnCarga tipoIndicacionEnCarga = new TrTipoIndicacionFichaEnCarga();
       // Captured before the id may be regenerated in import mode.
       tipoIndicacionEnCarga.setIdEnCarga( tipoIndicacionActivo.getTIINID());
       if ( tipoLectura == LECTURA_IMPORTACION_DES )
          tipoIndicacionActivo.setTIINID( new BigDecimal( GeneradorID.getID()));
       if(tipoControlDuplicidad == CONTROL_DUPLICIDAD_POR_ID)
       {
          if(grafico.getTiposIndicacionInvolucrados().obtenerDato(tipoIndicacionActivo.getTIINID()) == null)
          {
        	  grafico.getTiposIndicacionInvolucrados().add(tipoIndicacionActivo);
          }
          else
          {
              // Reemplazar con instancia previa.
        	  tipoIndicacionActivo = (TrTipoIndicacionFicha)grafico.getTiposIndicacionInvolucrados().obtenerDato(tipoIndicacionActivo.getTIINID());
          }
          tipoIndicacionEnCarga.setTipoIndicacionFicha( tipoIndicacionActivo );
          grafico.getTiposIndicacionInvolucradosEnCarga().add( tipoIndicacionEnCarga );
       }
       else
       {
          // Buscar en función de datos útiles
          TrTipoIndicacionFicha tipoEncontrado = (TrTipoIndicacionFicha) 
             grafico.getTiposIndicacionInvolucrados().existeElemento(tipoIndicacionActivo, false);
          if( tipoEncontrado  == null )
          {
        	  grafico.getTiposIndicacionInvolucrados().add(tipoIndicacionActivo);
             tipoIndicacionEnCarga.setTipoIndicacionFicha( tipoIndicacionActivo );
             grafico.getTiposIndicacionInvolucradosEnCarga().add( tipoIndicacionEnCarga );
          }
          else
          {
             // Copies only abreviatura and descripcion onto the found instance.
             if ( bActualizarEntidades ){
               tipoEncontrado.setAbreviatura( tipoIndicacionActivo.getAbreviatura());
               tipoEncontrado.setDescripcion( tipoIndicacionActivo.getDescripcion());
             }
             tipoIndicacionEnCarga.setTipoIndicacionFicha( tipoEncontrado );
             grafico.getTiposIndicacionInvolucradosEnCarga().add( tipoIndicacionEnCarga ); 
          }
       }
    } // controlDuplicidadTipoIndicacion

    /**
     * Same scheme as controlDuplicidadTipoOrganismo, applied to tipoNormativaActivo and X_ID.
     */
    protected void controlDuplicidadTipoNormativa()
    {
       TrTipoNormativaEnCarga tipoNormativaEnCarga = new TrTipoNormativaEnCarga();
       // Captured before the id may be regenerated in import mode.
       tipoNormativaEnCarga.setIdEnCarga( tipoNormativaActivo.getX_ID());
       if ( tipoLectura == LECTURA_IMPORTACION_DES )
          tipoNormativaActivo.setX_ID( new BigDecimal( GeneradorID.getID()));
       if(tipoControlDuplicidad == CONTROL_DUPLICIDAD_POR_ID)
       {
	      if( grafico.getTiposNormativaInvolucrados().obtenerDato(tipoNormativaActivo.getX_ID()) == null )
	      {
	    	  grafico.getTiposNormativaInvolucrados().add(tipoNormativaActivo);
	      }
	      else
	      {
	          // Reemplazar con instancia previa.
	    	  tipoNormativaActivo = (TrTipoNormativa)grafico.getTiposNormativaInvolucrados().obtenerDato(tipoNormativaActivo.getX_ID());
	      }
          tipoNormativaEnCarga.setTipoNormativa( tipoNormativaActivo );
          grafico.getTiposNormativaInvolucradosEnCarga().add( tipoNormativaEnCarga );
       }
       else
       {
          // Buscar en función de datos útiles
          TrTipoNormativa tipoEncontrado = (TrTipoNormativa) 
             grafico.getTiposNormativaInvolucrados().existeElemento(tipoNormativaActivo, false);
          if( tipoEncontrado  == null )
          {
        	  grafico.getTiposNormativaInvolucrados().add(tipoNormativaActivo);
              tipoNormativaEnCarga.setTipoNormativa( tipoNormativaActivo );
              grafico.getTiposNormativaInvolucradosEnCarga().add( tipoNormativaEnCarga );
          }
          else
          {
             if ( bActualizarEntidades )
             {
                tipoEncontrado.setABREVIATURA( tipoNormativaActivo.getABREVIATURA());
                tipoEncontrado.setDESCRIPCION( tipoNormativaActivo.getDESCRIPCION());
             }
            tipoNormativaEnCarga.setTipoNormativa( tipoEncontrado );
            grafico.getTiposNormativaInvolucradosEnCarga().add( tipoNormativaEnCarga ); 
          }
       }
    } // controlDuplicidadTipoNormativa

    /**
     * Same scheme as controlDuplicidadTipoOrganismo, applied to tipoPublicacionActivo and X_ID.
     */
    protected void controlDuplicidadTipoPublicacion()
    {
        TrTipoPublicacionEnCarga tipoPublicacionEnCarga = new TrTipoPublicacionEnCarga();
        // Captured before the id may be regenerated in import mode.
        tipoPublicacionEnCarga.setIdEnCarga( tipoPublicacionActivo.getX_ID());
        if ( tipoLectura == LECTURA_IMPORTACION_DES )
           tipoPublicacionActivo.setX_ID( new BigDecimal( GeneradorID.getID()));
        if(tipoControlDuplicidad == CONTROL_DUPLICIDAD_POR_ID)
        {
           if( grafico.getTiposPublicacionInvolucrados().obtenerDato(tipoPublicacionActivo.getX_ID()) == null )
           {
         	  grafico.getTiposPublicacionInvolucrados().add(tipoPublicacionActivo);
           }
           else
           {
               // Reemplazar con instancia previa.
         	  tipoPublicacionActivo=(TrTipoPublicacion) 
                 grafico.getTiposPublicacionInvolucrados().obtenerDato(tipoPublicacionActivo.getX_ID());
           }
           tipoPublicacionEnCarga.setTipoPublicacion( tipoPublicacionActivo );
           grafico.getTiposPublicacionInvolucradosEnCarga().add( tipoPublicacionEnCarga );
        }
        else
        {
           // Buscar en función de datos útiles
           TrTipoPublicacion tipoEncontrado = (TrTipoPublicacion) 
              grafico.getTiposPublicacionInvolucrados().existeElemento(tipoPublicacionActivo, false);
           if( tipoEncontrado  == null )
           {
         	  grafico.getTiposPublicacionInvolucrados().add(tipoPublicacionActivo);
              tipoPublicacionEnCarga.setTipoPublicacion( tipoPublicacionActivo );
              grafico.getTiposPublicacionInvolucradosEnCarga().add( tipoPublicacionEnCarga );
           }
           else
           {
              if ( bActualizarEntidades )
              {
                 tipoEncontrado.setABREVIATURA( tipoPublicacionActivo.getABREVIATURA());
                 tipoEncontrado.setDESCRIPCION( tipoPublicacionActivo.getDESCRIPCION());
              }
              tipoPublicacionEnCarga.setTipoPublicacion( tipoEncontrado );
              grafico.getTiposPublicacionInvolucradosEnCarga().add( tipoPublicacionEnCarga ); 
           }
        }
     } // controlDuplicidadTipoPublicacion

    /**
     * Same scheme as controlDuplicidadTipoOrganismo, applied to ambitoLeyActivo and X_ID.
     */
    protected void controlDuplicidadAmbitoLey()
    {
       TrAmbitoLeyEnCarga ambitoLeyEnCarga = new TrAmbitoLeyEnCarga();
       // Captured before the id may be regenerated in import mode.
       ambitoLeyEnCarga.setIdEnCarga( ambitoLeyActivo.getX_ID());
       if ( tipoLectura == LECTURA_IMPORTACION_DES )
          ambitoLeyActivo.setX_ID( new BigDecimal( GeneradorID.getID()));
       if(tipoControlDuplicidad == CONTROL_DUPLICIDAD_POR_ID)
       {
          if( grafico.getAmbitosLeyInvolucrados().obtenerDato(ambitoLeyActivo.getX_ID()) == null )
          {
        	  grafico.getAmbitosLeyInvolucrados().add(ambitoLeyActivo);
          }
          else
          {
              // Reemplazar con instancia previa.
        	  ambitoLeyActivo = (TrAmbitoLey) grafico.getAmbitosLeyInvolucrados().obtenerDato(ambitoLeyActivo.getX_ID());
          }
          ambitoLeyEnCarga.setAmbitoLey( ambitoLeyActivo );
          grafico.getAmbitosLeyInvolucradosEnCarga().add( ambitoLeyEnCarga );
       }
       else
       {
          // Buscar en función de datos útiles
          TrAmbitoLey ambitoLeyEncontrado = (TrAmbitoLey) 
             grafico.getAmbitosLeyInvolucrados().existeElemento(ambitoLeyActivo, false);
          if( ambitoLeyEncontrado  == null )
          {
        	  grafico.getAmbitosLeyInvolucrados().add(ambitoLeyActivo);
             ambitoLeyEnCarga.setAmbitoLey( ambitoLeyActivo );
             grafico.getAmbitosLeyInvolucradosEnCarga().add( ambitoLeyEnCarga );
          }
          else
          {
             if ( bActualizarEntidades )
             {
               ambitoLeyEncontrado.setABREVIATURA( ambitoLeyActivo.getABREVIATURA());
               ambitoLeyEncontrado.setDESCRIPCION( ambitoLeyActivo.getDESCRIPCION());
             }
             ambitoLeyEnCarga.setAmbitoLey( ambitoLeyEncontrado );
             grafico.getAmbitosLeyInvolucradosEnCarga().add( ambitoLeyEnCarga ); 
          }
       }
    } // controlDuplicidadAmbitoLey

    /**
     * Same scheme as controlDuplicidadTipoOrganismo, applied to normativaActiva. normativaActiva
     * is protected, so in id mode subclasses see the shared instance after this call.
     */
    protected void controlDuplicidadNormativa()
    {
       TrNormativaEnCarga normativaEnCarga = new TrNormativaEnCarga();
       // Captured before the id may be regenerated in import mode.
       normativaEnCarga.setIdEnCarga( normativaActiva.getX_ID());
       if ( tipoLectura == LECTURA_IMPORTACION_DES )
          normativaActiva.setX_ID( new BigDecimal( GeneradorID.getID()));
       if(tipoControlDuplicidad == CONTROL_DUPLICIDAD_POR_ID)
       {
          if( grafico.getNormativasInvolucradas().obtenerDato(normativaActiva.getX_ID()) == null)
          {
        	  grafico.getNormativasInvolucradas().add(normativaActiva);
          }
          else
          {
              // Reemplazar con instancia previa.
        	  normativaActiva = (TrNormativa) grafico.getNormativasInvolucradas().obtenerDato(normativaActiva.getX_ID());
          }
          normativaEnCarga.setNormativa( normativaActiva );
          grafico.getNormativasInvolucradasEnCarga().add( normativaEnCarga );
       }
       else
       {
          // Buscar en función de datos útiles
          TrNormativa normativaEncontrada = (TrNormativa) 
             grafico.getNormativasInvolucradas().existeElemento(normativaActiva, false);
          // On a match, normativaActiva keeps the parsed instance; only the EnCarga entry points
          // to the found one.
          if( normativaEncontrada  == null )
          {
        	  grafico.getNormativasInvolucradas().add(normativaActiva);
             normativaEnCarga.setNormativa( normativaActiva );
             grafico.getNormativasInvolucradasEnCarga().add( normativaEnCarga );
          }
          else
          {
             if ( bActualizarEntidades )
             {
               // Type, ambito and publicacion are copied as the references held by the parsed
               // normativa; dates and numbers overwrite the found values, nulls included.
               normativaEncontrada.setTrTipoNormativa0( normativaActiva.getTrTipoNormativa0());
               normativaEncontrada.setAmbitoLey0( normativaActiva.getAmbitoLey0());
               normativaEncontrada.setDescripcion( normativaActiva.getDescripcion());
               normativaEncontrada.setFECHA_VIGOR( normativaActiva.getFECHA_VIGOR());
               normativaEncontrada.setTitulo( normativaActiva.getTitulo());
               normativaEncontrada.setNumero( normativaActiva.getNumero());
               normativaEncontrada.setAnio( normativaActiva.getAnio());
               normativaEncontrada.setTrTipoPublicacion0(normativaActiva.getTrTipoPublicacion0());
               normativaEncontrada.setFECHA_PUBLICACION(normativaActiva.getFECHA_PUBLICACION());
               normativaEncontrada.setNumero_Publicacion(normativaActiva.getNumero_Publicacion());
             }
             normativaEnCarga.setNormativa( normativaEncontrada );
             grafico.getNormativasInvolucradasEnCarga().add( normativaEnCarga ); 
          }
       }
    } // controlDuplicidadNormativa

} // LectorXMLDefProc
