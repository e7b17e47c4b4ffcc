/*
 * Wraps an ArrayList of arbitrary objects. It adds size, lookup, add and remove calls that
 * tolerate a null list, lookup by numeric ID over elements that implement IAsignable, and sorting.
 * Every method works on the shared listaDatos field, which setListaDatos can replace or set to
 * null; most accessors then return 0, null or false, and add recreates an empty list.
 */
package lordeno.bd;

import lordeno.ui.IAsignable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ConjuntoDatos
{
	public  ArrayList listaDatos = null;

	public static int ORDENACION_POR_DEFECTO = 0;

	public int nTipoOrdenacion = ConjuntoDatos.ORDENACION_POR_DEFECTO;



	public ConjuntoDatos()
	{
		listaDatos = new ArrayList();

	}

	/**
	 * Returns the live list, so changes made through it are seen by this set.
	 */
	public ArrayList getListaDatos()
	{
		return listaDatos;
	}

	public void setListaDatos(ArrayList  nuevaListaDatos)
	{
		listaDatos = nuevaListaDatos;
	}

	public int obtenerNumRegistros()
	{
		if (listaDatos == null)
			return 0;

		return listaDatos.size();
	}

	public Object[] obtenerDatos()
	{
		if ( listaDatos == null )
			return null;

		Object[] arrObj = new Object[listaDatos.size()];
		arrObj = (Object[]) listaDatos.toArray(arrObj);
		return  arrObj;
	}

	/**
	 * On a non-empty list, an index outside 0..size-1 throws IndexOutOfBoundsException from
	 * ArrayList.get.
	 */
	public Object obtenerDato(int nIndice)
	{
		if (listaDatos == null)
			return null;

		if (listaDatos.isEmpty())
			return null;

		return listaDatos.get(nIndice);
	}

	public Object obtenerDato(BigDecimal objID)
	{
		Object objTemp = null;
		if (listaDatos == null)
			return null;

		if (listaDatos.isEmpty())
			return null;

		for (int i=0; i<listaDatos.size(); i++) {
			objTemp = listaDatos.get(i);
			if (objTemp instanceof IAsignable) {
				// Both sides are truncated to long, so an element with ID 3.7 matches objID 3; the
				// first match in list order wins.
				if ((long) ((IAsignable)objTemp).getID() == objID.longValue())
					return objTemp;
			}
		}

		return null;
	}

	public boolean add(Object newObj)
	{
		if ( listaDatos == null )
			listaDatos = new ArrayList();

		return listaDatos.add(newObj);
	}

	public boolean remove(Object delObj)
	{
		if (listaDatos == null)
			return false;

		return listaDatos.remove(delObj);
	}

	public void removeAllElements()
	{
		if (listaDatos == null)
			return;

		listaDatos.clear();
	}

	public String toXML()
	{
		return "";
	}

	/**
	 * Counts every equal pair across both lists and succeeds when that count equals this size, so
	 * [a, b] and [b, a] give 2 and are equal regardless of order.
	 */
	public boolean equals(ConjuntoDatos conj) {

	  if (conj == null)
		  return false;

	  if (conj.listaDatos.size() != this.listaDatos.size())
		  return false;

	  int n = 0;
	  for (int k = 0; k < this.listaDatos.size(); k++)
		  for (int j = 0; j < conj.getListaDatos().size(); j++)
			  if (this.listaDatos.get(k).equals(conj.getListaDatos().get(j)))
				  n++;

	  if (n != this.listaDatos.size())
		  return false;

	  return true;

	}

	/**
	 * Each element is cast to IAsignable without a check, so the list must be non-null and hold
	 * only IAsignable objects.
	 */
	public boolean contains(IAsignable objAsig)
	{
		IAsignable objThis = null;

		if (objAsig == null)
			return false;

		for (int k = 0; k < listaDatos.size(); k++)
		{
			objThis = (IAsignable)getListaDatos().get(k);
			if (objAsig.equals(objThis))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Elements must be mutually Comparable or Collections.sort throws ClassCastException.
	 */
	public void ordenar()
	{
		Collections.sort(listaDatos);
	}

	public void ordenar(Comparator cmpInverso)
	{
		Collections.sort(listaDatos, cmpInverso);
	}

	public void establecerOrdenacion(int ntipoOrdenacion)
	{
		this.nTipoOrdenacion = ntipoOrdenacion;
	}
}
