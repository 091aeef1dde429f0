package com.lanbelor.authentication.plugin;

import java.io.ByteArrayOutputStream;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.UUID;

import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.xml.reader.XmlReader;
import com.lanbelor.xml.writer.XmlSerializer;

/**
 * STAND-IN part of the sign-in stand-ins: builds and reads the SAML 2.0 messages of the web browser
 * SSO profile (HTTP-POST binding) with plain DOM: the AuthnRequest and the Response with its Assertion
 * unsigned, the treatment assertion signed with the issuer's key.
 */
public final class SamlMessages {

	public static final String SAMLP = "urn:oasis:names:tc:SAML:2.0:protocol";
	public static final String SAML = "urn:oasis:names:tc:SAML:2.0:assertion";

	private SamlMessages() {
	}

	static Document newDocument() throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		return f.newDocumentBuilder().newDocument();
	}

	static Element add(Node parent, String ns, String name, String text) {
		Document doc = parent instanceof Document ? (Document) parent : parent.getOwnerDocument();
		Element e = doc.createElementNS(ns, (ns.equals(SAMLP) ? "samlp:" : "saml:") + name);
		if (parent instanceof Document) {
			// declared as attributes too, so the signature's canonical form has them
			e.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:saml", SAML);
			if (ns.equals(SAMLP)) {
				e.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:samlp", SAMLP);
			}
		}
		if (text != null) {
			e.setTextContent(text);
		}
		parent.appendChild(e);
		return e;
	}

	static String newId() {
		return "_" + UUID.randomUUID();
	}

	static String base64(Node node) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new XmlSerializer("UTF-8").serialize(node, out);
		return Base64.getEncoder().encodeToString(out.toByteArray());
	}

	/**
	 * The document element of a Base64 SAML message.
	 */
	public static Element parse(String base64) throws EhrException {
		try {
			return new XmlReader().read(Base64.getMimeDecoder().decode(base64)).getDocumentElement();
		} catch (Exception e) {
			throw SignInDirectory.failedLogin("no SAML message (" + e + ")");
		}
	}

	/**
	 * The text of the first descendant of that name, or null.
	 */
	public static String text(Element e, String ns, String name) {
		NodeList l = e.getElementsByTagNameNS(ns, name);
		return l.getLength() == 0 ? null : l.item(0).getTextContent().trim();
	}

	/**
	 * An AuthnRequest to the identity provider idpUrl whose Response is to be posted to
	 * consumerServiceUrl.
	 */
	static String createAuthnRequest(String providerName, String consumerServiceUrl, String issuer, String[] audiences, String idpUrl) throws Exception {
		Document doc = newDocument();
		Element req = add(doc, SAMLP, "AuthnRequest", null);
		req.setAttribute("ID", newId());
		req.setAttribute("Version", "2.0");
		req.setAttribute("IssueInstant", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
		req.setAttribute("Destination", idpUrl);
		req.setAttribute("AssertionConsumerServiceURL", consumerServiceUrl);
		req.setAttribute("ProtocolBinding", "urn:oasis:names:tc:SAML:2.0:bindings:HTTP-POST");
		if (providerName != null) {
			req.setAttribute("ProviderName", providerName);
		}
		add(req, SAML, "Issuer", issuer);
		if (audiences != null && audiences.length > 0) {
			Element restriction = add(add(req, SAML, "Conditions", null), SAML, "AudienceRestriction", null);
			for (String audience : audiences) {
				add(restriction, SAML, "Audience", audience);
			}
		}
		return base64(doc);
	}

	/**
	 * An Assertion (added to parent) by issuer about the subject uid for audience, valid for minutes from now.
	 */
	static Element createAssertion(Node parent, String issuer, String uid, String inResponseTo, String recipient, String audience, int minutes) {
		Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
		Element assertion = add(parent, SAML, "Assertion", null);
		assertion.setAttribute("ID", newId());
		assertion.setAttribute("Version", "2.0");
		assertion.setAttribute("IssueInstant", now.toString());
		add(assertion, SAML, "Issuer", issuer);
		Element subject = add(assertion, SAML, "Subject", null);
		add(subject, SAML, "NameID", uid);
		Element confirmation = add(subject, SAML, "SubjectConfirmation", null);
		confirmation.setAttribute("Method", "urn:oasis:names:tc:SAML:2.0:cm:bearer");
		Element data = add(confirmation, SAML, "SubjectConfirmationData", null);
		if (inResponseTo != null) {
			data.setAttribute("InResponseTo", inResponseTo);
		}
		if (recipient != null) {
			data.setAttribute("Recipient", recipient);
		}
		data.setAttribute("NotOnOrAfter", now.plus(minutes, ChronoUnit.MINUTES).toString());
		Element conditions = add(assertion, SAML, "Conditions", null);
		conditions.setAttribute("NotBefore", now.toString());
		conditions.setAttribute("NotOnOrAfter", now.plus(minutes, ChronoUnit.MINUTES).toString());
		if (audience != null) {
			add(add(conditions, SAML, "AudienceRestriction", null), SAML, "Audience", audience);
		}
		return assertion;
	}

	/**
	 * Signs the assertion (enveloped RSA-SHA256 signature after its Issuer, with the certificate).
	 */
	static void sign(Element assertion, X509Certificate certificate, PrivateKey key) throws Exception {
		assertion.setIdAttribute("ID", true);
		XMLSignatureFactory f = XMLSignatureFactory.getInstance("DOM");
		Reference ref = f.newReference("#" + assertion.getAttribute("ID"), f.newDigestMethod(DigestMethod.SHA256, null),
				Arrays.asList(f.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null), f.newTransform(CanonicalizationMethod.EXCLUSIVE, (TransformParameterSpec) null)), null, null);
		SignedInfo info = f.newSignedInfo(f.newCanonicalizationMethod(CanonicalizationMethod.EXCLUSIVE, (C14NMethodParameterSpec) null),
				f.newSignatureMethod("http://www.w3.org/2001/04/xmldsig-more#rsa-sha256", null), Collections.singletonList(ref));
		KeyInfoFactory kif = f.getKeyInfoFactory();
		KeyInfo keyInfo = kif.newKeyInfo(Collections.singletonList(kif.newX509Data(Collections.singletonList(certificate))));
		f.newXMLSignature(info, keyInfo).sign(new DOMSignContext(key, assertion, assertion.getFirstChild().getNextSibling()));
	}

	/**
	 * A successful Response carrying an Assertion about uid.
	 */
	static String createResponse(String idpIssuer, String uid, String inResponseTo, String consumerServiceUrl, String audience) throws Exception {
		Document doc = newDocument();
		Element rsp = add(doc, SAMLP, "Response", null);
		rsp.setAttribute("ID", newId());
		rsp.setAttribute("Version", "2.0");
		rsp.setAttribute("IssueInstant", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
		rsp.setAttribute("Destination", consumerServiceUrl);
		if (inResponseTo != null) {
			rsp.setAttribute("InResponseTo", inResponseTo);
		}
		add(rsp, SAML, "Issuer", idpIssuer);
		add(add(rsp, SAMLP, "Status", null), SAMLP, "StatusCode", null).setAttribute("Value", "urn:oasis:names:tc:SAML:2.0:status:Success");
		// This Assertion is never passed to sign, so it carries no signature. The SAML web browser
		// SSO profile requires each assertion delivered over the HTTP-POST binding to be signed.
		Element assertion = createAssertion(rsp, idpIssuer, uid, inResponseTo, consumerServiceUrl, audience, 5);
		Element authn = add(assertion, SAML, "AuthnStatement", null);
		authn.setAttribute("AuthnInstant", assertion.getAttribute("IssueInstant"));
		add(add(authn, SAML, "AuthnContext", null), SAML, "AuthnContextClassRef", "urn:oasis:names:tc:SAML:2.0:ac:classes:Password");
		return base64(doc);
	}
}
