package lordeno.ui.swing.excontrols;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.InputMap;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import modela.ui.ModelaUI;

/**
 * Clase de texto ampliada.
 */
public class JTextFieldEx extends JTextField implements KeyListener {
	private static final long serialVersionUID = 7569770960922472154L;
	/** Número máximo de caracteres. */
    int nNumItems = -1;

    /** Tipografia minuscula. */
    public static final int LOWER = 0;

    /** Tipografia mayuscula. */
    public static final int UPPER = 1;

    /** Tipografia normal. */
    public static final int NORMAL = 2;

    /** Bandera que indica sí se debe cambiar el color de fondo al modificar el area de texto. */
    protected boolean bCambiarColorAlModificar = true;

    /** Bandera que indica si la tecla Ctrl. está pulsada. */
    protected boolean bControlPulsado = false;

    /** Bandera que indica si la tecla Tab. está pulsada. */
    protected boolean bTabulando = false;

    /** Bandera que indica si la tecla V. de Pegado, está pulsada. */
    protected boolean bTeclaVDePegado = false;

    /** Bandera que indica si la tecla X. de Cortado, está pulsada. */
    protected boolean bTeclaXDeCortado = false;

    /** Constructor. */    
    public JTextFieldEx() {

    	bCambiarColorAlModificar = true;
        bControlPulsado = false;
        bTabulando = false;
        bTeclaVDePegado = false;
        bTeclaXDeCortado = false;
        
        // Shift+Insert paste is turned off at construction, the same as in JTextAreaEx.
        disablePaste_Shift_Insert();
   	}
    
    /**
     * Asignar el n&uacute;mero m&aacute;ximo de elementos
     * @param nNum n&uacute;mero de elementos
     */
    public void setNumItems(int nNum) {
        nNumItems = nNum;
        
        // A limit below 1 removes the key listener, which also turns off the change-of-colour
        // marking.
        if(nNumItems < 1)
            removeKeyListener(this);
        else
            addKeyListener(this);
    }

    /**
     * Obtener el n&uacute;mero m&aacute;ximo de elementos
     * @return N&uacute;mero m&aacute;ximo de elementos
     */    
    public int getNumItems() {
    	return nNumItems;
    }	     

