/*
 * Static 2D helpers for hit-testing lines: whether a point lies near a segment, whether a
 * segment's bounding box meets a rectangle, where a line crosses a horizontal or vertical line,
 * and where a segment's line first crosses a rectangle's edges. puntoDeCorte builds each rectangle
 * edge as an axis-aligned segment and passes it to the four-point intersects. It then keeps the
 * crossing nearest the segment's start.
 */
package lordeno.ui.graf;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class Geometria {
	/**
	 * Returns true when the point is below nUmbral from the line and also lies inside the
	 * segment's x and y range. The distance is a cross-product magnitude divided by the segment
	 * length.
	 */
	public static boolean intersects(Point2D puntoIni, Point2D puntoFin,
			Point puntoAEvaluar, int nUmbral) {
		boolean delimitado = false;
		double numerador = 0;
		double distancia = 0;
		double denominador = 1;
		Point aux1 = new Point();
		Point aux2 = new Point();
		aux1.x = (int) Math.abs((puntoAEvaluar.getX() - puntoFin.getX()));
		aux1.y = (int) Math.abs((puntoAEvaluar.getY() - puntoFin.getY()));
		aux2.x = (int) Math.abs((puntoAEvaluar.getX() - puntoIni.getX()));
		aux2.y = (int) Math.abs((puntoAEvaluar.getY() - puntoIni.getY()));
		// The offsets to each end are taken as absolute, int-truncated values before the cross
		// product.
		denominador = Math.abs(((aux1.x * aux2.y) - (aux2.x * aux1.y)));
		aux1.x = (int) Math.pow((puntoIni.getX() - puntoFin.getX()), 2);
		aux1.y = (int) Math.pow((puntoIni.getY() - puntoFin.getY()), 2);
		// Segment length, e.g. (0,0)-(3,4) gives sqrt(9 + 16) = 5; a zero-length segment returns
		// false before any division.
		numerador = Math.sqrt((aux1.x + aux1.y));
		if (numerador == 0)
			return false;
		distancia = (denominador / numerador);
		// The point's x must fall between the endpoints' truncated x values in either direction;
		// otherwise delimitado stays false and the result is false.
		if (((int) puntoFin.getX() >= puntoAEvaluar.getX() && puntoAEvaluar
				.getX() >= (int) puntoIni.getX())
				|| (puntoAEvaluar.getX() >= (int) puntoFin.getX() && (int) puntoIni
						.getX() >= puntoAEvaluar.getX())) {
			if (puntoFin.getY() > puntoIni.getY()) {
				if ((int) puntoFin.getY() >= puntoAEvaluar.getY()
						&& puntoAEvaluar.getY() >= (int) puntoIni.getY()) {
					delimitado = true;
				} else {
					delimitado = false;
				}
			} else {
				if (puntoAEvaluar.getY() >= (int) puntoFin.getY()
						&& (int) puntoIni.getY() >= puntoAEvaluar.getY())
					delimitado = true;
				else
					delimitado = false;
			}
		}
		if (distancia < nUmbral && delimitado == true) {
			return true;
		}
		return false;
	}

	/**
	 * Compares only the segment's bounding box with the rectangle, edges included, so a diagonal
	 * segment passing beside a corner can still give true.
	 */
	public static boolean intersects(Point2D puntoIni, Point2D puntoFin,
			Rectangle2D rectangulo) {
		double xAuxMax = 0;
		double yAuxMax = 0;
		double xAuxMin = 0;
		double yAuxMin = 0;
		if (puntoIni.getX() > puntoFin.getX())
			xAuxMax = puntoIni.getX();
		else
			xAuxMax = puntoFin.getX();
		if (puntoIni.getY() > puntoFin.getY())
			yAuxMax = puntoIni.getY();
		else
			yAuxMax = puntoFin.getY();
		if (puntoIni.getX() < puntoFin.getX())
			xAuxMin = puntoIni.getX();
		else
			xAuxMin = puntoFin.getX();
		if (puntoIni.getY() < puntoFin.getY())
			yAuxMin = puntoIni.getY();
		else
			yAuxMin = puntoFin.getY();
		if (xAuxMax < rectangulo.getMinX() || xAuxMin > rectangulo.getMaxX())
			return false;
		else if (yAuxMax < rectangulo.getMinY()
				|| yAuxMin > rectangulo.getMaxY())
			return false;
		else
			return true;
	}

	/**
	 * Treats segment 1 as an infinite line and segment 2 as axis-aligned: vertical when both x
	 * values are equal, otherwise horizontal at its start y. The result is not checked against
	 * either segment's extent, and null means the two are parallel.
	 */
	public static Point2D.Double intersects(Point2D.Double puntoIniSegmento1,
			Point2D.Double puntoFinSegmento1,
			Point2D.Double puntoIniSegmento2,
			Point2D.Double puntoFinSegmento2) {
		Point2D.Double pCorte = new Point2D.Double();
		double valorX = 0;
		double valorY = 0;
		boolean bEsHorizontal = false;
		boolean bEsVertical = false;
		if (puntoIniSegmento2.getX() == puntoFinSegmento2.getX()) {
			valorX = puntoIniSegmento2.getX();
			bEsVertical = true;
		}
		else {
			valorY = puntoIniSegmento2.getY();
			bEsHorizontal = true;
		}
		if (puntoIniSegmento1.getY() != puntoFinSegmento1.getY()
				&& puntoIniSegmento1.getX() != puntoFinSegmento1.getX()) {
			// Uses slope-intercept form y = m x + b. For (0,0)-(4,2), m = 0.5 and b = 0, so
			// against the vertical line x = 2 the crossing is (2, 1).
			double pendienteRectaTrans = (puntoFinSegmento1.getY() - puntoIniSegmento1
					.getY())
					/ (puntoFinSegmento1.getX() - puntoIniSegmento1.getX());
			double ordenadaRectaTrans = puntoIniSegmento1.getY()
					- (pendienteRectaTrans * puntoIniSegmento1.getX());
			if (bEsHorizontal) {
				double temp = (valorY - ordenadaRectaTrans) / pendienteRectaTrans;
				pCorte.setLocation(temp, valorY);
			}
			else {
				double temp = (pendienteRectaTrans * valorX)
						+ ordenadaRectaTrans;
				pCorte.setLocation(valorX, temp);
			}
		}
		else if (puntoIniSegmento1.getX() == puntoFinSegmento1.getX()) {
			if (bEsVertical)
				pCorte = null;
			else {
				valorX = puntoIniSegmento1.getX();
				valorY = puntoIniSegmento2.getY();
				pCorte.setLocation(valorX, valorY);
			}
		}
		else if (puntoIniSegmento1.getY() == puntoFinSegmento1.getY()) {
			if (bEsHorizontal)
				pCorte = null;
			else {
				valorX = puntoIniSegmento2.getX();
				valorY = puntoIniSegmento1.getY();
				pCorte.setLocation(valorX, valorY);
			}
		}
		return pCorte;
	}

	/**
	 * Intersects the line through the segment with the rectangle's top, bottom, left and right
	 * edges, in that order. It keeps crossings that fall within each edge's span and returns the
	 * kept one closest to pIniSegmento, or null. The edge checks expect margenSuperiorRec <=
	 * margenInferiorRec.
	 */
	public static Point2D.Double puntoDeCorte(
			Point2D.Double pIniSegmento, Point2D.Double pFinSegmento,
			double margenIzquierdoRec, double margenDerechoRec,
			double margenSuperiorRec, double margenInferiorRec) {
		Point2D.Double puntoDestino = null;
		if (pIniSegmento == null)
			return puntoDestino;
		if (pFinSegmento == null)
			return puntoDestino;
		Point2D.Double puntoInicioSegmento = new Point2D.Double();
		Point2D.Double puntoFinSegmento = new Point2D.Double();
		Point2D.Double puntoCorteSup = new Point2D.Double();
		Point2D.Double puntoCorteInf = new Point2D.Double();
		Point2D.Double puntoCorteIzq = new Point2D.Double();
		Point2D.Double puntoCorteDer = new Point2D.Double();
		Point2D.Double[] arrPuntosCorte = new Point2D.Double[4];
		int indice = 0;
		puntoInicioSegmento.setLocation(margenIzquierdoRec, margenSuperiorRec);
		puntoFinSegmento.setLocation(margenDerechoRec, margenSuperiorRec);
		puntoCorteSup = intersects(pIniSegmento, pFinSegmento, puntoInicioSegmento, puntoFinSegmento);
		if (puntoCorteSup != null
				&& puntoCorteSup.getX() >= margenIzquierdoRec
				&& puntoCorteSup.getX() <= margenDerechoRec) {
			arrPuntosCorte[indice] = puntoCorteSup;
			indice++;
		}
		puntoInicioSegmento.setLocation(margenIzquierdoRec, margenInferiorRec);
		puntoFinSegmento.setLocation(margenDerechoRec, margenInferiorRec);
		puntoCorteInf = intersects(pIniSegmento, pFinSegmento, puntoInicioSegmento, puntoFinSegmento);
		if (puntoCorteInf != null
				&& puntoCorteInf.getX() >= margenIzquierdoRec
				&& puntoCorteInf.getX() <= margenDerechoRec) {
			arrPuntosCorte[indice] = puntoCorteInf;
			indice++;
		}
		puntoInicioSegmento.setLocation(margenIzquierdoRec, margenInferiorRec);
		puntoFinSegmento.setLocation(margenIzquierdoRec, margenSuperiorRec);
		puntoCorteIzq = intersects(pIniSegmento, pFinSegmento, puntoInicioSegmento, puntoFinSegmento);
		if (puntoCorteIzq != null
				&& puntoCorteIzq.getY() <= margenInferiorRec
				&& puntoCorteIzq.getY() >= margenSuperiorRec) {
			arrPuntosCorte[indice] = puntoCorteIzq;
			indice++;
		}
		puntoInicioSegmento.setLocation(margenDerechoRec, margenInferiorRec);
		puntoFinSegmento.setLocation(margenDerechoRec, margenSuperiorRec);
		puntoCorteDer = intersects(pIniSegmento, pFinSegmento, puntoInicioSegmento, puntoFinSegmento);
		if (puntoCorteDer != null
				&& puntoCorteDer.getY() <= margenInferiorRec
				&& puntoCorteDer.getY() >= margenSuperiorRec) {
			arrPuntosCorte[indice] = puntoCorteDer;
			indice++;
		}
		// Crossings come from the whole line, so one behind the start counts. From (2,5) to (20,5)
		// in a 0..10 square, the left crossing (0,5) at distance 2 beats the right one (10,5) at
		// 8. On a tie the earlier edge wins because the comparison is strict.
		if (arrPuntosCorte[0] != null) {
			double disMenor = Point2D.distance(arrPuntosCorte[0].getX(),
					arrPuntosCorte[0].getY(),
					pIniSegmento.getX(),
					pIniSegmento.getY());
			puntoDestino = arrPuntosCorte[0];
			for (int i = 1; i < indice; i++) {
				double disAux = Point2D.distance(arrPuntosCorte[i].getX(),
						arrPuntosCorte[i].getY(),
						pIniSegmento.getX(),
						pIniSegmento.getY());
				if (disAux < disMenor) {
					disMenor = disAux;
					puntoDestino = arrPuntosCorte[i];
				}
			}
		}
		return puntoDestino;
	}
}
