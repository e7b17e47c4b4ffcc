package modela.ui.event;

/**
 * Entidad UML InfoResultado.
 */
public class InfoResultado {
  /**
   * These codes are public but not final, so any code can reassign them. getDescripcionTipo
   * compares against their current values.
   */
  public static String TIPO_AVISO = "A";
  public static String TIPO_ERROR = "E";
  public static String TIPO_INICIO = "I";
  public static String TIPO_FIN = "F";
  public static String TIPO_CORRECTO = "C";
  
  /**
   * Fields start as "" so the getters return an empty string, not null, after the default
   * constructor.
   */
  protected String tipo = "";
  protected String info = "";
  protected String entidad = "";
  protected String tipoEntidad = "";
  protected String recomendacion = "";

  /**
   * Constructor por defecto.
   */
  public InfoResultado() {
    // A default result is an A (Aviso) notice with empty text.
    tipo = TIPO_AVISO;
    info = "";
    entidad = "";
    tipoEntidad = "";
    recomendacion = "";
  }
  
  /**
   * Constructor con todos los parametros de la clase.
   * @param tipo Tipo de error
   * @param info Información del error
   * @param entidad Identificativo de la entidad a la que se refiere el error
   * @param tipoEntidad Tipo de entidad de la clase a la que se refiere el error
   * @param recomendacion Información que se le ofrece al usuario 
   */
  public InfoResultado( String tipo, String info, String entidad, String tipoEntidad, String recomendacion ) {
    // Arguments are stored as given, including null. A null tipo makes getDescripcionTipo throw
    // NullPointerException.
    this.tipo = tipo;
    this.info = info;
    this.entidad = entidad;
    this.tipoEntidad = tipoEntidad;
    this.recomendacion = recomendacion;
  }  
  
  /**
   * <code>setTipo</code>
   * @param tipo Tipo de error
   */
  public void setTipo( String tipo ) {
    this.tipo = tipo;
  }

  /**
   * <code>getTipo</code>  
   * @return Tipo de error
   */
  public String getTipo() {
    return tipo;
  }
  
  /**
   * Maps the one-letter code to a readable word. Any unrecognised code is reported as "Aviso", the
   * same as TIPO_AVISO.
   */
  public String getDescripcionTipo() {
    if( tipo.equals( TIPO_AVISO ) )
      return "Aviso";
    if( tipo.equals( TIPO_ERROR ) )
      return "Error";
    if( tipo.equals( TIPO_INICIO ) )
      return "Inicio";
    if( tipo.equals( TIPO_FIN ) )
      return "Fin";
    if( tipo.equals( TIPO_CORRECTO ) )
      return "Correcto";
    return "Aviso";
  }

  /**
   * <code>setInfo</code>
   * @param info Información del error
   */
  public void setInfo( String info ) {
    this.info = info;
  }

  /**
   * <code>getInfo</code>
   * @return Información del error
   */
  public String getInfo() {
    return info;
  }

  /**
   * <code>setEntidad</code>
   * @param entidad Identificativo de la entidad a la que se refiere el error
   */
  public void setEntidad( String entidad ) {
    this.entidad = entidad;
  }

  /**
   * <code>getEntidad</code>
   * @return Identificativo de la entidad a la que se refiere el error
   */
  public String getEntidad() {
    return entidad;
  }

  /**
   * <code>setTipoEntidad</code>
   * @param tipoEntidad Tipo de entidad de la clase a la que se refiere el error
   */
  public void setTipoEntidad( String tipoEntidad ) {
    this.tipoEntidad = tipoEntidad;
  }

  /**
  * Obtiene el tipo de entidad.
  * @return Tipo de entidad a la que se refiere el error
  */
  public String getTipoEntidad() {
    return tipoEntidad;
  }

  /**
   * <code>setRecomendacion</code>
   * @param recomendacion Información que se le ofrece al usuario 
   */
  public void setRecomendacion( String recomendacion ) {
    this.recomendacion = recomendacion;
  }

  /**
   * <code>getRecomendacion</code>
   * @return Recomendacion
   */
  public String getRecomendacion() {
    return recomendacion;
  }
  
  /**
   * Returns only the type description, e.g. "Error" for tipo "E". The info text is not included.
   */
  public String toString() {
    return getDescripcionTipo();
  }

} // Fin de la clase InfoResultado
