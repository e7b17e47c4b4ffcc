/*
 * Shows, as a tree, the metafases of the canvas diagram, each fase that has graphics on the
 * canvas, and those graphics, and lets the user search that tree and zoom the canvas onto a chosen
 * graphic. The tree is rebuilt whenever the canvas reports a fase graphic as generated, removed or
 * changed; the three canvas listeners all feed actualizarTrasEvento. The tree selection listener
 * records the selected graphic in faseSeleccionada, which buttonLocalizar_actionPerformed later
 * reads. Search state (textoABuscar, textoAnterior, arrDeNodos, indice, bCargadoArray) is shared
 * by buttonBuscar_actionPerformed and the refresh code, so Enter or F3 keeps cycling through
 * matches even after a rebuild. The no-argument constructor leaves canvas null until setCanvas is
 * called.
 */
package modela.ui.swing;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.piccolo.activities.PParpadeoActivity;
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

import modela.bd.obj.TrFase;
import modela.bd.obj.TrMetafase;
import modela.ui.ModelaUI;
import modela.ui.piccolo.PCanvasModela;
import modela.ui.piccolo.events.GraficoEliminadoEvent;
import modela.ui.piccolo.events.GraficoEliminadoListener;
import modela.ui.piccolo.events.GraficoGeneradoDisponibleEvent;
import modela.ui.piccolo.events.GraficoGeneradoDisponibleListener;
import modela.ui.piccolo.events.GraficoModificadoEvent;
import modela.ui.piccolo.events.GraficoModificadoListener;
import modela.ui.piccolo.nodes.PNodoGrafico;
import modela.ui.swing.renderers.LocalizadorTreeRenderer;

/**
 * Panel que muestra todas las fases que tienen algún gráfico asociado.
 * Su principal utilidad es localizar fases en el lienzo.
 */
public class LocalizadorFasesJPanel extends JPanel
{
	
    private static final long serialVersionUID = -4327950024912753952L;
    
	/**
	 * Data source for the tree and target of the zoom; null until setCanvas runs.
	 */
	PCanvasModela canvas = null;
	/**
	 * Created in prepararDisenio, so it is null until jbInit has run.
	 */
	JTreePanelEx treeFases = null;

	JFiltroTextField textBusqueda = new JFiltroTextField();
	protected ImageIcon buscarIconN = new ImageIcon(lordeno.ui.swing.bd
			.BotonesMantenimientoJPanel.class.getResource(
			ModelaUI.IMG_BUSCAR_EN_LISTA));
	protected ImageIcon buscarIconS = new ImageIcon(lordeno.ui.swing.bd
			.BotonesMantenimientoJPanel.class.getResource(
			ModelaUI.IMG_BUSCAR_EN_LISTA_SOBRE));
	protected JButton busquedaButton = (JButton)CreadorButton.crearBoton(
		1, false, buscarIconN, buscarIconN, 
		buscarIconS, buscarIconS);

	JLabel labelLista = new JLabel();
	
	/**
	 * Holds a graphic only when the selected tree row is a graphic leaf; selecting a metafase or
	 * fase row sets it to null.
	 */
	PNodoGrafico faseSeleccionada = null;
	
	ImageIcon localizarIconN = new ImageIcon(LocalizadorFasesJPanel.class
			.getResource(ModelaUI.IMG_BOTON_LOCALIZAR_FASE));
	ImageIcon localizarIconS = new ImageIcon(LocalizadorFasesJPanel.class
			.getResource(ModelaUI.IMG_BOTON_LOCALIZAR_FASE_SOBRE));
	JButton btnLocalizar = (JButton)lordeno.ui.swing.excontrols
		.CreadorButton.crearBoton(1, false, localizarIconN, localizarIconN, 
		localizarIconS, localizarIconS);
    /**
     * The negative insets shrink the button's margin so the icon sits close to its edges.
     */
    private final Insets MARGEN_BOTONES = new Insets(-2, -3, -2, -3);
    
