/*
 * Tree cell renderer that shows each evolution-type node with its abbreviation as the label text
 * and an icon chosen by its category code. It relies on the standard renderer for selection
 * colours and default icons, then replaces the icon for the known categories.
 */
package modela.ui.swing.renderers;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import modela.bd.obj.TrTipoEvol;
import modela.ui.ModelaUI;

public class FamiliaSubfamilaTreeRenderer extends DefaultTreeCellRenderer 
{
	private static final long serialVersionUID = -5040479247026204866L;

	/**
	 * Icons are loaded once per renderer instance from classpath resources, not once per painted
	 * cell.
	 */
	ImageIcon familiaIcon = new ImageIcon(getClass().getResource(
			ModelaUI.IMG_B_FAMILIA));
	
	ImageIcon subfamiliaIcon = new ImageIcon(getClass().getResource(
			ModelaUI.IMG_B_SUBFAMILIA));
	
	ImageIcon procedimientoIcon = new ImageIcon(getClass().getResource(
			ModelaUI.IMG_B_PROCEDIMIENTO));

	public Component getTreeCellRendererComponent(JTree arbol, Object valor,
	          boolean seleccionado, boolean expandido, boolean rama, int fila, boolean conFoco) 
	{
    	// The superclass configures and returns this same label with the default leaf or folder
    	// icon, which stays when the category code is null or not matched.
    	JLabel label = (JLabel) super.getTreeCellRendererComponent(arbol,
                valor, seleccionado, expandido, rama, fila, conFoco);
		
		// Nodes are expected to be DefaultMutableTreeNode instances carrying a TrTipoEvol user
		// object; a null user object leaves the default text and icon.
		DefaultMutableTreeNode nodo = (DefaultMutableTreeNode) valor;
    	
		Object clase = nodo.getUserObject();
		TrTipoEvol trEvol=null;
		
		trEvol = (TrTipoEvol) clase;
		
		String cat=null;
		if(trEvol!=null){
			cat=trEvol.getCATEGORIA().getTipoCategoria();
			
			//Iconos con hoja diferente para familia, subfamilia, procedimiento
			if(cat!=null){
				// The codes P, F and S select the procedimiento, familia and subfamilia icons, and
				// the comparison is exact and case-sensitive.
				if (cat.equals("P"))
		        {
			       	label.setIcon(procedimientoIcon);
		        }else if(cat.equals("F")){
		        	label.setIcon(familiaIcon);
		        }else if(cat.equals("S")){
		        	label.setIcon(subfamiliaIcon);
		        }
			}
			
			//Sea nodo raiz o no se usa la Abreviatura
			this.setText(trEvol.getABREVIATURA());	
		}		
		
		return label;
    }

}
