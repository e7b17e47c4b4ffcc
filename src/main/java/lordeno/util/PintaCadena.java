/*
 * Draws a string in a Graphics2D and wraps it onto several lines when it is wider than the
 * context's clip. drawCadena splits the text into words at single spaces and greedily packs them
 * into lines that fit the clip width. It then draws the lines around posY and returns the y of the
 * bottom edge of the text. The three static lists are cleared and refilled on each call and keep
 * the last call's words, segment lengths and lines, so every call shares them.
 */
package lordeno.util;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

public class PintaCadena {
	
	@SuppressWarnings("unchecked")
	public static ArrayList arrPalabras = new ArrayList();
	@SuppressWarnings("unchecked")
	public static ArrayList arrLongitudSegmento = new ArrayList();
	@SuppressWarnings("unchecked")
	public static ArrayList arrLineas = new ArrayList();

	@SuppressWarnings("unchecked")
	public static int drawCadena(Graphics2D contexto, String cadena, int posX, int posY){
		FontMetrics fmCadena = contexto.getFontMetrics();
		Rectangle2D rectTextoCadena = fmCadena.getStringBounds(cadena, contexto);
		// The context must have a clip. Text narrower than the clip is drawn at posY, and posY is
		// returned without adding the descent.
		if (contexto.getClip().getBounds().getWidth() > rectTextoCadena.getWidth()){
			contexto.drawString(cadena, posX, posY);
			return posY;
		}

		arrPalabras.clear();
		String strAuxPalabras = cadena;
		String strPalabra = "";
		int posEspacioBlanco = strAuxPalabras.indexOf(" ");
		while (posEspacioBlanco >= 0){
			strPalabra = strAuxPalabras.substring(0,posEspacioBlanco);
			strAuxPalabras = strAuxPalabras.substring(posEspacioBlanco+1,strAuxPalabras.length());
			posEspacioBlanco = strAuxPalabras.indexOf(" ");
			arrPalabras.add(strPalabra);
		}
		arrPalabras.add(strAuxPalabras);
		
		int nPalabra = 0;
		String strAux = "";
		arrLongitudSegmento.clear();
		Integer nLongitudSegmento = new Integer(0); 
		boolean espacioEnBlanco = false;
		boolean bSalirWhile = true;
		boolean bLineaPorPalabra = false;
		// Greedy packing: when adding a word overflows, the last fitting length is stored and the
		// same word starts a new line. If a word alone is too wide, bSalirWhile is still true, and
		// every word becomes its own line.
		while (nPalabra < arrPalabras.size()){
			if ((nPalabra != 0) && !espacioEnBlanco)
				strAux += " " + (String)arrPalabras.get(nPalabra);
			else{
				strAux = (String)arrPalabras.get(nPalabra);
				espacioEnBlanco = false;
			}
			rectTextoCadena = fmCadena.getStringBounds(strAux, contexto);
			if (contexto.getClip().getBounds().getWidth() >= rectTextoCadena.getWidth()){
				nLongitudSegmento = new Integer(strAux.length());
				nPalabra++;
				bSalirWhile = false;
			}
			else
				if (bSalirWhile){
					bLineaPorPalabra = true;
					break;
				}
				else{
					arrLongitudSegmento.add(nLongitudSegmento);
					espacioEnBlanco = true;
					bSalirWhile = true;
				}
		}
		
		arrLineas.clear();
		if (!bLineaPorPalabra){//Lineas en Base a la cadena recibida
			arrLongitudSegmento.add(nLongitudSegmento);
			int  nInicioCorte = 0;
			int  nFinCorte = 0;
			String segmentoAux = "";
			nInicioCorte = 0;
			nFinCorte = 0;
			for (int n = 0; n < arrLongitudSegmento.size(); n++){
				// Each cut skips the one space between segments. Lengths [5, 2] on "ab cd ef" give
				// "ab cd", then "ef" from index 6.
				nFinCorte = nInicioCorte + ((Integer)arrLongitudSegmento.get(n)).intValue();
				segmentoAux = cadena.substring(nInicioCorte,nFinCorte);
				arrLineas.add(segmentoAux);
				nInicioCorte = nFinCorte + 1;
			}
		}
		else{//Lineas en base a las palabras
			arrLineas.clear();
			for (int p = 0; p < arrPalabras.size(); p++)
				arrLineas.add(arrPalabras.get(p));
		}
		
		if (arrLineas.size() > 1){
			int posXLinea = posX;
			// With ascent 12 and 3 lines, integer division puts the first baseline at posY - 18 +
			// 4 = posY - 14.
			int posYLinea = posY - (fmCadena.getAscent() * arrLineas.size() / 2) + (fmCadena.getAscent() / arrLineas.size());
			String strLineaAEscribir = "";
			for (int nLinea = 0; nLinea < arrLineas.size(); nLinea++){
				strLineaAEscribir = (String)arrLineas.get(nLinea);
				strLineaAEscribir = strLineaAEscribir.trim();
				contexto.drawString(strLineaAEscribir, posXLinea, posYLinea);
				posYLinea = posYLinea + fmCadena.getAscent();
			}
			// This is the baseline of the last line drawn plus the descent.
			return (posYLinea - fmCadena.getAscent()) + fmCadena.getDescent();
		}
		else{
			contexto.drawString(cadena, posX, posY);
			return posY + fmCadena.getDescent();
		}
	}
}
