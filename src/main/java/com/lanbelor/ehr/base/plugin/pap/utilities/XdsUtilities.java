package com.lanbelor.ehr.base.plugin.pap.utilities;

import com.lanbelor.adapter.util.Hl7PatId;
import com.lanbelor.ehr.base.plugin.cda.metadata.XdsMetadata;
import com.lanbelor.ehr.base.plugin.xdsCons.XdsConsPluginAccess;
import com.lanbelor.ehr.base.plugin.xdsCons.data.EhrXdsQArgsReq;
import com.lanbelor.ehr.base.plugin.xdsCons.data.EhrXdsQRsp;
import com.lanbelor.ehr.base.plugin.xdsCons.data.EhrXdsRetrReq;
import com.lanbelor.ehr.base.plugin.xdsCons.data.XdsQArgs;
import com.lanbelor.ehr.base.plugin.xdsCons.worker.EhrXdsRetrieveListener;
import com.lanbelor.ehr.base.plugin.xdsSrc.XdsSrcPluginAccess;
import com.lanbelor.ehr.base.plugin.xdsSrc.data.XdsSrcApRpReq;
import com.lanbelor.ehr.base.plugin.xdsSrc.data.XdsSrcDeprecateReq;
import com.lanbelor.ehr.base.plugin.xdsSrc.data.XdsSrcSubmitReq;
import com.lanbelor.ehr.base.plugin.xdsSrc.data.XdsSrcSubmitRsp;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.xml.creation.XmlCreator;
import com.melvitro.archive.log.transaction.Transaction;
import com.melvitro.cldto.base.DtoSorter;
import com.melvitro.cldtoehr.pat.EhrPatientClientDto;
import com.melvitro.cldtoehr.xds.DocumentClientDto;
import com.melvitro.cldtoehr.xds.FolderClientDto;
import com.melvitro.cldtoehr.xds.PatientContentClientDto;
import com.melvitro.cldtoehr.xds.SubmissionSetClientDto;
import com.melvitro.cldtouser.SpiritUserClientDto;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Document;

public class XdsUtilities
{
	/**
	 * Set by the retrieve listener in retrieveClinicalDocument and read back after the retrieve
	 * call, so that method has to be an instance method. Each retrieval overwrites the value.
	 */
	private Document	xmlClinicalDocument = null;

	/**
	 * Submits a new document.<br />
	 */
	public static XdsSrcSubmitRsp submitClinicalDocument(XdsSrcSubmitReq submitRequest, EhrSessionBase objEhrSession) throws Exception
	{
		// The plugin is looked up by name and cast. A plugin of another type under this name fails
		// here with a ClassCastException.
		return ((XdsSrcPluginAccess) objEhrSession.getPluginAccess("XdsSrcPlugin")).submit(submitRequest);
	}

	/**
	 * Replaces an existing document.<br />
	 */
	public static XdsSrcSubmitRsp replaceClinicalDocument(XdsSrcApRpReq appendRequest, EhrSessionBase objEhrSession) throws Exception
	{
		return ((XdsSrcPluginAccess) objEhrSession.getPluginAccess("XdsSrcPlugin")).replace(appendRequest);
	}

	/**
	 * Deprecates an existing document.<br />
	 */
	public static void deprecateClinicalDocument(EhrPatientClientDto objPatient, DocumentClientDto objDocumentMetadata, EhrSessionBase objEhrSession, SpiritUserClientDto objUser, String strContentTypeCode) throws Exception
	{
		// XDS patient id used for submitting
		String strXdsPatId = Hl7PatId.createHl7PatIdFromPix(objPatient.getXDSPIDForSubmit()).createXdsPatId();

		// build the submission set from the document metadata
		SubmissionSetClientDto objSubmissionSet = new XdsMetadata().getSubmissionSet(objUser, strXdsPatId, objDocumentMetadata.getName(), objDocumentMetadata.getDescription(), strContentTypeCode, objDocumentMetadata.getLanguageCode());

		// The request carries the patient, the document being deprecated and the submission set
		// built just above for it.
		XdsSrcDeprecateReq rq = new XdsSrcDeprecateReq();
		rq.setPatient(objPatient);
		rq.setDocument(objDocumentMetadata);
		rq.setSubmission(objSubmissionSet);
		((XdsSrcPluginAccess) objEhrSession.getPluginAccess("XdsSrcPlugin")).deprecate(rq);
	}

