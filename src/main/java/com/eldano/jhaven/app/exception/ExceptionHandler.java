package com.eldano.jhaven.app.exception;

/**
 * Reports exceptions on the error stream.
 */
public class ExceptionHandler {

	/**
	 * Prints the stack trace of the exception, and a one-line message for the
	 * user when asked to.
	 *
	 * @param t
	 *            the exception.
	 * @param notifyUser
	 *            a {@code boolean} to also tell the user.
	 */
	public static void handleException(Throwable t, boolean notifyUser) {
		t.printStackTrace();
		if (notifyUser) {
			System.err.println("The operation failed: " + t);
		}
	}
}
