package com.lanbelor.ehr.base.plugin.pap.utilities;

import com.lanbelor.ehr.base.plugin.dataStore.DataStorePluginAccess;
import com.lanbelor.ehr.base.plugin.dataStore.DataStorePluginCreator;
import com.lanbelor.ehr.base.plugin.dataStore.data.SDSReadRq;
import com.lanbelor.ehr.base.plugin.dataStore.data.SDSRemoveRq;
import com.lanbelor.ehr.base.plugin.dataStore.data.SDSRemoveRsp;
import com.lanbelor.ehr.base.plugin.dataStore.data.SDSStoreRq;
import com.lanbelor.ehr.base.plugin.dataStore.data.store.SDSFsBehavior;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.generalpurpose.utils.base64.Base64Util;
import com.lanbelor.pr.PolicyUtilsClient;
import com.lanbelor.xacml.utils.PolicyUtils;
import com.lanbelor.xml.reader.XmlReader;
import com.lanbelor.xml.writer.XmlSerializer;
import com.melvitro.archive.log.transaction.Transaction;
import com.melvitro.cldtoehr.pat.EhrPatientClientDto;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Helper class to handle all aspects of the PAP Plugin Access for other plugins or useCases.
 * {@link PolicyUtils} and {@link PolicyUtilsClient} resources are provided via this class.
 * @see PolicyUtils
 * @see PolicyUtilsClient
 */
