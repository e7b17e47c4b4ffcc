/*
 * Holds the definition of a document type: its key, name, description, label, entry/exit and
 * generated/incorporated codes, a set of yes/no flags, generation mode, signature type, document
 * class, file name, format and path, an optional template, and ordered lists of paragraphs and
 * variables. Callers fill it through the setters and the add/clear list methods. toXML then turns
 * that state into a TIPO_DOCUMENTO element with nested paragraph and variable elements, writing
 * each boolean flag as "S" or "N" through its ToString helper. The constructor sets defaults that
 * toXML relies on: empty lists, generation mode "R", signature type "-" and the general document
 * class. equals compares the key and the main text fields one by one, and compareTo orders
 * instances by name.
 */
package modela.bd.obj;

import lordeno.ui.IAsignable;

import java.util.ArrayList;

import modela.graf.CreadorXMLDefProc;

/**
 * Comparable is used in its raw form, so compareTo accepts any Object and casts it; sorting a
 * collection that holds other types fails at that cast.
 */
public class TrTipoDocumento extends modela.graf.Referencia implements Cloneable, IAsignable, Comparable
{
	/**
	 * Numeric key read by getID, getClave, toXML and the first test of equals; toXML returns null
	 * while it is null.
	 */
	private java.math.BigDecimal xID;
	private String m_strNombre;
	private String m_strDescripcion;
	private String m_strAuxiliar;
	private String m_strEtiqueta;
	private String m_strEntSal;
	private String m_strIncGen;
	private boolean m_bMultiple;
	private boolean m_bFechaFirma;
	
	/**
	 * The constructor does not set these flags, so they start as false under Java field defaults;
	 * toXML writes each one through its ToString helper.
	 */
	private boolean l_bInformar;
	private boolean l_bArchivable;
	private boolean l_bVersionable;
	private boolean l_bReutilizable;
	private boolean l_bRegistrable;
	private boolean l_bNotificable;
	private boolean l_bFusionar_Var;
	private boolean l_bFirma_Digi;
	private String v_Tipo_Firma;
	private String v_MODOGEN;// "R"/"P"/"O"
	private boolean l_bObsoleto;
	
	
	/**
	 * toXML writes nombre_fichero and formato only when non-empty, and writes ruta_completa only
	 * alongside a non-empty file name.
	 */
	private String t_Formato;
	private String t_Nom_Fichero;
	private String rutaCompleta;

	private String claseDocumento; // Indica si es general, un scsp con necesidad de autorización o con autorización por ley.
	
    /**
     * Single-letter generation-mode codes stored in v_MODOGEN, paired by name with the longer
     * Mod_Gen_ labels below; nothing in this class converts one into the other.
     */
    public static final String MODO_GENERACION_R = "R"; //Report Server de Oracle
    public static final String MODO_GENERACION_P = "P"; //Generación de documento PDF
    public static final String MODO_GENERACION_O = "O"; //Office Bean
    public static final String Mod_Gen_R = "REPORT SERVER ORACLE";
    public static final String Mod_Gen_P = "GENERACIÓN PDF";
    public static final String Mod_Gen_O = "OFFICE BEAN";
    
    /**
     * Signature type labels; Tipo_Firma_ is the constructor default, so tipo_firma, which toXML
     * writes with no null check, starts with a value.
     */
    public static final String Tipo_FirmaC = "CASCADA";
    public static final String Tipo_FirmaP = "PARALELO";
    public static final String Tipo_Firma_ = "-";
	
	/**
	 * Raw list expected to hold TrVariable objects; toXML casts each element, so an element of
	 * another type fails there with ClassCastException rather than when it is added through
	 * setVariables.
	 */
	private ArrayList m_Variables;
	private modela.bd.obj.TrPlantilla m_Plantilla;

	/**
	 * Raw list of TrParrafoTipDoc in output order; toXML numbers the non-null entries from 1 in
	 * this order and skips null entries.
	 */
	private ArrayList m_ParrafoTipDoc = null;
	
	public static final String UBICACION_A="CABECERA";
	public static final String UBICACION_C="CUERPO";
	public static final String UBICACION_P="PIE";
	public static final String UBICACION_O="OTRO";
	
	public static final String ENTSAL_S="SALIDA";
	public static final String ENTSAL_E="ENTRADA";
	public static final String ENTSAL_ES="ENTRADA/SALIDA";	
	
		
	public static final String INCGEN_G="GENERADO";
	public static final String INCGEN_I="INCORPORADO";
	
	/**
	 * Document class codes stored in claseDocumento, each paired with a DESC_ label;
	 * getDescClaseDoc maps a code to its label and setClaseDocEnBaseADesc maps a label back to its
	 * code.
	 */
	public static final String CLASE_DOCUMENTO_GENERAL = "G";
	public static final String CLASE_DOCUMENTO_SCSP_CONSENTIDO = "S";
	public static final String CLASE_DOCUMENTO_SCSP_POR_LEY = "L";
	public static final String DESC_CLASE_DOCUMENTO_GENERAL = "GENERAL";
	public static final String DESC_CLASE_DOCUMENTO_SCSP_CONSENTIDO = "SCSP CON NECESIDAD DE AUTORIZACIÓN";
	public static final String DESC_CLASE_DOCUMENTO_SCSP_POR_LEY = "SCSP AUTORIZADO POR LEY";
	
