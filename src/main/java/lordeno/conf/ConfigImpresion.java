/*
 * Builds A4 PageFormat objects with 5 mm margins, either through the printer page dialog or
 * without it. The job, format, paper and orientation are kept in static fields shared by all
 * callers.
 */
package lordeno.conf;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;

public class ConfigImpresion
{
	private static PrinterJob printJob;

	private static PageFormat pf;

	private static Paper papel;

	public static int orientacion = 1;

	public static double fatorConvierteMmPulg = 2.834646;

	public static double var = 5*fatorConvierteMmPulg;

	private static double widthA4 = 210* fatorConvierteMmPulg;

	private static double heightA4 = 297*fatorConvierteMmPulg;

	private static double izquierdo = var;

	private static double superior = var;

	/**
	 * Paper.setImageableArea takes a width and height, so these are the page size minus both
	 * margins: 210 * 2.834646 ≈ 595.3, minus 2 * 14.17, gives about 566.9.
	 */
	private static double derecho = widthA4-izquierdo-izquierdo;

	private static double inferior = heightA4-superior-superior;

	public static PrinterJob getPrintJob()
	{
		printJob = PrinterJob.getPrinterJob();
		return printJob;
	}

	public static PageFormat getPageFormat()
	{
		pf = new PageFormat();
		papel = new Paper();

		printJob= getPrintJob();

		pf.setOrientation(orientacion);
		papel.setSize(widthA4, heightA4);
		papel.setImageableArea(izquierdo, superior, derecho, inferior);

		pf.setPaper(papel);

		pf = printJob.pageDialog(pf);

		// Stores the dialog's orientation so later calls start from it; if the user cancels,
		// pageDialog returns the format passed in.
		orientacion = pf.getOrientation();
		papel = pf.getPaper();

		return pf;
	}

	public static PageFormat setPageFormatDefault()
	{
		pf = new PageFormat();
		papel = new Paper();

		printJob= getPrintJob();

		pf.setOrientation(orientacion);
		papel.setSize(widthA4, heightA4);
		papel.setImageableArea(izquierdo, superior, derecho, inferior);

		pf.setPaper(papel);

		orientacion = pf.getOrientation();
		papel = pf.getPaper();

		return pf;
	}

}
