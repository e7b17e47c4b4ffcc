package modela.ui.piccolo;

import edu.umd.cs.piccolo.util.PBounds;
import edu.umd.cs.piccolox.swing.PScrollPane;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * Un panel con ascensores que permite desplazar un PCanvasModela 
 * @see PCanvasModela
 */
public class PScrollCanvas extends PScrollPane implements MouseWheelListener
{
    private static final long serialVersionUID = 3449800128118301175L;
    private PCanvasModela canvasAsociado; //Lienzo asociado
	/**
	 * Ext. minima de la vista. Se impide que se reduzca más
	 */
	private final int EXTENSION_VISTA_MINIMA = 30;
	/**
	 * Ext. max. de la vista. Se impide que se aumente más
	 */
	private final long EXTENSION_VISTA_MAXIMA = 30000;	
	
    /**
     * Constructor
     */
    public PScrollCanvas()
    {
        super();
        canvasAsociado = null;
    	addMouseWheelListener(this);        
    }
    /**
     * Constructor con PCanvasModela: 
     * el lienzo se asocia
     * @param aView
     */
    public PScrollCanvas(Component aView)
    {
        super(aView);
        if (aView instanceof PCanvasModela)
                canvasAsociado = (PCanvasModela)aView;    
    	addMouseWheelListener(this);
    }    
    
    public void setCanvas(PCanvasModela pCanvas)
    {
        canvasAsociado = pCanvas;
    }
    
    public PCanvasModela getCanvas()
    {
        return canvasAsociado;
    }    
    
	public void mouseWheelMoved(MouseWheelEvent e)
	{
        // Zoom needs a canvas; with none linked, the wheel is ignored here.
        if (canvasAsociado == null)
            return;	    

        //CONTROL+ MOUSE-WHEEL para ZOOM
        if( (e.getModifiers() & InputEvent.CTRL_MASK) == 0) //no se ha pulsado control 
			return;
		
		PBounds viewBounds = canvasAsociado.getCamera().getViewBounds();
		PBounds newBound = new PBounds();
		//nExtW, nExtH: ext. actual de la vista
		double nExtW = viewBounds.getSize().getWidth(); 
		double nExtH = viewBounds.getSize().getHeight();			
		int notches = e.getWheelRotation(); //muescas
		if(notches < 0)//aumenta el zoom: disminuye ext. de vista
		{					
			// Zooming in keeps 4/6 of the extent around the centre, e.g. a width of 600 becomes
			// 400, and stops once a sixth would drop under 30.
			double nHaciaCentroW = nExtW/6;
			double nHaciaCentroH = nExtH/6;			
			//disminuye ext. de vista siempre que no se haya llegado al tamaño min.
			if(nHaciaCentroW < EXTENSION_VISTA_MINIMA)
				return;
			if(nHaciaCentroH < EXTENSION_VISTA_MINIMA)
				return;
			//reduce ext. de vista en torno al centro
			newBound.setRect(viewBounds.getCenter2D().getX()-2*nHaciaCentroW, //orig. 
							viewBounds.getCenter2D().getY()-2*nHaciaCentroH,
							4*nHaciaCentroW, //nuevo ancho
							4*nHaciaCentroH); //nuevo alto
		}
		else{
			// Zooming out adds a quarter of the extent on each side, e.g. a width of 400 becomes
			// 600, unless that quarter goes over 30000.
			nExtW/=4;
			nExtH/=4;
			if(nExtW > EXTENSION_VISTA_MAXIMA)
				return;
			if(nExtH > EXTENSION_VISTA_MAXIMA)
				return;					
		    newBound.setRect(viewBounds.getOrigin().getX()-nExtW, //orig. 
		                    viewBounds.getOrigin().getY()-nExtH,
		                    viewBounds.getSize().getWidth()+2*nExtW, //aumento ancho
		                    viewBounds.getSize().getHeight()+2*nExtH); //aumento alto			
		}	
		// Any negative rotation zooms in and anything else, zero included, zooms out, one step per
		// event whatever the notch count; the 0 duration applies the new view at once.
		this.canvasAsociado.getCamera().animateViewToCenterBounds(newBound, true, 0);		
	}	

}
