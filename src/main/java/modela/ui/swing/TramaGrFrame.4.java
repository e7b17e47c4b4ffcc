package modela.ui.swing;
import lordeno.ui.swing.excontrols.CreadorButton;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.Printable;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * Main window for procedure definition diagrams. It owns a horizontal top toolbar (toolBarDDP) and
 * a vertical side toolbar (toolBarGraficos), each built by its own inicializar method. Both
 * methods add listeners without removing any, so each should run once per frame; a second call
 * would register every handler twice and append every button again.
 */
public class TramaGrFrame extends JFrame implements Printable {

	private final JToolBar toolBarDDP = new JToolBar();

	/**
	 * Every button comes from CreadorButton.crearBoton and is cast to its concrete type. The cast
	 * must match the first argument: 1 is used for every JButton field and 2 for every
	 * JToggleButton field. Changing one without the other throws ClassCastException while the
	 * frame is being constructed.
	 */
	private final JButton buttonNew = (JButton) CreadorButton.crearBoton(
			1, false, imageNew, imageNewD, imageNewB,
			imageNewS);
	private final JButton buttonOpen = (JButton) CreadorButton.crearBoton(
			1, false, imageOpen, imageOpenD, imageOpenB,
			imageOpenS);
	private final JButton buttonSaveAs = (JButton) CreadorButton.crearBoton(
			1, false, imageSaveComo, imageSaveComoD,
			imageSaveComoB, imageSaveComoS);
	private final JButton buttonSaveSimple = (JButton) CreadorButton
			.crearBoton(1, false, imageSave, imageSaveD,
					imageSaveB, imageSaveS);
	private final JButton buttonValidar = (JButton) CreadorButton.crearBoton(
			1, false, imageValidarDp, imageValidarDpD,
			imageValidarDpB, imageValidarDpS);
	private final JButton buttonCerrar = (JButton) CreadorButton.crearBoton(
			1, false, imageCerrar, imageCerrarD,
			imageCerrarB, imageCerrarS);
	private final JButton buttonLimpiar = (JButton) CreadorButton.crearBoton(
			1, false, imageLimpiar, imageLimpiarD,
			imageLimpiarB, imageLimpiarS);
	private final JToggleButton btnActivarSel = (JToggleButton) CreadorButton
			.crearBoton(2, false,
					imageActivarSel, imageActivarSelD, imageActivarSelB,
					imageActivarSelS);
	private final JButton buttonZoomExtension = (JButton) CreadorButton
			.crearBoton(1, false, imageZoomExtension,
					imageZoomExtensionD, imageZoomExtensionB,
					imageZoomExtensionS);
	private final JToggleButton btnActivarZoom = (JToggleButton) CreadorButton
			.crearBoton(2, false,
					imageActivarZoom, imageActivarZoomD, imageActivarZoomB,
					imageActivarZoomS);
	private final JToggleButton btnActivarZoomVentana = (JToggleButton) CreadorButton
			.crearBoton(2, false,
					imageZoomVentana, imageZoomVentanaD, imageZoomVentanaB,
					imageZoomVentanaS);
	private final JButton buttonZoomIn = (JButton) CreadorButton.crearBoton(
			1, false, imageZoomIn, imageZoomInD,
			imageZoomInB, imageZoomInS);
	private final JButton buttonZoomOut = (JButton) CreadorButton.crearBoton(
			1, false, imageZoomOut, imageZoomOutD,
			imageZoomOutB, imageZoomOutS);
	private final JToggleButton btnActivarDesplazamiento = (JToggleButton) CreadorButton
			.crearBoton(2, false,
					imageActivarDesplazamiento, imageActivarDesplazamientoD,
					imageActivarDesplazamientoB, imageActivarDesplazamientoS);
	private final JToggleButton btnBuscaGrafico = (JToggleButton) CreadorButton
			.crearBoton(2, false,
					imageBuscaGrafico, imageBuscaGraficoD, imageBuscaGraficoB,
					imageBuscaGraficoS);
	JToggleButton buttonVistaRef = (JToggleButton) CreadorButton.crearBoton(
			2, false, imageVistaRef,
			imageVistaRefD, imageVistaRefB, imageVistaRefS);
	private final JButton buttonPrint = (JButton) CreadorButton.crearBoton(
			1, false, imagePrint, imagePrintD,
			imagePrintB, imagePrintS);
	private final JButton buttonHelp = (JButton) CreadorButton.crearBoton(
			1, false, imageHelp, imageHelpD, imageHelpB,
			imageHelpS);

	private final JButton buttonOpciones = (JButton) CreadorButton.crearBoton(
			1, false, imageOpciones, imageOpcionesD,
			imageOpcionesB, imageOpcionesS);

