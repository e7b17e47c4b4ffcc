package modela.ui;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.swing.excontrols.JListAsignable;

import java.util.ArrayList;

import javax.swing.JOptionPane;

import modela.bd.obj.TrAccionTareaFase;
import modela.bd.obj.TrAccionTransicion;
import modela.bd.obj.TrAvisoTareaFase;
import modela.bd.obj.TrAvisoTransicion;
import modela.bd.obj.TrCondicionTareaFase;
import modela.bd.obj.TrCondicionTransicion;
import modela.bd.obj.TrFase;
import modela.bd.obj.TrPerfilTareaFase;
import modela.bd.obj.TrPerfilTransEvol;
import modela.bd.obj.TrPlazoSimple;
import modela.bd.obj.TrTareaEnFase;
import modela.bd.obj.TrTareaEnFaseDefProcedimiento;
import modela.graf.DDPGrafico;
import modela.ui.swing.filtros.TareaEnFaseDefProcListModelFilter;

/**
 * Clase que oculta los detalles del copiado y pegado de elementos de datos
 * de manera que estas operaciones se realicen por ejemplo mediante
 * llamadas a Portapapeles.setListaEnPortapapeles(Object[] lista) y
 * Portapapeles.pegarEn(JListAsignable o cualquier elemento que
 * herede de JListAsignable)
 */
public class Portapapeles {

    /**
     * Lista auxiliar de objetos en el portapaples
     */
    protected static ArrayList listaEnPortapapeles = new ArrayList();

    /**
     * Variable auxiliar que se utiliza para almacenar un elemento que se
     * extraerá de una lista o se introducirá en ella
     */
    protected static Object elementoAuxEnLista = null;

    /**
     * Tipo de objetos que se almacenan en la lista del portapapeles
     */
    public static int TIPO_ALMACENADO = 0;
    public static final int TIPO_NADA_ALMACENADO = 0;
    public static final int TIPO_PERFIL_TRANSICION = 1;
    public static final int TIPO_ACCION_TRANSICION = 2;
    public static final int TIPO_CONDICION_TRANSICION = 3;
    public static final int TIPO_AVISO_TRANSICION = 4;
    public static final int TIPO_TAREA_EN_FASE = 5;
    public static final int TIPO_TAREA_EN_FASE_DEF_PROC = 6;
    public static final int TIPO_PERFIL_TAREA = 7;
    public static final int TIPO_AVISO_TAREA = 8;
    public static final int TIPO_ACCION_TAREA = 9;
    public static final int TIPO_CONDICION_TAREA = 10;

    /**
     * Grafico donde se tiene en cuenta que hay que controlar ciertos aspectos
     * de lo que se pega (por ejemplo comprobar la existencia de tales tipos de
     * perfiles)
     */
    protected static DDPGrafico grafico = null;

    /**
     * Fase (obligatorio seleccionarla si van a pegarse TrTareaEnFase)
     */
    protected static TrFase faseActiva = null;

    /**
     * Borra todos los elementos del portapapeles
     * @return void
     */
    public static void limpiarListaEnPortapapeles() {

        // The loop empties the list that was held until now; when that list is one a caller handed
        // to setListaEnPortapapeles(ArrayList), the caller sees it emptied as well. A new list is
        // created afterwards, so a later list handed in never shares storage with this one.
        for (int n=listaEnPortapapeles.size()-1;n>=0;n--) {
            elementoAuxEnLista = listaEnPortapapeles.get(n);
            elementoAuxEnLista = null;
            listaEnPortapapeles.remove(n);
        }
        listaEnPortapapeles = null;
        listaEnPortapapeles = new ArrayList();

        // With the type back at TIPO_NADA_ALMACENADO (0), pegarEn only goes ahead for a
        // destination that itself reports type 0, and no paste branch handles that value.
        TIPO_ALMACENADO = TIPO_NADA_ALMACENADO;

        // Clearing also drops the graph, so setGrafico has to be called after
        // setListaEnPortapapeles and not before. Otherwise the paste filters find grafico null and
        // let every element through unchecked.
        grafico = null;

    }//Cierre limpiarListaEnPortapapeles

    /**
     * Asigna grafico para controlar ciertos aspectos de pegado
     * @param pGrafico
     */
    public static void setGrafico(DDPGrafico pGrafico) {
        grafico = pGrafico;
    }

    /**
     * Obtiene lista de opbjetos en el portapapeles
     * @return ArrayList
     */
    public static ArrayList getListaEnPortapapeles() {
        return listaEnPortapapeles;
    }

    /**
     * Establece lista el portapapeles
     * @param nuevaLista
     * @return void
     */
    public static void setListaEnPortapapeles(ArrayList nuevaLista) {
        limpiarListaEnPortapapeles();
        // The list passed in is kept itself, not copied. The paste methods remove from it the
        // elements the graph does not recognise, so the caller's list shrinks too.
        listaEnPortapapeles = nuevaLista;
        // The type is worked out again from the new contents. For an empty list, or one whose
        // first element is null, it ends as TIPO_NADA_ALMACENADO.
        actualizarTipoAlmacenado();
    }//Cierre setListaEnPortapapeles

    /**
     * Establece lista el portapapeles
     * @param nuevaLista lista de datos
     * @return void
     */
    public static void setListaEnPortapapeles(Object[] nuevaLista) {
        // Clearing first also resets TIPO_ALMACENADO and grafico before the new contents are
        // loaded.
        limpiarListaEnPortapapeles();
        ArrayList arrayTmp = new ArrayList();
        // A null array throws NullPointerException here, after the previous contents have already
        // been cleared. Null entries are copied as they are.
        for (int n=0;n<nuevaLista.length;n++) {
            arrayTmp.add(nuevaLista[n]);
        }
        listaEnPortapapeles = arrayTmp;
        actualizarTipoAlmacenado();
    }//Cierre setListaEnPortapapeles

    /**
     * Recoge el tipo de elementos almacenados (segun las constantes TIPO_
     * @return int
     */
    public static int getTipoAlmacenado() {
        return TIPO_ALMACENADO;
    }

    /**
     * Establece el tipo de elementos almacenados
     * @param nTipo
     * @return void
     */
    public static void setTipoAlmacenado(int nTipo) {
        // This sets the type with no check against the list contents. The next
        // setListaEnPortapapeles call overwrites it.
        TIPO_ALMACENADO = nTipo;
    }

