package modela.bd.obj;

import lordeno.util.GeneradorID;

import java.math.BigDecimal;

import modela.graf.Referencia;

public class TrNodoGr extends Referencia implements java.lang.Cloneable, Comparable{

	/**
	* Coordenada x del centro del nodo.
	*/      
	private long N_X= 0;

	/**
	* Coordenada y del centro del nodo.
	*/      
	private long N_Y = 0;

	/**
	* Orden.
	*/
	private int N_ORDEN = 0;

	/**
	* Identificador del registro gráfico del nodo.
	*/      
	private BigDecimal X_NOTG =BigDecimal.valueOf(GeneradorID.getID());

	public long getX(){
		return N_X;
	}

	public void setX(long _N_X){
		N_X=_N_X;
	}
	
	public long getY(){
		return N_Y;
	}

	public void setY(long _N_Y){
		N_Y=_N_Y;
	}

	public int getOrden(){
		return N_ORDEN;
	}

	public void setOrden(int _N_ORDEN){
		N_ORDEN=_N_ORDEN;
	}


	public BigDecimal getNOTGID(){
		return X_NOTG;
	}

	public void setNOTGID(BigDecimal _X_NOTG){
		X_NOTG=_X_NOTG;
	}

	public Object clone(){
		Object obj=null;
		// hace una copia del objeto actual en memoria
		try
		{
			obj=super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
			ex.printStackTrace();
		}
		return obj;
	}



	public int compareTo(Object o)
	{
		TrNodoGr nodo = (TrNodoGr) o;
		// Ascending by orden, with equal orden returning 0. Integer.compareTo avoids the overflow
		// a subtraction would hit, e.g. MIN_VALUE minus 1. A non-TrNodoGr argument throws
		// ClassCastException.
		int cmp =  new Integer(getOrden()).compareTo(new Integer(nodo.getOrden()));
		return cmp;
	}

}
