package modela.ui.swing;
import edu.umd.cs.piccolo.util.PBounds;
import lordeno.ui.piccolo.AccionPCanvas;
import lordeno.util.PintaCadena;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.File;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import modela.bd.RepositorioModela;
import modela.conf.History;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;
import modela.ui.Portapapeles;
import modela.ui.piccolo.PCanvasModela;
import modela.ui.piccolo.PScrollCanvas;
import modela.ui.swing.excontrols.HistoryJMenuItem;

public class TramaGrFrame extends JFrame implements Printable {

private final JTabbedPane tabbedCanvas = new JTabbedPane();
protected PScrollCanvas scrollPane;
PCanvasModela canvas;

private JDialog pantallaReferencia = null;
ImpresionJPanel imp = null;

private final JMenu menuFile = new JMenu();
HistoryJMenuItem menuHistorico1 = new HistoryJMenuItem();
HistoryJMenuItem menuHistorico2 = new HistoryJMenuItem();
HistoryJMenuItem menuHistorico3 = new HistoryJMenuItem();
HistoryJMenuItem menuHistorico4 = new HistoryJMenuItem();

private AdjustmentListener adjustmentListener;

DDPGrafico diagramaActual = null;
	
private boolean bActualizarCanvasActual = false;

	/**
	 * Indica que se desborda la memoria y se llama al GarbageCollector para liberar espacio.
	 */
private boolean bDesbordamiento = false;


  /**
   * Opens a file chosen from the recent-files menu. If the file is missing, the user can search
   * for it manually instead.
   */
  void buttonOpenHistorico_actionPerformed(String strRuta)   {
		
        System.gc();

		File fileTemp = new File(strRuta);
		
		if (!fileTemp.exists()) {
			Object[] opciones ={ "Aceptar", "Cancelar" };
			int n = JOptionPane.showOptionDialog(null,
				"Archivo no encontrado.\n¿Desea realizar una búsqueda manual del fichero?", "Atención",
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null,
				opciones,
				opciones[1]);

				// Closing the dialog (-1) counts as "Cancelar". Only "Aceptar" (0) opens the
				// manual file chooser.
				if (n == -1)
					n = 1;
			
			if (n == 1) 
				return;
				else  {
					ActionEvent acEven = null;
					buttonOpen_actionPerformed(acEven);
					return;
				}
		}	else {
	    	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// The reusable diagrams, the caption and the warning are only updated when the main
			// diagram actually loaded.
			if (mostrarDDPPrincipal(strRuta)) {
		        mostrarReutilizablesAsociados();
		
				actualizarCaption();
				avisoAutomaticoGraficosSinPintar();
		
			}
		}
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    return;
	}
	
	
	/**
	 * Limpia el canvas y el título.
	 */
	public void limpiarDiagrama() {
		
		bActualizarCanvasActual = false;
		
		
		diagramaActual.limpiar();
		diagramaActual = null;
		canvas.limpiarDiagrama();
		setTitle("Model@");
	
		tabbedCanvas.removeAll();
		
		if (pantallaReferencia != null) {
			pantallaReferencia.setVisible(false);
		}
		
		inicializarCanvas();
	}
	
	/**
	 * Comprueba si se modifica el diagrama y podría perderse.
	 * @return false si se cancela o no se pudo salvar el diagrama.
	 */
	public boolean confirmarLimpiarDiagrama() {

		if (diagramaActual == null)
			return true;

		Object[] opciones ={ "Sí", "No", "Cancelar" };
		int n = JOptionPane.showOptionDialog(null,
			"Existe un diagrama activo.\n¿Desea salvar los cambios realizados?", "Diagrama activo",
			JOptionPane.YES_NO_CANCEL_OPTION,
			JOptionPane.QUESTION_MESSAGE,
			null,
			opciones,
			opciones[2]);

		
		// Closing the dialog is treated as "Cancelar", so nothing is discarded by accident.
		if (n == -1)
			n = 2;

		
		// "No" discards the diagram, the repository and the clipboard list without saving.
		if (n == 1) {
			limpiarDiagrama();
			RepositorioModela.limpiarRepositorio();
			Portapapeles.limpiarListaEnPortapapeles();
			controlarUI(AccionPCanvas.SIN_ACCION);
			return true;
		}
		
		if (n == 2) {
			controlarUI(AccionPCanvas.SIN_ACCION);
			return false;
		}

		// En caso de responder "Sí" ...
		boolean bResulSalvar = true;
		
		// A child diagram is saved through its parent, so the whole parent file is written.
		if (diagramaActual.getDDPPadre() == null) {
			bResulSalvar = diagramaActual.salvar(false);
		} else {
			bResulSalvar = diagramaActual.getDDPPadre().salvar(false);
		}
		
		if (!bResulSalvar) {
			controlarUI(AccionPCanvas.SIN_ACCION);
			return false;
		}
		
		if (bResulSalvar) {
			// The recent-files list and its menu are only refreshed after a successful save. A
			// failed save returns false above and keeps the diagram.
			actualizarModelaConf();
			actualizarMenuHistorico();
					
		}
		limpiarDiagrama();
		RepositorioModela.limpiarRepositorio();
		Portapapeles.limpiarListaEnPortapapeles();
		controlarUI(AccionPCanvas.SIN_ACCION);
		return true;
	}
	
