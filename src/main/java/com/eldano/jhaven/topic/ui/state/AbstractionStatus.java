package com.eldano.jhaven.topic.ui.state;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A helper class for coordinating topic status flag values.
 *
 */
public class AbstractionStatus {
	public static final String PENDING = "PENDING";
	public static final String COMPLETE = "COMPLETE";
	public static final String OUTDATED = "OUTDATED";
	public static final String IN_USE = "IN_USE";
	public static final String EXPORT_READY = "EXPORT_READY";
	public static final String EXPORTED = "EXPORTED";
	public static final String DATA_ENTRY = "DATA_ENTRY";
	public static final String NEW = "NEW";
	/**
	 * Gets the listed statuses.
	 * 
	 * @return the possible statuses.
	 */

	public static final Collection<String> getStatus() {
		// Builds a new list on every call, so callers may modify it; IN_USE comes first.
		Collection<String> c = new ArrayList<String>();

		c.add(IN_USE);
		c.add(COMPLETE);
		c.add(OUTDATED);
		c.add(EXPORT_READY);
		c.add(EXPORTED);
		c.add(DATA_ENTRY);
		c.add(NEW);
		c.add(PENDING);
		return c;
	};
}
