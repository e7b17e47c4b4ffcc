package modela.graf;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.ValidarNombreFichero;
import lordeno.ui.swing.FileFilterEx;
import lordeno.ui.swing.PropiedadesJDialog;

import java.awt.Component;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import modela.bd.ConjuntoDatosModela;
import modela.bd.RepositorioModela;
import modela.bd.obj.ConjuntoDatosAccion;
import modela.bd.obj.ConjuntoDatosAmbitosLey;
import modela.bd.obj.ConjuntoDatosCondicion;
import modela.bd.obj.ConjuntoDatosFase;
import modela.bd.obj.ConjuntoDatosMetafase;
import modela.bd.obj.ConjuntoDatosNormativa;
import modela.bd.obj.ConjuntoDatosOrganismo;
import modela.bd.obj.ConjuntoDatosParametros;
import modela.bd.obj.ConjuntoDatosPerfilUsuario;
import modela.bd.obj.ConjuntoDatosPlantillas;
import modela.bd.obj.ConjuntoDatosTarea;
import modela.bd.obj.ConjuntoDatosTareaEnFase;
import modela.bd.obj.ConjuntoDatosTareaFaseDefProcedimiento;
import modela.bd.obj.ConjuntoDatosTipoActo;
import modela.bd.obj.ConjuntoDatosTiposIndicacion;
import modela.bd.obj.ConjuntoDatosTiposNormativa;
import modela.bd.obj.ConjuntoDatosTiposOrganismo;
import modela.bd.obj.ConjuntoDatosTiposParrafo;
import modela.bd.obj.ConjuntoDatosTiposPublicacion;
import modela.bd.obj.ConjuntoDatosTransicion;
import modela.bd.obj.ConjuntoDatosTransicionDefProcedimiento;
import modela.bd.obj.ConjuntoDatosVariables;
import modela.bd.obj.DefProcGr;
import modela.bd.obj.TrAccion;
import modela.bd.obj.TrAccionTareaFase;
import modela.bd.obj.TrAccionTransicion;
import modela.bd.obj.TrAmbitoLey;
import modela.bd.obj.TrAviso;
import modela.bd.obj.TrAvisoTareaFase;
import modela.bd.obj.TrAvisoTransicion;
import modela.bd.obj.TrBloque;
import modela.bd.obj.TrBloquePermitido;
import modela.bd.obj.TrCondicion;
import modela.bd.obj.TrCondicionTareaFase;
import modela.bd.obj.TrCondicionTransicion;
import modela.bd.obj.TrDocumentoPermitido;
import modela.bd.obj.TrExpediente;
import modela.bd.obj.TrFase;
import modela.bd.obj.TrFaseGr;
import modela.bd.obj.TrIndicacionFicha;
import modela.bd.obj.TrMetafase;
import modela.bd.obj.TrNormativa;
import modela.bd.obj.TrOrganismo;
import modela.bd.obj.TrOrganismoProc;
import modela.bd.obj.TrParametro;
import modela.bd.obj.TrParrafoTipDoc;
import modela.bd.obj.TrPerfilTareaFase;
import modela.bd.obj.TrPerfilTransEvol;
import modela.bd.obj.TrPlantilla;
import modela.bd.obj.TrSistema;
import modela.bd.obj.TrTarea;
import modela.bd.obj.TrTareaEnFase;
import modela.bd.obj.TrTareaEnFaseDefProcedimiento;
import modela.bd.obj.TrTipoActo;
import modela.bd.obj.TrTipoDocumento;
import modela.bd.obj.TrTipoIndicacionFicha;
import modela.bd.obj.TrTipoNormativa;
import modela.bd.obj.TrTipoOrganismo;
import modela.bd.obj.TrTipoParrafo;
import modela.bd.obj.TrTipoPublicacion;
import modela.bd.obj.TrTransicion;
import modela.bd.obj.TrTransicionDefProcedimiento;
import modela.bd.obj.TrVariable;
import modela.conf.ModelaConf;
import modela.ui.piccolo.PCanvasModela;
import modela.ui.swing.GestionPropGraficoMetafaseJDialog;
import modela.ui.swing.MantenimientoAccionJDialog;
import modela.ui.swing.MantenimientoAvisoJDialog;
import modela.ui.swing.MantenimientoBloquesJDialog;
import modela.ui.swing.MantenimientoCondicionJDialog;
import modela.ui.swing.MantenimientoFasesJDialog;
import modela.ui.swing.MantenimientoMetafasesJDialog;
import modela.ui.swing.MantenimientoParametrosJDialog;
import modela.ui.swing.MantenimientoPerfilUsuarioJDialog;
import modela.ui.swing.MantenimientoPlantillaJDialog;
import modela.ui.swing.MantenimientoTareaJDialog;
import modela.ui.swing.MantenimientoTipoActoJDialog;
import modela.ui.swing.MantenimientoTipoDocumentoJDialog;
import modela.ui.swing.MantenimientoTipoParrafoJDialog;
import modela.ui.swing.MantenimientoTransicionJDialog;
import modela.ui.swing.MantenimientoVariablesJDialog;
import modela.ui.swing.PropDefProcJPanel;

/**
 * Clase que utilizan los procedimientos ya sean principales o reutilizables
 */
public class DDPGrafico {

    protected DefProcGr dDPGr0;
    protected ConjuntoDatosTransicionDefProcedimiento TransicionesDefProcInvolucradas = new ConjuntoDatosTransicionDefProcedimiento();
    protected ConjuntoDatosTareaFaseDefProcedimiento TareaFaseDefProcInvolucradas = new ConjuntoDatosTareaFaseDefProcedimiento();
    protected ConjuntoDatos ModulosReutilizables = new ConjuntoDatos();
    protected ConjuntoDatosTarea tareasInvolucradasEnCarga = new ConjuntoDatosTarea();
    protected ConjuntoDatosTareaEnFase tareasEnFaseInvolucradasEnCarga = new ConjuntoDatosTareaEnFase();
    protected ConjuntoDatosParametros parametrosInvolucradosEnCarga = new ConjuntoDatosParametros();
    protected ConjuntoDatosTipoActo tiposActoInvolucradosEnCarga = new ConjuntoDatosTipoActo();
    protected ConjuntoDatosTiposParrafo tiposParrafoInvolucradosEnCarga = new ConjuntoDatosTiposParrafo();
    protected ConjuntoDatosPlantillas plantillasInvolucradasEnCarga = new ConjuntoDatosPlantillas();
    protected ConjuntoDatosVariables variablesInvolucradasEnCarga = new ConjuntoDatosVariables();
    protected ConjuntoDatosTiposOrganismo tiposOrganismoInvolucradosEnCarga = new ConjuntoDatosTiposOrganismo();
    protected ConjuntoDatosOrganismo organismosInvolucradosEnCarga = new ConjuntoDatosOrganismo();
    protected ConjuntoDatosTiposIndicacion tiposIndicacionInvolucradosEnCarga = new ConjuntoDatosTiposIndicacion();
    protected ConjuntoDatosTiposNormativa tiposNormativaInvolucradosEnCarga = new ConjuntoDatosTiposNormativa();
    protected ConjuntoDatosTiposPublicacion tiposPublicacionInvolucradosEnCarga = new ConjuntoDatosTiposPublicacion();
    protected ConjuntoDatosAmbitosLey ambitosLeyInvolucradosEnCarga = new ConjuntoDatosAmbitosLey();
    protected ConjuntoDatosNormativa normativasInvolucradasEnCarga = new ConjuntoDatosNormativa();
    protected TrMetafase metafaseActiva = null; //metafase que se mostrará por defecto en las nuevas fases generadas
    protected PCanvasModela canvasGrafico = null;
    protected Component componentePadre = null;
    protected TrExpediente expediente = null;
    protected DestructorDDP destructorDDP = null; //OBJETO PARA BORRADO FISICO DE UNA DDP
    protected boolean bIncoherente = false;  //indica si ha encontrado un fichero con incoherencia
    protected ArrayList listaDDPs = null; //LISTA DE DDPs REUTILIZABLES ASOCIADOS AL PROCEDIMIENTO ACTUAL
    protected DDPGrafico ddpPrincipal = null;      //asociado si es un DDP de modulo reutilizable
    protected TrSistema conjuntoDatosGlobal = null;   //conjuntoDatos del sistema en el que se trabaja 
    protected boolean bProcesado = false;
    protected boolean bCerrado = false;
    protected String nomArchivo;
    protected String stPath;
    protected String pathSimple = null;
    protected boolean bEditable = true;
    protected boolean bInfoGraficaInicial = true;  //indica si es la primera vez que se abre o crea (decisión de si volcar info gráfica inicial o no)
    protected boolean bBloqueado = false; //indica si el DDP está bloqueado

    /**
    * Creador de grafico padre
    */
    public DDPGrafico() {
        bIncoherente = false;  //indica si ha encontrado un fichero con incoherencia
        componentePadre = null;
        destructorDDP = new DestructorDDP(this);
        listaDDPs = new ArrayList();
        ddpPrincipal = null;
        conjuntoDatosGlobal = null;
        bProcesado = false;
        bCerrado = false;
        nomArchivo = null;
        stPath = null;
        pathSimple = null;
        bEditable = true;
        bInfoGraficaInicial = true;
        bBloqueado = false;
    }

    /**
    * Creador de grafico hijo
    * @param graficoPrincipal DDPGrafico principal
    */
    public DDPGrafico(DDPGrafico graficoPrincipal) {
        bIncoherente = false;  //indica si ha encontrado un fichero con incoherencia
        componentePadre = null;
        destructorDDP = new DestructorDDP(this);
        listaDDPs = new ArrayList();
        ddpPrincipal = graficoPrincipal;
        bProcesado = false;
        bCerrado = false;
        bEditable = true;
        bInfoGraficaInicial = true;
        bBloqueado = false;
    }

    public boolean isProcesado() {
        return bProcesado;
    }

    public void setProcesado(boolean pValor) {
        bProcesado = pValor;
    }

    /**
     * The closed flag lives only in the main DDP, and a reusable DDP always reads and writes its
     * parent's flag, so saving any module marks the whole procedure.
     */
    public boolean isCerrado() {
        if (getDDPPadre() == null) {
            return bCerrado;
        }
        return getDDPPadre().isCerrado();
    }

    public void setCerrado(boolean pValor) {
        if (getDDPPadre() == null) {
            bCerrado = pValor;
        } else {
            getDDPPadre().setCerrado(pValor);
        }
    }

    /**
     * A main DDP always reports true whatever bEditable holds; only reusable DDPs can become
     * read-only.
     */
    public boolean isEditable() {
        if (getDDPPadre() == null) {
            return true; //los principales siempre son editables
        }
        return bEditable;
    }

    public void setEditable(boolean pValor) {
        //LOS DDPS PRINCIPALES SIEMPRE SON EDITABLES!
        if ((getDDPPadre() == null) && (!pValor)) {
            return;
        }
        bEditable = pValor;
    }

    public String isEditableToString() {
        if (isEditable()) {
            return "S";
        }
        return "N";
    }

    /**
    * Indica si se han encontrado incoherencias en el DDP
    */
    public boolean isIncoherente() {
        return bIncoherente;
    }

    /**
    * Establece indicador de incoherencias en el DDP
    * @param bIncoherencia
    */
    public void setIncoherente(boolean bIncoherencia) {
        bIncoherente = bIncoherencia;
    }

    public void setInfoGraficaInicial(boolean bInfoInicial) {
        bInfoGraficaInicial = bInfoInicial;
    }

    public boolean getInfoGraficaInicial() {
        return bInfoGraficaInicial;
    }

    public DDPGrafico getDDPPadre() {
        return ddpPrincipal;
    }

    /**
    * Obtiene el conjunto de datos global del sistema en el que se trabaja 
    */
    public TrSistema getConjuntoDatosGlobal() {
        return conjuntoDatosGlobal;
    }

    /**
    * Establece el conjunto de datos a través del que vamos a acceder a todos los conjuntos del sistema 
    */
    public void setConjuntoDatosGlobal(TrSistema pConjuntoGlobal) {
        conjuntoDatosGlobal = pConjuntoGlobal;
    }

    public DestructorDDP getDestructorDDP() {
        return destructorDDP;
    }

    public void setDestructorDDP(DestructorDDP pDestructor) {
        destructorDDP = pDestructor;
    }

    /**
    * Establece el objeto de definicion de procedimiento
    */
    public void setDDP(DefProcGr nuevoDDP) {
        // Setting the DDP also switches the global data set to the system named in its evolution
        // type, so every later get…Involucrados call reads from that system's collections.
        dDPGr0 = nuevoDDP;
        //establecemos también el sistema activo aquí!
        establecerSistema(nuevoDDP);
    }

    /**
    * Obtiene el objeto de definicion de procedimiento
    * @return modela.bd.obj.DefProcGr
    */
    public DefProcGr getDDP() {
        return dDPGr0;
    }

    public void setPadre(Component compPadre) {
        componentePadre = compPadre;
    }

    public void setCanvas(PCanvasModela nuevoCanvas) {
        canvasGrafico = nuevoCanvas;
    }

    public PCanvasModela getCanvas() {
        return canvasGrafico;
    }

    public TrExpediente getExpediente() {
        return expediente;
    }

    public void setExpediente(TrExpediente pExpediente) {
        expediente = pExpediente;
    }

    /**
    * Introducción de un nuevo DDPGr y establecimiento de este
    * también se pide el sistema mediante la actualización del panel de propiedades
    */
    public DefProcGr introducirNuevoDDPGr() {
        DefProcGr DDPGrNuevo = new DefProcGr();
        DefProcGr ddpAnterior = dDPGr0;
        TrSistema sistemaAnterior = conjuntoDatosGlobal;
        PropDefProcJPanel panelDatos = new PropDefProcJPanel();
        PropiedadesJDialog p = new PropiedadesJDialog(panelDatos, 2);
        p.setTitle("Nueva definición del procedimiento");
        if (getDDPPadre() != null) {
            //NO DEBE PODER MODIFICAR SISTEMA (se obtiene del DDP Padre)          	
            panelDatos.permitirModificarSistema(false);
            //NO DEBE PODER MODIFICAR CATEGORÍA
            panelDatos.permitirModificarCategoria(false);
            p.setTitle("Nueva definición del procedimiento reutilizable");
            // A reusable DDP inherits its parent's system and the panel blocks changing it, so
            // main and reusable modules always share one system.
            DDPGrNuevo.getTIPOEVOL().setSISTEMA(getDDPPadre().getDDP().getTIPOEVOL().getSISTEMA());
        } else {
            DDPGrNuevo.getTIPOEVOL().setSISTEMA(ModelaConf.getSistemaPorDefecto());
            // The main DDP is set before the dialog opens because the panel reads the active
            // system through this object; on cancel the previous DDP and system are restored.
            setDDP(DDPGrNuevo); //ACTUALIZAMOS EN ESTE PUNTO EL DDP ACTUAL PORQUE NECESITAREMOS EL SISTEMA YA DESDE AQUI!
        }
        p.setValoresAsignables(DDPGrNuevo);
        panelDatos.setGrafico(this);
        p.setVisible(true); //si damos al botón Aceptar->Nos devuelve los valores asignados a DefProcGr
        if (p.seAplica()) {
            //VAMOS A COMPROBAR SI LA ABREVIATURA NO ESTA COGIDA POR OTRA YA CARGADA
            if (getDDPPadre() != null) {
                // Abbreviations must be unique across the main DDP and all its reusable ones;
                // existeDDPGrafico searches that whole group.
                if (existeDDPGrafico(DDPGrNuevo.getTIPOEVOL().getABREVIATURA()) != null) {
                    JOptionPane.showMessageDialog(p, "Imposible crear:\nYa existe una DDP con la abreviatura indicada.", "Atención", JOptionPane.WARNING_MESSAGE);
                    DDPGrNuevo = null;
                    return null;
                }
            } else {
                //GUARDAMOS EN EL CONF. EL SISTEMA DE ESTE NUEVO DDP PRINCIPAL (PARA POSTERIORMENTE SELECCIONARLO POR DEFECTO)
                ModelaConf.setSistemaActivo(DDPGrNuevo.getTIPOEVOL().getSISTEMA(), true);
                ModelaConf.salvar();
            }

            return DDPGrNuevo;
        } else {
            DDPGrNuevo = null;
            if (getDDPPadre() == null) {
                dDPGr0 = ddpAnterior;
                setConjuntoDatosGlobal(sistemaAnterior);
            }
            return null; //Si hemos cancelado, no hemos creado nada
        }
    }