    /**
     * Hace comprobaciones para averiguar de que tipo son los elementos
     * que se guardan en la lista (si no hay ninguno, se establece
     * TIPO_ALMACENADO en 0
     * @return void
     */
    private static void actualizarTipoAlmacenado() {

        // Only the first element decides the type of the whole list. Later elements of other
        // classes stay in the list, and each paste method skips them with its instanceof check.
        TIPO_ALMACENADO = TIPO_NADA_ALMACENADO;
        if ((listaEnPortapapeles.size()>0) && (listaEnPortapapeles.get(0) != null)) {

            elementoAuxEnLista = listaEnPortapapeles.get(0);
            if (elementoAuxEnLista instanceof TrPerfilTransEvol) {

              TIPO_ALMACENADO = TIPO_PERFIL_TRANSICION;

            } else if (elementoAuxEnLista instanceof TrAccionTransicion) {

              TIPO_ALMACENADO = TIPO_ACCION_TRANSICION;

            } else if (elementoAuxEnLista instanceof TrCondicionTransicion) {

              TIPO_ALMACENADO = TIPO_CONDICION_TRANSICION;

            } else if (elementoAuxEnLista instanceof TrAvisoTransicion) {

              TIPO_ALMACENADO = TIPO_AVISO_TRANSICION;

            } else if (elementoAuxEnLista instanceof TrTareaEnFase) {

              // TrTareaEnFase is tested before TrTareaEnFaseDefProcedimiento; an object matching
              // the first test never reaches the second.
              TIPO_ALMACENADO = TIPO_TAREA_EN_FASE;

            } else if (elementoAuxEnLista instanceof TrTareaEnFaseDefProcedimiento) {

              TIPO_ALMACENADO = TIPO_TAREA_EN_FASE_DEF_PROC;

            } else if (elementoAuxEnLista instanceof TrAvisoTareaFase) {

              // The tests do not follow the order of the constants: aviso (8) is tested before
              // perfil (7). Only the value that results matters.
              TIPO_ALMACENADO = TIPO_AVISO_TAREA;

            } else if (elementoAuxEnLista instanceof TrPerfilTareaFase) {

              TIPO_ALMACENADO = TIPO_PERFIL_TAREA;

            } else if (elementoAuxEnLista instanceof TrAccionTareaFase) {

              TIPO_ALMACENADO = TIPO_ACCION_TAREA;

            } else if (elementoAuxEnLista instanceof TrCondicionTareaFase) {

              TIPO_ALMACENADO = TIPO_CONDICION_TAREA;

            }

        }

    }//Cierre actualizarTipoAlmacenado


    /**
     * Pega los elementos del portapapeles en el JListAsignable
     * pasado por parametro
     * @param listaDestino
     * @return void
     */
    public static void pegarEn(JListAsignable listaDestino) {

        // The count is taken before any paste method filters the list. Elements removed by those
        // filters therefore count as not pasted and can set off the warning further down.
        int nElementos = listaEnPortapapeles.size();
        int nResultado = 0;
        String msgPanel = null;

        // An empty clipboard returns quietly, with no dialog shown.
        if (Portapapeles.getListaEnPortapapeles().size()<=0) return;//Nada que pegar

        //Controlamos que se trata de un elemento a pegar en la misma clase al que se copió
        if (Portapapeles.TIPO_ALMACENADO != listaDestino.getTipoAlmacenado()) return;

        // Each branch handles one stored type. A type with no branch leaves nResultado at 0, and
        // the "impossible to paste" warning is then shown.
        if (Portapapeles.TIPO_ALMACENADO == Portapapeles.TIPO_PERFIL_TRANSICION) {

            nResultado = pegarPerfilesDeTransicionEn(listaDestino);

        } else if (Portapapeles.TIPO_ALMACENADO == Portapapeles.TIPO_ACCION_TRANSICION) {

            nResultado = pegarAccionesDeTransicionEn(listaDestino);

        } else if (Portapapeles.TIPO_ALMACENADO == Portapapeles.TIPO_CONDICION_TRANSICION) {

            nResultado = pegarCondicionesDeTransicionEn(listaDestino);

        } else if (Portapapeles.TIPO_ALMACENADO == Portapapeles.TIPO_AVISO_TRANSICION) {

            nResultado = pegarAvisosDeTransicionEn(listaDestino);

        } else if (Portapapeles.TIPO_ALMACENADO == Portapapeles.TIPO_TAREA_EN_FASE) {

            nResultado = pegarTareasEnFaseEn(listaDestino);

        } else if (Portapapeles.TIPO_ALMACENADO == Portapapeles.TIPO_TAREA_EN_FASE_DEF_PROC) {

            nResultado = pegarTareasEnFaseDefProcEn(listaDestino);

        } else if (Portapapeles.TIPO_ALMACENADO == Portapapeles.TIPO_AVISO_TAREA) {

            nResultado = pegarAvisosDeTareaEn(listaDestino);

        } else if (Portapapeles.TIPO_ALMACENADO == Portapapeles.TIPO_PERFIL_TAREA) {

            nResultado = pegarPerfilesDeTareaEn(listaDestino);

        } else if (Portapapeles.TIPO_ALMACENADO == Portapapeles.TIPO_ACCION_TAREA) {

            nResultado = pegarAccionesDeTareaEn(listaDestino);

        } else if (Portapapeles.TIPO_ALMACENADO == Portapapeles.TIPO_CONDICION_TAREA) {

            nResultado = pegarCondicionesDeTareaEn(listaDestino);

        }

        //Si se ha intentado pegar algun elemento y nada se ha podido volcar,
        //es probable que se esté intentando pegar elementos ya existentes en
        //la lista o que usan elementos que han sido eliminados.
        msgPanel = new String();
        // A result of 0 always shows a warning; for example, pasting 3 elements that are all
        // duplicates gives the plural text. The singular text is used when exactly one element was
        // on the clipboard.
        if (nResultado == 0) {

            if (nElementos>1) {
                msgPanel = "Ha sido imposible pegar los elementos seleccionados.\n\n"+
                        "Compruebe que no est\u00e1 intentando pegar elementos ya existentes en "+
                        "la lista\no que hacen uso de elementos que han sido eliminados.";
            } else {
                msgPanel = "Ha sido imposible pegar el elemento seleccionado.\n\n"+
                        "Compruebe que no est\u00e1 intentando pegar un elemento ya existente en "+
                        "la lista\no que hace uso de elementos que han sido eliminados.";
            }
            // The dialog has no parent component, so it is centred on the screen rather than over
            // the list.
            JOptionPane.showMessageDialog(null,msgPanel,"Atenci\u00f3n",JOptionPane.WARNING_MESSAGE);

        } else if (nResultado < nElementos) {

            msgPanel = "Ha sido imposible pegar alguno de los elementos seleccionados.\n\n"+
                    "Compruebe que no est\u00e1 intentando pegar elementos ya existentes en "+
                    "la lista\no que hacen uso de elementos que han sido eliminados.";
            JOptionPane.showMessageDialog(null,msgPanel,"Atenci\u00f3n",JOptionPane.WARNING_MESSAGE);

        }

    }//Cierre pegarEn

