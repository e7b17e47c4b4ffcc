package modela.graf;

/** Codificador de atributos para XML, cambia determinados caracteres especificos presentes en un texto por
 * sus entidades xml correspondientes al ser guardados en fichero.
 */
public class CodificadorAtributosXML
{
	/** Caracter comillas dobles. */
	private static char comillasDobles;
	/** String comillas dobles. */
	private static String strComillasDobles;
	
	/** Codifica los atributos de una cadena detectados susceptibles de ser codificados.
	 * 
	 * @param cadena
	 * @return String con los atributos xml codificados.
	 */
	public static String codificar( String cadena )
	{
		if( cadena == null )
		{
			return null;
		}		
		// These static fields are rewritten on every call, so they hold no state between calls.
		comillasDobles = (char)34;
		strComillasDobles = new String( "" + comillasDobles );
		// "&" must be replaced first; done later, it would re-escape the ampersands of the
		// entities added below.
		String resultado = cadena.replaceAll( "&", "&amp;" );
		resultado = resultado.replaceAll( "<", "&lt;" );
		resultado = resultado.replaceAll( ">", "&gt;" );
		resultado = resultado.replaceAll( "'", "&apos;" );
		resultado = resultado.replaceAll( strComillasDobles, "&quot;" );
		// Newlines become a character reference so that XML attribute-value normalisation does not
		// turn them into spaces when the file is read back.
		resultado = resultado.replaceAll( "\n", "&#xA;" );
		return resultado;
	}
}
