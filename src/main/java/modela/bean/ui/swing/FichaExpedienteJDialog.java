package modela.bean.ui.swing;

import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import modela.bd.obj.TrCaducidadExpediente;
import modela.bd.obj.TrExpediente;
import modela.bd.obj.TrExpedienteRelacionado;
import modela.bd.obj.TrInteresado;
import modela.bd.obj.TrUsuarioAsignado;
import modela.bean.ui.swing.renderers.ExpedienteTreeRenderer;
import modela.ui.Etiquetable;
import modela.ui.swing.ModificacionesCaducidadJPanel;
import modela.ui.swing.VisorEtiquetaValorJPanel;

/**
 * Ficha del expediente: muestra en un árbol el expediente con sus interesados, usuarios
 * asignados, expedientes relacionados y caducidades, y a la derecha los datos del nodo
 * seleccionado. Al seleccionar una caducidad se listan además sus modificaciones.
 */
public class FichaExpedienteJDialog extends JDialog
{
	private static final long serialVersionUID = 6204337251850935117L;

	/** Textos de las carpetas del árbol: deben coincidir con los que espera ExpedienteTreeRenderer. */
	static final String CARPETA_INTERESADOS = "Interesados";
	static final String CARPETA_USUARIOS    = "Usuarios asignados";
	static final String CARPETA_RELACIONES  = "Relaciones";
	static final String CARPETA_CADUCIDADES = "Caducidades";

	private XYLayout xYLayout1 = new XYLayout();