    /**
     * Pega los perfiles de transición contenidos en el portapapeles en
     * la listaDestino seleccionada
     * @param listaDestino
     * @return int número de perfiles pegados
     */
    protected static int pegarPerfilesDeTransicionEn(JListAsignable listaDestino) {

        int nElementosPegados = 0;
        boolean bYaExiste = false;
        TrPerfilTransEvol perfilToPaste = null;
        TrPerfilTransEvol perfilAux = null;

        //Extraemos los perfiles que no tienen objetos TrPerfilUsuario
        //correspondientes
        for (int n=listaEnPortapapeles.size()-1;n>=0;n--) {
            elementoAuxEnLista = listaEnPortapapeles.get(n);
            if ((elementoAuxEnLista instanceof TrPerfilTransEvol) && (grafico != null) &&
                    (grafico.getPerfilesUsuarioInvolucrados() != null) &&
                    (grafico.getPerfilesUsuarioInvolucrados().obtenerDato(((TrPerfilTransEvol)elementoAuxEnLista).
                    getPERFIL().getX_PEUS()) == null)) {
                // The element leaves the shared clipboard list itself, so it is gone for any later
                // paste too.
                listaEnPortapapeles.remove(n);
            }
        }

        //Pegamos
        for (int n=0;n<listaEnPortapapeles.size();n++) {

            elementoAuxEnLista = listaEnPortapapeles.get(n);
            if (elementoAuxEnLista instanceof TrPerfilTransEvol &&
                listaDestino.getTipoAlmacenado()==Portapapeles.TIPO_PERFIL_TRANSICION) {
                // A new object is built with only the profile and the permission. The destination
                // never receives the object that sits on the clipboard.
                perfilToPaste = new TrPerfilTransEvol();
                perfilToPaste.setPERFIL(((TrPerfilTransEvol)elementoAuxEnLista).getPERFIL());
                perfilToPaste.setPERMISO(((TrPerfilTransEvol)elementoAuxEnLista).getPERMISO());
                bYaExiste = false;

                //Comprobamos si se repite un perfil ya presente
                for (int i=0;i<listaDestino.toArrayList().size();i++) {
                    perfilAux = (TrPerfilTransEvol)listaDestino.toArrayList().get(i);
                    // Entries with a null profile on either side never count as duplicates, so
                    // they are always added. getX_PEUS() itself must not be null, or longValue()
                    // throws.
                    if ((perfilAux.getPERFIL() != null) && (perfilToPaste.getPERFIL() != null)) {
                        if (perfilAux.getPERFIL().getX_PEUS().longValue()==
                            perfilToPaste.getPERFIL().getX_PEUS().longValue()) {
                            bYaExiste = true;
                            break;
                        }
                    }
                }

                if (!bYaExiste) {
                    // Because each pasted element is added straight away, the following clipboard
                    // elements are checked against it as well. Two clipboard entries with the same
                    // profile therefore paste only once.
                    listaDestino.addItem(perfilToPaste);

                    //Si es una atrapaobjetos le asignamos un fondo de color para que el
                    //usuario sepa que se modificó su contenido
                    if (listaDestino.isListaPrincipal()==false) {
                        listaDestino.setBackground(ModelaUI.colorFondoTextoModificandose);
                    }
                    nElementosPegados++;
                }

            }

        }
        return nElementosPegados;

    }//Cierre pegarPerfilesDeTransicionEn

    /**
     * Pega las acciones de transición contenidos en el portapapeles en
     * la listaDestino seleccionada
     * @param listaDestino
     * @return int número de acciones pegadas
     */
    protected static int pegarAccionesDeTransicionEn(JListAsignable listaDestino) {

        int nElementosPegados = 0;
        boolean bYaExiste = false;
        TrAccionTransicion accionToPaste = null;
        TrAccionTransicion accionAux = null;

        //Extraemos las acciones que no están entre las acciones involucradas en el grafico
        for (int n=listaEnPortapapeles.size()-1;n>=0;n--) {
            elementoAuxEnLista = listaEnPortapapeles.get(n);
            if ((elementoAuxEnLista instanceof TrAccionTransicion) && (grafico != null) &&
                (grafico.getAccionesInvolucradas() != null) &&
                (grafico.getAccionesInvolucradas().obtenerDato(((TrAccionTransicion)elementoAuxEnLista).
                getAccion().getXID())==null)) {
                listaEnPortapapeles.remove(n);
            }
        }

        for (int n=0;n<listaEnPortapapeles.size();n++) {

            elementoAuxEnLista = listaEnPortapapeles.get(n);
            if (elementoAuxEnLista instanceof TrAccionTransicion &&
                listaDestino.getTipoAlmacenado()==Portapapeles.TIPO_ACCION_TRANSICION) {
                // The copy takes the action reference and its message and check fields. Any field
                // not listed here starts with the default of a new TrAccionTransicion.
                accionToPaste = new TrAccionTransicion();
                accionToPaste.setAccion(((TrAccionTransicion)elementoAuxEnLista).getAccion());
                accionToPaste.setComprobar(((TrAccionTransicion)elementoAuxEnLista).getComprobar());
                accionToPaste.setMensajeNoOk(((TrAccionTransicion)elementoAuxEnLista).getMensajeNoOk());
                accionToPaste.setMensajeOk(((TrAccionTransicion)elementoAuxEnLista).getMensajeOk());
                accionToPaste.setMostrarMsj(((TrAccionTransicion)elementoAuxEnLista).getMostrarMsj());
                accionToPaste.setValida(((TrAccionTransicion)elementoAuxEnLista).isValida());

                bYaExiste = false;
                //Comprobamos si se repite un objeto ya presente
                for (int i=0;i<listaDestino.toArrayList().size();i++) {
                    accionAux = (TrAccionTransicion)listaDestino.toArrayList().get(i);
                    // Duplicates are identified only by the XID of the action; differing messages
                    // or flags do not make a second copy.
                    if ((accionAux.getAccion() != null) && (accionToPaste.getAccion() != null)) {
                        if (accionAux.getAccion().getXID().longValue()==
                            accionToPaste.getAccion().getXID().longValue()) {
                            bYaExiste = true;
                            break;
                        }
                    }
                }

                if (!bYaExiste) {
                    listaDestino.addItem(accionToPaste);

                    //Si es una atrapaobjetos le asignamos un fondo de color para que el
                    //usuario sepa que se modificó su contenido
                    if (listaDestino.isListaPrincipal()==false) {
                        listaDestino.setBackground(ModelaUI.colorFondoTextoModificandose);
                    }
                    nElementosPegados++;
                }

            }

        }
        return nElementosPegados;

    }//Cierre pegarAccionesDeTransicionEn

