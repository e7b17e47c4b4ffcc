package modela.conf;

import lordeno.util.file.CreadorArchivo;

import java.awt.Color;
import java.awt.Font;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.ResourceBundle;

import modela.ui.ModelaUI;
import modela.ui.informes.ParametrosInformeGuia;
import modela.util.UtilidadesVarias;

/**
 * Clase que almacena todos los parametros de configuración de la aplicación. 
 * Carga y salva dichos parámetros en los ficheros de propiedades. 
 */
public class ModelaConf {

	/**
	 * Every setting is held in static state shared by the whole application. Nothing here
	 * synchronises access, so all use is expected to come from one thread.
	 */
	private static boolean bCompatibilidadTrewa0 = false;
	
	private static ParametrosInformeGuia m_ParametrosInfoGuia = new 
																	ParametrosInformeGuia();

	private static boolean bSalvarAlSalir = false;
	
	/**
	 * This is a relative name, resolved against the process working directory and not against
	 * strRutaAplicacion.
	 */
	private static String fichero = "config.properties";

	// Utilidad más cómoda para construir las rutas a los ficheros 
	private static String strRutaAplicacion = "";	
	private static String strRutaArchivo, strRutaImagen;
	private static String logo_informes;
	
	/**
	 * This stays null until cargar() runs. addHistory and writeHistory throw NullPointerException
	 * if they are called before it.
	 */
	private static ArrayList arrHistory;
	
	private static String sistemaActivo = "";	
	/**
	 * This initial value only applies until cargar(), which replaces it with the stored system or
	 * with VALOR_SISTEMA_DEFECTO.
	 */
	private static String sistemaPorDefecto = "W@NDA";
	private static String VALOR_SISTEMA_DEFECTO = "NUEVO_SISTEMA"; 
	
	private static Window ventanaActiva = null;
	

	// Preferencias relativas al editor de modelos  

	private static boolean bMostrarPostIt = true;
	private static boolean bMostrarIconoTareaGenerar = true;
	private static boolean bMostrarIconoTareaIncorporar = true;	
	private static boolean bMostrarIconoTareaManipular = true;
	private static boolean bMostrarIconoTareaOtros = true;	
	private static boolean bMostrarNumGraficosFase = true;
	private static boolean bMostrarSombraGraficos = false;
	private static int nGrosorSombras = 5;
	private static Font fuenteGrFase = ModelaUI.fuenteDefaultGrFase;
	private static Font fuenteMetafase = ModelaUI.fuenteDefaultMetafase;	

	public final static String ATRIBUTO_MOSTRAR_PERFILES_EXISTENTES = 
																  "Existan perfiles";	
	public final static String ATRIBUTO_MOSTRAR_PERFILES_INEXISTENTES = 
																"No existan perfiles";
	public final static String ATRIBUTO_MOSTRAR_PERFILES_SIEMPRE = 
																	"Ambos casos";

	private static boolean bMostrarIconoAvisoPerfiles = true;
	private static String strAtributoMostrarPerfiles = 
							new String(ATRIBUTO_MOSTRAR_PERFILES_INEXISTENTES);	

	private static boolean bMostrarIconoCondiciones = true;
	private static boolean bMostrarIconoAvisos = true;
	private static boolean bMostrarIconoAcciones = true;	
	private static boolean bMostrarOcurrenciasTransicion = true;
	
	public final static String ATRIBUTO_TRANSICION_ADICIONAL_NINGUNO = "";
	public final static String ATRIBUTO_TRANSICION_ADICIONAL_DESCRIPCION = 
													  "Descripción";
	public final static String ATRIBUTO_TRANSICION_ADICIONAL_DESCRIPCION_FECHA = 
											                 "Descripción fecha";
	public final static String ATRIBUTO_TRANSICION_ADICIONAL_ETIQUETA_LARGA = 
															   "Etiqueta larga";
	 
	private static boolean bMostrarInfoAuxTransicion = false; 
	private static String strAtributoAdicionalTransicion = 
		new String(ATRIBUTO_TRANSICION_ADICIONAL_NINGUNO);	
	private static boolean bMostrarNodosClasicos = false;
	private static Font fuenteGrTransi = ModelaUI.fuenteDefaultGrTransi;
	private static Color colorFondoCanvas = Color.white;
	private static boolean bMostrarAvisoTransiNoPintadas = true;

	// Preferencias relativas al editor de texto 
	private static Font fuentePostIt = ModelaUI.fuenteDefaultPostIt;
	private static boolean bMostrarToolTipConClic = false;
	private static Color colorFondoToolTip = ModelaUI.colorDefaultFondoToolTip;
	private static Color colorTextoToolTip = ModelaUI.colorDefaultTextoToolTip;
	private static Font fuenteToolTip = ModelaUI.fuenteDefaultToolTip;
	private static boolean bMostrarToolTip = true;

	// Preferencias relativas al modo graficas 
	private static int nItemsPorPagina = 4; // Número de items por página en modo Gráficas	

	public final static String ATRIBUTO_ENCONDING_UTF8 = "UTF-8";
	public final static String ATRIBUTO_ENCONDING_ISO88591 = "ISO-8859-1";
	public final static String ATRIBUTO_ENCONDING_ASCII = "US-ASCII";
	public final static String ATRIBUTO_ENCONDING_UTF16BE = "UTF-16BE";
	public final static String ATRIBUTO_ENCONDING_UTF16LE = "UTF-16LE";
	public final static String ATRIBUTO_ENCONDING_UTF16 = "UTF-16";
	
	//Preferencias generales
	private static boolean bMarcarReutilizablesComoEditables = false;
	private static boolean bPedirConfirmacionAlSalir = true;
	private static boolean bPedirGuardarAlSalir = true;
	
	// Prefijo que precede y sucede a las variables en las etiquetas 
	private static String strMarcaVariables = new String("$$"); 
	// Limpiar la lista de variables después de un posible salvado 
	private static boolean bLimpiarVariables = true;
	private static String strEncoding = 
						new String(ATRIBUTO_ENCONDING_UTF8);
	
	public static String PROP_RUTARCHIVOS = "RutaArchivos";	
	public static String PROP_RUTAIMAGENES = "RutaImagenes";
	private static String PROP_HISTORICO1 = "Historico1";
	private static String PROP_HISTORICO2 = "Historico2";
	private static String PROP_HISTORICO3 = "Historico3";
	private static String PROP_HISTORICO4 = "Historico4";
	
	private static String PROP_MOSTRAR_ICONOS_AVISO_PERFILES = 
														"MostrarIconosAvisoPerfiles";
	private static String PROP_ATRIBUTO_MOSTRAR_PERFILES = 
														"AtributoMostrarPerfiles";
	private static String PROP_MOSTRAR_ICONOS_ACCIONES = "MostrarIconosAcciones";
	private static String PROP_MOSTRAR_ICONOS_CONDICIONES = 
														"MostrarIconosCondiciones";
	private static String PROP_MOSTRAR_ICONOS_AVISOS = "MostrarIconosAvisos";
	private static String PROP_MOSTRAR_ICONOS_TAREAS_GEN = "MostrarIconosTareasGen";
	private static String PROP_MOSTRAR_ICONOS_TAREAS_INC = "MostrarIconosTareasInc";
	/**
	 * This key stores the "manipular" icon flag even though its suffix is Blq.
	 */
	private static String PROP_MOSTRAR_ICONOS_TAREAS_BLQ = "MostrarIconosTareasBlq";
	private static String PROP_MOSTRAR_ICONOS_TAREAS_OTR = "MostrarIconosTareasOtr";
	
	private static String PROP_MOSTRAR_INFOAUX_TRANSICION = 
													   "MostrarInfoAuxTransicion";
	private static String PROP_ATRIBUTO_INFOAUX_TRANSICION= 
                                                   "AtributoInfoAuxTransicion";
	private static String PROP_MOSTRAR_MAX_OCURRENCIAS_TRANSICION = 
														"MostrarMaxOcurrencias";
	
    private static String PROP_MOSTRAR_NUM_GRAF_FASE = "MostrarNumGraficosFase";
    private static String PROP_MOSTRAR_SOMBRA_GRAF = "MostrarSombraGraficos";
    private static String PROP_GROSOR_SOMBRA = "GrosorSombra";
    private static String PROP_COLOR_FONDO_CANVAS = "ColorFondoCanvas";
    private static String PROP_MOSTRAR_POST_IT = "mostrarPostIt";
    /**
     * The key text says "Clic" even though the constant's name says CLIP; the key text is what
     * ends up in the file.
     */
    private static String PROP_MOSTRAR_TOOL_TIP_CON_CLIP = 
		                                        "mostrarToolTipConClic";
    private static String PROP_MOSTRAR_TOOL_TIP = "mostrarToolTip";    
    private static String PROP_COLOR_FONDO_TOOL_TIP = "ColorFondoToolTip";
    private static String PROP_COLOR_TEXTO_TOOL_TIP = "ColorTextoToolTip";
    private static String PROP_MOSTRAR_NODOS_CLASICOS = 
		"MostrarNodosClasicos";
    private static String PROP_FUENTE_POST_IT = "FuentePostIt";
    private static String PROP_FUENTE_GR_FASE = "FuenteGrFase";
    private static String PROP_FUENTE_METAFASE = "FuenteMetafase";    
    private static String PROP_FUENTE_GR_TRANSI = "FuenteGrTransi";
    private static String PROP_FUENTE_TOOL_TIP = "FuenteToolTip";
    