	/** Creadora por defecto */
	public TrTipoDocumento() 
    {
    	// Both lists start empty rather than null, so addVariable, addParrafoTipoDoc, the clear
    	// methods and the size checks in toXML work on a new object without null checks.
    	super();
    	// Each new instance takes its key from lordeno.util.GeneradorID.getID(), wrapped with
    	// BigDecimal.valueOf, which gives scale 0; a later setXID can replace it, including with
    	// null.
    	xID = java.math.BigDecimal.valueOf(lordeno.util.GeneradorID.getID());
      	m_strNombre = null;
    	m_strDescripcion = null;
    	m_strAuxiliar = null;
    	m_strEtiqueta = null;
    	m_strEntSal = null;
    	m_strIncGen = null;
    	m_bMultiple = false;
    	m_bFechaFirma = false;
    	m_Plantilla = null;
    	m_ParrafoTipDoc = new ArrayList();
    	m_Variables = new ArrayList();
    	rutaCompleta = null;
    	// With these defaults, modogen, tipo_firma and clase_doc all have values in toXML even if
    	// their setters are never called.
    	v_MODOGEN = TrTipoDocumento.MODO_GENERACION_R;
    	v_Tipo_Firma=Tipo_Firma_;
    	claseDocumento = CLASE_DOCUMENTO_GENERAL;
	}

	public java.math.BigDecimal getXID()
	{
		return xID;
	}

	public void setXID( java.math.BigDecimal _X_ID )
	{
		this.xID = _X_ID;
	}
	
	/**
	 * Returns the live list, not a copy, so changes a caller makes to it show up in the next toXML
	 * call.
	 */
	public final ArrayList getVariables() 
	{
		return m_Variables;
	}
	
	/**
	 * Stores the caller's list reference as is; passing null makes addVariable,
	 * limpiarListaVariables and toXML throw NullPointerException.
	 */
	public final void setVariables(ArrayList Variables) 
	{
	   	m_Variables = Variables;
	}
	
	/**
	 * Appends without checking for duplicates or null; a null entry later makes toXML throw
	 * NullPointerException when it reads that variable's key.
	 */
	public void addVariable(TrVariable newVariable) 
	{
		 m_Variables.add(newVariable);
	}

	public void limpiarListaVariables() 
	{
		m_Variables.clear();
	}
	
	/**
	 * Converts the key to double, so a key of 42 gives 42.0; keys larger than about 2^53 lose
	 * precision in the conversion.
	 */
	public double getID()
    {
        // Sin identificador se devuelve 0
    	if (getXID() == null)
        {
            return 0;
        }
        else
        {
            return getXID().doubleValue();
        }
    }


    /**
     * A key built in the constructor has scale 0, so 42 gives "42"; a key set through setXID with
     * a fractional scale keeps it in the text, for example 42.50 gives "42.50".
     */
    public String getClave()
    {
        // Sin identificador se devuelve la cadena vacia
    	if (getXID() == null)
    	{
    		return "";	
    	}
    	else
    	{
    		return getXID().toString();	
    	}
    	
    }


	public String getNombre()
	{
		return m_strNombre;
	}

	public void setNombre(String strNombre)
	{
		m_strNombre = strNombre;		
	}

	public String getDescripcion()
	{
		return m_strDescripcion;
	}

	public void setDescripcion(String strDescripcion)
	{
		m_strDescripcion = strDescripcion;
	}

	
	public String getAuxiliar()
	{
		return m_strAuxiliar;
	}

	public void setAuxiliar(String strAuxiliar)
	{
		m_strAuxiliar = strAuxiliar;
	}
	
	public String getEtiqueta()
	{
		return m_strEtiqueta;
	}
	
	public void setEtiqueta(String strEtiqueta)
	{
		m_strEtiqueta = strEtiqueta;
	}
	
	 
	public String getEntSal()
	{
		return m_strEntSal;
	}
	
	public void setEntSal(String strEntSal)
	{
		m_strEntSal = strEntSal;
	}
	 
	
	public String getIncGen()
	{
		return m_strIncGen;
	}
	
	public void setIncGen(String strIncGen)
	{
		m_strIncGen = strIncGen;
	}
	

		
	public void setMultiple(boolean bMultiple)
	{
		m_bMultiple = bMultiple;
	}
	
	
	public boolean isMultiple()
	{
		return m_bMultiple;		
	}

	/**
	 * Turns the flag into the "S"/"N" text that toXML writes for the multiple attribute; the other
	 * ToString methods below follow the same pattern for their own flags.
	 */
	public String isMultipleToString()
	{
		if (isMultiple())
			return "S";
		else
			return "N";
	}


