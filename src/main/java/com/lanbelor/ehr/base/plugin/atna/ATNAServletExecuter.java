/*
 * Handles the servlet request routed to the ATNA plugin: it checks that the Act parameter names
 * this executer's action, then runs a step that only writes a message to standard output and an
 * info entry to the transaction log.
 */
package com.lanbelor.ehr.base.plugin.atna;

import com.lanbelor.ehr.base.loader.LoaderData;
import com.lanbelor.ehr.base.plugin.EhrBasePluginServletExecuter;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.melvitro.archive.log.transaction.Transaction;

public class ATNAServletExecuter implements EhrBasePluginServletExecuter
{

    /**
     * Key under which the plugin registers this executer, and the value the Act parameter must
     * carry.
     */
    public static final String ACTION = "ATNAAction"; 

    public void executeServletRequest(LoaderData ld, EhrSessionBase ehr, Transaction t) throws Exception
    {
        String action = ld.getParameter("Act");

        // A missing Act parameter also fails here, since equals on null returns false; the error
        // is logged before the exception is thrown.
        if (!ACTION.equals(action))
        {
            t.addError("ATNAServletExecuter.executeServletRequest: found ACTION= "+action+"expected ACTION= "+ACTION);
            throw new EhrException(EhrExceptionCode.PLUGIN_SERVEXEC, "ACTION_MISSMATCH");
        }
        _doSomeThingWithSomething(ld, ehr,t);
        
    }

    private void _doSomeThingWithSomething(LoaderData ld, EhrSessionBase ehr, Transaction t) throws EhrException
    {
        System.out.println("ATNAServletExecuter._doSomeThingWithSomething: have done something with something -> now having something else");
        t.addInfo("ATNAServletExecuter._doSomeThingWithSomething: have done something with something -> now having something else");
    }

}
