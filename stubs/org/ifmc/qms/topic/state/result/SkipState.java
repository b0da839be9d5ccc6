// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.topic.state.result;

import java.util.List;

/**
 * The result of skip logic: the questions it disabled.
 */
public class SkipState {

	/** The names of the disabled questions. */
	private final List<String> disabledQuestions;

	public SkipState(List<String> disabledQuestions) {
		this.disabledQuestions = disabledQuestions;
	}

	public List<String> getDisabledQuestions() {
		return disabledQuestions;
	}
}
