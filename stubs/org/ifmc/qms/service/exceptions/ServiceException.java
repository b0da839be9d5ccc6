// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.service.exceptions;

/**
 * Thrown when a host service fails.
 */
public class ServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public ServiceException(String message) {
		super(message);
	}
}
