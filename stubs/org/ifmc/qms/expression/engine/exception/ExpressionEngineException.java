// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.expression.engine.exception;

/**
 * Thrown when the expression engine fails, with the failure's severity.
 */
public class ExpressionEngineException extends Exception {

	private static final long serialVersionUID = 1L;

	/** The severities of a failure. */
	public enum Severity {
		INFO, ERROR
	}

	/** The severity. */
	private final Severity severity;

	public ExpressionEngineException(Severity severity, String message) {
		super(message);
		this.severity = severity;
	}

	public Severity getSeverity() {
		return severity;
	}
}