    public static String PROP_SISTEMA_DEFECTO = "Sistema";
    public static String PROP_LOGO_INFORMES = "LogoInformes";
    /**
     * The key name reads as the opposite of the flag it stores; the file value is still true when
     * reutilizables should be marked editable.
     */
    private static String PROP_MARCAR_REUTILIZABLES_EDITABLES = 
		"ReutilizablesNoEditables";
    private static String PROP_MOSTRAR_AVISO_TRANSI_NO_PINTADAS = 
		"AvisoTrNoPintadas";
    private static String PROP_PEDIR_CONFIRMACION_AL_SALIR = "ConfirmarAlSalir";
    private static String PROP_PEDIR_GUARDAR_AL_SALIR = "DialogoGuardarAlSalir"; 
    private static String PROP_MARCA_VARIABLES = "MarcaVariables";
    private static String PROP_LIMPIAR_LISTA_VARIABLES = "LimpiarListaVariables";
    private static String PROP_ENCODING = "Encoding";
    private static String PROP_ITEMS_PAGINA_GRAFICAS = "ItemsPerPagGrafica";
    
    private static boolean bCreacionRapidaTransiciones = false;

	/**
	 * Devuelve el indicador de compatibilidad con formatos obsoletos.
	 * 
	 * @return boolean True si hay compatibilidad y false en otro caso.
	 */
	public static boolean isCompatibleTrewa0(){
		// This is not persisted; it resets to false on every start.
		return ModelaConf.bCompatibilidadTrewa0;
	}
	
	/**
	 * Establece el indicador de compatibilidad con formatos obsoletos.
	 * 
	 * @param bCompatible Indica si debe existir compatibilidad o no
	 */
	public static void setCompatibleTrewa0(boolean bCompatible){
		ModelaConf.bCompatibilidadTrewa0 = bCompatible;
	}	
	
	/**
	 * This is not persisted by salvar() and is not read by cargar(), so it resets to false on
	 * every start.
	 */
	public static boolean isCreacionRapidaTransiciones(){
		return ModelaConf.bCreacionRapidaTransiciones;
	}	
	
	public static void setCreacionRapidaTransiciones(boolean bValor){		
		ModelaConf.bCreacionRapidaTransiciones = bValor;
	}
	
	/**
	 * Establece la ruta en la que se encuentra instalado Modela (carpeta)
	 * @param sNuevaRuta Cadena con la ruta base absoluta de la carpeta de Modela
	 */
	public static void setRutaAplicacion(String sNuevaRuta) {
		ModelaConf.strRutaAplicacion = sNuevaRuta;
	}
	
	/**
	 * Devuelve la ruta en la que se encuentra instalado Modela (carpeta)
	 * 
	 * @return Cadena con la ruta base absoluta de la carpeta de Modela
	 */
	public static String getRutaAplicacion() {
		return ModelaConf.strRutaAplicacion;
	}	
	
	/**
	 * Devuelve la ruta de lectura/escritura de los archivos.
	 * @return Ruta utilizada como path de lectura/escritura de archivos.
	 */
	public static String getRutaArchivo() {
		return ModelaConf.strRutaArchivo;
	}

	/**
	 * Establece la ruta base de lectura/escritura de los archivos.
	 * 
	 * @param strRutaArchivoNuevo
	 */
	public static void setRutaArchivo(String strRutaArchivoNuevo) {
		ModelaConf.strRutaArchivo = strRutaArchivoNuevo;
	}

	/**
	 * Devuelve la ruta de lectura/escritura de las imágenes de los gráficos.
	 * 
	 * @return
	 */
	public static String getRutaImagen() {
		return ModelaConf.strRutaImagen;
	}

	/**
	 * Establece la ruta de lectura/escritura de las imágenes de los gráficos.
	 * 
	 * @param strRutaImagenNueva
	 */
	public static void setRutaImagen(String strRutaImagenNueva) {
		ModelaConf.strRutaImagen = strRutaImagenNueva;
	}	
	
	/**
	 * The live list is returned, not a copy; changes made by callers reach what salvar() writes.
	 */
	public static ArrayList getArrayHistorico(){
		return ModelaConf.arrHistory;
	}
	
	public static void setArrayHistorico(ArrayList arrAux){
		ModelaConf.arrHistory = arrAux;
	}
	
	//Añade un elemento al array si no está ya metido como uno de los 4 mas recientes
	public static void addHistory(History history){
		boolean bEsta = false;
		
		// The check uses History.equals, so what counts as a duplicate depends on that class. Note
		// that it searches the whole list, not just the first four entries.
		for(int i=0; i<ModelaConf.arrHistory.size() && !bEsta; i++){
			History aux = (History)ModelaConf.arrHistory.get(i);
			if(aux.equals(history)){
				bEsta = true;
			}
		}
		
		if(!bEsta){
			// The newest entry goes to the front. When the list grows past four, the oldest one at
			// position 4 is dropped, which keeps at most 4 entries as long as entries arrive only
			// through this method.
			ModelaConf.arrHistory.add(0, history);
			if(ModelaConf.arrHistory.size()>4)
				ModelaConf.arrHistory.remove(4);
		}
		
	}
	
	/*Carga la lista de 4 elementos*/
	private static void cargaArrayHistorico(Properties p){
		char cAuxiliar = '/';
		char cAuxiliar1 = '\\';
		
		String h1 = p.getProperty(ModelaConf.PROP_HISTORICO1);
		String h2 = p.getProperty(ModelaConf.PROP_HISTORICO2);
		String h3 = p.getProperty(ModelaConf.PROP_HISTORICO3);
		String h4 = p.getProperty(ModelaConf.PROP_HISTORICO4);
		
		// Each key is added only if present and non-empty, so the list keeps file order but closes
		// gaps. For example, if only Historico1 and Historico3 are set, the list holds 2 entries.
		if(h1!=null && !h1.equals("")){
			// Stored paths are normalised to '/' in the same way as the base paths in cargar().
			String h11 = h1.replace(cAuxiliar1,cAuxiliar);
			History histuno = new History();
			histuno.setRuta(h11);
			ModelaConf.arrHistory.add(histuno);
		}
		if(h2!=null && !h2.equals("")){
			String h22 = h2.replace(cAuxiliar1,cAuxiliar);
			History histdos = new History();
			histdos.setRuta(h22);
			ModelaConf.arrHistory.add(histdos);
		}
		if(h3!=null && !h3.equals("")){
			String h33 = h3.replace(cAuxiliar1,cAuxiliar);
			History histres = new History();
			histres.setRuta(h33);
			ModelaConf.arrHistory.add(histres);
		}
		if(h4!=null && !h4.equals("")){
			String h44 = h4.replace(cAuxiliar1,cAuxiliar);
			History histcuatro = new History();
			histcuatro.setRuta(h44);
			ModelaConf.arrHistory.add(histcuatro);
		}
	}
	
	//Devuelve true si se ha podido guardar la cosa
	private static boolean writeHistory(CreadorArchivo crear){
		boolean bRet=false;
		
		// With an empty list all four keys are written empty, so that stale entries from an older
		// file are not left in place.
		if(ModelaConf.arrHistory.size()==0){
			bRet = crear.escribir(ModelaConf.PROP_HISTORICO1+"="+"");
			bRet = crear.escribir(ModelaConf.PROP_HISTORICO2+"="+"");
			bRet = crear.escribir(ModelaConf.PROP_HISTORICO3+"="+"");
			bRet = crear.escribir(ModelaConf.PROP_HISTORICO4+"="+"");
			return bRet;
		}
		
		// Position i maps to key Historico(i+1); only the first four positions are written. When
		// the list ends early, the keys still remaining are written empty so the file always has
		// all four keys.
		for(int i=0; i<ModelaConf.arrHistory.size();i++){
			History aux = (History)ModelaConf.arrHistory.get(i);
			// Como las rutas base, se escribe con '/': Properties.load quitaría las '\'
			aux.setRuta(aux.getRuta().replace('\\', '/'));
			// Skipping an empty route also skips the trailing blanks of that position. For
			// example, with list [a, ""], Historico2 through Historico4 are never written, and
			// their old values in the file are lost.
			if(aux.getRuta().equals(""))
				continue;
			if(i==0){
				bRet = crear.escribir(ModelaConf.PROP_HISTORICO1+"="+aux.getRuta());
				if(i+1==ModelaConf.arrHistory.size()){
					bRet = crear.escribir(ModelaConf.PROP_HISTORICO2+"="+"");
					bRet = crear.escribir(ModelaConf.PROP_HISTORICO3+"="+"");
					bRet = crear.escribir(ModelaConf.PROP_HISTORICO4+"="+"");
				}
			}
			if(i==1){
				bRet = crear.escribir(ModelaConf.PROP_HISTORICO2+"="+aux.getRuta());
				if(i+1==ModelaConf.arrHistory.size()){
					bRet = crear.escribir(ModelaConf.PROP_HISTORICO3+"="+"");
					bRet = crear.escribir(ModelaConf.PROP_HISTORICO4+"="+"");
				}
			}
			if(i==2){
				bRet = crear.escribir(ModelaConf.PROP_HISTORICO3+"="+aux.getRuta());
				if(i+1==ModelaConf.arrHistory.size()){
					bRet = crear.escribir(ModelaConf.PROP_HISTORICO4+"="+"");
				}
			}
			if(i==3)
				bRet = crear.escribir(ModelaConf.PROP_HISTORICO4+"="+aux.getRuta());
		}
		
		// This reflects only the last write, so an earlier failed write can be hidden by a later
		// successful one.
		return bRet;
	}

