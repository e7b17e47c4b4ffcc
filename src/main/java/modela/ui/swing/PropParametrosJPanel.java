/*
 * A Swing form panel that shows and edits a parameter record: its name, description, type and
 * size. The constructor lays out the labels and fields with absolute positions and fills the type
 * combo. inicializarCampos sets the mode. setValoresAsignables copies a TrParametro into the
 * fields. obtenerValoresCampos checks the fields and writes them back into the same object, held
 * in the inherited iDatoAsignable. conservarColoresDeFondo and restaurarColoresDeFondo work as a
 * pair: a restore only acts on colors that were captured, then clears them, so a second restore
 * does nothing.
 */
package modela.ui.swing;

import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.bd.MantenimientoJDialog;
import lordeno.ui.swing.excontrols.JComboBoxEx;
import lordeno.ui.swing.excontrols.JFiltroTextArea;
import lordeno.ui.swing.excontrols.JFiltroTextField;
import lordeno.ui.swing.excontrols.JPanelAtributable;

import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import modela.bd.obj.TrParametro;
import modela.bd.obj.TrTipoParametro;
import modela.ui.ModelaUI;

public class PropParametrosJPanel extends JPanelAtributable {
	
	// <editor-fold defaultstate="collapsed" desc="Datos miembro">
	private static final long serialVersionUID = 2217919161116807485L;

	private final XYLayout xYLayout = new XYLayout();
    
    private final JLabel labelCabecera = new JLabel();
    
    private final JLabel labelNombre = new JLabel();
    private final JLabel labelDescripcion = new JLabel();
    
    private final JFiltroTextField nombreField = new JFiltroTextField();
    private final JFiltroTextArea descripArea = new JFiltroTextArea();
    
    private final JLabel labelTipo = new JLabel();
    private final JLabel labelTamano = new JLabel();
    
    JComboBoxEx cmbTipo = new JComboBoxEx();
    
    private final JFiltroTextField tamanoField = new JFiltroTextField();
    
	/**
	 * Saved backgrounds from conservarColoresDeFondo; null means nothing is captured for that
	 * field.
	 */
	private Color colorFondoNombre = null;
	private Color colorFondoDescripcion = null;
	private Color colorFondoTipo = null;
	private Color colorFondoTamanio = null;
    
    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Constructores">
    public PropParametrosJPanel() {
        // An exception thrown in jbInit is printed and swallowed, so the panel may be left partly
        // built.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void jbInit() {
    	setLayout(xYLayout);
        
        labelCabecera.setText("Propiedades del parámetro");
        labelCabecera.setFont(ModelaUI.fuentePrincipalNegrita);
        labelCabecera.setForeground(ModelaUI.colorSeleccion);
        
        labelNombre.setText("Nombre:");
        labelNombre.setFont(ModelaUI.fuentePrincipalNegrita);
        
        labelDescripcion.setText("Descripción:");
        labelDescripcion.setFont(ModelaUI.fuentePrincipalNegrita);
        
        labelTipo.setText("Tipo:");
        labelTipo.setFont(ModelaUI.fuentePrincipalNegrita);
        
        labelTamano.setText("Tamaño:");
        
        //
        // nombreField
        nombreField.setNumItems(20);
        nombreField.establecerTipografia(1);
        nombreField.setTipoFiltro(1);
        nombreField.setEnabled(true);
        // All fields start read-only; inicializarCampos decides later whether they can be edited.
        nombreField.setEditable(false);
        
        //
        // descripArea
        descripArea.setNumItems(100);
        descripArea.establecerTipografia(1);
        descripArea.setTipoFiltro(1);
        descripArea.setEnabled(true);
        descripArea.setEditable(false);
        
        //
        // tamanoField
        tamanoField.setTipoFiltro(2);
        tamanoField.setNumItems(4);
        tamanoField.setEnabled(true);
        tamanoField.setEditable(false);
        
        cmbTipo.setEditable(false);
        
        // XYConstraints are x, y, width, height. For example, the size field at x 120 sits just
        // right of the type combo, which spans x 0 to 100 on the same row.
        add(labelCabecera, new XYConstraints(0, 0, 210, 15));
        add(labelNombre, new XYConstraints(0, 50, 55, 20));
        add(nombreField, new XYConstraints(0, 70, 346, 25));
        
        add(labelDescripcion, new XYConstraints(0, 95, 120, 25));
        add(descripArea.getScrollableArea(), new XYConstraints(0, 118, 346, 160));
        
        add(labelTipo, new XYConstraints(0, 282, 150, 15));
        add(cmbTipo, new XYConstraints(0, 300, 100, 25));
        
        add(labelTamano, new XYConstraints(120, 282, 65, 15));
        add(tamanoField, new XYConstraints(120, 300, 75, 25));
        
        // The combo must already hold items before limpiarCampos runs, because it selects index 0.
        cargarCmbTipos();
        
        //
        // Con TAB en el campo descripción el foco pasa al combo de tipo
        descripArea.addKeyListener(new KeyAdapter() {
    		public void keyTyped(KeyEvent evt) {
				if (evt.getKeyChar() == '\t')//tabulador
				{
					cmbTipo.requestFocus();
				}
    		}
    	});	
    }
    //</editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="Métodos de JPanelAtributable">
    public void limpiarCampos() {
    	nombreField.setText("");
    	descripArea.setText("");
    	tamanoField.setText("");
    	// Resets to the first type, NUMERICO, rather than to no selection.
    	cmbTipo.setSelectedIndex(0);
    }
    
