/*
 * Checks that the typography mode set on the extended text field and text area filters text passed
 * to setText. Upper mode turns letters to capitals and drops some other characters, and switching
 * back to normal mode keeps both cases.
 */
package lordeno.ui.swing.excontrols;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlainDocumentExTest {

    @Test
    public void unCampoEnMayusculasPasaLasMinusculasYRechazaLoDemas() {
        JTextFieldEx campo = new JTextFieldEx();
        campo.establecerTipografia(JTextFieldEx.UPPER);

        campo.setText("Fase 1\u00e9\u00ab");

        // Traced: the lowercase letters and the accented é become capitals, the digit and space
        // stay, and the trailing « is removed.
        assertEquals("FASE 1\u00c9", campo.getText());
    }

    @Test
    public void unAreaVueltaANormalAdmiteMayusculasYMinusculas() {
        JTextAreaEx area = new JTextAreaEx();
        area.establecerTipografia(JTextAreaEx.UPPER);
        area.establecerTipografia(JTextAreaEx.NORMAL);

        area.setText("Fase 1\nde prueba");

        assertEquals("Fase 1\nde prueba", area.getText());
    }
}
