package com.lanbelor.ehr.base.mapper;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.define.CodeSystemDef;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COB;
import com.lanbelor.codesystem.model.COBAttribute;
import com.lanbelor.codesystem.model.CSDefinition;
import com.lanbelor.ehr.base.tool.EhrBaseCodeSystemTool;
import com.lanbelor.valueset.model.interfaces.SchemeSet;
import com.melvitro.cldtoehr.pat.EhrPatientClientDto;

/**
 * Puts human-readable values into a patient DTO for display: the sex code becomes its display
 * text of the patient code system's Gender scheme set (default language). A code the code system
 * does not hold, or code systems not loaded, leave the value as it is.
 */
public class EhrHumReadValueMapper
{
	public static final String SCHEMESET_GENDER = "Gender";

	private static final CodeSystemDef CS_PATIENT = new CodeSystemDef(CSDefinition.PATIENT);

	public EhrHumReadValueMapper()
	{
	}

	public void map2HumReadValues(EhrPatientClientDto pat)
	{
		if (pat.getSex() == null)
			return;
		try
		{
			SchemeSet genders = EhrBaseCodeSystemTool.getCodeSystem(CS_PATIENT, null).schemeSetNN(SCHEMESET_GENDER);
			for (CodeObject c : genders.getChilds())
			{
				if (pat.getSex().equals(((COB) c).getKey()))
				{
					pat.setSex(((COB) c).getAttribute(COBAttribute.display.name()));
					return;
				}
			}
		}
		catch (CodeSystemException notLoaded)
		{
			// no code systems: the code stays
		}
	}
}
