package lordeno.util.event;

import java.util.EventObject;

/**
 * Esta clase implementa un mecanismo transparente para el env√≠o de acciones de mantenimiento abstractas executibles sobre el
 * panel que la dispara.<br><br>
 * Actualemnte existen cinco acciones de mantenimiento comunes a todos los paneles:
 * <li>Nuevo
 * <li>Modificar Elemento Seleccionado
 * <li>Eliminar Elemento Seleccionado
 * <li>Aplicar Cambios Hechos en Controles del Panel
 * <li>Cancelar Modificaciones No Aplicadas
 * <br><br>
 * En caso de que alg√∫n panel espec√≠fico necesite ampliar un evento a nuevas acciones, adem√°s de las propias de mantenimiento,
 * es recomendable construir una propia extendiendo la presente clase para definir el resto de acciones.  
 * 
 *
 */
public class ActionMantenimientoEvent extends EventObject{
	

	/**
	 * Padr√≥n para la serializaci√≥n
	 */
	private static final long serialVersionUID = 2436152141449320944L;
	
	/**
	 * Indica que no se realiza ninguna acci√≥n de mantenimiento
	 */
	public static final int ACC_NO_ACCION = 7;
	/**
	 * El bot√≥n se ha pulsado con la acci√≥n de A√±adir Nuevo
	 */	
	public static final int ACC_NUEVO = 1;
	/**
	 * El bot√≥n se ha pulsado con la acci√≥n de Modificar Datos del Elemento Seleccionado
	 */	
	public static final int ACC_MODIFICAR = 3;
	/**
	 * El bot√≥n se ha pulsado con la acci√≥n de Eliminar el Elemento Seleccionado
	 */	
	public static final int ACC_ELIMINAR = 4;
	/**
	 * El bot√≥n se ha pulsado con la acci√≥n de Cancelar las Modificaciones Realizadas en Controles
	 */	
	public static final int ACC_CANCELAR = 5;
	/**
	 * El bot√≥n se ha pulsado con la acci√≥n de Aplicar Cambios Hechos en los Controles del Panel Actual 
	 */	
	public static final int ACC_APLICAR = 6;
	
	/**
	 * N√∫mero actual de acci√≥n de mantenimiento seleccionada
	 */	
	int nAccionMantenimiento;
	
	/**
	 * Constructor especializado del evento de acciones de Mantenimiento (Nuevo, Modificar, Eliminar, etc.). El resto de 
	 * los valores son heredados del constructor del Evento Principal.
	 * 
	 * @param source Fuente que realiza la atenci√≥n al evento
	 */
	public ActionMantenimientoEvent(Object source){
		super(source);
		// Without an explicit action, the event starts as ACC_NO_ACCION.
		nAccionMantenimiento = ACC_NO_ACCION;
	}
	
	/**
	 * Constructor especializado del evento de acciones de Mantenimiento (Nuevo, Modificar, Eliminar, etc.). El resto de 
	 * los valores son heredados del constructor del Evento Principal.
	 * 
	 * @param source Fuente que realiza la atenci√≥n al evento
	 * @param nNuevaAccion N√∫mero que identifica la acci√≥n espec√≠fica a realizar
	 */
	public ActionMantenimientoEvent(Object source, int nNuevaAccion){
		super(source);
		// The value is not checked against the ACC_ constants, so a subclass can define its own
		// action numbers.
		nAccionMantenimiento = nNuevaAccion;
	}
	
	/**
	 * 
	 * M√©todo de acceso a establecer el nuevo valor de la acci√≥n seleccionada que representa el evento. Las acciones dependern 
	 * del panel que las genera (puede que algunas acciones no tengan sentido para un panel) 
	 * @param nAccionMantenimiento N√∫mero que representa la acci√≥n que se realiza en el m√©todo atenci√≥n del interfaz
	 */
	public void setAccionMantenimiento(int nAccionMantenimiento){
		// Accepts any integer; no check is made against the declared actions.
		this.nAccionMantenimiento = nAccionMantenimiento;
	}
	
	/**
	 * M√©todo de acceso a devolver el valor de la acci√≥n seleccionada que representa el evento. Las acciones dependern del 
	 * panel que las genera (puede que algunas acciones no tengan sentido para un panel) 
	 * @return N√∫mero que representa la acci√≥n que se recibe en el m√©todo atenci√≥n del interfaz
	 */
	public int getAccionMantenimiento(){
		return nAccionMantenimiento;
	}
	
}
