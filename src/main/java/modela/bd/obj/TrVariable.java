/*
 * Models a process variable record: a generated numeric ID, name, description, package, link
 * function name, implementation type, an optional act type and an ordered list of TrParametro.
 * toXML turns a complete record into a VARIABLE element with a nested parameter block, and whether
 * that block appears for an empty list depends on the ModelaConf compatibility mode. Parameters
 * can be placed at explicit zero-based positions with addParametro(p, orden), which pads the list
 * with null gaps; eliminarParametrosNulos later compacts it, and toXML skips the gaps. Equality
 * looks at ID value, name and description only, while ordering uses the name.
 */
package modela.bd.obj;

import lordeno.bd.tpo.TpoPK;
import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;

import java.math.BigDecimal;
import java.util.ArrayList;

import modela.conf.ModelaConf;
import modela.graf.CodificadorAtributosXML;
import modela.graf.CreadorXMLDefProc;
import modela.graf.Referencia;

public class TrVariable  extends Referencia implements Cloneable, IAsignable, Comparable {
    private TpoPK ID;				    // ID de la Variable
    private String C_NOMBRE;			    // nombre de la Variable
    private String D_DESCRIPCION;		    // descripcion de la variable    
    private TrTipoImplementacion m_TipoImplementacion = null;	// Tipo implementacion de la variable
    private String T_PAQUETE;		            // Paquete al que pertenece la variable
    private String m_strFuncion;                    // funcion de enlace
    private ArrayList m_Parametros = null;          // lista de TrParametro (parametros de la función de la variable)
    private TrTipoActo m_TipoActo = null;           // TpoActo al que podrá ser asignada la variable
		
    public TrVariable() {
            // Each new instance takes a fresh number from GeneradorID, so code that loads an
            // existing variable has to replace it through setVARIABLEID.
            ID = new TpoPK(BigDecimal.valueOf(GeneradorID.getID()));
            C_NOMBRE = null;
            D_DESCRIPCION = null;
            T_PAQUETE=null;
            // Defaults the implementation type to a fixed code; toXML dereferences it without a
            // null check, so it must not be set to null before serializing.
            m_TipoImplementacion = new TrTipoImplementacion("F");
            // The parameter list starts empty rather than null because addParametro,
            // limpiarListaParametros, eliminarParametrosNulos and toXML all use it without a null
            // check.
            m_Parametros = new ArrayList();
            m_strFuncion = null;
    }

    public TpoPK getVARIABLEID() {
	return ID;
    }


    public void setVARIABLEID(TpoPK pIDBloque) {
	    ID = pIDBloque;
    }


    public String getNOMBRE() {
	return C_NOMBRE;
    }


    public void setNOMBRE(String pNombre) {
	    C_NOMBRE = pNombre;
    }


	public String getDESCRIPCION() {
		return D_DESCRIPCION;
	}


	public void setDESCRIPCION(String  pDescripcion) {
	    D_DESCRIPCION = pDescripcion;
	}
	
	
	public String getPAQUETE() {
		return T_PAQUETE;
	}


	public void setPAQUETE(String  pPaquete) {
	    T_PAQUETE = pPaquete;
	}
	
	public final TrTipoImplementacion getTipoImplementacion() {
            return m_TipoImplementacion;
	}

        public final void setTipoImplementacion(TrTipoImplementacion trTipoImplementacion) {
            m_TipoImplementacion = trTipoImplementacion;
	}
	
        @Override
	public String getNombre() {
	    return getNOMBRE();
	}
        @Override
	public String getDescripcion() {
	    return getDESCRIPCION();
	}
        
        public String getFuncion() {
            return m_strFuncion;
        }

        public void setFuncion(String strFuncion) {
            m_strFuncion = strFuncion;
        }
	
	/**
	 * Devuelve el nombre
	 */
        @Override
	public String toString() {
		return getNOMBRE();
	}
        /**
         * The key is the ID's string form, or the empty string when no ID is set.
         */
        @Override
	public String getClave() {
 		if(getVARIABLEID() == null)
		    return "";
		return getVARIABLEID().toString();
	}
        /**
         * Returns the primary key value as a double, or 0 when no ID is set.
         */
        @Override
	public double getID() {
	    if(getVARIABLEID() == null)
	        return 0;
	    return getVARIABLEID().getPkVal().doubleValue();
	}
	
	/**
	 * @return Object
     */
        @Override
	public Object clone()
	{
	    Object obj = null;
	    // If super.clone throws CloneNotSupportedException, the stack trace is printed and null is
	    // returned to the caller.
	    try {
	        obj =super.clone();
	    }
	    catch(CloneNotSupportedException ex) {
	        ex.printStackTrace();
	    }
	    return obj;
	}
	
        @Override
        @SuppressWarnings({"FinalizeNotProtected", "FinalizeDeclaration"})
	public void finalize() throws Throwable {
		super.finalize();
	}
	
