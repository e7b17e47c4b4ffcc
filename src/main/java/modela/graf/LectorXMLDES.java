package modela.graf;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import modela.bd.ConjuntoDatosModela;
import modela.bd.obj.DefProcGr;
import modela.bd.obj.TrCabeceraSistema;
import modela.bd.obj.TrFase;
import modela.bd.obj.TrIndicacionFicha;
import modela.bd.obj.TrNormativa;
import modela.bd.obj.TrOrganismo;
import modela.bd.obj.TrPlantillaProcedimiento;
import modela.bd.obj.TrSistema;
import modela.bd.obj.TrTipoCategoria;
import modela.bd.obj.TrTipoEvol;
import modela.bd.obj.TrTipoIndicacionFicha;
import modela.conf.ModelaConf;
import modela.ui.piccolo.PCanvasModela;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Implementa al lector SAX
 * Lee el fichero XML de definición de entidades del sistema.
 */
public class LectorXMLDES extends LectorXMLDefProc {

     /* Atributos inicializadores */

     /** Identificador del sistema activo */
     protected TrSistema sistemaActivo = null;

     /** Cabecera del Sistema*/
     protected TrCabeceraSistema cabeceraSistema = null;

     // ==================================================================//


     /** Indica si se desea recuperar unicamente los datos del sistema, para
         la pantalla de información del sistema del XML */
     private boolean bObtencionSistema = false;

     /** Indica si ya se han obtenido los datos del sistema, cuando
         unicamente se desea recuperar estos */
     private boolean bSistemaObtenido = false;


     //----------------------- Atributos auxiliares de clase ----------------//



     /** Tipo de evolucion que se inserta */
     private TrTipoEvol tipoEvolucionActivo = null;

     /** Tipo de evolucion temporal, para ir creando la lista de evoluciones */
     private TrTipoEvol tipoEvolucionTemporal = null;


     /** Conjunto de datos que representa al arbol de tipos de evolución */
     private ConjuntoDatosModela cdArbol = null;


     /** Indica el nivel de descenso de hijos dentro de la evolución */
     private int nNivelHijos = 0;


     /** Indica si el XML está bien formado o no */
     private boolean bXMLValido = true;

     /** Indica si la etiqueta que se lee es la primera del documento */
     private boolean bPrimeraEtiqueta = true;


     /**
      * Lista de IDs de definiciones de procedimiento reutilizables
      * obtenidas a partir de las fases
      */
     private ArrayList arrIDsReutilizables = null;

     /**
      * Indica si se encontraron fases asociadas al DEFPROC
      * principal como reutilizable.
      * Estas fases perderán dicha referencia.
      */
     private boolean bFasesAsociadasAlPrincipal = false;


     //----------------------- Fin de atributos auxiliares -----------------//

     /**
      * Constructor de la clase
      */
     public LectorXMLDES() {
          super();
          tipoEvolucionActivo = null;
          tipoEvolucionTemporal = null;

          cdArbol = null;

          nNivelHijos = 0;

          bXMLValido = true;
          bFasesAsociadasAlPrincipal = false;

          bPrimeraEtiqueta = true;

          arrIDsReutilizables = new ArrayList();
     }


     /**
      * Sobreescritura del método startDocument del padre
      *
      */
     @Override
       public void startDocument(){

          /* Inicialmente se asume que el documento es válido */
          bXMLValido = true;

          nNivelHijos = 0;

          bPrimeraEtiqueta = true;

          arrIDsReutilizables = new ArrayList();
          bFasesAsociadasAlPrincipal = false;

          System.out.println("- [ Info ] Comienza la lectura del XML de Definición de Entidades del Sistema...");
          if (grafico == null) return ;

          return;
     }

     /**
      * Sobreescritura del método endDocument del padre
      *
      */
     @Override
       public void endDocument(){
          /* Se redibuja el canvas para dejarlo listo */
          if (grafico != null && grafico.getCanvas() != null) {
               grafico.getCanvas().repaint();
          }

          System.out.println("- Termina la lectura del XML de Definición de Entidades del Sistema");
          return;
     }


