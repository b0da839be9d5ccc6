package com.eldano.jhaven.topic.ui;

import com.eldano.jhaven.app.APPPlugin;
import com.eldano.jhaven.dao.dt.Patient;
import com.eldano.jhaven.dao.dt.Provider;
import com.eldano.jhaven.dao.dt.Topic;
import com.eldano.jhaven.topic.CARTTopicRequest;
import com.eldano.jhaven.topic.ui.state.CARTTopicViewHandler;

import java.util.List;

import org.eclipse.emf.ecore.xml.type.internal.XMLCalendar;
import org.ifmc.qms.datamodel.Answer;
import org.ifmc.qms.datamodel.Decision;
import org.ifmc.qms.datamodel.Display;
import org.ifmc.qms.datamodel.Question;
import org.ifmc.qms.module.TopicManager;
import org.ifmc.qms.project.TimePeriod;
import org.ifmc.qms.session.ISession;
import org.ifmc.qms.session.SessionManager;
import org.ifmc.qms.topic.ui.model.handlers.TopicViewHandler;
import org.ifmc.qms.util.PerspectiveUtils;
import org.ifmc.qms.util.ProjectUtils;

/**
 * Plays the host in the tests: its session, project periods, stored topics and
 * models.
 */
public class Host {

	public static ISession session() {
		return SessionManager.newInstance().getSession(PerspectiveUtils.getCurrentPerspectiveId());
	}

	/** Clears what the library and the tests keep in the session. */
	public static void clearSession() {
		for (String name : List.of("USER", "resetStatus", "tempViewOnly", "AssessmentDetermination", "visibleState")) {
			session().setAttribute(name, null);
		}
	}

	/** Registers a period, from start to end (yyyy-MM-dd), with one topic. */
	public static TimePeriod period(String start, String end, String topic, String version, boolean persistable) {
		TimePeriod period = new TimePeriod(new XMLCalendar(start, XMLCalendar.DATE), new XMLCalendar(end, XMLCalendar.DATE));
		period.getTopic().add(new org.ifmc.qms.project.Topic(topic, version, persistable));
		ProjectUtils.addTimePeriod(APPPlugin.appName(), period);
		return period;
	}

	/** A stored topic whose patient's provider is in "IA", with measure "M-1". */
	public static Topic storedTopic(String name, String version, String targetDate) {
		Provider provider = new Provider();
		provider.setFacilityStateCode("IA");
		Patient patient = new Patient();
		patient.setProvider(provider);
		Topic topic = new Topic();
		topic.setName(name);
		topic.setVersion(version);
		topic.setTargetDate(java.sql.Date.valueOf(targetDate));
		topic.setPatient(patient);
		topic.setMeasures(List.of("M-1"));
		return topic;
	}

	/** A question, with one selected answer unless the answer is null. */
	public static Question question(String name, Display display, Decision enable, Decision required, String answer) {
		Question question = new Question(name, display, enable, required);
		if (answer != null) {
			question.getSelected().add(new Answer(answer));
		}
		return question;
	}

	public static org.ifmc.qms.topic.Topic model(Question... questions) {
		org.ifmc.qms.topic.Topic model = new org.ifmc.qms.topic.Topic();
		model.setVersion("3.0");
		model.getQuestion().addAll(List.of(questions));
		return model;
	}

	/** A manager of the model, for a request of the given measures. */
	public static TopicManager manager(org.ifmc.qms.topic.Topic model, String... measures) {
		CARTTopicRequest request = new CARTTopicRequest();
		request.setModuleId("Handled");
		request.setMeasures(List.of(measures));
		return new TopicManager(request, model);
	}

	public static CARTTopicViewHandler handler(TopicManager manager) {
		return new CARTTopicViewHandler(new TopicViewHandler(manager));
	}
}
