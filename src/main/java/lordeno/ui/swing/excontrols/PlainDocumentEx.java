package lordeno.ui.swing.excontrols;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Documento de texto que sólo admite los caracteres indicados al construirlo; los demás
 * caracteres de lo que se escribe o se pega se descartan. Con setNegativeAccepted(true) se
 * invierte: los caracteres indicados son los rechazados y se admite todo lo demás.
 */
public class PlainDocumentEx extends PlainDocument
{
	private static final long serialVersionUID = 5165231958924387203L;

	/** Caracteres indicados */
	private final String strCaracteres;

	/** Si es verdadero, los caracteres aceptados son los que no están en la lista */
	private boolean bNegativeAccepted = false;

	public PlainDocumentEx(String caracteres)
	{
		strCaracteres = caracteres;
	}

	public void setNegativeAccepted(boolean bValor)
	{
		bNegativeAccepted = bValor;
	}

	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
	{
		if (str == null)
			return;

		StringBuffer sbAdmitidos = new StringBuffer(str.length());
		for (int i = 0; i < str.length(); i++)
		{
			char c = str.charAt(i);
			boolean bEnLista = strCaracteres.indexOf(c) >= 0;
			if (bEnLista != bNegativeAccepted)
				sbAdmitidos.append(c);
		}

		if (sbAdmitidos.length() > 0)
			super.insertString(offs, sbAdmitidos.toString(), a);
	}
}
