/*
 * Holds one block of a process definition: a numeric key, name, description, an "S"/"N" report
 * flag, a block type and an ordered list of TrParametro entries, and renders them as a BLOQUE XML
 * element. The constructor fills the key and creates an empty type and an empty list, so callers
 * can add parameters straight away. addParametro with an index pads the list with nulls, which
 * toXML skips and eliminarParametrosNulos removes. toXML returns null until name, key, description
 * and type text are all set. Equality covers key, name and description only, while ordering uses
 * the name.
 */
package modela.bd.obj;

import lordeno.bd.tpo.TpoPK;
import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;

import java.math.BigDecimal;
import java.util.ArrayList;

import modela.conf.ModelaConf;
import modela.graf.CodificadorAtributosXML;
import modela.graf.CreadorXMLDefProc;
import modela.graf.Referencia;

public class TrBloque extends Referencia
  implements Cloneable, IAsignable, Comparable {
	private TpoPK xID;
  private String strNombre;
  private String strDescripcion;
  /**
   * Report flag kept as text; the class itself writes only "S" or "N", but setInformar(String)
   * stores any value given.
   */
  private String informar;

  /**
   * Parametros de tipo TrParametro
   */
  private ArrayList m_Parametros = null;

  private TrTipoBloque m_TipoBloque = null;

  public TrBloque() {
    // Each new block takes its key from GeneradorID, so a fresh instance never starts with a null
    // id; setBloqueId can still clear it later.
    xID = new TpoPK(BigDecimal.valueOf(GeneradorID.getID()));
    strNombre = null;
    strDescripcion = null;

    // Defaults to not reporting, which isInformar reads as false.
    informar = "N";
    // A non-null empty type and parameter list let toXML and addParametro run on a new block
    // without null checks.
    m_TipoBloque = new TrTipoBloque();
    m_Parametros = new ArrayList();
  }

  public TpoPK getBloqueId() {
    return xID;
  }
  public void setBloqueId(TpoPK pIDBloque) {
    xID = pIDBloque;
  }

  public String getClave() {
    // With no key the clave is the empty string rather than null.
    if(getBloqueId() == null) return "";
    return getBloqueId().toString();
  }
  public double getID() {
    if(getBloqueId() == null) return 0;
    // Reads the key's numeric value as a double, or 0 when no key is set.
    return getBloqueId().getPkVal().doubleValue();
  }

  public String getNombre() {
    return strNombre;
  }

  public void setNombre(String pNombre){
    strNombre = pNombre;
  }

  public String getDescripcion() {
    return strDescripcion;
  }
  public void setDescripcion(String pDescripcion){
    strDescripcion = pDescripcion;
  }

  public String toString() {
    return getNombre();
  }

  public String getInformar() {
    return informar;
  }

  public boolean isInformar() {
    // Only the exact text "S" counts as true; "s", "N" or any other string gives false.
    if ( informar.compareTo("S")==0) {
      return true;
    }
    return false;
  }

  public void setInformar( String strValor ) {
    informar = strValor;
  }

  public void setInformar( boolean bInformar ) {
    if (bInformar)
      informar = "S";
    else
      informar = "N";
  }


  /**
   * Returns whatever super.clone gives; if cloning is refused the stack trace is printed and null
   * comes back, so callers should check the result.
   */
  public Object clone() {
    Object obj = null;
    try
    {
      obj = super.clone();
    }
    catch(CloneNotSupportedException ex)
    {
      ex.printStackTrace();
    }
    return obj;
  }

  public void finalize() throws Throwable
  {
    super.finalize();
  }

  public void toPrintln() {
    // These local names shadow the fields, which is why the name field is read through this below.
    String strID, strNombre, strDescr;
    if(xID == null)
      strID = "null";
    else
      strID = xID.toString();
    if(this.strNombre == null)
      strNombre = "null";
    else
      strNombre = this.strNombre;
    if(strDescripcion == null)
      strDescr = "null";
    else
      strDescr = strDescripcion.toString();

    // Prints one line such as "42 - Alta - Datos", with the word null in place of any missing
    // field.
    System.out.println(strID + " - " + strNombre + " - " + strDescr);
  }


  /**
   * Overloads rather than overrides equals, so it runs only when the argument's static type is
   * TrBloque. Two blocks match when their key values compare equal numerically and their names and
   * descriptions are equal. Two nulls count as equal and one null as different. Type and
   * parameters are not compared.
   */
  public boolean equals(TrBloque trBloqueCompara) {

    if (trBloqueCompara == null) return false;

    // If both not null
    if (((xID != null) && (trBloqueCompara.getBloqueId() != null))) {
      // compareTo on the key values makes 5 and 5.0 equal, which BigDecimal.equals would not.
      if (xID.getPkVal().compareTo(trBloqueCompara.getBloqueId().getPkVal()) != 0) {
        return false;
      }
    } else if ((xID != null) || (trBloqueCompara.getBloqueId() != null)) {
      return false;
    }

    // If both not null
    if (((strNombre != null) && (trBloqueCompara.getNombre() != null))) {
      if (!strNombre.equals(trBloqueCompara.getNombre())) {
        return false;
      }
    }
    else if ((strNombre != null) || (trBloqueCompara.getNombre() != null)) {
      return false;
    }

    // If both not null
    if (((strDescripcion != null) && (trBloqueCompara.getDescripcion() != null))) {
      if (!strDescripcion.equals(trBloqueCompara.getDescripcion())) {
        return false;
      }
    }
    else if ((strDescripcion != null) || (trBloqueCompara.getDescripcion() != null)) {
      return false;
    }

    // If all this is equals, return true
    return true;
  }

  /**
   * Returns only the closing tag, matching the one toXML writes at the end of a complete element.
   */
  public String toXMLFinParametro() {
  String strXML;

    strXML = "</BLOQUE>";
    return strXML;
  }

  public final ArrayList getParametros() {
    return m_Parametros;
  }

  public final void setParametros(ArrayList Parametros) {
    this.m_Parametros = Parametros;
  }

  public final TrTipoBloque getTipoBloque() {
    return m_TipoBloque;
  }

  public final void setTipoBloque(TrTipoBloque trTipoBloque) {
    this.m_TipoBloque = trTipoBloque;
  }

  /**
   * Appends at the end; the list accepts nulls and duplicates.
   */
  public void addParametro(TrParametro newParametro) {
    m_Parametros.add(newParametro);
  }

  public void limpiarListaParametros() {
    m_Parametros.clear();
  }

  /**
   * Builds the element by string concatenation and escapes text attributes with
   * CodificadorAtributosXML. The id is written as a long, so any fraction in the key is dropped.
   */
  public String toXML() {
  String strXML;
  TrParametro parametro;
  int nOrden;

    strXML = null;
    // A missing type, or any missing required value checked next, yields null instead of a partial
    // element.
    if (m_TipoBloque == null) return strXML;
    if ( (strNombre != null) && (xID != null) && (strDescripcion != null) &&
         (m_TipoBloque.getTipoBloque() != null)) {

      strXML = "<BLOQUE id=";
      strXML = strXML + CreadorXMLDefProc.COMILLAS_DOBLES + xID.getPkVal().longValue() + CreadorXMLDefProc.COMILLAS_DOBLES;
      strXML = strXML + " nombre=";
      strXML = strXML + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar(strNombre) + CreadorXMLDefProc.COMILLAS_DOBLES;
      strXML = strXML + " descripcion=";
      strXML = strXML + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar(strDescripcion) + CreadorXMLDefProc.COMILLAS_DOBLES;

      // Si el tipo es la cadena vacía no se añade el atributo
      if (!m_TipoBloque.getTipoBloque().equals("")) { 
        strXML = strXML + " tipo=";
        strXML = strXML + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar(m_TipoBloque.getTipoBloque()) + CreadorXMLDefProc.COMILLAS_DOBLES;
      }

      strXML = strXML + " informar=";
      // The informar value is written without escaping, so it relies on holding plain flag text.
      strXML = strXML + CreadorXMLDefProc.COMILLAS_DOBLES + getInformar() + CreadorXMLDefProc.COMILLAS_DOBLES;

      strXML = strXML + ">";

      // Compatibilidad con trewaV0
      if (!(ModelaConf.isCompatibleTrewa0())) {
        // In normal mode the PARAMETROS_BLOQUE wrapper appears only when the list has entries; the
        // compatibility branch below writes it even when the list is empty.
        if (m_Parametros.size() > 0) {
          strXML = strXML + "\n";

          // El bloque tiene algún parametro
          strXML = strXML + "<PARAMETROS_BLOQUE>";
          strXML = strXML + "\n";

          // parametros
          nOrden = 1;
          // nOrden counts only written entries. For [param 7, null, param 9] the output has orden
          // 1 for 7 and orden 2 for 9, so gaps left by the indexed addParametro are closed up.
          for (int i=0; i<m_Parametros.size(); i++) {
            parametro = (TrParametro) m_Parametros.get(i);
            if (parametro == null)
              continue;

            strXML = strXML + "<PARAMETRO_BLOQUE parametro_id=";
            strXML = strXML + CreadorXMLDefProc.COMILLAS_DOBLES + parametro.getPARAMID().getPkVal().longValue() + CreadorXMLDefProc.COMILLAS_DOBLES;
            strXML = strXML + " orden=";
            strXML = strXML + CreadorXMLDefProc.COMILLAS_DOBLES + String.valueOf(nOrden) + CreadorXMLDefProc.COMILLAS_DOBLES;
            strXML = strXML + "/>";
            nOrden++;
          }
          strXML = strXML + "\n";
          strXML = strXML + "</PARAMETROS_BLOQUE>";
          strXML = strXML + "\n";
        }
      } else {
         // Compatibility mode always emits the wrapper, so a block with no parameters gets an
         // empty PARAMETROS_BLOQUE element.
         strXML = strXML + "\n";

          strXML = strXML + "<PARAMETROS_BLOQUE>";
          strXML = strXML + "\n";

          // parametros
          nOrden = 1;
          for (int i=0; i<m_Parametros.size(); i++) {
            parametro = (TrParametro) m_Parametros.get(i);
            if (parametro == null)
              continue;

            strXML = strXML + "<PARAMETRO_BLOQUE parametro_id=";
            strXML = strXML + CreadorXMLDefProc.COMILLAS_DOBLES + parametro.getPARAMID().getPkVal().longValue() + CreadorXMLDefProc.COMILLAS_DOBLES;
            strXML = strXML + " orden=";
            strXML = strXML + CreadorXMLDefProc.COMILLAS_DOBLES + String.valueOf(nOrden) + CreadorXMLDefProc.COMILLAS_DOBLES;
            strXML = strXML + "/>";
            nOrden++;
          }
          strXML = strXML + "\n";
          strXML = strXML + "</PARAMETROS_BLOQUE>";
          strXML = strXML + "\n";
      }


      strXML = strXML + "</BLOQUE>";
      return strXML;
    }
    return null;
  }

  /**
   * Orders blocks by name alone using String.compareTo, so the order is case-sensitive and both
   * names must be set. The cast fails for any argument that is not a TrBloque.
   */
  public int compareTo(Object o) {
    TrBloque bloqueN = (TrBloque) o;
    int cmp = this.getNombre().compareTo(bloqueN.getNombre());
    return cmp;
  }


  public TrTipoTarea getTrTipoTarea() {



    // Matches by reference identity against the TrTipoBloque constants, so the fresh type created
    // by the constructor matches none of them. FORM, WEB and REPORT map to MANIPULAR_DATOS, OTROS
    // maps to OTROS, and anything else gives null.
    if ( (this.getTipoBloque() == TrTipoBloque.FORM) ||
        (this.getTipoBloque() == TrTipoBloque.WEB) ||
        (this.getTipoBloque() == TrTipoBloque.REPORT) )
      return TrTipoTarea.MANIPULAR_DATOS;

    if (this.getTipoBloque() == TrTipoBloque.OTROS)
      return TrTipoTarea.OTROS;

    return null;
  }

  /**
   * Añade un nuevo parámetro en el BLOQUE en su orden correspondiente.
   * @param newParametro TrParametro
   * @param ordenParametro int
   */
  public void addParametro(TrParametro newParametro, int ordenParametro) {
    // Indexes are zero-based. If the slot lies past the end, nulls are appended until it exists:
    // with 1 entry and ordenParametro 3, three nulls are added to reach size 4, then index 3 is
    // replaced. An existing slot is overwritten, and a negative index makes set throw.
    int nSizeActual = this.m_Parametros.size();

    if(ordenParametro > nSizeActual - 1) {
      do {
        m_Parametros.add(null);
        nSizeActual = this.m_Parametros.size();
      }while(ordenParametro > nSizeActual-1);
    }

    this.m_Parametros.set(ordenParametro,newParametro);
  }

  public void eliminarParametrosNulos() {
    // Walks from the end so each removal shifts only entries that were already checked.
    for(int nDel = m_Parametros.size()-1; nDel >= 0; nDel--) {
      if(m_Parametros.get(nDel) == null)
        m_Parametros.remove(nDel);
    }

  }

}
