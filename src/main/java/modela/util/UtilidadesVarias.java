package modela.util;

import lordeno.ui.swing.FileFilterEx;

import java.awt.Font;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JFileChooser;

import modela.conf.ModelaConf;

/**
 * <p>Contiene utilidades diversas para la aplicación</p>
 */
public class UtilidadesVarias
{
	/**
	 * <p>Método estático para comprobar si una cadena contiene
	 * números o no. Si contiene letras o caracteres especiales
	 * devolverá false, sino devolverá true</p>
	 */
	public static boolean esNumerico(String cadena)
	{
		try
		{
			// Only values in int range count as numeric; "99999999999", "1.5", an empty string and
			// null all return false.
			Integer.parseInt(cadena);
			return true;
		}
		catch (NumberFormatException nfe)
		{
			return false;
		}
	}

	/**
	 * <p>Método estático que presenta un JFileChooser para
	 * seleccionar una ruta para un fichero a guardar</p>
	 * @param rutaInicial Directorio seleccionado cuando se muestra
	 *                    el cuadro de diálogo. Por defecto "C:/"
	 * @param extensionFile Extensión del fichero a elegir (sin punto)
	 * @param descripcionFile Descripción que se muestra en la lista
	 * 						  deplegable de tipo
	 * @param propertieActualizar Nombre de la property que debe
	 * actualizarse con la nueva ruta (actualmente sólo para el logo
	 * de informes). Si es nulo o vacío, la property no se actualizará.
	 * @return La ruta donde se ha decidido guardar el fichero ó null
	 * 		   si se ha cancelado el diálogo
	 */
	public static String seleccionarRutaFichero(String rutaInicial,
												String extensionFile,
												String descripcionFile,
												String propertieActualizar)
	{
		//Si la ruta inicial no se ha especificado se pone por defecto "C:/"
		if (rutaInicial == null || rutaInicial.equals(""))
		{
			rutaInicial = "C:/";
		}

		String strRuta = null;

		//Construimos el objeto de selección de tipo JFileChooser
		//indicándole la ruta inicial que debe poner al mostrarse
		JFileChooser fileDlg = new JFileChooser(rutaInicial);
		fileDlg.setFileSelectionMode(JFileChooser.FILES_ONLY);

		//Filtrado de ficheros mediante extensión
		FileFilterEx filter = new FileFilterEx(extensionFile);
		//Descripción del fichero tal y como aparece en el desplegable
		filter.setDescription(descripcionFile);
		fileDlg.addChoosableFileFilter(filter);

		//Mostrar el cuadro de diálogo para guardar fichero y
		//monitorizar el botón seleccionado (Aceptar o Cancelar)
		int nRet = fileDlg.showSaveDialog(null);

		if (nRet == JFileChooser.APPROVE_OPTION)
		{
			//Obtenemos el objeto File con el fichero seleccionado
			File fich = fileDlg.getSelectedFile();
			//Ruta del fichero seleccionado
			strRuta = fich.getPath();
			//Si la ruta calculada no termina con la extensión del
			//fichero se le añade
			if (!strRuta.endsWith("."+extensionFile))
			{
				strRuta += "."+extensionFile;
			}
			//Obtiene únicamente el nombre de fichero sin directorio
			String strNombreFichero = fich.getName();
			if(!strNombreFichero.endsWith("."+extensionFile))
			{
				strNombreFichero += "."+extensionFile;
			}

			//Si se ha proporcionado un nombre de property y es la property
			//del logo de informes, se actualiza
			if (propertieActualizar != null && !propertieActualizar.equals(""))
			{
				if(propertieActualizar.equals(ModelaConf.PROP_LOGO_INFORMES))
				{
					// The logo path is built from the dialog's current directory plus the chosen
					// file's name; a typed name of no existing file gets the extension appended.
					String strFileTmp = fileDlg.getCurrentDirectory().getPath()
										+  System.getProperty("file.separator")
										+ (fich.exists() ? fich.getName() : strNombreFichero);
					// Native separators are turned into "/", so "C:\dir\logo.png" is stored as
					// "C:/dir/logo.png".
					strFileTmp = (strFileTmp.replace(System.getProperty("file.separator").toCharArray()[0], '/'));
					ModelaConf.setLogoInformes(strFileTmp);
				}
			}
		}

		//Devolvemos la ruta seleccionada ó nulo si se ha cancelado
		return strRuta;
	}

