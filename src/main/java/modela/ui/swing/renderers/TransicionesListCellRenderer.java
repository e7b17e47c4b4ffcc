/*
 * Draws each transition in a JList by reusing one opaque label for every cell. The constructor
 * loads the type icons once, and each render call picks an icon from the transition's type code.
 * It then sets the text from toString() and takes the colours from the list's selection state,
 * replacing only the text colour when the transition is invalid.
 */
package modela.ui.swing.renderers;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import modela.bd.obj.TrTransicion;
import modela.ui.ModelaUI;

/**
 * <p>Renderer para el JList de transiciones. El objetivo de la clase
 * es utilizar iconos específicos para cada tipo de transición y mostrar
 * con el color de elemento inválido si una transición no es válida.</p>
 * <p>Extiende de JLabel (para mostrar el icono más el texto)
 * e implementa ListCellRenderer para poder asignárselo al JList</p>
 */
public class TransicionesListCellRenderer extends JLabel
										  implements ListCellRenderer
{
	private static final long serialVersionUID = 8051640100906743555L;

	ImageIcon NORMAL;
	ImageIcon INICIO_PROCEDIMIENTO;
	ImageIcon FIN_PROCEDIMIENTO;
	ImageIcon EVENTO_ES;
	ImageIcon EVENTO_EN;
	ImageIcon DIVISION;
	ImageIcon UNION;
	/**
	 * Scratch colours, recomputed on every render call and never read between calls.
	 */
	private Color colorDeFondo;
	private Color colorDeLetra;

	public TransicionesListCellRenderer()
	{
		// Without opacity the label would not paint the background set below, so selected rows
		// would not be highlighted.
		setOpaque(true);
		// Icons are resolved once per renderer, relative to this class, rather than once per
		// painted cell.
		NORMAL = new ImageIcon(getClass().getResource(ModelaUI.IMG_LOCALIZAR_TR_GR_NORMAL));
		INICIO_PROCEDIMIENTO = new ImageIcon(getClass().getResource(ModelaUI.IMG_LOCALIZAR_TR_GR_INICIO));
		FIN_PROCEDIMIENTO = new ImageIcon(getClass().getResource(ModelaUI.IMG_LOCALIZAR_TR_GR_FIN));
		EVENTO_EN = new ImageIcon(getClass().getResource(ModelaUI.IMG_LOCALIZAR_TR_GR_EN));
		EVENTO_ES = new ImageIcon(getClass().getResource(ModelaUI.IMG_LOCALIZAR_TR_GR_ES));
		DIVISION = new ImageIcon(getClass().getResource(ModelaUI.IMG_LOCALIZAR_TR_GR_DIVISION));
		UNION = new ImageIcon(getClass().getResource(ModelaUI.IMG_LOCALIZAR_TR_GR_UNION));
	}

	public Component getListCellRendererComponent(JList list, Object value,
												  int index, boolean isSelected,
												  boolean cellHasFocus)
	{
		TrTransicion transicion = null;

		// A null element yields no component at all instead of a blank label.
		if (value == null)
		{
			return null;
		}

		transicion = (TrTransicion)value;

		// Each type code maps to exactly one icon.
		if (transicion.getTIPO().equals("D"))
		{
			setIcon(DIVISION);
		}
		else if (transicion.getTIPO().equals("EN"))
		{
			setIcon(EVENTO_EN);
		}
		else if (transicion.getTIPO().equals("ES"))
		{
			setIcon(EVENTO_ES);
		}
		else if (transicion.getTIPO().equals("F"))
		{
			setIcon(FIN_PROCEDIMIENTO);
		}
		else if (transicion.getTIPO().equals("I"))
		{
			setIcon(INICIO_PROCEDIMIENTO);
		}
		else if (transicion.getTIPO().equals("N"))
		{
			setIcon(NORMAL);
		}
		else if (transicion.getTIPO().equals("U"))
		{
			setIcon(UNION);
		}

		setText(transicion.toString());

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

		// Invalid transitions keep the selection or list background and change only the text
		// colour, so selection stays visible.
		if (!transicion.isValida())
		{
			colorDeLetra = ModelaUI.colorElementoInvalido;
		}

		setBackground(colorDeFondo);
		setForeground(colorDeLetra);

		return this;
	}
}
