/*
 * Converts a namespace-aware DOM element into the OpenSAML object registered for its qualified
 * name, initializing OpenSAML once on first use and wrapping any failure in GeneralSAMLException.
 */
package com.lanbelor.saml;

import org.opensaml.core.config.InitializationService;
import org.opensaml.core.xml.XMLObject;
import org.opensaml.core.xml.config.XMLObjectProviderRegistrySupport;
import org.opensaml.core.xml.io.Unmarshaller;
import org.w3c.dom.Element;

import com.lanbelor.saml.signer.GeneralSAMLException;

/**
 * Turns DOM elements into OpenSAML objects (SAML, XACML).
 */
public class SAML2Utils {

	/**
	 * Guarded by the class lock through init; set only after initialization succeeds, so a failed
	 * attempt is retried on the next call.
	 */
	private static boolean initialized = false;

	private static synchronized void init() throws Exception {
		if (!initialized) {
			InitializationService.initialize();
			initialized = true;
		}
	}

	/**
	 * @param element a namespace-aware DOM element
	 * @return the OpenSAML object the element's name is registered for
	 */
	public static XMLObject fromElement(Element element) throws GeneralSAMLException {
		try {
			init();
			Unmarshaller unmarshaller = XMLObjectProviderRegistrySupport.getUnmarshallerFactory().getUnmarshaller(element);
			// The registry returns null when no provider is registered for the element's name.
			if (unmarshaller == null)
				throw new GeneralSAMLException("No unmarshaller for {" + element.getNamespaceURI() + "}" + element.getLocalName());
			return unmarshaller.unmarshall(element);
		} catch (GeneralSAMLException e) {
			throw e;
		} catch (Exception e) {
			throw new GeneralSAMLException("Cannot unmarshall " + element.getLocalName() + ": " + e.getMessage(), e);
		}
	}
}
