package lordeno.ui.swing.excontrols;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import lordeno.ui.IAsignable;
import modela.ui.ModelaUI;

/**
 * Renderizador de listas de elementos {@link IAsignable}: muestra el texto del elemento con la
 * fuente principal y los colores de selección de la lista.
 */
public class ListAsignableCellRenderer extends DefaultListCellRenderer
{
	private static final long serialVersionUID = -1532402760916329520L;

	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus)
	{
		// The super call sets the selection colours and border; the text and font set after it
		// replace its own.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// Un elemento nulo, o sin texto, se muestra como una fila vacía.
		String strTexto = (value == null) ? null : ((IAsignable) value).toString();
		setText(strTexto == null ? "" : strTexto);
		setFont(ModelaUI.fuentePrincipal);
		return this;
	}
}
