/*
 * Holds the settings that link one TrAccion to a tarea-fase: success and failure messages, a
 * one-letter comprobar code, a mostrar-msj setting, obligatoria and valida flags, and free text.
 * Each new instance takes an id from GeneradorID. The name and description are read through the
 * linked action, so toString, getNombre, compareTo and toPrintln give an empty or skipped result
 * while no action is set. toXML writes the entry as an ACCION_TAREA element for a given tarea-fase
 * id. equals compares every setting except the free text.
 */
package modela.bd.obj;

import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;
import lordeno.util.UtilObj;

import java.math.BigDecimal;

import modela.graf.CodificadorAtributosXML;
import modela.graf.CreadorXMLDefProc;
import modela.graf.Referencia;

public class TrAccionTareaFase extends Referencia implements Cloneable, IAsignable, Comparable
{

	/**
	 * Identifier. getID and getClave turn a null value into 0 and an empty string, and toXML
	 * returns null while it is null.
	 */
	private BigDecimal xID;
	private TrAccion m_trAccion;
	private String m_strMenajeOk;
	private String m_strMenajeNoOk;
	private boolean m_bObligatoria;
	private boolean m_bValida;
	/**
	 * One-letter code read by getComprobarToString. toXML writes it as stored, without attribute
	 * encoding.
	 */
	private String m_strComprobar;
	private String m_strMostrarMsj;
	private String strTextoLibre;

	/**
	 * Display labels. getComprobarToString returns the first four of these texts for the codes G,
	 * I, T and V.
	 */
	public final static String COMPROBAR_GENERAR = "GENERAR";
	public final static String COMPROBAR_INCORPORAR = "INCORPORAR";
	public final static String COMPROBAR_GENERAR_INCORPORAR = "GENERAR E INCORPORAR";
	public final static String COMPROBAR_VISUALIZAR = "VISUALIZAR";
	public final static String COMPROBAR_INICIAR = "INICIAR";


	public final static String MOSTRAR_MSJ_OK = "OK";
	public final static String MOSTRAR_MSJ_NO_OK = "NO OK";
	public final static String MOSTRAR_MSJ_AMBOS = "AMBOS";
	public final static String MOSTRAR_MSJ_NINGUNO = "NINGUNO";



