/*
 * Drives the configuration plugin's read, portal read, write and remove calls against an LDAP
 * directory that a script starts with the shipped LDIF. user.home is redirected before the
 * application starts so the fileshare lies under target/test-home. Helpers build GwtConfiguration
 * entries, form DNs from object and instance names, and read single keys back by parsing the
 * returned document. Tests that write use instance names suffixed with System.nanoTime and remove
 * their entries in finally blocks, leaving the shipped entries as the read tests expect them. The
 * reload classes at the end count their calls in static fields, which tests compare before and
 * after a write.
 */
package com.lanbelor.ehr.base.plugin.configuration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.naming.ContextNotEmptyException;
import javax.naming.NameNotFoundException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.lanbelor.configuration.Configuration;
import com.lanbelor.configuration.reload.ConfigurationReload;
import com.lanbelor.ehr.base.plugin.configuration.request.ConfigurationReadRequest;
import com.lanbelor.ehr.base.plugin.configuration.request.ConfigurationRemoveRequest;
import com.lanbelor.ehr.base.plugin.configuration.request.ConfigurationWriteRequest;
import com.lanbelor.ehr.base.plugin.configuration.response.GwtConfiguration;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.xml.reader.XmlReader;
import com.melvitro.archive.log.transaction.Transaction;
import com.melvitro.log.base.Action;

/**
 * The configuration plugin's jobs, called as a caller calls them (EhrApplication started, a session,
 * getPluginAccess("ConfigurationPlugin")), against the LDAP server scripts/ldap-server.sh starts with
 * the shipped LDIF. user.home is target/test-home, so the fileshare is below it.
 */
public class RenmeTraPluginTest {

	static final String BASE = "dc=ehr,dc=example";
	static final String ORG = "o=Example Clinic,ou=organisations," + BASE;
	/**
	 * User entries sit below the organisation entry, which is what the user-level inheritance
	 * reads rely on.
	 */
	static final String USER = "uid=doctor," + ORG;
	static final String PORTAL_OBJECT = "EHR2_SpiritEhrPortal_PRODUCT_APPLICATION_TEMPLATE";
	static final String PORTAL = "SpiritEhrPortal_PRODUCT_APPLICATION";
	/**
	 * Same form dnOf builds: cn=instance,cn=object,ou=configuration plus the base.
	 */
	static final String PORTAL_DN = "cn=" + PORTAL + ",cn=" + PORTAL_OBJECT + ",ou=configuration," + BASE;
	static final String VIEWER_OBJECT = "EHR2_DocumentViewer_TEMPLATE";
	static final String VIEWER = "DocumentViewer_PluginCollection";
	/**
	 * Base64 content of the portal's embedded file; reading the portal must write its decoded
	 * bytes to portal-logo.png in the fileshare.
	 */
	static final String LOGO = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

	/**
	 * Saved so stop() can put user.home back for other test classes in the same JVM.
	 */
	private static String userHome;
	private static File fileshare;

	@BeforeClass
	public static void start() throws Exception {
		// The directory must be up, with exit code 0, before the application starts and reads from
		// it.
		assertEquals("scripts/ldap-server.sh", 0, new ProcessBuilder("scripts/ldap-server.sh").inheritIO().start().waitFor());
		userHome = System.getProperty("user.home");
		File home = new File("target/test-home").getAbsoluteFile();
		// Must be set before EhrApplication.start, since the fileshare the tests check is below
		// this directory.
		System.setProperty("user.home", home.getPath());
		fileshare = new File(home, ".Example-Vendor/jboss/fileshare");
		EhrApplication.start("test", new File("target/test-config"));
	}

	@AfterClass
	public static void stop() {
		EhrApplication.stop();
		// Restored only after the application has stopped.
		System.setProperty("user.home", userHome);
	}

	private static RenmeTraPluginAccess config(String id) throws Exception {
		// Each call opens a new session; the id only names the session and its transaction.
		return (RenmeTraPluginAccess) EhrApplication.getInstance().createEhrSession(id, new Transaction(new Action("test"), id, "test")).getPluginAccess("ConfigurationPlugin");
	}