    /**
     * Pega las condiciones de transición contenidos en el portapapeles en
     * la listaDestino seleccionada
     * @param listaDestino
     * @return int número de condiciones pegadas
     */
    protected static int pegarCondicionesDeTransicionEn(JListAsignable listaDestino) {

        int nElementosPegados = 0;
        boolean bYaExiste = false;
        TrCondicionTransicion condicionToPaste = null;
        TrCondicionTransicion condicionAux = null;

        //Extraemos las condiciones que no están entre las condiciones involucradas en el grafico
        for (int n=listaEnPortapapeles.size()-1;n>=0;n--) {
            elementoAuxEnLista = listaEnPortapapeles.get(n);
            if ((elementoAuxEnLista instanceof TrCondicionTransicion) && (grafico != null) &&
                (grafico.getCondicionesInvolucradas() != null) &&
                (grafico.getCondicionesInvolucradas().obtenerDato(((TrCondicionTransicion)elementoAuxEnLista).
                getCondicion().getXID())==null)) {
                listaEnPortapapeles.remove(n);
            }
        }

        for (int n=0;n<listaEnPortapapeles.size();n++) {

            elementoAuxEnLista = listaEnPortapapeles.get(n);
            if (elementoAuxEnLista instanceof TrCondicionTransicion &&
                listaDestino.getTipoAlmacenado()==Portapapeles.TIPO_CONDICION_TRANSICION) {
                condicionToPaste = new TrCondicionTransicion();
                condicionToPaste.setCondicion(((TrCondicionTransicion)elementoAuxEnLista).getCondicion());
                condicionToPaste.setComprobar(((TrCondicionTransicion)elementoAuxEnLista).getComprobar());
                condicionToPaste.setMensajeNoOk(((TrCondicionTransicion)elementoAuxEnLista).getMensajeNoOk());
                condicionToPaste.setMensajeOk(((TrCondicionTransicion)elementoAuxEnLista).getMensajeOk());
                condicionToPaste.setMostrarMsj(((TrCondicionTransicion)elementoAuxEnLista).getMostrarMsj());
                condicionToPaste.setValida(((TrCondicionTransicion)elementoAuxEnLista).isValida());
                // Unlike actions, conditions also carry the obligatoria flag into the copy.
                condicionToPaste.setObligatoria(((TrCondicionTransicion)elementoAuxEnLista).isObligatoria());

                bYaExiste = false;
                //Comprobamos si se repite un objeto ya presente
                for (int i=0;i<listaDestino.toArrayList().size();i++) {
                    condicionAux = (TrCondicionTransicion)listaDestino.toArrayList().get(i);
                    if ((condicionAux.getCondicion() != null) && (condicionToPaste.getCondicion() != null)) {
                        if (condicionAux.getCondicion().getXID().longValue()==
                            condicionToPaste.getCondicion().getXID().longValue()) {
                            bYaExiste = true;
                            break;
                        }
                    }
                }

                if (!bYaExiste) {
                    listaDestino.addItem(condicionToPaste);

                    //Si es una atrapaobjetos le asignamos un fondo de color para que el
                    //usuario sepa que se modificó su contenido
                    if (listaDestino.isListaPrincipal()==false) {
                        listaDestino.setBackground(ModelaUI.colorFondoTextoModificandose);
                    }
                    nElementosPegados++;
                }

            }

        }
        return nElementosPegados;

    }//Cierre pegarCondicionesDeTransicionEn

    /**
     * Pega los avisos de transición contenidos en el portapapeles en
     * la listaDestino seleccionada
     * @param listaDestino
     * @return int número de avisos pegados
     */
    protected static int pegarAvisosDeTransicionEn(JListAsignable listaDestino) {

        int nElementosPegados = 0;
        boolean bYaExiste = false;
        TrAvisoTransicion avisoToPaste = null;
        TrAvisoTransicion avisoAux = null;

        //Extraemos los avisos que no están entre los avisos involucrados en el grafico
        for (int n=listaEnPortapapeles.size()-1;n>=0;n--) {
            elementoAuxEnLista = listaEnPortapapeles.get(n);
            if ((elementoAuxEnLista instanceof TrAvisoTransicion) && (grafico != null) &&
                (grafico.getAvisosInvolucrados() != null) &&
                (grafico.getAvisosInvolucrados().obtenerDato(((TrAvisoTransicion)elementoAuxEnLista).
                getAviso().getXID())==null)) {
                listaEnPortapapeles.remove(n);
            }
        }

        for (int n=0;n<listaEnPortapapeles.size();n++) {

            elementoAuxEnLista = listaEnPortapapeles.get(n);
            if ((elementoAuxEnLista instanceof TrAvisoTransicion) &&
                (listaDestino.getTipoAlmacenado()==Portapapeles.TIPO_AVISO_TRANSICION)) {
                // Only the alert, the check field, the OK message and validity are copied; alerts
                // have no not-OK message or show-message flag here.
                avisoToPaste = new TrAvisoTransicion();
                avisoToPaste.setAviso(((TrAvisoTransicion)elementoAuxEnLista).getAviso());
                avisoToPaste.setComprobar(((TrAvisoTransicion)elementoAuxEnLista).getComprobar());
                avisoToPaste.setMensajeOk(((TrAvisoTransicion)elementoAuxEnLista).getMensajeOk());
                avisoToPaste.setValida(((TrAvisoTransicion)elementoAuxEnLista).isValida());

                bYaExiste = false;
                //Comprobamos si se repite un objeto ya presente
                for (int i=0;i<listaDestino.toArrayList().size();i++) {
                    avisoAux = (TrAvisoTransicion)listaDestino.toArrayList().get(i);
                    if ((avisoAux.getAviso() != null) && (avisoToPaste.getAviso() != null)) {
                        if (avisoAux.getAviso().getXID().longValue()==
                            avisoToPaste.getAviso().getXID().longValue()) {
                            bYaExiste = true;
                            break;
                        }
                    }
                }

                if (!bYaExiste) {
                    listaDestino.addItem(avisoToPaste);

                    //Si es una atrapaobjetos le asignamos un fondo de color para que el
                    //usuario sepa que se modificó su contenido
                    if (listaDestino.isListaPrincipal()==false) {
                        listaDestino.setBackground(ModelaUI.colorFondoTextoModificandose);
                    }
                    nElementosPegados++;
                }

            }

        }
        return nElementosPegados;

    }//Cierre pegarAvisosDeTransicionEn

