package modela.ui;

import java.io.File;

import javax.activation.MimetypesFileTypeMap;

/**
 * Resolves MIME types either from an extension or from a File.
 */
public class TipoMime {
  /**
   * <code>obtenerTipoMime</code>
   * @param sExtension Extensión del fichero
   * @return Tipo MIME del contenido del fichero.
   */
  public static String obtenerTipoMime( String sExtension ){
    // The comparison is exact and case-sensitive: "JPG" or "jpeg" fall through to
    // application/octet-stream. A null extension throws NullPointerException.
    if( sExtension.equals( "bmp" ) )
      return "image/bmp";
    if( sExtension.equals( "gif" ) )
      return "image/gif";
    if( sExtension.equals( "jpg" ) )
      return "image/jpeg";

    // Default for any extension not listed above.
    return "application/octet-stream";
  }    
  // Fin de la funcion obtenerTipoMime()
  
  /**
   * <code>obtenerTipoMime</code>
   * @param fich Fichero al que se desea saber su tipo MIME
   * @return Tipo MIME del contenido del fichero especificado.
   */
  public static String obtenerTipoMime( File fich ) {
    String sMime=null;
    
    // A new map is built on every call. MimetypesFileTypeMap decides by file name only, not by
    // reading the file's content.
    MimetypesFileTypeMap map = new MimetypesFileTypeMap();

    sMime = map.getContentType( fich );
    return sMime;
  }

}
