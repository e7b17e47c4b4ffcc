package lordeno.ui.swing.excontrols;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;

import modela.ui.ModelaUI;

/**
 * Esta lista extiende de JList, ya que es esta ultima la que no tiene scroll horizontal y vertical por defecto.
 
 * Listas extendida de JList que implementa un JScrollPane, el cual se instancia solo con ella, dicha Lista
 * tambien colorea si está o no habilitada y obtener los elementos que contiene en un ArrayList o Vector.
 */
public class JListEx extends JList{
	private static final long serialVersionUID = -5717252858025683138L;
	JScrollPane scrollPane = null;
	ArrayList listaElementos = null;
	
	public JListEx(){
		super();
		crearScroll();
	}
	public JListEx(Object[] listData){
		super(listData);
		crearScroll();
	}
	/**
	 * Keeps a reference to the caller's list, not a copy; later changes to the model don't update
	 * it. Passing null throws NullPointerException.
	 */
	public JListEx(ArrayList lista){
		super(lista.toArray());
		listaElementos = lista;
		crearScroll();
	}

	public JListEx(DefaultListModel model){
		super(model);
		crearScroll();
	}
	/**
	 * The scroll pane wraps this list once, at construction, and getScroll returns that same pane.
	 */
	public void crearScroll(){
		scrollPane = new JScrollPane();
		scrollPane.getViewport().setView(this);
	}
	public JScrollPane getScroll(){
		return scrollPane;
	}
//OBTENER LOS ELEMENTOS QUE CONTIENE EN UN VECTOR o ARRAYLIST	/////////////////////////////////////
	public String getToolTipText(){
		return "";
	}
	/**
	 * Returns null, not an empty collection, when the model is empty or null; the subclass
	 * JListAsignable overrides this and returns empty lists instead.
	 */
	public Vector toVector(){
		Vector vectorList = null;
		ListModel mod = getModel();
		if(mod == null)return null;
		int nNumItems = mod.getSize();
		if(nNumItems < 1)return null;
		vectorList = new Vector();
		for(int i = 0;i < nNumItems;i ++){
			vectorList.add(mod.getElementAt(i));
		}
		return vectorList;
	}
	public ArrayList toArrayList(){
		ArrayList arrayList = null;
		ListModel mod = getModel();
		if(mod == null)return null;
		int nNumItems = mod.getSize();
		if(nNumItems < 1)return null;
		arrayList = new ArrayList();
		for(int i = 0;i < nNumItems;i ++){
			arrayList.add(mod.getElementAt(i));
		}
		return arrayList;
	}
	// HABILITAR //
	/** Reimplementamos el metodo para añadir el Cambio de color segun este habilitado o no el componente.  */
	public void setEnabled(boolean enabled){
		super.setEnabled(enabled);
		if(isEnabled())setBackground(ModelaUI.colorFondoTextoHabilitado);
		else setBackground(ModelaUI.colorFondoTextoDeshabilitado);
	}
}
