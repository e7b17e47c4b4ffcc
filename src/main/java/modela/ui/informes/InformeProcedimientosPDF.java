/*
 * Builds a PDF report describing the procedure held by the DDPGrafico passed to the constructor.
 * crearInformePDF asks the user for a destination file, loads the transition icons and the logo
 * into fields, sets a header and a page-numbered footer, and writes fixed general tables. It then
 * writes optional sections from the rellenar methods, each of which returns null when its list is
 * missing or empty, so that section is left out entirely. Every getter and rellenar method reads
 * from m_grafico.getDDP().getTIPOEVOL() and falls back to "" or null when that chain is broken.
 * The icon fields must be loaded before rellenarPlazos runs, because it wraps them in table cells.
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

import lordeno.ui.ValidarNombreFichero;
import lordeno.ui.swing.FileFilterEx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.JFileChooser;

import modela.bd.obj.TrIndicacionFicha;
import modela.bd.obj.TrNormativa;
import modela.bd.obj.TrOrganismo;
import modela.bd.obj.TrOrganismoProc;
import modela.bd.obj.TrPlantillaProcedimiento;
import modela.bd.obj.TrPlazoCompuestoDefProc;
import modela.bd.obj.TrTransicion;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

/**
 * Clase para generar el informe en PDF de un procedimiento. El informe contiene la información de las tra_TipoEvolucion.
 */
public class InformeProcedimientosPDF {

	/**
	 * Source of every value in the report: all getters and rellenar methods go through
	 * getDDP().getTIPOEVOL() on this object, which is set once in the constructor.
	 */
	private DDPGrafico m_grafico = null;

	/**
	 * Font roles: tituloFont is used in the page header, camposFont for labels and the footer,
	 * entidadesFont for section titles, valoresFont for data values and transicionesFont for the
	 * subtitles of the transition blocks in rellenarPlazos.
	 */
	private final Font tituloFont = FontFactory.getFont("Helvetica", 12, Font.BOLD);
	private final Font camposFont = FontFactory.getFont("Helvetica", 13, Font.BOLD);
	private final Font entidadesFont = FontFactory.getFont("Helvetica", 16, Font.UNDERLINE);
	private final Font valoresFont = FontFactory.getFont("Helvetica", 10, Font.NORMAL);
	private final Font transicionesFont = FontFactory.getFont("Helvetica", 10, Font.ITALIC);

	/**
	 * One icon per transition type code (N, D, U, ES, EN, I, F). They stay null until
	 * crearInformePDF loads them, and rellenarPlazos puts the one matching each transition's TIPO
	 * into a cell.
	 */
	Image transN = null;
	Image transD = null;
	Image transU = null;
	Image transES = null;
	Image transEN = null;
	Image transI = null;
	Image transF = null;

	/**
	 * Logo shown in the page header. It is loaded either from a classpath resource or from the
	 * location configured in ModelaConf.
	 */
	Image logoJusticia = null;


	/**
	 * Only stores the graphic; nothing is read from it until crearInformePDF is called.
	 */
	public InformeProcedimientosPDF(DDPGrafico grafico){
		m_grafico = grafico;
	}

