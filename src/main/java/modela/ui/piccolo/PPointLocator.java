/*
 * Holds one point, set at construction or by setPoint; locatePoint ignores its argument and
 * returns that stored object, while locateX and locateY read its coordinates.
 */
package modela.ui.piccolo;

import edu.umd.cs.piccolox.util.PLocator;

import java.awt.geom.Point2D;

public class PPointLocator extends PLocator
{
    private static final long serialVersionUID = -7354856657577458732L;
    private Point2D.Double point2D;
	
	public PPointLocator(Point2D.Double p)
	{ 
		this.point2D = p; 
	}
	
	public PPointLocator(Point2D p)
	{ 
		// The cast throws ClassCastException for a Point2D that is not a Point2D.Double, such as a
		// Point2D.Float.
		this.point2D = (Point2D.Double)p; 
	}

	public void setPoint(Point2D p) 
	{
	    this.point2D = (Point2D.Double)p;
	}
	
	public Point2D locatePoint(Point2D p) 
	{ 
		return point2D; 
	}

	public double locateX() { return point2D.getX(); }
	public double locateY() { return point2D.getY(); }

}
