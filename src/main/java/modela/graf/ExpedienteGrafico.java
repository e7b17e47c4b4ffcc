package modela.graf;

import edu.umd.cs.piccolo.nodes.PPath;
import edu.umd.cs.piccolo.util.PBounds;

import lordeno.ui.piccolo.activities.PParpadeoActivity;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import modela.bd.obj.TrExpediente;
import modela.bd.obj.TrExpedienteEnFase;
import modela.bean.BeanModela;
import modela.ui.piccolo.PCanvasModela;
import modela.ui.piccolo.nodes.DivisionPNode;
import modela.ui.piccolo.nodes.PNodoGrafico;
import modela.ui.piccolo.nodes.PostItPNode;
import modela.ui.piccolo.nodes.TransicionPNode;

/**
 * Representación gráfica de la evolución de un expediente sobre los DDPs del editor Piccolo Modela
 * 
 */
public class ExpedienteGrafico {

    // EXPEDIENTE para el que se dibujará o representará toda su información
    private TrExpediente expediente = null;
    // Cache con la lista de fases por las que ha ido evolucionando el expediente
    private ArrayList listaFasesExpediente = null;
    // Transición por la que se va evolucionando en el expediente que se está representando
    private TrExpedienteEnFase expedienteEnFaseActivo = null;
    // BEAN Modela asociado
    private BeanModela beanAsociado = null;
    // Cache con la lista de rectángulos, en representaciones de seguimiento de expedientes
    private ArrayList listaRectangulos = null;
    // ACTIVIDAD PAUSADA?
    private boolean bPausado = false;
    // PARADA DE EVOLUCIÓN EN CURSO
    private boolean bStopEvolucion = false;

    public TrExpediente getExpediente() {
        return expediente;
    }

    public void setExpediente(TrExpediente pExpediente) {
        this.expediente = pExpediente;
    }

    public void setBeanAsociado(BeanModela bean) {
        this.beanAsociado = bean;
    }

