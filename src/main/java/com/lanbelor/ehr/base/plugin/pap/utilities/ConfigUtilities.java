package com.lanbelor.ehr.base.plugin.pap.utilities;

import com.lanbelor.ehr.base.plugin.pap.data.EhrPapQRsp;
import com.lanbelor.ehr.base.plugin.pap.data.EhrPapSubmitRsp;
import com.lanbelor.ehr.base.plugin.pap.data.PolicyGroup;
import com.lanbelor.ehr.base.plugin.pap.data.PolicyPreset;
import com.lanbelor.ehr.base.plugin.pap.data.PolicyTemplate;
import com.lanbelor.ehr.base.tool.EhrBaseCodeSystemTool;
import com.lanbelor.xml.inspection.XmlInspector;
import com.melvitro.cldtoehr.pat.EhrPatientClientDto;
import com.melvitro.cldtoehr.xds.IHEClassificationClientDto;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Static helpers that read policy settings from configuration DOM nodes and apply defaults to PAP
 * data objects. They hold no state apart from the logger.
 */
public class ConfigUtilities {

    /** generate system logger */
    private static final Logger sysLog=Logger.getLogger("ConfigUtilities");

// Methods fetch data from DOM-Node -------------------------------------------

    /**
     * Creates the policy group from the given node, or updates an existing one
     *
     * @param objGroupNode         current node
     * @param objGroupList         sorted group list
     * @param bolReplaceIfExists   replace display and coding scheme if group exists
     * @throws Exception
     * @return policyGroup
     */
    public static PolicyGroup createGroup(Node objGroupNode, ArrayList<PolicyGroup> objGroupList, boolean bolReplaceIfExists) throws Exception{

        final String cnstMethod ="createGroup: ";
        String strCode = "";
        String strCodingScheme = "";
        String strDisplay = "";
        PolicyGroup objGroup = null;

        strCode = XmlInspector.getAttributeValue(objGroupNode, "code");
        objGroup = SortingUtilities.searchGroupInSortedList(objGroupList, strCode);
        // Because && binds tighter than ||, an existing group is returned untouched when
        // bolReplaceIfExists is false, and its attributes are not even read.
        if (objGroup == null || objGroup != null && bolReplaceIfExists){
            // A missing code is only logged. The group is still created with that empty code.
            if (strCode == null || strCode.equals("")){
                sysLog.warn(cnstMethod + "There is no attribute '"+ "code"+"' for node  '"+ "group"+ "' in configuration available.");
            }

            strCodingScheme = XmlInspector.getAttributeValue(objGroupNode, "codingScheme");
            strDisplay = XmlInspector.getAttributeValue(objGroupNode, "display");

            if (strDisplay == null || strDisplay.equals("")){
                sysLog.warn(cnstMethod + "There is no attribute '"+ "display"+"' for node '"+ "group"+"' in configuration available.");
            }

            if (strCodingScheme == null || strCodingScheme.equals("")){
                sysLog.warn(cnstMethod + "There is no attribute '"+ "codingScheme"+"' for node '"+ "group"+"' in configuration available.");
            }

            // An existing group keeps its code and its place in the list. Only display and coding
            // scheme are overwritten, even with empty values read from the node.
            if (objGroup == null){
                objGroup = new PolicyGroup(strCode,strDisplay,strCodingScheme);
                // The group is inserted through the sorted add so that later
                // searchGroupInSortedList calls on the same list can find it.
                SortingUtilities.addGroupToSortedList(objGroupList,objGroup);
            } else{
                objGroup.setDisplay(strDisplay);
                objGroup.setCodingScheme(strCodingScheme);
            }
        }

        return objGroup;
    }

