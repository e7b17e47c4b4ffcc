/*
 * Edits one TrIndicacionFicha: a free-text description, plus the abbreviation and description of
 * its chosen TrTipoIndicacionFicha. The type can only be changed by picking one in a
 * MantenimientoIndicacionFichaJDialog. setValoresAsignables fills the fields from an object,
 * inicializarCampos sets which controls are editable, seleccionarTipo_actionPerformed swaps the
 * chosen type, and obtenerValoresCampos validates and writes the description and type back into
 * the same object. The selected type is held in tipoIndicacionFicha between these calls.
 * setGrafico must be called beforehand for the picker to be seeded with the graph's types.
 * conservarColoresDeFondo and restaurarColoresDeFondo save and then put back label and area
 * colours.
 */
package modela.ui.swing;

import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.bd.MantenimientoJDialog;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.ui.swing.excontrols.JFiltroTextArea;
import lordeno.ui.swing.excontrols.JFiltroTextField;
import lordeno.ui.swing.excontrols.JPanelAtributable;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

import modela.bd.obj.TrIndicacionFicha;
import modela.bd.obj.TrTipoIndicacionFicha;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

public class PropFichaProcedimientoJPanel extends JPanelAtributable 
{
	
	private static final long serialVersionUID = -6186445024678132478L;
	/**
	 * Indication description, limited to 300 items by setNumItems and read-only until
	 * inicializarCampos enables it.
	 */
	private final JFiltroTextArea descripArea = new JFiltroTextArea();
	private final JLabel jLabel1 = new JLabel();
	private final JLabel jLabel2 = new JLabel();

	
	private final XYLayout xYLayout = new XYLayout();
	
	private final JLabel descripcionTipoLabel = new JLabel();
	private final JLabel abreviaturaTipoLabel = new JLabel();
	
	/**
	 * The type description and abbreviation stay non-editable in every mode; they only mirror
	 * tipoIndicacionFicha.
	 */
	private final JFiltroTextArea descripccionTipo = new JFiltroTextArea();
	private final JFiltroTextField abreviaturaTipoTextField = new JFiltroTextField();
	
	/**
	 * Graph whose involved indication types are offered by the picker; setGrafico only stores one
	 * that has a DDP.
	 */
	private DDPGrafico grafico;
	/**
	 * Type chosen for the indication, taken from the loaded object or the picker and cleared by
	 * limpiarCampos; obtenerValoresCampos requires it.
	 */
	private TrTipoIndicacionFicha tipoIndicacionFicha;
	
