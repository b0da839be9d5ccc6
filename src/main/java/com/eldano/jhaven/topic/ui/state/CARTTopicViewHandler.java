package com.eldano.jhaven.topic.ui.state;

import com.eldano.jhaven.admin.util.AdminUtil;
import com.eldano.jhaven.app.exception.ExceptionHandler;
import com.eldano.jhaven.dao.dt.AssessmentDetermination;
import com.eldano.jhaven.dao.dt.Branch;
import com.eldano.jhaven.dao.dt.User;
import com.eldano.jhaven.topic.CARTTopicRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.ifmc.qms.datamodel.Answer;
import org.ifmc.qms.datamodel.Decision;
import org.ifmc.qms.datamodel.Display;
import org.ifmc.qms.datamodel.Question;
import org.ifmc.qms.edit.engine.data.EditResult;
import org.ifmc.qms.edit.engine.data.ValidationError;
import org.ifmc.qms.expression.engine.data.DataTypes;
import org.ifmc.qms.expression.engine.data.SingleData;
import org.ifmc.qms.expression.engine.exception.ExpressionEngineException;
import org.ifmc.qms.form.validation.FormData;
import org.ifmc.qms.form.validation.FormValidator;
import org.ifmc.qms.form.validation.FormValidatorFactory;
import org.ifmc.qms.measures.engine.data.MeasureResult;
import org.ifmc.qms.module.TopicManager;
import org.ifmc.qms.module.util.TopicModelUtil;
import org.ifmc.qms.session.ISession;
import org.ifmc.qms.session.SessionManager;
import org.ifmc.qms.topic.Rule;
import org.ifmc.qms.topic.Topic;
import org.ifmc.qms.topic.state.exception.ModuleException;
import org.ifmc.qms.topic.state.result.EditError;
import org.ifmc.qms.topic.state.result.SkipState;
import org.ifmc.qms.topic.ui.model.handlers.TopicViewHandler;
import org.ifmc.qms.topic.util.DataModelUtil;
import org.ifmc.qms.util.PerspectiveUtils;
import org.ifmc.qms.view.handlers.ModelContext;
import org.ifmc.qms.view.handlers.formvalidation.FormValidationAdapter;

/**
 * The client-side state handler used by CART topics. It is invoked to evaluate
 * topic status, do measures, run edits, and run skip logic.
 * 
 */
public class CARTTopicViewHandler {

	// state flags
	/** The Constant SKIP. */
	public static final int SKIP = 0;

	/** The Constant EDIT. */
	public static final int EDIT = 1;

	/** The Constant STATUS. */
	public static final int STATUS = 2;

	/** The Constant MEASURE. */
	public static final int MEASURE = 3;

	/** The form fields. */
	private static final String[] formFields = { "M0066", "M0100" };

	/** The topic manager. */
	private TopicManager topicManager = null;

	/** The view handler. */
	private TopicViewHandler viewHandler = null;

	public Branch getBranch() {
		return thisBranch;
	}

	public void setBranch(Branch branch) {
		this.thisBranch = branch;
	}

	/** The branch. */
	private Branch thisBranch = null;

	/** The skips run. */
	private boolean skipsRun = false;

	/**
	 * Instantiates a new topic view handler.
	 * 
	 * @param topicViewHandler
	 *            the topic view handler
	 */
	public CARTTopicViewHandler(TopicViewHandler topicViewHandler) {
		this.viewHandler = topicViewHandler;
		this.topicManager = topicViewHandler.getModuleManager();
	}

	/**
	 * Checks if is exp svc started.
	 * 
	 * @return true, if is exp svc started
	 */
	public boolean isExpSvcStarted() {
		return viewHandler.isExpSvcStarted();
	}

	/**
	 *
	 * Validates all errors on the client side before saving a topic. The edit
	 * service is called and returns all the logical edits validation.
	 *
	 * @return the edits error
	 * @throws StateEngineException
	 *             the state engine exception
	 */

