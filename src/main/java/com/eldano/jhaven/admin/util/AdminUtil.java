package com.eldano.jhaven.admin.util;

import com.eldano.jhaven.dao.dt.User;

/**
 * Helpers for user administration.
 */
public class AdminUtil {

	/** The role of a user who may only view topics. */
	public static final String VIEW_ONLY_ROLE = "VIEW_ONLY";

	/**
	 * Checks if the user may only view topics.
	 *
	 * @param user
	 *            the logged-in user, or null when nobody is logged in.
	 * @return true, if the user's role is the view-only role.
	 */
	public static boolean isTheUserViewOnly(User user) {
		return user != null && VIEW_ONLY_ROLE.equals(user.getRole());
	}
}
