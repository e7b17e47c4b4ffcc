/*
 * Shows one TrNormativa record and edits it, together with its three related records (tipo de
 * normativa, ámbito de ley and tipo de publicación), on four tabs. setValoresAsignables copies the
 * record into the fields and keeps the related objects in trTipoNormativa, trAmbito and
 * trPublicacion. inicializarCampos switches every field between editable and read-only.
 * obtenerValoresCampos validates the fields, parses the numbers and writes the text back into
 * those same objects in place. A record must therefore be loaded through setValoresAsignables
 * before obtenerValoresCampos writes, because the write-back dereferences the related objects
 * stored during loading.
 */
package modela.ui.swing;

import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.bd.MantenimientoJDialog;
import lordeno.ui.swing.excontrols.JFiltroTextArea;
import lordeno.ui.swing.excontrols.JFiltroTextField;
import lordeno.ui.swing.excontrols.JPanelAtributable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import modela.bd.obj.TrAmbitoLey;
import modela.bd.obj.TrNormativa;
import modela.bd.obj.TrTipoNormativa;
import modela.bd.obj.TrTipoPublicacion;
import modela.ui.ModelaUI;

public class PropNormativaJPanel extends JPanelAtributable
{
    private static final long serialVersionUID = 5257181791234934128L;

    /**
     * Bold heading in the selection colour, placed at the top of the panel above the tab pane.
     */
    private JLabel label1 = new JLabel( "Propiedades de la normativa" );
    private JLabel tituloLabel = new JLabel();
    private JFiltroTextField tituloTextField = new JFiltroTextField();
    private JLabel numeroLabel = new JLabel();
    private JFiltroTextField numeroTextField = new JFiltroTextField();
    private JLabel annoLabel = new JLabel();
    private JFiltroTextField annoTextField = new JFiltroTextField();
    
    private JLabel abreviaturaLabel = new JLabel();
    private JLabel descripcionLabel = new JLabel();
    private JLabel abreviaturaLabel1 = new JLabel();
    private JLabel descripcionLabel1 = new JLabel();

    private JLabel abreviaturaLabel2 = new JLabel();
    private JLabel descripcionLabel2 = new JLabel();

    private JLabel descripcionLabel3 = new JLabel();
 
    /**
     * Related records taken from the loaded normativa; they are the very objects the normativa
     * references, so obtenerValoresCampos edits them in place and then attaches them again. jbInit
     * resets them to null.
     */
    TrAmbitoLey trAmbito;
    TrTipoNormativa trTipoNormativa;
    TrNormativa trNormativa;
    TrTipoPublicacion trPublicacion;

    private JLabel fechaPublicacionLabel = new JLabel();
    private JFiltroTextField fechaPublicacionTextField = new JFiltroTextField();

    private JLabel numeroPublicacionLabel = new JLabel();
    private JFiltroTextField numeroPublicacionTextField = new JFiltroTextField();
    private JFiltroTextArea decripcionTextArea = new JFiltroTextArea();
    private JLabel fechavigorLabel = new JLabel();
    private JFiltroTextField fechavigorTextField = new JFiltroTextField();
  /**
   * A single XYLayout instance is installed on this panel and on all four tab panels in jbInit, so
   * every child is positioned by absolute x, y, width and height constraints.
   */
  private XYLayout xYLayout = new XYLayout();
  private JTabbedPane tabbedNormativas = new JTabbedPane();
  private JPanel panelPropiedades = new JPanel();
  private JPanel pNormativa = new JPanel();
  private JFiltroTextField abrevNormativaTextField = new JFiltroTextField();
  private JFiltroTextArea descNormativaTextArea = new JFiltroTextArea();
  
  private JPanel pLey = new JPanel();
  private JFiltroTextField abrevLeyTextField = new JFiltroTextField();
  private JFiltroTextArea descLeyTextArea = new JFiltroTextArea();
  private JPanel pPublicacion = new JPanel();
  private JFiltroTextField abrevPublicacionTextField = new JFiltroTextField();
  private JFiltroTextArea descPublicacionTextArea = new JFiltroTextArea();
  