     public void startElement(String uri, String localName, String qName, Attributes att) throws SAXException {

          // En la primera etiqueta
          if (bPrimeraEtiqueta) {
               // Comprobamos que el XML tiene que estár bien formado
               if (qName.equals("DEF_ENTIDADES_STMA")) {
                    bXMLValido = true;
               } else {
                    bXMLValido = false;
               }
               // Para que ya no vuelva a pasar por aquí
               bPrimeraEtiqueta = false;
          }

          // Si el documento no es válido, ya no hacemos nada más
          if (bXMLValido == false) return;

          /* Si se ha obtenido el sistema, no se necesitan comprobar
             mas etiquetas */
          if (bObtencionSistema && bSistemaObtenido) return;

          if(qName.equals("DEF_ENTIDADES_STMA")){
               crearEntidadesSistema(att);
          }else
          if(qName.equals("PERFIL_USUARIO")){
               // Each handler wraps any failure in a SAXException with a section label. This stops
               // the parse, and leerArchivo shows the message in a dialog.
               try {
                    super.crearPerfilUsuario(att);
               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("PERFIL DE USUARIO:\nError durante el proceso de importación");
               }
          }else
          if(qName.equals("PARAMETRO")){
               try {
                    super.crearParametro(att);
               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("PARÁMETROS:\nError durante el proceso de importación");
               }
          }else
          if(qName.equals("BLOQUE")){
               try {
                    super.crearBloque(att);
               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("BLOQUE:\nError durante el proceso de importación");
               }
          }else
          if(qName.equals("PARAMETRO_BLOQUE")){
               try {
                    super.addParametroBloque(att);
               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("PARÁMETRO DEL BLOQUE:\nError durante el proceso de importación");
               }
          }else
          if(qName.equals("TIPO_PARRAFO") || qName.equals("PARRAFO")){
               try {
                    super.crearTipoParrafo(att);
               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("TIPO DE PÁRRAFO:\nError durante el proceso de importación");
               }
          }else
          if(qName.equals("PLANTILLA")){
               try {
                    super.crearPlantilla(att);
               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("PLANTILLA:\nError durante el proceso de importación");
               }
          }else
          if(qName.equals("TIPO_ACTO")){
               try {
                    super.crearTipoActo(att);
               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("TIPO DE ACTO:\nError durante el proceso de importación");
               }
          }else
          if(qName.equals("VARIABLE")){
               try {
                    super.crearVariable(att);
               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("VARIABLE:\nError durante el proceso de importación");
               }
          }else
          if(qName.equals("PARAMETRO_VARIABLE")){
               try {
                    super.addParametroVariable(att);
               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("PARÁMETRO DE LA VARIABLE:\nError durante el proceso de importación");
               }
          }else
          if(qName.equals("TIPO_DOCUMENTO")){
               try {
                    super.crearTipoDocumento(att);
               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("TIPO DE DOCUMENTO:\nError durante el proceso de importación");
               }
          }else
          if(qName.equals("PARRAFO_TIPDOC")){
               try {
                    super.addParrafoTipoDocTipoDocumento(att);
               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("PÁRRAFO DEL TIPO DOCUMENTO:\nError durante el proceso de importación");
               }
          }else
          if(qName.equals("VARIABLE_ID")){
               try {
                    super.addVariableTipoDocumento(att);
               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("VARIABLE DEL TIPO DE DOCUMENTO:\nError durante el proceso de importación");
               }
          }else
          if(qName.equals("CONDICION")){
               try {
                    super.crearCondicion(att);
               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("CONDICIÓN:\nError durante el proceso de importación");
               }
          }else
          if(qName.equals("ACCION")){
               try {
                    super.crearAccion(att);
               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("ACCIÓN:\nError durante el proceso de importación");
               }
          }else
          if(qName.equals("AVISO")){
               try {
                    super.crearAviso(att);
               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("AVISO:\nError durante el proceso de importación");
               }
          }else
          if(qName.equals("METAFASE")){
               try {
                    super.crearMetafase(att);
               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("METAFASE:\nError durante el proceso de importación");
               }
          }else
          if(qName.equals("FASE")){
               try {
                    crearFase(att);
               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("FASE:\nError durante el proceso de importación");
               }
          }else
          if(qName.equals("TIPO_ORGANISMO")){
               try {
                    super.crearTipoOrganismo(att);
               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("TIPO DE ORGANISMO:\nError durante el proceso de importación");
               }
          }else
          if(qName.equals("ORGANISMO")){
               try {
                    super.crearOrganismo(att);
               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("ORGANISMO:\nError durante el proceso de importación");
               }
          }else
          if(qName.equals("TIPO_INDICACION")){
               try {
                    super.crearTipoIndicacion(att);
               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("TIPO DE INDICACIÓN:\nError durante el proceso de importación");
               }
          }else
          if(qName.equals("TIPO_NORMATIVA")){
               try {
                    super.crearTipoNormativa(att);
               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("TIPO DE NORMATIVA:\nError durante el proceso de importación");
               }
          }else
          if(qName.equals("TIPO_PUBLICACION")){
               try {
                    super.crearTipoPublicacion(att);
               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("TIPO DE PUBLICACIÓN:\nError durante el proceso de importación");
               }
          }else
          if(qName.equals("AMBITO_LEY")){
               try {
                    super.crearAmbitoLey(att);
               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("ÁMBITO LEY:\nError durante el proceso de importación");
               }
          }else
          if(qName.equals("NORMATIVA")){
               try {
                    super.crearNormativa(att);
               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("NORMATIVA:\nError durante el proceso de importación");
               }
          }else
          if(qName.equals("ARBOL_FAMILIAS")){
               cdArbol = new ConjuntoDatosModela();
          }else
          if(qName.equals("DEF_FAMSUBPRO")){
               // A DEF_FAMSUBPRO inside DEF_FSPHIJAS (nNivelHijos > 0) becomes a child of the
               // current active evolution and then becomes the active one itself. At top level a
               // fresh root evolution is started instead. endElement climbs back to the parent, so
               // the active evolution always follows the element nesting.
               try {
                    if (nNivelHijos > 0){

                         tipoEvolucionTemporal = new TrTipoEvol();

                         /* Se agrega este nuevo tipo de evolución como hijo */
                         tipoEvolucionActivo.addProcedimientoHijo(tipoEvolucionTemporal);

                         /* El nuevo tipo de evolución pasa a ser el activo */
                         tipoEvolucionActivo = tipoEvolucionTemporal;

                    }else{
                         /* Se inicia un tipo de evolución activo vacío */
                         tipoEvolucionActivo = new TrTipoEvol();
                    }

                    // If id, nombre, descripcion or sistema is missing, this returns false and the
                    // element still stays in the tree, only partly filled.
                    crearTipoEvolucionEnArbol(att);

               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("DEFINICIÓN DE FAMSUBPRO:\nError durante el proceso de importación");
               }
          }else
          if(qName.equals("DEF_FSPHIJAS")){
               // Only counts depth. Each DEF_FSPHIJAS end tag lowers it by one, so unbalanced tags
               // would leave children attached at the wrong level.
               nNivelHijos++;
          }else
          if(qName.equals("INDICACION_FICHA")){
               try {
                    crearFichaProcedimiento(att);
               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("FICHA DEL PROCEDIMIENTO:\nError durante el proceso de importación");
               }
          }else
          if(qName.equals("NORMATIVA_ID")){
               try {
                    crearNormativaDelProcedimiento(att);
               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("NORMATIVA DEL PROCEDIMIENTO:\nError durante el proceso de importación");
               }
          }else
          if(qName.equals("PLANTILLA_PROCEDIMIENTO")){
               try {
                    crearPlantillaProcedimiento(att);
               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("PLANTILLA DEL PROCEDIMIENTO:\nError durante el proceso de importación");
               }
          }
          return;
     }

