package modela.ui.swing.excontrols;

import lordeno.ui.swing.excontrols.JTableAsignable;

import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import modela.ui.ModelaUI;
import modela.ui.event.InfoResultado;

/**
 * <p>Clase que muestra los warnings y errores al realizar una validación.
 * Extiende la tabla de la que hereda para poder personalizarla y sobreescribir métodos.
 */
public class JTableResultados extends JTableAsignable {

  private static final long serialVersionUID = -3187640007479222386L;

  String toolTipMostrar = new String();
  /** Índice de la columna para el estado de la información. */
  public final static int INDICE_COLUMNA_ESTADO = 0;
  /** Índice de la columna para la entidad. */
  public final static int INDICE_COLUMNA_ENTIDAD = 1;
  /** Índice de la columna para el tipo de entidad. */
  public final static int INDICE_COLUMNA_TIPO_ENTIDAD = 2;
  /** Índice de la columna para la información. */
  public final static int INDICE_COLUMNA_INFORMACION = 3;
  /** Índice de la columna para la recomendación. */
  public final static int INDICE_COLUMNA_RECOMENDACION = 4;
  /** Índice del filtro para mostrar todos los warnings y errores. */
  public final static int FILTRO_TODOS = 1;
  /** Índice del filtro para mostrar los warnings. */
  public final static int FILTRO_WARNING = 2;
  /** Índice del filtro para mostrar los errores. */
  public final static int FILTRO_ERRORES = 3;

  protected DefaultTableModel modeloFiltroWarning;
  protected DefaultTableModel modeloFiltroErrores;

  /**
   * <p>Constructor por defecto de la clase.
   */
  public JTableResultados() {
    try {
      init();
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * <p>Sobrecarga del componente para obtener mensajes en el tooltip.
   */
  public String getToolTipText() {
    int nRow = getFilaSeleccionada();
    if (nRow == -1)
      return "";
    // The row comes from the selected row, not from the row under the mouse, so every row shows
    // the selected row's text.
    InfoResultado tr = (InfoResultado)getModel().getValueAt(nRow,0);
    if (tr != null) {
      toolTipMostrar = tr.getInfo();
      // The recommendation is appended only when it is non-null and non-empty, e.g. "info:
      // recomendación".
      if (tr.getRecomendacion() != null && !tr.getRecomendacion().equals("")) {
        toolTipMostrar = toolTipMostrar+": "+tr.getRecomendacion();
      }
      return toolTipMostrar;
    } else
      return "";
  }

  /**
   * <p>Inicializa la interfaz y agrega las columnas.
   */
  public void init() {
    setRowSelectionAllowed(true);
    setColumnSelectionAllowed(false);
    setAutoscrolls(true);

    Vector columnaPrimera = new Vector();
    columnaPrimera.add(
      "Estado");
    columnaPrimera.add(
      "Entidad");
    columnaPrimera.add(
      "Tipo entidad");
    columnaPrimera.add(
      "Información");
    columnaPrimera.add(
      "Recomendación");

    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);


    getTableHeader().setReorderingAllowed(false);
    getTableHeader().setFont(ModelaUI.fuenteMenu);

    // All three models share one header vector so that switching filters keeps the same five
    // columns.
    modelo = new DefaultTableModel(columnaPrimera,0);
    modeloFiltroWarning =
      new DefaultTableModel(columnaPrimera,0);
    modeloFiltroErrores =
      new DefaultTableModel(columnaPrimera,0);

    setModel(modelo);
    setRowHeight(30);

    //Establecer ancho de la columna estado
    TableColumn column = null;
    column = (TableColumn)getColumnModel().getColumn(0);
    column.setPreferredWidth(50);
    //Establecer ancho de la columna entidad
    column = (TableColumn)getColumnModel().getColumn(1);
    column.setPreferredWidth(100);
    //Establecer ancho de la columna tipo entidad
    column = (TableColumn)getColumnModel().getColumn(2);
    column.setPreferredWidth(180);
    //Establecer ancho de la columna información
    column = (TableColumn)getColumnModel().getColumn(3);
    column.setPreferredWidth(300);
    //Establecer ancho de la columna recomendación
    column = (TableColumn)getColumnModel().getColumn(4);
    column.setPreferredWidth(300);

    for(int i = 0;i<getRowCount();i++)
      for(int j = 0;j<getColumnCount();j++)
        isCellEditable(i, j);
  }

  /**
   * <p>Añade una fila al objeto {@link lordeno.ui.swing.excontrols.JTable JTable}.
   *
   * @param <b>info</b> => Datos de la información validada.
   */
  public void addFila(InfoResultado info) {
    if (info == null)
      return;
    Vector nuevaFila = new Vector();
    // Column 0 stores the object, which the tooltip casts back; the next two values go into
    // Entidad and Tipo entidad in the order written here.
    nuevaFila.add(info);
    nuevaFila.add(info.getTipoEntidad());
    nuevaFila.add(info.getEntidad());
    nuevaFila.add(info.getInfo());
    nuevaFila.add(info.getRecomendacion());
    // Every row goes to the full model, and at most one filtered model also receives the same row
    // vector.
    modelo.addRow(nuevaFila);
    // getTipo() is dereferenced with no null check, so a null type throws here after the row is
    // already in the full model.
    if (info.getTipo().equals(InfoResultado.TIPO_AVISO)) {
      modeloFiltroWarning.addRow(nuevaFila);
    }
    else if (info.getTipo().equals(InfoResultado.TIPO_ERROR)) {
      modeloFiltroErrores.addRow(nuevaFila);
    }
    this.updateUI();
  }

  /**
   * <p>Aplica un filtro para mostrar cierta información.
   *
   * @param <b>nTipoFiltro</b> => Tipo de filtro.
   */
  public void aplicarFiltro(int nTipoFiltro) {
    // setModel rebuilds the columns at default widths, so the current widths are saved first and
    // restored after the switch.
    int nCol1 = this.getColumnModel().getColumn(0).getPreferredWidth();
    int nCol2 = this.getColumnModel().getColumn(1).getPreferredWidth();
    int nCol3 = this.getColumnModel().getColumn(2).getPreferredWidth();
    int nCol4 = this.getColumnModel().getColumn(3).getPreferredWidth();
    int nCol5 = this.getColumnModel().getColumn(4).getPreferredWidth();
    switch (nTipoFiltro) {
    case FILTRO_TODOS:
      this.setModel(modelo);
      break;
    case FILTRO_WARNING:
      this.setModel(modeloFiltroWarning);
      break;
    case FILTRO_ERRORES:
      this.setModel(modeloFiltroErrores);
      break;
    // Any unknown filter value shows the full model.
    default:
      this.setModel(modelo);
      break;
    }
    this.getColumnModel().getColumn(0).setPreferredWidth(nCol1);
    this.getColumnModel().getColumn(1).setPreferredWidth(nCol2);
    this.getColumnModel().getColumn(2).setPreferredWidth(nCol3);
    this.getColumnModel().getColumn(3).setPreferredWidth(nCol4);
    this.getColumnModel().getColumn(4).setPreferredWidth(nCol5);
    this.updateUI();
  }

  /**
   * <p>Elimina todas las fila del objeto {@link JTable}.
   */
  public void removeAllRows() {
    // Clearing the data vectors directly sends no table-model events; updateUI then forces a
    // repaint.
    modelo.getDataVector().clear();
    modeloFiltroWarning.getDataVector().clear();
    modeloFiltroErrores.getDataVector().clear();
    this.updateUI();
  }
}
