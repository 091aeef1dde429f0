package com.melvitro.dto.base;

import java.io.Serializable;

/**
 * One foreign key of a DTO: its value index (myIndex), the parent DTO's name and dictionary index, and the index of
 * the parent's key it copies (parentIndex).
 */
public class ForeignHolder implements Serializable {
	private static final long serialVersionUID = 1L;

	private String dtoName;
	private int parentIndex;
	private int myIndex;
	private int dtoDictIndex;

	public ForeignHolder(String parentDtoName, int parentIndex, int myIndex, int parentDictIndex) {
		this.dtoName = parentDtoName;
		this.parentIndex = parentIndex;
		this.myIndex = myIndex;
		this.dtoDictIndex = parentDictIndex;
	}

	public String getDtoName() {
		return dtoName;
	}

	public int getParentIndex() {
		return parentIndex;
	}

	public int getMyIndex() {
		return myIndex;
	}

	public int getDtoDictIndex() {
		return dtoDictIndex;
	}
}
