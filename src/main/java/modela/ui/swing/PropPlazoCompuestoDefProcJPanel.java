/*
 * Swing form that shows and edits a compound deadline of a procedure definition, held as a
 * TrPlazoCompuestoDefProc in the inherited iDatoAsignable. setValoresAsignables copies that object
 * into text fields, two combos, a check box and two transition tables, and inicializarCampos then
 * picks by mode number whether the widgets can be edited. obtenerValoresCampos validates the
 * widgets and writes them back into the same object, including the transitions read from column 0
 * of each table row. The add buttons open a MantenimientoTransicionJDialog whose list is filled
 * from the graph given to setGrafico, so that graph must be set first for the list to be
 * preloaded.
 */
package modela.ui.swing;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.bd.MantenimientoJDialog;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.ui.swing.excontrols.JCheckBoxEx;
import lordeno.ui.swing.excontrols.JComboBoxEx;
import lordeno.ui.swing.excontrols.JFiltroTextField;
import lordeno.ui.swing.excontrols.JPanelAtributable;
import lordeno.ui.swing.excontrols.JTableTransiciones;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import modela.bd.obj.ConjuntoDatosTransicion;
import modela.bd.obj.TrPlazoCompuestoDefProc;
import modela.bd.obj.TrTransicion;
import modela.bd.obj.TrTransicionDefProcedimiento;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;
import modela.ui.swing.renderers.TransicionesTableCellRenderer;

/**
 * Supplies the JPanelAtributable hooks for clearing, mode setup, reading and writing the edited
 * object and the title, plus the button handlers that change the two transition tables.
 */
