/*
 * A Swing panel for choosing the document type of a TrDocumentoPermitido, whose edited object
 * lives in the inherited iDatoAsignable field. That object comes from setValoresAsignables, or is
 * created fresh when inicializarCampos receives 1. The select button opens a
 * MantenimientoTipoDocumentoJDialog filled from the graph set by setGrafico. A picked type fills
 * the read-only field, is pushed to the parent PropTareaJPanel, and highlights the label.
 * obtenerValoresCampos validates the field and writes the type back into the edited object.
 */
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
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import modela.bd.obj.TrDocumentoPermitido;
import modela.bd.obj.TrTipoDocumento;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

//----------------------------------------------------------------------------
// Panel de mantenimiento para datos de un documento permitido
//----------------------------------------------------------------------------
public class PropDocumentoPermitidoJPanel extends JPanelAtributable
{
	private static final long serialVersionUID = 2237943651128208560L;
	
	/**
	 * Last type picked through the dialog; it stays null until a pick is made, and neither
	 * limpiarCampos nor inicializarCampos resets it.
	 */
	private TrTipoDocumento m_tipoDocumentoSeleccionado = null;
    public JLabel tipoDocLabel = new JLabel();
    private JTextFieldAsignable tipoDocField = new JTextFieldAsignable();

    /**
     * These three icons are loaded as classpath resources named by ModelaUI constants and passed
     * to CreadorButton to build the select button.
     */
    ImageIcon seleccionarIconN = new ImageIcon(PropDocumentoPermitidoJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION));
    ImageIcon seleccionarIconS = new ImageIcon(PropDocumentoPermitidoJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_SOBRE));
    ImageIcon seleccionarIconD = new ImageIcon(PropDocumentoPermitidoJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_NO_ENABLED));
    private JButton seleccButton = (JButton)CreadorButton.crearBoton(1, false, seleccionarIconN, seleccionarIconD, seleccionarIconS, seleccionarIconS);
    
    private XYLayout xYLayout = new XYLayout();
    
    private DDPGrafico grafico = null;
    /**
     * Parent panel that receives the chosen type's data; it is null when the no-argument
     * constructor is used, and actualizarCamposPadre then does nothing.
     */
    PropTareaJPanel m_pPanelPadre = null;
    
    //Guarda el color de fuente original de la etiqueta cuando esta se destaca
    private Color colorFuenteLabel = null;
    
    public PropDocumentoPermitidoJPanel() {
        try 
        {
            // Exceptions from jbInit are only printed, so construction never fails, but the panel
            // may be left partly laid out.
            jbInit();
        }
        catch(Exception ex) 
        {
            ex.printStackTrace();
        }
    }
    
    public PropDocumentoPermitidoJPanel(PropTareaJPanel pPanelPadre) {
        try 
        {
        	// The parent is stored before jbInit runs, so it is kept even if the layout code
        	// throws.
        	m_pPanelPadre = pPanelPadre;
            jbInit();
        }
        catch(Exception ex) 
        {
            ex.printStackTrace();
        }
    }
    
    public void jbInit() 
    {
        this.setLayout(xYLayout);
        this.setSize(505, 100);
        
        tipoDocLabel.setText("Tipo de documento:");
        tipoDocLabel.setFont(ModelaUI.fuentePrincipalNegrita);
        
        tipoDocField.establecerTipografia(1);
        tipoDocField.setEnabled(true);
        // The field cannot be typed into; its value changes only through setObjetoAsignable,
        // called from the dialog handler or setValoresAsignables.
        tipoDocField.setEditable(false);
        
        seleccButton.setFocusPainted(false);
        // The button starts disabled; only inicializarCampos with mode 1 or 3 turns it on.
        seleccButton.setEnabled(false);

        seleccButton.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                seleccButton_actionPerformed(e);
            }
        });
        
        this.add(tipoDocLabel, new XYConstraints(  0, 20, 150, 20));
        this.add(tipoDocField, new XYConstraints(  0, 40, 237, 25));
        this.add(seleccButton, new XYConstraints(243, 40,  85, 25));
    }
    
	//---------------------------------------------------------------------------------
    // Limpia los campos
    //---------------------------------------------------------------------------------
    public void limpiarCampos()
    {
		// Only the visible text is cleared, not the object held by the field.
		tipoDocField.setText( "" );
    }
    
    //---------------------------------------------------------------------------------
    // Devuelve los valores asignables que se muestran en este formulario
    //---------------------------------------------------------------------------------
	public IAsignable getValoresAsignables()
	{
		return iDatoAsignable;
	}
	
	//---------------------------------------------------------------------------------
    // Asigna los valores asignables que se quieren mostrar en este mantenimiento
    //---------------------------------------------------------------------------------
	public void setValoresAsignables( IAsignable datosAsignables )
	{
		TrDocumentoPermitido documentoPermitido = null;

		// The value is stored even when it is null or of another type; in that case, or when it
		// has no document type, the field keeps what it showed before.
		iDatoAsignable = datosAsignables;
		if ( ( datosAsignables != null ) && ( datosAsignables instanceof TrDocumentoPermitido ) )
		{
			documentoPermitido = (TrDocumentoPermitido)datosAsignables;
			//se muestran los valores en pantalla
			if(documentoPermitido.getTipoDocumento() != null)
				tipoDocField.setObjetoAsignable(documentoPermitido.getTipoDocumento());
			
		}
	}
	
	//---------------------------------------------------------------------------------
	// Calcula el titulo para la ventana de mantenimiento
	//---------------------------------------------------------------------------------
	public String getTitulo(int nModoTrabajo)
	{
		// The title is the same for every nModoTrabajo value.
		String titulo = "Mantenimiento de tareas";
		return titulo;
	}
	
	//---------------------------------------------------------------------------------
	// Obtiene los valores de los campos en pantalla
	//---------------------------------------------------------------------------------
	public boolean obtenerValoresCampos()
	{
    	TrDocumentoPermitido documentoPermitido = (TrDocumentoPermitido)iDatoAsignable;
		// With nothing being edited, this returns false without showing any message.
		if ( documentoPermitido == null )
			return false;
		
		boolean ok = true;
		
		//validar tipoDocField
		if ( tipoDocField.getObjetoAsignable() == null )
			ok = false;
		// Both the held object and the visible text must be set. For example, after limpiarCampos
		// the text is empty, so validation fails even if an object is still held.
		if ( tipoDocField.getText().equals( "" ) )
			ok = false;
		
		if ( ok == false )
		{
			// On failure, a warning is shown and the edited object is left untouched.
			JOptionPane.showMessageDialog( this, MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS, MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE );
		}
		else
		{
			//se actualiza el tipo de documento del documento permitido
			documentoPermitido.setTipoDocumento( (TrTipoDocumento)tipoDocField.getObjetoAsignable() );
		}
		
		return ok;
	}
	
    //---------------------------------------------------------------------------------
    // Activa o desactiva los controles en funcion del modo actual de trabajo
    //---------------------------------------------------------------------------------
    public void inicializarCampos(int nTipo)
    {
    	// The mode is remembered so the select handler can decide whether to preselect the current
    	// type.
    	nModoActualDeTrabajo = nTipo;
        boolean activo = false;
        boolean bReiniciarColoresLabel = true;
        
    	// Mode 1 creates a new object, clears the field and enables the button. Mode 2 disables
    	// the button and keeps the label colour. Mode 3 enables the button. Mode 4 saves the label
    	// colour and leaves the button disabled, because activo stays false. Any other value
    	// disables the button and resets the label to black.
    	switch( nTipo )
    	{
    	case 1:
    		//si es modo alta se crea un objeto nuevo y se limpian los campos
            iDatoAsignable = new TrDocumentoPermitido();
    		limpiarCampos();
            activo = true;
			break;
			
    	case 2:
            activo = false;
            bReiniciarColoresLabel = false;
			break;
			
    	case 3:
            activo = true;
			break;
			
    	case 4:
    		// The saved colour is what restaurarColoresDeFondo puts back later.
    		conservarColoresDeFondo();
    		bReiniciarColoresLabel = false;
			break;
			
		default:
			break;
    	}

    	seleccButton.setEnabled(activo);
		if (bReiniciarColoresLabel)
		    tipoDocLabel.setForeground(Color.BLACK);
    }
    
    
    void seleccButton_actionPerformed( ActionEvent e )
    {
    	// A new dialog is built on every click.
    	MantenimientoTipoDocumentoJDialog mttoTipoDocumento = new MantenimientoTipoDocumentoJDialog();
    	mttoTipoDocumento.setGrafico(grafico);
    	// Without a graph, the dialog's list is not initialised, but the dialog is still shown.
    	if (grafico != null)
    	{
        	// Outside mode 1, the field's current type is passed along with the list so the dialog
        	// can take it into account.
        	if (nModoActualDeTrabajo != 1)
        	{
        		//inicializamos la lista de elementos que se muestra
        		mttoTipoDocumento.inicializarListaElementos(grafico.getTipoDocumentosInvolucrados(), tipoDocField.getObjetoAsignable());
        	}
        	else
        	{
        		mttoTipoDocumento.inicializarListaElementos(grafico.getTipoDocumentosInvolucrados());
        	}
        }
        mttoTipoDocumento.setLocationRelativeTo(null);
        mttoTipoDocumento.activarSeleccion(true);
        mttoTipoDocumento.setVisible(true);
        // The choice is read once setVisible returns; a null result leaves the field, the parent
        // and the label unchanged.
        if (mttoTipoDocumento.obtenerElementoSeleccionado() != null)
        {
            TrTipoDocumento tipoDocumento = (TrTipoDocumento)mttoTipoDocumento.obtenerElementoSeleccionado();
            // Remembered here so getTipoDocumentoSeleccioando can report it.
            m_tipoDocumentoSeleccionado = tipoDocumento;
            tipoDocField.setObjetoAsignable( tipoDocumento );
            
            //lo situamos en el panel padre para que se recojan los datos cuando se le pregunte por sus datos
            
            actualizarCamposPadre();
            		
			//marcamos la etiqueta como modificada
			tipoDocLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
        }
    }
    
    public void actualizarCamposPadre()
    {
    	if (m_pPanelPadre == null)
    		return;
    	
    	// Nothing is copied to the parent until the field holds a type.
    	TrTipoDocumento tipoDocumento = (TrTipoDocumento)tipoDocField.getObjetoAsignable();
    	if (tipoDocumento == null)
    		return;
    	
        //actualizamos el formulario
    	m_pPanelPadre.setNombre(tipoDocumento.getNombre());
    	m_pPanelPadre.setDescripcion(tipoDocumento.getDescripcion());
    	// setCambioTipo is set to true only around the setTipoTarea call and back to false right
    	// after, so the flag covers exactly that update.
    	m_pPanelPadre.setCambioTipo(true);
    	m_pPanelPadre.setTipoTarea(tipoDocumento.getTrTipoTarea());
    	m_pPanelPadre.setCambioTipo(false);
    }
    
    public void setGrafico(DDPGrafico nuevoGrafico)
    {
        this.grafico = nuevoGrafico;
    }
    
    /**
     * Returns only a type picked through the dialog, never the one loaded by setValoresAsignables.
     */
    public TrTipoDocumento getTipoDocumentoSeleccioando()
    {
    	return m_tipoDocumentoSeleccionado;
    }
    
    public void restaurarColoresDeFondo()
    {
    	// Restores only after conservarColoresDeFondo has saved a colour; clearing it afterwards
    	// makes a second call do nothing.
    	if (colorFuenteLabel != null)
    	{
    		tipoDocLabel.setForeground(colorFuenteLabel);
    		colorFuenteLabel = null;
    	}
    }
    
    public void conservarColoresDeFondo()
    {
    	// Each call overwrites any colour saved earlier, so calling it twice in a row loses the
    	// first saved value.
    	colorFuenteLabel = tipoDocLabel.getForeground();
    }
}