	/**
	 * Needs patient content with exactly one folder, else throws. Returns null, with an error
	 * logged, when no version of that folder holds a document.
	 */
	public static DocumentClientDto getConsentFromEFAFolder(Transaction objTrans, PatientContentClientDto objPatientContent) throws Exception
	{
		FolderClientDto objEFAFolder = getEFAFolder(objTrans, objPatientContent);
		return getConsentFromEFAFolder(objTrans, objEFAFolder);
	}

	public static FolderClientDto getEFAFolder(Transaction objEhrTrans, PatientContentClientDto objPatientContent) throws Exception
	{
		ArrayList<FolderClientDto> objFolderList = objPatientContent.getFolders();

		// Zero folders, several folders or a null list all throw. The message gives the count, or
		// {null}.
		if ((objFolderList == null) || (objFolderList.size() != 1))
		{
			throw new Exception("Invalid patient content. Unable to get specific EFA folder (Folders returned=" + (objFolderList != null ? objFolderList.size() : "{null}") +  ").");
		}

		return objFolderList.get(0);
	}

	/**
	 * Tries the given folder first, then each older version along getPreviousVersionFolder. The
	 * first version that holds any document wins, and the walk ends when the chain reaches null.
	 */
	public static DocumentClientDto getConsentFromEFAFolder(Transaction objTrans, FolderClientDto objEFAFolder) throws Exception
	{
		DocumentClientDto consentDocument = null;
		consentDocument = getConsentFromEFAFolderVersion(objTrans, objEFAFolder);
		if(null == consentDocument)
		{
			FolderClientDto previousVersion = objEFAFolder.getPreviousVersionFolder();
			while(null != previousVersion)
			{
				consentDocument = getConsentFromEFAFolderVersion(objTrans, previousVersion);
				if(null != consentDocument)
				{
					// we found a consent document, so we break and use it
					break;
				}
				// to avoid endless loop it's necessary to set the next folder, else we test the same again and again
				previousVersion = previousVersion.getPreviousVersionFolder();
			}
		}

		// Reached only when every version came up empty. Each empty version has already logged its
		// own error, so this adds one summary error.
		if (consentDocument == null)
		{
			objTrans.addError("getConsentFromEFAFolder: No BPPC document available for EFA folder '" + objEFAFolder.getUniqueId() + "'.");
			return null;
		}

		return consentDocument;
	}

	/**
	 * Collects the folder's documents together with all their nested children. Each child list is
	 * added before its parent, depth first.
	 */
	private static DocumentClientDto getConsentFromEFAFolderVersion(Transaction objTrans, FolderClientDto objEFAFolder)
	{
		List<DocumentClientDto> allDocuments = new ArrayList<DocumentClientDto>();
		ArrayList<DocumentClientDto> objDocumentList = objEFAFolder.getDocuments();

		if (objDocumentList != null)
		{
			for(DocumentClientDto objDocument : objDocumentList)
			{
				// Children are gathered here too, so a child document can be chosen even if its
				// parent is also present.
				getConsentChildDocument(objDocument.getChildDocuments(), allDocuments);
				allDocuments.add(objDocument);
			}
		}

		if (allDocuments == null || allDocuments.size() == 0)
		{
			// only logged here, the caller handles the missing document
			objTrans.addError("getConsentFromEFAFolder: No BPPC document available for EFA folder: '" + objEFAFolder.getUUID() + "' version: " + objEFAFolder.getVersion() + " .");
			return null;
		}
		// The logged count includes nested children, not just the folder's direct documents.
		objTrans.addFine("getConsentFromEFAFolder: There are " + allDocuments.size() + " BPPC documents for EFA folder '" + objEFAFolder.getUUID() + "' available.");

		if (allDocuments.size() > 1)
		{
			// if for some reason there is more than one document available, take the newest
			objTrans.addWarn("getConsentFromEFAFolder: There are more than one BPPC documents for EFA folder '" + objEFAFolder.getUUID() + "' available. Sort the BPPC documents and take the newest one.");
			Transaction tSortBPPCList = objTrans.addChild("sortBPPCList");
			// Element 0 is taken after sorting, so the sorter's field and direction arguments
			// decide which document is returned.
			Collections.sort(allDocuments, new DtoSorter(DocumentClientDto.CREATION_TIME, true));
			tSortBPPCList.stop();
		}

		return allDocuments.get(0);
	}

