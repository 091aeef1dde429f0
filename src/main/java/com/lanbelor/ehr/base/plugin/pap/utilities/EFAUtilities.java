/*
 * Fills a template XACML policy set with consent permissions, reads such a set back into
 * permission objects, and pulls the embedded policy and its description out of an HL7 CDA consent
 * document. setPermissionValues writes folder codes and the patient ID into the set's resources,
 * then clones the first policy once per stakeholder and inserts each clone at the front. The
 * template policy is therefore pushed behind all the clones and is then filled as the health
 * record management policy. readEFAPermissionValues reverses this by turning every policy into one
 * permission and sorting it by its role code. The two extract methods search the document's
 * structuredBody in the urn:hl7-org:v3 namespace, with getParentChild and containsTemplateId
 * filtering elements by templateId root.
 */
package com.lanbelor.ehr.base.plugin.pap.utilities;

import com.lanbelor.cda.base.data.ConceptDescriptor;
import com.lanbelor.cda.base.data.Identifier;
import com.lanbelor.cda.utilities.DateTimeUtilities;
import com.lanbelor.ehr.base.plugin.pap.data.EFAPermission;
import com.lanbelor.ehr.base.plugin.pap.data.EFAQueryRsp;
import com.lanbelor.ehr.base.plugin.pap.data.template.Attribute;
import com.lanbelor.ehr.base.plugin.pap.data.template.Environment;
import com.lanbelor.ehr.base.plugin.pap.data.template.Policy;
import com.lanbelor.ehr.base.plugin.pap.data.template.PolicySet;
import com.lanbelor.ehr.base.plugin.pap.data.template.Resource;
import com.lanbelor.ehr.base.plugin.pap.data.template.Subject;
import com.lanbelor.soap.util.UUID;
import com.lanbelor.soap.util.UUIDFactory;
import com.lanbelor.xml.inspection.XmlInspector;
import com.lanbelor.xml.reader.XmlReader;
import com.melvitro.archive.log.transaction.Transaction;
import com.melvitro.cldtoehr.xds.AuthorMetadataClientDto;
import com.melvitro.cldtoehr.xds.IHEClassificationClientDto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class contains helper methods dealing with XACML PolicySet and everything related to the Policy Administration Point (PAP).
 */
public class EFAUtilities {
    /**
     * Used only by createUUID; the other methods log through the Transaction passed to them.
     */
    private static final Logger sysLog=Logger.getLogger("EFAUtilities");
    