public class PropPlazoCompuestoDefProcJPanel extends JPanelAtributable
{
    private static final long serialVersionUID = 5567874658660570973L;
    /**
     * The setNumItems, establecerTipografia and setTipoFiltro values for each JFiltroTextField are
     * set in jbInit, not here.
     */
    private JFiltroTextField abrevTextField = new JFiltroTextField();
    private JLabel abrevLabel = new JLabel();
    private JFiltroTextField descTextField = new JFiltroTextField();
    private JLabel descLabel = new JLabel();
    private JLabel tipoLabel = new JLabel();
    private JLabel unidadesLabel = new JLabel();
    private JFiltroTextField unidadesTextField = new JFiltroTextField();
    private JLabel unidadLabel = new JLabel();
    /**
     * Item order in tipoCombo and unidadCombo is fixed by cargarTipoCombo and cargarUnidadCombo,
     * and the code turns selected indexes into stored letters, so reordering items changes what
     * gets saved.
     */
    private JComboBoxEx tipoCombo = new JComboBoxEx();
    private JComboBoxEx unidadCombo = new JComboBoxEx();
    private JCheckBoxEx isVigenteCheck = new JCheckBoxEx();
    private JLabel jLabel2 = new JLabel();
    /**
     * XYLayout places every child at fixed x, y, width and height values given in jbInit, so
     * nothing resizes with the panel.
     */
    private XYLayout xYLayout = new XYLayout();
    private JLabel tablaTransicionesIniLabel = new JLabel();
    /**
     * Built in jbInit; each row is a four element vector whose column 0 holds the TrTransicion
     * itself, which obtenerValoresCampos and getTransicionesTablaIni read back.
     */
    private JTableTransiciones tablaTransicionesIni;
    private JLabel tablaTransicionesFinLabel = new JLabel();
    private JTableTransiciones tablaTransicionesFin;
    //Variables que contienen información de la situación actual del grafico
    DDPGrafico grafico = null;
    /**
     * Each button gets an N, S and D icon set loaded from resources named by ModelaUI constants;
     * all are loaded when the panel is created.
     */
    ImageIcon seleccionarIconN = new ImageIcon(PropPlazoCompuestoDefProcJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION));
    ImageIcon seleccionarIconS = new ImageIcon(PropPlazoCompuestoDefProcJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_SOBRE));
    ImageIcon seleccionarIconD = new ImageIcon(PropPlazoCompuestoDefProcJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_NO_ENABLED));
    
    ImageIcon eliminarIconN = new ImageIcon(PropPlazoCompuestoDefProcJPanel.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR));
    ImageIcon eliminarIconS = new ImageIcon(PropPlazoCompuestoDefProcJPanel.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR_SOBRE));
    ImageIcon eliminarIconD = new ImageIcon(PropPlazoCompuestoDefProcJPanel.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR_NO_ENABLED));
    
    ImageIcon agregarIconN = new ImageIcon(PropPlazoCompuestoDefProcJPanel.class.getResource(ModelaUI.IMG_SMALL_AGREGAR));
    ImageIcon agregarIconS = new ImageIcon(PropPlazoCompuestoDefProcJPanel.class.getResource(ModelaUI.IMG_SMALL_AGREGAR_SOBRE));
    ImageIcon agregarIconD = new ImageIcon(PropPlazoCompuestoDefProcJPanel.class.getResource(ModelaUI.IMG_SMALL_AGREGAR_NO_ENABLED));
    
    /**
     * CreadorButton.crearBoton receives the N, D and S icons with S passed twice;
     * selTablaFinButton uses the add icons while selTablaIniButton uses the selection icons.
     */
    private JButton selTablaIniButton = (JButton)CreadorButton.crearBoton(1, false, seleccionarIconN, seleccionarIconD, seleccionarIconS, seleccionarIconS); 
    private JButton eliTablaIniButton = (JButton)CreadorButton.crearBoton(1, false, eliminarIconN, eliminarIconD, eliminarIconS, eliminarIconS); 
    private JButton selTablaFinButton = (JButton)CreadorButton.crearBoton(1, false, agregarIconN, agregarIconD, agregarIconS, agregarIconS); 
    private JButton eliTablaFinButton = (JButton)CreadorButton.crearBoton(1, false, eliminarIconN, eliminarIconD, eliminarIconS, eliminarIconS); 

    TrPlazoCompuestoDefProc trPlazoCompuesto = null;

    //Variables que almacenan el color de fondo de los campos antes de aplicar un cambio de color al valor con el que trabaja la clase.
    private Color colorFondoAbreviatura = null;
    /**
     * Each colour field is null until conservarColoresDeFondo fills it and goes back to null once
     * restaurarColoresDeFondo uses it; colorFondoVigente holds the check box foreground and the
     * last two hold label foregrounds, not backgrounds.
     */
    private Color colorFondoDescripcion = null;
    private Color colorFondoTipo = null;
    private Color colorFondoUnidades = null;
    private Color colorFondoUnidad = null;
    private Color colorFondoVigente = null;
    private Color colorFuenteTransiIni = null;
    private Color colorFuenteTransiFin = null;


    /**
     * Any exception from jbInit is printed and swallowed, so construction still returns a panel,
     * possibly with only part of its widgets placed.
     */
    public PropPlazoCompuestoDefProcJPanel()
    {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the whole form: label texts and fonts, field setup, the two tables, absolute
     * placement, button listeners and finally the combo items.
     */
    public void jbInit()
    {
        // The layout must be set before the add calls below, because the XYConstraints only mean
        // something to XYLayout.
        this.setLayout(xYLayout);

        jLabel2.setText("Propiedades de plazos compuestos en el procedimiento");
        jLabel2.setFont(ModelaUI.fuentePrincipalNegrita);
        jLabel2.setForeground(ModelaUI.colorSeleccion);

        abrevLabel.setText("Abreviatura:");
        abrevLabel.setFont(ModelaUI.fuentePrincipalNegrita);

        descLabel.setText("Descripción:");
        descLabel.setFont(ModelaUI.fuentePrincipalNegrita);

        tipoLabel.setText("Tipo:");
        tipoLabel.setFont(ModelaUI.fuentePrincipalNegrita);

        unidadesLabel.setText("Unidades:");
        unidadesLabel.setFont(ModelaUI.fuentePrincipalNegrita);

        unidadLabel.setText("Unidad:");
        unidadLabel.setFont(ModelaUI.fuentePrincipalNegrita);

        // Text fields start non-editable; only inicializarCampos with mode 1 or 3 makes them
        // editable.
        abrevTextField.setNumItems(10);
        abrevTextField.establecerTipografia(1);
        abrevTextField.setTipoFiltro(1);
        abrevTextField.setEnabled(true);
        abrevTextField.setEditable(false);

        descTextField.setNumItems(50);
        descTextField.establecerTipografia(1);
        descTextField.setTipoFiltro(1);
        abrevTextField.setEnabled(true);
        descTextField.setEditable(false);

        // The unit count field uses filter type 2, unlike the abbreviation and description fields
        // which use type 1.
        unidadesTextField.setNumItems(2);
        unidadesTextField.establecerTipografia(1);
        unidadesTextField.setTipoFiltro(2);
        unidadesTextField.setEnabled(true);
        unidadesTextField.setEditable(false);

        // The check box starts enabled here but inicializarCampos sets its enabled state from the
        // mode.
        isVigenteCheck.setText("Vigente");
        isVigenteCheck.setFocusPainted(true);
        isVigenteCheck.setEnabled(true);

        //TRANSICIONES INICIALES
        tablaTransicionesIniLabel.setText("Transición en la que empieza a contar el plazo compuesto");
        tablaTransicionesIniLabel.setFont(ModelaUI.fuentePrincipalNegrita);
        tablaTransicionesIni = new JTableTransiciones();
        // setDefaultRenderer is keyed by class, so the renderer draws every cell whose column
        // reports the same class as column 0.
        tablaTransicionesIni.setDefaultRenderer(tablaTransicionesIni.getColumnClass(0),
                                       new TransicionesTableCellRenderer());
        tablaTransicionesIni.setAutoscrolls(true);
        // The tables do not take focus; rows are changed only through the buttons below them.
        tablaTransicionesIni.setFocusable(false);
        
        //TRANSICIONES FINALES
        tablaTransicionesFinLabel.setText("Transiciones en las que termina la cuenta para el plazo compuesto");
        tablaTransicionesFinLabel.setFont(ModelaUI.fuentePrincipalNegrita);
        tablaTransicionesFin = new JTableTransiciones();
        tablaTransicionesFin.setDefaultRenderer(tablaTransicionesFin.getColumnClass(0),
                                       new TransicionesTableCellRenderer());
        tablaTransicionesFin.setFocusable(false);


        // Rows are laid out top to bottom: title at y 0, abbreviation and Vigente at 50,
        // description at 85, units, unit and type at 120, start table at 170 with buttons at 230,
        // end table at 280 with buttons at 360.
        this.add(jLabel2, new XYConstraints(0, 0, 400, 15));
        this.add(abrevLabel, new XYConstraints( 0,  50,  90, 20));
        this.add(abrevTextField,  new XYConstraints( 90,  50,  134, 20));
        this.add(isVigenteCheck,  new XYConstraints(244, 50, 100, 20));
        this.add(descLabel,  new XYConstraints(0, 85, 100, 20));           
        this.add(descTextField, new XYConstraints( 90,  85, 444, 20));           
        this.add(unidadesLabel, new XYConstraints( 0,  120, 100, 20));           
        this.add(unidadesTextField, new XYConstraints( 70,  120, 30, 20));           
        this.add(unidadLabel, new XYConstraints( 127,  120, 65, 20));
        this.add(unidadCombo, new XYConstraints( 185,  120, 70, 20));
        this.add(tipoLabel, new XYConstraints( 295,  120, 40, 20));
        this.add(tipoCombo, new XYConstraints( 330,  120, 204, 20));
        this.add(tablaTransicionesIniLabel, new XYConstraints( 0, 150, 500, 20));           
        // The table's scroll pane from getScroll is added instead of the table, so the table
        // scrolls inside its 60 pixel high box.
        this.add(tablaTransicionesIni.getScroll(),  new XYConstraints(0,  170, 534,  60));           
        this.add(selTablaIniButton, new XYConstraints( 0, 230,  85, 25));
        this.add(eliTablaIniButton, new XYConstraints( 90,  230,  85, 25));
        this.add(tablaTransicionesFinLabel, new XYConstraints( 0, 260, 500, 20));           
        this.add(tablaTransicionesFin.getScroll(), new XYConstraints( 0, 280,  534,  80));           
        this.add(selTablaFinButton,  new XYConstraints( 0,  360,  85, 25));
        this.add(eliTablaFinButton,  new XYConstraints( 90,  360,  85, 25));

        //ANADIR ACCION A LOS BOTONES
        eliTablaIniButton.setFocusPainted(false);
        // Each anonymous listener only forwards the event to the matching public handler method
        // below, so the handlers can also be called directly.
        eliTablaIniButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e){eliTablaIniButton_actionPerformed(e);}
            });
        
        eliTablaFinButton.setFocusPainted(false);
        eliTablaFinButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e){eliTablaFinButton_actionPerformed(e);}
            });
        
        selTablaFinButton.setFocusPainted(false);
        selTablaFinButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e){selTablaFinButton_actionPerformed(e);}
            });

        selTablaIniButton.setFocusPainted(false);
        // The start transition button is wired to the single selection handler, which keeps at
        // most one start transition in the table.
        selTablaIniButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e){selSimpleTablaIniButton_actionPerformed(e);}
            });
        
        // The combos are loaded last; limpiarCampos, setValoresAsignables and the index to code
        // mapping all rely on these items being present in this order.
        cargarTipoCombo();
        cargarUnidadCombo();
    }
    /**
     """"""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""
     Método heredado de JPanelAtributable, por el cual dejaremos los campos a valores
     vacíos quedando un estado inicial limpio.
     """"""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""
     */
    public void limpiarCampos()
    {
        this.abrevTextField.setText("");
        this.descTextField.setText("");
        // Index 0 picks the first loaded item, which maps to type code P and unit code D when
        // saved.
        this.tipoCombo.setSelectedIndex(0);
        this.unidadCombo.setSelectedIndex(0);
        this.unidadesTextField.setText("");
        // A cleared form starts as Vigente, so a new compound deadline is valid unless the user
        // unticks it.
        this.isVigenteCheck.setSelected(true);
        this.tablaTransicionesFin.removeAllRows();
        this.tablaTransicionesIni.removeAllRows();
    }

    /**
     """"""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""
     Método heredado de JPanelAtributable, de forma que en función del tipo que 
     reciba, se preparan los campos con unos valores por defecto para dejarlos 
     listos o se quedan en modo visualización. En este caso no tiene mucho valor
     ya que no hay valores por defecto para este mantenimiento, por lo que el método
     se centra en poner editable o no los campos en función del tipo, y ya que es
     un panel con muchos atributos y algunos mostrados en diferentes colores dependiendo
     de su validez o su modificación, se salva el color del fondo de los elementos y
     el color de la fuente de las etiquetas para poder restaurarlo.
     """"""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""
     Tipos admitidos: 1, 2, 3 y 4 (int)
     """"""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""
     */
    public void inicializarCampos(int nTipo)
    {
        //En función del Tipo, se harán unas acciones u otras
        boolean activo = false;
        // activo decides whether every input and button is usable; bReiniciarColoresLabel decides
        // whether the two table labels go back to black.
        boolean bReiniciarColoresLabel = true;

        // Modes: 1 starts a new empty object and allows editing, 2 shows read only and keeps label
        // colours, 3 allows editing of the loaded data, 4 saves colours and shows read only; any
        // other value shows read only and resets label colours.
        switch (nTipo) {

            case 1:
                // The held object is replaced by a new TrPlazoCompuestoDefProc before clearing, so
                // obtenerValoresCampos later fills this new instance.
                super.iDatoAsignable = new TrPlazoCompuestoDefProc();
                this.limpiarCampos();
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
                // activo is left false here, so mode 4 is read only; the colours are saved so
                // restaurarColoresDeFondo can undo any highlighting done afterwards.
                conservarColoresDeFondo();
                bReiniciarColoresLabel = false;
                break;
            default:
                break;
        }
        
        // Every input, button and table gets the same enabled or editable state, so a mode cannot
        // leave some controls usable and others not.
        this.abrevTextField.setEditable(activo);
        this.descTextField.setEditable(activo);
        this.unidadesTextField.setEditable(activo);
        this.tipoCombo.setEnabled(activo);
        this.unidadCombo.setEnabled(activo);
        this.isVigenteCheck.setEnabled(activo);
        this.eliTablaIniButton.setEnabled(activo);
        this.selTablaIniButton.setEnabled(activo);
        this.selTablaFinButton.setEnabled(activo);
        this.eliTablaFinButton.setEnabled(activo);
        this.tablaTransicionesIni.setEnabled(activo);
        this.tablaTransicionesFin.setEnabled(activo);
        
        if (bReiniciarColoresLabel)
        {
            // Black undoes the colorFuenteEtiquetaModificandose highlight that the table handlers
            // apply when rows change.
            this.tablaTransicionesIniLabel.setForeground(Color.BLACK);
            this.tablaTransicionesFinLabel.setForeground(Color.BLACK);
        }
    }


    /**
     """"""""""""""""""""""""""""""""""""""""""""""""""""""""""
     Método decorado heredado de JPanelAtributable.
     """"""""""""""""""""""""""""""""""""""""""""""""""""""""""
     */
    public IAsignable getValoresAsignables()
    {
        // Returns the same instance that setValoresAsignables stored and obtenerValoresCampos
        // writes into; it can be null until one of those or mode 1 has set it.
        return iDatoAsignable;
    }


    /**
     """"""""""""""""""""""""""""""""""""""""""""""""""""""""""
     Método decorado heredado de JPanelAtributable.
     """"""""""""""""""""""""""""""""""""""""""""""""""""""""""
     */
    public void setValoresAsignables(IAsignable datosAsignables)
    {
        // Input that is null or of any other type is ignored, leaving both the held object and the
        // widgets as they were.
        if ((datosAsignables != null) && (datosAsignables instanceof TrPlazoCompuestoDefProc)) {
            this.iDatoAsignable = datosAsignables;
            TrPlazoCompuestoDefProc plazoComp = (TrPlazoCompuestoDefProc)datosAsignables;
            this.abrevTextField.setText(plazoComp.getABREVIATURA());
            this.descTextField.setText(plazoComp.getDESCRIPCION());
            // UNIDADES is shown through toString, so the count appears as its decimal text, for
            // example 15 becomes "15".
            this.unidadesTextField.setText(plazoComp.getUNIDADES().toString());
            String tipo = plazoComp.getTIPO();
            // Type code O selects OTROS and P selects PLAZO DE EJECUCIÓN, the same pairing
            // obtenerValoresCampos uses in reverse; any other code keeps the combo's previous
            // selection.
            if (tipo.equals("O"))
            {
               this.tipoCombo.setSelectedItem("OTROS"); 
            }
            if (tipo.equals("P"))
            {
               this.tipoCombo.setSelectedItem("PLAZO DE EJECUCIÓN"); 
            }
            String unidad = plazoComp.getUNIDAD();
            // Unit codes D, M and A select the items at index 0, 1 and 2; any other code keeps the
            // previous selection.
            if (unidad.equals("D"))
            {
               this.unidadCombo.setSelectedItem("DÍAS"); 
            }
            if (unidad.equals("M"))
            {
               this.unidadCombo.setSelectedItem("MESES"); 
            }
            if (unidad.equals("A"))
            {
               this.unidadCombo.setSelectedItem("AÑOS"); 
            }
            this.isVigenteCheck.setSelected(plazoComp.isVigente());
           
           //Rellenar tabla de transiciones finales
           ConjuntoDatos cdElementosFin = new ConjuntoDatos();
           Object objTranFin = null;
           TrTransicion trTempFin = null;
           Vector VinformacionFin = null;
           cdElementosFin = plazoComp.getTransicionesFin();
           if (cdElementosFin != null)
           {
              this.tablaTransicionesFin.removeAllRows();
              for (int i = 0; i < cdElementosFin.getListaDatos().size(); i++)
              {
                 objTranFin = cdElementosFin.getListaDatos().get(i);
                 if (objTranFin instanceof TrTransicion)
                 {
                    trTempFin = (TrTransicion)objTranFin;
                 }
               if (trTempFin != null)
               {
                   // Row layout is the transition, its date description, its type description and
                   // its VALIDA value, matching what the renderer and the column 0 readers expect.
                   VinformacionFin = new Vector();
                   VinformacionFin.add(trTempFin);
                   VinformacionFin.add(trTempFin.getDESCRIPCIONFECHA());
                   VinformacionFin.add(trTempFin.obtenerDescrpcionTipo());
                   VinformacionFin.add(trTempFin.getVALIDA());
               }
               this.tablaTransicionesFin.addFila(VinformacionFin);
               // updateUI is called after each row so the table redraws with the added data.
               this.tablaTransicionesFin.updateUI();
            }
         }
         //Rellenar tabla de transiciones iniciales
         ConjuntoDatos cdElementosIni = new ConjuntoDatos();
         Object objTranIni = null;
         TrTransicion trTempIni = null;
         Vector VinformacionIni = null;
         cdElementosIni = plazoComp.getTransicionesIni();
         if (cdElementosIni != null)
         {
             this.tablaTransicionesIni.removeAllRows();
             for (int i = 0; i < cdElementosIni.getListaDatos().size(); i++)
             {
                objTranIni = cdElementosIni.getListaDatos().get(i);
                if (objTranIni instanceof TrTransicion)
                {
                  trTempIni = (TrTransicion)objTranIni;
                }
                if (trTempIni != null)
                {
                   VinformacionIni = new Vector();
                   VinformacionIni.add(trTempIni);
                   VinformacionIni.add(trTempIni.getDESCRIPCIONFECHA());
                   VinformacionIni.add(trTempIni.obtenerDescrpcionTipo());
                   VinformacionIni.add(trTempIni.getVALIDA());
                }
                this.tablaTransicionesIni.addFila(VinformacionIni);
                this.tablaTransicionesIni.updateUI();
              }
            }
        }

    }


    /**
     """"""""""""""""""""""""""""""""""""""""""""""""""""""""""
     Método decorado heredado de JPanelAtributable.
     """"""""""""""""""""""""""""""""""""""""""""""""""""""""""
     */
    public String getTitulo(int n)
    {
        // The mode number n is not used; every mode gets the same title.
        return "Mantenimiento de plazos compuestos en el procdimiento";
    }


    /**
     """"""""""""""""""""""""""""""""""""""""""""""""""""""""""
     Método decorado heredado de JPanelAtributable.
     Los atributos obligatorios son abreviatura, descripción,
     unidades, tipo, unidad y al menos una transición inicial
     y una final.
     """"""""""""""""""""""""""""""""""""""""""""""""""""""""""
     */
    public boolean obtenerValoresCampos()
    {
        // Validates the form and, only when every required value is present, copies it into the
        // held object and returns true; otherwise it warns once and returns false without touching
        // the object.
        TrPlazoCompuestoDefProc trPlazo = null;
        boolean ok = true;

        trPlazo = new TrPlazoCompuestoDefProc();
        trPlazo = (TrPlazoCompuestoDefProc)iDatoAsignable;
        // The checks form one else-if chain, so only the first missing value is found; the order
        // is held object, abbreviation and description, unit count, combos, then both tables.
        if (trPlazo == null) {
            ok = false;
        } else if ((abrevTextField.getText() == null) ||
                   (descTextField.getText() == null)) {
                    ok = false; 
        } else if ((abrevTextField.getText().equals("")) ||
                   (descTextField.getText().equals("")))
        {
            ok = false;
        }
        else if ((unidadesTextField.getText().equals("")) || (unidadesTextField.getText().equals("")))
        {
            ok = false;
        }
            else if (tipoCombo.getSelectedIndex() < 0) {
                ok = false;
        } else if (unidadCombo.getSelectedIndex() < 0){
            ok = false;
        }
        else if (tablaTransicionesIni.getRowCount() == 0)
        {
            ok = false;
        }
        else if (tablaTransicionesFin.getRowCount() == 0)
        {
            ok = false;
        }

        else if (tablaTransicionesIni.getRowCount() == 0)
        {
            ok = false;
        }
        else if (tablaTransicionesFin.getRowCount() == 0)
        {
            ok = false;
        }
        //Si no hay errores, se rellena el objeto
        if (!ok) {
            // One generic warning is shown for any missing value, using the shared texts from
            // MantenimientoJDialog, so the user is not told which field failed.
            JOptionPane.showMessageDialog(null,
                                          MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS,
                                          MantenimientoJDialog.TEXTO_TITULO_MENSAJES,
                                          JOptionPane.WARNING_MESSAGE);
        } else
        {
            // recoge datos
            if(trPlazo != null){
                // Writing back mutates the object shared with getValoresAsignables, so callers see
                // the new values without a fresh assignment.
                trPlazo.setABREVIATURA(abrevTextField.getText());
                trPlazo.setDESCRIPCION(descTextField.getText());
            }
            // Type index 0 stores P and index 1 stores O; for example choosing OTROS gives index 1
            // and TIPO becomes O.
            int indexItem = tipoCombo.getSelectedIndex();
            if (indexItem == 0)
            {
                if (trPlazo!=null) 
                {
                    trPlazo.setTIPO("P");
                }
            }
            if (indexItem == 1)
            {
                if (trPlazo!=null) 
                {
                    trPlazo.setTIPO("O");
                }
            }
           // Unit index 0, 1 and 2 store D, M and A; for example AÑOS is index 2 and UNIDAD
           // becomes A.
           indexItem = unidadCombo.getSelectedIndex();
           if (indexItem == 0)
            {
                if (trPlazo!=null) 
                {
                    trPlazo.setUNIDAD("D");
                }
            }
            if (indexItem == 1)
            {
                if (trPlazo!=null) 
                {
                    trPlazo.setUNIDAD("M");
                }
            }
           if (indexItem == 2)
            {
                if (trPlazo!=null) 
                {
                    trPlazo.setUNIDAD("A");
                }
            }
            if(trPlazo != null)
            {
                // The text was checked to be non-empty above, but Integer.valueOf still throws
                // NumberFormatException when it is not a whole number.
                trPlazo.setUNIDADES(Integer.valueOf(unidadesTextField.getText()));
                trPlazo.setVigente(isVigenteCheck.isSelected());
            }
            //Transiciones finales
            ConjuntoDatos cdTransicionesFin = new ConjuntoDatos();
            Vector VVdatosTablaFin = this.tablaTransicionesFin.toVector();

            for(int i = 0; i < VVdatosTablaFin.size(); i++)
            {
                Vector VectorTempFin = (Vector)VVdatosTablaFin.get(i);
                TrTransicion transicionCurrentFin = null;
                
                transicionCurrentFin = (TrTransicion)VectorTempFin.get(0);
                cdTransicionesFin.add(transicionCurrentFin);
            }
            if (trPlazo != null)
            {
                trPlazo.setTransicionesFin(cdTransicionesFin);
            }
            
            //Transiciones iniciales
            ConjuntoDatos cdTransicionesIni = new ConjuntoDatos();
            // The start transitions are rebuilt the same way and also replace the earlier set
            // rather than merging with it.
            Vector VVdatosTablaIni = this.tablaTransicionesIni.toVector();

            for(int i = 0; i < VVdatosTablaIni.size(); i++)
            {
                Vector VectorTempIni = (Vector)VVdatosTablaIni.get(i);
                TrTransicion transicionCurrentIni = null;

                transicionCurrentIni = (TrTransicion)VectorTempIni.get(0);
                cdTransicionesIni.add(transicionCurrentIni);
            }
            if (trPlazo != null)
            {
                trPlazo.setTransicionesIni(cdTransicionesIni);
            }


        }
        // True means the held object now matches the form; false means it was left unchanged.
        return ok;
    }

    /**
     """"""""""""""""""""""""""""""""""""""""""""""""""""""""""
     Métodos de carga de JcomboEx Y Filtros...
     """"""""""""""""""""""""""""""""""""""""""""""""""""""""""
     */
    public void cargarTipoCombo() {
        //Quitamos todos los items...
        tipoCombo.removeAllItems();

        //Cargamos los campos...
        tipoCombo.addItem("PLAZO DE EJECUCI\u00d3N");
        tipoCombo.addItem("OTROS");

        // Index 0 is the default selection and is saved as type code P.
        tipoCombo.setSelectedIndex(0);
    }
    /**
     * Items are cleared first so a repeated call does not duplicate them; the three units map to
     * codes D, M and A by position.
     */
    public void cargarUnidadCombo() {
        //Quitamos todos los items...
        unidadCombo.removeAllItems();

        //Cargamos los campos...
        unidadCombo.addItem("D\u00cdAS");
        unidadCombo.addItem("MESES");
        unidadCombo.addItem("A\u00d1OS");

        unidadCombo.setSelectedIndex(0);
    }

    /**
     """"""""""""""""""""""""""""""""""""""""""""""""""""""""""
     Métodos retorna un plazo compuesto con los elementos seleccionados en pantalla
     """"""""""""""""""""""""""""""""""""""""""""""""""""""""""
     */

     public IAsignable getValoresAsignablesTemporales()
     {
        // Builds a separate object from the current widgets without validation and without
        // transitions; the held object is not touched.
        TrPlazoCompuestoDefProc plazoTemp = new TrPlazoCompuestoDefProc();
        plazoTemp.setABREVIATURA(abrevTextField.getText());
        plazoTemp.setDESCRIPCION(descTextField.getText());
        int indexItem = tipoCombo.getSelectedIndex();
        if (indexItem == 0)
        {
            plazoTemp.setTIPO("P");
        }
        if (indexItem == 1)
        {
            plazoTemp.setTIPO("O");
        }
       indexItem = unidadCombo.getSelectedIndex();
       if (indexItem == 0)
        {
            plazoTemp.setUNIDAD("D");
        }
        if (indexItem == 1)
        {
            plazoTemp.setUNIDAD("M");
        }
       if (indexItem == 2)
        {
            plazoTemp.setUNIDAD("A");
        }
       // An empty or non-numeric unit count makes Integer.valueOf throw NumberFormatException
       // here, since this method runs no checks first.
       plazoTemp.setUNIDADES(Integer.valueOf(unidadesTextField.getText()));
       plazoTemp.setVigente(isVigenteCheck.isSelected());

       return plazoTemp;

     }

  /**
     """"""""""""""""""""""""""""""""""""""""""""""""""""""""""
     Guarda el gráfico recibido en una variable interna, salvo
     que sea nulo.
     """"""""""""""""""""""""""""""""""""""""""""""""""""""""""
     */
    public void setGrafico(DDPGrafico nuevoGrafico)
    {
        // A null graph is ignored, so the previously set graph stays in use.
        if (nuevoGrafico == null)
        {
            return;
        }
        grafico = nuevoGrafico;
    }

    public void eliTablaIniButton_actionPerformed(ActionEvent e) {

         // With no row selected getSelectedRow gives -1 and the handler does nothing.
         int index = tablaTransicionesIni.getSelectedRow();
         if (index == -1)
         {
             return;
         }
         tablaTransicionesIni.removeRow(index);
         tablaTransicionesIni.updateUI();
         this.updateUI();
        
         // The label colour marks the start transitions as changed until inicializarCampos or
         // restaurarColoresDeFondo resets it.
         this.tablaTransicionesIniLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
    }
    
    public void eliTablaFinButton_actionPerformed(ActionEvent e) {

         // Removes the selected end row only; with no selection nothing changes.
         int index = tablaTransicionesFin.getSelectedRow();
         if (index == -1)
         {
             return;
         }
         tablaTransicionesFin.removeRow(index);
         tablaTransicionesFin.updateUI();
         tablaTransicionesFinLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
    }

    public void selTablaFinButton_actionPerformed(ActionEvent e)
    {
        // The dialog lists transitions for picking; the selection is read back right after
        // setVisible returns.
        MantenimientoTransicionJDialog mmttTransicion = new MantenimientoTransicionJDialog(true);
        mmttTransicion.setDesdeUtilidadGrf(true);

        if (grafico != null)
        {
            //Establecemos el grafico...
            mmttTransicion.setGrafico(grafico);

           //Obtenemos las transiciones del grafico...

           ConjuntoDatos cd = grafico.getTransicionesDelProcInvolucradas();

           // With a graph but no transitions in it, a warning is shown and the dialog is never
           // opened.
           if ((cd==null) || cd.getListaDatos().size()==0)
           {
            JOptionPane.showMessageDialog(null,
                                          "No existen transiciones definidas en el procedimiento",
                                          "Atención",
                                          JOptionPane.WARNING_MESSAGE);
            return;
            }

            ConjuntoDatosTransicion cdTemp = new ConjuntoDatosTransicion();

            // Each element is cast to TrTransicionDefProcedimiento and only its non-null inner
            // transition is offered, so entries without a transition are skipped.
            for(int j = 0; (j < cd.getListaDatos().size()); j++)
            {
                TrTransicionDefProcedimiento tTemp =
                      (TrTransicionDefProcedimiento) cd.getListaDatos().get(j);
                if ((tTemp != null) && (tTemp.getTransicion() != null))
                {
                    cdTemp.add(tTemp.getTransicion());
                }
            }
            mmttTransicion.inicializarListaElementos(cdTemp);
        }
        mmttTransicion.setLocationRelativeTo(null);
        mmttTransicion.setVisible(true);
        boolean encontrado = false;

        Object[] elemento = mmttTransicion.obtenerElementosSeleccionados();
        //Si el elemento no es nulo y no tiene tamaño cero ejecutamos la función
        if (elemento != null && elemento.length != 0)
        {
            // Each picked transition is added only if no existing row has the same ID; for example
            // rows with IDs 5 and 7 plus picks 7 and 9 add only 9.
            for (int h=0; h < elemento.length ; h++)
            {
                encontrado = false;
                TrTransicion elementoTransFin = (TrTransicion)elemento[h];
                Vector vectorAux = tablaTransicionesFin.toVector();
                TrTransicion elementoAux = null;
                for(int l = 0; l < vectorAux.size() ; l++)
                {
                    elementoAux= (TrTransicion)tablaTransicionesFin.getValueAt(l,0);
                    if (elementoAux.getID()== elementoTransFin.getID())
                    {
                        encontrado = true;
                    }
                }
                if (!encontrado)
                {
                    tablaTransicionesFin.introducirElementos(elementoTransFin);
                    encontrado = false;
                    // The label turns to the changing colour only when at least one new row was
                    // actually added.
                    this.tablaTransicionesFinLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
                }
            }
        }
    }

    /**
     * Multi-pick variant for the start table: same flow as the end table handler, appending each
     * picked transition whose ID is not already in a row.
     */
    public void selMultipleTablaIniButton_actionPerformed(ActionEvent e)
    {
        MantenimientoTransicionJDialog mmttTransicion = new MantenimientoTransicionJDialog(true);
        mmttTransicion.setDesdeUtilidadGrf(true);

        if (grafico != null)
        {
            //Establecemos el grafico...
            mmttTransicion.setGrafico(grafico);

           //Obtenemos las transiciones del grafico...

           ConjuntoDatos cd = grafico.getTransicionesDelProcInvolucradas();

           if ((cd==null) || cd.getListaDatos().size()==0)
           {
            JOptionPane.showMessageDialog(null,
                                          "No existen transiciones definidas en el procedimiento",
                                          "Atención",
                                          JOptionPane.WARNING_MESSAGE);
            return;
            }

            ConjuntoDatosTransicion cdTemp = new ConjuntoDatosTransicion();

            for(int j = 0; (j < cd.getListaDatos().size()); j++)
            {
                TrTransicionDefProcedimiento tTemp =
                      (TrTransicionDefProcedimiento) cd.getListaDatos().get(j);
                if ((tTemp != null) && (tTemp.getTransicion() != null))
                {
                    cdTemp.add(tTemp.getTransicion());
                }
            }
            mmttTransicion.inicializarListaElementos(cdTemp);
        }
        mmttTransicion.setLocationRelativeTo(null);
        mmttTransicion.setVisible(true);
        boolean encontrado = false;

        Object[] elemento = mmttTransicion.obtenerElementosSeleccionados();
        //Si el elemento no es nulo y no tiene tamaño cero ejecutamos la función
        if (elemento != null && elemento.length != 0)
        {
            for (int h=0; h < elemento.length ; h++)
            {
                encontrado = false;
                TrTransicion elementoTransIni = (TrTransicion)elemento[h];
                Vector vectorAux = tablaTransicionesIni.toVector();
                TrTransicion elementoAux = null;
                for(int l = 0; l < vectorAux.size() ; l++)
                {
                    elementoAux= (TrTransicion)tablaTransicionesIni.getValueAt(l,0);
                    if (elementoAux.getID()== elementoTransIni.getID())
                    {
                        encontrado = true;
                    }
                }
                if (!encontrado)
                {
                    tablaTransicionesIni.introducirElementos(elementoTransIni);
                    encontrado = false;
                    this.tablaTransicionesIniLabel.setForeground(ModelaUI.colorFuenteEtiquetaModificandose);
                }
            }
        }
    }

    /**
     * Single pick for the start table, using obtenerElementoSeleccionado instead of the
     * multi-selection call.
     */
    public void selSimpleTablaIniButton_actionPerformed(ActionEvent e)
    {
        MantenimientoTransicionJDialog mmttTransicion = new MantenimientoTransicionJDialog(true);
        mmttTransicion.setDesdeUtilidadGrf(true);

        if (this.grafico != null)
        {
            //Establecemos el grafico...
            mmttTransicion.setGrafico(grafico);

           //Obtenemos las transiciones del grafico...

           ConjuntoDatos cd = grafico.getTransicionesDelProcInvolucradas();

           if ((cd==null) || cd.getListaDatos().size()==0)
           {
            JOptionPane.showMessageDialog(null,
                                          "No existen transiciones definidas en el procedimiento",
                                          "Atención",
                                          JOptionPane.WARNING_MESSAGE);
            return;
            }

            ConjuntoDatosTransicion cdTemp = new ConjuntoDatosTransicion();

            for(int j = 0; (j < cd.getListaDatos().size()); j++)
            {
                TrTransicionDefProcedimiento tTemp =
                      (TrTransicionDefProcedimiento) cd.getListaDatos().get(j);
                if ((tTemp != null) && (tTemp.getTransicion() != null))
                {
                    cdTemp.add(tTemp.getTransicion());
                }
            }
            mmttTransicion.inicializarListaElementos(cdTemp);
        }
        mmttTransicion.setLocationRelativeTo(null);
        mmttTransicion.setVisible(true);

        TrTransicion elemento = (TrTransicion)mmttTransicion.obtenerElementoSeleccionado();

        // When the dialog returns no transition, the current start row is kept.
        if (elemento == null )
        {
            return;
        }
        //Solo se admite una transición inicial
        tablaTransicionesIni.removeAllRows();
        tablaTransicionesIni.introducirElementos(elemento);
        
    }

    public String getAbreviaturaTemp()
    {
        // Returns the current text without validation, even when the form has not been saved into
        // the held object.
        return abrevTextField.getText();
    }

    /**
     * Returns a new Vector on each call holding column 0 of every start row in table order;
     * changing it does not change the table.
     */
    public java.util.Vector getTransicionesTablaIni()
    {
        Vector vectorTrans = null;
        vectorTrans = new Vector();
        for(int i=0; i< tablaTransicionesIni.getRowCount(); i++)
        {
            TrTransicion trTransi = (TrTransicion)tablaTransicionesIni.getValueAt(i, 0);
            vectorTrans.add(trTransi );
        }
        return vectorTrans;

    }

    public void limpiarTablaTransicionesIni()
    {
        // Clears only the start table; the end table and the held object are not changed.
        tablaTransicionesIni.removeAllRows();
    }
    
    public void inicializarFoco()
    {
        // Meant to be called once the panel is shown, so the abbreviation field receives keyboard
        // input first.
        this.abrevTextField.requestFocus();
     }

    /**
     * Takes a snapshot of the current colours, overwriting any earlier one; it must run before any
     * highlighting so restaurarColoresDeFondo can put the originals back.
     */
    public void conservarColoresDeFondo()
    {
        this.colorFondoAbreviatura = this.abrevTextField.getBackground();
        this.colorFondoDescripcion = this.descTextField.getBackground();
        this.colorFondoTipo = this.tipoCombo.getBackground();
        this.colorFondoUnidades = this.unidadesTextField.getBackground();
        this.colorFondoUnidad = this.unidadCombo.getBackground();
        this.colorFondoVigente = this.isVigenteCheck.getForeground();
        this.colorFuenteTransiIni = this.tablaTransicionesIniLabel.getForeground();
        this.colorFuenteTransiFin = this.tablaTransicionesFinLabel.getForeground();
    }
    
    /**
     * Each colour is restored only if a snapshot exists and is then cleared, so a second call
     * without a new snapshot changes nothing.
     */
    public void restaurarColoresDeFondo()
    {
        if(this.colorFondoAbreviatura != null)
        {
            this.abrevTextField.setBackground(this.colorFondoAbreviatura);
            this.colorFondoAbreviatura = null;
        }
        if(this.colorFondoDescripcion != null)
        {
            this.descTextField.setBackground(this.colorFondoDescripcion);
            this.colorFondoDescripcion = null;
        }
        if(this.colorFondoTipo != null)
        {
            this.tipoCombo.setBackground(this.colorFondoTipo);
            this.colorFondoTipo = null;
        }
        if(this.colorFondoUnidades != null)
        {
            this.unidadesTextField.setBackground(this.colorFondoUnidades);
            this.colorFondoUnidades = null;
        }
        if(this.colorFondoUnidad != null)
        {
            this.unidadCombo.setBackground(this.colorFondoUnidad);
            this.colorFondoUnidad = null;
        }
        if(this.colorFondoVigente != null)
        {
            this.isVigenteCheck.setForeground(this.colorFondoVigente);
            this.colorFondoVigente = null;
        }
        if(this.colorFuenteTransiIni != null)
        {
            this.tablaTransicionesIniLabel.setForeground(this.colorFuenteTransiIni);
            this.colorFuenteTransiIni = null;
        }
        if(this.colorFuenteTransiFin != null)
        {
            this.tablaTransicionesFinLabel.setForeground(this.colorFuenteTransiFin);
            this.colorFuenteTransiFin = null;
        }
    }

}
