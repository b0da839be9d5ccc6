// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.edit.engine.data;

/**
 * An error that a validation found on an item.
 */
public class ValidationError {

	/** The item, a question or field name. */
	private final String item;

	/** The severity. */
	private final int severity;

	public ValidationError(String item, int severity) {
		this.item = item;
		this.severity = severity;
	}

	public String getItem() {
		return item;
	}

	public int getSeverity() {
		return severity;
	}
}
