/*
 * Parses XML from a stream, bytes, a string or a file into a DOM document. Every public overload
 * wraps its input in a SAX InputSource and goes through the one private method, so each result
 * comes from a namespace-aware parser.
 */
package com.lanbelor.xml.reader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Parses XML into a namespace-aware DOM document.
 */
public class XmlReader
{
	private Document read(InputSource source) throws ParserConfigurationException, SAXException, IOException
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Without namespace awareness the parsed nodes report null for getLocalName and
		// getNamespaceURI, and lookups by namespace would then not match them.
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(source);
	}

	public Document read(InputStream in) throws ParserConfigurationException, SAXException, IOException
	{
		return read(new InputSource(in));
	}

	public Document read(byte[] xml) throws ParserConfigurationException, SAXException, IOException
	{
		return read(new ByteArrayInputStream(xml));
	}

	/**
	 * @param xml the XML text itself (not a file name or URI)
	 */
	public Document read(String xml) throws ParserConfigurationException, SAXException, IOException
	{
		return read(new InputSource(new StringReader(xml)));
	}

	public Document read(File file) throws ParserConfigurationException, SAXException, IOException
	{
		// The file is given as a URI system id, so the parser opens it itself and can resolve
		// relative references against the file's location.
		return read(new InputSource(file.toURI().toString()));
	}
}
