/*
 * Describes a parameter by name, description, size and a TrTipoParametro, keyed by a TpoPK that
 * wraps a generated id. The type starts as a fresh TrTipoParametro, and toString and toXML read
 * its text. getID and getClave read the key, compareTo orders by name, and the equals overload
 * compares key value, name, description and size. toPrintln and toXML render these fields, as a
 * console line and as a self-closing PARAMETRO element.
 */
package modela.bd.obj;

import lordeno.bd.tpo.TpoPK;
import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;

import java.math.BigDecimal;

import modela.graf.CodificadorAtributosXML;
import modela.graf.CreadorXMLDefProc;
import modela.graf.Referencia;

public class TrParametro extends Referencia implements Cloneable, IAsignable, Comparable
{
  /**
   * Built at construction from a GeneradorID value. setPARAMID may replace it or set it to null,
   * and getClave, getID and equals check for null.
   */
  private TpoPK X_PARAM = new TpoPK( BigDecimal.valueOf( GeneradorID.getID() ) );

  private String C_NOMBRE = null;

  private String D_DESCRIPCION = null;

  /**
   * Zero stands for no size. toPrintln prints it as null, and toXML leaves the tamanio attribute
   * out unless the value is positive.
   */
  private long TAMANIO = 0;

  /**
   * Starts as a new instance rather than null, so toString and toXML can read it until
   * setTipoParametro replaces it.
   */
  private TrTipoParametro trTipoParametro = new TrTipoParametro();

  /**
   * @return Returns the pXParam.
   */
  public TpoPK getPARAMID()
  {
    return X_PARAM;
  }

  /**
   * @param pXParam The pXParam to set.
   */
  public void setPARAMID(TpoPK pXParam)
  {
    X_PARAM = pXParam;
  }

  /**
   * @return Returns the pNombre.
   */
  public String getNOMBRE()
  {
    return C_NOMBRE;
  }

  /**
   * @param pNombre The pNombre to set.
   */
  public void setNOMBRE(String pNombre)
  {
    C_NOMBRE = pNombre;
  }

  /**
   * @return Returns the pDescripcion.
   */
  public String getDESCRIPCION()
  {
    return D_DESCRIPCION;
  }

  /**
   * @param pDescripcion The pDescripcion to set.
   */
  public void setDESCRIPCION(String pDescripcion)
  {
    D_DESCRIPCION = pDescripcion;
  }

  /**
   * @return Returns the tamanio.
   */
  public long getTAMANIO()
  {
    return TAMANIO;
  }

  /**
   * @param tamanio The tamanio to set.
   */
  public void setTAMANIO(long tamanio)
  {
    TAMANIO = tamanio;
  }

  public String getNombre()
  {
    return getNOMBRE();
  }

  public String getDescripcion()
  {
    return getDESCRIPCION();
  }

  public String toString()
  {
    // Example: nombre P1 and size 10 give P1, then " - ", then the type's toString text, then
    // (10). A null name prints as null.
    return getNOMBRE() + " - " + tipoParametroToString() + "(" + String.valueOf( getTAMANIO() ) + ")";
  }

  public String getClave()
  {
    if( getPARAMID() == null )
    {
      return "";
    } else
    {
      return getPARAMID().toString();
    }
  }

  public double getID()
  {
    if( getPARAMID() == null )
    {
      return 0;
    } else
    {
      return getPARAMID().getPkVal().doubleValue();
    }
  }

  public Object clone()
  {
    Object obj = null;
    try
    {
      obj = super.clone();
    } catch( CloneNotSupportedException ex )
    {
      ex.printStackTrace();
    }
    return obj;
  }

  public void finalize() throws Throwable
  {
    super.finalize();
  }

  /**
   * Prints one console line of id, name, description and size joined by " - ". It writes null for
   * any unset field and for a size of zero.
   */
  public void toPrintln()
  {
    String strID;
    if( X_PARAM == null )
    {
      strID = "null";
    } else
    {
      strID = X_PARAM.toString();
    }
    String strNombre;
    if( C_NOMBRE == null )
    {
      strNombre = "null";
    } else
    {
      strNombre = C_NOMBRE;
    }
    String strDescr;
    if( D_DESCRIPCION == null )
    {
      strDescr = "null";
    } else
    {
      strDescr = D_DESCRIPCION.toString();
    }
    String strTamanio;
    if( TAMANIO == 0 )
    {
      strTamanio = "null";
    } else
    {
      strTamanio = String.valueOf( TAMANIO );
    }
    System.out.println( strID + " - " + strNombre + " - " + strDescr + " - " + strTamanio );
  }

