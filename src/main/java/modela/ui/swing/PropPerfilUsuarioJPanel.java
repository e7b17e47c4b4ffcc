/*
 * Edits the name and description of a user profile, held as a TrPerfilUsuario in the inherited
 * iDatoAsignable. inicializarCampos picks the mode, which decides whether both fields are editable
 * and, in mode 1, starts an empty object. setValoresAsignables loads an existing profile into the
 * fields, and obtenerValoresCampos validates both fields and writes them back. Background colors
 * saved in mode 4 are put back by restaurarColoresDeFondo.
 */
package modela.ui.swing;

import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.bd.MantenimientoJDialog;
import lordeno.ui.swing.excontrols.JFiltroTextArea;
import lordeno.ui.swing.excontrols.JFiltroTextField;
import lordeno.ui.swing.excontrols.JPanelAtributable;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.border.BevelBorder;

import modela.bd.obj.TrPerfilUsuario;
import modela.ui.ModelaUI;

public class PropPerfilUsuarioJPanel extends JPanelAtributable
{
		
	private static final long serialVersionUID = 4341157148995251821L;
	private JLabel nombreJLabel = new JLabel();
	private JFiltroTextArea descripTextArea = new JFiltroTextArea();
	private JLabel tituloLabel = new JLabel();
	JFiltroTextField nombreField=new JFiltroTextField();
	private JLabel jLabel1 = new JLabel();
	private XYLayout xYLayout1 = new XYLayout();
	/**
	 * Background snapshots from conservarColoresDeFondo; null means there is nothing to restore.
	 */
	private Color colorFondoNombre = null;
	private Color colorFondoDescripcion = null;
	