	public EditError validateAll() throws StateEngineException {

		EditError error = null;
		ISession session = SessionManager.newInstance().getSession(
				PerspectiveUtils.getCurrentPerspectiveId());
		// When the session attribute "tempViewOnly" is "true", in any letter case, validation is
		// skipped and an empty EditError is returned without being stored in the model context.
		String tempViewOnly = (String) session.getAttribute("tempViewOnly");
		if (tempViewOnly != null && tempViewOnly.equalsIgnoreCase("true")) {
			return new EditError();
		}
		try {
			error = (EditError) viewHandler.executeAll(EDIT);
			// The edit service may return null; an empty EditError gives validateFormData
			// something to add to.
			if (error == null) {
				error = new EditError();
			}

			validateFormData(error);
		} catch (Exception e) {
			throw new StateEngineException(e);
		}
		// Replaces the context edit error, which executeStatus later reads for form-field and
		// status checks.
		topicManager.getModelContext().setEditError(error);
		return error;
	}

	/**
	 * Validates the form data and adds the results to the given error.
	 * 
	 * @param error
	 *            Editerror object
	 */
	public void validateFormData(EditError error) {
		ISession session = SessionManager.newInstance().getSession(
				PerspectiveUtils.getCurrentPerspectiveId());
		if (session == null)
			return;
		// Always null here, so only values already in the session map and the date answers are
		// validated.
		Set<AssessmentDetermination> assDeter = null;
		Map< String, List< ValidationError >> errors = validateTopicFields(
				assDeter, true);
		// Null means an expression engine failure; the given error is then left unchanged.
		if (errors == null)
			return;

		for (String key : errors.keySet()) {
			EditResult result = new EditResult(errors.get(key));
			error.add(key, result);
		}

	}

	/**
	 * Validates the topic fields against the assessment, demographic and topic
	 * validators.
	 * 
	 * @return the map of errors by item, or null on an expression engine failure
	 */

	@SuppressWarnings({ "unused", "unchecked" })
	public Map< String, List< ValidationError >> validateTopicFields(
			Set<AssessmentDetermination> assDeter, boolean validateEditAbsFields) {
		String assessment;
		FormValidationAdapter fva = null;

		try {
			( (CARTTopicRequest) topicManager.getModuleRequest() )
					.getPatient();

			ISession session = SessionManager.newInstance().getSession(
					PerspectiveUtils.getCurrentPerspectiveId());

			Map<String, FormData> valueMap = null;
			// The session map is reused and modified in place, so values persist across calls.
			if (session.getAttribute("AssessmentDetermination") != null) {
				valueMap = (Map<String, FormData>) session
						.getAttribute("AssessmentDetermination");
			} else {
				valueMap = new HashMap<String, FormData>();
			}

			// Add the given assessment determination values as string form data.
			if (assDeter != null) {
				Iterator<AssessmentDetermination> i = assDeter.iterator();
				AssessmentDetermination ad;

				while (i.hasNext()) {
					ad = i.next();
					// A later determination with the same question code replaces the earlier
					// value, stored as a String.
					String qc = ad.getQuestionCode();
					String value = ad.getName();
					valueMap.put(qc,
							new FormData(new SingleData(value, DataTypes.Type.String)));
				}

			}
			// The map is stored before the date answers are added; since it is the same object,
			// those answers also end up in the session.
			session.setAttribute("AssessmentDetermination", valueMap);

			// Enabled date questions overwrite any entry under their question name.
			validateQuestionsForFormData(this.getQuestions(), valueMap);

			Map< String, List< ValidationError >> errors = new HashMap< String, List< ValidationError >>();
			if (validateEditAbsFields) {
				// Assessment Validator.
				boolean isSwingBed = false;
				assessment = DataModelUtil.getAssessmentDeterminationXMLName(
						topicManager.getModel().getVersion(), isSwingBed);
				fva = new FormValidationAdapter(assessment);
				List< ValidationError > abstractionErrors = fva
						.doValidate(valueMap);

				// Group the errors by item.
				Map< String, List< ValidationError >> abstractionErrorsMap = new HashMap< String, List< ValidationError >>();
				for (ValidationError error : abstractionErrors) {
					if (abstractionErrorsMap.containsKey(error.getItem())) {
						abstractionErrorsMap.get(error.getItem()).add(error);
					} else {
						List< ValidationError > tempErrors = new ArrayList< ValidationError >();
						tempErrors.add(error);
						abstractionErrorsMap.put(error.getItem(), tempErrors);
					}
				}
				errors.putAll(abstractionErrorsMap);

				// Demographic Validator.
				FormValidator demoValidator = FormValidatorFactory
						.createValidator("demographic");
				// putAll replaces whole lists per item, so a demographic result for an item hides
				// the assessment errors for that item.
				errors.putAll(demoValidator.doValidate(valueMap));
			}
			// Topic Validator Code ..
			FormValidator validator = FormValidatorFactory
					.createValidator("topic");
			errors.putAll(validator.doValidate(valueMap));

			return errors;
		} catch (ExpressionEngineException e) {
			// INFO severity is ignored silently, other severities are reported; both return null.
			// Only ExpressionEngineException is caught here.
			if (e.getSeverity().equals(ExpressionEngineException.Severity.INFO)) {

			} else {
				// Log and handle the exception.
				ExceptionHandler.handleException(e, false);
			}
			return null;
		}
	}

