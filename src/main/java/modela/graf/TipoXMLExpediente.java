/*
 * Holds string constants naming the XML element tags and attribute names for an expediente and its
 * child records: interesados, fases, tareas, assigned users, related expedientes, caducidades and
 * their modifications. Code that reads or writes this XML uses these names instead of literals, so
 * both sides agree. Several attribute strings repeat across groups ("id", "observaciones", "tipo",
 * "usuario", "nombre"). An attribute name is therefore unambiguous only together with the ELEMENT_
 * tag that encloses it. The class has no state or methods; every field is a public static final
 * String.
 */
package modela.graf;

/**
 * Definicion de los tipos XML para los expedientes.
 */
public class TipoXMLExpediente {
// Elementos XML
  static final public String ELEMENT_DEFEXPEDIENTE    = "EXPEDIENTE";
  /**
   * Each ELEMENT_ value is the literal tag name, and it can differ from the constant's name
   * (ELEMENT_FASE_EXPEDIENTE maps to FASE_EXP). Match XML against the string value, not the
   * identifier.
   */
  static final public String ELEMENT_INTERESADO       = "INTERESADO";
  static final public String ELEMENT_FASE_EXPEDIENTE  = "FASE_EXP";
  static final public String ELEMENT_TAREA_EXPEDIENTE = "TAREA_EXP";
  static final public String ELEMENT_USUARIO_ASIGNADO = "USU_ASIGNADO";
  static final public String ELEMENT_EXPEDIENTE_RELACIONADO = "EXP_RELACIONADO";
  static final public String ELEMENT_CADUCIDAD        = "CADUCIDAD_EXP";
  /**
   * Modifications of a caducidad get their own tag, separate from CADUCIDAD_EXP; their attributes
   * are in the last group below.
   */
  static final public String ELEMENT_MODIFICACION_CADUCIDAD = "MODIF_CADUCIDAD";

  // Atributos de la clase DefExpediente
  static final public String ATT_EXPEDIENTE_ID      = "id";
  /**
   * The related-expediente group reuses numero and titulo verbatim, so only the parent element
   * tells which record a value belongs to.
   */
  static final public String ATT_EXPEDIENTE_NUMERO  = "numero";
  static final public String ATT_EXPEDIENTE_TITULO  = "titulo";
  static final public String ATT_EXPEDIENTE_ORGANO  = "organo";
  static final public String ATT_EXPEDIENTE_ORGANO_ENVIA = "organo_envia";
  static final public String ATT_EXPEDIENTE_SISTEMA = "sistema";
  static final public String ATT_EXPEDIENTE_MOTOR_TRAMITA = "motor_tramita";
  /**
   * DDP_ID and DDP hold the same two strings as ATT_FASEEXP_DEFPROC_ID and ATT_FASEEXP_DEFPROC.
   * Changing one pair leaves the other pair unchanged.
   */
  static final public String ATT_EXPEDIENTE_DDP_ID  = "def_procedimiento_id";
  static final public String ATT_EXPEDIENTE_DDP     = "def_procedimiento";
  static final public String ATT_EXPEDIENTE_OBSERVACIONES = "observaciones";
  static final public String ATT_EXPEDIENTE_COMPONENTE_ARCHV = "componente_archv";
  static final public String ATT_EXPEDIENTE_FECHA_ARCHIVO = "fecha_archivo";
  
  // Atributos de la clase Interesado
  static final public String ATT_INTERESADO_NIF = "nif_cif";
  static final public String ATT_INTERESADO_NOMBRE = "nombre";
  static final public String ATT_INTERESADO_RAZON_INTERES = "razon_interes";
  static final public String ATT_INTERESADO_RELACION = "relacion_exp"; 
  static final public String ATT_INTERESADO_ANAGRAMA = "anagrama_fiscal";
  static final public String ATT_INTERESADO_COMENTARIOS = "comentarios";
  /**
   * observaciones appears in five groups here, so it is only unambiguous together with the
   * enclosing element tag.
   */
  static final public String ATT_INTERESADO_OBSERVACIONES = "observaciones";

