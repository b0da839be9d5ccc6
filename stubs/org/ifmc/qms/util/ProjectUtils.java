// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

import javax.xml.datatype.XMLGregorianCalendar;

import org.ifmc.qms.project.TimePeriod;
import org.ifmc.qms.project.Topic;

/**
 * The projects' time periods.
 */
public class ProjectUtils {

	/** The time periods of each project. */
	private static final Map<String, List<TimePeriod>> periods = new HashMap<String, List<TimePeriod>>();

	/**
	 * Registers a time period of a project.
	 *
	 * @param project
	 *            the project name.
	 * @param period
	 *            the time period.
	 */
	public static void addTimePeriod(String project, TimePeriod period) {
		periods.computeIfAbsent(project, p -> new ArrayList<TimePeriod>()).add(period);
	}

	/**
	 * Gets the first period of the project with the topic that holds the date.
	 *
	 * @return the period, or null when none.
	 */
	public static TimePeriod getTimePeriodForSelectedTopic(String project, String topicName, Date date) {
		return find(project, (tp, t) -> t.getName().equals(topicName)
				&& !date.before(time(tp.getStartDate())) && !date.after(time(tp.getEndDate())));
	}

	/**
	 * Gets the first period of the project with the topic in that version.
	 *
	 * @return the period, or null when none.
	 */
	public static TimePeriod getTimePeriodForSelectedTopic(String project, String topicName, String version) {
		return find(project, (tp, t) -> t.getName().equals(topicName) && t.getVersion().equals(version));
	}

	private static TimePeriod find(String project, BiPredicate<TimePeriod, Topic> match) {
		for (TimePeriod tp : periods.getOrDefault(project, Collections.emptyList())) {
			for (Topic t : tp.getTopic()) {
				if (match.test(tp, t)) {
					return tp;
				}
			}
		}
		return null;
	}

	private static Date time(XMLGregorianCalendar calendar) {
		return calendar.toGregorianCalendar().getTime();
	}
}
