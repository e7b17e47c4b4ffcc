/*
 * Keeps a small overview canvas in step with a main PCanvasModela: a second camera paints the main
 * canvas's layer plus its own layer, which holds a translucent box for the main camera's visible
 * area and four corner handles. Listeners on the main canvas's size and on the main camera's view
 * transform redraw the box and handles, and resizing the root panel refits the overview camera.
 * Dragging the box or a handle moves only a temporary outline; on release the main camera animates
 * to that outline, which fires the view-transform listener that moves the real box. The
 * constructor builds everything, refresh rebuilds it, and cerrar detaches the listeners.
 */
package lordeno.ui.piccolo;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.PInputManager;
import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.nodes.PPath;
import edu.umd.cs.piccolox.nodes.P3DRect;
import edu.umd.cs.piccolox.swing.PScrollPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import modela.ui.piccolo.PCanvasModela;

/*******************************************************************************
 * 
 * VistaReferenciaControl
 * 
 * Vista de referencia (miniatura) de un <code>PCanvasModela</code> principal.
 * <code>thumbCamera</code>
 * <code>mainViewCamera</code>
 * <code>mainViewCanvas</code>
 * 
 \******************************************************************************/
public class VistaReferenciaControl {

    /**
     * Swing container returned by getRootPanel; init empties and refills it, and cerrar sets it to
     * null, after which init would fail on its first removeAll, so refresh must not follow cerrar.
     */
    private JRootPane rootPanel;

    /************************************************************************
     * Campos privados
     ***********************************************************************/
    private PCanvasModela displayBean;
    
    /**
     * Main canvas's component bounds padded by 2% on each side; calculateRootBounds rebuilds it on
     * every zoomExtensionTotal, which fits to it when the main view does not already contain it.
     */
    private Rectangle2D.Double limites;
    
    /**
     * Overview canvas; each inicializarRootPanel makes a new one, its camera becomes thumbCamera,
     * and both input adapters set their cursors on it.
     */
    PCanvasModela canvas;
    
    /**
     * Scroll pane around canvas; it must exist before scrollListener is called, since that method
     * reaches its scroll bars.
     */
    private PScrollPane scrollPane;
    
    /** Rectángulo que muestra la zona visible de la vista principal. */
    protected P3DRect viewBox;
    
    /** Recuadro Resize Box */
    private PPath resizeBox;
    
    /** Recuadro Resize Box */
    private PPath resizeBox2;
    
    /** Recuadro Resize Box */
    private PPath resizeBox3;
    
    /** Recuadro Resize Box */
    private PPath resizeBox4;
    
    /**
     * No-op listener added to both scroll bars; keeping it in a field lets scrollListener(false)
     * remove the same instance it added.
     */
    private AdjustmentListener adjustmentListener;

    /**
     * Outline shown during a drag; a mouse press creates it, the release reads its bounds and then
     * removes it from viewLayer.
     */
    PPath tempBox;
    /**
     * Holds viewBox, the four handles and, during a drag, tempBox; it is added to thumbCamera
     * after the main layer, so it is painted over the overview content.
     */
    PLayer viewLayer;
    /**
     * Camera of canvas; its view scale turns the fixed pixel sizes of the box minimum and the
     * handles into world units.
     */
    public PCamera thumbCamera;
    
    /** La vista principal*/
    public PCamera mainViewCamera;
    
    /** La vista principal*/
    public PCanvasModela mainViewCanvas;
    
    /*
     * Valores de posición del mouse y viewbox en el momento
     * que es presionado el mouse, son usados para determinar
     * el almacenaje de delta en las operaciones de 'mouseDragged'.
     */
    double mousePressedX;
    double mousePressedY;
    double viewBoxWhenPressedX;
    double viewBoxWhenPressedY;
    /**
     * Width and height are recorded only by the resize adapter, X and Y only by VistaAdapter; all
     * of these are fields of the outer class, so every press overwrites the values left by an
     * earlier press on any node.
     */
    double viewBoxWhenPressedWidth;
    double viewBoxWhenPressedHeight;
    