	/** Árbol con la estructura del expediente */
	JTree arbolExpediente = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode("Expediente")));
	private JScrollPane scrollArbol = new JScrollPane(arbolExpediente);
	/** Datos del elemento seleccionado en el árbol */
	VisorEtiquetaValorJPanel visorDatos = new VisorEtiquetaValorJPanel();
	/** Modificaciones de la caducidad seleccionada */
	ModificacionesCaducidadJPanel panelModificaciones = new ModificacionesCaducidadJPanel();
	private JButton cerrarButton = new JButton();

	/** Expediente mostrado en la ficha */
	private TrExpediente expediente = null;

	/**
	 * Exceptions from jbInit are only printed and swallowed, so the dialog can still be built with
	 * part of its layout missing.
	 */
	public FichaExpedienteJDialog()
	{
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		this.setTitle("Ficha del expediente");
		this.setModal(true);
		this.setResizable(false);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.getContentPane().setLayout(xYLayout1);
		// The window (900x525) is larger than the layout area (890x490) because setSize also
		// counts the frame border and the title bar.
		xYLayout1.setWidth(890);
		xYLayout1.setHeight(490);
		this.setSize(900, 525);

		arbolExpediente.setCellRenderer(new ExpedienteTreeRenderer());
		// Single selection guarantees that the listener always receives exactly one node to show.
		arbolExpediente.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		arbolExpediente.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				// A null path arrives when the selection is cleared, for example when setRoot
				// replaces the tree. In that case the panels keep what they were showing.
				if ( e.getNewLeadSelectionPath() != null )
					mostrarDatosNodo((DefaultMutableTreeNode)e.getNewLeadSelectionPath().getLastPathComponent());
			} });

		visorDatos.setTitulo("Datos del expediente");

		cerrarButton.setText("Cerrar");
		cerrarButton.setFont(new Font("Tahoma", Font.PLAIN, 12));
		cerrarButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			} });

		this.getContentPane().add(scrollArbol, new XYConstraints(10, 10, 260, 435));
		this.getContentPane().add(visorDatos, new XYConstraints(280, 10, 600, 255));
		this.getContentPane().add(panelModificaciones, new XYConstraints(280, 275, 600, 170));
		this.getContentPane().add(cerrarButton, new XYConstraints(780, 455, 100, 25));
	}

	/**
	 * Construye el árbol de la ficha con la estructura del expediente indicado y muestra
	 * los datos del propio expediente.
	 * @param pExpediente expediente a mostrar
	 */
	public void cargarEstructuraExpediente(TrExpediente pExpediente)
	{
		// The field is stored even when null. On null the tree and the title keep their previous
		// content.
		expediente = pExpediente;
		if ( expediente == null )
			return;

		this.setTitle("Ficha del expediente: " + expediente.toString());

		// The root holds the expediente itself, so selecting it shows the expediente's own data.
		DefaultMutableTreeNode raiz = new DefaultMutableTreeNode(expediente);
		// All four folders are always added, even when a list is empty or null. This call order is
		// the order the folders appear in the tree.
		addCarpeta(raiz, CARPETA_INTERESADOS, expediente.getInteresadosExpediente());
		addCarpeta(raiz, CARPETA_USUARIOS, expediente.getUsuariosAsignados());
		addCarpeta(raiz, CARPETA_RELACIONES, expediente.getRelacionesExpediente());
		addCarpeta(raiz, CARPETA_CADUCIDADES, expediente.getCaducidadesExpediente());

		((DefaultTreeModel)arbolExpediente.getModel()).setRoot(raiz);
		// Se despliegan todas las ramas: las filas crecen al expandir, por eso se recalcula el total.
		for ( int n = 0; n < arbolExpediente.getRowCount(); n++ )
			arbolExpediente.expandRow(n);

		// Selecting the root fires the selection listener, so the data panel shows the expediente
		// as soon as it loads.
		arbolExpediente.setSelectionPath(new TreePath(raiz.getPath()));
	}

	// Añade bajo la raíz una carpeta con un nodo por cada elemento de la lista.
	private void addCarpeta(DefaultMutableTreeNode raiz, String strCarpeta, ArrayList lista)
	{
		// The folder's user object is its text, so selecting a folder only sets that text as the
		// title.
		DefaultMutableTreeNode carpeta = new DefaultMutableTreeNode(strCarpeta);
		// A null list gives an empty folder.
		if ( lista != null )
			for ( int n = 0; n < lista.size(); n++ )
				carpeta.add(new DefaultMutableTreeNode(lista.get(n)));
		raiz.add(carpeta);
	}

	/**
	 * Muestra los datos del elemento del nodo seleccionado. Una carpeta deja la tabla vacía
	 * y sólo una caducidad rellena la tabla de modificaciones.
	 */
	void mostrarDatosNodo(DefaultMutableTreeNode nodo)
	{
		// Se vacía antes: la tabla conserva las filas anteriores si el elemento no tiene datos completos.
		visorDatos.limpiarAtributos();
		// The modifications panel is cleared on every selection, so only a selected caducidad
		// shows rows in it.
		panelModificaciones.limpiar();
		if ( nodo == null )
			return;

		Object elemento = nodo.getUserObject();
		visorDatos.setTitulo(obtenerTitulo(elemento));

		// Elements that are not Etiquetable, such as folders, show only a title.
		if ( elemento instanceof Etiquetable )
			visorDatos.mostrarAtributos((Etiquetable)elemento);

		if ( elemento instanceof TrCaducidadExpediente )
			panelModificaciones.mostrarModificaciones((TrCaducidadExpediente)elemento);
	}

	// Título del panel de datos según el tipo de elemento seleccionado.
	private String obtenerTitulo(Object elemento)
	{
		if ( elemento instanceof TrExpediente )
			return "Datos del expediente";
		if ( elemento instanceof TrInteresado )
			return "Interesado";
		if ( elemento instanceof TrUsuarioAsignado )
			return "Usuario asignado";
		if ( elemento instanceof TrExpedienteRelacionado )
			return "Expediente relacionado";
		if ( elemento instanceof TrCaducidadExpediente )
			return "Caducidad";
		// This fallback gives folders their own text as the title. A null element gives "null".
		return String.valueOf(elemento);
	}
}
