package com.melvitro.dto.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.melvitro.cldto.base.shared.DTOFieldDef;

/**
 * The process-wide register of the primary and foreign keys of every DTO; registering a key again replaces it.
 */
public class DtoKeyHolder {

	private static final DtoKeyHolder instance = new DtoKeyHolder();

	private final Map<String, Map<String, DTOFieldDef>> primaries = new HashMap<>();
	private final Map<String, Map<String, DTOFieldDef>> foreigns = new HashMap<>();
	/** "Dto.Field" of each primary key, the target of a foreign key */
	private final Map<String, DTOFieldDef> mapParentForeign = new HashMap<>();

	public static DtoKeyHolder getInstance() {
		return instance;
	}

	public synchronized void addPrimary(String dto, DTOFieldDef def) {
		primaries.computeIfAbsent(dto, k -> new LinkedHashMap<>()).put(def.getName(), def);
		mapParentForeign.put(dto + "." + def.getName(), def);
	}

	public synchronized void addForeign(String dto, DTOFieldDef def) {
		foreigns.computeIfAbsent(dto, k -> new LinkedHashMap<>()).put(def.getName(), def);
	}

	/** The primary key definition named "Dto.Field", or null when none is registered. */
	public synchronized Object getMapParentForeign(String dtoField) {
		return mapParentForeign.get(dtoField);
	}

	public synchronized List<DTOFieldDef> getPrimaries(String dto) {
		return new ArrayList<>(primaries.getOrDefault(dto, new HashMap<>()).values());
	}

	public synchronized List<DTOFieldDef> getForeigns(String dto) {
		return new ArrayList<>(foreigns.getOrDefault(dto, new HashMap<>()).values());
	}
}
