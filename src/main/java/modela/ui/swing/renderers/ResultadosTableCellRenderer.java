/*
 * Table renderer for result entries. Column 0 holds an InfoResultado and is drawn as a centred
 * icon picked from its type description, while the other columns show left-aligned toString text.
 * The constructor fixes opacity and font once, and each call sets the background, icon and
 * alignment again because the label is shared by all cells.
 */
package modela.ui.swing.renderers;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import modela.ui.ModelaUI;
import modela.ui.event.InfoResultado;

public class ResultadosTableCellRenderer extends JLabel implements TableCellRenderer 
{
	private static final long serialVersionUID = 1286177790455989280L;
	ImageIcon imagen;
	
	public ResultadosTableCellRenderer()
	{
		setOpaque(true);
		setBackground(Color.white);
		setFont(ModelaUI.fuentePrincipal);
	}
	
	public Component getTableCellRendererComponent(JTable table, Object objeto, 
			boolean	isSelected, boolean hasFocus, int row, int column) 
	{
		boolean setIcono=false;
		
		if(isSelected) {
			setBackground(ModelaUI.colorSeleccion);
		}else {
			setBackground(Color.white);
		}
		
		if(column==0){
			// Column 0 values are cast to InfoResultado, so they must be of that type or null.
			InfoResultado info = (InfoResultado) objeto;
			//Pintamos el icono
			if (info != null)
			{
				// The descriptions Inicio, Aviso, Fin, Error and Correcto each map to their own
				// image, which is loaded anew on every call; the comparison is exact and
				// case-sensitive.
				if(info.getDescripcionTipo().equals("Inicio")){
					imagen = new ImageIcon(getClass().getResource(ModelaUI.IMG_INFORESULTADOS_INICIO));
				}else if(info.getDescripcionTipo().equals("Aviso")){
					imagen = new ImageIcon(getClass().getResource(ModelaUI.IMG_INFORESULTADOS_AVISO));
				}else if(info.getDescripcionTipo().equals("Fin")){
					imagen = new ImageIcon(getClass().getResource(ModelaUI.IMG_INFORESULTADOS_FIN));
				}else if(info.getDescripcionTipo().equals("Error")){
					imagen = new ImageIcon(getClass().getResource(ModelaUI.IMG_INFORESULTADOS_ERROR));
				}else if(info.getDescripcionTipo().equals("Correcto")){
					imagen = new ImageIcon(getClass().getResource(ModelaUI.IMG_INFORESULTADOS_CORRECTO));
				}
			}
			
			//Texto con la descripcion
			if (objeto != null) 
				setText(objeto.toString());
			
			setIcono=true;
		}else{
			setIcono=false;
		}
		
		if(setIcono) {
			setIcon(imagen);
			// The icon column shows only the icon, so the description text set above does not
			// appear.
			setText(""); //No aparece texto.
			setHorizontalAlignment(SwingConstants.CENTER);
			return this;
		}else if(!setIcono) {
			// The icon is removed because the shared label may have just painted column 0.
			setIcon(null);
			setHorizontalAlignment(SwingConstants.LEFT);
			if (objeto != null) 
				setText(objeto.toString());
			return this;
		}
		return null;
	}
}
