/*
 * Code object for one filter argument: ATDBConnector reads its code as Dto.field and its value as
 * a comma-separated list to match.
 */
package com.lanbelor.ehr.base.plugin.atna.cfg;

import com.lanbelor.codesystem.model.CI;

import java.io.Serializable;

public class ATReportFilterArg extends CI  implements Serializable
{
	private static final long serialVersionUID = 7600450959386232250L;


}
