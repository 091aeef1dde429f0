/*
 * Serves requests that change or list the current session's property holder. Each reply carries a
 * snapshot of every property in the holder once the request has run. The add, set and remove paths
 * write to the holder, take the snapshot through _toList, then broadcast the session's properties
 * through the application's group-member handler. The snapshot is taken before the broadcast.
 * Listing only reads the holder and sends no broadcast.
 */
package com.lanbelor.ehr.base.plugin.codes.handler;

import com.lanbelor.ehr.base.config.EhrConfigBase;
import com.lanbelor.ehr.base.config.SessionPropHolder;
import com.lanbelor.ehr.base.groups.session.EhrBaseGroupHandler_Session;
import com.lanbelor.ehr.base.plugin.EhrBasePluginHandler;
import com.lanbelor.ehr.base.plugin.SHandlerExecRspRq;
import com.lanbelor.ehr.base.plugin.codes.data.SessionPropRq;
import com.lanbelor.ehr.base.plugin.codes.data.SessionPropRsp;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.sessionprop.SessionPropKey;
import com.lanbelor.ehr.shared.sessionprop.SessionProperty;
import com.lanbelor.ehr.shared.sessionprop.SessionPropertyDefined;
import com.melvitro.archive.log.transaction.Transaction;

import java.util.ArrayList;
import java.util.HashMap;

public class CodeServiceHandler extends EhrBasePluginHandler<EhrConfigBase> {

  public static final String HANDLER_NAME = "CodeServiceHandler";

  @Override
  protected String getHandlerName() {
    return HANDLER_NAME;
  }
  
  private static final String HANDLE_SET_SESSPROP = "setSessionProperties";
  /**
   * Executor registered as "setSessionProperties". It passes add=false, so every property in the
   * request goes through holder.setProperty.
   */
  private SHandlerExecRspRq<SessionPropRsp, SessionPropRq> _setSessionPropExec =
      new SHandlerExecRspRq<SessionPropRsp, SessionPropRq>(this, HANDLE_SET_SESSPROP) {
    @Override
    protected SessionPropRsp exec(SessionPropRq rq, Transaction t) throws Exception {
    	return _addOrSetSessionProps(false, rq, t);
    }
  };
  public SHandlerExecRspRq<SessionPropRsp, SessionPropRq> getSetSessionPropExec() {
    return _setSessionPropExec;
  }
  
  private static final String HANDLE_ADD_SESSPROP = "addSessionProperties";
  /**
   * Executor registered as "addSessionProperties". It passes add=true, so every property goes
   * through holder.addProperty instead.
   */
  private SHandlerExecRspRq<SessionPropRsp, SessionPropRq> _addSessionPropExec =
      new SHandlerExecRspRq<SessionPropRsp, SessionPropRq>(this, HANDLE_ADD_SESSPROP) {
    @Override
    protected SessionPropRsp exec(SessionPropRq rq, Transaction t) throws Exception {
    	return _addOrSetSessionProps(true, rq, t);
    }
  };
  public SHandlerExecRspRq<SessionPropRsp, SessionPropRq> getAddSessionPropExec() {
    return _addSessionPropExec;
  }
  
 
  /**
   * Applies the custom properties first and the defined properties second, each through
   * addProperty or setProperty as chosen by add. It then returns the full holder contents and
   * broadcasts the session.
   */
  private SessionPropRsp _addOrSetSessionProps(boolean add, SessionPropRq rq, Transaction t) throws Exception {
    SessionPropHolder holder = getSession().getSessionPropHolder();
    ArrayList<SessionProperty> listPropsCustom = rq.getListPropsCustomAddSet();
    for (SessionProperty sp : listPropsCustom) {
    	if(add) {
            holder.addProperty(sp);
    	} else {
            holder.setProperty(sp);
    	}
    }
    ArrayList<SessionPropertyDefined> listPropsDefined = rq.getListPropsDefinedAddSet();
    for (SessionPropertyDefined sp : listPropsDefined) {
    	if(add) {
            holder.addProperty(sp);
    	} else {
            holder.setProperty(sp);
    	}
    }
    // The snapshot is built before _broadcast runs. If the broadcast throws, the holder has
    // already been changed but no response is returned.
    SessionPropRsp rsp = new SessionPropRsp(_toList(holder.getMap()));
    _broadcast();
    return rsp;
  }
  
