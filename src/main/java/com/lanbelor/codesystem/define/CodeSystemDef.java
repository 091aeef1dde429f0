package com.lanbelor.codesystem.define;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COB;
import com.lanbelor.codesystem.model.COBAttribute;
import com.lanbelor.codesystem.model.CSDefinition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Handle of a code system. All handles of one CSDefinition reach the same loaded code system.
 * A code system may be loaded once per language (attribute lang); one loaded without a language
 * serves every language. A language that is not loaded gets the code system loaded first.
 */
public class CodeSystemDef implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final CodeSystemDef PAP = new CodeSystemDef(CSDefinition.PAP);

	/** the loaded code systems by definition, then by language (upper case; "" for any language) */
	private static volatile Map<CSDefinition, Map<String, COB>> loaded = new EnumMap<>(CSDefinition.class);

	private final CSDefinition def;

	public CodeSystemDef(CSDefinition def) {
		this.def = def;
	}

	/**
	 * Replaces the loaded code systems. The key of each is the name of its CSDefinition.
	 */
	public static void setLoaded(List<COB> systems) throws CodeSystemException {
		Map<CSDefinition, Map<String, COB>> m = new EnumMap<>(CSDefinition.class);
		for (COB cs : systems) {
			CSDefinition d;
			try {
				d = CSDefinition.valueOf(cs.getKey());
			} catch (RuntimeException e) {
				throw new CodeSystemException("unknown code system " + cs.buildCfgHierarchyInfo(), e);
			}
			String lang = cs.getAttribute(COBAttribute.lang.name());
			m.computeIfAbsent(d, k -> new LinkedHashMap<>()).put(lang == null ? "" : lang.toUpperCase(), cs);
		}
		loaded = m;
	}

	/**
	 * @return every loaded code system, each language once
	 */
	public static Collection<COB> allLoaded() {
		List<COB> all = new ArrayList<>();
		loaded.values().forEach(byLang -> all.addAll(byLang.values()));
		return all;
	}

	/**
	 * @param lang the language, null for the default
	 * @return the code system in that language, else the one loaded first
	 */
	public COB cs(String lang) throws CodeSystemException {
		Map<String, COB> byLang = loaded.get(def);
		if (byLang == null) {
			throw new CodeSystemException("code system " + def + " is not loaded");
		}
		COB cs = lang == null ? null : byLang.get(lang.toUpperCase());
		return cs != null ? cs : byLang.values().iterator().next();
	}
}
