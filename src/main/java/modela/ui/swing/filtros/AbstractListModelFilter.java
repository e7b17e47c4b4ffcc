package modela.ui.swing.filtros;

import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

/**
 * Modelo abstracto que actúa como filtro entre un modelo de listas y una lista
 * particular, donde se conservan solo algunos elementos del modelo original (se
 * eliminan algunos índices)
 */
public abstract class AbstractListModelFilter extends AbstractListModel {
	/** ID de Serialización asociado a esta clase. */
	private static final long serialVersionUID = -6086898568462331119L;

	/** Objeto que hace de interfaz para añadir los elementos a mostrar. */
	protected ListModel delegate;
	/** Representación de los índices mapeados entre el delegado y nosotros. */
	protected ArrayList indexList = new ArrayList();

	/**
	 * Constructor para la clase.
	 */
	public AbstractListModelFilter(ListModel delegate) {
		this.delegate = delegate;
	}

	/**
	 * Obtener el objeto interno por el que nos conectamos al modelo source.
	 * OJO!! No debe ser usado directamente para añadir los contenidos al
	 * modelo.
	 */
	public ListModel getDelegate() {
		return delegate;
	}

	/** Sobrecarga del método para obtener el tamaño de la lista. */
	public int getSize() {
		return indexList.size();
	}

	/**
	 * Permitir obtener un elemento concreto. Para hacer esto correctamente,
	 * necesitamos hacer que coincida el índice que aquí pide el listado
	 * (sincronizado con el modelo filtrado) con el que necesitamos nosotros por
	 * debajo, que es el del delegado.
	 */
	public Object getElementAt(int index) {
		// Rows in indexList are delegate indices in ascending order, so view row 0 with indexList
		// [2, 5] reads delegate element 2.
		int newIndex = ((Integer) indexList.get(index)).intValue();
		return delegate.getElementAt(newIndex);
	}

	/**
	 * Delegar en nuestro modelo el añadir un receptor.
	 */
	public void addListDataListener(ListDataListener listener) {
		// Listeners are kept by this model, so they receive its events with the filtered rows it
		// exposes.
		super.addListDataListener(listener);
	}

	/** Delegar en nuestro modelo el eliminar un receptor. */
	public void removeListDataListener(ListDataListener listener) {
		super.removeListDataListener(listener);
	}

	/**
	 * Eliminar el elemento deseado (según el índice que mostramos al usuario),
	 * es decir, el que aparece en la lista asociada a este modelo.
	 * 
	 * Devuelve el índice correcto asociado a dicho elemento en la lista asociada
	 * al delegado.
	 */
	public int removeElementAt(int index) {
		// The mapping entry is dropped, later entries shift down by one and no event is fired; the
		// delegate still holds the element, and the caller is expected to remove it there at the
		// returned index.
		int newIndex = ((Integer) indexList.get(index)).intValue();
		// Hay que actualizar nuestra lista de mapeo de índices
		indexList.remove(index);
		for (int i = index; i < indexList.size(); i++) {
			int value = ((Integer) indexList.get(i)).intValue();
			indexList.set(i, new Integer(value - 1));
		}
		// Devolver el entero (índice) correcto
		return newIndex;
	}

	/** Nos dice si tenemos datos. */
	public boolean hayDatos() {
		if (getSize() > 0)
			return true;
		else
			return false;
	}
}
