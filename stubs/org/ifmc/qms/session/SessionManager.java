// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.session;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one session per perspective.
 */
public class SessionManager {

	/** The sessions by perspective id. */
	private static final Map<String, ISession> sessions = new HashMap<String, ISession>();

	public static SessionManager newInstance() {
		return new SessionManager();
	}

	/**
	 * Gets the perspective's session, created on first use.
	 *
	 * @param perspectiveId
	 *            the perspective id.
	 * @return the session.
	 */
	public ISession getSession(String perspectiveId) {
		return sessions.computeIfAbsent(perspectiveId, id -> new ISession() {
			private final Map<String, Object> attributes = new HashMap<String, Object>();

			public Object getAttribute(String name) {
				return attributes.get(name);
			}

			public void setAttribute(String name, Object value) {
				attributes.put(name, value);
			}
		});
	}
}
