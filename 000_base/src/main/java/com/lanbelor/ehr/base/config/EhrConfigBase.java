package com.lanbelor.ehr.base.config;

import java.util.Calendar;

import com.melvitro.archive.log.transaction.Transaction;

/**
 * The configuration of one plugin, held in the configuration store under the plugin's name and
 * read by CfgKeyDefine. The store is not in the build yet: until it is, every getter throws.
 */
public abstract class EhrConfigBase {

	private final String _pluginName;

	protected EhrConfigBase(String pluginName) {
		_pluginName = pluginName;
	}

	public String getPluginName() {
		return _pluginName;
	}

	/**
	 * Runs once after the plugin's configuration has been read from the store.
	 */
	protected abstract void afterSetLdapCfg(Transaction t) throws Exception;

	public String getStringValueFor(CfgKeyDefine k) {
		throw noStore(k);
	}

	public int getIntValueFor(CfgKeyDefine k) {
		throw noStore(k);
	}

	public boolean getBooleanValueFor(CfgKeyDefine k) {
		throw noStore(k);
	}

	/**
	 * [0] from, [1] to.
	 */
	public Calendar[] getDateRangeValueFor(CfgKeyDefine k) {
		throw noStore(k);
	}

	private IllegalStateException noStore(CfgKeyDefine k) {
		return new IllegalStateException("No configuration store to read " + k + " of " + _pluginName + " from");
	}
}