	/**
	 * Prints a line of the form id - nombre - descripcion to standard output, writing the literal
	 * text null for any unset field.
	 */
	public void toPrintln()	{
		
		String strID,strNombre,strDescr;
			
		if( ID == null ) 					    
			strID = "null";
		else							    
			strID = ID.toString();
		if( C_NOMBRE  == null ) 					
			strNombre = "null";
		else							    
			strNombre = C_NOMBRE;
		if( D_DESCRIPCION == null ) 				    
			strDescr = "null";
		else							    
			strDescr = D_DESCRIPCION.toString();
		
		System.out.println (strID + " - "
							+ strNombre  + " - "
							+ strDescr);
	}
	
	/**
	 * Compara la Variable con una variable pasada en la llamada. 
	 * @param trVariableCompara Variable con la que se compara.
	 * @return true si las Variables son iguales, false en caso contrario.
	 */
	public boolean equals( TrVariable trVariableCompara )
	{
		// Overloads rather than overrides Object.equals, so it is only selected when the
		// argument's static type is TrVariable. For each of ID, name and description the two sides
		// must be both null or both non-null and equal; package, function, implementation type,
		// act type and parameters are not compared.
		if(trVariableCompara == null)
			return false;
			
		if( (ID != null ) && ( trVariableCompara.getVARIABLEID() != null))
		{
			// IDs are compared by the value returned from getPkVal using compareTo, not by TpoPK
			// identity.
			if(ID.getPkVal().compareTo(trVariableCompara.getVARIABLEID().getPkVal()) != 0)
				return false;
		}
		else
		{
			if( !((ID == null) && (trVariableCompara.getVARIABLEID() == null)))
				return false;
		}
		if( (C_NOMBRE != null ) && ( trVariableCompara.getNOMBRE() != null))
		{
			if(!C_NOMBRE.equals(trVariableCompara.getNOMBRE()))
				return false;
		}
		else
		{
			if( !((C_NOMBRE == null) && (trVariableCompara.getNOMBRE() == null)))
				return false;
		}
		
		if( (D_DESCRIPCION != null ) && ( trVariableCompara.getDESCRIPCION() != null))
		{
			if(!D_DESCRIPCION.equals(trVariableCompara.getDESCRIPCION()))
				return false;
		}
		else
		{
			if( !((D_DESCRIPCION == null) && (trVariableCompara.getDESCRIPCION() == null)))
				return false;
		}
		return true;
	}
        
        /**
         * Returns only the closing tag, the same one toXML appends at its end.
         */
        public String toXMLFinParametro()
        {
            String strXML = "</VARIABLE>";
            return strXML;
        }
        
        /**
         * @return the m_Parametros
         */
        public final ArrayList getParametros() {
            // Returns the live list, including any null gaps left by positional adds, so changes
            // made through it affect this variable.
            return m_Parametros;
        }

        /**
         * @param Parametros the m_Parametros to set
         */
        public final void setParametros(ArrayList Parametros) {
            m_Parametros = Parametros;
        }

        /**
         * @return the m_TipoActo
         */
        public final TrTipoActo getTipoActo() {
            return m_TipoActo;
        }

        /**
         * @param trTipoActo the m_TipoActo to set
         */
        public final void setTipoActo(TrTipoActo trTipoActo) {
            m_TipoActo = trTipoActo;
        }
        
        public void addParametro(TrParametro newParametro) {
            m_Parametros.add(newParametro);
        }
        
        public void limpiarListaParametros() {
            m_Parametros.clear();
        }
        
