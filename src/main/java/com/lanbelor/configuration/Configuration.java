package com.lanbelor.configuration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.lanbelor.configuration.exception.ConfigurationException;
import com.lanbelor.xml.writer.XmlSerializer;

/**
 * One configuration document with the organisation and user it was read for and the LDAP entry's
 * operational attributes. The document nests &lt;section name="..."&gt; elements (the path) around
 * &lt;key name="..." value="..."/&gt; elements; a key may instead hold a
 * &lt;file value="NAME"&gt;&lt;base64 value="..."/&gt;&lt;/file&gt; element.
 */
public class Configuration
{
	public static final String SECTION = "section";
	public static final String KEY = "key";

	private final String instanceName;
	private String organisationDN;
	private String userDN;
	private final Document document;
	private boolean updated = false;
	private String entryCSN = null;
	private String modifiersName = null;
	private String modifyTimestamp = null;

	public Configuration(String instanceName, String organisationDN, String userDN, Document document)
	{
		this.instanceName = instanceName;
		this.organisationDN = organisationDN;
		this.userDN = userDN;
		this.document = document;
	}

	public String getInstanceName()
	{
		return instanceName;
	}

	public Document getDocument()
	{
		return document;
	}

	public String getDocumentString() throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new XmlSerializer().serialize(document, out);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	public String getOrganisationDN()
	{
		return organisationDN;
	}

	public void setOrganisationDN(String organisationDN)
	{
		this.organisationDN = organisationDN;
	}

	public String getUserDN()
	{
		return userDN;
	}

	public void setUserDN(String userDN)
	{
		this.userDN = userDN;
	}

	/**
	 * @return true when an organisation's or a user's configuration was merged into this one
	 */
	public boolean isUpdated()
	{
		return updated;
	}

	public String getEntryCSN()
	{
		return entryCSN;
	}

	public String getModifiersName()
	{
		return modifiersName;
	}

	public String getModifyTimestamp()
	{
		return modifyTimestamp;
	}

	/**
	 * Takes the operational attributes of the LDAP entry the document was read from.
	 */
	public void setEntryInfo(String entryCSN, String modifiersName, String modifyTimestamp)
	{
		this.entryCSN = entryCSN;
		this.modifiersName = modifiersName;
		this.modifyTimestamp = modifyTimestamp;
	}

	/**
	 * A copy of this configuration with the sections and keys of more merged in: a key of more
	 * replaces the key of the same path and name, sections are merged by name. The copy has more's
	 * organisation and user and is marked updated.
	 */
	public Configuration merge(Configuration more)
	{
		Document merged = (Document) document.cloneNode(true);
		mergeChildren(merged, merged.getDocumentElement(), more.document.getDocumentElement());
		Configuration c = new Configuration(instanceName, more.organisationDN, more.userDN, merged);
		c.updated = true;
		c.setEntryInfo(entryCSN, modifiersName, modifyTimestamp);
		return c;
	}

	private static void mergeChildren(Document doc, Element target, Element source)
	{
		for (Node n = source.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n.getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element e = (Element) n;
			Element same = (SECTION.equals(e.getTagName()) || KEY.equals(e.getTagName())) ? child(target, e.getTagName(), e.getAttribute("name")) : null;
			if (same != null && SECTION.equals(e.getTagName()))
				mergeChildren(doc, same, e);
			else if (same != null)
				target.replaceChild(doc.importNode(e, true), same);
			else
				target.appendChild(doc.importNode(e, true));
		}
	}

	private static Element child(Element parent, String tag, String name)
	{
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n.getNodeType() == Node.ELEMENT_NODE && tag.equals(n.getNodeName()) && name.equals(((Element) n).getAttribute("name")))
				return (Element) n;
		}
		return null;
	}

	/**
	 * @return the value of key in the sections of path, or null when there is no such key
	 */
	public String getStringValue(String[] path, String key)
	{
		Element e = document.getDocumentElement();
		for (int i = 0; e != null && i < path.length; i++)
			e = child(e, SECTION, path[i]);
		e = e != null ? child(e, KEY, key) : null;
		return e != null && e.hasAttribute("value") ? e.getAttribute("value") : null;
	}

	/**
	 * @throws ConfigurationException when the key is missing or not a whole number
	 */
	public int getIntValue(String[] path, String key) throws ConfigurationException
	{
		String v = getRequiredValue(path, key);
		try
		{
			return Integer.parseInt(v.trim());
		}
		catch (NumberFormatException e)
		{
			throw new ConfigurationException(instanceName + ": " + String.join("/", path) + "/" + key + " is no number: " + v, e);
		}
	}

	/**
	 * @return true for "true" (any case), false for any other value
	 * @throws ConfigurationException when the key is missing
	 */
	public boolean getBooleanValue(String[] path, String key) throws ConfigurationException
	{
		return Boolean.parseBoolean(getRequiredValue(path, key).trim());
	}

	private String getRequiredValue(String[] path, String key) throws ConfigurationException
	{
		String v = getStringValue(path, key);
		if (v == null)
			throw new ConfigurationException(instanceName + ": no value " + String.join("/", path) + "/" + key);
		return v;
	}
}