    /**
     * Seguimiento gráfico sobre los procesos del expediente en un trayecto.
     * 
     * @param pDelayPintado : Pausa entre procesos
     * @param pbDesplazarVista : Flag para definir si se desplaza la vista al 1er expediente en fase
     * @param pDelayDesplazamientoVista : Velocidad de desplazamiento de la vista
     * @param pTipoVista : Tipo de vista aplicada
     * @return true si todo ha ido correcto
     */
    public boolean representarExpedienteEnFase(long pDelayPintado, boolean pbDesplazarVista, long pDelayDesplazamientoVista, int pTipoVista) {
        // VALIDACIONES 
        if(this.expediente==null) {
            return(false);
        }
        if(this.expediente.getGrafico()==null) {
            return(false);
        }
        // Sólo se admiten estos tipos de vista
        if(pTipoVista!=1 && pTipoVista!=4 && pTipoVista!=2 && pTipoVista!=3) {
            return(false);
        }

        // Construir la lista con las fases correspondientes al expediente seleccionado
        this.listaFasesExpediente = this.expediente.getExpedientesEnFase();

        // Desplazar la vista general en todos los planos (sólo si se trata de una vista GENERAL)
        if(pbDesplazarVista && pTipoVista==1 && !bStopEvolucion) {
            // Moves the main canvas and every related DDP canvas together. The null rectangle asks
            // for the general view.
            this.expediente.getGrafico().getCanvas().aplicarVista(pTipoVista,pDelayDesplazamientoVista,null);
            if(this.expediente.getGrafico().getListaDDPs().size()>0) {
                for(int n=0;n<this.expediente.getGrafico().getListaDDPs().size();n++) {
                    ((DDPGrafico)this.expediente.getGrafico().getListaDDPs().get(n)).getCanvas().aplicarVista(pTipoVista,pDelayDesplazamientoVista,null);
                }
            }
            // Esperar mientras dure el desplazamiento
            esperarDurante(pDelayDesplazamientoVista+250L);
        }

        // Repintar el DDP principal del expediente
        this.expediente.getGrafico().getCanvas().repaint();
        if(this.expediente.getGrafico().getListaDDPs().size()>0) {
            for(int n=0;n<this.expediente.getGrafico().getListaDDPs().size();n++) {
                ((DDPGrafico)this.expediente.getGrafico().getListaDDPs().get(n)).getCanvas().repaint();
            }
        }

        // Activar la lectura PAUSADA (sólo si el delay>0)
        if(pDelayPintado>0L) {
            this.bPausado = true;
        } else {
            this.bPausado = false;
        }

        // Localizar la transición en el diagrama y extraer su representación gráfica para sombrearla
        this.bStopEvolucion = false;
        boolean bTransicionesNoLocalizadas = false;
        for(int n=0;n<this.listaFasesExpediente.size();n++) {
            // The stop flag is checked again before each type branch below, so a stop raised while
            // one branch is drawing skips the others for this phase.
            if(this.bStopEvolucion) { return(this.trasPeticionDeParada()); }
            esperarDurante(pDelayPintado);
            // The list is expected to hold only TrExpedienteEnFase objects. Any other element
            // makes this cast fail.
            this.expedienteEnFaseActivo = (TrExpedienteEnFase)this.listaFasesExpediente.get(n);
            if(this.expedienteEnFaseActivo.getTransicion()!=null) {
                // Los pasos de evolución del expediente han sido localizados y sabemos donde se ha bifurcado
                // Determinar qué clase de representación gráfica habrá que realizar en función de la tipología de la transición
                if(this.bStopEvolucion) { return(this.trasPeticionDeParada()); }
                // These four types share the three-element drawing: origin node, destination node,
                // transition. Any type not listed here or below draws nothing and only gets the
                // repaint.
                if(this.expedienteEnFaseActivo.getTransicion().getTIPO().equals("N") ||
                        this.expedienteEnFaseActivo.getTransicion().getTIPO().equals("I") ||
                        this.expedienteEnFaseActivo.getTransicion().getTIPO().equals("EN") ||
                        this.expedienteEnFaseActivo.getTransicion().getTIPO().equals("ES")) {
                    // Switches to the tab of the DDP that holds this phase before drawing, so the
                    // animation is visible.
                    this.beanAsociado.seleccionarTabAsociado(this.expedienteEnFaseActivo.getGrafico());
                    this.representarTipoInicioNormalYEventos(pbDesplazarVista,pDelayDesplazamientoVista,pTipoVista);
                }
                if(this.bStopEvolucion) { return(this.trasPeticionDeParada()); }
                if(this.expedienteEnFaseActivo.getTransicion().getTIPO().equals("U")) {
                    this.beanAsociado.seleccionarTabAsociado(this.expedienteEnFaseActivo.getGrafico());
                    this.representarTipoUnion(pbDesplazarVista,pDelayDesplazamientoVista,pTipoVista);
                }
                if(this.bStopEvolucion) { return(this.trasPeticionDeParada()); }
                if(this.expedienteEnFaseActivo.getTransicion().getTIPO().equals("D")) {
                    this.beanAsociado.seleccionarTabAsociado(this.expedienteEnFaseActivo.getGrafico());
                    this.representarTipoDivision(pbDesplazarVista,pDelayDesplazamientoVista,pTipoVista);
                }
                // REPINTAR EL CANVAS (para mantener la coherencia visual en el final del proceso)
                this.expediente.getGrafico().getCanvas().repaint();
                if(this.expediente.getGrafico().getListaDDPs().size()>0) {
                    for(int n2=0;n2<this.expediente.getGrafico().getListaDDPs().size();n2++) {
                        ((DDPGrafico)this.expediente.getGrafico().getListaDDPs().get(n2)).getCanvas().repaint();
                    }
                }
            } else {
                // La transición no ha sido localizada
                // NOTA: Puede ser que se haya invalidado o eliminado la transición del DDP pero siga habiendo expedientes
                // en fase que sigan apuntando a transiciones que ya no existen o que se han invalidado por cualquier circunstancia
                System.out.println("\n- [ATENCIÓN] El expediente apunta a transiciones que no vienen en el DDP:");
                System.out.println("- ID Transición: "+expedienteEnFaseActivo.getTRANSICION_ID());
                System.out.println("- Descripción Transición: "+expedienteEnFaseActivo.getDescripcionTransicion());
                System.out.println("- Puede esta transición ya no exista o esté invalidada en el procedimiento");
                // Only recorded here, so the warning dialog at the end appears once per replay,
                // however many transitions are missing.
                bTransicionesNoLocalizadas = true;
            }
        }
        // Avisar de transiciones no localizadas (si procede)
        if(bTransicionesNoLocalizadas) {
            // Shown once after the loop, with the beanAsociado as the parent component. Details
            // are printed to the console above.
            JOptionPane.showMessageDialog(this.beanAsociado,"No se puede representar la evolución por ciertas transiciones:\nConsulte la consola Java para más detalle.","Applet de Model@",JOptionPane.WARNING_MESSAGE);
        }

        return(true);
    }

