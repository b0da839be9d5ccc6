package com.eldano.jhaven.dao.dt;

/**
 * A patient whose topics are abstracted.
 */
public class Patient {

	/** The provider. */
	private Provider provider;

	public Provider getProvider() {
		return provider;
	}

	public void setProvider(Provider provider) {
		this.provider = provider;
	}
}
