package modela.graf;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that fills grafico from a procedure definition document. Each start tag is
 * dispatched by its qualified name to a builder method, and some flags set by earlier tags change
 * how later tags are read.
 */
public class LectorXMLDefProc extends DefaultHandler {
	/** Definici&oacute;n de procedimiento gr&aacute;fica. */
	protected DDPGrafico grafico;

	/** Indica que se van a imputar nodos fase inicio en transici&oacute;n. */
	private boolean bFaseIDIni;
	/** Indica que se van a imputar nodos fase final en transici&oacute;n. */
	private boolean bFaseIDFin;
	/** Indica que se van a imputar nodos transici&oacute;n inicio en extremo transici&oacute;n. */
	private boolean bTransicionIDIni;
	/** Indica que se van a imputar nodos transici&oacute;n final en extremo transici&oacute;n. */
	private boolean bTransicionIDFin;

	/** Cuenta de etiquetas {@code <DEF_PROCEDIMIENTOS_R>}
	 ** abiertas.
	 */
	private int nGruposReutilizablesOpen;
	/** Cuando est&aacute; a {@code true} indica que se est&aacute;n
	 ** procesando definiciones de procedimiento reutilizables
	 ** ({@code <DEF_PROCEDIMIENTO_R>} ...
	 ** {@code </DEF_PROCEDIMIENTO_R>}).
	 */
	private boolean bProcesandoReutilizables = false;

	/** Versi&oacute;n de los documentos Trewa con que se trabaja
	 ** (0 o 1).
	 */
	protected int nVersionTrewa = 0;

	/** Para marcar si el XML se corresponde con un modelo Trewa. */
	private boolean bXMLValido = true;
	/** Marca si se est&aacute; leyendo la primera etiqueta. */
	private boolean bPrimeraEtiqueta = true;

