package modela.ui;

import java.io.File;

/**
 * Punto de acceso único para conocer el tipo MIME de un fichero a partir de su ruta.
 * La resolución la hace TipoMime, por el nombre del fichero y no por su contenido.
 */
public class MimeTypeUtil {

  /**
   * Created lazily. getInstance is synchronized, so concurrent first calls still get a single
   * instance.
   */
  private static MimeTypeUtil instancia = null;

  private MimeTypeUtil() {
  }

  /**
   * <code>getInstance</code>
   * @return La instancia compartida.
   */
  public static synchronized MimeTypeUtil getInstance() {
    if( instancia == null )
      instancia = new MimeTypeUtil();
    return instancia;
  }

  /**
   * <code>mimeTypeOf</code>
   * @param sRuta Ruta del fichero
   * @return Tipo MIME del fichero; una extensión desconocida da application/octet-stream.
   */
  public String mimeTypeOf( String sRuta ) {
    // Only the path is used to build the File, so the file does not need to exist.
    return TipoMime.obtenerTipoMime( new File( sRuta ) );
  }

}
