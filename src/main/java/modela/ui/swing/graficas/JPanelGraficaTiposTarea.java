/*
 * Counts a procedure diagram's tasks by task type and shows the four totals in a JFreeChart panel.
 * The constructor sets the title and chart-style choices. loadGrafica reads tasks from the
 * inherited diagramaAsociado and tallies them. It feeds the totals to the inherited addValor,
 * createChart and createPanel, then swaps the new chart into the centre of this panel. setDiagrama
 * must run before loadGrafica, or loadGrafica returns false without drawing.
 */
package modela.ui.swing.graficas;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;

import modela.bd.obj.TrTarea;
import modela.bd.obj.TrTareaEnFaseDefProcedimiento;
import modela.bd.obj.TrTipoTarea;

import org.jfree.chart.ChartPanel;

/**
 * JPanelGraficaTiposTarea
 * 
 * Gráfico que muestra los tipos de tarea que hay
 */

public class JPanelGraficaTiposTarea extends JPanelGrafica {

	private static final long serialVersionUID = 8485888416330085132L;

	public JPanelGraficaTiposTarea() {
		jbInit();
	}

	private void jbInit() {

		setTituloPanel("Tipos de Tarea:");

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

		// The chart type is stored before the null check, so it is kept even when the method
		// returns false.
		setTipoGrafica(nTipoGraf);

		if (diagramaAsociado == null || diagramaAsociado.getDDP() == null)
			return false;

		try {
			// Cargar las tareas que procedan
			ArrayList arrTareas = new ArrayList();

			String tituloGrafica;
			// Unlimited scope takes every task the diagram lists and uses a fixed title. Limited
			// scope collects only tasks reached through phase entries, skipping entries whose
			// phase link or task is null. It titles the chart with the procedure's TITULO, or
			// NOMBRE when TITULO is null.
			if (!bLimitarAmbito) {
				arrTareas = diagramaAsociado.getTareasInvolucradas()
						.getListaDatos();
				tituloGrafica = "Todo el procedimiento (Reutilizables inclusive)";
			} else {
				// Tareas de las fases
				ArrayList arrAux = diagramaAsociado.getTareaFaseDefProcInvolucradas()
						.getListaDatos();
				for (int n = 0; arrAux != null && n < arrAux.size(); n++) {
					TrTareaEnFaseDefProcedimiento trTareaAux = (TrTareaEnFaseDefProcedimiento) arrAux
							.get(n);
					if (trTareaAux.getTareaEnFase() != null
							&& trTareaAux.getTareaEnFase().getTarea() != null) {
						arrTareas.add(trTareaAux.getTareaEnFase().getTarea());
					}
				}

				tituloGrafica = diagramaAsociado.getDDP().getTITULO();
				if (tituloGrafica == null)
					tituloGrafica = diagramaAsociado.getDDP().getNOMBRE();
			}

			// Sorting needs mutually Comparable tasks; otherwise the ClassCastException is caught
			// below and false is returned. The totals do not depend on order.
			Collections.sort(arrTareas);

			int nBloques = 0;
			int nIncorporarDoc = 0;
			int nGenerarDoc = 0;
			int nOtras = 0;

			for (int n = 0; arrTareas != null && n < arrTareas.size(); n++) {
				TrTarea tareaAux = (TrTarea) arrTareas.get(n);
				// Each task adds to exactly one total. For example, three MANIPULAR_DATOS tasks
				// and one GENERAR_DOCUMENTO task give Bloques 3, Generar 1, Incorporar 0 and Otras
				// 0. A null task type throws, so the method returns false.
				if (tareaAux.getTrTipoTarea().equals(TrTipoTarea.MANIPULAR_DATOS))
					nBloques++;
				else if (tareaAux.getTrTipoTarea().equals(TrTipoTarea.INCORPORAR_DOCUMENTO))
					nIncorporarDoc++;
				else if (tareaAux.getTrTipoTarea().equals(TrTipoTarea.GENERAR_DOCUMENTO))
					nGenerarDoc++;
				else
					nOtras++;
			}

			super.addValor("Incorporar Documentos", new Double(nIncorporarDoc));
			super.addValor("Generar Documentos", new Double(nGenerarDoc));
			super.addValor("Bloques", new Double(nBloques));
			super.addValor("Otras", new Double(nOtras));

			// Generar y meter el gráfico
			super.createChart(tituloGrafica);

			// Borrar si lo hay y meterlo
			if (getComponentCount() > 1 && getComponent(1) instanceof ChartPanel)
				remove(1);
			// The earlier check removes the previous chart when it is at child position 1, so a
			// reload replaces that chart instead of adding a second one to CENTER.
			add(super.createPanel(), BorderLayout.CENTER);

			// After children are removed or added, validate recomputes the layout and repaint
			// redraws it.
			validate();
			repaint();

			return true;

		} catch (Exception e) {
			// A failure is only logged, and the false result lets JPanelMainGraficas leave this
			// chart out of its tabs.
			System.out.println("· [ Error ] No se pudo cargar la gráfica de Tipos de Tarea");
			e.printStackTrace();
			return false;
		}
	}

}
