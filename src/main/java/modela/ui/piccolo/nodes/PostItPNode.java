package modela.ui.piccolo.nodes;

import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.util.PBounds;
import edu.umd.cs.piccolo.util.PPaintContext;
import edu.umd.cs.piccolox.event.PSelectionEventHandler;

import lordeno.ui.piccolo.AccionPCanvas;
import lordeno.ui.piccolo.activities.PParpadeoActivity;
import lordeno.ui.swing.excontrols.JFiltroTextField;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import modela.bd.obj.TrFaseGr;
import modela.conf.ModelaConf;
import modela.graf.CodificadorAtributosXML;
import modela.graf.CreadorXMLDefProc;
import modela.ui.ModelaUI;
import modela.ui.piccolo.PCanvasModela;

public class PostItPNode extends PNodoGrafico {

	private static final long serialVersionUID = -2741637145115557300L;

	/** Referencia al nodo gráfico de gdProcesos asociado a éste postit.*/
	protected PNodoGrafico pNodoGraficoAsociado;
	
	/** Opción de menú "Eliminar" de este post it*/
	private JMenuItem menuEliminarGr = null;
	
	/** Imagen con la que se dibuja este Post It cuando está asociado a un nodo */
	Image imagenNodoAsociado;
	
	/** Anchos y altos por defecto para este post It*/
	private final int nAnchoPorDefecto = 75;
	private final int nAltoPorDefecto = 75;
	
	/** Distancia entre el postit y el nodo con el que está asociado. */
	/* Esta distancia se va a mantener sin cambios al mover/seleccionar/
	 * transladar el postit*/
	boolean bCalcularDistancia = true;
	double xDistancia = 0.0;
	double yDistancia = 0.0;

	/*-----------------------------------------------------------------*/
	/*---------CONSTRUCTOR Y FUNCIONES CORRELACIONADAS-----------------*/
	/*-----------------------------------------------------------------*/

	/** Constructor */
	public PostItPNode(PCanvasModela pCanvas) {
		jbInit(pCanvas);
	} // Fin de Constructor

	/** Constructor */
	public PostItPNode(PCanvasModela pCanvas, PNodoGrafico nodoAsociado) {
		// jbInit already positioned the node with no association; positioning again after the
		// association is set places it next to the node.
		jbInit(pCanvas);
		setPNodoGraficoAsociado(nodoAsociado);
		posicionarInicialmente();
	} // Fin de Constructor

	/**
	 * Función de inicializaciones para el constructor.
	 * @param pCanvas Referencia al canvas que contiene este nodo gráfico
	 */
	private void jbInit(PCanvasModela pCanvas) {
		// "PI" is the type tag for this node.
		this.sTipo = "PI";
		this.canvas = pCanvas;
		this.transicionesEntrada = new ArrayList<>();
		this.transicionesSalida = new ArrayList<>();
		this.colorFondo = Color.white;
		this.colorTexto = Color.black;
		this.colorBorde = Color.black;
		// A default fase object is attached so that toXMLCabecera has an object to take the ID
		// from.
		this.faseGraficaAsociada = new TrFaseGr();		// Asociamos una fase por defecto
		this.sTexto = "...";
		this.sizeFuenteTexto = 10;
		this.bEnEdicion = false; // No se está editando el texto del nodo
		this.pNodoGraficoAsociado = null;
		this.imagenNodo = new ImageIcon(getClass().getResource(ModelaUI.IMG_NODO_POST_IT)).getImage();
		this.imagenNodoAsociado = new ImageIcon(getClass().getResource(ModelaUI.IMG_NODO_POST_IT_ASOCIADO)).getImage();
		bCalcularDistancia = true;
		
		// Posicionarlo inicialmente
		posicionarInicialmente();
		
		// Añadir listeners para gestionar los eventos a generar por este post it
		addListeners();
		
	} // Fin de jbInit
	
	private void addListeners() {
		// Evento de click del botón derecho del ratón y demás eventos para este post-it
		this.addInputEventListener(new PBasicInputEventHandler() {
			
			public void mousePressed(PInputEvent myEvent) {
				onRightClick(myEvent);
			}
			  
			public void mouseMoved(PInputEvent event) {
			}

			public void mouseExited(PInputEvent e) {
			}
			  
		});
		
	} // Fin de addListeners

