/*
 * Swing panel that shows and edits a simple deadline (TrPlazoSimple): a number of units, a unit of
 * days, months or years, a description and the transition it triggers. setPlazoSimple copies an
 * object into the fields, and obtenerValoresCampos checks the fields and writes them back into the
 * held object, creating one if needed and linking it to the active phase. The transition is chosen
 * in a MantenimientoTransicionJDialog, listing the transitions the graph from setGrafico offers
 * for the phase from setFaseActiva. The unit is stored as one letter (D, M or A) and mapped to and
 * from the combo labels by exact string comparison.
 */
package modela.ui.swing;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.bd.MantenimientoJDialog;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.ui.swing.excontrols.JComboBoxEx;
import lordeno.ui.swing.excontrols.JFiltroTextField;
import lordeno.ui.swing.excontrols.JPanelAtributable;
import lordeno.ui.swing.excontrols.JTextFieldAsignable;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

import modela.bd.obj.TrFase;
import modela.bd.obj.TrPlazoSimple;
import modela.bd.obj.TrTransicion;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

/**
 * Clase encargada de mostrar las propiedades de un plazo y permitir editarlas.
 */
public class PropPlazoSimpleJPanel  extends JPanelAtributable 
{
	private static final long serialVersionUID = 7581679291878088678L;
	/**
	 * The phase label and field are hidden in jbInit, but the field still receives the active
	 * phase in setFaseActiva.
	 */
	private JLabel faseLabel = new JLabel();
  private JTextFieldAsignable faseTextField = new JTextFieldAsignable();
  private JLabel unidadesLabel = new JLabel();
  /**
   * Configured in jbInit with filter type 2 and 2 items; obtenerValoresCampos reads its text with
   * Integer.parseInt.
   */
  private JFiltroTextField unidadesTextField = new JFiltroTextField();
  private JLabel unidadLabel = new JLabel();
  private JComboBoxEx unidadComboBox = new JComboBoxEx();
  private XYLayout xYLayout1 = new XYLayout();
  private JLabel descripcionLabel = new JLabel();
  private JFiltroTextField descripcionTextField = new JFiltroTextField();
  private JLabel transicionLabel = new JLabel();
  private JTextFieldAsignable transTextField = new JTextFieldAsignable();
  private JLabel plazoLabel = new JLabel();
  /**
   * Each icon group has N, S and D variants; the two buttons below pass theirs to CreadorButton in
   * the order N, D, S, S.
   */
  ImageIcon seleccionarIconN = new ImageIcon(PropEntidadesSistemaJPanel.class.getResource( ModelaUI.IMG_SMALL_SELECCION));                                                                                                                               
	ImageIcon seleccionarIconS = new ImageIcon(PropEntidadesSistemaJPanel.class.getResource( ModelaUI.IMG_SMALL_SELECCION_SOBRE));                                                                                                                               
	ImageIcon seleccionarIconD = new ImageIcon(PropEntidadesSistemaJPanel.class.getResource( ModelaUI.IMG_SMALL_SELECCION_NO_ENABLED));
	ImageIcon eliminarIconN = new ImageIcon(PropFaseJPanel.class.getResource( ModelaUI.IMG_SMALL_ELIMINAR));             
	ImageIcon eliminarIconS = new ImageIcon(PropFaseJPanel.class.getResource( ModelaUI.IMG_SMALL_ELIMINAR_SOBRE));
	ImageIcon eliminarIconD = new ImageIcon(PropFaseJPanel.class.getResource( ModelaUI.IMG_SMALL_ELIMINAR_NO_ENABLED));
	ImageIcon cancelarIconN = new ImageIcon(PlazoSimpleJDialog.class.getResource( ModelaUI.IMG_SMALL_CANCELAR));             
	ImageIcon cancelarIconD = new ImageIcon(PlazoSimpleJDialog.class.getResource( ModelaUI.IMG_SMALL_CANCELAR_NO_ENABLED));	
	ImageIcon cancelarIconS = new ImageIcon(PlazoSimpleJDialog.class.getResource( ModelaUI.IMG_SMALL_CANCELAR_SOBRE));
	ImageIcon aplicarIconN = new ImageIcon(PlazoSimpleJDialog.class.getResource( ModelaUI.IMG_SMALL_APLICAR));             
  ImageIcon aplicarIconD = new ImageIcon(PlazoSimpleJDialog.class.getResource( ModelaUI.IMG_SMALL_APLICAR_NO_ENABLED));
	ImageIcon aplicarIconS = new ImageIcon(PlazoSimpleJDialog.class.getResource( ModelaUI.IMG_SMALL_APLICAR_SOBRE));
	ImageIcon quitarIconN = new ImageIcon(PropBloqueJPanel.class.getResource( ModelaUI.IMG_SMALL_QUITAR));             
	ImageIcon quitarIconS = new ImageIcon(PropBloqueJPanel.class.getResource( ModelaUI.IMG_SMALL_QUITAR_SOBRE));
	ImageIcon quitarIconD = new ImageIcon(PropBloqueJPanel.class.getResource( ModelaUI.IMG_SMALL_QUITAR_NO_ENABLED));
	  
