/*
 * Holds one system record: a numeric key drawn from GeneradorID, an identifier, a description, an
 * optional general system and twenty-three data sets. The sets fall into four groups: workflow
 * elements, document generator elements, reference lists and an evolution type tree. Both
 * constructors start every set empty, limpiar empties each set and sets its field to null, and
 * inicializar gives the object fresh empty sets again. The seven reference list accessors read and
 * write the general system's sets whenever one is linked, so several systems can share one set of
 * lists. Both equals overloads compare systems by identifier only.
 */
package modela.bd.obj;

import lordeno.bd.ConjuntoDatos;
import lordeno.util.GeneradorID;

import java.math.BigDecimal;

import modela.bd.ConjuntoDatosModela;
import modela.graf.Referencia;

public class TrSistema extends Referencia
{
    /**
     * These four fields have no access modifier, so other classes in modela.bd.obj can read and
     * write them directly, without going through the accessors.
     */
    BigDecimal X_STMA = null;
    /**
     * The identifier is the only value either equals overload compares. It may stay null when the
     * object comes from the no-argument constructor.
     */
    String C_IDENTIFICATIVO = null;
    String D_DESCRIPCION = null;
    /**
     * When this is non-null, each reference list getter and setter works on this system's fields
     * instead of the matching fields of the current object.
     */
    TrSistema sistemaGeneral = null;

    /**
     * Each constructor and inicializar makes these sets non-null, while limpiar leaves them null,
     * so a getter can return null after cleanup.
     */
    protected ConjuntoDatosMetafase metafasesInvolucradas = null;
    protected ConjuntoDatosFase fasesInvolucradas = null;
    protected ConjuntoDatosPerfilUsuario perfilesUsuarioInvolucrados = null;
    protected ConjuntoDatosCondicion condicionesInvolucradas = null;
    protected ConjuntoDatosAccion accionesInvoucradas = null;
    protected ConjuntoDatosTransicion transicionesInvolucradas = null;
    protected ConjuntoDatosTarea tareasInvolucradas = null;
    protected ConjuntoDatosTipoActo tiposActoInvolucrados = null;
    // Generador de documentos
    protected ConjuntoDatosModela ParametrosInvolucrados = null;
    /**
     * These are typed only as ConjuntoDatosModela, and their setters below store any value,
     * including null, without a type check.
     */
    protected ConjuntoDatosModela BloquesInvolucrados = null;
    protected ConjuntoDatosModela AvisosInvolucrados = null;
    protected ConjuntoDatosModela PlantillasInvolucradas = null;
    protected ConjuntoDatosModela TipoParrafosInvolucrados = null;
    protected ConjuntoDatosModela TipoDocumentosInvolucrados = null;
    protected ConjuntoDatosModela VariablesInvolucrados = null;
    // Listas
    protected ConjuntoDatosTiposOrganismo tiposOrganismoInvolucrados = null;
    /**
     * While sistemaGeneral is set, the list accessors never touch these own copies, although
     * inicializar and limpiar still act on them.
     */
    protected ConjuntoDatosOrganismo organismosInvolucrados = null;
    protected ConjuntoDatosTiposIndicacion tiposIndicacionInvolucrados = null;
    protected ConjuntoDatosTiposNormativa tiposNormativaInvolucrados = null;
    protected ConjuntoDatosTiposPublicacion tiposPublicacionInvolucrados = null;
    protected ConjuntoDatosNormativa normativasInvolucradas = null;
    protected ConjuntoDatosAmbitosLey ambitosLeyInvolucrados = null;
    
    // Árbol de Tipos de Evolución de Modela
    protected ConjuntoDatosModela arbolTiposEvolucion = null;
    
