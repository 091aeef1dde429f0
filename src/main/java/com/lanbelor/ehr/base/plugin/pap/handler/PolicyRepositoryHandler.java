/*
 * Exposes the policy repository operations of this plugin (retrieve, submit, update,
 * submit-or-update and discard of XACML policies and policy sets) as executables that callers
 * obtain through public getters. Each executable is an anonymous SHandlerExecRspRq field bound to
 * this handler under an operation name, and its exec forwards to a private method of the same
 * name. Policies cross the request and response boundary as serialized XML byte arrays: the
 * private methods parse or serialize them and call PapUtilities. Write operations pass along the
 * session user's identity assertion. Each stage runs inside a child Transaction that is stopped
 * when the stage finishes, which gives separate timings per stage.
 */
package com.lanbelor.ehr.base.plugin.pap.handler;

import com.lanbelor.ehr.base.plugin.EhrBasePluginHandler;
import com.lanbelor.ehr.base.plugin.SHandlerExecRspRq;
import com.lanbelor.ehr.base.plugin.pap.PapPluginCfg;
import com.lanbelor.ehr.base.plugin.pap.data.polrep.EhrPolicyDiscardRq;
import com.lanbelor.ehr.base.plugin.pap.data.polrep.EhrPolicyDiscardRsp;
import com.lanbelor.ehr.base.plugin.pap.data.polrep.EhrPolicyRetrieveRq;
import com.lanbelor.ehr.base.plugin.pap.data.polrep.EhrPolicyRetrieveRsp;
import com.lanbelor.ehr.base.plugin.pap.data.polrep.EhrPolicySubmitOrUpdateRq;
import com.lanbelor.ehr.base.plugin.pap.data.polrep.EhrPolicySubmitOrUpdateRsp;
import com.lanbelor.ehr.base.plugin.pap.data.polrep.EhrPolicySubmitRq;
import com.lanbelor.ehr.base.plugin.pap.data.polrep.EhrPolicySubmitRsp;
import com.lanbelor.ehr.base.plugin.pap.data.polrep.EhrPolicyUpdateRq;
import com.lanbelor.ehr.base.plugin.pap.data.polrep.EhrPolicyUpdateRsp;
import com.lanbelor.ehr.base.plugin.pap.utilities.PapUtilities;
import com.lanbelor.xml.creation.XmlCreator;
import com.lanbelor.xml.inspection.XmlInspector;
import com.lanbelor.xml.writer.XmlSerializer;
import com.melvitro.archive.log.transaction.Transaction;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

@SuppressWarnings("javadoc")
public class PolicyRepositoryHandler extends EhrBasePluginHandler<PapPluginCfg> {

	/**
	 * Value returned by getHandlerName, which identifies this handler to the base class.
	 */
	public static final String HANDLER_NAME = "PolicyRepositoryHandler";

	@Override
	protected String getHandlerName() {
		return HANDLER_NAME;
	}

	/**
	 * Inside the anonymous class the call retrievePolicies(rq, pTrans) resolves to the outer
	 * private method, not to this field, because a field cannot be invoked; the same pattern holds
	 * for every executable below.
	 */
	private SHandlerExecRspRq<EhrPolicyRetrieveRsp, EhrPolicyRetrieveRq> retrievePolicies = new SHandlerExecRspRq<EhrPolicyRetrieveRsp, EhrPolicyRetrieveRq>(
			this, "retrievePolicies") {
		@Override
		protected EhrPolicyRetrieveRsp exec(final EhrPolicyRetrieveRq rq,
				final Transaction pTrans) throws Exception {
			return retrievePolicies(rq, pTrans);
		}
	};

	public SHandlerExecRspRq<EhrPolicyRetrieveRsp, EhrPolicyRetrieveRq> getRetrievePoliciesExec() {
		return retrievePolicies;
	}

