package modela.ui;

import java.util.ArrayList;

/**
 * Implemented by objects that can be shown as a label/value table.
 */
public interface Etiquetable {
  /**
  * <code>toEtiquetaValor</code>
  * @return Devuelve la información necesaria para insertar en una tabla 
  */
  ArrayList toEtiquetaValor();
}
//Fin de la interface Etiquetable