	/**
	 * <p>Método estático que presenta un JFileChooser para
	 * seleccionar un directorio</p>
	 * @param rutaInicial Directorio seleccionado cuando se muestra
	 *                    el cuadro de diálogo. Por defecto "C:/"
	 * @param propertieActualizar Nombre de una property; actualmente
	 * no se utiliza.
	 * @return La ruta del directorio seleccionado ó null
	 * 		   si se ha cancelado el diálogo
	 */
	public static String seleccionarRutaDirectorio(String rutaInicial,
												   String propertieActualizar)
	{
		//Si la ruta inicial no se ha especificado se pone por defecto "C:/"
		if (rutaInicial == null || rutaInicial.equals(""))
		{
			rutaInicial = "C:/";
		}

		String strRuta = null;

		//Construimos el objeto de selección de tipo JFileChooser
		//indicándole la ruta inicial que debe poner al mostrarse
		JFileChooser fileDlg = new JFileChooser(rutaInicial);
		fileDlg.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		//Mostrar el cuadro de diálogo y
		//monitorizar el botón seleccionado (Aceptar o Cancelar)
		int nRet = fileDlg.showSaveDialog(null);

		if (nRet == JFileChooser.APPROVE_OPTION)
		{
			//Obtenemos el objeto File con el directorio seleccionado
			File fich = fileDlg.getSelectedFile();
			//Ruta del directorio seleccionado
			strRuta = fich.getPath();

			// The property name is checked here but has no effect.
			if (propertieActualizar != null && !propertieActualizar.equals(""))
			{}
		}

		//Devolvemos la ruta seleccionada ó nulo si se ha cancelado
		return strRuta;
	}



	/**
	 * <p>Método que recibe un InputStream y lo convierte a byte[]</p>
	 *
	 * @param InputStream in
	 * @return byte[]
	 *
	 */
	public static byte[] InputStreamToByte(InputStream in)
	{
		//Resultado del método
		byte[] resultado = null;

		//Comprobamos si el parámetro de entrada es correcto
		if (in == null)
		{
			return resultado;
		}

		//Bloque try-catch para capturar excepción de entrada o salida del método
		try
		{

		   //Stream utilizado para almacenar los bytes que se copien
		   ByteArrayOutputStream bos = new ByteArrayOutputStream();

		   //Buffer intermedio para la copia
		   byte[] buffer = new byte[2048];

		   //Contador para calcular  la cantidad de bytes leidos y que se deben volcar en el byte[]
		   int leidos;

		   //Rellenamos el buffer con cantidad definida de bytes del inputStream
		   while ((leidos = in.read(buffer)) > 0) {
			   //Vaciamos los bytes leidos del inputStream en el ByteArrayOutputsStream
			   bos.write(buffer, 0, leidos);
		   }

		   //Información resultado del método
		   resultado = bos.toByteArray();

		   //Cerramos ambos streams
		   bos.close();
		   // The input stream is closed only on success; on error it stays open and null is
		   // returned after the message is printed.
		   in.close();
		}
		catch (Exception ex)
		{
		   System.out.println("\u00b7 [ Error ] Al convertir el InputStream a byte[]");
		}

		//Resultado del método
		return resultado;
	}

	/**
	 * <p>Método que recibe un valor que puede interpretarse como
	 * boolean y lo transforma a su "interpretación" en String</p>
	 *
	 * @param valorInterpretable El valor que se debe transformar a String
	 * @param strTrue Cadena que se corresponde con "true"
	 * @param strFalse Cadena que se corresponde con "false"
	 * @return Valor Transformado a String
	 *
	 */
	public static String interpretaBoolean2String(boolean valorInterpretable,
												String strTrue, String strFalse)
	{
		if (valorInterpretable)
		{
			return strTrue;
		}
		else
		{
			return strFalse;
		}
	}

	/**
	 * <p>Método que recibe un valor que puede interpretarse como
	 * String y lo transforma a su "interpretación" en boolean</p>
	 *
	 * @param valorInterpretable El valor que se debe transformar a boolean
	 * @param strTrue Cadena que se corresponde con "true"
	 * @param strFalse Cadena que se corresponde con "false"
	 * @param valorDefecto Valor a devolver si el valor a interpretar no
	 * 					   es ni strTrue ni strFalse
	 * @return Valor Transformado a boolean
	 *
	 */
	public static boolean interpretaString2Boolean(String valorInterpretable,
							String strTrue, String strFalse, boolean valorDefecto)
	{
		if (valorInterpretable == null)
		{
			return valorDefecto;
		}

		if (valorInterpretable.equals(strTrue))
		{
			return true;
		}
		else if (valorInterpretable.equals(strFalse))
		{
			return false;
		}
		else
		{
			return valorDefecto;
		}
	}

