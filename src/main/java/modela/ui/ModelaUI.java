/*
 * Holds the Swing interface's shared look as public static fields: slash-led paths to image
 * resources under /modela/ui/icon/, plus Font and Color objects. One method, aplicarUI, copies a
 * subset of those colours and fonts into UIManager's defaults. Static initialisation builds every
 * field in textual order when the class is first used, and aplicarUI reads the fonts and colours
 * at the moment it runs. No field is final, so reassigning one before aplicarUI changes what it
 * installs. Reassigning one afterwards leaves UIManager's entries as they were until aplicarUI
 * runs again.
 */
package modela.ui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.UIManager;





/**
 * The class has no instance state and declares no constructor, so only the compiler's default
 * constructor exists and every member is reached through the class name. None of the fields is
 * final: any class can replace a path, Font or Color at runtime. Each read sees whatever value was
 * last assigned, with no synchronisation between threads.
 */
public class ModelaUI
{
   /**
    * Each String is a resource path, not a loaded image, and nothing in this class opens the file,
    * so a wrong path only shows up where the string is turned into an image. The leading slash
    * makes Class.getResource resolve the path from the classpath root rather than from a class's
    * own package.
    */
   public static String IMG_ICO_MODELA      = "/modela/ui/icon/modelav2.gif";
   public static String IMG_CREDITOS_MODELA = "/modela/ui/icon/imagenModela.jpg";
   public static String IMG_CREDITOS_LORDENO  = "/modela/ui/icon/lordenoBlanco.jpg";
   public static String IMG_CREDITOS        = "/modela/ui/icon/creditos.png";

   /**
    * These two logos mix extensions, .png and .jpg. Each string must match the packed file name
    * exactly, including case, since entry lookups inside a jar are case-sensitive.
    */
   public static String IMG_WANDA           = "/modela/ui/icon/logoWanda.png";
   public static String IMG_JUNTA           = "/modela/ui/icon/logoJunta.jpg";

   /**
    * Menu icons are a single .png path per entry, with no state variants beside them, unlike the
    * toolbar groups that follow.
    */
   public static String IMG_MENU_NUEVO_DDP             = "/modela/ui/icon/menuNuevo.png";
   public static String IMG_MENU_ABRIR_DDP             = "/modela/ui/icon/menuAbrir.png";
   public static String IMG_MENU_GUARDAR_DDP           = "/modela/ui/icon/menuGuardar.png";
   public static String IMG_MENU_GUARDAR_COMO_DDP      = "/modela/ui/icon/menuGuardarComo.png";
   public static String IMG_MENU_CERRAR_DDP            = "/modela/ui/icon/menuCerrarDDP.png";
   public static String IMG_MENU_IMPRIMIR              = "/modela/ui/icon/menuImprimir.png";
   public static String IMG_MENU_INFORME_PDF           = "/modela/ui/icon/menuInformePDF.png";

   public static String IMG_MENU_ADD_MODULO            = "/modela/ui/icon/menuAddModulo.png";
   public static String IMG_MENU_CONFIG_MODULO         = "/modela/ui/icon/menuConfigModulo.png";

   /**
    * IMG_MENU_GUARDAR_VISTA_ACTUAL and IMG_MENU_GUARDAR_VISTA_TOTAL point at menuVistaActual.png
    * and menuVistaTotal.png. The field names carry a GUARDAR segment the file names lack, so trace
    * an image by its file name, not its field name.
    */
   public static String IMG_MENU_LIMPIAR_CANVAS        = "/modela/ui/icon/menuLimpiarCanvas.png";
   public static String IMG_MENU_GUARDAR_IMAGEN        = "/modela/ui/icon/menuGuardarImagen.png";
   public static String IMG_MENU_GUARDAR_VISTA_ACTUAL  = "/modela/ui/icon/menuVistaActual.png";
   public static String IMG_MENU_GUARDAR_VISTA_TOTAL   = "/modela/ui/icon/menuVistaTotal.png";

   public static String IMG_MENU_REUTILIZABLES         = "/modela/ui/icon/menuReutilizables.png";
   /**
    * IMG_MENU_IMPORTAR_DES maps to menuImportarSistema.png, so searching the icon folder by the
    * field's words will not find the file.
    */
   public static String IMG_MENU_IMPORTAR_DES          = "/modela/ui/icon/menuImportarSistema.png";

   public static String IMG_MENU_OPCIONES              = "/modela/ui/icon/menuOpciones.png";

   public static String IMG_MENU_ACERCA_DE             = "/modela/ui/icon/menuAcercaDe.png";
   public static String IMG_MENU_LOGOTIPO              = "/modela/ui/icon/menuLogotipo.png";

   /**
    * These menu fields map to shorter file names: menuLimpiarHistorico, menuPortapapeles,
    * menuNotasVisibles and menuToolTips.
    */
   public static String IMG_MENU_LIMPIAR_HISTORICO     = "/modela/ui/icon/menuLimpiarHistorico.png";
   public static String IMG_MENU_VACIAR_PORTAPAPELES   = "/modela/ui/icon/menuPortapapeles.png";
   public static String IMG_MENU_NOTAS_RAPIDAS_VISIBLES= "/modela/ui/icon/menuNotasVisibles.png";
   public static String IMG_MENU_TOOL_TIPS_VISIBLES    = "/modela/ui/icon/menuToolTips.png";

   public static String IMG_MENU_SALIR                 = "/modela/ui/icon/menuSalir.png";

   /**
    * From here most toolbar images come in sets of four fields sharing one base file name. The
    * plain field maps to base.gif, PRESS to base_b.gif, NO_ENABLED to base_d.gif and SOBRE to
    * base_s.gif. For example, IMG_NUEVO_DDP is nuevo.gif and its variants are nuevo_b, nuevo_d and
    * nuevo_s. A new set needs all four files, because nothing here checks that a variant exists.
    */
   public static String IMG_NUEVO_DDP = "/modela/ui/icon/nuevo.gif";
   public static String IMG_NUEVO_DDP_PRESS = "/modela/ui/icon/nuevo_b.gif";
   public static String IMG_NUEVO_DDP_NO_ENABLED = "/modela/ui/icon/nuevo_d.gif";
   public static String IMG_NUEVO_DDP_SOBRE = "/modela/ui/icon/nuevo_s.gif";
   public static String IMG_ABRIR_DDP = "/modela/ui/icon/abrir.gif";
   public static String IMG_ABRIR_DDP_PRESS = "/modela/ui/icon/abrir_b.gif";
   public static String IMG_ABRIR_DDP_NO_ENABLED = "/modela/ui/icon/abrir_d.gif";
   public static String IMG_ABRIR_DDP_SOBRE = "/modela/ui/icon/abrir_s.gif";
   public static String IMG_GUARDAR_DDP = "/modela/ui/icon/guardar.gif";
   public static String IMG_GUARDAR_DDP_PRESS = "/modela/ui/icon/guardar_b.gif";
   public static String IMG_GUARDAR_DDP_NO_ENABLED = "/modela/ui/icon/guardar_d.gif";
   public static String IMG_GUARDAR_DDP_SOBRE = "/modela/ui/icon/guardar_s.gif";
   /**
    * The CERRAR set's base is cerrardef, so its four files are cerrardef.gif, cerrardef_b.gif,
    * cerrardef_d.gif and cerrardef_s.gif.
    */
   public static String IMG_CERRAR_DDP = "/modela/ui/icon/cerrardef.gif";
   public static String IMG_CERRAR_DDP_PRESS = "/modela/ui/icon/cerrardef_b.gif";
   public static String IMG_CERRAR_DDP_NO_ENABLED = "/modela/ui/icon/cerrardef_d.gif";
   public static String IMG_CERRAR_DDP_SOBRE = "/modela/ui/icon/cerrardef_s.gif";
   /**
    * Unlike the sets above, the plain VALIDAR image carries its own suffix, _n, giving
    * validardefproc_n.gif. The other three follow the usual _b, _d and _s pattern on the same
    * base.
    */
   public static String IMG_VALIDAR_DDP = "/modela/ui/icon/validardefproc_n.gif";
   public static String IMG_VALIDAR_DDP_PRESS = "/modela/ui/icon/validardefproc_b.gif";
   public static String IMG_VALIDAR_DDP_NO_ENABLED = "/modela/ui/icon/validardefproc_d.gif";
   public static String IMG_VALIDAR_DDP_SOBRE = "/modela/ui/icon/validardefproc_s.gif";
   public static String IMG_LIMPIAR_DDP = "/modela/ui/icon/borra.gif";
   public static String IMG_LIMPIAR_DDP_PRESS = "/modela/ui/icon/borra_b.gif";
   public static String IMG_LIMPIAR_DDP_NO_ENABLED = "/modela/ui/icon/borra_d.gif";
   public static String IMG_LIMPIAR_DDP_SOBRE = "/modela/ui/icon/borra_s.gif";

