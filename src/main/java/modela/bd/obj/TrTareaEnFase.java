package modela.bd.obj;

import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;
import lordeno.util.UtilObj;

import java.math.BigDecimal;

import modela.graf.CodificadorAtributosXML;
import modela.graf.CreadorXMLDefProc;
import modela.graf.Referencia;

/**
 * Tarea que se puede realizar en una fase: une una tarea (TrTarea) con la fase (TrFase) en la que
 * se hace, con su etiqueta, su tipo de acto y sus marcas de obligatoria, válida e informar. Lo que
 * depende del procedimiento (perfiles, condiciones, acciones, avisos y plazos) se guarda en la
 * TrTareaEnFaseDefProcedimiento que la envuelve.
 */
public class TrTareaEnFase extends Referencia implements IAsignable, Comparable
{
	/**
	 * Cada instancia recibe un ID nuevo de GeneradorID al crearse; setX_ID lo sustituye al cargar
	 * una tarea en fase ya existente.
	 */
	private BigDecimal X_ID = BigDecimal.valueOf(GeneradorID.getID());
	private String T_ETIQUETA = null;
	private String T_ETIQUETA_LARGA = null;
	private String D_DESCRIPCION = null;
	private String textoAuxiliar = null;
	private Integer N_ORDEN = null;
	/**
	 * Flags are held as "S"/"N" codes. A new task in phase starts as not mandatory, valid and not
	 * to be reported.
	 */
	private String L_OBLIGATORIA = "N";
	private String L_VALIDA = "S";
	private String L_INFORMAR = "N";

	// X_TAREA
	protected TrTarea tarea = null;
	// X_TAREA_LLAMANTE: tarea de bloque que llama al bloque inicial de esta
	protected TrTarea tareaLlamante = null;
	// X_FASE
	protected TrFase fase = null;
	// X_ACTO
	protected TrTipoActo tipoActo = null;

	public TrTareaEnFase()
	{
		super();
	}

	public BigDecimal getX_ID()
	{
		return X_ID;
	}

	public void setX_ID(BigDecimal _X_ID)
	{
		X_ID = _X_ID;
	}

	public String getETIQUETA()
	{
		return T_ETIQUETA;
	}

	public void setETIQUETA(String _T_ETIQUETA)
	{
		T_ETIQUETA = _T_ETIQUETA;
	}

	public String getETIQUETALARGA()
	{
		return T_ETIQUETA_LARGA;
	}

	public void setETIQUETALARGA(String _T_ETIQUETA_LARGA)
	{
		T_ETIQUETA_LARGA = _T_ETIQUETA_LARGA;
	}

	public String getDESCRIPCION()
	{
		return D_DESCRIPCION;
	}

	public void setDESCRIPCION(String _D_DESCRIPCION)
	{
		D_DESCRIPCION = _D_DESCRIPCION;
	}

	public String getTextoAuxiliar()
	{
		return textoAuxiliar;
	}

	public void setTextoAuxiliar(String pTexto)
	{
		textoAuxiliar = pTexto;
	}

	public Integer getORDEN()
	{
		return N_ORDEN;
	}

	public void setORDEN(Integer _N_ORDEN)
	{
		N_ORDEN = _N_ORDEN;
	}

	/**
	 * Only "S" counts as mandatory.
	 */
	public boolean isOBLIGATORIA()
	{
		return "S".equals(L_OBLIGATORIA);
	}

	public void setOBLIGATORIA(boolean bObligatoria)
	{
		// The boolean setters only ever store "S" or "N". setVALIDA and setINFORMAR store whatever
		// string they are given.
		if (bObligatoria)
			L_OBLIGATORIA = "S";
		else
			L_OBLIGATORIA = "N";
	}

	/**
	 * Display form SÍ/NO.
	 */
	public String getObligatoriaToString()
	{
		if (isOBLIGATORIA())
			return "SÍ";
		else
			return "NO";
	}

	/**
	 * Valid flag as stored, "S" or "N".
	 */
	public String getVALIDA()
	{
		return L_VALIDA;
	}

