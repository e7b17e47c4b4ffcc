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

public class InicioPNode extends PNodoGrafico {
	
	private static final long serialVersionUID = 7516188429845550123L;

	public InicioPNode(PCanvasModela pCanvas) {
		super();
		
		sTipo = "I";
		canvas = pCanvas;
		
		/**Inicializar listas de transiciones*/
		transicionesEntrada = new ArrayList();
		transicionesSalida = new ArrayList();
		
		colorFondo = Color.white;
		colorTexto = Color.black;
		colorBorde = Color.black;
		faseGraficaAsociada = new TrFaseGr();
		
		sTexto = "I";
		
		/**Cargar la imagen*/
		super.imagenNodo = new ImageIcon(getClass().getResource(ModelaUI.IMG_NODO_INICIO)).getImage();
		
		// Default position and size when no phase supplies them.
		setBounds(120.0, 120.0, 53.0, 53.0);
		addListeners();
	}

	public InicioPNode(TrFaseGr nuevaFase, PCanvasModela pCanvas) {
		super();
		
		sTipo = "I";
		canvas = pCanvas;
		
		transicionesEntrada = new ArrayList();
		transicionesSalida = new ArrayList();
		
		colorFondo = Color.white;
		colorTexto = Color.black;
		colorBorde = Color.black;
		faseGraficaAsociada = nuevaFase;
		
		sTexto = "I";
		
		/**Cargar la imagen*/
		super.imagenNodo = new ImageIcon(this.getClass().getResource(ModelaUI.IMG_NODO_INICIO)).getImage();
		
		// With a phase, the stored coordinates and size decide the bounds.
		if (nuevaFase!=null){
			inicializarBounds(nuevaFase.getX(), nuevaFase.getY(), nuevaFase.getAncho(), nuevaFase.getAlto());
		} else{
			inicializarBounds();
		}
		addListeners();
	}

	
	private void addListeners() {
		addInputEventListener(new PBasicInputEventHandler() {
			
			// Fires for every button; onRightClick filters for the right one.
			public void mousePressed(PInputEvent myEvent) {
				onRightClick(myEvent);
			}
		
			public void mouseMoved(final PInputEvent event) {
				
			}

			public void mouseExited(final PInputEvent e) {
			}
		});
	}
	
	/**
	 * Muestra el menú contextual al pulsar el botón derecho en modo selección
	 * 
	 * @param e PInputEvent con el evento de ratón detectado
	 */
	public void onRightClick(PInputEvent e){
		// Menu only for the right button, not over an ImagenPNode, and only in selection mode.
		// crearPopupMenu is evaluated last, so the menu is built only when the other checks pass.
		// If it returns false, nothing is shown.
		if (e.getButton() == MouseEvent.BUTTON3 && !(e.getPickedNode() instanceof ImagenPNode) && canvas.getAccionActual()==AccionPCanvas.ACCION_SEL && crearPopupMenu()){
			// Avoids re-showing a popup that is already open.
			if (!popup.isVisible()){
				
				Point2D p = e.getCanvasPosition();
				popup.show((JComponent)e.getComponent(), (int)p.getX(), (int)p.getY());
			}
		}
	}
	
	/**
	 * Método para obtener en forma de cadena los datos de este PNode
	 * 
	 * @return Cadena con los datos
	 */
	public String toString(){
		// A missing phase and a phase without a TrFase produce the same text.
		if (faseGraficaAsociada == null){
			return "Gráfico de Inicio (Sin Fase Asociada)";
		} else{
			if (faseGraficaAsociada.getTrFase() == null){
				return "Gráfico de Inicio (Sin Fase Asociada)";
			} else{
				return  ("Gráfico de Inicio (").concat(faseGraficaAsociada.getTrFase().toString()).concat(")");	
			}
		}
	}	

	/**
	 * Método para pintar el PNode. Escoge el tipo de gráfico que pintar
	 * 
	 * @param paintContext PaintContext del padre
	 */
	protected void paint( PPaintContext paintContext ) {
		
		// Any exception is printed and swallowed so one bad node does not stop the canvas repaint.
		// The remaining steps, including the clip reset and repositioning, are then skipped.
		try{
            PBounds xyAndSizeFase = getBounds();
    
            Graphics2D g2 = paintContext.getGraphics();
    
            //stroke
            g2.setStroke( stroke );
    
            ////Solución temporal a posible Clipping extraño
            g2.setClip(null);
            ////Fin de la solución temporal a posible clipping extraño
    
            /*Si estamos imprimiendo, se recorta al clip actual con un margen*/            
            if (canvas != null){
                PBounds clipActual = canvas.getClipActual();
                if (clipActual != null && canvas.isImprimiendo()){
                    // Only while printing and with a known clip: the origin moves 10 units up and
                    // left of the current clip.
                    g2.setClip( (int)clipActual.getX()-10, (int)clipActual.getY()-10,
                    (int)clipActual.getWidth()+10, (int)clipActual.getHeight()+10);                    
                }
            }
    
            if (ModelaConf.getMostrarNodosClasicos()){
                /**Dibujar círculo de color faseGraficaAsociada.colorFondo  . Borde facultativo y texto*/
                drawGraficoInicio(xyAndSizeFase, g2);                
            }else{
                /** Imagencita y borde facultativo*/
                drawImagenGraficoInicio(g2);
            }
            // Quito el clip, no fuera a ser que se quede pillado y no permita ver nada más en el canvas
            g2.setClip(null);
            
            setBounds(getBounds());
            
            // Runs on every repaint, so associated graphics follow the node after any move or
            // resize.
            reposicionarGraficosAsociados();
        }catch(Exception ex){

            ex.printStackTrace();
    
        }

	}
	