   /**
    * Four-state set on base flecha. The matching cursor is a separate file, flechaCur.gif, among
    * the CUR_ paths.
    */
   public static String IMG_FLECHA_SELECCION = "/modela/ui/icon/flecha.gif";
   public static String IMG_FLECHA_SELECCION_PRESS = "/modela/ui/icon/flecha_b.gif";
   public static String IMG_FLECHA_SELECCION_NO_ENABLED = "/modela/ui/icon/flecha_d.gif";
   public static String IMG_FLECHA_SELECCION_SOBRE = "/modela/ui/icon/flecha_s.gif";

   /**
    * The bases lupaext, lupa, lupasel, lupamas, lupamenos and mano each expand to four files on
    * the _b, _d, _s scheme, so these lines hold 24 paths for six sets.
    */
   public static String IMG_ZOOM_EXTENSION = "/modela/ui/icon/lupaext.gif";
   public static String IMG_ZOOM_EXTENSION_PRESS = "/modela/ui/icon/lupaext_b.gif";
   public static String IMG_ZOOM_EXTENSION_NO_ENABLED = "/modela/ui/icon/lupaext_d.gif";
   public static String IMG_ZOOM_EXTENSION_SOBRE = "/modela/ui/icon/lupaext_s.gif";
   public static String IMG_ZOOM_ACTIVAR = "/modela/ui/icon/lupa.gif";
   public static String IMG_ZOOM_ACTIVAR_PRESS = "/modela/ui/icon/lupa_b.gif";
   public static String IMG_ZOOM_ACTIVAR_NO_ENABLED = "/modela/ui/icon/lupa_d.gif";
   public static String IMG_ZOOM_ACTIVAR_SOBRE = "/modela/ui/icon/lupa_s.gif";
   public static String IMG_ZOOM_VENTANA = "/modela/ui/icon/lupasel.gif";
   public static String IMG_ZOOM_VENTANA_PRESS = "/modela/ui/icon/lupasel_b.gif";
   public static String IMG_ZOOM_VENTANA_NO_ENABLED = "/modela/ui/icon/lupasel_d.gif";
   public static String IMG_ZOOM_VENTANA_SOBRE = "/modela/ui/icon/lupasel_s.gif";
   public static String IMG_ZOOM_MAS = "/modela/ui/icon/lupamas.gif";
   public static String IMG_ZOOM_MAS_PRESS = "/modela/ui/icon/lupamas_b.gif";
   public static String IMG_ZOOM_MAS_NO_ENABLED = "/modela/ui/icon/lupamas_d.gif";
   public static String IMG_ZOOM_MAS_SOBRE = "/modela/ui/icon/lupamas_s.gif";
   public static String IMG_ZOOM_MENOS = "/modela/ui/icon/lupamenos.gif";
   public static String IMG_ZOOM_MENOS_PRESS = "/modela/ui/icon/lupamenos_b.gif";
   public static String IMG_ZOOM_MENOS_NO_ENABLED = "/modela/ui/icon/lupamenos_d.gif";
   public static String IMG_ZOOM_MENOS_SOBRE = "/modela/ui/icon/lupamenos_s.gif";
   public static String IMG_MANO_DESPLAZAR = "/modela/ui/icon/mano.gif";
   public static String IMG_MANO_DESPLAZAR_PRESS = "/modela/ui/icon/mano_b.gif";
   public static String IMG_MANO_DESPLAZAR_NO_ENABLED = "/modela/ui/icon/mano_d.gif";
   public static String IMG_MANO_DESPLAZAR_SOBRE = "/modela/ui/icon/mano_s.gif";

   /**
    * Four more four-state sets. IMG_VISTA_REF uses the base vista and IMG_ACERCA_DE uses acercade.
    */
   public static String IMG_PRISMATICOS = "/modela/ui/icon/prismaticos.gif";
   public static String IMG_PRISMATICOS_PRESS = "/modela/ui/icon/prismaticos_b.gif";
   public static String IMG_PRISMATICOS_NO_ENABLED = "/modela/ui/icon/prismaticos_d.gif";
   public static String IMG_PRISMATICOS_SOBRE = "/modela/ui/icon/prismaticos_s.gif";
   public static String IMG_VISTA_REF = "/modela/ui/icon/vista.gif";
   public static String IMG_VISTA_REF_PRESS = "/modela/ui/icon/vista_b.gif";
   public static String IMG_VISTA_REF_NO_ENABLED = "/modela/ui/icon/vista_d.gif";
   public static String IMG_VISTA_REF_SOBRE = "/modela/ui/icon/vista_s.gif";
   public static String IMG_IMPRESORA = "/modela/ui/icon/impresora.gif";
   public static String IMG_IMPRESORA_PRESS = "/modela/ui/icon/impresora_b.gif";
   public static String IMG_IMPRESORA_NO_ENABLED = "/modela/ui/icon/impresora_d.gif";
   public static String IMG_IMPRESORA_SOBRE = "/modela/ui/icon/impresora_s.gif";
   public static String IMG_ACERCA_DE = "/modela/ui/icon/acercade.gif";
   public static String IMG_ACERCA_DE_PRESS = "/modela/ui/icon/acercade_b.gif";
   public static String IMG_ACERCA_DE_NO_ENABLED = "/modela/ui/icon/acercade_d.gif";
   public static String IMG_ACERCA_DE_SOBRE = "/modela/ui/icon/acercade_s.gif";

   /**
    * This set departs from the _b rule: the PRESS path ends in _p (modoGrafica_p.gif), while
    * NO_ENABLED and SOBRE keep _d and _s. Code that derives variant names from the base by the
    * usual rule would get this one wrong.
    */
   public static String IMG_MODO_GRAFICA = "/modela/ui/icon/modoGrafica.gif";
   public static String IMG_MODO_GRAFICA_PRESS = "/modela/ui/icon/modoGrafica_p.gif";
   public static String IMG_MODO_GRAFICA_NO_ENABLED = "/modela/ui/icon/modoGrafica_d.gif";
   public static String IMG_MODO_GRAFICA_SOBRE = "/modela/ui/icon/modoGrafica_s.gif";

   /**
    * Lone path with no variants.
    */
   public static String IMG_TREE_LINK_GRAFICAS = "/modela/ui/icon/graficasLink.gif";

   /**
    * Paging images come in threes, not fours, and there is no PRESS field. The SOBRE and DESA
    * fields use the suffixes _sob and _des on .png files, for example pagPrimera.png,
    * pagPrimera_sob.png and pagPrimera_des.png.
    */
   public static String IMG_PAGINA_PRIMERA = "/modela/ui/icon/pagPrimera.png";
   public static String IMG_PAGINA_PRIMERA_SOBRE = "/modela/ui/icon/pagPrimera_sob.png";
   public static String IMG_PAGINA_PRIMERA_DESA = "/modela/ui/icon/pagPrimera_des.png";
   public static String IMG_PAGINA_ANTERIOR = "/modela/ui/icon/pagAnterior.png";
   public static String IMG_PAGINA_ANTERIOR_SOBRE = "/modela/ui/icon/pagAnterior_sob.png";
   public static String IMG_PAGINA_ANTERIOR_DESA = "/modela/ui/icon/pagAnterior_des.png";
   public static String IMG_PAGINA_SIGUIENTE = "/modela/ui/icon/pagSiguiente.png";
   public static String IMG_PAGINA_SIGUIENTE_SOBRE = "/modela/ui/icon/pagSiguiente_sob.png";
   public static String IMG_PAGINA_SIGUIENTE_DESA = "/modela/ui/icon/pagSiguiente_des.png";
   public static String IMG_PAGINA_ULTIMA = "/modela/ui/icon/pagUltima.png";
   public static String IMG_PAGINA_ULTIMA_SOBRE = "/modela/ui/icon/pagUltima_sob.png";
   public static String IMG_PAGINA_ULTIMA_DESA = "/modela/ui/icon/pagUltima_des.png";

   /**
    * A second ACERCA_DE set, marked by LORDENO on the field names and built on the base ayuda
    * instead of acercade. The state word sits before LORDENO, as in IMG_ACERCA_DE_PRESS_LORDENO.
    */
   public static String IMG_ACERCA_DE_LORDENO = "/modela/ui/icon/ayuda.gif";
   public static String IMG_ACERCA_DE_PRESS_LORDENO = "/modela/ui/icon/ayuda_b.gif";
   public static String IMG_ACERCA_DE_NO_ENABLED_LORDENO = "/modela/ui/icon/ayuda_d.gif";
   public static String IMG_ACERCA_DE_SOBRE_LORDENO = "/modela/ui/icon/ayuda_s.gif";

   public static String IMG_GUARDAR_COMO = "/modela/ui/icon/guardarcomo.gif";
   public static String IMG_GUARDAR_COMO_PRESS = "/modela/ui/icon/guardarcomo_b.gif";
   public static String IMG_GUARDAR_COMO_NO_ENABLED = "/modela/ui/icon/guardarcomo_d.gif";
   public static String IMG_GUARDAR_COMO_SOBRE = "/modela/ui/icon/guardarcomo_s.gif";