	public void setFechaFirma(boolean bFechaFima)
	{
		m_bFechaFirma = bFechaFima;
	}
	 
	
	public boolean isFechaFirma()
	{
		return m_bFechaFirma;
	}

	public String isFechaFirmaToString()
	{
		if (isFechaFirma())
			return "S";
		else
			return "N";
	}

	public void setInformar(boolean bInformar) 
	{
		l_bInformar = bInformar;	
	}

	public boolean isInformar() 
	{
		return l_bInformar;
	}

	public String isInformarToString() 
	{
		if (isInformar())
			return "S";
		else
			return "N";
	}
		
	public void setArchivable(boolean bArchivable) 
	{
		l_bArchivable = bArchivable;	
	}

	public boolean isArchivable() 
	{
		return l_bArchivable;
	}

	public String isArchivableToString() 
	{
		if (isArchivable())
			return "S";
		else
			return "N";
	}

	public void setVersionable(boolean bVersionable) 
	{
		l_bVersionable = bVersionable;	
	}

	public boolean isVersionable() 
	{
		return l_bVersionable;
	}

	public String isVersionableToString() 
	{
		if (isVersionable())
			return "S";
		else
			return "N";
	}

	public void setReutilizable(boolean bReutilizable) 
	{
		l_bReutilizable = bReutilizable;	
	}

	public boolean isReutilizable() 
	{
		return l_bReutilizable;
	}

	public String isReutilizableToString() 
	{
		if (isReutilizable())
			return "S";
		else
			return "N";
	}

	public void setNotificable(boolean bNotificable) 
	{
		l_bNotificable = bNotificable;	
	}

	public boolean isNotificable() 
	{
		return l_bNotificable;
	}

	public String isNotificableToString() 
	{
		if (isNotificable())
			return "S";
		else
			return "N";
	}

	public void setRegistrable(boolean bRegistrable) 
	{
		l_bRegistrable = bRegistrable;	
	}

	public boolean isRegistrable() 
	{
		return l_bRegistrable;
	}

	public String isRegistrableToString() 
	{
		if (isRegistrable())
			return "S";
		else
			return "N";
	}
	
	public void setFusionar_Var(boolean bFusionar_Var) 
	{
		l_bFusionar_Var = bFusionar_Var;	
	}

	public boolean isFusionar_Var() 
	{
		return l_bFusionar_Var;
	}

	public String isFusionar_VarToString() 
	{
		if (isFusionar_Var())
			return "S";
		else
			return "N";
	}
	
	public void setFirma_Digi(boolean bFirma_Digi) 
	{
		l_bFirma_Digi = bFirma_Digi;	
	}

	public boolean isFirma_Digi() 
	{
		return l_bFirma_Digi;
	}

	public String isFirma_DigiToString() 
	{
		if (isFirma_Digi())
			return "S";
		else
			return "N";
	}
	
	public void setObsoleto(boolean bObsoleto) 
	{
		l_bObsoleto = bObsoleto;	
	}

	public boolean isObsoleto() 
	{
		return l_bObsoleto;
	}

	public String isObsoletoToString() 
	{
		if (isObsoleto())
			return "S";
		else
			return "N";
	}
	
	public String getModoGen() 
	{		
		return this.v_MODOGEN;
	}
	
	/**
	 * Any value is accepted, not only R, P or O; a null or empty value makes toXML omit modogen.
	 */
	public void setModoGen(String strModoGen) 
	{
		this.v_MODOGEN = strModoGen;
	}
	
	
	public String getClaseDoc() 
	{
		return this.claseDocumento;
	}
	
	/**
	 * Normalises the code, so anything other than "G", "S" or "L" (for example "X") is stored as
	 * "G". A null argument throws NullPointerException at the first test, because equals is called
	 * on pClase.
	 */
	public void setClaseDoc(String pClase) 
	{
		if (!pClase.equals(CLASE_DOCUMENTO_GENERAL) && 
				   !pClase.equals(CLASE_DOCUMENTO_SCSP_CONSENTIDO) &&
				   !pClase.equals(CLASE_DOCUMENTO_SCSP_POR_LEY))
		{
			pClase = CLASE_DOCUMENTO_GENERAL;
		}
		
		this.claseDocumento = pClase;
	}
	
	/**
	 * Devuelve la descripción de la clase de documento.
	 * @return la descripción de la clase de documento.
	 */
	public String getDescClaseDoc() 
	{
		// Because the constructor and setClaseDoc store only one of the three codes, this chain
		// maps any value set through them to its label, e.g. "L" to "SCSP AUTORIZADO POR LEY".
		if (claseDocumento.equals(CLASE_DOCUMENTO_SCSP_CONSENTIDO))
		{
			return DESC_CLASE_DOCUMENTO_SCSP_CONSENTIDO;
		}
		else if (claseDocumento.equals(CLASE_DOCUMENTO_SCSP_POR_LEY))
		{
			return DESC_CLASE_DOCUMENTO_SCSP_POR_LEY;
		}
		else if (claseDocumento.equals(CLASE_DOCUMENTO_GENERAL))
		{
			return DESC_CLASE_DOCUMENTO_GENERAL;
		}
		
		return null;
	}
	
