package com.lanbelor.ehr.base.session;

import java.io.File;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**
 * Starts EhrApplication when the web application starts (name: context-param applicationName,
 * configuration directory: WEB-INF/config) and stops it when it stops; an EHR session ends with its
 * HTTP session.
 */
public class EhrApplicationStarter implements ServletContextListener, HttpSessionListener {

	@Override
	public void contextInitialized(ServletContextEvent sce) {
		ServletContext ctx = sce.getServletContext();
		try {
			EhrApplication.start(ctx.getInitParameter("applicationName"), new File(ctx.getRealPath("/WEB-INF/config")));
		} catch (Exception e) {
			throw new IllegalStateException("EhrApplication did not start", e);
		}
	}

	@Override
	public void contextDestroyed(ServletContextEvent sce) {
		EhrApplication.stop();
	}

	@Override
	public void sessionCreated(HttpSessionEvent se) {
	}

	@Override
	public void sessionDestroyed(HttpSessionEvent se) {
		EhrApplication app = EhrApplication.current();
		if (app != null) {
			app.destroyEhrSession(se.getSession().getId());
		}
	}
}
