package modela.graf;

import edu.umd.cs.piccolo.PLayer;

import lordeno.bd.ConjuntoDatos;
import lordeno.util.file.CreadorArchivo;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;

import modela.bd.ConjuntoDatosModela;
import modela.bd.obj.ConjuntoDatosAccion;
import modela.bd.obj.ConjuntoDatosAmbitosLey;
import modela.bd.obj.ConjuntoDatosCondicion;
import modela.bd.obj.ConjuntoDatosOrganismo;
import modela.bd.obj.ConjuntoDatosTarea;
import modela.bd.obj.ConjuntoDatosTareaEnFase;
import modela.bd.obj.ConjuntoDatosTareaFaseDefProcedimiento;
import modela.bd.obj.ConjuntoDatosTipoActo;
import modela.bd.obj.ConjuntoDatosTiposIndicacion;
import modela.bd.obj.ConjuntoDatosTiposNormativa;
import modela.bd.obj.ConjuntoDatosTiposOrganismo;
import modela.bd.obj.ConjuntoDatosTiposPublicacion;
import modela.bd.obj.ConjuntoDatosTransicion;
import modela.bd.obj.ConjuntoDatosTransicionDefProcedimiento;
import modela.bd.obj.TrAccionTareaFase;
import modela.bd.obj.TrAccionTransicion;
import modela.bd.obj.TrAmbitoLey;
import modela.bd.obj.TrAviso;
import modela.bd.obj.TrAvisoTareaFase;
import modela.bd.obj.TrAvisoTransicion;
import modela.bd.obj.TrBloque;
import modela.bd.obj.TrCondicionTareaFase;
import modela.bd.obj.TrCondicionTransicion;
import modela.bd.obj.TrFase;
import modela.bd.obj.TrIndicacionFicha;
import modela.bd.obj.TrMetafase;
import modela.bd.obj.TrMetafaseGr;
import modela.bd.obj.TrNormativa;
import modela.bd.obj.TrOrganismo;
import modela.bd.obj.TrOrganismoProc;
import modela.bd.obj.TrParametro;
import modela.bd.obj.TrParrafoTipDoc;
import modela.bd.obj.TrPlantilla;
import modela.bd.obj.TrPlantillaProcedimiento;
import modela.bd.obj.TrPlazoCompuestoDefProc;
import modela.bd.obj.TrPlazoSimple;
import modela.bd.obj.TrTareaEnFaseDefProcedimiento;
import modela.bd.obj.TrTipoActo;
import modela.bd.obj.TrTipoDocumento;
import modela.bd.obj.TrTipoIndicacionFicha;
import modela.bd.obj.TrTipoNormativa;
import modela.bd.obj.TrTipoOrganismo;
import modela.bd.obj.TrTipoParrafo;
import modela.bd.obj.TrTipoPublicacion;
import modela.bd.obj.TrTransicion;
import modela.bd.obj.TrTransicionDefProcedimiento;
import modela.bd.obj.TrVariable;
import modela.conf.ModelaConf;
import modela.ui.event.InfoResultado;
import modela.ui.event.InfoResultadoEvent;
import modela.ui.event.InfoResultadoListener;
import modela.ui.piccolo.nodes.FasePNode;
import modela.ui.piccolo.nodes.PNodoGrafico;
import modela.ui.piccolo.nodes.PostItPNode;
import modela.ui.piccolo.nodes.TransicionPNode;

/**
 * Genera un fichero XML con la información gráfica asociada a un
 * procedimiento y la información dibujada en su grafo.
 * 
 */

public class CreadorXMLDefProc extends CreadorArchivo
{

	/** Ruta destino del XML */
	protected String rutaSalida;

	/** Datos gráficos del procedimiento a generar */
	protected DDPGrafico graficoDDP;

	/** Indica si se exporta o no la información relativa al Layer */
	boolean bGenerarInformacionGrafica = true;

	/** Contiene el id dela última entidad/etiqueta procesada por el creador de XML de definiciones de procedimientos */
	BigDecimal idEnProceso = null;

	/**
	 * Número de etiquetas de cabecera que van quedando sin cerrar durante el proceso de generación del XML
	 * requerimos dicha constante para poder cerrar las etiquetas que fueran apareciendo (llevando un contador)
	 */
	int nEtiquetas = 0;

	/**
	 * Nos indica si estamos generando la definición del procedimiento actual o por el contrario una definición
	 * cualquiera
	 */
	boolean bCerrandoDefinicion = false;

	/** Versión que se escribe en el atributo version de la cabecera */
	private final String strVersionActual = "1.0.0";

	/** Nombre principal que tendrá el fichero XML */
	/*
	 * Este atributo tiene dos posibles valores 1. DEF_PROCEDIMIENTO 2. DEF_PROCEDIMIENTO_MODELA
	 * Con él componemos la correspondiente cabecera de fichero XML generado a posteriori.
	 */
	String strCabeceraDEF_PROC = null;

	/** Almacena la ruta original del XML. */
	String strOrigenXML = null;

	/** Elemento usado para codificar el atributo */
	public static char COMILLAS_DOBLES = '"';

	/** Permite realizar las validaciones en el eslabón de creación del fichero xml del procedimiento completo */
	ValidadorDefProcedimiento m_ValidadorDefProc = null;
	
	/** Base usada para generar la marca de control horaria de la cabecera */
	private final int BASE_GENERADORA_CONTROL = 201081;


	/**
	 * Constructor simple
	 */
	public CreadorXMLDefProc()
	{
		super();
		rutaSalida = "";
		strCabeceraDEF_PROC = "DEF_PROCEDIMIENTO_MODELA";
		strOrigenXML = null;

		// Creates the validator that every generation step reports to. Methods that use it check
		// for null and return early without it.
		m_ValidadorDefProc = new ValidadorDefProcedimiento();
	}

	/**
	 * @param strArchivo
	 *            Nombre del archivo XML a generar
	 */
	public CreadorXMLDefProc(String strArchivo)
	{
		super(strArchivo);
		rutaSalida = "";
		strCabeceraDEF_PROC = "DEF_PROCEDIMIENTO_MODELA";// Por defecto se utiliza el modelo de XML completo
		strOrigenXML = null; // Por defecto no tenemos todavía original XML. (El XML aún no existe).
		m_ValidadorDefProc = new ValidadorDefProcedimiento();
	}

	/**
	 * Indicamos si el xml generado llevara o no información grafica.
	 * 
	 * @param bGenerar
	 *            True=Llevará información gráfica False= No llevará información gráfica
	 */
	public void setGenerarInfoGrafica(boolean bGenerar)
	{
		bGenerarInformacionGrafica = bGenerar;
	}

	/**
	 * @param strRutaNueva
	 *            Nueva ruta destino del XML
	 */
	public void setRutaSalida(String strRutaNueva)
	{
		rutaSalida = strRutaNueva;
	}