	/**
	 * Runs the whole report: choose the path, load the images, set the header and footer, open the
	 * document, add the tables in a fixed order, then close. DocumentException and IOException are
	 * printed to standard error, and execution then continues to document.close().
	 */
	public void crearInformePDF(){


		// The Document is created before the path is known. If the user cancels, the method
		// returns before a writer is attached or anything is opened.
		Document document = new Document();
		
		try
		{
			// seleccionarRutaInforme returns null when the dialog is cancelled or the file name is
			// rejected. In both cases the report is not generated.
			String strRuta = seleccionarRutaInforme();
			if (strRuta == null || strRuta.equals(""))
				return;
			
			// Asociamos el documento al fichero de salida.
			PdfWriter.getInstance(document, new FileOutputStream(strRuta));


			// Cargamos los iconos de las transiciones.
			transN =  Image.getInstance(this.getClass().getResource(ModelaUI.IMG_LOCALIZAR_TR_GR_NORMAL));
			// Each icon is read as a classpath resource named by a ModelaUI constant. These loads
			// must finish before rellenarPlazos is called below.
			transD =  Image.getInstance(this.getClass().getResource(ModelaUI.IMG_LOCALIZAR_TR_GR_DIVISION));
			transU =  Image.getInstance(this.getClass().getResource(ModelaUI.IMG_LOCALIZAR_TR_GR_UNION));
			transES =  Image.getInstance(this.getClass().getResource(ModelaUI.IMG_LOCALIZAR_TR_GR_ES));
			transEN =  Image.getInstance(this.getClass().getResource(ModelaUI.IMG_LOCALIZAR_TR_GR_EN));
			transI =  Image.getInstance(this.getClass().getResource(ModelaUI.IMG_LOCALIZAR_TR_GR_INICIO));
			transF =  Image.getInstance(this.getClass().getResource(ModelaUI.IMG_LOCALIZAR_TR_GR_FIN));

			// Comprobamos si es el logo de la Justicia o uno externo.
			if (ModelaConf.getLogoInforme().equals(ModelaUI.IMG_LOGO_JUSTICIA))
				logoJusticia = Image.getInstance(this.getClass().getResource(ModelaUI.IMG_LOGO_JUSTICIA));
			else{
				// When the configured logo differs from the built-in resource name, the configured
				// string is passed directly to Image.getInstance(String) and treated as a file
				// location or URL.
				logoJusticia = Image.getInstance(ModelaConf.getLogoInforme());
			}

			// ESTABLECEMOS LA CABECERA Y EL PIE EN EL DOCUMENTO.
			Image jpg = Image.getInstance(logoJusticia);
			// A copy of the logo is scaled to 160 by 40 points. The Chunk offset of -5 lowers it 5
			// points below the text baseline so it lines up with the title text in the header.
			jpg.scaleAbsolute(160, 40);
			Chunk ck = new Chunk(jpg, 0, -5);
			Phrase p1 = new Phrase();
			p1.add(ck);
			// The header phrase is made of the logo, the fixed title and the procedure name. The
			// name is "" when there is no DDP or TIPOEVOL.
			p1.add(new Paragraph("   Ficha del procedimiento  ", tituloFont));
			p1.add(new Paragraph(getNombreProcedimiento(), tituloFont));

			PdfPTable table2= new PdfPTable(2);
			table2.addCell("celda 1");
			table2.addCell("Celda 2");

			// PONER CABECERA
			HeaderFooter header = new HeaderFooter(p1, false);
			// The false argument turns off page numbering in the header. Rectangle.BOTTOM draws a
			// rule under it.
			header.setBorder(Rectangle.BOTTOM);
			document.setHeader(header);

			// PONER PIE DE PÁGINA
			HeaderFooter footer = new HeaderFooter(new Phrase("P\u00e1gina ", camposFont), new Phrase("", camposFont));
			// The two-phrase HeaderFooter constructor numbers pages, inserting the page number
			// between "Página " and the empty phrase, so page 3 shows "Página 3". The footer is
			// right-aligned with a rule above it.
			footer.setAlignment(Element.ALIGN_RIGHT);
			footer.setBorder(Rectangle.TOP);
			document.setFooter(footer);


			// The header and footer are set before open() so they apply from the first page
			// onward.
			document.open();

			document.setPageSize(PageSize.A4);

			// A blank paragraph leaves space between the header and the first table.
			document.add( new Paragraph(" "));


			// Three-column table laid out as a header row (Abreviatura, Nombre, Tipo), a row of
			// values, and a row with the "Descripción:" label followed by the description.
			PdfPTable table = new PdfPTable(3);
			PdfPCell cell = null;
			// encabezado general
			table.addCell(new Paragraph("Abreviatura", camposFont));
			table.addCell(new Paragraph("Nombre", camposFont));
			table.addCell(new Paragraph("Tipo", camposFont));

			// Value cells are built as explicit PdfPCell objects so their text can be vertically
			// centred next to the taller bold labels.
			cell =  new PdfPCell(new Paragraph(getAbreviaturaProcedimiento(), valoresFont));
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			table.addCell(cell);

			cell =  new PdfPCell(new Paragraph(getNombreProcedimiento(), valoresFont));
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			table.addCell(cell);

			cell =   new PdfPCell(new Paragraph(getTipoProcedimiento(), valoresFont));
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			table.addCell(cell);

			table.addCell(new Paragraph("Descripci\u00f3n:", camposFont));

			cell = new PdfPCell(new Paragraph(getDescripcionProcedimiento(), valoresFont));
			// The description spans two columns so the third row fills all three columns.
			// PdfPTable does not render an incomplete last row.
			cell.setColspan(2);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			table.addCell(cell);
			// The table takes 100 percent of the width between the left and right margins.
			table.setWidthPercentage(100);	 
			document.add( table );			

			// Four-column table with two rows of label and value pairs, one row for the family and
			// one for the subfamily. All four values are "" unless the family is non-empty.
			table = new PdfPTable(4);
			table.addCell(new Paragraph("Familia:", camposFont));
			cell = new PdfPCell(new Paragraph(getFamilia(), valoresFont));
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			table.addCell(cell);
			table.addCell(new Paragraph("Descripci\u00f3n:", camposFont));
			cell = new PdfPCell(new Paragraph(getDescripcionFamilia(), valoresFont));
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			table.addCell(cell);
			table.addCell(new Paragraph("SubFamilia:", camposFont));
			cell = new PdfPCell(new Paragraph(getSubFamilia(), valoresFont));
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			table.addCell(cell);
			table.addCell(new Paragraph("Descripci\u00f3n:", camposFont));
			cell = new PdfPCell(new Paragraph(getDescripcionSubFamilia(), valoresFont));
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			table.addCell(cell);
			table.setWidthPercentage(100);	 
			document.add( table );
			
			

			// Two-column table with one label and value row for each of the four organism roles.
			// Each value is the organism's toString text, or "" when it is missing.
			table = new PdfPTable(2);
			// ORGANISMO A LOS QUE  PERTENECE
			table.addCell(new Paragraph("Organismo al que pertenece:", camposFont));
			cell =  new PdfPCell(new Paragraph(getOrganismoPertenece(), valoresFont));
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			table.addCell(cell);
			// organismo competente
			table.addCell(new Paragraph("Organismo competente:", camposFont));
			cell =  new PdfPCell(new Paragraph(getOrganismoCompetente(), valoresFont));
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			table.addCell(cell);
			// organismo que tramita
			table.addCell(new Paragraph("Organismo que tramita:", camposFont));
			cell =  new PdfPCell(new Paragraph(getOrganismoTramita(), valoresFont));
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			table.addCell(cell);
			// organismo que resuelve
			table.addCell(new Paragraph("Organismo que resuelve:", camposFont));
			cell =  new PdfPCell(new Paragraph(getOrganismoResuelve(), valoresFont));
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			table.addCell(cell);

			table.setWidthPercentage(100);

			// Anchos relativos de las columnas.
			float[] sizesC = {40, 60};
			// Sets relative widths of 40 and 60, so the label column gets two fifths of the width.
			// setWidths throws DocumentException if the array length differs from the column
			// count; here the exception is printed and the table keeps its equal default widths.
			try {
				if( table != null ) 
					table.setWidths(sizesC);
			} catch (DocumentException e) {
				e.printStackTrace();
			}

			document.add( table );

			// ORGANISMOS ASOCIADOS AL PROCEDIMIENTO
			table = rellenarOrganismosProc();
			// Optional sections follow in a fixed order: other organisms, ficha, plantillas,
			// normativa and plazos. When a rellenar method returns null, its title and spacing
			// paragraphs are skipped too, so the report has no empty headings.
			if( table != null) {
				document.add( new Paragraph(" "));
				document.add( new Paragraph("Otros organismos asociados", entidadesFont));
				document.add( new Paragraph(" "));
				table.setWidthPercentage(100);
				document.add( table );
			}
			
			// Each optional section follows the same pattern: a blank line, an underlined title,
			// another blank line, then the table at full width.
			table = rellenarFicha();
			if( table != null) {
				document.add( new Paragraph(" "));
				document.add( new Paragraph("Ficha", entidadesFont));
				document.add( new Paragraph(" "));
				table.setWidthPercentage(100);
				document.add( table );
			}
			table = rellenarPlantilla();
			if( table != null) {
				document.add( new Paragraph(" "));
				document.add( new Paragraph("Plantillas", entidadesFont));
				document.add( new Paragraph(" "));
				table.setWidthPercentage(100);
				document.add( table );
			}
			table = rellenarNormativasAplicables();
			if( table != null) {
				document.add( new Paragraph(" "));
				document.add( new Paragraph("Normativa aplicable", entidadesFont));
				document.add( new Paragraph(" "));
				table.setWidthPercentage(100);
				document.add( table );
			}
			// Plazos is the last section. It is the only one that uses the transition icons loaded
			// above.
			table = rellenarPlazos();
			if( table != null) {
				document.add( new Paragraph(" "));
				document.add( new Paragraph("Plazos", entidadesFont));
				document.add( new Paragraph(" "));
				table.setWidthPercentage(100);
				document.add( table );
			}

		}		    
		catch(DocumentException de) { 		        
			// Failures are only printed; the method does not rethrow, so the caller gets no signal
			// that the PDF is incomplete.
			System.err.println(de.getMessage());		    
		} 		    
		catch(IOException ioe) { 		        
			System.err.println(ioe.getMessage());		    
		}        
		// Closing flushes the document to the output file. This line is reached after normal
		// completion and after either caught exception, but not after the early return for a
		// missing path.
		document.close();

	}

