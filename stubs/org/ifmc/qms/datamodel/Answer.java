// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.datamodel;

import java.util.ArrayList;
import java.util.List;

/**
 * An answer to a question; a grid answer has child questions, its rows.
 */
public class Answer {

	/** The description. */
	private final String description;

	/** The child questions. */
	private final List<Question> question = new ArrayList<Question>();

	public Answer(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public List<Question> getQuestion() {
		return question;
	}
}