	/**
	 * Executes the Status service.
	 * 
	 * @param validateFormData
	 *            a {@code boolean} to validate form data.
	 * 
	 * @return a {@link AbstractionStatus} with the determined status.
	 * @throws StateEngineException
	 *             a {@link StateEngineException} which are thrown in status
	 *             failure.
	 */
	public String executeStatus(boolean validateFormData)
			throws StateEngineException {
		return executeStatus(validateFormData, false);
	}

	/**
	 * Executes the Status service.
	 * 
	 * @param validateFormData
	 *            a {@code boolean} to validate form data.
	 * @param allowfuture
	 *            allow for future date
	 * @return a {@link AbstractionStatus} with the determined status.
	 * @throws StateEngineException
	 *             a {@link StateEngineException} which are thrown in status
	 *             failure.
	 */
	public String executeStatus(boolean validateFormData, boolean allowfuture)
			throws StateEngineException {

		topicManager.getModel().getStatus();
		String s = null;
		ISession session = SessionManager.newInstance().getSession(
				PerspectiveUtils.getCurrentPerspectiveId());
		// View-only users keep the stored model status instead of a recomputed one.
		User loggedInUser = (User) session.getAttribute("USER");
		if (AdminUtil.isTheUserViewOnly(loggedInUser)) {
			s = topicManager.getModel().getStatus();
		} else {
			s = this.executeStatus();
		}

		// May hold the result of an earlier validateAll, or null after clearErrorsFromContext.
		EditError error = topicManager.getModelContext().getEditError();

		if (validateFormData) {
			if (error == null) {
				error = new EditError();
			}
			this.validateFormData(error);

			topicManager.getModelContext().setEditError(error);
		}

		// check for form error.
		boolean errorFlag = false;
		// An error of severity 1 or more on either form field forces DATA_ENTRY, overriding the
		// computed or stored status, for view-only users too.
		for (String formField : formFields) {

			if (error != null) {
				if (error.getQuestions().contains(formField)) {

					if (error.getSeverityFor(formField) >= 1) {
						errorFlag = true;
						break;
					}
				}
			}
		}

		// if form field error.
		s = (errorFlag) ? AbstractionStatus.DATA_ENTRY : s;

		// Skip logic runs once until setSkipRunFlagOff is called. It runs after the status is
		// decided, so answers it clears still counted toward that status.
		if (!isSkipsRun()) {
			this.skipAll(true, allowfuture);
		}
		this.executeMeasures(s);

		return s;

	}