	/**
	 * Establece la clase en base a la descripción.
	 * @param pDescClase La descripción.
	 */
	public void setClaseDocEnBaseADesc(String pDescClase)
	{
		// Matching is exact and case-sensitive; "GENERAL" and any unrecognised text both end up as
		// "G", and a null argument throws NullPointerException.
		if (pDescClase.equals(DESC_CLASE_DOCUMENTO_SCSP_CONSENTIDO))
		{
			setClaseDoc(CLASE_DOCUMENTO_SCSP_CONSENTIDO);
		}
		else if (pDescClase.equals(DESC_CLASE_DOCUMENTO_SCSP_POR_LEY))
		{
			setClaseDoc(CLASE_DOCUMENTO_SCSP_POR_LEY);
		}
		else
		{
			setClaseDoc(CLASE_DOCUMENTO_GENERAL);
		}		
	}
	
	public String getTipo_Firma() 
	{		
		return v_Tipo_Firma;
	}
	
	/**
	 * Accepts any text, not only CASCADA, PARALELO or "-"; toXML writes it as tipo_firma after
	 * passing it through CodificadorAtributosXML.codificar.
	 */
	public void setTipo_Firma(String strTipo_Firma) 
	{
		v_Tipo_Firma = strTipo_Firma;
	}

	public String getT_Formato() 
	{
		return t_Formato;
	}
	
	public void setTFormato(String strt_Formato) 
	{
		t_Formato = strt_Formato;
	}

	public String getRuta() 
	{
		return rutaCompleta;
	}
	
	public void setRuta(String strRuta) 
	{
		rutaCompleta = strRuta;
	}
	
	public String getT_Nom_Fichero() 
	{
		return  t_Nom_Fichero;
	}
	
	public void setNom_Fichero(String strt_Nom_Fichero) 
	{
		t_Nom_Fichero = strt_Nom_Fichero;
	}
	
	
	/**
	 * toXML uses only the template's key, as plantilla_id, so a template that is set must return a
	 * non-null key from getXID or toXML throws NullPointerException.
	 */
	public void setPlantilla(modela.bd.obj.TrPlantilla plantilla)
	{
	   	m_Plantilla = plantilla;
	    	      
    }    
    public modela.bd.obj.TrPlantilla getPlantilla()
	{
		return  m_Plantilla;	
		   	
	}
    
    /**
     * Appends at the end, which fixes the orden number toXML gives it; a null entry is accepted
     * and later skipped by toXML.
     */
    public void addParrafoTipoDoc(modela.bd.obj.TrParrafoTipDoc newParrafoTipDoc)
	{
	  	  m_ParrafoTipDoc.add(newParrafoTipDoc);
	}

    public void limpiarListaParrafoTipDoc() 
	{
		m_ParrafoTipDoc.clear();
	}
	 
	/**
	 * Returns the live paragraph list; its order is the order in which toXML numbers the
	 * paragraphs.
	 */
	public final ArrayList getParrafoTipoDoc() 
	{
		return m_ParrafoTipDoc;
	}
	
	public final void setParrafoTipoDoc(ArrayList ParrafoTipoDoc) 
	{
		m_ParrafoTipDoc = ParrafoTipoDoc;
	}
	 




	 public String toString()
	{
		// Returns the name directly, so it yields null while no name is set.
		return getNombre();
	}
	

	/**
	 * Debug output to standard output in the form id - name - description, writing the text null
	 * for any missing value, e.g. 42 - Name - null.
	 */
	public void toPrintln()
	{
		
		String strID;
		if( xID == null ) {
			strID = "null";
		} else {
			strID = xID.toString();
		}

		String strNombre;
		if( m_strNombre  == null ) {
			strNombre="null";
		} else {
			strNombre = m_strNombre.toString();
		}
		String strDescripcion;
		if( m_strDescripcion  == null ) { 
			strDescripcion="null"; 
		} else {
			strDescripcion = m_strDescripcion; 
		}

		System.out.println( strID + " - " + strNombre + " - " + strDescripcion  );
	}
	
	
	/**
	 * Delegates to the superclass clone; if that throws CloneNotSupportedException, the stack
	 * trace is printed and null is returned, so callers must check the result.
	 */
	public Object clone()
	{
		Object obj = null;
		
		try { obj = super.clone(); } catch( CloneNotSupportedException ex ) 
		{
			ex.printStackTrace();
		}
		
		return obj;
		
	}

	public void finalize() throws Throwable
	{
		super.finalize();
	} //  finalize()
	

