/*
 * Edits a TrAccion record in a Swing panel with two tabs. The first tab holds the name,
 * implementation type, package, function and description; the second holds nine flag checkboxes
 * and a free-text area. The host dialog drives it through the inherited hooks. inicializarCampos
 * picks new, read-only or edit mode and switches editing on or off. setValoresAsignables copies a
 * TrAccion into the widgets, and obtenerValoresCampos validates them and writes them back into the
 * same object held in iDatoAsignable. conservarColoresDeFondo and restaurarColoresDeFondo form a
 * pair that saves and later reapplies widget colours around validation.
 */
package modela.ui.swing;

import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.bd.MantenimientoJDialog;
import lordeno.ui.swing.excontrols.JCheckBoxEx;
import lordeno.ui.swing.excontrols.JComboBoxEx;
import lordeno.ui.swing.excontrols.JFiltroTextArea;
import lordeno.ui.swing.excontrols.JFiltroTextField;
import lordeno.ui.swing.excontrols.JPanelAtributable;

import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import modela.bd.obj.TrAccion;
import modela.bd.obj.TrTipoImplementacion;
import modela.ui.ModelaUI;

/**
 * The record being edited lives in the inherited iDatoAsignable field; every method here reads or
 * replaces that field rather than keeping its own copy of the record.
 */
public class PropAccionJPanel extends JPanelAtributable
{
	private static final long serialVersionUID = -7856156136644593452L;
	private final XYLayout xYLayout = new XYLayout();
	private final JLabel labelTitulo = new JLabel();
	private final JTabbedPane tabbedAccion = new JTabbedPane();
	private final JPanel panelPropiedades = new JPanel();
	private final JLabel labelNombre = new JLabel();
	private final JFiltroTextField nombreTextField = new JFiltroTextField();
	private final JLabel labelImplementacion = new JLabel();
	private final JComboBoxEx cmbImplementacion = new JComboBoxEx();
	private final JLabel labelPaquete = new JLabel();
	private final JFiltroTextField paqueteTextField = new JFiltroTextField();
	private final JLabel labelFuncion = new JLabel();
	private final JFiltroTextField funcionTextField = new JFiltroTextField();
	private final JLabel labelDescripcion = new JLabel();
	private final JFiltroTextArea decripTextArea = new JFiltroTextArea();
	private final JPanel  panelParametros = new JPanel();
	JCheckBoxEx isExpCheck = new JCheckBoxEx();
	private final JCheckBoxEx isDocPermitidoCheck = new JCheckBoxEx();
	private final JCheckBoxEx isTransCheck = new JCheckBoxEx();
	private final JCheckBoxEx isExpEnFaseCheck = new JCheckBoxEx();
	private final JCheckBoxEx isTipoEvolCheck = new JCheckBoxEx();
	private final JCheckBoxEx isFechaCheck = new JCheckBoxEx();
	private final JCheckBoxEx isUsuarioCheck = new JCheckBoxEx();
	private final JCheckBoxEx isFaseCheck = new JCheckBoxEx();
	private final JCheckBoxEx isTipoDocCheck = new JCheckBoxEx();
	private final JLabel	labelTextoLibre = new JLabel();
	private final JFiltroTextArea	textoLibreTextArea = new JFiltroTextArea();

	
	/*colores de fondo para los componentes*/
	private Color colorFondoNombre=null;
	private Color colorFondoTipoImplementacion=null;
	private Color colorFondoPaquete=null;
	private Color colorFondoFuncion=null;
	private Color colorFondoDescripcion=null;
	private Color colorFondoExpediente=null;
	private Color colorFondoTransicion=null;
	private Color colorFondoUsuario=null;
	private Color colorFondoDocPermitido=null;
	private Color colorFondoExpedienteEnFase=null;
	private Color colorFondoFase=null;
	private Color colorFondoTipoEvolucion=null;
	private Color colorFondoFecha=null;
	private Color colorFondoTipoDocumento=null;
	private Color colorFondoTextoLibre=null;
	
