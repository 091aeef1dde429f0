package com.melvitro.forward.send.xds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

import com.lanbelor.xds.codes.mapping.CodeItem;

/**
 * XdsCodeMappingReader on the code maps of src/test/resources/xds-code-mapping-test.xml.
 */
public class XdsCodeMappingReaderTest {

	@BeforeClass
	public static void setUp() throws Exception {
		System.setProperty("xds.codemapping.file",
				new File(XdsCodeMappingReaderTest.class.getResource("/xds-code-mapping-test.xml").toURI()).getPath());
	}

	private static String code(CodeItem item) {
		return item.getClassification() + "|" + item.getDisplay() + "|" + item.getCodingScheme();
	}

	@Test
	public void codesOfAConfiguredAeTitleElseOfTheSharedMap() throws Exception {
		XdsCodeMappingReader ct1 = new XdsCodeMappingReader("CT1");
		assertEquals("55113-5|Key images|2.16.840.1.113883.6.1", code(ct1.getClassCode()));
		assertEquals("CT Unit", ct1.getFacility());
		XdsCodeMappingReader pacs = new XdsCodeMappingReader("PACS");
		assertEquals("18748-4|Diagnostic imaging study|2.16.840.1.113883.6.1", code(pacs.getClassCode()));
		assertEquals("Radiology & Imaging", pacs.getFacility());
		assertNull(new XdsCodeMappingReader("MR1").getFacility());
	}

	@Test
	public void definedCodeComesFromTheMapItNamesElseTheDefault() throws Exception {
		XdsCodeMappingReader pacs = new XdsCodeMappingReader("PACS");
		assertEquals("55113-5|Key images|2.16.840.1.113883.6.1", code(pacs.getTypeCode()));
		assertEquals("N|Normal|2.16.840.1.113883.5.25", code(pacs.getConfidentialityCode()));
		try {
			pacs.getPracticeSettingCode();
			fail("a define naming a missing map must throw");
		} catch (Exception e) {
			assertEquals("CodeMap NoSuchMap not available", e.getMessage());
		}
		try {
			pacs.getHealthcareFacilityCode();
			fail("a code without define and default must throw");
		} catch (Exception e) {
			assertEquals("default CodeItem for 'dm.HealthcareFacilityCode.default' not available", e.getMessage());
		}
	}
}
