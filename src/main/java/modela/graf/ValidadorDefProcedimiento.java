package modela.graf;

import edu.umd.cs.piccolo.PLayer;

import lordeno.bd.ConjuntoDatos;
import lordeno.util.CopiadorArchivos;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import modela.bd.ConjuntoDatosModela;
import modela.bd.obj.ConjuntoDatosTareaEnFase;
import modela.bd.obj.ConjuntoDatosTareaFaseDefProcedimiento;
import modela.bd.obj.ConjuntoDatosTransicion;
import modela.bd.obj.ConjuntoDatosTransicionDefProcedimiento;
import modela.bd.obj.TrAccionTareaFase;
import modela.bd.obj.TrAccionTransicion;
import modela.bd.obj.TrAvisoTareaFase;
import modela.bd.obj.TrAvisoTransicion;
import modela.bd.obj.TrCondicionTareaFase;
import modela.bd.obj.TrCondicionTransicion;
import modela.bd.obj.TrMetafase;
import modela.bd.obj.TrMetafaseGr;
import modela.bd.obj.TrParrafoTipDoc;
import modela.bd.obj.TrPlantillaProcedimiento;
import modela.bd.obj.TrPlazoCompuestoDefProc;
import modela.bd.obj.TrTareaEnFaseDefProcedimiento;
import modela.bd.obj.TrTipoDocumento;
import modela.bd.obj.TrTipoParrafo;
import modela.bd.obj.TrTransicion;
import modela.bd.obj.TrTransicionDefProcedimiento;
import modela.conf.ModelaConf;
import modela.ui.event.InfoResultado;
import modela.ui.event.InfoResultadoEvent;
import modela.ui.event.InfoResultadoListener;
import modela.ui.piccolo.nodes.FasePNode;
import modela.ui.piccolo.nodes.PNodoGrafico;
import modela.ui.piccolo.nodes.PostItPNode;
import modela.ui.piccolo.nodes.TransicionPNode;

/**
 * Validador de la Definición del Procedimiento. Se encarga de realizar
 * distintas comprobaciones en una Definición de Procedimiento.
 */
public class ValidadorDefProcedimiento {
	/**
	 * Listener de información de exportación.
	 */

	private final transient ArrayList infoResultadoListeners = new ArrayList(2);

	/** Lista de ficheros copiados durante el proceso de Exportación XML */
	public ArrayList m_listaArchivosCopiados = null;

	/** Número de errores durante el proceso de Exportación de la DPP */
	int nErrores = 0;
	/** Número de avisos durante el proceso de Exportación de la DPP */
	int nAvisos = 0;

	/**
	 * Propiedad que indica el fichero xml origen que se está validando en cada
	 * momento.
	 * 
	 * @uml.property name="strOrigenXML"
	 */
	String strOrigenXML = null;

	/**
	 * Propiedad que indicará si se comprimen los archivos de salida o no. Por
	 * defecto no se comprimen.
	 * 
	 */
	boolean m_bComprimir;

	/** Propiedad que indicará si se quiere generar la exportación XML */
	boolean m_bGenerar = false;

	/**
	 * Constructor por defecto.
	 */
	public ValidadorDefProcedimiento() {
		m_bComprimir = false;
		inicializarContadores();
	}

	/**
	 * Añade un listener <code>InfoResultadoListener</code>.
	 * 
	 * @param l
	 *            listener
	 */
	public synchronized void addInfoResultadoListener(InfoResultadoListener l) {
		// contains uses equals, so the same listener is registered at most once. Removing it once
		// is therefore enough.
		if (!infoResultadoListeners.contains(l)) {
			infoResultadoListeners.add(l);
		}
	}

	/**
	 * Elimina un <code>InfoResultadoListener</code> de la lista.
	 * 
	 * @param l
	 *            listener a eliminar
	 */
	public synchronized void removeInfoResultadoListener(InfoResultadoListener l) {
		infoResultadoListeners.remove(l);
	}

	// these methods delegate events to the listeners
	/**
	 * Propaga la información sobre el proceso de exportación XML.
	 * 
	 * @param e
	 *            objeto evento.
	 */
	protected void fireObtenerResultado(InfoResultadoEvent e) {
		// get a copy of the listener list
		// to insure there aren't additions
		// or removals to the list while we
		// are iterating it...
		List listeners = (List) infoResultadoListeners.clone();
		// Listeners are called on a snapshot. A listener added or removed during a callback takes
		// effect only from the next event.
		int count = listeners.size();
		for (int i = 0; i < count; i++) {
			((InfoResultadoListener) listeners.get(i)).obtenerResultado(e);
		}
	}

