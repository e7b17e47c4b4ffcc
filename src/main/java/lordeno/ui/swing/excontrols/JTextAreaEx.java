package lordeno.ui.swing.excontrols;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.InputMap;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;

import modela.ui.ModelaUI;

/**
 * Clase de texto ampliada
 */
public class JTextAreaEx extends JTextArea implements KeyListener {
	private static final long serialVersionUID = -6830744782883849851L;
	/** Scroll que posee el Area de texto */
    private JScrollPane scrollableArea;
	/** N&uacute;mero m&aacute;ximo de caracteres */
	private int nNumItems = -1;

    /** Tipografia minuscula */
    public static final int LOWER = 0;

    /** Tipografia mayuscula */
    public static final int UPPER = 1;

    /** Tipografia normal */
    public static final int NORMAL = 2;

    /** Bandera que indica sí se debe cambiar el color de fondo al modificar el area de texto */
    protected boolean bCambiarColorAlModificar = true;

    /** Bandera que indica si la tecla Ctrl. est&aacute; pulsada */
    protected boolean bControlPulsado = false;

    /** Bandera que indica si la tecla Tab. est&aacute; pulsada */
    protected boolean bTabulando = false;

    /** Bandera que indica si la tecla V. de Pegado, est&aacute; pulsada */
    protected boolean bTeclaVDePegado = false;

    /** Bandera que indica si la tecla X. de Cortado, est&aacute; pulsada */
    protected boolean bTeclaXDeCortado = false;

    /**
     * Constructor.
     * @param filas filas
     * @param columnas columnas
     */
    public JTextAreaEx(int filas, int columnas) {
        super(filas, columnas);
        jbInit();
    }

    /**
     * Constructor.
     */
    public JTextAreaEx() {
        jbInit();
    }

    /**
     * jbInit.
     */
    private void jbInit() {
        this.setLineWrap(true);
        this.setWrapStyleWord(true);
        // The area is wrapped once at construction; getScrollableArea always returns this same
        // pane.
        scrollableArea = new JScrollPane(this);
        scrollableArea.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        bCambiarColorAlModificar = true;
        bControlPulsado = false;
        bTabulando = false;
        bTeclaVDePegado = false;
        bTeclaXDeCortado = false;

        // Shift+Insert is mapped to the "none" action so that paste cannot skip past the key
        // checks.
        disablePaste_Shift_Insert();
    }

    /**
     * getScrollableArea.
     *
     * @return JScrollPane
     */
    public JScrollPane getScrollableArea() {
        return scrollableArea;
    }
    
    /**
     * Asignar el n&uacute;mero m&aacute;ximo de elementos
     * @param nNum n&uacute;mero de elementos
     */
    public void setNumItems(int nNum) {
        
        nNumItems = nNum;
        
        // Only a limit of 1 or more turns on this class's own key listener; a value below 1 turns
        // the length check and the colour change off.
        if (nNumItems < 1) {
            // The listener is removed first, so calling setNumItems twice with a positive value
            // does not register it twice.
            removeKeyListener(this);
        } else{
            addKeyListener(this);
        }
        
    }

    /**
     * Obtener el n&uacute;mero m&aacute;ximo de elementos
     * @return N&uacute;mero m&aacute;ximo de elementos
     */    
    public int getNumItems() {
    	return nNumItems;
    }	     

