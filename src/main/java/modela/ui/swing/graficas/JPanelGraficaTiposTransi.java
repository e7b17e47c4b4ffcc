/*
 * Counts a procedure diagram's transitions by their TIPO code and charts the seven totals with the
 * inherited JFreeChart helpers. The constructor sets the title and chart-style choices.
 * loadGrafica picks transitions from the inherited diagramaAsociado according to scope, counts
 * each known code and hands the totals to addValor and createChart. It then puts the resulting
 * panel in the centre in place of any earlier chart. Without a diagram that has a DDP, loadGrafica
 * draws nothing and returns false.
 */
package modela.ui.swing.graficas;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;

import modela.bd.obj.TrTransicion;
import modela.bd.obj.TrTransicionDefProcedimiento;

import org.jfree.chart.ChartPanel;

/**
 * JPanelGraficaTiposTransi
 * 
 * Gráfico que muestra los tipos de transición que hay
 */

public class JPanelGraficaTiposTransi extends JPanelGrafica {

	private static final long serialVersionUID = -1532130166894687252L;

	public JPanelGraficaTiposTransi() {
		jbInit();
	}

	private void jbInit() {

		setTituloPanel("Tipos de Transición:");

		comboTipo.addItem("Barras");
		comboTipo.addItem("Barras 3D");
		comboTipo.addItem("Tarta");
		comboTipo.addItem("Tarta 3D");
		add(panelOpcionesGraficas, BorderLayout.SOUTH);

		setNElementosVista(0);
		panelOpcionesGraficasAux2.setVisible(false);
	}

	/** Método para actualizar el gráfico */
	public boolean loadGrafica(int nTipoGraf, boolean bLimitarAmbito) {

		// The type is recorded first, so it persists even if the diagram check below fails.
		setTipoGrafica(nTipoGraf);

		if (diagramaAsociado == null || diagramaAsociado.getDDP() == null)
			return false;

		try {
			// Cargar las transiciones que procedan
			ArrayList arrTransiciones = new ArrayList();

			String tituloGrafica;
			// Unlimited scope takes every transition the diagram lists and labels the chart with a
			// fixed text. Limited scope unwraps each procedure transition entry, drops entries
			// with a null transition and titles the chart with TITULO, falling back to NOMBRE.
			if (!bLimitarAmbito) {
				arrTransiciones = diagramaAsociado.getTransicionesInvolucradas()
						.getListaDatos();
				tituloGrafica = "Todo el procedimiento (Reutilizables inclusive)";
			} else {
				// Transiciones de las fases concretas
				ArrayList arrAux = diagramaAsociado.getTransicionesDelProcInvolucradas()
						.getListaDatos();
				for (int n = 0; arrAux != null && n < arrAux.size(); n++) {
					TrTransicionDefProcedimiento trTranAux = (TrTransicionDefProcedimiento) arrAux
							.get(n);
					if (trTranAux.getTransicion() != null) {
						arrTransiciones.add(trTranAux.getTransicion());
					}
				}

				tituloGrafica = diagramaAsociado.getDDP().getTITULO();
				if (tituloGrafica == null)
					tituloGrafica = diagramaAsociado.getDDP().getNOMBRE();
			}

			// Sorting requires Comparable elements; a ClassCastException here, or any other
			// exception, ends in the catch and a false result.
			Collections.sort(arrTransiciones);

			int nTipoInicio = 0;
			int nTipoNormal = 0;
			int nTipoUnion = 0;
			int nTipoDivision = 0;
			int nTipoEventoSalir = 0;
			int nTipoEventoNoSalir = 0;
			int nTipoFin = 0;

			// Codes are compared exactly and case-sensitively. For example, TIPO values I, N, N, F
			// and X give Inicio 1, Normal 2 and Final 1. X matches no branch and is counted
			// nowhere. A null TIPO throws and makes the method return false.
			for (int n = 0; arrTransiciones != null && n < arrTransiciones.size(); n++) {
				TrTransicion transiAux = (TrTransicion) arrTransiciones.get(n);
				if (transiAux.getTIPO().equals("I"))
					nTipoInicio++;
				else if (transiAux.getTIPO().equals("N"))
					nTipoNormal++;
				else if (transiAux.getTIPO().equals("U"))
					nTipoUnion++;
				else if (transiAux.getTIPO().equals("D"))
					nTipoDivision++;
				else if (transiAux.getTIPO().equals("ES"))
					nTipoEventoSalir++;
				else if (transiAux.getTIPO().equals("EN"))
					nTipoEventoNoSalir++;
				else if (transiAux.getTIPO().equals("F"))
					nTipoFin++;
			}

			// All seven categories are added even when a count is zero, so the chart always has
			// the same set of labels.
			super.addValor("Inicio", new Double(nTipoInicio));
			super.addValor("Normal", new Double(nTipoNormal));
			super.addValor("Unión", new Double(nTipoUnion));
			super.addValor("División", new Double(nTipoDivision));
			super.addValor("Evento Salir", new Double(nTipoEventoSalir));
			super.addValor("Evento No Salir", new Double(nTipoEventoNoSalir));
			super.addValor("Final", new Double(nTipoFin));

			// Generar y meter el gráfico
			super.createChart(tituloGrafica);

			// Borrar si lo hay y meterlo
			if (getComponentCount() > 1 && getComponent(1) instanceof ChartPanel)
				remove(1);
			// The chart removed just above, if it was at child position 1, is replaced here rather
			// than stacked.
			add(super.createPanel(), BorderLayout.CENTER);

			validate();
			repaint();

			return true;

		} catch (Exception e) {
			// The error is printed and false is returned, so the caller can omit this chart.
			System.out.println("· [ Error ] No se pudo cargar la gráfica de Tipos de Transición");
			e.printStackTrace();
			return false;
		}
	}

}