	/**
	 * Unlike every other button, the third image here is a "P" variant instead of a "B" variant.
	 */
	private final JToggleButton botonModoGraficas = (JToggleButton) CreadorButton
			.crearBoton(2, false,
					imageModoGrafica, imageModoGraficaD,
					imageModoGraficaP, imageModoGraficaS);
	/**
	 * Barra lateral
	 */
	private final JButton btnNuevaFase = (JButton) CreadorButton.crearBoton(
			1, false, imageNuevaFase, imageNuevaFaseD,
			imageNuevaFaseB, imageNuevaFaseS);
	private final JToggleButton btnCrearFases = (JToggleButton) CreadorButton
			.crearBoton(2, false,
					imageCrearFases, imageCrearFasesD, imageCrearFasesB,
					imageCrearFasesS);
	private final JToggleButton btnEventoInicio = (JToggleButton) CreadorButton
			.crearBoton(2, false,
					imageEventoInicio, imageEventoInicioD, imageEventoInicioB,
					imageEventoInicioS);
	private final JToggleButton btnTrUnion = (JToggleButton) CreadorButton
			.crearBoton(2, false,
					imageTrUnion, imageTrUnionD, imageTrUnionB, imageTrUnionS);
	private final JToggleButton btnTrDivision = (JToggleButton) CreadorButton
			.crearBoton(2, false,
					imageTrDivision, imageTrDivisionD, imageTrDivisionB,
					imageTrDivisionS);

	/**
	 * The top bar buttons get MARGEN_BOTONES_BARRA_SUPERIOR and the side bar buttons get
	 * MARGEN_BOTONES_BARRA_LATERAL. A button added to either bar must be listed here too, or it
	 * keeps its default margin and looks out of line with its neighbours.
	 */
	private void aplicarMargenesBotones() {
		this.buttonNew.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.buttonOpen.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.buttonSaveAs.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.buttonSaveSimple.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.buttonCerrar.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.buttonValidar.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.buttonLimpiar.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.btnActivarSel.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.buttonZoomExtension.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.btnActivarZoom.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.botonModoGraficas.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.btnActivarZoomVentana.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.buttonZoomIn.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.buttonZoomOut.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.btnActivarDesplazamiento.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.btnBuscaGrafico.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.buttonVistaRef.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.buttonPrint.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.buttonHelp.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		this.buttonOpciones.setMargin(MARGEN_BOTONES_BARRA_SUPERIOR);
		// From here on the side bar buttons, including the side bar fields declared outside this
		// listing, are set. Each must already exist when this method runs.
		this.btnNuevaFase.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
		this.btnCrearFases.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
		this.btnEventoInicio.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
		this.btnTrUnion.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
		this.btnTrDivision.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
		this.btnEventoES.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
		this.btnEventoEN.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
		this.btnNuevaTransicion.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
		this.btnSelecTransi.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
		this.btnEventoFin.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
		this.btnNuevoReutilizable.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
		this.btnEliminarReutilizable.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
		this.btnCrearPostIt.setMargin(MARGEN_BOTONES_BARRA_LATERAL);
	}