	/**
     * Controlar n&uacute;mero de elementos
     * @param anEvent evento generador del mensaje
     */
	private void controlarNumItems(KeyEvent anEvent) {

		/* Verificar si permite m&aacute;s de un m&aacute;ximo de 1 */
		if( nNumItems < 1) {
			return;
		}
		
		/* Verificar si se ha pulsado borrar */
		if(anEvent.getKeyChar()=='\b') {
			return;
		}
		
		/* Verificar si se est&aacute tratand de pegar */
		String strSel = this.getSelectedText();
		// With a selection, the typed key replaces text instead of adding to it, so the length
		// check is skipped.
		if(strSel != null) {
			return;
		}
		

		/* Verificar el numero de elementos */	
		int nItemsActuales = this.getText().length();
		
		// When the text is already at the limit, the typed key is consumed. Example: limit 10 and
		// 10 characters means the 11th key is dropped.
		if(nItemsActuales >= this.getNumItems()) {				
			anEvent.consume();
		} 

		/* Verificar si son mas elementos */
		if(this.getText() != null) {
			if(this.getText().length() > nNumItems) {				
				// Text already past the limit, for example from setText, is cut back to the first
				// nNumItems characters.
				this.setText( this.getText().substring(0,nNumItems));
			}
		}
		
	}    

    /**
     * disableCopyNormal.
     */
    public void disableCopyNormal() {
        KeyStroke copy = KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK);
        String actionKey = "none";

