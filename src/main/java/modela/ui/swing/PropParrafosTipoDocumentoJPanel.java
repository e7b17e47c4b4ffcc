/*
 * Swing panel that edits the ordered list of paragraphs of a document type, with TrParrafoTipDoc
 * entries in a list on the left and their editable details on the right. Data comes in through
 * setListaParrafosTipoDoc, which sorts the entries, selects the first and loads it with
 * setValoresAsignables; edits are written into those same list objects, which
 * getListaParrafosTipoDoc hands back. Agregar or Modificar sets m_nOpcion and unlocks the fields;
 * Aplicar validates and then either appends a new paragraph with the next orden or writes the
 * fields into the loaded object; Cancelar reloads the selection instead. Bold, italic, underline
 * and alignment toggles travel as string codes through matching get, set and aplicar helpers. A
 * chosen image file is tracked as a name, a full path and a MIME type, and the paragraph-type
 * picker only gets a list once setGrafico has stored a graphic.
 */
package modela.ui.swing;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.IAsignable;
import lordeno.ui.swing.FileFilterEx;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.XYLayout;
import lordeno.ui.swing.bd.MantenimientoJDialog;
import lordeno.ui.swing.excontrols.CreadorButton;
import lordeno.ui.swing.excontrols.JCheckBoxEx;
import lordeno.ui.swing.excontrols.JFiltroTextArea;
import lordeno.ui.swing.excontrols.JFiltroTextField;
import lordeno.ui.swing.excontrols.JListAsignable;
import lordeno.ui.swing.excontrols.JPanelAtributable;
import lordeno.util.CopiadorArchivos;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;

import modela.bd.obj.TrParrafoTipDoc;
import modela.bd.obj.TrTipoParrafo;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.MimeTypeUtil;
import modela.ui.ModelaUI;
import modela.util.UtilidadesVarias;

/**
 * Relies on two inherited fields from JPanelAtributable. iDatoAsignable holds the paragraph shown
 * in the editor. nModoActualDeTrabajo holds the last mode passed to inicializarCampos.
 */
public class PropParrafosTipoDocumentoJPanel extends JPanelAtributable {
    //Identificador de version
    private static final long serialVersionUID = -153707692055004047L;

    //Etiqueta de titulo del panel
    private final JLabel tituloPanelLabel = new JLabel();

    //Campo Layout
    private final XYLayout xYLayout = new XYLayout();

    //Campo Lista de Parrafos al Tipo de Documento
    protected JListAsignable listaParrafos = new JListAsignable();

    /**
     * Graphic that supplies the paragraph types offered by selParrafo_actionPerformed. It is set
     * only through setGrafico and stays null until a graphic with a DDP is given, in which case
     * the picker opens without an initialised list.
     */
    private DDPGrafico grafico = null;
    /**
     * Prefix compared with the os.name system property in abrirArchivoPlantilla to choose between
     * the rundll32 launcher and xdg-open. Windows JVMs report names starting with "Windows".
     */
    private final String sistemaOperativo= "Wind";

