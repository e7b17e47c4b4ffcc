/*
 * Swing form that edits a TrAvisoTareaFase: the TrAviso it points to, a validity flag, an OK
 * message, and a one-letter comprobar code shown in a combo as a label. The combo starts empty;
 * setTipoTarea fills it with one of two label sets and sets strIniciar_Icorporar, the label that
 * stands for code "I". Both setValoresAsignables and limpiarCampos rely on this, so setTipoTarea
 * should run before either. setValoresAsignables turns codes into labels, and obtenerValoresCampos
 * turns the selected label back into a code on the bound object. The aviso itself is picked in a
 * MantenimientoAvisoJDialog opened by the select button and fed from the DDPGrafico given to
 * setGrafico.
 */
package modela.ui.swing;

import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.bd.MantenimientoJDialog;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.ui.swing.excontrols.JCheckBoxEx;
import lordeno.ui.swing.excontrols.JComboBoxEx;
import lordeno.ui.swing.excontrols.JFiltroTextArea;
import lordeno.ui.swing.excontrols.JPanelAtributable;
import lordeno.ui.swing.excontrols.JTextFieldAsignable;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.border.BevelBorder;

import modela.bd.obj.TrAviso;
import modela.bd.obj.TrAvisoTareaFase;
import modela.bd.obj.TrTipoTarea;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

/**
 * Este objeto gestiona el modulo que carga un panel con propiedades de los
 * avisos en tareas.
 */

public class PropAvisoTareaEnFaseJPanel extends JPanelAtributable {
	private static final long serialVersionUID = -2905936267876651694L;

	private XYLayout xYLayout = new XYLayout();

	private JLabel tituloPanelLabel = new JLabel();
    private JTextFieldAsignable avisoTextField 	= new JTextFieldAsignable();
    private JLabel avisoLabel 					= new JLabel();
    private JLabel comprobarLabel 				= new JLabel();
    private JLabel msjOkLabel 					= new JLabel();

    // Campo: Valida
    JCheckBoxEx isValidaCheck = new JCheckBoxEx();

    private JFiltroTextArea msjOkTextArea = new JFiltroTextArea();
    private JComboBoxEx comprobarCombo = new JComboBoxEx();

    /**
     * Graph whose involved avisos feed the selection dialog; it stays null until setGrafico is
     * called, and then the dialog opens without that list.
     */
    private DDPGrafico grafico;

    /**
     * The leading slash makes the path absolute, so PropTipoDocumentoJPanel only supplies the
     * class loader.
     */
    ImageIcon seleccionarIconN = new ImageIcon(
    		PropTipoDocumentoJPanel.class.getResource(
            "/modela/ui/icon/seleccionarSmallN.gif"));

    ImageIcon seleccionarIconS = new ImageIcon(
    		PropTipoDocumentoJPanel.class.getResource(
            "/modela/ui/icon/seleccionarSmallS.gif"));

    ImageIcon seleccionarIconD = new ImageIcon(
    		PropTipoDocumentoJPanel.class.getResource(
            "/modela/ui/icon/seleccionarSmallD.gif"));

    private JButton seleccionarButton = (JButton) CreadorButton.crearBoton(
            1, false, seleccionarIconN,
            seleccionarIconD, seleccionarIconS, seleccionarIconS);

    private TrTipoTarea m_tipoTarea = null;
    /**
     * Combo label that maps to code "I": "INCORPORAR" for most task types, and "INICIAR" for
     * MANIPULAR_DATOS and OTROS (see setTipoTarea).
     */
    private String strIniciar_Icorporar = "INCORPORAR";

    /**
     * Saved colours, null when nothing is stored. colorFondoValida holds the check box's
     * foreground colour, because that is what conservarColoresDeFondo reads.
     */
    private Color colorFuenteAvisoLabel = null;

    private Color colorFondoValida = null;
    private Color colorFondoComprobar = null;
    private Color colorFondoMsjOk = null;
    