    // Constructor
    public TrSistema()
    {
        // Every new object takes a fresh key from GeneradorID. setX_STMA can replace it
        // afterwards.
        X_STMA = BigDecimal.valueOf(GeneradorID.getID());
        // These null assignments only repeat the field initializers.
        C_IDENTIFICATIVO = null;
        D_DESCRIPCION = null;
        sistemaGeneral = null;

        // The sets are built here so that a newly made object returns empty sets, not null. The
        // same list is repeated in the other constructor and in inicializar, so a new set field
        // must be added in all three places and also in limpiar.
        metafasesInvolucradas = new ConjuntoDatosMetafase();
        fasesInvolucradas = new ConjuntoDatosFase();
        perfilesUsuarioInvolucrados = new ConjuntoDatosPerfilUsuario();
        condicionesInvolucradas = new ConjuntoDatosCondicion();
        accionesInvoucradas = new ConjuntoDatosAccion();
        transicionesInvolucradas = new ConjuntoDatosTransicion();
        tareasInvolucradas = new ConjuntoDatosTarea();
        tiposActoInvolucrados = new ConjuntoDatosTipoActo();
        // Generador de documentos
        ParametrosInvolucrados = new ConjuntoDatosModela();
        BloquesInvolucrados = new ConjuntoDatosModela();
        AvisosInvolucrados = new ConjuntoDatosModela();
        PlantillasInvolucradas = new ConjuntoDatosModela();
        TipoParrafosInvolucrados = new ConjuntoDatosModela();
        TipoDocumentosInvolucrados = new ConjuntoDatosModela();
        VariablesInvolucrados = new ConjuntoDatosModela();
        // Listas
        tiposOrganismoInvolucrados = new ConjuntoDatosTiposOrganismo();
        organismosInvolucrados = new ConjuntoDatosOrganismo();
        tiposIndicacionInvolucrados = new ConjuntoDatosTiposIndicacion();
        tiposNormativaInvolucrados = new ConjuntoDatosTiposNormativa();
        tiposPublicacionInvolucrados = new ConjuntoDatosTiposPublicacion();
        normativasInvolucradas = new ConjuntoDatosNormativa();
        ambitosLeyInvolucrados = new ConjuntoDatosAmbitosLey();

        // Árbol de Tipos de Evolución de Modela
        arbolTiposEvolucion = new ConjuntoDatosModela();
    }

    // Constructor
    public TrSistema(String nombreSistema,String sNuevaDescripcion)
    {
        // This does the same as the no-argument constructor, but takes the identifier and
        // description from the arguments as given. Null values are stored without a check.
        X_STMA = BigDecimal.valueOf(GeneradorID.getID());
        C_IDENTIFICATIVO = nombreSistema;
        D_DESCRIPCION = sNuevaDescripcion;
        sistemaGeneral = null;

        // This block copies the set creation in the no-argument constructor and in inicializar.
        metafasesInvolucradas = new ConjuntoDatosMetafase();
        fasesInvolucradas = new ConjuntoDatosFase();
        perfilesUsuarioInvolucrados = new ConjuntoDatosPerfilUsuario();
        condicionesInvolucradas = new ConjuntoDatosCondicion();
        accionesInvoucradas = new ConjuntoDatosAccion();
        transicionesInvolucradas = new ConjuntoDatosTransicion();
        tareasInvolucradas = new ConjuntoDatosTarea();
        tiposActoInvolucrados = new ConjuntoDatosTipoActo();
        // Generador de documentos
        ParametrosInvolucrados = new ConjuntoDatosModela();
        BloquesInvolucrados = new ConjuntoDatosModela();
        AvisosInvolucrados = new ConjuntoDatosModela();
        PlantillasInvolucradas = new ConjuntoDatosModela();
        TipoParrafosInvolucrados = new ConjuntoDatosModela();
        TipoDocumentosInvolucrados = new ConjuntoDatosModela();
        VariablesInvolucrados = new ConjuntoDatosModela();
        // Listas
        tiposOrganismoInvolucrados = new ConjuntoDatosTiposOrganismo();
        organismosInvolucrados = new ConjuntoDatosOrganismo();
        tiposIndicacionInvolucrados = new ConjuntoDatosTiposIndicacion();
        tiposNormativaInvolucrados = new ConjuntoDatosTiposNormativa();
        tiposPublicacionInvolucrados = new ConjuntoDatosTiposPublicacion();
        normativasInvolucradas = new ConjuntoDatosNormativa();
        ambitosLeyInvolucrados = new ConjuntoDatosAmbitosLey();

        // Árbol de Tipos de Evolución de Modela
        arbolTiposEvolucion = new ConjuntoDatosModela();
    }

    /**
     * The link is stored without a check. Once it is set, lists already filled on this object are
     * hidden by the list accessors, though they are not removed.
     */
    public void setSistemaGeneral(TrSistema sistemaGeneral)
    {
        this.sistemaGeneral = sistemaGeneral;
    }

