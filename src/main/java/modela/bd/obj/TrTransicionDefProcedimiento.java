package modela.bd.obj;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.IAsignable;

import java.math.BigDecimal;
import java.util.ArrayList;

import modela.graf.Referencia;

/**
 * Holds the procedure-specific settings of a transition (profiles, actions, conditions, notices,
 * deadlines, maximum occurrences) around the shared TrTransicion it points to. Name, description,
 * key and ID are read through that transition, so they stay empty or zero until setTransicion is
 * called.
 */
public class TrTransicionDefProcedimiento extends Referencia
 implements Cloneable, IAsignable, Comparable {
 
 /**
  * May be null; every getter that reads through it checks for null first and falls back to an
  * empty string or zero.
  */
 protected TrTransicion m_trTransicion = null;
  /**
   * Null means no maximum has been set. The constructor keeps that default, and callers must check
   * for null before unboxing.
   */
  private Integer maxOcurrencias;
  private ConjuntoDatosPerfilTransEvol cdPerfilTransEvol =  new ConjuntoDatosPerfilTransEvol();
  private ConjuntoDatos cdAccionTransicion = new ConjuntoDatos();
  private ConjuntoDatos cdCondicionTransicion = new ConjuntoDatos();
  private ConjuntoDatos cdAvisoTransicion = new ConjuntoDatos();
  
  private TrPlazoSimple m_plazoSimple = null;
  /**
   * This list is separate from m_plazoSimple, and nothing in this class keeps the two in step.
   */
  private ArrayList arrPlazosSimple = new ArrayList();

  public TrTransicionDefProcedimiento() {
    maxOcurrencias = null;
  }

  /**
   * Método para agregar un nuevo perfil de evolucion del procedimiento
   * @param p
   */
  public void addPerfilTransEvol(TrPerfilTransEvol p) {
    cdPerfilTransEvol.add(p);
  }
  
  /**
   * Método para eliminar un perfil de evolucion del procedimiento
   * @param p
   */
   public void removePerfilTransEvol(TrPerfilTransEvol p) {
    cdPerfilTransEvol.remove(p);
  }

  /**
   * Método para obtener el conjunto de datos que recoge los perfiles de
   * evolución de la transición de un procedimiento
   * @return
   */
  public ConjuntoDatosPerfilTransEvol getConjuntoPerfilTransEvol() {
    return cdPerfilTransEvol;
  }
  
  /**
   * Método para establecer un nuevo conjunto de perfiles de evolución
   * @param nuevoConjunto
   */
  public void setConjuntoPerfilTransEvol(ConjuntoDatosPerfilTransEvol nuevoConjunto)	{
  	// The setters for the four collections store the reference they receive, null included. The
  	// existe* methods tolerate a null set, but the add and remove methods would then throw.
  	cdPerfilTransEvol = nuevoConjunto;
  }
  
  /**
   * Método para establecer un nuevo conjunto de acciones
   * @param nuevoConjunto
   */
  public void setConjuntoAcciones(ConjuntoDatos nuevoConjunto)	{
  	cdAccionTransicion = nuevoConjunto;
  }
  
  /**
   * Método para establecer un nuevo conjunto de avisos
   * @param nuevoConjunto
   */
  public void setConjuntoAvisos(ConjuntoDatos nuevoConjunto)	{
  	cdAvisoTransicion = nuevoConjunto;
  }
  
  /**
   * Método para establecer un nuevo conjunto de condiciones
   * @param nuevoConjunto
   */
  public void setConjuntoCondiciones(ConjuntoDatos nuevoConjunto)	{
  	cdCondicionTransicion = nuevoConjunto;
  }
  
  /**
   * Método para agregar una acción a la transicion de un procedimiento
   * @param accionTransicion
   */
  public void addAccionTransicion(TrAccionTransicion accionTransicion) {
    cdAccionTransicion.add(accionTransicion);
  }

  /**
   * Método para eliminar una acción a la transicion de un procedimiento
   * @param accionTransicion
   */
  public void removeAccionTransicion(TrAccionTransicion accionTransicion) {
    cdAccionTransicion.remove(accionTransicion);
  }
  
  /**
   * Método para obtener el conjunto de datos que recoge las acciones de la
   * transición de un procedimiento
   * @return
   */
  public ConjuntoDatos getConjuntoAccionTransicion() {
    return cdAccionTransicion;
  }
 
  /**
   * Método para agregar una condición a la transición de un procedimiento
   * @param condicionTransicion
   */
  public void addCondicionTransicion(TrCondicionTransicion condicionTransicion) {
    cdCondicionTransicion.add(condicionTransicion);
  }
  
  /**
   * Método para eliminar una condición a la transición de un procedimiento
   * @param condicionTransicion
   */
  public void removeCondicionTransicion(TrCondicionTransicion condicionTransicion) {
    cdCondicionTransicion.remove(condicionTransicion);
  }
  
  
  /**
   * Método para obtener el conjunto de datos que recoge las condiciones de la
   * transición de un procedimiento
   * @return
   */
  public ConjuntoDatos getConjuntoCondicionTransicion() {
    return cdCondicionTransicion;
  }
 
  /**
   * Método para agregar un aviso a la transición de un procedimiento
   * @param avisoTransicion
   */
  public void addAvisoTransicion(TrAvisoTransicion avisoTransicion) {
    cdAvisoTransicion.add(avisoTransicion);
  }
  
  /**
   * Método para eliminar un aviso a la transición de un procedimiento
   * @param avisoTransicion
   */
  public void removeAvisoTransicion(TrCondicionTransicion avisoTransicion) {
    // The parameter type is TrCondicionTransicion, not TrAvisoTransicion, so a TrAvisoTransicion
    // instance can only be removed by a caller holding it under that other type.
    cdAvisoTransicion.remove(avisoTransicion);
  }
  
  /**
   * Método para obtener el conjunto de datos que recoge los avisos de la
   * transición de un procedimiento
   * @return
   */
  public ConjuntoDatos getConjuntoAvisoTransicion() {
    return cdAvisoTransicion;
  }
  
  /**
   * Método para asociar la información de esta transición con respecto a su definición
   * como transición de un procedimiento, con la transición propia a la que está asociada
   * @param trTransicion
   */
  public void setTransicion(TrTransicion trTransicion) {
    m_trTransicion = trTransicion;
  }

  public TrTransicion getTransicion() {
    return m_trTransicion;
  }

  public String getNombre() {
    if (m_trTransicion == null)
      return "";
    // TrTransicion is compared with a String here, so the result depends on how TrTransicion
    // defines equals. Whenever it is false, the label is returned.
    if (m_trTransicion.equals(""))
      return "";
    return m_trTransicion.getETIQUETA();
  }

  public String getDescripcion() {
    if (m_trTransicion == null)
      return "";
    if (m_trTransicion.equals(""))
      return "";
    return m_trTransicion.getDESCRIPCION();
  }
   
  public String getClave() {
    if (m_trTransicion == null)
      return "";
    if (m_trTransicion.equals(""))
      return "";
    return m_trTransicion.getClave();
  }
 
  /**
   * Gives 0 when no transition is linked, which callers cannot tell apart from a genuine ID of 0.
   */
  public double getID() {
    if (m_trTransicion == null)
      return 0;
    if (m_trTransicion.equals(""))
      return 0;
    return m_trTransicion.getID();
  }
  
  public boolean existeAccion()	{
  	if (cdAccionTransicion == null) return false;
  	if (cdAccionTransicion.getListaDatos() == null) return false;
  	if (cdAccionTransicion.getListaDatos().size() > 0) return true;
  	else return false;
  }
  
  public boolean existeCondicion() {
  	if (cdCondicionTransicion == null) return false;
  	if (cdCondicionTransicion.getListaDatos() == null) return false;
  	if (cdCondicionTransicion.getListaDatos().size() > 0) return true;
  	else return false;  	
  }
  
  public boolean existeAviso() {
  	if (cdAvisoTransicion == null) return false;
  	if (cdAvisoTransicion.getListaDatos() == null) return false;
  	if (cdAvisoTransicion.getListaDatos().size() > 0) return true;
  	else return false;
  }
  
  public boolean existePerfil()	{
  	if (cdPerfilTransEvol == null) return false;
  	if (cdPerfilTransEvol.getListaDatos() == null) return false;
  	if (cdPerfilTransEvol.getListaDatos().size() > 0) return true;
  	else return false;	
  }  
  
  /**
   * Método que comprueba si un perfil de evolución de transición está asociado
   * a esta transición 
   * @param perfilBuscado
   * @return
   */
  public boolean existePerfilEnTransicion(TrPerfilTransEvol perfilBuscado) {
  	if (getConjuntoPerfilTransEvol() == null)	return false;
  	if (getConjuntoPerfilTransEvol().getListaDatos() == null) return false;
  	if (getConjuntoPerfilTransEvol().getListaDatos().size() < 1) return false;
  	
  	TrPerfilTransEvol perfilAux = null;
  	for (int n=0;n<getConjuntoPerfilTransEvol().getListaDatos().size();n++) {
  		perfilAux = (TrPerfilTransEvol) getConjuntoPerfilTransEvol().getListaDatos().get(n);
  		
  	  	// The == comparison only holds for primitives or the same instance, so equal wrapper
  	  	// values held in different objects will not match.
  	  	if (perfilAux.getPERFIL() == perfilBuscado.getPERFIL())	{  		
  	  		
  	  		if ((perfilAux.getPERMISO() != null) && (perfilBuscado.getPERMISO() != null)) {
  	  			if (perfilAux.getPERMISO().equals(perfilBuscado.getPERMISO())) return true;
  	  		}
  	  	
  	  		else if ((perfilAux.getPERMISO() == null) && (perfilBuscado.getPERMISO() == null)) 	return true;
  	  		
  	  	}		
	
  	}
  	
  	return false;
  	
  }
  
  /**
   * Método que comprueba si una acción está asociada a esta transición 
   * @param accionBuscada
   * @return
   */
  public boolean existeAccionEnTransicion(TrAccionTransicion accionBuscada)	{
  	if (getConjuntoAccionTransicion() == null) return false;
  	if (getConjuntoAccionTransicion().getListaDatos() == null) return false;
  	if (getConjuntoAccionTransicion().getListaDatos().size() < 1) return false;
  	  	
  	TrAccionTransicion accionAux = null;
  	for (int n=0;n<getConjuntoAccionTransicion().getListaDatos().size();n++) {
  		accionAux = (TrAccionTransicion) getConjuntoAccionTransicion().getListaDatos().get(n);
  		if (accionAux.getAccion() == accionBuscada.getAccion()) return true;
  	}
  	return false;
  }
  
  /**
   * Método que comprueba si una condición está asociada a esta transición 
   * @param condicionBuscada
   * @return
   */
  public boolean existeCondicionEnTransicion(TrCondicionTransicion condicionBuscada)	{
  	if (getConjuntoCondicionTransicion() == null) return false;
  	if (getConjuntoCondicionTransicion().getListaDatos() == null) return false;
  	if (getConjuntoCondicionTransicion().getListaDatos().size() < 1) return false;
  	  	
  	TrCondicionTransicion condicionAux = null;
  	for (int n=0;n<getConjuntoCondicionTransicion().getListaDatos().size();n++) {
  		condicionAux = (TrCondicionTransicion) getConjuntoCondicionTransicion().getListaDatos().get(n);
  		if (condicionAux.getCondicion() == condicionBuscada.getCondicion()) return true;
  	}
  	return false;
  }  
  
  /**
   * Método que comprueba si un aviso está asociado a esta transición 
   * @param avisoBuscado
   * @return
   */
  public boolean existeAvisoEnTransicion(TrAvisoTransicion avisoBuscado)	{
  
  	if (getConjuntoAvisoTransicion() == null) return false;
  	if (getConjuntoAvisoTransicion().getListaDatos() == null) return false;
  	if (getConjuntoAvisoTransicion().getListaDatos().size() < 1) return false;

  	TrAvisoTransicion avisoAux = null;
  	for (int n=0;n<getConjuntoAvisoTransicion().getListaDatos().size();n++) {
  		avisoAux = (TrAvisoTransicion) getConjuntoAvisoTransicion().getListaDatos().get(n);
  		if (avisoAux.getAviso() == avisoBuscado.getAviso()) return true;
  	}
  	return false;
  } 
  
  /**
   * Método para obtener el número máximo de ocurrencias de la transición para un
   * procedimiento
   * @return
   */
  public Integer getMaxOcurrencias() {
    return maxOcurrencias;
  }
  
  /**
   * Método para establecer el número máximo de ocurrencias de la transición
   * para un procedimiento
   * @param nOcurrencias
   */
  public void setMaxOcurrencias(Integer nOcurrencias)	{
  	maxOcurrencias = nOcurrencias;
  }

  
  /**
   * Método que devuelve el plazo de duración simple para la transición 
   * @return
   */
  public TrPlazoSimple getPlazoSimple() {
    return m_plazoSimple;
  }

  /**
   * Método para establecer el plazo de duración simple para la transición 
   * @param plazoSimple
   */
  public void setPlazoSimple(TrPlazoSimple plazoSimple) {
    m_plazoSimple = plazoSimple;
  }

  public ArrayList getPlazosSimple() {
    return arrPlazosSimple;
  }
  
  public void setPlazosSimple(ArrayList arrPlazos) {
    // A null argument is ignored, so the list is never replaced by null. A non-null list is stored
    // by reference, not copied.
    if (arrPlazos == null) return;
    arrPlazosSimple = arrPlazos;
  }
  

  
  public void addPlazoSimple(TrPlazoSimple plazoSimple) {
    // Skips duplicates according to TrPlazoSimple.equals, and contains() makes each add a linear
    // scan.
    if (!arrPlazosSimple.contains(plazoSimple))
      arrPlazosSimple.add(plazoSimple);
  }
  
  /**
   * Método que borra de la colección los plazos simples asociados
   * a la fase especificada
   * @param idFase
   */
  public void removePlazoSimpleAsociadoAFase(BigDecimal idFase)	{
    if (arrPlazosSimple == null) return;
    
    TrPlazoSimple plazoAux = null;
    // Runs backwards so that remove(n) does not shift the indices still to be visited.
    for(int n=arrPlazosSimple.size()-1;n>=0;n--) {
      plazoAux = (TrPlazoSimple) arrPlazosSimple.get(n);
      if (plazoAux.getFaseAsociada() != null)
        if (plazoAux.getFaseAsociada().getFASEID().longValue() == idFase.longValue()) arrPlazosSimple.remove(n);
    }   
  }
  
  
  /**
   * Método que compara dos transiciones de procedimiento por su nombre
   */
public int compareTo(Object o) {
	
TrTransicionDefProcedimiento transicionN = (TrTransicionDefProcedimiento) o ;

 int cmp = (this.getNombre()).compareTo(transicionN.getNombre());
 
return cmp;
}
  
}
