package com.lanbelor.ehr.base.tool;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.define.CodeSystemDef;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COB;
import com.lanbelor.ehr.base.common.cs.EhrCommunity;
import com.lanbelor.ehr.base.common.cs.EhrDomain;
import com.lanbelor.valueset.model.impl.CodeImpl;
import com.lanbelor.valueset.model.impl.CodeSystemImpl;
import com.lanbelor.valueset.model.impl.SchemeSetImpl;
import com.lanbelor.valueset.model.impl.SchemeSetSystemImpl;
import com.lanbelor.valueset.model.impl.ValueSetImpl;
import com.lanbelor.valueset.model.interfaces.SchemeSetSystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The code systems of the application: loaded at start from the code-system file that ships with
 * it, then reached through this class and through CodeSystemDef.
 */
public class EhrBaseCodeSystemTool {

	/** the code-system file, a resource of the application */
	public static final String CODE_SYSTEMS = "codesystem/codesystems.xml";

	/**
	 * Loads (or reloads) the code systems. Runs after the plugin creators' initCOB, which
	 * register the classes of their config items with COBClassModel.
	 */
	public static void loadCodeSystems() throws CodeSystemException {
		COBClassModel model = COBClassModel.instance();
		model.addClassDef("SchemeSetSystem", SchemeSetSystemImpl.class, "SchemeSetSystem");
		model.addClassDef("SchemeSet", SchemeSetImpl.class, "SchemeSet");
		model.addClassDef("Code", CodeImpl.class, "Code");
		model.addClassDef("ValueSet", ValueSetImpl.class, "ValueSet");
		model.addClassDef("CodeSystem", CodeSystemImpl.class, "CodeSystem");
		model.addClassDef("Domain", EhrDomain.class, "Domain");
		model.addClassDef("Community", EhrCommunity.class, "Community");
		try (InputStream in = EhrBaseCodeSystemTool.class.getClassLoader().getResourceAsStream(CODE_SYSTEMS)) {
			if (in == null) {
				throw new CodeSystemException(CODE_SYSTEMS + " not found");
			}
			CodeSystemDef.setLoaded(model.load(in));
		} catch (IOException e) {
			throw new CodeSystemException("can't read " + CODE_SYSTEMS, e);
		}
	}

	/**
	 * @return copies (attributes only) of the domains of the loaded code systems
	 */
	public static List<EhrDomain> mapDomains() {
		List<EhrDomain> domains = new ArrayList<>();
		for (EhrDomain d : find(EhrDomain.class)) {
			EhrDomain copy = new EhrDomain();
			copy.setAttributes(d.getAttributes());
			domains.add(copy);
		}
		return domains;
	}

	/**
	 * @return the one object of that class in the loaded code systems
	 */
	public static <T> T findUniqueObj(Class<T> c) throws CodeSystemException {
		List<T> found = find(c);
		if (found.size() != 1) {
			throw new CodeSystemException(found.size() + " objects of " + c.getName() + " in the code systems, expected one");
		}
		return found.get(0);
	}

	/**
	 * @param lang the language, null for the code system's default
	 * @return the code system itself (changes to it are seen by every user)
	 */
	public static SchemeSetSystem getCodeSystem(CodeSystemDef def, String lang) throws CodeSystemException {
		return (SchemeSetSystem) def.cs(lang);
	}

	/**
	 * @return the community of that home community id
	 */
	public static EhrCommunity getCommunity(String homeCommunityId) throws CodeSystemException {
		for (EhrCommunity c : find(EhrCommunity.class)) {
			if (homeCommunityId.equals(c.getKey())) {
				return c;
			}
		}
		throw new CodeSystemException("community " + homeCommunityId + " not found in the code systems");
	}

	private static <T> List<T> find(Class<T> c) {
		List<T> found = new ArrayList<>();
		for (COB cs : CodeSystemDef.allLoaded()) {
			collect(cs, c, found);
		}
		return found;
	}

	private static <T> void collect(COB o, Class<T> c, List<T> found) {
		if (c.isInstance(o)) {
			found.add(c.cast(o));
		}
		for (CodeObject child : o.getChilds()) {
			collect((COB) child, c, found);
		}
	}
}