	private static GwtConfiguration read(ConfigurationReadRequest rq) throws Exception {
		// Takes the first configuration of the response's map, so it is only meaningful when a
		// single entry comes back.
		return config("read").readConfiguration(rq).getConfigurationMap().getInternalMap().values().iterator().next();
	}

	private static Document doc(GwtConfiguration g) throws Exception {
		return new XmlReader().read(g.document);
	}

	private static String value(GwtConfiguration g, String section, String key) throws Exception {
		// A Configuration built on the document alone, with null for the other arguments, is
		// enough to look up a key in one section.
		return new Configuration(null, null, null, doc(g)).getStringValue(new String[] { section }, key);
	}

	private static GwtConfiguration gwt(String object, String instance, String document) {
		GwtConfiguration g = new GwtConfiguration();
		g.object_name = object;
		g.instance_name = instance;
		// Defaults for a server configuration; the client-configuration test changes
		// configuration_type to "client".
		g.instance_id = "0";
		g.configuration_type = "server";
		g.document = document;
		return g;
	}

	private static String dnOf(String object, String instance) {
		// Example: dnOf("EHR2_WriteTest_TEMPLATE", "X") gives
		// cn=X,cn=EHR2_WriteTest_TEMPLATE,ou=configuration,dc=ehr,dc=example.
		return "cn=" + instance + ",cn=" + object + ",ou=configuration," + BASE;
	}

	private static void remove(String dn) throws Exception {
		config("remove").removeConfiguration(new ConfigurationRemoveRequest(dn));
	}

	/**
	 * The plugin reports directory errors as EhrException, so tests check the innermost cause for
	 * the naming exception.
	 */
	private static Throwable rootCause(Throwable e) {
		while (e.getCause() != null) {
			e = e.getCause();
		}
		return e;
	}

	/** Job 1: by DN alone, server (inherited), client (merged), module; the embedded file lands in the fileshare. */
	@Test
	public void readConfigurationInItsFourModes() throws Exception {
		File logo = new File(fileshare, "portal-logo.png");
		// Deleted first so the byte comparison below proves this read wrote the file.
		logo.delete();
		// DN only; both flags false, so the entry is read as stored.
		GwtConfiguration byDn = read(new ConfigurationReadRequest(PORTAL_DN, null, null, null, null, false, false));
		assertEquals(PORTAL, byDn.instance_name);
		assertEquals(PORTAL_DN, byDn.dn);
		assertEquals("EHR Portal", value(byDn, "Portal", "title"));
		assertArrayEquals(new String[] { "localhost" }, byDn.host_member);
		assertNotNull(byDn.modifiersName);
		assertNotNull(byDn.modifyTimestamp);
		// The file's bytes must equal the decoded LOGO string.
		assertArrayEquals(Base64.getDecoder().decode(LOGO), Files.readAllBytes(logo.toPath()));

		// With the organisation and inheritance on, the organisation's title replaces the server's
		// "EHR Portal", and is_updated reports that inheritance changed the document.
		GwtConfiguration server = read(new ConfigurationReadRequest(null, PORTAL_OBJECT, PORTAL, ORG, null, true, false));
		assertEquals("Example Clinic EHR", value(server, "Portal", "title"));
		assertEquals(ORG, server.organisation_dn);
		assertTrue(server.is_updated);

		// The last flag asks for the client configuration, merged for the user and returned as
		// type "client".
		GwtConfiguration client = read(new ConfigurationReadRequest(null, VIEWER_OBJECT, VIEWER, ORG, USER, false, true));
		assertEquals("client", client.configuration_type);
		assertEquals("50", value(client, "Viewer", "pageSize"));
		assertEquals("true", value(client, "Viewer", "showThumbnails"));

		// Plugin settings stored as a module entry are read with two nested sections, giving the
		// same 30 that EhrConfigBase reads.
		GwtConfiguration module = read(new ConfigurationReadRequest(null, "EhrPluginConfiguration", "ATNAPlugin", ORG, USER, false, false));
		assertEquals("30", new Configuration(null, null, null, doc(module)).getStringValue(new String[] { "ATNA", "Report" }, "reportExportDays"));
	}