    /**
     * Returns the unknown policy group
     *
     * If the list only holds a group with an empty code, that group is returned;
     * otherwise the group "unknown" is looked up and created if missing.
     * @param   objGroupList        group list
     * @throws Exception
     * @return policyUnknownGroup
     */
    public static PolicyGroup getUnknownGroup(ArrayList<PolicyGroup> objGroupList) throws Exception{
        // A list holding exactly one group with an empty code uses that group as the unknown
        // group, and nothing is added.
        if (objGroupList.size() == 1
                && objGroupList.get(0).getCode().equals("")){

            return objGroupList.get(0);
        }else{
            PolicyGroup objGroup = SortingUtilities.searchGroupInSortedList(objGroupList, "unknown");

            if (objGroup == null){
                objGroup = new PolicyGroup("unknown", "unknown", "unknown");
                // The group is added to the list, so later calls find it instead of creating
                // another "unknown" group.
                SortingUtilities.addGroupToSortedList(objGroupList,objGroup);
            }

            return objGroup;
        }
    }

    /**
     * Converts the policy group to an IHEClassificationClientDto
     *
     * @param   objGroup    policy group
     * @return  client-dto for group, or null if the group has no code
     */
    public static IHEClassificationClientDto toIHEClassification(PolicyGroup objGroup) throws Exception{

        IHEClassificationClientDto objClassification = null;
        // Groups without a code give null, so callers must handle a null classification.
        if (objGroup.getCode() != null && !objGroup.getCode().equals("")){
            objClassification = new IHEClassificationClientDto();
            objClassification.setNodeRepresentation(objGroup.getCode());
            objClassification.setValue(objGroup.getDisplay());
            // The schema is always a one-element array, which may hold an empty coding scheme.
            objClassification.setSchema(new String[]{objGroup.getCodingScheme()});
        }
        return objClassification;
    }

    /**
     * isActive attribute for policy
     *
     * Returns false, when attribute is not there or is not a boolean value.
     * @param objPolicyNode
     * @param strConfigFilename
     * @return   boolean
     * @throws Exception
     */
    public static boolean isActive(Node objPolicyNode, String strConfigFilename) throws Exception{
        String strIsActive = XmlInspector.getAttributeValue(objPolicyNode, "isActive");
        if (strIsActive == null || strIsActive.equals("")){
            sysLog.warn("isActive: There is no attribute '"+ "isActive"+"' in configuration '"+ strConfigFilename+"' available - deactivate policy.");
            return false;
        }
        else{
            // Only "true", in any letter case, gives true. Values such as "yes" or "1" give false
            // without a warning.
            return Boolean.parseBoolean(strIsActive);
        }
    }

    /**
     * File reference attribute for policy
     *
     * Relative references are resolved against the config directory; without
     * the attribute the file name is derived from the config path.
     * @param strConfigDirectory
     * @param objPolicyNode
     * @param strConfigPath
     * @return String strFileName
     */
    public static String getFileRef(String strConfigDirectory, Node objPolicyNode, String strConfigPath) throws Exception{
        String strFileRef = XmlInspector.getAttributeValue(objPolicyNode, "fileRef");
        if (strFileRef == null || strFileRef.equals("")){
            // The file name is derived from the config path, e.g. "/cfg/p1.cfg.xml" gives
            // "/cfg/p1.xml". If the path has no ".cfg.xml", the empty attribute value is returned
            // unchanged.
            int intIndex = strConfigPath.lastIndexOf(".cfg.xml");
            if (intIndex > 0 && intIndex < strConfigPath.length()-1){
                strFileRef = strConfigPath.substring(0, intIndex) + ".xml";
            }
            // This case is logged at debug level only, because a name derived from the config path
            // is an expected fallback.
            sysLog.debug("getFileRef: There is no attribute '"+ "fileRef"+"' in configuration. Try to open file '"+ strFileRef+"'.");
        }
        else if (!strFileRef.startsWith("."+ File.separator) && !strFileRef.startsWith(File.separator)){
            strFileRef = strConfigDirectory + File.separator + strFileRef;
        }
        return strFileRef;
    }

