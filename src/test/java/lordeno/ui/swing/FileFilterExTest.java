/*
 * Checks that a FileFilterEx built from a list of extensions accepts any directory, accepts files
 * whose final extension is listed regardless of case, rejects other names, and keeps its
 * description.
 */
package lordeno.ui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileFilterExTest {

    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    @Test
    public void aceptaDirectoriosYLasExtensionesDadasYRechazaLasDemas() throws Exception {
        // As DDPGrafico.abrir builds it.
        FileFilterEx filtro = new FileFilterEx(new String[] {"xml", "xmd"});
        filtro.setDescription("Archivos XML, XMD");

        // A directory is accepted even though its name ends in txt, which is not in the list.
        assertTrue(filtro.accept(carpeta.newFolder("proc.txt")));
        assertTrue(filtro.accept(carpeta.newFile("proc.xml")));
        assertTrue(filtro.accept(carpeta.newFile("PROC.XMD")));
        // Only the last extension counts, and a bare name equal to an extension has no dot, so
        // both are rejected.
        assertFalse(filtro.accept(carpeta.newFile("proc.xml.txt")));
        assertFalse(filtro.accept(carpeta.newFile("xml")));
        assertEquals("Archivos XML, XMD", filtro.getDescription());
    }
}
