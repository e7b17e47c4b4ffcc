/*
 * Rejects a file name that contains any of nine fixed character codes before its extension, and
 * shows a warning dialog when it does.
 */
package lordeno.ui;

import javax.swing.JOptionPane;

public class ValidarNombreFichero
{

	public ValidarNombreFichero(){}

	public boolean validaNombreFichero(String strFichero)
	{
	  if (strFichero == null)
		 return false;

	  if (strFichero.equals(""))
		 return false;

	  String strFicheroAux = getNombreSinExt(strFichero);
	  int nLongitud = strFicheroAux.length();
	  boolean bEncontrado = false;

	  // The bound is the length of the name without its extension, but the loop indexes the full
	  // name, so only characters before the extension are tested.
	  for (int nCont = 0; nCont < nLongitud && !bEncontrado; nCont++)
	  {
		int nChar = strFichero.charAt(nCont);
		if (nChar == 47)
		  bEncontrado = true;
		else
		  if (nChar == 92)
			bEncontrado = true;
		  else
			if (nChar == 58)
			  bEncontrado = true;
			else
			  if (nChar == 42)
				bEncontrado = true;
			  else
				if (nChar == 63)
				  bEncontrado = true;
				else
				  if (nChar == 34)
					bEncontrado = true;
				  else
					if (nChar == 60)
					  bEncontrado = true;
					else
					  if (nChar == 62)
						bEncontrado = true;
					  else
						if (nChar == 124)
						  bEncontrado = true;
						else
						  bEncontrado = false;
	  }

	  if (bEncontrado)
	  {
		JOptionPane.showMessageDialog(null, "El nombre del fichero contiene caracteres no permitidos " +
											  "por el sistema operativo.",
										"Atención", JOptionPane.WARNING_MESSAGE);
		return false;
	  }

	  return true;
	}

	/**
	 * Scans back from the end to the last character with code 46 and cuts off that character and
	 * what follows it: for a.jpg the count reaches 4 at index 1, giving a. Without such a
	 * character the count equals the length and the result is empty.
	 */
	private String getNombreSinExt(String strFichero)
	{
	  if (strFichero == null)
		  return null;

	  if (strFichero.equals(""))
		return null;

	  int nLongitud = 0;
	  nLongitud = strFichero.length();
	  int nContFile = 0;
	  boolean bEncontrado = false;

	  for (int nCont = nLongitud - 1; nCont >= 0 && !bEncontrado; nCont--)
	  {
		int nChar = (int) strFichero.charAt(nCont);
		if (nChar == 46)
		  bEncontrado = true;
	   nContFile++;
	  }

	  return (strFichero.substring(0, nLongitud - nContFile));
	}


}
