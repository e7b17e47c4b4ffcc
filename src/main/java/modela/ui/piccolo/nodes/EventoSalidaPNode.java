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
 * Gráfico de nodo de tipo eventoSalida asociado a las transiciones gráficas.
 *
 * @see PNodoGrafico
 * @see PCanvasModela
 * @see TransicionPNode
 * @see FaseGr
 * @see TransicionGr
 */
public class EventoSalidaPNode extends PNodoGrafico {

	/**
	 * Changing this value makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 5905470900351163034L;
	
	/**
	 * Constructor.
	 * @param pCanvas PCanvasModela Canvas donde se esta trabajando.
	 */
	public EventoSalidaPNode(PCanvasModela pCanvas) {

		super();

		// "ES" must match the code CreadorExtremoTransicion uses to rebuild this node.
		sTipo = "ES";

		canvas = pCanvas;

		transicionesEntrada = new ArrayList();
		transicionesSalida = new ArrayList();

		colorFondo = Color.white;
	    colorTexto = Color.black;
		colorBorde = Color.black;

		//Inicializar la asociacion grafica
		faseGraficaAsociada = new TrFaseGr();
		sTexto = "ES";

		//Crear la imagen del nodo
   		imagenNodo = new ImageIcon(this.getClass().getResource(ModelaUI.IMG_NODO_EVENTO_ES)).getImage();

		//Definir la posicion
        setBounds(120, 120, 55, 53);

		//Crear los event listener del nodo
		addListeners();
	}

	/**
	 * Constructor de la clase, se crea la fase gráfica asociada a la fase relacional.
	 * @param nuevaFase TrFaseGr Fase relacional asociada con este gráfico de fase.
	 * @param pCanvas PCanvasModela Canvas donde se esta trabajando.
	 */
	public EventoSalidaPNode(TrFaseGr nuevaFase, PCanvasModela pCanvas) {

		super();

		sTipo = "ES";

		canvas = pCanvas;

		transicionesEntrada = new ArrayList();
		transicionesSalida = new ArrayList();

		colorFondo = Color.white;
		colorTexto = Color.black;
		colorBorde = Color.black;

		//Inicializar la asociacion grafica
		faseGraficaAsociada = nuevaFase;
		sTexto = "ES";

		//Crear la imagen del nodo
   		imagenNodo = new ImageIcon(this.getClass().getResource(ModelaUI.IMG_NODO_EVENTO_ES)).getImage();

        // With a phase, the position and size come from the stored values. Without one,
        // inicializarBounds decides, unlike the other constructor, which uses a fixed
        // 120,120,55,53.
        if (nuevaFase != null){

		   //Definir la posicion
           inicializarBounds(nuevaFase.getX(), nuevaFase.getY(), nuevaFase.getAncho(), nuevaFase.getAlto());
        }
        else{

           inicializarBounds();
        }

		//Crear los event listener del nodo
		addListeners();
   }

	/**
	 * Agrega el manejador de eventos del mouse que atiende el click derecho sobre el nodo.
	 */
    private void addListeners() {

		// Every press reaches onRightClick, which filters for the right button itself.
		addInputEventListener(new PBasicInputEventHandler() {

			public void mousePressed(PInputEvent myEvent) {
				
				onRightClick(myEvent);
			}

			public void mouseMoved(PInputEvent event) { }

			public void mouseExited(PInputEvent e) { }
		});
    }

	/**
	 * Metodo invocado cuando se da un click con el boton derecho del mouse sobre uno
	 * de los nodos Creador del grafo.
	 * @see PInputEvent
	 * @param e PInputEvent evento del click derecho.
	 */
	public void onRightClick(PInputEvent e){
		
	   // The popup opens only for a right click outside an ImagenPNode while the selection tool is
	   // active.
	   if((e.getButton() == MouseEvent.BUTTON3) && !(e.getPickedNode() instanceof ImagenPNode)){

		   //Verificar si se tiene la herramienta de selección
           if (canvas.getAccionActual() == AccionPCanvas.ACCION_SEL){
           	
        	//Crear y conectar el popup, desde aqui.
           	if(crearPopupMenu() == false) return;
        	
        	if (!popup.isVisible()){

		        Point2D p = e.getCanvasPosition();
		            	   
		        popup.show((JComponent)e.getComponent(), (int)p.getX(), (int)p.getY());
        	}
           }
	   }    
	}

