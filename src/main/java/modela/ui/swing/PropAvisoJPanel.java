/*
 * Swing form that shows and edits the name and description of a TrAviso inside a maintenance
 * dialog. setValoresAsignables copies an aviso's fields into the two text controls, and
 * inicializarCampos switches them between editable and read-only. obtenerValoresCampos validates
 * the controls and writes them back into the same TrAviso held in iDatoAsignable, so
 * getValoresAsignables returns the edited object. conservarColoresDeFondo saves the background
 * colours of both controls and restaurarColoresDeFondo later puts them back.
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

import modela.bd.obj.TrAviso;
import modela.ui.ModelaUI;

/**
 * Este objeto gestiona el modulo que carga un panel con propiedades de los
 * avisos.
 */

public class PropAvisoJPanel extends JPanelAtributable {

    private static final long serialVersionUID = 2020899441202911572L;
    // PARTE REFERENTE A LOS DATOS DEL AVISO
    JFiltroTextField nombreTextField = new JFiltroTextField();
    private JLabel jLabel1 = new JLabel();
    private JLabel decripAreaLabel = new JLabel();
    private JFiltroTextArea decripTextArea = new JFiltroTextArea();

    private JLabel jLabel2 = new JLabel();
    private XYLayout xYLayout = new XYLayout();

    /**
     * Saved background colours; null means nothing is stored, so restaurarColoresDeFondo leaves
     * that control as it is.
     */
    private Color colorFondoNombre = null;
    private Color colorFondoDescripcion = null;

    // ////////////////////////////////////////////////////////////////
    // Constructor.
	// ////////////////////////////////////////////////////////////////
	public PropAvisoJPanel() {
		try {
            // Builds the layout once at construction; if an exception is thrown it is only
            // printed, and the panel is left partly built.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	// ////////////////////////////////////////////////////////////////
	// Inicializaciones.
	// ////////////////////////////////////////////////////////////////
    public void jbInit() {
        this.setLayout(xYLayout);
        jLabel1.setText("Nombre:");
        jLabel1.setFont(ModelaUI.fuentePrincipalNegrita);
        decripAreaLabel.setText("Descripción:");
        decripAreaLabel.setFont(ModelaUI.fuentePrincipalNegrita);

        jLabel2.setText("Propiedades del aviso");
        jLabel2.setFont(ModelaUI.fuentePrincipalNegrita);
        jLabel2.setForeground(ModelaUI.colorSeleccion);

        nombreTextField.setNumItems(50);
        nombreTextField
                .establecerTipografia(1);
        nombreTextField.setTipoFiltro(1);
        nombreTextField.setEnabled(true);
        // Both controls start read-only; inicializarCampos decides later whether they become
        // editable.
        nombreTextField.setEditable(false);

        decripTextArea.setNumItems(250);
        decripTextArea
                .establecerTipografia(1);
        decripTextArea
                .setTipoFiltro(1);
        decripTextArea.setEnabled(true);
        decripTextArea.setEditable(false);

        this.add(jLabel2, new XYConstraints(0, 0, 200, 20));
        this.add(jLabel1, new XYConstraints(0, 50, 100, 25));
        this.add(nombreTextField, new XYConstraints(0, 70, 346, 25));
        this.add(decripAreaLabel, new XYConstraints(0, 95, 120, 25));
        // The area is added through its scroll wrapper, so these constraints size the scroll pane
        // rather than the bare text area.
        this.add(decripTextArea.getScrollableArea(), new XYConstraints(0, 118,
                346, 200));

        // Typing a tab in the description sends focus back to the name field, so the keyboard
        // cycles between the two controls.
        decripTextArea.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                if (evt.getKeyChar() == '\t') {
                    nombreTextField.requestFocus();
                }
            }
        });

    }

    // ////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////
    // Metodos sobre el componente.
	// ////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////
    public void limpiarCampos() {
        nombreTextField.setText("");
        decripTextArea.setText("");
    }

    /**
     * Mode 1 binds a fresh TrAviso and clears both controls, and mode 3 makes the current contents
     * editable. Modes 2 and 4 and any other value leave both read-only, and mode 4 saves the
     * current background colours first. Only editability changes here, so the enabled state set in
     * jbInit stays.
     */
    public void inicializarCampos(int nTipo) {
        boolean activo = false;

        switch (nTipo) {
        case 1:
            iDatoAsignable = new TrAviso();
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
        default:
        }

        nombreTextField.setEditable(activo);
        decripTextArea.setEditable(activo);
    }

    public IAsignable getValoresAsignables() {
        return iDatoAsignable;
    }

    /**
     * A null or non-TrAviso argument is ignored, leaving the previous binding and the shown text
     * unchanged.
     */
    public void setValoresAsignables(IAsignable datosAsignables) {
        if (datosAsignables != null) {
            if (datosAsignables instanceof TrAviso) {
                iDatoAsignable = datosAsignables;
                TrAviso Aviso = (TrAviso) datosAsignables;
                nombreTextField.setText(Aviso.getNOMBRE());
                decripTextArea.setText(Aviso.getDESCRIPCION());
            }
        }

    }

    public String getTitulo(int n) {
        return "Mantenimiento de avisos";
    }

	// ////////////////////////////////////////////////////////////////
	// Validacion de los datos.
	// ////////////////////////////////////////////////////////////////
    public boolean obtenerValoresCampos() {

        TrAviso trAviso = null;
        boolean ok = true;

        trAviso = new TrAviso();
        // The result is the bound object itself, so the setters below change what
        // getValoresAsignables returns.
        trAviso = (TrAviso) iDatoAsignable;

        // Without a bound object the text checks are skipped and the call fails at once. With one,
        // both fields must be non-null and non-empty; for example, a name "X" with an empty
        // description still fails.
        if (trAviso == null)
            ok = false;
        else
        // //-----------------------------
        // Verifica que se hayan introducido los campos obligatorios
        // ----------------------------------------------
        if (nombreTextField.getText() == null
                || decripTextArea.getText() == null) {
            ok = false;
        } else // Algun campo obligatorio está a ""
        if (nombreTextField.getText().equals("")
                || decripTextArea.getText().equals("")) {
            ok = false;
        }

        // On failure a warning is shown with no parent window and the aviso is left untouched; the
        // text is copied only when every check passed.
        if (!ok) {
            // no se han introducido todos los campos
            JOptionPane.showMessageDialog(null,
                    MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS,
                    MantenimientoJDialog.TEXTO_TITULO_MENSAJES,
                    JOptionPane.WARNING_MESSAGE);
        } else if (trAviso != null) {
            trAviso.setNOMBRE(nombreTextField.getText());
            trAviso.setDESCRIPCION(decripTextArea.getText());
        }

        return ok;

    }

    public String getNombreTmp() {
        return nombreTextField.getText();
    }

    /**
	 * Inicializa el foco de teclado en el campo nombre
	 */
    public void inicializarFoco() {
        nombreTextField.requestFocus();
    }

	// ////////////////////////////////////////////////////////////////
	// Configuracion de la apariencia.
	// ////////////////////////////////////////////////////////////////
    public void conservarColoresDeFondo() {
        colorFondoNombre = nombreTextField.getBackground();
        colorFondoDescripcion = decripTextArea.getBackground();
    }

    /**
     * Each colour is cleared after use, so a second call without a new conservarColoresDeFondo
     * does nothing.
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
    }
}
