package com.lanbelor.ehr.base.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.BeforeClass;
import org.junit.Test;

import com.lanbelor.configuration.exception.ConfigurationException;
import com.melvitro.archive.log.transaction.Transaction;

/**
 * Plugin settings read through EhrConfigBase from the LDAP server scripts/ldap-server.sh starts with
 * the shipped LDIF: the keys of 008's ATNAPluginCfg and of 005's PapPluginCfg (006's TMEDConfig is
 * read by the login's tests).
 */
public class EhrConfigBaseTest {

	/** a plugin's configuration as the plugins define theirs (008 ATNAPluginCfg, 005 PapPluginCfg) */
	static class PluginCfg extends EhrConfigBase {
		int loaded = 0;

		PluginCfg(String pluginName) {
			super(pluginName);
		}

		protected void afterSetLdapCfg(Transaction t) {
			loaded++;
		}
	}

	@BeforeClass
	public static void startLdapServer() throws Exception {
		assertEquals("scripts/ldap-server.sh", 0, new ProcessBuilder("scripts/ldap-server.sh").inheritIO().start().waitFor());
	}

	/** Job 5: ATNAPlugin's and PapPlugin's settings, the date range included; the store is read once. */
	@Test
	public void pluginSettingsOfAtnaAndPap() throws Exception {
		PluginCfg atna = new PluginCfg("ATNAPlugin");
		assertEquals("AuditTrailOfPatient", atna.getStringValueFor(new CfgKeyDefine("ATNA", "Report", "patientReportTemplate")));
		assertEquals("PDF", atna.getStringValueFor(new CfgKeyDefine("ATNA", "Report", "patientReportExportFormat")));
		assertEquals(30, atna.getIntValueFor(new CfgKeyDefine("ATNA", "Report", "reportExportDays")));
		assertFalse(atna.getBooleanValueFor(new CfgKeyDefine("ATNA", "Report", "useContLogs")));
		assertFalse(atna.getBooleanValueFor(new CfgKeyDefine("ATNA", "Report", "useRange")));
		Calendar[] range = atna.getDateRangeValueFor(new CfgKeyDefine("ATNA", "Report", "reportExportRange"));
		assertEquals(new GregorianCalendar(2026, Calendar.JANUARY, 1).getTime(), range[0].getTime());
		assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 31).getTime(), range[1].getTime());
		assertEquals(1, atna.loaded);

		PluginCfg pap = new PluginCfg("PapPlugin");
		assertEquals(365, pap.getIntValueFor(new CfgKeyDefine("PAP", "EFA", "ValidityPeriodInDays")));
		assertEquals("HRM", pap.getStringValueFor(new CfgKeyDefine("PAP", "EFA", "HealthRecordManagementRole")));
		assertEquals("GP", pap.getStringValueFor(new CfgKeyDefine("PAP", "EFA", "PracticeSettingCode")));
		assertEquals("34133-9", pap.getStringValueFor(new CfgKeyDefine("PAP", "EFA", "ContentTypeCode")));
	}

	/** A missing plugin configuration, a missing key, a value of the wrong form: ConfigurationException (a missing string is null). */
	@Test
	public void missingOrMalformedSettingsAreConfigurationExceptions() throws Exception {
		try {
			new PluginCfg("NoSuchPlugin").getStringValueFor(new CfgKeyDefine("A", "B", "c"));
			fail("no such plugin configuration");
		} catch (ConfigurationException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("NoSuchPlugin"));
		}
		PluginCfg atna = new PluginCfg("ATNAPlugin");
		assertNull(atna.getStringValueFor(new CfgKeyDefine("ATNA", "Report", "missing")));
		for (CfgKeyDefine k : new CfgKeyDefine[] { new CfgKeyDefine("ATNA", "Report", "missing"), new CfgKeyDefine("ATNA", "Report", "patientReportExportFormat") }) {
			try {
				atna.getIntValueFor(k);
				fail(k + " read as a number");
			} catch (ConfigurationException e) {
				assertTrue(e.getMessage(), e.getMessage().contains(k.getKey()));
			}
		}
		try {
			atna.getDateRangeValueFor(new CfgKeyDefine("ATNA", "Report", "reportExportDays"));
			fail("30 read as a date range");
		} catch (ConfigurationException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("reportExportDays"));
		}
	}
}
