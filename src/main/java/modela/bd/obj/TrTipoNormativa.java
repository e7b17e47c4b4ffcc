/*
 * Models one regulation type: a BigDecimal id taken from GeneradorID at construction, an
 * abbreviation and a description. getNombre and getDescripcion return the two texts, and getClave
 * and getID give the id as text and as a double. toXML writes a self-closing TIPO_NORMATIVA
 * element carrying the id, the encoded abbreviation and, when non-empty, the encoded description.
 */
package modela.bd.obj;

import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;

import java.math.BigDecimal;

import modela.graf.CodificadorAtributosXML;
import modela.graf.CreadorXMLDefProc;

public class TrTipoNormativa implements IAsignable, Cloneable
{
	/**
	 * These three fields are package-private, so code in modela.bd.obj can change them without
	 * going through the setters.
	 */
	BigDecimal X_ID = BigDecimal.valueOf(GeneradorID.getID());
	String ABREVIATURA = null;
	String DESCRIPCION = null;

	public BigDecimal getX_ID()
	{
		return X_ID;
	}

	public void setX_ID(BigDecimal nuevaID)
	{
		X_ID = nuevaID;
	}
	public void setABREVIATURA(String ABREVIATURA)
	{
		this.ABREVIATURA = ABREVIATURA;
	}
	public String getABREVIATURA()
	{
		return ABREVIATURA;
	}
	public void setDESCRIPCION(String DESCRIPCION)
	{
		this.DESCRIPCION = DESCRIPCION;
	}
	public String getDESCRIPCION()
	{
		return DESCRIPCION;
	}

	/**
	 * Returns a shallow copy; the fields are immutable, so sharing them is safe.
	 */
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
	 * Matches on the abbreviation alone, and two nulls count as equal. The id and description are
	 * ignored, so two instances with different ids but the same abbreviation compare equal.
	 */
	public boolean equals(TrTipoNormativa trTipoNormativa)
	{
		if(null == trTipoNormativa)
		{
			return false;
		}
		if (getABREVIATURA() == null)
		{
			if (trTipoNormativa.getABREVIATURA() != null)
			{
				return false;
			}
		}
		else if (!getABREVIATURA().equals(trTipoNormativa.getABREVIATURA()))
		{
			return false;
		}
		return true;
	}

	public String getNombre()
	{
		return (getABREVIATURA());
	}

	public String getDescripcion()
	{
		return (getDESCRIPCION());
	}


	public String getClave()
	{
		return (getX_ID().toString());
	}

	public double getID()
	{
		return getX_ID().doubleValue();
	}



	public String toXML() {
		String strXML=null;

		// Without an id or an abbreviation, no element is built and null is returned. The id is
		// written through longValue, so any fraction is dropped.
		if(X_ID == null || ABREVIATURA == null) {
			return null;}

		strXML = new StringBuffer().append("<TIPO_NORMATIVA id=")
									.append(CreadorXMLDefProc.COMILLAS_DOBLES)
									.append(String.valueOf(X_ID.longValue()))
									.append(CreadorXMLDefProc.COMILLAS_DOBLES)
									.append(" abreviatura=")
									.append(CreadorXMLDefProc.COMILLAS_DOBLES)
									.append(CodificadorAtributosXML.codificar(ABREVIATURA))
									.append(CreadorXMLDefProc.COMILLAS_DOBLES)
									.toString();

		// A null or empty description leaves the descripcion attribute out entirely.
		if((null != DESCRIPCION) && (!DESCRIPCION.equals(""))) {
			strXML =new StringBuffer().append(strXML)
									.append(" descripcion=")
									.append(CreadorXMLDefProc.COMILLAS_DOBLES)
									.append(CodificadorAtributosXML.codificar(DESCRIPCION))
									.append(CreadorXMLDefProc.COMILLAS_DOBLES)
									.toString();
		}

		strXML=new StringBuffer().append(strXML).append("/>").toString();

		return strXML;
	}
}
