package modela.bd;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.math.BigDecimal;

import modela.bd.obj.ConjuntoDatosFase;
import modela.bd.obj.TrFase;

import org.junit.Test;

public class ConjuntoDatosModelaTest {

	/**
	 * Only id and name are set; the tests show that existeElemento matches by name whatever the
	 * id.
	 */
	private static TrFase fase(long id, String nombre) {
		TrFase fase = new TrFase();
		fase.setFASEID(BigDecimal.valueOf(id));
		fase.setNOMBRE(nombre);
		return fase;
	}

	@Test
	public void existeElementoEncuentraPorNombreYNoEncuentraOtroNombre() {
		ConjuntoDatosFase fases = new ConjuntoDatosFase();
		TrFase entrada = fase(1, "ENTRADA");
		fases.add(entrada);
		fases.add(fase(2, "RESOLUCION"));

		// Otro objeto, otro id, mismo nombre: lo que hace la lectura por atributos
		assertSame(entrada, fases.existeElemento(fase(99, "ENTRADA"), false));
		assertNull(fases.existeElemento(fase(99, "ARCHIVO"), false));
	}

	/**
	 * With true, the stored element with the probe's id is skipped, so keeping one's own name is
	 * not a clash.
	 */
	@Test
	public void existeElementoConTrueNoTieneEnCuentaElElementoDelMismoId() {
		ConjuntoDatosFase fases = new ConjuntoDatosFase();
		fases.add(fase(1, "ENTRADA"));
		TrFase resolucion = fase(2, "RESOLUCION");
		fases.add(resolucion);

		// Como al modificar una fase en su mantenimiento: conservar su nombre no choca
		assertNull(fases.existeElemento(fase(1, "ENTRADA"), true));
		// pero tomar el de otra sí
		assertSame(resolucion, fases.existeElemento(fase(1, "RESOLUCION"), true));
	}
}
