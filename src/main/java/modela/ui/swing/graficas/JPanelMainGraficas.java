/*
 * Hosts the chart panels for one procedure diagram in a tabbed pane. The constructor builds the
 * tab pane in the centre and a titled chart list. setDiagrama stores the diagram, and
 * inicializarGraficas must come after it. inicializarGraficas creates six chart panels, gives each
 * the stored diagram and asks each to load limited to the procedure's scope. Only panels whose
 * load returns true become tabs and list entries.
 */
package modela.ui.swing.graficas;

import lordeno.ui.swing.excontrols.JListBase;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

/**
 * JPanelMainGraficas
 * 
 * Panel que contiene todas las gráficas disponibles para el procedimiento
 * concreto seleccionado
 */
public class JPanelMainGraficas extends JPanel {

	private static final long serialVersionUID = -2976675691734836813L;

	// Objeto DDPGrafico de trabajo asociado
	protected DDPGrafico diagramaAsociado;

	// Panel tabbed con todas las gráficas posibles
	protected JTabbedPane tabbedGraficas;

	protected JPanel panelAuxIzquierdo;
	protected JLabel labelTitulo;
	protected JListBase listaGraficas;

	// Paneles de cada gráfica
	protected JPanelGraficaNumItems panelGraficaNumItems;
	protected JPanelGraficaTareasXFase panelGraficaTareasXFase;
	protected JPanelGraficaFasesXMetafase panelGraficaFasesXMetafase;
	protected JPanelGraficaTiposTransi panelGraficaTiposTransi;
	protected JPanelGraficaTiposTarea panelGraficaTiposTarea;
	protected JPanelGraficaCargaPerfiles panelGraficaCargaPerfiles;

	/**
	 * These flags become true at the end of inicializarGraficas.
	 */
	boolean bListenerTab = false;
	boolean bListenerList = false;

	/**
	 * The layout is BorderLayout, and the tab pane fills its centre.
	 */
	public JPanelMainGraficas() {

		setLayout(new BorderLayout());

		// Panel auxiliar y lista de gráficas disponibles
		panelAuxIzquierdo = new JPanel();
		panelAuxIzquierdo.setLayout(new BorderLayout());
		listaGraficas = new JListBase();
		labelTitulo = new JLabel(" Lista de Gráficas disponibles: ");
		labelTitulo.setFont(ModelaUI.fuentePrincipalNegrita);
		labelTitulo.setForeground(ModelaUI.colorSeleccion);
		panelAuxIzquierdo.add(labelTitulo, BorderLayout.NORTH);
		panelAuxIzquierdo.add(listaGraficas.getScrollableArea(), BorderLayout.CENTER);
		panelAuxIzquierdo.setPreferredSize(new Dimension(0, 100));

		// Panel tabbed de gráficas (en el Centro)
		tabbedGraficas = new JTabbedPane();
		add(tabbedGraficas, BorderLayout.CENTER);

		tabbedGraficas.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
			}
		});
	}

	/**
	 * Método para instanciar todas las gráficas calculables y aplicarlas
	 */
	public void inicializarGraficas() {

		// Existing tabs are cleared first, so repeated initialisation rebuilds the tab set from
		// scratch.
		tabbedGraficas.removeAll();

		panelGraficaNumItems = new JPanelGraficaNumItems();
		panelGraficaNumItems.setDiagrama(diagramaAsociado);
		// Each panel gets the diagram before loading, because loadGrafica reads it. The first
		// argument goes to the panel's setTipoGrafica, and true limits the data to the procedure's
		// own phases or transitions. A false result, for example with no diagram, skips both the
		// tab and the list entry.
		if (panelGraficaNumItems.loadGrafica(2, true)) {
			addGraficas(panelGraficaNumItems);
			listaGraficas.addItem(panelGraficaNumItems);
		}

		panelGraficaFasesXMetafase = new JPanelGraficaFasesXMetafase();
		panelGraficaFasesXMetafase.setDiagrama(diagramaAsociado);
		if (panelGraficaFasesXMetafase.loadGrafica(2, true)) {
			addGraficas(panelGraficaFasesXMetafase);
			listaGraficas.addItem(panelGraficaFasesXMetafase);
		}

		panelGraficaTiposTransi = new JPanelGraficaTiposTransi();
		panelGraficaTiposTransi.setDiagrama(diagramaAsociado);
		if (panelGraficaTiposTransi.loadGrafica(2, true)) {
			addGraficas(panelGraficaTiposTransi);
			listaGraficas.addItem(panelGraficaTiposTransi);
		}

		panelGraficaTiposTarea = new JPanelGraficaTiposTarea();
		panelGraficaTiposTarea.setDiagrama(diagramaAsociado);
		if (panelGraficaTiposTarea.loadGrafica(2, true)) {
			addGraficas(panelGraficaTiposTarea);
			listaGraficas.addItem(panelGraficaTiposTarea);
		}

		panelGraficaTareasXFase = new JPanelGraficaTareasXFase();
		panelGraficaTareasXFase.setDiagrama(diagramaAsociado);
		// This panel and the last one are loaded with type 4 instead of 2. Their handling of that
		// value is defined in their own classes.
		if (panelGraficaTareasXFase.loadGrafica(4, true)) {
			addGraficas(panelGraficaTareasXFase);
			listaGraficas.addItem(panelGraficaTareasXFase);
		}

		panelGraficaCargaPerfiles = new JPanelGraficaCargaPerfiles();
		panelGraficaCargaPerfiles.setDiagrama(diagramaAsociado);
		if (panelGraficaCargaPerfiles.loadGrafica(4, true)) {
			addGraficas(panelGraficaCargaPerfiles);
			listaGraficas.addItem(panelGraficaCargaPerfiles);
		}

		bListenerTab = true;
		bListenerList = true;
	}

	// Método para añadir una gráfica al panel tabbed
	public void addGraficas(JPanelGrafica panelGraficaToAdd) {
		// The tab label comes from the title each chart panel set in its own initialisation, such
		// as "Tipos de Tarea:".
		tabbedGraficas.addTab(panelGraficaToAdd.getTituloPanel(), panelGraficaToAdd);
	}

	public DDPGrafico getDiagrama() {
		return diagramaAsociado;
	}

	/**
	 * Setting a new diagram does not refresh the charts; inicializarGraficas must be called again
	 * for them to reflect it.
	 */
	public void setDiagrama(DDPGrafico paramDiagrama) {
		this.diagramaAsociado = paramDiagrama;
	}

}