   /**
    * Print images use a capital suffix with no underscore: D for NO_ENABLED and S for SOBRE, as in
    * printImprimirD.gif and printImprimirS.gif. There is no PRESS variant.
    */
   public static String IMG_PRINT_IMPRIMIR          = "/modela/ui/icon/printImprimir.gif";
   public static String IMG_PRINT_IMPRIMIR_NO_ENABLED = "/modela/ui/icon/printImprimirD.gif";
   public static String IMG_PRINT_IMPRIMIR_SOBRE    = "/modela/ui/icon/printImprimirS.gif";
   public static String IMG_PRINT_CONFIGURAR        = "/modela/ui/icon/printConfigurar.gif";
   public static String IMG_PRINT_CONFIGURAR_NO_ENABLED = "/modela/ui/icon/printConfigurarD.gif";
   public static String IMG_PRINT_CONFIGURAR_SOBRE  = "/modela/ui/icon/printConfigurarS.gif";
   public static String IMG_PRINT_SALIR             = "/modela/ui/icon/printSalir.gif";
   public static String IMG_PRINT_SALIR_NO_ENABLED  = "/modela/ui/icon/printSalirD.gif";
   public static String IMG_PRINT_SALIR_SOBRE       = "/modela/ui/icon/printSalirS.gif";

	/**
	 * Two single images, one for each orientation, with no state variants.
	 */
	public static String IMG_PRINT_HOJA_VERTICAL     = "/modela/ui/icon/printHoja_vertical.gif";
	public static String IMG_PRINT_HOJA_HORIZONTAL   = "/modela/ui/icon/printHoja_horizontal.gif";

   /**
    * The base numbers run opposite to field order: SELECCIONAR_FASE uses fase2 and CREAR_FASE uses
    * fase1.
    */
   public static String IMG_SELECCIONAR_FASE = "/modela/ui/icon/fase2.gif";
   public static String IMG_SELECCIONAR_FASE_PRESS = "/modela/ui/icon/fase2_b.gif";
   public static String IMG_SELECCIONAR_FASE_NO_ENABLED = "/modela/ui/icon/fase2_d.gif";
   public static String IMG_SELECCIONAR_FASE_SOBRE = "/modela/ui/icon/fase2_s.gif";
   public static String IMG_CREAR_FASE = "/modela/ui/icon/fase1.gif";
   public static String IMG_CREAR_FASE_PRESS = "/modela/ui/icon/fase1_b.gif";
   public static String IMG_CREAR_FASE_NO_ENABLED = "/modela/ui/icon/fase1_d.gif";
   public static String IMG_CREAR_FASE_SOBRE = "/modela/ui/icon/fase1_s.gif";

   /**
    * Eight four-state sets run from here to TRANSICION_FINAL. The EVENTO files use the bases
    * esalir and enosalir, and SELECCIONAR_TRANSICION uses transicion2 beside the transicion base
    * of TRANSICION_NORMAL.
    */
   public static String IMG_TRANSICION_INICIO = "/modela/ui/icon/inicio.gif";
   public static String IMG_TRANSICION_INICIO_PRESS = "/modela/ui/icon/inicio_b.gif";
   public static String IMG_TRANSICION_INICIO_NO_ENABLED = "/modela/ui/icon/inicio_d.gif";
   public static String IMG_TRANSICION_INICIO_SOBRE = "/modela/ui/icon/inicio_s.gif";
   public static String IMG_TRANSICION_UNION = "/modela/ui/icon/union.gif";
   public static String IMG_TRANSICION_UNION_PRESS = "/modela/ui/icon/union_b.gif";
   public static String IMG_TRANSICION_UNION_NO_ENABLED = "/modela/ui/icon/union_d.gif";
   public static String IMG_TRANSICION_UNION_SOBRE = "/modela/ui/icon/union_s.gif";
   public static String IMG_TRANSICION_DIVISION = "/modela/ui/icon/division.gif";
   public static String IMG_TRANSICION_DIVISION_PRESS = "/modela/ui/icon/division_b.gif";
   public static String IMG_TRANSICION_DIVISION_NO_ENABLED = "/modela/ui/icon/division_d.gif";
   public static String IMG_TRANSICION_DIVISION_SOBRE = "/modela/ui/icon/division_s.gif";
   public static String IMG_EVENTO_ES = "/modela/ui/icon/esalir.gif";
   public static String IMG_EVENTO_ES_PRESS = "/modela/ui/icon/esalir_b.gif";
   public static String IMG_EVENTO_ES_NO_ENABLED = "/modela/ui/icon/esalir_d.gif";
   public static String IMG_EVENTO_ES_SOBRE = "/modela/ui/icon/esalir_s.gif";
   public static String IMG_EVENTO_EN = "/modela/ui/icon/enosalir.gif";
   public static String IMG_EVENTO_EN_PRESS = "/modela/ui/icon/enosalir_b.gif";
   public static String IMG_EVENTO_EN_NO_ENABLED = "/modela/ui/icon/enosalir_d.gif";
   public static String IMG_EVENTO_EN_SOBRE = "/modela/ui/icon/enosalir_s.gif";
   public static String IMG_TRANSICION_NORMAL = "/modela/ui/icon/transicion.gif";
   public static String IMG_TRANSICION_NORMAL_PRESS = "/modela/ui/icon/transicion_b.gif";
   public static String IMG_TRANSICION_NORMAL_NO_ENABLED = "/modela/ui/icon/transicion_d.gif";
   public static String IMG_TRANSICION_NORMAL_SOBRE = "/modela/ui/icon/transicion_s.gif";
   public static String IMG_SELECCIONAR_TRANSICION = "/modela/ui/icon/transicion2.gif";
   public static String IMG_SELECCIONAR_TRANSICION_PRESS = "/modela/ui/icon/transicion2_b.gif";
   public static String IMG_SELECCIONAR_TRANSICION_NO_ENABLED = "/modela/ui/icon/transicion2_d.gif";
   public static String IMG_SELECCIONAR_TRANSICION_SOBRE = "/modela/ui/icon/transicion2_s.gif";
   public static String IMG_TRANSICION_FINAL = "/modela/ui/icon/final.gif";
   public static String IMG_TRANSICION_FINAL_PRESS = "/modela/ui/icon/final_b.gif";
   public static String IMG_TRANSICION_FINAL_NO_ENABLED = "/modela/ui/icon/final_d.gif";
   public static String IMG_TRANSICION_FINAL_SOBRE = "/modela/ui/icon/final_s.gif";

   /**
    * Four-state set on base crearPostIt. Its cursor is the separate crearPostItCur.gif.
    */
   public static String IMG_CREAR_POST_IT = "/modela/ui/icon/crearPostIt.gif";
   public static String IMG_CREAR_POST_IT_PRESS = "/modela/ui/icon/crearPostIt_b.gif";
   public static String IMG_CREAR_POST_IT_NO_ENABLED = "/modela/ui/icon/crearPostIt_d.gif";
   public static String IMG_CREAR_POST_IT_SOBRE = "/modela/ui/icon/crearPostIt_s.gif";

   /**
    * ELIMINAR uses the base noreutilizable and NUEVO uses reutilizable, so the two sets' file
    * names differ only by the no prefix.
    */
   public static String IMG_ELIMINAR_REUTILIZABLE = "/modela/ui/icon/noreutilizable.gif";
   public static String IMG_ELIMINAR_REUTILIZABLE_PRESS = "/modela/ui/icon/noreutilizable_b.gif";
   public static String IMG_ELIMINAR_REUTILIZABLE_NO_ENABLED = "/modela/ui/icon/noreutilizable_d.gif";
   public static String IMG_ELIMINAR_REUTILIZABLE_SOBRE = "/modela/ui/icon/noreutilizable_s.gif";
   public static String IMG_NUEVO_REUTILIZABLE = "/modela/ui/icon/reutilizable.gif";
   public static String IMG_NUEVO_REUTILIZABLE_PRESS = "/modela/ui/icon/reutilizable_b.gif";
   public static String IMG_NUEVO_REUTILIZABLE_NO_ENABLED = "/modela/ui/icon/reutilizable_d.gif";
   public static String IMG_NUEVO_REUTILIZABLE_SOBRE = "/modela/ui/icon/reutilizable_s.gif";

   /**
    * Two single images in different formats: IMG_TOOL_TIP is .png and IMG_LOGO_JUSTICIA is .jpg.
    */
   public static String IMG_TOOL_TIP        = "/modela/ui/icon/toolTipIcon.png"; 

   public static String IMG_LOGO_JUSTICIA   = "/modela/ui/icon/logo_justicia_info.jpg";

