/*
 * Builds a PDF guide of a procedure definition from the phases, metaphases, transitions and tasks
 * exposed by a DDPGrafico, using the iText (com.lowagie) API. crearInformePDF asks the user for a
 * target file, checks that phases and report parameters exist, loads every icon into fields, sets
 * header and footer, opens the document and then writes phases either flat (cargarFases with -1)
 * or grouped under metaphase bands (cargarMetaFases). Each phase goes through cargarFase, which
 * depending on ModelaConf.getParametrosInformeGuia() flags calls cargarTransiciones for entry
 * and/or exit transitions and cargarTareas for tasks; cargarTransiciones calls cargarPlazoSimple
 * after each transition table. The icon fields and fonts are shared state, so the table-building
 * methods are only meaningful after crearInformePDF has loaded the images.
 */
package modela.ui.informes;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.ValidarNombreFichero;
import lordeno.ui.swing.FileFilterEx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFileChooser;

import modela.bd.ConjuntoDatosModela;
import modela.bd.obj.ConjuntoDatosPerfilTransEvol;
import modela.bd.obj.ConjuntoDatosTareaFaseDefProcedimiento;
import modela.bd.obj.ConjuntoDatosTransicionDefProcedimiento;
import modela.bd.obj.TrAccionTareaFase;
import modela.bd.obj.TrAccionTransicion;
import modela.bd.obj.TrAvisoTareaFase;
import modela.bd.obj.TrAvisoTransicion;
import modela.bd.obj.TrCondicionTareaFase;
import modela.bd.obj.TrCondicionTransicion;
import modela.bd.obj.TrDocumentoPermitido;
import modela.bd.obj.TrFase;
import modela.bd.obj.TrMetafase;
import modela.bd.obj.TrPerfilTareaFase;
import modela.bd.obj.TrPerfilTransEvol;
import modela.bd.obj.TrPlazoSimple;
import modela.bd.obj.TrTareaEnFaseDefProcedimiento;
import modela.bd.obj.TrTipoTarea;
import modela.bd.obj.TrTransicion;
import modela.bd.obj.TrTransicionDefProcedimiento;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

/**
 * Writes one guide report for the graph given at construction; all private builders append to the
 * same iText Document passed down from crearInformePDF and read the same report parameters.
 */
public class InformeGuiaProcedimientosPDF {

	/**
	 * Source of every piece of data in the report: phases, metaphases, the procedure definition
	 * and the per-phase transitions and tasks.
	 */
	private DDPGrafico m_grafico = null;

	/**
	 * Header logo, loaded in crearInformePDF either from the bundled resource or from the path
	 * configured in ModelaConf.
	 */
	Image logoJusticia = null;

	/**
	 * Fonts are fixed per role: titles 12 pt bold, field labels 10 pt bold, values 9 pt, and the
	 * "Transiciones de entrada/salida" headings 13 pt bold underlined.
	 */
	private Font tituloFont = FontFactory.getFont(FontFactory.HELVETICA, 12, Font.BOLD); 	
	private Font camposFont = FontFactory.getFont(FontFactory.HELVETICA, 10, Font.BOLD);
	private Font valoresFont = FontFactory.getFont(FontFactory.HELVETICA, 9, Font.NORMAL);
	private Font transicionesFont = FontFactory.getFont(FontFactory.HELVETICA, 13, Font.BOLD|Font.UNDERLINE);

	/**
	 * Transition type icons, matched in cargarTransiciones against the TIPO codes "N", "D", "U",
	 * "ES", "EN", "I" and "F"; they stay null until crearInformePDF loads them.
	 */
	Image transN = null; 
	Image transD = null; 
	Image transU = null;
	Image transES = null;
	Image transEN = null;
	Image transI = null;
	Image transF = null;

	/**
	 * Task type icons chosen in cargarTareas by task type, with separate multiple variants for
	 * generate and incorporate tasks whose document type is multiple.
	 */
	Image tareaManipular = null;
	Image tareaGenerar = null;
	Image tareaGenerarMultiple = null;
	Image tareaIncorporar = null;
	Image tareaIncorporarMultiple = null;
	Image tareaOtros = null;
	

	/**
	 * Only stores the graph; nothing is read or written until crearInformePDF is called.
	 */
	public InformeGuiaProcedimientosPDF(DDPGrafico grafico)
	{
		m_grafico = grafico;
	}

	/**
	 * Entry point: every check that can abort happens before the PdfWriter is created, so an
	 * aborted run writes no file, while a run that gets past them always ends in document.close().
	 */
	public void crearInformePDF()
	{
		Document document = new Document();
	String strRuta = "";
	try {
		// A null or empty path means the dialog was cancelled or the file name was rejected, and
		// the report stops here.
		strRuta = seleccionarRutaInforme();
		if (strRuta == null)
			return;
			
		if (strRuta.equals(""))
			return;
		
		// Without the phase collection or its list there is nothing to report, in either flat or
		// grouped mode.
		if (m_grafico.getFasesInvolucradasGr() == null)
			return;
		
		if (m_grafico.getFasesInvolucradasGr().getListaDatos() == null)
			return;
		// The report parameters are read again by every builder method without null checks, so
		// they must be present before going further.
		if (ModelaConf.getParametrosInformeGuia() == null)
			return;
		
		// From this call on the document is bound to the chosen file, which is created at this
		// point.
		PdfWriter.getInstance(document,
				new FileOutputStream(strRuta));
		
		// All icons are loaded up front because cargarTransiciones and cargarTareas place these
		// fields directly into cells.
		transN = Image.getInstance(getClass().getResource(ModelaUI.IMG_LOCALIZAR_TR_GR_NORMAL));
		transD = Image.getInstance(getClass().getResource(ModelaUI.IMG_LOCALIZAR_TR_GR_DIVISION));
		transU = Image.getInstance(getClass().getResource(ModelaUI.IMG_LOCALIZAR_TR_GR_UNION));
		transES = Image.getInstance(getClass().getResource(ModelaUI.IMG_LOCALIZAR_TR_GR_ES));
		transEN = Image.getInstance(getClass().getResource(ModelaUI.IMG_LOCALIZAR_TR_GR_EN));
		transI = Image.getInstance(getClass().getResource(ModelaUI.IMG_LOCALIZAR_TR_GR_INICIO));
		transF = Image.getInstance(getClass().getResource(ModelaUI.IMG_LOCALIZAR_TR_GR_FIN));
		
		tareaManipular =  Image.getInstance(getClass().getResource(ModelaUI.IMG_TAREA_MANIPULAR));
		tareaGenerar = Image.getInstance(getClass().getResource(ModelaUI.IMG_TAREA_GENERAR));
		tareaGenerarMultiple = Image.getInstance(getClass().getResource(ModelaUI.IMG_TAREA_GENERAR_MULTIPLE));
		tareaIncorporar = Image.getInstance(getClass().getResource(ModelaUI.IMG_TAREA_INCORPORAR));
		tareaIncorporarMultiple = Image.getInstance(getClass().getResource(ModelaUI.IMG_TAREA_INCORPORAR_MULTIPLE));
		tareaOtros = Image.getInstance(getClass().getResource(ModelaUI.IMG_TAREA_OTROS));
		
		
		// A configured logo equal to the bundled constant is read as a classpath resource; any
		// other value is passed to Image.getInstance as a location string.
		if (ModelaConf.getLogoInforme().equals(ModelaUI.IMG_LOGO_JUSTICIA)) {
		  logoJusticia = Image.getInstance(getClass().getResource(ModelaUI.IMG_LOGO_JUSTICIA));
		}
	  else{
		  logoJusticia = Image.getInstance(ModelaConf.getLogoInforme());
	  }
	
		// A copy of the logo is scaled to 160 by 40 points so the header height does not depend on
		// the source image size.
		Image jpg = com.lowagie.text.Image.getInstance(logoJusticia);
		jpg.scaleAbsolute(160f,40f);

		// The chunk offset of -5 lowers the logo 5 points against the text baseline so it sits
		// level with the title words that follow.
		Chunk ck = new Chunk(jpg, 0, -5);
		Phrase p1 = new Phrase();
		p1.add(ck);
		p1.add(new Paragraph("   Guia del procedimiento  ", tituloFont));
		p1.add(new Paragraph(getNombreProcedimiento(), tituloFont));
		// The header phrase is logo, fixed title and procedure name; false means the header
		// carries no page number.
		HeaderFooter header = new HeaderFooter(p1, false);
		header.setBorder( Rectangle.BOTTOM );
		document.setHeader(header);

		// The two-phrase HeaderFooter constructor numbers pages, putting the number between
		// "Página " and the empty trailing phrase, so the footer reads "Página 3" on page 3.
		HeaderFooter footer = new HeaderFooter(new Phrase("Página ", camposFont), new Phrase("", camposFont));
		new HeaderFooter(new Phrase("Página ", camposFont), new Phrase("", camposFont));
		footer.setAlignment(Rectangle.ALIGN_RIGHT);
		footer.setBorder( Rectangle.TOP );
		document.setFooter(footer);

		// Header and footer are registered before open so the first page already carries them.
		document.open();
		document.setPageSize(PageSize.A4);
	
		// A blank paragraph is the spacing device used throughout the report to separate blocks.
		document.add(new Paragraph(" "));

		// With metaphase grouping off every phase is written in list order; with it on, phases are
		// written only under their metaphase band.
		if (!ModelaConf.getParametrosInformeGuia().isAgruparMetafases())
			cargarFases(document, -1);
		else
			cargarMetaFases(document);
		
		
	} catch (DocumentException de) {
		// Only DocumentException and IOException are handled, and only by printing the message;
		// other exceptions leave this method without reaching close.
		System.err.println(de.getMessage());
	} catch (IOException ioe) {
		System.err.println(ioe.getMessage());
	}
	// Finishes writing the PDF; it runs after either handled exception as well as on normal
	// completion.
	document.close();
}

/**
 * Writes phases in sorted order; fMetafase -1 writes all of them, any other value writes only the
 * phases whose metaphase ID equals it.
 */
private void cargarFases(Document document, double fMetafase) {
	try {
		if (m_grafico.getFasesInvolucradasGr() == null)
			return;
			
		if (m_grafico.getFasesInvolucradasGr().getListaDatos() == null)
			return;
		
		ConjuntoDatosModela fasesOrdenadas = m_grafico.getFasesInvolucradasGr();
		// Sorting happens on the graph's own collection, and the list is read from the same object
		// afterwards, so the order used is the one ordenar leaves there.
		fasesOrdenadas.ordenar();

  		ArrayList listaFases = fasesOrdenadas.getListaDatos();
			
			if (listaFases.size() > 0)
			{
				for (int i=0;i<listaFases.size();i++)
				{
					TrFase fase=(TrFase)listaFases.get(i);
					if (fase == null) continue;
					// In flat mode each phase is preceded by a blank paragraph; grouped mode
					// relies on the spacing added by cargarMetaFases and cargarFase instead.
					if ((fMetafase == -1)) {
					  document.add(new Paragraph(" "));
						cargarFase(document, fase);
					}
					else {
						// For example with fMetafase 3, a phase whose metaphase ID is 3 is
						// written, one with ID 5 is skipped, and a phase with no metaphase is
						// skipped, so in grouped mode phases without a metaphase never appear.
						if ((fase.getMETAFASE() != null) && (fase.getMETAFASE().getID() == fMetafase ))
						  cargarFase(document, fase);
					}
				}
			}
			
	} catch (DocumentException de) {
		System.err.println(de.getMessage());
	}
}

/**
 * Writes, for each sorted metaphase, a full-width band with its name and then its phases via
 * cargarFases with that metaphase's ID.
 */
private void cargarMetaFases(Document document) {
	PdfPTable table = null;
		
	try {
		if (m_grafico.getMetafasesInvolucradasGr() == null)
			return;
			
		if (m_grafico.getMetafasesInvolucradasGr().getListaDatos() == null)
			return;
		
		ConjuntoDatosModela metafasesOrdenadas = m_grafico.getMetafasesInvolucradasGr();
		metafasesOrdenadas.ordenar();

  		ArrayList listaMetafases = metafasesOrdenadas.getListaDatos();
			
			if (listaMetafases.size() > 0)
			{
			  document.add(new Paragraph(" "));
				for (int i=0;i<listaMetafases.size();i++)
				{
					TrMetafase metafase=(TrMetafase)listaMetafases.get(i);
					if (metafase == null) continue;
					document.add(new Paragraph(" "));
					document.add(new Paragraph(" "));
					// A one-column table at 100% width is used as a framed heading band for the
					// metaphase.
					table = new PdfPTable(1);
					PdfPCell cell = null;
					Phrase frase = new Phrase(); 
					frase.add(new Paragraph("   METAFASE:  ", tituloFont));
					if (metafase.getNOMBRE() != null)
					  frase.add(new Paragraph(metafase.getNOMBRE(), valoresFont));
					cell = new PdfPCell(frase);
					table.addCell(cell);
					table.setWidthPercentage(100);
        	document.add(table);
        	// The phase collection is sorted again and scanned in full for every metaphase,
        	// filtering by ID inside cargarFases.
        	cargarFases(document, metafase.getID());
				}
			}
			
	} catch (DocumentException de) {
		System.err.println(de.getMessage());
	}
}


