package com.eldano.jhaven.topic.ui.state;

/**
 * A wrapper exception class for all errors that need to be passed up to
 * callers. This also provides a single, well-known exception type for all
 * implementations of the state engine to throw.
 * 
 *
 */
public class StateEngineException extends Exception {
	/**
	 * Changing this value stops older serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new state engine exception.
	 *
	 * @param t the t
	 */
	public StateEngineException(Throwable t) {
		// The cause is kept so callers can read it through getCause.
		super(t);
	}
}