	public boolean confirmarSalir() {
		
		if (diagramaActual == null)
			return true;
		
		// With no open diagram, or with confirmation turned off, the application closes without
		// asking.
		if (ModelaConf.getPedirConfirmacionAlSalir() == false)
			return true;
		
		Object[] opciones ={ "Aceptar", "Cancelar" };
		int n = JOptionPane.showOptionDialog(null,
			"Va a cerrar la aplicación Model@ ...", "Atención",
			JOptionPane.OK_CANCEL_OPTION,
			JOptionPane.QUESTION_MESSAGE,
			null,
			opciones,
			opciones[1]);
		
		// Only "Aceptar" closes. Cancelling or closing the dialog keeps the application open.
		if (n == 0) {
			return true;
			
		} else {
			return false;
		}
		
	}
	
	

	/**
	 * Only page 0 is produced. With no ImpresionJPanel set, PAGE_EXISTS is returned without
	 * drawing anything, and the paginable branch draws nothing either.
	 */
	public int print(Graphics pGraphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		
		int nRes = Printable.PAGE_EXISTS;
		
		if (imp == null) {
			return nRes;
		}
		
		
		if (pageIndex != 0)
			return Printable.NO_SUCH_PAGE;
		
		
		
		if (!imp.isPaginable()) {

			Graphics2D g2 = (Graphics2D) pGraphics;
			// The printing flag is cleared both in the catch and after it, so the canvas leaves
			// printing mode whether or not drawing fails.
			canvas.setImprimiendo(true);
 
			try {
				
				String strTituR = null;
					
				// The diagram title is used when present. Otherwise the description of its
				// evolution type is printed.
				if (diagramaActual.getDDP().getTITULO() != null) {
					strTituR = diagramaActual.getDDP().getTITULO();
				} else {
					strTituR = diagramaActual.getDDP().getTIPOEVOL().getDESCRIPCION();
				}
				
				g2.setFont(ModelaUI.fuenteTituloImpresion);
				FontMetrics fmCadena = g2.getFontMetrics();
				double altoTitulo = fmCadena.getAscent() + fmCadena.getDescent();
				g2.setColor(Color.black);
				
				g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
				
				int pos = 0;
	
				if (imp.imprimirTitulo()) {
					pos = PintaCadena.drawCadena(g2, strTituR, 0, (int)altoTitulo);
					
				}
				
				// From here the title height is the value drawCadena returned. It stays 0 when the
				// title is not printed, so the drawing starts at the top of the page.
				altoTitulo = pos;
				g2.setClip(0, 0, (int)pageFormat.getImageableWidth(),pos );
	
				g2.setFont(ModelaUI.fuentePieImpresion);
				FontMetrics fmPie = g2.getFontMetrics();
				double altoPie = fmPie.getAscent() + fmPie.getDescent();
				// The footer reserves twice the footer font's line height. It is set to 0 when no
				// footer is printed, so the drawing can use that space.
				int pie = (int)altoPie * 2;
			
				g2.setClip(0, 0, (int)pageFormat.getImageableWidth(),(int)pageFormat.getImageableHeight() );
				
				if (imp.imprimirPiePagina()) {
					String cadPie = diagramaActual.getNombreArchivo();
					g2.drawString(cadPie, 0, (float)(pageFormat.getImageableHeight() - altoPie + altoPie / 2 - 3));

		
				} else  {
					pie = 0;
				}
				
				if (imp.isVistaTotal()) {
					nRes = canvas.printPLayer(pGraphics, pageFormat, pageIndex, canvas.getLayer(), (int)altoTitulo, pie );
				} else {
					
					int width = (int)pageFormat.getImageableWidth() -2;
					// The drawing area is what remains after the title and footer, minus a few
					// pixels for the frame drawn around it at the end.
					int height = (int)pageFormat.getImageableHeight() - (int)altoTitulo - pie -3 -1;
					BufferedImage result = null;
					
					result = calculaBufferMaxVisAc(width, height, 1);				
					
					Image imagCam = canvas.getCamera().toImage(result, null);

					g2.translate(0, (int)altoTitulo+2);
					g2.setClip(0, 0, (int)pageFormat.getImageableWidth(),(int)pageFormat.getImageableHeight() - (int)altoTitulo );

					// Set by calculaBufferMaxVisAc when the image had to be shrunk. The smaller
					// image is centred in the area, and the flag is cleared for the next print.
					if (bDesbordamiento) {
						
						width = result.getWidth();
						height = result.getHeight();
						
						int posY = ((int)pageFormat.getImageableHeight() - (int)altoTitulo - height - pie) / 2;
						int posX = ((int)pageFormat.getImageableWidth() - width) / 2;
							
						g2.drawImage(imagCam, posX, posY, this);
						bDesbordamiento = false;
							
					} else {
						g2.drawImage(imagCam, 1, 1, this);
					}

					g2.drawRect(0, 0, (int)pageFormat.getImageableWidth(), (int)pageFormat.getImageableHeight() - (int)altoTitulo - pie -2);
					nRes = Printable.PAGE_EXISTS;
				}
				
			} catch (Exception ex) {
				canvas.setImprimiendo(false);
				ex.printStackTrace();
	
			}
			
			canvas.setImprimiendo(false);
	
			return nRes;
		} else {
		// Si la imagen es paginable ...
		
			if (imp.isPaginable()) {
			
			}
			return nRes;
		}
		
	}

