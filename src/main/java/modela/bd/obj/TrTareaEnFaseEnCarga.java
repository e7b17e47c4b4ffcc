package modela.bd.obj;

import java.math.BigDecimal;

/**
 * Asocia una tarea en fase del procedimiento con el identificador que tiene durante una carga,
 * para que las condiciones, acciones, avisos y plazos leídos después la encuentren por su id en
 * el fichero.
 */
public class TrTareaEnFaseEnCarga
{
	/**
	 * The field is package-private, so classes in this package can read it without the getter.
	 */
	BigDecimal idEnCarga;
	/**
	 * Puede ser null si no se ha llamado a setTareaEnFaseDefProc.
	 */
	protected TrTareaEnFaseDefProcedimiento tareaEnFaseDefProc = null;

	public TrTareaEnFaseEnCarga()
	{
		// Queda null hasta que se asigne con setIdEnCarga.
		idEnCarga = null;
	}

	public void setIdEnCarga(BigDecimal idEnCarga)
	{
		this.idEnCarga = idEnCarga;
	}

	public BigDecimal getIdEnCarga()
	{
		return idEnCarga;
	}

	public void setTareaEnFaseDefProc(TrTareaEnFaseDefProcedimiento tareaEnFaseDefProc)
	{
		this.tareaEnFaseDefProc = tareaEnFaseDefProc;
	}

	/**
	 * Devuelve la tarea en fase del procedimiento (no la TrTareaEnFase que envuelve), que es lo
	 * que necesitan quienes buscan por el id de la carga.
	 */
	public TrTareaEnFaseDefProcedimiento getTareaEnFase()
	{
		// Null until setTareaEnFaseDefProc is called, so callers looking up by load id must check
		// for it.
		return tareaEnFaseDefProc;
	}
}
