/*
 * Drives CARTTopicViewHandler over small models built by Host and checks several behaviours:
 * validation results kept on the model context, determinations kept in the session, the status
 * chosen from answers and edit-error severities, measures filled on rules, skip logic on disabled
 * questions, and error clearing. Each test builds its own manager, and the session is emptied
 * before each one, so user, view-only and flag attributes do not carry over from one test to the
 * next.
 */
package com.eldano.jhaven.topic.ui.state;

import static com.eldano.jhaven.topic.ui.state.AbstractionStatus.COMPLETE;
import static com.eldano.jhaven.topic.ui.state.AbstractionStatus.DATA_ENTRY;
import static com.eldano.jhaven.topic.ui.state.AbstractionStatus.IN_USE;
import static com.eldano.jhaven.topic.ui.state.AbstractionStatus.NEW;
import static org.ifmc.qms.datamodel.Decision.FALSE;
import static org.ifmc.qms.datamodel.Decision.TRUE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.eldano.jhaven.admin.util.AdminUtil;
import com.eldano.jhaven.dao.dt.AssessmentDetermination;
import com.eldano.jhaven.dao.dt.User;
import com.eldano.jhaven.topic.ui.Host;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.ifmc.qms.datamodel.Answer;
import org.ifmc.qms.datamodel.Display;
import org.ifmc.qms.datamodel.Question;
import org.ifmc.qms.edit.engine.data.EditResult;
import org.ifmc.qms.edit.engine.data.ValidationError;
import org.ifmc.qms.form.validation.FormData;
import org.ifmc.qms.module.TopicManager;
import org.ifmc.qms.topic.Rule;
import org.ifmc.qms.topic.state.result.EditError;
import org.junit.Before;
import org.junit.Test;

public class CARTTopicViewHandlerTest {

	/**
	 * The session is shared by all tests, so a view-only user or a tempViewOnly flag left by one
	 * test would change the status and validation results of the next.
	 */
	@Before
	public void clearSession() {
		Host.clearSession();
	}

