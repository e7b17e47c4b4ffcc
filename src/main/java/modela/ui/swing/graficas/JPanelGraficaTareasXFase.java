/*
 * Builds a stacked bar chart with one group per involved phase, splitting each phase's task
 * definitions into four counts: documents to incorporate, documents to generate, data manipulation
 * tasks (shown as "Bloques") and all other types. Phases are sorted first. Their tasks come from
 * the statistics totals for the whole procedure, or from the diagram for a limited scope, and the
 * finished chart replaces any earlier one in the centre of the panel.
 */
package modela.ui.swing.graficas;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;

import modela.bd.obj.TrFase;
import modela.bd.obj.TrTareaEnFaseDefProcedimiento;
import modela.bd.obj.TrTipoTarea;
import modela.conf.ModelaConf;

import org.jfree.chart.ChartPanel;

/**
 *	Panel con la gráfica de tareas por tipo en cada fase del procedimiento.
 */
public class JPanelGraficaTareasXFase extends JPanelGrafica
{
	/**	Identificador para la serialización de la clase */
	private static final long serialVersionUID = -4238319537650579322L;

	/**
	 *	Constructor del panel.
	 */
	public JPanelGraficaTareasXFase()
	{
		jbInit();
	}

	/**	Inicializa el diseño del formulario. */
	private void jbInit()
	{
		this.setTituloPanel("Tareas en Fase del Proc:");

		comboTipo.addItem("Barras apiladas");
		comboTipo.addItem("Barras apiladas 3D");
		
		add(panelOpcionesGraficas,BorderLayout.SOUTH);
		setNElementosVista(ModelaConf.getItemsPorPagina());
	}
	
	/** Obtener el T&iacute;tulo Identificativo del panel */
	public String toString()
	{
		// Returns a fixed label, independent of the chart title computed in loadGrafica.
		return "Tareas en Fase del Procedimiento";
	}

	/**
	 * Cargar la gráfica de Tareas X Fase
	 */
	public boolean loadGrafica(int nTipoGraf, boolean bLimitarAmbito)
	{
		String						tituloGrafica			= null;

		setTipoGrafica(nTipoGraf);
		
		if ((diagramaAsociado == null) || (diagramaAsociado.getDDP() == null))
			return false;
		
		try
		{
			ArrayList				arrFases				= new ArrayList();
			ArrayList				arrTareasFaseProc 		= null;
			
			TrFase					faseAux 				= null;

			if(!bLimitarAmbito)
			{
				arrFases = diagramaAsociado.getFasesInvolucradas().getListaDatos();
				tituloGrafica	= "Todo el procedimiento (Reutilizables inclusive)";
			}else{
				arrFases		= diagramaAsociado.getFasesInvolucradasGr().getListaDatos();
				tituloGrafica	= diagramaAsociado.getDDP().getTITULO();
				
				if (tituloGrafica == null) tituloGrafica		= diagramaAsociado.getDDP().getNOMBRE();
			}
			
			Collections.sort(arrFases);
			int					nIncorporarDocumentos = 0;
			int					nGenerarDocumentos	  = 0;
			int					nBloques	  = 0;
			int					nOtras	  = 0;

			for (int n=0; (arrFases != null) && (n<arrFases.size()); n++)
			{
				faseAux = (TrFase) arrFases.get(n); 
				
				if(!bLimitarAmbito)
				{
					// For the whole procedure, the phase's tasks come from the statistics totals;
					// for the limited scope, the diagram returns only this definition's tasks in
					// the phase.
					arrTareasFaseProc = calculaEstadisticas.getArrTotalTrTareaEnFaseDefProc(faseAux);
				}else{
					arrTareasFaseProc = diagramaAsociado.getTareasEnFaseDefProc(faseAux).getListaDatos();
				}
				// The four counters are reset for each phase, so counts never carry over from the
				// previous one.
				nIncorporarDocumentos = 0;
				nGenerarDocumentos	  = 0;
				nBloques	  		  = 0;
				nOtras	  			  = 0;

				for (int t=0;(arrTareasFaseProc != null) && (t<arrTareasFaseProc.size()); t++)
				{
					TrTareaEnFaseDefProcedimiento tareaFaseProcAux = (TrTareaEnFaseDefProcedimiento) arrTareasFaseProc.get(t);
					
					// Entries with no task-in-phase or no task are skipped, so they count in none
					// of the four series.
					if ((tareaFaseProcAux.getTareaEnFase() == null) || (tareaFaseProcAux.getTareaEnFase().getTarea() == null)) continue;
					
						// Any type other than the three checked falls into "Otras". For example, a
						// phase with two incorporate tasks, one generate task and one task of
						// another type gives 2, 1, 0 and 1.
						if (tareaFaseProcAux.getTareaEnFase().getTarea().getTrTipoTarea().equals(TrTipoTarea.INCORPORAR_DOCUMENTO))
							nIncorporarDocumentos++;
						else if (tareaFaseProcAux.getTareaEnFase().getTarea().getTrTipoTarea().equals(TrTipoTarea.GENERAR_DOCUMENTO))
							nGenerarDocumentos++;
						else if (tareaFaseProcAux.getTareaEnFase().getTarea().getTrTipoTarea().equals(TrTipoTarea.MANIPULAR_DATOS))
							nBloques++;
						else
							nOtras++;

				}
				
				// Each phase adds all four values, zeros included, so every stacked bar has the
				// same four series.
				super.addValor(faseAux.getNombre(), "Incorporar Documentos", new Double(nIncorporarDocumentos));
				super.addValor(faseAux.getNombre(), "Generar Documentos", new Double(nGenerarDocumentos));
				super.addValor(faseAux.getNombre(), "Bloques", new Double(nBloques));
				super.addValor(faseAux.getNombre(), "Otras", new Double(nOtras));
			}

			super.createChart(tituloGrafica);
			
			if (this.getComponentCount() > 1)
			{
				if (this.getComponent(1) instanceof ChartPanel)
				{
					this.remove(1);
				}
			}
			
			this.add(super.createPanel(), BorderLayout.CENTER);
			
			this.validate();
			this.repaint();
		}
		catch (Exception e)
		{
			System.out.println("· [ Error ] No se pudo cargar la gráfica de Tareas X Fase.");
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

}
