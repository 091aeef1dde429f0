/*
 * Exercises the code service plugin the way a caller reaches it: one EhrApplication is started for
 * the whole class, and each helper call opens a fresh session, optionally with a user locale, and
 * casts its plugin access. Requests cover domains, scheme sets picked by definition or key with an
 * attribute filter, code sets matched by a regex up to a maximum, and a scheme set placed into the
 * shared PAP code system. Results are turned into ordered key lists so the assertions check both
 * the members and their order.
 */
package com.lanbelor.ehr.base.plugin.codes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.define.CodeSystemDef;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CSDefinition;
import com.lanbelor.ehr.base.plugin.codes.data.CodeSetRq;
import com.lanbelor.ehr.base.plugin.codes.data.CodeSetRsp;
import com.lanbelor.ehr.base.plugin.codes.data.DomainsRq;
import com.lanbelor.ehr.base.plugin.codes.data.DomainsRsp;
import com.lanbelor.ehr.base.plugin.codes.data.SchemeSetRq;
import com.lanbelor.ehr.base.plugin.codes.data.SchemeSetRsp;
import com.lanbelor.ehr.base.plugin.codes.handler.SValueSetHandler;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.base.session.EhrUsr;
import com.lanbelor.ehr.base.tool.EhrBaseCodeSystemTool;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.valueset.model.impl.CodeImpl;
import com.lanbelor.valueset.model.impl.SchemeSetImpl;
import com.lanbelor.valueset.model.impl.SchemeSetSystemImpl;
import com.lanbelor.valueset.model.interfaces.Code;
import com.lanbelor.valueset.model.interfaces.SchemeSet;
import com.lanbelor.valueset.model.interfaces.SchemeSetDefinition;
import com.melvitro.archive.log.transaction.Transaction;
import com.melvitro.log.base.Action;

/**
 * The code service plugin's code-system jobs, called as a caller calls them: EhrApplication started
 * with the shipped creators and code systems, a session, getPluginAccess("CodeServicePlugin").
 */
public class CodeServiceCodeSystemTest {

	/**
	 * Runs once before any test, because every helper goes through EhrApplication.getInstance(),
	 * which needs the started application.
	 */
	@BeforeClass
	public static void start() throws Exception {
		// The same target/test-config directory is used by the other application-level tests, so
		// the expected codes below come from those shipped code systems.
		EhrApplication.start("test", new File("target/test-config"));
	}

	/**
	 * Stops the application once all tests of the class have run.
	 */
	@AfterClass
	public static void stop() {
		EhrApplication.stop();
	}

	/** A session whose user has that locale (none for null), and its code service plugin. */
	private static ValueSetAccess codes(String id, Locale locale) throws Exception {
		// A new session is created on every call, so no test sees another test's session state;
		// the id only names the session and its transaction.
		EhrSessionBase s = EhrApplication.getInstance().createEhrSession(id, new Transaction(new Action("test"), id, "test"));
		// With a null locale no user is set, and the language test shows that such a session falls
		// back to English.
		if (locale != null) {
			s.setUsr(new EhrUsr(locale, null, null));
		}
		// The plugin registered as "CodeServicePlugin" is expected to implement ValueSetAccess;
		// the domains test casts it further to CodeSystemPluginAccess.
		return (ValueSetAccess) s.getPluginAccess("CodeServicePlugin");
	}

	/**
	 * Keeps the list's order, so comparing against Arrays.asList also checks the order the plugin
	 * returned.
	 */
	private static List<String> keys(List<? extends CodeObject> l) {
		List<String> keys = new ArrayList<>();
		l.forEach(o -> keys.add(o.getKey()));
		return keys;
	}

	/**
	 * Always asks in "EN" from a fresh session without a user; the varargs keys name the
	 * attributes the regex is matched against and may be empty.
	 */
	private static List<String> codeSet(SchemeSetDefinition ss, String regex, int max, Map<String, String> filter, String... keys) throws Exception {
		// Only the keys of the codes directly below the returned scheme set are kept; the
		// truncation flag is dropped here.
		return keys(codes("codeSet", null).getCodeSet(new CodeSetRq(CSDefinition.XDS, ss, regex, max, filter, "EN", keys)).getSchemeSet().getChilds());
	}

	/** Job 1 */
	@Test
	public void getDomainsReturnsTheDomainsOfTheCodeSystems() throws Exception {
		// The keys come back as CENTRAL, NORTH, SOUTH in that order, and the response's string
		// form carries each domain's oid.
		DomainsRsp rsp = ((CodeSystemPluginAccess) codes("domains", null)).getDomains(new DomainsRq());
		assertEquals(Arrays.asList("CENTRAL", "NORTH", "SOUTH"), keys(rsp.getDomains()));
		assertTrue(rsp.toString(), rsp.toString().contains("oid=2.999.1.1.2"));
	}

