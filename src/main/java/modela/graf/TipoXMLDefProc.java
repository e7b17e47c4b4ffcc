/*
 * Holds a flat catalogue of string constants for a process-definition document: upper-case values
 * under the heading for element names and lower-case values under headings for attribute names,
 * each heading grouping the attributes of one table. Nothing is computed and nothing changes at
 * run time, since every member is a public static final String initialised from a literal. Because
 * such members are compile-time constants, the Java compiler copies their values into every class
 * that reads them, so a changed value reaches callers only when they are recompiled too. Many
 * attribute values repeat across groups ("id", "nombre", "descripcion" and others), so an
 * attribute name only tells which field is meant together with the element it sits on.
 */
package modela.graf;

/**
 * Every member is static and there are no methods, so callers read values as
 * TipoXMLDefProc.ELEMENT_... or TipoXMLDefProc.ATT_... without creating an instance.
 */
public class TipoXMLDefProc {
    ///nombres de los elementos
    public final static String ELEMENT_DEFPROC                              = "DEF_PROCEDIMIENTO";
    /**
     * Shares the prefix DEF_PROCEDIMIENTO with ELEMENT_DEFPROC but is a different name; a
     * String.equals test against one of the two values does not accept the other, and a startsWith
     * test on "DEF_PROCEDIMIENTO" would accept both.
     */
    public final static String ELEMENT_DEFPROC_NO_CERRADO                   = "DEF_PROCEDIMIENTO_MODELA";
    public final static String ELEMENT_PERFIL                               = "PERFIL_USUARIO";
    /**
     * "PERFIL_USUARIO" is a prefix of "PERFIL_USUARIO_ID", so only an exact comparison keeps these
     * two element names apart.
     */
    public final static String ELEMENT_PERFIL_ID                            = "PERFIL_USUARIO_ID";
    public final static String ELEMENT_PARAMETRO                            = "PARAMETRO";
    public final static String ELEMENT_BLOQUE                               = "BLOQUE";
    /**
     * The attributes for this element are under the PARAMETRO_BLOQUE heading below, and they use
     * the same two values, "parametro_id" and "orden", as the PARAMETRO_VARIABLE group, so the
     * element name is what separates the two cases.
     */
    public final static String ELEMENT_PARAMETRO_BLOQUE                     = "PARAMETRO_BLOQUE";
    public final static String ELEMENT_TIPO_PARRAFO                         = "TIPO_PARRAFO";
    public final static String ELEMENT_PLANTILLA                            = "PLANTILLA";
    public final static String ELEMENT_VARIABLE                             = "VARIABLE";
    public final static String ELEMENT_PARAMETRO_VARIABLE                   = "PARAMETRO_VARIABLE";
    /**
     * The constant name says TIPOS, but the value is the singular "TIPO_DOCUMENTO"; searches for
     * the element in a document must use the value.
     */
    public final static String ELEMENT_TIPOS_DOCUMENTO                      = "TIPO_DOCUMENTO";
    public final static String ELEMENT_PARRAFO                              = "PARRAFO";
    /**
     * The value "PARRAFO_TIPDOC" matches the ATT_PARRAFOTIPDOC group further down, not the
     * ATT_TIPOS_PARRAFOS group, which goes with "TIPO_PARRAFO".
     */
    public final static String ELEMENT_PARRAFOTIPDOC_TIPOS_DOCUMENTO        = "PARRAFO_TIPDOC";
    /**
     * The value holds only "VARIABLE_ID", with nothing from the constant name's TIPOS_DOCUMENTO
     * part; it follows the same ..._ID pattern as "FASE_ID", "TRANSICION_ID" and "NORMATIVA_ID"
     * below.
     */
    public final static String ELEMENT_VARIABLE_TIPOS_DOCUMENTO             = "VARIABLE_ID";
    public final static String ELEMENT_TIPO_ACTO                            = "TIPO_ACTO";
    public final static String ELEMENT_TAREA                                = "TAREA";
    /**
     * Value and constant name use different words: ELEMENT_BLOQUE_TAREA is "DATOS_BLOQUES" and the
     * next constant is "DATOS_DOCUMENTO"; the attribute headings further down use the value words,
     * DATOS_BLOQUES and DATOS_DOCUMENTO.
     */
    public final static String ELEMENT_BLOQUE_TAREA                         = "DATOS_BLOQUES";
    public final static String ELEMENT_DOCUMENTO_TAREA                      = "DATOS_DOCUMENTO";
    /**
     * The three plain names CONDICION, ACCION and AVISO each have a _TRANSICION and a _TAREA
     * variant further down, and each variant has its own attribute group.
     */
    public final static String ELEMENT_CONDICION                            = "CONDICION";
    public final static String ELEMENT_ACCION                               = "ACCION";
    public final static String ELEMENT_AVISO                                = "AVISO";

