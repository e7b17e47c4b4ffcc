/*
 * Builds a single-series chart with eight bars or slices, one per kind of element: metaphases,
 * phases, transitions, tasks, actions, conditions, notices and profiles. Each is valued at the
 * record count of the matching collection in the associated diagram. The scope flag decides
 * whether the counts cover the whole procedure, reusables included, or only the collections of
 * this procedure definition.
 */
package modela.ui.swing.graficas;

import java.awt.BorderLayout;

import org.jfree.chart.ChartPanel;

/**
 *	Clase que crea una gráfica con el número de elementos por item del procedimiento.
 */
public class JPanelGraficaNumItems extends JPanelGrafica
{
	/**	Identificador para la serialización de la clase */
	private static final long serialVersionUID = -3311745540839982163L;

	/**
	 *	Constructor del panel.
	 */
	public JPanelGraficaNumItems()
	{
		jbInit();
	}

	/**	Inicializa el diseño del formulario. */
	private void jbInit()
	{
		this.setTituloPanel("Núm. De elementos:");

		comboTipo.addItem("Barras");
		comboTipo.addItem("Barras 3D");
		comboTipo.addItem("Tarta");
		comboTipo.addItem("Tarta 3D");
		
		add(panelOpcionesGraficas,BorderLayout.SOUTH);
		// Unlike the other chart panels here, this one passes 0 rather than the configured items
		// per page, and it hides the secondary options panel.
		setNElementosVista(0);
		panelOpcionesGraficasAux2.setVisible(false);
	}
	
	/**
	 * Cargar la gráfica de Número de Elementos
	 */
	public boolean loadGrafica(int nTipoGraf, boolean bLimitarAmbito)
	{
		String						tituloGrafica			= null;

		setTipoGrafica(nTipoGraf);
		
		// Without a diagram or its procedure definition, no values are added and false is
		// returned.
		if ((diagramaAsociado == null) || (diagramaAsociado.getDDP() == null))
			return false;
		
		try
		{
			if(!bLimitarAmbito)
			{
				// In the whole-procedure branch, transitions and tasks come from the general
				// involved collections. The limited branch below uses the procedure's own
				// transitions and its task-in-phase definitions instead.
				this.addValor("Metafases", new Double(diagramaAsociado.getMetafasesInvolucradas().obtenerNumRegistros()));
				this.addValor("Fases", new Double(diagramaAsociado.getFasesInvolucradas().obtenerNumRegistros()));
				this.addValor("Transiciones", new Double(diagramaAsociado.getTransicionesInvolucradas().obtenerNumRegistros()));
				this.addValor("Tareas", new Double(diagramaAsociado.getTareasInvolucradas().obtenerNumRegistros()));
				this.addValor("Acciones", new Double(diagramaAsociado.getAccionesInvolucradas().obtenerNumRegistros()));
				this.addValor("Condiciones", new Double(diagramaAsociado.getCondicionesInvolucradas().obtenerNumRegistros()));
				this.addValor("Avisos", new Double(diagramaAsociado.getAvisosInvolucrados().obtenerNumRegistros()));
				this.addValor("Perfiles", new Double(diagramaAsociado.getPerfilesUsuarioInvolucrados().obtenerNumRegistros()));
				tituloGrafica	= "Todo el procedimiento (Reutilizables inclusive)";
			}else{
				// Values are added in the same order and under the same labels in both branches,
				// so the categories match whichever scope is chosen.
				this.addValor("Metafases", new Double(diagramaAsociado.getMetafasesInvolucradasGr().obtenerNumRegistros()));
				this.addValor("Fases", new Double(diagramaAsociado.getFasesInvolucradasGr().obtenerNumRegistros()));
				this.addValor("Transiciones", new Double(diagramaAsociado.getTransicionesDelProcInvolucradas().obtenerNumRegistros()));
				this.addValor("Tareas", new Double(diagramaAsociado.getTareaFaseDefProcInvolucradas().obtenerNumRegistros()));
				this.addValor("Acciones", new Double(diagramaAsociado.getAccionesInvolucradasGr().obtenerNumRegistros()));
				this.addValor("Condiciones", new Double(diagramaAsociado.getCondicionesInvolucradasGr().obtenerNumRegistros()));
				this.addValor("Avisos", new Double(diagramaAsociado.getAvisosInvolucradosGr().obtenerNumRegistros()));
				this.addValor("Perfiles", new Double(diagramaAsociado.getPerfilesUsuarioInvolucradosGr().obtenerNumRegistros()));
				tituloGrafica	= diagramaAsociado.getDDP().getTITULO();
				
				// Falls back to the definition's name when it has no title.
				if (tituloGrafica == null) tituloGrafica		= diagramaAsociado.getDDP().getNOMBRE();
			}
	
			super.createChart(tituloGrafica);

			// A chart from an earlier load, found at child position 1, is removed first so the new
			// one takes its place.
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
			System.out.println("· [ Error ] No se pudo cargar la gráfica de Número de Elementos.");
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

}