    /**
     * Off removes the listener stored in adjustmentListener, so it must be the same instance that
     * was added when the listener was turned on.
     */
    public void scrollListener(boolean bOn) {

       if (!bOn) {
        scrollPane.getHorizontalScrollBar().removeAdjustmentListener(adjustmentListener);
        scrollPane.getVerticalScrollBar().removeAdjustmentListener(adjustmentListener);
        adjustmentListener = null;
        return;
       } else {
        adjustmentListener = new AdjustmentListener() {
         public void adjustmentValueChanged(AdjustmentEvent evt) {
         }
        }
        ;
        scrollPane.getHorizontalScrollBar().addAdjustmentListener(adjustmentListener);
        scrollPane.getVerticalScrollBar().addAdjustmentListener(adjustmentListener);
       }

     }


    void this_windowClosing(WindowEvent e)   {
		
		// Nothing happens unless confirmarSalir agrees. Otherwise salir runs and the JVM ends.
		if (confirmarSalir()) {
			salir();
			System.gc();
			System.exit(0);
		}
    }


 void onFrameActivated() {
  ModelaConf.mostrarVentanaActiva();
 }


    void this_windowStateChanged(WindowEvent e)   {
    }
	
	/**
	 * Replaces any earlier "[ En ... ]" suffix instead of appending another one. The -1 also drops
	 * the space that preceded it. For example, "Model@ [ En a.ddp ]" becomes "Model@" and then
	 * "Model@ [ En b.ddp ]".
	 */
	public void actualizarCaption() {
	if (diagramaActual == null)
			return;
	
	if (diagramaActual.getNombreArchivo() == null)
			return;
	
	if (diagramaActual.getNombreArchivo().equals(""))
			return;

	String prefijoTitulo = new String("[ En");
	String rutaYFicheroActual = diagramaActual.getNombreArchivo();
	String sufijoTitulo = new String("]");
	
	int nComienzaCadena = getTitle().lastIndexOf(prefijoTitulo);
	if (nComienzaCadena >= 0)
		setTitle(getTitle().substring(0, nComienzaCadena-1));
	
	setTitle(getTitle() + " " + prefijoTitulo + " " + rutaYFicheroActual + " " + sufijoTitulo);
		
		
	}
  