	/**
	 * Crea un archivo XML a partir de los elementos gráficos de un procedimiento
	 * 
	 * @param strArchivo
	 *            Nombre para el archivo XML
	 * @param grafico
	 *            Gráfico con la información gráfica del XML que se generará
	 * @param pCerrar
	 *            Nos indica si estamos generando la definición del procedimiento actual para salvar en BBDD o por el contrario una
	 *            definición cualquiera para exportar a XML.
	 * @return True = XML generado correctamente False = El proceso no pudo llevarse a cabo
	 */
	public boolean generarArchivo(String strArchivo, DDPGrafico grafico, boolean pCerrar)
	{
		// These checks repeat preconditions of generarXML. Doing them before crearArchivoSalida
		// means a rejected graph never causes an output file to be created.
		if (m_ValidadorDefProc == null)
		{
			return false;
		}

		if (grafico == null)
		{
			return false;
		}

		if (strArchivo == null)
		{
			return false;
		}

		if (grafico.getDDP() == null)
		{
			return false;
		}
		if (grafico.getDDP().getDDPGID() == null)
		{
			return false;
		}
		if (grafico.getDDP().getTIPOEVOL() == null)
		{
			return false;
		}

		if (!crearArchivoSalida(strArchivo, ModelaConf.getEncoding())) // Creamos el archivo de salida para el XML en el formato encoding
		// indicado
		{
			return false;
		}		

		// The start event is fired only once the output file exists.
		m_ValidadorDefProc.fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(InfoResultado.TIPO_INICIO,
				"Iniciando proceso de generación", "", "", "")));

		// Must come after crearArchivoSalida, because generarCabecera returns false while
		// archivoSalida is null.
		if (!generarCabecera()) // Generamos la cabecera del archivo XML (nombre y versión del archivo)
		{
			return false;
		}

		// Reset per file so that a count left by an earlier run, for example one that returned
		// after opening DEF_PROCEDIMIENTOS_R, does not carry into this one.
		nEtiquetas = 0; // Inicializamos el numero etiquetas
		// Must be set before generarXML runs. It selects the root element name, whether editable
		// is written, which collection each get...Involucrados method returns, and whether the
		// closing-time warnings are produced.
		bCerrandoDefinicion = pCerrar; // Indicamos si cerramos la definición del procedimiento actual para salvar o

		// por el contrario una cualquiera para exportar.

		if (!generarXML(grafico))
		{
			cerrarArchivoSalida();
			return false;
		}

		if (!cerrarArchivoSalida()) // Cerramos el archivo para su posterior archivado
		{
			return false;
		}

		// When compression has been requested, fireFinal is not fired at this point.
		if (!m_ValidadorDefProc.getComprimir())
		{
			m_ValidadorDefProc.fireFinal();
		}

		return true; // Se ha generado el XML correctamente
	}

	/**
	 * Genera con el XML asociado al gráfico del procedimiento o al reutilizable
	 * 
	 * @param grafico
	 *            Contiene le referencia al grafico del procedimiento o proceso reutilizable
	 * @return True= XML generado correctamente False= Error en la generación
	 */
	public boolean generarXML(DDPGrafico grafico)
	{
		String strInicio = null;

		if (m_ValidadorDefProc == null)
		{
			return false;
		}

		if (grafico.getDDP() == null)
		{
			return false;
		}
		if (grafico.getDDP().getTIPOEVOL() == null)
		{
			return false;
		}

		if (grafico.getDDPPadre() == null)
		{
			m_ValidadorDefProc.fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(InfoResultado.TIPO_CORRECTO,
					"Exportando definición del procedimiento", "Definición de procedimiento", grafico.getDDP().getTIPOEVOL()
							.getABREVIATURA(), "")));
		}
		else
		{
			m_ValidadorDefProc.fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(InfoResultado.TIPO_CORRECTO,
					"Exportando módulo reutilizable", "Módulo reutilizable", grafico.getDDP().getTIPOEVOL().getABREVIATURA(), "")));
		}

		// Reassigned on every call, including the recursive ones for reusables. Once the main body
		// has been written, it holds the id of the last reusable exported rather than the main
		// one.
		idEnProceso = grafico.getDDP().getTIPOEVOL().getTIEVID();

		/* Controlamos mínimos de XML */
		if (String.valueOf(grafico.getDDP().getDDPGID().longValue()) == null
				|| grafico.getDDP().getTIPOEVOL().getABREVIATURA() == null || grafico.getDDP().getTIPOEVOL().getSISTEMA() == null)
		{
			// A missing abbreviation or system skips the whole graph before its root element is
			// written.
			return false;
		}

		/* Generamos cabecera XML */
		// Si el gráfico no tiene padre estamos generando el XML de un proceso no reutilizable
		if (grafico.getDDPPadre() == null)
		{
			// strOrigenXML is set only for the main procedure. During the recursion over
			// reusables, every copiarArchivo call therefore still receives the main procedure's
			// path as origin.
			strOrigenXML = grafico.getPathSimple();

			/* Si estamos cerrando la definición saldrá un xml completo, en caso contrario saldrá un XML mínimo */
			if (bCerrandoDefinicion)
			{
				// Closing a definition produces the DEF_PROCEDIMIENTO root. An export keeps
				// DEF_PROCEDIMIENTO_MODELA, which is also the constructor default.
				strCabeceraDEF_PROC = "DEF_PROCEDIMIENTO";
			}
			else if (!bCerrandoDefinicion)
			{
				strCabeceraDEF_PROC = "DEF_PROCEDIMIENTO_MODELA";
			}

			// The tag is left open on purpose: the quote closing the id value is added by the next
			// statement, together with the remaining attributes.
			strInicio = "<" + strCabeceraDEF_PROC + " id=" + COMILLAS_DOBLES
					+ String.valueOf(grafico.getDDP().getTIPOEVOL().getTIEVID());
		}
		else
		{
			// COMPATIBILIDAD TREWA - AJUSTES DE EXPORTACIÓN A TREWA 0.X
			if (ModelaConf.isCompatibleTrewa0())
			{
				// In TREWA 0 mode a reusable gets its own root name, DEF_PROCEDIMIENTO_R.
				// Otherwise it reuses DEF_PROCEDIMIENTO and sits inside the DEF_PROCEDIMIENTOS_R
				// grouping written by the caller. The closing branch at the end of this method
				// mirrors this choice.
				strInicio = "<DEF_PROCEDIMIENTO_R id=" + COMILLAS_DOBLES
						+ String.valueOf(grafico.getDDP().getTIPOEVOL().getTIEVID());
			}
			else
			{
				strInicio = "<DEF_PROCEDIMIENTO id=" + COMILLAS_DOBLES
						+ String.valueOf(grafico.getDDP().getTIPOEVOL().getTIEVID());
			}
		}

		// Every attribute append follows the same pattern: a quote that closes the previous value,
		// then the attribute name, then a quote that opens the new value. The last value is closed
		// just before '>'. A new attribute must keep this pattern or the tag ends up with
		// unbalanced quotes. For example, id 15 and name ABC give: id="15" nombre="ABC"
		// descripcion="...
		strInicio += COMILLAS_DOBLES
				+ " nombre="
				+ COMILLAS_DOBLES
				+ CodificadorAtributosXML.codificar(grafico.getDDP().getTIPOEVOL().getABREVIATURA())
				+ COMILLAS_DOBLES
				+ " descripcion="
				+ COMILLAS_DOBLES
				+ CodificadorAtributosXML.codificar(grafico.getDDP().getTIPOEVOL().getDESCRIPCION())
				+ COMILLAS_DOBLES
				+ " sistema="
				+ COMILLAS_DOBLES
				+ CodificadorAtributosXML.codificar(grafico.getDDP().getTIPOEVOL().getSISTEMA())
				+ COMILLAS_DOBLES
				+ " version=" + COMILLAS_DOBLES + strVersionActual;

		// Informamos los campos organo, organo_competente,organo_resuelve, organo_tramita, motor_tramita solo si tienen valor

		if (grafico.getDDP().getTIPOEVOL().getUORG_X_UROG() != null)
		{
			// Organ ids are written as the plain String.valueOf of getUORGID(), with no encoding.
			// Free-text values go through CodificadorAtributosXML.codificar instead.
			strInicio += COMILLAS_DOBLES + " organo=" + COMILLAS_DOBLES
					+ String.valueOf(grafico.getDDP().getTIPOEVOL().getUORG_X_UROG().getUORGID());
		}

		if (grafico.getDDP().getTIPOEVOL().getUORG_X_UROG_COMP() != null)
		{
			strInicio += COMILLAS_DOBLES + " organo_competente=" + COMILLAS_DOBLES
					+ String.valueOf(grafico.getDDP().getTIPOEVOL().getUORG_X_UROG_COMP().getUORGID());
		}

		if (grafico.getDDP().getTIPOEVOL().getUORG_X_UROG_RES() != null)
		{
			strInicio += COMILLAS_DOBLES + " organo_resuelve=" + COMILLAS_DOBLES
					+ String.valueOf(grafico.getDDP().getTIPOEVOL().getUORG_X_UROG_RES().getUORGID());
		}

		if (grafico.getDDP().getTIPOEVOL().getUORG_X_UROG_TRAM() != null)
		{
			strInicio += COMILLAS_DOBLES + " organo_tramita=" + COMILLAS_DOBLES
					+ String.valueOf(grafico.getDDP().getTIPOEVOL().getUORG_X_UROG_TRAM().getUORGID());
		}

		// From here on, optional text attributes are written only when non-null and non-empty. An
		// empty string produces no attribute at all, rather than an empty one.
		if (grafico.getDDP().getTIPOEVOL().getMotorTramita() != null && !grafico.getDDP().getTIPOEVOL().getMotorTramita().equals(""))
		{
			strInicio += COMILLAS_DOBLES + " motor_tramita=" + COMILLAS_DOBLES
					+ CodificadorAtributosXML.codificar(grafico.getDDP().getTIPOEVOL().getMotorTramita());
		}

		// informar is written on every header, not passed through the encoder, and not checked for
		// emptiness.
		strInicio += COMILLAS_DOBLES + " informar=" + COMILLAS_DOBLES + grafico.getDDP().getTIPOEVOL().getINFORMAR();

		if (grafico.getDDP().getTIPOEVOL().getDESCRIPCION_AMP() != null
				&& !grafico.getDDP().getTIPOEVOL().getDESCRIPCION_AMP().equals(""))
		{
			strInicio += COMILLAS_DOBLES
					+ " descrip_ampliada="
					+ COMILLAS_DOBLES
					+ CodificadorAtributosXML.codificar(grafico.getDDP().getTIPOEVOL().getDESCRIPCION_AMP());
		}

		// vigente, like informar, is always present in the header.
		strInicio += COMILLAS_DOBLES + " vigente=" + COMILLAS_DOBLES + grafico.getDDP().getTIPOEVOL().getVIGENTE();

		// categoria needs both the category object and its type to be set, and the type to be
		// non-empty.
		if (grafico.getDDP().getTIPOEVOL().getCATEGORIA() != null && grafico.getDDP().getTIPOEVOL().getCATEGORIA().getTipoCategoria() != null
				&& !grafico.getDDP().getTIPOEVOL().getCATEGORIA().getTipoCategoria().equals(""))
		{
			strInicio += COMILLAS_DOBLES
					+ " categoria="
					+ COMILLAS_DOBLES
					+ CodificadorAtributosXML.codificar(grafico.getDDP().getTIPOEVOL().getCATEGORIA().getTipoCategoria());
		}

		if (grafico.getDDP().getTIPOEVOL().getFamilia() != null && !grafico.getDDP().getTIPOEVOL().getFamilia().equals(""))
		{
			strInicio += COMILLAS_DOBLES + " familia=" + COMILLAS_DOBLES
					+ CodificadorAtributosXML.codificar(grafico.getDDP().getTIPOEVOL().getFamilia());
		}

		if (grafico.getDDP().getTIPOEVOL().getDescripcionFamilia() != null
				&& !grafico.getDDP().getTIPOEVOL().getDescripcionFamilia().equals(""))
		{
			strInicio += COMILLAS_DOBLES
					+ " desc_familia="
					+ COMILLAS_DOBLES
					+ CodificadorAtributosXML.codificar(grafico.getDDP().getTIPOEVOL().getDescripcionFamilia());
		}

		if (grafico.getDDP().getTIPOEVOL().getSubfamilia() != null && !grafico.getDDP().getTIPOEVOL().getSubfamilia().equals(""))
		{
			strInicio += COMILLAS_DOBLES
					+ " subfamilia="
					+ COMILLAS_DOBLES
					+ CodificadorAtributosXML.codificar(grafico.getDDP().getTIPOEVOL().getSubfamilia());
		}

		if (grafico.getDDP().getTIPOEVOL().getDescripcionSubfamilia() != null
				&& !grafico.getDDP().getTIPOEVOL().getDescripcionSubfamilia().equals(""))
		{
			strInicio += COMILLAS_DOBLES
					+ " desc_subfamilia="
					+ COMILLAS_DOBLES
					+ CodificadorAtributosXML.codificar(grafico.getDDP().getTIPOEVOL().getDescripcionSubfamilia());
		}

		if (grafico.getDDP().getTIPOEVOL().getComentarios() != null && !grafico.getDDP().getTIPOEVOL().getComentarios().equals(""))
		{
			strInicio += COMILLAS_DOBLES + " comentarios=" + COMILLAS_DOBLES
					+ CodificadorAtributosXML.codificar(grafico.getDDP().getTIPOEVOL().getComentarios());
		}
		
		// editable is only written for an export. A definition written while closing never carries
		// this attribute.
		if(!bCerrandoDefinicion)
		{
			strInicio += COMILLAS_DOBLES + " editable=" + COMILLAS_DOBLES + grafico.isEditableToString();
		}

		// Cerramos etiqueta cabecera
		strInicio += COMILLAS_DOBLES + ">";
		if (!escribir(strInicio))
		{
			return false;
		}

		// Generamos el cuerpo XML
		if (!generarCuerpoXML(grafico))
		{
			return false;
		}

		// La información gráfica solo se genera si el gráfico la tiene
		bGenerarInformacionGrafica = grafico.existeInfoGraf();
		if (bGenerarInformacionGrafica)
		{
			m_ValidadorDefProc.fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(InfoResultado.TIPO_CORRECTO,
					"Exportando información gráfica", "", "", "")));

			if (!generarCuerpoGraficoXML(grafico))
			{
				return false;
			}

		}

		// Cerramos cabecera
		if (grafico.getDDPPadre() == null)
		{
			// Uses strCabeceraDEF_PROC, which is assigned only for a graph without a parent. The
			// nested reusable calls made from generarCuerpoXML never touch it, so the main root
			// element is closed with the same name it was opened with.
			if (!escribir("</" + strCabeceraDEF_PROC + ">"))
			{
				return false;
			}
		}
		else
		{
			// COMPATIBILIDAD TREWA - AJUSTES DE EXPORTACIÓN A TREWA 0.X
			// TREWA 0 acepta procesos reutilizables en DEF_PROCEDIMIENTO_R

			if (ModelaConf.isCompatibleTrewa0())
			{
				if (!escribir("</DEF_PROCEDIMIENTO_R>"))
				{
					return false;
				}
			}
			else
			{
				if (!escribir("</DEF_PROCEDIMIENTO>"))
				{
					return false;
				}
			}
		}
		return true; // XML generado correctamente
	}

	/**
	 * Genera la cabecera del archivo XML
	 * 
	 * @return True = Cabecera generada efectivamente False = No hay archivo de salida o se produjo un error
	 */
	public boolean generarCabecera()
	{
		String strHoraControl = new String();

		if (archivoSalida == null)
		{
			return false;
		}

		// The control mark is the seconds, minutes and hours, each multiplied by
		// BASE_GENERADORA_CONTROL and joined by the character with code 183. At 12:05:07 it reads
		// 1407567, 1005405 and 2412972, in that order. The largest factor, 59, gives 11863779,
		// well inside int range. The fields come from the deprecated Date getters, so they reflect
		// the default time zone.
		try
		{
			// Objeto que contiene la hora actual.
			Timestamp horaControl = new Timestamp(System.currentTimeMillis());

			// Cancatenamos los segundos minutos y horas. 
			strHoraControl = strHoraControl + String.valueOf(horaControl.getSeconds() * BASE_GENERADORA_CONTROL) + ((char) 183);
			strHoraControl = strHoraControl + String.valueOf(horaControl.getMinutes() * BASE_GENERADORA_CONTROL) + ((char) 183);

			strHoraControl = strHoraControl + String.valueOf(horaControl.getHours() * BASE_GENERADORA_CONTROL);

			// Indicamos versión xml y codificación
			archivoSalida.println("<?xml version='1.0' encoding='" + ModelaConf.getEncoding() + "' ?>");

			// Indicamos que fue generado desde Model@ incrustando la hora actual.
			archivoSalida.println("<!--Generado desde Model@ v" + ModelaConf.obtenerVersion() + " [" + strHoraControl + "]-->");

		}
		catch (Exception ex)
		{
			// Any exception is printed and reported as false, and generarArchivo then stops before
			// the body is written.
			ex.printStackTrace();
			return false;
		}

		return true; // Cabecera generada efectivamente
	}

	/**
	 * Genera el cuerpo del archivo XML
	 * 
	 * @param grafico
	 *            Gráfico del proceso actual o de un proceso reutilizable
	 * 
	 * @return True = Cuerpo generado False = Faltan datos del procedimiento o error al escribir
	 */
	public boolean generarCuerpoXML(DDPGrafico grafico)
	{

		// The sections below are written in a fixed order: profiles, parameters, blocks, paragraph
		// types, templates, act types, variables, document types, tasks, conditions, actions,
		// warning types, reusables, metaphases, transitions, tasks in phase, processing
		// conditions, actions and warnings, deadlines, organisms, record, regulations and
		// procedure templates. Moving a call changes where its section lands in the file.
		if (grafico == null)
		{
			return false;
		}
		if (grafico.getDDP() == null)
		{
			return false;
		}
		if (grafico.getDDP().getDDPGID() == null)
		{
			return false;
		}
		if (grafico.getDDP().getTIPOEVOL() == null)
		{
			return false;
		}

		// Obtenemos en cdPerfilesAux perfiles de usuario involucrados
		ConjuntoDatosModela cdPerfilesAux = getPerfilesUsuarioInvolucrados(grafico);

		// Manejamos la salida XML si tenemos alguna definición de perfil del procedimiento
		if (cdPerfilesAux != null)
		{
			// Profiles are written only when at least one record exists. The data set produces the
			// whole fragment through its own toXML.
			if (cdPerfilesAux.obtenerNumRegistros() > 0)
			{
				String strXML = null; // Cadena con el código del conjunto de datos de perfiles de usuario en XML

				strXML = cdPerfilesAux.toXML();

				if (!escribir(strXML)) // Escribimos los perfiles de usuario del procedimiento
				{
					return false;
				}
			}
		}

		// Obtenemos en cdParametrosAux los parametros involucrados en todo el procedimiento
		ConjuntoDatosModela cdParametrosAux = getParametrosInvolucrados(grafico);

		// Manejamos la salida XML si tenemos algún parametro en el procedimiento
		if (cdParametrosAux != null)
		{
			if (cdParametrosAux.obtenerNumRegistros() > 0)
			{
				if (!escribir("<PARAMETROS>")) // Colocamos la marca de inicio que contiene los parametros del procedimiento
				{
					return false;
				}

				String strXML = null; // Cadena con el código de un parámetro en XML
				String strAuxXML = null;

				if (cdParametrosAux.getListaDatos() == null)
				{
					return false;
				}

				ArrayList vDatos = cdParametrosAux.getListaDatos(); // Conjunto de parámetros del conjunto de datos
				TrParametro trParametro = null; // Un parámetro cualquiera

				// Consideramos cada parametro de vDatos
				for (int j = 0; j < vDatos.size(); j++)
				{
					strXML = "";

					// Obtenemos un parámetro cualquiera de vDatos
					trParametro = (TrParametro) vDatos.get(j);

					strAuxXML = trParametro.toXML();

					// A parameter whose toXML gives null is skipped, and the loop goes on with the
					// next one.
					if (strAuxXML != null)
					{

						strXML = strXML + strAuxXML;

						if (!escribir(strXML)) // Escribimos el parámetro en el archivo de salida
						{
							return false;
						}
					}
				}

				if (!escribir("</PARAMETROS>")) // Colocamos la marca de fin que contiene los parametros del procedimiento
				{
					return false;
				}

			}
		}

		// Obtenemos en cdBloquesAux los bloques involucrados en todo el procedimiento
		ConjuntoDatosModela cdBloquesAux = getBloquesInvolucrados(grafico);

		// Manejamos la salida XML si tenemos algún bloque en el procedimiento
		if (cdBloquesAux != null)
		{
			if (cdBloquesAux.obtenerNumRegistros() > 0)
			{
				if (!escribir("<BLOQUES>")) // Colocamos la marca de inicio que contiene los bloques del procedimiento
				{
					return false;
				}

				String strXML = null; // Cadena con el código del conjunto de datos de bloques en XML
				String strAuxXML = null;

				if (cdBloquesAux.getListaDatos() == null)
				{
					return false;
				}

				ArrayList vDatos = cdBloquesAux.getListaDatos(); // Conjunto de bloques del conjunto de datos
				TrBloque trBloque = null; // Un bloque cualquiera

				// Consideramos cada bloque de vDatos
				for (int j = 0; j < vDatos.size(); j++)
				{
					strXML = "";

					trBloque = (TrBloque) vDatos.get(j); // Obtenemos un bloque

					strAuxXML = trBloque.toXML(); // Lo exportamos a XML

					// As with parameters, a block that yields null XML is skipped rather than
					// ending the section.
					if (strAuxXML != null)
					{
						strXML = strXML + strAuxXML;

						if (!escribir(strXML)) // Escribimos el bloque en el archivo de salida
						{
							return false;
						}
					}
				}

				if (!escribir("</BLOQUES>")) // Colocamos la marca de fin que contiene los bloques del procedimiento
				{
					return false;
				}
			}
		}

		// Escribimos en el XML los tipos de parrafo
		generarCuerpoTipoParrafosXML(grafico);

		// Escribimos en el XML plantillas
		generarCuerpoPlantillasXML(grafico);

		// Obtenemos en cdTiposActoAux los tipos de acto involucrados en todo el procedimiento
		ConjuntoDatosTipoActo cdTiposActoAux = getTiposActoInvolucrados(grafico);

		// Manejamos la salida XML si tenemos algún tipo de acto en el procedimiento
		if (cdTiposActoAux != null)
		{
			// The generarCuerpo...XML calls in this method also return false when there is simply
			// nothing to write. Their result is therefore not read as a failure, and the sections
			// that follow are still written.
			if (cdTiposActoAux.obtenerNumRegistros() > 0)
			{
				if (!escribir("<TIPOS_ACTO>")) // Colocamos la marca de inicio que contiene los tipos de acto del procedimiento
				{
					return false;
				}

				ArrayList listaTiposActo = cdTiposActoAux.getListaDatos();

				for (int i = 0; i < listaTiposActo.size(); i++)
				{
					// Act types are written one by one with no null check on the fragment.
					if (!escribir(((TrTipoActo) listaTiposActo.get(i)).toXML()))
					{
						return false;
					}
				}

				if (!escribir("</TIPOS_ACTO>")) // Colocamos la marca de fin que contiene los tipos de acto del procedimiento
				{
					return false;
				}
			}
		}

		// Escribimos en el XML las variables de todos los tipos de acto involucrados
		generarCuerpoVariablesXML(grafico);

		// Escribimos en el XML los tipos de documento involucrados en todo el procedimiento
		generarCuerpoTipoDocumentosXML(grafico);

		// Escribimos en el XML los tipos de tarea
		generarCuerpoTareasXML(grafico);

		// Obtenemos en cdCondicionesAux las condiciones involucradas en todo el procedimiento
		ConjuntoDatosModela cdCondicionesAux = getCondicionesInvolucradas(grafico);

		// Manejamos la salida XML si tenemos alguna condición en el procedimiento
		if (cdCondicionesAux != null)
		{
			if (cdCondicionesAux.obtenerNumRegistros() > 0)
			{
				// The cast expects getCondicionesInvolucradas to return a ConjuntoDatosCondicion
				// in both of its branches. The whole section, wrapper included, comes from that
				// toXML.
				String strXML = ((ConjuntoDatosCondicion) cdCondicionesAux).toXML();

				if (!escribir(strXML)) // Escribimos las condiciones en el archivo de salida
				{
					return false;
				}

			}
		}

		// Obtenemos en cdAccionesAux las acciones involucradas en todo el procedimiento
		ConjuntoDatosModela cdAccionesAux = getAccionesInvolucradas(grafico);

		// Manejamos la salida XML si tenemos alguna acción en el procedimiento
		if (cdAccionesAux != null)
		{
			if (cdAccionesAux.obtenerNumRegistros() > 0)
			{
				// Same as conditions: the cast expects a ConjuntoDatosAccion from either branch of
				// getAccionesInvolucradas.
				String strXML = ((ConjuntoDatosAccion) cdAccionesAux).toXML();

				if (!escribir(strXML)) // Escribimos las acciones en el archivo de salida
				{
					return false;
				}

			}
		}

		// Escribimos en el XML los tipos de avisos
		generarCuerpoAvisosXML(grafico);

		// Búsqueda referencias a procesos reutilizables
		ArrayList arrReutilizables = new ArrayList();
		DDPGrafico ddpReutilizable = null;

		// Obtenemos los procesos reutilizables involucrados en la definición
		arrReutilizables = grafico.obtenerReutilizablesAsociados(bCerrandoDefinicion);

		// Outside TREWA 0 mode, all reusables are grouped under a single DEF_PROCEDIMIENTOS_R
		// element. In TREWA 0 mode, each reusable root follows the warning types directly.
		if (arrReutilizables.size() > 0)
		{
			// COMPATIBILIDAD TREWA - AJUSTES DE EXPORTACIÓN A TREWA 0.X
			// Fuera del modo compatible se agrupan los reutilizables en DEF_PROCEDIMIENTOS_R
			if (!ModelaConf.isCompatibleTrewa0())
			{
				if (!escribir("<DEF_PROCEDIMIENTOS_R>"))
				{
					return false;
				}

				// Nested reusable exports raise and lower the counter around their own grouping.
				// It is therefore back to at least one when the close below is reached.
				nEtiquetas++;
			}
		}

		// Recorremos cada proceso reutilizable encontrado en el procedimiento principal
		for (int r = 0; r < arrReutilizables.size(); r++)
		{
			// Each reusable is exported by a recursive call to generarXML. Its getDDPPadre() is
			// not null, so it takes the reusable branches there and writes its own root element,
			// body and optional graphic block nested inside this body. The boolean result of that
			// call is not used here.
			ddpReutilizable = (DDPGrafico) arrReutilizables.get(r);
			// Generación procedimiento reutilizable XML
			generarXML(ddpReutilizable);
		}

		// COMPATIBILIDAD TREWA - AJUSTES DE EXPORTACIÓN A TREWA 0.X
		// Cerramos la agrupación DEF_PROCEDIMIENTOS_R si se abrió
		if (arrReutilizables.size() > 0)
		{
			if (!ModelaConf.isCompatibleTrewa0())
			{
				// The close is guarded by the counter, so it is written only while a grouping
				// opened by this call or an enclosing one is still pending.
				if (nEtiquetas > 0)
				{
					if (!escribir("</DEF_PROCEDIMIENTOS_R>"))
					{
						return false;
					}

					nEtiquetas--;
				}
			}
		}


		// Obtenemos en cdMetafasesAux las metafases involucradas en todo el procedimiento
		ConjuntoDatosModela cdMetafasesAux = getMetafasesInvolucradas(grafico);

		// Manejamos la salida XML si tenemos alguna metafase en el procedimiento
		if (cdMetafasesAux != null)
		{
			if (cdMetafasesAux.obtenerNumRegistros() > 0)
			{
				if (!escribir("<METAFASES>")) // Colocamos la marca de inicio que contiene las metafases
				{
					return false;
				}

				// Si hay metafases involucradas escribimos en el XML
				if (cdMetafasesAux.obtenerNumRegistros() > 0)
				{
					ArrayList listaMetafases = cdMetafasesAux.getListaDatos();

					for (int i = 0; i < listaMetafases.size(); i++)
					{
						// Each metaphase makes generarCuerpoXMLFasesEnMetafase fetch and scan the
						// whole phase collection again, so the work grows with metaphases times
						// phases. The result of each call is not used.
						generarCuerpoXMLFasesEnMetafase((TrMetafase) listaMetafases.get(i), grafico);
					}
				}

				if (!escribir("</METAFASES>")) // Colocamos la marca de fin que contiene las metafases
				{
					return false;
				}
			}
		}

		// Obtenemos en cdTransicionAux las transiciones involucradas en todo el procedimiento
		ConjuntoDatosTransicion cdTransicionAux = getTransicionesInvolucradas(grafico);

		// Manejamos la salida XML si tenemos alguna transición en el procedimiento
		if (cdTransicionAux != null)
		{
			if (cdTransicionAux.obtenerNumRegistros() > 0)
			{
				// The transition data set is serialised together with the procedure-level
				// transition records. The whole section, wrapper included, comes from this toXML.
				String strXML = cdTransicionAux.toXML(grafico.getTransicionesDelProcInvolucradas());

				if (!escribir(strXML)) // Escribimos en el archivo de salida
				{
					return false;
				}

				// These checks run only when closing, and only after the transitions have been
				// written. They report through the validator and never change the file.
				// validarTransiciones further down runs whenever the transition set exists, but it
				// too reports only when closing.
				if (bCerrandoDefinicion && grafico.getTransicionesDelProcInvolucradas() != null)
				{
					ConjuntoDatosTransicionDefProcedimiento cdValidar = grafico.getTransicionesDelProcInvolucradas();
					TrTransicionDefProcedimiento trAux = null;

					// Bounded by obtenerNumRegistros() but read through getListaDatos(), so both
					// must describe the same list.
					for (int t = 0; t < cdValidar.obtenerNumRegistros(); t++)
					{
						trAux = (TrTransicionDefProcedimiento) cdValidar.getListaDatos().get(t);

						// Verificamos perfiles asociados a la transición
						if (trAux.getConjuntoPerfilTransEvol() == null || trAux.getConjuntoPerfilTransEvol().getListaDatos() == null
								|| trAux.getConjuntoPerfilTransEvol().getListaDatos().size() < 1)
						{
							if (trAux.getTransicion() != null)
							{
								m_ValidadorDefProc.fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(
										InfoResultado.TIPO_AVISO, "Transición sin perfiles asociados", "Transición", trAux
												.getTransicion().getETIQUETA(),
										"Compruebe que no ha olvidado asociar perfiles a esta transición")));
							}
						}

						// Comprobamos que la transición se ha dibujado en el procedimiento
						if (trAux.getTransicion() != null)
						{
							if (grafico.getCanvas() != null)
							{
								// Without a canvas, the drawn-graphic check is skipped and no
								// warning is raised for this transition.
								if (grafico.getCanvas().localizarGraficosTransicion(trAux.getTransicion()).size() < 1)
								{
									m_ValidadorDefProc.fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(
											InfoResultado.TIPO_AVISO, "Transición sin dibujar en el procedimiento", "Transición", trAux
													.getTransicion().getETIQUETA(),
											"Compruebe que no ha olvidado representar gráficamente esta transición en su procedimiento")));
								}
							}

							// Comprobamos la marca de transición válida
							if (!trAux.getTransicion().isValida())
							{
								m_ValidadorDefProc
										.fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(
												InfoResultado.TIPO_AVISO, "Transición marcada como no válida", "Transición", trAux
														.getTransicion().getETIQUETA(),
												"Compruebe que no ha olvidado eliminar esta transición. Los elementos no válidos pueden crear conflictos al importar el procedimiento en las HAT")));

							}

							// ACCIONES EN TRANSICIÓN-Comprobamos que todas sean válidas
							if (trAux.getConjuntoAccionTransicion() != null)
							{
								if (trAux.getConjuntoAccionTransicion().getListaDatos() != null)
								{
									for (int ac = 0; ac < trAux.getConjuntoAccionTransicion().getListaDatos().size(); ac++)
									{
										TrAccionTransicion accionTransiAux = (TrAccionTransicion) trAux.getConjuntoAccionTransicion()
												.getListaDatos().get(ac);

										if (accionTransiAux != null)
										{
											// Si encontramos alguna acción inválida avisamos para que se pueda
											// revisar/eliminar
											if (!accionTransiAux.isValida())
											{
												m_ValidadorDefProc
														.fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(
																InfoResultado.TIPO_AVISO, "Acción marcada como no válida",
																"Acción en Transición", accionTransiAux.getNombre() + " [ en "
																		+ trAux.getNombre() + " ]",
																"Compruebe que no ha olvidado eliminar esta acción. Los elementos no válidos pueden crear conflictos al importar el procedimiento en las HAT")));
											}
										}
									}
								}

							}

							// CONDICIONES EN TRANSICIÓN-Comprobamos que todas sean válidas
							if (trAux.getConjuntoCondicionTransicion() != null)
							{
								if (trAux.getConjuntoCondicionTransicion().getListaDatos() != null)
								{
									for (int ac = 0; ac < trAux.getConjuntoCondicionTransicion().getListaDatos().size(); ac++)
									{
										TrCondicionTransicion condicionTransiAux = (TrCondicionTransicion) trAux
												.getConjuntoCondicionTransicion().getListaDatos().get(ac);

										if (condicionTransiAux != null)
										{
											// Si encontramos alguna condición inválida avisamos para que se pueda
											// revisar/eliminar
											if (!condicionTransiAux.isValida())
											{
												m_ValidadorDefProc
														.fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(
																InfoResultado.TIPO_AVISO, "Condición marcada como no válida",
																"Condición en Transición", condicionTransiAux.getNombre() + " [ en "
																		+ trAux.getNombre() + " ]",
																"Compruebe que no ha olvidado eliminar esta acción. Los elementos no válidos pueden crear conflictos al importar el procedimiento en las HAT")));
											}
										}
									}
								}

							}

							// AVISOS EN TRANSICIÓN-Comprobamos que todos sean válidos
							if (trAux.getConjuntoAvisoTransicion() != null)
							{
								if (trAux.getConjuntoAvisoTransicion().getListaDatos() != null)
								{
									for (int ac = 0; ac < trAux.getConjuntoAvisoTransicion().getListaDatos().size(); ac++)
									{
										TrAvisoTransicion avisoTransiAux = (TrAvisoTransicion) trAux.getConjuntoAvisoTransicion()
												.getListaDatos().get(ac);

										if (avisoTransiAux != null)
										{
											// Si encontramos algún aviso inválido avisamos para que se pueda
											// revisar/eliminar
											if (!avisoTransiAux.isValida())
											{
												m_ValidadorDefProc
														.fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(
																InfoResultado.TIPO_AVISO, "Aviso marcado como no válido",
																"Aviso en Transición", avisoTransiAux.getNombre() + " [ en "
																		+ trAux.getNombre() + " ]",
																"Compruebe que no ha olvidado eliminar este aviso. Los elementos no válidos pueden crear conflictos al importar el procedimiento en las HAT")));
											}
										}
									}
								}

							}

						}
					}
				}
			}

			// Validación especifica de las transiciones
			validarTransiciones(grafico);
		}

		// Escribimos en el XML la información relativa a las tareas en fase involucradas en todo el procedimiento
		generarCuerpoTareasEnFaseXML(grafico);

		// Indicamos que inicialmente no existen condiciones para las transiciones del procedimiento
		boolean bExistenCondicionesTransicion = false;

		// Indicamos que inicialmente no existen condiciones para las tareas de fase del procedimiento
		boolean bExistenCondicionesTareaEnFase = false;

		// Vemos si existe alguna condicion para alguna transición del procedimiento.
		bExistenCondicionesTransicion = grafico.existenCondicionesTransicion();

		// Vemos si existe alguna condicion para alguna tarea en fase del procedimiento.
		bExistenCondicionesTareaEnFase = grafico.existenCondicionesTareaEnFase();

		// Each processing wrapper is opened and closed under the same condition, so the pair stays
		// balanced. The inner generators write their own sub-wrappers.
		if (bExistenCondicionesTransicion || bExistenCondicionesTareaEnFase)
		{
			if (!escribir("<CONDICIONES_TRAMITACION>")) // Colocamos la marca de inicio de condiciones para tramitación.
			{
				return false;
			}
		}

		// The transition branch is entered only when grafico reports some transition condition.
		// Inside, CONDICIONES_TRANSICION is written as soon as at least one transition exists.
		if (bExistenCondicionesTransicion)
		{
			// Generamos las condiciones para las transiciones del procedimiento.
			generarCuerpoCondicionesTransicionXML(grafico);
		}

		if (bExistenCondicionesTareaEnFase)
		{
			// Generamos las condiciones para las tareas en fase del procedimiento.
			generarCuerpoCondicionesTareaEnFaseXML(grafico);
		}

		if (bExistenCondicionesTransicion || bExistenCondicionesTareaEnFase)
		{
			if (!escribir("</CONDICIONES_TRAMITACION>")) // Colocamos la marca de fin de condiciones para tramitación.
			{
				return false;
			}
		}

		// Indicamos que inicialmente no existen acciones para las transiciones del procedimiento
		boolean bExistenAccionesTransicion = false;

		// Indicamos que inicialmente no existen acciones para las tareas en fase del procedimiento
		boolean bExistenAccionesTareaEnFase = false;

		// Verificamos si existe alguna acción para alguna transición del procedimiento.
		bExistenAccionesTransicion = grafico.existenAccionesTransicion();

		// Verificamos si existe alguna acción para alguna tarea en fase del procedimiento.
		bExistenAccionesTareaEnFase = grafico.existenAccionesTareaEnFase();

		// Same balanced open and close pattern as CONDICIONES_TRAMITACION, here for actions.
		if (bExistenAccionesTransicion || bExistenAccionesTareaEnFase)
		{
			if (!escribir("<ACCIONES_TRAMITACION>")) // Colocamos la marca de inicio de acciones de tramitación.
			{
				return false;
			}
		}

		if (bExistenAccionesTransicion)
		{
			// Generamos las acciones para las transiciones del procedimiento.
			generarCuerpoAccionesTransicionXML(grafico);
		}

		if (bExistenAccionesTareaEnFase)
		{
			// Generamos las acciones para las tareas en fase del procedimiento.
			generarCuerpoAccionesTareaEnFaseXML(grafico);
		}

		if (bExistenAccionesTransicion || bExistenAccionesTareaEnFase)
		{
			if (!escribir("</ACCIONES_TRAMITACION>")) // Colocamos la marca de fin de acciones de tramitación.
			{
				return false;
			}
		}

		// Indicamos que inicialmente no existen avisos para las transiciones del procedimiento
		boolean bExistenAvisosTransicion = false;

		// Indicamos que inicialmente no existen avisos para las tareas en fase del procedimiento
		boolean bExistenAvisosTareaEnFase = false;

		// Vemos si existe algún aviso para las transiciones del procedimiento.
		bExistenAvisosTransicion = grafico.existenAvisosTransicion();

		// Vemos si existe algún aviso para las tareas en fase del procedimiento.
		bExistenAvisosTareaEnFase = grafico.existenAvisosTareaEnFase();

		// Same balanced open and close pattern, here for warnings.
		if (bExistenAvisosTransicion || bExistenAvisosTareaEnFase)
		{
			if (!escribir("<AVISOS_TRAMITACION>")) // Colocamos la marca de inicio de avisos de tramitación.
			{
				return false;
			}
		}

		if (bExistenAvisosTransicion)
		{
			// Generamos los avisos para las transiciones del procedimiento.
			generarCuerpoAvisosTransicionXML(grafico);
		}

		if (bExistenAvisosTareaEnFase)
		{
			// Generamos los avisos para las tareas en fase del procedimiento.
			generarCuerpoAvisosTareaEnFaseXML(grafico);
		}

		if (bExistenAvisosTransicion || bExistenAvisosTareaEnFase)
		{
			if (!escribir("</AVISOS_TRAMITACION>")) // Colocamos la marca de fin de avisos de tramitación.
			{
				return false;
			}

		}

		// Generamos el control de plazos asociados al procedimiento
		generarCuerpoControlPlazosXML(grafico);

		// Escribimos en el XML los tipos de organismo involucrados en todo el procedimiento
		generarCuerpoTiposOrganismoXML(grafico);

		// Escribimos en el XML los organismos involucrados en todo el procedimiento
		generarCuerpoOrganismosXML(grafico);

		// Escribimos en el XML los organismos del procedimiento
		generarCuerpoOrganismosProcXML(grafico);

		// Escribimos en el XML los tipos de indicacion involucrados en todo el procedimiento
		generarCuerpoTiposIndicacionXML(grafico);

		// Escribimos en el XML las fichas de procedimientos asociadas al procedimiento
		generarCuerpoFichasXML(grafico);

		// Escribimos en el XML los tipos de normativa involucrados en todo el procedimiento
		generarCuerpoTiposNormativaXML(grafico);

		// Escribimos en el XML los tipos de publicación involucrados en todo el procedimiento
		generarCuerpoTiposPublicacionXML(grafico);

		// Escribimos en el XML los ambitos de ley involucrados en todo el procedimiento
		generarCuerpoAmbitosLeyXML(grafico);

		// Escribimos en el XML las normativas involucradas en todo el procedimiento
		generarCuerpoNormativasXML(grafico);

		// Escribimos en el XML las normativas del procedimiento
		generarCuerpoNormativasDefProcXML(grafico);

		// Escribimos en el XML las plantillas del procedimiento
		generarCuerpoPlantillasProcXML(grafico);

		return true; // Cuerpo generado efectivamente
	}

	/**
	 * Genera el cuerpo del XML con la información de una determinada metafase referente a sus fases NO significando lo anterior que
	 * se generen aquí gráficos sino entidades desconectadas de su gráfico
	 * 
	 * @param metafase
	 *            Metafase a la cual consideramos
	 * @param grafico
	 *            Gráfica en la que buscaremos las fases
	 * 
	 * @return True - Cuerpo de las fases generado False - Error al generar el cuerpo
	 */
	public boolean generarCuerpoXMLFasesEnMetafase(TrMetafase metafase, DDPGrafico grafico)
	{
		TrFase fase = null; // Una fase cualquiera
		ArrayList listaFases = null; // Conjunto de fases del conjunto de datos
		boolean bExistenFases = false; // Nos indica si en la metafase que estamos procesando exiten fases

		if (metafase == null)
		{
			return false;
		}

		// The metaphase element is opened here and closed by toXMLFinMetafase at the end of the
		// method.
		if (!escribir(metafase.toXMLCabecera())) // Colocamos la marca de inicio de metafase
		{
			return false;
		}

		// Obtenemos en cdFasesAux las fases involucradas en todo el procedimiento
		ConjuntoDatosModela cdFasesAux = getFasesInvolucradas(grafico);

		// Manejamos la salida XML si tenemos alguna fase en el procedimiento
		if (cdFasesAux != null)
		{
			if (cdFasesAux.obtenerNumRegistros() > 0)
			{
				listaFases = cdFasesAux.getListaDatos();

				for (int i = 0; i < listaFases.size(); i++)
				{
					fase = (TrFase) listaFases.get(i);

					if (fase.getMETAFASE() != null)
					{

						// Phases are matched to the metaphase by name, not by id, so two
						// metaphases with the same name would receive the same phases. The phase's
						// metaphase must have a non-null name for this comparison.
						if (fase.getMETAFASE().getNOMBRE().equals(metafase.getNOMBRE()))
						{
							// FASES is opened lazily on the first match, so outside TREWA 0 mode a
							// metaphase without phases gets no empty wrapper.
							if (!bExistenFases)
							{
								if (!escribir("<FASES>")) // Colocamos la marca de inicio que contiene las fases de la metafase
								{
									return false;
								}

								bExistenFases = true; // Se encontró alguna fase en la metafase
							}

							if (!escribir(fase.toXML())) // Escribimos en el XML la fase
							{
								return false;
							}

						}
					}
				}

				if (bExistenFases)
				{
					if (!escribir("</FASES>")) // Colocamos la marca de fin que contiene las fases de la metafase
					{
						return false;
					}
				}
			}
		}
		
		// COMPATIBILIDAD TREWA - AJUSTES DE EXPORTACIÓN A TREWA 0.X
		// TREWA 0 requiere etiqueta de fases aún en el caso de no tenerlas.
		if(ModelaConf.isCompatibleTrewa0())
		{
			if(!bExistenFases)
			{
				if (!escribir("<FASES>")) // Colocamos la marca de inicio que contiene las fases de la metafase
				{
					return false;
				}
				
				if (!escribir("</FASES>")) // Colocamos la marca de fin que contiene las fases de la metafase
				{
					return false;
				}
				
			}
		}

		if (!escribir(metafase.toXMLFinMetafase())) // Colocamos la marca de fin de metafase
		{
			return false;
		}

		return true; // Cuerpo del a metafase generado sin problemas
	}

	/**
	 * Genera el cuerpo del diseño gráfico del fichero XML el contendrá los datos referentes a : -Gráfico de cada metafase ->
	 * Posición , tamaño, color etc... -Gráfico de cada extremo de transición -> Posición en la que está cada uno -Gráfico de cada
	 * transición -> Posición que ocupa cada una de las transiciones -Gráfico de cada post-it
	 * 
	 * @param grafico
	 *            Gráfico al cual se refiere toda la información
	 * @return True - Fichero generado con éxito False - El fichero no ha podido ser generado
	 */
	public boolean generarCuerpoGraficoXML(DDPGrafico grafico)
	{

		String strInicio = null;

		// The graphic block is keyed by the graph id DDPGID, while the root element uses the
		// TIEVID of TIPOEVOL.
		strInicio = "<DEFPROC_GR id=" + COMILLAS_DOBLES + String.valueOf(grafico.getDDP().getDDPGID().longValue());

		String strTituloReu = "DDP Reutilizable";

		// The title comes from the graph's TITULO and falls back to the procedure description when
		// that is null.
		if (grafico.getDDP().getTITULO() != null)
		{
			strTituloReu = grafico.getDDP().getTITULO();
		}
		else
		{
			strTituloReu = grafico.getDDP().getTIPOEVOL().getDESCRIPCION();
		}

		strInicio += COMILLAS_DOBLES + " titulo=" + COMILLAS_DOBLES + CodificadorAtributosXML.codificar(strTituloReu) + COMILLAS_DOBLES
				+ ">";

		// After the opening tag, the four graphic sections are written in order: metaphases,
		// transition endpoints, transitions and post-its. A false from any of them ends the block,
		// and generarXML then returns false.
		if (!escribir(strInicio))
		{
			return false;
		}

		// Generamos el cuerpo gráfico de metafase del XML
		if (!generarCuerpoMetafasesGrXML(grafico))
		{
			return false;
		}

		// Generamos el cuerpo del XML gráfico relativo a los extremos de transición
		if (!generarCuerpoExtremosTransicionXML(grafico))
		{
			return false;
		}

		// Generamos el cuerpo del XML gráfico relativo a la transición
		if (!generarCuerpoTransicionXML(grafico))
		{
			return false;
		}
		
		// Generar el cuerpo del XML gráfico relativo a los post-it
		if (!generarCuerpoPostItXML(grafico))
		{
			return false;
		}

		if (!escribir("</DEFPROC_GR>"))
		{
			return false;
		}

		return true;
	}

	/**
	 * Genera los datos relativos al gráfico de metafase
	 * 
	 * @param grafico
	 *            Gráfico al cual se refiere toda la información
	 * @return True - Diseño de las metafases generado correctamente. False - Error al generar el diseño.
	 */
	public boolean generarCuerpoMetafasesGrXML(DDPGrafico grafico)
	{

		TrMetafase metafaseAux = null;
		TrMetafaseGr metafaseGrAux = null;

		// A graph without metaphases makes this method return false before anything is written.
		// generarCuerpoGraficoXML then writes none of the later graphic sections.
		if (getMetafasesInvolucradas(grafico) == null)
		{
			return false;
		}
		if (getMetafasesInvolucradas(grafico).getListaDatos() == null)
		{
			return false;
		}
		if (getMetafasesInvolucradas(grafico).getListaDatos().size() < 1)
		{
			return false;
		}

		String strEtiquetaIni = new String("<GRAFICOS_METAFASE>");
		String strEtiquetaFin = new String("</GRAFICOS_METAFASE>");

		if (!escribir(strEtiquetaIni)) // Escribimos la marca de inicio de los gráficos de metafase
		{
			return false;
		}

		// getMetafasesInvolucradas is evaluated again for the bound and for each element. It must
		// return the same list every time for the indexes to line up.
		for (int n = 0; n < getMetafasesInvolucradas(grafico).getListaDatos().size(); n++)
		{
			metafaseAux = new TrMetafase();
			metafaseGrAux = new TrMetafaseGr();

			// Obtenemos la metafase
			metafaseAux = (TrMetafase) getMetafasesInvolucradas(grafico).getListaDatos().get(n);

			if (metafaseAux == null)
			{
				return false;
			}

			// Obtenemos una referencia al gráfico de la metafase
			metafaseGrAux = metafaseAux.getPropiedadesGraficas();

			// A metaphase without graphic properties ends the whole graphic block with false.
			if (metafaseGrAux == null)
			{
				return false;
			}

			// Dibujamos el cuerpo de la metafase
			if (!escribir(metafaseGrAux.toXML(metafaseAux.getMETAID())))
			{
				return false;
			}

		}

		if (!escribir(strEtiquetaFin)) // Escribimos la marca de fin de los gráficos de metafase
		{
			return false;
		}

		return true;
	}

	/**
	 * Genera el cuerpo del fichero XML referido al gráfico de los extremos de transición
	 * 
	 * @param grafico
	 *            Gráfico cuyo canvas contiene todos los elementos gráficos
	 * @return True - Diseño de los extremos de transicion generado correctamente. False - Error al generar el diseño
	 */
	public boolean generarCuerpoExtremosTransicionXML(DDPGrafico grafico)
	{
		if (grafico.getCanvas() == null)
		{
			return false;
		}

		String strInicio = "<GRAFICOS_EXTREMOS_TRANSICION>";

		if (!escribir(strInicio))
		{
			return false;
		}

		// Only direct children of the layer are inspected. Children that are themselves layers are
		// skipped, and post-its are left to generarCuerpoPostItXML.
		PLayer lyr = grafico.getCanvas().getLayer();

		if (lyr != null)
		{
			// Invalid nodes are gathered first and removed only after the loop. Deleting them
			// while iterating by index over the layer's children would shift positions and skip
			// nodes. The removal changes the canvas itself, so this export step is not read-only
			// for the drawing.
			ArrayList nodosErroneos = new ArrayList();

			int nNum = lyr.getChildrenCount();

			for (int i = 0; i < nNum; i++)
			{
				if (!(lyr.getChild(i) instanceof PLayer))
				{
					// Si no son transiciones, se trata de un gráfico de una fase, un gráfico de un post-it o un gráfico de un
					// extremo de transición. Si se trata de un gráfico de fase o extremo, nos sirven ambos para la exportación
					// a XML y en el XML se guardan como extremos
					if (lyr.getChild(i) instanceof PNodoGrafico && !(lyr.getChild(i) instanceof PostItPNode))
					{
						PNodoGrafico pNodo = (PNodoGrafico) lyr.getChild(i);

						// Nodes of type "FA" are phase graphics and are checked against the phases
						// on the canvas. Any other type is a transition endpoint, kept only if
						// some transition graphic starts or ends on it.
						if (!pNodo.getTipo().equals("FA"))
						{
							// For an endpoint, getTrFaseGrAsociada() must be non-null here, since
							// only the "FA" branch checks it before use.
							if (comprobarExistExtremoTransGr(grafico, pNodo.getTrFaseGrAsociada().getID().longValue()) == null)
							{
								nodosErroneos.add(pNodo);
							}
							else
							{
								escribir(pNodo.toXMLCabecera());
							}
						}
						else
						{
							// A phase graphic is written only if it has an associated TrFaseGr,
							// that TrFaseGr has a phase, and that phase is found on the canvas.
							// Any missing link marks the node for removal instead.
							if (pNodo.getTrFaseGrAsociada() != null)
							{

								if (pNodo.getTrFaseGrAsociada().getTrFase() != null)
								{
									if (!comprobarExisteFase(grafico, pNodo.getTrFaseGrAsociada().getTrFase().getFASEID()
											.longValue()))
									{
										nodosErroneos.add(pNodo);
									}
									else
									{
										escribir(pNodo.toXMLCabecera());
									}
								}
								else
								{
									nodosErroneos.add(pNodo);
								}
							}
							else
							{
								nodosErroneos.add(pNodo);
							}
						}
					}
				}
			}

			// Removal runs after the valid nodes have already been written. Removed nodes
			// therefore never appear in this section.
			eliminarNodosErroneos(grafico, nodosErroneos);
		}

		if (!escribir("</GRAFICOS_EXTREMOS_TRANSICION>"))
		{
			return false;
		}

		return true;
	}

	/**
	 * Genera el cuerpo del XML referente al gráfico de la propia transición
	 * 
	 * @param grafico
	 *            Gráfico que contiene la transición
	 * @return True - Diseño de la transición generado correctamente. False - Error al generar el diseño.
	 */
	public boolean generarCuerpoTransicionXML(DDPGrafico grafico)
	{
		String strInicio = "<GRAFICOS_TRANSICION>";

		// Without a canvas, the method returns before writing anything, so no empty
		// GRAFICOS_TRANSICION element is produced.
		if (grafico.getCanvas() == null)
		{
			return false;
		}

		if (!escribir(strInicio))
		{
			return false;
		}

		PLayer lyr = grafico.getCanvas().getLayer();

		if (lyr != null)
		{
			int nNum = lyr.getChildrenCount();

			for (int i = 0; i < nNum; i++)
			{
				// Only TransicionPNode children are written here. Phase graphics and endpoints
				// have already gone out in GRAFICOS_EXTREMOS_TRANSICION.
				if (!(lyr.getChild(i) instanceof PLayer))
				{
					// Solo se exportan aquí los gráficos de transición
					if (lyr.getChild(i) instanceof TransicionPNode)
					{
						TransicionPNode pNodo = (TransicionPNode) lyr.getChild(i);
						escribir(pNodo.toXMLCabecera());
					}
				}
			}
		}

		if (!escribir("</GRAFICOS_TRANSICION>"))
		{
			return false;
		}

		return true;
	}

	public void run()
	{
	}

	/**
	 * Genera el cuerpo del XML referido a los tipos de tareas
	 * 
	 * @param grafico
	 *            Gráfico asociado al procedimiento o proceso reutilizable para el cual se exporta el XML
	 * 
	 * @return True = Cuerpo del XML referido a los tipos de tarea generado Falso = Sin tareas o error al generar el XML
	 */
	public boolean generarCuerpoTareasXML(DDPGrafico grafico)
	{

		// Returns false both when there are no tasks and when writing fails, so the caller cannot
		// tell the two cases apart.
		ConjuntoDatosTarea cdTareasAux = getTareasInvolucradas(grafico); // Obtenemos en cdTareasAux las tareas involucradas
		// en todo el procedimiento

		if (cdTareasAux != null)
		{
			// Manejamos la salida XML si tenemos alguna tarea en el procedimiento
			if (cdTareasAux.obtenerNumRegistros() > 0)
			{
				String strXML = cdTareasAux.toXML();

				if (!escribir(strXML)) // Escribimos el código XML
				{
					return false;
				}

				return true;
			}
		}

		return false;
	}

	/**
	 * Genera el cuerpo del XML referido a los tipos de aviso
	 * 
	 * @param grafico
	 *            Gráfico asociado al procedimiento o proceso reutilizable para el cual se exporta el XML
	 * @return True = Cuerpo del XML referido a los avisos generado Falso = Sin avisos o error al generar el XML
	 */
	public boolean generarCuerpoAvisosXML(DDPGrafico grafico)
	{

		ConjuntoDatosModela cdAvisosAux = getAvisosInvolucrados(grafico); // Obtenemos en cdAvisoAux los tipos de aviso
		// involucrados en todo el procedimiento

		// Manejamos la salida XML si tenemos algún aviso en el procedimiento
		if (cdAvisosAux != null)
		{
			if (cdAvisosAux.obtenerNumRegistros() > 0)
			{
				ArrayList vDatos = cdAvisosAux.getListaDatos();
				TrAviso aviso = null;

				if (!escribir("<AVISOS>")) // Colocamos la marca de inicio
				{
					return false;
				}

				for (int j = 0; j < vDatos.size(); j++)
				{
					String strXML = "";
					aviso = (TrAviso) vDatos.get(j);

					String strAuxXML = aviso.toXML();

					// Unlike parameters and blocks, a warning type whose toXML gives null ends the
					// method with false instead of being skipped.
					if (strAuxXML == null)
					{
						return false;
					}

					strXML += strAuxXML;

					if (!escribir(strXML)) // Escribimos el aviso en el archivo de salida
					{
						return false;
					}

				}

				if (!escribir("</AVISOS>")) // Colocamos la marca de fin
				{
					return false;
				}

				return true;
			}
		}

		return false;
	}

	/**
	 * Genera el cuerpo del XML referido a los tipos de plantilla
	 * 
	 * @param grafico
	 *            Gráfico asociado al procedimiento o proceso reutilizable para el cual se exporta el XML
	 * @return True = Cuerpo del XML referido a las plantillas generado Falso = Sin plantillas o error al generar el XML
	 */
	public boolean generarCuerpoPlantillasXML(DDPGrafico grafico)
	{

		ConjuntoDatosModela cdPlantillasAux = getPlantillasInvolucradas(grafico); // Obtenemos en cdPlantillaAux las plantillas
		// involucradas
		// en todo el procedimiento

		// Manejamos la salida XML si tenemos alguna plantilla en el procedimiento
		if (cdPlantillasAux != null)
		{
			if (cdPlantillasAux.obtenerNumRegistros() > 0)
			{
				ArrayList vDatos = cdPlantillasAux.getListaDatos();
				TrPlantilla plantilla = null;

				if (!escribir("<PLANTILLAS>")) // Colocamos la marca de inicio
				{
					return false;
				}

				for (int j = 0; j < vDatos.size(); j++)
				{
					String strXML = "";
					plantilla = (TrPlantilla) vDatos.get(j);

					String strAuxXML = plantilla.toXML();

					// As with warning types, a null fragment ends the method with false.
					if (strAuxXML == null)
					{
						return false;
					}

					strXML += strAuxXML;

					if (!escribir(strXML)) // Escribimos la plantilla en el archivo de salida
					{
						return false;
					}
				}

				if (!escribir("</PLANTILLAS>")) // Colocamos la marca de fin
				{
					return false;
				}

				return true;
			}
		}

		return false;
	}

	/**
	 * Genera el cuerpo del XML referido a los tipos de párrafo de los tipos de documento
	 * 
	 * @param grafico
	 *            Gráfico asociado al procedimiento o proceso reutilizable para el cual se exporta el XML
	 * @return True = Cuerpo del XML referido a los tipos de parrafos de los tipos de documento generado
	 *         Falso = Sin tipos de párrafo o error al generar el XML
	 */
	public boolean generarCuerpoTipoParrafosXML(DDPGrafico grafico)
	{
		String strXML;
		String strAuxXML;
		ArrayList vDatos;
		TrTipoParrafo tipoParrafo;

		if (m_ValidadorDefProc == null)
		{
			return false;
		}

		// Obtenemos en cdTiposParrafoAux los tipos de párrafos involucrados en todo el procedimiento
		ConjuntoDatosModela cdTiposParrafoAux = getTipoParrafosInvolucrados(grafico);

		// Manejamos la salida XML si tenemos algún tipo de párrafos en el procedimiento
		if (cdTiposParrafoAux != null)
		{
			if (cdTiposParrafoAux.obtenerNumRegistros() > 0)
			{
				vDatos = cdTiposParrafoAux.getListaDatos();
				tipoParrafo = null;

				if (!escribir("<TIPOS_PARRAFOS>")) // Colocamos la marca de inicio que contiene los tipos de párrafos del
				{
					// procedimiento
					return false;
				}

				for (int j = 0; j < vDatos.size(); j++)
				{
					strXML = "";

					tipoParrafo = (TrTipoParrafo) vDatos.get(j);

					// The fragment depends on bCerrandoDefinicion. The file copy below uses
					// strOrigenXML, which is always the main procedure's path.
					strAuxXML = tipoParrafo.toXML(bCerrandoDefinicion);

					if (strAuxXML == null)
					{
						return false;
					}

					strXML = strXML + strAuxXML;

					if (!escribir(strXML)) // Escribimos el tipo de párrafo en el archivo de salida
					{
						return false;
					}

					// Copia del fichero del tipo de párrafo a la ruta configurada en modela para los procesos.
					if (tipoParrafo.getNombreFichero() != null && !tipoParrafo.getNombreFichero().equals(""))
					{

						// The copy is attempted only when the paragraph type names a file, and it
						// runs after the XML line has been written.
						m_ValidadorDefProc.copiarArchivo(tipoParrafo.getRutaCompleta(), strOrigenXML, ModelaConf.getRutaArchivo(),
								tipoParrafo.getNombreFichero(), "Tipo de párrafo", tipoParrafo.getNombre(), false);
					}
				}

				if (!escribir("</TIPOS_PARRAFOS>")) // Colocamos la marca de fin que contiene los tipos de parrafo del
				{
					// procedimiento
					return false;
				}

				return true;
			}
		}

		return false;
	}

	/**
	 * Genera el cuerpo del XML referido a los tipos de documento
	 * 
	 * @param grafico
	 *            Gráfico asociado al procedimiento o proceso reutilizable para el cual se exporta el XML
	 * @return True = Cuerpo del XML referido a los tipos de documento generado Falso = Sin tipos de documento o error al generar
	 *         el XML
	 */
	public boolean generarCuerpoTipoDocumentosXML(DDPGrafico grafico)
	{
		String strXML, strAuxXML;
		ArrayList vDatos;
		TrTipoDocumento tipoDocumento;

		if (m_ValidadorDefProc == null)
		{
			return false;
		}

		// Obtenemos en cdTipoDocsAux los tipos de documentos involucrados en todo el procedimiento
		ConjuntoDatosModela cdTiposDocumentoAux = getTipoDocumentosInvolucrados(grafico);

		// Manejamos la salida XML si tenemos algún tipo de documento en el procedimiento
		if (cdTiposDocumentoAux != null)
		{
			if (cdTiposDocumentoAux.obtenerNumRegistros() > 0)
			{
				vDatos = cdTiposDocumentoAux.getListaDatos();
				tipoDocumento = null;

				if (!escribir("<TIPOS_DOCUMENTOS>")) // Colocamos la marca de inicio que contiene los tipos de documentos del
				{
					// procedimiento
					return false;
				}

				for (int j = 0; j < vDatos.size(); j++)
				{
					strXML = "";

					tipoDocumento = (TrTipoDocumento) vDatos.get(j);

					strAuxXML = tipoDocumento.toXML(bCerrandoDefinicion);

					if (strAuxXML == null)
					{
						return false;
					}

					strXML = strXML + strAuxXML;

					if (!escribir(strXML)) // Escribimos el tipo de documento en el archivo de salida
					{
						return false;
					}

					// Copia del fichero binario/plantilla a la ruta definida configurada en modela para los procesos.
					if (tipoDocumento.getT_Nom_Fichero() != null && !tipoDocumento.getT_Nom_Fichero().equals(""))
					{

						// The template is copied when the document type names a file. Otherwise, a
						// document type that has variables raises a warning, because those
						// variables would have no binary template to fill.
						m_ValidadorDefProc.copiarArchivo(tipoDocumento.getRuta(), strOrigenXML, ModelaConf.getRutaArchivo(),
								tipoDocumento.getT_Nom_Fichero(), "Tipo de documento - Plantilla Office", tipoDocumento.getNombre(),
								true);

						// Vemos si el tipo de documento no tiene ninguna que plantilla asociada pero si variables
					}
					else if (tipoDocumento.getVariables() != null)
					{
						if (tipoDocumento.getVariables().size() > 0)
						{
							m_ValidadorDefProc
									.fireObtenerResultado(new InfoResultadoEvent(
											new InfoResultado(
													InfoResultado.TIPO_AVISO,
													"Tipo de documento con variables pero sin plantilla binaria Open Office asociada",
													"Tipo documento", tipoDocumento.getNombre(),
													"Compruebe que no ha olvidado asociar una plantilla binaria Open Office")));
						}
					}

					// Comprobamos los párrafos tipo.
					if (tipoDocumento.getParrafoTipoDoc() != null)
					{
						// Each paragraph of a document type copies its own file, whether or not
						// the document type has a template.
						for (int i = 0; i < tipoDocumento.getParrafoTipoDoc().size(); i++)
						{
							TrParrafoTipDoc parrafo = (TrParrafoTipDoc) tipoDocumento.getParrafoTipoDoc().get(i);

							if (parrafo.getNOMB_FICHERO() != null && !parrafo.getNOMB_FICHERO().equals(""))
							{

								m_ValidadorDefProc.copiarArchivo(parrafo.getRutaCompleta(), strOrigenXML, ModelaConf.getRutaArchivo(),
										parrafo.getNOMB_FICHERO(), "Párrafo del tipo de documento", parrafo.getNombre(), false);
							}
						}
					}
				}

				if (!escribir("</TIPOS_DOCUMENTOS>")) // Colocamos la marca de fin que contiene los tipos de documentos del
				{
					// procedimiento
					return false;
				}

				return true;
			}
		}

		return false;
	}

	/**
	 * Genera el cuerpo del XML referido a todas las variables asociadas a los distintos tipos de acto
	 * 
	 * @param grafico
	 *            Gráfico asociado al procedimiento o proceso reutilizable para el cual se exporta el XML
	 * @return True = Cuerpo del XML referido a todas las variables asociadas a los distintos tipos de acto Falso = Sin variables o
	 *         error al generar el XML
	 */
	public boolean generarCuerpoVariablesXML(DDPGrafico grafico)
	{

		ConjuntoDatosModela cdVariablesAux = getVariablesInvolucradas(grafico); // Obtenemos en cdVariablesAux las variables
		// involucradas en todo el procedimiento

		// Manejamos la salida XML si tenemos alguna variable en el procedimiento
		if (cdVariablesAux != null)
		{
			if (cdVariablesAux.obtenerNumRegistros() > 0)
			{
				ArrayList vDatos = cdVariablesAux.getListaDatos();
				TrVariable variable = null;

				if (!escribir("<VARIABLES>")) // Colocamos la marca de inicio que contiene las variables del procedimiento
				{
					return false;
				}

				for (int j = 0; j < vDatos.size(); j++)
				{
					String strXML = "";
					variable = (TrVariable) vDatos.get(j);

					String strAuxXML = variable.toXML();

					// A variable whose toXML gives null ends the method with false.
					if (strAuxXML == null)
					{
						return false;
					}

					strXML += strAuxXML;

					if (!escribir(strXML)) // Escribimos la variable en el archivo de salida
					{
						return false;
					}
				}

				if (!escribir("</VARIABLES>")) // Colocamos la marca de fin que contiene las variables del procedimiento
				{
					return false;
				}

				return true;
			}
		}

		return false;
	}

	/**
	 * Método para escribir la parte del XML correspondiente con las tareas en fase del contenida en su grafica
	 * 
	 * @param grafico
	 *            Grafico de donde obtendremos la información
	 * @return True - Correctamente generado. False - Error al generarlo
	 */
	public boolean generarCuerpoTareasEnFaseXML(DDPGrafico grafico)
	{

		// listaTareasFaseProc = información de las tareas a partir de DDPGrafico.getTareaFaseDefProcInvolucradas()

		ArrayList listaTareasFaseProc = null;
		boolean bProcesarTareasFase = true;

		if (m_ValidadorDefProc == null)
		{
			return false;
		}
		if (grafico.getTareaFaseDefProcInvolucradas() == null)
		{
			bProcesarTareasFase = false;
		}
		else if (grafico.getTareaFaseDefProcInvolucradas().getListaDatos() == null)
		{
			bProcesarTareasFase = false;
		}
		else if (grafico.getTareaFaseDefProcInvolucradas().getListaDatos().size() < 1)
		{
			bProcesarTareasFase = false;
		}

		if (bProcesarTareasFase)
		{
			listaTareasFaseProc = grafico.getTareaFaseDefProcInvolucradas().getListaDatos();

			TrTareaEnFaseDefProcedimiento tareaFase = null;
			String strXML = "";

			// Conjunto de datos definitivo que usaremos para exportar las tareas en fase a XML.
			ConjuntoDatosTareaEnFase cdTareasEnFase = new ConjuntoDatosTareaEnFase();
			ArrayList listaTareasEnFaseFinal = new ArrayList();

			// Asociamos la lista (que se rellena a continuación) al conjunto de datos final
			cdTareasEnFase.setListaDatos(listaTareasEnFaseFinal);

			// Recorremos todas las tareas en fase del procedimiento rellenando la lista de objetos (TareaEnFase)
			for (int n = 0; n < listaTareasFaseProc.size(); n++)
			{
				tareaFase = (TrTareaEnFaseDefProcedimiento) listaTareasFaseProc.get(n);

				// Each TareaEnFase is added once, even when several procedure records point to it.
				// The duplicate test relies on that class's equals.
				if (tareaFase.getTareaEnFase() != null)
				{
					// La insertamos en la lista
					if (!listaTareasEnFaseFinal.contains(tareaFase.getTareaEnFase()))
					{
						listaTareasEnFaseFinal.add(tareaFase.getTareaEnFase());
					}
				}
			}

			// Generamos el XML con marcas de inicio y fin, como siempre.
			if (listaTareasEnFaseFinal.size() > 0)
			{
				strXML = "<TAREAS_FASE>";
				if (!escribir(strXML))
				{
					return false;
				}

				// Obtenemos el código XML con información real de las tareas en fase.
				strXML = cdTareasEnFase.toXML(grafico.getTareaFaseDefProcInvolucradas());

				if (!escribir(strXML))
				{
					return false;
				}

				strXML = "</TAREAS_FASE>";

				if (!escribir(strXML))
				{
					return false;
				}

				// As with transitions, these checks run only when closing and only after the XML
				// has been written. They report through the validator and never alter the file.
				if (bCerrandoDefinicion && grafico.getTareaFaseDefProcInvolucradas() != null)
				{
					ConjuntoDatosTareaFaseDefProcedimiento cdValidar = grafico.getTareaFaseDefProcInvolucradas();
					TrTareaEnFaseDefProcedimiento tareaAux = null;
					String strAuxiliar = "";

					for (int t = 0; t < cdValidar.obtenerNumRegistros(); t++)
					{
						tareaAux = (TrTareaEnFaseDefProcedimiento) cdValidar.getListaDatos().get(t);

						// Las comprobaciones se realizan sobre las tareas en fase sin perfiles asociados.
						if (tareaAux.getConjuntoPerfilesTareaFase() == null
								|| tareaAux.getConjuntoPerfilesTareaFase().getListaDatos() == null
								|| tareaAux.getConjuntoPerfilesTareaFase().getListaDatos().size() < 1)
						{
							if (tareaAux.getTareaEnFase() != null)
							{
								strAuxiliar = "";
								if (tareaAux.getTareaEnFase().getFase() != null)
								{
									strAuxiliar = " [ en " + tareaAux.getTareaEnFase().getFase() + " ]";
								}
								m_ValidadorDefProc
										.fireObtenerResultado(new InfoResultadoEvent(
												new InfoResultado(
														InfoResultado.TIPO_AVISO,
														"Tarea en fase sin perfiles asociados",
														"Tarea en fase",
														tareaAux.getTareaEnFase().getETIQUETA() + strAuxiliar,
														"Compruebe que no ha olvidado asociar perfiles a esta tarea en fase")));
							}

							// Comprobamos la marca de válida de la tarea en fase.
							if (tareaAux.getTareaEnFase() != null && !tareaAux.getTareaEnFase().isValida())
							{
								m_ValidadorDefProc
										.fireObtenerResultado(new InfoResultadoEvent(
												new InfoResultado(
														InfoResultado.TIPO_AVISO,
														"Tarea en fase marcada como no válida",
														"Tarea en fase",
														tareaAux.getTareaEnFase().getETIQUETA() + strAuxiliar,
														"Compruebe que no ha olvidado eliminar esta tarea en fase. Los elementos no válidos pueden crear conflictos al importar el procedimiento en las HAT")));
							}

							// ACCIONES TAREA EN FASE-Comprobamos que todas sean válidas
							if (tareaAux.getConjuntoAccionTareaFase() != null)
							{
								if (tareaAux.getConjuntoAccionTareaFase().getListaDatos() != null)
								{
									for (int ac = 0; ac < tareaAux.getConjuntoAccionTareaFase().getListaDatos().size(); ac++)
									{
										TrAccionTareaFase accionTareaAux = (TrAccionTareaFase) tareaAux.getConjuntoAccionTareaFase()
												.getListaDatos().get(ac);

										if (accionTareaAux != null)
										{
											// Si encontramos alguna acción inválida avisamos para que se pueda revisar/eliminar
											if (!accionTareaAux.isValida())
											{
												m_ValidadorDefProc
														.fireObtenerResultado(new InfoResultadoEvent(
																new InfoResultado(
																		InfoResultado.TIPO_AVISO,
																		"Acción marcada como no válida",
																		"Acción en Tarea en Fase",
																		accionTareaAux.getNombre() + " [ en " + tareaAux.getNombre()
																				+ " ]",
																		"Compruebe que no ha olvidado eliminar esta acción. Los elementos no válidos pueden crear conflictos al importar el procedimiento en las HAT")));
											}
										}
									}
								}
							}

							// CONDICIONES TAREA EN FASE-Comprobamos que todas sean válidas
							if (tareaAux.getConjuntoCondicionTareaFase() != null)
							{
								if (tareaAux.getConjuntoCondicionTareaFase().getListaDatos() != null)
								{
									for (int ac = 0; ac < tareaAux.getConjuntoCondicionTareaFase().getListaDatos().size(); ac++)
									{
										TrCondicionTareaFase condicionTareaAux = (TrCondicionTareaFase) tareaAux
												.getConjuntoCondicionTareaFase().getListaDatos().get(ac);

										if (condicionTareaAux != null)
										{
											// Si encontramos alguna condición inválida avisamos para que se pueda
											// revisar/eliminar
											if (!condicionTareaAux.isValida())
											{
												m_ValidadorDefProc
														.fireObtenerResultado(new InfoResultadoEvent(
																new InfoResultado(
																		InfoResultado.TIPO_AVISO,
																		"Condición marcada como no válida",
																		"Condición en Tarea en Fase",
																		condicionTareaAux.getNombre() + " [ en " + tareaAux.getNombre()
																				+ " ]",
																		"Compruebe que no ha olvidado eliminar esta condición. Los elementos no válidos pueden crear conflictos al importar el procedimiento en las HAT")));
											}
										}
									}
								}
							}

							// AVISOS TAREA EN FASE-Comprobamos que todos sean válidos
							if (tareaAux.getConjuntoAvisoTareaFase() != null)
							{
								if (tareaAux.getConjuntoAvisoTareaFase().getListaDatos() != null)
								{
									for (int ac = 0; ac < tareaAux.getConjuntoAvisoTareaFase().getListaDatos().size(); ac++)
									{
										TrAvisoTareaFase avisoTareaAux = (TrAvisoTareaFase) tareaAux.getConjuntoAvisoTareaFase()
												.getListaDatos().get(ac);

										if (avisoTareaAux != null)
										{
											// Si encontramos algún aviso inválido avisamos para que se pueda revisar/eliminar
											if (!avisoTareaAux.isValida())
											{
												m_ValidadorDefProc
														.fireObtenerResultado(new InfoResultadoEvent(
																new InfoResultado(
																		InfoResultado.TIPO_AVISO,
																		"Acción marcada como no válida",
																		"Aviso en Tarea en Fase",
																		avisoTareaAux.getNombre() + " [ en " + tareaAux.getNombre()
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

			}
		}

		return true;
	}

	/**
	 * Método para escribir la parte del XML correspondiente con las condiciones de una transicion asociada al procedimiento
	 * 
	 * @param grafico
	 *            El proceso reutilizable o no reutilizable de donde obtendremos la información
	 * @return true - Correctamente generado false - Sin transiciones o error al generarlo
	 */
	public boolean generarCuerpoCondicionesTransicionXML(DDPGrafico grafico)
	{
		String strXML = "";
		String strAuxXML = "";
		ArrayList vDatos = null;
		TrTransicionDefProcedimiento transicion = null;

		// Manejamos la salida XML si tenemos alguna transición en el procedimiento
		if (grafico.getTransicionesDelProcInvolucradas() == null || grafico.getTransicionesDelProcInvolucradas().obtenerNumRegistros() <= 0)
		{
			// With no transitions, the method returns false before writing its own wrapper, which
			// the caller does not treat as a failure.
			return false;
		}

		vDatos = grafico.getTransicionesDelProcInvolucradas().getListaDatos();

		if (!escribir("<CONDICIONES_TRANSICION>")) // Colocamos la marca de inicio que contiene las condiciones asociadas a una
		// transición del procedimiento
		{
			return false;
		}

		for (int j = 0; j < vDatos.size(); j++)
		{
			strXML = "";
			transicion = (TrTransicionDefProcedimiento) vDatos.get(j);

			if (transicion.getConjuntoCondicionTransicion() != null)
			{
				if (transicion.getConjuntoCondicionTransicion().obtenerNumRegistros() > 0)
				{
					ArrayList vDatosCondicion = transicion.getConjuntoCondicionTransicion().getListaDatos();
					TrCondicionTransicion condicion = null;

					for (int i = 0; i < vDatosCondicion.size(); i++)
					{
						strXML = "";
						condicion = (TrCondicionTransicion) vDatosCondicion.get(i);

						// Each condition is tied to its owner through the transition's TRANID.
						// getTransicion() must be non-null for every transition that has
						// conditions.
						strAuxXML = condicion.toXML(transicion.getTransicion().getTRANID());

						if (strAuxXML == null)
						{
							return false;
						}

						strXML += strAuxXML;

						if (!escribir(strXML)) // Escribimos las condiciones de la transición en el archivo de salida
						{
							return false;
						}
					}
				}
			}

		}

		if (!escribir("</CONDICIONES_TRANSICION>")) // Colocamos la marca de fin que contiene las condiciones asociadas a una
		// transición del procedimiento
		{
			return false;
		}

		return true;
	}

	/**
	 * Método para escribir la parte del XML correspondiente con las condiciones de una tarea en fase asociada al procedimiento
	 * 
	 * @param grafico
	 *            Gráfico que contiene el procedimiento del cual obtendremos la información
	 * @return True - Correctamente generado False - Sin tareas en fase o error al generarlo
	 */
	public boolean generarCuerpoCondicionesTareaEnFaseXML(DDPGrafico grafico)
	{
		String strXML = "";
		String strAuxXML = "";
		ArrayList vDatos = null;

		// Manejamos la salida XML si tenemos alguna tarea en fase en el procedimiento
		if (grafico.getTareaFaseDefProcInvolucradas() == null || grafico.getTareaFaseDefProcInvolucradas().obtenerNumRegistros() <= 0)
		{
			return false;
		}

		// Obtenemos todas las tareas en fase del procedimiento.
		vDatos = grafico.getTareaFaseDefProcInvolucradas().getListaDatos();
		TrTareaEnFaseDefProcedimiento tareaFase = null;

		if (!escribir("<CONDICIONES_TAREA>")) // Colocamos la marca de inicio que contiene las condiciones asociadas a una
		// tarea en fase del procedimiento
		{
			return false;
		}

		// Trabajamos con cada tarea en fase de vDatos.
		for (int j = 0; j < vDatos.size(); j++)
		{
			strXML = "";
			tareaFase = (TrTareaEnFaseDefProcedimiento) vDatos.get(j);

			// Comprobamos si la tarea en fase tiene condiciones.
			if (tareaFase.getConjuntoCondicionTareaFase() != null)
			{
				if (tareaFase.getConjuntoCondicionTareaFase().obtenerNumRegistros() > 0)
				{
					ArrayList vDatosCondicion = tareaFase.getConjuntoCondicionTareaFase().getListaDatos();
					TrCondicionTareaFase condicion = null;

					// Trabajamos con cada condicion de vDatosCondicion
					for (int i = 0; i < vDatosCondicion.size(); i++)
					{
						strXML = "";
						condicion = (TrCondicionTareaFase) vDatosCondicion.get(i);

						// Each condition is tied to its owner through the X_ID of the TareaEnFase,
						// so getTareaEnFase() must be non-null here.
						strAuxXML = condicion.toXML(tareaFase.getTareaEnFase().getX_ID());

						if (strAuxXML == null)
						{
							return false;
						}

						strXML += strAuxXML;

						if (!escribir(strXML)) // Escribimos las condiciones de la tarea en fase en el archivo de salida
						{
							return false;
						}
					}
				}
			}

		}

		if (!escribir("</CONDICIONES_TAREA>")) // Colocamos la marca de fin que contiene las condiciones asociadas a una tarea
		// en fase del procedimiento
		{
			return false;
		}

		return true;
	}

	/**
	 * Método para escribir la parte del XML correspondiente con las acciones de una transición asociada al procedimiento.
	 * 
	 * @param grafico
	 *            El proceso reutilizable del cual obtendremos la información relativa a las acciones de una transición.
	 * @return true - Correctamente generado false - Sin transiciones o error al generarlo
	 */
	public boolean generarCuerpoAccionesTransicionXML(DDPGrafico grafico)
	{
		String strXML = "";
		String strAuxXML = "";

		ArrayList vDatos = null;
		TrTransicionDefProcedimiento transicion = null;

		// Manejamos la salida XML si tenemos alguna transición en el procedimiento.
		if (grafico.getTransicionesDelProcInvolucradas() == null || grafico.getTransicionesDelProcInvolucradas().obtenerNumRegistros() <= 0)
		{
			return false;
		}

		vDatos = grafico.getTransicionesDelProcInvolucradas().getListaDatos();

		if (!escribir("<ACCIONES_TRANSICION>")) // Colocamos la marca de inicio que contiene las acciones asociadas a una
		// transición del procedimiento.
		{
			return false;
		}

		for (int j = 0; j < vDatos.size(); j++)
		{
			strXML = "";
			transicion = (TrTransicionDefProcedimiento) vDatos.get(j);

			if (transicion.getConjuntoAccionTransicion() != null)
			{
				if (transicion.getConjuntoAccionTransicion().obtenerNumRegistros() > 0)
				{
					ArrayList vDatosAccion = transicion.getConjuntoAccionTransicion().getListaDatos();
					TrAccionTransicion accion = null;

					for (int i = 0; i < vDatosAccion.size(); i++)
					{
						strXML = "";
						accion = (TrAccionTransicion) vDatosAccion.get(i);

						// Each action is tied to its owner through the transition's TRANID.
						strAuxXML = accion.toXML(transicion.getTransicion().getTRANID());

						if (strAuxXML == null)
						{
							return false;
						}

						strXML += strAuxXML;

						if (!escribir(strXML)) // Escribimos las acciones de la transición en el archivo de salida.
						{
							return false;
						}

					}
				}
			}

		}

		if (!escribir("</ACCIONES_TRANSICION>")) // Colocamos la marca de fin que contiene las acciones asociadas a una transición
		// del procedimiento.
		{
			return false;
		}

		return true;
	}

	/**
	 * Método para escribir la parte del XML correspondiente con las acciones de una tarea en fase asociada al procedimiento
	 * 
	 * @param grafico
	 *            Gráfico que contiene el procedimiento del cual obtendremos la información
	 * @return True - Correctamente generado False - Sin tareas en fase o error al generarlo
	 */
	public boolean generarCuerpoAccionesTareaEnFaseXML(DDPGrafico grafico)
	{
		String strXML = "";
		String strAuxXML = "";
		ArrayList vDatos = null;

		// Manejamos la salida XML si tenemos alguna tarea en fase en el procedimiento
		if (grafico.getTareaFaseDefProcInvolucradas() == null || grafico.getTareaFaseDefProcInvolucradas().obtenerNumRegistros() <= 0)
		{
			return false;
		}

		// Obtenemos todas las tareas en fase del procedimiento.
		vDatos = grafico.getTareaFaseDefProcInvolucradas().getListaDatos();
		TrTareaEnFaseDefProcedimiento tareaFase = null;

		if (!escribir("<ACCIONES_TAREA>")) // Colocamos la marca de inicio que contiene las acciones asociadas a una tarea en fase
		// del procedimiento
		{
			return false;
		}

		// Trabajamos con cada tarea en fase de vDatos.
		for (int j = 0; j < vDatos.size(); j++)
		{
			strXML = "";
			tareaFase = (TrTareaEnFaseDefProcedimiento) vDatos.get(j);

			// Comprobamos si la tarea en fase tiene acciones.
			if (tareaFase.getConjuntoAccionTareaFase() != null)
			{
				if (tareaFase.getConjuntoAccionTareaFase().obtenerNumRegistros() > 0)
				{
					ArrayList vDatosAccion = tareaFase.getConjuntoAccionTareaFase().getListaDatos();
					TrAccionTareaFase accion = null;

					// Trabajamos con cada acción de vDatosAccion
					for (int i = 0; i < vDatosAccion.size(); i++)
					{
						strXML = "";
						accion = (TrAccionTareaFase) vDatosAccion.get(i);

						// Each action is tied to its owner through the X_ID of the TareaEnFase.
						strAuxXML = accion.toXML(tareaFase.getTareaEnFase().getX_ID());

						if (strAuxXML == null)
						{
							return false;
						}

						strXML += strAuxXML;

						if (!escribir(strXML)) // Escribimos la acción en el archivo de salida
						{
							return false;
						}
					}
				}
			}

		}

		if (!escribir("</ACCIONES_TAREA>")) // Colocamos la marca de fin que contiene las acciones asociadas a una tarea en fase
		// del procedimiento
		{
			return false;
		}

		return true;
	}

	/**
	 * Método para escribir la parte del XML correspondiente con los avisos de una transición asociada al procedimiento.
	 * 
	 * @param grafico
	 *            El proceso reutilizable del cual obtendremos la información relativa a los avisos de una transición.
	 * @return true - Correctamente generado false - Sin transiciones o error al generarlo
	 */
	public boolean generarCuerpoAvisosTransicionXML(DDPGrafico grafico)
	{
		String strXML = "";
		String strAuxXML = "";
		ArrayList vDatos = null;
		TrTransicionDefProcedimiento transicion = null;

		// Manejamos la salida XML si tenemos alguna transición en el procedimiento.
		if (grafico.getTransicionesDelProcInvolucradas() == null || grafico.getTransicionesDelProcInvolucradas().obtenerNumRegistros() <= 0)
		{
			return false;
		}

		vDatos = grafico.getTransicionesDelProcInvolucradas().getListaDatos();

		if (!escribir("<AVISOS_TRANSICION>")) // Colocamos la marca de inicio que contiene los avisos asociados a una transición
		// del procedimiento.
		{
			return false;
		}

		for (int j = 0; j < vDatos.size(); j++)
		{
			strXML = "";
			transicion = (TrTransicionDefProcedimiento) vDatos.get(j);

			if (transicion.getConjuntoAvisoTransicion() != null)
			{
				if (transicion.getConjuntoAvisoTransicion().obtenerNumRegistros() > 0)
				{
					ArrayList vDatosAviso = transicion.getConjuntoAvisoTransicion().getListaDatos();
					TrAvisoTransicion aviso = null;

					for (int i = 0; i < vDatosAviso.size(); i++)
					{
						strXML = "";
						aviso = (TrAvisoTransicion) vDatosAviso.get(i);

						// Each warning is tied to its owner through the transition's TRANID.
						strAuxXML = aviso.toXML(transicion.getTransicion().getTRANID());

						if (strAuxXML == null)
						{
							return false;
						}

						strXML += strAuxXML;

						if (!escribir(strXML)) // Escribimos los avisos de la transición en el archivo de salida.
						{
							return false;
						}

					}
				}
			}

		}

		if (!escribir("</AVISOS_TRANSICION>")) // Colocamos la marca de fin que contiene los avisos asociados a una transición
		// del procedimiento.
		{
			return false;
		}

		return true;
	}

	/**
	 * Método para escribir la parte del XML correspondiente con los avisos de una tarea en fase asociada al procedimiento
	 * 
	 * @param grafico
	 *            Gráfico que contiene el procedimiento del cual obtendremos la información
	 * @return True - Correctamente generado False - Sin tareas en fase o error al generarlo
	 */
	public boolean generarCuerpoAvisosTareaEnFaseXML(DDPGrafico grafico)
	{
		String strXML = "";
		String strAuxXML = "";
		ArrayList vDatos = null;

		// Manejamos la salida XML si tenemos alguna tarea en fase en el procedimiento
		if (grafico.getTareaFaseDefProcInvolucradas() == null || grafico.getTareaFaseDefProcInvolucradas().obtenerNumRegistros() <= 0)
		{
			return false;
		}

		// Obtenemos todas las tareas en fase del procedimiento.
		vDatos = grafico.getTareaFaseDefProcInvolucradas().getListaDatos();
		TrTareaEnFaseDefProcedimiento tareaFase = null;

		if (!escribir("<AVISOS_TAREA>")) // Colocamos la marca de inicio que contiene los avisos asociadas a una tarea en fase del
		// procedimiento
		{
			return false;
		}

		// Trabajamos con cada tarea en fase de vDatos.
		for (int j = 0; j < vDatos.size(); j++)
		{
			strXML = "";
			tareaFase = (TrTareaEnFaseDefProcedimiento) vDatos.get(j);

			// Comprobamos si la tarea en fase tiene avisos.
			if (tareaFase.getConjuntoAvisoTareaFase() != null)
			{
				if (tareaFase.getConjuntoAvisoTareaFase().obtenerNumRegistros() > 0)
				{
					ArrayList vDatosAviso = tareaFase.getConjuntoAvisoTareaFase().getListaDatos();
					TrAvisoTareaFase aviso = null;

					// Trabajamos con cada aviso de vDatosAviso
					for (int i = 0; i < vDatosAviso.size(); i++)
					{
						strXML = "";
						aviso = (TrAvisoTareaFase) vDatosAviso.get(i);

						// Each warning is tied to its owner through the X_ID of the TareaEnFase.
						strAuxXML = aviso.toXML(tareaFase.getTareaEnFase().getX_ID());

						if (strAuxXML == null)
						{
							return false;
						}

						strXML += strAuxXML;

						if (!escribir(strXML)) // Escribimos el aviso en el archivo de salida
						{
							return false;
						}
					}
				}
			}

		}

		if (!escribir("</AVISOS_TAREA>")) // Colocamos la marca de fin que contiene los avisos asociados a una tarea en fase del
		// procedimiento
		{
			return false;
		}

		return true;
	}

	/**
	 * Controla la escritura en el XML de todos los plazos contemplados en el grafo. No se contempla el caso en el que haya nodos
	 * (proceso reutilizable) de manera que si se quieren controlar también los plazos de procesos reutilizable, deberán procesarse
	 * a parte.
	 * 
	 * @param grafico
	 *            Gráfico desde el cual iremos obteniendo todos los plazos de las distintas transiciones
	 * @return True=XML con control de plazos generados False=Error al generar el XML
	 */
	public boolean generarCuerpoControlPlazosXML(DDPGrafico grafico)
	{

		// The flags are computed first so that each wrapper is written only when it will have
		// content. The open and close conditions below use the same expressions, so the pairs stay
		// balanced.
		boolean bRecorrerPlazosSimplesEnTransicion = false; // Nos indica si existen plazos simples asociados a transiciones en
		// el procedimiento
		boolean bRecorrerPlazosSimplesEnTarea = false; // Nos indica si existen plazos simples asociados a tarea en fase en el
		// procedimiento
		boolean bRecorrerPlazosCompuestos = false; // Nos indica si existen plazos compuestos en el procedimiento

		ArrayList vDatos = null;

		TrTransicionDefProcedimiento transicion = null; // Transición del procedimiento

		TrTareaEnFaseDefProcedimiento tareaEnFase = null; // Tarea en fase del procedimiento

		// Verificamos la transiciones involucradas para ver si encontramos plazos simples (a contemplar en XML)
		if (grafico.getTransicionesDelProcInvolucradas() != null)
		{
			if (grafico.getTransicionesDelProcInvolucradas().getListaDatos() != null)
			{
				vDatos = grafico.getTransicionesDelProcInvolucradas().getListaDatos();

				for (int j = 0; j < vDatos.size(); j++)
				{
					transicion = (TrTransicionDefProcedimiento) vDatos.get(j);

					// MÚLTIPLES PLAZOS AL FINALIZAR LA TRAMITACIÓN EN UNA DETERMINADA TRANSICIÓN
					// Tenemos plazos simples involucrados
					if (transicion.getPlazosSimple() != null)
					{
						if (transicion.getPlazosSimple().size() > 0)
						{
							bRecorrerPlazosSimplesEnTransicion = true;
						}
					}

					// Plazo simple único de la transición
					if (transicion.getPlazoSimple() != null)
					{
						bRecorrerPlazosSimplesEnTransicion = true;
					}

				}
			}
		}

		// Si existen plazos simples en tareas en fase
		if (grafico.getTareaFaseDefProcInvolucradas() != null)
		{
			if (grafico.getTareaFaseDefProcInvolucradas().getListaDatos() != null)
			{
				ArrayList vDatosTareas;

				vDatosTareas = grafico.getTareaFaseDefProcInvolucradas().getListaDatos();

				for (int j = 0; j < vDatosTareas.size(); j++)
				{
					tareaEnFase = (TrTareaEnFaseDefProcedimiento) vDatosTareas.get(j);

					if (tareaEnFase.getPlazoSimple() != null)
					{
						bRecorrerPlazosSimplesEnTarea = true;
					}
				}
			}
		}

		// Composite deadlines belong to the procedure's TIPOEVOL, not to any transition or task.
		ConjuntoDatos cdPlazosCompuestos = grafico.getDDP().getTIPOEVOL().getPlazosCompuestosProcedimiento();

		if (cdPlazosCompuestos != null)
		{
			if (cdPlazosCompuestos.getListaDatos() != null)
			{
				if (cdPlazosCompuestos.getListaDatos().size() > 0)
				{
					bRecorrerPlazosCompuestos = true;
				}

			}
		}

		if (bRecorrerPlazosSimplesEnTransicion || bRecorrerPlazosSimplesEnTarea || bRecorrerPlazosCompuestos)
		{
			// Tag de cabecera
			if (!escribir("<CONTROL_PLAZOS>"))
			{
				return false;
			}
		}

		if (bRecorrerPlazosSimplesEnTransicion || bRecorrerPlazosSimplesEnTarea)
		{
			// Tag de cabecera
			if (!escribir("<PLAZOS_SIMPLES>"))
			{
				return false;
			}

		}

		if (bRecorrerPlazosSimplesEnTransicion)
		{
			// Si existen plazos simples asociados a la finalización de las transiciones del procedimiento.
			generarCuerpoPlazosSimplesEnTrasicionXML(grafico);
		}

		if (bRecorrerPlazosSimplesEnTarea)
		{
			// Si existen plazos simples asociados a las tareas en fase del procedimiento.
			generarCuerpoPlazosSimplesEnTareaXML(grafico);
		}

		if (bRecorrerPlazosSimplesEnTransicion || bRecorrerPlazosSimplesEnTarea)
		{
			// Tag de cierre
			if (!escribir("</PLAZOS_SIMPLES>"))
			{
				return false;
			}

		}

		if (bRecorrerPlazosCompuestos)
		{
			if (!escribir("<PLAZOS_COMPUESTOS>"))
			{
				return false;
			}
		}

		// Si existen plazos compuestos del procedimiento.
		if (bRecorrerPlazosCompuestos)
		{
			// generarCuerpoPlazosCompuestosXML reads the list without null checks and relies on
			// the checks made above.
			generarCuerpoPlazosCompuestosXML(grafico);
		}

		if (bRecorrerPlazosCompuestos)
		{
			if (!escribir("</PLAZOS_COMPUESTOS>"))
			{
				return false;
			}
		}

		if (bRecorrerPlazosSimplesEnTransicion || bRecorrerPlazosSimplesEnTarea || bRecorrerPlazosCompuestos)
		{
			// Tag de cierre
			if (!escribir("</CONTROL_PLAZOS>"))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Genera los datos del XML para los plazos simples involucrados en el procedimiento
	 * 
	 * @param grafico
	 *            Gráfico desde el cual obtendremos las distintas transiciones
	 * @return True= XML generado correctamente False=Error al generar el XML
	 */
	public boolean generarCuerpoPlazosSimplesEnTrasicionXML(DDPGrafico grafico)
	{
		TrTransicionDefProcedimiento transicion = null;
		ArrayList vDatos;
		String strXML = null;
		TrPlazoSimple plazo = null;

		if (grafico.getTransicionesDelProcInvolucradas() != null)
		{
			if (grafico.getTransicionesDelProcInvolucradas().getListaDatos() != null)
			{
				vDatos = grafico.getTransicionesDelProcInvolucradas().getListaDatos();

				// Obtenemos todas las transiciones del procedimiento
				for (int j = 0; j < vDatos.size(); j++)
				{
					plazo = null;
					transicion = (TrTransicionDefProcedimiento) vDatos.get(j);

					strXML = null;

					// PLAZOS ASOCIADOS A LA FINALIZACIÓN DE LA TRAMITACIÓN
					if (transicion.getPlazosSimple() != null)
					{
						// Aquí es donde tenemos almacenadas las variables relativas al plazo de la transición
						for (int n = 0; n < transicion.getPlazosSimple().size(); n++)
						{
							strXML = null;
							plazo = (TrPlazoSimple) transicion.getPlazosSimple().get(n);

							// Escribimos el plazo relativo a la transición en el XML (1 = plazo en transición)
							strXML = plazo.toXML(1, transicion.getTransicion().getTRANID());
							if (strXML != null)
							{
								if (!escribir(strXML))
								{
									return false;
								}
							}
						}
					}

					// Plazo simple único de la transición
					if (transicion.getPlazoSimple() != null)
					{
						strXML = null;
						plazo = transicion.getPlazoSimple();
						// Uses the same type code 1 as the list entries above.
						strXML = plazo.toXML(1, transicion.getTransicion().getTRANID());
						if (strXML != null)
						{
							if (!escribir(strXML))
							{
								return false;
							}
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * Genera los datos del XML para los plazos simples involucrados en una tarea en fase del procedimiento
	 * 
	 * @param grafico
	 *            Gráfico desde el cual obtendremos las distintas tareas en fase para obtener así los plazos
	 * @return True= XML generado correctamente False=Error al generar el XML
	 */
	public boolean generarCuerpoPlazosSimplesEnTareaXML(DDPGrafico grafico)
	{

		TrTareaEnFaseDefProcedimiento tareaEnFase = null;
		ArrayList vDatos;
		String strXML = null;
		TrPlazoSimple plazo = null;

		if (grafico.getTareaFaseDefProcInvolucradas() != null)
		{
			if (grafico.getTareaFaseDefProcInvolucradas().getListaDatos() != null)
			{
				vDatos = grafico.getTareaFaseDefProcInvolucradas().getListaDatos();

				// Obtenemos todas las tareas en fase del procedimiento
				for (int j = 0; j < vDatos.size(); j++)
				{
					plazo = null;
					tareaEnFase = (TrTareaEnFaseDefProcedimiento) vDatos.get(j);

					strXML = null;

					// Plazo asociado a la tarea en fase (2 = plazo en tarea en fase)
					if (tareaEnFase.getPlazoSimple() != null)
					{
						plazo = tareaEnFase.getPlazoSimple();
						strXML = plazo.toXML(2, tareaEnFase.getTareaEnFase().getX_ID());
						if (strXML != null)
						{
							if (!escribir(strXML))
							{
								return false;
							}
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * Genera en el XML la parte correspondiente con los plazos compuestos asociados al procedimiento
	 * 
	 * @param grafico
	 *            Gráfico desde el cual iremos obteniendo todos los plazos de las distintas transiciones
	 * @return True=XML con los plazos compuestos incorporados correctamente False=El XML no pudo generarse de la manera correcta
	 */
	public boolean generarCuerpoPlazosCompuestosXML(DDPGrafico grafico)
	{
		if (m_ValidadorDefProc == null)
		{
			return false;
		}

		ArrayList arrPlazosCompuestos = null;
		TrPlazoCompuestoDefProc plazo = null;
		String strXML = null;

		// Obtenemos todos los plazos compuestos del procedimiento o proceso reutilizable.
		arrPlazosCompuestos = grafico.getDDP().getTIPOEVOL().getPlazosCompuestosProcedimiento().getListaDatos();

		for (int n = 0; n < arrPlazosCompuestos.size(); n++)
		{
			plazo = null;
			strXML = null;

			// Cada plazo compuesto del procedimiento
			plazo = (TrPlazoCompuestoDefProc) arrPlazosCompuestos.get(n);

			// Generar el xml del plazo compuesto concreto.
			strXML = plazo.toXML();

			if (bCerrandoDefinicion)
			{
				// Verificamos que tenemos transiciones finales en las que finaliza el plazo compuesto.
				if (!plazo.getConTransicionesFin())
				{
					m_ValidadorDefProc.fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(InfoResultado.TIPO_AVISO,
							"Plazo compuesto sin transiciones en las que termina definidas", "Plazo compuesto", plazo
									.getABREVIATURA(), "")));
					// Unlike most warnings in this class, this one also increments the validator's
					// warning counter.
					m_ValidadorDefProc.incrementarAvisos();
				}

			}

			// The deadline is written even when the warning above was raised, since the check only
			// reports.
			if (strXML != null)
			{
				if (!escribir(strXML))
				{
					return false;
				}
			}

		}

		return true; // Plazos compuestos exportados correctamente.
	}

	/**
	 * Método para escribir la parte del XML correspondiente con los tipos de organismo involucrados en el procedimiento
	 * 
	 * @param grafico
	 *            El procedimiento del cual obtendremos la información de los tipos de organismo
	 * @return true - Correctamente generado false - Sin datos o error al generarlo
	 */
	public boolean generarCuerpoTiposOrganismoXML(DDPGrafico grafico)
	{
		// Obtenemos todos los tipos de organismo involucrados
		ConjuntoDatosTiposOrganismo cdTiposOrganismo = getTiposOrganismoInvolucrados(grafico);

		// The three checks return before any tag is written, so an empty collection leaves no
		// empty TIPOS_ORGANISMO element. The same applies to the sections that follow.
		if (cdTiposOrganismo == null)
		{
			return false;
		}

		if (cdTiposOrganismo.getListaDatos() == null)
		{
			return false;
		}

		if (cdTiposOrganismo.getListaDatos().size() < 1)
		{
			return false;
		}

		String strXML = null;
		String strAuxXML = null;

		if (!escribir("<TIPOS_ORGANISMO>")) // Colocamos la marca de inicio que contiene los tipos de organismo
		{
			return false;
		}

		TrTipoOrganismo tipoOrganismo = null;

		// Trabajamos con cada tipo de organismo de cdTiposOrganismo.
		for (int n = 0; n < cdTiposOrganismo.getListaDatos().size(); n++)
		{
			strXML = "";
			tipoOrganismo = (TrTipoOrganismo) cdTiposOrganismo.getListaDatos().get(n); // Obtenemos el tipo de organismo
			strAuxXML = tipoOrganismo.toXML();

			if (strAuxXML != null)
			{
				strXML += strAuxXML;

				if (!escribir(strXML)) // Escribimos el tipo de organismo en el archivo de salida.
				{
					return false;
				}
			}
		}

		if (!escribir("</TIPOS_ORGANISMO>")) // Colocamos la marca de fin que contiene los tipos de organismo
		{
			return false;
		}

		return true;
	}

	/**
	 * Método para escribir la parte del XML correspondiente con los organismos involucrados en el procedimiento
	 * 
	 * @param grafico
	 *            El procedimiento del cual obtendremos la información de los organismos
	 * @return true - Correctamente generado false - Sin datos o error al generarlo
	 */
	public boolean generarCuerpoOrganismosXML(DDPGrafico grafico)
	{
		// Obtenemos todos los organismos involucrados
		ConjuntoDatosOrganismo cdOrganismos = getOrganismosInvolucrados(grafico);

		if (cdOrganismos == null)
		{
			return false;
		}

		if (cdOrganismos.getListaDatos() == null)
		{
			return false;
		}

		if (cdOrganismos.getListaDatos().size() < 1)
		{
			return false;
		}

		String strXML = null;
		String strAuxXML = null;

		if (!escribir("<ORGANISMOS>")) // Colocamos la marca de inicio que contiene los organismos
		{
			return false;
		}

		TrOrganismo organismo = null;

		// Trabajamos con cada organismo de cdOrganismos.
		for (int n = 0; n < cdOrganismos.getListaDatos().size(); n++)
		{
			strXML = "";
			organismo = (TrOrganismo) cdOrganismos.getListaDatos().get(n); // Obtenemos el organismo
			strAuxXML = organismo.toXML();

			if (strAuxXML != null)
			{
				strXML += strAuxXML;

				if (!escribir(strXML)) // Escribimos el organismo en el archivo de salida.
				{
					return false;
				}
			}
		}

		if (!escribir("</ORGANISMOS>")) // Colocamos la marca de fin que contiene los organismos
		{
			return false;
		}

		return true;
	}

	/**
	 * Método para escribir la parte del XML correspondiente con los tipos de indicación involucrados en el procedimiento
	 * 
	 * @param grafico
	 *            El procedimiento del cual obtendremos la información de los tipos de indicación
	 * @return true - Correctamente generado false - Sin datos o error al generarlo
	 */
	public boolean generarCuerpoTiposIndicacionXML(DDPGrafico grafico)
	{
		// Obtenemos todos los tipos de indicación involucrados
		ConjuntoDatosTiposIndicacion cdTiposIndicacion = getTiposIndicacionInvolucrados(grafico);

		if (cdTiposIndicacion == null)
		{
			return false;
		}

		if (cdTiposIndicacion.getListaDatos() == null)
		{
			return false;
		}

		if (cdTiposIndicacion.getListaDatos().size() < 1)
		{
			return false;
		}

		String strXML = null;
		String strAuxXML = null;

		if (!escribir("<TIPOS_INDICACION>")) // Colocamos la marca de inicio que contiene los tipos de indicación
		{
			return false;
		}

		TrTipoIndicacionFicha tipoIndicacion = null;

		// Trabajamos con cada tipo de indicación de cdTiposIndicacion.
		for (int n = 0; n < cdTiposIndicacion.getListaDatos().size(); n++)
		{
			strXML = "";
			tipoIndicacion = (TrTipoIndicacionFicha) cdTiposIndicacion.getListaDatos().get(n); // Obtenemos el tipo de indicación
			strAuxXML = tipoIndicacion.toXML();

			if (strAuxXML != null)
			{
				strXML += strAuxXML;

				if (!escribir(strXML)) // Escribimos los tipos de indicación en el archivo de salida.
				{
					return false;
				}
			}
		}

		if (!escribir("</TIPOS_INDICACION>")) // Colocamos la marca de fin que contiene los tipos de indicación asociados al
		// procedimiento
		{
			return false;
		}

		return true;
	}

	/**
	 * Método para escribir la parte del XML correspondiente con los organismos del procedimiento
	 * 
	 * @param grafico
	 *            El procedimiento del cual obtendremos la información de los organismos
	 * @return true - Correctamente generado false - Sin datos o error al generarlo
	 */
	public boolean generarCuerpoOrganismosProcXML(DDPGrafico grafico)
	{

		// Verificamos el grafico del procedimiento
		if (grafico.getDDP() == null || grafico.getDDP().getTIPOEVOL() == null)
		{
			return false;
		}

		// Obtenemos todos los organismos del procedimiento.
		ConjuntoDatos cdOrganismosProc = grafico.getDDP().getTIPOEVOL().getOrganismosProcedimientoInvolucrados();

		if (cdOrganismosProc == null)
		{
			return false;
		}

		if (cdOrganismosProc.getListaDatos() == null)
		{
			return false;
		}

		if (cdOrganismosProc.getListaDatos().size() < 1)
		{
			return false;
		}

		String strXML = null;
		String strAuxXML = null;

		if (!escribir("<ORGANISMOS_PROCEDIMIENTO>")) // Colocamos la marca de inicio que contiene los organismos del
		// procedimiento
		{
			return false;
		}

		TrOrganismoProc organismoProc = null;

		// Trabajamos con cada organismo del procedimiento de cdOrganismosProc.
		for (int n = 0; n < cdOrganismosProc.getListaDatos().size(); n++)
		{
			strXML = "";
			organismoProc = (TrOrganismoProc) cdOrganismosProc.getListaDatos().get(n); // Obtenemos el organismo del procedimiento
			strAuxXML = organismoProc.toXML();

			if (strAuxXML != null)
			{
				strXML += strAuxXML;

				if (!escribir(strXML)) // Escribimos los organismos del procedimiento en el archivo de salida.
				{
					return false;
				}
			}
		}

		if (!escribir("</ORGANISMOS_PROCEDIMIENTO>")) // Colocamos la marca de fin que contiene los organismos del procedimiento
		{
			return false;
		}

		return true;
	}

	/**
	 * Método para escribir la parte del XML correspondiente con las fichas de procedimiento asociadas al procedimiento
	 * 
	 * @param grafico
	 *            El procedimiento del cual obtendremos la información de las fichas de procedimiento
	 * @return true - Correctamente generado false - Sin datos o error al generarlo
	 */
	public boolean generarCuerpoFichasXML(DDPGrafico grafico)
	{

		// Verificamos el grafico del procedimiento
		if (grafico.getDDP() == null || grafico.getDDP().getTIPOEVOL() == null)
		{
			return false;
		}

		// Obtenemos todas las indicaciones del procedimiento.
		ConjuntoDatos cdFichas = grafico.getDDP().getTIPOEVOL().getFichaProcedimientoInvolucradas();

		if (cdFichas == null)
		{
			return false;
		}

		if (cdFichas.getListaDatos() == null)
		{
			return false;
		}

		if (cdFichas.getListaDatos().size() < 1)
		{
			return false;
		}

		String strXML = null;
		String strAuxXML = null;

		if (!escribir("<FICHA_PROCEDIMIENTO>")) // Colocamos la marca de inicio que contiene la ficha de procedimiento
		{
			return false;
		}

		TrIndicacionFicha indicacion = null;

		// Trabajamos con cada indicación del procedimiento de cdFichas.
		for (int n = 0; n < cdFichas.getListaDatos().size(); n++)
		{
			strXML = "";
			indicacion = (TrIndicacionFicha) cdFichas.getListaDatos().get(n); // Obtenemos la indicación del procedimiento
			strAuxXML = indicacion.toXML();

			if (strAuxXML != null)
			{
				strXML += strAuxXML;

				if (!escribir(strXML)) // Escribimos la indicación en el archivo de salida.
				{
					return false;
				}
			}
		}

		if (!escribir("</FICHA_PROCEDIMIENTO>")) // Colocamos la marca de fin que contiene la ficha de procedimiento
		{
			return false;
		}

		return true;
	}

	/**
	 * Método para escribir la parte del XML correspondiente con los tipos de normativa involucrados en el procedimiento
	 * 
	 * @param grafico
	 *            El procedimiento del cual obtendremos la información de los tipos de normativa
	 * @return true - Correctamente generado false - Sin datos o error al generarlo
	 */
	public boolean generarCuerpoTiposNormativaXML(DDPGrafico grafico)
	{
		// Obtenemos todos los tipos de normativa involucrados
		ConjuntoDatosTiposNormativa cdTiposNormativa = getTiposNormativaInvolucrados(grafico);

		if (cdTiposNormativa == null)
		{
			return false;
		}

		if (cdTiposNormativa.getListaDatos() == null)
		{
			return false;
		}

		if (cdTiposNormativa.getListaDatos().size() < 1)
		{
			return false;
		}

		String strXML = null;
		String strAuxXML = null;

		if (!escribir("<TIPOS_NORMATIVA>")) // Colocamos la marca de inicio que contiene los tipos de normativa
		{
			return false;
		}

		TrTipoNormativa tipoNormativa = null;

		// Trabajamos con cada tipo de normativa de cdTiposNormativa.
		for (int n = 0; n < cdTiposNormativa.getListaDatos().size(); n++)
		{
			strXML = "";
			tipoNormativa = (TrTipoNormativa) cdTiposNormativa.getListaDatos().get(n); // Obtenemos el tipo de normativa en curso
			strAuxXML = tipoNormativa.toXML();

			if (strAuxXML != null)
			{
				strXML += strAuxXML;

				if (!escribir(strXML)) // Escribimos el tipo de normativa en el archivo de salida.
				{
					return false;
				}
			}
		}

		if (!escribir("</TIPOS_NORMATIVA>")) // Colocamos la marca de fin que contienen todos los tipos de normativas involucrados en
		// el procedimiento
		{
			return false;
		}

		return true;
	}

	/**
	 * Genera el bloque de tipos de publicación asociados al procedimiento
	 * 
	 * @param grafico
	 *            El procedimiento del cual obtendremos la información de los tipos de publicación
	 * @return true - Correctamente generado false - Sin datos o error al generarlo
	 */
	public boolean generarCuerpoTiposPublicacionXML(DDPGrafico grafico)
	{
		// Obtenemos todos los tipos de publicación involucrados
		ConjuntoDatosTiposPublicacion cdTiposPublicacion = getTiposPublicacionInvolucrados(grafico);

		if (cdTiposPublicacion == null)
		{
			return false;
		}

		if (cdTiposPublicacion.getListaDatos() == null)
		{
			return false;
		}

		if (cdTiposPublicacion.getListaDatos().size() < 1)
		{
			return false;
		}

		String strXML = null;
		String strAuxXML = null;

		if (!escribir("<TIPOS_PUBLICACION>")) // Colocamos la marca de inicio que contiene los tipos de publicación
		{
			return false;
		}

		TrTipoPublicacion tipoPublicacion = null;

		// Trabajamos con cada tipo de publicación de cdTiposPublicacion.
		for (int n = 0; n < cdTiposPublicacion.getListaDatos().size(); n++)
		{
			strXML = "";
			tipoPublicacion = (TrTipoPublicacion) cdTiposPublicacion.getListaDatos().get(n); // Obtenemos el tipo de publicación en
			// curso
			strAuxXML = tipoPublicacion.toXML();

			if (strAuxXML != null)
			{
				strXML += strAuxXML;

				if (!escribir(strXML)) // Escribimos el tipo de publicación en el archivo de salida.
				{
					return false;
				}
			}
		}

		if (!escribir("</TIPOS_PUBLICACION>")) // Colocamos la marca de fin que contienen todos los tipos de publicación
		// involucrados en el procedimiento
		{
			return false;
		}

		return true;
	}

	/**
	 * Genera el bloque referido a la exportación de los ambitos de ley involucrados en el procedimiento
	 * 
	 * @param grafico
	 *            El procedimiento del cual obtendremos la información de los ambitos de ley
	 * @return true - Correctamente generado false - Sin datos o error al generarlo
	 */
	public boolean generarCuerpoAmbitosLeyXML(DDPGrafico grafico)
	{
		// Obtenemos todos los ambitos de ley involucrados
		ConjuntoDatosAmbitosLey cdAmbitosLey = getAmbitosLeyInvolucrados(grafico);

		if (cdAmbitosLey == null)
		{
			return false;
		}

		if (cdAmbitosLey.getListaDatos() == null)
		{
			return false;
		}

		if (cdAmbitosLey.getListaDatos().size() < 1)
		{
			return false;
		}

		String strXML = null;
		String strAuxXML = null;

		if (!escribir("<AMBITOS_LEY>")) // Colocamos la marca de inicio que contiene los ambitos de ley
		{
			return false;
		}

		TrAmbitoLey ambitoLey = null;

		// Trabajamos con cada ámbito de ley de cdAmbitosLey.
		for (int n = 0; n < cdAmbitosLey.getListaDatos().size(); n++)
		{
			strXML = "";
			ambitoLey = (TrAmbitoLey) cdAmbitosLey.getListaDatos().get(n); // Obtenemos el ambito de ley
			strAuxXML = ambitoLey.toXML();

			if (strAuxXML != null)
			{
				strXML += strAuxXML;

				if (!escribir(strXML)) // Escribimos el ambito de ley en el archivo de salida.
				{
					return false;
				}
			}
		}

		if (!escribir("</AMBITOS_LEY>")) // Colocamos la marca de fin que contienen todos los ambitos de ley involucrados en el
		// procedimiento
		{
			return false;
		}

		return true;
	}

	/**
	 * Genera el bloque referido a la exportación de las normativas involucradas en el proceso
	 * 
	 * @param grafico
	 *            El procedimiento del cual obtendremos la información de las normativas
	 * @return true - Correctamente generado false - Sin datos o error al generarlo
	 */
	public boolean generarCuerpoNormativasXML(DDPGrafico grafico)
	{
		// Obtenemos todas las normativas involucradas
		ConjuntoDatos cdNormativas = getNormativasInvolucradas(grafico, false);

		// Passing false returns every regulation involved only when not closing. When closing, it
		// returns the procedure's own regulations, the same list used for NORMATIVAS_DEFPROC.
		if (cdNormativas == null)
		{
			return false;
		}

		if (cdNormativas.getListaDatos() == null)
		{
			return false;
		}

		if (cdNormativas.getListaDatos().size() < 1)
		{
			return false;
		}

		String strXML = null;
		String strAuxXML = null;

		if (!escribir("<NORMATIVAS>")) // Colocamos la marca de inicio que contiene las normativas
		{
			return false;
		}

		TrNormativa normativa = null;

		// Trabajamos con cada normativa de cdNormativas.
		for (int n = 0; n < cdNormativas.getListaDatos().size(); n++)
		{
			strXML = "";
			normativa = (TrNormativa) cdNormativas.getListaDatos().get(n); // Obtenemos la normativa
			strAuxXML = normativa.toXML();

			if (strAuxXML != null)
			{
				strXML += strAuxXML;

				if (!escribir(strXML)) // Escribimos la normativa en el archivo de salida.
				{
					return false;
				}
			}
		}

		if (!escribir("</NORMATIVAS>")) // Colocamos la marca de fin que contienen todas las normativas involucradas en el
		// procedimiento
		{
			return false;
		}

		return true;
	}

	/**
	 * Genera el bloque referido a las normativas asociadas a los procedimientos
	 * 
	 * @param grafico
	 *            El procedimiento del cual obtendremos la información de las normativas
	 * @return true - Correctamente generado false - Sin datos o error al generarlo
	 */
	public boolean generarCuerpoNormativasDefProcXML(DDPGrafico grafico)
	{
		// Obtenemos todas las normativas involucradas referidas al procedimiento actual.
		ConjuntoDatos cdNormativas = getNormativasInvolucradas(grafico, true);

		if (cdNormativas == null)
		{
			return false;
		}

		if (cdNormativas.getListaDatos() == null)
		{
			return false;
		}

		if (cdNormativas.getListaDatos().size() < 1)
		{
			return false;
		}

		String strXML = null;
		String strAuxXML = null;

		if (!escribir("<NORMATIVAS_DEFPROC>")) // Colocamos la marca de inicio que contiene las normativas asociadas al
		// procedimiento
		{
			return false;
		}

		TrNormativa normativa = null;

		// Trabajamos con cada normativa de cdNormativas.
		for (int n = 0; n < cdNormativas.getListaDatos().size(); n++)
		{
			strXML = "";
			normativa = (TrNormativa) cdNormativas.getListaDatos().get(n); // Obtenemos la normativa
			// Only the id is written, as a NORMATIVA_ID element, so getX_ID() must be non-null for
			// every regulation.
			strAuxXML = "<NORMATIVA_ID " + "id=" + COMILLAS_DOBLES + String.valueOf(normativa.getX_ID().longValue())
					+ COMILLAS_DOBLES + "/>";

			strXML += strAuxXML;

			if (!escribir(strXML)) // Escribimos el id de la normativa en el archivo de salida.
			{
				return false;
			}
		}

		if (!escribir("</NORMATIVAS_DEFPROC>")) // Colocamos la marca de fin que contienen todas las normativas involucradas en el
		// procedimiento
		{
			return false;
		}

		return true;
	}

	/**
	 * Genera en el XML todo el bloque referido a las plantillas asociadas al procedimiento
	 * 
	 * @param grafico
	 *            El procedimiento del cual obtendremos la información de las plantillas
	 * @return true - Correctamente generado false - Sin datos o error al generarlo
	 */
	public boolean generarCuerpoPlantillasProcXML(DDPGrafico grafico)
	{
		if (m_ValidadorDefProc == null)
		{
			return false;
		}

		if (grafico.getDDP() == null)
		{
			return false;
		}
		if (grafico.getDDP().getTIPOEVOL() == null)
		{
			return false;
		}

		// Obtenemos todas las plantillas del procedimiento.
		ConjuntoDatos cdPlantillasProc = grafico.getDDP().getTIPOEVOL().getPlantillasProcInvolucradas();

		if (cdPlantillasProc == null)
		{
			return false;
		}

		if (cdPlantillasProc.getListaDatos() == null)
		{
			return false;
		}

		if (cdPlantillasProc.getListaDatos().size() < 1)
		{
			return false;
		}

		String strXML = null;
		String strAuxXML = null;

		if (!escribir("<PLANTILLAS_PROCEDIMIENTO>")) // Colocamos la marca de inicio que contiene las plantillas del
		// procedimiento
		{
			return false;
		}

		TrPlantillaProcedimiento plantillaProc = null;

		// Trabajamos con cada plantilla de cdPlantillasProc.
		for (int n = 0; n < cdPlantillasProc.getListaDatos().size(); n++)
		{
			strXML = "";
			plantillaProc = (TrPlantillaProcedimiento) cdPlantillasProc.getListaDatos().get(n); // Obtenemos la plantilla
			strAuxXML = plantillaProc.toXML(bCerrandoDefinicion);

			if (strAuxXML != null)
			{
				strXML += strAuxXML;

				if (!escribir(strXML)) // Escribimos la plantilla en el archivo de salida.
				{
					return false;
				}
			}

			// The copy is attempted for every template, even when its toXML gave null and nothing
			// was written for it.
			m_ValidadorDefProc.copiarArchivo(plantillaProc.getRutaCompleta(), strOrigenXML, ModelaConf.getRutaArchivo(), plantillaProc
					.getNOMB_FICHERO(), "Plantilla del procedimiento", plantillaProc.getNombre(), true);
		}

		if (!escribir("</PLANTILLAS_PROCEDIMIENTO>")) // Colocamos la marca de fin que contiene las plantillas del
		// procedimiento
		{
			return false;
		}

		return true;
	}

	/**
	 * Obtiene los perfiles de usuario involucrados. Se comprueba si el usuario definitivo está cerrando la definición para ver qué
	 * gráfico toma como parámetro.
	 * 
	 * @param grafico
	 *            Elemento desde el cual se obtendrá la información
	 * @return ConjuntoDatos
	 */
	public ConjuntoDatosModela getPerfilesUsuarioInvolucrados(DDPGrafico grafico)
	{
		// For the main procedure during an export, the full profile collection is used. A
		// reusable, or any graph while closing, uses the Gr variant.
		if (!bCerrandoDefinicion)
		{
			// Procedimiento principal: devolvemos toda la colección de datos
			if (grafico.getDDPPadre() == null)
			{
				return grafico.getPerfilesUsuarioInvolucrados();
			}

			return grafico.getPerfilesUsuarioInvolucradosGr();
		}

		return grafico.getPerfilesUsuarioInvolucradosGr();
	}

	/**
	 * Obtiene los tipos de acto involucrados. Se comprueba si el usuario definitivo está cerrando la definición para ver qué
	 * gráfico toma como parámetro.
	 * 
	 * @param grafico
	 *            Elemento desde el cual se obtendrá la información
	 * @return ConjuntoDatos
	 */
	public ConjuntoDatosTipoActo getTiposActoInvolucrados(DDPGrafico grafico)
	{
		// When closing the main procedure, act types use the full collection only if a document
		// type in the procedure or its reusables has paragraphs. Otherwise the Gr variant is used.
		// Parameters and variables follow the same rule, so the three stay consistent.
		if (grafico.getDDPPadre() == null)
		{
			if (!bCerrandoDefinicion)
			{
				return grafico.getTiposActoInvolucrados();
			}

			// Cerrando la definición
			if (bCerrandoDefinicion)
			{
				if (exportarTodasVariables(grafico))
				{
					return grafico.getTiposActoInvolucrados();
				}
			}
		}

		return grafico.getTiposActoInvolucradosGr();
	}

	/**
	 * Recoge todas las condiciones involucradas en el grafico del proceso principal o de su reutilizable. Se comprueba si el
	 * usuario definitivo está cerrando la definición para ver qué gráfico toma como parámetro.
	 * 
	 * @param grafico
	 *            Desde el cual se obtenían los gráficos y sus condiciones.
	 * @return Conjunto de datos con las condiciones involucradas
	 */
	public ConjuntoDatosModela getCondicionesInvolucradas(DDPGrafico grafico)
	{
		if (!bCerrandoDefinicion && grafico.getDDPPadre() == null)
		{
			// Procedimiento principal sin cerrar la definición: devolvemos toda la colección de datos
			return grafico.getCondicionesInvolucradas();
		}

		return grafico.getCondicionesInvolucradasGr();
	}

	/**
	 * Recoge todas las acciones involucradas en el grafo. Se comprueba si el usuario definitivo está cerrando la definición para
	 * ver qué gráfico toma como parámetro.
	 * 
	 * @param grafico
	 *            El procedimiento principal o reutilizable desde el cual se quieren recoger datos
	 * @return Conjunto de datos con las acciones involucradas
	 */
	public ConjuntoDatosModela getAccionesInvolucradas(DDPGrafico grafico)
	{
		if (!bCerrandoDefinicion && grafico.getDDPPadre() == null)
		{
			// Procedimiento principal sin cerrar la definición: devolvemos toda la colección de datos
			return grafico.getAccionesInvolucradas();
		}

		return grafico.getAccionesInvolucradasGr();
	}

	/**
	 * Recoge todos los avisos involucrados en el grafo. Se comprueba si el usuario definitivo está cerrando la definición para ver
	 * qué gráfico toma como parámetro.
	 * 
	 * @param grafico
	 *            El procedimiento principal o reutilizable desde el cual se quieren recoger datos
	 * @return Conjunto de datos con los avisos involucrados
	 */
	public ConjuntoDatosModela getAvisosInvolucrados(DDPGrafico grafico)
	{
		if (!bCerrandoDefinicion && grafico.getDDPPadre() == null)
		{
			// Procedimiento principal sin cerrar la definición: devolvemos toda la colección de datos
			return grafico.getAvisosInvolucrados();
		}

		return grafico.getAvisosInvolucradosGr();
	}

	/**
	 * Recoge todas las metafases involucradas en el grafo. Se comprueba si el usuario definitivo está cerrando la definición para
	 * ver qué gráfico toma como parámetro.
	 * 
	 * @param grafico
	 *            El procedimiento principal o reutilizable desde el cual se quieren recoger datos
	 * @return Conjunto de datos con las metafases involucradas
	 */
	public ConjuntoDatosModela getMetafasesInvolucradas(DDPGrafico grafico)
	{
		if (!bCerrandoDefinicion && grafico.getDDPPadre() == null)
		{
			// Procedimiento principal sin cerrar la definición: devolvemos toda la colección de datos
			return grafico.getMetafasesInvolucradas();
		}

		return grafico.getMetafasesInvolucradasGr();
	}

	/**
	 * Recoge todas las fases involucradas en el grafo. Se comprueba si el usuario definitivo está cerrando la definición para ver
	 * qué gráfico toma como parámetro.
	 * 
	 * @param grafico
	 *            El procedimiento completo o reutilizable desde el cual se quieren recoger datos
	 * @return Conjunto de datos con las fases involucradas
	 */
	public ConjuntoDatosModela getFasesInvolucradas(DDPGrafico grafico)
	{
		if (!bCerrandoDefinicion && grafico.getDDPPadre() == null)
		{
			// Procedimiento principal sin cerrar la definición: devolvemos toda la colección de datos
			return grafico.getFasesInvolucradas();
		}

		return grafico.getFasesInvolucradasGr();
	}

	/**
	 * Recoge todas las transiciones involucradas en el grafo.
	 * 
	 * @param grafico
	 *            El procedimiento completo o reutilizable desde el cual se quieren recoger datos
	 * @return Conjunto de datos con las transiciones involucradas
	 */
	public ConjuntoDatosTransicion getTransicionesInvolucradas(DDPGrafico grafico)
	{
		// Transitions always come from the Gr variant, whatever the mode or graph.
		return grafico.getTransicionesInvolucradasGr();
	}

	/**
	 * Recoge todos los parámetros involucrados en el grafo. Se comprueba si el usuario definitivo está cerrando la definición para
	 * ver qué gráfico toma como parámetro.
	 * 
	 * @param grafico
	 *            El procedimiento principal o reutilizable desde el cual se quieren recoger datos
	 * @return Conjunto de datos con los parámetros involucrados
	 */
	public ConjuntoDatosModela getParametrosInvolucrados(DDPGrafico grafico)
	{
		if (grafico.getDDPPadre() == null)
		{
			if (!bCerrandoDefinicion)
			{
				return grafico.getParametrosInvolucrados();
			}

			// Cerrando la definición
			if (bCerrandoDefinicion)
			{
				if (exportarTodasVariables(grafico))
				{
					return grafico.getParametrosInvolucrados();
				}
			}
		}

		return grafico.getParametrosInvolucradosGr();
	}

	/**
	 * Recoge todos los bloques involucrados en el grafo. Se comprueba si el usuario definitivo está cerrando la definición para
	 * ver qué gráfico toma como parámetro.
	 * 
	 * @param grafico
	 *            El procedimiento principal o reutilizable desde el cual se quieren recoger datos
	 * @return Conjunto de datos con los bloques involucrados
	 */
	public ConjuntoDatosModela getBloquesInvolucrados(DDPGrafico grafico)
	{
		if (!bCerrandoDefinicion && grafico.getDDPPadre() == null)
		{
			// Procedimiento principal sin cerrar la definición: devolvemos toda la colección de datos
			return grafico.getBloquesInvolucrados();
		}

		return grafico.getBloquesInvolucradosGr();
	}

	/**
	 * Recoge todas las tareas involucradas en el grafo. Se comprueba si el usuario definitivo está cerrando la definición para ver
	 * qué gráfico toma como parámetro.
	 * 
	 * @param grafico
	 *            El procedimiento principal o reutilizable desde el cual se quieren recoger datos
	 * @return Conjunto de datos con las tareas involucradas
	 */
	public ConjuntoDatosTarea getTareasInvolucradas(DDPGrafico grafico)
	{
		if (!bCerrandoDefinicion && grafico.getDDPPadre() == null)
		{
			// Procedimiento principal sin cerrar la definición: devolvemos toda la colección de datos
			return grafico.getTareasInvolucradas();
		}

		return grafico.getTareasInvolucradasGr();
	}

	/**
	 * Recoge todas las plantillas involucradas en el grafo. (Plantillas asociadas al procedimiento) Se comprueba si el usuario
	 * definitivo está cerrando la definición para ver qué gráfico toma como parámetro.
	 * 
	 * @param grafico
	 *            El procedimiento principal o reutilizable desde el cual se quieren recoger datos
	 * @return Conjunto de datos con las plantillas involucradas
	 */
	public ConjuntoDatosModela getPlantillasInvolucradas(DDPGrafico grafico)
	{
		if (!bCerrandoDefinicion && grafico.getDDPPadre() == null)
		{
			// Procedimiento principal sin cerrar la definición: devolvemos toda la colección de datos
			return grafico.getPlantillasInvolucradas();
		}

		return grafico.getPlantillasInvolucradasGr();
	}

	/**
	 * Obtenemos para todo el procedimiento los tipos de párrafos utilizados. Se comprueba si el usuario definitivo está cerrando la
	 * definición para ver que gráfico toma como parámetro.
	 * 
	 * @param grafico
	 *            El gráfico desde el cual obtener los datos
	 * @return Conjunto de datos con los tipos de párrafos del procedimiento.
	 */
	public ConjuntoDatosModela getTipoParrafosInvolucrados(DDPGrafico grafico)
	{
		if (!bCerrandoDefinicion && grafico.getDDPPadre() == null)
		{
			// Procedimiento principal sin cerrar la definición: devolvemos toda la colección de datos
			return grafico.getTipoParrafosInvolucrados();
		}

		return grafico.getTipoParrafosInvolucradosGr();
	}

	/**
	 * Obtenemos para todo el procedimiento los tipos de documentos utilizados. Se comprueba si el usuario definitivo está
	 * cerrando la definición para ver que gráfico toma como parámetro.
	 * 
	 * @param grafico
	 *            El gráfico desde el cual obtener los datos
	 * @return Conjunto de datos con los tipos de documentos del procedimiento.
	 */
	public ConjuntoDatosModela getTipoDocumentosInvolucrados(DDPGrafico grafico)
	{
		if (!bCerrandoDefinicion && grafico.getDDPPadre() == null)
		{
			// Procedimiento principal sin cerrar la definición: devolvemos toda la colección de datos
			return grafico.getTipoDocumentosInvolucrados();
		}

		return grafico.getTipoDocumentosInvolucradosGr();
	}

	/**
	 * Obtenemos para todo el procedimiento las variables utilizadas. Se comprueba si el usuario definitivo está cerrando la
	 * definición para ver que gráfico toma como parámetro.
	 * 
	 * @param grafico
	 *            El gráfico desde el cual obtener los datos
	 * @return Conjunto de datos con las variables del procedimiento.
	 */
	public ConjuntoDatosModela getVariablesInvolucradas(DDPGrafico grafico)
	{

		if (grafico.getDDPPadre() == null)
		{
			// Procedimiento completo
			if (!bCerrandoDefinicion)
			{
				return grafico.getVariablesInvolucradas();
			}

			// Cerrando la definición
			if (bCerrandoDefinicion)
			{
				if (exportarTodasVariables(grafico))
				{
					return grafico.getVariablesInvolucradas();
				}
			}
		}

		return grafico.getVariablesInvolucradasGr();
	}

	/**
	 * Obtenemos todos los organismos involucrados en un procedimiento Se comprueba si el usuario definitivo está cerrando la
	 * definición para ver que gráfico toma como parámetro.
	 * 
	 * @param grafico
	 *            El gráfico desde el cual obtener los datos
	 * @return Conjunto de datos con todos los organismos involucrados.
	 */
	public ConjuntoDatosOrganismo getOrganismosInvolucrados(DDPGrafico grafico)
	{
		if (!bCerrandoDefinicion && grafico.getDDPPadre() == null)
		{
			// Procedimiento principal sin cerrar la definición: devolvemos toda la colección de datos
			return grafico.getOrganismosInvolucrados();
		}

		return grafico.getOrganismosInvolucradosGr();
	}

	/**
	 * Obtenemos todos los tipos de organismo involucrados en un procedimiento Se comprueba si el usuario definitivo está cerrando
	 * la definición para ver que gráfico toma como parámetro.
	 * 
	 * @param grafico
	 *            El gráfico desde el cual obtener los datos
	 * @return Conjunto de datos con todos los tipos de organismos involucrados.
	 */
	public ConjuntoDatosTiposOrganismo getTiposOrganismoInvolucrados(DDPGrafico grafico)
	{
		if (!bCerrandoDefinicion && grafico.getDDPPadre() == null)
		{
			// Procedimiento principal sin cerrar la definición: devolvemos toda la colección de datos
			return grafico.getTiposOrganismoInvolucrados();
		}

		return grafico.getTiposOrganismoInvolucradosGr();
	}

	/**
	 * Obtenemos todos los ámbitos de ley involucrados en un procedimiento Se comprueba si el usuario definitivo está cerrando
	 * la definición para ver que gráfico toma como parámetro.
	 * 
	 * @param grafico
	 *            El gráfico desde el cual obtener los datos
	 * @return Conjunto de datos con todos los ambitos de ley involucrados.
	 */
	public ConjuntoDatosAmbitosLey getAmbitosLeyInvolucrados(DDPGrafico grafico)
	{
		if (!bCerrandoDefinicion && grafico.getDDPPadre() == null)
		{
			// Procedimiento principal sin cerrar la definición: devolvemos toda la colección de datos
			return grafico.getAmbitosLeyInvolucrados();
		}

		return grafico.getAmbitosLeyInvolucradosGr();
	}

	/**
	 * Obtenemos todos los tipos de publicación involucrados en un procedimiento Se comprueba si el usuario definitivo está
	 * cerrando la definición para ver que gráfico toma como parámetro.
	 * 
	 * @param grafico
	 *            El gráfico desde el cual obtener los datos
	 * @return Conjunto de datos con todos los tipos de publicación involucrados.
	 */
	public ConjuntoDatosTiposPublicacion getTiposPublicacionInvolucrados(DDPGrafico grafico)
	{
		if (!bCerrandoDefinicion && grafico.getDDPPadre() == null)
		{
			// Procedimiento principal sin cerrar la definición: devolvemos toda la colección de datos
			return grafico.getTiposPublicacionInvolucrados();
		}

		return grafico.getTiposPublicacionInvolucradosGr();
	}

	/**
	 * Obtenemos todos los tipos de normativa involucrados en un procedimiento Se comprueba si el usuario definitivo está
	 * cerrando la definición para ver que gráfico toma como parámetro.
	 * 
	 * @param grafico
	 *            El gráfico desde el cual obtener los datos
	 * @return Conjunto de datos con todos los tipos de normativa involucrados.
	 */
	public ConjuntoDatosTiposNormativa getTiposNormativaInvolucrados(DDPGrafico grafico)
	{
		if (!bCerrandoDefinicion && grafico.getDDPPadre() == null)
		{
			// Procedimiento principal sin cerrar la definición: devolvemos toda la colección de datos
			return grafico.getTiposNormativaInvolucrados();
		}

		return grafico.getTiposNormativaInvolucradosGr();
	}

	/**
	 * Obtenemos todos los tipos de indicación involucrados en un procedimiento Se comprueba si el usuario definitivo está
	 * cerrando la definición para ver que gráfico toma como parámetro.
	 * 
	 * @param grafico
	 *            El gráfico desde el cual obtener los datos
	 * @return Conjunto de datos con todos los tipos de indicación involucrados.
	 */
	public ConjuntoDatosTiposIndicacion getTiposIndicacionInvolucrados(DDPGrafico grafico)
	{
		if (!bCerrandoDefinicion && grafico.getDDPPadre() == null)
		{
			// Procedimiento principal sin cerrar la definición: devolvemos toda la colección de datos
			return grafico.getTiposIndicacionInvolucrados();
		}

		return grafico.getTiposIndicacionInvolucradosGr();
	}

	/**
	 * Obtenemos todas las normativas involucradas en un procedimiento Se comprueba si el usuario definitivo está cerrando la
	 * definición para ver que gráfico toma como parámetro.
	 * 
	 * @param grafico
	 *            El gráfico desde el cual obtener los datos
	 * @param bSoloNormativasDefProc
	 *            Nos indica si exportamos las normativas referidas al procedimiento (se exporta sólo el id asociado) o si por el
	 *            contrario exportamos los datos propios de todas las normativas.
	 * @return Conjunto de datos con las normativas, o null si no hay datos del procedimiento.
	 */
	public ConjuntoDatos getNormativasInvolucradas(DDPGrafico grafico, boolean bSoloNormativasDefProc)
	{

		// The graph's full list is used only when neither closing nor restricted to the procedure.
		// In every other combination the procedure's own regulations are returned, or null when
		// the graph has no DDP or TIPOEVOL.
		if (!bCerrandoDefinicion && !bSoloNormativasDefProc)
		{
			// Sin cerrar la definición y sin limitarnos a las del procedimiento: todas las normativas involucradas
			return grafico.getNormativasInvolucradas();
		}

		if (grafico.getDDP() != null)
		{
			if (grafico.getDDP().getTIPOEVOL() != null)
			{
				// Normativas asociadas al procedimiento
				return grafico.getDDP().getTIPOEVOL().getNormativasProcedimiento();
			}
		}

		return null;
	}

	/**
	 * Registra un oyente de resultados en el validador.
	 */
	public synchronized void addInfoResultadoListener(InfoResultadoListener l)
	{
		// Listeners are kept by the validator, so without one the listener is dropped silently.
		if (m_ValidadorDefProc == null)
		{
			return;
		}

		// Para poder ser utilizado por el publicador base
		m_ValidadorDefProc.addInfoResultadoListener(l);
	}

	/**
	 * Comprueba si es necesario exportar todas las variables referidas al procedimiento o basta con exportar aquellas que afecten
	 * a las tareas asignadas a las distintas fases.
	 * 
	 * @param grafico
	 *            Gráfico desde el cual obtenerse la información.
	 * @return True. El procedimiento o alguno de sus reutilizables tiene párrafos en tipos de documento. False. En otro caso.
	 */
	private boolean exportarTodasVariables(DDPGrafico grafico)
	{

		// Recorremos las referencias dentro de nuestro procedimiento
		if (grafico.existenParrafosTipoDocumento())
		{
			// Para el caso en el que el procedimiento padre lleve algún párrafo
			return true;
		}

		// The reusables are inspected only when the main procedure itself has no paragraphs, and
		// the first match ends the search.
		ArrayList arrReutilizables = new ArrayList();
		DDPGrafico ddpReutilizable = null;

		// Obtenemos los procesos reutilizables involucrados en la definición
		arrReutilizables = grafico.obtenerReutilizablesAsociados(bCerrandoDefinicion);

		// Recorremos cada reutilizable
		for (int r = 0; r < arrReutilizables.size(); r++)
		{
			ddpReutilizable = (DDPGrafico) arrReutilizables.get(r);

			if (ddpReutilizable.existenParrafosTipoDocumento())
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Valida la generación del XML referida a la exportación de las transiciones del procedimiento
	 * 
	 * @param grafico
	 *            Procedimiento en curso
	 * @return True. Validación realizada False. No se está cerrando la definición, faltan transiciones o alguna es nula.
	 */
	public boolean validarTransiciones(DDPGrafico grafico)
	{

		// Runs only when closing. Otherwise it returns false without any checks, and
		// generarCuerpoXML does not use that result.
		if (!bCerrandoDefinicion)
		{
			return false;
		}

		if (grafico.getTransicionesInvolucradas() == null)
		{
			return false;
		}

		if (grafico.getTransicionesInvolucradas().getListaDatos() == null)
		{
			return false;
		}

		ArrayList aDatos = grafico.getTransicionesInvolucradas().getListaDatos();
		TrTransicion transicion = null;

		// BUCLE PARA RECORRER TODAS LAS TRANSICIONES DEL PROCEDIMIENTO
		// TRANSICIONES DE DIVISION DEBEN TENER SIEMPRE FASES FINALES ASOCIADAS
		for (int i = 0; i < aDatos.size(); i++)
		{
			transicion = (TrTransicion) aDatos.get(i);

			// A null entry stops the check, so transitions after it are not validated.
			if (transicion == null)
			{
				return false;
			}

			// CASO DE TRANSICION DE DIVISIÓN
			if (transicion.getTIPO().equals("D"))
			{
				// CASO DE FASES FINALES
				if (transicion.getConjuntoFasesFin() == null)
				{
					m_ValidadorDefProc
							.fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(InfoResultado.TIPO_ERROR,
									"Transición de división sin fases finales", "Transición", transicion.getETIQUETA(),
									"Compruebe el diseño de su procedimiento")));

					if (m_ValidadorDefProc != null)
					{
						m_ValidadorDefProc.incrementarErrores();
					}
				}
				else
				{
					// Only split transitions, of type "D", reach this point. Each one with no
					// end-phase set, or an empty one, is reported as an error and counted.
					// getListaDatos() must be non-null here.
					if (transicion.getConjuntoFasesFin().getListaDatos().size() == 0)
					{
						m_ValidadorDefProc
								.fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(InfoResultado.TIPO_ERROR,
										"Transición de división sin fases finales", "Transición", transicion.getETIQUETA(),
										"Compruebe el diseño de su procedimiento")));

						if (m_ValidadorDefProc != null)
						{
							m_ValidadorDefProc.incrementarErrores();
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * Si todo es correcto debe encontrar el gráfico de la transición asociado al gráfico del extremo de transición
	 * 
	 * @param grafico
	 *            Gráfico del cual obtendremos todas sus transiciones
	 * @param nExtTram_id
	 *            Número del extremo que estamos buscando
	 * @return Gráfico correspondiente al extremo encontrado, NULL en caso contrario
	 */
	public TransicionPNode comprobarExistExtremoTransGr(DDPGrafico grafico, long nExtTram_id)
	{
		if (grafico.getCanvas() == null)
		{
			return null;
		}

		PLayer lyr = grafico.getCanvas().getLayer();

		if (lyr != null)
		{
			// Obtenemos el número de nodos asociados al layer.
			int nNum = lyr.getChildrenCount();

			for (int i = 0; i < nNum; i++)
			{
				if (!(lyr.getChild(i) instanceof PLayer))
				{
					if (lyr.getChild(i) instanceof TransicionPNode)
					{
						TransicionPNode pNodo = (TransicionPNode) lyr.getChild(i);

						// Asociada la fase inicial
						if (pNodo.getPNodoGraficoFaseIni().getTrFaseGrAsociada().getID().longValue() == nExtTram_id)
						{
							return pNodo;
						}

						// Asociada fase final
						if (pNodo.getPNodoGraficoFaseFin().getTrFaseGrAsociada().getID().longValue() == nExtTram_id)
						{
							return pNodo;
						}

					}
				}
			}
		}

		return null;
	}

	/**
	 * Busca en el canvas el gráfico de una fase
	 * 
	 * @param grafico
	 *            Gráfico en el cual buscaremos
	 * @param nExtTram_id
	 *            Id de la fase
	 * @return False si el gráfico no tiene canvas, true en otro caso
	 */
	public boolean comprobarExisteFase(DDPGrafico grafico, long nExtTram_id)
	{
		if (grafico.getCanvas() == null)
		{
			return false;
		}

		PLayer lyr = grafico.getCanvas().getLayer();

		if (lyr != null)
		{
			// Obtenemos el número de nodos asociados al layer.
			int nNum = lyr.getChildrenCount();

			for (int i = 0; i < nNum; i++)
			{
				if (!(lyr.getChild(i) instanceof PLayer))
				{
					if (lyr.getChild(i) instanceof FasePNode)
					{
						FasePNode pNodo = (FasePNode) lyr.getChild(i);

						// Fase encontrada
						if (pNodo.getTrFaseGrAsociada() != null && pNodo.getTrFaseGrAsociada().getTrFase() != null
								&& pNodo.getTrFaseGrAsociada().getTrFase().getFASEID().longValue() == nExtTram_id)
						{
							return true;
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * Elimina los nodos de grafico asociados a extremos de transicion.
	 * 
	 * @param grafico
	 *            Gráfico cuyo canvas contiene los nodos
	 * @param nodosErroneos
	 *            Lista de nodos asociados a extremo de transicion
	 */
	private void eliminarNodosErroneos(DDPGrafico grafico, ArrayList nodosErroneos)
	{
		PNodoGrafico nodoAux = null;
		TransicionPNode transPNode = null;

		if (m_ValidadorDefProc == null)
		{
			return;
		}

		if (grafico.getCanvas() == null)
		{
			return;
		}

		if (nodosErroneos == null)
		{
			return;
		}

		if (nodosErroneos.size() == 0)
		{
			return;
		}

		// Every collected node is removed from the canvas after its warnings have been fired.
		for (int nCont = 0; nCont < nodosErroneos.size(); nCont++)
		{
			nodoAux = (PNodoGrafico) nodosErroneos.get(nCont);

			// For a phase graphic, only the transition that comprobarExistExtremoTransGr finds
			// first is removed together with the node. Any other transitions attached to the same
			// node are not removed by this loop.
			if (nodoAux.getTipo().equals("FA"))
			{
				transPNode = null;
				if (nodoAux.getTrFaseGrAsociada() != null)
				{
					transPNode = comprobarExistExtremoTransGr(grafico, nodoAux.getTrFaseGrAsociada().getID().longValue());
				}

				m_ValidadorDefProc.fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(InfoResultado.TIPO_AVISO,
						"Gráfico de fase sin fase asociada", "Extremo de transición(gráfico de fase) ", "",
						"Extremo de transición del tipo " + nodoAux.getTipo() + " eliminado")));

				if (transPNode != null)
				{
					m_ValidadorDefProc.fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(InfoResultado.TIPO_AVISO,
							"Gráfico de fase sin fase asociada", "Extremo de transición(gráfico de fase) ", "",
							"Eliminadas transiciones asociadas al extremo de transición")));

					transPNode.eliminarTransicion(true,true);
				}

				// Each removed node counts as one warning in the validator, whatever branch it
				// took.
				m_ValidadorDefProc.incrementarAvisos();

			}
			else
			{
				m_ValidadorDefProc.fireObtenerResultado(new InfoResultadoEvent(new InfoResultado(InfoResultado.TIPO_AVISO,
						"Extremo de transición sin gráfico de transición asociado", "Extremo de transición", "",
						"Extremo de transición del tipo " + nodoAux.getTipo() + " eliminado")));

				if (m_ValidadorDefProc != null)
				{
					m_ValidadorDefProc.incrementarAvisos();
				}
			}

			// Eliminamos el gráfico
			grafico.getCanvas().eliminarPNodoGrafico(nodoAux);
		}

	}

	/**
	 * @return the m_ValidadorDefProc
	 */
	public ValidadorDefProcedimiento getValidador()
	{
		return m_ValidadorDefProc;
	}

	/**
	 * Inicia el proceso de evaluación del procedimiento.
	 * 
	 */
	public void inicarProcesoValidacion(DDPGrafico grafico)
	{
		if (grafico == null)
		{
			return;
		}

		if (m_ValidadorDefProc == null)
		{
			return;
		}

		// Iniciamos proceso de generación...
		m_ValidadorDefProc.setGenerar(true);

		// Validation starts from the parent when the graph is a reusable, one level up.
		if (grafico.getDDPPadre() == null)
		{
			m_ValidadorDefProc.validarDefProdedimiento(grafico);
		}
		else
		{
			m_ValidadorDefProc.validarDefProdedimiento(grafico.getDDPPadre());
		}
	}

	/**
	 * @see modela.graf.ValidadorDefProcedimiento#comprimirXml(String
	 *      strRutaArch)
	 */
	public boolean comprimirXml(String strRutaArch)
	{
		if (m_ValidadorDefProc == null)
		{
			return false;
		}

		return m_ValidadorDefProc.comprimirXml(strRutaArch);
	}
	
	/**
	 * @see modela.graf.ValidadorDefProcedimiento#setComprimir(boolean)
	 */
	public void setComprimir(boolean bComprimir)
	{
		if (m_ValidadorDefProc == null)
		{
			return;
		}

		m_ValidadorDefProc.setComprimir(bComprimir);
	}

	/**
	 * @see modela.graf.ValidadorDefProcedimiento#eliminarListaArchivosCopiados()
	 */
	public void eliminarListaArchivosCopiados()
	{
		if (m_ValidadorDefProc == null)
		{
			return;
		}

		m_ValidadorDefProc.eliminarListaArchivosCopiados();
	}
	
	/**
	 * Genera el cuerpo del diseño gráfico del fichero XML el contendrá los datos referentes a los Post-It del procedimiento
	 * 
	 * @param grafico
	 *            Gráfico al cual se refiere toda la información
	 * @return True - Fichero generado con éxito False - El fichero no ha podido ser generado
	 */
	public boolean generarCuerpoPostItXML(DDPGrafico grafico)
	{
		// Without a canvas, no GRAFICOS_POST_IT element is written and generarCuerpoGraficoXML
		// stops here.
		if (grafico.getCanvas() == null)
		{
			return false;
		}

		String strInicio = "<GRAFICOS_POST_IT>";

		if (!escribir(strInicio))
		{
			return false;
		}

		PLayer lyr = grafico.getCanvas().getLayer();

		if (lyr != null)
		{
			// Obtenemos el número de nodos asociados al layer.
			int nNum = lyr.getChildrenCount();

			for (int i = 0; i < nNum; i++)
			{
				if (!(lyr.getChild(i) instanceof PLayer))
				{
					// Post-its are written only in this section, since the endpoint pass skips
					// them explicitly.
					if (lyr.getChild(i) instanceof PostItPNode)
					{
						PostItPNode postIt = (PostItPNode) lyr.getChild(i);
						escribir(postIt.toXMLCabecera());
					}
				}
			}
		}

		if (!escribir("</GRAFICOS_POST_IT>"))
		{
			return false;
		}
		return true;
	}
}