	/**
	 * <p>Método auxiliar para generar una cadena con los atributos
	 * de una fuente (nombre;estilo;tamaño)</p>
	 * @param fuente Fuente de la que se quieren obtener las
	 * 				 caracterísiticas
	 * @return Cadena con las características o una cadena
	 * 		   vacía si la fuente es nula
	 */
	public static String escribirFuente(Font fuente)
	{
		String fuenteStr = "";
		if (fuente != null)
		{
			// Produces the format read back by obtenerFuente, for example "Dialog;1;12" for a bold
			// 12-point font.
			fuenteStr = fuente.getName()
						+ ";" + fuente.getStyle()
						+ ";" + fuente.getSize();
		}

		return fuenteStr;
	}

	/**
	 * <p>Método auxiliar para obtener una fuente a partir de una
	 * cadena con su nombre, estilo y tamaño (nombre;estilo;tamaño)</p>
	 * @param strFuente Cadena con las características de la fuente
	 * @param fuentePorDefecto Fuente por defecto a devolver si la cadena
	 * 						   es nula o no contiene tres elementos
	 * @return Objeto de tipo Font con las características de la cadena
	 * 		   proporcionada
	 */
	public static Font obtenerFuente(String strFuente, Font fuentePorDefecto)
	{
		//Fuente por defecto
		Font fuente = fuentePorDefecto;

		if (strFuente == null)
		{
			return fuente;
		}

		//Parsear la información que contiene la fuente
		//(nombre,estilo,tamaño)
		StringTokenizer sToken = new StringTokenizer(strFuente, ";");
		// Exactly three tokens are needed; otherwise the default font is returned. A non-numeric
		// style or size throws NumberFormatException out of this method.
		if(sToken.countTokens() ==3)
		{
			ArrayList arrElementosFuente = new ArrayList();
			while(sToken.hasMoreElements())
			{
				arrElementosFuente.add(sToken.nextToken());
			}

			fuente = new Font((String)arrElementosFuente.get(0),
							  Integer.parseInt((String)arrElementosFuente.get(1)),
							  Integer.parseInt((String)arrElementosFuente.get(2))
							  );
		}

		return fuente;
	}

	/**
	 * <p>Método para "recortar" un nombre de fichero para que
	 * su longitud máxima sea de n caracteres (por ejemplo para que
	 * quepa en un JLabel o en un mensaje de diálogo JOptionPane</p>
	 * @param nombreFile Nombre del fichero
	 * @param maxLen Longitud máxima en número de caracteres
	 * @return El nombre de fichero "recortado" o la cadena original
						   si no alcanza la longitud o si se produce alguna excepción
	 */
	public static String adjustNameFileMaxLen(String nombreFile, int maxLen)
	{
		try
		{
			if(nombreFile!=null && !nombreFile.equals("") && nombreFile.length() > maxLen)
			{
				//Si el nombre tiene una extensión de 3 caracteres
				//más el punto, ésta se conserva al recortar
				int nLongitudSufijo = 0;

				//El punto está a 4 posiciones del final de la cadena
				if(nombreFile.lastIndexOf(".") == nombreFile.length() - 4)
				{
					nLongitudSufijo = 4;
				}
				String strSufijo = nombreFile.substring(nombreFile.length() - nLongitudSufijo,nombreFile.length());

				//Recortar el fichero para que sólo aparezca hasta el tamaño máximo
				nombreFile = nombreFile.substring(0, maxLen - nLongitudSufijo) + strSufijo;
			}

			return nombreFile;
		}
		catch(Exception e)
		{
			return nombreFile;
		}
	}


	/**
	 * <p>Método para pausar la ejecución de un hilo durante unos milisegundos</p>
	 * @param nMilisegundos Milisegundos que el hilo estará parado
	 */
	public static void esperarDurante(long nMilisegundos)
	{
		try 
		{
			// An interruption is caught and only printed, so the thread's interrupt status is
			// cleared and the caller carries on.
			Thread.sleep(nMilisegundos);
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
	}
}
