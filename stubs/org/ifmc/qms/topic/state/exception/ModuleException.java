// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.topic.state.exception;

/**
 * Thrown when a topic module's service fails.
 */
public class ModuleException extends Exception {

	private static final long serialVersionUID = 1L;

	public ModuleException(String message) {
		super(message);
	}
}
