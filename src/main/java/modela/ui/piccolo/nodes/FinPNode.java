/*
 * Draws a Piccolo node for a final ("F") phase on a PCanvasModela and shows its context menu on
 * right-click. Each constructor sets the type and label to "F", default colours, the node image
 * and initial bounds (fixed, or taken from a TrFaseGr), then registers the mouse listener. On
 * every paint, ModelaConf chooses between a labelled oval and the scaled image with a surrounding
 * border, and the associated graphics are then repositioned. The incoming and outgoing transition
 * lists start empty and only grow through the add methods.
 */
package modela.ui.piccolo.nodes;

import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.util.PBounds;
import edu.umd.cs.piccolo.util.PPaintContext;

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
 * Gráfico de un nodo de tipo fin (F).
 */
public class FinPNode extends PNodoGrafico {
	private static final long serialVersionUID = 4621045488074329670L;

	/**
	 * With no phase given, a new empty TrFaseGr is attached and the node starts as a 53x53 square
	 * at (120,120).
	 */
	public FinPNode(PCanvasModela pCanvas) {
		sTipo = "F";
		canvas=pCanvas;
		transicionesEntrada = new ArrayList<TransicionPNode>();
		transicionesSalida = new ArrayList<TransicionPNode>();
		colorFondo = Color.white;
		colorTexto = Color.black;
		colorBorde = Color.black;
		faseGraficaAsociada = new TrFaseGr();
		sTexto = "F";
		imagenNodo = new ImageIcon(this.getClass().getResource(ModelaUI.IMG_NODO_FIN)).getImage();
		setBounds(120,120,53,53);
		
		addListeners();
	}






	/**
	 * Uses the phase's stored position and size when the phase is non-null; otherwise
	 * inicializarBounds() supplies them and faseGraficaAsociada remains null.
	 */
	public FinPNode(TrFaseGr nuevaFase,PCanvasModela pCanvas) {
		sTipo = "F";
		canvas=pCanvas;
		transicionesEntrada = new ArrayList<TransicionPNode>();
		transicionesSalida = new ArrayList<TransicionPNode>();
		colorFondo = Color.white;
		colorTexto = Color.black;
		colorBorde = Color.black;
		faseGraficaAsociada = nuevaFase;
		sTexto = "F";
		imagenNodo = new ImageIcon(this.getClass().getResource(ModelaUI.IMG_NODO_FIN)).getImage();
		if (nuevaFase != null) {

    		inicializarBounds(nuevaFase.getX(),nuevaFase.getY(),nuevaFase.getAncho(),nuevaFase.getAlto());
        }else
		{
			inicializarBounds();
        }
		addListeners();

	}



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
	 * Same filter as the other node types: right button only, not on an ImagenPNode, canvas in
	 * selection mode, a popup that crearPopupMenu() reports as ready, and no menu already showing.
	 */
	public void onRightClick(PInputEvent e) {
		   if (e.getButton() == MouseEvent.BUTTON3
		        && !(e.getPickedNode() instanceof ImagenPNode)
		        && canvas.getAccionActual() == AccionPCanvas.ACCION_SEL){

			if(crearPopupMenu() && !popup.isVisible())
			{

			   java.awt.geom.Point2D p = e.getCanvasPosition();
			   popup.show((JComponent) e.getComponent(), (int)p.getX(), (int)p.getY());
		    }
		}
	}




