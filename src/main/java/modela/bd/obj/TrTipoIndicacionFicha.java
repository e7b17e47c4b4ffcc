/*
 * Models one indication type for a form record, with an abbreviation, a description and a
 * BigDecimal id taken from GeneradorID when the object is built. The abbreviation is the display
 * text (toString, getNombre) and the sort key for compareTo. getID and getClave expose the id as a
 * double and as text. toXML writes the id, the abbreviation and an optional description as one
 * self-closing TIPO_INDICACION element.
 */
package modela.bd.obj;

import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;

import java.math.BigDecimal;

import modela.graf.CodificadorAtributosXML;
import modela.graf.CreadorXMLDefProc;
import modela.graf.Referencia;

public class TrTipoIndicacionFicha extends Referencia
	implements Cloneable, IAsignable, Comparable
{
	private String descripcion = null;
	private String abreviatura = null;
	/**
	 * Each new instance calls GeneradorID.getID() once. setTIINID can replace the value, including
	 * with null, which toXML then treats as missing.
	 */
	private BigDecimal X_TIIN = BigDecimal.valueOf(GeneradorID.getID());

	public String getDescripcion()
	{
		return descripcion;
	}

	public void setDescripcion(String nuevaDescripcion)
	{
		descripcion = nuevaDescripcion;
	}

	public String getAbreviatura()
	{
		return abreviatura;
	}

	public void setAbreviatura(String nuevaAbreviatura)
	{
		abreviatura = nuevaAbreviatura;
	}

	public BigDecimal getTIINID()
	{
		return X_TIIN;
	}
	public void setTIINID(BigDecimal _X_TIIN)
	{
		X_TIIN = _X_TIIN;
	}

	public double getID()
	{
		// An id of 12345 yields 12345.0; a null id throws NullPointerException here and in
		// getClave.
		return getTIINID().doubleValue();
	}

	public String getClave()
	{
		return getTIINID().toString();
	}

	public String toString()
	{
		return abreviatura;
	}

	public Object clone()
	{
		Object obj = null;
		try
		{
			obj = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			ex.printStackTrace();
		}
		return obj;
	}

	/**
	 * Compares abbreviation, description and id, and two nulls count as equal. Ids are matched by
	 * compareTo, so 5 and 5.00 are equal. Because the parameter is typed TrTipoIndicacionFicha,
	 * this method is chosen only when the argument has that static type.
	 */
	public boolean equals(TrTipoIndicacionFicha tipind)
	{
		if(null == tipind)
		{
			return false;
		}
		if (getAbreviatura() == null)
		{
			if (tipind.getAbreviatura() != null)
			{
				return false;
			}
		}
		else if (!getAbreviatura().equals(tipind.getAbreviatura()))
		{
			return false;
		}
		if (getDescripcion() == null)
		{
			if (tipind.getDescripcion() != null)
			{
				return false;
			}
		}
		else if (!getDescripcion().equals(tipind.getDescripcion()))
		{
			return false;
		}
		if (getDescripcion() == null)
		{
			if (tipind.getDescripcion() != null)
			{
				return false;
			}
		}
		else if (!getDescripcion().equals(tipind.getDescripcion()))
		{
			return false;
		}
		if (getTIINID() == null)
		{
			if (tipind.getTIINID() != null)
			{
				return false;
			}
		}
		else if (getTIINID().compareTo(tipind.getTIINID()) != 0)
		{
			return false;
		}
		return true;
	}


	public String getNombre()
	{
		return abreviatura;
	}

	public String toXML() {
		String strXML=null;

		if(X_TIIN == null || abreviatura == null) {
			return null;}

		// longValue drops any fraction of the id, so 42.9 is written as 42. Each value sits
		// between COMILLAS_DOBLES, and the abbreviation passes through
		// CodificadorAtributosXML.codificar.
		strXML = new StringBuffer().append("<TIPO_INDICACION id=")
									.append(CreadorXMLDefProc.COMILLAS_DOBLES)
									.append(String.valueOf(X_TIIN.longValue()))
									.append(CreadorXMLDefProc.COMILLAS_DOBLES)
									.append(" abreviatura=")
									.append(CreadorXMLDefProc.COMILLAS_DOBLES)
									.append(CodificadorAtributosXML.codificar(abreviatura))
									.append(CreadorXMLDefProc.COMILLAS_DOBLES)
									.toString();

		// A null or empty description adds no attribute, and the element is then closed after the
		// abbreviation.
		if((null != descripcion) && (!descripcion.equals(""))) {
			strXML =new StringBuffer().append(strXML)
									.append(" descripcion=")
									.append(CreadorXMLDefProc.COMILLAS_DOBLES)
									.append(CodificadorAtributosXML.codificar(descripcion))
									.append(CreadorXMLDefProc.COMILLAS_DOBLES)
									.toString();
		}

		strXML=new StringBuffer().append(strXML).append("/>").toString();

		return strXML;
	}

	public int compareTo(Object o){
		TrTipoIndicacionFicha tipoFicha = (TrTipoIndicacionFicha)o;

		// Both abbreviations must be non-null, and a non-TrTipoIndicacionFicha argument fails at
		// the cast with ClassCastException.
		int cmp=getAbreviatura().compareTo(tipoFicha.getAbreviatura());
		return cmp;
	}
}
