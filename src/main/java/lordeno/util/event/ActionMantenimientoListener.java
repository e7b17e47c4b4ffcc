package lordeno.util.event;

import java.util.EventListener;

/**
 * Clase b√°sica extendida de un <b>EventListener</b> para atender los eventos directos de los
 * botones de a√±adir, modificar o eliminar y de cancelar cambios hechos en los controles de los
 * diferentes paneles.
 * 
 *
 */
public interface ActionMantenimientoListener extends EventListener{
	
	/**
	 * Este m√©todo es utilizado para indicar al que atiende el evento el valor 
	 * de lo solicitado por el Bot√≥n pulsado.
	 * @param evento contiene el evento capturado por la presente clase encapsulado en un objeto ActionMantenimientoEvent.
	 */
	public void setAccion(ActionMantenimientoEvent evento);
}
