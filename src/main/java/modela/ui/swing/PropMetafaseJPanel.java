package modela.ui.swing;

import lordeno.ui.IAsignable;
import lordeno.ui.swing.ColorChooserJDialog;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.bd.MantenimientoJDialog;
import lordeno.ui.swing.excontrols.JCheckBoxEx;
import lordeno.ui.swing.excontrols.JFiltroTextArea;
import lordeno.ui.swing.excontrols.JFiltroTextField;
import lordeno.ui.swing.excontrols.JPanelAtributable;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import modela.bd.obj.TrMetafase;
import modela.bd.obj.TrMetafaseGr;
import modela.ui.ModelaUI;

/**
 * Panel for a metafase's name, order, description, the informar and default flags, and its text
 * and background colours. It is used for creating, viewing and editing.
 */
public class PropMetafaseJPanel extends JPanelAtributable{

	private static final long serialVersionUID = 6718654419961202534L;
	
	/**Etiqueta del color del texto*/
	private final JLabel colorTextoLabel = new JLabel();
	/**Etiqueta del color del fondo*/
	private final JLabel colorFondoLabel = new JLabel();
	/**Panel que utilizaremos como señal del color del texto de la metáfase*/
	private final JPanel panelColorTexto = new JPanel();
	/**Panel que utilizaremos como señal del color del fondo de la metáfase*/
	private JPanel panelColorFondo = new JPanel();
	/**Indicador de la propiedad que modificamos del color de fondo*/
	private static final int PROPIEDAD_COLOR_FONDO=1;
	/**Indicador de la propiedad que modificamos del color del texto*/
	private static final int PROPIEDAD_COLOR_TEXTO=2;
	
	private final JLabel nombreLabel = new JLabel(); 
	private final JLabel ordenLabel = new JLabel();
	/** cuadro de texto para escribir el nombre de la metafase. */
	protected JFiltroTextField nombreField = new JFiltroTextField();
	/** cuadro de texto para escribir el orden de la metafase. */
	protected JFiltroTextField ordenField = new JFiltroTextField();
	private final JLabel metaLabel = new JLabel();
	private final JLabel descripLabel = new JLabel();
	/** Area de texto para la descripción de Metafase. */
	private final JFiltroTextArea descripArea = new JFiltroTextArea();
	/** Checkbox para indicar si la metafase se informa */
	JCheckBoxEx informarCheck=new JCheckBoxEx();
	/** Layout del panel. */
	private final XYLayout xYLayout1 = new XYLayout();
	/** Checkbox para especificar si esa metafase es por defecto **/
	JCheckBoxEx defaultCheck=new JCheckBoxEx();
	
	/**
     * Guarda el color de fondo de la caja de texto que corresponde al nombre de la metafase
     * antes de modificarlo, para restaurarlo posteriormente al color original sin modificar
     */
    private  Color colorFondoNombre = null;
    /**
     * Guarda el color de fondo de la caja de texto que corresponde al orden de la metafase
     * antes de modificarlo, para restaurarlo posteriormente al color original sin modificar
     */
    private  Color colorFondoOrden = null;
    /**
     * Guarda el color de fondo de la caja de texto que corresponde a la descripción de la metafase
     * antes de modificarlo, para restaurarlo posteriormente al color original sin modificar
     */
    private  Color colorFondoDescripcion = null;
    /**
     * Guarda el color del texto del checkBox de informar
     * antes de modificarlo, para restaurarlo posteriormente al color original sin modificar
     */
    private  Color colorFondoInformar = null;
    /**
     * Guarda el color del texto del checkBox de metafase por defecto
     * antes de modificarlo, para restaurarlo posteriormente al color original sin modificar
     */
    private  Color colorFondoDefaultCheck = null;
    
    public PropMetafaseJPanel() {
      try {
        jbInit();
      }
      catch(Exception e) {
        e.printStackTrace();
      }
    }
    
