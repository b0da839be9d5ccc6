// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.project;

/**
 * A topic of a project's time period.
 */
public class Topic {

	/** The name. */
	private final String name;

	/** The version. */
	private final String version;

	/** Whether its abstractions are saved. */
	private final boolean persistable;

	public Topic(String name, String version, boolean persistable) {
		this.name = name;
		this.version = version;
		this.persistable = persistable;
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public boolean isPersistable() {
		return persistable;
	}
}
