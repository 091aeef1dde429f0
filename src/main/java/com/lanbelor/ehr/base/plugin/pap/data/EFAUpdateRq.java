package com.lanbelor.ehr.base.plugin.pap.data;

import com.melvitro.cldtoehr.xds.IHEClassificationClientDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Update the permission policy of an EFA folder: the folder's codes and the new permissions.
 */
public class EFAUpdateRq extends EFAPermissionRq {
	private static final long serialVersionUID = 1L;

	private ArrayList<IHEClassificationClientDto> folderCodeList = new ArrayList<IHEClassificationClientDto>();

	public EFAUpdateRq() {
	}

	public List<IHEClassificationClientDto> getFolderCodeList() {
		return folderCodeList;
	}
}