    /**
     * Edición de propiedades del objeto definición de procedimiento
     */
    public void editarPropiedadesDDPGr() {
        PropDefProcJPanel panelDatos = new PropDefProcJPanel();
        PropiedadesJDialog p = new PropiedadesJDialog(panelDatos, 2);
        p.setTitle("Propiedades de la definición del procedimiento");
        p.setValoresAsignables(getDDP());
        if (getDDPPadre() != null) {
            //NO DEBE PODER MODIFICAR SISTEMA (se obtiene del DDP Padre)          	
            panelDatos.permitirModificarSistema(false);
            //NO DEBE PODER MODIFICAR CATEGORÍA
            panelDatos.permitirModificarCategoria(false);
        }

        // The dialog is already built, but an evolution type is needed to snapshot the original
        // values that are restored when a check fails.
        if (getDDP().getTIPOEVOL() == null) {
            return;
        }

        // The dialog writes directly into the DDP object, so these copies are the only way to undo
        // an edit rejected by the uniqueness checks below.
        String strAbreviaturaOriginal = getDDP().getTIPOEVOL().getABREVIATURA();
        String strDescripOriginal = getDDP().getTIPOEVOL().getDESCRIPCION();
        String strSistemaOriginal = getDDP().getTIPOEVOL().getSISTEMA();

        panelDatos.setGrafico(this);
        p.setVisible(true);
        if (p.seAplica()) {
            //VAMOS A COMPROBAR SI LA ABREVIATURA NO ESTA COGIDA POR OTRA YA CARGADA
            if (getDDPPadre() == null) {
                //SI ES UN DDP PRINCIPAL, HAY QUE COMPROBAR LOS REUTILIZABLES ASOCIADOS,  SI EXISTEN OTROS CON LA MISMA ABREVIATURA
                if (getDDP() != null) {
                    if (getDDP().getTIPOEVOL() != null) {
                        // For a main DDP the edited abbreviation must not match any reusable one;
                        // the main DDP itself is not in its own list, so there is no self-match.
                        for (int n = 0; n < getListaDDPs().size(); n++) {
                            if (((DDPGrafico) getListaDDPs().get(n)).getDDP() != null) {
                                if (((DDPGrafico) getListaDDPs().get(n)).getDDP().getTIPOEVOL() != null) {
                                    if (((DDPGrafico) getListaDDPs().get(n)).getDDP().getTIPOEVOL().getABREVIATURA().equals(getDDP().getTIPOEVOL().getABREVIATURA())) {
                                        JOptionPane.showMessageDialog(p, "Imposible modificar:\nYa existe una DDP con la abreviatura indicada.", "Atención", JOptionPane.WARNING_MESSAGE);
                                        //REPONEMOS VALORES ORIGINALES
                                        getDDP().getTIPOEVOL().setABREVIATURA(strAbreviaturaOriginal);
                                        getDDP().getTIPOEVOL().setDESCRIPCION(strDescripOriginal);
                                        getDDP().getTIPOEVOL().setSISTEMA(strSistemaOriginal);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }

                //ACTUALIZAMOS SELECCION POR DEFECTO EN LO REFERENTE A SISTEMA ACTIVO!
                if (getDDP() != null) {
                    if (getDDP().getTIPOEVOL() != null) {
                        ModelaConf.setSistemaActivo(getDDP().getTIPOEVOL().getSISTEMA(), true);
                        ModelaConf.salvar();

                        //SI ES UN DDP PRINCIPAL TAMBIEN HAY QUE ACTUALIZAR EL SISTEMA DE TODOS SUS REUTILIZABLES ASOCIADOS!
                        for (int n = 0; n < getListaDDPs().size(); n++) {
                            if (((DDPGrafico) getListaDDPs().get(n)).getDDP() != null) {
                                if (((DDPGrafico) getListaDDPs().get(n)).getDDP().getTIPOEVOL() != null) {
                                    ((DDPGrafico) getListaDDPs().get(n)).getDDP().getTIPOEVOL().setSISTEMA(getDDP().getTIPOEVOL().getSISTEMA());
                                }
                            }
                        }
                    }
                }
            } else {
                //Si es un DDP reutilizable, hay que comprobar que no coincida con el DDP Padre ni con otro reutilizable del mismo
                if (getDDP() != null) {
                    if (getDDP().getTIPOEVOL() != null) {
                        // A reusable DDP may not take the abbreviation of its parent.
                        if (getDDP().getTIPOEVOL().getABREVIATURA().equals(getDDPPadre().getDDP().getTIPOEVOL().getABREVIATURA())) {
                            JOptionPane.showMessageDialog(p, "Imposible modificar:\nYa existe una DDP con la abreviatura indicada.", "Atención", JOptionPane.WARNING_MESSAGE);
                            //REPONEMOS VALORES ORIGINALES
                            getDDP().getTIPOEVOL().setABREVIATURA(strAbreviaturaOriginal);
                            getDDP().getTIPOEVOL().setDESCRIPCION(strDescripOriginal);
                            getDDP().getTIPOEVOL().setSISTEMA(strSistemaOriginal);
                            return;
                        }
                    }
                }
                // The parent's list also holds this DDP, so a match is rejected only when TIEVID
                // differs, meaning it belongs to another module.
                for (int n = 0; n < getDDPPadre().getListaDDPs().size(); n++) {
                    if (((DDPGrafico) getDDPPadre().getListaDDPs().get(n)).getDDP() != null) {
                        if (((DDPGrafico) getDDPPadre().getListaDDPs().get(n)).getDDP().getTIPOEVOL() != null) {
                            if (((DDPGrafico) getDDPPadre().getListaDDPs().get(n)).getDDP().getTIPOEVOL().getABREVIATURA().equals(getDDP().getTIPOEVOL().getABREVIATURA())) {

                                //ES LA MISMA ABREVIATURA PERO COMPROBAMOS QUE SEA PARA UN DIFERENTE TIPO DE EVOLUCION
                                //(EL PROPIO DDP TAMBIEN ESTA EN LA LISTA)
                                if (((DDPGrafico) getDDPPadre().getListaDDPs().get(n)).getDDP().getTIPOEVOL().getTIEVID().longValue() != getDDP().getTIPOEVOL().getTIEVID().longValue()) {
                                    JOptionPane.showMessageDialog(p, "Imposible modificar:\nYa existe una DDP con la abreviatura indicada.", "Atención", JOptionPane.WARNING_MESSAGE);
                                    //REPONEMOS VALORES ORIGINALES
                                    getDDP().getTIPOEVOL().setABREVIATURA(strAbreviaturaOriginal);
                                    getDDP().getTIPOEVOL().setDESCRIPCION(strDescripOriginal);
                                    getDDP().getTIPOEVOL().setSISTEMA(strSistemaOriginal);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Abrir archivo xml de definicion de procedimiento
     */
    private boolean abrirXMLDDefProc(File openFile) {
    	//INICIALMENTE FORZAMOS A FALSO EL INDICADOR DE INCOHERENCIAS
    	setIncoherente(false);
    	
        LectorXMLDefProc lectorXML = null;
        if (openFile == null) {
            return false;
        }
        // All load collections and canvas graphics are cleared before reading; limpiar() sets
        // those collections to null, so the reader is expected to set them again through the
        // setters.
        limpiar();
        //CREAMOS LECTOR DE FICHERO XML (ESTE RELLENA LOS DATOS AUTOMATICAMENTE)
        lectorXML = new LectorXMLDefProc();
        lectorXML.setGrafico(this);
        boolean bResul = lectorXML.leerArchivo(openFile);
        return bResul;
    }


    public void mostrarPropiedades() {
        PropiedadesJDialog p = new PropiedadesJDialog(new PropDefProcJPanel(), 1);
        p.setTitle("Propiedades de la definición del procedimiento");
        p.setValoresAsignables(getDDP());
        p.setVisible(true);
    }

    /**
     * Se desea crear una nueva definicion de procedimiento
     */
    public boolean nuevo() {
        DefProcGr DDPGrNuevo = introducirNuevoDDPGr();

        if (DDPGrNuevo == null) {
            return false;
        }
        setDDP(DDPGrNuevo);
        return true;
    }

    /**
    * Establecimiento del sistema en el que se trabaja
    * @param defProcNuevo
    */
    public void establecerSistema(DefProcGr defProcNuevo){
    	// addSistema returns the system's shared data set, adding it to the repository if needed;
    	// DDPs in the same system then share the same collections.
    	RepositorioModela repositorio = RepositorioModela.obtenerRepositorio();    	
    	
    	// A DDP without an evolution type fails here, so callers must give a DefProcGr whose
    	// TIPOEVOL is already set.
    	String strSistema = defProcNuevo.getTIPOEVOL().getSISTEMA();    	
    	
    	//Añadir el conjunto de datos global del sistema al repositorio
    	TrSistema sistemaActual = repositorio.addSistema(strSistema);  //este método nos devolverá la referencia al sistema 
    	setConjuntoDatosGlobal(sistemaActual);
    }
    
    
    /**
    * Abrir un archivo xml de definicion de procedimiento
    */
    public boolean abrir() {
        String strRuta = ModelaConf.getRutaArchivo();
        JFileChooser fileDlg;
        if (strRuta != null) {
            fileDlg = new JFileChooser(strRuta);
        } else {
            fileDlg = new JFileChooser();
        }

        fileDlg.setFileSelectionMode(JFileChooser.FILES_ONLY);
        String[] extensiones = new String[2];
        extensiones[0] = "xml";
        extensiones[1] = "xmd";
        FileFilterEx filter = new FileFilterEx(extensiones);
        filter.setDescription("Archivos XML, XMD");
        fileDlg.addChoosableFileFilter(filter);
        int nRet = fileDlg.showOpenDialog(componentePadre);
        if (nRet == JFileChooser.APPROVE_OPTION) {

            File fich = fileDlg.getSelectedFile();
            nomArchivo = fich.getPath();
            stPath = fich.getAbsolutePath();
            pathSimple = fich.getParent();
            // The directory shown in the chooser, not the file's parent, is stored as the starting
            // folder for the next dialog.
            File path = fileDlg.getCurrentDirectory();
            //GUARDAMOS LA RUTA PARA LA SIGUIENTE VEZ
            ModelaConf.setRutaArchivo(path.getAbsolutePath());
            ModelaConf.salvar();

            return abrirXMLDDefProc(fileDlg.getSelectedFile());
        }
        return false;
    }

    /**
    * Abre el fichero que hemos pasado como argumento (no muestra el panel de seleccion de nombre archivo)
    * @param strRuta
    * @return boolean
    */
    public boolean abrir(String strRuta) {
        // A null path returns false without touching the configuration; otherwise the result of
        // saving the configuration is ignored and only the load result is returned.
        boolean bRes = false;
        if (strRuta != null) {
            File fich = new File(strRuta);
            nomArchivo = fich.getPath();
            stPath = fich.getAbsolutePath();
            pathSimple = fich.getParent();
            //ESCRIBIMOS LA RUTA DEL ÚLTIMO ARCHIVO SOBRE EL FICHERO DE CONFIGURACIÓN...
            ModelaConf.setRutaArchivo(pathSimple);
            bRes = ModelaConf.salvar();
            return abrirXMLDDefProc(fich);
        }
        return bRes;
    }

    /**
     * Guardar el archivo xml de definicion de procedimiento
     * salvar: "xmd"
     * cerrar: "xml"
     */
    public boolean salvar(boolean pCerrar) {
        //siempre la generación la realizaremos con compatibilidad desactivada!
        ModelaConf.setCompatibleTrewa0(false);
        CreadorXMLDefProc creadorXML = null;
        String strRuta = ModelaConf.getRutaArchivo();
        JFileChooser fileDlg = new JFileChooser(strRuta);

        //La extensión depende de si se guarda temporalmente o se cierra
        String strExtensionFichero = null;
        // Closing writes a final ".xml"; a temporary save writes ".xmd". Example: "proc" becomes
        // "proc.xmd", or "proc.xml" when closing.
        if (!pCerrar) {
            strExtensionFichero = "xmd";
        } else if (pCerrar) {
            strExtensionFichero = "xml";
        }

        fileDlg.setFileSelectionMode(JFileChooser.FILES_ONLY);
        FileFilterEx filter = new FileFilterEx(strExtensionFichero);
        filter.setDescription("Archivos " + strExtensionFichero);
        fileDlg.addChoosableFileFilter(filter);
        int nRet = fileDlg.showSaveDialog(componentePadre);
        if (nRet == JFileChooser.APPROVE_OPTION) {
            creadorXML = new CreadorXMLDefProc();
            File fich = fileDlg.getSelectedFile();
            String strPath = fich.getPath();
            // The extension is added to the full path and, separately, to the name being
            // validated, so both checks see the same final name.
            if (!strPath.endsWith("." + strExtensionFichero)) {
                strPath += ("." + strExtensionFichero);
            }
            String strNombreFichero = fich.getName();
            //VAMOS A VERIFICAR QUE EL NOMBRE DE FICHERO CUMPLE LOS FORMATOS ADMISIBLES            
            if (!strNombreFichero.endsWith("." + strExtensionFichero)) {
                strNombreFichero += ("." + strExtensionFichero);
            }
            ValidarNombreFichero validaFichero = new ValidarNombreFichero();
            // An invalid name quietly stops the save, and the configuration and file fields stay
            // as they were.
            if (!validaFichero.validaNombreFichero(strNombreFichero)) {
                return false;
            }

            File path = fileDlg.getCurrentDirectory();
            ModelaConf.setRutaArchivo(path.getAbsolutePath());
            nomArchivo = strPath;
            stPath = path.getAbsolutePath();
            pathSimple = fich.getParent();
            ModelaConf.salvar();

            // Set before writing so the generated file records the closed state; for a reusable
            // DDP this marks the parent.
            setCerrado(pCerrar);

            // A reusable DDP always writes the whole procedure through its parent, so the file
            // holds the main DDP plus all modules.
            if (getDDPPadre() == null) {  //si es un DDP principal           	
                return creadorXML.generarArchivo(strPath, this, pCerrar);
            } else { //si es un DDP reutilizable
                return creadorXML.generarArchivo(strPath, getDDPPadre(), pCerrar);
            }
        }
        return false;
    }

    public void setNombreArchivo(String strNomArchivo) {
        nomArchivo = strNomArchivo;
    }

    public void setPath(String strPath) {
        stPath = strPath;
    }

    public String getNombreArchivo() {
        // Reusable DDPs do not have their own file; they report the parent's name, so the
        // fallbacks in salvarSimple use the parent's field only through this getter.
        if (getDDPPadre() == null) {  //si es un DDP principal           	
            return nomArchivo;
        } else { //si es un DDP reutilizable
            return getDDPPadre().nomArchivo;
        }
    }

    public String getPath() {
        return stPath;
    }

    public String getPathSimple() {
        return pathSimple;
    }

    /**
     * Guardar el archivo xmd de definicion de procedimiento con el nombre actual
     */
    public boolean salvarSimple() {
        //si no hay nombre, saltamos al salvar con diálogo, para que pueda indicarlo por pantalla...
        if (nomArchivo == null) {
            return salvar(false);
        }
        //si está cerrado, entonces lo tendremos que guardar pero pudiendo introducir otro nombre nuevo...
        if (isCerrado()) {
            return salvar(false);
        }

        ModelaConf.setCompatibleTrewa0(false);
        CreadorXMLDefProc creadorXML = null;

        creadorXML = new CreadorXMLDefProc();

        //comprobamos la extension del nombre del archivo
        if (!nomArchivo.endsWith(".xmd")) {
            nomArchivo += (".xmd");
        }

        // Saving as ".xmd" reopens the definition, clearing the closed flag shared with the
        // parent.
        setCerrado(false);

        if (getDDPPadre() == null) {
            return creadorXML.generarArchivo(nomArchivo, this, false);
        } else { //si es un DDP reutilizable
            return creadorXML.generarArchivo(nomArchivo, getDDPPadre(), false);
        }
    }

    /**
     * Salvaguardar como definición cerrada (xml).
     */
    public boolean cerrar(String ficheroSalida, String rutaSalida) {

        // Closing with a given name writes the ".xml" directly without a dialog and without
        // changing the closed flag or the stored name.
        CreadorXMLDefProc creadorXML = null;
        creadorXML = new CreadorXMLDefProc();

        //comprobamos la extension del nombre del archivo
        if (!ficheroSalida.endsWith(".xml")) {
            ficheroSalida += (".xml");
        }

        if (getDDPPadre()==null) {
        	return creadorXML.generarArchivo(ficheroSalida,this, true);
        } else {
        	return creadorXML.generarArchivo(ficheroSalida,getDDPPadre(), true);
        }
    }

    /**
     * Unlike limpiar(), this keeps every load collection non-null by replacing it with a new empty
     * set and also resets the shared system data.
     */
    public void inicializar() {
        dDPGr0 = null;
        if (conjuntoDatosGlobal != null) {
            conjuntoDatosGlobal.inicializar();
        }

        TransicionesDefProcInvolucradas = new ConjuntoDatosTransicionDefProcedimiento();
        TareaFaseDefProcInvolucradas = new ConjuntoDatosTareaFaseDefProcedimiento();

        tareasEnFaseInvolucradasEnCarga = new ConjuntoDatosTareaEnFase();
        tareasInvolucradasEnCarga = new ConjuntoDatosTarea();
        parametrosInvolucradosEnCarga = new ConjuntoDatosParametros();
        tiposActoInvolucradosEnCarga = new ConjuntoDatosTipoActo();
        tiposParrafoInvolucradosEnCarga = new ConjuntoDatosTiposParrafo();
        plantillasInvolucradasEnCarga = new ConjuntoDatosPlantillas();
        variablesInvolucradasEnCarga = new ConjuntoDatosVariables();

        tiposOrganismoInvolucradosEnCarga = new ConjuntoDatosTiposOrganismo();
        organismosInvolucradosEnCarga = new ConjuntoDatosOrganismo();
        tiposIndicacionInvolucradosEnCarga = new ConjuntoDatosTiposIndicacion();
        tiposNormativaInvolucradosEnCarga = new ConjuntoDatosTiposNormativa();
        tiposPublicacionInvolucradosEnCarga = new ConjuntoDatosTiposPublicacion();
        ambitosLeyInvolucradosEnCarga = new ConjuntoDatosAmbitosLey();
        normativasInvolucradasEnCarga = new ConjuntoDatosNormativa();
    }

    /**
     * Vaciamos todos los conjuntos con definiciones y los gráficos del canvas.
     */
    public void limpiar() {
        // Each collection is emptied before it is set to null, so other holders of the same
        // instance also see it empty.
        dDPGr0 = null;

        if (TransicionesDefProcInvolucradas != null) {
            TransicionesDefProcInvolucradas.removeAllElements();
            TransicionesDefProcInvolucradas = null;
        }
        if (TareaFaseDefProcInvolucradas != null) {
            TareaFaseDefProcInvolucradas.removeAllElements();
            TareaFaseDefProcInvolucradas = null;
        }
        if (tareasInvolucradasEnCarga != null) {
            tareasInvolucradasEnCarga.removeAllElements();
            tareasInvolucradasEnCarga = null;
        }
        if (tareasEnFaseInvolucradasEnCarga != null) {
            tareasEnFaseInvolucradasEnCarga.removeAllElements();
            tareasEnFaseInvolucradasEnCarga = null;
        }
        if (parametrosInvolucradosEnCarga != null) {
            parametrosInvolucradosEnCarga.removeAllElements();
            parametrosInvolucradosEnCarga = null;
        }
        if (tiposActoInvolucradosEnCarga != null) {
            tiposActoInvolucradosEnCarga.removeAllElements();
            tiposActoInvolucradosEnCarga = null;
        }
        if (tiposParrafoInvolucradosEnCarga != null) {
            tiposParrafoInvolucradosEnCarga.removeAllElements();
            tiposParrafoInvolucradosEnCarga = null;
        }
        if (plantillasInvolucradasEnCarga != null) {
            plantillasInvolucradasEnCarga.removeAllElements();
            plantillasInvolucradasEnCarga = null;
        }
        if (variablesInvolucradasEnCarga != null) {
            variablesInvolucradasEnCarga.removeAllElements();
            variablesInvolucradasEnCarga = null;
        }
        if (tiposOrganismoInvolucradosEnCarga != null) {
            tiposOrganismoInvolucradosEnCarga.removeAllElements();
            tiposOrganismoInvolucradosEnCarga = null;
        }
        if (organismosInvolucradosEnCarga != null) {
            organismosInvolucradosEnCarga.removeAllElements();
            organismosInvolucradosEnCarga = null;
        }
        if (tiposIndicacionInvolucradosEnCarga != null) {
            tiposIndicacionInvolucradosEnCarga.removeAllElements();
            tiposIndicacionInvolucradosEnCarga = null;
        }
        if (tiposNormativaInvolucradosEnCarga != null) {
            tiposNormativaInvolucradosEnCarga.removeAllElements();
            tiposNormativaInvolucradosEnCarga = null;
        }
        if (tiposPublicacionInvolucradosEnCarga != null) {
            tiposPublicacionInvolucradosEnCarga.removeAllElements();
            tiposPublicacionInvolucradosEnCarga = null;
        }
        if (ambitosLeyInvolucradosEnCarga != null) {
            ambitosLeyInvolucradosEnCarga.removeAllElements();
            ambitosLeyInvolucradosEnCarga = null;
        }
        if (normativasInvolucradasEnCarga != null) {
            normativasInvolucradasEnCarga.removeAllElements();
            normativasInvolucradasEnCarga = null;
        }

        // Graphics are removed from the canvas layer, but the canvas and its listeners stay.
        if (getCanvas() != null) {
            getCanvas().getLayer().removeAllChildren();
        }
    }

    /**
     * Gestionar las fases asignadas a la definición de procedimiento activa!
     * E iremos añadiendo una a una...
     */
    public boolean insertarGraficoDeFase() {

        if (canvasGrafico == null) {
            return false;
        } else {
            MantenimientoFasesJDialog mttoFases = new MantenimientoFasesJDialog();
            mttoFases.setGrafico(this);
            mttoFases.establecerModoTrabajo(2);
            mttoFases.setVisible(true);
            mttoFases.refrescarGrafico();
            //RECORRER EL ARRAY DE FASES DEVUELTAS!
            Object[] seleccionMultiple = null;
            seleccionMultiple = mttoFases.obtenerElementosSeleccionados();
            TrFase fase = null;
            TrFaseGr faseGr = null;
            if (seleccionMultiple != null) {
                for (int i = 0; i < seleccionMultiple.length; i++) {
                    fase = null;
                    faseGr = null;
                    fase = (TrFase) seleccionMultiple[i];
                    if (fase != null) {
                    	
                        // A phase that belongs to this DDP's own evolution type cannot be drawn as
                        // a phase inside it.
                        if (fase.getTIPOEVOL() != null && fase.getTIPOEVOL().getTIEVID().longValue() == getDDP().getTIPOEVOL().getTIEVID().longValue()) {

                            JOptionPane.showMessageDialog(canvasGrafico, "Ha sido imposible insertar la fase: " + fase.getNombre() + "\nLa fase seleccionada está asociada a este mismo DDP.", "Atención:", JOptionPane.WARNING_MESSAGE);

                        } else {

                        	//Crear el objeto fase gráfica y dibujarlo en el canvas
                             faseGr = new TrFaseGr(); 
                             faseGr.setTrFase(fase);
                             canvasGrafico.crearGraficoDeFase(faseGr);
                             // Each phase that is drawn is reported to the dialog so it can update
                             // whatever depends on it.
                             mttoFases.dispararInformarArriba(fase);                            	
                        }
                    }
                }
            }
        }
        return true;
    }


    /**
     * Gestionar las transiciones asignadas a la definición de procedimiento activa!
     * E iremos añadiendo una a una...
     */
    public boolean insertarGraficoDeTransicion(ConjuntoDatos transicionesSinInfoGraf) {
        if (canvasGrafico == null) {
            return false;
        } else {
            //Mantenimiento transiciones con el título y botones cambiados!
            MantenimientoTransicionJDialog mttoTransiciones = new MantenimientoTransicionJDialog(false);
            mttoTransiciones.setTitle("Incluir transiciones no dibujadas en el procedimiento");
            mttoTransiciones.establecerModoTrabajo(8);
            mttoTransiciones.setDesdeUtilidadGrf(true);
            //para que se carguen las transiciones existentes NO dibujadas!
            mttoTransiciones.setGrafico(this,transicionesSinInfoGraf);
        	//es seleccionable
            mttoTransiciones.activarSeleccion(true);
            mttoTransiciones.setLocationRelativeTo(null);
            mttoTransiciones.setVisible(true);

            Object[] totalElementos = mttoTransiciones.obtenerElementosSeleccionados();
            // A cancelled or empty selection returns false without drawing anything.
            if (totalElementos == null) {
                return false;
            }

            for (int n = 0; n < totalElementos.length; n++) {
                TrTransicion transiSeleccionada = (TrTransicion) totalElementos[n];
                // A null element stops the loop; transitions already drawn before it stay on the
                // canvas.
                if (transiSeleccionada == null) {
                    return false;
                }
                canvasGrafico.crearGraficoTransicion(transiSeleccionada);
            }
        }
        return true;
    }

    /**
     * Gestionar las propiedades gráficas de las metafases asignadas al DDP
     */
    public void mostrarPropiedadesGraficasMetafase() {
        // The dialog is not opened when there are no metaphases.
        if (getMetafasesInvolucradas() == null) {
            return;
        }
        if (getMetafasesInvolucradas().getListaDatos() == null) {
            return;
        }
        if (getMetafasesInvolucradas().getListaDatos().size() < 1) {
            return;
        }

        GestionPropGraficoMetafaseJDialog gestionGrMetafases = new GestionPropGraficoMetafaseJDialog();
        //se cargan las metafases
        gestionGrMetafases.inicializarListaElementos(getMetafasesInvolucradas());
        gestionGrMetafases.setDesdeUtilidadGrf(true);
        gestionGrMetafases.setLocationRelativeTo(null);
        gestionGrMetafases.activarSeleccion(false);
        gestionGrMetafases.setVisible(true);

        //Se repinta para reflejar los cambios de las metafases
        canvasGrafico.repaint();
    }


    public void mostrarPropiedadesSeleccion(ConjuntoDatos listaElementos, int nTipoGrafico) {
        if (listaElementos == null) {
            return;
        }
        if (listaElementos.getListaDatos() == null) {
            return;
        }
        if (listaElementos.getListaDatos().size() < 1) {
            return;
        }

        //Si es una fase
        if (nTipoGrafico == 1) {
            MantenimientoFasesJDialog mttoFases = new MantenimientoFasesJDialog(2);
            mttoFases.setGrafico(this);
            mttoFases.inicializarListaElementos(listaElementos);
            mttoFases.setDesdeUtilidadGrf(true);
            //le quitamos algunos botones...como corresponde a una vista
            mttoFases.activarSeleccion(false);
            mttoFases.permitirEliminar(false);
            mttoFases.permitirModificar(true);
            mttoFases.permitirInsertar(false);
            mttoFases.setLocationRelativeTo(null);
            mttoFases.setVisible(true);
        } else if (nTipoGrafico == 2) {
            //Si es una transición
            MantenimientoTransicionJDialog mttoTransiciones = new MantenimientoTransicionJDialog(true);
            mttoTransiciones.setGrafico(this);
            mttoTransiciones.setDesdeUtilidadGrf(true);
            mttoTransiciones.setViendoPropiedades(true);
            mttoTransiciones.inicializarListaElementos(listaElementos);
            mttoTransiciones.activarSeleccion(false);
            mttoTransiciones.permitirEliminar(false);
            mttoTransiciones.permitirModificar(true);
            mttoTransiciones.permitirInsertar(false);
            mttoTransiciones.setLocationRelativeTo(null);
            mttoTransiciones.setVisible(true);
        }
    }


    /**
     * Se solicitará la metafase a establecer como defecto...
     * Devolverá la seleccionada por el usuario
     */
    public TrMetafase seleccionarMetafaseAasignar() {
        MantenimientoMetafasesJDialog mttoMetafases = new MantenimientoMetafasesJDialog();
        mttoMetafases.setGrafico(this);
        mttoMetafases.inicializarListaElementos(getMetafasesInvolucradas());
        mttoMetafases.setDesdeUtilidadGrf(true);
        //es seleccionable
        mttoMetafases.activarSeleccion(true);
        mttoMetafases.setLocationRelativeTo(null);
        mttoMetafases.setVisible(true);
        TrMetafase metaDevuelta = null;
        if (mttoMetafases.obtenerElementoSeleccionado() != null) {
            metaDevuelta = (TrMetafase) mttoMetafases.obtenerElementoSeleccionado();
        }
        mttoMetafases.refrescarGrafico();
        //devolvemos la seleccionada en su caso o null
        return metaDevuelta;
    }

    /**
     * Nuevas fases a añadir...
     */
    public void setFasesInvolucradas(ConjuntoDatos nuevasFases) {
        if (!(nuevasFases instanceof ConjuntoDatosFase)) {
            return;
        }
        conjuntoDatosGlobal.setFasesInvolucradas(nuevasFases);
    }

    public ConjuntoDatosModela getFasesInvolucradas() {
        return conjuntoDatosGlobal.getFasesInvolucradas();
    }
    
    public TrFase obtenerFase(BigDecimal pID){
    	if (getFasesInvolucradas()==null){
    		return null;
    	}
    	if (getFasesInvolucradas().obtenerNumRegistros()<1){
    		return null;
    	}
    	
    	TrFase faseTmp=null;
    	for (int n=0;n<getFasesInvolucradas().getListaDatos().size();n++){
    		faseTmp=(TrFase)getFasesInvolucradas().getListaDatos().get(n);
    		// IDs are compared with longValue(), so a non-integer BigDecimal is truncated and a
    		// null pID throws.
    		if (faseTmp.getFASEID().longValue()==pID.longValue()){
    			return faseTmp;
    		}
    	}    	
    	//si no la ha encontrado, forzamos el null
    	return null;
    }
    
    
    /**
     * Obtenemos el listado de fases que pertenecen a una metafase!
     */
    public ArrayList obtenerFasesDeMetafase(TrMetafase metafaseBuscada) {
        ArrayList totalFases=new ArrayList();
        ArrayList fasesEncontradas = new ArrayList();
        // getFasesInvolucradas() is read before the null checks, so a null data set throws before
        // the null-metaphase check.
        totalFases = getFasesInvolucradas().getListaDatos();

        if (metafaseBuscada == null) {
            return null;
        }
        if (totalFases == null) {
            return null;
        }
        TrFase fase = null;
        for (int i = 0; i < totalFases.size(); i++) {
            fase = (TrFase) totalFases.get(i);
            if (fase.getMETAFASE() != null) {
                if (fase.getMETAFASE().getMETAID().longValue() == metafaseBuscada.getMETAID().longValue()) {
                    fasesEncontradas.add(fase);
                }

            }
        }
        return fasesEncontradas;
    }

    /**
     * Obtenemos el listado de fases de este DDP que pertenecen a una metafase!
     */
    public ArrayList obtenerFasesDeMetafaseEnEsteDDP(TrMetafase metafaseBuscada) {
        ArrayList totalFases=new ArrayList();
        ArrayList fasesEncontradas = new ArrayList();
        // Only the phases of this DDP count here (canvas, transitions, tasks), not the whole
        // system list as in obtenerFasesDeMetafase.
        totalFases = getFasesInvolucradasGr().getListaDatos();

        if (metafaseBuscada == null) {
            return null;
        }
        if (totalFases == null) {
            return null;
        }

        TrFase fase = null;
        for (int i = 0; i < totalFases.size(); i++) {
            fase = (TrFase) totalFases.get(i);
            if (fase.getMETAFASE() != null) {
                if (fase.getMETAFASE().getMETAID().longValue() == metafaseBuscada.getMETAID().longValue()) {
                    fasesEncontradas.add(fase);
                }

            }
        }
        return fasesEncontradas;
    }

    
    /**
     * Devuelve el objeto transicion con el identificador indicado
     */
    public TrTransicion obtenerTransicion(BigDecimal pID){
    	if (getTransicionesInvolucradas()==null){
    		return null;
    	}
    	if (getTransicionesInvolucradas().obtenerNumRegistros()<1){
    		return null;
    	}
    	
    	TrTransicion transicionTmp=null;
    	for (int n=0;n<getTransicionesInvolucradas().getListaDatos().size();n++){
    		transicionTmp=(TrTransicion)getTransicionesInvolucradas().getListaDatos().get(n);
    		if (transicionTmp.getTRANID().longValue()==pID.longValue()){
    			return transicionTmp;
    		}
    	}    	
    	//si no la ha encontrado, forzamos el null
    	return null;
    }

    /**
     * Funciones para gestionar las metafases involucradas...
     */
    public void setMetafasesInvolucradas(ConjuntoDatos nuevasMetafases) {
        // Sets of the wrong class are ignored, so the shared data set always keeps the expected
        // subtype.
        if (!(nuevasMetafases instanceof ConjuntoDatosMetafase)) {
            return;
        }
        conjuntoDatosGlobal.setMetafasesInvolucradas(nuevasMetafases);
    }

    public ConjuntoDatosModela getMetafasesInvolucradas() {
        return conjuntoDatosGlobal.getMetafasesInvolucradas();
    }

    /**
     * Funciones para gestionar los perfiles involucrados...
     */
    public void setPerfilesUsuarioInvolucrados(ConjuntoDatos nuevosPerfiles) {
        if (!(nuevosPerfiles instanceof ConjuntoDatosPerfilUsuario)) {
            return;
        }
        conjuntoDatosGlobal.setPerfilesUsuarioInvolucrados(nuevosPerfiles);
    }

    public ConjuntoDatosModela getPerfilesUsuarioInvolucrados() {
        return conjuntoDatosGlobal.getPerfilesUsuarioInvolucrados();
    }


    /**
     * Funciones para gestionar las tareas en fase temporalmente asignadas en el proceso de carga
     */
    public void setTareasEnFaseInvolucradasEnCarga(ConjuntoDatosTareaEnFase nuevasTareasEnFase) {
        if (nuevasTareasEnFase == null) {
            return;
        }
        tareasEnFaseInvolucradasEnCarga = nuevasTareasEnFase;
    }

    public ConjuntoDatosTareaEnFase getTareasEnFaseInvolucradasEnCarga() {
        return tareasEnFaseInvolucradasEnCarga;
    }


    /**
     * Funciones para gestionar las acciones involucradas...
     */
    public void setAccionesInvolucradas(ConjuntoDatos nuevasAcciones) {
        if (!(nuevasAcciones instanceof ConjuntoDatosAccion)) {
            return;
        }
        conjuntoDatosGlobal.setAccionesInvolucradas(nuevasAcciones);
    }

    public ConjuntoDatosModela getAccionesInvolucradas() {
        return conjuntoDatosGlobal.getAccionesInvolucradas();
    }



    /**
     * Funciones para gestionar las condiciones involucradas...
     */
    public void setCondicionesInvolucradas(ConjuntoDatos nuevasCondiciones) {
        if (!(nuevasCondiciones instanceof ConjuntoDatosCondicion)) {
            return;
        }
        conjuntoDatosGlobal.setCondicionesInvolucradas(nuevasCondiciones);
    }

    public ConjuntoDatosModela getCondicionesInvolucradas() {
        return conjuntoDatosGlobal.getCondicionesInvolucradas();
    }

    /**
     * Funciones para gestionar las transiciones involucradas...
     */
    public void setTransicionesInvolucradas(ConjuntoDatos nuevasTransiciones) {
        if (!(nuevasTransiciones instanceof ConjuntoDatosTransicion)) {
            return;
        }
       
        conjuntoDatosGlobal.setTransicionesInvolucradas(nuevasTransiciones);
    }

    public ConjuntoDatosTransicion getTransicionesInvolucradas() {
        return conjuntoDatosGlobal.getTransicionesInvolucradas();
    }


    /**
     * Funciones para gestionar las tareas involucradas...
     */
    public void setTareasInvolucradas(ConjuntoDatos nuevasTareasInvolucradas) {
        if (!(nuevasTareasInvolucradas instanceof ConjuntoDatosTarea)) {
            return;
        }
        conjuntoDatosGlobal.setTareasInvolucradas(nuevasTareasInvolucradas);
    }

    public ConjuntoDatosTarea getTareasInvolucradas() {
        return conjuntoDatosGlobal.getTareasInvolucradas();
    }

    /**
     * Funciones para gestionar los tipos de acto involucrados
     */
    public void setTiposActoInvolucrados(ConjuntoDatos nuevosTiposActo) {
        if (!(nuevosTiposActo instanceof ConjuntoDatosTipoActo)) {
            return;
        }
        conjuntoDatosGlobal.setTiposActoInvolucrados(nuevosTiposActo);
    }

    public ConjuntoDatosTipoActo getTiposActoInvolucrados() {
        return conjuntoDatosGlobal.getTiposActoInvolucrados();
    }



    public void mantenimientoPerfilesUsuario() {
        MantenimientoPerfilUsuarioJDialog mttoPerfilesUsuario = new MantenimientoPerfilUsuarioJDialog();
        mttoPerfilesUsuario.setGrafico(this);
        mttoPerfilesUsuario.inicializarListaElementos(getPerfilesUsuarioInvolucrados()); //es necesario haber inicializado previamente...
        mttoPerfilesUsuario.activarSeleccion(false);
        mttoPerfilesUsuario.setLocationRelativeTo(null);
        mttoPerfilesUsuario.setVisible(true);
    }

    /**
     * Se solicita la visualizacion del mantenimiento de metafases
     */
    public void mantenimientoMetafases() {
        MantenimientoMetafasesJDialog mttoMetafases = new MantenimientoMetafasesJDialog();
        mttoMetafases.setGrafico(this);
        mttoMetafases.inicializarListaElementos(getMetafasesInvolucradas()); //es necesario haber inicializado previamente...
        mttoMetafases.activarSeleccion(false);
        mttoMetafases.setLocationRelativeTo(null);

        mttoMetafases.setVisible(true);
        //INFORMANDO AL GRÁFICO
        mttoMetafases.refrescarGrafico();
    }

    /**
     * Se solicita la visualizacion del mantenimiento de fases
     */
    public void mantenimientoFases() {
        MantenimientoFasesJDialog mttoFases = new MantenimientoFasesJDialog();
        mttoFases.inicializarListaElementos(getFasesInvolucradas());
        mttoFases.setGrafico(this);
        mttoFases.activarSeleccion(false);
        mttoFases.setLocationRelativeTo(null);

        mttoFases.setVisible(true);
        //INFORMAR GRAFICO
        mttoFases.refrescarGrafico();
    }

    public void mantenimientoTransiciones() {
        MantenimientoTransicionJDialog mttoTransiciones = new MantenimientoTransicionJDialog(false);
        mttoTransiciones.setDesdeUtilidadGrf(false);
        mttoTransiciones.inicializarListaElementos(getTransicionesInvolucradas());
        mttoTransiciones.setGrafico(this);
        mttoTransiciones.activarSeleccion(false);
        mttoTransiciones.setLocationRelativeTo(null);
        mttoTransiciones.setVisible(true);
    }

    /**
     * Gestionamos las acciones involucradas...
     */
    public void mantenimientoAcciones() {
        MantenimientoAccionJDialog mttoAccionUsuario = new MantenimientoAccionJDialog();
        mttoAccionUsuario.setGrafico(this);
        mttoAccionUsuario.inicializarListaElementos(getAccionesInvolucradas()); //es necesario haber inicializado previamente...
        mttoAccionUsuario.activarSeleccion(false);
        mttoAccionUsuario.setLocationRelativeTo(null);
        mttoAccionUsuario.setVisible(true);
    }

    public void mantenimientoCondiciones() {
        MantenimientoCondicionJDialog mttoCondicionUsuario = new MantenimientoCondicionJDialog();
        mttoCondicionUsuario.setGrafico(this);
        mttoCondicionUsuario.inicializarListaElementos(getCondicionesInvolucradas()); //es necesario haber inicializado previamente...
        mttoCondicionUsuario.activarSeleccion(false);
        mttoCondicionUsuario.setLocationRelativeTo(null);
        mttoCondicionUsuario.setVisible(true);
    }

    public void mantenimientoTareas() {
        MantenimientoTareaJDialog mttoTareaJDialog = new MantenimientoTareaJDialog();
        mttoTareaJDialog.setGrafico(this);
        mttoTareaJDialog.inicializarListaElementos(getTareasInvolucradas());
        mttoTareaJDialog.activarSeleccion(false);
        mttoTareaJDialog.setLocationRelativeTo(null);
        mttoTareaJDialog.setModal(true);
        mttoTareaJDialog.setVisible(true);

    }

    public void mantenimientoTiposActo() {
        MantenimientoTipoActoJDialog mttoTipoActoJDialog = new MantenimientoTipoActoJDialog();
        mttoTipoActoJDialog.setGrafico(this);
        mttoTipoActoJDialog.inicializarListaElementos(getTiposActoInvolucrados());
        mttoTipoActoJDialog.activarSeleccion(false);
        mttoTipoActoJDialog.setLocationRelativeTo(null);
        mttoTipoActoJDialog.setModal(true);
        mttoTipoActoJDialog.setVisible(true);

    }

    /**
     * Asignar mantenimiento valores de parametros
     */
    public void mantenimientoParametros() {
        MantenimientoParametrosJDialog mttoParametrosJDialog = new MantenimientoParametrosJDialog();
        mttoParametrosJDialog.inicializarListaElementos(getParametrosInvolucrados());
        mttoParametrosJDialog.setGrafico(this);
        mttoParametrosJDialog.setLocationRelativeTo(null);
        mttoParametrosJDialog.setModal(true);
        mttoParametrosJDialog.activarSeleccion(false);
        mttoParametrosJDialog.setVisible(true);
    }

    /**
     * Asignar mantenimiento valores de bloques
     */
    public void mantenimientoBloques() {
        MantenimientoBloquesJDialog mttoBloquesJDialog = new MantenimientoBloquesJDialog();
        mttoBloquesJDialog.setGrafico(this);
        mttoBloquesJDialog.inicializarListaElementos(getBloquesInvolucrados());
        mttoBloquesJDialog.setLocationRelativeTo(null);
        mttoBloquesJDialog.setModal(true);
        mttoBloquesJDialog.activarSeleccion(false);
        mttoBloquesJDialog.setVisible(true);
    }

    /**
     * Muestra el mantenimiento de avisos
     */
    public void mantenimientoAvisos() {
        MantenimientoAvisoJDialog mttoAvisoJDialog = new MantenimientoAvisoJDialog();
        mttoAvisoJDialog.setGrafico(this);
        mttoAvisoJDialog.inicializarListaElementos(getAvisosInvolucrados());
        mttoAvisoJDialog.activarSeleccion(false);
        mttoAvisoJDialog.setLocationRelativeTo(null);
        mttoAvisoJDialog.setVisible(true);
    }

    /**
     * MUESTRA EL MANTENIMIENTO DE PLANTILLAS
     */
    public void mantenimientoPlantillas() {
        MantenimientoPlantillaJDialog mttoPlantillasJDialog = new MantenimientoPlantillaJDialog();
        mttoPlantillasJDialog.setGrafico(this);
        mttoPlantillasJDialog.inicializarListaElementos(getPlantillasInvolucradas());
        mttoPlantillasJDialog.activarSeleccion(false);
        mttoPlantillasJDialog.setLocationRelativeTo(null);
        mttoPlantillasJDialog.setVisible(true);

    }

    /**
     * Asignar mantenimiento valores de tipo parrafos
     */
    public void mantenimientoTipoParrafos() {
        MantenimientoTipoParrafoJDialog mttoTipoParrafoJDialog = new MantenimientoTipoParrafoJDialog();
        mttoTipoParrafoJDialog.setGrafico(this);
        mttoTipoParrafoJDialog.inicializarListaElementos(getTipoParrafosInvolucrados());
        mttoTipoParrafoJDialog.activarSeleccion(false);
        mttoTipoParrafoJDialog.setLocationRelativeTo(null);
        mttoTipoParrafoJDialog.setVisible(true);
    }

    /**
     * MUESTRA EL MANTENIMIENTO DE TIPOS DE DOCUMENTO
     */
    public void mantenimientoTipoDocumento() {
        MantenimientoTipoDocumentoJDialog mttoTipoDocumentoJDialog = new MantenimientoTipoDocumentoJDialog();
        mttoTipoDocumentoJDialog.setGrafico(this);
        mttoTipoDocumentoJDialog.inicializarListaElementos(getTipoDocumentosInvolucrados());
        mttoTipoDocumentoJDialog.activarSeleccion(false);
        mttoTipoDocumentoJDialog.setLocationRelativeTo(null);
        mttoTipoDocumentoJDialog.setVisible(true);
    }

    /**
     * Asignar mantenimiento valores de variables
     */
    public void mantenimientoVariables() {
        MantenimientoVariablesJDialog mttoVariablesJDialog = new MantenimientoVariablesJDialog();
        mttoVariablesJDialog.setGrafico(this);
        //inicializamos la lista de elementos con las variables del objeto Grafico actual
        mttoVariablesJDialog.inicializarListaElementos(getVariablesInvolucradas());
        mttoVariablesJDialog.setLocationRelativeTo(null);
        mttoVariablesJDialog.setModal(true);
        mttoVariablesJDialog.activarSeleccion(false);
        mttoVariablesJDialog.setVisible(true);
    }

    public void finalize() throws Throwable {
        super.finalize();
    }

    public void setParametrosInvolucrados(ConjuntoDatosModela nuevosParametros) {
        conjuntoDatosGlobal.setParametrosInvolucrados(nuevosParametros);
    }

    public ConjuntoDatosModela getParametrosInvolucrados() {
        return conjuntoDatosGlobal.getParametrosInvolucrados();
    }

    public void setBloquesInvolucrados(ConjuntoDatosModela nuevosBloques) {
        conjuntoDatosGlobal.setBloquesInvolucrados(nuevosBloques);
    }

    public ConjuntoDatosModela getBloquesInvolucrados() {
        return conjuntoDatosGlobal.getBloquesInvolucrados();
    }

    public void establecerMetafaseActiva(TrMetafase nuevaMetafaseActiva) {
        metafaseActiva = nuevaMetafaseActiva;
    }

    public TrMetafase getMetafaseActiva() {
        return metafaseActiva;
    }

    /**
     * Obtiene la metafase activa y en caso de que no esté definida, devolvemos
     * la primera (o una nueva si no hay ninguna) y la marcamos como activa!
     */
    public TrMetafase obtenerMetafaseActiva() {
        // An existing active metaphase is marked as default again each call, so the flag stays set
        // even if something cleared it.
        if (metafaseActiva != null) {
            metafaseActiva.setDefaultMetafase(true);
            return metafaseActiva;
        }
        if (getMetafasesInvolucradas() != null && getMetafasesInvolucradas().getListaDatos().size() > 0) {
            //devolvemos la primera de la lista
            metafaseActiva = (TrMetafase) getMetafasesInvolucradas().obtenerDato(0);
            metafaseActiva.setDefaultMetafase(true);
            return metafaseActiva;
        }
        //DEVOLVEMOS UNA POR DEFECTO (YA QUE NO HABIA NINGUNA)
        metafaseActiva = new TrMetafase();
        metafaseActiva.setNOMBRE("METAFASE 1");
        metafaseActiva.setDESCRIPCION("--"); //a defecto
        metafaseActiva.setDefaultMetafase(true);
        //la insertamos en la lista
        getMetafasesInvolucradas().add(metafaseActiva);
        return metafaseActiva;
    }

    /**
     * Nuevos avisos a añadir...
     */
    public void setAvisosInvolucrados(ConjuntoDatosModela nuevosAvisos) {
        conjuntoDatosGlobal.setAvisosInvolucrados(nuevosAvisos);
    }

    public ConjuntoDatosModela getAvisosInvolucrados() {
        return conjuntoDatosGlobal.getAvisosInvolucrados();
    }

    public void setPlantillasInvolucradas(ConjuntoDatosModela nuevasPlantillas) {
        conjuntoDatosGlobal.setPlantillasInvolucradas(nuevasPlantillas);
    }

    public ConjuntoDatosModela getPlantillasInvolucradas() {
        return conjuntoDatosGlobal.getPlantillasInvolucradas();
    }

    public void setModulosReutilizables(ConjuntoDatos nuevosModulosReutilizables) {
        ModulosReutilizables = nuevosModulosReutilizables;
    }

    /**
     * The list is rebuilt on every call from the DDPs that are loaded, so a value set with
     * setModulosReutilizables is replaced.
     */
    public ConjuntoDatos getModulosReutilizables() {
        ArrayList listaReu = new ArrayList();
        if (getDDPPadre() == null) {
            listaReu = getListaDDPs();
        } else {
            listaReu = getDDPPadre().getListaDDPs();
        }
        ArrayList listaReuDDP = new ArrayList();

        if (listaReu != null) {
            for (int i = 0; i < listaReu.size(); i++) {
                listaReuDDP.add(((DDPGrafico) listaReu.get(i)).getDDP());
            }
        }

        ModulosReutilizables = new ConjuntoDatos();
        ModulosReutilizables.setListaDatos(listaReuDDP);
        return ModulosReutilizables;
    }

    /**
     * Nuevos tipos parrafo a añadir...
     */
    public void setTipoParrafosInvolucrados(ConjuntoDatosModela nuevosTipoParrafos) {
        conjuntoDatosGlobal.setTipoParrafosInvolucrados(nuevosTipoParrafos);
    }

    public ConjuntoDatosModela getTipoParrafosInvolucrados() {
        return conjuntoDatosGlobal.getTipoParrafosInvolucrados();
    }

    public void setTipoDocumentosInvolucrados(ConjuntoDatosModela nuevosTipoDocumentos) {
        conjuntoDatosGlobal.setTipoDocumentosInvolucrados(nuevosTipoDocumentos);
    }

    public ConjuntoDatosModela getTipoDocumentosInvolucrados() {
        return conjuntoDatosGlobal.getTipoDocumentosInvolucrados();
    }

    public ConjuntoDatosModela getVariablesInvolucradas() {
        return conjuntoDatosGlobal.getVariablesInvolucradas();
    }

    public void setVariablesInvolucradas(ConjuntoDatosModela nuevasVariables) {
        conjuntoDatosGlobal.setVariablesInvolucradas(nuevasVariables);
    }

    public ConjuntoDatosTiposOrganismo getTiposOrganismoInvolucrados() {
        return conjuntoDatosGlobal.getTiposOrganismoInvolucrados();
    }

    public ConjuntoDatosOrganismo getOrganismosInvolucrados() {
        return conjuntoDatosGlobal.getOrganismosInvolucrados();
    }

    public ConjuntoDatosTiposIndicacion getTiposIndicacionInvolucrados() {
        return conjuntoDatosGlobal.getTiposIndicacionInvolucrados();
    }

    public ConjuntoDatosTiposNormativa getTiposNormativaInvolucrados() {
        return conjuntoDatosGlobal.getTiposNormativaInvolucrados();
    }

    public ConjuntoDatosTiposPublicacion getTiposPublicacionInvolucrados() {
        return conjuntoDatosGlobal.getTiposPublicacionInvolucrados();
    }

    public ConjuntoDatosNormativa getNormativasInvolucradas() {
        return conjuntoDatosGlobal.getNormativasInvolucradas();
    }

    public ConjuntoDatosAmbitosLey getAmbitosLeyInvolucrados() {
        return conjuntoDatosGlobal.getAmbitosLeyInvolucrados();
    }

    public void setTiposOrganismoInvolucrados(ConjuntoDatosTiposOrganismo nuevoConjunto) {
        conjuntoDatosGlobal.setTiposOrganismoInvolucrados(nuevoConjunto);
    }

    public void setOrganismosInvolucrados(ConjuntoDatosOrganismo nuevoConjunto) {
        conjuntoDatosGlobal.setOrganismosInvolucrados(nuevoConjunto);
    }

    public void setTiposIndicacionInvolucrados(ConjuntoDatosTiposIndicacion nuevoConjunto) {
        conjuntoDatosGlobal.setTiposIndicacionInvolucrados(nuevoConjunto);
    }

    public void setTiposNormativaInvolucrados(ConjuntoDatosTiposNormativa nuevoConjunto) {
        conjuntoDatosGlobal.setTiposNormativaInvolucrados(nuevoConjunto);
    }

    public void setTiposPublicacionInvolucrados(ConjuntoDatosTiposPublicacion nuevoConjunto) {
        conjuntoDatosGlobal.setTiposPublicacionInvolucrados(nuevoConjunto);
    }

    public void setNormativasInvolucradas(ConjuntoDatosNormativa nuevoConjunto) {
        conjuntoDatosGlobal.setNormativasInvolucradas(nuevoConjunto);
    }

    public void setAmbitosLeyInvolucrados(ConjuntoDatosAmbitosLey nuevoConjunto) {
        conjuntoDatosGlobal.setAmbitosLeyInvolucrados(nuevoConjunto);
    }

    public void setArbolTiposEvolucion(ConjuntoDatosModela nuevoArbol) {
        conjuntoDatosGlobal.setArbolTiposEvolucion(nuevoArbol);
    }

    public ConjuntoDatosModela getArbolTiposEvolucion() {
        return conjuntoDatosGlobal.getArbolTiposEvolucion();
    }

    /**
     * Conjunto de datos de transiciones en obj para generar el fichero
     */
    public ConjuntoDatosTransicionDefProcedimiento getTransicionesDelProcInvolucradas() {
        return TransicionesDefProcInvolucradas;
    }

    public void setTransicionesDelProcInvolucradas(ConjuntoDatosTransicionDefProcedimiento nuevasTransicionesDelProc) {
        TransicionesDefProcInvolucradas = nuevasTransicionesDelProc;
    }

    /**
     * Conjunto de datos de tareas en fase en ddp en obj para generar el fichero
     */
    public ConjuntoDatosTareaFaseDefProcedimiento getTareaFaseDefProcInvolucradas() {
        return TareaFaseDefProcInvolucradas;
    }

    public void setTareaFaseDefProcInvolucradas(ConjuntoDatosTareaFaseDefProcedimiento nuevasFasesDefProc) {
        TareaFaseDefProcInvolucradas = nuevasFasesDefProc;
    }


    /**
     * Métodos de getters y setters de conjunto de datos auxiliares en el proceso de carga!
     */
    public ConjuntoDatosTarea getTareasInvolucradasEnCarga() {
        return tareasInvolucradasEnCarga;
    }

    public void setTareasInvolucradasEnCarga(ConjuntoDatosTarea nuevasTareasInvolucradasEnCarga) {
        tareasInvolucradasEnCarga = nuevasTareasInvolucradasEnCarga;
    }

    public ConjuntoDatosParametros getParametrosInvolucradosEnCarga() {
        return parametrosInvolucradosEnCarga;
    }

    public void setParametrosInvolucradosEnCarga(ConjuntoDatosParametros nuevosParametrosInvolucradosEnCarga) {
        parametrosInvolucradosEnCarga = nuevosParametrosInvolucradosEnCarga;
    }

    public ConjuntoDatosTipoActo getTiposActoInvolucradosEnCarga() {
        return tiposActoInvolucradosEnCarga;
    }

    public void setTiposActoInvolucradosEnCarga(ConjuntoDatosTipoActo nuevosTiposActoInvolucradosEnCarga) {
        tiposActoInvolucradosEnCarga = nuevosTiposActoInvolucradosEnCarga;
    }

    public ConjuntoDatosTiposParrafo getTiposParrafoInvolucradosEnCarga() {
        return tiposParrafoInvolucradosEnCarga;
    }

    public void setTiposParrafoInvolucradosEnCarga(ConjuntoDatosTiposParrafo nuevoCd) {
        tiposParrafoInvolucradosEnCarga = nuevoCd;
    }

    public ConjuntoDatosPlantillas getPlantillasInvolucradasEnCarga() {
        return plantillasInvolucradasEnCarga;
    }

    public void setPlantillasInvolucradasEnCarga(ConjuntoDatosPlantillas nuevoCd) {
        plantillasInvolucradasEnCarga = nuevoCd;
    }

    public ConjuntoDatosVariables getVariablesInvolucradasEnCarga() {
        return variablesInvolucradasEnCarga;
    }

    public void setVariablesInvolucradasEnCarga(ConjuntoDatosVariables nuevoCd) {
        variablesInvolucradasEnCarga = nuevoCd;
    }

    public ConjuntoDatosTiposOrganismo getTiposOrganismoInvolucradosEnCarga() {
        return tiposOrganismoInvolucradosEnCarga;
    }

    public void setTiposOrganismoInvolucradosEnCarga(ConjuntoDatosTiposOrganismo nuevoCd) {
        tiposOrganismoInvolucradosEnCarga = nuevoCd;
    }

    public ConjuntoDatosOrganismo getOrganismosInvolucradosEnCarga() {
        return organismosInvolucradosEnCarga;
    }

    public void setOrganismosInvolucradosEnCarga(ConjuntoDatosOrganismo nuevoCd) {
        organismosInvolucradosEnCarga = nuevoCd;
    }

    public ConjuntoDatosTiposIndicacion getTiposIndicacionInvolucradosEnCarga() {
        return tiposIndicacionInvolucradosEnCarga;
    }

    public void setTiposIndicacionInvolucradosEnCarga(ConjuntoDatosTiposIndicacion nuevoCd) {
        tiposIndicacionInvolucradosEnCarga = nuevoCd;
    }

    public ConjuntoDatosTiposNormativa getTiposNormativaInvolucradosEnCarga() {
        return tiposNormativaInvolucradosEnCarga;
    }

    public void setTiposNormativaInvolucradosEnCarga(ConjuntoDatosTiposNormativa nuevoCd) {
        tiposNormativaInvolucradosEnCarga = nuevoCd;
    }

    public ConjuntoDatosTiposPublicacion getTiposPublicacionInvolucradosEnCarga() {
        return tiposPublicacionInvolucradosEnCarga;
    }

    public void setTiposPublicacionInvolucradosEnCarga(ConjuntoDatosTiposPublicacion nuevoCd) {
        tiposPublicacionInvolucradosEnCarga = nuevoCd;
    }

    public ConjuntoDatosAmbitosLey getAmbitosLeyInvolucradosEnCarga() {
        return ambitosLeyInvolucradosEnCarga;
    }

    public void setAmbitosLeyInvolucradosEnCarga(ConjuntoDatosAmbitosLey nuevoCd) {
        ambitosLeyInvolucradosEnCarga = nuevoCd;
    }

    public ConjuntoDatosNormativa getNormativasInvolucradasEnCarga() {
        return normativasInvolucradasEnCarga;
    }

    public void setNormativasInvolucradasEnCarga(ConjuntoDatosNormativa nuevoCd) {
        normativasInvolucradasEnCarga = nuevoCd;
    }


    /**
     * Añadir un nuevo DDP (reutilizable a la lista de dicha asociación)
     */
    public void addDDP(DDPGrafico nuevoDDP) {
        if (nuevoDDP == null) {
            return;
        }
        listaDDPs.add(nuevoDDP);
    }

    /**
     * Obtiene el objeto DDPGrafico reutilizable de este DDP principal 
     * que tenga un TIEVID=identificador de definición de evolución parámetro
     */
    public DDPGrafico obtenerDDPReutilizable(BigDecimal idDDPbuscado) {
        if (listaDDPs == null) {
            return null;
        }
        for (int n = 0; n < listaDDPs.size(); n++) {
            if (((DDPGrafico) listaDDPs.get(n)).getDDP() != null) {
                if (((DDPGrafico) listaDDPs.get(n)).getDDP().getTIPOEVOL() != null) {
                    if (((DDPGrafico) listaDDPs.get(n)).getDDP().getTIPOEVOL().getTIEVID().longValue() == idDDPbuscado.longValue()) {
                        return ((DDPGrafico) listaDDPs.get(n));
                    }
                }
            }
        }
        return null;
    }


    /**
     * Comprueba si la fase puede insertarse: devuelve false si ya está presente en
     * el DDP reutilizable al que pertenece su tipo de evolución
     */
    public boolean obtenerValidezTipoEvolucion(TrFase faseAValidar) {
        //NO PUEDE HABER 2 REFERENCIAS A FASES DE DDPS DE MÓDULO REUTILIZABLE, 
        //DENTRO DE UN MISMO DDP PRINCIPAL
        if (faseAValidar == null) {
            // A null phase or one with no evolution type is always accepted.
            return true;
        }
        
        if (faseAValidar.getTIPOEVOL()==null){
        	return true;
        }else{
        DDPGrafico graficoAux = null;
        if (this == null) {
            return true;
        }
        ArrayList listaReutili = new ArrayList();
        if (getDDPPadre() == null) {
            listaReutili = getListaDDPs(); //se trata de un DDP Padre            
        } else {
            listaReutili = getDDPPadre().getListaDDPs();
        }
        TrFase faseBuscada = null;
        // A phase is rejected only if it is found in a reusable module whose evolution type is the
        // phase's own; the same phase in other modules is allowed.
        for (int g = 0; g < listaReutili.size(); g++) {
            graficoAux = (DDPGrafico) listaReutili.get(g);
            // Each call rebuilds that module's full phase set, so the cost grows with the number
            // of modules.
            faseBuscada = (TrFase) graficoAux.getFasesInvolucradasGr().obtenerDato(faseAValidar.getFASEID());
            if (faseBuscada != null) {
                //SOLO ES INVÁLIDA SI LA FASE PERTENECE AL MISMO DDP REUTILIZABLE EN EL QUE SE HA ENCONTRADO
                if (faseAValidar.getTIPOEVOL().getTIEVID().longValue() == graficoAux.getDDP().getTIPOEVOL().getTIEVID().longValue()) {
                    return false;
                }
            }
        }
        }
        return true;
    }

    /**
     * Elimina el DDP (reutilizable) de la lista de dicha asociación al ser esta borrado
     */
    public void eliminarDDP(DDPGrafico delDDP) {
        if (delDDP == null) {
            return;
        }
        listaDDPs.remove(delDDP); //le borramos de la lista de DDPs reutilizables
    }

    /**
     * Obtiene la lista de DDPGrafico reutilizables asociados a esta definición de procedimiento
     */
    public ArrayList getListaDDPs() {
        return listaDDPs;
    }

    /**
     * Actualiza la lista de DDPGrafico asociados a esta definición de procedimiento
     */
    public void setListaDDPs(ArrayList nuevaLista) {
        listaDDPs = nuevaLista;
    }

    /**
     * Obtiene la lista de DDPGrafico reutilizables asociados.
     * Si es principal y no se está cerrando devuelve la lista completa;
     * en otro caso, solo los reutilizables cuyas fases están en este DDP
     */
    public ArrayList obtenerReutilizablesAsociados(boolean bCerrandoDefinicion) {

        // A main DDP that is not being closed returns its own list instance, not a copy, so
        // callers that modify the result change the association list itself.
        if (bCerrandoDefinicion == false && getDDPPadre() == null) { //si es un DDP principal           	
            return getListaDDPs();
        }
        ArrayList arrReuti = new ArrayList();
        DDPGrafico ddpReutilizable = null;
        TrFase faseAux = null;
        // Only reusable modules whose phase set, from canvas, transitions and tasks in phase,
        // contains a phase of their evolution type are kept; for a reusable DDP the lookup goes
        // through the parent's list.
        for (int f = 0; f < getFasesInvolucradasGr().listaDatos.size(); f++) {
            faseAux = (TrFase) getFasesInvolucradasGr().listaDatos.get(f);
            if (faseAux.getTIPOEVOL() != null) {
                if (getDDPPadre() == null) {
                    ddpReutilizable = obtenerDDPReutilizable(faseAux.getTIPOEVOL().getTIEVID());
                } else {
                    ddpReutilizable = getDDPPadre().obtenerDDPReutilizable(faseAux.getTIPOEVOL().getTIEVID());
                }
                if (ddpReutilizable != null) {
                	//SI NO LO HEMOS AÑADIDO AUN
                	if (!arrReuti.contains(ddpReutilizable)){
	                	arrReuti.add(ddpReutilizable);
                	}
                }
            }
        }

        return arrReuti;
    }

    /**
     * Obtiene el listado de perfiles de usuario asociados a las transiciones
     * y tareas en fase del DDP Activo a único nivel
     */
    public ConjuntoDatosModela getPerfilesUsuarioInvolucradosGr() {
        //PREGUNTAMOS POR CADA ELEMENTO QUE PUEDA TENER ASOCIADO
        boolean recorrerTransicionesProc = true;
        boolean recorrerTareasEnFaseProc = true;
        boolean recorrerConjuntoPerfiles = true;
        ConjuntoDatosPerfilUsuario cdPerfiles = new ConjuntoDatosPerfilUsuario();
        ArrayList listaPerfilesFinal = new ArrayList();
        cdPerfiles.setListaDatos(listaPerfilesFinal);

        // Only the sets directly referenced by this DDP's transitions and tasks in phase are read,
        // one level deep; a null list at the top level throws before the flag takes effect.
        if (TransicionesDefProcInvolucradas == null) {
            recorrerTransicionesProc = false;
        }
        if (TransicionesDefProcInvolucradas.getListaDatos() == null) {
            recorrerTransicionesProc = false;
        }
        if (TransicionesDefProcInvolucradas.getListaDatos().size() < 1) {
            recorrerTransicionesProc = false;
        }
        if (recorrerTransicionesProc) {
            ArrayList listaTransiProc = TransicionesDefProcInvolucradas.getListaDatos();
            TrTransicionDefProcedimiento transiProc = null;
            for (int n = 0; n < listaTransiProc.size(); n++) {
                transiProc = (TrTransicionDefProcedimiento) listaTransiProc.get(n);

                recorrerConjuntoPerfiles = true;
                if (transiProc.getConjuntoPerfilTransEvol() == null) {
                    recorrerConjuntoPerfiles = false;
                }
                // The null check only sets a flag, so a null set throws on the next line; callers
                // depend on these sets never being null.
                if (transiProc.getConjuntoPerfilTransEvol().getListaDatos() == null) {
                    recorrerConjuntoPerfiles = false;
                }
                if (transiProc.getConjuntoPerfilTransEvol().getListaDatos().size() < 1) {
                    recorrerConjuntoPerfiles = false;
                }
                if (recorrerConjuntoPerfiles) {
                    ArrayList listaPerfilTrans = transiProc.getConjuntoPerfilTransEvol().getListaDatos();
                    TrPerfilTransEvol perfilTrans = null;
                    for (int n2 = 0; n2 < listaPerfilTrans.size(); n2++) {
                        perfilTrans = (TrPerfilTransEvol) listaPerfilTrans.get(n2);
                        //Ahora habrá que comprobar que no esté ya añadido...
                        if (!(listaPerfilesFinal.contains(perfilTrans.getPERFIL()))) {
                            listaPerfilesFinal.add(perfilTrans.getPERFIL());
                        }
                    }
                } //fin si existen perfiles involucrados
            }//end for de conjunto de transiciones del procedimiento  
        }

        if (TareaFaseDefProcInvolucradas == null) {
            recorrerTareasEnFaseProc = false;
        }
        if (TareaFaseDefProcInvolucradas.getListaDatos() == null) {
            recorrerTareasEnFaseProc = false;
        }
        if (TareaFaseDefProcInvolucradas.getListaDatos().size() < 1) {
            recorrerTareasEnFaseProc = false;
        }
        if (recorrerTareasEnFaseProc) {
            ArrayList listaTareasProc = TareaFaseDefProcInvolucradas.getListaDatos();
            TrTareaEnFaseDefProcedimiento tareaProc = null;
            for (int n = 0; n < listaTareasProc.size(); n++) {
                tareaProc = (TrTareaEnFaseDefProcedimiento) listaTareasProc.get(n);

                recorrerConjuntoPerfiles = true;
                if (tareaProc.getConjuntoPerfilesTareaFase() == null) {
                    recorrerConjuntoPerfiles = false;
                }
                if (tareaProc.getConjuntoPerfilesTareaFase().getListaDatos() == null) {
                    recorrerConjuntoPerfiles = false;
                }
                if (tareaProc.getConjuntoPerfilesTareaFase().getListaDatos().size() < 1) {
                    recorrerConjuntoPerfiles = false;
                }
                if (recorrerConjuntoPerfiles) {
                    ArrayList listaPerfilTrans = tareaProc.getConjuntoPerfilesTareaFase().getListaDatos();
                    TrPerfilTareaFase perfilTrans = null;
                    for (int n2 = 0; n2 < listaPerfilTrans.size(); n2++) {
                        perfilTrans = (TrPerfilTareaFase) listaPerfilTrans.get(n2);
                        //Ahora habrá que comprobar que no esté ya añadido...
                        if (!(listaPerfilesFinal.contains(perfilTrans.getPERFIL()))) {
                            listaPerfilesFinal.add(perfilTrans.getPERFIL());
                        }
                    }
                } //fin si existen perfiles involucrados
            }//end for de conjunto de TareasEnFase del procedimiento  
        }

        return cdPerfiles;
    }


    /**
     * Obtiene el listado de tipos de acto asociados a las transiciones
     * y a las variables del DDP Activo a único nivel
     */
    public ConjuntoDatosTipoActo getTiposActoInvolucradosGr() {
        //PREGUNTAMOS POR CADA ELEMENTO QUE PUEDA TENER ASOCIADO

        boolean recorrerTransicionesProc = true;
        boolean recorrerVariables = true;
        ConjuntoDatosTipoActo cdTiposActo = new ConjuntoDatosTipoActo();
        ArrayList listaTiposActoFinal = new ArrayList();
        cdTiposActo.setListaDatos(listaTiposActoFinal);

        TrTipoActo tipoActo = null;

        //SE COMPRUEBAN LOS TIPOS DE ACTO ASOCIADOS A LAS TRANSICIONES PROPIAMENTE DICHAS
        if (TransicionesDefProcInvolucradas == null) {
            recorrerTransicionesProc = false;
        }
        if (TransicionesDefProcInvolucradas.getListaDatos() == null) {
            recorrerTransicionesProc = false;
        }
        if (TransicionesDefProcInvolucradas.getListaDatos().size() < 1) {
            recorrerTransicionesProc = false;
        }
        if (recorrerTransicionesProc) {
            ArrayList listaTransiProc = TransicionesDefProcInvolucradas.getListaDatos();
            TrTransicionDefProcedimiento transiProc = null;
            for (int n = 0; n < listaTransiProc.size(); n++) {
                transiProc = (TrTransicionDefProcedimiento) listaTransiProc.get(n);
                if (transiProc.getTransicion() != null) {
                    // Action types come from transitions, from tasks in phase and from the
                    // variables of document types in tasks in phase.
                    tipoActo = transiProc.getTransicion().getTipoActo();
                    if (tipoActo != null) {
                        if (!(listaTiposActoFinal.contains(tipoActo))) {
                            listaTiposActoFinal.add(tipoActo);
                        }
                    }
                }
            }//end for de conjunto de transiciones del procedimiento  
        }

        //SE COMPRUEBAN LOS TIPOS DE ACTO ASOCIADOS A LAS TAREAS EN FASE
        if (TareaFaseDefProcInvolucradas != null && TareaFaseDefProcInvolucradas.getListaDatos() != null) {
            ArrayList listaTareasProc = TareaFaseDefProcInvolucradas.getListaDatos();
            for (int n = 0; n < listaTareasProc.size(); n++) {
                TrTareaEnFaseDefProcedimiento tareaProc = (TrTareaEnFaseDefProcedimiento) listaTareasProc.get(n);
                if (tareaProc.getTareaEnFase() != null) {
                    tipoActo = tareaProc.getTareaEnFase().getTipoActo();
                    if (tipoActo != null && !(listaTiposActoFinal.contains(tipoActo))) {
                        listaTiposActoFinal.add(tipoActo);
                    }
                }
            }
        }

        //SE COMPRUEBAN LOS TIPOS DE ACTO ASOCIADOS A LAS VARIABLES 
        ConjuntoDatosModela cdVariablesAux = getVariablesInvolucradasGr();
        if (cdVariablesAux == null) {
            recorrerVariables = false;
        } else if (cdVariablesAux.getListaDatos() == null) {
            recorrerVariables = false;
        } else if (cdVariablesAux.getListaDatos().size() < 1) {
            recorrerVariables = false;
        }
        if (recorrerVariables) {
            ArrayList listaVariables = new ArrayList();
            if (cdVariablesAux != null) {
                listaVariables = cdVariablesAux.getListaDatos();
            }
            TrVariable variable = null;
            for (int n = 0; n < listaVariables.size(); n++) {
                variable = (TrVariable) listaVariables.get(n);
                //si esta variable se encuentra asociada a un tipo de acto
                if (variable.getTipoActo() != null) {
                    tipoActo = variable.getTipoActo();
                    if (!(listaTiposActoFinal.contains(tipoActo))) {
                        listaTiposActoFinal.add(tipoActo);
                    }
                }
            }
        }

        return cdTiposActo;
    }


    /**
     * Obtiene el listado de condiciones implicadas en las transiciones y tareas en fase
     * del DDP Activo a único nivel
     */
    public ConjuntoDatosModela getCondicionesInvolucradasGr() {
        //PREGUNTAMOS POR CADA ELEMENTO QUE PUEDA TENER ASOCIADO
        boolean recorrerTransicionesProc = true;
        boolean recorrerTareasEnFaseProc = true;
        boolean recorrerConjuntoCondiciones = true;
        ConjuntoDatosCondicion cdCondiciones = new ConjuntoDatosCondicion();
        ArrayList listaCondicionesFinal = new ArrayList();
        cdCondiciones.setListaDatos(listaCondicionesFinal);

        //SE COMPRUEBAN LAS CONDICIONES ASOCIADAS A LAS TRANSICIONES
        if (TransicionesDefProcInvolucradas == null) {
            recorrerTransicionesProc = false;
        }
        if (TransicionesDefProcInvolucradas.getListaDatos() == null) {
            recorrerTransicionesProc = false;
        }
        if (TransicionesDefProcInvolucradas.getListaDatos().size() < 1) {
            recorrerTransicionesProc = false;
        }
        if (recorrerTransicionesProc) {
            ArrayList listaTransiProc = TransicionesDefProcInvolucradas.getListaDatos();
            TrTransicionDefProcedimiento transiProc = null;
            for (int n = 0; n < listaTransiProc.size(); n++) {
                transiProc = (TrTransicionDefProcedimiento) listaTransiProc.get(n);

                recorrerConjuntoCondiciones = true;
                if (transiProc.getConjuntoCondicionTransicion() == null) {
                    recorrerConjuntoCondiciones = false;
                }
                if (transiProc.getConjuntoCondicionTransicion().getListaDatos() == null) {
                    recorrerConjuntoCondiciones = false;
                }
                if (transiProc.getConjuntoCondicionTransicion().getListaDatos().size() < 1) {
                    recorrerConjuntoCondiciones = false;
                }
                if (recorrerConjuntoCondiciones) {
                    ArrayList listaCondicionesTrans = transiProc.getConjuntoCondicionTransicion().getListaDatos();
                    TrCondicionTransicion condicionTrans = null;
                    TrCondicion condicion = null;
                    for (int n2 = 0; n2 < listaCondicionesTrans.size(); n2++) {
                        condicionTrans = (TrCondicionTransicion) listaCondicionesTrans.get(n2);
                        condicion = condicionTrans.getCondicion();
                        //Ahora habrá que comprobar que no esté ya añadido...
                        if ((condicion != null) && (!(listaCondicionesFinal.contains(condicion)))) {
                            listaCondicionesFinal.add(condicion);
                        }
                    }
                } //fin si existen Condiciones asociadas a la transicion
            }//end for de conjunto de transiciones de procedimiento    
        }

        //SE COMPRUEBAN LAS CONDICIONES ASOCIADAS A LAS TAREAS EN FASE
        if (TareaFaseDefProcInvolucradas == null) {
            recorrerTareasEnFaseProc = false;
        }
        if (TareaFaseDefProcInvolucradas.getListaDatos() == null) {
            recorrerTareasEnFaseProc = false;
        }
        if (TareaFaseDefProcInvolucradas.getListaDatos().size() < 1) {
            recorrerTareasEnFaseProc = false;
        }
        if (recorrerTareasEnFaseProc) {
            ArrayList listaTareasProc = TareaFaseDefProcInvolucradas.getListaDatos();
            TrTareaEnFaseDefProcedimiento tareaProc = null;
            for (int n = 0; n < listaTareasProc.size(); n++) {
                tareaProc = (TrTareaEnFaseDefProcedimiento) listaTareasProc.get(n);

                recorrerConjuntoCondiciones = true;
                if (tareaProc.getConjuntoCondicionTareaFase() == null) {
                    recorrerConjuntoCondiciones = false;
                }
                if (tareaProc.getConjuntoCondicionTareaFase().getListaDatos() == null) {
                    recorrerConjuntoCondiciones = false;
                }
                if (tareaProc.getConjuntoCondicionTareaFase().getListaDatos().size() < 1) {
                    recorrerConjuntoCondiciones = false;
                }
                if (recorrerConjuntoCondiciones) {
                    ArrayList listaCondicionesTarea = tareaProc.getConjuntoCondicionTareaFase().getListaDatos();
                    TrCondicionTareaFase condicionTarea = null;
                    for (int n2 = 0; n2 < listaCondicionesTarea.size(); n2++) {
                        condicionTarea = (TrCondicionTareaFase) listaCondicionesTarea.get(n2);
                        //Ahora habrá que comprobar que no esté ya añadido...
                        if ((condicionTarea != null) && (!(listaCondicionesFinal.contains(condicionTarea.getCondicion())))) {
                            listaCondicionesFinal.add(condicionTarea.getCondicion());
                        }
                    }
                } //fin si existen Condiciones asociadas a la tarea en fase
            }//end for de conjunto de tareas de procedimiento    
        }

        return cdCondiciones;
    }


    /**
     * Obtiene el listado de acciones implicadas en las transiciones y tareas en fase
     * del DDP Activo a único nivel
     */
    public ConjuntoDatosModela getAccionesInvolucradasGr() {
        //PREGUNTAMOS POR CADA ELEMENTO QUE PUEDA TENER ASOCIADO
        boolean recorrerTransicionesProc = true;
        boolean recorrerTareasEnFaseProc = true;
        boolean recorrerConjuntoAcciones = true;
        ConjuntoDatosAccion cdAcciones = new ConjuntoDatosAccion();
        ArrayList listaAccionesFinal = new ArrayList();
        cdAcciones.setListaDatos(listaAccionesFinal);


        //SE COMPRUEBAN LAS ACCIONES ASOCIADAS A LAS TRANSICIONES
        if (TransicionesDefProcInvolucradas == null) {
            recorrerTransicionesProc = false;
        }
        if (TransicionesDefProcInvolucradas.getListaDatos() == null) {
            recorrerTransicionesProc = false;
        }
        if (TransicionesDefProcInvolucradas.getListaDatos().size() < 1) {
            recorrerTransicionesProc = false;
        }
        if (recorrerTransicionesProc) {
            ArrayList listaTransiProc = TransicionesDefProcInvolucradas.getListaDatos();
            TrTransicionDefProcedimiento transiProc = null;
            for (int n = 0; n < listaTransiProc.size(); n++) {
                transiProc = (TrTransicionDefProcedimiento) listaTransiProc.get(n);

                recorrerConjuntoAcciones = true;
                if (transiProc.getConjuntoAccionTransicion() == null) {
                    recorrerConjuntoAcciones = false;
                }
                if (transiProc.getConjuntoAccionTransicion().getListaDatos() == null) {
                    recorrerConjuntoAcciones = false;
                }
                if (transiProc.getConjuntoAccionTransicion().getListaDatos().size() < 1) {
                    recorrerConjuntoAcciones = false;
                }
                if (recorrerConjuntoAcciones) {
                    ArrayList listaAccionesTrans = transiProc.getConjuntoAccionTransicion().getListaDatos();
                    TrAccionTransicion accionTrans = null;
                    TrAccion accion = null;
                    for (int n2 = 0; n2 < listaAccionesTrans.size(); n2++) {
                        accionTrans = (TrAccionTransicion) listaAccionesTrans.get(n2);
                        accion = accionTrans.getAccion();
                        //Ahora habrá que comprobar que no esté ya añadido...
                        if ((accion != null) && (!(listaAccionesFinal.contains(accion)))) {
                            listaAccionesFinal.add(accion);
                        }
                    }
                } //fin si existen Acciones asociadas a la transicion
            }//end for de conjunto de transiciones de procedimiento    
        }

        //SE COMPRUEBAN LAS ACCIONES ASOCIADAS A LAS TAREAS EN FASE
        if (TareaFaseDefProcInvolucradas == null) {
            recorrerTareasEnFaseProc = false;
        }
        if (TareaFaseDefProcInvolucradas.getListaDatos() == null) {
            recorrerTareasEnFaseProc = false;
        }
        if (TareaFaseDefProcInvolucradas.getListaDatos().size() < 1) {
            recorrerTareasEnFaseProc = false;
        }
        if (recorrerTareasEnFaseProc) {
            ArrayList listaTareasProc = TareaFaseDefProcInvolucradas.getListaDatos();
            TrTareaEnFaseDefProcedimiento tareaProc = null;
            for (int n = 0; n < listaTareasProc.size(); n++) {
                tareaProc = (TrTareaEnFaseDefProcedimiento) listaTareasProc.get(n);

                recorrerConjuntoAcciones = true;
                if (tareaProc.getConjuntoAccionTareaFase() == null) {
                    recorrerConjuntoAcciones = false;
                }
                if (tareaProc.getConjuntoAccionTareaFase().getListaDatos() == null) {
                    recorrerConjuntoAcciones = false;
                }
                if (tareaProc.getConjuntoAccionTareaFase().getListaDatos().size() < 1) {
                    recorrerConjuntoAcciones = false;
                }
                if (recorrerConjuntoAcciones) {
                    ArrayList listaAccionesTarea = tareaProc.getConjuntoAccionTareaFase().getListaDatos();
                    TrAccionTareaFase accionTarea = null;
                    for (int n2 = 0; n2 < listaAccionesTarea.size(); n2++) {
                        accionTarea = (TrAccionTareaFase) listaAccionesTarea.get(n2);
                        //Ahora habrá que comprobar que no esté ya añadido...
                        if (!(listaAccionesFinal.contains(accionTarea.getAccion()))) {
                            listaAccionesFinal.add(accionTarea.getAccion());
                        }
                    }
                } //fin si existen Acciones asociadas a la tarea en fase
            }//end for de conjunto de tareas de procedimiento    
        }

        return cdAcciones;
    }

    /**
     * Obtiene el listado de avisos implicados en las transiciones y tareas en fase
     * del DDP Activo a único nivel
     */
    public ConjuntoDatosModela getAvisosInvolucradosGr() {
        //PREGUNTAMOS POR CADA ELEMENTO QUE PUEDA TENER ASOCIADO
        boolean recorrerTransicionesProc = true;
        boolean recorrerTareasEnFaseProc = true;
        boolean recorrerConjuntoAvisos = true;
        // Returned as a plain ConjuntoDatosModela, unlike the other results, which use a specific
        // set subtype.
        ConjuntoDatosModela cdAvisos = new ConjuntoDatosModela();
        ArrayList listaAvisosFinal = new ArrayList();
        cdAvisos.setListaDatos(listaAvisosFinal);

        //SE COMPRUEBAN LOS AVISOS ASOCIADOS A LAS TRANSICIONES
        if (TransicionesDefProcInvolucradas == null) {
            recorrerTransicionesProc = false;
        }
        if (TransicionesDefProcInvolucradas.getListaDatos() == null) {
            recorrerTransicionesProc = false;
        }
        if (TransicionesDefProcInvolucradas.getListaDatos().size() < 1) {
            recorrerTransicionesProc = false;
        }
        if (recorrerTransicionesProc) {
            ArrayList listaTransiProc = TransicionesDefProcInvolucradas.getListaDatos();
            TrTransicionDefProcedimiento transiProc = null;
            for (int n = 0; n < listaTransiProc.size(); n++) {
                transiProc = (TrTransicionDefProcedimiento) listaTransiProc.get(n);

                recorrerConjuntoAvisos = true;
                if (transiProc.getConjuntoAvisoTransicion() == null) {
                    recorrerConjuntoAvisos = false;
                }
                if (transiProc.getConjuntoAvisoTransicion().getListaDatos() == null) {
                    recorrerConjuntoAvisos = false;
                }
                if (transiProc.getConjuntoAvisoTransicion().getListaDatos().size() < 1) {
                    recorrerConjuntoAvisos = false;
                }
                if (recorrerConjuntoAvisos) {
                    ArrayList listaAvisosTrans = transiProc.getConjuntoAvisoTransicion().getListaDatos();
                    TrAvisoTransicion avisoTrans = null;
                    TrAviso aviso = null;
                    for (int n2 = 0; n2 < listaAvisosTrans.size(); n2++) {
                        avisoTrans = (TrAvisoTransicion) listaAvisosTrans.get(n2);
                        aviso = avisoTrans.getAviso();
                        //Ahora habrá que comprobar que no esté ya añadido...
                        if ((aviso != null) && (!(listaAvisosFinal.contains(aviso)))) {
                            listaAvisosFinal.add(aviso);
                        }
                    }
                } //fin si existen Avisos asociados a la transicion
            }//end for de conjunto de transiciones de procedimiento    
        }

        //SE COMPRUEBAN LOS AVISOS ASOCIADOS A LAS TAREAS EN FASE
        if (TareaFaseDefProcInvolucradas == null) {
            recorrerTareasEnFaseProc = false;
        }
        if (TareaFaseDefProcInvolucradas.getListaDatos() == null) {
            recorrerTareasEnFaseProc = false;
        }
        if (TareaFaseDefProcInvolucradas.getListaDatos().size() < 1) {
            recorrerTareasEnFaseProc = false;
        }
        if (recorrerTareasEnFaseProc) {
            ArrayList listaTareasProc = TareaFaseDefProcInvolucradas.getListaDatos();
            TrTareaEnFaseDefProcedimiento tareaProc = null;
            for (int n = 0; n < listaTareasProc.size(); n++) {
                tareaProc = (TrTareaEnFaseDefProcedimiento) listaTareasProc.get(n);

                recorrerConjuntoAvisos = true;
                if (tareaProc.getConjuntoAvisoTareaFase() == null) {
                    recorrerConjuntoAvisos = false;
                }
                if (tareaProc.getConjuntoAvisoTareaFase().getListaDatos() == null) {
                    recorrerConjuntoAvisos = false;
                }
                if (tareaProc.getConjuntoAvisoTareaFase().getListaDatos().size() < 1) {
                    recorrerConjuntoAvisos = false;
                }
                if (recorrerConjuntoAvisos) {
                    ArrayList listaAvisosTarea = tareaProc.getConjuntoAvisoTareaFase().getListaDatos();
                    TrAvisoTareaFase avisoTarea = null;
                    for (int n2 = 0; n2 < listaAvisosTarea.size(); n2++) {
                        avisoTarea = (TrAvisoTareaFase) listaAvisosTarea.get(n2);
                        //Ahora habrá que comprobar que no esté ya añadido...
                        if (!(listaAvisosFinal.contains(avisoTarea.getAviso()))) {
                            listaAvisosFinal.add(avisoTarea.getAviso());
                        }
                    }
                } //fin si existen Avisos asociados a la tarea en fase
            }//end for de conjunto de tareas de procedimiento    
        }

        return cdAvisos;
    }


    /**
     * Obtiene el conjunto de metafases que derivan de las fases dibujadas,
     * de las transiciones y de las tareas en fase del DDP
     */
    public ConjuntoDatosModela getMetafasesInvolucradasGr() {
        //PREGUNTAMOS POR CADA ELEMENTO QUE PUEDA TENER ASOCIADO
        boolean recorrerTransicionesProc = true;
        boolean recorrerTareasFaseProc = true;
        ConjuntoDatosMetafase cdMetafases = new ConjuntoDatosMetafase();
        ArrayList listaMetafasesFinal = new ArrayList();
        cdMetafases.setListaDatos(listaMetafasesFinal);

        //si no hay canvas, devolvemos el conjunto vacío
        if (canvasGrafico == null) {
            return cdMetafases;
        }

        //comprobamos las metafases a traves de las fases dibujadas
        ArrayList fasesEnCanvas = canvasGrafico.obtenerFases(true);
        if (fasesEnCanvas != null) {
            TrFase faseAux = null;
            for (int n2 = 0; n2 < fasesEnCanvas.size(); n2++) {
                faseAux = (TrFase) fasesEnCanvas.get(n2);
                if (faseAux.getMETAFASE() != null) {
                    //Ahora habrá que comprobar que no esté ya añadido...
                    if (!(listaMetafasesFinal.contains(faseAux.getMETAFASE()))) {
                        listaMetafasesFinal.add(faseAux.getMETAFASE());
                    }
                }
            }
        }


        //SE COMPRUEBAN LAS Metafases ASOCIADAS A LAS TRANSICIONES
        if (TransicionesDefProcInvolucradas == null) {
            recorrerTransicionesProc = false;
        }
        if (TransicionesDefProcInvolucradas.getListaDatos() == null) {
            recorrerTransicionesProc = false;
        }
        if (TransicionesDefProcInvolucradas.getListaDatos().size() < 1) {
            recorrerTransicionesProc = false;
        }
        if (recorrerTransicionesProc) {
            ArrayList listaTransiProc = TransicionesDefProcInvolucradas.getListaDatos();
            TrTransicionDefProcedimiento transiProc = null;
            TrTransicion transicion = null;
            TrMetafase metafase = null;
            TrFase fase = null;
            for (int n = 0; n < listaTransiProc.size(); n++) {
                transiProc = (TrTransicionDefProcedimiento) listaTransiProc.get(n);
                if (transiProc.getTransicion() != null) {
                    transicion = transiProc.getTransicion();

                    fase = transicion.getTrFaseIni(); //faseIni

                    if (fase != null) {
                        if (fase.getMETAFASE() != null) {
                            metafase = fase.getMETAFASE();
                            //Ahora habrá que comprobar que no esté ya añadido...
                            if (!(listaMetafasesFinal.contains(metafase))) {
                                listaMetafasesFinal.add(metafase);
                            }
                        }
                    }

                    //En caso de que no sea dependiente
                    if (!(transicion.getTIPO().equals("D"))) {

                        fase = transicion.getFaseFin();
                        if (fase != null) {
                            if (fase.getMETAFASE() != null) {
                                metafase = fase.getMETAFASE();
                                //Ahora habrá que comprobar que no esté ya añadido...
                                if (!(listaMetafasesFinal.contains(metafase))) {
                                    listaMetafasesFinal.add(metafase);
                                }
                            }
                        }

                        //EN CASO DE QUE FUERA DEPENDIENTE
                    } else if (transicion.getConjuntoFasesFin() != null) {
                        if (transicion.getConjuntoFasesFin().getListaDatos() != null) {
                            for (int nf = 0; nf < transicion.getConjuntoFasesFin().getListaDatos().size(); nf++) {
                                fase = (TrFase) transicion.getConjuntoFasesFin().getListaDatos().get(nf);
                                if (fase != null) {
                                    if (fase.getMETAFASE() != null) {
                                        metafase = fase.getMETAFASE();
                                        //Ahora habrá que comprobar que no esté ya añadido...
                                        if (!(listaMetafasesFinal.contains(metafase))) {
                                            listaMetafasesFinal.add(metafase);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }//end for de conjunto de transiciones de procedimiento    
        }

        //SE COMPRUEBAN LAS Metafases ASOCIADAS A LAS TAREAS
        if (TareaFaseDefProcInvolucradas == null) {
            recorrerTareasFaseProc = false;
        }

        if (TareaFaseDefProcInvolucradas.getListaDatos() == null) {
            recorrerTareasFaseProc = false;
        }
        if (TareaFaseDefProcInvolucradas.getListaDatos().size() < 1) {
            recorrerTareasFaseProc = false;
        }

        if (recorrerTareasFaseProc) {
            ArrayList listaTareasProc = TareaFaseDefProcInvolucradas.getListaDatos();
            TrTareaEnFaseDefProcedimiento tareaProc = null;
            TrMetafase metafase = null;
            TrFase fase = null;
            TrTareaEnFase tareaFase = null;
            for (int n = 0; n < listaTareasProc.size(); n++) {
                tareaProc = (TrTareaEnFaseDefProcedimiento) listaTareasProc.get(n);
                if (tareaProc.getTareaEnFase() != null) {
                    tareaFase = tareaProc.getTareaEnFase();
                    if (tareaFase.getFase() != null) {
                        fase = tareaFase.getFase();

                        if (fase != null) {
                            metafase = fase.getMETAFASE();

                            if (metafase != null) {
                                //Ahora habrá que comprobar que no esté ya añadido...
                                if (!(listaMetafasesFinal.contains(metafase))) {
                                    listaMetafasesFinal.add(metafase);
                                }
                            }
                        }
                    }
                }
            }//end for de conjunto de tareas de procedimiento    
        }

        return cdMetafases;
    }



    /**
     * Obtiene el conjunto de fases que derivan de las fases dibujadas,
     * de las transiciones y de las tareas en fase del DDP
     */
    public ConjuntoDatosModela getFasesInvolucradasGr() {
        //PREGUNTAMOS POR CADA ELEMENTO QUE PUEDA TENER ASOCIADO
        boolean recorrerTransicionesProc = true;
        boolean recorrerTareasFaseProc = true;
        ConjuntoDatosFase cdFases = new ConjuntoDatosFase();
        ArrayList listaFasesFinal = new ArrayList();
        cdFases.setListaDatos(listaFasesFinal);

        //si no hay canvas, devolvemos el conjunto vacío
        if (canvasGrafico == null) {
            return cdFases;
        }

        // Canvas phases go first, then start and end phases of transitions, then phases of tasks,
        // each only once.
        ArrayList fasesEnCanvas = canvasGrafico.obtenerFases(true);
        if (fasesEnCanvas != null) {
            for (int n2 = 0; n2 < fasesEnCanvas.size(); n2++) {
                if (!(listaFasesFinal.contains(fasesEnCanvas.get(n2)))) {
                    listaFasesFinal.add(fasesEnCanvas.get(n2));
                }
            }
        }

        //SE COMPRUEBAN LAS FASES ASOCIADAS A LAS TRANSICIONES
        if (TransicionesDefProcInvolucradas == null) {
            recorrerTransicionesProc = false;
        }
        if (TransicionesDefProcInvolucradas.getListaDatos() == null) {
            recorrerTransicionesProc = false;
        }
        if (TransicionesDefProcInvolucradas.getListaDatos().size() < 1) {
            recorrerTransicionesProc = false;
        }
        if (recorrerTransicionesProc) {
            ArrayList listaTransiProc = TransicionesDefProcInvolucradas.getListaDatos();
            TrTransicionDefProcedimiento transiProc = null;
            TrFase fase = null;
            TrTransicion transicion = null;
            for (int n = 0; n < listaTransiProc.size(); n++) {
                transiProc = (TrTransicionDefProcedimiento) listaTransiProc.get(n);
                if (transiProc.getTransicion() != null) {
                    transicion = transiProc.getTransicion();

                    fase = transicion.getTrFaseIni(); //faseIni

                    if (fase != null) {
                        //Ahora habrá que comprobar que no esté ya añadido...
                        if (!(listaFasesFinal.contains(fase))) {
                            listaFasesFinal.add(fase);
                        }
                    }

                    //En caso de que no sea dependiente
                    if (!(transicion.getTIPO().equals("D"))) {

                        fase = transicion.getFaseFin();
                        if (fase != null) {
                            //Ahora habrá que comprobar que no esté ya añadido...
                            if (!(listaFasesFinal.contains(fase))) {
                                listaFasesFinal.add(fase);
                            }
                        }
                        //EN CASO DE QUE FUERA DEPENDIENTE
                    } else if (transicion.getConjuntoFasesFin() != null) {
                        if (transicion.getConjuntoFasesFin().getListaDatos() != null) {
                            for (int nf = 0; nf < transicion.getConjuntoFasesFin().getListaDatos().size(); nf++) {
                                fase = (TrFase) transicion.getConjuntoFasesFin().getListaDatos().get(nf);
                                //Ahora habrá que comprobar que no esté ya añadido...
                                if ((fase != null) && (!(listaFasesFinal.contains(fase)))) {
                                    listaFasesFinal.add(fase);
                                }
                            }
                        }
                    }//end else fase Final, si es dependiente
                }//if transicion.getTransicion()!=null 
            }//end for de conjunto de transiciones de procedimiento    
        }

        //SE COMPRUEBAN LAS FASES ASOCIADAS A LAS TAREAS
        if (TareaFaseDefProcInvolucradas == null) {
            recorrerTareasFaseProc = false;
        }

        if (TareaFaseDefProcInvolucradas.getListaDatos() == null) {
            recorrerTareasFaseProc = false;
        }
        if (TareaFaseDefProcInvolucradas.getListaDatos().size() < 1) {
            recorrerTareasFaseProc = false;
        }

        if (recorrerTareasFaseProc) {
            ArrayList listaTareasProc = TareaFaseDefProcInvolucradas.getListaDatos();
            TrTareaEnFaseDefProcedimiento tareaProc = null;
            TrFase fase = null;
            TrTareaEnFase tareaFase = null;
            for (int n = 0; n < listaTareasProc.size(); n++) {
                tareaProc = (TrTareaEnFaseDefProcedimiento) listaTareasProc.get(n);
                if (tareaProc.getTareaEnFase() != null) {
                    tareaFase = tareaProc.getTareaEnFase();
                    fase = tareaFase.getFase();
                    if (fase != null) {
                        //Ahora habrá que comprobar que no esté ya añadido...
                        if (!(listaFasesFinal.contains(fase))) {
                            listaFasesFinal.add(fase);
                        }
                    }
                }
            }//end for de conjunto de tareas de procedimiento    
        }

        return cdFases;
    }

    /**
     * Obtiene el conjunto de transiciones del DDP, tengan o no información gráfica.
     * No hace falta mirar las tareas
     */
    public ConjuntoDatosTransicion getTransicionesInvolucradasGr() {
        //PREGUNTAMOS POR CADA ELEMENTO QUE PUEDA TENER ASOCIADO
        boolean recorrerTransicionesProc = true;
        ConjuntoDatosTransicion cdTransi = new ConjuntoDatosTransicion();
        ArrayList listaTransiFinal = new ArrayList();
        cdTransi.setListaDatos(listaTransiFinal);

        if (TransicionesDefProcInvolucradas == null) {
            recorrerTransicionesProc = false;
        }
        if (TransicionesDefProcInvolucradas.getListaDatos() == null) {
            recorrerTransicionesProc = false;
        }
        if (TransicionesDefProcInvolucradas.getListaDatos().size() < 1) {
            recorrerTransicionesProc = false;
        }
        if (recorrerTransicionesProc) {
            ArrayList listaTransiProc = TransicionesDefProcInvolucradas.getListaDatos();
            TrTransicionDefProcedimiento transiProc = null;
            TrTransicion transicion = null;
            for (int n = 0; n < listaTransiProc.size(); n++) {
                transiProc = (TrTransicionDefProcedimiento) listaTransiProc.get(n);
                if (transiProc.getTransicion() != null) {
                    transicion = transiProc.getTransicion();
                    //Ahora habrá que comprobar que no esté ya añadido...
                    if (!(listaTransiFinal.contains(transicion))) {
                        listaTransiFinal.add(transicion);
                    }
                }
            }//end for de conjunto de transiciones de procedimiento    
        }

        return cdTransi;
    }

    /**
     * Obtiene el listado de parametros implicados en las variables y bloques
     * del DDP Activo a único nivel
     */
    public ConjuntoDatosModela getParametrosInvolucradosGr() {

        //PREGUNTAMOS POR CADA ELEMENTO QUE PUEDA TENER ASOCIADO
        boolean recorrerVariables = true;
        boolean recorrerBloques = true;
        //Listas obtenidas de cada parte, parametros de bloques y de variables que se acumularan
        ArrayList listaParametrosVariable = null;
        ArrayList listaParametrosBloque = null;
        ConjuntoDatosModela cdParametros = new ConjuntoDatosModela();
        ArrayList listaParametrosFinal = new ArrayList();
        cdParametros.setListaDatos(listaParametrosFinal);
        TrParametro parametro = null;

        //SE COMPRUEBAN LOS PARAMETROS ASOCIADOS A LAS VARIABLES
        ConjuntoDatosModela cdVariablesAux = getVariablesInvolucradasGr();
        if (cdVariablesAux == null) {
            recorrerVariables = false;
        } else if (cdVariablesAux.getListaDatos() == null) {
            recorrerVariables = false;
        } else if (cdVariablesAux.getListaDatos().size() < 1) {
            recorrerVariables = false;
        }
        if (recorrerVariables) {
            ArrayList listaVariables = new ArrayList();
            if (cdVariablesAux != null) {
                listaVariables = cdVariablesAux.getListaDatos();
            }
            TrVariable variableAux = null;
            for (int n = 0; n < listaVariables.size(); n++) {
                variableAux = (TrVariable) listaVariables.get(n);
                //Se comprueba que la variable tenga parametros asociados
                if (variableAux.getParametros() != null) {
                    listaParametrosVariable = variableAux.getParametros();
                    for (int n2 = 0; n2 < listaParametrosVariable.size(); n2++) {
                        parametro = (TrParametro) listaParametrosVariable.get(n2);
                        //Ahora habrá que comprobar que no esté ya añadido...
                        if (!(listaParametrosFinal.contains(parametro))) {
                            listaParametrosFinal.add(parametro);
                        }
                    }
                }
            }
        }

        //SE COMPRUEBAN LOS PARAMETROS ASOCIADOS A LOS BLOQUES
        ConjuntoDatosModela cdBloquesAux = getBloquesInvolucradosGr();
        if (cdBloquesAux == null) {
            recorrerBloques = false;
        } else if (cdBloquesAux.getListaDatos() == null) {
            recorrerBloques = false;
        } else if (cdBloquesAux.getListaDatos().size() < 1) {
            recorrerBloques = false;
        }

        if (recorrerBloques) {
            ArrayList listaBloques = new ArrayList();
            if (cdBloquesAux != null) {
                listaBloques = cdBloquesAux.getListaDatos();
            }
            TrBloque bloqueAux = null;
            for (int n = 0; n < listaBloques.size(); n++) {
                bloqueAux = (TrBloque) listaBloques.get(n);
                //Se comprueba que el bloque tenga parametros asociados
                if (bloqueAux.getParametros() != null) {
                    listaParametrosBloque = bloqueAux.getParametros();
                    for (int n2 = 0; n2 < listaParametrosBloque.size(); n2++) {
                        parametro = (TrParametro) listaParametrosBloque.get(n2);
                        //Ahora habrá que comprobar que no esté ya añadido...
                        if (!(listaParametrosFinal.contains(parametro))) {
                            listaParametrosFinal.add(parametro);
                        }
                    }
                }
            }
        }

        return cdParametros;
    }


    /**
     * Obtiene el listado de bloques que se usan en alguna tarea en fase
     * del DDP Activo a único nivel
     */
    public ConjuntoDatosModela getBloquesInvolucradosGr() {

        //PREGUNTAMOS POR CADA ELEMENTO QUE PUEDA TENER ASOCIADO
        boolean recorrerTareasEnFaseProc = true;
        ConjuntoDatosModela cdBloques = new ConjuntoDatosModela();
        ArrayList listaBloquesFinal = new ArrayList();
        cdBloques.setListaDatos(listaBloquesFinal);
        if (TareaFaseDefProcInvolucradas == null) {
            recorrerTareasEnFaseProc = false;
        }
        if (TareaFaseDefProcInvolucradas.getListaDatos() == null) {
            recorrerTareasEnFaseProc = false;
        }
        if (TareaFaseDefProcInvolucradas.getListaDatos().size() < 1) {
            recorrerTareasEnFaseProc = false;
        }
        if (recorrerTareasEnFaseProc) {
            ArrayList listaTareasProc = TareaFaseDefProcInvolucradas.getListaDatos();
            TrTareaEnFaseDefProcedimiento tareaProc = null;
            TrTareaEnFase tareaEnFase = null;
            TrBloquePermitido bloquePermitido = null;
            TrBloque bloque = null;
            for (int n = 0; n < listaTareasProc.size(); n++) {
                tareaProc = (TrTareaEnFaseDefProcedimiento) listaTareasProc.get(n);
                tareaEnFase = tareaProc.getTareaEnFase();
                if (tareaEnFase != null) {
                    //si la tarea asociada es BloquePermitido
                    if (tareaEnFase.getTarea() != null) {
                        //Obtendremos los bloques BloqueIni y BloqueFin
                        if (tareaEnFase.getTarea() instanceof TrBloquePermitido) {
                            bloquePermitido = (TrBloquePermitido) tareaEnFase.getTarea();
                            bloque = bloquePermitido.getBloqueIni();
                            if (bloque != null) {
                                //Ahora habrá que comprobar que no esté ya añadido...
                                if (!(listaBloquesFinal.contains(bloque))) {
                                    listaBloquesFinal.add(bloque);
                                }
                            }
                            bloque = bloquePermitido.getBloqueFin();
                            if (bloque != null) {
                                //Ahora habrá que comprobar que no esté ya añadido...
                                if (!(listaBloquesFinal.contains(bloque))) {
                                    listaBloquesFinal.add(bloque);
                                }
                            }
                        }
                    }
                    //si la tarea Llamante es bloque permitido
                    if (tareaEnFase.getTareaLlamante() != null) {
                        if (tareaEnFase.getTareaLlamante() instanceof TrBloquePermitido) {
                            bloquePermitido = (TrBloquePermitido) tareaEnFase.getTareaLlamante();
                            bloque = bloquePermitido.getBloqueIni();
                            if (bloque != null) {
                                //Ahora habrá que comprobar que no esté ya añadido...
                                if (!(listaBloquesFinal.contains(bloque))) {
                                    listaBloquesFinal.add(bloque);
                                }
                            }
                            bloque = bloquePermitido.getBloqueFin();
                            if (bloque != null) {
                                //Ahora habrá que comprobar que no esté ya añadido...
                                if (!(listaBloquesFinal.contains(bloque))) {
                                    listaBloquesFinal.add(bloque);
                                }
                            }
                        }
                    }
                }
            }//end for de conjunto de tareas de procedimiento    
        }
        return cdBloques;
    }

    /**
     * Obtiene el listado de tipos de documento que se usan en alguna tarea en fase
     * del DDP Activo a único nivel
     */
    public ConjuntoDatosModela getTipoDocumentosInvolucradosGr() {
        //PREGUNTAMOS POR CADA ELEMENTO QUE PUEDA TENER ASOCIADO
        boolean recorrerTareasEnFaseProc = true;
        ConjuntoDatosModela cdTiposDoc = new ConjuntoDatosModela();
        ArrayList listaTiposDocFinal = new ArrayList();
        cdTiposDoc.setListaDatos(listaTiposDocFinal);
        if (TareaFaseDefProcInvolucradas == null) {
            recorrerTareasEnFaseProc = false;
        }
        if (TareaFaseDefProcInvolucradas.getListaDatos() == null) {
            recorrerTareasEnFaseProc = false;
        }
        if (TareaFaseDefProcInvolucradas.getListaDatos().size() < 1) {
            recorrerTareasEnFaseProc = false;
        }
        if (recorrerTareasEnFaseProc) {
            ArrayList listaTareasProc = TareaFaseDefProcInvolucradas.getListaDatos();
            TrTareaEnFaseDefProcedimiento tareaProc = null;
            TrTareaEnFase tareaEnFase = null;
            TrDocumentoPermitido documentoPermitido = null;
            TrTipoDocumento tipoDocumento = null;
            for (int n = 0; n < listaTareasProc.size(); n++) {
                tareaProc = (TrTareaEnFaseDefProcedimiento) listaTareasProc.get(n);
                tareaEnFase = tareaProc.getTareaEnFase();
                if (tareaEnFase != null) {
                    //si la tarea asociada es Documento Permitido
                    if (tareaEnFase.getTarea() != null) {
                        //Obtendremos el tipo de Documento asociado
                        if (tareaEnFase.getTarea() instanceof TrDocumentoPermitido) {
                            documentoPermitido = (TrDocumentoPermitido) tareaEnFase.getTarea();
                            tipoDocumento = documentoPermitido.getTipoDocumento();
                            if (tipoDocumento != null) {
                                //Ahora habrá que comprobar que no esté ya añadido...
                                if (!(listaTiposDocFinal.contains(tipoDocumento))) {
                                    listaTiposDocFinal.add(tipoDocumento);
                                }
                            }
                        }
                    }
                }
            }//end for de conjunto de tareas de procedimiento    
        }
        return cdTiposDoc;
    }

    /**
     * Obtiene el listado de las plantillas asociadas a los tipos de documento 
     * presentes en las tareas en fase del DDP Activo a único nivel
     */
    public ConjuntoDatosModela getPlantillasInvolucradasGr() {

        //el conjunto de plantillas se obtendrá de los tipos de documento asociados
        boolean recorrerTiposDoc = true;
        ConjuntoDatosModela cdPlantillas = new ConjuntoDatosModela();
        ArrayList listaPlantillasFinal = new ArrayList();
        cdPlantillas.setListaDatos(listaPlantillasFinal);
        // Plantillas, tipos de párrafo and variables are all derived from this document-type set,
        // so each recomputes it from the tasks in phase.
        ConjuntoDatosModela cdTiposDocumentoAux = getTipoDocumentosInvolucradosGr();
        if (cdTiposDocumentoAux == null) {
            recorrerTiposDoc = false;
        } else if (cdTiposDocumentoAux.getListaDatos() == null) {
            recorrerTiposDoc = false;
        } else if (cdTiposDocumentoAux.getListaDatos().size() < 1) {
            recorrerTiposDoc = false;
        }
        if (recorrerTiposDoc) {
            TrPlantilla plantilla = null;
            ArrayList listaTiposDoc = new ArrayList();
            if (cdTiposDocumentoAux != null) {
                listaTiposDoc = cdTiposDocumentoAux.getListaDatos();
            }
            TrTipoDocumento tipoDocumentoAux = null;
            for (int n = 0; n < listaTiposDoc.size(); n++) {
                tipoDocumentoAux = (TrTipoDocumento) listaTiposDoc.get(n);
                //Se comprueba que el tipo de documento tenga plantilla asociada
                if (tipoDocumentoAux.getPlantilla() != null) {
                    plantilla = tipoDocumentoAux.getPlantilla();
                    //Ahora habrá que comprobar que no esté ya añadido...
                    if (!(listaPlantillasFinal.contains(plantilla))) {
                        listaPlantillasFinal.add(plantilla);
                    }
                }
            }
        }
        return cdPlantillas;
    }

    /**
     * Obtiene el listado de los tipos de párrafo asociados a los tipos de documento 
     * presentes en las tareas en fase del DDP Activo a único nivel
     */
    public ConjuntoDatosModela getTipoParrafosInvolucradosGr() {
        //el conjunto de tipos de párrafo se obtendrá de los tipos de documento asociados
        boolean recorrerTiposDoc = true;
        ConjuntoDatosModela cdTiposParrafo = new ConjuntoDatosModela();
        ArrayList listaTiposParrafoFinal = new ArrayList();
        cdTiposParrafo.setListaDatos(listaTiposParrafoFinal);
        ConjuntoDatosModela cdTiposDocumentoAux = getTipoDocumentosInvolucradosGr();
        if (cdTiposDocumentoAux == null) {
            recorrerTiposDoc = false;
        } else if (cdTiposDocumentoAux.getListaDatos() == null) {
            recorrerTiposDoc = false;
        } else if (cdTiposDocumentoAux.getListaDatos().size() < 1) {
            recorrerTiposDoc = false;
        }
        if (recorrerTiposDoc) {
            TrParrafoTipDoc parrafoDoc = null;
            TrTipoParrafo tipoParrafo = null;
            ArrayList listaTiposDoc = new ArrayList();
            if (cdTiposDocumentoAux != null) {
                listaTiposDoc = cdTiposDocumentoAux.getListaDatos();
            }
            ArrayList listaTiposParrafo = null;
            TrTipoDocumento tipoDocumentoAux = null;
            for (int n = 0; n < listaTiposDoc.size(); n++) {
                tipoDocumentoAux = (TrTipoDocumento) listaTiposDoc.get(n);
                //Se comprueba que el tipo de documento tenga párrafos asociados
                if (tipoDocumentoAux.getParrafoTipoDoc() != null) {
                    listaTiposParrafo = tipoDocumentoAux.getParrafoTipoDoc();
                    for (int n2 = 0; n2 < listaTiposParrafo.size(); n2++) {
                        parrafoDoc = (TrParrafoTipDoc) listaTiposParrafo.get(n2);
                        //Ahora habrá que comprobar que no está ya añadido.
                        if (parrafoDoc.getTipoParrafo() != null) {
                            tipoParrafo = parrafoDoc.getTipoParrafo();
                            if (!(listaTiposParrafoFinal.contains(tipoParrafo))) {
                                listaTiposParrafoFinal.add(tipoParrafo);
                            }
                        }
                    }
                }
            }
        }
        return cdTiposParrafo;
    }

    /**
     * Obtiene el listado de tareas (y tareas llamantes) presentes en las tareas en fase
     * del DDP Activo a único nivel
     */
    public ConjuntoDatosTarea getTareasInvolucradasGr() {

        //Buscar las tareas que están en las tareas en fase del procedimiento actual
        boolean recorrerTareasEnFaseProc = true;
        ConjuntoDatosTarea cdTareas = new ConjuntoDatosTarea();
        ArrayList listaTareasFinal = new ArrayList();
        cdTareas.setListaDatos(listaTareasFinal);

        if (TareaFaseDefProcInvolucradas == null) {
            recorrerTareasEnFaseProc = false;
        }
        if (TareaFaseDefProcInvolucradas.getListaDatos() == null) {
            recorrerTareasEnFaseProc = false;
        }
        if (TareaFaseDefProcInvolucradas.getListaDatos().size() < 1) {
            recorrerTareasEnFaseProc = false;
        }
        if (recorrerTareasEnFaseProc) {
            ArrayList listaTareasProc = TareaFaseDefProcInvolucradas.getListaDatos();
            TrTareaEnFaseDefProcedimiento tareaProc = null;
            TrTareaEnFase tareaEnFase = null;
            TrTarea tarea = null;
            for (int n = 0; n < listaTareasProc.size(); n++) {
                tareaProc = (TrTareaEnFaseDefProcedimiento) listaTareasProc.get(n);
                tareaEnFase = tareaProc.getTareaEnFase();
                if (tareaEnFase != null) {
                    //Obtenemos la tarea asociada
                    if (tareaEnFase.getTarea() != null) {
                        tarea = tareaEnFase.getTarea();
                        //Ahora habrá que comprobar que no esté ya añadido...
                        if ((tarea != null) && (!(listaTareasFinal.contains(tarea)))) {
                            listaTareasFinal.add(tarea);
                        }
                    }
                    //Obtenemos , si está definida, la tarea llamante
                    if (tareaEnFase.getTareaLlamante() != null) {
                        tarea = tareaEnFase.getTareaLlamante();
                        //Ahora habrá que comprobar que no esté ya añadido...
                        if ((tarea != null) && (!(listaTareasFinal.contains(tarea)))) {
                            listaTareasFinal.add(tarea);
                        }
                    }
                }
            }
        }
        return cdTareas;
    }

    /**
     * Obtiene el listado de las variables asociadas a los tipos de documento
     * que se encuentran en las tareas en fase del DDP Activo a único nivel
     */
    public ConjuntoDatosModela getVariablesInvolucradasGr() {

        //el conjunto de variables se obtendrá de los tipos de documento asociados
        boolean recorrerTiposDoc = true;
        ConjuntoDatosModela cdVariables = new ConjuntoDatosModela();
        ArrayList listaVariablesFinal = new ArrayList();
        cdVariables.setListaDatos(listaVariablesFinal);
        ConjuntoDatosModela cdTiposDocumentoAux = getTipoDocumentosInvolucradosGr();
        if (cdTiposDocumentoAux == null) {
            recorrerTiposDoc = false;
        } else if (cdTiposDocumentoAux.getListaDatos() == null) {
            recorrerTiposDoc = false;
        } else if (cdTiposDocumentoAux.getListaDatos().size() < 1) {
            recorrerTiposDoc = false;
        }
        if (recorrerTiposDoc) {
            TrVariable variable = null;
            ArrayList listaTiposDoc = new ArrayList();
            if (cdTiposDocumentoAux != null) {
                listaTiposDoc = cdTiposDocumentoAux.getListaDatos();
            }
            ArrayList listaVariables = null;
            TrTipoDocumento tipoDocumentoAux = null;
            for (int n = 0; n < listaTiposDoc.size(); n++) {
                tipoDocumentoAux = (TrTipoDocumento) listaTiposDoc.get(n);
                //Se comprueba que el tipo de documento tenga asociadas variables
                if (tipoDocumentoAux.getVariables() != null) {
                    listaVariables = tipoDocumentoAux.getVariables();
                    for (int n2 = 0; n2 < listaVariables.size(); n2++) {
                        variable = (TrVariable) listaVariables.get(n2);
                        //Ahora habrá que comprobar que no esté ya añadido...
                        if (!(listaVariablesFinal.contains(variable))) {
                            listaVariablesFinal.add(variable);
                        }
                    }
                }
            }
        }
        return cdVariables;
    }

    /**
     * Obtiene el listado de organismos involucrados del DDP
     * -Los organismos asignados al tipo de evolución y toda su jerarquía de padres
     * -Los organismos del procedimiento y toda su jerarquía de padres
     */
    public ConjuntoDatosOrganismo getOrganismosInvolucradosGr() {
        //el conjunto de datos local a devolver de organismos
        ConjuntoDatosOrganismo cdOrganismos = new ConjuntoDatosOrganismo();
        ArrayList listaOrganismosFinal = new ArrayList();
        cdOrganismos.setListaDatos(listaOrganismosFinal);

        TrOrganismo organismoPadreAux = null;
        ArrayList arrOrganismosPadre = new ArrayList();

        if (getDDP() == null) {
            return cdOrganismos;
        }
        if (getDDP().getTIPOEVOL() == null) {
            return cdOrganismos;
        }

        //Con el organismo UORG_X_UROG
        if (getDDP().getTIPOEVOL().getUORG_X_UROG() != null) {

            // The parent chain is collected upward and then added from the root down; contains()
            // stops a repeat, but a loop in the parent chain would never end.
            arrOrganismosPadre.clear();
            arrOrganismosPadre = null;
            arrOrganismosPadre = new ArrayList();
            //realiza la carga jerarquica de todos los padres 
            organismoPadreAux = getDDP().getTIPOEVOL().getUORG_X_UROG().getTrOrganismoPadre();
            while (organismoPadreAux != null) {
                if (!(arrOrganismosPadre.contains(organismoPadreAux))) {
                    arrOrganismosPadre.add(organismoPadreAux);
                }
                organismoPadreAux = organismoPadreAux.getTrOrganismoPadre();
            }
            //Añadimos los padres empezando por la raíz
            for (int org = arrOrganismosPadre.size() - 1; org >= 0; org--) {
                if (!listaOrganismosFinal.contains((TrOrganismo) arrOrganismosPadre.get(org))) {
                    listaOrganismosFinal.add((TrOrganismo) arrOrganismosPadre.get(org));
                }
            }
            //Agregar el organismo Principal!
            if (!listaOrganismosFinal.contains(getDDP().getTIPOEVOL().getUORG_X_UROG())) {
                listaOrganismosFinal.add(getDDP().getTIPOEVOL().getUORG_X_UROG());
            }
        }
        //Con el organismo UORG_X_UROG_COMP
        if (getDDP().getTIPOEVOL().getUORG_X_UROG_COMP() != null) {
            arrOrganismosPadre.clear();
            arrOrganismosPadre = null;
            arrOrganismosPadre = new ArrayList();
            //realiza la carga jerarquica de todos los padres 
            organismoPadreAux = getDDP().getTIPOEVOL().getUORG_X_UROG_COMP().getTrOrganismoPadre();
            while (organismoPadreAux != null) {
                if (!(arrOrganismosPadre.contains(organismoPadreAux))) {
                    arrOrganismosPadre.add(organismoPadreAux);
                }
                organismoPadreAux = organismoPadreAux.getTrOrganismoPadre();
            }
            //Añadimos los padres empezando por la raíz
            for (int org = arrOrganismosPadre.size() - 1; org >= 0; org--) {
                if (!listaOrganismosFinal.contains((TrOrganismo) arrOrganismosPadre.get(org))) {
                    listaOrganismosFinal.add((TrOrganismo) arrOrganismosPadre.get(org));
                }
            }
            //Agregar el organismo Principal!
            if (!listaOrganismosFinal.contains(getDDP().getTIPOEVOL().getUORG_X_UROG_COMP())) {
                listaOrganismosFinal.add(getDDP().getTIPOEVOL().getUORG_X_UROG_COMP());
            }
        }
        //Con el organismo UORG_X_UROG_RES
        if (getDDP().getTIPOEVOL().getUORG_X_UROG_RES() != null) {
            arrOrganismosPadre.clear();
            arrOrganismosPadre = null;
            arrOrganismosPadre = new ArrayList();
            //realiza la carga jerarquica de todos los padres 
            organismoPadreAux = getDDP().getTIPOEVOL().getUORG_X_UROG_RES().getTrOrganismoPadre();
            while (organismoPadreAux != null) {
                if (!(arrOrganismosPadre.contains(organismoPadreAux))) {
                    arrOrganismosPadre.add(organismoPadreAux);
                }
                organismoPadreAux = organismoPadreAux.getTrOrganismoPadre();
            }
            //Añadimos los padres empezando por la raíz
            for (int org = arrOrganismosPadre.size() - 1; org >= 0; org--) {
                if (!listaOrganismosFinal.contains((TrOrganismo) arrOrganismosPadre.get(org))) {
                    listaOrganismosFinal.add((TrOrganismo) arrOrganismosPadre.get(org));
                }
            }
            //Agregar el organismo Principal!
            if (!listaOrganismosFinal.contains(getDDP().getTIPOEVOL().getUORG_X_UROG_RES())) {
                listaOrganismosFinal.add(getDDP().getTIPOEVOL().getUORG_X_UROG_RES());
            }
        }
        //Con el organismo UORG_X_UROG_TRAM
        if (getDDP().getTIPOEVOL().getUORG_X_UROG_TRAM() != null) {
            arrOrganismosPadre.clear();
            arrOrganismosPadre = null;
            arrOrganismosPadre = new ArrayList();
            //realiza la carga jerarquica de todos los padres 
            organismoPadreAux = getDDP().getTIPOEVOL().getUORG_X_UROG_TRAM().getTrOrganismoPadre();
            while (organismoPadreAux != null) {
                if (!(arrOrganismosPadre.contains(organismoPadreAux))) {
                    arrOrganismosPadre.add(organismoPadreAux);
                }
                organismoPadreAux = organismoPadreAux.getTrOrganismoPadre();
            }
            //Añadimos los padres empezando por la raíz
            for (int org = arrOrganismosPadre.size() - 1; org >= 0; org--) {
                if (!listaOrganismosFinal.contains((TrOrganismo) arrOrganismosPadre.get(org))) {
                    listaOrganismosFinal.add((TrOrganismo) arrOrganismosPadre.get(org));
                }
            }
            //Agregar el organismo Principal!
            if (!listaOrganismosFinal.contains(getDDP().getTIPOEVOL().getUORG_X_UROG_TRAM())) {
                listaOrganismosFinal.add(getDDP().getTIPOEVOL().getUORG_X_UROG_TRAM());
            }
        }

        TrOrganismoProc orgProcAux = null;
        TrOrganismo orgAux = null;
        //Recogemos los organismos del procedimiento
        for (int n = 0; n < getDDP().getTIPOEVOL().getOrganismosProcedimientoInvolucrados().getListaDatos().size(); n++) {
            orgProcAux = (TrOrganismoProc) getDDP().getTIPOEVOL().getOrganismosProcedimientoInvolucrados().getListaDatos().get(n);
            orgAux = orgProcAux.getOrganismoAsociado();

            arrOrganismosPadre.clear();
            arrOrganismosPadre = null;
            arrOrganismosPadre = new ArrayList();
            //realiza la carga jerarquica de todos los padres 
            organismoPadreAux = orgAux.getTrOrganismoPadre();
            while (organismoPadreAux != null) {
                if (!(arrOrganismosPadre.contains(organismoPadreAux))) {
                    arrOrganismosPadre.add(organismoPadreAux);
                }
                organismoPadreAux = organismoPadreAux.getTrOrganismoPadre();
            }
            //Añadimos los padres empezando por la raíz
            for (int org = arrOrganismosPadre.size() - 1; org >= 0; org--) {
                if (!listaOrganismosFinal.contains((TrOrganismo) arrOrganismosPadre.get(org))) {
                    listaOrganismosFinal.add((TrOrganismo) arrOrganismosPadre.get(org));
                }
            }
            //Agregar el organismo Principal!
            if (!listaOrganismosFinal.contains(orgAux)) {
                listaOrganismosFinal.add(orgAux);
            }
        }
        return cdOrganismos;
    }

    /**
     * Obtiene el listado de tipos de organismos de los organismos involucrados del DDP
     */
    public ConjuntoDatosTiposOrganismo getTiposOrganismoInvolucradosGr() {
        //PREGUNTAMOS POR CADA ELEMENTO QUE PUEDA TENER ASOCIADO
        boolean recorrerOrganismos = true;
        ConjuntoDatosTiposOrganismo cdTiposOrganismo = new ConjuntoDatosTiposOrganismo();
        ArrayList listaTiposOrganismoFinal = new ArrayList();
        cdTiposOrganismo.setListaDatos(listaTiposOrganismoFinal);
        ConjuntoDatosOrganismo cdOrganismosAux = getOrganismosInvolucradosGr();
        if (cdOrganismosAux == null) {
            recorrerOrganismos = false;
        } else if (cdOrganismosAux.getListaDatos() == null) {
            recorrerOrganismos = false;
        } else if (cdOrganismosAux.getListaDatos().size() < 1) {
            recorrerOrganismos = false;
        }
        if (recorrerOrganismos) {
            TrTipoOrganismo tipo = null;
            TrOrganismo organismoAux = null;
            ArrayList listaOrganismos = new ArrayList();
            if (cdOrganismosAux != null) {
                listaOrganismos = cdOrganismosAux.getListaDatos();
            }
            for (int n = 0; n < listaOrganismos.size(); n++) {
                organismoAux = (TrOrganismo) listaOrganismos.get(n);
                if (organismoAux.getTrTipoOrganismo() != null) {
                    tipo = organismoAux.getTrTipoOrganismo();
                    if (!listaTiposOrganismoFinal.contains(tipo)) {
                        listaTiposOrganismoFinal.add(tipo);
                    }
                }
            }
        }
        return cdTiposOrganismo;
    }

    /**
     * Obtiene el listado de ambitos de ley involucrados del DDP
     * Dependen única y exclusivamente de las normativas asociadas
     */
    public ConjuntoDatosAmbitosLey getAmbitosLeyInvolucradosGr() {

        //las normativas son las del tipo de evolución del DDP
        boolean recorrerNormativas = true;
        ConjuntoDatosAmbitosLey cdAmbitosLey = new ConjuntoDatosAmbitosLey();
        ArrayList listaAmbitosFinal = new ArrayList();
        cdAmbitosLey.setListaDatos(listaAmbitosFinal);

        if (getDDP() == null) {
            return cdAmbitosLey;
        }
        if (getDDP().getTIPOEVOL() == null) {
            return cdAmbitosLey;
        }
        ConjuntoDatos cdNormativaAux = getDDP().getTIPOEVOL().getNormativasProcedimiento();

        if (cdNormativaAux == null) {
            recorrerNormativas = false;
        } else if (cdNormativaAux.getListaDatos() == null) {
            recorrerNormativas = false;
        } else if (cdNormativaAux.getListaDatos().size() < 1) {
            recorrerNormativas = false;
        }
        if (recorrerNormativas) {
            TrAmbitoLey ambito = null;
            TrNormativa normativaAux = null;
            ArrayList listaNormativas = new ArrayList();
            if (cdNormativaAux != null) {
                listaNormativas = cdNormativaAux.getListaDatos();
            }
            for (int n = 0; n < listaNormativas.size(); n++) {
                normativaAux = (TrNormativa) listaNormativas.get(n);
                //Se comprueba que la normativa tenga ámbito asociado
                if (normativaAux.getAmbitoLey0() != null) {
                    ambito = normativaAux.getAmbitoLey0();
                    //Ahora habrá que comprobar que no esté ya añadido...
                    if (!(listaAmbitosFinal.contains(ambito))) {
                        listaAmbitosFinal.add(ambito);
                    }
                }
            }
        }
        return cdAmbitosLey;
    }


    /**
     * Obtiene el listado de tipos de publicación involucrados del DDP
     * Dependen única y exclusivamente de las normativas asociadas
     */
    public ConjuntoDatosTiposPublicacion getTiposPublicacionInvolucradosGr() {

        //las normativas son las del tipo de evolución del DDP
        boolean recorrerNormativas = true;
        ConjuntoDatosTiposPublicacion cdTipos = new ConjuntoDatosTiposPublicacion();
        ArrayList listaTiposFinal = new ArrayList();
        cdTipos.setListaDatos(listaTiposFinal);

        if (getDDP() == null) {
            return cdTipos;
        }
        if (getDDP().getTIPOEVOL() == null) {
            return cdTipos;
        }
        ConjuntoDatos cdNormativaAux = getDDP().getTIPOEVOL().getNormativasProcedimiento();

        if (cdNormativaAux == null) {
            recorrerNormativas = false;
        } else if (cdNormativaAux.getListaDatos() == null) {
            recorrerNormativas = false;
        } else if (cdNormativaAux.getListaDatos().size() < 1) {
            recorrerNormativas = false;
        }
        if (recorrerNormativas) {
            TrTipoPublicacion tipo = null;
            TrNormativa normativaAux = null;
            ArrayList listaNormativas = new ArrayList();
            if (cdNormativaAux != null) {
                listaNormativas = cdNormativaAux.getListaDatos();
            }
            for (int n = 0; n < listaNormativas.size(); n++) {
                normativaAux = (TrNormativa) listaNormativas.get(n);
                //Se comprueba que la normativa tenga tipo de publicación asociado
                if (normativaAux.getTrTipoPublicacion0() != null) {
                    tipo = normativaAux.getTrTipoPublicacion0();
                    //Ahora habrá que comprobar que no esté ya añadido...
                    if (!(listaTiposFinal.contains(tipo))) {
                        listaTiposFinal.add(tipo);
                    }
                }
            }
        }
        return cdTipos;
    }


    /**
     * Obtiene el listado de tipos de normativa involucrados del DDP
     * Dependen única y exclusivamente de las normativas asociadas
     */
    public ConjuntoDatosTiposNormativa getTiposNormativaInvolucradosGr() {

        //las normativas son las del tipo de evolución del DDP
        boolean recorrerNormativas = true;
        ConjuntoDatosTiposNormativa cdTipos = new ConjuntoDatosTiposNormativa();
        ArrayList listaTiposFinal = new ArrayList();
        cdTipos.setListaDatos(listaTiposFinal);

        if (getDDP() == null) {
            return cdTipos;
        }
        if (getDDP().getTIPOEVOL() == null) {
            return cdTipos;
        }
        ConjuntoDatos cdNormativaAux = getDDP().getTIPOEVOL().getNormativasProcedimiento();

        if (cdNormativaAux == null) {
            recorrerNormativas = false;
        } else if (cdNormativaAux.getListaDatos() == null) {
            recorrerNormativas = false;
        } else if (cdNormativaAux.getListaDatos().size() < 1) {
            recorrerNormativas = false;
        }
        if (recorrerNormativas) {
            TrTipoNormativa tipo = null;
            TrNormativa normativaAux = null;
            ArrayList listaNormativas = new ArrayList();
            if (cdNormativaAux != null) {
                listaNormativas = cdNormativaAux.getListaDatos();
            }
            for (int n = 0; n < listaNormativas.size(); n++) {
                normativaAux = (TrNormativa) listaNormativas.get(n);
                //Se comprueba que la normativa tenga tipo de normativa asociado
                if (normativaAux.getTrTipoNormativa0() != null) {
                    tipo = normativaAux.getTrTipoNormativa0();
                    //Ahora habrá que comprobar que no esté ya añadido...
                    if (!(listaTiposFinal.contains(tipo))) {
                        listaTiposFinal.add(tipo);
                    }
                }
            }
        }
        return cdTipos;
    }

    /**
     * Obtiene el listado de tipos de indicacion involucrados del DDP
     * Dependen única y exclusivamente de las indicaciones de ficha asociadas
     */
    public ConjuntoDatosTiposIndicacion getTiposIndicacionInvolucradosGr() {

        //las fichas son las del tipo de evolución del DDP
        boolean recorrerFichas = true;
        ConjuntoDatosTiposIndicacion cdTipos = new ConjuntoDatosTiposIndicacion();
        ArrayList listaTiposFinal = new ArrayList();
        cdTipos.setListaDatos(listaTiposFinal);

        if (getDDP() == null) {
            return cdTipos;
        }
        if (getDDP().getTIPOEVOL() == null) {
            return cdTipos;
        }
        ConjuntoDatos cdFichaAux = getDDP().getTIPOEVOL().getFichaProcedimientoInvolucradas();

        if (cdFichaAux == null) {
            recorrerFichas = false;
        } else if (cdFichaAux.getListaDatos() == null) {
            recorrerFichas = false;
        } else if (cdFichaAux.getListaDatos().size() < 1) {
            recorrerFichas = false;
        }
        if (recorrerFichas) {
            TrTipoIndicacionFicha tipo = null;
            TrIndicacionFicha fichaAux = null;
            ArrayList listaFichas = new ArrayList();
            if (cdFichaAux != null) {
                listaFichas = cdFichaAux.getListaDatos();
            }
            for (int n = 0; n < listaFichas.size(); n++) {
                fichaAux = (TrIndicacionFicha) listaFichas.get(n);
                //Se comprueba que la indicación tenga tipo asociado
                if (fichaAux.getTipoIndicacionFicha() != null) {
                    tipo = fichaAux.getTipoIndicacionFicha();
                    //Ahora habrá que comprobar que no esté ya añadido...
                    if (!(listaTiposFinal.contains(tipo))) {
                        listaTiposFinal.add(tipo);
                    }
                }
            }
        }
        return cdTipos;
    }

    /**
     * Se comprueba (facilitando el canvas) si existen elementos gráficos
     */
    public boolean existeInfoGraf() {
        if (canvasGrafico == null) {
            return false;
        }
        // Only graphics of kind 1 count when deciding if graphic info exists.
        if (canvasGrafico.obtenerNumGraficos(1) == 0) {
            return false;
        }
        return true;
    }

    /**
     * Se comprueba si la abreviatura está usada por el DDP principal o alguno de sus reutilizables
     */
    public DDPGrafico existeDDPGrafico(String abreviaturaBuscada) {
        if (abreviaturaBuscada == null) {
            return null;
        }
        // Null and "" never match, so a DDP without an abbreviation cannot clash.
        if (abreviaturaBuscada.equals("")) {
            return null;
        }
        DDPGrafico ddpPrincipalAux = null;
        if (getDDPPadre() == null) { //si es un DDP principal           	
            ddpPrincipalAux = this;
        } else {
            ddpPrincipalAux = getDDPPadre();
        }

        //SE COMPROBARÁ SI COINCIDE CON LA DDP PRINCIPAL
        if (abreviaturaBuscada.equals(ddpPrincipalAux.getDDP().getTIPOEVOL().getABREVIATURA())) {
            return ddpPrincipalAux;

        } else {
            //SI NO LO ES, RECORREMOS LISTA DE REUTILIZABLES EN BUSCA DE OCURRENCIA
            for (int n = 0; n < ddpPrincipalAux.getListaDDPs().size(); n++) {
                if (((DDPGrafico) ddpPrincipalAux.getListaDDPs().get(n)).getDDP() != null) {
                    if (((DDPGrafico) ddpPrincipalAux.getListaDDPs().get(n)).getDDP().getTIPOEVOL() != null) {
                        if (((DDPGrafico) ddpPrincipalAux.getListaDDPs().get(n)).getDDP().getTIPOEVOL().getABREVIATURA().equals(abreviaturaBuscada)) {
                            return ((DDPGrafico) ddpPrincipalAux.getListaDDPs().get(n));
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Verifica si existe alguna condicion asignada alguna transicion
     * del DDP con el que se está interactuando
     * devolviendo true si existe alguna condicion y false en caso contrario
     */
    public boolean existenCondicionesTransicion() {
        if (getTransicionesDelProcInvolucradas() != null) {
            if (getTransicionesDelProcInvolucradas().obtenerNumRegistros() > 0) {
                ArrayList vDatos = getTransicionesDelProcInvolucradas().getListaDatos();
                TrTransicionDefProcedimiento transicion = null;
                for (int j = 0; j < vDatos.size(); j++) {
                    transicion = (TrTransicionDefProcedimiento) vDatos.get(j);
                    if (transicion.getConjuntoCondicionTransicion() != null) {
                        if (transicion.getConjuntoCondicionTransicion().obtenerNumRegistros() > 0) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Verifica si existe alguna condicion asignada alguna Tarea en Fase del DDP
     * con el que se está interactuando
     * devolviendo true si existe alguna condicion y false en caso contrario
     */
    public boolean existenCondicionesTareaEnFase() {
        if (getTareaFaseDefProcInvolucradas() != null) {
            if (getTareaFaseDefProcInvolucradas().obtenerNumRegistros() > 0) {
                ArrayList vDatos = getTareaFaseDefProcInvolucradas().getListaDatos();
                TrTareaEnFaseDefProcedimiento tareaFase = null;
                for (int j = 0; j < vDatos.size(); j++) {
                    tareaFase = (TrTareaEnFaseDefProcedimiento) vDatos.get(j);
                    if (tareaFase.getConjuntoCondicionTareaFase() != null) {
                        if (tareaFase.getConjuntoCondicionTareaFase().obtenerNumRegistros() > 0) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * Verifica si existe alguna acción asignada alguna transicion
     * del DDP con el que se está interactuando
     * devolviendo true si existe alguna acción y false en caso contrario
     */
    public boolean existenAccionesTransicion() {
        if (getTransicionesDelProcInvolucradas() != null) {
            if (getTransicionesDelProcInvolucradas().obtenerNumRegistros() > 0) {
                ArrayList vDatos = getTransicionesDelProcInvolucradas().getListaDatos();
                TrTransicionDefProcedimiento transicion = null;
                for (int j = 0; j < vDatos.size(); j++) {
                    transicion = (TrTransicionDefProcedimiento) vDatos.get(j);
                    if (transicion.getConjuntoAccionTransicion() != null) {
                        if (transicion.getConjuntoAccionTransicion().obtenerNumRegistros() > 0) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Verifica si existe alguna acción asignada alguna Tarea en Fase del DDP
     * con el que se está interactuando
     * devolviendo true si existe alguna acción y false en caso contrario
     */
    public boolean existenAccionesTareaEnFase() {
        if (getTareaFaseDefProcInvolucradas() != null) {
            if (getTareaFaseDefProcInvolucradas().obtenerNumRegistros() > 0) {
                ArrayList vDatos = getTareaFaseDefProcInvolucradas().getListaDatos();
                TrTareaEnFaseDefProcedimiento tareaFase = null;
                for (int j = 0; j < vDatos.size(); j++) {
                    tareaFase = (TrTareaEnFaseDefProcedimiento) vDatos.get(j);
                    if (tareaFase.getConjuntoAccionTareaFase() != null) {
                        if (tareaFase.getConjuntoAccionTareaFase().obtenerNumRegistros() > 0) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Verifica si existe algún aviso asignado alguna transición
     * del DDP con el que se está interactuando
     * devolviendo true si existe alguno y false en caso contrario
     */
    public boolean existenAvisosTransicion() {
        if (getTransicionesDelProcInvolucradas() != null) {
            if (getTransicionesDelProcInvolucradas().obtenerNumRegistros() > 0) {
                ArrayList vDatos = getTransicionesDelProcInvolucradas().getListaDatos();
                TrTransicionDefProcedimiento transicion = null;
                for (int j = 0; j < vDatos.size(); j++) {
                    transicion = (TrTransicionDefProcedimiento) vDatos.get(j);
                    if (transicion.getConjuntoAvisoTransicion() != null) {
                        if (transicion.getConjuntoAvisoTransicion().obtenerNumRegistros() > 0) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Verifica si existe algún aviso asignado alguna Tarea en Fase del DDP
     * con el que se está interactuando
     * devolviendo true si existe alguno y false en caso contrario
     */
    public boolean existenAvisosTareaEnFase() {
        if (getTareaFaseDefProcInvolucradas() != null) {
            if (getTareaFaseDefProcInvolucradas().obtenerNumRegistros() > 0) {
                ArrayList vDatos = getTareaFaseDefProcInvolucradas().getListaDatos();
                TrTareaEnFaseDefProcedimiento tareaFase = null;
                for (int j = 0; j < vDatos.size(); j++) {
                    tareaFase = (TrTareaEnFaseDefProcedimiento) vDatos.get(j);
                    if (tareaFase.getConjuntoAvisoTareaFase() != null) {
                        if (tareaFase.getConjuntoAvisoTareaFase().obtenerNumRegistros() > 0) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Verifica si existe algún párrafo para los tipos de documento
     * que se relacionan con la tarea en fase del DDP
     * devolviendo true si existe alguno y false en caso contrario
     */
    public boolean existenParrafosTipoDocumento() {
        if (getTipoDocumentosInvolucradosGr() != null) {
            if (getTipoDocumentosInvolucradosGr().obtenerNumRegistros() > 0) {
                ArrayList vDatos = getTipoDocumentosInvolucradosGr().getListaDatos();
                TrTipoDocumento tipoDocum = null;
                for (int n = 0; n < vDatos.size(); n++) {
                    tipoDocum = (TrTipoDocumento) vDatos.get(n);
                    if (tipoDocum.getParrafoTipoDoc() != null) {
                        if (tipoDocum.getParrafoTipoDoc().size() > 0) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Obtiene las transiciones del procedimiento de tipo "ES" o "EN", y las que
     * salen de la fase indicada.
     * Devuelve nulo si no hay transiciones
     */
    public ConjuntoDatos getTransicionesPlazoSimple(TrFase faseIni) {

        ConjuntoDatos conjuntoTransicionesInvolucradas = getTransicionesDelProcInvolucradas();

        if (conjuntoTransicionesInvolucradas == null) {
            return null;
        }

        // Types "ES" and "EN" are always included; the rest only when they start at faseIni. A
        // null list throws here.
        if (conjuntoTransicionesInvolucradas.getListaDatos().size() == 0) {
            return null;
        }

        ConjuntoDatosTransicion conjuntoTransicion = new ConjuntoDatosTransicion();
        TrTransicionDefProcedimiento transicionDefProc = null;
        TrTransicion transicion = null;
        for (int j = 0; j < conjuntoTransicionesInvolucradas.getListaDatos().size(); j++) {
            transicionDefProc = (TrTransicionDefProcedimiento) conjuntoTransicionesInvolucradas.getListaDatos().get(j);
            if (transicionDefProc != null) {
                if (transicionDefProc.getTransicion() != null) {
                    transicion = transicionDefProc.getTransicion();
                    if (transicion != null) {
                        if (transicion.getTIPO() != null) {

                            if (transicion.getTIPO().equals("ES")) {
                                conjuntoTransicion.add(transicion);
                            } else if (transicion.getTIPO().equals("EN")) {
                                conjuntoTransicion.add(transicion);
                            } else {

                                if (faseIni != null) {
                                    //Se compara el ID de fase con el del parametro pasado
                                    TrFase faseIniAux = transicion.getTrFaseIni();
                                    if (faseIniAux != null) {
                                        // getID() values are compared with ==; the result is
                                        // correct only if getID() returns a primitive.
                                        if (faseIni.getID() == faseIniAux.getID()) {
                                            conjuntoTransicion.add(transicion);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return conjuntoTransicion;
    }

    /**
     * Este método realiza la busqueda de las veces que una transición 
     * aparece asociada a un DDP (Bien principal o reutilizable asociado)
     */
    public int obtenerAparicionesDeTransicion(TrTransicion transiABuscar) {
        if (transiABuscar == null) {
            return 0;
        }
        //VAMOS A RECORRER EL DDP PRINCIPAL Y SUS REUTILIZABLES
        int nApariciones = 0;
        TrTransicionDefProcedimiento transiProcAux = null;
        ArrayList arrReutilizables = new ArrayList();
        DDPGrafico ddpAux = null;
        if (getDDPPadre() == null) {
            //TRATAMOS EL PADRE
            ddpAux = this;
            arrReutilizables = getListaDDPs();
        } else {
            //TRATAMOS REUTILIZABLE
            ddpAux = getDDPPadre();
            arrReutilizables = getDDPPadre().getListaDDPs();
        }
        //TRATAMOS PADRE
        if (ddpAux.getTransicionesDelProcInvolucradas() != null) {
            if (ddpAux.getTransicionesDelProcInvolucradas().obtenerNumRegistros() > 0) {
                for (int n = 0; n < ddpAux.getTransicionesDelProcInvolucradas().getListaDatos().size(); n++) {
                    transiProcAux = (TrTransicionDefProcedimiento) ddpAux.getTransicionesDelProcInvolucradas().getListaDatos().get(n);
                    if (transiProcAux.getTransicion() != null) {
                        if (transiProcAux.getTransicion().getTRANID().longValue() == transiABuscar.getTRANID().longValue()) {
                            nApariciones++;
                        }
                    }
                }
            }
        }

        for (int n = 0; n < arrReutilizables.size(); n++) {
            ddpAux = (DDPGrafico) arrReutilizables.get(n);
            transiProcAux = null;
            // Reusable modules are not null-checked like the parent, so each must have a
            // transitions set.
            for (int r = 0; r < ddpAux.getTransicionesDelProcInvolucradas().getListaDatos().size(); r++) {
                transiProcAux = (TrTransicionDefProcedimiento) ddpAux.getTransicionesDelProcInvolucradas().getListaDatos().get(r);
                if (transiProcAux.getTransicion() != null) {
                    if (transiProcAux.getTransicion().getTRANID().longValue() == transiABuscar.getTRANID().longValue()) {
                        nApariciones++;
                    }
                }
            }
        }

        return nApariciones;
    }


    /**
     * representación en string de este DDP:
     * lo obtendremos por la abreviatura si tiene
     */
    public String toString() {
        if (getDDP() == null) {
            return "";
        }
        if (getDDP().getTIPOEVOL() == null) {
            return "";
        }
        return getDDP().getTIPOEVOL().getABREVIATURA();
    }


    /**
     * Facilita el conjunto de objetos TrTransicionDefProcedimiento cuyas transiciones
     * parten de la fase que mandamos por parámetro
     */
    public ConjuntoDatosTransicionDefProcedimiento getTransicionesDefProcSalida(TrFase fase) {
        ConjuntoDatosTransicionDefProcedimiento conjuntoTransDefProcAux = new ConjuntoDatosTransicionDefProcedimiento();
        ConjuntoDatosTransicionDefProcedimiento conjuntoTransDefProc = getTransicionesDelProcInvolucradas();
        if (conjuntoTransDefProc == null) {
            return null;
        }
        if (conjuntoTransDefProc.getListaDatos() == null) {
            return null;
        }
        // An empty or missing transition set gives null rather than an empty set, unlike
        // getTareasEnFaseDefProc.
        if (conjuntoTransDefProc.getListaDatos().size() <= 0) {
            return null;
        }

        TrTransicionDefProcedimiento transicionDefProc = null;
        for (int i = 0; i < conjuntoTransDefProc.getListaDatos().size(); i++) {
            transicionDefProc = (TrTransicionDefProcedimiento) conjuntoTransDefProc.getListaDatos().get(i);
            if (transicionDefProc != null) {
                TrTransicion transicionAux = transicionDefProc.getTransicion();
                if (transicionAux != null) {
                    if (transicionAux.getTrFaseIni() != null) {
                        //SI SE COINCIDEN LOS OBJETOS SE AÑADE
                        if (transicionAux.getTrFaseIni().getID() == fase.getID()) {
                            conjuntoTransDefProcAux.add(transicionDefProc);
                        }
                    }
                }
            }
        }
        return conjuntoTransDefProcAux;
    }

    /**
     * Facilita el conjunto de objetos TrTransicionDefProcedimiento que llegan hacia cierta fase
     * partiendo de las transiciones
     */
    public ConjuntoDatosTransicionDefProcedimiento getTransicionesDefProcEntrada(TrFase fase) {
        ConjuntoDatosTransicionDefProcedimiento conjuntoTransDefProcAux = new ConjuntoDatosTransicionDefProcedimiento();
        ConjuntoDatosTransicionDefProcedimiento conjuntoTransDefProc = getTransicionesDelProcInvolucradas();
        if (conjuntoTransDefProc == null) {
            return null;
        }
        if (conjuntoTransDefProc.getListaDatos() == null) {
            return null;
        }
        if (conjuntoTransDefProc.getListaDatos().size() <= 0) {
            return null;
        }

        TrTransicionDefProcedimiento transicionDefProc = null;
        int i = 0;
        TrTransicion transicionAux = null;
        TrFase faseAux = null;
        while (i < conjuntoTransDefProc.getListaDatos().size()) {
            transicionDefProc = (TrTransicionDefProcedimiento) conjuntoTransDefProc.getListaDatos().get(i);
            if (transicionDefProc != null) {
                transicionAux = transicionDefProc.getTransicion();
                if (transicionAux != null) {
                    //Si se trata de una transición DEPENDIENTE
                    if (transicionAux.getTIPO().equals("D")) {
                        if (transicionAux.getConjuntoFasesFin() != null) {
                            if (transicionAux.getConjuntoFasesFin().getListaDatos() != null) {
                                if (transicionAux.getConjuntoFasesFin().getListaDatos().size() > 0) {
                                    faseAux = null;
                                    //Vamos a buscar entre todas las fases relacionadas como Fase Final
                                    boolean bEncontrado = false;
                                    // bEncontrado stops after the first match so a dependent
                                    // transition is added only once even if the phase appears
                                    // twice.
                                    for (int j = 0; j < transicionAux.getConjuntoFasesFin().getListaDatos().size() && (bEncontrado == false); j++) {
                                        faseAux = (TrFase) transicionAux.getConjuntoFasesFin().getListaDatos().get(j);
                                        if (faseAux.getID() == fase.getID()) {
                                            conjuntoTransDefProcAux.add(transicionDefProc);
                                            bEncontrado = true;
                                        }

                                    }
                                }
                            }
                        }
                    } else {
                        //si no es dependiente
                        //SI SE COINCIDEN LOS OBJETOS SE AÑADE
                        if (transicionAux.getFaseFin() != null) {
                            if (transicionAux.getFaseFin().getID() == fase.getID()) {
                                conjuntoTransDefProcAux.add(transicionDefProc);
                            }
                        }
                    }
                }
            }
            i++;
        }
        return conjuntoTransDefProcAux;
    }

    /**
     * Facilita el conjunto de objetos TrTareaEnFaseDefProcedimiento cuya tarea en fase
     * pertenece a la fase que mandamos por parámetro
     */
    public ConjuntoDatosTareaFaseDefProcedimiento getTareasEnFaseDefProc(TrFase fase) {
        ConjuntoDatosTareaFaseDefProcedimiento conjuntoTareasEnFaseDefProcAux = new ConjuntoDatosTareaFaseDefProcedimiento();
        ConjuntoDatosTareaFaseDefProcedimiento conjuntoTareasEnFaseDefProc = getTareaFaseDefProcInvolucradas();

        //SI ES NULO DEVOLVEMOS UN VACIO....
        if (fase == null) {
            // A null phase or no tasks gives an empty set, never null.
            return conjuntoTareasEnFaseDefProcAux;
        }

        if (conjuntoTareasEnFaseDefProc == null) {
            return conjuntoTareasEnFaseDefProcAux;
        }
        if (conjuntoTareasEnFaseDefProc.getListaDatos() == null) {
            return conjuntoTareasEnFaseDefProcAux;
        }
        if (conjuntoTareasEnFaseDefProc.getListaDatos().size() <= 0) {
            return conjuntoTareasEnFaseDefProcAux;
        }

        TrTareaEnFaseDefProcedimiento tareaDefProc = null;
        for (int i = 0; i < conjuntoTareasEnFaseDefProc.getListaDatos().size(); i++) {
            tareaDefProc = (TrTareaEnFaseDefProcedimiento) conjuntoTareasEnFaseDefProc.getListaDatos().get(i);
            if (tareaDefProc != null) {
                if (tareaDefProc.getTareaEnFase() != null) {
                    if (tareaDefProc.getTareaEnFase().getFase() != null) {
                        //SI SE COINCIDEN LOS OBJETOS SE AÑADE
                        if (fase.getID() == tareaDefProc.getTareaEnFase().getFase().getID()) {
                            conjuntoTareasEnFaseDefProcAux.add(tareaDefProc);
                        }
                    }
                }
            }
        }
        return conjuntoTareasEnFaseDefProcAux;
    }


    /**
     * Indica si una fase se usa en alguna transición sin gráfico de alguno de los DDPs
     * (principal o reutilizables)
     */
    public boolean isFaseUtilizadaEnTransicionesDefProcSinGraficos(TrFase faseClave) {
        ArrayList listaGraficos = new ArrayList();
        DDPGrafico graficoAux = null;
        if (getDDPPadre() == null) {
            listaGraficos.add(this);
            for (int c = 0; c < getListaDDPs().size(); c++) {
                listaGraficos.add(getListaDDPs().get(c));
            }
        } else {
            listaGraficos.add(getDDPPadre());
            for (int c = 0; c < getDDPPadre().getListaDDPs().size(); c++) {
                listaGraficos.add(getDDPPadre().getListaDDPs().get(c));
            }
        }

        TrTransicionDefProcedimiento transicionDefProcAux = null;
        boolean validarTransiciones = true;
        for (int d = 0; d < listaGraficos.size(); d++) {
            graficoAux = (DDPGrafico) listaGraficos.get(d); //el siguiente
            validarTransiciones = true;

            if (graficoAux.getTransicionesDelProcInvolucradas() == null) {
                validarTransiciones = false;
            }
            if (graficoAux.getTransicionesDelProcInvolucradas().getListaDatos() == null) {
                validarTransiciones = false;
            }
            if (graficoAux.getTransicionesDelProcInvolucradas().getListaDatos().size() < 1) {
                validarTransiciones = false;
            }
            if (validarTransiciones) {
                TrTransicion transiSinGrafRelacionada = null;
                ArrayList arrTransicionesDefProc = graficoAux.getTransicionesDelProcInvolucradas().getListaDatos();

                //RECORREMOS TODAS LAS TRANSICIONES RELACIONADAS COMO DEFPROC DEL DDP ACTUAL
                for (int n = 0; n < arrTransicionesDefProc.size(); n++) {
                    transicionDefProcAux = (TrTransicionDefProcedimiento) arrTransicionesDefProc.get(n);
                    //SOLO NOS INTERESAN LAS TRANSICIONES SIN GRÁFICOS EN EL CANVAS
                    if (graficoAux.getCanvas() != null) {
                        // Only transitions with no graphic on that DDP's canvas count; a DDP
                        // without a canvas is skipped entirely.
                        if (graficoAux.getCanvas().localizarGraficosTransicion(transicionDefProcAux.getTransicion()).size() < 1) {
                            transiSinGrafRelacionada = transicionDefProcAux.getTransicion();
                            //VAMOS A COMPARAR LA FASE INICIO DE ESTA CON LA NUESTRA
                            if (transiSinGrafRelacionada.getTrFaseIni() != null) {
                                if (transiSinGrafRelacionada.getTrFaseIni().getFASEID().longValue() == faseClave.getFASEID().longValue()) {
                                    return true;
                                }
                            }
                            //SI NO ES DEPENDIENTE
                            if (!transiSinGrafRelacionada.getTIPO().equals("D")) {
                                if (transiSinGrafRelacionada.getFaseFin() != null) {
                                    if (transiSinGrafRelacionada.getFaseFin().getFASEID().longValue() == faseClave.getFASEID().longValue()) {
                                        return true;
                                    }
                                }
                            } else {
                                //SI SE TRATA DE UNA DEPENDIENTE
                                TrFase faseFinvAux = null;
                                if (transiSinGrafRelacionada.getConjuntoFasesFin() != null) {
                                    for (int nD = 0; nD < transiSinGrafRelacionada.getConjuntoFasesFin().obtenerNumRegistros(); nD++) {
                                        faseFinvAux = (TrFase) transiSinGrafRelacionada.getConjuntoFasesFin().obtenerDato(nD);
                                        if (faseFinvAux.getFASEID().longValue() == faseClave.getFASEID().longValue()) {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } //FIN FOR DE TRANSICIONES
            }//FIN SI HAY TRANSICIONES
        }//FIN BUCLE DE DDPS
        return false;
    }

    /**
     * Indica si la transición está asociada a alguno de los DDPs relacionados
     * (principal o reutilizables)
     */
    public boolean isTransicionAsociadaAProcedimiento(TrTransicion transicionClave) {
        ArrayList listaGraficos = new ArrayList();
        DDPGrafico graficoAux = null;
        if (getDDPPadre() == null) {
            listaGraficos.add(this);
            for (int c = 0; c < getListaDDPs().size(); c++) {
                listaGraficos.add(getListaDDPs().get(c));
            }
        } else {
            listaGraficos.add(getDDPPadre());
            for (int c = 0; c < getDDPPadre().getListaDDPs().size(); c++) {
                listaGraficos.add(getDDPPadre().getListaDDPs().get(c));
            }
        }

        TrTransicionDefProcedimiento transicionDefProcAux = null;
        boolean validarTransiciones = true;
        for (int d = 0; d < listaGraficos.size(); d++) {
            graficoAux = (DDPGrafico) listaGraficos.get(d); //el siguiente
            validarTransiciones = true;
            if (graficoAux.getTransicionesDelProcInvolucradas() == null) {
                validarTransiciones = false;
            }
            if (graficoAux.getTransicionesDelProcInvolucradas().getListaDatos() == null) {
                validarTransiciones = false;
            }
            if (graficoAux.getTransicionesDelProcInvolucradas().getListaDatos().size() < 1) {
                validarTransiciones = false;
            }
            if (validarTransiciones) {
                ArrayList arrTransicionesDefProc = graficoAux.getTransicionesDelProcInvolucradas().getListaDatos();
                //RECORREMOS TODAS LAS TRANSICIONES RELACIONADAS COMO DEFPROC DEL DDP ACTUAL
                for (int n = 0; n < arrTransicionesDefProc.size(); n++) {
                    transicionDefProcAux = (TrTransicionDefProcedimiento) arrTransicionesDefProc.get(n);
                    //comparamos la transicion relacionada con la actual, si coinciden, ya valdría!
                    if (transicionDefProcAux.getTransicion().getTRANID().longValue() == transicionClave.getTRANID().longValue()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * DEVOLVERÁ LA LISTA DE PROCEDIMIENTOS (EL PRINCIPAL Y SUS REUTILIZABLES)
     * QUE CONTENGAN LA FASE MANDADA POR PARÁMETRO
     */
    public ArrayList getProcedimientosUsanFase(TrFase faseBusca) {
        ArrayList listaProcUsanFase = new ArrayList();

        //NECESITAREMOS RECOGER LA LISTA DE REUTILIZABLES
        ArrayList listaReutilizables = new ArrayList();

        //COMPROBAMOS PRIMERO EL DDP PRINCIPAL
        if (getDDPPadre() == null) {
            // existeElemento with false is used for membership; each DDP's phase set is rebuilt
            // from its canvas and data.
            if (getFasesInvolucradasGr().existeElemento(faseBusca, false) != null) {
                listaProcUsanFase.add(this);
            }
            listaReutilizables = getListaDDPs();

        } else {

            if (getDDPPadre().getFasesInvolucradasGr().existeElemento(faseBusca, false) != null) {
                listaProcUsanFase.add(getDDPPadre());
            }
            listaReutilizables = getDDPPadre().getListaDDPs();
        }

        //PARTE COMÚN: REVISAMOS LOS REUTILIZABLES ASOCIADOS
        DDPGrafico graficoAux = null;

        for (int n = 0; n < listaReutilizables.size(); n++) {
            graficoAux = (DDPGrafico) listaReutilizables.get(n);
            if (graficoAux.getFasesInvolucradasGr().existeElemento(faseBusca, false) != null) {
                listaProcUsanFase.add(graficoAux);
            }
        }
        return listaProcUsanFase;
    }


    public void setBloqueado(boolean bValor) {
        bBloqueado = bValor;
    }

    public boolean isBloqueado() {
        return bBloqueado;
    }
}
