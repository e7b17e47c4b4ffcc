/*
 * Builds a single-series chart with one value per involved metaphase: the number of phases it
 * holds. Phases are counted across the whole procedure or, when the scope is limited, only within
 * this procedure definition. Each value is added through the inherited addValor, and then the
 * chart is rebuilt and swapped into the centre of the panel.
 */
package modela.ui.swing.graficas;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;

import modela.bd.obj.TrMetafase;
import modela.conf.ModelaConf;

import org.jfree.chart.ChartPanel;

/**
 *	Panel con la gráfica del número de fases por metafase.
 */
public class JPanelGraficaFasesXMetafase extends JPanelGrafica
{
	/**	Identificador para la serialización de la clase */
	private static final long serialVersionUID = 6177745172213231667L;

	/**
	 *	Constructor del panel.
	 */
	public JPanelGraficaFasesXMetafase()
	{
		jbInit();
	}

	/**	Inicializa el diseño del formulario. */
	private void jbInit()
	{
		this.setTituloPanel("Fases X Metafase");

		comboTipo.addItem("Barras");
		comboTipo.addItem("Barras 3D");
		comboTipo.addItem("Tarta");
		comboTipo.addItem("Tarta 3D");
		
		add(panelOpcionesGraficas,BorderLayout.SOUTH);
		setNElementosVista(ModelaConf.getItemsPorPagina());
	}
	
	/**
	 * Cargar la gráfica de Fases X Metafase
	 */
	public boolean loadGrafica(int nTipoGraf, boolean bLimitarAmbito)
	{
		String						tituloGrafica			= null;
		
		setTipoGrafica(nTipoGraf);
		
		if ((diagramaAsociado == null) || (diagramaAsociado.getDDP() == null))
			return false;
		
		try
		{
			ArrayList arrMetafases = null;
			TrMetafase metaAux = null;
						
			if(!bLimitarAmbito)
			{
				arrMetafases = diagramaAsociado.getMetafasesInvolucradas().getListaDatos();
				tituloGrafica	= "Todo el procedimiento (Reutilizables inclusive)";
			}
			else
			{
				arrMetafases = diagramaAsociado.getMetafasesInvolucradasGr().getListaDatos();
				tituloGrafica	= diagramaAsociado.getDDP().getTITULO();
				
				if (tituloGrafica == null) tituloGrafica		= diagramaAsociado.getDDP().getNOMBRE();
			}
			
			Collections.sort(arrMetafases);
			
			for (int n=0; (arrMetafases != null) && (n<arrMetafases.size()); n++)
			{
				metaAux = (TrMetafase) arrMetafases.get(n); 
		
				ArrayList arrFasesAux = null;
				
				if(!bLimitarAmbito)
				{
					// The whole-procedure branch asks the diagram for every phase of the
					// metaphase, while the limited branch asks only for the phases in this
					// definition.
					arrFasesAux	= diagramaAsociado.obtenerFasesDeMetafase(metaAux);
				}else{
					arrFasesAux	= diagramaAsociado.obtenerFasesDeMetafaseEnEsteDDP(metaAux);
				}
				
				// A null phase list counts as empty, so the metaphase still appears, with a value
				// of 0.0, rather than being left out.
				if (arrFasesAux == null)
					arrFasesAux = new ArrayList();
	
				// For example, a metaphase with three phases adds the value 3.0 under its name.
				this.addValor(metaAux.getNombre(), new Double(arrFasesAux.size()));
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
			// Failures are printed and turned into a false return.
			System.out.println("· [ Error ] No se pudo cargar la gráfica de Fases X Metafase");
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

}
