/*
 * Describes an allowed transition as a task between a starting block and an ending block, both
 * preset to new TrBloque instances. Name, description, text and task type come from the ending
 * block while it is non-null, falling back to TrTarea otherwise. ID and clave always come from
 * TrTarea.
 */
package modela.bd.obj;

import lordeno.ui.IAsignable;

public class TrBloquePermitido extends TrTarea implements IAsignable,Cloneable {

  TrBloque BloqueIni = new TrBloque();
  TrBloque Bloque = new TrBloque();


  public void setBloqueIni(TrBloque bloqueIni) {
    this.BloqueIni = bloqueIni;
  }

  public TrBloque getBloqueIni() {
    return BloqueIni;
  }

  public void setBloqueFin(TrBloque bloqueFin) {
    this.Bloque = bloqueFin;
  }

  public TrBloque getBloqueFin() {
    return Bloque;
  }

  public double getID() {
    return super.getID();
  }

  public String toString() {

    if(Bloque!=null)
      return Bloque.toString();

    return super.toString();
  }

  public String getClave() {
    return super.getClave();
  }

  public String getDescripcion() {
    if(Bloque!=null)
      return Bloque.getDescripcion();
    return super.getDescripcion();
  }

  public String getNombre() {
    if(Bloque!=null)
      return Bloque.getNombre();
    return super.getNombre();
  }

  public TrTipoTarea getTrTipoTarea() {
    // With no ending block there is no task type.
    if(getBloqueFin()==null)
      return null;
    return  getBloqueFin().getTrTipoTarea();
  }


}