    /**
     * Pega las tareas en fase contenidos en el portapapeles en
     * la listaDestino seleccionada
     * @param listaDestino
     * @return int número de tareas pegadas
     */
    protected static int pegarTareasEnFaseEn(JListAsignable listaDestino) {

        int nElementosPegados = 0;
        boolean bYaExiste = false;
        // Without an active phase nothing is pasted and 0 is returned, so pegarEn shows the
        // failure warning. faseActiva is then left as it was.
        if (faseActiva == null) return nElementosPegados;
        TrTareaEnFase tareaToPaste = null;
        TrTareaEnFase tareaAux = null;

        //Extraemos las tareas que no están en la lista de
        //tareas involucradas en el grafico
        for (int n=listaEnPortapapeles.size()-1;n>=0;n--) {
            elementoAuxEnLista = listaEnPortapapeles.get(n);
            if ((elementoAuxEnLista instanceof TrTareaEnFase) && (grafico != null) &&
                (grafico.getTareasInvolucradas() != null) &&
                (grafico.getTareasInvolucradas().obtenerDato(((TrTareaEnFase)elementoAuxEnLista).
                getTarea().getID_TAREA())==null)) {
                listaEnPortapapeles.remove(n);
            }
        }

        for (int n=0;n<listaEnPortapapeles.size();n++) {

            elementoAuxEnLista = listaEnPortapapeles.get(n);
            if ((elementoAuxEnLista instanceof TrTareaEnFase) &&
                (listaDestino.getTipoAlmacenado()==Portapapeles.TIPO_TAREA_EN_FASE)) {
                tareaToPaste = new TrTareaEnFase();
                tareaToPaste.setETIQUETA(((TrTareaEnFase)elementoAuxEnLista).getETIQUETA());
                tareaToPaste.setETIQUETALARGA(((TrTareaEnFase)elementoAuxEnLista).getETIQUETALARGA());
                tareaToPaste.setDESCRIPCION(((TrTareaEnFase)elementoAuxEnLista).getDESCRIPCION());
                tareaToPaste.setOBLIGATORIA(((TrTareaEnFase)elementoAuxEnLista).isOBLIGATORIA());
                tareaToPaste.setVALIDA(((TrTareaEnFase)elementoAuxEnLista).getVALIDA());
                tareaToPaste.setORDEN(((TrTareaEnFase)elementoAuxEnLista).getORDEN());
                tareaToPaste.setTarea(((TrTareaEnFase)elementoAuxEnLista).getTarea());
                // The pasted task is bound to the active phase, not to the phase of the copied
                // task.
                tareaToPaste.setFase(faseActiva);
                tareaToPaste.setTareaLlamante(((TrTareaEnFase)elementoAuxEnLista).getTareaLlamante());
                tareaToPaste.setINFORMAR(((TrTareaEnFase)elementoAuxEnLista).getINFORMAR());

                bYaExiste = false;
                //Comprobamos si se repite un objeto ya presente
                for (int i=0;i<listaDestino.toArrayList().size();i++) {
                    tareaAux = (TrTareaEnFase)listaDestino.toArrayList().get(i);
                    if (tareaAux.getTarea() != null && tareaToPaste.getTarea() != null) {
                      // A match needs the same task ID, the same caller task ID (or both callers
                      // null) and equal non-null labels. A null label on either side never
                      // matches.
                      if (tareaAux.getTarea().getID_TAREA().longValue() == tareaToPaste.getTarea().getID_TAREA().longValue() &&
                        (((tareaAux.getTareaLlamante() != null && tareaToPaste.getTareaLlamante() != null) &&
                        (tareaAux.getTareaLlamante().getID_TAREA().longValue() == tareaToPaste.getTareaLlamante().getID_TAREA().longValue())) ||
                        (tareaAux.getTareaLlamante() == null && tareaToPaste.getTareaLlamante() == null)) &&
                        tareaAux.getETIQUETA() != null && tareaToPaste.getETIQUETA() != null &&
                        tareaAux.getETIQUETA().equals(tareaToPaste.getETIQUETA())) {
                          // When such a match has a different validity, the search stops at it
                          // without marking a duplicate, so the task is pasted even if a later
                          // entry would have matched completely.
                          if (tareaAux.isValida() == tareaToPaste.isValida()) bYaExiste = true;
                          break;
                      }
                    }
                }

                if (!bYaExiste) {
                    // This destination gets no modified background colour, unlike the other paste
                    // methods.
                    listaDestino.addItem(tareaToPaste);
                    nElementosPegados++;
                }

            }

        }
        // The active phase is cleared after every paste of this type, so setFaseActiva must be
        // called again before the next one.
        setFaseActiva(null);
        return nElementosPegados;

    }//Cierre pegarTareasEnFaseEn

