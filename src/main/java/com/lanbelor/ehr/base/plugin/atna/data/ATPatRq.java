/*
 * Audit trail request that adds the patient whose trails are wanted to the inherited date range.
 * Its toString appends a Patient line to the parent's text, and the handler later replaces this
 * patient's ids with the PIX result.
 */
package com.lanbelor.ehr.base.plugin.atna.data;

import com.melvitro.cldtoehr.pat.EhrPatientClientDto;

import java.util.Date;

public class ATPatRq extends ATBaseRq
{
	private static final long serialVersionUID = 1913738729669781244L;

	private EhrPatientClientDto patient = null;

	public ATPatRq()
	{
		super();
	}

	public ATPatRq(Date from, Date to, EhrPatientClientDto pat)
	{
		super(from, to);
		patient = pat;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString());
		sb.append("Patient: " + patient + "\n");
		sb.append("\n");

		return sb.toString();
	}

	public EhrPatientClientDto getPatient()
	{
		return patient;
	}

	public void setPatient(EhrPatientClientDto patient)
	{
		this.patient = patient;
	}

}
