/*
 * Runs one abstraction from start to end without the host. main first does the host's part: it
 * registers a time period for the topic under the application's project and puts an abstractor in
 * the session of the current perspective. It then builds a stored topic and a four-question model,
 * creates the request from the stored topic and launches it through CARTTopicUtil. Last, it prints
 * the model's status, each edit error with its severity, and how many answers remain on the
 * disabled question M0855.
 */
package com.eldano.jhaven.example;

import com.eldano.jhaven.app.APPPlugin;
import com.eldano.jhaven.dao.dt.Patient;
import com.eldano.jhaven.dao.dt.Provider;
import com.eldano.jhaven.dao.dt.Topic;
import com.eldano.jhaven.dao.dt.User;
import com.eldano.jhaven.topic.CARTTopicRequest;
import com.eldano.jhaven.topic.ui.util.CARTTopicUtil;

import java.text.SimpleDateFormat;
import java.util.List;

import org.eclipse.emf.ecore.xml.type.internal.XMLCalendar;
import org.ifmc.qms.datamodel.Answer;
import org.ifmc.qms.datamodel.Decision;
import org.ifmc.qms.datamodel.Display;
import org.ifmc.qms.datamodel.Question;
import org.ifmc.qms.module.TopicManager;
import org.ifmc.qms.project.TimePeriod;
import org.ifmc.qms.session.SessionManager;
import org.ifmc.qms.topic.Rule;
import org.ifmc.qms.topic.state.result.EditError;
import org.ifmc.qms.util.PerspectiveUtils;
import org.ifmc.qms.util.ProjectUtils;

/**
 * Launches an abstraction as the host would, then prints its status, its edit
 * errors and what skip logic left on a disabled question. The optional first
 * argument is the answer to the birth-date question M0066.
 */
public class LaunchExample {

	public static void main(String[] args) throws Exception {
		// Without an argument the birth date defaults to a valid MM/dd/yyyy date; any other string
		// is used unchecked as M0066's answer.
		String birthDate = args.length > 0 ? args[0] : "02/14/1950";

		// The host's part: the project's time period for the topic, and a logged-in user.
		TimePeriod period = new TimePeriod(new XMLCalendar("2026-01-01", XMLCalendar.DATE),
				new XMLCalendar("2026-12-31", XMLCalendar.DATE));
		// The period's topic carries the stored topic's name and version, and its range covers the
		// target date set below; CARTTopicUtilTest expects periods to be found by these, and the
		// true flag makes the request persistable.
		period.getTopic().add(new org.ifmc.qms.project.Topic("HomeHealth", "3.0", true));
		ProjectUtils.addTimePeriod(APPPlugin.appName(), period);
		User user = new User();
		// ABSTRACTOR is not AdminUtil.VIEW_ONLY_ROLE, so AdminUtil.isTheUserViewOnly gives false
		// for this user.
		user.setRole("ABSTRACTOR");
		// The user goes under the USER key in the current perspective's session, the same key
		// Host.clearSession clears between tests.
		SessionManager.newInstance().getSession(PerspectiveUtils.getCurrentPerspectiveId()).setAttribute("USER", user);

		// The stored topic and its model.
		Provider provider = new Provider();
		provider.setFacilityStateCode("IA");
		Patient patient = new Patient();
		patient.setProvider(provider);
		Topic topic = new Topic();
		topic.setName("HomeHealth");
		topic.setVersion("3.0");
		// The target date falls inside the period registered above.
		topic.setTargetDate(new SimpleDateFormat("MM/dd/yyyy").parse("06/15/2026"));
		topic.setPatient(patient);
		// The measure id matches the Rule added below; CARTTopicViewHandlerTest expects a finished
		// status to fill such a rule from its question's answer.
		topic.setMeasures(List.of("DISCHARGE-1"));

		org.ifmc.qms.topic.Topic model = new org.ifmc.qms.topic.Topic();
		model.setVersion("3.0");
		// M0066 is enabled and optional, and takes the argument as its answer.
		model.getQuestion().add(question("M0066", Display.DATE, Decision.TRUE, Decision.FALSE, birthDate));
		model.getQuestion().add(question("M0100", Display.TEXT, Decision.TRUE, Decision.TRUE, "Start of care"));
		// M0855 is disabled yet answered; it is kept in a variable so its answers can be counted
		// after the launch.
		Question transfer = question("M0855", Display.TEXT, Decision.FALSE, Decision.FALSE, "Hospital");
		model.getQuestion().add(transfer);
		// M0903 is enabled and required but has no answer, because question() adds none for null.
		model.getQuestion().add(question("M0903", Display.DATE, Decision.TRUE, Decision.TRUE, null));
		model.getRule().add(new Rule("DISCHARGE-1", "M0100"));

		// The library, as its callers use it.
		CARTTopicRequest request = CARTTopicUtil.createCARTTopicRequest(topic);
		TopicManager manager = new TopicManager(request, model);
		// The four flags match the first launch in CARTTopicUtilTest, where a fully answered model
		// ends COMPLETE.
		CARTTopicUtil.launchAbstractionWithCorrectState(request, manager, true, true, false, true);

		System.out.println("Status: " + manager.getModel().getStatus());
		// The edit error is read from the model context after the launch; it names the questions
		// that have errors and gives the severity of each.
		EditError error = manager.getModelContext().getEditError();
		for (String name : error.getQuestions()) {
			System.out.println("Edit error: " + name + ", severity " + error.getSeverityFor(name));
		}
		// CARTTopicViewHandlerTest expects skip logic to empty the answers of a disabled question,
		// so this count shows whether it ran.
		System.out.println("Answers left on disabled " + transfer.getName() + ": " + transfer.getSelected().size());
	}

	/**
	 * The same helper as Host.question: it builds the question from its display and its enable and
	 * required decisions, and adds one selected answer unless the answer is null.
	 */
	private static Question question(String name, Display display, Decision enable, Decision required, String answer) {
		Question question = new Question(name, display, enable, required);
		if (answer != null) {
			question.getSelected().add(new Answer(answer));
		}
		return question;
	}
}
