package com.lanbelor.ehr.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
import com.lanbelor.ehr.base.plugin.codes.CodeServicePluginAccess;
import com.lanbelor.ehr.base.plugin.codes.data.SessionPropRq;
import com.lanbelor.ehr.base.plugin.probe.ProbePlugin;
import com.lanbelor.ehr.base.plugin.probe.handler.ProbeHandler;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.ehr.shared.sessionprop.SessionPropKey;
import com.lanbelor.ehr.shared.sessionprop.SessionProperty;
import com.lanbelor.ehr.shared.sessionprop.SessionPropertyDefined;
import com.melvitro.archive.log.transaction.Transaction;
import com.melvitro.log.base.Action;

/**
 * The EHR application started as a program starts it, with the shipped creator list.
 */
public class EhrApplicationTest {

	private static final List<String> startLog = new ArrayList<>();
	private static final List<String> creators = new ArrayList<>();
	private static EhrApplication app;

	@BeforeClass
	public static void start() throws Exception {
		try (BufferedReader r = new BufferedReader(new InputStreamReader(
				EhrApplicationTest.class.getClassLoader().getResourceAsStream(EhrApplication.CREATORS_RESOURCE), "UTF-8"))) {
			for (String line; (line = r.readLine()) != null;) {
				if (!line.startsWith("#") && !line.trim().isEmpty()) {
					creators.add(line.trim());
				}
			}
		}
		Logger log = Logger.getLogger("com.melvitro.archive.log");
		Handler h = new Handler() {
			public void publish(LogRecord r) {
				startLog.add(r.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		};
		log.addHandler(h);
		app = EhrApplication.start("test", new File("target/test-config"));
		log.removeHandler(h);
	}

	@AfterClass
	public static void stop() {
		EhrApplication.stop();
	}

	private static EhrSessionBase session(String id) throws EhrException {
		return app.createEhrSession(id, new Transaction(new Action("test"), id, "test"));
	}

	private static boolean inBuild(String className) {
		try {
			Class.forName(className);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/** Job 1: each creator in the build ran initCOB, then notifyAppStarted; a session has its plugin. */
	@Test
	public void startRunsCreatorsAndSessionHasEveryPlugin() throws Exception {
		List<String> expected = new ArrayList<>();
		for (String c : creators) {
			if (inBuild(c)) {
				String log = String.join("\n", startLog);
				int init = log.indexOf("initCOB " + c);
				assertTrue(c + " initCOB", init >= 0);
				assertTrue(c + " notifyAppStarted", log.indexOf("notifyAppStarted " + c) > init);
				expected.add((String) Class.forName(c).getField("PLUGIN_NAME").get(null));
			}
		}
		assertTrue(expected.contains("MailClientPlugin"));
		EhrSessionBase s = session("job1");
		assertEquals(expected, Arrays.asList(s.getPluginNames()));
		assertSame(s, app.getEhrSession("job1"));
		for (String name : expected) {
			assertEquals(name, s.getPluginAccess(name).getPluginName());
		}
	}

	/** Job 4: the mail client plugin comes with every session and names itself. */
	@Test
	public void mailClientPluginReportsNameVendorVersion() throws Exception {
		EhrBasePluginAccess mail = session("job4").getPluginAccess("MailClientPlugin");
		assertEquals("MailClientPlugin", mail.getPluginName());
		assertEquals("lanbelor", mail.getPluginVendor());
		assertEquals("1.0", mail.getPluginVersion());
	}

	/** Job 3: set, add, remove and list session properties through CodeServicePluginAccess. */
	@Test
	public void sessionPropertiesThroughCodeServicePlugin() throws Exception {
		Assume.assumeTrue("002's plugin comes with the code systems", inBuild("com.lanbelor.ehr.base.plugin.codes.CodeServicePluginCreator"));
		EhrSessionBase s = session("job3");
		CodeServicePluginAccess codes = (CodeServicePluginAccess) s.getPluginAccess("CodeServicePlugin");

		SessionPropRq rq = new SessionPropRq();
		rq.getListPropsCustomAddSet().add(new SessionProperty("patient", "1"));
		rq.getListPropsDefinedAddSet().add(new SessionPropertyDefined(SessionPropKey.LANGUAGE, "de"));
		assertEquals(2, codes.setSessionProperties(rq).getListProps().size());

		rq = new SessionPropRq();
		rq.getListPropsCustomAddSet().add(new SessionProperty("patient", "2"));
		rq.getListPropsCustomAddSet().add(new SessionProperty("study", "3"));
		codes.addSessionProperties(rq);
		assertEquals("1", s.getSessionPropHolder().getMap().get("patient").getValue());
		assertEquals("3", s.getSessionPropHolder().getMap().get("study").getValue());

		rq = new SessionPropRq();
		rq.getListPropsCustomAddSet().add(new SessionProperty("patient", "2"));
		codes.setSessionProperties(rq);
		assertEquals("2", s.getSessionPropHolder().getMap().get("patient").getValue());

		rq = new SessionPropRq();
		rq.getListPropsCustomRemove().add("study");
		rq.getListPropsDefinedRemove().add(SessionPropKey.LANGUAGE);
		codes.removeSessionProperties(rq);
		List<SessionProperty> left = codes.listSessionProperties(new SessionPropRq()).getListProps();
		assertEquals(1, left.size());
		assertEquals("patient=2;", left.get(0).toString());
		assertTrue(session("job3b").getSessionPropHolder().getMap().isEmpty());
	}

	/** execBase: a transaction named after the executable, wrapping, handler lookup, session plan. */
	@Test
	public void execBaseRules() throws Exception {
		EhrSessionBase s = session("rules");
		ProbePlugin plugin = new ProbePlugin(s);
		ProbeHandler h = (ProbeHandler) plugin.handler("ProbeHandler");
		assertSame(h, plugin.handler("ProbeHandler"));
		assertNotSame(h, new ProbePlugin(s).handler("ProbeHandler"));
		assertSame(s, h.session());

		assertEquals("actionName", h.actionName.execBase(null, null));
		Transaction parent = new Transaction(new Action("outer"), "test", "test");
		assertEquals("outer", h.actionName.execBase(null, parent));

		try {
			h.fail.execBase("bad", null);
			fail();
		} catch (EhrException e) {
			assertEquals(IllegalArgumentException.class.getName(), e.getOriExceptionType());
			assertEquals(new EhrExceptionCode(IllegalArgumentException.class.getName(), ""), e.getExceptionCode());
			assertTrue(e.getStackTraceStrg().contains("IllegalArgumentException: bad"));
		}

		assertEquals("x", h.validated.execBase("x", null));
		assertRefused(EhrExceptionCode.REQUEST_INVALID, () -> h.validated.execBase(null, null));
		app.destroyEhrSession("rules");
		assertRefused(EhrExceptionCode.SESSION_INVALID, () -> h.validated.execBase("x", null));

		assertRefused(EhrExceptionCode.HANDLER_NOT_FOUND, () -> plugin.handler("NoSuchHandler"));
		assertRefused(EhrExceptionCode.PLUGIN_NOT_FOUND, () -> s.getPluginAccess("NoSuchPlugin"));
	}

	interface Call {
		Object run() throws EhrException;
	}

	private static void assertRefused(EhrExceptionCode code, Call call) {
		try {
			call.run();
			fail("not refused");
		} catch (EhrException e) {
			assertEquals(e.getMessage(), code, e.getExceptionCode());
		}
	}
}
