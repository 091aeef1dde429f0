package com.melvitro.forward.handler.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

import com.lanbelor.pr.PolicyUtilsClient;
import com.lanbelor.xml.reader.XmlReader;
import com.melvitro.archive.log.ArchiveLogMessage;
import com.melvitro.log.base.Action;

/**
 * C2SUtilities with the shipped default policies, an NPI mapping (111 and 222 under article 42,
 * 555 not) and a policy repository in a temporary folder holding the article 42 policy of patient
 * 4711 for recipient 222 and author 111 and the consent of patient 4711.
 */
public class C2SUtilitiesTest {

	private static final String ALG = "urn:oasis:names:tc:xacml:1.0:policy-combining-algorithm:deny-overrides";
	private static final String PERMIT = "urn:c2s:default:permit";
	private static final String DENY = "urn:c2s:default:deny";
	private static final String PATIENT = "4711^^^&1.2.3&ISO";
	private static final String REPO = "C2STest";

	private static C2SUtilities c2s;

	@BeforeClass
	public static void setUp() throws Exception {
		File jboss = Files.createTempDirectory("c2s-jboss").toFile();
		for (String f : new String[] { "C2SDefaultPolicy.xml", "C2SDefaultDenyPolicy.xml" }) {
			Files.copy(Paths.get("src/main/resources/jboss", f), new File(jboss, f).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		Files.write(new File(jboss, "npi-mappings.xml").toPath(), ("<npiMappings>"
				+ "<npi value='111' email='author@example.org' art42='true'/>"
				+ "<npi value='222' email='recipient@example.org' art42='true'/>"
				+ "<npi value='555' email='other@example.org' art42='false'/>"
				+ "</npiMappings>").getBytes(StandardCharsets.UTF_8));
		System.setProperty("jboss.server.config.dir", jboss.getPath());
		System.setProperty("policyrepository.dir", Files.createTempDirectory("c2s-pr").toString());
		PolicyUtilsClient pr = PolicyUtilsClient.getInstance(REPO);
		pr.submitPolicy(policy("4711:&1.2.3&ISO:222:111:v1"), null, log());
		String consentId = "urn:2014:cs:" + Base64.getEncoder().encodeToString("4711:&1.2.3&ISO".getBytes("ASCII"));
		pr.submitPolicy(policy(consentId), null, log());
		c2s = new C2SUtilities(log());
	}

	private static Element policy(String id) throws Exception {
		return new XmlReader().read("<Policy xmlns='" + PolicyUtilsClient.XACML_NS + "' PolicyId='" + id.replace("&", "&amp;")
				+ "' RuleCombiningAlgId='urn:oasis:names:tc:xacml:1.0:rule-combining-algorithm:deny-overrides'>"
				+ "<Target/><Rule RuleId='r' Effect='Permit'/></Policy>").getDocumentElement();
	}

	private static ArchiveLogMessage log() {
		return new ArchiveLogMessage(new Action("C2STest"), "C2S");
	}

	private static Element loop(String authorNpi, String patient, String recipientEmail) throws Exception {
		return c2s.loop(log(), authorNpi, patient, recipientEmail, ALG, REPO);
	}

	/** The PolicyId of the one policy a policy set made by the repository wraps. */
	private static String wrapped(Element set) {
		assertEquals(ALG, set.getAttribute("PolicyCombiningAlgId"));
		return ((Element) set.getElementsByTagNameNS(PolicyUtilsClient.XACML_NS, "Policy").item(0)).getAttribute("PolicyId");
	}

	@Test
	public void recipientWithTheAuthorsNpiGetsTheDefaultPermit() throws Exception {
		assertEquals(PERMIT, loop("222", PATIENT, "recipient@example.org").getAttribute("PolicySetId"));
		assertEquals("222", c2s.getRecipientNPI());
	}

	@Test
	public void otherRecipientOfAnArticle42AuthorGetsTheRepositoryPolicy() throws Exception {
		assertEquals("4711:&1.2.3&ISO:222:111:v1", wrapped(loop("111", PATIENT, "recipient@example.org")));
	}

	@Test
	public void article42PolicyMissingInTheRepositoryDenies() throws Exception {
		assertEquals(DENY, loop("111", PATIENT, "other@example.org").getAttribute("PolicySetId"));
		assertEquals("555", c2s.getRecipientNPI());
	}

	@Test
	public void unknownRecipientOfAnArticle42AuthorDenies() throws Exception {
		assertEquals(DENY, loop("111", PATIENT, "nobody@example.org").getAttribute("PolicySetId"));
	}

	@Test
	public void authorNotUnderArticle42GetsThePatientConsent() throws Exception {
		String consent = wrapped(loop("555", PATIENT, "recipient@example.org"));
		assertEquals("4711:&1.2.3&ISO", new String(Base64.getDecoder().decode(consent.substring("urn:2014:cs:".length())), "ASCII"));
	}

	@Test
	public void noConsentInTheRepositoryGivesTheDefaultPermit() throws Exception {
		assertEquals(PERMIT, loop("555", "4712^^^&1.2.3&ISO", "recipient@example.org").getAttribute("PolicySetId"));
	}

	@Test
	public void documentWithoutAuthorNpiIsDenied() throws Exception {
		assertEquals(DENY, loop(null, "4712^^^&1.2.3&ISO", "recipient@example.org").getAttribute("PolicySetId"));
	}

	private static File zip(File dir, String... entries) throws IOException {
		File zip = new File(dir, "xdm.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			for (String e : entries) {
				out.putNextEntry(new ZipEntry(e));
				if (!e.endsWith("/")) {
					out.write(("content of " + e).getBytes(StandardCharsets.UTF_8));
				}
				out.closeEntry();
			}
		}
		return zip;
	}

	@Test
	public void unzipsAnXdmArchiveAndReadsAndWritesItsFiles() throws Exception {
		File dir = C2SUtilities.createTempDir();
		zip(dir, "INDEX.HTM", "IHE_XDM/", "IHE_XDM/SUBSET01/DOC0001.XML");
		c2s.unzip(dir.getPath(), "xdm.zip");
		String doc = new File(dir, "IHE_XDM/SUBSET01/DOC0001.XML").getPath();
		assertEquals("content of IHE_XDM/SUBSET01/DOC0001.XML", new String(c2s.readFile(doc), StandardCharsets.UTF_8));
		c2s.writeFile("changed".getBytes(StandardCharsets.UTF_8), doc);
		assertEquals("changed", new String(c2s.readFile(doc), StandardCharsets.UTF_8));
		assertFalse(dir.equals(C2SUtilities.createTempDir()));
	}

	@Test
	public void unzipRefusesEntriesOutsideTheFolderAndArchivesThatAreNoXdm() throws Exception {
		File dir = C2SUtilities.createTempDir();
		zip(dir, "INDEX.HTM", "../" + dir.getName() + "-evil.txt");
		try {
			c2s.unzip(dir.getPath(), "xdm.zip");
			fail("entry outside the folder extracted");
		} catch (IOException e) {
			assertTrue(e.getMessage().contains("outside"));
		}
		assertFalse(new File(dir.getParentFile(), dir.getName() + "-evil.txt").exists());
		File other = C2SUtilities.createTempDir();
		zip(other, "DOC0001.XML");
		try {
			c2s.unzip(other.getPath(), "xdm.zip");
			fail("archive without INDEX.HTM or IHE_XDM accepted");
		} catch (IOException e) {
			assertTrue(new File(other, "DOC0001.XML").exists());
		}
	}
}