	/**
	 * Recursive and depth first. A null child list ends that branch.
	 */
	private static void getConsentChildDocument(ArrayList<DocumentClientDto> childs, List<DocumentClientDto> allDocuments)
	{
		if (childs == null)
		{
			return;
		}

		for (DocumentClientDto child : childs)
		{
			getConsentChildDocument(child.getChildDocuments(), allDocuments);
			allDocuments.add(child);
		}
	}

	/**
	 * This method retrieves the patient content for the current patient.
	 * @return		PatientContent with all data.
	 */
	public static PatientContentClientDto getPatientContent(EhrPatientClientDto objPatient, EhrSessionBase objEhrSession, Transaction objEhrTrans, XdsQArgs objXdsArgs) throws Exception
	{
		objEhrTrans.addFine("getPatientContent: Do XdsQ for the following PatientIDs: " + objPatient.getPid());

		// Get XDS Plugin Access.
		XdsConsPluginAccess objXdsPluginAccess = (XdsConsPluginAccess) objEhrSession.getPluginAccess("XdsConsPlugin");

		// Query for patient content.
		EhrXdsQArgsReq objXdsRequest = new EhrXdsQArgsReq(objPatient.getPid(), objXdsArgs);
		// The query uses getPid, while the filter in queryClinicalDocuments compares against the
		// id built from getXDSPIDForSubmit.
		EhrXdsQRsp objXdsResponse = objXdsPluginAccess.queryPatientContent(objXdsRequest);

		// Trace number of received documents and folders.
		PatientContentClientDto objPatientContent = objXdsResponse.getResponseData();
		objEhrTrans.addFine("getPatientContent: Documents=" + (objPatientContent.getDocuments() != null ? objPatientContent.getDocuments().size() : "{null}" ) + ", Folders=" + (objPatientContent.getFolders() != null ? objPatientContent.getFolders().size() : "{null}" ));

		return objPatientContent;
	}

