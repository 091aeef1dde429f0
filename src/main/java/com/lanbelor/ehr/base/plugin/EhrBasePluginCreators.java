package com.lanbelor.ehr.base.plugin;

import java.util.ArrayList;
import java.util.List;

import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.melvitro.archive.log.transaction.Transaction;

/**
 * The application's plugin creators, one of each class named in its creator list.
 */
public class EhrBasePluginCreators {

	private final List<EhrBasePluginCreator> _creators = new ArrayList<>();

	/**
	 * Builds a creator of each named class; a failure stops the start.
	 */
	public EhrBasePluginCreators(List<String> classNames) throws EhrException {
		for (String name : classNames) {
			try {
				_creators.add((EhrBasePluginCreator) Class.forName(name).getDeclaredConstructor().newInstance());
			} catch (Exception e) {
				throw new EhrException(EhrExceptionCode.PLUGIN_CREATE, e);
			}
		}
	}

	/**
	 * Runs each creator's initCOB.
	 */
	public void initCOB(Transaction t) {
		for (EhrBasePluginCreator c : _creators) {
			t.addInfo("initCOB " + c.getClass().getName());
			c.initCOB();
		}
	}

	/**
	 * Runs each creator's notifyAppStarted; a failure stops the start.
	 */
	public void notifyAppStarted(Transaction t) throws EhrException {
		for (EhrBasePluginCreator c : _creators) {
			t.addInfo("notifyAppStarted " + c.getClass().getName());
			try {
				c.notifyAppStarted(t);
			} catch (EhrException e) {
				throw e;
			} catch (Exception e) {
				throw new EhrException(EhrExceptionCode.PLUGIN_CREATE, e);
			}
		}
	}

	/**
	 * One plugin of each creator for the given session.
	 */
	public List<EhrBasePlugin<?>> createPlugins(EhrSessionBase session) throws EhrException {
		List<EhrBasePlugin<?>> plugins = new ArrayList<>();
		for (EhrBasePluginCreator c : _creators) {
			try {
				plugins.add(c.createPlugin(session));
			} catch (EhrException e) {
				throw e;
			} catch (Exception e) {
				throw new EhrException(EhrExceptionCode.PLUGIN_CREATE, e);
			}
		}
		return plugins;
	}
}
