/*
 * Shows and edits the link between a procedure and an organism: the chosen organism's code and
 * name, the association type, a validity period and observations. inicializarCampos stores the
 * working mode and decides which controls are editable. setValoresAsignables copies a
 * TrOrganismoProc into the fields, and obtenerValoresCampos validates the fields and writes them
 * back into that same object held in iDatoAsignable. The organism cannot be typed; it changes only
 * through the selector dialog opened by its button, which draws its choices from the graph given
 * to setGrafico. Both dates move between text and Date through one shared dd/MM/yyyy formatter.
 */
package modela.ui.swing;

import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.bd.MantenimientoJDialog;
import lordeno.ui.swing.calendario.DatePicker;
import lordeno.ui.swing.calendario.ObservingTextField;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.ui.swing.excontrols.JFiltroTextArea;
import lordeno.ui.swing.excontrols.JFiltroTextField;
import lordeno.ui.swing.excontrols.JPanelAtributable;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

import modela.bd.obj.TrOrganismo;
import modela.bd.obj.TrOrganismoProc;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

/**
 * Panel para la visualización de propiedades del organismo asociado a un procedimiento
 *
 */
public class PropOrganismoProcedimientoJPanel extends JPanelAtributable
{
	private static final long serialVersionUID = -2249465641244552904L;
	
