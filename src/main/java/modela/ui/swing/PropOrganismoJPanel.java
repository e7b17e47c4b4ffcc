/*
 * Swing form that shows an organismo record (TrOrganismo) with its code, names, a type chosen from
 * a fixed list, the abbreviation and description of its organismo type, and its parent organismo
 * with that parent's type. The constructor lays out the widgets through jbInit, which also loads
 * the type combo. That combo must be loaded first, because clearing and filling the form select it
 * by index. setValoresAsignables copies a TrOrganismo into the fields and keeps it as
 * iDatoAsignable for getValoresAsignables. inicializarCampos switches every field between editable
 * and read-only according to the action code it receives.
 */
package modela.ui.swing;

import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.excontrols.JComboBoxEx;
import lordeno.ui.swing.excontrols.JFiltroTextField;
import lordeno.ui.swing.excontrols.JPanelAtributable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import modela.bd.obj.TrAmbitoLey;
import modela.bd.obj.TrNormativa;
import modela.bd.obj.TrOrganismo;
import modela.bd.obj.TrTipoNormativa;
import modela.bd.obj.TrTipoOrganismo;
import modela.bd.obj.TrTipoPublicacion;
import modela.ui.ModelaUI;

/**
 * Properties panel for one organismo; widgets are positioned with absolute XYLayout coordinates
 * rather than a flowing layout.
 */
public class PropOrganismoJPanel extends JPanelAtributable {

	private static final long serialVersionUID = 6090133699000404176L;
	private JLabel Label1 = new JLabel("Propiedades del organismo");
    private JLabel codigoLabel = new JLabel();
    private JFiltroTextField codigoTextField = new JFiltroTextField();
    private JLabel nombreLabel = new JLabel();
    private JFiltroTextField nombreTextField = new JFiltroTextField();
    private JLabel nombreLargoLabel = new JLabel();
    private JFiltroTextField nombreLargoTextField = new JFiltroTextField();
    private JLabel codigoPadreLabel = new JLabel();
    private JLabel nombrePadreLabel = new JLabel();
    TrAmbitoLey		trAmbito;
    TrTipoNormativa		trTipoNormativa;
    TrNormativa			trNormativa;
    TrTipoPublicacion	trPublicacion;
    private JComboBoxEx cmbTipoOrg = new JComboBoxEx();
    private JLabel tipoOrgLabel = new JLabel();
    private JPanel pOrganismo = new JPanel();
    private JLabel abreviaturaLabel = new JLabel();
    private JLabel descripcionLabel = new JLabel();
    private JLabel abreviaturaLabel2 = new JLabel();
    private JLabel descripcionLabel2 = new JLabel();
    private JFiltroTextField abrevOrganismoTextField = new JFiltroTextField();
    private JFiltroTextField descOrganismoTextField = new JFiltroTextField();
    private JPanel pOrganismoPadre = new JPanel();
    private JFiltroTextField codigoPadreTextField = new JFiltroTextField();
    private JFiltroTextField nombrePadreTextField = new JFiltroTextField();
    private JPanel pOrganismo2 = new JPanel();
    private JFiltroTextField abrevOrganismoTextField2 = new JFiltroTextField();
    private JFiltroTextField descOrganismoTextField2 = new JFiltroTextField();

    private XYLayout xYLayout = new XYLayout();
    private XYLayout xYLayoutOrganismo;
    private XYLayout xYLayoutOrganismo2;
    private XYLayout xYLayoutOrganismoPadre;
    
