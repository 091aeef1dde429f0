/*
 * Handles EFA requests: creating an EFA folder with access permissions, updating those
 * permissions, and reading them back. Create and update both run through performCreateOrUpdate.
 * That method instantiates the EFA policy-set template and fills in the permissions, then
 * serialises the policy to bytes. It wraps those bytes in an EPPC CDA document through the CDA
 * plugin, builds or extends the XDS submission metadata, and submits it. Query retrieves the
 * stored consent document, converts its embedded policy onto a template instance, and reads the
 * permission values and the consent description from it. Each operation is exposed through a
 * SHandlerExecRspRq field whose exec method delegates to a private process method.
 */
package com.lanbelor.ehr.base.plugin.pap.handler;

import com.lanbelor.authentication.plugin.access.JalriRoPluginAccess;
import com.lanbelor.cda.base.data.Identifier;
import com.lanbelor.ehr.base.plugin.EhrBasePluginHandler;
import com.lanbelor.ehr.base.plugin.SHandlerExecRspRq;
import com.lanbelor.ehr.base.plugin.cda.CdaPluginAccess;
import com.lanbelor.ehr.base.plugin.cda.data.CdaEppcCreationRq;
import com.lanbelor.ehr.base.plugin.cda.data.CdaEppcCreationRsp;
import com.lanbelor.ehr.base.plugin.cda.data.CdaMetadataAppendRq;
import com.lanbelor.ehr.base.plugin.cda.data.CdaMetadataCreationRq;
import com.lanbelor.ehr.base.plugin.cda.metadata.XdsMetadata;
import com.lanbelor.ehr.base.plugin.pap.PapConfiguration;
import com.lanbelor.ehr.base.plugin.pap.PapPluginCfg;
import com.lanbelor.ehr.base.plugin.pap.converter.EFAPolicySetToXMLConverter;
import com.lanbelor.ehr.base.plugin.pap.converter.XMLToEFAPolicySetConverter;
import com.lanbelor.ehr.base.plugin.pap.data.EFACreateRq;
import com.lanbelor.ehr.base.plugin.pap.data.EFACreateRsp;
import com.lanbelor.ehr.base.plugin.pap.data.EFAPermission;
import com.lanbelor.ehr.base.plugin.pap.data.EFAQueryRq;
import com.lanbelor.ehr.base.plugin.pap.data.EFAQueryRsp;
import com.lanbelor.ehr.base.plugin.pap.data.EFAUpdateRq;
import com.lanbelor.ehr.base.plugin.pap.data.EFAUpdateRsp;
import com.lanbelor.ehr.base.plugin.pap.data.PolicyTemplate;
import com.lanbelor.ehr.base.plugin.pap.data.template.PolicySet;
import com.lanbelor.ehr.base.plugin.pap.utilities.EFAUtilities;
import com.lanbelor.ehr.base.plugin.pap.utilities.XdsUtilities;
import com.lanbelor.ehr.base.plugin.xdsSrc.data.XdsSrcSubmitReq;
import com.lanbelor.ehr.base.plugin.xdsSrc.data.XdsSrcSubmitRsp;
import com.lanbelor.license.values.Component;
import com.lanbelor.xml.writer.XmlSerializer;
import com.melvitro.archive.log.transaction.Transaction;
import com.melvitro.cldtoehr.pat.EhrPIDClientDto;
import com.melvitro.cldtoehr.pat.EhrPatientClientDto;
import com.melvitro.cldtoehr.xds.DocumentClientDto;
import com.melvitro.cldtoehr.xds.FolderClientDto;
import com.melvitro.cldtoehr.xds.IHEClassificationClientDto;
import com.melvitro.cldtoehr.xds.IntendedRecipientClientDto;
import com.melvitro.cldtoehr.xds.SourceSubmissionClientDto;
import com.melvitro.cldtouser.SpiritUserClientDto;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.w3c.dom.Document;

public class EFAHandler extends EhrBasePluginHandler<PapPluginCfg> {

    public static final String HANDLER_NAME = "EFAHandler";

    @Override
    protected String getHandlerName() {
        return HANDLER_NAME;
    }

    @Override
    protected Component getLicenseProfile() {
        return Component.EFA;
    }

    /**
     * Executable registered under the name "createEFAFolderWithPermission"; the getter below hands
     * it to callers.
     */
    private SHandlerExecRspRq<EFACreateRsp, EFACreateRq> createEFAFolderWithPermission = new SHandlerExecRspRq<EFACreateRsp, EFACreateRq>(this, "createEFAFolderWithPermission") {
        @Override
        protected EFACreateRsp exec(EFACreateRq rq, Transaction objTrans) throws Exception {
            return processCreateEFAFolderWithPermission(rq, objTrans);
        }

    };

