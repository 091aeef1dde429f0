/*
 * Runs the base from start to end. It starts the application from a configuration directory and
 * opens a session inside a transaction. Through the code service plugin it then sets one custom
 * and one defined session property and prints the listing. The cast below works because a plugin
 * is itself the access object the session hands out.
 */
package com.lanbelor.ehr.base.example;

import java.io.File;

import com.lanbelor.ehr.base.plugin.codes.CodeServicePluginAccess;
import com.lanbelor.ehr.base.plugin.codes.data.SessionPropRq;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.sessionprop.SessionPropKey;
import com.lanbelor.ehr.shared.sessionprop.SessionProperty;
import com.lanbelor.ehr.shared.sessionprop.SessionPropertyDefined;
import com.melvitro.archive.log.transaction.Transaction;
import com.melvitro.log.base.Action;

/**
 * A caller's part: starts EhrApplication with the configured plugin creators, opens a session,
 * sets two session properties through the code service plugin and lists them.
 */
public class SessionPropertiesExample {

	public static void main(String[] args) throws Exception {
		// The directory is a relative path, so it resolves against the working directory the
		// program is started in.
		EhrApplication app = EhrApplication.start("example", new File("src/main/webapp/WEB-INF/config"));
		Transaction t = new Transaction(new Action("example"), "open a session", app.getApplicationName());
		EhrSessionBase session = app.createEhrSession("example-session", t);
		t.stop();
		// The unchecked cast holds only when a configured creator builds a plugin named
		// CodeServicePlugin that implements CodeServicePluginAccess.
		CodeServicePluginAccess codes = (CodeServicePluginAccess) session.getPluginAccess("CodeServicePlugin");

		SessionPropRq set = new SessionPropRq();
		set.getListPropsCustomAddSet().add(new SessionProperty("patient", "4711"));
		set.getListPropsDefinedAddSet().add(new SessionPropertyDefined(SessionPropKey.LANGUAGE, "de"));
		codes.setSessionProperties(set);
		System.out.println(codes.listSessionProperties(new SessionPropRq()));
		EhrApplication.stop();
	}
}
