/*
 * Holds one condition attached to a transition: the linked TrCondicion, the OK and not-OK
 * messages, the check and show-message codes, free text, and the mandatory and valid flags. Each
 * flag is offered in two text forms, S/N for the XML and SÍ/NO for display, while getNombre,
 * getDescripcion and toString take their text from the linked condition. toXML writes the whole
 * object as one self-closing element, adding each optional attribute only when its value is
 * neither null nor empty, and compareTo sorts instances by the linked condition's name.
 */
package modela.bd.obj;

import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;

import java.math.BigDecimal;

import modela.graf.CodificadorAtributosXML;
import modela.graf.CreadorXMLDefProc;
import modela.graf.Referencia;

/**
 * A condition attached to a transition, written to the process definition XML as a
 * CONDICION_TRANSICION element and sorted by condition name. Unlike an action it can be mandatory.
 */
public class TrCondicionTransicion extends Referencia implements IAsignable, Comparable
{

	/**
	 * Identifier written as the id attribute; when it is null, getID gives 0, getClave gives ""
	 * and toXML gives null.
	 */
	private BigDecimal xID;
	private TrCondicion m_trCondicion;
	private String m_strMenajeOk;
	private String m_strMenajeNoOk;
	private boolean m_bObligatoria;
	private boolean m_bValida;
	/**
	 * Code written unchanged to the comprobar attribute; getComprobarToString maps only T, D, A
	 * and V to labels.
	 */
	private String m_strComprobar;
	/**
	 * Written unchanged to mostrar_msj, without passing through CodificadorAtributosXML as the
	 * messages and free text do.
	 */
	private String m_strMostrarMsj;
	private String strTextoLibre;

	/**
	 * Labels returned by getComprobarToString for the codes T, D, A and V, in that order.
	 */
	public final static String COMPROBAR_TRAMITAR = "TRAMITAR";
	public final static String COMPROBAR_DESHACER = "DESHACER";
	public final static String COMPROBAR_TRAMITAR_DESHACER = "TRAMITAR Y DESHACER";
	public final static String COMPROBAR_VISUALIZAR = "VISUALIZAR";

	/**
	 * Each instance takes a new ID from GeneradorID. It starts valid and not mandatory, with no
	 * condition, codes or texts.
	 */
	public TrCondicionTransicion()
	{
		xID = BigDecimal.valueOf(GeneradorID.getID());
		m_bObligatoria = false;
		m_bValida = true;
		m_trCondicion = null;
		m_strComprobar = null;
		m_strMenajeNoOk = null;
		m_strMenajeOk = null;
		m_strMostrarMsj = null;
		strTextoLibre = null;
	}
	public BigDecimal getXID()
	{
		return xID;
	}
	public void setXID(BigDecimal _X_ID)
	{
		this.xID = _X_ID;
	}
	/**
	 * Returns the ID as a double, so an ID of 42 gives 42.0; callers such as ConjuntoDatosModela
	 * compare these values with ==.
	 */
	public double getID()
	{
		if (getXID() == null)
			return 0d;
		else
			return getXID().doubleValue();
	}
	/**
	 * Returns the decimal text of the ID, for example "42" for an ID of 42.
	 */
	public String getClave()
	{
		if (getXID() == null)
			return "";
		else
			return getXID().toString();
	}
	public TrCondicion getCondicion()
	{
		return m_trCondicion;
	}
	public void setCondicion(TrCondicion trCondicion)
	{
		this.m_trCondicion = trCondicion;
	}
	public String getMensajeOk()
	{
		return m_strMenajeOk;
	}
	public void setMensajeOk(String strMensajeOk)
	{
		this.m_strMenajeOk = strMensajeOk;
	}
	public String getMensajeNoOk()
	{
		return m_strMenajeNoOk;
	}
	public void setMensajeNoOk(String strMensajeNoOk)
	{
		this.m_strMenajeNoOk = strMensajeNoOk;
	}
	public void setObligatoria(boolean bObligatoria)
	{
		this.m_bObligatoria = bObligatoria;
	}
	public boolean isObligatoria()
	{
		return m_bObligatoria;
	}
	/**
	 * The S/N form written to the obligatoria XML attribute.
	 */
	public String isObligatoriaToString()
	{
		if (isObligatoria())
			return "S";
		else
			return "N";
	}
	public String getObligatoriaToString()
	{
		if (isObligatoria())
			return "SÍ";
		else
			return "NO";
	}
	public void setValida(boolean bValida)
	{
		this.m_bValida = bValida;
	}
	public boolean isValida()
	{
		return m_bValida;
	}
	public String isValidaToString()
	{
		if (isValida())
			return "S";
		else
			return "N";
	}
	public String getValidaToString()
	{
		if (isValida())
			return "SÍ";
		else
			return "NO";
	}
	public String getComprobar()
	{
		return m_strComprobar;
	}
	public void setComprobar(String strComprobar)
	{
		this.m_strComprobar = strComprobar;
	}
	/**
	 * Codes T, D, A and V map to the COMPROBAR_* labels; null or any other code gives "", as in
	 * TrAccionTransicion.
	 */
	public String getComprobarToString()
	{
		if (m_strComprobar == null)
			return "";
		if (m_strComprobar.equals("T"))
			return COMPROBAR_TRAMITAR;
		if (m_strComprobar.equals("D"))
			return COMPROBAR_DESHACER;
		if (m_strComprobar.equals("A"))
			return COMPROBAR_TRAMITAR_DESHACER;
		if (m_strComprobar.equals("V"))
			return COMPROBAR_VISUALIZAR;
		return "";
	}
	public String getMostrarMsj()
	{
		return m_strMostrarMsj;
	}
	public void setMostrarMsj(String strMostrarMsj)
	{
		this.m_strMostrarMsj = strMostrarMsj;
	}
	/**
	 * With no condition attached, name and description are both "".
	 */
	public String getNombre()
	{
		if (m_trCondicion == null)
			return "";
		else
			return m_trCondicion.getNombre();
	}
	public String getDescripcion()
	{
		if (m_trCondicion == null)
			return "";
		else
			return m_trCondicion.getDescripcion();
	}
	public void setTextoLibre(String pNuevoTexto)
	{
		strTextoLibre = pNuevoTexto;
	}
	public String getTextoLibre()
	{
		return strTextoLibre;
	}