    /**
     * Matching tree nodes from the last searchNode call, in the order the search cycles through
     * them.
     */
    public ArrayList arrDeNodos = null;
    boolean bAplicarParpadeo = true;
	
    /**
     * True while arrDeNodos holds results for the current textoABuscar. A text change or
     * limpiarListaElementos resets it, and the next search then reruns the tree search.
     */
    boolean bCargadoArray = false;
    /**
     * Last searched text, upper-cased, used to detect that the user typed a new query.
     */
    String textoAnterior = "";
    String textoABuscar = "";
	/**
	 * Index of the next match to select. It starts at 1 because loading the matches already
	 * selects match 0.
	 */
	int indice = 1;
	
    public LocalizadorFasesJPanel()
    {
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public LocalizadorFasesJPanel(PCanvasModela pCanvas)
    {
        try
        {
        	// Canvas listeners are registered here, before jbInit creates the tree.
        	setCanvas(pCanvas);
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * prepararDisenio must run first: it creates treeFases, which addListeners and
     * limpiarListaElementos both use.
     */
    private void jbInit() throws Exception
    {
    	
    	prepararDisenio();
        addListeners();
        limpiarListaElementos();
        
        treeFases.getTree().setCellRenderer(new LocalizadorTreeRenderer());
        
        bAplicarParpadeo = true;
    }
    
    /**
     * Builds a four-row GridBagLayout: the title label, the search field with its button, the tree
     * (the only row with weighty, so it takes all spare height), and the locate button.
     */
    private void prepararDisenio()
    {
    	
    	// Añade el JPanel...
    	setLayout(new GridBagLayout());
    	// ... y definir un label...
    	labelLista.setText("Fases existentes y gráficos asociados");
    	labelLista.setFont(ModelaUI.fuenteSecundariaNegrita);
    	labelLista.setForeground(ModelaUI.colorSeleccion);
        GridBagConstraints constraintsLabel = new GridBagConstraints();
        constraintsLabel.gridx = 0;
        constraintsLabel.gridy = 0;
        constraintsLabel.gridwidth = 2;
        constraintsLabel.gridheight = 1;
        constraintsLabel.weightx = 1;
        constraintsLabel.anchor = GridBagConstraints.WEST;
        constraintsLabel.insets = new Insets(9, 10, 0, 2);
        add(labelLista, constraintsLabel);
    	
	    // ... y definir el panel de búsqueda del árbol.
    	JPanel panelBusqueda = new JPanel();
	        GridBagConstraints constraintsPanelBusqueda = new GridBagConstraints();
	        constraintsPanelBusqueda.gridx = 0;
	        constraintsPanelBusqueda.gridy = 1;
	        constraintsPanelBusqueda.gridwidth = 2;
	        constraintsPanelBusqueda.gridheight = 1;
	        constraintsPanelBusqueda.weightx = 1;
	        constraintsPanelBusqueda.fill = GridBagConstraints.HORIZONTAL;
	        panelBusqueda.setLayout(new GridBagLayout());
	        // ... con un TextField...
	        GridBagConstraints constraintsTextoBusqueda = new GridBagConstraints();
	        constraintsTextoBusqueda.gridx = 0;
	        constraintsTextoBusqueda.gridy = 0;
	        constraintsTextoBusqueda.gridwidth = 1;
	        constraintsTextoBusqueda.gridheight = 1;
	        constraintsTextoBusqueda.weightx = 1;
	        constraintsTextoBusqueda.fill = GridBagConstraints.HORIZONTAL;
	        constraintsTextoBusqueda.insets = new Insets(8, 10, 0, 0);
	        textBusqueda.setCambiarColorAlModificar(false);
	        textBusqueda.setToolTipText("Texto a buscar");
	        textBusqueda.setEditable(true);
	        textBusqueda.establecerTipografia(1);
	        textBusqueda.setNumItems(100);
	        panelBusqueda.add(textBusqueda, constraintsTextoBusqueda);
	        // ... y con el botón de búsqueda.
	        busquedaButton.setPreferredSize(new Dimension(30,21));
	        GridBagConstraints constraintsBotonBus = new GridBagConstraints();
	        constraintsBotonBus.gridx = 1;
	        constraintsBotonBus.gridy = 0;
	        constraintsBotonBus.gridwidth = 1;
	        constraintsBotonBus.gridheight = 1;
	        constraintsBotonBus.insets = new Insets(8, 2, 0, 9);
	        panelBusqueda.add(busquedaButton, constraintsBotonBus);
	        
        add(panelBusqueda, constraintsPanelBusqueda);
        
        treeFases = new JTreePanelEx();		
        // With the root hidden, the metafases appear as the top-level rows.
        treeFases.getTree().setRootVisible(false);
        faseSeleccionada = null;
	        // ... panel árbol.
	        GridBagConstraints constraintsPanelArbol = new GridBagConstraints();
	        constraintsPanelArbol.gridx = 0;
	        constraintsPanelArbol.gridy = 2;
	        constraintsPanelArbol.gridwidth = 3;
	        constraintsPanelArbol.gridheight = 1;
	        constraintsPanelArbol.weightx = 1;
	        constraintsPanelArbol.weighty = 1;
	        constraintsPanelArbol.fill = GridBagConstraints.BOTH;
	        constraintsPanelArbol.insets = new Insets(9, 10, 0, 9);
	        
        add(treeFases,constraintsPanelArbol);
	    
	    btnLocalizar.setBorderPainted(false);
	    btnLocalizar.setFocusPainted(false);
	    btnLocalizar.setMargin(MARGEN_BOTONES);
	        GridBagConstraints constraintsBotonLoc = new GridBagConstraints();
	        constraintsBotonLoc.gridx = 0;
	        constraintsBotonLoc.gridy = 3;
	        constraintsBotonLoc.gridwidth = 2;
	        constraintsBotonLoc.gridheight = 1;
	        constraintsBotonLoc.insets = new Insets(9, 5, 10, 2);
	        constraintsBotonLoc.anchor = GridBagConstraints.CENTER;
	        
	        
        add(btnLocalizar,constraintsBotonLoc);
    	   
    }
    
    private void addListeners()
    {
    	
	    btnLocalizar.addActionListener(new java.awt.event.ActionListener()
		{ 
	        public void actionPerformed(ActionEvent ev)
	        { 
	            buttonLocalizar_actionPerformed();
	        }
	    }); 
	    
    	busquedaButton.addActionListener(new ActionListener() 
		{ 
    		public void actionPerformed(ActionEvent ev)
    		{
    			buttonBuscar_actionPerformed();
    		} 
    	});
    	
    	treeFases.getTree().addTreeSelectionListener(new TreeSelectionListener()
		{
    		public void valueChanged(TreeSelectionEvent e) 
    		{
    			// Cleared first, so selecting a metafase or fase row leaves nothing to locate.
    			faseSeleccionada = null;
    	        TreePath pathActual = e.getPath();
    	        if(((DefaultMutableTreeNode)pathActual.getLastPathComponent())
					.getUserObject() instanceof PNodoGrafico)
    	        {
    	        	faseSeleccionada = (PNodoGrafico)
						((DefaultMutableTreeNode)pathActual.
						getLastPathComponent()).getUserObject();
    			}
    		}
    	});
    	
        treeFases.getTree().addMouseListener(new MouseAdapter() 
        {
        	public void mousePressed(MouseEvent e)
        	{
        		// A double click with the first mouse button locates the graphic, the same as the
        		// locate button.
        		if(e.getClickCount() > 1 && e.getButton() == 1) 
        		{
        			buttonLocalizar_actionPerformed();
        		}
        	}
        });
     
        // Los listeners del lienzo se añaden en setCanvas.
        textBusqueda.addKeyListener(new KeyAdapter()
		{
	        public void keyTyped(KeyEvent anEvent) 
	        {
	            // Enter arrives through keyTyped as the newline character, and F3 through
	            // keyPressed as a key code; both advance the search.
	            if (anEvent.getKeyChar() == '\n') 
	            {
	            	buttonBuscar_actionPerformed();
	            }
	        }
	        public void keyPressed(KeyEvent anEvent) 
	        {
	            if (anEvent.getKeyCode() == KeyEvent.VK_F3)
	            {
	                buttonBuscar_actionPerformed();
	            } 
	        } 
        });
    }
    
    /**
     * Each of the three canvas event types passes only when its tipo is GRAFICO_FASE; any other
     * EventObject falls through and also triggers a refresh. The tree is rebuilt from the
     * diagram's metafases, the active search is rerun on the new nodes, and the tree is collapsed.
     */
    void actualizarTrasEvento(EventObject ev)
	{
		if(ev instanceof GraficoModificadoEvent)
		{
			// The empty statement lets relevant events continue to the refresh; all others return.
			if(((GraficoModificadoEvent) ev).getTipo() == GraficoModificadoEvent.GRAFICO_FASE)
				;
			else
				return;
		}
		else if(ev instanceof GraficoEliminadoEvent)
		{
			if(((GraficoEliminadoEvent) ev).getTipo() == GraficoEliminadoEvent.GRAFICO_FASE)
				;
			else
				return;
		}
		else if(ev instanceof GraficoGeneradoDisponibleEvent)
		{
			if(((GraficoGeneradoDisponibleEvent) ev).getTipo() == GraficoGeneradoDisponibleEvent.GRAFICO_FASE)
				;
			else
				return;
		}
		
		// El evento es correcto y relevante: actualizar.
		ConjuntoDatos metaFasesExistentes = new ConjuntoDatos();
		if(canvas.getDiagrama()!= null)
		{
			metaFasesExistentes = canvas.getDiagrama().getMetafasesInvolucradas();											
		}
		
		actualizarTree(metaFasesExistentes);

		if(!textoABuscar.equals(""))
		{
			// A fresh list replaces the old one, whose nodes belong to the discarded tree, before
			// searchNode refills it. indice is set to 0 because no match is selected yet, so the
			// next Enter selects the first match. bCargadoArray is set true so that press skips
			// the reload branch.
			arrDeNodos = new ArrayList();
			treeFases.setArrayDeNodos(arrDeNodos);
			treeFases.searchNode(textoABuscar);
			indice = 0;
			bCargadoArray = true;
		}
		contraerArbol();
	}
    
    public void contraerArbol()
    {
    	// getRowCount is re-read on every pass. Collapsing row r removes its descendants' rows, so
    	// the next r is the next top-level row. Example: rows M1, F1, G1, M2: collapsing row 0
    	// leaves M1, M2, and row 1 is then M2.
    	for(int r = 0; r < treeFases.getTree().getRowCount(); r++)
        {
	        treeFases.getTree().collapseRow(r);
	    }
	    if(treeFases.getTree().getRowCount() > 0)
	    {
		    // Row 0 is a metafase, so this selection also clears faseSeleccionada through the
		    // selection listener.
		    treeFases.getTree().setSelectionRow(0);
	    }
    }
    
    /**
     * A metafase node is added only when the first of its fases with graphics on the canvas is
     * found, and fases without graphics are skipped. Example: a metafase with fase A (two
     * graphics) and fase B (none) yields one metafase row, one row for A, and two graphic leaves
     * under A.
     */
    public void actualizarTree(ConjuntoDatos totalMetafases)
    {
    	DefaultMutableTreeNode metafaseActual = new DefaultMutableTreeNode();
    	DefaultMutableTreeNode faseActual = new DefaultMutableTreeNode();
    	ArrayList fasesDeMetafaseActual = new ArrayList();
    	ArrayList graficosDeFaseActual = new ArrayList();
    	
    	// Clearing also resets bCargadoArray, since any earlier match list refers to nodes that
    	// are being removed.
    	limpiarListaElementos();
    	
    	int n = 0;
    	boolean bMetafaseInsertada = false;
    	// A null set or a missing diagram leaves the tree empty.
    	if(totalMetafases!=null && canvas.getDiagrama()!= null)
    	{
    		// Recorre todas las metafases involucradas.
    		for(int i = 0; i < totalMetafases.obtenerNumRegistros(); i++)
    		{
    			// Esta metafase aún no ha sido insertada.
    			bMetafaseInsertada = false;    			
    			// Cargar todas las fases de esta metafase...
    			fasesDeMetafaseActual = canvas.getDiagrama().obtenerFasesDeMetafase(
    				(TrMetafase)totalMetafases.obtenerDato(i));
    			// ... validación ...
    			if(fasesDeMetafaseActual != null)
    			{
    				// .. bucle de fases.
		    		for(n = 0; n < fasesDeMetafaseActual.size(); n++)
		    		{
		    			// Cargar todos los gráficos de esta fase...
		    			graficosDeFaseActual = canvas.localizarGraficosFaseEnCanvasActual(
		    				(TrFase) fasesDeMetafaseActual.get(n), "FA");
		    			// ... si hay gráficos...
		    			if(graficosDeFaseActual != null && graficosDeFaseActual.size() > 0)
		    			{
		    				// si la metafase no ha sido insertada ...
		    				if(!bMetafaseInsertada)
		    				{
		    					metafaseActual = treeFases.addObject(null, 
		    						totalMetafases.obtenerDato(i),
									true);
		    					// Later fases of the same metafase are attached under the node
		    					// created here.
		    					bMetafaseInsertada = true;
		    				}
		    				// inserta esta fase...
		    				faseActual = treeFases.addObject(metafaseActual, 
		    						fasesDeMetafaseActual.get(n), 
		    						true);
		    				// ... bucle de gráficos.
		    				for(int f = 0; f < graficosDeFaseActual.size(); f++)
		    				{
		    					treeFases.addObject(faseActual, graficosDeFaseActual.get(f), true);
		    				} // FIn de bucle de gráficos.
		    			}
		    		} // Fin de bucle de fases.
    			}
    		} // Fin de bucle de metafases.
    	}
    	treeFases.repaint();
    }
    
    public void limpiarListaElementos()
    {
    	bCargadoArray = false;
    	treeFases.clear();    	
    }

    /**
     * Each call registers another set of the three listeners on the given canvas.
     */
    public void setCanvas(PCanvasModela pCanvas)
    {
    	canvas = pCanvas;
    	addListenersCanvas(canvas);
    }

	public void setAplicarParpadeo(boolean pValor)
	{
		bAplicarParpadeo = pValor;
	}
    
	private void addListenersCanvas(PCanvasModela pCanvasNew)
	{
        pCanvasNew.addGraficoGeneradoDisponibleListener(new GraficoGeneradoDisponibleListener()
		{
            public void obtenerGraficoGeneradoDisponible(GraficoGeneradoDisponibleEvent ev)
            {
            	actualizarTrasEvento(ev);
            }
        });
        pCanvasNew.addGraficoEliminadoListener(new GraficoEliminadoListener()
		{
            public void obtenerGraficoEliminado(GraficoEliminadoEvent ev)
            {
            	actualizarTrasEvento(ev);
            }
	    });
        pCanvasNew.addGraficoModificadoListener(new GraficoModificadoListener()
		{
            public void obtenerGraficoModificado(GraficoModificadoEvent ev)
            {
            	actualizarTrasEvento(ev);
            }
	    });
	}

	/**
	 * Does nothing without a canvas or without a graphic row selected. The target rectangle is the
	 * graphic's global bounds grown by 20 on every side: bounds (100, 50, 200, 80) become (80, 30,
	 * 240, 120).
	 */
	void buttonLocalizar_actionPerformed()
	{
		if(this.canvas == null)
			return;
		if(this.faseSeleccionada == null)
			return;

				// When blinking is enabled, activities already on the canvas are removed before a
				// new blink starts.
				if(bAplicarParpadeo)
				{
					canvas.eliminarActivities();
				}

				Rectangle2D enfocarExtension = new Rectangle2D.Double();
				enfocarExtension.setRect(
					faseSeleccionada.getGlobalBounds().getBounds2D().getX() - 20, 
					faseSeleccionada.getGlobalBounds().getBounds2D().getY() - 20, 
					faseSeleccionada.getGlobalBounds().getBounds2D().getWidth() + 40, 
					faseSeleccionada.getGlobalBounds().getBounds2D().getHeight() + 40); 
				
				canvas.aplicarVista(
					2,
					500,
					enfocarExtension);
				
				if(bAplicarParpadeo)
				{
					// Blinks only the graphic's border, as selected by APLICAR_A_BORDE.
					canvas.aplicarEstilo(
						faseSeleccionada,
						2, 
						3500,
						PParpadeoActivity.APLICAR_A_BORDE);
				}

	}
	
	/**
	 * Each press selects the next match, wrapping around. New text resets the state. Empty text
	 * selects the hidden root. The first press for a text runs the search and selects match 0.
	 * Later presses select match indice and advance it. Example with three matches: 0, 1, 2, then
	 * indice equals 3, wraps to 0, and match 0 is selected again.
	 */
	public void buttonBuscar_actionPerformed()
	{
		JTree treeAux = treeFases.getTree();
		
		textoABuscar = textBusqueda.getText();
    	// Both this text and textoAnterior are upper-cased, so changing only letter case does not
    	// restart the cycle.
    	textoABuscar = textoABuscar.toUpperCase();
    	
    	if(!textoABuscar.equals(textoAnterior))
		{
			bCargadoArray = false;
    		textoAnterior = textoABuscar;
			indice = 1;
			arrDeNodos = new ArrayList();
			// The new empty list is installed in the tree panel before any search fills it.
			treeFases.setArrayDeNodos(arrDeNodos);
		}

    	if(textoABuscar.equals(""))
		{		
			DefaultMutableTreeNode NodoRaiz = treeFases.getRootNode();
			TreeNode[] pathToRaiz=	NodoRaiz.getPath();	
			TreePath pathRaiz = new TreePath(pathToRaiz);
			treeAux.setSelectionPath(pathRaiz);					
			treeAux.scrollPathToVisible(pathRaiz);
			return;
		}
    	
		if(!bCargadoArray)
		{
			treeFases.searchNode(textoABuscar);			
			// The list is read back from the tree panel after searchNode has filled it.
			arrDeNodos = treeFases.getArrayDeNodos();
			// With no matches, bCargadoArray stays false, so the next press searches again.
			if(arrDeNodos.size()==0)
				return;
			bCargadoArray = true;
			DefaultMutableTreeNode primerNodo=	(DefaultMutableTreeNode)arrDeNodos.get(0);
			TreeNode[] pathToRaiz=	primerNodo.getPath();	
			TreePath pathPrimero = new TreePath(pathToRaiz);
			treeAux.setSelectionPath(pathPrimero);					
			treeAux.scrollPathToVisible(pathPrimero);
			return;
		}

		// After the last match, indice wraps to the first one.
		if(indice == arrDeNodos.size())
		{
			indice = 0;
		}

		if(indice < arrDeNodos.size())
		{
			DefaultMutableTreeNode sigNodo = (DefaultMutableTreeNode)arrDeNodos.get(indice);
			indice++;
			TreeNode[] pathToRaiz= sigNodo.getPath();
			TreePath pathSig = new TreePath(pathToRaiz);
			treeAux.setSelectionPath(pathSig);					
			treeAux.scrollPathToVisible(pathSig);
		}
	}

}
