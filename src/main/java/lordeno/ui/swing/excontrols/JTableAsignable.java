package lordeno.ui.swing.excontrols;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.IAsignable;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

/**
 * Clase de Tabla que agrega elementos que modifican el evento del 
 * mouse para la integración de registros que implementan {@link IAsignable}
 */
public class JTableAsignable extends JTableEx implements MouseMotionListener{
    
	private static final long serialVersionUID = 7772579871011387692L;
	
    /** Modelo de la tabla que almacena los registros */
    protected DefaultTableModel modelo;
    
    /** Constructor  */
    public JTableAsignable() {
        // Subclasses fill the field modelo; this constructor never assigns it, so every method
        // that reads modelo throws NullPointerException until a subclass sets it.
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Indicar si se puede modificara o no las celdas
     * @param row fila
     * @param col columna
     * @return EXito
     */
    public boolean isCellEditable(int row, int col){
        return false;
    }
    
    /**
     * Obtener el modelo como un vector
     * @return Datos de modelo.
     */
    public Vector toVector() {
    	return modelo.getDataVector();
    }    
    
    /**
     * Obtener el modelo como un arreglo
     * @return Datos de modelo
     */    
    public ArrayList toArrayList() {
    	ArrayList arr = new ArrayList();
    	for(int i=0;i<modelo.getRowCount();i++) {
    		// getDataVector is read again for each row; the list holds the model's own row
    		// vectors, so changing one changes the table.
    		arr.add(modelo.getDataVector().get(i));
    	}
    	return arr;
    }
    
    /**
     * Agregar fila
     * @param vec elemento
     */
    public void addFila(Vector vec) {
    	modelo.addRow(vec);
    	updateUI();
    }

    /**
     * Agregar una fila al final de la tabla
     * @param datoAsignable dato
     * @return Éxito
     */
    public boolean addRow(IAsignable[] datoAsignable) {
    	if(datoAsignable == null)
    		return false;
    	
    	// The array is appended as one row, one element per column; a null array is rejected
    	// before the model is touched.
    	modelo.addRow(datoAsignable);
    	return true;
    }

    /**
     * Remover una fila de la tabla 
     * @param index indice de la fila a remover
     * @return exito
     */
    public boolean removeRow(int index) {
    	// Only negative indexes are rejected here; an index at or past getNumFilas still reaches
    	// DefaultTableModel.removeRow, which throws.
    	if(index < 0)
    		return false;
    	
		modelo.removeRow(index);
		return true;
    }    
    
    
    /** Remover todos los elementos */
    public void removeAllRows() {
		// Clearing the data vector directly sends no table-model event; updateUI is what makes the
		// view repaint.
		modelo.getDataVector().clear();
		updateUI();
    }
    

    /**
     * Agregar un conjunto de datos
     * @param c conjunto de datos
     * @return Exito
     */
    public boolean addConjuntoDatos(ConjuntoDatos c) {
    	if(c == null)
    		return false;
    	
    	for(int j=0;j<c.getListaDatos().size();j++) {
    		// Elements go straight into the data vector, so no rows-inserted event fires and the
    		// table does not repaint on its own.
    		((Vector) modelo.getDataVector()).addElement(c.getListaDatos().get(j));				
    	}   
    	
    	return true;
    }
    
    
    /**
     * Inicializar componentes
     * @throws Exception error
     */    
    private void jbInit() throws Exception {
        this.setSize(new Dimension(400, 90));
        this.setVisible(true);
        this.setRowSelectionAllowed(true);
        this.setColumnSelectionAllowed(false);
    }
    
    /**
     * Obtener el número de filas
     * @return número de filas
     */
    public int getNumFilas() {
    	return modelo.getRowCount();
    }
    
    /**
     * Obtener índice de la fila seleccionada
     * @return índice de la fila seleccionada
     */
    public int getFilaSeleccionada() {
    	// This index is in view coordinates and is -1 when no row is selected.
    	return this.getSelectedRow(); 
    }
    
    /**
     * Crear un nuevo scroll que contiene la tabla
     * @return scroll con la tabla
     */
    public JScrollPane getScrollableArea() {
        // Each call wraps the table in a new scroll pane and reparents it, taking it out of the
        // pane built by JTableEx.crearScroll.
        JScrollPane scroll = new JScrollPane(this);
        
        return scroll; 
    }
    

    /**
     * Evento mouseMoved (sin acción)
     * @param evt evento
     */
    public void mouseMoved(MouseEvent evt) {}
    
    
    /**
     * Evento mouseDragged (sin acción)
     * @param evt evento
     */
    public void mouseDragged(MouseEvent evt) { 
    }
}