	/**
	 * Adds the current file to the history and saves the configuration. Backslashes are stored as
	 * '/', so the same path is recorded in one form.
	 */
	public void actualizarModelaConf() {
		if (diagramaActual.getNombreArchivo() == null)
			return;
	
	if (diagramaActual.getNombreArchivo().equals(""))
			return;
		
	if (diagramaActual.getNombreArchivo().equals(""))
			return;	

	String rutaYFicheroActual = diagramaActual.getNombreArchivo();
	String rutaYFicheroActualreplaced = rutaYFicheroActual.replace('\\','/');
	History history = new History();
	history.setRuta(rutaYFicheroActualreplaced);
	ModelaConf.addHistory(history);
		
	ModelaConf.salvar();
	}
	
	/**
	 * The four items are removed and replaced with new ones so that inicializarMenuHistorico fills
	 * them from the updated history.
	 */
	public void actualizarMenuHistorico() {
	menuFile.remove(menuHistorico1);
  	menuFile.remove(menuHistorico2);
  	menuFile.remove(menuHistorico3);
  	menuFile.remove(menuHistorico4);
	menuHistorico1 = new HistoryJMenuItem();
	menuHistorico2 = new HistoryJMenuItem();
	menuHistorico3 = new HistoryJMenuItem();
	menuHistorico4 = new HistoryJMenuItem();
  	
  	inicializarMenuHistorico();
	}
	
 /**
  * Type 0 exports the camera bounds, and any other value exports the whole layer. Sizes are
  * rounded up so no fractional pixel is cut off.
  */
 public Image toImage(int tipoIm) {
	PBounds b = null;

	if (tipoIm == 0) {
		b = canvas.getCamera().getFullBoundsReference();		
	} else {
		b = canvas.getLayer().getFullBoundsReference();
	}
	return toImage((int)Math.ceil(b.getWidth()), (int)Math.ceil(b.getHeight()), null, tipoIm);
}

 public Image toImage(int width, int height, Paint backGroundPaint, int tipoImagen) {
	BufferedImage result = calculaBufferMax(width, height, tipoImagen);
	
	if (tipoImagen == 0) {
		return canvas.getCamera().toImage(result, backGroundPaint);
	} else {
		return canvas.getLayer().toImage(result, backGroundPaint);
	}
}

	/**
	 * Returns a buffer for the camera (tipoImagen 0) or layer bounds, scaled to fit inside width x
	 * height with the bounds' aspect ratio, and shrinks it when memory runs out.
	 */
	public BufferedImage calculaBufferMax(int width, int height, int tipoImagen) {
		int porcentaje = 95;	// Contador de intentos: en cada iteración se reducen anchura y altura un 5%.
		int porcentajeWidth;
		int porcentajeHeight;
		int porcentajeWidth10;
		int porcentajeHeight10;
		boolean bEnc = false;
		BufferedImage buffResult;
		PBounds imageBounds = null;
		GraphicsConfiguration graphicsConfiguration;
		graphicsConfiguration = GraphicsEnvironment.getLocalGraphicsEnvironment().
						getDefaultScreenDevice().getDefaultConfiguration();
		if (tipoImagen == 0) {
			// Por defecto, capturaremos la zona visible actualmente de la Cámara ...
			imageBounds = canvas.getCamera().getFullBounds();
		} else {
			// Capturaremos todos los objetos existentes en la Layer ...
			imageBounds = canvas.getLayer().getFullBounds();
		}
		
	 	imageBounds.expandNearestIntegerDimensions();
	 	
	 	// Siempre intentaremos capturar el área máxima visible para el tamaño máximo solicitado.
	 	if (width / imageBounds.width < height / imageBounds.height) {
	 		double scale = width / imageBounds.width;
            height = (int) (imageBounds.height * scale);
            
        } else {
        	double scale = height / imageBounds.height;
            width = (int) (imageBounds.width * scale);
        }
    	
    	// These steps are fixed from the fitted size, not the shrinking one. For width 1000, each
    	// failed attempt removes 50 and the final step removes 200.
    	porcentajeWidth = (int)(width * 0.05);
    	porcentajeHeight = (int)(height * 0.05);
    	porcentajeWidth10 = (int)(width * 0.2);
    	porcentajeHeight10 = (int)(height * 0.2);
    	
		try {
			
	  		buffResult = graphicsConfiguration.createCompatibleImage(width, 
	  																height, 
	  																BufferedImage.TRANSLUCENT); 
	  	} catch (OutOfMemoryError errMemA){
	  		buffResult = null;
	  		System.gc();
	  		// At most 19 attempts run, with porcentaje going 95, 90, ..., 5. Each OutOfMemoryError
	  		// removes another 5% of the fitted size before the next attempt.
	  		while (porcentaje > 0 && bEnc == false) {
		  		try {
		  			buffResult = graphicsConfiguration.createCompatibleImage(width, 
		  																height, 
		  																BufferedImage.TRANSLUCENT); 
		  			bEnc = true;
		  		} catch (OutOfMemoryError errMemB){
		  			buffResult = null;
			  		System.gc();
			  		width = width - porcentajeWidth;
			  		height = height - porcentajeHeight;
		  		}
		  		
		  		porcentaje = porcentaje - 5;
	  		}
	  		// Whatever the loop allocated is dropped here, and one last allocation is made a
	  		// further 20% smaller. An OutOfMemoryError at that point is not caught and reaches the
	  		// caller.
	  		buffResult = null;
			System.gc();	
			width = width - porcentajeWidth10;
			height = height - porcentajeHeight10;
			
			buffResult =  graphicsConfiguration.createCompatibleImage(width, 
		  																height, 
		  																BufferedImage.TRANSLUCENT);        	
		  }  	

	return buffResult;		
		
	}
	
