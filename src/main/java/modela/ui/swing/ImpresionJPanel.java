package modela.ui.swing;

import lordeno.conf.ConfigImpresion;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.excontrols.CreadorButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import modela.ui.ModelaUI;

/**
 * Panel de impresión: opciones (título, ruta del archivo en el pie, vista actual o total),
 * configuración de la página, vista previa e impresión de una página a través del
 * {@link Printable} que lo crea (la ventana principal o el visor). Ese Printable consulta las
 * opciones del panel mientras pinta. Se muestra en un diálogo modal con {@link #mostrar()}.
 */
public class ImpresionJPanel extends JPanel {

	private static final long serialVersionUID = -5563380291736372807L;

	ImageIcon imprimirIconN = new ImageIcon(ImpresionJPanel.class.getResource(ModelaUI.IMG_PRINT_IMPRIMIR));
	ImageIcon imprimirIconD = new ImageIcon(ImpresionJPanel.class.getResource(ModelaUI.IMG_PRINT_IMPRIMIR_NO_ENABLED));
	ImageIcon imprimirIconS = new ImageIcon(ImpresionJPanel.class.getResource(ModelaUI.IMG_PRINT_IMPRIMIR_SOBRE));
	ImageIcon configurarIconN = new ImageIcon(ImpresionJPanel.class.getResource(ModelaUI.IMG_PRINT_CONFIGURAR));
	ImageIcon configurarIconD = new ImageIcon(ImpresionJPanel.class.getResource(ModelaUI.IMG_PRINT_CONFIGURAR_NO_ENABLED));
	ImageIcon configurarIconS = new ImageIcon(ImpresionJPanel.class.getResource(ModelaUI.IMG_PRINT_CONFIGURAR_SOBRE));
	ImageIcon salirIconN = new ImageIcon(ImpresionJPanel.class.getResource(ModelaUI.IMG_PRINT_SALIR));
	ImageIcon salirIconD = new ImageIcon(ImpresionJPanel.class.getResource(ModelaUI.IMG_PRINT_SALIR_NO_ENABLED));
	ImageIcon salirIconS = new ImageIcon(ImpresionJPanel.class.getResource(ModelaUI.IMG_PRINT_SALIR_SOBRE));
	ImageIcon hojaVerticalIcon = new ImageIcon(ImpresionJPanel.class.getResource(ModelaUI.IMG_PRINT_HOJA_VERTICAL));
	ImageIcon hojaHorizontalIcon = new ImageIcon(ImpresionJPanel.class.getResource(ModelaUI.IMG_PRINT_HOJA_HORIZONTAL));

	/** Estos botones no tienen imagen de pulsado: se usa la de encima */
	JButton imprimirButton = (JButton) CreadorButton.crearBoton(1, false, imprimirIconN, imprimirIconD,
			imprimirIconS, imprimirIconS);
	JButton configurarButton = (JButton) CreadorButton.crearBoton(1, false, configurarIconN, configurarIconD,
			configurarIconS, configurarIconS);
	JButton salirButton = (JButton) CreadorButton.crearBoton(1, false, salirIconN, salirIconD,
			salirIconS, salirIconS);

	private XYLayout xYLayout1 = new XYLayout();
	private JLabel opcionesLabel = new JLabel();
	private JCheckBox tituloCheckBox = new JCheckBox();
	/** Ruta del archivo en el pie de página; el visor la oculta con ocultarButtonRuta() */
	private JCheckBox buttonRuta = new JCheckBox();
	private JLabel vistaLabel = new JLabel();
	private JRadioButton vistaActualRadio = new JRadioButton();
	private JRadioButton vistaTotalRadio = new JRadioButton();
	private ButtonGroup grupoVista = new ButtonGroup();
	private JLabel orientacionLabel = new JLabel();
	private JLabel previaLabel = new JLabel();
	private PanelVistaPrevia panelVistaPrevia = new PanelVistaPrevia();