	/**
	 * Función que devuelve true si deben mostrarse el número de gráficos asociados
	 * a una fase en el gráfico
	 * 
	 * @return boolean Indica si deben o no visualizarse
	 */
	public static boolean getmostrarNumeroGraficosAsociados() {
		return ModelaConf.bMostrarNumGraficosFase;
	}

	/**
	 * Función que establece si deben mostrarse el número de gráficos asociados a
	 * una fase en el gráfico
	 * 
	 * @param bMostrar Nuevo valor de la propiedad
	 */
	public static void mostrarNumeroGraficosAsociados(boolean bMostrar){
		ModelaConf.bMostrarNumGraficosFase = bMostrar;
	}
	
	/**
	 * Función que devuelve true si se deben dibujar las sombras de los grafos de
	 * las fases en el editor gráfico.
	 * 
	 * @return boolean Indica si deben o no pintarse. 
	 */	
	public static boolean getMostrarSombraGraficos() {
		
		return ModelaConf.bMostrarSombraGraficos;
	}

	/**
	 * Función que establece si deben mostrarse las sombras de los nodos. 
	 * 
	 * @param bMostrar Nuevo valor de la propiedad
	 */
	public static void mostrarSombraGraficos(boolean bMostrar) {
		ModelaConf.bMostrarSombraGraficos = bMostrar;
	}

	/**
	 * Función que devuelve el grosor de las sombras de los grafos de las fases
	 * 
	 * @return
	 */
	public static int getGrosorSombraGraficos() {
		
		return ModelaConf.nGrosorSombras;
	}

	/**
	 * Función que establece el grosor de las sombras de los grafos de las fases
	 * 
	 * @param nGrosor Número de píxeles de grosor
	 */
	public static void setGrosorSombraGraficos(int nGrosor) {
		ModelaConf.nGrosorSombras = nGrosor;
	}


	/**
	 * Función que devuelve true si debe mostrarse el icono de tarea de generación en el 
	 * gráfico de metafases.
	 * 
	 * @return boolean Indica si se visualizan o no
	 */
	public static boolean getMostrarIconoTareaGenerar(){
		return ModelaConf.bMostrarIconoTareaGenerar;
	}

	/**
	 * Función que establece si se visualizará el icono de tarea de generación en los 
	 * gráficos de metafases.
	 * 
	 * @param bMostrar Nuevo valor de la propiedad
	 */
	public static void mostrarIconoTareaGenerar(boolean bMostrar){
		ModelaConf.bMostrarIconoTareaGenerar = bMostrar;
	}
	
	/**
	 * Función que devuelve true si debe mostrarse el icono de tarea de incorporación 
	 * de los gráficos de metafases.
	 * 
	 * @return boolean Indica si deben visualizarse o no
	 */
	public static boolean getMostrarIconoTareaIncorporar(){
		return ModelaConf.bMostrarIconoTareaIncorporar;
	}

	/**
	 * Función que establece si se visualizará el icono de tarea de incorporación en los gráficos
	 * de metafases
	 * 
	 * @param bMostrar Nuevo valor de la propiedad
	 */
	public static void mostrarIconoTareaIncorporar(boolean bMostrar){
		ModelaConf.bMostrarIconoTareaIncorporar = bMostrar;
	}
		
	/**
	 * Función que devuelve true si debe mostrarse el icono de tarea de manipulación en los
	 * gráficos de metafases.
	 * 
	 * @return boolean true si debe visualizarse y false en otro caso
	 */
	public static boolean getMostrarIconoTareaManipular(){
		return ModelaConf.bMostrarIconoTareaManipular;
	}

	/**
	 * Función que establece si se visualizará el icono de tarea de manipulación en los gráficos
	 * de metafases
	 * 
	 * @param bMostrar Nuevo valor de la propiedad
	 */
	public static void mostrarIconoTareaManipular(boolean bMostrar){
		ModelaConf.bMostrarIconoTareaManipular = bMostrar;
	}
	
	/**
	 * Función que devuelve true si debe mostrarse el icono de tarea de otros en los gráficos
	 * de las metafases
	 * 
	 * @return boolean Indica si deben visualizarse
	 */
	public static boolean getMostrarIconoTareaOtros(){
	    return ModelaConf.bMostrarIconoTareaOtros;
	}

	/**
	 * Función que establece si deben mostrarse los iconos de tarea de otros en los gráficos de
	 * las metafases
	 * 
	 * @param bMostrar Nuevo valor de la propiedad 
	 */
	public static void mostrarIconoTareaOtros(boolean bMostrar){
		ModelaConf.bMostrarIconoTareaOtros = bMostrar;
	}
	
	/**
	 * Función que devuelve el carácter(es) que precede y sucede a la definición de
	 * una variable de texto en una etiqueta.
	 * 
	 * @return String Carácter(es) separador(es) de variables en etiquetas 
	 */
	public static String getMarcaVariables(){
	    return ModelaConf.strMarcaVariables;
	}

	/**
	 * Función que establece el prefijo que precederá y sucederá a las variables de
	 * texto en las etiquetas.
	 * 
	 * @param strMarca Nueva marca que preceda y suceda a las variables
	 */
	public static void setMarcaVariables(String strMarca){
		ModelaConf.strMarcaVariables = strMarca;
	}	

	/**
	 * Función que devuelve true si ha de mostrarse el icono de avisos de perfiles 
	 * en las transiciones del gráfico
	 * 
	 * @return boolean true si se muestran o false en otro caso
	 */
	public static boolean getMostrarIconoAvisoPerfiles(){
		return ModelaConf.bMostrarIconoAvisoPerfiles;
	}

	/**
	 * Función que establece si habrá de mostrarse el icono de avisos de perfiles en las
	 * transiciones del gráfico
	 * 
	 * @param bMostrar Nuevo valor de la propiedad 
	 */
	public static void mostrarIconoAvisoPerfiles(boolean bMostrar){
		ModelaConf.bMostrarIconoAvisoPerfiles = bMostrar;
	}

	/**
	 * Función que devuelve el atributo utilizado en el gráfico para mostrar el icono 
	 * de avisos de perfiles. Tendrá dos posibles valores:
     * - "Existan perfiles" en el caso en el que deba mostrarse el icono si existe
     * congruencia entre los perfiles originales de generación y los perfiles activos 
     * actuales.
     * - "No existan perfiles" En este caso se hará el paso contrario, se mostrara el
     * icono si NO existe congruencia entre dichos perfiles.	 
	 * 
	 * @return String El atributo de mostrado utilizado en los gráficos.
	 */
	public static String getAtributoMostrarPerfiles(){
		return ModelaConf.strAtributoMostrarPerfiles;
	}

	/**
	 * Función que establece el atributo base del mostrado para el icono de avisos de
	 * perfiles. Si se modifica dicho atributo la marcha de la aplicación podría verse 
	 * afectada.
	 * 
	 * @param strAtributo Nuevo atributo base para el mostrado del icono de avisos de perfiles
	 */
	public static void setAtributoMostrarPerfiles(String strAtributo){
		ModelaConf.strAtributoMostrarPerfiles = strAtributo;
	}

	/**
	 * Función que devuelve true si debe pintarse el icono de las acciones de las 
	 * transiciones en el gráfico de Petri
	 * 
	 * @return boolean - True si se debe pintar el icono y false en otro caso.
	 */
	public static boolean getMostrarIconoAcciones(){
		return ModelaConf.bMostrarIconoAcciones;
	}

	/**
	 * Función que establece si deberán mostrarse los iconos de avisos de acciones en
	 * el gráfico de Petri
	 * 
	 * @param bMostrar Nuevo valor de la propiedad
	 */
	public static void mostrarIconoAcciones(boolean bMostrar){
		ModelaConf.bMostrarIconoAcciones = bMostrar;
	}