public class PapUtilities
{
	/**
	 * Method to create the patient Specific policySetId, this is the general format constructed
	 * [prefix+generatedPolicySetID]
	 * 
	 * @param objTrans
	 * @param objPatient
	 * @param objSession
	 * @param strPrefix
	 * @param strUsedPatientID
	 * @param strUsedDelimiter
	 * @param bolUseOrgID		= Decide whether use of orgID to create the PolicySetID or not.
	 * @param bolIsB64Encoded	= Decide whether policySetID should be Base64 Encoded or not.
	 * @return String
	 * @throws Exception
	 */
	public static String createPolicySetId(Transaction objTrans, EhrPatientClientDto objPatient, EhrSessionBase objSession,
											String strPrefix, String strUsedPatientID, String strUsedDelimiter, 
											boolean bolUseOrgID, boolean bolIsB64Encoded) throws Exception
	{
		String strPolicySetId = ""; 
		
		// The parameters are logged before any validation, so a failing call still leaves its
		// inputs in the transaction log.
		objTrans.addInfo("createPolicySetId: Prefix=" + strPrefix +
						 ", UsedPatientID=" + strUsedPatientID + 
						 ", UsedDelimiter=" + strUsedDelimiter +
						 ", UseOrgID=" + bolUseOrgID +
						 ", IsB64Encoded=" + bolIsB64Encoded);
		
		
		// A null patient always fails; strUsedPatientID must be non-null too, or equals throws a
		// NullPointerException.
		if (objPatient != null)
		{
			// Generation of PolicySetId based on the given "UsedPatientID".
			if (strUsedPatientID.equals("Local_PatientID"))
			{
				if (objPatient.getLocalPIPID() != null)
				{
					// First: patients PatientID
					strPolicySetId = objPatient.getLocalPIPID().getPatientID();

					// Second: String separator
					strPolicySetId = strPolicySetId + strUsedDelimiter;

					// Third: patients domain oid
					strPolicySetId = strPolicySetId + objPatient.getLocalPIPID().getDomain().getAuthUniversalID();
				}
				else
				{
					throw new Exception("Local PatientID is null, cannot create patient's PolicySetId.");
				}
			}
			else if (strUsedPatientID.equals("XDS_PatientID"))
			{
				if (objPatient.getlocalXDSPIDs() != null)
				{
					if (!objPatient.getlocalXDSPIDs().isEmpty())
					{
						// Together with the isEmpty check this requires exactly one local XDS
						// PatientID; several are rejected rather than one being picked.
						if (objPatient.getlocalXDSPIDs().size() <= 1)
						{
							// First: patient(s) XDS PatientID
							strPolicySetId = objPatient.getlocalXDSPIDs().get(0).getPatientID();

							// Second: String separator
							strPolicySetId = strPolicySetId + strUsedDelimiter;

							// Third: patient(s) domain oid
							strPolicySetId = strPolicySetId + objPatient.getlocalXDSPIDs().get(0).getDomain().getAuthUniversalID();
						}
						else
						{
							throw new Exception("There is more than one local XDS PatientID available, cannot "
												+ "create patient's PolicySetId.");
						}
					}
					else
					{
						throw new Exception("No local XDS PatientID is given, cannot create patient's PolicySetId.");
					}
				}
				else
				{
					throw new Exception("Local XDS PatientID is null, cannot create patient's PolicySetId.");
				}
			}
			else
			{
				// Only the two exact values "Local_PatientID" and "XDS_PatientID" are accepted;
				// matching is case sensitive.
				throw new Exception("UsedPatientID '" + strUsedPatientID + "' is not set correctly.");
			}
						
			// Fourth (optional): 
			// - strPolicySetId + String separator
			// - login organisation oid
			if (bolUseOrgID)
			{
				// The org OID is joined with the same delimiter as the patient parts, so the
				// delimiter must not occur inside the ids themselves if they are to be split
				// again.
				strPolicySetId = strPolicySetId + strUsedDelimiter;
				strPolicySetId = strPolicySetId + objSession.getUsr().getLoginOrganisationOID();
			}
			
			// Optional Base64 encoding of the PolicySetId.
			if (bolIsB64Encoded)
			{
				// Line breaks are stripped from the encoded value so the id stays on a single
				// line.
				String strOriginalPolicySetId = strPolicySetId;
				// Encoding happens after the org OID is appended but before the prefix, so the
				// prefix always stays readable and never affects the encoded part.
				strPolicySetId = Base64Util.encodeB64(strPolicySetId);
				// Remove any new lines
				strPolicySetId = strPolicySetId.replace("\n", "");
				objTrans.addInfo("createPolicySetId: B64Encoded PolicySetId '" + strOriginalPolicySetId + "'=" + strPolicySetId);
			}
			
			// Prepend the given prefix to the "PolicySetId".
			if (strPrefix != null && !strPrefix.equals(""))
			{
				// A null or empty prefix is skipped, so the id is then the bare (possibly encoded)
				// value.
				strPolicySetId = strPrefix + strPolicySetId;
			}
		}
		else
		{
			// The PolicySetID cannot be generated, hence the PolicySet cannot be created.
			throw new Exception("Patient is null, cannot create patient's PolicySetId.");
		}
		
		// Example: patient id "123", delimiter "^", domain OID "1.2.3" and org OID "4.5" give
		// "123^1.2.3^4.5". With Base64 the whole of that string is encoded, and a prefix "P_" is
		// then added in clear text in front of the encoded value.
		return strPolicySetId;
	}	//:Method		
	
	
	
	/**
	 * Method to create a PolicySet with the given PolicySets as children
	 * @param objTrans
	 * @param elemPolicySetArray
	 * @param strPolicySetId
	 * @param strPolicyCombiningAlgorithm
	 * @param strDescription
	 * @return xmlPolicySet (Document)
	 * @throws Exception
	 */
	public static Document createPolicySet(Transaction objTrans, Element[] elemPolicySetArray, 
											String strPolicySetId, String strPolicyCombiningAlgorithm, String strDescription) 
											throws Exception
	{
		// A null array is logged as -1 so it can be told apart from an empty one.
		objTrans.addInfo("Create PolicySet '" + strPolicySetId + "' with " + 
						((elemPolicySetArray != null) ? elemPolicySetArray.length : "-1") + 
						" PolicySets to include, PolicyCombiningAlgorithm '" + strPolicyCombiningAlgorithm + 
						"' and Description '" + strDescription + "'.");
		
		PolicyUtils objPolicyUtils = new PolicyUtils(objTrans.getLog());
		Document xmlPolicySet = objPolicyUtils.createPolicySet(elemPolicySetArray,
																strPolicySetId, 
																strDescription, 
																strPolicyCombiningAlgorithm);
		
		// A null result is turned into an exception, so callers never receive null from this
		// method.
		if (xmlPolicySet == null)
		{
			throw new Exception("Creating  PolicySet '" + strPolicySetId + "' with " + 
								((elemPolicySetArray != null) ? elemPolicySetArray.length : "-1") + 
								" PolicySets to include, PolicyCombiningAlgorithm '" + strPolicyCombiningAlgorithm + 
								"' and Description '" + strDescription + "' was NOT successful.");
		}
		
		return xmlPolicySet;
	}	//:Method

	
	
