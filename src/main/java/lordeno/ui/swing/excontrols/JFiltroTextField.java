package lordeno.ui.swing.excontrols;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 *
 * Filtro de entradas de datos por tipos.
 */
public class JFiltroTextField extends JTextFieldEx{
    private static final long serialVersionUID = -6942743046251761130L;
    public static final int TIPO_FILTRO_ALFANUMERICO	= 1;
    public static final int TIPO_FILTRO_ENTERO_SIN_SIGNO = 2;
    public static final int TIPO_FILTRO_FECHAS		= 3;

    // Establece en el textfield un determinado filtro de tipos.
    public void setTipoFiltro(int nTipo){
      // Metemos al textfield, siempre y cuando nos metan un tipo, un escuchador de eventos del teclado que nos filtre los
      // caracteres, segun lo que querramos meter.
        switch(nTipo){
    	case TIPO_FILTRO_ALFANUMERICO:
    	    // Por ahora no hay ningun filtro alfanumerico
    	    break;
    	case TIPO_FILTRO_ENTERO_SIN_SIGNO:
    	    addKeyListener(new KeyAdapter(){
    		public void keyTyped(KeyEvent anEvent){
    		    Object theObj = anEvent.getSource();
    		    if(theObj instanceof JTextField){
    			if(!Character.isDigit(anEvent.getKeyChar())
    			   && anEvent.getKeyChar() != (KeyEvent.VK_BACK_SPACE)
    			   && anEvent.getKeyCode() == 0){
    			    anEvent.consume();
    			}
    		    }
    		}
    	    });
    	    setHorizontalAlignment(JTextField.RIGHT);
    	    break;
    	case TIPO_FILTRO_FECHAS:
    	    addKeyListener(new KeyAdapter(){
    		public void keyTyped(KeyEvent anEvent){
    		    Object theObj = anEvent.getSource();
    		    if(theObj instanceof JTextField){
    			// For dates only digits, backspace and '/' are allowed; there is no key-code test
    			// here, unlike the integer filter.
    			if(!Character.isDigit(anEvent.getKeyChar())
    			   && anEvent.getKeyChar() != (KeyEvent.VK_BACK_SPACE)
    			   && anEvent.getKeyChar() != ('/')){
    			    anEvent.consume();
    			}	    
    		    }
    		}
    	    });
    	    break;
      }
    }
}