	/**
	 * Método para añadir un PEdge a la lista de PEdges de entrada
	 * 
	 * @param trPNode PEdge a añadir
	 */
	public void addTransicionEntrada( TransicionPNode trPNode ){
		transicionesEntrada.add( trPNode );
	}
	
	/**
	 * Método para añadir un PEdge a la lista de PEdges de salida
	 * 
	 * @param trPNode PEdge a añadir
	 */
	public void addTransicionSalida( TransicionPNode trPNode ){
		transicionesSalida.add( trPNode );
	}
	
	/**
	 * Método para dibujar un nodo circular que pueda ser editado
	 * 
	 * @param limitesFase Coordenadas y tamaño del gráfico
	 * @param contextoGrafico Contexto para dibujar en el Canvas
	 */
	private void drawGraficoInicio(PBounds limitesFase, Graphics2D contextoGrafico){
		
		// A null colour is replaced with the default and stored back into the field.
		if (colorFondo==null){
			colorFondo = Color.white;
		}
		contextoGrafico.setPaint (colorFondo);
		contextoGrafico.setPaintMode();
		
		// Rellenar el óvalo con faseGraficaAsociada.colorFondo
		contextoGrafico.fillOval((int)limitesFase.getOrigin().getX(),(int)limitesFase.getOrigin().getY(),(int)limitesFase.getSize().getWidth(),(int)limitesFase.getSize().getHeight());

		
		if (colorBorde==null){
			colorBorde = Color.black;
		}
		contextoGrafico.setPaint (colorBorde);
        contextoGrafico.setPaintMode();
		contextoGrafico.drawOval((int)limitesFase.getOrigin().getX(),(int)limitesFase.getOrigin().getY(),(int)limitesFase.getSize().getWidth(),(int)limitesFase.getSize().getHeight());

		// Calcular tamaño de la fuente proporcional al tamaño de la elipse 
		sizeFuenteTexto = (int)(Math.sqrt(limitesFase.getSize().getWidth()*limitesFase.getSize().getWidth()))/2;
		// Font size is half the node width, since sqrt(w*w) is just w; a 53-wide node gives
		// (int)53 / 2 = 26 points.
		contextoGrafico.setFont( new Font( "Arial", Font.PLAIN, sizeFuenteTexto) );
		// Obtener la información sobre la altura de la fuente
		FontMetrics fm = contextoGrafico.getFontMetrics();
		nFontHeight = fm.getAscent();

		// Centres the text horizontally: the node's centre X minus half the rendered string width.
		posXTexto = (int)limitesFase.getCenter2D().getX()-(int)fm.getStringBounds(sTexto, contextoGrafico).getBounds().getWidth()/2;
		// The baseline sits half the ascent below the centre, so the glyphs appear vertically
		// centred.
		posYTexto = (int)limitesFase.getCenter2D().getY() + nFontHeight/2;

		if (colorTexto==null){
			colorTexto = Color.black;
		}
		contextoGrafico.setPaint (colorTexto);
        contextoGrafico.setPaintMode();
        //clipeamos al tamaño del nodo no fuera a ser que la letra sea muy grande y se salga del
        //nodo, provocando que se pinte en todo el canvas
        contextoGrafico.setClip((int)getBounds().getX(), (int)getBounds().getY(), (int)getBounds().getWidth(), (int)getBounds().getHeight());
		// The clip stays narrowed to the node after this call; paint clears it once drawing
		// returns.
		contextoGrafico.drawString(sTexto, posXTexto, posYTexto);		
	}

	/**
	 * Método para dibujar un nodo con imagen inalterable
	 * 
	 * @param contextoGrafico Contexto para dibujar en el Canvas
	 */
	private void drawImagenGraficoInicio(Graphics2D contextoGrafico){
		contextoGrafico.drawImage (imagenNodo,(int)getBounds().getX(),(int)getBounds().getY(),(int)getBounds().getWidth(),(int)getBounds().getHeight(),null);
	
		if (colorBorde==null){
			colorBorde = Color.black;
		}
		contextoGrafico.setPaint (colorBorde);
        contextoGrafico.setPaintMode();	
		
        // The border is drawn one unit outside the image on every side, so a 53x53 node gets a
        // 55x55 oval.
        contextoGrafico.drawOval((int)getBounds().getOrigin().getX()-1,(int)getBounds().getOrigin().getY()-1,(int)getBounds().getSize().getWidth()+2,(int)getBounds().getSize().getHeight()+2);
	}
	
    public PCanvasModela getCanvas() {
        return canvas;
    } 

	
}
