// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.project;

import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A time period of a project, with the topics it offers.
 */
public class TimePeriod {

	/** The start date. */
	private final XMLGregorianCalendar startDate;

	/** The end date. */
	private final XMLGregorianCalendar endDate;

	/** The topics. */
	private final List<Topic> topic = new ArrayList<Topic>();

	public TimePeriod(XMLGregorianCalendar startDate, XMLGregorianCalendar endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
	}

	public XMLGregorianCalendar getStartDate() {
		return startDate;
	}

	public XMLGregorianCalendar getEndDate() {
		return endDate;
	}

	public List<Topic> getTopic() {
		return topic;
	}
}
