package com.lanbelor.authentication.plugin;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Element;

import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * STAND-IN for a SAML identity provider (web browser SSO, HTTP-POST binding): takes the POSTed
 * SAMLRequest (an AuthnRequest, or empty: then the Response goes to the context's /SAMLReceiver),
 * asks for user and password of a SignInDirectory user and answers with a page that POSTs the
 * SAMLResponse (unsigned) to the request's AssertionConsumerServiceURL.
 */
public class IdentityProviderServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		doPost(request, response);
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// No RelayState parameter is read here or posted back with the Response. Under the SAML
		// HTTP-POST binding, an identity provider returns any RelayState it receives, unchanged,
		// alongside the Response.
		String samlRequest = request.getParameter("SAMLRequest") == null ? "" : request.getParameter("SAMLRequest");
		String id = null;
		String consumerServiceUrl = request.getContextPath() + "/SAMLReceiver";
		String audience = null;
		if (!samlRequest.isEmpty()) {
			try {
				Element authnRequest = SamlMessages.parse(samlRequest);
				id = authnRequest.getAttribute("ID");
				consumerServiceUrl = authnRequest.getAttribute("AssertionConsumerServiceURL");
				audience = SamlMessages.text(authnRequest, SamlMessages.SAML, "Issuer");
			} catch (EhrException e) {
				response.sendError(HttpServletResponse.SC_BAD_REQUEST, "SAMLRequest is no AuthnRequest");
				return;
			}
		}
		response.setContentType("text/html;charset=UTF-8");
		PrintWriter out = response.getWriter();
		String uid = request.getParameter("uid");
		String error = "";
		if (uid != null) {
			try {
				SignInDirectory.getInstance().authenticate(uid, request.getParameter("password"));
				String samlResponse = SamlMessages.createResponse(request.getRequestURL().toString(), uid, id, consumerServiceUrl, audience);
				out.println("<html><head><title>Identity provider</title></head><body onload=\"document.forms[0].submit()\">"
						+ "<form method=\"post\" action=\"" + escape(consumerServiceUrl) + "\"><input type=\"hidden\" name=\"SAMLResponse\" value=\"" + samlResponse + "\">"
						+ "<noscript><button type=\"submit\">Continue</button></noscript></form></body></html>");
				return;
			} catch (EhrException e) {
				error = "<p id=\"idp-error\">Wrong user or password.</p>";
			} catch (Exception e) {
				throw new IOException(e);
			}
		}
		out.println("<html><head><title>Identity provider</title></head><body><h1>Identity provider</h1>" + error
				+ "<form method=\"post\"><input type=\"hidden\" name=\"SAMLRequest\" value=\"" + escape(samlRequest) + "\">"
				+ "<label>User <input id=\"idp-uid\" name=\"uid\"></label> <label>Password <input id=\"idp-password\" type=\"password\" name=\"password\"></label>"
				+ " <button id=\"idp-login\" type=\"submit\">Login</button></form></body></html>");
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
	}
}
