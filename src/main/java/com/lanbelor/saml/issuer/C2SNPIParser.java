package com.lanbelor.saml.issuer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.melvitro.archive.log.ArchiveLogMessage;

/**
 * Reads the NPI mappings (npi-mappings.xml): one element per practitioner,
 * <npi value="NPI" email="mail address" art42="true|false"/>, under any root element. A practitioner
 * with art42="true" is under article 42. A missing mapping document holds no practitioner.
 */
public class C2SNPIParser {

	private final Document mapping;
	private final ArchiveLogMessage log;

	public C2SNPIParser(Document npiMapping, ArchiveLogMessage l) {
		mapping = npiMapping;
		log = l;
	}

	public boolean checkIfNpiIsUnderArt42(String npi) {
		Element e = find("value", npi);
		boolean art42 = e != null && "true".equalsIgnoreCase(e.getAttribute("art42"));
		log.addFinest("C2SNPIParser: NPI " + npi + " under article 42: " + art42);
		return art42;
	}

	/**
	 * @param email the practitioner's mail address
	 * @param name unused (no caller passes it)
	 * @param organization unused (no caller passes it)
	 * @return the NPI mapped to the mail address
	 * @throws Exception when no practitioner has that mail address
	 */
	public String search(String email, String name, String organization) throws Exception {
		Element e = find("email", email);
		if (e == null)
			throw new Exception("No NPI found for " + email);
		log.addFinest("C2SNPIParser: NPI of " + email + " is " + e.getAttribute("value"));
		return e.getAttribute("value");
	}

	private Element find(String attribute, String value) {
		if (mapping == null || value == null)
			return null;
		NodeList list = mapping.getElementsByTagNameNS("*", "npi");
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);
			if (value.equals(e.getAttribute(attribute)))
				return e;
		}
		return null;
	}
}
