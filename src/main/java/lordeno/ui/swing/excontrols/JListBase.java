package lordeno.ui.swing.excontrols;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * JListBase: Este es un componente utilizado para manejar datos de lista desde
 *         su interfaz. Podemos anyadir objetos uno a uno o desde un ArrayList,
 *         eliminarlos, obtener el numero de elementos de la lista y ordenarla.
 *         La lista admite seleccion simple.
 */
public class JListBase extends JList{
	private static final long serialVersionUID = -6011910053640993288L;
	protected DefaultListModel model;
	protected ArrayList listaElementos;

	protected JScrollPane scrollPane;

	public JListBase(){
		jbInit();
    }

	
	private void jbInit(){
		this.setSize(new Dimension(128, 155));
		model = new DefaultListModel();
		this.setModel(model);
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		addListeners();
    }
	
	
	private void addListeners(){
		this.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				JListBase.this.ensureIndexIsVisible(JListBase.this.getSelectedIndex());
			}
		});
	}

	@SuppressWarnings("unchecked")
	public boolean addItem(Object objetoToAdd){
		if(objetoToAdd == null) return false;
		model.addElement(objetoToAdd);
		return true;
	}
	
	// Pasamos todos los datos que hay en un arraylist //
	public boolean addArrayDatos(ArrayList datos){
		if(datos == null) return false;
		for (int j = 0; j < datos.size(); j++) {
			model.addElement(datos.get(j));
		}
		return true;
	}

	
	public boolean removeItem(int index){
		if(index < 0 || index >= model.size()) return false;
		model.removeElementAt(index);
		return true;
	}
	
	public boolean removeItem(Object objetoToDel){
		if(objetoToDel == null) return false;
		return model.removeElement(objetoToDel);
	}
	
	public void removeAllItems(){
		if(this.getModel().getSize() > 0){
			model.removeAllElements();
		}
	}

	public Object getElementAt(int i){
		return model.elementAt(i);
	}	
	
	public ArrayList toArrayList(){
		ArrayList arr = new ArrayList();
		for (int i = 0 ; i < model.getSize(); i++) arr.add(model.getElementAt(i));
		return arr;
	}

	public JScrollPane getScrollableArea(){
		JScrollPane scroll = new JScrollPane(this);
		return scroll;
	}
	
	public int getNumItems() {
		return model.size();
	}

	// ORDENA DE A-Z //
	/** Ordena la lista de Asignables de la A-Z */
	public void ordenarAZ(){
		// The selection is saved before the list is cleared and put back after the sort, then
		// scrolled into view. Mixed or non-comparable items make the sort throw
		// ClassCastException.
		ArrayList arrAsinables = toArrayList();
		Object aux = getSelectedValue();
		Collections.sort(arrAsinables);
		removeAllItems();
		addArrayDatos(arrAsinables);
		if(aux != null){
			//Asignamos el objeto que estaba selccionado
			setSelectedValue(aux,true);
		}
	}
}
