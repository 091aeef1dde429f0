/*
 * Builds an XACML 2.0 PolicySet in a new namespace-aware DOM document. The set element carries the
 * id and the combining algorithm, then holds a Description, an empty Target and deep copies of the
 * given elements, in that order, as the XACML PolicySet schema requires. The log passed to the
 * constructor gets one finest line per set built.
 */
package com.lanbelor.xacml.utils;

import com.melvitro.archive.log.ArchiveLogMessage;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds XACML 2.0 policy sets.
 */
public class PolicyUtils
{
	public static final String XACML_NS = "urn:oasis:names:tc:xacml:2.0:policy:schema:os";

	private final ArchiveLogMessage log;

	public PolicyUtils(ArchiveLogMessage log)
	{
		this.log = log;
	}

	/**
	 * A PolicySet with the id, description and policy combining algorithm, an empty target and
	 * copies of the given policies and policy sets.
	 */
	public Document createPolicySet(Element[] children, String policySetId, String description, String combiningAlg) throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().newDocument();
		Element set = doc.createElementNS(XACML_NS, "PolicySet");
		set.setAttribute("PolicySetId", policySetId);
		set.setAttribute("PolicyCombiningAlgId", combiningAlg);
		Element desc = doc.createElementNS(XACML_NS, "Description");
		desc.setTextContent(description);
		set.appendChild(desc);
		set.appendChild(doc.createElementNS(XACML_NS, "Target"));
		// importNode with deep set to true copies each element into this document and leaves the
		// caller's element where it was. A null array gives a set with no policies.
		for (int i = 0; children != null && i < children.length; i++)
			set.appendChild(doc.importNode(children[i], true));
		doc.appendChild(set);
		log.addFinest("PolicyUtils: PolicySet " + policySetId + " with " + (children != null ? children.length : 0) + " children");
		return doc;
	}
}
