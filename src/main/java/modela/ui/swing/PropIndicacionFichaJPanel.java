/*
 * Swing form panel for creating or editing a TrTipoIndicacionFicha's abbreviation and description.
 * The edited object lives in the inherited iDatoAsignable field. inicializarCampos(1) creates a
 * fresh object, or setValoresAsignables loads an existing one, and either must run before
 * obtenerValoresCampos. That method validates the fields and writes them back into that same
 * object, which getValoresAsignables returns.
 */
package modela.ui.swing;

import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.bd.MantenimientoJDialog;
import lordeno.ui.swing.excontrols.JFiltroTextArea;
import lordeno.ui.swing.excontrols.JFiltroTextField;
import lordeno.ui.swing.excontrols.JPanelAtributable;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import modela.bd.obj.TrTipoIndicacionFicha;
import modela.ui.ModelaUI;

/**
 * <p>Un panel con las propiedades de un tipo de indicación:</p>
 * <ul>
 * <li>abreviatura.</li>
 * <li>Descripción</li>
 * </ul>
 * <p>Se utilizará tanto en altas como modificaciones.</p>
 */
public class PropIndicacionFichaJPanel extends JPanelAtributable{
	
  private static final long serialVersionUID = -2986051539229891390L;
  
  private JFiltroTextField abreviaturaTextField = new JFiltroTextField();
  private JLabel jLabel1 = new JLabel();
  private JLabel decripAreaLabel = new JLabel();
  private JFiltroTextArea decripTextArea = new JFiltroTextArea();
  private JLabel jLabel2 = new JLabel();
  private XYLayout xYLayout = new XYLayout();

  public PropIndicacionFichaJPanel() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  public void jbInit() {
    this.setLayout(xYLayout);
    jLabel1.setText("Abreviatura:");
    jLabel1.setFont(ModelaUI.fuentePrincipalNegrita);
    decripAreaLabel.setText("Descripción:");
    decripAreaLabel.setFont(ModelaUI.fuentePrincipalNegrita);
    jLabel2.setText("Propiedades del tipo de indicación");
    jLabel2.setFont(ModelaUI.fuentePrincipalNegrita);
    jLabel2.setForeground(ModelaUI.colorSeleccion);
    
    abreviaturaTextField.setNumItems(10);
    abreviaturaTextField.establecerTipografia(1);
    abreviaturaTextField.setTipoFiltro(1);
    abreviaturaTextField.setEnabled(true);
    
    decripTextArea.setNumItems(100);
    decripTextArea.establecerTipografia(1);
    decripTextArea.setTipoFiltro(1);
    decripTextArea.setEnabled(true);
    
    this.add(jLabel2, new XYConstraints(0, 0, 300, 15));
    this.add(jLabel1, new XYConstraints(0, 50, 100, 25));
    this.add(abreviaturaTextField, new XYConstraints(0, 70, 346, 25));
    this.add(decripAreaLabel, new XYConstraints(0, 95, 120, 25));
    // The text area is placed through the component returned by getScrollableArea rather than
    // added directly.
    this.add(decripTextArea.getScrollableArea(), new XYConstraints(0, 118, 346, 200));
    
    // El tabulador no tiene tratamiento especial en esta área de texto
    decripTextArea.addKeyListener(new KeyAdapter() {
        public void keyTyped(KeyEvent evt) {
        	if (evt.getKeyChar() == '\t'){
        	}
        }
    }); 
  }
  
  public void limpiarCampos() {
	abreviaturaTextField.setText("");
	decripTextArea.setText("");
  }

  /**
   * Mode 1 makes a new empty object and clears the fields. Mode 3 keeps the current object and
   * text but unlocks them. Modes 2 and 4 lock the fields, and any other value also locks them
   * because activo starts false, so nTipo 5 gives read-only fields.
   */
  public void inicializarCampos(int nTipo){
	  boolean activo=false;
	  switch (nTipo) {
	    case 1:
	      iDatoAsignable = new TrTipoIndicacionFicha();
	      limpiarCampos();
	      activo= true;
	      break;
	    case 3:
	      activo= true;
	      break;
	    case 2:
	    case 4:
	      activo= false;
	      break;
	    default:
	      break;
	  }
	  // setEditable rather than setEnabled is used, so locked text stays readable.
	  abreviaturaTextField.setEditable(activo);
	  decripTextArea.setEditable(activo);
  }
  
  public IAsignable getValoresAsignables() {
	  return iDatoAsignable;
	}

  /**
   * Null or an object of another type is ignored, leaving the previous object and field text in
   * place.
   */
  public void setValoresAsignables(IAsignable datosAsignables) {
		if (datosAsignables != null && 
				datosAsignables instanceof TrTipoIndicacionFicha ){
	    	iDatoAsignable = datosAsignables;
            TrTipoIndicacionFicha Indicacion = (TrTipoIndicacionFicha) datosAsignables;
	    	abreviaturaTextField.setText(Indicacion.getAbreviatura());
	    	decripTextArea.setText(Indicacion.getDescripcion());
	  }
	}
	
	/**
	 * The title is the same whatever n is.
	 */
	public String getTitulo(int n) {
		return "Selección del tipo de indicación";
	}
	
	/**
	 * Fails when no object is assigned or either text is null or empty, shows the warning and
	 * copies nothing. For example, "AB" with an empty description returns false. Whitespace-only
	 * text such as " " passes, since only equals("") is tested.
	 */
	public boolean obtenerValoresCampos() {	
		boolean ok=true;
		TrTipoIndicacionFicha indicacion = null;
		
		indicacion = new TrTipoIndicacionFicha();
	    // The cast expects iDatoAsignable to hold a TrTipoIndicacionFicha, as set by
	    // inicializarCampos(1) or setValoresAsignables.
	    indicacion = (TrTipoIndicacionFicha) iDatoAsignable;
	    
	    if(indicacion == null)
	    	ok=false;
	    
		else if ((abreviaturaTextField.getText() == null)||
				(decripTextArea.getText() == null)){
			ok=false;
		}
		else if (abreviaturaTextField.getText().equals("")||
				decripTextArea.getText().equals("")){
			ok=false;
		}	
		if (!ok){
		  	   JOptionPane.showMessageDialog(null, MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS,
		  	   MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE);	   		
		}
		else if (indicacion!=null){
	    	indicacion.setAbreviatura(abreviaturaTextField.getText());	  
		 	indicacion.setDescripcion(decripTextArea.getText());
	    }
		return ok;
	}
	
	/**
	 * Returns the raw current abbreviation, unvalidated, even before obtenerValoresCampos has run.
	 */
	public String getNombreTmp(){
		return abreviaturaTextField.getText();
	}
	
}
