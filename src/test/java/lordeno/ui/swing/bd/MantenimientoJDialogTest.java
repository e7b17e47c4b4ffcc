/*
 * Each test clears the repository and builds a graph whose process definition has a type of
 * evolution. It creates the act type dialog on the event thread and starts a polling thread that
 * answers option panes and records their messages in avisos. Helpers pulsar, escribir and insertar
 * each run on the event thread through invokeAndWait, so the assertions that follow see the
 * finished result. The tests cover inserting, modifying and deleting, inserting without a graph, a
 * rejected duplicate, double-click selection and searching.
 */
package lordeno.ui.swing.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import modela.bd.RepositorioModela;
import modela.bd.obj.ConjuntoDatosTipoActo;
import modela.bd.obj.DefProcGr;
import modela.bd.obj.TrTipoActo;
import modela.bd.obj.TrTipoEvol;
import modela.graf.DDPGrafico;
import modela.ui.swing.MantenimientoTipoActoJDialog;
import modela.ui.swing.PropTipoActoJPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the act type maintenance (a real subclass) through the base dialog: its button panel
 * fires the actions, the base dispatches them to the subclass. The dialog is never shown; the
 * option panes it opens are answered with their first option by a watcher thread.
 */
public class MantenimientoJDialogTest {

    /**
     * dialogo is replaced inside one test, so tearDown disposes whichever dialog is current.
     */
    private DDPGrafico grafico;
    private MantenimientoTipoActoJDialog dialogo;
    /**
     * Synchronized because the watcher thread adds messages while the test thread reads them.
     */
    private final List<String> avisos = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Volatile so the watcher loop sees the false written by tearDown on the test thread.
     */
    private volatile boolean bVigilar = true;

    @Before
    public void setUp() throws Exception {
        // Clears the shared repository so elements from one test do not show up in the next.
        RepositorioModela.limpiarRepositorio();
        TrTipoEvol tipoEvol = new TrTipoEvol();
        tipoEvol.setSISTEMA("PRUEBA");
        DefProcGr ddp = new DefProcGr();
        ddp.setTIPOEVOL(tipoEvol);
        grafico = new DDPGrafico();
        grafico.setDDP(ddp);
        enEDT(new Runnable() {
            public void run() {
                dialogo = new MantenimientoTipoActoJDialog();
                dialogo.setGrafico(grafico);
                dialogo.inicializarListaElementos(grafico.getTiposActoInvolucrados());
                // Selection is left inactive here, and the double-click test shows that no element
                // is returned until it is turned on.
                dialogo.activarSeleccion(false);
            }
        });
        // Started after the dialog exists. As a daemon it cannot keep the JVM alive if tearDown
        // does not stop it.
        Thread vigilante = new Thread(new Runnable() {
            public void run() {
                responderAvisos();
            }
        });
        vigilante.setDaemon(true);
        vigilante.start();
    }

    @After
    public void tearDown() throws Exception {
        bVigilar = false;
        enEDT(new Runnable() {
            public void run() {
                dialogo.dispose();
            }
        });
    }

