/*
 * Swing side panel that lists the transitions drawn on a PCanvasModela as a tree, lets the user
 * search that tree by text, and zooms the canvas onto the chosen transition. Canvas events
 * (graphic generated, removed or modified) call actualizarTrasEvento, which rebuilds the tree
 * through actualizarLista, reruns any active search and collapses the tree with contraerArbol.
 * Selecting a tree node stores its TrTransicion in transicionSeleccionada. The Localizar button or
 * a double-click then passes it to buttonLocalizar_actionPerformed, which zooms and blinks. The
 * search fields textoABuscar, textoAnterior, arrDeNodos, bCargadoArray and indice keep their
 * values between presses, so repeated Enter or F3 steps through the matches.
 */
package modela.ui.swing;

import edu.umd.cs.piccolo.nodes.PPath;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.piccolo.activities.PParpadeoActivity;
import lordeno.ui.swing.bd.BotonesMantenimientoJPanel;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.ui.swing.excontrols.JFiltroTextField;
import lordeno.ui.swing.excontrols.JTreePanelEx;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import modela.bd.obj.TrTransicion;
import modela.ui.ModelaUI;
import modela.ui.piccolo.PCanvasModela;
import modela.ui.piccolo.events.GraficoEliminadoEvent;
import modela.ui.piccolo.events.GraficoEliminadoListener;
import modela.ui.piccolo.events.GraficoGeneradoDisponibleEvent;
import modela.ui.piccolo.events.GraficoGeneradoDisponibleListener;
import modela.ui.piccolo.events.GraficoModificadoEvent;
import modela.ui.piccolo.events.GraficoModificadoListener;
import modela.ui.piccolo.nodes.FasePNode;
import modela.ui.piccolo.nodes.PNodoGrafico;
import modela.ui.piccolo.nodes.TransicionPNode;
import modela.ui.swing.renderers.LocalizadorTreeRenderer;

public class LocalizadorTransicionesJPanel extends JPanel {
	private static final long serialVersionUID = 8746977076821023010L;

	/**
	 * Stays null until setCanvas is called; actualizarTrasEvento and actualizarLista dereference
	 * it without a check, and buttonLocalizar_actionPerformed returns early while it is null.
	 */
	PCanvasModela     canvas=null;
	JTreePanelEx        treeTransiciones = null;
	/**
	 * Null whenever the selected node is a category node or nothing has been chosen yet, which
	 * makes localizing do nothing.
	 */
	TrTransicion      transicionSeleccionada=null;
	
	ImageIcon         localizarIconN        = new ImageIcon(LocalizadorTransicionesJPanel.class.getResource(ModelaUI.IMG_BOTON_LOCALIZAR_TRANSI));
	ImageIcon         localizarIconS        = new ImageIcon(LocalizadorTransicionesJPanel.class.getResource(ModelaUI.IMG_BOTON_LOCALIZAR_TRANSI_SOBRE));
	JButton           btnLocalizar          = (JButton)CreadorButton.crearBoton(1,false,localizarIconN,localizarIconN,localizarIconS,localizarIconS);
	/**
	 * Negative insets pull the button's content outward, so the icon nearly fills the button.
	 */
	private final Insets MARGEN_BOTONES     = new Insets(-2,-3,-2,-3);
			
	JFiltroTextField			textBusqueda		    = new JFiltroTextField();
	protected ImageIcon         buscarIconN             = new ImageIcon(BotonesMantenimientoJPanel.class.getResource(ModelaUI.IMG_BUSCAR_EN_LISTA));
	protected ImageIcon         buscarIconS             = new ImageIcon(BotonesMantenimientoJPanel.class.getResource(ModelaUI.IMG_BUSCAR_EN_LISTA_SOBRE));
	protected JButton           busquedaButton          = (JButton)CreadorButton.crearBoton(1,false,buscarIconN,buscarIconN,buscarIconS,buscarIconS);
	JLabel                    labelLista = new JLabel();
	
	/**
	 * Matching tree nodes from the last search; it is only read while bCargadoArray is true.
	 */
	public ArrayList              arrDeNodos = null;
	boolean                   bCargadoArray = false;
	String                    textoAnterior = "";
	String                    textoABuscar  = "";
	/**
	 * Index of the next match to show. It starts at 1 because loading the list already shows match
	 * 0.
	 */
	int					indice       = 1;
	