    /**
     * Representa un TIPO de inicio normal con sus eventos sincronizadores
     * 
     * @param pbDesplazarVista : Flag para definir si se desplaza la vista a la 1ª fase del expediente
     * @param pDelayDesplazamientoVista : Velocidad de desplazamiento de la vista
     * @param pTipoVista : Tipo de vista aplicada
     */
    private void representarTipoInicioNormalYEventos(boolean pbDesplazarVista, long pDelayDesplazamientoVista, int pTipoVista) {
        // Localizar las 3 representaciones gráficas asociadas a esta transición y sombrear la transición
        // NOTA: Veremos que tenemos los 2 nodos (inicio/fin) + la transición entre ambos --> En total 3 objetos gráficos
        ArrayList arrGraficos = this.expedienteEnFaseActivo.getGrafico().getCanvas().obtenerGraficosRelacionados(this.expedienteEnFaseActivo.getTransicion());
        if(arrGraficos==null) { return; }
        // The casts at lines 199 to 201 depend on exactly three elements in the order origin,
        // destination, transition. Any other count skips this phase.
        if(arrGraficos.size()!=3) { return; }
        // Localizar el rectángulo que las recargue a todas dentro de sí
        // NOTA: da por supuesto que el arrayList está organizado en el siguiente orden:
        // 1.Nodo Origen, 2.Nodo Destino, 3.Transición
        ArrayList arrExtensiones = new ArrayList();
        for(int g=0;g<arrGraficos.size();g++) {
            // Post-it nodes are left out, so they never widen the focus rectangle.
            if(arrGraficos.get(g) instanceof PPath) {
                // En el caso de las transiciones, los contornos exactos pueden tener una extensión mayor o menor, según
                // su forma gráfica
                arrExtensiones.add(((PPath)arrGraficos.get(g)).getGlobalBounds().getBounds2D());
            } else if((arrGraficos.get(g) instanceof PNodoGrafico) && (!(arrGraficos.get(g) instanceof PostItPNode))) {
                arrExtensiones.add(((PNodoGrafico)arrGraficos.get(g)).getGlobalBounds().getBounds2D());
            }
        }
        Rectangle2D rectanguloEnfoque = this.expedienteEnFaseActivo.getGrafico().getCanvas().calcularExtension(arrExtensiones);
        // Without a focus rectangle the phase is skipped entirely, including its highlighting.
        if(rectanguloEnfoque==null) { return; }

        // ENFOCAR A EL ÁREA DE TRABAJO A PINTAR (sólo si el tipo de vista lo requiere)
        if(pbDesplazarVista && (pTipoVista==2 || pTipoVista==4 || pTipoVista==3) && !this.bStopEvolucion) {
            this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarVista(pTipoVista,pDelayDesplazamientoVista,rectanguloEnfoque);
            // Esperar mientras dure el desplazamiento
            esperarDurante(pDelayDesplazamientoVista+250L);
        }

        // NOTA: Se da por supuesto que la lista viene organizada de la forma siguiente:
        // * Por 2 nodos de fase + 1 transición de inicio normal con eventos sincronizadores
        PNodoGrafico graficoInicio = (PNodoGrafico)arrGraficos.get(0);
        PNodoGrafico graficoFin = (PNodoGrafico)arrGraficos.get(1);
        TransicionPNode graficoTransi = (TransicionPNode)arrGraficos.get(2);

        // Colocar el parpadeo sobre la extensión
        if((graficoInicio!=null) && (graficoFin!=null) && (graficoTransi!=null)) {
            if(this.expedienteEnFaseActivo.getFECHA_FINALIZACION()!=null) {
                // La evolución ha llegado a su fin --> Parpadear de izquierda a derecha
                // Destacar origen
                if(!this.bStopEvolucion) this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarEstilo(graficoInicio,1,-1L,PParpadeoActivity.APLICAR_A_RELLENO);
                // Pauses only in paced mode. The stop checks still run in both modes.
                if(this.bPausado) this.esperarDurante(750L);
                // Destacar línea
                if(!this.bStopEvolucion) this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarEstilo(graficoTransi,1,-1L,PParpadeoActivity.APLICAR_A_RELLENO);
                if(this.bPausado) this.esperarDurante(750L);
                // Destacar Destino
                if(!this.bStopEvolucion) this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarEstilo(graficoFin,1,-1L,PParpadeoActivity.APLICAR_A_RELLENO);
                if(this.bPausado) this.esperarDurante(750L);
            } else {
                // La evolución continúa en el destino --> El destino queda con el estilo de fase activa
                // Destacar origen
                if(!this.bStopEvolucion) this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarEstilo(graficoInicio,1,-1L,PParpadeoActivity.APLICAR_A_RELLENO);
                if(this.bPausado) this.esperarDurante(750L);
                // Destacar línea
                if(!this.bStopEvolucion) this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarEstilo(graficoTransi,1,-1L,PParpadeoActivity.APLICAR_A_RELLENO);
                if(this.bPausado) this.esperarDurante(750L);
                // Destacar Destino
                if(!this.bStopEvolucion) this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarEstilo(graficoFin,2,-1L,PParpadeoActivity.APLICAR_A_RELLENO);
                if(this.bPausado) this.esperarDurante(750L);
            }
        } else {
            // Salida si no están todas las referencias
            return;
        }

        // Volver a enfocar a la vista general (sólo si se desea forzar el refresco de vista)
        if(pbDesplazarVista && !this.bStopEvolucion && pTipoVista==3) {
            // Esperar un momento antes de volver a centrar la cámara
            this.esperarDurante(pDelayDesplazamientoVista);
            if(!this.bStopEvolucion) {
                // The return to the general view always animates for 1000 ms, but the wait that
                // follows uses pDelayDesplazamientoVista+250. If these differ, the next step may
                // start before the animation ends or after an extra pause.
                this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarVista(PCanvasModela.VISTA_EXTENSION_TOTAL,1000L,null);
                // Esperar mientras dure el desplazamiento
                this.esperarDurante(pDelayDesplazamientoVista+250L);
            }
        }
    }

