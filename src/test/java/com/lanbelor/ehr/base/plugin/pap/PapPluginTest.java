/*
 * Runs the PAP plugin's jobs against one EhrApplication that is started once per class, with each
 * test building its own session and PapPluginAccess through the session, pap and assertion
 * helpers. Policy documents are built as UTF-8 byte arrays by policySet and policy and handed over
 * in ArrayLists made by list. The retrieve helper turns each stored document back into a
 * "localName id text" string, so the assertions compare plain lists of strings. Every id carries a
 * random UUID, so tests that share one repository directory never see each other's policies. The
 * configuration test clears a private static singleton by reflection and clears it again when it
 * finishes.
 */
package com.lanbelor.ehr.base.plugin.pap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.model.CSDefinition;
import com.lanbelor.ehr.base.plugin.codes.ValueSetAccess;
import com.lanbelor.ehr.base.plugin.codes.data.SchemeSetRq;
import com.lanbelor.ehr.base.plugin.pap.data.EFACreateRq;
import com.lanbelor.ehr.base.plugin.pap.data.EFAQueryRq;
import com.lanbelor.ehr.base.plugin.pap.data.EFAUpdateRq;
import com.lanbelor.ehr.base.plugin.pap.data.polrep.EhrPolicyDiscardRq;
import com.lanbelor.ehr.base.plugin.pap.data.polrep.EhrPolicyRetrieveRq;
import com.lanbelor.ehr.base.plugin.pap.data.polrep.EhrPolicySubmitOrUpdateRq;
import com.lanbelor.ehr.base.plugin.pap.data.polrep.EhrPolicySubmitRq;
import com.lanbelor.ehr.base.plugin.pap.data.polrep.EhrPolicyUpdateRq;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.base.session.EhrUsr;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.valueset.model.interfaces.SchemeSet;
import com.lanbelor.valueset.model.interfaces.SchemeSetDefinition;
import com.lanbelor.xml.reader.XmlReader;
import com.melvitro.archive.log.transaction.Transaction;
import com.melvitro.cldtoehr.xds.DocumentClientDto;
import com.melvitro.log.base.Action;

/**
 * The PAP plugin's jobs, called as a caller calls them: EhrApplication started with the shipped
 * creators and the shipped PAP configuration (target/test-config, a copy of WEB-INF/config), a
 * session, getPluginAccess("PapPlugin").
 */
public class PapPluginTest {

	/**
	 * The XACML 2.0 policy namespace; a document under any other namespace, or under none, is
	 * expected to be refused by submitOrUpdate.
	 */
	private static final String XACML = "urn:oasis:names:tc:xacml:2.0:policy:schema:os";

	@BeforeClass
	public static void start() throws Exception {
		// A fresh temporary repository directory is used only when the build did not set one; the
		// property is set before the application starts.
		if (System.getProperty("policyrepository.dir") == null) {
			System.setProperty("policyrepository.dir", Files.createTempDirectory("pap-pr").toString());
		}
		// Started once for the whole class, under the application name "test" with the copied
		// configuration directory; every session below comes from this instance.
		EhrApplication.start("test", new File("target/test-config"));
	}

	@AfterClass
	public static void stop() {
		// Stopped once after all tests, matching the single start.
		EhrApplication.stop();
	}

	/** A session whose user carries that identity assertion. */
	private static EhrSessionBase session(String id, Element assertion) throws Exception {
		// Each session gets its own transaction, whose action is named "test" and whose id is the
		// session id.
		EhrSessionBase s = EhrApplication.getInstance().createEhrSession(id, new Transaction(new Action("test"), id, "test"));
		// The assertion may be null, which is how writingWithoutAssertionFails builds a user
		// without one.
		s.setUsr(new EhrUsr(Locale.ENGLISH, "2.999.1.9", assertion));
		return s;
	}