	/**
	 * Fills one response list with policy sets first and policies second, each as serialized XML
	 * bytes. For example, two set IDs and three policy IDs yield up to five entries in that order.
	 * A null or empty ID array skips its group, and a null result from PapUtilities adds nothing
	 * for that group.
	 */
	private EhrPolicyRetrieveRsp retrievePolicies(
			final EhrPolicyRetrieveRq rq, final Transaction pTrans)
			throws Exception {
		final String cnstMethod = "retrievePolicies: ";
		final EhrPolicyRetrieveRsp objPolicyRetrRsp = new EhrPolicyRetrieveRsp();
		// Retrieve PolicySets for given PolicySetIds
		if (rq.getPolicySetIds() != null && rq.getPolicySetIds().length > 0) {
			final Transaction tRetrievePolicySets = pTrans
					.addChild("retrievePolicySets");
			final Element[] elemPolicySetArray = PapUtilities
					.retrievePolicySets(rq.getPolicySetIds(), pTrans);
			// Stopped before conversion so that retrieval time and byte conversion time are logged
			// as separate child transactions.
			tRetrievePolicySets.stop();
			if (elemPolicySetArray != null) {
				pTrans.addFine(cnstMethod + "Retrieved policySets :"
						+ elemPolicySetArray.length);
				final Transaction tConvertPolicySetsToBytes = pTrans
						.addChild("convertPolicySetsToBytes");
				objPolicyRetrRsp.getPolicyList().addAll(
						convertArrayToList(elemPolicySetArray));
				tConvertPolicySetsToBytes.stop();
			}

		}
		// Retrieve Policies for given PolicyIds
		if (rq.getPolicyIds() != null && rq.getPolicyIds().length > 0) {
			final Transaction tRetrievePolicies = pTrans
					.addChild("retrievePolicies");
			final Element[] elemPolicyArray = PapUtilities.retrievePolicies(
					rq.getPolicyIds(), pTrans);
			tRetrievePolicies.stop();
			if (elemPolicyArray != null) {
				pTrans.addFine(cnstMethod + "Retrieved policies :"
						+ elemPolicyArray.length);
				final Transaction tConvertPoliciesToBytes = pTrans
						.addChild("convertPoliciesToBytes");
				objPolicyRetrRsp.getPolicyList().addAll(
						convertArrayToList(elemPolicyArray));
				tConvertPoliciesToBytes.stop();
			}
		}

		return objPolicyRetrRsp;
	}

	/**
	 * Wraps each element in its own Document and serializes it, keeping the input order. An empty
	 * array gives an empty list. A null array would throw a NullPointerException in the loop,
	 * which is why both callers test for null first.
	 */
	private ArrayList<byte[]> convertArrayToList(
			final Element[] elemElementArray) throws Exception {
		final ArrayList<byte[]> objList = new ArrayList<byte[]>();
		for (final Element elemElement : elemElementArray) {
			final Document xmlDocument = XmlCreator
					.convertDocument(elemElement);
			final ByteArrayOutputStream objStream = new ByteArrayOutputStream();
			new XmlSerializer().serialize(xmlDocument, objStream);
			objList.add(objStream.toByteArray());
		}

		return objList;
	}

	/*
	 * Submit Policy
	 */
	private SHandlerExecRspRq<EhrPolicySubmitRsp, EhrPolicySubmitRq> submitPolicies = new SHandlerExecRspRq<EhrPolicySubmitRsp, EhrPolicySubmitRq>(
			this, "submitPolicies") {

		@Override
		protected EhrPolicySubmitRsp exec(final EhrPolicySubmitRq rq,
				final Transaction pTrans) throws Exception {
			return submitPolicies(rq, pTrans);
		}

	};

	public SHandlerExecRspRq<EhrPolicySubmitRsp, EhrPolicySubmitRq> getSubmitPoliciesExec() {
		return submitPolicies;
	}

