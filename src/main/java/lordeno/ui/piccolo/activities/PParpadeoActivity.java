/*
 * Makes a graph node blink by switching one of its colors (fill, text or border) between two
 * colors on a timed Piccolo activity, then puts back the color it had before. efectoParpadeo must
 * be called first: it saves the node's current color for the chosen part, stores the two colors,
 * the part and the node, and schedules the activity on the canvas root. Each activityStep paints
 * the next color, and activityFinished restores the saved one.
 */
package lordeno.ui.piccolo.activities;

import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.activities.PActivity;

import java.awt.Color;

import modela.ui.piccolo.nodes.RepGraficaNodo;

public class PParpadeoActivity extends PActivity 
{  
	public static int APLICAR_A_RELLENO	= 1;
    public static int APLICAR_A_TEXTO	= 2;
    public static int APLICAR_A_BORDE	= 3;
        
	Color clrIni, clrFin;	
	
    public RepGraficaNodo nodoEnAccion; 
    
    boolean bColorIni;
    
    Color colorOriginal;
    
    int nAplicarA = APLICAR_A_RELLENO;
        
    public PParpadeoActivity(long aDuration) 
    {
        // The second argument is the step rate in milliseconds, so each color stays on screen for
        // about half a second.
        super(aDuration, 500);
        
        colorOriginal = null;
        clrIni = null;
        clrFin = null;
        
        bColorIni = true;
        nAplicarA = APLICAR_A_RELLENO;
    }
    
    public void efectoParpadeo(PCanvas canvas, RepGraficaNodo aNode, Color pClrIni, Color pClrFin, int pAlicarA)
    {
    	
    	// Saved before any step runs so activityFinished can restore it; a pAlicarA outside the
    	// three constants leaves colorOriginal unchanged.
    	if (pAlicarA == APLICAR_A_RELLENO)	colorOriginal = aNode.getColorFondo();
    	else
	    	if (pAlicarA == APLICAR_A_TEXTO)	colorOriginal = aNode.getColorTexto();
	    	else
		    	if (pAlicarA == APLICAR_A_BORDE)	colorOriginal = aNode.getColorBorde();
        
        clrIni = pClrIni;
        clrFin = pClrFin;
        nAplicarA = pAlicarA;
        nodoEnAccion = aNode;
        canvas.getRoot().addActivity(this);        
    }

    protected void activityStep(long time) 
    {
        super.activityStep(time);
                
        if (bColorIni)
        {
        	if (nAplicarA == APLICAR_A_RELLENO)			nodoEnAccion.setColorFondo(clrIni);
        	else 
        		if (nAplicarA == APLICAR_A_TEXTO)		nodoEnAccion.setColorTexto(clrIni);
        		else
        			if (nAplicarA == APLICAR_A_BORDE)	nodoEnAccion.setColorBorde(clrIni);
        }
        else
        {
        	if (nAplicarA == APLICAR_A_RELLENO)			nodoEnAccion.setColorFondo(clrFin);
        	else 
        		if (nAplicarA == APLICAR_A_TEXTO)		nodoEnAccion.setColorTexto(clrFin);
        		else
        			if (nAplicarA == APLICAR_A_BORDE)	nodoEnAccion.setColorBorde(clrFin);
        }
        
        nodoEnAccion.repaint();
        // Flipped after painting, so the first step shows clrIni, the second clrFin, and so on in
        // turn.
        bColorIni = !bColorIni;
       
    }    
    
    public void activityFinished() 
    {
        super.activityFinished();
         
        if (nAplicarA == APLICAR_A_RELLENO)			nodoEnAccion.setColorFondo(colorOriginal);
    	else 
    		if (nAplicarA == APLICAR_A_TEXTO)		nodoEnAccion.setColorTexto(colorOriginal);
    		else
    			if (nAplicarA == APLICAR_A_BORDE)	nodoEnAccion.setColorBorde(colorOriginal);

    	nodoEnAccion.repaint();
    }
}
