/*
 * Table renderer that shows column 0 as a centred check or error icon chosen from an S or N flag,
 * and every other column as left-aligned text. One label is reused for all cells, so each call
 * resets opacity, background, icon and alignment.
 */
package modela.ui.swing.renderers;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

public class ProcedimientosTableCellRenderer extends JLabel implements TableCellRenderer
{
	private static final long serialVersionUID = -4015784225408786310L;

	ImageIcon imagenCheck;

	public Component getTableCellRendererComponent(JTable table, Object objeto, 
		boolean	isSelected, boolean hasFocus, int row, int column) 
	{
		boolean bIcono=false;
		
		// The label must be opaque for the background colours to be painted.
		setOpaque(true);
		if(isSelected) {
			setBackground(ModelaUI.colorSeleccion);
		}else {
			setBackground(Color.white);
		}
		
		if(column==0) {
			String strEditable = (String)objeto;
			
			if((strEditable != null) )
			{
				// The icon is loaded from the classpath on each call that has S or N, and it is
				// held in imagenCheck for the icon branch below.
				if(strEditable.equals("S"))
				{
					imagenCheck = new ImageIcon(getClass().getResource(ModelaUI.IMG_INFORESULTADOS_CORRECTO));
				}else if(strEditable.equals("N"))
				{
					imagenCheck = new ImageIcon(getClass().getResource(ModelaUI.IMG_INFORESULTADOS_ERROR));
				}
			}

			if (objeto != null)
				setText(objeto.toString());
			bIcono=true;

		}else{
			bIcono=false;
			
		}

		if(bIcono) {
			setIcon(imagenCheck);
			// Column 0 shows only the icon, so any text set earlier in this call is cleared.
			setText(""); //No aparece texto.
			setHorizontalAlignment(SwingConstants.CENTER);
			return this;
		}else if(!bIcono) {
			// The icon is removed because the same label may have just rendered column 0.
			setIcon(null);
			setHorizontalAlignment(SwingConstants.LEFT);
			
			// Only String and DDPGrafico values get text here.
			if ((objeto != null) && (objeto instanceof String)) {
				setText((String)objeto);
			} else if ((objeto != null) && (objeto instanceof DDPGrafico)) {
				setText(((DDPGrafico) objeto).toString ());
			}
			return this;
		}
		return null;
	}
}