	/**
	 * Obtiene en nombre del nodo gráfico.
	 */
	public String toString() {

	   if(faseGraficaAsociada == null)

	   	return "Gr\u00e1fico de Evento Salida (Sin Fase Asociada)";

	   else{

	       if(faseGraficaAsociada.getTrFase() == null)

		   		return "Gr\u00e1fico de Evento Salida (Sin Fase Asociada)";

	       else

		   	return "Gr\u00e1fico de Evento Salida (" + faseGraficaAsociada.getTrFase().toString() + ")";
	   }
	}

	/**
	 * Vuelve a aplicar los límites actuales del nodo.
	 */
    public void updateBounds(){

		// Passes the node's own bounds back to setBounds, so the position and size stay the same.
		PBounds bounds = this.getBounds();
		setBounds(bounds);
    }

	protected void paint(PPaintContext paintContext) {

		try {

			//Obtener el tamaño de la fase relacional asociada
			PBounds xyAndSizeFase = getBounds();

	    	Graphics2D g2 = paintContext.getGraphics();

			g2.setStroke(stroke);
			// Clears any clip left from earlier painting. While printing, the clip moves 10 units
			// up and left and grows 10, so the right and bottom edges stay put: (100,100,200,50)
			// becomes (90,90,210,60).
			g2.setClip(null);

			if(canvas != null){
				
				PBounds clipActual = canvas.getClipActual();
				
	 			if((clipActual != null) && (canvas.isImprimiendo() == true)){

	 				g2.setClip((int)clipActual.getX() - 10,
	 						   (int)clipActual.getY() - 10,
	 						   (int)clipActual.getWidth() + 10,
	 						   (int)clipActual.getHeight() + 10); 
		         }
			}

	    	//Por defecto utilizar el dibujo clasico del nodo
		    if(ModelaConf.getMostrarNodosClasicos() == true){

		    	//Pintar el gráfico de evento salida con los colores del nodo
		    	drawGraficoES(xyAndSizeFase, g2);
		    }
		    else{

		    	drawImagenGraficoES(g2);
		    }

		    // The draw methods set their own clip, so it is cleared here before other nodes paint.
		    g2.setClip(null);
		    
		    //Los layers también deben ser actualizados
			setBounds(getBounds());

			reposicionarGraficosAsociados();
		}
		catch (Exception ex) {

			// Exceptions are printed and swallowed, so one failing node does not stop the rest of
			// the scene from painting.
			ex.printStackTrace();
		}
	}

	/**
	 * Adicionar una transición de entrada al nodo actual.
	 * @param trPNode TransicionPNode la transicion de entrada que se adiciona.
	 */
	public void addTransicionEntrada(TransicionPNode trPNode) {

		//Se asume que una transicion de entrada no puede estar en
		//en la lista. solo se adiciona
		transicionesEntrada.add(trPNode);
	}

	/**
	 * Adicionar una transición de salida al nodo actual.
	 * @param trPNode TransicionPNode la transicion de salida que se adiciona.
	 */
	public void addTransicionSalida(TransicionPNode trPNode) {

		//Se asume que una transicion se salida no puede estar en
		//en la lista. solo se adiciona
		transicionesSalida.add(trPNode);
	}

	public void finalize() throws Throwable {

		super.finalize();
	}