	/**
	 * This method retrieves the patient content for the current patient and returns the top level and foldered documents.
	 * @return		Document list, or null if the query failed.
	 */
	public static ArrayList<DocumentClientDto> queryClinicalDocuments(EhrPatientClientDto objPatient, EhrSessionBase objEhrSession, Transaction objEhrTrans, XdsQArgs objXdsArgs, boolean bolQueryFilterForXDSPIDForSubmit) throws Exception
	{
		// Query patient content.
		ArrayList<DocumentClientDto> objDocumentList = new ArrayList<DocumentClientDto>();
		PatientContentClientDto objPatientContent;
		try
		{
			// A failed query is printed and turned into null, so callers can tell a failure (null)
			// from no results (an empty list).
			objPatientContent = getPatientContent(objPatient, objEhrSession, objEhrTrans, objXdsArgs);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}

		// Extract top level documents.
		ArrayList<DocumentClientDto> objRspDocList = objPatientContent.getDocuments();

		// if flag is set filter documents
		if (bolQueryFilterForXDSPIDForSubmit)
		{
			// construct the XDS patient id used for submitting
			String strXdsPatId = Hl7PatId.createHl7PatIdFromPix(objPatient.getXDSPIDForSubmit()).createXdsPatId();
			objEhrTrans.addInfo("queryClinicalDocuments: Filter documents for XDSPID: " + strXdsPatId );

			// Documents
			if (objRspDocList != null)
			{
				DocumentClientDto objDoc;
				for (int i = 0; i < objRspDocList.size(); i++)
				{
					objDoc = objRspDocList.get(i);
					// Exact, case-sensitive string match against the id built from
					// getXDSPIDForSubmit.
					if (objDoc.getPatientId().equals(strXdsPatId))
					{
						objDocumentList.add(objDoc);
					}
				}
			}

			// Folders
			ArrayList<FolderClientDto> objFolderList = objPatientContent.getFolders();
			if (objFolderList != null)
			{
				DocumentClientDto objDoc;
				FolderClientDto objFolder;
				for (int i = 0; i < objFolderList.size(); i++)
				{

					objFolder = objFolderList.get(i);
					// Only a folder's direct documents are checked. Their child documents are not
					// added.
					for (int j = 0; objFolder.getDocuments() != null && j < objFolder.getDocuments().size(); j++)
					{
						objDoc = objFolder.getDocuments().get(j);
						if (objDoc.getPatientId().equals(strXdsPatId))
						{
							objDocumentList.add(objDoc);
						}
					}
				}
			}
		}
		else
		{
			// Extract top level documents.
			// if we don't want to filter anything we can just add the complete list
			if (objRspDocList != null)
			{
				objDocumentList.addAll(objRspDocList);
			}

			// Get foldered documents.
			ArrayList<FolderClientDto> objFolderList = objPatientContent.getFolders();
			if (objFolderList != null)
			{
				for (FolderClientDto objFolder : objFolderList)
				{
					// No de-duplication is done. A document returned both at top level and inside
					// a folder appears twice.
					if (objFolder.getDocuments() != null)
						objDocumentList.addAll(objFolder.getDocuments());
				}
			}
		}

		// Log if empty.
		if (objDocumentList.isEmpty())
			objEhrTrans.addInfo("queryClinicalDocuments: No ClinicalDocuments found.");

		return objDocumentList;
	}

	/**
	 * Retrieves a ClinicalDocument and parses it into XML.
	 * XDSI documents are not handled.
	 * @return		XML representation of the ClinicalDocument, or null if parsing failed.
	 */
	public Document retrieveClinicalDocument(EhrSessionBase objEhrSession, DocumentClientDto objCDADocument) throws Exception
	{
		// Get XDS Plugin Access.
		XdsConsPluginAccess	xdsPlugAccess = (XdsConsPluginAccess) objEhrSession.getPluginAccess("XdsConsPlugin");

		// 2 = XDSI document handling type
		if (objCDADocument.getDocHandlingType().intValue() == 2)
		{
			// Thrown before any retrieval is started.
			throw new Exception("XDSI is a not handled type for CDA documents.");
		}

		// Create a listener.
		EhrXdsRetrieveListener objXdsRetrieveListener = new EhrXdsRetrieveListener()
		{
			public void loadDocument(InputStream docStream)
			{
				try
				{
					xmlClinicalDocument = XmlCreator.createDocument(docStream);
				}
				catch (Exception objEx)
				{
					// Cleared so that a parse failure yields null rather than a document from an
					// earlier retrieval.
					xmlClinicalDocument=null;
					objEx.printStackTrace();
				}
			}

			public void loadImage(InputStream imageStream)
			{
				// this is not handled because there is only CDA here
			}
		};

		xdsPlugAccess.retrieveDocument(new EhrXdsRetrReq(objCDADocument), objXdsRetrieveListener);
		// Holds whatever loadDocument stored during the retrieve call above.
		return xmlClinicalDocument;
	}
}