    /**
     * Inicializa los campos de los componentes de la forma.
     @param nTipo El tipo de acción que se solicita
     */
    public void inicializarCampos(int nTipo){
  	  // Mode 1 creates an empty TrMetafase and 3 keeps the current one; both make the controls
  	  // editable. 2, 4 and unknown values leave everything read-only because activo starts false.
  	  // Mode 4 also saves the current control colours for restaurarColoresDeFondo.
  	  boolean activo=false;
  	  switch (nTipo) {
  	    case 1:
  	      iDatoAsignable = new TrMetafase();
  	      ((TrMetafase)iDatoAsignable).setNOMBRE("");
  	      ((TrMetafase)iDatoAsignable).setORDEN(null);
  	      ((TrMetafase)iDatoAsignable).setDESCRIPCION("");
  	      
  	      limpiarCampos();
  	      // A new metafase defaults to black text on a white background, replacing the
  	      // panel-coloured swatches set by limpiarCampos.
  	      panelColorTexto.setBackground(Color.black);
  	      getPanelColorFondo().setBackground(Color.white);
  	      activo= true;
  	      break;
  	    case 2:
  	      activo= false;
  	      break;
  	    case 3:
  	      activo= true;
  	      break;
  	    case 4:
  	      conservarColoresDeFondo();
  	      break;
  	    default:
  	      break;
	  }
  	  nombreField.setEditable(activo);
  	  ordenField.setEditable(activo);
  	  descripArea.setEditable(activo);
  	  informarCheck.setEnabled(activo);
  	  defaultCheck.setEnabled(activo);
  	  panelColorTexto.setEnabled(activo);
  	  getPanelColorFondo().setEnabled(activo);
  	  
  	  // Both colour labels go back to black on every mode change, clearing the highlight that
  	  // elegirColor applies after a colour is picked.
  	  colorTextoLabel.setForeground(Color.BLACK);
  	  colorFondoLabel.setForeground(Color.BLACK);
    }
    
	/**
     * Obtiene los valores de los campos del formulario y, tras comprobar los
     * obligatorios, los vuelca en el objeto asignado. 
     */
    public boolean obtenerValoresCampos() {
      TrMetafase trMeta=null;
      boolean ok = true; 
      // Name and description are mandatory; order is optional.
      if (nombreField.getText() != null && descripArea.getText() != null){
     	  if (nombreField.getText().equals("")||descripArea.getText().equals(""))
 	    	  ok=false;
      }
      else
      	ok=false; 
              
      if (ok==false){
	  	   JOptionPane.showMessageDialog(null, MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS,
      	   MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE);	   		
      }
      else {
	      trMeta = (TrMetafase)iDatoAsignable;
	      
	      // With no object assigned this returns false without showing any message.
	      if (trMeta == null)
	    	  return false;
	      trMeta.setNOMBRE(nombreField.getText());
	      
	      try {
	    	  // An empty order is stored as null. Non-numeric text shows a warning, clears the
	    	  // field and returns false, but by then the name has already been written to the
	    	  // object.
	    	  if (ordenField.getText()!=null &&!ordenField.getText().equals(""))
	    		  trMeta.setORDEN(new Integer(Integer.parseInt(ordenField.getText())));
	    	  else
	    		 trMeta.setORDEN(null);
	      }catch (NumberFormatException excep) {
		    	JOptionPane.showMessageDialog(this, "Orden no válido","Atención", JOptionPane.WARNING_MESSAGE);
		    	ordenField.setText("");
		    	return false;
		 }
	    
	      trMeta.setDESCRIPCION(descripArea.getText());
	      trMeta.setINFORMAR(informarCheck.isSelected());
	      trMeta.setDefaultMetafase(defaultCheck.isSelected());
          //Las propiedades gráficas. Las copiamos solo si están inicializadas en objeto recibido
          if (trMeta.getPropiedadesGraficas() != null &&
                  trMeta.getPropiedadesGraficas().getColorFondo() != null &&
                  trMeta.getPropiedadesGraficas().getColorTexto() != null)
          {
                    //Se crean unas propiedades nuevas con los colores de los paneles
                    TrMetafaseGr nuevasPropiedades = new TrMetafaseGr();
                    
                    nuevasPropiedades.setColorFondo(getPanelColorFondo().getBackground());
                    nuevasPropiedades.setColorTexto(panelColorTexto.getBackground());
                    
                    //LO metemos en su sitio.
                    trMeta.setPropiedadesGraficas(nuevasPropiedades);
          }
	 }
      return ok;
    }
    

	public String getTitulo(int nTipo) {
		return "";
	}
		
