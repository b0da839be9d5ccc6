// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.module;

import java.util.List;

/**
 * The request that launches a topic module: what the host reads of it.
 */
public class ModuleRequest {

	/** The module id, the topic's name. */
	private String moduleId;

	/** The measure ids. */
	private List<String> measures;

	/** Whether the topic is saved. */
	private boolean persistable;

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public List<String> getMeasures() {
		return measures;
	}

	public void setMeasures(List<String> measures) {
		this.measures = measures;
	}

	public boolean isPersistable() {
		return persistable;
	}

	public void setPersistable(boolean persistable) {
		this.persistable = persistable;
	}
}
