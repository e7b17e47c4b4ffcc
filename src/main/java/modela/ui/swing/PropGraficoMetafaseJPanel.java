/*
 * Shows and edits a TrMetafase's text and background colours, using two small panels as swatches
 * whose background is the value. setValoresAsignables copies the metafase's graphic properties
 * into the swatches. The select buttons run elegirColor to change a swatch through
 * ColorChooserJDialog. obtenerValoresCampos builds a new TrMetafaseGr from both swatches and sets
 * it on the metafase, while inicializarCampos only enables or disables the buttons.
 */
package modela.ui.swing;

import lordeno.ui.IAsignable;
import lordeno.ui.swing.ColorChooserJDialog;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.ui.swing.excontrols.JPanelAtributable;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import modela.bd.obj.TrMetafase;
import modela.bd.obj.TrMetafaseGr;
import modela.ui.ModelaUI;

public class PropGraficoMetafaseJPanel extends JPanelAtributable 
{
	
	private static final long serialVersionUID = -1448270239734479043L;
	
	private JLabel metaLabel=new JLabel();
	private JLabel colorTextoLabel=new JLabel();
	private JLabel colorFondoLabel=new JLabel();
	/**
	 * Swatches whose background colour is the stored value, read back by getColorTexto,
	 * getColorFondo and obtenerValoresCampos.
	 */
	private JPanel panelColorTexto=new JPanel();
	private JPanel panelColorFondo=new JPanel();
	
