/*
 * Groups a target's subjects, resources and environments in three final lists, which callers fill
 * through the getters. clone clones every element of each list, so the copy shares no group or
 * attribute list with the original.
 */
package com.lanbelor.ehr.base.plugin.pap.data.template;

import java.util.ArrayList;
import java.util.List;

/**
 * The target of a policy set or policy: its subjects, resources and environments.
 */
public class Target {

	private final ArrayList<Subject> subjectList = new ArrayList<Subject>();
	private final ArrayList<Resource> resourceList = new ArrayList<Resource>();
	private final ArrayList<Environment> environmentList = new ArrayList<Environment>();

	public ArrayList<Subject> getSubjectList() {
		return subjectList;
	}

	public ArrayList<Resource> getResourceList() {
		return resourceList;
	}

	public List<Environment> getEnvironmentList() {
		return environmentList;
	}

	@Override
	public Target clone() {
		// The lists are final, so the copy starts with empty lists and is filled in place.
		Target copy = new Target();
		for (Subject s : subjectList) {
			copy.subjectList.add(s.clone());
		}
		for (Resource r : resourceList) {
			copy.resourceList.add(r.clone());
		}
		for (Environment e : environmentList) {
			copy.environmentList.add(e.clone());
		}
		return copy;
	}

	@Override
	public String toString() {
		return "Target[subjects=" + subjectList + ", resources=" + resourceList + ", environments=" + environmentList + "]";
	}
}