	public void setValoresAsignables(IAsignable datosAsignables) {
		if (datosAsignables != null && 
				datosAsignables instanceof TrMetafase ){
			iDatoAsignable = datosAsignables;
	        TrMetafase trMeta = null;
	        // Clearing first means fields that are null in the object show empty instead of
	        // keeping the previous metafase's values.
	        limpiarCampos();
	        trMeta=(TrMetafase)iDatoAsignable;
	      
	        if (trMeta.getNOMBRE()!=null)
	    	  nombreField.setText(trMeta.getNOMBRE());
	      
	        if (trMeta.getORDEN()!= null)
	        	ordenField.setText(trMeta.getORDEN().toString());
	      
	        if (trMeta.getDESCRIPCION()!= null)
	        	descripArea.setText(trMeta.getDESCRIPCION());
	      
	       informarCheck.setSelected(trMeta.isInformar());
	       defaultCheck.setSelected(trMeta.isDefaultMetafase()); 	      
	      
	      //Propiedades gráficas elegidas
	      if (trMeta.getPropiedadesGraficas() != null){
	      	TrMetafaseGr propiedadesGrActuales = trMeta.getPropiedadesGraficas();
	      	if (propiedadesGrActuales.getColorFondo() != null)
	      		getPanelColorFondo().setBackground(propiedadesGrActuales.getColorFondo());
	      	if (propiedadesGrActuales.getColorTexto() != null){
	      		panelColorTexto.setBackground(propiedadesGrActuales.getColorTexto());
	      	}
	      }
	    }
	}

	public IAsignable getValoresAsignables() {
		return iDatoAsignable;
	}
	
	/**
	 * Both swatches take the panel's own background, so they show no chosen colour.
	 */
	public void limpiarCampos() {
	  nombreField.setText("");
	  descripArea.setText("");
	  ordenField.setText("");
	  informarCheck.setSelected(false);
	  defaultCheck.setSelected(false);
	  panelColorTexto.setBackground(this.getBackground());
	  getPanelColorFondo().setBackground(this.getBackground());
	}	

	/** Crea, configura y añade los componentes al formulario. */
	private void jbInit() throws Exception {
	  this.setLayout(xYLayout1);
	  
	  metaLabel.setText("Propiedades de la metafase");
	  metaLabel.setFont(ModelaUI.fuentePrincipalNegrita);
	  metaLabel.setForeground(ModelaUI.colorSeleccion);
	  nombreLabel.setText("Nombre:");
	  nombreLabel.setFont(ModelaUI.fuentePrincipalNegrita);
	  ordenLabel.setText("Orden:");
	  descripLabel.setText("Descripción:");
	  descripLabel.setFont(ModelaUI.fuentePrincipalNegrita);
	  
	  nombreField.establecerTipografia(1);
	  nombreField.setTipoFiltro(1);
	  nombreField.setNumItems(50);
	  nombreField.setEnabled(true);
	  nombreField.setEditable(false);
  
	  ordenField.setTipoFiltro(2);
	  ordenField.setNumItems(2);
	  ordenField.setEnabled(true);
	  ordenField.setEditable(false);
  
	  descripArea.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
	  descripArea.establecerTipografia(1);
	  descripArea.setTipoFiltro(1);
	  descripArea.setNumItems(250);
	  descripArea.setEnabled(true);
	  descripArea.setEditable(false);
	  
	  informarCheck.setText("Informar");
	  defaultCheck.setText("Metafase por defecto");
	  informarCheck.setEnabled(false);
	  defaultCheck.setEnabled(false);

	  this.add(metaLabel, new XYConstraints(0, 0, 210, 20));
	  this.add(nombreLabel, new XYConstraints(0, 50, 68, 20));
	  this.add(nombreField, new XYConstraints(0, 70, 275, 25));
	  this.add(ordenLabel, new XYConstraints(290, 50, 45, 20));
	  this.add(ordenField, new XYConstraints(290, 70, 55, 25));
	  
	  this.add(descripLabel, new XYConstraints(0, 95, 120, 25));
	  this.add(descripArea.getScrollableArea(), new XYConstraints(0, 115, 345, 115));
	  
	  this.add(informarCheck, new XYConstraints(0, 235, 80, 25));
	  this.add(defaultCheck, new XYConstraints(110,235, 150, 25));
	  
	  //Colores de la metáfase
	  colorTextoLabel.setText("Color del texto:");
	  colorFondoLabel.setText("Color de fondo:");
	  // The swatches start blended with the panel and disabled, so they cannot be clicked until
	  // inicializarCampos enables them.
	  panelColorTexto.setBackground(this.getBackground());
	  getPanelColorFondo().setBackground(this.getBackground());
	  panelColorTexto.setEnabled(false);
	  getPanelColorFondo().setEnabled(false);
	  panelColorTexto.setCursor(new Cursor(Cursor.HAND_CURSOR));
	  getPanelColorFondo().setCursor(new Cursor(Cursor.HAND_CURSOR));
	  panelColorTexto.setBorder(BorderFactory.createEtchedBorder());
	  getPanelColorFondo().setBorder(BorderFactory.createEtchedBorder());
	  this.add(colorTextoLabel, new XYConstraints(0,290, 100, 25));
	  this.add(panelColorTexto, new XYConstraints(100,288, 40,25));
	  this.add(colorFondoLabel, new XYConstraints(0,320, 100, 25));
	  this.add(getPanelColorFondo(), new XYConstraints(100,318, 40,25));
	  
	  // Clicks are ignored while the swatch is disabled, so read-only modes cannot change the
	  // colour.
	  getPanelColorFondo().addMouseListener(new MouseAdapter() {
	      public void mouseClicked(MouseEvent e) {
	        if(getPanelColorFondo().isEnabled())
	        	elegirColor(PROPIEDAD_COLOR_FONDO);	        
	      }
	  });	
	  
	  panelColorTexto.addMouseListener(new MouseAdapter() {
	      public void mouseClicked(MouseEvent e) {
	          if(getPanelColorFondo().isEnabled())
	        	  elegirColor(PROPIEDAD_COLOR_TEXTO);
	      }
	  });
	  
	  // Typing Tab in the description moves focus to the Informar checkbox.
	  descripArea.addKeyListener(new KeyAdapter() {
	      public void keyTyped(KeyEvent evt) {
	          if (evt.getKeyChar() == '\t'){
	        	  informarCheck.requestFocus();
	          }
	      }
	  }); 
	}
	
