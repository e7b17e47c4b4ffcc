/*
 * Builds a condition expression as a token list held in two parallel lists: listaTextos holds each
 * token's text and listaTipos its type code at the same index. Tokens come from setExpresion, the
 * table of simple conditions and the operator buttons. Edits only append a token, remove the last
 * one or clear the list. After each edit, actualizarExpresion uses the last token's type and the
 * number of unclosed parentheses to enable only the tokens that may follow, and redraws the text
 * with construirExpresion. The expected call order is setGrafico, optionally setExpresion, a modal
 * show, and then getExpresion.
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
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

import modela.bd.obj.TrCondicion;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;
import modela.ui.swing.excontrols.CondicionesJTable;

/**
 * Dialogo que construye la expresion de una condicion compleja combinando las condiciones
 * simples del procedimiento con los operadores AND, OR, NOT y parentesis. Solo se habilitan los
 * elementos que pueden seguir al ultimo añadido, y solo se puede aceptar una expresion completa
 * (o vacia). getExpresion devuelve null si se cancela.
 */
public class GeneradorCondicionesJDialog extends JDialog
{
    private static final long serialVersionUID = 2154687721904683310L;

    // Tipos de los elementos de la expresion
    private static final int OPERANDO = 1;
    /**
     * ultimoTipo returns 0 for an empty list, so every type code must stay non-zero and distinct.
     */
    private static final int BINARIO = 2;
    private static final int NEGACION = 3;
    private static final int ABRE = 4;
    private static final int CIERRA = 5;
    /**
     * Expresion recibida con setExpresion; cuenta como un operando.
     */
    private static final int BLOQUE = 6;

    ImageIcon cancelarIconN = new ImageIcon(GeneradorCondicionesJDialog.class.getResource(ModelaUI.IMG_SMALL_CANCELAR));
    ImageIcon cancelarIconD = new ImageIcon(GeneradorCondicionesJDialog.class.getResource(ModelaUI.IMG_SMALL_CANCELAR_NO_ENABLED));
    ImageIcon cancelarIconS = new ImageIcon(GeneradorCondicionesJDialog.class.getResource(ModelaUI.IMG_SMALL_CANCELAR_SOBRE));
    ImageIcon aplicarIconN = new ImageIcon(GeneradorCondicionesJDialog.class.getResource(ModelaUI.IMG_SMALL_APLICAR));
    ImageIcon aplicarIconD = new ImageIcon(GeneradorCondicionesJDialog.class.getResource(ModelaUI.IMG_SMALL_APLICAR_NO_ENABLED));
    ImageIcon aplicarIconS = new ImageIcon(GeneradorCondicionesJDialog.class.getResource(ModelaUI.IMG_SMALL_APLICAR_SOBRE));
    ImageIcon agregarIconN = new ImageIcon(GeneradorCondicionesJDialog.class.getResource(ModelaUI.IMG_SMALL_AGREGAR));
    ImageIcon agregarIconD = new ImageIcon(GeneradorCondicionesJDialog.class.getResource(ModelaUI.IMG_SMALL_AGREGAR_NO_ENABLED));
    ImageIcon agregarIconS = new ImageIcon(GeneradorCondicionesJDialog.class.getResource(ModelaUI.IMG_SMALL_AGREGAR_SOBRE));

    JButton aceptarButton = (JButton)CreadorButton.crearBoton(1, false,
            aplicarIconN, aplicarIconD, aplicarIconN, aplicarIconS);
    JButton cancelarButton = (JButton)CreadorButton.crearBoton(1, false,
            cancelarIconN, cancelarIconD, cancelarIconN, cancelarIconS);
    JButton agregarButton = (JButton)CreadorButton.crearBoton(1, false,
            agregarIconN, agregarIconD, agregarIconN, agregarIconS);

    JButton andButton = new JButton();
    JButton orButton = new JButton();
    JButton notButton = new JButton();
    JButton abreButton = new JButton();
    JButton cierraButton = new JButton();
    JButton deshacerButton = new JButton();
    JButton limpiarButton = new JButton();

    private JLabel condicionesLabel = new JLabel();
    private JLabel expresionLabel = new JLabel();

