package com.melvitro.dto.base;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Base of every DTO: the field values by index, a changed flag per field, and the links to child lists (slots below
 * childEndIndex) and parent DTOs (the rest), each slot tagged with the dictionary index of the linked DTO.
 */
public abstract class DtoBase {

	protected Object[] values;
	protected byte[] modified;
	protected Object[] childsParents;
	protected short[] childsParentsDictMap;
	protected int childEndIndex;
	protected short dtoDictIndex;
	protected int dtoGroupIndex;

	public abstract Object[] getValues();

	public Object getDtoValue(int index) {
		return values[index];
	}

	/** Stores a value without the typed setter's cast; the field counts as changed. */
	public void setDtoValueFast(int index, Object value) {
		modified[index] = 1;
		values[index] = value;
	}

	public void setAllModifiedFields(boolean changed) {
		for (int i = 0; i < modified.length; i++) {
			modified[i] = (byte) (changed ? 1 : 0);
		}
	}

	public byte[] getAllModifiedFields() {
		return modified;
	}

	public boolean isDtoModified() {
		for (int i = 0; i < modified.length; i++) {
			if (modified[i] != 0) {
				return true;
			}
		}
		return false;
	}

	/** The linked parent DTO of that dictionary index, or null. */
	public DtoBase getParentDto(int dictIndex) {
		for (int i = childEndIndex; i < childsParents.length; i++) {
			if (childsParentsDictMap[i] == dictIndex) {
				return (DtoBase) childsParents[i];
			}
		}
		return null;
	}

	public short getDtoDictIndex() {
		return dtoDictIndex;
	}

	public int getDtoGroupIndex() {
		return dtoGroupIndex;
	}

	/** Writes the values and changed flags; a subclass writes its links after this. */
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeObject(values);
		out.writeObject(modified);
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		values = (Object[]) in.readObject();
		modified = (byte[]) in.readObject();
	}
}