    /** El <code>viewBox</code> no debe ser más pequeño que este valor */
    private final static int VIEW_BOX_MIN_DIM = 10;
    
    /** Tamaño (width and height) del <code>resizeBox</code>*/
    private final static int RESIZE_BOX_DIM = 7;
    
    /** <code>ComponentListener</code> para detectar cuándo el <code>rootPanel</code> ha sido redimensionado */
    private ComponentListener guiResizedListener;
    
    /** <code>ComponentListener</code> para detectar cuándo el <code>displayBean</code> ha sido redimensionado */
    private ComponentListener displayBeanResizedListener; 
    
    /** <code>PropertyChangeListener</code> para detectar cuándo el <code>displayBean</code>'s ha sido cambiado */
    private PropertyChangeListener displayBeanViewChangeListener;

    /** <code>PropertyChangeListener</code> registrado en la <code>thumbCamera</code> */
    private PropertyChangeListener thumbViewChangeListener;


    /************************************************************************
     * Constructor
     ***********************************************************************/
    public VistaReferenciaControl(PCanvasModela canvasPadre) {
        // Configuración de la vista principal, el "padre"
        mainViewCanvas = canvasPadre;
        // Same object as mainViewCanvas; inicializar only tests it for null before removing the
        // main-canvas listeners.
        displayBean = canvasPadre;
        // Puts the canvas's own layer at index 0 of its camera's layer list, so it is painted
        // before any layer appended later.
        mainViewCanvas.getCamera().addLayer(0, canvasPadre.getLayer());
        
        rootPanel = new JRootPane();
        // rootPanel has to exist first, because init starts by emptying it.
        init();
    }
    

    /************************************************************************
     * Métodos de inicialización
     ***********************************************************************/
    private void init() {
        // Runs while mainViewCamera still holds the camera from any earlier init, so the old
        // listener is removed from the camera it was added to; on the first call all listener
        // fields are null and nothing is removed.
        inicializar();

        // Guardar referencia a la cámara principal
        mainViewCamera = mainViewCanvas.getCamera();

        // mainViewCamera must be assigned before this call, since the view-transform listener is
        // registered on it here.
        inicializarRootPanel();

        // The root panel's children were replaced, so layout and painting are requested again.
        rootPanel.revalidate();
        rootPanel.repaint();
    }


    /**
     * inicializar
     */
    private void inicializar() {
        // Drops the previous scroll pane, and with it the previous overview canvas, from the root
        // panel.
        rootPanel.removeAll();

        // Remover las referencias a cualquier listener si hemos reinicializado
        if (guiResizedListener != null) {
            rootPanel.removeComponentListener(guiResizedListener);
        }

        if (thumbCamera != null) {
            // Detaches the main layer from the previous overview camera so that camera stops
            // painting it.
            thumbCamera.removeLayer(mainViewCanvas.getLayer());
        }

        if (displayBean != null) {
            if (displayBeanResizedListener != null) {
                mainViewCanvas.removeComponentListener(displayBeanResizedListener);
            }
            if (displayBeanViewChangeListener != null) {
                // The property name has to match the one used when registering, otherwise the
                // listener stays attached.
                mainViewCamera.removePropertyChangeListener("viewTransform",
                                                            displayBeanViewChangeListener);
            }
        }
    }


