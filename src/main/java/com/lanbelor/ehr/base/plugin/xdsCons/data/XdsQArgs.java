package com.lanbelor.ehr.base.plugin.xdsCons.data;

import java.io.Serializable;

/**
 * The arguments of an XDS registry stored query (passed on as they are).
 */
public class XdsQArgs implements Serializable {
	private static final long serialVersionUID = 1L;
}
