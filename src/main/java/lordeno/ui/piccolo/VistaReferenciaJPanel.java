package lordeno.ui.piccolo;

import edu.umd.cs.piccolo.util.PBounds;
import edu.umd.cs.piccolox.swing.PScrollPane;

import java.awt.BorderLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import modela.ui.piccolo.PCanvasModela;

/*
 * Panel con la vista de referencia y una barra para el nivel de zoom.
 */
public class VistaReferenciaJPanel extends JPanel{

	private static final long serialVersionUID = -1008164080115876033L;
	private VistaReferenciaControl thumbnail;
	private PScrollPane scrollPane;
	private AdjustmentListener adjustmentListener;
	
	/** Barra para el diferente nivel de zoom a aplicar sobre el view */
	protected JSlider scaleBar = null;
	
	/** El panel donde estarán alojados el scaleBar y los labels "+" y "-" */
	private JPanel panelScaleBar = null;

	/** Valores extremos y valor central para el JSlider */
	private final int MINIMO_ELEMENTOS_SCALEBAR = 0;
	private final int MAXIMO_ELEMENTOS_SCALEBAR = 10;
	private final int ELEMENTO_CENTRAL_SCALEBAR = 5;
	
	/**
	 *  Valor actual del scaleBar.
	 */
	private int valorActualScaleBar = ELEMENTO_CENTRAL_SCALEBAR;

	
	public VistaReferenciaJPanel(PCanvasModela aCanvas){
		super();
		adjustmentListener = null;
		// The thumbnail control is built first. Its root panel fills the center at the end of the
		// constructor.
		thumbnail = new VistaReferenciaControl(aCanvas);
		// The panel's scroll pane is the one that holds the thumbnail canvas.
		scrollPane = (PScrollPane) SwingUtilities.getAncestorOfClass(PScrollPane.class, thumbnail.getThumbCanvas());
		setLayout(new BorderLayout());		
		
		panelScaleBar = new JPanel();
		panelScaleBar.setLayout(new BorderLayout());
		scaleBar = new JSlider();
		scaleBar.setOrientation(SwingConstants.VERTICAL);
		// Eleven slider positions, 0 to 10. The central value 5 always means full extent.
		scaleBar.setMaximum(MAXIMO_ELEMENTOS_SCALEBAR);
		scaleBar.setMinimum(MINIMO_ELEMENTOS_SCALEBAR);
		scaleBar.setValue(ELEMENTO_CENTRAL_SCALEBAR);
		scaleBar.setMinorTickSpacing(1);
		scaleBar.addChangeListener(
    			new ChangeListener() {        
    			    public void stateChanged(ChangeEvent evt) {
    			        JSlider source = (JSlider)evt.getSource(); 
    			        // Acts only when the knob is released, so one drag applies all its steps
    			        // at once.
    			        if (!source.getValueIsAdjusting()){

    			        	aplicarEscala(scaleBar.getValue());
    			        }
    			    } 
    			} );
        JLabel labelMas = new JLabel("+");
        JLabel labelMenos = new JLabel("-");
        labelMas.setHorizontalAlignment(SwingConstants.CENTER);
        labelMenos.setHorizontalAlignment(SwingConstants.CENTER);

        panelScaleBar.add(scaleBar, BorderLayout.CENTER);
        panelScaleBar.add(labelMas, BorderLayout.NORTH);
        panelScaleBar.add(labelMenos, BorderLayout.SOUTH);
        add(panelScaleBar, BorderLayout.EAST);
        
		add(thumbnail.getRootPanel(), BorderLayout.CENTER);
	}
	
	/**
     * Retorna el objeto <code>PScrollPane</code> del panel
     *
     * @return PScrollPane
     */
    public PScrollPane getScrollPane() {
        return scrollPane;
    }	
    
    /**
     * scrollListener
     *
     * @param bOn
     */
    public void scrollListener(boolean bOn) {
        
        if (!bOn) {
            // Eliminación
            scrollPane.getHorizontalScrollBar().removeAdjustmentListener(adjustmentListener);
            scrollPane.getVerticalScrollBar().removeAdjustmentListener(adjustmentListener);
            adjustmentListener = null;
            return;
        }
        
        // Adición
        adjustmentListener = new AdjustmentListener(){
			public void adjustmentValueChanged(AdjustmentEvent evt) {} 
		};
        
        scrollPane.getHorizontalScrollBar().addAdjustmentListener(adjustmentListener);
        scrollPane.getVerticalScrollBar().addAdjustmentListener(adjustmentListener);
    }		
    
