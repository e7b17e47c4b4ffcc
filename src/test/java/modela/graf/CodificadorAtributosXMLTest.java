/*
 * Checks that attribute encoding turns &, <, >, apostrophe, double quote and newline into
 * entities, escaping each & only once, and returns null for null.
 */
package modela.graf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CodificadorAtributosXMLTest {

    @Test
    public void codificaLasEntidadesDeUnAtributoSinRepetirElAmpersand() {
        assertEquals("a &amp;&lt;b&gt; &apos;c&apos; &quot;d&quot;&#xA;e",
                CodificadorAtributosXML.codificar("a &<b> 'c' \"d\"\ne"));
        assertNull(CodificadorAtributosXML.codificar(null));
    }
}