    public TrSistema getSistemaGeneral()
    {
        return sistemaGeneral;
    }

    /**
     * This overwrites the key that the constructor generated.
     */
    public void setX_STMA(BigDecimal X_STMA)
    {
        this.X_STMA = X_STMA;
    }

    public BigDecimal getX_STMA()
    {
        return X_STMA;
    }

    public void setIDENTIFICATIVO(String C_IDENTIFICATIVO)
    {
        this.C_IDENTIFICATIVO = C_IDENTIFICATIVO;
    }

    public String getIDENTIFICATIVO()
    {
        return C_IDENTIFICATIVO;
    }

    public void setDESCRIPCION(String D_DESCRIPCION)
    {
        this.D_DESCRIPCION = D_DESCRIPCION;
    }

    public String getDESCRIPCION()
    {
        return D_DESCRIPCION;
    }
    
    /**
     * This overloads equals(Object) rather than overriding it, because the parameter type is
     * TrSistema, so the compile-time type at the call site decides which method runs. Only
     * identifiers are compared; key, description and sets are ignored.
     */
    public boolean equals(TrSistema trSistemaCompara)
    {
        if(trSistemaCompara == null) return false;
        // When both identifiers are present, they must match by String.equals. When exactly one is
        // null, the else-if branch returns false.
        if (this.C_IDENTIFICATIVO != null && trSistemaCompara.getIDENTIFICATIVO()!=null)
        {
            if (!this.C_IDENTIFICATIVO.equals(trSistemaCompara.getIDENTIFICATIVO())) return false;
        }
        else if (this.C_IDENTIFICATIVO != null || trSistemaCompara.getIDENTIFICATIVO()!=null) return false;
        // Reaching here means the identifiers matched, or both were null. So two objects built
        // with new TrSistema() count as equal even though their X_STMA keys differ.
        return true;
    }

    /**
     * This compares this object's identifier with a plain string. A null argument always gives
     * false.
     */
    public boolean equals(String sSistemaCompara)
    {
        if (sSistemaCompara == null) 
            return false;
        else
        {
            // A null identifier never equals any string here. In the TrSistema overload, by
            // contrast, two null identifiers count as equal.
            if (this.C_IDENTIFICATIVO == null) 
                return false;
            else
                if (!this.C_IDENTIFICATIVO.equals(sSistemaCompara)) return false;
        }
       return true;
    }
    // Pone todas las variables a instaciadas a vacio
    public void inicializar()
    {
        // This replaces each set with a new empty one and leaves X_STMA, identifier, description
        // and sistemaGeneral unchanged. The old sets are not emptied, so code still holding a
        // reference to one keeps its contents.
        metafasesInvolucradas = new ConjuntoDatosMetafase();
        fasesInvolucradas = new ConjuntoDatosFase();
        perfilesUsuarioInvolucrados = new ConjuntoDatosPerfilUsuario();
        condicionesInvolucradas = new ConjuntoDatosCondicion();
        accionesInvoucradas = new ConjuntoDatosAccion();
        transicionesInvolucradas = new ConjuntoDatosTransicion();
        tareasInvolucradas = new ConjuntoDatosTarea();
        tiposActoInvolucrados = new ConjuntoDatosTipoActo();
        // Generador de documentos
        ParametrosInvolucrados = new ConjuntoDatosModela();
        BloquesInvolucrados = new ConjuntoDatosModela();
        AvisosInvolucrados = new ConjuntoDatosModela();
        PlantillasInvolucradas = new ConjuntoDatosModela();
        TipoParrafosInvolucrados = new ConjuntoDatosModela();
        TipoDocumentosInvolucrados = new ConjuntoDatosModela();
        VariablesInvolucrados = new ConjuntoDatosModela();
        // Listas
        tiposOrganismoInvolucrados = new ConjuntoDatosTiposOrganismo();
        organismosInvolucrados = new ConjuntoDatosOrganismo();
        tiposIndicacionInvolucrados = new ConjuntoDatosTiposIndicacion();
        tiposNormativaInvolucrados = new ConjuntoDatosTiposNormativa();
        tiposPublicacionInvolucrados = new ConjuntoDatosTiposPublicacion();
        normativasInvolucradas = new ConjuntoDatosNormativa();
        ambitosLeyInvolucrados = new ConjuntoDatosAmbitosLey();

        // Árbol de Tipos de Evolución de Modela
        arbolTiposEvolucion = new ConjuntoDatosModela();
    }

