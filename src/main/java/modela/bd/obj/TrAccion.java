/*
 * Holds one action definition: a generated numeric identifier, a name, an implementation type,
 * package and function names, a description, nine yes/no flags and a free text. Each flag has a
 * setter, a getter and an S/N string form. toXML writes the fields into a single self-closing
 * ACCION element using those forms. compareTo orders actions by name, and OrdenInv negates that to
 * sort them by descending name.
 */
package modela.bd.obj;

import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;
import lordeno.util.UtilObj;

import java.math.BigDecimal;

import modela.graf.CodificadorAtributosXML;
import modela.graf.CreadorXMLDefProc;
import modela.graf.Referencia;

/**
 * Acción
 */
public class TrAccion extends Referencia implements Cloneable, IAsignable, Comparable
{

	/**
	 * Set in the constructor from GeneradorID, so every new action starts with an identifier.
	 * setXID can replace it, even with null; getID, getClave and toXML each check for null.
	 */
	private BigDecimal xID;

	private String strNombre;

	/**
	 * Starts as a fresh TrTipoImplementacion rather than null. toXML still checks for null because
	 * setTipoImplementacion accepts any value.
	 */
	private TrTipoImplementacion m_TipoImplementacion =null;

	private String strPaquete;

	private String strFuncion;

	private String strDescripcion;

	/**
	 * The nine flags start false and toXML writes each one as S or N. equals compares only bExp,
	 * bTrans, bDocPermitido, bExpEnFase, bTipoEvol and bFecha, so actions that differ only in
	 * bUsuario, bFase or bTipo_Documento count as equal under it.
	 */
	private boolean bExp;

	private boolean bTrans;

	private boolean bDocPermitido;

	private boolean bExpEnFase;

	private boolean bTipoEvol;

	private boolean bFecha;

	private boolean bUsuario;

	private boolean bFase;

	private boolean bTipo_Documento;
	
	private String strTextoLibre;

	public TrAccion()
	{

		this.xID = BigDecimal.valueOf( GeneradorID.getID() );
		strNombre = null;
		this.m_TipoImplementacion=new TrTipoImplementacion();
		strPaquete = null;
		strFuncion = null;
		strDescripcion = null;
		bExp = false;
		bTrans = false;
		bDocPermitido = false;
		bExpEnFase = false;
		bTipoEvol = false;
		bFecha = false;
		bUsuario = false;
		bFase = false;
		bTipo_Documento = false;
		strTextoLibre = null;
	}

	
	public BigDecimal getXID()
	{
		return xID;
	}

	public void setXID( BigDecimal _X_META )
	{
		xID = _X_META;
	}
	
	/**
	 * Returns 0 when the identifier is null, otherwise its double value, which stays exact for
	 * whole numbers up to 2^53.
	 */
	public double getID()
	{
		if ( getXID() == null )
			return 0;
		return getXID().doubleValue();
	}
	
	/**
	 * String key for the identifier: empty when null, otherwise BigDecimal.toString, e.g. 42 gives
	 * "42".
	 */
	public String getClave()
	{
		if ( getXID() == null )
			return "";
		return getXID().toString();
	}

	public String getNombre()
	{
		return strNombre;
	}

	public void setNombre( String pNuevoNombre )
	{
		strNombre = pNuevoNombre;
	}
	
	public final TrTipoImplementacion getTipoImplementacion()
	{
		return m_TipoImplementacion;
	}

	
	public final void setTipoImplementacion(TrTipoImplementacion trTipoImplementacion)
	{
		m_TipoImplementacion=trTipoImplementacion;
	}

	public String getPaquete()
	{
		return strPaquete;
	}

	public void setPaquete( String pNuevoPaquete )
	{
		strPaquete = pNuevoPaquete;
	}

	public String getFuncion()
	{
		return strFuncion;
	}

	public void setFuncion( String pNuevaFuncion )
	{
		strFuncion = pNuevaFuncion;
	}

	public void setDescripcion( String pNuevaDesc )
	{
		strDescripcion = pNuevaDesc;
	}

	public String getDescripcion()
	{
		return strDescripcion;
	}

	public void setExp( boolean bExp )
	{
		this.bExp = bExp;
	}

	public boolean isExp()
	{
		return this.bExp;
	}

	/**
	 * Returns S for true and N for false; toXML uses it for param_ref_exp, and every other flag
	 * has a method of the same form.
	 */
	public String isExpToString()
	{
		if ( isExp() )
			return "S";
		else
			return "N";
	}
	
	public void setTrans( boolean bTrans )
	{
		this.bTrans = bTrans;
	}

	public boolean isTrans()
	{
		return this.bTrans;
	}