	/**
	 * Método para obtener el valor del campo abreviatura del procedimiento.
	 * @return String con la información del campo abreviatura.
	 */
	private String getAbreviaturaProcedimiento() {

		// Returns "" when either the DDP or its TIPOEVOL is null. Otherwise the abbreviation is
		// returned exactly as stored, with no further check.
		if ((m_grafico.getDDP() != null) && (m_grafico.getDDP().getTIPOEVOL() != null)) {
			return m_grafico.getDDP().getTIPOEVOL().getABREVIATURA();
		}

		return "";
	}

	/**
	 * Método para obtener el nombre del procedimiento.
	 * @return cadena con el nombre del procedimiento.
	 */
	private String getNombreProcedimiento(){

		// Also used for the page header, so the procedure name appears both in the header and in
		// the first table.
		if ((m_grafico.getDDP() != null) && (m_grafico.getDDP().getTIPOEVOL() != null)) {
			return m_grafico.getDDP().getTIPOEVOL().getNombre();
		}

		return "";
	}

	/**
	 * Método para obtener el tipo de procedimiento
	 * @return Cadena con el tipo de procedimiento.
	 */
	private String getTipoProcedimiento(){

		// The category is converted with toString, so it must be non-null whenever TIPOEVOL is
		// present.
		if ((m_grafico.getDDP() != null) && (m_grafico.getDDP().getTIPOEVOL() != null)) {
			return m_grafico.getDDP().getTIPOEVOL().getCATEGORIA().toString();
		}

		return "";
	}

	/**
	 * Método para obtener la descripción del procedimiento.
	 * @return cadena con la descripción del procedimiento.
	 */
	private String getDescripcionProcedimiento(){
		// Fills the description cell that spans two columns in the first table. Returns "" when
		// DDP or TIPOEVOL is missing.
		if ((m_grafico.getDDP() != null) && (m_grafico.getDDP().getTIPOEVOL() != null)) {
			return m_grafico.getDDP().getTIPOEVOL().getDESCRIPCION();
		}

		return "";
	}

	/**
	 * Método para obtener el organismo al que pertenece el procedimiento.
	 * @return cadena con la información del organismo al que pertenece el procedimiento.
	 */
	private String getOrganismoPertenece() {

		// Returns the toString text of the organism the procedure belongs to, or "" when the DDP,
		// TIPOEVOL or the organism itself is null.
		if ((m_grafico.getDDP() != null) && (m_grafico.getDDP().getTIPOEVOL() != null) && (m_grafico.getDDP().getTIPOEVOL().getUORG_X_UROG() != null)){
			TrOrganismo organismo = m_grafico.getDDP().getTIPOEVOL().getUORG_X_UROG();
			if( organismo == null){
				return "";
			}
			else
				return organismo.toString();
		} 

		return "";	
	}


	/**
	 * Método para obtener el organismo competente del procedimiento.
	 * @return cadena con la información del organismo competente del procedimiento.
	 */
	private String getOrganismoCompetente(){
		// Same pattern as getOrganismoPertenece, reading the competent organism from
		// getUORG_X_UROG_COMP.
		if ((m_grafico.getDDP() != null) && (m_grafico.getDDP().getTIPOEVOL() != null) && (m_grafico.getDDP().getTIPOEVOL().getUORG_X_UROG_COMP() != null)){
			TrOrganismo organismo = m_grafico.getDDP().getTIPOEVOL().getUORG_X_UROG_COMP();
			if( organismo == null){
				return "";
			}
			else
				return organismo.toString();

		} 

		return "";	

	}

	/**
	 * Método para obtener el organismo que tramita el procedimiento.
	 * @return cadena con la información del organismo que tramita el procedimiento.
	 */
	private String getOrganismoTramita(){

		// Same pattern, reading the processing organism from getUORG_X_UROG_TRAM.
		if ((m_grafico.getDDP() != null) && (m_grafico.getDDP().getTIPOEVOL() != null) && (m_grafico.getDDP().getTIPOEVOL().getUORG_X_UROG_TRAM() != null)){
			TrOrganismo organismo = m_grafico.getDDP().getTIPOEVOL().getUORG_X_UROG_TRAM();
			if( organismo == null){
				return "";
			}
			else
				return organismo.toString();

		} 

		return "";	
	}

	/**
	 * Método para obtener el organismo que resuelve el procedimiento.
	 * @return cadena con la información del organismo que resuelve el procedimiento.
	 */
	private String getOrganismoResuelve(){
		// Same pattern, reading the resolving organism from getUORG_X_UROG_RES.
		if ((m_grafico.getDDP() != null) && (m_grafico.getDDP().getTIPOEVOL() != null) && (m_grafico.getDDP().getTIPOEVOL().getUORG_X_UROG_RES() != null)){
			TrOrganismo organismo = m_grafico.getDDP().getTIPOEVOL().getUORG_X_UROG_RES();
			if( organismo == null){
				return "";
			}
			else
				return organismo.toString();

		} 

		return "";	
	}

