/*
 * Builds a stacked chart of workload per user profile. For each involved profile it counts how
 * many task-in-phase profile entries and how many transition profile entries refer to it, and adds
 * the two counts as that profile's "Tareas" and "Transiciones" values. The scope flag picks the
 * data: false takes the whole procedure's profiles and the statistics totals, while true takes the
 * lists held by the associated diagram. The chart is then built and placed in the centre of the
 * panel, replacing any earlier chart.
 */
package modela.ui.swing.graficas;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;

import modela.bd.obj.TrPerfilTareaFase;
import modela.bd.obj.TrPerfilTransEvol;
import modela.bd.obj.TrPerfilUsuario;
import modela.bd.obj.TrTareaEnFaseDefProcedimiento;
import modela.bd.obj.TrTransicionDefProcedimiento;
import modela.conf.ModelaConf;

import org.jfree.chart.ChartPanel;

/**
 *	Panel con la gráfica de carga de trabajo por perfiles de usuario.
 */
public class JPanelGraficaCargaPerfiles extends JPanelGrafica
{
	/**	Identificador para la serialización de la clase */
	private static final long serialVersionUID = -8101647481868835386L;

	/**
	 *	Constructor del panel.
	 */
	public JPanelGraficaCargaPerfiles()
	{
		jbInit();
	}

	/**	Inicializa el diseño del formulario. */
	private void jbInit()
	{
		this.setTituloPanel("Carga de trabajo X Perfiles:");

		comboTipo.addItem("Barras apiladas");
		comboTipo.addItem("Barras apiladas 3D");
		comboTipo.addItem("Tartas múltiples");
		comboTipo.addItem("Tartas múltiples 3D");
		
		add(panelOpcionesGraficas,BorderLayout.SOUTH);
		setNElementosVista(ModelaConf.getItemsPorPagina());
	}
	
	/**
	 * Cargar la gráfica de Carga de Trabajo X Perfiles 
	 */
	public boolean loadGrafica(int nTipoGraf, boolean bLimitarAmbito)
	{
		String 													tituloGrafica	= null;

		// The type is stored before the diagram check, so it is kept even when the method returns
		// false without drawing.
		setTipoGrafica(nTipoGraf);
		
		// Without an associated diagram and its procedure definition there is nothing to count, so
		// nothing is drawn and false is returned.
		if ((diagramaAsociado == null) || (diagramaAsociado.getDDP() == null))
		{
			return false;
		}
		
		try
		{
			ArrayList arrPerfiles = new ArrayList();
			TrPerfilUsuario perfilAux = null;
			
			if(!bLimitarAmbito)
			{
				arrPerfiles = diagramaAsociado.getPerfilesUsuarioInvolucrados().getListaDatos();
				tituloGrafica	= "Todo el procedimiento (Reutilizables inclusive)";
			}else{
				arrPerfiles = diagramaAsociado.getPerfilesUsuarioInvolucradosGr().getListaDatos();
				tituloGrafica	= diagramaAsociado.getDDP().getTITULO();
				
				// When the definition has no title, its name is used as the chart title instead.
				if (tituloGrafica == null) tituloGrafica		= diagramaAsociado.getDDP().getNOMBRE();
			}
			// Sorting puts the profile categories of the chart in the natural order of the profile
			// objects.
			Collections.sort(arrPerfiles);
			int nTareas		= 0;
			int nTransiciones	= 0;
			ArrayList arrTareasDefProc = null;
			ArrayList arrTransicionesDefProc = null;
			
			if(!bLimitarAmbito)
			{
				arrTareasDefProc	= calculaEstadisticas.getArrTotalTrTareaEnFaseDefProc();
				arrTransicionesDefProc = calculaEstadisticas.getArrTotalTrTransicionesDefProc();
			}else{
				arrTareasDefProc		= diagramaAsociado.getTareaFaseDefProcInvolucradas().getListaDatos();
				arrTransicionesDefProc	= diagramaAsociado.getTransicionesDelProcInvolucradas().getListaDatos();
			}
			
			for (int n=0; (arrPerfiles != null) && (n<arrPerfiles.size()); n++)
			{
				perfilAux = (TrPerfilUsuario) arrPerfiles.get(n); 
				// Both counters restart for each profile, so a profile's values count only its own
				// references.
				nTareas = 0;
				nTransiciones = 0;

				//Calcular y añadir los valores de las TAREAS
				for (int t=0;(arrTareasDefProc != null) && (t<arrTareasDefProc.size()); t++)
				{
					TrTareaEnFaseDefProcedimiento tareaFaseProcAux = (TrTareaEnFaseDefProcedimiento) arrTareasDefProc.get(t);
					ArrayList arrPerfilesTarea = tareaFaseProcAux.getConjuntoPerfilesTareaFase().getListaDatos();
					
					for(int pT=0; (arrPerfilesTarea != null) && (pT < arrPerfilesTarea.size()); pT++)
					{
						TrPerfilTareaFase perfilTareaAux = (TrPerfilTareaFase) arrPerfilesTarea.get(pT);
						
						// Profiles are matched with equals, and each matching entry counts once.
						// For example, a profile listed in the sets of two tasks and one
						// transition gets Tareas 2 and Transiciones 1, and a profile listed twice
						// in one task's set counts 2 for that task.
						if(perfilTareaAux.getPERFIL().equals(perfilAux))
						{
							nTareas++;
						}
					}
				}
				//Calcular y añadir los valores de las TRANSICIONES
				for (int t=0;(arrTransicionesDefProc != null) && (t<arrTransicionesDefProc.size()); t++)
				{
					TrTransicionDefProcedimiento transiDefProcAux = (TrTransicionDefProcedimiento) arrTransicionesDefProc.get(t);
					ArrayList arrPerfilesTransi = transiDefProcAux.getConjuntoPerfilTransEvol().getListaDatos();
					
					for(int pT=0; (arrPerfilesTransi != null) && (pT < arrPerfilesTransi.size()); pT++)
					{
						TrPerfilTransEvol perfilTransAux = (TrPerfilTransEvol) arrPerfilesTransi.get(pT);
						
						if(perfilTransAux.getPERFIL().equals(perfilAux))
						{
							nTransiciones++;
						}
					}
				}
				
				super.addValor(perfilAux.getNombre(), "Tareas", new Double(nTareas));
				super.addValor(perfilAux.getNombre(), "Transiciones", new Double(nTransiciones));
			}

			super.createChart(tituloGrafica);
			
			// Removes the chart from an earlier load when it sits at child position 1, so repeated
			// loads replace the chart instead of stacking a second one.
			if (this.getComponentCount() > 1)
			{
				if (this.getComponent(1) instanceof ChartPanel)
				{
					this.remove(1);
				}
			}
			
			this.add(super.createPanel(), BorderLayout.CENTER);
			
			validate();
			repaint();
		}
		catch (Exception e)
		{
			// Any failure while gathering data or building the chart is printed and reported as
			// false rather than thrown to the caller.
			System.out.println("· [ Error ] No se pudo cargar la gráfica de Carga X Perfiles.");
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

}
