/*
 * Names one plugin configuration value: EhrConfigBase reads it by using section then group as the
 * path and looking up the key there.
 */
package com.lanbelor.ehr.base.config;

/**
 * Where a plugin configuration value sits: section, group and key.
 */
public class CfgKeyDefine {

	private final String _section;
	private final String _group;
	private final String _key;

	public CfgKeyDefine(String section, String group, String key) {
		_section = section;
		_group = group;
		_key = key;
	}

	public String getSection() {
		return _section;
	}

	public String getGroup() {
		return _group;
	}

	public String getKey() {
		return _key;
	}

	@Override
	public String toString() {
		// Appears in EhrConfigBase's error messages, e.g. "a/b/c" for section a, group b and key
		// c.
		return _section + "/" + _group + "/" + _key;
	}
}
