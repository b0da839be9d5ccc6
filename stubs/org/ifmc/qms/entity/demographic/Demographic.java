// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.entity.demographic;

import java.util.ArrayList;
import java.util.List;

/**
 * The demographic data of a topic, as properties.
 */
public class Demographic {

	/** The properties. */
	private final List<Property> property = new ArrayList<Property>();

	public List<Property> getProperty() {
		return property;
	}
}
