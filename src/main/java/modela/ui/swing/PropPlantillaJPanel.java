/*
 * Shows and edits the name, description and report name of a TrPlantilla record in three filtered
 * fields laid out at fixed positions. The fields start read-only, and inicializarCampos picks the
 * mode that sets whether they can be edited. setValoresAsignables fills the fields from a record
 * and keeps it in the inherited iDatoAsignable. obtenerValoresCampos checks that all three fields
 * are filled, then writes them back into that same object. conservarColoresDeFondo and
 * restaurarColoresDeFondo save and later put back the field backgrounds.
 */
package modela.ui.swing;

import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.bd.MantenimientoJDialog;
import lordeno.ui.swing.excontrols.JFiltroTextArea;
import lordeno.ui.swing.excontrols.JFiltroTextField;
import lordeno.ui.swing.excontrols.JPanelAtributable;

import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import modela.bd.obj.TrPlantilla;
import modela.ui.ModelaUI;

public class PropPlantillaJPanel extends JPanelAtributable {
	private static final long serialVersionUID = -8101339723115172404L;
	
	private JFiltroTextField nombreTextField = new JFiltroTextField();
	private JLabel jLabel1 = new JLabel();
	private JLabel decripAreaLabel = new JLabel();
	private JLabel nombreInformeLabel = new JLabel();
	private JFiltroTextArea decripTextArea = new JFiltroTextArea();
	private JLabel jLabel2 = new JLabel();
	private XYLayout xYLayout = new XYLayout();
	JFiltroTextField nombreInformeTextField = new JFiltroTextField();
	
	/**
	 * Backgrounds saved by conservarColoresDeFondo; null means nothing is saved for that field.
	 */
	private Color colorFondoNombre = null;
	private Color colorFondoDescripcion = null;
	private Color colorFondoInforme = null;