	@Test
	public void validateAllKeepsEditAndFormErrorsOnTheContextUnlessTempViewOnly() throws Exception {
		TopicManager manager = Host.manager(Host.model(
				Host.question("M0066", Display.DATE, TRUE, FALSE, "02/30/1950"),
				Host.question("M0100", Display.TEXT, TRUE, TRUE, null)));
		CARTTopicViewHandler handler = Host.handler(manager);
		EditError error = handler.validateAll();
		// The returned error must be the very object stored on the context.
		assertSame(error, manager.getModelContext().getEditError());
		assertEquals(1, error.getSeverityFor("M0100"));
		assertEquals(2, error.getSeverityFor("M0066"));

		// With tempViewOnly set, validateAll must return an empty error while the context keeps
		// the earlier one.
		Host.session().setAttribute("tempViewOnly", "True");
		assertTrue(handler.validateAll().getQuestions().isEmpty());
		assertSame(error, manager.getModelContext().getEditError());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void validateTopicFieldsKeepsDeterminationsInTheSessionAndFindsABadDate() {
		// The session map is keyed by the question code, and its form data value is the
		// determination's name.
		AssessmentDetermination determination = new AssessmentDetermination();
		determination.setQuestionCode("M0110");
		determination.setName("Early");
		CARTTopicViewHandler handler = Host.handler(Host.manager(Host.model(
				Host.question("M0066", Display.DATE, TRUE, FALSE, "13/01/1950"))));
		Map<String, List<ValidationError>> errors = handler.validateTopicFields(Set.of(determination), true);
		Map<String, FormData> kept = (Map<String, FormData>) Host.session().getAttribute("AssessmentDetermination");
		assertEquals("Early", kept.get("M0110").getData().getValue());
		// Month 13 is not a valid month, so only M0066 is expected in the error map, keyed by its
		// question name.
		assertEquals(Set.of("M0066"), errors.keySet());
		assertEquals("M0066", errors.get("M0066").get(0).getItem());
	}

	@Test
	public void statusIsNewThenInUseThenDataEntryForABadFormField() throws Exception {
		Question birthDate = Host.question("M0066", Display.DATE, TRUE, FALSE, null);
		CARTTopicViewHandler handler = Host.handler(Host.manager(Host.model(
				birthDate, Host.question("M0100", Display.TEXT, TRUE, TRUE, null))));
		// The expected statuses progress as answers change: NEW with no answers; IN_USE once a
		// valid birth date is given while the required M0100 is still empty; DATA_ENTRY once that
		// date has day 32.
		assertEquals(NEW, handler.executeStatus(true));
		birthDate.getSelected().add(new Answer("01/31/1950"));
		assertEquals(IN_USE, handler.executeStatus(true));
		birthDate.getSelected().set(0, new Answer("01/32/1950"));
		assertEquals(DATA_ENTRY, handler.executeStatus(true));
	}

	@Test
	public void aViewOnlyUserKeepsTheStoredStatusUnlessAFormFieldHasAnError() throws Exception {
		User user = new User();
		user.setRole(AdminUtil.VIEW_ONLY_ROLE);
		Host.session().setAttribute("USER", user);
		TopicManager manager = Host.manager(Host.model(Host.question("M0100", Display.TEXT, TRUE, TRUE, null)));
		manager.getModel().setStatus(COMPLETE);
		CARTTopicViewHandler handler = Host.handler(manager);
		// A view-only user keeps the stored COMPLETE status even though the required M0100 is
		// unanswered, but an edit error on M0100 at severity 1 then gives DATA_ENTRY.
		assertEquals(COMPLETE, handler.executeStatus(false));
		manager.getModelContext().setEditError(error("M0100", 1));
		assertEquals(DATA_ENTRY, handler.executeStatus(false));
	}

	@Test
	public void statusCountsGridChildrenFromSeverityOneTopLevelQuestionsFromTwoAndNoDisabledQuestion()
			throws Exception {
		// Only the disabled question is answered, so the expected status is NEW: answers on
		// disabled questions do not count.
		assertEquals(NEW, Host.handler(Host.manager(Host.model(
				Host.question("OFF", Display.TEXT, FALSE, FALSE, "Answered")))).executeStatus(false));

		Question grid = Host.question("GRID", Display.TEXT, TRUE, FALSE, "Rows");
		grid.getSelected().get(0).getQuestion().add(Host.question("ROW", Display.TEXT, TRUE, FALSE, "Row"));
		TopicManager manager = Host.manager(Host.model(Host.question("OFF", Display.TEXT, FALSE, FALSE, null), grid));
		CARTTopicViewHandler handler = Host.handler(manager);
		// Each setEditError call replaces the whole error, so each assertion sees one error only.
		// The expected statuses are: top-level GRID at severity 1 gives COMPLETE; the grid child
		// ROW at severity 1 gives DATA_ENTRY; GRID at severity 2 gives DATA_ENTRY; the disabled
		// OFF at severity 2 gives COMPLETE.
		manager.getModelContext().setEditError(error("GRID", 1));
		assertEquals(COMPLETE, handler.executeStatus(false));
		manager.getModelContext().setEditError(error("ROW", 1));
		assertEquals(DATA_ENTRY, handler.executeStatus(false));
		manager.getModelContext().setEditError(error("GRID", 2));
		assertEquals(DATA_ENTRY, handler.executeStatus(false));
		manager.getModelContext().setEditError(error("OFF", 2));
		assertEquals(COMPLETE, handler.executeStatus(false));
	}

	@Test
	public void measuresAreFilledForAFinishedStatusAndClearedForAnyOther() throws Exception {
		TopicManager manager = Host.manager(Host.model(
				Host.question("M0100", Display.TEXT, TRUE, TRUE, "Start of care")), "M-1");
		// The rule ties the request's measure M-1 to question M0100. A COMPLETE status is expected
		// to set its measure to Y and its value to M0100's answer, and IN_USE is expected to reset
		// them to an empty string and null.
		Rule rule = new Rule("M-1", "M0100");
		manager.getModel().getRule().add(rule);
		CARTTopicViewHandler handler = Host.handler(manager);
		assertEquals(COMPLETE, handler.executeStatus(false));
		assertEquals("Y", rule.getMeasure());
		assertEquals("Start of care", rule.getMeasureValue());
		handler.executeMeasures(IN_USE);
		assertEquals("", rule.getMeasure());
		assertNull(rule.getMeasureValue());
	}

	@Test
	public void skipClearsDisabledAnswersWithTheirGridRowsAndRunsAgainOnlyAfterTheFlagIsOff() throws Exception {
		Question row = Host.question("ROW", Display.TEXT, TRUE, FALSE, null);
		// ROW's own row answers must be cleared along with the disabled parent's selected answers
		// that hold it.
		row.getRow().add(new Answer("Row"));
		Question disabled = Host.question("OFF", Display.TEXT, FALSE, FALSE, "Rows");
		disabled.getSelected().get(0).getQuestion().add(row);
		CARTTopicViewHandler handler = Host.handler(Host.manager(Host.model(disabled)));
		handler.skipAll();
		assertTrue(disabled.getSelected().isEmpty());
		assertTrue(row.getRow().isEmpty());

		disabled.getSelected().add(new Answer("Again"));
		// After skipAll, executeStatus is expected not to skip again until setSkipRunFlagOff is
		// called, so the new answer survives the first call and is cleared by the second.
		handler.executeStatus(false);
		assertEquals(1, disabled.getSelected().size());
		handler.setSkipRunFlagOff();
		handler.executeStatus(false);
		assertTrue(disabled.getSelected().isEmpty());
	}

	@Test
	public void clearErrorsFromContextAndStopDropTheErrors() throws Exception {
		TopicManager manager = Host.manager(Host.model(Host.question("M0100", Display.TEXT, TRUE, TRUE, null)));
		CARTTopicViewHandler handler = Host.handler(manager);
		handler.validateAll();
		// Both clearErrorsFromContext and stop are expected to leave the context without an edit
		// error.
		handler.clearErrorsFromContext();
		assertNull(manager.getModelContext().getEditError());
		handler.validateAll();
		handler.stop();
		assertNull(manager.getModelContext().getEditError());
	}

	/**
	 * Builds an edit error that holds one validation error at the given severity for the named
	 * question.
	 */
	private static EditError error(String question, int severity) {
		EditError error = new EditError();
		error.add(question, new EditResult(List.of(new ValidationError(question, severity))));
		return error;
	}
}