	public void setVALIDA(String _L_VALIDA)
	{
		// The string is stored as given. Any value other than "S", null included, reads as not
		// valid and is written to XML as "N".
		L_VALIDA = _L_VALIDA;
	}

	/**
	 * Only "S" counts as valid, so a null or unknown code gives false.
	 */
	public boolean isValida()
	{
		return "S".equals(L_VALIDA);
	}

	public void setValida(boolean bValida)
	{
		if (bValida)
			L_VALIDA = "S";
		else
			L_VALIDA = "N";
	}

	/**
	 * Display form SÍ/NO, unlike the S/N written to XML.
	 */
	public String getValidaToString()
	{
		if (isValida())
			return "SÍ";
		else
			return "NO";
	}

	/**
	 * Informar flag as stored, "S" or "N".
	 */
	public String getINFORMAR()
	{
		return L_INFORMAR;
	}

	public void setINFORMAR(String _L_INFORMAR)
	{
		// As with setVALIDA, any value other than "S" reads as false and is written as "N".
		L_INFORMAR = _L_INFORMAR;
	}

	public boolean isInformar()
	{
		return "S".equals(L_INFORMAR);
	}

	public void setInformar(boolean bInformar)
	{
		if (bInformar)
			L_INFORMAR = "S";
		else
			L_INFORMAR = "N";
	}

	public TrTarea getTarea()
	{
		return tarea;
	}

	public void setTarea(TrTarea nuevaTarea)
	{
		tarea = nuevaTarea;
	}

	public TrTarea getTareaLlamante()
	{
		return tareaLlamante;
	}

	public void setTareaLlamante(TrTarea nuevaTareaLlamante)
	{
		tareaLlamante = nuevaTareaLlamante;
	}

	public TrFase getFase()
	{
		return fase;
	}

	public void setFase(TrFase nuevaFase)
	{
		fase = nuevaFase;
	}

	public TrTipoActo getTipoActo()
	{
		return tipoActo;
	}

	public void setTipoActo(TrTipoActo nuevoTipoActo)
	{
		tipoActo = nuevoTipoActo;
	}

	////////////////////////////////////////////////////////////////
	//
	// METODOS IMPLEMENTADOS DE LA INTERFACE IAsignable
	//
	////////////////////////////////////////////////////////////////

	/**
	 * Devuelve 0 si no hay ID.
	 */
	public double getID()
	{
		if (getX_ID() == null)
			return 0;
		// An ID beyond 2^53 (9007199254740992) may not convert to double exactly, so two large IDs
		// could map to the same value.
		return getX_ID().doubleValue();
	}

	/**
	 * Devuelve "" si no hay ID.
	 */
	public String getClave()
	{
		if (getX_ID() == null)
			return "";
		// longValue drops any fraction, so an ID of 12.7 gives the key "12".
		return String.valueOf(getX_ID().longValue());
	}

	/**
	 * El nombre de una tarea en fase es su etiqueta.
	 */
	public String getNombre()
	{
		return getETIQUETA();
	}

	public String getDescripcion()
	{
		return getDESCRIPCION();
	}

	public String toString()
	{
		// Returns null when no label is set.
		return getETIQUETA();
	}