  /**
   * Opens the transition picker through seleccionarButton_actionPerformed.
   */
  private JButton seleccionarButton = (JButton) CreadorButton.crearBoton(1, false,
																					seleccionarIconN,
																					seleccionarIconD,
																					seleccionarIconS,
																					seleccionarIconS);
  /**
   * Uses the quitar icons and clears the triggered transition through
   * eliminarButton_actionPerformed.
   */
  private JButton eliminarButton = (JButton) CreadorButton.crearBoton(1, false,
							  																					quitarIconN,
							  																					quitarIconD,
																													quitarIconS,
																													quitarIconS);
  
  /**
   * Changed only by a non-null setFaseActiva; it is stored as the associated phase on save and
   * must be set before a transition can be selected.
   */
  private TrFase m_faseActiva = null;
  /**
   * Null until setPlazoSimple receives an object or obtenerValoresCampos creates one.
   */
  private TrPlazoSimple m_plazoSimple = null;
  /**
   * Changed only by a non-null setGrafico; while null, the picker opens without a list being
   * loaded into it.
   */
  DDPGrafico grafico = null;
  
  /**
   * Constructor
   */
  public PropPlazoSimpleJPanel() 
  {
    // Any exception from jbInit is only printed, so the panel can be left partly built.
    try 
    {
      jbInit();
    }

    catch (Exception e) 
    {
      e.printStackTrace();
    }
  }
  
