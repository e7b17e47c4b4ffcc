/*
 * Checks the condition generator that PropCondicionJPanel opens, clicking through an expression
 * step by step. Setup places three conditions in a DDPGrafico, one of them complex, and gives the
 * grafico to a new generator with an empty expression. Conditions are added by selecting a table
 * row and clicking agregar; operators, parentheses and undo are buttons. After each step the tests
 * assert both the resulting text and which buttons are enabled. A cancelled dialog returns a null
 * expression.
 */
package modela.ui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import modela.bd.obj.ConjuntoDatosCondicion;
import modela.bd.obj.TrCondicion;
import modela.bd.obj.TrSistema;
import modela.graf.DDPGrafico;

/**
 * The generator PropCondicionJPanel opens for a complex condition, driven through its controls
 * without being shown.
 */
public class GeneradorCondicionesJDialogTest {

    private GeneradorCondicionesJDialog generador;

    private static TrCondicion condicion(String nombre, boolean bCompleja) {
        TrCondicion c = new TrCondicion();
        c.setNombre(nombre);
        c.setDescripcion("Condición " + nombre);
        c.setExpresionCompleja(bCompleja);
        return c;
    }

    @Before
    public void preparar() {
        ConjuntoDatosCondicion condiciones = new ConjuntoDatosCondicion();
        condiciones.add(condicion("PLAZO_VENCIDO", false));
        // Because the complex condition is left out, the table rows are 0 = PLAZO_VENCIDO and 1 =
        // DOC_FIRMADO.
        condiciones.add(condicion("COMPUESTA", true));
        condiciones.add(condicion("DOC_FIRMADO", false));
        DDPGrafico grafico = new DDPGrafico();
        // The grafico gets an empty TrSistema as its global data set before the conditions are
        // set.
        grafico.setConjuntoDatosGlobal(new TrSistema());
        grafico.setCondicionesInvolucradas(condiciones);

        generador = new GeneradorCondicionesJDialog();
        generador.setGrafico(grafico);
        // Each test starts from an empty expression unless it sets its own.
        generador.setExpresion("");
    }

    @After
    public void cerrar() {
        generador.dispose();
    }

    /**
     * Selects exactly one row, then adds that condition to the expression.
     */
    private void agregarFila(int fila) {
        generador.tabla.setRowSelectionInterval(fila, fila);
        generador.agregarButton.doClick();
    }

    @Test
    public void construyeLaExpresionConOperadoresYParentesis() {
        // Only the simple conditions are offered.
        assertEquals(2, generador.tabla.getRowCount());

        // The steps are row 0, AND, NOT, open parenthesis, row 1, OR, row 0, close parenthesis;
        // they give the asserted string with one space between the tokens.
        agregarFila(0);
        generador.andButton.doClick();
        generador.notButton.doClick();
        generador.abreButton.doClick();
        agregarFila(1);
        generador.orButton.doClick();
        agregarFila(0);
        // An open parenthesis keeps the expression from being accepted.
        assertFalse(generador.aceptarButton.isEnabled());
        generador.cierraButton.doClick();
        generador.aceptarButton.doClick();

        assertEquals("PLAZO_VENCIDO AND NOT (DOC_FIRMADO OR PLAZO_VENCIDO)", generador.getExpresion());
    }

    @Test
    public void soloSeHabilitaLoQuePuedeSeguir() {
        // At the start only a condition may come next; an operator or a closing parenthesis is not
        // yet allowed.
        assertTrue(generador.agregarButton.isEnabled());
        assertFalse(generador.andButton.isEnabled());
        assertFalse(generador.cierraButton.isEnabled());

        // Once a condition is in place, a second condition cannot follow until an operator is
        // added.
        agregarFila(0);
        assertFalse(generador.agregarButton.isEnabled());
        assertTrue(generador.orButton.isEnabled());
        // No parenthesis is open, so none can be closed.
        assertFalse(generador.cierraButton.isEnabled());

        // A trailing OR leaves the expression incomplete, so Aceptar is disabled; undo removes the
        // OR and enables it again.
        generador.orButton.doClick();
        assertFalse(generador.aceptarButton.isEnabled());
        generador.deshacerButton.doClick();
        assertTrue(generador.aceptarButton.isEnabled());
    }

    @Test
    public void laExpresionPreviaSeAmpliaComoUnBloque() {
        // An expression that already exists is wrapped in parentheses before it is extended,
        // giving "(A OR B) AND DOC_FIRMADO".
        generador.setExpresion("A OR B");
        generador.andButton.doClick();
        agregarFila(1);
        generador.aceptarButton.doClick();

        assertEquals("(A OR B) AND DOC_FIRMADO", generador.getExpresion());
    }

    @Test
    public void cancelarNoDevuelveExpresion() {
        agregarFila(0);
        // Cancelling throws away the condition already added, and getExpresion then returns null.
        generador.cancelarButton.doClick();

        assertNull(generador.getExpresion());
    }
}
