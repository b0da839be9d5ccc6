package com.eldano.jhaven.topic.impl;

/**
 * Maps CART topics between the stored topic and its model; one instance is
 * shared.
 */
public class CARTTopicMapper {

	/** The shared instance. */
	private static final CARTTopicMapper instance = new CARTTopicMapper();

	/**
	 * Gets the shared instance.
	 *
	 * @return the mapper.
	 */
	public static CARTTopicMapper getInstance() {
		return instance;
	}
}
