package modela.ui.swing;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import modela.ui.Etiquetable;
import modela.ui.ModelaUI;
import modela.ui.swing.excontrols.EtiquetaValorJTable;
import modela.ui.swing.renderers.EtiquetaValorTableRenderer;

/**
 * Panel que muestra los atributos de un objeto de persistencia de modo que se puede
 * observar fácilmente los valores de las distintas campos.
 * <p>Título: VisorEtiquetaValorJPanel.java</p>
 */
public class VisorEtiquetaValorJPanel extends JPanel
{
    private static final long serialVersionUID = 2072271725757011578L;
    JLabel tituloLabel = new JLabel();
    EtiquetaValorJTable tablaValores = new EtiquetaValorJTable();

    /**
     * Constructor. Nos creamos con el layout de BorderLayout.
     *
     */
    public VisorEtiquetaValorJPanel()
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
        prepararDisenio();
    }

    /**
     * Prepara el look de la tabla de atributos: le establecemos el TableRenderer
     * e indicamos que sea solo de lectura.
     *
     */
    private void prepararDisenio()
    {
        this.setLayout(new BorderLayout());
        this.tituloLabel.setText("Ficha");
        this.tituloLabel.setFont(ModelaUI.fuentePrincipalNegrita);
        this.tituloLabel.setForeground(ModelaUI.colorSeleccion);

        this.tablaValores.setAutoscrolls(true);
        // Disabling the table makes it read-only for the user; contents are changed only through
        // mostrarAtributos and limpiarAtributos.
        this.tablaValores.setEnabled(false);
        // The renderer is registered for whatever class column 0 reports, so it only applies to
        // columns of that class.
        this.tablaValores.setDefaultRenderer(this.tablaValores.getColumnClass(0), new EtiquetaValorTableRenderer());
        JPanel panelAux = new JPanel();
        panelAux.setLayout(new BorderLayout());
        panelAux.add(tituloLabel, BorderLayout.NORTH);
        // The table is wrapped in its own scroll pane, so the title stays fixed above it when the
        // rows scroll.
        panelAux.add(tablaValores.getScroll(), BorderLayout.CENTER);
        this.add(panelAux, BorderLayout.CENTER);
    }

    /**
     * Establece el título del panel.
     * @param tituloPanel String Título del panel.
     */
    public void setTitulo(String tituloPanel)
    {
        this.tituloLabel.setText(tituloPanel);
    }

    /**
     * Muestra las distintas entradas del elemento espeficicado.
     * @param elemento Etiquetable
     */
    public void mostrarAtributos(Etiquetable elemento)
    {
        // A null element leaves the table showing the previous entries; use limpiarAtributos to
        // empty it.
        if(elemento == null)
        {
            return;
        }
        this.tablaValores.setEtiquetable(elemento);
    }

    /**
     * Elimina las filas de la tabla de atributos.
     */
    public void limpiarAtributos()
    {
        this.tablaValores.eliminarFilas();
    }
}