  // Atributos de la clase FaseExp
  static final public String ATT_FASEEXP_ID             = "id";
  /**
   * fase_id sits beside the plain id, so a FASE_EXP element carries two id-named attributes that
   * must not be swapped.
   */
  static final public String ATT_FASEEXP_FASE_ID        = "fase_id";
  static final public String ATT_FASEEXP_FASE           = "fase";
  static final public String ATT_FASEEXP_DENOMINACION   = "denominacion";
  static final public String ATT_FASEEXP_METAFASE       = "metafase";
  static final public String ATT_FASEEXP_TRANSI_ID      = "transicion_id";
  static final public String ATT_FASEEXP_TRANSICION     = "transicion";
  static final public String ATT_FASEEXP_FASE_PADRE_ID  = "fase_padre_id";
  /**
   * The three fecha_ names repeat unchanged in the TareaExp group.
   */
  static final public String ATT_FASEEXP_FECHA_COMIENZO = "fecha_comienzo";
  static final public String ATT_FASEEXP_FECHA_MAXIMA   = "fecha_maxima";
  static final public String ATT_FASEEXP_FECHA_FINALIZACION = "fecha_finalizacion";
  static final public String ATT_FASEEXP_OBSERVACIONES  = "observaciones";
  static final public String ATT_FASEEXP_USUARIO        = "usuario";
  static final public String ATT_FASEEXP_NOMBRE         = "nombre";
  static final public String ATT_FASEEXP_ABIERTA_EVENTO = "abierta_evento";
  static final public String ATT_FASEEXP_DEFPROC_ID     = "def_procedimiento_id";
  static final public String ATT_FASEEXP_DEFPROC        = "def_procedimiento";
  
  // Atributos de la clase TareaExp
  static final public String ATT_TAREAEXP_ID              = "id";
  static final public String ATT_TAREAEXP_FASE            = "fase";
  /**
   * A tarea has both fase and fase_exp_id; the second differs from ATT_FASEEXP_FASE_ID's fase_id.
   */
  static final public String ATT_TAREAEXP_FASE_EXP_ID     = "fase_exp_id";
  static final public String ATT_TAREAEXP_TAREA           = "tarea";
  static final public String ATT_TAREAEXP_DESCRIPCION     = "descripcion";
  static final public String ATT_TAREAEXP_DESCARTADA      = "descartada";
  static final public String ATT_TAREAEXP_FECHA_COMIENZO  = "fecha_comienzo";
  static final public String ATT_TAREAEXP_FECHA_MAXIMA    = "fecha_maxima";
  static final public String ATT_TAREAEXP_FECHA_FINALIZACION = "fecha_finalizacion";
  static final public String ATT_TAREAEXP_OBSERVACIONES   = "observaciones";
  static final public String ATT_TAREAEXP_USUARIO         = "usuario";
  static final public String ATT_TAREAEXP_NOMBRE          = "nombre";
  static final public String ATT_TAREAEXP_ESTADO          = "estado";
  static final public String ATT_TAREAEXP_TIPO            = "tipo";

  // Atributos de la clase Usuario Asignado
  static final public String ATT_USUARIO_ASIGNADO_USUARIO       = "usuario";
  static final public String ATT_USUARIO_ASIGNADO_NOMBRE        = "nombre";
  static final public String ATT_USUARIO_ASIGNADO_TIPO          = "tipo";
  static final public String ATT_USUARIO_ASIGNADO_ALTA          = "alta";
  static final public String ATT_USUARIO_ASIGNADO_BAJA          = "baja";
  static final public String ATT_USUARIO_ASIGNADO_RAZON_ASIGNA  = "razon_asigna";
  
  // Atributos de la clase Expediente Relacionado
  static final public String ATT_EXPEDIENTE_RELACIONADO_ID                  = "exp_id";
  static final public String ATT_EXPEDIENTE_RELACIONADO_TIPO                = "tipo";
  static final public String ATT_EXPEDIENTE_RELACIONADO_OBSERVACIONES       = "observaciones";  
  static final public String ATT_EXPEDIENTE_RELACIONADO_COMPONENTE          = "componente";
  static final public String ATT_EXPEDIENTE_RELACIONADO_NUMERO              = "numero";
  static final public String ATT_EXPEDIENTE_RELACIONADO_TITULO              = "titulo";

  // Atributos de la clase Caducidades
  static final public String ATT_CADUCIDAD_ABREVIATURA            = "abreviatura";
  static final public String ATT_CADUCIDAD_DESCRIPCION            = "descripcion";
  static final public String ATT_CADUCIDAD_TIPO                   = "tipo";
  static final public String ATT_CADUCIDAD_FECHA_INICIO           = "fecha_inicio";
  /**
   * A caducidad closes its range with fecha_limite, while the modification group uses fecha_final;
   * both share fecha_inicio.
   */
  static final public String ATT_CADUCIDAD_FECHA_LIMITE           = "fecha_limite";
  
  //Atributos de la clase Modificaciones Caducidad
  static final public String ATT_MODIFICACION_CADUCIDAD_TIPO          = "tipo";
  static final public String ATT_MODIFICACION_CADUCIDAD_USUARIO       = "usuario";
  static final public String ATT_MODIFICACION_CADUCIDAD_NOMBRE        = "nombre";
  static final public String ATT_MODIFICACION_CADUCIDAD_FECHA_INICIO  = "fecha_inicio";
  /**
   * These are compile-time constants, so other classes inline their values, and changing one
   * requires recompiling its users.
   */
  static final public String ATT_MODIFICACION_CADUCIDAD_FECHA_FINAL   = "fecha_final";

}
// Fin de Clase TipoXMLExpediente