	/**
	 * Shows a save dialog filtered to pdf files and returns the path with a ".pdf" extension, or
	 * null when cancelled or when the file name fails ValidarNombreFichero.
	 */
	private String seleccionarRutaInforme() 
	{
		String strRuta = null;
		// The dialog opens in the folder remembered from the previous report.
		JFileChooser fileDlg = new JFileChooser(ModelaConf.getRutaArchivo());
		fileDlg.setFileSelectionMode(JFileChooser.FILES_ONLY);
		FileFilterEx filter = new FileFilterEx("pdf");
		filter.setDescription("Archivos pdf");
		fileDlg.addChoosableFileFilter(filter);
		int nRet = fileDlg.showSaveDialog(null);
		// For example, typing "guia" in folder docs gives the path docs/guia.pdf and the name
		// guia.pdf, while "guia.pdf" is left unchanged; the extension is appended to the name too
		// so validation checks the final file name.
		if (nRet == JFileChooser.APPROVE_OPTION) {
			File fich = fileDlg.getSelectedFile();
			strRuta = fich.getPath();
			if (!strRuta.endsWith(".pdf"))
				strRuta = strRuta + ".pdf";

			String strNombreFichero = fich.getName();
			if (!strNombreFichero.endsWith(".pdf"))
				strNombreFichero = strNombreFichero + ".pdf";

			// A rejected name returns null before the folder is saved, so the remembered folder
			// only changes on approval or cancel.
			ValidarNombreFichero validaFichero = new ValidarNombreFichero();
			if (!validaFichero.validaNombreFichero(strNombreFichero)) {
				return null;
			}
		}
		// Reached on cancel as well as on approval, so the last folder browsed is saved even when
		// no report is produced.
		ModelaConf.setRutaArchivo(fileDlg.getCurrentDirectory().getPath());
		ModelaConf.salvar();
		return strRuta;
	}

	/**
	 * Returns the procedure type name for the header, or an empty string when the definition or
	 * its type is missing.
	 */
	private String getNombreProcedimiento() {
		if (m_grafico.getDDP() == null) return "";
		if (m_grafico.getDDP().getTIPOEVOL() == null)
			return "";
		return m_grafico.getDDP().getTIPOEVOL().getNombre();
	}

	/**
	 * Writes one phase as a two-column label/value table, then its transitions and tasks according
	 * to the report parameters.
	 */
	private void cargarFase(Document document, TrFase fase) {
		PdfPTable table = null;
		try {
		if (fase == null)
			return;
			
		PdfPCell cell = null;
		Phrase frase = new Phrase(); 
		// Column count 2: the title cell spans both columns and each later row is one label cell
		// plus one value cell.
		table = new PdfPTable(2);
		document.add(new Paragraph(" "));
		frase.add(new Paragraph("   FASE:  ", tituloFont));

		if (fase.getNOMBRE() != null)
		  frase.add(new Paragraph(fase.getNOMBRE(), valoresFont));
		cell = new PdfPCell(frase);
		cell.setColspan(2);
		table.addCell(cell);
		cell = new PdfPCell(new Paragraph("Metafase:", camposFont));
		table.addCell(cell);
		// Missing values are written as a single space so every label still gets a value cell and
		// the two-column rows stay paired.
		if (fase.getMETAFASE() == null)
	   	cell = new PdfPCell(new Paragraph(" "));	
		else
	   	cell = new PdfPCell(new Paragraph(fase.getMETAFASE().toString(), valoresFont));	
		table.addCell(cell);
		cell = new PdfPCell(new Paragraph("Fase:", camposFont));
		table.addCell(cell);
		if (fase.getNOMBRE() != null)
	   	cell = new PdfPCell(new Paragraph(fase.getNOMBRE(), valoresFont));	
	else
	   	cell = new PdfPCell(new Paragraph(" "));	
		table.addCell(cell);
		cell = new PdfPCell(new Paragraph("Descripción de la fase:", camposFont));
		table.addCell(cell);
		if (fase.getDESCRIPCION() != null)
	   	cell = new PdfPCell(new Paragraph(fase.getDESCRIPCION(), valoresFont));	
		else
	   	cell = new PdfPCell(new Paragraph(" "));	
		table.addCell(cell);
		cell = new PdfPCell(new Paragraph("Representa al módulo reutilizable:", camposFont));
		table.addCell(cell);
		if (fase.getTIPOEVOL() != null)
	   	cell = new PdfPCell(new Paragraph(fase.getTIPOEVOL().getNombre(), valoresFont));	
		else
	   	cell = new PdfPCell(new Paragraph(" "));	
		table.addCell(cell);
		table.setWidthPercentage(100);
        document.add(table);
			
		// The direction flags are checked in order: isEntrada wins even if isSalida is also set;
		// with both false, entry and exit transitions are both written, entry first.
		if (ModelaConf.getParametrosInformeGuia().isMostrarTransiciones())
		{
			if (ModelaConf.getParametrosInformeGuia().isEntrada())
				cargarTransiciones(document, fase, true);
			else if (ModelaConf.getParametrosInformeGuia().isSalida())
				cargarTransiciones(document, fase, false);
			else
			{
				cargarTransiciones(document, fase, true);
				cargarTransiciones(document, fase, false);
			}
		}

		// Tasks are written after the transitions of the same phase.
		if (ModelaConf.getParametrosInformeGuia().isMostrarTareas())
	    cargarTareas(document, fase);
	} catch (DocumentException de) {
		System.err.println(de.getMessage());
	}
	}

