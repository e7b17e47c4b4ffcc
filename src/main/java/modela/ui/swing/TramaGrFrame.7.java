package modela.ui.swing;
import edu.umd.cs.piccolo.util.PBounds;
import lordeno.ui.piccolo.AccionPCanvas;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.util.GeneradorID;
import java.awt.event.ActionEvent;
import java.awt.print.Printable;
import java.util.ArrayList;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import modela.conf.ModelaConf;
import modela.graf.CreadorDiagrama;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;
import modela.ui.Portapapeles;
import modela.ui.piccolo.PCanvasModela;
import modela.ui.piccolo.events.GraficoEliminadoEvent;
import modela.ui.piccolo.events.GraficoEliminadoListener;
import modela.ui.piccolo.events.GraficoGeneradoDisponibleEvent;
import modela.ui.piccolo.events.GraficoGeneradoDisponibleListener;
import modela.util.UtilidadesVarias;

public class TramaGrFrame extends JFrame implements Printable{

	JPanel panelCardCentral;

	PCanvasModela canvas;
	private final JTabbedPane tabbedCanvas = new JTabbedPane();

	private final JToggleButton btnActivarZoom =
		(JToggleButton) CreadorButton.crearBoton(2, false,
				  imageActivarZoom, imageActivarZoomD, imageActivarZoomB, imageActivarZoomS);

	private final JToggleButton btnActivarZoomVentana =
		(JToggleButton) CreadorButton.crearBoton(2, false,
				  imageZoomVentana, imageZoomVentanaD, imageZoomVentanaB, imageZoomVentanaS);

	private final JMenu menuFile = new JMenu();

	private final JSeparator sepHistorico = new JSeparator();

	private final JRadioButtonMenuItem menuLogoDefecto = new JRadioButtonMenuItem("Por defecto");
	private final JRadioButtonMenuItem menuLogoOtro = new JRadioButtonMenuItem("Otro");
	private final JCheckBoxMenuItem menuMostrarNotasRapidas = new JCheckBoxMenuItem();
	private final JCheckBoxMenuItem menuMostrarToolTips = new JCheckBoxMenuItem();
	protected AccionPCanvas nAccionActual;
	private boolean bActualizarCanvasActual = false;
	private String strTituloSecundario=null;

	DDPGrafico diagramaActual = null;

	public void menuPropiedadesDDP_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;

		if ( diagramaActual.getDDP() == null)
			return;

		diagramaActual.editarPropiedadesDDPGr();

		// Only a root diagram (one without a DDPPadre) sets the window title. A child diagram only
		// renames its own tab.
		if ( diagramaActual.getDDPPadre() == null ) {
			setTitle("Model@" + " - " +
					 diagramaActual.getDDP().getTITULO());
		}

		tabbedCanvas.setTitleAt( tabbedCanvas.getSelectedIndex(),
				 				 diagramaActual.getDDP().getTITULO());

		String toolTipTab = diagramaActual.getDDP().getTITULO();

		// The tab tooltip defaults to the title and shows "abbreviation - description" of TIPOEVOL
		// when there is one.
		if (diagramaActual.getDDP() != null &&
			diagramaActual.getDDP().getTIPOEVOL() != null) {
			toolTipTab = diagramaActual.getDDP().getTIPOEVOL().getABREVIATURA() + " - " +
						 diagramaActual.getDDP().getTIPOEVOL().getDESCRIPCION();
		}

		tabbedCanvas.setToolTipTextAt( tabbedCanvas.getSelectedIndex(),
									   toolTipTab);

