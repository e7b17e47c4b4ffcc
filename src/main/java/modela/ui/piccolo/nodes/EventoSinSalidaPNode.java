/*
 * Draws a Piccolo node for an "EN" phase on a PCanvasModela and shows its context menu on
 * right-click. Each constructor sets the type and label to "EN", white fill with black text and
 * border, the node image and initial bounds (fixed, or taken from a TrFaseGr), then registers the
 * mouse listener. On every paint, ModelaConf decides between the classic drawing (oval, centred
 * label and red zigzag arrow) and the scaled image, and afterwards the associated graphics are
 * repositioned. The incoming and outgoing TransicionPNode lists start empty and are filled through
 * the add methods.
 */
package modela.ui.piccolo.nodes;

import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.util.PBounds;
import edu.umd.cs.piccolo.util.PPaintContext;

import lordeno.ui.graf.grafobjects.FlechaShp;
import lordeno.ui.piccolo.AccionPCanvas;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import modela.bd.obj.TrFaseGr;
import modela.conf.ModelaConf;
import modela.ui.ModelaUI;
import modela.ui.piccolo.PCanvasModela;

/**
 * Gráfico de un nodo de tipo EN (evento sin salida).
 */
public class EventoSinSalidaPNode extends PNodoGrafico {
	private static final long serialVersionUID = 6279794347116787072L;



	/**
	 * Creates a node with no stored geometry: a fresh empty TrFaseGr and fixed bounds at
	 * (120,120), 55 wide and 53 high.
	 */
	public EventoSinSalidaPNode(PCanvasModela pCanvas) {
		sTipo = "EN";
		canvas=pCanvas;
		transicionesEntrada = new ArrayList<TransicionPNode>();
		transicionesSalida = new ArrayList<TransicionPNode>();
		colorFondo = Color.white;
		colorTexto = Color.black;
		colorBorde = Color.black;
		faseGraficaAsociada = new TrFaseGr();
		sTexto = "EN";
		imagenNodo = new ImageIcon(this.getClass().getResource(ModelaUI.IMG_NODO_EVENTO_EN)).getImage();
		setBounds(120,120,55,53);
		addListeners();
	}






	/**
	 * Takes its geometry from the given phase when there is one; with a null phase the bounds come
	 * from inicializarBounds() and faseGraficaAsociada stays null, which toString reports as
	 * having no associated phase.
	 */
	public EventoSinSalidaPNode(TrFaseGr nuevaFase,PCanvasModela pCanvas) {
		sTipo = "EN";
		canvas=pCanvas;
		transicionesEntrada = new ArrayList<TransicionPNode>();
		transicionesSalida = new ArrayList<TransicionPNode>();
		colorFondo = Color.white;
		colorTexto = Color.black;
		colorBorde = Color.black;
		faseGraficaAsociada = nuevaFase;
		sTexto = "EN";
		imagenNodo = new ImageIcon(this.getClass().getResource(ModelaUI.IMG_NODO_EVENTO_EN)).getImage();
		if (nuevaFase != null) {

    		inicializarBounds(nuevaFase.getX(),nuevaFase.getY(),nuevaFase.getAncho(),nuevaFase.getAlto());
        }else
		{
			inicializarBounds();
        }
		addListeners();

	}




	/**
	 * Only mousePressed does anything; the moved and exited handlers are empty, so the only mouse
	 * reaction this class adds is the context menu.
	 */
	private void addListeners() {
		addInputEventListener(new PBasicInputEventHandler() {

	        public void mousePressed(PInputEvent myEvent) {
	        	//Solo se atenderá el evento cuando haya sido el botón derecho y que sea sobre esta clase
	    		onRightClick(myEvent);
	    	}


	        public void mouseMoved(edu.umd.cs.piccolo.event.PInputEvent event) {

			}


			public void mouseExited(PInputEvent e) {
			}
		});
	}