        InputMap map = super.getInputMap();
        // Ctrl+C is bound to the "none" key, which has no action in the action map, so the
        // keystroke does nothing.
        map.put(copy, actionKey);
    }
    
    /**
     * disablePasteNormal.
     */
    public void disablePasteNormal() {
        KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK);
        String actionKey = "none";

        InputMap map = super.getInputMap();
        map.put(paste, actionKey);
    }
      
    /**
     * disablePaste_Shift_Insert.
     */
    public void disablePaste_Shift_Insert() {
        KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, KeyEvent.SHIFT_MASK);
        String actionKey = "none";

        InputMap map = super.getInputMap();
        map.put(paste, actionKey);
    }  
    
    /**
     * KeyPressed.
     * @param anEvent KeyEvent.
     */
    public void keyPressed(KeyEvent anEvent) {

        /* Verficar si el control esta siendo presionado */
        if(anEvent.getKeyCode() == KeyEvent.VK_CONTROL) {
            bControlPulsado = true;
        }

        /* Verficar si se esta pulsando el Tab. */
        if(anEvent.getKeyCode() == KeyEvent.VK_TAB) {
            bTabulando = true;
        }
        /* Verficar si esta pulsando V. de Pegado. */
        if(anEvent.getKeyCode() == KeyEvent.VK_V) {
            bTeclaVDePegado = true;
        }
        /* Verficar si esta pulsando X. de Cortado. */
        if(anEvent.getKeyCode() == KeyEvent.VK_X) {
            bTeclaXDeCortado = true;
        }
    }

    /**
     * KeyTyped.
     * @param anEvent KeyEvent.
     */
    public void keyTyped(KeyEvent anEvent) {
       
    	// The length check runs before the colour change, and it also runs for keys that it then
    	// consumes.
    	controlarNumItems(anEvent);

        /* Verificar si procede */
        if ((bCambiarColorAlModificar == true) && (this.isEditable() == true) && (bTabulando == false)) {
            if ((bControlPulsado == false)
                || ((bControlPulsado == true) && (bTeclaVDePegado == true))
                || ((bControlPulsado == true) && (bTeclaXDeCortado == true))) {
                this.setBackground(ModelaUI.colorFondoTextoModificandose);
            }
        }

        /* Verificar si esta tabulando */
        if (bTabulando == true) {
            // bTabulando is cleared after one typed event as well as on release, so a missed
            // keyReleased cannot leave it set.
            bTabulando = false;
        }
    }

    /**
     * KeyReleased.
     * @param anEvent KeyEvent.
     */
    public void keyReleased(KeyEvent anEvent) {

        /* Verficar si el control ya no esta siendo presionado */
        if(anEvent.getKeyCode() == KeyEvent.VK_CONTROL) {
            bControlPulsado = false;
        }

        /* Verficar si se ya no esta pulsando el Tab. */
        if(anEvent.getKeyCode() == KeyEvent.VK_TAB) {
            bTabulando = false;
        }
        /* Verficar si ya no esta pulsando V. de Pegado. */
        if(anEvent.getKeyCode() == KeyEvent.VK_V) {
            bTeclaVDePegado = false;
        }
        /* Verficar si ya no esta pulsando X. de Cortado. */
        if(anEvent.getKeyCode() == KeyEvent.VK_X) {
            bTeclaXDeCortado= false;
        }
    }
    
    /**
     * Asignar el tipo de tipograf&iacute;a permitida en el &aacute;rea de texto.
     * @param nTipo Tipo. LOWER, UPPER, NORMAL
     */
    public void establecerTipografia(int nTipo) {

        switch(nTipo) {
            case LOWER:
                // Only the characters listed in this string are accepted in lowercase mode.
                PlainDocumentEx lowerFilter = new PlainDocumentEx(" abcdefghijklmn\u00f1opqrstuvwxyz1234567890\u00e1\u00e9\u00ed\u00f3\u00fa!\u00a1\"$%&/()=?\u00bf'|@#~><{}[]*/+-.:,;._\\\u00aa\u00ba\n"
                		+"\u00e0\u00e7\u00e8\u00ec\u00ef\u00f2\u00f9\u00fc\u00b7");
                this.setDocument( lowerFilter );
                break;

            case UPPER:
                PlainDocumentEx upperFilter = new PlainDocumentEx(" " +
                                               "ABCDEFGHIJKLMN\u00d1OPQRSTUVWXYZ1234567890\u00c1\u00c9\u00cd\u00d3\u00da\u00a1!\"$%&/()=?\u00bf'|@#~><{}[]*/-+.:,;._\\\u00aa\u00ba\n"+
                                               "\u00c0\u00c8\u00c7\u00cc\u00cf\u00d2\u00d9\u00dc\u00b7");
                this.setDocument( upperFilter );
                break;

            case NORMAL:
                // In NORMAL mode the filter accepts the characters of both cases and is installed
                // with setDocument.
                PlainDocumentEx normalFilter = new PlainDocumentEx(" "+
                        "abcdefghijklmn\u00f1opqrstuvwxyz1234567890\u00e1\u00e9\u00ed\u00f3\u00fa!\u00a1\"$%&/()=?\u00bf'|@#~><{}[]*/+-.:,;._\\\u00aa\u00ba\n"+
                        "\u00e0\u00e7\u00e8\u00ec\u00ef\u00f2\u00f9\u00fc\u00b7"+
                        " "+
                        "ABCDEFGHIJKLMN\u00d1OPQRSTUVWXYZ1234567890\u00c1\u00c9\u00cd\u00d3\u00da\u00a1!\"$%&/()=?\u00bf'|@#~><{}[]*/-+.:,;._\\\u00aa\u00ba\n" +
                		"\u00c0\u00c8\u00c7\u00cc\u00cf\u00d2\u00d9\u00dc\u00b7" +
                		"0123456789");
                this.setDocument( normalFilter );
                break;
        }
    }
    
    /**
     * Sobre escritura
     * @param activo si se está activado o no un campo de texto
     */
    public void setEditable(boolean activo) {
    	super.setEditable(activo);
        // The background follows the state that super.setEditable actually left, so the disabled
        // colour also marks read-only.
        if(isEditable() == true) {
        	setBackground(ModelaUI.colorFondoTextoHabilitado);    	
        } else {
        	setBackground(ModelaUI.colorFondoTextoDeshabilitado);    	
        }
    }    
    
    /**
     * Indicar si se cambia el color o no al modificar el panel de texto
     * @param pValor valor
     */
    public void setCambiarColorAlModificar(boolean pValor) {
        bCambiarColorAlModificar = pValor;   
    }

    /**
     * Verificar si se cambia el color o no al modificar el panel de texto
     * @return verdadero o falso
     */
    public boolean getCambiarColorAlModificar() {
        return bCambiarColorAlModificar;   
    }    
}