	public String isTransToString()
	{
		if ( isTrans() )
			return "S";
		else
			return "N";
	}
	
	public void setDocPermitido( boolean bDocPermitido )
	{
		this.bDocPermitido = bDocPermitido;
	}

	public boolean isDocPermitido()
	{
		return this.bDocPermitido;
	}

	public String isDocPermitidoToString()
	{
		if ( isDocPermitido() )
			return "S";
		else
			return "N";
	}
	
	public void setExpEnFase( boolean bExpEnFase )
	{
		this.bExpEnFase = bExpEnFase;
	}

	public boolean isExpEnFase()
	{
		return this.bExpEnFase;
	}

	public String isExpEnFaseToString()
	{
		if ( isExpEnFase() )
			return "S";
		else
			return "N";
	}
	
	public void setTipoEvol( boolean bTipoEvol )
	{
		this.bTipoEvol = bTipoEvol;
	}

	public boolean isTipoEvol()
	{
		return this.bTipoEvol;
	}

	public String isTipoEvolToString()
	{
		if ( isTipoEvol() )
			return "S";
		else
			return "N";
	}
	
	public void setFecha( boolean bFecha )
	{
		this.bFecha = bFecha;
	}

	public boolean isFecha()
	{
		return this.bFecha;
	}

	public String isFechaToString()
	{
		if ( isFecha() )
			return "S";
		else
			return "N";
	}
	
	public void setUsuario( boolean bUsuario )
	{
		this.bUsuario = bUsuario;
	}

	public boolean isUsuario()
	{
		return this.bUsuario;
	}

	public String isUsuarioToString()
	{
		if ( isUsuario() )
			return "S";
		else
			return "N";
	}
	
	public void setFase( boolean bFase )
	{
		this.bFase = bFase;
	}

	public boolean isFase()
	{
		return this.bFase;
	}

	public String isFaseToString()
	{
		if ( isFase() )
			return "S";
		else
			return "N";
	}
	
	public void setTipo_Documento( boolean bTipo_Documento )
	{
		this.bTipo_Documento = bTipo_Documento;
	}

	public boolean isTipo_Documento()
	{
		return this.bTipo_Documento;
	}

	public String isTipo_DocumentoToString()
	{
		if ( isTipo_Documento() )
			return "S";
		else
			return "N";
	}
	
	public void setTextoLibre( String pNuevoTexto )
	{
		strTextoLibre = pNuevoTexto;
	}

	public String getTextoLibre()
	{
		return strTextoLibre;
	}

	/**
	 * Returns the name, which is null until setNombre is called.
	 */
	public String toString()
	{
		return getNombre();
	}

	/**
	 * Copies through the superclass clone. If that throws CloneNotSupportedException, the stack
	 * trace is printed and null is returned, so callers must handle null.
	 */
	public Object clone()
	{
		Object obj = null;
		try
		{
			obj = super.clone();
		}
		catch ( CloneNotSupportedException ex )
		{
			ex.printStackTrace();
		}
		return obj;
	}

	/**
	 * @throws Throwable
	 */
	public void finalize()
		throws Throwable
	{
		super.finalize();
	}

