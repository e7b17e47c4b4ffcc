/*
 * Carries an InfoResultado to listeners as a standard EventObject. The one-argument InfoResultado
 * constructor makes the result its own source. The Object-only constructor leaves getResultado
 * returning null until setInfoResultado is called.
 */
package modela.ui.event;

import java.util.EventObject;

public class InfoResultadoEvent extends EventObject {
  private static final long serialVersionUID = -6192718746541559801L;
  InfoResultado infoResultado=null;
  
  /** Creates a new instance of InfoResultadoEvent */
  public InfoResultadoEvent( InfoResultado info ) {
    super(info);
    infoResultado = info;
  }
  
  public InfoResultadoEvent( Object source ){
    super(source);
  }
  
  public InfoResultadoEvent( Object source, InfoResultado info ){
    super(source);
    infoResultado = info;
  }
  
  public void setInfoResultado( InfoResultado info ){
    infoResultado = info;
  }
  
  public InfoResultado getResultado(){
    return infoResultado;
  }
  
}