    /**
     * isTemplate attribute for policy
     *
     * Returns false, when attribute is not there or is not a boolean value.
     * @param objPolicyNode
     * @param strConfigFilename
     * @return   boolean
     * @throws Exception
     */
    public static boolean isTemplate(Node objPolicyNode, String strConfigFilename) throws Exception{
        String strIsTemplate = XmlInspector.getAttributeValue(objPolicyNode, "isTemplate");
        if (strIsTemplate == null || strIsTemplate.equals("")){
            sysLog.warn("isTemplate: There is no attribute '"+ "isTemplate"+"' in configuration '"+ strConfigFilename+"' available - no template.");
            return false;
        }
        else{
            // As in isActive, any value other than "true" in any case gives false silently.
            return Boolean.parseBoolean(strIsTemplate);
        }
    }

    /**
     * NotCombinableWith reference ids for policy
     * @param objPolicyNode
     * @return String[]
     * @throws Exception
     */
    public static String[] getNotCombinableWith( Node objPolicyNode) throws Exception{
        ArrayList<Node> objNotCombinableWithList = new ArrayList<Node>();
        XmlInspector.getSpecificElementsByNameAndParent(objNotCombinableWithList, (Element)objPolicyNode, "notCombinableWith", "policy", false);
        // The array keeps the order of the found elements, one id per element.
        String[] strNotCombinableWithArray = new String[objNotCombinableWithList.size()];

        for (int i=0; i < objNotCombinableWithList.size(); i++){
            strNotCombinableWithArray[i] = XmlInspector.getAttributeValue(objNotCombinableWithList.get(i), "id");
        }

        return strNotCombinableWithArray;
    }

    /**
     * Set the default code system for the policy preset, if code system or name is missing
     *
     * @param objPolicyPreset     current Preset
     * @param    strDefaultCodeSystem        current Code system
     * @param    strDefaultCodeSystemName    current Name Code system
     */
    public static void setPolicyCodeSystem(PolicyPreset objPolicyPreset, String strDefaultCodeSystem, String strDefaultCodeSystemName) {

        // Both values are replaced together when either is missing, so the pair stays consistent.
        // A preset with a code system but no name loses its own code system.
        if (objPolicyPreset.getCodeSystem() == null || objPolicyPreset.getCodeSystem().equals("")
         || objPolicyPreset.getCodeSystemName() == null || objPolicyPreset.getCodeSystemName().equals("")){

            objPolicyPreset.setCodeSystem(strDefaultCodeSystem);
            objPolicyPreset.setCodeSystemName(strDefaultCodeSystemName);
        }
    }

    /**
     * Set the default code system for the policy template, if code system or name is missing
     *
     * @param objPolicyTemplate     current Template
     * @param    strDefaultCodeSystem        current Code system
     * @param    strDefaultCodeSystemName    current Name Code system
     */
    public static void setPolicyCodeSystem(PolicyTemplate objPolicyTemplate, String strDefaultCodeSystem, String strDefaultCodeSystemName) {

        // Same rule as for presets: one missing value replaces both.
        if (objPolicyTemplate.getCodeSystem() == null || objPolicyTemplate.getCodeSystem().equals("")
                || objPolicyTemplate.getCodeSystemName() == null || objPolicyTemplate.getCodeSystemName().equals("")){

            objPolicyTemplate.setCodeSystem(strDefaultCodeSystem);
            objPolicyTemplate.setCodeSystemName(strDefaultCodeSystemName);
        }
    }

    /**
     * Set validity period options in ehrpap query response
     *
     * @param    objPapQRsp            EhrPapQRsp object that should be filled with data
     * @param    strValidityPeriodInputOption    String value with config settings
     * @throws Exception
     */
    public static void setValidityPeriodInputOption(EhrPapQRsp objPapQRsp, String strValidityPeriodInputOption) throws Exception{

        boolean bolEnableValidityPeriod = false;
        boolean bolEditValidityPeriod = false;
        // "UserDefinedValidityPeriod" enables and allows editing. "ConfigDefinedValidityPeriod"
        // only enables. Any other value leaves both false.
        if (strValidityPeriodInputOption.equals("UserDefinedValidityPeriod")){

            bolEnableValidityPeriod = true;
            bolEditValidityPeriod = true;
        }
        else if (strValidityPeriodInputOption.equals("ConfigDefinedValidityPeriod")){

            bolEnableValidityPeriod = true;
        }
        objPapQRsp.setEnableValidityPeriod(bolEnableValidityPeriod);
        objPapQRsp.setEditValidityPeriod(bolEditValidityPeriod);
    }

