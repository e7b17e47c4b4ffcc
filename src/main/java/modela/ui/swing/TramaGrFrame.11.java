package modela.ui.swing;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.PCanvas;
import lordeno.ui.piccolo.AccionPCanvas;
import lordeno.ui.swing.excontrols.CreadorButton;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.print.Printable;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import modela.bd.obj.TrTransicion;
import modela.conf.ModelaConf;
import modela.ui.piccolo.AccionPCanvasModela;
import modela.ui.piccolo.PCanvasModela;
import modela.ui.piccolo.PScrollCanvas;
import modela.ui.piccolo.events.GraficoGeneradoEvent;

/**
 * Frame for a diagram editor on a Piccolo canvas; it keeps menus, toolbar buttons and the canvas
 * cursor consistent with the open diagram and the current canvas action, and it can also be
 * printed.
 */
public class TramaGrFrame extends JFrame implements Printable
{
	PCanvasModela canvas;
		
    /**************************** CURSORES ********************/
    Cursor cursorDesplaz = tk.createCustomCursor(imageActivarDesplazamientoCur.getImage() , new Point(8, 9), "cursorDesplaz");
	Cursor cursorActivarZoom = tk.createCustomCursor(imageActivarZoomCur.getImage() , new Point(7, 7), "cursorActivarZoom");
	Cursor cursorActivarSel = tk.createCustomCursor(imageActivarSelCur.getImage() , new Point(0, 0), "cursorActivarSel");
	Cursor cursorNuevaTrans = tk.createCustomCursor(imageCursorTransicion.getImage() , new Point(0, 0), "cursorNuevaTrans");
	Cursor cursorUnion = tk.createCustomCursor(imageUnionCur.getImage() , new Point(0, 0), "cursorUnion");
	Cursor cursorDivision = tk.createCustomCursor(imageDivisionCur.getImage() , new Point(0, 0), "cursorDivision");
	Cursor cursorEventoES = tk.createCustomCursor(imageEvento2Cur.getImage() , new Point(0, 0), "cursorEventoES");
	Cursor cursorEventoEN = tk.createCustomCursor(imageEvento1Cur.getImage() , new Point(0, 0), "cursorEventoEN");
	Cursor cursorEventoInicio = tk.createCustomCursor(imageInicioCur.getImage() , new Point(0, 0), "cursorEventoInicio");
	Cursor cursorEventoFin = tk.createCustomCursor(imageFinCur.getImage() , new Point(0, 0), "cursorEventoFin");
	Cursor cursorCrearFases = tk.createCustomCursor(imageCrearFasesCur.getImage() , new Point(0, 0), "cursorCrearFases");
	Cursor cursorCrearPostIt = tk.createCustomCursor(imageCrearPostItCur.getImage() , new Point(0, 0), "cursorCrearPostIt");


    /************************** TOOLBAR *******************/
    // Tipo de boton en crearBoton: 1 = JButton, 2 = JToggleButton
    private final JButton buttonNew = (JButton)CreadorButton.crearBoton(1, false, imageNew, imageNewD, imageNewB, imageNewS);
    private final JButton buttonOpen = (JButton)CreadorButton.crearBoton(1, false, imageOpen, imageOpenD, imageOpenB, imageOpenS);
    private final JButton buttonSaveAs = (JButton)CreadorButton.crearBoton(1, false, imageSaveComo, imageSaveComoD, imageSaveComoB, imageSaveComoS);
    private final JButton buttonSaveSimple = (JButton)CreadorButton.crearBoton(1, false, imageSave, imageSaveD, imageSaveB, imageSaveS);
    private final JButton buttonValidar = (JButton)CreadorButton.crearBoton(1, false, imageValidarDp, imageValidarDpD, imageValidarDpB, imageValidarDpS);
    private final JButton buttonCerrar = (JButton)CreadorButton.crearBoton(1, false, imageCerrar, imageCerrarD, imageCerrarB, imageCerrarS);
    private final JButton buttonLimpiar = (JButton)CreadorButton.crearBoton(1, false, imageLimpiar, imageLimpiarD, imageLimpiarB, imageLimpiarS);

    private final JButton buttonZoomIn = (JButton)CreadorButton.crearBoton(1, false, imageZoomIn, imageZoomInD, imageZoomInB, imageZoomInS);

