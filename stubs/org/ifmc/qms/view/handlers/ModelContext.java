// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.view.handlers;

import java.util.ArrayList;
import java.util.List;

import org.ifmc.qms.datamodel.Question;
import org.ifmc.qms.module.util.TopicModelUtil;
import org.ifmc.qms.topic.Topic;
import org.ifmc.qms.topic.state.result.EditError;
import org.ifmc.qms.topic.state.result.SkipState;

/**
 * The results of a model's services.
 */
public class ModelContext {

	/** The edit error. */
	private EditError editError;

	/** The questions enumerated for skip logic. */
	private List<Question> questions = new ArrayList<Question>();

	/** The initial skip state. */
	private SkipState initState;

	public EditError getEditError() {
		return editError;
	}

	public void setEditError(EditError editError) {
		this.editError = editError;
	}

	/**
	 * Enumerates the topic's questions, grid children too, for skip logic.
	 *
	 * @param topic
	 *            the topic model.
	 */
	public void enumerateQuestions(Topic topic) {
		questions = TopicModelUtil.getQuestions(topic, true);
	}

	public List<Question> getQuestions() {
		return questions;
	}

	public void setInitState(SkipState initState) {
		this.initState = initState;
	}
}