    /**
     * Any exception thrown while building the layout is printed and swallowed, so the panel can
     * still be created but may be only partly built.
     */
    public PropOrganismoJPanel() {
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the widget tree: the top-level name fields, the combo, a titled box for the
     * organismo's own type, and a titled parent box that nests a second type box for the parent's
     * type.
     */
    public void jbInit() {
        this.setSize(400,320);
        this.setLayout(xYLayout);
        
        Label1.setFont(ModelaUI.fuentePrincipalNegrita);
        Label1.setForeground(ModelaUI.colorSeleccion);
        codigoLabel.setText("Código:");
        codigoLabel.setFont(ModelaUI.fuentePrincipalNegrita);
        codigoTextField.setNumItems(50);
        codigoTextField.establecerTipografia(1);
        codigoTextField.setTipoFiltro(1);
        nombreTextField.setNumItems(10);
        nombreLabel.setText("Nombre:");
        nombreTextField.establecerTipografia(1);
        nombreTextField.setTipoFiltro(1);
        nombreLargoLabel.setText("Nombre largo:");
        nombreLargoTextField.setNumItems(50);
        nombreLargoTextField.establecerTipografia(1);
        nombreLargoTextField.setTipoFiltro(1);
        abreviaturaLabel.setText("Abreviatura:");
        abreviaturaLabel.setFont(ModelaUI.fuentePrincipalNegrita);
        descripcionLabel.setText("Descripción:");
        abreviaturaLabel2.setText("Abreviatura:");
        abreviaturaLabel2.setFont(ModelaUI.fuentePrincipalNegrita);
        descripcionLabel2.setText("Descripción:");
        abrevOrganismoTextField.setNumItems(10);
        abrevOrganismoTextField.establecerTipografia(1);
        abrevOrganismoTextField.setTipoFiltro(1);
        descOrganismoTextField.setNumItems(100);
        descOrganismoTextField.establecerTipografia(1);
        descOrganismoTextField.setTipoFiltro(1);
        abrevOrganismoTextField2.setNumItems(10);
        abrevOrganismoTextField2.establecerTipografia(1);
        abrevOrganismoTextField2.setTipoFiltro(1);
        descOrganismoTextField2.setNumItems(100);
        descOrganismoTextField2.establecerTipografia(1);
        descOrganismoTextField2.setTipoFiltro(1);
                     
        // The organismo type box: abbreviation at x=15 and description at x=131, with labels on
        // row 0 and fields on row 20, inside an 80 pixel tall titled border.
        xYLayoutOrganismo=new XYLayout();
        pOrganismo.setLayout(xYLayoutOrganismo);
        TitledBorder bordeOrganismo = new TitledBorder("Tipo de organismo");
        bordeOrganismo.setTitleFont(ModelaUI.fuentePrincipal);
        pOrganismo.setBorder(bordeOrganismo);
        pOrganismo.add(abreviaturaLabel, new XYConstraints(15, 0, 100, 20));
        pOrganismo.add(descripcionLabel, new XYConstraints(131, 0, 80, 20));
        pOrganismo.add( abrevOrganismoTextField, new XYConstraints(15, 20,90, 20));
        pOrganismo.add( descOrganismoTextField, new XYConstraints(131, 20, 364, 20));
        
        // The parent's type box uses the same pattern shifted left (x=5 and x=120), so it fits
        // inside the parent box at offset (5,28) with width 500.
        xYLayoutOrganismo2=new XYLayout();
        TitledBorder bordeOrganismo2 = new TitledBorder("Tipo de organismo");
        bordeOrganismo2.setTitleFont(ModelaUI.fuentePrincipal);
        pOrganismo2.setBorder(bordeOrganismo2);
        pOrganismo2.setLayout(xYLayoutOrganismo2);
        pOrganismo2.add(abreviaturaLabel2, new XYConstraints(5, 0, 100, 20));
        pOrganismo2.add(descripcionLabel2, new XYConstraints(120, 0, 80, 20));
        pOrganismo2.add( abrevOrganismoTextField2, new XYConstraints(5, 20,90, 20));
        pOrganismo2.add( descOrganismoTextField2, new XYConstraints(120, 20, 364, 20));
        
        codigoPadreLabel.setText("Código:");
        codigoPadreLabel.setFont(ModelaUI.fuentePrincipalNegrita);
        nombrePadreLabel.setText("Nombre:");  
        tipoOrgLabel.setText("Tipo:");
        cmbTipoOrg.setEditable(true);
        cmbTipoOrg.setEnabled(true);
        // Parent box: code and name share one row at y=3, and the parent type box sits below it,
        // so the 140 pixel height must cover 28 + 80 plus the border.
        xYLayoutOrganismoPadre=new XYLayout();
        pOrganismoPadre.setLayout(xYLayoutOrganismoPadre);
        TitledBorder bordeOrganismoPadre = new TitledBorder(" Organismo Padre");
        bordeOrganismoPadre.setTitleFont(ModelaUI.fuentePrincipal);
        pOrganismoPadre.setBorder(bordeOrganismoPadre);
        pOrganismoPadre.add(codigoPadreLabel, new XYConstraints(8, 3, 80, 20));
        pOrganismoPadre.add(codigoPadreTextField, new XYConstraints(68, 3, 75, 20));        
        pOrganismoPadre.add(nombrePadreLabel, new XYConstraints(163, 3, 80, 20));
        pOrganismoPadre.add(nombrePadreTextField, new XYConstraints(223, 3, 279, 20));
        pOrganismoPadre.add(pOrganismo2,new XYConstraints(5,28,500,80));
       
        // Main column: each label sits 20 pixels above its field, e.g. the code label at y=50 and
        // its field at y=70, then the next pair starts 25 pixels lower at y=95.
        this.add(Label1, new XYConstraints(0, 0, 200, 20));
        this.add(codigoLabel, new XYConstraints(0, 50, 80, 20));
        this.add(codigoTextField, new XYConstraints(0, 70, 173, 20));
        this.add(nombreLabel, new XYConstraints(0, 95, 80, 20));
        this.add(nombreTextField, new XYConstraints(0, 115, 300, 20));
        this.add(nombreLargoLabel, new XYConstraints(0, 140, 150, 20));
        this.add(nombreLargoTextField, new XYConstraints(0, 160, 524, 20));
        this.add(tipoOrgLabel, new XYConstraints(0, 185, 50, 20));
        this.add(cmbTipoOrg, new XYConstraints(0, 205, 300, 20));
        // Loads the four combo entries right after the combo is added; later index selections (0
        // to 3) depend on these items being present in this order.
        cargarCmbTipoOrg();
        this.add(pOrganismo, new XYConstraints(0, 233, 524, 80));
        this.add(pOrganismoPadre, new XYConstraints(0, 320, 524, 140));      
    }

    /**
     * Vacía todos los campos del panel y selecciona el primer tipo de organismo.
     */
    public void limpiarCampos(){
    	// Clearing also resets the combo to index 0, so a cleared form always shows the first type
    	// rather than no selection.
    	nombreTextField.setText("");
    	codigoTextField.setText("");
    	nombreLargoTextField.setText("");
    	descOrganismoTextField.setText("");    	
    	descOrganismoTextField2.setText("");
    	abrevOrganismoTextField.setText("");
    	abrevOrganismoTextField2.setText("");    	
    	codigoPadreTextField.setText("");
    	nombrePadreTextField.setText("");
    	cmbTipoOrg.setSelectedIndex(0);
        
    }
    
    /**
     * Sets the form mode from an action code: 1 clears and unlocks, 3 unlocks and keeps the
     * current values, 2 and 4 lock. Any other code leaves activo false, so the form ends up
     * read-only.
     */
    public void inicializarCampos(int nTipo){
		// inicializamos la ventana
		boolean activo=false;

		switch (nTipo) {
			case 1:
				limpiarCampos();
				activo=true;
				break;
			case 2:
				activo=false;
				break;
			case 3:
				activo=true;
				break;
			case 4:
				activo=false;
				break;
		}
        
    	// Every text field and the combo receive the same flag, including the derived parent and
    	// type fields, so in editable mode all of them accept input.
    	nombreTextField.setEditable(activo);
    	codigoTextField.setEditable(activo);
    	nombreLargoTextField.setEditable(activo);
    	descOrganismoTextField.setEditable(activo);    	
    	descOrganismoTextField2.setEditable(activo);
    	abrevOrganismoTextField.setEditable(activo);
    	abrevOrganismoTextField2.setEditable(activo);    	
    	codigoPadreTextField.setEditable(activo);
    	nombrePadreTextField.setEditable(activo);
    	cmbTipoOrg.setEnabled(activo);
    	
    }
    
	/**
	 * Devuelve los valores asignables.
     */
    public IAsignable getValoresAsignables(){
    	// Returns the object stored by the last accepted setValoresAsignables call, not a record
    	// rebuilt from the current field contents.
    	return iDatoAsignable;
    }
    
    
	/**
	 * Asigna los valores asignables.
     */
	 public void setValoresAsignables(IAsignable datosAsignables){
	  	// Fills the form from a TrOrganismo after clearing it first. A null value or a value of
	  	// another type leaves the form blank and keeps the previous iDatoAsignable.
	  	TrOrganismo Organismo;

        limpiarCampos();
        if (datosAsignables==null)
            return;
        if (!(datosAsignables instanceof TrOrganismo))
            return;
        
        iDatoAsignable = datosAsignables;
        Organismo = (TrOrganismo) datosAsignables;
        nombreTextField.setText(Organismo.getNombre());
        codigoTextField.setText(Organismo.getCodigo());
        nombreLargoTextField.setText(Organismo.getNombreLargo());
        TrTipoOrganismo tipoOrg = new TrTipoOrganismo();
        tipoOrg = Organismo.getTrTipoOrganismo();
        // The type box is filled only when the organismo has a type object; otherwise it stays
        // empty from the earlier clear.
        if( tipoOrg!=null ){
        	abrevOrganismoTextField.setText(tipoOrg.getAbreviatura());
        	descOrganismoTextField.setText(tipoOrg.getDescripcion());
        }
        // Parent code and name are filled only when a parent exists, and the parent type box only
        // when that parent also has a type, so each missing level leaves its fields blank.
        if( Organismo.getTrOrganismoPadre()!=null ){
           	codigoPadreTextField.setText(Organismo.getTrOrganismoPadre().getCodigo());
           	nombrePadreTextField.setText(Organismo.getTrOrganismoPadre().getNombre());
           	if( Organismo.getTrOrganismoPadre().getTrTipoOrganismo()!=null ){
           		descOrganismoTextField2.setText(Organismo.getTrOrganismoPadre().getTrTipoOrganismo().getDescripcion());
           		abrevOrganismoTextField2.setText(Organismo.getTrOrganismoPadre().getTrTipoOrganismo().getAbreviatura());
           	}
        }
        // Maps the stored type code to the combo positions loaded by cargarCmbTipoOrg: DP to 0, SC
        // to 1, CE to 2 and EE to 3. A null or unrecognised code keeps index 0 from the clear, so
        // "XX" shows DELEGACIÓN PROVINCIAL.
        if( Organismo.getTipo()!=null ){
        	if( Organismo.getTipo().compareTo("CE")==0 ) cmbTipoOrg.setSelectedIndex(2);
        	if( Organismo.getTipo().compareTo("DP")==0 ) cmbTipoOrg.setSelectedIndex(0);
        	if( Organismo.getTipo().compareTo("EE")==0 ) cmbTipoOrg.setSelectedIndex(3);
        	if( Organismo.getTipo().compareTo("SC")==0 ) cmbTipoOrg.setSelectedIndex(1);
        }
	}
	
    /**
     * Obtiene el título predefinido en función de la acción
     * @param nTipo		Acción sobre la que queremos obtener el título.
     */
    public String getTitulo(int nTipo){  
    	// The title is the same for every action code; nTipo is not consulted.
    	return "Mantenimiento de Organismos";
    }

    
    /**
     * Returns true in every case; no field is read or checked here.
     */
    public boolean obtenerValoresCampos(){  
        return true;        
    }
       
    /**
     * Reads the name straight from the text field, so it reflects unsaved edits rather than the
     * stored record.
     */
    public String getNombreTmp(){
        return nombreTextField.getText();        
    }
    
    /**
     * The order of these additions defines the index mapping used in setValoresAsignables.
     * Reordering or inserting an entry would make the mapping select the wrong type.
     */
    private void cargarCmbTipoOrg(){   	
    	cmbTipoOrg.removeAllItems();
    	cmbTipoOrg.addItem("DELEGACIÓN PROVINCIAL");
    	cmbTipoOrg.addItem("SERVICIOS CENTRALES");
    	cmbTipoOrg.addItem("CENTRO ADSCRITO");
    	cmbTipoOrg.addItem("EMPRESA EXTERNA");
    	// Selects the first entry so the combo never starts without a selection.
    	cmbTipoOrg.setSelectedIndex(0);
    	
     }

    
}