	/**
	 * Writes the entry (bInicio true) or exit (false) transitions of a phase, each as its own
	 * seven-column table followed by its deadlines when enabled.
	 */
	private void cargarTransiciones(Document document, TrFase fase, boolean bInicio) {
		PdfPTable table = null;
		
		String strEtiqTrans = "";
		ConjuntoDatosTransicionDefProcedimiento cdTransDefProc = null;
		if (bInicio)
		{
			strEtiqTrans = "Transiciones de entrada";
			cdTransDefProc = m_grafico.getTransicionesDefProcEntrada(fase);
		}
		else
		{
			strEtiqTrans = "Transiciones de salida";
			cdTransDefProc = m_grafico.getTransicionesDefProcSalida(fase);
		}
		if (cdTransDefProc == null)
			return;
		if (cdTransDefProc.getListaDatos() == null)
			return;
		// With no transitions in that direction the heading is not written either.
		if (cdTransDefProc.getListaDatos().size() <= 0)
			return;
		
		// Sorting before the loop fixes the order in which transitions appear in the report.
		cdTransDefProc.ordenar();
		
		try {			
  	document.add(new Paragraph(" "));
		document.add(new Paragraph(strEtiqTrans, transicionesFont));
		TrTransicionDefProcedimiento transicionDefProc = null;
		// Entries that are null or lack a transition are skipped without leaving a gap in the
		// output.
		for (int i=0; i < cdTransDefProc.getListaDatos().size(); i++)
		{
			transicionDefProc = (TrTransicionDefProcedimiento) cdTransDefProc.getListaDatos().get(i);
			if (transicionDefProc == null)
				continue;
			TrTransicion transicionAux = transicionDefProc.getTransicion();
			if (transicionAux == null)
				continue;
			document.add(new Paragraph(" "));
			PdfPCell cell = null;
			Phrase frase = new Phrase(); 
			// Seven columns; every row below is built so its spans add up to 7, keeping cells
			// aligned in the grid.
			table = new PdfPTable(7);

			frase.add(new Paragraph("Transición:  ", tituloFont));
			if (transicionAux.getNombre() != null)
			  frase.add(new Paragraph(transicionAux.getNombre(), valoresFont));
			cell = new PdfPCell(frase);
			cell.setColspan(7);
			table.addCell(cell);
			// Header row spans 1 + 1 + 2 + 1 + 2 = 7, matching the value row that follows.
			cell = new PdfPCell(new Paragraph("Tipo", camposFont));
			cell.setColspan(1);
			table.addCell(cell);
			cell = new PdfPCell(new Paragraph("Etiqueta", camposFont));
			cell.setColspan(1);
			table.addCell(cell);
			cell = new PdfPCell(new Paragraph("Descripción", camposFont));
			cell.setColspan(2);
			table.addCell(cell);
			cell = new PdfPCell(new Paragraph("Válida", camposFont));	
			cell.setColspan(1);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);		
			table.addCell(cell);
			cell = new PdfPCell(new Paragraph("Tipo de acto administrativo", camposFont));
			cell.setColspan(2);
			table.addCell(cell);

			// A null or empty type gives a blank cell; otherwise the TIPO code selects the
			// matching icon, for example "ES" uses transES.
			if (transicionAux.getTIPO() == null)
		    cell = new PdfPCell(new Paragraph(" "));
			else if (transicionAux.getTIPO().equals(""))
				cell = new PdfPCell(new Paragraph(" "));
			else
			{
				if (transicionAux.getTIPO().equals("N"))
			    cell = new PdfPCell(transN);
				if (transicionAux.getTIPO().equals("D"))
			    cell = new PdfPCell(transD);
				if (transicionAux.getTIPO().equals("U"))
			    cell = new PdfPCell(transU);
				if (transicionAux.getTIPO().equals("ES"))
			    cell = new PdfPCell(transES);
				if (transicionAux.getTIPO().equals("EN"))
			    cell = new PdfPCell(transEN);
				if (transicionAux.getTIPO().equals("I"))
			    cell = new PdfPCell(transI);
				if (transicionAux.getTIPO().equals("F"))
			    cell = new PdfPCell(transF);
			}
			// The type cell gets a 25-point minimum height so the icon row does not collapse, and
			// icon and validity are centred.
			cell.setColspan(1);
			cell.setMinimumHeight(25);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);		
			table.addCell(cell);
			
			if (transicionAux.getETIQUETA() == null)
				cell = new PdfPCell(new Paragraph(" "));
			else if (transicionAux.getETIQUETA().equals(""))
				cell = new PdfPCell(new Paragraph(" "));
			else
				cell = new PdfPCell(new Paragraph(transicionAux.getETIQUETA(), valoresFont));
			cell.setColspan(1);
			table.addCell(cell);

			if (transicionAux.getDescripcion() == null)
				cell = new PdfPCell(new Paragraph(" "));
			else if (transicionAux.getDescripcion().equals(""))
				cell = new PdfPCell(new Paragraph(" "));
			else
				cell = new PdfPCell(new Paragraph(transicionAux.getDescripcion(), valoresFont));
			cell.setColspan(2);
			table.addCell(cell);
			
			if (transicionAux.getVALIDA() == null)
				cell = new PdfPCell(new Paragraph(" "));
			else if (transicionAux.getVALIDA().equals(""))
				cell = new PdfPCell(new Paragraph(" "));
			else
				cell = new PdfPCell(new Paragraph(transicionAux.getValidaToString(), valoresFont));
			cell.setColspan(1);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);		
			table.addCell(cell);
						
			if (transicionAux.getTipoActo() == null)
				cell = new PdfPCell(new Paragraph(" "));
			else
				cell = new PdfPCell(new Paragraph(transicionAux.getTipoActo().toString(), valoresFont));
			cell.setColspan(2);
			table.addCell(cell);

			// Row of "Etiqueta larga" (2) + value (2) + "Núm. ocurrencias:" (2) + count (1) = 7.
			cell = new PdfPCell(new Paragraph("Etiqueta larga", camposFont));
			cell.setColspan(2);
			table.addCell(cell);

			if (transicionAux.getETIQUETA_LARGA() == null)
				cell = new PdfPCell(new Paragraph(" "));
			else if (transicionAux.getETIQUETA_LARGA().equals(""))
				cell = new PdfPCell(new Paragraph(" "));
			else
				cell = new PdfPCell(new Paragraph(transicionAux.getETIQUETA_LARGA(), valoresFont));
			cell.setColspan(2);
			table.addCell(cell);

			cell = new PdfPCell(new Paragraph("Núm. ocurrencias:", camposFont));
			cell.setColspan(2);
			table.addCell(cell);

			// When the maximum occurrences value is a null object reference, String.valueOf yields
			// the text "null", which the third test turns into an empty cell.
			String  strNumOcurrencias = String.valueOf(transicionDefProc.getMaxOcurrencias());
			if (strNumOcurrencias == null)
				cell = new PdfPCell(new Paragraph("", valoresFont));
			else if (strNumOcurrencias.equals(""))
				cell = new PdfPCell(new Paragraph("", valoresFont));
			else if (strNumOcurrencias.equals("null"))
				cell = new PdfPCell(new Paragraph("", valoresFont));
			else
				cell = new PdfPCell(new Paragraph(strNumOcurrencias, valoresFont));
			cell.setColspan(1);
			table.addCell(cell);
			

			// Label spans 2 and the date description spans 5, filling the 7 columns.
			cell = new PdfPCell(new Paragraph("Descripción de la fecha:", camposFont));
			cell.setColspan(2);
			table.addCell(cell);

			if (transicionAux.getDESCRIPCIONFECHA() == null)
				cell = new PdfPCell(new Paragraph(" "));
			else if (transicionAux.getDESCRIPCIONFECHA().equals(""))
				cell = new PdfPCell(new Paragraph(" "));
			else
				cell = new PdfPCell(new Paragraph(transicionAux.getDESCRIPCIONFECHA(), valoresFont));
			cell.setColspan(5);
			table.addCell(cell);

			// -------------------------------------------------------------------------
			// Se cargan los datos de las fases origen o destino, según sea la
			// transición de entrada o de salida
			// -------------------------------------------------------------------------