	public String toXML()
	{
		//		Si no tiene nombre, XID y descripcion, no lo mostramos.
		String strXML = null;
		// Returns null instead of an element when the name, identifier or description is missing,
		// so callers must skip null results.
		if ( strNombre == null || xID==null || strDescripcion==null)
			return null;

		// The id is written with longValue, which drops any fraction, e.g. 12.7 gives 12. Text
		// values go through CodificadorAtributosXML.codificar, while the S/N flags are appended as
		// they are.
		strXML = "<ACCION id=" + CreadorXMLDefProc.COMILLAS_DOBLES + xID.longValue() + CreadorXMLDefProc.COMILLAS_DOBLES + " nombre=" + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar( strNombre ) + CreadorXMLDefProc.COMILLAS_DOBLES;
		strXML += " descripcion=" + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar( strDescripcion ) + CreadorXMLDefProc.COMILLAS_DOBLES;
		strXML += " param_ref_exp=" + CreadorXMLDefProc.COMILLAS_DOBLES + isExpToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
		strXML += " param_ref_tran=" + CreadorXMLDefProc.COMILLAS_DOBLES + isTransToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
		strXML += " param_ref_docper=" + CreadorXMLDefProc.COMILLAS_DOBLES + isDocPermitidoToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
		strXML += " param_ref_expxfas=" + CreadorXMLDefProc.COMILLAS_DOBLES + isExpEnFaseToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
		strXML += " param_ref_tipevo=" + CreadorXMLDefProc.COMILLAS_DOBLES + isTipoEvolToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
		strXML += " param_ref_fecha=" + CreadorXMLDefProc.COMILLAS_DOBLES + isFechaToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
		strXML += " param_ref_usuario=" + CreadorXMLDefProc.COMILLAS_DOBLES + isUsuarioToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
		strXML += " param_ref_fase=" + CreadorXMLDefProc.COMILLAS_DOBLES + isFaseToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
		strXML += " param_ref_tipdoc=" + CreadorXMLDefProc.COMILLAS_DOBLES + isTipo_DocumentoToString() + CreadorXMLDefProc.COMILLAS_DOBLES;
		
		// The implementacion attribute appears only when both the TrTipoImplementacion and its
		// inner value are non-null, and unlike the text fields it is not encoded.
		if ( getTipoImplementacion() != null && getTipoImplementacion().getTipoImplementacion()!=null)
			strXML += " implementacion=" + CreadorXMLDefProc.COMILLAS_DOBLES + getTipoImplementacion().getTipoImplementacion() + CreadorXMLDefProc.COMILLAS_DOBLES;		
		
		// Package, function and free text are optional: left out when null or empty, encoded
		// otherwise.
		if ( getPaquete() != null && ! getPaquete().equals( "" ) )
			strXML += " paquete=" + CreadorXMLDefProc.COMILLAS_DOBLES + 
			CodificadorAtributosXML.codificar( getPaquete() ) + CreadorXMLDefProc.COMILLAS_DOBLES;		
		
		if ( getFuncion() != null && ! getFuncion().equals( "" ) )
			strXML += " nombre_funcion=" + CreadorXMLDefProc.COMILLAS_DOBLES + 
			CodificadorAtributosXML.codificar( getFuncion() ) + CreadorXMLDefProc.COMILLAS_DOBLES;		

		if ( getTextoLibre() != null && ! getTextoLibre().equals( "" ) )
			strXML += " texto_libre=" + CreadorXMLDefProc.COMILLAS_DOBLES + 
				CodificadorAtributosXML.codificar( getTextoLibre() ) + CreadorXMLDefProc.COMILLAS_DOBLES;		
		
		// The element is self-closing; an action is written with no child elements.
		strXML += "/>";
		return strXML;
	}
	/**
	 * Overloads rather than overrides equals(Object). Calls that pass an Object, such as those
	 * from HashSet or List.contains, do not reach it; it is chosen only when the argument's static
	 * type is TrAccion.
	 */
	public boolean equals( TrAccion accion )
	{
		if ( accion == null )
			return false;

		if ( UtilObj.isAnyNull( getXID(), accion.getXID() ) )
			return false;
		if ( ! UtilObj.areBothNull( getXID(), accion.getXID() ) )
		{
			// Identifiers are compared with BigDecimal.compareTo, which ignores scale, so 2 and
			// 2.0 count as the same.
			if ( accion.getXID().compareTo( getXID() ) != 0 )
				return false;
		}
		if ( UtilObj.isAnyNull( accion.getNombre(), getNombre() ) )
			return false;
		if ( ! UtilObj.areBothNull( accion.getNombre(), getNombre() ) )
		{
			if ( ! accion.getNombre().equals( getNombre() ) )
				return false;
		}
		if ( UtilObj.isAnyNull( accion.getDescripcion(), getDescripcion() ) )
			return false;
		if ( ! UtilObj.areBothNull( accion.getDescripcion(), getDescripcion() ) )
		{
			if ( ! accion.getDescripcion().equals( getDescripcion() ) )
				return false;
		}

		// Package, function, free text and implementation type take no part in the comparison.
		if ( accion.isDocPermitido() != isDocPermitido() )
			return false;
		
		if ( accion.isExp() != isExp() )
			return false;
		
		if ( accion.isExpEnFase() != isExpEnFase() )
			return false;
		
		if ( accion.isFecha() != isFecha() )
			return false;
		
		if ( accion.isTipoEvol() != isTipoEvol() )
			return false;
		
		if ( accion.isTrans() != isTrans() )
			return false;
		
		return true;
	}
	
	/**
	 * Orders by name using String natural order, which compares UTF-16 code units and is
	 * case-sensitive, so "Zeta" sorts before "alfa". Throws ClassCastException if o is not a
	 * TrAccion, and NullPointerException if either name is null. Nothing falls back to the
	 * identifier, so two actions with the same name compare as 0.
	 */
	@Override
	public int compareTo(Object o) {
		
		TrAccion accionN=(TrAccion)o;
		
		int cmp=this.getNombre().compareTo(accionN.getNombre());
		
		return cmp;
	}
	
	
}
