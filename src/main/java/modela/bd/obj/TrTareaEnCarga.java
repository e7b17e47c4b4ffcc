package modela.bd.obj;

import java.math.BigDecimal;

/**
 * Asocia una tarea con el identificador que tiene durante una carga.
 */
public class TrTareaEnCarga
{
	BigDecimal idEnCarga;
	/**
	 * Puede ser null si no se ha llamado a setTarea.
	 */
	protected TrTarea            tarea = null;

	public TrTareaEnCarga()
	{
		// Queda null hasta que se asigne con setIdEnCarga.
		idEnCarga = null;
	}
	/**
	 * @param idEnCarga The idEnCarga to set.
	 */
	public void setIdEnCarga(BigDecimal idEnCarga)
	{
		this.idEnCarga = idEnCarga;
	}

	/**
	 * @return Returns the idEnCarga.
	 */
	public BigDecimal getIdEnCarga()
	{
		return idEnCarga;
	}
	/**
	 * @param tarea The tarea to set.
	 */
	public void setTarea(TrTarea tarea)
	{
		this.tarea = tarea;
	}

	/**
	 * @return Returns the tarea.
	 */
	public TrTarea getTarea()
	{
		return tarea;
	}

}