	/**
	 * Execute measures.
	 * 
	 * @param status
	 *            the status
	 * @throws StateEngineException
	 *             the state engine exception
	 */
	public void executeMeasures(String status) throws StateEngineException {

		Topic topic = this.topicManager.getModel();
		List< Rule > rules = topic.getRule();
		Map< String, Rule > ruleIndex = new HashMap< String, Rule >();
		Rule rule;

		// clear values.
		for (Iterator< Rule > i = rules.iterator(); i.hasNext();) {
			rule = i.next();
			rule.setMeasure("");
			rule.setMeasureValue(null);
			// Rules sharing a name keep only the last one in the index.
			ruleIndex.put(rule.getName(), rule);
		}
		// calculate measures only for allowed status.
		if (status.equals(AbstractionStatus.EXPORT_READY)
				|| status.equals(AbstractionStatus.EXPORTED)
				|| status.equals(AbstractionStatus.COMPLETE)
				|| status.equals(AbstractionStatus.OUTDATED)) {
			try {
				List< MeasureResult > measureResults = this.viewHandler
						.executeMeasures(rules);
				if (measureResults != null) {
					for (MeasureResult result : measureResults) {
						// Each measure id is expected to match a rule name; an unmatched id gives
						// a null rule, on which setMeasureResult throws NullPointerException.
						rule = ruleIndex.get(result.getMeasureId());

						this.setMeasureResult(rule, result);
					}
				}
			} catch (ModuleException e) {

				throw new StateEngineException(e);
			}
		}

		if (status.equals(AbstractionStatus.EXPORT_READY)
				|| status.equals(AbstractionStatus.EXPORTED)
				|| status.equals(AbstractionStatus.COMPLETE)
				|| status.equals(AbstractionStatus.OUTDATED)) {
			try {
				// Unlike the first pass, a failure here is only printed and does not reach the
				// caller.
				this.viewHandler.executeAll(MEASURE);
			} catch (ModuleException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Sets the measure result.
	 * 
	 * @param rule
	 *            the rule
	 * @param result
	 *            the result
	 */
	public void setMeasureResult(Rule rule, MeasureResult result) {
		rule.setMeasure(result.getIndicator());
		rule.setMeasureValue(result.getMeasureValue());
	}

	/**
	 * Validate questions for form data.
	 * 
	 * @param questions
	 *            the questions
	 * @param valueMap
	 *            the value map
	 */
	private void validateQuestionsForFormData(List<Question> questions,
			Map<String, FormData> valueMap) {

		for (Question question : questions) {
			// Only enabled date questions with an answer are added; the first selected answer's
			// description is the value, typed as Date.
			if (question.getDisplayType().equals(Display.DATE)) {
				if (question.getEnable().equals(Decision.TRUE)) {
					if (!question.getSelected().isEmpty()) {
						String answer = question.getSelected().get(0)
								.getDescription();
						valueMap.put(question.getName(), new FormData(
								new SingleData(answer, DataTypes.Type.Date),
								Boolean.valueOf(false)));
					}
				}
			}

		}
	}

	/**
	 * This method gets all the Questions in the CARTTopic.
	 * 
	 * @return List< Question> all the questions in cartopic.
	 */

	private List<Question> getQuestions() {

		ISession session = SessionManager.newInstance().getSession(
				PerspectiveUtils.getCurrentPerspectiveId());
		// With no session or topic manager there is nothing to iterate, so executeStatus then
		// reports NEW.
		if (this.topicManager == null || session == null) {
			return Collections.emptyList();
		} else {
			return DataModelUtil.getQuestions(topicManager.getModel());
		}
	}

	/**
	 * Execute status.
	 * 
	 * @return the string
	 */
	private String executeStatus() {
		// Precedence is NEW, then DATA_ENTRY, then IN_USE, else COMPLETE; this method never returns
		// EXPORT_READY, EXPORTED or OUTDATED.
		boolean noneAnswered = true;

		boolean errorFlag = false;
		boolean pendingFlag = false;

		EditError error = topicManager.getModelContext().getEditError();

		for (Question question : getQuestions()) {
			// Disabled questions count toward neither answered, error nor required checks.
			if (!question.getEnable().equals(Decision.TRUE)) {
				continue;
			}
			String qName = question.getName();

			List<Question> qs = getAllGridQuestions(question);
			if (qs != null) {
				for (Question gridQuestion : qs) {

					// Grid children count as errors at severity 1 or more, and break leaves only
					// the grid loop.
					if (error != null) {
						if (error.getQuestions()
								.contains(gridQuestion.getName())) {
							if (error.getSeverityFor(gridQuestion.getName()) >= 1) {
								errorFlag = true;
								break;
							}
						}
					}
					if (gridQuestion.getSelected().size() > 0) {
						noneAnswered = false;
					}
				}
			}
			if (question.getSelected().size() > 0) {
				noneAnswered = false;
			}
			if (error != null) {
				if (error.getQuestions().contains(question.getName())) {
					// A top-level question needs severity above 1, e.g. severity 1 marks a grid
					// child as an error but not its parent. The break stops the scan, so if
					// nothing answered came earlier the result is still NEW.
					if (error.getSeverityFor(qName) > 1) {
						errorFlag = true;
						break;
					}
				}
			}

			// Set once and never cleared; a required question left unanswered keeps the topic IN_USE.
			if (!pendingFlag) {
				if (question.getRequired().equals(Decision.TRUE)) {
					if (question.getSelected().isEmpty()) {
						pendingFlag = true;
					}
				}
			}
		}

		if (noneAnswered) {
			return AbstractionStatus.NEW;
		} else if (errorFlag) {
			return AbstractionStatus.DATA_ENTRY;
		} else if (pendingFlag) {
			return AbstractionStatus.IN_USE;
		}
		return AbstractionStatus.COMPLETE;
	}

	/**
	 * Checks if is grid parent.
	 * 
	 * @param q
	 *            the q
	 * @return true, if is grid parent
	 */
	public boolean isGridParent(Question q) {
		// A grid parent is a question whose first selected answer has child questions.
		List<Answer> answers = q.getSelected();
		if (answers.isEmpty()) {
			return false;
		}
		return !answers.get(0).getQuestion().isEmpty();
	}

	/**
	 * Gets the all grid questions.
	 * 
	 * @param q
	 *            the q
	 * @return the all grid questions
	 */
	private List<Question> getAllGridQuestions(Question q) {
		if (isGridParent(q)) {
			// Only the first selected answer's children are used.
			return q.getSelected().get(0).getQuestion();
		} else {
			return null;
		}
	}

	/**
	 * Does nothing here.
	 * 
	 * @param enable
	 *            a {@code boolean} to enable / disable logging.
	 */
	public void enableLogging(boolean enable) {

	}

	/**
	 * Does nothing here.
	 * 
	 * @param question
	 *            the question.
	 * @return always {@code null}.
	 * @throws StateEngineException
	 *             thrown in execution failure.
	 */
	public Object execute(int mode, Question question)
			throws StateEngineException {
		// Both arguments are ignored.
		return null;
	}

	/**
	 * Executes the skip logic service.
	 * 
	 * @return always {@code null}.
	 * @throws StateEngineException
	 *             thrown on failure.
	 */
	public Object skipAll(boolean validate) throws StateEngineException {
		return this.skipAll(validate, false);
	}

	/**
	 * Executes the skip logic service and clears the answers of disabled
	 * questions.
	 * 
	 * @return always {@code null}.
	 * @throws StateEngineException
	 *             thrown on failure.
	 */
	public Object skipAll(boolean validate, boolean allowfuture)
			throws StateEngineException {

		// Questions are enumerated on the context before skip logic runs.
		ModelContext mc = topicManager.getModelContext();
		try {
			mc.enumerateQuestions(topicManager.getModel());
			SkipState ss = (SkipState) this.viewHandler.executeAll(SKIP,
					validate, allowfuture);
			// The skip result becomes the context's initial state.
			mc.setInitState(ss);
			List<String> disabledQuestions = ss.getDisabledQuestions();

			List<Question> questions = TopicModelUtil.getQuestions(
					topicManager.getModel(), true);
			for (Question q : questions) {
				if (disabledQuestions.contains(q.getName())) {
					// really need to clear the values

					List<Answer> selected = q.getSelected();
					List<Question> gqs;
					// For a disabled question, the rows of every child question of every selected
					// answer are cleared before the selection itself.
					for (Answer a : selected) {
						gqs = a.getQuestion();
						for (Question gq : gqs) {
							gq.getRow().clear();
						}
					}
					selected.clear();
					continue;
				}
			}

		} catch (ModuleException e) {

			throw new StateEngineException(e);
		}

		// Set only after success; after an exception the flag stays off, so the next executeStatus
		// runs skip logic again.
		this.setSkipRunFlag();
		return null;
	}

	/**
	 * Execute skip all.
	 * 
	 * @return the object
	 * @throws StateEngineException
	 *             the state engine exception
	 */
	public Object skipAll() throws StateEngineException {
		return this.skipAll(true);
	}

	/**
	 * Sets the skip run flag.
	 */
	private void setSkipRunFlag() {
		this.skipsRun = true;
	}

	/**
	 * Sets the skip run flag off.
	 */
	public void setSkipRunFlagOff() {
		this.skipsRun = false;
	}

	/**
	 * Checks if is skips run.
	 * 
	 * @return true, if is skips run
	 */
	private boolean isSkipsRun() {
		return this.skipsRun;
	}

	/**
	 * Stop.
	 */
	public void stop() {
		topicManager.stop();
	}

	/**
	 * Clear errors from context by setting null.
	 */
	public void clearErrorsFromContext() {
		// After this, executeStatus finds no form-field errors unless it is asked to validate form
		// data.
		topicManager.getModelContext().setEditError(null);
	}
}