    /**
     * For each non-null set, this calls removeAllElements and then nulls the field. A set handed
     * in through a setter is emptied for every other holder of that same reference too. After this
     * call, getters return null until inicializar or a setter runs.
     */
    public void limpiar()
    {
        if (fasesInvolucradas!=null)
        {
            // Emptying happens before the reference is dropped, so the contents are discarded even
            // where another object shares the set.
            fasesInvolucradas.removeAllElements();
            fasesInvolucradas = null;
        }
        if (metafasesInvolucradas!=null)
        {
            metafasesInvolucradas.removeAllElements();
            metafasesInvolucradas = null;
        }
        if (perfilesUsuarioInvolucrados!=null)
        {
            perfilesUsuarioInvolucrados.removeAllElements();
            perfilesUsuarioInvolucrados = null;
        }
        if (transicionesInvolucradas!=null)
        {
            transicionesInvolucradas.removeAllElements();
            transicionesInvolucradas = null;
        }
        if (accionesInvoucradas!=null)
        {
            accionesInvoucradas.removeAllElements();
            accionesInvoucradas = null;
        }
        if (condicionesInvolucradas!=null)
        {
            condicionesInvolucradas.removeAllElements();
            condicionesInvolucradas = null;
        }
        if (tareasInvolucradas!=null)
        {
            tareasInvolucradas.removeAllElements();
            tareasInvolucradas = null;
        }
        if (tiposActoInvolucrados!=null)
        {
            tiposActoInvolucrados.removeAllElements();
            tiposActoInvolucrados = null;
        }
        // Generador de documentos
        if (ParametrosInvolucrados!=null)
        {
            // The document generator sets get the same empty-then-null treatment as the workflow
            // sets above.
            ParametrosInvolucrados.removeAllElements();
            ParametrosInvolucrados = null;
        }
        if (BloquesInvolucrados!=null)
        {
            BloquesInvolucrados.removeAllElements();
            BloquesInvolucrados = null;
        }
        if (AvisosInvolucrados!=null)
        {
            AvisosInvolucrados.removeAllElements();
            AvisosInvolucrados = null;
        }
        if (PlantillasInvolucradas!=null)
        {
            PlantillasInvolucradas.removeAllElements();
            PlantillasInvolucradas = null;
        }
        if (TipoParrafosInvolucrados!=null)
        {
            TipoParrafosInvolucrados.removeAllElements();
            TipoParrafosInvolucrados = null;
        }
        if (TipoDocumentosInvolucrados!=null)
        {
            TipoDocumentosInvolucrados.removeAllElements();
            TipoDocumentosInvolucrados = null;
        }
        if (VariablesInvolucrados!=null)
        {
            VariablesInvolucrados.removeAllElements();
            VariablesInvolucrados = null;
        }
        // Listas
        if (tiposOrganismoInvolucrados!=null)
        {
            // This clears the object's own list fields, never those of sistemaGeneral, even when
            // the list accessors below route to that system.
            tiposOrganismoInvolucrados.removeAllElements();
            tiposOrganismoInvolucrados = null;
        }
        if (organismosInvolucrados!=null)
        {
            organismosInvolucrados.removeAllElements();
            organismosInvolucrados = null;
        }
        if (tiposIndicacionInvolucrados!=null)
        {
            tiposIndicacionInvolucrados.removeAllElements();
            tiposIndicacionInvolucrados = null;
        }
        if (tiposNormativaInvolucrados!=null)
        {
            tiposNormativaInvolucrados.removeAllElements();
            tiposNormativaInvolucrados = null;
        }
        if (tiposPublicacionInvolucrados!=null)
        {
            tiposPublicacionInvolucrados.removeAllElements();
            tiposPublicacionInvolucrados = null;
        }
        if (normativasInvolucradas!=null)
        {
            normativasInvolucradas.removeAllElements();
            normativasInvolucradas = null;
        }
        if (ambitosLeyInvolucrados!=null)
        {
            ambitosLeyInvolucrados.removeAllElements();
            ambitosLeyInvolucrados = null;
        }

        // Árbol de Tipos de Evolución de Modela
        if (arbolTiposEvolucion!=null)
        {
            // The tree is emptied last, and after this call getArbolTiposEvolucion returns null.
            arbolTiposEvolucion.removeAllElements();
            arbolTiposEvolucion = null;
        }
    }

