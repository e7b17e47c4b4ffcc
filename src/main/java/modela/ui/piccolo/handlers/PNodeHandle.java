/*
 * Handle on one point of a TransicionPNode's point list that lets the user drag that point.
 * Interior points move freely. The first and last points are kept on the border of the start or
 * end phase node's global bounds while dragging. When the drag ends, an end point is moved to
 * where the segment from its neighbor meets those bounds. The transition is then told to notify
 * its ends. Each drag works in place on the point objects in the transition's list, updating its
 * bounds and relocating the handle afterwards.
 */
package modela.ui.piccolo.handlers;

import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.util.PDimension;
import edu.umd.cs.piccolox.handles.PHandle;
import edu.umd.cs.piccolox.util.PLocator;

import lordeno.ui.graf.Geometria;

import java.awt.geom.Point2D;

import modela.ui.piccolo.nodes.TransicionPNode;

/**
 * PNodeHandle es una extensión de PHandle para facilitar la traslación de 
 * los puntos que definen la ruta de una transición por parte del usuario.
 * 
 */
public class PNodeHandle extends PHandle {
    
	private static final long serialVersionUID = 5168281607633735591L;

	Point2D puntoAsociado = null;
	/**
	 * Position in the transition's point list; index 0 is the start point and size-1 the end
	 * point.
	 */
	int nIndex = 0;	
	private TransicionPNode transiPNode = null;
    
    public PNodeHandle(TransicionPNode pTransiPNode, PLocator aLocator, Point2D nuevoPuntoAsociado, int nNuevoIndice) { 
        super(aLocator);
        transiPNode = pTransiPNode;
        puntoAsociado = nuevoPuntoAsociado;
        nIndex = nNuevoIndice;
    }
    
    public Point2D getPunto() {
    	return puntoAsociado;
    }
    
    public int getIndice() {
    	return nIndex;
    }
   
    public TransicionPNode getTransiPNode() {
    	return transiPNode;
    }

    public void setTransiPNode(TransicionPNode nuevaTransiPNode) {
    	transiPNode = nuevaTransiPNode;
    }
    
    public void dragHandle(PDimension aLocalDimension, PInputEvent aEvent) {

    	// Drags are ignored without a transition, its points or both end nodes, or while the
    	// canvas diagram is locked.
    	if (transiPNode == null) return;
    	if (transiPNode.getPoints2D() == null) return;
    	if (transiPNode.getPNodoGraficoFaseIni() == null) return;
    	if (transiPNode.getPNodoGraficoFaseFin() == null) return;
    	if ((transiPNode.getCanvas() != null) && (transiPNode.getCanvas().getDiagrama() != null) && (transiPNode.getCanvas().getDiagrama().isBloqueado())) return;
        // Converts the drag delta into the parent's coordinates before it is added to the stored
        // point.
        localToParent(aLocalDimension);
        double xPretendida = ((Point2D)transiPNode.getPoints2D().elementAt(getIndice())).getX() + aLocalDimension.getWidth() ; 
        double yPretendida = ((Point2D)transiPNode.getPoints2D().elementAt(getIndice())).getY() + aLocalDimension.getHeight() ; 
        double margenIzquierdo = 0, margenDerecho = 0, margenSuperior = 0, margenInferior = 0;
		double distanciaIzquierda = 0, distanciaDerecha = 0, minimaDistanciaLateral = 0;
		double distanciaArriba = 0, distanciaAbajo = 0, minimaDistanciaVertical = 0;

        // Interior points take the target position as it is.
        if ((getIndice() != 0) && (getIndice() < (transiPNode.getPoints2D().size() - 1))) {
            ((Point2D)transiPNode.getPoints2D().elementAt(getIndice())).setLocation(xPretendida, yPretendida);
            transiPNode.updateBounds();
            relocateHandle();        	
        	return;
        }
        
        // Los puntos extremos quedan ajustados al borde de la fase asociada
        if ((getIndice() == 0)) {
        	// The start node's global bounds give the left, right, top and bottom margins.
        	margenIzquierdo = transiPNode.getPNodoGraficoFaseIni().getGlobalBounds().getX();
        	margenDerecho = margenIzquierdo + transiPNode.getPNodoGraficoFaseIni().getGlobalBounds().getWidth();
        	margenSuperior = transiPNode.getPNodoGraficoFaseIni().getGlobalBounds().getY();
        	margenInferior = margenSuperior + transiPNode.getPNodoGraficoFaseIni().getGlobalBounds().getHeight();
        	
        } else
        	if ((getIndice() >= (transiPNode.getPoints2D().size() - 1))) {
        	margenIzquierdo = transiPNode.getPNodoGraficoFaseFin().getGlobalBounds().getX();
        	margenDerecho = margenIzquierdo + transiPNode.getPNodoGraficoFaseFin().getGlobalBounds().getWidth();
        	margenSuperior = transiPNode.getPNodoGraficoFaseFin().getGlobalBounds().getY();
        	margenInferior = margenSuperior + transiPNode.getPNodoGraficoFaseFin().getGlobalBounds().getHeight();
        }

        // A target strictly inside the node is pushed to the nearest edge: with bounds x 0..100, y
        // 0..40 and target (30,35), the lateral distance is 30 and the vertical one 5, so y
        // becomes 40, giving (30,40).
        if (xPretendida > margenIzquierdo && xPretendida < margenDerecho 
				&& yPretendida > margenSuperior && yPretendida < margenInferior) {
        	distanciaIzquierda = Math.abs(xPretendida - margenIzquierdo);
        	distanciaDerecha = Math.abs(margenDerecho - xPretendida);
        	if (distanciaIzquierda <= distanciaDerecha) {
        		minimaDistanciaLateral = distanciaIzquierda;
        	} else {
        		minimaDistanciaLateral = distanciaDerecha;
        	}
        	distanciaArriba = Math.abs(yPretendida - margenSuperior);
        	distanciaAbajo = Math.abs(margenInferior - yPretendida);
        	if (distanciaArriba <= distanciaAbajo) {
        		minimaDistanciaVertical = distanciaArriba;
        	} else {
        		minimaDistanciaVertical = distanciaAbajo;
        	}
        	// Ties go to the horizontal move, to the left edge and to the top edge.
        	if (minimaDistanciaLateral <= minimaDistanciaVertical) {
            	if (distanciaIzquierda <= distanciaDerecha) {
            		xPretendida = margenIzquierdo;
            	} else {
            		xPretendida = margenDerecho;
            	}
        	} else {
            	if (distanciaArriba <= distanciaAbajo) {
            		yPretendida = margenSuperior;
            	} else {
            		yPretendida = margenInferior;
            	}        		
        	}
        }
		// A target outside the node is clamped onto its border, so (130,20) becomes (100,20);
		// after both steps an end point lies on the bounds' border.
		if (xPretendida < margenIzquierdo) xPretendida = margenIzquierdo;  
		if (xPretendida > margenDerecho) xPretendida = margenDerecho;
		if (yPretendida < margenSuperior) yPretendida = margenSuperior;
		if (yPretendida > margenInferior) yPretendida = margenInferior;

        ((Point2D)transiPNode.getPoints2D().elementAt(getIndice())).setLocation(xPretendida, yPretendida);
        // Bounds are updated before the handle is relocated so the handle follows the moved point.
        transiPNode.updateBounds();
        relocateHandle();
    }
    
