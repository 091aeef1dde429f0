/*
 * Configuration code object describing one report filter: its children must all be
 * ATReportFilterArg entries, which is checked once the code system is initialised, and
 * getArguments returns the active ones for ATDBConnector to turn into query conditions.
 */
package com.lanbelor.ehr.base.plugin.atna.cfg;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBAttribute;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterActive;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.io.Serializable;
import java.util.List;

public class ATReportFilter extends CI  implements Serializable
{
	private static final long serialVersionUID = 7600450959386232250L;

	/**
     * @return a list of the active ATReportFilterArg childs of this object
     */
    public List<ATReportFilterArg> getArguments()
    {
        // Keeps only children that are ATReportFilterArg instances and are active, so an inactive
        // argument is left out of the query.
        return new IteratorCOBImpl(getChilds(), new COBIteratorFilter[]
        { new COBIteratorFilterClass(ATReportFilterArg.class), new COBIteratorFilterActive(), }).getList();
    }

    
    @Override
    public void afterInitCS() throws CodeSystemException
    {
        super.afterInitCS();
        
        // A child of any other class fails initialisation, with the filter's hierarchy info in the
        // message.
        for (CodeObject c : getChilds())
        {
            if (!(c instanceof ATReportFilterArg))
            {
                throw new CodeSystemException(buildCfgHierarchyInfo() + ": has wrong child");
            }
        }
    }
    
    /**
     * Key and display are stored as generic attributes named after the COBAttribute constants.
     */
    public void setKey(String strKey){
    	setAttribute(COBAttribute.key.name(), strKey);
    }
    
    public void setDisplay(String strDisplay){
    	setAttribute(COBAttribute.display.name(), strDisplay);
    }

}
