/*
 * Holds the settings that link one TrAccion to a transition: success and failure messages, a
 * one-letter comprobar code, a mostrar-msj setting, a valida flag and free text. Each new instance
 * takes an id from GeneradorID. It mirrors TrAccionTareaFase but has no obligatoria flag and uses
 * its own comprobar codes. Name-based methods read through the linked action and give an empty
 * result while none is set. toXML writes an ACCION_TRANSICION element for a given transition id,
 * and equals compares every setting except the free text.
 */
package modela.bd.obj;

import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;
import lordeno.util.UtilObj;

import java.math.BigDecimal;

import modela.graf.CodificadorAtributosXML;
import modela.graf.CreadorXMLDefProc;
import modela.graf.Referencia;

public class TrAccionTransicion extends Referencia implements Cloneable,  IAsignable, Comparable
{

	private BigDecimal xID;
	private TrAccion m_trAccion;
	private String m_strMenajeOk;
	private String m_strMenajeNoOk;
	private boolean m_bValida;
	/**
	 * One-letter code. getComprobarToString maps T, D, A and V to the four COMPROBAR labels, and
	 * toXML writes the code as stored.
	 */
	private String m_strComprobar;
	private String m_strMostrarMsj;
	private String strTextoLibre;

	public final static String COMPROBAR_TRAMITAR = "TRAMITAR";
	public final static String COMPROBAR_DESHACER = "DESHACER";
	public final static String COMPROBAR_TRAMITAR_DESHACER = "TRAMITAR Y DESHACER";
	public final static String COMPROBAR_VISUALIZAR = "VISUALIZAR";

	public final static String MOSTRAR_MSJ_OK = "OK";
	public final static String MOSTRAR_MSJ_NO_OK = "NO OK";
	public final static String MOSTRAR_MSJ_AMBOS = "AMBOS";
	public final static String MOSTRAR_MSJ_NINGUNO = "NINGUNO";

