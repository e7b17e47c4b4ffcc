package lordeno.ui.swing.excontrols;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextArea;

/**
 *
 * Filtro de entradas de datos por tipos.
 */

public class JFiltroTextArea extends JTextAreaEx{
    private static final long serialVersionUID = -6515762739869201660L;
    public static final int TIPO_FILTRO_ALFANUMERICO 	= 1;
    public static final int TIPO_FILTRO_ENTERO_SIN_SIGNO	= 2;

    // Establece en el area de texto un determinado filtro de tipos.
    public void setTipoFiltro(int nTipo){
      // Metemos al area de texto, siempre y cuando nos metan un tipo, un escuchador de eventos del teclado que nos filtre los
      // caracteres, segun lo que querramos meter.
      switch(nTipo){
    	case TIPO_FILTRO_ALFANUMERICO:
    	    // Por ahora no hay ningun filtro alfanumerico
    	    break;
    	case TIPO_FILTRO_ENTERO_SIN_SIGNO:
    	    addKeyListener(new KeyAdapter(){
    		public void keyTyped(KeyEvent anEvent){
    		    Object theObj = anEvent.getSource();
    		    if(theObj instanceof JTextArea){
    			// Lets digits and backspace through; the key code is 0 on keyTyped events, so
    			// other characters typed are consumed.
    			if(!Character.isDigit(anEvent.getKeyChar())
    			   && anEvent.getKeyChar() != (KeyEvent.VK_BACK_SPACE)
    			   && anEvent.getKeyCode() == 0){
    			    anEvent.consume();
    			}
    		    }
    		}
    	    });
    	    break;
      }
    }
}
