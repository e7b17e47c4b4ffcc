package lordeno.util.file;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;

/**
 *         Clase que permite la creación de un archivo mediante un flujo de salida
 */
public class CreadorArchivo extends Thread {

	/**
	 * This is null until crearArchivoSalida succeeds, and it is reset to null if creation fails.
	 */
	protected PrintWriter archivoSalida = null;
	
	protected String strArchivoSalida = null;
	
	/**
	 * Only this flag is set here. Any worker that wants to stop must poll it.
	 */
	boolean bProcesoCancelado;
	
	
	public CreadorArchivo(){
		strArchivoSalida = null;
		archivoSalida = null;
		bProcesoCancelado = false;
	}
	
	public CreadorArchivo(String strArchivo){
		strArchivoSalida = strArchivo;
		archivoSalida = null;
		bProcesoCancelado = false;
	}
	
	public void cancelarProceso(){
		bProcesoCancelado = true;
	}

	/**
	 * 
	 * Crea al archivo de salida
	 * 
	 * @param strArchivo
	 *            nombre del archivo de salida
	 * @return true si no hay problemas para crear el flujo de salida hemos creado
	 *         correctamente el archivo de salida en otro caso false
	 */
	public boolean crearArchivoSalida(String strArchivo, String strEncoding) {
		try {
			strArchivoSalida = strArchivo;
			// An empty or null encoding, or one that is not supported, falls back to the platform
			// default encoding.
			if ((strEncoding != null) && (!strEncoding.equals(""))){
				if (Charset.isSupported(strEncoding))
					archivoSalida = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(strArchivo), strEncoding)));
				else{
					System.out.println("- Encoding no soportado: " + strEncoding + "; Se utilizará el encoding por defecto del sistema");
					archivoSalida = new PrintWriter(new BufferedWriter(new FileWriter(strArchivo)));
				}
			}
			else
				archivoSalida = new PrintWriter(new BufferedWriter(new FileWriter(strArchivo)));
			return true;

		} catch (Exception ex) {
			// On failure both fields are cleared, so cerrarArchivoSalida then returns false.
			archivoSalida = null;
			strArchivoSalida = null;
			ex.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 
	 * Cierra al archivo de salida
	 * 
	 * @return true si no se deseleccionó previamente al archivo de salida y no hay problemas para cerrarlo en otro caso false
	 */
	public boolean cerrarArchivoSalida(){
		if (archivoSalida == null)
			return false;
		
		try{
			// Closing the PrintWriter also flushes and closes the buffered writer and the file
			// stream beneath it.
			archivoSalida.close();
			return true;
		}
		catch (Exception ex) {			
			ex.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Escribe una cadena en el archivo de salida
	 * 
	 * @param strEscritura
	 *            cadena de escritura
	 * @return true si no hay problemas para escribir en el archivo de salida en otro caso false
	 */
	public boolean escribir(String strEscritura) {
		if (strEscritura == null)
			return false;

		try {
			// PrintWriter does not throw I/O errors, so this returns true even if the write
			// failed. It throws NullPointerException if no file was opened, and that is caught
			// here.
			archivoSalida.println(strEscritura);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

}