    /**
     * Set validity period options in ehrpap submit response
     *
     * @param    objPapSubmitRsp            EhrPapSubmitRsp object that should be filled with data
     * @param    strValidityPeriodInputOption    String value with config settings
     * @throws Exception
     */
    public static void setValidityPeriodInputOption(EhrPapSubmitRsp objPapSubmitRsp, String strValidityPeriodInputOption) throws Exception{

        boolean bolEnableValidityPeriod = false;
        boolean bolEditValidityPeriod = false;
        // Same mapping as for the query response.
        if (strValidityPeriodInputOption.equals("UserDefinedValidityPeriod")){

            bolEnableValidityPeriod = true;
            bolEditValidityPeriod = true;
        }
        else if (strValidityPeriodInputOption.equals("ConfigDefinedValidityPeriod")){

            bolEnableValidityPeriod = true;
        }
        objPapSubmitRsp.setEnableValidityPeriod(bolEnableValidityPeriod);
        objPapSubmitRsp.setEditValidityPeriod(bolEditValidityPeriod);
    }

    /**
     * Set validity period in policy preset
     *
     * @param    objPolicyPreset            PolicyPreset object that should be filled with data
     * @param    strValidityPeriodInputOption    String value with config settings
     * @param    intValidityPeriodInDays      integer value with default validity period
     * @throws Exception
     */
    public static void setValidityPeriod(PolicyPreset objPolicyPreset, String strValidityPeriodInputOption, int intValidityPeriodInDays) throws Exception{

        if (strValidityPeriodInputOption.equals("UserDefinedValidityPeriod")){

            // User-defined periods keep dates already set. Only a missing start is filled with
            // now, and the end is then left open.
            if (objPolicyPreset.getEffectiveDateFrom() == null){

                objPolicyPreset.setEffectiveDateFrom(Calendar.getInstance().getTime());
                objPolicyPreset.setEffectiveDateTo(null);
            }
        }
        else if (strValidityPeriodInputOption.equals("ConfigDefinedValidityPeriod")){

            // A config-defined period always overwrites the dates. 30 days gives an end exactly 30
            // calendar days after the start, at the same time of day. Zero gives end equal to
            // start, and a negative value puts the end before the start.
            Calendar objCal = Calendar.getInstance();
            objPolicyPreset.setEffectiveDateFrom(objCal.getTime());
            objCal.add(Calendar.DATE, intValidityPeriodInDays);
            objPolicyPreset.setEffectiveDateTo(objCal.getTime());
        }
        else{

            // Any other option clears both dates, so the preset has no validity period.
            objPolicyPreset.setEffectiveDateFrom(null);
            objPolicyPreset.setEffectiveDateTo(null);
        }
    }

    /**
     * Get Language for patient from the patient's home community, "en-US" by default
     *
     * @param   objPatient      patient object
     * @return  String          patient language
     * @throws Exception
     */
    public static String getPatientLanguage(EhrPatientClientDto objPatient) throws Exception{
        final String cnstMethod ="getPatientLanguage: ";

        // "en-US" is kept when the home community id is null, empty or only whitespace.
        String strPatientLanguage = "en-US";
        if (objPatient.getHomeCommunityId() != null && !objPatient.getHomeCommunityId().trim().equals("")){ // patient home community id exists
            sysLog.debug(cnstMethod + "Get language for Patient with HomeCommunityId '"+ objPatient.getHomeCommunityId()+"'.");
            // When an id is present, the community's language replaces the default as returned.
            strPatientLanguage = (EhrBaseCodeSystemTool.getCommunity(objPatient.getHomeCommunityId())).language();
        }
        return strPatientLanguage;
    }
}