	/**
	 * Método para obtener la familia del procedimiento.
	 * @return Cadena con la familia del procedimiento.
	 */
	private String getFamilia(){
		
		// The family is returned only when it is non-null and non-empty. An empty family therefore
		// also yields "".
		if(( m_grafico.getDDP() != null) && ( m_grafico.getDDP().getTIPOEVOL() != null) && (m_grafico.getDDP().getTIPOEVOL().getFamilia() != null) && (!m_grafico.getDDP().getTIPOEVOL().getFamilia().equals("")))
			return m_grafico.getDDP().getTIPOEVOL().getFamilia();
		
		return "";
	}
	/**
	 * Método para obtener la descripción de la familia del procedimiento.
	 * @return Cadena con la descripción de la familia del procedimiento.
	 */
	private String getDescripcionFamilia(){
	
		// The family description is gated on the family value, not on the description. A
		// description stored with an empty family is shown as blank.
		if(( m_grafico.getDDP() != null) && ( m_grafico.getDDP().getTIPOEVOL() != null) && (m_grafico.getDDP().getTIPOEVOL().getFamilia() != null) && (!m_grafico.getDDP().getTIPOEVOL().getFamilia().equals("")))
			return m_grafico.getDDP().getTIPOEVOL().getDescripcionFamilia();
		
		return "";
	}
	
	/**
	 * Método para obtener la subfamilia del procedimiento.
	 * @return Cadena con la subfamilia del procedimiento.
	 */
	private String getSubFamilia(){
	
		// The subfamily is also gated on the family. For example, an empty family with a subfamily
		// set still yields "".
		if(( m_grafico.getDDP() != null) && ( m_grafico.getDDP().getTIPOEVOL() != null) && (m_grafico.getDDP().getTIPOEVOL().getFamilia() != null) && (!m_grafico.getDDP().getTIPOEVOL().getFamilia().equals("")))
			return m_grafico.getDDP().getTIPOEVOL().getSubfamilia();
		
		return "";
		
	}

	/**
	 * Método para obtener la descripción de la subfamilia del procedimiento.
	 * @return Cadena con la descripción de la subfamilia del procedimiento.
	 */
	private String getDescripcionSubFamilia(){
		
		// The subfamily description follows the same family-based gate as the other three family
		// getters.
		if(( m_grafico.getDDP() != null) && ( m_grafico.getDDP().getTIPOEVOL() != null) && (m_grafico.getDDP().getTIPOEVOL().getFamilia() != null) && (!m_grafico.getDDP().getTIPOEVOL().getFamilia().equals("")))
			return m_grafico.getDDP().getTIPOEVOL().getDescripcionSubfamilia();
		
		return "";
		
	}

	/**
	 * Método para obtener la información de las fichas relacionadas con el procedimiento.
	 * @return Tabla con la información de las fichas asociadas al procedimiento.
	 */
	private PdfPTable rellenarFicha(){
		
		// Returns null unless the ficha list exists and has at least one entry. Otherwise it
		// builds a two-column table with a header row and one row per non-null TrIndicacionFicha.
		// Null entries add no cells, so every row stays complete.
		if(( m_grafico.getDDP() != null) && ( m_grafico.getDDP().getTIPOEVOL() != null) && (m_grafico.getDDP().getTIPOEVOL().getFichaProcedimientoInvolucradas() != null) && (m_grafico.getDDP().getTIPOEVOL().getFichaProcedimientoInvolucradas().getListaDatos() != null) && ( m_grafico.getDDP().getTIPOEVOL().getFichaProcedimientoInvolucradas().getListaDatos().size() > 0)){
			ArrayList listaFichas = m_grafico.getDDP().getTIPOEVOL().getFichaProcedimientoInvolucradas().getListaDatos();
			PdfPTable table = null; 
			if( listaFichas.size() > 0){
				table = new PdfPTable( 2);
				table.addCell(new Paragraph("Tipo indicaci\u00f3n", camposFont));
				table.addCell(new Paragraph("Descripci\u00f3n", camposFont));

				for( int i = 0; i < listaFichas.size(); i++){

					TrIndicacionFicha indicacionFicha = (TrIndicacionFicha)listaFichas.get( i);
					if( indicacionFicha != null){
						// Missing, null or empty text becomes a single-space cell, so the column
						// keeps its place in the row.
						if( indicacionFicha.getTipoIndicacionFicha() == null)
							table.addCell(" ");
						else if( indicacionFicha.getTipoIndicacionFicha().getDescripcion() == null)
							table.addCell(" ");
						else if( indicacionFicha.getTipoIndicacionFicha().getDescripcion().equals(""))
							table.addCell(" ");
						else
							table.addCell(new Paragraph(indicacionFicha.getTipoIndicacionFicha().getDescripcion(), valoresFont));

						// The second column holds the entry's own description. It follows the same
						// blank rule as the type column.
						if( indicacionFicha.getDESCRIPCION() == null)
							table.addCell(" ");
						else if( indicacionFicha.getDESCRIPCION().equals(""))
							table.addCell(" ");
						else
							table.addCell(new Paragraph(indicacionFicha.getDESCRIPCION(), valoresFont));
					}
				}
				// Relative widths of 40 and 60 give the description column 60 percent of the table
				// width.
				float[] sizesC = { 40, 60 };
				try {
					if( table != null )
						table.setWidths(sizesC);
				} catch (DocumentException e) {
					e.printStackTrace();
				}

			}

			return table;
		}

		return null;
	}


	/**
	 * Método para obtener la información sobre las plantillas asociadas al procedimiento, como nombre, archivo y descripción.
	 * @return Tabla con la información de las plantillas asociadas al procedimiento.
	 */
	private PdfPTable rellenarPlantilla(){

		// Returns null unless the plantillas list exists and has entries. Each non-null
		// TrPlantillaProcedimiento adds exactly three cells (name, file name, description) under a
		// header row.
		if(( m_grafico.getDDP() != null) && ( m_grafico.getDDP().getTIPOEVOL() != null) && (m_grafico.getDDP().getTIPOEVOL().getPlantillasProcInvolucradas() != null) && (m_grafico.getDDP().getTIPOEVOL().getPlantillasProcInvolucradas().getListaDatos() != null) && ( m_grafico.getDDP().getTIPOEVOL().getPlantillasProcInvolucradas().getListaDatos().size() > 0)){
			ArrayList listaPlantillas = m_grafico.getDDP().getTIPOEVOL().getPlantillasProcInvolucradas().getListaDatos();
			PdfPTable table = null; 
			if( listaPlantillas.size() > 0){
				table = new PdfPTable( 3);
				table.addCell(new Paragraph("Nombre", camposFont));
				table.addCell(new Paragraph("Archivo", camposFont));
				table.addCell(new Paragraph("Descripci\u00f3n", camposFont));

				for( int i = 0; i < listaPlantillas.size(); i++){

					TrPlantillaProcedimiento plantillaProc = (TrPlantillaProcedimiento)listaPlantillas.get( i);
					if( plantillaProc != null){
						// A null or empty value becomes a blank cell, so a template without a name
						// still keeps its file and description in the right columns.
						if( plantillaProc.getNombre() == null)
							table.addCell(" ");
						else if( plantillaProc.getNombre().equals(""))
							table.addCell(" ");
						else
							table.addCell(new Paragraph(plantillaProc.getNombre(), valoresFont));

						if( plantillaProc.getNOMB_FICHERO() == null)
							table.addCell(" ");
						else if( plantillaProc.getNOMB_FICHERO().equals(""))
							table.addCell(" ");
						else
							table.addCell(new Paragraph(plantillaProc.getNOMB_FICHERO(), valoresFont));

						if( plantillaProc.getDescripcion() == null)
							table.addCell(" ");
						else if( plantillaProc.getDescripcion().equals(""))
							table.addCell(" ");
						else
							table.addCell(new Paragraph(plantillaProc.getDescripcion(), valoresFont));

					}
				}
				// Widths 25, 25 and 50 give the description column half the table, and the name
				// and file columns a quarter each.
				float[] sizesC = { 25, 25, 50 };
				try {
					if( table != null )
						table.setWidths(sizesC);
				} catch (DocumentException e) {
					e.printStackTrace();
				}

			}

			return table;
		}

		return null;
	}