	/**
	 * Pintar el gráfico de evento salida con tamaño en los límites en bounds y usa la herramienta Graphics2D
	 * para dibujar.
	 */
	private void drawGraficoES(PBounds limitesFase, Graphics2D contextoGrafico) {
	    	
		//Color de relleno del elemento, blanco por defecto
		if(colorFondo == null){

			// A null color is replaced permanently in the field, not just for this paint.
			colorFondo = Color.white;
		}

		contextoGrafico.setPaint(colorFondo);
		contextoGrafico.setPaintMode();

		contextoGrafico.fillOval((int)limitesFase.getOrigin().getX(), (int)limitesFase.getOrigin().getY(),
	                                 (int)limitesFase.getSize().getWidth(), (int)limitesFase.getSize().getHeight() );

		//Color del borde del elemento, negro por defecto
		if(colorBorde == null){

			colorBorde = Color.black;
		}

		contextoGrafico.setPaint(colorBorde);
		contextoGrafico.setPaintMode();
			
		contextoGrafico.drawOval((int)limitesFase.getOrigin().getX(), (int)limitesFase.getOrigin().getY(),
                             (int)limitesFase.getSize().getWidth(), (int)limitesFase.getSize().getHeight() );

		//Color del texto del elemento, negro por defecto
		//Se calcula la posicion de la cadena, ajustandose al tamaño del nodo

		//Se toma el ancho del nodo para definir el tamaño de fuenteTexto
		sizeFuenteTexto = (int)Math.sqrt(limitesFase.getSize().getWidth() * limitesFase.getSize().getWidth())/2;
		// sqrt(w*w) is w, so the font size is half the node width, truncated: 55 gives 27.
		contextoGrafico.setFont(new Font("Arial", Font.PLAIN, sizeFuenteTexto));

		FontMetrics fm = contextoGrafico.getFontMetrics();
		nFontHeight = fm.getAscent();
		// Centers the text horizontally. The baseline sits half the ascent below the center.
		posXTexto = (int) limitesFase.getCenter2D().getX()- ((int) fm.getStringBounds(sTexto, contextoGrafico).getBounds().getWidth())/2;
		posYTexto = (int) limitesFase.getCenter2D().getY() + nFontHeight/2;

		if(colorTexto == null){

			colorTexto = Color.black;
		}

		contextoGrafico.setPaint(colorTexto);
		contextoGrafico.setPaintMode();

		// This clip to the node bounds also applies to the red line and arrow drawn below.
		contextoGrafico.setClip((int)getBounds().getX(), (int)getBounds().getY(), (int)getBounds().getWidth(),
	                            (int)getBounds().getHeight());

		contextoGrafico.drawString(sTexto, posXTexto, posYTexto);

        // The four points form a Z: top at 3/4 width, middle at 1/4, middle at 3/4, bottom at 1/4.
        // Integer division runs before *3, so bounds (120,120,55,53) give (159,120), (133,146),
        // (159,146), (133,173).
        int[] xPoints = new int[4];
        int[] yPoints = new int[4];

        xPoints[0] = (int)limitesFase.x + (int)limitesFase.width/4 * 3;
        yPoints[0] = (int)limitesFase.y;

        xPoints[1] = (int)limitesFase.x + (int)limitesFase.width/4;
        yPoints[1] = (int)limitesFase.y + (int)limitesFase.height/2;

        xPoints[2] = (int)limitesFase.x + (int)limitesFase.width/4 * 3;
        yPoints[2] = (int)limitesFase.y + (int)limitesFase.height/2;

        xPoints[3] = (int)limitesFase.x + (int)limitesFase.width/4;
        yPoints[3] = (int)limitesFase.y + (int)limitesFase.height;
		
		//Dibujar la linea
		contextoGrafico.setPaint(Color.RED);
		contextoGrafico.setPaintMode();
		
		// The line is drawn after the text, so it lies on top of the label.
		contextoGrafico.drawPolyline(xPoints, yPoints, 4);
		
        FlechaShp flecha = new FlechaShp();
        flecha.setColor(Color.RED);
        flecha.setTipo(FlechaShp.FLECHA_CERRADA);
        
        Point2D.Double ptIni = new Point2D.Double();
        Point2D.Double ptFin = new Point2D.Double();
        
        // The arrow uses the last segment of the polyline, from the third point to the fourth.
        ptIni.setLocation(xPoints[2], yPoints[2]);
        ptFin.setLocation(xPoints[3], yPoints[3]);

        flecha.dibujar(ptIni, ptFin, contextoGrafico);
	}

    private void drawImagenGraficoES(Graphics2D contextoGrafico){

		//Color del borde del elemento, negro por defecto
		if(colorBorde == null){

			colorBorde = Color.black;
		}

        //Dibujar un círculo alrededor de la imagen
		contextoGrafico.setPaint(colorBorde);
		contextoGrafico.setPaintMode();

		// The ring lies one unit outside the bounds on each side. The image is drawn after it,
		// filling the bounds exactly.
		contextoGrafico.drawOval((int)getBounds().getOrigin().getX() - 1, (int)getBounds().getOrigin().getY() - 1,
				                 (int)getBounds().getSize().getWidth() + 2, (int)getBounds().getSize().getHeight() + 2);   	

		//Dibujar la imagen del nodo
		contextoGrafico.drawImage(imagenNodo, (int)getBounds().getX(), (int)getBounds().getY(),
								  (int)getBounds().getWidth(), (int)getBounds().getHeight(), null);
    }

    /**
     * Obtiene el canvas actualmente en uso.
     * @return PCanvasModela canvas actualmente en uso.
     */
    public PCanvasModela getCanvas() {

 	  return canvas;
    }
}
