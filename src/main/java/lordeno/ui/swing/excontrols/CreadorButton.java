package lordeno.ui.swing.excontrols;

import java.awt.Cursor;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;

/**
 * Factory for icon-only buttons; every call returns a new button, or null when the type code or
 * any of the four icons is invalid.
 */
public class CreadorButton{
    public static final int TIPO_JBUTTON 	 	= 1;
    public static final int TIPO_JTOGGLEBUTTON 	= 2;

    /**
     * Funcion que crea un boton para la interfaz grafica parametrizado
     *  mediante los siguientes parametros. Devuelve null si algun parametro no es valido.
     *
     * @param nTipoBoton		TIPO_JBUTTON o TIPO_JTOGGLEBUTTON
     * @param bPintarBorde		true si se pinta el borde del boton
     * @param pIconoEnable		icono del boton habilitado
     * @param pIconoDisable		icono del boton deshabilitado
     * @param pIconoPressed		icono del boton pulsado o seleccionado
     * @param pIconoRollOver	icono al pasar el raton por encima
     * @return el boton creado, o null si algun parametro no es valido
     */
    public static AbstractButton crearBoton(int nTipoBoton, boolean bPintarBorde, ImageIcon pIconoEnable, ImageIcon pIconoDisable, ImageIcon pIconoPressed, ImageIcon pIconoRollOver) {
    	AbstractButton boton = null;
    	/* Verificamos los parametros pasados a la funcion de creacion de boton, creamos
    	   el tipo de boton indicado y le asignamos los correspondientes iconos */

    	// Deben ser los validos.
    	if((nTipoBoton != TIPO_JBUTTON) && (nTipoBoton != TIPO_JTOGGLEBUTTON))
    	    return null;
    	// Icono habilitado no indicado.
    	if(pIconoEnable == null)
    	    return null;
    	// Icono deshabilitado no indicado.
    	if(pIconoDisable == null)
    	    return null;
    	// Icono cuando se pulsa no indicado.
    	if(pIconoPressed == null)
    	    return null;
    	// Icono rollover no indicado.
    	if(pIconoRollOver == null)
    	    return null;
    	
      	// Creamos el boton.
      	if(nTipoBoton == TIPO_JBUTTON){
      	    // The first check already rejected other type codes, so one of these two branches
      	    // always runs and boton is never null past here.
      	    boton = new JButton();
      	}else{
      	    if(nTipoBoton == TIPO_JTOGGLEBUTTON){
      	    	boton = new JToggleButton();
      	    }
      	}

     	if(boton != null){

     	    // Cuadro del boton
     	    boton.setBorderPainted(bPintarBorde);//establece si se ve el marco del boton
     	    // Focus is turned off on every button, so they can't be reached with the keyboard and
     	    // no focus rectangle is ever drawn.
     	    boton.setFocusPainted(false);//establece si al ponerse el foco en el boton alrededor del texto se dibuje un rectangulo
            boton.setFocusable(false);	//establece que no pueda poner el foco en un boton

     	    // Asignamos los iconos
     	    boton.setIcon(pIconoEnable);
     	    boton.setDisabledIcon(pIconoDisable);
     	    // The same pressed icon serves both types: a JButton shows it while held down, a
     	    // JToggleButton while it stays selected.
     	    if(nTipoBoton == TIPO_JBUTTON){
     	    	boton.setPressedIcon(pIconoPressed);
     	    }else{
     	    	if(nTipoBoton == TIPO_JTOGGLEBUTTON){
     	    	    boton.setSelectedIcon(pIconoPressed);
     	    	}
     	    }
     	    // Rollover has to be switched on, otherwise the rollover icon set on the next line
     	    // would not show.
     	    boton.setRolloverEnabled(true);
     	    boton.setRolloverIcon(pIconoRollOver);
     	    // Cursor de tipo mano al pasar el raton por encima del componente
     	    boton.setCursor(new Cursor(Cursor.HAND_CURSOR));
   
     	}
     	return boton;
    }
}