    /**
     * Mutates objPolicySet in place. The set needs at least one policy, and each policy needs a
     * subject and an environment with at least one attribute, or a get(0) below throws
     * IndexOutOfBoundsException. A null stakeholder list is allowed, but objHealthRecordManagement
     * and its person must not be null.
     */
    public static void setPermissionValues(Transaction objTrans, PolicySet objPolicySet, List<IHEClassificationClientDto> objFolderCodeList, List<EFAPermission> objStakeholderList, 
            EFAPermission objHealthRecordManagement, Identifier objPatientID, int intValidityPeriodInDays, String strHealthRecordManagementRole) throws Exception {
        ArrayList<ConceptDescriptor> objCodedFolderCodeList = new ArrayList<ConceptDescriptor>();
        for (IHEClassificationClientDto objFolderCode : objFolderCodeList) {
            // Each folder code is built from its node representation, its value and the first
            // schema entry, which is passed twice; a code with an empty schema array throws
            // ArrayIndexOutOfBoundsException.
            objCodedFolderCodeList.add(new ConceptDescriptor(objFolderCode.getNodeRepresentation(), objFolderCode.getValue(), objFolderCode.getSchema()[0], objFolderCode.getSchema()[0]));
        }
        
        // Enter Folder Code list and patient ID in XACML
        ArrayList<Resource> objResourceList = objPolicySet.getTarget().getResourceList();
        // Attributes are matched by id. Every "code" attribute receives the same list object and
        // every "patient-id" attribute receives the patient identifier; attributes with other ids
        // keep their template values.
        for (Resource objResource : objResourceList) {
            for (Attribute objAttr : objResource.getAttributeList()) {
                if (objAttr.getId().equals("code")) {
                    objAttr.setCodedValueList(objCodedFolderCodeList);
                } else if (objAttr.getId().equals("patient-id")) {
                    objAttr.setInstanceIdentifier(objPatientID);
                }
            }
        }

        // The reference is taken before any clone is inserted at index 0, so it still points at
        // the template after the list shifts.
        Policy objPolicy = objPolicySet.getPolicyList().get(0);
        
        /* 
         * Enter Stakeholder permissions 
        */
        
        if (objStakeholderList != null && objStakeholderList.size()>0) {
            for (EFAPermission objPermission : objStakeholderList) {
                objTrans.addFinest("=== EFA Permission="+objPermission+"\n");
    
                // Cloning happens before the template's resource list is cleared further down.
                // Inserting at index 0 reverses the input order: stakeholders A then B give the
                // list B, A, template.
                Policy objStakeholderPolicy = objPolicy.clone();
                objPolicySet.getPolicyList().add(0, objStakeholderPolicy);
    
                Subject objStakeholderSubject = objStakeholderPolicy.getTarget().getSubjectList().get(0);
                for (Attribute objAttr : objStakeholderSubject.getAttributeList()) {
                    // Fetched anew for each attribute, but it is the same person object every
                    // time.
                    AuthorMetadataClientDto objStakeholder = objPermission.getPerson();
                    if (objAttr.getId().equals("subject-id")) {
                        objAttr.setValueList(objStakeholder.getPerson());
                    } else if (objAttr.getId().equals("organization-id")) {
                        objAttr.setValueList(objStakeholder.getInstitution());
                    } else if (objAttr.getId().equals("role")) {
                        // If the stakeholder has no role, the role attribute keeps whatever value
                        // the cloned template held; only the first role is used.
                        if (objStakeholder.getRole().size() > 0) {
                            String strRole = objStakeholder.getRole().get(0);
                            
                            ArrayList<ConceptDescriptor> objCodedValueList = new ArrayList<ConceptDescriptor>();
                            ConceptDescriptor objRoleCode = null;
                            // A null or empty role string still replaces the attribute's value,
                            // with an empty coded list.
                            if (strRole != null && !strRole.equals("")) {
                                // A role such as "x^y^z" splits into three parts that become the
                                // first three descriptor arguments. Any other part count, such as
                                // a plain "nurse", uses the whole string twice with the fixed ASTM
                                // scheme. split drops trailing empty parts, so "a^b^" yields two
                                // parts and takes the fallback path.
                                String[] strRoleArray = strRole.split("\\^"); 
                                if (strRoleArray != null && strRoleArray.length == 3) {
                                    objRoleCode = new ConceptDescriptor(strRoleArray[0], strRoleArray[1], strRoleArray[2], null);
                                    objCodedValueList.add(objRoleCode);
                                } else {
                                    objRoleCode = new ConceptDescriptor(strRole, strRole, "ASTM E 1986 - 98", null);
                                    objCodedValueList.add(objRoleCode);
                                }
                            }
                            objAttr.setCodedValueList(objCodedValueList);
                        }
                    }
                }
    
                // If Valid To is null then just set it to current_time + validity period
                Environment objCurrentTimeEnvironment = objStakeholderPolicy.getTarget().getEnvironmentList().get(0);
                // The first attribute of the first environment holds the permission's expiry
                // timestamp.
                Attribute objCurrentTimeAttr = objCurrentTimeEnvironment.getAttributeList().get(0);
                objTrans.addFinest("Validity To="+objPermission.getValidityTo());
                // Without an explicit end date, expiry is the current time plus
                // intValidityPeriodInDays, and Calendar.add rolls over month and year ends. In UTC
                // the Z pattern always prints +0000, so the value is 14 digits followed by +0000.
                // A negative period puts the expiry in the past.
                if (objPermission.getValidityTo()==null) {
                    Calendar objCal = Calendar.getInstance();
                    objCal.add(Calendar.DATE, intValidityPeriodInDays);
                    SimpleDateFormat objDateFormatter = new SimpleDateFormat("yyyyMMddHHmmssZ");
                    objDateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                    objCurrentTimeAttr.setValueList(objDateFormatter.format(objCal.getTime()));
                } else {
                    objCurrentTimeAttr.setValueList(DateTimeUtilities.getDate(objPermission.getValidityTo(), "yyyyMMddHHmmssZ"));
                }
            }
        }
        /*
         * Enter Health Record Management permission
         */
        Subject objHealthRecordManagementSubject = objPolicy.getTarget().getSubjectList().get(0);
        // Cleared only after the loop, so every clone was taken while the template still held its
        // resources; from here on only the stakeholder policies carry resources.
        objPolicySet.getTarget().getSubjectList().clear(); // Subject List will be stored in each Policy (excep HIM Role)
        objPolicy.getTarget().getResourceList().clear(); // Resource List will be stored in each Policy
        
        objTrans.addFinest("=== Health Record Management="+objHealthRecordManagement+"\n");
        // Only organization-id and role are written here; subject-id and any other attribute keep
        // the template's values. The role uses strHealthRecordManagementRole as both of its first
        // two values, which readEFAPermissionValues later matches by code.
        for (Attribute objAttr : objHealthRecordManagementSubject.getAttributeList()) {
            if (objAttr.getId().equals("organization-id")) {
                objAttr.setValueList(objHealthRecordManagement.getPerson().getInstitution());
            } else if (objAttr.getId().equals("role")) {
                ArrayList<ConceptDescriptor> objCodedValueList = new ArrayList<ConceptDescriptor>();
                ConceptDescriptor objRoleCode = new ConceptDescriptor(strHealthRecordManagementRole, strHealthRecordManagementRole, "ASTM E 1986 - 98", null);
                objCodedValueList.add(objRoleCode);
                objAttr.setCodedValueList(objCodedValueList);
            }
        }
        
        // If Valid To is null then just set it to current_time + validity period
        Environment objCurrentTimeEnvironment = objPolicy.getTarget().getEnvironmentList().get(0);
        Attribute objCurrentTimeAttr = objCurrentTimeEnvironment.getAttributeList().get(0);
        objTrans.addFinest("Validity To="+objHealthRecordManagement.getValidityTo());
        // Same expiry rule as for each stakeholder, using the shared validity period.
        if (objHealthRecordManagement.getValidityTo()==null) {
            Calendar objCal = Calendar.getInstance();
            objCal.add(Calendar.DATE, intValidityPeriodInDays);
            SimpleDateFormat objDateFormatter = new SimpleDateFormat("yyyyMMddHHmmssZ");
            objDateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            objCurrentTimeAttr.setValueList(objDateFormatter.format(objCal.getTime()));
        } else {
            objCurrentTimeAttr.setValueList(DateTimeUtilities.getDate(objHealthRecordManagement.getValidityTo(), "yyyyMMddHHmmssZ"));
        }
   
    }