	/**
	 * Icons for the organism selector button, loaded from classpath resources named in ModelaUI
	 * and handed to CreadorButton.crearBoton below.
	 */
	ImageIcon seleccionarIconN = new ImageIcon(PropOrganismoProcedimientoJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION));
	ImageIcon seleccionarIconS = new ImageIcon(PropOrganismoProcedimientoJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_SOBRE));
	ImageIcon seleccionarIconD = new ImageIcon(PropOrganismoProcedimientoJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_NO_ENABLED));
	
	/**
	 * Calendar icons, shared by the start-date and end-date buttons.
	 */
	ImageIcon calendarioIconN = new ImageIcon(PropOrganismoProcedimientoJPanel.class.getResource(ModelaUI.IMG_CALENDARIO));
	ImageIcon calendarioIconS = new ImageIcon(PropOrganismoProcedimientoJPanel.class.getResource(ModelaUI.IMG_CALENDARIO_SOBRE));
	ImageIcon calendarioIconD = new ImageIcon(PropOrganismoProcedimientoJPanel.class.getResource(ModelaUI.IMG_CALENDARIO_NO_ENABLED));
	
	/**
	 * Colours saved by conservarColoresDeFondo and put back by restaurarColoresDeFondo. A null
	 * value means nothing is saved for that control, so restoring leaves that control alone.
	 */
	private Color colorFuenteCodigoOrganismoAsociado = null;
	private Color colorFuenteNombreOrganismoAsociado = null;
	private Color colorFondoTipoAsociacion = null;
	private Color colorFondoFechaInicio = null;
	private Color colorFondoFechaFin = null;
	private Color colorFondoObservOrganismoProc = null;
	
	JLabel labelTituloPanel;
	
	TitledBorder bordeOrganismo;
	JPanel panelOrganismoAsociado;
	
	JLabel labelCodigoOrganismoAsociado;
	JFiltroTextField codigoOrganismoAsociadoField;	
	JLabel labelNombreOrganismoAsociado;
	JFiltroTextField nombreOrganismoAsociadoField;	
	
	/**
	 * Built by a field initialiser, which runs before the constructor body, so jbInit and
	 * addListeners can rely on it being non-null.
	 */
	JButton btnSelOrganismoAsociado = (JButton)(CreadorButton.crearBoton(1, false, seleccionarIconN, seleccionarIconD, seleccionarIconS, seleccionarIconS));
	
	JLabel labelObservOrganismoProc;
	JFiltroTextArea observOrganismoProcArea;
	
	JLabel labelTipoAsociacionOrganismoProc;
	JFiltroTextField tipoAsociacion;

	JLabel labelFechaIni;
	ObservingTextField fechaIniField;	
	JButton btnSelFechaIni = (JButton)(CreadorButton.crearBoton(1, false, calendarioIconN, calendarioIconD, calendarioIconS, calendarioIconS));
	
	JLabel labelFechaFin;
	ObservingTextField fechaFinField;	
	JButton btnSelFechaFin = (JButton)(CreadorButton.crearBoton(1, false, calendarioIconN, calendarioIconD, calendarioIconS, calendarioIconS));
	

	/**
	 * La ddp en la que se produce la asociación del organismo. Se utiliza para pasar
	 *  al selector de Organismos los organismos involucrados en la ddp.
	 */
	private DDPGrafico grafico;
	
	/**
	 * Organism shown in the code and name fields. It is set by setValoresAsignables or by the
	 * selector and cleared by limpiarCampos. It reaches the domain object only when
	 * obtenerValoresCampos succeeds.
	 */
	TrOrganismo trOrganismoAsociado;
	
	/**
	 * One formatter both shows and parses the two dates, so displayed text parses back to the same
	 * day; for example, 5 March 2021 shows as 05/03/2021.
	 */
	SimpleDateFormat formatoDeFecha = new SimpleDateFormat("dd/MM/yyyy");
	
	public PropOrganismoProcedimientoJPanel()
	{
		// Any exception while building the controls is printed rather than thrown, so the
		// constructor itself never fails.
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}

	private void jbInit()
	{
		// Every child is placed by the fixed x, y, width and height given in its XYConstraints, so
		// the coordinates in the add calls below make up the whole layout.
		this.setLayout(new XYLayout());
		
		labelTituloPanel = new JLabel();
		labelTituloPanel.setText("Propiedades del organismo asociado");
		labelTituloPanel.setFont(ModelaUI.fuentePrincipalNegrita);
		labelTituloPanel.setForeground(ModelaUI.colorSeleccion);
		
		panelOrganismoAsociado = new JPanel();
		panelOrganismoAsociado.setLayout(new XYLayout());
		panelOrganismoAsociado.setBounds(new Rectangle(130, 50, 160, 100));
		bordeOrganismo = new TitledBorder("Organismo asociado");
		bordeOrganismo.setTitleFont(ModelaUI.fuentePrincipalNegrita);
		panelOrganismoAsociado.setBorder(bordeOrganismo);
		panelOrganismoAsociado.setOpaque(false);
		
		labelCodigoOrganismoAsociado = new JLabel();
		labelCodigoOrganismoAsociado.setText("Código:");
		labelCodigoOrganismoAsociado.setFont(ModelaUI.fuentePrincipalNegrita);
		
		codigoOrganismoAsociadoField = new JFiltroTextField();
		codigoOrganismoAsociadoField.setNumItems(50);
		codigoOrganismoAsociadoField.establecerTipografia(1);
		codigoOrganismoAsociadoField.setTipoFiltro(1);
		codigoOrganismoAsociadoField.setEnabled(true);
		// Code and name stay read-only here and again in inicializarCampos, so the organism can
		// only be changed through the selector button.
		codigoOrganismoAsociadoField.setEditable(false);
		
		btnSelOrganismoAsociado.setBorderPainted(false);
		btnSelOrganismoAsociado.setFocusPainted(false);
		
		labelNombreOrganismoAsociado = new JLabel();
		labelNombreOrganismoAsociado.setText("Nombre:");
		labelNombreOrganismoAsociado.setFont(ModelaUI.fuentePrincipalNegrita);
		
		nombreOrganismoAsociadoField = new JFiltroTextField();
		nombreOrganismoAsociadoField.setNumItems(100);
		nombreOrganismoAsociadoField.establecerTipografia(1);
		nombreOrganismoAsociadoField.setTipoFiltro(1);
		nombreOrganismoAsociadoField.setEnabled(true);
		nombreOrganismoAsociadoField.setEditable(false);
	
		panelOrganismoAsociado.add(labelCodigoOrganismoAsociado, new XYConstraints(5, 5, 60, 25));
		panelOrganismoAsociado.add(codigoOrganismoAsociadoField, new XYConstraints(65, 5, 265, 25));
		panelOrganismoAsociado.add(btnSelOrganismoAsociado, new XYConstraints(337, 5, 85, 25));
		
		panelOrganismoAsociado.add(labelNombreOrganismoAsociado, new XYConstraints(5, 35, 60, 25));
		panelOrganismoAsociado.add(nombreOrganismoAsociadoField, new XYConstraints(65, 35, 355, 25));
		
		labelObservOrganismoProc = new JLabel();
		labelObservOrganismoProc.setText("Observaciones:");
		labelObservOrganismoProc.setFont(ModelaUI.fuentePrincipal);
		
		observOrganismoProcArea = new JFiltroTextArea();
		observOrganismoProcArea.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		observOrganismoProcArea.establecerTipografia(1);
		observOrganismoProcArea.setNumItems(2500);
		observOrganismoProcArea.setTipoFiltro(1);
		observOrganismoProcArea.setEnabled(true);
		observOrganismoProcArea.setEditable(false);
		
		labelTipoAsociacionOrganismoProc = new JLabel();
		labelTipoAsociacionOrganismoProc.setText("Tipo de asociación:");
		labelTipoAsociacionOrganismoProc.setFont(ModelaUI.fuentePrincipalNegrita);
		
		tipoAsociacion = new JFiltroTextField();
		tipoAsociacion.establecerTipografia(1);
		tipoAsociacion.setNumItems(50);
		tipoAsociacion.setTipoFiltro(1);
		tipoAsociacion.setEnabled(true);
		tipoAsociacion.setEditable(false);
		
		labelFechaIni = new JLabel();
		labelFechaIni.setText("Inicio vigencia:");
		labelFechaIni.setFont(ModelaUI.fuentePrincipalNegrita);
		
		fechaIniField = new ObservingTextField();
		fechaIniField.setNumItems(10);
		fechaIniField.establecerTipografia(1);
		fechaIniField.setTipoFiltro(3);
		fechaIniField.setHorizontalAlignment(SwingConstants.RIGHT);
		
		labelFechaFin = new JLabel();
		labelFechaFin.setText("Fin vigencia:");
		labelFechaFin.setFont(ModelaUI.fuentePrincipal);
		
		fechaFinField = new ObservingTextField();
		fechaFinField.setNumItems(10);
		fechaFinField.establecerTipografia(1);
		fechaFinField.setTipoFiltro(3);
		fechaFinField.setHorizontalAlignment(SwingConstants.RIGHT);
		
		this.add(labelTituloPanel, new XYConstraints(0, 0, 285, 15));
		// The titled box groups the organism code, name and selector button; their XYConstraints
		// are relative to this inner panel.
		this.add(panelOrganismoAsociado,    new XYConstraints(0, 50, 436, 100));
		
		this.add(labelFechaIni, 	new XYConstraints(0, 165, 120, 25));
		this.add(fechaIniField, 	new XYConstraints(105, 165, 90, 25));
		this.add(btnSelFechaIni, 	new XYConstraints(200, 165, 25, 25));
		
		this.add(labelFechaFin, 	new XYConstraints(235, 165, 120, 25));
		this.add(fechaFinField, 	new XYConstraints(316, 165, 90, 25));
		this.add(btnSelFechaFin, 	new XYConstraints(411, 165, 25, 25));
		
		
		this.add(labelTipoAsociacionOrganismoProc, new XYConstraints(0, 200, 130, 25));
		this.add(tipoAsociacion,            new XYConstraints(0, 235, 436, 25));
		
		 
		
		this.add(labelObservOrganismoProc,  new XYConstraints(0, 270, 120, 20));
		// The area's scrollable wrapper goes into the layout, not the area itself.
		this.add(observOrganismoProcArea.getScrollableArea(), new XYConstraints(0, 290, 436, 85));
		
		// Listeners are attached only after every control exists.
		addListeners();
	}
	
	private void addListeners()
	{
		// Each anonymous listener just forwards the event to the matching handler method further
		// down.
		btnSelOrganismoAsociado.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				PropOrganismoProcedimientoJPanel.this.btnSelOrganismoAsociado_actionPerformed(e);
			}
		});
		
		btnSelFechaIni.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				PropOrganismoProcedimientoJPanel.this.btnSelFechaIni_actionPerformed(e);
			}
		});
		
		btnSelFechaFin.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				PropOrganismoProcedimientoJPanel.this.btnSelFechaFin_actionPerformed(e);
			}
		});
	}

	
	
	/**
	 * Clears the organism reference as well as the text, so a later obtenerValoresCampos fails the
	 * required-data check until an organism is chosen again. iDatoAsignable and the label colours
	 * are left unchanged.
	 */
	public void limpiarCampos()
	{
		trOrganismoAsociado = null;
		codigoOrganismoAsociadoField.setText("");
		nombreOrganismoAsociadoField.setText("");
		
		observOrganismoProcArea.setText("");
		tipoAsociacion.setText("");
		fechaIniField.setText("");
		fechaFinField.setText("");
		
	}

	public void inicializarCampos(int nTipo)
	{
		// The stored mode is read again by the organism selector, where any mode other than 1
		// preselects the current organism.
		nModoActualDeTrabajo = nTipo;
		
		// Starts false, so every mode other than 1 and 3 leaves all inputs read-only.
		boolean activo = false;
		
		boolean bReiniciarColoresLabel = true;
		
		switch(nTipo) 
		{
			// Mode 1 starts from a fresh, empty TrOrganismoProc, so obtenerValoresCampos fills a
			// new object rather than one passed in earlier through setValoresAsignables.
			case 1:
				iDatoAsignable = new TrOrganismoProc();
				limpiarCampos();
				activo = true;
				break;
				
			case 2:
				activo = false;
				bReiniciarColoresLabel = false;
				break;
				
			// Mode 3 enables editing but keeps the current field values and domain object.
			case 3:
				activo = true;
				break;
			
			// Mode 4 saves the current colours before anything changes and keeps the label
			// colours. Because activo stays false, every input is read-only.
			case 4:
				conservarColoresDeFondo();
				bReiniciarColoresLabel = false;
				break;
				
			default: break;
		}
		
		// These two are read-only in every mode, whatever activo is.
		codigoOrganismoAsociadoField.setEditable(false);
		nombreOrganismoAsociadoField.setEditable(false);
		btnSelOrganismoAsociado.setEnabled(activo);
		
		observOrganismoProcArea.setEditable(activo);
		tipoAsociacion.setEditable(activo);
		
		btnSelFechaIni.setEnabled(activo);
		fechaIniField.setEditable(activo);
		btnSelFechaFin.setEnabled(activo);
		fechaFinField.setEditable(activo);
		
		// The reset runs for modes 1 and 3 and for unlisted values. Modes 2 and 4 keep whatever
		// colour the labels have, such as the modification colour set after choosing an organism.
		if(bReiniciarColoresLabel)
		{
			labelCodigoOrganismoAsociado.setForeground(Color.BLACK);
			labelNombreOrganismoAsociado.setForeground(Color.BLACK);			
		}
	}
	
	
	/**
	 * Captures the backgrounds of the four edited inputs and the foregrounds of the two organism
	 * labels. A second call overwrites any earlier snapshot.
	 */
	public void conservarColoresDeFondo()
	{
		colorFondoObservOrganismoProc = observOrganismoProcArea.getBackground();
		colorFondoTipoAsociacion = tipoAsociacion.getBackground();
		colorFuenteCodigoOrganismoAsociado = labelCodigoOrganismoAsociado.getForeground();	
		colorFuenteNombreOrganismoAsociado = labelNombreOrganismoAsociado.getForeground();
		colorFondoFechaInicio = fechaIniField.getBackground();
		colorFondoFechaFin = fechaFinField.getBackground();
	}
	
	
	/**
	 * Restores only the colours that were captured and clears each one after use. A second call
	 * with no new snapshot therefore changes nothing.
	 */
	public void restaurarColoresDeFondo()
	{
		if(colorFondoObservOrganismoProc != null)
		{
			observOrganismoProcArea.setBackground(colorFondoObservOrganismoProc);
			colorFondoObservOrganismoProc = null;
		}
		
		if(colorFondoTipoAsociacion != null)
		{
			tipoAsociacion.setBackground(colorFondoTipoAsociacion);
			colorFondoTipoAsociacion = null;
		}
		
		if(colorFuenteCodigoOrganismoAsociado != null)
		{
			labelCodigoOrganismoAsociado.setForeground(colorFuenteCodigoOrganismoAsociado);
			colorFuenteCodigoOrganismoAsociado = null;
		}
		
		if(colorFuenteNombreOrganismoAsociado != null)
		{
			labelNombreOrganismoAsociado.setForeground(colorFuenteNombreOrganismoAsociado);
			colorFuenteNombreOrganismoAsociado = null;
		}
		
		if(colorFondoFechaInicio != null)
		{
			fechaIniField.setBackground(colorFondoFechaInicio);
			colorFondoFechaInicio = null;
		}
		
		if(colorFondoFechaFin != null)
		{
			fechaFinField.setBackground(colorFondoFechaFin);
			colorFondoFechaFin = null;
		}
	}
	
	
	/**
	 * Returns the object last set by setValoresAsignables or created in mode 1. It holds the
	 * edited values only after obtenerValoresCampos has returned true.
	 */
	public IAsignable getValoresAsignables()
	{
		return iDatoAsignable;
	}

	
	
	/**
	 * Rellena los campos con los valores del objeto del dominio
	 */
	public void setValoresAsignables(IAsignable datosAsignables) 
	{
		// A null argument, or any other IAsignable type, is ignored, and both the fields and
		// iDatoAsignable stay as they were.
		if(datosAsignables!=null && datosAsignables instanceof TrOrganismoProc)
		{
			iDatoAsignable = datosAsignables;
			TrOrganismoProc organismoProc = (TrOrganismoProc)datosAsignables;
			
			observOrganismoProcArea.setText(organismoProc.getObservaciones());
			tipoAsociacion.setText(organismoProc.getTipoAsociacion());
			
			// A missing date shows as empty text, which obtenerValoresCampos later reads back as
			// an absent date.
			if(organismoProc.getFechaInicioVigencia() != null)
				fechaIniField.setText(formatoDeFecha.format(organismoProc.getFechaInicioVigencia()));
			else
				fechaIniField.setText("");
				
			
			if(organismoProc.getFechaFinVigencia() != null)
				fechaFinField.setText(formatoDeFecha.format(organismoProc.getFechaFinVigencia()));
			else
				fechaFinField.setText("");
			
			trOrganismoAsociado = organismoProc.getOrganismoAsociado();
			// When the object has no organism, the code and name fields are not cleared and keep
			// their earlier text.
			if(trOrganismoAsociado!=null)
			{
				codigoOrganismoAsociadoField.setText(trOrganismoAsociado.getCodigo());
				nombreOrganismoAsociadoField.setText(trOrganismoAsociado.getNombre());
			}
		}
	
	}


	/**
	 * Devuelve el título propio de este panel.
	 */
	public String getTitulo(int tipo)
	{
		// The tipo argument is ignored, so every mode gets the same title.
		return "Mantenimiento de Organismos del Procedimiento";
	}


	/**
	 * Vuelca en el objeto del dominio los valores de edición del organismo asociado.
	 * En caso de que falten datos obligatorios o las fechas no sean válidas, muestra un
	 * mensaje advirtiendo al usuario y devuelve false
	 * 
	 */
	public boolean obtenerValoresCampos()
	{
		boolean ok = true;
		
		TrOrganismoProc organismoProc = new TrOrganismoProc();
		organismoProc = (TrOrganismoProc)iDatoAsignable;
		
		
		
		// Required data are a domain object, a chosen organism, a non-empty association type and a
		// non-empty start date. The end date and the observations may be empty.
		if(organismoProc == null ||	trOrganismoAsociado == null ||
			tipoAsociacion.getText() == null || tipoAsociacion.getText().equals("")  ||
			fechaIniField.getText() == null || fechaIniField.getText().equals("")
		  )
			ok = false;
		
		if(!ok)
		{
			// The warning has no parent window, and the method returns before anything is written
			// to the object.
			JOptionPane.showMessageDialog(null, MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS, MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE);
			return ok;
		}
		
		Date fechaIniAux = null;
		Date fechaFinAux = null;
			
		try
		{
			// The start text must parse with dd/MM/yyyy. If it fails, the method warns and returns
			// false without touching the object.
			fechaIniAux = formatoDeFecha.parse(fechaIniField.getText());
		}
		catch (ParseException e)
		{
			JOptionPane.showMessageDialog(null, "El formato de la fecha de inicio de vigencia no es válido:\nFormato requerido: DD/MM/AAAA", MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		
		try
		{
			// A blank end date is left null and is stored as an open-ended validity.
			if(fechaFinField.getText() != null && !fechaFinField.getText().equals(""))
				fechaFinAux = formatoDeFecha.parse(fechaFinField.getText());
		}
		catch (ParseException e)
		{
			JOptionPane.showMessageDialog(null, "El formato de la fecha de finalización de vigencia no es válido:\nFormato requerido: DD/MM/AAAA", MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		
		// after() is strict, so equal dates pass. For example, start 10/05/2020 with end
		// 01/05/2020 is rejected, while start and end both 10/05/2020 are accepted.
		if(fechaIniAux != null && fechaFinAux != null)
		{
			if(fechaIniAux.after(fechaFinAux))
			{
				JOptionPane.showMessageDialog(null, "La fecha de inicio de vigencia no puede ser posterior a la de finalización", MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE);
				return false;
			}
		}

		// Writing starts only after every check has passed, so a false result never leaves the
		// object half updated.
		organismoProc.setObservaciones(observOrganismoProcArea.getText());
		organismoProc.setFechaInicioVigencia(fechaIniAux);
		organismoProc.setFechaFinVigencia(fechaFinAux);
		organismoProc.setTipoAsociacion(tipoAsociacion.getText());
		organismoProc.setOrganismoAsociado(trOrganismoAsociado);
		
		return ok;				
	}

	
	/**
	 * Opens the organism maintenance dialog in selection mode and, if an organism is picked, shows
	 * it in the code and name fields.
	 */
	void btnSelOrganismoAsociado_actionPerformed(ActionEvent e)
	{
		MantenimientoOrganismoJDialog mttoOrganismos = new MantenimientoOrganismoJDialog();

		// Without a graph, the dialog opens without a list being initialised here.
		if(grafico!=null) 
		{
			/*
			 * Fuera del modo alta se preselecciona el organismo asociado actual
			 */
			if(nModoActualDeTrabajo != 1){
				mttoOrganismos.inicializarListaElementos(grafico.getOrganismosInvolucrados(), trOrganismoAsociado);	
			}
			else{
				mttoOrganismos.inicializarListaElementos(grafico.getOrganismosInvolucrados());
			}
			
		}

		// The selection is read as soon as setVisible returns. A null result leaves the organism,
		// fields and label colours unchanged.
		mttoOrganismos.setLocationRelativeTo(null);
		mttoOrganismos.activarSeleccion(true);
		mttoOrganismos.setVisible(true);
		
		/*
		 * Si se ha seleccionado un Organismo en el menú de selección, lo muestro
		 * en el formulario de propiedades del mismo
		 */
		if(mttoOrganismos.obtenerElementoSeleccionado()!=null)
		{
			TrOrganismo organismoSeleccionado = null;
			organismoSeleccionado = (TrOrganismo)mttoOrganismos.obtenerElementoSeleccionado();
			trOrganismoAsociado = organismoSeleccionado;
			
			if(trOrganismoAsociado!=null)
			{
				codigoOrganismoAsociadoField.setText(trOrganismoAsociado.getCodigo());
				nombreOrganismoAsociadoField.setText(trOrganismoAsociado.getNombre());
				
				// The labels switch to the modification colour to mark an unsaved change.
				// inicializarCampos sets them back to black in modes 1 and 3.
				labelCodigoOrganismoAsociado.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
				labelNombreOrganismoAsociado.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
				
			}
		}
		
	}


	/**
	 * Opens a Spanish-locale date picker for the start field, which is passed both to the
	 * constructor and to start.
	 */
	void btnSelFechaIni_actionPerformed(ActionEvent e)
	{
		DatePicker dp = new DatePicker(fechaIniField, new Locale("es", "",""));
		dp.getScreen().setTitle("Fecha inicio vigencia");
		dp.start(fechaIniField);		
	}
	
	/**
	 * Same as the start picker, but bound to the end-of-validity field.
	 */
	void btnSelFechaFin_actionPerformed(ActionEvent e)
	{
		DatePicker dp = new DatePicker(fechaFinField, new Locale("es", "",""));
		dp.getScreen().setTitle("Fecha finaliza vigencia");
		dp.start(fechaFinField);
	}


	/**
	 * Establece la DDPGrafico del panel, de la que se obtienen los organismos involucrados
	 * que se ofrecen al seleccionar el Organismo Asociado. Se ignora si es null o no tiene DDP.
	 *  
	 * @param nuevoGrafico
	 */
	public void setGrafico(DDPGrafico nuevoGrafico)
	{
		// A null graph, or one whose getDDP is null, is rejected, and any previously set graph
		// stays in place.
		if(nuevoGrafico == null) return;
		if(nuevoGrafico.getDDP() == null) return;
		
		grafico = nuevoGrafico;
		
	}

	
	/**
	 * Moves keyboard focus to the observations area.
	 */
	public void inicializarFoco()
	{
		observOrganismoProcArea.requestFocus();
	}

}
