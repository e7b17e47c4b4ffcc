/*
 * Edits the assignment of a user profile to a transition, held as a TrPerfilTransEvol in the
 * inherited iDatoAsignable, through a read-only profile field filled by a selection dialog and a
 * three-option permission combo. inicializarCampos sets the working mode first, which decides
 * whether the controls are enabled and, in mode 1, replaces the edited object with an empty one.
 * setValoresAsignables then loads an existing object into the controls. obtenerValoresCampos
 * validates the controls and writes the profile and a one-letter permission code (T, D or A) back
 * into that object, while getValoresAsignablesTemporales builds a separate object from the same
 * controls. Colors saved in mode 4 are put back by restaurarColoresDeFondo.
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
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import modela.bd.obj.TrPerfilTransEvol;
import modela.bd.obj.TrPerfilUsuario;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

public class PropPerfilTransicionJPanel extends JPanelAtributable
{
	
	private static final long serialVersionUID = -3035058865617394513L;
	
	/**
	 * Diagram that supplies the profiles offered by the selection dialog; while it is null, the
	 * dialog opens without a preloaded list.
	 */
	private DDPGrafico grafico = null;
	private final JLabel tituloPanelLabel			= new JLabel();
	private final JTextFieldAsignable perfilTextField 		= new JTextFieldAsignable();	
	private final XYLayout xYLayout              	= new XYLayout();
	private final JComboBoxEx permisoCombo			= new JComboBoxEx();
	private final JLabel jLabel1			= new JLabel();
	private final JLabel jLabel2 			= new JLabel();
	/**
	 * The selection icons are handed to CreadorButton below, the S icon twice; every icon path
	 * here resolves against the class resources of AsignacionPerfilPermisoJDialog, not this class.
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
	private final JButton seleccionarButton = (JButton) CreadorButton.crearBoton(1, false, 
			seleccionarIconN, seleccionarIconD, seleccionarIconS, seleccionarIconS);
	/**
	 * Snapshots taken by conservarColoresDeFondo; null means nothing was saved, so
	 * restaurarColoresDeFondo leaves that control alone.
	 */
	private Color colorFuentePerfilLabel = null;
	private Color colorFondoPermiso = null;
	
	public PropPerfilTransicionJPanel()
	{
		super();
		// A failure in jbInit is only printed, so construction still completes with a partly built
		// panel.
		try 
		{
			jbInit();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception 
	{	
		this.setLayout(xYLayout);

		// The profile can only change through the selection dialog, never by typing.
		perfilTextField.setEditable(false);
		perfilTextField.establecerTipografia(Font.BOLD);
	
		jLabel1.setText("Perfil:");
		jLabel2.setText("Permiso:");

		seleccionarButton.setBorderPainted(false);
		seleccionarButton.setFocusPainted(false);
		
		tituloPanelLabel.setText("Propiedades del perfil en la transición");
		tituloPanelLabel.setFont(ModelaUI.fuentePrincipalNegrita);
		tituloPanelLabel.setForeground(ModelaUI.colorSeleccion);
		this.add(tituloPanelLabel, 		new XYConstraints(0, 0, 385, 15));
		
		this.add(jLabel1, 		new XYConstraints(0, 47, 45, 20));
		this.add(perfilTextField, 		new XYConstraints(60, 45, 185, 25));
		this.add(seleccionarButton,		new XYConstraints(250, 45, 85, 25));
		
		this.add(jLabel2, 		new XYConstraints(0, 92, 60, 15));
		this.add(permisoCombo, 	new XYConstraints(60, 90, 185, 20));
		
	
		seleccionarButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				lanzarSeleccionPerfil();
			}});
		// Loaded last, so the combo already holds its three options and the default before any
		// caller sets values.
		cargarCmbPermiso();
	}

	/**
	 * Mode 1 starts a new object and clears the controls, and mode 3 enables editing. Mode 2 and
	 * any unknown value leave the combo and button disabled, and so does mode 4, which also saves
	 * the current colors. The profile label goes back to black in every mode except 2 and 4,
	 * dropping the highlight set after a selection. The mode is kept in the inherited field that
	 * lanzarSeleccionPerfil checks.
	 */
	public void inicializarCampos(int nTipo)
	{
		nModoActualDeTrabajo = nTipo;
		//Se habilitan o no el combo de permiso y el botón de selección en función del tipo de operación.
		boolean activo = false;	
		boolean bReiniciarColoresLabel = true;
		switch (nTipo)
		{
			case 1: //Nuevo
				iDatoAsignable = new TrPerfilTransEvol();
				limpiarCampos();
				activo = true;
				break;
			case 2: //Consulta / Nuevo Evolutivo
				activo = false;
				bReiniciarColoresLabel = false;
				break;
			case 3: //Modificación
				activo = true;
				break;
			case 4:
				//Se guardan los colores de fondo y fuente de todos 
				//los campos que pueden tener color
				conservarColoresDeFondo();
				bReiniciarColoresLabel = false;
				break;	 
			default:
				break;
		}	
		permisoCombo.setEnabled(activo);
		seleccionarButton.setEnabled(activo);
		if (bReiniciarColoresLabel)
			jLabel1.setForeground(Color.BLACK);
	}
	
	/**
	 * Returns false and shows a warning when there is no edited object, no object behind the
	 * profile field, or empty field text; nothing is written in that case. Otherwise it copies the
	 * chosen profile and maps the combo label to a code, e.g. "DESHACER" becomes "D".
	 */
	public boolean obtenerValoresCampos()
	{
		TrPerfilTransEvol perfil = null;
		//Se obtienen los atributos de la asignación del perfil a la transición
		boolean ok=true;
		perfil = new TrPerfilTransEvol();
		perfil = (TrPerfilTransEvol)iDatoAsignable;
		if (perfil == null) ok = false;
		if (perfilTextField.getObjetoAsignable() == null) ok = false;
		if (perfilTextField.getText().equals("")) ok = false;
	
		if (!ok) JOptionPane.showMessageDialog(null,
						        MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS,
						        MantenimientoJDialog.TEXTO_TITULO_MENSAJES,
						        JOptionPane.WARNING_MESSAGE);
		else
		{
			if(perfil!=null)
				perfil.setPERFIL((TrPerfilUsuario)perfilTextField.getObjetoAsignable());
			// These labels and codes must match the ones in cargarCmbPermiso and
			// setValoresAsignables; a label with no match leaves the stored permission unchanged.
			int nSelectedItem=permisoCombo.getSelectedIndex();
			if(permisoCombo.getItemAt(nSelectedItem).toString().equals("TRAMITAR") && perfil !=null)
				perfil.setPERMISO("T");
			if(permisoCombo.getItemAt(nSelectedItem).toString().equals("DESHACER") && perfil !=null)
				perfil.setPERMISO("D");
			if(permisoCombo.getItemAt(nSelectedItem).toString().equals("TRAMITAR Y DESHACER") && perfil !=null)
				perfil.setPERMISO("A");
		}
		return ok;
	}

	/**
	 * The mode argument is ignored; the title is the same in every mode.
	 */
	public String getTitulo(int nTipo)
	{
		String strTitulo = "Propiedades perfiles en transición"; 
		return strTitulo;
	}

	/**
	 * Null or any other type is ignored, leaving the previous object and controls. An empty
	 * permission, or a code other than T, D or A, keeps the current combo selection, e.g.
	 * "TRAMITAR Y DESHACER" after limpiarCampos.
	 */
	public void setValoresAsignables(IAsignable datosAsignables)
	{
		if (datosAsignables != null && datosAsignables instanceof TrPerfilTransEvol)
		{
			iDatoAsignable = datosAsignables;
			TrPerfilTransEvol perfil = (TrPerfilTransEvol)datosAsignables;
			if (perfil.getPERFIL() != null)
				perfilTextField.setObjetoAsignable(perfil.getPERFIL());
			if (!perfil.getPERMISO().equals(""))
			{			
				if (perfil.getPERMISO().equals("T"))
					permisoCombo.setSelectedItem("TRAMITAR");
				if (perfil.getPERMISO().equals("D"))
					permisoCombo.setSelectedItem("DESHACER");
				if (perfil.getPERMISO().equals("A"))
					permisoCombo.setSelectedItem("TRAMITAR Y DESHACER");
			}			
		}
	}

	public IAsignable getValoresAsignables()
	{
		return iDatoAsignable;
	}
	
	/**
	 * Resets to the same default permission as cargarCmbPermiso; the edited object itself is not
	 * touched.
	 */
	public void limpiarCampos()
	{
		perfilTextField.setText("");
		permisoCombo.setSelectedItem("TRAMITAR Y DESHACER");
		if (perfilTextField.getObjetoAsignable() != null)
			perfilTextField.setObjetoAsignable(null);
	}
	
	/**
	 * Outside mode 1, the currently shown profile is passed to the dialog along with the diagram's
	 * involved profiles. The selection is read as soon as setVisible returns. With no selection,
	 * the field and label stay as they were. Otherwise the label takes the color that marks a
	 * pending change, and it keeps that color until inicializarCampos resets it.
	 */
	public void lanzarSeleccionPerfil()
	{
		MantenimientoPerfilUsuarioJDialog mttoPerfilUsuario = new MantenimientoPerfilUsuarioJDialog();
		if (grafico != null)
	    {
			mttoPerfilUsuario.setGrafico(grafico);
			if(nModoActualDeTrabajo!=1)
			mttoPerfilUsuario.inicializarListaElementos(grafico.getPerfilesUsuarioInvolucrados(),perfilTextField.getObjetoAsignable());
			else
			mttoPerfilUsuario.inicializarListaElementos(grafico.getPerfilesUsuarioInvolucrados());
	    }
		mttoPerfilUsuario.setLocationRelativeTo(null);//Centrado en pantalla
		mttoPerfilUsuario.activarSeleccion(true);
		mttoPerfilUsuario.setVisible(true);
		if(mttoPerfilUsuario.obtenerElementoSeleccionado()!=null)
		{
			TrPerfilUsuario perfilUsuario = (TrPerfilUsuario)mttoPerfilUsuario.obtenerElementoSeleccionado();
			perfilTextField.setObjetoAsignable(perfilUsuario);
			jLabel1.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
		}
	}
	
	/**
	 * Clears first, so a repeated call does not duplicate the options; the combined permission is
	 * the default.
	 */
	public void cargarCmbPermiso()
	{
	    permisoCombo.removeAllItems();
		permisoCombo.addItem("TRAMITAR");
		permisoCombo.addItem("DESHACER");
		permisoCombo.addItem("TRAMITAR Y DESHACER");
		permisoCombo.setSelectedItem("TRAMITAR Y DESHACER");
	}
	
	
	public void setGrafico(DDPGrafico g){grafico = g;}

	/**
	 * Builds a fresh object from the current controls without validation and without touching the
	 * edited object, so its profile may be null.
	 */
	public IAsignable getValoresAsignablesTemporales() 
	{
		TrPerfilTransEvol perfil = new TrPerfilTransEvol();
		perfil.setPERFIL((TrPerfilUsuario)perfilTextField.getObjetoAsignable());
		int nSelectedItem=permisoCombo.getSelectedIndex();
		if(permisoCombo.getItemAt(nSelectedItem).toString().equals("TRAMITAR"))
			perfil.setPERMISO("T");
		if(permisoCombo.getItemAt(nSelectedItem).toString().equals("DESHACER"))
			perfil.setPERMISO("D");
		if(permisoCombo.getItemAt(nSelectedItem).toString().equals("TRAMITAR Y DESHACER"))
			perfil.setPERMISO("A");
		return perfil;
	}

	public void inicializarFoco()
	{
		
	}

	/**
	 * Called in mode 4 to save the profile label's text color and the combo's background.
	 */
	public void conservarColoresDeFondo()
	{
		//Se guardan los colores actuales de los objetos que muestra
		colorFuentePerfilLabel = jLabel1.getForeground();
		colorFondoPermiso = permisoCombo.getBackground();
	}
	
	/**
	 * Each snapshot is cleared after it is restored, so a second call without a new save changes
	 * nothing.
	 */
	public void restaurarColoresDeFondo()
	{
		if (colorFuentePerfilLabel != null)
		{
			jLabel1.setForeground(colorFuentePerfilLabel);
			colorFuentePerfilLabel = null;
		}
		if (colorFondoPermiso != null)
		{
			permisoCombo.setBackground(colorFondoPermiso);
			colorFondoPermiso = null;
		}
	}
	
}
