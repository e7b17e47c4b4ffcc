package modela.ui.swing;
import lordeno.ui.ExportarImagenJpg;
import lordeno.ui.piccolo.AccionPCanvas;
import lordeno.ui.piccolo.VistaReferenciaJPanel;
import lordeno.ui.swing.excontrols.CreadorButton;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.Printable;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import modela.bd.obj.TrTipoEvol;
import modela.conf.History;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;
import modela.ui.informes.GuiaProcedimientoJDialog;
import modela.ui.informes.InformeProcedimientosPDF;
import modela.ui.piccolo.PCanvasModela;
import modela.ui.piccolo.PScrollCanvas;
import modela.ui.piccolo.nodes.TransicionPNode;
import modela.ui.swing.excontrols.HistoryJMenuItem;
import modela.ui.swing.graficas.JPanelMainGraficas;

public class TramaGrFrame
		extends javax.swing.JFrame
		implements Printable {

	// Panel central
	JPanel panelCardCentral;
	private final JTabbedPane tabbedCanvas = new JTabbedPane();
	protected PScrollCanvas scrollPane;
	PCanvasModela canvas;

	// Paneles para el localizador
	private final JPanel panelLocalizadorDerecho = new JPanel();
	private final JTabbedPane tabbedLocalizador = new JTabbedPane();
	private LocalizadorTransicionesJPanel localizadorTransiciones = null;
	private LocalizadorFasesJPanel localizadorFases = null;
	private final JSplitPane panelMainSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tabbedCanvas,
			panelLocalizadorDerecho);

	// Paneles gráficas
	JPanelMainGraficas panelGraficas = new JPanelMainGraficas();

	// Vista de referencia
	private JDialog pantallaReferencia = null;
	VistaReferenciaJPanel vistaReferencia = null;
	JToggleButton buttonVistaRef = (JToggleButton) CreadorButton.crearBoton(2, false,
			imageVistaRef, imageVistaRefD, imageVistaRefB, imageVistaRefS);

	// Menú principal
	private final JMenu menuFile = new JMenu();
	HistoryJMenuItem menuHistorico1 = new HistoryJMenuItem();
	HistoryJMenuItem menuHistorico2 = new HistoryJMenuItem();
	HistoryJMenuItem menuHistorico3 = new HistoryJMenuItem();
	HistoryJMenuItem menuHistorico4 = new HistoryJMenuItem();

	private final JSeparator sepHistorico = new JSeparator();

	DDPGrafico diagramaActual = null;
	private boolean bEnProcesoActualizacion = false;

	/** Crea el menú del histórico de archivos */
	public void inicializarMenuHistorico() {
		// Only the first four entries are shown; any entry whose path is the empty string is
		// skipped, leaving its menu item unadded. Each call adds another action listener to the
		// reused menu items, so calling this more than once makes one click open the file several
		// times.
		ArrayList arrAux = ModelaConf.getArrayHistorico();
		for (int i = 0; i < arrAux.size(); i++) {
			History hisAux = (History) arrAux.get(i);
			if (i == 0 && !hisAux.getRuta().equals("")) {
				menuHistorico1.setText("1. " + hisAux.getNombre());
				menuHistorico1.setToolTipText(hisAux.getRuta());
				menuHistorico1.setHistory(hisAux);
				menuHistorico1.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						// The path is read from the menu item at click time, not captured from
						// hisAux, so a later setHistory on the same item changes what gets opened.
						buttonOpenHistorico_actionPerformed(menuHistorico1.getHistory().getRuta());
					}
				});
				// Each item is inserted at getItemCount() - 1, so it lands just before the last
				// item already in the menu, and later entries push earlier ones up; after several
				// calls the order follows insertion order, all above that final item.
				menuFile.add(menuHistorico1, menuFile.getItemCount() - 1);
			} else if (i == 1 && !hisAux.getRuta().equals("")) {
				menuHistorico2.setText("2. " + hisAux.getNombre());
				menuHistorico2.setToolTipText(hisAux.getRuta());
				menuHistorico2.setHistory(hisAux);
				menuHistorico2.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						buttonOpenHistorico_actionPerformed(menuHistorico2.getHistory().getRuta());
					}
				});
				menuFile.add(menuHistorico2, menuFile.getItemCount() - 1);
			} else if (i == 2 && !hisAux.getRuta().equals("")) {
				menuHistorico3.setText("3. " + hisAux.getNombre());
				menuHistorico3.setToolTipText(hisAux.getRuta());
				menuHistorico3.setHistory(hisAux);
				menuHistorico3.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						buttonOpenHistorico_actionPerformed(menuHistorico3.getHistory().getRuta());
					}
				});
				menuFile.add(menuHistorico3, menuFile.getItemCount() - 1);
			} else if (i == 3 && !hisAux.getRuta().equals("")) {
				menuHistorico4.setText("4. " + hisAux.getNombre());
				menuHistorico4.setToolTipText(hisAux.getRuta());
				menuHistorico4.setHistory(hisAux);
				menuHistorico4.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						buttonOpenHistorico_actionPerformed(menuHistorico4.getHistory().getRuta());
					}
				});
				menuFile.add(menuHistorico4, menuFile.getItemCount() - 1);
			}
		}
		// The separator is removed and re-added so that, however many history items were inserted,
		// it always ends up just before the last menu item; with an empty history list the menu is
		// left untouched.
		if (arrAux.size() > 0) {
			menuFile.remove(sepHistorico);
			menuFile.add(sepHistorico, (menuFile.getItemCount() - 1));
		}
	}

	/**
	 * Crea el panel central con los modos DDP y gráficas
	 */
	private void inicializarPanelMainSplit() {
		// The canvas has to exist before the split pane is configured, since the reference view
		// and the locator panels are built from it.
		inicializarCanvas();
		panelMainSplit.setBorder(BorderFactory.createEtchedBorder());
		// A divider at 1.0 with zero width gives the whole split to the canvas tabs; the locator
		// panel on the right stays hidden until something moves the divider.
		panelMainSplit.setDividerLocation(1.0);
		panelMainSplit.setDividerSize(0);

		panelGraficas.setBorder(BorderFactory.createEtchedBorder());

		// The card layout switches between the diagram view and the charts view by the names
		// "ModoDDP" and "ModoGraficas"; code that shows a card must use these exact strings.
		panelCardCentral = new JPanel(new CardLayout());
		panelCardCentral.setTransferHandler(dropFileHandler);
		panelCardCentral.add(panelMainSplit, "ModoDDP");
		panelCardCentral.add(panelGraficas, "ModoGraficas");

		getContentPane().add(panelCardCentral);

	}

	/**
	 * Crea la instancia del componente central y el scrollpane asociado
	 */
	public void inicializarCanvas() {
		// Piccolo
		canvas = new PCanvasModela();
		// The canvas starts with no active action, so mouse input does nothing until a tool is
		// chosen.
		canvas.controlarEvent(AccionPCanvas.SIN_ACCION);
		scrollPane = new PScrollCanvas(canvas);
		scrollListener(true);
		tabbedCanvas.add("DDP Principal", scrollPane);
		tabbedCanvas.setIconAt(0, imagePrincipal);
		// On every tab change the current canvas is swapped before its labels are refreshed, and
		// any selected transition is cleared so a selection from the previous tab does not carry
		// over.
		tabbedCanvas.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				actualizarCanvasActual();
				if (canvas != null) {
					canvas.actualizarEtiquetas();
				}
				TransicionPNode.setSeleccionada(false);
			}
		});

		inicializarPantallaReferencia();
		inicializarTabbedPanelLocalizar();

	}

	/** Inicializa la pantalla de vista de referencia */
	public void inicializarPantallaReferencia() {
		// The look and feel is applied before the panel is built, and updateComponentTreeUI then
		// restyles it, so the reference dialog matches the main window.
		ModelaUI.aplicarUI();
		vistaReferencia = new VistaReferenciaJPanel(canvas);
		SwingUtilities.updateComponentTreeUI(vistaReferencia);
		pantallaReferencia = new JDialog(this, "Vista de referencia", false);
		pantallaReferencia.getContentPane().setLayout(new BorderLayout());
		pantallaReferencia.getContentPane().add(vistaReferencia, BorderLayout.CENTER);
		pantallaReferencia.setSize(450, 300);
		pantallaReferencia.setLocationRelativeTo(this);
		pantallaReferencia.setResizable(false);
		pantallaReferencia.setVisible(false);
		// Closing the dialog from its window controls untoggles the reference-view button, keeping
		// the button state in step with the dialog's visibility.
		pantallaReferencia.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				buttonVistaRef.setSelected(false);
			}
		});
	}

	/** Inicia el panel del tabbedLocalizador */
	public void inicializarTabbedPanelLocalizar() {
		localizadorTransiciones = new LocalizadorTransicionesJPanel(canvas);
		localizadorFases = new LocalizadorFasesJPanel(canvas);
		SwingUtilities.updateComponentTreeUI(localizadorTransiciones);
		SwingUtilities.updateComponentTreeUI(localizadorFases);
		// Existing tabs are cleared first so calling this again after creating a new canvas does
		// not leave locator tabs bound to the old one.
		tabbedLocalizador.removeAll();
		tabbedLocalizador.add("Transiciones", localizadorTransiciones);
		// Mnemonics are set right after each add, as setMnemonicAt needs the tab index to already
		// exist: 0 for transitions, 1 for phases.
		tabbedLocalizador.setMnemonicAt(0, (int) KeyEvent.VK_1);
		tabbedLocalizador.add("Fases", localizadorFases);
		tabbedLocalizador.setMnemonicAt(1, (int) KeyEvent.VK_2);
		tabbedLocalizador.setMinimumSize(new Dimension(250, 100));
		panelLocalizadorDerecho.setLayout(new BorderLayout());
		panelLocalizadorDerecho.add(tabbedLocalizador, BorderLayout.CENTER);
		panelLocalizadorDerecho.setVisible(false);
		tabbedLocalizador.setVisible(false);
	}

	private void ajustarPanelesSplit() {
		panelMainSplit.setDividerSize(0);
	}

	public void fileNew_ActionPerformed(ActionEvent e) {
		buttonNew_actionPerformed(e);
	}

	public void fileOpen_ActionPerformed(ActionEvent e) {
		buttonOpen_actionPerformed(e);
	}

	public void fileSave_ActionPerformed(ActionEvent e) {
		buttonSaveSimple_actionPerformed(false);
	}

	public void fileSaveAs_ActionPerformed(ActionEvent e) {
		buttonSaveAs_actionPerformed(false);
	}

	public void fileClose_ActionPerformed(ActionEvent e) {
		buttonCerrarDef_actionPerformed(true);
	}

	public void filePrint_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null) {
			return;
		}
		buttonPrint_actionPerformed();
	}

	public void informeProcedimiento_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null) {
			return;
		}

		InformeProcedimientosPDF creadorInf = new InformeProcedimientosPDF(diagramaActual);
		creadorInf.crearInformePDF();
	}

	public void informeGuiaProcedimiento_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null) {
			return;
		}

		GuiaProcedimientoJDialog guiaProc = new GuiaProcedimientoJDialog();
		guiaProc.setGrafico(diagramaActual);
		guiaProc.setLocationRelativeTo(null);
		guiaProc.setVisible(true);

	}

	public void importarEntidad_ActionPerformed(ActionEvent e) {
		if (diagramaActual == null) {
			return;
		}

		EntidadesSistemaJDialog entSistema = new EntidadesSistemaJDialog();
		entSistema.setGrafico(diagramaActual);
		entSistema.setLocationRelativeTo(null);
		entSistema.setModal(true);
		entSistema.setVisible(true);
	}

	public void asociarProcedimiento_ActionPerformed(ActionEvent e) {

		// Does nothing when there is no diagram or no tree of evolution types with data to choose
		// from.
		if (diagramaActual == null ||
				diagramaActual.getArbolTiposEvolucion() == null ||
				diagramaActual.getArbolTiposEvolucion().getListaDatos() == null) {
			return;
		}

		MantenimiemtoSelccionArbolFamiliaJDialog mttoArbol = new MantenimiemtoSelccionArbolFamiliaJDialog(
				diagramaActual.getArbolTiposEvolucion(), true);
		mttoArbol.setAsociandoProcedimiento(true);
		mttoArbol.setLocationRelativeTo(this);
		mttoArbol.setVisible(true);

		// The result is processed only after the dialog returns, which relies on the dialog
		// blocking in setVisible, as it is created with its modal argument set to true.
		if (mttoArbol.isElementoSeleccionado()) {

			if (mttoArbol.obtenerElementosSeleccionados() == null ||
					mttoArbol.obtenerElementosSeleccionados().size() < 1) {
				return;
			}

			boolean bAlgunoAsociado = false;

			for (int p = 0; p < mttoArbol.obtenerElementosSeleccionados().size(); p++) {
				// A module whose abbreviation already has a diagram is reported and skipped, so
				// selecting duplicates never creates a second association; the loop continues with
				// the remaining selections.
				if (diagramaActual.existeDDPGrafico(((TrTipoEvol) mttoArbol.obtenerElementosSeleccionados().get(p))
						.getABREVIATURA()) != null) {
					JOptionPane.showMessageDialog(this,
							"Imposible asociar:\nEl m\u00f3dulo " +
									((TrTipoEvol) mttoArbol.obtenerElementosSeleccionados().get(p)).getABREVIATURA()
									+ " ya se encuentra asociado al procedimiento",
							"Atenci\u00f3n", JOptionPane.WARNING_MESSAGE);
				} else {
					// A new object is filled field by field from the selected tree element rather
					// than reusing it, so the association gets its own instance, with only SISTEMA
					// taken from elsewhere.
					TrTipoEvol nuevoTipoEvolucion = new TrTipoEvol();
					nuevoTipoEvolucion.setTIEVID(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getTIEVID());
					nuevoTipoEvolucion.setABREVIATURA(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getABREVIATURA());
					nuevoTipoEvolucion.setDESCRIPCION(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getDESCRIPCION());

					// El sistema se toma del DDP principal
					if (diagramaActual.getDDPPadre() == null) {
						nuevoTipoEvolucion.setSISTEMA(diagramaActual.getDDP().getTIPOEVOL().getSISTEMA());
					} else {
						nuevoTipoEvolucion
								.setSISTEMA(diagramaActual.getDDPPadre().getDDP().getTIPOEVOL().getSISTEMA());
					}

					nuevoTipoEvolucion.setUORG_X_UROG(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getUORG_X_UROG());
					nuevoTipoEvolucion.setUORG_X_UROG_COMP(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getUORG_X_UROG_COMP());
					nuevoTipoEvolucion.setUORG_X_UROG_RES(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getUORG_X_UROG_RES());
					nuevoTipoEvolucion.setUORG_X_UROG_TRAM(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getUORG_X_UROG_TRAM());
					nuevoTipoEvolucion.setMotorTramita(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getMotorTramita());
					nuevoTipoEvolucion.setINFORMAR(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getINFORMAR());
					nuevoTipoEvolucion.setDESCRIPCION_AMP(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getDESCRIPCION_AMP());
					nuevoTipoEvolucion.setVIGENTE(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getVIGENTE());
					nuevoTipoEvolucion.setCATEGORIA(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getCATEGORIA());
					nuevoTipoEvolucion.setFamilia(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getFamilia());
					nuevoTipoEvolucion.setDescripcionFamilia(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getDescripcionFamilia());
					nuevoTipoEvolucion.setSubfamilia(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getSubfamilia());
					nuevoTipoEvolucion.setDescripcionSubfamilia(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getDescripcionSubfamilia());
					nuevoTipoEvolucion.setComentarios(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getComentarios());
					nuevoTipoEvolucion.setFichaProcedimientoInvolucradas(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getFichaProcedimientoInvolucradas());
					nuevoTipoEvolucion.setOrganismosProcedimientoInvolucrados(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getOrganismosProcedimientoInvolucrados());
					nuevoTipoEvolucion.setNormativasProcInvolucradas(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getNormativasProcedimiento());
					nuevoTipoEvolucion.setPlantillasProcInvolucradas(((TrTipoEvol) mttoArbol
							.obtenerElementosSeleccionados().get(p)).getPlantillasProcInvolucradas());

					asociarDDPImportadoDeEntidades(nuevoTipoEvolucion);

					bAlgunoAsociado = true;
				}
			}

			// Extra tabs are rebuilt only when at least one module was actually associated and the
			// configuration asks for reusable modules to be shown as editable; if every selection
			// was already associated nothing is redrawn.
			if (bAlgunoAsociado && ModelaConf.getMarcarReutilizablesComoEditables()) {
				// Tabs are removed from the last index down to 1 so removal never shifts an index
				// still to be visited; tab 0, the main diagram, is always kept.
				if (tabbedCanvas.getTabCount() > 1) {
					// The flag is raised around the removals so code that reacts to tab changes
					// can tell these programmatic removals apart from user selection; it must be
					// reset even when there were no extra tabs, which holds because it is only set
					// inside this branch.
					bEnProcesoActualizacion = true;
					for (int n = tabbedCanvas.getTabCount() - 1; n >= 1; n--) {
						tabbedCanvas.removeTabAt(n);
					}
					bEnProcesoActualizacion = false;
				}

				mostrarReutilizablesAsociados();
			}

		}

	}

	void configurarProcedimiento_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null) {
			return;
		}

		ArrayList listaModulos = null;
		// The module list always comes from the top-level diagram, even when a child diagram is
		// the one currently shown.
		if (diagramaActual.getDDPPadre() == null) {
			listaModulos = diagramaActual.getListaDDPs();
		} else {
			listaModulos = diagramaActual.getDDPPadre().getListaDDPs();
		}
		if (listaModulos == null) {
			return;
		}
		if (listaModulos.size() < 1) {
			return;
		}

		ConfigurarModulosJDialog configModulos = new ConfigurarModulosJDialog();
		configModulos.cargarTablaDDPs(listaModulos);
		configModulos.setLocationRelativeTo(this);
		configModulos.setVisible(true);

		// Tabs are rebuilt only when the dialog reports both that changes were applied and that
		// some were made; cancelling or applying without edits leaves the view as it is.
		if (configModulos.isCambiosAplicados() && configModulos.isCambiosRealizados()) {
			if (tabbedCanvas.getTabCount() > 1) {
				bEnProcesoActualizacion = true;
				for (int n = tabbedCanvas.getTabCount() - 1; n >= 1; n--) {
					tabbedCanvas.removeTabAt(n);
				}
				bEnProcesoActualizacion = false;
			}

			mostrarReutilizablesAsociados();
		}

	}

	public void fileLimpiar_ActionPerformed(ActionEvent e) {
		buttonLimpiar_actionPerformed(e);
	}

	public void guardarImagenActual_ActionPerformed(ActionEvent e) {
		System.gc();
		if (diagramaActual == null) {
			return;
		}
		ExportarImagenJpg exportToJpg = new ExportarImagenJpg();
		if (canvas == null) {
			return;
		}
		if (canvas.getCamera() == null) {
			return;
		}
		// Export is skipped when the canvas layer has no children, so an empty diagram never
		// produces an image file.
		if (canvas.getLayer().getChildrenCount() < 1) {
			return;
		}
		// Argument 0 exports the current view and 1 the whole diagram, as the two export actions
		// use them.
		Image imag = this.toImage(0);
		exportToJpg.guardarImageLayerJpg(ModelaConf.getRutaArchivo(), imag);
		// The chosen image path is stored and saved to the configuration so the next export starts
		// from that location.
		ModelaConf.setRutaArchivo(exportToJpg.getRutaImagen());
		ModelaConf.salvar();
	}

	public void guardarImagenTotal_ActionPerformed(ActionEvent e) {
		System.gc();
		if (diagramaActual == null) {
			return;
		}
		ExportarImagenJpg exportToJpg = new ExportarImagenJpg();
		if (canvas == null) {
			return;
		}
		if (canvas.getLayer() == null) {
			return;
		}
		if (canvas.getLayer().getChildrenCount() < 1) {
			return;
		}
		Image imag = this.toImage(1);
		exportToJpg.guardarImageLayerJpg(ModelaConf.getRutaArchivo(), imag);
		ModelaConf.setRutaArchivo(exportToJpg.getRutaImagen());
		ModelaConf.salvar();
	}

	//File | Exit action performed
	void fileExit_ActionPerformed(ActionEvent e) {
		// Exits only after the user confirms; salir() runs before System.exit so its cleanup is
		// not skipped.
		if (confirmarSalir()) {
			salir();
			System.gc();
			System.exit(0);
		}
	}

	//Help | About action performed
	void helpAbout_ActionPerformed(ActionEvent e) {
		AcercaDeDialogRev versionFrame = new AcercaDeDialogRev();
		versionFrame.setLocationRelativeTo(this);
		versionFrame.setVisible(true);
	}
}
