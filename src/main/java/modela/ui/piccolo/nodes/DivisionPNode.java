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
 * Gráfico de nodo de tipo división asociado a las transiciones gráficas.
 *
 * @see PNodoGrafico
 * @see PCanvasModela
 * @see TransicionPNode
 * @see FaseGr
 * @see TransicionGr
 */
public class DivisionPNode extends PNodoGrafico {


	/**
	 * Changing this value makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 2089890744376538529L;
	/**
	 * Constructor.
	 * @param pCanvas PCanvasModela Canvas donde se esta trabajando.
	 */
	public DivisionPNode(PCanvasModela pCanvas) {

		super();

		// "D" must match the code CreadorExtremoTransicion uses to rebuild this node.
		sTipo = "D";

		canvas = pCanvas;

		// Each node owns its own transition lists. The add methods append without checking for
		// duplicates.
		transicionesEntrada = new ArrayList();
		transicionesSalida = new ArrayList();

		colorFondo = Color.white;
	    colorTexto = Color.black;
		colorBorde = Color.black;

		//Inicializar la asociacion grafica
		faseGraficaAsociada = new TrFaseGr();
		sTexto = "D";

		//Crear la imagen del nodo
   		imagenNodo = new ImageIcon(this.getClass().getResource(ModelaUI.IMG_NODO_DIVISION)).getImage();

		//Definir la posicion
   		setBounds(120, 120, 53, 53);

		//Crear los event listener del nodo
		addListeners();
	}

	/**
	 * Constructor de la clase, se crea la fase gráfica asociada a la fase relacional.
	 * @param nuevaFase TrFaseGr Fase relacional asociada con este gráfico de fase.
	 * @param pCanvas PCanvasModela Canvas donde se esta trabajando.
	 */
	public DivisionPNode(TrFaseGr nuevaFase, PCanvasModela pCanvas) {

		super();

		sTipo = "D";

		canvas = pCanvas;

		transicionesEntrada = new ArrayList();
		transicionesSalida = new ArrayList();

		colorFondo = Color.white;
		colorTexto = Color.black;
		colorBorde = Color.black;

		//Inicializar la asociacion grafica
		faseGraficaAsociada = nuevaFase;
		sTexto = "D";

		//Crear la imagen del nodo
   		imagenNodo = new ImageIcon(this.getClass().getResource(ModelaUI.IMG_NODO_DIVISION)).getImage();

        // With a phase, the position and size come from the stored values. Without one,
        // inicializarBounds decides, unlike the other constructor, which uses a fixed
        // 120,120,53,53.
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

        		// An already visible popup is not shown again. Its position is the canvas point
        		// truncated to int.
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

	   	return "Gr\u00e1fico de Divisi\u00f3n (Sin Fase Asociada)";

	   else{

	       if(faseGraficaAsociada.getTrFase() == null)

		   		return "Gr\u00e1fico de Divisi\u00f3n (Sin Fase Asociada)";

	       else

		   	return "Gr\u00e1fico de Divisi\u00f3n (" + faseGraficaAsociada.getTrFase().toString() + ")";
	   }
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

	    	//Por defecto utilizar el dibujo clasico del nodo.
		    if(ModelaConf.getMostrarNodosClasicos() == true){

		    	//Pintar el gráfico de division con los colores del nodo
		    	drawGraficoDivision(xyAndSizeFase, g2);
		    }
		    else{
		    	
		    	drawImagenGraficoDivision(g2);
		    }

		    // The draw methods set their own clip, so it is cleared here before other nodes paint.
		    g2.setClip(null);
		    
		    //Los layers también deben ser actualizados
			setBounds(getBounds());

			// Runs on every paint, so associated graphics follow the node after it moves.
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

	/**
	 * Pintar el graficoDivision con tamaño en los límites en bounds y usa la herramienta Graphics2D
	 * para dibujar.
	 */
	private void drawGraficoDivision(PBounds limitesFase, Graphics2D contextoGrafico) {
	    	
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
		// sqrt(w*w) is w, so the font size is half the node width, truncated: 53 gives 26.
		contextoGrafico.setFont(new Font("Arial", Font.PLAIN, sizeFuenteTexto));

		FontMetrics fm = contextoGrafico.getFontMetrics();
		nFontHeight = fm.getAscent();
		// Centers the text horizontally. The baseline sits half the ascent below the center, which
		// puts the glyphs near the vertical middle.
		posXTexto = (int) limitesFase.getCenter2D().getX()- ((int) fm.getStringBounds(sTexto, contextoGrafico).getBounds().getWidth())/2;
		posYTexto = (int) limitesFase.getCenter2D().getY() + nFontHeight/2;

		if(colorTexto == null){

			colorTexto = Color.black;
		}

		contextoGrafico.setPaint(colorTexto);
		contextoGrafico.setPaintMode();
		// Text wider than the node is cut at its bounds. paint clears this clip afterwards.
		contextoGrafico.setClip((int)getBounds().getX(), (int)getBounds().getY(), (int)getBounds().getWidth(),
	                            (int)getBounds().getHeight());
		contextoGrafico.drawString(sTexto, posXTexto, posYTexto);
	}

    /**
     * The image is scaled to the bounds, then ringed by an oval one unit outside each side, so
     * width+2 and height+2.
     */
    private void drawImagenGraficoDivision(Graphics2D contextoGrafico){

		//Dibujar la imagen del nodo
		contextoGrafico.drawImage(imagenNodo, (int)getBounds().getX(), (int)getBounds().getY(),
								  (int)getBounds().getWidth(), (int)getBounds().getHeight(), null);

		if(colorBorde == null){

			colorBorde = Color.black;
		}

        //Dibujar un círculo alrededor de la imagen
		contextoGrafico.setPaint(colorBorde);
		contextoGrafico.setPaintMode();

		contextoGrafico.drawOval((int)getBounds().getOrigin().getX() - 1, (int)getBounds().getOrigin().getY() - 1,
				                 (int)getBounds().getSize().getWidth() + 2, (int)getBounds().getSize().getHeight() + 2);   	
    }

    /**
     * Obtiene el canvas actualmente en uso.
     * @return PCanvasModela canvas actualmente en uso.
     */
    public PCanvasModela getCanvas() {

 	  return canvas;
    }
}
