/*
 * Holds an AMBITO_LEY record made of an id from GeneradorID, an abbreviation and a description. It
 * can be written as an XML element. The IAsignable accessors getNombre, getDescripcion, getClave
 * and getID map onto these fields.
 */
package modela.bd.obj;

import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;

import java.math.BigDecimal;

import modela.graf.CodificadorAtributosXML;
import modela.graf.CreadorXMLDefProc;

public class TrAmbitoLey implements IAsignable
{
	BigDecimal X_ID = null;
	private String ABREVIATURA = null;
	private String DESCRIPCION = null;

public TrAmbitoLey()
{
	ABREVIATURA = null;
	X_ID = BigDecimal.valueOf(GeneradorID.getID());
}
public BigDecimal getX_ID()
{
	return X_ID;
}
public void setX_ID(BigDecimal nuevaID)
{
	X_ID = nuevaID;
}
public void setABREVIATURA(String strABREVIATURA)
{
	ABREVIATURA = strABREVIATURA;
}
public String getABREVIATURA()
{
	return ABREVIATURA;
}
public void setDESCRIPCION(String strDESCRIPCION)
{
	DESCRIPCION = strDESCRIPCION;
}
public String getDESCRIPCION()
{
	return DESCRIPCION;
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
 * Compares only the abbreviation; two null abbreviations count as equal, and the id and
 * description are ignored. This overloads Object.equals, so collections do not use it.
 */
public boolean equals(TrAmbitoLey trAmbitoLey)
{
	if (trAmbitoLey == null) return false;
		if (this.getABREVIATURA() == null)
		{
			if (trAmbitoLey.getABREVIATURA() == null)
			{
			}
			else
			{
				return false;
			}
		}
		else
		{
			if (!this.getABREVIATURA().equals(trAmbitoLey.getABREVIATURA())) return false;
		}
	return true;
}
/**
 * The abbreviation serves as the display name.
 */
public String getNombre() {
	return getABREVIATURA();
}
public String getDescripcion() {
	return getDESCRIPCION();
}
public String getClave() {
	return getX_ID().toString();
}
public double getID() {
	return getX_ID().doubleValue();
}
/**
 * Returns null without an id or an abbreviation. The description is added only when non-empty, and
 * both texts go through CodificadorAtributosXML.codificar. The id is written via longValue, which
 * drops any fraction.
 */
public String toXML()
{
	String strXML = null;

	if(X_ID==null)return null;
	if(ABREVIATURA==null)return null;

	strXML = "<AMBITO_LEY"+
		" id="+ CreadorXMLDefProc.COMILLAS_DOBLES +
		X_ID.longValue()+ CreadorXMLDefProc.COMILLAS_DOBLES +
		" abreviatura="+ CreadorXMLDefProc.COMILLAS_DOBLES +
		CodificadorAtributosXML.codificar(ABREVIATURA) +
		CreadorXMLDefProc.COMILLAS_DOBLES;
	if(DESCRIPCION != null && DESCRIPCION.equals("") == false)
	{
		strXML +=" descripcion="+CreadorXMLDefProc.COMILLAS_DOBLES+
				CodificadorAtributosXML.codificar(DESCRIPCION)+
		CreadorXMLDefProc.COMILLAS_DOBLES;
	}
	strXML +="/>";

	return strXML;
}
}
