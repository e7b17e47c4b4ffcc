package modela.ui.swing.filtros;

import java.math.BigDecimal;

import javax.swing.ListModel;

import modela.bd.obj.TrTareaEnFaseDefProcedimiento;

/**
 * Modelo que actúa como filtro entre un modelo de listas y una lista
 * particular, donde se conservan sólo algunos elementos del modelo original.
 */
public class TareaEnFaseDefProcListModelFilter extends AbstractListModelFilter
{
	/** ID de Serialización asociado a esta clase. */
	private static final long serialVersionUID = 1136267149242510920L;

	/** Constante para establecer el filtro de Tareas a Generar Documentos */
	public static final String TAREA_GENERAR 			= "TAREA_GENERAR";
	/** Constante para establecer el filtro de Tareas a Incorporar Documentos */
	public static final String TAREA_INCORPORAR 			= "TAREA_INCORPORAR";
	/** Constante para establecer el filtro de Tareas a Manipular Datos */
	public static final String TAREA_MANIPULAR 			= "TAREA_MANIPULAR";

	protected TrTareaEnFaseDefProcedimiento		m_TareaEnFaseDefProc;

	/**
	 * Constructor que carga el LIstModel.
	 */
	public TareaEnFaseDefProcListModelFilter(ListModel delegate)
	{
		super(delegate);
	}

	/**
	 * Establecer el ID de la fase para aplicar a todas las Tareas del
	 * Procedimiento.
	 * */
	public synchronized void setTareasEnFaseDefProc(BigDecimal faseID)
	{
		indexList.clear();
		for (int z=0 ; z<delegate.getSize(); z++)
		{
			// The current task is kept in a field because comprobarTipoTareas reads it rather than
			// taking a parameter; the method is synchronized so two recalculations do not share
			// the field.
			m_TareaEnFaseDefProc = ((TrTareaEnFaseDefProcedimiento) delegate.getElementAt(z));

            if (comprobarTipoTareas(faseID))
            {
                indexList.add(new Integer(z));
            }
		}
		// The range end is the size rather than size-1.
		fireContentsChanged(this,0,indexList.size());
	}

	/**
	 * Método que comprueba si la tarea actual pertenece a la fase indicada.
	 * @param faseID identificador de la fase a comprobar
	 * @return booleano de que si pertenece a esa fase o no
	 */
	public boolean comprobarTipoTareas(BigDecimal faseID)
	{
		if(m_TareaEnFaseDefProc == null)
			return false;

		if(m_TareaEnFaseDefProc.getTareaEnFase() == null)
			return false;

		if(m_TareaEnFaseDefProc.getTareaEnFase().getFase() == null)
			return false;

		// The identity test lets two null IDs match; otherwise BigDecimal.equals also compares
		// scale, so 1 and 1.0 do not match.
		if(faseID == m_TareaEnFaseDefProc.getTareaEnFase().getFase().getFASEID()
				|| (faseID != null && faseID.equals(m_TareaEnFaseDefProc.getTareaEnFase().getFase().getFASEID())))
		{
			return true;
		}else{
			return false;
		}
	}
}
