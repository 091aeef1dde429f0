package com.lanbelor.ehr.base.plugin.pap.utilities;

import com.lanbelor.ehr.base.plugin.pap.data.PolicyGroup;
import com.lanbelor.ehr.base.plugin.pap.data.PolicyPreset;
import com.lanbelor.ehr.base.plugin.pap.data.PolicyTemplate;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps the lists of the PAP configuration sorted: groups by code, presets by PolicySetId,
 * templates by name (null first).
 */
public class SortingUtilities {

    private static final Comparator<String> NULL_FIRST = Comparator.nullsFirst(Comparator.<String>naturalOrder());

    /**
     * The group with that code (null matches a group without code), or null.
     */
    public static PolicyGroup searchGroupInSortedList(ArrayList<PolicyGroup> objGroupList, String strCode) {
        for (PolicyGroup objGroup : objGroupList) {
            if (NULL_FIRST.compare(objGroup.getCode(), strCode) == 0) {
                return objGroup;
            }
        }
        return null;
    }

    public static void addGroupToSortedList(ArrayList<PolicyGroup> objGroupList, PolicyGroup objGroup) {
        insert(objGroupList, objGroup, Comparator.comparing(PolicyGroup::getCode, NULL_FIRST));
    }

    public static void addPolicyPresetToSortedList(ArrayList<PolicyPreset> objPresetList, PolicyPreset objPreset) {
        insert(objPresetList, objPreset, Comparator.comparing(PolicyPreset::getPolicySetId, NULL_FIRST));
    }

    public static void addPolicyTemplateToSortedList(ArrayList<PolicyTemplate> objTemplateList, PolicyTemplate objTemplate) {
        insert(objTemplateList, objTemplate, Comparator.comparing(PolicyTemplate::getTemplateName, NULL_FIRST));
    }

    /** Inserts after the last element that does not sort after it. */
    private static <T> void insert(List<T> list, T element, Comparator<T> order) {
        int i = list.size();
        while (i > 0 && order.compare(list.get(i - 1), element) > 0) {
            i--;
        }
        list.add(i, element);
    }
}
