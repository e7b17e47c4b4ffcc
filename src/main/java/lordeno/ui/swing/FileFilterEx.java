package lordeno.ui.swing;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtro de ficheros para JFileChooser por extensiones. Acepta los directorios, para poder
 * navegar, y los ficheros cuya extensión (sin distinguir mayúsculas) es una de las dadas, que se
 * indican sin punto ("xml").
 */
public class FileFilterEx extends FileFilter
{
	private final String[] extensiones;
	private String strDescripcion;

	public FileFilterEx(String extension)
	{
		this(new String[] {extension});
	}

	public FileFilterEx(String[] extensiones)
	{
		this(extensiones, null);
	}

	public FileFilterEx(String[] extensiones, String descripcion)
	{
		// Extensions are lowercased once here, so accept only has to lowercase the file's side. A
		// null entry throws NullPointerException at construction.
		this.extensiones = new String[extensiones.length];
		for (int i = 0; i < extensiones.length; i++)
			this.extensiones[i] = extensiones[i].toLowerCase();
		strDescripcion = descripcion;
	}

	public boolean accept(File f)
	{
		if (f == null)
			return false;
		if (f.isDirectory())
			return true;

		String strNombre = f.getName();
		// Only the text after the last dot counts: "informe.v2.XML" gives "xml". A name with no
		// dot is never accepted.
		int nPunto = strNombre.lastIndexOf('.');
		if (nPunto < 0)
			return false;
		String strExtension = strNombre.substring(nPunto + 1).toLowerCase();
		for (int i = 0; i < extensiones.length; i++)
		{
			if (extensiones[i].equals(strExtension))
				return true;
		}
		return false;
	}

	public void setDescription(String descripcion)
	{
		strDescripcion = descripcion;
	}

	/**
	 * Sin descripción fijada se muestran las extensiones, por ejemplo "*.xml, *.xmd".
	 */
	public String getDescription()
	{
		if (strDescripcion != null)
			return strDescripcion;

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < extensiones.length; i++)
		{
			if (i > 0)
				sb.append(", ");
			sb.append("*.").append(extensiones[i]);
		}
		return sb.toString();
	}
}
