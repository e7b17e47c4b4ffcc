package lordeno.ui.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Disposición absoluta: cada componente se coloca en el rectángulo de su {@link XYConstraints}.
 * Una misma instancia puede compartirse entre varios contenedores, ya que las restricciones se
 * guardan por componente. El tamaño del contenedor es el fijado con setWidth/setHeight o, si no
 * se fija, el que abarca a todos sus componentes (más los bordes).
 */
public class XYLayout implements LayoutManager2, Serializable
{
	private static final long serialVersionUID = -2472355727480127405L;

	/** Restricción de los componentes añadidos sin ella: esquina superior, tamaño preferido. */
	private static final XYConstraints SIN_RESTRICCION = new XYConstraints(0, 0, 0, 0);

	/** Ancho y alto del contenedor; 0 cuando se calcula a partir de los componentes. */
	private int nAncho = 0;
	private int nAlto = 0;

	private final Map restricciones = new HashMap();

	public void setWidth(int nAncho)
	{
		this.nAncho = nAncho;
	}

	public void setHeight(int nAlto)
	{
		this.nAlto = nAlto;
	}

	public void addLayoutComponent(Component comp, Object constraints)
	{
		if (constraints instanceof XYConstraints)
		{
			XYConstraints c = (XYConstraints) constraints;
			// Se guarda una copia, por si el llamante reutiliza el mismo objeto para otro componente.
			restricciones.put(comp, new XYConstraints(c.x, c.y, c.width, c.height));
		}
		else
		{
			// Any other constraint, including null, drops the earlier rectangle. The component
			// then sits at 0,0 with its preferred size.
			restricciones.remove(comp);
		}
	}

	/**
	 * Components added with a string constraint get no entry and fall back to SIN_RESTRICCION.
	 */
	public void addLayoutComponent(String name, Component comp)
	{
	}

	public void removeLayoutComponent(Component comp)
	{
		restricciones.remove(comp);
	}

	/** Rectángulo del componente, con el tamaño preferido donde el ancho o el alto no es positivo. */
	private int[] obtenerRectangulo(Component comp)
	{
		XYConstraints c = (XYConstraints) restricciones.get(comp);
		if (c == null)
			c = SIN_RESTRICCION;

		int nAnchoComp = c.width;
		int nAltoComp = c.height;
		// The preferred size is only queried when one of the two sides needs it.
		if (nAnchoComp <= 0 || nAltoComp <= 0)
		{
			Dimension d = comp.getPreferredSize();
			if (nAnchoComp <= 0)
				nAnchoComp = d.width;
			if (nAltoComp <= 0)
				nAltoComp = d.height;
		}
		return new int[] {c.x, c.y, nAnchoComp, nAltoComp};
	}

	public void layoutContainer(Container parent)
	{
		synchronized (parent.getTreeLock())
		{
			Insets insets = parent.getInsets();
			Component[] componentes = parent.getComponents();
			for (int i = 0; i < componentes.length; i++)
			{
				int[] r = obtenerRectangulo(componentes[i]);
				// The rectangle is offset by the insets. With insets.left 10 and x 20, the
				// component lands at 30.
				componentes[i].setBounds(insets.left + r[0], insets.top + r[1], r[2], r[3]);
			}
		}
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		synchronized (parent.getTreeLock())
		{
			// Se cuentan también los componentes ocultos, para que el tamaño del formulario no
			// cambie al mostrar u ocultar partes de él.
			int nMaxX = 0;
			int nMaxY = 0;
			Component[] componentes = parent.getComponents();
			for (int i = 0; i < componentes.length; i++)
			{
				int[] r = obtenerRectangulo(componentes[i]);
				// A component at x 220 with width 300 pushes nMaxX to 520.
				nMaxX = Math.max(nMaxX, r[0] + r[2]);
				nMaxY = Math.max(nMaxY, r[1] + r[3]);
			}
			Insets insets = parent.getInsets();
			// A fixed width or height is used as it is, with no insets added. Only computed sizes
			// include the insets.
			return new Dimension(
					nAncho > 0 ? nAncho : nMaxX + insets.left + insets.right,
					nAlto > 0 ? nAlto : nMaxY + insets.top + insets.bottom);
		}
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		// The minimum equals the preferred size, so a parent layout cannot shrink the form below
		// its rectangles.
		return preferredLayoutSize(parent);
	}

	public Dimension maximumLayoutSize(Container target)
	{
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public float getLayoutAlignmentX(Container target)
	{
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container target)
	{
		return 0.5f;
	}

	/**
	 * Nothing is cached, so there is nothing to invalidate. Every size is recomputed on each call.
	 */
	public void invalidateLayout(Container target)
	{
	}
}
