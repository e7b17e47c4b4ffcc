/*
 * Describes an item by a numeric ID, a key, a description and a name.
 */
package lordeno.ui;

public interface IAsignable
{
	public abstract double getID();

	public abstract String getClave();

	public abstract String getDescripcion();

	public abstract String getNombre();

	public String toString();

}
