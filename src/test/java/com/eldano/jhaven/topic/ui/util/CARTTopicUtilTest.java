/*
 * Checks how CARTTopicUtil builds requests, from a stored topic or from a selected period, and how
 * it launches an abstraction: the status it gives the model, the reset flag kept in the session,
 * and a failed launch. The periods are registered once for the class, and the session is cleared
 * before each test.
 */
package com.eldano.jhaven.topic.ui.util;

import static com.eldano.jhaven.topic.ui.state.AbstractionStatus.COMPLETE;
import static com.eldano.jhaven.topic.ui.state.AbstractionStatus.EXPORTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.eldano.jhaven.app.APPPlugin;
import com.eldano.jhaven.dao.dt.Topic;
import com.eldano.jhaven.topic.CARTTopicRequest;
import com.eldano.jhaven.topic.ui.Host;

import java.util.Date;
import java.util.List;

import org.eclipse.emf.ecore.xml.type.internal.XMLCalendar;
import org.ifmc.qms.datamodel.Decision;
import org.ifmc.qms.datamodel.Display;
import org.ifmc.qms.entity.demographic.Property;
import org.ifmc.qms.module.TopicManager;
import org.ifmc.qms.project.TimePeriod;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class CARTTopicUtilTest {

	@BeforeClass
	public static void registerPeriods() {
		// Three periods in separate years: Stored 3.0, which is persistable, and Fallback 2.0 and
		// 1.0, which are not. The lookup test needs two periods with the same name that differ by
		// year and version.
		Host.period("2026-01-01", "2026-12-31", "Stored", "3.0", true);
		Host.period("2025-01-01", "2025-12-31", "Fallback", "2.0", false);
		Host.period("2024-01-01", "2024-12-31", "Fallback", "1.0", false);
	}

	@Before
	public void clearSession() {
		Host.clearSession();
	}

	@Test
	public void createsTheRequestFromTheStoredTopicAndItsPeriod() {
		Topic topic = Host.storedTopic("Stored", "3.0", "2026-06-15");
		CARTTopicRequest request = CARTTopicUtil.createCARTTopicRequest(topic);
		assertEquals(APPPlugin.appName(), request.getProjectName());
		assertEquals("Stored", request.getModuleId());
		assertSame(topic, request.getTopicDAO());
		assertSame(topic.getPatient(), request.getPatient());
		assertEquals(topic.getMeasures(), request.getMeasures());
		// The measures are expected to be equal to the stored topic's but to come in a different
		// list.
		assertNotSame(topic.getMeasures(), request.getMeasures());
		assertEquals(day("2026-01-01"), request.getStartDate());
		assertEquals(day("2026-12-31"), request.getEndDate());
		assertTrue(request.isPersistable());
		// The demographic is expected to hold the target date first and the state code second, the
		// order in which DemographicUtil.mapDAOToDemographic adds them.
		List<Property> properties = request.getDemographic().getProperty();
		assertEquals("targetDate", properties.get(0).getName());
		assertSame(topic.getTargetDate(), properties.get(0).getValue());
		assertEquals("facilityStateCode", properties.get(1).getName());
		assertEquals("IA", properties.get(1).getValue());
	}

	@Test
	public void findsThePeriodByTargetDateThenByVersionThenByVersionOnePointZero() {
		// A target date inside the Fallback 1.0 range picks that period even though the version is
		// 2.0. A target date no Fallback period covers falls back to version 2.0. An unknown
		// version 9.9 falls back to the 1.0 period.
		assertEquals(day("2024-01-01"), CARTTopicUtil.createCARTTopicRequest(
				Host.storedTopic("Fallback", "2.0", "2024-03-01")).getStartDate());
		assertEquals(day("2025-01-01"), CARTTopicUtil.createCARTTopicRequest(
				Host.storedTopic("Fallback", "2.0", "2026-03-01")).getStartDate());
		assertEquals(day("2024-01-01"), CARTTopicUtil.createCARTTopicRequest(
				Host.storedTopic("Fallback", "9.9", "2026-03-01")).getStartDate());
	}

	@Test
	public void createsTheRequestForASelectedPeriodWithTheVisibleStateOfItsPatient() {
		TimePeriod period = Host.period("2026-01-01", "2026-12-31", "Selected", "3.0", false);
		CARTTopicRequest request = new CARTTopicRequest();
		request.setPatient(Host.storedTopic("Selected", "3.0", "2026-06-15").getPatient());
		List<String> measures = List.of("M-2");
		// The overload returns the same request, keeps the given measures list itself and not a
		// copy, and puts the patient's facility state code in the session as visibleState.
		assertSame(request, CARTTopicUtil.createCARTTopicRequest(request, "Selected", period, measures));
		assertEquals("IA", Host.session().getAttribute("visibleState"));
		assertEquals("Selected", request.getModuleId());
		assertSame(measures, request.getMeasures());
		assertEquals(day("2026-01-01"), request.getStartDate());
		assertEquals(day("2026-12-31"), request.getEndDate());
	}

	@Test
	public void launchGivesTheModelItsStatusAndASecondLaunchLoadsTheSavedTopic() throws Exception {
		// The two launches differ only in their second and third flags. The second launch, given
		// an empty model, is expected to end with the first launch's model object.
		CARTTopicRequest request = CARTTopicUtil.createCARTTopicRequest(Host.storedTopic("Stored", "3.0", "2026-06-15"));
		TopicManager first = new TopicManager(request, answeredModel());
		CARTTopicUtil.launchAbstractionWithCorrectState(request, first, true, true, false, true);
		assertEquals(COMPLETE, first.getModel().getStatus());

		TopicManager second = new TopicManager(request, Host.model());
		CARTTopicUtil.launchAbstractionWithCorrectState(request, second, true, false, true, true);
		assertSame(first.getModel(), second.getModel());
	}

	@Test
	public void theResetFlagLetsOnlyAnExportedTopicTakeTheNewStatusAndIsCleared() throws Exception {
		// The cases are: an EXPORTED topic with an unrecognised flag keeps EXPORTED; an empty
		// stored status takes COMPLETE; a COMPLETE topic with the flag set to true ends with a
		// null status; an EXPORTED topic with the flag set to true takes COMPLETE, and the flag is
		// left as false.
		assertEquals(EXPORTED, launch(EXPORTED, " "));
		assertEquals(COMPLETE, launch("", "false"));
		assertNull(launch(COMPLETE, "true"));
		assertEquals(COMPLETE, launch(EXPORTED, "true"));
		assertEquals("false", Host.session().getAttribute("resetStatus"));
	}

	@Test
	public void aFailedLaunchIsHandledReturnsNullAndLeavesTheStatus() throws Exception {
		CARTTopicRequest request = CARTTopicUtil.createCARTTopicRequest(Host.storedTopic("Stored", "3.0", "2026-06-15"));
		// Without a demographic the launch is expected to fail, return null and leave the model's
		// EXPORTED status unchanged.
		request.setDemographic(null);
		TopicManager manager = new TopicManager(request, answeredModel());
		manager.getModel().setStatus(EXPORTED);
		assertNull(CARTTopicUtil.launchAbstractionWithCorrectState(request, manager, true, false, false, true));
		assertEquals(EXPORTED, manager.getModel().getStatus());
	}

	/** Launches a stored topic of the given status with the given reset flag; gives the model's status. */
	private static String launch(String storedStatus, String resetStatus) throws Exception {
		// Each call builds a fresh topic and request, so only the stored status and the flag vary;
		// the flag is set before the request is created.
		Topic topic = Host.storedTopic("Stored", "3.0", "2026-06-15");
		topic.setStatus(storedStatus);
		Host.session().setAttribute("resetStatus", resetStatus);
		CARTTopicRequest request = CARTTopicUtil.createCARTTopicRequest(topic);
		TopicManager manager = new TopicManager(request, answeredModel());
		CARTTopicUtil.launchAbstractionWithCorrectState(request, manager, true, false, false, true);
		return manager.getModel().getStatus();
	}

	/**
	 * One enabled, required and answered question, which lets the launch reach COMPLETE.
	 */
	private static org.ifmc.qms.topic.Topic answeredModel() {
		return Host.model(Host.question("M0100", Display.TEXT, Decision.TRUE, Decision.TRUE, "Start of care"));
	}

	/**
	 * Builds dates the same way Host.period builds the period bounds, so equality compares dates
	 * made alike.
	 */
	private static Date day(String date) {
		return new XMLCalendar(date, XMLCalendar.DATE).getDate();
	}
}
