package modela.ui.swing.excontrols;

import lordeno.ui.swing.excontrols.JTableEx;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import modela.ui.EtiquetaValor;
import modela.ui.Etiquetable;

/**
 * <p>Clase que muestra un array de datos,<br>
 * en el estilo etiqueta-valor.
 * Extiende la clase de la que hereda para poder personalizarla y sobreescribir métodos.
 */
public class EtiquetaValorJTable extends JTableEx {

  private static final long serialVersionUID = -7161571330952012557L;

  Vector cabeceraColumnas = new Vector();
  protected DefaultTableModel modelo;


  /**
   * <p> Constructor por defecto de la clase.
   */
  public EtiquetaValorJTable() {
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
    cabeceraColumnas.add(0,"Datos");
    cabeceraColumnas.add(1,"Detalles");
    // The two column names added just above fix this model at exactly two columns, so getColumn(1)
    // below exists.
    modelo = new DefaultTableModel(cabeceraColumnas,0);
    getTableHeader().setReorderingAllowed(false);
    setRowHeight(20);
    setModel(modelo);


    //Establecer ancho de la columna de etiqueta
    TableColumn columna = null;
    columna = (TableColumn)getColumnModel().getColumn(0);
    columna.setPreferredWidth(200);
    //Establecer ancho de la columna de valor
    columna = (TableColumn)getColumnModel().getColumn(1);
    columna.setPreferredWidth(385);
  }

  /**
   * <p>Establece la tabla a través de un {@link Etiquetable} => el cual contiene un array
   * de {@link modela.ui.EtiquetaValor EtiquetaValor}.
   *
   * @param <b>elemento</b> => {@link Etiquetable}.
   */
  public void setEtiquetable(Etiquetable elemento) {
    // A null element, a null list or an empty list leaves the current rows untouched instead of
    // clearing them.
    if (elemento == null)
      return;
    if (elemento.toEtiquetaValor() == null)
      return;
    if (elemento.toEtiquetaValor().size() < 1)
      return;

    // Old rows are removed only after the checks pass, so a rejected call keeps the previous
    // contents.
    eliminarFilas();
    Vector nuevaFila = null;
    EtiquetaValor etiquetaValor = null;
    // toEtiquetaValor() is called again on every pass, so each row comes from a fresh call; each
    // item must be an EtiquetaValor or the cast fails.
    for (int n = 0; n < elemento.toEtiquetaValor().size(); n++) {
      etiquetaValor = (EtiquetaValor)elemento.toEtiquetaValor().get(n);
      nuevaFila = new Vector();
      nuevaFila.add(etiquetaValor.getEtiqueta());
      nuevaFila.add(etiquetaValor.getValor());
      modelo.addRow(nuevaFila);
    }
    this.updateUI();
  }

  /**
   * <p>Elimina todas las filas de la tabla.
   */
  public void eliminarFilas() {
    // Rows are removed from the last index down so that removing one does not shift the indexes
    // still to visit.
    for (int r = modelo.getRowCount() - 1; r >= 0; r--)
      modelo.removeRow(r);
  }
}
