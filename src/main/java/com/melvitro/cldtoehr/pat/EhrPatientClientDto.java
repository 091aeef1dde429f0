package com.melvitro.cldtoehr.pat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A patient with all of its ids and demographics (birthdate as yyyyMMddHHmmss).
 */
public class EhrPatientClientDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private ArrayList<EhrPIDClientDto> pid = new ArrayList<EhrPIDClientDto>();
	private String familyName;
	private String givenName;
	private String birthdate;
	private String sex;
	private String degree;
	private String homeCommunityId;

	public EhrPatientClientDto() {
	}

	public ArrayList<EhrPIDClientDto> getPid() {
		return pid;
	}

	public void setPid(ArrayList<EhrPIDClientDto> pid) {
		this.pid = pid;
	}

	public void addPid(EhrPIDClientDto id) {
		pid.add(id);
	}

	/** The id of the local patient identity source, or null. */
	public EhrPIDClientDto getLocalPIPID() {
		for (EhrPIDClientDto id : pid) {
			if (id.isLocalPI()) {
				return id;
			}
		}
		return null;
	}

	/** The ids of the local document registry. */
	public List<EhrPIDClientDto> getlocalXDSPIDs() {
		List<EhrPIDClientDto> ids = new ArrayList<EhrPIDClientDto>();
		for (EhrPIDClientDto id : pid) {
			if (id.isLocalXDS()) {
				ids.add(id);
			}
		}
		return ids;
	}

	/** The id a document is submitted under: the first local registry id, or null. */
	public EhrPIDClientDto getXDSPIDForSubmit() {
		List<EhrPIDClientDto> ids = getlocalXDSPIDs();
		return ids.isEmpty() ? null : ids.get(0);
	}

	/** The id a policy is submitted under: the local identity source's id. */
	public EhrPIDClientDto getPIPIDForSubmit() {
		return getLocalPIPID();
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public String getHomeCommunityId() {
		return homeCommunityId;
	}

	@Override
	public String toString() {
		return "EhrPatientClientDto: " + familyName + ", " + givenName + " (" + birthdate + ", " + sex + ") " + pid;
	}
}
