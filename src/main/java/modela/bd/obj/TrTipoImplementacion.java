package modela.bd.obj;

import lordeno.util.UtilObj;

/**
 * Modeliza un tipo de implementación para un procedimiento
 */
public class TrTipoImplementacion
{
  //-- Constantes que modelizan los tipos de implementación

  /**
   * Constante que modeliza el tipo PLSQL
   */
  public static final TrTipoImplementacion PLSQL = new TrTipoImplementacion("F");


  /**
   * Constante que modeliza el tipo Java
   */
  public static final TrTipoImplementacion JAVA = new TrTipoImplementacion("J");
  

  /**
   * Variable miembro que modeliza el tipo de implementación en cuestión
   */
  private String m_strTipoImplementacion = null;


  /**
   * Formador básico
   */
  public TrTipoImplementacion()
  {
        // A default instance keeps a null code, so toString throws NullPointerException until
        // setTipoImplementacion is called.
        m_strTipoImplementacion = null;
  }


  /**
   * Formador extendido
   * con el tipo de implementación
   * @param strNewTipo el nuevo tipo para el procedimiento
   */
  public TrTipoImplementacion(String strNewTipo)
  {
        // Instances built here are never identical to PLSQL or JAVA. Compare them with equals on
        // the code, not with ==.
        m_strTipoImplementacion = strNewTipo;
  }
  
  /**
   * Devuelve una String literal del tipo de implementación
   * @return String
   */
  public final String toString()
  {
    // The stored code for PLSQL is "F", matching the PLSQL constant above.
    if (m_strTipoImplementacion.equals("F")) 
        return "PLSQL";
    if (m_strTipoImplementacion.equals("J")) 
        return "JAVA";
    return null;
  }
  
    /**
   * Establece el tipo de implementación; si no es válido queda vacío
   * @param strNewTipo String con el tipo a fijar
   */
  public void setTipoImplementacion(String strNewTipo)
  {
    // Codes other than F or J leave the value empty. A null argument throws NullPointerException.
    if (!(
           (strNewTipo.equals("F"))||
           (strNewTipo.equals("J"))
          )
       )
       m_strTipoImplementacion = "";
    else
       m_strTipoImplementacion = strNewTipo;
  }

    /**
   * Obtiene el tipo de implementación
   * @return String
   */
  public String getTipoImplementacion()
  {
    return m_strTipoImplementacion;
  }
  
  /**
   * Construye un tipo de implementación desde un String
   * @param strNewTipo String con el tipo a establecer
   * @return TrTipoImplementacion
   */
  public static final TrTipoImplementacion obtenerTipoImplementacion(String strNewTipo)
  {
        // Known codes return the shared constants, and unknown ones return null. A null argument
        // throws NullPointerException.
        if (strNewTipo.equals("F")) return PLSQL;
        if (strNewTipo.equals("J")) return JAVA;
    
        return null;
  }
  
  /**
   * Compara las instancias de dos clases
   */
  public boolean equals(TrTipoImplementacion t)
  {
    // This overloads rather than overrides equals(Object), so calls through an Object reference do
    // not reach it.
    if (t == null) return false;

    if (UtilObj.isAnyNull(
                        t.getTipoImplementacion(),
                        getTipoImplementacion()))
       return false;

    return (getTipoImplementacion().equals(
                                t.getTipoImplementacion()));
  }


}