    public SHandlerExecRspRq<EFACreateRsp, EFACreateRq> getCreateEFAFolderWithPermissionExec() {
        return createEFAFolderWithPermission;
    }

    /**
     * Chooses between three paths. With no patient consent, the request is a first creation and
     * must carry a folder with at least one code. With a consent but no new permissions, the
     * submission is sent unchanged. Otherwise, a new policy document is built that replaces the
     * existing consent.
     */
    private EFACreateRsp processCreateEFAFolderWithPermission(EFACreateRq rq, Transaction objTrans) throws Exception {
        if (rq.getSrcSubmission() == null) {
            throw new Exception("No SourceSubmission for creation of EFA folder available.");
        }
        //check, if real submission or just update
        if (rq.getEFAPatientConsent() == null) {
            FolderClientDto objEFAFolder = rq.getSrcSubmission().getFolder();
            if (objEFAFolder == null) {
                throw new Exception("No SourceSubmission for creation of EFA folder available.");
            }
            ArrayList<IHEClassificationClientDto> objCodeList = objEFAFolder.getCodeList();
            if (objCodeList == null || objCodeList.isEmpty()) {
                throw new Exception("No folder code for EFA folder defined.");
            }
        } else {
            //check if an update happens without any new permissions
            if ((rq.getStakeholderList() == null || rq.getStakeholderList().isEmpty())
                    && rq.getHealthRecordManagement() == null) {
                objTrans.addFine("processCreateEFAFolderWithPermission: Submit EFA Partition without new permission.");
                Transaction tSubmitEFAPartition = objTrans.addChild("submitEFAPartitionWithoutPermission");
                XdsSrcSubmitReq submitRequest = new XdsSrcSubmitReq(rq.getPatient(), rq.getSrcSubmission());
                submitRequest.setIsEFASubmission(true);
                // The request's own submission is sent as is, flagged as an EFA submission, so no
                // EPPC document is created on this path.
                XdsSrcSubmitRsp sourceResponse = XdsUtilities.submitClinicalDocument(submitRequest, getSession());
                tSubmitEFAPartition.stop();
                EFACreateRsp response = new EFACreateRsp();
                response.setResponseDetail(sourceResponse.getResponseDetail());
                return response;
            }
        }

        // The folder codes always come from the submission's folder. performCreateOrUpdate rejects
        // a missing or empty list before it submits anything.
        List<IHEClassificationClientDto> objFolderCodeList = rq.getSrcSubmission().getFolder() != null ? rq.getSrcSubmission().getFolder().getCodeList() : null;
        // Passing the request's submission makes performCreateOrUpdate append EPPC metadata to it
        // rather than create new metadata. The consent, which may be null, becomes the parent
        // document to replace.
        XdsSrcSubmitRsp sourceResponse = this.performCreateOrUpdate(objTrans, rq.getPatient(), rq.getSrcSubmission(), rq.getEFAPatientConsent(), objFolderCodeList, rq.getStakeholderList(), rq.getHealthRecordManagement(), rq.getConsent());
        EFACreateRsp response = new EFACreateRsp();
        response.setResponseDetail(sourceResponse.getResponseDetail());
        return response;
    }

    private SHandlerExecRspRq<EFAUpdateRsp, EFAUpdateRq> updateEFAFolderPermission = new SHandlerExecRspRq<EFAUpdateRsp, EFAUpdateRq>(this, "updateEFAFolderPermission") {
        @Override
        protected EFAUpdateRsp exec(EFAUpdateRq rq, Transaction objTrans) throws Exception {
            return processUpdateEFAFolderPermission(rq, objTrans);
        }

    };

    public SHandlerExecRspRq<EFAUpdateRsp, EFAUpdateRq> getUpdateEFAFolderPermissionExec() {
        return updateEFAFolderPermission;
    }