	private static PapPluginAccess pap(Element assertion) throws Exception {
		// The cast relies on the PAP plugin name yielding a PapPluginAccess; every PAP test
		// reaches the plugin through this helper.
		return (PapPluginAccess) session("pap", assertion).getPluginAccess(PapPluginCreator.PLUGIN_NAME);
	}

	private static Element assertion() throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Document d = f.newDocumentBuilder().newDocument();
		// An empty SAML 2.0 Assertion element in a new namespace-aware document; the tests only
		// set it against null.
		return (Element) d.appendChild(d.createElementNS("urn:oasis:names:tc:SAML:2.0:assertion", "saml:Assertion"));
	}

	private static byte[] policySet(String ns, String id, String description) {
		// ns and id are inserted verbatim, so policySet("", ...) writes xmlns="" and gives a
		// PolicySet in no namespace; the description becomes the root's only text.
		return ("<PolicySet xmlns=\"" + ns + "\" PolicySetId=\"" + id + "\" PolicyCombiningAlgId=\"urn:alg\"><Description>" + description
				+ "</Description><Target/></PolicySet>").getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] policy(String id) {
		// A Policy with one Permit rule and no text, so retrieve reports it as "Policy <id> " with
		// a trailing space.
		return ("<Policy xmlns=\"" + XACML + "\" PolicyId=\"" + id + "\" RuleCombiningAlgId=\"urn:alg\"><Target/><Rule RuleId=\"r\" Effect=\"Permit\"/></Policy>")
				.getBytes(StandardCharsets.UTF_8);
	}

	private static ArrayList<byte[]> list(byte[]... xml) {
		// A mutable ArrayList, the list type the request constructors take.
		return new ArrayList<byte[]>(Arrays.asList(xml));
	}

	/** Each retrieved document's root: local name, id, and Description text (if any). */
	private static List<String> retrieve(PapPluginAccess pap, String[] setIds, String[] ids) throws Exception {
		List<String> found = new ArrayList<String>();
		// setIds or ids may be null; the tests pass null when no policies are asked for.
		for (byte[] xml : pap.retrievePolicies(new EhrPolicyRetrieveRq(setIds, ids)).getPolicyList()) {
			Element root = new XmlReader().read(xml).getDocumentElement();
			// The id attribute name is built from the local name, so PolicySet reads PolicySetId
			// and Policy reads PolicyId; getTextContent joins all descendant text, which gives,
			// for example, "PolicySet urn:test:set:… first".
			found.add(root.getLocalName() + " " + root.getAttribute(root.getLocalName() + "Id") + " " + root.getTextContent());
		}
		return found;
	}

	private static List<String> keys(SchemeSet ss) {
		List<String> keys = new ArrayList<String>();
		for (CodeObject c : ss.getChilds()) {
			// Each child of the scheme set becomes "key=display", in the order the set returns
			// them.
			keys.add(c.getKey() + "=" + c.getAttributes().get("display"));
		}
		return keys;
	}

	/** Job 1: the shipped PAP configuration's presets and groups are the PAP code system's scheme sets. */
	@Test
	public void appStartFillsPolicyAndPolicyGroupSchemeSets() throws Exception {
		// A session with no assertion is enough for reading codes.
		ValueSetAccess codes = (ValueSetAccess) session("codes", null).getPluginAccess("CodeServicePlugin");
		// The assertions take the answer in request order: index 0 is Policy, index 1 is
		// PolicyGroup.
		List<SchemeSet> sets = codes.getSchemeSet(new SchemeSetRq(CSDefinition.PAP,
				new SchemeSetDefinition[] { SchemeSetDefinition.Policy, SchemeSetDefinition.PolicyGroup })).getSchemeSet();
		assertEquals(Arrays.asList("urn:oid:2.999.1.3.2.1=Opt-in: the patient's documents may be shared",
				"urn:oid:2.999.1.3.2.2=Opt-out: the patient's documents are not shared"), keys(sets.get(0)));
		assertEquals(Arrays.asList("CONSENT=Patient consent"), keys(sets.get(1)));
	}

	/** Job 2: submit, update, submit-or-update (new and known), retrieve and discard. */
	@Test
	public void policyRepositoryStoresUpdatesAndDiscardsPolicies() throws Exception {
		PapPluginAccess pap = pap(assertion());
		// Random ids keep repeated runs against a kept repository directory apart.
		String set = "urn:test:set:" + UUID.randomUUID(), pol = "urn:test:policy:" + UUID.randomUUID();
		String[] sets = { set }, pols = { pol };

		pap.submitPolicies(new EhrPolicySubmitRq(list(policySet(XACML, set, "first"))));
		assertEquals(Arrays.asList("PolicySet " + set + " first"), retrieve(pap, sets, null));
		// Update replaces the stored set, so only the new description "second" is found.
		pap.updatePolicies(new EhrPolicyUpdateRq(list(policySet(XACML, set, "second"))));
		assertEquals(Arrays.asList("PolicySet " + set + " second"), retrieve(pap, sets, null));

		// One call both updates a known set and creates a new policy; retrieve lists the set
		// before the policy.
		pap.submitOrUpdatePolicies(new EhrPolicySubmitOrUpdateRq(list(policySet(XACML, set, "third"), policy(pol))));
		assertEquals(Arrays.asList("PolicySet " + set + " third", "Policy " + pol + " "), retrieve(pap, sets, pols));

		// Discarding both ids leaves nothing to retrieve.
		pap.discardPolicies(new EhrPolicyDiscardRq(sets, pols));
		assertEquals(new ArrayList<String>(), retrieve(pap, sets, pols));
	}

	/** Not found is no error: retrieve answers nothing, discard discards nothing. */
	@Test
	public void unknownIdsAreNotFoundWithoutError() throws Exception {
		PapPluginAccess pap = pap(assertion());
		// The same unknown id is used as both a set id and a policy id.
		String[] unknown = { "urn:test:unknown:" + UUID.randomUUID() };
		assertEquals(new ArrayList<String>(), retrieve(pap, unknown, unknown));
		// No exception is expected here; getting past the call is the check.
		pap.discardPolicies(new EhrPolicyDiscardRq(unknown, unknown));
	}

	/** submitOrUpdate takes only an XACML 2.0 PolicySet or Policy; earlier entries are stored already. */
	@Test
	public void submitOrUpdateRejectsAnythingButXacmlPolicies() throws Exception {
		PapPluginAccess pap = pap(assertion());
		String ok = "urn:test:set:" + UUID.randomUUID(), bad = "urn:test:set:" + UUID.randomUUID();
		// Three refused inputs: a foreign namespace, no namespace, and an XACML element that is
		// neither PolicySet nor Policy; each follows a valid set in the same request.
		for (byte[] xml : new byte[][] { policySet("urn:other", bad, "x"), policySet("", bad, "x"),
				("<Rule xmlns=\"" + XACML + "\" RuleId=\"" + bad + "\"/>").getBytes(StandardCharsets.UTF_8) }) {
			try {
				// The valid first entry is stored before the bad one fails, as the retrieve after
				// the loop confirms.
				pap.submitOrUpdatePolicies(new EhrPolicySubmitOrUpdateRq(list(policySet(XACML, ok, "ok"), xml)));
				fail("accepted " + new String(xml, StandardCharsets.UTF_8));
			} catch (EhrException e) {
				assertTrue(e.getMessage(), e.getMessage().contains("No valid XACML policy/policySet for submit or update given."));
			}
		}
		// Neither bad id is found, only the valid set.
		assertEquals(Arrays.asList("PolicySet " + ok + " ok"), retrieve(pap, new String[] { ok, bad }, null));
		pap.discardPolicies(new EhrPolicyDiscardRq(new String[] { ok }, null));
	}

	/** Writing needs the session user's identity assertion; without it nothing is stored. */
	@Test
	public void writingWithoutAssertionFails() throws Exception {
		// The session user has no assertion.
		PapPluginAccess pap = pap(null);
		String set = "urn:test:set:" + UUID.randomUUID();
		try {
			pap.submitPolicies(new EhrPolicySubmitRq(list(policySet(XACML, set, "x"))));
			fail();
		} catch (EhrException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Assertion must not be NULL"));
		}
		try {
			pap.submitOrUpdatePolicies(new EhrPolicySubmitOrUpdateRq(list(policySet(XACML, set, "x"))));
			fail();
		} catch (EhrException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Assertion must not be NULL"));
		}
		// Neither failed write stored anything.
		assertEquals(new ArrayList<String>(), retrieve(pap, new String[] { set }, null));
	}

	/** Job 1: a configuration whose loading failed is not kept; once the file is mended, the next call loads it. */
	@Test
	public void failedConfigurationLoadIsNotKept() throws Exception {
		// The singleton field is private and static, so it is reached by reflection and set with a
		// null target.
		Field instance = PapConfiguration.class.getDeclaredField("objPapConfigurationInstance");
		instance.setAccessible(true);
		File broken = new File("target/test-config/pap/broken.cfg.xml");
		try {
			// The unclosed root makes parsing fail with a SAXException while the file lies in the
			// pap configuration directory.
			Files.write(broken.toPath(), "<papConfig>".getBytes(StandardCharsets.UTF_8));
			instance.set(null, null); // as at the first call
			try {
				PapConfiguration.getInstance();
				fail("loaded a broken configuration");
			} catch (SAXException e) {
				// the broken file
			}
			broken.delete();
			// After the broken file is deleted, loading succeeds, and the first group again has
			// the two presets seen in the scheme-set test.
			assertEquals(2, PapConfiguration.getInstance().getGroupList().get(0).getPolicyPresetList().size());
		} finally {
			// The delete and the reset are repeated here so that a failed assertion leaves neither
			// the broken file nor a cached instance for later tests.
			broken.delete();
			instance.set(null, null);
		}
	}

	/** Job 3: the EFA jobs need the EFA licence, which the licence stand-in refuses. */
	@Test
	public void efaJobsAreRefusedTheLicence() throws Exception {
		PapPluginAccess pap = pap(assertion());
		List<String> refused = new ArrayList<String>();
		// Each of the three jobs is tried on its own, so each refusal is checked and recorded in
		// order.
		for (int i = 0; i < 3; i++) {
			try {
				if (i == 0) {
					pap.createEFAFolderWithPermission(new EFACreateRq());
				} else if (i == 1) {
					pap.updateEFAFolderPermission(new EFAUpdateRq());
				} else {
					pap.queryEFAFolderPermission(new EFAQueryRq(new DocumentClientDto()));
				}
				fail("EFA job " + i + " ran");
			} catch (EhrException e) {
				assertEquals(e.getMessage(), EhrExceptionCode.LICENSE_REFUSED, e.getExceptionCode());
				assertTrue(e.getMessage(), e.getMessage().contains("EFA is not licensed"));
				// Cuts from "EFAHandler." up to the next colon, so a message with
				// "…EFAHandler.createEFAFolderWithPermission: …" yields
				// "EFAHandler.createEFAFolderWithPermission", naming the handler method that
				// refused.
				refused.add(e.getMessage().substring(e.getMessage().indexOf("EFAHandler."), e.getMessage().indexOf(':', e.getMessage().indexOf("EFAHandler."))));
			}
		}
		// The order matches i: create, update, query.
		assertEquals(Arrays.asList("EFAHandler.createEFAFolderWithPermission", "EFAHandler.updateEFAFolderPermission",
				"EFAHandler.queryEFAFolderPermission"), refused);
	}
}