	/**
	 * Method to retrieve policies from PAP (Policy administration Point)
	 * @param strPolicyIds
	 * @param objTrans
	 * @return Array of retrieved/matched policies, or null if none were found
	 * @throws Exception
	 */
	public static Element[] retrievePolicies(String[] strPolicyIds, Transaction objTrans) throws Exception
	{
		// A null or empty id list is an error, unlike a lookup that simply finds nothing.
		if (strPolicyIds != null && strPolicyIds.length > 0)
		{
			objTrans.addFine("Retrieve policies with the following Ids:" + Arrays.toString(strPolicyIds));
			PolicyUtilsClient objPolicyUtilsClient = PolicyUtilsClient.getInstance("SPIRIT_POLICY_REPOSITORY");
			
			Element[] elemPolicyArray = null;
			try
			{
				// The client signals "nothing found" by an exception, not by an empty result.
				elemPolicyArray = objPolicyUtilsClient.retrievePolicies(strPolicyIds, objTrans.getLog());
			}
			catch (Exception e)
			{
				// A "not found" result is not an error: null is returned instead.
				if (e.getMessage() != null && e.getMessage().indexOf("No policies found with the given id") != -1)
				{
					// Recognised only by the message text; a client whose message differs would
					// make an empty lookup propagate as an error.
					objTrans.addInfo("No Policy is available for PolicyIds '" + Arrays.toString(strPolicyIds) + "'. (No policies found with the given id)"); 
				}
				else
				{
					throw e;
				}
			}
			// Null means no match; callers must check for null rather than for an empty array.
			return elemPolicyArray;
		}
		else
		{
			throw new Exception("Error when try to retrieve policies. No policyIds are given.");
		}
	}	//:Method
	
	
	
	/**
	 * Method to retrieve a policy from PAP(Policy Administration Point)
	 * @param strPolicyId
	 * @param objTrans
	 * @return returns first object of the elemPolicyArray array.
	 * @throws Exception
	 */
	public static Element retrievePolicy(String strPolicyId, Transaction objTrans) throws Exception
	{
		String[] strPolicyIds = new String[] { strPolicyId };	 
		Element[] elemPolicyArray = retrievePolicies(strPolicyIds, objTrans);
		
		// Only the first match is returned; null covers both "not found" and an empty result.
		if (elemPolicyArray != null  && elemPolicyArray.length >= 1)
		{
			return elemPolicyArray[0];
		}
		else
		{
			return null;
		}
	}	//:Method

	
	
