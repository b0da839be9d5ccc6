// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.entity.demographic;

/**
 * A named, typed value of a demographic.
 */
public class Property {

	/** The name. */
	private final String name;

	/** The type. */
	private final Display type;

	/** The value. */
	private final Object value;

	public Property(String name, Display type, Object value) {
		this.name = name;
		this.type = type;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Display getType() {
		return type;
	}

	public Object getValue() {
		return value;
	}
}
