package com.melvitro.dto.base.holder;

import java.util.Vector;

/**
 * A named batch of DTOs to write; clone copies the list.
 */
public class DtoHolder extends Vector<Object> {
	private static final long serialVersionUID = 1L;

	private String name;

	public DtoHolder(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
