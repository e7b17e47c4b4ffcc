/*
 * Draws a round "U" union node on a Piccolo canvas and keeps the lists of incoming and outgoing
 * transitions attached to it. Both constructors set the same colours, text and images, size the
 * node, then register one mouse handler. That handler sets a highlight flag while the canvas is
 * editing a transition's final phase of type "N" or "U", clears it when the pointer leaves, and
 * routes presses to the popup logic. paint reads that same flag and, depending on ModelaConf,
 * draws either the classic oval with centred text or a scaled image, then re-applies the bounds
 * and repositions associated graphics.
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
import java.awt.Image;
import java.awt.Paint;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import modela.bd.obj.TrFaseGr;
import modela.conf.ModelaConf;
import modela.ui.ModelaUI;
import modela.ui.piccolo.PCanvasModela;

public class 		UnionPNode 
					extends PNodoGrafico
{

	private static final long serialVersionUID = -7420791178541623204L;
	
	Image imagenNodoUnionResaltada;
	/**
	 * Written only by aplicarResaltado and read by both drawing paths to choose the highlight
	 * colour or the highlighted image.
	 */
	private boolean bResaltarBajoPuntero = false;
	Color colorResaltar;
	   
	/**
	 * Static, so all union nodes share it. fill3DOval rewrites it on every call: 1 normally, 3
	 * while the canvas is printing.
	 */
	protected static int GROSOR_MARGENES= 1;
		
	public UnionPNode(PCanvasModela pCanvas)	{
		super();
				
		sTipo = "U";
	    canvas = pCanvas;
		transicionesEntrada = new ArrayList<TransicionPNode>();
	    transicionesSalida = new ArrayList<TransicionPNode>();
	    
	    bResaltarBajoPuntero	= false;
	    colorFondo = Color.white;
	    colorTexto = Color.black;
	    colorBorde = Color.black;	    
	    faseGraficaAsociada = new TrFaseGr();
	    
	    sTexto = "U";
	    imagenNodo = new ImageIcon( getClass().getResource( ModelaUI.IMG_NODO_UNION ) ).getImage();
	    imagenNodoUnionResaltada = new ImageIcon( getClass().getResource( ModelaUI.IMG_NODO_UNION_RESALTADO ) ).getImage();

	    // With no phase to read from, the node starts as a 53x53 square at (120,120).
	    setBounds(120, 120, 53, 53);
	    
	    addListeners();	    
	}
	
	
	public UnionPNode(TrFaseGr nuevaFase, PCanvasModela pCanvas)	{
		super();
				
	    sTipo = "U";
	    canvas = pCanvas;
		transicionesEntrada = new ArrayList<TransicionPNode>();
	    transicionesSalida = new ArrayList<TransicionPNode>();
	    
	    bResaltarBajoPuntero	= false;
	    colorFondo = Color.white;
	    colorTexto = Color.black;
	    colorBorde = Color.black;	    
	    faseGraficaAsociada = nuevaFase;
	    
	    sTexto = "U";
	    
	    imagenNodo = new ImageIcon( getClass().getResource( ModelaUI.IMG_NODO_UNION ) ).getImage();
	    imagenNodoUnionResaltada = new ImageIcon( getClass().getResource( ModelaUI.IMG_NODO_UNION_RESALTADO ) ).getImage();
	    
	    // A supplied phase gives the stored position and size; a null phase falls back to the
	    // no-argument inicializarBounds.
	    if(nuevaFase!=null){
	    	inicializarBounds(nuevaFase.getX(), nuevaFase.getY(), nuevaFase.getAncho(), nuevaFase.getAlto());
	    }
	    
	    else{
	    	inicializarBounds();
	    }
	    
	    addListeners();	
	}
	
	private void addListeners(){
		addInputEventListener(new PBasicInputEventHandler() {  
			public void mousePressed(PInputEvent myEvent) { 
				onRightClick(myEvent);
			}
			
			public void mouseMoved(PInputEvent event){
				// This handler can only switch the highlight on; switching it off happens solely
				// in mouseExited, so the highlight lasts until the pointer leaves the node.
				if(canvas!=null && canvas.getModificaTransiciones()!=null){
					if(canvas.getModificaTransiciones().isModificandoFaseFinal() && 
							canvas.getModificaTransiciones().getTransicion()!=null &&
							canvas.getModificaTransiciones().getTransicion().getTrTransicion()!=null &&
							(canvas.getModificaTransiciones().getTransicion().getTrTransicion().getTIPO().equals("N") ||
									canvas.getModificaTransiciones().getTransicion().getTrTransicion().getTIPO().equals("U")) ){
						
						aplicarResaltado(true);
					}
				}
			}
			
			public void mouseExited(PInputEvent e){
				 	aplicarResaltado(false);
			}
		});
	}
	/**
	 * The popup opens only for button 3, when the picked node is not an ImagenPNode and the canvas
	 * is in the selection action. It also needs crearPopupMenu to return true and the popup to be
	 * hidden. It is placed at the event's canvas position within the event's component.
	 */
	public void onRightClick(PInputEvent e){ 
		if(e.getButton()==3 
			&& !(e.getPickedNode() instanceof ImagenPNode)
			&& canvas.getAccionActual() ==  AccionPCanvas.ACCION_SEL){
		
	      if (crearPopupMenu()){
			if(!popup.isVisible()){
		        Point2D p = e.getCanvasPosition();
		        popup.show((JComponent)e.getComponent(), (int)p.getX(), (int)p.getY());
			}
		}
	      
	    }
	}
	
	public String toString()
	{
	   // A missing graphic phase and a graphic phase with no phase both give the same label.
	   if(faseGraficaAsociada==null)
		   return "Gráfico de Unión (Sin Fase Asociada)";
	   else if(faseGraficaAsociada.getTrFase()==null)
			   return "Gráfico de Unión (Sin Fase Asociada)";
	   else
		   return "Gráfico de Unión (" + faseGraficaAsociada.getTrFase().toString() + ")";
	}
	
	/**
	 * Pinta los gráficos del nodo Unión.
	 * @param paintContext
	 */
	protected void paint(PPaintContext paintContext){
		try{
			    // Obtiene los límites del nodo
			    PBounds xyAndSizeFase = getBounds();
				
			    // Obtiene el canvas para ajustar el estilo
			    Graphics2D g2 = paintContext.getGraphics();
			    g2.setStroke(stroke);
			    // Clears any inherited clip so the node draws unclipped unless the printing branch
			    // below sets one.
			    g2.setClip(null);
		    
			    // ESTABLECE LA REGION DE CLIPPING AL IMPRIMIR
			    // PINTA EL NODO
			    if (canvas != null)
			    {
				    PBounds clipActual = canvas.getClipActual();
					if (clipActual != null && canvas.isImprimiendo()) 
					{
						// Grows the clip 10 px to the left and top only; the right and bottom
						// edges stay put. For example, a clip of (100,100,200,50) becomes
						// (90,90,210,60), still ending at x=300.
						g2.setClip((int)clipActual.getX()-10, (int)clipActual.getY()-10, (int)clipActual.getWidth()+10, (int)clipActual.getHeight()+10);
					}    		
			    }
				
				if(ModelaConf.getMostrarNodosClasicos()== true){
					drawGraficoUnion(g2, (int)xyAndSizeFase.getOrigin().getX(), (int)xyAndSizeFase.getOrigin().getY(), (int)xyAndSizeFase.getSize().getWidth(), (int)xyAndSizeFase.getSize().getHeight());
					drawTextoUnion(xyAndSizeFase,g2);
				}
				else{
					drawImagenGraficoUnion(g2);
				}
			    
			    g2.setClip(null);
				
			    //ACTUALIZA LAS POSICIONES DE LOS GRAFICOS ASOCIADOS
				setBounds(getBounds());
				reposicionarGraficosAsociados();
	        }
	        catch(Exception ex){
	            // Any exception is printed and swallowed, so a failed paint does not propagate
	            // into Piccolo's repaint.
	            ex.printStackTrace();
	        }
	}
	
	public void addTransicionEntrada(TransicionPNode trPNode)
	{
		transicionesEntrada.add(trPNode);
	}
	
	public void addTransicionSalida(TransicionPNode trPNode)
	{
		transicionesSalida.add(trPNode);
	}
	
	public void finalize() throws Throwable 
	{
		super.finalize();
	}

	public void aplicarResaltado(boolean bResaltar)  {
		 bResaltarBajoPuntero = bResaltar;
		 repaint();
		 return;
	}
		
	/**
	 * Both branches fill the same oval; raised only changes the fill colour, which is darker when
	 * false. The outline is drawn GROSOR_MARGENES outside the fill. The saved paint is restored at
	 * the end.
	 */
	public void fill3DOval(Graphics2D gr, int x, int y, int width, int height, boolean raised)
	{
		GROSOR_MARGENES= 1;
		
		if(canvas.isImprimiendo()){
			GROSOR_MARGENES= 3;
		}
		
		Paint p = gr.getPaint();
		Color c = gr.getColor();
		Color darker = c.darker();
		if (!raised)
			gr.setColor(darker);
		else
			if (p != c)
				gr.setColor(c);
		if (raised) {
			gr.fillOval(x, y, width, height);
		} else {
			gr.fillOval(x, y, width, height);
		}
		if (colorBorde == null) colorBorde = Color.black;
		gr.setColor(colorBorde);
		// For example, with width 53 while printing (margin 3), the outline starts at x-3 and is
		// 59 wide.
		gr.drawOval(x - GROSOR_MARGENES, y - GROSOR_MARGENES, width + 2*GROSOR_MARGENES, height + 2*GROSOR_MARGENES);
		gr.setPaint(p);	
		gr.setPaintMode();
	}

	private void drawGraficoUnion(Graphics2D gr, int x, int y, int width, int height){

		// A null background is replaced with white here, and that value is stored back into the
		// field.
		if (bResaltarBajoPuntero) {
			colorResaltar = ModelaUI.colorSeleccionGraficos;
			gr.setPaint(colorResaltar);
		} else {
			if (colorFondo == null) colorFondo = Color.white;
			gr.setPaint(colorFondo);
		}
		gr.setPaintMode();
		fill3DOval(gr, x, y, width, height, true);	
	}

	/**
	 * Dibuja el texto del gráfico.
	 * @param limitesFase
	 * @param contextoGrafico
	 */
	private void drawTextoUnion	( 	PBounds limitesFase, Graphics2D contextoGrafico)
	{
		if (colorTexto == null) colorTexto = Color.black;
		contextoGrafico.setPaint(colorTexto);			
		contextoGrafico.setPaintMode();
		
		//Establece la localización y el tamaño de la fuente
		sizeFuenteTexto = (int) Math.sqrt( limitesFase.getSize().getWidth() * limitesFase.getSize().getWidth() ) / 2;
		posXTexto = (int) ( limitesFase.getOrigin().getX() + 0.1 * limitesFase.getSize().getWidth() );
		posYTexto = (int) ( limitesFase.getOrigin().getY() + 0.1 * limitesFase.getSize().getHeight() );
		
		//Pinta el texto de la fase
		contextoGrafico.setFont(new Font("Arial", Font.PLAIN, sizeFuenteTexto));
		FontMetrics fm = contextoGrafico.getFontMetrics();
		nFontHeight = fm.getAscent();
		
		Rectangle2D rectTexto = fm.getStringBounds(sTexto, contextoGrafico);
		// Centres the text horizontally using its measured width, and puts the baseline half the
		// ascent below the centre. For example, a centre x of 146.5 truncates to 146; a 16-px
		// string then starts at 138.
		posXTexto = (int) limitesFase.getCenter2D().getX() - (int) rectTexto.getBounds().getWidth()/2;
		posYTexto = (int) limitesFase.getCenter2D().getY() + this.nFontHeight/2;
		
		// Keeps the text inside the node's bounds; paint clears this clip again after drawing.
		contextoGrafico.setClip((int)this.getBounds().getX(), (int)this.getBounds().getY(), (int)this.getBounds().getWidth(), (int)this.getBounds().getHeight());
		
		contextoGrafico.drawString(sTexto, posXTexto, posYTexto);
	}
	
	private void drawImagenGraficoUnion(Graphics2D contextoGrafico){

		// The chosen image is stretched to the current bounds, then a 1 px ring is drawn just
		// outside it in the border colour.
		if (!bResaltarBajoPuntero) {
			contextoGrafico.drawImage(imagenNodo, (int) getBounds().getX(), (int) getBounds().getY(), (int) getBounds().getWidth(), (int) getBounds().getHeight(), null);
		} else {
			contextoGrafico.drawImage(imagenNodoUnionResaltada, (int) getBounds().getX(), (int) getBounds().getY(), (int) getBounds().getWidth(), (int) getBounds().getHeight(), null);
		}
		
		if (colorBorde == null) colorBorde = Color.black;
		contextoGrafico.setPaint(colorBorde);
		contextoGrafico.setPaintMode();
		contextoGrafico.drawOval((int) getBounds().getOrigin().getX()-1, (int) getBounds().getOrigin().getY()-1, (int) getBounds().getSize().getWidth() + 2, (int) getBounds().getSize().getHeight() + 2);
	}

	public PCanvasModela getCanvas() {
		return canvas;
	}
}