    /**
     * Column 0 of each row is expected to hold the TrCondicion object itself;
     * agregarCondicionSeleccionada reads it back from there.
     */
    CondicionesJTable tabla = new CondicionesJTable();
    JTextArea expresionTextArea = new JTextArea();

    private DDPGrafico grafico = null;

    /**
     * Elementos de la expresion y su tipo, en el orden en que se añadieron.
     */
    private ArrayList listaTextos = new ArrayList();
    /**
     * Every edit adds to or removes from both lists together, so index n of one always describes
     * index n of the other.
     */
    private ArrayList listaTipos = new ArrayList();

    /**
     * Stays false unless the Accept button is pressed, so closing the window or cancelling makes
     * getExpresion return null.
     */
    private boolean bAcepta = false;

    /**
     * Exceptions from jbInit are printed and swallowed, which leaves a possibly incomplete dialog.
     */
    public GeneradorCondicionesJDialog()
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
        this.setSize(new Dimension(675, 440));
        // Modal, so the caller's show call blocks until dispose, and getExpresion can be read
        // right after it returns.
        this.setModal(true);
        this.setResizable(false);
        this.setTitle("Generador de condiciones");
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.getContentPane().setLayout(new XYLayout());

        condicionesLabel.setText("Condiciones simples");
        condicionesLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
        condicionesLabel.setForeground(ModelaUI.colorSeleccion);
        expresionLabel.setText("Expresión");
        expresionLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
        expresionLabel.setForeground(ModelaUI.colorSeleccion);

        tabla.setAutoscrolls(true);
        tabla.setRowSelectionAllowed(true);
        tabla.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Read-only, so the displayed text can only change through the token lists and can never
        // drift from them.
        expresionTextArea.setEditable(false);
        expresionTextArea.setLineWrap(true);
        expresionTextArea.setWrapStyleWord(true);

        agregarButton.setToolTipText("Añadir la condición seleccionada");
        aceptarButton.setToolTipText("Aceptar");
        cancelarButton.setToolTipText("Cancelar");
        andButton.setText("AND");
        orButton.setText("OR");
        notButton.setText("NOT");
        abreButton.setText("(");
        cierraButton.setText(")");
        deshacerButton.setText("Deshacer");
        limpiarButton.setText("Limpiar");

        this.getContentPane().add(condicionesLabel, new XYConstraints(15, 10, 300, 20));
        this.getContentPane().add(tabla.getScroll(), new XYConstraints(15, 32, 640, 150));
        this.getContentPane().add(agregarButton, new XYConstraints(15, 188, 90, 25));
        this.getContentPane().add(andButton, new XYConstraints(110, 188, 65, 25));
        this.getContentPane().add(orButton, new XYConstraints(180, 188, 60, 25));
        this.getContentPane().add(notButton, new XYConstraints(245, 188, 65, 25));
        this.getContentPane().add(abreButton, new XYConstraints(315, 188, 45, 25));
        this.getContentPane().add(cierraButton, new XYConstraints(365, 188, 45, 25));
        this.getContentPane().add(deshacerButton, new XYConstraints(425, 188, 115, 25));
        this.getContentPane().add(limpiarButton, new XYConstraints(545, 188, 110, 25));
        this.getContentPane().add(expresionLabel, new XYConstraints(15, 222, 300, 20));
        this.getContentPane().add(new JScrollPane(expresionTextArea), new XYConstraints(15, 244, 640, 110));
        this.getContentPane().add(aceptarButton, new XYConstraints(200, 370, 100, 20));
        this.getContentPane().add(cancelarButton, new XYConstraints(340, 370, 120, 20));