	/**
	 * A new entry gets a fresh id from GeneradorID. It starts valid and not obligatory, with no
	 * action, codes, messages or free text.
	 */
	public TrAccionTareaFase()
	{
		xID = BigDecimal.valueOf(GeneradorID.getID());
		m_bObligatoria = false;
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
	 * For example, an xID of 42 gives 42.0. Ids beyond 2^53 lose precision once turned into a
	 * double.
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
	public void setObligatoria(boolean bObligatoria)
	{
		this.m_bObligatoria = bObligatoria;
	}
	public boolean isObligatoria()
	{
		return m_bObligatoria;
	}
	/**
	 * Single-letter S or N form. isValidaToString uses the same form, and that is what toXML
	 * writes for valida.
	 */
	public String isObligatoriaToString()
	{
		String cad = "";
		if (isObligatoria())
			cad = "S";
		else
			cad = "N";
		return cad;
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
	/**
	 * Display form SÍ or NO, unlike the S/N form that isValidaToString gives for the XML.
	 */
	public String getValidaToString()
	{
		if(isValida())
			return "SÍ";
		else
			return "NO";
	}
	/**
	 * Maps the stored code to its label; for example, T gives GENERAR E INCORPORAR. A null code,
	 * or any other code including lowercase letters, gives an empty string because equals is
	 * case-sensitive.
	 */
	public String getComprobarToString()
	{
		String cad = "";

		if (m_strComprobar == null)
			cad = "";
		else
			if (m_strComprobar.equals("G"))
				cad = "GENERAR";
			else if (m_strComprobar.equals("I"))
				cad = "INCORPORAR";
			else if (m_strComprobar.equals("T"))
				cad = "GENERAR E INCORPORAR";
			else if (m_strComprobar.equals("V"))
				cad = "VISUALIZAR";
			else
				cad = "";
		return cad;
	}
	public String getComprobar()
	{
		return m_strComprobar;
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
	 * Prints the id, action name and description joined by dashes, with null in place of any
	 * missing part. Prints nothing while no action is linked.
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
	 * Delegates to super.clone(). If that throws CloneNotSupportedException, the trace is printed
	 * and null is returned, so callers must handle null.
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
	 * Overloads Object.equals rather than overriding it, so this method is only chosen when the
	 * argument's static type is TrAccionTareaFase. Collections call equals(Object) instead. Fields
	 * are checked in turn, and the first difference returns false.
	 */
	public boolean equals(TrAccionTareaFase c)
	{
		if(c == null)return false;
			//1. XID
		if(UtilObj.isAnyNull(this.getXID(), c.getXID()))
			return false;
		if(!UtilObj.areBothNull(this.getXID(), c.getXID()))
		{
			// BigDecimal.compareTo ignores scale, so ids 1.0 and 1.00 count as equal.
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
			//1. Obligatoria
		if(c.isObligatoria() != this.isObligatoria())
			return false;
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
		if(m_trAccion == null)
			return "";
		else
			return m_trAccion.getNombre();
	}

	/**
	 * Builds a self-closing ACCION_TAREA element by string concatenation. Returns null when the
	 * action, this id or tareaFaseID is null. id, accion_id, tareafase_id and valida are always
	 * written; every other attribute is written only when non-null and non-empty. Ids pass through
	 * longValue, so a fraction is dropped; for example, 7.9 is written as 7.
	 */
	public String toXML(BigDecimal tareaFaseID)
	{
		String strXML = null;

		if(m_trAccion == null)return null;
		if(xID==null)return null;
		if(tareaFaseID==null)return null;

		strXML = "<ACCION_TAREA"+
			" id="+CreadorXMLDefProc.COMILLAS_DOBLES +
			xID.longValue()+ CreadorXMLDefProc.COMILLAS_DOBLES +
			" accion_id=" + CreadorXMLDefProc.COMILLAS_DOBLES +
			m_trAccion.getXID().longValue()+ CreadorXMLDefProc.COMILLAS_DOBLES;
		strXML +=" tareafase_id="+CreadorXMLDefProc.COMILLAS_DOBLES+
			tareaFaseID.longValue()+ CreadorXMLDefProc.COMILLAS_DOBLES;
		// The messages and the free text pass through CodificadorAtributosXML.codificar. comprobar
		// and mostrar_msj are appended as stored.
		if(m_strMenajeOk != null && m_strMenajeOk.equals("") == false)
		{
			strXML +=" mensaje_ok="+CreadorXMLDefProc.COMILLAS_DOBLES+
			CodificadorAtributosXML.codificar(m_strMenajeOk)+ CreadorXMLDefProc.COMILLAS_DOBLES;
		}
		if(m_strMenajeNoOk != null && m_strMenajeNoOk.equals("") == false)
		{
			strXML +=" mensaje_no_ok="+CreadorXMLDefProc.COMILLAS_DOBLES+
			CodificadorAtributosXML.codificar(m_strMenajeNoOk)+ CreadorXMLDefProc.COMILLAS_DOBLES;
		}
		if(m_strComprobar != null && m_strComprobar.equals("") == false)
		{
			strXML +=" comprobar="+CreadorXMLDefProc.COMILLAS_DOBLES+
			m_strComprobar+ CreadorXMLDefProc.COMILLAS_DOBLES;
		}
		if(m_strMostrarMsj != null && m_strMostrarMsj.equals("") == false)
		{
			strXML +=" mostrar_msj="+CreadorXMLDefProc.COMILLAS_DOBLES+
			m_strMostrarMsj+ CreadorXMLDefProc.COMILLAS_DOBLES;
		}
		strXML +=" valida="+CreadorXMLDefProc.COMILLAS_DOBLES+
			isValidaToString()+ CreadorXMLDefProc.COMILLAS_DOBLES;

		if ((getTextoLibre() != null) && !getTextoLibre().equals(""))
		{
			strXML += " texto_libre="+CreadorXMLDefProc.COMILLAS_DOBLES+
				CodificadorAtributosXML.codificar(getTextoLibre())+
			CreadorXMLDefProc.COMILLAS_DOBLES;
		}

		strXML +="/>";

		return strXML;
	}

	// Ordena por el nombre de la acción
	public int compareTo(java.lang.Object o)
	{
		// Casts the argument, so it must be a TrAccionTareaFase. An entry without an action
		// compares with an empty name and sorts before named ones.
		TrAccionTareaFase accionTenF = (TrAccionTareaFase)o;
		int cmp = getNombre().compareTo(accionTenF.getNombre());
		return cmp;
	}

}
