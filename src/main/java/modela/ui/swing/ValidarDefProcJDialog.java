package modela.ui.swing;

import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.excontrols.CreadorButton;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.graf.ValidadorDefProcedimiento;
import modela.ui.ModelaUI;
import modela.ui.event.InfoResultado;
import modela.ui.event.InfoResultadoEvent;
import modela.ui.event.InfoResultadoListener;
import modela.ui.swing.excontrols.JTableResultados;
import modela.ui.swing.renderers.ResultadosTableCellRenderer;

/**
 * Diálogo que valida la definición de procedimiento (información gráfica y no gráfica) con
 * {@link ValidadorDefProcedimiento} y lista cada resultado que éste notifica: inicio, avisos,
 * errores y fin. Los resultados pueden filtrarse para ver todos, sólo los avisos o sólo los
 * errores.
 */
public class ValidarDefProcJDialog extends JDialog implements InfoResultadoListener {

	private static final long serialVersionUID = -4517220876315094471L;

	ImageIcon cerrarIconN = new ImageIcon(ValidarDefProcJDialog.class.getResource(ModelaUI.IMG_MTTO_CERRAR));
	ImageIcon cerrarIconS = new ImageIcon(ValidarDefProcJDialog.class.getResource(ModelaUI.IMG_MTTO_CERRAR_SOBRE));
	/** El boton de cerrar no tiene imagen de deshabilitado: se usa la normal */
	JButton cerrarButton = (JButton) CreadorButton.crearBoton(1, false, cerrarIconN, cerrarIconN,
			cerrarIconS, cerrarIconS);

	/** Panel superior, con las opciones; las subclases añaden aquí sus controles */
	protected JPanel panelSuperior = new JPanel();
	protected XYLayout xYLayoutSuperior = new XYLayout();
	private JPanel panelInferior = new JPanel();
	protected JLabel tituloLabel = new JLabel();
	private JLabel filtroLabel = new JLabel();
	private JRadioButton todosRadio = new JRadioButton();
	private JRadioButton avisosRadio = new JRadioButton();
	private JRadioButton erroresRadio = new JRadioButton();
	private ButtonGroup grupoFiltro = new ButtonGroup();

	/** Tabla con los resultados recibidos */
	protected JTableResultados tablaResultados = new JTableResultados();

	/** Diagrama que se valida */
	protected DDPGrafico diagrama = null;

	public ValidarDefProcJDialog() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setTitle("Validación de la definición del procedimiento");
		this.setModal(true);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.getContentPane().setLayout(new BorderLayout());

		panelSuperior.setLayout(xYLayoutSuperior);
		// A fixed width and height fix the panel's preferred size, so BorderLayout gives the NORTH
		// area exactly 75 px.
		xYLayoutSuperior.setWidth(700);
		xYLayoutSuperior.setHeight(75);

		tituloLabel.setText("Resultados de la validación");
		tituloLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		tituloLabel.setForeground(ModelaUI.colorSeleccion);
		filtroLabel.setText("Mostrar:");
		todosRadio.setText("Todos");
		todosRadio.setSelected(true);
		avisosRadio.setText("Avisos");
		erroresRadio.setText("Errores");
		grupoFiltro.add(todosRadio);
		grupoFiltro.add(avisosRadio);
		grupoFiltro.add(erroresRadio);

		panelSuperior.add(tituloLabel, new XYConstraints(15, 10, 400, 25));
		panelSuperior.add(filtroLabel, new XYConstraints(15, 42, 60, 25));
		panelSuperior.add(todosRadio, new XYConstraints(80, 42, 80, 25));
		panelSuperior.add(avisosRadio, new XYConstraints(165, 42, 80, 25));
		panelSuperior.add(erroresRadio, new XYConstraints(250, 42, 80, 25));

		// Registered for Object.class, so it applies to every column that has no more specific
		// renderer.
		tablaResultados.setDefaultRenderer(Object.class, new ResultadosTableCellRenderer());

		cerrarButton.setToolTipText("Cerrar");
		panelInferior.add(cerrarButton);

		this.getContentPane().add(panelSuperior, BorderLayout.NORTH);
		this.getContentPane().add(tablaResultados.getScroll(), BorderLayout.CENTER);
		this.getContentPane().add(panelInferior, BorderLayout.SOUTH);

		// One listener serves all three radios. aplicarFiltro reads which one is selected rather
		// than the event source.
		ActionListener filtroListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				aplicarFiltro();
			}
		};
		todosRadio.addActionListener(filtroListener);
		avisosRadio.addActionListener(filtroListener);
		erroresRadio.addActionListener(filtroListener);

		cerrarButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		ModelaConf.setVentanaActiva(this);
	}

	/** Muestra en la tabla los resultados del tipo marcado */
	void aplicarFiltro() {
		if (avisosRadio.isSelected()) {
			tablaResultados.aplicarFiltro(JTableResultados.FILTRO_WARNING);
		} else if (erroresRadio.isSelected()) {
			tablaResultados.aplicarFiltro(JTableResultados.FILTRO_ERRORES);
		} else {
			tablaResultados.aplicarFiltro(JTableResultados.FILTRO_TODOS);
		}
	}

	/**
	 * Establece el diagrama (el principal del procedimiento) que se valida.
	 */
	public void setDiagrama(DDPGrafico pDiagrama) {
		diagrama = pDiagrama;
	}

	/**
	 * Valida el diagrama asignado y rellena la tabla con los resultados. Cuando el validador
	 * devuelve false sin haber terminado (definición sin identificador o sin tipo de evolución, o
	 * información gráfica sin metafases) se añade un error que lo indica.
	 *
	 * @return el resultado del validador
	 */
	public boolean validarProcedimiento() {
		// The table is cleared first, so repeated validations don't add up and a null diagram
		// leaves it empty.
		tablaResultados.removeAllRows();
		if (diagrama == null) {
			return false;
		}
		ValidadorDefProcedimiento validador = new ValidadorDefProcedimiento();
		// The dialog listens only for the duration of this call. Results reach the table through
		// obtenerResultado.
		validador.addInfoResultadoListener(this);
		boolean bValidado = validador.validarDefProdedimiento(diagrama);
		validador.removeInfoResultadoListener(this);
		// This row is added after the validator's own results, so it appears last.
		if (!bValidado) {
			tablaResultados.addFila(new InfoResultado(InfoResultado.TIPO_ERROR,
					"La validación no ha podido completarse", "Definición de procedimiento",
					obtenerEntidadDiagrama(),
					"Compruebe el tipo de evolución del procedimiento y las propiedades gráficas de sus metafases"));
		}
		return bValidado;
	}

	/** Abreviatura del tipo de evolución del diagrama, o cadena vacía si no lo tiene */
	protected String obtenerEntidadDiagrama() {
		// Every step of the chain is checked, so a diagram without a definition or without an
		// evolution type gives an empty entity.
		if (diagrama == null || diagrama.getDDP() == null || diagrama.getDDP().getTIPOEVOL() == null) {
			return "";
		}
		return diagrama.getDDP().getTIPOEVOL().getABREVIATURA();
	}

	/**
	 * Recibe cada resultado del proceso y lo añade a la tabla.
	 */
	public void obtenerResultado(InfoResultadoEvent evt) {
		// Events without a result are ignored rather than adding an empty row.
		if (evt == null || evt.getResultado() == null) {
			return;
		}
		tablaResultados.addFila(evt.getResultado());
	}
}