        agregarButton.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                   agregarCondicionSeleccionada();
               }
            });
        andButton.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                   agregar("AND", BINARIO);
               }
            });
        orButton.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                   agregar("OR", BINARIO);
               }
            });
        notButton.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                   agregar("NOT", NEGACION);
               }
            });
        abreButton.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                   agregar("(", ABRE);
               }
            });
        cierraButton.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                   agregar(")", CIERRA);
               }
            });
        deshacerButton.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                   deshacer();
               }
            });
        limpiarButton.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                   // Both lists are cleared together to keep them parallel. The refresh then
                   // re-enables the operand buttons and Accept, because an empty expression is
                   // accepted.
                   listaTextos.clear();
                   listaTipos.clear();
                   actualizarExpresion();
               }
            });
        aceptarButton.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                   // This button is enabled only when the expression is empty or complete, so an
                   // accepted result is never left half-built.
                   bAcepta = true;
                   dispose();
               }
            });
        cancelarButton.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                   bAcepta = false;
                   dispose();
               }
            });
        //Doble click en la tabla: añade la condicion
        tabla.addMouseListener(new MouseAdapter()
            {
                public void mouseClicked(MouseEvent e)
                {
                    // The double-click path goes through agregarCondicionSeleccionada, which
                    // checks agregarButton's enabled state, so a double click cannot place two
                    // operands in a row.
                    if(e.getClickCount() == 2)
                    {
                        agregarCondicionSeleccionada();
                    }
                }
            });

        // On the empty list this enables the add, NOT, "(" and Accept buttons and disables AND,
        // OR, ")", Undo and Clear.
        actualizarExpresion();
        ModelaConf.setVentanaActiva(this);
    }

    /**
     * Carga en la tabla las condiciones simples del grafico; las complejas no se ofrecen para que
     * una condicion no pueda referirse a si misma.
     */
    public void setGrafico(DDPGrafico nuevoGrafico)
    {
        grafico = nuevoGrafico;
        // The table is cleared before the null checks, so a null graph or null data leaves it
        // empty rather than showing a previous graph's conditions.
        tabla.removeAllRows();

        if(grafico == null || grafico.getCondicionesInvolucradas() == null ||
           grafico.getCondicionesInvolucradas().getListaDatos() == null)
        {
            return;
        }

        ArrayList lista = grafico.getCondicionesInvolucradas().getListaDatos();
        for(int n = 0; n < lista.size(); n++)
        {
            TrCondicion condicion = (TrCondicion)lista.get(n);
            // Only simple conditions become rows, so the dialog never offers a complex condition
            // as an operand.
            if(!condicion.isExpresionCompleja())
            {
                tabla.addFila(condicion);
            }
        }
    }

    /**
     * La expresion previa se conserva como un unico bloque al que pueden añadirse operadores; si
     * se amplia, se encierra entre parentesis para que conserve su significado.
     */
    public void setExpresion(String strExpresion)
    {
        // Any previous tokens are discarded. A null or whitespace-only text leaves an empty
        // expression.
        listaTextos.clear();
        listaTipos.clear();
        if(strExpresion != null && strExpresion.trim().length() > 0)
        {
            // The whole trimmed text becomes one BLOQUE token. For example, "A OR B" is a single
            // token that counts as an operand, so only AND, OR or ")" may follow it.
            agregar(strExpresion.trim(), BLOQUE);
        }
        actualizarExpresion();
    }

    /**
     * La expresion construida, o null si el dialogo se cancelo o se cerro sin aceptar.
     */
    public String getExpresion()
    {
        // An accepted empty expression returns an empty string, not null. That lets the caller
        // tell "cleared" apart from "cancelled".
        if(!bAcepta)
        {
            return null;
        }
        return construirExpresion();
    }

    void agregarCondicionSeleccionada()
    {
        int nRow = tabla.getFilaSeleccionada();
        // Checking agregarButton keeps the double-click path under the same rule as the button: an
        // operand is added only where one is expected, and nothing happens without a selected row.
        if(nRow < 0 || !agregarButton.isEnabled())
        {
            return;
        }
        Object valorCelda = tabla.getValueAt(nRow, 0);
        // The condition's name is the token text. A cell that is not a TrCondicion, or one with a
        // null name, adds nothing.
        if(valorCelda instanceof TrCondicion && ((TrCondicion)valorCelda).getNombre() != null)
        {
            agregar(((TrCondicion)valorCelda).getNombre(), OPERANDO);
        }
    }

    private void agregar(String strTexto, int nTipo)
    {
        listaTextos.add(strTexto);
        listaTipos.add(new Integer(nTipo));
        actualizarExpresion();
    }

    void deshacer()
    {
        if(listaTextos.isEmpty())
        {
            return;
        }
        // Removes the last entry from both lists together. Undoing a BLOQUE removes the entire
        // expression received in setExpresion at once.
        listaTextos.remove(listaTextos.size() - 1);
        listaTipos.remove(listaTipos.size() - 1);
        actualizarExpresion();
    }

    private int ultimoTipo()
    {
        if(listaTipos.isEmpty())
        {
            // 0 matches no type code, so an empty list is treated like the start of an expression
            // that expects an operand.
            return 0;
        }
        return ((Integer)listaTipos.get(listaTipos.size() - 1)).intValue();
    }

    /**
     * Counts "(" minus ")". The result never goes below zero because ")" is enabled only when the
     * count is positive. Parentheses inside a BLOQUE text are not counted. For example, tokens
     * "(", "(", "A", ")" give 1.
     */
    private int parentesisAbiertos()
    {
        int nAbiertos = 0;
        for(int n = 0; n < listaTipos.size(); n++)
        {
            int nTipo = ((Integer)listaTipos.get(n)).intValue();
            if(nTipo == ABRE)
                nAbiertos++;
            else if(nTipo == CIERRA)
                nAbiertos--;
        }
        return nAbiertos;
    }

    /**
     * Sin espacio tras "(" ni antes de ")"; un espacio entre los demas elementos.
     */
    private String construirExpresion()
    {
        StringBuffer sb = new StringBuffer();
        for(int n = 0; n < listaTextos.size(); n++)
        {
            int nTipo = ((Integer)listaTipos.get(n)).intValue();
            // No space is added before ")" or after "(". For example, tokens "(", "A", "AND", "B",
            // ")" produce "(A AND B)".
            if(n > 0 && nTipo != CIERRA && ((Integer)listaTipos.get(n - 1)).intValue() != ABRE)
            {
                sb.append(' ');
            }
            // A multi-word block is wrapped only when other tokens exist. For example, BLOQUE "A
            // OR B" followed by AND and C gives "(A OR B) AND C". The block alone, or a one-word
            // block such as "A", is left unwrapped.
            if(nTipo == BLOQUE && listaTextos.size() > 1 && ((String)listaTextos.get(n)).indexOf(' ') >= 0)
            {
                sb.append('(').append((String)listaTextos.get(n)).append(')');
            }
            else
            {
                sb.append((String)listaTextos.get(n));
            }
        }
        return sb.toString();
    }

    /**
     * Muestra la expresion y habilita solo lo que puede venir a continuacion: tras un operando o
     * ")" un operador binario o ")"; en otro caso una condicion, NOT o "(".
     */
    private void actualizarExpresion()
    {
        int nUltimo = ultimoTipo();
        // An operand is expected on an empty list or after a binary operator, NOT or "(". This is
        // why NOT works only as a prefix, and why "NOT NOT A" is allowed.
        boolean bEsperaOperando = nUltimo != OPERANDO && nUltimo != BLOQUE && nUltimo != CIERRA;
        int nAbiertos = parentesisAbiertos();

        agregarButton.setEnabled(bEsperaOperando);
        notButton.setEnabled(bEsperaOperando);
        abreButton.setEnabled(bEsperaOperando);
        andButton.setEnabled(!bEsperaOperando);
        orButton.setEnabled(!bEsperaOperando);
        // ")" requires a preceding operand or ")" and at least one unclosed "(".
        cierraButton.setEnabled(!bEsperaOperando && nAbiertos > 0);
        deshacerButton.setEnabled(!listaTextos.isEmpty());
        limpiarButton.setEnabled(!listaTextos.isEmpty());
        // Accept needs an empty list, or an expression that ends on an operand or ")" with all
        // parentheses closed. For example, "(A AND B" cannot be accepted, while "(A AND B)" can.
        aceptarButton.setEnabled(listaTextos.isEmpty() || (!bEsperaOperando && nAbiertos == 0));

        // The text is redrawn last, after the button states, and shows the same string that
        // getExpresion would return.
        expresionTextArea.setText(construirExpresion());
    }
}
