package com.lanbelor.ehr.base.loader;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.melvitro.archive.log.transaction.Transaction;
import com.melvitro.log.base.Action;

/**
 * Loader.do?Act=&lt;action&gt;: runs the servlet executer registered under that action on the caller's
 * EHR session (created with the HTTP session when there is none). Answers 200 with "done &lt;action&gt;",
 * 400 with the EhrException's message when the request is refused, 500 on any other failure.
 */
public class Loader extends HttpServlet {
	private static final long serialVersionUID = 1L;

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		doPost(req, resp);
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		EhrApplication app = EhrApplication.getInstance();
		String act = req.getParameter("Act");
		HttpSession hs = req.getSession(true);
		Transaction t = new Transaction(new Action("Loader"), "Loader.do?Act=" + act, app.getApplicationName());
		resp.setContentType("text/plain;charset=UTF-8");
		try {
			EhrSessionBase session = app.getEhrSession(hs.getId());
			if (session == null) {
				session = app.createEhrMultiServletSession(hs, t);
			}
			session.getServletExecuter(act).executeServletRequest(new LoaderData(req), session, t);
			resp.getWriter().println("done " + act);
		} catch (EhrException e) {
			t.addError("Loader refused Act=" + act, e);
			resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			resp.getWriter().println(e.getMessage());
		} catch (Exception e) {
			t.addError("Loader failed on Act=" + act, e);
			resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			resp.getWriter().println(e);
		} finally {
			t.stop();
		}
	}
}
