/*
 * Declares the single domain lookup, which takes a DomainsRq and returns the domains in a
 * DomainsRsp.
 */
package com.lanbelor.ehr.base.plugin.codes;

import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
import com.lanbelor.ehr.base.plugin.codes.data.DomainsRq;
import com.lanbelor.ehr.base.plugin.codes.data.DomainsRsp;
import com.lanbelor.ehr.shared.exception.EhrException;

public interface CodeSystemPluginAccess extends EhrBasePluginAccess {
	DomainsRsp getDomains(DomainsRq rq) throws EhrException;
}
