// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.edit.engine.data;

import java.util.List;

/**
 * The result of an edit on one question.
 */
public class EditResult {

	/** The highest severity of the errors, 0 for none. */
	private final int severity;

	public EditResult(List<ValidationError> errors) {
		this.severity = errors.stream().mapToInt(ValidationError::getSeverity).max().orElse(0);
	}

	public int getSeverity() {
		return severity;
	}
}
