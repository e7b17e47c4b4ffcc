package lordeno.ui.swing.excontrols;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Panel con un árbol (JTree) dentro de un scroll, sobre un modelo de nodos DefaultMutableTreeNode.
 * Permite añadir objetos bajo un nodo, vaciar el árbol y buscar los nodos cuyo texto contiene una
 * cadena; los encontrados se guardan en el array de nodos (setArrayDeNodos/getArrayDeNodos).
 */
public class JTreePanelEx extends JPanel
{
	private static final long serialVersionUID = -3407431185530985112L;

	/** Nodo raíz. Su objeto no es nulo porque los renderizadores comparan el objeto del nodo. */
	private final DefaultMutableTreeNode nodoRaiz = new DefaultMutableTreeNode("Ra\u00edz");
	private final DefaultTreeModel modeloArbol = new DefaultTreeModel(nodoRaiz);
	private final JTree tree = new JTree(modeloArbol);
	private final JScrollPane scrollArbol = new JScrollPane(tree);

	/** Nodos encontrados por la última búsqueda */
	private ArrayList arrDeNodos = new ArrayList();

	public JTreePanelEx()
	{
		setLayout(new BorderLayout());
		// At most one node can be selected at a time.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// Shows expand handles on the root's children, so top-level nodes can be opened like any
		// other.
		tree.setShowsRootHandles(true);
		add(scrollArbol, BorderLayout.CENTER);
	}

	public JTree getTree()
	{
		return tree;
	}

	public DefaultMutableTreeNode getRootNode()
	{
		return nodoRaiz;
	}

	/** Elimina todos los nodos menos la raíz. */
	public void clear()
	{
		nodoRaiz.removeAllChildren();
		// removeAllChildren works on the node and bypasses the model, so reload is needed for the
		// JTree to redraw the empty tree.
		modeloArbol.reload();
	}

	/**
	 * Añade el objeto como último hijo del nodo padre (de la raíz si el padre es null) y devuelve
	 * el nodo creado. Si bVisible es verdadero, se expande el camino hasta él.
	 */
	public DefaultMutableTreeNode addObject(DefaultMutableTreeNode padre, Object hijo, boolean bVisible)
	{
		if (padre == null)
			padre = nodoRaiz;

		DefaultMutableTreeNode nodoHijo = new DefaultMutableTreeNode(hijo);
		// Inserting through the model fires the event the JTree needs to show the node; index
		// getChildCount puts it after the existing children.
		modeloArbol.insertNodeInto(nodoHijo, padre, padre.getChildCount());

		if (bVisible)
			tree.scrollPathToVisible(new TreePath(nodoHijo.getPath()));

		return nodoHijo;
	}

	public void setArrayDeNodos(ArrayList arrNodos)
	{
		arrDeNodos = arrNodos;
	}

	public ArrayList getArrayDeNodos()
	{
		return arrDeNodos;
	}

	/**
	 * Añade al array de nodos, en el orden en que aparecen en el árbol, los nodos (salvo la raíz)
	 * cuyo texto en mayúsculas contiene el texto dado, que se espera ya en mayúsculas.
	 */
	public void searchNode(String texto)
	{
		// A null array set through setArrayDeNodos is replaced by an empty one. Matches are
		// appended, so earlier results stay unless the array is emptied first.
		if (arrDeNodos == null)
			arrDeNodos = new ArrayList();
		if (texto == null)
			return;

		Enumeration nodos = nodoRaiz.preorderEnumeration();
		while (nodos.hasMoreElements())
		{
			DefaultMutableTreeNode nodo = (DefaultMutableTreeNode) nodos.nextElement();
			if (nodo == nodoRaiz || nodo.getUserObject() == null)
				continue;
			// Only the node text is upper-cased. Example: "AB" finds a node "Abc", but "ab" finds
			// nothing.
			if (String.valueOf(nodo.getUserObject()).toUpperCase().indexOf(texto) >= 0)
				arrDeNodos.add(nodo);
		}
	}
}
