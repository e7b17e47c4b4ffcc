package modela.ui.swing.renderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import modela.ui.ModelaUI;

/**
 * Two-column label and value renderer. Column 0 is drawn in bold and the other columns in the
 * normal font.
 */
public class EtiquetaValorTableRenderer extends JLabel implements 
	TableCellRenderer {

	private static final long serialVersionUID = 6408927932851444647L;

	public Component getTableCellRendererComponent(JTable table, Object objeto,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// A null cell is cleared to empty text, because this label is reused.
		setText(objeto != null ? objeto.toString() : "");

		if(column==0) {
			//Usamos una fuente negrita
			setFont(ModelaUI.fuentePrincipalNegrita);
		}else {
			setFont(ModelaUI.fuentePrincipal);
		}
		
		return this;
	}
}