    /**
     * Representa un TIPO de división con su nodo actividad de bifurcación + fase destino
     */
    private void representarTipoDivision(boolean pbDesplazarVista, long pDelayDesplazamientoVista, int pTipoVista) {
        PNodoGrafico graficoFaseIni = null;
        TransicionPNode graficoTransi = null;
        PNodoGrafico graficoNodoDiv = null;
        TransicionPNode graficoTransiDiv = null;
        PNodoGrafico graficoFaseFin = null;

        // 1. Localizar Origen --> Nodo Actividad Div --> Desarrollo
        // Localizar a partir de la transición con la que se entra en este estado
        graficoTransi = this.expedienteEnFaseActivo.getGrafico().getCanvas().localizarGraficoTransicion(this.expedienteEnFaseActivo.getTransicion());
        if(graficoTransi==null) {
            // Si la transición no es localizada, no se puede pintar
            return;
        }
        // Localizar las fases que estaban relacionadas con esta transición (inicio/fin)
        if(graficoTransi.getPNodoGraficoFaseIni()!=null && graficoTransi.getPNodoGraficoFaseIni().getTrFaseGrAsociada()!=null) {
            graficoFaseIni = this.expedienteEnFaseActivo.getGrafico().getCanvas().localizarGraficoFase(graficoTransi.getPNodoGraficoFaseIni().getTrFaseGrAsociada().getID());
        }
        if(graficoTransi.getPNodoGraficoFaseFin()!=null && graficoTransi.getPNodoGraficoFaseFin().getTrFaseGrAsociada()!=null) {
            graficoNodoDiv = this.expedienteEnFaseActivo.getGrafico().getCanvas().localizarGraficoFase(graficoTransi.getPNodoGraficoFaseFin().getTrFaseGrAsociada().getID());
        }

        // 2. Localizar la transición de división y la de destino asociada al siguiente proceso
        TransicionPNode graficoAux = null;
        // Branches are searched only when both the origin and the division node were found.
        if((graficoFaseIni!=null) && (graficoNodoDiv!=null)) {
            // Todos los gráficos de las transiciones asociadas a este nodo de división y con origen me interesan
            ArrayList arrRamificaciones = this.expedienteEnFaseActivo.getGrafico().getCanvas().localizarGraficosTransicionRelacionados(graficoNodoDiv.getTrFaseGrAsociada().getID(),"D");
            if(arrRamificaciones!=null) {
                for(int n=0;n<arrRamificaciones.size();n++) {
                    graficoAux = (TransicionPNode)arrRamificaciones.get(n);
                    // Only branches that start at a DivisionPNode and whose end phase has a TrFase
                    // are considered. The other null checks keep line 279 from dereferencing null.
                    if((graficoAux.getPNodoGraficoFaseIni()!=null) && (graficoAux.getPNodoGraficoFaseIni() instanceof DivisionPNode) && (graficoAux.getPNodoGraficoFaseFin()!=null) && (graficoAux.getPNodoGraficoFaseFin().getTrFaseGrAsociada()!=null) && (graficoAux.getPNodoGraficoFaseFin().getTrFaseGrAsociada().getTrFase()!=null)) {
                        // The branch whose destination FASEID equals this phase's FASEID is
                        // chosen. If several match, the last one in the list wins.
                        if(graficoAux.getPNodoGraficoFaseFin().getTrFaseGrAsociada().getTrFase().getFASEID().longValue()==this.expedienteEnFaseActivo.getFase().getFASEID().longValue()) {
                            graficoTransiDiv = graficoAux;
                            graficoFaseFin = graficoAux.getPNodoGraficoFaseFin();
                        }
                    }
                }
            }
        }
        // Without a matching branch, nothing is highlighted for this division phase.
        if(graficoFaseFin==null || graficoTransiDiv==null) {
            // Si no ha sido localizado el destino, NO pintar
            return;
        }

        // Enfocar a través de los gráficos localizados, el rectángulo de enfoque que contenga todo el área a representar
        if(pbDesplazarVista && (pTipoVista==2 || pTipoVista==4 || pTipoVista==3)) {
            // Conservar los rectángulos de todos los gráficos implicados
            this.listaRectangulos = new ArrayList();
            // All five elements were found by this point, so the bounds list is complete. It is
            // kept in the field listaRectangulos.
            this.listaRectangulos.add(graficoFaseIni.getGlobalBounds().getBounds2D());
            this.listaRectangulos.add(graficoTransi.getGlobalBounds().getBounds2D());
            this.listaRectangulos.add(graficoNodoDiv.getGlobalBounds().getBounds2D());
            this.listaRectangulos.add(graficoFaseFin.getGlobalBounds().getBounds2D());
            this.listaRectangulos.add(graficoTransiDiv.getGlobalBounds().getBounds2D());
            // ENFOCAR A EL ÁREA DE TRABAJO A PINTAR
            if(!this.bStopEvolucion) {
                // This focus rectangle is computed from the stored bounds. A null result from
                // calcularExtension is passed through rather than checked, unlike in the other
                // handlers.
                this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarVista(pTipoVista,pDelayDesplazamientoVista,this.expedienteEnFaseActivo.getGrafico().getCanvas().calcularExtension(this.listaRectangulos));
                // Esperar mientras dure el desplazamiento
                this.esperarDurante(pDelayDesplazamientoVista+250L);
            }
        }

        // Colocar el parpadeo sobre los gráficos
        if(this.expedienteEnFaseActivo.getFECHA_FINALIZACION()!=null) {
            // La evolución ha llegado a su fin --> Parpadear de izquierda a derecha
            // Destacar origen
            if(!this.bStopEvolucion) this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarEstilo(graficoFaseIni,1,-1L,PParpadeoActivity.APLICAR_A_RELLENO);
            if(this.bPausado) this.esperarDurante(750L);
            // Destacar línea-transición
            if(!this.bStopEvolucion) this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarEstilo(graficoTransi,1,-1L,PParpadeoActivity.APLICAR_A_RELLENO);
            if(this.bPausado) this.esperarDurante(750L);
            // Destacar Nodo-Transición Destino
            if(!this.bStopEvolucion) this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarEstilo(graficoNodoDiv,1,-1L,PParpadeoActivity.APLICAR_A_RELLENO);
            if(this.bPausado) this.esperarDurante(750L);
            if(!this.bStopEvolucion) this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarEstilo(graficoTransiDiv,1,-1L,PParpadeoActivity.APLICAR_A_RELLENO);
            if(this.bPausado) this.esperarDurante(750L);
            // Destacar Fase-Destino
            if(!this.bStopEvolucion) this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarEstilo(graficoFaseFin,1,-1L,PParpadeoActivity.APLICAR_A_RELLENO);
            if(this.bPausado) this.esperarDurante(750L);
        } else {
            // La evolución continúa en el destino --> El destino queda con el estilo de fase activa
            // Destacar origen
            if(!this.bStopEvolucion) this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarEstilo(graficoFaseIni,1,-1L,PParpadeoActivity.APLICAR_A_RELLENO);
            if(this.bPausado) this.esperarDurante(750L);
            // Destacar línea-transición
            if(!this.bStopEvolucion) this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarEstilo(graficoTransi,1,-1L,PParpadeoActivity.APLICAR_A_RELLENO);
            if(this.bPausado) this.esperarDurante(750L);
            // Destacar Nodo-Transición Destino
            if(!this.bStopEvolucion) this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarEstilo(graficoNodoDiv,1,-1L,PParpadeoActivity.APLICAR_A_RELLENO);
            if(this.bPausado) this.esperarDurante(750L);
            if(!this.bStopEvolucion) this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarEstilo(graficoTransiDiv,1,-1L,PParpadeoActivity.APLICAR_A_RELLENO);
            if(this.bPausado) this.esperarDurante(750L);
            // Destacar Fase-Destino
            if(!this.bStopEvolucion) this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarEstilo(graficoFaseFin,2,-1L,PParpadeoActivity.APLICAR_A_RELLENO);
            if(this.bPausado) this.esperarDurante(750L);
        }

        // Volver a enfocar a la vista general (sólo si se desea forzar el refresco de vista)
        if(pbDesplazarVista && !this.bStopEvolucion && pTipoVista==3) {
            // Esperar un momento antes de volver a centrar la cámara
            this.esperarDurante(pDelayDesplazamientoVista);
            if(!this.bStopEvolucion) {
                this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarVista(PCanvasModela.VISTA_EXTENSION_TOTAL,1000L,null);
                // Esperar mientras dure el desplazamiento
                this.esperarDurante(pDelayDesplazamientoVista+250L);
            }
        }
    }

