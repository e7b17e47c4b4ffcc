package modela.graf;

/**
 * Clase que permite acceder a los elementos del XML de definicion de procedimientos de un DES.
 *
 */
public class TipoXMLDES extends TipoXMLDefProc {
	
	// Constantes para el acceso a los datos del xml de definicion de procedimientos
	public static final String ELEMENT_DES = "DEF_ENTIDADES_STMA";
	/**
	 * Names of XML elements that are read from the DES procedure definition.
	 */
	public static final String ELEMENT_ARBOL_FAMILIAS = "ARBOL_FAMILIAS";
	public static final String ELEMENT_DEF_FAMSUBPRO = "DEF_FAMSUBPRO";
	public static final String ELEMENT_DEF_FSPHIJAS = "DEF_FSPHIJAS";
	
	// Datos para cada elemento del DES
	public static final String ATT_ENTIDADES_SISTEMA = "sistema";
	/**
	 * Names of the attributes of the DES root element; they must match the XML exactly.
	 */
	public static final String ATT_ENTIDADES_MOTOR_TRAMITA = "motor_tramita";
	public static final String ATT_ENTIDADES_VERSION = "version";
	public static final String ATT_ENTIDADES_FECHA = "fecha_generacion";
	
}