	/**
	 * Calcula el doble buffer para capturar la zona visible actual de la Camera,
	 * reduciendo su tamaño y marcando el desbordamiento si falta memoria.
	 * 
	 * @param width Ancho de la imagen buscado.
	 * @param height Alto de la imagen buscado.
	 * @param tipoImagen No se usa; siempre se captura la Camera.
	 * @return El doble buffer que almacenará la imagen.
	 */
	public BufferedImage calculaBufferMaxVisAc(int width, int height, int tipoImagen) {
		int porcentaje = 95;	// Contador de intentos: en cada iteración se reducen anchura y altura un 5%.
		int porcentajeWidth;
		int porcentajeHeight;
		boolean bEnc = false;
		BufferedImage buffResult;
		PBounds imageBounds = null;
		GraphicsConfiguration graphicsConfiguration;
		graphicsConfiguration = GraphicsEnvironment.getLocalGraphicsEnvironment().
						getDefaultScreenDevice().getDefaultConfiguration();

		// Por defecto, capturaremos la zona visible actualmente de la Cámara ...
		imageBounds = canvas.getCamera().getFullBounds();
		
	 	imageBounds.expandNearestIntegerDimensions();
	 	
	 	// Siempre intentaremos capturar el área máxima visible para el tamaño máximo solicitado.
	 	if (width / imageBounds.width < height / imageBounds.height) {
	 		double scale = width / imageBounds.width;
            height = (int) (imageBounds.height * scale);
            
        } else {
        	double scale = height / imageBounds.height;
            width = (int) (imageBounds.width * scale);
        }
    	
    	porcentajeWidth = (int)(width * 0.05);
    	porcentajeHeight = (int)(height * 0.05);    	
    	
		try {
			
	  		buffResult = graphicsConfiguration.createCompatibleImage(width, 
	  																height, 
	  																BufferedImage.TRANSLUCENT); 
	  	} catch (OutOfMemoryError errMemA) {
	  		bDesbordamiento = true;
	  		System.out.println("· [ Alerta ] Hay Desbordamiento");
	  		buffResult = null;
	  		System.gc();
	  		// Comienzo por calcular el tamaño del buffer que puede alojar la imagen que  
	  		// puede soportar el sistema para una visible máxima solicitada.
	  		while (porcentaje > 0 && bEnc == false) {
		  		try {
		  			buffResult = graphicsConfiguration.createCompatibleImage(width, 
		  																height, 
		  																BufferedImage.TRANSLUCENT); 
		  			bEnc = true;
		  		} catch (OutOfMemoryError errMemB) {
		  			buffResult = null;
			  		System.gc();
			  		width = width - porcentajeWidth;
			  		height = height - porcentajeHeight;	  			
		  		}
		  		porcentaje = porcentaje - 5;
	  		}
	  		// The buffer from the loop is dropped and allocated again at the last size tried, with
	  		// no extra reduction. An error at that point is not caught.
	  		buffResult = null;
			System.gc();	

			buffResult =  graphicsConfiguration.createCompatibleImage(width, 
		  																height, 
		  																BufferedImage.TRANSLUCENT);        	
		  }  	
	return buffResult;		
		
	}	// Fin de calculaBufferMaxVisAc().
	
}
