package lordeno.ui.swing.excontrols;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Documento de texto que sólo admite los caracteres indicados al construirlo; una letra cuya
 * mayúscula o minúscula está indicada se admite cambiada y los demás caracteres de lo que se
 * escribe o se pega se descartan. Con setNegativeAccepted(true) se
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

	/**
	 * Every insert, typed or pasted, is filtered one character at a time; a null string inserts
	 * nothing.
	 */
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
	{
		if (str == null)
			return;

		StringBuffer sbAdmitidos = new StringBuffer(str.length());
		for (int i = 0; i < str.length(); i++)
		{
			char c = str.charAt(i);
			// Una letra que no está en la lista pero sí en la otra tipografía se admite cambiada
			if (!bNegativeAccepted && strCaracteres.indexOf(c) < 0)
				c = strCaracteres.indexOf(Character.toUpperCase(c)) >= 0 ? Character.toUpperCase(c) : Character.toLowerCase(c);
			boolean bEnLista = strCaracteres.indexOf(c) >= 0;
			// Kept when listed in normal mode, or unlisted in negative mode.
			if (bEnLista != bNegativeAccepted)
				sbAdmitidos.append(c);
		}

		// When nothing survives, super is not called, so listeners see no change.
		if (sbAdmitidos.length() > 0)
			super.insertString(offs, sbAdmitidos.toString(), a);
	}
}
