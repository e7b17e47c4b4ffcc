/*
 * Collects a name and a description for a new type. Aceptar copies both fields into nombreTipo and
 * descripTipo and sets the accept flag; Cancelar clears the flag. Both buttons only hide the
 * dialog, so a caller shows it and, once it is hidden, checks isAcepta before reading the getters.
 * The getters return null until Aceptar has been pressed at least once.
 */
package modela.ui.swing;

import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.excontrols.JFiltroTextArea;
import lordeno.ui.swing.excontrols.JFiltroTextField;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Diálogo para añadir un tipo con nombre y descripción.
 **/

public class 		AgregarTipoTareaJDialog 
					extends JDialog
{

	private static final long serialVersionUID = -2008996355128703929L;
	
	JFiltroTextField nombreField = new JFiltroTextField();
	private XYLayout xYLayout1 = new XYLayout();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	JFiltroTextArea descripArea = new JFiltroTextArea();
	private JButton aceptarButton = new JButton();
	private JButton cancelarButton = new JButton();
	/**
	 * Starts false; closing the dialog from its window frame leaves the flag unchanged.
	 */
	private boolean bAcepta;
	String nombreTipo=null;
	String descripTipo=null;

	public AgregarTipoTareaJDialog() 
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
		this.setTitle("Añadir tipo");
		this.getContentPane().setLayout(xYLayout1);
		xYLayout1.setWidth(340);
		xYLayout1.setHeight(225);
		this.setSize(349, 225);
		
		jLabel1.setText("Nombre:");
		jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
		jLabel2.setText("Descripción:");
		jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
		nombreField.establecerTipografia(1);
		nombreField.setTipoFiltro(1);
		nombreField.setFont(new Font("Tahoma", Font.PLAIN, 13));
		descripArea.establecerTipografia(1);
		descripArea.setTipoFiltro(1);
		// A typed tab character in the description area sends focus back to the name field.
		descripArea.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				if(evt.getKeyChar()=='\t'){
					nombreField.requestFocus();
				}
			}
		});
		cancelarButton.setText("Cancelar");
		cancelarButton.setFont(new Font("Tahoma", Font.PLAIN, 12));
		aceptarButton.setText("Aceptar");
		aceptarButton.setFont(new Font("Tahoma", Font.PLAIN, 12));
		
		// Absolute XY positions inside a 340x225 layout; the description area is added through its
		// scrollable wrapper.
		this.getContentPane().add(cancelarButton, new XYConstraints(190, 155, 100, 25));
		this.getContentPane().add(aceptarButton, new XYConstraints(45, 155, 100, 25));
		this.getContentPane().add(descripArea.getScrollableArea(), new XYConstraints(25, 70, 285, 65));
		this.getContentPane().add(jLabel2, new XYConstraints(25, 45, 85, 25));
		this.getContentPane().add(jLabel1, new XYConstraints(25, 15, 65, 25));
		this.getContentPane().add(nombreField, new XYConstraints(95, 15, 215, 25));
		
		aceptarButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				setAcepta(true);
				// The text is captured only at accept time, so later edits to the fields are not
				// seen until Aceptar is pressed again.
				nombreTipo = nombreField.getText();
				descripTipo = descripArea.getText();
				setVisible(false);
			}
		});

		cancelarButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// Cancel keeps any name and description stored by an earlier accept, so the
				// getters can still return them; callers must check isAcepta.
				setAcepta(false);
				setVisible(false);
			}
		});
	}

	public void setAcepta(boolean bAcepta) {
		this.bAcepta = bAcepta;
	}

	public boolean isAcepta() {
		return bAcepta;
	}

	public String getNombreTipo() {
		return nombreTipo;
	}

	public String getDescripTipo() {
		return descripTipo;
	}
}
