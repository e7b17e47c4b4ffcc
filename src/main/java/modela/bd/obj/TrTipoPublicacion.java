/*
 * Holds a publication type's id, abbreviation and description. They are exposed both through the
 * uppercase accessors and through getNombre, getDescripcion, getClave and getID. A fresh id comes
 * from GeneradorID at construction. toXML emits one self-closing TIPO_PUBLICACION element, and
 * equals compares abbreviations only.
 */
package modela.bd.obj;

import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;

import java.math.BigDecimal;

import modela.graf.CodificadorAtributosXML;
import modela.graf.CreadorXMLDefProc;

public class TrTipoPublicacion implements IAsignable, Cloneable
{
	BigDecimal X_ID;

	String ABREVIATURA;

	String DESCRIPCION;

	public TrTipoPublicacion()
	{
		X_ID=BigDecimal.valueOf(GeneradorID.getID());
		ABREVIATURA=null;
		DESCRIPCION=null;
	}

	public BigDecimal getX_ID()
	{
		return X_ID;
	}

	public void setX_ID(BigDecimal nuevaID)
	{
		X_ID=nuevaID;
	}

	public void setABREVIATURA(String ABREVIATURA)
	{
		this.ABREVIATURA=ABREVIATURA;
	}

	public String getABREVIATURA()
	{
		return ABREVIATURA;
	}

	public void setDESCRIPCION(String DESCRIPCION)
	{
		this.DESCRIPCION=DESCRIPCION;
	}

	public String getDESCRIPCION()
	{
		return DESCRIPCION;
	}

    
    /**
     * Returns a shallow copy. If cloning is not supported, the exception is
     * printed and null is returned.
     */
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
     * Matches on abbreviation alone: two null abbreviations are equal and one null is not. Id and
     * description are ignored, so two types with different ids but the abbreviation ABC are equal.
     */
    public boolean equals(TrTipoPublicacion trTipoPublicacion){
        
        if(trTipoPublicacion==null)
            return false;
      
        if (getABREVIATURA() == null) { 
            if (trTipoPublicacion.getABREVIATURA() != null)
                return false;
      	      
        }else if (!getABREVIATURA().equals(trTipoPublicacion.getABREVIATURA())){ 
    	      return false;
        }      
        
        return true;
    }
    
    
	public String getNombre() {
		return getABREVIATURA();
	}
	
	public String getDescripcion() {
		return getDESCRIPCION();
	}
	
	/**
	 * The key is the id's BigDecimal text and the ID is its double value; both expect X_ID to be
	 * set.
	 */
	public String getClave()
	{
		return this.getX_ID().toString();
	}

	public double getID()
	{
		return this.getX_ID().doubleValue();
	}
	
	/**
	 * Returns null unless id and abbreviation are set. The description is added only when
	 * non-empty, and the id is written from longValue, dropping any fraction.
	 */
	public String toXML()
	{
		String strXML=null;
        if(X_ID!=null && ABREVIATURA!=null){
            strXML="<TIPO_PUBLICACION id="+CreadorXMLDefProc.COMILLAS_DOBLES+
                    String.valueOf(X_ID.longValue())+CreadorXMLDefProc.COMILLAS_DOBLES+
                    " abreviatura="+CreadorXMLDefProc.COMILLAS_DOBLES+
                    CodificadorAtributosXML.codificar(ABREVIATURA)+CreadorXMLDefProc.COMILLAS_DOBLES;
            if(DESCRIPCION!=null && !DESCRIPCION.equals("")){
                strXML+=" descripcion="+CreadorXMLDefProc.COMILLAS_DOBLES+
                CodificadorAtributosXML.codificar(DESCRIPCION)+CreadorXMLDefProc.COMILLAS_DOBLES;
            } 
            strXML+="/>";
        }else{
            strXML=null;
        }           
        return strXML;
	}
}
