/*
 * Looks up XDS metadata codes for a called AE title from code maps held by the global code mapper.
 * The constructor uses the map named for that AE title, else the shared "KosToXdsCodes" map, and
 * throws if neither exists. Each code getter passes a define key and a default key to getCodeItem,
 * which follows the define entry into a second map named by its coding scheme.
 */
package com.melvitro.forward.send.xds;

import com.lanbelor.xds.codes.mapping.CodeItem;
import com.lanbelor.xds.codes.mapping.CodeMap;
import com.lanbelor.xds.codes.mapping.CodeMapper;
import com.lanbelor.xds.codes.mapping.GlobalCodeMapper;

public class XdsCodeMappingReader {

    private String calledAET = null;
    /**
     * Set once in the constructor and never null afterwards, since a missing map makes the
     * constructor throw.
     */
    private CodeMap code_map = null;

    public XdsCodeMappingReader(String calledAET) throws Exception {
        this.calledAET = calledAET;
        CodeMapper mapper = GlobalCodeMapper.getCodeMapper();
        // For calledAET "PACS1" the lookup name is "KosToXdsCodes-PACS1"; a null calledAET gives
        // "KosToXdsCodes-null".
        code_map = mapper.getCodeMap("KosToXdsCodes-" + calledAET);
        if (code_map == null) {
            code_map = mapper.getCodeMap("KosToXdsCodes");
            if (code_map == null) {
                throw new Exception("CodeMap KosToXdsCodes not available");
            }
        }
    }

    public CodeItem getClassCode() throws Exception {
        return getCodeItem("dm.ClassCode.define", "dm.ClassCode.default");
    }

    public CodeItem getConfidentialityCode() throws Exception {
        return getCodeItem("dm.ConfidentialityCode.define", "dm.ConfidentialityCode.default");
    }

    public CodeItem getHealthcareFacilityCode() throws Exception {
        return getCodeItem("dm.HealthcareFacilityCode.define", "dm.HealthcareFacilityCode.default");
    }

    public CodeItem getPracticeSettingCode() throws Exception {
        return getCodeItem("dm.PracticeSettingCode.define", "dm.PracticeSettingCode.default");
    }

    public CodeItem getTypeCode() throws Exception {
        return getCodeItem("dm.TypeCode.define", "dm.TypeCode.default");
    }

    public CodeItem getContentTypeCode() throws Exception {
        return getCodeItem("ss.ContentTypeCode.define", "ss.ContentTypeCode.default");
    }

    public String getFacility() throws Exception {
        // Without an AE title there is no "<aet>.facility" key to look up, so null is returned.
        if (calledAET == null || calledAET.isEmpty()) {
            return null;
        }
        CodeItem ci = code_map.getCodeItem(calledAET + ".facility");
        if (ci == null || ci.getValue() == null) {
            return null;
        } else {
            // Only the "&amp;" escape is undone, so "A &amp; B" becomes "A & B"; other entities
            // stay as stored.
            return ci.getValue().replaceAll("&amp;", "&");
        }       
    }               

    
    
    private CodeItem getCodeItem(String define, String def) throws Exception {
        CodeItem item = code_map.getCodeItem(define);
        if (item == null) {
            item = getDefaultCodeItem(def);
        } else {
            CodeMapper mapper = GlobalCodeMapper.getCodeMapper();
            // The define entry names a map by its coding scheme and a key by its classification;
            // the item found there is the result.
            CodeMap map = mapper.getCodeMap(item.getCodingScheme());
            if (map == null) {
                throw new Exception("CodeMap " + item.getCodingScheme() + " not available");
            } else {
                item = map.getCodeItem(item.getClassification());
                if (item == null) {
                    // A missing item in the second map falls back to the default, but a missing
                    // map throws instead.
                    item = getDefaultCodeItem(def);
                }
            }
        }
        return item;
    }
    
    
    private CodeItem getDefaultCodeItem(String def) throws Exception {
        CodeItem item = code_map.getCodeItem(def);
        if (item == null) {
            throw new Exception("default CodeItem for '" + def + "' not available");
        } else {
            // A new item is built with its last two fields null, rather than returning the stored
            // default entry.
            return new CodeItem(item.getClassification(), item.getDisplay(), item.getCodingScheme(), null, null);
        }
    }

}