     /**
      * Evento end.
      *
      * @param uri
      * @param localName
      * @param qName
      * @return void
      */
     @Override
       public void endElement(String uri, String localName, String qName) throws SAXException {

          // Si el documento no es válido, ya no hacemos nada más
          if (bXMLValido == false) return;

          /* Si se ha obtenido el sistema, no se necesitan comprobar
             mas etiquetas */
          if (bObtencionSistema && bSistemaObtenido) return;

          // The duplicate checks run on the end tag so that the nested PARAMETRO_BLOQUE,
          // PARAMETRO_VARIABLE and PARRAFO_TIPDOC or VARIABLE_ID items are already attached.
          if(qName.equals("BLOQUE")){
               try {
                    super.controlDuplicidadBloque();
                    return;
               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("/BLOQUE:\nError durante el proceso de importación");
               }
          }

          if(qName.equals("VARIABLE")){
               try {
                    super.controlDuplicidadVariable();
                    return;
               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("/VARIABLE:\nError durante el proceso de importación");
               }
          }

          if(qName.equals("TIPO_DOCUMENTO")){
               try {
                    super.controlDuplicidadTipoDocumento();
                    return;
               } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new SAXException ("/TIPO DE DOCUMENTO:\nError durante el proceso de importación");
               }
          }