	/**
	 * Parses every byte array before anything is submitted, so a parse failure on any entry raises
	 * an exception and nothing from this request reaches PapUtilities. A null or empty list
	 * returns an empty response without a PapUtilities call.
	 */
	private EhrPolicySubmitRsp submitPolicies(final EhrPolicySubmitRq rq,
			final Transaction pTrans) throws Exception {
		final ArrayList<byte[]> objPolicyList = rq.getPolicyList();

		if (objPolicyList != null && objPolicyList.size() > 0) {
			// Parse policies for reading
			final Element[] elemPolicyArray = new Element[objPolicyList.size()];
			final Transaction objTransParsePolicy = pTrans
					.addChild("parseBytesToPolicies");
			// The index keeps elemPolicyArray in the same order as the request list, so
			// PapUtilities receives the policies in the order the caller sent them.
			for (int intIndex = 0; intIndex < objPolicyList.size(); intIndex++) {
				final byte[] bytePolicy = objPolicyList.get(intIndex);
				final Document xmlPolicy = XmlCreator.createDocument(bytePolicy);
				elemPolicyArray[intIndex] = xmlPolicy.getDocumentElement();
			}
			objTransParsePolicy.stop();
			// Submit Policies
			final Transaction tSubmitPolicies = pTrans.addChild("submitPolicies");
			// All parsed root elements go to PapUtilities in one call, together with the session
			// user's identity assertion.
			PapUtilities.submitPolicies(
					pTrans,
					this.getSession().getUsr().getIdentityAssertion(),
					elemPolicyArray);
			tSubmitPolicies.stop();
			return new EhrPolicySubmitRsp();
		}
		return new EhrPolicySubmitRsp();
	}

	/*
	 * Update Policy
	 */
	private SHandlerExecRspRq<EhrPolicyUpdateRsp, EhrPolicyUpdateRq> updatePolicies = new SHandlerExecRspRq<EhrPolicyUpdateRsp, EhrPolicyUpdateRq>(
			this, "updatePolicies") {

		@Override
		protected EhrPolicyUpdateRsp exec(final EhrPolicyUpdateRq rq,
				final Transaction pTrans) throws Exception {
			return updatePolicies(rq, pTrans);
		}

	};

	public SHandlerExecRspRq<EhrPolicyUpdateRsp, EhrPolicyUpdateRq> getUpdatePoliciesExec() {
		return updatePolicies;
	}

	/**
	 * Same flow as submitPolicies, but the parsed elements go to PapUtilities.updatePolicies. An
	 * empty or null list again yields an empty response.
	 */
	private EhrPolicyUpdateRsp updatePolicies(final EhrPolicyUpdateRq rq,
			final Transaction pTrans) throws Exception {
		final ArrayList<byte[]> objPolicyList = rq.getPolicyList();
		if (objPolicyList != null && objPolicyList.size() > 0) {
			// Parse policies for reading
			final Element[] elemPolicyArray = new Element[objPolicyList.size()];
			final Transaction objTransParsePolicy = pTrans
					.addChild("parseBytesToPolicies");
			for (int intIndex = 0; intIndex < objPolicyList.size(); intIndex++) {
				final byte[] bytePolicy = objPolicyList.get(intIndex);
				final Document xmlPolicy = XmlCreator.createDocument(bytePolicy);
				elemPolicyArray[intIndex] = xmlPolicy.getDocumentElement();
			}
			objTransParsePolicy.stop();
			// Update Policies
			final Transaction tUpdatePolicies = pTrans.addChild("updatePolicies");
			PapUtilities.updatePolicies(
					pTrans,
					this.getSession().getUsr().getIdentityAssertion(),
					elemPolicyArray);
			tUpdatePolicies.stop();
			return new EhrPolicyUpdateRsp();
		}
		return new EhrPolicyUpdateRsp();
	}

	private SHandlerExecRspRq<EhrPolicySubmitOrUpdateRsp, EhrPolicySubmitOrUpdateRq> submitOrUpdatePolicies = new SHandlerExecRspRq<EhrPolicySubmitOrUpdateRsp, EhrPolicySubmitOrUpdateRq>(
			this, "submitOrUpdatePolicies") {

		@Override
		protected EhrPolicySubmitOrUpdateRsp exec(
				EhrPolicySubmitOrUpdateRq rq, Transaction pTrans)
				throws Exception {
			return submitOrUpdatePolicies(rq, pTrans);
		}

	};