	/**
	 * Informa sobre el final del proceso de exportación XML.
	 */
	public void fireFinal() {
		// The summary depends only on the counters. Errors take precedence over warnings. Events
		// fired without calling incrementarErrores or incrementarAvisos, such as the "without
		// profiles" warnings, still end in a plain "Fin del proceso".
		if (getErrores() > 0) {
			fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(
					InfoResultado.TIPO_ERROR,
					"Fin del proceso con errores", "", "", "Revise los archivos de salida adjuntos")));
			fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(
					InfoResultado.TIPO_ERROR,
					"No olvide revisar los archivos de salida adjuntos", "", "", "")));
		} else if (getAvisos() > 0) {
			fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(InfoResultado.TIPO_AVISO,
					"Fin del proceso con avisos", "", "", "Revise los archivos de salida adjuntos")));
			fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(InfoResultado.TIPO_AVISO,
					"No olvide revisar los archivos de salida adjuntos", "", "", "")));
		} else {
			fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(
					InfoResultado.TIPO_CORRECTO, "Fin del proceso", "", "", "Revise los archivos de salida adjuntos")));
			fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(
					InfoResultado.TIPO_CORRECTO,
					"No olvide revisar los archivos de salida adjuntos", "", "", "")));
		}
	}

	/**
	 * Valida la Definición del Procedimiento completa (información gráfica y no
	 * gráfica)
	 * 
	 * @param grafico
	 *            Definición completa del procedimiento
	 * @return El booleano de si la validación tuvo éxito
	 */
	public boolean validarDefProdedimiento(DDPGrafico grafico) {
		// The same preconditions as validarDefinicion. Failing any of them returns false without
		// firing any event.
		if (grafico == null)
			return false;
		if (grafico.getDDP() == null)
			return false;
		if (grafico.getDDP().getDDPGID() == null)
			return false;
		if (grafico.getDDP().getTIPOEVOL() == null)
			return false;

		// Información de inicio
		fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(
				InfoResultado.TIPO_INICIO, "Iniciando proceso de validación", "", "", "")));
		// Validación de la información no gráfica
		validarDefinicion(grafico);
		// The graphic checks run only when the definition carries graphic information. Otherwise
		// the non-graphic validation alone decides the result.
		boolean bValidarInformacionGrafica = true;
		if (bValidarInformacionGrafica && !grafico.existeInfoGraf()) {
			bValidarInformacionGrafica = false;
		}
		// Validación de la información gráfica
		if (bValidarInformacionGrafica) {
			// Información de validación gráfica
			fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(
					InfoResultado.TIPO_CORRECTO, "Validando información gráfica", "", "", "")));
			// When graphic validation fails, the method returns without firing the closing
			// summary.
			if (!validarGrafico(grafico))
				return false;
		}
		// Fin de la validación
		if (!m_bGenerar) {
			fireFinal();
		}
		return true;
	}

	/**
	 * Inicia la validación de la definición de un procedimiento o un módulo
	 * reutilizable, dependiendo del tipo de <code>grafico</code> que se le
	 * pase, y valida también los reutilizables asociados. Informa de cada paso
	 * a los listeners.
	 * 
	 * @param grafico
	 *            Definición del procedimiento o módulo reutilizable.
	 * @return boolean si la validación se realizó.
	 */
	public boolean validarDefinicion(DDPGrafico grafico) {
		if (grafico == null)
			return false;
		if (grafico.getDDP() == null)
			return false;
		if (grafico.getDDP().getDDPGID() == null)
			return false;
		if (grafico.getDDP().getTIPOEVOL() == null)
			return false;

		// Información de validación de la información no gráfica
		if (grafico.getDDPPadre() == null) {
			fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(
					InfoResultado.TIPO_CORRECTO, "Validando definición del procedimiento",
					"Definición de procedimiento", grafico.getDDP().getTIPOEVOL()
							.getABREVIATURA(), "")));
		} else {
			fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(
					InfoResultado.TIPO_CORRECTO, "Validando módulo reutilizable",
					"Módulo reutilizable",
					grafico.getDDP().getTIPOEVOL().getABREVIATURA(), "")));
		}
		// Each recursive call for a reusable module below overwrites this field. Checks that run
		// after that loop, such as validarPlantillasProc, therefore resolve default file paths
		// against the path of the last module validated.
		strOrigenXML = grafico.getPathSimple();

		// Validar Tipo de Parrafos
		validarTipoParrafos(grafico);

		// Validar Tipo de Documentos
		validarTipoDocumentos(grafico);

		// Reutilizables asociados
		ArrayList arrReutilizables = new ArrayList();
		DDPGrafico ddpReutilizable = null;
		arrReutilizables = grafico.obtenerReutilizablesAsociados(true);
		// Each reusable module is validated in full, including its own reusable modules, before
		// the parent's transitions are checked. Its events therefore appear first.
		for (int r = 0; r < arrReutilizables.size(); r++) {
			ddpReutilizable = (DDPGrafico) arrReutilizables.get(r);
			validarDefinicion(ddpReutilizable);
		}

		// Transiciones
		ConjuntoDatosTransicion cdTransicionAux = grafico
				.getTransicionesInvolucradasGr();
		// The per-transition checks and validarTransiciones run only when the graphic transition
		// set exists. Per-transition checks also require at least one record and a non-null set of
		// procedure transitions.
		if (cdTransicionAux != null){
			if (cdTransicionAux.obtenerNumRegistros() > 0
					&& grafico.getTransicionesDelProcInvolucradas() != null) {
				ConjuntoDatosTransicionDefProcedimiento cdValidar = grafico
						.getTransicionesDelProcInvolucradas();
				TrTransicionDefProcedimiento trAux = null;
				for (int t = 0; t < cdValidar.obtenerNumRegistros(); t++) {
					trAux = (TrTransicionDefProcedimiento) cdValidar
							.getListaDatos().get(t);
					// The warning is fired only when the transition object exists, because its
					// label is shown. Missing, null and empty profile lists are treated alike.
					if ((trAux.getConjuntoPerfilTransEvol() == null
							|| trAux.getConjuntoPerfilTransEvol()
									.getListaDatos() == null || trAux
							.getConjuntoPerfilTransEvol().getListaDatos().size() < 1)
							&& trAux.getTransicion() != null) {
						fireObtenerResultado(new InfoResultadoEvent(
								new InfoResultado(
										InfoResultado.TIPO_AVISO,
										"Transición sin perfiles asociados",
										"Transición",
										trAux.getTransicion().getETIQUETA(),
										"Compruebe que no ha olvidado asociar perfiles a esta transición")));
					}
					if (trAux.getTransicion() != null) {
						// Transiciones en situación no válida
						if(grafico.getCanvas() != null 
							&& grafico.getCanvas().localizarGraficosTransicion(trAux.getTransicion()).size() < 1){
							fireObtenerResultado(new InfoResultadoEvent(
									new InfoResultado(
													InfoResultado.TIPO_AVISO,
													"Transición sin dibujar en el procedimiento",
													"Transición",
													trAux.getTransicion().getETIQUETA(),
													"Compruebe que no ha olvidado representar gráficamente esta transición en su procedimiento")));
						}
						if (!trAux.getTransicion().isValida()) {
							fireObtenerResultado(new InfoResultadoEvent(
									new InfoResultado(
											InfoResultado.TIPO_AVISO,
											"Transición marcada como no válida",
											"Transición",
											trAux.getTransicion().getETIQUETA(),
											"Compruebe que no ha olvidado eliminar esta transición. Los elementos no válidos pueden crear conflictos al importar el procedimiento en las HAT")));
						}
						// Acciones en transición no válidas
						if (trAux.getConjuntoAccionTransicion() != null
								&& trAux.getConjuntoAccionTransicion()
										.getListaDatos() != null) {
							for (int ac = 0; ac < trAux
									.getConjuntoAccionTransicion()
									.getListaDatos().size(); ac++) {
								TrAccionTransicion accionTransiAux = (TrAccionTransicion) trAux
										.getConjuntoAccionTransicion()
										.getListaDatos().get(ac);
								if (accionTransiAux != null) {
									if (!accionTransiAux.isValida()) {
										fireObtenerResultado(new InfoResultadoEvent(
												new InfoResultado(
														InfoResultado.TIPO_AVISO,
														"Acción marcada como no válida",
														"Acción en Transición",
														accionTransiAux
																.getNombre()
																+ " [ en "
																+ trAux.getNombre()
																+ " ]",
														"Compruebe que no ha olvidado eliminar esta acción. Los elementos no válidos pueden crear conflictos al importar el procedimiento en las HAT")));
									}
								}
							}
						}
						// Condiciones en transición no válidas
						if (trAux.getConjuntoCondicionTransicion() != null
								&& trAux.getConjuntoCondicionTransicion()
										.getListaDatos() != null) {
							for (int ac = 0; ac < trAux
									.getConjuntoCondicionTransicion()
									.getListaDatos().size(); ac++) {
								TrCondicionTransicion condicionTransiAux = (TrCondicionTransicion) trAux
										.getConjuntoCondicionTransicion()
										.getListaDatos().get(ac);
								if (condicionTransiAux != null) {
									if (!condicionTransiAux.isValida()) {
										fireObtenerResultado(new InfoResultadoEvent(
												new InfoResultado(
														InfoResultado.TIPO_AVISO,
														"Condición marcada como no válida",
														"Condición en Transición",
														condicionTransiAux
																.getNombre()
																+ " [ en "
																+ trAux.getNombre()
																+ " ]",
														"Compruebe que no ha olvidado eliminar esta condición. Los elementos no válidos pueden crear conflictos al importar el procedimiento en las HAT")));
									}
								}
							}
						}
						// Avisos en transición no válidos
						if (trAux.getConjuntoAvisoTransicion() != null
								&& trAux.getConjuntoAvisoTransicion()
										.getListaDatos() != null) {
							for (int ac = 0; ac < trAux
									.getConjuntoAvisoTransicion().getListaDatos()
									.size(); ac++) {
								TrAvisoTransicion avisoTransiAux = (TrAvisoTransicion) trAux
										.getConjuntoAvisoTransicion()
										.getListaDatos().get(ac);
								if (avisoTransiAux != null) {
									if (!avisoTransiAux.isValida()) {
										fireObtenerResultado(new InfoResultadoEvent(
												new InfoResultado(
														InfoResultado.TIPO_AVISO,
														"Aviso marcado como no válido",
														"Aviso en Transición",
														avisoTransiAux.getNombre()
																+ " [ en "
																+ trAux.getNombre()
																+ " ]",
														"Compruebe que no ha olvidado eliminar este aviso. Los elementos no válidos pueden crear conflictos al importar el procedimiento en las HAT")));
									}
								}
							}
						}
					}
				}
			}
			// Validamos las transiciones
			validarTransiciones(grafico);
		}

		// Tareas en Fase
		validarTareasEnFase(grafico);

		// Perfiles
		ConjuntoDatosModela cdPerfilesAux = grafico
				.getPerfilesUsuarioInvolucradosGr();
		if (cdPerfilesAux != null && cdPerfilesAux.obtenerNumRegistros() > 0) {
			// Sin comprobaciones sobre los perfiles
		}
		// Plazos compuestos
		validarPlazosCompuestos(grafico);

		// Plantillas asociadas al procedimiento
		validarPlantillasProc(grafico);

		return true;
	}

	/**
	 * Valida todo lo relacionado con los tipos de párrafo del procedimiento
	 * 
	 */
	public boolean validarTipoParrafos(DDPGrafico grafico) {
		ConjuntoDatosModela cdTiposParrafoAux = grafico
				.getTipoParrafosInvolucradosGr();

		if (cdTiposParrafoAux != null
				&& cdTiposParrafoAux.obtenerNumRegistros() > 0) {
			ArrayList vDatos = cdTiposParrafoAux.getListaDatos();
			TrTipoParrafo tipoParrafo = null;

			// Tipos de parrafo
			for (int j = 0; j < vDatos.size(); j++) {
				String strXML = "";
				tipoParrafo = (TrTipoParrafo) vDatos.get(j);
				// A null XML stops the whole method with false. Paragraph types after this one get
				// no file check.
				String strAuxXML = tipoParrafo.toXML(true);
				if (strAuxXML == null)
					return false;
				strXML = strXML + strAuxXML;
				// Archivos relacionados con tipos de parrafo
				if (tipoParrafo.getNombreFichero() != null
						&& !tipoParrafo.getNombreFichero().equals("")) {
					validarArchivo(tipoParrafo.getRutaCompleta(), strOrigenXML,
							ModelaConf.getRutaArchivo(), tipoParrafo
									.getNombreFichero(), "Tipo de párrafo",
							tipoParrafo.getNombre(), false);
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Comprueba que un archivo existe en su ruta o en la ruta por defecto
	 * (directorio de origen más nombre del archivo), informando del resultado.
	 * 
	 * @param rutaArchivo
	 *            String con la ruta completa del archivo.
	 * @param rutaOrigen
	 *            String con el directorio del archivo.
	 * @param rutaDestino
	 *            String con la ruta de destino del archivo.
	 * @param archivo
	 *            String con el nombre del archivo.
	 * @param tipoEntidad
	 *            String con el nombre de la entidad relacionada con el archivo
	 *            a mostrar en los resultados.
	 * @param entidad
	 *            String con el nombre de la entidad a mostrar en los
	 *            resultados.
	 * @param avisarAusencia
	 *            Booleano que indica si debe mostrarse un mensaje de error
	 *            cuando la entidad no tenga archivo asociado.
	 * @return true si la entidad tiene archivo asociado, false en caso
	 *         contrario.
	 */
	public boolean validarArchivo(String rutaArchivo, String rutaOrigen,
			String rutaDestino, String archivo, String tipoEntidad,
			String entidad, boolean avisarAusencia) {

		// With no source directory, the default path becomes "C:" plus separator plus file name,
		// e.g. "C:\plantilla.odt" when the separator is "\".
		if (rutaOrigen == null) {
			rutaOrigen = "C:";
		}

		// Información de validando el archivo
		fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(
				InfoResultado.TIPO_CORRECTO, "Validando archivo",
				tipoEntidad, entidad, "")));

		if (archivo != null && !archivo.equals("")) {

			// "file.separator" is normally set by the JVM. "/" is used only if it is missing.
			String sep = System.getProperty("file.separator");
			if (sep == null) {
				sep = "/";
			}
			String archivoOrigen = rutaArchivo;

			// The lookup has three outcomes. The full path found gives only an informational
			// event. The default path found adds one warning. Neither found adds one error.
			if (CopiadorArchivos.existeArchivo(archivoOrigen)) {
				// Información Nombre del archivo de origen
				fireObtenerResultado(new InfoResultadoEvent(
						new InfoResultado(
								InfoResultado.TIPO_CORRECTO,
								"Archivo encontrado: " + archivoOrigen,
								tipoEntidad, entidad, "")));
			} else {
				// Ruta por defecto: directorio de origen más nombre del archivo
				String strRutaPorDefecto = rutaOrigen + sep + archivo;
				if (CopiadorArchivos.existeArchivo(strRutaPorDefecto)) {
					fireObtenerResultado(new InfoResultadoEvent(
							new InfoResultado(
									InfoResultado.TIPO_AVISO,
									"Archivo encontrado en ruta por defecto: "
											+ strRutaPorDefecto,
									tipoEntidad,
									entidad,
									"Compruebe que éste es el archivo que desea")));
					incrementarAvisos();
				} else {
					fireObtenerResultado(new InfoResultadoEvent(
							new InfoResultado(
									InfoResultado.TIPO_ERROR,
									"Archivo no encontrado: Ni en "
											+ archivoOrigen
											+ " ni en la ruta por defecto "
											+ strRutaPorDefecto,
									tipoEntidad,
									entidad,
									"Localice y copie el archivo a alguna de las rutas indicadas en la columna Información")));
					incrementarErrores();
				}
			}
			// True only means the entity names a file, not that the file was found. Whether it was
			// found shows only in the events and counters.
			return true;
		} else {
			// With avisarAusencia false, an entity without a file name is silently accepted.
			if (avisarAusencia) {
				fireObtenerResultado(new InfoResultadoEvent(
						new InfoResultado(
								InfoResultado.TIPO_ERROR,
								"La entidad no tiene archivo asociado",
								tipoEntidad, entidad,
								"Asegúrese de asociar un archivo a la entidad")));
				incrementarErrores();
			}
			return false;
		}
	}

	/**
	 * Valida todo lo relacionado con los tipos de documento del procedimiento
	 * 
	 */
	public boolean validarTipoDocumentos(DDPGrafico grafico) {
		ConjuntoDatosModela cdTiposDocumentoAux = grafico
				.getTipoDocumentosInvolucradosGr();

		if (cdTiposDocumentoAux != null
				&& cdTiposDocumentoAux.obtenerNumRegistros() > 0) {
			ArrayList vDatos = cdTiposDocumentoAux.getListaDatos();
			TrTipoDocumento tipoDocumento = null;

			for (int j = 0; j < vDatos.size(); j++) {
				String strXML = "";
				// Tipos de documentos y variables asociadas
				tipoDocumento = (TrTipoDocumento) vDatos.get(j);
				String strAuxXML = tipoDocumento.toXML(true);
				// As with paragraph types, a null XML abandons the remaining document types and
				// their paragraphs.
				if (strAuxXML == null)
					return false;
				strXML = strXML + strAuxXML;

				// Archivos-plantillas binarias incluidas en los tipos de
				// documento
				if (tipoDocumento.getT_Nom_Fichero() != null
						&& !tipoDocumento.getT_Nom_Fichero().equals("")) {
					validarArchivo(tipoDocumento.getRuta(), strOrigenXML,
							ModelaConf.getRutaArchivo(), tipoDocumento
									.getT_Nom_Fichero(),
							"Tipo de documento - Plantilla Office",
							tipoDocumento.getNombre(), true);
				} else if (tipoDocumento.getVariables() != null
						&& tipoDocumento.getVariables().size() > 0) {
					fireObtenerResultado(new InfoResultadoEvent(
							new InfoResultado(
									InfoResultado.TIPO_AVISO,
									"Tipo de documento con variables pero sin plantilla binaria Open Office asociada",
									"Tipo documento", tipoDocumento.getNombre(),
									"Compruebe que no ha olvidado asociar una plantilla binaria Open Office")));
				}
				// Párrafos de los tipos de documentos
				if(tipoDocumento.getParrafoTipoDoc() != null){
					for (int i = 0; i < tipoDocumento.getParrafoTipoDoc().size(); i++) {
						TrParrafoTipDoc parrafo = null;
						parrafo = (TrParrafoTipDoc) tipoDocumento
								.getParrafoTipoDoc().get(i);
						// Paragraphs with no file name are skipped without any event.
						if (parrafo.getNOMB_FICHERO() != null
								&& !parrafo.getNOMB_FICHERO().equals("")) {
							validarArchivo(parrafo.getRutaCompleta(),
									strOrigenXML, ModelaConf.getRutaArchivo(), parrafo
											.getNOMB_FICHERO(),
									"Párrafo del tipo de documento", parrafo
											.getNombre(), false);
						}
					}
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Valida que las transiciones de división definidas en el gráfico del
	 * procedimiento tengan fases finales.
	 * 
	 */
	public boolean validarTransiciones(DDPGrafico grafico) {
		if (grafico.getTransicionesInvolucradasGr() == null)
			return false;
		if (grafico.getTransicionesInvolucradasGr().getListaDatos() == null)
			return false;
		// Transiciones
		ArrayList aDatos = grafico.getTransicionesInvolucradasGr()
				.getListaDatos();
		TrTransicion transicion = null;
		for (int i = 0; i < aDatos.size(); i++) {
			transicion = (TrTransicion) aDatos.get(i);
			// A null element returns false at once. Transitions after it are not checked.
			if (transicion == null)
				return false;
			// Only division transitions ("D") are checked. A null set of final phases and an empty
			// one are both reported as the same counted error.
			if (transicion.getTIPO().equals("D")) {
				if (transicion.getConjuntoFasesFin() == null) {
					fireObtenerResultado(new InfoResultadoEvent(
							new InfoResultado(
									InfoResultado.TIPO_ERROR,
									"Transición de división sin fases finales",
									"Transición", transicion.getETIQUETA(),
									"Compruebe el diseño de su procedimiento")));
					incrementarErrores();
				} else if (transicion.getConjuntoFasesFin().getListaDatos()
						.size() == 0) {
					fireObtenerResultado(new InfoResultadoEvent(
							new InfoResultado(
									InfoResultado.TIPO_ERROR,
									"Transición de división sin fases finales",
									"Transición", transicion.getETIQUETA(),
									"Compruebe el diseño de su procedimiento")));
					incrementarErrores();
				}
			}
		}
		return true;
	}

	/**
	 * Valida todo lo relacionado con las tareas en fase del procedimiento
	 * 
	 */
	public boolean validarTareasEnFase(DDPGrafico grafico) {
		boolean bProcesarTareasFase = true;
		if (grafico.getTareaFaseDefProcInvolucradas() == null)
			bProcesarTareasFase = false;
		else if (grafico.getTareaFaseDefProcInvolucradas().getListaDatos() == null)
			bProcesarTareasFase = false;
		else if (grafico.getTareaFaseDefProcInvolucradas().getListaDatos().size() < 1)
			bProcesarTareasFase = false;
		if (bProcesarTareasFase) {
			ArrayList listaTareasFaseProc = grafico
					.getTareaFaseDefProcInvolucradas().getListaDatos();
			TrTareaEnFaseDefProcedimiento tareaFase = null;
			ConjuntoDatosTareaEnFase cdTareasEnFase = new ConjuntoDatosTareaEnFase();
			ArrayList listaTareasEnFaseFinal = new ArrayList();
			cdTareasEnFase.setListaDatos(listaTareasEnFaseFinal);
			// Tasks are collected once each, by equals. The list only decides whether the checks
			// below run at all; it is not iterated.
			for (int n = 0; n < listaTareasFaseProc.size(); n++) {
				tareaFase = (TrTareaEnFaseDefProcedimiento) listaTareasFaseProc
						.get(n);
				if (tareaFase.getTareaEnFase() != null
						&& !listaTareasEnFaseFinal.contains(tareaFase
								.getTareaEnFase())) {
					listaTareasEnFaseFinal.add(tareaFase.getTareaEnFase());
				}
			}
			if (listaTareasEnFaseFinal.size() > 0
					&& grafico.getTareaFaseDefProcInvolucradas() != null) {
				ConjuntoDatosTareaFaseDefProcedimiento cdValidar = grafico
						.getTareaFaseDefProcInvolucradas();
				TrTareaEnFaseDefProcedimiento tareaAux = null;
				String strAuxiliar = "";
				for (int t = 0; t < cdValidar.obtenerNumRegistros(); t++) {
					tareaAux = (TrTareaEnFaseDefProcedimiento) cdValidar
							.getListaDatos().get(t);
					// Las comprobaciones solo se hacen en tareas sin perfiles
					if (tareaAux.getConjuntoPerfilesTareaFase() == null
							|| tareaAux.getConjuntoPerfilesTareaFase()
									.getListaDatos() == null || tareaAux
							.getConjuntoPerfilesTareaFase().getListaDatos()
							.size() < 1) {
						if (tareaAux.getTareaEnFase() != null) {
							// Reset for each task, so the phase suffix of a previous task never
							// appears in this task's messages.
							strAuxiliar = "";
							if (tareaAux.getTareaEnFase().getFase() != null) 
								strAuxiliar = " [ en "
									+ tareaAux.getTareaEnFase().getFase()
										+ " ]";
							fireObtenerResultado(new InfoResultadoEvent(
									new InfoResultado(
											InfoResultado.TIPO_AVISO,
											"Tarea en fase sin perfiles asociados",
											"Tarea en fase", tareaAux
													.getTareaEnFase()
													.getETIQUETA()
													+ strAuxiliar,
											"Compruebe que no ha olvidado asociar perfiles a esta tarea en fase")));
						}
						// This and the action, condition and warning checks below run only for
						// tasks without profiles.
						if(tareaAux.getTareaEnFase() != null && !tareaAux.getTareaEnFase().isValida()){
							fireObtenerResultado(new InfoResultadoEvent(
									new InfoResultado(
											InfoResultado.TIPO_AVISO,
											"Tarea en fase marcada como no válida",
											"Tarea en fase", tareaAux
													.getTareaEnFase()
													.getETIQUETA()
													+ strAuxiliar,
											"Compruebe que no ha olvidado eliminar esta tarea en fase. Los elementos no válidos pueden crear conflictos al importar el procedimiento en las HAT")));
						}
						// Acciones en tareas en fase no válidas
						if (tareaAux.getConjuntoAccionTareaFase() != null
								&& tareaAux.getConjuntoAccionTareaFase()
										.getListaDatos() != null) {
							for (int ac = 0; ac < tareaAux
									.getConjuntoAccionTareaFase().getListaDatos()
									.size(); ac++) {
								TrAccionTareaFase accionTareaAux = (TrAccionTareaFase) tareaAux
										.getConjuntoAccionTareaFase()
										.getListaDatos().get(ac);
								if (accionTareaAux != null) {
									if (!accionTareaAux.isValida()) {
										fireObtenerResultado(new InfoResultadoEvent(
												new InfoResultado(
														InfoResultado.TIPO_AVISO,
														"Acción marcada como no válida",
														"Acción en Tarea en Fase",
														accionTareaAux.getNombre()
																+ " [ en "
																+ tareaAux.getNombre()
																+ " ]",
														"Compruebe que no ha olvidado eliminar esta acción. Los elementos no válidos pueden crear conflictos al importar el procedimiento en las HAT")));
									}
								}
							}
						}
						// Condiciones en tareas en fase no válidas
						if (tareaAux.getConjuntoCondicionTareaFase() != null
								&& tareaAux.getConjuntoCondicionTareaFase()
										.getListaDatos() != null) {
							for (int ac = 0; ac < tareaAux
									.getConjuntoCondicionTareaFase()
									.getListaDatos().size(); ac++) {
								TrCondicionTareaFase condicionTareaAux = (TrCondicionTareaFase) tareaAux
										.getConjuntoCondicionTareaFase()
										.getListaDatos().get(ac);
								if (condicionTareaAux != null) {
									if (!condicionTareaAux.isValida()) {
										fireObtenerResultado(new InfoResultadoEvent(
												new InfoResultado(
														InfoResultado.TIPO_AVISO,
														"Condición marcada como no válida",
														"Condición en Tarea en Fase",
														condicionTareaAux
																.getNombre()
																+ " [ en "
																+ tareaAux.getNombre()
																+ " ]",
														"Compruebe que no ha olvidado eliminar esta condición. Los elementos no válidos pueden crear conflictos al importar el procedimiento en las HAT")));
									}
								}
							}
						}
						// Avisos en tareas en fase no válidos
						if (tareaAux.getConjuntoAvisoTareaFase() != null
								&& tareaAux.getConjuntoAvisoTareaFase()
										.getListaDatos() != null) {
							for (int ac = 0; ac < tareaAux
									.getConjuntoAvisoTareaFase().getListaDatos()
									.size(); ac++) {
								TrAvisoTareaFase avisoTareaAux = (TrAvisoTareaFase) tareaAux
										.getConjuntoAvisoTareaFase().getListaDatos()
										.get(ac);
								if (avisoTareaAux != null) {
									if (!avisoTareaAux.isValida()) {
										fireObtenerResultado(new InfoResultadoEvent(
												new InfoResultado(
														InfoResultado.TIPO_AVISO,
														"Acción marcada como no válida",
														"Aviso en Tarea en Fase",
														avisoTareaAux.getNombre()
																+ " [ en "
																+ tareaAux.getNombre()
																+ " ]",
														"Compruebe que no ha olvidado eliminar esta acción. Los elementos no válidos pueden crear conflictos al importar el procedimiento en las HAT")));
									}
								}
							}
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Valida todo lo relacionado con los plazos compuestos del procedimiento
	 * 
	 */
	public boolean validarPlazosCompuestos(DDPGrafico grafico) {
		// Vamos a por los Plazos Compuestos
		ArrayList arrPlazosCompuestos = null;
		// Relies on getDDP() and getTIPOEVOL() being non-null, which validarDefinicion checks
		// before calling this.
		arrPlazosCompuestos = grafico.getDDP().getTIPOEVOL()
				.getPlazosCompuestosProcedimiento().getListaDatos();
		for (int n = 0; n < arrPlazosCompuestos.size(); n++) {
			TrPlazoCompuestoDefProc plazo = null;
			plazo = (TrPlazoCompuestoDefProc) arrPlazosCompuestos.get(n);
			// This is the only check in the non-graphic validation, apart from file lookups, that
			// adds to a counter.
			if (plazo.getConTransicionesFin() == false) {
				fireObtenerResultado(new InfoResultadoEvent(
						new InfoResultado(
								InfoResultado.TIPO_AVISO,
								"Plazo compuesto sin transiciones en las que termina definidas",
								"Plazo compuesto", plazo.getABREVIATURA(),
								"Compruebe que no ha olvidado asociar transiciones finales a este plazo compuesto")));
				incrementarAvisos();
			}
		}

		return true;
	}

	/**
	 * Valida todo lo relacionado con las plantillas asociadas al procedimiento
	 * 
	 */
	public boolean validarPlantillasProc(DDPGrafico grafico) {
		if (grafico.getDDP() == null)
			return false;
		if (grafico.getDDP().getTIPOEVOL() == null)
			return false;
		ConjuntoDatos cdPlantillasProc = grafico.getDDP().getTIPOEVOL()
				.getPlantillasProcInvolucradas();
		if (cdPlantillasProc == null)
			return false;
		if (cdPlantillasProc.getListaDatos() == null)
			return false;
		// An empty or missing template list returns false without any event.
		if (cdPlantillasProc.getListaDatos().size() < 1)
			return false;
		else {
			String strXML = null;
			String strAuxXML = null;
			TrPlantillaProcedimiento plantillaProc = null;
			for (int n = 0; n < cdPlantillasProc.getListaDatos().size(); n++) {
				plantillaProc = (TrPlantillaProcedimiento) cdPlantillasProc
						.getListaDatos().get(n);
				strXML = "";
				strAuxXML = plantillaProc.toXML(true);
				if (strAuxXML != null) {
					strXML += strAuxXML;
				}
				// avisarAusencia is true, so a template without a file name counts as an error.
				validarArchivo(plantillaProc.getRutaCompleta(), strOrigenXML,
						ModelaConf.getRutaArchivo(), plantillaProc
								.getNOMB_FICHERO(),
						"Plantilla del procedimiento", plantillaProc
								.getNombre(), true);
			}
		}
		return true;
	}

	/**
	 * Valida la Información Gráfica de un procedimiento a partir de objeto
	 * DDPGrafico.
	 * 
	 */
	public boolean validarGrafico(DDPGrafico grafico) {
		// The steps run in this order and stop at the first failure. validarExtremosTransicion
		// removes nodes from the canvas, so nothing is removed when the metaphases are missing.
		if (!validarMetafasesGr(grafico)) {
			return false;
		}
		if (!validarExtremosTransicion(grafico)) {
			return false;
		}
		if (!validarTransicionGr(grafico)) {
			return false;
		}
		return true;
	}

	/**
	 * Valida todo lo relacionado con las metafases del procedimiento comprobando 
	 * si existen las metafases y sus propiedades gráficas
	 * 
	 */
	public boolean validarMetafasesGr(DDPGrafico grafico) {
		if (grafico.getMetafasesInvolucradasGr() == null)
			return false;
		if (grafico.getMetafasesInvolucradasGr().getListaDatos() == null)
			return false;
		// An empty metaphase list fails graphic validation, which stops validarGrafico before any
		// transition end is checked.
		if (grafico.getMetafasesInvolucradasGr().getListaDatos().size() < 1)
			return false;
		else {
			for (int n = 0; n < grafico.getMetafasesInvolucradasGr()
					.getListaDatos().size(); n++) {
				TrMetafase metafaseAux = new TrMetafase();
				TrMetafaseGr metafaseGrAux = new TrMetafaseGr();
				metafaseAux = (TrMetafase) grafico.getMetafasesInvolucradasGr()
						.getListaDatos().get(n);
				if (metafaseAux == null) {
					return false;
				}
				metafaseGrAux = metafaseAux.getPropiedadesGraficas();
				// A metaphase without graphic properties fails the whole graphic validation. The
				// remaining metaphases are not checked.
				if (metafaseGrAux == null) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Valida que los extremos de transición poseen graficos de meta-fases
	 * asociados o graficos de fases, y elimina los que no.
	 * @param grafico
	 * @return
	 */
	public boolean validarExtremosTransicion(DDPGrafico grafico) {
		if (grafico.getCanvas() == null)
			return false;
		PLayer lyr = grafico.getCanvas().getLayer();
		if (lyr != null) {
			ArrayList nodosErroneos = new ArrayList();
			// The child count is read once, and erroneous nodes are only collected here. Removing
			// them is deferred to eliminarNodosErroneos after the loop, so indices stay valid
			// while iterating.
			int nNum = lyr.getChildrenCount();
			for (int i = 0; i < nNum; i++) {

				// Only direct children of the layer are examined. Nested layers are skipped, not
				// searched.
				if (lyr.getChild(i) instanceof PLayer) {
					continue;
				}
				if (lyr.getChild(i) instanceof PNodoGrafico) {
					// Post-it notes are not transition ends and are never marked for removal.
					if (lyr.getChild(i) instanceof PostItPNode)
						continue;
					PNodoGrafico pNodo = (PNodoGrafico) lyr.getChild(i);

					// A node that is not "FA" is kept only if some transition starts or ends at
					// its phase graphic. An "FA" node is marked when it has no phase graphic, no
					// phase, or comprobarExisteFase returns false.
					if (!pNodo.getTipo().equals("FA")){
						// El extremo de transicion no tiene la metafase
						// asociada
						if (comprobarExistExtremoTransGr(grafico, pNodo
								.getTrFaseGrAsociada().getID().longValue()) == null) {
							nodosErroneos.add(pNodo);
						}
					}else{
						if(pNodo.getTrFaseGrAsociada() != null){
							if(pNodo.getTrFaseGrAsociada().getTrFase() != null){
								// El extremo de transicion no tiene la fase
								// asociada
								if (!comprobarExisteFase(grafico, pNodo
										.getTrFaseGrAsociada().getTrFase().getFASEID().longValue())) {
									nodosErroneos.add(pNodo);
								}								
							}else{
								nodosErroneos.add(pNodo);
							}
						}else{
							nodosErroneos.add(pNodo);
						}
					}
				}
			}
			eliminarNodosErroneos(grafico, nodosErroneos);
		}
		return true;
	}

	/**
	 * Recorre los gráficos de transición del lienzo; no realiza ninguna
	 * comprobación sobre ellos.
	 * @param grafico
	 * @return
	 */
	public boolean validarTransicionGr(DDPGrafico grafico) {
		if (grafico.getCanvas() == null)
			return false;
		PLayer lyr = grafico.getCanvas().getLayer();
		if (lyr != null) {
			int nNum = lyr.getChildrenCount();
			for (int i = 0; i < nNum; i++) {
				if (lyr.getChild(i) instanceof PLayer) {
					continue;
				}
				// Transition nodes are walked but not checked. The method only fails when there is
				// no canvas.
				if (lyr.getChild(i) instanceof TransicionPNode) {
				}
			}
		}
		return true;
	}

	/**
	 * Busca una transición cuyo gráfico de fase inicial o final tenga el
	 * identificador indicado.
	 */
	public TransicionPNode comprobarExistExtremoTransGr(DDPGrafico grafico,
			long nExtTram_id) {
		if (grafico.getCanvas() == null)
			return null;
		PLayer lyr = grafico.getCanvas().getLayer();
		if (lyr != null) {
			// Nested layers are skipped, as in validarExtremosTransicion, so only top-level
			// transitions are matched.
			int nNum = lyr.getChildrenCount();
			for (int i = 0; i < nNum; i++) {
				if (lyr.getChild(i) instanceof PLayer) {
					continue;
				}
				if (lyr.getChild(i) instanceof TransicionPNode) {
					TransicionPNode pNodo = (TransicionPNode) lyr.getChild(i);
					// Comprueba si el grafico de Fase inicial tiene el mismo identificador
					if (pNodo.getPNodoGraficoFaseIni()
						.getTrFaseGrAsociada().getID().longValue() == nExtTram_id) {
						return pNodo;
					}
					// Comprueba si el grafico de Fase Final tiene el mismo identificador
					if (pNodo.getPNodoGraficoFaseFin()
						.getTrFaseGrAsociada().getID().longValue() == nExtTram_id) {
						return pNodo;
					}					
				}
			}
		}
		return null;
	}
	
	/**
	 * Comprueba si existe un gráfico de fase con la fase indicada. Salvo que
	 * no haya lienzo, siempre devuelve true.
	 */
	public boolean comprobarExisteFase(DDPGrafico grafico,
			long nExtTram_id) {
		if (grafico.getCanvas() == null)
			return false;
		PLayer lyr = grafico.getCanvas().getLayer();
		// Only top-level phase nodes are compared. Nested layers are skipped.
		if (lyr != null) {
			int nNum = lyr.getChildrenCount();
			for (int i = 0; i < nNum; i++) {
				if (lyr.getChild(i) instanceof PLayer) {
					continue;
				}
				if (lyr.getChild(i) instanceof FasePNode) {
					FasePNode pNodo = (FasePNode) lyr.getChild(i);
					// Comprueba si el grafico de Fase tiene la misma fase

					if (pNodo.getTrFaseGrAsociada() != null && pNodo.getTrFaseGrAsociada().getTrFase() != null
							&& pNodo.getTrFaseGrAsociada().getTrFase().getFASEID().longValue() == nExtTram_id) {
						// Returns as soon as one phase graphic on the layer matches the phase id.
						return true;
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Elimina los nodos erroneos informando de cada uno a los listeners.
	 */
	private void eliminarNodosErroneos(DDPGrafico grafico,
			ArrayList nodosErroneos) {
		if (grafico.getCanvas() == null) {
			return;
		}
		// Returns quietly when there is nothing to remove or no canvas, firing no events.
		if (nodosErroneos == null) {
			return;
		}
		if (nodosErroneos.size() == 0) {
			return;
		}
		for (int nCont = 0; nCont < nodosErroneos.size(); nCont++) {
			PNodoGrafico nodoAux = (PNodoGrafico) nodosErroneos.get(nCont);
			if (nodoAux.getTipo().equals("FA")) {

				// The transition is looked up before the node is taken off the canvas below. Only
				// the first transition found for this end is removed.
				TransicionPNode transPNode = nodoAux.getTrFaseGrAsociada() == null ? null
						: comprobarExistExtremoTransGr(
						grafico, nodoAux.getTrFaseGrAsociada().getID().longValue());
				fireObtenerResultado(new InfoResultadoEvent(
						new InfoResultado(
								InfoResultado.TIPO_AVISO,
								"Gráfico de fase sin fase asociada",
								"Extremo de transición(gráfico de fase) ",
								"",
								"Extremo de transición del tipo " + nodoAux.getTipo() + " eliminado")));
				// Eliminamos las transiciones de este extremo incorrecto

				if (transPNode != null) {
					fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(
							InfoResultado.TIPO_AVISO, 
								"Gráfico de fase sin fase asociada",
								"Extremo de transición(gráfico de fase) ",
								"",
								"Eliminadas transiciones asociadas al extremo de transición")));
					transPNode.eliminarTransicion(true, true);
				}
				incrementarAvisos();
			}else{
				fireObtenerResultado(new InfoResultadoEvent(
						new InfoResultado(
								InfoResultado.TIPO_AVISO,
								"Extremo de transición sin gráfico de transición asociado",
								"Extremo de transición",
								"",
								"Extremo de transición del tipo " + nodoAux.getTipo() + " eliminado")));
				incrementarAvisos();
			}
			// The node is removed in both branches, after any transition attached to it. Each
			// removed node adds exactly one warning.
			grafico.getCanvas().eliminarPNodoGrafico(nodoAux);
		}

	}

	/**
	 * Inicializa los contadores comunes del proceso.
	 */
	public void inicializarContadores() {
		// The counters are reset only here, and this runs in the constructor. Reusing one instance
		// for several runs accumulates errors and warnings unless this is called between runs.
		nErrores = 0;
		nAvisos = 0;
	}

	/**
	 * Incrementa el número de avisos del proceso.
	 */
	public void incrementarAvisos() {
		// Feeds getAvisos, which fireFinal uses to choose the warning summary when there are no
		// errors.
		nAvisos++;
	}

	/**
	 * Incrementa el número de errores del proceso.
	 */
	public void incrementarErrores() {
		// Any value above zero makes fireFinal report the run as ended with errors.
		nErrores++;
	}

	/**
	 * Obtiene el número de avisos detectados durante el proceso.
	 * 
	 * @return int con el número de avisos.
	 */
	public int getAvisos() {
		return nAvisos;
	}

	/**
	 * Obtiene el número de errores detectados durante el proceso.
	 * 
	 * @return int con el número de errores.
	 */
	public int getErrores() {
		return nErrores;
	}

	/**
	 * Copia un archivo a través de su ruta u cualquier otra ruta alternativa, y
	 * verifica que la copia a la ruta destino se haya realizado correctamente.
	 * 
	 * @param rutaArchivo
	 *            String con la ruta completa del archivo.
	 * @param rutaOrigen
	 *            String con el directorio del archivo.
	 * @param rutaDestino
	 *            String con la ruta de destino del archivo.
	 * @param archivo
	 *            String con el nombre del archivo.
	 * @param tipoEntidad
	 *            String con el nombre de la entidad relacionada con el archivo
	 *            a mostrar en los resultados.
	 * @param entidad
	 *            String con el nombre de la entidad a mostrar en los
	 *            resultados.
	 * @param avisarAusencia
	 *            Booleano que indica si debe mostrarse un mensaje de error
	 *            cuando no se haya encontrado un archivo.
	 * @return Booleano indicando el éxito o el fracaso de los procesos de
	 *         validación y copia.
	 */
	public boolean copiarArchivo(String rutaArchivo, String rutaOrigen,
			String rutaDestino, String archivo, String tipoEntidad,
			String entidad, boolean avisarAusencia) {

		boolean bOrigenEncontrado = true;
		if (rutaOrigen == null) {
			rutaOrigen = "C:";
		}

		// Información del Archivo exportado
		fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(
				InfoResultado.TIPO_CORRECTO, "Exportando archivo", tipoEntidad,
				entidad, "")));

		if (archivo != null && !archivo.equals("")) {

			// The same separator rule as in validarArchivo, so both build identical default paths.
			String sep = System.getProperty("file.separator");
			if (sep == null) {
				sep = "/";
			}
			String archivoOrigen = rutaArchivo;

			// If the given path is missing, the default path (source directory plus file name) is
			// tried. When found there, it becomes the file to copy and adds one warning.
			if (!CopiadorArchivos.existeArchivo(archivoOrigen)) {
				bOrigenEncontrado = false;
				// Ruta por defecto: directorio de origen más nombre del archivo
				String strRutaPorDefecto = rutaOrigen + sep + archivo;
				if (CopiadorArchivos.existeArchivo(strRutaPorDefecto)) {
					bOrigenEncontrado = true;
					archivoOrigen = strRutaPorDefecto;
					fireObtenerResultado(new InfoResultadoEvent(
							new InfoResultado(
									InfoResultado.TIPO_AVISO,
									"Archivo encontrado en ruta por defecto: "
											+ strRutaPorDefecto,
									tipoEntidad,
									entidad,
									"Compruebe que éste es el archivo que desea")));
					incrementarAvisos();
				}
			}
			// An existing file in the destination is not overwritten. It is still recorded so
			// compression includes it. It counts as a warning, and the method returns false.
			String archivoEnDestino = rutaDestino + sep + archivo;
			if (CopiadorArchivos.existeArchivo(archivoEnDestino)) {
				fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(
						InfoResultado.TIPO_AVISO, "Archivo origen "
								+ archivoOrigen + " ya existe en destino "
								+ archivoEnDestino, tipoEntidad, entidad, "")));
				addListaArchivosCopiados(archivoEnDestino);
				incrementarAvisos();
				return false;
			} else {
				// False only when neither the given path nor the default path exists.
				if (bOrigenEncontrado) {
					try {
						CopiadorArchivos.copia(archivoOrigen, rutaDestino);
						// Recorded only after the copy completes without an exception, so the list
						// never holds a failed copy.
						addListaArchivosCopiados(archivoEnDestino);
					} catch (Exception ex) {
						fireObtenerResultado(new InfoResultadoEvent(
								new InfoResultado(
										InfoResultado.TIPO_ERROR,
										"Error al copiar el archivo "
												+ archivoOrigen
												+ "en el destino "
												+ rutaDestino,
										tipoEntidad,
										entidad,
										"Compruebe que existen las rutas de origen y destino y que tenga espacio en el disco")));
						incrementarErrores();
						return false;
					}
					fireObtenerResultado(new InfoResultadoEvent(
							new InfoResultado(
									InfoResultado.TIPO_CORRECTO,
									"El archivo " + archivoOrigen
											+ " se exportó correctamente en "
											+ rutaDestino, tipoEntidad,
									entidad, "")));
					return true;
				} else {
					fireObtenerResultado(new InfoResultadoEvent(
							new InfoResultado(
									InfoResultado.TIPO_ERROR,
									"No se pudo encontrar el archivo "
											+ archivoOrigen,
									tipoEntidad,
									entidad,
									"Localícelo y coloque el archivo en el origen o en el destino donde vaya a realizar la exportación")));
					incrementarErrores();
					return false;
				}
			}
		} else {
			if (avisarAusencia) {
				fireObtenerResultado(new InfoResultadoEvent(
						new InfoResultado(
								InfoResultado.TIPO_ERROR,
								"La entidad no tiene archivo asociado",
								tipoEntidad, entidad,
								"Asegúrese de asociar un archivo a la entidad")));
				incrementarErrores();
			}
			return false;
		}
	}

	/**
	 * Añade un archivo a la lista de ficheros copiados durante el proceso de
	 * Exportación XML
	 * 
	 * @param strArchivoEnDestino
	 */
	public void addListaArchivosCopiados(String strArchivoEnDestino) {
		// The list is created on first use. eliminarListaArchivosCopiados sets it back to null, so
		// getListaArchivosCopiados returns null rather than an empty list after clearing.
		if (m_listaArchivosCopiados == null) {
			m_listaArchivosCopiados = new ArrayList();
		}
		m_listaArchivosCopiados.add(strArchivoEnDestino);
	}

	/**
	 * Devuelve una copia de la lista de ficheros copiados durante el proceso
	 * de Exportación XML
	 */
	public ArrayList getListaArchivosCopiados() {
		if (m_listaArchivosCopiados == null) {
			return null;
		} else {
			// A shallow copy. Callers may change the returned list without affecting later
			// additions, while the path strings are shared.
			return (ArrayList) m_listaArchivosCopiados.clone();
		}
	}

	/**
	 * Elimina la lista de ficheros copiados durante el proceso de Exportación
	 * XML
	 */
	public void eliminarListaArchivosCopiados() {
		if (m_listaArchivosCopiados == null) {
			return;
		} else {
			// Clearing before dropping the reference also empties the list for anyone who kept it
			// from the public field. Copies returned by getListaArchivosCopiados keep their
			// contents.
			m_listaArchivosCopiados.clear();
			m_listaArchivosCopiados = null;
		}
	}

	/**
	 * Indica si se quiere generar la exportación XML
	 * 
	 * @param bGenerar
	 *            Booleano con el valor de generación.
	 */
	public void setGenerar(boolean bGenerar) {
		// When true, validarDefProdedimiento skips its closing summary.
		this.m_bGenerar = bGenerar;
	}

	/**
	 * Comprime en un zip el fichero indicado junto con los ficheros copiados
	 * durante la exportación.
	 * 
	 * @return boolean
	 */
	public boolean comprimirXml(String strRutaArch) {
		// Size of each read from the input files. The last read of a file may return fewer bytes.
		int BUFFER = 2048;
		// Información de inicio
		fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(
				InfoResultado.TIPO_INICIO, "Iniciando proceso de compresión", "", "", "")));
		if (strRutaArch == null) {
			fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(
					InfoResultado.TIPO_ERROR, "Error al comprimir el procedimiento ", "","",
					"Asegúrese de que existen los ficheros asociados al procedimiento en las rutas de origen y de que tenga espacio en el disco")));
			incrementarErrores();
			// Every exit path of comprimirXml ends with fireFinal, so the summary reflects the
			// errors and warnings of the whole run, compression included.
			fireFinal();
			return false;
		}
		if (strRutaArch.equals("")) {
			fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(
					InfoResultado.TIPO_ERROR, "Error al comprimir el procedimiento ", "","",
					"Asegúrese de que existen los ficheros asociados al procedimiento en las rutas de origen y de que tenga espacio en el disco")));
			incrementarErrores();
			fireFinal();
			return false;
		}
		String strFile = strRutaArch;
		// Only a trailing lower-case ".xml" is replaced, so "proc/alta.xml" gives "proc/alta.zip".
		// The match is case-sensitive; any other name, such as "ALTA.XML", gets ".zip" appended.
		String strFileZip = strFile.replaceAll("\\.xml$", ".zip");
		if (strFileZip.equals(strFile)) {
			strFileZip = strFile + ".zip";
		}
		try {
			BufferedInputStream origin = null;
			FileOutputStream dest = new FileOutputStream(strFileZip);
			ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
			// One buffer is reused for every file. Each write uses only the count bytes read into
			// it.
			byte data[] = new byte[BUFFER];
			// El fichero indicado seguido de los ficheros copiados
			File files[] = new File[1];
			// With no copied files, the archive holds only the XML file.
			if (m_listaArchivosCopiados != null) {
				if (m_listaArchivosCopiados.size() > 0) {
					files = null;
					// Slot 0 is always the XML file itself, followed by the copied files in the
					// order they were recorded. For example, two copied files give an array of
					// length 3.
					files = new File[m_listaArchivosCopiados.size() + 1];
					files[0] = new File(strFile);
					for (int j = 0; j < m_listaArchivosCopiados.size(); j++) {
						files[j+1] = new File(
								(String) m_listaArchivosCopiados.get(j));
					}
				} else {
					files[0] = new File(strFile);
				}
			} else {
				files[0] = new File(strFile);
			}
			// Strings ya añadidos al comprimido
			ArrayList strYaAdds = new ArrayList();
			for (int i = 0; i < files.length; i++) {
				// Files are skipped by absolute path, so a destination recorded twice in
				// m_listaArchivosCopiados is zipped only once.
				if (strYaAdds.size() == 0
					|| !strYaAdds.contains(files[i].getAbsolutePath())) {
					// The path is taken from the File again, so the source name matches the one
					// used for duplicate checks.
					FileInputStream fi = new FileInputStream(files[i]
							.getAbsolutePath());
					origin = new BufferedInputStream(fi, BUFFER);
					// Entries are stored flat, under the file name without its directory. Two
					// different paths ending in the same name would ask ZipOutputStream for a
					// duplicate entry, and it rejects that with an exception that lands in the
					// catch below.
					ZipEntry entry = new ZipEntry(files[i].getName());
					out.putNextEntry(entry);
					int count;
					// read returns -1 at end of file. The last block may be shorter than BUFFER,
					// so only count bytes are written.
					while ((count = origin.read(data, 0, BUFFER)) != -1) {
						out.write(data, 0, count);
					}
					origin.close();
					// Recorded after the entry is fully written, so a later file with the same
					// path is skipped.
					strYaAdds.add(files[i].getAbsolutePath());
				}
			}
			// Closing the ZipOutputStream finishes the archive and closes the wrapped buffered and
			// file streams. The zip is incomplete until this runs.
			out.close();
		} catch (Exception e) {
			fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(
					InfoResultado.TIPO_ERROR, "Error al comprimir el procedimiento ", "","",
					"Asegúrese de que existen los ficheros asociados al procedimiento en las rutas de origen y de que tenga espacio en el disco")));
			incrementarErrores();
			fireFinal();
			e.printStackTrace();
			return false;
		}
		fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(
				InfoResultado.TIPO_CORRECTO, "El procedimiento se comprimió correctamente en "+strFileZip, "","","")));
		fireFinal();
		return true;
	}

	/**
	 * Devuelve si se comprimirán o no los archivos de salida.
	 * 
	 * @return boolean
	 */
	public boolean getComprimir() {
		return m_bComprimir;
	}

	/**
	 * Establece si se desea comprimir los archivos de salida o conservarlos
	 * tal cual.
	 * 
	 * @param bComprimir
	 *            Booleano que indica si se debe comprimir o no.
	 */
	public void setComprimir(boolean bComprimir) {
		// Only stored here. This class does not read it to decide whether to call comprimirXml.
		this.m_bComprimir = bComprimir;
	}
}
