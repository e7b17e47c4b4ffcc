package lordeno.ui.swing.calendario;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import lordeno.ui.swing.excontrols.JFiltroTextField;

/**
 * Campo de texto de fecha que observa un {@link DatePicker}: cuando en éste se elige un día, el
 * campo muestra la fecha con el formato dd/MM/yyyy.
 */
public class ObservingTextField extends JFiltroTextField implements Observer
{
	private static final long serialVersionUID = -4412089637702416371L;

	/** Formato de las fechas del campo; DatePicker lo usa también para leer la fecha escrita. */
	static final String FORMATO_FECHA = "dd/MM/yyyy";

	/**
	 * Only a Date argument changes the text; any other notification leaves it untouched. A new
	 * formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe.
	 */
	public void update(Observable o, Object arg)
	{
		if (arg instanceof Date)
			setText(new SimpleDateFormat(FORMATO_FECHA).format((Date) arg));
	}
}