   /**
    * Cursor image paths, each a single .gif with a Cur suffix. File names don't always echo the
    * field: CUR_TRANSICION_DIVISION is verdeCur.gif, CUR_TRANSICION_NORMAL is vistaCur.gif,
    * CUR_EVENTO_ES is evento2Cur and CUR_EVENTO_EN is evento1Cur.
    */
   public static String CUR_SELECCION                  = "/modela/ui/icon/flechaCur.gif";
   public static String CUR_ZOOM                       = "/modela/ui/icon/lupaCur.gif";
   public static String CUR_PAN                        = "/modela/ui/icon/manoCur.gif";
   public static String CUR_CREAR_FASES                = "/modela/ui/icon/crearfaseCur.gif";
   public static String CUR_TRANSICION_INICIO          = "/modela/ui/icon/inicioCur.gif";
   public static String CUR_TRANSICION_UNION           = "/modela/ui/icon/unionCur.gif";
   public static String CUR_TRANSICION_DIVISION        = "/modela/ui/icon/verdeCur.gif";
   public static String CUR_EVENTO_ES                  = "/modela/ui/icon/evento2Cur.gif";
   public static String CUR_EVENTO_EN                  = "/modela/ui/icon/evento1Cur.gif";
   public static String CUR_TRANSICION_NORMAL          = "/modela/ui/icon/vistaCur.gif";
   public static String CUR_TRANSICION_FIN             = "/modela/ui/icon/finCur.gif";
   public static String CUR_CREAR_POST_IT              = "/modela/ui/icon/crearPostItCur.gif";
   public static String CUR_OBTENER_NUEVO_EXTREMO      = "/modela/ui/icon/selExtremoCur.gif";
   /**
    * Same file as CUR_SELECCION, so editing flechaCur.gif changes both. Giving this one its own
    * image needs a new file and a new path here.
    */
   public static String CUR_OBTENER_GRAFICO            = "/modela/ui/icon/flechaCur.gif";

   /**
    * Tab images use a digit suffix instead of letters. proc_prin is the plain image, proc_prin2 is
    * NO_ACTIVA and proc_prin3 is NO_ENABLED, and proc_reu follows the same pattern.
    */
   public static String IMG_PESTANA_PRINCIPAL               = "/modela/ui/icon/proc_prin.gif";
   public static String IMG_PESTANA_PRINCIPAL_NO_ACTIVA     = "/modela/ui/icon/proc_prin2.gif";
   public static String IMG_PESTANA_PRINCIPAL_NO_ENABLED    = "/modela/ui/icon/proc_prin3.gif";
   public static String IMG_PESTANA_REUTILIZABLE            = "/modela/ui/icon/proc_reu.gif";
   public static String IMG_PESTANA_REUTILIZABLE_NO_ACTIVA  = "/modela/ui/icon/proc_reu2.gif";
   public static String IMG_PESTANA_REUTILIZABLE_NO_ENABLED = "/modela/ui/icon/proc_reu3.gif";

   /**
    * These buttons have three states each: plain, NO_ENABLED with _d and SOBRE with _s, and no
    * PRESS. IMG_MTTO_NUEVO uses the base nuevoMtto, so its files stay distinct from the toolbar's
    * nuevo.gif.
    */
   public static String IMG_MTTO_ELIMINAR                   = "/modela/ui/icon/eliminar.gif";
   public static String IMG_MTTO_ELIMINAR_NO_ENABLED        = "/modela/ui/icon/eliminar_d.gif";
   public static String IMG_MTTO_ELIMINAR_SOBRE             = "/modela/ui/icon/eliminar_s.gif";
   public static String IMG_MTTO_MODIFICAR                  = "/modela/ui/icon/modificar.gif";
   public static String IMG_MTTO_MODIFICAR_NO_ENABLED       = "/modela/ui/icon/modificar_d.gif";
   public static String IMG_MTTO_MODIFICAR_SOBRE            = "/modela/ui/icon/modificar_s.gif";
   public static String IMG_MTTO_NUEVO                      = "/modela/ui/icon/nuevoMtto.gif";
   public static String IMG_MTTO_NUEVO_NO_ENABLED           = "/modela/ui/icon/nuevoMtto_d.gif";
   public static String IMG_MTTO_NUEVO_SOBRE                = "/modela/ui/icon/nuevoMtto_s.gif";
   public static String IMG_MTTO_CANCELAR                   = "/modela/ui/icon/cancelar.gif";
   public static String IMG_MTTO_CANCELAR_NO_ENABLED        = "/modela/ui/icon/cancelar_d.gif";
   public static String IMG_MTTO_CANCELAR_SOBRE             = "/modela/ui/icon/cancelar_s.gif";
   public static String IMG_MTTO_APLICAR                    = "/modela/ui/icon/aplicar.gif";
   public static String IMG_MTTO_APLICAR_NO_ENABLED         = "/modela/ui/icon/aplicar_d.gif";
   public static String IMG_MTTO_APLICAR_SOBRE              = "/modela/ui/icon/aplicar_s.gif";
   /**
    * CERRAR and SELECCIONAR here have only plain and SOBRE paths, with no NO_ENABLED file.
    */
   public static String IMG_MTTO_CERRAR                     = "/modela/ui/icon/cerrarMtto.gif";
   public static String IMG_MTTO_CERRAR_SOBRE               = "/modela/ui/icon/cerrarMtto_s.gif";

   public static String IMG_MTTO_SELECCIONAR                = "/modela/ui/icon/seleccionarMtto.gif";
   public static String IMG_MTTO_SELECCIONAR_SOBRE          = "/modela/ui/icon/seleccionarMtto_s.gif";

	/**
	 * The ACEPTAR pairs mix formats: the ACERCA_DE pair is .png and the SIMPLE pair is .gif. Both
	 * use a capital S for SOBRE.
	 */
	public static String IMG_ACEPTAR_ACERCA_DE               = "/modela/ui/icon/aceptarAcerca.png";
	public static String IMG_ACEPTAR_ACERCA_DE_SOBRE         = "/modela/ui/icon/aceptarAcercaS.png";
	public static String IMG_ACEPTAR_SIMPLE                  = "/modela/ui/icon/aceptarSimple.gif";
	public static String IMG_ACEPTAR_SIMPLE_SOBRE            = "/modela/ui/icon/aceptarSimpleS.gif";

	/**
	 * SOBRE is a capital S appended to the base. The transition pair's base is localizarGr2T,
	 * giving localizarGr2TS.gif.
	 */
	public static String IMG_BOTON_LOCALIZAR_FASE            = "/modela/ui/icon/localizarGr.gif";
	public static String IMG_BOTON_LOCALIZAR_FASE_SOBRE      = "/modela/ui/icon/localizarGrS.gif";
	public static String IMG_BOTON_LOCALIZAR_TRANSI          = "/modela/ui/icon/localizarGr2T.gif";
	public static String IMG_BOTON_LOCALIZAR_TRANSI_SOBRE    = "/modela/ui/icon/localizarGr2TS.gif";

	/**
	 * Images in OPEN/CLOSED pairs for metafase, fase, transition and event entries, plus a single
	 * grFase image.
	 */
	public static String IMG_LOCALIZAR_METAFASE_OPEN         = "/modela/ui/icon/MetafaseAbierta.gif";
	public static String IMG_LOCALIZAR_METAFASE_CLOSED       = "/modela/ui/icon/MetafaseCerrada.gif";
	/**
	 * IMG_HISTORICO_FASE_OPEN and IMG_HISTORICO_FASE_CLOSED hold these same two paths, so
	 * FaseAbierta.gif and FaseCerrada.gif serve both groups.
	 */
	public static String IMG_LOCALIZAR_FASE_OPEN             = "/modela/ui/icon/FaseAbierta.gif";
	public static String IMG_LOCALIZAR_FASE_CLOSED           = "/modela/ui/icon/FaseCerrada.gif";
	/**
	 * grFase.gif is also the value of IMG_EXPEDIENTE.
	 */
	public static String IMG_LOCALIZAR_GR_FASE               = "/modela/ui/icon/grFase.gif";
	public static String IMG_LOCALIZAR_TRANSICION_OPEN       = "/modela/ui/icon/TransicionAbierta.gif";
	public static String IMG_LOCALIZAR_TRANSICION_CLOSED     = "/modela/ui/icon/TransicionCerrada.gif";
	public static String IMG_LOCALIZAR_EVENTO_OPEN           = "/modela/ui/icon/EventoAbierto.gif";
	public static String IMG_LOCALIZAR_EVENTO_CLOSED         = "/modela/ui/icon/EventoCerrado.gif";

	/**
	 * Seven single images, each grTr plus a short code: Normal, Inicio, Fin, Div, Uni, Es and En.
	 */
	public static String IMG_LOCALIZAR_TR_GR_NORMAL          = "/modela/ui/icon/grTrNormal.gif";
	public static String IMG_LOCALIZAR_TR_GR_INICIO          = "/modela/ui/icon/grTrInicio.gif";
	public static String IMG_LOCALIZAR_TR_GR_FIN             = "/modela/ui/icon/grTrFin.gif";
	public static String IMG_LOCALIZAR_TR_GR_DIVISION        = "/modela/ui/icon/grTrDiv.gif";
	public static String IMG_LOCALIZAR_TR_GR_UNION           = "/modela/ui/icon/grTrUni.gif";
	public static String IMG_LOCALIZAR_TR_GR_ES              = "/modela/ui/icon/grTrEs.gif";
	public static String IMG_LOCALIZAR_TR_GR_EN              = "/modela/ui/icon/grTrEn.gif";

