// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.topic;

import java.util.ArrayList;
import java.util.List;

import org.ifmc.qms.datamodel.Question;

/**
 * The model of a topic: its questions, rules, status and version.
 */
public class Topic {

	/** The top-level questions. */
	private final List<Question> question = new ArrayList<Question>();

	/** The rules. */
	private final List<Rule> rule = new ArrayList<Rule>();

	/** The status. */
	private String status;

	/** The version. */
	private String version;

	public List<Question> getQuestion() {
		return question;
	}

	public List<Rule> getRule() {
		return rule;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
