package com.melvitro.dto.filter;

/**
 * One condition: the field of a value index compared with a value. Operators: = != &lt; &lt;= &gt; &gt;=, like
 * (contains), likeS (ends with), likeE (starts with).
 */
public class FilterValue {

	private int fieldIndex;
	private String op;
	private Object value;

	public FilterValue(int fieldIndex, String op, Object value) {
		this.fieldIndex = fieldIndex;
		this.op = op;
		this.value = value;
	}

	public int getFieldIndex() {
		return fieldIndex;
	}

	public String getOp() {
		return op;
	}

	public Object getValue() {
		return value;
	}
}