    /**
     * An update has no submission of its own. Null is passed for it, so performCreateOrUpdate
     * creates fresh CDA metadata, and the folder codes are taken from the request itself.
     */
    private EFAUpdateRsp processUpdateEFAFolderPermission(EFAUpdateRq rq, Transaction objTrans) throws Exception {
        DocumentClientDto objEFAPatientConsent = rq.getEFAPatientConsent();
        if (objEFAPatientConsent == null) {
            throw new Exception("No EFA Patient Consent available for determining permissions and limitations of EFA policy.");
        }
        XdsSrcSubmitRsp sourceResponse = this.performCreateOrUpdate(objTrans, rq.getPatient(), null, objEFAPatientConsent, rq.getFolderCodeList(), rq.getStakeholderList(), rq.getHealthRecordManagement(), rq.getConsent());
        EFAUpdateRsp response = new EFAUpdateRsp();
        // The updated consent is returned only when the submission response holds exactly one
        // document. With zero or several documents it stays unset, while the response detail is
        // always copied.
        if (sourceResponse.getDocumentList() != null && sourceResponse.getDocumentList().size() == 1) {
            response.setUpdatedConsentDocument(sourceResponse.getDocumentList().get(0));
        }
        response.setResponseDetail(sourceResponse.getResponseDetail());
        return response;
    }

