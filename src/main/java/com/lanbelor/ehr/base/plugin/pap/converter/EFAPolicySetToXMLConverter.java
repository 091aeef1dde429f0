/*
 * Builds a new DOM document from the model in one depth-first pass: the set's attributes and
 * Description, its Target, then each policy's Target and single Rule. A Target's groups,
 * attributes and values become nested match elements through match, which lays out each match so
 * that value can reach its AttributeValue directly. The converter holds only the validity period
 * and the user for logging, and convert writes any computed expiry back into the model.
 */
package com.lanbelor.ehr.base.plugin.pap.converter;

import com.lanbelor.cda.base.data.ConceptDescriptor;
import com.lanbelor.cda.utilities.DateTimeUtilities;
import com.lanbelor.ehr.base.plugin.pap.data.template.Attribute;
import com.lanbelor.ehr.base.plugin.pap.data.template.AttributeGroup;
import com.lanbelor.ehr.base.plugin.pap.data.template.Policy;
import com.lanbelor.ehr.base.plugin.pap.data.template.PolicySet;
import com.lanbelor.ehr.base.plugin.pap.data.template.Target;
import com.melvitro.archive.log.transaction.Transaction;
import com.melvitro.cldtouser.SpiritUserClientDto;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes a filled EFA PolicySet model as an XACML 2.0 PolicySet. Each value of an attribute
 * becomes one match (coded values as hl7:CodedValue, an instance identifier as
 * hl7:InstanceIdentifier); policy i gets the id "&lt;PolicySetId&gt;:policy:i" and one rule with the
 * policy's effect. An environment attribute left without value gets now plus the validity period.
 */
public class EFAPolicySetToXMLConverter {

	public static final String XACML_NS = "urn:oasis:names:tc:xacml:2.0:policy:schema:os";
	public static final String HL7_NS = "urn:hl7-org:v3";

	private final int validityPeriodInDays;
	private final SpiritUserClientDto user;

	public EFAPolicySetToXMLConverter(int validityPeriodInDays, SpiritUserClientDto user) {
		this.validityPeriodInDays = validityPeriodInDays;
		this.user = user;
	}

	public Document convert(PolicySet policySet, Transaction t) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().newDocument();
		Element set = doc.createElementNS(XACML_NS, "PolicySet");
		set.setAttribute("PolicySetId", policySet.getId());
		set.setAttribute("PolicyCombiningAlgId", policySet.getPolicyCombiningAlgId());
		doc.appendChild(set);
		add(set, "Description").setTextContent(policySet.getDescription());
		writeTarget(set, policySet.getTarget());
		// Pre-incremented, so numbering starts at 1: a set with id ps and two policies yields
		// ps:policy:1 and ps:policy:2, with rules ps:policy:1:rule and ps:policy:2:rule; after the
		// loop i equals the number of policies, which the log line reports.
		int i = 0;
		for (Policy policy : policySet.getPolicyList()) {
			Element p = add(set, "Policy");
			String policyId = policySet.getId() + ":policy:" + (++i);
			p.setAttribute("PolicyId", policyId);
			p.setAttribute("RuleCombiningAlgId", policy.getRuleCombiningAlgId());
			writeTarget(p, policy.getTarget());
			Element rule = add(p, "Rule");
			rule.setAttribute("RuleId", policyId + ":rule");
			rule.setAttribute("Effect", policy.getEffect());
		}
		// The user's uid is printed with Arrays.toString; a null user or null uid logs {unknown}.
		t.addFine("EFA PolicySet " + policySet.getId() + " with " + i + " policies, by user "
				+ (user != null && user.getUid() != null ? Arrays.toString(user.getUid()) : "{unknown}"));
		return doc;
	}

	private void writeTarget(Element parent, Target target) throws Exception {
		// The Target element is written even when all three group lists are empty.
		Element t = add(parent, "Target");
		writeGroups(t, "Subject", target.getSubjectList());
		writeGroups(t, "Resource", target.getResourceList());
		writeGroups(t, "Environment", target.getEnvironmentList());
	}

	private void writeGroups(Element target, String category, List<? extends AttributeGroup> groups) throws Exception {
		// An empty list writes no Subjects, Resources or Environments element at all; otherwise
		// the list element takes the category name plus s.
		if (groups.isEmpty()) {
			return;
		}
		Element list = add(target, category + "s");
		for (AttributeGroup group : groups) {
			Element g = add(list, category);
			for (Attribute a : group.getAttributeList()) {
				// Only environment attributes with neither plain nor coded values get a default,
				// now plus validityPeriodInDays days, formatted yyyyMMddHHmmssZ; with 30 days, the
				// value is 30 days after the moment of conversion. It is set on the model
				// attribute itself, so it remains there after conversion.
				if ("Environment".equals(category) && a.getValueList().isEmpty() && a.getCodedValueList().isEmpty()) {
					Calendar cal = Calendar.getInstance();
					cal.add(Calendar.DATE, validityPeriodInDays);
					a.setValueList(DateTimeUtilities.getDate(cal.getTime(), "yyyyMMddHHmmssZ"));
				}
				// An instance identifier takes precedence over coded and plain values and gives
				// one match; coded values give one match each, plain values one each, and an
				// attribute with none of these gives no match.
				if (a.getInstanceIdentifier() != null) {
					// match only builds the match; the identifier element is created through the
					// match's document and then placed into the new AttributeValue by value.
					Element ii = match(g, category, a).getOwnerDocument().createElementNS(HL7_NS, "hl7:InstanceIdentifier");
					ii.setAttribute("root", a.getInstanceIdentifier().getRoot());
					ii.setAttribute("extension", a.getInstanceIdentifier().getExtension());
					value(g).appendChild(ii);
				} else if (!a.getCodedValueList().isEmpty()) {
					for (ConceptDescriptor cd : a.getCodedValueList()) {
						Element cv = match(g, category, a).getOwnerDocument().createElementNS(HL7_NS, "hl7:CodedValue");
						setIfGiven(cv, "code", cd.getCode());
						setIfGiven(cv, "displayName", cd.getDisplayName());
						setIfGiven(cv, "codeSystem", cd.getCodeSystem());
						setIfGiven(cv, "codeSystemName", cd.getCodeSystemName());
						value(g).appendChild(cv);
					}
				} else {
					for (String v : a.getValueList()) {
						match(g, category, a);
						value(g).setTextContent(v);
					}
				}
			}
		}
	}

	/** A new match of the attribute (value first, then the designator) at the end of g. */
	private Element match(Element g, String category, Attribute a) {
		Element m = add(g, category + "Match");
		m.setAttribute("MatchId", a.getMatchId());
		// The AttributeValue must be the match's first child, since value reads g's last child and
		// then that child's first child.
		add(m, "AttributeValue").setAttribute("DataType", a.getDataType());
		Element d = add(m, category + "AttributeDesignator");
		d.setAttribute("AttributeId", a.getAttributeId());
		d.setAttribute("DataType", a.getDataType());
		return m;
	}

	/** The AttributeValue of the last match of g. */
	private static Element value(Element g) {
		return (Element) g.getLastChild().getFirstChild();
	}

	private static void setIfGiven(Element e, String name, String value) {
		if (value != null) {
			e.setAttribute(name, value);
		}
	}

	private static Element add(Element parent, String localName) {
		Element e = parent.getOwnerDocument().createElementNS(XACML_NS, localName);
		parent.appendChild(e);
		return e;
	}
}