	/**
	 * Inicializa la barra de herramientas de diagrama de definicion de
	 * procedimiento
	 */
	public void inicializarToolbarDDP() {
		// Asignar tooltips y listeners a los botones
		buttonNew.setToolTipText("Nuevo diagrama de definici\u00f3n de procedimiento");
		buttonNew.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonNew_actionPerformed(e);
			}
		});

		buttonOpen.setToolTipText("Abrir diagrama de definici\u00f3n de procedimiento");
		buttonOpen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonOpen_actionPerformed(e);
			}
		});

		// Both save actions pass false, while validate and close pass true. The handlers receive
		// the flag instead of the event, so the toolbar path can be told apart from other callers.
		buttonSaveSimple
				.setToolTipText("Guardar diagrama de definici\u00f3n de procedimiento");
		buttonSaveSimple.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonSaveSimple_actionPerformed(false);
			}
		});

		buttonSaveAs
				.setToolTipText("Guardar diagrama de definici\u00f3n de procedimiento como...");
		buttonSaveAs.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonSaveAs_actionPerformed(false);
			}
		});

		buttonValidar.setToolTipText("Validar diagrama de definici\u00f3n del procedimiento");
		buttonValidar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonValidarDef_actionPerformed(true);
			}
		});

		buttonCerrar
				.setToolTipText("Cerrar diagrama de definici\u00f3n de procedimiento");
		buttonCerrar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonCerrarDef_actionPerformed(true);
			}
		});

		buttonLimpiar
				.setToolTipText("Limpiar diagrama de definici\u00f3n de procedimiento");
		buttonLimpiar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonLimpiar_actionPerformed(e);
			}
		});

		btnActivarSel.setToolTipText("Activar selecci\u00f3n");
		btnActivarSel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonActivarSel_actionPerformed(e);
			}
		});

		buttonZoomExtension.setToolTipText("Zoom a la extensi\u00f3n");
		buttonZoomExtension.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonZoomExtension_actionPerformed(e);
			}
		});

		btnActivarZoom.setToolTipText("Activar zoom");
		btnActivarZoom.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonActivarZoom_actionPerformed(e);
			}
		});

		btnActivarZoomVentana.setToolTipText("Activar zoom de ventana");
		btnActivarZoomVentana.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonActivarZoomVentana_actionPerformed(e);
			}
		});

		buttonZoomIn.setToolTipText("Acercar");
		buttonZoomIn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonZoomIn_actionPerformed(e);
			}
		});

		buttonZoomOut.setToolTipText("Alejar");
		buttonZoomOut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonZoomOut_actionPerformed(e);
			}
		});

		btnActivarDesplazamiento.setToolTipText("Activar desplazamiento");
		btnActivarDesplazamiento.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonActivarDesplazamiento_actionPerformed(e);
			}
		});

		btnBuscaGrafico.setToolTipText("Localizar gr\u00e1fico");
		btnBuscaGrafico.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnBuscaGrafico_actionPerformed(e);
			}
		});

		buttonVistaRef.setToolTipText("Vista de referencia");
		buttonVistaRef.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonVistaRef_actionPerformed(e);
				// The reference view may not exist yet. After the toggle handler runs, the guard
				// applies the full extent only to a view that is present, so the first click works
				// even before the view has been created.
				if (vistaReferencia != null) {
					vistaReferencia.aplicarExtensionTotal();
				}
			}
		});

		buttonPrint.setToolTipText("Imprimir");
		buttonPrint.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonPrint_actionPerformed();
			}
		});
		buttonHelp.setToolTipText("Acerca de...");
		buttonHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				helpAbout_ActionPerformed(ae);
			}
		});
		buttonOpciones.setToolTipText("Opciones");
		buttonOpciones.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Passes null as the event. The handler must not read its ActionEvent when the
				// call comes from this button.
				menuMostrarPropiedadesGrafico_ActionPerformed(null);
			}
		});
		botonModoGraficas.setToolTipText("Modo Gr\u00e1ficas ...");
		botonModoGraficas.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				botonModoGraficas_ActionPerformed();
			}
		});
		// Opciones comunes: Visualizacion de barra de herramientas
		toolBarDDP.setRollover(true);

		// Organizar la barra de herramientas
		toolBarDDP.add(buttonNew);
		toolBarDDP.add(buttonOpen);
		toolBarDDP.add(buttonSaveSimple);
		toolBarDDP.add(buttonSaveAs);
		toolBarDDP.add(buttonValidar);
		toolBarDDP.add(buttonCerrar);
		toolBarDDP.add(buttonLimpiar);
		toolBarDDP.addSeparator(SIZE_SEPARADORES_VERTICALES);
		toolBarDDP.add(btnActivarSel);
		toolBarDDP.add(buttonZoomExtension);
		toolBarDDP.add(btnActivarZoom);
		toolBarDDP.add(btnActivarZoomVentana);
		toolBarDDP.add(buttonZoomIn);
		toolBarDDP.add(buttonZoomOut);
		toolBarDDP.add(btnActivarDesplazamiento);
		toolBarDDP.addSeparator(SIZE_SEPARADORES_VERTICALES);
		toolBarDDP.add(btnBuscaGrafico);
		toolBarDDP.add(buttonVistaRef);
		toolBarDDP.addSeparator(SIZE_SEPARADORES_VERTICALES);
		toolBarDDP.add(buttonPrint);
		toolBarDDP.addSeparator(SIZE_SEPARADORES_VERTICALES);
		toolBarDDP.add(buttonOpciones);
		toolBarDDP.add(buttonHelp);
		// With floatable off the bar cannot be dragged out of the frame, so it always stays in the
		// position the layout gives it.
		toolBarDDP.setFloatable(false);
	}

	public void inicializarToolbarGraficos() {
		/**
		 * Nueva fase
		 */
		btnNuevaFase.setToolTipText("Insertar fase");
		btnNuevaFase.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				buttonInsertarFase_actionPerformed(e);
			}
		});
		
		// This toggle creates phase graphics, while btnNuevaFase above inserts a single phase.
		btnCrearFases.setToolTipText("Crear gr\u00e1ficos de fase");
		btnCrearFases.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonCrearFase_actionPerformed(e);
			}
		});
		
		// The listener is registered here, but the button is added to the bar last, after its own
		// separator.
		btnCrearPostIt.setToolTipText("A\u00f1adir notas");
		btnCrearPostIt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonCrearPostIt_actionPerformed(e);		
			}
		});

		/*
		 * Transiciones especiales para iniciar y finalizar procedimiento
		 */

		btnEventoInicio
				.setToolTipText("Nueva transici\u00f3n de incio de procedimiento");
		btnEventoInicio.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonInsertarInicio_actionPerformed(e);
			}
		});

		btnEventoFin
				.setToolTipText("Nueva transici\u00f3n de fin de procedimiento");
		btnEventoFin.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonInsertarFin_actionPerformed(e);
			}
		});

		btnNuevaTransicion.setToolTipText("Nueva transici\u00f3n");
		btnNuevaTransicion.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonInsertarTransicion_actionPerformed(e);
			}
		});
		// After the transition selection changes, the locator panels are refreshed so they show
		// the set of transitions that are now visible.
		btnSelecTransi.setToolTipText("Mostrar transiciones no dibujadas en el diagrama");
		btnSelecTransi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonSelecTransi_actionPerformed(e);
				// This refresh runs after the selection handler has returned, so the panels read
				// the updated state.
				actualizarPanelesLocalizadores();
			}
		});

		btnTrUnion.setToolTipText("Nueva transici\u00f3n de uni\u00f3n");
		btnTrUnion.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonInsertarTransicionUnion_actionPerformed(e);
			}
		});

		btnTrDivision.setToolTipText("Nueva transici\u00f3n de divisi\u00f3n");
		btnTrDivision.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonInsertarTransicionDivision_actionPerformed(e);
			}
		});


		btnEventoES.setToolTipText("Nuevo evento que hace salir");
		btnEventoES.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonInsertarEventoES_actionPerformed(e);
			}
		});

		btnEventoEN.setToolTipText("Nuevo evento que no hace salir");
		btnEventoEN.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonInsertarEventoEN_actionPerformed(e);
			}
		});

		/**
		 * Nuevo reutilizable
		 */
		btnNuevoReutilizable.setToolTipText("Nuevo reutilizable");
		btnNuevoReutilizable.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnNuevoReutilizable_actionPerformed(e);
			}
		});
		/**
		 * Eliminar reutilizable
		 */
		btnEliminarReutilizable
				.setToolTipText("Eliminar reutilizable activo");
		// This handler takes no event, unlike btnNuevoReutilizable.
		btnEliminarReutilizable.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnEliminarReutilizable_actionPerformed();
			}
		});

		// Opciones comunes: Visualizacion de barra de herramientas
		// Organizar la barra de herramientas

		toolBarGraficos.setRollover(true);
		// Crear separador horizontal
		JSeparator sepH = new JSeparator(JSeparator.HORIZONTAL);
		sepH.setAlignmentX(JSeparator.LEFT_ALIGNMENT);
		sepH.setMaximumSize(new Dimension(50, 5));

		// Side bar order: phases, start and end transitions, plain and shown transitions, split
		// and join, exit and non-exit events, then reusables, then notes. A separator sits before
		// each group.
		toolBarGraficos.add(sepH);
		toolBarGraficos.add(btnNuevaFase);
		toolBarGraficos.add(btnCrearFases);
		toolBarGraficos.add(btnEventoInicio);
		toolBarGraficos.add(btnEventoFin);
		toolBarGraficos.add(btnNuevaTransicion);
		toolBarGraficos.add(btnSelecTransi);
		// Split is added before join, the reverse of the order in which the listeners are
		// registered above.
		toolBarGraficos.add(btnTrDivision);
		toolBarGraficos.add(btnTrUnion);
		toolBarGraficos.add(btnEventoES);
		toolBarGraficos.add(btnEventoEN);
		// Crear separador horizontal para agrupar los reutilizables
		JSeparator sepH2 = new JSeparator(JSeparator.HORIZONTAL);
		sepH2.setAlignmentX(JSeparator.LEFT_ALIGNMENT);
		sepH2.setMaximumSize(new Dimension(50, 5));
		toolBarGraficos.add(sepH2);
		toolBarGraficos.add(btnNuevoReutilizable);
		toolBarGraficos.add(btnEliminarReutilizable);
		// Crear separador horizontal para las notas
		JSeparator sepH3 = new JSeparator(JSeparator.HORIZONTAL);
		sepH3.setAlignmentX(JSeparator.LEFT_ALIGNMENT);
		sepH3.setMaximumSize(new Dimension(50, 5));
		toolBarGraficos.add(sepH3);
		toolBarGraficos.add(btnCrearPostIt);
		toolBarGraficos.setFloatable(false);

		// The toolbar is made vertical only after every item has been added. Its layout is rebuilt
		// for the vertical axis at this point, so the separators shaped above end up stacked with
		// the buttons.
		toolBarGraficos.setOrientation(JToolBar.VERTICAL);
		
	}
}