    // ////////////////////////////////////////////////////////////////
    // Constructor.
	// ////////////////////////////////////////////////////////////////
	public PropAvisoTareaEnFaseJPanel() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	// ////////////////////////////////////////////////////////////////
	// Inicializaciones.
	// ////////////////////////////////////////////////////////////////
    public void jbInit() {
        // Inicializamos la etiqueta del Comprobar
    	// (podría llegar aquí sin informar correctamente del tipo
    	// de tarea al que pertenece)
        strIniciar_Icorporar = "INCORPORAR";

        this.setLayout(xYLayout);

        // Any graph set by an earlier setGrafico is dropped if jbInit runs again.
        grafico = null;

        tituloPanelLabel.setText("Propiedades del aviso en  tarea en fase");
        tituloPanelLabel.setFont(ModelaUI.fuentePrincipalNegrita);
        tituloPanelLabel.setForeground(ModelaUI.colorSeleccion);
        avisoLabel.setText("Aviso:");
        avisoLabel.setFont(ModelaUI.fuentePrincipalNegrita);
        comprobarLabel.setText("Comprobar:");
        comprobarLabel.setFont(ModelaUI.fuentePrincipalNegrita);
        msjOkLabel.setText("Mensaje OK:");

        avisoTextField
                .establecerTipografia(1);
        msjOkTextArea.setNumItems(200);
        msjOkTextArea.setBorder(BorderFactory
                .createBevelBorder(BevelBorder.LOWERED));
        msjOkTextArea
                .establecerTipografia(1);
        msjOkTextArea.setTipoFiltro(1);
        isValidaCheck.setText("Válido");
        isValidaCheck.setFont(ModelaUI.fuentePrincipalNegrita);

        seleccionarButton.setBorderPainted(false);
        seleccionarButton.setFocusPainted(false);

        // The listener only forwards to seleccionarButton_actionPerformed, which holds the
        // selection logic.
        seleccionarButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                seleccionarButton_actionPerformed(e);
            }
        });

        this.add(tituloPanelLabel, new XYConstraints(0, 0, 385, 15));
        this.add(avisoLabel, new XYConstraints(0, 46, 95, 20));
        this.add(avisoTextField, new XYConstraints(0, 65, 300, 25));
        this.add(seleccionarButton, new XYConstraints(305, 65, 85, 25));
        this.add(isValidaCheck, new XYConstraints(0, 95, 75, 20));
        this.add(comprobarLabel, new XYConstraints(0, 125, 95, 20));
        // The combo is added empty; its items come from setTipoTarea or the cargarCmb methods.
        this.add(comprobarCombo, new XYConstraints(0, 150, 200, 25));
        this.add(msjOkLabel, new XYConstraints(0, 185, 195, 20));
        this.add(msjOkTextArea.getScrollableArea(), new XYConstraints(0, 207,
                385, 57));

        // A tab typed in the message area moves focus to the Válido check box.
        msjOkTextArea.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                if (evt.getKeyChar() == '\t') {
                    isValidaCheck.requestFocus();
                }
            }
        });

    }

    // ////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////
    // Acciones sobre el componente.
	// ////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////	
    public void limpiarCampos() {
        avisoTextField.setText("");
        // In the cleared state the valid box is ticked. The default comprobar label depends on the
        // loaded set: "GENERAR E INCORPORAR" for the full set, "INICIAR" for the block set.
        isValidaCheck.setSelected(true);
        msjOkTextArea.setText("");
    	if (strIniciar_Icorporar.equals("INCORPORAR")) {
        	comprobarCombo.setSelectedItem("GENERAR E INCORPORAR");    		
    	} else {
        	comprobarCombo.setSelectedItem("INICIAR");    		    		
    	}

        // Drops the previously chosen aviso so that a new record does not inherit it.
        if (avisoTextField.getObjetoAsignable() != null) {
            avisoTextField.setObjetoAsignable(null);
        }
    }

    /**
     * Mode 1 binds a new TrAvisoTareaFase and clears the form, and mode 3 enables editing of the
     * current values. Modes 2 and 4 and any other value disable the check box, message area, combo
     * and select button, and mode 4 saves the current colours first. The aviso text field is never
     * changed here. Modes 2 and 4 keep the aviso label colour, so a mark set after a selection
     * survives; every other mode resets it to black.
     */
    public void inicializarCampos(int nTipo) {
        boolean activo = false;
        boolean bReiniciarColoresLabel = true;

        switch (nTipo) {
        case 1:
            iDatoAsignable = new TrAvisoTareaFase();
            limpiarCampos();
            activo = true;
            break;
        case 2:
            activo = false;
            bReiniciarColoresLabel = false;
            break;
        case 3:
            activo = true;
            break;
        case 4:
            conservarColoresDeFondo();
            bReiniciarColoresLabel = false;
            break;
        default:
        }

        isValidaCheck.setEnabled(activo);
        msjOkTextArea.setEditable(activo);
        comprobarCombo.setEnabled(activo);
        seleccionarButton.setEnabled(activo);

        if (bReiniciarColoresLabel) {
            avisoLabel.setForeground(Color.BLACK);
        }
    }

    public IAsignable getValoresAsignables() {
        return iDatoAsignable;
    }

    /**
     * Only a non-null TrAvisoTareaFase is accepted; anything else is ignored. The aviso field is
     * overwritten only when the record has an aviso, so a record without one leaves whatever the
     * field showed before.
     */
    public void setValoresAsignables(IAsignable datosAsignables) {
        if (datosAsignables != null) {
            if (datosAsignables instanceof TrAvisoTareaFase) {
                iDatoAsignable = datosAsignables;
                TrAvisoTareaFase aviso = (TrAvisoTareaFase) datosAsignables;
                if (aviso.getAviso() != null) {
                    avisoTextField.setObjetoAsignable(aviso.getAviso());
                }
                msjOkTextArea.setText(aviso.getMensajeOk());
                isValidaCheck.setSelected(aviso.isValida());
                // Code-to-label mapping: "G" to GENERAR, "T" to GENERAR E INCORPORAR, "V" to
                // VISUALIZAR, and "I" to the current strIniciar_Icorporar (for example INICIAR
                // after setTipoTarea(MANIPULAR_DATOS)). A null, empty or other code leaves the
                // combo selection unchanged.
                if (aviso.getComprobar() != null
                        && !aviso.getComprobar().equals("")) {

                    if (aviso.getComprobar().equals(
                    		"G")) {
                    	comprobarCombo
                                .setSelectedItem("GENERAR");
                    }

                    if (aviso.getComprobar().equals(
                    		"I")) {
                    	comprobarCombo.setSelectedItem(strIniciar_Icorporar);
                    }

                    if (aviso.getComprobar().equals(
                    		"T")) {
                    	comprobarCombo
                                .setSelectedItem("GENERAR E INCORPORAR");
                    }

                    if (aviso.getComprobar().equals(
                    		"V")) {
                    	comprobarCombo.setSelectedItem("VISUALIZAR");
                    }

                }

            }
        }

    }

	public String getTitulo(int n) {
        return "Mantenimiento de aviso en tarea en fase";
    }

	// ////////////////////////////////////////////////////////////////
	// Validacion de los datos.
	// ////////////////////////////////////////////////////////////////
	public boolean obtenerValoresCampos() {

        TrAvisoTareaFase aviso = null;
        boolean ok = true;

        aviso = new TrAvisoTareaFase();
        aviso = (TrAvisoTareaFase) iDatoAsignable;

        // The checks do not stop at the first failure. A missing bound record, no chosen aviso, or
        // an empty aviso text each set ok to false, and then a single warning is shown.
        if (aviso == null) {
            ok = false;
        }

        // Campo obligatorio: el aviso asociado
        if (avisoTextField.getObjetoAsignable() == null) {
            ok = false;
        }

        // Algun campo obligatorio está a ""
        if (avisoTextField.getText().equals("")) {
            ok = false;
        }

        if (!ok) {
            // no se han introducido todos los campos
            JOptionPane.showMessageDialog(null,
                    MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS,
                    MantenimientoJDialog.TEXTO_TITULO_MENSAJES,
                    JOptionPane.WARNING_MESSAGE);
        }

        else {

            // Every value is written into the bound object itself, which getValoresAsignables
            // returns.
            if (aviso != null) {
                aviso.setAviso((TrAviso) avisoTextField.getObjetoAsignable());
            }

            int nSelectedItem = comprobarCombo.getSelectedIndex();
            if (aviso != null) {
                aviso.setMensajeOk(msjOkTextArea.getText());
            }

            // Each item is matched by exact text, so "GENERAR" does not match "GENERAR E
            // INCORPORAR". With the block set, selecting INICIAR equals strIniciar_Icorporar
            // "INICIAR" and stores "I". With the full set, INCORPORAR stores "I" and GENERAR E
            // INCORPORAR stores "T". A label that matches none keeps the record's previous code.
            if (comprobarCombo.getItemAt(nSelectedItem).toString().equals(
            		"GENERAR")
                    && aviso != null) {
                aviso.setComprobar("G");
            }

            if (comprobarCombo.getItemAt(nSelectedItem).toString().equals(
                    strIniciar_Icorporar)
                    && aviso != null) {
                aviso.setComprobar("I");
            }

            if (comprobarCombo.getItemAt(nSelectedItem).toString().equals(
            		"GENERAR E INCORPORAR")
                    && aviso != null) {
                aviso.setComprobar("T");
            }

            if (comprobarCombo.getItemAt(nSelectedItem).toString().equals(
            		"VISUALIZAR")
                    && aviso != null) {
                aviso.setComprobar("V");
            }

            if (aviso != null) {
                aviso.setValida(isValidaCheck.isSelected());
            }

        }

        return ok;
    }

	// ////////////////////////////////////////////////////////////////
	// Carga del combo Comprobar.
	// ////////////////////////////////////////////////////////////////
	public void cargarCmbComprobar() {
        // Full label set, used for task types other than MANIPULAR_DATOS and OTROS. removeAllItems
        // runs first so that loading again does not duplicate entries.
        comprobarCombo.removeAllItems();
        comprobarCombo.addItem("GENERAR");
        comprobarCombo.addItem("INCORPORAR");
        comprobarCombo.addItem("GENERAR E INCORPORAR");
        comprobarCombo.addItem("VISUALIZAR");
        comprobarCombo.setSelectedItem("GENERAR E INCORPORAR");

    }

    public void seleccionarButton_actionPerformed(ActionEvent e) {
        MantenimientoAvisoJDialog mttoAviso = new MantenimientoAvisoJDialog();
        // Without a graph, the dialog is shown with no list set up here.
        if (grafico != null) {
            mttoAviso.setGrafico(grafico);

            // miramos si en curso, porque al aviso que se asocia  
        	// no tiene por qué estar ya relacionado con el grafico
            if (nModoActualDeTrabajo != 1) {
                mttoAviso.inicializarListaElementos(grafico.getAvisosInvolucrados(), 
                		this.avisoTextField.getObjetoAsignable());
            } else {
                mttoAviso.inicializarListaElementos(grafico
                        .getAvisosInvolucrados());
            }

        }
        mttoAviso.setLocationRelativeTo(null);

        mttoAviso.activarSeleccion(true);
        // The selection is read as soon as setVisible returns; if nothing was chosen, the form
        // stays as it was.
        mttoAviso.setVisible(true);

        if (mttoAviso.obtenerElementoSeleccionado() != null) {
            TrAviso aviso = (TrAviso) mttoAviso.obtenerElementoSeleccionado();
            avisoTextField.setObjetoAsignable(aviso);
            // Recolours the label to mark the aviso as changed; inicializarCampos modes 2 and 4
            // keep this colour.
            avisoLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
        }
    }

    public void setGrafico(DDPGrafico g) {
        grafico = g;
    }

    /**
     * Returns -1 when no aviso is chosen, and otherwise the aviso's ID as a double.
     */
    public double getAvisoSeleccionado() {
        TrAviso aviso = (TrAviso) avisoTextField.getObjetoAsignable();
        if (aviso == null) {
            return -1;
        } else {
            return aviso.getID();
        }
    }

    /**
     * A null type changes nothing. MANIPULAR_DATOS and OTROS, compared by reference, get the
     * two-item block set and the label INICIAR; every other type gets the full set and INCORPORAR.
     * For example, setTipoTarea(OTROS) followed by a record with code "I" shows INICIAR.
     */
    public void setTipoTarea(TrTipoTarea tipoTarea) {
    	
        m_tipoTarea = tipoTarea;
        if (m_tipoTarea != null) {

            if (m_tipoTarea == TrTipoTarea.MANIPULAR_DATOS
                    || m_tipoTarea == TrTipoTarea.OTROS) {
                cargarCmbComprobarBloques();
                strIniciar_Icorporar = "INICIAR";
            } else {
                cargarCmbComprobar();
                strIniciar_Icorporar = "INCORPORAR";
            }
        }
    }

	public void cargarCmbComprobarBloques() {
        // The block set has no GENERAR or GENERAR E INCORPORAR item, so codes "G" and "T" find no
        // matching label in it.
        comprobarCombo.removeAllItems();
        comprobarCombo.addItem("INICIAR");
        comprobarCombo.addItem("VISUALIZAR");
        comprobarCombo.setSelectedItem("GENERAR E INCORPORAR");
    }

	public void inicializarFoco() {
		// Keyboard focus starts in the message area.
		msjOkTextArea.requestFocus();
	}

    // ////////////////////////////////////////////////////////////////
	// Configuracion de la apariencia.
	// ////////////////////////////////////////////////////////////////
	public void conservarColoresDeFondo() {
        // Saves the label and check box foregrounds and the combo and message area backgrounds;
        // restaurarColoresDeFondo puts each one back once.
        colorFuenteAvisoLabel = avisoLabel.getForeground();
        colorFondoValida = isValidaCheck.getForeground();
        colorFondoComprobar = comprobarCombo.getBackground();
        colorFondoMsjOk = msjOkTextArea.getBackground();
    }

    public void restaurarColoresDeFondo() {
        // Each saved colour is cleared after use, so restoring twice without a new save does
        // nothing.
        if (colorFuenteAvisoLabel != null) {
            avisoLabel.setForeground(colorFuenteAvisoLabel);
            colorFuenteAvisoLabel = null;
        }
        if (colorFondoValida != null) {
            isValidaCheck.setForeground(colorFondoValida);
            colorFondoValida = null;
        }

        if (colorFondoComprobar != null) {
            comprobarCombo.setBackground(colorFondoComprobar);
            colorFondoComprobar = null;
        }

        if (colorFondoMsjOk != null) {
            msjOkTextArea.setBackground(colorFondoMsjOk);
            colorFondoMsjOk = null;
        }
    }
}