	/**
	 * Starts valid, with a fresh id from GeneradorID and no action, codes, messages or free text.
	 */
	public TrAccionTransicion()
	{
		xID = BigDecimal.valueOf(GeneradorID.getID());
		m_bValida = true;
		m_trAccion = null;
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
	 * Returns 0 for a missing id rather than failing, so an entry without an id reports id 0.
	 */
	public double getID()
	{
		if (getXID() == null)
			return 0d;
		else
			return getXID().doubleValue();
	}

	public String getClave()
	{
		if (getXID() == null)
			return "";
		else
			return getXID().toString();
	}
	
	public TrAccion getAccion()
	{
		return m_trAccion;
	}
	public void setAccion(TrAccion trAccion)
	{
		this.m_trAccion = trAccion;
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
		String cad = "";
		if (isValida())
			cad = "S";
		else
			cad = "N";
		return cad;
	}
	public String getComprobar()
	{
		return m_strComprobar;
	}
	/**
	 * For example, A gives TRAMITAR Y DESHACER. A null, unknown or lowercase code gives an empty
	 * string.
	 */
	public String getComprobarToString()
	{
		String cad = "";

		if (m_strComprobar == null)
			cad = "";
		else
			if (m_strComprobar.equals("T"))
				cad = "TRAMITAR";
			else if (m_strComprobar.equals("D"))
				cad = "DESHACER";
			else if (m_strComprobar.equals("A"))
				cad = "TRAMITAR Y DESHACER";
			else if (m_strComprobar.equals("V"))
				cad = "VISUALIZAR";
			else
				cad = "";
		return cad;
	}
	/**
	 * Display form SÍ or NO. The XML uses the S/N form from isValidaToString instead.
	 */
	public String getValidaToString()
	{
		if(isValida())
			return "SÍ";
		else
			return "NO";
	}
	public void setComprobar(String strComprobar)
	{
		this.m_strComprobar = strComprobar;
	}
	public String getMostrarMsj()
	{
		return m_strMostrarMsj;
	}
	public void setMostrarMsj(String strMostrarMsj)
	{
		this.m_strMostrarMsj = strMostrarMsj;
	}
	public String getNombre()
	{
		if(m_trAccion == null)
			return "";
		else
			return m_trAccion.getNombre();
	}
	public String getDescripcion()
	{
		if(m_trAccion == null)
			return "";
		else
			return m_trAccion.getDescripcion();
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
	 * Prints the id, action name and description joined by dashes, using null for missing parts.
	 * Prints nothing without a linked action.
	 */
	public void toPrintln()
	{
		if(m_trAccion == null)return;
		String strID;
		if(xID == null)
			strID = "null";
		else
			strID = xID.toString();
		String strDescr;
		if(m_trAccion.getDescripcion() == null)
			strDescr = "null";
		else
			strDescr = m_trAccion.getDescripcion();
		String strNombre;
		if(m_trAccion.getNombre() == null)
			strNombre = "null";
		else
			strNombre = m_trAccion.getNombre();
		System.out.println(strID + " - " + strNombre + " - " + strDescr);
		return;
	}
	/**
	 * Returns null after printing the trace if super.clone() throws CloneNotSupportedException.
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
			ex.printStackTrace();
		}
		return obj;
	}
	public void finalize() throws Throwable
	{
		super.finalize();
	}

	/**
	 * Returns null when the action, this id or TransicionID is null. id, accion_id, transicion_id
	 * and valida are always written, and the other attributes only when non-empty. Ids go through
	 * longValue, so any fraction is cut off; for example, 3.5 becomes 3.
	 */
	public String toXML(BigDecimal TransicionID)
	{
		String strXML = null;

		if (m_trAccion == null)
			return null;
		if (xID == null)
			return null;
		if (TransicionID == null)
			return null;

		// The tag literal ends in a space and the id part starts with one, so two spaces follow
		// the element name, which XML allows.
		strXML = "<ACCION_TRANSICION "+
			" id=" + CreadorXMLDefProc.COMILLAS_DOBLES +
			xID.longValue() + CreadorXMLDefProc.COMILLAS_DOBLES +
			" accion_id=" + CreadorXMLDefProc.COMILLAS_DOBLES +
			m_trAccion.getXID().longValue() + CreadorXMLDefProc.COMILLAS_DOBLES;
		strXML += " transicion_id=" + CreadorXMLDefProc.COMILLAS_DOBLES +
			TransicionID.longValue() + CreadorXMLDefProc.COMILLAS_DOBLES;
		// The messages and the free text are encoded by CodificadorAtributosXML.codificar.
		// comprobar and mostrar_msj are appended unchanged.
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
			strXML += " comprobar="+CreadorXMLDefProc.COMILLAS_DOBLES +
				m_strComprobar+CreadorXMLDefProc.COMILLAS_DOBLES;
		}
		if (m_strMostrarMsj != null && m_strMostrarMsj.equals("") == false)
		{
			strXML += " mostrar_msj="+
				CreadorXMLDefProc.COMILLAS_DOBLES +
				m_strMostrarMsj +
				CreadorXMLDefProc.COMILLAS_DOBLES;
		}
		strXML += " valida="+CreadorXMLDefProc.COMILLAS_DOBLES +
			isValidaToString()+ CreadorXMLDefProc.COMILLAS_DOBLES;
		if ((getTextoLibre() != null) && !getTextoLibre().equals(""))
		{
			strXML += " texto_libre="+CreadorXMLDefProc.COMILLAS_DOBLES+
				CodificadorAtributosXML.codificar(getTextoLibre())+
			CreadorXMLDefProc.COMILLAS_DOBLES;
		}
		strXML += "/>";

		return strXML;
	}

	/**
	 * Overloads rather than overrides Object.equals, so only calls whose argument is statically a
	 * TrAccionTransicion reach it. Fields are checked in order, and the first mismatch returns
	 * false.
	 */
	public boolean equals(TrAccionTransicion c)
	{
		if(c == null)
			return false;
			//1. XID
		if(UtilObj.isAnyNull(this.getXID(), c.getXID()))
			return false;
		if(!UtilObj.areBothNull(this.getXID(), c.getXID()))
		{
			// BigDecimal.compareTo ignores scale, so 2.0 and 2.00 match.
			if(c.getXID().compareTo(this.getXID()) != 0)
				return false;
		}
			//1. Accion
		if(UtilObj.isAnyNull(c.getAccion(), this.getAccion()))
			return false;
		if(!UtilObj.areBothNull(c.getAccion(), this.getAccion()))
		{
			if(!c.getAccion().equals(this.getAccion()))
				return false;
		}
			//1. MensajeOk
		if(UtilObj.isAnyNull(c.getMensajeOk(), this.getMensajeOk()))
			return false;
		if(!UtilObj.areBothNull(c.getMensajeOk(), this.getMensajeOk()))
		{
			if(!c.getMensajeOk().equals(this.getMensajeOk()))
				return false;
		}
			//1. MensajeNoOk
		if(UtilObj.isAnyNull(c.getMensajeNoOk(), this.getMensajeNoOk()))
			return false;
		if(!UtilObj.areBothNull(c.getMensajeNoOk(), this.getMensajeNoOk()))
		{
			if(!c.getMensajeNoOk().equals(this.getMensajeNoOk()))
				return false;
		}
			//1. Valida
		if(c.isValida() != this.isValida())
			return false;
			//1. Comprobar
		if(UtilObj.isAnyNull(c.getComprobar(), this.getComprobar()))
			return false;
		if(!UtilObj.areBothNull(c.getComprobar(), this.getComprobar()))
		{
			if(!c.getComprobar().equals(this.getComprobar()))
				return false;
		}
			//1. MostrarMsj
		if(UtilObj.isAnyNull(c.getMostrarMsj(), this.getMostrarMsj()))
			return false;
		if(!UtilObj.areBothNull(c.getMostrarMsj(), this.getMostrarMsj()))
		{
			if(!c.getMostrarMsj().equals(this.getMostrarMsj()))
				return false;
		}
		return true;
	}

	public String toString()
	{
		if (m_trAccion == null)
			return "";
		else
			return m_trAccion.getNombre();
	}

	// Ordena por el nombre de la acción
	public int compareTo(java.lang.Object o)
	{
		// The argument must be a TrAccionTransicion for this cast. Entries with no action use an
		// empty name and sort first.
		TrAccionTransicion accionTran = (TrAccionTransicion)o;
		int cmp = getNombre().compareTo(accionTran.getNombre());  
		return cmp;
	}

}