	/**
	 * Returns null when the condition, this ID or the transition ID is missing. IDs go out through
	 * longValue, dropping any fraction. The attributes are the ones LectorXMLDefProc reads back in
	 * crearCondicionTransicion.
	 */
	public String toXML(BigDecimal TransicionID)
	{
		String strXML = null;

		if (m_trCondicion == null)
			return null;
		if (xID == null)
			return null;
		if (TransicionID == null)
			return null;

		// The required attributes come first in a fixed order: id, obligatoria, condicion_id, then
		// transicion_id. Each value is wrapped in CreadorXMLDefProc.COMILLAS_DOBLES. condicion_id
		// is read from the linked condition's own XID. Example: an ID of 42, mandatory, with
		// condition 7 and transition 9.8, gives id 42, obligatoria S, condicion_id 7 and
		// transicion_id 9.
		strXML = "<CONDICION_TRANSICION" +
			" id=" + CreadorXMLDefProc.COMILLAS_DOBLES +
			xID.longValue() + CreadorXMLDefProc.COMILLAS_DOBLES +
			" obligatoria=" + CreadorXMLDefProc.COMILLAS_DOBLES +
			isObligatoriaToString() + CreadorXMLDefProc.COMILLAS_DOBLES +
			" condicion_id=" + CreadorXMLDefProc.COMILLAS_DOBLES +
			m_trCondicion.getXID().longValue() + CreadorXMLDefProc.COMILLAS_DOBLES;
		strXML += " transicion_id=" + CreadorXMLDefProc.COMILLAS_DOBLES +
			TransicionID.longValue() + CreadorXMLDefProc.COMILLAS_DOBLES;
		// An optional attribute that is null or empty is left out entirely, so a reader finds it
		// absent rather than blank. The two messages are passed through
		// CodificadorAtributosXML.codificar before they are written.
		if (m_strMenajeOk != null && m_strMenajeOk.equals("") == false)
		{
			strXML += " mensaje_ok=" + CreadorXMLDefProc.COMILLAS_DOBLES +
				CodificadorAtributosXML.codificar(m_strMenajeOk) +
				CreadorXMLDefProc.COMILLAS_DOBLES;
		}
		if (m_strMenajeNoOk != null && m_strMenajeNoOk.equals("") == false)
		{
			strXML += " mensaje_no_ok=" + CreadorXMLDefProc.COMILLAS_DOBLES +
				CodificadorAtributosXML.codificar(m_strMenajeNoOk) +
				CreadorXMLDefProc.COMILLAS_DOBLES;
		}
		if (m_strComprobar != null && m_strComprobar.equals("") == false)
		{
			strXML += " comprobar=" + CreadorXMLDefProc.COMILLAS_DOBLES +
				m_strComprobar + CreadorXMLDefProc.COMILLAS_DOBLES;
		}
		if (m_strMostrarMsj != null && m_strMostrarMsj.equals("") == false)
		{
			strXML += " mostrar_msj=" + CreadorXMLDefProc.COMILLAS_DOBLES +
				m_strMostrarMsj + CreadorXMLDefProc.COMILLAS_DOBLES;
		}
		// valida is written every time, after the optional codes and before texto_libre, whereas
		// obligatoria sits among the required attributes.
		strXML += " valida=" + CreadorXMLDefProc.COMILLAS_DOBLES +
			isValidaToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
		if ((getTextoLibre() != null) && !getTextoLibre().equals(""))
		{
			strXML += " texto_libre=" + CreadorXMLDefProc.COMILLAS_DOBLES +
				CodificadorAtributosXML.codificar(getTextoLibre()) +
				CreadorXMLDefProc.COMILLAS_DOBLES;
		}
		strXML += "/>";

		return strXML;
	}

	/**
	 * Gives the same text as getNombre; ListAsignableCellRenderer shows this text in lists.
	 */
	public String toString()
	{
		if (m_trCondicion == null)
			return "";
		else
			return m_trCondicion.getNombre();
	}

	// Ordena por el nombre de la condición
	public int compareTo(java.lang.Object o)
	{
		// The cast throws ClassCastException for any other type. The name comparison is
		// case-sensitive String ordering, so "Zeta" sorts before "alfa". Two transitions without a
		// condition both have the name "" and compare as 0.
		TrCondicionTransicion condicionTran = (TrCondicionTransicion)o;
		int cmp = getNombre().compareTo(condicionTran.getNombre());
		return cmp;
	}

}
