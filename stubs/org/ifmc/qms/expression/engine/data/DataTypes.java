// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.expression.engine.data;

/**
 * The data types of the expression engine.
 */
public class DataTypes {

	/** The type of a value. */
	public enum Type {
		String, Date, Number
	}
}