	/**
	 * The menu opens only for the right button, when the picked node is not an ImagenPNode and the
	 * canvas is in selection mode. crearPopupMenu() must return true, and a menu that is already
	 * visible is not shown again, so repeated presses do not reopen it.
	 */
	public void onRightClick(PInputEvent e) {
		   if (e.getButton() == MouseEvent.BUTTON3
		        && !(e.getPickedNode() instanceof ImagenPNode)
		        && canvas.getAccionActual() == AccionPCanvas.ACCION_SEL){

			if(crearPopupMenu() && !popup.isVisible())
			{

			   java.awt.geom.Point2D p = e.getCanvasPosition();
			   // The menu is placed at the event's canvas position, in the coordinates of the
			   // Swing component that received the event.
			   popup.show((JComponent) e.getComponent(), (int)p.getX(), (int)p.getY());
		    }
		}
	}





	/**
	* Esta función devolverá el string que representa al objeto
	*/
	public String toString()
	{
		// A missing TrFaseGr and a TrFaseGr without a TrFase give the same text.
		if (faseGraficaAsociada == null)
		{
			return "Gráfico de Evento No Salida (Sin Fase Asociada)";
		}
		else if (faseGraficaAsociada.getTrFase() == null)
		{
			return "Gráfico de Evento No Salida (Sin Fase Asociada)";
		}
		else
		{
			return "Gráfico Evento No Salida (" + faseGraficaAsociada.getTrFase().toString() + ")";
		}
	}


	/**
	 * Any exception while painting is printed and swallowed, so it does not propagate out of
	 * paint.
	 */
	protected void paint(PPaintContext paintContext){
		try
		{
            //Copia de los límites de la fase
            PBounds xyAndSizeFase = getBounds();
            Graphics2D g2 = paintContext.getGraphics();
            g2.setStroke(stroke);
            g2.setClip(null);
            if (canvas!= null)
            {
            	PBounds clipActual = canvas.getClipActual();
            	// The print clip is widened only to the left and top: x and y move back 10 while
            	// width and height grow 10, so the right and bottom edges stay put. For a clip of
            	// (100,50,200,80) the result is (90,40,210,90), still ending at x=300 and y=130.
            	if (clipActual!=null&&canvas.isImprimiendo())
            	{
            		g2.setClip((int)clipActual.getX()-10,(int)clipActual.getY()-10,(int)clipActual.getWidth()+10,(int)clipActual.getHeight()+10);
            	}
            }
            if (ModelaConf.getMostrarNodosClasicos())
    		{
	    		this.drawGraficoEN(xyAndSizeFase,g2);
    		}else{
    			this.drawImagenGraficoEN(g2);
    		}
            // The clip is cleared again because drawGraficoEN narrows it to the node bounds before
            // drawing the label.
            g2.setClip(null);
    		setBounds(getBounds());
            // Runs after every paint, so associated graphics follow the node's current bounds.
            reposicionarGraficosAsociados();
		}catch(Exception ex)
		{
	        ex.printStackTrace();
		}
    }


	/**
	 * Appends without checking for null or duplicates; the same transition added twice appears
	 * twice.
	 */
	public void addTransicionEntrada(TransicionPNode trPNode)
	{
		transicionesEntrada.add(trPNode);
	}



	public void addTransicionSalida(TransicionPNode trPNode)
	{
		transicionesSalida.add(trPNode);
	}






