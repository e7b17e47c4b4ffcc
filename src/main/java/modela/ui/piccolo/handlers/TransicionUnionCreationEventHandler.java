package modela.ui.piccolo.handlers;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PInputEvent;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import modela.bd.obj.TrFaseGr;
import modela.conf.ModelaConf;
import modela.ui.piccolo.PCanvasModela;
import modela.ui.piccolo.events.GraficoGeneradoEvent;
import modela.ui.piccolo.events.GraficoGeneradoListener;
import modela.ui.piccolo.nodes.FasePNode;
import modela.ui.piccolo.nodes.PNodoGrafico;
import modela.ui.piccolo.nodes.PostItPNode;
import modela.ui.piccolo.nodes.TransicionPNode;
import modela.ui.piccolo.nodes.UnionPNode;

/** 
 * Manejador de eventos para los gráficos de transición creados durante los procesos de
 * union,por lo que desde alli se crean las de fases union.
 * @see PNodoGrafico
 * @see TransicionPNode
 * @see PCanvasModela
 */
public class TransicionUnionCreationEventHandler extends PGrTransicionEventHandler {

	/**
	 * Transición que esta siendo obtenida por el manejador.
	 *
	 */
	protected TransicionPNode tr;

	/**
	 * Nodo de tipo UnionPNode asociado al nodo de transición actual.
	 *
	 */
	protected UnionPNode faseGIni;

    /**
     * Nodo de tipo FasePNode final asociado al nodo de transición actual.
     *
     */
    protected FasePNode faseGFin;

	//Transición nueva
	private TransicionPNode trNew = null;
	/**
	 * First control point of the union transition being drawn. It is null whenever no creation is
	 * in progress and is cleared again by cancelarProceso.
	 */
	private Point2D pInicial;

    //Lista de Listener de tipo GraficoGeneradoListener
    private transient ArrayList GraficoGeneradoListeners = new ArrayList(2);
	
	/**
	 * Crea un nuevo manejador de eventos de transición del tipo UnionPNode
	 * @param nodoBase Nodo gráfico a agregar el manejador.
	 * @param nodoAuxiliar Nodo auxiliar que está siendo recorrido actualmente.
	 * @param pCanvas Referencia al panel de trabajo.
	 */
	public TransicionUnionCreationEventHandler(PNode nodoBase, PNode nodoAuxiliar, PCanvasModela pCanvas){

		super(nodoBase, nodoAuxiliar, pCanvas); 

		faseGIni = null;
        faseGFin = null;
		tr = null;

        trNew = null;
        pInicial = null;
	}

	/**
	 * Cancelar el proceso de permanencia sobre un nodo
	 *
	 */
	public void cancelarProceso(PInputEvent e) {

        // The temporary path and layer are removed before trNew is cleared, so the next left click
        // starts a new transition. faseGIni and faseGFin keep their last values.
        eliminarPath();
        eliminarLayer(e);
        
        pInicial = null;
        trNew = null;
	}

    /**
     * Detecta el movimiento del mouse, para realizar la traza de rectanguloSeleccion
     */
    public void mouseMoved(PInputEvent e) {

        //Si no se ha creado una transición nueva, retornar
        if(trNew == null) return;

		// faseGIni is assigned in the same step that creates trNew, so it is set whenever trNew is
		// not null.
		faseGIni.repaint();
		trNew.updateBounds();
        trNew.repaint();

        //Obtener el punto de pantalla actual
        dragPoint = e.getPosition();

        //Repintar el nuevo rectangulo de seleccion
        updateRectangle();
	}
	    
