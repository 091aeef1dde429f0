/*
 * Builds the model top-down from a DOM element: the set from the root's attributes and
 * Description, then its Target, then one Policy per Policy child, each with its own Target.
 * Elements are found by local name among direct children only; children and first are shared with
 * XMLToEFAPolicySetConverter.
 */
package com.lanbelor.ehr.base.plugin.pap.converter;

import com.lanbelor.ehr.base.plugin.pap.data.template.Attribute;
import com.lanbelor.ehr.base.plugin.pap.data.template.AttributeGroup;
import com.lanbelor.ehr.base.plugin.pap.data.template.Environment;
import com.lanbelor.ehr.base.plugin.pap.data.template.Policy;
import com.lanbelor.ehr.base.plugin.pap.data.template.PolicySet;
import com.lanbelor.ehr.base.plugin.pap.data.template.Resource;
import com.lanbelor.ehr.base.plugin.pap.data.template.Subject;
import com.lanbelor.ehr.base.plugin.pap.data.template.Target;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads a policy template file (schemas/policy_template.xsd) into the PolicySet model:
 * &lt;PolicyTemplate name policyCombiningAlgId&gt; with a Description, a Target and Policy elements
 * (ruleCombiningAlgId, effect) with their own Target. A Target holds Subject, Resource and
 * Environment elements, each a list of Attribute elements (id, attributeId, dataType, matchId).
 */
public class XMLTemplateToPolicySetConverter {

	/**
	 * The root's own name is not checked; a missing Description gives an empty description, and a
	 * missing attribute is read by DOM as an empty string.
	 */
	public static PolicySet createPolicySetFromTemplate(Element root) throws Exception {
		Element description = first(root, "Description");
		PolicySet policySet = new PolicySet(root.getAttribute("name"), description != null ? description.getTextContent().trim() : "",
				root.getAttribute("policyCombiningAlgId"));
		readTarget(first(root, "Target"), policySet.getTarget());
		for (Element policyElement : children(root, "Policy")) {
			Policy policy = new Policy(policyElement.getAttribute("ruleCombiningAlgId"), policyElement.getAttribute("effect"));
			readTarget(first(policyElement, "Target"), policy.getTarget());
			policySet.getPolicyList().add(policy);
		}
		// Checked after reading, because XMLToEFAPolicySetConverter takes the template's first
		// policy as the pattern for every stored one.
		if (policySet.getPolicyList().isEmpty()) {
			throw new Exception("Policy template '" + policySet.getTemplateName() + "' has no Policy.");
		}
		return policySet;
	}

	private static void readTarget(Element targetElement, Target target) {
		if (targetElement == null) {
			return;
		}
		// Groups keep document order, which matters because stored XML is later matched to these
		// groups by position.
		for (Element e : children(targetElement, "Subject")) {
			target.getSubjectList().add(readAttributes(e, new Subject()));
		}
		for (Element e : children(targetElement, "Resource")) {
			target.getResourceList().add(readAttributes(e, new Resource()));
		}
		for (Element e : children(targetElement, "Environment")) {
			target.getEnvironmentList().add(readAttributes(e, new Environment()));
		}
	}

	private static <G extends AttributeGroup> G readAttributes(Element groupElement, G group) {
		for (Element e : children(groupElement, "Attribute")) {
			group.getAttributeList().add(new Attribute(e.getAttribute("id"), e.getAttribute("attributeId"), e.getAttribute("dataType"),
					e.getAttribute("matchId")));
		}
		return group;
	}

	/** The child elements of that local name. */
	static List<Element> children(Element parent, String localName) {
		List<Element> list = new ArrayList<Element>();
		// Walks direct children only, skipping text, comment and other non-element nodes. Local
		// names exist only after a namespace-aware parse, so elements from a parse without
		// namespaces never match.
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && localName.equals(n.getLocalName())) {
				list.add((Element) n);
			}
		}
		return list;
	}

	static Element first(Element parent, String localName) {
		List<Element> list = children(parent, localName);
		// Null when no such child exists; the callers test for it.
		return list.isEmpty() ? null : list.get(0);
	}
}
