package com.lanbelor.ehr.base.plugin.cda;

import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
import com.lanbelor.ehr.base.plugin.cda.data.CdaEppcCreationRq;
import com.lanbelor.ehr.base.plugin.cda.data.CdaEppcCreationRsp;
import com.lanbelor.ehr.base.plugin.cda.data.CdaMetadataAppendRq;
import com.lanbelor.ehr.base.plugin.cda.data.CdaMetadataCreationRq;
import com.lanbelor.ehr.base.plugin.cda.data.CdaMetadataRsp;
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * The CDA plugin of a session (plugin name "CdaPlugin"): builds a patient privacy consent (EPPC)
 * document and the XDS metadata of a CDA document.
 */
public interface CdaPluginAccess extends EhrBasePluginAccess {

	CdaEppcCreationRsp createEPPC(CdaEppcCreationRq rq) throws EhrException;

	/** Adds the document's metadata to the given submission. */
	CdaMetadataRsp appendCdaMetadata(CdaMetadataAppendRq rq) throws EhrException;

	/** A new submission with the document's metadata. */
	CdaMetadataRsp createCdaMetadata(CdaMetadataCreationRq rq) throws EhrException;
}
