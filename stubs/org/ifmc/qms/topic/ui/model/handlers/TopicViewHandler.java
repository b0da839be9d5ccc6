// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.topic.ui.model.handlers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ifmc.qms.datamodel.Decision;
import org.ifmc.qms.datamodel.Question;
import org.ifmc.qms.edit.engine.data.EditResult;
import org.ifmc.qms.edit.engine.data.ValidationError;
import org.ifmc.qms.measures.engine.data.MeasureResult;
import org.ifmc.qms.module.ModuleRequest;
import org.ifmc.qms.module.TopicManager;
import org.ifmc.qms.module.util.TopicModelUtil;
import org.ifmc.qms.topic.Rule;
import org.ifmc.qms.topic.Topic;
import org.ifmc.qms.topic.state.exception.ModuleException;
import org.ifmc.qms.topic.state.result.EditError;
import org.ifmc.qms.topic.state.result.SkipState;
import org.ifmc.qms.view.handlers.formvalidation.FormValidationAdapter;

/**
 * Runs the host's services on a launched topic: load and save, skip logic,
 * edits and measures.
 */
public class TopicViewHandler {

	/** The saved models by module id; it stands in for the host's database. */
	private static final Map<String, Topic> database = new HashMap<String, Topic>();

	/** The topic manager. */
	private final TopicManager manager;

	public TopicViewHandler(TopicManager manager) {
		this.manager = manager;
	}

	public TopicManager getModuleManager() {
		return manager;
	}

	public boolean isExpSvcStarted() {
		return FormValidationAdapter.isStarted();
	}

	/**
	 * Saves the manager's model under the module id, if the request is
	 * persistable.
	 */
	public void saveCurrentTopicToDatabase() {
		ModuleRequest request = manager.getModuleRequest();
		if (request.isPersistable()) {
			database.put(request.getModuleId(), manager.getModel());
		}
	}

	/**
	 * Puts the model saved under the module id, if any, into the manager.
	 */
	public void load() {
		Topic saved = database.get(manager.getModuleRequest().getModuleId());
		if (saved != null) {
			manager.setModel(saved);
		}
	}

	public Object executeAll(int mode) throws ModuleException {
		return executeAll(mode, true, false);
	}

	/**
	 * Runs a service on the model: 0 skip logic, giving the {@link SkipState}
	 * of the enumerated questions; 1 edits, giving an {@link EditError} for each
	 * enabled, required question left unanswered; any other mode null.
	 *
	 * @throws ModuleException
	 *             when skip logic runs before questions are enumerated.
	 */
	public Object executeAll(int mode, boolean validate, boolean allowFuture) throws ModuleException {
		if (mode == 0) {
			List<Question> questions = manager.getModelContext().getQuestions();
			if (questions.isEmpty()) {
				throw new ModuleException("No questions are enumerated for skip logic");
			}
			List<String> disabled = new ArrayList<String>();
			for (Question question : questions) {
				if (question.getEnable() != Decision.TRUE) {
					disabled.add(question.getName());
				}
			}
			return new SkipState(disabled);
		}
		if (mode == 1) {
			EditError error = new EditError();
			for (Question question : TopicModelUtil.getQuestions(manager.getModel(), true)) {
				if (question.getEnable() == Decision.TRUE && question.getRequired() == Decision.TRUE
						&& question.getSelected().isEmpty()) {
					error.add(question.getName(), new EditResult(List.of(new ValidationError(question.getName(), 1))));
				}
			}
			return error;
		}
		return null;
	}

	/**
	 * Runs the request's measures: for each of its rules, "Y" with the first
	 * answer of the rule's question, or "N" when it has none.
	 *
	 * @param rules
	 *            the topic's rules.
	 * @return the results.
	 */
	public List<MeasureResult> executeMeasures(List<Rule> rules) throws ModuleException {
		List<MeasureResult> results = new ArrayList<MeasureResult>();
		List<Question> questions = TopicModelUtil.getQuestions(manager.getModel(), true);
		for (Rule rule : rules) {
			if (manager.getModuleRequest().getMeasures().contains(rule.getName())) {
				String value = null;
				for (Question question : questions) {
					if (question.getName().equals(rule.getQuestion()) && !question.getSelected().isEmpty()) {
						value = question.getSelected().get(0).getDescription();
					}
				}
				results.add(new MeasureResult(rule.getName(), value == null ? "N" : "Y", value));
			}
		}
		return results;
	}
}