    private final JButton buttonZoomOut = (JButton)CreadorButton.crearBoton(1, false, imageZoomOut, imageZoomOutD, imageZoomOutB, imageZoomOutS);

    private final JToggleButton btnActivarSel = (JToggleButton)CreadorButton.crearBoton(2, false, imageActivarSel, imageActivarSelD, imageActivarSelB, imageActivarSelS);

    private final JToggleButton btnActivarZoom = (JToggleButton)CreadorButton.crearBoton(2, false, imageActivarZoom, imageActivarZoomD, imageActivarZoomB, imageActivarZoomS);

    private final JToggleButton btnActivarZoomVentana = (JToggleButton)CreadorButton.crearBoton(2, false, imageZoomVentana, imageZoomVentanaD, imageZoomVentanaB, imageZoomVentanaS);

    private final JButton buttonZoomExtension = (JButton)CreadorButton.crearBoton(1, false, imageZoomExtension, imageZoomExtensionD, imageZoomExtensionB, imageZoomExtensionS);

    private final JToggleButton btnActivarDesplazamiento = (JToggleButton)CreadorButton.crearBoton(2, false, imageActivarDesplazamiento, imageActivarDesplazamientoD, imageActivarDesplazamientoB, imageActivarDesplazamientoS);

    private final JToggleButton btnBuscaGrafico = (JToggleButton)CreadorButton.crearBoton(2, false, imageBuscaGrafico, imageBuscaGraficoD, imageBuscaGraficoB, imageBuscaGraficoS);

    private final JButton buttonPrint = (JButton)CreadorButton.crearBoton(1, false, imagePrint, imagePrintD, imagePrintB, imagePrintS);



    /**
     * Recomputes the enabled, selected and cursor state of every control from three inputs:
     * whether a diagram is open, whether botonModoGraficas is pressed, and how many graphics of
     * each kind the canvas reports. It stores nAccion first, so later calls can pass nAccionActual
     * back to refresh the UI without changing the action.
     */
    public void controlarUI(AccionPCanvas nAccion)
    {
        nAccionActual = nAccion;
        // NIVEL 1
		menuMttoTablas.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected());
        menuFile.setEnabled(!botonModoGraficas.isSelected());
		menuFileSave.setEnabled(diagramaActual!=null);
		menuFileSaveAs.setEnabled(diagramaActual!=null);
		menuFileClose.setEnabled(diagramaActual!=null);
    	menuPropiedadesDDP.setEnabled(diagramaActual!=null);
    	menuPlantillasDDP.setEnabled(diagramaActual!=null);
    	menuFichasDDP.setEnabled(diagramaActual!=null);
		menuOrganismosDDP.setEnabled(diagramaActual!=null);
		menuNormativasDDP.setEnabled(diagramaActual!=null);
		menuPlazosDDP.setEnabled(diagramaActual!=null);
		menuImportarEntidad.setEnabled(diagramaActual!=null);
		menuReutilizables.setEnabled(diagramaActual!=null);
		menuFilePrint.setEnabled(diagramaActual!=null);
		menuInforme.setEnabled(diagramaActual!=null);
		menuInformeGuiaProc.setEnabled(diagramaActual!=null);
		menuFileSaveJpg.setEnabled(diagramaActual!=null);
		menuFileLimpiar.setEnabled(diagramaActual!=null);
        menuConfig.setEnabled(!botonModoGraficas.isSelected());
        if (menuHistorico1 != null) menuHistorico1.setEnabled(!botonModoGraficas.isSelected());
        if (menuHistorico2 != null) menuHistorico2.setEnabled(!botonModoGraficas.isSelected());
        if (menuHistorico3 != null) menuHistorico3.setEnabled(!botonModoGraficas.isSelected());
        if (menuHistorico4 != null) menuHistorico4.setEnabled(!botonModoGraficas.isSelected());

    	
        // BARRA DE HERRAMIENTAS

        botonModoGraficas.setEnabled(diagramaActual!=null);

