/*
 * Models one organism type: an abbreviation, a description and a BigDecimal id taken from
 * GeneradorID at construction. getNombre and toString both return the abbreviation, which is also
 * the sort key for compareTo. getID and getClave expose the id, and equals compares the two texts
 * but not the id. toXML writes a self-closing TIPO_ORGANISMO element, or returns null when the id
 * or the abbreviation is missing.
 */
package modela.bd.obj;

import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;

import java.math.BigDecimal;

import modela.graf.CodificadorAtributosXML;
import modela.graf.CreadorXMLDefProc;
import modela.graf.Referencia;

public class TrTipoOrganismo extends Referencia
	implements Cloneable, IAsignable, Comparable
{
	private String abreviatura;
	private String descripcion;
	/**
	 * The value is set once per new instance. setTIORID can overwrite it, and a null id makes
	 * getID and getClave throw NullPointerException and makes toXML return null.
	 */
	private BigDecimal X_TIOR = BigDecimal.valueOf(GeneradorID.getID());

	public TrTipoOrganismo()
	{
		super();
		abreviatura = null;
		descripcion = null;
	}
	public void setAbreviatura(String abreviatura)
	{
		this.abreviatura = abreviatura;
	}
	public String getAbreviatura()
	{
		return abreviatura;
	}
	public String getNombre()
	{
		return abreviatura;
	}
	public void setDescripcion(String descripcion)
	{
		this.descripcion = descripcion;
	}
	public String getDescripcion()
	{
		return descripcion;
	}
	public String toString()
	{
		// May return null, because the abbreviation starts null until setAbreviatura is called.
		return getNombre();
	}

	public BigDecimal getTIORID()
	{
		return X_TIOR;
	}
	public void setTIORID(BigDecimal _X_TIOR)
	{
		X_TIOR = _X_TIOR;
	}
	public double getID()
	{
		return getTIORID().doubleValue();
	}
	public String getClave()
	{
		return getTIORID().toString();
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
	 * Orders by abbreviation through getNombre, so "A" sorts before "B". A null abbreviation on
	 * either side throws NullPointerException, and a non-TrTipoOrganismo argument throws
	 * ClassCastException.
	 */
	public int compareTo(Object o){
		TrTipoOrganismo torgN = (TrTipoOrganismo)o;
		int cmp;
		cmp = getNombre().compareTo(torgN.getNombre());

		return cmp;
	}

	/**
	 * Checks the description first and then the abbreviation, and two nulls count as equal. The id
	 * is never compared, so two instances with different ids but the same texts are equal.
	 */
	public boolean equals(TrTipoOrganismo trtipoOrganismo)
	{
		if(null == trtipoOrganismo)
		{
			return false;
		}
		if (getDescripcion() == null) {
            if (trtipoOrganismo.getDescripcion() != null) {
                return false;
            }
        } else if (!getDescripcion().equals(trtipoOrganismo.getDescripcion())) {
            return false;
        }
        if (getAbreviatura() == null) 
        {
			if (trtipoOrganismo.getAbreviatura() != null) 
			{
	            return false;
			}
		}
		else if (trtipoOrganismo.getAbreviatura() == null
				|| getAbreviatura().compareTo(trtipoOrganismo.getAbreviatura()) != 0) 
		{
			return false;
		}
		return true;
	}

	public String toXML() {
		String strXML=null;

		if(X_TIOR == null || abreviatura == null) {
			return null;}

		// longValue truncates the id, so 7.5 is written as 7. The abbreviation is escaped by
		// CodificadorAtributosXML.codificar, and the description is added only when non-empty.
		strXML = new StringBuffer().append("<TIPO_ORGANISMO id=")
									.append(CreadorXMLDefProc.COMILLAS_DOBLES)
									.append(String.valueOf(X_TIOR.longValue()))
									.append(CreadorXMLDefProc.COMILLAS_DOBLES)
									.append(" abreviatura=")
									.append(CreadorXMLDefProc.COMILLAS_DOBLES)
									.append(CodificadorAtributosXML.codificar(abreviatura))
									.append(CreadorXMLDefProc.COMILLAS_DOBLES)
									.toString();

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
}
