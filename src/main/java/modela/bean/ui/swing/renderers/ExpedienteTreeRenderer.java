package modela.bean.ui.swing.renderers;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import modela.bd.obj.TrCaducidadExpediente;
import modela.bd.obj.TrExpediente;
import modela.bd.obj.TrExpedienteRelacionado;
import modela.bd.obj.TrInteresado;
import modela.bd.obj.TrUsuarioAsignado;
import modela.ui.ModelaUI;

/** Clase encapsulada para mejorar la presentacion del arbol de Expediente. */
public class ExpedienteTreeRenderer extends DefaultTreeCellRenderer
{
	/**
	 * Fixed serial version because the Swing superclass is Serializable.
	 */
	private static final long serialVersionUID = 1136671599015709151L;
	/** Icono para los nodos del arbol: expediente abierto. */
	ImageIcon expedienteAbierto = null;
	/** Icono para los nodos del arbol: expedientes cerrados. */
	ImageIcon expedienteCerrado = null;
	/** Icono para los nodos del arbol: elemento expediente. */
	ImageIcon elementoExpediente = null;
	/** Icono para los nodos del arbol: interesados abierto. */
	ImageIcon interesadosAbierto = null;
	/** Icono para los nodos del arbol: interesados cerrado. */
	ImageIcon interesadosCerrado = null;
	/** Icono para los nodos del arbol: elemento interesado. */
	ImageIcon elementoInteresado = null;	
	/** Icono para los nodos del arbol: usuarios abierto. */
	ImageIcon usuariosAbierto = null;
	/** Icono para los nodos del arbol: usuarios cerrado. */
	ImageIcon usuariosCerrado = null;
	/** Icono para los nodos del arbol: elemento usuario. */
	ImageIcon elementoUsuario = null;	
	/** Icono para los nodos del arbol: relaciones abierto. */
	ImageIcon relacionesAbierto = null;
	/** Icono para los nodos del arbol: relaciones cerrado. */
	ImageIcon relacionesCerrado = null;
	/** Icono para los nodos del arbol: elemento relaciones. */
	ImageIcon elementoRelacion = null;	
	/** Icono para los nodos del arbol: caducidades abierto. */
	ImageIcon caducidadesAbierto = null;
	/** Icono para los nodos del arbol: caducidades cerrado. */
	ImageIcon caducidadesCerrado = null;
	/** Icono para los nodos del arbol: elemento caducidades. */
	ImageIcon elementoCaducidad = null;	
	
	/** Constructor de la clase renderer para el arbol de Expediente
	 */
	public ExpedienteTreeRenderer()
	{
		// Carga de iconos del Arbol del panel de Expediente.
		expedienteAbierto = new ImageIcon( this.getClass().getResource( ModelaUI.IMG_EXPEDIENTE_OPEN ) );
		expedienteCerrado = new ImageIcon( this.getClass().getResource( ModelaUI.IMG_EXPEDIENTE_CLOSED ) );
		elementoExpediente = new ImageIcon( this.getClass().getResource( ModelaUI.IMG_EXPEDIENTE ) );
		interesadosAbierto = new ImageIcon( this.getClass().getResource( ModelaUI.IMG_INTERESADOS_OPEN ) );
		interesadosCerrado = new ImageIcon( this.getClass().getResource( ModelaUI.IMG_INTERESADOS_CLOSED ) );
		elementoInteresado = new ImageIcon( this.getClass().getResource( ModelaUI.IMG_INTERESADO ) );
		usuariosAbierto = new ImageIcon( this.getClass().getResource( ModelaUI.IMG_USUARIOS_OPEN ) );
		usuariosCerrado = new ImageIcon( this.getClass().getResource( ModelaUI.IMG_USUARIOS_CLOSED ) );
		elementoUsuario = new ImageIcon( this.getClass().getResource( ModelaUI.IMG_USUARIO ) );
		relacionesAbierto = new ImageIcon( this.getClass().getResource( ModelaUI.IMG_RELACIONES_OPEN ) );
		relacionesCerrado = new ImageIcon( this.getClass().getResource( ModelaUI.IMG_RELACIONES_CLOSED ) );
		elementoRelacion = new ImageIcon( this.getClass().getResource( ModelaUI.IMG_RELACION_EXP ) );
		caducidadesAbierto = new ImageIcon( this.getClass().getResource( ModelaUI.IMG_CADUCIDADES_OPEN ) );
		caducidadesCerrado = new ImageIcon( this.getClass().getResource( ModelaUI.IMG_CADUCIDADES_CLOSED ) );
		elementoCaducidad = new ImageIcon( this.getClass().getResource( ModelaUI.IMG_CADUCIDAD ) );		
	}
	
	/** Selecciona el icono adecuado para el tipo de nodo del arbol de Expedientes que se este procesando.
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
		// The superclass sets text, colours and a default icon first; the branches below only
		// replace the icon, so node types that match no branch keep the default one.
		Component elemento = super.getTreeCellRendererComponent( arbol, valor, seleccionado, expandido, rama, fila, conFoco );
		// Assumes every node in the tree is a DefaultMutableTreeNode; any other node type throws
		// ClassCastException here.
		DefaultMutableTreeNode nodo = (DefaultMutableTreeNode)valor;
		Object clase = nodo.getUserObject();
		// DefaultTreeCellRenderer returns itself, a JLabel, so this cast holds while the
		// superclass is not changed.
		JLabel label = (JLabel)elemento;
		
		// Typed user objects are tested first. The folder nodes are matched by exact label text,
		// so these strings must match the text used when the tree is built, character for
		// character.
		if( clase instanceof TrExpediente )
		{
			if( !expandido )
			{
				label.setIcon( expedienteCerrado );
			}
			else
			{
				label.setIcon( expedienteAbierto );
			}
		}
		else if( clase instanceof TrInteresado )
			{
				 label.setIcon( elementoInteresado );
			}
		else if( clase instanceof TrUsuarioAsignado )
			{
				 label.setIcon( elementoUsuario );
			}
		else if( clase instanceof TrExpedienteRelacionado )
			{
				 label.setIcon( elementoRelacion );
			}
		else if( clase instanceof TrCaducidadExpediente )
			{
				 label.setIcon( elementoCaducidad );
			}		
		else if( clase.equals( "Interesados" ) )
			{
				if( !expandido )
				{
					label.setIcon( interesadosCerrado );
				}
				else
				{
					label.setIcon( interesadosAbierto );
				}				
			}
		else if( clase.equals( "Usuarios asignados" ) )
			{
				if( !expandido )
				{
					label.setIcon( usuariosCerrado );
				}
				else
				{
					label.setIcon( usuariosAbierto );
				}					
			}
		else if( clase.equals( "Relaciones" ) )
			{
				if( !expandido )
				{
					label.setIcon( relacionesCerrado );
				}
				else
				{
					label.setIcon( relacionesAbierto );
				}					
			}
		else if( clase.equals( "Caducidades" ) )
			{
				if( !expandido )
				{
					label.setIcon( caducidadesCerrado );
				}
				else
				{
					label.setIcon( caducidadesAbierto );
				}					
			}
		
		return label;
	}
}
