/*
 * Holds one transition of a process definition: label, description, type code, identifier, order,
 * validity and report flags, plus links to a start phase, end phases, an act type, and child
 * collections of actions, conditions and notices. Plain getters and setters expose the
 * column-named fields. A few adapter methods present the row through the generic naming and dialog
 * contracts the class implements. toXMLCabecera combines this state with per-procedure data,
 * looked up by transition id, into the opening part of a TRANSICION element. toXMLFinTransicion
 * gives the matching closing tag only when that opening part could be built.
 */
package modela.bd.obj;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.IAsignable;
import lordeno.ui.swing.PropiedadesJDialog;
import lordeno.util.GeneradorID;
import lordeno.util.UtilObj;

import java.math.BigDecimal;

import modela.graf.CodificadorAtributosXML;
import modela.graf.CreadorXMLDefProc;
import modela.graf.Referencia;
import modela.ui.swing.PropTransicionJPanel;

/**
 * Implements the raw Comparable, so compareTo receives an Object and casts it itself; Cloneable
 * lets super.clone() copy the instance.
 */
public class TrTransicion extends Referencia implements Cloneable, IAsignable,
		Comparable {

	/**
	 * One- or two-letter type codes stored in V_TIPO; each has a matching DESCR_ text returned by
	 * obtenerDescrpcionTipo and an ORDEN_ rank below.
	 */
	public static final String TIPO_NORMAL = "N";
	public static final String TIPO_DIVISION = "D";
	public static final String TIPO_UNION = "U";
	public static final String TIPO_EVENTO_ES = "ES";
	public static final String TIPO_EVENTO_EN = "EN";
	// PARA LA DEFINICION DEL PROCEDIMIENTO
	public static final String TIPO_INICIO_PROCEDIMIENTO = "I";
	public static final String TIPO_FIN_PROCEDIMIENTO = "F";

	public static final String DESCR_TIPO_NORMAL = "NORMAL";
	public static final String DESCR_TIPO_DIVISION = "DIVISIÓN";
	public static final String DESCR_TIPO_UNION = "UNIÓN";
	public static final String DESCR_TIPO_EVENTO_ES = "EVENTO QUE HACE SALIR";
	public static final String DESCR_TIPO_EVENTO_EN = "EVENTO QUE NO HACE SALIR";
	// PARA LA DEFINICION DEL PROCEDIMIENTO
	public static final String DESCR_TIPO_INICIO_PROCEDIMIENTO = "INICIO DE PROCEDIMIENTO";
	public static final String DESCR_TIPO_FIN_PROCEDIMIENTO = "FIN DE PROCEDIMIENTO";

	/**
	 * Ranks for the type codes, from procedure start at 0 to procedure end at 6; nothing inside
	 * this class reads them.
	 */
	public static final int ORDEN_TIPO_INICIO_PROCEDIMIENTO = 0;
	public static final int ORDEN_TIPO_NORMAL = 1;
	public static final int ORDEN_TIPO_DIVISION = 2;
	public static final int ORDEN_TIPO_UNION = 3;
	public static final int ORDEN_TIPO_EVENTO_ES = 4;
	public static final int ORDEN_TIPO_EVENTO_EN = 5;
	public static final int ORDEN_TIPO_FIN_PROCEDIMIENTO = 6;

	// CAMPOS DE LA TABLA

	private String T_ETIQUETA = null;
	private String D_TRANSICION;
	/**
	 * A new transition starts as the normal type, so obtenerDescrpcionTipo gives "NORMAL" until
	 * setTIPO changes it.
	 */
	private String V_TIPO = TIPO_NORMAL;
	/**
	 * Each instance takes its identifier from GeneradorID.getID() when it is constructed;
	 * setTRANID replaces it, and getID, getClave, equals and the XML id attribute all read this
	 * value.
	 */
	private BigDecimal X_TRAN = BigDecimal.valueOf(GeneradorID.getID());
	private Integer N_ORDEN = null;
	private String D_FECHA = null;
	/**
	 * Validity and report flags are kept as "S"/"N" strings; the boolean setters write only these
	 * two values, but the string setters store whatever they are given.
	 */
	private String L_VALIDA = "S";
	private String L_INFORMAR = "N";
	private String T_ETIQUETA_LARGA = null;
	/**
	 * La fase final para las transiciones excepto para las de tipo division
	 */
	protected TrFase faseFin = null;// rol de fase fin

	/**
	 * CAMPOS MAESTRO-DETALLES
	 */
	// X_FASE
	protected TrFase faseIni = null;// rol de fase inicial

	// X_ACTO
	protected TrTipoActo tipoActo = null;

	// X_TRAN_1
	protected TrTransicion trTransicion_1 = null;

	/**
	 * End phases read only for division transitions (TIPO_DIVISION) when writing XML; other types
	 * use the single faseFin instead. The field is final and set here, so it is never null.
	 */
	private final ConjuntoDatosFase cdFasesFin = new ConjuntoDatosFase();

	/**
	 * Child collections owned by this object; the add/remove methods and getters below all work on
	 * these same instances, and the getters return the live collections themselves.
	 */
	private final ConjuntoDatos cdAccionTransicion = new ConjuntoDatos();

	private final ConjuntoDatos cdCondicionTransicion = new ConjuntoDatos();

	private final ConjuntoDatos cdAvisoTransicion = new ConjuntoDatos();

	// / <summary> Obtiene el campo ETIQUETA de la tabla TR_TRANSICION. </summary>
	public String getETIQUETA() {
		return T_ETIQUETA;
	}

	// / <summary> Establece el campo ETIQUETA de la tabla TR_TRANSICION. </summary>
	public void setETIQUETA(String _T_ETIQUETA) {
		T_ETIQUETA = _T_ETIQUETA;
	}

	// / <summary> Obtiene el campo TRANID de la tabla TR_TRANSICION. </summary>
	public BigDecimal getTRANID() {
		return X_TRAN;
	}

	// / <summary> Establece el campo TRANID de la tabla TR_TRANSICION.
	// </summary>
	public void setTRANID(BigDecimal _X_TRAN) {
		X_TRAN = _X_TRAN;
	}

	// / <summary> Obtiene el campo DESCRIPCION de la tabla TR_TRANSICION.
	// </summary>
	public String getDESCRIPCION() {
		return D_TRANSICION;
	}

	// / <summary> Establece el campo DESCRIPCION de la tabla TR_TRANSICION.
	// </summary>
	public void setDESCRIPCION(String _D_TRANSICION) {
		D_TRANSICION = _D_TRANSICION;
	}

	// / <summary> Obtiene el campo TIPO de la tabla TR_TRANSICION. </summary>
	public String getTIPO() {
		return V_TIPO;
	}

	/**
	 * Maps the stored type code to its display text by exact match; a null code or any code
	 * outside the seven constants gives an empty string, e.g. "D" gives "DIVISIÓN" and "X" gives
	 * "".
	 */
	public String obtenerDescrpcionTipo() {
		if (V_TIPO == null)
			return "";
		if (V_TIPO.equals(TIPO_NORMAL))
			return DESCR_TIPO_NORMAL;
		if (V_TIPO.equals(TIPO_DIVISION))
			return DESCR_TIPO_DIVISION;
		if (V_TIPO.equals(TIPO_UNION))
			return DESCR_TIPO_UNION;
		if (V_TIPO.equals(TIPO_EVENTO_ES))
			return DESCR_TIPO_EVENTO_ES;
		if (V_TIPO.equals(TIPO_EVENTO_EN))
			return DESCR_TIPO_EVENTO_EN;
		if (V_TIPO.equals(TIPO_INICIO_PROCEDIMIENTO))
			return DESCR_TIPO_INICIO_PROCEDIMIENTO;
		if (V_TIPO.equals(TIPO_FIN_PROCEDIMIENTO))
			return DESCR_TIPO_FIN_PROCEDIMIENTO;
		return "";
	}

	// / <summary> Establece el campo TIPO de la tabla TR_TRANSICION. </summary>
	public void setTIPO(String _V_TIPO) {
		V_TIPO = _V_TIPO;
	}

	// / <summary> Obtiene el campo ORDEN de la tabla TR_TRANSICION. </summary>
	public Integer getORDEN() {
		return N_ORDEN;
	}

	// / <summary> Establece el campo ORDEN de la tabla TR_TRANSICION. </summary>
	public void setORDEN(Integer _N_ORDEN) {
		N_ORDEN = _N_ORDEN;
	}

	// / <summary> Obtiene el campo FECHA de la tabla TR_TRANSICION. </summary>
	public String getDESCRIPCIONFECHA() {
		return D_FECHA;
	}

	// / <summary> Establece el campo FECHA de la tabla TR_TRANSICION. </summary>
	public void setDESCRIPCIONFECHA(String _D_FECHA) {
		D_FECHA = _D_FECHA;
	}

	// / <summary> Obtiene el campo VALIDA de la tabla TR_TRANSICION. </summary>
	public String getVALIDA() {
		return L_VALIDA;
	}

	/**
	 * Only the exact string "S" counts as valid; "N", "s" or anything else is false, and a flag
	 * set to null by setVALIDA makes compareTo throw NullPointerException.
	 */
	public boolean isValida() {
		if (L_VALIDA.compareTo("S") == 0)
			return true;
		else
			return false;
	}

	// / <summary> Establece el campo VALIDA de la tabla TR_TRANSICION.
	// </summary>
	public void setVALIDA(String _L_VALIDA) {
		L_VALIDA = _L_VALIDA;
	}

	public void setValida(boolean bValida) {
		if (bValida)
			L_VALIDA = "S";
		else
			L_VALIDA = "N";
	}

	/**
	 * Any stored value other than "S", including an unrecognised one, shows as "NO"; a null flag
	 * throws NullPointerException at equals.
	 */
	public String getValidaToString() {
		if (L_VALIDA.equals("S"))
			return "SÍ";
		else if (L_VALIDA.equals("N"))
			return "NO";
		return "NO";
	}

	public void setTrFaseIni(TrFase nuevaFase) {
		faseIni = nuevaFase;
	}

	public TrFase getTrFaseIni() {
		return faseIni;
	}

	public void setTipoActo(TrTipoActo nuevoTipoActo) {
		tipoActo = nuevoTipoActo;
	}

	public TrTipoActo getTipoActo() {
		return tipoActo;
	}

	public void setTrFaseFin(TrFase nuevaFase) {
		faseFin = nuevaFase;
	}

	public TrFase getFaseFin() {
		return faseFin;
	}

	/**
	 * Obtiene si la transicion va a informar
	 */
	public String getINFORMAR() {
		return L_INFORMAR;
	}

	/**
	 * Same rule as isValida: only the exact string "S" is true.
	 */
	public boolean isInformar() {
		if (L_INFORMAR.compareTo("S") == 0)
			return true;
		else
			return false;
	}

	/**
	 * Dice si la transicion informara o no
	 */
	public void setINFORMAR(String _L_INFORMAR) {
		L_INFORMAR = _L_INFORMAR;
	}

	/**
	 * Boolean form of setINFORMAR; writing only "S" or "N" keeps isInformar and the XML informar
	 * attribute on a known value.
	 */
	public void setINFORMAR(boolean bInformar) {
		if (bInformar)
			L_INFORMAR = "S";
		else
			L_INFORMAR = "N";
	}

	/**
	 * Obtiene la etiqueta larga de la transicion
	 */

	public String getETIQUETA_LARGA() {
		return T_ETIQUETA_LARGA;
	}

	/**
	 * Establece la etiqueta larga correspondiente a la transicion
	 */
	public void setETIQUETA_LARGA(String _T_ETIQUETA_LARGA) {
		T_ETIQUETA_LARGA = _T_ETIQUETA_LARGA;
	}

	/**
	 * Identifier converted to double for the generic interface; the per-procedure lookups in
	 * toXMLCabecera use this same conversion of the id.
	 */
	public double getID() {
		return this.getTRANID().doubleValue();
	}

	/**
	 * Key is the integer part of the identifier: longValue drops any fraction, so an id of 12.7
	 * gives "12".
	 */
	public String getClave() {
		return String.valueOf(this.getTRANID().longValue());
	}

	/**
	 * The short label serves as the name, and compareTo sorts by it.
	 */
	public String getNombre() {
		return this.getETIQUETA();
	}

	public String getDescripcion() {
		return this.getDESCRIPCION();
	}

	/**
	 * Joins label and description with " - "; StringBuffer writes a missing part as "null", so
	 * label "T1" with no description gives "T1 - null".
	 */
	public String toString() {
		return new StringBuffer().append(this.getETIQUETA()).append(" - ")
				.append(this.getDESCRIPCION()).toString();
	}

	/**
	 * Adds to the division end-phase set, which toXMLCabecera reads only for TIPO_DIVISION
	 * transitions.
	 */
	public void addFaseFin(TrFase fFin) {
		cdFasesFin.add(fFin);
	}

	public void removeFaseFin(TrFase fFin) {
		cdFasesFin.remove(fFin);
	}

	public ConjuntoDatosFase getConjuntoFasesFin() {
		return cdFasesFin;
	}

	/**
	 * Realiza un clon de la clase
	 */
	public Object clone() {
		// If super.clone() throws CloneNotSupportedException the trace is printed and null is
		// returned, so callers must handle a null copy.
		Object obj = null;
		try {
			obj = super.clone();
		} catch (CloneNotSupportedException ex) {
			ex.printStackTrace();
		}
		return obj;
	}

	public void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * Opens the transition properties dialog and passes this object as the IAsignable whose values
	 * the panel shows; title and the 590 x 425 size are fixed here.
	 */
	public void mostrarPropiedades() {
		PropiedadesJDialog p = new PropiedadesJDialog(new PropTransicionJPanel(
				true), 1);
		p.setTitle("Propiedades de la transición");
		p.setValoresAsignables(this);
		p.setSize(590, 425);
		p.setVisible(true);
	}

	// METODOS PARA TRATAMIENTO DE XML
	/**
	 * Creación del xml para la definición del procedimiento
	 */
	public String toXMLCabecera(ConjuntoDatosTransicionDefProcedimiento
			transicionesProcedimiento) {
		// Stays null when any of label, id, type, description or validity is missing; then no
		// element is produced at all, and toXMLFinTransicion also leaves out its closing tag.
		String strXML = null;
		if ((T_ETIQUETA != null) && (X_TRAN != null) && (V_TIPO != null)
				&& (D_TRANSICION != null) && (L_VALIDA != null)) {
			// Attributes follow a fixed order: id, etiqueta, descripcion, tipo, then optional
			// actoadm_id, desc_fecha and orden, then valida and informar, then optional etiq_larga
			// and max_ocurrencias. Text values go through CodificadorAtributosXML.codificar; id,
			// orden, valida and informar are written as stored.
			strXML = new StringBuffer().append("<TRANSICION id=").append(
					CreadorXMLDefProc.COMILLAS_DOBLES).append(
					String.valueOf(X_TRAN.longValue())).append(
					CreadorXMLDefProc.COMILLAS_DOBLES).toString();
			strXML = new StringBuffer().append(strXML).append(" etiqueta=")
					.append(CreadorXMLDefProc.COMILLAS_DOBLES).append(
							CodificadorAtributosXML.codificar(T_ETIQUETA)).append(
							CreadorXMLDefProc.COMILLAS_DOBLES).toString();
			strXML = new StringBuffer().append(strXML).append(" descripcion=")
					.append(CreadorXMLDefProc.COMILLAS_DOBLES).append(
							CodificadorAtributosXML.codificar(D_TRANSICION)).append(
							CreadorXMLDefProc.COMILLAS_DOBLES).toString();
			strXML = new StringBuffer().append(strXML).append(" tipo=").append(
					CreadorXMLDefProc.COMILLAS_DOBLES).append(
					CodificadorAtributosXML.codificar(V_TIPO)).append(
					CreadorXMLDefProc.COMILLAS_DOBLES).toString();
			// The act-type id is written only when an act type is linked, and longValue cuts its
			// TIPOID to a whole number.
			if (this.getTipoActo() != null) {
				strXML = new StringBuffer().append(strXML)
						.append(" actoadm_id =").append(
								CreadorXMLDefProc.COMILLAS_DOBLES).append(
								String.valueOf(this.getTipoActo().getTIPOID()
										.longValue())).append(
								CreadorXMLDefProc.COMILLAS_DOBLES).toString();
			}
			// An empty date description is treated like null and left out, whereas descripcion is
			// written even when it is empty.
			if ((D_FECHA != null) && (!D_FECHA.equals(""))) {
				strXML = new StringBuffer().append(strXML).append(
						" desc_fecha=").append(
						CreadorXMLDefProc.COMILLAS_DOBLES).append(
						CodificadorAtributosXML.codificar(D_FECHA)).append(
						CreadorXMLDefProc.COMILLAS_DOBLES).toString();
			}
			if (N_ORDEN != null) {
				strXML = new StringBuffer().append(strXML).append(" orden=")
						.append(CreadorXMLDefProc.COMILLAS_DOBLES).append(
								N_ORDEN).append(
								CreadorXMLDefProc.COMILLAS_DOBLES).toString();
			}
			strXML = new StringBuffer().append(strXML).append(" valida=")
					.append(CreadorXMLDefProc.COMILLAS_DOBLES).append(L_VALIDA)
					.append(CreadorXMLDefProc.COMILLAS_DOBLES).toString();
			// L_INFORMAR is not among the required fields, so if it was set to null StringBuffer
			// writes the text "null" here.
			strXML = new StringBuffer().append(strXML).append(" informar=")
					.append(CreadorXMLDefProc.COMILLAS_DOBLES).append(L_INFORMAR)
					.append(CreadorXMLDefProc.COMILLAS_DOBLES).toString();
			if ((T_ETIQUETA_LARGA != null) && (!T_ETIQUETA_LARGA.equals(""))) {
				strXML = new StringBuffer().append(strXML).append(
						" etiq_larga=").append(
						CreadorXMLDefProc.COMILLAS_DOBLES).append(
						CodificadorAtributosXML.codificar(T_ETIQUETA_LARGA)).append(
						CreadorXMLDefProc.COMILLAS_DOBLES).toString();
			}
			// Per-procedure data is found by this transition's id as a double; with no entry, or
			// an entry without a maximum, max_ocurrencias is left out.
			TrTransicionDefProcedimiento transiProcedimiento = null;
			transiProcedimiento = transicionesProcedimiento
					.getTransicionDefProcedimiento(this.getTRANID().doubleValue());
			if ((transiProcedimiento != null)
					&& (transiProcedimiento.getMaxOcurrencias() != null)) {
				strXML = new StringBuffer().append(strXML).append(
						" max_ocurrencias=").append(
						CreadorXMLDefProc.COMILLAS_DOBLES).append(
						String.valueOf(transiProcedimiento
								.getMaxOcurrencias().intValue())).append(
						CreadorXMLDefProc.COMILLAS_DOBLES).toString();
			}
			// Closes only the start tag; the child elements follow, and the element itself is
			// closed by toXMLFinTransicion.
			strXML = new StringBuffer().append(strXML).append(">").toString();

			// FASE INICIAL
			if (this.getTrFaseIni() != null) {
				// Written only when a start phase is set; FASE_INI wraps one FASE_ID holding that
				// phase's id.
				strXML = new StringBuffer().append(strXML).append("\n<FASE_INI>").toString();
				strXML = new StringBuffer()
						.append(strXML)
						.append("\n<FASE_ID id=")
						.append(CreadorXMLDefProc.COMILLAS_DOBLES)
						.append(
								String.valueOf(this.getTrFaseIni().getFASEID()
										.longValue())).append(
								CreadorXMLDefProc.COMILLAS_DOBLES).append("/>")
						.toString();// id de fase
				strXML = new StringBuffer().append(strXML).append(
						"\n</FASE_INI>").toString();
			}

			// FASES FINALES PARA LA TRANSICION
			if (this.getTIPO().equals(TIPO_DIVISION)) {// division
				// Division transitions list every phase of cdFasesFin in collection order as
				// FASE_ID children; since the set is never null, an empty FASES_FIN is still
				// written when it holds no phases.
				if (cdFasesFin != null) {
					strXML = new StringBuffer().append(strXML).append(
							"\n<FASES_FIN>").toString();
					for (int n = 0; n < cdFasesFin.obtenerNumRegistros(); n++) {
						strXML = new StringBuffer()
								.append(strXML)
								.append("\n<FASE_ID id=")
								.append(CreadorXMLDefProc.COMILLAS_DOBLES)
								.append(
										String
												.valueOf(((TrFase) cdFasesFin
														.obtenerDato(n))
														.getFASEID()
														.longValue())).append(
										CreadorXMLDefProc.COMILLAS_DOBLES)
								.append("/>").toString();// un id de fase por
															// cada fase fin
					}
					strXML = new StringBuffer().append(strXML).append(
							"\n</FASES_FIN>").toString();
				}
			} else {// no division
				// Non-division types write at most one end phase, taken from faseFin, and leave
				// FASES_FIN out entirely when it is unset.
				if (this.getFaseFin() != null) {
					strXML = new StringBuffer().append(strXML).append(
							"\n<FASES_FIN>").toString();
					strXML = new StringBuffer()
							.append(strXML)
							.append("\n<FASE_ID id=")
							.append(CreadorXMLDefProc.COMILLAS_DOBLES)
							.append(
									String.valueOf(this.getFaseFin()
											.getFASEID().longValue())).append(
									CreadorXMLDefProc.COMILLAS_DOBLES).append(
									"/>").toString();// id de la fase fin
					strXML = new StringBuffer().append(strXML).append(
							"\n</FASES_FIN>").toString();
				}
			}

			// PERMISOS DE TRAMITACION
			strXML = new StringBuffer().append(strXML).append(
					"\n<PERMISOS_TRAMITACION>").toString();
			// PERMISOS_TRAMITACION is always opened and closed, so it appears empty when the
			// procedure list is null, this transition has no entry, or the entry has no profiles;
			// each profile adds one self-closing PERFIL_TRANSICION carrying perfil_id and permiso.
			if (transicionesProcedimiento.getListaDatos() != null) {
				TrTransicionDefProcedimiento transiProcAux = null;
				transiProcAux = transicionesProcedimiento
						.getTransicionDefProcedimiento(this.getTRANID()
								.doubleValue());
				if ((transiProcAux != null)
						&& (transiProcAux.getConjuntoPerfilTransEvol() != null)) {
					String strPermiso = null;
					for (int p = 0; p < transiProcAux
							.getConjuntoPerfilTransEvol()
							.obtenerNumRegistros(); p++) {

						strXML = new StringBuffer()
								.append(strXML)
								.append("\n<PERFIL_TRANSICION perfil_id=")
								.append(CreadorXMLDefProc.COMILLAS_DOBLES)
								.append(
										String.valueOf(String.valueOf(((TrPerfilTransEvol) transiProcAux
												.getConjuntoPerfilTransEvol()
												.obtenerDato(p))
												.getPERFIL().getX_PEUS()
												.longValue())))
								.append(CreadorXMLDefProc.COMILLAS_DOBLES)
								.toString();
						strPermiso = String
								.valueOf(String
										.valueOf(((TrPerfilTransEvol) transiProcAux
												.getConjuntoPerfilTransEvol()
												.obtenerDato(p)).getPERMISO()));
						// Long permission names are shortened to one letter, TRAMITAR to T,
						// DESHACER to D and AMBOS to A; any other text is written unchanged.
						if (strPermiso
								.equals("TRAMITAR"))
							strPermiso = "T";
						if (strPermiso
								.equals("DESHACER"))
							strPermiso = "D";
						if (strPermiso.equals("AMBOS"))
							strPermiso = "A";
						strXML = new StringBuffer().append(strXML).append(
								" permiso=").append(
								CreadorXMLDefProc.COMILLAS_DOBLES).append(
								strPermiso).append(
								CreadorXMLDefProc.COMILLAS_DOBLES).append("/>")
								.toString();
					}
				}
			}

			strXML = new StringBuffer().append(strXML).append(
					"\n</PERMISOS_TRAMITACION>").toString();

			// The returned text is the open element with its children; the caller appends the
			// closing tag from toXMLFinTransicion.
			return strXML;
		} else
			return null;
	}

	/**
	 * Cierre de la etiqueta de la transicion en el xml. Para la definicion de
	 * los procedimientos.
	 */
	public String toXMLFinTransicion(ConjuntoDatosTransicionDefProcedimiento
			transicionesProcedimiento) {
		// Rebuilds the whole header only to test it for null. The closing tag therefore matches
		// the header only while this object and the procedure data stay unchanged between the two
		// calls.
		if (this.toXMLCabecera(transicionesProcedimiento)!= null) {
			return "</TRANSICION>";
		} else {
			return "";
		}
	}

	/**
	 * Comprueba si una transicion es igual que esta
	 * 
	 * @param t
	 *            transicion a comprobar
	 * @return true si iguales , false en caso contrario
	 */
	public boolean equals(TrTransicion t) {
		// Overloads equals with a TrTransicion parameter, so it runs only when the argument's
		// static type is TrTransicion; equals(Object) and hashCode come from the superclass.
		// Fields are checked in turn, and the first difference returns false.
		if (t == null) {
			return false;
		}
		if (!t.getVALIDA().equals(this.getVALIDA())) {
			return false;
		}
		// Date descriptions match when both are null or both hold equal strings; if only one side
		// is null the transitions differ.
		if ((t.getDESCRIPCIONFECHA() != null)
				|| (this.getDESCRIPCIONFECHA() != null)) {
			if (t.getDESCRIPCIONFECHA() == null) {
				return false;
			}
			if (this.getDESCRIPCIONFECHA() == null) {
				return false;
			}

			if (!t.getDESCRIPCIONFECHA()
					.equals(this.getDESCRIPCIONFECHA())) {
				return false;
			}
		}

		// Each remaining pair of fields goes first through UtilObj.isAnyNull and then through a
		// value comparison. For example, two transitions alike except ORDEN 1 and 2 fail at the
		// orden check. Ids and orden use compareTo, so BigDecimal 5 and 5.00 count as equal.
		if (UtilObj.isAnyNull(t.getTRANID(), this.getTRANID())) {
			return false;
		}
		if (!UtilObj.areBothNull(t.getTRANID(), this.getTRANID())
				&& t.getTRANID().compareTo(this.getTRANID()) != 0) {
			return false;
		}

		if (UtilObj.isAnyNull(t.getTIPO(), this.getTIPO())) {
			return false;
		}
		if (UtilObj.areBothNull(t.getTIPO(), this.getTIPO()) == false
				&& t.getTIPO().equals(this.getTIPO()) == false) {
			return false;
		}

		if (UtilObj.isAnyNull(t.getORDEN(), this.getORDEN())) {
			return false;
		}
		if (!UtilObj.areBothNull(t.getORDEN(), this.getORDEN())
				&& t.getORDEN().compareTo(this.getORDEN()) != 0) {
			return false;
		}

		if (UtilObj.isAnyNull(t.getNombre(), this.getNombre())) {
			return false;
		}
		if (UtilObj.areBothNull(t.getNombre(), this.getNombre()) == false
				&& t.getNombre().equals(this.getNombre()) == false) {
			return false;
		}

		// Phases are compared with their own equals method.
		if (UtilObj.isAnyNull(t.getTrFaseIni(), this.getTrFaseIni())) {
			return false;
		}
		if (UtilObj.areBothNull(t.getTrFaseIni(), this.getTrFaseIni()) == false
				&& t.getTrFaseIni().equals(this.getTrFaseIni()) == false) {
			return false;
		}

		if (UtilObj.isAnyNull(t.getFaseFin(), this.getFaseFin())) {
			return false;
		}
		if (UtilObj.areBothNull(t.getFaseFin(), this.getFaseFin()) == false
				&& t.getFaseFin().equals(this.getFaseFin()) == false) {
			return false;
		}

		if (UtilObj.isAnyNull(t.getETIQUETA(), this.getETIQUETA())) {
			return false;
		}
		if (UtilObj.areBothNull(t.getETIQUETA(), this.getETIQUETA()) == false
				&& t.getETIQUETA().equals(this.getETIQUETA()) == false) {
			return false;
		}

		if (UtilObj.isAnyNull(t.getETIQUETA_LARGA(), this.getETIQUETA_LARGA())) {
			return false;
		}
		if (UtilObj
				.areBothNull(t.getETIQUETA_LARGA(), this.getETIQUETA_LARGA()) == false
				&& t.getETIQUETA_LARGA().equals(this.getETIQUETA_LARGA()) == false) {
			return false;
		}

		if (UtilObj.isAnyNull(t.getDescripcion(), this.getDescripcion())) {
			return false;
		}
		if (UtilObj.areBothNull(t.getDescripcion(), this.getDescripcion()) == false
				&& t.getDescripcion().equals(this.getDescripcion()) == false) {
			return false;
		}

		return true;
	}

	public void addAccionTransicion(TrAccionTransicion accionTransicion) {
		cdAccionTransicion.add(accionTransicion);

	}

	public void removeAccionTransicion(TrAccionTransicion accionTransicion) {
		cdAccionTransicion.remove(accionTransicion);
	}

	/**
	 * Obtiene el conjunto de campos ConjuntoDatosAcciones del maestro
	 * TrTransicion.
	 * 
	 * @return ConjuntoDatos datos.
	 */
	public ConjuntoDatos getConjuntoAccionTransicion() {
		return cdAccionTransicion;
	}

	public void addCondicionTransicion(TrCondicionTransicion
			condicionTransicion) {
		cdCondicionTransicion.add(condicionTransicion);

	}

	public void removeCondicionTransicion(TrCondicionTransicion
			condicionTransicion) {
		cdCondicionTransicion.remove(condicionTransicion);
	}

	/**
	 * Obtiene el conjunto de campos ConjuntoDatosCondiciones del maestro
	 * TrTransicion.
	 * 
	 * @return ConjuntoDatos datos.
	 */
	public ConjuntoDatos getConjuntoCondicionTransicion() {
		return cdCondicionTransicion;
	}

	public void addAvisoTransicion(TrAvisoTransicion avisoTransicion) {
		cdAvisoTransicion.add(avisoTransicion);

	}

	public void removeAvisoTransicion(TrCondicionTransicion avisoTransicion) {
		cdAvisoTransicion.remove(avisoTransicion);
	}

	/**
	 * Obtiene el conjunto de campos ConjuntoDatosAvisos del maestro
	 * TrTransicion.
	 * 
	 * @return ConjuntoDatos datos.
	 */
	public ConjuntoDatos getConjuntoAvisoTransicion() {
		return cdAvisoTransicion;
	}

	/**
	 * Orders by label alone, so two transitions with the same label compare as 0 even when their
	 * ids differ. A null label on either side throws NullPointerException, and an argument that is
	 * not a TrTransicion throws ClassCastException.
	 */
	public int compareTo(Object o) {

		TrTransicion transicionN = (TrTransicion) o;

		int cmp = this.getNombre().compareTo(transicionN.getNombre());

		return cmp;
	}

	/**
	 * Obtiene la descripcion que aparecera en el arbol de las transiciones de
	 * un evento en el asistente de definicion de los procedimientos.
	 */
	public String toStringArbol() {
		// Builds the same label - description text as toString, including "null" for a missing
		// part.
		return new StringBuffer().append(this.getETIQUETA()).append(" - ")
				.append(this.getDESCRIPCION()).toString();
	}

}