	/** Quien pinta la página */
	private Printable printable;
	/** Componente respecto al que se coloca el diálogo */
	private Component componenteRelativo = null;
	/**
	 * Starts as the default format and changes only in configurarPagina. The preview and the print
	 * job both use it, so the preview shows what will be printed.
	 */
	private PageFormat formatoPagina;
	/**
	 * Set only by mostrar and null until then, which is why the exit button checks it before
	 * disposing.
	 */
	private JDialog dialogo = null;

	public ImpresionJPanel(Printable pPrintable) {
		printable = pPrintable;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		// Must be assigned before actualizarOrientacion below and before the preview first paints,
		// because both read it.
		formatoPagina = ConfigImpresion.setPageFormatDefault();

		setLayout(xYLayout1);
		xYLayout1.setWidth(600);
		xYLayout1.setHeight(420);

		opcionesLabel.setText("Opciones de impresión");
		opcionesLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		opcionesLabel.setForeground(ModelaUI.colorSeleccion);
		tituloCheckBox.setText("Imprimir el título");
		tituloCheckBox.setSelected(true);
		buttonRuta.setText("Imprimir la ruta del archivo al pie");
		buttonRuta.setSelected(true);
		vistaLabel.setText("Área del diagrama:");
		vistaActualRadio.setText("Vista actual");
		vistaTotalRadio.setText("Vista total");
		vistaTotalRadio.setSelected(true);
		grupoVista.add(vistaActualRadio);
		grupoVista.add(vistaTotalRadio);
		previaLabel.setText("Vista previa");
		previaLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		previaLabel.setForeground(ModelaUI.colorSeleccion);
		panelVistaPrevia.setBorder(BorderFactory.createEtchedBorder());

		imprimirButton.setToolTipText("Imprimir");
		configurarButton.setToolTipText("Configurar página");
		salirButton.setToolTipText("Salir");
		actualizarOrientacion();

		add(opcionesLabel, new XYConstraints(15, 10, 240, 25));
		add(tituloCheckBox, new XYConstraints(15, 45, 250, 25));
		add(buttonRuta, new XYConstraints(15, 75, 250, 25));
		add(vistaLabel, new XYConstraints(15, 115, 200, 25));
		add(vistaActualRadio, new XYConstraints(30, 140, 200, 25));
		add(vistaTotalRadio, new XYConstraints(30, 165, 200, 25));
		add(configurarButton, new XYConstraints(15, 215, 50, 50));
		add(orientacionLabel, new XYConstraints(75, 215, 50, 50));
		add(imprimirButton, new XYConstraints(15, 340, 50, 50));
		add(salirButton, new XYConstraints(85, 340, 50, 50));
		add(previaLabel, new XYConstraints(285, 10, 200, 25));
		add(panelVistaPrevia, new XYConstraints(285, 40, 300, 365));

		// The Printable reads these options while it paints, so each change only needs a repaint
		// of the preview.
		ActionListener refrescarVistaPrevia = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				panelVistaPrevia.repaint();
			}
		};
		tituloCheckBox.addActionListener(refrescarVistaPrevia);
		buttonRuta.addActionListener(refrescarVistaPrevia);
		vistaActualRadio.addActionListener(refrescarVistaPrevia);
		vistaTotalRadio.addActionListener(refrescarVistaPrevia);

		imprimirButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				imprimir();
			}
		});
		configurarButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				configurarPagina();
			}
		});
		salirButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (dialogo != null) {
					dialogo.dispose();
				}
			}
		});
	}

	/** Muestra la hoja vertical u horizontal según la orientación de la página */
	private void actualizarOrientacion() {
		// Any orientation other than PORTRAIT, including reverse landscape, shows the horizontal
		// sheet.
		if (formatoPagina.getOrientation() == PageFormat.PORTRAIT) {
			orientacionLabel.setIcon(hojaVerticalIcon);
			orientacionLabel.setToolTipText("Página vertical");
		} else {
			orientacionLabel.setIcon(hojaHorizontalIcon);
			orientacionLabel.setToolTipText("Página horizontal");
		}
	}

	/** Abre el diálogo de página y guarda el formato elegido */
	void configurarPagina() {
		// The returned format replaces the previous one, and the orientation icon and preview are
		// refreshed to match it.
		formatoPagina = ConfigImpresion.getPageFormat();
		actualizarOrientacion();
		panelVistaPrevia.repaint();
	}

	/** Imprime la página con el formato actual, tras el diálogo de impresión */
	void imprimir() {
		PrinterJob trabajo = ConfigImpresion.getPrintJob();
		trabajo.setPrintable(printable, formatoPagina);
		// Cancelling the print dialog returns without printing and without any message.
		if (!trabajo.printDialog()) {
			return;
		}
		try {
			trabajo.print();
		} catch (PrinterException ex) {
			// A print failure is only reported; the panel's dialog stays open.
			JOptionPane.showMessageDialog(this, "No se ha podido imprimir:\n" + ex.getMessage(),
					"Impresión", JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Componente respecto al que se centra el diálogo; su ventana es la dueña del diálogo.
	 */
	public void setComponenteRelativoPosicion(Component pComponente) {
		componenteRelativo = pComponente;
	}

	/** Oculta la opción de imprimir la ruta del archivo, que entonces no se imprime */
	public void ocultarButtonRuta() {
		buttonRuta.setVisible(false);
	}

	/** Muestra el panel en un diálogo modal */
	public void mostrar() {
		// A new dialog is built on every call. With no relative component it has no owner and is
		// centred on the screen.
		dialogo = new JDialog(componenteRelativo == null ? null
				: SwingUtilities.getWindowAncestor(componenteRelativo), "Imprimir");
		dialogo.setModal(true);
		dialogo.setResizable(false);
		dialogo.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialogo.getContentPane().add(this);
		dialogo.setSize(610, 450);
		dialogo.setLocationRelativeTo(componenteRelativo);
		// Modal, so this call blocks until the dialog is disposed by the exit button or the
		// window's close box.
		dialogo.setVisible(true);
	}

	/**
	 * La impresión es siempre de una sola página (el diagrama se ajusta a ella); no hay impresión
	 * en varias páginas.
	 */
	public boolean isPaginable() {
		return false;
	}

	public boolean imprimirTitulo() {
		return tituloCheckBox.isSelected();
	}

	public boolean imprimirPiePagina() {
		// A hidden option never prints, even though the box starts selected.
		return buttonRuta.isVisible() && buttonRuta.isSelected();
	}

	public boolean isVistaTotal() {
		return vistaTotalRadio.isSelected();
	}

	/**
	 * Pinta la página tal como saldría por la impresora, escalada al tamaño del panel.
	 */
	class PanelVistaPrevia extends JPanel {

		private static final long serialVersionUID = 7306914519307787012L;

		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			// Fits the whole page inside the panel, leaving a 10 px margin. For example, a 595 x
			// 842 page in the 300 x 365 panel gives min(280/595, 345/842) = 0.4097. That yields a
			// 243 x 345 sheet at x = 28, y = 10.
			double margen = 10;
			double escala = Math.min((getWidth() - 2 * margen) / formatoPagina.getWidth(),
					(getHeight() - 2 * margen) / formatoPagina.getHeight());
			int ancho = (int) (formatoPagina.getWidth() * escala);
			int alto = (int) (formatoPagina.getHeight() * escala);
			int x = (getWidth() - ancho) / 2;
			int y = (getHeight() - alto) / 2;
			// The gray rectangle is drawn first, offset by 3 px, so the white page covers it
			// except for a shadow on the right and bottom edges.
			g.setColor(Color.gray);
			g.fillRect(x + 3, y + 3, ancho, alto);
			g.setColor(Color.white);
			g.fillRect(x, y, ancho, alto);
			// The copy has its origin at the sheet's corner and is clipped to it. The Printable
			// draws in page coordinates and cannot paint outside the sheet.
			Graphics2D g2 = (Graphics2D) g.create(x, y, ancho, alto);
			try {
				g2.scale(escala, escala);
				// Page index is always 0 because printing is a single page. The Printable's return
				// value is not checked here.
				printable.print(g2, formatoPagina, 0);
			} catch (PrinterException ex) {
				ex.printStackTrace();
			} finally {
				// Disposed in every case. Scaling and clipping were applied to the copy, so g
				// keeps its own state for the border painted afterwards.
				g2.dispose();
			}
		}
	}
}
