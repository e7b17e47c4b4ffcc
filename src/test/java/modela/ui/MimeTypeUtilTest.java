package modela.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MimeTypeUtilTest {

    @Test
    public void nombraElTipoDeUnGif() {
        // As the paragraph and document type panels call it, with the chosen file's path.
        assertEquals("image/gif", MimeTypeUtil.getInstance().mimeTypeOf("imagenes/logo.gif"));
    }

    /**
     * The type comes from the file name's extension alone, so the path need not exist.
     */
    @Test
    public void unaExtensionDesconocidaEsUnFlujoDeOctetos() {
        // An extension with no known type gets the generic binary type instead of an error.
        assertEquals("application/octet-stream", MimeTypeUtil.getInstance().mimeTypeOf("datos/informe.zzq"));
    }
}
