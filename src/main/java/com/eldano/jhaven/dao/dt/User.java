package com.eldano.jhaven.dao.dt;

/**
 * A user of the application.
 */
public class User {

	/** The role. */
	private String role;

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}
}
