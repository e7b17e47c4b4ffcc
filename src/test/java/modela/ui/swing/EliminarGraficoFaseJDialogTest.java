/*
 * Drives the phase-graphic deletion dialog by clicking its checkboxes and buttons without ever
 * showing it, then reads back what it decided. Each test first sets the working mode. In mode 1
 * the phase itself may be deleted; in mode 2 that checkbox is disabled, so only the graphic and
 * its transitions can go.
 */
package modela.ui.swing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/**
 * The question FasePNode and PCanvasModela ask before a phase graphic goes; the dialog is driven
 * through its own controls without being shown.
 */
public class EliminarGraficoFaseJDialogTest {

    /**
     * JUnit creates a new test instance for each method, so every test gets an unused dialog.
     */
    private final EliminarGraficoFaseJDialog dialogo = new EliminarGraficoFaseJDialog();

    @After
    public void cerrar() {
        // Disposing frees the window's native resources, even though the dialog was never made
        // visible.
        dialogo.dispose();
    }

    @Test
    public void aceptarSinMarcarNadaEliminaSoloElGrafico() {
        dialogo.setModoTrabajo(1);
        dialogo.aplicarButton.doClick();

        assertFalse(dialogo.isCancelado());
        assertFalse(dialogo.eliminarFase());
        assertFalse(dialogo.eliminarTransiciones());
    }

    @Test
    public void eliminarLaFaseArrastraSusTransiciones() {
        dialogo.setModoTrabajo(1);
        // Ticking phase deletion forces transition deletion on and locks its checkbox.
        dialogo.eliminarFaseCheck.doClick();

        assertTrue(dialogo.eliminarTransicionesCheck.isSelected());
        assertFalse(dialogo.eliminarTransicionesCheck.isEnabled());

        dialogo.aplicarButton.doClick();
        assertTrue(dialogo.eliminarFase());
        assertTrue(dialogo.eliminarTransiciones());
    }

    @Test
    public void faseConOtrasOcurrenciasNoSePuedeEliminar() {
        // Mode 2 is a phase with other occurrences, so deleting the phase is disabled.
        dialogo.setModoTrabajo(2);

        assertFalse(dialogo.eliminarFaseCheck.isEnabled());
        dialogo.eliminarTransicionesCheck.doClick();
        dialogo.aplicarButton.doClick();

        assertFalse(dialogo.eliminarFase());
        assertTrue(dialogo.eliminarTransiciones());
    }

    @Test
    public void cancelarNoEliminaNada() {
        dialogo.setModoTrabajo(1);
        dialogo.eliminarFaseCheck.doClick();
        // Cancelling discards the choices already ticked, so both results read false.
        dialogo.cancelarButton.doClick();

        assertTrue(dialogo.isCancelado());
        assertFalse(dialogo.eliminarFase());
        assertFalse(dialogo.eliminarTransiciones());
    }
}
