package com.lanbelor.susi.core;

/**
 * The application configuration as it stands after a reload; handed to the application listeners
 * (EhrApplicationListener.afterReloadApplCfgs).
 */
public class SusiCfg {

	public SusiCfg() {
	}
}