	/** Job 2: by definition and by key, the attribute filter applied, copies in the asked language. */
	@Test
	public void getSchemeSetReturnsFilteredCopies() throws Exception {
		ValueSetAccess values = codes("schemeSet", Locale.ENGLISH);
		// One set is chosen by definition and one by key; the filter keeps codes whose display
		// contains "ie", and the request's "de" wins over the session's English.
		SchemeSetRq rq = new SchemeSetRq(CSDefinition.XDS, new SchemeSetDefinition[] { SchemeSetDefinition.ConfidentialityCode },
				new String[] { "PracticeSetting" }, Map.of("display", "ie"), "de");
		List<SchemeSet> sets = values.getSchemeSet(rq).getSchemeSet();
		// Sets come back with the definition-chosen set first and the key-chosen set second, and
		// the set's own attributes are translated as well.
		assertEquals("Vertraulichkeit", sets.get(0).getAttributes().get("display"));
		assertEquals(Arrays.asList("L"), keys(sets.get(0).getChilds()));
		assertEquals(Arrays.asList("CARD", "RAD"), keys(sets.get(1).getChilds()));

		Code low = (Code) sets.get(0).getChilds().get(0);
		assertEquals("Niedrig", low.getAttributes().get("display"));
		assertEquals("ConfidentialityLevels", low.valueSet().getKey());
		assertEquals("2.16.840.1.113883.5.25", low.codeSystem().getAttributes().get("oid"));
		// A code reached by key alone has no value set, unlike the code reached through the
		// ConfidentialityCode definition.
		assertNull(((Code) sets.get(1).getChilds().get(0)).valueSet());

		// Changing the returned objects and then asking again must give the original values, so
		// the plugin hands out copies rather than its stored objects.
		low.setAttribute("display", "changed");
		sets.get(0).getAttributes().put("display", "changed");
		sets = values.getSchemeSet(rq).getSchemeSet();
		assertEquals("Vertraulichkeit", sets.get(0).getAttributes().get("display"));
		assertEquals("Niedrig", sets.get(0).getChilds().get(0).getAttributes().get("display"));
	}

	/** Job 3: the codes matching the regex, at most maxResults, truncated when more matched. */
	@Test
	public void getCodeSetReturnsMatchesUpToMaxResults() throws Exception {
		// Exactly three ClassCode codes match "note": with a maximum of 2 the list is cut and
		// marked truncated, with 3 all of them fit and it is not.
		CodeSetRsp rsp = codes("codeSet", null).getCodeSet(new CodeSetRq(CSDefinition.XDS, SchemeSetDefinition.ClassCode, "note", 2, null, "EN", new String[] { "display" }));
		assertEquals(Arrays.asList("11488-4", "11506-3"), keys(rsp.getSchemeSet().getChilds()));
		assertTrue(rsp.isTruncated());
		rsp = codes("codeSet", null).getCodeSet(new CodeSetRq(CSDefinition.XDS, SchemeSetDefinition.ClassCode, "note", 3, null, "EN", new String[] { "display" }));
		assertEquals(Arrays.asList("11488-4", "11506-3", "57133-1"), keys(rsp.getSchemeSet().getChilds()));
		assertFalse(rsp.isTruncated());
		// "*" is accepted as a match-all pattern here and yields all six ClassCode codes.
		assertEquals(6, codeSet(SchemeSetDefinition.ClassCode, "*", 100, null).size());
	}

	/** Job 4 */
	@Test
	public void sValueSetHandlerMainRuns() throws Exception {
		// Passes as long as the handler's main returns without throwing.
		SValueSetHandler.main(new String[0]);
	}

	@Test
	public void regexIsMatchedAgainstTheAttributesTheKeysName() throws Exception {
		// The same pattern gives five matches on the key attribute and none on display, so the
		// regex is applied only to the attributes named.
		assertEquals(5, codeSet(SchemeSetDefinition.ClassCode, "^1", 100, null, "key").size());
		assertEquals(0, codeSet(SchemeSetDefinition.ClassCode, "^1", 100, null, "display").size());
		assertEquals(Arrays.asList("57133-1"), codeSet(SchemeSetDefinition.ClassCode, "Referral", 100, null));
		// The expected list is not sorted by key, so results keep the code system's own order.
		assertEquals(Arrays.asList("11506-3", "11502-2"), codeSet(SchemeSetDefinition.ClassCode, "^(Progress|Lab)", 100, null, "display"));
	}

