/*
 * Writes into the given template model in place: coded values and instance identifiers are reset,
 * then each match in the XML goes into the model attribute found by category, by group position
 * and by AttributeId. The policySet must hold at least one policy, as createPolicySetFromTemplate
 * ensures, because its first policy is the pattern for all stored ones.
 */
package com.lanbelor.ehr.base.plugin.pap.converter;

import com.lanbelor.cda.base.data.ConceptDescriptor;
import com.lanbelor.cda.base.data.Identifier;
import com.lanbelor.ehr.base.plugin.pap.data.template.Attribute;
import com.lanbelor.ehr.base.plugin.pap.data.template.AttributeGroup;
import com.lanbelor.ehr.base.plugin.pap.data.template.Policy;
import com.lanbelor.ehr.base.plugin.pap.data.template.PolicySet;
import com.lanbelor.ehr.base.plugin.pap.data.template.Target;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Fills an instance of the EFA template from a stored XACML 2.0 PolicySet (as
 * EFAPolicySetToXMLConverter writes it): the set's id and target values, and one copy of the
 * template's first policy per stored Policy, with that policy's values. A match whose
 * AttributeId the template does not know is left out.
 */
public class XMLToEFAPolicySetConverter {

	private static final String[] CATEGORIES = { "Subject", "Resource", "Environment" };

	public static void convertXMLToPolicySet(PolicySet policySet, Element xacmlRoot) throws Exception {
		if (!"PolicySet".equals(xacmlRoot.getLocalName())) {
			throw new Exception("No XACML PolicySet: " + xacmlRoot.getLocalName());
		}
		// Taken before the list is cleared; an empty list throws IndexOutOfBoundsException here.
		Policy templatePolicy = policySet.getPolicyList().get(0);
		policySet.setId(xacmlRoot.getAttribute("PolicySetId"));
		readTarget(XMLTemplateToPolicySetConverter.first(xacmlRoot, "Target"), policySet.getTarget());
		// After clearing, a PolicySet without Policy children leaves the model with no policies.
		policySet.getPolicyList().clear();
		for (Element policyElement : XMLTemplateToPolicySetConverter.children(xacmlRoot, "Policy")) {
			Policy policy = templatePolicy.clone();
			readTarget(XMLTemplateToPolicySetConverter.first(policyElement, "Target"), policy.getTarget());
			policySet.getPolicyList().add(policy);
		}
	}

	private static void readTarget(Element targetElement, Target target) {
		for (AttributeGroup g : groups(target)) {
			for (Attribute a : g.getAttributeList()) {
				// Reset before reading, even when the XML has no Target.
				a.setCodedValueList(null);
				a.setInstanceIdentifier(null);
			}
		}
		if (targetElement == null) {
			return;
		}
		for (String category : CATEGORIES) {
			List<? extends AttributeGroup> modelGroups = category.equals("Subject") ? target.getSubjectList()
					: category.equals("Resource") ? target.getResourceList() : target.getEnvironmentList();
			Element list = XMLTemplateToPolicySetConverter.first(targetElement, category + "s");
			if (list == null) {
				continue;
			}
			List<Element> xmlGroups = XMLTemplateToPolicySetConverter.children(list, category);
			// Groups pair by position, and the shorter list bounds the loop: 3 Subject elements
			// against 2 model subjects fill only the first 2.
			for (int i = 0; i < xmlGroups.size() && i < modelGroups.size(); i++) {
				readGroup(xmlGroups.get(i), category, modelGroups.get(i));
			}
		}
	}

	private static void readGroup(Element g, String category, AttributeGroup group) {
		for (Element m : XMLTemplateToPolicySetConverter.children(g, category + "Match")) {
			Element designator = XMLTemplateToPolicySetConverter.first(m, category + "AttributeDesignator");
			Element value = XMLTemplateToPolicySetConverter.first(m, "AttributeValue");
			Attribute a = designator != null ? group.getAttributeByAttributeId(designator.getAttribute("AttributeId")) : null;
			// A match that lacks a designator or a value, or that names an AttributeId unknown to
			// the group, is skipped.
			if (a == null || value == null) {
				continue;
			}
			// Found by local name, so the hl7 prefix written by EFAPolicySetToXMLConverter is not
			// needed to match.
			Element cv = XMLTemplateToPolicySetConverter.first(value, "CodedValue");
			Element ii = XMLTemplateToPolicySetConverter.first(value, "InstanceIdentifier");
			if (cv != null) {
				// Each coded match adds one descriptor to a new list copied from the current one,
				// which undoes the writer's one match per code. Attributes the writer left off
				// come back as empty strings, since DOM getAttribute returns an empty string for a
				// missing attribute.
				ArrayList<ConceptDescriptor> coded = new ArrayList<ConceptDescriptor>(a.getCodedValueList());
				coded.add(new ConceptDescriptor(cv.getAttribute("code"), cv.getAttribute("displayName"), cv.getAttribute("codeSystem"),
						cv.getAttribute("codeSystemName")));
				a.setCodedValueList(coded);
			} else if (ii != null) {
				// An identifier replaces any earlier one rather than adding to it.
				a.setInstanceIdentifier(new Identifier(ii.getAttribute("root"), ii.getAttribute("extension")));
			} else {
				ArrayList<String> values = new ArrayList<String>(a.getValueList());
				values.add(value.getTextContent());
				a.setValueList(values);
			}
		}
	}

	private static List<AttributeGroup> groups(Target target) {
		List<AttributeGroup> all = new ArrayList<AttributeGroup>();
		all.addAll(target.getSubjectList());
		all.addAll(target.getResourceList());
		all.addAll(target.getEnvironmentList());
		return all;
	}
}