    /**
     * Builds and submits one EPPC document carrying the XACML policy. A null submission selects
     * the create-metadata branch and a non-null one selects the append branch. A non-null consent
     * is linked as the replaced parent document. The returned response is whatever the XDS submit
     * call produced.
     */
    private XdsSrcSubmitRsp performCreateOrUpdate(Transaction objTrans, EhrPatientClientDto objPatient, SourceSubmissionClientDto objSrcSubmission, DocumentClientDto objEFAPatientConsent, List<IHEClassificationClientDto> objFolderCodeList, List<EFAPermission> objStakeholderList, EFAPermission objHealthRecordManagement, String strConsentDescription) throws Exception {
        String strLanguageCode = "";
        // Any failure while reading the user's locale falls back to "de". For example, a missing
        // user or locale gives "de" instead of aborting the submission.
        try {
            strLanguageCode = getSession().getUsr().getLocale().getLanguage();
        } catch (Exception e) {
            objTrans.addWarn("Getting language of user failed. Use default language 'de'.", e);
            strLanguageCode = "de";
        }
        Transaction tGetEFATemplate = objTrans.addChild("getEFATemplate");
        PolicyTemplate objPolicySetTemplate = PapConfiguration.getInstance().getEFATemplate();
        tGetEFATemplate.stop();
        Transaction tGetUser = objTrans.addChild("getUser");
        JalriRoPluginAccess objAuthPlugin = (JalriRoPluginAccess) this.getSession().getPluginAccess("JalriRoPlugin");
        SpiritUserClientDto objUser = objAuthPlugin.getLoggedInUser().getUser();
        tGetUser.stop();
        // The patient identifier is built from the PID's authority universal id and patient id,
        // and is passed to setPermissionValues.
        EhrPIDClientDto objPID = objPatient.getPIPIDForSubmit();
        Identifier objPatientID = new Identifier(objPID.getDomain().getAuthUniversalID(), objPID.getPatientID());

        // The converter receives the configured validity period and the logged-in user, both used
        // when producing the policy XML.
        EFAPolicySetToXMLConverter objPolicySetToXML = new EFAPolicySetToXMLConverter(this.getCfg().getIntValueFor(PapPluginCfg.INT_ValidityPeriodInDays), objUser);

        // Each call creates a new instance from the template with a fresh UUID, so repeated
        // updates produce distinct policy sets.
        PolicySet objPolicySetInstance = objPolicySetTemplate.createInstanceFromTemplate(EFAUtilities.createUUID());
        // Add folder code as resource attribute to EFA policy set
        if (objFolderCodeList == null || objFolderCodeList.isEmpty()) {
            throw new Exception("No EFA FolderCode set in request.");
        }
        
        int intValidityPeriodInDays = this.getCfg().getIntValueFor(PapPluginCfg.INT_ValidityPeriodInDays);
        objTrans.addFinest("Validity period in days=" + intValidityPeriodInDays);
        String strHealthRecordManagementRole = this.getCfg().getStringValueFor(PapPluginCfg.STR_HealthRecordManagementRole);        
        objTrans.addFine("HealthRecordManagementRole=" + strHealthRecordManagementRole);
        // Fills the template instance with the folder codes, stakeholder permissions, health
        // record management, patient id, validity period and management role. It is then converted
        // to a DOM document and serialised to bytes.
        EFAUtilities.setPermissionValues(objTrans, objPolicySetInstance, objFolderCodeList, objStakeholderList, objHealthRecordManagement, objPatientID, intValidityPeriodInDays, strHealthRecordManagementRole);

        Document xmlPolicySetTemplate = objPolicySetToXML.convert(objPolicySetInstance, objTrans);

        byte[] bytePolicy = null;
        Transaction tConvertXACML2Bytes = objTrans.addChild("convertXACML2Bytes");
        ByteArrayOutputStream objOutStream = new ByteArrayOutputStream();
        XmlSerializer objSerializer = new XmlSerializer();
        objSerializer.serialize(xmlPolicySetTemplate, objOutStream);
        bytePolicy = objOutStream.toByteArray();
        tConvertXACML2Bytes.stop();
        // The policy text is built into a String only when finest logging is active, which avoids
        // the cost otherwise.
        if (objTrans.shouldLogFinest()) {
            objTrans.addFinest("EFA PolicySet: \n " + new String(bytePolicy));
        }

        CdaPluginAccess objCdaPlugin = (CdaPluginAccess) getSession().getPluginAccess("CdaPlugin");
        // The CDA plugin wraps the policy bytes and the consent description into an EPPC document.
        // Its class, format and type codes are reused in the metadata below.
        CdaEppcCreationRsp objEppcRsp = objCdaPlugin.createEPPC(new CdaEppcCreationRq(objPatient, strConsentDescription, bytePolicy));
        if (objTrans.shouldLog(Level.FINE)) {
            objTrans.addFinest("performCreateOrUpdate EPPC: \n " + new String(objEppcRsp.getCda()));
        }
        // With an existing submission set, the EPPC's metadata is appended to it. Only the create
        // branch sets a content type code from configuration.
        if (objSrcSubmission != null) {
            //use append if submission set already available
            CdaMetadataAppendRq objCdaMetadataAppendRq = new CdaMetadataAppendRq();
            objCdaMetadataAppendRq.setCda(objEppcRsp.getCda());
            objCdaMetadataAppendRq.setSrcSubmission(objSrcSubmission);
            objCdaMetadataAppendRq.setParentDocument(objEFAPatientConsent);
            // "RPLC" marks the new EPPC as replacing the given consent document. Without a consent
            // there is no parent and no relationship.
            objCdaMetadataAppendRq.setParentDocumentRelationship(objEFAPatientConsent != null ? "RPLC" : null);
            objCdaMetadataAppendRq.setPracticeSettingCode(this.getCfg().getStringValueFor(PapPluginCfg.STR_PracticeSettingCode));            
            objCdaMetadataAppendRq.setClassCode(objEppcRsp.getClassCode());
            objCdaMetadataAppendRq.setFormatCode(objEppcRsp.getFormatCode());
            objSrcSubmission = objCdaPlugin.appendCdaMetadata(objCdaMetadataAppendRq).getSrcSubmission();

        } else {
            //if not available use CDA metadata create
            CdaMetadataCreationRq objCdaMetadataRq = new CdaMetadataCreationRq();
            objCdaMetadataRq.setCda(objEppcRsp.getCda());
            objCdaMetadataRq.setPracticeSettingCode(this.getCfg().getStringValueFor(PapPluginCfg.STR_PracticeSettingCode));
            objCdaMetadataRq.setClassCode(objEppcRsp.getClassCode());
            objCdaMetadataRq.setContentTypeCode(this.getCfg().getStringValueFor(PapPluginCfg.STR_ContentTypeCode));
            objCdaMetadataRq.setFormatCode(objEppcRsp.getFormatCode());            
            objCdaMetadataRq.setParentDocument(objEFAPatientConsent);
            objCdaMetadataRq.setParentDocumentRelationship(objEFAPatientConsent != null ? "RPLC" : null);
            objSrcSubmission = objCdaPlugin.createCdaMetadata(objCdaMetadataRq).getSrcSubmission();                        
            // Intended recipients are filled only when metadata is newly created. On the append
            // path, the existing submission set keeps its recipients.
            if(objStakeholderList != null && !objStakeholderList.isEmpty()){
                /* Fill the list of intended recipients of the SourceSubmission set
                 * from the stakeholders marked as intended recipients
                 */
                ArrayList<IntendedRecipientClientDto> objIntendedRecipientList = new ArrayList<IntendedRecipientClientDto>();
                for(EFAPermission objPermission : objStakeholderList){
                    if(objPermission.isIntendedRecipient()){
                        IntendedRecipientClientDto objRecipient = new IntendedRecipientClientDto();
                        objRecipient.setPerson(objPermission.getPerson().getPerson());
                        //only the first institution is used as organisation
                        objRecipient.setOrganisation((objPermission.getPerson().getInstitution() != null && objPermission.getPerson().getInstitution().size() > 0)? objPermission.getPerson().getInstitution().get(0):null);
                        objIntendedRecipientList.add(objRecipient);
                    }
                }
                // The recipient list is set only when at least one stakeholder is flagged as an
                // intended recipient. Otherwise the submission set keeps whatever
                // createCdaMetadata produced.
                if(objIntendedRecipientList != null && !objIntendedRecipientList.isEmpty()){
                    objSrcSubmission.getSubmissionSet().setIntendedRecipient(objIntendedRecipientList);
                }
            }
        }               
        //set the type code of the EPPC document, translated to the user's language
        objSrcSubmission.getDocuments().get(0).setTypeCode(XdsMetadata.getTypeCode(objEppcRsp.getTypeCode(), strLanguageCode));        
        //reset Source Record Target Info for update
        objSrcSubmission.getDocuments().get(0).setSourceRecordTargetInfo(null);        
        // Both branches end in the same EFA-flagged submission as the no-permission shortcut in
        // the create handler.
        XdsSrcSubmitReq submitRequest = new XdsSrcSubmitReq(objPatient, objSrcSubmission);
        submitRequest.setIsEFASubmission(true);
        XdsSrcSubmitRsp sourceResponse = XdsUtilities.submitClinicalDocument(submitRequest, this.getSession());
        return sourceResponse;
    }