	public SHandlerExecRspRq<EhrPolicySubmitOrUpdateRsp, EhrPolicySubmitOrUpdateRq> getSubmitOrUpdatePoliciesExec() {
		return submitOrUpdatePolicies;
	}

	/**
	 * Unlike submit and update, handles each policy on its own. It checks the repository for an
	 * existing entry with the same ID and then submits or updates that single document. Entries
	 * earlier in the list are already stored if a later entry throws.
	 */
	private EhrPolicySubmitOrUpdateRsp submitOrUpdatePolicies(
			EhrPolicySubmitOrUpdateRq rq, Transaction pTrans) throws Exception {
		final ArrayList<byte[]> objPolicyList = rq.getPolicyList();
		if (objPolicyList != null && objPolicyList.size() > 0) {
			// identity assertion of the session user
			final Element elemToken = this.getSession().getUsr()
					.getIdentityAssertion();
			// Submit/Update Policies
			final Transaction tSubmitOrUpdatePolicies = pTrans.addChild("submitOrUpdatePolicies");
			// Example: a list holding a Policy whose PolicyId is already stored, followed by a new
			// PolicySet, updates the first entry and submits the second.
			for (byte[] bytePolicy : objPolicyList) {
				final Document xmlPolicy = XmlCreator.createDocument(bytePolicy);
				// Verify XACML policy
				boolean bolAlreadySubmitted = false;
				final Element elemRoot = xmlPolicy.getDocumentElement();
				final String strNamespaceURI = elemRoot.getNamespaceURI();
				final String strLocalName = elemRoot.getLocalName();
				// getNamespaceURI and getLocalName can return null, for example when no namespace
				// applies. The null checks prevent a NullPointerException, and such documents fall
				// through to the exception in the outer else.
				if (Node.ELEMENT_NODE == elemRoot.getNodeType()
						&& strNamespaceURI != null
						&& strLocalName != null
						&& strNamespaceURI
								.equals("urn:oasis:names:tc:xacml:2.0:policy:schema:os")) {
					// The ID for the lookup comes from the root's PolicySetId attribute. A
					// non-null lookup result marks the entry as existing, so it will be updated.
					if (strLocalName.equals("PolicySet")) {
						final String strPolicySetId = XmlInspector
								.getAttributeValue(elemRoot,
										"PolicySetId");
						final Element elemPolicySet = PapUtilities
								.retrievePolicySet(strPolicySetId,
										pTrans);
						// if retrieved PolicySet is null, than policy was not
						// submitted before, so submit Policy
						if (elemPolicySet != null) {
							bolAlreadySubmitted = true;
						}
					} else if (strLocalName.equals("Policy")) {
						final String strPolicyId = XmlInspector
								.getAttributeValue(elemRoot, "PolicyId");
						final Element elemPolicy = PapUtilities
								.retrievePolicy(strPolicyId, pTrans);
						// if retrieved Policy is null, than policy was not
						// submitted before, so submit Policy
						if (elemPolicy != null) {
							bolAlreadySubmitted = true;
						}
					} else {
						final ByteArrayOutputStream objStream = new ByteArrayOutputStream();
						new XmlSerializer().serialize(xmlPolicy, objStream);
						throw new Exception(
								"No valid XACML policy/policySet for submit or update given.\n"
										+ objStream.toString());
					}

					// Submit or update policies
					if (bolAlreadySubmitted == false) {
						PapUtilities
								.submitPolicy(pTrans, elemToken, xmlPolicy);
					} else {
						PapUtilities.updatePolicy(pTrans, elemToken, xmlPolicy);
					}
				} else {
					final ByteArrayOutputStream objStream = new ByteArrayOutputStream();
					new XmlSerializer().serialize(xmlPolicy, objStream);
					throw new Exception(
							"No valid XACML policy/policySet for submit or update given.\n"
									+ objStream.toString());
				}
			}
			tSubmitOrUpdatePolicies.stop();
			
			return new EhrPolicySubmitOrUpdateRsp();
		}
		return new EhrPolicySubmitOrUpdateRsp();
	}

