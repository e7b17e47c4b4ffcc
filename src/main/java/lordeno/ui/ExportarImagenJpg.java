/*
 * Saves an AWT Image as a JPEG file chosen by the user. guardarImageLayerJpg shows a save dialog,
 * forces a .jpg suffix, checks the name with ValidarNombreFichero and passes the path to
 * generarBufferImage. That method paints the image onto a white RGB buffer and writes it with
 * ImageIO. strRutaImagen keeps the folder of the last successful save for the next dialog.
 */
package lordeno.ui;

import lordeno.ui.swing.FileFilterEx;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;


public class ExportarImagenJpg
{
	  private String strRutaImagen = "";


	  public boolean guardarImageLayerJpg(String strRuta, Image imagen)
	  {
		if (imagen == null)
		  return false;

		strRutaImagen = strRuta;

		JFileChooser fileDlg;
		if (strRuta == null)
		  fileDlg = new JFileChooser();
		else
		  fileDlg = new JFileChooser(strRuta);

		fileDlg.setFileSelectionMode(JFileChooser.FILES_ONLY);

		FileFilterEx filter = new FileFilterEx("jpg");

		filter.setDescription("Archivos jpg");

		fileDlg.addChoosableFileFilter(filter);

		int nRet = fileDlg.showSaveDialog(null);


		if (nRet == JFileChooser.APPROVE_OPTION)
		{
		  File fich = fileDlg.getSelectedFile();
		  String strPath = fich.getPath();
		  // The suffix test is case-sensitive, so foto.JPG becomes foto.JPG.jpg.
		  if (!(strPath.endsWith(".jpg")))
		  {
			strPath = strPath + ".jpg";
		  }

		  String strNombreFichero = fich.getName();
		  if (!strNombreFichero.endsWith(".jpg"))
		  {
			strNombreFichero = strNombreFichero + ".jpg";
		  }
		  ValidarNombreFichero validaFichero = new ValidarNombreFichero();
		  if (!validaFichero.validaNombreFichero(strNombreFichero))
			return false;

		  if (!generarBufferImage(strPath, imagen))
			return false;

		  strRutaImagen = fileDlg.getCurrentDirectory().getPath();
		}

		// Also returns true when the dialog is cancelled; it returns false only for a null image,
		// a rejected name or a failed write.
		return true;
	  }

	  public String getRutaImagen()
	  {
		return strRutaImagen;
	  }

	  private boolean generarBufferImage(String strRuta, Image imagen)
	  {
		// An image not yet loaded reports -1 here, and BufferedImage then throws
		// IllegalArgumentException, so the image must be fully loaded before this call.
		int nWidth = imagen.getWidth(null);
		int nHeight = imagen.getHeight(null);
		int nTipoImagen = BufferedImage.TYPE_INT_RGB;
		if (strRuta == null)
		  return false;

		if (strRuta.equals(""))
		  return false;
		try
		{
		  System.gc();
		  BufferedImage buffer = new BufferedImage(nWidth, nHeight, nTipoImagen);

		  Graphics2D g2 = buffer.createGraphics();
		  // TYPE_INT_RGB has no alpha and starts black, so the white fill shows behind transparent
		  // pixels of the source.
		  g2.setColor(Color.WHITE);
		  g2.drawRect(0, 0, nWidth, nHeight);
		  g2.fillRect(0, 0, nWidth, nHeight);
		  g2.drawImage(imagen, 0, 0, null);
		  g2.dispose();

		  ImageIO.write(buffer, "jpg", new File(strRuta));
		  return true;
		}
		catch (IOException ioe)
		{
		  JOptionPane.showMessageDialog(null, "Se ha producido un error a la hora de generar la imagen.",
																"Atención", JOptionPane.WARNING_MESSAGE);
		  return false;
		}
	  }
}
