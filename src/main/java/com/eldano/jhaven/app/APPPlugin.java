package com.eldano.jhaven.app;

/**
 * The application's plug-in, which names the project that its topics belong to.
 */
public class APPPlugin {

	/** The application's name. */
	private static final String APP_NAME = "jhaven";

	/**
	 * Gets the application's name.
	 *
	 * @return the project name of the application.
	 */
	public static String appName() {
		return APP_NAME;
	}
}