    //Iconos
    ImageIcon quitarIconN = new ImageIcon(PropParrafosTipoDocumentoJPanel.class.getResource(ModelaUI.IMG_SMALL_QUITAR));
    /**
     * Icon sets follow the suffixes of their ModelaUI constants: N for the normal state, S for
     * "sobre" (hover), D for the disabled state, and B for the pressed state of the arrow buttons.
     */
    ImageIcon quitarIconS = new ImageIcon(PropParrafosTipoDocumentoJPanel.class.getResource(ModelaUI.IMG_SMALL_QUITAR_SOBRE));
    ImageIcon quitarIconD = new ImageIcon(PropParrafosTipoDocumentoJPanel.class.getResource(ModelaUI.IMG_SMALL_QUITAR_NO_ENABLED));
    ImageIcon nuevoIconN = new ImageIcon(PropParrafosTipoDocumentoJPanel.class.getResource(ModelaUI.IMG_SMALL_NUEVO));
    ImageIcon nuevoIconS = new ImageIcon(PropParrafosTipoDocumentoJPanel.class.getResource(ModelaUI.IMG_SMALL_NUEVO_SOBRE));
    ImageIcon nuevoIconD = new ImageIcon(PropParrafosTipoDocumentoJPanel.class.getResource(ModelaUI.IMG_SMALL_NUEVO_NO_ENABLED));
    ImageIcon eliminarIconN = new ImageIcon(PropParrafosTipoDocumentoJPanel.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR));
    ImageIcon eliminarIconS = new ImageIcon(PropParrafosTipoDocumentoJPanel.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR_SOBRE));
    ImageIcon eliminarIconD = new ImageIcon(PropParrafosTipoDocumentoJPanel.class.getResource(ModelaUI.IMG_SMALL_ELIMINAR_NO_ENABLED));
    ImageIcon modificarIconN = new ImageIcon(PropParrafosTipoDocumentoJPanel.class.getResource(ModelaUI.IMG_SMALL_MODIFICAR));
    ImageIcon modificarIconS = new ImageIcon(PropParrafosTipoDocumentoJPanel.class.getResource(ModelaUI.IMG_SMALL_MODIFICAR_SOBRE));
    ImageIcon modificarIconD = new ImageIcon(PropParrafosTipoDocumentoJPanel.class.getResource(ModelaUI.IMG_SMALL_MODIFICAR_NO_ENABLED));
    ImageIcon cancelarIconN = new ImageIcon(PropParrafosTipoDocumentoJPanel.class.getResource(ModelaUI.IMG_SMALL_CANCELAR));
    ImageIcon cancelarIconS = new ImageIcon(PropParrafosTipoDocumentoJPanel.class.getResource(ModelaUI.IMG_SMALL_CANCELAR_SOBRE));
    ImageIcon cancelarIconD = new ImageIcon(PropParrafosTipoDocumentoJPanel.class.getResource(ModelaUI.IMG_SMALL_CANCELAR_NO_ENABLED));
    ImageIcon aplicarIconN = new ImageIcon(PropParrafosTipoDocumentoJPanel.class.getResource(ModelaUI.IMG_SMALL_APLICAR));
    ImageIcon aplicarIconS = new ImageIcon(PropParrafosTipoDocumentoJPanel.class.getResource(ModelaUI.IMG_SMALL_APLICAR_SOBRE));
    ImageIcon aplicarIconD = new ImageIcon(PropParrafosTipoDocumentoJPanel.class.getResource(ModelaUI.IMG_SMALL_APLICAR_NO_ENABLED));
    ImageIcon seleccionarIconN = new ImageIcon(PropParrafosTipoDocumentoJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION));
    ImageIcon seleccionarIconS = new ImageIcon(PropParrafosTipoDocumentoJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_SOBRE));
    ImageIcon seleccionarIconD = new ImageIcon(PropParrafosTipoDocumentoJPanel.class.getResource(ModelaUI.IMG_SMALL_SELECCION_NO_ENABLED));
    ImageIcon flechaArribaIconN = new ImageIcon(PropParrafosTipoDocumentoJPanel.class.getResource(ModelaUI.IMG_SMALL_FLECHA_ARRIBA));
    ImageIcon flechaArribaIconD = new ImageIcon(PropParrafosTipoDocumentoJPanel.class.getResource(ModelaUI.IMG_SMALL_FLECHA_ARRIBA_NO_ENABLED));
    ImageIcon flechaArribaIconS = new ImageIcon(PropParrafosTipoDocumentoJPanel.class.getResource(ModelaUI.IMG_SMALL_FLECHA_ARRIBA_SOBRE));
    ImageIcon flechaArribaIconB = new ImageIcon(PropParrafosTipoDocumentoJPanel.class.getResource(ModelaUI.IMG_SMALL_FLECHA_ARRIBA_PRESS));
    ImageIcon flechaAbajoIconN = new ImageIcon(PropParrafosTipoDocumentoJPanel.class.getResource(ModelaUI.IMG_SMALL_FLECHA_ABAJO));
    ImageIcon flechaAbajoIconD = new ImageIcon(PropParrafosTipoDocumentoJPanel.class.getResource(ModelaUI.IMG_SMALL_FLECHA_ABAJO_NO_ENABLED));
    ImageIcon flechaAbajoIconS = new ImageIcon(PropParrafosTipoDocumentoJPanel.class.getResource(ModelaUI.IMG_SMALL_FLECHA_ABAJO_SOBRE));
    ImageIcon flechaAbajoIconB = new ImageIcon(PropParrafosTipoDocumentoJPanel.class.getResource(ModelaUI.IMG_SMALL_FLECHA_ABAJO_PRESS));
    ImageIcon previewIconN = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_PREVIEW_FILE));
    ImageIcon previewIconS = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_PREVIEW_FILE_SOBRE));
    ImageIcon previewIconD = new ImageIcon(PropFaseJPanel.class.getResource(ModelaUI.IMG_PREVIEW_FILE_NO_ENABLED));
    //Boton Agregar Parrafos al Tipo de Documento
    private final JButton agregarButton = (JButton) CreadorButton.crearBoton(
        1,
        false,
        nuevoIconN,
        nuevoIconD,
        nuevoIconS,
        nuevoIconS
    );

    //Boton Eliminar Parrafos al Tipo de Documento
    private final JButton eliminarButton = (JButton) CreadorButton.crearBoton(
        1,
        false,
        eliminarIconN,
        eliminarIconD,
        eliminarIconS,
        eliminarIconS
    );
    /**
     * Each action button comes from CreadorButton.crearBoton with the same first two arguments and
     * its icon set, and the cast assumes a JButton is returned. For the arrow buttons below, the
     * fifth argument is the pressed icon rather than the hover icon.
     */
    private final JButton modificarButton = (JButton) CreadorButton.crearBoton(
        1,
        false,
        modificarIconN,
        modificarIconD,
        modificarIconS,
        modificarIconS
    );

    //Boton Cancelar Accion Seleccionada
    private final JButton cancelarButton = (JButton) CreadorButton.crearBoton(
        1,
        false,
        cancelarIconN,
        cancelarIconD,
        cancelarIconS,
        cancelarIconS
    );

    //Aplicar Nueva Accion Seleccionada
    private final JButton aplicarButton = (JButton) CreadorButton.crearBoton(
        1,
        false,
        aplicarIconN,
        aplicarIconD,
        aplicarIconS,
        aplicarIconS
    );

    //Boton de Seleccion Tipo de Parrafos
    private final JButton selTipoParrafoButton = (JButton) CreadorButton.crearBoton(
        1,
        false,
        seleccionarIconN,
        seleccionarIconD,
        seleccionarIconS,
        seleccionarIconS
    );

    //Boton JButton Subir Parrafo
    private final JButton subirButton = (JButton) CreadorButton.crearBoton(
        1,
        false,
        flechaAbajoIconN,
        flechaAbajoIconD,
        flechaAbajoIconB,
        flechaAbajoIconS
    );

    //Boton JButton Bajar parrafo
    private final JButton bajarButton = (JButton) CreadorButton.crearBoton(
        1,
        false,
        flechaArribaIconN,
        flechaArribaIconD,
        flechaArribaIconB,
        flechaArribaIconS
    );

    //Boton Negrita en Contenido
    private final JToggleButton negritaButton = new JToggleButton();

    //Boton Cursiva en Contenido
    private final JToggleButton cursivaButton = new JToggleButton();

    //Boton Subrayado en Contenido
    private final JToggleButton subrayadoButton = new JToggleButton();

    //Boton Negrita en Etiqueta
    private final JToggleButton negritaEtiqButton = new JToggleButton();

    //Boton Cursiva en Etiqueta
    private final JToggleButton cursivaEtiqButton = new JToggleButton();

    //Boton Subrayado en Etiqueta
    private final JToggleButton subrayadoEtiqButton = new JToggleButton();

    //Boton Marca Izquierda en Contenido
    private final JToggleButton izqButton = new JToggleButton();
    /**
     * The four alignment toggles behave like a radio group without a ButtonGroup. Each of their
     * handlers, and setAlineacionContenido, sets all four states by hand so that only one stays
     * selected.
     */
    private final JToggleButton derButton = new JToggleButton();

    //Boton Marca Centrado en Contenido
    private final JToggleButton centrarButton = new JToggleButton();

    //Boton Marcar Alinear Justificado en Contenido
    private final JToggleButton justificarButton = new JToggleButton();

    //Campo Abreviatura al Tipo de Documento
    private final JFiltroTextField abreviaturaTextField = new JFiltroTextField();

    //Campo Ubicaci\u00f3n al Tipo de Documento
    private final JFiltroTextField ubicacionTextField = new JFiltroTextField();

    //Campo Etiqueta al Tipo de Documento
    private final JFiltroTextField etiquetaTextField = new JFiltroTextField();

    //Campo Descripcion al Tipo de Documento
    private final JFiltroTextArea descripTextArea = new JFiltroTextArea();

    //Campo Parrafo al Tipo de Documento
    private final JFiltroTextArea contenidoTextArea = new JFiltroTextArea();

    //CheckBox Editable
    private final JCheckBoxEx isEditableCheck = new JCheckBoxEx();

    //CheckBox FUSIONABLE en Tipo de Documento
    private final JCheckBoxEx isFusionarVarCheck = new JCheckBoxEx();

    //Label de Imagen
    private final JLabel imagenLabel = new JLabel();

    //Boton de Seleccion de Imagen
    private final JButton selImagenButton = (JButton) CreadorButton.crearBoton(
        1,
        false,
        seleccionarIconN,
        seleccionarIconD,
        seleccionarIconS,
        seleccionarIconS
    );

    //Boton de Eliminacion de Imagen
    private final JButton eliminarImagenButton = (JButton) CreadorButton.crearBoton(
        1,
        false,
        quitarIconN,
        quitarIconD,
        quitarIconS,
        quitarIconS
    );

    //Campo imagen al tipo de documento
    private final JFiltroTextField imagenTextField = new JFiltroTextField();
    /**
     * Image state shared by the chooser, the loader and the two save paths. limpiarCampos resets
     * it to "", "" and null, eliminarImagen_actionPerformed resets it to "" for all three, and
     * aplicar or obtenerValoresCampos copy it into the paragraph.
     */
    private String sMime = null;
    /**
     * Absolute path of the chosen image, tried first when abrirArchivoPlantilla looks for the
     * file.
     */
    private String sRutaCompleta = null;
    /**
     * File name only, without directory. It is shown in imagenTextField and is used as the
     * fallback lookup under the configured file directory.
     */
    private String sFichero = null;

    //Etiqueta de Titulo en Parrafo
    private final JLabel tituloParrafoLabel = new JLabel();

    //Etiquetas de Datos adicionales Y Caracteristicas del Tipo de Documento
    private final JLabel abreviaturaLabel = new JLabel();
    private final JLabel descripcionLabel = new JLabel();
    private final JLabel ubicacionLabel = new JLabel();
    /**
     * Unlike the other caption labels, the etiqueta caption uses the regular font rather than the
     * bold one.
     */
    private final JLabel etiquetaLabel = new JLabel();
    private final JLabel contenidoLabel = new JLabel();

    //Boton de Vista del Archivo del Tipo de Documento
    private final JButton vistaArchivoButton = (JButton) CreadorButton.crearBoton(
        1,
        false,
        seleccionarIconN,
        seleccionarIconD,
        seleccionarIconS,
        seleccionarIconS
    );

    //Tipo de Parrafo Activo en Sistema
    private TrTipoParrafo m_tipoParrafoActivo;

    //Variables Globales
    int m_nOpcion;
    /**
     * Set only through setEditable. In the list listeners it decides whether clicking or keying
     * onto an entry re-enables the Agregar, Modificar and related buttons.
     */
    boolean m_bEditable;
    /**
     * Values of m_nOpcion, the action pending between Agregar or Modificar and Aplicar or
     * Cancelar. ALTA and MODIFICACION are also passed to inicializarCampos, which additionally
     * accepts 3 and 4.
     */
    public static final int NO_ACCION = 0;
    public static final int ALTA = 1;
    public static final int MODIFICACION = 2;

    //color de fondo del campo lista (para detener el metodo de automodificacion)
    private Color colorFondoLista = null;

    /**
     * Exceptions from jbInit are only printed, so a failure leaves a partly built panel rather
     * than stopping construction.
     */
    public PropParrafosTipoDocumentoJPanel() {
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    //Inicializaci\u00f3n del entorno grafico
    public void jbInit() {
        //Tama\u00f1o de la ventana
        this.setSize(580, 240);

        //Posicion Layout en Container
        this.setLayout(xYLayout);

        //Indicacion de opcion a Activar
        m_nOpcion = NO_ACCION;

        //Inicializacion de flag Editable por el Sistema
        m_bEditable = false;

        //Titulo de Ventana del Panel
        tituloPanelLabel.setText("P\u00e1rrafos del tipo de documento");
        // Both title labels use a fixed 10-point bold Tahoma font instead of the ModelaUI fonts
        // used by the field captions.
        tituloPanelLabel.setFont(new Font("Tahoma", Font.BOLD, 10));
        tituloParrafoLabel.setText("Tipo de p\u00e1rrafo");
        tituloParrafoLabel.setFont(new Font("Tahoma", Font.BOLD, 10));
        imagenLabel.setText("Imagen:");
        imagenLabel.setFont(ModelaUI.fuentePrincipalNegrita);
        subirButton.setFocusPainted(false);
        subirButton.addActionListener(new ActionListener()  {
            public void actionPerformed(ActionEvent e) {
                subirButton_actionPerformed(e);
            }
        });
        bajarButton.setBorderPainted(false);
        bajarButton.setFocusPainted(false);
        bajarButton.addActionListener(new ActionListener()  {
            public void actionPerformed(ActionEvent e) {
                bajarButton_actionPerformed(e);
            }
        });
        agregarButton.setBorderPainted(false);
        agregarButton.setFocusPainted(false);
        agregarButton.addActionListener(new ActionListener()  {
            public void actionPerformed(ActionEvent e) {
                agregarButton_actionPerformed(e);
            }
        });
        eliminarButton.setBorderPainted(false);
        eliminarButton.setFocusPainted(false);
        eliminarButton.addActionListener(new ActionListener()  {
            public void actionPerformed(ActionEvent e) {
                eliminarButton_actionPerformed(e);
            }
        });
        cancelarButton.setBorderPainted(false);
        cancelarButton.setFocusPainted(false);
        cancelarButton.addActionListener(new ActionListener()  {
            public void actionPerformed(ActionEvent e) {
                cancelarButton_actionPerformed(e);
            }
        });
        aplicarButton.setBorderPainted(false);
        aplicarButton.setFocusPainted(false);
        aplicarButton.addActionListener(new ActionListener()  {
            public void actionPerformed(ActionEvent e) {
                aplicarButton_actionPerformed(e);
            }
        });
        modificarButton.setBorderPainted(false);
        modificarButton.setFocusPainted(false);
        modificarButton.addActionListener(new ActionListener()  {
            public void actionPerformed(ActionEvent e) {
                modificarButton_actionPerformed(e);
            }
        });
        // Opens the paragraph-type picker. The chosen type fills the read-only abbreviation,
        // description and location fields.
        selTipoParrafoButton.setFocusPainted(false);
        selTipoParrafoButton.addActionListener(new ActionListener()  {
            public void actionPerformed(ActionEvent e) {
                selParrafo_actionPerformed(e);
            }
        });
        selImagenButton.setFocusPainted(false);
        selImagenButton.addActionListener(new ActionListener()  {
            public void actionPerformed(ActionEvent e) {
                seleccionarImagen_actionPerformed(e);
            }
        });
        // Starts disabled and is enabled or disabled again together with the other editing
        // controls by activarCampos and desactivarCampos.
        eliminarImagenButton.setEnabled(false);
        eliminarImagenButton.addActionListener(new ActionListener()  {
            public void actionPerformed(ActionEvent e) {
                eliminarImagen_actionPerformed(e);
            }
        });
        abreviaturaLabel.setText("Abreviatura:");
        abreviaturaLabel.setFont(ModelaUI.fuentePrincipalNegrita);
        descripcionLabel.setText("Descripci\u00f3n:");
        descripcionLabel.setFont(ModelaUI.fuentePrincipalNegrita);
        ubicacionLabel.setText("Ubicaci\u00f3n:");
        ubicacionLabel.setFont(ModelaUI.fuentePrincipalNegrita);
        etiquetaLabel.setText("Etiqueta:");
        etiquetaLabel.setFont(ModelaUI.fuentePrincipal);
        contenidoLabel.setText("Contenido:");
        contenidoLabel.setFont(ModelaUI.fuentePrincipalNegrita);
        abreviaturaTextField.establecerTipografia(1);
        abreviaturaTextField.setTipoFiltro(1);
        // The image name field is read-only. Its only interaction is the double-click below, which
        // opens the associated file.
        imagenTextField.setToolTipText("Doble clic para abrir");
        imagenTextField.establecerTipografia(2);
        imagenTextField.setTipoFiltro(1);
        imagenTextField.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // A right-button press is ignored, so a right double-click never tries to open the
                // file.
                if(e.getButton() == MouseEvent.BUTTON3) {
                    return;
                }
                // The check fires on the second press of a double click, and abrirArchivoPlantilla
                // is given a null event because it never reads it. Single presses do nothing.
                if((e.getSource() != null) && (e.getClickCount() == 2)) {
                    abrirArchivoPlantilla(null);
                    return;
                }
            }
        }); //fin de MouseAdapter

        // descripTextArea, contenidoTextArea and etiquetaTextField are configured through
        // setNumItems with 250, 4000 and 15 respectively.
        descripTextArea.setNumItems(250);
        descripTextArea.setBorder(BorderFactory.createBevelBorder(1));
        descripTextArea.establecerTipografia(1);
        descripTextArea.setTipoFiltro(1);
        contenidoTextArea.setNumItems(4000);
        etiquetaTextField.setNumItems(15);
        contenidoTextArea.setCambiarColorAlModificar(false);
        contenidoTextArea.setTipoFiltro(1);
        ubicacionTextField.establecerTipografia(1);
        ubicacionTextField.setTipoFiltro(1);
        isEditableCheck.setText("Editable");
        isEditableCheck.setFont(ModelaUI.fuentePrincipalNegrita);
        // Both check boxes stay disabled until activarCampos runs, so their state can only be
        // changed during Agregar or Modificar.
        isEditableCheck.setEnabled(false);
        isFusionarVarCheck.setText("Fusionar variables");
        isFusionarVarCheck.setFont(ModelaUI.fuentePrincipalNegrita);
        isFusionarVarCheck.setEnabled(false);
        etiquetaTextField.establecerTipografia(1);
        etiquetaTextField.setTipoFiltro(1);
        negritaEtiqButton.setText("N");
        negritaEtiqButton.setFont(new Font("Tahoma", Font.BOLD, 7));
        negritaEtiqButton.addActionListener(new ActionListener()  {
            public void actionPerformed(ActionEvent e)  {
                negritaEtiqButton_actionPerformed(e);
            }
        });
        cursivaEtiqButton.setText("K");
        cursivaEtiqButton.setFont(new Font("Tahoma", Font.ITALIC, 7));
        cursivaEtiqButton.addActionListener(new ActionListener()  {
            public void actionPerformed(ActionEvent e)  {
                cursivaEtiqButton_actionPerformed(e);
            }
        });
        subrayadoEtiqButton.setText("S");
        subrayadoEtiqButton.setFont(new Font("Tahoma", Font.PLAIN, 7));
        subrayadoEtiqButton.addActionListener(new ActionListener()  {
            public void actionPerformed(ActionEvent e)  {
                subrayadoEtiqButton_actionPerformed(e);
            }
        });
        negritaButton.setText("N");
        negritaButton.setFont(new Font("Tahoma", Font.BOLD, 7));
        negritaButton.addActionListener(new ActionListener()  {
            public void actionPerformed(ActionEvent e)  {
                negritaButton_actionPerformed(e);
            }
        });
        cursivaButton.setText("K");
        cursivaButton.setFont(new Font("Tahoma", Font.ITALIC, 7));
        cursivaButton.addActionListener(new ActionListener()  {
            public void actionPerformed(ActionEvent e)  {
                cursivaButton_actionPerformed(e);
            }
        });
        subrayadoButton.setText("S");
        subrayadoButton.setFont(new Font("Tahoma", Font.PLAIN, 7));
        subrayadoButton.addActionListener(new ActionListener()  {
            public void actionPerformed(ActionEvent e)  {
                subrayadoButton_actionPerformed(e);
            }
        });
        izqButton.setText("|-");
        izqButton.setFont(new Font("Tahoma", Font.PLAIN, 7));
        izqButton.addActionListener(new ActionListener()  {
            public void actionPerformed(ActionEvent e)  {
                izqButton_actionPerformed(e);
            }
        });
        derButton.setText("-|");
        derButton.setFont(new Font("Tahoma", Font.PLAIN, 7));
        derButton.addActionListener(new ActionListener()  {
            public void actionPerformed(ActionEvent e)  {
                derButton_actionPerformed(e);
            }
        });
        centrarButton.setText("-");
        centrarButton.setFont(new Font("Tahoma", Font.PLAIN, 7));
        centrarButton.addActionListener(new ActionListener()  {
            public void actionPerformed(ActionEvent e)  {
                centrarButton_actionPerformed(e);
            }
        });
        justificarButton.setText("--");
        justificarButton.setFont(new Font("Tahoma", Font.PLAIN, 7));
        justificarButton.addActionListener(new ActionListener()  {
            public void actionPerformed(ActionEvent e)  {
                justificarButton_actionPerformed(e);
            }
        });
        // Mouse selection in the list drives the editor. A single press loads the entry under the
        // pointer, and the branches on m_nOpcion decide whether a pending action is abandoned
        // first.
        listaParrafos.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if(e.getButton() == MouseEvent.BUTTON3) {
                    return;
                }
                if(e.getSource() != null) {
                    // A double click returns before reloading the entry. The first press of the
                    // same double click already went through the single-click path and loaded it,
                    // so only the button state is refreshed here.
                    if(e.getClickCount() == 2) {
                        if(m_nOpcion == NO_ACCION) {
                            // When the panel is not editable, inicializarCampos(MODIFICACION)
                            // locks the fields and disables every action button through
                            // desactivarOpciones. When it is editable, only the Agregar and
                            // Modificar group is turned back on.
                            if(m_bEditable == false) {
                                inicializarCampos(MODIFICACION);
                            }
                            else {
                                activarAgregarModificar();
                            }
                        }
                        else {
                            // With an action pending, the fields are locked and the normal button
                            // set is restored. m_nOpcion is not reset on this path, unlike the
                            // single-click branch.
                            inicializarCampos(MODIFICACION);
                            activarAgregarModificar();
                        }
                        return;
                    }
                    Point p = e.getPoint();
                    // locationToIndex returns -1 when the list is empty, and the check below then
                    // returns without touching the editor.
                    int index = listaParrafos.locationToIndex(p);
                    if((index < 0) || (index > (listaParrafos.getNumItems()))) {
                        return;
                    }
                    IAsignable objAsig = listaParrafos.getElementAt(index);

                    //Si se nos ha arrojado la orden de activar
                    //existe una seleccion exterior
                    if(m_nOpcion == NO_ACCION) {
                        if(m_bEditable == false) {
                            inicializarCampos(MODIFICACION);
                        }
                        else {
                            activarAgregarModificar();
                        }
                    }
                    else {
                        // Clicking another entry during Agregar or Modificar abandons that action
                        // without saving. The panel locks the fields, restores the Agregar and
                        // Modificar buttons and clears m_nOpcion before loading the clicked entry.
                        activarAplicarCancelar();
                        inicializarCampos(MODIFICACION);
                        activarAgregarModificar();
                        m_nOpcion = NO_ACCION;
                    }
                    // Loads the clicked entry into the editor and makes it iDatoAsignable, so a
                    // later Modificar and Aplicar writes into this object.
                    setValoresAsignables(objAsig);
                }
            }
        });
        // Keyboard navigation mirrors the mouse path on every key release, so arrow keys reload
        // the newly selected entry. A null selection is ignored by setValoresAsignables.
        listaParrafos.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent kevt) {
                super.keyReleased(kevt);
                IAsignable objAsig = (IAsignable) listaParrafos.getSelectedValue();
                if(m_nOpcion == NO_ACCION) {
                    // Here inicializarCampos(MODIFICACION) always runs first, so a non-editable
                    // panel ends with all action buttons disabled, and an editable one gets
                    // Agregar and Modificar back.
                    inicializarCampos(MODIFICACION);
                    if(m_bEditable == true) {
                        activarAgregarModificar();
                    }
                }
                else {
                    inicializarCampos(MODIFICACION);
                    activarAgregarModificar();
                    m_nOpcion = NO_ACCION;
                }
                setValoresAsignables(objAsig);
            }
        });
        // Positions below are absolute XYLayout coordinates, given as x, y, width and height in
        // pixels. The list occupies the left column, and the action buttons form a row at y = 285.
        listaParrafos.removeAllItems();
        add(listaParrafos.getScrollableArea(), new XYConstraints(10, 10, 115, 265)); //fin del addCampoLista
        // subirButton sits below bajarButton. It moves the selection to the next index, one place
        // down the list, which matches its down-arrow icons; bajarButton does the reverse.
        add(subirButton, new XYConstraints(125, 255, 35, 20));
        add(bajarButton, new XYConstraints(125, 230, 35, 20));
        add(abreviaturaLabel, new XYConstraints(130, 13, 90, 15));
        add(abreviaturaTextField, new XYConstraints(220, 10, 115, 25));
        add(ubicacionLabel, new XYConstraints(350, 13, 70, 15));
        add(ubicacionTextField, new XYConstraints(420, 10, 115, 25));
        add(descripcionLabel, new XYConstraints(130, 40, 100, 15));
        add(descripTextArea.getScrollableArea(), new XYConstraints(130, 60, 405, 50));
        add(imagenLabel, new XYConstraints(130, 115, 55, 20));
        add(imagenTextField, new XYConstraints(190, 115, 220, 25));
        add(selImagenButton, new XYConstraints(415, 115, 85, 25));
        add(eliminarImagenButton, new XYConstraints(505, 118, 30, 20)); //fin de add campo eliminarImagen
        add(etiquetaLabel, new XYConstraints(130, 145, 100, 25));
        add(negritaEtiqButton, new XYConstraints(130, 170, 40, 15));
        add(cursivaEtiqButton, new XYConstraints(170, 170, 40, 15));
        add(subrayadoEtiqButton, new XYConstraints(210, 170, 40, 15));
        add(etiquetaTextField, new XYConstraints(130, 190, 120, 25)); //fin de add campo etiqueta
        add(contenidoLabel, new XYConstraints(255, 145, 100, 25));
        add(negritaButton, new XYConstraints(255, 170, 40, 15));
        add(cursivaButton, new XYConstraints(295, 170, 40, 15));
        add(subrayadoButton, new XYConstraints(335, 170, 40, 15));
        add(izqButton, new XYConstraints(375, 170, 40, 15));
        add(centrarButton, new XYConstraints(415, 170, 40, 15));
        add(derButton, new XYConstraints(455, 170, 40, 15));
        add(justificarButton, new XYConstraints(495, 170, 39, 15));
        add(contenidoTextArea.getScrollableArea(), new XYConstraints(255, 190, 280, 60));
        add(isEditableCheck, new XYConstraints(165, 230, 85, 20));
        add(isFusionarVarCheck, new XYConstraints(165, 255, 145, 20));
        add(agregarButton, new XYConstraints(10, 285, 80, 25));
        add(modificarButton, new XYConstraints(98, 285, 80, 25));
        add(eliminarButton, new XYConstraints(186, 285, 80, 25));
        add(aplicarButton, new XYConstraints(274, 285, 80, 25));
        add(cancelarButton, new XYConstraints(362, 285, 80, 25));
        add(selTipoParrafoButton, new XYConstraints(450, 285, 80, 25));
        // This button's listener opens the image file through abrirArchivoPlantilla.
        // inicializarCampos sets its enabled state from the same flag that unlocks editing.
        vistaArchivoButton.setBorderPainted(false);
        vistaArchivoButton.setFocusPainted(false);
        vistaArchivoButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)  {
                abrirArchivoPlantilla(e);
            }
        });
    }

    //M\u00e9todod Indicador de limpieza de datos del sistema
    public void limpiarCampos() {
        //Alineacion de Contenido
        centrarButton.setSelected(false);
        // Left alignment ("I") is the default after clearing, so getAlineacionContenido returns
        // "I" rather than "" for a blank form.
        izqButton.setSelected(true);
        derButton.setSelected(false);
        justificarButton.setSelected(false);

        //Estilo de Contenido
        negritaButton.setSelected(false);
        cursivaButton.setSelected(false);
        subrayadoButton.setSelected(false);

        //Estilo de Etiqueta
        negritaEtiqButton.setSelected(false);
        cursivaEtiqButton.setSelected(false);
        subrayadoEtiqButton.setSelected(false);

        //Campos de texto y datos
        abreviaturaTextField.setText("");
        ubicacionTextField.setText("");
        etiquetaTextField.setText("");
        imagenTextField.setText("");
        descripTextArea.setText("");
        contenidoTextArea.setText("");
        isEditableCheck.setSelected(false);
        // With no active paragraph type, both Aplicar paths reject the form until a type is picked
        // through selParrafo_actionPerformed.
        m_tipoParrafoActivo = null;
        isFusionarVarCheck.setSelected(false);
        // sMime and sRutaCompleta become "" while sFichero becomes null, and these exact values
        // are what a new paragraph stores when no image is chosen.
        sMime= "";
        sRutaCompleta= "";
        sFichero= null;
        // Fonts and alignment are recomputed from the now cleared toggles: NORMAL gives plain
        // 13-point Tahoma on both text fields, and "I" gives left alignment.
        aplicarEstiloEtiqueta(getEstiloEtiqueta());
        aplicarEstiloContenido(getEstiloContenido());
        aplicarAlineacionContenido(getAlineacionContenido());
    }

    /**
     * Returns the inherited iDatoAsignable, which is either the entry last loaded by
     * setValoresAsignables or the empty TrParrafoTipDoc created by inicializarCampos(ALTA).
     */
    public IAsignable getValoresAsignables() {
        return(iDatoAsignable);
    }

    /**
     * Loads a list entry into the editor. A null argument or any object that is not a
     * TrParrafoTipDoc leaves the fields and iDatoAsignable as they were.
     */
    public void setValoresAsignables(IAsignable datosAsignables) {
        if(datosAsignables == null) {
            return;
        }
        if(datosAsignables instanceof TrParrafoTipDoc) {
            // The reference itself is kept, not a copy, so obtenerValoresCampos later edits the
            // object that is still held in listaParrafos.
            iDatoAsignable = datosAsignables;
            TrParrafoTipDoc parrafoTipoDoc = (TrParrafoTipDoc) datosAsignables;
            // Assumes the paragraph has a non-null TrTipoParrafo with a non-null location, because
            // both are dereferenced without checks.
            abreviaturaTextField.setText(parrafoTipoDoc.getTipoParrafo().getAbreviatura());
            sMime = parrafoTipoDoc.getFORMATO();
            sRutaCompleta = parrafoTipoDoc.getRutaCompleta();
            sFichero = parrafoTipoDoc.getNOMB_FICHERO();
            imagenTextField.setText(sFichero); //mostrar nombre fichero
            String strUbicacion = parrafoTipoDoc.getTipoParrafo().getUbicacion();
            // Location codes map as follows: A gives CABECERA, C gives CUERPO, P gives PIE and O
            // gives OTRO. Any other code leaves the previous text in the field.
            if(strUbicacion.equals("A")) {
                ubicacionTextField.setText("CABECERA");
            }
            if(strUbicacion.equals("C")) {
                ubicacionTextField.setText("CUERPO");
            }
            if(strUbicacion.equals("P")) {
                ubicacionTextField.setText("PIE");
            }
            if(strUbicacion.equals("O")) {
                ubicacionTextField.setText("OTRO");
            }
            descripTextArea.setText(parrafoTipoDoc.getDescripcion());
            isEditableCheck.setSelected(parrafoTipoDoc.isEditable());
            isFusionarVarCheck.setSelected(parrafoTipoDoc.isFusionar());
            etiquetaTextField.setText(parrafoTipoDoc.getEtiqueta());
            contenidoTextArea.setText(parrafoTipoDoc.getParrafo());
            // The stored style and alignment codes set the toggle states and then fonts and
            // alignment, so a stored "NE-SU" selects bold and underline and shows bold 13-point
            // Tahoma.
            setEstiloEtiqueta(parrafoTipoDoc.getEstiloEtiq());
            setEstiloContenido(parrafoTipoDoc.getEstilo());
            setAlineacionContenido(parrafoTipoDoc.getAlineacion());
            // The paragraph's own type becomes the active type, so Aplicar keeps the type unless
            // the picker chooses another.
            m_tipoParrafoActivo = parrafoTipoDoc.getTipoParrafo();
        }
    }

    //Indicador de titulo de Aplicacion
    public String getTitulo(int n) {
        // The argument is ignored, and the same fixed title is returned for every n.
        return"P\u00e1rrafos del tipo de documento";
    }

    //Indicador de Campos Obtenidos del Sistema
    public boolean obtenerValoresCampos() {
        // Validates the form and writes it into the inherited iDatoAsignable in place. It returns
        // false after showing a warning when there is no current paragraph, the content is null or
        // empty, or no paragraph type is active.
        TrParrafoTipDoc parrafoTipDoc = null;
        boolean ok = true; //si true entonces no hay excepciones
        parrafoTipDoc = (TrParrafoTipDoc) iDatoAsignable;

        //INICIO VALIDACION DE DATOS
        if(parrafoTipDoc == null) {
            ok = false;
        }
        else if(contenidoTextArea.getText() == null) {
            ok = false;
        }
        else if(contenidoTextArea.getText().equals("")) {
            ok = false;
        }
        else if(m_tipoParrafoActivo == null) {
            ok = false;
        }
        if(ok == false) {
            JOptionPane.showMessageDialog(null, MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS, MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE);
        }
        else if(parrafoTipDoc != null) {
            // Each field is copied into the object already held by the list, so the list shows the
            // change without reinsertion. The orden value is left untouched.
            parrafoTipDoc.setTipoParrafo(this.m_tipoParrafoActivo);
            parrafoTipDoc.setEditable(this.isEditableCheck.isSelected());
            parrafoTipDoc.setFusionar(this.isFusionarVarCheck.isSelected());
            parrafoTipDoc.setFORMATO(this.sMime); //mime
            parrafoTipDoc.setNOMB_FICHERO(this.sFichero);
            parrafoTipDoc.setRutaCompleta(this.sRutaCompleta);
            parrafoTipDoc.setEstiloEtiq(this.getEstiloEtiqueta());
            parrafoTipDoc.setEtiqueta(this.etiquetaTextField.getText());
            parrafoTipDoc.setEstilo(this.getEstiloContenido());
            parrafoTipDoc.setParrafo(contenidoTextArea.getText());
            parrafoTipDoc.setAlineacion(this.getAlineacionContenido());
        }
        // Callers such as aplicarButton_actionPerformed stay in edit mode when this returns false.
        return(ok);
    }

    //Indicador de Campos Inicializados de Sistema
    public void inicializarCampos(int nTipo) {
        // Stored so that selParrafo_actionPerformed can tell ALTA from the other modes when it
        // preselects a type.
        nModoActualDeTrabajo = nTipo;
        boolean activo = false;
        boolean bReiniciarColoresLabel = true;
        switch(nTipo) {
            case ALTA: //Alta
                // ALTA starts a fresh document: a new empty paragraph becomes current, all list
                // items are removed, the form is cleared and editing is enabled.
                iDatoAsignable = new TrParrafoTipDoc();
                listaParrafos.removeAllItems();
                limpiarCampos();
                activo = true;
                break;
            case MODIFICACION: //Modificacion
                // Modification locks the form and keeps the list background, so a list already
                // marked as modified stays coloured.
                bReiniciarColoresLabel = false;
                activo = false;
                break;
            // Mode 3 only re-enables the Agregar and Modificar group and resets the list colour,
            // without clearing data.
            case 3:
                activo = true;
                break;
            // Mode 4 records the current list background for restaurarColoresDeFondo and then
            // locks the form without changing that colour.
            case 4: //Conservar colores de fondo
                conservarColoresDeFondo();
                bReiniciarColoresLabel = false;
                break;
            default:
                break;
        } //fin de switch

        // These fields are never typed into: abbreviation, description and location come from the
        // chosen paragraph type, and the image name comes from the file chooser.
        abreviaturaTextField.setEditable(false);
        descripTextArea.setEditable(false);
        ubicacionTextField.setEditable(false);
        imagenTextField.setEditable(false);
        if(activo == true) {
            activarAgregarModificar();
        }
        else {
            // The locked state also disables every action button, including Agregar, which is why
            // the list listeners call activarAgregarModificar afterwards when the panel is
            // editable.
            desactivarCampos();
            desactivarOpciones();
        }

        // White marks the list as unmodified. Edits, deletions and reordering set
        // colorFondoTextoModificandose instead.
        if(bReiniciarColoresLabel == true) {
            listaParrafos.setBackground(Color.WHITE);
        }
        vistaArchivoButton.setEnabled(activo);
    }

    //Metodos de Auxilio Auxiliar para Estilos De Etiquetas
    public void negritaButton_actionPerformed(ActionEvent e) {
        //Negrita de Contenido
        negritaButton.setSelected(negritaButton.isSelected());
        // By the time the action fires, the JToggleButton has already flipped its own selection,
        // so the setSelected line above changes nothing. The style code is then recomputed from
        // all three content toggles and applied.
        aplicarEstiloContenido(getEstiloContenido());
    }

    public void cursivaButton_actionPerformed(ActionEvent e) {
        //Cursiva de Contenido
        cursivaButton.setSelected(cursivaButton.isSelected());
        aplicarEstiloContenido(getEstiloContenido());
    }

    public void subrayadoButton_actionPerformed(ActionEvent e) {
        //Subrayado de Contenido
        subrayadoButton.setSelected(subrayadoButton.isSelected());
        aplicarEstiloContenido(getEstiloContenido());
    }

    public void negritaEtiqButton_actionPerformed(ActionEvent e) {
        //Negrita de Etiqueta
        negritaEtiqButton.setSelected(negritaEtiqButton.isSelected());
        aplicarEstiloEtiqueta(getEstiloEtiqueta());
    }

    public void cursivaEtiqButton_actionPerformed(ActionEvent e) {
        //Cursiva de Etiqueta
        cursivaEtiqButton.setSelected(cursivaEtiqButton.isSelected());
        aplicarEstiloEtiqueta(getEstiloEtiqueta());
    }

    public void subrayadoEtiqButton_actionPerformed(ActionEvent e) {
        //Subrayado de Etiqueta
        subrayadoEtiqButton.setSelected(subrayadoEtiqButton.isSelected());
        aplicarEstiloEtiqueta(getEstiloEtiqueta());
    }

    /**
     * Maps a label style code to a 13-point Tahoma font. The underline part of a code has no font
     * effect because java.awt.Font styles only combine BOLD and ITALIC, so "NE-SU" looks the same
     * as "NEGRIT". An unknown code leaves the font unchanged, and a null code throws.
     */
    private void aplicarEstiloEtiqueta(String strEstiloEtiq) {
        if(strEstiloEtiq.equals("NORMAL")) {
            etiquetaTextField.setFont(new Font("Tahoma", Font.PLAIN, 13));
        }
        if(strEstiloEtiq.equals("NEGRIT")) {
            etiquetaTextField.setFont(new Font("Tahoma", Font.BOLD, 13));
        }
        if(strEstiloEtiq.equals("CURSIV")) {
            etiquetaTextField.setFont(new Font("Tahoma", Font.ITALIC, 13));
        }
        if(strEstiloEtiq.equals("SUBRAY")) {
            etiquetaTextField.setFont(new Font("Tahoma", Font.PLAIN, 13));
        }
        if(strEstiloEtiq.equals("NE-CU")) {
            etiquetaTextField.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 13));
        }
        if(strEstiloEtiq.equals("NE-SU")) {
            etiquetaTextField.setFont(new Font("Tahoma", Font.BOLD, 13));
        }
        if(strEstiloEtiq.equals("CU-SU")) {
            etiquetaTextField.setFont(new Font("Tahoma", Font.ITALIC, 13));
        }
        if(strEstiloEtiq.equals("NE-CU-SU")) {
            etiquetaTextField.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 13));
        }
    }

    /**
     * Encodes the three label toggles as one of eight codes, checking bold, italic and underline
     * together. For example, bold off, italic on and underline on gives "CU-SU". The eight checks
     * cover every combination, so the final return is only a fallback.
     */
    private String getEstiloEtiqueta() {
        if(!negritaEtiqButton.isSelected() && !cursivaEtiqButton.isSelected() && !subrayadoEtiqButton.isSelected()) {
            return"NORMAL";
        }
        if(negritaEtiqButton.isSelected() && !cursivaEtiqButton.isSelected() && !subrayadoEtiqButton.isSelected()) {
            return"NEGRIT";
        }
        if(!negritaEtiqButton.isSelected() && cursivaEtiqButton.isSelected() && !subrayadoEtiqButton.isSelected()) {
            return"CURSIV";
        }
        if(!negritaEtiqButton.isSelected() && !cursivaEtiqButton.isSelected() && subrayadoEtiqButton.isSelected()) {
            return"SUBRAY";
        }
        if(negritaEtiqButton.isSelected() && cursivaEtiqButton.isSelected() && !subrayadoEtiqButton.isSelected()) {
            return"NE-CU";
        }
        if(negritaEtiqButton.isSelected() && !cursivaEtiqButton.isSelected() && subrayadoEtiqButton.isSelected()) {
            return"NE-SU";
        }
        if(!negritaEtiqButton.isSelected() && cursivaEtiqButton.isSelected() && subrayadoEtiqButton.isSelected()) {
            return"CU-SU";
        }
        if(negritaEtiqButton.isSelected() && cursivaEtiqButton.isSelected() && subrayadoEtiqButton.isSelected()) {
            return"NE-CU-SU";
        }
        return"NORMAL";
    }

    //Aplicar Estilos a Contenido
    private void aplicarEstiloContenido(String strEstiloContenido) {
        if(strEstiloContenido.equals("NORMAL")) {
            contenidoTextArea.setFont(new Font("Tahoma", Font.PLAIN, 13));
        }
        if(strEstiloContenido.equals("NEGRIT")) {
            contenidoTextArea.setFont(new Font("Tahoma", Font.BOLD, 13));
        }
        if(strEstiloContenido.equals("CURSIV")) {
            contenidoTextArea.setFont(new Font("Tahoma", Font.ITALIC, 13));
        }
        if(strEstiloContenido.equals("SUBRAY")) {
            contenidoTextArea.setFont(new Font("Tahoma", Font.PLAIN, 13));
        }
        if(strEstiloContenido.equals("NE-CU")) {
            contenidoTextArea.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 13));
        }
        if(strEstiloContenido.equals("NE-SU")) {
            contenidoTextArea.setFont(new Font("Tahoma", Font.BOLD, 13));
        }
        if(strEstiloContenido.equals("CU-SU")) {
            contenidoTextArea.setFont(new Font("Tahoma", Font.ITALIC, 13));
        }
        if(strEstiloContenido.equals("NE-CU-SU")) {
            contenidoTextArea.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 13));
        }
    }

    //Obtener Estilo Contenido
    private String getEstiloContenido() {
        // Same eight-way encoding as getEstiloEtiqueta, read from the content toggles. These codes
        // are what aplicar stores with setEstilo.
        if(!negritaButton.isSelected() && !cursivaButton.isSelected() && !subrayadoButton.isSelected()) {
            return"NORMAL";
        }
        if(negritaButton.isSelected() && !cursivaButton.isSelected() && !subrayadoButton.isSelected()) {
            return"NEGRIT";
        }
        if(!negritaButton.isSelected() && cursivaButton.isSelected() && !subrayadoButton.isSelected()) {
            return"CURSIV";
        }
        if(!negritaButton.isSelected() && !cursivaButton.isSelected() && subrayadoButton.isSelected()) {
            return"SUBRAY";
        }
        if(negritaButton.isSelected() && cursivaButton.isSelected() && !subrayadoButton.isSelected()) {
            return"NE-CU";
        }
        if(negritaButton.isSelected() && !cursivaButton.isSelected() && subrayadoButton.isSelected()) {
            return"NE-SU";
        }
        if(!negritaButton.isSelected() && cursivaButton.isSelected() && subrayadoButton.isSelected()) {
            return"CU-SU";
        }
        if(negritaButton.isSelected() && cursivaButton.isSelected() && subrayadoButton.isSelected()) {
            return"NE-CU-SU";
        }
        return"NORMAL";
    }

    //Modo de alineacion de campos
    public void izqButton_actionPerformed(ActionEvent e) {
        // The toggle is re-selected explicitly because a click on an already selected
        // JToggleButton would otherwise deselect it, leaving getAlineacionContenido with "".
        izqButton.setSelected(true);
        derButton.setSelected(false);
        centrarButton.setSelected(false);
        justificarButton.setSelected(false);
        aplicarAlineacionContenido(getAlineacionContenido());
    }

    public void derButton_actionPerformed(ActionEvent e) {
        derButton.setSelected(true);
        izqButton.setSelected(false);
        centrarButton.setSelected(false);
        justificarButton.setSelected(false);
        aplicarAlineacionContenido(getAlineacionContenido());
    }

    public void centrarButton_actionPerformed(ActionEvent e) {
        centrarButton.setSelected(true);
        izqButton.setSelected(false);
        derButton.setSelected(false);
        justificarButton.setSelected(false);
        aplicarAlineacionContenido(getAlineacionContenido());
    }

    public void justificarButton_actionPerformed(ActionEvent e) {
        centrarButton.setSelected(false);
        izqButton.setSelected(false);
        derButton.setSelected(false);
        justificarButton.setSelected(true);
        aplicarAlineacionContenido(getAlineacionContenido());
    }

    /**
     * Turns an alignment code into the component's X-alignment hint. "J" uses the same left value
     * as "I", and an unknown code or "" leaves the hint unchanged.
     */
    private void aplicarAlineacionContenido(String strAlineacion) {
        if(strAlineacion.equals("I")) {
            contenidoTextArea.setAlignmentX(Component.LEFT_ALIGNMENT);
        }
        if(strAlineacion.equals("D")) {
            contenidoTextArea.setAlignmentX(Component.RIGHT_ALIGNMENT);
        }
        if(strAlineacion.equals("C")) {
            contenidoTextArea.setAlignmentX(Component.CENTER_ALIGNMENT);
        }
        if(strAlineacion.equals("J")) {
            contenidoTextArea.setAlignmentX(Component.LEFT_ALIGNMENT);
        }
    }

    //Obtener Alineacion de Contenido
    private String getAlineacionContenido() {
        // Checks the toggles in the order left, right, centre, justified and returns the first
        // selected one. It returns "" only when none is selected.
        if(izqButton.isSelected()) {
            return"I";
        }
        if(derButton.isSelected()) {
            return"D";
        }
        if(centrarButton.isSelected()) {
            return"C";
        }
        if(justificarButton.isSelected()) {
            return"J";
        }
        return"";
    }

    //Inicalizacion de Comandos para Seleccion de Parrafos
    public void selParrafo_actionPerformed(ActionEvent e) {
        // Opens the paragraph-type maintenance dialog in selection mode and reads its selected
        // element right after setVisible(true) returns. When a type is chosen, the type's default
        // description, abbreviation, content, label, styles and location fill the form.
        MantenimientoTipoParrafoJDialog mttoTipoParrafo = new MantenimientoTipoParrafoJDialog();
        mttoTipoParrafo.setGrafico(this.grafico);
        // Without a stored graphic, the list of involved paragraph types is never passed to the
        // dialog.
        if(grafico != null) {
            // Outside ALTA mode the currently active type is also passed so the dialog can
            // highlight it. After inicializarCampos(ALTA) there is no active type to pass.
            if(nModoActualDeTrabajo != ALTA) {
                mttoTipoParrafo.inicializarListaElementos(this.grafico.getTipoParrafosInvolucrados(), m_tipoParrafoActivo);
            }
            else {
                mttoTipoParrafo.inicializarListaElementos(this.grafico.getTipoParrafosInvolucrados());
            }
        }
        mttoTipoParrafo.setLocationRelativeTo(null);
        mttoTipoParrafo.activarSeleccion(true);
        mttoTipoParrafo.setVisible(true);
        if(mttoTipoParrafo.obtenerElementoSeleccionado() != null) {
            // A non-null selection replaces the active type at once, even before Aplicar, and
            // Cancelar does not restore the previous one.
            m_tipoParrafoActivo = (TrTipoParrafo) mttoTipoParrafo.obtenerElementoSeleccionado();
            if(m_tipoParrafoActivo == null) {
                return;
            }
            descripTextArea.setText(m_tipoParrafoActivo.getDescripcion());
            abreviaturaTextField.setText(m_tipoParrafoActivo.getAbreviatura());
            // Any content already typed is overwritten with the chosen type's default content.
            contenidoTextArea.setText(m_tipoParrafoActivo.getContenido());
            etiquetaTextField.setText(m_tipoParrafoActivo.getEtiqueta());
            aplicarEstiloEtiqueta(m_tipoParrafoActivo.getEstiloEtiq());
            aplicarEstiloContenido(m_tipoParrafoActivo.getEstilo());
            aplicarAlineacionContenido(m_tipoParrafoActivo.getAlineacion());
            // The set calls also move the toggles and re-apply fonts, so the aplicar calls just
            // above are repeated here. Only the set calls keep the toggles in step with the
            // displayed styles.
            setEstiloEtiqueta(m_tipoParrafoActivo.getEstiloEtiq());
            setEstiloContenido(m_tipoParrafoActivo.getEstilo());
            setAlineacionContenido(m_tipoParrafoActivo.getAlineacion());
            // Same location-code mapping as in setValoresAsignables. The type's location must not
            // be null.
            if(m_tipoParrafoActivo.getUbicacion().equals("A")) {
                ubicacionTextField.setText("CABECERA");
            }
            if(m_tipoParrafoActivo.getUbicacion().equals("C")) {
                ubicacionTextField.setText("CUERPO");
            }
            if(m_tipoParrafoActivo.getUbicacion().equals("P")) {
                ubicacionTextField.setText("PIE");
            }
            if(m_tipoParrafoActivo.getUbicacion().equals("O")) {
                ubicacionTextField.setText("OTRO");
            }
        }
    }

    /**
     * Completes the pending action. In ALTA mode a new TrParrafoTipDoc is built from the form and
     * appended. In MODIFICACION mode obtenerValoresCampos writes into the current entry. With no
     * pending action, the method only locks the form.
     */
    public void aplicarButton_actionPerformed(ActionEvent e) {
        //Acciones a Realizar Agregar/Modificar
        if(m_nOpcion == ALTA) {
            boolean ok = true; //si true entonces no hay excepciones
            TrParrafoTipDoc parrafoTipDoc = null;
            // The new paragraph is a separate object, not the inherited iDatoAsignable, so
            // Cancelar during Agregar has nothing to roll back.
            parrafoTipDoc = new TrParrafoTipDoc();
            //INICIO VALIDACION DE DATOS
            if(contenidoTextArea.getText() == null) {
                ok = false;
            }
            else if(contenidoTextArea.getText().equals("")) {
                ok = false;
            }
            else if(m_tipoParrafoActivo == null) {
                ok = false;
            }
            if(ok == false) {
                JOptionPane.showMessageDialog(null, MantenimientoJDialog.TEXTO_FALTAN_ATRIBUTOS_OBLIGATORIOS, MantenimientoJDialog.TEXTO_TITULO_MENSAJES, JOptionPane.WARNING_MESSAGE);
                // A validation failure returns before the common tail, so Aplicar and Cancelar
                // stay enabled and the user can correct the form.
                return;
            }
            parrafoTipDoc.setTipoParrafo(m_tipoParrafoActivo);
            parrafoTipDoc.setEditable(this.isEditableCheck.isSelected());
            parrafoTipDoc.setFusionar(this.isFusionarVarCheck.isSelected());
            parrafoTipDoc.setNOMB_FICHERO(sFichero);
            parrafoTipDoc.setFORMATO(sMime);
            parrafoTipDoc.setRutaCompleta(sRutaCompleta);
            parrafoTipDoc.setEstiloEtiq(this.getEstiloEtiqueta());
            parrafoTipDoc.setEtiqueta(this.etiquetaTextField.getText());
            parrafoTipDoc.setEstilo(this.getEstiloContenido());
            parrafoTipDoc.setParrafo(contenidoTextArea.getText());
            parrafoTipDoc.setAlineacion(this.getAlineacionContenido());
            // Orden is 1-based and one more than the highest orden in the list (at least the list
            // size), so a list with 3 paragraphs gives the new one orden 4 or more. The subir/bajar
            // swaps and ConjuntoDatos.ordenar rely on these values being distinct.
            int nOrdenMax = listaParrafos.getNumItems();
            for(int i = 0; i < listaParrafos.getNumItems(); i++) {
                TrParrafoTipDoc parrafoExistente = (TrParrafoTipDoc) listaParrafos.getElementAt(i);
                if((parrafoExistente != null) && (parrafoExistente.getOrden() > nOrdenMax)) {
                    nOrdenMax = parrafoExistente.getOrden();
                }
            }
            parrafoTipDoc.setOrden(nOrdenMax + 1); //orden: maximo + 1... indizado
            listaParrafos.addItem(parrafoTipDoc);
            // Selecting the new entry scrolls to it. The following lines then make it
            // iDatoAsignable through setValoresAsignables, so a later Modificar edits this object.
            listaParrafos.setSelectedValue(parrafoTipDoc, true); //true: desplazar la lista hasta el elemento
            listaParrafos.updateUI();

            IAsignable obj = (IAsignable) listaParrafos.getSelectedValue();
            setValoresAsignables(obj);
            // The list is coloured as modified so callers can tell it now differs from what
            // setListaParrafosTipoDoc loaded.
            listaParrafos.setBackground(ModelaUI.colorFondoTextoModificandose);
        }
        if(m_nOpcion == MODIFICACION) {
            // On failure the method returns before resetting m_nOpcion, so the panel remains in
            // Modificar mode.
            if(obtenerValoresCampos() == false) {
                return;
            }
            listaParrafos.updateUI();
            listaParrafos.setBackground(ModelaUI.colorFondoTextoModificandose);
        }
        // Shared tail for both actions: it locks the editors, restores the Agregar and Modificar
        // buttons and clears the pending action.
        desactivarCampos();
        activarAgregarModificar();
        m_nOpcion = NO_ACCION;
    }
    //Activacion de Campos para Tipo de Documento

    private void activarCampos(boolean nuevo) {
        // Only Agregar passes true, clearing the form before editing. Modificar keeps the loaded
        // values.
        if(nuevo) {
            limpiarCampos();
        }
        isEditableCheck.setEnabled(true);
        isFusionarVarCheck.setEnabled(true);
        etiquetaTextField.setEditable(true);
        contenidoTextArea.setEditable(true);
        negritaButton.setEnabled(true);
        cursivaButton.setEnabled(true);
        subrayadoButton.setEnabled(true);
        negritaEtiqButton.setEnabled(true);
        cursivaEtiqButton.setEnabled(true);
        subrayadoEtiqButton.setEnabled(true);
        izqButton.setEnabled(true);
        derButton.setEnabled(true);
        centrarButton.setEnabled(true);
        justificarButton.setEnabled(true);
        selTipoParrafoButton.setEnabled(true);
        selImagenButton.setEnabled(true);
        eliminarImagenButton.setEnabled(true);
    }

    ///Inicializacion de Campos de Nuevos Tipos de Documento
    public void agregarButton_actionPerformed(ActionEvent e) {
        // m_nOpcion must be ALTA before Aplicar, which is what makes Aplicar build and append a
        // new paragraph. The list and iDatoAsignable are left untouched here.
        m_nOpcion = ALTA;
        activarAplicarCancelar();
        activarCampos(true);
    }

    ///Desactivacion de Campos para Tipo de Documento
    private void desactivarCampos() {
        // Mirrors activarCampos but never clears data. The abbreviation, description, location and
        // image fields stay read-only in both states.
        isEditableCheck.setEnabled(false);
        isFusionarVarCheck.setEnabled(false);
        etiquetaTextField.setEditable(false);
        contenidoTextArea.setEditable(false);
        negritaButton.setEnabled(false);
        cursivaButton.setEnabled(false);
        subrayadoButton.setEnabled(false);
        negritaEtiqButton.setEnabled(false);
        cursivaEtiqButton.setEnabled(false);
        subrayadoEtiqButton.setEnabled(false);
        izqButton.setEnabled(false);
        derButton.setEnabled(false);
        centrarButton.setEnabled(false);
        justificarButton.setEnabled(false);
        selTipoParrafoButton.setEnabled(false);
        selImagenButton.setEnabled(false);
        eliminarImagenButton.setEnabled(false);
    }

    //Accion de activar agregar/modificar
    void activarAgregarModificar() {
        // The list-dependent buttons are only enabled when the list has entries and are not
        // disabled here when it is empty. For this reason eliminarButton_actionPerformed disables
        // the arrows itself after removing the last entry.
        agregarButton.setEnabled(true);
        cancelarButton.setEnabled(false);
        aplicarButton.setEnabled(false);
        if(listaParrafos.hasAnyObject()) {
            eliminarButton.setEnabled(true);
            modificarButton.setEnabled(true);
            subirButton.setEnabled(true);
            bajarButton.setEnabled(true);
        }
    }

    //Activar Aplicar/Cancelar o bloquear Agregar/Modificar
    void activarAplicarCancelar() {
        // While an action is pending, every button that changes the list or starts another action
        // is disabled, leaving only Aplicar and Cancelar.
        agregarButton.setEnabled(false);
        eliminarButton.setEnabled(false);
        cancelarButton.setEnabled(true);
        aplicarButton.setEnabled(true);
        modificarButton.setEnabled(false);
        subirButton.setEnabled(false);
        bajarButton.setEnabled(false);
    }

    //Establecer Alineacion de Contenido
    private void setAlineacionContenido(String strAlineacion) {
        // Sets the toggle group from a stored code ("I", "D", "C" or "J") and re-derives the
        // displayed alignment. An unknown code keeps the current toggles, and null throws.
        if(strAlineacion.equals("I")) {
            izqButton.setSelected(true);
            derButton.setSelected(false);
            centrarButton.setSelected(false);
            justificarButton.setSelected(false);
        }
        if(strAlineacion.equals("D")) {
            izqButton.setSelected(false);
            derButton.setSelected(true);
            centrarButton.setSelected(false);
            justificarButton.setSelected(false);
        }
        if(strAlineacion.equals("C")) {
            izqButton.setSelected(false);
            derButton.setSelected(false);
            centrarButton.setSelected(true);
            justificarButton.setSelected(false);
        }
        if(strAlineacion.equals("J")) {
            izqButton.setSelected(false);
            derButton.setSelected(false);
            centrarButton.setSelected(false);
            justificarButton.setSelected(true);
        }
        aplicarAlineacionContenido(this.getAlineacionContenido());
    }

    //Establecer Estilo de Etiqueta
    private void setEstiloEtiqueta(String strEstiloEtiqueta) {
        // Turns a stored label style code back into the three toggles. An unknown code leaves them
        // as they are but is still passed to aplicarEstiloEtiqueta.
        if(strEstiloEtiqueta.equals("NORMAL")) {
            negritaEtiqButton.setSelected(false);
            cursivaEtiqButton.setSelected(false);
            subrayadoEtiqButton.setSelected(false);
        }
        if(strEstiloEtiqueta.equals("NEGRIT")) {
            negritaEtiqButton.setSelected(true);
            cursivaEtiqButton.setSelected(false);
            subrayadoEtiqButton.setSelected(false);
        }
        if(strEstiloEtiqueta.equals("CURSIV")) {
            negritaEtiqButton.setSelected(false);
            cursivaEtiqButton.setSelected(true);
            subrayadoEtiqButton.setSelected(false);
        }
        if(strEstiloEtiqueta.equals("SUBRAY")) {
            negritaEtiqButton.setSelected(false);
            cursivaEtiqButton.setSelected(false);
            subrayadoEtiqButton.setSelected(true);
        }
        if(strEstiloEtiqueta.equals("NE-CU")) {
            negritaEtiqButton.setSelected(true);
            cursivaEtiqButton.setSelected(true);
            subrayadoEtiqButton.setSelected(false);
        }
        if(strEstiloEtiqueta.equals("NE-SU")) {
            negritaEtiqButton.setSelected(true);
            cursivaEtiqButton.setSelected(false);
            subrayadoEtiqButton.setSelected(true);
        }
        if(strEstiloEtiqueta.equals("CU-SU")) {
            negritaEtiqButton.setSelected(false);
            cursivaEtiqButton.setSelected(true);
            subrayadoEtiqButton.setSelected(true);
        }
        if(strEstiloEtiqueta.equals("NE-CU-SU")) {
            negritaEtiqButton.setSelected(true);
            cursivaEtiqButton.setSelected(true);
            subrayadoEtiqButton.setSelected(true);
        }
        aplicarEstiloEtiqueta(strEstiloEtiqueta);
    }

    //Metodo Establecer Estilo de Contenido en Activo
    private void setEstiloContenido(String strEstiloContenido) {
        // Content counterpart of setEstiloEtiqueta. For example, "NE-CU" selects bold and italic,
        // clears underline and shows bold italic 13-point Tahoma.
        if(strEstiloContenido.equals("NORMAL")) {
            negritaButton.setSelected(false);
            cursivaButton.setSelected(false);
            subrayadoButton.setSelected(false);
        }
        if(strEstiloContenido.equals("NEGRIT")) {
            negritaButton.setSelected(true);
            cursivaButton.setSelected(false);
            subrayadoButton.setSelected(false);
        }
        if(strEstiloContenido.equals("CURSIV")) {
            negritaButton.setSelected(false);
            cursivaButton.setSelected(true);
            subrayadoButton.setSelected(false);
        }
        if(strEstiloContenido.equals("SUBRAY")) {
            negritaButton.setSelected(false);
            cursivaButton.setSelected(false);
            subrayadoButton.setSelected(true);
        }
        if(strEstiloContenido.equals("NE-CU")) {
            negritaButton.setSelected(true);
            cursivaButton.setSelected(true);
            subrayadoButton.setSelected(false);
        }
        if(strEstiloContenido.equals("NE-SU")) {
            negritaButton.setSelected(true);
            cursivaButton.setSelected(false);
            subrayadoButton.setSelected(true);
        }
        if(strEstiloContenido.equals("CU-SU")) {
            negritaButton.setSelected(false);
            cursivaButton.setSelected(true);
            subrayadoButton.setSelected(true);
        }
        if(strEstiloContenido.equals("NE-CU-SU")) {
            negritaButton.setSelected(true);
            cursivaButton.setSelected(true);
            subrayadoButton.setSelected(true);
        }
        //Metodo para aplicar estilo base
        aplicarEstiloContenido(strEstiloContenido);
    }

    /**
     * Editing starts on whatever entry was last loaded into iDatoAsignable, normally the selected
     * list entry, and keeps its values in the form.
     */
    public void modificarButton_actionPerformed(ActionEvent e) {
        m_nOpcion = MODIFICACION;
        activarAplicarCancelar();
        activarCampos(false);
    }

    public void eliminarButton_actionPerformed(ActionEvent e) {
        Object[] options = {"Aceptar", "Cancelar"};
        // The default option is "Cancelar" (options[1]), so pressing Enter in the dialog does not
        // delete.
        int n = JOptionPane.showOptionDialog(this,
            "\u00bfConfirma eliminar el elemento seleccionado?",
            "Eliminar", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
            null, options, options[1]
        );
        // Only option index 0 ("Aceptar") continues with the deletion. "Cancelar" or closing
        // the dialog aborts.
        if(n != 0) {
            return;
        }
        if(!listaParrafos.hasAnyObject()) {
            return;
        }
        // Removes the selected entry without renumbering the remaining orden values, so gaps can
        // appear. For example, deleting orden 2 from 1, 2, 3 leaves 1 and 3.
        int index = listaParrafos.getSelectedIndex();
        listaParrafos.removeItem(index);
        listaParrafos.setBackground(ModelaUI.colorFondoTextoModificandose);
        // Selection moves to the previous entry. For example, deleting index 2 of four entries
        // selects and loads index 1.
        if(index > 0) {
            listaParrafos.setSelectedIndex(index - 1);
            IAsignable obj = listaParrafos.getElementAt(index - 1);
            setValoresAsignables(obj);
        }
        else if(index == 0) {
            // After deleting the first entry, the new first entry is selected. If nothing is left,
            // the form is cleared and the arrow buttons are disabled, because
            // activarAgregarModificar would not disable them.
            if(!listaParrafos.hasAnyObject()) {
                limpiarCampos();
                subirButton.setEnabled(false);
                bajarButton.setEnabled(false);
            }
            else {
                listaParrafos.setSelectedIndex(index);
                IAsignable obj = listaParrafos.getElementAt(index);
                setValoresAsignables(obj);
            }
        }
    }

    //Metodo para Cancelar la accion en curso
    public void cancelarButton_actionPerformed(ActionEvent e) {
        // No data needs restoring: ALTA only creates its object in Aplicar, and MODIFICACION only
        // writes through obtenerValoresCampos. Reloading the selection below therefore discards
        // the form edits.
        desactivarCampos();
        activarAgregarModificar();

        if(listaParrafos == null) {
            limpiarCampos();
            return;
        }
        if(!listaParrafos.hasAnyObject()) {
            limpiarCampos();
            return;
        }
        int index = listaParrafos.getSelectedIndex();
        // With no selection the first entry is shown. For example, after Agregar on an unselected
        // list, Cancelar displays index 0.
        if(index < 0) {
            index = 0;
        }
        listaParrafos.setSelectedIndex(index);
        IAsignable obj = listaParrafos.getElementAt(index);
        setValoresAsignables(obj);
        // The two early returns above for an empty list leave m_nOpcion as it was. Only this path
        // resets it.
        m_nOpcion = NO_ACCION;
    }

    //Desactivar Opciones de Plantilla General
    private void desactivarOpciones() {
        // Disables all seven action buttons. It is called by inicializarCampos whenever editing is
        // turned off.
        agregarButton.setEnabled(false);
        eliminarButton.setEnabled(false);
        modificarButton.setEnabled(false);
        cancelarButton.setEnabled(false);
        aplicarButton.setEnabled(false);
        subirButton.setEnabled(false);
        bajarButton.setEnabled(false);
    }

    /**
     * Swaps the selected paragraph with the next one by exchanging their orden values and
     * rebuilding the list from a sorted ConjuntoDatos. For example, with orden values 1, 2, 3 and
     * index 0 selected, the first two become 2 and 1, so after sorting the moved paragraph is at
     * index 1 and is selected there.
     */
    public void subirButton_actionPerformed(ActionEvent e) {
        if(listaParrafos.getNumItems() <= 0) {
            return;
        }
        if(listaParrafos.getNumItems() < 2) {
            return; //intercambiar elementos es solo si hay al menos dos en numitems
        }
        int nSelectedItem = listaParrafos.getSelectedIndex(); //obtener del campoLista, esta esta indizada
        // The last entry has no following entry to swap with, so nothing happens.
        if(nSelectedItem == (listaParrafos.getNumItems() - 1)) { //comparar con campolista, despues adecuar a indizado
            return; //esta en el ultimo elemento
        }
        TrParrafoTipDoc ParrafoTipDocOrigen = (TrParrafoTipDoc) listaParrafos.getElementAt(nSelectedItem);
        if(ParrafoTipDocOrigen == null) {
            return;
        }
        TrParrafoTipDoc ParrafoTipDocDestino = (TrParrafoTipDoc) listaParrafos.getElementAt(nSelectedItem + 1);
        if(ParrafoTipDocDestino == null) {
            return;
        }
        // A throwaway TrParrafoTipDoc is used only as a holder for the destination's orden value
        // during the three-step swap.
        TrParrafoTipDoc ParrafoTipDocAuxiliar = new TrParrafoTipDoc();
        ParrafoTipDocAuxiliar.setOrden(ParrafoTipDocDestino.getOrden());
        ParrafoTipDocDestino.setOrden(ParrafoTipDocOrigen.getOrden());
        ParrafoTipDocOrigen.setOrden(ParrafoTipDocAuxiliar.getOrden());
        ConjuntoDatos nuevaListaParrafos = new ConjuntoDatos();
        nuevaListaParrafos.setListaDatos(this.listaParrafos.toArrayList());
        nuevaListaParrafos.ordenar();
        // The list is emptied and refilled from the sorted set so that its visible order follows
        // the swapped orden values. The editor fields are not reloaded.
        listaParrafos.removeAllItems();
        listaParrafos.addConjuntoDatos(nuevaListaParrafos);
        listaParrafos.validate();
        this.validate();

        //colocar en lista
        listaParrafos.setSelectedIndex(nSelectedItem + 1);

        //establecer color fondo de modificacion para no entrar en automatismo de modificacion
        listaParrafos.setBackground(ModelaUI.colorFondoTextoModificandose);
    }

    /**
     * Mirror of subirButton_actionPerformed: the selected paragraph swaps orden with the previous
     * one and the selection follows it to index - 1. Index 0 has no previous entry and returns.
     */
    public void bajarButton_actionPerformed(ActionEvent e) {
        if(listaParrafos.getNumItems() <= 0) {
            return;
        }
        if(listaParrafos.getNumItems() < 2) {
            return; //intercambiar elementos es solo si hay al menos dos en numitems
        }
        int nSelectedItem = listaParrafos.getSelectedIndex(); //obtener del campoLista, esta esta indizada
        if(nSelectedItem == 0) {
            return; //esta en el primer elemento
        }
        TrParrafoTipDoc ParrafoTipDocOrigen = (TrParrafoTipDoc) listaParrafos.getElementAt(nSelectedItem);
        if(ParrafoTipDocOrigen == null) {
            return;
        }
        TrParrafoTipDoc ParrafoTipDocDestino = (TrParrafoTipDoc) listaParrafos.getElementAt(nSelectedItem - 1);
        if(ParrafoTipDocDestino == null) {
            return;
        }
        TrParrafoTipDoc ParrafoTipDocAuxiliar = new TrParrafoTipDoc();
        ParrafoTipDocAuxiliar.setOrden(ParrafoTipDocDestino.getOrden());
        ParrafoTipDocDestino.setOrden(ParrafoTipDocOrigen.getOrden());
        ParrafoTipDocOrigen.setOrden(ParrafoTipDocAuxiliar.getOrden());
        ConjuntoDatos nuevaListaParrafos = new ConjuntoDatos();
        nuevaListaParrafos.setListaDatos(this.listaParrafos.toArrayList());
        nuevaListaParrafos.ordenar();
        listaParrafos.removeAllItems();
        listaParrafos.addConjuntoDatos(nuevaListaParrafos);
        listaParrafos.validate();
        this.validate();

        //colocar en lista
        listaParrafos.setSelectedIndex(nSelectedItem - 1);

        //establecer color fondo de modificacion para no entrar en automatismo de modificacion
        listaParrafos.setBackground(ModelaUI.colorFondoTextoModificandose);
    }

    //Establecer Introduccion de Lista de Parrafos Tipo de Documento
    public void setListaParrafosTipoDoc(ArrayList parrafosTipDoc) {
        // The list and form are cleared first, so a null or empty argument leaves an empty panel
        // rather than keeping the old entries.
        listaParrafos.removeAllItems();
        limpiarCampos();
        if(parrafosTipDoc == null) {
            return;
        }
        if(parrafosTipDoc.isEmpty()) {
            return;
        }

        ConjuntoDatos cdElementos = new ConjuntoDatos();
        cdElementos.setListaDatos(parrafosTipDoc);
        if(cdElementos.getListaDatos() == null) {
            return;
        }
        listaParrafos.removeAllItems();
        // Entries are sorted through ConjuntoDatos before display, so the incoming ArrayList order
        // does not decide the list order.
        cdElementos.ordenar();
        listaParrafos.addConjuntoDatos(cdElementos);
        listaParrafos.updateUI();

        //actualizar
        if(listaParrafos.hasAnyObject()) {
            // The first entry is selected and loaded so that iDatoAsignable refers to a list
            // element before any Modificar.
            IAsignable objAsig = listaParrafos.getElementAt(0);
            listaParrafos.setSelectedIndex(0);
            setValoresAsignables(objAsig);
        }
    }

    public ArrayList getListaParrafosTipoDoc() {
        // The returned list holds the same TrParrafoTipDoc objects that Aplicar and the arrow
        // buttons changed in place, including their updated orden values.
        return(this.listaParrafos.toArrayList());
    }

    public void setEditable(boolean bEditable) {
        // Only stores the flag. It affects which buttons the list listeners re-enable on the next
        // selection, not the current button state.
        m_bEditable = bEditable;
    }

    public boolean getEditable() {
        return(m_bEditable);
    }

    public void setGrafico(DDPGrafico nuevoGrafico) {
        // A null graphic, or one without a DDP, is ignored and the previous graphic is kept.
        if(nuevoGrafico == null) {
            return;
        }
        if(nuevoGrafico.getDDP() == null) {
            return;
        }
        this.grafico = nuevoGrafico;
    }

    //Metodo para seleccionar Imagen en Pantalla
    void seleccionarImagen_actionPerformed(ActionEvent e) {
        // The chooser starts in the configured file directory when one is set and in the default
        // directory otherwise. An image filter for bmp, gif and jpg is added to it.
        String strRuta = ModelaConf.getRutaArchivo();
        JFileChooser fileDlg;
        if(strRuta != null) {
            fileDlg = new JFileChooser(strRuta);
        }
        else {
            fileDlg = new JFileChooser();
        }

        fileDlg.setFileSelectionMode(JFileChooser.FILES_ONLY);
        String[] ext = {"bmp", "gif", "jpg"};
        FileFilterEx filter = new FileFilterEx(ext, "Im\u00e1genes");
        fileDlg.addChoosableFileFilter(filter);
        int nRet = fileDlg.showOpenDialog(this);

        if(nRet == JFileChooser.APPROVE_OPTION) {
            File fich = fileDlg.getSelectedFile();
            //seleccionar el fichero imagen (GUARDAR SOLO EL NOMBRE SIN RUTA)
            sFichero = fich.getName();

            // Names longer than 64 characters, extension included, trigger the rename prompt. The
            // proposed name comes from UtilidadesVarias.adjustNameFileMaxLen with the same limit.
            if((sFichero != null) && (sFichero.length() > 64)) {
                Object[] opciones = {"S\u00ed", "No, renombrar\u00e9 manualmente"};
                int n = JOptionPane.showOptionDialog(null,
                    new StringBuffer().append("Nombre del fichero demasiado largo:\n")
                    .append("La longitud m\u00e1xima permitida es de 64 caracteres (extensi\u00f3n incluida).\n\n")
                    .append("\u00bfQuiere renombrarlo autom\u00e1ticamente a ... \n")
                    .append(UtilidadesVarias.adjustNameFileMaxLen(fich.getName(), 64)).append(" ?").toString(),
                    "Atenci\u00f3n", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
                    null, opciones, opciones[1]
                );
                // Only option index 0 ("Sí") renames. "No" or closing the dialog (-1) returns
                // without taking the file.
                if(n != 0) {
                    return;
                }

                //Lo renombramos de manera automatica
                File fileDestino = new File(new StringBuffer().append(fich.getParent()).append(File.separator)
                    .append(UtilidadesVarias.adjustNameFileMaxLen(fich.getName(), 64)).toString());
                // If File.renameTo fails, for example because the target exists or the directory
                // is read-only, the selection is dropped.
                if(!fich.renameTo(fileDestino)) {
                    return;
                }
                sFichero = fileDestino.getName();
                fich = fileDestino;
            }

            imagenTextField.setText(sFichero);

            //formato fichero
            MimeTypeUtil mime = MimeTypeUtil.getInstance();
            // The MIME type is derived from the final path after any rename, and that full path is
            // kept for abrirArchivoPlantilla.
            sMime = mime.mimeTypeOf(fich.getPath());
            sRutaCompleta = fich.getPath();
        }
    } //fin de seleccionarImagen_actionPerformed(e)

    //Eliminacion de Datos de Imagen Seleccionada
    void eliminarImagen_actionPerformed(ActionEvent e) {
        // Clears the image reference on the form only. The paragraph object keeps its old values
        // until Aplicar copies these empty strings into it.
        imagenTextField.setText("");
        sMime = "";
        sRutaCompleta = "";
        sFichero = "";
    }

    //Metodo para obtencion de Creacion de Lista de Parrafos
    public JListAsignable getListaParrafosSwing() {
        return(listaParrafos);
    }

    /**
     * Restores the background saved by conservarColoresDeFondo once and then forgets it, so a
     * second call without a new save does nothing.
     */
    public void restaurarColoresDeFondo() {
        if(colorFondoLista != null) {
            listaParrafos.setBackground(colorFondoLista);
            colorFondoLista = null;
        }
    }

    public void conservarColoresDeFondo() {
        // Saves the current list background, for example the modified colour, so that
        // restaurarColoresDeFondo can put it back later. inicializarCampos(4) calls this.
        colorFondoLista = listaParrafos.getBackground();
    }

    ///Inicializacion de Archivo a Abrir por Prevision
    public void abrirArchivoPlantilla(ActionEvent e) {
        // Opens the image file with the desktop's default program. The event argument is not read,
        // which is why callers may pass null.
        Runtime r = Runtime.getRuntime();
        // Returns immediately when no image name is shown.
        if(imagenTextField.getText().equals("")) {
            return;
        }

        try {
            String strRutaValidaExe = null; //ruta valida
            // Looks for the file first at its stored full path, then as sFichero inside the
            // configured file directory. If neither exists, an error message is shown and nothing
            // is launched.
            if(CopiadorArchivos.existeArchivo(this.sRutaCompleta)) {
                strRutaValidaExe = sRutaCompleta;
            }
            else if(CopiadorArchivos.existeArchivo(new StringBuffer()
                    .append(ModelaConf.getRutaArchivo()).append(System.getProperty("file.separator")).append(sFichero).toString())) {
                strRutaValidaExe = new StringBuffer().append(ModelaConf.getRutaArchivo()).append(System.getProperty("file.separator"))
                        .append(sFichero).toString();
            }
            else {
                JOptionPane.showMessageDialog(null, "No se ha podido localizar el fichero asociado.", "Atenci\u00f3n", JOptionPane.ERROR_MESSAGE);
            }

            if(strRutaValidaExe != null) {
                // Windows hosts use rundll32 with ShellExec_RunDLL, and all others use xdg-open.
                // Runtime.exec starts the process without waiting for it to end.
                if(System.getProperty("os.name").startsWith(sistemaOperativo)) {
                    String[] comandoWin = {"rundll32", "SHELL32.DLL,ShellExec_RunDLL", strRutaValidaExe};
                    r.exec(comandoWin);
                }
                else {
                    String[] comando = {"xdg-open", strRutaValidaExe};
                    r.exec(comando);
                }
            }
        }
        catch(Exception ex) {
            Object[] opciones = {"Aceptar", "Cancelar"};
            int n = JOptionPane.showOptionDialog(null, "Archivo no encontrado.", "Atencion", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opciones, opciones[1]);
            // Closing the dialog returns -1, which is mapped to 1 (NO_OPTION) so that it behaves
            // like "Cancelar".
            if(n == -1) {
                n = 1; //hay que hacerlo en caso de pulsar la X
            }
            if(n == JOptionPane.NO_OPTION) {
                return;
            }
            //De cambiar la ruta para buscar dicho fichero
            ActionEvent acEven = null;
            // Choosing "Aceptar" reopens the image chooser so another file can be picked. A null
            // event is passed because the handler does not read it.
            seleccionarImagen_actionPerformed(acEven);
        }
    }
}
