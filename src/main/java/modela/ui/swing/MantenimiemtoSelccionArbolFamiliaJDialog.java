/*
 * Modal dialog that turns a set of TrTipoEvol roots into a tree and lets the user pick one or
 * several of its nodes. The constructor stores the multiple-selection flag, then jbInit builds the
 * widgets and cargarArbol fills the hidden root, following getProcedimientosHijos down each branch
 * and expanding every row. seleccionar is the only path that stores a result: it gathers the
 * selected user objects, checks them and closes the dialog. Because the dialog is modal, the
 * caller sets setAsociandoProcedimiento before showing it and reads isElementoSeleccionado and the
 * obtener methods after setVisible returns.
 */
package modela.ui.swing;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.excontrols.CreadorButton;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import modela.bd.obj.TrTipoEvol;
import modela.conf.ModelaConf;
import modela.ui.ModelaUI;
import modela.ui.swing.renderers.FamiliaSubfamilaTreeRenderer;

/**
 * Dialogo modal que muestra el arbol de familias, subfamilias y procedimientos y permite
 * seleccionar uno o varios de sus elementos. Al asociar procedimientos solo se admiten
 * elementos de categoria procedimiento.
 */
public class MantenimiemtoSelccionArbolFamiliaJDialog extends JDialog {

    private static final long serialVersionUID = -4418790626190418352L;

    ImageIcon seleccionarIconN = new ImageIcon(MantenimiemtoSelccionArbolFamiliaJDialog.class.getResource(ModelaUI.IMG_MTTO_SELECCIONAR));
    ImageIcon seleccionarIconS = new ImageIcon(MantenimiemtoSelccionArbolFamiliaJDialog.class.getResource(ModelaUI.IMG_MTTO_SELECCIONAR_SOBRE));
    ImageIcon cerrarIconN = new ImageIcon(MantenimiemtoSelccionArbolFamiliaJDialog.class.getResource(ModelaUI.IMG_MTTO_CERRAR));
    ImageIcon cerrarIconS = new ImageIcon(MantenimiemtoSelccionArbolFamiliaJDialog.class.getResource(ModelaUI.IMG_MTTO_CERRAR_SOBRE));

    /**
     * Both buttons get the normal icon in the first three image slots and the hover icon only in
     * the last one.
     */
    JButton seleccionarButton = (JButton)CreadorButton.crearBoton(1, false,
            seleccionarIconN, seleccionarIconN, seleccionarIconN, seleccionarIconS);
    JButton cerrarButton = (JButton)CreadorButton.crearBoton(1, false,
            cerrarIconN, cerrarIconN, cerrarIconN, cerrarIconS);

    private JLabel tituloLabel = new JLabel();

    /**
     * La raiz no tiene objeto asociado y no se muestra; sus hijos son las familias del arbol.
     */
    private DefaultMutableTreeNode raiz = new DefaultMutableTreeNode(null);
    JTree arbol = new JTree(new DefaultTreeModel(raiz));

    /**
     * Read by jbInit for the title text and the tree selection mode, so it must be set before
     * jbInit runs.
     */
    private boolean bSeleccionMultiple = false;
    private boolean bAsociandoProcedimiento = false;

    /**
     * Result state: replaced by seleccionar on success and emptied by the Cerrar button.
     */
    private ArrayList elementosSeleccionados = new ArrayList();
    private boolean bElementoSeleccionado = false;