	/**
	 * These pair files are car_exxp2.gif and car_exxp.gif. IMG_HISTORICO_EXP_FASE_OPEN and _CLOSED
	 * point at car_exp2.gif and car_exp.gif, which are different files. IMG_EXPEDIENTE reuses
	 * grFase.gif.
	 */
	public static String IMG_EXPEDIENTE_OPEN                 = "/modela/ui/icon/car_exxp2.gif";
	public static String IMG_EXPEDIENTE_CLOSED               = "/modela/ui/icon/car_exxp.gif";
	public static String IMG_EXPEDIENTE                      = "/modela/ui/icon/grFase.gif";

	/**
	 * The next four groups share one shape. The OPEN path ends in 2 (car_i2, car_u2, car_r2,
	 * car_c2), the CLOSED path drops the 2, and a single item image is named est_ plus a word.
	 */
	public static String IMG_INTERESADOS_OPEN                = "/modela/ui/icon/car_i2.gif";
	public static String IMG_INTERESADOS_CLOSED              = "/modela/ui/icon/car_i.gif";
	public static String IMG_INTERESADO                      = "/modela/ui/icon/est_interesados.gif";

	public static String IMG_USUARIOS_OPEN                   = "/modela/ui/icon/car_u2.gif";
	public static String IMG_USUARIOS_CLOSED                 = "/modela/ui/icon/car_u.gif";
	public static String IMG_USUARIO                         = "/modela/ui/icon/est_usu_asig.gif";

	public static String IMG_RELACIONES_OPEN                 = "/modela/ui/icon/car_r2.gif";
	public static String IMG_RELACIONES_CLOSED               = "/modela/ui/icon/car_r.gif";
	public static String IMG_RELACION_EXP                    = "/modela/ui/icon/est_relaciones.gif";

	public static String IMG_CADUCIDADES_OPEN                = "/modela/ui/icon/car_c2.gif";
	public static String IMG_CADUCIDADES_CLOSED              = "/modela/ui/icon/car_c.gif";
	public static String IMG_CADUCIDAD                       = "/modela/ui/icon/est_caducidad.gif";

	/**
	 * These start equal to IMG_LOCALIZAR_FASE_OPEN and IMG_LOCALIZAR_FASE_CLOSED but are separate
	 * String fields, so reassigning one leaves the other unchanged.
	 */
	public static String IMG_HISTORICO_FASE_OPEN             = "/modela/ui/icon/FaseAbierta.gif";
	public static String IMG_HISTORICO_FASE_CLOSED           = "/modela/ui/icon/FaseCerrada.gif";

	public static String IMG_HISTORICO_EXP_FASE_OPEN         = "/modela/ui/icon/car_exp2.gif";
	public static String IMG_HISTORICO_EXP_FASE_CLOSED       = "/modela/ui/icon/car_exp.gif";

	/**
	 * Seven single images, all prefixed est_.
	 */
	public static String IMG_HISTORICO_TAREA_GENERAR         = "/modela/ui/icon/est_gen.gif";
	public static String IMG_HISTORICO_TAREA_INCORPORAR      = "/modela/ui/icon/est_inc.gif";
	public static String IMG_HISTORICO_TAREA_MANIPULAR       = "/modela/ui/icon/est_man.gif";
	public static String IMG_HISTORICO_TAREA_OTROS           = "/modela/ui/icon/est_otr.gif";
	public static String IMG_HISTORICO_TAREA_DESCARTADA      = "/modela/ui/icon/est_descartado.gif";
	public static String IMG_HISTORICO_TAREA_INICIADA        = "/modela/ui/icon/est_iniciado.gif";
	public static String IMG_HISTORICO_TAREA_FINALIZADA      = "/modela/ui/icon/est_fin.gif";
   
	/**
	 * Three single images prefixed b_.
	 */
	public static String IMG_B_FAMILIA                       = "/modela/ui/icon/b_familia.gif";
	public static String IMG_B_PROCEDIMIENTO                 = "/modela/ui/icon/b_procedimiento.gif";
	public static String IMG_B_SUBFAMILIA                    = "/modela/ui/icon/b_subfamilia.gif";

   /**
    * Small buttons use capital suffixes with no underscore: D for NO_ENABLED, S for SOBRE, and
    * sometimes N on the plain file, as in seleccionarSmallN.gif. The order of the three lines
    * varies between groups, so read each field name rather than its position.
    */
   public static String IMG_SMALL_SELECCION                 = "/modela/ui/icon/seleccionarSmallN.gif";
   public static String IMG_SMALL_SELECCION_NO_ENABLED      = "/modela/ui/icon/seleccionarSmallD.gif";
   public static String IMG_SMALL_SELECCION_SOBRE           = "/modela/ui/icon/seleccionarSmallS.gif";

   public static String IMG_SMALL_ELIMINAR                  = "/modela/ui/icon/eliminarSmall.gif";
   public static String IMG_SMALL_ELIMINAR_SOBRE            = "/modela/ui/icon/eliminarSmallS.gif";
   public static String IMG_SMALL_ELIMINAR_NO_ENABLED       = "/modela/ui/icon/eliminarSmallD.gif";

   public static String IMG_SMALL_AGREGAR                   = "/modela/ui/icon/agregarSmall.gif";
   public static String IMG_SMALL_AGREGAR_NO_ENABLED        = "/modela/ui/icon/agregarSmallD.gif";
   public static String IMG_SMALL_AGREGAR_SOBRE             = "/modela/ui/icon/agregarSmallS.gif";

   /**
    * The arrow sets add a PRESS variant with suffix B, giving four files each: flecha_arriba.gif,
    * flecha_arribaB.gif, flecha_arribaD.gif and flecha_arribaS.gif.
    */
   public static String IMG_SMALL_FLECHA_ARRIBA             = "/modela/ui/icon/flecha_arriba.gif";
   public static String IMG_SMALL_FLECHA_ARRIBA_PRESS       = "/modela/ui/icon/flecha_arribaB.gif";
   public static String IMG_SMALL_FLECHA_ARRIBA_NO_ENABLED  = "/modela/ui/icon/flecha_arribaD.gif";
   public static String IMG_SMALL_FLECHA_ARRIBA_SOBRE       = "/modela/ui/icon/flecha_arribaS.gif";

   public static String IMG_SMALL_FLECHA_ABAJO              = "/modela/ui/icon/flecha_abajo.gif";
   public static String IMG_SMALL_FLECHA_ABAJO_PRESS        = "/modela/ui/icon/flecha_abajoB.gif";
   public static String IMG_SMALL_FLECHA_ABAJO_NO_ENABLED   = "/modela/ui/icon/flecha_abajoD.gif";
   public static String IMG_SMALL_FLECHA_ABAJO_SOBRE        = "/modela/ui/icon/flecha_abajoS.gif";

   public static String IMG_SMALL_NUEVO                     = "/modela/ui/icon/nuevoSmall.gif";
   public static String IMG_SMALL_NUEVO_NO_ENABLED          = "/modela/ui/icon/nuevoSmallD.gif";
   public static String IMG_SMALL_NUEVO_SOBRE               = "/modela/ui/icon/nuevoSmallS.gif";

   public static String IMG_SMALL_MODIFICAR                 = "/modela/ui/icon/modificarSmall.gif";
   public static String IMG_SMALL_MODIFICAR_NO_ENABLED      = "/modela/ui/icon/modificarSmallD.gif";
   public static String IMG_SMALL_MODIFICAR_SOBRE           = "/modela/ui/icon/modificarSmallS.gif";

   public static String IMG_SMALL_CANCELAR                  = "/modela/ui/icon/cancelarSmallN.gif";
   public static String IMG_SMALL_CANCELAR_SOBRE            = "/modela/ui/icon/cancelarSmallS.gif";
   public static String IMG_SMALL_CANCELAR_NO_ENABLED       = "/modela/ui/icon/cancelarSmallD.gif";

   public static String IMG_SMALL_APLICAR                   = "/modela/ui/icon/aplicarSmallN.gif";
   public static String IMG_SMALL_APLICAR_SOBRE             = "/modela/ui/icon/aplicarSmallS.gif";
   public static String IMG_SMALL_APLICAR_NO_ENABLED        = "/modela/ui/icon/aplicarSmallD.gif";

   public static String IMG_SMALL_ASIGNAR                   = "/modela/ui/icon/asignarSmall.gif";
   public static String IMG_SMALL_ASIGNAR_SOBRE             = "/modela/ui/icon/asignarSmallS.gif";
   public static String IMG_SMALL_ASIGNAR_NO_ENABLED        = "/modela/ui/icon/asignarSmallD.gif";

   /**
    * QUITAR's base has no Small, so its files are quitar.gif, quitarS.gif and quitarD.gif.
    */
   public static String IMG_SMALL_QUITAR                    = "/modela/ui/icon/quitar.gif";
   public static String IMG_SMALL_QUITAR_SOBRE              = "/modela/ui/icon/quitarS.gif";
   public static String IMG_SMALL_QUITAR_NO_ENABLED         = "/modela/ui/icon/quitarD.gif";

