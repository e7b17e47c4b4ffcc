package modela.bd.obj;

import lordeno.util.UtilObj;

import modela.graf.Referencia;

/**
 * Clase que modeliza los tipos de Bloque del sistema
 */
public class TrTipoBloque extends Referencia
{
  //--- Valores constantes de tipo de bloque ---
  /**
   * Constante de bloque WEB
   */
  public static final TrTipoBloque WEB = new TrTipoBloque("W");
  
  /**
   * Constante de bloque FORM
   */
  public static final TrTipoBloque FORM = new TrTipoBloque("F");
  
  /**
   * Constante de bloque REPORT
   */
  public static final TrTipoBloque REPORT = new TrTipoBloque("R");
  
    /**
   * Constante de bloque OTROS
   */
  public static final TrTipoBloque OTROS = new TrTipoBloque("O");
  
  
  /**
   * Tipo de Bloque en cuestión
   */
  private String m_strTipoBloque = null;


  /**
   * Formador básico
   */
  public TrTipoBloque()
  {
      // The default instance holds an empty code, so toString returns null until setTipoBloque
      // assigns one of the four known codes.
      m_strTipoBloque = "";
  }


  /**
   * Formador extendido
   * @param strNewTipo String con el tipo a establecer
   */
  protected TrTipoBloque(String strNewTipo)
  {
    m_strTipoBloque = strNewTipo;
  }

  /**
   * Proporciona un indicativo literal del tipo de bloque en cuestión
   * @return String
   */
  public final String toString()
  {
    if (m_strTipoBloque.equals("W")) return "WEB";
    if (m_strTipoBloque.equals("F")) return "FORM";
    if (m_strTipoBloque.equals("R")) return "REPORT";
    if (m_strTipoBloque.equals("O")) return "OTROS";

    return null;
  }

  /**
   * Asigna el tipo de Bloque de la clase
   * @param strNewTipo String con el tipo de Bloque
   */
  public void setTipoBloque(String strNewTipo)
  {
    // Any code other than W, F, R or O clears the value to empty instead of keeping the previous
    // one. A null argument throws NullPointerException.
    if((strNewTipo.equals("W")) ||
       (strNewTipo.equals("F")) ||
       (strNewTipo.equals("R")) ||
       (strNewTipo.equals("O")))
    {
       m_strTipoBloque = strNewTipo;
    } else
    {
       m_strTipoBloque = "";
    }
  }

  /**
   * Obtiene el tipo de Bloque
   * @return String
   */
  public String getTipoBloque()
  {
    return m_strTipoBloque;
  }
  
  /**
   * Método estático desde el que obtener un tipo de Bloque desde un String
   * @param strNewTipo String con el tipo a establecer
   * @return TrTipoBloque
   */
  public static final TrTipoBloque obtenerTipoBloque(String strNewTipo)
  {
    // Known codes return the shared constants, so results can be compared with ==. Unknown codes
    // give null, and a null argument throws.
    if (strNewTipo.equals("W")) return WEB;
    if (strNewTipo.equals("F")) return FORM;
    if (strNewTipo.equals("R")) return REPORT;
    if (strNewTipo.equals("O")) return OTROS;

    return null;
  }

  /**
   * Compara con otro tipo de Bloques
   * @param t TrTipoBloque
   * @return boolean
   */
  public boolean equals(TrTipoBloque t)
  {
    // This overloads equals rather than overriding equals(Object), so a call through an Object
    // reference never reaches it.
    if (t == null) return false;

    if (UtilObj.isAnyNull(t.getTipoBloque(), getTipoBloque()))
       return false;

    return (getTipoBloque().equals(t.getTipoBloque()));
  }

  
}
