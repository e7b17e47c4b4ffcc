/*
 * Replays an expediente's evolution on the process graph held by BeanModela, on its own thread.
 * run checks that an expediente graphic and an expediente exist, removes activities, clears
 * colours on the process canvas and on each associated DDP canvas, then calls
 * representarExpedienteEnFase with the delays, scroll flag and view type fixed at construction.
 * Other threads poll isEjecutando and getResul, and can request a stop through
 * pararEvolucionEnCurso.
 */
package modela.bean;

import modela.graf.DDPGrafico;

public class RepresentarEvolucionThread extends Thread{
    private final BeanModela beanModela;
    private final long    delayPintado;
    private final boolean bDesplazarVista;
    private final long    delayDesplazamientoVista;
    private final int tipoVista;
    /**
     * These flags are volatile, so other threads reading them see the latest values.
     */
    private volatile boolean resul;
    private volatile boolean bEjecutando = false;

    public RepresentarEvolucionThread (BeanModela miBean, 
                                       long    pDelayPintado, 
                                       boolean pbDesplazarVista, 
                                       long    pDelayDesplazamientoVista,
                                       int pTipoVista) {
        super();
        beanModela = miBean;
        delayPintado = pDelayPintado;
        bDesplazarVista = pbDesplazarVista;
        delayDesplazamientoVista = pDelayDesplazamientoVista;
        tipoVista = pTipoVista;
    }
    
    
    @Override
    public void run() {
        // resul starts true here, and each early return below sets it to false and clears
        // bEjecutando.
        resul = true;
        bEjecutando = true;
        
        if (beanModela.getExpedienteGrafico()==null) {
    		bEjecutando = false;
    		resul = false;
    		return;
    	}
    	else
    		if (beanModela.getExpedienteGrafico().getExpediente()==null) {
    			bEjecutando = false;
    			resul = false;
    			return;
    		}
    	// A false return from eliminarActivities aborts the run before any colour is touched.
    	if (!beanModela.getExpedienteGrafico().eliminarActivities()) {
    		bEjecutando = false;
			resul = false;
			return;
    	}
        
        // Limpiamos los colores que pudiera tener el grafico del proceso
    	if (!beanModela.getExpedienteGrafico().getExpediente().getGrafico().getCanvas().asignarColorGrafico(null)) {
    	    bEjecutando = false;
            resul = false;
                    return;
        }
        
	    // Limpiamos los colores de los DDPs asociados al flujo
	    if (beanModela.getExpedienteGrafico().getExpediente().getGrafico().getListaDDPs().size()>0) {
	        // Unlike the process canvas, a false result from clearing a DDP canvas is ignored.
	        for (int n=0; n<beanModela.getExpedienteGrafico().getExpediente().getGrafico().getListaDDPs().size(); n++) {
	            ((DDPGrafico)beanModela.getExpedienteGrafico().getExpediente().getGrafico().getListaDDPs().get(n)).getCanvas().asignarColorGrafico(null);
	        }
	    }
    	
        // Any Exception from the replay sets resul to false; finally clears bEjecutando on both
        // paths.
        try {
            beanModela.getExpedienteGrafico().representarExpedienteEnFase(delayPintado, bDesplazarVista, delayDesplazamientoVista,tipoVista);
            resul = true;
        }
        catch (Exception ex) {
        	resul =  false;
        	return;
        }
        finally {
        	bEjecutando = false;
        }
        
    }
    
    /**
     * resul is already true while the replay is still running, so it is meaningful only after run
     * has finished.
     */
    protected boolean getResul(){
        return resul;
    }
    
    protected boolean isEjecutando(){
        return bEjecutando;
    }
    
    /**
     * Forwards the stop request to the expediente graphic; getExpedienteGrafico must return
     * non-null when this is called.
     */
    public void pararEvolucionEnCurso(){
        beanModela.getExpedienteGrafico().pararEvolucionEnCurso();
    }

}