    /** Aplica el zoom de extensión total sobre la vista de referencia. */ 
    public void aplicarExtensionTotal(){
    	//Sin cámara no hay nada que ajustar
	   	if (thumbnail.getThumbCanvas().getCamera() == null) {
	 	     return;
	   	}
	   	// Union of the full bounds of every thumbnail camera layer, including the view box layer.
	   	PBounds boundsTotal2 = thumbnail.getThumbCanvas().getCamera().getUnionOfLayerFullBounds();
	   	thumbnail.getThumbCanvas().getCamera().animateViewToCenterBounds(boundsTotal2, true,1000);
  	    thumbnail.getThumbCanvas().repaint();
  	    
  	    //Se resetea el scaleBar
  	    scaleBar.setValue(ELEMENTO_CENTRAL_SCALEBAR);
		this.valorActualScaleBar = scaleBar.getValue(); 
    }
    
	/** Aplica un nuevo zoom según el <code>scaleBar</code> */ 
    void aplicarEscala(int nuevoValorScaleBar){
		PBounds viewBounds = null; 
		PBounds newBound = null;
		double nExtW = 0, nExtH = 0;
    	//Si el scaleBar esta en su valor inicial
    	if (nuevoValorScaleBar == ELEMENTO_CENTRAL_SCALEBAR){
    		this.aplicarExtensionTotal();
    		return;
    	}
    	
    	//Se halla la diferencia absoluta nro de pasos e decremento o incremento     	    	    	
		int absDiferencia = Math.abs(nuevoValorScaleBar - this.valorActualScaleBar);
		//Se aleja el zoom
    	if (nuevoValorScaleBar < this.valorActualScaleBar){
            for (int i = 0; i < absDiferencia; i++){
            	// Bounds are re-read on every step. With a duration of 0 the camera changes at
            	// once, so each step starts from the result of the previous one.
            	viewBounds = this.thumbnail.getThumbCanvas().getCamera().getViewBounds();
            	newBound = new PBounds();
            	//Calculo del nuevo ancho/alto para "agrandar" la viewBounds - alejamiento (zoom out)
            	nExtW = viewBounds.getSize().getWidth()/4;
            	nExtH = viewBounds.getSize().getHeight()/4;
            	
                //Se establecen las nuevas dimensiones y posición de la bounds
            	newBound.setRect(viewBounds.getOrigin().getX()-nExtW,viewBounds.getOrigin().getY()-nExtH,
            			viewBounds.getSize().getWidth()+2*nExtW,viewBounds.getSize().getHeight()+2*nExtH);

                //Animación
                if (absDiferencia == 1)
                	this.thumbnail.getThumbCanvas().getCamera().animateViewToCenterBounds(newBound,true,1000);	
                else{
                	this.thumbnail.getThumbCanvas().getCamera().animateViewToCenterBounds(newBound,true,0);
                }
            }
    	
    	}else if (nuevoValorScaleBar > this.valorActualScaleBar){  
            //Se acerca el zoom
            for (int i = 0; i < absDiferencia; i++){
            	viewBounds = this.thumbnail.getThumbCanvas().getCamera().getViewBounds();
            	newBound = new PBounds();
            	//Calculo del nuevo ancho/alto para "achicar" la viewBounds - acercamiento (zoom in)
            	nExtW = viewBounds.getSize().getWidth()/6;
            	nExtH = viewBounds.getSize().getHeight()/6;
            	
                //Se establecen las nuevas dimensiones y posición de la bounds
            	newBound.setRect(viewBounds.getCenter2D().getX()-2*nExtW,viewBounds.getCenter2D().getY()-2*nExtH,
            			4*nExtW,4*nExtH);

                //Animación
                if (absDiferencia == 1)
                	this.thumbnail.getThumbCanvas().getCamera().animateViewToCenterBounds(newBound,true,1000);	
                else{
                	this.thumbnail.getThumbCanvas().getCamera().animateViewToCenterBounds(newBound,true,0);
                }
            }
        }
       
        // Stored so the next change is measured from this position.
        this.valorActualScaleBar = nuevoValorScaleBar;  
    }

}