	@Test
	public void attributeFilterAloneAndWithRegex() throws Exception {
		// A null regex and a blank one both leave the attribute filter as the only condition.
		assertEquals(Arrays.asList("R"), codeSet(SchemeSetDefinition.ConfidentialityCode, null, 100, Map.of("rank", "3")));
		assertEquals(Arrays.asList("R"), codeSet(SchemeSetDefinition.ConfidentialityCode, "  ", 100, Map.of("rank", "3")));
		// Filter values match as substrings: "estricted" hits both R and V, and adding the key
		// regex "^V" narrows this to V, so both conditions must hold.
		assertEquals(Arrays.asList("R", "V"), codeSet(SchemeSetDefinition.ConfidentialityCode, null, 100, Map.of("display", "estricted")));
		assertEquals(Arrays.asList("V"), codeSet(SchemeSetDefinition.ConfidentialityCode, "^V", 100, Map.of("display", "estricted"), "key"));
	}

	@Test
	public void languageFromRequestElseSessionUserElseEnglish() throws Exception {
		// The request has no language, so the session user's locale decides.
		SchemeSetRq rq = new SchemeSetRq(CSDefinition.PATIENT, new SchemeSetDefinition[] { SchemeSetDefinition.Gender });
		assertEquals("Geschlecht", display(codes("lang", Locale.GERMANY).getSchemeSet(rq)));
		assertEquals("Gender", display(codes("lang", null).getSchemeSet(rq)));
		rq.setLang("en");
		assertEquals("Gender", display(codes("lang", Locale.GERMANY).getSchemeSet(rq)));
		// A language with no translation falls back to English even for a German user.
		rq.setLang("fr");
		assertEquals("Gender", display(codes("lang", Locale.GERMANY).getSchemeSet(rq)));
		// This CodeSetRq carries no language, so the German session user's locale applies to the
		// codes too.
		CodeSetRq codeRq = new CodeSetRq(CSDefinition.PATIENT, SchemeSetDefinition.Gender, "^F", 10, null, new String[] { "key" });
		assertEquals("Weiblich", codes("lang", Locale.GERMANY).getCodeSet(codeRq).getSchemeSet().getChilds().get(0).getAttributes().get("display"));
	}

	/**
	 * Display of the first scheme set only; callers ask for a single definition.
	 */
	private static String display(SchemeSetRsp rsp) {
		return rsp.getSchemeSet().get(0).getAttributes().get("display");
	}

	@Test
	public void unknownSchemeSetIsRefused() throws Exception {
		try {
			// With no definitions and one unknown key, the lookup fails with an EhrException
			// naming the missing set.
			codes("unknown", null).getSchemeSet(new SchemeSetRq(CSDefinition.XDS, null, new String[] { "NoSuchSet" }));
			fail();
		} catch (EhrException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("SchemeSet 'NoSuchSet' not found"));
		}
	}

	/** PAP fills its scheme sets in the code system getCodeSystem(PAP, null) returns; every language sees them. */
	@Test
	public void papSchemeSetsAreSeenInEveryLanguage() throws Exception {
		// The object returned is the shared PAP code system, so what is added here stays there for
		// the rest of the application's life.
		SchemeSetSystemImpl pap = (SchemeSetSystemImpl) EhrBaseCodeSystemTool.getCodeSystem(CodeSystemDef.PAP, null);
		SchemeSetImpl policies = new SchemeSetImpl();
		policies.setAttribute("key", SchemeSetDefinition.Policy.name());
		Code c = new CodeImpl();
		c.setAttribute("key", "optin");
		policies.addChild(c);
		try {
			// A code system refuses a second scheme set with a key it already holds, so the
			// existing Policy set has to be removed first.
			pap.addChild(policies);
			fail("a second scheme set Policy");
		} catch (CodeSystemException expected) {
		}
		// Looks up the existing child by the new set's key and removes it, making room for the
		// replacement.
		pap.removeChild(pap.getCL(policies.getKey()));
		pap.addChild(policies);
		// Asking in "de" still returns the code just added, which is the point of filling the PAP
		// system directly.
		SchemeSetRq rq = new SchemeSetRq(CSDefinition.PAP, new SchemeSetDefinition[] { SchemeSetDefinition.Policy }, null, "de");
		assertEquals(Arrays.asList("optin"), keys(codes("pap", null).getSchemeSet(rq).getSchemeSet().get(0).getChilds()));
	}
}