	/**
	 * Construye el panel para el mantenimiento de Accion.
	 */
	public PropAccionJPanel()
	{
		// Any exception thrown while building the widgets is only printed, so the constructor
		// still returns a panel, possibly with an incomplete layout.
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
	 * Inicialización del panel para el mantenimiento de Accion.
	 */
	public void jbInit()
	{
		// Every input starts non-editable or disabled here; only inicializarCampos with mode 1 or
		// 3 turns them on.
		this.setLayout(xYLayout);
		labelTitulo.setText("Propiedades de la acción");
		labelTitulo.setFont(ModelaUI.fuentePrincipalNegrita);
		labelTitulo.setForeground(ModelaUI.colorSeleccion);
		labelNombre.setText("Nombre:");
		labelNombre.setFont(ModelaUI.fuentePrincipalNegrita);
		labelImplementacion.setText("Tipo de implementación:");
		labelPaquete.setText("Paquete:");
		labelFuncion.setText("Nombre función:");
		labelDescripcion.setText("Descripción:");
		labelDescripcion.setFont(ModelaUI.fuentePrincipalNegrita);
		isExpCheck.setText("Expediente");
		isExpCheck.setFont(ModelaUI.fuentePrincipalNegrita);
		isTransCheck.setText("Transición");
		isTransCheck.setFont(ModelaUI.fuentePrincipalNegrita);
		isUsuarioCheck.setText("Usuario");
		isUsuarioCheck.setFont(ModelaUI.fuentePrincipalNegrita);
		isDocPermitidoCheck.setText("Documento permitido");
		isDocPermitidoCheck.setFont(ModelaUI.fuentePrincipalNegrita);
		isExpEnFaseCheck.setText("Expediente en fase");
		isExpEnFaseCheck.setFont(ModelaUI.fuentePrincipalNegrita);
		isFaseCheck.setText("Fase");
		isFaseCheck.setFont(ModelaUI.fuentePrincipalNegrita);
		isTipoEvolCheck.setText("Tipo de evolución");
		isTipoEvolCheck.setFont(ModelaUI.fuentePrincipalNegrita);
		isFechaCheck.setText("Fecha");
		isFechaCheck.setFont(ModelaUI.fuentePrincipalNegrita);
		isTipoDocCheck.setText("Tipo de documento");
		isTipoDocCheck.setFont(ModelaUI.fuentePrincipalNegrita);
		labelTextoLibre.setText("Texto libre:");

		// Propiedades de los campos
		nombreTextField.setNumItems(50);
		nombreTextField.establecerTipografia(1);
		nombreTextField.setTipoFiltro(1);
		nombreTextField.setEnabled(true);
		// Enabled but non-editable keeps the text readable while blocking changes; checkboxes have
		// no editable state, so they are disabled further down instead.
		nombreTextField.setEditable(false);

		cmbImplementacion.setEditable(false);
		// The combo is filled during construction so that limpiarCampos and setValoresAsignables
		// can later select PLSQL or JAVA by object.
		cargarCmbImplementacion();

		paqueteTextField.setNumItems(100);
		paqueteTextField.establecerTipografia(2);
		paqueteTextField.setTipoFiltro(1);
		paqueteTextField.setEnabled(true);
		paqueteTextField.setEditable(false);

		funcionTextField.setNumItems(50);
		funcionTextField.establecerTipografia(2);
		funcionTextField.setTipoFiltro(1);
		funcionTextField.setEnabled(true);
		funcionTextField.setEditable(false);

		decripTextArea.setNumItems(250);
		decripTextArea.establecerTipografia(1);
		decripTextArea.setTipoFiltro(1);
		decripTextArea.setEnabled(true);
		decripTextArea.setEditable(false);
		
		isExpCheck.setEnabled(false);
		isTransCheck.setEnabled(false);
		isUsuarioCheck.setEnabled(false);
		isDocPermitidoCheck.setEnabled(false);
		isExpEnFaseCheck.setEnabled(false);
		isFaseCheck.setEnabled(false);
		isTipoEvolCheck.setEnabled(false);
		isFechaCheck.setEnabled(false);
		isTipoDocCheck.setEnabled(false);
		
		textoLibreTextArea.setNumItems(50);
		textoLibreTextArea.establecerTipografia(1);
		textoLibreTextArea.setTipoFiltro(1);
		textoLibreTextArea.setEnabled(true);
		textoLibreTextArea.setEditable(false);

		this.add(labelTitulo,      new XYConstraints(0, 0, 185, 15));
		
		//Panel de Propiedades
		panelPropiedades.setLayout(new XYLayout());
		panelPropiedades.add(labelNombre,            new XYConstraints(10, 10, 70, 20));
		panelPropiedades.add(nombreTextField,        new XYConstraints(75, 10, 337, 25));
		panelPropiedades.add(labelImplementacion,    new XYConstraints(10, 40, 300, 25));
		panelPropiedades.add(cmbImplementacion, 	   new XYConstraints(165, 40, 75, 25));
		panelPropiedades.add(labelPaquete,           new XYConstraints(12, 70, 100, 25));
		panelPropiedades.add(paqueteTextField,       new XYConstraints(75, 70, 337, 25));
		panelPropiedades.add(labelFuncion,           new XYConstraints(10, 100, 100, 25));
		panelPropiedades.add(funcionTextField,       new XYConstraints(115, 100, 297, 25));
		panelPropiedades.add(labelDescripcion,       new XYConstraints(10, 130, 110, 20));
		// The description area is added through the component returned by getScrollableArea rather
		// than directly, so that wrapper is what the layout positions.
		panelPropiedades.add(decripTextArea.getScrollableArea(),       new XYConstraints(10, 150, 402, 155));
		
		//Panel de Parametros
		panelParametros.setLayout(new XYLayout());
		panelParametros.add(isExpCheck,				new XYConstraints(10, 10, 100, 20));
		panelParametros.add(isDocPermitidoCheck,	new XYConstraints(108, 10, 165, 20));
		panelParametros.add(isTipoEvolCheck,		new XYConstraints(270, 10, 150, 20));
		panelParametros.add(isTransCheck,			new XYConstraints(10, 35, 95, 20));
		panelParametros.add(isExpEnFaseCheck,		new XYConstraints(108, 35, 155, 20));
		panelParametros.add(isFechaCheck,			new XYConstraints(270, 35, 70, 20));
		panelParametros.add(isUsuarioCheck,			new XYConstraints(10, 60, 80, 20));
		panelParametros.add(isFaseCheck,			new XYConstraints(108, 60, 60, 20));
		panelParametros.add(isTipoDocCheck,			new XYConstraints(270, 60, 150, 20));
		panelParametros.add(labelTextoLibre,new XYConstraints(10, 90, 250, 20));
		panelParametros.add(textoLibreTextArea.getScrollableArea(), new XYConstraints(10, 110, 402, 40));
		
		// In a text area Tab is typed as a character rather than moving focus, so this listener
		// sends focus to isExpCheck, the first checkbox of the Parámetros tab, whenever Tab is
		// typed in the description.
		decripTextArea.addKeyListener(new KeyAdapter() 
								      {  public void keyTyped(KeyEvent evt)
								         {  if (evt.getKeyChar()== '\t')
								                 isExpCheck.requestFocus();
								         }
								      });

		//aniadimos los paneles al tabbed
		tabbedAccion.add ("Propiedades", panelPropiedades);
		tabbedAccion.add ("Parámetros", panelParametros);
		
		this.add(tabbedAccion, new XYConstraints(0, 25, 430, 340));
	}

	/**
	 * Limpia los campos del formulario para poder seguir
	 * añadiendo más registros.
	 */
	@Override
	public void limpiarCampos()
	{
		// Resets every widget to its empty state, with the combo back on PLSQL to match the
		// default in cargarCmbImplementacion; the object in iDatoAsignable is not touched.
		nombreTextField.setText("");
		cmbImplementacion.setSelectedItem(TrTipoImplementacion.PLSQL);
		paqueteTextField.setText("");
		funcionTextField.setText("");
		decripTextArea.setText("");
		isUsuarioCheck.setSelected(false);
		isFaseCheck.setSelected(false);
		isTipoDocCheck.setSelected(false);
		isDocPermitidoCheck.setSelected(false);
		isExpCheck.setSelected(false);
		isExpEnFaseCheck.setSelected(false);
		isFechaCheck.setSelected(false);
		isTipoEvolCheck.setSelected(false);
		isTransCheck.setSelected(false);
		textoLibreTextArea.setText("");
	}

	@Override
	public void inicializarCampos(int nTipo)
	{
		// activo starts false, so mode 4 and any value outside 1 to 4 reach the lines below with
		// false and lock every field, just like read-only mode 2.
		boolean activo=false;

		switch (nTipo)
		{
			// nuevo registro
			case 1: iDatoAsignable = new TrAccion();
					limpiarCampos();
					activo=true;
					break;
			// solo lectura
			case 2: activo=false;
					break;
			// edicion
			case 3: activo=true;
					break;
			// guarda los colores antes de validar
			case 4: conservarColoresDeFondo();
					break;
		}
		
		// One flag drives every input: text widgets through setEditable, the combo and checkboxes
		// through setEnabled.
		nombreTextField.setEditable(activo);
		cmbImplementacion.setEnabled(activo);
		paqueteTextField.setEditable(activo);
		funcionTextField.setEditable(activo);
		decripTextArea.setEditable(activo);
		isDocPermitidoCheck.setEnabled(activo);
		isExpCheck.setEnabled(activo);
		isExpEnFaseCheck.setEnabled(activo);
		isFechaCheck.setEnabled(activo);
		isTipoEvolCheck.setEnabled(activo);
		isTransCheck.setEnabled(activo);
		isUsuarioCheck.setEnabled(activo);
		isFaseCheck.setEnabled(activo);
		isTipoDocCheck.setEnabled(activo);
		textoLibreTextArea.setEditable(activo);
	}

	/**
	 * Devuelve la referencia actual al objeto Accion del formulario.
	 */
	@Override
	public IAsignable getValoresAsignables()
	{
		// Returns the stored reference itself, so its contents reflect the last
		// setValoresAsignables or successful obtenerValoresCampos.
		return iDatoAsignable;
	}

    /**
     * Establece los valores de los campos.
     *
     * @param objetoAsignable. Puede ser cualquier objeto que implemente la
     * interfaz IAsignable, pero sólo aquellos del tipo que maneja
     * la aplicación serán los que se asignen.
     */
	@Override
	public void setValoresAsignables(IAsignable objetoAsignable)
	{
		// A null or non-TrAccion argument is ignored entirely: neither the stored object nor any
		// widget changes.
		if (objetoAsignable!= null && objetoAsignable instanceof TrAccion)
		{
			iDatoAsignable = objetoAsignable;
			
			TrAccion trAccion = (TrAccion)objetoAsignable;
			
			nombreTextField.setText(trAccion.getNombre());
			
			// The combo entry is chosen by comparing the type's toString text. Text other than
			// PLSQL or JAVA leaves the combo on whatever it showed before, for example the
			// previous record's type.
			if (trAccion.getTipoImplementacion().toString().equals("PLSQL"))
				cmbImplementacion.setSelectedItem(TrTipoImplementacion.PLSQL);
			else if (trAccion.getTipoImplementacion().toString().equals("JAVA"))
				cmbImplementacion.setSelectedItem(TrTipoImplementacion.JAVA);
			
			paqueteTextField.setText(trAccion.getPaquete());
			
			funcionTextField.setText(trAccion.getFuncion());
			
			decripTextArea.setText(trAccion.getDescripcion());
			
			// Each flag is copied to its own checkbox; obtenerValoresCampos must pair the same
			// checkbox with the matching setter for values to round-trip.
			isUsuarioCheck.setSelected(trAccion.isUsuario());
			isFaseCheck.setSelected(trAccion.isFase());
			isTipoDocCheck.setSelected(trAccion.isTipo_Documento());
			isDocPermitidoCheck.setSelected(trAccion.isDocPermitido());
			isExpCheck.setSelected(trAccion.isExp());
			isExpEnFaseCheck.setSelected(trAccion.isExpEnFase());
			isFechaCheck.setSelected(trAccion.isFecha());
			isTipoEvolCheck.setSelected(trAccion.isTipoEvol());
			isTransCheck.setSelected(trAccion.isTrans());
			
			textoLibreTextArea.setText(trAccion.getTextoLibre());
		}
	}

	/**
	 * Devuelve el título del panel de mantenimiento asociado
	 * al formulario para la edición de Accion.
	 */
	@Override
	public String getTitulo(int n)
	{
		// The argument is ignored; every mode gets the same title.
		return "Mantenimiento de acción";
	}
	
	
	/**
	 * Rellena el combo con los tipos de implementación.
	 */
	private void cargarCmbImplementacion()
	{
		// Clearing first keeps the list at exactly two entries even if the method runs again.
		cmbImplementacion.removeAllItems();
		cmbImplementacion.addItem(TrTipoImplementacion.PLSQL);
		cmbImplementacion.addItem(TrTipoImplementacion.JAVA);
		cmbImplementacion.setSelectedItem(TrTipoImplementacion.PLSQL);
	}
	
    /**
     * Obtiene los valores de todos los campos y los copia en el
     * objeto Accion que hay establecido en el panel.
     */
	@Override
	public boolean obtenerValoresCampos()
	{
		// Validation requires a stored TrAccion, a non-empty name, a non-empty description and a
		// selected implementation type; package, function, flags and free text may be empty.
		boolean ok=true;
		TrAccion trAccion = (TrAccion) iDatoAsignable;
		

		if (trAccion == null) ok = false;
		else
		{
			if(nombreTextField.getText() == null || decripTextArea.getText() == null)
				ok = false;
			else
				if (nombreTextField.getText().equals("")|| decripTextArea.getText().equals(""))
					ok = false;
		}
		
		// This check runs even when trAccion is null, but it can only turn ok false, never back to
		// true.
		if (cmbImplementacion.getSelectedIndex()<0) ok = false;
		
		// On failure a warning dialog is shown and false is returned with the object unchanged.
		// For example, name "X" with an empty description sets ok to false at the equals check,
		// and nothing is written.
		if (!ok)
			JOptionPane.showMessageDialog(null,
						MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS,
						MantenimientoJDialog.TEXTO_TITULO_MENSAJES,
						JOptionPane.WARNING_MESSAGE);
		else
		{
			if (trAccion != null) 
			{
				// Fields are written only after validation has passed, so a rejected form never
				// partly updates the record.
				trAccion.setNombre(nombreTextField.getText());
				trAccion.setPaquete(paqueteTextField.getText());
				trAccion.setFuncion(funcionTextField.getText());
				trAccion.setDescripcion(decripTextArea.getText());
				trAccion.setUsuario(isUsuarioCheck.isSelected());
				trAccion.setFase(isFaseCheck.isSelected());
				trAccion.setTipo_Documento(isTipoDocCheck.isSelected());
				trAccion.setDocPermitido(isDocPermitidoCheck.isSelected());
				trAccion.setExp(isExpCheck.isSelected());
				trAccion.setExpEnFase(isExpEnFaseCheck.isSelected());
				trAccion.setFecha(isFechaCheck.isSelected());
				trAccion.setTipoEvol(isTipoEvolCheck.isSelected());
				trAccion.setTrans(isTransCheck.isSelected());
				trAccion.setTextoLibre(textoLibreTextArea.getText());
			}
			// The type is read by position through getItemAt; the index is at least 0 here because
			// a negative index would have failed validation above.
			int nSelectedItem = cmbImplementacion.getSelectedIndex();
			if (trAccion != null) 
				trAccion.setTipoImplementacion((TrTipoImplementacion) cmbImplementacion.getItemAt(nSelectedItem));
		}
		return ok;
	}
	
	/**
	 * Returns the name as currently typed, without validation and without writing it into the
	 * record.
	 */
	public String getNombreTmp()
	{
		return nombreTextField.getText();
	}
	
	/**
	 * Situamos el foco en el primer campo del panel para comenzar a trabajar.
	 */
	public void inicializarFoco()
	{
		// Focus goes to the name field, the first input of the Propiedades tab.
		nombreTextField.requestFocus();
	}

	public void conservarColoresDeFondo() 
	{
		// Text fields, the combo and the free-text area save their backgrounds, while the nine
		// checkboxes save their foregrounds; restaurarColoresDeFondo reapplies each on the same
		// property. A second call overwrites colours saved earlier.
		colorFondoNombre=nombreTextField.getBackground();
		colorFondoTipoImplementacion=cmbImplementacion.getBackground();
		colorFondoPaquete=paqueteTextField.getBackground();
		colorFondoFuncion=funcionTextField.getBackground();
		colorFondoDescripcion=decripTextArea.getBackground();
		colorFondoExpediente=isExpCheck.getForeground();
		colorFondoTransicion=isTransCheck.getForeground();
		colorFondoUsuario=isUsuarioCheck.getForeground();
		colorFondoDocPermitido=isDocPermitidoCheck.getForeground();
		colorFondoExpedienteEnFase=isExpEnFaseCheck.getForeground();
		colorFondoFase=isFaseCheck.getForeground();
		colorFondoTipoEvolucion=isTipoEvolCheck.getForeground();
		colorFondoFecha=isFechaCheck.getForeground();
		colorFondoTipoDocumento=isTipoDocCheck.getForeground();
		colorFondoTextoLibre=textoLibreTextArea.getBackground();
	}

	public void restaurarColoresDeFondo() 
	{
		// Each slot is reapplied only if it was saved and is then cleared. A second call without a
		// new conservarColoresDeFondo therefore changes nothing, and a widget whose slot is null
		// keeps its current colour.
		if (colorFondoNombre!=null)
		{
			nombreTextField.setBackground(colorFondoNombre);
			colorFondoNombre=null;
		}
		if (colorFondoTipoImplementacion!=null)
		{
			cmbImplementacion.setBackground(colorFondoTipoImplementacion);
			colorFondoTipoImplementacion=null;
		}
		if (colorFondoPaquete!=null)
		{
			paqueteTextField.setBackground(colorFondoPaquete);
			colorFondoPaquete=null;
		}
		if (colorFondoFuncion!=null)
		{
			funcionTextField.setBackground(colorFondoFuncion);
			colorFondoFuncion=null;
		}
		if (colorFondoDescripcion!=null)
		{
			decripTextArea.setBackground(colorFondoDescripcion);
			colorFondoDescripcion=null;
		}
		if (colorFondoExpediente!=null)
		{
			isExpCheck.setForeground(colorFondoExpediente);
			colorFondoExpediente=null;
		}
		if (colorFondoTransicion!=null)
		{
			isTransCheck.setForeground(colorFondoTransicion);
			colorFondoTransicion=null;
		}
		if (colorFondoUsuario!=null)
		{
			isUsuarioCheck.setForeground(colorFondoUsuario);
			colorFondoUsuario=null;
		}
		if (colorFondoDocPermitido!=null)
		{
			isDocPermitidoCheck.setForeground(colorFondoDocPermitido);
			colorFondoDocPermitido=null;
		}
		if (colorFondoExpedienteEnFase!=null)
		{
			isExpEnFaseCheck.setForeground(colorFondoExpedienteEnFase);
			colorFondoExpedienteEnFase=null;
		}
		if (colorFondoFase!=null)
		{
			isFaseCheck.setForeground(colorFondoFase);
			colorFondoFase=null;
		}
		if (colorFondoTipoEvolucion!=null)
		{
			isTipoEvolCheck.setForeground(colorFondoTipoEvolucion);
			colorFondoTipoEvolucion=null;
		}
		if (colorFondoFecha!=null)
		{
			isFechaCheck.setForeground(colorFondoFecha);
			colorFondoFecha=null;
		}
		if (colorFondoTipoDocumento!=null)
		{
			isTipoDocCheck.setForeground(colorFondoTipoDocumento);
			colorFondoTipoDocumento=null;
		}
		if (colorFondoTextoLibre!=null)
		{
			textoLibreTextArea.setBackground(colorFondoTextoLibre);
			colorFondoTextoLibre=null;
		}
	}
}