	/**
     * Genera el XML del tipo de documento.
     * @param bCerrando Si el documento corresponde al documento de una tarea cerrada;
     * en ese caso no se incluye la ruta completa de los ficheros.
     * @return el XML, o null si falta algun dato obligatorio */
	public String toXML(boolean bCerrando) 
    {
		
        String strXML = null;
        
        // Name, key, description, label, entry/exit and generated/incorporated must all be
        // non-null, or the method returns null; empty strings pass this test.
        if (  (m_strNombre != null ) && (xID != null) && (m_strDescripcion != null) && (m_strEtiqueta != null) && (m_strEntSal != null) && (m_strIncGen != null))
        {
        	// The key is written as a long, so any fraction is dropped; a key of 42 gives id="42".
        	strXML = "<TIPO_DOCUMENTO" + " id=" + 
			          CreadorXMLDefProc.COMILLAS_DOBLES + 
        			  new Long (xID.longValue()) + 
			          CreadorXMLDefProc.COMILLAS_DOBLES;

        	strXML += " etiqueta=" + CreadorXMLDefProc.COMILLAS_DOBLES + modela.graf.CodificadorAtributosXML.codificar(m_strEtiqueta) + CreadorXMLDefProc.COMILLAS_DOBLES;
        	
        
        	strXML += " nombre=" + CreadorXMLDefProc.COMILLAS_DOBLES + modela.graf.CodificadorAtributosXML.codificar(m_strNombre) + CreadorXMLDefProc.COMILLAS_DOBLES;
        	strXML += " descripcion=" + CreadorXMLDefProc.COMILLAS_DOBLES 
        	+  modela.graf.CodificadorAtributosXML.codificar(m_strDescripcion) + CreadorXMLDefProc.COMILLAS_DOBLES;
        	
        	// The template is optional; when present, only its key is written, and that key is not
        	// passed through CodificadorAtributosXML.
        	if(m_Plantilla !=null)
        	{
        		strXML += " plantilla_id=" + CreadorXMLDefProc.COMILLAS_DOBLES 
	        	+  m_Plantilla.getXID().toString() + CreadorXMLDefProc.COMILLAS_DOBLES;
        	}
        	
        	strXML += " ent_sal=" + CreadorXMLDefProc.COMILLAS_DOBLES + modela.graf.CodificadorAtributosXML.codificar(m_strEntSal) + CreadorXMLDefProc.COMILLAS_DOBLES;
        	strXML += " inc_gen=" + CreadorXMLDefProc.COMILLAS_DOBLES + modela.graf.CodificadorAtributosXML.codificar(m_strIncGen) + CreadorXMLDefProc.COMILLAS_DOBLES;
        	
        	strXML += " multiple=" + CreadorXMLDefProc.COMILLAS_DOBLES + this.isMultipleToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
        	
        	// Optional text attributes such as auxiliar, modogen and clase_doc are left out when
        	// null or empty, while every S/N flag is always written.
        	if (m_strAuxiliar != null && !m_strAuxiliar.equals(""))
        		strXML += " auxiliar=" + CreadorXMLDefProc.COMILLAS_DOBLES + modela.graf.CodificadorAtributosXML.codificar(m_strAuxiliar) + CreadorXMLDefProc.COMILLAS_DOBLES;
        		
        	strXML += " fecha_firma=" + CreadorXMLDefProc.COMILLAS_DOBLES + this.isFechaFirmaToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
        	
        	
        	strXML += " informar=" + CreadorXMLDefProc.COMILLAS_DOBLES + this.isInformarToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
        	strXML += " archivable=" + CreadorXMLDefProc.COMILLAS_DOBLES +  this.isArchivableToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
        	strXML += " versionable=" + CreadorXMLDefProc.COMILLAS_DOBLES + this.isVersionableToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
        	strXML += " reutilizable=" + CreadorXMLDefProc.COMILLAS_DOBLES + this.isReutilizableToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
        	strXML += " registrable=" + CreadorXMLDefProc.COMILLAS_DOBLES + this.isRegistrableToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
        	strXML += " notificable=" + CreadorXMLDefProc.COMILLAS_DOBLES + this.isNotificableToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
        	
        	if (this.getModoGen() != null && !this.getModoGen().equals(""))
        		strXML += " modogen=" + CreadorXMLDefProc.COMILLAS_DOBLES + modela.graf.CodificadorAtributosXML.codificar(this.getModoGen()) + CreadorXMLDefProc.COMILLAS_DOBLES;			

        	if (this.getClaseDoc() != null && !this.getClaseDoc().equals(""))
        		strXML += " clase_doc=" + CreadorXMLDefProc.COMILLAS_DOBLES + modela.graf.CodificadorAtributosXML.codificar(this.getClaseDoc()) + CreadorXMLDefProc.COMILLAS_DOBLES;			
        	
        	strXML += " fusionar=" + CreadorXMLDefProc.COMILLAS_DOBLES + this.isFusionar_VarToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
        	strXML += " firma_digital=" + CreadorXMLDefProc.COMILLAS_DOBLES + this.isFirma_DigiToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
        	// tipo_firma is written without a null check, relying on the value set in the
        	// constructor or by setTipo_Firma.
        	strXML += " tipo_firma=" + CreadorXMLDefProc.COMILLAS_DOBLES + modela.graf.CodificadorAtributosXML.codificar(this.getTipo_Firma()) + CreadorXMLDefProc.COMILLAS_DOBLES;

        	
			// The path is nested under the file name: it is written only when a file name is
			// present and bCerrando is false, so the XML of a closed task never carries
			// ruta_completa.
			if (this.getT_Nom_Fichero() != null && !this.getT_Nom_Fichero().equals(""))
			{		
				strXML += " nombre_fichero=" + CreadorXMLDefProc.COMILLAS_DOBLES + modela.graf.CodificadorAtributosXML.codificar(this.getT_Nom_Fichero()) + CreadorXMLDefProc.COMILLAS_DOBLES;
				if (!bCerrando && this.rutaCompleta != null && !this.rutaCompleta.equals(""))
					strXML += " ruta_completa=" + CreadorXMLDefProc.COMILLAS_DOBLES + modela.graf.CodificadorAtributosXML.codificar(this.rutaCompleta)  + CreadorXMLDefProc.COMILLAS_DOBLES;
			}

        	if (this.getT_Formato() != null && !this.getT_Formato().equals(""))
				strXML += " formato=" + CreadorXMLDefProc.COMILLAS_DOBLES + modela.graf.CodificadorAtributosXML.codificar(this.getT_Formato()) + CreadorXMLDefProc.COMILLAS_DOBLES;			

        	strXML += ">";			
        	
			// With no paragraphs nothing is written here, not even an empty PARRAFOS_TIPDOC
			// wrapper.
			if (m_ParrafoTipDoc.size()>0) 
			{
				// When ModelaConf.isCompatibleTrewa0() is true, the PARRAFO_TIPDOC elements go
				// directly under TIPO_DOCUMENTO without the wrapper; the closing tag uses the same
				// check so that opening and closing stay paired.
				if (!modela.conf.ModelaConf.isCompatibleTrewa0())
				{
					strXML += "<PARRAFOS_TIPDOC>";
				}
				
				// nOrden counts only the paragraphs actually written, so a list holding p1, null,
				// p2 yields orden 1 and 2, not 1 and 3.
				int nOrden = 1;
				
				for (int i =0; i<m_ParrafoTipDoc.size(); i++) 
				{
					TrParrafoTipDoc parrafo = (TrParrafoTipDoc)m_ParrafoTipDoc.get(i);
				    if (parrafo != null) 
				    {
				    	// Cada atributo siguiente abre con las comillas que cierran el valor anterior
				    	strXML += "<PARRAFO_TIPDOC id =" + CreadorXMLDefProc.COMILLAS_DOBLES + parrafo.getXID().longValue() + CreadorXMLDefProc.COMILLAS_DOBLES;
				    	// Each paragraph needs a non-null type with a non-null key; the type key
				    	// is turned into a string before it is passed to codificar.
				    	strXML += " tipo_parrafo=" + CreadorXMLDefProc.COMILLAS_DOBLES + modela.graf.CodificadorAtributosXML.codificar(String.valueOf(parrafo.getTipoParrafo().getXID().longValue()))+ CreadorXMLDefProc.COMILLAS_DOBLES;
				    	if (parrafo.getEtiqueta() != null)
				    		strXML += " etiqueta=" + CreadorXMLDefProc.COMILLAS_DOBLES + modela.graf.CodificadorAtributosXML.codificar(parrafo.getEtiqueta())+ CreadorXMLDefProc.COMILLAS_DOBLES;
				    	strXML += " parrafo=" + CreadorXMLDefProc.COMILLAS_DOBLES + modela.graf.CodificadorAtributosXML.codificar(parrafo.getParrafo())+ CreadorXMLDefProc.COMILLAS_DOBLES;	
				    	
				    	// From estilo_etiq onward, each value's closing quote comes at the start
				    	// of the next append, and the last one is supplied just before "/>"; any
				    	// attribute inserted here must follow that pattern to keep the quotes
				    	// balanced.
				    	strXML += " alineacion=" + CreadorXMLDefProc.COMILLAS_DOBLES + modela.graf.CodificadorAtributosXML.codificar(parrafo.getAlineacion())+ CreadorXMLDefProc.COMILLAS_DOBLES
				    	                      + " estilo=" + CreadorXMLDefProc.COMILLAS_DOBLES + modela.graf.CodificadorAtributosXML.codificar(parrafo.getEstilo())+ CreadorXMLDefProc.COMILLAS_DOBLES 
				    	                      + " estilo_etiq=" + CreadorXMLDefProc.COMILLAS_DOBLES + modela.graf.CodificadorAtributosXML.codificar(parrafo.getEstiloEtiq());
				    	
				    	// orden is the running counter built in this loop, not a value read from
				    	// the paragraph.
				    	strXML += CreadorXMLDefProc.COMILLAS_DOBLES + " orden=" + CreadorXMLDefProc.COMILLAS_DOBLES + String.valueOf(nOrden) + CreadorXMLDefProc.COMILLAS_DOBLES;			
				    	
				    	strXML += " editable=" + CreadorXMLDefProc.COMILLAS_DOBLES + parrafo.isEditableToString();
				    	strXML += CreadorXMLDefProc.COMILLAS_DOBLES + " fusionar=" + CreadorXMLDefProc.COMILLAS_DOBLES + parrafo.isFusionarToString();

				    	
				    	// nombre_fichero and ruta_completa follow the document-level rule: the
				    	// path appears only under a file name and only when bCerrando is false.
				    	if (parrafo.getNOMB_FICHERO() != null)
				    	{
				    		strXML +=CreadorXMLDefProc.COMILLAS_DOBLES + " nombre_fichero=" + CreadorXMLDefProc.COMILLAS_DOBLES + modela.graf.CodificadorAtributosXML.codificar(parrafo.getNOMB_FICHERO());
							if (!bCerrando && parrafo.getRutaCompleta()!=null && !parrafo.getRutaCompleta().equals("")) 
								strXML += CreadorXMLDefProc.COMILLAS_DOBLES + " ruta_completa=" + CreadorXMLDefProc.COMILLAS_DOBLES+ modela.graf.CodificadorAtributosXML.codificar(parrafo.getRutaCompleta());
				    	}
				    	
				    	
				    	if (parrafo.getFORMATO() != null)
				    		strXML += CreadorXMLDefProc.COMILLAS_DOBLES + " formato=" + CreadorXMLDefProc.COMILLAS_DOBLES + modela.graf.CodificadorAtributosXML.codificar(parrafo.getFORMATO());
				    	
				    	
				    	// Closes the quote of the last value appended and ends the empty element.
				    	strXML +=CreadorXMLDefProc.COMILLAS_DOBLES +"/>";	
				    	
				    	nOrden++;
				    }
				}				
				
				if (!modela.conf.ModelaConf.isCompatibleTrewa0())
				{
					strXML += "</PARRAFOS_TIPDOC>";			
				}
			}
				
			
			// Variables are written only by key; each element must be a non-null TrVariable whose
			// getVARIABLEID and getPkVal return non-null values, or the cast or these calls throw.
			if (this.m_Variables.size() > 0)
			{
				strXML += "<VARIABLES_TIPDOC>";
				
				TrVariable varAux = null;
				for (int v=0; v<this.m_Variables.size(); v++)
				{
					varAux = (TrVariable)this.m_Variables.get(v);
					
					// The id attribute carries the variable's key as a long; for example, key 7
					// gives <VARIABLE_ID id ="7"/>.
					strXML += "<VARIABLE_ID id =" + CreadorXMLDefProc.COMILLAS_DOBLES + varAux.getVARIABLEID().getPkVal().longValue() + CreadorXMLDefProc.COMILLAS_DOBLES;
					strXML += "/>";
				}				
				
				strXML += "</VARIABLES_TIPDOC>";				
			}
			
		
			strXML += "</TIPO_DOCUMENTO>";	
			
		}
		else
		{
			strXML = null;
		}
		
		return strXML;
	} // toXML()
		
	
	