	/** Job 2: the portal's server configuration, whatever the request names. */
	@Test
	public void readPortalConfiguration() throws Exception {
		new File(fileshare, "portal-logo.png").delete();
		// The names in the request are "other", yet the result is keyed by the portal instance and
		// carries the portal's DN.
		GwtConfiguration portal = config("portal").readPortalConfiguration(new ConfigurationReadRequest(null, "other", "other", null, null, false, false))
				.getConfigurationMap().getInternalMap().get(PORTAL);
		assertEquals(PORTAL_DN, portal.dn);
		assertEquals(PORTAL_OBJECT, portal.object_name);
		assertEquals("EHR Portal", value(portal, "Portal", "title"));
		// Reading the portal also extracts its embedded file into the fileshare.
		assertTrue(new File(fileshare, "portal-logo.png").isFile());
	}

	/** Job 3: the file named in the document is taken from the fileshare, the entry written, the reload list run. */
	@Test
	public void writeConfigurationEmbedsFileshareFilesAndReloads() throws Exception {
		// The nanoTime suffix keeps each run's entry apart from leftovers of earlier runs.
		String instance = "WriteTest_" + System.nanoTime();
		fileshare.mkdirs();
		Files.write(new File(fileshare, instance + ".txt").toPath(), "first".getBytes(StandardCharsets.UTF_8));
		GwtConfiguration g = gwt("EHR2_WriteTest_TEMPLATE", instance,
				"<configuration><section name=\"S\"><key name=\"a\" value=\"1\"/><key name=\"f\"><file value=\"" + instance + ".txt\"/></key></section></configuration>");
		g.reload_impl = FirstReload.class.getName();
		// The counter is static and shared by all tests, so only the increase is checked.
		int reloads = FirstReload.count;
		try {
			config("write").writeConfiguration(new ConfigurationWriteRequest(g));
			assertEquals(reloads + 1, FirstReload.count);
			GwtConfiguration stored = read(new ConfigurationReadRequest(null, g.object_name, instance, null, null, false, false));
			assertEquals("1", value(stored, "S", "a"));
			assertEquals(Base64.getEncoder().encodeToString("first".getBytes(StandardCharsets.UTF_8)), base64Values(stored).get(0));

			// written again: the entry is replaced, the new file content replaces the old base64
			Files.write(new File(fileshare, instance + ".txt").toPath(), "second".getBytes(StandardCharsets.UTF_8));
			// The document read back already holds the base64 child; writing it again must replace
			// it, which is why exactly one base64 value is expected afterwards.
			stored.document = stored.document.replace("value=\"1\"", "value=\"2\"");
			// No reload list, so the second write runs no reload class.
			stored.reload_impl = null;
			config("write").writeConfiguration(new ConfigurationWriteRequest(stored));
			GwtConfiguration again = read(new ConfigurationReadRequest(null, g.object_name, instance, null, null, false, false));
			assertEquals("2", value(again, "S", "a"));
			assertEquals(1, base64Values(again).size());
			assertEquals(Base64.getEncoder().encodeToString("second".getBytes(StandardCharsets.UTF_8)), base64Values(again).get(0));
		} finally {
			// Runs even when an assertion fails, so the test entry never stays in the directory.
			remove(dnOf(g.object_name, instance));
		}
	}

	private static List<String> base64Values(GwtConfiguration g) throws Exception {
		List<String> values = new ArrayList<>();
		NodeList l = doc(g).getElementsByTagName("base64");
		for (int i = 0; i < l.getLength(); i++) {
			values.add(((Element) l.item(i)).getAttribute("value"));
		}
		return values;
	}

