/*
 * Builds an in-memory expediente (a TrExpediente with its phases, tasks, interested parties,
 * assigned users, related files and expiry periods) from an XML document by acting as its own SAX
 * handler. A DDPGrafico must be supplied through setGrafico before parsing, because every crear
 * method returns false without it and phases and tasks are resolved against that graph. For each
 * recognised element, startElement fills an "active" field with a new object, and endElement
 * attaches it to its parent and clears the field. Nesting is tracked only through those fields and
 * the bEnTareaExpediente flag. Callers start with leerImputStream or leerURL and read the result
 * with getExpediente.
 */
package modela.graf;

import lordeno.bd.tpo.TpoPK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import modela.bd.obj.TrCaducidadExpediente;
import modela.bd.obj.TrExpediente;
import modela.bd.obj.TrExpedienteEnFase;
import modela.bd.obj.TrExpedienteRelacionado;
import modela.bd.obj.TrFase;
import modela.bd.obj.TrInteresado;
import modela.bd.obj.TrModificacionCaducidad;
import modela.bd.obj.TrTarea;
import modela.bd.obj.TrTareaExpediente;
import modela.bd.obj.TrTipoTarea;
import modela.bd.obj.TrTransicion;
import modela.bd.obj.TrUsuarioAsignado;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Lee un expediente serializado en formato XML
 * 
 */
public class LectorXMLExpediente extends DefaultHandler{

    /**
     * Procedure graph that phases, transitions, reusable procedures and tasks are looked up in. It
     * is never reset by the constructor or the parse methods, so it must be set before parsing.
     */
    private DDPGrafico grafico;
	/**
	 * Supplied by the parser before any other callback and read only by fatalError to print the
	 * failing position.
	 */
	private Locator locator;
	/**
	 * Root object of the document. It doubles as the result returned by getExpediente, and it is
	 * the parent that phases, tasks, users, related files and expiry periods are attached to at
	 * their end tags.
	 */
	private TrExpediente expedienteActivo;
	private TrInteresado interesadoActivo;
	private TrTareaExpediente tareaExpedienteActiva;
	private TrExpedienteEnFase expedienteEnFaseActivo;
	private TrUsuarioAsignado usuarioAsignadoActivo;
	private TrExpedienteRelacionado expedienteRelacionadoActivo;
	private TrCaducidadExpediente caducidadActiva;
	private TrModificacionCaducidad modificacionCaducidadActiva;
	/**
	 * True from the start of a TAREA_EXP element until its end tag, so an INTERESADO nested in a
	 * task is added to the task instead of to the expediente.
	 */
	private boolean bEnTareaExpediente = false;
		
	/** CONSTRUCTOR */
	public LectorXMLExpediente(){
		// The graph field is left null here, so any document parsed before setGrafico creates no
		// objects.
		super();
		this.locator = null;
		this.expedienteActivo = null;
		this.interesadoActivo = null;
		this.tareaExpedienteActiva = null;
		this.expedienteEnFaseActivo = null;
		this.usuarioAsignadoActivo = null;
		this.expedienteRelacionadoActivo = null;
		this.caducidadActiva = null;
		this.modificacionCaducidadActiva = null;
	}
	
