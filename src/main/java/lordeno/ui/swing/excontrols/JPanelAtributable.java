package lordeno.ui.swing.excontrols;

import lordeno.ui.IAsignable;
import lordeno.ui.IAtributable;

import javax.swing.JPanel;

/**
 * JPanelAtributable: Esta clase es un tipo base de un panel que es capaz de almacenar y manejar un objeto asignable para realizar
 * las operaciones a lo largo del programa. Facilita asi el trabajo de establecer, guardar, actualizar y borrar el elemento que este
 * dentro del panel.<br>
 * La clase que derive de ella, deberá ser capaz de poder gestionar y ver dicho IAsignable para poder trabajar de manera mucho mas agil 
 */
public abstract class JPanelAtributable extends JPanel implements IAtributable{
	private static final long serialVersionUID = -8703045645193198214L;
	/**
	 * Starts as null and the mode as -1, so subclasses have to handle having no element and no
	 * mode yet.
	 */
	protected IAsignable iDatoAsignable = null;	//Objeto con el cual estar trabajando
	protected int nModoActualDeTrabajo = -1; 	// Modo en el que estara el panel
}