	/**
	 * Función que devuelve true si debe pintarse el icono de avisos de validaciones 
	 * en las transiciones del gráfico de Petri.
	 * 
	 * @return boolean - True si se debe pintar el icono y false en otro caso.
	 */
	public static boolean getMostrarIconoCondiciones(){
		return ModelaConf.bMostrarIconoCondiciones;
	}

	/**
	 * Función que establece si deberán mostrarse los iconos de avisos de condiciones en
	 * el gráfico de Petri
	 * 
	 * @param bMostrar Nuevo valor de la propiedad 
	 */
	public static void mostrarIconoCondiciones(boolean bMostrar){
		ModelaConf.bMostrarIconoCondiciones = bMostrar;
	}

	/**
	 * Función que devuelve true si debe pintarse el icono de avisos generales en las
	 * transiciones del gráfico de Petri.
	 * 
	 * @return boolean - True si se debe pintar el icono y false en otro caso.
	 */
	public static boolean getMostrarIconoAvisos(){
		return ModelaConf.bMostrarIconoAvisos;
	}

	/**
	 * Función que establece si deberán mostrarse los iconos de avisos en el gráfico de  
	 * Petri
	 * 
	 * @param bMostrar Nuevo valor de la propiedad
	 */
	public static void mostrarIconoAvisos(boolean bMostrar){
		ModelaConf.bMostrarIconoAvisos = bMostrar;
	}

	/**
	 * Función que devuelve true si debe pintarse la información auxiliar del nodo
	 * transición en el gráfico de Petri.
	 * 
	 * @return boolean - True si se debe pintar la información y false en otro caso.
	 */
	public static boolean getMostrarInfoAuxiliarTransicion(){
		return ModelaConf.bMostrarInfoAuxTransicion;
	}

	/**
	 * Función que establece si deberán mostrarse la información auxiliar de los nodos
	 * transición en el gráfico de Petri.
	 * 
	 * @param bMostrar Nuevo valor de la propiedad
	 */
	public static void mostrarInfoAuxiliarTransicion(boolean bMostrar){
		ModelaConf.bMostrarInfoAuxTransicion = bMostrar;
	}
	
	/**
	 * Función que devuelve true si deberán mostrarse la información de pintado de
	 * ocurrencias en las transiciones
	 * 
	 * @return boolean Indica si se indicará o no
	 */
	public static boolean getMostrarOcurrenciasTransicion(){
		return ModelaConf.bMostrarOcurrenciasTransicion;
	}

	/**
	 * Función que establece si deberá mostrarse el mejor nivel de ocurrencias para
	 * los nodos transición de los gráficos
	 * 
	 * @param bMostrar Nuevo valor de la propiedad
	 */
	public static void mostrarOcurrenciasTransicion(boolean bMostrar){
		ModelaConf.bMostrarOcurrenciasTransicion = bMostrar;
	}	

	  /**
	 * Función que devuelve el atributo definido en los archivos para hacerlo 
	 * visible en el gráfico de Petri
	 * 
	 * @return String Nombre del atributo
	 */
	public static String getAtributoAuxTransicion(){
		return ModelaConf.strAtributoAdicionalTransicion;
	}

	/**
	 * Función que establece el atributo a visualizar sobre los nodos transición del 
	 * gráfico de Petri
	 * 
	 * @param strAtributo Nuevo atributo a pintar sobre los nodos transiciones
	 */
	public static void setAtributoAuxTransicion(String strAtributo){
		ModelaConf.strAtributoAdicionalTransicion = strAtributo;
	}
	
	/**
	 * Función que establece la forma de mostrar las transiciones en el gráfico. Si 
	 * no es nuevo mostrado, éstas serán mostradas con nodos circulares.
	 * 
	 * @param bMostrar Nuevo mostrado de las transiciones en el gráfico
	 */
	public static void mostrarNodosClasicos(boolean bMostrar){
		ModelaConf.bMostrarNodosClasicos = bMostrar;
	}

	/**
	 * Función que devuelve true si las transiciones son mostradas con el estilo
	 * clásico en el grafo de Petri de la aplicación
	 *
	 * @return boolean Indica si se usa el estilo gráfico clásico
	 */
	public static boolean getMostrarNodosClasicos(){
		return ModelaConf.bMostrarNodosClasicos;
	}

	/**
	 * Función que establece el color con el que se pintará el canvas con el grafo
	 * de fases y metafases
	 * 
	 * @param clrColor Nuevo color de fondo del canvas
	 */
	public static void setColorFondoCanvas(Color clrColor){
		ModelaConf.colorFondoCanvas = clrColor;
	}

	/**
	 * Función que devuelve el color con el que se pinta el canvas con los grafos de
	 * las fases y metafases definidas
	 * 
	 * @return Color color de fondo del canvas
	 */
	public static Color getColorFondoCanvas(){
	    // A null colour means "use the default"; salvar() relies on this never-null result when it
	    // calls getRGB().
	    if(ModelaConf.colorFondoCanvas == null)
	        return Color.white; // por defecto el fondo es blanco 

		return ModelaConf.colorFondoCanvas;
	}

	/**
	 * Función que establece si va a mostrarse el toolTip con clic de ratón, o por 
	 * el contrario, se mostrará pasado un tiempo sin mover el ratón o al entrar sobre el área
	 * de un nodo como es habitual.
	 * 
	 * @param bMostrar Indica si se muestra o no con clic
	 */
	public static void mostrarToolTipConClic(boolean bMostrar){
		ModelaConf.bMostrarToolTipConClic = bMostrar;
	}

	/**
	 * Función que devuelve true si el ToolTip se muestra al hacer clic de ratón y
	 * false si lo hará pasado un cierto tiempo sobre el nodo.
	 * 
	 * @return boolean Indica si se muestra o no con clic
	 */
	public static boolean getMostrarToolTipConClic(){
		return ModelaConf.bMostrarToolTipConClic;
	}

	/**
	 * Función que establece si va a mostrarse (true) o no (false) el toolTip con los
	 * detalles de cada nodo
	 * 
	 * @param bMostrar Indica si se muestra o no 
	 */
	public static void mostrarToolTip(boolean bMostrar){
		ModelaConf.bMostrarToolTip = bMostrar;
	}

	/**
	 * Función que devuelve true si el ToolTip se muestra
	 * 
	 * @return boolean Indica si se muestra o no
	 */
	public static boolean getMostrarToolTip(){
		return ModelaConf.bMostrarToolTip;
	}

	
	/**
	 * Función que establece el color de fondo del ToolTip
	 * 
	 * @param clrColor Nuevo color de fondo del ToolTip
	 */
	public static void setColorFondoToolTip(Color clrColor){
		ModelaConf.colorFondoToolTip = clrColor;
	}

	/**
	 * Función que devuelve el color de fondo del ToolTip
	 * 
	 * @return Color - Color de fondo del ToolTip
	 */
	public static Color getColorFondoToolTip(){
		// A null colour falls back to the UI default, so callers and salvar() always get a
		// non-null colour.
		if(ModelaConf.colorFondoToolTip == null)
			return ModelaUI.colorDefaultFondoToolTip;
		else
		    return ModelaConf.colorFondoToolTip;
	}

	/**
	 * Función que establece el color para el texto que se escribe en el ToolTip
	 * 
	 * @param clrColor Nuevo color para el texto del ToolTip
	 */
	public static void setColorTextoToolTip(Color clrColor){
		ModelaConf.colorTextoToolTip = clrColor;
	}

	/**
	 * Función que devuelve el color de texto asignado en el ToolTip
	 * 
	 * @return color asignado al texto del ToolTip
	 */
	public static Color getColorTextoToolTip(){
		if(ModelaConf.colorTextoToolTip == null)
			return ModelaUI.colorDefaultTextoToolTip;
		else
		    return ModelaConf.colorTextoToolTip;
	}

	/**
	 * Función que establece si debe o no mostrarse el PostIt con el que pueden pintarse
	 * anotaciones en el gráfico de Petri
	 * 
	 * @param bMostrar Nuevo valor de la propiedad
	 */
	public static void mostrarPostIt(boolean bMostrar){
		ModelaConf.bMostrarPostIt = bMostrar;
	}

	/**
	 * Función que devuelve true si se visualizará el PostIt con el que pueden pintarse
	 * anotaciones en el gráfico de Petri
	 * 
	 * @return boolean Indica si debe o no mostrarse el PostIt en el gráfico
	 */
	public static boolean getMostrarPostIt(){
		return ModelaConf.bMostrarPostIt;
	}

	/**
	 * Función que establece la fuente con la que se pintarán los textos dentro de los
	 * PostIt en los gráficos
	 * 
	 * @param fuente Nueva tipografía de los PostIt
	 */
	public static void setFuentePostIt(Font fuente){
		ModelaConf.fuentePostIt = fuente;
	}

