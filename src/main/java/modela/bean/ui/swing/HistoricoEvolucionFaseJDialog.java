package modela.bean.ui.swing;

import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import modela.bd.obj.TrExpediente;
import modela.bd.obj.TrExpedienteEnFase;
import modela.bd.obj.TrFase;
import modela.bd.obj.TrTareaExpediente;
import modela.bean.ui.swing.renderers.HistoricoTreeRenderer;
import modela.ui.Etiquetable;
import modela.ui.ModelaUI;
import modela.ui.swing.VisorEtiquetaValorJPanel;

/**
 * Histórico de una fase en el expediente: muestra en un árbol cada paso del expediente por
 * la fase, con las tareas realizadas en él, y a la derecha los datos del nodo seleccionado.
 * Antes de cargar la fase se debe indicar el expediente con setExpediente.
 */
public class HistoricoEvolucionFaseJDialog extends JDialog
{
	private static final long serialVersionUID = -7390584117425693028L;

	private XYLayout xYLayout1 = new XYLayout();

	/** Nombre de la fase y número de pasos del expediente por ella */
	JLabel faseLabel = new JLabel();
	/** Árbol con la fase, sus pasos en el expediente y las tareas de cada paso */
	JTree arbolHistorico = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode("Fase")));
	private JScrollPane scrollArbol = new JScrollPane(arbolHistorico);
	/** Datos del paso o tarea seleccionado */
	VisorEtiquetaValorJPanel visorDatos = new VisorEtiquetaValorJPanel();
	private JButton cerrarButton = new JButton();

	/** Expediente cuya historia se consulta */
	private TrExpediente expediente = null;

	/**
	 * Exceptions from jbInit are printed and swallowed, so the dialog can be left only partly laid
	 * out.
	 */
	public HistoricoEvolucionFaseJDialog()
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
		this.setTitle("Histórico de la fase en el expediente");
		this.setModal(true);
		this.setResizable(false);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.getContentPane().setLayout(xYLayout1);
		xYLayout1.setWidth(890);
		xYLayout1.setHeight(450);
		this.setSize(900, 485);

		faseLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		faseLabel.setForeground(ModelaUI.colorSeleccion);

		arbolHistorico.setCellRenderer(new HistoricoTreeRenderer());
		arbolHistorico.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		arbolHistorico.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				// A null path comes from a cleared selection, for example on setRoot. The table
				// then keeps its previous rows.
				if ( e.getNewLeadSelectionPath() != null )
					mostrarDatosNodo((DefaultMutableTreeNode)e.getNewLeadSelectionPath().getLastPathComponent());
			} });

		visorDatos.setTitulo("Paso del expediente por la fase");

		cerrarButton.setText("Cerrar");
		cerrarButton.setFont(new Font("Tahoma", Font.PLAIN, 12));
		cerrarButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			} });

		this.getContentPane().add(faseLabel, new XYConstraints(10, 10, 870, 25));
		this.getContentPane().add(scrollArbol, new XYConstraints(10, 40, 260, 365));
		this.getContentPane().add(visorDatos, new XYConstraints(280, 40, 600, 365));
		this.getContentPane().add(cerrarButton, new XYConstraints(780, 415, 100, 25));
	}

	/**
	 * Establece el expediente cuya evolución se consulta.
	 * @param pExpediente expediente cargado en el bean
	 */
	public void setExpediente(TrExpediente pExpediente)
	{
		// Must be called before cargarHistoriaFase. Without it the tree shows only the fase, and
		// the label says the expediente never went through it.
		expediente = pExpediente;
	}

	/**
	 * Construye el árbol del histórico de la fase indicada: un nodo por cada paso del
	 * expediente por la fase y, dentro de cada paso, sus tareas. Se selecciona el último paso.
	 * @param fase fase cuyo histórico se muestra
	 */
	public void cargarHistoriaFase(TrFase fase)
	{
		// A null fase leaves the tree and the label unchanged.
		if ( fase == null )
			return;

		DefaultMutableTreeNode raiz = new DefaultMutableTreeNode(fase);
		// This starts at the root, so with no steps the fase node itself is the one selected.
		DefaultMutableTreeNode ultimoPaso = raiz;
		ArrayList pasos = new ArrayList();
		if ( expediente != null )
			pasos = expediente.obtenerExpedientesEnFaseDe(fase);

		// Steps are added in list order, so the last one in the list is the one selected at the
		// end.
		for ( int n = 0; n < pasos.size(); n++ ) {
			TrExpedienteEnFase paso = (TrExpedienteEnFase)pasos.get(n);
			ultimoPaso = new DefaultMutableTreeNode(paso);
			// Each task hangs under the step it belongs to.
			for ( int t = 0; t < paso.getTareasExpediente().size(); t++ )
				ultimoPaso.add(new DefaultMutableTreeNode(paso.getTareasExpediente().get(t)));
			raiz.add(ultimoPaso);
		}

		String strFase = "Fase " + fase.getNombre();
		if ( fase.getDescripcion() != null )
			strFase += " - " + fase.getDescripcion();
		// For example, a fase named A with no description and 3 steps gives "Fase A: 3 pasos del
		// expediente". With 1 step it uses the singular "paso".
		if ( pasos.size() < 1 )
			faseLabel.setText(strFase + ": el expediente no ha pasado por esta fase");
		else
			faseLabel.setText(strFase + ": " + pasos.size() + (pasos.size() == 1 ? " paso" : " pasos") + " del expediente");

		((DefaultTreeModel)arbolHistorico.getModel()).setRoot(raiz);
		// Expanding a row adds rows, so getRowCount is read again on every pass to open every
		// level.
		for ( int n = 0; n < arbolHistorico.getRowCount(); n++ )
			arbolHistorico.expandRow(n);

		// Setting the selection fires the listener, so the last step's data shows right away.
		arbolHistorico.setSelectionPath(new TreePath(ultimoPaso.getPath()));
	}

	/**
	 * Muestra los datos del paso o de la tarea del nodo seleccionado. La fase no tiene datos
	 * propios en la tabla: su nombre ya figura en la cabecera.
	 */
	void mostrarDatosNodo(DefaultMutableTreeNode nodo)
	{
		// Se vacía antes: la tabla conserva las filas anteriores si el elemento no tiene datos completos.
		visorDatos.limpiarAtributos();
		if ( nodo == null )
			return;

		Object elemento = nodo.getUserObject();
		// The fase node falls through to the last branch, which uses its text as the title.
		if ( elemento instanceof TrExpedienteEnFase )
			visorDatos.setTitulo("Paso del expediente por la fase");
		else if ( elemento instanceof TrTareaExpediente )
			visorDatos.setTitulo("Tarea del expediente");
		else
			visorDatos.setTitulo(String.valueOf(elemento));

		if ( elemento instanceof Etiquetable )
			visorDatos.mostrarAtributos((Etiquetable)elemento);
	}
}
