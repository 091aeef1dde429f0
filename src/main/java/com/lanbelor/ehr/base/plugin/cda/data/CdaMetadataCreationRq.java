/*
 * Carries the input of CdaPluginAccess.createCdaMetadata, and through the subclass
 * CdaMetadataAppendRq that of appendCdaMetadata. It holds the document bytes, a parent document
 * with its relationship, and the codes the metadata are built with. Unlike the EPPC request it is
 * built empty and filled through setters. Every field therefore stays null until set, and nothing
 * here checks that any is set.
 */
package com.lanbelor.ehr.base.plugin.cda.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;
import com.melvitro.cldtoehr.xds.DocumentClientDto;

/**
 * A CDA document and what its XDS metadata are built with: codes and the parent document it
 * relates to.
 */
public class CdaMetadataCreationRq extends EhrRequestBase {
	private static final long serialVersionUID = 1L;

	private byte[] cda;
	private DocumentClientDto parentDocument;
	/**
	 * Belongs with parentDocument: together the two fields describe how this document relates to
	 * that parent.
	 */
	private String parentDocumentRelationship;
	private String practiceSettingCode;
	private String classCode;
	private String formatCode;
	private String contentTypeCode;

	public CdaMetadataCreationRq() {
	}

	/**
	 * Returns the stored array itself, and setCda keeps the caller's array as passed, so later
	 * changes to that array show here.
	 */
	public byte[] getCda() {
		return cda;
	}

	public void setCda(byte[] cda) {
		this.cda = cda;
	}

	public DocumentClientDto getParentDocument() {
		return parentDocument;
	}

	public void setParentDocument(DocumentClientDto parentDocument) {
		this.parentDocument = parentDocument;
	}

	public String getParentDocumentRelationship() {
		return parentDocumentRelationship;
	}

	public void setParentDocumentRelationship(String parentDocumentRelationship) {
		this.parentDocumentRelationship = parentDocumentRelationship;
	}

	public String getPracticeSettingCode() {
		return practiceSettingCode;
	}

	public void setPracticeSettingCode(String practiceSettingCode) {
		this.practiceSettingCode = practiceSettingCode;
	}

	public String getClassCode() {
		return classCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public String getFormatCode() {
		return formatCode;
	}

	public void setFormatCode(String formatCode) {
		this.formatCode = formatCode;
	}

	public String getContentTypeCode() {
		return contentTypeCode;
	}

	public void setContentTypeCode(String contentTypeCode) {
		this.contentTypeCode = contentTypeCode;
	}
}
