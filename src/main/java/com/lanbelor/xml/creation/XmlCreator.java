package com.lanbelor.xml.creation;

import com.lanbelor.xml.reader.XmlReader;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Creates namespace-aware DOM documents: parsed from XML bytes or a stream, or holding a copy of
 * an element.
 */
public class XmlCreator
{
	public static Document createDocument(byte[] xml) throws Exception
	{
		return new XmlReader().read(xml);
	}

	public static Document createDocument(InputStream xml) throws Exception
	{
		return new XmlReader().read(xml);
	}

	/**
	 * A new document whose root is a deep copy of the element.
	 */
	public static Document convertDocument(Element element) throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document document = factory.newDocumentBuilder().newDocument();
		document.appendChild(document.importNode(element, true));
		return document;
	}
}