    /**
     * The argument is stored only if it is a ConjuntoDatosFase. Null or any other ConjuntoDatos
     * subclass fails instanceof, so the call silently does nothing and keeps the previous set.
     */
    public void setFasesInvolucradas(ConjuntoDatos nuevasFases)
    {
        if (!(nuevasFases instanceof ConjuntoDatosFase)) return;
        fasesInvolucradas = (ConjuntoDatosFase)nuevasFases;
    }

    /**
     * The return type is the wider ConjuntoDatosModela, so callers that need ConjuntoDatosFase
     * methods must cast.
     */
    public ConjuntoDatosModela getFasesInvolucradas()
    {
        return fasesInvolucradas;
    }

    public void setMetafasesInvolucradas(ConjuntoDatos nuevasMetafases)
    {
        // The same type guard applies: a null or wrong-type argument is ignored.
        if (!(nuevasMetafases instanceof ConjuntoDatosMetafase)) return;
        metafasesInvolucradas = (ConjuntoDatosMetafase)nuevasMetafases;
    }

    /**
     * Like the other workflow getters, this returns null after limpiar until inicializar or a
     * setter runs.
     */
    public ConjuntoDatosModela getMetafasesInvolucradas()
    {
        return metafasesInvolucradas;
    }

    public void setPerfilesUsuarioInvolucrados(ConjuntoDatos nuevosPerfiles)
    {
        // An argument that is not a ConjuntoDatosPerfilUsuario leaves the field unchanged.
        if (!(nuevosPerfiles instanceof ConjuntoDatosPerfilUsuario)) return;
        perfilesUsuarioInvolucrados = (ConjuntoDatosPerfilUsuario)nuevosPerfiles;
    }

    public ConjuntoDatosModela getPerfilesUsuarioInvolucrados()
    {
        return perfilesUsuarioInvolucrados;
    }

    public void setAccionesInvolucradas(ConjuntoDatos nuevasAcciones)
    {
        // Only a ConjuntoDatosAccion is stored, and it goes into the accionesInvoucradas field.
        if (!(nuevasAcciones instanceof ConjuntoDatosAccion)) return;
        accionesInvoucradas = (ConjuntoDatosAccion)nuevasAcciones;
    }

    public ConjuntoDatosModela getAccionesInvolucradas()
    {
        return accionesInvoucradas;
    }

    public void setCondicionesInvolucradas(ConjuntoDatos nuevasCondiciones)
    {
        // Only a ConjuntoDatosCondicion is stored; anything else is ignored without notice.
        if (!(nuevasCondiciones instanceof ConjuntoDatosCondicion)) return;
        condicionesInvolucradas = (ConjuntoDatosCondicion)nuevasCondiciones;
    }

    public ConjuntoDatosModela getCondicionesInvolucradas()
    {
        return condicionesInvolucradas;
    }

    public void setTransicionesInvolucradas(ConjuntoDatos nuevasTransiciones)
    {
        // Only a ConjuntoDatosTransicion is stored.
        if (!(nuevasTransiciones instanceof ConjuntoDatosTransicion)) return;
        transicionesInvolucradas = (ConjuntoDatosTransicion)nuevasTransiciones;
    }

    /**
     * Unlike the getters above, this returns the specific set type, so no cast is needed.
     */
    public ConjuntoDatosTransicion getTransicionesInvolucradas()
    {
        return transicionesInvolucradas;
    }

    public void setTareasInvolucradas(ConjuntoDatos nuevasTareasInvolucradas)
    {
        // Only a ConjuntoDatosTarea is stored.
        if (!(nuevasTareasInvolucradas instanceof ConjuntoDatosTarea)) return;
        tareasInvolucradas = (ConjuntoDatosTarea)nuevasTareasInvolucradas;
    }

    public ConjuntoDatosTarea getTareasInvolucradas()
    {
        return tareasInvolucradas;
    }