	/**
	 * Dos tareas en fase son iguales si coinciden ID, etiqueta, descripción, marcas de obligatoria
	 * y válida, tarea y fase. Un valor nulo en solo uno de los dos lados las hace distintas.
	 */
	public boolean equals(TrTareaEnFase t)
	{
		if (t == null)
			return false;
		if (UtilObj.isAnyNull(t.getX_ID(), this.getX_ID()))
			return false;
		// compareTo ignores scale, so IDs 7 and 7.00 count as equal.
		if (!UtilObj.areBothNull(t.getX_ID(), this.getX_ID()) &&
			t.getX_ID().compareTo(this.getX_ID()) != 0)
			return false;
		if (UtilObj.isAnyNull(t.getETIQUETA(), this.getETIQUETA()))
			return false;
		if (!UtilObj.areBothNull(t.getETIQUETA(), this.getETIQUETA()) &&
			!t.getETIQUETA().equals(this.getETIQUETA()))
			return false;
		if (UtilObj.isAnyNull(t.getDESCRIPCION(), this.getDESCRIPCION()))
			return false;
		if (!UtilObj.areBothNull(t.getDESCRIPCION(), this.getDESCRIPCION()) &&
			!t.getDESCRIPCION().equals(this.getDESCRIPCION()))
			return false;
		// Flags are compared by meaning, so a stored null and "N" agree. The informar flag, long
		// label, auxiliary text, order, act type and calling task play no part in equality.
		if (t.isOBLIGATORIA() != this.isOBLIGATORIA())
			return false;
		if (t.isValida() != this.isValida())
			return false;
		if (UtilObj.isAnyNull(t.getTarea(), this.getTarea()))
			return false;
		if (!UtilObj.areBothNull(t.getTarea(), this.getTarea()) &&
			!t.getTarea().equals(this.getTarea()))
			return false;
		if (UtilObj.isAnyNull(t.getFase(), this.getFase()))
			return false;
		// Phases match by FASEID value, not by instance or by their own equals.
		if (!UtilObj.areBothNull(t.getFase(), this.getFase()) &&
			t.getFase().getFASEID().compareTo(this.getFase().getFASEID()) != 0)
			return false;
		return true;
	}

	/**
	 * Ordena por etiqueta; el argumento debe ser un TrTareaEnFase.
	 */
	public int compareTo(Object o)
	{
		TrTareaEnFase tareaEnFaseN = (TrTareaEnFase) o;
		// A null label on this side throws NullPointerException. An argument of another class
		// throws ClassCastException.
		int cmp = this.getNombre().compareTo(tareaEnFaseN.getNombre());
		return cmp;
	}