	boolean                   bAplicarParpadeo=true;
	//Construir el panel
	public LocalizadorTransicionesJPanel() {
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The canvas is set before jbInit, so addListeners already finds a non-null canvas. An
	 * exception during setup is only printed, and the panel may be returned partly built.
	 */
	public LocalizadorTransicionesJPanel(PCanvasModela pCanvas) {
		try {
			setCanvas(pCanvas);
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	//Configuración de los componentes. 
	private void jbInit() throws Exception	{
		// Must run first, because it creates treeTransiciones, which the clear and renderer calls
		// below dereference.
		prepararDisenio();
		addListeners();
		
		limpiarListaElementos();
		treeTransiciones.getTree().setCellRenderer(new LocalizadorTreeRenderer());
		bAplicarParpadeo=true;
	}
	
	private void prepararDisenio() {
		// Rows, top to bottom: label (0), search bar (1), tree (2), Localizar button (3). Only the
		// tree has weighty, so it takes all extra height.
		setLayout(new GridBagLayout());
		//----------------------------------- Lista de Gr.Transiciones --------------
		labelLista.setText("Gráficos de transición existente");
		labelLista.setFont(ModelaUI.fuenteSecundariaNegrita);
		labelLista.setForeground(ModelaUI.colorSeleccion);
		GridBagConstraints constraintsLabel = new GridBagConstraints();
		constraintsLabel.gridx       = 0;
		constraintsLabel.gridy       = 0;
		constraintsLabel.gridwidth   = 2;
		constraintsLabel.gridheight  = 1;
		constraintsLabel.weightx     = 1.0;
		constraintsLabel.anchor      = GridBagConstraints.WEST;
		constraintsLabel.insets      = new Insets(9, 10, 0, 2);
		add(labelLista, constraintsLabel);
		
		//Panel de barra de búsqueda. 
		JPanel panelBusqueda = new JPanel();
		GridBagConstraints constraintsPanelBusqueda = new GridBagConstraints();
		constraintsPanelBusqueda.gridx       = 0;
		constraintsPanelBusqueda.gridy       = 1;
		constraintsPanelBusqueda.gridwidth   = 2;
		constraintsPanelBusqueda.gridheight  = 1;
		constraintsPanelBusqueda.weightx     = 1.0;
		constraintsPanelBusqueda.fill        = GridBagConstraints.HORIZONTAL;
		panelBusqueda.setLayout(new GridBagLayout());
		GridBagConstraints constraintsTextoBusqueda = new GridBagConstraints();
		constraintsTextoBusqueda.gridx       = 0;
		constraintsTextoBusqueda.gridy       = 0;
		constraintsTextoBusqueda.gridwidth   = 1;
		constraintsTextoBusqueda.gridheight  = 1;
		constraintsTextoBusqueda.weightx     = 1.0;
		constraintsTextoBusqueda.fill        = GridBagConstraints.HORIZONTAL;
		constraintsTextoBusqueda.insets      = new Insets(8, 10, 0, 0);
		textBusqueda.setCambiarColorAlModificar(false);
		textBusqueda.setToolTipText("Texto a buscar");
		textBusqueda.setEditable(true);
		textBusqueda.establecerTipografia(1);
		textBusqueda.setNumItems(100);
		panelBusqueda.add(textBusqueda, constraintsTextoBusqueda);
		busquedaButton.setPreferredSize(new Dimension(30,21));
		GridBagConstraints constraintsBotonBus = new GridBagConstraints();
		constraintsBotonBus.gridx       = 1;
		constraintsBotonBus.gridy       = 0;
		constraintsBotonBus.gridwidth   = 1;
		constraintsBotonBus.gridheight  = 1;
		constraintsBotonBus.insets      = new Insets(8, 2, 0, 9);
		panelBusqueda.add(busquedaButton, constraintsBotonBus);
		add(panelBusqueda, constraintsPanelBusqueda);
		
		//Tree de transiciones. 
		treeTransiciones = new JTreePanelEx();			
		// The invisible root makes the "Transiciones" and "Eventos" category nodes the top visible
		// rows.
		treeTransiciones.getTree().setRootVisible(false);			
		transicionSeleccionada = null;
		GridBagConstraints constraintsPanelArbol = new GridBagConstraints();
		constraintsPanelArbol.gridx        = 0;
		constraintsPanelArbol.gridy        = 2;
		constraintsPanelArbol.gridwidth    = 3;
		constraintsPanelArbol.gridheight   = 1;
		constraintsPanelArbol.weightx      = 1.0;
		constraintsPanelArbol.weighty      = 1.0;
		constraintsPanelArbol.fill         = GridBagConstraints.BOTH;
		constraintsPanelArbol.insets       = new Insets(9, 10, 0, 9);
		add(treeTransiciones, constraintsPanelArbol);
		
		//Boton "Localizar" la transición seleccionada.
		btnLocalizar.setBorderPainted(false);
		btnLocalizar.setFocusPainted(false);
		btnLocalizar.setMargin(MARGEN_BOTONES);
		GridBagConstraints constraintsBotonLoc = new GridBagConstraints();
		constraintsBotonLoc.gridx       = 0;
		constraintsBotonLoc.gridy       = 3;
		constraintsBotonLoc.gridwidth   = 2;
		constraintsBotonLoc.gridheight  = 1;
		constraintsBotonLoc.insets      = new Insets(9, 5, 10, 2);
		constraintsBotonLoc.anchor      = GridBagConstraints.CENTER;
		add(btnLocalizar, constraintsBotonLoc);
	}
	
	//Añadir los listeners
	private void addListeners() {

		//Action listeners
		///////////////////////
		// Botones ////////////
		///////////////////////
		btnLocalizar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				buttonLocalizar_actionPerformed();
			}
		});
		busquedaButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				buttonBuscar_actionPerformed();
			}
		});
		
		//Tree
		treeTransiciones.getTree().addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e){
				// Cleared first, so selecting a category node (whose user object is a String)
				// leaves no transition selected.
				transicionSeleccionada = null;
				//Obtener la transición seleccionada
				TreePath pathActual = e.getPath();
				if (((DefaultMutableTreeNode)pathActual.getLastPathComponent()).getUserObject() instanceof TrTransicion) {
					transicionSeleccionada  = (TrTransicion)((DefaultMutableTreeNode)pathActual.getLastPathComponent()).getUserObject();
				}
				
			}
		});
		treeTransiciones.getTree().addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				//Doble click con botón izquierdo del ratón
				if((e.getClickCount()>1) && (e.getButton()==MouseEvent.BUTTON1)) {
					buttonLocalizar_actionPerformed();
				}
			}
		});
		// The canvas listeners are registered here and again in setCanvas. When the panel is built
		// with a canvas, each event therefore reaches actualizarTrasEvento twice. With the
		// no-argument constructor canvas is null, so these registrations are skipped and only
		// setCanvas adds them.
		if (canvas != null) {
		canvas.addGraficoGeneradoDisponibleListener(new GraficoGeneradoDisponibleListener() {
			public void obtenerGraficoGeneradoDisponible(GraficoGeneradoDisponibleEvent ev) {
				actualizarTrasEvento(ev);
			}
		});
		canvas.addGraficoEliminadoListener(new GraficoEliminadoListener() {
			public void obtenerGraficoEliminado(GraficoEliminadoEvent ev) {
				actualizarTrasEvento(ev);
			}
		});
		canvas.addGraficoModificadoListener(new GraficoModificadoListener() {
			public void obtenerGraficoModificado(GraficoModificadoEvent ev) {
				actualizarTrasEvento(ev);
			}
		});
		}
		textBusqueda.addKeyListener(new KeyAdapter() {
			public void keyTyped( KeyEvent anEvent ) {
				// Enter arrives as a typed '\n'. F3 produces no keyTyped event, so it is handled
				// in keyPressed. Both advance to the next match.
				if(anEvent.getKeyChar()=='\n'){ 
					buttonBuscar_actionPerformed();
				}
			}
			
			public void keyPressed(KeyEvent anEvent) {
				if (anEvent.getKeyCode() == KeyEvent.VK_F3) {
					buttonBuscar_actionPerformed();
				}
			}
		});
		
	}
	
	
	/**
	 * Events of type GRAFICO_FASE return before the canvas is queried, so the tree is only rebuilt
	 * for other graphic types.
	 */
	void actualizarTrasEvento(EventObject ev){
		//Los eventos de tipo 1 no actualizan la lista
		if(ev instanceof GraficoModificadoEvent){
			if(((GraficoModificadoEvent)ev).getTipo()==GraficoModificadoEvent.GRAFICO_FASE){return;}
		}else if(ev instanceof GraficoEliminadoEvent){
			if(((GraficoEliminadoEvent)ev).getTipo()==GraficoEliminadoEvent.GRAFICO_FASE){return;}
		}else if(ev instanceof GraficoGeneradoDisponibleEvent){
			if(((GraficoGeneradoDisponibleEvent)ev).getTipo()==GraficoGeneradoDisponibleEvent.GRAFICO_FASE){return;}
		}
		
		ArrayList listaTransicionesConGr = canvas.obtenerTransiciones(true,false);
		ConjuntoDatos transiConGrafico = new ConjuntoDatos();
		transiConGrafico.setListaDatos(listaTransicionesConGr);
		actualizarLista(transiConGrafico);
		// With a search text active, the search is rerun on the rebuilt tree. Setting indice to 0
		// and bCargadoArray to true makes the next search press take the cycling branch of
		// buttonBuscar_actionPerformed, starting at the first entry of arrDeNodos.
		if(!textoABuscar.equals("")){
			arrDeNodos = new ArrayList();
			treeTransiciones.setArrayDeNodos(arrDeNodos);
			treeTransiciones.searchNode(textoABuscar);
			indice          = 0;
			bCargadoArray = true;
		}
		// Collapsing also selects the first row, which resets transicionSeleccionada through the
		// selection listener.
		contraerArbol();
	}
	//MÉTODOS DE CARGA
	///////////////////////////////////////////////////////////////
	public void actualizarLista(ConjuntoDatos totalTransiciones){
		DefaultMutableTreeNode rootTransiciones = new DefaultMutableTreeNode();
		DefaultMutableTreeNode rootEventos      = new DefaultMutableTreeNode();
		
		limpiarListaElementos();
		// Relies on canvas being set; with non-null data and a null canvas this throws.
		if (totalTransiciones!=null && canvas.getDiagrama() != null) {
			totalTransiciones.ordenar();
			
			rootTransiciones = treeTransiciones.addObject(null,"Transiciones",true);
			rootEventos      = treeTransiciones.addObject(null,"Eventos",true);
			for (int n=0;n<totalTransiciones.obtenerNumRegistros();n++) {
				// TIPO "EN" or "ES" places the transition under "Eventos"; any other value puts it
				// under "Transiciones".
				if (((TrTransicion)totalTransiciones.obtenerDato(n)).getTIPO().equals("EN") || 
						((TrTransicion)totalTransiciones.obtenerDato(n)).getTIPO().equals("ES")) {
					treeTransiciones.addObject(rootEventos,totalTransiciones.obtenerDato(n),true);
				} else {
					treeTransiciones.addObject(rootTransiciones,totalTransiciones.obtenerDato(n),true);
				}
					
			}
		}
		treeTransiciones.repaint();
		
	}
	public void contraerArbol(){
		//Se contraen todas las ramas del árbol
		for (int r=0; r<treeTransiciones.getTree().getRowCount(); r++)
			treeTransiciones.getTree().collapseRow(r);
		//Se selecciona la primera fila
		if(treeTransiciones.getTree().getRowCount()>0){
			treeTransiciones.getTree().setSelectionRow(0);
		}
	}
	///////////////////////////////////////////////////////////////
	
	public void limpiarListaElementos() {
		treeTransiciones.clear();
	}
	
	/**
	 * Each call registers three more listeners on the given canvas. pCanvas must not be null,
	 * because addListenersCanvas calls it directly.
	 */
	public void setCanvas(PCanvasModela pCanvas){
		canvas = pCanvas;
		addListenersCanvas(canvas);
	}
	
	/**
	 * When false, localizing only zooms: existing canvas activities are kept and no blink style is
	 * applied.
	 */
	public void setAplicarParpadeo(boolean pValor) {
		bAplicarParpadeo = pValor;
	}
	
	private void addListenersCanvas(PCanvasModela pCanvasNew) {
		pCanvasNew.addGraficoGeneradoDisponibleListener(new GraficoGeneradoDisponibleListener() {
			public void obtenerGraficoGeneradoDisponible(GraficoGeneradoDisponibleEvent ev) {
				actualizarTrasEvento(ev);
			}
		});
		pCanvasNew.addGraficoEliminadoListener(new GraficoEliminadoListener() {
			public void obtenerGraficoEliminado(GraficoEliminadoEvent ev) {
				actualizarTrasEvento(ev);
			}
		});
		pCanvasNew.addGraficoModificadoListener(new GraficoModificadoListener() {
			public void obtenerGraficoModificado(GraficoModificadoEvent ev) {
				actualizarTrasEvento(ev);
			}
		});		
	}
	
	/** Se localiza la transición seleccionada **/
	void buttonLocalizar_actionPerformed(){
		if(this.canvas==null){return;}
		if(transicionSeleccionada==null){return;}
		
		// Called before the new blink styles are applied, and only when blinking is enabled.
		if(bAplicarParpadeo) this.canvas.eliminarActivities();
		ArrayList arrGraficos = this.canvas.obtenerGraficosRelacionados(transicionSeleccionada);
		if(arrGraficos==null){return;}
		if(arrGraficos.size()<1){return;}
		ArrayList arrExtensiones = new ArrayList();
		// Only PPath and PNodoGrafico items contribute bounds; any other related object is skipped
		// for the zoom but still checked in the blink loop.
		for(int g=0;g<arrGraficos.size();g++){
			if(arrGraficos.get(g) instanceof PPath){
				arrExtensiones.add(((PPath)arrGraficos.get(g)).getGlobalBounds().getBounds2D());
			}else if(arrGraficos.get(g) instanceof PNodoGrafico){
				arrExtensiones.add(((PNodoGrafico)arrGraficos.get(g)).getGlobalBounds().getBounds2D());
			}
		}
		// calcularExtension combines the collected rectangles; a null result aborts before any
		// zoom or blink.
		Rectangle2D rectanguloEnfoque = this.canvas.calcularExtension(arrExtensiones);
		if(rectanguloEnfoque==null){return;}
		this.canvas.aplicarVista(PCanvasModela.VISTA_ZOOM_OBJETO, 500, rectanguloEnfoque);
		if(bAplicarParpadeo){
			for(int n=0;n<arrGraficos.size();n++){
				// TransicionPNode is tested first, so it always takes the fill branch even if it
				// would also pass the PNodoGrafico test. Phase nodes are excluded from the border
				// blink.
				if(arrGraficos.get(n) instanceof TransicionPNode){
					this.canvas.aplicarEstilo((TransicionPNode)arrGraficos.get(n), 2, 3500,PParpadeoActivity.APLICAR_A_RELLENO);
				}else if((arrGraficos.get(n) instanceof PNodoGrafico)&&
						!(arrGraficos.get(n) instanceof FasePNode)){
					this.canvas.aplicarEstilo((PNodoGrafico)arrGraficos.get(n), 2, 3500,PParpadeoActivity.APLICAR_A_BORDE);
				}
			}
			
		}
		
	}
	
	/** Se busca el texto del textbusqueda en el arbol de contenidos**/
	void buttonBuscar_actionPerformed() {
		//Se obtiene el JTree del panel
		JTree treeAux = treeTransiciones.getTree();
		// The text is upper-cased before it is compared with textoAnterior, so changing only
		// letter case keeps the current match list and position.
		textoABuscar = textBusqueda.getText();
		textoABuscar = textoABuscar.toUpperCase();
		//Se limpia el array resultado y se lanza la búsqueda sólo cuando ha cambiado el texto a buscar. 
		if(!textoABuscar.equals(textoAnterior)){
			bCargadoArray = false;
			textoAnterior = textoABuscar;
			indice        = 1;
			arrDeNodos = new ArrayList();
			treeTransiciones.setArrayDeNodos(arrDeNodos);
		}
		// An empty text selects the root path and returns; no search runs, and the old list stays
		// empty because the text changed.
		if(textoABuscar.equals("")){
			//Poner selección en la raíz
			DefaultMutableTreeNode NodoRaiz = (DefaultMutableTreeNode)treeTransiciones.getRootNode();
			TreeNode[] pathToRaiz = NodoRaiz.getPath();
			TreePath pathRaiz = new TreePath(pathToRaiz);
			treeAux.setSelectionPath(pathRaiz);
			return;
		}
		// First press for a given text: run the search, then select and scroll to match 0. With no
		// matches, bCargadoArray stays false, so the next press searches again.
		if(!bCargadoArray){
			//Se ubican todos los nodos que coinciden con el texto del filtro y se muestra el primero
			treeTransiciones.searchNode(textoABuscar);
			arrDeNodos = treeTransiciones.getArrayDeNodos();
			if(arrDeNodos.size()==0){
				return;
			}
			bCargadoArray = true;
			DefaultMutableTreeNode primerNodo = (DefaultMutableTreeNode)arrDeNodos.get(0);
			//Se hace el camino hasta el elemento y se selecciona
			TreeNode[] pathToRaiz = primerNodo.getPath();
			TreePath pathPrimero = new TreePath(pathToRaiz);
			treeAux.setSelectionPath(pathPrimero);
			treeAux.scrollPathToVisible(pathPrimero);
			
			return;
		}
		//Se muestran los demás elementos. Si se ha llegado al último se comienza de nuevo
		if(indice==arrDeNodos.size()){
			indice = 0;
		}
		
		// Fails only when the list is empty. This happens after actualizarTrasEvento set
		// bCargadoArray with no matches, and then the press does nothing.
		if(indice<arrDeNodos.size()){
			DefaultMutableTreeNode sigNodo = (DefaultMutableTreeNode)arrDeNodos.get(indice);
			indice++;
			//Se hace el camino hasta el elemento y se selecciona
			TreeNode[] pathToRaiz = sigNodo.getPath();
			TreePath pathSig = new TreePath(pathToRaiz);
			treeAux.setSelectionPath(pathSig);
			treeAux.scrollPathToVisible(pathSig);
			return;
		}
		
	}

}