    /**
     * Representa un TIPO de unión con su nodo actividad de unión + fase
     */
    private void representarTipoUnion(boolean pbDesplazarVista, long pDelayDesplazamientoVista, int pTipoVista) {
        // Localizar las representaciones gráficas asociadas a esta transición y sombrearla
        // Veremos que nos encontraremos con cinco objetos (2 fases + 1 nodo de unión + 2 transiciones)
        // --> Localizar el rectángulo que las recargue a todas dentro de sí
        ArrayList arrGraficos = this.expedienteEnFaseActivo.getGrafico().getCanvas().obtenerGraficosRelacionados(this.expedienteEnFaseActivo.getTransicion());
        if(arrGraficos==null) { return; }
        // The union handler requires exactly five elements. The indices below are not in list
        // order: transition at 0, origin phase at 1, union node at 2, destination at 3, union
        // transition at 4.
        if(arrGraficos.size()!=5) { return; }
        // Localizar el rectángulo que las recargue a todas dentro de sí
        // NOTA: me construyo un array sólo con los rectángulos...
        ArrayList arrExtensiones = new ArrayList();
        for(int g=0;g<arrGraficos.size();g++) {
            if(arrGraficos.get(g) instanceof PPath) {
                // En el caso de las transiciones, los contornos exactos pueden tener una extensión mayor o menor, según
                // su forma gráfica
                arrExtensiones.add(((PPath)arrGraficos.get(g)).getGlobalBounds().getBounds2D());
            } else if((arrGraficos.get(g) instanceof PNodoGrafico) && (!(arrGraficos.get(g) instanceof PostItPNode))) {
                arrExtensiones.add(((PNodoGrafico)arrGraficos.get(g)).getGlobalBounds().getBounds2D());
            }
        }
        Rectangle2D rectanguloEnfoque = this.expedienteEnFaseActivo.getGrafico().getCanvas().calcularExtension(arrExtensiones);
        if(rectanguloEnfoque==null) { return; }

        // ENFOCAR A EL ÁREA DE TRABAJO A PINTAR (sólo si el tipo de vista lo requiere)
        if(pbDesplazarVista && (pTipoVista==2 || pTipoVista==4 || pTipoVista==3) && !this.bStopEvolucion) {
            this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarVista(pTipoVista,pDelayDesplazamientoVista,rectanguloEnfoque);
            // Esperar mientras dure el desplazamiento
            esperarDurante(pDelayDesplazamientoVista+250L);
        }

        // NOTA: Se da por supuesto que la lista viene organizada de la forma siguiente:
        // * Por 3 nodos + 2 transiciones --> Fase + NodoUnion + Destino
        PNodoGrafico graficoFaseIni = (PNodoGrafico)arrGraficos.get(1);
        // The list order is transition first, then origin phase, so indices 0 and 1 are swapped
        // relative to the drawing order.
        TransicionPNode graficoTransi = (TransicionPNode)arrGraficos.get(0);
        PNodoGrafico graficoNodoUni = (PNodoGrafico)arrGraficos.get(2);
        TransicionPNode graficoTransiUni = (TransicionPNode)arrGraficos.get(4);
        PNodoGrafico graficoFaseFin = (PNodoGrafico)arrGraficos.get(3);

        // Colocar el parpadeo sobre los gráficos
        if((graficoFaseIni!=null) && (graficoTransi!=null) && (graficoNodoUni!=null) && (graficoTransiUni!=null) && (graficoFaseFin!=null)) {
            if(this.expedienteEnFaseActivo.getFECHA_FINALIZACION()!=null) {
                // La evolución ha llegado a su fin --> Parpadear de izquierda a derecha
                // Destacar Fase origen
                if(!this.bStopEvolucion) this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarEstilo(graficoFaseIni,1,-1L,PParpadeoActivity.APLICAR_A_RELLENO);
                if(this.bPausado) this.esperarDurante(750L);
                // Destacar línea-transición
                if(!this.bStopEvolucion) this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarEstilo(graficoTransi,1,-1L,PParpadeoActivity.APLICAR_A_RELLENO);
                if(this.bPausado) this.esperarDurante(750L);
                // Destacar Nodo-Transición Destino
                if(!this.bStopEvolucion) this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarEstilo(graficoNodoUni,1,-1L,PParpadeoActivity.APLICAR_A_RELLENO);
                if(this.bPausado) this.esperarDurante(750L);
                if(!this.bStopEvolucion) this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarEstilo(graficoTransiUni,1,-1L,PParpadeoActivity.APLICAR_A_RELLENO);
                if(this.bPausado) this.esperarDurante(750L);
                // Destacar Fase-Destino
                if(!this.bStopEvolucion) this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarEstilo(graficoFaseFin,1,-1L,PParpadeoActivity.APLICAR_A_RELLENO);
                if(this.bPausado) this.esperarDurante(750L);
            } else {
                // La evolución continúa en el destino --> El destino queda con el estilo de fase activa
                // Destacar origen
                if(!this.bStopEvolucion) this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarEstilo(graficoFaseIni,1,-1L,PParpadeoActivity.APLICAR_A_RELLENO);
                if(this.bPausado) this.esperarDurante(750L);
                // Destacar línea-transición
                if(!this.bStopEvolucion) this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarEstilo(graficoTransi,1,-1L,PParpadeoActivity.APLICAR_A_RELLENO);
                if(this.bPausado) this.esperarDurante(750L);
                // Destacar Nodo-Transición Destino
                if(!this.bStopEvolucion) this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarEstilo(graficoNodoUni,1,-1L,PParpadeoActivity.APLICAR_A_RELLENO);
                if(this.bPausado) this.esperarDurante(750L);
                if(!this.bStopEvolucion) this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarEstilo(graficoTransiUni,1,-1L,PParpadeoActivity.APLICAR_A_RELLENO);
                if(this.bPausado) this.esperarDurante(750L);
                // Destacar Fase-Destino
                if(!this.bStopEvolucion) this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarEstilo(graficoFaseFin,2,-1L,PParpadeoActivity.APLICAR_A_RELLENO);
                if(this.bPausado) this.esperarDurante(750L);
            }
        } else {
            // Salida si no están todas las referencias
            return;
        }

        // Volver a enfocar a la vista general (sólo si se desea forzar el refresco de vista)
        if(pbDesplazarVista && !this.bStopEvolucion && pTipoVista==3) {
            // Esperar un momento antes de volver a centrar la cámara
            this.esperarDurante(pDelayDesplazamientoVista);
            if(!this.bStopEvolucion) {
                this.expedienteEnFaseActivo.getGrafico().getCanvas().aplicarVista(PCanvasModela.VISTA_EXTENSION_TOTAL,1000L,null);
                // Esperar mientras dure el desplazamiento
                this.esperarDurante(pDelayDesplazamientoVista+250L);
            }
        }
    }

