/*
 * Holds one procedure diagram's name, description, title, width, height and id, and exposes them
 * to the procedure-definition loader through the IAsignable getters getID, getClave, getNombre and
 * getDescripcion. The displayed name and toString come from the attached TrTipoEvol, and fall back
 * to the stored name or description only when it is null.
 */
package modela.bd.obj;

import lordeno.ui.IAsignable;
import lordeno.util.GeneradorID;

import java.math.BigDecimal;

public class DefProcGr implements IAsignable, Cloneable {

/**
 * Representa un grafico de definicion de procedimiento
 * Implementa los metodos de la interfaz iasignable: getID(),
 * getClave(), getNombre() y getDescripcion()
 * necesarios para el cargador de definicion de procediemientos
 */

  private String C_NOMBRE;
  private String D_DIAGRAMA;
  private String TITULO;
  private long N_ANCHO=0;
  private long N_ALTO=0;
  /**
   * Each instance takes an id from GeneradorID when it is created, before any setter runs.
   */
  private BigDecimal X_DDPG =BigDecimal.valueOf(GeneradorID.getID());
  protected TrTipoEvol trTipoEvol;

    public DefProcGr() {
        N_ALTO=0;
        N_ANCHO=0;
        D_DIAGRAMA=null;
        C_NOMBRE=null;
        TITULO=null;
        // Because an empty TrTipoEvol is attached here, getNOMBRE returns its description rather
        // than C_NOMBRE unless setTIPOEVOL(null) is called first.
        trTipoEvol=new TrTipoEvol();
    }

    public TrTipoEvol getTIPOEVOL() {
        return trTipoEvol;
    }

    public void setTIPOEVOL(TrTipoEvol _TipoEvol) {
        trTipoEvol=_TipoEvol;
    }

    public String getNOMBRE() {
        if (trTipoEvol==null) return C_NOMBRE;
        return trTipoEvol.getDESCRIPCION();
    }

    public void setNOMBRE(String _C_NOMBRE) {
        C_NOMBRE = _C_NOMBRE;
    }

    public String getDESCRIPCION() {
        return D_DIAGRAMA;
    }

    public void setDESCRIPCION(String _D_DIAGRAMA) {
        D_DIAGRAMA = _D_DIAGRAMA;
    }

    public long getAncho() {
        return N_ANCHO;
    }

    public void setAncho(long _N_ANCHO) {
        N_ANCHO = _N_ANCHO;
    }

    public long getAlto() {
        return N_ALTO;
    }

    public void setAlto(long _N_ALTO) {
        N_ALTO = _N_ALTO;
    }

    public BigDecimal getDDPGID() {
      return X_DDPG;
    }

    public void setDDPGID(BigDecimal _X_DDPG) {
        X_DDPG = _X_DDPG;
    }
    public double getID(){
      return this.getDDPGID().doubleValue();
    }

    /**
     * The key is the id truncated to a long, so an id of 12.7 gives "12".
     */
    public String getClave(){
      return String.valueOf(this.getDDPGID().longValue());
    }

    public String getNombre(){
      return this.getNOMBRE();
    }

    public String getDescripcion(){
      return this.getDESCRIPCION();
    }

    public void setTITULO(String pTitulo) {
        TITULO = pTitulo;
    }

    public String getTITULO() {
        return TITULO;
    }

    public String toString(){
      if (trTipoEvol==null) return this.getDESCRIPCION();
      return trTipoEvol.getABREVIATURA();
    }

    /**
     * The copy is shallow: it shares the same TrTipoEvol and id objects. Null is returned only if
     * super.clone throws.
     */
    public Object clone(){
        Object obj=null;
        try{
            obj = super.clone();
        }catch(CloneNotSupportedException ex){
            ex.printStackTrace();
        }
        return obj;
    }//Fin clone

    public void finalize() throws Throwable {
        super.finalize();
    }
}