    /**
     * The two values differ by a single letter: "DEF_PROCEDIMIENTOS_R" with an S before the
     * underscore and "DEF_PROCEDIMIENTO_R" without it, so a typo between them still compiles and
     * fails only at match time.
     */
    public final static String ELEMENT_DEFPROCS_REU                         = "DEF_PROCEDIMIENTOS_R";
    public final static String ELEMENT_DEFPROC_REU                          = "DEF_PROCEDIMIENTO_R";
    public final static String ELEMENT_METAFASE                             = "METAFASE";
    public final static String ELEMENT_FASE                                 = "FASE";
    public final static String ELEMENT_TRANSICION                           = "TRANSICION";
    /**
     * The start name is singular ("FASE_INI") while the end name is plural ("FASES_FIN"); the
     * constant names do not show this difference.
     */
    public final static String ELEMENT_FASEINI_TRAN                         = "FASE_INI";
    public final static String ELEMENT_FASEFIN_TRAN                         = "FASES_FIN";
    /**
     * "FASE_ID" is a separate element name, not an attribute; attribute values in this class are
     * lower case, so the upper-case value tells the two kinds apart.
     */
    public final static String ELEMENT_FASE_TRAN                            = "FASE_ID";
    /**
     * The value "NODO_TRANGR" has no underscore before GR, unlike "DEFPROC_GR", "METAFASE_GR",
     * "EXTREMOTRAN_GR" and "TRANSICION_GR"; its attributes are under the NODO_TRANSI heading
     * further down.
     */
    public final static String ELEMENT_NODOTRAN_GR                          = "NODO_TRANGR";
    public final static String ELEMENT_PERFIL_TRANSICION                    = "PERFIL_TRANSICION";
    /**
     * The value is "TAREA_FASE", while the heading over its attribute group below is written
     * TAREA_EN_FASE and the constants there use the prefix ATT_TAREA_EN_FASE_.
     */
    public final static String ELEMENT_TAREA_FASE                           = "TAREA_FASE";
    public final static String ELEMENT_PERFIL_TAREA                         = "PERFIL_TAREA";
    public final static String ELEMENT_CONDICION_TRANSICION                 = "CONDICION_TRANSICION";
    public final static String ELEMENT_CONDICION_TAREA                      = "CONDICION_TAREA";
    public final static String ELEMENT_ACCION_TRANSICION                    = "ACCION_TRANSICION";
    public final static String ELEMENT_ACCION_TAREA                         = "ACCION_TAREA";
    public final static String ELEMENT_AVISO_TRANSICION                     = "AVISO_TRANSICION";
    public final static String ELEMENT_AVISO_TAREA                          = "AVISO_TAREA";
    /**
     * Simple and compound time limits get separate element names; the compound one also has the
     * three names that follow for its start and end transition lists and for each transition
     * reference inside them.
     */
    public final static String ELEMENT_PLAZO_SIMPLE                         = "PLAZO_SIMPLE";
    public final static String ELEMENT_PLAZO_COMPUESTO                      = "PLAZO_COMPUESTO";
    public final static String ELEMENT_TRANSICIONES_INI_PLAZO_COMPUESTO     = "TRANSICIONES_INI";
    public final static String ELEMENT_TRANSICIONES_FIN_PLAZO_COMPUESTO     = "TRANSICIONES_FIN";
    public final static String ELEMENT_TRANSICION_EN_PLAZO_COMPUESTO        = "TRANSICION_ID";
    public final static String ELEMENT_TIPO_ORGANISMO                       = "TIPO_ORGANISMO";
    /**
     * "ORGANISMO" and "ORGANISMOS" differ only by the final S; exact matching is needed to keep
     * the single entry apart from the plural name.
     */
    public final static String ELEMENT_ORGANISMO                            = "ORGANISMO";
    public final static String ELEMENT_ORGANISMOS                           = "ORGANISMOS";
    public final static String ELEMENT_ORGANISMO_PROCEDIMIENTO              = "ORGANISMO_PROC";
    public final static String ELEMENT_TIPO_INDICACION                      = "TIPO_INDICACION";
    public final static String ELEMENT_INDICACION_FICHA                     = "INDICACION_FICHA";
    public final static String ELEMENT_TIPO_NORMATIVA                       = "TIPO_NORMATIVA";
    public final static String ELEMENT_TIPO_PUBLICACION                     = "TIPO_PUBLICACION";
    public final static String ELEMENT_AMBITO_LEY                           = "AMBITO_LEY";
    public final static String ELEMENT_NORMATIVA                            = "NORMATIVA";
    /**
     * The element "NORMATIVA_ID" also has its own attribute constant, ATT_NORMATIVA_ID_ID, whose
     * value is "id" just like most other id attributes.
     */
    public final static String ELEMENT_NORMATIVA_ID                         = "NORMATIVA_ID";
    public final static String ELEMENT_PLANTILLA_PROCEDIMIENTO              = "PLANTILLA_PROCEDIMIENTO";
    /**
     * The names ending in _GR, together with "POST_IT" and "NODO_TRANGR", go with the attribute
     * groups that hold coordinates, sizes and colours near the end of the class.
     */
    public final static String ELEMENT_DEFPROC_GR                           = "DEFPROC_GR";
    public final static String ELEMENT_GRAFICO_METAFASE                     = "METAFASE_GR";
    public final static String ELEMENT_EXTREMOTRAN_GR                       = "EXTREMOTRAN_GR";
    public final static String ELEMENT_TRANSICION_GR                        = "TRANSICION_GR";
    public final static String ELEMENT_POST_IT                              = "POST_IT";