  private static final String HANDLE_LIST_SESSPROP = "listSessionProperties";
  private SHandlerExecRspRq<SessionPropRsp, SessionPropRq> _listSessionPropExec =
      new SHandlerExecRspRq<SessionPropRsp, SessionPropRq>(this, HANDLE_LIST_SESSPROP) {
    @Override
    protected SessionPropRsp exec(SessionPropRq rq, Transaction t) throws Exception {
    	return _listSessionProps(rq, t);
    }
  };
  public SHandlerExecRspRq<SessionPropRsp, SessionPropRq> getListSessionPropExec() {
    return _listSessionPropExec;
  }
  
  /**
   * Returns the holder's current contents without changing them and without broadcasting.
   */
  private SessionPropRsp _listSessionProps(SessionPropRq rq, Transaction t) throws EhrException {
    SessionPropHolder holder = getSession().getSessionPropHolder();
    return new SessionPropRsp(_toList(holder.getMap()));
  }
  
  private static final String HANDLE_REMOVE_SESSPROP = "removeSessionProperties";
  private SHandlerExecRspRq<SessionPropRsp, SessionPropRq> _removeSessionPropExec =
      new SHandlerExecRspRq<SessionPropRsp, SessionPropRq>(this, HANDLE_REMOVE_SESSPROP) {
    @Override
    protected SessionPropRsp exec(SessionPropRq rq, Transaction t) throws Exception {
    	return _removeSessionProps(rq, t);
    }
  };
  public SHandlerExecRspRq<SessionPropRsp, SessionPropRq> getRemoveSessionPropExec() {
    return _removeSessionPropExec;
  }
  
  /**
   * Custom entries are removed by String key and defined entries by SessionPropKey. A list that is
   * null or empty is skipped, so a request with neither list only snapshots and broadcasts.
   */
  private SessionPropRsp _removeSessionProps(SessionPropRq rq, Transaction t) throws Exception {
    SessionPropHolder holder = getSession().getSessionPropHolder();
    ArrayList<String> listPropsCustom = rq.getListPropsCustomRemove();
    if (listPropsCustom != null && listPropsCustom.size() > 0) {
        for (String key : listPropsCustom) {
            holder.removeProperty(key);
        }
    }
    ArrayList<SessionPropKey> listPropsDefined = rq.getListPropsDefinedRemove();
    if (listPropsDefined != null && listPropsDefined.size() > 0) {
        for (SessionPropKey key : listPropsDefined) {
        	holder.removeProperty(key);
        }
    }
    SessionPropRsp rsp = new SessionPropRsp(_toList(holder.getMap()));
    _broadcast();
    return rsp;
  }

  /**
   * Copies the map's values into a new list in HashMap iteration order, so the order is not stable
   * between calls. An empty map gives an empty list.
   */
  private ArrayList<SessionProperty> _toList(HashMap<String, SessionProperty> map) {
    ArrayList<SessionProperty> list = new ArrayList<>();
    for (SessionProperty sp : map.values()) {
      list.add(sp);
    }
    return list;
  }
  
  /**
   * Casts the group member's handler to EhrBaseGroupHandler_Session. A handler of any other type
   * raises ClassCastException here.
   */
  private void _broadcast() throws Exception {
    ((EhrBaseGroupHandler_Session)EhrApplication.getInstance().getGroupMember().getHandler())
        .broadcastSessionProperties(getSession());
  }

}