	private void drawGraficoEN(PBounds limitesFase,Graphics2D  contextoGrafico)
	{
		//dibujar el óvalo relleno
        if (colorFondo==null) colorFondo = Color.white;
        contextoGrafico.setPaint(colorFondo);
        contextoGrafico.setPaintMode();

        contextoGrafico.fillOval((int)limitesFase.getOrigin().getX(),(int)limitesFase.getOrigin().getY(),(int)limitesFase.getSize().getWidth(),(int)limitesFase.getSize().getHeight());

        //dibujar el contorno del óvalo
        if (colorBorde==null) colorBorde = Color.black;
        contextoGrafico.setPaint(colorBorde);
        contextoGrafico.setPaintMode();

        contextoGrafico.drawOval((int)limitesFase.getOrigin().getX(),(int)limitesFase.getOrigin().getY(),(int)limitesFase.getSize().getWidth(),(int)limitesFase.getSize().getHeight());

		// The square root of width squared is just the width, so the font size is half the width:
		// a 55-wide node gets 55/2 = 27.
		sizeFuenteTexto = (int)Math.sqrt(limitesFase.getSize().getWidth()*limitesFase.getSize().getWidth())/2;

		//Ahora dibujaremos el tipo de la fase en el recuadro
		contextoGrafico.setFont(new Font("Arial", Font.PLAIN, sizeFuenteTexto));
		FontMetrics fm = contextoGrafico.getFontMetrics();
		nFontHeight = fm.getAscent();

		// Centres the label: x is the centre minus half the rendered string width, and the
		// baseline sits half the ascent below the centre, which puts the glyphs roughly in the
		// middle vertically.
		posXTexto = (int)limitesFase.getCenter2D().getX()-(int)fm.getStringBounds(sTexto,contextoGrafico).getBounds().getWidth()/2;
		posYTexto = (int)limitesFase.getCenter2D().getY()+nFontHeight/2;

        if (colorTexto==null) colorTexto = Color.black;
        contextoGrafico.setPaint(colorTexto);
        contextoGrafico.setPaintMode();
        // This clip to the node bounds stays in force for the zigzag and arrow below until paint
        // clears it.
        contextoGrafico.setClip((int)this.getBounds().getX(),(int)this.getBounds().getY(),(int)this.getBounds().getWidth(),(int)this.getBounds().getHeight());
		contextoGrafico.drawString(sTexto,posXTexto,posYTexto);

		
		//Línea en zigzag con una flecha al final
		int[] xPoints = new int[4];
		int[] yPoints = new int[4];
		
		
		// The zigzag runs from the top at three quarters of the width, to the middle at one
		// quarter, across to three quarters, and down to the bottom at one quarter. Integer
		// division comes first: for a 55x53 node at (120,120), 55/4 = 13, so the x offsets are 39
		// and 13, and the y offsets are 0, 26, 26 and 53.
		xPoints[0] = (int)limitesFase.x+(int)limitesFase.width/4*3;
		yPoints[0] = (int)limitesFase.y;
		
		xPoints[1] = (int)limitesFase.x+(int)limitesFase.width/4;
		yPoints[1] = (int)limitesFase.y+(int)limitesFase.height/2;
		
		xPoints[2] = (int)limitesFase.x+(int)limitesFase.width/4*3;
		yPoints[2] = (int)limitesFase.y+(int)limitesFase.height/2;
		
		xPoints[3] = (int)limitesFase.x+(int)limitesFase.width/4;
		yPoints[3] = (int)limitesFase.y+(int)limitesFase.height;
		
		contextoGrafico.setPaint(Color.RED);
        contextoGrafico.setPaintMode();
		contextoGrafico.drawPolyline(xPoints, yPoints, 4);
		
		
		FlechaShp flecha = new FlechaShp();
		flecha.setColor(Color.RED);
		flecha.setTipo(FlechaShp.FLECHA_CERRADA);
		
		java.awt.geom.Point2D.Double ptIni = new java.awt.geom.Point2D.Double(); 
		java.awt.geom.Point2D.Double ptFin = new java.awt.geom.Point2D.Double();  
			
		ptIni.setLocation(xPoints[2],yPoints[2]);
		ptFin.setLocation(xPoints[3],yPoints[3]);
			
		// The red closed arrow is drawn along the last segment, from the third point to the
		// fourth, so its head ends at the bottom-left of the zigzag.
		flecha.dibujar(ptIni,ptFin,contextoGrafico);
		


	}

	private void drawImagenGraficoEN(Graphics2D  contextoGrafico)
	{
        if (colorBorde==null) colorBorde = Color.black;
        contextoGrafico.setPaint(colorBorde);
        contextoGrafico.setPaintMode();
        // The border oval is one pixel larger than the bounds on every side so that it surrounds
        // the image; the image is drawn afterwards and stretched to exactly fill the bounds.
        contextoGrafico.drawOval((int)getBounds().getOrigin().getX()-1,(int)getBounds().getOrigin().getY()-1,(int)getBounds().getSize().getWidth()+2,(int)getBounds().getSize().getHeight()+2);
        contextoGrafico.drawImage(imagenNodo,(int)getBounds().getX(),(int)getBounds().getY(),(int)getBounds().getWidth(),(int)getBounds().getHeight(),null);
	}
	public PCanvasModela getCanvas() {
		return canvas;
	}



}