    /**
     * Pega las tareas definidas para fases de proceso contenidos en el portapapeles en
     * la listaDestino seleccionada
     * @param listaDestino
     * @return int número de tareas pegadas
     */
    protected static int pegarTareasEnFaseDefProcEn(JListAsignable listaDestino) {

        int nElementosPegados = 0;
        boolean bYaExiste = false;
        // Same precondition as for tasks in phase: with no active phase, 0 is returned. Here,
        // though, faseActiva is never cleared afterwards.
        if (faseActiva == null) return nElementosPegados;
        TrTareaEnFaseDefProcedimiento tareaToPaste = null;
        TrTareaEnFaseDefProcedimiento tareaAux = null;

        //Extraemos las tareas (con TrTarea no nula) que no están en la lista de
        //tareas involucradas en el grafico
        for (int n=listaEnPortapapeles.size()-1;n>=0;n--) {
            elementoAuxEnLista = listaEnPortapapeles.get(n);
            // Only elements with both a task in phase and a task are checked against the graph;
            // elements without them always stay on the clipboard.
            if ((elementoAuxEnLista instanceof TrTareaEnFaseDefProcedimiento) && (grafico != null) &&
                (grafico.getTareasInvolucradas() != null) &&
                (((TrTareaEnFaseDefProcedimiento)elementoAuxEnLista).getTareaEnFase() != null) &&
                (((TrTareaEnFaseDefProcedimiento)elementoAuxEnLista).getTareaEnFase().getTarea() != null)) {
                if (grafico.getTareasInvolucradas().obtenerDato(((TrTareaEnFaseDefProcedimiento)elementoAuxEnLista).
                  getTareaEnFase().getTarea().getID_TAREA())==null) {
                    listaEnPortapapeles.remove(n);
                }
            }
        }

        //Copias de datos
        ConjuntoDatos accionesT = null;
        ConjuntoDatos condicionesT = null;
        ConjuntoDatos avisosT = null;
        ConjuntoDatos perfilesT = null;
        TrTareaEnFase tareaEnFaseT = null;
        TrPlazoSimple plazoT = null;

        for (int n=0;n<listaEnPortapapeles.size();n++) {

            elementoAuxEnLista = listaEnPortapapeles.get(n);
            if ((elementoAuxEnLista instanceof TrTareaEnFaseDefProcedimiento) &&
                (listaDestino.getTipoAlmacenado()==Portapapeles.TIPO_TAREA_EN_FASE_DEF_PROC)) {

                tareaToPaste = new TrTareaEnFaseDefProcedimiento();
                // The task in phase is rebuilt field by field and attached to the active phase.
                // When the source has none, the pasted element gets null.
                if (((TrTareaEnFaseDefProcedimiento)elementoAuxEnLista).getTareaEnFase() != null) {

                    tareaEnFaseT = new TrTareaEnFase();
                    tareaEnFaseT.setETIQUETA(((TrTareaEnFaseDefProcedimiento)elementoAuxEnLista).getTareaEnFase().getETIQUETA());
                    tareaEnFaseT.setETIQUETALARGA(((TrTareaEnFaseDefProcedimiento)elementoAuxEnLista).getTareaEnFase().getETIQUETALARGA());
                    tareaEnFaseT.setDESCRIPCION(((TrTareaEnFaseDefProcedimiento)elementoAuxEnLista).getTareaEnFase().getDESCRIPCION());
                    tareaEnFaseT.setOBLIGATORIA(((TrTareaEnFaseDefProcedimiento)elementoAuxEnLista).getTareaEnFase().isOBLIGATORIA());
                    tareaEnFaseT.setVALIDA(((TrTareaEnFaseDefProcedimiento)elementoAuxEnLista).getTareaEnFase().getVALIDA());
                    tareaEnFaseT.setORDEN(((TrTareaEnFaseDefProcedimiento)elementoAuxEnLista).getTareaEnFase().getORDEN());
                    tareaEnFaseT.setTarea(((TrTareaEnFaseDefProcedimiento)elementoAuxEnLista).getTareaEnFase().getTarea());
                    tareaEnFaseT.setTareaLlamante(((TrTareaEnFaseDefProcedimiento)elementoAuxEnLista).getTareaEnFase().getTareaLlamante());
                    tareaEnFaseT.setINFORMAR(((TrTareaEnFaseDefProcedimiento)elementoAuxEnLista).getTareaEnFase().getINFORMAR());
                    tareaEnFaseT.setFase(faseActiva);

                } else tareaEnFaseT = null;
                tareaToPaste.setTareaEnFase(tareaEnFaseT);

                // The deadline is rebuilt the same way and linked to the active phase as its
                // associated phase.
                if (((TrTareaEnFaseDefProcedimiento)elementoAuxEnLista).getPlazoSimple() != null) {
                    plazoT = new TrPlazoSimple();
                    plazoT.setDESCRIPCION(((TrTareaEnFaseDefProcedimiento)elementoAuxEnLista).getPlazoSimple().getDescripcion());
                    plazoT.setNumUnidades(((TrTareaEnFaseDefProcedimiento)elementoAuxEnLista).getPlazoSimple().getNumUnidades());
                    plazoT.setTransicionID(((TrTareaEnFaseDefProcedimiento)elementoAuxEnLista).getPlazoSimple().getTransicionID());
                    plazoT.setTransicionQueProvoca(((TrTareaEnFaseDefProcedimiento)elementoAuxEnLista).getPlazoSimple().getTransicionQueProvoca());
                    plazoT.setUnidad(((TrTareaEnFaseDefProcedimiento)elementoAuxEnLista).getPlazoSimple().getUnidad());
                    plazoT.setFaseAsociada(faseActiva);
                } else plazoT = null;
                tareaToPaste.setPlazoSimple(plazoT);

                //Recogemos todos los elementos relacionados con la tarea
                accionesT = new ConjuntoDatos();
                accionesT.setListaDatos(((TrTareaEnFaseDefProcedimiento)elementoAuxEnLista).getConjuntoAccionTareaFase().getListaDatos());
                tareaToPaste.setConjuntoAccionTareaFase(accionesT);
                condicionesT = new ConjuntoDatos();
                condicionesT.setListaDatos(((TrTareaEnFaseDefProcedimiento)elementoAuxEnLista).getConjuntoCondicionTareaFase().getListaDatos());
                tareaToPaste.setConjuntoCondicionTareaFase(condicionesT);
                avisosT = new ConjuntoDatos();
                avisosT.setListaDatos(((TrTareaEnFaseDefProcedimiento)elementoAuxEnLista).getConjuntoAvisoTareaFase().getListaDatos());
                tareaToPaste.setConjuntoAvisoTareaFase(avisosT);
                perfilesT = new ConjuntoDatos();
                perfilesT.setListaDatos(((TrTareaEnFaseDefProcedimiento)elementoAuxEnLista).getConjuntoPerfilesTareaFase().getListaDatos());
                tareaToPaste.setConjuntoPerfilTareaFase(perfilesT);

                bYaExiste = false;
                //Comprobamos si se repite un objeto ya presente (coinciden tarea, tarea llamante,
                //etiqueta, validez y fase)
                for (int i=0;i<listaDestino.toArrayList().size();i++) {
                    tareaAux = (TrTareaEnFaseDefProcedimiento)listaDestino.toArrayList().get(i);
                    // A duplicate needs the same task, the same caller task (or both null), equal
                    // non-null labels, equal validity and the same phase ID. Because the pasted
                    // copy always carries faseActiva, an entry from another phase never counts as
                    // a duplicate.
                    if (tareaAux.getTareaEnFase() != null && tareaToPaste.getTareaEnFase() != null && tareaAux.getTareaEnFase().getTarea() != null &&
                        tareaToPaste.getTareaEnFase().getTarea() != null && tareaAux.getTareaEnFase().getTarea().getID_TAREA().longValue() == tareaToPaste.getTareaEnFase().getTarea().getID_TAREA().longValue() &&
                        ((tareaAux.getTareaEnFase().getTareaLlamante() != null && tareaToPaste.getTareaEnFase().getTareaLlamante() != null &&
                        tareaAux.getTareaEnFase().getTareaLlamante().getID_TAREA().longValue() == tareaToPaste.getTareaEnFase().getTareaLlamante().getID_TAREA().longValue()) ||
                        (tareaAux.getTareaEnFase().getTareaLlamante() == null && tareaToPaste.getTareaEnFase().getTareaLlamante() == null)) &&
                        tareaAux.getTareaEnFase().getETIQUETA() != null && tareaToPaste.getTareaEnFase().getETIQUETA() != null &&
                        tareaAux.getTareaEnFase().getETIQUETA().equals(tareaToPaste.getTareaEnFase().getETIQUETA()) &&
                        tareaAux.getTareaEnFase().isValida() == tareaToPaste.getTareaEnFase().isValida() &&
                        tareaAux.getTareaEnFase().getFase() != null && tareaToPaste.getTareaEnFase().getFase() != null &&
                        tareaAux.getTareaEnFase().getFase().getFASEID().longValue() == tareaToPaste.getTareaEnFase().getFase().getFASEID().longValue()) {
                          bYaExiste = true;
                          break;
                    }
                }

                if (!bYaExiste) {

                    //Comprobamos si ya existe la TrTareaEnFase en el conjunto de
                    //tareas de la fase
                    if (faseActiva.getConjuntoTareasEnFase().existeElemento(tareaEnFaseT,false)==null) {
                        faseActiva.addTareaEnFase(tareaEnFaseT);
                    }

                    listaDestino.addItem(tareaToPaste);
                    // A filtering model is told to show the tasks of the active phase, so the row
                    // just added becomes visible; updateUI then repaints the list.
                    if (listaDestino.getModel() != null && listaDestino.getModel() instanceof TareaEnFaseDefProcListModelFilter) {
                        ((TareaEnFaseDefProcListModelFilter)listaDestino.getModel()).setTareasEnFaseDefProc(faseActiva.getFASEID());
                    }
                    listaDestino.updateUI();
                    nElementosPegados++;
                }

            }

        }

        return nElementosPegados;

    }//Cierre pegarTareasEnFaseDefProcEn

