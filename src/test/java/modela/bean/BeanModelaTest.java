/*
 * Loads a sample procedure and case file into the viewer bean and checks what the canvas shows. It
 * checks the case number, which phase blinks, and the background colour of a traversed and an
 * untraversed phase. It also checks that an unreadable case file leaves the procedure loaded, and
 * that the reference-view button inside the bean opens its dialog. Two helpers find phase nodes by
 * phase name, one in the canvas layer and one among the activities of the root scheduler.
 */
package modela.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Window;
import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import lordeno.ui.piccolo.activities.PParpadeoActivity;

import modela.bean.exception.BeanModelaException;
import modela.ui.piccolo.PCanvasModela;
import modela.ui.piccolo.nodes.FasePNode;

import org.junit.Test;

public class BeanModelaTest {

	/**
	 * The leading slash makes both resource paths resolve from the classpath root, not from this
	 * class's package.
	 */
	static final String DDP = "/modela/bean/procedimientoEjemplo.xml";
	static final String EXP = "/modela/bean/expedienteEjemplo.xml";

	@Test
	public void cargaProcedimientoYExpedienteDesdeStreamsYResaltaLaFaseActual() throws Exception {
		BeanModela bean = new BeanModela();
		// The stream overload takes the procedure definition first and the case file second.
		bean.cargarExpediente(getClass().getResourceAsStream(DDP), getClass().getResourceAsStream(EXP));

		assertEquals("LO-2024/0017", bean.getExpedienteGrafico().getExpediente().getNUMERO());
		// La fase en curso (paso sin fecha de finalización) queda parpadeando; las recorridas, en rojo.
		assertEquals(Collections.singleton("INFORME"), fasesParpadeando(bean.canvasBean));
		assertEquals(Color.red, nodoDeFase(bean.canvasBean, "SOLICITUD").getColorFondo());
		assertNull(nodoDeFase(bean.canvasBean, "RESOLUCION").getColorFondo());
	}

	@Test
	public void unExpedienteIlegibleConservaElProcedimientoCargado() throws Exception {
		BeanModela bean = new BeanModela();
		String urlDDP = getClass().getResource(DDP).toString();
		// The URI points to a file in the working directory that the test expects not to exist, so
		// reading the case fails.
		String urlExp = new File("noExiste.xml").toURI().toString();
		try {
			bean.cargarExpediente(urlDDP, urlExp);
			fail("Se esperaba BeanModelaException");
		} catch (BeanModelaException ex) {
			assertEquals(BeanModelaException.ERR_PARSEANDO_EXP, ex.getMessage());
		}
		// After the failure no case graphic is kept, but the canvas still holds the three graphics
		// counted under code 1 from the procedure.
		assertNull(bean.getExpedienteGrafico());
		assertEquals(3, bean.canvasBean.obtenerNumGraficos(1));
	}

	/** El botón "Vista de referencia" está en la barra del visor y abre la vista de referencia. */
	@Test
	public void laBarraDelVisorAbreLaVistaDeReferencia() throws Exception {
		BeanModela bean = new BeanModela();
		bean.cargarExpediente(getClass().getResourceAsStream(DDP), getClass().getResourceAsStream(EXP));

		assertTrue(SwingUtilities.isDescendingFrom(bean.buttonVistaRef, bean));
		// The click runs on the event thread and the call waits for it, so the dialog is showing
		// before the window scan.
		SwingUtilities.invokeAndWait(() -> bean.buttonVistaRef.doClick());
		JDialog vista = null;
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing() && "Vista de referencia".equals(((JDialog) w).getTitle()))
				vista = (JDialog) w;
		assertTrue("no se abrió la vista de referencia", vista != null);
		// Disposing the dialog keeps it from staying open for other tests.
		vista.dispose();
	}

	/**
	 * Scans only the direct children of the canvas layer and returns the first FasePNode whose
	 * phase has the given name, or null.
	 */
	private static FasePNode nodoDeFase(PCanvasModela canvas, String nombre) {
		for (int i = 0; i < canvas.getLayer().getChildrenCount(); i++)
			if (canvas.getLayer().getChild(i) instanceof FasePNode) {
				FasePNode nodo = (FasePNode) canvas.getLayer().getChild(i);
				if (nombre.equals(nodo.getTrFaseGrAsociada().getTrFase().getNombre()))
					return nodo;
			}
		return null;
	}

	/**
	 * Collects the names of phases whose node is the target of a PParpadeoActivity in the root
	 * scheduler. A set is used, so a phase with several such activities appears once.
	 */
	private static Set<String> fasesParpadeando(PCanvasModela canvas) {
		Set<String> nombres = new HashSet<String>();
		for (Object actividad : canvas.getRoot().getActivityScheduler().getActivitiesReference())
			if (actividad instanceof PParpadeoActivity
					&& ((PParpadeoActivity) actividad).nodoEnAccion instanceof FasePNode)
				nombres.add(((FasePNode) ((PParpadeoActivity) actividad).nodoEnAccion)
						.getTrFaseGrAsociada().getTrFase().getNombre());
		return nombres;
	}
}
