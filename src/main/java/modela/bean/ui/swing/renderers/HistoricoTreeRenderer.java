package modela.bean.ui.swing.renderers;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import modela.bd.obj.TrExpedienteEnFase;
import modela.bd.obj.TrFase;
import modela.bd.obj.TrTareaExpediente;
import modela.bd.obj.TrTipoTarea;
import modela.ui.ModelaUI;

/** Clase encapsulada para mejorar la presentacion de los arboles de Historico.
 */
public class HistoricoTreeRenderer extends DefaultTreeCellRenderer
{
	/**
	 * Fixed serial version because the Swing superclass is Serializable.
	 */
	private static final long serialVersionUID = -2250930860990535602L;
	/** Icono para los nodos del arbol: fase abierto. */
	ImageIcon faseAbierto = null;
	/** Icono para los nodos del arbol: fase cerrado. */
	ImageIcon faseCerrado = null;
	/** Icono para los nodos del arbol: expediente en periodo de ejecucion de fase abierto. */
	ImageIcon expedienteFaseAbierto = null;	
	/** Icono para los nodos del arbol: expediente en periodo de ejecucion de fase cerrado. */
	ImageIcon expedienteFaseCerrado = null;
	/** Icono para los nodos del arbol: tarea INCORPORAR. */
	ImageIcon tareaIncorporar = null;
	/** Icono para los nodos del arbol: tarea GENERAR. */	
	ImageIcon tareaGenerar = null;
	/** Icono para los nodos del arbol: tarea MANIPULAR. */	
	ImageIcon tareaManipular = null;
	/** Icono para los nodos del arbol: tarea OTRAS. */
	ImageIcon tareaOtros = null;
	/** Icono para los nodos del arbol: tarea DESCARTADA. */
	ImageIcon tareaDescartada = null;
	/** Icono para los nodos del arbol: tarea INICIADA. */
	ImageIcon tareaIniciada = null;
	/** Icono para los nodos del arbol: tarea FINALIZADA. */
	ImageIcon tareaFinalizada = null;
	
	/** Constructor de la clase renderer para el arbol de Historico
	 */
	public HistoricoTreeRenderer()
	{
		// Carga de iconos del Arbol del panel mostrarHistorico.
		faseAbierto = new ImageIcon( this.getClass().getResource( ModelaUI.IMG_HISTORICO_FASE_OPEN ) );
		faseCerrado = new ImageIcon( this.getClass().getResource( ModelaUI.IMG_HISTORICO_FASE_CLOSED ) );
		expedienteFaseAbierto = new ImageIcon( this.getClass().getResource( ModelaUI.IMG_HISTORICO_EXP_FASE_OPEN ) );
		expedienteFaseCerrado = new ImageIcon( this.getClass().getResource( ModelaUI.IMG_HISTORICO_EXP_FASE_CLOSED ) );
		tareaIncorporar = new ImageIcon( this.getClass().getResource( ModelaUI.IMG_HISTORICO_TAREA_INCORPORAR ) );
		tareaGenerar = new ImageIcon( this.getClass().getResource( ModelaUI.IMG_HISTORICO_TAREA_GENERAR ) );
		tareaManipular = new ImageIcon( this.getClass().getResource( ModelaUI.IMG_HISTORICO_TAREA_MANIPULAR ) );
		tareaOtros = new ImageIcon( this.getClass().getResource( ModelaUI.IMG_HISTORICO_TAREA_OTROS ) );
		// tareaIniciada, tareaDescartada and tareaFinalizada are loaded here but no branch of
		// getTreeCellRendererComponent assigns them.
		tareaIniciada = new ImageIcon( this.getClass().getResource( ModelaUI.IMG_HISTORICO_TAREA_INICIADA ) );
		tareaDescartada = new ImageIcon( this.getClass().getResource( ModelaUI.IMG_HISTORICO_TAREA_DESCARTADA ) );
		tareaFinalizada = new ImageIcon( this.getClass().getResource( ModelaUI.IMG_HISTORICO_TAREA_FINALIZADA ) );	
	}
	
	/** Selecciona el icono adecuado para el tipo de nodo del arbol de Historico que se este procesando.
	 * 
	 * @param arbol JTree panel donde se va a mostrar el item.
	 * @param valor Obejto a mostrar en el item seleccionado.
	 * @param seleccionado Indicador de seleccion.
	 * @param expandido Indicador de expandido.
	 * @param rama Indicador de rama.
	 * @param fila Fila que se esta procesando.
	 * @param conFoco true si dispone de foco, false en caso contrario.
	 * 
	 */
	public Component getTreeCellRendererComponent( JTree arbol,
												   Object valor,
												   boolean seleccionado,
												   boolean expandido,
												   boolean rama,
												   int fila,
												   boolean conFoco )
	{
		Component elemento = super.getTreeCellRendererComponent( arbol, valor, seleccionado, expandido, rama, fila, conFoco );
		// Every node must be a DefaultMutableTreeNode, or this cast throws ClassCastException.
		DefaultMutableTreeNode nodo = (DefaultMutableTreeNode)valor;
		Object clase = nodo.getUserObject();
		JLabel label = (JLabel)elemento;
		
		if( clase instanceof TrFase )
		{
			if( !expandido )
			{
				label.setIcon( faseCerrado );
			}
			else
			{
				label.setIcon( faseAbierto );
			}
		}
		else if( clase instanceof TrExpedienteEnFase )
			{
				 if( !expandido )
				 {
					 label.setIcon( expedienteFaseCerrado );
				 }
				 else
				 {
					 label.setIcon( expedienteFaseAbierto );
				 }
			}
		else if( clase instanceof TrTareaExpediente )
			{
				 // A task with a null type keeps the default icon from the superclass. A type that
				 // matches none of the four TrTipoTarea names below does the same.
				 if( ((TrTareaExpediente)clase).getTipoTarea() != null )
				 {
					 // The stored type is compared with the enum's toString() text, so it must be
					 // saved in exactly that form for an icon to be chosen.
					 if( (((TrTareaExpediente)clase).getTipoTarea().equals( TrTipoTarea.INCORPORAR_DOCUMENTO.toString() ) ) )
					 {
						 label.setIcon( tareaIncorporar );
					 }
					 else
					 {
						 if( (((TrTareaExpediente)clase).getTipoTarea().equals( TrTipoTarea.MANIPULAR_DATOS.toString() ) ) )
						 {
							 label.setIcon( tareaManipular );
						 }
						 else
						 {
							 if( (((TrTareaExpediente)clase).getTipoTarea().equals( TrTipoTarea.GENERAR_DOCUMENTO.toString() ) ) )
							 {
								 label.setIcon( tareaGenerar );
							 }
							 else
							 {
								 if( (((TrTareaExpediente)clase).getTipoTarea().equals( TrTipoTarea.OTROS.toString() ) ) )
								 {
									 label.setIcon( tareaOtros );
								 }								 
							 }							 
						 }
					 }
				 }
			}
		
		return label;
	}
}
