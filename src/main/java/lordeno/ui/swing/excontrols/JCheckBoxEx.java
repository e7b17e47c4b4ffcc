package lordeno.ui.swing.excontrols;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

import modela.ui.ModelaUI;

/**
 *
 *         Checkbox con cursor manita y cambio de color al modificarlo.
 */

public class JCheckBoxEx extends JCheckBox {
private static final long serialVersionUID = -2504395806288754650L;
protected boolean bCambiarColorAlModificar = true;	// Nos indicara (true o false) si queremos que cambie de color
													// al hacer click sobre el componente.
public JCheckBoxEx(){
    // Every instance starts with the hand cursor and with the colour change on; the listener
    // recolours the text on each click.
    setCursor(new Cursor(Cursor.HAND_CURSOR));
    bCambiarColorAlModificar = true;
    addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent e) {
	    	actualizarColor();
	    }
	});
}
  /** 
   * @param pValor	true si el componente debe cambiar de color cuando cambia de estado, false en otro caso.
   */
  public void setCambiarColorAlModificar(boolean pValor){
      bCambiarColorAlModificar = pValor;
  }
  // GETTER //
  public boolean getCambiarColorAlModificar(){
      return bCambiarColorAlModificar;
  }
  
  // Si queremos que cambie de color al modificarse, cambiamos el color de la fuente
  // al color de etiqueta modificandose.
  public void actualizarColor(){
	  if(bCambiarColorAlModificar)
		  setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
  }
  
  /**
   * Enabling or disabling always resets the text to black, which undoes the "being modified"
   * colour from actualizarColor.
   */
  public void setEnabled(boolean enabled){
      super.setEnabled(enabled);
      setForeground(Color.BLACK);
  }
}
