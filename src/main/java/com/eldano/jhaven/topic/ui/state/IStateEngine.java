package com.eldano.jhaven.topic.ui.state;

import org.ifmc.qms.datamodel.Question;

/**
 * The client-side state engine interface. State engines are used to evaluate
 * topic status, do measures, run edits, and run skip logic. Implementations of
 * the engine are expected to act transparently, regardless of whether or not
 * the underlying services are client- or server-side.
 * 
 *
 */
public interface IStateEngine {

	// state flags
	/** The Constant SKIP. */
	public static final int SKIP = 0;

	/** The Constant EDIT. */
	public static final int EDIT = 1;

	/** The Constant STATUS. */
	public static final int STATUS = 2;

	/** The Constant MEASURE. */
	public static final int MEASURE = 3;

	/**
	 * Runs the engine in the state implied by the MODE flag. The state may be
	 * one of SKIP, EDIT, STATUS, or MEASURE as indicated by the constants.
	 * <p>
	 * The object returned will be concrete by state; for SKIP mode an object of
	 * type {@link SkipState} will be returned.
	 * <p>
	 * <a>Implementations of this interface should carefully consider the use of
	 * implied UI objects such a JOptionPane to support interactive edit / skip
	 * interaction.</a>
	 * 
	 * @param mode
	 *            an {@code int} with the state MODE flag.
	 * @return an {@code Object} with the specific type for the state mode.
	 */
	public Object execute(int mode, Question query) throws StateEngineException;

	/**
	 * Run topic-level services of the provided type for the specified MODE (see
	 * {@link #execute(int, Question)}).
	 * <p>
	 * Implementations are responsible for executing a stop and removing state
	 * information (such as results) from the context.
	 * 
	 * @param mode
	 *            the mode
	 * @return the object
	 * @throws StateEngineException
	 *             thrown on failure, which is implementation specific.
	 */
	public Object executeAll(int mode) throws StateEngineException;

	/**
	 * Allows for programmatic turning on and off of logging (to a file). This
	 * setting would typically be used by the engine to log what services are
	 * run, when skip / edit service results occur, what engine are used, etc.
	 * 
	 * @param enable
	 *            a {@code boolean} to enable / disable logging.
	 */
	public void enableLogging(boolean enable);

	/**
	 * Unlike execute, this takes neither a mode nor a question and returns the status as a string.
	 * The mode constants above, 0 to 3, are also declared with the same values in
	 * CARTTopicViewHandler, which does not implement this interface, so a change to one set does
	 * not carry over to the other.
	 */
	public String executeStatus();
}