	/**
	 * Method to retrieve policy Sets from PAP (Policy Administration Point)
	 * @param strPolicySetIds
	 * @param objTrans
	 * @return Array of retrieved/matched PolicySets, or null if none were found
	 * @throws Exception
	 */
	public static Element[] retrievePolicySets(String[] strPolicySetIds, Transaction objTrans) throws Exception
	{
		if (strPolicySetIds != null && strPolicySetIds.length > 0)
		{
			objTrans.addFine("Retrieve PolicySets with the following Ids:" + Arrays.toString(strPolicySetIds));
			PolicyUtilsClient objPolicyUtilsClient = PolicyUtilsClient.getInstance("SPIRIT_POLICY_REPOSITORY");
			
			Element[] elemPolicySetArray = null;
			
			try
			{
				elemPolicySetArray = objPolicyUtilsClient.retrievePolicySets(strPolicySetIds, objTrans.getLog());
			}
			catch (Exception e)
			{
				// A "not found" result is not an error: null is returned instead.
				if (e.getMessage() != null && e.getMessage().indexOf("No policies found with the given id") != -1)
				{
					objTrans.addInfo("No PolicySets are available for Ids '" + Arrays.toString(strPolicySetIds) + "'. (No policies found with the given id)"); 
				}
				else
				{
					throw e;
				}
			}
			return elemPolicySetArray;
		}
		else
		{
			throw new Exception("Error when try to retrieve policySets. No policySetIds are given.");
		}
	}	//:Method
	
	
	
	/**
	 * Method to retrieve a policySet from the PAP (Policy Administration Point)
	 * @param strPolicySetId
	 * @param objTrans
	 * @return returns first object of elemPolicySetArray array.
	 * @throws Exception
	 */
	public static Element retrievePolicySet(String strPolicySetId, Transaction objTrans) throws Exception
	{
		String[] strPolicySetIds = new String[] { strPolicySetId };	 
		Element[] elemPolicySetArray = retrievePolicySets(strPolicySetIds, objTrans);
		
		if (elemPolicySetArray != null && elemPolicySetArray.length >= 1)
		{
			return elemPolicySetArray[0];
		}
		else
		{
			return null;
		}
	}	//:Method

	
	
	/**
	 * Method to submit policies
	 * @param objTrans
	 * @param elemToken
	 * @param elemPolicyArray
	 * @throws Exception
	 */
	public static void submitPolicies (Transaction objTrans, Element elemToken, Element[] elemPolicyArray) throws Exception
	{
		// The token is checked before the policies, so a call missing both reports the token.
		if (elemToken != null)
		{
			if (elemPolicyArray != null)
			{
				// Only null is rejected here, so an empty array is passed on to the client;
				// discardPolicies, by contrast, also rejects an empty array.
				objTrans.addFine("Count of policies to submit :" + elemPolicyArray.length);
				PolicyUtilsClient objPolicyUtilsClient = PolicyUtilsClient.getInstance("SPIRIT_POLICY_REPOSITORY");
				objPolicyUtilsClient.submitPolicies(elemPolicyArray, elemToken, objTrans.getLog());
			}
			else
			{
				throw new Exception("Error when try to submit policies. No policies for submit given.");
			}
		}
		else
		{
			throw new Exception("Error when try to submit policies. Assertion must not be NULL.");
		}
	}	//:Method
	

	
	/**
	 * Method to submit a policy to PAP (Policy Administration Point)
	 * @param objTrans	[Transaction]
	 * @param elemToken	[Element]
	 * @param xmlPolicy [Document] 
	 * @return xmlSerializedPolicy[Document]
	 * @throws Exception
	 */
	public static Document submitPolicy(Transaction objTrans, Element elemToken, Document xmlPolicy) throws Exception
	{
		Document xmlSerializedPolicy;
		
		if (elemToken != null)
		{
			if (xmlPolicy != null)
			{
				// Serialize and re-read the document before submitting it.
				ByteArrayOutputStream objOutStream = new ByteArrayOutputStream();
				// The policy is written to bytes and parsed again, so the element sent to the
				// repository and the returned document belong to a new document, not to xmlPolicy.
				new XmlSerializer().serialize(xmlPolicy, objOutStream);
				xmlSerializedPolicy = new XmlReader().read(objOutStream.toByteArray());

				if (xmlSerializedPolicy != null)
				{
					PolicyUtilsClient objPolicyUtilsClient = PolicyUtilsClient.getInstance("SPIRIT_POLICY_REPOSITORY");
					objPolicyUtilsClient.submitPolicy(xmlSerializedPolicy.getDocumentElement(), elemToken, objTrans.getLog());
				}
				else
				{
					throw new Exception("Error when try to submit policy. Serialized policy must not be NULL.");
				}
			}
			else
			{
				throw new Exception("Error when try to submit policy. No policy for submit given.");
			}
		}
		else
		{
			throw new Exception("Error when try to submit a policy. Assertion must not be NULL.");
		}
		// Callers receive the re-read copy; later changes to xmlPolicy are not reflected in it.
		return xmlSerializedPolicy;
	}	//:Method
	
	
	