    private SHandlerExecRspRq<EFAQueryRsp, EFAQueryRq> queryEFAFolderPermission = new SHandlerExecRspRq<EFAQueryRsp, EFAQueryRq>(this, "queryEFAFolderPermission") {
        @Override
        protected EFAQueryRsp exec(EFAQueryRq rq, Transaction objTrans) throws Exception {
            return processQueryEFAFolderPermission(rq, objTrans);
        }

    };

    public SHandlerExecRspRq<EFAQueryRsp, EFAQueryRq> getQueryEFAFolderPermissionExec() {
        return queryEFAFolderPermission;
    }

    
    /**
     * Reads back the permissions stored in an existing consent. The consent document is retrieved
     * first, then its embedded policy is mapped onto a template instance, and finally the
     * permission values and consent description are read out.
     */
    private EFAQueryRsp processQueryEFAFolderPermission(EFAQueryRq rq, Transaction objTrans) throws Exception {
        DocumentClientDto objEFAPatientConsent = rq.getEFAPatientConsent();
        if (objEFAPatientConsent == null) {
            throw new Exception("No EFA Patient Consent available for determining permissions and limitations of EFA policy.");
        }

        Document xmlEPPCDocument = new XdsUtilities().retrieveClinicalDocument(getSession(), objEFAPatientConsent);

        Transaction tGetEFATemplate = objTrans.addChild("getEFATemplate");
        PolicyTemplate objPolicySetTemplate = PapConfiguration.getInstance().getEFATemplate();
        tGetEFATemplate.stop();
        PolicySet objEFAPolicySet = null;

        if (objPolicySetTemplate != null) {
            // The template instance gives the structure into which convertXMLToPolicySet reads the
            // policy extracted from the EPPC document.
            objEFAPolicySet = objPolicySetTemplate.createInstanceFromTemplate("dummyID");
            Document xmlPolicySet = EFAUtilities.extractPolicyFromEPPC(xmlEPPCDocument);
            XMLToEFAPolicySetConverter.convertXMLToPolicySet(objEFAPolicySet, xmlPolicySet.getDocumentElement());
                      
            //get PAPPlugin Settings
            String strHealthRecordManagementRole = this.getCfg().getStringValueFor(PapPluginCfg.STR_HealthRecordManagementRole);            
            objTrans.addFine("HealthRecordManagementRole=" + strHealthRecordManagementRole);

            Transaction tReadEFAPermissionValues = objTrans.addChild("readEFAPermissionValues");
            // readEFAPermissionValues builds the response from the converted policy set and the
            // configured management role. The consent description is added to it afterwards.
            EFAQueryRsp objEFAQueryRsp = EFAUtilities.readEFAPermissionValues(objTrans, objEFAPolicySet, strHealthRecordManagementRole);
            tReadEFAPermissionValues.stop();
            
            Transaction tReadConsentDescription = objTrans.addChild("readConsentDescription");
            // The consent description is read from the retrieved EPPC document, not from the
            // policy set.
            String strConsentDescription = EFAUtilities.extractConsentDescriptionFromEPPC(xmlEPPCDocument);
            objEFAQueryRsp.setConsent(strConsentDescription);
            tReadConsentDescription.stop();
            return objEFAQueryRsp;
        } else {
            // A missing template fails the query only after the consent document has already been
            // retrieved.
            throw new Exception("No EFA template is available. Please check your PAP configuration directory.");
        }
    }
}