  /**
   * Compara id, nombre, descripcion y tamaño de este parametro con los de otro,
   * sin usar el hash del parametro.
   */
  public boolean equals( TrParametro trParametroCompara )
  {
    if( trParametroCompara == null )
    {
      return false;
    }

    // The key is compared through the wrapped values' compareTo, not through the TpoPK objects.
    // Each following block treats two nulls as a match and a single null as a mismatch.
    if( X_PARAM != null && trParametroCompara.getPARAMID() != null )
    {
      if( X_PARAM.getPkVal().compareTo( trParametroCompara.getPARAMID().getPkVal() ) != 0 )
      {
        return false;
      }
    } else
    {
      if( X_PARAM != null || trParametroCompara.getPARAMID() != null )
      {
        return false;
      }
    }

    if( C_NOMBRE != null && trParametroCompara.getNOMBRE() != null )
    {
      if( C_NOMBRE.equals( trParametroCompara.getNOMBRE() ) )
      {
      } else
      {
        return false;
      }
    } else
    {
      if( C_NOMBRE != null || trParametroCompara.getNOMBRE() != null )
      {
        return false;
      }
    }

    if( D_DESCRIPCION != null && trParametroCompara.getDESCRIPCION() != null )
    {
      if( D_DESCRIPCION.equals( trParametroCompara.getDESCRIPCION() ) )
      {
      } else
      {
        return false;
      }
    } else
    {
      if( D_DESCRIPCION != null || trParametroCompara.getDESCRIPCION() != null )
      {
        return false;
      }
    }

    // Taken together, the two branches make sizes equal only when the numbers match. Both zero is
    // equal, while one zero and one nonzero is not.
    if( TAMANIO != 0 && trParametroCompara.getTAMANIO() != 0 )
    {
      if( TAMANIO != trParametroCompara.getTAMANIO() )
      {
        return false;
      }
    } else
    {
      if( TAMANIO != 0 || trParametroCompara.getTAMANIO() != 0 )
      {
        return false;
      }
    }

    return true;
  }

  public String toXML()
  {
    String strXML = null;

    // A null type, possible only after setTipoParametro(null), returns null before any field is
    // read.
    if( trTipoParametro == null )
    {
      return null;
    }

    // Name, key, description and type name must all be non-null, or no element is produced.
    // Example: id 7, name P, description D, an empty type name and size 0 give an element with
    // only id, nombre and descripcion, because the empty type and the non-positive size are
    // dropped.
    if( ( this.C_NOMBRE != null ) && ( this.X_PARAM != null ) && ( this.D_DESCRIPCION != null ) && ( trTipoParametro.getTipoParametro() != null ) )
    {
      strXML = "<PARAMETRO";
      // The key is written as its longValue, while names and descriptions go through
      // CodificadorAtributosXML.codificar.
      strXML += " id=" + CreadorXMLDefProc.COMILLAS_DOBLES + String.valueOf( String.valueOf( this.X_PARAM.getPkVal().longValue() ) ) + CreadorXMLDefProc.COMILLAS_DOBLES;
      strXML += " nombre=" + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar( this.C_NOMBRE ) + CreadorXMLDefProc.COMILLAS_DOBLES;
      if( this.D_DESCRIPCION != null )
      {
        strXML += " descripcion=" + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar( this.D_DESCRIPCION ) + CreadorXMLDefProc.COMILLAS_DOBLES;
      }
      if( !trTipoParametro.getTipoParametro().equals( "" ) )
      {
        strXML += " tipo=" + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar( trTipoParametro.getTipoParametro() ) + CreadorXMLDefProc.COMILLAS_DOBLES;
      }
      if( this.TAMANIO > 0 )
      {
        strXML += " tamanio=" + CreadorXMLDefProc.COMILLAS_DOBLES + this.TAMANIO + CreadorXMLDefProc.COMILLAS_DOBLES;
      }
      strXML += "/>";
      return strXML;
    }
    return null;
  }

  /**
   * @return Returns the tipoParametro.
   */
  public TrTipoParametro getTipoParametro()
  {
    return trTipoParametro;
  }

  /**
   * @param NewParametro The tipoParametro to set.
   */
  public void setTipoParametro( TrTipoParametro NewParametro )
  {
    this.trTipoParametro = NewParametro;
  }

  /**
   * @return Descripción del tipo de parametro asociado
   */
  public String tipoParametroToString()
  {
    return trTipoParametro.toString();
  }

  /**
   * Obtiene un tipo de parametro a través de su nombre.
   * 
   * @param strTipoParametro Nombre de un tipo de parametro
   * @return Tipo de parametro correspondiente
   */
  public TrTipoParametro obtenerTipoParametro( String strTipoParametro )
  {
    // Delegates to the static TrTipoParametro lookup and does not change this parameter's own
    // type.
    return ( TrTipoParametro.obtenerTipoParametro( strTipoParametro ) );
  }

  public int compareTo( Object o )
  {
    // The argument must be a TrParametro. Parameters are ordered by name alone.
    TrParametro parametroN = (TrParametro)o;
    int cmp = this.getNombre().compareTo( parametroN.getNombre() );
    return cmp;
  }
}
