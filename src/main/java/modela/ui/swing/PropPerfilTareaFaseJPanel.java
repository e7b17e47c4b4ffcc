/*
 * Swing panel that edits one TrPerfilTareaFase record, made of a user profile and a permission.
 * The profile sits in a read-only text field and is chosen through a
 * MantenimientoPerfilUsuarioJDialog. The permission combo shows five labels, each mapped to a
 * one-letter code when data is read in or written back. A host is expected to call setGrafico and
 * setTipoTarea first, then setValoresAsignables and inicializarCampos with a work mode, and
 * finally obtenerValoresCampos to validate and write the fields into the same record. The task
 * type decides whether the permission combo may be used at all.
 */
package modela.ui.swing;

import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.bd.MantenimientoJDialog;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.ui.swing.excontrols.JComboBoxEx;
import lordeno.ui.swing.excontrols.JPanelAtributable;
import lordeno.ui.swing.excontrols.JTextFieldAsignable;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import modela.bd.obj.TrPerfilTareaFase;
import modela.bd.obj.TrPerfilUsuario;
import modela.bd.obj.TrTipoTarea;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

/**
 * Este panel es contenedor de atributos de 'TrPerfilTareaFase'
 *
 */
public class PropPerfilTareaFaseJPanel  extends JPanelAtributable{

	private static final long serialVersionUID = -5427637301502127753L;

	/**
	 * Supplies the list of involved user profiles to the selection dialog; while null, that dialog
	 * opens without a list being loaded.
	 */
	private DDPGrafico grafico = null;

	private JLabel tituloPanelLabel = new JLabel();
	private JTextFieldAsignable perfilTextField = new JTextFieldAsignable();
	private XYLayout xYLayout = new XYLayout();
	private JComboBoxEx permisoCombo = new JComboBoxEx();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	
    /**
     * Task type set by setTipoTarea; MANIPULAR_DATOS disables the permission combo in
     * inicializarCampos and empties it in limpiarCampos.
     */
    private TrTipoTarea m_tipoTarea = null;

	/**
	 * Icons are resolved as resources relative to AsignacionPerfilPermisoJDialog, so the ModelaUI
	 * image paths must be reachable from that class.
	 */
	ImageIcon seleccionarIconN = new ImageIcon(AsignacionPerfilPermisoJDialog.class.getResource(ModelaUI.IMG_SMALL_SELECCION));
    ImageIcon seleccionarIconS = new ImageIcon(AsignacionPerfilPermisoJDialog.class.getResource(ModelaUI.IMG_SMALL_SELECCION_SOBRE));
    ImageIcon seleccionarIconD = new ImageIcon(AsignacionPerfilPermisoJDialog.class.getResource(ModelaUI.IMG_SMALL_SELECCION_NO_ENABLED));				
    
	ImageIcon cancelarIconN = new ImageIcon(AsignacionPerfilPermisoJDialog.class.getResource(ModelaUI.IMG_MTTO_CANCELAR));
    ImageIcon cancelarIconD = new ImageIcon(AsignacionPerfilPermisoJDialog.class.getResource(ModelaUI.IMG_MTTO_CANCELAR_NO_ENABLED));				
    ImageIcon cancelarIconS = new ImageIcon(AsignacionPerfilPermisoJDialog.class.getResource(ModelaUI.IMG_MTTO_CANCELAR_SOBRE));
    
	ImageIcon aplicarIconN = new ImageIcon(AsignacionPerfilPermisoJDialog.class.getResource(ModelaUI.IMG_MTTO_APLICAR));
	ImageIcon aplicarIconD = new ImageIcon(AsignacionPerfilPermisoJDialog.class.getResource(ModelaUI.IMG_MTTO_APLICAR_NO_ENABLED));				
	ImageIcon aplicarIconS = new ImageIcon(AsignacionPerfilPermisoJDialog.class.getResource(ModelaUI.IMG_MTTO_APLICAR_SOBRE));			


	private JButton seleccionarButton =(JButton) CreadorButton.crearBoton(1,false,seleccionarIconN,seleccionarIconD,seleccionarIconS,seleccionarIconS);
	
	
	/**
	 * Colors saved by conservarColoresDeFondo and put back by restaurarColoresDeFondo; null means
	 * nothing is saved.
	 */
	private Color colorFuentePerfilLabel = null;
	private Color colorFondoPermiso=null;
	