	/**
	 * Método para obtener la información de todas las normativas que se le pueden aplicar al procedimiento.
	 * @return Tabla con la información de todas las normativas aplicables.
	 */
	private PdfPTable rellenarNormativasAplicables(){

		// Returns null unless the normativas list exists and has entries. The table has six
		// columns and no header row; each non-null normativa adds three full rows of label and
		// value cells, followed by a blank separator row.
		if(( m_grafico.getDDP() != null) && ( m_grafico.getDDP().getTIPOEVOL() != null) && (m_grafico.getDDP().getTIPOEVOL().getNormativasProcedimiento() != null) && (m_grafico.getDDP().getTIPOEVOL().getNormativasProcedimiento().getListaDatos() != null) && ( m_grafico.getDDP().getTIPOEVOL().getNormativasProcedimiento().getListaDatos().size() > 0)){
			ArrayList listaNormativas = m_grafico.getDDP().getTIPOEVOL().getNormativasProcedimiento().getListaDatos();
			PdfPTable table = null; 
			if( listaNormativas.size() > 0){
				table = new PdfPTable( 6);

				for( int i = 0; i < listaNormativas.size(); i++){

					TrNormativa normativaProc = (TrNormativa)listaNormativas.get( i);
					if( normativaProc != null){
						PdfPCell cell = null;

						// título
						table.addCell(new Paragraph("T\u00edtulo:",camposFont));

						if( normativaProc.getTitulo() == null)
							table.addCell(" ");
						else if( normativaProc.getTitulo().equals(""))
							table.addCell(" ");
						else {

							cell = new PdfPCell(new Paragraph(normativaProc.getTitulo(), valoresFont));
							cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
							table.addCell(cell);
						}


						// NUMERO
						table.addCell(new Paragraph("N\u00famero:", camposFont));
						// Número and Año are objects converted with toString, so only null is
						// blanked; there is no empty-string check.
						if( normativaProc.getNumero() == null)
							table.addCell(" ");
						else{
							cell = new PdfPCell(new Paragraph(normativaProc.getNumero().toString(), valoresFont));
							cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
							table.addCell(cell);
						}
						
						table.addCell(new Paragraph("A\u00f1o:", camposFont));
						if( normativaProc.getAnio() == null)
							table.addCell(" ");
						else{
							cell = new PdfPCell(new Paragraph(normativaProc.getAnio().toString(), valoresFont));
							cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
							table.addCell(cell);
						}
						
						// DESCRIPCIÓN
						table.addCell(new Paragraph("\u00c1mbito Ley: ", camposFont));

						if( normativaProc.getDescripcion() == null)
							cell =new PdfPCell(new Paragraph(" ")) ;
						else if( normativaProc.getDescripcion().equals(""))
							cell =new PdfPCell(new Paragraph(" "));
						else
							cell = new PdfPCell(new Paragraph(normativaProc.getDescripcion(), valoresFont));

						// ONE ROW
						cell.setColspan(5);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						table.addCell(cell);

						// FECHA VIGOR
						table.addCell(new Paragraph("Fecha   vigor: ",camposFont));
						cell = null;
						if( normativaProc.getFECHA_VIGOR() == null)
							cell =new PdfPCell(new Paragraph(" "));
						else if( normativaProc.getFECHA_VIGOR().equals(""))
							cell=new PdfPCell(new Paragraph(" "));
						else
							cell = new PdfPCell(new Paragraph(normativaProc.getFECHA_VIGOR(), valoresFont));

						cell.setColspan(2);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);

						table.addCell(cell);

						// FECHA PUBLICACIÓN
						table.addCell(new Paragraph("Fecha publicaci\u00f3n: ",camposFont));
						cell=null;
						if( normativaProc.getFECHA_PUBLICACION() == null)
							cell=new PdfPCell(new Paragraph(" "));
						else if( normativaProc.getFECHA_PUBLICACION().equals(""))
							cell=new PdfPCell(new Paragraph(" "));
						else
							cell = new PdfPCell(new Paragraph(normativaProc.getFECHA_PUBLICACION(), valoresFont));

						cell.setColspan(2);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);

						table.addCell(cell);
						cell=null;

					}

					// Six borderless blank cells form an empty row between normativas. This row is
					// outside the null check, so a null entry produces only this blank row.
					PdfPCell cell = new PdfPCell(new Paragraph(" "));
					cell.setBorder(0);
					table.addCell(cell);
					table.addCell(cell);
					table.addCell(cell);
					table.addCell(cell);
					table.addCell(cell);
					table.addCell(cell);


				}

			}

