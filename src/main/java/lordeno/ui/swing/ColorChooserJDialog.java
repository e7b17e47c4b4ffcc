/*
 * Modal dialog that wraps a JColorChooser with Aceptar and Cancelar buttons at fixed pixel
 * positions. Because it is modal, showing it blocks until a button disposes it; the caller then
 * reads getAcepta to learn whether the choice was confirmed and getColorActual for the color.
 */
package lordeno.ui.swing;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ColorChooserJDialog extends JDialog {
	
	private static final long serialVersionUID = -6337069495596382042L;
	
	/**
	 * Null until the selection changes or Aceptar is pressed; Cancelar leaves the last picked
	 * color here, so check getAcepta first.
	 */
	Color colorActual;
	private final JButton aceptarButton = new JButton();
	private final JButton cancelarButton = new JButton();
	
	JColorChooser colorChooser = new JColorChooser();
	private final XYLayout xYLayout2 = new XYLayout();
	
	/**
	 * Stays false if the window is closed without a button, so that case reads as a cancel.
	 */
	boolean bAcepta = false;
	
	
	public ColorChooserJDialog() 
	{
		try 
		{
			jbInit();
		} 
		catch (Exception e) 
		{
			// Setup errors are only printed, so the dialog can still be shown partly built.
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		
		this.getContentPane().setLayout(xYLayout2);
		this.setModal(true);
		this.setTitle("Selección de color");

		aceptarButton.setText("Aceptar");
		
		cancelarButton.setText("Cancelar");
		colorChooser.getSelectionModel().addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				// colorActual follows the selection; Aceptar also takes the displayed color, so
				// accepting without picking a color still gives a color.
				colorActual = colorChooser.getColor();
			}
		});
		aceptarButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				colorActual = colorChooser.getColor();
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
		
		// Layout and window share the 539x423 size and resizing is off, because the XYConstraints
		// below place each child at absolute coordinates.
		xYLayout2.setWidth(539);
		xYLayout2.setHeight(423);
		
		this.setSize(539, 423);
		
		this.setResizable(false);
		this.getContentPane().add(colorChooser, new XYConstraints(15, 10, 505, 335));		
		this.getContentPane().add(aceptarButton, new XYConstraints(155, 355, 100, 30));
		this.getContentPane().add(cancelarButton, new XYConstraints(300, 355, 100, 30));				
		
	}
	
	public Color getColorActual()
	{
		return colorActual;
	}

	public boolean getAcepta()
	{
		return bAcepta;
	}
}