	/**
	 * Keys that elegirColor switches on to pick which swatch and label to update.
	 */
	private static final int PROPIEDAD_COLOR_FONDO=1;
	private static final int PROPIEDAD_COLOR_TEXTO=2;
	
	
	ImageIcon seleccionarIconN = new ImageIcon(PropGraficoMetafaseJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION));
	ImageIcon seleccionarIconS = new ImageIcon(PropGraficoMetafaseJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_SOBRE));					
	ImageIcon seleccionarIconD = new ImageIcon(PropGraficoMetafaseJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_NO_ENABLED));					
	
	
	private JButton botonSelColorTexto = (JButton) CreadorButton.crearBoton(1, false,
			seleccionarIconN, seleccionarIconD, seleccionarIconS, seleccionarIconS);
	
	private JButton botonSelColorFondo = (JButton) CreadorButton.crearBoton(1, false,
			seleccionarIconN, seleccionarIconD, seleccionarIconS, seleccionarIconS);
	
	public PropGraficoMetafaseJPanel() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		
		this.setLayout(new XYLayout());
		
		
	
		colorTextoLabel.setText("Color del texto:");
		colorFondoLabel.setText("Color de fondo:");
		metaLabel.setText("Propiedades gráficas de la metafase");
		
		metaLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		metaLabel.setForeground(ModelaUI.colorSeleccion);
		
		// Swatches start with the panel's own background, so they look empty until a colour is
		// loaded.
		panelColorTexto.setBackground(this.getBackground());
		panelColorFondo.setBackground(this.getBackground());
		
		
		botonSelColorTexto.setBorderPainted(false);
		botonSelColorTexto.setFocusPainted(false);
		
		botonSelColorFondo.setBorderPainted(false);
		botonSelColorFondo.setFocusPainted(false);
		
		
		botonSelColorTexto.addActionListener(new ActionListener() {
		    	
		    	public void actionPerformed(ActionEvent e) {
		    		elegirColor(PROPIEDAD_COLOR_TEXTO);
		         }
		     });
		
		botonSelColorFondo.addActionListener(new ActionListener() {
	    	
	    	public void actionPerformed(ActionEvent e) {
	    		elegirColor(PROPIEDAD_COLOR_FONDO);
	         }
	     });
		
		this.add(metaLabel, new XYConstraints(0, 0, 240, 20));
		this.add(colorTextoLabel, new XYConstraints(0, 60, 100, 25));
		this.add(colorFondoLabel, new XYConstraints(0, 110, 100, 25));
		this.add(panelColorTexto, new XYConstraints(100, 58, 55, 25));
		this.add(panelColorFondo, new XYConstraints(100, 108, 55, 25));
		
		
		this.add(botonSelColorTexto, new XYConstraints(170, 58, 85, 25));
		this.add(botonSelColorFondo, new XYConstraints(170, 108, 85, 25));
	}
	
	/**
	 * Only mode 3 enables the colour buttons; mode 2 and any other value disable them. Both labels
	 * are reset to black, dropping the highlight that elegirColor sets.
	 */
	public void inicializarCampos(int nTipo) {
		boolean activo = false;

		switch(nTipo){
		case 2: activo = false; break;
		case 3: activo = true; break;
		}
		
		botonSelColorTexto.setEnabled(activo);
		botonSelColorFondo.setEnabled(activo);
		
		colorTextoLabel.setForeground(Color.BLACK);
		colorFondoLabel.setForeground(Color.BLACK);
	}

	
	
	/**
	 * Returns false without changes when no metafase is loaded or its current properties lack
	 * either colour. Otherwise it replaces the properties with a fresh TrMetafaseGr holding the
	 * two swatch colours and returns true.
	 */
	public boolean obtenerValoresCampos()
	{
		TrMetafase metafase=null;
		
		metafase=(TrMetafase)this.iDatoAsignable;
		
		if(metafase==null)
			return false;
		
		if(metafase.getPropiedadesGraficas()==null)
			return false;
		else
			if(metafase.getPropiedadesGraficas().getColorFondo()==null)
				return false;
			else if(metafase.getPropiedadesGraficas().getColorTexto()==null)
				return false;
			else//modificar propiedades graficas
			{
				TrMetafaseGr nuevasPropiedades=new TrMetafaseGr();
				
				nuevasPropiedades.setColorFondo(panelColorFondo.getBackground());
				nuevasPropiedades.setColorTexto(panelColorTexto.getBackground());
				
				metafase.setPropiedadesGraficas(nuevasPropiedades);
				
				return true;
			}
	}
	
	public String getTitulo(int nTipo)
	{
		String strTitulo="Gestión de propiedades gráficas de metafases";
		
		return strTitulo;
	}
	
	/**
	 * Null and non-TrMetafase input are ignored. A colour that is null in the properties leaves
	 * its swatch as it was, so the swatch can still show a colour from an earlier object.
	 */
	public void setValoresAsignables(IAsignable datosAsignables)
	{
		if(datosAsignables==null)
			return;
		TrMetafase trMetafase=null;
		
		if (!(datosAsignables instanceof TrMetafase))
			return;
		
		this.iDatoAsignable=datosAsignables;
		
		trMetafase=(TrMetafase)datosAsignables;
		
		if(trMetafase.getPropiedadesGraficas()==null)
			return;

		
		TrMetafaseGr propiedadesGrActuales=trMetafase.getPropiedadesGraficas();
		
		
		if(propiedadesGrActuales.getColorFondo()!=null)
			panelColorFondo.setBackground(propiedadesGrActuales.getColorFondo());
		
		if(propiedadesGrActuales.getColorTexto()!=null)
			panelColorTexto.setBackground(propiedadesGrActuales.getColorTexto());
	}
	
	
	public IAsignable getValoresAsignables()
	{
		return this.iDatoAsignable;
	}
	
	/**
	 * Resets both swatches to the panel background; the loaded metafase itself is kept.
	 */
	public void limpiarCampos() {
		panelColorTexto.setBackground(this.getBackground());
		panelColorFondo.setBackground(this.getBackground());
		
	}
	
	public void setColorFondo(Color c) {
		panelColorFondo.setBackground(c);
	}
	public Color getColorFondo() {
		return panelColorFondo.getBackground();
	}
	
	public void setColorTexto(Color c) {
		panelColorTexto.setBackground(c);
	}
	public Color getColorTexto() {
		return panelColorTexto.getBackground();
	}
	
	/**
	 * The chooser's result is read as soon as setVisible returns. If it was accepted, the label
	 * for the given property is highlighted and its swatch takes the chooser's current colour, or
	 * white when that is null. A rejected chooser or an unknown nPropiedad changes nothing.
	 */
	public void elegirColor(int nPropiedad) {
		ColorChooserJDialog colorChooser=new ColorChooserJDialog();
		colorChooser.setLocationRelativeTo(null);
		
		colorChooser.setVisible(true);
		
		if(colorChooser.getAcepta())
			switch(nPropiedad) {
			case PROPIEDAD_COLOR_TEXTO:
				colorTextoLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
				
				if(colorChooser.getColorActual()!=null)
					panelColorTexto.setBackground(colorChooser.getColorActual());
				else
					panelColorTexto.setBackground(Color.WHITE);
				break;
			case PROPIEDAD_COLOR_FONDO:
				colorFondoLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
				if(colorChooser.getColorActual()!=null)
					panelColorFondo.setBackground(colorChooser.getColorActual());
				else
					panelColorFondo.setBackground(Color.WHITE);
				break;
			
			}
	}
	
}
