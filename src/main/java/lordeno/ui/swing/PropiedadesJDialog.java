package lordeno.ui.swing;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

import lordeno.ui.IAsignable;
import lordeno.ui.IAtributable;
import lordeno.ui.swing.excontrols.JPanelAtributable;

/**
 * Diálogo modal que muestra un panel de propiedades ({@link JPanelAtributable}) con los botones
 * Aceptar y Cancelar.<br>
 * Modo 1: sólo consulta; el panel queda en modo propiedades (sin edición) y Aceptar se limita a
 * cerrar. Modo 2: edición; el panel queda en modo modificar y Aceptar vuelca los valores de los
 * campos en el objeto (obtenerValoresCampos) y cierra sólo si el panel los da por buenos.
 * Cancelar, o cerrar la ventana, no toca el objeto.<br>
 * El modo del panel se fija al construir el diálogo, de modo que lo que el llamante cambie en el
 * panel antes de mostrarlo (por ejemplo, bloquear un campo) se conserva. Tras setVisible(true),
 * seAplica() indica si se aceptaron los cambios.
 */
public class PropiedadesJDialog extends JDialog
{
	private static final long serialVersionUID = 2604339472874418325L;

	/** Modo de sólo consulta */
	private static final int MODO_CONSULTA = 1;

	private final JPanelAtributable panelPropiedades;
	private final int nModo;

	private final JPanel panelBotones = new JPanel();
	private final JButton aceptarButton = new JButton();
	private final JButton cancelarButton = new JButton();

	/** Verdadero cuando se han aceptado los valores del panel */
	private boolean bAplicar = false;

	public PropiedadesJDialog(JPanelAtributable panel, int nModo)
	{
		// Null owner and modal. setVisible(true) blocks until aceptar or cancelar disposes the
		// dialog, so seAplica() is read afterwards.
		super((Frame) null, true);
		this.panelPropiedades = panel;
		this.nModo = nModo;
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		// Any mode other than MODO_CONSULTA (1) opens the panel for editing.
		int nModoPanel = (nModo == MODO_CONSULTA) ? IAtributable.ATT_PROPIEDADES : IAtributable.ATT_MODIFICAR;
		panelPropiedades.inicializarCampos(nModoPanel);
		setTitle(panelPropiedades.getTitulo(nModoPanel));
		// Closing from the window frame disposes without calling cancelar. bAplicar is still false
		// then, because it only turns true right before dispose.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		aceptarButton.setText("Aceptar");
		cancelarButton.setText("Cancelar");
		aceptarButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				aceptar();
			}
		});
		cancelarButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cancelar();
			}
		});

		panelBotones.setLayout(new FlowLayout(FlowLayout.CENTER, 45, 5));
		panelBotones.add(aceptarButton);
		panelBotones.add(cancelarButton);

		// El panel va directamente en el contentPane: algunos paneles buscan el diálogo como su
		// cuarto antecesor (contentPane, layeredPane, rootPane, diálogo).
		((JComponent) getContentPane()).setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panelPropiedades, BorderLayout.CENTER);
		getContentPane().add(panelBotones, BorderLayout.SOUTH);

		// pack runs after the panel is added, so the dialog size comes from the panel's preferred
		// size.
		pack();
		setLocationRelativeTo(null);
	}

	/** Muestra en el panel los valores del objeto. */
	public void setValoresAsignables(IAsignable objAsignable)
	{
		panelPropiedades.setValoresAsignables(objAsignable);
	}

	/** Verdadero si el diálogo se cerró aceptando los valores. */
	public boolean seAplica()
	{
		return bAplicar;
	}

	void aceptar()
	{
		if (nModo != MODO_CONSULTA)
		{
			// Si faltan datos, el panel avisa y el diálogo sigue abierto.
			if (!panelPropiedades.obtenerValoresCampos())
				return;
			// In consultation mode this is never reached, so Aceptar closes with seAplica() false.
			bAplicar = true;
		}
		dispose();
	}

	void cancelar()
	{
		bAplicar = false;
		dispose();
	}
}