    public void setTiposActoInvolucrados(ConjuntoDatos nuevosTiposActo)
    {
        // Only a ConjuntoDatosTipoActo is stored.
        if (!(nuevosTiposActo instanceof ConjuntoDatosTipoActo)) return;
        tiposActoInvolucrados = (ConjuntoDatosTipoActo)nuevosTiposActo;
    }

    public ConjuntoDatosTipoActo getTiposActoInvolucrados()
    {
        return tiposActoInvolucrados;
    }

    // Generador de documentos
    public void setParametrosInvolucrados(ConjuntoDatosModela nuevosParametros)
    {
        // Unlike the workflow setters, this stores the argument unchecked. Passing null makes
        // getParametrosInvolucrados return null.
        ParametrosInvolucrados = nuevosParametros;
    }

    public ConjuntoDatosModela getParametrosInvolucrados()
    {
        return ParametrosInvolucrados;
    }

    public void setBloquesInvolucrados(ConjuntoDatosModela nuevosBloques)
    {
        // The argument is stored as given, with no type check.
        BloquesInvolucrados = nuevosBloques;
    }

    public ConjuntoDatosModela getBloquesInvolucrados()
    {
        return BloquesInvolucrados;
    }

    public void setAvisosInvolucrados(ConjuntoDatosModela nuevosAvisos)
    {
        // The argument is stored as given, with no type check.
        AvisosInvolucrados = nuevosAvisos;
    }

    public ConjuntoDatosModela getAvisosInvolucrados()
    {
        return AvisosInvolucrados;
    }

    public void setPlantillasInvolucradas(ConjuntoDatosModela nuevasPlantillas)
    {
        // The argument is stored as given, with no type check.
        PlantillasInvolucradas = nuevasPlantillas;
    }

    public ConjuntoDatosModela getPlantillasInvolucradas()
    {
        return PlantillasInvolucradas;
    }
    
    public void setTipoParrafosInvolucrados(ConjuntoDatosModela nuevosTipoParrafos)
    {
        // The argument is stored as given, with no type check.
        TipoParrafosInvolucrados = nuevosTipoParrafos;
    }

    public ConjuntoDatosModela getTipoParrafosInvolucrados()
    {
        return TipoParrafosInvolucrados;
    }

    public void setTipoDocumentosInvolucrados(ConjuntoDatosModela nuevosTipoDocumentos)
    {
        // The argument is stored as given, with no type check.
        TipoDocumentosInvolucrados = nuevosTipoDocumentos;
    }

    public ConjuntoDatosModela getTipoDocumentosInvolucrados()
    {
        return TipoDocumentosInvolucrados;
    }

    /**
     * This reads the field VariablesInvolucrados, even though the accessor pair is named with
     * Variables and Involucradas.
     */
    public ConjuntoDatosModela getVariablesInvolucradas()
    {
        return VariablesInvolucrados;
    }

    public void setVariablesInvolucradas(ConjuntoDatosModela nuevasVariables)
    {
        VariablesInvolucrados = nuevasVariables;
    }

    // Listas
    public ConjuntoDatosTiposOrganismo getTiposOrganismoInvolucrados()
    {
        // This reads the general system's field directly instead of calling its getter, so only
        // one level is followed. For a chain A to B to C, A gets B's own set, not C's.
        if (getSistemaGeneral() == null)
            return tiposOrganismoInvolucrados;
        else
            return getSistemaGeneral().tiposOrganismoInvolucrados;
    }

    public ConjuntoDatosOrganismo getOrganismosInvolucrados()
    {
        // This follows the same single-level routing to sistemaGeneral as the other list getters.
        if (getSistemaGeneral() == null)
            return organismosInvolucrados;
        else
            return getSistemaGeneral().organismosInvolucrados;
    }

    public ConjuntoDatosTiposIndicacion getTiposIndicacionInvolucrados()
    {
        // This follows the same single-level routing to sistemaGeneral.
        if (getSistemaGeneral() == null)
            return tiposIndicacionInvolucrados;
        else
            return getSistemaGeneral().tiposIndicacionInvolucrados;
    }

    public ConjuntoDatosTiposNormativa getTiposNormativaInvolucrados()
    {
        // This follows the same single-level routing to sistemaGeneral.
        if (getSistemaGeneral() == null)
            return tiposNormativaInvolucrados;
        else
            return getSistemaGeneral().tiposNormativaInvolucrados;
    }

