package lordeno.ui.swing.excontrols;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import modela.ui.ModelaUI;

/**
 * Clase que ayuda en el desarrollo de aplicaciones administrativas y de gesti&oacute;n, ya que construye componentes
 * para las manipulaciones de bases de datos cuando se utiliza forms como interface gr&aacute;fica
 */
public class JTableEx extends JTable {
	private static final long serialVersionUID = 7111682915623208574L;
	/** Scroll que contiene la tabla */
    JScrollPane scrollPane = null;

    /**
     * Constructor.
     */
    public JTableEx() {
    	
        // The table is placed in its own scroll pane at construction; getScroll returns that pane.
        crearScroll();
    }
    
    /**
     * Constructor.
     * @param model model
     */
    public JTableEx(DefaultTableModel model) {
    	super(model);
    	crearScroll();
    }

    /**
     * crearScroll.
     */
    public void crearScroll() {
        scrollPane = new JScrollPane();
        // With auto-resize off, the preferred column widths that subclasses set are kept, and the
        // pane scrolls horizontally.
        this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        scrollPane.getViewport().setView(this);
    }

    /**
     * getScroll.
     * @return JScrollPane.
     */
    public JScrollPane getScroll() {
        return scrollPane;
    }

    /**
     * getToolTipText.
     * 
     * @return String.
     */
    public String getToolTipText() {
        // An empty string is returned in place of a tooltip; subclasses override this to show row
        // text.
        return "";
    }
    
    /**
     * Sobre escritura
     * @param activo si se está activado o no un campo de texto
     */
    public void setEnabled(boolean activo) {
    	super.setEnabled(activo);
        // The colour follows the state that super.setEnabled actually left, not the argument.
        if(isEnabled() == true) {
        	setBackground(ModelaUI.colorFondoTextoHabilitado);    	
        } else {
        	setBackground(ModelaUI.colorFondoTextoDeshabilitado);    	
        }
    }        

}
