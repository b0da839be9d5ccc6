package com.eldano.jhaven.topic.util;

import com.eldano.jhaven.dao.dt.Topic;

import java.util.List;

import org.ifmc.qms.entity.demographic.Demographic;
import org.ifmc.qms.entity.demographic.Display;
import org.ifmc.qms.entity.demographic.Property;

/**
 * Maps stored topics to demographics.
 */
public class DemographicUtil {

	/**
	 * Adds the topic's target date and its patient's facility state code to the
	 * demographic.
	 *
	 * @param demographic
	 *            the demographic to fill.
	 * @param topic
	 *            the stored topic.
	 */
	public static void mapDAOToDemographic(Demographic demographic, Topic topic) {
		List<Property> properties = demographic.getProperty();
		properties.add(new Property("targetDate", Display.DATE, topic.getTargetDate()));
		properties.add(new Property("facilityStateCode", Display.TEXT,
				topic.getPatient().getProvider().getFacilityStateCode()));
	}
}