	/**
	 * Función que devuelve la fuente con la que serán pintados los textos en el interior
	 * de los PostIt definidos sobre el gráfico
	 * 
	 * @return Font tipografía con la que se deben pintar los textos de los PostIt
	 */
	public static Font getFuentePostIt(){
		return ModelaConf.fuentePostIt;
	}
	
	/**
	 * Función que establece la fuente que se utilizará para mostrar los ToolTip y Popup
	 * en los elementos del gráfico
	 * 
	 * @param fuente Nueva fuente en la que deberán pintarse los textos del ToolTip y el 
	 * Popup
	 */
	public static void setFuenteToolTip(Font fuente){
		ModelaConf.fuenteToolTip = fuente;
	}

	/**
	 * Función que devuelve la fuente en la que se pintarán los textos del ToolTip y del
	 * Popup de los nodos
	 * 
	 * @return Font Tipografía con la que se pintan los textos de los ToolTip y del Popup
	 */
	public static Font getFuenteToolTip(){
		return ModelaConf.fuenteToolTip;
	}

	/**
	 * Función que establece la tipografía con la que se pintarán los textos de las fases
	 * en el gráfico
	 * 
	 * @param fuente Nueva fuente a utilizar en todo el gráfico
	 */
	public static void setFuenteGrFase(Font fuente){
		ModelaConf.fuenteGrFase = fuente;
	}

	/**
	 * Función que devuelve la fuente en la que se pintan los textos de las fases en el 
	 * gráfico
	 * 
	 * @return Font Tipografía con la que se pintará el texto en el gráfico
	 */
	public static Font getFuenteGrFase(){
		return ModelaConf.fuenteGrFase;
	}	

	/**
	 * Función que establece la tipografía con la que se pintarán los textos de las 
	 * metafases en el gráfico
	 * 
	 * @param fuente Nueva fuente a utilizar en los textos de las metafases
	 */
	public static void setFuenteMetafase(Font fuente){
		ModelaConf.fuenteMetafase = fuente;
	}

	/**
	 * Función que devuelve la fuente asociada a los textos de las metafases del gráfico
	 * 
	 * @return Font Tipografía con la que se pintarán los textos
	 */
	public static Font getFuenteMetafase(){
		return ModelaConf.fuenteMetafase;
	}	
	
	/**
	 * Función que establece la tipografía con la que se pintarán los textos de los
	 * nodos del gráfico de trabajo
	 * 
	 * @param fuente Nueva fuente a utilizar en el gráfico
	 */
	public static void setFuenteGrTransi(Font fuente){
		ModelaConf.fuenteGrTransi = fuente;
	}	

	/**
	 * Función que devuelve la fuente en la que se pintan los nodos del gráfico
	 * 
	 * @return Font Tipografía en la que se pintarán los nodos
	 */
	public static Font getFuenteGrTransi(){
		return ModelaConf.fuenteGrTransi;
	}
	
	/**
	 * Función que devuelve el nombre del sistema sobre el que se trabaja
	 * 
	 * @return String Nombre asignado al sistema activo
	 */		
	public static String getSistemaActivo(){
		return ModelaConf.sistemaActivo;
	}

	/**
	 * Función que establece el nombre del sistema sobre el que se está trabajando y
	 * establece dicho valor como el nuevo por defecto si se lo indicamos.
	 * 
	 * @param nuevoSistema Nombre del sistema activo
	 * @param bDefecto Indicador que debe establecerse como valor por defecto
	 */		
	public static void setSistemaActivo(String nuevoSistema, boolean bDefecto){
		ModelaConf.sistemaActivo = nuevoSistema;

		// The default is updated only on request, so switching the active system does not, by
		// itself, change which system is saved as the startup default.
		if(bDefecto)
		    setSistemaPorDefecto(ModelaConf.sistemaActivo);
	}		
	
	/**
	 * Función que establece el nombre del sistema que se cargará por defecto
	 *  
	 * @param nuevoSistemaPorDefecto Nuevo nombre del sistema por defecto
	 */	
	public static void setSistemaPorDefecto(String nuevoSistemaPorDefecto){
		ModelaConf.sistemaPorDefecto = nuevoSistemaPorDefecto;
	}
	
	/**
	 * Función que devuelve el nombre del sistema que se cargará por defecto
	 * 
	 * @return String Sistema por defecto al cargar la aplicación
	 */	
	public static String getSistemaPorDefecto(){
		return ModelaConf.sistemaPorDefecto;
	}

	/**
	 * Function que establece el logo que ha de utilizarse en los informes 
	 * 
	 * @param strLogo	Ruta o recurso del archivo de imagen que contiene el logo
	 */
	public static void setLogoInformes(String strLogo){
		logo_informes = strLogo;

	}

	/**
	 * Function que devuelve el logo que se debe de utilizar en los informes
	 * 
	 * @return	Ruta o recurso del archivo de imagen que contiene el logo
	 */
	public static String getLogoInforme(){
		
		// The call has a side effect: it resolves the logo lazily and stores the result back into
		// the field.
		if(logo_informes == null)
			logo_informes = ModelaUI.IMG_LOGO_JUSTICIA;

		// Control de existencia del logo. Si no existe, ponemos el logo por defecto
		if(!logo_informes.equals(ModelaUI.IMG_LOGO_JUSTICIA)){
			File logoExisteTmp = new File(logo_informes);
			// A custom logo that has gone missing is replaced permanently in the field, not just
			// for this call, so the next salvar() writes the default logo instead.
			if(!logoExisteTmp.exists()){
				System.out.println("- [ Error ] No se ha podido localizar el logo de informes: " 
						+ logo_informes);
				System.out.println("- Se utilizará el logo de informes por defecto");
				logo_informes = ModelaUI.IMG_LOGO_JUSTICIA;
			}// Fin if(Control logo)
		}// Fin if(Logo propio)

		return logo_informes;		
	}

	/**
	 * Función que devuelve true si los nodos reutilizables o metafases deben ser 
	 * marcados como editables o no cuando se están mostrando 
	 * 
	 * @return	boolean	True si deben aparecer marcados como editables
	 */
	public static boolean getMarcarReutilizablesComoEditables(){
		return ModelaConf.bMarcarReutilizablesComoEditables;
	}
	
	/**
	 * Función que define el comportamiento de mostrar las fases reutilizables como
	 * editables
	 * 
	 * @param bMostrar	Nuevo valor del flag de marcado de las metas o reutilizables 
	 * como editables
	 */
	public static void marcarReutilizablesComoEditables(boolean bMostrar){
		ModelaConf.bMarcarReutilizablesComoEditables = bMostrar;
	}
	
	/**
	 * Función que establece si se le va a permitir al usuario visualizar o no, el
	 * diálogo donde se le indican las transiciones generadoras del gráfico que no 
	 * aparecen en el mismo. 
	 * 
	 * @param bMostrar Nuevo valor de la propiedad 
	 */
	public static void mostrarAvisoTransiNoPintadas(boolean bMostrar){
		ModelaConf.bMostrarAvisoTransiNoPintadas = bMostrar;
	}

	/**
	 * Función qeu devuelve true si se visualizará el diálogo de las transiciones generadoras
	 * que no aparecen en el gráfico.
	 * 
	 * @return boolean Indica si debe mostrarse o no este diálogo.
	 */
	public static boolean getMostrarAvisoTransiNoPintadas(){
		return ModelaConf.bMostrarAvisoTransiNoPintadas;
	}
	
	/**
	 * Función que devuelve true si el sistema debe limpiar la lista de variables al salvar
	 * un caso.
	 * 
	 * @return boolean Indica si debe vaciar o mantener los valores de la lista de variables 
	 */
	public static boolean getLimpiarListaVariables(){
		return ModelaConf.bLimpiarVariables;
	}
	
	/**
	 * Función que establece si debe vaciarse (true) o no (false) la lista de variables
	 * cuando se salva un caso.
	 * 
	 * @param bLimpiar Nuevo valor de la propiedad 
	 */
	public static void limpiarListaVariables(boolean bLimpiar){
		ModelaConf.bLimpiarVariables = bLimpiar;
	}	
	
	/**
	 * Función que establece si debe mostrarse el diálogo de confirmación al
	 * salir de la aplicación
	 *  
	 * @param bPedir Nuevo valor de la propiedad que indica si debe o no pedirse confirmación
	 */	
	public static void pedirConfirmacionAlSalir(boolean bPedir){
		ModelaConf.bPedirConfirmacionAlSalir = bPedir;
	}
	
	/**
	 * Función que devuelve si deberá pedirse confirmación al salir
	 * 
	 * @return boolean Indica si debe mostrarse el diálogo de confirmación de salida
	 */	
	public static boolean getPedirConfirmacionAlSalir(){
		return ModelaConf.bPedirConfirmacionAlSalir;
	}
	