    /**
     * Builds the whole component tree at construction; any exception from jbInit is only printed,
     * so the panel can be left partly built.
     */
    public PropNormativaJPanel()
    {
        try
        {
            jbInit();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

  /**
   * Sets fonts and texts, configures each filtered field and places everything at fixed pixel
   * positions. The four tab panels are then added to the tab pane, and the pane is added below the
   * heading.
   */
  public void jbInit()
  {
    this.setLayout(xYLayout);
    panelPropiedades.setLayout(xYLayout);
    pNormativa.setLayout(xYLayout);
    pLey.setLayout(xYLayout);
    pPublicacion.setLayout(xYLayout);

    label1.setFont( modela.ui.ModelaUI.fuentePrincipalNegrita );
    label1.setForeground(ModelaUI.colorSeleccion);
    // The heading occupies y 0 to 20; the tab pane starts at y 25, so the two never overlap.
    this.add(label1, new XYConstraints(0, 0, 300, 20));

    tituloLabel.setText( "Título:" );
    tituloLabel.setFont(ModelaUI.fuentePrincipalNegrita );
    tituloTextField.setNumItems( 50 );
    tituloTextField.setTipoFiltro( 1 );

    numeroTextField.setNumItems( 10 );
    numeroLabel.setText( "Número:" );
    numeroLabel.setFont(ModelaUI.fuentePrincipalNegrita );
    numeroTextField.establecerTipografia( 1 );
    numeroTextField.setTipoFiltro( 1 );
      
    annoLabel.setText( "Año:" );
    annoLabel.setFont( ModelaUI.fuentePrincipalNegrita );
    annoTextField.setNumItems( 4 );
    annoTextField.establecerTipografia( 1 );
    annoTextField.setTipoFiltro( 1 );

    fechaPublicacionLabel.setText( "Fecha de publicación:" );
    fechaPublicacionLabel.setFont( ModelaUI.fuentePrincipal );
    fechaPublicacionTextField.setNumItems( 30 );
    fechaPublicacionTextField.establecerTipografia( 1 );
    fechaPublicacionTextField.setTipoFiltro( 1 );

    numeroPublicacionLabel.setText( "Núm. Publicación:" );
    numeroPublicacionLabel.setFont( ModelaUI.fuentePrincipal );
    numeroPublicacionTextField.setNumItems( 5 );
    numeroPublicacionTextField.establecerTipografia( 1 );
    numeroPublicacionTextField.setTipoFiltro( 1 );

    fechavigorLabel.setText( "Fecha en vigor:" );
    fechavigorLabel.setFont( ModelaUI.fuentePrincipal );
    fechavigorTextField.setNumItems( 30 );
    fechavigorTextField.establecerTipografia( 1 );
    fechavigorTextField.setTipoFiltro( 1 );

    descripcionLabel3.setText( "Descripción:" );
    decripcionTextArea.setVisible( true );
    decripcionTextArea.setEnabled( true );
    decripcionTextArea.setBorder(BorderFactory.createBevelBorder( javax.swing.border.BevelBorder.LOWERED ) );
    decripcionTextArea.setNumItems( 250 );
    decripcionTextArea.establecerTipografia( 1 );
    decripcionTextArea.setTipoFiltro( 1 );
    
    // First tab: a row of four fields at y 30 and a row of title and vigor date at y 80. The
    // description area then starts at y 130 and is 275 high, ending at y 405.
    panelPropiedades.add(numeroLabel, new XYConstraints(10, 10, 120, 20));
    panelPropiedades.add( numeroTextField, new XYConstraints(10, 30, 120, 25));
    
    panelPropiedades.add(annoLabel, new XYConstraints(140, 10, 130, 20));
    panelPropiedades.add( annoTextField, new XYConstraints(145, 30, 90, 25));

    panelPropiedades.add(numeroPublicacionLabel, new XYConstraints(250, 10, 130, 20));
    panelPropiedades.add(numeroPublicacionTextField, new XYConstraints(250, 30, 120, 25));

    panelPropiedades.add(fechaPublicacionLabel, new XYConstraints(385, 10, 130, 20));
    panelPropiedades.add(fechaPublicacionTextField, new XYConstraints(385, 30, 135, 25));
    
    panelPropiedades.add(tituloLabel, new XYConstraints(10, 60, 130, 20));
    panelPropiedades.add(tituloTextField, new XYConstraints(10, 80, 360, 25));

    panelPropiedades.add(fechavigorLabel, new XYConstraints(385, 60, 120, 20));
    panelPropiedades.add(fechavigorTextField, new XYConstraints(385, 80, 135, 25));
    
    panelPropiedades.add(descripcionLabel3, new XYConstraints(10, 110, 120, 20));
    panelPropiedades.add( decripcionTextArea, new XYConstraints(10, 130, 510, 275));
    
    // The Tipo de normativa tab uses the same grid as the Ámbito de ley and Tipo de publicación
    // tabs. The abbreviation field is at y 30, and the description area runs from y 80 with height
    // 325, also ending at y 405 like the first tab.
    abreviaturaLabel.setText( "Abreviatura:" );
    abreviaturaLabel.setFont( ModelaUI.fuentePrincipalNegrita );
    abrevNormativaTextField.setNumItems( 10 );
    abrevNormativaTextField.establecerTipografia( 1 );
    abrevNormativaTextField.setTipoFiltro( 1 );
    descripcionLabel.setText( "Descripción:" );
    descripcionLabel.setFont(ModelaUI.fuentePrincipalNegrita);
    descNormativaTextArea.setVisible(true);
    descNormativaTextArea.setEnabled(true);
    descNormativaTextArea.setBorder(BorderFactory.createBevelBorder( javax.swing.border.BevelBorder.LOWERED ));
    descNormativaTextArea.setNumItems(100);
    descNormativaTextArea.establecerTipografia( 1 );
    descNormativaTextArea.setTipoFiltro( 1 );
  
    pNormativa.add( abreviaturaLabel,                        new XYConstraints( 10,  10, 150, 20));
    pNormativa.add( abrevNormativaTextField,                       new XYConstraints( 10,  30, 255, 25));
    pNormativa.add( descripcionLabel,                     new XYConstraints( 10,  60, 150, 20));
    pNormativa.add( descNormativaTextArea,                    new XYConstraints( 10,  80, 510, 325));
    
    abreviaturaLabel1.setText( "Abreviatura:" );
    abreviaturaLabel1.setFont( ModelaUI.fuentePrincipalNegrita );
    abrevLeyTextField.setNumItems( 10 );
    abrevLeyTextField.establecerTipografia( 1 );
    abrevLeyTextField.setTipoFiltro( 1 );
    descripcionLabel1.setText( "Descripción:" );
    descripcionLabel1.setFont(ModelaUI.fuentePrincipalNegrita);
    descLeyTextArea.setVisible(true);
    descLeyTextArea.setEnabled(true);
    descLeyTextArea.setBorder(BorderFactory.createBevelBorder( javax.swing.border.BevelBorder.LOWERED ));
    descLeyTextArea.setNumItems(100);
    descLeyTextArea.establecerTipografia( 1 );
    descLeyTextArea.setTipoFiltro( 1 );

    pLey.add( abreviaturaLabel1,                        new XYConstraints( 10,  10, 150, 20));
    pLey.add( abrevLeyTextField,                       new XYConstraints( 10,  30, 255, 25));
    pLey.add( descripcionLabel1,                     new XYConstraints( 10,  60, 150, 20));
    pLey.add( descLeyTextArea,                    new XYConstraints( 10,  80, 510, 325));
    
    // These two labels get no setFont call, unlike their counterparts on the other tabs, so they
    // keep the default label font.
    abreviaturaLabel2.setText( "Abreviatura:" );
    abrevPublicacionTextField.setNumItems( 10 );
    abrevPublicacionTextField.establecerTipografia( 1 );
    abrevPublicacionTextField.setTipoFiltro( 1 );
    descripcionLabel2.setText( "Descripción:" );
    descPublicacionTextArea.setVisible(true);
    descPublicacionTextArea.setEnabled(true);
    descPublicacionTextArea.setBorder(BorderFactory.createBevelBorder( javax.swing.border.BevelBorder.LOWERED ));
    descPublicacionTextArea.setNumItems(100);
    descPublicacionTextArea.establecerTipografia( 1 );
    descPublicacionTextArea.setTipoFiltro( 1 );

    pPublicacion.add( abreviaturaLabel2,                        new XYConstraints( 10,  10, 150, 20));
    pPublicacion.add( abrevPublicacionTextField,                       new XYConstraints( 10,  30, 255, 25));
    pPublicacion.add( descripcionLabel2,                     new XYConstraints( 10,  60, 150, 20));
    pPublicacion.add( descPublicacionTextArea,                    new XYConstraints( 10,  80, 510, 325));
    
    // Tabs are added in this order, so the record's own properties are at index 0 and the three
    // related records follow.
    tabbedNormativas.add("Normativa", panelPropiedades);
    tabbedNormativas.add("Tipo de normativa", pNormativa);
    tabbedNormativas.add("Ámbito de ley", pLey);
    tabbedNormativas.add("Tipo de publicación", pPublicacion);
    
    // The tab pane is 535 wide and 440 high starting at y 25, so it reaches y 465 in this panel.
    this.add(tabbedNormativas, new XYConstraints(0, 25, 535, 440));

    // No record is attached until setValoresAsignables runs.
    trAmbito = null;
    trTipoNormativa = null;
    trNormativa = null;
    trPublicacion = null;
  }

  /**
   * Empties all thirteen text components on every tab; iDatoAsignable and the three related-record
   * fields are left as they are.
   */
  public void limpiarCampos()
  {
    tituloTextField.setText( "" );
    numeroTextField.setText( "" );
    annoTextField.setText( "" );
    abrevNormativaTextField.setText( "" );
    descNormativaTextArea.setText( "" );
    abrevLeyTextField.setText( "" );
    descLeyTextArea.setText( "" );
    abrevPublicacionTextField.setText( "" );
    descPublicacionTextArea.setText( "" );
    fechaPublicacionTextField.setText( "" );
    numeroPublicacionTextField.setText( "" );
    decripcionTextArea.setText( "" );
    fechavigorTextField.setText( "" );
  }

  /**
   * Mode 1 clears the fields and enables editing, and mode 3 enables editing while keeping the
   * contents. Modes 2 and 4 make the fields read-only. Any other value keeps activo false, so for
   * example nTipo 5 also leaves every field read-only without clearing it.
   */
  public void inicializarCampos( int nTipo )
  {
      boolean activo = false;
      switch( nTipo )
      {
      case 1:
          limpiarCampos();
          activo = true;
          break;
      case 3:
          activo = true;
          break;
      case 2:
          activo = false;
          break;
      case 4:
          activo = false;
          break;
      }
      // The same flag is applied to all thirteen components, so no tab can be editable while
      // another is read-only.
      tituloTextField.setEditable( activo );
      numeroTextField.setEditable( activo );
      annoTextField.setEditable( activo );

      abrevNormativaTextField.setEditable( activo );
      descNormativaTextArea.setEditable( activo );
      abrevLeyTextField.setEditable( activo );
      descLeyTextArea.setEditable( activo );
      abrevPublicacionTextField.setEditable( activo );
      descPublicacionTextArea.setEditable( activo );

      fechaPublicacionTextField.setEditable(activo);
      numeroPublicacionTextField.setEditable(activo);
      decripcionTextArea.setEditable(activo);
      fechavigorTextField.setEditable(activo);
  }
    
    /**
     * Returns the record last accepted by setValoresAsignables, or whatever the inherited field
     * held before.
     */
    public IAsignable getValoresAsignables()
    {
        return iDatoAsignable;
    }

    /**
     * Null input or any non-TrNormativa input fails the check. It is ignored, so both the previous
     * record and the field contents stay as they were.
     */
    public void setValoresAsignables( IAsignable datosAsignables )
    {
        if ( datosAsignables != null && datosAsignables instanceof TrNormativa )
        {
            iDatoAsignable = datosAsignables;

            // The record itself is kept in iDatoAsignable, so later edits in obtenerValoresCampos
            // change this same object.
            TrNormativa Normativa = (TrNormativa) datosAsignables;
            tituloTextField.setText( Normativa.getTitulo() );
            // getNumero and getAnio are dereferenced with toString, so the loaded record is
            // expected to carry both numbers; an absent publication number is shown as empty.
            numeroTextField.setText( Normativa.getNumero().toString() );
            annoTextField.setText( Normativa.getAnio().toString() );
            fechaPublicacionTextField.setText( Normativa.getFECHA_PUBLICACION() );
            fechavigorTextField.setText( Normativa.getFECHA_VIGOR() );
            numeroPublicacionTextField.setText( Normativa.getNumero_Publicacion() == null ? "" : Normativa.getNumero_Publicacion().toString() );
            decripcionTextArea.setText( Normativa.getDescripcion() );
            
            // The freshly created TrTipoNormativa is replaced at once by the related record.
            // trTipoNormativa therefore points at the object the normativa holds, and its
            // abbreviation and description are read from it directly.
            TrTipoNormativa tipoNorm = new TrTipoNormativa();
            tipoNorm = Normativa.getTrTipoNormativa0();
            trTipoNormativa = tipoNorm;
            abrevNormativaTextField.setText( tipoNorm.getABREVIATURA() );
            descNormativaTextArea.setText( tipoNorm.getDESCRIPCION() );

            // As with the tipo de normativa, the new TrAmbitoLey is replaced at once, and trAmbito
            // refers to the normativa's own ámbito object.
            TrAmbitoLey ley = new TrAmbitoLey();
            ley = Normativa.getAmbitoLey0();
            trAmbito = ley;
            abrevLeyTextField.setText( ley.getABREVIATURA() );
            descLeyTextArea.setText( ley.getDESCRIPCION());
                        
            // The publication type is read without a temporary instance; trPublicacion keeps it
            // for the write-back in obtenerValoresCampos.
            TrTipoPublicacion tipoPubli = Normativa.getTrTipoPublicacion0();
            trPublicacion = tipoPubli;
            abrevPublicacionTextField.setText( tipoPubli.getABREVIATURA() );
            descPublicacionTextArea.setText( tipoPubli.getDESCRIPCION() );
        }
    }

    /**
     * The argument is ignored and the same fixed title text is always returned.
     */
    public String getTitulo( int n )
    {
        return "Mantenimiento de Tipo de Indicacion";
    }

    /**
     * Returns true only when a record is loaded, title, number and year are non-empty, and every
     * numeric field parses. On true the record and its three related objects have been updated
     * from the fields; on false a warning has been shown.
     */
    public boolean obtenerValoresCampos()
    {
        boolean ok = true;
        TrNormativa normativa = null;

        // Obtenemos la normativa original y la actualizamos con
        // los nuevos campos.
        normativa = new TrNormativa();
        // The new instance above is discarded; normativa becomes the loaded record itself, or null
        // when none is loaded or iDatoAsignable holds null.
        normativa = (TrNormativa) iDatoAsignable;

        // With no record loaded, the field checks are skipped and the warning below is shown.
        if ( normativa == null )
            ok = false;
        else
        {
            // Null text is tested first so that the equals calls below are only reached on
            // non-null strings.
            if (   tituloTextField.getText() == null
                || numeroTextField.getText() == null
                || annoTextField.getText() == null )
                ok = false;
            else
            {
                if ( tituloTextField.getText().equals("")
                    || numeroTextField.getText().equals("")
                    || annoTextField.getText().equals("") )
                    ok = false;
            }
        }

        Integer numero = null;
        Integer anio = null;
        Integer numero_publi = null;
        // Integer.valueOf throws NumberFormatException on any text that is not an optionally
        // signed decimal integer. For example, "12a" or "2024 " with a trailing space is
        // rejected like a missing field. All numbers are parsed before anything is written, so a
        // rejected value leaves the record untouched.
        if ( ok )
        {
            try
            {
                // For example, number "15" and year "2003" become 15 and 2003. With an empty
                // publication number, numero_publi stays null, and "7" would become 7.
                numero = Integer.valueOf( numeroTextField.getText() );
                anio = Integer.valueOf( annoTextField.getText() );
                // The publication number is not part of the mandatory check; an empty field is
                // stored as null.
                if ( !numeroPublicacionTextField.getText().equals("") )
                    numero_publi = Integer.valueOf( numeroPublicacionTextField.getText() );
            }
            catch( NumberFormatException e )
            {
                ok = false;
            }
        }

        if ( !ok )
        {
            // The warning is shown here and false is returned, so the record stays untouched when
            // a mandatory field is missing or a number does not parse.
            JOptionPane.showMessageDialog(
                null,
                MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS,
                MantenimientoJDialog.TEXTO_TITULO_MENSAJES,
                JOptionPane.WARNING_MESSAGE);
        }
        else
        {
            // On this branch ok is true, which can only happen when normativa was non-null at the
            // first check, so each of these guards passes.
            if ( normativa != null ) normativa.setTitulo( tituloTextField.getText() );
            if ( normativa != null ) normativa.setNumero( numero );
            if ( normativa != null ) normativa.setAnio( anio );

            // Both dates are stored exactly as typed, as text; no date parsing or format check is
            // done here.
            if ( normativa != null ) normativa.setFECHA_PUBLICACION( fechaPublicacionTextField.getText() );

            if ( normativa != null ) normativa.setNumero_Publicacion( numero_publi );

            if ( normativa != null ) normativa.setDescripcion( decripcionTextArea.getText() );

            if ( normativa != null ) normativa.setFECHA_VIGOR( fechavigorTextField.getText() );

            // Tipo de normativa
            trTipoNormativa.setABREVIATURA( abrevNormativaTextField.getText() );
            // Writing into trTipoNormativa needs the object stored by setValoresAsignables; it is
            // then set on the normativa again, which is the same object it already referenced.
            trTipoNormativa.setDESCRIPCION( descNormativaTextArea.getText() );
            if ( normativa != null ) normativa.setTrTipoNormativa0( trTipoNormativa );

            // Tipo de publicacion
            trPublicacion.setABREVIATURA( abrevPublicacionTextField.getText() );
            // Same write-back for the publication type held in trPublicacion, which also comes
            // from setValoresAsignables.
            trPublicacion.setDESCRIPCION( descPublicacionTextArea.getText() );
            if ( normativa != null ) normativa.setTrTipoPublicacion0( trPublicacion );

            // Ambito de ley
            trAmbito.setABREVIATURA( abrevLeyTextField.getText() );
            // Same write-back for the ámbito de ley held in trAmbito.
            trAmbito.setDESCRIPCION( descLeyTextArea.getText() );
            if ( normativa != null ) normativa.setAmbitoLey0( trAmbito );
        }

        // Callers get false when the warning was shown and nothing was written, and true after
        // every setter above ran.
        return ok;
    }

    /**
     * Returns the title field's current text, which may be empty or differ from the stored record
     * until obtenerValoresCampos succeeds.
     */
    public String getNombreTmp()
    {
        return tituloTextField.getText();
    }

}