    /**
     * Zoom de extensión total
     */
    void zoomExtensionTotal() {
        // Hace que la thumbnailCamera se encuadre al DisplayBean 
        // en el tamaño en que la cámara principal en el displayBean ve el mundo.

        calculateRootBounds();

        // get the main view camera bounds
        Rectangle2D.Double mainViewBounds = mainViewCamera.getViewBounds();

        // Agregar un listener para actualizar el resizeBox cuando la cámara thumbnail sea animada
        thumbCamera.removePropertyChangeListener("viewTransform", thumbViewChangeListener);
        // Replaces the previous listener so repeated calls do not stack listeners on this camera;
        // handles are redrawn on each transform change because their world size depends on this
        // camera's scale.
        thumbViewChangeListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateResizeBox();
            }
        };
        thumbCamera.addPropertyChangeListener("viewTransform", thumbViewChangeListener);
        
        // If the main camera already sees all of the padded canvas bounds, the overview fits the
        // main view's area, otherwise the padded bounds; e.g. a main view (-100,-100,800,700)
        // contains (-10,-8,520,416), so the first branch runs. Both calls scale to fit and animate
        // over 1 ms.
        if (mainViewBounds.contains(limites)) {
            thumbCamera.animateViewToCenterBounds(mainViewBounds, true, 1);
        } else {
            thumbCamera.animateViewToCenterBounds(limites, true, 1);
        }
        // Box and handles are drawn at once from the current scale; the thumb listener redraws the
        // handles again as the transform changes.
        updateViewBox();
        updateResizeBox();
    }


    /**
     * inicializarRootPanel
     */
    private void inicializarRootPanel() {
        // Fresh overview canvas preferring 250 by 250 pixels; the root panel's BorderLayout
        // decides the size it really gets.
        canvas = new PCanvasModela();
        canvas.setPreferredSize(new Dimension(250, 250));

        // Without the default zoom and pan handlers, drags in the overview reach only the box and
        // handle adapters instead of moving the overview camera.
        canvas.removeInputEventListener(canvas.getZoomEventHandler());
        canvas.removeInputEventListener(canvas.getPanEventHandler());

        scrollPane = new PScrollPane(canvas);
        
        // Attaches a no-op adjustment listener to both scroll bars of the pane just created.
        scrollListener(true);
        
        // Crear los componentes en el "viewLayer (capa)"
        rootPanel.setLayout(new BorderLayout());
        rootPanel.add(scrollPane, BorderLayout.CENTER);
        thumbCamera = canvas.getCamera();

        // Create the viewBox and resizeBox, add them to the "viewLayer"
        createViewBox();
        // Box and handles must exist before viewLayer is filled below and before the input
        // adapters are attached at the end of this method.
        createResizeBox();

        viewLayer = new PLayer();
        viewLayer.addChild(viewBox);
        viewLayer.addChild(resizeBox);
        viewLayer.addChild(resizeBox2);
        viewLayer.addChild(resizeBox3);
        viewLayer.addChild(resizeBox4);


        // The overview camera paints the main canvas's layer itself, so the overview shows the
        // same nodes without copying them.
        thumbCamera.addLayer(mainViewCanvas.getLayer());
        // viewLayer becomes a child of the overview canvas's layer and is also given to
        // thumbCamera as a layer of its own.
        canvas.getLayer().addChild(viewLayer);
        thumbCamera.addLayer(viewLayer);

        // Crear y agregar componentListeners y propertyChangeListeners
        guiResizedListener = new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                // Any size change of the root panel refits the overview camera.
                zoomExtensionTotal();
            }
        };

        rootPanel.addComponentListener(guiResizedListener);
        
        displayBeanResizedListener = new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                // A resized main canvas changes the main camera's view bounds, so box and handles
                // are recomputed.
                updateViewBox();
                updateResizeBox();
            }
        };

        mainViewCanvas.addComponentListener(displayBeanResizedListener);

        displayBeanViewChangeListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateViewBox();
                updateResizeBox();
            }
        };

        // Every pan or zoom of the main camera fires this and moves the box.
        mainViewCamera.addPropertyChangeListener("viewTransform",
                                                 displayBeanViewChangeListener);

        // Agregar event listeners
        viewBox.addInputEventListener(new VistaAdapter());
        // resizeBox sits bottom-right, resizeBox2 bottom-left, resizeBox3 top-left and resizeBox4
        // top-right, matching where updateResizeBox places them.
        resizeBox.addInputEventListener(new ReadaptadoraSizeAdapter(ReadaptadoraSizeAdapter.RESIZE_BOX_SE));
        resizeBox2.addInputEventListener(new ReadaptadoraSizeAdapter(ReadaptadoraSizeAdapter.RESIZE_BOX_SO));
        resizeBox3.addInputEventListener(new ReadaptadoraSizeAdapter(ReadaptadoraSizeAdapter.RESIZE_BOX_NO));
        resizeBox4.addInputEventListener(new ReadaptadoraSizeAdapter(ReadaptadoraSizeAdapter.RESIZE_BOX_NE));
    }


    /************************************************************************
     * Métodos públicos
     ***********************************************************************/
    public Component getRootPanel() {
        return rootPanel;
    }


    public PCamera getCamaraPrincipal() {
        return mainViewCamera;
    }

    public PCamera getThumbCamera() {
        return thumbCamera;
    }
    
    public PCanvasModela getThumbCanvas() {
        return canvas;
    }
    
    public PCanvasModela getMainViewCanvas() {
        return mainViewCanvas;
    }

    /**
     * Detaches the listeners and drops the root panel; init would then fail on the null root
     * panel, so this control is not reused afterwards.
     */
    public void cerrar() {
        inicializar();
        rootPanel = null;
    }


    /**
     * Rebuilds the overview canvas and every listener, then fits the overview camera only after
     * events already queued on the Swing event thread, such as layout of the new components, have
     * run.
     */
    public void refresh() {
        init();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                zoomExtensionTotal();
            }
        });
    }

    /************************************************************************
     * Métodos privados
     ***********************************************************************/
    private void createViewBox() {
        viewBox = new P3DRect();
        viewBox.setPaint(new Color(128, 128, 255));
        // A transparency of 0.4 lets the overview content show through the box.
        viewBox.setTransparency((float) 0.4);
    }


    void createTempBox() {
        // Starts as a copy of the box's current bounds; with no fill only its outline is drawn, so
        // the real box stays visible beneath it.
        tempBox = new PPath(viewBox.getBounds());
        tempBox.setPaint(null);
    }


    private void createResizeBox() {
        // Each handle starts as an empty rectangle; updateResizeBox gives it position and size.
        resizeBox = new PPath(new Rectangle2D.Double());
        resizeBox.setPaint(new Color(128, 128, 255));

        resizeBox2 = new PPath(new Rectangle2D.Double());
        resizeBox2.setPaint(new Color(128, 128, 255));

        resizeBox3 = new PPath(new Rectangle2D.Double());
        resizeBox3.setPaint(new Color(128, 128, 255));

        resizeBox4 = new PPath(new Rectangle2D.Double());
        resizeBox4.setPaint(new Color(128, 128, 255));
    }


    /**
     * Copies the main camera's visible area into the box, but keeps its shorter side at least 10
     * overview pixels long and grows the other side by the same factor, so the aspect ratio is
     * kept.
     */
    void updateViewBox() {
        Rectangle2D.Double shrimpViewBounds =
            mainViewCamera.getViewBounds();
        
        double x = shrimpViewBounds.getX();
        double y = shrimpViewBounds.getY();
        double w = shrimpViewBounds.getWidth();
        double h = shrimpViewBounds.getHeight();
        
        // Converts the pixel minimum into world units: at scale 0.5 the minimum is 20.
        double scale = thumbCamera.getViewScale();

        double oldw = w;
        double oldh = h;
        
        // clip view box
        if (w < h) {
            // clip the width
            w = Math.max(w, VIEW_BOX_MIN_DIM / scale);
            // Example at scale 0.5 with a main view of 8 by 12 at (100,100): w becomes 20 and h
            // becomes 12*20/8 = 30.
            h = (h * w) / oldw;
        } else {
            // clip the height
            h = Math.max(h, VIEW_BOX_MIN_DIM / scale);
            w = (w * h) / oldh;
        }

        // we may have clipped in both directions, if we did then we need to center the viewPort
        x -= (w - oldw) / 2.0;
        // Continuing the example, x = 100 - 6 = 94 and y = 100 - 9 = 91, so the grown box stays
        // centred on the original view.
        y -= (h - oldh) / 2.0;
        
        // Actualicemos el viewBounds.
        viewBox.setBounds(new Rectangle2D.Double(x, y, w, h));
    }


    void updateResizeBox() {
        // update the southeast resizeBox
        Rectangle2D.Double viewBoxBounds = viewBox.getBounds();

        double scale = thumbCamera.getViewScale();
        // Handles stay 7 overview pixels square at any zoom; at scale 2 that is 3.5 world units.
        double w = RESIZE_BOX_DIM / scale;
        double h = RESIZE_BOX_DIM / scale;
        // Inset by its own size from the right and bottom edges, so the handle lies inside the
        // box's corner; all handles are placed from viewBox, never from tempBox.
        double x = viewBoxBounds.getX() + viewBoxBounds.getWidth() - w;
        double y = viewBoxBounds.getY() + viewBoxBounds.getHeight() - h;

        resizeBox.setPathTo(new Rectangle2D.Double(x, y, w, h));
        
        // Bottom-left, then top-left, then top-right handle, each inside the corner it belongs to.
        x = viewBoxBounds.getX();
        y = viewBoxBounds.getY() + viewBoxBounds.getHeight() - h;
        resizeBox2.setPathTo(new Rectangle2D.Double(x, y, w, h));

        x = viewBoxBounds.getX();
        y = viewBoxBounds.getY();
        resizeBox3.setPathTo(new Rectangle2D.Double(x, y, w, h));

        x = viewBoxBounds.getX() + viewBoxBounds.getWidth() - w;
        y = viewBoxBounds.getY(); 
        resizeBox4.setPathTo(new Rectangle2D.Double(x, y, w, h));
       
    }


    /*****************************************************************************
     * 
     * VistaAdapter
     * 
     \****************************************************************************/
    public class VistaAdapter extends PInputManager {

        /**
         * mouseEntered
         */
        public void mouseEntered(PInputEvent e) {
            canvas.setCursor(Cursor
                             .getPredefinedCursor(Cursor.MOVE_CURSOR));
        }

        /**
         * mouseExited
         */
        public void mouseExited(PInputEvent e) {
            canvas.setCursor(Cursor
                             .getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

        /**
         * mousePressed
         */
        public void mousePressed(PInputEvent e) {
            // Record positions at start of drag
            mousePressedX = e.getPosition().getX();
            mousePressedY = e.getPosition().getY();
            // Only the box origin is recorded; width and height are read again from viewBox on
            // every drag.
            viewBoxWhenPressedX = viewBox.getBounds().getX();
            viewBoxWhenPressedY = viewBox.getBounds().getY();
            
            // create temp box
            createTempBox();
            // The outline has to be in viewLayer to be painted, and mouseReleased relies on this
            // press having created it.
            viewLayer.addChild(tempBox);
        }

        /**
         * mouseReleased
         */
        public void mouseReleased(PInputEvent e) {
            // The main camera scales to fit the outline over 1 ms, and its view-transform listener
            // then moves viewBox; a press and release with no drag targets the box's current
            // bounds.
            mainViewCamera.animateViewToCenterBounds(
                                tempBox.getBounds(),
                                true, 1);
            tempBox.removeFromParent();
        }

        /**
         * mouseDragged
         */
        public void mouseDragged(PInputEvent e) {
            double mouseDraggedX = e.getPosition().getX();
            double mouseDraggedY = e.getPosition().getY();
            // New origin is the pressed origin plus the mouse movement: box at x 50, pressed at
            // 60, dragged to 75 gives 50 - (60 - 75) = 65.
            double x = viewBoxWhenPressedX -
                (mousePressedX - mouseDraggedX);
            double y = viewBoxWhenPressedY -
                (mousePressedY - mouseDraggedY);
            double w = viewBox.getBounds().getWidth();
            double h = viewBox.getBounds().getHeight();
            // Only the outline moves; the handle refresh below reads viewBox, which stays put
            // until the release.
            tempBox.setPathTo(new Rectangle2D.Double(x,y,w,h));

            // update resize box
            updateResizeBox();
        }

    }

    /*
     * ReadaptadoraSizeAdapter for drag and drop of the
     * resize box.
     */
    private class ReadaptadoraSizeAdapter extends PInputManager {

        /**
         * Each code picks a cursor in mouseEntered and a drag rule in mouseDragged; RESIZE_BOX_SO
         * gets the south-west cursor and RESIZE_BOX_NO the north-west one.
         */
        private static final int RESIZE_BOX_NE = 1;
        private static final int RESIZE_BOX_SE = 2;
        private static final int RESIZE_BOX_SO = 3;
        private static final int RESIZE_BOX_NO = 4;
        /**
         * Corner this instance resizes; it is set once in the constructor.
         */
        private int nTipo = RESIZE_BOX_SE;

        public ReadaptadoraSizeAdapter(int nNuevoTipo) {
            super();
            nTipo = nNuevoTipo;
        }
        
        /**
         * mouseEntered
         */
        public void mouseEntered(PInputEvent e) {
            switch (nTipo) {
            case (RESIZE_BOX_NE):
                canvas.setCursor(Cursor
                                 .getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
                break;

            case (RESIZE_BOX_SE):
                canvas.setCursor(Cursor
                                 .getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
                break;
            case (RESIZE_BOX_SO):
                canvas.setCursor(Cursor
                                 .getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
                break;
            case (RESIZE_BOX_NO):
                canvas.setCursor(Cursor
                                 .getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
                break;
            }
        }

        /**
         * mouseExited
         */
        public void mouseExited(PInputEvent e) {
            canvas.setCursor(Cursor
                             .getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

        /**
         * mousePressed
         */
        public void mousePressed(PInputEvent e) {
            // Record positions at start of drag
            mousePressedX = e.getPosition().getX();
            mousePressedY = e.getPosition().getY();

            // Only the box size is recorded; the edges that stay fixed are read from viewBox on
            // every drag.
            viewBoxWhenPressedWidth = viewBox.getBounds().getWidth();
            viewBoxWhenPressedHeight = viewBox.getBounds().getHeight();
            // create temp box
            createTempBox();
            viewLayer.addChild(tempBox);
        }

        /**
         * mouseReleased
         */
        public void mouseReleased(PInputEvent e) {
            // Since the main camera scales to fit, the area it ends up showing keeps the main
            // canvas's aspect ratio and can be wider or taller than the dragged outline.
            mainViewCamera.animateViewToCenterBounds(
                                tempBox.getBounds(),
                                true, 1);
            tempBox.removeFromParent();
        }

        /**
         * mouseDragged
         */
        public void mouseDragged(PInputEvent e) {
            double diffX, diffY, mouseDraggedX, mouseDraggedY, w, h, x, y;
            
            mouseDraggedX = e.getPosition().getX();
            mouseDraggedY = e.getPosition().getY();
            
            // set change in x and y
            diffX = mousePressedX - mouseDraggedX;
            // diffX and diffY are positive when the mouse has moved left or up from the press
            // point.
            diffY = mousePressedY - mouseDraggedY;
            
            // These defaults follow the bottom-right rule; every case below sets all four values
            // again, and no lower limit on w or h is applied, as VIEW_BOX_MIN_DIM is used only by
            // updateViewBox.
            w = viewBoxWhenPressedWidth - diffX;
            h = viewBoxWhenPressedHeight - diffY;
            x = viewBox.getBounds().getX();
            y = viewBox.getBounds().getY();
                
            // update temp box
            switch (nTipo) {
            case (RESIZE_BOX_NE):
                x = viewBox.getBounds().getX();
                // The top edge follows the mouse y, so height grows by the upward movement while
                // the left edge stays at viewBox's x.
                y = mouseDraggedY;
                h = viewBoxWhenPressedHeight + diffY;
                w = viewBoxWhenPressedWidth - diffX;
                tempBox.setPathTo(new Rectangle2D
                                  .Double(x,y,w,h));

                break; 
            // Example: pressed width 100, press at x 200, drag to 230 gives diffX = -30 and w =
            // 130, with the top-left corner fixed.
            case (RESIZE_BOX_SE):
                w = viewBoxWhenPressedWidth - diffX;
                h = viewBoxWhenPressedHeight - diffY;
                x = viewBox.getBounds().getX();
                y = viewBox.getBounds().getY();
                tempBox.setPathTo(new Rectangle2D
                                  .Double(x,y,w,h));
                break;
            case (RESIZE_BOX_SO):   
                // The left edge follows the mouse x and width grows by the leftward movement; the
                // top edge stays at viewBox's y.
                x = mouseDraggedX;
                w = viewBoxWhenPressedWidth + diffX;
                h = viewBoxWhenPressedHeight - diffY;
                y = viewBox.getBounds().getY();
                 tempBox.setPathTo(new Rectangle2D
                                  .Double(x,y,w,h));
                 break;
            case (RESIZE_BOX_NO):    
                // Both the left and top edges follow the mouse, and each size grows by the
                // movement toward that side.
                x = mouseDraggedX;
                y = mouseDraggedY;
                w = viewBoxWhenPressedWidth + diffX;
                h = viewBoxWhenPressedHeight + diffY;
                tempBox.setPathTo(new Rectangle2D
                                  .Double(x,y,w,h));
                break;
            }
        }
    }
    
    /**
     * calculateRootBounds
     */
    private void calculateRootBounds() {
        limites =
            new Rectangle2D.Double();
        // Uses the main canvas's component bounds, its place in its parent plus its size, not the
        // extent of the nodes it shows.
        limites.setRect(mainViewCanvas.getBounds().getBounds2D());
        
        // Calculate add border for bounds
        double x = limites.getX();
        double y = limites.getY();
        double w = limites.getWidth();
        double h = limites.getHeight();
        
        // Pads 2% of the size on each side, 4% in all: 500 by 400 at (0,0) becomes 520 by 416 at
        // (-10,-8).
        x -= w * .02f;
        y -= h * .02f;
        w *= 1.04f;
        h *= 1.04f;
        limites.setRect(x, y, w, h);

    }
    
    /**
     * scrollListener
     *
     * @param bOn
     */
    public void scrollListener(boolean bOn) {
        
        // false removes the stored listener from both scroll bars and clears the field; true makes
        // a new no-op listener and adds it to both.
        if (!bOn) {
            // Eliminación
            scrollPane.getHorizontalScrollBar().removeAdjustmentListener(adjustmentListener);
            scrollPane.getVerticalScrollBar().removeAdjustmentListener(adjustmentListener);
            adjustmentListener = null;
            return;
        }
        
        // Adición
        adjustmentListener = new AdjustmentListener(){
			public void adjustmentValueChanged(AdjustmentEvent evt) {} };
        
        // Calling with true twice replaces the field, so only the newest listener can be removed
        // later.
        scrollPane.getHorizontalScrollBar().addAdjustmentListener(adjustmentListener);
        scrollPane.getVerticalScrollBar().addAdjustmentListener(adjustmentListener);
    }
}