	/**
	* Esta función devolverá el string que representa al objeto
	*/
	public String toString()
	{
		// Both the missing TrFaseGr and the missing TrFase cases give the same "no phase" text.
		if (faseGraficaAsociada == null)
		{
			return "Gráfico de Fin (Sin Fase Asociada)";
		}
		else if (faseGraficaAsociada.getTrFase() == null)
		{
			return "Gráfico de Fin (Sin Fase Asociada)";
		}
		else
		{
			return "Gráfico de Fin (" + faseGraficaAsociada.getTrFase().toString() + ")";
		}
	}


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
            	if (clipActual!=null&&canvas.isImprimiendo())
            	{
            		// Moving x and y back by 10 while adding only 10 to the size shifts the left
            		// and top edges outward but leaves the right and bottom edges where they were.
            		g2.setClip((int)clipActual.getX()-10,(int)clipActual.getY()-10,(int)clipActual.getWidth()+10,(int)clipActual.getHeight()+10);
            	}
            }
            if (ModelaConf.getMostrarNodosClasicos())
    		{
	    		this.drawGraficoFin(xyAndSizeFase,g2);
    		}else{
    			this.drawImagenGraficoFin(g2);
    		}
            // Resets the clip that drawGraficoFin leaves narrowed to the node bounds.
            g2.setClip(null);
    		// Reassigns the current bounds and then lets associated graphics follow them on every
    		// repaint.
    		setBounds(getBounds());
            reposicionarGraficosAsociados();
		}catch(Exception ex)
		{
	        ex.printStackTrace();
		}
    }


	/**
	 * Appends as given, with no null or duplicate check.
	 */
	public void addTransicionEntrada(TransicionPNode trPNode)
	{
		transicionesEntrada.add(trPNode);
	}



	public void addTransicionSalida(TransicionPNode trPNode)
	{
		transicionesSalida.add(trPNode);
	}



	/**
	 * Only delegates to the superclass finalizer.
	 */
	public void finalize() throws Throwable {
		super.finalize();
	}




	private void drawGraficoFin(PBounds limitesFase,Graphics2D  contextoGrafico)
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

		// This amounts to half the width, since sqrt(w*w) = w for a positive width: a 53-wide node
		// gets (int)53/2 = 26.
		sizeFuenteTexto = (int)Math.sqrt(limitesFase.getSize().getWidth()*limitesFase.getSize().getWidth())/2;

		//Ahora dibujaremos el tipo de la fase en el recuadro
		contextoGrafico.setFont(new Font("Arial", Font.PLAIN, sizeFuenteTexto));
		FontMetrics fm = contextoGrafico.getFontMetrics();
		nFontHeight = fm.getAscent();

		// Horizontally centred by half the string width; the baseline is half the ascent below the
		// centre.
		posXTexto = (int)limitesFase.getCenter2D().getX()-(int)fm.getStringBounds(sTexto,contextoGrafico).getBounds().getWidth()/2;
		posYTexto = (int)limitesFase.getCenter2D().getY()+nFontHeight/2;

        if (colorTexto==null) colorTexto = Color.black;
        contextoGrafico.setPaint(colorTexto);
        contextoGrafico.setPaintMode();
        // The label is clipped to the node bounds so it cannot spill outside the oval's box.
        contextoGrafico.setClip((int)this.getBounds().getX(),(int)this.getBounds().getY(),(int)this.getBounds().getWidth(),(int)this.getBounds().getHeight());
		contextoGrafico.drawString(sTexto,posXTexto,posYTexto);



	}

	private void drawImagenGraficoFin(Graphics2D  contextoGrafico)
	{
		// Unlike the EN node, the image is drawn first and the border oval, one pixel outside the
		// bounds on every side, is drawn over it.
		contextoGrafico.drawImage(imagenNodo,(int)getBounds().getX(),(int)getBounds().getY(),(int)getBounds().getWidth(),(int)getBounds().getHeight(),null);
        if (colorBorde==null) colorBorde = Color.black;
        contextoGrafico.setPaint(colorBorde);
        contextoGrafico.setPaintMode();
        contextoGrafico.drawOval((int)getBounds().getOrigin().getX()-1,(int)getBounds().getOrigin().getY()-1,(int)getBounds().getSize().getWidth()+2,(int)getBounds().getSize().getHeight()+2);
	}
	public PCanvasModela getCanvas() {
		return canvas;
	}





}