	public String getNombreTmp(){
		return nombreField.getText();
	}
	public boolean isDefaultTmp(){
		return defaultCheck.isSelected();
	}
	public void inicializarFoco(){
		nombreField.requestFocus();
	}
	/**
     * Método que toma los valores de color de fondo actual de cada una
     * de las cajas de texto de esta ventana para poder restaurarlo posteriormente.
     */
    public void conservarColoresDeFondo(){
        colorFondoNombre = nombreField.getBackground();
        colorFondoOrden = ordenField.getBackground();
        colorFondoDescripcion = descripArea.getBackground(); 
        colorFondoInformar = informarCheck.getForeground();
        colorFondoDefaultCheck = defaultCheck.getForeground();        
    }
    
    /**
     * Método que restaura los valores de color de fondo actual de cada una
     * de las cajas de texto de esta ventana. 
     */
    public void restaurarColoresDeFondo(){
        // Each saved colour is reset to null after it is restored, so a second call does nothing
        // until the colours are saved again.
        if (colorFondoNombre != null){
            nombreField.setBackground(colorFondoNombre);
            colorFondoNombre = null;
            
        }
        
        if (colorFondoOrden != null){
            ordenField.setBackground(colorFondoOrden);
            colorFondoOrden = null;
        }
        
        if (colorFondoDescripcion != null){
            descripArea.setBackground(colorFondoDescripcion);
            colorFondoDescripcion = null;
        }
        
        if (colorFondoInformar != null){
            informarCheck.setForeground(colorFondoInformar);
            colorFondoInformar = null;
        }
        
        if (colorFondoDefaultCheck != null){
            defaultCheck.setForeground(colorFondoDefaultCheck);
            colorFondoDefaultCheck = null;
        }
    }
    
    
    /**
     * Abre una ventana con el selector de color para elegir el color de fondo
     * o del texto de la metafase, según la propiedad indicada.
     */
    public void elegirColor(int nPropiedad){
    	// Acceptance and the chosen colour are read after setVisible returns.
    	ColorChooserJDialog colorChooser = new ColorChooserJDialog();
        colorChooser.setLocationRelativeTo(null);
        colorChooser.setVisible(true);
        
        //Si se ha aceptado
        if(colorChooser.getAcepta())
        {
        	switch (nPropiedad){
        		case PROPIEDAD_COLOR_FONDO:
                // The label is highlighted to show that this colour was changed. When the chooser
                // returns no colour, white is used.
                colorFondoLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
                if(colorChooser.getColorActual() != null)
                    getPanelColorFondo().setBackground(colorChooser.getColorActual());
                else
                	getPanelColorFondo().setBackground(Color.WHITE);
                break;
                
                case PROPIEDAD_COLOR_TEXTO:
                	colorTextoLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
                    if(colorChooser.getColorActual() != null)
                        panelColorTexto.setBackground(colorChooser.getColorActual());
                    else
                    	panelColorTexto.setBackground(Color.WHITE);
                break;
        	}
        }
    }
    
    /**
     * Estableceel  panel de color de fondo.
     * @param panelColorFondo the panelColorFondo to set
     */
    public void setPanelColorFondo(JPanel panelColorFondo) {
        // Only the field reference changes. The panel added in jbInit keeps its place in the
        // layout and its mouse listener.
        this.panelColorFondo = panelColorFondo;
    }

    /**
     * Lee el panel de color de fondo.
     * @return the panelColorFondo
     */
    public JPanel getPanelColorFondo() {
        return panelColorFondo;
    }

}