    /**
     * Establece la fase activa (obligatorio si van a pegarse TrTareaEnFase)
     * @param pFase TrFase
     */
    public static void setFaseActiva(TrFase pFase) {
        // This must be set before pasting TIPO_TAREA_EN_FASE or TIPO_TAREA_EN_FASE_DEF_PROC. The
        // first of these clears it again after use.
        faseActiva = pFase;
    }

    /**
     * Obtiene la fase activa (obligatorio si van a pegarse TrTareaEnFase)
     * @return TrFase
     */
    public static TrFase getFaseActiva() {
        return faseActiva;
    }

    /**
     * Pega los avisos de tarea contenidos en el portapapeles en
     * la listaDestino seleccionada
     * @param listaDestino
     * @return int número de avisos pegados
     */
    protected static int pegarAvisosDeTareaEn(JListAsignable listaDestino) {

        int nElementosPegados = 0;
        boolean bYaExiste = false;
        TrAvisoTareaFase avisoToPaste = null;
        TrAvisoTareaFase avisoAux = null;

        //Extraemos los avisos que no están entre los avisos involucrados en el grafico
        for (int n=listaEnPortapapeles.size()-1;n>=0;n--) {
            elementoAuxEnLista = listaEnPortapapeles.get(n);
            if ((elementoAuxEnLista instanceof TrAvisoTareaFase) && (grafico != null) &&
                (grafico.getAvisosInvolucrados() != null) &&
                (grafico.getAvisosInvolucrados().obtenerDato(((TrAvisoTareaFase)elementoAuxEnLista).
                getAviso().getXID())==null)) {
                listaEnPortapapeles.remove(n);
            }
        }

        for (int n=0;n<listaEnPortapapeles.size();n++) {

            elementoAuxEnLista = listaEnPortapapeles.get(n);
            if ((elementoAuxEnLista instanceof TrAvisoTareaFase) &&
                (listaDestino.getTipoAlmacenado()==Portapapeles.TIPO_AVISO_TAREA)) {

                avisoToPaste = new TrAvisoTareaFase();
                avisoToPaste.setAviso(((TrAvisoTareaFase)elementoAuxEnLista).getAviso());
                avisoToPaste.setComprobar(((TrAvisoTareaFase)elementoAuxEnLista).getComprobar());
                avisoToPaste.setMensajeOk(((TrAvisoTareaFase)elementoAuxEnLista).getMensajeOk());
                avisoToPaste.setValida(((TrAvisoTareaFase)elementoAuxEnLista).isValida());

                bYaExiste = false;
                //Comprobamos si se repite un objeto ya presente
                for (int i=0;i<listaDestino.toArrayList().size();i++) {
                    avisoAux = (TrAvisoTareaFase)listaDestino.toArrayList().get(i);
                    if ((avisoAux.getAviso() != null) && (avisoToPaste.getAviso() != null)) {
                        if (avisoAux.getAviso().getXID().longValue()==
                            avisoToPaste.getAviso().getXID().longValue()) {
                            bYaExiste = true;
                            break;
                        }
                    }
                }

                if (!bYaExiste) {
                    listaDestino.addItem(avisoToPaste);

                    //Si es una atrapaobjetos le asignamos un fondo de color para que el
                    //usuario sepa que se modificó su contenido
                    if (listaDestino.isListaPrincipal()==false) {
                        listaDestino.setBackground(ModelaUI.colorFondoTextoModificandose);
                    }
                    nElementosPegados++;
                }

            }

        }
        return nElementosPegados;

    }//Cierre pegarAvisosDeTareaEn

    /**
     * Pega los perfiles de tarea de fase contenidos en el portapapeles en
     * la listaDestino seleccionada
     * @param listaDestino
     * @return int número de perfiles pegados
     */
    protected static int pegarPerfilesDeTareaEn(JListAsignable listaDestino) {

        int nElementosPegados = 0;
        boolean bYaExiste = false;
        TrPerfilTareaFase perfilToPaste = null;
        TrPerfilTareaFase perfilAux = null;

        //Extraemos los perfiles que no tienen objetos TrPerfilUsuario
        //correspondientes
        for (int n=listaEnPortapapeles.size()-1;n>=0;n--) {
            elementoAuxEnLista = listaEnPortapapeles.get(n);
            if ((elementoAuxEnLista instanceof TrPerfilTareaFase) && (grafico != null) &&
                (grafico.getPerfilesUsuarioInvolucrados() != null) &&
                (grafico.getPerfilesUsuarioInvolucrados().obtenerDato(((TrPerfilTareaFase)elementoAuxEnLista).
                getPERFIL().getX_PEUS()) == null)) {
                listaEnPortapapeles.remove(n);
            }
        }

        //Pegamos
        for (int n=0;n<listaEnPortapapeles.size();n++) {

            elementoAuxEnLista = listaEnPortapapeles.get(n);
            if (elementoAuxEnLista instanceof TrPerfilTareaFase &&
                listaDestino.getTipoAlmacenado()==Portapapeles.TIPO_PERFIL_TAREA) {
                perfilToPaste = new TrPerfilTareaFase();
                perfilToPaste.setPERFIL(((TrPerfilTareaFase)elementoAuxEnLista).getPERFIL());
                perfilToPaste.setPERMISO(((TrPerfilTareaFase)elementoAuxEnLista).getPERMISO());
                bYaExiste = false;

                //Comprobamos si se repite un perfil ya presente
                for (int i=0;i<listaDestino.toArrayList().size();i++) {
                    perfilAux = (TrPerfilTareaFase)listaDestino.toArrayList().get(i);
                    // Entries with a null profile never match, so they are always added. Otherwise
                    // the profile ID X_PEUS alone decides.
                    if ((perfilAux.getPERFIL() != null) && (perfilToPaste.getPERFIL() != null)) {
                        if (perfilAux.getPERFIL().getX_PEUS().longValue()==
                            perfilToPaste.getPERFIL().getX_PEUS().longValue()) {
                            bYaExiste = true;
                            break;
                        }
                    }
                }

                if (!bYaExiste) {
                    listaDestino.addItem(perfilToPaste);

                    //Si es una atrapaobjetos le asignamos un fondo de color para que el
                    //usuario sepa que se modificó su contenido
                    if (listaDestino.isListaPrincipal()==false) {
                        listaDestino.setBackground(ModelaUI.colorFondoTextoModificandose);
                    }
                    nElementosPegados++;
                }

            }

        }
        return nElementosPegados;

    }//Cierre pegarPerfilesDeTareaEn

