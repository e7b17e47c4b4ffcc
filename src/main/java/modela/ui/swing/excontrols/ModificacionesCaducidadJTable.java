package modela.ui.swing.excontrols;

import lordeno.ui.swing.excontrols.JTableAsignable;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import modela.bd.obj.TrModificacionCaducidad;

/**
 * <p>Clase que muestra las modificaciones del objeto,<br>
 * durante el período de caducidad.
 * Extiende la clase de la que hereda para poder personalizarla y sobreescribir métodos.
 */
public class ModificacionesCaducidadJTable extends JTableAsignable {

  private static final long serialVersionUID = -3457459793429306684L;

  Vector cabeceraColumnas = new Vector();

  /**
   * Constructor por defecto de la clase.
   */
  public ModificacionesCaducidadJTable() {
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
    cabeceraColumnas.add(0,"Tipo");
    cabeceraColumnas.add(1,"Usuario");
    cabeceraColumnas.add(2,"Nombre y apellidos");
    cabeceraColumnas.add(3,"Fecha de inicio");
    cabeceraColumnas.add(4,"Fecha final");
    // The five names above set the column count and order, and the widths below rely on them.
    modelo = new DefaultTableModel(cabeceraColumnas,0);
    getTableHeader().setReorderingAllowed(false);
    setRowHeight(20);
    setModel(modelo);

    //Establecer ancho de la columna de tipo
    TableColumn columna = null;
    columna = (TableColumn)getColumnModel().getColumn(0);
    columna.setPreferredWidth(80);
    //Establecer ancho de la columna de usuario
    columna = (TableColumn)getColumnModel().getColumn(1);
    columna.setPreferredWidth(80);
    //Establecer ancho de la columna de nombre y apellidos
    columna = (TableColumn)getColumnModel().getColumn(2);
    columna.setPreferredWidth(225);
    //Establecer ancho de la columna de fecha de inicio
    columna = (TableColumn)getColumnModel().getColumn(3);
    columna.setPreferredWidth(100);
    //Establecer ancho de la columna de fecha final
    columna = (TableColumn)getColumnModel().getColumn(4);
    columna.setPreferredWidth(100);
  }

  /**
   * <p>Añade una fila al objeto {@link lordeno.ui.swing.excontrols.JTable JTable}.
   *
   * @param <b>modificacion</b> => Objeto del proyecto que contiene información sobre
   *        datos del usuario que ha realizado la modificación, así como,
   *        datos correspondientes a las fechas de modificación.
   *
   * @see TrModificacionCaducidad
   */
  public void addFila(TrModificacionCaducidad modificacion)
  {
    if (modificacion == null)
      return;
    Vector nuevaFila = new Vector();
    nuevaFila.add(modificacion.getTipo());
    nuevaFila.add(modificacion.getUsuario());
    nuevaFila.add(modificacion.getNombreApellUsuario());
    // A null date leaves an empty cell, and a non-null date shows its toString() form.
    String fechaInicio = new String("");
    if (modificacion.getFechaInicio() != null) {
      fechaInicio = modificacion.getFechaInicio().toString();
    }
    nuevaFila.add(fechaInicio);
    String fechaFinal = new String("");
    if (modificacion.getFechaFinal() != null) {
      fechaFinal = modificacion.getFechaFinal().toString();
    }
    nuevaFila.add(fechaFinal);
    modelo.addRow(nuevaFila);

    this.updateUI();
  }

  /**
   * <p>Elimina todas las filas de la tabla.
   */
  public void eliminarFilas() {
    // Only the main model is emptied, and rows go from last to first so the indexes still to
    // remove stay valid.
    for (int r = modelo.getRowCount() - 1; r >= 0; r--)
      modelo.removeRow(r);
  }
}
