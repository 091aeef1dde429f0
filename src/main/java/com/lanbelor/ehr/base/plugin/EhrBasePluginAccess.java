package com.lanbelor.ehr.base.plugin;

/**
 * What every plugin offers its callers; each plugin's access interface extends it. A caller gets
 * it from EhrSessionBase.getPluginAccess(name) and casts it to the plugin's access interface.
 */
public interface EhrBasePluginAccess {

	String getPluginName();

	String getPluginVendor();

	String getPluginVersion();
}