	/*
	 * Discard Policy
	 */

	private SHandlerExecRspRq<EhrPolicyDiscardRsp, EhrPolicyDiscardRq> discardPolicies = new SHandlerExecRspRq<EhrPolicyDiscardRsp, EhrPolicyDiscardRq>(
			this, "discardPolicies") {

		@Override
		protected EhrPolicyDiscardRsp exec(final EhrPolicyDiscardRq rq,
				final Transaction pTrans) throws Exception {
			return discardPolicies(rq, pTrans);
		}

	};

	public SHandlerExecRspRq<EhrPolicyDiscardRsp, EhrPolicyDiscardRq> getDiscardPoliciesExec() {
		return discardPolicies;
	}

	/**
	 * Reads the identity assertion before checking the ID arrays, so the session lookup runs even
	 * when both arrays are empty. Each ID group is first resolved to stored elements, and those
	 * elements, not the IDs, are passed to PapUtilities.discardPolicies.
	 */
	private EhrPolicyDiscardRsp discardPolicies(final EhrPolicyDiscardRq rq,
			final Transaction pTrans) throws Exception {
		final String cnstMethod = "discardPolicies: ";
		// identity assertion of the session user
		final Element elemToken = this.getSession().getUsr()
				.getIdentityAssertion();
		// Discard PolicySets for given PolicySetIds
		if (rq.getPolicySetIds() != null && rq.getPolicySetIds().length > 0) {
			// Arrays.toString logs the requested IDs as a bracketed list, such as [a, b], before
			// lookup, so the log shows what was asked for even if fewer items are found.
			pTrans.addFine("Discard PolicySets with the following Ids: "
					+ Arrays.toString(rq.getPolicySetIds()));
			final Transaction tRetrievePolicySets = pTrans
					.addChild("retrievePolicySets");
			final Element[] elemPolicySetArray = PapUtilities
					.retrievePolicySets(rq.getPolicySetIds(), pTrans);
			tRetrievePolicySets.stop();
			
			// A null lookup result skips the discard call for the set group. The policy group
			// below is still processed on its own.
			if (elemPolicySetArray != null) {
				pTrans.addFine(cnstMethod + "Retrieved policySets to discard: "
						+ elemPolicySetArray.length);
				final Transaction tDiscardPolicySets = pTrans
						.addChild("discardPolicySets");
				PapUtilities.discardPolicies(pTrans, elemToken,
						elemPolicySetArray);
				tDiscardPolicySets.stop();
			}
		}
		// Discard Policies for given PolicyIds
		if (rq.getPolicyIds() != null && rq.getPolicyIds().length > 0) {
			pTrans.addFine("Discard Policies with the following Ids: "
					+ Arrays.toString(rq.getPolicyIds()));
			final Transaction tRetrievePolicies = pTrans
					.addChild("retrievePolicies");
			final Element[] elemPolicyArray = PapUtilities.retrievePolicies(
					rq.getPolicyIds(), pTrans);
			tRetrievePolicies.stop();
			if (elemPolicyArray != null) {
				pTrans.addFine(cnstMethod + "Retrieved policies to discard: "
						+ elemPolicyArray.length);
				final Transaction tDiscardPolicies = pTrans
						.addChild("discardPolicies");
				// Both groups use the same PapUtilities.discardPolicies call, which receives
				// retrieved policy and policy set elements alike.
				PapUtilities.discardPolicies(pTrans, elemToken, elemPolicyArray);
				tDiscardPolicies.stop();
			}
		}

		// The response carries no data. Callers learn of failure only through a thrown exception.
		return new EhrPolicyDiscardRsp();
	}
}
