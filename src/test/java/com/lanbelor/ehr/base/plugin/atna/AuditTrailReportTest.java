package com.lanbelor.ehr.base.plugin.atna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.lanbelor.ehr.base.plugin.atna.cfg.ATReportFilter;
import com.lanbelor.ehr.base.plugin.atna.cfg.ATReportFilterArg;
import com.lanbelor.ehr.base.plugin.atna.connector.ATDBConnector;
import com.lanbelor.ehr.base.plugin.atna.data.ATPatRq;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.tool.EhrBaseCodeSystemTool;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.generalpurpose.utils.time.DateRange;
import com.melvitro.archive.log.transaction.Transaction;
import com.melvitro.cldtoehr.pat.EhrDomainClientDto;
import com.melvitro.cldtoehr.pat.EhrPIDClientDto;
import com.melvitro.cldtoehr.pat.EhrPatientClientDto;
import com.melvitro.log.base.Action;

/**
 * The ATNA plugin in the EHR application started with the shipped creators and code systems; the
 * audit trails come from the LOG tables with their seed rows (schema/log.sql).
 */
public class AuditTrailReportTest {

	@BeforeClass
	public static void start() throws Exception {
		EhrApplication.start("test", new File("target/test-config"));
	}

	@AfterClass
	public static void stop() {
		EhrApplication.stop();
	}

	static EhrPatientClientDto patient(String... idAndDomain) {
		EhrPatientClientDto pat = new EhrPatientClientDto();
		for (int i = 0; i < idAndDomain.length; i += 2) {
			EhrDomainClientDto dom = new EhrDomainClientDto();
			dom.setAuthUniversalID(idAndDomain[i + 1]);
			dom.setAuthUniversalIDType("ISO");
			EhrPIDClientDto pid = new EhrPIDClientDto();
			pid.setPatientID(idAndDomain[i]);
			pid.setDomain(dom);
			pat.addPid(pid);
		}
		return pat;
	}

	/** Job 3: the patient audit-trail report needs the ATNA licence, which the licence stand-in refuses. */
	@Test
	public void auditTrailReportEndsInLicenceRefusal() throws Exception {
		ATNAPluginAccess atna = (ATNAPluginAccess) EhrApplication.getInstance()
				.createEhrSession("job3", new Transaction(new Action("test"), "job3", "test")).getPluginAccess("ATNAPlugin");
		try {
			atna.queryTrailsOfPatient(new ATPatRq(null, null, patient("CAT.12982842318751", "1.3.6.1.4.1.21367.13.20.5330")));
			fail("licensed");
		} catch (EhrException e) {
			assertEquals(EhrExceptionCode.LICENSE_REFUSED, e.getExceptionCode());
			assertTrue(e.getMessage(), e.getMessage().contains("AuditTrailHandler.AuditTrailsOfPatient: no licence server: ATNA"));
		}
	}

	/** Job 5: initCOB registered the filter classes, so the code systems hold the report filter with its active arguments. */
	@Test
	public void reportFilterLoadedFromCodeSystems() throws Exception {
		List<String> codes = new ArrayList<>();
		for (ATReportFilterArg arg : EhrBaseCodeSystemTool.findUniqueObj(ATReportFilter.class).getArguments()) {
			codes.add(arg.getCode() + "=" + arg.getValue());
		}
		assertEquals("[AuditTrailDto.eventOutcome=0,4]", codes.toString());
	}

	/**
	 * The audit-trail query's rules: trails in the date range, with the configured outcomes, whose
	 * object is one of the patient's ids; each once (a trail has two participants), oldest first.
	 */
	@Test
	public void auditTrailsOfPatientFollowFilterRules() throws Exception {
		EhrPatientClientDto pat = patient("CAT.12982842318751", "1.3.6.1.4.1.21367.13.20.5330", "P-1000", "2.999.1.1.1");
		pat.setSex("F");
		Document xml = new ATDBConnector(new DateRange(100), EhrBaseCodeSystemTool.findUniqueObj(ATReportFilter.class),
				new Transaction(new Action("test"), "trails", "test")).getAuditTrailsOfPatient_Xml(pat);

		Element root = xml.getDocumentElement();
		assertEquals("ATQueryResult", root.getTagName());
		Element qArgs = (Element) root.getElementsByTagName("QueryArguments").item(0);
		assertEquals("AT_OF_PAT", qArgs.getAttribute("queryType"));
		Element addQArg = (Element) qArgs.getElementsByTagName("AddQArg").item(0);
		assertEquals("AuditTrailDto.eventOutcome 0,4", addQArg.getAttribute("field") + " " + addQArg.getAttribute("values"));
		assertEquals("Female", ((Element) qArgs.getElementsByTagName("EhrPatientClientDto").item(0)).getElementsByTagName("sex").item(0).getTextContent());

		NodeList trails = root.getElementsByTagName("AuditMessage");
		List<String> got = new ArrayList<>();
		for (int i = 0; i < trails.getLength(); i++) {
			Element at = (Element) trails.item(i);
			Element event = (Element) at.getElementsByTagName("EventIdentification").item(0);
			got.add(at.getAttribute("auditID") + ":" + event.getAttribute("EventOutcomeIndicator"));
		}
		assertEquals("[0:4, 1:0]", got.toString());
	}

	/** A patient's trails are those of their own ids: none of an id theirs is the start of, none without ids. */
	@Test
	public void auditTrailsOfPatientAreOnlyTheirOwn() throws Exception {
		ATReportFilter filter = EhrBaseCodeSystemTool.findUniqueObj(ATReportFilter.class);
		Transaction t = new Transaction(new Action("test"), "trails", "test");
		Document xml = new ATDBConnector(new DateRange(100), filter, t).getAuditTrailsOfPatient_Xml(patient("P-100", "2.999.1.1.1"));
		assertEquals(0, xml.getElementsByTagName("AuditMessage").getLength());
		try {
			new ATDBConnector(new DateRange(100), filter, t).getAuditTrailsOfPatient_Xml(patient());
			fail("queried without ids");
		} catch (EhrException e) {
			assertEquals(EhrExceptionCode.ATNA, e.getExceptionCode());
		}
	}

}
