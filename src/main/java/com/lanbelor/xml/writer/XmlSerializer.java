/*
 * Writes a DOM node as XML text through an identity Transformer in the encoding chosen at
 * construction. The File overload opens the file, hands it to the stream overload and closes it
 * again even when writing fails.
 */
package com.lanbelor.xml.writer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

/**
 * Writes a DOM document or node as XML text in the given encoding (UTF-8 by default).
 */
public class XmlSerializer
{
	private String encoding = "UTF-8";

	public XmlSerializer()
	{
	}

	public XmlSerializer(String encoding)
	{
		this.encoding = encoding;
	}

	public void serialize(Node node, OutputStream out) throws IOException
	{
		try
		{
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// The encoding controls both the XML declaration and the bytes written, so the two
			// agree.
			transformer.setOutputProperty(OutputKeys.ENCODING, encoding);
			transformer.transform(new DOMSource(node), new StreamResult(out));
		}
		catch (TransformerException e)
		{
			// The TransformerException is kept as the cause, so callers only need to handle
			// IOException.
			throw new IOException(e);
		}
	}

	public void serialize(Node node, File file) throws IOException
	{
		try (OutputStream out = new FileOutputStream(file))
		{
			serialize(node, out);
		}
	}
}
