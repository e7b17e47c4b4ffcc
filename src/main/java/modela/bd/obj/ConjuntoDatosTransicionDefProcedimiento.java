package modela.bd.obj;

import java.math.BigDecimal;
import java.util.ArrayList;

import modela.bd.ConjuntoDatosModela;

public class ConjuntoDatosTransicionDefProcedimiento extends ConjuntoDatosModela{

    public TrTransicionDefProcedimiento add(TrTransicion transicion){
      /**
       *
       * Si la transicion esta unida a objetos TrTransicionDefProcedimiento
       * (objetos que definen caracteristicas de la transicion tales como:
       * simbolo en diagrama, listas de evoluciones.....)
       * devuelve ese objeto TrTransicionDefProcedimiento;
       * en otro caso crea uno nuevo, lo anade al conjunto y lo devuelve.
       * Devuelve null si la transicion es null.
       */

        if (transicion==null) return null;
        // Finds a TrTransicionDefProcedimiento by equals() on the transition, so if one exists it
        // is reused instead of being duplicated.
        TrTransicionDefProcedimiento transicionDefProc=null;
        if (this.getListaDatos()==null) {
          // A null or empty list goes straight to creation, because there is nothing to search.
          return crearObjTransicionDefProcedimiento(transicion);
        }
        else
            if (this.getListaDatos().size()<=0) {
              return crearObjTransicionDefProcedimiento(transicion);
            }
            else
                for (int i=0;i<this.getListaDatos().size();i++){
                  transicionDefProc=(TrTransicionDefProcedimiento) this.getListaDatos().get(i);
                  if (transicionDefProc!=null) {
                      TrTransicion transicionAux=(TrTransicion) transicionDefProc.getTransicion();
                      if (transicionAux!=null) {
                        // Match is by equals() on the transition, not by identity or id.
                        if (transicionAux.equals(transicion)) {
                          return transicionDefProc;
                        }
                      }//fin si
                  }//end si
                }//end for
         // When nothing matches, a new entry is created; each call with an unknown transition adds
         // exactly one element.
         return crearObjTransicionDefProcedimiento(transicion);
    }//end add

    /**
     * Wraps the transition in a new TrTransicionDefProcedimiento and adds it to this set before
     * returning it.
     */
    private TrTransicionDefProcedimiento crearObjTransicionDefProcedimiento(TrTransicion transicion){
        if (transicion==null) return null;
        TrTransicionDefProcedimiento transicionDefProc=null;

        transicionDefProc=new TrTransicionDefProcedimiento();
        transicionDefProc.setTransicion(transicion);
        // This is the inherited add, not add(TrTransicion), because the argument type is
        // different, so there is no recursion here.
        add(transicionDefProc);
        return transicionDefProc;

    }//fin creo un objeto transicionDefProcedimiento

    /**
     * Looks up by transition id using exact double equality; returns the first match or null.
     */
    public TrTransicionDefProcedimiento getTransicionDefProcedimiento(double fIDTransicion) {
      TrTransicionDefProcedimiento transicionDefProc=null;
        if (this.getListaDatos()==null) return null;
        else
          if (this.getListaDatos().size()<=0) return null;
          else
              for (int i=0;i<this.getListaDatos().size();i++){
                  transicionDefProc=(TrTransicionDefProcedimiento) this.getListaDatos().get(i);
                  if (transicionDefProc!=null) {
                      TrTransicion transicionAux=(TrTransicion) transicionDefProc.getTransicion();
                      if (transicionAux!=null) {
                        if (transicionAux.getID()==fIDTransicion) {
                          return transicionDefProc;
                        }
                      }//fin si
                  }//end si
              }//end for
       return null;
    }//fin getTransicionDefProcedimiento


    /**
     * Collects every TrPlazoSimple, from either the list or the single plazo of any element, whose
     * transicion que provoca has idTransicion by longValue. It returns an empty list when there
     * are none, and null only if the list itself is null.
     */
    public ArrayList obtenerPlazoSimpleAsociadoATransicion(BigDecimal idTransicion){

     ArrayList arrPlazosEncontrados=null;
     if (this.getListaDatos()==null) return null;
     TrTransicionDefProcedimiento transicion=null;
     ArrayList vDatos=this.getListaDatos();

     arrPlazosEncontrados=new ArrayList();

     // A null idTransicion throws NullPointerException here once a candidate plazo is found.
     for (int j=0;j<vDatos.size();j++){
         TrPlazoSimple plazo=null;
         transicion= (TrTransicionDefProcedimiento) vDatos.get(j);
         if (transicion.getPlazosSimple()!=null){
             //plazos simples...busco los plazos simples que provoca
             //la transicion.
             for (int n=0;n<transicion.getPlazosSimple().size();n++){
                plazo = (TrPlazoSimple) transicion.getPlazosSimple().get(n);
                if (plazo.getTransicionQueProvoca()!=null){
                  if (plazo.getTransicionQueProvoca().getTRANID().longValue()== idTransicion.longValue()){
                    arrPlazosEncontrados.add(plazo);
                  }//fin si los id transiciones coinciden
                }
             }//fin bucle que recorre los plazos simple
         }//fin si las transiciones tienen definidos plazos simples
         //busco si la transicion tiene un plazo simple asociado
         if (transicion.getPlazoSimple()!=null){
            plazo=transicion.getPlazoSimple();
            if (plazo.getTransicionQueProvoca()!=null){
                if (plazo.getTransicionQueProvoca().getTRANID().longValue()== idTransicion.longValue()){
                  arrPlazosEncontrados.add(plazo);
                }//fin si los id transiciones coinciden
            }//end si la transicion que provoca existe
         }//fin si la transicion tiene definido un plazo simple
     }//fin bucle que recorre las transiciones

     return arrPlazosEncontrados;

    }//end obtenerPlazoSimpleAsociadoATransicion

}