	/**
	 * Función que establece si debe mostrarse el diálogo de guardado al
	 * cerrar el gráfico 
	 * 
	 * @param bPedir Nuevo valor de la propiedad que indica si debe o no mostrarse 
	 * el diálogo de guardado de gráfico
	 */	
	public static void pedirGuardarAlSalir(boolean bPedir){
		ModelaConf.bPedirGuardarAlSalir = bPedir;
	}
	
	/**
	 * Función que devuelve si deberá pedirse o no confirmación al cerrar el gráfico
	 */	
	public static boolean getPedirGuardarAlSalir(){
		return ModelaConf.bPedirGuardarAlSalir;
	}

	/**
	 * Función que devuelve el número de items mostrados por página en la 
	 * pestaña Gráficas
	 * 
	 * @return Número de items mostrados por página 
	 */
	public static int getItemsPorPagina() {
		return ModelaConf.nItemsPorPagina;
	}

	/**
	 * Función que establece el número de items que pueden estar contenidos en
	 * una página de la pestaña Gráficas
	 * 
	 * @param nItem Nuevo número de items mostrados por página
	 */
	public static void setItemsPorPagina(int nItem) {
		// Values are not validated; salvar() writes whatever value was set.
		ModelaConf.nItemsPorPagina = nItem;
	}

	/**
	 * Función que almacena la ventana que está actualmente activa, para
	 * pasarla en un momento determinado al primer plano
	 * 
	 * @param nuevaVentanaActiva
	 */
	public static void setVentanaActiva(Window nuevaVentanaActiva) {
		ventanaActiva = nuevaVentanaActiva;
	}

	/**
	 * Función que pasa al primer plano la ventana activa almacenada, si
	 * sigue visible
	 */
	public static void mostrarVentanaActiva() {
		try {
			// The window is held only while it is showing. Once it is hidden, or if toFront()
			// throws, the reference is cleared so later calls skip it.
			if (ventanaActiva == null)
				return;

			if (!ventanaActiva.isShowing()) {
				ventanaActiva = null;
				return;
			} else
				ventanaActiva.toFront();

		} catch (Exception ex) {
			ventanaActiva = null;
		}
	}

	/**
	 * Función que devuelve los parámetros del informe de Guía
	 * 
	 * @return ParametrosInformeGuia Objeto de la clase ParametrosInformeGuia con los
	 *         parámetros admitidos para esta clase de informe
	 */
	public static ParametrosInformeGuia getParametrosInformeGuia() {
		// The same shared instance is returned on every call, so changes made through it affect
		// every caller.
		return ModelaConf.m_ParametrosInfoGuia;
	}

	
	/**
	 * This flag is only stored here; nothing in this class reads it or persists it.
	 */
	public static boolean getSalvarAlSalir() {
		return ModelaConf.bSalvarAlSalir;
	}

	public static void setSalvarAlSalir(boolean pValor) {
		ModelaConf.bSalvarAlSalir = pValor;
	}

	public static String getEncoding(){
		return ModelaConf.strEncoding;
	}
	
	public static void setEncoding(String valorEncoding){
		ModelaConf.strEncoding = valorEncoding;
	}