	/** Indica si dos tipos de documento son exactamente iguales. */
    public boolean equals(TrTipoDocumento c)
    {
    	// Si el objeto es nulo, los dos son distintos
    	if (c == null)
        {
            // The parameter type is TrTipoDocumento, so this overloads Object.equals instead of
            // overriding it; calls made through an Object reference, as collections make them, use
            // equals(Object), which this method does not replace.
            return false;
        }
    	
        // If only one id is null the result is false; two null ids count as equal.
        if (lordeno.util.UtilObj.isAnyNull(getXID(), c.getXID()))
        {
            return false;
        }

        // Si ambos id son iguales (sean nulos o no)
        if (lordeno.util.UtilObj.areBothNull(getXID(), c.getXID())
            || (c.getXID().compareTo(getXID()) == 0))
        {
            // Si no hay ningun valor nulo
            if (!(lordeno.util.UtilObj.isAnyNull(c.getNombre(), getNombre())))
            {
                // Si ambos valores son iguales (sean nulos o no)
                if (lordeno.util.UtilObj.areBothNull(c.getNombre(), getNombre())
                    || c.getNombre().equals(getNombre()))
                {
                	// Si no hay ningun valor nulo
                    if (!(lordeno.util.UtilObj.isAnyNull(c.getDescripcion(), getDescripcion())))
                    {
                        // Si ambos valores son iguales (sean nulos o no)
                        if (lordeno.util.UtilObj.areBothNull(c.getDescripcion(), getDescripcion())
                            || c.getDescripcion().equals(getDescripcion()))
                        {
                        	// Si no hay ningun valor nulo
                            if (!(lordeno.util.UtilObj.isAnyNull(c.getAuxiliar(), getAuxiliar())))
                            {
                                // Si ambos valores son iguales (sean nulos o no)
                                if (lordeno.util.UtilObj.areBothNull(c.getAuxiliar(), getAuxiliar())
                                    || c.getAuxiliar().equals(getAuxiliar()))
                                {
                                	// Si no hay ningun valor nulo
                                    if (!(lordeno.util.UtilObj.isAnyNull(c.getEtiqueta(), getEtiqueta())))
                                    {
                                        // Si ambos valores son iguales (sean nulos o no)
                                        if (lordeno.util.UtilObj.areBothNull(c.getEtiqueta(), getEtiqueta())
                                            || c.getEtiqueta().equals(getEtiqueta()))
                                        {
                                        	// Si no hay ningun valor nulo
                                            if (!(lordeno.util.UtilObj.isAnyNull(c.getEntSal(), getEntSal())))
                                            {
                                                // Si ambos valores son iguales (sean nulos o no)
                                                if (lordeno.util.UtilObj.areBothNull(c.getEntSal(), getEntSal())
                                                    || c.getEntSal().equals(getEntSal()))
                                                {
                                                	// Si no hay ningun valor nulo
                                                    if (!(lordeno.util.UtilObj.isAnyNull(c.getIncGen(), getIncGen())))
                                                    {
                                                        // Si ambos valores son iguales (sean nulos o no)
                                                        if (lordeno.util.UtilObj.areBothNull(c.getIncGen(), getIncGen())
                                                            || c.getIncGen().equals(getIncGen()))
                                                        {
                                                            // Once the key and the six text fields match, the
                                                            // multiple and signature-date flags are the last
                                                            // fields compared; the other flags, generation mode,
                                                            // class, signature type, file data, template and
                                                            // lists do not affect the result.
                                                            if (c.isMultiple() != isMultiple())
                                                            {
                                                                return false;
                                                            }                                                       
                                                                                                                                                
															if (c.isFechaFirma() != isFechaFirma())
															{
																return false;
															}
                                                        }
                                                        else
                                                        {
                                                            return false;
                                                        } // de IncGen
                                                    }
                                                    else
                                                    {
                                                        return false;
                                                    } // del control de nulls de IncGen
                                                }
                                                else
                                                {
                                                    return false;
                                                } // de EntSal
                                            }
                                            else
                                            {
                                                return false;
                                            } // del control de nulls de EntSal
                                        }
                                        else
                                        {
                                            return false;
                                        } // de Etiqueta
                                    }
                                    else
                                    {
                                        return false;
                                    } // del control de nulls de Etiqueta
                                }
                                else
                                {
                                    return false;
                                } // de Auxiliar
                            }
                            else
                            {
                                return false;
                            } // del control de nulls de Auxiliar
                        }
                        else
                        {
                            return false;
                        } // de Descripcion
                    }
                    else
                    {
                        return false;
                    } // del control de nulls de Descripcion
                }
                else
                {
                    return false;
                } // de Nombre
            }
            else
            {
                return false;
            } // del control de nulls de nombre
        }
        else
        {
            return false;
        } // del id
        
    	// Si todo ha sido correcto, son iguales
        return true;
    } // equals()
    
