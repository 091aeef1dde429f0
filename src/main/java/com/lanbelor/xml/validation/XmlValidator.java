/*
 * Validates a DOM document or a file against a W3C XML Schema read from a stream. Both overloads
 * go through one private method, which compiles the schema on each call; the default validator
 * throws on the first error.
 */
package com.lanbelor.xml.validation;

import java.io.File;
import java.io.InputStream;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.w3c.dom.Document;

/**
 * Validates XML against an XML schema (XSD); throws when it is not valid.
 */
public class XmlValidator
{
	public void validate(Document xml, InputStream xsd) throws Exception
	{
		validate(new DOMSource(xml), xsd);
	}

	public void validate(File xml, InputStream xsd) throws Exception
	{
		validate(new StreamSource(xml), xsd);
	}

	private void validate(Source xml, InputStream xsd) throws Exception
	{
		try
		{
			SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			factory.newSchema(new StreamSource(xsd)).newValidator().validate(xml);
		}
		finally
		{
			// The schema stream is closed here even when compiling or validating fails, so it
			// cannot be used again after the call.
			xsd.close();
		}
	}
}