    //nombres de los atributos de las tablas
    //DEF_PROCEDIMIENTO
    public final static String ATT_DEFPROC_ID                               = "id";
    /**
     * Like most groups, DEF_PROCEDIMIENTO starts with "id", "nombre" and "descripcion"; these
     * strings are equal to the ones in the other groups, so comparing an attribute name alone
     * cannot show which group it came from.
     */
    public final static String ATT_DEFPROC_NOMBRE                           = "nombre";
    public final static String ATT_DEFPROC_DESCRIPCION                      = "descripcion";
    public final static String ATT_DEFPROC_SISTEMA                          = "sistema";
    public final static String ATT_DEFPROC_VERSION                          = "version";
    public final static String ATT_DEFPROC_ORGANO                           = "organo";
    /**
     * The values "organo", "organo_competente", "organo_resuelve" and "organo_tramita" share the
     * same prefix; "organo" is a prefix of the other three, so only exact matching picks out the
     * right one.
     */
    public final static String ATT_DEFPROC_ORGANO_COMPETENTE                = "organo_competente";
    public final static String ATT_DEFPROC_ORGANO_RESUELVE                  = "organo_resuelve";
    public final static String ATT_DEFPROC_ORGANO_TRAMITA                   = "organo_tramita";
    public final static String ATT_DEFPROC_MOTOR_TRAMITA                    = "motor_tramita";
    public final static String ATT_DEFPROC_INFORMAR                         = "informar";
    /**
     * This group uses "descrip_ampliada", a shortened form, next to the full "descripcion" above;
     * the two are different attribute names.
     */
    public final static String ATT_DEFPROC_DESCRIP_AMPLIADA                 = "descrip_ampliada";
    public final static String ATT_DEFPROC_VIGENTE                          = "vigente";
    public final static String ATT_DEFPROC_CATEGORIA                        = "categoria";
    public final static String ATT_DEFPROC_FAMILIA                          = "familia";
    /**
     * The describing attributes here use the short prefix "desc_" ("desc_familia",
     * "desc_subfamilia"), not "descripcion".
     */
    public final static String ATT_DEFPROC_DESC_FAMILIA                     = "desc_familia";
    public final static String ATT_DEFPROC_SUBFAMILIA                       = "subfamilia";
    public final static String ATT_DEFPROC_DESC_SUBFAMILIA                  = "desc_subfamilia";
    public final static String ATT_DEFPROC_COMENTARIOS                      = "comentarios";
    /**
     * "editable" also appears in the TIPOS_PARRAFOS and PARRAFOTIPDOC groups with the same value.
     */
    public final static String ATT_DEFPROC_EDITABLE                         = "editable";
    //PERFIL_USUARIO
    public final static String ATT_PERFIL_USUARIO_ID                        = "id";
    /**
     * The PERFIL_USUARIO group consists of exactly the three common values "id", "nombre" and
     * "descripcion".
     */
    public final static String ATT_PERFIL_USUARIO_NOMBRE                    = "nombre";
    public final static String ATT_PERFIL_USUARIO_DESCRIPCION               = "descripcion";
    //PARAMETRO
    public final static String ATT_PARAMETRO_ID                             = "id";
    public final static String ATT_PARAMETRO_NOMBRE                         = "nombre";
    public final static String ATT_PARAMETRO_DESCRIPCION                    = "descripcion";
    public final static String ATT_PARAMETRO_TIPO                           = "tipo";
    /**
     * The value is spelled "tamanio", with plain ASCII letters; a lookup using any other spelling
     * will not match it.
     */
    public final static String ATT_PARAMETRO_TAMANIO                        = "tamanio";
    //BLOQUE    
    public final static String ATT_BLOQUE_ID                                = "id";
    public final static String ATT_BLOQUE_NOMBRE                            = "nombre";
    public final static String ATT_BLOQUE_DESCRIPCION                       = "descripcion";
    public final static String ATT_BLOQUE_TIPO                              = "tipo";
    /**
     * "informar" is also the value in the DEF_PROCEDIMIENTO, TIPOS_DOCUMENTO, METAFASE, FASE,
     * TRANSICION and TAREA_EN_FASE groups.
     */
    public final static String ATT_BLOQUE_INFORMAR                          = "informar";
    //PARAMETRO_BLOQUE
    public final static String ATT_PARAMETRO_BLOQUE_ID                      = "parametro_id";
    /**
     * The first member of this group is named ..._ID but holds "parametro_id", not "id"; the link
     * to a parameter is stored under that name together with "orden".
     */
    public final static String ATT_PARAMETRO_BLOQUE_ORDEN                   = "orden";
    //TIPOS_PARRAFOS
    public final static String ATT_TIPOS_PARRAFOS_ID                        = "id";
    /**
     * The TIPOS_PARRAFOS group holds "abreviatura" where many other groups start with "nombre".
     */
    public final static String ATT_TIPOS_PARRAFOS_ABREVIATURA               = "abreviatura";
    public final static String ATT_TIPOS_PARRAFOS_DESCRIPCION               = "descripcion";
    public final static String ATT_TIPOS_PARRAFOS_CONTENIDO                 = "contenido";
    public final static String ATT_TIPOS_PARRAFOS_ALINEACION                = "alineacion";
    public final static String ATT_TIPOS_PARRAFOS_ETIQUETA                  = "etiqueta";
    public final static String ATT_TIPOS_PARRAFOS_ESTILO                    = "estilo";
    public final static String ATT_TIPOS_PARRAFOS_ESTILO_ETIQ               = "estilo_etiq";
    public final static String ATT_TIPOS_PARRAFOS_UBICACION                 = "ubicacion";
    public final static String ATT_TIPOS_PARRAFOS_EDITABLE                  = "editable";
    /**
     * The pair "nombre_fichero" and "formato" appears with the same values in the TIPOS_PARRAFOS,
     * TIPOS_DOCUMENTO, PARRAFOTIPDOC and PLANTILLA_PROC groups.
     */
    public final static String ATT_TIPOS_PARRAFOS_NOMBRE_FICHERO            = "nombre_fichero";
    public final static String ATT_TIPOS_PARRAFOS_FORMATO                   = "formato";
    //PLANTILLAS
    public final static String ATT_PLANTILLA_ID                             = "id";
    public final static String ATT_PLANTILLA_NOMBRE                         = "nombre";
    public final static String ATT_PLANTILLA_DESCRIPCION                    = "descripcion";
    /**
     * "nombre_informe" is a separate attribute from "nombre" above; both live on the same element.
     */
    public final static String ATT_PLANTILLA_NOMBRE_INFORME                 = "nombre_informe";
    //VARIABLES
    public final static String ATT_VARIABLE_ID                              = "id";
    public final static String ATT_VARIABLE_NOMBRE                          = "nombre";
    public final static String ATT_VARIABLE_DESCRIPCION                     = "descripcion";
    public final static String ATT_VARIABLE_PAQUETE                         = "paquete";
    /**
     * The constant name says FUNCION but the value is "nombre_funcion", the same string as
     * ATT_CONDICION_NOMBRE_FUNCION and ATT_ACCION_NOMBRE_FUNCION.
     */
    public final static String ATT_VARIABLE_FUNCION                         = "nombre_funcion";
    public final static String ATT_VARIABLE_IMPLEMENTACION                  = "implementacion";
    /**
     * The constant name ends in TIPOACTO and the value is "tipo_acto_id", with underscores and an
     * _id suffix.
     */
    public final static String ATT_VARIABLE_TIPOACTO                        = "tipo_acto_id";
    //PARAMETRO_VARIABLE
    public final static String ATT_VARIABLE_PARAMETRO_ID                    = "parametro_id";
    /**
     * "orden" here has the same value as ATT_PARAMETRO_BLOQUE_ORDEN, ATT_TAREA_ORDEN and the other
     * orden constants.
     */
    public final static String ATT_VARIABLE_PARAMETRO_ORDEN                 = "orden";
    //TIPOS_DOCUMENTO
    public final static String ATT_TIPOS_DOCUMENTO_ID                       = "id";
    public final static String ATT_TIPOS_DOCUMENTO_ETIQUETA                 = "etiqueta";
    public final static String ATT_TIPOS_DOCUMENTO_NOMBRE                   = "nombre";
    public final static String ATT_TIPOS_DOCUMENTO_DESCRIPCION              = "descripcion";
    /**
     * The template link is stored as "plantilla_id" while the constant name ends in PLANTILLA
     * only.
     */
    public final static String ATT_TIPOS_DOCUMENTO_PLANTILLA                = "plantilla_id";
    /**
     * Values such as "ent_sal" and "inc_gen" are used as they stand; the constant names ENTSAL and
     * INCGEN drop the underscore that the values keep.
     */
    public final static String ATT_TIPOS_DOCUMENTO_ENTSAL                   = "ent_sal";
    public final static String ATT_TIPOS_DOCUMENTO_INCGEN                   = "inc_gen";
    public final static String ATT_TIPOS_DOCUMENTO_MULTIPLE                 = "multiple";
    /**
     * "auxiliar" here is the same string as ATT_TAREA_EN_FASE_TEXTO_AUXILIAR, while
     * ATT_FASE_TEXTO_AUXILIAR holds "texto_aux"; similar constant names do not imply equal values.
     */
    public final static String ATT_TIPOS_DOCUMENTO_AUXILIAR                 = "auxiliar";
    public final static String ATT_TIPOS_DOCUMENTO_FECHAFIRMA               = "fecha_firma";
    public final static String ATT_TIPOS_DOCUMENTO_INFORMAR                 = "informar";
    public final static String ATT_TIPOS_DOCUMENTO_ARCHIVABLE               = "archivable";
    public final static String ATT_TIPOS_DOCUMENTO_VERSIONABLE              = "versionable";
    public final static String ATT_TIPOS_DOCUMENTO_REUTILIZABLE             = "reutilizable";
    public final static String ATT_TIPOS_DOCUMENTO_REGISTRABLE              = "registrable";
    public final static String ATT_TIPOS_DOCUMENTO_NOTIFICABLE              = "notificable";
    /**
     * "modogen" is written without an underscore, unlike most values with two parts in this group,
     * such as "fecha_firma" and "tipo_firma".
     */
    public final static String ATT_TIPOS_DOCUMENTO_MODOGEN                  = "modogen";
    public final static String ATT_TIPOS_DOCUMENTO_CLASE_DOC                = "clase_doc";
    public final static String ATT_TIPOS_DOCUMENTO_FUSIONAR                 = "fusionar";
    public final static String ATT_TIPOS_DOCUMENTO_FIRMA_DIGITAL            = "firma_digital";
    public final static String ATT_TIPOS_DOCUMENTO_TIPO_FIRMA               = "tipo_firma";
    public final static String ATT_TIPOS_DOCUMENTO_NOMBRE_FICHERO           = "nombre_fichero";
    public final static String ATT_TIPOS_DOCUMENTO_FORMATO                  = "formato";
    //PARRAFO_TIPOS_DOCUMENTOS
    public final static String ATT_PARRAFOTIPDOC_ID                         = "id";
    /**
     * The PARRAFOTIPDOC group repeats several TIPOS_PARRAFOS values ("alineacion", "estilo",
     * "estilo_etiq", "editable") and adds "orden" and the links below.
     */
    public final static String ATT_PARRAFOTIPDOC_ETIQUETA                   = "etiqueta";
    public final static String ATT_PARRAFOTIPDOC_ALINEACION                 = "alineacion";
    public final static String ATT_PARRAFOTIPDOC_ESTILO                     = "estilo";
    public final static String ATT_PARRAFOTIPDOC_ESTILO_ETIQ                = "estilo_etiq";
    public final static String ATT_PARRAFOTIPDOC_EDITABLE                   = "editable";
    public final static String ATT_PARRAFOTIPDOC_ORDEN                      = "orden";
    /**
     * Two distinct attributes: "tipo_parrafo" and "parrafo"; one is a suffix of the other, so an
     * endsWith test would accept both.
     */
    public final static String ATT_PARRAFOTIPDOC_TIPO_PARRAFO               = "tipo_parrafo";
    public final static String ATT_PARRAFOTIPDOC_PARRAFO                    = "parrafo";
    public final static String ATT_PARRAFOTIPDOC_FUSIONAR                   = "fusionar";
    public final static String ATT_PARRAFOTIPDOC_NOMBRE_FICHERO             = "nombre_fichero";
    public final static String ATT_PARRAFOTIPDOC_FORMATO                    = "formato";
    //RELACION VARIABLES TIPOS DE DOCUMENTO
    public final static String ATT_VARIABLETIPODOC_ID                       = "id";
    //TIPO ACTO
    public final static String ATT_TIPO_ACTO_ID                             = "id";
    /**
     * TIPO ACTO has "etiqueta" where the other catalogue groups have "nombre".
     */
    public final static String ATT_TIPO_ACTO_ETIQUETA                       = "etiqueta";
    public final static String ATT_TIPO_ACTO_DESCRIPCION                    = "descripcion";
    //TAREA
    public final static String ATT_TAREA_ID                                 = "id";
    /**
     * TAREA holds both "valida" and "tipo"; the same two values occur in other groups, e.g.
     * "valida" in TRANSICION and "tipo" in BLOQUE and PARAMETRO.
     */
    public final static String ATT_TAREA_NOMBRE                             = "nombre";
    public final static String ATT_TAREA_DESCRIPCION                        = "descripcion";
    public final static String ATT_TAREA_ORDEN                              = "orden";
    public final static String ATT_TAREA_VALIDA                             = "valida";
    public final static String ATT_TAREA_TIPO                               = "tipo";
    //DATOS_BLOQUES
    public final static String ATT_TAREA_BLOQUE_INI_ID                      = "bloque_ini_id";
    /**
     * The DATOS_BLOQUES group has only a start and an end block link, "bloque_ini_id" and
     * "bloque_fin_id".
     */
    public final static String ATT_TAREA_BLOQUE_FIN_ID                      = "bloque_fin_id";
    //DATOS_DOCUMENTO
    public final static String ATT_TAREA_DOCUMENTO_ID                       = "documento_id";
    /**
     * The DATOS_DOCUMENTO group holds "documento_id" and "tipodoc_bloque_id".
     */
    public final static String ATT_TAREA_TIPODOC_BLOQUE_ID                  = "tipodoc_bloque_id";
    //CONDICION
    public final static String ATT_CONDICION_ID                             = "id";
    /**
     * CONDICION and ACCION carry the same nine param_ref_ values (exp, tran, docper, expxfas,
     * tipevo, fecha, usuario, fase, tipdoc), so code handling one group can read those nine names
     * the same way for the other.
     */
    public final static String ATT_CONDICION_NOMBRE                         = "nombre";
    public final static String ATT_CONDICION_DESCRIPCION                    = "descripcion";
    public final static String ATT_CONDICION_PARAM_REF_EXP                  = "param_ref_exp";
    public final static String ATT_CONDICION_PARAM_REF_TRAN                 = "param_ref_tran";
    public final static String ATT_CONDICION_PARAM_REF_DOCPER               = "param_ref_docper";
    public final static String ATT_CONDICION_PARAM_REF_EXPXFAS              = "param_ref_expxfas";
    public final static String ATT_CONDICION_PARAM_REF_TIPEVO               = "param_ref_tipevo";
    public final static String ATT_CONDICION_PARAM_REF_FECHA                = "param_ref_fecha";
    public final static String ATT_CONDICION_PARAM_REF_USUARIO              = "param_ref_usuario";
    public final static String ATT_CONDICION_PARAM_REF_FASE                 = "param_ref_fase";
    public final static String ATT_CONDICION_PARAM_REF_TIPDOC               = "param_ref_tipdoc";
    public final static String ATT_CONDICION_IMPLEMENTACION                 = "implementacion";
    public final static String ATT_CONDICION_PAQUETE                        = "paquete";
    public final static String ATT_CONDICION_NOMBRE_FUNCION                 = "nombre_funcion";
    /**
     * "compleja" and "expresion" are in this group only; the ACCION group has no constants with
     * these values.
     */
    public final static String ATT_CONDICION_COMPLEJA                       = "compleja";
    public final static String ATT_CONDICION_EXPRESION                      = "expresion";
    public final static String ATT_CONDICION_TEXTO_LIBRE                    = "texto_libre";
    //ACCION
    public final static String ATT_ACCION_ID                                = "id";
    /**
     * Apart from the two CONDICION-only values, ACCION repeats the CONDICION values, including
     * "implementacion", "paquete", "nombre_funcion" and "texto_libre".
     */
    public final static String ATT_ACCION_NOMBRE                            = "nombre";
    public final static String ATT_ACCION_DESCRIPCION                       = "descripcion";
    public final static String ATT_ACCION_PARAM_REF_EXP                     = "param_ref_exp";
    public final static String ATT_ACCION_PARAM_REF_TRAN                    = "param_ref_tran";
    public final static String ATT_ACCION_PARAM_REF_DOCPER                  = "param_ref_docper";
    public final static String ATT_ACCION_PARAM_REF_EXPXFAS                 = "param_ref_expxfas";
    public final static String ATT_ACCION_PARAM_REF_TIPEVO                  = "param_ref_tipevo";
    public final static String ATT_ACCION_PARAM_REF_FECHA                   = "param_ref_fecha";
    public final static String ATT_ACCION_PARAM_REF_USUARIO                 = "param_ref_usuario";
    public final static String ATT_ACCION_PARAM_REF_FASE                    = "param_ref_fase";
    public final static String ATT_ACCION_PARAM_REF_TIPDOC                  = "param_ref_tipdoc";
    public final static String ATT_ACCION_IMPLEMENTACION                    = "implementacion";
    public final static String ATT_ACCION_PAQUETE                           = "paquete";
    public final static String ATT_ACCION_NOMBRE_FUNCION                    = "nombre_funcion";
    public final static String ATT_ACCION_TEXTO_LIBRE                       = "texto_libre";
    //AVISO
    public final static String ATT_AVISO_ID                                 = "id";
    /**
     * AVISO holds only the three common values "id", "nombre" and "descripcion".
     */
    public final static String ATT_AVISO_NOMBRE                             = "nombre";
    public final static String ATT_AVISO_DESCRIPCION                        = "descripcion";
    //METAFASE
    public final static String ATT_METAFASE_ID                              = "id";
    /**
     * METAFASE adds "orden" and "informar" to the common three.
     */
    public final static String ATT_METAFASE_NOMBRE                          = "nombre";
    public final static String ATT_METAFASE_DESCRIPCION                     = "descripcion";
    public final static String ATT_METAFASE_ORDEN                           = "orden";
    public final static String ATT_METAFASE_INFORMAR                        = "informar";
    //FASE
    public final static String ATT_FASE_ID                                  = "id";
    public final static String ATT_FASE_NOMBRE                              = "nombre";
    public final static String ATT_FASE_DESCRIPCION                         = "descripcion";
    public final static String ATT_FASE_ORDEN                               = "orden";
    /**
     * The constant name says TIPO_EVOL but the value is "defproc_r_id"; code must use the value
     * when naming this attribute.
     */
    public final static String ATT_FASE_TIPO_EVOL                           = "defproc_r_id";
    public final static String ATT_FASE_INFORMAR                            = "informar";
    /**
     * The value here is the short "texto_aux", unlike the "auxiliar" value in the TAREA_EN_FASE
     * and TIPOS_DOCUMENTO groups.
     */
    public final static String ATT_FASE_TEXTO_AUXILIAR                      = "texto_aux";
    //TRANSICION
    public final static String ATT_TRANSICION_ID                            = "id";
    /**
     * TRANSICION uses "etiqueta" rather than "nombre" and has "etiq_larga" as a separate attribute
     * name.
     */
    public final static String ATT_TRANSICION_ETIQUETA                      = "etiqueta";
    public final static String ATT_TRANSICION_DESCRIPCION                   = "descripcion";
    public final static String ATT_TRANSICION_TIPO                          = "tipo";
    public final static String ATT_TRANSICION_VALIDA                        = "valida";
    public final static String ATT_TRANSICION_ORDEN                         = "orden";
    public final static String ATT_TRANSICION_DESC_FECHA                    = "desc_fecha";
    /**
     * "actoadm_id" is also the value of ATT_TAREA_EN_FASE_ACTO_ADMIN_ID.
     */
    public final static String ATT_TRANSICION_ACTOADM_ID                    = "actoadm_id";
    public final static String ATT_TRANSICION_INFORMAR                      = "informar";
    public final static String ATT_TRANSICION_ETIQ_LARGA                    = "etiq_larga";
    /**
     * "max_ocurrencias" is unique to this group.
     */
    public final static String ATT_TRANSICION_MAX_OCURRENCIAS               = "max_ocurrencias";
    //PERFIL_TRANSICION
    public final static String ATT_PERFIL_TRANSI_ID                         = "perfil_id";
    /**
     * PERFIL_TRANSICION and PERFIL_TAREA hold the same two values, "perfil_id" and "permiso".
     */
    public final static String ATT_PERFIL_TRANSI_PERMISO                    = "permiso";
    //TAREA_EN_FASE
    public final static String ATT_TAREA_EN_FASE_ID                         = "id";
    /**
     * This group covers the TAREA_FASE element and links both sides by "tarea_id" and "fase_id",
     * next to its own "id".
     */
    public final static String ATT_TAREA_EN_FASE_ETIQUETA                   = "etiqueta";
    public final static String ATT_TAREA_EN_FASE_DESCRIPCION                = "descripcion";
    public final static String ATT_TAREA_EN_FASE_TEXTO_AUXILIAR             = "auxiliar";
    public final static String ATT_TAREA_EN_FASE_ACTO_ADMIN_ID              = "actoadm_id";
    public final static String ATT_TAREA_EN_FASE_OBLIGATORIA                = "obligatoria";
    public final static String ATT_TAREA_EN_FASE_TAREA_ID                   = "tarea_id";
    public final static String ATT_TAREA_EN_FASE_FASE_ID                    = "fase_id";
    public final static String ATT_TAREA_EN_FASE_VALIDA                     = "valida";
    public final static String ATT_TAREA_EN_FASE_ORDEN                      = "orden";
    public final static String ATT_TAREA_EN_FASE_INFORMAR                   = "informar";
    public final static String ATT_TAREA_EN_FASE_ETIQ_LARGA                 = "etiq_larga";
    /**
     * "tarea_llamante_id" is a separate link from "tarea_id" above, though both end in
     * "tarea..._id".
     */
    public final static String ATT_TAREA_EN_FASE_TAREA_LLAMANTE_ID          = "tarea_llamante_id";
    //PERFIL_TAREA
    public final static String ATT_PERFIL_TAREA_PERFIL_ID                   = "perfil_id";
    public final static String ATT_PERFIL_TAREA_PERMISO                     = "permiso";
    //CONDICION_TRANSICION
    public final static String ATT_CONDICION_TRANSICION_ID                  = "id";
    /**
     * CONDICION_TRANSICION holds the full set of link and message values used below by
     * ACCION_TRANSICION, CONDICION_TAREA and ACCION_TAREA, e.g. "obligatoria", "comprobar",
     * "mostrar_msj".
     */
    public final static String ATT_CONDICION_TRANSICION_OBLIGATORIA         = "obligatoria";
    public final static String ATT_CONDICION_TRANSICION_CONDICION_ID        = "condicion_id";
    public final static String ATT_CONDICION_TRANSICION_TRANSICION_ID       = "transicion_id";
    public final static String ATT_CONDICION_TRANSICION_MENSAJE_OK          = "mensaje_ok";
    /**
     * The constant name ends in NOOK while the value is "mensaje_no_ok" with an extra underscore.
     */
    public final static String ATT_CONDICION_TRANSICION_MENSAJE_NOOK        = "mensaje_no_ok";
    public final static String ATT_CONDICION_TRANSICION_COMPROBAR           = "comprobar";
    public final static String ATT_CONDICION_TRANSICION_MOSTRAR_MSJ         = "mostrar_msj";
    public final static String ATT_CONDICION_TRANSICION_VALIDA              = "valida";
    public final static String ATT_CONDICION_TRANSICION_TEXTO_LIBRE         = "texto_libre";
    //ACCION_TRANSICION
    public final static String ATT_ACCION_TRANSICION_ID                     = "id";
    /**
     * ACCION_TRANSICION links "accion_id", "condicion_id" and "transicion_id"; the constant for
     * the condition link holds the same "condicion_id" as the CONDICION_TRANSICION group.
     */
    public final static String ATT_ACCION_TRANSICION_ACCION_ID              = "accion_id";
    public final static String ATT_ACCION_TRANSICION_CONDICION_ID           = "condicion_id";
    public final static String ATT_ACCION_TRANSICION_TRANSICION_ID          = "transicion_id";
    public final static String ATT_ACCION_TRANSICION_MENSAJE_OK             = "mensaje_ok";
    public final static String ATT_ACCION_TRANSICION_MENSAJE_NOOK           = "mensaje_no_ok";
    public final static String ATT_ACCION_TRANSICION_COMPROBAR              = "comprobar";
    public final static String ATT_ACCION_TRANSICION_MOSTRAR_MSJ            = "mostrar_msj";
    public final static String ATT_ACCION_TRANSICION_VALIDA                 = "valida";
    public final static String ATT_ACCION_TRANSICION_TEXTO_LIBRE            = "texto_libre";
    //FASE_TRANSICION
    public final static String ATT_FASE_TRANSICION_ID                       = "id";
    //AVISO_TRANSICION
    public final static String ATT_AVISO_TRANSICION_ID                      = "id";
    /**
     * AVISO_TRANSICION has "mensaje_ok" but no "mensaje_no_ok", "mostrar_msj" or "texto_libre",
     * unlike the CONDICION and ACCION link groups.
     */
    public final static String ATT_AVISO_TRANSICION_AVISO_ID                = "aviso_id";
    public final static String ATT_AVISO_TRANSICION_CONDICION_ID            = "condicion_id";
    public final static String ATT_AVISO_TRANSICION_TRANSICION_ID           = "transicion_id";
    public final static String ATT_AVISO_TRANSICION_MENSAJE_OK              = "mensaje_ok";
    public final static String ATT_AVISO_TRANSICION_COMPROBAR               = "comprobar";
    public final static String ATT_AVISO_TRANSICION_VALIDA                  = "valida";
    //CONDICION_TAREA
    public final static String ATT_CONDICION_TAREA_ID                       = "id";
    /**
     * The _TAREA link groups use "tareafase_id" where the _TRANSICION groups use "transicion_id";
     * the other values match.
     */
    public final static String ATT_CONDICION_TAREA_OBLIGATORIA              = "obligatoria";
    public final static String ATT_CONDICION_TAREA_CONDICION_ID             = "condicion_id";
    public final static String ATT_CONDICION_TAREA_TAREA_EN_FASE_ID         = "tareafase_id";
    public final static String ATT_CONDICION_TAREA_MENSAJE_OK               = "mensaje_ok";
    public final static String ATT_CONDICION_TAREA_MENSAJE_NOOK             = "mensaje_no_ok";
    public final static String ATT_CONDICION_TAREA_COMPROBAR                = "comprobar";
    public final static String ATT_CONDICION_TAREA_MOSTRAR_MSJ              = "mostrar_msj";
    public final static String ATT_CONDICION_TAREA_VALIDA                   = "valida";
    public final static String ATT_CONDICION_TAREA_TEXTO_LIBRE              = "texto_libre";
    //ACCION_TAREA
    public final static String ATT_ACCION_TAREA_ID                          = "id";
    /**
     * ACCION_TAREA repeats the ACCION_TRANSICION values, with "tareafase_id" in place of
     * "transicion_id".
     */
    public final static String ATT_ACCION_TAREA_ACCION_ID                   = "accion_id";
    public final static String ATT_ACCION_TAREA_CONDICION_ID                = "condicion_id";
    public final static String ATT_ACCION_TAREA_TAREA_EN_FASE_ID            = "tareafase_id";
    public final static String ATT_ACCION_TAREA_MENSAJE_OK                  = "mensaje_ok";
    public final static String ATT_ACCION_TAREA_MENSAJE_NOOK                = "mensaje_no_ok";
    public final static String ATT_ACCION_TAREA_COMPROBAR                   = "comprobar";
    public final static String ATT_ACCION_TAREA_MOSTRAR_MSJ                 = "mostrar_msj";
    public final static String ATT_ACCION_TAREA_VALIDA                      = "valida";
    public final static String ATT_ACCION_TAREA_TEXTO_LIBRE                 = "texto_libre";
    //AVISO_TAREA
    public final static String ATT_AVISO_TAREA_ID                           = "id";
    /**
     * AVISO_TAREA has the same reduced set as AVISO_TRANSICION: no "mensaje_no_ok", "mostrar_msj"
     * or "texto_libre".
     */
    public final static String ATT_AVISO_TAREA_AVISO_ID                     = "aviso_id";
    public final static String ATT_AVISO_TAREA_CONDICION_ID                 = "condicion_id";
    public final static String ATT_AVISO_TAREA_TAREA_EN_FASE_ID             = "tareafase_id";
    public final static String ATT_AVISO_TAREA_MENSAJE_OK                   = "mensaje_ok";
    public final static String ATT_AVISO_TAREA_COMPROBAR                    = "comprobar";
    public final static String ATT_AVISO_TAREA_VALIDA                       = "valida";
    //PLAZO SIMPLE
    public final static String ATT_PLAZO_SIMPLE_ID                          = "id";
    /**
     * PLAZO SIMPLE can link to a phase, a "transfase_id", a "tareafase_id" and a transition, each
     * under its own attribute name.
     */
    public final static String ATT_PLAZO_SIMPLE_DESCRIPCION                 = "descripcion";
    public final static String ATT_PLAZO_SIMPLE_FASE_ID                     = "fase_id";
    public final static String ATT_PLAZO_SIMPLE_UNIDAD                      = "unidad";
    /**
     * The constant name says NUMERO_UNIDADES but the value is "numero_uds", the same string as
     * ATT_PLAZO_COMPUESTO_NUMERO_UDS.
     */
    public final static String ATT_PLAZO_SIMPLE_NUMERO_UNIDADES             = "numero_uds";
    public final static String ATT_PLAZO_SIMPLE_TRANSFASE_ID                = "transfase_id";
    public final static String ATT_PLAZO_SIMPLE_TAREAFASE_ID                = "tareafase_id";
    public final static String ATT_PLAZO_SIMPLE_TRANSICION_ID               = "transicion_id";
    //PLAZO COMPUESTO
    public final static String ATT_PLAZO_COMPUESTO_ID                       = "id";
    /**
     * PLAZO COMPUESTO shares "unidad" and "numero_uds" with PLAZO SIMPLE and adds "abreviatura",
     * "vigente" and "tipo".
     */
    public final static String ATT_PLAZO_COMPUESTO_ABREVIATURA              = "abreviatura";
    public final static String ATT_PLAZO_COMPUESTO_DESCRIPCION              = "descripcion";
    public final static String ATT_PLAZO_COMPUESTO_UNIDAD                   = "unidad";
    public final static String ATT_PLAZO_COMPUESTO_NUMERO_UDS               = "numero_uds";
    public final static String ATT_PLAZO_COMPUESTO_VIGENTE                  = "vigente";
    public final static String ATT_PLAZO_COMPUESTO_TIPO                     = "tipo";
    //PLAZO TRANSICION
    public final static String ATT_PLAZO_TRANSICION_ID                       = "id";
    //TIPO ORGANISMO
    public final static String ATT_TIPO_ORGANISMO_ID                        = "id";
    /**
     * The TIPO ORGANISMO, TIPO INDICACION, TIPO_NORMATIVA, TIPO PUBLICACION and AMBITO_LEY groups
     * each hold the same three values: "id", "abreviatura" and "descripcion".
     */
    public final static String ATT_TIPO_ORGANISMO_ABREVIATURA               = "abreviatura";
    public final static String ATT_TIPO_ORGANISMO_DESCRIPCION               = "descripcion";
    //ORGANISMO
    public final static String ATT_ORGANISMO_ID                             = "id";
    /**
     * ORGANISMO stores two links, "tipoorg_id" and "orgpadre_id", written without underscores
     * between their parts.
     */
    public final static String ATT_ORGANISMO_CODIGO                         = "codigo";
    public final static String ATT_ORGANISMO_NOMBRE                         = "nombre";
    public final static String ATT_ORGANISMO_NOMBRE_LARGO                   = "nombre_largo";
    public final static String ATT_ORGANISMO_TIPO                           = "tipo";
    public final static String ATT_ORGANISMO_TIPO_ORGANISMO_ID              = "tipoorg_id";
    public final static String ATT_ORGANISMO_PADRE_ID                       = "orgpadre_id";
    //TIPO INDICACION
    public final static String ATT_TIPO_INDICACION_ID                       = "id";
    public final static String ATT_TIPO_INDICACION_ABREVIATURA              = "abreviatura";
    public final static String ATT_TIPO_INDICACION_DESCRIPCION              = "descripcion";
    //INDICACION FICHA
    public final static String ATT_INDICACION_FICHA_ID                      = "id";
    /**
     * The link here is "tipo_indicacion_id", with full words, unlike the short "tipoorg_id" in
     * ORGANISMO.
     */
    public final static String ATT_INDICACION_FICHA_TIPO_INDICACION_ID      = "tipo_indicacion_id";
    public final static String ATT_INDICACION_FICHA_DESCRIPCION             = "descripcion";
    //TIPO_NORMATIVA
    public final static String ATT_TIPO_NORMATIVA_ID                        = "id";
    public final static String ATT_TIPO_NORMATIVA_ABREVIATURA               = "abreviatura";
    public final static String ATT_TIPO_NORMATIVA_DESCRIPCION               = "descripcion";
    //ORGANISMO_PROCEDIMIENTO
    public final static String ATT_ORGANISMO_PROC_ID                        = "id";
    /**
     * These constants only name the start and end attributes; this class sets no format for the
     * dates stored under them.
     */
    public final static String ATT_ORGANISMO_PROC_ORGANISMO_ID              = "organismo_id";
    public final static String ATT_ORGANISMO_PROC_OBSERVACIONES             = "observaciones";
    public final static String ATT_ORGANISMO_PROC_TIPO_ASOCIACION           = "tipo_asociacion";
    public final static String ATT_ORGANISMO_PROC_FECHA_INI_VIGENCIA        = "fecha_ini_vigencia";
    public final static String ATT_ORGANISMO_PROC_FECHA_FIN_VIGENCIA        = "fecha_fin_vigencia";
    //TIPO PUBLICACION
    public final static String ATT_TIPO_PUBLICACION_ID                      = "id";
    public final static String ATT_TIPO_PUBLICACION_ABREVIATURA             = "abreviatura";
    public final static String ATT_TIPO_PUBLICACION_DESCRIPCION             = "descripcion";
    //AMBITO_LEY
    public final static String ATT_AMBITO_LEY_ID                            = "id";
    public final static String ATT_AMBITO_LEY_ABREVIATURA                   = "abreviatura";
    public final static String ATT_AMBITO_LEY_DESCRIPCION                   = "descripcion";
    //NORMATIVA
    public final static String ATT_NORMATIVA_ID                             = "id";
    /**
     * NORMATIVA links three catalogues by name, "tipo_normativa_id", "ambito_ley_id" and
     * "tipo_publicacion_id", each matching one of the groups above.
     */
    public final static String ATT_NORMATIVA_TIPO_NORMATIVA_ID              = "tipo_normativa_id";
    public final static String ATT_NORMATIVA_AMBITO_LEY_ID                  = "ambito_ley_id";
    public final static String ATT_NORMATIVA_DESCRIPCION                    = "descripcion";
    public final static String ATT_NORMATIVA_FECHA_VIGOR                    = "fecha_vigor";
    public final static String ATT_NORMATIVA_TITULO                         = "titulo";
    public final static String ATT_NORMATIVA_NUMERO                         = "numero";
    /**
     * The year attribute is spelled "anio" in plain ASCII, just as "tamanio" above.
     */
    public final static String ATT_NORMATIVA_ANIO                           = "anio";
    public final static String ATT_NORMATIVA_TIPO_PUBLICACION_ID            = "tipo_publicacion_id";
    public final static String ATT_NORMATIVA_FECHA_PUBLICACION              = "fecha_publicacion";
    public final static String ATT_NORMATIVA_NUM_PUBLICACION                = "num_publicacion";
    //NORMATIVA_ID
    public final static String ATT_NORMATIVA_ID_ID                          = "id";
    //PLANTILLA_PROCEDIMIENTO
    public final static String ATT_PLANTILLA_PROC_ID                        = "id";
    /**
     * PLANTILLA_PROC uses the same file pair, "nombre_fichero" and "formato", as the paragraph and
     * document groups.
     */
    public final static String ATT_PLANTILLA_PROC_NOMBRE                    = "nombre";
    public final static String ATT_PLANTILLA_PROC_DESCRIPCION               = "descripcion";
    public final static String ATT_PLANTILLA_PROC_NOMBRE_FICHERO            = "nombre_fichero";
    public final static String ATT_PLANTILLA_PROC_FORMATO                   = "formato";
    //DEFPROC_GR
    public final static String ATT_DEFPROC_GR_ID                            = "id";
    /**
     * DEFPROC_GR adds "titulo" to "id" and "nombre".
     */
    public final static String ATT_DEFPROC_GR_NOMBRE                        = "nombre";
    public final static String ATT_DEFPROC_GR_TITULO                        = "titulo";
    //GRAFICO_METAFASE
    public final static String ATT_GRAFICO_METAFASE_ID                      = "id";
    /**
     * GRAFICO_METAFASE, EXTREMOTRAN_GR and POST_IT share the box values "xizq", "yarr", "ancho"
     * and "alto"; the first two groups also share "color_fondo" and "color_texto".
     */
    public final static String ATT_GRAFICO_METAFASE_METAFASE_ID            = "metafase_id";
    public final static String ATT_GRAFICO_METAFASE_XIZQ                    = "xizq";
    public final static String ATT_GRAFICO_METAFASE_YARR                    = "yarr";
    public final static String ATT_GRAFICO_METAFASE_ANCHO                   = "ancho";
    public final static String ATT_GRAFICO_METAFASE_ALTO                    = "alto";
    public final static String ATT_GRAFICO_METAFASE_COLORFONDO              = "color_fondo";
    public final static String ATT_GRAFICO_METAFASE_COLORTEXTO              = "color_texto";
    //EXTREMOTRAN_GR
    public final static String ATT_GRAFICO_EXTREMO_ID                       = "id";
    /**
     * EXTREMOTRAN_GR differs from GRAFICO_METAFASE by "tipo" and by linking "fase_id" instead of
     * "metafase_id".
     */
    public final static String ATT_GRAFICO_EXTREMO_TIPO                     = "tipo";
    public final static String ATT_GRAFICO_EXTREMO_FASE_ID                  = "fase_id";
    public final static String ATT_GRAFICO_EXTREMO_XIZQ                     = "xizq";
    public final static String ATT_GRAFICO_EXTREMO_YARR                     = "yarr";
    public final static String ATT_GRAFICO_EXTREMO_ANCHO                    = "ancho";
    public final static String ATT_GRAFICO_EXTREMO_ALTO                     = "alto";
    public final static String ATT_GRAFICO_EXTREMO_COLORFONDO               = "color_fondo";
    public final static String ATT_GRAFICO_EXTREMO_COLORTEXTO               = "color_texto";
    //TRANSICION_GR
    public final static String ATT_GRAFICO_TRANSICION_ID                    = "id";
    /**
     * TRANSICION_GR links one "transicion_id" and two end links, "extremotran_ini" and
     * "extremotran_fin", and has "color_linea" where box groups have "color_fondo".
     */
    public final static String ATT_GRAFICO_TRANSICION_TRANSI_ID             = "transicion_id";
    public final static String ATT_GRAFICO_TRANSICION_EXTREMO_INI           = "extremotran_ini";
    public final static String ATT_GRAFICO_TRANSICION_EXTREMO_FIN           = "extremotran_fin";
    public final static String ATT_GRAFICO_TRANSICION_COLORLINEA            = "color_linea";
    public final static String ATT_GRAFICO_TRANSICION_COLORTEXTO            = "color_texto";
    //NODO_TRANSI
    public final static String ATT_NODO_TRANSI_ID                           = "id";
    /**
     * NODO_TRANSI uses plain "x" and "y", not the "xizq" and "yarr" of the box groups, and adds
     * "orden".
     */
    public final static String ATT_NODO_TRANSI_X                            = "x";
    public final static String ATT_NODO_TRANSI_Y                            = "y";
    public final static String ATT_NODO_TRANSI_ORDEN                        = "orden";
    //POST_IT
    public final static String ATT_POST_IT_ID                               = "id";
    /**
     * POST_IT has the box values but no colour values; "nodo_asociado_id" is its only link.
     */
    public final static String ATT_POST_IT_TEXTO                            = "texto";
    public final static String ATT_POST_IT_NODO_ASOCIADO                    = "nodo_asociado_id";
    public final static String ATT_POST_IT_XIZQ                             = "xizq";
    public final static String ATT_POST_IT_YARR                             = "yarr";
    public final static String ATT_POST_IT_ANCHO                            = "ancho";
    public final static String ATT_POST_IT_ALTO                             = "alto";
    //RUTA_COMPLETA_FICHERO
    public final static String ATT_RUTA_COMPLETA_FICHERO                    = "ruta_completa";



}
