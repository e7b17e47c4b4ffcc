package modela.ui.swing.renderers;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import modela.bd.obj.TrMetafase;
import modela.bd.obj.TrMetafaseGr;

/**
 * <p>Renderer para el JList de metafases. Cada metafase se muestra con su nombre
 * precedido de una muestra de sus colores gráficos: el relleno es el color de fondo
 * y el borde el color del texto.</p>
 */
public class ColorMetafaseListRenderer extends JLabel
									   implements ListCellRenderer
{
	private static final long serialVersionUID = -2826309114562542511L;

	/**
	 * Side of the colour sample, in pixels.
	 */
	private static final int LADO_MUESTRA = 12;

	private Color colorDeFondo;
	private Color colorDeLetra;

	/**
	 * Muestra de color de la celda; se reutiliza en todas las filas.
	 */
	private final MuestraColor muestra = new MuestraColor();

	public ColorMetafaseListRenderer()
	{
		// A JLabel is not opaque by default. Without this the selection background would not be
		// painted.
		setOpaque(true);
		setIconTextGap(6);
	}

	public Component getListCellRendererComponent(JList list, Object value,
												  int index, boolean isSelected,
												  boolean cellHasFocus)
	{
		// Se limpia la muestra para que no pase a esta fila el color de la anterior.
		muestra.fondo = null;
		muestra.borde = null;

		if (value instanceof TrMetafase)
		{
			TrMetafaseGr propiedades = ((TrMetafase)value).getPropiedadesGraficas();
			if (propiedades != null)
			{
				muestra.fondo = propiedades.getColorFondo();
				muestra.borde = propiedades.getColorTexto();
			}
		}

		// A null value shows as empty text.
		setText(value == null ? "" : String.valueOf(value));
		// With no colours there is no icon, so the text sits at the left edge without the icon
		// gap.
		setIcon(muestra.fondo == null && muestra.borde == null ? null : muestra);

		if (isSelected)
		{
			colorDeFondo = list.getSelectionBackground();
			colorDeLetra = list.getSelectionForeground();
		}
		else
		{
			colorDeFondo = list.getBackground();
			colorDeLetra = list.getForeground();
		}

		setBackground(colorDeFondo);
		setForeground(colorDeLetra);
		setFont(list.getFont());

		return this;
	}

	/**
	 * Cuadrado relleno con el color de fondo de la metafase y bordeado con el de su texto.
	 */
	private static class MuestraColor implements Icon
	{
		Color fondo;
		Color borde;

		public int getIconWidth()
		{
			return LADO_MUESTRA;
		}

		public int getIconHeight()
		{
			return LADO_MUESTRA;
		}

		public void paintIcon(Component c, Graphics g, int x, int y)
		{
			Color anterior = g.getColor();
			if (fondo != null)
			{
				g.setColor(fondo);
				g.fillRect(x, y, LADO_MUESTRA, LADO_MUESTRA);
			}
			// The outline is black when the metaphase has no text colour.
			g.setColor(borde != null ? borde : Color.BLACK);
			// drawRect covers width + 1 pixels. With 11 the outline spans x to x + 11, exactly the
			// 12 pixels that are filled.
			g.drawRect(x, y, LADO_MUESTRA - 1, LADO_MUESTRA - 1);
			// Restores the colour so the label's own text painting is unaffected.
			g.setColor(anterior);
		}
	}
}