    /**
     * Mode 1 creates and clears a new TrParametro and unlocks the fields. Mode 2 locks them. Mode
     * 3 unlocks them and keeps their values. Mode 4 only saves the background colors; because
     * activo stays false, the fields end up locked, as they do for any other value.
     */
    public void inicializarCampos(int nTipo) {
    	boolean activo = false;
    	
    	switch (nTipo)
    	{
    	case 1: 
    		iDatoAsignable = new TrParametro();
    		limpiarCampos();
    		activo = true;
    		break;
    	case 2: 
            activo = false;
            break;
    	case 3: 
    		activo = true;
    		break;
    	case 4: 
    		conservarColoresDeFondo();
    		break;
    	}

    	nombreField.setEditable(activo);
    	descripArea.setEditable(activo);
    	tamanoField.setEditable(activo);
    	// The combo is locked through setEnabled, since it is already non-editable as text.
    	cmbTipo.setEnabled(activo);
    }

    public IAsignable getValoresAsignables() {
		return iDatoAsignable;
    }
    //</editor-fold>
    
    /**
     * Valida y asigna el contenido de los campos a los objetos de datos
     */
    public boolean obtenerValoresCampos() {
    	TrParametro trParametro = null;
    	boolean ok = true;
    	
    	trParametro = new TrParametro();
    	// The fresh object is replaced at once, so edits go into the object held in
    	// iDatoAsignable. Set it first through setValoresAsignables or inicializarCampos(1); if it
    	// is null, validation fails.
    	trParametro = (TrParametro)iDatoAsignable; 
    	
    	//
    	// Campos obligatorios
		if(trParametro==null) {
			ok = false;
		} else if(nombreField.getText()!=null && descripArea.getText()!=null) {
			if(nombreField.getText().equals("") || 
					descripArea.getText().equals("")) {
				ok = false;
			}
		}
		else {
			ok = false;
		}
		// An index below zero means no type is selected.
		if(cmbTipo.getSelectedIndex()<0)
			ok = false;
		
		// When invalid, a warning appears with no parent window and the record is left untouched;
		// the caller sees false.
		if(!ok) {
			JOptionPane.showMessageDialog(null, 
					MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS, 
					MantenimientoJDialog.TEXTO_TITULO_MENSAJES, 
					JOptionPane.WARNING_MESSAGE);
		} else if(trParametro!=null) {
			//
			// Asignaciones
	    	trParametro.setNOMBRE(nombreField.getText());
	    	trParametro.setDESCRIPCION(descripArea.getText());
	    	// An empty size is stored as 0. Long.parseLong throws NumberFormatException on text
	    	// that is not an integer.
	    	if(!tamanoField.getText().equals(""))
	    		trParametro.setTAMANIO(Long.parseLong(tamanoField.getText()));
	    	else
	    		trParametro.setTAMANIO(0);
	    	
	    	int nSelectedItem = cmbTipo.getSelectedIndex();
	    	// The item at the selected index is cast to TrTipoParametro and becomes the record's
	    	// type.
	    	trParametro.setTipoParametro((TrTipoParametro)cmbTipo.getItemAt(nSelectedItem));
		}
		
    	return ok;
    }
    
