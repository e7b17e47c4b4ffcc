package modela.ui.swing;

import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.bd.MantenimientoJDialog;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.ui.swing.excontrols.JPanelAtributable;
import lordeno.ui.swing.excontrols.JTextFieldAsignable;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import modela.bd.obj.TrBloque;
import modela.bd.obj.TrBloquePermitido;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

///////////////////////////////////////////////////////////////////////
// PROPIEDADES DEL BLOQUE PERMITIDO
public class PropBloquePermitidoJPanel extends JPanelAtributable
{
	private static final long serialVersionUID = -6204093225920783298L;
	
	/** Gráfico al que pertenecen los elementos */
	private DDPGrafico grafico = null;
	/** Bloque permitido seleccionado */
	private TrBloque m_BloqueSeleccionado = null;
	
    private JLabel bloqueFinLabel = new JLabel(); 
    private JTextFieldAsignable bloqueFinField = new JTextFieldAsignable(); 
	// Layout
	private XYLayout xYLayout = new XYLayout();
	// Tarea padre del panel
	PropTareaJPanel m_pPanelPadre = null;

    ImageIcon seleccionarIconN = new ImageIcon(
		PropBloquePermitidoJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION));
    ImageIcon seleccionarIconS = new ImageIcon(
		PropBloquePermitidoJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_SOBRE));
    ImageIcon seleccionarIconD = new ImageIcon(
            PropBloquePermitidoJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_NO_ENABLED));

    private JButton bloqueFinButton = (JButton)CreadorButton.crearBoton(
        							1,
									false,
									seleccionarIconN,
									seleccionarIconD,
									seleccionarIconS,
									seleccionarIconS);

    
    //color de la etiqueta en estado normal
	private Color colorFuenteLabel = null; 
	
    /**
     * Constructor por defecto.
     */
    public PropBloquePermitidoJPanel()
    {
        try
        {
            jbInit();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public PropBloquePermitidoJPanel(PropTareaJPanel pPanelPadre)
    {
        try
        {
			// Panel padre de esta tarea que lo contiene (PropTareaJPanel)
			m_pPanelPadre = pPanelPadre;
            jbInit();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Inicialización de la interfaz de usuario
     */
    public void jbInit()
    { 
        this.setLayout(xYLayout);
        this.setSize(505,100);

        bloqueFinLabel.setText("Bloque:");
        bloqueFinLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		
		bloqueFinButton.setBorderPainted(false);
		bloqueFinButton.setFocusPainted(false);
		// The button stays disabled until inicializarCampos enables it for insert or edit mode.
		bloqueFinButton.setEnabled(false);
		
		bloqueFinField.setEnabled(true);
		// The field cannot be typed into; its value comes only from picking in the dialog.
		bloqueFinField.setEditable(false);
		// Añadir el label y textField al panel
        this.add(bloqueFinLabel,new XYConstraints(0, 20, 110, 20));
        this.add(bloqueFinField,new XYConstraints(0, 40, 237, 25));
        this.add(bloqueFinButton,new XYConstraints(243, 40, 85, 25));
        
		bloqueFinButton.addActionListener(
			new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e) {
					bloqFinButton_actionPerformed(e);
				}
			});
    }

	/**
	 * Limpiar los campos del panel
	 */
	public void limpiarCampos()
	{
		bloqueFinField.setObjetoAsignable(null);
	}

    /**
     * Obtener los valores del objeto asignable
     * @return <code>IAsignable</code> Objeto asignable <code> TrBloquePermitido </code>
     */ 
    public IAsignable getValoresAsignables() {
        return iDatoAsignable;
    }

    /**
     * Establecer los valores del panel con un objeto asignable.
     *
     * @param datosAsignables <code>Objeto asignable TrBloquePermitido</code>
     * con los datos de un bloque permitido.
     */
    public void setValoresAsignables(IAsignable datosAsignables)
    {
        TrBloquePermitido bloquePermitido = null;
		//acceso al objeto que se utiliza en toda la clase para que esté
		//disponible para cualquier método
        iDatoAsignable = datosAsignables;
        
        if ((datosAsignables != null) &&
        	(datosAsignables instanceof TrBloquePermitido))
        {
			// Acceso al objeto TrBloquePermitido con los nuevos datos   
            bloquePermitido = (TrBloquePermitido)datosAsignables;

            // Establecer los valores de la tabla en los textField
            if (bloquePermitido.getBloqueFin() != null) {
                bloqueFinField.setObjetoAsignable(
                    bloquePermitido.getBloqueFin());
            }            
        }
    }

    /**
     * Obtener el título del panel.
     *
	 * @param n <code>int</code> Modo de trabajo (no se utiliza).
     * @return <code>String</code> Título del panel (vacío)
     */
    public String getTitulo(int n)
    {
	   	// This panel always has an empty title, whatever mode is passed.
	   	String titulo = "";
		
	    return titulo;
    }
	
	/**
	 * Obtener los valores de los campos del panel y se los asigna al objeto
	 * <code> TrBloquePermitido </code>.
	 * @return <code>boolean</code> true si los datos son correctos, false si faltan datos obligatorios.
	 */
    public boolean obtenerValoresCampos()
    {
        TrBloquePermitido bloquePermitido = 
            (TrBloquePermitido)iDatoAsignable;
        
        // With no object there is nothing to fill in, so the method returns false without showing
        // the warning dialog.
        if (bloquePermitido == null) return false;
            
        boolean ok = true;
    
        //comprobar campos obligatorios
        if (bloqueFinField.getObjetoAsignable() == null) {ok = false;}
        // Both the object and its shown text must be present for the block to count as chosen.
        if (bloqueFinField.getText().equals("")) {ok = false;}
               
        if(!ok) //faltan datos obligatorios
        {
            JOptionPane.showMessageDialog(null, 
                            MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS, 
                            MantenimientoJDialog.TEXTO_TITULO_MENSAJES, 
                            JOptionPane.WARNING_MESSAGE);
        }
        else 
        {
            // Actualizamos el bloque permitido con los valores del textField
            bloquePermitido.setBloqueFin(
                (TrBloque)bloqueFinField.getObjetoAsignable());
        }

        return ok;
    }


    /**
     * Inicializa los campos del panel según le modo de trabajo dado.
     * Modos de trabajo:
     * 		 1: Inserción 
     * 		 2: Borrado
     * 		 3: Modificación
     * 		 4: Búsqueda
     * @param nTipo <code>int</code> Tipo de inicialización.
     */
    public void inicializarCampos(int nTipo)
    {
		boolean activo = false;
		boolean bReiniciarColoresLabel = true;
		
		nModoActualDeTrabajo = nTipo;
		
		switch(nTipo)
		{
			case 1:  // Nuevo
				iDatoAsignable = new TrBloquePermitido();
				limpiarCampos();
				activo = true;
			break;
			case 2:  // Borrado
				activo = false;
				bReiniciarColoresLabel = false;
			break;
			case 3:  // Modificación
				activo = true;
			break; 
			case 4:  //estando activo el buscador
				// Search mode saves the label colour so restaurarColoresDeFondo can put it back
				// later.
				conservarColoresDeFondo();
				bReiniciarColoresLabel = false;
			break;	
			default:
			break;
		} //  end switch

		// Only the button follows the mode; the field is never editable.
		bloqueFinButton.setEnabled(activo);
		if( bReiniciarColoresLabel ) bloqueFinLabel.setForeground(Color.BLACK);
	}
    /**
     * Abrir el mantenimiento de bloques y seleccionar un bloque
     * @param e <code>ActionEvent</code>
     */
    void bloqFinButton_actionPerformed(ActionEvent e)
    {
        MantenimientoBloquesJDialog mttoBloques = new MantenimientoBloquesJDialog();
        
        // Without a graph the dialog opens without a list of blocks. Selection is still enabled,
        // and the result is read in the same way.
        if (grafico != null)
		{
        	mttoBloques.setGrafico(grafico);
        	// Outside insert mode the current block is passed so the dialog can preselect it.
        	if (nModoActualDeTrabajo != 1)
        	{
            	mttoBloques.inicializarListaElementos(grafico.getBloquesInvolucrados(),
						bloqueFinField.getObjetoAsignable());
        	}
			else
			{
				mttoBloques.inicializarListaElementos(
									grafico.getBloquesInvolucrados());
			}
         }

		mttoBloques.setLocationRelativeTo(null);
        
        // Activamos la posibilidad de seleccionar objetos del mantenimiento
        mttoBloques.activarSeleccion(true);

        mttoBloques.setVisible(true);
        // Compruebo si tengo algún objeto seleccionado
        if (mttoBloques.obtenerElementoSeleccionado() != null)
        {
			// Actualizar el valor de la clave ajena en textField
            TrBloque bloque = 
                (TrBloque)mttoBloques.obtenerElementoSeleccionado();
            bloqueFinField.setObjetoAsignable(bloque);
		        
			// m_BloqueSeleccionado is set only when a block is picked in the dialog. Blocks loaded
			// through setValoresAsignables do not change it, so getBloqueSeleccionado can return
			// null even while the field shows a block.
			m_BloqueSeleccionado = bloque;
			
			// Actualizar campos del task representante
        	actualizarCamposPadre();
        	
			bloqueFinLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
        }
    }

	/**
	 * Establece el gráfico
	 * @param nuevoGrafico El nuevo gráfico.
	 */
	public void setGrafico(DDPGrafico nuevoGrafico)
	{
		grafico = nuevoGrafico;
	}
	
	/**
	 *  Actualiza los datos de la tarea padre con el bloque seleccionado
	 */
	public void actualizarCamposPadre()
	{
		// The panel built with the default constructor has no parent, so nothing is copied.
		if (m_pPanelPadre == null) return;
		
		//obtenemos la instancia
		TrBloque bloque = (TrBloque)bloqueFinField.getObjetoAsignable();
		if (bloque == null) return; //por seguridad
		
		//establecer datos en campos de tarea padre
    	m_pPanelPadre.setNombre(bloque.getNombre());
    	m_pPanelPadre.setDescripcion(bloque.getDescripcion());
        // setCambioTipo(true) wraps the type change so the parent can tell a change made from here
        // apart from one the user makes. It is reset to false afterwards.
        m_pPanelPadre.setCambioTipo(true);
    	m_pPanelPadre.setTipoTarea(bloque.getTrTipoTarea());
        m_pPanelPadre.setCambioTipo(false);
	}

	/**
	 * Devuelve el bloque en el caso de que efectivamente se ha seleccionado uno
	 * @return bloque o null
	 */
	public TrBloque getBloqueSeleccionado()
	{
		return m_BloqueSeleccionado;
	}

	
	/**
	 * Restaura el color guardado por <code>conservarColoresDeFondo</code>.
	 */
	public void restaurarColoresDeFondo()
	{
		// The saved colour is applied once and then cleared, so a repeated restore does nothing
		// until the next save.
		if( this.colorFuenteLabel!=null )
		{
			bloqueFinLabel.setForeground(colorFuenteLabel);
			colorFuenteLabel = null;
		}

	}	
	

	/**
	 * Guarda el color actual de la etiqueta para poder restaurarlo
	 * posteriormente con <code>restaurarColoresDeFondo</code>.
	 */
	public void conservarColoresDeFondo()
	{
		colorFuenteLabel = bloqueFinLabel.getForeground();
	}
}