    /**
     * Elimina los efectos de animación de todos los gráficos que contenga el canvas.
     * 
     * @return resultado de la limpieza en el canvas del DDP principal
     */
    public boolean eliminarActivities() {
        if(this.expediente==null) {
            return(false);
        }
        if(this.expediente.getGrafico()==null) {
            // A missing expediente, graphic or canvas gives false without touching the related
            // DDPs.
            return(false);
        }
        if(this.expediente.getGrafico().getCanvas()==null) {
            return(false);
        }
        // Limpiar las animaciones que pudieran haber en el canvas del DDP principal
        boolean resul = this.expediente.getGrafico().getCanvas().eliminarActivities();
        // Limpiar las animaciones que pudieran haber en los canvas DDPs relacionados
        if(this.expediente.getGrafico().getListaDDPs().size()>0) {
            for(int n=0;n<this.expediente.getGrafico().getListaDDPs().size();n++) {
                ((DDPGrafico)this.expediente.getGrafico().getListaDDPs().get(n)).getCanvas().eliminarActivities();
            }
        }
        return(resul);
    }

    /**
     * Semáforo de espera global.
     * 
     * @param nMilisegundos
     */
    private void esperarDurante(long nMilisegundos) {
        // Si se ha pedido la parada de la evolución, ignorar la espera...
        if(this.bStopEvolucion) return;

        try{
            // Semáforo de espera
            Thread.sleep(nMilisegundos);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Solicita la parada de la evolución en curso.
     */
    public void pararEvolucionEnCurso() {
        // Only raises the flag. The running replay notices it at its next check, so one style call
        // or one wait may still finish after this.
        this.bStopEvolucion = true;
    }

    /**
     * Se da por supuesto que se estaba evolucionando sobre los estados...
     * Recupera la vista general y redibuja el estado del expediente.
     */
    public boolean trasPeticionDeParada() {
        // RECUPERAR DE FORMA ARMONIOSA LA VISTA GENERAL
        PBounds boundsTotal = this.expediente.getGrafico().getCanvas().getCamera().getUnionOfLayerFullBounds();
        // Animates each camera to the union of its layers' full bounds over 750 ms, so a stopped
        // run ends with the whole diagram in view.
        this.expediente.getGrafico().getCanvas().getCamera().animateViewToCenterBounds(boundsTotal,true,750L);
        if(this.expediente.getGrafico().getListaDDPs().size()>0) {
            for(int n=0;n<this.expediente.getGrafico().getListaDDPs().size();n++) {
                boundsTotal = ((DDPGrafico)this.expediente.getGrafico().getListaDDPs().get(n)).getCanvas().getCamera().getUnionOfLayerFullBounds();
                ((DDPGrafico)this.expediente.getGrafico().getListaDDPs().get(n)).getCanvas().getCamera().animateViewToCenterBounds(boundsTotal,true,750L);
            }
        }

        // 1º Restablecer el estilo a las fases por las que ha ido pasando el expediente...
        this.representarExpedienteEnFase(0L,false,0L,1);

        // REPINTAR EL CANVAS (para mantener la coherencia visual en el final del proceso)
        this.expediente.getGrafico().getCanvas().repaint();
        if(this.expediente.getGrafico().getListaDDPs().size()>0) {
            for(int n=0;n<this.expediente.getGrafico().getListaDDPs().size();n++) {
                ((DDPGrafico)this.expediente.getGrafico().getListaDDPs().get(n)).getCanvas().repaint();
            }
        }

        return(true);
    }

}
