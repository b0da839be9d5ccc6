// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.session;

/**
 * A user session, holding named attributes.
 */
public interface ISession {

	Object getAttribute(String name);

	void setAttribute(String name, Object value);
}