        /**
         * Returns null unless name, ID and description are all set; otherwise builds the opening
         * tag with attributes, the parameter block and the closing tag in that order.
         */
        public String toXML() {
            String strXML = null;
            if(C_NOMBRE != null && ID != null && D_DESCRIPCION != null)
            {
                // The ID is written through longValue, so any fractional part of the key is
                // dropped; text attributes are passed through CodificadorAtributosXML.codificar.
                strXML = "<VARIABLE id=" + CreadorXMLDefProc.COMILLAS_DOBLES + ID.getPkVal().longValue() + CreadorXMLDefProc.COMILLAS_DOBLES; 
                strXML += " nombre=" + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar(C_NOMBRE) + CreadorXMLDefProc.COMILLAS_DOBLES;
                strXML += " descripcion=" + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar(D_DESCRIPCION) + CreadorXMLDefProc.COMILLAS_DOBLES;
                // Package and function attributes are omitted when null or empty, whereas
                // implementacion is always written.
                if(T_PAQUETE != null && !(T_PAQUETE.equals("")))
                    strXML += " paquete=" + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar(T_PAQUETE) + CreadorXMLDefProc.COMILLAS_DOBLES;
                if(m_strFuncion != null && !m_strFuncion.equals("")) strXML += " nombre_funcion=" + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar(m_strFuncion) + CreadorXMLDefProc.COMILLAS_DOBLES;
                strXML += " implementacion=" + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar(getTipoImplementacion().getTipoImplementacion()) + CreadorXMLDefProc.COMILLAS_DOBLES;
                // tipo_acto_id appears only when an act type has been assigned.
                if(m_TipoActo != null) strXML += " tipo_acto_id=" + CreadorXMLDefProc.COMILLAS_DOBLES + m_TipoActo.getTIPOID() + CreadorXMLDefProc.COMILLAS_DOBLES;
                strXML += ">";
                
                
                // Outside compatibility mode the PARAMETROS_VARIABLE wrapper is emitted only for a
                // non-empty list; size counts null gaps too, so a list holding only nulls still
                // yields an empty wrapper.
                if (!ModelaConf.isCompatibleTrewa0()) {
                    // El bloque de parametros solo se genera si hay parametros
                    if(m_Parametros.size() > 0) {
                            strXML +="\n";
                            strXML += "<PARAMETROS_VARIABLE>";
                            strXML +="\n";

                    }
                    // orden counts only non-null entries starting at 1, so it reflects sequence
                    // rather than list position: for the list p1, null, p3, p1 gets orden 1 and p3
                    // gets orden 2.
                    int nOrden=1;
                    for(int i=0;i<m_Parametros.size();i++) {
                        TrParametro parametro = (TrParametro) m_Parametros.get(i);
                        if(parametro != null) {
                            // Every non-null parameter needs a non-null PARAMID, since its key
                            // value is read directly.
                            strXML += "<PARAMETRO_VARIABLE  parametro_id=" + CreadorXMLDefProc.COMILLAS_DOBLES + parametro.getPARAMID().getPkVal().longValue() + CreadorXMLDefProc.COMILLAS_DOBLES;
                            strXML += " orden=" + CreadorXMLDefProc.COMILLAS_DOBLES + nOrden + CreadorXMLDefProc.COMILLAS_DOBLES + "/>";
                            nOrden++;
                        }
                    }
                    if(m_Parametros.size() > 0) {
                        strXML +="\n";
                        strXML += "</PARAMETROS_VARIABLE>";
                        strXML +="\n";
                    }
                    
                }
                else {                
                    // Modo compatible: el bloque de parametros se genera siempre
                    strXML +="\n";
                    strXML += "<PARAMETROS_VARIABLE>";
                    strXML +="\n";
                    int nOrden=1;
                    for(int i=0;i<m_Parametros.size();i++) {
                        TrParametro parametro = (TrParametro) m_Parametros.get(i);
                        if(parametro != null) {
                            strXML += "<PARAMETRO_VARIABLE  parametro_id=" + CreadorXMLDefProc.COMILLAS_DOBLES + parametro.getPARAMID().getPkVal().longValue() + CreadorXMLDefProc.COMILLAS_DOBLES;
                            strXML += " orden=" + CreadorXMLDefProc.COMILLAS_DOBLES + nOrden + CreadorXMLDefProc.COMILLAS_DOBLES + "/>";
                            nOrden++;
                        }
                    }
                    strXML +="\n";
                    strXML += "</PARAMETROS_VARIABLE>";
                    strXML +="\n";
                }
                
                strXML += "</VARIABLE>";

                return strXML;
            }
            else
                return null;
        }
        
    /**
     * Orders by String.compareTo on the names, which is case-sensitive; both names must be
     * non-null and the argument must be a TrVariable, otherwise a NullPointerException or
     * ClassCastException is thrown.
     */
    @Override
    public int compareTo(Object o) {                                            // Orden alfabetico por nombre
        TrVariable variableN = (TrVariable)o;
        int cmp = getNombre().compareTo(variableN.getNombre());
        return cmp;
    }
        
        /**
         * Places the parameter at zero-based index ordenParametro, replacing any entry already
         * there. Example: with size 1 and ordenParametro 3, the loop appends nulls until size is
         * 4, then sets index 3, leaving indices 1 and 2 as null gaps. A negative index makes set
         * throw IndexOutOfBoundsException.
         */
        public void addParametro(TrParametro newParametro, int ordenParametro) {
            int nSizeActual = m_Parametros.size();
            if(ordenParametro > (nSizeActual - 1)) {
                //Añadir nulls a la lista. De forma genérica para los casos en los que los parámetros de una función no sean 
                //consecutivos crearemos una array list vacía de tipo TrParametro y lo iremos rellenando con los parámetros que lleve
                //la variable y dejando null aquellos huecos en los que no se especifique parámetro dando a cada parámetro una 
                //posición dentro del arraylist.
                do {
                    m_Parametros.add(null);
                    nSizeActual = m_Parametros.size();
                }
                while (ordenParametro > (nSizeActual - 1));
            }
            m_Parametros.set(ordenParametro, newParametro);
        }
        
        /**
         * Walks from the last index down so that a removal never shifts an index still to be
         * visited; for example p1, null, null, p4 becomes p1, p4.
         */
        public void eliminarParametrosNulos() {
            int nDel = m_Parametros.size() - 1;
            
            for(;nDel >= 0;nDel--) {
                if(m_Parametros.get(nDel) == null) {
                    m_Parametros.remove(nDel);
                }
            }
        }

}
