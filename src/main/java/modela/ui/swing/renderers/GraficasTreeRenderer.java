/*
 * Tree renderer that keeps the standard look for every node but gives the link icon to nodes whose
 * user object is a JPanelGrafica.
 */
package modela.ui.swing.renderers;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import modela.ui.ModelaUI;
import modela.ui.swing.graficas.JPanelGrafica;

public class GraficasTreeRenderer extends DefaultTreeCellRenderer 
{
	private static final long serialVersionUID = -5487382520943004476L;

	/**
	 * The icon is loaded once when the renderer is built and is shared by all matching rows.
	 */
	private ImageIcon imgLinkGrafica = new ImageIcon(
			GraficasTreeRenderer.class.getResource(
					ModelaUI.IMG_TREE_LINK_GRAFICAS));
	
	public Component getTreeCellRendererComponent(JTree arbol, Object valor,
	          boolean seleccionado, boolean expandido, boolean rama, int fila, boolean conFoco) 
	{
    	JLabel label = (JLabel) super.getTreeCellRendererComponent(arbol, 
    			valor, seleccionado, expandido, rama, fila, conFoco);

		DefaultMutableTreeNode nodo = (DefaultMutableTreeNode) valor;
    	
		Object clase = nodo.getUserObject();
		
		//Icono delante nodo hoja.
		if ( clase instanceof JPanelGrafica )
        {
			label.setIcon(imgLinkGrafica);
        }
		
		return label;
    }
}
