/*
 * Maintenance dialog for editing the graphical properties of metaphases held in the inherited
 * list, with insert and delete disabled so only modification is possible. Selecting an element by
 * mouse or keyboard loads it into the property panel and switches to work mode 2. An empty
 * selection switches to mode 7 and clears the panel. Apply only acts in mode 3, set by
 * modificarElemento, and writes the panel values back before repainting the list. cerrar copies
 * the list back into the metaphase data set unless the dialog was flagged as opened from the
 * graphics utility.
 */
package modela.ui.swing;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.bd.MantenimientoJDialog;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

import modela.bd.obj.ConjuntoDatosMetafase;
import modela.conf.ModelaConf;
import modela.ui.ModelaUI;
import modela.ui.swing.renderers.ColorMetafaseListRenderer;

public class GestionPropGraficoMetafaseJDialog extends MantenimientoJDialog {

  private static final long serialVersionUID = 6731976713502655403L;

  PropGraficoMetafaseJPanel pPanel;

  private JLabel listaLabel = new JLabel();

  /**
   * When true, cerrar skips writing the list back into the data set; jbInit resets it to false and
   * setDesdeUtilidadGrf changes it.
   */
  private boolean bDesdeUtilidadGrf;

  /**
   * This width and the height below size both the window and the controls laid out by
   * addControles.
   */
  private final int ANCHO_ACTUAL = 510;

  private final int ALTO_ACTUAL = 400;

  public GestionPropGraficoMetafaseJDialog() {
    try {
      this.jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  private void jbInit() throws Exception {
   
    super.setTitle("Gestión de propiedades gráficas de metafases");
    super.setSize(new Dimension(ANCHO_ACTUAL, ALTO_ACTUAL));
    super.setLocationRelativeTo(null);
    
    listaLabel.setText("Lista de metafases");
    listaLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
    listaLabel.setForeground(ModelaUI.colorSeleccion);
    
    this.pPanel = new PropGraficoMetafaseJPanel();
    bDesdeUtilidadGrf = false;  
    // The panel is registered as the editing panel before the work mode is set and before the list
    // listeners can use it.
    this.setPanelAtributable(this.pPanel);  
    this.establecerModoTrabajo(7);
    super.botones.permitirEliminar(false);
    super.botones.permitirInsertar(false);
    
    this.getContentPane().add(listaLabel, new XYConstraints(20, 15, 130, 25));
    
    this.listaAsignable.setCellRenderer(new ColorMetafaseListRenderer());
    this.listaAsignable.addMouseListener(new MouseAdapter(){
		public void mousePressed(MouseEvent e) {
			// Right clicks are ignored.
			if (e.getButton() == MouseEvent.BUTTON3)
				return;
			if (e.getSource() != null) {
				// A double click goes to dobleClick instead of loading the element.
				if (e.getClickCount() == 2) {
					dobleClick();
					return;
				}
				IAsignable objAsig;
				Point p = e.getPoint();
				int index = listaAsignable.locationToIndex(p);
				// Guards against points that map to no existing item, such as -1 on an empty list.
				if (index < 0 || index >= listaAsignable.getNumItems())
					return;
				objAsig = listaAsignable.getElementAt(index);					
				establecerModoTrabajo(2);
				pPanel.setValoresAsignables(objAsig);
				botones.modificarButton_mousePressed(e);
			}
		}
		
		// Releasing with nothing selected returns to mode 7 and clears the panel, so no stale
		// element stays displayed.
		public void mouseReleased(MouseEvent e){
		  if (listaAsignable.getSelectedValues() != null && 
		      listaAsignable.getSelectedValues().length > 0)
		    return;
		  establecerModoTrabajo(7);
		  pPanel.limpiarCampos(); 
		}
    });
    
    this.listaAsignable.addKeyListener(new KeyAdapter(){
      public void keyReleased(KeyEvent kevt){
        // Keyboard navigation mirrors the mouse handler: a selection loads the element, and no
        // selection clears the panel.
        super.keyReleased(kevt);
        if (listaAsignable.getSelectedValues() != null && 
            listaAsignable.getSelectedValues().length > 0){        
          IAsignable objAsig = (IAsignable)listaAsignable.getSelectedValue();
          establecerModoTrabajo(2);
          pPanel.setValoresAsignables(objAsig);
          // No mouse event exists here, so null is passed.
          botones.modificarButton_mousePressed(null);
        }
        else{
          establecerModoTrabajo(7);
          pPanel.limpiarCampos();
        }
          
      }
    });

    this.addControles(ANCHO_ACTUAL, ALTO_ACTUAL, 2);
    
    // Registers this dialog as the active window in ModelaConf.
    ModelaConf.setVentanaActiva(this);
  }

  public void cerrar() {
    // Skipped when the dialog was opened from the graphics utility.
    if (!this.bDesdeUtilidadGrf)
      refrescarGrafico();
  }

  public boolean modificarElemento(){
    this.establecerModoTrabajo(3);
    return true;
  }
  
  public boolean aplicar() {    
    boolean respuesta = false;
    // Any mode other than 3 returns false, and a false result also resets the buttons' default
    // modify mode.
    if (this.getAccion() == 3) {
      respuesta = this.aplicarModificar();
    }    
    if (!respuesta)
      this.botones.setModoModificarPorDefault(false);
    return respuesta;
  }
  
  public boolean aplicarModificar(){   
    // If the panel rejects its field values, the list is not repainted and apply fails; otherwise
    // updateUI makes the changed values show.
    if (!this.pPanel.obtenerValoresCampos())
      return false;    
    this.listaAsignable.updateUI();
    return true;    
  }

  public boolean refrescarGrafico() {
    if (this.elementosAsignados != null)
      ((ConjuntoDatosMetafase)this.elementosAsignados).setListaDatos(this.listaAsignable.toArrayList());
    return true;
  }
  
  public boolean cancelar() {
    // With no list, or an empty list, the panel is cleared, the mode returns to 7 and cancel
    // reports false.
    if (this.listaAsignable == null) {
      this.pPanel.limpiarCampos();
      this.establecerModoTrabajo(7);
      this.botones.setModoModificarPorDefault(false);
      return false;
    }

    if (!this.listaAsignable.hasAnyObject()) {
      this.establecerModoTrabajo(7);
      this.pPanel.limpiarCampos();
      this.botones.setModoModificarPorDefault(false);
      return false;
    }

    int index = this.listaAsignable.getSelectedIndex();
    // With no selection the first element is used; index -1 becomes 0, which is then selected and
    // reloaded in mode 2.
    if (index < 0)
      index = 0;
    this.listaAsignable.setSelectedIndex(index);

    IAsignable obj = (IAsignable) this.listaAsignable.getElementAt(index);
    this.pPanel.setValoresAsignables(obj);
    this.establecerModoTrabajo(2);
    return true;
  }

  public void inicializarListaElementos(ConjuntoDatos cdElementos) {
    super.inicializarListaElementos(cdElementos);
   
  }

  public void setDesdeUtilidadGrf(boolean pValor) {
    this.bDesdeUtilidadGrf = pValor;
  }
}
