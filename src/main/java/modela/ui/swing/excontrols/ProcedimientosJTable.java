package modela.ui.swing.excontrols;

import lordeno.ui.swing.excontrols.JTableAsignable;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import modela.graf.DDPGrafico;

/**
 * <p>Clase que muestra los procedimientos de la evolución.<br>
 * Extiende la clase de la que hereda para poder personalizarla y sobreescribir métodos.
 */
public class ProcedimientosJTable extends JTableAsignable {

  private static final long serialVersionUID = 1284644785655064317L;

  Vector cabeceraColumnas = new Vector();

  /**
   * <p>Constructor por defecto de la clase.
   */
  public ProcedimientosJTable() {
    try {
      init();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * <p>Inicializa la interfaz y añade las columnas.
   */
  public void init() {
    setRowSelectionAllowed(true);
    cabeceraColumnas.add(0, "Editable");
    cabeceraColumnas.add(1, "Abreviatura");
    cabeceraColumnas.add(2, "Nombre");
    cabeceraColumnas.add(3, "Título");
    modelo = new DefaultTableModel(cabeceraColumnas, 0);
    getTableHeader().setReorderingAllowed(false);
    setModel(modelo);

    //Establecer ancho de la columna editable
    TableColumn columna = null;
    columna = (TableColumn) getColumnModel().getColumn(0);
    columna.setPreferredWidth(100);
    //Establecer ancho de la columna abreviatura
    columna = (TableColumn) getColumnModel().getColumn(1);
    columna.setPreferredWidth(100);
    //Establecer ancho de la columna de nombre
    columna = (TableColumn) getColumnModel().getColumn(2);
    columna.setPreferredWidth(210);
    //Establecer ancho de la columna de título
    columna = (TableColumn) getColumnModel().getColumn(3);
    columna.setPreferredWidth(205);
  }

  /**
   * <p>Añade una fila al objeto {@link lordeno.ui.swing.excontrols.JTable JTable}.
   *
   * @param <b>ddp</b> => Objeto {@link DDPGrafico}.
   */
  public void addFila(DDPGrafico ddp) {
    // The row is skipped when the object, its DDP or its TIPOEVOL is null, so the getters below
    // are reached only for complete objects.
    if (ddp == null)
      return;
    if (ddp.getDDP() == null)
      return;
    if (ddp.getDDP().getTIPOEVOL() == null)
      return;
    Vector nuevaFila = new Vector();
    nuevaFila.add(ddp.isEditableToString());
    // The object itself fills the Abreviatura column, so that cell shows its toString().
    nuevaFila.add(ddp);
    // The Nombre column takes the description of TIPOEVOL, not a name field of the DDP.
    nuevaFila.add(ddp.getDDP().getTIPOEVOL().getDESCRIPCION());
    nuevaFila.add(ddp.getDDP().getTITULO());
    modelo.addRow(nuevaFila);
    updateUI();
  }
}
