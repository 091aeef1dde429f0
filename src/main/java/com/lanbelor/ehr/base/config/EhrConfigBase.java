package com.lanbelor.ehr.base.config;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import com.lanbelor.configuration.Configuration;
import com.lanbelor.configuration.exception.ConfigurationException;
import com.lanbelor.configuration.manager.ConfigurationManager;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.melvitro.archive.log.transaction.Transaction;
import com.melvitro.log.base.Action;

/**
 * The configuration of one plugin, held in the configuration store under the plugin's name
 * (ConfigurationManager.getConfigurationFor) and read by CfgKeyDefine: the key in the document's
 * section "section" / "group". It is read once, at the first getter call; afterSetLdapCfg runs then.
 */
public abstract class EhrConfigBase {

	/** the form of a date range value: from-to, both whole days */
	public static final String DATE_RANGE_FORMAT = "yyyyMMdd";

	private final String _pluginName;
	private Configuration _cfg;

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

	private synchronized Configuration cfg() throws ConfigurationException {
		if (_cfg == null) {
			Transaction t = new Transaction(new Action("config"), "read the configuration of " + _pluginName, applicationName());
			try {
				_cfg = new ConfigurationManager().getConfigurationFor(_pluginName);
				afterSetLdapCfg(t);
			} catch (ConfigurationException e) {
				_cfg = null;
				t.addError("configuration of " + _pluginName + " not read", e);
				throw e;
			} catch (Exception e) {
				_cfg = null;
				t.addError("afterSetLdapCfg of " + _pluginName + " failed", e);
				throw new ConfigurationException("afterSetLdapCfg of " + _pluginName + " failed: " + e, e);
			} finally {
				t.stop();
			}
		}
		return _cfg;
	}

	private static String applicationName() {
		try {
			return EhrApplication.getInstance().getApplicationName();
		} catch (IllegalStateException e) {
			return null;
		}
	}

	private static String[] path(CfgKeyDefine k) {
		return new String[] { k.getSection(), k.getGroup() };
	}

	/**
	 * @return the value, null when the key is not set
	 */
	public String getStringValueFor(CfgKeyDefine k) throws ConfigurationException {
		return cfg().getStringValue(path(k), k.getKey());
	}

	public int getIntValueFor(CfgKeyDefine k) throws ConfigurationException {
		return cfg().getIntValue(path(k), k.getKey());
	}

	public boolean getBooleanValueFor(CfgKeyDefine k) throws ConfigurationException {
		return cfg().getBooleanValue(path(k), k.getKey());
	}

	/**
	 * A value "yyyyMMdd-yyyyMMdd": [0] from, [1] to (each at the start of its day).
	 */
	public Calendar[] getDateRangeValueFor(CfgKeyDefine k) throws ConfigurationException {
		String v = getStringValueFor(k);
		String[] fromTo = v != null ? v.trim().split("-") : new String[0];
		if (fromTo.length != 2) {
			throw new ConfigurationException(_pluginName + ": " + k + " is no date range " + DATE_RANGE_FORMAT + "-" + DATE_RANGE_FORMAT + ": " + v);
		}
		Calendar[] range = new Calendar[2];
		SimpleDateFormat f = new SimpleDateFormat(DATE_RANGE_FORMAT);
		f.setLenient(false);
		for (int i = 0; i < 2; i++) {
			range[i] = Calendar.getInstance();
			try {
				range[i].setTime(f.parse(fromTo[i].trim()));
			} catch (ParseException e) {
				throw new ConfigurationException(_pluginName + ": " + k + " is no date range " + DATE_RANGE_FORMAT + "-" + DATE_RANGE_FORMAT + ": " + v, e);
			}
		}
		return range;
	}
}
