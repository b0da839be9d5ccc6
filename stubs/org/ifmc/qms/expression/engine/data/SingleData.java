// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.expression.engine.data;

/**
 * A single typed value for the expression engine.
 */
public class SingleData {

	/** The value. */
	private final String value;

	/** The type. */
	private final DataTypes.Type type;

	public SingleData(String value, DataTypes.Type type) {
		this.value = value;
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public DataTypes.Type getType() {
		return type;
	}
}
