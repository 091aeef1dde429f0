/*
 * Registers the PAP plugin: it creates a PapEhrBasePlugin for each session and, when the
 * application starts, loads the PAP configuration and publishes its policies and policy groups as
 * two scheme sets in the PAP code system. A listener registered at startup repeats the same
 * load-and-publish step each time application configurations are reloaded. Publishing replaces any
 * scheme set that already has the same key, so repeated runs do not pile up copies. Exceptions
 * raised while loading or publishing are printed and swallowed, so startup and reload continue
 * even if publishing fails.
 */
package com.lanbelor.ehr.base.plugin.pap;

import com.lanbelor.codesystem.access.CodeList;
import com.lanbelor.codesystem.define.CodeSystemDef;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.ehr.base.plugin.EhrBasePluginCreator;
import com.lanbelor.ehr.base.plugin.pap.data.PolicyGroup;
import com.lanbelor.ehr.base.plugin.pap.data.PolicyPreset;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrApplicationListener;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.base.tool.EhrBaseCodeSystemTool;
import com.lanbelor.ehr.base.tool.EhrLogTool;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.susi.core.SusiCfg;
import com.lanbelor.valueset.model.impl.CodeImpl;
import com.lanbelor.valueset.model.impl.SchemeSetImpl;
import com.lanbelor.valueset.model.impl.SchemeSetSystemImpl;
import com.lanbelor.valueset.model.interfaces.Code;
import com.lanbelor.valueset.model.interfaces.SchemeSetDefinition;
import com.lanbelor.valueset.model.interfaces.SchemeSetSystem;
import com.melvitro.archive.log.transaction.Transaction;

import java.util.ArrayList;

public class PapPluginCreator extends EhrBasePluginCreator {

    public static final String PLUGIN_NAME = "PapPlugin";

    @Override
    protected PapEhrBasePlugin createPlugin(EhrSessionBase inSession) throws EhrException, Exception {
        return new PapEhrBasePlugin(inSession);
    }

    protected void notifyAppStarted(Transaction t) throws EhrException, Exception {
        EhrLogTool.getInstance().info("PapPluginCreator", "notifyAppStarted", "Initialize Pap Configuration");
        try {
            // Both steps share one try block. An exception while getting the configuration skips
            // publishing, but the listener below is still registered.
            PapConfiguration.getInstance();
            addPoliciesAndPolicyGroupsToCodeMapper();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is added only after the first load. Of its three hooks, only
        // afterReloadApplCfgs does any work; the two destroy hooks are empty.
        EhrApplication.getInstance().addApplicationListener(new EhrApplicationListener()
        {

            @Override
            public void beforeDestroy(Transaction trans) {
            }

            @Override
            public void afterDestroy(Transaction trans) {
            }

            @Override
            public void afterReloadApplCfgs(SusiCfg susi, Transaction t) {
                EhrLogTool.getInstance().info("PapPluginCreator", "afterReloadApplCfgs", "Initialize Pap Configuration");
                try {
                    PapConfiguration.getInstance();
                    addPoliciesAndPolicyGroupsToCodeMapper();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initCOB() {      
    }

    /**
     * Builds two new scheme sets from the configured groups and then swaps them into the PAP code
     * system. Policies are keyed by policy set id and groups by group code, and both use their
     * description or display text as the display value. Any exception is printed here rather than
     * thrown, so callers on the startup and reload paths are never interrupted.
     */
    public static void addPoliciesAndPolicyGroupsToCodeMapper(){
        try {
            SchemeSetSystem cs = EhrBaseCodeSystemTool.getCodeSystem(CodeSystemDef.PAP, null);
            //add a scheme set for all policies and one for all policy groups
            SchemeSetImpl objPolicySS    = new SchemeSetImpl();
            objPolicySS.setAttribute("key",SchemeSetDefinition.Policy.name());
            objPolicySS.setAttribute("display","Policies");
            SchemeSetImpl objPolicyGroupSS = new SchemeSetImpl();
            objPolicyGroupSS.setAttribute("key",SchemeSetDefinition.PolicyGroup.name());
            objPolicyGroupSS.setAttribute("display","Policy Groups");
            ArrayList<PolicyGroup> objGroupList = PapConfiguration.getInstance().getGroupList();
            for(PolicyGroup objGroup : objGroupList){
                //add group to objPolicyGroupSS (if a code exists)
                if(objGroup.getCode() != null && !objGroup.getCode().equals("")){
                    Code objGroupCode = new CodeImpl();
                    objGroupCode.setAttribute("key",objGroup.getCode());
                    objGroupCode.setAttribute("display",objGroup.getDisplay());
                    objPolicyGroupSS.addChild(objGroupCode);
                }
                for(PolicyPreset objPolicy : objGroup.getPolicyPresetList()){
                    //add policy to objPolicySS;
                    Code objPolicyCode = new CodeImpl();
                    objPolicyCode.setAttribute("key",objPolicy.getPolicySetId());
                    objPolicyCode.setAttribute("display",objPolicy.getDescription());
                    objPolicySS.addChild(objPolicyCode);
                }
            }
            // Replacement happens only after both sets are fully built, so a failure while reading
            // the groups leaves the previously published sets in place.
            replaceSchemeSet(objPolicySS, cs);
            replaceSchemeSet(objPolicyGroupSS, cs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The code system is cast to SchemeSetSystemImpl. If it is another implementation, the
     * resulting ClassCastException reaches the caller's catch block. Any existing child with the
     * same key is removed before the new set is added, so each key maps to one current set.
     */
    private static void replaceSchemeSet(SchemeSetImpl ssi, SchemeSetSystem cs) throws CodeSystemException{
        SchemeSetSystemImpl sssi = (SchemeSetSystemImpl) cs;
        CodeList oldSSI = sssi.getCL(ssi.getKey());
        if(oldSSI != null){
            sssi.removeChild(oldSSI);
        }
        sssi.addChild(ssi);
    }
}
