package modela.ui.swing.renderers;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import modela.bd.obj.TrTransicion;
import modela.ui.ModelaUI;

/**
 * <p>Renderer para la JTable de transiciones. El objetivo de la clase
 * es mostrar un icono específico según el tipo de transición y otro
 * icono para mostrar si la transición es válida o no.</p>
 * <p>Extiende de JLabel (para mostrar iconos)
 * e implementa TableCellRenderer para poder asignárselo a la JTable</p>
 */
public class TransicionesTableCellRenderer extends JLabel
								   implements TableCellRenderer
{
	private static final long serialVersionUID = 3181730781864013428L;

	/**
	 * Holds the last transition read; it is overwritten on every call for columns 2 and 3.
	 */
	TrTransicion transiAux;
	ImageIcon iconoEstado;
	String textoLabel;

	ImageIcon DIVISION;
	ImageIcon EVENTO_EN;
	ImageIcon EVENTO_ES;
	ImageIcon FIN_PROCEDIMIENTO;
	ImageIcon INICIO_PROCEDIMIENTO;
	ImageIcon NORMAL;
	ImageIcon UNION;
	ImageIcon VALIDA;
	ImageIcon INVALIDA;

	public TransicionesTableCellRenderer()
	{
		setOpaque(true);
		setBackground(Color.white);
		//Valor por defecto
		transiAux = null;

		NORMAL = new ImageIcon(getClass().getResource(ModelaUI.IMG_LOCALIZAR_TR_GR_NORMAL));
		INICIO_PROCEDIMIENTO = new ImageIcon(getClass().getResource(ModelaUI.IMG_LOCALIZAR_TR_GR_INICIO));
		FIN_PROCEDIMIENTO = new ImageIcon(getClass().getResource(ModelaUI.IMG_LOCALIZAR_TR_GR_FIN));
		EVENTO_EN = new ImageIcon(getClass().getResource(ModelaUI.IMG_LOCALIZAR_TR_GR_EN));
		EVENTO_ES = new ImageIcon(getClass().getResource(ModelaUI.IMG_LOCALIZAR_TR_GR_ES));
		DIVISION = new ImageIcon(getClass().getResource(ModelaUI.IMG_LOCALIZAR_TR_GR_DIVISION));
		UNION = new ImageIcon(getClass().getResource(ModelaUI.IMG_LOCALIZAR_TR_GR_UNION));
		VALIDA = new ImageIcon(getClass().getResource(ModelaUI.IMG_INFORESULTADOS_CORRECTO));
		INVALIDA = new ImageIcon(getClass().getResource(ModelaUI.IMG_INFORESULTADOS_ERROR));
	}

	/**
	 * One label is shared by all cells, so every call resets background, text and icon first;
	 * alignment is not reset, and column 3 leaves it centered until another column sets it again.
	 */
	public Component getTableCellRendererComponent(JTable table, Object objeto,
		 				   	  						boolean isSelected, boolean hasFocus,
					   	  							int row, int column)
	{
		//Sin icono por defecto
		iconoEstado = null;

		//Variable para componer el texto de salida
		textoLabel = "";

		//Fondo de la fila seleccionada
		if (isSelected)
		{
			setBackground(ModelaUI.colorSeleccion);
		}
		else
		{
			setBackground(Color.white);
		}

		//Columna 0 -> No se muestra icono
		if (column==0)
		{
			if (objeto != null)
			{
				textoLabel = objeto.toString();
			}

			//Se alinea a la izquierda
			setHorizontalAlignment(JLabel.LEFT);
		}

		//Columna 1 -> No se muestra icono
		if (column==1)
		{
			if (objeto != null)
			{
				textoLabel = objeto.toString();
			}

			//Se alinea a la izquierda
			setHorizontalAlignment(JLabel.LEFT);
		}

		//Columna 2 (tipo) -> Se muestra icono acorde al tipo de la transición
		if (column==2)
		{
			// Columns 2 and 3 read the transition from column 0 of the same row, so column 0 must
			// hold the TrTransicion object for those icons to appear.
			if (table.getValueAt(row,0) instanceof TrTransicion)
			{
				//Igualamos el objeto transición auxiliar con el valor
				//de la celda en la columna 0 y la fila actual
				transiAux = (TrTransicion)table.getValueAt(row, 0);

				if (transiAux != null)
				{
					if (objeto != null)
					{
						textoLabel = objeto.toString();
					}

					//Se alinea a la izquierda
					setHorizontalAlignment(JLabel.LEFT);

					// An unknown type code leaves iconoEstado null, so the cell shows only text.
					if (transiAux.getTIPO().equals("D"))
					{
						iconoEstado = DIVISION;
					}
					else if (transiAux.getTIPO().equals("EN"))
					{
						iconoEstado = EVENTO_EN;
					}
					else if (transiAux.getTIPO().equals("ES"))
					{
						iconoEstado = EVENTO_ES;
					}
					else if (transiAux.getTIPO().equals("F"))
					{
						iconoEstado = FIN_PROCEDIMIENTO;
					}
					else if (transiAux.getTIPO().equals("I"))
					{
						iconoEstado = INICIO_PROCEDIMIENTO;
					}
					else if (transiAux.getTIPO().equals("N"))
					{
						iconoEstado = NORMAL;
					}
					else if (transiAux.getTIPO().equals("U"))
					{
						iconoEstado = UNION;
					}
				}
			}
		}

		//Columna 3 (validez) -> Se muestra un icono determinado
		//en función de si la transición es válida o inválida
		if (column==3)
		{
			//Se centra
			setHorizontalAlignment(JLabel.CENTER);

			//Igualamos el objeto transición auxiliar con el valor
			//de la celda en la columna 0 y la fila actual
			transiAux = (TrTransicion)table.getValueAt(row, 0);

			// The cast above throws ClassCastException if column 0 holds something other than a
			// TrTransicion, unlike column 2, which checks with instanceof first.
			if (transiAux != null)
			{
				if (transiAux.isValida())
				{
					iconoEstado = VALIDA;
				}
				else
				{
					iconoEstado = INVALIDA;
				}
			}
		}

		//Se indica qué texto debe mostrar en la etiqueta
		setText(textoLabel);

		//Se indica qué icono debe mostrar en la etiqueta
		setIcon(iconoEstado);

		return this;
	}
}