	/**
	 * Constructor por defecto
	 */
	public PropPerfilTareaFaseJPanel() {
		// An exception here is only printed, so the panel may be left partly built with no error
		// reaching the caller.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Función para inicializar los componentes.
	 * 
	 */
	private void jbInit() throws Exception 
	{
	    
		this.setLayout(xYLayout);
		xYLayout.setWidth(438);
		xYLayout.setHeight(313);

	    perfilTextField.setEditable(false);
	    perfilTextField.establecerTipografia(1);
	    
	    jLabel1.setText("Perfil:");

	    jLabel2.setText("Permiso:");
	    
	    seleccionarButton.setBorderPainted(false);
	    seleccionarButton.setFocusPainted(false);
	    
	    tituloPanelLabel.setText("Propiedades del perfil en la tarea en fase");
	    tituloPanelLabel.setFont(ModelaUI.fuentePrincipalNegrita);
	    tituloPanelLabel.setForeground(ModelaUI.colorSeleccion);
	    
	    this.add(tituloPanelLabel, new XYConstraints(0,0,385,15));
	    this.add(jLabel1, new XYConstraints(0, 47, 45,20));
		this.add(perfilTextField, new XYConstraints(60, 45, 185, 25));
		this.add(seleccionarButton, new XYConstraints(250, 45, 85, 25));
		this.add(jLabel2, new XYConstraints(0, 92, 60,15));
		this.add(permisoCombo, new XYConstraints(60, 90, 185, 20));
		
		seleccionarButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	lanzarSeleccionPerfil();
            }
        });
		
		// Leaves the combo filled with all five labels and nothing selected.
		cargarCmbPermiso();
		
	}
	
	/**
	 * Función  para inicializar los campos
	 */
	public void inicializarCampos(int nTipo)
	{
		// Stored for lanzarSeleccionPerfil, which treats mode 1 as creating a new record.
		nModoActualDeTrabajo = nTipo;
		
		boolean activo=false;
		
		boolean bReiniciarColoresLabel = true;
                
		switch (nTipo)
		{
			// Mode 1 replaces the edited record with a fresh TrPerfilTareaFase and clears the
			// fields; mode 2 disables editing and keeps label colors; mode 3 enables editing and
			// keeps the data; mode 4 saves the current colors and, since activo stays false,
			// disables the controls. Any other value disables them and resets the label color.
			case 1:
				iDatoAsignable = new TrPerfilTareaFase();
				limpiarCampos();
				
				activo=true;
				break;
			case 2:
				activo=false;
	            bReiniciarColoresLabel = false;
				break;
			case 3:
				activo=true;
				break;
                        case 4:
                                // Se conservan los colores actuales de los campos.
                                conservarColoresDeFondo();
	            bReiniciarColoresLabel = false;
				break;
		}
		
	    if (m_tipoTarea!=null)
	    {
		    // With MANIPULAR_DATOS the combo stays disabled in every mode; any other task type, or
		    // none, follows activo.
		    if (m_tipoTarea==TrTipoTarea.MANIPULAR_DATOS && m_tipoTarea!=TrTipoTarea.OTROS)
		    {
		        permisoCombo.setEnabled(false);                
		    }
		    else
		        permisoCombo.setEnabled(activo);
	    }
        else
            permisoCombo.setEnabled(activo);

        seleccionarButton.setEnabled(activo);

        // Clears the modification color that lanzarSeleccionPerfil puts on the profile label.
        if (bReiniciarColoresLabel)
	          jLabel1.setForeground(Color.BLACK);
	}
	
	/**
	 * Función para obtener los valores actuales 
	 * de los campos (validados), una vez que el infotipo se
	 * ha modificado. 
	 */
	public boolean obtenerValoresCampos()
	{		
		TrPerfilTareaFase perfil = null;
		
		boolean ok = true ;
		
		perfil = new TrPerfilTareaFase();

		perfil = (TrPerfilTareaFase)iDatoAsignable;
		
		// Validation fails when there is no record, no profile object, or empty profile text; the
		// warning dialog is shown and the record is left unchanged.
		if (perfil == null )
    	{
    		ok = false;
    	}	    		    	
		
		if (perfilTextField.getObjetoAsignable() == null) 
		{
			ok = false;
		}
	    
		if (perfilTextField.getText().equals(""))
	    {
	    	ok = false;
	    }
	    


		if (!ok)
		{
			JOptionPane.showMessageDialog(null, MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS, MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE );
			
		}	
		else
		{

			// Writes into the object held in iDatoAsignable, which is the same reference handed to
			// setValoresAsignables, so the caller's record is changed in place.
			if (perfil != null)
				perfil.setPERFIL((TrPerfilUsuario)perfilTextField.getObjetoAsignable());

			
		    int nSelectedItem = permisoCombo.getSelectedIndex();
		  
		    if ( permisoCombo.getSelectedIndex() > -1 )
		    {
			   if ( permisoCombo.getItemAt(nSelectedItem).toString().equals("GENERAR") )
			   {
				   if (perfil != null)
					   perfil.setPERMISO("G");
			   }
			   if ( permisoCombo.getItemAt(nSelectedItem).toString().equals("INCORPORAR") )
			   {
				   if (perfil != null)
					   perfil.setPERMISO("I");
			   }               
			   if ( permisoCombo.getItemAt(nSelectedItem).toString().equals("EDITAR") )
			   {
				   if (perfil != null)
					   perfil.setPERMISO("E");
			   }          
			   if ( permisoCombo.getItemAt(nSelectedItem).toString().equals("FIRMAR") )
			   {
				   if (perfil != null)
					   perfil.setPERMISO("F");
			   }
			   if ( permisoCombo.getItemAt(nSelectedItem).toString().equals("TODO") )
			   {
				   if (perfil != null)
					   perfil.setPERMISO("T");
			   }
		    }
		    else
		    	if (perfil != null)
		    		perfil.setPERMISO(null);
		    	
		    
		}
	    
		return ok;
	}
	
	public String getTitulo(int nTipo)
	{
		// The title is the same for every nTipo.
		String sTitulo="";
		
		sTitulo = "Propiedades perfiles en tarea en fase";

		return sTitulo;
	}

	/**
	 * Función para establecer los valores del objeto. 
	 * @param datosAsignables TrPerfilTareaFase
	 */
	public void setValoresAsignables(IAsignable datosAsignables)
	{
		// Null or other types are ignored, and the panel keeps whatever record and values it had
		// before.
		if (datosAsignables!=null)
		{
			if (datosAsignables instanceof TrPerfilTareaFase)
			{
				iDatoAsignable = datosAsignables;
				
				TrPerfilTareaFase perfil = (TrPerfilTareaFase)datosAsignables;
				
				// A null profile leaves the text field as it was rather than clearing it.
				if (perfil.getPERFIL()!=null)
					perfilTextField.setObjetoAsignable(perfil.getPERFIL());
				
				if (perfil.getPERMISO()!=null)
				{
					if (!perfil.getPERMISO().equals(""))
					{
						// Reverse of the mapping in obtenerValoresCampos; an unknown code matches
						// no branch and leaves the current combo selection in place.
						if (perfil.getPERMISO().equals("G"))
							permisoCombo.setSelectedItem("GENERAR");

						if (perfil.getPERMISO().equals("I"))
							permisoCombo.setSelectedItem("INCORPORAR");
                    
						if (perfil.getPERMISO().equals("E"))
							permisoCombo.setSelectedItem("EDITAR");

						if (perfil.getPERMISO().equals("F"))
							permisoCombo.setSelectedItem("FIRMAR");

						if (perfil.getPERMISO().equals("T"))
							permisoCombo.setSelectedItem("TODO");
					}
					else
						permisoCombo.setSelectedIndex(-1);
				}
				else
					permisoCombo.setSelectedIndex(-1);
			}
		}
	}
	
	/**
	 * Función para obtener los valores del perfil.
	 * @return IAsignable: TrPerfilTareaFase
	 */
	public IAsignable getValoresAsignables()
	{
		return iDatoAsignable;
	}

	/**
	 * Función para limpiar los campos
	 */
	public void limpiarCampos()
	{
		perfilTextField.setText("");
		
	    if (m_tipoTarea!=null)
	    {
		    if (m_tipoTarea==TrTipoTarea.MANIPULAR_DATOS && m_tipoTarea!=TrTipoTarea.OTROS)
		    {
		        permisoCombo.setSelectedIndex(-1);                
		    }
		    else
		    	permisoCombo.setSelectedItem("TODO");
	    }
        else
        	permisoCombo.setSelectedItem("TODO");

	    if (perfilTextField.getObjetoAsignable()!=null)
	    	perfilTextField.setObjetoAsignable(null);
	}	
	
	
	public void lanzarSeleccionPerfil() 
	{
		MantenimientoPerfilUsuarioJDialog mttoPerfilUsuario = new MantenimientoPerfilUsuarioJDialog();

        // In modes other than 1, the current profile is also passed along with the involved
        // profiles.
        if (grafico!=null)
        {
            mttoPerfilUsuario.setGrafico(grafico);
            
            if (nModoActualDeTrabajo!=1)
                mttoPerfilUsuario.inicializarListaElementos(grafico.getPerfilesUsuarioInvolucrados(), perfilTextField.getObjetoAsignable());
            else
            	mttoPerfilUsuario.inicializarListaElementos(grafico.getPerfilesUsuarioInvolucrados());
        }

        mttoPerfilUsuario.setLocationRelativeTo(null);
		mttoPerfilUsuario.activarSeleccion(true);
		mttoPerfilUsuario.setVisible(true);
		
        // The choice is read once setVisible returns; a null result leaves the profile field and
        // label color untouched.
        if (mttoPerfilUsuario.obtenerElementoSeleccionado()!=null)
        {
            TrPerfilUsuario perfilUsuario = (TrPerfilUsuario)mttoPerfilUsuario.obtenerElementoSeleccionado();
            perfilTextField.setObjetoAsignable(perfilUsuario);
            // Marks the profile label as modified until inicializarCampos resets it to black.
            jLabel1.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
        }
	}
	
	/**
	 * Función que se encarga de cargar los elementos del combo
	 * 
	 */
	public void cargarCmbPermiso() 
	{
		// Removing the items first lets repeated calls keep exactly five entries, in this order.
		permisoCombo.removeAllItems();
		permisoCombo.addItem("GENERAR");
		permisoCombo.addItem("INCORPORAR");
		permisoCombo.addItem("EDITAR");
		permisoCombo.addItem("FIRMAR");
		permisoCombo.addItem("TODO");
		
		permisoCombo.setSelectedIndex(-1);
	}
	
	public void setGrafico(DDPGrafico g)
	{
		grafico = g;
	}
	
    public void setTipoTarea(TrTipoTarea tipoTarea)
    {
        m_tipoTarea = tipoTarea;
        
        if (m_tipoTarea!=null)
        {
	        // No branch undoes these settings, so a later call with another task type leaves the
	        // combo non-editable and the label disabled. Combo enablement is decided only in
	        // inicializarCampos, so this should be called before it.
	        if (m_tipoTarea==TrTipoTarea.MANIPULAR_DATOS || m_tipoTarea==TrTipoTarea.OTROS)
	        {
	            permisoCombo.setEditable(false);
	            jLabel2.setEnabled(false);
	        }
        }
    }
    
    /**
     * Builds a new record from the current fields without validating, showing messages or touching
     * iDatoAsignable; it returns null when no profile is chosen.
     */
    public IAsignable getValoresAsignablesTemporales()
    {
    	IAsignable perfil = new TrPerfilTareaFase();
    	
    	if (perfilTextField.getObjetoAsignable() == null) 
		return null;

	((TrPerfilTareaFase)perfil).setPERFIL((TrPerfilUsuario)perfilTextField.getObjetoAsignable());
    
	   int nSelectedItem = permisoCombo.getSelectedIndex();
  
    // With no selection, the permission on the new record is not set.
    if (permisoCombo.getSelectedIndex() > -1 )
    {
	   if ( permisoCombo.getItemAt(nSelectedItem).toString().equals("GENERAR") )
	   {
		   ((TrPerfilTareaFase)perfil).setPERMISO("G");
	   }
	   if ( permisoCombo.getItemAt(nSelectedItem).toString().equals("INCORPORAR") )
	   {
		   ((TrPerfilTareaFase)perfil).setPERMISO("I");
	   }               
	   if ( permisoCombo.getItemAt(nSelectedItem).toString().equals("EDITAR") )
	   {
		   ((TrPerfilTareaFase)perfil).setPERMISO("E");
	   }          
	   if ( permisoCombo.getItemAt(nSelectedItem).toString().equals("FIRMAR") )
	   {
		   ((TrPerfilTareaFase)perfil).setPERMISO("F");
	   }
	   if ( permisoCombo.getItemAt(nSelectedItem).toString().equals("TODO") )
	   {
		   ((TrPerfilTareaFase)perfil).setPERMISO("T");
	   }
    }

    	return perfil;
    }

	public void inicializarFoco() {
	}
	
                
        /**
         * Función que conserva los colores de fondo de los campos.
         */
        public void conservarColoresDeFondo() 
        {
            // Called by inicializarCampos in mode 4 to take a snapshot before the controls are
            // disabled.
            colorFuentePerfilLabel = jLabel1.getForeground();
            colorFondoPermiso = permisoCombo.getBackground();
        }
        
    
        
        /**
         * Función para restaurar los colores de fondo de los campos.
         */
        public void restaurarColoresDeFondo() 
        {
            // Each saved color is restored once and then cleared, so a second call with no new
            // snapshot changes nothing.
            if (colorFuentePerfilLabel!=null)
            {
                jLabel1.setForeground(colorFuentePerfilLabel);
                colorFuentePerfilLabel = null;
            }
    
            if (colorFondoPermiso!=null)
            {
                permisoCombo.setBackground(colorFondoPermiso);
                colorFondoPermiso = null;
            }
        }
    
}
