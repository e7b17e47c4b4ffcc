/*
 * Holds the expiry settings of a case file: abbreviation, description, a type code, start and
 * limit dates kept as text, and a list of TrModificacionCaducidad changes. toEtiquetaValor turns
 * the data into label and value pairs for the process configuration panel. toString shows the
 * abbreviation, or a fixed fallback text when it is missing.
 */
package modela.bd.obj;

import java.util.ArrayList;

import modela.ui.EtiquetaValor;
import modela.ui.Etiquetable;

public class TrCaducidadExpediente implements Etiquetable {
  
  public static String DESC_TIPO_P = "Plazo de ejecución";
  public static String DESC_TIPO_O = "Otros";
  
  /**
   * Type codes meant for setTipo, though setTipo itself accepts any string.
   */
  public static String TIPO_P = "P";
  public static String TIPO_O = "O";  
  
  private String abreviatura;
  private String descripcion;
  private String tipo;
  private String fechaInicio;
  private String fechaLimite;
  /**
   * Created by the constructor and recreated on demand by addModificacionCaducidad.
   */
  private ArrayList modificacionesCaducidad;
  
  /**
   * Crea una instancia vacía de la clase.
   *
   */
  public TrCaducidadExpediente() {
    super();
    this.abreviatura = null;
    this.descripcion = null;
    this.tipo = null;
    this.fechaInicio = null;
    this.fechaLimite = null;
    this.modificacionesCaducidad = new ArrayList();
  }
  
  public void setAbreviatura(String abreviatura) {
    this.abreviatura = abreviatura;
  }
  
  public String getAbreviatura() {
    return this.abreviatura;
  }
  
  public void setDescripcion(String descripcion) {
    this.descripcion = descripcion;
  }
  
  public String getDescripcion() {
    return this.descripcion;
  }
  
  public void setTipo(String tipo) {
    this.tipo = tipo;
  }
  
  public String getTipo() {
    return this.tipo;
  }
  
  public void setFechaInicio(String pFechaInicio) {
    this.fechaInicio = pFechaInicio;
  }
  
  public String getFechaInicio() {
    return this.fechaInicio;
  }
  
  public void setFechaLimite(String pFechaLimite) {
    this.fechaLimite = pFechaLimite;
  }
  
  public String getFechaLimite() {
    return this.fechaLimite;
  }  

  public boolean addModificacionCaducidad(TrModificacionCaducidad nuevaModificacion) {
    // The guard keeps adding working even if the list is null. The list accepts duplicates and
    // nulls, and ArrayList.add always returns true.
    if(modificacionesCaducidad == null)
      modificacionesCaducidad = new ArrayList();

    return modificacionesCaducidad.add(nuevaModificacion);
  }
  
  public void eliminarModificacionesCaducidad() {
    if(modificacionesCaducidad != null)
      modificacionesCaducidad.clear();
  }
  
  public void limpiar() {
    // Clearing removes only the modifications; the other fields keep their values.
    eliminarModificacionesCaducidad();
  }
  
  public ArrayList getModificacionesCaducidad() {
    // Returns the list itself, so changes made by callers affect this object.
    return this.modificacionesCaducidad;
  }

  public String toString() {
    if(getAbreviatura() != null)
      return getAbreviatura();
    else
     return "Caducidad sin abreviatura";
  }
  
    /**
   * Devuelve en un ArrayList lleno de atributos Etiqueta-Valor los datos que 
   * serán mostrados en el panel de configuración del proceso.
   * 
   * @return un objeto de tipo ArrayList con los atributos etiqueta y valor.
   */
  public ArrayList toEtiquetaValor() {    
    // Abbreviation, description, type and start date are required; if any is null no list is built
    // and null is returned. The limit date is optional.
    if(getAbreviatura() == null || getDescripcion() == null
        || getTipo() == null || getFechaInicio() == null)
      return null;
    
    ArrayList arrEtiquetasValor = new ArrayList();
    EtiquetaValor etiquetaValor = null;

    // Abreviatura
    etiquetaValor = new EtiquetaValor("Abreviatura",getAbreviatura());
    arrEtiquetasValor.add(etiquetaValor);
    
    // Descripción
    etiquetaValor = new EtiquetaValor("Descripción",getDescripcion());
    arrEtiquetasValor.add(etiquetaValor);
    
    // Tipo
    etiquetaValor = new EtiquetaValor("Tipo de caducidad",getTipo());
    arrEtiquetasValor.add(etiquetaValor);

    // Fecha inicio
    etiquetaValor = new EtiquetaValor("Fecha de inicio",getFechaInicio().toString());
    arrEtiquetasValor.add(etiquetaValor);    

    // Fecha límite
    etiquetaValor = new EtiquetaValor();
    etiquetaValor.setEtiqueta("Fecha límite");
    // With no limit date the entry is still added, carrying the label and whatever value the
    // no-argument EtiquetaValor constructor leaves.
    if(getFechaLimite() != null) 
      etiquetaValor.setValor(getFechaLimite().toString());
    arrEtiquetasValor.add(etiquetaValor);
    
    return arrEtiquetasValor;
  }
}
