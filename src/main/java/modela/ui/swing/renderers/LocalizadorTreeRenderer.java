/*
 * Tree renderer for a locator tree of metaphases, phases, their graphic nodes, transitions and the
 * Eventos and Transiciones group nodes. After the standard renderer prepares the label, the node's
 * user object decides the icon. Container kinds switch between open and closed icons according to
 * the expanded flag, and graphic nodes get a fixed icon. Transitions also get text joining their
 * label and description, plus an icon chosen by type code. Every icon is loaded once when the
 * renderer is constructed.
 */
package modela.ui.swing.renderers;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import modela.bd.obj.TrFase;
import modela.bd.obj.TrMetafase;
import modela.bd.obj.TrTransicion;
import modela.ui.ModelaUI;
import modela.ui.piccolo.nodes.PNodoGrafico;

public class LocalizadorTreeRenderer extends DefaultTreeCellRenderer 
{
	private static final long serialVersionUID = -2369297055516438157L;

	ImageIcon metafaseAbierta = new ImageIcon(getClass().getResource(
			ModelaUI.IMG_LOCALIZAR_METAFASE_OPEN));
	
	ImageIcon metafaseCerrada = new ImageIcon(getClass().getResource(
			ModelaUI.IMG_LOCALIZAR_METAFASE_CLOSED));
	
	ImageIcon faseAbierta = new ImageIcon(getClass().getResource(
			ModelaUI.IMG_LOCALIZAR_FASE_OPEN));
	
	ImageIcon faseCerrada = new ImageIcon(getClass().getResource(
			ModelaUI.IMG_LOCALIZAR_FASE_CLOSED));
	
	ImageIcon grafico = new ImageIcon(getClass().getResource(
			ModelaUI.IMG_LOCALIZAR_GR_FASE));
	
	ImageIcon transicionAbierta = new ImageIcon(getClass().getResource(
			ModelaUI.IMG_LOCALIZAR_TRANSICION_OPEN));
	
	ImageIcon transicionCerrada = new ImageIcon(getClass().getResource(
			ModelaUI.IMG_LOCALIZAR_TRANSICION_CLOSED));
	
	ImageIcon eventoAbierto = new ImageIcon(getClass().getResource(
			ModelaUI.IMG_LOCALIZAR_EVENTO_OPEN));
	
	ImageIcon eventoCerrado = new ImageIcon(getClass().getResource(
			ModelaUI.IMG_LOCALIZAR_EVENTO_CLOSED));
	
	ImageIcon graficoTransi = new ImageIcon(getClass().getResource(
			ModelaUI.IMG_LOCALIZAR_TR_GR_NORMAL));
	
	ImageIcon graficoTransiIni = new ImageIcon(getClass().getResource(
			ModelaUI.IMG_LOCALIZAR_TR_GR_INICIO));
	
	ImageIcon graficoTransiFin = new ImageIcon(getClass().getResource(
			ModelaUI.IMG_LOCALIZAR_TR_GR_FIN));
	
	ImageIcon graficoTransiDiv = new ImageIcon(getClass().getResource(
			ModelaUI.IMG_LOCALIZAR_TR_GR_DIVISION));
	
	ImageIcon graficoTransiUni = new ImageIcon(getClass().getResource(
			ModelaUI.IMG_LOCALIZAR_TR_GR_UNION));
	
	ImageIcon graficoTransiEs = new ImageIcon(getClass().getResource(
			ModelaUI.IMG_LOCALIZAR_TR_GR_ES));
	
	ImageIcon graficoTransiEn = new ImageIcon(getClass().getResource(
			ModelaUI.IMG_LOCALIZAR_TR_GR_EN));

	public Component getTreeCellRendererComponent(JTree arbol, Object valor,
	          boolean seleccionado, boolean expandido, boolean rama, int fila, boolean conFoco) 
	{
    	// The superclass returns this renderer already set up with default text, colours and a
    	// leaf or folder icon, and anything not overridden below keeps those.
    	JLabel label = (JLabel) super.getTreeCellRendererComponent(arbol, 
    			valor, seleccionado, expandido, rama, fila, conFoco);

		DefaultMutableTreeNode nodo = (DefaultMutableTreeNode) valor;
    	
		Object clase = nodo.getUserObject();
		
		// The domain types are tested before the plain string group names, and user objects are
		// expected to come from DefaultMutableTreeNode payloads.
		if ( clase instanceof TrMetafase )
		{
			if (expandido == false)
		        {
				label.setIcon(metafaseCerrada);
		        } else
		        {	
				label.setIcon(metafaseAbierta);
		        }
		} else if ( clase instanceof TrFase )
		{
			if (expandido == false)
		        {
				label.setIcon(faseCerrada);
		        } else
		        {	
				label.setIcon(faseAbierta);
		        }
		} else if ( clase instanceof PNodoGrafico )
		{
			label.setIcon(grafico);
		} else if ( clase instanceof TrTransicion )
		{
			// Text is replaced for transitions only. For example, etiqueta T1 and descripción Alta
			// give T1 - Alta. Other nodes keep the superclass text taken from the user object's
			// toString.
			label.setText(((TrTransicion) clase).getETIQUETA () + " - " +
					((TrTransicion) clase).getDESCRIPCION()); 

			// Type codes N, I, F, D, U, EN and ES map to graficoTransi, graficoTransiIni,
			// graficoTransiFin, graficoTransiDiv, graficoTransiUni, graficoTransiEn and
			// graficoTransiEs. Any other code keeps the default icon, and matching is exact, so EN
			// does not match N.
			if (((TrTransicion) clase).getTIPO ().equals ("N"))
				label.setIcon(graficoTransi);
			else if (((TrTransicion) clase).getTIPO ().equals ("I"))
				label.setIcon(graficoTransiIni);
			else if (((TrTransicion) clase).getTIPO ().equals ("F"))
				label.setIcon(graficoTransiFin);
			else if (((TrTransicion) clase).getTIPO ().equals ("D"))
				label.setIcon(graficoTransiDiv);
			else if (((TrTransicion) clase).getTIPO ().equals ("U"))
				label.setIcon(graficoTransiUni);
			else if (((TrTransicion) clase).getTIPO ().equals ("EN"))
				label.setIcon(graficoTransiEn);
			else if (((TrTransicion) clase).getTIPO ().equals ("ES"))
				label.setIcon(graficoTransiEs);
				
		} else if (clase.equals ("Eventos"))
		{
			// Group nodes are recognised by their string user object, and the expanded flag
			// chooses between the open and closed events icons.
			if (expandido == false)
		        {
				label.setIcon(eventoCerrado);
		        } else
		        {	
				label.setIcon(eventoAbierto);
		        }
		} else if (clase.equals ("Transiciones"))
		{
			// Same open or closed choice as for events, using the transition group icons.
			if (expandido == false)
		        {
				label.setIcon(transicionCerrada);
		        } else
		        {	
				label.setIcon(transicionAbierta);
		        }
		}
		
		return label;
    }
}
