package modela.graf;

import java.util.ArrayList;

import modela.bd.obj.TrFase;

/** Implementacion de las operaciones para la obtencion de diferentes
 * calculos de estadisticas para mostrar en formularios.
 */
public class CalculaEstadisticas
{
	DDPGrafico diagramaAsociado;
	
	/** Crea un nueva instancia de CalculaEstadisticas.
	 * @param pDiagrama
	 */
	public CalculaEstadisticas( DDPGrafico pDiagrama )
	{
		diagramaAsociado = pDiagrama;
	}
	
	/** Funcion para obtener el numero total de Tareas totales. Las calcula teniendo en cuenta que si existen diagramas referenciados
	 *  sumara el numero de tareas de los diagramas referenciados. Si solo se tiene un diagrama, calculara las tareas para dicho diagrama.
	 * 
	 * @return Numero total de Tareas.
	 */
	public int getNumTotalTareasEnFaseDefProc()
	{
		ArrayList listaReutilizables;
		int nTotalTareas = 0;
		
		try
		{
			listaReutilizables = new ArrayList();
			// Totals are always taken from the root diagram. A referenced diagram delegates to its
			// parent, so the same totals come out whichever diagram in the family is asked.
			if( this.diagramaAsociado.getDDPPadre() == null )
			{
				listaReutilizables = this.diagramaAsociado.getListaDDPs();
				nTotalTareas = this.diagramaAsociado.getTareaFaseDefProcInvolucradas().obtenerNumRegistros();
			}
			else
			{
				listaReutilizables = this.diagramaAsociado.getDDPPadre().getListaDDPs();
				nTotalTareas = this.diagramaAsociado.getDDPPadre().getTareaFaseDefProcInvolucradas().obtenerNumRegistros();
			}
			
			DDPGrafico graficoAux = null;
			// Adds the counts of each diagram in the root's DDP list to the root's own count. For
			// example, a root with 5 tasks and two children with 3 and 2 gives 10.
			for( int n = 0; n < listaReutilizables.size(); n++ )
			{
				graficoAux = (DDPGrafico)listaReutilizables.get( n );
				nTotalTareas = nTotalTareas + graficoAux.getTareaFaseDefProcInvolucradas().obtenerNumRegistros();
			}
		}
		catch( Exception e )
		{
			System.out.println( "· [ Error ] Obteniendo el número de tareas en fase totales." );
		}		
		
		return nTotalTareas;
	}
	
	/** Obtiene el AL con la lista de TrTareasEnFaseDefProc en la fase indicada.
	 * 
	 * @param faseBusca
	 * @return ArrayList con la lista de Tareas en fase de Definicion de Procedimiento.
	 */
	public ArrayList getArrTotalTrTareaEnFaseDefProc( TrFase faseBusca )
	{
		ArrayList arrTareasTotal = new ArrayList();
		ArrayList arrAuxTareasPorDDP = new ArrayList();
		
		try
		{
			// Capturando el vector de tareas en fase totales para la fase dada.
			ArrayList listaReutilizables = new ArrayList();
			if( this.diagramaAsociado.getDDPPadre() == null )
			{
				listaReutilizables = this.diagramaAsociado.getListaDDPs();
				arrAuxTareasPorDDP = this.diagramaAsociado.getTareasEnFaseDefProc( faseBusca ).getListaDatos();
			}
			else
			{
				listaReutilizables = this.diagramaAsociado.getDDPPadre().getListaDDPs();
				arrAuxTareasPorDDP = this.diagramaAsociado.getDDPPadre().getTareasEnFaseDefProc( faseBusca ).getListaDatos();
			}
			// A null data list counts as empty instead of stopping the collection.
			for( int n = 0; arrAuxTareasPorDDP != null && n < arrAuxTareasPorDDP.size(); n++ )
			{
				arrTareasTotal.add( arrAuxTareasPorDDP.get( n ) );
			}
			DDPGrafico graficoAux = null;
			for( int n = 0; n < listaReutilizables.size(); n++ )
			{
				graficoAux = (DDPGrafico)listaReutilizables.get( n );
				arrAuxTareasPorDDP = graficoAux.getTareasEnFaseDefProc( faseBusca ).getListaDatos();;
				for( int t = 0; arrAuxTareasPorDDP != null && t < arrAuxTareasPorDDP.size(); t++ )
				{
					arrTareasTotal.add( arrAuxTareasPorDDP.get( t ) );
				}
			}
		}
		catch( Exception e )
		{
			System.out.println( "· [ Error ] Obteniendo las TareasEnFaseDefProc totales de una fase." );
		}		
		
		return arrTareasTotal;
	}
	
