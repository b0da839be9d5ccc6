package com.eldano.jhaven.topic;

import com.eldano.jhaven.dao.dt.Branch;
import com.eldano.jhaven.dao.dt.Patient;
import com.eldano.jhaven.dao.dt.Topic;
import com.eldano.jhaven.topic.impl.CARTTopicMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.ifmc.qms.entity.demographic.Demographic;
import org.ifmc.qms.module.ModuleRequest;

/**
 * The request that launches a CART topic: what the host reads of a module
 * request, and the topic, patient and period it is for.
 */
public class CARTTopicRequest extends ModuleRequest {

	/** The mapper of the topic. */
	private CARTTopicMapper topicMapper;

	/** The project name. */
	private String projectName;

	/** The perspective id. */
	private String perspectiveId;

	/** The stored topic. */
	private Object topicDAO;

	/** The patient. */
	private Patient patient;

	/** The branch. */
	private Branch branch;

	/** The start date of the time period. */
	private Date startDate;

	/** The end date of the time period. */
	private Date endDate;

	/** The demographic. */
	private Demographic demographic;

	/**
	 * Gets the measures chosen for the topic's abstraction.
	 *
	 * @param topic
	 *            the stored topic.
	 * @return a new list with the topic's measure ids.
	 */
	public List<String> getCartAbsMeasures(Topic topic) {
		return new ArrayList<String>(topic.getMeasures());
	}

	public CARTTopicMapper getTopicMapper() {
		return topicMapper;
	}

	public void setTopicMapper(CARTTopicMapper topicMapper) {
		this.topicMapper = topicMapper;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getPerspectiveId() {
		return perspectiveId;
	}

	public void setPerspectiveId(String perspectiveId) {
		this.perspectiveId = perspectiveId;
	}

	public Object getTopicDAO() {
		return topicDAO;
	}

	public void setTopicDAO(Object topicDAO) {
		this.topicDAO = topicDAO;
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

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Demographic getDemographic() {
		return demographic;
	}

	public void setDemographic(Demographic demographic) {
		this.demographic = demographic;
	}
}