  /**
	 * Monta la pantalla
	 * @throws Exception
	 */
  private void jbInit() throws Exception {
    
  	// XYLayout places every component at the fixed x, y, width and height given in the
  	// XYConstraints below.
  	this.setLayout(xYLayout1);
    plazoLabel.setText("Propiedades del plazo simple");
    plazoLabel.setFont(ModelaUI.fuentePrincipalNegrita);
    plazoLabel.setForeground(ModelaUI.colorSeleccion);
  	
    faseLabel.setText("Fase:");
    faseLabel.setFont(ModelaUI.fuentePrincipalNegrita);
    faseLabel.setVisible(false);
    faseLabel.setToolTipText("null");
    faseLabel.setHorizontalTextPosition(SwingConstants.LEFT);
    faseLabel.setHorizontalAlignment(SwingConstants.LEFT);

    faseTextField.setText("");
    faseTextField.setVisible(false);
    faseTextField.setEnabled(true);
    faseTextField.setEditable(false);
    faseTextField.establecerTipografia(1);
    
    unidadesLabel.setText("Unidades:");
    unidadesLabel.setFont(ModelaUI.fuentePrincipalNegrita);
  
    unidadesTextField.setText("");
    unidadesTextField.setTipoFiltro(2);
    unidadesTextField.setNumItems(2);
    
    unidadLabel.setText("Unidad:");
    unidadLabel.setFont(ModelaUI.fuentePrincipalNegrita);
    

    descripcionLabel.setText("Descripción:");
    descripcionLabel.setFont(ModelaUI.fuentePrincipalNegrita);

    descripcionTextField.setText("");
    descripcionTextField.setNumItems(100);
    descripcionTextField.establecerTipografia(1);
    descripcionTextField.setTipoFiltro(1);

    transicionLabel.setText("Transición que se provoca:");


    transTextField.setText("");
    transTextField.setEnabled(false);
   
    seleccionarButton.setFocusPainted(false);
    eliminarButton.setFocusPainted(false);
    
    seleccionarButton.setEnabled(true); 
    eliminarButton.setEnabled(true); 
    
    
  	this.add(plazoLabel, new XYConstraints(0, 0, 190, 20));
  	this.add(unidadesLabel, new XYConstraints(15, 47, 65, 10));
    this.add(unidadesTextField, new XYConstraints(80, 40, 45, 25));
    this.add(unidadLabel, new XYConstraints(135, 47, 50, 10));
    this.add(unidadComboBox, new XYConstraints(185, 40, 100, 25));

    
    this.add(descripcionLabel, new XYConstraints(0, 75, 80, 20));
    this.add(descripcionTextField, new XYConstraints(80, 75, 450, 25));
    this.add(transTextField, new XYConstraints(160, 110, 240, 25));
    this.add(transicionLabel, new XYConstraints(0,110, 160, 20));
    this.add(seleccionarButton, new XYConstraints(415, 111, 80, 25)); 
    this.add(eliminarButton, new XYConstraints(500, 113, 30, 21)); 
   
    this.add(faseLabel, new XYConstraints(0, 15, 40, 10));
    this.add(faseTextField, new XYConstraints(80, 10, 100, 25));
    
   
 // Se cargan los tipos de unidad
    cargarCmbUnidad();
    // Must run after cargarCmbUnidad, because it selects "DIAS", which exists only once the combo
    // is filled.
    limpiarCampos();
    
    seleccionarButton.addActionListener(new ActionListener() 
    {  
    	public void actionPerformed(ActionEvent e) 
    	{
    		seleccionarButton_actionPerformed(e);
    	}
    });
    
    eliminarButton.addActionListener(new ActionListener() 
    {   
    	public void actionPerformed(ActionEvent e) 
    	{
    		eliminarButton_actionPerformed(e);
    	}
    });
  }
  
  /**
   * Establece la fase activa.
   * @param fase	Fase que hay que establecer como fase activa.
   */
  public void setFaseActiva(TrFase fase)
  {
  	// A null phase clears the text but keeps the previous m_faseActiva: after setFaseActiva(a)
  	// then setFaseActiva(null), saving still links to a.
  	if(fase != null)
  	{
	  	m_faseActiva = fase;
	  	faseTextField.setObjetoAsignable(m_faseActiva);
  	}
  	else
  		faseTextField.setText("");
  }
  
  /**
	 * Carga los tipos de unidad que se tendran en el combo
	 */
	public void cargarCmbUnidad()
	{
		// These labels must match exactly the strings compared in setPlazoSimple and
		// obtenerValoresCampos, or the unit letter is not mapped.
		unidadComboBox.removeAllItems();
		unidadComboBox.addItem("DIAS");
		unidadComboBox.addItem("MESES");
		unidadComboBox.addItem("AÑOS");
		unidadComboBox.setSelectedItem("DIAS");
	}
  
