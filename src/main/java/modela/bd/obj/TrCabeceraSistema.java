/*
 * Carries the header data of a generated system description as four independent text fields, all
 * null until set. For IAsignable, the system name serves as both name and description, there is no
 * clave, and the ID is fixed at 0.
 */
package modela.bd.obj;

import lordeno.ui.IAsignable;

public class TrCabeceraSistema implements IAsignable{

  private String strSistema = null;
  private String strMotorTramitacion = null;
  private String strVersion = null;
  private String strFechaGeneracion = null;

  public TrCabeceraSistema() {
  }

  /*
   * Sistema
   */
  public void setSistema(String strSistema) {
    this.strSistema = strSistema;
  }
  public String getSistema() {
    return this.strSistema;
  }

  /*
   * Motor de Tramitacion
   */
  public void setMotorTramitacion(String strMotorTramitacion) {
    this.strMotorTramitacion = strMotorTramitacion;
  }
  public String getMotorTramitacion() {
    return this.strMotorTramitacion;
  }

  /*
   * Versión
   */
  public void setVersion(String strVersion) {
    this.strVersion = strVersion;
  }
  public String getVersion() {
    return this.strVersion;
  }

  /*
   * Fecha de generacion
   */
  public void setFechaGeneracion(String strFechaGeneracion) {
    this.strFechaGeneracion = strFechaGeneracion;
  }
  public String getFechaGeneracion() {
    return this.strFechaGeneracion;
  }

  public String getNombre() {
    return strSistema;
  }

  public String getDescripcion() {
    return strSistema;
  }

  public String getClave() {
    // Returns null, unlike getClave implementations that fall back to an empty string.
    return null;
  }

  public double getID() {
    return 0;
  }
}