	/** Obtiene el numero total de transiciones Def Proc. El calculo se realiza si hay o no referencias.
	 * 
	 * @return Numero total de Transiciones Def Proc.
	 */
	public int getNumTotalTransicionesDefProc()
	{
		ArrayList listaReutilizables;
		int nTotalTransi = 0;
		
		try
		{
			// Calculo del numero total de transiciones totales.
			listaReutilizables = new ArrayList();
			// As with tasks, transitions are summed from the root diagram plus each diagram in its
			// list.
			if( this.diagramaAsociado.getDDPPadre() == null )
			{
				listaReutilizables = this.diagramaAsociado.getListaDDPs();
				nTotalTransi = this.diagramaAsociado.getTransicionesDelProcInvolucradas().obtenerNumRegistros();
			}
			else
			{
				listaReutilizables = this.diagramaAsociado.getDDPPadre().getListaDDPs();
				nTotalTransi = this.diagramaAsociado.getDDPPadre().getTransicionesDelProcInvolucradas().obtenerNumRegistros();
			}
			DDPGrafico graficoAux = null;
			for( int n = 0; n < listaReutilizables.size(); n++ )
			{
				graficoAux = (DDPGrafico)listaReutilizables.get( n );
				nTotalTransi = nTotalTransi + graficoAux.getTransicionesDelProcInvolucradas().obtenerNumRegistros();
			}		
		}
		catch( Exception e )
		{
			System.out.println( "· [ Error ] Obteniendo el número de Transiciones Def Proc." );
		}				
		return nTotalTransi;
	}
	
	/** Obtiene un array con las Tareas del Proc totales. El calculo se realiza si hay o no referencias.
	 * 
	 * @return ArrayList de todas las Tareas del Proc.
	 */
	public ArrayList getArrTotalTrTareaEnFaseDefProc()
	{
		ArrayList arrTotal = new ArrayList();
		ArrayList arrAuxTareasPorDDP = new ArrayList();
		
		try
		{
			// Capturando el vector de Tareas en Fase Def Proc totales.
			ArrayList listaReutilizables = new ArrayList();
			if( this.diagramaAsociado.getDDPPadre() == null )
			{
				listaReutilizables = this.diagramaAsociado.getListaDDPs();
				arrAuxTareasPorDDP = this.diagramaAsociado.getTareaFaseDefProcInvolucradas().getListaDatos();
			}
			else
			{
				listaReutilizables = this.diagramaAsociado.getDDPPadre().getListaDDPs();
				arrAuxTareasPorDDP = this.diagramaAsociado.getDDPPadre().getTareaFaseDefProcInvolucradas().getListaDatos();
			}
			// The root's own entries come first, then each diagram's entries in list order. No
			// duplicates are removed.
			for( int n = 0; arrAuxTareasPorDDP != null && n < arrAuxTareasPorDDP.size(); n++ )
			{
				arrTotal.add( arrAuxTareasPorDDP.get( n ) );
			}
			DDPGrafico graficoAux = null;
			for( int n = 0; n < listaReutilizables.size(); n++ )
			{
				graficoAux = (DDPGrafico)listaReutilizables.get( n );
				arrAuxTareasPorDDP = graficoAux.getTareaFaseDefProcInvolucradas().getListaDatos();;
				for( int t = 0; arrAuxTareasPorDDP != null && t < arrAuxTareasPorDDP.size(); t++ )
				{
					arrTotal.add( arrAuxTareasPorDDP.get( t ) );
				}
			}
		}
		catch( Exception e )
		{
			System.out.println( "· [ Error ] Obteniendo el número de Tareas en Fase Def. Proc. totales." );
		}
		return arrTotal;
	}
	
	/** Obtiene un array con el total de Transiciones Def. Proc. El calculo se realiza si hay o no referencias.
	 * 
	 * @return ArrayList de todas las Transiciones Def Proc.
	 */
	public ArrayList getArrTotalTrTransicionesDefProc()
	{
		ArrayList arrTotal = new ArrayList();
		ArrayList arrAuxTransiPorDDP = new ArrayList();
		
		try
		{
			// Calculo del vector de transiciones totales.
			ArrayList listaReutilizables = new ArrayList();
			if( this.diagramaAsociado.getDDPPadre() == null )
			{
				listaReutilizables = this.diagramaAsociado.getListaDDPs();
				arrAuxTransiPorDDP = this.diagramaAsociado.getTransicionesDelProcInvolucradas().getListaDatos();
			}
			else
			{
				listaReutilizables = this.diagramaAsociado.getDDPPadre().getListaDDPs();
				arrAuxTransiPorDDP = this.diagramaAsociado.getDDPPadre().getTransicionesDelProcInvolucradas().getListaDatos();				
			}
			// Root transitions first, then those of each diagram in list order. A null list is
			// skipped.
			for( int n = 0; arrAuxTransiPorDDP != null && n < arrAuxTransiPorDDP.size(); n++ )
			{
				arrTotal.add( arrAuxTransiPorDDP.get( n ) );
			}
			DDPGrafico graficoAux = null;
			for( int n = 0; n < listaReutilizables.size(); n++ )
			{
				graficoAux = (DDPGrafico)listaReutilizables.get( n );
				arrAuxTransiPorDDP = graficoAux.getTransicionesDelProcInvolucradas().getListaDatos();
				for( int t = 0; arrAuxTransiPorDDP != null && t < arrAuxTransiPorDDP.size(); t++ )
				{
					arrTotal.add( arrAuxTransiPorDDP.get( t ) );
				}
			}
		}
		catch( Exception e )
		{
			System.out.println( "· [ Error ] Obteniendo el número de Transiciones Def Proc Totales." );
		}
		return arrTotal;
	}
}