    public void setValoresAsignables(IAsignable datosAsignables) {
    	// A null argument or a non-TrParametro is ignored, which leaves both the fields and the
    	// held object unchanged.
    	if(datosAsignables!=null && datosAsignables instanceof TrParametro) {
    		iDatoAsignable = datosAsignables;
    		TrParametro trPara = null;
    		
    		trPara = (TrParametro)iDatoAsignable;
    		
    		//
    		// nombre
    		if(trPara.getNOMBRE()!=null) {
    			nombreField.setText(trPara.getNOMBRE());
    		}
    		
    		//
    		// descripcion
    		if(trPara.getDESCRIPCION()!=null) {
    			descripArea.setText(trPara.getDESCRIPCION());
    		}
    		
    		//
    		// tamanio
    		if(trPara.getTAMANIO()>0 ) {
    			tamanoField.setText(String.valueOf(trPara.getTAMANIO()));
    		}
    		else {
    			tamanoField.setText("");
    		}
    		
    		// Matches the record's type against the three constants loaded into the combo.
    		cmbTipo.setSelectedItem(trPara.getTipoParametro());
    	}
    }
    
    public String getTitulo(int nTipo) {
    	return "";
    }
    
    private void cargarCmbTipos() {
    	// The combo holds a fixed set of three types in this order, so index 0 is NUMERICO.
    	cmbTipo.removeAllItems();
    	
    	cmbTipo.addItem(TrTipoParametro.NUMERICO);
    	cmbTipo.addItem(TrTipoParametro.CADENA);
    	cmbTipo.addItem(TrTipoParametro.FECHA);
    	cmbTipo.setSelectedIndex(0);
    }
    
    public String getNombreTmp() {
    	// Returns the current, unvalidated text of the name field.
    	return nombreField.getText();
    }

	public void inicializarFoco() {
		nombreField.requestFocus();
		
	}
	
	/**
	 * Conserva los colores de fondo originales de los campos del panel.
	 */
	public void conservarColoresDeFondo() {
		// Called by inicializarCampos(4); calling it again overwrites the saved colors.
		colorFondoNombre = nombreField.getBackground();
		colorFondoDescripcion = descripArea.getBackground();
		colorFondoTipo = cmbTipo.getBackground();
		colorFondoTamanio = tamanoField.getBackground();
	}

	/**
	 * Restaura los colores de fondo originales de los campos del panel.
	 */
	public void restaurarColoresDeFondo() {
		// Each color is restored only if it was captured, then cleared so that the next capture
		// starts fresh.
		if(colorFondoNombre!=null) {
			nombreField.setBackground(colorFondoNombre);
			colorFondoNombre = null;
		}
		if(colorFondoDescripcion!=null) {
			descripArea.setBackground(colorFondoDescripcion);
			colorFondoDescripcion = null;
		}
		if(colorFondoTipo!=null) {
			cmbTipo.setBackground(colorFondoTipo);
			colorFondoTipo = null;
		}
		if(colorFondoTamanio!=null) {
			tamanoField.setBackground(colorFondoTamanio);
			colorFondoTamanio = null;
		}
	}
}
