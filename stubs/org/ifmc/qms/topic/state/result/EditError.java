// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.topic.state.result;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.ifmc.qms.edit.engine.data.EditResult;

/**
 * The edit results of a topic, by question.
 */
public class EditError {

	/** The results by question name. */
	private final Map<String, EditResult> results = new LinkedHashMap<String, EditResult>();

	public void add(String question, EditResult result) {
		results.put(question, result);
	}

	public Set<String> getQuestions() {
		return results.keySet();
	}

	public int getSeverityFor(String question) {
		return results.get(question).getSeverity();
	}
}