	/**
	 * Method to update policies in the PAP (Policy Administration Point) 
	 * @param objTrans
	 * @param elemToken
	 * @param elemPolicyArray
	 * @throws Exception
	 */
	public static void updatePolicies (Transaction objTrans, Element elemToken, Element[] elemPolicyArray) throws Exception
	{
		if (elemToken != null)
		{
			if (elemPolicyArray != null)
			{
				// As in submitPolicies, an empty array is not rejected here.
				objTrans.addFine("Count of policies to update :" + elemPolicyArray.length);
				PolicyUtilsClient objPolicyUtilsClient = PolicyUtilsClient.getInstance("SPIRIT_POLICY_REPOSITORY");
				objPolicyUtilsClient.updatePolicies(elemPolicyArray, elemToken, objTrans.getLog());
			}
			else
			{
				throw new Exception("Error when try to update policies. No policies for update given.");
			}
		}
		else
		{
			throw new Exception("Error when try to update policies. Assertion must not be NULL.");
		}
	}	//:Method
	
	
	
	/**
	 * Method to update policy in the PAP (Policy Administration Point) 
	 * @param objTrans
	 * @param elemToken
	 * @param xmlPolicy
	 * @return xmlSerializedPolicy [Document]
	 * @throws Exception
	 */
	public static Document updatePolicy (Transaction objTrans, Element elemToken, Document xmlPolicy) throws Exception
	{
		Document xmlSerializedPolicy;
		if (elemToken != null)
		{
			if (xmlPolicy != null)
			{
				// Serialize and re-read the document before updating it.
				ByteArrayOutputStream objOutStream = new ByteArrayOutputStream();
				new XmlSerializer().serialize(xmlPolicy, objOutStream);
				// Same round trip as in submitPolicy: the updated and returned document is the
				// re-read copy.
				xmlSerializedPolicy = new XmlReader().read(objOutStream.toByteArray());

				if (xmlSerializedPolicy != null)
				{
					PolicyUtilsClient objPolicyUtilsClient = PolicyUtilsClient.getInstance("SPIRIT_POLICY_REPOSITORY");
					objPolicyUtilsClient.updatePolicy(xmlSerializedPolicy.getDocumentElement(), elemToken, objTrans.getLog());
				}
				else
				{
					throw new Exception("Error when try to update PolicySet. Serialized PolicySet must not be NULL.");
				}
			}
			else
			{
				throw new Exception("Error when try to update policy. No policy for submit given.");
			}
		}
		else
		{
			throw new Exception("Error when try to update a policy. Assertion must not be NULL.");
		}
		return xmlSerializedPolicy;
	}	//:Method
	
	
	
	/**
	 * Method to discard policies from PAP (Policy Administration Point)
	 * @param objTrans
	 * @param elemToken
	 * @param elemPolicyArray
	 * @throws Exception
	 */
	public static void discardPolicies(Transaction objTrans, Element elemToken, Element[] elemPolicyArray) throws Exception
	{
		if (elemToken != null)
		{
			// Both null and empty arrays are rejected before contacting the repository.
			if (elemPolicyArray != null && elemPolicyArray.length > 0)
			{
				PolicyUtilsClient objPolicyUtilsClient = PolicyUtilsClient.getInstance("SPIRIT_POLICY_REPOSITORY");
				objPolicyUtilsClient.discardPolicies(elemPolicyArray, elemToken, objTrans.getLog());
			}
			else
			{
				throw new Exception("Error when try to discard policySets. No policySetIds are given.");
			}
		}
		else
		{
			throw new Exception("Error when try to update a policy. Assertion must not be NULL.");
		}
	}	//:Method
	
	
	