	/** Job 4: the entry is gone; an entry with entries below it stays. */
	@Test
	public void removeConfiguration() throws Exception {
		String instance = "RemoveTest_" + System.nanoTime();
		// An empty configuration is enough for an entry to exist.
		config("remove").writeConfiguration(new ConfigurationWriteRequest(gwt("EHR2_WriteTest_TEMPLATE", instance, "<configuration/>")));
		String dn = dnOf("EHR2_WriteTest_TEMPLATE", instance);
		// Proves the entry exists, so the failing read below is caused by the remove.
		read(new ConfigurationReadRequest(dn, null, null, null, null, false, false));
		remove(dn);
		try {
			read(new ConfigurationReadRequest(dn, null, null, null, null, false, false));
			fail("read after remove");
		} catch (EhrException e) {
			// Reading a removed DN fails with NameNotFoundException as the innermost cause.
			assertTrue(rootCause(e).toString(), rootCause(e) instanceof NameNotFoundException);
		}
		try {
			// The object entry has the viewer instance below it, so the removal is refused with
			// ContextNotEmptyException.
			remove("cn=" + VIEWER_OBJECT + ",ou=configuration," + BASE);
			fail("removed an entry with entries below it");
		} catch (EhrException e) {
			assertTrue(rootCause(e).toString(), rootCause(e) instanceof ContextNotEmptyException);
		}
		// The viewer entry is still readable, showing the refused removal left it untouched.
		read(new ConfigurationReadRequest(null, VIEWER_OBJECT, VIEWER, null, null, false, true));
	}

	/** Rule: server → organisation → user; a key of the more specific level wins; ignoreInherit reads the server's. */
	@Test
	public void inheritanceServerOrganisationUser() throws Exception {
		// User values beat organisation values, which beat server values: language DE and timeout
		// 10 come from the user, while the title comes from the organisation.
		GwtConfiguration user = read(new ConfigurationReadRequest(null, PORTAL_OBJECT, PORTAL, ORG, USER, true, false));
		assertEquals("Example Clinic EHR", value(user, "Portal", "title"));
		assertEquals("DE", value(user, "Portal", "language"));
		assertEquals("10", value(user, "Portal", "sessionTimeoutMinutes"));
		assertEquals("help/index.html", value(user, "Portal", "helpPage"));
		assertEquals(USER, user.user_dn);

		// Without the user, the organisation's timeout 20 and language EN apply; the server alone
		// has 30.
		GwtConfiguration org = read(new ConfigurationReadRequest(null, PORTAL_OBJECT, PORTAL, ORG, null, true, false));
		assertEquals("20", value(org, "Portal", "sessionTimeoutMinutes"));
		assertEquals("EN", value(org, "Portal", "language"));

		// The eighth argument, ignoreInherit, makes the read return the server's values unchanged,
		// with is_updated false, even though organisation and user are named.
		GwtConfiguration ignored = read(new ConfigurationReadRequest(PORTAL_DN, null, PORTAL, ORG, USER, false, false, true));
		assertEquals("EHR Portal", value(ignored, "Portal", "title"));
		assertEquals("30", value(ignored, "Portal", "sessionTimeoutMinutes"));
		assertFalse(ignored.is_updated);

		// a client configuration written for the user is kept at the user's level and read back merged
		String name = "Viewer" + System.nanoTime();
		GwtConfiguration client = gwt("EHR2_WriteTest_TEMPLATE", name + "_PluginCollection", "<configuration><section name=\"V\"><key name=\"pageSize\" value=\"20\"/></section></configuration>");
		client.configuration_type = "client";
		// The first client write creates the shared object-level entry holding pageSize 20.
		config("client").writeConfiguration(new ConfigurationWriteRequest(client));
		try {
			GwtConfiguration mine = read(new ConfigurationReadRequest(null, client.object_name, client.instance_name, ORG, USER, false, true));
			mine.document = mine.document.replace("value=\"20\"", "value=\"99\"");
			// Writing the merged document back for the user stores it at the user's level, leaving
			// the shared entry unchanged.
			config("client").writeConfiguration(new ConfigurationWriteRequest(mine));
			assertEquals("99", value(read(new ConfigurationReadRequest(null, client.object_name, client.instance_name, ORG, USER, false, true)), "V", "pageSize"));
			// Read without the user, the value is still the shared 20.
			assertEquals("20", value(read(new ConfigurationReadRequest(null, client.object_name, client.instance_name, ORG, null, false, true)), "V", "pageSize"));
			// The user's copy is named without the _PluginCollection suffix: for instance
			// Viewer42_PluginCollection it is cn=Viewer42 under the user's DN.
			remove("cn=" + name + "," + USER);
		} finally {
			remove(dnOf(client.object_name, client.instance_name));
		}
	}

