package lordeno.ui.swing.excontrols;

import lordeno.ui.IAsignable;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Combobox de elementos asignables que muestra como tooltip
 *         la descripcion del elemento seleccionado.
 */

public class JComboBoxAsignable extends JComboBoxEx implements ItemListener{
private static final long serialVersionUID = -452806740565438636L;
/**
 * Per instance, so each combo keeps its own index; getjcbindx returns the last
 * selection made in this combo.
 */
protected int indx;

public JComboBoxAsignable (){
    setMaximumRowCount(5);
    addItemListener(this);
    setRenderer(new TTTCBRenderer());
}

/**
 * The tooltip is refreshed on both DESELECTED and SELECTED events, but the index changes
 * only on SELECTED.
 */
public void itemStateChanged(ItemEvent e){
    IAsignable tooltip = (IAsignable)this.getSelectedItem();
    if(tooltip != null){
    	setToolTipText(tooltip.getDescripcion());
    }
            
    if(e.getStateChange() != ItemEvent.SELECTED) return;
    Object list = e.getSource();
    if(list == this){
    	indx = getSelectedIndex();
    }
}

/**
 * Renderer that casts every non-null value to IAsignable; any other item type here throws
 * ClassCastException.
 */
public class TTTCBRenderer extends BasicComboBoxRenderer{
private static final long serialVersionUID = -5580134763058516279L;

public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
    if (isSelected){
    	setBackground(list.getSelectionBackground());
    	setForeground(list.getSelectionForeground());       
    	// Index -1 is the closed combo's own display, so the popup list tooltip only changes for
    	// real rows.
    	if(-1 < index){
    	    list.setToolTipText((((IAsignable)value).getDescripcion()));
    	}
    }else{
        setBackground(list.getBackground());
        setForeground(list.getForeground());
    }
    setFont(list.getFont());
    // set the text
    // (value could be null, replaced by "" to prevent further errors)
    setText((value == null) ? "" : ((IAsignable)value).toString());
    return this;
}
}

public int getjcbindx(){
	return indx;
}

public void setjcbindx(int val){
	setSelectedIndex(val);
}

/**
 * Package-private overload; the exception is printed and turned into false instead of being passed
 * on.
 */
boolean addItem(IAsignable datoAsignable){
    try{
    	super.addItem(datoAsignable);
    	return true;
    }catch (Exception e) {
    	e.printStackTrace();
    	return false;
    }
}

/**
 * Matches on toString() rather than equals(); returns 0 both for no match and for an empty combo,
 * so 0 does not mean "found at 0". Passing null throws NullPointerException.
 */
public int indexOf(Object obj){
	ArrayList v = toArrayList();
	int index = 0; 
	if(v == null)return index;
	  
	for (int i = 0 ; i < v.size(); i++){
	    Object thisObject = v.get(i);
			if (thisObject.toString().equals(obj.toString())){
			    index = i;
			    break;
			}
	    }
   	  return index;
}
}
