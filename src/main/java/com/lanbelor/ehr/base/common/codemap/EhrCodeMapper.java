package com.lanbelor.ehr.base.common.codemap;

import java.io.Serializable;

/**
 * A code mapper of CodeServiceRsp (which nothing creates yet).
 */
public class EhrCodeMapper implements Serializable {
	private static final long serialVersionUID = 1L;
}
