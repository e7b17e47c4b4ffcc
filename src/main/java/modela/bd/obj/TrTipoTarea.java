/*
 * Represents a task type by a code string and an optional description, with four shared instances
 * for the known codes. obtenerTipoTarea maps an exact code string to one of those instances, and
 * equals matches on code or on description. getClave and getID return fixed values, so instances
 * are not told apart by key or id.
 */
package modela.bd.obj;

import lordeno.ui.IAsignable;

import modela.graf.Referencia;

public class TrTipoTarea extends Referencia implements IAsignable, Cloneable
{
	private String m_strTipoActual;
	private String m_strDescripTipoActual;
	
	/**
	 * Shared instances built with the String constructor, so their descriptions stay null until
	 * set, and any setter call on one is seen by every holder of that constant.
	 */
	public static final TrTipoTarea MANIPULAR_DATOS = new  TrTipoTarea("MANIPULAR_DATOS");
	public static final TrTipoTarea GENERAR_DOCUMENTO = new TrTipoTarea("GENERAR_DOCUMENTO");
	public static final TrTipoTarea INCORPORAR_DOCUMENTO = new TrTipoTarea("INCORPORAR_DOCUMENTO");
	public static final TrTipoTarea OTROS = new TrTipoTarea("OTROS");

	public TrTipoTarea()
	{
		super();
		m_strTipoActual=null;
		m_strDescripTipoActual=null;
	}

	
	public TrTipoTarea(String str)
	{
		super();
		m_strTipoActual=str;
	}	

	public void setTipo(String tipo)
	{
		m_strTipoActual=tipo;
	}
	
	public String getTipo()
	{
		return m_strTipoActual;
	}

	public String toString()
	{
		return getTipo();
	}

	public void setDescripTipoActual(String descripTipoActual)
	{
	
		m_strDescripTipoActual=descripTipoActual;
		
		
	}
	
	public String getDescripTipoActual()
	{
		return m_strDescripTipoActual;
	}
	
	public String getNombre()
	{
		return m_strTipoActual;
	}


	public String getDescripcion()
	{
		return getDescripTipoActual();
	}

	/**
	 * Fixed key and id: every instance reports an empty key and 0.
	 */
	public String getClave()
	{
		return "";
	}
	
	public double getID()
	{
		return 0;
	}


	public Object clone()
	{
		Object obj = null;
		try
		{
			obj = super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
			ex.printStackTrace();
		}
		return obj;

	}


	/**
	 * Matches on equal non-null type codes or, failing that, on equal non-null descriptions.
	 */
	public boolean equals(TrTipoTarea tt)
	{
		if (tt!= null && tt.getTipo()!=null && tt.getTipo().equals(this.getTipo()))
			return true;
		
		if (tt != null && tt.getDescripTipoActual()!=null && this.getDescripTipoActual()!=null && 
				tt.getDescripTipoActual().equals(this.getDescripTipoActual()))
			return true;
		return false;
	}

	/**
	 * Exact, case-sensitive match against the four codes; any other string, such as
	 * manipular_datos, returns null rather than a new instance.
	 */
	static public TrTipoTarea obtenerTipoTarea(String strTipo)
	{
		if (strTipo.equals("MANIPULAR_DATOS")) {
			return MANIPULAR_DATOS;
		}
		else if (strTipo.equals("GENERAR_DOCUMENTO")) {
			return GENERAR_DOCUMENTO;
		}
		else if (strTipo.equals("INCORPORAR_DOCUMENTO")) {
			return INCORPORAR_DOCUMENTO;
		}
		else if (strTipo.equals("OTROS")) {
			return OTROS;
		}
		else
			return null;		
		
	}

	
}
