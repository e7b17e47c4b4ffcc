/*
 * Combo box that marks itself as edited by the user. An action event turns the background to the
 * modifying color only while the box is enabled, focused and the flag is on. setEnabled later
 * resets it to the enabled or disabled color. Items can also be copied into a Vector or ArrayList.
 */
package lordeno.ui.swing.excontrols;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JComboBox;

import modela.ui.ModelaUI;

/**
 *
 * Combobox que cambia su color de fondo cuando ha cambiado un valor.
 * Tambien podemos obtener los items que hay en este en un Vector o ArrayList.
 */

public class JComboBoxEx extends JComboBox {
private static final long serialVersionUID = -2361154258190467264L;
protected boolean bCambiarColorAlModificar = true;
/**
 * Only the focus listener sets this, so changes made while the box lacks focus, such as a
 * selection set from code, leave the color alone.
 */
boolean bTieneElFoco = false;

public JComboBoxEx(){
    bCambiarColorAlModificar = true;
    bTieneElFoco = false;
    addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent e){
	    	alHacerClic(e);
	    }
	});
    addFocusListener(new FocusAdapter(){
	public void focusGained(FocusEvent e){
	    bTieneElFoco = true;
	}
	/** Invoked when a component loses the keyboard focus. */
	public void focusLost(FocusEvent e){
	    bTieneElFoco = false;
	}
    });
}

public Vector toVector(){
	Vector<Object> vectorCombo = null;
	int nNumItems = this.getItemCount();
	// An empty combo gives null, not an empty Vector, so callers must check for null.
	if(nNumItems < 1)return null;
	vectorCombo = new Vector<Object>();
	for(int i = 0;i < nNumItems;i ++){
	    vectorCombo.add(this.getItemAt(i));
	}
	return vectorCombo;
}

public ArrayList toArrayList(){
	ArrayList arrayCombo = null;
	int nNumItems = this.getItemCount();
	// Same null-on-empty rule as toVector; JComboBoxAsignable.indexOf returns 0 in that case.
	if(nNumItems < 1)return null;
	arrayCombo = new ArrayList();
	for(int i = 0;i < nNumItems;i ++){
	    arrayCombo.add(this.getItemAt(i));
	}
	return arrayCombo;
}

public void setCambiarColorAlModificar(boolean pValor){
    bCambiarColorAlModificar = pValor;
}
// GETTER //
public boolean getCambiarColorAlModificar(){
    return bCambiarColorAlModificar;
}

void alHacerClic(ActionEvent e){
    if(bCambiarColorAlModificar && isEnabled() && bTieneElFoco){
    	setBackground(ModelaUI.colorFondoTextoModificandose);
    }
}
  
public void setEnabled(boolean enabled){
    super.setEnabled(enabled);
    // Calling this also clears any modifying color set by alHacerClic.
    if(isEnabled()){
    	setBackground(ModelaUI.colorFondoTextoHabilitado);
    }else{
    	setBackground(ModelaUI.colorFondoTextoDeshabilitado);
    }
}
}
