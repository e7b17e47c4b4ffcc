package modela.bd.obj;

import lordeno.util.GeneradorID;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

import modela.graf.Referencia;

/**
 * Graphic form of a transition: a polyline of TrNodoGr vertices between a start phase graphic and
 * an end phase graphic, with its own ID, independent of the logical TrTransicion.
 */
public class TrTransicionGr extends Referencia implements Cloneable {

	private BigDecimal idGraficoTransicion;	
	/* El vector de vertices guarda una relación de instancias de tipo TrNodoGr */
	protected ArrayList arrVerticesTransicion			= null;
	/* Este campo almacena el color de la linea que representa el modelo Grafico
	 * de la transicion */
	private Color colorLinea;
  /* Este campo almacena el color del texto */
  private	Color colorTexto;
  
	protected DefProcGr dDPGr						= null;
	protected	TrTransicion trTransicion				= null;
	protected	TrFaseGr extremoInicial			= null;
	protected	TrFaseGr extremoFinal			= null;

	public TrTransicionGr() {
		// Every new graphic gets a fresh generated ID. setID overwrites it, for example when
		// loading one that was already stored.
		idGraficoTransicion = BigDecimal.valueOf(GeneradorID.getID());
		dDPGr										= null;
		trTransicion								= null;
		arrVerticesTransicion						= new ArrayList();
		extremoInicial				= null;
		extremoFinal				= null;
		// Both colours default to black, so drawing code never sees a null colour unless a setter
		// passes one in.
		colorLinea			= Color.BLACK;
		colorTexto					= Color.BLACK;
	}
	
	/**
	 * Método para obtener el identificador de este gráfico
	 * @return
	 */
	public BigDecimal getID() {
		return idGraficoTransicion;
	}
	
	/**
	 * Método para establecer el identificador de este gráfico
	 * @param pValor
	 */
	public void setID(BigDecimal pValor)	{
		idGraficoTransicion = pValor;
	}

	
	/**
	 * Método para establecer la transición lógica relacionada con este
	 * gráfico de transición
	 * @param nuevaTr
	 */
	public void setTransicion(TrTransicion nuevaTr) {
		trTransicion = nuevaTr;
	}
	
	/**
	 * Método que devuelve la TrTransicion lógica asociada a este gráfico de transición
	 * @return
	 */
	public TrTransicion getTransicion() {
		return trTransicion;
	}


  /**
   * Método para obtener el gráfico que representa el extremo inicial de la transición
   * @return
   */
	public TrFaseGr getGraficoExtremoInicial() {
		return extremoInicial;
	}
	
	/**
	 * Método para establecer el gráfico que representa el extremo inicial de la transición
	 * @param extremoIni
	 */
	public void setGraficoExtremoInicial(TrFaseGr extremoIni)	{
		extremoInicial = extremoIni;
	}

	/**
	 * Método para obtener el gráfico que representa el extremo final de la transición
	 * @return
	 */
	public TrFaseGr getGraficoExtremoFinal() {
		return extremoFinal;
	}
	
	/**
	 * Método para establecer el gráfico que representa el extremo final de la transición
	 * @param extremoFin
	 */
	public void setGraficoExtremoFinal(TrFaseGr extremoFin)	{
		extremoFinal = extremoFin;
	}

	
	/**
	 * Método para establecer el color de la línea de la transicion Grafica
	 * @param cColor
	 */
	public void setcolorLinea(Color cColor) {
		colorLinea = cColor;
	}
  
  /**
   * Método para establecer el color de su texto
   * @param cColor
   */
  public void setColorTexto(Color cColor) {
    colorTexto = cColor;
  }
  
	/**
	 * Método para obtener el color de la línea de la transicion Grafica
	 * @return
	 */
	public Color getcolorLinea() {
		return colorLinea;
	}
  
  
  /**
	 * Método para obtener el color del texto de la transicion Grafica
	 * @return
	 */
	public Color getColorTexto() {
		return colorTexto;
	}

	

	/**
	 * Método que obtiene la definición de procedimiento que engloba a esta transición gráfica
	 * @return
	 */
	public DefProcGr getDefProcGr() {
		return dDPGr;
	}
	
	/**
	 * Método que establece la definicion de procedimiento que engloba a esta transición gráfica	
	 * @param nuevoDefProc
	 */
	public void setDefProcGr(DefProcGr nuevoDefProc)	{	
		dDPGr = nuevoDefProc;
	}



	/**
	 * Método para añadir un nuevo vertice que compondrá la línea de transición
	 * @param nuevoVertice
	 */
	public void addVertice(TrNodoGr nuevoVertice)	{
		// Recreates the list if a subclass or caller has left it null, so adding a vertex never
		// fails on a null list.
		if (arrVerticesTransicion == null) arrVerticesTransicion = new ArrayList();
		arrVerticesTransicion.add(nuevoVertice);
	}

	/**
	 * Método para obtener todos los nodos de la transicion
	 * @return
	 */
	public ArrayList getVerticesTransicion() {
		// Returns the live list. Changes made through it affect this transition's vertices
		// directly.
		return arrVerticesTransicion;
	}
  
  /**
   * Método para ordenar los vértices de la transicion
   * según su orden natural
   */
  public void ordenarVertices()  {
      if (arrVerticesTransicion == null) return;
      // Needs every vertex to implement Comparable with the others, or sorting throws
      // ClassCastException. Sorting fixes the order in which the line points are joined.
      Collections.sort(arrVerticesTransicion);
  }

}
