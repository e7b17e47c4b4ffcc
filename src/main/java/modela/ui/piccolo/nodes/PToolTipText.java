package modela.ui.piccolo.nodes;

import edu.umd.cs.piccolo.nodes.PText;
import edu.umd.cs.piccolo.util.PBounds;
import edu.umd.cs.piccolo.util.PPaintContext;
import edu.umd.cs.piccolox.event.PSelectionEventHandler;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Stroke;

import javax.swing.ImageIcon;

import modela.conf.ModelaConf;
import modela.ui.ModelaUI;
import modela.ui.piccolo.PCanvasModela;

/**
 * Text tooltip for an image, painted with the configured background colour, font and text colour.
 * Its position keeps the same percentage offset from the image when the image moves.
 */
public class PToolTipText extends PText {
	
	
	private static final long serialVersionUID = -8095724798544199582L;
	Image imagenToolTip = new ImageIcon(getClass().getResource(ModelaUI.IMG_TOOL_TIP_PAGINA)).getImage();
	ImagenPNode pImagenAsociada = null;
	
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
	
	private final PCanvasModela canvas;
	
	public PToolTipText() {
		this.canvas = null;
		this.pImagenAsociada = null;
	}
	
	public PToolTipText(PCanvasModela pCanvas, ImagenPNode pImagen) {
		this.canvas = pCanvas;
		this.pImagenAsociada = pImagen;
	}


	/**
	 * Pinta el tooltip con su estilo: fondo redondeado, fuente y color de texto
	 * configurados. Si los tooltips están desactivados, deja de ser seleccionable.
	 */
	protected void paint(PPaintContext paintContext) {
		
		// Any exception while painting is printed and swallowed, so a failed tooltip never aborts
		// the rest of the canvas paint.
		if (ModelaConf.getMostrarToolTip()) {
			try {
				setPickable(true);
				Graphics2D g2 = paintContext.getGraphics();
				g2.setStroke(stroke);
				
				g2.setClip(null);
				if (canvas != null) {
					PBounds clipActual = canvas.getClipActual();
					
					if (clipActual != null && canvas.isImprimiendo()) {
					// While printing, the clip is the current canvas clip shifted back 30 and
					// grown 40 in each direction.
					g2.setClip((int)clipActual.getX() - 30, (int)clipActual.getY() - 30,
							(int)clipActual.getWidth() + 40, (int)clipActual.getHeight() + 40);
					}
				}			
				
				
				g2.setPaint(ModelaConf.getColorFondoToolTip());
				
				g2.fillRoundRect((int)getBounds().getX() - 10, (int)getBounds().getY() - 10, (int)getBounds().getWidth() + 20,
						(int)getBounds().getHeight() + 20,
						10, 10);
				// The font and text colour are reset only when they differ, so an ordinary paint
				// does not trigger a relayout.
				if(!this.getFont().equals(ModelaConf.getFuenteToolTip()) ){ 
					this.setFont(ModelaConf.getFuenteToolTip());
				}

				// This is a reference comparison, so an equal but distinct Paint object is still
				// replaced.
				if(getTextPaint() != ModelaConf.getColorTextoToolTip()) {
					setTextPaint(ModelaConf.getColorTextoToolTip());
				}
				
				super.paint(paintContext);			
				
				g2.setClip(null);
				setBounds(getBounds());
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			// When tooltips are disabled, the node is removed from selection and stops taking
			// picks.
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
		margenIzquierdo=pImagenAsociada.getGlobalBounds().getX();
		margenDerecho = margenIzquierdo+pImagenAsociada.getGlobalBounds().getWidth();
		
		//Altura de la imagen
		margenSuperior = pImagenAsociada.getGlobalBounds().getY();
		margenInferior = margenSuperior + pImagenAsociada.getGlobalBounds().getHeight();
		
		//calculamos el ancho del post-it en proporción con la imagen
		//Solo hay que calcular la distancia la primera vez
		//xReal * 100 / anchuraImagen
		if(bCalcularDistancia){
			// The offset subtracts the 10-unit background margin and uses local bounds, unlike the
			// global bounds used for the image. It is computed only on the first call.
			xDistancia = (((getBounds().getX() - 10) - margenIzquierdo) / (margenDerecho - margenIzquierdo)) * 100.0;
			yDistancia = (((getBounds().getY() - 10) - margenSuperior) / (margenInferior - margenSuperior)) * 100.0;
			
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
