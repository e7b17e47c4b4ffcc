package lordeno.ui.swing.excontrols;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.IAsignable;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

import modela.ui.Portapapeles;
import modela.ui.swing.filtros.AbstractListModelFilter;

/**
 * JListAsignable 
 */
public class JListAsignable extends JListEx implements MouseMotionListener {
	private static final long serialVersionUID = -6075708301926552843L;

	/**
	 * The full, unfiltered list. All adds go here even while a filter is showing, and mFiltrado
	 * must map filtered indexes back to it.
	 */
	private final DefaultListModel model; // Este es el modelo real de la lista
	private AbstractListModelFilter mFiltrado = null; // Este el modelo derivado al aplicar filtros
	// POP-UP //
	public JPopupMenu popup = null;						// El popup menu asociado a la lista
	private JMenuItem mnuCopiar = null;					// Comando copiar.
	private JMenuItem mnuPegar = null;					// Comando pegar.
	
	/* Almacenamos en la clase el tipo de elementos que contienen listas de este tipo,
	   de esta manera a la hora del "copy/paste" si detectamos que el portapapeles de Modela
	   es de un elemento distinto solo podremos pegar en las listas que tengan el mismo tipo */	
	private int TIPO_ALMACENADO = 0; // Por defecto aunque no se le establezca un valor porque no se almacene en la lista
	
	private boolean bListaPrincipal = true;
	
	// SETTERS //
	public void setFiltro(AbstractListModelFilter model){
		// If the filter model can't be installed, mFiltrado is cleared so the index methods go on
		// using the real model.
		try{
		super.setModel(model);
		mFiltrado = model;//Conservo una referencia al modelo filtrado
		}catch(Exception e){
			mFiltrado = null;
		}
	}
	
	public void quitarFiltro(){//Recupero el modelo original sin filtrar
		mFiltrado = null;
		super.setModel(model);
	}

	/**
	 * toVector and toArrayList always read the unfiltered model, whatever filter is showing.
	 */
	public Vector toVector(){
	    
	    Vector v = new Vector();
			for (int i = 0 ; i < model.size(); i++) v.addElement(model.elementAt(i));
			return v;
	}
	public ArrayList toArrayList(){
		ArrayList arr = new ArrayList();
		for (int i = 0 ; i < model.size(); i++) arr.add(model.elementAt(i));
		return arr;
	}
	/**
	 * Throws NullPointerException when no filter is set; only call it after setFiltro.
	 */
	public ArrayList toArrayListFiltro(){
		ArrayList arr = new ArrayList();
		for (int i = 0 ; i < mFiltrado.getSize(); i++) arr.add(mFiltrado.getElementAt(i));
		return arr;
	}
	
	public boolean addItem(IAsignable datoAsignable){
		if(datoAsignable == null)return false;
		model.addElement(datoAsignable);
	    return true;
	    }
	
	public boolean removeItem(int index){
		if(mFiltrado == null){
			if(index < 0 || index >= model.size())return false;
			model.removeElementAt(index);
	      return true;
			
		}else{
			if(index < 0 || index >= mFiltrado.getSize())return false;
			// removeElementAt on the filter returns the matching index in the real model; the item
			// has to come out of both models to keep them in step.
			int nElemento = mFiltrado.removeElementAt(index);//Remove selected item in filtered list and return unfiltered index
			model.removeElementAt(nElemento);//Remove selected item in unfiltered list
			return true;
		}		
	    }
	
	
	/**
	 * Works on the real model by equals(), even while a filter is showing.
	 */
	public boolean removeItem(IAsignable datoAsignable){
		if(datoAsignable == null)return false;
		if(model.contains(datoAsignable) == false){
			return false;
		}else{
			model.removeElement(datoAsignable);
	      return true;
		}
	}
	
	public void removeAllItems(){
	    // Empties the filter (if any) and the real model, so both stay in step.
	    if(mFiltrado != null){
	      while(mFiltrado.getSize() > 0) mFiltrado.removeElementAt(0);
	    }
	    if(model.size() > 0){
	      model.removeAllElements();
	      return;
	    }
	}
	
	/**
	 * Anyade a la lista todos los datos del conjunto de datos indicado.
	 */
	public boolean addConjuntoDatos(ConjuntoDatos c){
		if(c == null)return false;
		
		for (int j = 0; j < c.getListaDatos().size(); j++) {
			model.addElement(c.getListaDatos().get(j));
		}
		return true;
	    }

	/** @return true si hay algun elemento en la lista, false en caso contrario */
	public boolean hasAnyObject(){
		if (this.mFiltrado==null) return !model.isEmpty();
		else return mFiltrado.hayDatos();
	     }

