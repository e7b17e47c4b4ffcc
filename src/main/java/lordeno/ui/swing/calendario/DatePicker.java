package lordeno.ui.swing.calendario;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Selector de fecha: un diálogo modal con el calendario de un mes (nombres de mes y días de la
 * semana, y primer día de la semana, según el idioma dado), botones para pasar al mes anterior o
 * al siguiente y un botón por día. Al pulsar un día se avisa al observador con la fecha elegida
 * (un {@link Date}) y se cierra; cerrar la ventana no cambia nada.<br>
 * Uso: new DatePicker(campo, locale), getScreen().setTitle(...), start(campo).
 */
public class DatePicker extends Observable
{
	private final Locale locale;
	private final JDialog screen;
	private final JLabel mesLabel = new JLabel("", SwingConstants.CENTER);
	private final JPanel diasPanel = new JPanel(new GridLayout(0, 7));

	/** Mes mostrado (día 1 del mes) */
	private final Calendar mesActual;

	/** Fecha seleccionada al abrir, que se marca en el calendario; null si no hay. */
	private Date fechaSeleccionada = null;

	public DatePicker(Observer observer, Locale locale)
	{
		this.locale = locale;
		addObserver(observer);
		// The Calendar is built for the locale, so getFirstDayOfWeek follows that language.
		mesActual = Calendar.getInstance(locale);

		// The owner is the observer's window when the observer is a component; otherwise the
		// dialog has no owner.
		screen = new JDialog(observer instanceof JComponent
				? SwingUtilities.getWindowAncestor((JComponent) observer) : null);
		screen.setModal(true);
		screen.setResizable(false);
		screen.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		JButton anteriorButton = new JButton("<");
		JButton siguienteButton = new JButton(">");
		anteriorButton.setMargin(new Insets(2, 4, 2, 4));
		siguienteButton.setMargin(new Insets(2, 4, 2, 4));
		anteriorButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				mesActual.add(Calendar.MONTH, -1);
				mostrarMes();
			}
		});
		siguienteButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				mesActual.add(Calendar.MONTH, 1);
				mostrarMes();
			}
		});

		JPanel cabeceraPanel = new JPanel(new BorderLayout());
		cabeceraPanel.add(anteriorButton, BorderLayout.WEST);
		cabeceraPanel.add(mesLabel, BorderLayout.CENTER);
		cabeceraPanel.add(siguienteButton, BorderLayout.EAST);

		screen.getContentPane().setLayout(new BorderLayout());
		screen.getContentPane().add(cabeceraPanel, BorderLayout.NORTH);
		screen.getContentPane().add(diasPanel, BorderLayout.CENTER);
	}

	/** Diálogo del calendario, para poder cambiar su título antes de mostrarlo. */
	public JDialog getScreen()
	{
		return screen;
	}

	/**
	 * Muestra el calendario junto al componente, en el mes de la fecha que éste tenga escrita
	 * (dd/MM/yyyy) o en el mes actual si no tiene una válida, y espera a que se elija un día o se
	 * cierre.
	 */
	public void start(JComponent c)
	{
		// The date is reset on each start, so a date from an earlier opening is never marked.
		fechaSeleccionada = null;
		if (c instanceof ObservingTextField)
		{
			String strTexto = ((ObservingTextField) c).getText();
			if (strTexto != null && !strTexto.trim().equals(""))
			{
				SimpleDateFormat formato = new SimpleDateFormat(ObservingTextField.FORMATO_FECHA);
				// Non-lenient parsing rejects a 31st of February instead of rolling it into the
				// next month. Such text opens the current month.
				formato.setLenient(false);
				try
				{
					fechaSeleccionada = formato.parse(strTexto.trim());
				}
				catch (ParseException e)
				{
					fechaSeleccionada = null;
				}
			}
		}

		mesActual.setTime(fechaSeleccionada != null ? fechaSeleccionada : new Date());
		// Day 1 keeps add(MONTH) from clamping: from a 31st, the day would drift to 30, 29 or 28
		// as the user pages. It also gives the weekday of day 1 for the gaps.
		mesActual.set(Calendar.DAY_OF_MONTH, 1);
		mostrarMes();

		screen.pack();
		screen.setLocationRelativeTo(c);
		screen.setVisible(true);
	}

	/** Rellena la rejilla con los días del mes mostrado. */
	void mostrarMes()
	{
		DateFormatSymbols simbolos = new DateFormatSymbols(locale);
		mesLabel.setText(simbolos.getMonths()[mesActual.get(Calendar.MONTH)] + " " + mesActual.get(Calendar.YEAR));

		diasPanel.removeAll();

		// Cabecera con los días de la semana, empezando por el primero según el idioma.
		String[] diasSemana = simbolos.getShortWeekdays();
		int nPrimerDia = mesActual.getFirstDayOfWeek();
		for (int i = 0; i < 7; i++)
		{
			// getShortWeekdays is indexed 1 to 7 from Sunday. With Monday first (2), i = 0 gives 2
			// and i = 6 gives (2 - 1 + 6) % 7 + 1 = 1, Sunday.
			int nDia = (nPrimerDia - 1 + i) % 7 + 1;
			diasPanel.add(new JLabel(diasSemana[nDia], SwingConstants.CENTER));
		}

		// Huecos hasta el día de la semana del día 1.
		int nHuecos = (mesActual.get(Calendar.DAY_OF_WEEK) - nPrimerDia + 7) % 7;
		for (int i = 0; i < nHuecos; i++)
			diasPanel.add(new JLabel());

		Calendar seleccion = null;
		if (fechaSeleccionada != null)
		{
			seleccion = Calendar.getInstance(locale);
			seleccion.setTime(fechaSeleccionada);
		}

		int nDiasMes = mesActual.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int nDia = 1; nDia <= nDiasMes; nDia++)
		{
			JButton diaButton = new JButton(String.valueOf(nDia));
			diaButton.setMargin(new Insets(2, 2, 2, 2));
			// Fields are compared instead of Dates, because mesActual keeps a time of day.
			if (seleccion != null && seleccion.get(Calendar.YEAR) == mesActual.get(Calendar.YEAR)
					&& seleccion.get(Calendar.MONTH) == mesActual.get(Calendar.MONTH)
					&& seleccion.get(Calendar.DAY_OF_MONTH) == nDia)
			{
				diaButton.setForeground(Color.RED);
			}
			final int nDiaElegido = nDia;
			diaButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					elegirDia(nDiaElegido);
				}
			});
			diasPanel.add(diaButton);
		}

		diasPanel.revalidate();
		diasPanel.repaint();
		// The dialog is packed again because the number of rows changes from month to month.
		screen.pack();
	}

	/** Avisa al observador con la fecha del día elegido del mes mostrado y cierra. */
	void elegirDia(int nDia)
	{
		// The clone keeps mesActual on day 1 for further paging.
		Calendar fecha = (Calendar) mesActual.clone();
		fecha.set(Calendar.DAY_OF_MONTH, nDia);
		// Without setChanged, notifyObservers would not call the observer.
		setChanged();
		// The Date keeps mesActual's time of day: midnight when it came from the field's text, the
		// time of opening otherwise.
		notifyObservers(fecha.getTime());
		screen.dispose();
	}
}
