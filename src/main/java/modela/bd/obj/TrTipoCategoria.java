package modela.bd.obj;

import lordeno.util.UtilObj;

/**
 * Modeliza un tipo de categoría
 */
public class TrTipoCategoria
{
  //-- Constantes que modelizan los tipos de categorías

  /**
   * Constante que modeliza el tipo Procedimiento
   */
  public static final TrTipoCategoria PROCEDIMIENTO = new TrTipoCategoria("P");


  /**
   * Constante que modeliza el tipo Familia
   */
  public static final TrTipoCategoria FAMILIA = new TrTipoCategoria("F");

  /**
   * Constante que modeliza el tipo Subfamilia
   */
  public static final TrTipoCategoria SUBFAMILIA = new TrTipoCategoria("S");
  

  /**
   * Variable miembro que modeliza el tipo de categoría en cuestión
   */
  private String m_strTipoCategoria = null;


  /**
   * Formador básico
   */
  public TrTipoCategoria()
  {
    // A default instance keeps a null code, so toString throws NullPointerException until
    // setTipoCategoria is called. equals on it returns false through the null check.
    m_strTipoCategoria = null;
  }


  /**
   * Formador extendido
   * con el tipo de categoría
   * @param strNewTipo String
   */
  public TrTipoCategoria(String strNewTipo)
  {
    m_strTipoCategoria = strNewTipo;
  }
  
  /**
   * Devuelve una String literal del tipo de categoría
   * @return String
   */
  public final String toString()
  {
    if (m_strTipoCategoria.equals("P")) return "PROCEDIMIENTO";
    if (m_strTipoCategoria.equals("F")) return "FAMILIA";
    if (m_strTipoCategoria.equals("S")) return "SUBFAMILIA";
    return null;
  }
  
    /**
   * Establece el tipo de categoría; si no es válido queda vacío
   * @param strNewTipo String con el tipo a fijar
   */
  public void setTipoCategoria(String strNewTipo)
  {
    // Codes other than P, F or S leave the value empty, not null. A null argument throws
    // NullPointerException.
    if (!(
           (strNewTipo.equals("P"))||
           (strNewTipo.equals("F"))||
           (strNewTipo.equals("S"))
          )
       )
       m_strTipoCategoria = "";
    else
       m_strTipoCategoria = strNewTipo;
  }

    /**
   * Obtiene el tipo de Categoría
   * @return String
   */
  public String getTipoCategoria()
  {
    return m_strTipoCategoria;
  }
  
  /**
   * Construye un tipo de categoría desde un String
   * @param strNewTipo String con el tipo a establecer
   * @return TrTipoCategoria
   */
  public static final TrTipoCategoria obtenerTipoCategoria(String strNewTipo)
  {
        // Returns the shared constants. TrTipoEvol compares categories with ==, so only these
        // instances are recognised there, and not ones built with the public constructor.
        if (strNewTipo.equals("P")) return PROCEDIMIENTO;
        if (strNewTipo.equals("F")) return FAMILIA;
        if (strNewTipo.equals("S")) return SUBFAMILIA;
    
        return null;
  }
  
  /**
   * Compara las instancias de dos clases
   */
  public boolean equals(TrTipoCategoria t)
  {
    // This overloads rather than overrides equals(Object). A call through an Object reference does
    // not reach it.
    if (t == null) return false;

    if (UtilObj.isAnyNull(t.getTipoCategoria(), getTipoCategoria()))
       return false;

    return (getTipoCategoria().equals(t.getTipoCategoria()));
  }


}