		// Refrescamos el caption
		actualizarCaption();
	}

	public void menuPlantillasDDP_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;

		if ( diagramaActual.getDDP() == null)
			return;

		// Each maintenance dialog is bound to the current diagram. It is filled with the
		// TIPOEVOL's list only when the diagram has a TIPOEVOL, and it opens with selection turned
		// off.
		MantenimientoPlantillaProcJDialog mttoPlantillasProc = new MantenimientoPlantillaProcJDialog();
		mttoPlantillasProc.setGrafico(diagramaActual);

		if (diagramaActual.getDDP().getTIPOEVOL() != null) {
			mttoPlantillasProc.inicializarListaElementos(
					diagramaActual.getDDP().getTIPOEVOL().getPlantillasProcInvolucradas());
		}

		mttoPlantillasProc.setLocationRelativeTo(null);
		mttoPlantillasProc.activarSeleccion(false);
		mttoPlantillasProc.setVisible(true);

	}

	public void menuFichasDDP_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;

		if ( diagramaActual.getDDP() == null)
			return;

		MantenimientoFichaProcedimientoJDialog mttoFichas = new MantenimientoFichaProcedimientoJDialog();
		mttoFichas.setGrafico(diagramaActual);

		if (diagramaActual.getDDP().getTIPOEVOL() != null) {
			mttoFichas.inicializarListaElementos(
					diagramaActual.getDDP().getTIPOEVOL().getFichaProcedimientoInvolucradas());
		}

		mttoFichas.setLocationRelativeTo(null);
		mttoFichas.activarSeleccion(false);
		mttoFichas.setVisible(true);
	}

	public void menuOrganismosDDP_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null ||
			diagramaActual.getDDP() == null)
			return;

		MantenimientoOrganismoProcJDialog mttoOrganismosProc = new MantenimientoOrganismoProcJDialog();
		mttoOrganismosProc.setGrafico(diagramaActual);

		if (diagramaActual.getDDP().getTIPOEVOL() != null) {
			mttoOrganismosProc.inicializarListaElementos(
					diagramaActual.getDDP().getTIPOEVOL().getOrganismosProcedimientoInvolucrados());
		}

		mttoOrganismosProc.setLocationRelativeTo(null);
		mttoOrganismosProc.activarSeleccion(false);
		mttoOrganismosProc.setVisible(true);
	}

	public void menuNormativasDDP_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;

		if ( diagramaActual.getDDP() == null)
			return;

		MantenimientoNormativaProcJDialog mttoNorProc = new MantenimientoNormativaProcJDialog();
		mttoNorProc.setGrafico(diagramaActual);

		if (diagramaActual.getDDP().getTIPOEVOL() != null) {
			mttoNorProc.inicializarListaElementos(
					diagramaActual.getDDP().getTIPOEVOL().getNormativasProcedimiento());
		}

		mttoNorProc.setLocationRelativeTo(null);
		mttoNorProc.activarSeleccion(false);
		mttoNorProc.setVisible(true);
	}

	public void menuPlazosDDP_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;

		if ( diagramaActual.getDDP() == null)
			return;

		MantenimientoPlazoCompuestoDefProcJDialog mmtoPlazoCompuesto = new MantenimientoPlazoCompuestoDefProcJDialog();
		mmtoPlazoCompuesto.setGrafico(diagramaActual);

		if (diagramaActual.getDDP().getTIPOEVOL() != null) {
			mmtoPlazoCompuesto.inicializarListaElementos(diagramaActual.getDDP().getTIPOEVOL().getPlazosCompuestosProcedimiento());
		}

		mmtoPlazoCompuesto.setLocationRelativeTo(null);
		mmtoPlazoCompuesto.activarSeleccion(false);
		mmtoPlazoCompuesto.setVisible(true);
	}

	public void menuMttoPerfilesUsuario_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;
		diagramaActual.mantenimientoPerfilesUsuario();
	}

	public void menuMttoMetafases_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;
		diagramaActual.mantenimientoMetafases();

		// Actualizar los paneles localizadores
		actualizarPanelesLocalizadores();
		canvas.repaint();
	}

	public void menuMttoFases_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;
		diagramaActual.mantenimientoFases();

		// Actualizar los paneles localizadores
		actualizarPanelesLocalizadores();
		canvas.repaint();
	}

	public void menuMttoTransiciones_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;
		diagramaActual.mantenimientoTransiciones();

		// Actualizar los paneles localizadores
		actualizarPanelesLocalizadores();
		// Transitions only change labels, so the labels are refreshed instead of repainting the
		// whole canvas.
		canvas.actualizarEtiquetas();
	}

	public void menuMttoAcciones_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;
		diagramaActual.mantenimientoAcciones();
	}

	public void menuMttoAvisos_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;
		diagramaActual.mantenimientoAvisos();
	}

	public void menuMttoPlantillas_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;
		diagramaActual.mantenimientoPlantillas();
	}

	public void menuTipoParrafos_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;

		diagramaActual.mantenimientoTipoParrafos();
	}

	public void menuTipoDocumento_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;

		diagramaActual.mantenimientoTipoDocumento();
		// The canvas can be null here, and its icons are refreshed only when it exists.
		if(canvas != null)
			canvas.actualizarIconosFs();
	}

	public void menuMttoVariables_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;
		diagramaActual.mantenimientoVariables();
	}

	public void menuMttoCondiciones_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;
		diagramaActual.mantenimientoCondiciones();
	}

	public void menuMttoTareas_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;
		diagramaActual.mantenimientoTareas();
	}

	public void menuMttoTipoActo_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;
		diagramaActual.mantenimientoTiposActo();
	}

	public void menuMttoParametros_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;
		diagramaActual.mantenimientoParametros();
	}

	public void menuMttoBloques_ActionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;
		diagramaActual.mantenimientoBloques();
	}

	/*********************************
	 * Menú ventana
	 *********************************/

	void menuMostrarPropiedadesGrafico_ActionPerformed(ActionEvent e) {

		PropGraficoJPanel panelGrafico = new PropGraficoJPanel(false);
		panelGrafico.setVisible(true);

		// The canvas is repainted after the properties panel is shown, so changed graphic
		// properties become visible.
		if (diagramaActual != null &&
			diagramaActual.getCanvas() != null)
			diagramaActual.getCanvas().repaint();
	}

	void menuLimpiarHco_ActionPerformed(ActionEvent e) {

		// Eliminar todas las entradas del histórico
		if (ModelaConf.getArrayHistorico() != null) {
			// Entries are removed from the last index down, so each removal does not shift the
			// indices still to be visited.
			for (int n=ModelaConf.getArrayHistorico().size()-1; n>=0; n--) {
				ModelaConf.getArrayHistorico().remove(n);
			}
		}

		// Inicializar de nuevo el array
		ArrayList arrEmpty = new ArrayList();
		ModelaConf.setArrayHistorico(arrEmpty);
		// The empty history is saved before the menu is rebuilt, so the menu and the stored
		// configuration agree.
		ModelaConf.salvar();

		actualizarMenuHistorico();

		// Eliminar el separador.
		menuFile.remove(sepHistorico);
	}

	void menuVaciarPortapapeles_ActionPerformed() {

		Portapapeles.limpiarListaEnPortapapeles();
	}

	void menuMostrarToolTips_ActionPerformed() {

		// The setting is stored first so that the canvas reads the new value when it refreshes its
		// tooltips. It is then saved to disk.
		ModelaConf.mostrarToolTip(menuMostrarToolTips.isSelected());

		if (canvas != null) {
			canvas.actualizarToolTips();
			canvas.repaint();
		}

		ModelaConf.salvar();
	}

	void menuMostrarNotasRapidas_ActionPerformed() {

		// As with tooltips, the setting is stored before the canvas refreshes its notes, and then
		// saved.
		ModelaConf.mostrarPostIt(menuMostrarNotasRapidas.isSelected());

		if (canvas != null) {
			canvas.actualizarPostIts();
			canvas.repaint();
		}

		ModelaConf.salvar();
	}

	void menuLogoDefecto_ActionPerformed() {

		// Choosing the default logo stores the built-in image and saves it at once, so the choice
		// is kept between sessions.
		ModelaConf.setLogoInformes(ModelaUI.IMG_LOGO_JUSTICIA);

		// Guardar las preferencias del usuario
		ModelaConf.salvar();
	}

	void menuLogoOtro_ActionPerformed() {

		// Abrir un dialogo para que seleccione un fichero jpg
		// y guardarlo cuando el usuario finalice.
		UtilidadesVarias.seleccionarRutaFichero(
				ModelaConf.getLogoInforme(), // Posible fichero
				"jpg", // Extension
				"Archivos JPG", // Descripción
				ModelaConf.PROP_LOGO_INFORMES);

		// The file dialog writes the chosen path into the configuration itself, so the result is
		// read back from ModelaConf here. If the path is still the default logo, the default radio
		// item is selected again.
		if (ModelaConf.getLogoInforme().equals(ModelaUI.IMG_LOGO_JUSTICIA)) {
			menuLogoDefecto.setSelected(true);
			menuLogoOtro.setToolTipText(null);
		}else {
			menuLogoOtro.setToolTipText(ModelaConf.getLogoInforme());
		}
		// Guardar las preferencias del usuario
		ModelaConf.salvar();
	}

	/*********************************
	 *
	 * Propiedades de los gráficos metafase
	 *
	 *********************************/

    public void menuPropGraficasMetafase() {

    	if (diagramaActual == null)
    		return;
    	diagramaActual.mostrarPropiedadesGraficasMetafase();

    	//Por si cambiaba el caption de alguna metafase y
    	//por tanto tenga el menú borrar deshabilitado.
    	controlarUI(nAccionActual);
    	controlarEvent(nAccionActual);
    }


	/*********************************
	 *
	 * Botones de la barra de botones
	 *
	 *********************************/

	void buttonNew_actionPerformed(ActionEvent e){

		// If the user keeps the current diagram, the buttons and cursor are restored from the
		// canvas's own current action, since pressing the button may have changed them.
		if ( confirmarLimpiarDiagrama() == false ) {
			// Actualizar los cursores del panel de pintura.
			AccionPCanvas accionActualAux = canvas.getAccionActual();
			controlarUI(accionActualAux);
			controlarEvent(accionActualAux);
			return;
		}

		System.gc();

		// Resetear el generador de id para que
		// empiece a numerar desde el 1.
		GeneradorID.reset();

		diagramaActual = CreadorDiagrama.crearDiagrama(1,
													   this, canvas, null );
		if( diagramaActual==null )
			return;

		if ( diagramaActual.getDDP() == null )
			return;

		diagramaActual.setEditable(true);
		diagramaActual.setCanvas(canvas);

		// Asignamos el nuevo diagrama al canvas.
		canvas.setDiagrama(diagramaActual);

		// Establecer la calidad gráfica de pintura inicial
		// como que no es primera visualización.
		canvas.setPrimeraVisualizacion(false);

		// A new diagram without a title takes the description of its TIPOEVOL as its title. That
		// value is written back to the DDP, so the window caption and the tab show the same text.
		if (diagramaActual.getDDP().getTITULO() != null) {
			strTituloSecundario = diagramaActual.getDDP().getTITULO();
		} else {
			strTituloSecundario = diagramaActual.getDDP().getTIPOEVOL().getDESCRIPCION();
			diagramaActual.getDDP().setTITULO(strTituloSecundario);
		}

		// Caption de la ventana
		setTitle("Model@" + " - " + strTituloSecundario);

		// Refrescamos los botones
		controlarUI(AccionPCanvas.SIN_ACCION);
		// This marks the current canvas as needing a refresh after the new diagram is assigned.
		bActualizarCanvasActual = true;

		String toolTipTab = strTituloSecundario;

		if (diagramaActual.getDDP() != null &&
			diagramaActual.getDDP().getTIPOEVOL() != null) {
			toolTipTab = diagramaActual.getDDP().getTIPOEVOL().getABREVIATURA() + " - " +
						 diagramaActual.getDDP().getTIPOEVOL().getDESCRIPCION();
		}

		tabbedCanvas.setToolTipTextAt( tabbedCanvas.getSelectedIndex(),
									   toolTipTab);

		tabbedCanvas.setTitleAt( tabbedCanvas.getSelectedIndex(),
				 				 strTituloSecundario);

	    // The listeners are registered on the canvas of the new diagram. Each new diagram adds its
	    // own pair.
	    diagramaActual.getCanvas().addGraficoGeneradoDisponibleListener(new GraficoGeneradoDisponibleListener(){
		    public void obtenerGraficoGeneradoDisponible(GraficoGeneradoDisponibleEvent ev){

		    	AccionPCanvas accionEnCurso;

		    	// Obtener la acción en curso
				accionEnCurso = canvas.getAccionActual();

		    	// Controlar la IU
		    	controlarUI(accionEnCurso);
		    }
		});

	    diagramaActual.getCanvas().addGraficoEliminadoListener(new GraficoEliminadoListener(){
		    public void obtenerGraficoEliminado(GraficoEliminadoEvent ev){

		    	AccionPCanvas accionEnCurso;

		    	// Obtener acción en curso
		    	accionEnCurso = AccionPCanvas.SIN_ACCION;

		    	// Si hay gráficos creados obtener la ultima acción.
		    	if (canvas.obtenerNumGraficos(1) > 0)
		    		accionEnCurso = canvas.getAccionActual();

		    	// Controlar la IU.
		    	controlarUI(accionEnCurso);
		    }
		});
	}


	void buttonOpen_actionPerformed(ActionEvent e){

		System.gc();
		if ( mostrarDDPPrincipal() == true ) {
			// Abrir los reusables asociados con el DDP
			mostrarReutilizablesAsociados();
			// Refrescamos el caption
			actualizarCaption();
			// Refrescar configuracion global Modela
			actualizarModelaConf();
			// Actualizar el menu historico
			actualizarMenuHistorico();
			// Avisar de los gráficos sin pintar
			avisoAutomaticoGraficosSinPintar();
		}
	}

	void buttonSaveSimple_actionPerformed(boolean pCerrar){

		System.gc();

		if ( diagramaActual == null)
			return;

		boolean bSalvado = false;

		// When the diagram has a parent, the parent is saved instead, so a whole definition is
		// always saved from its root.
		if ( diagramaActual.getDDPPadre() == null ) {
			bSalvado = diagramaActual.salvarSimple();
		} else {
			bSalvado = diagramaActual.getDDPPadre().salvarSimple();
		}

		if (bSalvado == true) {
			// Salvado correcto
			// Refrescamos el caption
			actualizarCaption();
			// Refrescar configuracion global Modela
			actualizarModelaConf();
			// Actualizar el menu historico
			actualizarMenuHistorico();
		}
	}

	void buttonSaveAs_actionPerformed(boolean pCerrar){

		System.gc();

		if ( diagramaActual == null)
			return;

		boolean bSalvado = false;

		// Same rule as the simple save: a child diagram is saved through its DDPPadre, and pCerrar
		// is passed on.
		if ( diagramaActual.getDDPPadre() == null ) {
			bSalvado = diagramaActual.salvar(pCerrar);
		} else {
			bSalvado = diagramaActual.getDDPPadre().salvar(pCerrar);
		}

		if (bSalvado == true) {
			// Salvado correcto
			// Refrescamos el caption
			actualizarCaption();
			// Refrescar configuracion global Modela
			actualizarModelaConf();
			// Actualizar el menu historico
			actualizarMenuHistorico();
		}
	}

	void buttonValidarDef_actionPerformed(boolean pCerrar){

		System.gc();

		if ( diagramaActual == null )
			return;

		// Crear el dialog.
		ValidarDefProcJDialog vdfp = new ValidarDefProcJDialog();

		// Tamaño inicial
		vdfp.setSize(panelCardCentral.getSize());

		// Posicionarlo en el mismo lugar
		vdfp.setLocationRelativeTo(panelCardCentral);

		// Validation always runs on the root diagram, so a child diagram is checked as part of its
		// whole definition.
		if ( diagramaActual.getDDPPadre() == null ) {
			vdfp.setDiagrama(diagramaActual);
		} else {
			vdfp.setDiagrama(diagramaActual.getDDPPadre());
		}

		vdfp.validarProcedimiento();

		// Mostrarlo
		vdfp.setVisible(true);

	}

	void buttonCerrarDef_actionPerformed(boolean pCerrar){

		System.gc();

		if ( diagramaActual == null )
			return;

		// Crear el dialog.
		CerrarDefProcJDialog cdfp = new CerrarDefProcJDialog();

		// Tamaño inicial
		cdfp.setSize(panelCardCentral.getSize());

		// Posicionarlo en el mismo lugar
		cdfp.setLocationRelativeTo(panelCardCentral);

		// Le asignamos el diagrama raíz como referencia.
		if ( diagramaActual.getDDPPadre() == null ) {
			cdfp.setDiagrama(diagramaActual);
		} else {
			cdfp.setDiagrama(diagramaActual.getDDPPadre());
		}

		// Mostrarlo
		cdfp.setVisible(true);
	}

	/*********************************
	 *
	 * Botones de la barra de acceso rápido
	 *
	 *********************************/

	void buttonLimpiar_actionPerformed(ActionEvent e) {

		if (diagramaActual == null)
			return;

		Object[] opciones = {"Sí", "No", "Cancelar"};
		int n = JOptionPane.showOptionDialog( null,
			"Existen gráficos creados.\n¿Desea eliminar estos gráficos?",
			"Panel con gráficos",
			JOptionPane.YES_NO_CANCEL_OPTION,
			JOptionPane.QUESTION_MESSAGE,
			null,
			opciones,
			opciones[2]);

		// Closing the dialog counts as "Cancelar". Together with the "No" check below, only "Sí"
		// goes on to clear the canvas.
		if (n == JOptionPane.CLOSED_OPTION)
			n = JOptionPane.CANCEL_OPTION;

			if (n == JOptionPane.NO_OPTION)
				return;

		if (n == JOptionPane.CANCEL_OPTION)
			return;

		// Limpiar el canvas
		canvas.getLayer().removeAllChildren();
		canvas.inicializarCoordenadas();

		// Reiniciar la etiqueta del estado por defecto
		canvas.controlarEvent(AccionPCanvas.SIN_ACCION);

		// Comprobar que botones deben estar habilitados.
		controlarUI(AccionPCanvas.SIN_ACCION);
	}

	void buttonActivarZoom_actionPerformed(ActionEvent e) {

		 // The toggle state decides the action: pressing it turns the zoom mode on, and releasing
		 // it goes back to SIN_ACCION in both the UI and the canvas.
		 if (btnActivarZoom.isSelected()) {
			// Controlar la UI
			controlarUI(AccionPCanvas.ACCION_ZOOM);
			// Controlar el estado de la accion activa en el panel gráfico
			controlarEvent(AccionPCanvas.ACCION_ZOOM);

		} else {
			// Controlar la UI
			controlarUI(AccionPCanvas.SIN_ACCION);
			// Controlar el estado de la accion activa en el panel gráfico
			controlarEvent(AccionPCanvas.SIN_ACCION);
		}
	}

	void buttonActivarZoomVentana_actionPerformed(ActionEvent e) {

		 // This works like the zoom toggle, but for the window zoom mode.
		 if (btnActivarZoomVentana.isSelected()) {
			// Controlar la UI
			controlarUI(AccionPCanvas.ACCION_ZOOM_VENTANA);
			// Controlar el estado de la accion activa en el panel gráfico
			controlarEvent(AccionPCanvas.ACCION_ZOOM_VENTANA);

		} else {
			// Controlar la UI
			controlarUI(AccionPCanvas.SIN_ACCION);
			// Controlar el estado de la accion activa en el panel gráfico
			controlarEvent(AccionPCanvas.SIN_ACCION);
		}
	}

	void buttonZoomIn_actionPerformed(ActionEvent e) {

		PBounds viewBounds = getCameraPpal().getViewBounds();

		PBounds newBound = new PBounds();
		double nExtW = viewBounds.getSize().getWidth()/6;
		double nExtH = viewBounds.getSize().getHeight()/6;

		// No acercar por debajo del tamaño mínimo de vista
		if (nExtW < 30.0)
				return;

		if (nExtH < 30.0)
			return;

		// The new view is 4/6 of the current size in each axis, kept on the same centre, so each
		// click zooms in by 1.5x. For example, a 600x300 view gives extents 100x50 and a new
		// 400x200 rectangle centred where the old one was.
		newBound.setRect(viewBounds.getCenter2D().getX()-2*nExtW,
				  		 viewBounds.getCenter2D().getY()-2*nExtH,
				  		 4*nExtW,
				  		 4*nExtH);

		// A duration of 0 moves the camera at once instead of animating. The true flag asks the
		// camera to scale so the whole rectangle fits in the view.
		getCameraPpal().animateViewToCenterBounds(newBound, true, 0);
	}
}
