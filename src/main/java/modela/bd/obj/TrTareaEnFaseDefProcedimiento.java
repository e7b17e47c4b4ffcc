package modela.bd.obj;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.IAsignable;

import modela.graf.Referencia;

/**
 * Holds the procedure-specific settings of a task in a phase (profiles, actions, conditions,
 * notices and simple deadline) around the shared TrTareaEnFase it points to. Name, description,
 * key and ID are read through that task in phase, so they stay empty or zero until setTareaEnFase
 * is called.
 */
public class TrTareaEnFaseDefProcedimiento extends Referencia
 implements IAsignable, Comparable {

  /**
   * May be null; every getter that reads through it checks for null first and falls back to an
   * empty string or zero.
   */
  protected TrTareaEnFase m_trTareaEnFase = null;
  /**
   * The four collections start empty and stay non-null unless a setter is given null.
   */
  private ConjuntoDatos cdPerfilTareaFase = new ConjuntoDatos();
  private ConjuntoDatos cdAccionTareaFase = new ConjuntoDatos();
  private ConjuntoDatos cdCondicionTareaFase = new ConjuntoDatos();
  private ConjuntoDatos cdAvisoTareaFase = new ConjuntoDatos();

  /**
   * Null until setPlazoSimple is called. Nothing here creates a default deadline.
   */
  private TrPlazoSimple m_plazoSimple = null;

  public TrTareaEnFaseDefProcedimiento() {
  }

  /**
   * Método para asociar la información de esta tarea en fase con respecto a su definición
   * como tarea en fase de un procedimiento, con la tarea en fase propia a la que está asociada
   * @param trTareaEnFase
   */
  public void setTareaEnFase(TrTareaEnFase trTareaEnFase) {
    m_trTareaEnFase = trTareaEnFase;
  }

  public TrTareaEnFase getTareaEnFase() {
    return m_trTareaEnFase;
  }

  /**
   * Método para agregar un perfil a la tarea en fase de un procedimiento
   * @param perfilTareaFase
   */
  public void addPerfilTareaFase(TrPerfilTareaFase perfilTareaFase) {
    cdPerfilTareaFase.add(perfilTareaFase);
  }

  /**
   * Método para obtener el conjunto de datos que recoge los perfiles de la tarea en fase de un
   * procedimiento
   * @return
   */
  public ConjuntoDatos getConjuntoPerfilesTareaFase() {
    return cdPerfilTareaFase;
  }

  /**
   * Método para establecer un nuevo conjunto de perfiles
   * @param nuevoConjunto
   */
  public void setConjuntoPerfilTareaFase(ConjuntoDatos nuevoConjunto) {
    // The setters for the four collections store the reference they receive, null included. The
    // existe* methods tolerate a null set, but the add methods would then throw.
    cdPerfilTareaFase = nuevoConjunto;
  }

  /**
   * Método para agregar una acción a la tarea en fase de un procedimiento
   * @param accionTareaFase
   */
  public void addAccionTareaFase(TrAccionTareaFase accionTareaFase) {
    cdAccionTareaFase.add(accionTareaFase);
  }

  public ConjuntoDatos getConjuntoAccionTareaFase() {
    return cdAccionTareaFase;
  }

  public void setConjuntoAccionTareaFase(ConjuntoDatos nuevoConjunto) {
    cdAccionTareaFase = nuevoConjunto;
  }

  /**
   * Método para agregar una condición a la tarea en fase de un procedimiento
   * @param condicionTareaFase
   */
  public void addCondicionTareaFase(TrCondicionTareaFase condicionTareaFase) {
    cdCondicionTareaFase.add(condicionTareaFase);
  }

  public ConjuntoDatos getConjuntoCondicionTareaFase() {
    return cdCondicionTareaFase;
  }

  public void setConjuntoCondicionTareaFase(ConjuntoDatos nuevoConjunto) {
    cdCondicionTareaFase = nuevoConjunto;
  }

  /**
   * Método para agregar un aviso a la tarea en fase de un procedimiento
   * @param avisoTareaFase
   */
  public void addAvisoTareaFase(TrAvisoTareaFase avisoTareaFase) {
    cdAvisoTareaFase.add(avisoTareaFase);
  }

  public ConjuntoDatos getConjuntoAvisoTareaFase() {
    return cdAvisoTareaFase;
  }

  public void setConjuntoAvisoTareaFase(ConjuntoDatos nuevoConjunto) {
    cdAvisoTareaFase = nuevoConjunto;
  }

  /**
   * Método que devuelve el plazo de duración simple para la tarea en fase
   * @return
   */
  public TrPlazoSimple getPlazoSimple() {
    return m_plazoSimple;
  }

  /**
   * Método para establecer el plazo de duración simple para la tarea en fase
   * @param plazoSimple
   */
  public void setPlazoSimple(TrPlazoSimple plazoSimple) {
    m_plazoSimple = plazoSimple;
  }

  public String getNombre() {
    if (m_trTareaEnFase == null)
      return "";
    // This can still return null if the linked task in phase has no label.
    return m_trTareaEnFase.getETIQUETA();
  }

  public String getDescripcion() {
    if (m_trTareaEnFase == null)
      return "";
    return m_trTareaEnFase.getDESCRIPCION();
  }

  public String getClave() {
    if (m_trTareaEnFase == null)
      return "";
    // This is "" both when nothing is linked and when the linked task in phase has no ID.
    return m_trTareaEnFase.getClave();
  }

  /**
   * Gives 0 when no task in phase is linked, which callers cannot tell apart from a genuine ID of
   * 0.
   */
  public double getID() {
    if (m_trTareaEnFase == null)
      return 0;
    return m_trTareaEnFase.getID();
  }

  public String toString() {
    if (m_trTareaEnFase == null)
      return "";
    return m_trTareaEnFase.toString();
  }

  /**
   * Método que comprueba si un perfil está asociado a esta tarea en fase con el mismo permiso
   * @param perfilBuscado
   * @return
   */
  public boolean existePerfilEnTareaFase(TrPerfilTareaFase perfilBuscado) {
    // A null set, a null list or an empty list all mean "not found". A null perfilBuscado throws
    // once the list has elements.
    if (getConjuntoPerfilesTareaFase() == null) return false;
    if (getConjuntoPerfilesTareaFase().getListaDatos() == null) return false;
    if (getConjuntoPerfilesTareaFase().getListaDatos().size() < 1) return false;

    TrPerfilTareaFase perfilAux = null;
    for (int n=0;n<getConjuntoPerfilesTareaFase().getListaDatos().size();n++) {
      // Every element must be a TrPerfilTareaFase, or the cast throws ClassCastException.
      perfilAux = (TrPerfilTareaFase) getConjuntoPerfilesTareaFase().getListaDatos().get(n);

      // The profile must be the same instance; the permission must be equal, or null on both
      // sides.
      if (perfilAux.getPERFIL() == perfilBuscado.getPERFIL()) {
        // When only one side has a permission, this element does not match and the search
        // continues.
        if ((perfilAux.getPERMISO() != null) && (perfilBuscado.getPERMISO() != null)) {
          if (perfilAux.getPERMISO().equals(perfilBuscado.getPERMISO())) return true;
        }
        else if ((perfilAux.getPERMISO() == null) && (perfilBuscado.getPERMISO() == null)) return true;
      }
    }
    return false;
  }

  /**
   * Método que comprueba si una acción está asociada a esta tarea en fase
   * @param accionBuscada
   * @return
   */
  public boolean existeAccionEnTareaFase(TrAccionTareaFase accionBuscada) {
    if (getConjuntoAccionTareaFase() == null) return false;
    if (getConjuntoAccionTareaFase().getListaDatos() == null) return false;
    if (getConjuntoAccionTareaFase().getListaDatos().size() < 1) return false;

    TrAccionTareaFase accionAux = null;
    for (int n=0;n<getConjuntoAccionTareaFase().getListaDatos().size();n++) {
      accionAux = (TrAccionTareaFase) getConjuntoAccionTareaFase().getListaDatos().get(n);
      // The action is compared by identity, so an equal but distinct action object does not match.
      // Two null actions do match.
      if (accionAux.getAccion() == accionBuscada.getAccion()) return true;
    }
    return false;
  }

  /**
   * Método que comprueba si una condición está asociada a esta tarea en fase
   * @param condicionBuscada
   * @return
   */
  public boolean existeCondicionEnTareaFase(TrCondicionTareaFase condicionBuscada) {
    if (getConjuntoCondicionTareaFase() == null) return false;
    if (getConjuntoCondicionTareaFase().getListaDatos() == null) return false;
    if (getConjuntoCondicionTareaFase().getListaDatos().size() < 1) return false;

    TrCondicionTareaFase condicionAux = null;
    for (int n=0;n<getConjuntoCondicionTareaFase().getListaDatos().size();n++) {
      condicionAux = (TrCondicionTareaFase) getConjuntoCondicionTareaFase().getListaDatos().get(n);
      // The condition is compared by identity, as in existeAccionEnTareaFase.
      if (condicionAux.getCondicion() == condicionBuscada.getCondicion()) return true;
    }
    return false;
  }

  /**
   * Método que comprueba si un aviso está asociado a esta tarea en fase
   * @param avisoBuscado
   * @return
   */
  public boolean existeAvisoEnTareaFase(TrAvisoTareaFase avisoBuscado) {
    if (getConjuntoAvisoTareaFase() == null) return false;
    if (getConjuntoAvisoTareaFase().getListaDatos() == null) return false;
    if (getConjuntoAvisoTareaFase().getListaDatos().size() < 1) return false;

    TrAvisoTareaFase avisoAux = null;
    for (int n=0;n<getConjuntoAvisoTareaFase().getListaDatos().size();n++) {
      avisoAux = (TrAvisoTareaFase) getConjuntoAvisoTareaFase().getListaDatos().get(n);
      // The notice is compared by identity, as in existeAccionEnTareaFase.
      if (avisoAux.getAviso() == avisoBuscado.getAviso()) return true;
    }
    return false;
  }

  /**
   * Método que compara dos tareas en fase de procedimiento por su nombre
   */
  public int compareTo(Object o) {
    TrTareaEnFaseDefProcedimiento tareaN = (TrTareaEnFaseDefProcedimiento) o;
    // Unlinked entries have the name "", so they sort before linked ones. A linked entry with a
    // null label throws.
    int cmp = (this.getNombre()).compareTo(tareaN.getNombre());
    return cmp;
  }

}