	public static String IMG_SMALL_VALIDAR                   = "/modela/ui/icon/validar.gif";
	public static String IMG_SMALL_VALIDAR_SOBRE             = "/modela/ui/icon/validarS.gif";
	public static String IMG_SMALL_VALIDAR_NO_ENABLED        = "/modela/ui/icon/validarD.gif";

   /**
    * Four numbered sets and a STOP set, all on the four-file _b, _d, _s scheme. The numbered ones
    * have bare digit file names such as 1.gif and 1_b.gif.
    */
   public static String IMG_EVO_TIPO_1 = "/modela/ui/icon/1.gif";
   public static String IMG_EVO_TIPO_1_PRESS = "/modela/ui/icon/1_b.gif";
   public static String IMG_EVO_TIPO_1_NO_ENABLED = "/modela/ui/icon/1_d.gif";
   public static String IMG_EVO_TIPO_1_SOBRE = "/modela/ui/icon/1_s.gif";

   public static String IMG_EVO_TIPO_2 = "/modela/ui/icon/2.gif";
   public static String IMG_EVO_TIPO_2_PRESS = "/modela/ui/icon/2_b.gif";
   public static String IMG_EVO_TIPO_2_NO_ENABLED = "/modela/ui/icon/2_d.gif";
   public static String IMG_EVO_TIPO_2_SOBRE = "/modela/ui/icon/2_s.gif";

   public static String IMG_EVO_TIPO_3 = "/modela/ui/icon/3.gif";
   public static String IMG_EVO_TIPO_3_PRESS = "/modela/ui/icon/3_b.gif";
   public static String IMG_EVO_TIPO_3_NO_ENABLED = "/modela/ui/icon/3_d.gif";
   public static String IMG_EVO_TIPO_3_SOBRE = "/modela/ui/icon/3_s.gif";

   public static String IMG_EVO_TIPO_4 = "/modela/ui/icon/4.gif";
   public static String IMG_EVO_TIPO_4_PRESS = "/modela/ui/icon/4_b.gif";
   public static String IMG_EVO_TIPO_4_NO_ENABLED = "/modela/ui/icon/4_d.gif";
   public static String IMG_EVO_TIPO_4_SOBRE = "/modela/ui/icon/4_s.gif";

   public static String IMG_STOP_EVO = "/modela/ui/icon/parar.gif";
   public static String IMG_STOP_EVO_PRESS = "/modela/ui/icon/parar_b.gif";
   public static String IMG_STOP_EVO_NO_ENABLED = "/modela/ui/icon/parar_d.gif";
   public static String IMG_STOP_EVO_SOBRE = "/modela/ui/icon/parar_s.gif";
   
   /**
    * Four-state set on base expediente.
    */
   public static String IMG_FICHA_EXPEDIENTE = "/modela/ui/icon/expediente.gif";
   public static String IMG_FICHA_EXPEDIENTE_PRESS = "/modela/ui/icon/expediente_b.gif";
   public static String IMG_FICHA_EXPEDIENTE_NO_ENABLED = "/modela/ui/icon/expediente_d.gif";
   public static String IMG_FICHA_EXPEDIENTE_SOBRE = "/modela/ui/icon/expediente_s.gif";
   
   /**
    * IMG_HISTORICO_FASE differs from IMG_HISTORICO_FASE_OPEN and _CLOSED: it and its variants use
    * the base seleccionInf.
    */
   public static String IMG_HISTORICO_FASE = "/modela/ui/icon/seleccionInf.gif";
   public static String IMG_HISTORICO_FASE_PRESS = "/modela/ui/icon/seleccionInf_b.gif";
   public static String IMG_HISTORICO_FASE_NO_ENABLED = "/modela/ui/icon/seleccionInf_d.gif";
   public static String IMG_HISTORICO_FASE_SOBRE = "/modela/ui/icon/seleccionInf_s.gif";
   
   /**
    * Four-state set on base informacion_graf.
    */
   public static String IMG_OPCIONES_GRAFICO = "/modela/ui/icon/informacion_graf.gif";
   public static String IMG_OPCIONES_GRAFICO_PRESS = "/modela/ui/icon/informacion_graf_b.gif";
   public static String IMG_OPCIONES_GRAFICO_NO_ENABLED = "/modela/ui/icon/informacion_graf_d.gif";
   public static String IMG_OPCIONES_GRAFICO_SOBRE = "/modela/ui/icon/informacion_graf_s.gif";
	/**
	 * Five single images sharing the ml_ prefix. The FIN file ends in a capital F (ml_F.gif),
	 * which matters for case-sensitive lookups.
	 */
	public static String IMG_INFORESULTADOS_INICIO = "/modela/ui/icon/ml_p.gif";
	public static String IMG_INFORESULTADOS_AVISO = "/modela/ui/icon/ml_a.gif";
	public static String IMG_INFORESULTADOS_CORRECTO = "/modela/ui/icon/ml_v.gif";
	public static String IMG_INFORESULTADOS_ERROR = "/modela/ui/icon/ml_x.gif";
	public static String IMG_INFORESULTADOS_FIN = "/modela/ui/icon/ml_F.gif";

	
	/**
	 * Single images with no variants. IMG_AVISO_PERFILES_TRANSICION is the only .jpg among them,
	 * and the MULTIPLE paths add _multiple to their base.
	 */
	public static String IMG_ACCION_TRANSICION = "/modela/ui/icon/acciones.gif";
	public static String IMG_CONDICION_TRANSICION = "/modela/ui/icon/condiciones.gif";
	public static String IMG_AVISO_TRANSICION = "/modela/ui/icon/warning.gif";
	public static String IMG_AVISO_PERFILES_TRANSICION = "/modela/ui/icon/avisoAddPerfil.jpg";
	public static String IMG_PERFILES_TRANSICION = "/modela/ui/icon/perfiles.gif";
	public static String IMG_TAREA_GENERAR              = "/modela/ui/icon/generacion.gif";
	public static String IMG_TAREA_GENERAR_MULTIPLE     = "/modela/ui/icon/generacion_multiple.gif";
	public static String IMG_TAREA_INCORPORAR           = "/modela/ui/icon/incorporacion.gif";
	public static String IMG_TAREA_INCORPORAR_MULTIPLE  = "/modela/ui/icon/incorporacion_multiple.gif";
	public static String IMG_TAREA_MANIPULAR            = "/modela/ui/icon/manipular.gif";
	public static String IMG_TAREA_OTROS                = "/modela/ui/icon/otros.gif";


	/**
	 * Three-state sets with capital S and D suffixes. The PLANTILLA and FICHA bases end in p
	 * (plantillap, fichap), and NORMATIVA uses normativas.
	 */
	public static String IMG_PROC_FAMILIA               = "/modela/ui/icon/familia.gif";
	public static String IMG_PROC_FAMILIA_SOBRE         = "/modela/ui/icon/familiaS.gif";
	public static String IMG_PROC_FAMILIA_NO_ENABLED    = "/modela/ui/icon/familiaD.gif";
	public static String IMG_PROC_PLANTILLA             = "/modela/ui/icon/plantillap.gif";
	public static String IMG_PROC_PLANTILLA_SOBRE       = "/modela/ui/icon/plantillapS.gif";
	public static String IMG_PROC_PLANTILLA_NO_ENABLED  = "/modela/ui/icon/plantillapD.gif";
	public static String IMG_PROC_FICHA                 = "/modela/ui/icon/fichap.gif";
	public static String IMG_PROC_FICHA_SOBRE           = "/modela/ui/icon/fichapS.gif";
	public static String IMG_PROC_FICHA_NO_ENABLED      = "/modela/ui/icon/fichapD.gif";
	public static String IMG_PROC_NORMATIVA             = "/modela/ui/icon/normativas.gif";
	public static String IMG_PROC_NORMATIVA_SOBRE       = "/modela/ui/icon/normativasS.gif";
	public static String IMG_PROC_NORMATIVA_NO_ENABLED  = "/modela/ui/icon/normativasD.gif";
	public static String IMG_PROC_PLAZOCOMPUESTO        = "/modela/ui/icon/plazosComp.gif";
	public static String IMG_PROC_PLAZOCOMPUESTO_SOBRE  = "/modela/ui/icon/plazosCompS.gif";
	public static String IMG_PROC_PLAZOCOMPUESTO_NO_ENABLED = "/modela/ui/icon/plazosCompD.gif";

   /**
    * IMG_SMALL_REUTILIZABLE is a single image. IMG_IMPORTAR has only plain and SOBRE paths.
    */
   public static String IMG_SMALL_REUTILIZABLE              = "/modela/ui/icon/reutilizableSmall.gif";

   public static String IMG_IMPORTAR                        = "/modela/ui/icon/importar.gif";
   public static String IMG_IMPORTAR_SOBRE                  = "/modela/ui/icon/importarS.gif";