	/**
	 * Establece un plazo simple como plazo simple activo.
	 * @param plazoSimple Plazo que hay que establecer como plazo activo.
	 */
	public void setPlazoSimple(TrPlazoSimple plazoSimple) 
	{
		if(plazoSimple != null)
	  {
			this.m_plazoSimple = plazoSimple;
	  	// The unit count is shown as plain decimal text, so 30 becomes "30".
	  	int nNumUnidades = plazoSimple.getNumUnidades();
	  	unidadesTextField.setText(String.valueOf(nNumUnidades));
	  	
	  	descripcionTextField.setText(plazoSimple.getDescripcion());
	  	
	  	// The unit letters D, M and A map back to the combo entries DIAS, MESES and AÑOS. When the
	  	// unit is empty, the combo falls back to DIAS.
	  	unidadComboBox.setSelectedItem("DIAS");
	  	if(!plazoSimple.getUnidad().equals(""))
	  	{
		  	// A letter other than D, M or A also leaves "DIAS" selected, so "X" shows as days.
		  	if(plazoSimple.getUnidad().equals("D"))
			  	unidadComboBox.setSelectedItem("DIAS");
		  	if(plazoSimple.getUnidad().equals("M"))
			  	unidadComboBox.setSelectedItem("MESES");
		  	if(plazoSimple.getUnidad().equals("A"))
			  	unidadComboBox.setSelectedItem("AÑOS");
	  	}
	  	// The transition field shows the object the plazo triggers and holds it for
	  	// obtenerValoresCampos to read back.
	  	transTextField.setObjetoAsignable(plazoSimple.getTransicionQueProvoca());
	  }
	  else
	  {
	  	// Fields are cleared before the reference is dropped, so getPlazoSimple returns null
	  	// afterwards.
	  	limpiarCampos();
	  	this.m_plazoSimple = null;
	  }
	}

	  /**
		 * Obtiene el plazo gestionado por el panel
		 */
		public TrPlazoSimple getPlazoSimple()
		{
			return m_plazoSimple;
		}
		
	/**
   * Obtiene los valores de los campos
   */
  public boolean obtenerValoresCampos()
  {
  	// Returns false and shows a warning when the units or description are empty or no unit is
  	// selected; in that case only a possible new empty object is stored.
  	boolean ok = true;
  	
  	// The object is created before validation, so getPlazoSimple is non-null after this call even
  	// when it returns false.
  	if(this.m_plazoSimple == null)
  		m_plazoSimple = new TrPlazoSimple();
  	
  	if(unidadesTextField.getText().equals("") || descripcionTextField.getText().equals(""))
  		ok = false;
  	if(unidadComboBox.getSelectedIndex() < 0)
  		ok = false;
  	
  	if(!ok)
  	{
		JOptionPane.showMessageDialog(null,
									  MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS,
									  MantenimientoJDialog.TEXTO_TITULO_MENSAJES,
									  JOptionPane.WARNING_MESSAGE);
  	}
  	else
  	{
  		// Only emptiness is checked beforehand: "15" gives 15, while text such as "1a" makes
  		// parseInt throw NumberFormatException out of this method.
  		m_plazoSimple.setNumUnidades(Integer.parseInt(unidadesTextField.getText()));
			m_plazoSimple.setDESCRIPCION(descripcionTextField.getText());
			// Null if setFaseActiva never received a phase.
			m_plazoSimple.setFaseAsociada(m_faseActiva);
			
			// Obtenemos el tipo de unidad
			int nSelectedItem = unidadComboBox.getSelectedIndex();
			// Reverses the letter mapping of setPlazoSimple: "MESES" is stored as "M".
			if(unidadComboBox.getItemAt(nSelectedItem).toString().equals("DIAS"))
				m_plazoSimple.setUnidad("D");
			if(unidadComboBox.getItemAt(nSelectedItem).toString().equals("MESES"))
				m_plazoSimple.setUnidad("M");
			if(unidadComboBox.getItemAt(nSelectedItem).toString().equals("AÑOS"))
				m_plazoSimple.setUnidad("A");
			  
			// Y la transición provocada
			m_plazoSimple.setTransicionQueProvoca((TrTransicion)transTextField.getObjetoAsignable());
			
  	}
  	
  	return ok;
  }

	/**
	 * Limpia los atributos del plazo.
	 */
	public void limpiarCampos() 
	{
		// Resets the visible values only; the plazo reference and the label colour are left as
		// they are.
		unidadesTextField.setText("");
	  descripcionTextField.setText("");
	  transTextField.setObjetoAsignable(null);
	  unidadComboBox.setSelectedItem("DIAS");
	}

