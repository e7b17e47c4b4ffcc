/*
 * Represents a parameter type by the one-letter code N, C or F. The three shared constants are
 * handed out by obtenerTipoParametro, and toString maps each code to its word. equals compares
 * codes rather than identity.
 */
package modela.bd.obj;

import lordeno.util.UtilObj;

import modela.graf.Referencia;

public class TrTipoParametro extends Referencia
{
	/**
	 * These instances are shared, and setTipoParametro can still change their code, which affects
	 * every holder of the constant.
	 */
	public static final TrTipoParametro NUMERICO = new TrTipoParametro("N");
	public static final TrTipoParametro CADENA = new TrTipoParametro("C");
	public static final TrTipoParametro FECHA = new TrTipoParametro("F");

	private String m_strTipoParametro;

	protected TrTipoParametro()
	{		super();
		m_strTipoParametro = null;
	}
	protected TrTipoParametro(String strNewTipo)
	{
		m_strTipoParametro = strNewTipo;
	}
	public String toString()
	{
		// Throws NullPointerException when the code is null, as after the no-argument constructor.
		// The empty code stored by setTipoParametro for unknown input yields null.
		if (m_strTipoParametro.equals("N"))
		{	return "NUMERICO";}
		else
		if (m_strTipoParametro.equals("C"))
		{	return "CADENA";}
		else
		if (m_strTipoParametro.equals("F"))
		{	return "FECHA";}
		return null;
	}
	public void setTipoParametro(String strNewTipo)
	{
		if (strNewTipo.equals("N") || strNewTipo.equals("C") || strNewTipo.equals("F"))
		{	m_strTipoParametro = strNewTipo;}
		else
		{	m_strTipoParametro = "";}
	}
	public String getTipoParametro()
	{	return m_strTipoParametro;	}

	public static TrTipoParametro obtenerTipoParametro(String strNewTipo)
	{
		// Returns the shared constant for a known code and null for any other code. A null
		// argument throws NullPointerException.
		if (strNewTipo.equals("N"))
		{	return NUMERICO;}
		else
		if (strNewTipo.equals("C"))
		{	return CADENA;}
		else
		if (strNewTipo.equals("F"))
		{	return FECHA;}
		return null;
	}

	/**
	 * Returns false when UtilObj.isAnyNull reports either code; otherwise the two code strings are
	 * compared.
	 */
	public boolean equals(TrTipoParametro t){
		if (t == null) {
			return false;
		}
		if (UtilObj.isAnyNull(t.getTipoParametro(), this.getTipoParametro())) {
			return false;
		}

		return this.getTipoParametro().equals(t.getTipoParametro());
	}
}
