package lordeno.ui.swing.excontrols;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlainDocumentExTest {

    @Test
    public void unCampoEnMayusculasPasaLasMinusculasYRechazaLoDemas() {
        JTextFieldEx campo = new JTextFieldEx();
        campo.establecerTipografia(JTextFieldEx.UPPER);

        campo.setText("Fase 1\u00e9\u00ab");

        assertEquals("FASE 1\u00c9", campo.getText());
    }
}
