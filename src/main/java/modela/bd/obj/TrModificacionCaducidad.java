package modela.bd.obj;

public class TrModificacionCaducidad{

	// atributos
	public static String DESC_TIPO_MODI_A = "Ampliación del plazo";
	public static String DESC_TIPO_MODI_R = "Reducción del plazo";
	public static String DESC_TIPO_MODI_S = "Suspensión del plazo";
	/**
	 * Short codes held in tipo; the DESC_* strings above are their display texts.
	 */
	public static String TIPO_MODI_A = "A";
	public static String TIPO_MODI_R = "R";
	public static String TIPO_MODI_S = "S";

	/**
	* Tipo de la modificación de caducidad: Ampliación del plazo, Reducción del plazo
	* o Suspensión del plazo.
	*/
	private String tipo = null;


	private String usuario = null;

	/**
	* Nombre y apellidos del usuario que ha realizado la modificación de caducidad
	*/
	private String nombreApellUsuario = null;

	/**
	* Fecha de inicio de la modificación de caducidad.
	*/
	private String fechaInicio = null;

	/**
	* Fecha final de la modificación de caducidad.
	*/
	private String fechaFinal = null;

	// constructor
	public TrModificacionCaducidad(){
		// Restates the field defaults; every field starts null.
		tipo = null;
		usuario = null;
		nombreApellUsuario = null;
		fechaInicio = null;
		fechaFinal = null;
	}

	/**
	 * Asigna el tipo de modificación de caducidad.
	 * @param tipo
	 */
	public void setTipo(String tipo){
		// Any string is stored; nothing checks it against the TIPO_MODI_* codes. Each code has a
		// matching DESC_TIPO_MODI_* label.
		this.tipo = tipo;
	}

	/**
	 * Obtiene el tipo de la modificación de caducidad.
	 * @return String
	 */
	public String getTipo(){
		return tipo;
	}

	/**
	 * Asigna el usuario que ha creado la modificación de caducidad
	 * @param usuario
	 */
	public void setUsuario(String usuario){
		this.usuario = usuario;
	}

	/**
	 * Obtiene el usuario que inicio la modificación de caducidad.
	 * @return String
	 */
	public String getUsuario(){
		return usuario;
	}

	/**
	 * Asigna nombre y apellidos del usuario que crea la modificacion.
	 * @param nombreApellUsuario
	 */
	public void setNombreApellUsuario(String nombreApellUsuario){
		this.nombreApellUsuario = nombreApellUsuario;
	}

	/**
	 * Obtiene nombre y apellidos del usuario que crea la modificacion
	 * @return string
	 */
	public String getNombreApellUsuario(){
		return nombreApellUsuario;
	}


	/**
	 * Establece fecha de inicio de la modificación de caducidad
	 * @param pFechaInicio
	 */
	public void setFechaInicio(String pFechaInicio){
		// Dates are kept as plain strings; no format is parsed or checked here.
		fechaInicio = pFechaInicio;
	}

	/**
	 * Obtiene la fecha de inicio de la modificación de caducidad
	 * @return String
	 */
	public String getFechaInicio(){
		return fechaInicio;
	}

	/**
	 * Establece final de la modificación de caducidad
	 * @param pFechaFinal
	 */
	public void setFechaFinal(String pFechaFinal){
		fechaFinal = pFechaFinal;
	}

	/**
	 * Obtiene la fecha final de la modificación de caducidad.
	 * @return String
	 */
	public String getFechaFinal(){
		return fechaFinal;
	}


}