	/**
	 * This method stores the given PolicySet on the session.
	 * @param objEhrSession
	 * @param objEhrTrans
	 * @param strPolicySetId
	 * @param xmlPolicySet
	 * @throws EhrException
	 */
	public static void storePolicySetToSession(EhrSessionBase objEhrSession, Transaction objEhrTrans, 
													 String strPolicySetId, Document xmlPolicySet)
													 throws EhrException
	{
		objEhrTrans.addInfo("Store PolicySet with PolicySetId '" + strPolicySetId + 
							"' on EhrSession '" + objEhrSession.getSessionId() + "'.");
		
		DataStorePluginAccess objPluginAccess = DataStorePluginCreator.getSDSPluginAccess(objEhrSession);
		// The entry is keyed by strPolicySetId in the session area; getPolicySetFromSession and
		// removePolicySetToSession must use the same id to find it.
		objPluginAccess.storeData(new SDSStoreRq(objPluginAccess.getSessionArea(),
												 xmlPolicySet,
												 new SDSFsBehavior(new int[] {2}),
												 strPolicySetId,
												 true),
								   objEhrTrans);
	}	//:method
	
	
	
	/**
	 * This method is used to remove given PolicySet from session.
	 * @param objEhrSession
	 * @param objEhrTrans
	 * @param strPolicySetId
	 * @return remove [Boolean]
	 * @throws EhrException
	 */
	public static boolean removePolicySetToSession(EhrSessionBase objEhrSession, Transaction objEhrTrans, 
															 String strPolicySetId) 
															 throws EhrException
	{
		objEhrTrans.addInfo("Remove PolicySet with PolicySetId '" + strPolicySetId + 
							"' from EhrSession '" + objEhrSession.getSessionId() + "'.");
		
		DataStorePluginAccess objPluginAccess = DataStorePluginCreator.getSDSPluginAccess(objEhrSession);
		// The result reflects whether the data store reported an entry as removed for this id.
		SDSRemoveRsp objRemoveRsp = objPluginAccess.removeData(new SDSRemoveRq(objPluginAccess.getSessionArea(),
																			   strPolicySetId),
																objEhrTrans);
		return objRemoveRsp.isRemoved();
	}	//:method
	
	
	
	/**
	 * Reads the XML Document with given PolicySetId for created PolicySet from the stored on the Ehr Web session
	 * and remove it from session
	 * @param objEhrSession
	 * @param objEhrTrans
	 * @param strPolicySetId
	 * @return xmlPolicySet [Document]
	 * @throws EhrException
	 */
	public static Document getPolicySetFromSession(EhrSessionBase objEhrSession, Transaction objEhrTrans, 
												   String strPolicySetId) 
												   throws EhrException
	{
		objEhrTrans.addInfo("Read PolicySet with PolicySetId '" + strPolicySetId + 
							"' from EhrSession '" + objEhrSession.getSessionId() + "'.");
		
		DataStorePluginAccess objPluginAccess = DataStorePluginCreator.getSDSPluginAccess(objEhrSession);
		// The stored object is cast to Document, so only entries stored as a Document, as
		// storePolicySetToSession does, can be read here.
		Document xmlPolicySet = (Document) objPluginAccess.readData(new SDSReadRq(objPluginAccess.getSessionArea(),
																				  strPolicySetId)).getStoreObj();
		
		// Remove the PolicySet from Session.
		objPluginAccess.removeData(new SDSRemoveRq(objPluginAccess.getSessionArea(),
												   strPolicySetId),
									objEhrTrans);
		// The entry has been removed from the session by now, so a second call with the same id
		// will not find the same PolicySet.
		return xmlPolicySet;
	}	//:Method
}	//:Class
