/*
 * Answers the "getDomains" request with a DomainsRsp built from
 * EhrBaseCodeSystemTool.mapDomains(). Neither the request nor the transaction is read, so every
 * call goes to the tool and returns whatever it maps at that moment.
 */
package com.lanbelor.ehr.base.plugin.codes.handler;

import com.lanbelor.ehr.base.config.EhrConfigBase;
import com.lanbelor.ehr.base.plugin.EhrBasePluginHandler;
import com.lanbelor.ehr.base.plugin.SHandlerExecRspRq;
import com.lanbelor.ehr.base.plugin.codes.data.DomainsRq;
import com.lanbelor.ehr.base.plugin.codes.data.DomainsRsp;
import com.lanbelor.ehr.base.tool.EhrBaseCodeSystemTool;
import com.melvitro.archive.log.transaction.Transaction;

public class CodeSystemHandler extends EhrBasePluginHandler<EhrConfigBase> {

  public static final String HANDLER_NAME = "CodeSystemHandler";

  @Override
  protected String getHandlerName() {
    return HANDLER_NAME;
  }
  
  private static final String HANDLE_GET_DOMAINS = "getDomains";
  /**
   * Executor registered under the name "getDomains". It forwards straight to _getDomains.
   */
  private SHandlerExecRspRq<DomainsRsp, DomainsRq> _domainsExec =
      new SHandlerExecRspRq<DomainsRsp, DomainsRq>(this, HANDLE_GET_DOMAINS) {
    @Override
    protected DomainsRsp exec(DomainsRq rq, Transaction t) throws Exception {
      return _getDomains(rq, t);
    }
  };
  public SHandlerExecRspRq<DomainsRsp, DomainsRq> getDomainsExec() {
    return _domainsExec;
  }
 
  private DomainsRsp _getDomains(DomainsRq rq, Transaction t) throws Exception {
    return new DomainsRsp(EhrBaseCodeSystemTool.mapDomains());
  }
  
}