	// Desactiva la resolucion de entidades externas del XML
	private void desactivarEntidadesExternas(SAXParserFactory saxFactory){
		// If the parser implementation rejects either feature, setFeature throws. The exception is
		// only printed, and the factory keeps its default for that feature.
		try{
			saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Lee un InputStream con información de un expediente serializado en formato XML
	 * @param inputStream ( InputStream ) Un InputStream con el XML
	 * @return ( boolean ) True si la operación se realizó con éxito y false en caso contrario
	 */
	public boolean leerImputStream(InputStream inputStream){
		// A null stream returns false without creating a parser.
		if(inputStream == null)
			return false;
		
		SAXParserFactory saxFactory = SAXParserFactory.newInstance();
		desactivarEntidadesExternas(saxFactory);
    	SAXParser saxParser;
    	try{
    		// Any failure, including a SAXException thrown from this handler's callbacks, is
    		// printed and turned into false. The fields keep whatever was built before the
    		// failure, and nothing here clears them between calls on the same instance.
    		saxParser = saxFactory.newSAXParser();
    		saxParser.parse(inputStream,this);
    	}
    	catch(Exception ex){
    		ex.printStackTrace();
    		return false;
    	}
    	return true;	
	}


	/**
	 * Lee la información del expediente desde un XML
	 * @param strURL ( String ) La URL de donde está el XML
	 * @return ( boolean ) True si la operación se realizó con éxito y false en caso contrario
	 */
	public boolean leerURL(String strURL){
		//Se crea la instancia de la clase que lee documentos XML
		SAXParserFactory saxFactory = SAXParserFactory.newInstance();
		// The same factory settings are reused by the fallback parse in the catch block below.
		desactivarEntidadesExternas(saxFactory);
    	SAXParser saxParser;
    	try{
    		saxParser = saxFactory.newSAXParser();
    		// The string is handed to the parser as a system identifier, so the parser itself
    		// opens the location.
    		saxParser.parse(strURL,this);
    	}
    	catch(Exception ex){
    		ex.printStackTrace();
    		// After the direct parse fails, a second attempt downloads the content itself, writes
    		// it to a temporary file and parses that file.
    		System.out.println("- [ Error ] Durante la lectura del XML del Expediente: ");
    		
    	    /* Intentamos una segunda forma: creamos un fichero temporal con la información 
    	     * devuelta por el servidor y se lee su contenido.
    	     */
    	    System.out.println("- Intentando crear fichero temporal en " + strURL);
    	    InputStream in = null;
    	    File f = null;
    	    try {
    	        // Comprobamos que el servidor remoto ha devuelto algo
    	        URL url = new URL(strURL);
    	        in = url.openStream();
    	        if(in != null){
    		        // En 'in' esta el stream de información del servidor remoto.
    	        	// Vaciamos 'in' en una string.
    	        	int k, aBuffSize = 1;
    			    // The downloaded bytes are collected one byte per read in memory. The buffer's
    			    // toString then decodes them with the platform default charset before they are
    			    // written out.
    			    String StringFromWS = "";
    			    byte[] buff = new byte[aBuffSize];
    			    OutputStream xOutputStream = new ByteArrayOutputStream(aBuffSize);
    			    while ((k = in.read(buff)) != -1) {
    			      	xOutputStream.write(buff, 0, k);
    			    }
    			    StringFromWS += xOutputStream.toString();
    	    		// Creamos un nuevo fichero temporal
    	        	String nombreFile = System.getProperty("java.io.tmpdir", "c:/");
    	        	if (!nombreFile.endsWith("/") && !nombreFile.endsWith("\\"))
    	        	    nombreFile += System.getProperty("file.separator"); 
    	    		// The name is "BeanModela_" plus the current time in milliseconds plus ".exp".
    	    		nombreFile += "BeanModela" + "_" + System.currentTimeMillis() + ".exp"; 
    	            FileWriter fw = new FileWriter(nombreFile);
    	    		fw.write(StringFromWS);
    	    		fw.close();
    	    		f = new File(nombreFile);
    	    		// strURL is replaced by the file's absolute path, so the log line and the
    	    		// second parse both use the local copy.
    	    		strURL = f.getAbsolutePath();
    	    		
    	    		System.out.println("- Parseando fichero temporal en " + strURL);
    	    	   	// The second parse runs every callback again on this same handler, without
    	    	   	// first clearing the fields left by the failed attempt.
    	    	   	saxParser = saxFactory.newSAXParser();
    	    		saxParser.parse(strURL,this);
    	    		// Eliminamos el fichero temporal
    	    		if(f.exists()) f.delete();
    	    		return true;
    	    	}
	    		else 
	    			return false;
    	    }	    		
    		catch(Exception e) {
    		    // A null file means the failure happened before the temporary File object was
    		    // created, for example while opening or reading the URL, so only the trace is
    		    // printed.
    		    if(f == null){
    		    	e.printStackTrace();
    		    	return false;
    		    }
    		    // Eliminamos el fichero temporal creado.
    		    if(f.exists()) f.delete();
    		    e.printStackTrace();  
    		    return false;
    		}
    	}
    	// Reached only when the first, direct parse succeeded.
    	return true;	
	}


	// IMPLEMENTACION DE LA INTERFACE ContentHandler
	public void setDocumentLocator(Locator locator) {
		this.locator = locator;
	}
	
	public void startDocument(){
		System.out.println("- [ Info ] Comienza la lectura del documento XML del Expediente...");
		if (this.grafico == null) return;
	}
	
	public void endDocument(){
		System.out.println("- Termina la lectura del documento XML del Expediente");
	}
	
	/**
	 * Only the listed element names are handled and all others are ignored. A false result from a
	 * crear method just stops building that element. Whatever was already set stays in the active
	 * field, and endElement may still attach it, except for INTERESADO, which is cleared.
	 */
	public void startElement(String uri, String localName, String qName, Attributes att) 
		   throws SAXException{
		// Matching uses qName. With the factory's default, non-namespace-aware setting, localName
		// may be empty. A prefixed element name such as "x:EXPEDIENTE" would match none of these
		// branches.
		if (qName.equals("EXPEDIENTE")){
			try{
				if(!crearExpediente(att)) return;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				// Exceptions from the crear method, such as a NumberFormatException for id="12a",
				// become a SAXException. That stops the whole parse and makes the leer methods
				// report failure.
				throw new SAXException("DEFINICIÓN DE EXPEDIENTE:\nError durante el proceso de carga");
			}
		}
		else if (qName.equals("INTERESADO")){
			try{
				if(!crearInteresado(att)) { this.interesadoActivo = null; return; }
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				throw new SAXException("INTERESADO:\nError durante el proceso de carga");
			}
		}
		else if (qName.equals("FASE_EXP")){
			try{
				if(!crearFaseExp(att)) return;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				throw new SAXException("FASE DEL EXPEDIENTE:\nError durante el proceso de carga");
			}
		}
		else if (qName.equals("TAREA_EXP")){
			// The flag is raised before crearTareaExp runs, so nested INTERESADO elements are
			// routed to the task even when the task itself is incomplete.
			bEnTareaExpediente = true;
			try{
				if(!crearTareaExp(att)) return;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				throw new SAXException("TAREA DEL EXPEDIENTE:\nError durante el proceso de carga");
			}
		}
		else if (qName.equals("USU_ASIGNADO")){
			try{
				if(!crearUsuarioAsignadoExp(att)) return;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				throw new SAXException("USUARIO ASIGNADO AL EXPEDIENTE:\nError durante el proceso de carga");
			}
		}
		else if (qName.equals("EXP_RELACIONADO")){
			try{
				if(!crearExpedienteRelacionadoExp(att)) return;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				throw new SAXException("EXPEDIENTE RELACIONADO:\nError durante el proceso de carga");
			}
		}
		else if (qName.equals("CADUCIDAD_EXP")){
			try{
				if(!crearCaducidadExp(att)) return;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				throw new SAXException("CADUCIDAD DEL EXPEDIENTE:\nError durante el proceso de carga");
			}
		}
		else if (qName.equals("MODIF_CADUCIDAD")){
			try{
				if(!crearModificacionDeCaducidad(att)) return;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				throw new SAXException("MODIFICACIÓN DE CADUCIDAD:\nError durante el proceso de carga");
			}
		}
	}
	
	public void endElement(String uri, String localName, String qName) throws SAXException{
		if (qName.equals("EXPEDIENTE")){
			// Linking happens only when an expediente was started and a graph is present. The
			// graph and the expediente then refer to each other.
			if(this.expedienteActivo==null || this.grafico == null) return;
			// Enlazamos expediente con DDPGrafico y viceversa
			expedienteActivo.setGrafico(this.grafico);
			this.grafico.setExpediente(this.expedienteActivo);
			// Enlazamos el DDPGrafico con esta clase
			this.setGrafico(this.grafico);
			// Enlazando expediente con esta clase
			this.setExpediente(this.expedienteActivo);
		}
		else if (qName.equals("INTERESADO")){
			// The flag decides the parent. Outside a task the party joins the expediente; inside
			// one it joins the active task's list.
			if(bEnTareaExpediente == false){
				if(expedienteActivo!=null && interesadoActivo!=null)
					expedienteActivo.addInteresadoExpediente(this.interesadoActivo);
			}
			else
			{
				if(this.tareaExpedienteActiva!=null && this.interesadoActivo!=null)
					tareaExpedienteActiva.addInteresadoExpedienteDocumento(this.interesadoActivo);
			}
			// Cleared in every case, so a party whose parent was missing is dropped rather than
			// carried into the next element.
			this.interesadoActivo = null;
		}
		else if (qName.equals("FASE_EXP")){
			// A phase is attached only if an expediente exists. A phase whose crear method stopped
			// early is still attached with the fields it had received.
			if(expedienteActivo==null || expedienteEnFaseActivo==null) return;
			expedienteActivo.addEvolucion(this.expedienteEnFaseActivo);		
			expedienteEnFaseActivo.setExpediente(this.expedienteActivo);
			// Liberamos memoria
			expedienteEnFaseActivo = null;
		}
		else if (qName.equals("TAREA_EXP")){
			// The flag is lowered before the null checks, so it never stays raised after a task
			// element closes, even when the task is not attached.
			bEnTareaExpediente = false;
			if(expedienteActivo==null || tareaExpedienteActiva==null) return;
			// The task is added to the expediente and given its back-reference, then filed under
			// its phase. tareaExpedienteActiva is cleared only afterwards because
			// addTareaToFaseExpediente reads it.
			expedienteActivo.addTarea(this.tareaExpedienteActiva);	
			tareaExpedienteActiva.setExpediente(this.expedienteActivo);
			// Metemos la tarea activa tambien a la fase del expediente correspondiente
			this.addTareaToFaseExpediente();
			// Liberamos memoria
			tareaExpedienteActiva = null;
		}
		else if (qName.equals("USU_ASIGNADO")){
			// The assigned user has no back-reference set here; it is only added to the
			// expediente's list.
			if(expedienteActivo==null || usuarioAsignadoActivo==null) return;
			expedienteActivo.addUsuario(this.usuarioAsignadoActivo);
			// Liberamos memoria
			usuarioAsignadoActivo = null;
		}
		else if (qName.equals("EXP_RELACIONADO")){
			if(expedienteActivo==null || expedienteRelacionadoActivo==null) return;
			expedienteActivo.addExpedienteRelacionado(this.expedienteRelacionadoActivo);
			// Liberamos memoria
			expedienteRelacionadoActivo = null;
		}
		else if (qName.equals("CADUCIDAD_EXP")){
			// After this end tag caducidadActiva becomes null again.
			if(expedienteActivo==null || caducidadActiva==null) return;
			expedienteActivo.addCaducidad(this.caducidadActiva);
			// Liberamos memoria
			caducidadActiva = null;
		}
		else if (qName.equals("MODIF_CADUCIDAD")){
			// Modifications attach to the current expiry period. Because that field is cleared
			// when CADUCIDAD_EXP closes, only MODIF_CADUCIDAD elements nested inside a
			// CADUCIDAD_EXP are kept.
			if(caducidadActiva==null || modificacionCaducidadActiva==null) return;
			caducidadActiva.addModificacionCaducidad(this.modificacionCaducidadActiva);
			// Liberamos memoria
			modificacionCaducidadActiva = null;
		}
	}
	// FIN DE LA IMPLEMENTACION DE LA INTERFACE ContentHandler
	
	
	// IMPLEMENTACION DE LA INTERFACE ERRORHANDLER
	public void warning(SAXParseException ex) throws SAXException{
		// Warnings are only logged, and parsing continues.
		System.out.println("· [ Alerta ] "+ex.getMessage());
	}

	public void error(SAXParseException ex) throws SAXException{
		System.out.println("- [ Error ] Durante la lectura del XML del Expediente");
		// Recoverable parser errors are escalated by throwing, so they abort the parse just like
		// fatal ones and the leer methods return false.
		throw new SAXException(ex.getMessage());
	}

	public void fatalError(SAXParseException ex) throws SAXException{
		System.out.println("- [ Error ] Durante la lectura del XML del Expediente:");
		// Prints the position the locator reports when the error is raised.
		System.out.println("- Linea: "  + locator.getLineNumber());
		System.out.println("- Columna: "  + locator.getColumnNumber());
		System.out.println("- PublicID: "  + locator.getPublicId());
		System.out.println("- SystemID: " + locator.getSystemId());
		System.out.println(ex.getMessage());
		throw new SAXException(ex.getMessage());
	}
	// FIN DE LA IMPLEMENTACION DE LA INTERFACE ERRORHANDLER
	
	
	// GETTER Y SETTER
	public TrExpediente getExpediente() {
		// May be non-null even after a failed read, holding whatever was filled in before the
		// failure.
		return this.expedienteActivo;
	}
	public void setExpediente(TrExpediente pExpediente) {
		// Replaces the parent that later child elements are attached to.
		this.expedienteActivo = pExpediente;
	}

	public void setGrafico(DDPGrafico grafico){
		// Must be called before leerImputStream or leerURL. Without a graph no element produces an
		// object.
		this.grafico = grafico;
	}

	public DDPGrafico getGrafico(){
		return this.grafico;
	}

	//FIN DE GETTER Y SETTER
	
	/** MÉTODOS PROPIOS */
	
	// CREAR EXPEDIENTE
	public boolean crearExpediente(Attributes att)
	   throws Exception 
	{
		// Without a graph or attributes, no object is created and expedienteActivo keeps its
		// previous value.
		if(grafico == null) return false;
		if( att.getLength() < 1 ) return false;

		// The object is stored before validation. A missing required attribute therefore leaves a
		// partly filled expediente active.
		this.expedienteActivo = new TrExpediente();
							
		if( att.getValue( "id" ) != null ) {
			// The id must be a decimal number. For example "125" becomes a TpoPK around BigDecimal
			// 125, while a missing id stops here with only an empty expediente stored.
			TpoPK idExp = new TpoPK( new BigDecimal( att.getValue( "id" ) ));
			expedienteActivo.setID(idExp);
		} else return false;

		if( att.getValue( "numero" ) != null ) {
			expedienteActivo.setNUMERO( att.getValue( "numero" ) );
		}
		
		if( att.getValue( "titulo" ) != null ) {
			expedienteActivo.setTITULO( att.getValue( "titulo" ) );
		}

		if( att.getValue( "organo" ) != null ) {
			expedienteActivo.setORGANO( att.getValue( "organo" ) );
		}

		if( att.getValue( "organo_envia" ) != null ) {
			expedienteActivo.setOrganoEnvia( att.getValue( "organo_envia" ) );
		}

		// Required attributes are checked in document order of this method: id, sistema,
		// def_procedimiento_id, def_procedimiento. If sistema is missing, numero, titulo, organo
		// and organo_envia are already set, but motor_tramita and everything after it are not.
		if( att.getValue( "sistema" ) != null ) {
			expedienteActivo.setDEF_SISTEMA( att.getValue( "sistema" ) );
		} else return false;

		if( att.getValue( "motor_tramita" ) != null ) {
			expedienteActivo.setMotorTramita( att.getValue( "motor_tramita" ) );
		}

		if( att.getValue( "def_procedimiento_id" ) != null ) {
			BigDecimal idDDP = new BigDecimal(att.getValue( "def_procedimiento_id" ));
			expedienteActivo.setIdDDP(idDDP);
		} else return false;
		
		if( att.getValue( "def_procedimiento" ) != null ) {
			expedienteActivo.setDDP( att.getValue( "def_procedimiento" ) );
		} else return false;
		
		if( att.getValue( "observaciones" ) != null ) {
			expedienteActivo.setObservaciones( att.getValue( "observaciones" ) );
		}

		if( att.getValue( "componente_archv" ) != null ) {
			expedienteActivo.setNombreArchivador( att.getValue( "componente_archv" ) );
		}

		if( att.getValue( "fecha_archivo" ) != null ) {
			expedienteActivo.setFechaArchivo( att.getValue( "fecha_archivo" ) );
		}
		
		return true;
	}
	
	// CREAR INTERESADO
	public boolean crearInteresado(Attributes att)
	   throws Exception 
	{
		if(grafico == null) return false;
		if( att.getLength() < 1 ) return false;

		// Required attributes are nif_cif, nombre, razon_interes and relacion_exp.
		// anagrama_fiscal, comentarios and observaciones are optional. A false result makes
		// startElement discard this object.
		interesadoActivo = new TrInteresado();
						
		if( att.getValue( "nif_cif" ) != null ) {
			interesadoActivo.setNIF( att.getValue( "nif_cif" ) );
		} else return false;

		if( att.getValue( "nombre" ) != null ) {
			interesadoActivo.setNOMBRE( att.getValue( "nombre" ) );
		} else return false;
		
		if( att.getValue( "razon_interes" ) != null ) {
			interesadoActivo.setCodigoRazonInteres( att.getValue( "razon_interes" ) );
		} else return false;

		if( att.getValue( "relacion_exp" ) != null ) {
			interesadoActivo.setRELACIONEXP( att.getValue( "relacion_exp" ) );
		} else return false;

		if( att.getValue( "anagrama_fiscal" ) != null ) {
			interesadoActivo.setAnagramaFiscal( att.getValue( "anagrama_fiscal" ) );
		}

		if( att.getValue( "comentarios" ) != null ) {
			interesadoActivo.setComentariosAlInteresado( att.getValue( "comentarios" ) );
		}

		if( att.getValue( "observaciones" ) != null ) {
			interesadoActivo.setObservaciones( att.getValue( "observaciones" ) );
		}

		return true;
	}
	
	// CREAR FASE DEL EXPEDIENTE
	public boolean crearFaseExp( Attributes att )
	   throws Exception 
	{
		if(grafico == null) return false;
		if( att.getLength() < 1 ) return false;
		// The phase object is stored at once, so the fields read before a failed check stay on it
		// and endElement still attaches it.
		this.expedienteEnFaseActivo = new TrExpedienteEnFase();
		
		if( att.getValue( "id" ) != null ) {
			TpoPK idExpEnFase = new TpoPK( new BigDecimal( att.getValue( "id" ) ) );
			expedienteEnFaseActivo.setID( idExpEnFase );
		} else return false;
		
		if( att.getValue( "fase_id" ) != null ) {
			BigDecimal idFase = new BigDecimal( att.getValue( "fase_id" ) );
			expedienteEnFaseActivo.setFASE_ID( idFase );
		} else return false;

		if( att.getValue( "denominacion" ) != null ) {
			expedienteEnFaseActivo.setDescripcionFase( att.getValue( "denominacion" ) );
		} else return false;
		
		if( att.getValue( "metafase" ) != null ) {
			expedienteEnFaseActivo.setNombreMetafase( att.getValue( "metafase" ) );
		} else return false;

		if( att.getValue( "transicion_id" ) != null ) {
			BigDecimal idTransicion = new BigDecimal( att.getValue( "transicion_id" ) );
			expedienteEnFaseActivo.setTRANSICION_ID( idTransicion );
		} else return false;

		if( att.getValue( "transicion" ) != null ) {
			expedienteEnFaseActivo.setDescripcionTransicion( att.getValue( "transicion" ) );
		} else return false;
		
		if( att.getValue( "fase_padre_id" ) != null ) {
			BigDecimal idFasePadre = new BigDecimal( att.getValue( "fase_padre_id" ) );
			expedienteEnFaseActivo.setFASE_PADRE_ID( idFasePadre );
		}

		if( att.getValue( "fecha_comienzo" ) != null ) {
			expedienteEnFaseActivo.setFECHA_COMIENZO( att.getValue( "fecha_comienzo" ) );
		} else return false;

		if( att.getValue( "fecha_maxima" ) != null ) {
			expedienteEnFaseActivo.setFECHA_MAXIMA( att.getValue( "fecha_maxima" ) );
		}

		if( att.getValue( "fecha_finalizacion" ) != null ) {
			expedienteEnFaseActivo.setFECHA_FINALIZACION( att.getValue( "fecha_finalizacion" ) );
		}
		
		if( att.getValue( "observaciones" ) != null ) {
			expedienteEnFaseActivo.setOBSERVACIONES( att.getValue( "observaciones" ) );
		}

		if( att.getValue( "usuario" ) != null ) {
			expedienteEnFaseActivo.setUSUARIO( att.getValue( "usuario" ) );
		} else return false;

		if( att.getValue( "nombre" ) != null ) {
			expedienteEnFaseActivo.setNombreApellUsuario( att.getValue( "nombre" ) );
		} else return false;
		
		if( att.getValue( "abierta_evento" ) != null ) {
			// Only the exact value "S" means true. Any other value, such as "N" or "s", sets
			// false.
			if( att.getValue( "abierta_evento" ).equals("S") ){
				expedienteEnFaseActivo.setAbiertaEvento( true );
			}
			else{
				expedienteEnFaseActivo.setAbiertaEvento( false );
			}
		} else return false;

		if( att.getValue( "def_procedimiento_id" ) != null ) {
			BigDecimal idDefProc = new BigDecimal(att.getValue( "def_procedimiento_id" ));
			expedienteEnFaseActivo.setIdDefProc( idDefProc );
		} else return false;

		if( att.getValue( "def_procedimiento" ) != null ) {
			expedienteEnFaseActivo.setNombreProcedimiento( att.getValue( "def_procedimiento" ) );
		} else return false;

		TrFase faseEncontrada = null;
		// The phase id from the XML must exist in the graph. Otherwise the method returns false
		// after all attribute fields were already copied.
		faseEncontrada = this.grafico.obtenerFase( expedienteEnFaseActivo.getFASE_ID() );
		if(faseEncontrada != null)
			expedienteEnFaseActivo.setFase(faseEncontrada);
		else return false;	

		TrTransicion transicionEncontrada = null;
		transicionEncontrada = this.grafico.obtenerTransicion( expedienteEnFaseActivo.getTRANSICION_ID() );
		if(transicionEncontrada != null)
			expedienteEnFaseActivo.setTransicion(transicionEncontrada);
		else return false;	

		// Comprobamos si el grafico pasado es realmente el grafico principal del DDP
		if(this.grafico.getDDP() != null && this.grafico.getDDP().getTIPOEVOL() != null)
		{
			// Picks the graph for this phase by comparing ids as longs. For example, with TIEVID
			// 10 and def_procedimiento_id 10 the main graph is used. With def_procedimiento_id 11
			// the graph is asked for a reusable procedure with id 11, and a null answer returns
			// false.
			if( this.grafico.getDDP().getTIPOEVOL().getTIEVID().longValue() == 
				expedienteEnFaseActivo.getIdDefProc().longValue() )
				expedienteEnFaseActivo.setGrafico(this.grafico);
			else
				expedienteEnFaseActivo.setGrafico( this.grafico.obtenerDDPReutilizable(expedienteEnFaseActivo.getIdDefProc()) );
			if(expedienteEnFaseActivo.getGrafico() == null) return false;	
			
			// Se obtiene el nombre de la fase asociada a la transicion
			if( transicionEncontrada.getTIPO().equals("N") || transicionEncontrada.getTIPO().equals("D") || transicionEncontrada.getTIPO().equals("U") ){
				if( transicionEncontrada.getTrFaseIni() == null ) return false;
				expedienteEnFaseActivo.setNombreFase( transicionEncontrada.getTrFaseIni().getNombre() );
				expedienteEnFaseActivo.setDescripcionFase( transicionEncontrada.getTrFaseIni().getDescripcion() );
			}
		}
		else return false;
		
		return true;
	}
	
	// CREAR TAREA DEL EXPEDIENTE
	public boolean crearTareaExp(Attributes att)
	   throws Exception 
	{
		if(this.grafico == null) return false;
		if( att.getLength() < 1 ) return false;

		// Required attributes are id, fase, fase_exp_id, tarea, descripcion, descartada, usuario,
		// nombre and estado. Dates and observaciones are optional.
		tareaExpedienteActiva = new TrTareaExpediente();
						
		if( att.getValue( "id" ) != null ) {
			TpoPK idTareaExp = new TpoPK( new BigDecimal( att.getValue( "id" ) ));
			tareaExpedienteActiva.setID( idTareaExp );
		} else return false;
		
		if( att.getValue( "fase" ) != null ) {
			tareaExpedienteActiva.setNombreFase( att.getValue( "fase" ) );
		} else return false;

		if( att.getValue( "fase_exp_id" ) != null ) {
			BigDecimal idFaseExp = new BigDecimal( att.getValue( "fase_exp_id" ) );
			tareaExpedienteActiva.setIdExpFase( idFaseExp );
		} else return false;

		if( att.getValue( "tarea" ) != null ) {
			tareaExpedienteActiva.setDescripcionTarea( att.getValue( "tarea" ) );
		} else return false;
		
		if( att.getValue( "descripcion" ) != null ) {
			tareaExpedienteActiva.setDescripcionTareaEnFase( att.getValue( "descripcion" ) );
		} else return false;

		if( att.getValue( "descartada" ) != null ) {
			// As with abierta_evento, only "S" counts as discarded.
			if( att.getValue( "descartada" ).equals("S") ){
				tareaExpedienteActiva.setDescartada( true );
			}
			else{
				tareaExpedienteActiva.setDescartada( false );
			}
		} else return false;
		
		if( att.getValue( "fecha_comienzo" ) != null ) {
			tareaExpedienteActiva.setFechaComienzo( att.getValue( "fecha_comienzo" ) );
		}

		if( att.getValue( "fecha_maxima" ) != null ) {
			tareaExpedienteActiva.setFechaMaxima( att.getValue( "fecha_maxima" ) );
		}

		if( att.getValue( "fecha_finalizacion" ) != null ) {
			tareaExpedienteActiva.setFechaFinalizacion( att.getValue( "fecha_finalizacion" ) );
		}
		
		if( att.getValue( "observaciones" ) != null ) {
			tareaExpedienteActiva.setObservaciones( att.getValue( "observaciones" ) );
		}

		if( att.getValue( "usuario" ) != null ) {
			tareaExpedienteActiva.setUsuario( att.getValue( "usuario" ) );
		} else return false;

		if( att.getValue( "nombre" ) != null ) {
			tareaExpedienteActiva.setNombreApellUsuario( att.getValue( "nombre" ) );
		} else return false;
		
		if( att.getValue( "estado" ) != null ) {
			tareaExpedienteActiva.setEstadoTarea( att.getValue( "estado" ) );
		} else return false;
		
		if( att.getValue( "tipo" ) != null ) {
			String strTipo = att.getValue( "tipo" );
			// An unknown tipo returns false, while an absent tipo falls back to MANIPULAR_DATOS.
			TrTipoTarea tipoTarea = TrTipoTarea.obtenerTipoTarea( strTipo );
			if( tipoTarea == null ) 
				return false;
			else
				tareaExpedienteActiva.setTipoTarea( tipoTarea.getTipo() );
		}
		else{
			tareaExpedienteActiva.setTipoTarea( TrTipoTarea.MANIPULAR_DATOS.getTipo() );
		}
		
		// OBTENER LA REFERENCIA DE LA FASE DEL EXPEDIENTE
		if(this.expedienteActivo.getExpedientesEnFase() != null){
			TrExpedienteEnFase expedienteFaseAux = null;
			for(int n = 0; n < this.expedienteActivo.getExpedientesEnFase().size();n++){
				expedienteFaseAux = (TrExpedienteEnFase)this.expedienteActivo.getExpedientesEnFase().get(n);
				if( expedienteFaseAux.getID().getPkVal().longValue() == 
					tareaExpedienteActiva.getIdExpFase().longValue() ){
					tareaExpedienteActiva.setFase( expedienteFaseAux.getFase() );
				}
			}
		}
		
		// OBTENER LA REFERENCIA DE LA TAREA
		if( this.grafico.getTareasInvolucradas() != null &&
			this.grafico.getTareasInvolucradas().getListaDatos() != null &&
			tareaExpedienteActiva.getDescripcionTarea() != null ){
			TrTarea tareaAux = null;
			for(int n = 0; n < this.grafico.getTareasInvolucradas().getListaDatos().size();n++){
				tareaAux = (TrTarea)this.grafico.getTareasInvolucradas().getListaDatos().get(n);
				if( tareaAux.getNombre().equals( tareaExpedienteActiva.getDescripcionTarea() ) ){
					tareaExpedienteActiva.setTarea(tareaAux);
				}
			}
		}
		
		return true;
	}
	
	// AÑADIR LA TAREA EXPEDIENTE DENTRO DE LA FASE DEL EXPEDIENTE
	public void addTareaToFaseExpediente()
	{
		// Called from endElement while the task is still active. Any precondition not met leaves
		// the task attached only to the expediente.
		if(this.expedienteActivo==null) return;
		if(this.tareaExpedienteActiva==null) return;
		if(this.tareaExpedienteActiva.getIdExpFase()==null) return;
		
		if(this.expedienteActivo.getExpedientesEnFase() != null){
			TrExpedienteEnFase expedienteFaseAux = null;
			for(int n = 0; n < this.expedienteActivo.getExpedientesEnFase().size();n++){
				expedienteFaseAux = (TrExpedienteEnFase)this.expedienteActivo.getExpedientesEnFase().get(n);
				// Every recorded phase whose key equals the task's fase_exp_id receives the task,
				// so duplicate phase ids would each get a copy of the reference.
				if( expedienteFaseAux.getID().getPkVal().longValue() == 
						this.tareaExpedienteActiva.getIdExpFase().longValue() ){
					expedienteFaseAux.addTareaExpediente(this.tareaExpedienteActiva);
				}
			}
		}
	}
	
	// CREAR USUARIO ASIGNADO AL EXPEDIENTE
	public boolean crearUsuarioAsignadoExp(Attributes att)
	   throws Exception 
	{
		if(this.grafico == null) return false;
		if( att.getLength() < 1 ) return false;
		
		// Required attributes are usuario, nombre, tipo and alta. baja and razon_asigna are
		// optional, and all dates are kept as the raw strings.
		this.usuarioAsignadoActivo = new TrUsuarioAsignado();
		
		if( att.getValue( "usuario" ) != null ) {
			this.usuarioAsignadoActivo.setCodigoUsuario( att.getValue( "usuario" ) );
		} else return false;

		if( att.getValue( "nombre" ) != null ) {
			this.usuarioAsignadoActivo.setNombreApellidos( att.getValue( "nombre" ) );
		} else return false;
		
		if( att.getValue( "tipo" ) != null ) {
			this.usuarioAsignadoActivo.setTipoUsuario( att.getValue( "tipo" ) );
		} else return false;

		if( att.getValue( "alta" ) != null ) {
			this.usuarioAsignadoActivo.setFechaAlta( att.getValue( "alta" ) );
		} else return false;

		if( att.getValue( "baja" ) != null ) {
			this.usuarioAsignadoActivo.setFechaBaja( att.getValue( "baja" ) );
		}
		
		if( att.getValue( "razon_asigna" ) != null ) {
			this.usuarioAsignadoActivo.setRazonAsignacion( att.getValue( "razon_asigna" ) );
		}
		
		return true;
	}
	
	// CREAR EXPEDIENTE RELACIONADO
	public boolean crearExpedienteRelacionadoExp(Attributes att)
	   throws Exception 
	{
		if(this.grafico == null) return false;
		if( att.getLength() < 1 ) return false;
		
		// exp_id and tipo are required, and exp_id must parse as a decimal number or startElement
		// aborts the parse. observaciones, componente, numero and titulo are optional.
		this.expedienteRelacionadoActivo = new TrExpedienteRelacionado();
		
		if( att.getValue( "exp_id" ) != null ) {
			TpoPK idExpRela = new TpoPK(new BigDecimal(att.getValue( "exp_id" )));
			this.expedienteRelacionadoActivo.setIdExpRelacionado(idExpRela);
		} else return false;

		if( att.getValue( "tipo" ) != null ) {
			this.expedienteRelacionadoActivo.setTipo( att.getValue( "tipo" ) );
		} else return false;
		
		if( att.getValue( "observaciones" ) != null ) {
			this.expedienteRelacionadoActivo.setObservaciones( att.getValue( "observaciones" ) );
		}

		if( att.getValue( "componente" ) != null ) {
			this.expedienteRelacionadoActivo.setNombreComponente( att.getValue( "componente" ) );
		}
		
		if( att.getValue( "numero" ) != null ) {
			this.expedienteRelacionadoActivo.setNumero( att.getValue( "numero" ) );
		}
		
		if( att.getValue( "titulo" ) != null ) {
			this.expedienteRelacionadoActivo.setTitulo( att.getValue( "titulo" ) );
		}
		
		return true;
	}
	
	// CREAR CADUCIDAD DEL EXPEDIENTE
	public boolean crearCaducidadExp(Attributes att)
	   throws Exception 
	{
		if(this.grafico == null) return false;
		if( att.getLength() < 1 ) return false;
		
		// abreviatura, descripcion, tipo and fecha_inicio are required and fecha_limite is
		// optional. The object stays active until CADUCIDAD_EXP closes, so nested modifications
		// can find it.
		this.caducidadActiva = new TrCaducidadExpediente();
		
		if( att.getValue( "abreviatura" ) != null ) {
			this.caducidadActiva.setAbreviatura( att.getValue( "abreviatura" ) );
		} else return false;

		if( att.getValue( "descripcion" ) != null ) {
			this.caducidadActiva.setDescripcion( att.getValue( "descripcion" ) );
		} else return false;
		
		if( att.getValue( "tipo" ) != null ) {
			this.caducidadActiva.setTipo( att.getValue( "tipo" ) );
		} else return false;
		
		if( att.getValue( "fecha_inicio" ) != null ) {
			this.caducidadActiva.setFechaInicio( att.getValue( "fecha_inicio" ) );
		} else return false;
		
		if( att.getValue( "fecha_limite" ) != null ) {
			this.caducidadActiva.setFechaLimite( att.getValue( "fecha_limite" ) );
		}
		
		return true;
	}
	
	// CREAR MODIFICACION DE LA CADUCIDAD EN EL EXPEDIENTE
	public boolean crearModificacionDeCaducidad(Attributes att)
	   throws Exception 
	{
		if(this.grafico == null) return false;
		if( att.getLength() < 1 ) return false;
		
		// tipo, usuario, nombre and fecha_inicio are required and fecha_final is optional. Dates
		// are stored as given, without parsing.
		this.modificacionCaducidadActiva = new TrModificacionCaducidad();
		
		if( att.getValue( "tipo" ) != null ) {
			this.modificacionCaducidadActiva.setTipo( att.getValue( "tipo" ) );
		} else return false;

		if( att.getValue( "usuario" ) != null ) {
			this.modificacionCaducidadActiva.setUsuario( att.getValue( "usuario" ) );
		} else return false;
		
		if( att.getValue( "nombre" ) != null ) {
			this.modificacionCaducidadActiva.setNombreApellUsuario( att.getValue( "nombre" ) );
		} else return false;
		
		if( att.getValue( "fecha_inicio" ) != null ) {
			this.modificacionCaducidadActiva.setFechaInicio( att.getValue( "fecha_inicio" ) );
		} else return false;
		
		if( att.getValue( "fecha_final" ) != null ) {
			this.modificacionCaducidadActiva.setFechaFinal( att.getValue( "fecha_final" ) );
		}
		
		return true;
	}
	
} // Fin de la clase
