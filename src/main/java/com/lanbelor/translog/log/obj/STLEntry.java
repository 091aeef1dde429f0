package com.lanbelor.translog.log.obj;

/**
 * The structured part of a log message: which application did which action, for whom, with what
 * outcome. Written out with the message's lines.
 */
public class STLEntry {

	private String _application;
	private String _description;
	private String _user;
	private String _sessionId;
	private STLAction _action;
	private String _outcome;

	public STLEntry(String application, String description, STLAction action) {
		reInit(application, description, null, null, action, null);
	}

	/**
	 * Sets the given fields anew; a null argument keeps the field's current value.
	 */
	public void reInit(String application, String description, String user, String sessionId, STLAction action, String outcome) {
		_application = application != null ? application : _application;
		_description = description != null ? description : _description;
		_user = user != null ? user : _user;
		_sessionId = sessionId != null ? sessionId : _sessionId;
		_action = action != null ? action : _action;
		_outcome = outcome != null ? outcome : _outcome;
	}

	public STLAction getAction() {
		return _action;
	}

	@Override
	public String toString() {
		return "application=" + _application + " action=" + _action + " description=" + _description
				+ (_user != null ? " user=" + _user : "") + (_sessionId != null ? " session=" + _sessionId : "")
				+ (_outcome != null ? " outcome=" + _outcome : "");
	}
}
