package modela.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Text;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class TrOpenDocumentService 
{
	private final String FILE_CONTENT_XML = "content.xml";
	private final String MARK_VARIABLES_DEFAULT = "$$";
	public TrOpenDocumentService()
	{
	}

	/**
	 * @param in
	 * @param out
	 * @throws IOException
	 * Metodo que copia el contenido de un InputStream a un OutputStream
	 */
	public void copyDataStream(InputStream in, OutputStream out) throws IOException 
	{
		final int BUFFER = 2048;
		byte data[] = new byte[BUFFER];

		int count;
		
		// Copies until end of stream without closing either stream; the caller keeps ownership of
		// both.
		while((count = in.read(data,0,BUFFER)) != -1) 
		{
			out.write(data, 0, count);
		}
	}

	/**
	 * @param openDocument
	 * @return
	 * @throws Exception
	 * Metodo que devuelve una lista viendo las variables que existen en el fichero.
	 */
	public List getVariables(InputStream openDocument) throws Exception 
	{
		return getVariables(openDocument, MARK_VARIABLES_DEFAULT);
	}
	
	/**
	 * @param openDocument
	 * @param markVariables
	 * @return
	 * @throws Exception
	 * Metodo que devuelve una lista viendo las variables que existen en el fichero. Las 
	 * variables pueden estar delimitadas por distintos caracteres (o conjuntos de caracteres). 
	 * La marca sirve para diferenciar las variables de los literales del OPD (en caso de 
	 * existir literales que contengan el mismo patrón de caracteres).
	 */
	public List getVariables(InputStream openDocument, String markVariables) throws Exception 
	{
		// The stream is read as a zip archive; only the content.xml entry is parsed and every
		// other entry is skipped.
		ZipInputStream zipFile = new ZipInputStream(openDocument);
		List vars = new LinkedList();
		
		ZipEntry entry;
		while ((entry = zipFile.getNextEntry()) != null) 
		{
			String name = entry.getName();

			// Se comprueba si la entrada es la deseada: content.xml
			if (!name.equals(FILE_CONTENT_XML)) 
			{
				continue;
			}
			// Se extrae el fichero XML y se parsea usando SAX
			ByteArrayOutputStream baOut = new ByteArrayOutputStream();
			copyDataStream(zipFile, baOut);

			SAXBuilder sax = new SAXBuilder();
			// Every external entity resolves to empty input, so a DTD reference is neither fetched
			// nor required when parsing.
			sax.setEntityResolver(new EntityResolver()
			{
				public InputSource resolveEntity(String publicId, String systemId)
				{
					return new InputSource(new StringReader(""));
				}
			});
			Document doc = sax.build(new ByteArrayInputStream(baOut.toByteArray()));
			Element rootElement = doc.getRootElement();
			processElementGetVariables(rootElement, vars, markVariables);
			
			// Stops after the first content.xml; if none is found, the returned list is empty.
			break;
		}

		return vars;
	}	
	
	/**
	 * @param o
	 * @param l
	 * @param markVariables
	 * Metodo que explora recursivamente el arbol DOM con el contenido del fichero obteniendo las
	 * variables del fichero OPD
	 */
	private void processElementGetVariables(Object o, List l, String markVariables)
	{
		if (o instanceof Element)
		{
			Element e = (Element)o;
			String elementName = e.getQualifiedName();
			//Find the elements start with code "text" to get the varibales in its Text child nodes
			if (elementName.startsWith("text")) 
			{
				List children = e.getContent();
				Iterator iterator = children.iterator();
				
				while(iterator.hasNext()) 
				{
					Object child = iterator.next();
					if (child instanceof Text) 
					{
						Text t = (Text) child;
						String text = t.getValue();
						// Recorre el texto del nodo, obteniendo las variables
						int nIni = text.indexOf(markVariables);
						int nFin = 0;
						
						while (nIni >= 0) 
						{
							// Busca la siguiente marca
							nFin = text.indexOf(markVariables,nIni+markVariables.length());

							if(nFin!=-1) 
							{	
								// Obtiene la posible variable
								String var = text.substring(nIni+markVariables.length(), nFin);
								
								//Incrementa el valor de busqueda
								nIni = text.indexOf(markVariables,nFin+markVariables.length());
								
								// Añade la variable
								l.add(var);
							}
							else 
							{
								nIni=-1;
							}
						}
					}
					else
					{
						processElementGetVariables(child,l, markVariables);
					}
				}
			}
			else 
			{
				List non_text_list = e.getContent();
				Iterator it = non_text_list.iterator();

				while(it.hasNext()) 
				{
					Object non_text_child = it.next();
					processElementGetVariables(non_text_child, l, markVariables);
				}
			}
		}
	}
	
}