   /**
    * The small GENERAR set is generar.gif with S and D variants. It is a separate file set from
    * the g_generar group that follows.
    */
   public static String IMG_SMALL_GENERAR                   = "/modela/ui/icon/generar.gif";
   public static String IMG_SMALL_GENERAR_SOBRE             = "/modela/ui/icon/generarS.gif";
   public static String IMG_SMALL_GENERAR_NO_ENABLED        = "/modela/ui/icon/generarD.gif";
   
   /**
    * This set uses a 2 suffix for SOBRE. Its NO_ENABLED path is the same g_generar.gif as the
    * plain one, so both states show one image.
    */
   public static String IMG_GENERAR                         = "/modela/ui/icon/g_generar.gif";
   public static String IMG_GENERAR_SOBRE                   = "/modela/ui/icon/g_generar2.gif";
   public static String IMG_GENERAR_NO_ENABLED              = "/modela/ui/icon/g_generar.gif";

   public static String IMG_SMALL_LIMPIAR                   = "/modela/ui/icon/limpiar.gif";
   public static String IMG_SMALL_LIMPIAR_SOBRE             = "/modela/ui/icon/limpiarS.gif";
   public static String IMG_SMALL_LIMPIAR_NO_ENABLED        = "/modela/ui/icon/limpiarD.gif";
   
   /**
    * List search has plain and SOBRE paths. The sort paths build on ordenar, with _r marking DES
    * and _s marking SOBRE, combined as ordenar_r_s.gif.
    */
   public static String IMG_BUSCAR_EN_LISTA                 = "/modela/ui/icon/buscarEnLista.gif";
   public static String IMG_BUSCAR_EN_LISTA_SOBRE           = "/modela/ui/icon/buscarEnLista_s.gif";

   public static String IMG_ORDEN_ASC_LISTA                = "/modela/ui/icon/ordenar.gif";
   public static String IMG_ORDEN_ASC_LISTA_SOBRE          = "/modela/ui/icon/ordenar_s.gif";
   public static String IMG_ORDEN_DES_LISTA                = "/modela/ui/icon/ordenar_r.gif";
   public static String IMG_ORDEN_DES_LISTA_SOBRE          = "/modela/ui/icon/ordenar_r_s.gif";

	/**
	 * These three paths are the same strings as the IMG_SMALL_ELIMINAR set, so both groups show
	 * the same files.
	 */
	public static String IMG_PREVIEW_FILE                   = "/modela/ui/icon/eliminarSmall.gif";
	public static String IMG_PREVIEW_FILE_SOBRE             = "/modela/ui/icon/eliminarSmallS.gif";
	public static String IMG_PREVIEW_FILE_NO_ENABLED        = "/modela/ui/icon/eliminarSmallD.gif";

   /**
    * Node images are .jpg. UNION has a second RESALTADO image, and the two event nodes use EventoS
    * and EventoNS in their file names.
    */
   public static String IMG_NODO_FIN = "/modela/ui/icon/nodoGraficoFin.jpg";
   public static String IMG_NODO_INICIO = "/modela/ui/icon/nodoGraficoInicio.jpg";
   public static String IMG_NODO_UNION = "/modela/ui/icon/nodoGraficoUnion.jpg";
   public static String IMG_NODO_UNION_RESALTADO = "/modela/ui/icon/nodoGraficoUnionResaltado.jpg";
   public static String IMG_NODO_DIVISION = "/modela/ui/icon/nodoGraficoDivision.jpg";
   public static String IMG_NODO_EVENTO_ES = "/modela/ui/icon/nodoGraficoEventoS.jpg";
   public static String IMG_NODO_EVENTO_EN = "/modela/ui/icon/nodoGraficoEventoNS.jpg";
   public static String IMG_NODO_POST_IT = "/modela/ui/icon/postIt.jpg";
   public static String IMG_NODO_POST_IT_ASOCIADO = "/modela/ui/icon/postIt_Asociado.jpg";
   
   /**
    * Single images with no state variants. Only the REFRESCAR and CALENDARIO groups below have
    * variants.
    */
   public static String IMG_ACCESO_DIRECTO_FLECHA = "/modela/ui/icon/flechaAccDire.gif";

   public static String IMG_PALETA = "/modela/ui/icon/palette.png";
   public static String IMG_FUENTES = "/modela/ui/icon/fuentes.png";
   
   public static String IMG_NUM_BARRAS = "/modela/ui/icon/numBarras.png";
   
   public static String IMG_EXIT_32 = "/modela/ui/icon/exit.png";
   
   public static String IMG_REEMPLAZAR_VARIABLES = "/modela/ui/icon/replaceVariables.png";
   
   /**
    * Refresh set on base refresh with _s and _d suffixes, and no PRESS path.
    */
   public static String IMG_REFRESCAR_VARIABLES = "/modela/ui/icon/refresh.gif";
   public static String IMG_REFRESCAR_VARIABLES_SOBRE = "/modela/ui/icon/refresh_s.gif";
   public static String IMG_REFRESCAR_VARIABLES_NO_ENABLED = "/modela/ui/icon/refresh_d.gif";
   
   public static String IMG_TOOL_TIP_PAGINA = "/modela/ui/icon/toolTipPag.gif";

   public static String IMG_XML_ENCODE = "/modela/ui/icon/xmlEncode.png";
   
   /**
    * The calendar button has three states on base calendario. The four navigation images below are
    * single files.
    */
   public static String IMG_CALENDARIO = "/modela/ui/icon/calendario.gif";
   public static String IMG_CALENDARIO_SOBRE = "/modela/ui/icon/calendario_s.gif";
   public static String IMG_CALENDARIO_NO_ENABLED = "/modela/ui/icon/calendario_d.gif";
   
   public static String IMG_CALENDARIO_NEXT_YEAR = "/modela/ui/icon/nextyear.gif";
   public static String IMG_CALENDARIO_NEXT_MONTH = "/modela/ui/icon/nextmon.gif";
   public static String IMG_CALENDARIO_PREV_YEAR = "/modela/ui/icon/preyear.gif";
   public static String IMG_CALENDARIO_PREV_MONTH = "/modela/ui/icon/premon.gif";
   

	/**
	 * Calendar fonts, all Tahoma, sized in points: 13 for normal days, 16 for a selected one, and
	 * 14 for the current day and the day, month and year labels. The Font constructor does not
	 * fail on an unknown family; if Tahoma is not installed, text renders with the Dialog logical
	 * font at the same size.
	 */
	public static Font fuenteCalendarioDiasNormales   = new Font("Tahoma", Font.PLAIN, 13);
	public static Font fuenteCalendarioDiasNormalesSelec  = new Font("Tahoma", Font.PLAIN, 16);
	public static Font fuenteCalendarioDiaActual      = new Font("Tahoma", Font.BOLD, 14);
	public static Font fuenteCalendarioLetrasDias     = new Font("Tahoma", Font.BOLD, 14);
	public static Font fuenteCalendarioLetrasMeses    = new Font("Tahoma", Font.PLAIN, 14);
	public static Font fuenteCalendarioLetrasAnios    = new Font("Tahoma", Font.PLAIN, 14);

   /**
    * Colours are built from opaque 0-255 RGB triples. As packed ARGB ints, (237,237,237) is
    * 0xFFEDEDED, (76,119,189) is 0xFF4C77BD, (168,226,255) is 0xFFA8E2FF, (74,197,255) is
    * 0xFF4AC5FF and (255,70,70) is 0xFFFF4646. A component outside 0-255 would throw
    * IllegalArgumentException during static initialisation, leaving the whole class unusable.
    */
   public static Color colorFondoPanel                = new Color(237,237,237);
   public static Color colorFondoContenedores         = Color.WHITE;
   /**
    * colorSeleccion and colorSeleccionGraficos are distinct objects with equal values, so equals
    * is true but == is false. Changing one field leaves the other as it was.
    */
   public static Color colorSeleccion                 = new Color(76,119,189);
   /**
    * This has the same RGB as colorFondoPanel but aplicarUI never reads it.
    * ComboBox.disabledBackground is set from colorFondoPanel instead.
    */
   public static Color colorFondoTextoDeshabilitado   = new Color(237,237,237);
   public static Color colorFondoTextoHabilitado      = Color.WHITE;
   public static Color colorSeleccionGraficos         = new Color(76,119,189);
   public static Color colorFondoTextoModificandose   = new Color(168,226,255);
   public static Color colorFuenteEtiquetaModificandose = new Color(74,197,255);
   public static Color colorElementoInvalido          = new Color(255,70,70);

   /**
    * Chart colours: a panel grey equal in value to colorFondoPanel, a white plot area, and black
    * grid lines and bar outlines. Color.WHITE and Color.BLACK are shared constants of the Color
    * class, not new objects.
    */
   public static Color colorFondoPanelGraficas        = new Color(237,237,237);
   public static Color colorFondoGraficas             = Color.WHITE;
   public static Color colorLineasFondoGraficas       = Color.BLACK;
   public static Color colorLineasBordeBarras         = Color.BLACK;
   