    public ConjuntoDatosTiposPublicacion getTiposPublicacionInvolucrados()
    {
        // This follows the same single-level routing to sistemaGeneral.
        if (getSistemaGeneral() == null)
            return tiposPublicacionInvolucrados;
        else
            return getSistemaGeneral().tiposPublicacionInvolucrados;
    }
    
    public ConjuntoDatosNormativa getNormativasInvolucradas()
    {
        // This follows the same single-level routing to sistemaGeneral.
        if (getSistemaGeneral() == null)
            return normativasInvolucradas;
        else
            return getSistemaGeneral().normativasInvolucradas;
    }

    public ConjuntoDatosAmbitosLey getAmbitosLeyInvolucrados()
    {
        // This follows the same single-level routing to sistemaGeneral.
        if (getSistemaGeneral() == null)
            return ambitosLeyInvolucrados;
        else
            return getSistemaGeneral().ambitosLeyInvolucrados;
    }

    public void setTiposOrganismoInvolucrados(ConjuntoDatosTiposOrganismo nuevoConjunto)
    {
        // With a general system linked, the write goes into that system's field, so every system
        // linked to it sees the new set. This object's own field stays unchanged.
        if (getSistemaGeneral() == null)
            tiposOrganismoInvolucrados = nuevoConjunto;
        else
            getSistemaGeneral().tiposOrganismoInvolucrados = nuevoConjunto;
    }

    public void setOrganismosInvolucrados(ConjuntoDatosOrganismo nuevoConjunto)
    {
        // The write goes to sistemaGeneral when one is set; null is stored as given.
        if (getSistemaGeneral() == null)
            organismosInvolucrados = nuevoConjunto;
        else
            getSistemaGeneral().organismosInvolucrados = nuevoConjunto;
    }

    public void setTiposIndicacionInvolucrados(ConjuntoDatosTiposIndicacion nuevoConjunto)
    {
        // The write goes to sistemaGeneral when one is set.
        if (getSistemaGeneral() == null)
            tiposIndicacionInvolucrados = nuevoConjunto;
        else
            getSistemaGeneral().tiposIndicacionInvolucrados = nuevoConjunto;
    }

    public void setTiposNormativaInvolucrados(ConjuntoDatosTiposNormativa nuevoConjunto)
    {
        // The write goes to sistemaGeneral when one is set.
        if (getSistemaGeneral() == null)
            tiposNormativaInvolucrados = nuevoConjunto;
        else
            getSistemaGeneral().tiposNormativaInvolucrados = nuevoConjunto;
    }

    public void setTiposPublicacionInvolucrados(ConjuntoDatosTiposPublicacion nuevoConjunto)
    {
        // The write goes to sistemaGeneral when one is set.
        if (getSistemaGeneral() == null)
            tiposPublicacionInvolucrados = nuevoConjunto;
        else
            getSistemaGeneral().tiposPublicacionInvolucrados = nuevoConjunto;
    }

    public void setNormativasInvolucradas(ConjuntoDatosNormativa nuevoConjunto)
    {
        // The write goes to sistemaGeneral when one is set.
        if (getSistemaGeneral() == null)
            normativasInvolucradas = nuevoConjunto;
        else
            getSistemaGeneral().normativasInvolucradas = nuevoConjunto;
    }

    public void setAmbitosLeyInvolucrados(ConjuntoDatosAmbitosLey nuevoConjunto)
    {
        // The write goes to sistemaGeneral when one is set.
        if (getSistemaGeneral() == null)
            ambitosLeyInvolucrados = nuevoConjunto;
        else
            getSistemaGeneral().ambitosLeyInvolucrados = nuevoConjunto;
    }
    
    /**
     * The tree is always kept on this object, not routed through sistemaGeneral, and is stored
     * without a check.
     */
    public void setArbolTiposEvolucion(ConjuntoDatosModela nuevoArbol)
    {
        arbolTiposEvolucion = nuevoArbol;
    }

    public ConjuntoDatosModela getArbolTiposEvolucion()
    {
        // This returns null after limpiar until inicializar or the setter runs.
        return arbolTiposEvolucion;
    }
}