	public PropPlantillaJPanel() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void jbInit() {
		
		this.setLayout(xYLayout);
		jLabel1.setText("Nombre:");
		jLabel1.setFont(ModelaUI.fuentePrincipalNegrita);
		decripAreaLabel.setText("Descripci\u00f3n:");
		decripAreaLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		jLabel2.setText("Propiedades de la plantilla");
		jLabel2.setFont(ModelaUI.fuentePrincipalNegrita);
		jLabel2.setForeground(ModelaUI.colorSeleccion);
		nombreInformeLabel.setText("Nombre informe:");
		nombreInformeLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		
		nombreTextField.setNumItems(15);
		nombreTextField.establecerTipografia(1);
		nombreTextField.setTipoFiltro(1);
		nombreTextField.setEnabled(true);
		nombreTextField.setEditable(false);
		
		decripTextArea.setNumItems(250);
		decripTextArea.establecerTipografia(1);
		decripTextArea.setTipoFiltro(1);
		decripTextArea.setEnabled(true);
		decripTextArea.setEditable(false);
		
		nombreInformeTextField.setNumItems(15);
		nombreInformeTextField.establecerTipografia(2);
		nombreInformeTextField.setTipoFiltro(1);
		nombreInformeTextField.setEnabled(true);
		nombreInformeTextField.setEditable(false);
		
		this.add(jLabel2, new XYConstraints(0, 0, 185, 15));
		this.add(jLabel1, new XYConstraints(0, 50, 63, 20));
		this.add(nombreTextField, new XYConstraints(0, 70, 346, 25));
		this.add(decripAreaLabel, new XYConstraints(0, 95, 120, 25));
		// The description area is added through its scrollable wrapper, so the wrapper, not the
		// area itself, takes the layout slot.
		this.add(decripTextArea.getScrollableArea(), new XYConstraints(0, 118, 346, 160));
		this.add(nombreInformeLabel, new XYConstraints(0, 282, 150, 15));
		this.add(nombreInformeTextField, new XYConstraints(0, 300, 346, 25));
		
		// A typed Tab in the description area moves focus to the report-name field; the event is
		// not consumed here.
		decripTextArea.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				if (evt.getKeyChar() == KeyEvent.VK_TAB) {
					nombreInformeTextField.requestFocus();
				}
			}
			
		});
	}
	
	public void limpiarCampos() {
		nombreTextField.setText("");
		decripTextArea.setText("");
		nombreInformeTextField.setText("");
	}
	
	/**
	 * Modes traced through the switch: 1 creates a fresh record, clears the fields and makes them
	 * editable; 2 makes them read-only; 3 makes them editable and keeps their text; 4 saves the
	 * backgrounds and leaves activo false, so the fields become read-only; any other value also
	 * makes them read-only.
	 */
	public void inicializarCampos(int nTipo) {
		boolean activo = false;
		switch(nTipo) {
			case 1:
				iDatoAsignable = new TrPlantilla();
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
		nombreTextField.setEditable(activo);
		decripTextArea.setEditable(activo);
		nombreInformeTextField.setEditable(activo);
	}
	
	public IAsignable getValoresAsignables() {
		return this.iDatoAsignable;
	}
	
	public void setValoresAsignables(IAsignable datosAsignables) {
		// A null or non-TrPlantilla argument is ignored, so both the fields and the stored record
		// stay as they were.
		if (datosAsignables != null && datosAsignables instanceof TrPlantilla) {
			this.iDatoAsignable = datosAsignables;
			TrPlantilla Plantilla = (TrPlantilla)datosAsignables;
			nombreTextField.setText(Plantilla.getNOMBRE());
			decripTextArea.setText(Plantilla.getDESCRIPCION());
			nombreInformeTextField.setText(Plantilla.getNOMBRE_INFORME());
		}
	}
	
	public String getTitulo(int n) {
		return "Mantenimiento de plantillas";
	}
	
	public boolean obtenerValoresCampos() {
		boolean ok = true;
		TrPlantilla trPlantilla = null;
		trPlantilla = new TrPlantilla();
		// The object created on the previous line is discarded at once; the panel edits the stored
		// record in place, so the caller's object receives the new values.
		trPlantilla = (TrPlantilla)this.iDatoAsignable;
		// Null here means no record was assigned and mode 1 was never run, so validation fails.
		if (trPlantilla == null) {
			ok = false;
		} else {
			if ((nombreTextField.getText() != null) &&
					(nombreInformeTextField.getText() != null) &&
					(decripTextArea.getText() != null)) {
				// Only the empty string is rejected, so a field holding just " " counts as filled.
				if (nombreTextField.getText().equals("") 
						|| nombreInformeTextField.getText().equals("") 
						|| decripTextArea.getText().equals("") ) {
					ok = false;
				}
			} else {
				ok = false;
			}
		}
		
		// On failure a warning dialog is shown and the record is left unchanged.
		if (!ok) {
			JOptionPane.showMessageDialog(null,
									MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS,
									MantenimientoJDialog.TEXTO_TITULO_MENSAJES,
									JOptionPane.WARNING_MESSAGE);
		} else if (trPlantilla != null) {
			trPlantilla.setNOMBRE(nombreTextField.getText());
			trPlantilla.setDESCRIPCION(decripTextArea.getText());
			trPlantilla.setNOMBRE_INFORME(nombreInformeTextField.getText());
		}
		return ok;
	}

	/**
	 * Returns the live text of the name field, whether or not it has passed validation.
	 */
	public String getNombreTmp() {
		return nombreTextField.getText();
	}
	
	public void inicializarFoco() {
		nombreTextField.requestFocus();
	}
	
	public void conservarColoresDeFondo() {
		colorFondoNombre = nombreTextField.getBackground();
		colorFondoDescripcion = decripTextArea.getBackground();
		colorFondoInforme = nombreInformeTextField.getBackground();
	}
	
	/**
	 * Each background is put back only if it was saved, and its saved value is then cleared, so a
	 * second call without a new save changes nothing.
	 */
	public void restaurarColoresDeFondo() {
		if (colorFondoNombre != null) {
			nombreTextField.setBackground(colorFondoNombre);
			colorFondoNombre = null;
		}
		if (colorFondoDescripcion != null) {
			decripTextArea.setBackground(colorFondoDescripcion);
			colorFondoDescripcion = null;
		}
		if (colorFondoInforme != null) {
			nombreInformeTextField.setBackground(colorFondoInforme);
			colorFondoInforme = null;
		}
	}
}
