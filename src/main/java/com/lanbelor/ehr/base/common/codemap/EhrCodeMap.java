package com.lanbelor.ehr.base.common.codemap;

import java.io.Serializable;

/**
 * A code map of CodeServiceRsp (which nothing creates yet).
 */
public class EhrCodeMap implements Serializable {
	private static final long serialVersionUID = 1L;
}