          // Clearing the active metaphase means later phases outside it are linked to null.
          // Clearing the active phase works the same way for phase children.
          if(qName.equals("METAFASE")){
               metafaseActiva = null;
               return;
          }
          if(qName.equals("FASE")){
               faseActiva = null;
               return;
          }
          // Parent organisms are linked only once the whole ORGANISMOS block has been read, so a
          // parent may be listed after its children.
          if(qName.equals("ORGANISMOS")){
               super.asociarOrganismosPadre();
               return;
          }
          // cdArbol is created by the ARBOL_FAMILIAS start tag. The tree is handed to the graphic
          // here with no null check on grafico.
          if(qName.equals("ARBOL_FAMILIAS")){
               /* Se añade el arbol de familias de procedimientos al arbol de
                  la pestaña principal */
               grafico.setArbolTiposEvolucion(cdArbol);
          }
          // The phase link check has to run before the active evolution moves to its parent,
          // because it reads the evolution that is closing now.
          if(qName.equals("DEF_FAMSUBPRO")){

               /* Se trata de asociar el la definición de evolución
                  con una fase de la lista, por si alguna de estas
                  dice utilizar dicha evolución como reutilizable */
               comprobarEvolucionAsociadaAFase();

               // A root evolution is added to cdArbol only when its own element closes, after all
               // its children have been attached.
               if (tipoEvolucionActivo.getProcedimientoPadre() != null) {
                    /* Se vuelve al padre, para seguir insertando
                       nuevos tipos de evolucion */
                    tipoEvolucionActivo = tipoEvolucionActivo.getProcedimientoPadre();
               }else{
                   /* El hijo pasa a ser evolución sin padres,
                      y se añadirá al arbol */
                   cdArbol.add(tipoEvolucionActivo);

                   /* Se inicia la evolución temporal */
                   tipoEvolucionActivo = new TrTipoEvol();
               }
          }
          if(qName.equals("DEF_FSPHIJAS")){
               nNivelHijos--;
          }

     }

     /**
      * Alerta
      *
      * @param e
      * @return void
      */
     @Override
       public void warning(SAXParseException e) throws SAXException {
          System.out.println("· [ Alerta ] " + e.getMessage());
          // A warning does not stop the parse, but it still marks the process as failed.
          bProcesoFallido = true;
     }

     /**
      * Error
      *
      * @param e
      * @return void
      */
     @Override
       public void error(SAXParseException e) throws SAXException {
          System.out.println("- [ Error ] Durante la lectura del XML de Definición de Entidades del Sistema");
          bProcesoFallido = true;
          throw new SAXException(e.getMessage());
     }

     @Override
       public void fatalError(SAXParseException e) throws SAXException {
          System.out.println("- [ Error ] Durante la lectura del XML de Definición de Entidades del Sistema: ");
          // locator is inherited and is assumed to have been set by the parser before any fatal
          // error is reported.
          System.out.println("- Linea: " + locator.getLineNumber());
          System.out.println("- Columna: " + locator.getColumnNumber());
          System.out.println("- PublicID: " + locator.getPublicId());
          System.out.println("- SystemID: " + locator.getSystemId());
          System.out.println(e.getMessage());
          bProcesoFallido = true;
          throw new SAXException(e.getMessage());
     }

     /**
      * Lee el fichero XML de definición de entidades del sistema
      * y carga su contenido en el gráfico.
      *
      * @param openFile Fichero a leer
      * @return <code>true</code> si la lectura fue correcta; <code>false</code> en caso contrario.
      */
     public boolean leerArchivo(File openFile) {

          // Returns false before any state is touched when there is no file or no target graphic.
          if (openFile == null) return false;

          if(grafico == null)return false;

          /* Se actualiza la ruta del directorio actual */
          ModelaConf.setRutaArchivo(openFile.getParent());

          // The incoherence flag is reset before each load.
          grafico.setIncoherente(false);

          SAXParserFactory saxFactory = SAXParserFactory.newInstance();

          try{

               /* No se resuelven entidades externas */
               saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
               saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

               SAXParser saxParser = saxFactory.newSAXParser();

               // This reader is its own handler, so every flag is reset in startDocument for each
               // file.
               saxParser.parse(openFile, this);

          }
          catch (Exception ex) {
               JOptionPane.showMessageDialog(null,
                                             ex.getMessage(),
                                             "ERROR", JOptionPane.ERROR_MESSAGE);
               ex.printStackTrace();
               return false;
          }

          /* Si el fichero no es válido se muestra un mensaje */
          if (bXMLValido == false) {
               JOptionPane.showMessageDialog(null,
                                             "El fichero seleccionado no es válido:\n" +
                                             "La definición de entidades del sistema no está bien formada.",
                                             "Fichero no válido", JOptionPane.WARNING_MESSAGE);
               return false;
          }

          /* Si el fichero contiene fases asociadas
             al procedimiento principal */
          if (bFasesAsociadasAlPrincipal) {
               JOptionPane.showMessageDialog(null,
                                             "Se encontraron fases que utilizan el procedimiento principal " +
                                             "como reutilizable asociado:\n" +
                                             "Estas fases perderán tal asociación.",
                                             "Atención", JOptionPane.WARNING_MESSAGE);
          }

          return true;

     }

     /**
      * Indica si el fichero de definición de entidades está
      * bien formado.
      *
      * @return <code>true</code> si el fichero es válido; <code>false</code> en caso contrario.
      */
     public boolean isFicheroValido() {
          return bXMLValido;
     }


     /**
      * Obtiene el sistema almacenado en el XML
      */
     public TrCabeceraSistema obtenerSistema(File openFile) {

          if (openFile == null) return null;

          SAXParserFactory saxFactory = SAXParserFactory.newInstance();

          try{

               /* No se resuelven entidades externas */
               saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
               saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

               SAXParser saxParser = saxFactory.newSAXParser();

               // The header-only mode has to be switched on before parsing and both flags cleared
               // afterwards, on success and on error alike. Otherwise a later leerArchivo would
               // skip every element.
               cabeceraSistema = null;
               bObtencionSistema = true;
               saxParser.parse(openFile, this);
               bObtencionSistema = false;
               bSistemaObtenido = false;

          }
          catch (Exception ex) {
               ex.printStackTrace();
               bObtencionSistema = false;
               bSistemaObtenido = false;
               return null;
          }

          // Holds the header read from this file, or null if its root element gave none.
          return cabeceraSistema;
     }

     //======================== Métodos para la creación de los objetos de las entidades ==================//


     /**
      * Crea la cabecera del sistema asociada al documento XML
      */
     public boolean crearEntidadesSistema(Attributes att) {

          // When the root has no attributes, cabeceraSistema is not replaced.
          if (att.getLength() < 1) return false;

          cabeceraSistema = new TrCabeceraSistema();

          /* Se comprueba si se ha definido un sistema */
          if (att.getValue("sistema") != null) {
               cabeceraSistema.setSistema(att.getValue("sistema"));
               // Once sistema is read in header-only mode, all later events are skipped.
               if (bObtencionSistema) bSistemaObtenido = true;
          }else{
               return false;
          }

          if (att.getValue("motor_tramita") != null) {
               /* Se establece el motor de tramitación del sistema */
               cabeceraSistema.setMotorTramitacion(att.getValue("motor_tramita"));
          }

          /* Se comprueba si se ha definido una versión */
          if (att.getValue("version") != null) {
               /* Se almacena la versión del XML */
               cabeceraSistema.setVersion(att.getValue("version"));

               /* Se eliminan los puntos del String */
               String strVersion = cabeceraSistema.getVersion();
               // Dots are removed so that only digits remain. For example "1.2.3" becomes "123",
               // which parses to 123. Any other character throws NumberFormatException, which
               // startElement does not catch.
               strVersion = strVersion.replace('.', '-');
               strVersion = strVersion.replaceAll("-", "");

               /* Se comprueba que la versión sea numérica */
               Integer.parseInt(strVersion);
          }

          /* Se comprueba si se ha definido una fecha de generación */
          if (att.getValue("fecha_generacion") != null) {
               cabeceraSistema.setFechaGeneracion(att.getValue("fecha_generacion"));
          }

          return true;
     }


     /**
      * Crea una nueva fase con los datos obtenidos del nodo fase del XML
      *
      * @param att Grupo de atributos del XML
      */
     public boolean crearFase(Attributes att) throws Exception {

          if (grafico == null) return false;
          if(att.getLength()<1) return false;


          faseActiva = new TrFase();

          /* Se comprueba si se ha definido un identificador */
          if (att.getValue("id") != null) {
               String strId = att.getValue("id");
               faseActiva.setFASEID(new BigDecimal(strId));

               /* Para el identificador de datos auxiliares */
               if (auxID < Long.parseLong(strId)) {
                    auxID = Long.parseLong(strId);
               }
          }else{
               return false;
          }

          /* Se comprueba si se ha definido un nombre */
          if (att.getValue("nombre") != null) {
               faseActiva.setNOMBRE(att.getValue("nombre"));
          }else{
               return false;
          }

          /* Se comprueba si se ha definido una descripcion */
          if (att.getValue("descripcion") != null) {
               faseActiva.setDESCRIPCION(att.getValue("descripcion"));
          }else{
               return false;
          }

          /* Se comprueba si se ha definido un orden */
          if (att.getValue("orden") != null) {
               faseActiva.setORDEN(new Integer(att.getValue("orden")));
          }

          /* Se comprueba si se ha definido una información de
             evolución reutilizable */
          if (att.getValue("defproc_r_id") != null) {
               /* Se obtiene la informacion de evolución */
               BigDecimal idReutilizable =  new BigDecimal(att.getValue("defproc_r_id"));


               /* Se añade el ID a la lista para luego poder comprobar
                  su referencia */
               boolean idEnLista = false;
               for (int n = 0; n < arrIDsReutilizables.size(); n++) {
                    if (((BigDecimal)arrIDsReutilizables.get(n)).longValue() ==
                        idReutilizable.longValue()) {
                         idEnLista = true;
                    }
               }
               /* Si no previamente añadido, se inserta */
               if (idEnLista == false) {
                    arrIDsReutilizables.add(idReutilizable);
               }

               /* Se agrega al almacén temporal de fases */
               faseActiva.setIdEvolucionCarga(idReutilizable);
          }

          /* Se comprueba si se ha establecido la información de la fase */
          boolean bLogico = false;
          // informar defaults to "N". Any value other than "S" or "N" also leaves false.
          String sLogico = "N";

          if (att.getValue("informar") != null) {
               sLogico = att.getValue("informar");
          }
          if (sLogico.equals("S")) {
               bLogico = true;
          }
          else if (sLogico.equals("N")) {
               bLogico = false;
          }
          /* Se asigna el valor a la fase */
          faseActiva.setINFORMAR(bLogico);

          /* Si se ha definido el texto auxiliar */
          if (att.getValue("texto_aux") != null) {
               faseActiva.setTextoAuxiliar(att.getValue("texto_aux"));
          }

          // The phase is tied to the metaphase that encloses it, or to null when it sits outside
          // any METAFASE.
          faseActiva.setMETAFASE(metafaseActiva);

          controlDuplicidadFase();


          return true;

     }


     /**
      * Fills the current tipoEvolucionActivo, which startElement has already placed in the tree.
      * Organisms that cannot be resolved are skipped without error.
      */
     public boolean crearTipoEvolucionEnArbol(Attributes att) throws Exception {

          if(grafico == null)return false;
          if(att.getLength()<1) return false;

          /* Se comprueba si se ha definido un identificador */
          if (att.getValue("id") != null) {
               String strId = att.getValue("id");
               tipoEvolucionActivo.setTIEVID(new BigDecimal (strId));
          }else{
               return false;
          }

          /* Se comprueba si se ha definido un nombre */
          if (att.getValue("nombre") != null) {
               tipoEvolucionActivo.setABREVIATURA(att.getValue("nombre"));
          }else{
               return false;
          }

          /* Se comprueba si se ha definido una descripcion */
          if (att.getValue("descripcion") != null) {
               tipoEvolucionActivo.setDESCRIPCION(att.getValue("descripcion"));
          }else{
               return false;
          }

          /* Se comprueba si se ha definido un sistema */
          if (att.getValue("sistema") != null) {
               tipoEvolucionActivo.setSISTEMA(att.getValue("sistema"));
          }else{
               return false;
          }

          /* Se comprueba si se ha definido un organismo
             para el tipo de evolución */
          if (att.getValue("organo") != null) {
               BigDecimal idOrg = new BigDecimal(att.getValue("organo"));

               /* Se obtiene el objeto organismo */
               TrOrganismo organismoAux = null;

               // An organism is looked up only among the organisms in the current load, so
               // ORGANISMO elements have to come before the family tree in the file.
               if (grafico.getOrganismosInvolucradosEnCarga() != null) {
                    organismoAux = grafico.getOrganismosInvolucradosEnCarga().obtenerOrganismoDeOrganismosEnCarga(idOrg);
                    if(organismoAux != null)
                         tipoEvolucionActivo.setUORG_X_UROG(organismoAux);
               }

          }

          /* Si se ha definido un organo competente */
          if (att.getValue("organo_competente") != null) {
               BigDecimal idOrg = new BigDecimal(att.getValue("organo_competente"));

               /* Se obtiene el objeto organismo */
               TrOrganismo organismoAux = null;

               if (grafico.getOrganismosInvolucradosEnCarga() != null) {
                    organismoAux = grafico.getOrganismosInvolucradosEnCarga().obtenerOrganismoDeOrganismosEnCarga(idOrg);
                    if(organismoAux != null)
                         tipoEvolucionActivo.setUORG_X_UROG_COMP(organismoAux);
               }
          }

          /* Si se ha definido un organo que resuelve */
          if (att.getValue("organo_resuelve") != null) {
               BigDecimal idOrg = new BigDecimal(att.getValue("organo_resuelve"));

               /* Se obtiene el objeto organismo */
               TrOrganismo organismoAux = null;

               if (grafico.getOrganismosInvolucradosEnCarga() != null) {
                    organismoAux = grafico.getOrganismosInvolucradosEnCarga().obtenerOrganismoDeOrganismosEnCarga(idOrg);
                    if(organismoAux != null)
                         tipoEvolucionActivo.setUORG_X_UROG_RES(organismoAux);
               }
          }

          /* Si se ha definido un organo que tramita */
          if (att.getValue("organo_tramita") != null) {
               BigDecimal idOrg = new BigDecimal(att.getValue("organo_tramita"));

               /* Se obtiene el objeto organismo */
               TrOrganismo organismoAux = null;

               if (grafico.getOrganismosInvolucradosEnCarga() != null) {
                    organismoAux = grafico.getOrganismosInvolucradosEnCarga().obtenerOrganismoDeOrganismosEnCarga(idOrg);
                    if(organismoAux != null)
                         tipoEvolucionActivo.setUORG_X_UROG_TRAM(organismoAux);
               }
          }

          /* Si se ha definido el motor de gestión del tipo de evolución */
          if (att.getValue("motor_tramita") != null) {
               tipoEvolucionActivo.setMotorTramita(att.getValue("motor_tramita"));
          }

          /* Se comprueba si se ha establecido la información del tipo de evolución */
          boolean bLogico = false;
          String sLogico = "N";

          if (att.getValue("informar") != null) {
               sLogico = att.getValue("informar");
          }
          if (sLogico.equals("S")) {
               bLogico = true;
          }else
          if (sLogico.equals("N")) {
               bLogico = false;
          }
          /* Se asigna el valor al tipo de evolución */
          tipoEvolucionActivo.setINFORMAR(bLogico);

          /* Si se ha definido la descripción ampliada */
          if (att.getValue("descrip_ampliada") != null) {
               tipoEvolucionActivo.setDESCRIPCION_AMP(att.getValue("descrip_ampliada"));
          }

          /* Se comprueba si se ha establecido si la evolucion esta vigente */
          sLogico = "N";

          if (att.getValue("vigente") != null) {
               sLogico = att.getValue("vigente");
          }
          if (sLogico.equals("S")) {
               bLogico = true;
          }else
          if (sLogico.equals("N")) {
               bLogico = false;
          }
          /* Se asigna el valor al tipo de evolución */
          tipoEvolucionActivo.setVIGENTE(bLogico);

          /* Si se ha definido la categoria */
          if (att.getValue("categoria") != null) {
               tipoEvolucionActivo.setCATEGORIA(TrTipoCategoria.obtenerTipoCategoria(att.getValue("categoria")));
          }

          /* Si se ha definido la familia */
          if (att.getValue("familia") != null) {
               tipoEvolucionActivo.setFamilia(att.getValue("familia"));
          }

          /* Si se ha definido la descripcion de la familia */
          if (att.getValue("desc_familia") != null) {
               tipoEvolucionActivo.setDescripcionFamilia(att.getValue("desc_familia"));
          }

          /* Si se ha definido la subfamilia */
          if (att.getValue("subfamilia") != null) {
               tipoEvolucionActivo.setSubfamilia(att.getValue("subfamilia"));
          }

          /* Si se ha definido la descripcion de la subfamilia */
          if (att.getValue("desc_subfamilia") != null) {
               tipoEvolucionActivo.setDescripcionSubfamilia(att.getValue("desc_subfamilia"));
          }

          /* Si se ha definido los comentarios */
          if (att.getValue("comentarios") != null) {
               tipoEvolucionActivo.setComentarios(att.getValue("comentarios"));
          }

          return true;
     }


     /**
      * Crea una ficha de procedimiento para el tipo de evolucion activo
      *
      * @param att Grupo de atributos del XML
      *
      * @return true si la ficha se creó; false en caso contrario.
      */
     public boolean crearFichaProcedimiento(Attributes att) throws Exception {

          if(grafico == null)return false;
          if(att.getLength()<1) return false;

          TrIndicacionFicha indicacionFichaActiva = new TrIndicacionFicha();

          /* Se comprueba si se ha definido un identificador */
          if (att.getValue("id") != null) {
               String strId = att.getValue("id");
               indicacionFichaActiva.setINFIID(new BigDecimal(strId));
          }else{
               return false;
          }

          /* Se comprueba si se ha definido un tipo de indicación */
          if (att.getValue("tipo_indicacion_id") != null) {
               BigDecimal idTipo = new BigDecimal(att.getValue("tipo_indicacion_id"));

               /* Se obtiene el objeto tipo de indicación */
               TrTipoIndicacionFicha tipoIndicacion = null;

               if (grafico.getTiposIndicacionInvolucradosEnCarga() != null) {
                    tipoIndicacion = grafico.getTiposIndicacionInvolucradosEnCarga().obtenerTipoIndicacionFichaDeTiposIndicacionFichaEnCarga(idTipo);
                    if(tipoIndicacion == null)
                         return false;
                    indicacionFichaActiva.setTipoIndicacionFicha(tipoIndicacion);
               }else{
                    return false;
               }

          } else {
               return false;
          }

          /* Si se ha definido una descripcion */
          if (att.getValue("descripcion") != null) {
               indicacionFichaActiva.setDESCRIPCION(att.getValue("descripcion"));
          }

          // With no active evolution, the ficha is built but not kept anywhere.
          if (tipoEvolucionActivo != null) {
               /* Se comprueba si ya se añadió a involucrados la indicación de ficha */
               if (tipoEvolucionActivo.getFichaProcedimientoInvolucradas().obtenerDato(indicacionFichaActiva.getINFIID()) != null) {
                    indicacionFichaActiva = (TrIndicacionFicha)tipoEvolucionActivo.getFichaProcedimientoInvolucradas().obtenerDato(indicacionFichaActiva.getINFIID());
               }else{
                    tipoEvolucionActivo.getFichaProcedimientoInvolucradas().add(indicacionFichaActiva);
               }
          }

          return true;
     }


     /**
      * Crea una normativa para el procedimiento activo
      *
      * @param att Grupo de atributos del XML
      *
      * @return true si se encontró la normativa; false en caso contrario.
      */
     public boolean crearNormativaDelProcedimiento(Attributes att) throws Exception {
          if(grafico == null)return false;
          if(att.getLength()<1) return false;

          TrNormativa normativaAdd = null;
          BigDecimal idBuscado = null;

          /* Se comprueba si se ha definido un identificador */
          if (att.getValue("id") != null) {

               String strId = att.getValue("id");
               idBuscado = new BigDecimal(strId);

               // No null check is made on the normativa collection, so NORMATIVA elements have to
               // have been loaded already.
               normativaAdd = grafico.getNormativasInvolucradasEnCarga().obtenerNormativaDeNormativasEnCarga(idBuscado);
               if (normativaAdd == null)
                    return false;

               /* Si se encontró la normativa */
               if (tipoEvolucionActivo != null) {

                    /* Se comprueba si ya se añadió la normativa al procedimiento */
                    if (tipoEvolucionActivo.getNormativasProcedimiento().obtenerDato(normativaAdd.getX_ID()) == null) {
                         tipoEvolucionActivo.getNormativasProcedimiento().add(normativaAdd);
                    }
               }
          }else{
               return false;
          }

          return true;
     }


     /**
      * Crea una nueva plantilla de procedimiento por cada etiqueta
      * del XML, para el tipo de evolución activa,
      * y la añade a la involucrada para dicha evolución.
      *
      * La primera vez que se crea añade dicha plantilla a
      * las involucradas. De la segunda vez en adelante, busca la involucrada.
      *
      * @param att Grupo de atributos de la etiqueta
      *
      * @return true si la plantilla se creó sin problemas;
      *         false en caso contrario.
      */
     public boolean crearPlantillaProcedimiento(Attributes att) throws Exception {
          if(grafico == null)return false;
          if(att.getLength()<1) return false;

          TrPlantillaProcedimiento plantillaProc = new TrPlantillaProcedimiento();

          /* Se comprueba si se ha definido un identificador */
          if (att.getValue("id") != null) {
               String strId = att.getValue("id");
               plantillaProc.setXID(new BigDecimal(strId));

               /* Para el identificador de datos auxiliares */
               if (auxID < Long.parseLong(strId)) {
                    auxID = Long.parseLong(strId);
               }
          }else{
               return false;
          }

          /* Se comprueba si se ha definido un nombre */
          if (att.getValue("nombre") != null) {
               plantillaProc.setNOMBRE(att.getValue("nombre"));
          }else{
               return false;
          }

          /* Se comprueba si se ha definido una descripcion */
          if (att.getValue("descripcion") != null) {
               plantillaProc.setDESCRIPCION(att.getValue("descripcion"));
          }else{
               return false;
          }

          /* Se comprueba si se ha definido un nombre de fichero */
          if (att.getValue("nombre_fichero") != null) {
               plantillaProc.setNOMB_FICHERO(att.getValue("nombre_fichero"));
          }

          /* Se comprueba si se ha definido la descripción del formato */
          if (att.getValue("formato") != null) {
               plantillaProc.setFORMATO(att.getValue("formato"));
          }

          // The first occurrence of an id is stored. Later ones with the same id are dropped in
          // favour of the stored object.
          if (tipoEvolucionActivo != null) {
               /* Se comprueba si ya se añadió a involucradas la plantilla */
               if (tipoEvolucionActivo.getPlantillasProcInvolucradas().obtenerDato(plantillaProc.getXID()) == null) {
                    tipoEvolucionActivo.getPlantillasProcInvolucradas().add(plantillaProc);
               }else{
                    plantillaProc = (TrPlantillaProcedimiento)tipoEvolucionActivo.getPlantillasProcInvolucradas().obtenerDato(plantillaProc.getXID());
               }
          }

          return true;
     }


     /**
      * Runs as each DEF_FAMSUBPRO closes. If the closing evolution's TIEVID matches an id some
      * FASE listed in defproc_r_id, it links those phases to it. When no graphic diagram has the
      * same ABREVIATURA, the evolution is set up as a new reusable diagram. When one exists, the
      * phases get that diagram's evolution. If that diagram has no parent diagram, the phases are
      * left unlinked and bFasesAsociadasAlPrincipal is raised.
      */
     private void comprobarEvolucionAsociadaAFase() {

          // With no reusable ids collected, no phase can point at this evolution, so nothing is
          // done.
          if (arrIDsReutilizables == null) return;
          if(arrIDsReutilizables.size() < 1) return;

          if (tipoEvolucionActivo == null) return;

          if(grafico == null)return;
          if(grafico.getDDP() == null)return;
          // The main diagram's evolution supplies the SISTEMA value given to new reusable
          // evolutions, so without it the method stops.
          if(grafico.getDDP().getTIPOEVOL()==null)return;

          if(grafico.getFasesInvolucradas() == null)return;
          if(grafico.getFasesInvolucradas().getListaDatos() == null)return;
          if(grafico.getFasesInvolucradas().getListaDatos().size() < 1)return;

          /* Indica si la evolución encontrada es la del procedimiento principal */
          boolean bFaseAsociadaAPrincipal = false;

          /* Ultimo tipo de evolución encontrado */
          TrTipoEvol tipoEvolucionEncontrada = null;

          /* Para la comprobación de las evoluciones,
             se recorre la lista de referencias reutilizables */
          for (int n = 0; n < arrIDsReutilizables.size(); n++) {

               /* Si el tipo de evolución almacenado es
                  el mismo de la lista de referencias reutilizables */
               if (((BigDecimal)arrIDsReutilizables.get(n)).longValue() ==
                   tipoEvolucionActivo.getTIEVID().longValue()) {


                    // A match is made by comparing ids as long values, so ids 7 and 7.0 count as
                    // equal.
                    if (grafico.existeDDPGrafico(tipoEvolucionActivo.getABREVIATURA()) == null) {

                         /* Se cambia el sistema */
                         tipoEvolucionActivo.setSISTEMA(
                                 grafico.getDDP().getTIPOEVOL().getSISTEMA());

                         /* Se añade el tipo de evolución como reutilizable
                            dentro de la pestaña inicial */
                         addEvolucionAListaReutilizables(tipoEvolucionActivo);
                    }else{

                         /* Se obtiene el objeto gráfico de la evolución */
                         tipoEvolucionEncontrada =
                                 grafico.existeDDPGrafico(tipoEvolucionActivo.getABREVIATURA())
                                 .getDDP().getTIPOEVOL();

                         // A found diagram with no parent diagram is treated as the main
                         // procedure. Phases pointing at it are not relinked, and the user is
                         // warned after the parse.
                         if (grafico.existeDDPGrafico(tipoEvolucionActivo.getABREVIATURA())
                             .getDDPPadre() == null) {

                              /* Si entra por aqui es porque se
                                 asocia como restablecimiento de evolución
                                 al procedimiento principal,
                                 lo cual es posible, pero lo vamos a ignorar. */
                              bFaseAsociadaAPrincipal = true;
                         }

                    }
               }
          }

          /* Se recuperan todas las fases */
          ArrayList arrFases = grafico.getFasesInvolucradas().getListaDatos();

          /* Se recorren las fases */
          for (int f = 0; f < arrFases.size(); f++) {

               /* Si la fase se asocia al tipo de evolución */
               if (((TrFase)arrFases.get(f)).getIdEvolucionCarga() != null &&
                   ((TrFase)arrFases.get(f)).getIdEvolucionCarga().longValue() ==
                   tipoEvolucionActivo.getTIEVID().longValue()) {

                    // No matching diagram was found, so the phase takes the evolution just read
                    // from the XML, the same one registered as reusable above.
                    if (tipoEvolucionEncontrada == null) {
                         /* Se asocian estos datos de la evolución */
                         ((TrFase)arrFases.get(f)).setTIPOEVOL(tipoEvolucionActivo);
                    }else{

                         if (bFaseAsociadaAPrincipal == false) {
                              /* Se asocia la evolución encontrada en el gráfico */
                              ((TrFase)arrFases.get(f)).setTIPOEVOL(tipoEvolucionEncontrada);
                         }else{
                              bFasesAsociadasAlPrincipal = true;
                         }
                    }
               }
          }
     }

     /**
      * Builds a read-only diagram for a reusable evolution and attaches it next to the loaded
      * diagram. It hangs under the loaded diagram's parent when there is one, and otherwise under
      * the loaded diagram itself.
      */
     private void addEvolucionAListaReutilizables(TrTipoEvol evolucion) {

          if (evolucion == null) return;
          if(grafico == null)return;

          /* Se crea un nuevo DDP vacio, y se le añade
             como hijo del padre del DDP de la carga */
          DDPGrafico nuevoDDPReu = null;
          // Diagram and canvas point at each other. Both links are set before the DefProcGr is
          // attached.
          PCanvasModela nuevoCanvasReu = new PCanvasModela();

          if (grafico.getDDPPadre() != null) {
               nuevoDDPReu = new DDPGrafico(grafico.getDDPPadre());
               grafico.getDDPPadre().addDDP(nuevoDDPReu);
          }else{
               nuevoDDPReu = new DDPGrafico(grafico);
               grafico.addDDP(nuevoDDPReu);
          }

          /* Se añade el canvas nuevo al DDP nuevo */
          nuevoDDPReu.setCanvas(nuevoCanvasReu);

          /* Se añade el DDP nuevo al canvas nuevo */
          nuevoCanvasReu.setDiagrama(nuevoDDPReu);

          /* Se crea el objeto de base de datos para el
             nuevo DDP gráfico */
          DefProcGr datosNuevoReu = new DefProcGr();

          // The diagram title is taken from the evolution's DESCRIPCION, not its ABREVIATURA.
          datosNuevoReu.setTITULO(evolucion.getDESCRIPCION());
          datosNuevoReu.setTIPOEVOL(evolucion);

          nuevoDDPReu.setDDP(datosNuevoReu);

          /* El nuevo DDP no es editable */
          nuevoDDPReu.setEditable(false);
     }



}
