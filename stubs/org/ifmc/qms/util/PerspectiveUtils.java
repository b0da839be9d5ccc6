// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.util;

/**
 * The perspective that the user works in.
 */
public class PerspectiveUtils {

	/**
	 * Gets the current perspective's id.
	 *
	 * @return the id.
	 */
	public static String getCurrentPerspectiveId() {
		return "org.ifmc.qms.perspective";
	}
}