			if (bInicio)
			{
				// Entry transitions show the single origin phase as a header row and a value row,
				// each 2 + 2 + 3 = 7, with an empty first cell indenting the value row.
				if (transicionAux.getTrFaseIni() != null)
				{
					cell = new PdfPCell(new Paragraph("Sale de la fase", camposFont));	
					cell.setColspan(2);
					table.addCell(cell);
					cell = new PdfPCell(new Paragraph("Nombre", camposFont));	
					cell.setColspan(2);
					table.addCell(cell);
					cell = new PdfPCell(new Paragraph("Descripción", camposFont));	
					cell.setColspan(3);
					table.addCell(cell);

					cell = new PdfPCell(new Paragraph(" "));	
					cell.setColspan(2);
					table.addCell(cell);
					cell = new PdfPCell(new Paragraph(transicionAux.getTrFaseIni().getNOMBRE(), valoresFont));	
					cell.setColspan(2);
					table.addCell(cell);
					cell = new PdfPCell(new Paragraph(transicionAux.getTrFaseIni().getDescripcion(), valoresFont));	
					cell.setColspan(3);
					table.addCell(cell);
				}
			}
			else
			{
				// Type "D" transitions list every phase in their end-phase collection, one 2 + 2 +
				// 3 row each; an empty or missing collection writes no destination block.
				if ("D".equals(transicionAux.getTIPO()))
				{
					if ((transicionAux.getConjuntoFasesFin() != null) && (transicionAux.getConjuntoFasesFin().getListaDatos() != null)
							&& (transicionAux.getConjuntoFasesFin().getListaDatos().size() > 0))
					{
						cell = new PdfPCell(new Paragraph("Lleva a las fases", camposFont));	
						cell.setColspan(2);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph("Nombre", camposFont));	
						cell.setColspan(2);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph("Descripción", camposFont));	
						cell.setColspan(3);
						table.addCell(cell);

						TrFase faseAux = null;
						for (int j=0; j < transicionAux.getConjuntoFasesFin().getListaDatos().size(); j++)
						{
							faseAux = (TrFase) transicionAux.getConjuntoFasesFin().getListaDatos().get(j);
							cell = new PdfPCell(new Paragraph(" "));	
							cell.setColspan(2);
							table.addCell(cell);
							cell = new PdfPCell(new Paragraph(faseAux.getNOMBRE(), valoresFont));	
							cell.setColspan(2);
							table.addCell(cell);
							cell = new PdfPCell(new Paragraph(faseAux.getDescripcion(), valoresFont));	
							cell.setColspan(3);
							table.addCell(cell);
						}

					}
				}
				else
				{
					// Any other type shows only the single end phase, with the same layout as the
					// origin block.
					if (transicionAux.getFaseFin() != null)
					{
						cell = new PdfPCell(new Paragraph("Lleva a las fases", camposFont));	
						cell.setColspan(2);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph("Nombre", camposFont));	
						cell.setColspan(2);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph("Descripción", camposFont));	
						cell.setColspan(3);
						table.addCell(cell);

						cell = new PdfPCell(new Paragraph(" "));	
						cell.setColspan(2);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph(transicionAux.getFaseFin().getNOMBRE(), valoresFont));	
						cell.setColspan(2);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph(transicionAux.getFaseFin().getDescripcion(), valoresFont));	
						cell.setColspan(3);
						table.addCell(cell);
					}
				}
			}
			
			// -------------------------------------------------------------------------
			// Se cargan los datos de los perfiles
			// -------------------------------------------------------------------------
			boolean bVisualizarPerfiles = false;
			// The entry or exit variant of each visibility flag is chosen by bInicio, so entry and
			// exit transitions can show different sections.
			if (bInicio)
				bVisualizarPerfiles = ModelaConf.getParametrosInformeGuia().isPerfilEntrada();
			else
				bVisualizarPerfiles = ModelaConf.getParametrosInformeGuia().isPerfilSalida();
			
			if (bVisualizarPerfiles)
			{
				// The profile block is written only when the flag is on and the profile collection
				// exists and is non-empty; rows span 1 + 2 + 2 + 2 = 7 with an empty first cell.
				if ((transicionDefProc.getConjuntoPerfilTransEvol() != null) && (transicionDefProc.getConjuntoPerfilTransEvol().getListaDatos() != null)
						&& (transicionDefProc.getConjuntoPerfilTransEvol().getListaDatos().size() > 0))
				{
					cell = new PdfPCell(new Paragraph("Perfiles", camposFont));	
					cell.setColspan(1);
					table.addCell(cell);
					cell = new PdfPCell(new Paragraph("Perfil", camposFont));	
					cell.setColspan(2);
					table.addCell(cell);
					cell = new PdfPCell(new Paragraph("Descripción", camposFont));	
					cell.setColspan(2);
					table.addCell(cell);
					cell = new PdfPCell(new Paragraph("Permiso", camposFont));	
					cell.setColspan(2);
					table.addCell(cell);
					
					ConjuntoDatosPerfilTransEvol perfilesOrdenados = transicionDefProc.getConjuntoPerfilTransEvol();
					// Profiles, actions, conditions and warnings are each sorted before listing,
					// the same way as the transitions themselves.
					perfilesOrdenados.ordenar();
					ArrayList listaPerfiles = perfilesOrdenados.getListaDatos();
					

					for (int j=0; j < listaPerfiles.size(); j++)
					{
						TrPerfilTransEvol perfil = (TrPerfilTransEvol) listaPerfiles.get(j);
						if (perfil == null)
							continue;
						cell = new PdfPCell(new Paragraph(" "));	
						cell.setColspan(1);
						table.addCell(cell);
						if (perfil.getNombre() == null)
							cell = new PdfPCell(new Paragraph(" "));
						else if (perfil.getNombre().equals(""))
							cell = new PdfPCell(new Paragraph(" "));
						else
							cell = new PdfPCell(new Paragraph(perfil.getNombre(), valoresFont));
						cell.setColspan(2);
						table.addCell(cell);
						if (perfil.getDescripcion() == null)
							cell = new PdfPCell(new Paragraph(" "));
						else if (perfil.getDescripcion().equals(""))
							cell = new PdfPCell(new Paragraph(" "));
						else
							cell = new PdfPCell(new Paragraph(perfil.getDescripcion(), valoresFont));
						cell.setColspan(2);
						table.addCell(cell);
						if (perfil.getPermisoToString() == null)
							cell = new PdfPCell(new Paragraph(" "));
						else if (perfil.getPermisoToString().equals(""))
							cell = new PdfPCell(new Paragraph(" "));
						else
							cell = new PdfPCell(new Paragraph(perfil.getPermisoToString(), valoresFont));
						cell.setColspan(2);
						table.addCell(cell);
					}
				}
			}

			// -------------------------------------------------------------------------
			// Se cargan los datos de las acciones
			// -------------------------------------------------------------------------
			boolean bVisualizarAcciones = false;
			if (bInicio)
				bVisualizarAcciones = ModelaConf.getParametrosInformeGuia().isAccionEntrada();
			else
				bVisualizarAcciones = ModelaConf.getParametrosInformeGuia().isAccionSalida();
			
			if (bVisualizarAcciones)
			{
				if ((transicionDefProc.getConjuntoAccionTransicion() != null) && (transicionDefProc.getConjuntoAccionTransicion().getListaDatos() != null)
						&& (transicionDefProc.getConjuntoAccionTransicion().getListaDatos().size() > 0))
				{
					// Action rows span 1 + 2 + 2 + 1 + 1 = 7, with validity centred like in the
					// transition header.
					cell = new PdfPCell(new Paragraph("Acciones", camposFont));	
					cell.setColspan(1);
					table.addCell(cell);
					cell = new PdfPCell(new Paragraph("Acción", camposFont));	
					cell.setColspan(2);
					table.addCell(cell);
					cell = new PdfPCell(new Paragraph("Descripción", camposFont));	
					cell.setColspan(2);
					table.addCell(cell);
					cell = new PdfPCell(new Paragraph("Válida", camposFont));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);		
					cell.setColspan(1);
					table.addCell(cell);
					cell = new PdfPCell(new Paragraph("Comprobar", camposFont));	
					cell.setColspan(1);
					table.addCell(cell);
					
					ConjuntoDatos accionesOrdenados = transicionDefProc.getConjuntoAccionTransicion();
					accionesOrdenados.ordenar();
					ArrayList listaAcciones = accionesOrdenados.getListaDatos();
					

					for (int j=0; j < listaAcciones.size(); j++)
					{
						TrAccionTransicion accion = (TrAccionTransicion) listaAcciones.get(j);
						if (accion == null)
							continue;
						cell = new PdfPCell(new Paragraph(" "));	
						cell.setColspan(1);
						table.addCell(cell);
						if (accion.getNombre() == null)
							cell = new PdfPCell(new Paragraph(" "));
						else if (accion.getNombre().equals(""))
							cell = new PdfPCell(new Paragraph(" "));
						else
							cell = new PdfPCell(new Paragraph(accion.getNombre(), valoresFont));
						cell.setColspan(2);
						table.addCell(cell);
						if (accion.getDescripcion() == null)
							cell = new PdfPCell(new Paragraph(" "));
						else if (accion.getDescripcion().equals(""))
							cell = new PdfPCell(new Paragraph(" "));
						else
							cell = new PdfPCell(new Paragraph(accion.getDescripcion(), valoresFont));
						cell.setColspan(2);
						table.addCell(cell);
						if (accion.getValidaToString() == null)
							cell = new PdfPCell(new Paragraph(" "));
						else if (accion.isValidaToString().equals(""))
							cell = new PdfPCell(new Paragraph(" "));
						else
							cell = new PdfPCell(new Paragraph(accion.getValidaToString(), valoresFont));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);		
						cell.setColspan(1);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph(accion.getComprobarToString(), valoresFont));
						cell.setColspan(1);
						table.addCell(cell);
					}
				}
			}

			// -------------------------------------------------------------------------
			// Se cargan los datos de las condiciones
			// -------------------------------------------------------------------------
			boolean bVisualizarCondiciones = false;
			if (bInicio)
				bVisualizarCondiciones = ModelaConf.getParametrosInformeGuia().isCondicionEntrada();
			else
				bVisualizarCondiciones = ModelaConf.getParametrosInformeGuia().isCondicionSalida();
			
			// Conditions use a narrower name column (1) to make room for the extra "Obligatoria"
			// column: 1 + 1 + 2 + 1 + 1 + 1 = 7.
			if (bVisualizarCondiciones)
			{
				if ((transicionDefProc.getConjuntoCondicionTransicion() != null) && (transicionDefProc.getConjuntoCondicionTransicion().getListaDatos() != null)
						&& (transicionDefProc.getConjuntoCondicionTransicion().getListaDatos().size() > 0))
				{
					cell = new PdfPCell(new Paragraph("Condiciones", camposFont));	
					cell.setColspan(1);
					table.addCell(cell);
					cell = new PdfPCell(new Paragraph("Condición", camposFont));	
					cell.setColspan(1);
					table.addCell(cell);
					cell = new PdfPCell(new Paragraph("Descripción", camposFont));	
					cell.setColspan(2);
					table.addCell(cell);
					cell = new PdfPCell(new Paragraph("Válida", camposFont));	
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);		
					cell.setColspan(1);
					table.addCell(cell);
					cell = new PdfPCell(new Paragraph("Obligatoria", camposFont));	
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);		
					cell.setColspan(1);
					table.addCell(cell);
					cell = new PdfPCell(new Paragraph("Comprobar", camposFont));	
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);		
					cell.setColspan(1);
					table.addCell(cell);
					
					ConjuntoDatos condicionesOrdenados = transicionDefProc.getConjuntoCondicionTransicion();
					condicionesOrdenados.ordenar();
					ArrayList listaCondiciones = condicionesOrdenados.getListaDatos();
					

					for (int j=0; j < listaCondiciones.size(); j++)
					{
						TrCondicionTransicion condicion = (TrCondicionTransicion) listaCondiciones.get(j);
						if (condicion == null)
							continue;
						cell = new PdfPCell(new Paragraph(" "));	
						cell.setColspan(1);
						table.addCell(cell);
						if (condicion.getNombre() == null)
							cell = new PdfPCell(new Paragraph(" "));
						else if (condicion.getNombre().equals(""))
							cell = new PdfPCell(new Paragraph(" "));
						else
							cell = new PdfPCell(new Paragraph(condicion.getNombre(), valoresFont));
						cell.setColspan(1);
						table.addCell(cell);
						if (condicion.getDescripcion() == null)
							cell = new PdfPCell(new Paragraph(" "));
						else if (condicion.getDescripcion().equals(""))
							cell = new PdfPCell(new Paragraph(" "));
						else
							cell = new PdfPCell(new Paragraph(condicion.getDescripcion(), valoresFont));
						cell.setColspan(2);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph(condicion.getValidaToString(), valoresFont));	
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);		
						cell.setColspan(1);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph(condicion.getObligatoriaToString(), valoresFont));	
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);		
						cell.setColspan(1);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph(condicion.getComprobarToString(), valoresFont));
						cell.setColspan(1);
						table.addCell(cell);
					}
				}
			}


			// -------------------------------------------------------------------------
			// Se cargan los datos de los avisos
			// -------------------------------------------------------------------------
			boolean bVisualizarAvisos = false;
			if (bInicio)
				bVisualizarAvisos = ModelaConf.getParametrosInformeGuia().isAvisoEntrada();
			else
				bVisualizarAvisos = ModelaConf.getParametrosInformeGuia().isAvisoSalida();
			
			// Warning rows span 1 + 2 + 2 + 1 + 1 = 7, like the action rows.
			if (bVisualizarAvisos)
			{
				if ((transicionDefProc.getConjuntoAvisoTransicion() != null) && (transicionDefProc.getConjuntoAvisoTransicion().getListaDatos() != null)
						&& (transicionDefProc.getConjuntoAvisoTransicion().getListaDatos().size() > 0))
				{
					cell = new PdfPCell(new Paragraph("Avisos", camposFont));	
					cell.setColspan(1);
					table.addCell(cell);
					cell = new PdfPCell(new Paragraph("Aviso", camposFont));	
					cell.setColspan(2);
					table.addCell(cell);
					cell = new PdfPCell(new Paragraph("Descripción", camposFont));	
					cell.setColspan(2);
					table.addCell(cell);
					cell = new PdfPCell(new Paragraph("Válida", camposFont));	
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);		
					cell.setColspan(1);
					table.addCell(cell);
					cell = new PdfPCell(new Paragraph("Comprobar", camposFont));	
					cell.setColspan(1);
					table.addCell(cell);
					
					ConjuntoDatos avisosOrdenados = transicionDefProc.getConjuntoAvisoTransicion();
					avisosOrdenados.ordenar();
					ArrayList listaAvisos = avisosOrdenados.getListaDatos();
					

					for (int j=0; j < listaAvisos.size(); j++)
					{
						TrAvisoTransicion aviso = (TrAvisoTransicion) listaAvisos.get(j);
						if (aviso == null)
							continue;
						cell = new PdfPCell(new Paragraph(" "));	
						cell.setColspan(1);
						table.addCell(cell);
						if (aviso.getNombre() == null)
							cell = new PdfPCell(new Paragraph(" "));
						else if (aviso.getNombre().equals(""))
							cell = new PdfPCell(new Paragraph(aviso.getNombre(), valoresFont));
						else
							cell = new PdfPCell(new Paragraph(aviso.getNombre(), valoresFont));
						cell.setColspan(2);
						table.addCell(cell);
						if (aviso.getNombre() == null)
							cell = new PdfPCell(new Paragraph(" "));
						else if (aviso.getNombre().equals(""))
							cell = new PdfPCell(new Paragraph(aviso.getDescripcion(), valoresFont));
						else
							cell = new PdfPCell(new Paragraph(aviso.getDescripcion(), valoresFont));
						cell.setColspan(2);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph(aviso.getValidaToString(), valoresFont));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);		
						cell.setColspan(1);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph(aviso.getComprobarToString(), valoresFont));
						cell.setColspan(1);
						table.addCell(cell);
					}
				}
			}

			// The table is added only after every section has appended its rows, so one transition
			// is always a single table.
			table.setWidthPercentage(100);
       	 		document.add(table);


			// Deadlines go in their own tables directly below the transition they belong to.
			if (ModelaConf.getParametrosInformeGuia().isMostrarPlazos())
			 	cargarPlazoSimple(document, transicionDefProc);

		}
		}  catch (DocumentException de) {
			System.err.println(de.getMessage());
		}
		}

	/**
	 * Writes the simple deadlines of one transition, one five-column table per deadline, including
	 * the transition each deadline triggers and where it leads.
	 */
	private void cargarPlazoSimple(Document document, TrTransicionDefProcedimiento transicionDefProc) {
		PdfPTable table = null;

		try		
		{
			if (transicionDefProc == null)
				return;
	
			if (transicionDefProc.getTransicion() == null)
				return;
			
			ArrayList listaPlazos = null;
			// getTIPO() is compared in the null-safe "D".equals(...) form used elsewhere.
			if ("D".equals(transicionDefProc.getTransicion().getTIPO()))
			{
				if (transicionDefProc.getPlazosSimple() != null)
					listaPlazos = transicionDefProc.getPlazosSimple();
			}
			else
			{
				if (transicionDefProc.getPlazoSimple() != null)
				{
					listaPlazos = new ArrayList();
					listaPlazos.add(transicionDefProc.getPlazoSimple());
				}
			}
	
			// No deadline, or an empty list, writes nothing, not even the spacing paragraph.
			if (listaPlazos == null)
				return;
	
			if (listaPlazos.size() <= 0)
				return;
			
			PdfPCell cell = null;
			table = new PdfPTable(5);

	       	if (listaPlazos.size() > 0)
	       	{
	       		document.add(new Paragraph(" "));
	       		for (int i=0; i<listaPlazos.size();i++)
	       		{
					TrPlazoSimple plazo = (TrPlazoSimple)listaPlazos.get(i);
					// A fresh table per deadline; the title spans 5, then "Número de unidades" (2)
					// + count (1) + "Unidad" (1) + unit (1) = 5.
					table = new PdfPTable(5);
	
					Phrase frase = new Phrase(); 
					frase.add(new Paragraph("Plazo simple:  ", camposFont));
					if (plazo.getDescripcion() != null)
					  frase.add(new Paragraph(plazo.getDescripcion(), valoresFont));
						cell = new PdfPCell(frase);
						cell.setColspan(5);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph("Número de unidades", camposFont));	
						cell.setColspan(2);
						table.addCell(cell);
						// The number of units is written as String.valueOf of its value, so zero
						// prints as "0".
						String strUnidades = String.valueOf(plazo.getNumUnidades());
						cell = new PdfPCell(new Paragraph(strUnidades, valoresFont));	
						cell.setColspan(1);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph("Unidad", camposFont));	
						cell.setColspan(1);
						table.addCell(cell);
						// The raw unit decides blank or not, but the text written is the unit's
						// display form from getUnidadesToString.
						if (plazo.getUnidad() == null)
							cell = new PdfPCell(new Paragraph(" ", valoresFont));
						else if (plazo.getUnidad().equals(""))
							cell = new PdfPCell(new Paragraph(" ", valoresFont));
						else
							cell = new PdfPCell(new Paragraph(plazo.getUnidadesToString(), valoresFont));
						cell.setColspan(1);
						table.addCell(cell);
					
						// When the deadline triggers a transition, a label (2) and a composed
						// description (3) are added.
						TrTransicion transicionP = plazo.getTransicionQueProvoca();
						if (transicionP != null)
						{
						 
							Phrase fraseTrans = new Phrase();
							cell = new PdfPCell(new Paragraph("Transición que se provoca", camposFont));
							cell.setColspan(2);
							table.addCell(cell);
							// The description is built as type, " - ", label, " - ", description;
							// missing parts are left out but both separators are always added.
							if (transicionP.getTIPO() != null)
							 	fraseTrans.add(new Paragraph(transicionP.getTIPO(), valoresFont));
							 fraseTrans.add(new Paragraph(" - ", valoresFont));
							 	
							 if (transicionP.getETIQUETA() != null)			 
							 	fraseTrans.add(new Paragraph(transicionP.getETIQUETA(), valoresFont));
							 fraseTrans.add(new Paragraph(" - ", valoresFont));
							 
							 if (transicionP.getDescripcion() != null)
							 	fraseTrans.add(new Paragraph(transicionP.getDescripcion(), valoresFont));
							 
							 cell = new PdfPCell(fraseTrans);	
							 cell.setColspan(3);
							 table.addCell(cell);						
							 
							 // As for exit transitions, a "D" triggered transition lists every end
							 // phase and other types list only getFaseFin; rows span 2 + 1 + 2 = 5
							 // with an empty first cell.
							 if ("D".equals(transicionP.getTIPO()))
							 {
								 if ((transicionP.getConjuntoFasesFin() != null) && (transicionP.getConjuntoFasesFin().getListaDatos().size() > 0))
								 {
									 cell = new PdfPCell(new Paragraph("Fase(s) a la que lleva la transición que se provoca", camposFont));	
									 cell.setColspan(2);
									 table.addCell(cell);
									 cell = new PdfPCell(new Paragraph("Nombre", camposFont));	
									 cell.setColspan(1);
									 table.addCell(cell);
									 cell = new PdfPCell(new Paragraph("Descripción", camposFont));	
									 cell.setColspan(2);
									 table.addCell(cell);
										 
									 TrFase faseAux = null;
									 for (int j=0; j<transicionP.getConjuntoFasesFin().getListaDatos().size(); j++)
									 {
										 faseAux = (TrFase) transicionP.getConjuntoFasesFin().getListaDatos().get(j);
										 cell = new PdfPCell(new Paragraph(" "));
										 cell.setColspan(2);
										 table.addCell(cell);
										 if (faseAux.getNOMBRE() == null)
											 cell = new PdfPCell(new Paragraph(" ", valoresFont));
										 else if (faseAux.getNOMBRE().equals(""))
											 cell = new PdfPCell(new Paragraph(" ", valoresFont));
										 else
											 cell = new PdfPCell(new Paragraph(faseAux.getNOMBRE(), valoresFont));
										 cell.setColspan(1);
										 table.addCell(cell);
										 if (faseAux.getDescripcion() == null)
											 cell = new PdfPCell(new Paragraph(" ", valoresFont));
										 else if (faseAux.getDescripcion().equals(""))
											 cell = new PdfPCell(new Paragraph(" ", valoresFont));
										 else
											 cell = new PdfPCell(new Paragraph(faseAux.getDescripcion(), valoresFont));
										 cell.setColspan(2);
										 table.addCell(cell);
									 }
									 
								 }
							 }
							 else
							 {
								 if (transicionP.getFaseFin() != null)
								 {
									 cell = new PdfPCell(new Paragraph("Fase(s) a la que lleva la transición que se provoca", camposFont));	
									 cell.setColspan(2);
									 table.addCell(cell);
									 cell = new PdfPCell(new Paragraph("Nombre", camposFont));	
									 cell.setColspan(1);
									 table.addCell(cell);
									 cell = new PdfPCell(new Paragraph("Descripción", camposFont));	
									 cell.setColspan(2);
									 table.addCell(cell);
									 cell = new PdfPCell(new Paragraph(" "));
									 cell.setColspan(2);
									 table.addCell(cell);
									 if (transicionP.getFaseFin().getNOMBRE() == null)
										 cell = new PdfPCell(new Paragraph(" ", valoresFont));
									 else if (transicionP.getFaseFin().getNOMBRE().equals(""))
										 cell = new PdfPCell(new Paragraph(" ", valoresFont));
									 else
										 cell = new PdfPCell(new Paragraph(transicionP.getFaseFin().getNOMBRE(), valoresFont));
									 cell.setColspan(1);
									 table.addCell(cell);
									 if (transicionP.getFaseFin().getDescripcion() == null)
										 cell = new PdfPCell(new Paragraph(" ", valoresFont));
									 else if (transicionP.getFaseFin().getDescripcion().equals(""))
										 cell = new PdfPCell(new Paragraph(" ", valoresFont));
									 else
										 cell = new PdfPCell(new Paragraph(transicionP.getFaseFin().getDescripcion(), valoresFont));
									 cell.setColspan(2);
									 table.addCell(cell);
								 }
							 }
						}
							
						// Each deadline table is added as soon as it is complete, so several
						// deadlines appear as consecutive tables.
						table.setWidthPercentage(100);
			     	document.add(table);
	     		}
	     	}
	     } catch (DocumentException de) {
			System.err.println(de.getMessage());
		}
	}


	/**
	 * Writes each visible task of a phase as an eight-column table: task summary, detail row,
	 * optional caller task and optional profiles, actions, conditions, warnings and deadline.
	 */
	private void cargarTareas(Document document, TrFase fase) {
		PdfPTable table = null;
		
		if (fase == null)
			return;
		
		ConjuntoDatosTareaFaseDefProcedimiento cdTareaDefProc = null;
		cdTareaDefProc = m_grafico.getTareasEnFaseDefProc(fase);
		if (cdTareaDefProc == null)
			return;
		if (cdTareaDefProc.getListaDatos() == null)
			return;
		if (cdTareaDefProc.getListaDatos().size() <= 0)
			return;
		
		// Tasks are sorted before the loop, which fixes their order in the report.
		cdTareaDefProc.ordenar();
		
		PdfPCell cell = null;
		table = new PdfPTable(8);

		try		
		{
		TrTareaEnFaseDefProcedimiento tareaDefProc = null;
		for (int i=0; i < cdTareaDefProc.getListaDatos().size(); i++)
		{
			tareaDefProc = (TrTareaEnFaseDefProcedimiento) cdTareaDefProc.getListaDatos().get(i);
			if (tareaDefProc == null)
				continue;
			
			// Visibility depends on task type and its report flag: manipulate, generate,
			// incorporate and other each have their own flag, and any other type is never shown.
			boolean bTareaVisible = false;
			if (tareaDefProc.getTareaEnFase().getTarea().getTrTipoTarea() == TrTipoTarea.MANIPULAR_DATOS)
			{
				if (ModelaConf.getParametrosInformeGuia().isManipular())
					bTareaVisible = true;
			}
			else if (tareaDefProc.getTareaEnFase().getTarea().getTrTipoTarea() == TrTipoTarea.GENERAR_DOCUMENTO)
			{
				if (ModelaConf.getParametrosInformeGuia().isGenerar())
					bTareaVisible = true;
			}
			else if (tareaDefProc.getTareaEnFase().getTarea().getTrTipoTarea() == TrTipoTarea.INCORPORAR_DOCUMENTO)
			{
				if (ModelaConf.getParametrosInformeGuia().isIncorporar())
					bTareaVisible = true;
			}
			else if (tareaDefProc.getTareaEnFase().getTarea().getTrTipoTarea() == TrTipoTarea.OTROS)
			{
				if (ModelaConf.getParametrosInformeGuia().isOtras())
					bTareaVisible = true;
			}
			else
				bTareaVisible = false;
			
				
			if (bTareaVisible)
			{
				document.add(new Paragraph(" "));
				// A new table per visible task; the first row spans 1 + 3 + 1 + 3 = 8 with
				// description and type name.
				table = new PdfPTable(8);
				cell = new PdfPCell(new Paragraph("Tarea:", camposFont));	
				cell.setColspan(1);
				table.addCell(cell);
				cell = new PdfPCell(new Paragraph(tareaDefProc.getDescripcion(), valoresFont));	
				cell.setColspan(3);
				table.addCell(cell);
				cell = new PdfPCell(new Paragraph("Tipo:", camposFont));	
				cell.setColspan(1);
				table.addCell(cell);
				cell = new PdfPCell(new Paragraph(tareaDefProc.getTareaEnFase().getTarea().getTrTipoTarea().toString(), valoresFont));	
				cell.setColspan(3);
				table.addCell(cell);
				// Column header row 1 + 1 + 2 + 2 + 1 + 1 = 8, matched by the value row below.
				cell = new PdfPCell(new Paragraph("Tipo", camposFont));
				cell.setColspan(1);
				table.addCell(cell);
				cell = new PdfPCell(new Paragraph("Etiqueta", camposFont));
				cell.setColspan(1);
				table.addCell(cell);
				cell = new PdfPCell(new Paragraph("Descripción", camposFont));
				cell.setColspan(2);
				table.addCell(cell);
				cell = new PdfPCell(new Paragraph("Etiqueta larga", camposFont));
				cell.setColspan(2);
				table.addCell(cell);
				cell = new PdfPCell(new Paragraph("Válida", camposFont));	
				cell.setColspan(1);
				table.addCell(cell);
				cell = new PdfPCell(new Paragraph("Obligatoria", camposFont));
				cell.setColspan(1);
				table.addCell(cell);

				// The icon follows the task type; a type outside the four known ones gets a blank
				// cell here.
				if ( tareaDefProc.getTareaEnFase().getTarea().getTrTipoTarea() == TrTipoTarea.MANIPULAR_DATOS)
					cell = new PdfPCell(tareaManipular);
				else if ( tareaDefProc.getTareaEnFase().getTarea().getTrTipoTarea() == TrTipoTarea.GENERAR_DOCUMENTO)
				{
					boolean bMultiple = false;
					// The multiple icon is used only when the task is a TrDocumentoPermitido whose
					// document type is present and reports isMultiple.
					if ( (tareaDefProc.getTareaEnFase().getTarea() instanceof TrDocumentoPermitido) && ( ((TrDocumentoPermitido) tareaDefProc.getTareaEnFase().getTarea()).getTipoDocumento() != null) 
							&& ( ((TrDocumentoPermitido) tareaDefProc.getTareaEnFase().getTarea()).getTipoDocumento().isMultiple() ))
						bMultiple = true;
					if (bMultiple)
						cell = new PdfPCell(tareaGenerarMultiple);
					else
						cell = new PdfPCell(tareaGenerar);
				}
				else if ( tareaDefProc.getTareaEnFase().getTarea().getTrTipoTarea() == TrTipoTarea.INCORPORAR_DOCUMENTO)
				{					
					boolean bMultiple = false;
					if ( (tareaDefProc.getTareaEnFase().getTarea() instanceof TrDocumentoPermitido) && ( ((TrDocumentoPermitido) tareaDefProc.getTareaEnFase().getTarea()).getTipoDocumento() != null) 
							&& ( ((TrDocumentoPermitido) tareaDefProc.getTareaEnFase().getTarea()).getTipoDocumento().isMultiple() ))
						bMultiple = true;
					if (bMultiple)
						cell = new PdfPCell(tareaIncorporarMultiple);
					else
						cell = new PdfPCell(tareaIncorporar);
				}
				else if ( tareaDefProc.getTareaEnFase().getTarea().getTrTipoTarea() == TrTipoTarea.OTROS)
					cell = new PdfPCell(tareaOtros);
				else
					cell = new PdfPCell(new Paragraph(" ", valoresFont));

				cell.setColspan(1);
				// Task icon cells get a 35-point minimum height, taller than the 25 points used
				// for transition icons.
				cell.setMinimumHeight(35);
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);		
				table.addCell(cell);
				cell = new PdfPCell(new Paragraph(tareaDefProc.getTareaEnFase().getETIQUETA(), valoresFont));
				cell.setColspan(1);
				table.addCell(cell);
				cell = new PdfPCell(new Paragraph(tareaDefProc.getDescripcion(), valoresFont));	
				cell.setColspan(2);
				table.addCell(cell);
				cell = new PdfPCell(new Paragraph(tareaDefProc.getTareaEnFase().getETIQUETALARGA(), valoresFont));	
				cell.setColspan(2);
				table.addCell(cell);
				cell = new PdfPCell(new Paragraph(tareaDefProc.getTareaEnFase().getValidaToString(), valoresFont));	
				cell.setColspan(1);
				table.addCell(cell);
				cell = new PdfPCell(new Paragraph(tareaDefProc.getTareaEnFase().getObligatoriaToString(), valoresFont));	
				cell.setColspan(1);
				table.addCell(cell);

				// A caller task adds a label (3) and a "name - description" phrase (5) row.
				if (tareaDefProc.getTareaEnFase().getTareaLlamante() != null)
				{
					cell = new PdfPCell(new Paragraph("Nombre y descripción tarea llamante", camposFont));	
					cell.setColspan(3);
					table.addCell(cell);
					Phrase fraseTareaLlamante = new Phrase();

					fraseTareaLlamante.add(new Paragraph(tareaDefProc.getTareaEnFase().getTareaLlamante().getNOMBRE(), valoresFont));
					fraseTareaLlamante.add(new Paragraph(" - ", valoresFont));
					fraseTareaLlamante.add(new Paragraph(tareaDefProc.getTareaEnFase().getTareaLlamante().getDESCRIPCION(), valoresFont));
					cell = new PdfPCell(fraseTareaLlamante);	
					cell.setColspan(5);
					table.addCell(cell);
				}

				// -------------------------------------------------------------------------
				// Se cargan los datos de los perfiles
				// -------------------------------------------------------------------------
				boolean bVisualizarPerfiles = false;
				// Each section below has its own task-level flag and is written only when its
				// collection exists and is non-empty.
				bVisualizarPerfiles = ModelaConf.getParametrosInformeGuia().isPerfilTarea();
				if (bVisualizarPerfiles)
				{
					if ((tareaDefProc.getConjuntoPerfilesTareaFase() != null) && (tareaDefProc.getConjuntoPerfilesTareaFase().getListaDatos() != null)
							&& (tareaDefProc.getConjuntoPerfilesTareaFase().getListaDatos().size() > 0))
					{
						// Profile rows span 1 + 1 + 4 + 2 = 8, with an empty first cell on each
						// data row.
						cell = new PdfPCell(new Paragraph("Perfiles", camposFont));	
						cell.setColspan(1);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph("Perfil", camposFont));	
						cell.setColspan(1);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph("Descripción", camposFont));	
						cell.setColspan(4);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph("Permiso", camposFont));	
						cell.setColspan(2);
						table.addCell(cell);

						TrPerfilTareaFase perfil = null;	
											
						ConjuntoDatos perfilesOrdenados = tareaDefProc.getConjuntoPerfilesTareaFase();
						perfilesOrdenados.ordenar();
						ArrayList listaPerfiles = perfilesOrdenados.getListaDatos();															
																
						for (int j=0; j < listaPerfiles.size(); j++)
						{
							perfil = (TrPerfilTareaFase)listaPerfiles.get(j);
							if (perfil == null) continue;
							cell = new PdfPCell(new Paragraph(" ", valoresFont));	
							cell.setColspan(1);
							table.addCell(cell);
							if (perfil.getNombre() == null)
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else if (perfil.getNombre().equals(""))
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else
								cell = new PdfPCell(new Paragraph(perfil.getNombre(), valoresFont));
							cell.setColspan(1);
							table.addCell(cell);
							if (perfil.getDescripcion() == null)
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else if (perfil.getDescripcion().equals(""))
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else
								cell = new PdfPCell(new Paragraph(perfil.getDescripcion(), valoresFont));
							cell.setColspan(4);
							table.addCell(cell);
							if (perfil.getPermisoToString() == null)
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else if (perfil.getPermisoToString().equals(""))
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else
								cell = new PdfPCell(new Paragraph(perfil.getPermisoToString(), valoresFont));
							cell.setColspan(2);
							table.addCell(cell);
						}
					}
				}

				// -------------------------------------------------------------------------
				// Se cargan los datos de las acciones
				// -------------------------------------------------------------------------
				boolean bVisualizarAcciones = false;
				bVisualizarAcciones = ModelaConf.getParametrosInformeGuia().isAccionTarea();
				if (bVisualizarAcciones)
				{
					if ((tareaDefProc.getConjuntoAccionTareaFase() != null) && (tareaDefProc.getConjuntoAccionTareaFase().getListaDatos() != null)
							&& (tareaDefProc.getConjuntoAccionTareaFase().getListaDatos().size() > 0))
					{
						// Action rows span 1 + 1 + 4 + 1 + 1 = 8.
						cell = new PdfPCell(new Paragraph("Acciones", camposFont));	
						cell.setColspan(1);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph("Acción", camposFont));	
						cell.setColspan(1);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph("Descripción", camposFont));	
						cell.setColspan(4);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph("Válida", camposFont));	
						cell.setColspan(1);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph("Comprobar", camposFont));	
						cell.setColspan(1);
						table.addCell(cell);

						TrAccionTareaFase accion = null;

						ConjuntoDatos accionesOrdenados = tareaDefProc.getConjuntoAccionTareaFase();
						accionesOrdenados.ordenar();
						ArrayList listaAcciones = accionesOrdenados.getListaDatos();

						for (int j=0; j < listaAcciones.size(); j++)
						{
							accion = (TrAccionTareaFase) listaAcciones.get(j);
							if (accion == null)
								continue;
							cell = new PdfPCell(new Paragraph(" ", valoresFont));	
							cell.setColspan(1);
							table.addCell(cell);
							if (accion.getNombre() == null)
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else if (accion.getNombre().equals(""))
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else
								cell = new PdfPCell(new Paragraph(accion.getNombre(), valoresFont));
							cell.setColspan(1);
							table.addCell(cell);
							if (accion.getDescripcion() == null)
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else if (accion.getDescripcion().equals(""))
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else
								cell = new PdfPCell(new Paragraph(accion.getDescripcion(), valoresFont));
							cell.setColspan(4);
							table.addCell(cell);
							if (accion.isValidaToString() == null)
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else if (accion.isValidaToString().equals(""))
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else
								cell = new PdfPCell(new Paragraph(accion.getValidaToString(), valoresFont));
							cell.setColspan(1);
							table.addCell(cell);
							if (accion.getComprobarToString() == null)
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else if (accion.getComprobarToString().equals(""))
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else
								cell = new PdfPCell(new Paragraph(accion.getComprobarToString(), valoresFont));
							cell.setColspan(1);
							table.addCell(cell);
							
						}
					}
				}

				// -------------------------------------------------------------------------
				// Se cargan los datos de las condiciones
				// -------------------------------------------------------------------------
				boolean bVisualizarCondiciones = false;
				bVisualizarCondiciones = ModelaConf.getParametrosInformeGuia().isCondicionTarea();
				if (bVisualizarCondiciones)
				{
					if ((tareaDefProc.getConjuntoCondicionTareaFase() != null) && (tareaDefProc.getConjuntoCondicionTareaFase().getListaDatos() != null)
							&& (tareaDefProc.getConjuntoCondicionTareaFase().getListaDatos().size() > 0))
					{
						// Condition rows give the description 3 columns to fit "Obligatoria": 1 +
						// 1 + 3 + 1 + 1 + 1 = 8.
						cell = new PdfPCell(new Paragraph("Condiciones", camposFont));	
						cell.setColspan(1);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph("Condición", camposFont));	
						cell.setColspan(1);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph("Descripción", camposFont));	
						cell.setColspan(3);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph("Válida", camposFont));	
						cell.setColspan(1);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph("Obligatoria", camposFont));	
						cell.setColspan(1);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph("Comprobar", camposFont));	
						cell.setColspan(1);
						table.addCell(cell);

						TrCondicionTareaFase condicion = null;

						ConjuntoDatos condicionesOrdenados = tareaDefProc.getConjuntoCondicionTareaFase();
						condicionesOrdenados.ordenar();
						ArrayList listaCondiciones = condicionesOrdenados.getListaDatos();

						for (int j=0; j < listaCondiciones.size(); j++)
						{
							condicion = (TrCondicionTareaFase) listaCondiciones.get(j);
							if (condicion == null)
								continue;
							cell = new PdfPCell(new Paragraph(" ", valoresFont));	
							cell.setColspan(1);
							table.addCell(cell);
							if (condicion.getNombre() == null)
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else if (condicion.getNombre().equals(""))
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else
								cell = new PdfPCell(new Paragraph(condicion.getNombre(), valoresFont));
							cell.setColspan(1);
							table.addCell(cell);
							if (condicion.getDescripcion() == null)
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else if (condicion.getDescripcion().equals(""))
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else
								cell = new PdfPCell(new Paragraph(condicion.getDescripcion(), valoresFont));
							cell.setColspan(3);
							table.addCell(cell);
							if (condicion.getValidaToString() == null)
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else if (condicion.getValidaToString().equals(""))
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else
								cell = new PdfPCell(new Paragraph(condicion.getValidaToString(), valoresFont));
							cell.setColspan(1);
							table.addCell(cell);
							if (condicion.getObligatoriaToString() == null)
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else if (condicion.getObligatoriaToString().equals(""))
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else
								cell = new PdfPCell(new Paragraph(condicion.getObligatoriaToString(), valoresFont));
							cell.setColspan(1);
							table.addCell(cell);
							if (condicion.getComprobarToString() == null)
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else if (condicion.getComprobarToString().equals(""))
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else
								cell = new PdfPCell(new Paragraph(condicion.getComprobarToString(), valoresFont));
							cell.setColspan(1);
							table.addCell(cell);
						}
					}
				}

				// -------------------------------------------------------------------------
				// Se cargan los datos de los avisos
				// -------------------------------------------------------------------------
				boolean bVisualizarAvisos = false;
				bVisualizarAvisos = ModelaConf.getParametrosInformeGuia().isAvisoTarea();
				if (bVisualizarAvisos)
				{
					if ((tareaDefProc.getConjuntoAvisoTareaFase() != null) && (tareaDefProc.getConjuntoAvisoTareaFase().getListaDatos() != null)
							&& (tareaDefProc.getConjuntoAvisoTareaFase().getListaDatos().size() > 0))
					{
						// Warning rows span 1 + 1 + 4 + 1 + 1 = 8, like the action rows.
						cell = new PdfPCell(new Paragraph("Avisos", camposFont));	
						cell.setColspan(1);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph("Aviso", camposFont));	
						cell.setColspan(1);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph("Descripción", camposFont));	
						cell.setColspan(4);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph("Válida", camposFont));	
						cell.setColspan(1);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph("Comprobar", camposFont));	
						cell.setColspan(1);
						table.addCell(cell);

						TrAvisoTareaFase aviso = null;

						ConjuntoDatos avisosOrdenados = tareaDefProc.getConjuntoAvisoTareaFase();
						avisosOrdenados.ordenar();
						ArrayList listaAvisos = avisosOrdenados.getListaDatos();

						for (int j=0; j < listaAvisos.size(); j++)
						{
							aviso = (TrAvisoTareaFase) listaAvisos.get(j);
							if (aviso == null)
								continue;
							cell = new PdfPCell(new Paragraph(" ", valoresFont));	
							cell.setColspan(1);
							table.addCell(cell);
							if (aviso.getNombre() == null)
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else if (aviso.getNombre().equals(""))
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else
								cell = new PdfPCell(new Paragraph(aviso.getNombre(), valoresFont));
							cell.setColspan(1);
							table.addCell(cell);
							if (aviso.getDescripcion() == null)
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else if (aviso.getDescripcion().equals(""))
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else
								cell = new PdfPCell(new Paragraph(aviso.getDescripcion(), valoresFont));
							cell.setColspan(4);
							table.addCell(cell);
							if (aviso.getValidaToString() == null)
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else if (aviso.getValidaToString().equals(""))
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else
								cell = new PdfPCell(new Paragraph(aviso.getValidaToString(), valoresFont));
							cell.setColspan(1);
							table.addCell(cell);
							if (aviso.getComprobarToString() == null)
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else if (aviso.getComprobarToString().equals(""))
								cell = new PdfPCell(new Paragraph(" ", valoresFont));
							else
								cell = new PdfPCell(new Paragraph(aviso.getComprobarToString(), valoresFont));
							cell.setColspan(1);
							table.addCell(cell);
						
						}
					}
				}

				// -------------------------------------------------------------------------
				// Se cargan los datos de los plazos
				// -------------------------------------------------------------------------
				boolean bVisualizarPlazos = false;
				// A task has at most one simple deadline, shown inline in the task table rather
				// than as a separate table.
				bVisualizarPlazos = ModelaConf.getParametrosInformeGuia().isMostrarPlazosTareas();
				if (bVisualizarPlazos)
				{
					if ((tareaDefProc.getPlazoSimple() != null) && (tareaDefProc.getPlazoSimple() != null))
					{
						TrPlazoSimple plazo = tareaDefProc.getPlazoSimple();

						// Deadline header and value rows both span 2 + 2 + 1 + 3 = 8, with the
						// first value cell left empty.
						cell = new PdfPCell(new Paragraph("Plazo Simple", camposFont));	
						cell.setColspan(2);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph("Número de unidades", camposFont));	
						cell.setColspan(2);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph("Unidad", camposFont));	
						cell.setColspan(1);
						table.addCell(cell);
						cell = new PdfPCell(new Paragraph("Descripción", camposFont));	
						cell.setColspan(3);
						table.addCell(cell);
							
						cell = new PdfPCell(new Paragraph(" ", camposFont));	
						cell.setColspan(2);
						table.addCell(cell);
						String strUnidades = String.valueOf(plazo.getNumUnidades());
						cell = new PdfPCell(new Paragraph(strUnidades, valoresFont));	
						cell.setColspan(2);
						table.addCell(cell);
						if (plazo.getUnidadesToString() == null)
							cell = new PdfPCell(new Paragraph(" ", valoresFont));
						else if (plazo.getUnidadesToString().equals(""))
							cell = new PdfPCell(new Paragraph(" ", valoresFont));
						else
							cell = new PdfPCell(new Paragraph(plazo.getUnidadesToString(), valoresFont));
						cell.setColspan(1);
						table.addCell(cell);
						if (plazo.getDescripcion() == null)
							cell = new PdfPCell(new Paragraph(" ", valoresFont));
						else if (plazo.getDescripcion().equals(""))
							cell = new PdfPCell(new Paragraph(" ", valoresFont));
						else
							cell = new PdfPCell(new Paragraph(plazo.getDescripcion(), valoresFont));
						cell.setColspan(3);
						table.addCell(cell);
					}
				}

				// The task table is added only after all its sections, so each visible task is one
				// table.
				table.setWidthPercentage(100);
        document.add(table);
			}
		}
		 } catch (DocumentException de) {
			// A document error stops the remaining tasks of this phase, but cargarFases still goes
			// on to the next phase.
			System.err.println(de.getMessage());
		}
	}

}
