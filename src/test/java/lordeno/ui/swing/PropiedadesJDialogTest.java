/*
 * Drives a PropiedadesJDialog wrapping a PropIndicacionFichaJPanel on the same item three times.
 * Cancelling leaves the item unchanged, and mode 1 shows a read-only field whose accept writes
 * nothing. Only accepting in mode 2 copies the typed abbreviation.
 */
package lordeno.ui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

import modela.bd.obj.TrTipoIndicacionFicha;
import modela.ui.swing.PropIndicacionFichaJPanel;

import org.junit.Test;

public class PropiedadesJDialogTest {

    /**
     * Depth-first search that returns the first component of the given type. When texto is
     * non-null it is compared as button text, so it must only be passed with a button type.
     */
    private static Component buscar(Container c, Class tipo, String texto) {
        for (Component k : c.getComponents()) {
            if (tipo.isInstance(k) && (texto == null || texto.equals(((AbstractButton) k).getText())))
                return k;
            if (k instanceof Container) {
                Component r = buscar((Container) k, tipo, texto);
                if (r != null)
                    return r;
            }
        }
        return null;
    }

    /** Opens the dialog on the item, types a new abbreviation and presses the given button. */
    private static PropiedadesJDialog editar(TrTipoIndicacionFicha item, int modo, String boton) {
        PropIndicacionFichaJPanel panel = new PropIndicacionFichaJPanel();
        PropiedadesJDialog dlg = new PropiedadesJDialog(panel, modo);
        dlg.setValoresAsignables(item);
        JTextComponent abreviatura = (JTextComponent) buscar(panel, JTextComponent.class, null);
        // The abbreviation field is editable only in mode 2.
        assertEquals(modo == 2, abreviatura.isEditable());
        abreviatura.setText("NUEVA");
        ((AbstractButton) buscar(dlg.getContentPane(), AbstractButton.class, boton)).doClick();
        return dlg;
    }

    @Test
    public void aceptarCopiaLosValoresYCancelarDejaElObjetoComoEstaba() {
        TrTipoIndicacionFicha item = new TrTipoIndicacionFicha();
        item.setAbreviatura("VIEJA");
        item.setDescripcion("Descripci\u00f3n");

        // The same item is reused, so each later edit starts again from VIEJA until the last one
        // is accepted.
        assertFalse(editar(item, 2, "Cancelar").seAplica());
        assertEquals("VIEJA", item.getAbreviatura());

        // Mode 1 only shows the values: accepting writes nothing.
        assertFalse(editar(item, 1, "Aceptar").seAplica());
        assertEquals("VIEJA", item.getAbreviatura());

        assertTrue(editar(item, 2, "Aceptar").seAplica());
        assertEquals("NUEVA", item.getAbreviatura());
    }
}
