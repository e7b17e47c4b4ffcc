package modela.ui.swing.filtros;

import javax.swing.ListModel;

import modela.bd.obj.TrTareaEnFase;
import modela.bd.obj.TrTipoTarea;

/**
 * Modelo que actúa como filtro entre un modelo de listas y una lista
 * particular, donde se conservan sólo algunos elementos del modelo original.
 */
public class TareaEnFaseListModelFilter extends AbstractListModelFilter
{
	/** ID de Serialización asociado a esta clase. */
	private static final long serialVersionUID = 5774604943745413673L;

	/** Referencia al nombre del tipo a comprobar */
	private String				m_strTipoTarea						= null;

	protected TrTareaEnFase		m_TareaEnFase;

	/**
	 * Constructor que carga el LIstModel.
	 */
	public TareaEnFaseListModelFilter(ListModel delegate)
	{
		super(delegate);
	}

	/**
	 * Establecer el filtro de Tipo de Tarea a aplicar a todas las Tareas del
	 * Procedimiento.
	 * */
	public synchronized void setTareasEnFase(String strTipoTarea)
	{
		indexList.clear();
		for (int z=0 ; z<delegate.getSize(); z++)
		{
			// The loop stores each element in a field for ComprobarTipoTareas; a delegate element
			// that is not a TrTareaEnFase throws ClassCastException.
			m_TareaEnFase = ((TrTareaEnFase) delegate.getElementAt(z));

			if (ComprobarTipoTareas(strTipoTarea))
				indexList.add(new Integer(z));
		}
		fireContentsChanged(this,0,indexList.size());
	}

	/**
	 * Método que se encarga de comprobar si la tarea actual es del tipo
	 * pasado como parámetro.
	 * @param strTipoTarea nombre del tipo de la tarea a comprobar
	 * @return booleano de que si es de ese tipo o no
	 */
	public boolean ComprobarTipoTareas(String strTipoTarea)
	{
		if(m_TareaEnFase == null)
			return false;

		if(m_TareaEnFase.getTarea() != null)
		{
			// Strings are compared by content, so any string equal to the value returned by
			// toString() matches.
			if(TrTipoTarea.GENERAR_DOCUMENTO.toString().equals(strTipoTarea))
			{
				if(m_TareaEnFase.getTarea().getTrTipoTarea() == TrTipoTarea.GENERAR_DOCUMENTO)	return true;
				else return false;
			}else if(TrTipoTarea.INCORPORAR_DOCUMENTO.toString().equals(strTipoTarea))
			{
				if(m_TareaEnFase.getTarea().getTrTipoTarea() == TrTipoTarea.INCORPORAR_DOCUMENTO) return true;
				else return false;
			}else if(TrTipoTarea.MANIPULAR_DATOS.toString().equals(strTipoTarea))
			{
				if(m_TareaEnFase.getTarea().getTrTipoTarea() == TrTipoTarea.MANIPULAR_DATOS) return true;
				else return false;
			}else if(TrTipoTarea.OTROS.toString().equals(strTipoTarea))
			{
				if(m_TareaEnFase.getTarea().getTrTipoTarea() == TrTipoTarea.OTROS) return true;
				else return false;
			}
		}

		// Also reached when the task has no Tarea or the type text matches none of the four kinds.
		return false;
	}

	/**
	 * Método que se encarga de establecer el tipo de tarea (Filtro)
	 * @param strTipoTarea  tipo de la tarea a comprobar
	 * @return si el tipo indicado es válido (no nulo ni vacío)
	 */
	public boolean setTipoTarea(String strTipoTarea)
	{
		boolean bOK = true;
		// The value is stored even when it is rejected, and setTareasEnFase does not read this
		// field.
		m_strTipoTarea = strTipoTarea;
		
		if (m_strTipoTarea == null)
			bOK = false;
		else if (m_strTipoTarea.equals("")){
			bOK = false;
		}
		else
			bOK = true;
		
		return bOK;
	}	

}
