package modela.bd.obj;

import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;

import java.math.BigDecimal;

import modela.graf.CodificadorAtributosXML;
import modela.graf.CreadorXMLDefProc;
import modela.graf.Referencia;

/**
 * Tipo de acto administrativo que se asocia a transiciones, tareas en fase y variables. Se
 * identifica por su id y se muestra por su abreviatura (la etiqueta del XML).
 */
public class TrTipoActo extends Referencia implements IAsignable, Comparable
{
	/**
	 * Cada instancia recibe un ID nuevo de GeneradorID al crearse; setTIPOID lo sustituye al
	 * cargar un tipo de acto ya existente.
	 */
	private BigDecimal X_TIPO = BigDecimal.valueOf(GeneradorID.getID());
	private String C_ABREVIATURA = null;
	private String D_DESCRIPCION = null;

	public TrTipoActo()
	{
		super();
	}

	public BigDecimal getTIPOID()
	{
		return X_TIPO;
	}

	public void setTIPOID(BigDecimal _X_TIPO)
	{
		X_TIPO = _X_TIPO;
	}

	public String getABREVIATURA()
	{
		return C_ABREVIATURA;
	}

	public void setABREVIATURA(String _C_ABREVIATURA)
	{
		C_ABREVIATURA = _C_ABREVIATURA;
	}

	public String getDESCRIPCION()
	{
		return D_DESCRIPCION;
	}

	public void setDESCRIPCION(String _D_DESCRIPCION)
	{
		D_DESCRIPCION = _D_DESCRIPCION;
	}

	////////////////////////////////////////////////////////////////
	//
	// METODOS IMPLEMENTADOS DE LA INTERFACE IAsignable
	//
	////////////////////////////////////////////////////////////////

	/**
	 * Devuelve 0 si no hay ID.
	 */
	public double getID()
	{
		// An ID beyond 2^53 may not convert to double exactly.
		if (getTIPOID() == null)
			return 0;
		return getTIPOID().doubleValue();
	}

	/**
	 * Devuelve "" si no hay ID.
	 */
	public String getClave()
	{
		if (getTIPOID() == null)
			return "";
		// longValue drops any fraction, so 3.9 gives "3".
		return String.valueOf(getTIPOID().longValue());
	}

	/**
	 * El nombre de un tipo de acto es su abreviatura.
	 */
	public String getNombre()
	{
		return getABREVIATURA();
	}

	public String getDescripcion()
	{
		return getDESCRIPCION();
	}

	public String toString()
	{
		return getABREVIATURA();
	}

	/**
	 * Ordena por abreviatura; el argumento debe ser un TrTipoActo.
	 */
	public int compareTo(Object o)
	{
		TrTipoActo tipoActoN = (TrTipoActo) o;
		// A null abbreviation on this side throws NullPointerException. An argument of another
		// class throws ClassCastException.
		int cmp = this.getNombre().compareTo(tipoActoN.getNombre());
		return cmp;
	}

	/**
	 * Elemento TIPO_ACTO de la definición del procedimiento, con los atributos que lee
	 * LectorXMLDefProc.crearTipoActo: id, etiqueta (la abreviatura) y descripcion. Devuelve null
	 * si falta alguno de los tres.
	 */
	public String toXML()
	{
		String strXML = null;
		// All three fields are required; a missing one drops the element rather than writing an
		// empty attribute.
		if ((X_TIPO == null) || (C_ABREVIATURA == null) || (D_DESCRIPCION == null))
			return null;

		// The ID is written through longValue. The label and description go through
		// CodificadorAtributosXML.
		strXML = "<TIPO_ACTO id=" + CreadorXMLDefProc.COMILLAS_DOBLES +
			String.valueOf(X_TIPO.longValue()) + CreadorXMLDefProc.COMILLAS_DOBLES;
		strXML += " etiqueta=" + CreadorXMLDefProc.COMILLAS_DOBLES +
			CodificadorAtributosXML.codificar(C_ABREVIATURA) + CreadorXMLDefProc.COMILLAS_DOBLES;
		strXML += " descripcion=" + CreadorXMLDefProc.COMILLAS_DOBLES +
			CodificadorAtributosXML.codificar(D_DESCRIPCION) + CreadorXMLDefProc.COMILLAS_DOBLES;
		strXML += "/>";
		return strXML;
	}
}
