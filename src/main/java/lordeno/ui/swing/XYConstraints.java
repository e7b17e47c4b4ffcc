package lordeno.ui.swing;

import java.io.Serializable;

/**
 * Restricción de {@link XYLayout}: rectángulo (x, y, ancho, alto) en píxeles, relativo al
 * interior del contenedor (descontados sus bordes). Un ancho o alto menor o igual que 0 toma el
 * tamaño preferido del componente.
 */
public class XYConstraints implements Serializable
{
	private static final long serialVersionUID = 3914536421720839131L;

	/**
	 * These fields are package-level so XYLayout reads them directly. No value is checked:
	 * negative x or y are kept as given.
	 */
	int x;
	int y;
	int width;
	int height;

	public XYConstraints(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