	/*-----------------------------------------------------------------*/
	/*---------------METODOS DE ACCION SOBRE ESTE POST IT--------------*/
	/*-----------------------------------------------------------------*/

	/**
	 * Opción realizada por el evento de clic del ratón (botón derecho) sobre el postit.
	 * @param e El evento generado
	 */
	public void onRightClick(PInputEvent e) {
		if (e.getButton() == MouseEvent.BUTTON3) {
			if (canvas.getAccionActual() == AccionPCanvas.ACCION_SEL) {
				// The menu is rebuilt on every right click, adding the Eliminar item and the
				// separator again each time.
				if (crearPopupMenu() && !popup.isVisible()) {
					Point2D p = e.getCanvasPosition();
					popup.show((JComponent) e.getComponent(), (int) p.getX(),
							(int) p.getY());
				} // Fin de if crear popup
			} // Fin de if Seleccionar
		} // Fin de if botón derecho del ratón
		else if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount()>1 && !(e.getPickedNode() instanceof ImagenPNode))
		{
			/* Hay doble click declarado sobre el postit */
			if (canvas.getAccionActual() == AccionPCanvas.ACCION_SEL) {
				// Podemos editar el texto del postit
				editarTextoPostIt();
			} // fin de if Acción de selección de una fase

		} // Fin de if botón izquierdo del ratón
	} // fin de evento onRightClick

	/**
	 * Crea el menú emergente.
	 * @return Devuelve true si todo fué bien
	 */
	public boolean crearPopupMenu() {
		// Crear el menú base
		super.crearPopupMenu();
		menuEliminarGr = new JMenuItem("Eliminar");
		menuEliminarGr.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				canvas.eliminarPostItSeleccionados();
			}
			});
		popup.add(menuEliminarGr, 0);
		popup.add(new JSeparator(), 1);
		// Hides the separator at the bottom of the inherited menu, which would otherwise be left
		// dangling once the base entry that menuAddPostIt refers to is hidden.
		popup.getComponent(popup.getComponentCount()-2).setVisible(false);
		menuAddPostIt.setVisible(false);
		return true;
	} // Fin de crearPopupMenu

	/**
	 * Destruir el JPopupMenu para esta fase.
	 */
	public void eliminarPopupMenu() {
		// Destruir su menú base
		super.eliminarPopupMenu();
		ActionListener[] actionListener = null;
		int nActions = 0, i = 0;
		// Dropping popup after super has cleaned it up forces crearPopupMenu to build a fresh one
		// next time.
		popup = null;
		// Listeners are removed so that the discarded item no longer holds a reference to the
		// canvas through the anonymous listener.
		if (menuEliminarGr != null) {
			actionListener = menuEliminarGr.getActionListeners();
			nActions = actionListener.length;
			for (i = 0; i < nActions; i++)
				menuEliminarGr.removeActionListener(actionListener[i]);
			menuEliminarGr = null;
		}

	}

	/**
	 * Toma un representación textual de este Post It
	 * @return El texto.
	 */
	public String toString() {
		return "Nota rápida Post It";
	} // Fin de toString

	/*--------------------------------------------------------------*/
	/*-----------FUNCIONES DE VISUALIZACION ESPECIFICAS DE LAS FASES */
	/*--------------------------------------------------------------*/

	protected void paint(PPaintContext paintContext) {

		// When post-its are hidden, the node is also deselected and made unpickable, so it cannot
		// be clicked or stay decorated while invisible.
		if(ModelaConf.getMostrarPostIt()) {
			
			try	{
				
				setPickable(true);

				// Dibujar la fase
				PBounds xyAndSizeFase = getBounds();

				Graphics2D g2 = paintContext.getGraphics();
				g2.setStroke(stroke);
				g2.setClip(null);
				// Adaptar opciones específicas cuando se está imprimiendo
				if (canvas != null) {
					PBounds clipActual = canvas.getClipActual();
					// Ver qué parte del diagrama estamos imprimiendo
					if (clipActual != null && canvas.isImprimiendo()) {
						// While printing, drawing is limited to the page area being printed, with
						// a 10 pixel margin.
						g2.setClip(
								(int)clipActual.getX() - 10,
								(int)clipActual.getY() - 10,
								(int)clipActual.getWidth() + 10,
								(int)clipActual.getHeight() + 10
						);
					} // Fin de if imprimiendo	
				} // fin de if canvas diferente de null
	
				// DIBUJAR EL POST IT
				drawImagenGraficoPostIt(g2);
	
				// DIBUJAR EL TEXTO DEL POST IT
				drawTextoPostIt(xyAndSizeFase, g2);
		
				// Finalización
				g2.setClip(null);
	
				// Re-setting the same bounds triggers Piccolo's bounds-change handling on each
				// paint.
				setBounds(getBounds());

				// Keeps the edit field aligned with the node while zoom or pan changes during
				// editing.
				if(bEnEdicion) posicionarTextEdit();
	
			}
		
			catch(Exception ex)	{
				ex.printStackTrace();
			}
		}
		else
		{
			if (this.canvas.getSelectionEventHandler() != null && this.canvas.getSelectionEventHandler() instanceof PSelectionEventHandler)
				((PSelectionEventHandler)this.canvas.getSelectionEventHandler()).undecorateSelectedNode(this);
			setPickable(false);
		}

	} // Fin de paint

	/*----------------------------------------------------*/
	/*----------METODOS PRIVADOS GRÁFICOS-----------------*/
	/*----------------------------------------------------*/

	/**
	 * Dibuja la imagen del post-it.
	 * @param contextoGrafico
	 */
	private void drawImagenGraficoPostIt(Graphics2D contextoGrafico)
	{
		if(pNodoGraficoAsociado == null)
		{
			contextoGrafico.drawImage(imagenNodo,
					(int)getBounds().getX(), (int)getBounds().getY(), 
					(int)getBounds().getWidth(), (int)getBounds().getHeight(), null);
		}
		else
		{
			/* Usaremos una imagen específica para los post-it asociados a otros nodos */
			contextoGrafico.drawImage(imagenNodoAsociado,
					(int)getBounds().getX(), (int)getBounds().getY(), 
					(int)getBounds().getWidth(), (int)getBounds().getHeight(), null);			
		}
	}
	
	/**
	 * Dibuja el texto del post-it.
	 * @param limitesFase El rectangulo que determina los límites del post-it.
	 * @param contextoGrafico Contexto gráfico donde se va a dibujar el texto.
	 */
	private void drawTextoPostIt(PBounds limitesFase, Graphics2D contextoGrafico) {
		// Obtener el tamaño de la cadena para ver dónde debe quedar
		contextoGrafico.setFont(ModelaConf.getFuentePostIt());
		FontMetrics fm = contextoGrafico.getFontMetrics();
		nFontHeight = fm.getAscent();
		Rectangle2D rectTexto = fm.getStringBounds(sTexto, contextoGrafico);
		int posXText = (int) limitesFase.getCenter2D().getX()
				- (int) rectTexto.getBounds().getWidth() / 2;
		int posYText = (int) limitesFase.getCenter2D().getY()
				+ nFontHeight / 2;
		
		// Recortar para decidir qué parte de texto dibujar
		contextoGrafico.setClip(
				(int) getBounds().getX(), (int)getBounds().getY(),
				(int) getBounds().getWidth(), (int)getBounds().getHeight()
				);

		// Texto del post it
		if (colorTexto == null)
			colorTexto = Color.black;
		contextoGrafico.setPaint(colorTexto);
		contextoGrafico.setPaintMode();
		drawCadena(contextoGrafico, sTexto, posXText, posYText);
		
		// Finalización
		contextoGrafico.setClip(null);

	} // Fin de drawTextoPostIt

	/**
	 * Pinta el texto de este post-it en el lugar indicado.
	 * Trata de escribir en tantas líneas como sea necesario para abarcar
	 * todo el texto (dentro de los límites del post-it).
	 * @param contexto Contexto donde se va a dibujar la cadena.
	 * @param cadena Cadena a pintar.
	 * @param posX Posición X donde dibujar la cadena.
	 * @param posY Posición Y donde dibujar la cadena.
	 */
	private void drawCadena(Graphics2D contexto, String cadena, int posX, int posY)
	{
		if(contexto == null || cadena == null)
			return;

		// Without a clip there is no width to wrap against, so nothing is drawn.
		if(contexto.getClip() == null)
			return;
		
		// Calcular la información para este texto
		arrPalabras = new ArrayList<>();
		arrLongitudSegmento = new ArrayList<>();
		arrLineas = new ArrayList<>();
		FontMetrics fmCadena = contexto.getFontMetrics();
		Rectangle2D rectTextoCadena = fmCadena.getStringBounds(cadena, contexto);

		// Comprobar si la cadena cabe en una sóla línea
		if (contexto.getClip().getBounds().getWidth() > rectTextoCadena.getWidth()) {
			contexto.drawString(cadena, posX, posY);
			return;
		} // Fin de if cadena cabe en la línea

		// Hacer una lista con las palabras que componen la cadena
		arrPalabras.clear();
		String strAuxPalabras = cadena;
		String strPalabra = "";
		int posEspacioBlanco = strAuxPalabras.indexOf(" ");
		// Splits on single spaces only; consecutive spaces produce empty words, which are kept so
		// that character offsets stay aligned with the original string.
		while (posEspacioBlanco >= 0) {
			strPalabra = strAuxPalabras.substring(0, posEspacioBlanco);
			strAuxPalabras = strAuxPalabras.substring(posEspacioBlanco + 1,
					strAuxPalabras.length());
			posEspacioBlanco = strAuxPalabras.indexOf(" ");
			arrPalabras.add(strPalabra);
		} // Fin de while
		arrPalabras.add(strAuxPalabras);

		// Composición de líneas con palabras
		String strAux = "";
		int nPalabra = 0;
		arrLongitudSegmento.clear();
		Integer nLongitudSegmento = new Integer(0);
		boolean espacioEnBlanco = false, bSalirWhile = true;
		boolean bLineaPorPalabra = false;
		// Greedy line filling: words are appended while the text still fits the clip width; when a
		// word overflows, the length reached so far is stored as a segment and the same word
		// starts a new line on the next pass, because nPalabra is not advanced.
		while (nPalabra < arrPalabras.size()) {
			// Añadir la palabra a la cadena
			if (nPalabra == 0 || espacioEnBlanco) {
				strAux = (String) arrPalabras.get(nPalabra);
				espacioEnBlanco = false;
			} else
				strAux += " " + (String) arrPalabras.get(nPalabra);
			rectTextoCadena = fmCadena.getStringBounds(strAux, contexto);

			// Ver si se agota la línea
			if (contexto.getClip().getBounds().getWidth() >= rectTextoCadena
					.getWidth()) {
				nLongitudSegmento = new Integer(strAux.length());
				nPalabra++;
				bSalirWhile = false;
			} else {
				// Se agota la linea
				if (bSalirWhile) {
					// El ancho no llega para una sola linea
					bLineaPorPalabra = true;
					break;
				} // fin de if no se puede hacer una sola linea con la palabra

				// Anotar la longitud de este nuevo segmento
				arrLongitudSegmento.add(nLongitudSegmento);

				// Reiniciar la cadena
				espacioEnBlanco = true;
				bSalirWhile = true;
			} // Fin de else se agota la línea
		} // Fin de while elipsis

		// Guardar todos los segmentos que han salido , cada uno en una línea
		arrLineas.clear();
		if (!bLineaPorPalabra) {
			// Anotar la longitud de este nuevo segmento
			arrLongitudSegmento.add(nLongitudSegmento);

			// Cortar línea a línea
			int nInicioCorte = 0, nFinCorte = 0;
			String segmentoAux;
			nInicioCorte = 0;
			nFinCorte = 0;
			// Segments are cut from the original string by length, and each next start skips one
			// character for the space that separated the lines; this relies on the words having
			// been split on single spaces.
			for (int n = 0; n < arrLongitudSegmento.size(); n++) {
				nFinCorte = nInicioCorte
						+ ((Integer) arrLongitudSegmento.get(n)).intValue();
				segmentoAux = cadena.substring(nInicioCorte, nFinCorte);
				arrLineas.add(segmentoAux);
				nInicioCorte = nFinCorte + 1;
			} // Fin de for números
		} // fin de if cadena sin problemas de dimensiones
		else {
			// Guardar palabra por palabra en arrLineas
			arrLineas.clear();
			for (int p = 0; p < arrPalabras.size(); p++)
				arrLineas.add(arrPalabras.get(p));
		} // fin de else

		// Pintar línea a línea en el contexto
		if (arrLineas.size() > 1) {
			int posXLinea = posX, // siempre hay que ponerla al centro de la
									// nodoGrafico
			posYLinea = posY
					- fmCadena.getAscent() * arrLineas.size() / 2
					+ fmCadena.getAscent() / arrLineas.size();
			int nAnchoLineaEnPantalla = 0;
			String strLineaAEscribir = "";
			for (int nLinea = 0; nLinea < arrLineas.size(); nLinea++) {
				strLineaAEscribir = ((String) arrLineas.get(nLinea));
				strLineaAEscribir = strLineaAEscribir.trim();
				nAnchoLineaEnPantalla = (int) fmCadena.getStringBounds(
						strLineaAEscribir, contexto).getWidth();
				// Each line is centred on its own width, so the x passed in is used only in the
				// single-line case.
				posXLinea = (int) getBounds().getCenter2D().getX()
						- nAnchoLineaEnPantalla / 2;
				contexto.drawString(strLineaAEscribir, posXLinea,
						posYLinea);
				posYLinea += fmCadena.getAscent();
			} // Fin de for para cada línea a escribir
		} // Fin de if más de una línea escribir
		else {
			// Una sóla línea => escribir normal
			contexto.drawString(cadena, posX, posY);
		} // Fin de else

	} // Fin de drawCadena

	/*----------------------------------------------------------*/
	/*----------METODOS PRIVADOS DE EDICION INTERNA-------------*/
	/*----------------------------------------------------------*/

	/** Esta función se activa si sobre este post-it hay un doble-click del ratón */
	public void editarTextoPostIt() {
	
		bEnEdicion = true;
	
		// The field is limited to 500 items; the filter and typography codes are passed as they
		// stand.
		textEdit = new JFiltroTextField();
		textEdit.setCambiarColorAlModificar(false);
	
		textEdit.setFont(ModelaConf.getFuentePostIt().deriveFont(nSizeLetraEdicion));
		textEdit.establecerTipografia(2);
		textEdit.setTipoFiltro(1);
		textEdit.setNumItems(500);
		textEdit.setHorizontalAlignment(JTextField.CENTER);
		textEdit.setText(sTexto);
		if(pNodoGraficoAsociado == null)
		{
			// The editor background tells loose notes from notes attached to a node, matching the
			// two images used when painting.
			textEdit.setBackground(new Color(248,240,133));			
		}
		else
		{
			textEdit.setBackground(new Color(248,177,133));						
		}
		textEdit.setForeground(Color.BLACK);
		textEdit.setVisible(true);
	
		// Posicionar el cuadro de texto sobre el postit
		posicionarTextEdit();
	
		// Aceptar/Cancelar con ENTER/ESCAPE, si se pierde el foco => aceptar
		textEdit.addKeyListener(new KeyAdapter() {
	
			public void keyTyped(KeyEvent anEvent) {
				// keyTyped reports Enter as '\n' and Escape as its key char 27, which equals
				// VK_ESCAPE.
				if (anEvent.getKeyChar() == '\n')
					aplicarNuevoTexto();
				else if (anEvent.getKeyChar() == KeyEvent.VK_ESCAPE)
					cancelarEdicionPostIt();
				} // Fin de evento
		});
		textEdit.addFocusListener(new FocusAdapter() {
	
			public void focusLost(FocusEvent e) {
				// El texto introducido hasta el momento, será el definitivo.
				aplicarNuevoTexto();
				} // Fin de evento
		});
		canvas.add(textEdit);
		if (textEdit != null) {
			textEdit.requestFocus();
			textEdit.selectAll();
		}
	
	} // Fin de editarTextoPostIt

	/**
	 * Situa el textfield para la edición del texto del post-it ajustándose
	 * al zoom de la cámara del canvas.
	 */
	private void posicionarTextEdit(){
		double posXtextEdit = 0, posYtextEdit = 0;
		double anchoTextEdit = 0, altoTextEdit = 0;

		if(bEnEdicion == false)
			return;
		if(textEdit == null)
			return;
		
		// calcular el punto en el canvas donde ponerlo
		posXtextEdit = getGlobalBounds().getX();
		posYtextEdit = getGlobalBounds().getOrigin().getY();
		altoTextEdit = getGlobalBounds().getY()
				+ (int) getGlobalBounds().getHeight() - posYtextEdit;
		anchoTextEdit = getGlobalBounds().getWidth();

		
		// Adaptar el punto al zoom que tenga la cámara que ve el canvas
		double dAncho = 0.0, dAlto = 0.0, gbX = 0.0, gbY = 0.0, vbX = 0.0, vbY = 0.0;
		// Converts global coordinates to canvas pixels: the offset from the camera view origin,
		// scaled by the ratio of canvas pixels to view units. For example, a view 1000 wide on an
		// 500 pixel canvas halves the distance.
		gbX = posXtextEdit - canvas.getCamera().getViewBounds().getOrigin().getX();
		vbX = canvas.getCamera().getViewBounds().getWidth();
		dAncho = canvas.getWidth();
		posXtextEdit = gbX * dAncho / vbX;
		
		gbY = posYtextEdit - canvas.getCamera().getViewBounds().getOrigin()	.getY();
		vbY = canvas.getCamera().getViewBounds().getHeight();
		dAlto = canvas.getHeight();
		posYtextEdit = gbY * dAlto / vbY;

		/* Adaptar tamaño del cuadro de edición del post-it */
		// IMPORTANTE: limitar el tamaño mínimo que alcanza cuando
		// se achica
		anchoTextEdit = (int) (anchoTextEdit * canvas.getCamera().getViewScale());
		altoTextEdit = (int) (altoTextEdit * canvas.getCamera().getViewScale());
		// Below 2500 square pixels (50x50), each side is raised to at least 50 so the field stays
		// usable when zoomed out.
		if ((anchoTextEdit * altoTextEdit) < 2500) {
			if (anchoTextEdit < 50)
				anchoTextEdit = 50;
			if (altoTextEdit < 50)
				altoTextEdit = 50;
		}

		textEdit.setBounds((int) posXtextEdit + 1, (int) posYtextEdit,
					(int) anchoTextEdit - 1, (int) altoTextEdit);

	} // Fin de posicionarTextEdit
	
	/**
	 * Cancelar la edición del texto de este post-it.
	 */
	protected void cancelarEdicionPostIt() {
		// Removes every JTextField on the canvas, not only this node's editor. Removing by index
		// while counting up skips the component that follows each removed one.
		for (int nC = 0; nC < canvas.getComponents().length; nC++)
			if (canvas.getComponent(nC) instanceof JTextField)
				canvas.remove(nC);
		// Clearing textEdit before bEnEdicion keeps posicionarTextEdit from repositioning a
		// removed field.
		textEdit = null;
		canvas.repaint();
		bEnEdicion = false;
	}

	/**
	 * Opción de aplicar los cambios en el texto del textEdit.
	 * y asignarlo al texto de este post-it.
	 */
	protected void aplicarNuevoTexto() {
		if (textEdit != null && textEdit.getText() != null)
			sTexto = textEdit.getText();
		// Focus loss also calls here after Enter has already applied, so graficoModificado can run
		// twice for one edit.
		canvas.graficoModificado(this);
		cancelarEdicionPostIt();
	} // Fin de aplicarNuevoTexto
	
	/**
	 * Elimina la representación gráfica de este post it del canvas y
	 * lo desasocia del nodo con el que estaba asociado.
	 */
	public void eliminar() {
		// Unmarking before removal releases this note's share of the selection counter on the
		// node.
		if(pNodoGraficoAsociado != null)
		{
			pNodoGraficoAsociado.removePostIt(this);			
		}
		marcarNodoGraficoAsociado(false);
		canvas.eliminarPNodoGrafico(this);		
	}
	
	/**
	 * Asocia este post it a un nodo gráfico de gdProcesos.
	 * @param nodoAsociado El nodo gráfico a asociar.
	 */
	public void setPNodoGraficoAsociado(PNodoGrafico nodoAsociado) {
		pNodoGraficoAsociado = nodoAsociado;
	}
	
	/**
	 * Devuelve el nodo gráfico de gdProcesos al que está asociado este post it.
	 * @return El nodo gráfico PNodoGrafico. null si no está asociado a ninguno.
	 */
	public PNodoGrafico getPNodoGraficoAsociado() {
		return pNodoGraficoAsociado;
	}
	
	/**
	 * Posiciona al post it en una localización de la pantalla.
	 * Si está asociado a otro nodo coloca el postit cerca de éste último.
	 */
	public void posicionarInicialmente() {
		long posXAux = 100, posYAux = 100;
		if (pNodoGraficoAsociado != null) {
			// Colocar cerca del nodo de gdProcesos asociado!
			if(pNodoGraficoAsociado.arrPostItAsociados != null
					&& pNodoGraficoAsociado.arrPostItAsociados.size() > 0) {
				// Later notes on the same node are cascaded 10 units right and down from the last
				// one; the first note is placed 5 units to the right of the node, top-aligned.
				posXAux = (int)(((PostItPNode) pNodoGraficoAsociado.arrPostItAsociados.get(
						pNodoGraficoAsociado.arrPostItAsociados.size() - 1))
						.getGlobalBounds().getX() + 10);
				posYAux = (int)(((PostItPNode) pNodoGraficoAsociado.arrPostItAsociados.get(
						pNodoGraficoAsociado.arrPostItAsociados.size() - 1))
						.getGlobalBounds().getY() + 10);			
			} else {

				posXAux = (long)(pNodoGraficoAsociado.getGlobalBounds().getX() +
					pNodoGraficoAsociado.getGlobalBounds().getWidth() + 5);
				posYAux = (long)pNodoGraficoAsociado.getGlobalBounds().getY();
			}
		}
		
		// With no associated node the post-it goes to 100,100 at the default 75x75 size.
		setBounds(posXAux, posYAux, (double)nAnchoPorDefecto, (double)nAltoPorDefecto);
	}
	
	/**
	 * Hace que el nodo gráfico para el cual sirve de post it
	 * asociado, se quede marcado o desmarcado.
	 * @param pMarcar true si se debe marcar el nodo, false si se debe desmarcar.
	 */
	public void marcarNodoGraficoAsociado(boolean pMarcar) {
		if(pNodoGraficoAsociado == null)
			return;
		if(canvas == null)
			return;
		
		if(pMarcar) {
			// Only the first selected note styles the node; the counter tracks how many notes
			// currently have it marked.
			if(pNodoGraficoAsociado.getNumNotasActualmenteSeleccionadas() < 1) {
				canvas.aplicarEstilo(pNodoGraficoAsociado, 2, -1L,
						PParpadeoActivity.APLICAR_A_BORDE);
				
				pNodoGraficoAsociado.stroke = new BasicStroke(2.0f,	BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);				
			}
			pNodoGraficoAsociado.actualizarNumNotasActualmenteSeleccionadas(1);

		} else {
			// Only the last note to be deselected removes the style, so the node stays marked
			// while any other note is still selected.
			if(pNodoGraficoAsociado.getNumNotasActualmenteSeleccionadas() < 2) {
				canvas.eliminarEstilo(pNodoGraficoAsociado);
				
				pNodoGraficoAsociado.stroke = new BasicStroke(	1.0f,
						BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);				
			}
			pNodoGraficoAsociado.actualizarNumNotasActualmenteSeleccionadas(-1);
		}
		
	} // Fin de marcarNodoGraficoAsociado
	
	/**
	 * Dado un determinado redimensionado del nodo gráfico al cual está asociado
	 * este post it, este método sirve para mantener la misma posición relativa
	 * respecto del nuevo nodo gráfico y de sus dimensiones.
	 * 
	 * La posición relativa se calcula la primera vez y se conserva después.
	 */
	public void readaptarBounds() {
		if(pNodoGraficoAsociado == null)
			return;
		double margenIzquierdo = 0.0, margenDerecho = 0.0,
			margenSuperior = 0.0, margenInferior = 0.0;
		double xParaPostIt = 0.0, yParaPostIt = 0.0;
		margenIzquierdo = pNodoGraficoAsociado.getGlobalBounds().getX();
		margenDerecho = margenIzquierdo + pNodoGraficoAsociado.getGlobalBounds().getWidth();
		margenSuperior = pNodoGraficoAsociado.getGlobalBounds().getY();
		// With no stored offset yet, the current position is recorded as a percentage of the
		// associated node's width and height; later calls reuse it. For example, a node spanning x
		// 100..300 and a post-it at x 150 gives xDistancia 25, so if the node grows to 100..500
		// the post-it moves to x 200.
		margenInferior = margenSuperior + pNodoGraficoAsociado.getGlobalBounds().getHeight();
		if(bCalcularDistancia) {
			// El porcentaje se va a mantener sobre los mismos valores
			xDistancia = (getGlobalBounds().getX() - margenIzquierdo) /
					(margenDerecho - margenIzquierdo) * 100.0;
			yDistancia = (getGlobalBounds().getY() - margenSuperior) /
					(margenInferior - margenSuperior) * 100.0;
			// Clearing the flag freezes the relative offset, so later moves of the node carry the
			// post-it along instead of recomputing the offset from wherever the post-it now is.
			bCalcularDistancia = false;
		}

		// Calcular la nueva distancia
		xParaPostIt = margenIzquierdo +
			xDistancia * (margenDerecho - margenIzquierdo) / 100.0;
		yParaPostIt = margenSuperior +
			yDistancia * (margenInferior - margenSuperior) / 100.0;
				
		// Dar a la x,y del post it, la nueva posición
		setX(xParaPostIt);
		setY(yParaPostIt);
		
		repaint();
		
	}
	
	/* Obtener el XML que corresponde a este post it */
	public String toXMLCabecera()	{

		String strXML = null;

		// Post-its whose fase has no ID yet are left out of the XML, since there is no id to
		// write.
		if(faseGraficaAsociada == null)
			return null;
		if(faseGraficaAsociada.getID() == null)
			return null;
			
		
		strXML = "<POST_IT"
				+" id=" + CreadorXMLDefProc.COMILLAS_DOBLES + faseGraficaAsociada.getID().longValue() + CreadorXMLDefProc.COMILLAS_DOBLES;
		
		if(pNodoGraficoAsociado != null)
		{
			strXML +=" nodo_asociado_id=" + CreadorXMLDefProc.COMILLAS_DOBLES + pNodoGraficoAsociado.getTrFaseGrAsociada().getID() + CreadorXMLDefProc.COMILLAS_DOBLES;			
		}

		// The text is encoded so that quotes and markup in user text do not break the attribute.
		strXML +=" texto=" + CreadorXMLDefProc.COMILLAS_DOBLES + CodificadorAtributosXML.codificar(this.sTexto) + CreadorXMLDefProc.COMILLAS_DOBLES;

		// Full bounds, which include children, are written truncated to whole units.
		PBounds bounds = this.getFullBounds();
		Point2D pt = bounds.getOrigin();
		Dimension2D dim = bounds.getSize();
		strXML += " xizq=" 		+ CreadorXMLDefProc.COMILLAS_DOBLES + (long)pt.getX() + CreadorXMLDefProc.COMILLAS_DOBLES;
		strXML += " yarr=" 		+ CreadorXMLDefProc.COMILLAS_DOBLES + (long)pt.getY() + CreadorXMLDefProc.COMILLAS_DOBLES;
		strXML += " ancho=" 	+ CreadorXMLDefProc.COMILLAS_DOBLES + (long)dim.getWidth() + CreadorXMLDefProc.COMILLAS_DOBLES;
		strXML += " alto=" 		+ CreadorXMLDefProc.COMILLAS_DOBLES + (long)dim.getHeight() + CreadorXMLDefProc.COMILLAS_DOBLES;
		
		strXML += "/>";

		return strXML;
	
	}	// Fin de toXMLCabecera
	
}