	ImageIcon seleccionarIconN = new ImageIcon(PropFichaProcedimientoJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION));
	ImageIcon seleccionarIconS = new ImageIcon(PropFichaProcedimientoJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_SOBRE));					
	ImageIcon seleccionarIconD = new ImageIcon(PropFichaProcedimientoJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_NO_ENABLED));					
	
	JButton seleccionarTipoButton = (JButton) CreadorButton.crearBoton(1, false,
			seleccionarIconN, seleccionarIconD, seleccionarIconS, seleccionarIconS);
	private final JPanel jPanelTipo = new JPanel();
	
	/**
	 * Colours saved by conservarColoresDeFondo; a null entry means nothing is saved, and
	 * restaurarColoresDeFondo then skips that control.
	 */
	private Color colorFondoDescripcion=null;
	private Color colorFuenteAbreviaturaTipo=null;
	private Color colorFuenteDescripcionTipo=null;
	
	public PropFichaProcedimientoJPanel() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void jbInit()
	{
		this.setLayout(xYLayout);
		jLabel1.setText("Descripción:");
		jLabel1.setFont(ModelaUI.fuentePrincipalNegrita);
		
		
		jLabel2.setText("Propiedades de la indicación de la ficha");
		jLabel2.setFont(ModelaUI.fuentePrincipalNegrita);
		jLabel2.setForeground(ModelaUI.colorSeleccion);
		
		descripcionTipoLabel.setText("Descripción:");
		descripcionTipoLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		
		abreviaturaTipoLabel.setText("Abreviatura:");
		abreviaturaTipoLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		
		descripArea.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		descripArea.setNumItems(300);
		descripArea.setTipoFiltro(1);
		descripArea.setEnabled(true);
		descripArea.setEditable(false);
		
		
		
		descripccionTipo.setNumItems(100);
		descripccionTipo.establecerTipografia(1);
		descripccionTipo.setTipoFiltro(1);
		descripccionTipo.setEnabled(true);
		descripccionTipo.setEditable(false);
		descripccionTipo.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		
		abreviaturaTipoTextField.setNumItems(10);
		abreviaturaTipoTextField.establecerTipografia(1);
		abreviaturaTipoTextField.setTipoFiltro(1);
		abreviaturaTipoTextField.setEnabled(true);
		abreviaturaTipoTextField.setEditable(false);
		
		jPanelTipo.setBounds(new Rectangle(130, 50, 160, 150));
		TitledBorder bordeTipo = new TitledBorder("Tipo de indicación");
		bordeTipo.setTitleFont(ModelaUI.fuentePrincipalNegrita);
		jPanelTipo.setBorder(bordeTipo);
		jPanelTipo.setOpaque(false);
		

		this.add(jLabel2, new XYConstraints(0, 0, 285, 15));
		
		// The titled panel is only a transparent frame: the type controls are added to this panel,
		// not to jPanelTipo. Their coordinates fall inside its area from 0,50 to 436,240, so they
		// appear inside its border.
		this.add(jPanelTipo, new XYConstraints(0, 50, 436, 190));
		this.add(abreviaturaTipoLabel, new XYConstraints(20, 73, 100, 20));
		this.add(abreviaturaTipoTextField, new XYConstraints(20, 93, 310, 25));
		this.add(descripcionTipoLabel, new XYConstraints(20, 120, 120, 20));
		// Text areas are added through getScrollableArea, so that wrapper, not the bare area, is
		// what the layout positions.
		this.add(descripccionTipo.getScrollableArea(), new XYConstraints(20, 140, 400, 85));
		this.add(seleccionarTipoButton, new XYConstraints(335, 93, 85, 25));
		
		this.add(jLabel1, new XYConstraints(0, 240, 120, 20));
		this.add(descripArea.getScrollableArea(), new XYConstraints(0, 260, 436, 105));
		
		
		seleccionarTipoButton.setBorderPainted(false);
		seleccionarTipoButton.setFocusPainted(false);
		seleccionarTipoButton.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
	          	seleccionarTipo_actionPerformed(e);
	          }
	      });
		
	
	}
	/**
	 * Also forgets the type, so obtenerValoresCampos fails until a new type is picked.
	 */
	public void limpiarCampos() {
		descripArea.setText("");
		descripccionTipo.setText("");
		abreviaturaTipoTextField.setText("");
		
		tipoIndicacionFicha=null;
		
	}
	
	/**
	 * Stores the mode and sets editability. Mode 1 also replaces the edited object with a new
	 * TrIndicacionFicha and clears the fields; mode 3 enables editing; mode 2 and any unlisted
	 * value leave everything read-only. Mode 4 first saves the current colours and, like mode 2,
	 * keeps the label colours, so a highlighted type label survives. In every other mode both
	 * labels go back to black.
	 */
	public void inicializarCampos(int nTipo) {
		boolean activo = false;
		boolean bReiniciarColoresLabel = true;
		nModoActualDeTrabajo=nTipo;
		
		switch(nTipo){
		case 2: activo = false; bReiniciarColoresLabel = false; break;
		case 1: activo = true; this.iDatoAsignable=new TrIndicacionFicha();limpiarCampos(); break;
		case 3: activo = true; break;
		case 4:  conservarColoresDeFondo();bReiniciarColoresLabel = false; 
		                
		                break;
		}
		
		descripArea.setEditable(activo);
		descripccionTipo.setEditable(false);
		abreviaturaTipoTextField.setEditable(false);
		
		seleccionarTipoButton.setEnabled(activo);
		
		if(bReiniciarColoresLabel) {
			descripcionTipoLabel.setForeground(Color.BLACK);
			abreviaturaTipoLabel.setForeground(Color.BLACK);
		}
	}
	
	public IAsignable getValoresAsignables()
	{
		return this.iDatoAsignable;
	}
	/**
	 * Null and anything that is not a TrIndicacionFicha are ignored, leaving the previous object
	 * in place. If the ficha has no type, tipoIndicacionFicha becomes null but the two type fields
	 * keep whatever text they already held.
	 */
	public void setValoresAsignables(IAsignable datosAsignables) 
	{
		if(datosAsignables == null)
			return;

		if(!(datosAsignables instanceof TrIndicacionFicha))
			return;
		
		this.iDatoAsignable = datosAsignables;
		
		TrIndicacionFicha ficha = (TrIndicacionFicha)datosAsignables;
		
		descripArea.setText(ficha.getDESCRIPCION());
		
		
		tipoIndicacionFicha=ficha.getTipoIndicacionFicha();
		
		if(tipoIndicacionFicha!=null)
		{
			descripccionTipo.setText(tipoIndicacionFicha.getDescripcion());
			abreviaturaTipoTextField.setText(tipoIndicacionFicha.getAbreviatura());
		}
	}
	public String getTitulo(int n)
	{
		return "Mantenimiento de Fichas";
	}
	/**
	 * Succeeds only when an object is loaded, a type is chosen and the description is not empty.
	 * On failure it shows a warning and changes nothing. On success it writes the description and
	 * type into the object held in iDatoAsignable and returns true.
	 */
	public boolean obtenerValoresCampos()
	{
	
		TrIndicacionFicha trIndicacionFicha=null;
		
		boolean ok=true;
		
		trIndicacionFicha=new TrIndicacionFicha();
		
		
		trIndicacionFicha=(TrIndicacionFicha)this.iDatoAsignable;
		
		if(trIndicacionFicha==null)
			ok=false;
		
		if(tipoIndicacionFicha==null)
			ok=false;
		
		if(descripArea.getText()==null)
			ok=false;
		
		if(descripArea.getText().equals(""))
			ok=false;
			
		if(!ok)
		{
			JOptionPane.showMessageDialog(null,MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS,
					MantenimientoJDialog.TEXTO_TITULO_MENSAJES,JOptionPane.WARNING_MESSAGE);
		}
			
		else
		{
			if(trIndicacionFicha!=null)
			{
				
				trIndicacionFicha.setDESCRIPCION(descripArea.getText());
				trIndicacionFicha.setTipoIndicacionFicha(tipoIndicacionFicha);
			}		
		
			
		}
				
		return ok;
		
	}
	/**
	 * Shows the type picker and reads its selection as soon as setVisible(true) returns. A
	 * selected element becomes the new type, refills the two type fields and colours their labels
	 * as modified. If nothing is selected, the previous type and fields stay unchanged. Without a
	 * graph, the picker's list is never initialised here.
	 */
	void seleccionarTipo_actionPerformed(ActionEvent e) {
        MantenimientoIndicacionFichaJDialog mttoIndicacion=null;
        TrTipoIndicacionFicha indi=null;
        
        mttoIndicacion=new MantenimientoIndicacionFichaJDialog();
        
        if(grafico!=null)
        {
        	
        	mttoIndicacion.setGrafico(grafico);
        	
        	// fuera del modo de inserción se preselecciona el tipo actual
        	if(nModoActualDeTrabajo!=1)
        		mttoIndicacion.inicializarListaElementos(grafico.getTiposIndicacionInvolucrados(),tipoIndicacionFicha);
        	else
        		mttoIndicacion.inicializarListaElementos(grafico.getTiposIndicacionInvolucrados());
        }
        	
        
	    mttoIndicacion.setLocationRelativeTo(null);
        mttoIndicacion.activarSeleccion(true);
        mttoIndicacion.setVisible(true);
        
        if(mttoIndicacion.obtenerElementoSeleccionado()!=null)
        {
        	indi=null;
        	indi=(TrTipoIndicacionFicha)mttoIndicacion.obtenerElementoSeleccionado();
        	
        	tipoIndicacionFicha=indi;
        	
			if(tipoIndicacionFicha!=null)
			{
				descripccionTipo.setText(tipoIndicacionFicha.getDescripcion());
				abreviaturaTipoTextField.setText(tipoIndicacionFicha.getAbreviatura());
				
				descripcionTipoLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
				abreviaturaTipoLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
			}
        }

    }
	
	/**
	 * A null graph, or one without a DDP, is rejected and the previous graph is kept.
	 */
	public void setGrafico(DDPGrafico nuevoGrafico)
	{
		if(nuevoGrafico==null)
			return;
		if(nuevoGrafico.getDDP()==null)
			return;
		
		grafico=nuevoGrafico;
	}
	public void inicializarFoco()
	{
		descripccionTipo.requestFocus();
	}
	
	/**
	 * Captures the description area background and both type label colours for
	 * restaurarColoresDeFondo; inicializarCampos calls this in mode 4.
	 */
	public void conservarColoresDeFondo() {
		this.colorFondoDescripcion=descripArea.getBackground();
		this.colorFuenteAbreviaturaTipo=abreviaturaTipoLabel.getForeground();
		this.colorFuenteDescripcionTipo=descripcionTipoLabel.getForeground();	
	}
	
	/**
	 * Each saved colour is applied and then cleared, so a second call without a new save changes
	 * nothing.
	 */
	public void restaurarColoresDeFondo() {
		if(colorFondoDescripcion!=null) {
			descripArea.setBackground(colorFondoDescripcion);
			colorFondoDescripcion=null;
		}
		
		if(colorFuenteAbreviaturaTipo!=null) {
			abreviaturaTipoLabel.setForeground(colorFuenteAbreviaturaTipo);
			colorFuenteAbreviaturaTipo=null;
		}
		
		if(colorFuenteDescripcionTipo!=null) {
			descripcionTipoLabel.setForeground(colorFuenteDescripcionTipo);
			colorFuenteDescripcionTipo=null;
		}
		
	}

}
