package modela.bean.exception;

/** Excepcion propia del paquete bean.
 */
public class BeanModelaException extends Exception
{
	/**
	 * Fixed serial version so serialized instances stay compatible while the class shape does not
	 * change.
	 */
	private static final long serialVersionUID = -545263694384391017L;
	/** Constante de error que indica que faltan parametros a la clase receptora del string. */
	public static final String ERR_NO_PARAMETROS = "Parámetros erróneos: urlDDP requerida y no recibida.";
	/** Constante de error que indica que la ruta para el parseo del XML del procedimiento es invalida. */
	public static final String ERR_RUTA_DDP_INVALIDA = "XML de Procedimiento incorrecto ( Ruta no válida o InputStream nulo ).";
	/** Constante de error que indica que ha ocurrido un error preparando la tarea de parseo del XML de procedimiento. */
	public static final String ERR_PREPARANDO_PARSEO_DDP = "Se ha producido un error preparando el parseo del XML del Procedimiento.";
	/** Constante de error que indica que ha ocurrido un error mientras se parseaba el XML de procedimiento. */
	public static final String ERR_PARSEANDO_DDP = "Se ha producido un error parseando el XML del Procedimiento.";
	/** Constante de error que indica que ha ocurrido un error mientras se mostraban los datos del parseo del XML de Procedimiento. */
	public static final String ERR_PRESENTANDO_PARSEO_DDP = "Se ha producido un error presentando la información obtenida del parseo del XML del Procedimiento.";
	/** Constante de error que indica que no existe información gráfica asociada al procedimiento de la URL indicada. */
	public static final String ERR_NO_INFO_GRAF = "No existe información gráfica asociada.";
	/** Constante de error que indica que la ruta para el parseo del XML del expediente es invalida. */
	public static final String ERR_RUTA_EXP_INVALIDA = "XML de Expediente incorrecto ( Ruta no válida o InputStream nulo ).";
	/** Constante de error que indica que ha ocurrido un error mientras se parseaba el XML del expediente. */
	public static final String ERR_PARSEANDO_EXP = "Se ha producido un error parseando el XML del Expediente.";
	/** Constante de error que indica que ha ocurrido un error mientras se mostraban los datos del parseo del XML de Expediente. */
	public static final String ERR_PRESENTANDO_PARSEO_EXP = "Se ha producido un error al tratar de mostrar el estado del expediente.";
	/** Constante de error que indica que no existe un DDP cargado en el panel grafico. */
	public static final String ERR_NO_DDP_CARGADO = "No existe un Diagrama de Definición de Procedimiento cargado sobre el que poder representar la evolución del expediente.";
	
	/**
	 * Construye y devuelve un objeto de excepcion propia del paquete bean con
	 * el string indicado.
	 * 
	 * @param strErr String de error a mostrar al recibir esta excepcion.
	 */
	public BeanModelaException( String strErr )
	{
		// The message is passed to Exception unchanged, so callers normally pass one of the ERR_
		// constants above and getMessage() returns that text as is.
		super( strErr );
	}
}