			return table;
		}

		return null;

	}

	/**
	 * Método para obtener la información relativa a todos los plazos que pueden afectar al procedimiento.
	 * @return Tabla con la información de todos los plazos del procedimiento.
	 */
	private PdfPTable rellenarPlazos(){


		// Returns null unless the plazos list exists and has entries. The table has seven columns.
		// Each non-null plazo adds a description row, a row for type, time and unit, optional
		// blocks of start and end transitions, and then a blank separator row.
		if(( m_grafico.getDDP() != null) && ( m_grafico.getDDP().getTIPOEVOL() != null) && (m_grafico.getDDP().getTIPOEVOL().getPlazosCompuestosProcedimiento() != null) && (m_grafico.getDDP().getTIPOEVOL().getPlazosCompuestosProcedimiento().getListaDatos() != null) && ( m_grafico.getDDP().getTIPOEVOL().getPlazosCompuestosProcedimiento().getListaDatos().size() > 0)){
			ArrayList listaPlazos = m_grafico.getDDP().getTIPOEVOL().getPlazosCompuestosProcedimiento().getListaDatos();
			PdfPTable table = null;
			if( listaPlazos.size() > 0){
				table = new PdfPTable( 7);

				for( int i = 0; i < listaPlazos.size(); i++){

					TrPlazoCompuestoDefProc plazoCompuesto = (TrPlazoCompuestoDefProc)listaPlazos.get( i);

					if( plazoCompuesto != null){
						PdfPCell cell = null;
						// DESCRIPCIÓN
						cell = new PdfPCell(new Paragraph("Descripci\u00f3n:", camposFont));
						// Description row: the label spans 2 columns and the value spans 5, giving
						// 7.
						cell.setColspan(2);
						table.addCell(cell);
						if( plazoCompuesto.getDescripcion() == null)
							cell =new PdfPCell(new Paragraph(" "));
						else if( plazoCompuesto.getDescripcion().equals(""))
							cell=new PdfPCell(new Paragraph(" "));
						else
							cell = new PdfPCell(new Paragraph(plazoCompuesto.getDescripcion(), valoresFont));
						cell.setColspan(5);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						table.addCell(cell);

						// TIPO
						table.addCell(new Paragraph("Tipo:", camposFont));
						// The check is made on the TIPO code, but the cell shows
						// getDescripcionTipoPlazo. A null or empty code gives a blank cell even if
						// a description exists.
						if( plazoCompuesto.getTIPO() == null)
							cell=new PdfPCell(new Paragraph(" "));
						else if( plazoCompuesto.getTIPO().equals(""))
							cell=new PdfPCell(new Paragraph(" "));
						else
							cell = new PdfPCell(new Paragraph(plazoCompuesto.getDescripcionTipoPlazo(), valoresFont));
						cell.setColspan(2);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);

						table.addCell(cell);
						// UNIDADES
						cell.setColspan(2);
						table.addCell(new Paragraph("Tiempo:", camposFont));
						// Second row: Tipo label (1) + value (2) + Tiempo label (1) + value (1) +
						// Unidad label (1) + value (1) = 7 columns. UNIDADES is printed through
						// toString.
						if( plazoCompuesto.getUNIDADES() == null)
							table.addCell(" ");
						else{
							cell = new PdfPCell(new Paragraph(plazoCompuesto.getUNIDADES().toString(), valoresFont));
							cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
							table.addCell(cell);
						}

						// UNIDAD
						table.addCell(new Paragraph("Unidad:", camposFont));
						// As with Tipo, the check is made on the UNIDAD code, but the visible text
						// comes from getDescripcionUnidad.
						if( plazoCompuesto.getUNIDAD() == null)
							table.addCell(" ");
						else if( plazoCompuesto.getUNIDAD().equals(""))
							table.addCell(" ");
						else{
							cell = new PdfPCell(new Paragraph(plazoCompuesto.getDescripcionUnidad(), valoresFont));
							cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
							table.addCell(cell);
						}


						// TRANSICIONES INICIO
						if( plazoCompuesto.getTransicionesIni() != null && plazoCompuesto.getTransicionesIni().getListaDatos() != null && plazoCompuesto.getTransicionesIni().getListaDatos().size() > 0) {

							// Start-transition block: a title spanning all 7 columns, a header row
							// of 1 + 1 + 3 + 2 columns, then one row per non-null transition with
							// the same spans.
							cell = new PdfPCell(new Paragraph("Transiciones en las que empieza a contar el plazo", transicionesFont));
							cell.setColspan(7);
							table.addCell(cell);

					        cell = new PdfPCell(new Paragraph("Tipo ", camposFont));
					        cell.setColspan(1);
							table.addCell(cell);
					        cell = new PdfPCell(new Paragraph("Etiqueta ", camposFont));
					        cell.setColspan(1);
							table.addCell(cell);
					        cell = new PdfPCell(new Paragraph("Descripci\u00f3n ", camposFont));
					        cell.setColspan(3);
							table.addCell(cell);
					        cell = new PdfPCell(new Paragraph("Tipo de acto", camposFont));
					        cell.setColspan(2);
							table.addCell(cell);

							ArrayList listaTransicionesInicio = plazoCompuesto.getTransicionesIni().getListaDatos();
							for( int j = 0; j < listaTransicionesInicio.size(); j++){

								TrTransicion transicionIni = (TrTransicion)listaTransicionesInicio.get( j);
								if( transicionIni != null){

									// TIPO
									if( transicionIni.getTIPO() == null)
										cell = new PdfPCell(new Paragraph(" "));
									else if( transicionIni.getTIPO().equals(""))
										cell=new PdfPCell(new Paragraph(" "));
									else {
										// The TIPO code is compared with each of the seven known
										// codes. A match wraps the corresponding icon loaded in
										// crearInformePDF in the cell.
										if( transicionIni.getTIPO().equals("N"))
											cell = new PdfPCell(transN);
										if( transicionIni.getTIPO().equals("D"))
											cell = new PdfPCell(transD);
										if( transicionIni.getTIPO().equals("U"))
											cell = new PdfPCell(transU);
										if( transicionIni.getTIPO().equals("ES"))
											cell = new PdfPCell(transES);
										if( transicionIni.getTIPO().equals("EN"))
											cell = new PdfPCell(transEN);
										if( transicionIni.getTIPO().equals("I"))
											cell = new PdfPCell(transI);
										if( transicionIni.getTIPO().equals("F"))
											cell = new PdfPCell(transF);
									}
									cell.setColspan(1);
									// A minimum height of 25 points keeps the icon rows from
									// shrinking below that. The icon is centred both horizontally
									// and vertically.
									cell.setMinimumHeight(25);
									cell.setHorizontalAlignment(Element.ALIGN_CENTER);
									cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
									table.addCell(cell);


									// ETIQUETA							
							        if( transicionIni.getETIQUETA() == null)
							        	cell = new PdfPCell(new Paragraph(" "));
									else if( transicionIni.getETIQUETA().equals(""))
										cell = new PdfPCell(new Paragraph(" "));
									else
										cell = new PdfPCell(new Paragraph(transicionIni.getETIQUETA(), valoresFont));
									cell.setColspan(1);
									cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
									table.addCell(cell);


									// DESCRIPCIÓN
							        if( transicionIni.getDESCRIPCION() == null)
							        	cell = new PdfPCell(new Paragraph(" "));
									else if( transicionIni.getDESCRIPCION().equals(""))
										cell = new PdfPCell(new Paragraph(" "));
									else
										cell = new PdfPCell(new Paragraph(transicionIni.getDESCRIPCION(), valoresFont));
									cell.setColspan(3);
									cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
									table.addCell(cell);							

									// TIPO DE ACTO
							        if( transicionIni.getTipoActo() == null)
							        	cell = new PdfPCell(new Paragraph("  "));
									else
										cell = new PdfPCell(new Paragraph(transicionIni.getTipoActo().toString(), valoresFont));
									cell.setColspan(2);
									cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
									table.addCell(cell);								

								}

							}

						}		

						//TRANSICIONES FIN
						if( plazoCompuesto.getTransicionesFin() != null && plazoCompuesto.getTransicionesFin().getListaDatos() != null && plazoCompuesto.getTransicionesFin().getListaDatos().size() > 0) {

							// End-transition block: same layout as the start block, with its own
							// title and header row.
							cell = new PdfPCell(new Paragraph("Transiciones en las que termina la cuenta para el plazo", transicionesFont));
							cell.setColspan(7);
							table.addCell(cell);

					        cell = new PdfPCell(new Paragraph("Tipo ", camposFont));
					        cell.setColspan(1);
							table.addCell(cell);
					        cell = new PdfPCell(new Paragraph("Etiqueta ", camposFont));
					        cell.setColspan(1);
							table.addCell(cell);
					        cell = new PdfPCell(new Paragraph("Descripci\u00f3n ", camposFont));
					        cell.setColspan(3);
							table.addCell(cell);
					        cell = new PdfPCell(new Paragraph("Tipo de acto ", camposFont));
					        cell.setColspan(2);
							table.addCell(cell);


							ArrayList listaTransicionesFin = plazoCompuesto.getTransicionesFin().getListaDatos();
							for( int k = 0; k < listaTransicionesFin.size(); k++){
								TrTransicion transicionFin = (TrTransicion)listaTransicionesFin.get( k);
								if( transicionFin != null){



									// TIPO
									if( transicionFin.getTIPO() == null)
										cell = new PdfPCell(new Paragraph(" "));
									else if( transicionFin.getTIPO().equals(""))
										cell=new PdfPCell(new Paragraph(" "));
									else {
										// Icon selection works the same way as for start
										// transitions, using the same seven codes and icon fields.
										if( transicionFin.getTIPO().equals("N"))
											cell = new PdfPCell(transN);
										if( transicionFin.getTIPO().equals("D"))
											cell = new PdfPCell(transD);
										if( transicionFin.getTIPO().equals("U"))
											cell = new PdfPCell(transU);
										if( transicionFin.getTIPO().equals("ES"))
											cell = new PdfPCell(transES);
										if( transicionFin.getTIPO().equals("EN"))
											cell = new PdfPCell(transEN);
										if( transicionFin.getTIPO().equals("I"))
											cell = new PdfPCell(transI);
										if( transicionFin.getTIPO().equals("F"))
											cell = new PdfPCell(transF);
									}
									cell.setColspan(1);
									cell.setMinimumHeight(25);
									cell.setHorizontalAlignment(Element.ALIGN_CENTER);
									cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
									table.addCell(cell);


									// ETIQUETA							
							        if( transicionFin.getETIQUETA() == null)
							        	cell = new PdfPCell(new Paragraph(" "));
									else if( transicionFin.getETIQUETA().equals(""))
										cell = new PdfPCell(new Paragraph(" "));
									else
										cell = new PdfPCell(new Paragraph(transicionFin.getETIQUETA(), valoresFont));
									cell.setColspan(1);
									cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
									table.addCell(cell);


									// DESCRIPCIÓN
							        if( transicionFin.getDESCRIPCION() == null)
							        	cell = new PdfPCell(new Paragraph(" "));
									else if( transicionFin.getDESCRIPCION().equals(""))
										cell = new PdfPCell(new Paragraph(" "));
									else
										cell = new PdfPCell(new Paragraph(transicionFin.getDESCRIPCION(), valoresFont));
									cell.setColspan(3);
									cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
									table.addCell(cell);


									// TIPO DE ACTO
									if( transicionFin.getTipoActo() == null)
										cell = new PdfPCell(new Paragraph(" "));
									else{
										// Only the cell holding a non-null act type is vertically
										// centred here; the blank case keeps the default
										// alignment.
										cell =  new PdfPCell(new Paragraph(transicionFin.getTipoActo().toString(), valoresFont));
										cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
									}
									cell.setColspan(2);
									table.addCell(cell);
								}

							}

						}

					}	

					// Seven borderless blank cells form an empty row separating plazos. As in the
					// normativa table, this row is added even for a null entry.
					PdfPCell cell = new PdfPCell(new Paragraph(" "));
					cell.setBorder(0);
					table.addCell(cell);
					table.addCell(cell);
					table.addCell(cell);
					table.addCell(cell);
					table.addCell(cell);
					table.addCell(cell);
					table.addCell(cell);
				}

			}

			return table;
		}	

		return null;
	}


	/**
	 * Método para seleccionar la ruta en donde se guardará el informe.
	 * @return cadena con la ruta en donde se guardará el informe.
	 */
	private String seleccionarRutaInforme(){

		// Opens a save dialog in the last directory stored in ModelaConf, limited to files and
		// offering a pdf filter. Returns the chosen path, or null.
		String strRuta = null;

		JFileChooser fileDlg;

		fileDlg = new JFileChooser(ModelaConf.getRutaArchivo());
		fileDlg.setFileSelectionMode(JFileChooser.FILES_ONLY);
		FileFilterEx filter = new FileFilterEx("pdf");
		filter.setDescription("Archivos pdf");
		fileDlg.addChoosableFileFilter(filter);

		// With a null parent, the dialog is not attached to any application window.
		int nRet = fileDlg.showSaveDialog(null);

		if (nRet == JFileChooser.APPROVE_OPTION){
			File fich = fileDlg.getSelectedFile();

			strRuta = fich.getPath();
			// The suffix check is case-sensitive. "informe" becomes "informe.pdf", but "a.PDF"
			// becomes "a.PDF.pdf".
			if (!strRuta.endsWith(".pdf"))
				strRuta += ".pdf";

			// Vamos a comprobar que el nombre del fichero deseado sea correcto.                                                            
			String strNombreFichero = fich.getName();
			if (!strNombreFichero.endsWith(".pdf"))
				strNombreFichero += ".pdf";

			ValidarNombreFichero validaFichero = new ValidarNombreFichero();
			if (!validaFichero.validaNombreFichero(strNombreFichero))
				return null;
		}

		// The dialog's current directory is stored and the configuration saved even when the
		// dialog was cancelled. In that case strRuta is still null here.
		ModelaConf.setRutaArchivo(fileDlg.getCurrentDirectory().getPath());
		ModelaConf.salvar();

		return strRuta;
	}


	/**
	 * Draws two three-column tables of placeholder text at the top and bottom of a page, each
	 * holding six cells in two rows, using absolute positioning on the writer's direct content.
	 */
	public void onEndPage(PdfWriter writer, Document document) {


	        try{

	            Rectangle page = document.getPageSize();
	  
	            PdfPTable head = new PdfPTable(3);
	            for( int k = 1; k <= 6; k++){
	            	head.addCell("head " + k);
	            }
	            
	            // The width must be set before getTotalHeight is called, because row heights
	            // depend on the column widths.
	            head.setTotalWidth(page.getWidth() - document.leftMargin()
	                               - document.rightMargin());
	            
	            // The y argument is the table's top edge, so the table ends exactly on the
	            // top-margin line. For example, with page height 842, top margin 72 and table
	            // height 40, y = 842 - 72 + 40 = 810, and the table spans from 810 down to 770.
	            head.writeSelectedRows(0, -1, document.leftMargin(), page.getHeight() - document.topMargin()
	                                   + head.getTotalHeight(), writer.getDirectContent());
	            

	            
	            PdfPTable foot = new PdfPTable(3);
	            for( int k = 1; k <= 6; k++){
	            	foot.addCell("foot " + k);
	            }
	            foot.setTotalWidth(page.getWidth() - document.leftMargin()
	                               - document.rightMargin());
	            // Here the top edge is placed at the bottom margin, so the footer table hangs down
	            // into the bottom margin area.
	            foot.writeSelectedRows(0, -1, document.leftMargin(), document.bottomMargin(),
	                                   writer.getDirectContent());
          
	        }catch(Exception e){
	        	// Any failure while drawing is printed to standard output, and the page is left
	        	// without these tables.
	        	System.out.println("- [ Error ] Final de p\u00e1gina inesperado en documento: \n");
	        	e.printStackTrace();
	        }

	}



	/**
	 * Método para obtener la información referente a todos los organismos que afectan al procedimiento.
	 * @return Tabla con la información de todos los organismos relacionados con el procedimiento.
	 */
	private PdfPTable rellenarOrganismosProc(){

		// Returns null unless the organismos list exists and has entries. For each entry the
		// four-column table gets a header row, a row of values and a borderless blank row, so the
		// header repeats above every organism.
		if(( m_grafico.getDDP() != null) && ( m_grafico.getDDP().getTIPOEVOL() != null) && (m_grafico.getDDP().getTIPOEVOL().getOrganismosProcedimientoInvolucrados() != null) && (m_grafico.getDDP().getTIPOEVOL().getOrganismosProcedimientoInvolucrados().getListaDatos() != null) && ( m_grafico.getDDP().getTIPOEVOL().getOrganismosProcedimientoInvolucrados().getListaDatos().size() > 0)){

			PdfPTable table = null;

			ArrayList listaOrganismos = m_grafico.getDDP().getTIPOEVOL().getOrganismosProcedimientoInvolucrados().getListaDatos();

			if( listaOrganismos.size() > 0){
				table = new PdfPTable( 4);
				for( int i = 0; i < listaOrganismos.size(); i++){
					// The header cells are added before the null check, so a null entry adds only
					// a header row with no values after it.
					table.addCell(new Paragraph("Nombre", camposFont));
					table.addCell(new Paragraph("Tipo asociaci\u00f3n", camposFont));
					table.addCell(new Paragraph("Observaciones", camposFont));
					table.addCell(new Paragraph("Periodo de vigencia", camposFont));

					TrOrganismoProc organismoProc = (TrOrganismoProc)listaOrganismos.get( i);

					if( organismoProc != null){
						// The associated organism and its name are used directly, so both must be
						// present for every non-null entry.
						table.addCell(new Paragraph(organismoProc.getOrganismoAsociado().getNombre(), valoresFont));

						table.addCell(new Paragraph(organismoProc.getTipoAsociacion(), valoresFont));

						if( organismoProc.getObservaciones() == null)
							table.addCell(" ");
						else if( organismoProc.getObservaciones().equals(""))
							table.addCell(" ");
						else
							table.addCell(new Paragraph(organismoProc.getObservaciones(), valoresFont));

						// Dates are formatted as day/month/four-digit year. The start date is
						// formatted without a null check, so every entry needs one.
						SimpleDateFormat formatoDeFecha = new SimpleDateFormat("dd/MM/yyyy");
						String fechaIni = formatoDeFecha.format(organismoProc.getFechaInicioVigencia());
						// When there is no end date, the period text ends in " - " with nothing
						// after it, which shows an open-ended validity.
						String fechaFin = "";
						if( organismoProc.getFechaFinVigencia() != null)
							fechaFin = formatoDeFecha.format(organismoProc.getFechaFinVigencia());
						table.addCell(new Paragraph( fechaIni + " - " + fechaFin, valoresFont));

						PdfPCell cell = new PdfPCell(new Paragraph(" "));
						cell.setBorder(0);
						table.addCell(cell);
						table.addCell(cell);
						table.addCell(cell);
						table.addCell(cell);
					}


				}

				// Widths 25, 20, 30 and 25 add up to 100, giving observations the widest column
				// and the association type the narrowest.
				float[] sizesC = { 25, 20, 30, 25 };
				try {
					if( table != null )
						table.setWidths(sizesC);
				} catch (DocumentException e) {
					e.printStackTrace();
				}
			}

			return table;
		}

		return null;
	}



}
