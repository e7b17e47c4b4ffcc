package lordeno.ui.swing.excontrols;

import lordeno.ui.IAsignable;

/**
 * Clase de JTextBox capaz de almacenar objetos IAsignable
 */
public class JTextFieldAsignable extends JTextFieldEx implements IAsignable {

	private static final long serialVersionUID = -6028668995991016971L;
	/** Objeto Asignable */
    private IAsignable objAsignable;

	/** Constructor */
	public JTextFieldAsignable() {

		// The text is shown but cannot be typed into; its value comes only from
		// setObjetoAsignable.
		setEditable(false);
	}

    /**
     * Asignar un objeto IAsignable
     * @param obj  objeto asignable
     */
    public void setObjetoAsignable(IAsignable obj) {
        objAsignable = obj;
        if(objAsignable!=null) {
        	// The text shows toString and the tooltip shows getDescripcion; null clears both to
        	// empty strings.
        	setText(obj.toString());
        	setToolTipText(obj.getDescripcion());
       	} else {
        	setText("");
        	setToolTipText("");
       	}
    } 

    /**
     * Obtener el objeto asignable
     * @return objeto asignable
     */
    public IAsignable getObjetoAsignable() {
        return objAsignable;
    }

	/**
	 * As an IAsignable itself, the field returns empty strings and ID 0 whatever object it holds.
	 */
	public String getNombre() { return ""; };
	public String getDescripcion() { return ""; } ;
	public String getClave() { return ""; } ;
	public double getID() { return 0; } ;

	
}