    public void endHandleDrag(Point2D p1, PInputEvent p2) { 

    	if (transiPNode.getPoints2D() == null) return;
    	// A segment needs at least two points.
    	if (transiPNode.getPoints2D().size() < 2) return;
    	// Interior points need no border fit and only trigger the notification.
    	if ((getIndice() != 0) && (getIndice() < (transiPNode.getPoints2D().size() - 1))) {
            if (transiPNode != null) {
                transiPNode.notificarCreacionAExtremos();
            }
            return;
        }
        double margenIzquierdo = 0, margenDerecho = 0, margenSuperior = 0, margenInferior = 0;
        Point2D puntoInicioRecta = new Point2D.Double();
        Point2D puntoFinalRecta = new Point2D.Double(); 

        if ((getIndice() == 0)) {
        	margenIzquierdo = transiPNode.getPNodoGraficoFaseIni().getGlobalBounds().getX();
        	margenDerecho = margenIzquierdo + transiPNode.getPNodoGraficoFaseIni().getGlobalBounds().getWidth();
        	margenSuperior = transiPNode.getPNodoGraficoFaseIni().getGlobalBounds().getY();
        	margenInferior = margenSuperior + transiPNode.getPNodoGraficoFaseIni().getGlobalBounds().getHeight();
        	// For the start point the segment runs from point 1 toward point 0; for the end point,
        	// from the second-to-last toward the last.
        	puntoFinalRecta = (Point2D)transiPNode.getPoints2D().get(0);
        	puntoInicioRecta = (Point2D)transiPNode.getPoints2D().get(1);
        } else 
        	if ((getIndice() >= (transiPNode.getPoints2D().size() - 1))) {
        	margenIzquierdo = transiPNode.getPNodoGraficoFaseFin().getGlobalBounds().getX();
        	margenDerecho = margenIzquierdo + transiPNode.getPNodoGraficoFaseFin().getGlobalBounds().getWidth();
        	margenSuperior = transiPNode.getPNodoGraficoFaseFin().getGlobalBounds().getY();
        	margenInferior = margenSuperior + transiPNode.getPNodoGraficoFaseFin().getGlobalBounds().getHeight();
        	puntoInicioRecta = (Point2D)transiPNode.getPoints2D().get(transiPNode.getPoints2D().size() - 2);
        	puntoFinalRecta = (Point2D)transiPNode.getPoints2D().get(transiPNode.getPoints2D().size() - 1);
		}
        Point2D.Double puntoDeCorte =  null;
        // The casts require the stored points to be Point2D.Double; if no crossing point is
        // returned, the end point stays where the drag left it.
        puntoDeCorte = Geometria.puntoDeCorte((Point2D.Double)puntoInicioRecta, (Point2D.Double)puntoFinalRecta, margenIzquierdo, margenDerecho, margenSuperior, margenInferior);
        if (puntoDeCorte != null) {
            ((Point2D)transiPNode.getPoints2D().elementAt(getIndice())).setLocation(puntoDeCorte.getX(),puntoDeCorte.getY());
            transiPNode.updateBounds();
            relocateHandle();        	        	
        }
        if (transiPNode != null) {
            transiPNode.notificarCreacionAExtremos();
        }
        // Marks the transition so its distance is worked out again.
        transiPNode.setRecalcularDistancia(true);
    }
}
