package modela.ui.swing.filtros;

import javax.swing.ListModel;

import modela.bd.obj.TrBloquePermitido;
import modela.bd.obj.TrDocumentoPermitido;
import modela.bd.obj.TrTarea;

/**
 * Modelo que actúa como filtro entre un modelo de listas y una lista
 * particular, donde se conservan sólo algunos elementos del modelo original.
 */
public class TareaListModelFilter extends AbstractListModelFilter
{
	/** ID de Serialización asociado a esta clase. */
	private static final long serialVersionUID = -3791858683075648998L;

	/** Valor a filtrar */
	protected boolean			m_bFiltroBloque			= false;
	/** Valor a filtrar */
	protected boolean			m_bFiltroTipoDoc		= false;

	/**
	 * Constructor.
	 */
	public TareaListModelFilter(ListModel delegate)
	{
		super(delegate);
	}

	/**
	 * Recalcula el array de elementos a mostrar en la lista de acuerdo con los
	 * valores de los campos cargados al configurar este filtro.
	 * */
	public synchronized void aplicarFiltro()
	{
		TrTarea tarea = null;

		indexList.clear();
		for (int z = 0; z < delegate.getSize(); z++)
		{
			tarea = ((TrTarea) delegate.getElementAt(z));

			if (tarea != null)
			{
				// The block filter wins when both flags are set; with neither set, no row passes
				// and the list is empty.
				if (m_bFiltroBloque)
				{
					if (tarea instanceof TrBloquePermitido)
					{
						indexList.add(new Integer(z));
					}
				}
				else if (m_bFiltroTipoDoc)
				{
					if (tarea instanceof TrDocumentoPermitido)
					{
						indexList.add(new Integer(z));
					}
				}
			}
		}

		fireContentsChanged(this, 0, indexList.size());
	}

	/**
	 * Establecer el campo para el filtro de búsqueda.
	 */
	public void setFiltroBloque(boolean bFiltroBloque)
	{
		// Setting one filter to true clears the other, but setting it to false leaves the other
		// unchanged.
		this.m_bFiltroBloque = bFiltroBloque;
		if (m_bFiltroBloque)
			m_bFiltroTipoDoc = false;
	}

	/**
	 * Establecer el campo para el filtro de búsqueda.
	 */
	public void setFiltroTipoDocumento(boolean bFiltroTipoDoc)
	{
		this.m_bFiltroTipoDoc = bFiltroTipoDoc;
		if (m_bFiltroTipoDoc)
			m_bFiltroBloque = false;
	}

}