    /**
     * Every policy yields exactly one permission. A policy whose role code equals
     * strHealthRecordManagementRole becomes the health record management entry, and if several
     * match, the last one wins. All others, including policies with no role value, go to the
     * stakeholder list.
     */
    public static EFAQueryRsp readEFAPermissionValues(Transaction objTrans, PolicySet objPolicySet, String strHealthRecordManagementRole) throws Exception {
        EFAQueryRsp objEFAQueryRsp = new EFAQueryRsp();
        objTrans.addInfo("readEFAPermissionValues: Size of Policies="+objPolicySet.getPolicyList().size());
        ArrayList<EFAPermission> objPermissionList = new ArrayList<EFAPermission>();
        // The list is attached before the loop fills it, so the additions further down appear in
        // the response.
        objEFAQueryRsp.setStakeholderList(objPermissionList);
        for (Policy objPolicy : objPolicySet.getPolicyList()) {
            Subject objSubject = objPolicy.getTarget().getSubjectList().get(0);
            EFAPermission objPermission = new EFAPermission();
            objPermission.setPerson(new AuthorMetadataClientDto());
            
            // Map the subject attributes of the policy to the permission
            String strRole=null;
            for (Attribute objAttr : objSubject.getAttributeList()) {
                if (objAttr.getId().equals("organization-id")) {
                    // The whole organization value list is copied, while only the first subject-id
                    // value is kept.
                    objPermission.getPerson().setInstitution(objAttr.getValueList());
                } else if (objAttr.getId().equals("subject-id")) {
                    if (objAttr.getValueList()!=null && objAttr.getValueList().size() > 0) {
                        objPermission.getPerson().setPerson(objAttr.getValueList().get(0));
                    }
                } else if (objAttr.getId().equals("role")) {
                    // When the attribute's value list is non-empty, the code of the first coded
                    // value becomes the permission's only role and is also held in strRole for the
                    // classification below.
                    if ((objAttr.getValueList()!=null) && objAttr.getValueList().size() > 0) {
                        objPermission.getPerson().setRole(new ArrayList<String>());
                        ConceptDescriptor objRoleCode = objAttr.getCodedValueList().get(0);
                        strRole = objRoleCode.getCode();
                        objPermission.getPerson().getRole().add(strRole);
                    }
                }
            }

            // The classification happens after all attributes have been read, so strRole holds the
            // role from the last role attribute.
            if (strRole != null && strRole.equals(strHealthRecordManagementRole)) {
                objEFAQueryRsp.setHealthRecordManagement(objPermission);
            } else {
                objPermissionList.add(objPermission);
            }
            
            // Get the valid_to date
            Environment objCurrentTimeEnvironment = objPolicy.getTarget().getEnvironmentList().get(0);
            Attribute objCurrentTimeAttr = objCurrentTimeEnvironment.getAttributeList().get(0);
            // The expiry is set only when the first environment attribute has a value; otherwise
            // validityTo stays unset on the permission.
            if (objCurrentTimeAttr.getValueList() != null && objCurrentTimeAttr.getValueList().size() > 0) {
                String strCurrentTime = objCurrentTimeAttr.getValueList().get(0);
                objTrans.addInfo("readEFAPermissionValues: Current Time="+strCurrentTime);
                objPermission.setValidityTo(DateTimeUtilities.getDate(strCurrentTime));
            }
        }
        
        objTrans.addFine("readEFAPermissionValues: StakeholderList="+objEFAQueryRsp.getStakeholderList());
        objTrans.addFine("readEFAPermissionValues: Health Record Management="+objEFAQueryRsp.getHealthRecordManagement());
        return objEFAQueryRsp;
    }
    