	public PropPerfilUsuarioJPanel()
	{
		super();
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
	 * Mode 1 replaces the edited object with a new one and clears both fields. Modes 1 and 3 make
	 * the fields editable, while 2, 4 and any other value leave them read-only; mode 4 also saves
	 * the current backgrounds.
	 */
	public void inicializarCampos(int nTipo)
	{
		//Se habilita o no la edición del nombre y la descripción en función del tipo de operación.
		boolean activo = false;	
		switch (nTipo)
	    {
	        case 1: //Nuevo
	        	iDatoAsignable = new TrPerfilUsuario();
	        	nombreField.setText("");
	        	descripTextArea.setText("");
	        	activo = true;
	            break;
	        case 2: //Consulta. Nuevo Evolutivo
	        	activo = false;
	            break;
	        case 3: //Modificación
	        	activo = true;
	            break;    
	        case 4:
	        	//Se guardan los colores de fondo de todos 
	        	//los campos que pueden tener color
	        	conservarColoresDeFondo();
	            break; 
	        default:
	            break;
	    }	
		nombreField.setEditable(activo);
		descripTextArea.setEditable(activo);
	}
	
	/**
	 * Both name and description are required. A missing object or an empty field shows the
	 * warning, switches the panel to mode 3 so the user can correct it, and returns false without
	 * writing anything.
	 */
	public boolean obtenerValoresCampos()
	{
		//Se obtienen los atributos del perfil
		
		//Se comprueban los campos obligatorios y si todo está bien, se usan
		//los setters correspondientes para rellenar el objeto
		boolean ok=true;
		
		TrPerfilUsuario perfil = (TrPerfilUsuario)iDatoAsignable;
		if (perfil == null) ok = false;
		else if (nombreField.getText()==null ||
				descripTextArea.getText()==null)
			ok = false;
		else
			if(nombreField.getText().equals("") ||
					descripTextArea.getText().equals(""))
				ok=false;
			
		if (!ok) 
		{
			JOptionPane.showMessageDialog(null,
									    	MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS,
									    	MantenimientoJDialog.TEXTO_TITULO_MENSAJES,
									    	JOptionPane.WARNING_MESSAGE);
			inicializarCampos(3);
		}
		else if(perfil!=null)
		{
			perfil.setNOMBRE(nombreField.getText());
			perfil.setDESCRIPCION(descripTextArea.getText());
		}
		return ok;
	}

	public String getTitulo(int nTipo)
	{
		String strTitulo = "Mantenimiento de perfil de usuario"; 
		return strTitulo;
	}

	/**
	 * Null and non-TrPerfilUsuario values are ignored; a null name or description leaves whatever
	 * text that field already had.
	 */
	public void setValoresAsignables(IAsignable datosAsignables)
	{
		if (datosAsignables != null && datosAsignables instanceof TrPerfilUsuario)
		{
			iDatoAsignable = datosAsignables;
			TrPerfilUsuario trPerfilUsuario = (TrPerfilUsuario)datosAsignables;
			if (trPerfilUsuario.getNombre() != null)
				nombreField.setText(trPerfilUsuario.getNombre());
			if (trPerfilUsuario.getDescripcion() != null)
				descripTextArea.setText(trPerfilUsuario.getDescripcion());
		}
	}

	public IAsignable getValoresAsignables()
	{
		return iDatoAsignable;
	}
	
	/**
	 * Clears only the fields; the edited object keeps its values until obtenerValoresCampos
	 * succeeds.
	 */
	public void limpiarCampos()
	{
		nombreField.setText("");
		descripTextArea.setText("");
	}
	
	private void jbInit() throws Exception
	{
		this.setLayout(xYLayout1);
		
		
		tituloLabel.setText("Propiedades de perfil de usuario");
		tituloLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		tituloLabel.setForeground(ModelaUI.colorSeleccion);
		
		nombreJLabel.setText("Nombre:");
		nombreJLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		
		jLabel1.setText("Descripción:");
		jLabel1.setFont(ModelaUI.fuentePrincipalNegrita);
		
		nombreField.establecerTipografia(Font.BOLD);
		nombreField.setTipoFiltro(1);
		nombreField.setNumItems(25);
		// Both fields start enabled but read-only, and stay that way until inicializarCampos
		// enables editing.
		nombreField.setEnabled(true);
		nombreField.setEditable(false);
		
		descripTextArea.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		descripTextArea.establecerTipografia(Font.BOLD);
		descripTextArea.setTipoFiltro(1);
		descripTextArea.setNumItems(250);
		descripTextArea.setEnabled(true);
		descripTextArea.setEditable(false);
		
	    this.add(tituloLabel,	new XYConstraints(0, 0, 250, 15));
	    this.add(nombreJLabel,		new XYConstraints(0, 50, 100, 25));
		this.add(nombreField,	  	new XYConstraints(0, 70, 346, 25));
		this.add(jLabel1,  	new XYConstraints(0, 95, 120, 25));
	    // The layout holds the text area's scroll container, not the area itself.
	    this.add(descripTextArea.getScrollableArea(),   new XYConstraints(0, 118, 346, 200));
		
	    
	    //Cambia el foco al campo nombre al pulsar Tab
	    descripTextArea.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent evt)
			{
				if (evt.getKeyChar() == '\t')
					nombreField.requestFocus();
			}	
		});
	}
	
	/**
	 * Returns the name as currently typed, which can differ from the edited object until
	 * obtenerValoresCampos succeeds.
	 */
	public String getNombreTmp()
	{
		return nombreField.getText();
	}
	
	public void inicializarFoco()
	{
		nombreField.requestFocus();
	}

	public void conservarColoresDeFondo()
	{
		//Se guardan los colores actuales de los objetos que muestra
		colorFondoNombre = nombreField.getBackground();
		colorFondoDescripcion = descripTextArea.getBackground();
	}
	
	/**
	 * Each snapshot is cleared after use, so repeated calls without a new save do nothing.
	 */
	public void restaurarColoresDeFondo()
	{
		if (colorFondoNombre != null)
		{
			nombreField.setBackground(colorFondoNombre);
			colorFondoNombre = null;
		}
		if (colorFondoDescripcion != null)
		{
			descripTextArea.setBackground(colorFondoDescripcion);
			colorFondoDescripcion = null;
		}
	}
}
