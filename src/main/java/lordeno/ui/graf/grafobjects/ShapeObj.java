/*
 * Holds the style shared by drawable shapes: colour (black by default), line thickness (1) and a
 * description (empty), each with a plain getter and setter.
 */
package lordeno.ui.graf.grafobjects;

import java.awt.Color;

public class ShapeObj {
	private Color clr=Color.black; 
	private int nGrosor=1; 
	private String strDescrip=""; 
	
	public ShapeObj() {
		super();
	}
	
	public void setColor(Color newClr){
		clr=newClr; 
	}
	
	public Color getColor(){
		return clr; 
	}
	
	public int getGrosor(){
		return nGrosor; 
	}
	
	public void setGrosor(int newGrosor){
		nGrosor=newGrosor;
	}
	
	public String getDescripcion(){
		return strDescrip; 
	}
	
	public void setDescrip(String strNewDescrip){
		strDescrip=strNewDescrip;
	}

}