   /**
    * Five series colours, numbered 0 to 4 only in their names. colorSerie2 equals colorSeleccion
    * in value, and colorSerie4 equals colorFuenteEtiquetaModificandose.
    */
   public static Color colorSerie0                    = new Color( 255, 128, 128 );
   public static Color colorSerie1                    = new Color( 55, 255, 155 );
   public static Color colorSerie2                    = new Color( 76,119,189 );
   public static Color colorSerie3                    = new Color( 255, 255, 183 );
   public static Color colorSerie4                    = new Color( 74, 197, 255 );
   
   /**
    * Tool tip defaults: the panel grey and black text. aplicarUI does not put these into
    * UIManager.
    */
   public static Color colorDefaultFondoToolTip       = new Color(237,237,237);
   public static Color colorDefaultTextoToolTip       = Color.BLACK;
   
	/**
	 * General text fonts, Tahoma at 13 points. aplicarUI installs fuentePrincipal for buttons,
	 * trees, lists, labels, text areas, text fields, combo boxes and check boxes, so changing it
	 * before that call changes all of them at once.
	 */
	public static Font fuentePrincipal        = new Font("Tahoma", Font.PLAIN, 13);
	public static Font fuentePrincipalNegrita = new Font("Tahoma", Font.BOLD, 13);
	public static Font fuenteSecundaria       = new Font("Tahoma", Font.PLAIN, 13);
   public static Font fuenteSecundariaNegrita= new Font("Tahoma", Font.PLAIN, 13);
   /**
    * fuenteNota is 10 points. fuenteMenu, at 12 points, is what aplicarUI installs for the menu
    * bar, menus, all menu item kinds and tabbed panes.
    */
   public static Font fuenteNota             = new Font("Tahoma",Font.PLAIN, 10);
   public static Font fuenteMenu             = new Font("Tahoma",Font.PLAIN, 12);

   /**
    * Title and footer fonts, 15 and 10 points.
    */
   public static Font fuenteTituloImpresion  = new Font("Tahoma",Font.PLAIN,15);
   public static Font fuentePieImpresion     = new Font("Tahoma",Font.PLAIN,10);

   /**
    * dialog is a Java logical font name that always maps to some installed face. Helvetica, a
    * physical name, renders with the Dialog font where it is not installed.
    */
   public static Font fuenteDefaultPostIt    = new Font("Tahoma",Font.PLAIN,10);
   public static Font fuenteDefaultGrFase    = new Font("dialog",Font.PLAIN,15);
   public static Font fuenteDefaultMetafase  = new Font("dialog",Font.BOLD,12);
   public static Font fuenteDefaultGrTransi  = new Font("Helvetica",Font.PLAIN,12);

   /**
    * Chart title at 16 points and tool tip font at 12 points. Neither is installed into UIManager
    * here.
    */
   public static Font fuenteGraficasTitulo   = new Font("Tahoma",Font.PLAIN,16);
   
   public static Font fuenteDefaultToolTip   = new Font("Tahoma",Font.PLAIN,12);
   
                  
   /**
    * Copies a fixed set of this class's colours, fonts and two integer sizes into UIManager.
    * UIManager.put writes the developer-defaults layer, which overrides the current look and
    * feel's values and survives a change of look and feel. Components read defaults when their UI
    * delegate is installed, so call this before building windows. Components made earlier keep
    * their old look until updateUI or SwingUtilities.updateComponentTreeUI reinstalls them. A
    * second call overwrites the same keys with the fields' current values.
    */
   public static void aplicarUI() 
   {
      // The stored values are plain Color and Font objects, not ColorUIResource or FontUIResource.
      // Look and feels copy a default into a component only when the current value is null or a
      // UIResource. Once a component holds one of these values, a later look-and-feel install
      // treats it as an explicit setting and keeps it.
      UIManager.put("Panel.background", colorFondoPanel);
      // EditorPane gets only a selection colour; its background and font stay the look and feel's
      // own.
      UIManager.put("EditorPane.selectionBackground", colorSeleccion);

      UIManager.put("OptionPane.background", colorFondoPanel);

      // Menu keys set background, selectionBackground and font for Menu, MenuItem,
      // CheckBoxMenuItem and RadioButtonMenuItem, while MenuBar gets no selection key. Swing looks
      // up each component type by its own prefix, so another menu type would need its own keys.
      UIManager.put("MenuBar.background", colorFondoPanel);
      UIManager.put("MenuBar.font", fuenteMenu);
      UIManager.put("Menu.background", colorFondoPanel);
      UIManager.put("Menu.selectionBackground", colorSeleccion);
      UIManager.put("Menu.font", fuenteMenu);
      UIManager.put("MenuItem.background", colorFondoPanel);
      UIManager.put("MenuItem.selectionBackground", colorSeleccion);
      UIManager.put("MenuItem.font", fuenteMenu);
      UIManager.put("CheckBoxMenuItem.background", colorFondoPanel);
      UIManager.put("CheckBoxMenuItem.selectionBackground", colorSeleccion);
      UIManager.put("CheckBoxMenuItem.font", fuenteMenu);
      UIManager.put("RadioButtonMenuItem.background", colorFondoPanel);
      UIManager.put("RadioButtonMenuItem.selectionBackground", colorSeleccion);
      UIManager.put("RadioButtonMenuItem.font", fuenteMenu);


      UIManager.put("ScrollPane.background", colorFondoPanel);

      // ScrollBar.width is an Integer in pixels. Look and feels that read this key make bars 20
      // pixels thick.
      UIManager.put("ScrollBar.background", colorFondoPanel);
      UIManager.put("ScrollBar.width", new Integer(20));
      // Track and thumb get the same colour, so the thumb stands apart from the track only through
      // borders or shading the look and feel draws itself.
      UIManager.put("ScrollBar.track", colorFondoPanel);
      UIManager.put("ScrollBar.thumb", colorFondoPanel);
      
      UIManager.put("ToolBar.background", colorFondoPanel);

      // Buttons get the panel grey and fuentePrincipal. ToggleButton gets only the background, so
      // its font stays the look and feel's.
      UIManager.put("Button.background", colorFondoPanel);
      UIManager.put("Button.font", fuentePrincipal);
      UIManager.put("ToggleButton.background", colorFondoPanel);
      
      // Tabbed panes use fuenteMenu, the 12-point font, rather than fuentePrincipal.
      UIManager.put("TabbedPane.background", colorFondoPanel);
      UIManager.put("TabbedPane.font", fuenteMenu);

      // Trees, lists, text areas, text fields, combo boxes and tables take the white
      // colorFondoContenedores. Panels, menus, bars and buttons take the grey colorFondoPanel, and
      // selection uses colorSeleccion throughout.
      UIManager.put("Tree.background", colorFondoContenedores);
      UIManager.put("Tree.textBackground", colorFondoContenedores);
      UIManager.put("Tree.selectionBackground", colorSeleccion);
      UIManager.put("Tree.font", fuentePrincipal);
      
      UIManager.put("List.background", colorFondoContenedores);
      UIManager.put("List.selectionBackground", colorSeleccion);
      UIManager.put("List.font", fuentePrincipal);
      
      // Labels get only a font. JLabel is non-opaque by default, so the parent's background shows
      // through.
      UIManager.put("Label.font", fuentePrincipal);

      UIManager.put("TextArea.font", fuentePrincipal);
      UIManager.put("TextArea.background", colorFondoContenedores);
      UIManager.put("TextArea.selectionBackground", colorSeleccion);
      
      UIManager.put("TextField.font", fuentePrincipal);
      UIManager.put("TextField.background", colorFondoContenedores);
      UIManager.put("TextField.selectionBackground", colorSeleccion);
      
      UIManager.put("ComboBox.background", colorFondoContenedores);
      UIManager.put("ComboBox.selectionBackground", colorSeleccion);
      // This is the panel grey, matching colorFondoTextoDeshabilitado in value without reading
      // that field.
      UIManager.put("ComboBox.disabledBackground", colorFondoPanel);
      UIManager.put("ComboBox.font", fuentePrincipal);
      
      // CheckBox and RadioButton take the panel grey rather than white. Only CheckBox also gets a
      // font.
      UIManager.put("CheckBox.background", colorFondoPanel);
      UIManager.put("CheckBox.font", fuentePrincipal);
     
      UIManager.put("Slider.background", colorFondoPanel);

      // Table gets background and selection colours but no font or header keys, so headers and
      // cell text keep the look and feel's defaults.
      UIManager.put("Table.background", colorFondoContenedores);
      UIManager.put("Table.selectionBackground", colorSeleccion);
      
      UIManager.put("RadioButton.background", colorFondoPanel);
      
      // SplitPane.dividerSize is an Integer in pixels, 10 here. The split pane UI reads it when
      // installed, so it affects split panes created after this call.
      UIManager.put("SplitPane.background", colorFondoPanel);
      UIManager.put("SplitPane.dividerSize", new Integer(10));
      
   }
}
