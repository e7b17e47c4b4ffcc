package modela.ui.swing.excontrols;

import javax.swing.JMenuItem;

import modela.conf.History;

/**
 * <p>Clase que se encarga de crear un objeto de tipo {@link History}
 * para añadir la información de la imagen o proyecto al submenú de <b>Historial</b>.
 * Extiende la clase de la que hereda para poder personalizarla y sobreescribir métodos.
 *
 * @see History
 */
public class HistoryJMenuItem extends JMenuItem {

  private static final long serialVersionUID = -8904780501188071501L;

  /**
   * A History exists from construction, so getHistory() is not null unless setHistory is given
   * null.
   */
  private History jHistory = new History();

  /**
   * <p>Obtiene el objeto {@link History}.
   *
   * @return => Objeto de tipo {@link History}.
   */
  public History getHistory() {
    return jHistory;
  }

  /**
   * <p>Establece el objeto {@link History}.
   *
   * @param <b>history</b> => Objeto de tipo {@link History}.
   */
  public void setHistory(History history) {
    // The passed object is stored as is, and it may be null.
    jHistory = history;
  }
}
