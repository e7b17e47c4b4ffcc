/*
 * A small popup form edits the maximum number of occurrences of a TrTransicionDefProcedimiento
 * drawn as a TransicionPNode. Callers hand it the node with setTransicionPNode and the value with
 * setValor, which fills the text field. The validate button hides the parent container, writes the
 * typed number (or null for an empty field) back into the value, and repositions the node's label.
 * For transitions of type "D" it also repositions the labels of related transition nodes on the
 * canvas. Cancel only hides the parent and notifies the node, leaving the value untouched.
 */
package modela.ui.swing;

import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.ui.swing.excontrols.JFiltroTextField;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import modela.bd.obj.TrTransicionDefProcedimiento;
import modela.ui.ModelaUI;
import modela.ui.piccolo.nodes.TransicionPNode;

public class OcurrenciasTransicionJpanel extends JPanel {
	
    private static final long serialVersionUID = 4293652936959191829L;
    
    private JLabel maxOcurrenciasLabel;
    private JFiltroTextField maxOcurrenciasText;        
    private JButton bttValidar;
    private JButton bttCancelar;
    private XYLayout xyLayout;
    private TrTransicionDefProcedimiento valor;
    private TransicionPNode transiPNode;
    
    /**
     * Icons are looked up through PropBloqueJPanel.class, not this class, each time a panel is
     * created.
     */
    ImageIcon quitarIconN=new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_QUITAR));
    ImageIcon quitarIconS=new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_QUITAR_SOBRE));
    ImageIcon quitarIconD=new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_QUITAR_NO_ENABLED));    
    ImageIcon validarIconN=new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_VALIDAR));
    ImageIcon validarIconS=new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_VALIDAR_SOBRE));
    ImageIcon validarIconD=new ImageIcon(PropBloqueJPanel.class.getResource(ModelaUI.IMG_SMALL_VALIDAR_NO_ENABLED));

    public OcurrenciasTransicionJpanel() {
        valor = null;
        try {
            jbInit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public void jbInit() {
        transiPNode = null;
        maxOcurrenciasLabel = new JLabel();
        maxOcurrenciasLabel.setText("Máximo de ocurrencias");
        
        maxOcurrenciasText= new JFiltroTextField();
        maxOcurrenciasText.establecerTipografia(2);
        maxOcurrenciasText.setTipoFiltro(2);
        maxOcurrenciasText.setNumItems(2);
        
        bttCancelar = (JButton) CreadorButton.crearBoton(
                1,
                false, quitarIconN, quitarIconD, quitarIconS, quitarIconS);        
        bttValidar = (JButton) CreadorButton.crearBoton(
                1,
                false, validarIconN, validarIconD, validarIconS, validarIconS);

        bttCancelar.setBorderPainted(false);
        bttCancelar.setFocusPainted(false);
        bttValidar.setBorderPainted(false);
        bttValidar.setFocusPainted(false);
                
        // Absolute XY placement: the label spans the top row, the field sits at x 15 to 55, cancel
        // at 60 to 90 and validate at 95 to 125. This leaves 5 px gaps, all inside the 150 by 150
        // size.
        xyLayout = new XYLayout();
        setSize(150,150);
        setLayout(xyLayout);
        add(maxOcurrenciasLabel, new XYConstraints(15, 0, 150, 20));        
        add(maxOcurrenciasText, new XYConstraints(15, 25, 40, 20));        
        add(bttCancelar, new XYConstraints(60,24,30,21));
        add(bttValidar, new XYConstraints(95,24,30,21));
        setVisible(true);
        
        bttValidar.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                validar_actionPerformed(e);
              }
            });
		
        bttCancelar.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                cancelar_actionPerformed(e);
              }
            });
    }
    
    public void setTransicionPNode(TransicionPNode tranPNode){
        transiPNode = tranPNode;
    }
    
    /**
     * A null value or a null maximum blanks the field, so a number left over from the previously
     * edited transition never stays visible.
     */
    public void setValor(TrTransicionDefProcedimiento nuevoValor){        
        valor = nuevoValor;
        if (valor != null && valor.getMaxOcurrencias() != null){
            maxOcurrenciasText.setText(valor.getMaxOcurrencias().toString());
        } else {
            maxOcurrenciasText.setText("");
        }
    }
    
    /**
     * The popup is hidden and the node is notified first, before the text is parsed. Any failure
     * after that point therefore closes the menu without saving.
     */
    public void validar_actionPerformed(ActionEvent e){
        Integer ocurrencias = null;
        
        try{
            Container contenedor=getParent();
            
            // The parent container is hidden, not this panel. With no parent, the exception is
            // caught and printed below and nothing is saved.
            contenedor.setVisible(false);
            if (transiPNode != null){
                transiPNode.trasFinalizarMenu();
            }
            
            // An empty field stores null, while "3" stores 3. Non-numeric text throws
            // NumberFormatException, which is caught below, so the value keeps its old maximum.
            if (maxOcurrenciasText.getText().compareTo("") != 0){
                ocurrencias = Integer.valueOf(maxOcurrenciasText.getText());
            } 
            
            if (valor != null){
                valor.setMaxOcurrencias(ocurrencias);
            }
            if (transiPNode != null){
                transiPNode.posicionarEtiqueta();
                // Only "D" transitions with a canvas refresh the other graphics tied to the same
                // transition; entries that are not TransicionPNode are skipped.
                if (    transiPNode.getTrTransicion() != null &&
                		transiPNode.getTrTransicion().getTIPO().equals("D") && 
                        transiPNode.getCanvas() != null){                	
                	ArrayList graficosRela = 
                		transiPNode.getCanvas().obtenerGraficosRelacionados(transiPNode.getTrTransicion());
                	if (graficosRela != null && graficosRela.size()>0){
                		for (int n=0; n < graficosRela.size(); n++){
                			if (graficosRela.get(n) instanceof TransicionPNode) {
                				((TransicionPNode)graficosRela.get(n)).posicionarEtiqueta();
                			}
                		}
                	}
                }
            }
            
        } catch(Exception er){
          // Errors only go to standard output; the user gets no message and the menu is already
          // closed.
          System.out.println("\u00b7 [ Error ] "+er.getMessage());
        }
    }
    
    /**
     * Cancel never reads the field, so typed edits are dropped; the next setValor call reloads the
     * stored maximum.
     */
    public void cancelar_actionPerformed(ActionEvent e){
        Container contenedor=getParent();
        contenedor.setVisible(false);
        if (transiPNode != null){
            transiPNode.trasFinalizarMenu();
        }
    }

}