    /**
     * controlarNumItems.
     *
     * @param anEvent KeyEvent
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
		
		// When the length is already at the limit, the typed key is consumed. Example: limit 5
		// with "abcde" means "f" is dropped.
		if(nItemsActuales >= this.getNumItems()) {				
			anEvent.consume();
		} 

		/* Verificar si son mas elementos */
		if(this.getText() != null) {
			if(this.getText().length() > nNumItems) {				
				// Text longer than the limit, for example from setText, is cut to its first
				// nNumItems characters.
				this.setText( this.getText().substring(0,nNumItems));
			}
		}
		
	}

    /**
     * disableCopyNormal.
     *
     */
    public void disableCopyNormal() {
        KeyStroke copy = KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK);
        String actionKey = "none";

        InputMap map = super.getInputMap();
        map.put(copy, actionKey);
    }
    
    /**
     * disablePasteNormal.
     *
     */
    public void disablePasteNormal() {
        KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK);
        String actionKey = "none";

        InputMap map = super.getInputMap();
        map.put(paste, actionKey);
    }
      
    /**
     * disablePaste_Shift_Insert.
     *
     */
    public void disablePaste_Shift_Insert() {
        KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, KeyEvent.SHIFT_MASK);
        String actionKey = "none";

        InputMap map = super.getInputMap();
        map.put(paste, actionKey);
    }  
    
    /** {@inheritDoc} */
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

    /** {@inheritDoc} */
    public void keyTyped(KeyEvent anEvent) {
       
    	controlarNumItems(anEvent);

        /* Verificar si procede */
        if ((bCambiarColorAlModificar == true) && (this.isEditable() == true) && (bTabulando == false)) {
            // Plain typing marks the field as modified, and so do Ctrl+V and Ctrl+X; other Ctrl
            // shortcuts do not.
            if ((bControlPulsado == false)
                    || ((bControlPulsado == true) && (bTeclaVDePegado == true))
                    || ((bControlPulsado == true) && (bTeclaXDeCortado == true))) {
                this.setBackground(ModelaUI.colorFondoTextoModificandose);
            }
        }
        
    }

    /** {@inheritDoc} */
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
     *
     * @param nTipo Tipo. LOWER, UPPER, NORMAL
     */
    public void establecerTipografia(int nTipo) {

        switch(nTipo) {
	        
	        case LOWER:
	        	PlainDocumentEx lowerFilter = new PlainDocumentEx(" abcdefghijklmn\u00f1opqrstuvwxyz1234567890\u00e1\u00e9\u00ed\u00f3\u00fa!\u00a1\"$%&/()=?\u00bf'|@#~><{}[]*/+-.:,;._\\\u00aa\u00ba\n"+
	                            "\u00e0\u00e7\u00e8\u00ec\u00ef\u00f2\u00f9\u00fc\u00b7");
	            this.setDocument( lowerFilter );
	            break;
	
	        case UPPER:
	            PlainDocumentEx upperFilter = new PlainDocumentEx(" " +
	                                           "ABCDEFGHIJKLMN\u00d1OPQRSTUVWXYZ1234567890\u00c1\u00c9\u00cd\u00d3\u00da\u00a1!\"$%&/()=?\u00bf'|@#~><{}[]*/-+.:,;._\\\u00aa\u00ba\n"+
	                                           "\u00c0\u00c8\u00c7\u00cc\u00cf\u00d2\u00d9\u00dc\u00b7");
	            this.setDocument( upperFilter );
	            break;
	        
	        case NORMAL:
	            // In NORMAL mode the filter is built with setNegativeAccepted(true), but it is
	            // never passed to setDocument, so the document does not change.
	            PlainDocumentEx normalFilter = new PlainDocumentEx(" "+
	                    "abcdefghijklmn\u00f1opqrstuvwxyz1234567890\u00e1\u00e9\u00ed\u00f3\u00fa!\u00a1\"$%&/()=?\u00bf'|@#~><{}[]*/+-.:,;._\\\u00aa\u00ba\n"+
	                    "\u00e0\u00e7\u00e8\u00ec\u00ef\u00f2\u00f9\u00fc\u00b7 "+
	                    "ABCDEFGHIJKLMN\u00d1OPQRSTUVWXYZ1234567890\u00c1\u00c9\u00cd\u00d3\u00da\u00a1!\"$%&/()=?\u00bf'|@#~><{}[]*/-+.:,;._\\\u00aa\u00ba\n" +
	            		"\u00c0\u00c8\u00c7\u00cc\u00cf\u00d2\u00d9\u00dc\u00b7" +
	            		"0123456789");
	            /* Los caracteres negativos, seran los aceptados */
	            normalFilter.setNegativeAccepted(true);
	            break;
	    	}
	    }
    
    /** {@inheritDoc} */
    public void setEditable(boolean activo) {
    	super.setEditable(activo);
        // The background colour follows the state that super.setEditable actually left.
        if(isEditable() == true) {
        	setBackground(ModelaUI.colorFondoTextoHabilitado);    	
        } else {
        	setBackground(ModelaUI.colorFondoTextoDeshabilitado);    	
        }
    }    
    
    /**
     * Indicar si se cambia el color o no al modificar el campo de texto
     * @param pValor valor
     */
    public void setCambiarColorAlModificar(boolean pValor) {
        bCambiarColorAlModificar = pValor;
    }

    /**
     * Verificar si se cambia el color o no al modificar el campo de texto
     * @return verdadero o falso
     */
    public boolean getCambiarColorAlModificar() {
        return bCambiarColorAlModificar;
    }

	
}