    /**
     * Sin implementacion: siempre devuelve null
     */
    public TrParrafoTipDoc obtenerParrafo(int nOrden)
    {
    	return null;
    }
    
    /**
     * Sin implementacion: siempre devuelve 0
     */
    public int obtenerNumParrafos()
    {
    	return 0;
    }
    
    /**
     * Sin implementacion: siempre devuelve 0
     */
    public int subirOrden(TrParrafoTipDoc parrafo)
    {
    	return 0;
    }
    
    /**
     * Sin implementacion: siempre devuelve 0
     */
    public int bajarOrden(TrParrafoTipDoc parrafo)
    {
    	return 0;
    }
    
    public int compareTo(Object o)
	{
		// The cast throws ClassCastException for any other type, and the comparison throws
		// NullPointerException when either name is null. Ordering follows String.compareTo, so it
		// is case-sensitive; "B" sorts before "a".
		modela.bd.obj.TrTipoDocumento tipodocN = (modela.bd.obj.TrTipoDocumento)o;
		return this.getNombre().compareTo(tipodocN.getNombre());
	}
    
    /**
     * Devuelve el tipo de tarea asociada al tipo de documento.
     * @return El tipo de tarea asociada al tipo de documento.
     */
    public TrTipoTarea getTrTipoTarea()
    {
    	// Maps the single letters "G" and "I" to the generate and incorporate task types and any
    	// other value to null; a null code throws NullPointerException, because equals is called
    	// on it.
    	if (this.getIncGen().equals("G"))
    	{
    		return TrTipoTarea.GENERAR_DOCUMENTO;
    	}
    	else if (this.getIncGen().equals("I"))
    	{
    		return TrTipoTarea.INCORPORAR_DOCUMENTO;
    	}
    	else
    		return null;
    }
}