	/** Rule: base64 files go into the fileshare only; an emptied file name drops every base64 child. */
	@Test
	public void base64ExtractionAndItsPathGuard() throws Exception {
		String instance = "GuardTest_" + System.nanoTime();
		// The place "../" would resolve to from inside the fileshare; it must stay absent.
		File outside = new File(fileshare.getParentFile(), instance + ".txt");
		String guard = dnOf("EHR2_WriteTest_TEMPLATE", instance);
		String emptied = dnOf("EHR2_WriteTest_TEMPLATE", instance + "_emptied");
		config("guard").writeConfiguration(new ConfigurationWriteRequest(gwt("EHR2_WriteTest_TEMPLATE", instance,
				"<configuration><key name=\"f\"><file value=\"../" + instance + ".txt\"><base64 value=\"b3V0\"/></file></key></configuration>")));
		config("guard").writeConfiguration(new ConfigurationWriteRequest(gwt("EHR2_WriteTest_TEMPLATE", instance + "_emptied",
				"<configuration><key name=\"g\"><file value=\"\"><base64 value=\"YQ==\"/><base64 value=\"Yg==\"/><base64 value=\"Yw==\"/></file></key></configuration>")));
		try {
			try {
				// Base64 files are extracted when the entry is read, and that read fails for the
				// name reaching outside the fileshare.
				read(new ConfigurationReadRequest(guard, null, null, null, null, false, false));
				fail("a file outside the fileshare was accepted");
			} catch (EhrException e) {
				assertTrue(e.toString(), e.toString().contains("Invalid file name"));
			}
			assertFalse(outside.exists());
			// With an empty file name, all three base64 children are dropped from the document
			// that is read back.
			assertEquals(new ArrayList<String>(), base64Values(read(new ConfigurationReadRequest(emptied, null, null, null, null, false, false))));
		} finally {
			remove(guard);
			remove(emptied);
		}
	}

	/** Rule: every class of the comma-separated reload list runs, a blank entry is skipped; a wrong one, or one that is no ConfigurationReload (not made), fails after the write. */
	@Test
	public void reloadList() throws Exception {
		String instance = "ReloadTest_" + System.nanoTime();
		GwtConfiguration g = gwt("EHR2_WriteTest_TEMPLATE", instance, "<configuration/>");
		// Comma-separated class names with spaces and a blank middle entry; each named class must
		// run once.
		g.reload_impl = FirstReload.class.getName() + ", ," + SecondReload.class.getName();
		int first = FirstReload.count;
		int second = SecondReload.count;
		try {
			config("reload").writeConfiguration(new ConfigurationWriteRequest(g));
			assertEquals(first + 1, FirstReload.count);
			assertEquals(second + 1, SecondReload.count);
			g.reload_impl = "no.such.Reload";
			try {
				config("reload").writeConfiguration(new ConfigurationWriteRequest(g));
				fail("unknown reload class");
			} catch (EhrException e) {
				// The message says the entry was stored before the reload step failed.
				assertTrue(e.toString(), e.toString().contains("Configuration is saved, but reloading failed"));
			}
			g.reload_impl = NoReload.class.getName();
			try {
				config("reload").writeConfiguration(new ConfigurationWriteRequest(g));
				fail("a class that is no ConfigurationReload");
			} catch (EhrException e) {
				assertTrue(e.toString(), e.toString().contains("Configuration is saved, but reloading failed"));
			}
			// NoReload's constructor never ran, so a class that is not a ConfigurationReload is
			// refused before any instance is made.
			assertEquals(0, NoReload.count);
		} finally {
			remove(dnOf(g.object_name, instance));
		}
	}

	/**
	 * Public and static so the reload list can name it by its binary name from Class.getName.
	 */
	public static class FirstReload implements ConfigurationReload {
		/**
		 * Static, so the count accumulates across every write in the run.
		 */
		static int count = 0;

		public void reloadConfiguration() {
			count++;
		}
	}

	public static class SecondReload implements ConfigurationReload {
		static int count = 0;

		public void reloadConfiguration() {
			count++;
		}
	}

	/**
	 * Not a ConfigurationReload; the reloadList test names it to check that such a class is
	 * refused.
	 */
	public static class NoReload {
		static int count = 0;

		public NoReload() {
			// Counts constructor calls, so any instantiation would show in the test's assertion.
			count++;
		}
	}
}
