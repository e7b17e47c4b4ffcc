/*
 * Modal dialog that lists TrCondicion rows in a single-selection table and lets the user pick one.
 * cargarTablaCondiciones fills the table, and getCondicion returns the choice once the dialog has
 * been disposed. Accept, or a double click, takes the first-column value of the selected row and
 * closes the dialog; Cancel clears the choice and closes it. Both paths close the dialog only when
 * they act: with no row selected, Accept leaves it open.
 */
package modela.ui.swing;

import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.excontrols.CreadorButton;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.ListSelectionModel;

import modela.bd.obj.TrCondicion;
import modela.conf.ModelaConf;
import modela.ui.ModelaUI;
import modela.ui.swing.excontrols.CondicionesJTable;

public class SeleccionCondicionesJDialog extends JDialog
{
    private static final long serialVersionUID = -2351285233719977127L;
    /**
     * Each button gets its plain, NO_ENABLED and SOBRE icons from ModelaUI resource paths; the
     * plain icon is passed to crearBoton twice.
     */
    ImageIcon cancelarIconN = new ImageIcon(SeleccionCondicionesJDialog.class.getResource(ModelaUI.IMG_MTTO_CANCELAR));
    ImageIcon cancelarIconD = new ImageIcon(SeleccionCondicionesJDialog.class.getResource(ModelaUI.IMG_MTTO_CANCELAR_NO_ENABLED));
    ImageIcon cancelarIconS = new ImageIcon(SeleccionCondicionesJDialog.class.getResource(ModelaUI.IMG_MTTO_CANCELAR_SOBRE));
    ImageIcon aplicarIconN = new ImageIcon(SeleccionCondicionesJDialog.class.getResource(ModelaUI.IMG_MTTO_APLICAR));
    ImageIcon aplicarIconD = new ImageIcon(SeleccionCondicionesJDialog.class.getResource(ModelaUI.IMG_MTTO_APLICAR_NO_ENABLED));
    ImageIcon aplicarIconS = new ImageIcon(SeleccionCondicionesJDialog.class.getResource(ModelaUI.IMG_MTTO_APLICAR_SOBRE));
    JButton cancelarButton = (JButton)CreadorButton.crearBoton(1,
                                                               false,
                                                               cancelarIconN,
                                                               cancelarIconD,
                                                               cancelarIconN,
                                                               cancelarIconS);
    JButton aceptarButton = (JButton)CreadorButton.crearBoton(1,
                                                              false,
                                                              aplicarIconN,
                                                              aplicarIconD,
                                                              aplicarIconN,
                                                              aplicarIconS);

    CondicionesJTable tabla = new CondicionesJTable();

    /**
     * Result of the dialog: null until a row is taken, and set back to null by Cancel.
     */
    TrCondicion m_Condicion = null;

    public SeleccionCondicionesJDialog()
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
        // The fixed, non-resizable size matches the absolute positions: the 640-wide table starts
        // at x=15, and the two 90-wide buttons sit 5 units apart at x=250 and x=345.
        this.setSize(new Dimension(675, 285));
        this.setModal(true);
        this.setResizable(false);
        this.setTitle("Selección de condiciones");
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.getContentPane().setLayout(new XYLayout());
        tabla.setAutoscrolls(true);
        tabla.setRowSelectionAllowed(true);
        // Single selection means Accept always refers to exactly one row.
        tabla.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.getContentPane().add(tabla.getScroll(), new XYConstraints(15, 15, 640, 170));
        this.getContentPane().add(aceptarButton, new XYConstraints(250, 190, 90, 70));
        this.getContentPane().add(cancelarButton, new XYConstraints(345, 190, 90, 70));
        //Aceptar.
        aceptarButton.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                   accionAceptar();
               }
            });
        //Cancelar.
        cancelarButton.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                   accionCancelar();
               }
            });
        //Selección en la tabla (doble click)
        tabla.addMouseListener(new MouseAdapter()
            {
                public void mouseClicked(MouseEvent e)
                {
                    // A double click goes through the same path as Accept, so it does nothing
                    // unless a row is selected.
                    if(e.getClickCount() == 2)
                    {
                        getCondicionSeleccionada();
                    }
                }
            });
        // The dialog registers itself as the active window while it is being built, before it is
        // shown.
        ModelaConf.setVentanaActiva(this);
    }

    /**
     * If no row is selected, the dialog stays open and the result keeps its previous value.
     */
    void accionAceptar()
    {
        getCondicionSeleccionada();
    }

    void accionCancelar()
    {
        m_Condicion = null;
        this.dispose();
    }

    protected void cargarTablaCondiciones(ArrayList arrCondiciones)
    {
        //Comprobamos.
        if(arrCondiciones == null)
        {
            return;
        }
        // A null or empty list returns before clearing, so the rows already in the table stay.
        if(arrCondiciones.size() < 1)
        {
            return;
        }
        // Clearing first keeps a reload from duplicating rows; each element must be a TrCondicion,
        // or the cast throws ClassCastException.
        tabla.removeAllRows();
        //Recorremos el listado de condiciones.
        for(int n = 0; n < arrCondiciones.size(); n++)
        {
            tabla.addFila((TrCondicion)arrCondiciones.get(n));
        }
        tabla.updateUI();
    }

    protected void getCondicionSeleccionada()
    {
        // A negative index means no selection, and nothing changes.
        int nRow = tabla.getFilaSeleccionada();
        if(nRow >= 0)
        {
            Object valorCelda = tabla.getValueAt(nRow, 0);
            if(valorCelda instanceof TrCondicion)
            {
                m_Condicion = (TrCondicion)valorCelda;
            }
            else
            {
                // A first-column value that is not a TrCondicion still closes the dialog, but with
                // a null result, just as Cancel does.
                m_Condicion = null;
            }
            this.dispose();
        }
    }

    public TrCondicion getCondicion()
    {
        return m_Condicion;
    }
}
