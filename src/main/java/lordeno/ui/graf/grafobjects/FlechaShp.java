/*
 * Draws an arrowhead at ptFin for a segment from ptIni, in the colour inherited from ShapeObj. Two
 * barb points lie nTamPunta pixels back from the tip, 30 degrees either side of the segment, and
 * both are joined to the tip; in closed mode they are also joined to each other and the triangle
 * is filled.
 */
package lordeno.ui.graf.grafobjects;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Point2D;

public class FlechaShp extends ShapeObj{
	public static final int FLECHA_NORMAL=1; 
	public static final int FLECHA_CERRADA=2; 

	private int nTipo=FLECHA_NORMAL;
	private int nTamPunta=10;

	public FlechaShp() {
		super();
	}
	
	public void setTipo(int nNuevoTipo){
		switch(nNuevoTipo){
			case FLECHA_NORMAL:
			case FLECHA_CERRADA:
				nTipo=nNuevoTipo; 
				break;
			default:
				nTipo=FLECHA_NORMAL; 
		}
	}

	public void setTamPunta(int nNuevoTam){
		nTamPunta=nNuevoTam; 
	}
	
	public void dibujar(Point2D ptIni, Point2D ptFin, Graphics2D g){
		Point pt3=new Point(0,0); 
		Point pt4=new Point(0,0); 
		int i=0; 
		double d, d1; 			
		
		// i turns the barbs back along the segment whichever vertical way it runs, since atan only
		// covers a half-turn.
		if ((ptFin.getY()-ptIni.getY())>=0)
	  i=-1; 
	else
	  i=1; 
		
		int j=nTamPunta; //tamaño de la punta

		d1=Math.atan((ptFin.getX()-ptIni.getX())/(ptFin.getY()-ptIni.getY())); 
		d1=d1+Math.PI/2; 
					
		// Example: ptIni (0,0), ptFin (0,10) and size 10 give i=-1, d1=pi/2, pt3=(-5,2) and
		// pt4=(5,2), two barbs behind the tip.
		d=-(d1+Math.PI/6); 
		pt3.x=(int)ptFin.getX()-(int)(j*Math.cos(d)*i);						
		pt3.y=(int)ptFin.getY()-(int)(j*Math.sin(d)*i); 
		d=-(d1-Math.PI/6); 
		pt4.x=(int)ptFin.getX()-(int)(j*Math.cos(d)*i); 						
		pt4.y=(int)ptFin.getY()-(int)(j*Math.sin(d)*i); 
		//dibujar la punta de la flecha
		g.setColor(getColor());
		g.drawLine(pt3.x,pt3.y,(int)ptFin.getX(),(int)ptFin.getY()); 
		g.drawLine((int)ptFin.getX(),(int)ptFin.getY(),pt4.x,pt4.y); 
		if (nTipo==FLECHA_CERRADA){
			g.drawLine(pt3.x,pt3.y,pt4.x,pt4.y); 
			int[] xPos = new int[3]; 
			int[] yPos = new int[3];

			xPos[0]=pt3.x; 
			yPos[0]=pt3.y;
			xPos[1]=(int)ptFin.getX(); 
			yPos[1]=(int)ptFin.getY();
			xPos[2]=pt4.x; 
			yPos[2]=pt4.y;

			g.setPaintMode(); 
			g.setBackground(getColor());
			g.fillPolygon(xPos,yPos,3);
			xPos=null;		
			yPos=null; 
		}
			
			
	}
}
