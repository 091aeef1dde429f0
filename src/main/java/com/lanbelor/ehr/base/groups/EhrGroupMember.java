package com.lanbelor.ehr.base.groups;

import com.lanbelor.ehr.base.groups.session.EhrBaseGroupHandler_Session;

/**
 * This application's membership in its group of nodes: a single node, no cluster.
 */
public class EhrGroupMember {

	private final EhrBaseGroupHandler_Session _handler = new EhrBaseGroupHandler_Session();

	public EhrBaseGroupHandler_Session getHandler() {
		return _handler;
	}

	public boolean isClusterUsed() {
		return false;
	}
}