    /** Answers every option pane with its first option (Aceptar) and keeps its message. */
    private void responderAvisos() {
        // Identity set so each pane is answered once, even though it stays showing across several
        // 50 ms polls before it closes.
        Set<JOptionPane> respondidos = Collections.newSetFromMap(new IdentityHashMap<JOptionPane, Boolean>());
        while (bVigilar) {
            for (Window w : Window.getWindows()) {
                if (!(w instanceof JDialog) || !w.isShowing())
                    continue;
                // Only the first JOptionPane found in each showing dialog is answered.
                final JOptionPane panel = (JOptionPane) buscar((Container) w, JOptionPane.class);
                if (panel == null || !respondidos.add(panel))
                    continue;
                avisos.add(String.valueOf(panel.getMessage()));
                // The value is set on the event thread, where setting it ends the blocking call
                // that opened the pane.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        Object[] opciones = panel.getOptions();
                        // Panes without custom options get OK_OPTION, and those with options get
                        // the first one, for example Aceptar.
                        panel.setValue(opciones != null ? opciones[0] : Integer.valueOf(JOptionPane.OK_OPTION));
                    }
                });
            }
            try {
                // Polls every 50 ms. An interrupt ends the watcher.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static Component buscar(Container c, Class tipo) {
        for (Component k : c.getComponents()) {
            if (tipo.isInstance(k))
                return k;
            if (k instanceof Container) {
                Component r = buscar((Container) k, tipo);
                if (r != null)
                    return r;
            }
        }
        return null;
    }

    private static void enEDT(Runnable r) throws Exception {
        // invokeAndWait returns only when the runnable ends. If the runnable opens a modal pane,
        // it returns after the watcher has answered it, so avisos is already filled.
        SwingUtilities.invokeAndWait(r);
    }

    /** Presses a button of the maintenance panel: nuevo, aplicar, cancelar or eliminar. */
    private void pulsar(final String boton) throws Exception {
        enEDT(new Runnable() {
            public void run() {
                // The panel's mouse handlers are called directly with a null event, without
                // painting or clicking anything.
                BotonesMantenimientoJPanel b = dialogo.botones;
                if (boton.equals("nuevo"))
                    b.nuevoButton_mousePressed(null);
                else if (boton.equals("aplicar"))
                    b.aplicarButton_mousePressed(null);
                else if (boton.equals("cancelar"))
                    b.cancelarButton_mousePressed(null);
                else
                    b.eliminarButton_mousePressed(null);
            }
        });
    }

    /** Types the abbreviation (and the description when given) in the properties panel. */
    private void escribir(final String abreviatura, final String descripcion) throws Exception {
        enEDT(new Runnable() {
            public void run() {
                // The first text field and text area inside the properties panel are taken as the
                // abbreviation and the description.
                Container panel = (Container) buscar(dialogo.getContentPane(), PropTipoActoJPanel.class);
                ((JTextField) buscar(panel, JTextField.class)).setText(abreviatura);
                if (descripcion != null)
                    ((JTextArea) buscar(panel, JTextArea.class)).setText(descripcion);
            }
        });
    }

    /**
     * nuevo must put the dialog in action 1 before typing. The element returned is whatever the
     * list has selected after aplicar.
     */
    private TrTipoActo insertar(String abreviatura) throws Exception {
        pulsar("nuevo");
        assertEquals(1, dialogo.getAccion());
        escribir(abreviatura, "Descripci\u00f3n de " + abreviatura);
        pulsar("aplicar");
        return (TrTipoActo) dialogo.listaAsignable.getSelectedValue();
    }

    @Test
    public void insertaModificaYEliminaUnTipoDeActo() throws Exception {
        // The inserted act type takes the typed abbreviation as its name, is the only list item,
        // and is also added to the graph's involved types.
        TrTipoActo acto = insertar("RES");
        assertEquals("RES", acto.getNombre());
        assertEquals(1, dialogo.listaAsignable.getNumItems());
        assertTrue(grafico.getTiposActoInvolucrados().getListaDatos().contains(acto));
        // After a successful apply the buttons go on modifying the element just inserted.
        assertEquals(3, dialogo.getAccion());

        // A null description leaves the existing text untouched, so only the abbreviation changes.
        escribir("RSL", null);
        pulsar("aplicar");
        assertEquals("RSL", acto.getNombre());
        assertEquals(1, dialogo.listaAsignable.getNumItems());

        // Deleting opens one confirmation pane. The watcher accepts it, so the element leaves both
        // the list and the graph.
        pulsar("eliminar");
        assertEquals(1, avisos.size());
        assertTrue(avisos.get(0).startsWith("\u00bfConfirma eliminar"));
        assertEquals(0, dialogo.listaAsignable.getNumItems());
        assertEquals(0, grafico.getTiposActoInvolucrados().obtenerNumRegistros());
        assertEquals(7, dialogo.getAccion());
    }

    /** Opened, as from a properties panel, with only a list and no graph: inserting still works. */
    @Test
    public void sinGraficoTambienInsertaEnLaLista() throws Exception {
        // An empty data set is used and setGrafico is never called, as when the dialog is opened
        // from a properties panel.
        final ConjuntoDatosTipoActo tipos = new ConjuntoDatosTipoActo();
        enEDT(new Runnable() {
            public void run() {
                // The dialog built in setUp is disposed before being replaced. tearDown then
                // disposes the new one.
                dialogo.dispose();
                dialogo = new MantenimientoTipoActoJDialog();
                dialogo.inicializarListaElementos(tipos);
                dialogo.activarSeleccion(true);
            }
        });
        TrTipoActo acto = insertar("RES");
        assertEquals("RES", acto.getNombre());
        assertEquals(1, dialogo.listaAsignable.getNumItems());
        // No pane appears anywhere in this insertion without a graph.
        assertTrue(avisos.isEmpty());
    }

    @Test
    public void unaInsercionRechazadaSigueInsertandoHastaCancelar() throws Exception {
        TrTipoActo acto = insertar("RES");

        // Typing the existing abbreviation RES is rejected with one message. The action stays 1
        // and the list keeps its single item, so the user can correct the entry.
        pulsar("nuevo");
        escribir("RES", "Otra");
        pulsar("aplicar");
        assertEquals(1, avisos.size());
        assertTrue(avisos.get(0).contains("Ya existe un tipo"));
        assertEquals(1, dialogo.listaAsignable.getNumItems());
        assertEquals(1, dialogo.getAccion());

        // Cancelling shows the selected element again, ready to be modified.
        pulsar("cancelar");
        // Cancelling returns to action 3 with the original element selected again.
        assertEquals(3, dialogo.getAccion());
        assertSame(acto, dialogo.listaAsignable.getSelectedValue());
    }

    @Test
    public void elDobleClickSoloSeleccionaConLaSeleccionActiva() throws Exception {
        // RES is added before ACU, yet the list shows ACU at index 0.
        final TrTipoActo acu = new TrTipoActo();
        acu.setABREVIATURA("ACU");
        final TrTipoActo res = new TrTipoActo();
        res.setABREVIATURA("RES");
        grafico.getTiposActoInvolucrados().add(res);
        grafico.getTiposActoInvolucrados().add(acu);
        enEDT(new Runnable() {
            public void run() {
                // The second argument preselects res.
                dialogo.inicializarListaElementos(grafico.getTiposActoInvolucrados(), res);
                dialogo.dobleClick();
            }
        });
        assertSame(acu, dialogo.listaAsignable.getElementAt(0));
        assertSame(res, dialogo.listaAsignable.getSelectedValue());
        // With selection inactive, the double-click returns no selected element.
        assertNull(dialogo.obtenerElementoSeleccionado());

        enEDT(new Runnable() {
            public void run() {
                dialogo.activarSeleccion(true);
                dialogo.dobleClick();
            }
        });
        assertSame(res, dialogo.obtenerElementoSeleccionado());
        assertEquals(1, dialogo.obtenerElementosSeleccionados().length);
        // Once selection is active, the double-click returns res as the only selected element and
        // disposes the dialog.
        assertFalse(dialogo.isDisplayable());
    }

    @Test
    public void buscarLocalizaElSiguienteElementoYVuelveAlPrincipio() throws Exception {
        // Three act types, of which REQ and RES both contain "re" when case is ignored.
        for (String abreviatura : new String[] {"ACU", "REQ", "RES"}) {
            TrTipoActo acto = new TrTipoActo();
            acto.setABREVIATURA(abreviatura);
            grafico.getTiposActoInvolucrados().add(acto);
        }
        final List<String> encontrados = new ArrayList<String>();
        enEDT(new Runnable() {
            public void run() {
                dialogo.inicializarListaElementos(grafico.getTiposActoInvolucrados());
                ((MantenimientoJDialog) dialogo).buscarField.setText("re");
                // Each call moves to the next match after the current selection and wraps around:
                // REQ, then RES, then back to REQ.
                for (int n = 0; n < 3; n++) {
                    dialogo.filtrarElementos();
                    encontrados.add(String.valueOf(dialogo.listaAsignable.getSelectedValue()));
                }
            }
        });
        assertEquals(java.util.Arrays.asList("REQ", "RES", "REQ"), encontrados);
        // By default a search leaves the dialog in action 3, ready to modify the element found.
        assertEquals(3, dialogo.getAccion());

        enEDT(new Runnable() {
            public void run() {
                // With modify-after-search turned off, finding ACU leaves the action at 2 instead
                // of 3.
                dialogo.setModoModificarTrasBusqueda(false);
                ((MantenimientoJDialog) dialogo).buscarField.setText("ac");
                dialogo.filtrarElementos();
            }
        });
        assertEquals("ACU", String.valueOf(dialogo.listaAsignable.getSelectedValue()));
        assertEquals(2, dialogo.getAccion());
    }
}
