/*
 * STAND-IN FOR A PRINTER (not part of the product).
 * These machines have no printer, so Java's page-setup and print dialogs would find no print
 * service. This print service stands for one: each job that the program prints on it is drawn by
 * the program's own Printable through the JDK's PostScript stream print service and written to
 * the file impresion.ps in the working folder, replacing the previous job. It is listed through
 * BuscadorImpresoraPostScript, registered in META-INF/services/javax.print.PrintServiceLookup.
 * What it can print and which settings it takes are the JDK stream service's answers.
 */
package modela.impresora;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

public class ImpresoraPostScript implements PrintService {

	/** File that receives each printed job, in the working folder */
	public static final File ARCHIVO = new File("impresion.ps");

	private final StreamPrintServiceFactory fabrica = StreamPrintServiceFactory
			.lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PAGEABLE,
					DocFlavor.BYTE_ARRAY.POSTSCRIPT.getMimeType())[0];

	/** Stream service that answers what this printer supports */
	private final StreamPrintService consulta = fabrica.getPrintService(new ByteArrayOutputStream());

	public String getName() {
		return "Impresora PostScript (" + ARCHIVO.getName() + ")";
	}

	/**
	 * The job is drawn into memory by the stream service's own job, then written to the file, so
	 * that a job that fails leaves the previous file as it was.
	 */
	public DocPrintJob createPrintJob() {
		final ByteArrayOutputStream datos = new ByteArrayOutputStream();
		final DocPrintJob trabajo = fabrica.getPrintService(datos).createPrintJob();
		return new DocPrintJob() {
			public PrintService getPrintService() {
				return ImpresoraPostScript.this;
			}

			public PrintJobAttributeSet getAttributes() {
				return trabajo.getAttributes();
			}

			public void addPrintJobListener(PrintJobListener listener) {
				trabajo.addPrintJobListener(listener);
			}

			public void removePrintJobListener(PrintJobListener listener) {
				trabajo.removePrintJobListener(listener);
			}

			public void addPrintJobAttributeListener(PrintJobAttributeListener listener,
					PrintJobAttributeSet attributes) {
				trabajo.addPrintJobAttributeListener(listener, attributes);
			}

			public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
				trabajo.removePrintJobAttributeListener(listener);
			}

			public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
				trabajo.print(doc, attributes);
				try (OutputStream salida = new FileOutputStream(ARCHIVO)) {
					datos.writeTo(salida);
				} catch (IOException e) {
					throw new PrintException(e);
				}
			}
		};
	}

	public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
		consulta.addPrintServiceAttributeListener(listener);
	}

	public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
		consulta.removePrintServiceAttributeListener(listener);
	}

	public PrintServiceAttributeSet getAttributes() {
		return consulta.getAttributes();
	}

	public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
		return consulta.getAttribute(category);
	}

	public DocFlavor[] getSupportedDocFlavors() {
		return consulta.getSupportedDocFlavors();
	}

	public boolean isDocFlavorSupported(DocFlavor flavor) {
		return consulta.isDocFlavorSupported(flavor);
	}

	public Class<?>[] getSupportedAttributeCategories() {
		return consulta.getSupportedAttributeCategories();
	}

	public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
		return consulta.isAttributeCategorySupported(category);
	}

	public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
		return consulta.getDefaultAttributeValue(category);
	}

	public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor,
			AttributeSet attributes) {
		return consulta.getSupportedAttributeValues(category, flavor, attributes);
	}

	public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes) {
		return consulta.isAttributeValueSupported(attrval, flavor, attributes);
	}

	public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
		return consulta.getUnsupportedAttributes(flavor, attributes);
	}

	public ServiceUIFactory getServiceUIFactory() {
		return consulta.getServiceUIFactory();
	}
}