	/**
	 * Elimina el plazo actual.
	 */
	public void eliminarPlazoSimple() 
	{
		// Only the panel's reference is dropped; the plazo object itself is not changed.
		limpiarCampos();
		m_plazoSimple = null;
	}

	/**
	 * Does nothing for any nTipo.
	 */
	public void inicializarCampos(int nTipo)
	{
		// No hacer nada;
	}
	
	
	/**
	 * Returns an empty title for any nTipo.
	 */
	public String getTitulo(int nTipo)
	{
		// No hacer nada;
		return "";
	}
	
	/**
	 * Ignores the argument.
	 */
	public void setValoresAsignables(IAsignable datosAsignables)
	{
		// No hacer nada
	}

	/**
	 * Always returns null.
	 */
	public IAsignable getValoresAsignables()
	{
		// No hacer nada;
		return null;
	}
	
	/**
	 * Abre la pantalla de selección de la transición que provoca el plazo,
	 * entre las transiciones disponibles para la fase activa.
	 * @param e evento al que se responde.
	 */
	public void seleccionarButton_actionPerformed(ActionEvent e)
	{
		// Without an active phase there is nothing to look up, so the click is ignored.
		if(m_faseActiva == null)
			return;
		
		MantenimientoTransicionJDialog mmttTransicion = new MantenimientoTransicionJDialog(true);
		mmttTransicion.setDesdeUtilidadGrf(true);
		
		if(grafico != null)
		{
			mmttTransicion.setGrafico(grafico);
				
			// Asks the graph which transitions a simple deadline may trigger from the active
			// phase.
			ConjuntoDatos conjuntoTransiciones = grafico.getTransicionesPlazoSimple(m_faseActiva);
			// Si no hay transiciones entre las que elegir mostramos un mensaje
			if (conjuntoTransiciones == null || 
					conjuntoTransiciones.getListaDatos().size() == 0) 
			{
				JOptionPane.showMessageDialog(null,
																			"No existen transiciones que se puedan provocar desde esta fase.",
																			"Atención",
																			JOptionPane.WARNING_MESSAGE);
				// Returns before the dialog is shown when the list is null or empty, so the
				// current transition is kept.
				return;
			}
			mmttTransicion.inicializarListaElementos(conjuntoTransiciones);
		}
		mmttTransicion.setLocationRelativeTo(null);
		// The selection is read as soon as setVisible returns.
		mmttTransicion.setVisible(true);
		
		// Si se ha seleccionado una transicion
		TrTransicion trSeleccionada = (TrTransicion)mmttTransicion.obtenerElementoSeleccionado();
		
		// A null result leaves the current transition as it was.
		if(trSeleccionada != null)
		{
			transTextField.setObjetoAsignable(trSeleccionada);
			// The colour marks the transition as changed; reiniciarColores sets it back to black.
			transicionLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
		}
	}
	
	/**
	 * Elimina la transición que se provoca referenciada en el plazo.
	 * @param e evento al que se responde.
	 */
	public void eliminarButton_actionPerformed(ActionEvent e)
	{
		// The label is marked changed only if a transition was shown, but the field is cleared in
		// both cases.
		if(!transTextField.getText().equals(""))
			transicionLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
		transTextField.setObjetoAsignable(null);
	}
	
	/**
	 * Establece el gráfico asociado al panel
	 * @param nuevoGrafico
	 */
	public void setGrafico(DDPGrafico nuevoGrafico)
	{
		// A null graph is ignored and the previous one is kept.
		if(nuevoGrafico == null)
			return;
		grafico = nuevoGrafico;
	}
	
	/**
	 * Restores the editable state of the unit, units and description controls and clears the
	 * changed colour on the transition label.
	 */
	public void reiniciarColores() 
	{
    unidadComboBox.setEnabled(true); 
    unidadesTextField.setEditable(true);
    transicionLabel.setForeground(Color.BLACK);
    descripcionTextField.setEditable(true);
  }

	
}
