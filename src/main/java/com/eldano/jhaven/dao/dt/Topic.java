package com.eldano.jhaven.dao.dt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A stored topic: the abstraction of one patient's episode.
 */
public class Topic {

	/** The name. */
	private String name;

	/** The patient. */
	private Patient patient;

	/** The branch. */
	private Branch branch;

	/** The target date. */
	private Date targetDate;

	/** The version. */
	private String version;

	/** The status, empty until set. */
	private String status = "";

	/** The ids of the measures chosen for the abstraction. */
	private List<String> measures = new ArrayList<String>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Patient getPatient() {
		return patient;
	}

	public void setPatient(Patient patient) {
		this.patient = patient;
	}

	public Branch getBranch() {
		return branch;
	}

	public void setBranch(Branch branch) {
		this.branch = branch;
	}

	public Date getTargetDate() {
		return targetDate;
	}

	public void setTargetDate(Date targetDate) {
		this.targetDate = targetDate;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<String> getMeasures() {
		return measures;
	}

	public void setMeasures(List<String> measures) {
		this.measures = measures;
	}
}
