/*
 * Swing form panel that edits the abbreviation and description of a TrTipoActo held in the
 * inherited iDatoAsignable. A caller either loads an existing record through setValoresAsignables
 * or starts a fresh one with inicializarCampos in mode 1; the mode also decides whether the two
 * text fields can be edited. obtenerValoresCampos then requires both fields to be non-empty and
 * copies them back into that same object, which getValoresAsignables returns. Field background
 * colours can be saved and later put back with a pair of calls, and mode 4 takes that snapshot.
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

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.border.BevelBorder;

import modela.bd.obj.TrTipoActo;
import modela.ui.ModelaUI;

public class PropTipoActoJPanel extends JPanelAtributable
{
    private static final long serialVersionUID = 7618361055928774092L;
    private final JLabel abreviaturaLabel = new JLabel();
    JFiltroTextField abreviaturaField = new JFiltroTextField();
    private final JFiltroTextArea descripcionArea = new JFiltroTextArea();
    private final JLabel jLabel1 = new JLabel();
    private final JLabel jLabel2 = new JLabel();

    private final XYLayout xYLayout1 = new XYLayout();

    /**
     * Background snapshots taken by conservarColoresDeFondo; null means nothing is saved, and
     * restoring sets them back to null.
     */
    private Color colorFondoAbreviatura = null;
    private Color colorFondoDescripcion = null;

    public PropTipoActoJPanel()
    {
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        this.setLayout(xYLayout1);
        jLabel2.setText("Propiedades de tipo de acto");
        jLabel2.setFont(ModelaUI.fuentePrincipalNegrita);
        jLabel2.setForeground(ModelaUI.colorSeleccion);
        abreviaturaLabel.setText("Abreviatura:");
        abreviaturaLabel.setFont(ModelaUI.fuentePrincipalNegrita);
        jLabel1.setText("Descripción:");
        jLabel1.setFont(ModelaUI.fuentePrincipalNegrita);
        abreviaturaField.setNumItems(10);
        abreviaturaField.establecerTipografia(1);
        abreviaturaField.setTipoFiltro(1);
        abreviaturaField.setEnabled(true);
        // Both fields start read-only; only modes 1 and 3 of inicializarCampos make them editable.
        abreviaturaField.setEditable(false);

        descripcionArea.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        descripcionArea.setTipoFiltro(1);
        descripcionArea.setNumItems(200);
        descripcionArea.establecerTipografia(1);
        descripcionArea.setEnabled(true);
        descripcionArea.setEditable(false);
        // Typing a Tab in the description moves focus back to the abbreviation field.
        descripcionArea.addKeyListener(new KeyAdapter()
            {
                public void keyTyped(KeyEvent evt)
                {
                    if( evt.getKeyChar() == '\t' )
                    {
                        abreviaturaField.requestFocus();
                    }
                }
            });
        // XYLayout places each component at absolute x, y, width and height: the title on top,
        // then each label 20 units above its field, and both fields 345 wide.
        this.add(jLabel2, new XYConstraints(0, 0, 200, 20));
        this.add(abreviaturaLabel, new XYConstraints(0, 50, 100, 25));
        this.add(abreviaturaField, new XYConstraints(0, 70, 345, 25));
        this.add(jLabel1, new XYConstraints(0, 100, 100, 25));
        // The component returned by getScrollableArea is what is placed in the panel, not the text
        // area itself.
        this.add(descripcionArea.getScrollableArea(), new XYConstraints(0, 120, 345, 210));

    }

    /**
     * Sets editability by mode: 1 starts a new record, 2 locks, 3 unlocks, and 4 only saves the
     * background colours; because activo stays false, mode 4 and any unknown mode also lock both
     * fields.
     */
    public void inicializarCampos(int nTipo)
    {
        boolean activo = false;

        //Inicializamos campos.
        switch(nTipo)
        {
            case 1:
                //Alta.
                iDatoAsignable = new TrTipoActo();
                abreviaturaField.setText("");
                descripcionArea.setText("");
                activo = true;
                break;
            case 2:
                //Baja.
                activo = false;
            break;
            case 3:
                //Cambio.
                activo = true;
            break;
            case 4:
                //No modificaranse los colores de los campos.
                conservarColoresDeFondo();
                break;
        }
        abreviaturaField.setEditable(activo);
        descripcionArea.setEditable(activo);
    }

    //Obtenemos los valores de los campos y los asignamos al tipo de acto.
    public boolean obtenerValoresCampos()
    {
        TrTipoActo tipoActo = null;
        boolean ok = true;

        tipoActo = (TrTipoActo)iDatoAsignable;
        // With no record assigned there is nothing to fill, so false is returned without showing
        // the warning.
        if(tipoActo == null)
        {
            return false;
        }
        //Comprobamos que no estén vacíos los campos de texto.
        if( (abreviaturaField.getText() == null) || (descripcionArea.getText() == null) )
        {
            ok = false;
        }
        // An empty field blocks the save. For example, abbreviation "AB" with an empty description
        // shows the warning, returns false and leaves the record unchanged.
        if( (abreviaturaField.getText().equals("")) || (descripcionArea.getText().equals("")) )
        {
            ok = false;
        }
        if(ok == false)
        {
            JOptionPane.showMessageDialog(null,
                                          MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS,
                                          MantenimientoJDialog.TEXTO_TITULO_MENSAJES,
                                          JOptionPane.WARNING_MESSAGE);
        }
        else
        {
            // Values reach the record only after both fields pass the check.
            tipoActo.setABREVIATURA(abreviaturaField.getText());
            tipoActo.setDESCRIPCION(descripcionArea.getText());
        }
        return ok;
    }

    /**
     * nTipo is ignored; every mode gets the same title.
     */
    public String getTitulo(int nTipo)
    {
        String strTitulo = "Mantenimiento de tipos de acto";
        return strTitulo;
    }

    public void setValoresAsignables(IAsignable datosAsignables)
    {
        TrTipoActo trTipoActo = null;

        // A null or non-TrTipoActo argument is ignored, keeping the previous record and the text
        // already in the fields.
        if(datosAsignables == null)return;

        if(!(datosAsignables instanceof TrTipoActo))
        {
            return;
        }
        iDatoAsignable = datosAsignables;
        trTipoActo = (TrTipoActo)datosAsignables;
        // The abbreviation field is filled from getNombre. A null name or description leaves the
        // field's earlier text in place instead of clearing it.
        if(trTipoActo.getNombre() != null)
        {
            abreviaturaField.setText(trTipoActo.getNombre());
        }
        if(trTipoActo.getDescripcion() != null)
        {
            descripcionArea.setText(trTipoActo.getDescripcion());
        }
    }

    public IAsignable getValoresAsignables()
    {
        return iDatoAsignable;
    }

    /**
     * Clears only the text; the assigned record keeps its values.
     */
    public void limpiarCampos()
    {
        abreviaturaField.setText("");
        descripcionArea.setText("");
    }

    /**
     * Returns the current text as typed, which can differ from the record until
     * obtenerValoresCampos copies it.
     */
    public String getAbreviaturaTmp()
    {
        return abreviaturaField.getText();
    }

    public void inicializarFoco()
    {
        abreviaturaField.requestFocus();
    }

    /**
     * Overwrites any earlier snapshot.
     */
    public void conservarColoresDeFondo()
    {
        colorFondoAbreviatura = abreviaturaField.getBackground();
        colorFondoDescripcion = descripcionArea.getBackground();
    }

    public void restaurarColoresDeFondo()
    {
        // Each colour is restored only if it was saved and is then cleared, so a second restore
        // without a new snapshot changes nothing.
        if(colorFondoAbreviatura != null)
        {
            abreviaturaField.setBackground(colorFondoAbreviatura);
            colorFondoAbreviatura = null;
        }
        if(colorFondoDescripcion != null)
        {
            descripcionArea.setBackground(colorFondoDescripcion);
            colorFondoDescripcion = null;
        }
    }
}
