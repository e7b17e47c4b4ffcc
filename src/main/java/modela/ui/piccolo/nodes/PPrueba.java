package modela.ui.piccolo.nodes;

import edu.umd.cs.piccolo.nodes.PText;
import edu.umd.cs.piccolo.util.PBounds;
import edu.umd.cs.piccolo.util.PPaintContext;
import edu.umd.cs.piccolox.event.PSelectionEventHandler;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Stroke;

import javax.swing.ImageIcon;

import modela.conf.ModelaConf;
import modela.ui.ModelaUI;
import modela.ui.piccolo.PCanvasModela;

/**
 * Tooltip node tied to an image; it paints a rounded background behind a child text node and keeps
 * its position relative to that image.
 */
public class PPrueba extends PNodoGrafico {
	
	
	private static final long serialVersionUID = -8095724738544199582L;
	Image imagenToolTip = new ImageIcon(getClass().getResource(ModelaUI.IMG_TOOL_TIP_PAGINA)).getImage();
	ImagenPNode pImagenAsociada = null;
	PText textoPintado = new PText();
	
	/**
	 * Estilo con el que se pintará la línea.
	 */
	protected Stroke stroke = new BasicStroke(1.0f, BasicStroke.CAP_ROUND,
			BasicStroke.CAP_ROUND);
	
	/**
	 * Si se debe de calcular la distancia que tiene el tooltip con respecto a la imagen
	 */
	boolean bCalcularDistancia = true;
	/**
	 * Almacena la posición relativa que tiene el tooltip con respecto a la imagen asociada.
	 * Se emplea para que cuando la imagen sea recoloca en otra posición, el tooltip se
	 * encuentre en esa misma relación relativa y no siempre en el mismo lugar
	 */
	double xDistancia = 0;
	double yDistancia = 0;
	
	/**
	 * Null when built with the no-argument constructor; every use checks it before calling the
	 * canvas.
	 */
	private final PCanvasModela canvas;
	
	public PPrueba() {
		this.canvas = null;
		this.pImagenAsociada = null;
	}
	
	public void setTexto(String texto) {
		super.setTexto(texto);
		textoPintado.setText(texto);
		textoPintado.setPickable(true);
		
		// Each call adds the same text node again as a child.
		addChild(textoPintado);
	}
	
	public PPrueba(PCanvasModela pCanvas, ImagenPNode pImagen) {
		this.canvas = pCanvas;
		this.pImagenAsociada = pImagen;
	}


	/**
	 * Pinta el tooltip con su estilo: un fondo redondeado alrededor del texto.
	 * Si los tooltips con clic están desactivados, deja de ser seleccionable.
	 */
	protected void paint(PPaintContext paintContext) {
		
		if (ModelaConf.getMostrarToolTipConClic()) {
			setPickable(true);
			// Bounds take the child text's size and the text moves to this node's position, so the
			// background below covers the current text wherever the node has been placed.
			setBounds(getX(), getY(), textoPintado.getWidth(), textoPintado.getHeight());
			textoPintado.setOffset(getX(), getY());
			Graphics2D g2 = paintContext.getGraphics();
			g2.setStroke(stroke);
			
			g2.setClip(null);
			if (canvas != null) {
				PBounds clipActual = canvas.getClipActual();
				
				// The clip widens only while printing: for example a clip at (100,100) of size
				// 200x50 becomes (70,70) of size 240x90.
				if (clipActual != null && canvas.isImprimiendo()) {
				g2.setClip((int)clipActual.getX() - 30, (int)clipActual.getY() - 30,
						(int)clipActual.getWidth() + 40, (int)clipActual.getHeight() + 40);
				}
			}			
			
			
			g2.setPaint(ModelaUI.colorFondoPanel);
			
			g2.fillRoundRect((int)getBounds().getX() - 10, (int)getBounds().getY() - 10, (int)getBounds().getWidth() + 20,
					(int)getBounds().getHeight() + 20,
					10, 10);
								
			g2.setPaint(Color.BLACK);
			
			// Painting the base node after the background keeps the text on top.
			super.paint(paintContext);			
			
			g2.setClip(null);
			setBounds(getBounds());
		}else {
			// When hidden, the node is removed from selection and stops taking picks, so it cannot
			// be clicked while invisible.
			if (canvas != null &&
					canvas.getSelectionEventHandler() != null && 
						canvas.getSelectionEventHandler() instanceof PSelectionEventHandler)
				((PSelectionEventHandler)canvas.getSelectionEventHandler()).undecorateSelectedNode(this);
			setPickable(false);
					
		}
	}
	
	/**
	 * Cuando una imagen se cambie de posición, actualizar el tooltip
	 */
	public void readaptarBounds(){
		if(pImagenAsociada == null) return;

		double margenIzquierdo = 0, margenDerecho = 0;
		double margenSuperior = 0, margenInferior = 0;
		double xParaPostIt = 0, yParaPostIt = 0;
		//miramos el tamaño de la imagen original
		//Anchura imagen
		margenIzquierdo = pImagenAsociada.getGlobalBounds().getX();
		margenDerecho = margenIzquierdo + pImagenAsociada.getGlobalBounds().getWidth();
		
		//Altura de la imagen
		margenSuperior = pImagenAsociada.getGlobalBounds().getY();
		margenInferior = margenSuperior + pImagenAsociada.getGlobalBounds().getHeight();

		//calculamos el ancho del post-it en proporción con la imagen
		//Solo hay que calcular la distancia la primera vez
		//xReal * 100 / anchuraImagen
		if(bCalcularDistancia){
			xDistancia = ((getGlobalBounds().getX() - margenIzquierdo) / (margenDerecho - margenIzquierdo)) * 100.0;
			yDistancia = ((getGlobalBounds().getY() - margenSuperior) / (margenInferior - margenSuperior)) * 100.0;
			
			bCalcularDistancia = false;
		}
		
		//ahora el punto cambia según las nuevas dimensiones de la imagen
		xParaPostIt = margenIzquierdo + (xDistancia * (margenDerecho - margenIzquierdo)) / 100;
		yParaPostIt = margenSuperior + (yDistancia * (margenInferior - margenSuperior)) / 100;

		setX(xParaPostIt);
		setY(yParaPostIt);
		
		repaint();
	}
	
	public void eliminar() {
		if (pImagenAsociada != null) 
			pImagenAsociada.eliminarToolTipExtendido();
	}

	
	
}
