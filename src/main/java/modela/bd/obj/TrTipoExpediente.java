package modela.bd.obj;

import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;
import lordeno.util.UtilObj;

import java.math.BigDecimal;

import modela.graf.Referencia;

/**
 * Modeliza un Tipo de Expediente del sistema.
 */
public class TrTipoExpediente extends Referencia implements Cloneable, IAsignable
{
  private String D_DESCRIPCION = null;
  private String C_ABREVIATURA = null;
  /**
   * The id comes from GeneradorID when the instance is created, and the system defaults to 3. Both
   * can be overwritten through their setters.
   */
  private BigDecimal X_TIEX = BigDecimal.valueOf(GeneradorID.getID());
  private BigDecimal X_STMA = BigDecimal.valueOf(3);
  /**
   * Vigente starts null, unlike TrTipoEvol, which defaults to "S". The setter must be called
   * before equals is used on this instance.
   */
  private String L_VIGENTE = null;

  public TrTipoExpediente(){}

  /**
   * Devuelve la columna descripcion del tipo expediente.
   *
   * @return String la descripcion del tipo expediente.
   */
  public String getDESCRIPCION()
  {
    return D_DESCRIPCION;
  }

  /**
   * Establece el valor de la descripcion del tipo expediente.
   *
   * @param _D_DESCRIPCION la descripcion del tipo expediente.
   */
  public void setDESCRIPCION(String _D_DESCRIPCION)
  {
    D_DESCRIPCION = _D_DESCRIPCION;
  }

  /**
   * Devuelve la columna abreviatura del tipo expediente.
   *
   * @return String la abreviatura del tipo expediente.
   */
  public String getABREVIATURA()
  {
    return C_ABREVIATURA;
  }

  public void setABREVIATURA(String _C_ABREVIATURA)
  {
    C_ABREVIATURA = _C_ABREVIATURA;
  }

  public BigDecimal getTIEXID()
  {
    return X_TIEX;
  }

  public void setTIEXID(BigDecimal _X_TIEX)
  {
    X_TIEX = _X_TIEX;
  }

  public BigDecimal getSISTEMA()
  {
    return X_STMA;
  }

  public void setSISTEMA(BigDecimal _X_STMA)
  {
    X_STMA = _X_STMA;
  }

  public String getVIGENTE()
  {
    return L_VIGENTE;
  }

  public void setVIGENTE(String _L_VIGENTE)
  {
    L_VIGENTE = _L_VIGENTE;
  }

  // -------------------  Interface IAsignable

  /**
   * @see IAsignable#getID()
   */
  public double getID()
  {
    // Unlike TrTipoEvol, a null id here throws NullPointerException in getID and getClave.
    return getTIEXID().doubleValue();
  }

  /**
   * @see IAsignable#getClave()
   */
  public String getClave()
  {
    return getTIEXID().toString();
  }

  /**
   * @see IAsignable#getNombre()
   */
  public String getNombre()
  {
    return getABREVIATURA();
  }

  /**
   * @see IAsignable#getDescripcion()
   */
  public String getDescripcion()
  {
    return getDESCRIPCION();
  }
  
  /**
   * @see IAsignable#toString()
   */
  public String toString()
  {
    return getABREVIATURA();
  }

  /**
   * @see IAsignable#clone()
   */
  public Object clone()
  {
    Object obj = null;
    try
    {
      obj = super.clone();
    }
    catch(CloneNotSupportedException ex)
    {
      // The exception is only printed, and null is returned.
      ex.printStackTrace();
    }
    return obj;
  }

  /**
   * Compara con otro tipo expediente.
   *
   * @param exp TrTipoExpediente
   * @return boolean
   */
  public boolean equals(TrTipoExpediente exp)
  {
    if(exp == null)
    {
      return false;
    }

    // Null texts, such as vigente, which starts null, count as equal only to null. A null system or
    // id on the argument throws NullPointerException. The abbreviation is compared twice, because
    // getNombre returns it.
    if(!UtilObj.igualesNulos(exp.getABREVIATURA(), getABREVIATURA()))
    {
      return false;
    }

    if(!UtilObj.igualesNulos(exp.getDescripcion(), getDESCRIPCION()))
    {
      return false;
    }

    if(!UtilObj.igualesNulos(exp.getNombre(), getNombre()))
    {
      return false;
    }

    // compareTo ignores scale, so a system of 3 equals 3.00.
    if(exp.getSISTEMA().compareTo(getSISTEMA()) != 0)
    {
      return false;
    }

    if(exp.getTIEXID().compareTo(getTIEXID()) != 0)
    {
      return false;
    }

    if(!UtilObj.igualesNulos(exp.getVIGENTE(), getVIGENTE()))
    {
      return false;
    }

    return true;
  }
}
