package com.lanbelor.pr;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.lanbelor.xml.reader.XmlReader;
import com.lanbelor.xml.writer.XmlSerializer;
import com.melvitro.archive.log.ArchiveLogMessage;

/**
 * Stands in for the client of the policy repository, a server that can't be had here. It keeps the
 * XACML Policy and PolicySet elements of each repository as files (one per id) in a folder: the
 * system property policyrepository.dir, else ~/.Example-Vendor/policyrepository, with one folder
 * per repository name. The caller's token is not checked.
 */
public class PolicyUtilsClient {

	public static final String XACML_NS = "urn:oasis:names:tc:xacml:2.0:policy:schema:os";

	private static final Map<String, PolicyUtilsClient> instances = new HashMap<String, PolicyUtilsClient>();

	private final File dir;

	private PolicyUtilsClient(File dir) {
		this.dir = dir;
	}

	public static synchronized PolicyUtilsClient getInstance(String name) {
		PolicyUtilsClient client = instances.get(name);
		if (client == null) {
			String base = System.getProperty("policyrepository.dir",
					System.getProperty("user.home") + "/.Example-Vendor/policyrepository");
			client = new PolicyUtilsClient(new File(base, name));
			instances.put(name, client);
		}
		return client;
	}

	public Element[] retrievePolicies(String[] ids, ArchiveLogMessage log) throws Exception {
		return retrieve(ids, "Policy", log);
	}

	public Element[] retrievePolicySets(String[] ids, ArchiveLogMessage log) throws Exception {
		return retrieve(ids, "PolicySet", log);
	}

	public void submitPolicies(Element[] policies, Element token, ArchiveLogMessage log) throws Exception {
		for (Element policy : policies)
			submitPolicy(policy, token, log);
	}

	public synchronized void submitPolicy(Element policy, Element token, ArchiveLogMessage log) throws Exception {
		File f = fileFor(idOf(policy));
		if (f.exists())
			throw new Exception("Policy " + idOf(policy) + " already exists in the policy repository");
		store(policy, f, log);
	}

	public void updatePolicies(Element[] policies, Element token, ArchiveLogMessage log) throws Exception {
		for (Element policy : policies)
			updatePolicy(policy, token, log);
	}

	public synchronized void updatePolicy(Element policy, Element token, ArchiveLogMessage log) throws Exception {
		File f = fileFor(idOf(policy));
		if (!f.exists())
			throw new Exception("No policies found with the given id " + idOf(policy));
		store(policy, f, log);
	}

	public synchronized void discardPolicies(Element[] policies, Element token, ArchiveLogMessage log) throws Exception {
		for (Element policy : policies) {
			File f = fileFor(idOf(policy));
			if (!f.delete())
				throw new Exception("No policies found with the given id " + idOf(policy));
			log.addFinest("PolicyUtilsClient: discarded " + idOf(policy));
		}
	}

	/**
	 * Wraps every Policy and PolicySet found for the ids in a new PolicySet with the given id and
	 * policy combining algorithm.
	 */
	public Document retrievePoliciesAndCreatePolicySet(String[] ids, String policyCombiningAlgorithm,
			String policySetId, ArchiveLogMessage log) throws Exception {
		Element[] found = retrieve(ids, null, log);
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().newDocument();
		Element set = doc.createElementNS(XACML_NS, "PolicySet");
		set.setAttribute("PolicySetId", policySetId);
		set.setAttribute("PolicyCombiningAlgId", policyCombiningAlgorithm);
		set.appendChild(doc.createElementNS(XACML_NS, "Target"));
		for (Element e : found)
			set.appendChild(doc.importNode(e, true));
		doc.appendChild(set);
		return doc;
	}

	/**
	 * The stored elements whose id is one of the ids (an id ending in '*' matches every id it
	 * begins), of the given root name (null: any).
	 */
	private synchronized Element[] retrieve(String[] ids, String rootName, ArchiveLogMessage log) throws Exception {
		List<Element> found = new ArrayList<Element>();
		File[] files = dir.listFiles();
		for (String id : ids) {
			boolean prefix = id.endsWith("*");
			String key = prefix ? id.substring(0, id.length() - 1) : id;
			for (int i = 0; files != null && i < files.length; i++) {
				String stored = idOfFile(files[i]);
				if (stored == null || !(prefix ? stored.startsWith(key) : stored.equals(key)))
					continue;
				Element e = new XmlReader().read(files[i]).getDocumentElement();
				if (rootName == null || rootName.equals(e.getLocalName()))
					found.add(e);
			}
		}
		if (found.isEmpty())
			throw new Exception("No policies found with the given id " + String.join(", ", ids));
		log.addFinest("PolicyUtilsClient: " + found.size() + " found in " + dir);
		return found.toArray(new Element[found.size()]);
	}

	private void store(Element policy, File f, ArchiveLogMessage log) throws IOException {
		dir.mkdirs();
		new XmlSerializer().serialize(policy, f);
		log.addFinest("PolicyUtilsClient: stored " + idOf(policy) + " in " + f);
	}

	private static String idOf(Element policy) {
		String id = "PolicySet".equals(policy.getLocalName()) ? policy.getAttribute("PolicySetId")
				: policy.getAttribute("PolicyId");
		if (id.isEmpty())
			throw new IllegalArgumentException("Policy without id: " + policy.getLocalName());
		return id;
	}

	private File fileFor(String id) throws UnsupportedEncodingException {
		return new File(dir, URLEncoder.encode(id, "UTF-8") + ".xml");
	}

	private static String idOfFile(File f) throws UnsupportedEncodingException {
		String name = f.getName();
		return name.endsWith(".xml") ? URLDecoder.decode(name.substring(0, name.length() - 4), "UTF-8") : null;
	}
}
