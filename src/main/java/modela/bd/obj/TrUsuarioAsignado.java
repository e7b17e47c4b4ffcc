/*
 * Holds one user assignment as plain strings (user code, full name, type, start date, end date and
 * reason) and turns it into labelled pairs through the Etiquetable interface. The setters store
 * values as given, with no checks, so tipoUsuario is not limited to the P and S codes declared
 * here. toEtiquetaValor and toString read the fields only through the getters.
 */
package modela.bd.obj;

import java.util.ArrayList;

import modela.ui.EtiquetaValor;
import modela.ui.Etiquetable;

public class TrUsuarioAsignado implements Etiquetable {

    // Descripcion
    public static String DESC_TIPO_USUARIO_P = "Principal";
    public static String DESC_TIPO_USUARIO_S = "Secundario";
    
    // Codigo
    public static String TIPO_USUARIO_P = "P";
    public static String TIPO_USUARIO_S = "S";

    /**
     * Every field starts as null and stays null until its setter is called; toEtiquetaValor treats
     * a null in any of the first four fields as an incomplete record.
     */
    private String codigoUsuario    = null;
    private String nombreApellidos  = null;
    private String tipoUsuario      = null; 
    private String fechaAlta        = null;
		private String fechaBaja        = null;
    private String razonAsignacion  = null;
    
    

    public TrUsuarioAsignado() {
        codigoUsuario   = null;
        nombreApellidos = null;
        tipoUsuario     = null;
        fechaAlta = null;
				fechaBaja = null;
        razonAsignacion = null;
    }
    
    public void setCodigoUsuario(String codigoUsuario)
    {
        this.codigoUsuario = codigoUsuario;
    }

    public String getCodigoUsuario()
    {
        return this.codigoUsuario;
    }

    public void setNombreApellidos(String nombreApellidos)
    {
        this.nombreApellidos = nombreApellidos;
    }

    public String getNombreApellidos()
    {
        return this.nombreApellidos;
    }
    
    public void setTipoUsuario(String tipoUsuario)
    {
        this.tipoUsuario = tipoUsuario;
    }

    public String getTipoUsuario()
    {
        return (this.tipoUsuario);
    }

    public void setFechaAlta(String pFechaAlta) {
      fechaAlta = pFechaAlta;
    }

    public String getFechaAlta() {
      return (this.fechaAlta);
    }
    
    public void setFechaBaja(String pFechaBaja) {
      fechaBaja = pFechaBaja;
    }
    
    public String getFechaBaja() {
      return (this.fechaBaja);
    }    

    public void setRazonAsignacion(String razonAsignacion)
    {
        this.razonAsignacion = razonAsignacion;
    }

    public String getRazonAsignacion()
    {
        return (this.razonAsignacion);
    }

		/* Métodos de la interfaz Etiquetable */
		
		// Método implementado por la interfaz
		public ArrayList toEtiquetaValor() {
      
       // Returns null, not an empty list, when the code, name, type or start date is missing, so
       // callers must check for null; the end date and reason are optional.
       if ((getCodigoUsuario() == null) || (getNombreApellidos() == null) || (getTipoUsuario() == null) || (getFechaAlta() == null))  return null;
       ArrayList arrEtiquetasValor = new ArrayList();

       EtiquetaValor etiquetaValor = null;

       etiquetaValor = new EtiquetaValor("Usuario", getCodigoUsuario());
       arrEtiquetasValor.add(etiquetaValor);
       etiquetaValor = new EtiquetaValor("Nombre", getNombreApellidos());
       arrEtiquetasValor.add(etiquetaValor);
       etiquetaValor = new EtiquetaValor("Tipo", getTipoUsuario());
       arrEtiquetasValor.add(etiquetaValor);
       etiquetaValor = new EtiquetaValor("Fecha de alta", getFechaAlta().toString());
       arrEtiquetasValor.add(etiquetaValor);
       
       // The end date and reason rows are added in every case, and setValor is skipped when the
       // field is null; a complete record always yields six pairs, e.g. with no end date the pair
       // "Fecha de baja" has no value set.
       etiquetaValor = new EtiquetaValor();
       etiquetaValor.setEtiqueta("Fecha de baja");
       if (getFechaBaja() != null)  etiquetaValor.setValor(getFechaBaja().toString());
       arrEtiquetasValor.add(etiquetaValor);    

			 etiquetaValor = new EtiquetaValor();
       etiquetaValor.setEtiqueta("Razón de asignación");
       if (getRazonAsignacion() != null)  etiquetaValor.setValor(getRazonAsignacion());
       arrEtiquetasValor.add(etiquetaValor);               
       
       
       return arrEtiquetasValor;

		}

    public String toString()
    {
       // A null code gives a fixed placeholder text instead of the string "null".
       return ((getCodigoUsuario() != null) ? getCodigoUsuario() : "Usuario sin código");
    } 

}
