package modela.bd.obj;

import lordeno.ui.IAsignable;

/**
 * Tarea de generar o incorporar un documento de un tipo de documento.
 */
public class TrDocumentoPermitido extends TrTarea implements IAsignable,Cloneable {

  /**
   * Null until setTipoDocumento is called; the reader and the task panels always set it.
   */
  TrTipoDocumento TipoDocumento = null;


  public void setTipoDocumento(TrTipoDocumento tipoDocumento) {
    this.TipoDocumento = tipoDocumento;
  }

  public TrTipoDocumento getTipoDocumento() {
    return TipoDocumento;
  }

  /**
   * The ID and the key stay those of the inherited task, even when a document type supplies the
   * name and description.
   */
  public double getID() {
    return super.getID();
  }

  /**
   * The name and description come from the document type when it is present, and from the
   * inherited task otherwise.
   */
  public String toString() {

    if(TipoDocumento!=null)
      return TipoDocumento.toString();

    return super.toString();
  }

  public String getClave() {
    return super.getClave();
  }

  public String getDescripcion() {
    if(TipoDocumento!=null)
      return TipoDocumento.getDescripcion();
    return super.getDescripcion();
  }

  public String getNombre() {
    if(TipoDocumento!=null)
      return TipoDocumento.getNombre();
    return super.getNombre();
  }

  /**
   * The task type follows the document type: GENERAR_DOCUMENTO for a generated one and
   * INCORPORAR_DOCUMENTO for an incorporated one.
   */
  public TrTipoTarea getTrTipoTarea() {
    // Without a document type there is no task type at all: this returns null and does not fall
    // back to the inherited one.
    if(getTipoDocumento()==null)
      return null;
    return  getTipoDocumento().getTrTipoTarea();
  }


}