    /**
     * Returns the first matching entry that has an observation value, parsed as its own XML
     * document, or null when no section or entry carries the expected template IDs.
     */
    public static Document extractPolicyFromEPPC(Document xmlEPPCDocument) throws Exception {
        if (xmlEPPCDocument == null)
            throw new Exception("EPPC Document is NULL. Cannot exract policy from EPPC.");

        Element elemStructuredBody = XmlInspector.getSpecificElementByName(xmlEPPCDocument.getDocumentElement(), "structuredBody", "urn:hl7-org:v3", false);
        ArrayList<Element> objEntryList = getParentChild(elemStructuredBody, "section", "entry", "2.16.840.1.113883.3.445.17", "2.16.840.1.113883.3.445.4", false);
        for (Element elemEntry : objEntryList) {
            Element elemValue = XmlInspector.getSpecificElementByNameAndParent(elemEntry, "observation", "value", "urn:hl7-org:v3");
            if (elemValue != null) {
                String strPolicy = elemValue.getTextContent();
                // The CDATA markers are removed as plain text so that a policy whose markers
                // survive in the text content still parses.
                strPolicy = strPolicy.replace("<![CDATA[", "");
                strPolicy = strPolicy.replace("]]>", "");
                return new XmlReader().read(strPolicy);
            }
        }
        return null;
    }
    
    /**
     * Returns the text content of the first text element found under a section of structuredBody,
     * or null when there is none.
     */
    public static String extractConsentDescriptionFromEPPC(Document xmlEPPCDocument) throws Exception {
        if (xmlEPPCDocument == null)
            throw new Exception("EPPC Document is NULL. Cannot exract policy from EPPC.");

        Element elemStructuredBody = XmlInspector.getSpecificElementByName(xmlEPPCDocument.getDocumentElement(), "structuredBody", "urn:hl7-org:v3", false);
        Element elemText = XmlInspector.getSpecificElementByNameAndParent(elemStructuredBody, "section", "text", "urn:hl7-org:v3", true);
        if (elemText != null) {
            return elemText.getTextContent();
        }
        return null;
    }
    
    // Returns the child elements of all matching parents whose parent and child template IDs match
    private static ArrayList<Element> getParentChild(Element elemGrandParent, String strParentName, String strChildName, String strParentTemplateId, String strChildTemplateId, boolean bolOnlyFirstHierarchy) throws Exception {
        
        ArrayList<Element> objChildList = new ArrayList<Element>();
        ArrayList<Element> objParentList = new ArrayList<Element>();

        XmlInspector.getSpecificElementsByName(objParentList, elemGrandParent, strParentName, "urn:hl7-org:v3", bolOnlyFirstHierarchy);
        for (int i = 0; i < objParentList.size(); i++) {
            Element elemParent = objParentList.get(i);
            
            // A parent passes only with the parent template ID; only its first child with the
            // given name is then tested against the child template ID.
            if (containsTemplateId(elemParent, strParentTemplateId)) {
                Element elemChild = XmlInspector.getSpecificElementByName(elemParent, strChildName, "urn:hl7-org:v3");
                if (containsTemplateId(elemChild, strChildTemplateId)) {
                    objChildList.add(elemChild);
                }
            }
        }
        
        return objChildList;
    }
    
    private static boolean containsTemplateId(Element elemParent, String strTemplateId) throws Exception {
        // A null or empty template ID matches any element. Otherwise the result is true only when
        // a templateId element whose root attribute equals the ID is found from the element.
        if (strTemplateId != null && !strTemplateId.equals("")) {
            Element elemTemplateId = XmlInspector.getSpecificElementByNameAndAttribute(elemParent, "templateId", "urn:hl7-org:v3", "root", strTemplateId);
            if (elemTemplateId != null) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public static String createUUID() throws Exception {
        UUIDFactory uf = UUIDFactory.getInstance();
        UUID uuid = uf.newUUID();
        // The log line adds the urn:uuid: prefix, but the returned string is the bare UUID text
        // without it.
        sysLog.info("** UUID: urn:uuid:" + uuid);
        return ""+uuid;
    }
}
