package lordeno.ui.swing.excontrols;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlainDocumentExTest {

    @Test
    public void unCampoEnMayusculasRechazaLasMinusculas() {
        JTextFieldEx campo = new JTextFieldEx();
        campo.establecerTipografia(JTextFieldEx.UPPER);

        campo.setText("Fase 1\u00e9");

        assertEquals("F 1", campo.getText());
    }
}
