package modela.ui.piccolo.nodes;

import java.awt.Color;

/** Interfaz para manipular las representaciones gráficas de los nodos */

public interface RepGraficaNodo
{
	/* Manipular los atributos de REPRESENTACION GRAFICA */
	/*--------------------------------------------------*/
	/** Cambia el color de fondo */
	public void setColorFondo(Color colorFondo);

	/** Devuelve el color de fondo actual */
	public Color getColorFondo();
	
	/** Cambia el color del texto */
	public void setColorTexto(Color colorTexto);
	
	/** Devuelve el color del texto actual */
	public Color getColorTexto();
	
	/** Cambia el color del borde */
	public void setColorBorde(Color colorBorde);
	
	/** Devuelve el color del borde actual */
	public Color getColorBorde();
	
	// Mantener interfaz con la función repaint
	// ----------------------------------------
	/** Redibuja el nodo. */
	public void repaint();	
}
