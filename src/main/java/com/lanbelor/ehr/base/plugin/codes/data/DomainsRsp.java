/*
 * Response carrying a list of domains, which stays null unless it is supplied.
 */
package com.lanbelor.ehr.base.plugin.codes.data;

import com.lanbelor.ehr.base.common.cs.EhrDomain;
import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

import java.util.List;

public class DomainsRsp extends EhrResponseBase {
	private static final long serialVersionUID = -680713726936101341L;
	private List<EhrDomain> domains = null;
	
	public DomainsRsp() {
		super();
	}

	/**
	 * Goes through setDomains, so the list is stored exactly as passed.
	 */
	public DomainsRsp(List<EhrDomain> domains) {
		setDomains(domains);
	}


	public List<EhrDomain> getDomains() {
		return domains;
	}
	
	public void setDomains(List<EhrDomain> domains) {
		this.domains = domains;
	}
	
	/**
	 * (overridden) from Object class
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {

		StringBuffer sb = toStringBaseResponse(getClass());

		sb.append("listDomains :\n");

		// A null list prints only the listDomains header; otherwise each domain's toString is
		// written on its own line.
		if (domains != null) {
			for (EhrDomain dom : domains) {
				sb.append("" + dom.toString()+ "\n");
			}
		}

		sb.append("\n");

		return sb.toString();
	}
}