    /**
     * @param cdArbol conjunto con los TrTipoEvol raiz del arbol; sus descendientes se obtienen
     *                de getProcedimientosHijos
     * @param bMultiple true si se pueden seleccionar varios elementos
     */
    public MantenimiemtoSelccionArbolFamiliaJDialog(ConjuntoDatos cdArbol, boolean bMultiple) {
        // The flag is assigned before jbInit because jbInit uses it. The tree is loaded after
        // jbInit, once the renderer and root settings are in place.
        bSeleccionMultiple = bMultiple;
        try {
            jbInit();
            cargarArbol(cdArbol);
        }
        catch(Exception e) {
            // Any exception is only printed, so the dialog can still open with a partial or empty
            // tree.
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setSize(new Dimension(420, 460));
        this.setModal(true);
        this.setResizable(false);
        this.setTitle("Árbol de familias de procedimientos");
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.getContentPane().setLayout(new XYLayout());

        tituloLabel.setText(bSeleccionMultiple ? "Seleccione los elementos" : "Seleccione un elemento");
        tituloLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
        tituloLabel.setForeground(ModelaUI.colorSeleccion);

        // The null root stays hidden, and root handles let the families, its children, still
        // collapse and expand.
        arbol.setRootVisible(false);
        arbol.setShowsRootHandles(true);
        arbol.setCellRenderer(new FamiliaSubfamilaTreeRenderer());
        // With bMultiple false, only one path can be selected at a time, so seleccionar receives
        // at most one element.
        arbol.getSelectionModel().setSelectionMode(bSeleccionMultiple ?
                TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION :
                TreeSelectionModel.SINGLE_TREE_SELECTION);

        seleccionarButton.setToolTipText("Seleccionar");
        cerrarButton.setToolTipText("Cerrar");

        this.getContentPane().add(tituloLabel, new XYConstraints(15, 10, 380, 20));
        this.getContentPane().add(new JScrollPane(arbol), new XYConstraints(15, 35, 385, 320));
        this.getContentPane().add(seleccionarButton, new XYConstraints(110, 365, 90, 50));
        this.getContentPane().add(cerrarButton, new XYConstraints(215, 365, 90, 50));

        seleccionarButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                seleccionar();
            }
        });
        cerrarButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Clears any stored result so the caller sees no selection. Closing with the
                // window's close box instead leaves these fields as they were.
                bElementoSeleccionado = false;
                elementosSeleccionados.clear();
                dispose();
            }
        });
        // Doble click sobre una hoja: la selecciona y cierra
        arbol.addMouseListener(new MouseAdapter() {
            // Reacts to a double click on any row; a double click on empty space returns a null
            // path and is ignored. The clicks have already selected the row, so seleccionar finds
            // it.
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && arbol.getPathForLocation(e.getX(), e.getY()) != null)
                    seleccionar();
            }
        });

        ModelaConf.setVentanaActiva(this);
    }

    private void cargarArbol(ConjuntoDatos cdArbol) {
        // A null set or a null list leaves the root with no children, and the dialog shows an
        // empty tree.
        if (cdArbol != null && cdArbol.getListaDatos() != null) {
            for (int n = 0; n < cdArbol.getListaDatos().size(); n++)
                raiz.add(crearNodo((TrTipoEvol)cdArbol.getListaDatos().get(n)));
        }
        ((DefaultTreeModel)arbol.getModel()).reload();
        // getRowCount is re-read on each pass, so it grows as rows expand and nested rows are
        // reached too. For example, two families with one subfamily each start as 2 rows;
        // expanding row 0 makes 3 rows, and the loop goes on until every level is open.
        for (int fila = 0; fila < arbol.getRowCount(); fila++)
            arbol.expandRow(fila);
    }

    /**
     * Builds one node per TrTipoEvol and recurses into its children until a node has a null or
     * empty child list.
     */
    private DefaultMutableTreeNode crearNodo(TrTipoEvol tipoEvol) {
        DefaultMutableTreeNode nodo = new DefaultMutableTreeNode(tipoEvol);
        ConjuntoDatos hijos = tipoEvol.getProcedimientosHijos();
        if (hijos != null && hijos.getListaDatos() != null) {
            for (int n = 0; n < hijos.getListaDatos().size(); n++)
                nodo.add(crearNodo((TrTipoEvol)hijos.getListaDatos().get(n)));
        }
        return nodo;
    }

    /**
     * Recoge los elementos seleccionados; sin seleccion, o con un elemento que no es
     * procedimiento mientras se asocian procedimientos, avisa y el dialogo sigue abierto.
     */
    void seleccionar() {
        ArrayList seleccion = new ArrayList();
        TreePath[] rutas = arbol.getSelectionPaths();
        if (rutas != null) {
            for (int n = 0; n < rutas.length; n++) {
                // Only TrTipoEvol user objects are kept; other nodes, such as the root with its
                // null object, are skipped.
                Object obj = ((DefaultMutableTreeNode)rutas[n].getLastPathComponent()).getUserObject();
                if (obj instanceof TrTipoEvol)
                    seleccion.add(obj);
            }
        }

        // The warning leaves the dialog open and the previous result unchanged.
        if (seleccion.isEmpty()) {
            JOptionPane.showMessageDialog(this, "No hay ning\u00fan elemento seleccionado.",
                    "Atenci\u00f3n", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // The first element whose category is null or whose category type is not "P" rejects the
        // whole selection, and nothing is stored.
        if (bAsociandoProcedimiento) {
            for (int n = 0; n < seleccion.size(); n++) {
                TrTipoEvol tipoEvol = (TrTipoEvol)seleccion.get(n);
                if (tipoEvol.getCATEGORIA() == null ||
                        !"P".equals(tipoEvol.getCATEGORIA().getTipoCategoria())) {
                    JOptionPane.showMessageDialog(this,
                            "Solo pueden asociarse procedimientos:\n" + tipoEvol.getABREVIATURA() +
                            " es una familia o subfamilia.",
                            "Atenci\u00f3n", JOptionPane.WARNING_MESSAGE);
                    return;
                }
            }
        }

        // Assigning the flag before dispose lets the caller read the result as soon as the modal
        // wait ends.
        elementosSeleccionados = seleccion;
        bElementoSeleccionado = true;
        dispose();
    }

    /**
     * Con true solo se admiten elementos de categoria procedimiento.
     */
    public void setAsociandoProcedimiento(boolean bValor) {
        // Read only inside seleccionar, so it must be set before the dialog is shown, since
        // setVisible blocks until the dialog closes.
        bAsociandoProcedimiento = bValor;
    }

    public boolean isElementoSeleccionado() {
        return bElementoSeleccionado;
    }

    /**
     * El primer elemento seleccionado, o null si no se selecciono ninguno.
     */
    public TrTipoEvol obtenerElemntoSeleccionado() {
        // Returns the first element in the order getSelectionPaths gave.
        if (!bElementoSeleccionado || elementosSeleccionados.isEmpty())
            return null;
        return (TrTipoEvol)elementosSeleccionados.get(0);
    }

    /**
     * Returns the stored list itself. After Cerrar it is empty, and before any successful
     * selection it is the initial empty list.
     */
    public ArrayList obtenerElementosSeleccionados() {
        return elementosSeleccionados;
    }
}
