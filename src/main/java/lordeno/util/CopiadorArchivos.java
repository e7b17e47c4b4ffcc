/*
 * Copies one file into an existing directory under the same name, and checks whether a path names
 * an existing regular file. copia takes the name after the last separator via obtenerFichero and
 * joins it to the destination directory. It then copies through file channels, warns that only the
 * destination copy exists, or throws IOException.
 */
package lordeno.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class CopiadorArchivos {
		
	
	@SuppressWarnings("resource")
	public static void copia(String nombreFuente, String nombreDestino) throws IOException
	{
		FileInputStream fis = null;
	    FileOutputStream fos = null;
	    StringBuffer fich = null;
	    
	    java.io.File entrada  = new java.io.File(nombreFuente);
		java.io.File destino  = new java.io.File(nombreDestino);
		
		// nombreDestino is a directory, and the copy is written inside it under the source's file
		// name.
		if(!destino.exists())
			throw new IOException("El directorio destino no existe");
		
		System.out.println("- [ Info ] Copiando... " + entrada.toURL());
		fich = obtenerFichero(entrada.getAbsolutePath(),File.separatorChar);
		System.out.println("- A destino: " + nombreDestino + File.separatorChar + fich);
		File bscDestino = new File(nombreDestino + File.separatorChar + fich);
		
		// A source that is not a file gets past this check only when the destination already holds
		// a file of that name.
		if(!entrada.isFile()&&!bscDestino.exists())
				throw new IOException("El origen no es un archivo");
		
		if(entrada.exists())
		{
			fis = new FileInputStream(nombreFuente);
			fos = new FileOutputStream(nombreDestino + File.separatorChar + fich);
			FileChannel canalFuente;
			FileChannel canalDestino;
			canalFuente = fis.getChannel();
			canalDestino = fos.getChannel();
			// transferTo is repeated until the whole source has been moved. The streams are
			// closed only if no exception is thrown before this point.
			long copiados = 0;
			while (copiados < canalFuente.size())
				copiados += canalFuente.transferTo(copiados, canalFuente.size() - copiados, canalDestino);
			fis.close();
		    fos.close();
			System.out.println("- Copia realizada con éxito.");
		}
		else if (bscDestino.exists())
		{
			System.out.println("- El fichero de origen no existe pero sí el de destino. Revíselo.");
		}
		else throw new IOException("el origen no existe");
	}
	
	
	/**
	 * Returns the characters after the last occurrence of sepa. For "/tmp/a/b.txt" and '/', the
	 * last separator is at index 6, which gives "b.txt".
	 */
	public static StringBuffer obtenerFichero(String ruta,char sepa)
	{
		char separador = sepa;
		int posicion = 0;
		StringBuffer nombre = new StringBuffer(2000);
    	for(int i=0; i<ruta.length();i++)
	    {
	    	char s=ruta.charAt(i);
		    if(separador==s)
		      posicion = i;
	    }
    	for(int j=posicion+1;j<(ruta.length());j++)
			nombre.append(ruta.charAt(j));
		return nombre;
	}
	
	/**
	 * Gives true only for a non-null path that names an existing regular file, so a directory
	 * gives false.
	 */
	public static boolean existeArchivo(String strRutaArchivo) {
		if (null == strRutaArchivo) {
			return false;
		} else {
			File entrada = new File(strRutaArchivo);
			if(entrada.exists() && entrada.isFile()) {
				return true;
			}
		}
		return false;
	}
}