	/**
	 * Lee las etiquetas del fichero.
	 * @param uri URI
	 * @param localName nombre local.
	 * @param qName nombre cualificado
	 * @param att lista de atributos.
	 */
	public void startElement(String uri, String localName, String qName,
	    Attributes att) throws SAXException {
		// Only the first element decides whether the document is read. A root of DEF_PROCEDIMIENTO
		// or DEF_PROCEDIMIENTO_MODELA is accepted, and any other root makes every later element be
		// ignored. The check does not create anything: the root element also reaches crearDefProc
		// through the branch further down.
		if (bPrimeraEtiqueta) {
			if (qName.equals("DEF_PROCEDIMIENTO") ||
			    qName.equals("DEF_PROCEDIMIENTO_MODELA")) {
				this.bXMLValido = true;
				// grafico may be null when the root is read; the closed flag is then simply not
				// recorded. DEF_PROCEDIMIENTO marks the graphic as closed and
				// DEF_PROCEDIMIENTO_MODELA marks it as open.
				if (this.grafico != null) {
					if (qName.equals("DEF_PROCEDIMIENTO"))
						this.grafico.setCerrado(true);
					else
						this.grafico.setCerrado(false);
				}
			} else
				this.bXMLValido = false;
			// The flag is cleared whatever the root was, so the validity check runs once per
			// handler instance. A handler reused for a second document keeps the verdict of the
			// first.
			this.bPrimeraEtiqueta = false;
		}
		// A document with a foreign root is skipped silently, without an exception, so the caller
		// gets an empty result rather than an error.
		if (!this.bXMLValido)
			return;
		// Element names are matched exactly and case-sensitively against the qualified name, so a
		// namespace prefix in the document would stop any branch from matching. The group counter
		// only grows in this method.
		if (qName.equals("DEF_PROCEDIMIENTOS_R")) {
			this.bProcesandoReutilizables = true;
			this.nGruposReutilizablesOpen++;
		}

		// A DEF_PROCEDIMIENTO_R element also sets the reusable flag, so it is treated as reusable
		// even outside a DEF_PROCEDIMIENTOS_R group. Nothing in this method sets the flag back to
		// false.
		if (qName.equals("DEF_PROCEDIMIENTO_R")) {
			// Metemos la definici&oacute;n de procedimiento como reutilizable.
			this.bProcesandoReutilizables = true;
			try {
				this.crearDefProc(att);
			} catch(Exception ex) {
				ex.printStackTrace();
				// Every builder failure is printed and then replaced by a SAXException that only
				// names the element kind. The original exception is not attached as the cause, and
				// throwing stops the parse at this element. All the catch blocks below follow the
				// same pattern.
				throw new SAXException("DEFINICIÓN DE PROCEDIMIENTO REUTILIZABLE:\n" +
				    "Error durante el proceso de carga");
			}
		} else if (qName.equals("DEF_PROCEDIMIENTO") ||
		    qName.equals("DEF_PROCEDIMIENTO_MODELA")) {
			try {
				this.crearDefProc(att);
			} catch(Exception ex) {
				ex.printStackTrace();
				throw new SAXException("DEFINICIÓN DE PROCEDIMIENTOS:\n" +
				    "Error durante el proceso de carga");
			}
		} else {
			// Once the graphic reports itself as processed, every remaining element is skipped.
			// Procedure definition elements are tested before this guard, so they are still handed
			// to crearDefProc. This line dereferences grafico, so it must be set before any
			// element other than a procedure definition arrives.
			if (this.grafico.isProcesado())
				return;
			// Element names not listed in this chain fall through every branch and are ignored
			// without an error.
			if (qName.equals("PERFIL_USUARIO")) {
				try {
					this.crearPerfilUsuario(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("PERFIL DE USUARIO:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("PARAMETRO")) {
				try {
					this.crearParametro(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("PARAMETRO:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("BLOQUE")) {
				try {
					this.crearBloque(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("BLOQUE:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("PARAMETRO_BLOQUE")) {
				try {
					this.addParametroBloque(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("PARÁMETRO DEL BLOQUE:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("TIPO_PARRAFO") || qName.equals("PARRAFO")) {
				// Both TIPO_PARRAFO and PARRAFO elements are built as paragraph types.
				try {
					this.crearTipoParrafo(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("TIPO DE PÁRRAFO:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("PLANTILLA")) {
				try {
					this.crearPlantilla(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("PLANTILLA:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("TIPO_ACTO")) {
				try {
					this.crearTipoActo(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("TIPO DE ACTO:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("VARIABLE")) {
				try {
					this.crearVariable(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("VARIABLE:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("PARAMETRO_VARIABLE")) {
				try {
					this.addParametroVariable(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("PARÁMETRO DE LA VARIABLE:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("TIPO_DOCUMENTO")) {
				try {
					this.crearTipoDocumento(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("TIPO DE DOCUMENTO:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("PARRAFO_TIPDOC")) {
				try {
					this.addParrafoTipoDocTipoDocumento(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("PÁRRAFO DEL TIPO DOCUMENTO:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("VARIABLE_ID")) {
				try {
					this.addVariableTipoDocumento(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("VARIABLES DEL TIPO DE DOCUMENTO:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("TAREA")) {
				// Task elements are built according to nVersionTrewa. Any value other than 0 or 1
				// makes TAREA elements be ignored without an error, and TAREA_FASE behaves the
				// same way.
				if (this.nVersionTrewa == 0) {
					try {
						this.crearTarea_v0(att);
					} catch(Exception ex) {
						ex.printStackTrace();
						throw new SAXException("TAREAS:\nError durante el proceso de carga");
					}
				} else if (this.nVersionTrewa == 1) {
					try {
						this.crearTarea_v1(att);
					} catch(Exception ex) {
						ex.printStackTrace();
						throw new SAXException("TAREAS:\nError durante el proceso de carga");
					}
				}
			} else if (qName.equals("DATOS_BLOQUES")) {
				// DATOS_BLOQUES and DATOS_DOCUMENTO always use the version 0 builders, whatever
				// nVersionTrewa holds.
				try {
					this.addBloqueTarea_v0(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("TAREA TIPO BLOQUE:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("DATOS_DOCUMENTO")) {
				try {
					this.addDocumentoTarea_v0(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("TAREA TIPO DOCUMENTO:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("CONDICION")) {
				try {
					this.crearCondicion(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("CONDICIÓN:\nError durante el proceso de carga");
				}
			} else if (qName.equals("ACCION")) {
				try {
					this.crearAccion(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("ACCIÓN:\nError durante el proceso de carga");
				}
			} else if (qName.equals("AVISO")) {
				try {
					this.crearAviso(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("AVISO:\nError durante el proceso de carga");
				}
			} else if (qName.equals("METAFASE")) {
				try {
					this.crearMetafase(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("METAFASE:\nError durante el proceso de carga");
				}
			} else if (qName.equals("FASE")) {
				try {
					this.crearFase(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("FASE:\nError durante el proceso de carga");
				}
			} else if (qName.equals("TRANSICION")) {
				try {
					this.crearTransicion(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("TRANSICIÓN:\nError durante el proceso de carga");
				}
			} else if (qName.equals("PERFIL_TRANSICION")) {
				try {
					this.addPerfilTransicion(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("PERFIL EN TRANSICIÓN:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("FASE_INI")) {
				// EMPIEZAN LAS FASES DE INICIO DE LAS TRANSICIONES
				this.bFaseIDIni = true;
				// FASE_INI and FASES_FIN set mutually exclusive flags, and the last of the two
				// seen wins. They are not reset here when the element closes, so the flags stay in
				// force for the FASE_ID elements that follow. The tag names differ in number,
				// singular and plural, and must match the documents exactly.
				this.bFaseIDFin = false;
			} else if (qName.equals("FASES_FIN")) {
				// EMPIEZAN LAS FASES DE FIN DE LAS TRANSICIONES
				this.bFaseIDIni = false;
				this.bFaseIDFin = true;
			} else if (qName.equals("FASE_ID")) {
				try {
					this.crearFaseTransicion(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("FASE EN TRANSICIÓN:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("TAREA_FASE")) {
				if (this.nVersionTrewa == 0) {
					try {
						this.crearTareaEnFase_v0(att);
					} catch(Exception ex) {
						ex.printStackTrace();
						throw new SAXException("TAREA EN FASE:\n" +
						    "Error durante el proceso de carga");
					}
				} else if (this.nVersionTrewa == 1) {
					try {
						this.crearTareaEnFase_v1(att);
					} catch(Exception ex) {
						ex.printStackTrace();
						throw new SAXException("TAREA EN FASE:\n" +
						    "Error durante el proceso de carga");
					}
				}
			} else if (qName.equals("PERFIL_TAREA")) {
				try {
					this.addPerfilTenFase(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("PERFIL EN TAREA EN FASE:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("CONDICION_TRANSICION")) {
				try {
					this.crearCondicionTransicion(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("CONDICIÓN EN TRANSICIÓN:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("ACCION_TRANSICION")) {
				try {
					this.crearAccionTransicion(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("ACCIÓN EN TRANSICIÓN:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("AVISO_TRANSICION")) {
				try {
					this.crearAvisoTransicion(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("AVISO EN TRANSICIÓN:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("CONDICION_TAREA")) {
				try {
					this.crearCondicionTarea(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("CONDICIÓN EN TAREA EN FASE:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("ACCION_TAREA")) {
				try {
					this.crearAccionTarea(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("ACCIÓN EN TAREA EN FASE:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("AVISO_TAREA")) {
				try {
					this.crearAvisoTarea(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("AVISO EN TAREA EN FASE:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("PLAZO_SIMPLE")) {
				try {
					this.crearPlazoSimple(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("PLAZO SIMPLE:\nError durante el proceso de carga");
				}
			} else if (qName.equals("PLAZO_COMPUESTO")) {
				try {
					this.crearPlazoCompuesto(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("PLAZO COMPUESTO:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("TRANSICIONES_INI")) {
				// Empiezan las transiciones inicio del plazo compuesto
				this.bTransicionIDIni = true;
				// Same scheme for the transitions of a composite deadline. TRANSICIONES_INI and
				// TRANSICIONES_FIN switch the side, and the choice holds for the TRANSICION_ID
				// elements read afterwards.
				this.bTransicionIDFin = false;
			} else if (qName.equals("TRANSICIONES_FIN")) {
				// Empiezan las transiciones fin del plazo compuesto
				this.bTransicionIDIni = false;
				this.bTransicionIDFin = true;
			} else if (qName.equals("TRANSICION_ID")) {
				try {
					this.addTransicionPlazoCompuesto(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("TRANSICIÓN EN PLAZO COMPUESTO:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("TIPO_ORGANISMO")) {
				try {
					this.crearTipoOrganismo(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("TIPO DE ORGANISMO:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("ORGANISMO")) {
				try {
					this.crearOrganismo(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("ORGANISMO:\nError durante el proceso de carga");
				}
			} else if (qName.equals("ORGANISMO_PROC")) {
				try {
					this.crearOrganismoDelProcedimiento(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("ORGANISMO DEL PROCEDIMIENTO:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("TIPO_INDICACION")) {
				try {
					this.crearTipoIndicacion(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("TIPO DE INDICACIÓN:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("INDICACION_FICHA")) {
				try {
					this.crearFichaProcedimiento(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("INDICACIÓN FICHA:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("TIPO_NORMATIVA")) {
				try {
					this.crearTipoNormativa(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("TIPO DE NORMATIVA:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("TIPO_PUBLICACION")) {
				try {
					this.crearTipoPublicacion(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("TIPO DE PUBLICACIÓN:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("AMBITO_LEY")) {
				try {
					this.crearAmbitoLey(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("AMBITO LEY:\nError durante el proceso de carga");
				}
			} else if (qName.equals("NORMATIVA")) {
				try {
					this.crearNormativa(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("NORMATIVA:\nError durante el proceso de carga");
				}
			} else if (qName.equals("NORMATIVA_ID")) {
				try {
					this.crearNormativaDelProcedimiento(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("NORMATIVA DEL PROCEDIMIENTO:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("PLANTILLA_PROCEDIMIENTO")) {
				try {
					this.crearPlantillaProcedimiento(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("PLANTILLA DEL PROCEDIMIENTO:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("DEFPROC_GR")) {
				try {
					this.crearDefProcGr(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("DEFINICIÓN GRÁFICA DEL PROCEDIMIENTO:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("METAFASE_GR")) {
				try {
					this.crearGraficoMetafase(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("GRÁFICO DE METAFASE:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("EXTREMOTRAN_GR")) {
				try {
					this.crearGraficoExtremo(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("GRÁFICO DE EXTREMO TRANSICIÓN:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("TRANSICION_GR")) {
				try {
					this.crearGraficoTransicion(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("GRÁFICO DE TRANSICIÓN:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("NODO_TRANGR")) {
				try {
					this.crearNodoTransicion(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("NODO DE TRANSICIÓN:\n" +
					    "Error durante el proceso de carga");
				}
			} else if (qName.equals("POST_IT")) {
				try {
					this.crearPostIt(att);
				} catch(Exception ex) {
					ex.printStackTrace();
					throw new SAXException("POST IT:\nError durante el proceso de carga");
				}
			}
		}
	}
	// startElement ()
}