    /**
     * Pega las acciones de tarea contenidas en el portapapeles en
     * la listaDestino seleccionada
     * @param listaDestino
     * @return int número de acciones pegadas
     */
    protected static int pegarAccionesDeTareaEn(JListAsignable listaDestino) {

        int nElementosPegados = 0;
        boolean bYaExiste = false;
        TrAccionTareaFase accionToPaste = null;
        TrAccionTareaFase accionAux = null;

        //Extraemos las acciones que no están entre las acciones involucradas en el grafico
        for (int n=listaEnPortapapeles.size()-1;n>=0;n--) {
            elementoAuxEnLista = listaEnPortapapeles.get(n);
            if ((elementoAuxEnLista instanceof TrAccionTareaFase) && (grafico != null) &&
                (grafico.getAccionesInvolucradas() != null) &&
                (grafico.getAccionesInvolucradas().obtenerDato(((TrAccionTareaFase)elementoAuxEnLista).
                getAccion().getXID())==null)) {
                listaEnPortapapeles.remove(n);
            }
        }

        for (int n=0;n<listaEnPortapapeles.size();n++) {

            elementoAuxEnLista = listaEnPortapapeles.get(n);
            if (elementoAuxEnLista instanceof TrAccionTareaFase &&
                listaDestino.getTipoAlmacenado()==Portapapeles.TIPO_ACCION_TAREA) {
                accionToPaste = new TrAccionTareaFase();
                accionToPaste.setAccion(((TrAccionTareaFase)elementoAuxEnLista).getAccion());
                accionToPaste.setComprobar(((TrAccionTareaFase)elementoAuxEnLista).getComprobar());
                accionToPaste.setMensajeNoOk(((TrAccionTareaFase)elementoAuxEnLista).getMensajeNoOk());
                accionToPaste.setMensajeOk(((TrAccionTareaFase)elementoAuxEnLista).getMensajeOk());
                accionToPaste.setMostrarMsj(((TrAccionTareaFase)elementoAuxEnLista).getMostrarMsj());
                accionToPaste.setValida(((TrAccionTareaFase)elementoAuxEnLista).isValida());

                bYaExiste = false;
                //Comprobamos si se repite un objeto ya presente
                for (int i=0;i<listaDestino.toArrayList().size();i++) {
                    accionAux = (TrAccionTareaFase)listaDestino.toArrayList().get(i);
                    // The action XID alone decides a duplicate.
                    if ((accionAux.getAccion() != null) && (accionToPaste.getAccion() != null)) {
                        if (accionAux.getAccion().getXID().longValue()==
                            accionToPaste.getAccion().getXID().longValue()) {
                            bYaExiste = true;
                            break;
                        }
                    }
                }

                if (!bYaExiste) {
                    listaDestino.addItem(accionToPaste);

                    //Si es una atrapaobjetos le asignamos un fondo de color para que el
                    //usuario sepa que se modificó su contenido
                    if (listaDestino.isListaPrincipal()==false) {
                        listaDestino.setBackground(ModelaUI.colorFondoTextoModificandose);
                    }
                    nElementosPegados++;
                }

            }

        }
        return nElementosPegados;

    }//Cierre pegarAccionesDeTareaEn

    /**
     * Pega las condiciones de tarea contenidas en el portapapeles en
     * la listaDestino seleccionada
     * @param listaDestino
     * @return int número de condiciones pegadas
     */
    protected static int pegarCondicionesDeTareaEn(JListAsignable listaDestino) {

        int nElementosPegados = 0;
        boolean bYaExiste = false;
        TrCondicionTareaFase condicionToPaste = null;
        TrCondicionTareaFase condicionAux = null;

        //Extraemos las condiciones que no están entre las condiciones involucradas en el grafico
        for (int n=listaEnPortapapeles.size()-1;n>=0;n--) {
            elementoAuxEnLista = listaEnPortapapeles.get(n);
            if ((elementoAuxEnLista instanceof TrCondicionTareaFase) && (grafico != null) &&
                (grafico.getCondicionesInvolucradas() != null) &&
                (grafico.getCondicionesInvolucradas().obtenerDato(((TrCondicionTareaFase)elementoAuxEnLista).
                getCondicion().getXID())==null)) {
                listaEnPortapapeles.remove(n);
            }
        }

        for (int n=0;n<listaEnPortapapeles.size();n++) {

            elementoAuxEnLista = listaEnPortapapeles.get(n);
            if (elementoAuxEnLista instanceof TrCondicionTareaFase &&
                listaDestino.getTipoAlmacenado()==Portapapeles.TIPO_CONDICION_TAREA) {
                condicionToPaste = new TrCondicionTareaFase();
                condicionToPaste.setCondicion(((TrCondicionTareaFase)elementoAuxEnLista).getCondicion());
                condicionToPaste.setComprobar(((TrCondicionTareaFase)elementoAuxEnLista).getComprobar());
                condicionToPaste.setMensajeNoOk(((TrCondicionTareaFase)elementoAuxEnLista).getMensajeNoOk());
                condicionToPaste.setMensajeOk(((TrCondicionTareaFase)elementoAuxEnLista).getMensajeOk());
                condicionToPaste.setMostrarMsj(((TrCondicionTareaFase)elementoAuxEnLista).getMostrarMsj());
                condicionToPaste.setValida(((TrCondicionTareaFase)elementoAuxEnLista).isValida());
                // As with transition conditions, the obligatoria flag is carried into the copy.
                condicionToPaste.setObligatoria(((TrCondicionTareaFase)elementoAuxEnLista).isObligatoria());

                bYaExiste = false;
                //Comprobamos si se repite un objeto ya presente
                for (int i=0;i<listaDestino.toArrayList().size();i++) {
                    condicionAux = (TrCondicionTareaFase)listaDestino.toArrayList().get(i);
                    // The condition XID alone decides a duplicate; entries with a null condition
                    // are always added.
                    if ((condicionAux.getCondicion() != null) && (condicionToPaste.getCondicion() != null)) {
                        if (condicionAux.getCondicion().getXID().longValue()==
                            condicionToPaste.getCondicion().getXID().longValue()) {
                            bYaExiste = true;
                            break;
                        }
                    }
                }

                if (!bYaExiste) {
                    listaDestino.addItem(condicionToPaste);

                    //Si es una atrapaobjetos le asignamos un fondo de color para que el
                    //usuario sepa que se modificó su contenido
                    if (listaDestino.isListaPrincipal()==false) {
                        listaDestino.setBackground(ModelaUI.colorFondoTextoModificandose);
                    }
                    nElementosPegados++;
                }

            }

        }
        return nElementosPegados;

    }//Cierre pegarCondicionesDeTareaEn

}//Cierre clase