	/**
	 * Crear o cerrar la transición 
	 * (crear la transición, agregando nuevos puntos de control u obtener el punto
	 *  actual de la transición).
	 */
    public void mousePressed(PInputEvent e) {

        Point2D pActual = null;

        //Si da un click con el boton derecho, eliminar todo.
        if (e.getButton() == MouseEvent.BUTTON3){

        	cancelarProceso(e);
            return;
        }

        //Si presiona el boton izquierdo del mouse
        if (e.getButton() == MouseEvent.BUTTON1){

             //1. Eliminar (temporalmente) los paths seleccionados
             eliminarPath();
            
             //2. Guardar el punto original, en coordenadas de canvas
             pressPoint = e.getPosition();

             //3. Si da doble click, seleccionar en nodo objetivo
             if (e.getClickCount() > 1){

                 // A double click closes the transition on the picked node. Anything that is not a
                 // PNodoGrafico, or is a PostItPNode, cancels the whole process.
                 PNode obtenerFin = e.getPickedNode();

		         //Verificar que todo vaya bien con el proceso de cerrar, desde aqui para abajo
		         if((!(obtenerFin instanceof PNodoGrafico) ) || (obtenerFin instanceof PostItPNode)){

	                 cancelarProceso(e);
			         return;
		         }

		         // A double click with no transition in progress does nothing more once the path
		         // has been removed.
		         if(trNew == null) return;

		         //Se asegura de que la transición actual, no posea un destino
		         //asociado.
		         if (trNew.getTrTransicion() != null){

		         	// When the transition already carries a TrTransicion, only a FasePNode is
		         	// accepted as its end.
		         	PNode evaluarFinal = e.getPickedNode();

		        	if (!(evaluarFinal instanceof FasePNode)){

		        		cancelarProceso(e);
		        		return;
		        	}
		         }
		         
		         //obtener el nodo de parada.
		         faseGFin = (FasePNode)e.getPickedNode();

			     //Enlazar las fases imagen
			     if((faseGIni.getTrFaseGrAsociada() != null) &&
			        (faseGFin.getTrFaseGrAsociada() != null)){

		            // The union's graphic phase takes the relational phase of the end node, but
		            // only when both nodes have a graphic phase.
		            faseGIni.getTrFaseGrAsociada().setTrFase(faseGFin.getTrFaseGrAsociada().getTrFase());
			     }

		         //Adicionar la fase terminal
                 trNew.setPNodoGraficoFaseFin(faseGFin);
                 System.out.println("- [ Info ] Transici\u00f3n creada: " + trNew);
         
                 //Dejar el nodo como seleccionable
                 trNew.setPickable(true);

                 //Definir la creacion rápida de transiciones.
                 ModelaConf.setCreacionRapidaTransiciones(false);
                 // The flag is first reset, so quick creation is on only when Ctrl is held during
                 // the closing double click.
                 if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {

                 	//Activar la creacion rápida de transiciones.
                    ModelaConf.setCreacionRapidaTransiciones(true);
                 }
                 
				//Generar el evento de trasición nueva generada
			    GraficoGeneradoEvent ggE = new GraficoGeneradoEvent(this);

                //Definir el tipo de evento
                ggE.setTipo(GraficoGeneradoEvent.GRAFICO_TRANSICION_UNION);

			    //Definir la trasicion obtenida
			    ggE.setGraficoGenerado(trNew);
	
			    //Disparar el evento
		        fireGraficoGenerado(ggE);

	            // The event is fired before the reset, so listeners receive the finished
	            // transition before the handler state is cleared.
	            cancelarProceso(e);

                return;
             }
             
	         //4. Iniciar el nuevo proceso de crear la transición
             //Guardar la referencia al punto actual
             pActual = e.getPosition();
         
             //Crear el path de seleccion
             crearPath(e);

             //5. Se empieza a crear una transición, verificar si todavía no se ha creado una transición nueva
             if(trNew == null){

             	//Si picke sobre un nodo de los elementos de la transicion, no hacer nada
		        if((e.getPickedNode() instanceof PNodoGrafico) ){

	                 // A union transition starts only from a click on empty canvas, never on an
	                 // existing graphic node.
	                 return;
		        }

                 //Creando la nueva transicion
		         trNew = new TransicionPNode("U", getCanvas());
		         
                 // The transition stays unpickable while it is drawn, so later clicks pick the
                 // node underneath. It becomes pickable once it is closed.
                 trNew.setPickable(false);
		         crearLayer(e);
		         crearPath(e);
                             
		         //-------Iniciar las transiciones iniciales (sin punto final)--------
		         //Guardar el punto inicial
		         pInicial = pActual;
		         
		         //Crear el nuevo nodo de fase
		         faseGIni = new UnionPNode(getCanvas());
		         // A fresh graphic phase with no relational phase. The end node supplies that
		         // phase when the transition is closed.
		         TrFaseGr faseGr = new TrFaseGr();
		         faseGIni.setFaseGraficaAsociada(faseGr);
		         
		         //Adicionar la fase inicial a la transicion
                 trNew.setPNodoGraficoFaseIni(faseGIni);
		         
		         layer.addChild(trNew);
                 layer.addChild(faseGIni);

		         // The union node is centered half its width plus one unit right of the click, so
		         // its left edge sits one unit right of it. With a width of 50 and a click at
		         // x=100, the center is at 126 and the left edge at 101.
		         faseGIni.centerBoundsOnPoint(pActual.getX() + faseGIni.getBounds().getWidth()/2 + 1, pActual.getY());

		         //Adicionar al arreglo de puntos de control el primer punto de control
	             trNew.getPoints2D().addElement(pInicial.clone());
               
		         //Actualizar los límites de la fase
		         trNew.updateBounds();
                 
		         //Refrescar la visualización de la fase
		         faseGIni.repaint();
             }
             else{

                 if(trNew == null){

                 	cancelarProceso(e);
                 	return;
                 }

	             //Agregar el punto adicional
	        	trNew.getPoints2D().addElement(pActual.clone());

		         //Actualizar los límites de la fase
		         trNew.updateBounds();
                 
		        //Refrescar la visualización de la fase
		         trNew.repaint();
             }
         }
    }

    /**
     * Agrega un GraficoGeneradoListener dentro de la lista de listeners del objeto
     * @param l GraficoGeneradoListener agregado.
     */
    public synchronized void addGraficoGeneradoListener(GraficoGeneradoListener l){

        // Duplicate registrations are ignored, so each listener is notified once per event.
        if(!GraficoGeneradoListeners.contains(l))

            GraficoGeneradoListeners.add(l);
    }

    /**
     * Elimina un GraficoGeneradoListener de la lista de listeners del objeto
     * @param l GraficoGeneradoListener eliminado
     */
    public synchronized void removeGraficoGeneradoListener(GraficoGeneradoListener l){

        GraficoGeneradoListeners.remove(l);
    }

    /**
     * Dispara el evento a todos los listeners registrados
     * @param e GraficoGeneradoEvent Evento a disparar.
     */
    protected void fireGraficoGenerado(GraficoGeneradoEvent e){

        // Notification runs over a copy, so a listener may add or remove listeners without
        // disturbing the loop.
        List listeners = (List)GraficoGeneradoListeners.clone();
        int count = listeners.size();

        for(int i=0; i < count; i++)

            ((GraficoGeneradoListener)listeners.get(i)).obtenerGraficoGenerado(e);
    }
}
