package modela.ui.swing.excontrols;

import lordeno.ui.swing.excontrols.JTableAsignable;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import modela.bd.obj.TrCondicion;

/**
 * <p>Clase que muestra las condiciones de la evolución.<br>
 * Extiende la clase de la que hereda para poder personalizarla y sobreescribir métodos.
 */
public class CondicionesJTable extends JTableAsignable {

  private static final long serialVersionUID = -6414226090026769503L;

  Vector cabeceraColumnas = new Vector();

  /**
   * <p>Constructor por defecto de la clase.
   */
  public CondicionesJTable() {
      try {
        init();
      } catch(Exception ex) {
        ex.printStackTrace();
      }
    }

  /**
   * <p>Inicializa la interfaz y añade las columnas.
   */
  public void init() {
    setRowSelectionAllowed(true);
    cabeceraColumnas.add(0,"Nombre");
    cabeceraColumnas.add(1,"Descripción");

    // The model is built from the header vector, so the column count and order come from the two
    // names added above.
    modelo = new DefaultTableModel(cabeceraColumnas,0);
    getTableHeader().setReorderingAllowed(false);
    setModel(modelo);

    //Establecer ancho de la columna de nombre
    TableColumn columna = null;
    columna = (TableColumn)getColumnModel().getColumn(0);
    columna.setPreferredWidth(200);
    //Establecer ancho de la columna de descripción
    columna = (TableColumn)getColumnModel().getColumn(1);
    columna.setPreferredWidth(425);
    for(int i = 0;i<getRowCount();i++)
      for(int j = 0;j<getColumnCount();j++)
        isCellEditable(i, j);
  }

  /**
   * <p>Añade una fila al objeto {@link lordeno.ui.swing.excontrols.JTable JTable}.
   *
   * @param <b>condicion</b> => Objeto del proyecto que contiene un nombre y una descripción.
   * @see TrCondicion
   */
  public void addFila(TrCondicion condicion)
  {
    if (condicion==null) return;
    Vector nuevaFila = new Vector();
    // The whole object goes in the name column, so the cell shows its toString() and callers can
    // read the object back from column 0.
    nuevaFila.add(condicion);
    nuevaFila.add(condicion.getDescripcion());
    modelo.addRow(nuevaFila);
    // An addFila call with a null condition is ignored and adds no row.
    this.updateUI();
  }
}