        buttonNew.setEnabled(!botonModoGraficas.isSelected());
        buttonOpen.setEnabled(!botonModoGraficas.isSelected());
        buttonSaveAs.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected());
        buttonSaveSimple.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected());
        buttonCerrar.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&!botonModoGraficas.isSelected());
        buttonValidar.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&!botonModoGraficas.isSelected());
        buttonOpciones.setEnabled(!botonModoGraficas.isSelected());

        // Buttons that act on drawn content need at least one graphic of kind 1 or kind 9 on the
        // canvas, so on an open but empty diagram they stay disabled.
        buttonLimpiar.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&(canvas.obtenerNumGraficos(1)>0||canvas.obtenerNumGraficos(9)>0));
        btnActivarSel.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&(canvas.obtenerNumGraficos(1)>0||canvas.obtenerNumGraficos(9)>0));
        buttonZoomIn.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&(canvas.obtenerNumGraficos(1)>0||canvas.obtenerNumGraficos(9)>0));
        buttonZoomOut.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&(canvas.obtenerNumGraficos(1)>0||canvas.obtenerNumGraficos(9)>0));
        buttonZoomExtension.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&(canvas.obtenerNumGraficos(1)>0||canvas.obtenerNumGraficos(9)>0));
        btnActivarZoom.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&(canvas.obtenerNumGraficos(1)>0||canvas.obtenerNumGraficos(9)>0));
        btnActivarZoomVentana.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&(canvas.obtenerNumGraficos(1)>0||canvas.obtenerNumGraficos(9)>0));
        btnActivarDesplazamiento.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&(canvas.obtenerNumGraficos(1)>0||canvas.obtenerNumGraficos(9)>0));
        // The finder checks kinds 2 and 1, not 1 and 9 as the buttons above do.
        btnBuscaGrafico.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&(canvas.obtenerNumGraficos(2)>0||canvas.obtenerNumGraficos(1)>0));
        // The reference view does not check botonModoGraficas, so unlike its neighbours it stays
        // usable while that button is pressed.
        buttonVistaRef.setEnabled(diagramaActual!=null&&(canvas.obtenerNumGraficos(1)>0||canvas.obtenerNumGraficos(9)>0));
        buttonPrint.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&(canvas.obtenerNumGraficos(1)>0||canvas.obtenerNumGraficos(9)>0));


        // BARRA DE HERRAMIENTAS MODELA

        btnNuevaFase.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected());
        btnCrearFases.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected());
		btnCrearPostIt.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected());
		btnSelecTransi.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected());
		btnNuevoReutilizable.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected());

		btnEliminarReutilizable.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected());
		// Overrides the line above: with a diagram open and the mode button released, this button
		// is enabled only when the diagram has a parent DDP.
		if (diagramaActual!=null&&!botonModoGraficas.isSelected()) btnEliminarReutilizable.setEnabled(diagramaActual.getDDPPadre()!=null);

		// The transition and event tools need at least one graphic of kind 1; graphics of kind 9
		// alone are not enough here.
		btnNuevaTransicion.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&canvas.obtenerNumGraficos(1)>0);
		btnTrUnion.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&canvas.obtenerNumGraficos(1)>0);
		btnTrDivision.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&canvas.obtenerNumGraficos(1)>0);
		btnEventoES.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&canvas.obtenerNumGraficos(1)>0);
		btnEventoEN.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&canvas.obtenerNumGraficos(1)>0);
		btnEventoInicio.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&canvas.obtenerNumGraficos(1)>0);
		btnEventoFin.setEnabled(diagramaActual!=null&&!botonModoGraficas.isSelected()&&canvas.obtenerNumGraficos(1)>0);


        // MENU MODELA
        if (!buttonVistaRef.isEnabled()) {buttonVistaRef.setSelected(false);mostrarVistaReferencia(false);}
		if (!btnBuscaGrafico.isEnabled())
		{
			btnBuscaGrafico.setSelected(false);
			mostrarLocalizador(false);
		}


        // BOTONES SELECCIONADOS
        btnActivarSel.setSelected(nAccionActual==AccionPCanvas.ACCION_SEL&&diagramaActual!=null);
        btnActivarZoom.setSelected(nAccionActual==AccionPCanvas.ACCION_ZOOM&&diagramaActual!=null);
        btnActivarZoomVentana.setSelected(nAccionActual==AccionPCanvas.ACCION_ZOOM_VENTANA&&diagramaActual!=null);
        btnActivarDesplazamiento.setSelected(nAccionActual==AccionPCanvas.ACCION_DESPLAZAR&&diagramaActual!=null);


        // BOTONES SELECCIONADOS MODELA

        btnNuevaFase.setSelected(nAccionActual==AccionPCanvasModela.ACCION_FASE&&diagramaActual!=null);
        btnSelecTransi.setSelected(nAccionActual==AccionPCanvasModela.ACCION_SELEC_TRANSICION&&diagramaActual!=null);
        btnCrearFases.setSelected(nAccionActual==AccionPCanvasModela.ACCION_CREAR_FASES&&diagramaActual!=null);
		btnNuevaTransicion.setSelected(nAccionActual==AccionPCanvasModela.ACCION_TRANSICION&&diagramaActual!=null);
		btnTrUnion.setSelected(nAccionActual==AccionPCanvasModela.ACCION_TRANSICION_UNION&&diagramaActual!=null);
		btnTrDivision.setSelected(nAccionActual==AccionPCanvasModela.ACCION_TRANSICION_DIVISION&&diagramaActual!=null);
		btnEventoES.setSelected(nAccionActual==AccionPCanvasModela.ACCION_EVENTO_SALIDA&&diagramaActual!=null);
		btnEventoEN.setSelected(nAccionActual==AccionPCanvasModela.ACCION_EVENTO_SIN_SALIDA&&diagramaActual!=null);
		btnEventoInicio.setSelected(nAccionActual==AccionPCanvasModela.ACCION_EVENTO_INICIO&&diagramaActual!=null);
		btnEventoFin.setSelected(nAccionActual==AccionPCanvasModela.ACCION_EVENTO_FIN&&diagramaActual!=null);
		btnCrearPostIt.setSelected(nAccionActual==AccionPCanvasModela.ACCION_CREAR_POST_IT&&diagramaActual!=null);


        // CURSORES DEL CANVAS
        if (nAccionActual==AccionPCanvas.SIN_ACCION)
        {
            canvas.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        else if (nAccionActual==AccionPCanvas.ACCION_ZOOM)
        {
            canvas.setCursor(cursorActivarZoom);
        }
        else if (nAccionActual==AccionPCanvas.ACCION_ZOOM_VENTANA)
        {
            canvas.setCursor(cursorActivarZoom);
        }
        else if (nAccionActual==AccionPCanvas.ACCION_DESPLAZAR)
        {
            canvas.setCursor(cursorDesplaz);
        }
        else if (nAccionActual==AccionPCanvas.ACCION_SEL)
        {
            canvas.setCursor(cursorActivarSel);
        }

        else if (nAccionActual==AccionPCanvasModela.ACCION_TRANSICION)
        {
            canvas.setCursor(cursorNuevaTrans);
        }
        else if (nAccionActual==AccionPCanvasModela.ACCION_TRANSICION_UNION)
        {
            canvas.setCursor(cursorUnion);
        }
        else if (nAccionActual==AccionPCanvasModela.ACCION_TRANSICION_DIVISION)
        {
            canvas.setCursor(cursorDivision);
        }
        else if (nAccionActual==AccionPCanvasModela.ACCION_EVENTO_SALIDA)
        {
            canvas.setCursor(cursorEventoES);
        }
        else if (nAccionActual==AccionPCanvasModela.ACCION_EVENTO_SIN_SALIDA)
        {
            canvas.setCursor(cursorEventoEN);
        }
        else if (nAccionActual==AccionPCanvasModela.ACCION_EVENTO_INICIO)
        {
            canvas.setCursor(cursorEventoInicio);
        }
        else if (nAccionActual==AccionPCanvasModela.ACCION_EVENTO_FIN)
        {
            canvas.setCursor(cursorEventoFin);
        }
        else if (nAccionActual==AccionPCanvasModela.ACCION_CREAR_FASES)
        {
            canvas.setCursor(cursorCrearFases);
        }
        else if (nAccionActual==AccionPCanvasModela.ACCION_CREAR_POST_IT)
        {
            canvas.setCursor(cursorCrearPostIt);
        }


    }



    /**
     * Passes the action on to the canvas; unlike controlarUI, it does not touch the controls.
     */
    public void controlarEvent(AccionPCanvas pAccion)
    {
        canvas.controlarEvent(pAccion);
    }
    public PCamera getCameraPpal()
    {
        return canvas.getCamera();
    }

    public PScrollCanvas getScrollPane()
    {
        return scrollPane;
    }

    public PCanvas getTheCanvas()
    {
        return canvas;
    }

    /**
     * The canvas handles the new graphic first, and the UI is refreshed afterwards, because the
     * enabled state depends on the graphic counts the canvas has just updated.
     */
    public void graficoGenerado(GraficoGeneradoEvent e)
    {
        canvas.graficoGenerado(e);
        controlarUI(nAccionActual);
    }


    /**
     * Offers to draw transitions that have no graphic, if the configuration asks for this warning.
     * It does nothing when there is no canvas. If bAutolayoutCancelado is set, it skips this one
     * warning and clears the flag, so the next call asks again.
     */
    public void avisoAutomaticoGraficosSinPintar()
    {
        if (canvas == null) return;
        // Comprueba si se desea el mensaje, si se ha cancelado la incicación de gráficos no pintados
        // y en su caso desactiva para la siguiente vez
        if (!ModelaConf.getMostrarAvisoTransiNoPintadas()) return;
        if (bAutolayoutCancelado) {bAutolayoutCancelado=false;return;}

        // Assumes the arguments (false, true) return the transitions without a graphic that belong
        // to this procedure, matching the dialog text and incluirTransicionesNoPintadas.
        ArrayList listaTransicionesSinGr = canvas.obtenerTransiciones(false, true);
        if (listaTransicionesSinGr!=null&&listaTransicionesSinGr.size()>0)
        {
            String strTitAux = "Transiciones sin dibujar";
			// The dialog title is the DDP title when it has one, otherwise the description of its
			// evolution type; the default string set just above is always replaced. This line
			// needs diagramaActual, which is not checked here, and a DDP.
			if (diagramaActual.getDDP().getTITULO()!=null) strTitAux = diagramaActual.getDDP().getTITULO();
            else strTitAux = diagramaActual.getDDP().getTIPOEVOL().getDESCRIPCION();
            Object [] opciones = {"Sí, incluirlas todas", "No incluirlas de momento"};
            int n = JOptionPane.showOptionDialog(null,
                "Existen transiciones sin gráfico asociado pertenecientes a este procedimiento.\n" +
                "¿Desea incluir todos los gráficos de transición no pintados?",
                strTitAux,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,opciones,opciones[0]);
            // Closing the dialog counts as a "no", so only the first option goes on to draw the
            // transitions.
            if(n==JOptionPane.CLOSED_OPTION) n=JOptionPane.NO_OPTION;
            if(n==JOptionPane.NO_OPTION) return;
            incluirTransicionesNoPintadas(null);
        }
    }


    /**
     * Draws a graphic for each transition that has none, then refreshes the UI and reapplies the
     * current action, since the new graphics can enable buttons that were off. The event argument
     * is not read, so null can be passed, as avisoAutomaticoGraficosSinPintar does. With no
     * diagram it does nothing. A null list is ignored silently, while an empty list shows a
     * warning.
     */
    void incluirTransicionesNoPintadas(ActionEvent e)
    {
       if (diagramaActual==null) return;
       boolean bFiltrarLista = true;
       ArrayList listaTransicionesSinGr = canvas.obtenerTransiciones(false, bFiltrarLista);
       if (listaTransicionesSinGr!=null)
       {
           if (listaTransicionesSinGr.size()<1)
           {
    			String strMensajeNoElementos = new String("No se han encontrado transiciones sin gráfico asociado.");
                // Because bFiltrarLista is always true here, the filtered message is the one that
                // is shown.
                if (bFiltrarLista) strMensajeNoElementos = "No se han encontrado transiciones sin gráfico asociado pertenecientes a este procedimiento.";
    			JOptionPane.showMessageDialog(this, strMensajeNoElementos, "Atención", JOptionPane.WARNING_MESSAGE);
    			return;
            }
            // Each element is cast to TrTransicion, so the list must hold only that type or the
            // cast throws ClassCastException.
            for (int t=0;t<listaTransicionesSinGr.size();t++)
    			canvas.crearGraficoTransicion((TrTransicion)listaTransicionesSinGr.get(t));
            controlarUI(nAccionActual);
            controlarEvent(nAccionActual);

       }
    }
}