	/**
	 * Elemento TAREA_FASE (formato 1 de la definición del procedimiento), con los atributos que
	 * lee LectorXMLDefProc.crearTareaEnFase_v1 y, dentro, un PERFIL_TAREA por cada perfil que la
	 * tarea en fase tiene en el procedimiento.<br>
	 * Devuelve null si falta el ID, la etiqueta, la descripción, la tarea o la fase, que el
	 * lector exige.
	 *
	 * @param tareasEnFaseDefProc tareas en fase del procedimiento, donde se buscan los perfiles
	 */
	public String toXML_v1(ConjuntoDatosTareaFaseDefProcedimiento tareasEnFaseDefProc)
	{
		String strXML = null;
		// The act type, order, long label, auxiliary text and calling task are optional and only
		// skipped. The checked fields make the whole element be left out.
		if ((X_ID == null) || (T_ETIQUETA == null) || (D_DESCRIPCION == null) ||
			(tarea == null) || (tarea.getID_TAREA() == null) ||
			(fase == null) || (fase.getFASEID() == null))
			return null;

		// IDs are written through longValue, so any fraction is lost.
		strXML = "<TAREA_FASE id=" + CreadorXMLDefProc.COMILLAS_DOBLES +
			String.valueOf(X_ID.longValue()) + CreadorXMLDefProc.COMILLAS_DOBLES;
		strXML += " etiqueta=" + CreadorXMLDefProc.COMILLAS_DOBLES +
			CodificadorAtributosXML.codificar(T_ETIQUETA) + CreadorXMLDefProc.COMILLAS_DOBLES;
		strXML += " descripcion=" + CreadorXMLDefProc.COMILLAS_DOBLES +
			CodificadorAtributosXML.codificar(D_DESCRIPCION) + CreadorXMLDefProc.COMILLAS_DOBLES;
		// Optional texts are left out when null or empty.
		if ((textoAuxiliar != null) && (!textoAuxiliar.equals("")))
		{
			strXML += " auxiliar=" + CreadorXMLDefProc.COMILLAS_DOBLES +
				CodificadorAtributosXML.codificar(textoAuxiliar) + CreadorXMLDefProc.COMILLAS_DOBLES;
		}
		// The act type is referred to by its id, which the reader looks up among the act types
		// loaded from the TIPOS_ACTO section.
		if ((tipoActo != null) && (tipoActo.getTIPOID() != null))
		{
			strXML += " actoadm_id=" + CreadorXMLDefProc.COMILLAS_DOBLES +
				String.valueOf(tipoActo.getTIPOID().longValue()) + CreadorXMLDefProc.COMILLAS_DOBLES;
		}
		// Flags are written as normalised S/N rather than the stored code.
		strXML += " obligatoria=" + CreadorXMLDefProc.COMILLAS_DOBLES +
			(isOBLIGATORIA() ? "S" : "N") + CreadorXMLDefProc.COMILLAS_DOBLES;
		// The task is referred to by the id written in its TAREA element.
		strXML += " tarea_id=" + CreadorXMLDefProc.COMILLAS_DOBLES +
			String.valueOf(tarea.getID_TAREA().longValue()) + CreadorXMLDefProc.COMILLAS_DOBLES;
		strXML += " fase_id=" + CreadorXMLDefProc.COMILLAS_DOBLES +
			String.valueOf(fase.getFASEID().longValue()) + CreadorXMLDefProc.COMILLAS_DOBLES;
		if (N_ORDEN != null)
		{
			strXML += " orden=" + CreadorXMLDefProc.COMILLAS_DOBLES +
				N_ORDEN + CreadorXMLDefProc.COMILLAS_DOBLES;
		}
		strXML += " valida=" + CreadorXMLDefProc.COMILLAS_DOBLES +
			(isValida() ? "S" : "N") + CreadorXMLDefProc.COMILLAS_DOBLES;
		strXML += " informar=" + CreadorXMLDefProc.COMILLAS_DOBLES +
			(isInformar() ? "S" : "N") + CreadorXMLDefProc.COMILLAS_DOBLES;
		if ((T_ETIQUETA_LARGA != null) && (!T_ETIQUETA_LARGA.equals("")))
		{
			strXML += " etiq_larga=" + CreadorXMLDefProc.COMILLAS_DOBLES +
				CodificadorAtributosXML.codificar(T_ETIQUETA_LARGA) + CreadorXMLDefProc.COMILLAS_DOBLES;
		}
		if ((tareaLlamante != null) && (tareaLlamante.getID_TAREA() != null))
		{
			strXML += " tarea_llamante_id=" + CreadorXMLDefProc.COMILLAS_DOBLES +
				String.valueOf(tareaLlamante.getID_TAREA().longValue()) + CreadorXMLDefProc.COMILLAS_DOBLES;
		}
		strXML += ">";

		// PERMISOS: the reader attaches each PERFIL_TAREA to the TAREA_FASE that encloses it.
		TrTareaEnFaseDefProcedimiento tareaFaseProc = null;
		if (tareasEnFaseDefProc != null)
			tareaFaseProc = tareasEnFaseDefProc.getTareaEnFaseDefProcedimiento(this.getID());
		if ((tareaFaseProc != null) && (tareaFaseProc.getConjuntoPerfilesTareaFase() != null))
		{
			TrPerfilTareaFase perfilTarea = null;
			for (int p = 0; p < tareaFaseProc.getConjuntoPerfilesTareaFase().obtenerNumRegistros(); p++)
			{
				perfilTarea = (TrPerfilTareaFase) tareaFaseProc.getConjuntoPerfilesTareaFase().obtenerDato(p);
				// A permission without a profile cannot be read back, so it is not written.
				if ((perfilTarea == null) || (perfilTarea.getPERFIL() == null) ||
					(perfilTarea.getPERFIL().getX_PEUS() == null))
					continue;
				strXML += "\n<PERFIL_TAREA perfil_id=" + CreadorXMLDefProc.COMILLAS_DOBLES +
					String.valueOf(perfilTarea.getPERFIL().getX_PEUS().longValue()) +
					CreadorXMLDefProc.COMILLAS_DOBLES;
				// The permiso attribute is left out when the permission is null.
				if (perfilTarea.getPERMISO() != null)
				{
					strXML += " permiso=" + CreadorXMLDefProc.COMILLAS_DOBLES +
						CodificadorAtributosXML.codificar(perfilTarea.getPERMISO()) +
						CreadorXMLDefProc.COMILLAS_DOBLES;
				}
				strXML += "/>";
			}
		}
		// The closing tag is always written, so a task in phase with no profiles gives an empty
		// element.
		strXML += "\n</TAREA_FASE>";
		return strXML;
	}
}
