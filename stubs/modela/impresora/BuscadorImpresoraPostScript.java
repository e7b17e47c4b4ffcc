/*
 * STAND-IN FOR A PRINTER (not part of the product): lists the one ImpresoraPostScript to Java's
 * print service look-up, which finds this class through
 * META-INF/services/javax.print.PrintServiceLookup.
 */
package modela.impresora;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;

public class BuscadorImpresoraPostScript extends PrintServiceLookup {

	private static final ImpresoraPostScript IMPRESORA = new ImpresoraPostScript();

	public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
		if ((flavor != null && !IMPRESORA.isDocFlavorSupported(flavor))
				|| (attributes != null && IMPRESORA.getUnsupportedAttributes(flavor, attributes) != null)) {
			return new PrintService[0];
		}
		return getPrintServices();
	}

	public PrintService[] getPrintServices() {
		return new PrintService[] { IMPRESORA };
	}

	/** It prints one document a job */
	public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
		return new MultiDocPrintService[0];
	}

	public PrintService getDefaultPrintService() {
		return IMPRESORA;
	}
}
