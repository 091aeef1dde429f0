/*
 * Takes a SAML response sent by GET or POST, logs it in as an identity assertion through the
 * JalriRoPlugin of the EHR session bound to the caller's HTTP session, and writes a short HTML
 * page asking the user to close the window. The EHR session is looked up by HTTP session id and
 * created on first use, as in the GWT authentication service. Any failure during login destroys
 * that EHR session and answers with a 500 error.
 */
package com.lanbelor.gwt.login.server;

import com.lanbelor.authentication.plugin.access.JalriRoPluginAccess;
import com.lanbelor.authentication.plugin.request.IdentityAssertionLoginRequest;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.melvitro.archive.log.transaction.Transaction;
import com.melvitro.log.base.Action;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The Class SAMLReceiver.
 */
public class SAMLReceiver extends HttpServlet {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 6649857193421232005L;

	/**
	 * {@inheritDoc}
	 * 
	 * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException { 
		// GET is handled exactly like POST, so the SAMLResponse parameter may arrive in the query
		// string or the form body.
		doPost(request, response);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// get applicationName: may be changed within web.xml
		String applicationName = this.getServletContext().getInitParameter("applicationName");
		// Both init parameters are optional; a null or empty value leaves the matching field of
		// the login request unset.
		String applicationPolicy = this.getServletContext().getInitParameter("applicationPolicy");

		String SAMLResponse = request.getParameter("SAMLResponse");
		// Without the parameter no EHR session is looked up or created; the client only gets a 500
		// with a fixed message.
		if(SAMLResponse != null) {
			try {
				// create the SAML login request
				IdentityAssertionLoginRequest saml = new IdentityAssertionLoginRequest(SAMLResponse);
				// set the application name
				if(applicationName != null && applicationName.length() != 0)
					saml.setApplicationName(applicationName);
				if(applicationPolicy != null && applicationPolicy.length() != 0)
					saml.setApplicationPolicy(applicationPolicy);

				((JalriRoPluginAccess)getEhrSession(request).getPluginAccess("JalriRoPlugin")).loginIdentityAssertion(saml);
				PrintWriter out = response.getWriter();
				out.println("<html><head><title>Spirit IdentityAssertion receiver response</title></head><body>Login successful, please close the window.</body></html>");
				out.close();
			} catch (Exception e) {
				// fatal error: kill session and inform client
				EhrApplication.getInstance().destroyEhrSession(request.getSession().getId());
				// The EHR session for this HTTP session id is destroyed before the error is sent,
				// whichever step failed, including writing the success page.
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
				e.printStackTrace();
			}
		} else {
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "No SAMLResponse given!");
		}
	}
	
	/**
	 * Gets the ehr session.
	 *
	 * @param request the request
	 * @return the ehr session
	 */
	private EhrSessionBase getEhrSession(HttpServletRequest request) throws EhrException {
		String session = request.getSession().getId();
		EhrSessionBase ehr_session = EhrApplication.getInstance().getEhrSession(session);
		if (ehr_session == null) {
			Action action = new Action("Login");
			// The creation is logged as a "Login" transaction that is stopped once the session
			// exists; if creation throws, stop is never reached.
			Transaction t = new Transaction(action, "SAMLReceiver create ehr session", EhrApplication.getInstance().getApplicationName());

			ehr_session = EhrApplication.getInstance().createEhrMultiServletSession(request.getSession(), t);
			t.stop();
		}

		return ehr_session;
	}

}
