package com.lanbelor.ehr.base.plugin.atna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.lanbelor.ehr.base.plugin.atna.connector.CLDBConnector;
import com.lanbelor.ehr.base.plugin.atna.test.ATNAPluginTest;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.generalpurpose.utils.time.DateRange;
import com.lanbelor.xml.reader.XmlReader;
import com.melvitro.archive.log.transaction.Transaction;
import com.melvitro.log.base.Action;

/**
 * The ATNA part's programs, run as their main methods.
 */
public class ATNAProgramsTest {

	/** the output file CLDBConnector.main names */
	static final File CL_OF_PAT = new File("/Users/someuser/Documents/dev/workspace_eclipse/ValnoDex/src/templates/CL_OF_PAT.xml");

	/**
	 * Job 1: the content log of patient A.13177213433151 of the last 100 days from the seeded LOG
	 * table: its CONTENT events only (not its INFO one, not its 200 days old one, not another
	 * patient's), oldest first.
	 */
	@Test
	public void contentLogOfPatientAsXml() throws Exception {
		CL_OF_PAT.getParentFile().mkdirs();
		CL_OF_PAT.delete();
		CLDBConnector.main(new String[0]);

		Element root = new XmlReader().read(CL_OF_PAT).getDocumentElement();
		assertEquals("CLQueryResult", root.getTagName());
		Element qArgs = (Element) root.getElementsByTagName("QueryArguments").item(0);
		assertEquals("CL_OF_PAT", qArgs.getAttribute("queryType"));
		assertEquals(1, qArgs.getElementsByTagName("DateRange").getLength());
		assertEquals("19750726061500", qArgs.getElementsByTagName("birthdate").item(0).getTextContent());
		NodeList events = root.getElementsByTagName("Transaction");
		List<String> got = new ArrayList<>();
		for (int i = 0; i < events.getLength(); i++) {
			got.add(((Element) events.item(i)).getAttribute("id") + ":" + ((Element) events.item(i)).getAttribute("name"));
		}
		assertEquals("[0:XDS.Query, 1:XDS.Retrieve]", got.toString());
	}

	/** Job 1: a patient's content log holds their own ids' events: none of an id theirs is the start of, none without ids. */
	@Test
	public void contentLogOfPatientIsOnlyTheirOwn() throws Exception {
		Transaction t = new Transaction(new Action("test"), "cl", "test");
		assertEquals(0, new CLDBConnector(t, new DateRange(100))
				.getContentLogOfPatient_Dto(AuditTrailReportTest.patient("A.1317721343315", "1.2.3.4.5.1.1000.990.1")).size());
		try {
			new CLDBConnector(t, new DateRange(100)).getContentLogOfPatient_Dto(AuditTrailReportTest.patient());
			fail("queried without ids");
		} catch (EhrException e) {
			assertEquals(EhrExceptionCode.ATNA, e.getExceptionCode());
		}
	}

	/** Job 4: ATNAPluginTest.main writes its (empty) result twice under testData/ of the working directory. */
	@Test
	public void pluginTestProgramWritesUnderTestData() throws Exception {
		File dir = new File("testData");
		boolean made = dir.mkdir();
		File patient = new File(dir, "ATNAPluginTest_Patient.xml");
		File codeMap = new File(dir, "ATNAPluginTest_CodeMap.xml");
		try {
			ATNAPluginTest.main(new String[0]);
			String declaration = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>";
			assertEquals(declaration, Files.readString(patient.toPath()).trim());
			assertEquals(declaration, Files.readString(codeMap.toPath()).trim());
		} finally {
			patient.delete();
			codeMap.delete();
			if (made) {
				dir.delete();
			}
		}
	}
}