	/**
	 * The index is read from whichever model is showing, so it lines up with what the user sees.
	 */
	public IAsignable getElementAt(int i) {
	 
		IAsignable elem = null;
		if (this.mFiltrado==null){
			elem =  (IAsignable)model.elementAt(i);
		}else{
			elem =  (IAsignable)mFiltrado.getElementAt(i);
		}
		return elem;
	}	
	
	
	public JListAsignable() {
		model = new DefaultListModel();
		setModel(model);

		try {
			addMouseMotionListener(this);
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	private void jbInit() throws Exception {
		this.setSize(new Dimension(128, 155));
		this.bListaPrincipal = true;

		
		this.addKeyListener(new KeyListener() {
			public void keyReleased(KeyEvent e) {
				JListAsignable.this.ensureIndexIsVisible(JListAsignable.this.getSelectedIndex());
			}
			public void keyPressed(KeyEvent e) {
			}
			public void keyTyped(KeyEvent e) {
			}
		});
		

	}


	public int getNumItems() {
		if (this.mFiltrado==null){
			return model.size();
		}else{
			return mFiltrado.getSize();
		}


	}
	
	public void mouseDragged(MouseEvent evt) {return;}

	public void mouseClicked(MouseEvent evt) {return;}

	public void mousePressed(MouseEvent evt) {return;}

	public void mouseReleased(MouseEvent evt) {return;}

	public void mouseEntered(MouseEvent evt) {return;}

	public void mouseMoved(MouseEvent evt) {lista_MouseMoved(evt);}

	/** Muestra la descripcion del objeto asignable, siempre y cuando lo haya.  */
	public void lista_MouseMoved(MouseEvent e) {
	    Point p = e.getPoint();
	    int index = locationToIndex(p);
	    // locationToIndex gives the nearest row, or -1 for an empty list. The check also lets
	    // index == size through, which would be past the end.
	    if (index >= 0 && index <= getModel().getSize()){
	    	String toolTip = (getElementAt(index)).getDescripcion();
	    	setToolTipText(toolTip);
	    }
		}
	
	public JScrollPane getScrollableArea(){
		JScrollPane scroll = new JScrollPane(this);
		return scroll;
	}
	
	// POP UP //
	/** 
	 * Metodo que crea un menu pop-up con los comandos copiar y pegar, para luego facilitarnos
	 * poder copiar objetos entre las diferentes listas que hayan. Para que se pueda mostrar,
	 * habria que darle un evento (click derecho, etc)
	 * @return true si todo ha ido bien, false en otro caso.
	 */
	public boolean crearPopupMenu(){
		// Elimnamos el menu si hubiera algo
		eliminarPopupMenu();
		// Verificamos que el popup se haya creado con exito, si no, salimos.
		popup = new JPopupMenu();
		// A constructor never returns null, so these checks never fail; the method returns false
		// only if popup.add returns null.
		if(popup == null)return false;
		// Creamos los dos items del menu con los que podremos actuar
		mnuCopiar = new JMenuItem("Copiar");
		if(mnuCopiar == null)return false;
		mnuPegar = new JMenuItem("Pegar");
		if(mnuPegar == null)return false;
		// Creamos los escuchadores para cada uno y las acciones a realizar con cada opcion			
		mnuCopiar.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){copiarAlPortapapeles();}
			});
		if(popup.add(mnuCopiar) == null)return false;
		
		// Pegar los elementos del portapapeles
		mnuPegar.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){pegarDesdeElPortapapeles();}
			});
		if(popup.add(mnuPegar) == null)return false;
		
		// Verificamos que hayan elementos seleccionados en la lista para decativar el commando
		// copiar y evitar problemas, y viceversa con el pegar
		if(getSelectedValues() == null || getSelectedValues().length <= 0)mnuCopiar.setEnabled(false);		
		// Solo podremos pegar si el portapapeles tiene elementos y son del mismo tipo
		// que el almacenado en la lista; si no, se deshabilita la opcion pegar
		if(Portapapeles.getListaEnPortapapeles().size() > 0){
			// Paste stays enabled only when the clipboard holds items of the same stored type as
			// this list.
			if(Portapapeles.getTipoAlmacenado() != getTipoAlmacenado())mnuPegar.setEnabled(false);
		}else{
			mnuPegar.setEnabled(false);
		}
		// Todo correcto
		return true;
	}
	
	// ELIMINAR POP UP //
	/** Elimina el PopupMenu y los escuchadores de sus comandos */
	public void eliminarPopupMenu(){
		// Objetos necesarios para eliminar los manejadores
		ActionListener[] mlActionListener = null;
		int mnActions = 0;
		int mnc = 0;
		// Eliminamos el popup
		popup = null;
		// Eliminamos todo del menu Copiar
		if(mnuCopiar != null){
			mlActionListener = mnuCopiar.getActionListeners();
			mnActions = mlActionListener.length;
			for(mnc = 0; mnc < mnActions; mnc++){
				mnuCopiar.removeActionListener(mlActionListener[mnc]);
			}
			mnuCopiar = null;
		}
		// Eliminamos todo el menu de pegar
		if(mnuPegar != null){
			mlActionListener = mnuPegar.getActionListeners();
			mnActions = mlActionListener.length;
			for(mnc = 0; mnc < mnActions; mnc++){
				mnuPegar.removeActionListener(mlActionListener[mnc]);
			}
			mnuPegar = null;
		}
	}
	
	/** Copia los elementos seleccionados en la lista al Portapapeles */
	public void copiarAlPortapapeles(){
		// Verificamos que haya elementos
		if((getSelectedValues() == null) || (getSelectedValues().length <= 0))return;
			// The selected values are read again here, after the checks, and handed to
			// Portapapeles.
			Portapapeles.setListaEnPortapapeles(getSelectedValues());
	}
	
	/** Pega los elementos desde el Portapapeles a la lista */
	public void pegarDesdeElPortapapeles(){
		Portapapeles.pegarEn(this);	// Desde la misma clase portapapeles podremos manejar los objetos para meterlos
									// a nuestra lista
	}
	
	/** Establece el tipo de elemento que hay almacenado en la lista */
	public void setTipoAlmacenado(int nTipoElementoCopyPaste){
		TIPO_ALMACENADO = nTipoElementoCopyPaste;
	}
	
	/** 
	 * Obtiene el tipo almacenado en esa lista.
	 * @return int con el tipo almacenado
	 */
	public int getTipoAlmacenado(){
		return TIPO_ALMACENADO;
	}
	public AbstractListModelFilter getModelFiltro(){
		return mFiltrado;
	}
	public boolean isListaPrincipal(){
		return this.bListaPrincipal;
	}
	public void setListaPrincipal(boolean bValor){
		bListaPrincipal = bValor;
	}
}
