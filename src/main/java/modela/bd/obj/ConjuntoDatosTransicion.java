package modela.bd.obj;

import java.math.BigDecimal;
import java.util.ArrayList;

import modela.bd.ConjuntoDatosModela;

public class ConjuntoDatosTransicion extends ConjuntoDatosModela{

    /**
     * Lee todos los objetos transiciones puestos en los conjunto de datos transiciones devolviendo strXML con sus transiciones.
     * El conjunto de datos transiciones debe contener objetos TrTransicion
     * @param transicionesProcedimiento conjunto de datos de transiciones-definicion de procedimiento
     * @return un String que contiene un xml con todas las transiciones
     */
    public String toXML(ConjuntoDatosTransicionDefProcedimiento transicionesProcedimiento) {
      String strXML=null;
      String strAuxXML=null;
      TrTransicion transicion=null;
      if (this.getListaDatos()==null) return null;
      ArrayList aDatos=this.getListaDatos();
      // An empty list still gives the wrapper, "<TRANSICIONES>\n</TRANSICIONES>", and not null.
      strXML="<TRANSICIONES>";

      for (int i=0;i<aDatos.size();i++){
          // Every element must be a TrTransicion, otherwise the cast throws ClassCastException.
          transicion=(TrTransicion) aDatos.get(i);
          // Each transition's header and ending are joined onto one line, and every transition
          // gets its own line.
          strAuxXML=transicion.toXMLCabecera(transicionesProcedimiento)+
                              transicion.toXMLFinTransicion(transicionesProcedimiento);
          strXML=strXML+"\n"+strAuxXML;
      }//fin bucle para

      strXML=strXML+"\n</TRANSICIONES>";

      return strXML;
    }//fin lee transiciones de conjunto de transiciones

    /**
     * Añade la transicion al conjunto y anota en ella la referencia del procedimiento que la usa.
     * @param transicion transicion a añadir
     * @param idDDP id del tipo de evolucion (procedimiento) que la usa
     * @return true si se ha añadido
     */
    public boolean add(TrTransicion transicion, BigDecimal idDDP) {
      transicion.addReferencia(idDDP);
      return add(transicion);
    }

}