	/**
	 * Función principal de carga de la configuración de la herramienta. 
	 * Read all parameters stored in properties file
	 * 
	 * @return boolean
	 * <ul>
	 * <li> true	if everything went fine.</li>
	 * <li> false	otherwise.</li>
	 * </ul>
	 */
	public static boolean cargar() {

		System.out.println("- [ Info ] Cargando configuración almacenada en el properties...");
		// The history is rebuilt on every load; any list set earlier through setArrayHistorico is
		// discarded.
		arrHistory = new ArrayList();
		char cAuxiliar1 = '\\';
		char cAuxiliar2 = '/';

		try {
			
			// Carpeta base en la que se encuentra Modela
			String strAppWorkingDir = System.getProperty("user.dir");
			// The application path is left unchanged when user.dir is absent.
			if(strAppWorkingDir != null){
				setRutaAplicacion(strAppWorkingDir);
			}
			
			// Si no existe el fichero lo generamos con valores por defecto
			if(ModelaConf.fichero == null || 
					!new File(ModelaConf.fichero).exists()){
				System.out.println("- No existe el fichero de propiedades. Se genera uno con valores por defecto");
				// The paths must be set before salvar(), because salvar() calls replace() on them
				// and would throw NullPointerException if they were still null.
				ModelaConf.strRutaArchivo = System.getProperty("user.dir");
				ModelaConf.strRutaImagen = System.getProperty("user.dir");
				// Writes a file from the current in-memory values so that the load just below
				// finds something to read. If salvar() fails, the load that follows throws and
				// cargar() returns false.
				salvar();
			}

			Properties prop = new Properties();
			// The stream is never closed here. Properties.load reads the bytes as ISO-8859-1,
			// which matches the encoding salvar() writes with, so accented comments and values
			// round-trip.
			prop.load( new FileInputStream( new File( ModelaConf.fichero ) ));
			String s1 = prop.getProperty(ModelaConf.PROP_RUTARCHIVOS);
			String s2 = prop.getProperty(ModelaConf.PROP_RUTAIMAGENES);
			
			// An empty or absent path falls back to the working directory, so the file and image
			// paths are never null after a successful load.
			if(s1==null || s1.equals(""))
				s1 = System.getProperty("user.dir");
			
			if(s2==null || s2.equals(""))
				s2 = System.getProperty("user.dir");
			
			cargaArrayHistorico(prop);
			
			// Backslashes are turned into forward slashes so that paths stored on Windows keep
			// working as Java file paths. For example, C:\modelos becomes C:/modelos.
			String strRuta = s1.replace(cAuxiliar1, cAuxiliar2);
			String strImagen = s2.replace(cAuxiliar1, cAuxiliar2);			

			setRutaArchivo(strRuta);
			setRutaImagen(strImagen);
			
			String sSistema = prop.getProperty(ModelaConf.PROP_SISTEMA_DEFECTO);
			// An empty or absent value falls back to "NUEVO_SISTEMA", not to the field's initial
			// value "W@NDA".
			if( sSistema == null || sSistema.equals("") )
				setSistemaPorDefecto( ModelaConf.VALOR_SISTEMA_DEFECTO );
	  	  	else
	  	  		setSistemaPorDefecto( sSistema );

	  	  	// - - - Propiedades relacionadas con el logo de los informes
	  	  	ModelaConf.logo_informes = ModelaUI.IMG_LOGO_JUSTICIA;
	  	  	String strTmpLogo = prop.getProperty(ModelaConf.PROP_LOGO_INFORMES);
			if(strTmpLogo != null && !strTmpLogo.equals(""))
				logo_informes = strTmpLogo;
			
			ModelaConf.bMostrarIconoAvisoPerfiles = UtilidadesVarias.interpretaString2Boolean( 
					prop.getProperty( ModelaConf.PROP_MOSTRAR_ICONOS_AVISO_PERFILES ), "true", "false", true);
			// There is no fallback here, so a missing key sets the attribute to null, unlike the
			// initial value "No existan perfiles". On save the literal "null" is written back.
			ModelaConf.strAtributoMostrarPerfiles = 
					prop.getProperty( ModelaConf.PROP_ATRIBUTO_MOSTRAR_PERFILES );
			ModelaConf.bMostrarIconoAcciones = UtilidadesVarias.interpretaString2Boolean( 
					prop.getProperty( ModelaConf.PROP_MOSTRAR_ICONOS_ACCIONES ), "true", "false", true);	
			ModelaConf.bMostrarIconoCondiciones = UtilidadesVarias.interpretaString2Boolean( 
					prop.getProperty( ModelaConf.PROP_MOSTRAR_ICONOS_CONDICIONES ), "true", "false", true);
			ModelaConf.bMostrarIconoAvisos = UtilidadesVarias.interpretaString2Boolean( 
					prop.getProperty( ModelaConf.PROP_MOSTRAR_ICONOS_AVISOS ), "true", "false", true);	
			ModelaConf.bMostrarIconoTareaGenerar = UtilidadesVarias.interpretaString2Boolean( 
					prop.getProperty( PROP_MOSTRAR_ICONOS_TAREAS_GEN ), "true", "false", true);			
			ModelaConf.bMostrarIconoTareaIncorporar = UtilidadesVarias.interpretaString2Boolean( 
					prop.getProperty( PROP_MOSTRAR_ICONOS_TAREAS_INC ), "true", "false", true);			
			ModelaConf.bMostrarIconoTareaManipular = UtilidadesVarias.interpretaString2Boolean( 
					prop.getProperty( PROP_MOSTRAR_ICONOS_TAREAS_BLQ ), "true", "false", true);			
			ModelaConf.bMostrarIconoTareaOtros = UtilidadesVarias.interpretaString2Boolean( 
					prop.getProperty( PROP_MOSTRAR_ICONOS_TAREAS_OTR ), "true", "false", true);
			// The defaults passed here must match the field initialisers above; a missing key
			// falls back to this default, not to the initial value. For example, a file without
			// MostrarInfoAuxTransicion leaves the flag false, as declared.
			ModelaConf.bMostrarInfoAuxTransicion = UtilidadesVarias.interpretaString2Boolean( 
					prop.getProperty( ModelaConf.PROP_MOSTRAR_INFOAUX_TRANSICION ), "true", "false", false);			
			// The value is stored as read, so a missing key leaves the attribute null. salvar()
			// would then write the literal text "null", and the next load reads it back as that
			// string.
			ModelaConf.strAtributoAdicionalTransicion = prop.getProperty( ModelaConf.PROP_ATRIBUTO_INFOAUX_TRANSICION );		
			ModelaConf.bMostrarOcurrenciasTransicion = UtilidadesVarias.interpretaString2Boolean( 
					prop.getProperty( PROP_MOSTRAR_MAX_OCURRENCIAS_TRANSICION ), "true", "false", true);
			ModelaConf.bMostrarNumGraficosFase = UtilidadesVarias.interpretaString2Boolean( 
					prop.getProperty( PROP_MOSTRAR_NUM_GRAF_FASE ), "true", "false", true);
			ModelaConf.bMostrarSombraGraficos = UtilidadesVarias.interpretaString2Boolean( 
					prop.getProperty( PROP_MOSTRAR_SOMBRA_GRAF ), "true", "false", false);
			// Propiedad de grosor de sombras
			if(prop.getProperty( PROP_GROSOR_SOMBRA ) != null && 
					!prop.getProperty( PROP_GROSOR_SOMBRA ).equals("")){
				// A non-numeric value throws NumberFormatException. The catch at the end of
				// cargar() absorbs it, so every property after this point keeps its previous value
				// and cargar() returns false.
				ModelaConf.nGrosorSombras = 
					Integer.parseInt(prop.getProperty( PROP_GROSOR_SOMBRA ));
			}
			else
				ModelaConf.nGrosorSombras = 5; // Grosor por defecto
			
			// Propiedad del color de fondo del canvas
			if(prop.getProperty( PROP_COLOR_FONDO_CANVAS ) != null && 
					!prop.getProperty( PROP_COLOR_FONDO_CANVAS ).equals(""))
				ModelaConf.colorFondoCanvas = 
					new Color(Integer.parseInt(prop.getProperty( PROP_COLOR_FONDO_CANVAS )));

			ModelaConf.bMostrarNodosClasicos = UtilidadesVarias.interpretaString2Boolean( 
					prop.getProperty( PROP_MOSTRAR_NODOS_CLASICOS ), "true", "false", false);
			fuentePostIt = UtilidadesVarias.obtenerFuente( 
					prop.getProperty( PROP_FUENTE_POST_IT ), ModelaUI.fuenteDefaultPostIt);
			fuenteToolTip = UtilidadesVarias.obtenerFuente( 
					prop.getProperty( PROP_FUENTE_TOOL_TIP ), ModelaUI.fuenteDefaultToolTip);
			fuenteGrFase = UtilidadesVarias.obtenerFuente( 
					prop.getProperty( PROP_FUENTE_GR_FASE ), ModelaUI.fuenteDefaultGrFase);
			fuenteMetafase = UtilidadesVarias.obtenerFuente( 
					prop.getProperty( PROP_FUENTE_METAFASE ), ModelaUI.fuenteDefaultMetafase);			
			fuenteGrTransi = UtilidadesVarias.obtenerFuente( 
					prop.getProperty( PROP_FUENTE_GR_TRANSI ), ModelaUI.fuenteDefaultGrTransi);
			
			// Propiedades generales
			ModelaConf.bMarcarReutilizablesComoEditables = UtilidadesVarias.interpretaString2Boolean( 
					prop.getProperty( PROP_MARCAR_REUTILIZABLES_EDITABLES ), "true", "false", false);			
			ModelaConf.bPedirConfirmacionAlSalir = UtilidadesVarias.interpretaString2Boolean( 
					prop.getProperty( PROP_PEDIR_CONFIRMACION_AL_SALIR ), "true", "false", true);			
			ModelaConf.bPedirGuardarAlSalir = UtilidadesVarias.interpretaString2Boolean( 
					prop.getProperty( PROP_PEDIR_GUARDAR_AL_SALIR ), "true", "false", true);
			ModelaConf.strMarcaVariables = 
					prop.getProperty( PROP_MARCA_VARIABLES );
			
			// An empty marker is not allowed, since it could not delimit variables, so the value
			// falls back to "$$".
			if(ModelaConf.strMarcaVariables == null || ModelaConf.strMarcaVariables.equals(""))
			    ModelaConf.strMarcaVariables = "$$";
			
			ModelaConf.bLimpiarVariables = UtilidadesVarias.interpretaString2Boolean( 
					prop.getProperty( PROP_LIMPIAR_LISTA_VARIABLES ), "true", "false", true);
			
			// - - - Propiedad Modo Grafica - - -
			if(prop.getProperty( PROP_ITEMS_PAGINA_GRAFICAS ) != null && 
					!prop.getProperty( PROP_ITEMS_PAGINA_GRAFICAS ).equals(""))
				ModelaConf.nItemsPorPagina = 
					Integer.parseInt(prop.getProperty( PROP_ITEMS_PAGINA_GRAFICAS ));
			else
				ModelaConf.nItemsPorPagina = 5; // Número de items por página por defecto		
			
			// A missing Encoding key falls back to the UTF-8 initial value.
			ModelaConf.strEncoding = prop.getProperty(PROP_ENCODING, ATRIBUTO_ENCONDING_UTF8);
			ModelaConf.bMostrarAvisoTransiNoPintadas = UtilidadesVarias.interpretaString2Boolean( 
					prop.getProperty( PROP_MOSTRAR_AVISO_TRANSI_NO_PINTADAS ), "true", "false", true);
			ModelaConf.bMostrarPostIt = UtilidadesVarias.interpretaString2Boolean( 
					prop.getProperty( PROP_MOSTRAR_POST_IT ), "true", "false", true);
			ModelaConf.bMostrarToolTip = UtilidadesVarias.interpretaString2Boolean( 
					prop.getProperty( PROP_MOSTRAR_TOOL_TIP ), "true", "false", true);			
			ModelaConf.bMostrarToolTipConClic = UtilidadesVarias.interpretaString2Boolean( 
					prop.getProperty( PROP_MOSTRAR_TOOL_TIP_CON_CLIP ), "true", "false", false);
			
			// Propiedad del color de fondo del ToolTip (Si fuera necesario)
			if(prop.getProperty( PROP_COLOR_FONDO_TOOL_TIP ) != null && 
					!prop.getProperty( PROP_COLOR_FONDO_TOOL_TIP ).equals(""))
				ModelaConf.colorFondoToolTip = 
					new Color(Integer.parseInt(prop.getProperty( PROP_COLOR_FONDO_TOOL_TIP )));			
			// Propiedad del color de texto del ToolTip (Si fuera necesario)
			if(prop.getProperty( PROP_COLOR_TEXTO_TOOL_TIP ) != null && 
					!prop.getProperty( PROP_COLOR_TEXTO_TOOL_TIP ).equals(""))
				ModelaConf.colorTextoToolTip = 
					new Color(Integer.parseInt(prop.getProperty( PROP_COLOR_TEXTO_TOOL_TIP )));			
			
			System.out.println("- Configuración cargada con éxito.");
		} catch (Exception e) {
			System.out.println("- [ Error ] Cargando configuración en " + 
					ModelaConf.fichero + ":\n");			
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Función principal de salvado de la configuración de la aplicación. 
	 * Save all parameters in configuration in a properties file.
	 * @return boolean
	 * <ul>
	 * <li> true 	if everything went fine.</li>
	 * <li> false	otherwise.</li>
	 * </ul>
	 */
	public static boolean salvar() {

		System.out.println("- [ Info ] Salvando configuración en el properties...");
		char cAuxiliar1 = '\\';
		char cAuxiliar2 = '/';

		try {

			CreadorArchivo crear = new CreadorArchivo();
			// The file is written as ISO-8859-1, the same charset Properties.load uses to read it.
			// Backslashes are not escaped, which is why paths are normalised to '/' before
			// writing.
			crear.crearArchivoSalida( ModelaConf.fichero , ModelaConf.ATRIBUTO_ENCONDING_ISO88591);

			// Poner el cabecero
			crear.escribir( "#Archivo de configuracion de model@");

			String s1 = getRutaArchivo();
			String s2 = getRutaImagen();
			// getRutaArchivo and getRutaImagen are null until cargar() or the setters run, and
			// replace() would then throw; the catch turns this into a false return.
			String strRuta = s1.replace(cAuxiliar1, cAuxiliar2);
			String strImagen = s2.replace(cAuxiliar1, cAuxiliar2);

			//Rutas
			crear.escribir("# - - - Rutas - - - - - - - - - - - - - - - - - ");
			crear.escribir(ModelaConf.PROP_RUTARCHIVOS + "=" + strRuta);
			crear.escribir(ModelaConf.PROP_RUTAIMAGENES + "=" + strImagen);

			//Historico
			crear.escribir("# - - - Histórico - - - - - - - - - - - - - - - ");
			// The result is ignored, so a failed history write does not make salvar() return
			// false.
			writeHistory(crear);
			
			//Gráfico de petri
			crear.escribir("# - - - Propiedades Gráfico - - - - - - - - - - ");
			crear.escribir(ModelaConf.PROP_MOSTRAR_ICONOS_AVISO_PERFILES + "=" +
					getMostrarIconoAvisoPerfiles());
			crear.escribir(ModelaConf.PROP_ATRIBUTO_MOSTRAR_PERFILES + "=" +
					getAtributoMostrarPerfiles());
			crear.escribir(ModelaConf.PROP_MOSTRAR_ICONOS_ACCIONES + "=" + 
					getMostrarIconoAcciones());
			crear.escribir(ModelaConf.PROP_MOSTRAR_ICONOS_CONDICIONES + "=" + 
					getMostrarIconoCondiciones());
			crear.escribir(ModelaConf.PROP_MOSTRAR_ICONOS_AVISOS + "=" + 
					getMostrarIconoAvisos());
			crear.escribir(ModelaConf.PROP_MOSTRAR_ICONOS_TAREAS_GEN + "=" + 
					getMostrarIconoTareaGenerar());
			crear.escribir(ModelaConf.PROP_MOSTRAR_ICONOS_TAREAS_INC + "=" + 
					getMostrarIconoTareaIncorporar());
			crear.escribir(ModelaConf.PROP_MOSTRAR_ICONOS_TAREAS_BLQ + "=" + 
					getMostrarIconoTareaManipular());
			crear.escribir(ModelaConf.PROP_MOSTRAR_ICONOS_TAREAS_OTR + "=" + 
					getMostrarIconoTareaOtros());
			crear.escribir(ModelaConf.PROP_MOSTRAR_INFOAUX_TRANSICION + "=" +
					getMostrarInfoAuxiliarTransicion());
			crear.escribir(ModelaConf.PROP_ATRIBUTO_INFOAUX_TRANSICION + "=" +
					getAtributoAuxTransicion());
			crear.escribir(ModelaConf.PROP_MOSTRAR_MAX_OCURRENCIAS_TRANSICION + "=" +
					getMostrarOcurrenciasTransicion());
			crear.escribir(ModelaConf.PROP_MOSTRAR_NUM_GRAF_FASE + "=" + getmostrarNumeroGraficosAsociados());
			crear.escribir(ModelaConf.PROP_MOSTRAR_SOMBRA_GRAF + "=" + getMostrarSombraGraficos());
			crear.escribir(ModelaConf.PROP_GROSOR_SOMBRA + "=" + String.valueOf(getGrosorSombraGraficos()));
			// getColorFondoCanvas never returns null, so a null field is saved as white (-1)
			// rather than failing.
			crear.escribir(ModelaConf.PROP_COLOR_FONDO_CANVAS + "=" + getColorFondoCanvas().getRGB());
			crear.escribir(ModelaConf.PROP_MOSTRAR_NODOS_CLASICOS + "=" + getMostrarNodosClasicos());
			crear.escribir(ModelaConf.PROP_MOSTRAR_POST_IT + "=" + getMostrarPostIt());
			crear.escribir(ModelaConf.PROP_MOSTRAR_TOOL_TIP + "=" + getMostrarToolTip());
			crear.escribir(ModelaConf.PROP_MOSTRAR_TOOL_TIP_CON_CLIP + "=" + getMostrarToolTipConClic());
			// The getter falls back to the ModelaUI default when the field is null, so getRGB()
			// here never runs on null.
			crear.escribir(ModelaConf.PROP_COLOR_FONDO_TOOL_TIP + "=" + getColorFondoToolTip().getRGB());
			crear.escribir(ModelaConf.PROP_COLOR_TEXTO_TOOL_TIP + "=" + getColorTextoToolTip().getRGB());
			crear.escribir(ModelaConf.PROP_FUENTE_TOOL_TIP + "=" +			
					UtilidadesVarias.escribirFuente( getFuenteToolTip()));
			crear.escribir(ModelaConf.PROP_FUENTE_POST_IT + "=" +
					UtilidadesVarias.escribirFuente( getFuentePostIt()));
			crear.escribir(ModelaConf.PROP_FUENTE_GR_FASE + "=" +
					UtilidadesVarias.escribirFuente( getFuenteGrFase()));
			crear.escribir(ModelaConf.PROP_FUENTE_METAFASE + "=" +
					UtilidadesVarias.escribirFuente( getFuenteMetafase()));
			crear.escribir(ModelaConf.PROP_FUENTE_GR_TRANSI + "=" +
					UtilidadesVarias.escribirFuente( getFuenteGrTransi()));			

			// Propiedades generales
			crear.escribir("# - - - Otros - - - - - - - - - - - - - - - - - ");
			// The field is used directly instead of the getter, but the value written is the same.
			crear.escribir(ModelaConf.PROP_SISTEMA_DEFECTO + "=" + sistemaPorDefecto );
			// getLogoInforme() can replace a logo path that no longer exists with the default
			// logo. Saving therefore persists that replacement, not the original path.
			crear.escribir(ModelaConf.PROP_LOGO_INFORMES + "=" + getLogoInforme().replace(cAuxiliar1, cAuxiliar2) );
			crear.escribir(ModelaConf.PROP_MARCAR_REUTILIZABLES_EDITABLES + "=" 
					+ getMarcarReutilizablesComoEditables() );
			crear.escribir(ModelaConf.PROP_MOSTRAR_AVISO_TRANSI_NO_PINTADAS + "=" 
					+ getMostrarAvisoTransiNoPintadas() );
			crear.escribir(ModelaConf.PROP_PEDIR_CONFIRMACION_AL_SALIR + "=" + getPedirConfirmacionAlSalir() );
			crear.escribir(ModelaConf.PROP_PEDIR_GUARDAR_AL_SALIR + "=" + getPedirGuardarAlSalir() );
			crear.escribir(ModelaConf.PROP_MARCA_VARIABLES + "=" + getMarcaVariables() );
			crear.escribir(ModelaConf.PROP_LIMPIAR_LISTA_VARIABLES + "=" + getLimpiarListaVariables() );
			// getEncoding() is written as is; after a load without the key this is UTF-8.
			crear.escribir(ModelaConf.PROP_ENCODING + "=" + getEncoding());
			
			// Propiedad Modo Gráficas
			crear.escribir("# - - - Modo Gráficas - - - - - - - - - - - - - ");						
			crear.escribir(ModelaConf.PROP_ITEMS_PAGINA_GRAFICAS + "=" + String.valueOf(getItemsPorPagina()));

			// Only reached on success; if an earlier write throws, the output file is left open
			// and may be partly written.
			crear.cerrarArchivoSalida();
			System.out.println("- Configuración salvada con éxito.");
		} catch (Exception e) {
			System.out.println("- [ Error ] Salvando configuración en " + ModelaConf.fichero + " :\n");			
			e.printStackTrace();
			return false;
		}
		return true;
	}



	/** 
	 * Función que devuelve el número de versión de la aplicación. A partir de dicho
	 * valor la herramienta podrá o no, mostrar información contenida en los archivos
	 * definidos para sistemas. 
	 * 
	 * @return <code>String</code>String con la versión de la aplicación
	 */				
	public static String obtenerVersion(){
		String strVersion = new String();
		try {

			// Reads the "Version" key from the version bundle on the classpath. If the bundle or
			// key is missing, the result is an empty string.
			ResourceBundle bun = ResourceBundle.getBundle("version");
			strVersion = 
				bun.getString("Version");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return strVersion;
	} // Fin obtenerVersion()

	
	/** 
	 * Función que devuelve el título con el que aparecerá la aplicación
	 * 
	 * @return <code>String</code>String con el texto que aparecerá en la cabecera de
	 * la ventana de la aplicación. 
	 */				
	public static String obtenerTitulo(){
		String strTitulo = new String();
		try {

			// Same bundle as obtenerVersion. If the bundle or key is missing, the title is an
			// empty string.
			ResourceBundle bun = ResourceBundle.getBundle("version");
			strTitulo = 
				bun.getString("TituloVentana");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return strTitulo;
	} // Fin obtenerTitulo()
	

	/** 
	 * Función que devuelve la fecha de la presente versión.
	 * 
	 * @return <code>String</code>String con la fecha de la versión. 
	 */				
	public static String obtenerFecha(){
		String strFecha = new String();
		try {

			// Same bundle as obtenerVersion. If the bundle or key is missing, the result is an
			// empty string.
			ResourceBundle bun = ResourceBundle.getBundle("version");
			strFecha = bun.getString("Fecha");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return strFecha;
	} // Fin obtenerFecha()	
}// Fin clase ModelaConf
