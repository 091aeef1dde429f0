package com.lanbelor.ehr.base.plugin.cda.metadata;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.define.CodeSystemDef;
import com.lanbelor.codesystem.model.CSDefinition;
import com.lanbelor.ehr.base.tool.EhrBaseCodeSystemTool;
import com.lanbelor.valueset.model.impl.SchemeSetSystemImpl;
import com.lanbelor.valueset.model.interfaces.SchemeSetDefinition;
import com.melvitro.cldtoehr.xds.AuthorMetadataClientDto;
import com.melvitro.cldtoehr.xds.IHEClassificationClientDto;
import com.melvitro.cldtoehr.xds.SubmissionSetClientDto;
import com.melvitro.cldtouser.SpiritUserClientDto;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * XDS metadata of CDA documents: codes from the XDS code system and submission sets.
 */
public class XdsMetadata {

	/**
	 * The document type code with its display name in that language (from the XDS code system's
	 * TypeCode scheme set).
	 */
	public static IHEClassificationClientDto getTypeCode(String typeCode, String lang) throws Exception {
		SchemeSetSystemImpl cs = (SchemeSetSystemImpl) EhrBaseCodeSystemTool.getCodeSystem(new CodeSystemDef(CSDefinition.XDS), lang);
		for (CodeObject code : cs.schemeSetNN(SchemeSetDefinition.TypeCode.name()).getChilds()) {
			if (code.getKey().equals(typeCode)) {
				IHEClassificationClientDto dto = new IHEClassificationClientDto();
				dto.setNodeRepresentation(code.getKey());
				dto.setValue(code.getAttributes().get("display"));
				dto.setSchema(new String[] { code.getAttributes().get("codingScheme") });
				return dto;
			}
		}
		throw new Exception("Type code '" + typeCode + "' is not in the XDS code system.");
	}

	/**
	 * A submission set of the given patient, authored by the user (the user's ids, login
	 * organisation and login role).
	 */
	public SubmissionSetClientDto getSubmissionSet(SpiritUserClientDto user, String xdsPatId, String name, String description,
			String contentTypeCode, String lang) {
		AuthorMetadataClientDto author = new AuthorMetadataClientDto();
		author.setPerson(user.getUid() != null && user.getUid().length > 0 ? user.getUid()[0] : null);
		if (user.getLoginOrganisation() != null) {
			author.getInstitution().add(user.getLoginOrganisation().toString());
		}
		if (user.getLoginRole() != null) {
			author.setRole(new ArrayList<String>(Arrays.asList(user.getLoginRole())));
		}
		return new SubmissionSetClientDto(xdsPatId, name, description, contentTypeCode, lang, author);
	}
}
